/*
 * Represents a restriction kind that adds no attributes of its own to AbstractRestriction.
 * Equality, hashing, copying, validation and delta all defer to the superclass for the inherited
 * state and add only the type check and the SsrRestriction type id. Validation and delta keep
 * visited records in their context, so each object or pair is processed once per traversal. The
 * nested Engine singleton extends the superclass engine and registers no extra attribute engines.
 */
package selveria.cfmu.cua.domain.env.rs;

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

public class SsrRestriction extends AbstractRestriction
{
    private static final long serialVersionUID = 1L;

    /** The SsrRestriction type ID. */
    public static final String TYPE_ID = "_env_rs_SsrRestriction";

    /** {@inheritDoc} */
    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /** {@inheritDoc} */
    public String typeId(Class<?> invokerClass)
    {
        // Returns this class's TYPE_ID when asked on behalf of SsrRestriction itself or its direct
        // superclass; for example, invokerClass equal to AbstractRestriction.class gives
        // _env_rs_SsrRestriction, while any other class is answered by the superclass.
        if (invokerClass != SsrRestriction.class &&
            invokerClass != SsrRestriction.class.getSuperclass())
        {
            return super.typeId(invokerClass);
        }
        else
        {
            return SsrRestriction.TYPE_ID;
        }
    }

    /** {@inheritDoc} */
    public int hashCode()
    {
        // Uses the superclass hash unchanged, as no attributes are added here.
        int code = super.hashCode();
        return code;
    }

    /** {@inheritDoc} */
    public SsrRestriction copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
    {
        boolean equals = this == obj;
        // The superclass comparison runs first and the type check second, so an object that passes
        // the inherited checks is equal only if it is also an SsrRestriction.
        if (!equals && super.deepEquals(obj, context))
        {
            if (obj instanceof SsrRestriction)
            {
                equals = true;
            }
        }
        return equals;
    }

    /** {@inheritDoc} */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Because the mark is set before validateClass runs, a re-entry during validation returns
        // the stored details rather than validating again.
        if (context.wasVisited(this))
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

    /** {@inheritDoc} */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // The superclass result is combined under this class's type id with this class's own
        // attribute errors, which validateAttributes always returns as null.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * No attributes are declared here, so the list is always null.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    /** {@inheritDoc} */
    public SsrRestriction deepCopy(CopyContext context)
    {
        // The copy is built as an SsrRestriction and then filled by the inherited attribute copy.
        SsrRestriction copy = new SsrRestriction();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Deep copy the attributes of this object
     * @param copy the target object of copy
     * @param context the CopyContext
     */
    protected void deepCopyAttributes(SsrRestriction copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    /** {@inheritDoc} */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this object and o is the visit key, so each pair is compared once per
        // DeltaContext.
        IdentityPair<ModelObject> pair  = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(pair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(pair);
        }
        else
        {
            context.setVisited(pair);

            // A null counterpart gives only a null delta, with left FALSE and right TRUE.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Type ids are compared before the cast, so the cast in the last branch only sees
                // objects reporting the SsrRestriction id.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SsrRestriction) o, context);
                // A null list from the inherited attribute comparison means no difference, and the
                // method returns null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored for the pair; an unchanged pair keeps just its visit
            // mark.
            if (delta != null)
            {
                context.setVisitedDetails(pair, delta);
            }
        }

        return delta;
    }

    /**
     * Do the delta attribute list of this object
     * @param that the external object to compare with this instance
     * @param context the DeltaContext
     * @return a list of {@link AttributeDelta}. null if there is no differences.
     */
    protected List<AttributeDelta> deltaAttributes(SsrRestriction that, DeltaContext context)
    {
        // All attribute deltas come from the superclass, since this class declares no attributes
        // of its own.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * related Restriction attributes.
     */
    public static enum Attributes implements Versioned
    {
          /**
           * Lists four attribute names; isSupportedBy below accepts every version for each of
           * them.
           */
          uuid
        , uid
        , bid
        , states;

        /**
         * {@inheritDoc}.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /** {@inheritDoc} */
    public boolean isSupportedBy(NMVersion version)
    {
        // Returns true for every version.
        return true;
    }

    /**
     * The <code>Engine</code> created
     * for {@link SsrRestriction} objects.
     */
    public static class Engine extends AbstractRestriction.Engine
    {
        /**
         * The unique <code>Engine</code> instance for the
         * {@link SsrRestriction} class.
         */
        public static final SsrRestriction.Engine
                          instance = new SsrRestriction.Engine(SsrRestriction.class, false, false);

        /**
         * Constructs the <code>Engine</code>
         * instance for the class.
         *
         * @param type the Class of the Engine
         * @param isAbstract <code>true</code> if
         * if the implementation class is abstract.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
           // Passes the class and both flags straight to the superclass engine.
           super(type, isAbstract, isFinal);
        }

        /** {@inheritDoc} */
        protected void initialise()
        {
            // Only the superclass initialisation runs; no attribute engine is added for this
            // class.
            super.initialise();
        }

        /** {@inheritDoc}. */
        public SsrRestriction create()
        {
            // Gives the engine a new SsrRestriction with no attributes copied in.
            return new SsrRestriction();
        }
    }
}
