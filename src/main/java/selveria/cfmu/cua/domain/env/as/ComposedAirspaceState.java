/*
 * Models a state of a composed airspace that adds one attribute to its parent: an array of
 * EnvObjectHeader entries held in _composedAirspaces. Copy, equality, validation and delta each
 * delegate to the superclass first and then pass this array to the shared attribute engine
 * Engine.instance._composedAirspaces, which wraps an array engine around the EnvObjectHeader class
 * engine. That engine field is assigned only in Engine.initialise, so initialise must have run on
 * the singleton before these operations are used. A class policy found in the delta context under
 * this type id can narrow or skip the delta comparison of the array.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.TypeEngine;

public class ComposedAirspaceState extends selveria.cfmu.cua.domain.env.as.AirspaceState {
	
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_env_as_ComposedAirspaceState";
	
	/**
	 * Each constant must match a type id string exactly, because discriminator converts the id
	 * with valueOf, which throws IllegalArgumentException for any string not listed.
	 */
	public enum Discriminator {
		_env_as_ComposedAirspaceState,
		_env_as_NasState,
		_env_as_ClusterState,
		_env_as_CsState,
		_env_as_AreaState,
		_env_as_AuagState,
		_env_as_AuaState,
		_env_as_CrasState,
		_env_as_RsagState,
		_env_as_RegionState;
	}

	/**
	 * For a plain instance, typeId(ComposedAirspaceState.class) returns TYPE_ID, which gives
	 * _env_as_ComposedAirspaceState.
	 */
	public static ComposedAirspaceState.Discriminator discriminator(final ComposedAirspaceState value) {
		return ComposedAirspaceState.Discriminator.valueOf(value.typeId(ComposedAirspaceState.class));
	}

		
	/**
	 * Of these names, only composedAirspaces is used in this class: it keys the attribute engine
	 * and the delta policy lookups.
	 */
	public enum Attributes implements selveria.cfmu.common.em.Versioned {
		period,
		capacities,
		name,
		note,
		skipIn,
		skipOut,
		displayName,
		composedAirspaces;
		
		public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version) {
			return true;
		}
	}
		
		
	@Override
	public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version) {
		return true;
	}
				
	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	/**
	 * The instance itself serves as its delta id.
	 */
	@Override
	public Object deltaId() {
		return this;
	}
	
	/**
	 * Returns TYPE_ID for this class or its direct superclass and defers to the parent's mapping
	 * for any other class.
	 */
	@Override
	public String typeId(final Class<?> invokerClass) {
		return ((invokerClass == ComposedAirspaceState.class) || (invokerClass == ComposedAirspaceState.class.getSuperclass())? TYPE_ID : super.typeId(invokerClass));
	}
		
	
	/**
	 * May be null; every operation below hands the value to the attribute engine unchanged, null
	 * included.
	 */
	private selveria.cfmu.airspace.iem.EnvObjectHeader[] _composedAirspaces;
		
	/**
	 * Stores the caller's array reference, so later changes to that array show through this
	 * object.
	 */
	public void setComposedAirspaces(final selveria.cfmu.airspace.iem.EnvObjectHeader[] _composedAirspaces) {
		this._composedAirspaces = _composedAirspaces;
	}
	
	/**
	 * Returns the stored reference itself, not a copy.
	 */
	public selveria.cfmu.airspace.iem.EnvObjectHeader[] getComposedAirspaces() {
		return _composedAirspaces;
	}
	
	
	/**
	 * The array does not enter the hash; only the parent's hash code is used.
	 */
	@Override
	public int hashCode() {
		int code = super.hashCode(); return code;
	}
	
	@Override
	public ComposedAirspaceState copy() {
		return this.deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}
	
	
	@Override
	public boolean deepEquals(final selveria.cfmu.common.em.ComplexModelObject o, final selveria.cfmu.common.em.engine.EqualsContext context) {
		boolean equals = (this == o);
		if (!equals) {
			if (super.deepEquals(o, context)) {
				if (((o) instanceof ComposedAirspaceState)) {
					final ComposedAirspaceState that = (ComposedAirspaceState)o;
					// Beyond the inherited checks, the arrays of the two states must match under
					// the attribute engine's deep comparison, sharing the same equality context.
					equals = true
						&& Engine.instance._composedAirspaces.deepEquals(_composedAirspaces, that._composedAirspaces, context)
					;
				}
			}
		}
		return equals;
	}
		
	@Override
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context, final selveria.cfmu.cua.NMVersion version) {
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
		// A second visit within one context reuses the recorded result.
		if (context.wasVisited(this)) {
			error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Marking the object before validating sends a reference back to it during its own
			// validation into the cached branch instead of recursing.
			context.setVisited(this);
			error = this.validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	@Override
	protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(final selveria.cfmu.common.em.engine.ValidateContext context, final selveria.cfmu.cua.NMVersion version) {
		
		// Combines the parent's class error with the array attribute's errors under this type id;
		// the element and map error inputs are null.
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = super.validateClass(context, version);
		
		final java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		final String[] emElementErrorsStr = null;
		final java.util.Map<String,java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		
		return selveria.cfmu.common.em.engine.ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
			
	
	private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(final selveria.cfmu.common.em.engine.ValidateContext context, final selveria.cfmu.cua.NMVersion version) {
		
		java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
		// Starts from null and adds the array attribute's validation result, computed for the
		// given context and version, through AttributeEngine.add.
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._composedAirspaces.validate(_composedAirspaces, context, version));
		return errors;
	}
	
	
	@Override
	public ComposedAirspaceState deepCopy(final selveria.cfmu.common.em.engine.CopyContext context) {
		// Creates this exact class so the copy keeps its runtime type.
		final ComposedAirspaceState copy = new ComposedAirspaceState();
		this.deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(final ComposedAirspaceState copy, final selveria.cfmu.common.em.engine.CopyContext context) {
		// The parent's attributes are copied first; the array is then deep-copied through the
		// attribute engine and cast back to EnvObjectHeader[].
		super.deepCopyAttributes(copy, context);
		(copy)._composedAirspaces = (selveria.cfmu.airspace.iem.EnvObjectHeader[])Engine.instance._composedAirspaces.deepCopy(_composedAirspaces, context);
	}

	
	@Override
	public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(final selveria.cfmu.common.em.ModelObject o, final selveria.cfmu.common.em.engine.DeltaContext context) {
		
		selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
		// The pair of this and o keys the visited records within the delta context.
		final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
		
		if (context.wasVisited(identityPair)) {
			delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// No other object: the null delta records left false and right true.
			if (o == null) {
				delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				final selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
				(nullDelta).setLeft(false);
				(nullDelta).setRight(true);
				(delta).setNullDelta(nullDelta);
			} else {
				// Differing type ids produce only a type id delta holding both ids, and no
				// attribute comparison.
				if (!this.typeId().equals(o.typeId())) {
				    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
					final selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
					typeIdDelta.setLeft(this.typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				} else {
					// The cast relies on the two type ids being equal at this point.
					final java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((ComposedAirspaceState)o, context);
					if (attributeDeltaList != null) {
						delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
						(delta).setTypeId(typeId());
						final selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						(delta).setAttributeDeltas(attributeDeltas);
					}
				}
			}
			// Only a difference that was found is stored as the pair's detail.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	
	/**
	 * Handles three cases for the array: with no policy under TYPE_ID it is compared by the
	 * engine's delta without an algorithm; with a policy that contains composedAirspaces it is
	 * compared using the algorithm that policy supplies; with a policy that omits it, the array is
	 * left out of the delta.
	 */
	protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(final ComposedAirspaceState that, final selveria.cfmu.common.em.engine.DeltaContext context) {
		java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = super.deltaAttributes(that, context);
		// The cast assumes that any policy stored under this type id is a ClassDeltaPolicy.
		final selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
		deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._composedAirspaces.delta(_composedAirspaces, that._composedAirspaces, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.composedAirspaces)) {
				final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.composedAirspaces);
				deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._composedAirspaces.delta(_composedAirspaces, that._composedAirspaces, algorithm, context));
			}
		}
		return deltas;
	}
	
	
	/**
	 * Extends the parent's engine with the attribute engine for composedAirspaces.
	 */
	public static class Engine extends selveria.cfmu.cua.domain.env.as.AirspaceState.Engine {
		
		/**
		 * Shared singleton, built with both the abstract and the final flag set to false.
		 */
		public static final ComposedAirspaceState.Engine instance = new ComposedAirspaceState.Engine(ComposedAirspaceState.class, false, false);
		
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
	
		/**
		 * Stays null until initialise assigns it.
		 */
		public AttributeEngine<ComposedAirspaceState.Attributes> _composedAirspaces;
		
		@Override
		protected void initialise() {
			// The parent's engines are set up before this attribute's engine.
			super.initialise();
			
			// This set and the two maps below stay empty, so the attribute is given no
			// context-specific engines, optionality or affecting contexts.
			final java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// Array engine whose elements are handled by a ClassTypeEngine over
			// EnvObjectHeader.Engine.instance.
			final TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false,
				new ClassTypeEngine(selveria.cfmu.airspace.iem.EnvObjectHeader.Engine.instance)
			);
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
			// Binds the composedAirspaces attribute key to the default array engine and the empty
			// contextual collections.
			_composedAirspaces = new selveria.cfmu.common.em.engine.AttributeEngine<ComposedAirspaceState.Attributes>(ComposedAirspaceState.Attributes.composedAirspaces, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
		}
		
		@Override
		public ComposedAirspaceState create() {
			return new ComposedAirspaceState();
		}
		
	}

}
