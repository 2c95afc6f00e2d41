/*
 * Defines a unit state model type on top of ReducedUnitState that declares no fields of its own,
 * though its Attributes enum names sixteen attributes. Equality, hashing, copying, validation and
 * delta computation delegate to the superclass and only add the AmcState type id or type check.
 * validate() and delta() record the object or object pair as visited in the given context before
 * working, then store the result so repeat visits and cycles reuse it. The nested Engine exposes
 * one shared instance that creates empty AmcState objects.
 */
package selveria.cfmu.cua.domain.env.ut;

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

public class AmcState
        extends ReducedUnitState
{

    private static final long   serialVersionUID    = 1L;

    /**
     * The id reported by typeId(); it labels validation results and attribute deltas and forms the
     * left side of a type mismatch delta.
     */
    public static final String  TYPE_ID             = "_env_ut_AmcState";


    // direct implementation of superclass methods

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta identity, rather than any attribute value.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Gives TYPE_ID when the invoker is AmcState or ReducedUnitState, its direct superclass;
        // other classes defer to super. So typeId(ReducedUnitState.class) on an AmcState yields
        // "_env_ut_AmcState".
        return (invokerClass == AmcState.class) || (invokerClass == AmcState.class.getSuperclass()) ? TYPE_ID
            : super.typeId(invokerClass);
    }


    // object method implementations

    @Override
    public int hashCode()
    {
        // AmcState holds no fields, so only the superclass hash counts.
        int code = super.hashCode();

        return code;
    }


    // type method implementations

    @Override
    public AmcState copy()
    {
        // Uses a new copy context with the IEM model type on every call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        // Beyond identity, both the superclass check and an AmcState type check must pass; a
        // different ReducedUnitState subclass is never equal even if the superclass agrees.
        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof AmcState)
            {
                equals = true;
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A second validation of the same object within one context returns the cached outcome.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Setting the visited mark first keeps a reference cycle from re-entering
            // validateClass.
            context.setVisited(this);
            error = validateClass(context, version);
            // A null outcome, meaning no error, is cached as well.
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Combines the superclass error with this class's attribute errors, which are always null,
        // and null element and validation maps under this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                                     NMVersion version)
    {
        // No attribute checks exist at this level, so the list stays null.
        List<AttributeValidationError> errors = null;

        return errors;
    }


    // context based copy and delta implementations

    protected void deepCopyAttributes(AmcState copy,
                                      CopyContext context)
    {
        // Only superclass state is copied, since AmcState declares no fields.
        super.deepCopyAttributes(copy, context);
    }

    @Override
    public AmcState deepCopy(CopyContext context)
    {
        // The copy starts as a fresh empty instance before its state is filled in.
        AmcState copy = new AmcState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    @Override
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Keys the visited record on the pair of this and o, so repeated comparisons of the same
        // two objects reuse one result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before any comparison, so a cycle back to this pair returns through the
            // cached branch.
            context.setVisited(identityPair);

            if (o == null)
            {
                // A null other side yields only a null-flag delta, false here and true there;
                // attributes are not compared.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // When type ids differ, only the two ids are recorded, for example
                // "_env_ut_AmcState" against another state's id, and attributes are skipped.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The type ids matched, so o is handled as an AmcState.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AmcState) o,
                                                                          context);

                // A null attribute list means nothing differs, so null is returned for equal
                // states.
                if (attributeDeltaList != null)

                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    // The list is copied into an array of exactly its size for the delta.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Nothing is cached when no delta was found.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AmcState that,
                                                   DeltaContext context)
    {
        // No attribute deltas are added beyond those of the superclass.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }


    // incidental public members

    public static enum Attributes
            implements Versioned
    {
        period(),
        name(),
        note(),
        country(),
        addresses(),
        aerodromeUnits(),
        airspaceUnits(),
        relatedRoutes(),
        ifpsErrorGroup(),
        delegatedAirspaces(),
        childUnits(),
        getMessageFromUnits(),
        messageRequirement(),
        oldIfpzInOut(),
        parentUnits(),
        passMessageToUnits();

        /**
         * All sixteen attributes count as supported whatever the version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }


    // model implementation

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // The type is supported for every version.
        return true;
    }



    /**
     * AmcState engine class
     */
    public static class Engine
            extends ReducedUnitState.Engine
    {

        /**
         * The shared AmcState engine, registered as neither abstract nor final.
         */
        public static final Engine instance = new AmcState.Engine(AmcState.class, false, false);


        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // No setup beyond that of the superclass engine.
            super.initialise();
        }

        @Override
        public AmcState create()
        {
            // Each call returns a new AmcState with no state set at this level.
            return new AmcState();
        }

    }


}
