/*
 * Holds a single string value as a model object and implements equality, copying, validation and
 * delta computation for it by handing each operation on that value to the shared
 * Engine.instance._value attribute engine. Each convenience method (equals, validate, delta, copy)
 * builds a fresh context of ExchangeModelType.IEM and forwards to the context-taking variant,
 * which does the work. The validate and delta variants record visited objects or object pairs in
 * the context, so repeated or cyclic visits within one run reuse the stored result.
 * Engine.initialise must have run before any of these methods, because the engine's _value is only
 * assigned there.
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

public class Text implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by both typeId overloads. deltaAttributes uses it as the key for
     * this class's delta policy, and delta compares it with the other object's typeId to detect a
     * type mismatch.
     */
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_Text";
    public String typeId() {
        return Text.TYPE_ID;
    }

    /**
      * 
      * @return an identifier for this object which will be equal, under the equals() contract, to the identifiers
      *         of objects which are equivalent to this one in the delta sense.
      */
    public Object deltaId() {
        // Uses the object itself as its delta identifier. Two Text objects therefore count as the
        // same in the delta sense exactly when equals holds, that is, when their values compare
        // deep-equal.
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    /**
     * The only attribute. It may be null; null handling in comparison, copy, validation and delta
     * is left to the attribute engine.
     */
    private String _value;
    public void setValue( String value ) {
        _value = value;
    }
    public String getValue() {
        return _value;
    }

    @Override
    public int hashCode() {
        // Every Text hashes to 0 whatever its value. Equal objects therefore always share a hash,
        // but all Text keys fall into one hash bucket.
        int code = 0;

        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments are compared, each with a fresh IEM EqualsContext;
        // anything else, including null, is unequal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * Version assumed by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a new IEM ValidateContext with the DEFAULT validation context before
        // validating.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    public final ClassTypeDelta delta(ModelObject other) {
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }

    public Text copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true. Otherwise only another Text can be equal, and then only
        // if the attribute engine finds the two values deep-equal.
        boolean equals = this == o;
        if (!equals) {
            if (o instanceof Text) {
                Text that = (Text)o;

                equals = Engine.instance._value.deepEquals(this._value, that._value, context);

            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Memoises per context: an object already seen returns the error stored for it rather than
        // being validated again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marking the object visited before validateClass means a re-entry for it during its
            // own validation takes the cached branch instead of recursing without end.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true here, so this branch never sets an error for Text. If it did,
        // the error would carry the version as formatted by version.format(3).
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected even when the class is unsupported. ClassTypeEngine.add
        // then merges them with the class-level error under this type identifier. No element or
        // named validation errors are produced here, so both are passed as null.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The list starts null and is built by AttributeEngine.add from the value's validation
        // result.
        errors = AttributeEngine.add(errors, Engine.instance._value.validate(this._value, context, version));

        return errors;
    }

    public Text deepCopy(CopyContext context) {
        // A new Text is created first, and deepCopyAttributes then fills it using the same
        // CopyContext.
        Text copy = new Text();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(Text copy, CopyContext context) {
        // The engine decides how the string is copied; the result is cast back to String.
        copy._value = (String)Engine.instance._value.deepCopy(this._value, context);

    }

    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visits are keyed by the (this, other) pair, so the same object compared against
        // different partners is computed separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A null counterpart produces a delta that only records nullness: left FALSE for this
            // non-null object, right TRUE for the null one.
            if (other == null) {
                delta = new ClassTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(other.typeId())) {
                // Objects of different type are not compared attribute by attribute; the delta
                // only records the two type identifiers.
                delta = new ClassTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the type identifiers having matched above. A null list means
                // no attribute differed, so delta stays null and null is returned.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Text)other, context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
    
                    delta.setTypeId(typeId());
    
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are stored as visit details, though the pair was marked visited
            // either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Text other, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // With no policy registered for this type, value is compared with the engine's default.
        // With a policy, value is compared only if the policy contains it, using the algorithm the
        // policy names. For example, a policy without value yields a null list, so delta reports
        // no difference even when the strings differ.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(Text.TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, other._value, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.value)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, other._value, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Every constant reports support for every version.
     */
    public enum Attributes implements Versioned {
        value;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Single engine shared by every Text, constructed when the class is loaded with type Text
         * and both flags false.
         */
        public static final Engine instance = new Engine(Text.class, false, false);

        public AttributeEngine<Text.Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Builds the attribute engine for value from a string type engine, empty contextual-engine
         * and optionality maps, and an empty set of affecting contexts.
         */
        protected void initialise() {
            super.initialise();

            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _value = new AttributeEngine<Text.Attributes>(Text.Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Creates a Text whose value is null.
         */
        public Text create() {
            return new Text();
        }
    }
}
