/*
 * Represents an AIXM 5.1 special day pattern as a concrete AbstractDayPattern specialised to
 * CodeSpecialDayType, with no attributes of its own. Equality, validation, copying and delta leave
 * all attribute work to AbstractDayPattern and add only class-level steps: this type identifier,
 * the visited bookkeeping in validation and delta contexts, and the null and type-identifier
 * checks in delta. Neither the class nor its Engine is final, so both can be extended.
 */
package selveria.cfmu.aixm51.iem;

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

/**
 * AIXM 5.1 feature for Special Day Pattern
 */
public class SpecialDayPattern extends AbstractDayPattern<CodeSpecialDayType>
{
    private static final long serialVersionUID = 1L;

    /**
     * The type identifier used by the EM engine for this class
     */
    public static final String TYPE_ID = "aixm51_SpecialDayPattern";

    /**
     * Extends super-class
     *
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Extends super-class
     *
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    @Override
    public Object deltaId()
    {
        // The delta key is this instance itself, not a value built from its attributes.
        return this;
    }

    /**
     * Extends super-class
     *
     * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID when the invoker is this class or its direct superclass
        // AbstractDayPattern; any other invoker class gets the inherited answer.
        return ((invokerClass == SpecialDayPattern.class) || (invokerClass == SpecialDayPattern.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Constructor
     */
    public SpecialDayPattern()
    {
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Only the inherited hash is used, since this class declares no fields that could add to
        // it.
        final int code = super.hashCode();

        return code;
    }

    @Override
    public SpecialDayPattern copy()
    {
        // Starts a fresh copy context for the IEM exchange model and hands it to deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);

        // There are no attributes of its own to compare, so the result is true once the inherited
        // comparison agrees and the other object is a SpecialDayPattern; an instance of any
        // subclass also passes the instanceof test.
        if ((!equals) && super.deepEquals(o, context) && (o instanceof SpecialDayPattern))
        {
            equals = true;
        }

        return equals;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // The context remembers each object it has seen; a second visit returns the stored result
        // instead of validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so reaching this object again through a
            // reference cycle takes the wasVisited branch instead of recursing without end.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Inherited checks supply the whole of the error; this class adds no attribute,
        // element-level or keyed errors, so those arguments are all null.
        final ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // With no attributes of its own there is nothing to check, so null is returned for
        // validateClass to pass on.
        final List<AttributeValidationError> errors = null;

        return errors;
    }

    @Override
    public SpecialDayPattern deepCopy(CopyContext context)
    {
        // Builds a SpecialDayPattern itself, so a subclass needs its own deepCopy to get a copy of
        // its own type.
        final SpecialDayPattern copy = new SpecialDayPattern();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(SpecialDayPattern copy, CopyContext context)
    {
        // Only inherited attributes exist, so copying them is the whole job.
        super.deepCopyAttributes(copy, context);
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The visited key is the pair of this object and the other one, so each partner is
        // compared separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (o == null)
            {
                // A null partner produces a delta that records only nullness: left false for this
                // side, right true for the missing side.
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // A partner with another type identifier, including a subclass that returns its
                // own, gets only an identifier delta and no attribute comparison.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Type identifiers match, so the partner is cast here; if deltaAttributes returns
                // null no ClassTypeDelta is built and null is returned.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((SpecialDayPattern) o, context);

                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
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

    protected List<AttributeDelta> deltaAttributes(SpecialDayPattern that, DeltaContext context)
    {
        // The result is just the inherited attribute deltas; no class policy is looked up under
        // this class's TYPE_ID.
        final List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * Lists only the attributes inherited from AbstractDayPattern, each reported as supported by
     * every version.
     */
    public enum Attributes implements Versioned
    {
        // Inherited, it refers to the parent's attributes
        days(),
        startTime(),
        endTime();

        /* (non-Javadoc)
         * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
         */
        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // The class is reported as supported by every version.
        boolean supported = true;

        return supported;
    }

    /**
     * @see ClassTypeEngine
     */
    public static class Engine extends AbstractDayPattern.Engine
    {
        /**
         * EM engine singleton
         */
        public static final Engine instance = new Engine(SpecialDayPattern.class, false, false);

        /**
         * The singleton is flagged not abstract and not final, matching the open declaration of
         * SpecialDayPattern.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialise the engines for this class's attributes
         */
        @Override
        protected void initialise()
        {
            // Initialise parent's attributes
            super.initialise();
        }

        @Override
        public SpecialDayPattern create()
        {
            // Returns a new, empty pattern.
            return new SpecialDayPattern();
        }
    }
}
