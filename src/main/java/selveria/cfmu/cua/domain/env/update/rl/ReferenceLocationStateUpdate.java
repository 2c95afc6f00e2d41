/*
 * Represents a state update for a reference location that adds a flows attribute to what the
 * superclass carries. Equality, copying, validation and delta each handle the superclass part
 * first, then pass the flows field to the attribute engine held by the static Engine singleton.
 * Validation and delta record each visited object or object pair in their context, so a graph that
 * shares objects or loops back is processed once. The engine's _flows is assigned only in
 * Engine.initialise, so these methods depend on that having run.
 */
package selveria.cfmu.cua.domain.env.update.rl;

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
import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ReferenceLocationStateUpdate extends EnvObjectStateUpdate {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId() and used as the key when looking up a delta policy for this class.
	 */
	public static final String TYPE_ID = "_env_update_rl_ReferenceLocationStateUpdate";

	/**
	 * Every constant reports support for any version, so no attribute is excluded by version.
	 */
	public enum Attributes implements Versioned {
		period,
		flows;
		
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	private EnvObjectRefArrayUpdate _flows;

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// The delta identity is this very instance, not a value derived from its fields.
		return this;
	}

	public String typeId(Class<?> invokerClass) {

		String result;
		// Answers TYPE_ID when called from this class or its direct superclass, for example
		// EnvObjectStateUpdate.class; any other invoker gets the superclass answer.
		if (ReferenceLocationStateUpdate.class == invokerClass || ReferenceLocationStateUpdate.class.getSuperclass() == invokerClass) {
			result = TYPE_ID;
		} else {
			result = super.typeId(invokerClass);
		}
		return result;
	}

	
	/**
	 * Set Flows
	 *
	 * @param flows
	 */
	public void setFlows(final EnvObjectRefArrayUpdate flows) {
		this._flows = flows;
	}

	/**
	 * Get Flows
	 *
	 * @return flows
	 */
	public EnvObjectRefArrayUpdate getFlows() {
		return _flows;
	}
	
	
	
	@Override
	public int hashCode() {
		
		// Flows is not mixed in, so two instances that differ only in flows hash alike.
		int code = super.hashCode();
		return code;
	}

	@Override
	public ReferenceLocationStateUpdate copy() {
		// A new IEM copy context is created on each call, so nothing is shared with other copies.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		
		// Identity short-circuits the comparison, including comparing an object with itself.
		boolean equals = this == o;
		if (!equals) {
			// The superclass comparison runs before the type check, and flows is compared only
			// when both pass.
			if (super.deepEquals(o, context) && (o instanceof ReferenceLocationStateUpdate)) {
				ReferenceLocationStateUpdate that = (ReferenceLocationStateUpdate) o;

				equals =
						ReferenceLocationStateUpdate.Engine.instance._flows.deepEquals(this._flows, that._flows, context);
			}
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		
		ClassTypeValidationError error = null;
		// A revisit returns the cached error instead of validating again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marked visited before validating so that a loop back to this object stops.
			context.setVisited(this);
			
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class adds no element errors or keyed errors, so both are passed as null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		
		List<AttributeValidationError> result = null;
		// The list starts as null and AttributeEngine.add merges in whatever error flows
		// validation returns.
		result = AttributeEngine.add(result, Engine.instance._flows.validate(_flows, context, version));
		return result;
	}

	@Override
	public ReferenceLocationStateUpdate deepCopy(CopyContext context) {
		
		ReferenceLocationStateUpdate copy = new ReferenceLocationStateUpdate();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(ReferenceLocationStateUpdate copy, CopyContext context)
	{
		// Superclass attributes are copied first, then flows through the engine using the same
		// context.
		super.deepCopyAttributes(copy, context);
		
		copy._flows = (EnvObjectRefArrayUpdate) Engine.instance._flows.deepCopy(this._flows, context);
	}


	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

		ClassTypeDelta delta = null;

		// The visited key combines both objects, so the same left object compared with a different
		// right object counts as a new visit.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);

			// Comparing with null yields a delta whose null part runs from false on this side to
			// true on the other.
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
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ReferenceLocationStateUpdate) o, context);
								
				// A null list means no attribute differs, so the delta stays null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// A null delta is not stored, so a revisit of an equal pair reads details that were
			// never set.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(ReferenceLocationStateUpdate that, DeltaContext context) {
		
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);		
		
		// With no policy for this type, flows is always compared with the default algorithm. With
		// a policy, flows is compared only if the policy lists it, and then with the algorithm the
		// policy gives.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._flows.delta(this._flows, that._flows, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.flows)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flows);
				deltas = AttributeEngine.add(deltas, Engine.instance._flows.delta(this._flows, that._flows, algorithm, context));
			}
		}
		return deltas;
	}

	// meta data
	public static class Engine extends EnvObjectStateUpdate.Engine {

		/**
		 * Shared singleton describing this type as neither abstract nor final.
		 */
		public final static ReferenceLocationStateUpdate.Engine instance = new ReferenceLocationStateUpdate.Engine(ReferenceLocationStateUpdate.class, false, false);

		public AttributeEngine<ReferenceLocationStateUpdate.Attributes> _flows;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
				
		@Override
		protected void initialise() {

			super.initialise();

			// The affecting contexts and contextual maps stay empty, so flows uses the default
			// engine in every validation context.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = null;
			{
				// Flows values are handled by a class engine built on the EnvObjectRefArrayUpdate
				// engine.
				defaultEngine = new ClassTypeEngine(EnvObjectRefArrayUpdate.Engine.instance);
			}			
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			{
				_flows = new  AttributeEngine<ReferenceLocationStateUpdate.Attributes>(ReferenceLocationStateUpdate.Attributes.flows, true,  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}			
		}
		
		@Override
		public ReferenceLocationStateUpdate create() {
			// Returns a new, empty instance with flows unset.
			return new ReferenceLocationStateUpdate();
		}
	}	
}
