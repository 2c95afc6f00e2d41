/*
 * Models a flow condition that holds an array of HSPTFlowCondition elements and gives it the
 * exchange model's copy, equality, validation and delta operations. Each operation first runs the
 * FlowCondition version and then handles the single conditions attribute through the shared
 * Engine.instance. Engine.instance's initialise builds an array engine whose elements are
 * class-typed HSPTFlowCondition values. Validation and delta record each visited object or object
 * pair in their context, so a shared or cyclic reference is processed once. The delta result can
 * be narrowed by a ClassDeltaPolicy registered under TYPE_ID.
 */
package selveria.cfmu.cua.domain.env.map;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class HSPTFlowConditions extends FlowCondition {
		
	private static final long serialVersionUID = 1L;
	/**
	 * Type id returned by typeId and used as the key when looking up this class's delta policy.
	 */
	public final static String TYPE_ID = "_env_map_HSPTFlowConditions";


	/**
	 * Only attribute added by this class. It may be null and is compared, copied, validated and
	 * diffed through Engine.instance._conditions rather than directly.
	 */
	private HSPTFlowCondition[] _conditions;
	
	public HSPTFlowConditions() {
		//empty constructor
	}
	
	@Override
	public String typeId() {
		return TYPE_ID;
	}
	@Override
	public Object deltaId() {
		// The object itself is its delta identity, so deltas pair objects by reference.
		return this;
	}
	@Override
	public String typeId(Class<?> invokerClass) {
		// Answers TYPE_ID when asked by this class or by its direct superclass; any other invoker
		// gets whatever FlowCondition answers.
		if (invokerClass == HSPTFlowConditions.class ||
				invokerClass == HSPTFlowConditions.class.getSuperclass()) {
			return TYPE_ID;
		}
		return super.typeId(invokerClass);
	}
	
	public void setConditions(HSPTFlowCondition[] _conditions) {
		// Stores the caller's array reference as it is, so later changes the caller makes to that
		// array show up here.
		this._conditions = _conditions;
	}
	
	public HSPTFlowCondition[] getConditions() {
		return this._conditions;
	}
	
	@Override
	public int hashCode() {
		// Only the superclass hash is used; the conditions array does not contribute to it.
		int code = super.hashCode();
		return code;
	}
	
	
	/* CMO FUNCTIONS */
	@Override
	public HSPTFlowConditions copy() {
		// Deep copy in the IEM exchange model with a fresh CopyContext.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		// Besides identity, equality needs the superclass attributes to match, o to be an
		// HSPTFlowConditions, and the two arrays to match according to the attribute engine.
		if (!equals && super.deepEquals(o, context) && o instanceof HSPTFlowConditions) {
			HSPTFlowConditions that = (HSPTFlowConditions)o;
			/* attributes */
			equals = Engine.instance._conditions.deepEquals(this._conditions, that._conditions, context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The visited mark is set before validateClass runs, so a reference that leads back to
		// this object during validation does not recurse again. A later visit returns the stored
		// result.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// super
		ClassTypeValidationError error = super.validateClass(context, version);

		// attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// additional constraints
		String[] emElementErrorsStr = null;

		Map<String, List<ValidationError>>  validationErrorsStr = null;

		// Merges the superclass error, the attribute errors and the two null extra-constraint
		// inputs into one error for TYPE_ID.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// The conditions array is validated by its attribute engine for the given version, and the
		// result is folded into the list.
		errors = AttributeEngine.add(errors, Engine.instance._conditions.validate(this._conditions, context, version));
		return errors;
	}

	@Override
	public HSPTFlowConditions deepCopy(CopyContext context) {
		HSPTFlowConditions copy = new HSPTFlowConditions();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(HSPTFlowConditions copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// Superclass attributes are copied first. The array is then copied by the engine with the
		// same context and cast back to the element array type.
		copy._conditions = (HSPTFlowCondition[])Engine.instance._conditions.deepCopy(this._conditions, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// Each (this, o) pair is diffed once per context; a repeat returns the stored delta.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			if (o == null) {
				// left is present, right is null
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// Left FALSE and right TRUE record that this side is present and the other side is
				// null.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				// left and right are non-null and their type ids are different
				delta = new ClassTypeDelta();
				// When the type ids differ, the two ids are recorded and the attributes are not
				// compared.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// left and right are non-null, have the same type id, so we compare the objects
				List<AttributeDelta> attributeDeltaList = deltaAttributes((HSPTFlowConditions)o, context);
				// A null list means no attribute differed, so delta stays null and the caller sees
				// no change.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as details; an equal pair is still marked visited.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(HSPTFlowConditions that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// With no policy for TYPE_ID, conditions is diffed with its default algorithm. With a
		// policy, it is diffed only if the policy lists it, using the policy's algorithm, and is
		// otherwise left out. Superclass deltas always come first.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._conditions.delta(this._conditions, that._conditions, context));
		}
		else {
			if (classPolicy.containsAttribute(HSPTFlowConditions.Attributes.conditions)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(HSPTFlowConditions.Attributes.conditions);
				deltas = AttributeEngine.add(deltas, Engine.instance._conditions.delta(this._conditions, that._conditions, algorithm, context));
			}
		}
		return deltas;
	}

	/*==============================================================*/
	/*                        SUPPORT CLASSES                       */
	/*==============================================================*/
	
	public static enum Attributes implements Versioned {
		/**
		 * Attribute keys that delta policies name; every key is supported by every version.
		 */
		conditions;


		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
		
	};
	
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public static class Engine extends FlowCondition.Engine {
		
		/**
		 * Singleton engine created with both the abstract and the final flag set to false.
		 */
		public static final Engine instance = new Engine(HSPTFlowConditions.class, false, false);
		
		public AttributeEngine<Attributes> _conditions;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();

			// These are passed empty, so no context-specific engine or optionality is registered
			// for conditions.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			// Array engine whose elements are handled by a class engine over
			// HSPTFlowCondition.Engine.instance.
			@SuppressWarnings("unchecked")
			TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
					new ClassTypeEngine(HSPTFlowCondition.Engine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_conditions = new AttributeEngine<Attributes>(Attributes.conditions, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		@Override
		public HSPTFlowConditions create() {
			// Returns a new empty instance, the same as the no-argument constructor.
			return new HSPTFlowConditions();
		}
	}
}
