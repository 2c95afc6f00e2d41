package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Implementation of MiscellaneousTaggedText type.
 */
public final class MiscellaneousTaggedText
    extends MiscellaneousItem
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
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousTaggedText";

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
        return (invokerClass != MiscellaneousTaggedText.class) && (invokerClass != MiscellaneousTaggedText.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
    }

    /**
     * The private field declarations.
     */
    private TaggedText _value;

    /**
     * Setter implementation for {@link #_value} member.
     *
     * @param value the value of value
     */
    public void setValue(TaggedText value)
    {
        this._value = value;
    }

    /**
     * Getter implementation for {@link #_value} member.
     *
     * @return the value of value
     */
    public TaggedText getValue()
    {
        return _value;
    }

    /**
     * Compute an {@code int} <i>hash code</i> value for this object.
     *
     * <p>{@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // Only superclass state feeds the hash and _value is left out. Objects that differ only in
        // value therefore hash alike, which the equals contract allows.
        int code = super.hashCode();

        return code;
    }

    /**
     * Creates a deep copy of this object.
     *
     * {@inheritDoc}
     */
    @Override
    public MiscellaneousTaggedText copy()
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

        // ...or if the superclass state matches and the structure is the same
        if (!equals && super.deepEquals(o, context) && o instanceof MiscellaneousTaggedText)
        {
            // This line is reached only after super.deepEquals matched and the instanceof test
            // passed, so the cast cannot fail.
            MiscellaneousTaggedText that = (MiscellaneousTaggedText) o;
            // Both values are passed as they are, including null, and the attribute engine decides
            // whether they are equal.
            equals =
                (Engine.instance._value.deepEquals(_value, that._value, context))
            ;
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
        // Superclass errors are gathered first, and the local attribute errors are merged into
        // them.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This type produces no element-level or keyed errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     *
     * @param context internal validation context
     * @param version a {@link selveria.cfmu.cua.NMVersion} effective version for current call
     * @return a list of {@link selveria.cfmu.common.iem.validation.AttributeValidationError} for attributes
     *
     * @see selveria.cfmu.common.em.engine.AttributeEngine#add
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts as null and AttributeEngine.add builds on it. Value is the only local
        // attribute.
        List<AttributeValidationError> errors = null;

        // Add each attribute

        errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));


        return errors;
    }

    /**
     * Overridden implementation of {@link selveria.cfmu.common.em.ModelObject#deepCopy()}.
     *
     * {@inheritDoc}
     */
    @Override
    public MiscellaneousTaggedText deepCopy(CopyContext context)
    {
        // A plain constructor is used, and deepCopyAttributes then fills in every attribute.
        MiscellaneousTaggedText copy = new MiscellaneousTaggedText();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the attributes from this object into the specified copy.
     *
     * @param copy the copy in which to copy the attributes
     * @see #deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    protected void deepCopyAttributes(MiscellaneousTaggedText copy, CopyContext context)
    {
        // Superclass attributes are copied before the local value.
        super.deepCopyAttributes(copy, context);
        // The cast relies on the value engine wrapping the TaggedText engine, as set up in
        // Engine.initialise.
        copy._value = (TaggedText) Engine.instance._value.deepCopy(_value, context);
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MiscellaneousTaggedText) o, context);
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
    protected List<AttributeDelta> deltaAttributes(MiscellaneousTaggedText that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up under this class's TYPE_ID.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(MiscellaneousTaggedText.TYPE_ID);

        // no policy - add all
        if (classPolicy == null)
        {
            // Configurable attribute value
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, context));
        }

        // policy with defined behaviour
        else
        {
            TypeDeltaAlgorithm algorithm = null;
            // With a policy present, value is compared only if the policy lists it, and then with
            // the policy's algorithm. Otherwise value differences are ignored.
            if (classPolicy.containsAttribute(Attributes.value))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                // Configurable attribute value
                deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, algorithm, context));
            }

        }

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
        // local attributes
        value;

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
    public static final class Engine extends MiscellaneousItem.Engine
    {
        /**
         * The singleton for this type.
         */
        public static final Engine instance = new Engine(MiscellaneousTaggedText.class, false, true);

        /**
         * The {@link selveria.cfmu.common.em.engine.AttributeEngine} for the {@link MiscellaneousTaggedText#_value} attribute.
         */
        public AttributeEngine<Attributes> _value;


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
            // Inherited attribute engines are set up before the local one.
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // Value attribute
            defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.config.editable.common2.TaggedText.Engine.instance);
            // The empty maps give no context-specific engine or optionality, and affectingContexts
            // is empty too, so only the default engine is configured.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // Outer-class methods dereference Engine.instance._value, so initialise must have run
            // before any of them is called.
            _value = new AttributeEngine(Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Always creates a new instance.
         *
         * {@inheritDoc}
         */
        @Override
        public MiscellaneousTaggedText create()
        {
            // create the new instance
            MiscellaneousTaggedText instance = new MiscellaneousTaggedText();

            // A fresh instance has a null value.
            return instance;
        }


    }
}
