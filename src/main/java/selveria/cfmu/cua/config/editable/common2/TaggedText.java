/*
 * Wraps a single String value as a self-contained model class that implements ModelClass directly,
 * with no inherited attributes. Copy, equality, validation and delta follow the same visit-once,
 * per-attribute scheme, with Engine.instance._value doing the per-value work. Convenience
 * overloads build IEM contexts themselves and fall back to CURRENT_VERSION when no version is
 * given. equals routes through deepEquals with a fresh context, and hashCode is a constant so it
 * never contradicts that content-based equality.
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

public class TaggedText implements ModelClass {

    private static final long serialVersionUID = 1;

    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_TaggedText";
    public String typeId() {
        return TYPE_ID;
    }
    /**
     * The object itself is its delta identifier, so identity is by reference and not by value.
     */
    public Object deltaId() {
        return this;
    }
    /**
     * With no superclass type to choose between, the invoker class is ignored and TYPE_ID is
     * always returned.
     */
    public String typeId(Class<?> invokerClass) {
        return this.typeId();
    }

    private String _value;
    public void setValue(String _value) { this._value = _value; }
    public String getValue() { return _value; }
    
    public int hashCode() {
        // Every instance hashes to 0, which keeps equal objects' hashes equal whatever their
        // values, at the cost of putting all instances in one hash bucket.
        int code = 0;
        return code;
    }
    
    public final boolean equals(Object o) {
        // A null argument fails instanceof and returns false; a ComplexModelObject that is not a
        // TaggedText also ends up false, inside deepEquals.
        if (!(o instanceof ComplexModelObject)) {
            return false;
        }

        // Each call builds a new EqualsContext, so no comparison state survives between equals
        // calls.
        return this.deepEquals((ComplexModelObject)o,
                new EqualsContext(ExchangeModelType.IEM));
    }

    /**
     * Used by the overloads that are not given a version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // The role is carried in a context under ValidationContext.DEFAULT, which is the
        // iem.validation type imported here, not the engine one.
        ValidateContext context = new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role);
        return this.validate(context, version);
    }
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }
    /**
     * A fresh DeltaContext per call means visited pairs and policies are not shared across
     * separate delta(o) calls.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        DeltaContext context = new DeltaContext(ExchangeModelType.IEM);
        return this.delta(o, context);
    }

    /**
     * Deep-copies this TaggedText instance.
     *
     * @return A deep copy of this TaggedText.
     */
    public TaggedText copy() {
        CopyContext context = new CopyContext(ExchangeModelType.IEM);
        return this.deepCopy(context);
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the comparison; there are no inherited attributes to compare.
        boolean equals = (this == o);

        if (!equals) {
            if (o instanceof TaggedText) {
                TaggedText that = (TaggedText)o;

                // The value comparison is delegated to the attribute engine, which receives the
                // caller's context.
                equals = Engine.instance._value.deepEquals(this._value, that._value, context);
            }
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validating, and the result is stored afterwards, so
        // a repeat visit returns the stored result instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);            
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // An unsupported version is recorded through version.format(3), and attribute validation
        // still runs afterwards.
        if(!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = this.
                validateAttributes(context, version);

        // No element-level or keyed errors exist for this class, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Validates the attributes of this instance.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // value
        errors = AttributeEngine.add(errors, Engine.instance._value.validate(this._value, context, version));

        return errors;
    }

    @Override
    public TaggedText deepCopy(CopyContext context) {
        TaggedText copy = new TaggedText();

        // Copying is split out so a subclass can extend deepCopyAttributes while reusing deepCopy.
        this.deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Copies the attributes of this instance into the given copy.
     * @param copy The object to which attributes are copied.
     * @param context The copy context.
     */
    protected void deepCopyAttributes(TaggedText copy, CopyContext context) {
        // There is no superclass step to call, so value is the only state copied.
        copy._value = (String) Engine.instance._value.deepCopy(this._value, context);
    }
    
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The visited key is the ordered (this, o) pair, as in other classes of this model.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null right side yields a null delta with left FALSE and right TRUE; value is not
            // compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {

                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((TaggedText)o, context);
                // No attribute deltas leave delta null, and null is not stored in the context.
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    AttributeDelta[] attributeDeltas;
                    delta.setTypeId(this.typeId());
                    attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;

    }

    /**
     * Finds deltas for the attributes of this element.
     *
     * @param that The 'right-hand' mode element instance.
     * @param context The delta context.
     *
     * @return A list containing computed deltas or
     * null if no changes.
     */
    protected List<AttributeDelta> deltaAttributes(TaggedText that, DeltaContext context) {
        // Starts at null rather than from a superclass list, since this class inherits no
        // attributes.
        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // Use default values only if policy is not found
        if(classPolicy == null) {
            // Without a policy for TYPE_ID, value is compared with the engine's default delta.
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, context));
        } else {
            // Process attribute 'value' only if listed in policy
            if (classPolicy.containsAttribute(Attributes.value)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, algorithm, context));
            }
        }

        return deltas;

    }

    // The set of all attributes in class hierarchy
    public enum Attributes implements Versioned {
        /**
         * The only attribute, and the key used in delta policies.
         */
        value;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Every version is accepted, so validateClass never records an unsupported version for this
     * class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * The shared singleton that every attribute method above reaches through Engine.instance.
         */
        public final static Engine instance = new Engine(TaggedText.class, false, false);

        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast passes the type to ClassEngine's constructor without a generic
            // type check.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // Fully qualified because the imported ValidationContext is the iem.validation type, a
            // different class from this engine one.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // value attribute validation
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // Fresh, empty maps for the sole attribute.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(); 

            this._value = new AttributeEngine<Attributes>(Attributes.value,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        /**
         * Returns a fresh instance whose value is null.
         */
        public TaggedText create() {
            return new TaggedText();
        }
    }

}
