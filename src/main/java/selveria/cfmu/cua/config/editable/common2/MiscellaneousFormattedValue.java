/*
 * Models a configuration item that pairs a free-form type string with a FormattedValue, on top of
 * the MiscellaneousItem base. Deep equality, validation, deep copy and delta each first delegate
 * to the superclass. They then handle _type and _value through the matching AttributeEngine held
 * by the static Engine.instance, so that engine's fields must be set up by initialise before any
 * of these methods run. Validation and delta store their results in the passed context, keyed by
 * this object or by the (this, other) pair, which avoids repeated work on shared or cyclic object
 * graphs. A delta policy in the context can narrow which of the two attributes are compared.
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
import selveria.cfmu.common.em.engine.FreeTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.config.FormattedValue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MiscellaneousFormattedValue
    extends MiscellaneousItem {

    private static final long serialVersionUID = 1;

    /**
     * Serves as the type id in deltas and validation errors, and as the key for looking up a class
     * delta policy.
     */
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousFormattedValue";

    /**
     * Compared, copied, validated and diffed through Engine.instance._type, but not part of
     * hashCode.
     */
    private String _type;

    /**
     * Handled through Engine.instance._value, whose default engine is a FreeTypeEngine bound to
     * FormattedValue.
     */
    private FormattedValue _value;

    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * Uses the instance itself as its delta identity rather than any attribute value.
     */
    public Object deltaId() {
        return this;
    }
    
    /**
     * Answers TYPE_ID when asked for this class or its direct superclass, so base-class code
     * resolving the type id gets this subclass's id; any other invoker class is passed up to
     * super.
     */
    public String typeId(Class<?> invokerClass) {
        return invokerClass == MiscellaneousFormattedValue.class
            || invokerClass == MiscellaneousFormattedValue.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
    }

    public void setType(String _type) {
        this._type = _type;
    }

    public String getType() {
        return _type;
    }

    public void setValue(FormattedValue _value) {
        this._value = _value;
    }

    public FormattedValue getValue() {
        return _value;
    }

    @Override
    public int hashCode() {
        // Adds only the value's hash to the base hash, and _type does not enter it; with shift
        // starting at 0 the value hash is added unshifted, e.g. a base of 10 and a value hash of 3
        // give 13.
        int code = super.hashCode();
        int shift = 0;
        code += ( _value != null ? _value.hashCode() : 0 ) << shift;
        shift += 4;
        return code;
    }

    public MiscellaneousFormattedValue copy() {
        // Deep copy in the IEM exchange model with a fresh CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity short-circuits to true; otherwise the superclass comparison must pass and the other
     * object must be this exact type before _type and _value are compared by their attribute
     * engines under the same context.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof MiscellaneousFormattedValue) {
            MiscellaneousFormattedValue that = (MiscellaneousFormattedValue) o;
            equals = MiscellaneousFormattedValue.Engine.instance._type.deepEquals(_type, that._type, context) &&
                MiscellaneousFormattedValue.Engine.instance._value.deepEquals(_value, that._value, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Results are kept per context, so a second visit returns the stored error instead of
        // validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validating so that reaching this object again through its own
            // attributes does not recurse; the details are stored only after validateClass
            // returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the superclass error with this class's attribute errors under TYPE_ID; this class
        // supplies no element errors or named validation errors, hence the two nulls.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * Starts from null and passes the list through AttributeEngine.add once for the _type engine's
     * result and once for the _value engine's result.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
            MiscellaneousFormattedValue.Engine.instance._type.validate(_type, context, version));
        errors = AttributeEngine.add(errors,
            MiscellaneousFormattedValue.Engine.instance._value.validate(_value, context, version));
        return errors;
    }

    public MiscellaneousFormattedValue deepCopy(CopyContext context) {
        MiscellaneousFormattedValue copy = new MiscellaneousFormattedValue();
        // Fills an empty instance so that base attributes and both fields go through the same
        // CopyContext.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MiscellaneousFormattedValue copy,
            CopyContext context) {
        // Base attributes are copied first; then each field is copied by its attribute engine and
        // cast back to its declared type.
        super.deepCopyAttributes(copy, context);
        copy._type = (String) MiscellaneousFormattedValue.Engine.instance._type.deepCopy(_type, context);
        copy._value = (FormattedValue) MiscellaneousFormattedValue.Engine.instance._value.deepCopy(_value, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair of this and the compared object is the lookup key, so a given pair is diffed
        // once per context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side gives only a null-ness delta: left FALSE for this non-null object,
            // right TRUE for the null one.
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
                MiscellaneousFormattedValue that = (MiscellaneousFormattedValue) o;

                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // When deltaAttributes returns null no ClassTypeDelta is built, so delta stays
                // null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MiscellaneousFormattedValue that,
            DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // A policy registered under TYPE_ID restricts the comparison; with none, both attributes
        // are diffed by their engines' default algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(MiscellaneousFormattedValue.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                MiscellaneousFormattedValue.Engine.instance._type.delta(_type, that._type, context));
            deltas = AttributeEngine.add(deltas,
                MiscellaneousFormattedValue.Engine.instance._value.delta(_value, that._value, context));
        } else {
            // With a policy, only the attributes it lists are diffed, each with the algorithm the
            // policy names for it; an attribute it does not list adds no delta.
            if (classPolicy.containsAttribute(MiscellaneousFormattedValue.Attributes.type)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(MiscellaneousFormattedValue.Attributes.type);
                deltas = AttributeEngine.add(deltas,
                    MiscellaneousFormattedValue.Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(MiscellaneousFormattedValue.Attributes.value)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(MiscellaneousFormattedValue.Attributes.value);
                deltas = AttributeEngine.add(deltas,
                    MiscellaneousFormattedValue.Engine.instance._value.delta(_value, that._value, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names the base attributes id through useCases, followed by this class's type and value;
     * every constant reports support for every NMVersion.
     */
    public static enum Attributes implements Versioned {
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        type,
        value;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Every NMVersion supports this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Per-class metadata holder whose single instance supplies the attribute engines that the
     * instance methods above call.
     */
    public static final class Engine
        extends MiscellaneousItem.Engine
    {

        /**
         * Singleton built for this concrete class, flagged not abstract and final.
         */
        public static final MiscellaneousFormattedValue.Engine instance =
            new MiscellaneousFormattedValue.Engine(MiscellaneousFormattedValue.class, false, true);

        /**
         * Assigned in initialise and null before that.
         */
        public AttributeEngine<MiscellaneousFormattedValue.Attributes> _type;

        public AttributeEngine<MiscellaneousFormattedValue.Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Runs the base initialise first, then builds one AttributeEngine per attribute, all
         * sharing one affectingContexts set.
         */
        protected void initialise() {
            super.initialise();

            // shared by all attribute engines of this class
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                // The type attribute uses a StringTypeEngine in the IEM model, with empty maps of
                // context-specific engines and optionality.
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                TypeEngine defaultEngine =
                    new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                _type = new AttributeEngine<MiscellaneousFormattedValue.Attributes>(
                    MiscellaneousFormattedValue.Attributes.type, false, defaultEngine,
                    contextualEngines, contextualOptionality,
                    affectingContexts);
            }

            {
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // The value attribute uses a FreeTypeEngine bound to FormattedValue, again with
                // empty contextual maps.
                TypeEngine defaultEngine =
                    new FreeTypeEngine(FormattedValue.class);
                _value = new AttributeEngine<MiscellaneousFormattedValue.Attributes>(
                    MiscellaneousFormattedValue.Attributes.value, false, defaultEngine,
                    contextualEngines, contextualOptionality,
                    affectingContexts);
            }

        }

        public MiscellaneousFormattedValue create() {
            // Factory for an empty instance with both fields null.
            return new MiscellaneousFormattedValue();
        }
    }
}
