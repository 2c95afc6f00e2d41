/*
 * An OtaState is a model object derived from PirState that declares no fields of its own. Every
 * operation defers to PirState and adds only its own type identity, "_env_as_OtaState". deepEquals
 * also requires the other object to be an OtaState. delta reports a type id mismatch before any
 * attribute comparison. Validation and delta results are cached in the caller's context per object
 * or per object pair, so an object reached twice, or through a cycle, is processed once.
 */
package selveria.cfmu.cua.domain.env.as;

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

public class OtaState
    extends PirState
{
    private static final long serialVersionUID = 1L;
    /** The type identifier. **/
    public static final String TYPE_ID = "_env_as_OtaState";

    /**
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    @Override
    public Object deltaId()
    {
        // The instance itself serves as its delta identity.
        return this;
    }

    /**
     * @return The type identifier of this class.
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns this class's type identifier when invoked for this class or its direct superclass.
     */
    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // Calls from OtaState.class or PirState.class return "_env_as_OtaState"; all other invoker
        // classes are resolved by the superclass chain.
        return invokerClass == OtaState.class ||
            invokerClass == OtaState.class.getSuperclass() ?
            TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // The hash is just PirState's hash, because no field is added here.
        int code = super.hashCode();

        return code;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#copy()
     */
    @Override
    public OtaState copy()
    {
        // A new IEM copy context is created for each copy() call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
     *      selveria.cfmu.common.em.engine.EqualsContext)
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // An object compared with itself is equal without further work.
        boolean equals = this == o;

        // PirState's comparison covers every attribute; if it fails, false is returned.
        if (!equals && super.deepEquals(o, context))
        {
            // Make sure the object has the same type
            if (o instanceof OtaState)
            {
                // Only the type is left to check. A PirState that matches on every attribute but
                // is not an OtaState is still unequal.
                equals = true;
            }
        }

        return equals;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext,
     *      selveria.cfmu.cua.NMVersion)
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                       final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Check whether we have validated this object before
        if (context.wasVisited(this))
        {
            // Returns the result stored by an earlier visit, which may be null.
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validation so that a reference back to it does
            // not validate it again.
            context.setVisited(this);

            error = validateClass(context, version);

            // The outcome, null or not, is stored for later calls.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Combines the superclass validation result with the errors of OtaState's attributes.
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                               final NMVersion version)
    {
        // All real checks come from PirState.
        final ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or keyed errors exist here, so null is passed for both.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // The merged error is labelled with typeId(), which is "_env_as_OtaState" here.
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Returns the validation error list for OtaState's attributes.
     * 
     * @return List The validation error list for OtaState's attributes.
     */
    private static List<AttributeValidationError> validateAttributes
        (
            final ValidateContext context,
            final NMVersion version
        )
    {
        List<AttributeValidationError> errors = null;

        // There are no attributes to check, so this is always null.
        return errors;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    @Override
    public OtaState deepCopy(final CopyContext context)
    {
        // Builds an empty OtaState, then copies the inherited values into it.
        final OtaState copy = new OtaState();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes
        (
            final OtaState copy,
            final CopyContext context
        )
    {
        // Only PirState's fields exist, so the copy ends here.
        super.deepCopyAttributes(copy, context);

    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject,
     *      selveria.cfmu.common.em.engine.DeltaContext)
     */
    @Override
    public ClassTypeDelta delta
        (
            final ModelObject o,
            final DeltaContext context
        )
    {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the key for the context's visited set and its stored deltas.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Check whether we have done this delta before
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before comparing, which stops recursion when a cycle returns to
            // it.
            context.setVisited(identityPair);

            if (o == null)
            {
                // A null other object gives a nullness-only delta, left FALSE and right TRUE.
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // different types
                delta = new ClassTypeDelta();
                // When type ids differ, only the type change is reported. Against an Ota, for
                // example, the delta reads "_env_as_OtaState" to "_env_as_Ota".
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // With the same type id, the comparison is left to PirState's attributes.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((OtaState)o, context);

                // A null list means no difference, and null is returned.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the pair's details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Returns the attribute deltas; OtaState adds no attributes of its own.
     */
    protected List<AttributeDelta> deltaAttributes
        (
            final OtaState that,
            final DeltaContext context
        )
    {
        // Every delta comes from PirState, since OtaState adds no attributes.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * The twelve constants are not backed by any field declared in this class.
     */
    public static enum Attributes implements Versioned
    {
        period,
        capacities,
        name,
        note,
        skipIn,
        skipOut,
        displayName,
        spaceBlocks,
        crossBorderDCTAllowed,
        maxVFRFlightLevel,
        nasId,
        airspaceIndicator,
        ;

        public boolean isSupportedBy
            (
                final NMVersion version
            )
        {
            // Each constant is supported by every NMVersion.
            return true;
        }
    }

    /**
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    @Override
    public boolean isSupportedBy
        (
            final NMVersion version
        )
    {
        // The class is supported by every NMVersion.
        return true;
    }

    public static class Engine
        extends PirState.Engine
    {
        /**
         * The shared OtaState engine, built on PirState's engine.
         */
        public static final Engine instance = new Engine(OtaState.class, false, false);

        protected Engine
            (
                final Class<?> type,
                final boolean isA,
                final boolean isFinal
            )
        {
            super(type, isA, isFinal);
        }

        @Override
        protected void initialise()
        {
            // No attribute engines are added beyond PirState's.
            super.initialise();

        }

        /**
         * @return A new OtaState.
         */
        @Override
        public OtaState create()
        {
            // Returns an empty OtaState.
            return new OtaState();
        }
    }
}
