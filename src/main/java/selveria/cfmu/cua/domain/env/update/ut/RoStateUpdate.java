/*
 * Implements a concrete ReducedUnitStateUpdate that declares no attributes of its own. Equality,
 * validation, copying and diffing therefore reduce to the superclass chain plus a check on the
 * type. The class adds the public entry points validate, deepCopy, copy and delta. validate and
 * delta record visited objects or pairs in their context, so repeated or cyclic references are
 * answered from stored results instead of being walked again.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class RoStateUpdate
    extends selveria.cfmu.cua.domain.env.update.ut.ReducedUnitStateUpdate
{
    private static final long serialVersionUID = 1L;
    /** @see ModelObject#typeId() */
    public static final String TYPE_ID = "_env_update_ut_RoStateUpdate";

    /** @see ModelObject#typeId() */
    public String typeId()
    {
        return TYPE_ID;
    }

    /** Used for delta identification purposes. */
    public Object deltaId()
    {
        return this;
    }

    /**
     * @see ModelObject#typeId(Class)
     */
    public String typeId(Class<?> invokerClass)
    {
        // Claims the "_env_update_ut_RoStateUpdate" id when asked by this class or by
        // ReducedUnitStateUpdate. This is what lets ReducedUnitStateUpdate.discriminator map an
        // instance to its RoStateUpdate constant.
        return (invokerClass == RoStateUpdate.class || invokerClass == RoStateUpdate.class.getSuperclass())
                ? TYPE_ID : super.typeId(invokerClass);
    }

    public int hashCode()
    {
        int code = super.hashCode();

        return code;
    }

    public RoStateUpdate copy()
    {
        // Starts a fresh copy context of type ExchangeModelType.IEM for each call.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject other, EqualsContext context)
    {
        boolean equals = this == other;

        if( !equals && super.deepEquals(other, context) )
        {
            if( other instanceof RoStateUpdate )
            {
                // No attributes are declared here, so once the superclass parts match and the type
                // fits, the objects are equal.
                equals = true;
            }
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Results are memoised per object. The object is marked visited before validateClass runs,
        // so a cycle that reaches it again takes this branch instead of recursing.
        if( context.wasVisited(this) )
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Validate superclass. Propagate version to lower levels
        final ClassTypeValidationError superTypeErrors = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), superTypeErrors, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Stays null because this level declares no attributes.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    public RoStateUpdate deepCopy(CopyContext context)
    {
        // Builds an empty instance and lets the inherited deepCopyAttributes chain fill every
        // field.
        final RoStateUpdate copy = new RoStateUpdate();
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(RoStateUpdate copy, CopyContext context)
    {
        // Passing a RoStateUpdate picks the superclass overload that takes a
        // ReducedUnitStateUpdate, which copies the inherited attributes.
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject other, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed by the (this, other) pair, so each pairing is diffed at most once per
        // context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
        if( context.wasVisited(identityPair) )
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if( other == null )
            {
                // A null counterpart is recorded only as a null delta, with left set to false and
                // right set to true, and no attributes are compared.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if( !this.typeId().equals(other.typeId()) )
            {
                // Different type ids produce only a type-id delta holding both ids, and attributes
                // are not compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Equal type ids make the cast valid, and the inherited deltaAttributes chain
                // supplies the differences. A null list leaves delta null, meaning the pair shows
                // no differences.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RoStateUpdate)other, context);
                if( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as visit details.
            if( delta != null )
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RoStateUpdate other, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(other, context);

        return deltas;
    }

    public static enum Attributes implements Versioned
    {
        period,
        name,
        note,
        country,
        addresses,
        aerodromeUnits,
        airspaceUnits,
        relatedRoutes,
        ifpsErrorGroup,
        delegatedAirspaces,
        parentUnits,
        messageRequirement,
        oldIfpzInOut,
        passMessageToUnits;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine
        extends ReducedUnitStateUpdate.Engine
    {
        /**
         * Registered as concrete and not final, so create() can return a new instance.
         */
        public static final Engine instance = new Engine(RoStateUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
        }

        public RoStateUpdate create()
        {
            return new RoStateUpdate();
        }
    }
}
