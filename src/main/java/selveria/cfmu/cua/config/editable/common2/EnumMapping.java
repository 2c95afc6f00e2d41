/*
 * Holds one enumeration mapping: a Text for the null value and a list of EnumMappingEntry objects.
 * It gives that data the model operations of deep copy, deep equality, validation and delta
 * against another object. The copy, equality, validation and delta-attribute steps call Item's
 * version first. They then hand the two own attributes to the AttributeEngine pair in
 * Engine.instance, so per-attribute behaviour comes from the engines built in Engine.initialise.
 * Validation and delta record each visited object or pair in the context they are given, and a
 * delta can be narrowed by a ClassDeltaPolicy registered under TYPE_ID.
 */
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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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
import java.util.Set;

/**
 * A mapping between enumerators and strings in another language.
 * 
 */
public final class EnumMapping extends Item {
    private static final long serialVersionUID = 1L;
    /**
     * Type key returned by typeId and used as the key for the class delta policy lookup in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_EnumMapping";

    private Text _nullMapping;
    private List<EnumMappingEntry> _mappings;

    public EnumMapping() {
        super();
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Returns the object itself rather than a value built from its attributes.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when the caller is this class or its direct superclass, Item; any other
        // invoker falls through to Item's own answer.
        if (invokerClass == EnumMapping.class || invokerClass == EnumMapping.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * Set the mapping of a null value.
     * 
     * @param _nullMapping
     *            The mapping of a null value.
     */
    public void setNullMapping(Text _nullMapping) {
        this._nullMapping = _nullMapping;
    }

    /**
     * Get the mapping of a null value.
     * 
     * @return The mapping of a null value.
     */
    public Text getNullMapping() {
        return _nullMapping;
    }

    /**
     * Set the list of mappings.
     * 
     * @param _mappings
     *            The list of mappings.
     */
    public void setMappings(List<EnumMappingEntry> _mappings) {
        this._mappings = _mappings;
    }

    /**
     * Get the list of mappings.
     * 
     * @return The list of mappings.
     */
    public List<EnumMappingEntry> getMappings() {
        return _mappings;
    }

    @Override
    public int hashCode() {
        // Neither the null mapping nor the list is mixed in, so the hash is Item's alone and
        // objects differing only in these two attributes share a hash.
        int code = super.hashCode();
        return code;
    }

