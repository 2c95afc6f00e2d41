package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The description of a query of Airep from EVITA.
 */
public final class AirepQuery
    implements
        ModelClass
{
    //  FIELDS
    //
    private static final long serialVersionUID = 1L;

    /**
     * The unique type identifier of the type.
     */
    public static final String TYPE_ID = "evita_AirepQuery";

    /**
     * The unique id of the class.
     * @return The unique id of the class.
     */
    public String typeId() { return TYPE_ID; }

    /**
     * Get the "delta id" of this value
     * @return The value
     */
    public Object deltaId() { return this; }

    /**
     * Get the id of the type, without the namespace.
     * @return The id of the type.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    /**
     * a attibute field
     **/
    private String _value;
    /**
     * a attibute field
     **/
    private AirepComparison _comparison;
    /**
     * a attibute field
     **/
    private AirepField _field;

    /**
     * Create a new instance.
     */
    public AirepQuery()
    {
    }

    /**
     * Set the value of the value property
     * @param value The new value.
     */
    public void setValue(String value)
    {
        // Setters accept any value, including null. Values are checked only when validate is
        // called.
        _value = value;
    }

    /**
     * Get the value of the value property
     * @return The value previously set.
     */
    public String getValue()
    {
        return _value;
    }

    /**
     * Set the value of the comparison property
     * @param value The new value.
     */
    public void setComparison(AirepComparison value)
    {
        _comparison = value;
    }

    /**
     * Get the value of the comparison property
     * @return The value previously set.
     */
    public AirepComparison getComparison()
    {
        return _comparison;
    }

    /**
     * Set the value of the field property
     * @param value The new value.
     */
    public void setField(AirepField value)
    {
        _field = value;
    }

    /**
     * Get the value of the field property
     * @return The value previously set.
     */
    public AirepField getField()
    {
        return _field;
    }

    /**
     * @return a constant hash code, shared by all instances.
     */
    public int hashCode()
    {
        // The hash is a constant because equals compares field values that setters can change, so
        // any per-field hash could break the equals contract. Every instance lands in the same
        // hash bucket, which makes hash-based collections fall back to linear search.
        int code = 0;
        return code;
    }

    /**
     * Compare this value with other one
     * @return true if other values are references to the same instance or have
     *         the same instance values.
     */
    @Override
    public final boolean equals(Object o)
    {
        // Null and objects that are not ComplexModelObject are never equal. The comparison always
        // uses a fresh IEM equality context.
        return (o instanceof ComplexModelObject) ? deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM)) : false;
    }

    /**
     * The current NM version to use when validating.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Verify if this model object is valid for the default developed version.
     * @param role The role being validated.
     * @return The validation error or null.
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // The default target version is CURRENT_VERSION, built from 24, 0, 0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Verify if this model object is valid for a given NM version.
     * @param version The target NM version.
     * @param role The role being validated.
     * @return The validation error or null.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return(
            validate(
                new ValidateContext(
                    ExchangeModelType.IEM,
                    ValidationContext.DEFAULT,
                    role
                ),
                version
            )
        );
    }

    /**
     * Verify if this model object is valid for the default developed version.
     * @param context The validation context.
     * @return The validation error or null.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Verify the deltas between this instance and another instance.
     * @param other The other object.
     * @return the difference amongst the instance properties (null if the two instances are identical).
     */
    @Override
    public final ClassTypeDelta delta(ModelObject other)
    {
        // Each call starts with a fresh IEM delta context, so no visited pairs carry over between
        // calls.
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Create a copy of this instance.
     * @return A copy of the instance.
     */
    @Override
    public AirepQuery copy()
    {
        // Each call starts with a fresh IEM copy context. The cast holds because deepCopy always
        // returns an AirepQuery.
        return (AirepQuery)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compare this value with other one
     * @param o the other instance
     * @param c the equality context
     * @return true if other values are references to the same instance or have
     *         the same instance values.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext c)
    {
        // Identity gives a quick true. Any other type that is not an AirepQuery stays unequal.
        boolean equals = (this == o);
        if (!equals && o instanceof AirepQuery)
        {
            AirepQuery that = (AirepQuery)o;
            // The && chain stops at the first attribute that differs.
            equals =
                Engine.instance._value.deepEquals(_value, that._value, c)
                && Engine.instance._comparison.deepEquals(_comparison, that._comparison, c)
                && Engine.instance._field.deepEquals(_field, that._field, c);
        }
        return equals;
    }

    /**
     * Verify the instance against the engine's settings.
     * @return The validation error, or null if the instance is valid.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Results are cached per instance in the context, so an object reached several times, or
        // through a cycle, is validated once.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The instance is marked visited before its attributes are validated, so re-entry
            // through a cycle does not recurse.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate this class.
     * @return The class validation error, or null if this class is valid.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true here, so no unsupported-version error is currently
        // produced. Attribute errors are collected either way.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element errors or keyed error lists, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return
        ClassTypeEngine.add(
            typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * Verify the values for all the attributes.
     * @return The errors for all the attributes that have invalid values.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts as null and grows only through AttributeEngine.add, in the order value,
        // comparison, field.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._comparison.validate(_comparison, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._field.validate(_field, context, version));
        return errors;
    }

    /**
     * Create a deep copy of this instance.
     */
    @Override
    public AirepQuery deepCopy(CopyContext c)
    {
        // The copy starts empty, and each field is copied through its attribute engine so copying
        // follows the context rather than sharing references directly.
        AirepQuery copy = new AirepQuery();
        deepCopyAttributes(copy, c);
        return copy;
    }

    /**
     * Copy the attributes of this class into the copy.
     */
    protected void deepCopyAttributes(AirepQuery copy, CopyContext c)
    {
        copy._value = (String)Engine.instance._value.deepCopy(_value, c);
        copy._comparison = (AirepComparison)Engine.instance._comparison.deepCopy(_comparison, c);
        copy._field = (AirepField)Engine.instance._field.deepCopy(_field, c);
    }

    /**
     * Verify the deltas between this instance and another instance.
     * @param c The delta context to use.
     * @param other The other object.
     * @return the difference amongst the instance properties (null if the two instances are identical).
     */
    @Override
    public ClassTypeDelta delta(ModelObject other, DeltaContext c)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
        if (c.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)c.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked visited before the attributes are compared, so a cycle back to
            // the same pair finds it visited instead of recursing.
            c.setVisited(identityPair);
            // A null other gives only a null delta, with left FALSE for this instance and right
            // TRUE for the missing one. No attributes are compared.
            if (other == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(other.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AirepQuery)other, c);
                // A null list means no attribute differed, so the delta stays null, meaning the
                // instances are identical.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visit details, so a pair found identical records
            // nothing.
            if (delta != null)
            {
                c.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Build a list of deltas on an attribute-by-attribute basis for the current object vs the passed object.
     * @param that The instance to compare.
     * @param c the delta context
     * @return A list of attribute deltas.
     */
    protected List<AttributeDelta> deltaAttributes(AirepQuery that, DeltaContext c)
    {
        List<AttributeDelta> deltas = null;

        // Apply any class policies
        ClassDeltaPolicy classPolicy = c.getPolicy(TYPE_ID);
        // Without a class policy, all three attributes are compared with their default algorithms.
        // With a policy, only the attributes it names are compared, and differences in the others
        // are not reported.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, c));
            deltas = AttributeEngine.add(deltas, Engine.instance._comparison.delta(_comparison, that._comparison, c));
            deltas = AttributeEngine.add(deltas, Engine.instance._field.delta(_field, that._field, c));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.value))
            {
                TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, algo, c));
            }
            if (classPolicy.containsAttribute(Attributes.comparison))
            {
                TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.comparison);
                deltas = AttributeEngine.add(deltas, Engine.instance._comparison.delta(_comparison, that._comparison, algo, c));
            }
            if (classPolicy.containsAttribute(Attributes.field))
            {
                TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.field);
                deltas = AttributeEngine.add(deltas, Engine.instance._field.delta(_field, that._field, algo, c));
            }
        }
        return deltas;
    }

    /**
     * Class attributes enumeration
     */
    public enum Attributes implements Versioned
    {
        value,
        comparison,
        field;
        @Override public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is supported in every NM version.
            return true;
        }
    }

    /**
     * Return true if this class is supported by the given NMVersion. NMVersion is only
     * taken into account for the set of supported attributes and enumeration values.
     * @param version The target NMVersion.
     * @return True if this class is supported by the given NMVersion,
     * false otherwise.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // The class is supported in every NM version.
        return true;
    }

    /**
     * Engine for the AirepQuery type
     */
    public static final class Engine
        extends ClassEngine
    {
        /**
         * This is the single shared engine, created when the class initialises. It is not abstract
         * and is final, matching AirepQuery.
         */
        public static final Engine instance = new Engine(selveria.cfmu.evita.iem.AirepQuery.class, false, true);

        // Attribute ENGINES
        //
        public AttributeEngine<Attributes> _value;
        public AttributeEngine<Attributes> _comparison;
        public AttributeEngine<Attributes> _field;

        /**
         * Protected CT to allow sub-classes instances.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initialise the attribute engines.
         */
        @Override
        protected void initialise()
        {
            // The base class is initialised before the attribute engines are built.
            super.initialise();

            // One set of affecting contexts is shared by all three attribute engines, while the
            // contextual maps are recreated for each attribute so their entries stay separate.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _value = new AttributeEngine<Attributes>(
                Attributes.value,
                false, // isCollection
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);

            // comparison is validated, copied and compared through the AirepComparison enum
            // engine.
            defaultEngine = new EnumTypeEngine(AirepComparison.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _comparison = new AttributeEngine<Attributes>(
                Attributes.comparison,
                false, // isCollection
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);

            // field is validated, copied and compared through the AirepField enum engine.
            defaultEngine = new EnumTypeEngine(AirepField.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _field = new AttributeEngine<Attributes>(
                Attributes.field,
                false, // isCollection
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);
        }

        /**
         * Create an instance for this type.
         */
        @Override
        public AirepQuery create()
        {
            // The new instance has all three fields null.
            return new AirepQuery();
        }
    }
}
