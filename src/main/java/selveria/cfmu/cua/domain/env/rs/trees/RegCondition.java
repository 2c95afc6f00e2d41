/*
 * Defines a Condition subtype that carries a single string attribute, value, and supports copying,
 * deep equality, validation and delta comparison against the exchange model. Each operation first
 * runs the inherited Condition logic and then applies the same step to value through the shared
 * Engine.instance._value attribute engine. Validation and delta record each object, or each object
 * pair, in their contexts so that reaching it again returns the stored result instead of repeating
 * the work. Engine supplies that attribute engine and creates new instances, and Attributes names
 * the attribute for delta policies.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RegCondition
    extends Condition
{

    private static final long serialVersionUID = 1;
    /**
     * This identifier is returned by typeId, tags validation errors, and is the key used to look
     * up this class's delta policy.
     */
    public static final String TYPE_ID = "_env_rs_trees_RegCondition";

    /**
     * Not set by any constructor, so it stays null until setValue or a copy assigns it.
     */
    private String _value;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The instance itself serves as its delta identity.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Calls made on behalf of this class or its direct superclass report this class's id; any
        // other invoker is resolved by Condition.
        if ((invokerClass == RegCondition.class) ||
                (invokerClass == RegCondition.class.getSuperclass())) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public void setValue(String _value) {
        this._value = _value;
    }

    public String getValue() {
        return _value;
    }

    @Override
    public int hashCode() {
        // _value is not mixed in, so the hash is the inherited one.
        int code = super.hashCode();
        return code;
    }

    @Override
    public RegCondition copy() {
        // Copies using the IEM exchange model type.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        // Outside the identity shortcut, the inherited attributes must match and the other object
        // must be a RegCondition before value is compared.
        if (!equals && super.deepEquals(o, context) && (o instanceof RegCondition)) {
            RegCondition that = (RegCondition) o;
            equals = Engine.instance._value.deepEquals(_value, that._value, context);
        }
        return equals;
    }

    /**
     * Validates this against the exchange model
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking the object visited before validateClass runs means a reference cycle that leads
        // back here returns the stored details instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // mark this as visited (no need to send along details in some cases)
            context.setVisited(this);
            // validate this
            error = validateClass(context, version);
            // set details in case class is validated again
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level or named validation errors, only attribute errors.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // _value
        errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));
        return errors;
    }

    @Override
    public RegCondition deepCopy(CopyContext context) {
        RegCondition copy = new RegCondition();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RegCondition copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._value = (String) Engine.instance._value.deepCopy(_value, context);
    }

    /**
     * Compares this with another of the same type and return the attribute changes in a list.
     * If the other object is not the same type, then a delta is returned to say 'the other object is not the same'
     * If this is equal to the other object then null is returned (*not* a delta containing no deltas)
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // check if this has already been visited
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other yields a delta whose null flag reads false on this side and true on the
            // other side.
            if (o == null) {
                // simple null delta
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // simple type ID delta
                delta = new ClassTypeDelta();
                // When the type ids differ, only the two ids are recorded and attributes are not
                // compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // compare our attributes
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RegCondition) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                // Only a non-null delta is stored as visit details.
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RegCondition that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // If there is no policy, value is compared with the default algorithm. If a policy exists
        // but does not list value, value is left out of the comparison. Otherwise the policy's
        // algorithm for value is used.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, context));
        } else if (classPolicy.containsAttribute(RegCondition.Attributes.value)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RegCondition.Attributes.value);
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, algorithm, context));
        }
        return deltas;
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Every version is accepted.
        return true;
    }

    public static class Engine
        extends Condition.Engine
    {

        /**
         * A single shared engine, built when the class loads and marked neither abstract nor
         * final, which all instance methods use to reach the value attribute.
         */
        public static final Engine instance = new Engine(RegCondition.class, false, false);

        /**
         * Assigned in initialise, so it is null until that method has run.
         */
        public AttributeEngine<RegCondition.Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // The default string engine for IEM, given empty contextual engine and optionality
            // maps and an empty affecting-context set, so value is handled the same way in every
            // validation context.
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _value = new AttributeEngine<RegCondition.Attributes>(RegCondition.Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public RegCondition create() {
            // Returns a new instance whose value is null.
            return new RegCondition();
        }

    }

    public enum Attributes
        implements Versioned
    {

        /**
         * Used as the key when asking a class delta policy whether, and by which algorithm, to
         * compare value.
         */
        value;

        public boolean isSupportedBy(NMVersion version) {
            // The attribute is supported in every version.
            return true;
        }

    }

}