    @Override
    public EnumMapping copy() {
        // Builds a new IEM CopyContext for each call and narrows deepCopy's result back to
        // EnumMapping.
        return (EnumMapping) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise Item's checks must pass and o must be an
        // EnumMapping before the two attributes are compared through their engines, null mapping
        // first, and the && stops at the first mismatch.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && (o instanceof EnumMapping)) {
            EnumMapping that = (EnumMapping) o;
            equals = Engine.instance._nullMapping.deepEquals(_nullMapping, that._nullMapping, context)
                    && Engine.instance._mappings.deepEquals(_mappings, that._mappings, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The context remembers each object, so a second visit, such as a shared or cyclic
        // reference, returns the stored result instead of validating again. The object is marked
        // before validateClass runs, so a path leading back to it during its own validation takes
        // this branch rather than recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate the given object less checking of sub-types.
     * 
     * @param context
     *            The validation context.
     * @param version
     *            The version.
     * 
     * @return The validate details or <code>null</code> if there are no error
     *         attributes.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Inherited validation
        ClassTypeValidationError error = super.validateClass(context, version);

        // Attribute validation
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Contain all errors for this object (excluding super classes)

        String[] emElementErrorsStr = null;
        // No element-level or named validation errors are gathered here; both stay null, and only
        // Item's result and the attribute errors are merged under this type id.
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts null and each AttributeEngine.add folds in one attribute's result, so the list
        // can stay null when both attributes pass.
        List<AttributeValidationError> errors = null;
        // Null Mapping
        errors = AttributeEngine.add(errors, Engine.instance._nullMapping.validate(_nullMapping, context, version));
        // Mappings
        errors = AttributeEngine.add(errors, Engine.instance._mappings.validate(_mappings, context, version));
        return errors;
    }

    /**
     * Deep copy the given object to the 'to' context.
     * 
     * @param context
     *            The copy context.
     */
    @Override
    public EnumMapping deepCopy(CopyContext context) {
        // Fresh instance filled by deepCopyAttributes, which copies Item's attributes before these
        // two.
        EnumMapping copy = new EnumMapping();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(EnumMapping copy, CopyContext context) {
        // Item's attributes are copied first, then each own attribute by its engine, with the
        // results cast back to Text and to the entry list.
        super.deepCopyAttributes(copy, context);
        // Null Mapping
        copy._nullMapping = (Text) Engine.instance._nullMapping.deepCopy(_nullMapping, context);
        // Mappings
        copy._mappings = (List<EnumMappingEntry>) Engine.instance._mappings.deepCopy(_mappings, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair of this and o is the key for the visited record, so comparing the same two
        // objects again in one context returns the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // There are three outcomes. If o is null, the result is a null delta with left FALSE
            // and right TRUE. If the type id differs, the result is only a type-id delta, for
            // example TYPE_ID on the left and the other object's id on the right, with no
            // attribute comparison. If the type is the same, the attributes are compared, and when
            // that yields no attribute deltas the result stays null, meaning no difference.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EnumMapping) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a found difference is stored as the pair's details; a null result leaves just
            // the visited mark.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(EnumMapping that, DeltaContext context) {
        // Item's attribute deltas come first, and the two below are appended to that list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // get the policy for the enclosing class
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(EnumMapping.TYPE_ID);
        // With no policy registered for TYPE_ID, both attributes are compared with their engines'
        // default algorithm. With a policy, only the attributes it names are compared, each with
        // the algorithm it gives, so an attribute left out of the policy never shows up in the
        // delta.
        if (classPolicy == null) {
            // Null Mapping
            deltas = AttributeEngine.add(deltas, Engine.instance._nullMapping.delta(_nullMapping, that._nullMapping, context));
            // Mappings
            deltas = AttributeEngine.add(deltas, Engine.instance._mappings.delta(_mappings, that._mappings, context));

        } else {
            TypeDeltaAlgorithm algorithm;
            // Null Mapping
            if (classPolicy.containsAttribute(Attributes.nullMapping)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nullMapping);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._nullMapping.delta(_nullMapping, that._nullMapping, algorithm, context));
            }
            // Mappings
            if (classPolicy.containsAttribute(Attributes.mappings)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mappings);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._mappings.delta(_mappings, that._mappings, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute keys for this class; nullMapping and mappings are the ones this class's own code
     * passes to its policy lookups and attribute engines.
     */
    public enum Attributes implements Versioned {

        id,

        description,

        customisable,

        customisationPath,

        useCases,

        /**
         * The mapping of a null value.
         */
        nullMapping,

        /**
         * A list of mappings.
         */
        mappings;

        /**
         * Every key is supported in every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Return whether this object supports the given version.
     * 
     * @param version
     *            The base version.
     * 
     * @return Whether this object supports the given version.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Every version is supported.
        return true;
    }

    public static final class Engine extends Item.Engine {
        /**
         * Single shared engine used by the instance methods above, built for a class that is not
         * abstract and is final.
         */
        public static final Engine instance = new Engine(EnumMapping.class, false, true);

        /**
         * Set only in initialise, so both stay null until that has run.
         */
        public AttributeEngine<EnumMapping.Attributes> _nullMapping;
        public AttributeEngine<EnumMapping.Attributes> _mappings;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // inherited initialisation
            super.initialise();

            // Shared by all attributes
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // Null Mapping
            {
                TypeEngine defaultEngine = new ClassTypeEngine(Text.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                // Used to denote that this field is required in specific contexts
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // Engine for one Text value; true is passed here where the mappings engine passes
                // false, the only setting in which the two attribute engines differ apart from
                // their type engines.
                _nullMapping = new AttributeEngine<EnumMapping.Attributes>(Attributes.nullMapping, true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
            // Mappings
            {
                // List engine whose element engine is a class engine over
                // EnumMappingEntry.Engine.instance; the other list arguments are null or false.
                TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                        EnumMappingEntry.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                // Used to denote that this field is required in specific contexts
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _mappings = new AttributeEngine<EnumMapping.Attributes>(Attributes.mappings, false, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public EnumMapping create() {
            // Returns an empty instance with both attributes null.
            return new EnumMapping();
        }
    }
}
