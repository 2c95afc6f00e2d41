/*
 * Defines a model object that holds an array of TrafficVolumeSetStateUpdate objects under the
 * states attribute, with deep copy, deep equality, validation and delta computation. Every
 * operation runs the superclass step for inherited attributes, then hands states to the attribute
 * engine kept in the nested Engine singleton. That engine wraps an array engine whose elements use
 * TrafficVolumeSetStateUpdate's own engine, which links the two classes. Validation and delta
 * results are stored in the passed context, so revisiting the same object or pair reuses them.
 */
package selveria.cfmu.cua.domain.env.update.vs;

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
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TrafficVolumeSetUpdate extends EnvObjectUpdate  {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Returned by typeId() and used as the policy key in deltaAttributes.
	 */
	public static final String TYPE_ID = "_env_update_vs_TrafficVolumeSetUpdate";
	
	public String typeId() {
		return TYPE_ID;
	}
	
	public Object deltaId() {
		return this;
	}
	
	/**
	 * Gives TYPE_ID for this class or its direct superclass EnvObjectUpdate as invoker; any other
	 * invoker is answered by the superclass.
	 */
	public String typeId(Class<?> invoker) {
		return ((invoker != TrafficVolumeSetUpdate.class) && (invoker != TrafficVolumeSetUpdate.class.getSuperclass())) ? super.typeId(invoker) : TYPE_ID;
	}
	
	/**
	 * Keys for attributes; every NMVersion supports all of them, and only states is handled in
	 * this class.
	 */
	public static enum Attributes implements Versioned {
		uuid,
		uid,
		bid,
		states;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	/**
	 * May be null; copy, equality, validation and delta all pass it to the attribute engine
	 * unchanged rather than reading it directly.
	 */
	private TrafficVolumeSetStateUpdate[] _states;
	
	public void setStates(TrafficVolumeSetStateUpdate[] states) {
		_states = states;
	}
	
	public TrafficVolumeSetStateUpdate[] getStates() {
		return _states;
	}
	
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Returns the superclass hash unchanged; states does not contribute.
	 */
	public int hashCode() {
		int code = super.hashCode();
		
		return code;
	}
	
	/**
	 * Each call gets its own CopyContext for the IEM model before the deep copy.
	 */
	public TrafficVolumeSetUpdate copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Reference identity short-cuts to true; otherwise the superclass must agree and o must be
	 * this class before the two states arrays are compared by the attribute engine.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals && super.deepEquals(o, context) && (o instanceof TrafficVolumeSetUpdate)) {
			TrafficVolumeSetUpdate that = (TrafficVolumeSetUpdate) o;
			
			equals =
				Engine.instance._states.deepEquals(_states, that._states, context)
			;
		}
		return equals;
	}
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
		ClassTypeValidationError error = null;
		// Cached per context: the first call computes and stores the error, later calls return the
		// stored value, including a stored null.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			// Set before validateClass so a nested call that reaches this same object finds it
			// already visited.
			context.setVisited(this);
			error = validateClass(context, nmVersion);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
		final ClassTypeValidationError error = super.validateClass(context, nmVersion);
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);
		// Element and extra errors are always null at this level; only superclass and attribute
		// errors are merged.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error,
			attributeValidationErrorList,
			emElementErrorsStr,
			validationErrorsStr
		);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion) {
		List<AttributeValidationError> errors = null;
		// Starting from null, the states result is added; the list remains null if the engine adds
		// nothing.
		errors = AttributeEngine.add(
			errors,
			Engine.instance._states.validate(_states, context, nmVersion)
		);
		return errors;
	}
	
	public TrafficVolumeSetUpdate deepCopy(CopyContext context) {
		final TrafficVolumeSetUpdate copy = new TrafficVolumeSetUpdate();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(TrafficVolumeSetUpdate copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		
		// Inherited fields are copied before states; the cast to the array type matches the
		// ArrayTypeEngine built in initialise.
		copy._states = (TrafficVolumeSetStateUpdate[]) Engine.instance._states.deepCopy(_states, context);
	}
	
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		
		// The pair of this and o is the cache key, so the same two objects are diffed once per
		// context.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			
			// Null on the right gives a null delta with left false and right true.
			if (o == null) {
				delta = new ClassTypeDelta();
				
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				
				delta.setNullDelta(nullDelta);
			}
			else {
				// Mismatched type ids produce only a type id delta, with this type on the left and
				// o's on the right.
				if (!typeId().equals(o.typeId())) {
					delta = new ClassTypeDelta();
					
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					
					delta.setTypeIdDelta(typeIdDelta);
				}
				else {
					final List<AttributeDelta> attributeDeltaList = deltaAttributes((TrafficVolumeSetUpdate) o, context);
					// Null from deltaAttributes means no difference, leaving delta null; the cast
					// above relies on the type ids being equal.
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						
						delta.setTypeId(typeId());
						
						final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			
			// Null results are not cached, though the pair is already marked visited.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(TrafficVolumeSetUpdate that, DeltaContext context)  {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
		// No policy means states is always diffed with the default algorithm; a policy that omits
		// states skips it, so only superclass deltas are returned.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			
			deltas = AttributeEngine.add(
				deltas,
				Engine.instance._states.delta(this._states, that._states, context)
			);
		}
		else {
			
			if (classPolicy.containsAttribute(Attributes.states)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
				deltas = AttributeEngine.add(
					deltas,
					Engine.instance._states.delta(this._states, that._states, algorithm, context)
				);
			}
		}
		return deltas;
	}
	
	public static class Engine extends EnvObjectUpdate.Engine {
		/**
		 * Shared engine used through Engine.instance._states by every instance method; it is
		 * created as neither abstract nor final.
		 */
		public static final Engine instance = new Engine(
			TrafficVolumeSetUpdate.class,
			false,
			false
		);
		
		public AttributeEngine<Attributes> _states;
		
		protected Engine(Class<?> cl, boolean isAbstract, boolean isFinal) { super(cl, isAbstract, isFinal); }
		
		/**
		 * Superclass attribute engines are initialised first; the states engine is created
		 * afterwards with empty contextual maps and no affecting contexts.
		 */
		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts;
			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;
			affectingContexts = new HashSet<ValidationContext>();
			// The array engine's element engine is a ClassTypeEngine over
			// TrafficVolumeSetStateUpdate.Engine.instance, so array elements are handled by that
			// class's engine.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TrafficVolumeSetStateUpdate.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine> ();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence> ();
			_states = new AttributeEngine<Attributes>(
				Attributes.states,
				true,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts
			);
		}
		
		/**
		 * Returns a new instance with states left null.
		 */
		public TrafficVolumeSetUpdate create() {
			return new TrafficVolumeSetUpdate();
		}
	}
}
