/*
 * Represents one pair in an enumeration mapping: an enumerator name as a String and the Text it
 * maps to, the element type of EnumMapping's list. It has no model superclass, so it supplies its
 * own hashing, equality, validation and delta code. Each operation hands the two attributes,
 * enumerator first, to the AttributeEngine pair held by Engine.instance. Convenience overloads
 * fill in an IEM context and the fixed CURRENT_VERSION before calling the full forms. Validation
 * and delta record visited objects or pairs in their context, so a shared reference is processed
 * once per context.
 */
package selveria.cfmu.cua.config.editable.common2;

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

public final class EnumMappingEntry implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * Type key returned by typeId and used as the key for the class delta policy lookup in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_EnumMappingEntry";

    private String _enumerator;
    private Text _mapping;

    public EnumMappingEntry() {
        super();
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * With no superclass to defer to, every invoker gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setEnumerator(String _enumerator) {
        this._enumerator = _enumerator;
    }

    public String getEnumerator() {
        return _enumerator;
    }

    public void setMapping(Text _mapping) {
        this._mapping = _mapping;
    }

    public Text getMapping() {
        return _mapping;
    }

    public int hashCode() {
        // Only the enumerator is hashed. With shift still 0, the result is the enumerator's hash
        // unchanged, or 0 when it is null, so two entries with enumerator RED and different
        // mappings share a hash.
        int code = 0;
        int shift = 0;
        code += ((_enumerator != null) ? (_enumerator.hashCode() << shift) : 0);
        shift += 4;
        return code;
    }

    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject, including null, is unequal; everything else
        // goes to deepEquals with a fresh IEM equality context per call.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version 24.0.0, used by the overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {
        24,
        0,
        0 });

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds an IEM validation context in the DEFAULT validation context, carrying the given
        // role.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        // Builds a new IEM delta context per call, so visited records start afresh each time.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumMappingEntry copy() {
        return (EnumMappingEntry) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise o must be an EnumMappingEntry, and the
        // enumerator and then the mapping must match through their engines.
        boolean equals = this == o;
        if (!equals && (o instanceof EnumMappingEntry)) {
            EnumMappingEntry that = (EnumMappingEntry) o;
            equals = Engine.instance._enumerator.deepEquals(_enumerator, that._enumerator, context)
                     && Engine.instance._mapping.deepEquals(_mapping, that._mapping, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A revisit in the same context returns the stored result; marking happens before
        // validateClass, so a path back to this object during its own validation does not recurse.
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
     * Validate the given object less checking of sub types.
     * 
     * @param context
     *            The validation context.
     * @param version
     *            The version.
     * 
     * @return The validate details or <code>null</code> if there are no error attributes.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy below returns true for every version, so as written this error stays null
        // and only attribute errors can be reported.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute validation
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Contain all errors for this object (excluding super classes)
        String[] emElementErrorsStr = null;
        // No element-level or named errors are gathered; both stay null and only the attribute
        // errors are merged under this type id.
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts null and each add folds in one attribute's result, so null means neither
        // attribute reported an error.
        List<AttributeValidationError> errors = null;
        // Enumerator
        errors = AttributeEngine.add(errors, Engine.instance._enumerator.validate(_enumerator, context, version));
        // Mapping
        errors = AttributeEngine.add(errors, Engine.instance._mapping.validate(_mapping, context, version));
        return errors;
    }

    /**
     * Deep copy the given object to the 'to' context.
     * 
     * @param context
     *            The copy context.
     */
    public EnumMappingEntry deepCopy(CopyContext context) {
        // Fresh instance filled attribute by attribute through deepCopyAttributes.
        EnumMappingEntry copy = new EnumMappingEntry();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the enumerator and then the mapping through their engines; there is no superclass
     * part to copy first.
     */
    protected void deepCopyAttributes(EnumMappingEntry copy, CopyContext context) {
        // Enumerator
        copy._enumerator = (String) Engine.instance._enumerator.deepCopy(_enumerator, context);
        // Mapping
        copy._mapping = (Text) Engine.instance._mapping.deepCopy(_mapping, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair of this and o keys the visited record, so the same two objects compared again
        // in one context yield the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // If o is null, the result is a null delta, left FALSE and right TRUE. If the type id
            // differs, the result is a type-id delta with TYPE_ID on the left and o's id on the
            // right. If the type matches, the attributes are compared, and a null attribute list
            // leaves the result null, meaning no difference.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EnumMappingEntry) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a found difference is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(EnumMappingEntry that, DeltaContext context) {
        // Starts from null rather than from a superclass list, since there is none.
        List<AttributeDelta> deltas = null;
        // get the policy for the enclosing class

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(EnumMappingEntry.TYPE_ID);
        // Without a policy for TYPE_ID, both attributes use their default algorithm; with one,
        // only the attributes it contains are compared, each with the policy's algorithm.
        if (classPolicy == null) {
            // Enumerator

            deltas = AttributeEngine.add(deltas, Engine.instance._enumerator.delta(_enumerator, that._enumerator, context));
            // Mapping

            deltas = AttributeEngine.add(deltas, Engine.instance._mapping.delta(_mapping, that._mapping, context));

        } else {
            TypeDeltaAlgorithm algorithm;
            // Enumerator

            if (classPolicy.containsAttribute(Attributes.enumerator)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enumerator);

                deltas = AttributeEngine.add(deltas, Engine.instance._enumerator.delta(_enumerator, that._enumerator, algorithm,
                                                                                      context));
            }
            // Mapping

            if (classPolicy.containsAttribute(Attributes.mapping)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mapping);

                deltas = AttributeEngine.add(deltas, Engine.instance._mapping.delta(_mapping, that._mapping, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Keys for the two attributes, used in the policy checks of deltaAttributes and in building
     * the attribute engines.
     */
    public enum Attributes implements Versioned {

        enumerator,

        mapping;

        /**
         * Every key is supported in every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    /**
     * Every version is supported.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static final class Engine extends ClassEngine {
        /**
         * Single shared engine used by all instance methods above, built for a class that is not
         * abstract and is final.
         */
        public static final Engine instance = new Engine(EnumMappingEntry.class, false, true);

        public AttributeEngine<EnumMappingEntry.Attributes> _enumerator;
        /**
         * Set only in initialise, so both stay null until that has run.
         */
        public AttributeEngine<EnumMappingEntry.Attributes> _mapping;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // inherited initialisation
            super.initialise();

            // Shared by all attributes
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Enumerator

            {
                // The string engine is given the Java regular expression \w+, which matches one or
                // more letters, digits or underscores, so RED_1 fits it and RED-1 does not.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, "\\w+", null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                // Used to denote that this field is required in specific contexts
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // false is passed here, as for the mapping attribute, while EnumMapping's null
                // mapping passes true.
                _enumerator = new AttributeEngine<EnumMappingEntry.Attributes>(Attributes.enumerator, false, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
            // Mapping

            {
                // Class engine over Text's engine, the same construction EnumMapping uses for its
                // null mapping.
                TypeEngine defaultEngine = new ClassTypeEngine(Text.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                // Used to denote that this field is required in specific contexts
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _mapping = new AttributeEngine<EnumMappingEntry.Attributes>(Attributes.mapping, false, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public EnumMappingEntry create() {
            // Returns an empty instance with both attributes null.
            return new EnumMappingEntry();
        }

    }

}
