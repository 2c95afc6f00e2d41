/*
 * Models an aircraft type as an environment object that holds an array of AircraftTypeState
 * values, on top of the attributes handled by EnvObject. Deep copy, deep equality, validation and
 * delta computation each run the superclass step first and then pass the states array to the
 * shared Engine.instance._states attribute engine. Validation and delta record each object, or
 * object pair, in the caller's context before doing the work, so a revisit returns the stored
 * result instead of recursing again. Engine.initialise builds that states engine as an array
 * engine over AircraftTypeState's class engine.
 */
package selveria.cfmu.cua.domain.env.ac;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.env.EnvObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AircraftType extends EnvObject {
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_env_ac_AircraftType";
    /**
     * May be null, as on a freshly created instance; setStates stores the caller's array reference
     * as given.
     */
    private AircraftTypeState[] _states;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID when called from AircraftType or its direct superclass, so
        // EnvObject-level code sees this type's id; any other invoker class is answered by the
        // superclass.
        return (invokerClass == AircraftType.class || invokerClass == AircraftType.class.getSuperclass()) ? AircraftType.TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Every constant is supported by every version; only states is consulted by the delta policy
     * and the attribute engine here.
     */
    public enum Attributes implements Versioned {
		uuid,
		uid,
		bid,
        states;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public void setStates(AircraftTypeState[] _states) {
        this._states = _states;
    }

    public AircraftTypeState[] getStates() {
        return _states;
    }

    public int hashCode() {
        // Uses only the superclass hash, so two instances that differ only in their states arrays
        // hash alike.
        int code = super.hashCode();
        return code;
    }

    public AircraftType copy() {
        // Starts a fresh copy context for the IEM exchange model, so no visited state is shared
        // with another copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same reference is equal without further checks; otherwise states are compared only when
        // the superclass comparison passed and o is an AircraftType.
        boolean equals = (this == o);
        if (!equals) {
            equals = super.deepEquals(o, context);
            if (equals) {
                if (o instanceof AircraftType) {
                    AircraftType that = (AircraftType)o;
                    equals = Engine.instance._states.deepEquals(_states, that._states, context);
                }
            }
        }
        return equals;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a cycle that leads back here
        // reads the stored details instead of recursing again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This type adds no element-level or per-context errors, so both are passed as null to
		// ClassTypeEngine.add.
		String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// Starts from null and lets AttributeEngine.add merge in whatever the states engine
		// reports.
		errors = AttributeEngine.add(errors, Engine.instance._states.validate(_states, context, version));
        return errors;
    }

    public AircraftType deepCopy(CopyContext context) {
        AircraftType copy = new AircraftType();
    deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AircraftType copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
		// The engine returns a general object, hence the cast back to the array type.
		copy._states = (AircraftTypeState[]) Engine.instance._states.deepCopy(_states, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keyed on the pair of objects, so the same left object compared with a different right
        // object gets its own entry.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before any attributes are compared, so a cyclic reference back to this pair
            // does not loop.
            context.setVisited(identityPair);
            // A null counterpart is shown as a null-flag delta going from false (this side) to
            // true (other side).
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AircraftType)o, context);
                // A null list means no attribute differed, so delta stays null and null is
                // returned.
                if (attributeDeltaList != null) {
            		delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            		attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AircraftType that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Without a policy for this type, states are compared with the engine's default algorithm;
        // with one, states are compared only if the policy lists them, using the algorithm it
        // names.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.states)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
 				deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, algorithm, context));
            }
        }
		return deltas;
    }

    public static class Engine extends EnvObject.Engine {
        /**
         * The single shared engine that every instance method above reads _states from; it is
         * built as neither abstract nor final.
         */
        public static final Engine instance = new Engine(AircraftType.class, false, false);

 		public AttributeEngine<AircraftType.Attributes> _states;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

			TypeEngine defaultEngine = null;
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Each element of the states array is handled by AircraftTypeState's own class engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AircraftTypeState.Engine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The contextual engine and optionality maps and the affecting-context set are all
            // passed in empty.
            _states = new AttributeEngine<AircraftType.Attributes>(Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public AircraftType create() {
            // The new instance has a null states array until it is set or copied in.
            return new AircraftType();
        }
    }

}
