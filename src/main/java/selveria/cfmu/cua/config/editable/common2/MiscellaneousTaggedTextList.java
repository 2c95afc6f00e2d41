package selveria.cfmu.cua.config.editable.common2;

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
 * Implementation of MiscellaneousTaggedTextList type.
 */
public final class MiscellaneousTaggedTextList
    extends MiscellaneousList<TaggedText>
{
    /**
     * The serialVersionUID.
     *
     * Incorrect use of Java serialization across different versions may result
     * in incompatibility! See Java documentation and/or reference books and tutorials.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The typeId of this EXM type (and all subtypes).
     */
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousTaggedTextList";

    /**
     * Implements {@link ModelObject#typeId()}.
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Implements {@link ModelObject#deltaId()}.
     */
    @Override
    public Object deltaId()
    {
        // The object itself serves as its delta id, so delta matching is keyed on the instance
        // rather than on any attribute value.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // If the invoker class is either the class or its superclass,
        // return this types' typeId. Otherwise the type is modified
        // (subclassed), so return the modified type's typeId
        return (invokerClass != MiscellaneousTaggedTextList.class) && (invokerClass != MiscellaneousTaggedTextList.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
    }


    /**
     * Compute an {@code int} <i>hash code</i> value for this object.
     *
     * <p>{@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // This type has no local state, so the hash is the superclass's.
        int code = super.hashCode();

        return code;
    }

    /**
     * Creates a deep copy of this object.
     *
     * {@inheritDoc}
     */
    @Override
    public MiscellaneousTaggedTextList copy()
    {
        // Each call builds its own CopyContext for the IEM exchange model instead of taking one
        // from the caller.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Overridden implementation of {@link selveria.cfmu.common.em.ModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,EqualsContext)}.
     *
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // we are in the same conceptual type if we're strictly equal...
        boolean equals = this == o;

        // ...or if the superclass state matches and the type is the same
        if (!equals && super.deepEquals(o, context) && o instanceof MiscellaneousTaggedTextList)
        {
            // With no local attributes, equality comes down to superclass state plus the
            // instanceof test.
            equals = true;
        }
        return equals;
    }

    /**
     * Validates this object against the typeID constraints.
     *
     * @return this object validation details
     * @see selveria.cfmu.common.em.ComplexModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // An object already visited returns the details stored for it. This stops endless
        // recursion through cyclic references.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // visit before recursing
            context.setVisited(this);

            // Details are stored only after validateClass returns. A re-entrant call for this
            // object during the recursion therefore does not see this call's result.
            error = validateClass(context, version);

            //record error for future visited
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Do local class-specific validation aspects.
     *
     * @param context internal validation context
     * @param version a {@link selveria.cfmu.cua.NMVersion} effective version for current call
     * @return a {@link selveria.cfmu.common.iem.validation.ClassTypeValidationError} for this type, built locally
     *
     * @see selveria.cfmu.common.em.engine.ClassTypeEngine#add
     * @see selveria.cfmu.common.em.engine.AttributeEngine#add
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Superclass errors, items included, are gathered first. Local errors would be merged into
        // them.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This type produces no element-level or keyed errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * No local attributes to validate.
     *
     * @param context internal validation context
     * @param version a {@link selveria.cfmu.cua.NMVersion} effective version for current call
     * @return a list of {@link selveria.cfmu.common.iem.validation.AttributeValidationError} for attributes
     *
     * @see selveria.cfmu.common.em.engine.AttributeEngine#add
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // There are no local attributes, so this always returns null.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    /**
     * Overridden implementation of {@link selveria.cfmu.common.em.ModelObject#deepCopy()}.
     *
     * {@inheritDoc}
     */
    @Override
    public MiscellaneousTaggedTextList deepCopy(CopyContext context)
    {
        // A plain constructor is used, and deepCopyAttributes then fills in every attribute.
        MiscellaneousTaggedTextList copy = new MiscellaneousTaggedTextList();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the attributes from this object into the specified copy.
     *
     * @param copy the copy in which to copy the attributes
     * @see #deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    protected void deepCopyAttributes(MiscellaneousTaggedTextList copy, CopyContext context)
    {
        // Items and all other state live in the superclass, so its copy is the whole copy.
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Get the delta details for this and <code>o</code> objects. Sequence into any sub-type.
     *
     * @param o the object to detect differences to
     * @param context CLONE of delta context
     * @return the delta details; <code>null</code> if no difference; otherwise, a {@link ClassTypeDelta} instance whose
     *         details depend on the runtime type
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair of both instances is the visit key, so the same object compared against
        // different others is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // visit before recursing
            context.setVisited(identityPair);

            // Left describes this side and right the other. With o null, the null delta is FALSE,
            // TRUE.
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
                // A type mismatch is reported through typeId alone, and no attributes are
                // compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Equal typeIds are taken to mean o is this class, so the cast is not checked
                // here.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MiscellaneousTaggedTextList) o, context);
                // A null list means no attribute differs, and the delta stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a found difference is recorded. An equal pair stays visited with no details
            // stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Get the delta details for the attributes of this and <code>that</code> objects.
     *
     * @param that the object to detect differences to
     * @param context CLONE of delta context
     * @return a list of {@link selveria.cfmu.common.iem.delta.AttributeDelta} instances for all the differing attributes; <code>null</code> if no difference
     */
    protected List<AttributeDelta> deltaAttributes(MiscellaneousTaggedTextList that, DeltaContext context)
    {
        // There are no local attributes, and unlike MiscellaneousTaggedText no class policy is
        // consulted here. The result is exactly the superclass's.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * An enumeration of attributes for this class. Also implements {@link Versioned}.
     *
     */
    public enum Attributes implements Versioned
    {
        // from MiscellaneousItem
        id,
        description,
        customisable,
        customisationPath,
        useCases,

        // from MiscellaneousList
        items;

        /**
         * {@inheritDoc}
         */
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is supported in every NMVersion.
            return true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // This type is supported in every NMVersion.
        return true;
    }

    /**
     * The {@link TypeEngine} for the type.
     *
     * <p>Singleton instance per {@link java.lang.ClassLoader}.
     */
    public static final class Engine extends MiscellaneousList.Engine
    {
        /**
         * The singleton for this type.
         */
        public static final Engine instance = new Engine(MiscellaneousTaggedTextList.class, false, true);



        /**
         * Default protected constructor.
         *
         * @param type {@inheritDoc}
         * @param isAbstract {@inheritDoc}
         * @param isFinal {@inheritDoc}
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Overridden to initialise the attribute type engines.
         *
         * {@inheritDoc}
         */
        @Override
        protected void initialise()
        {
            // This type has no local attribute engines, so only the inherited ones are set up.
            super.initialise();


        }

        /**
         * Always creates a new instance.
         *
         * {@inheritDoc}
         */
        @Override
        public MiscellaneousTaggedTextList create()
        {
            // create the new instance
            MiscellaneousTaggedTextList instance = new MiscellaneousTaggedTextList();

            // A fresh instance carries only the superclass's initial state.
            return instance;
        }


    }
}
