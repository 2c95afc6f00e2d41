/*
 * Holds a reference location's state: the inherited env-object attributes plus two arrays of
 * object headers, one for flows and one for traffic volumes. It supports deep copy, deep equality,
 * validation and delta computation. Each operation runs the superclass step first, then passes the
 * two arrays to the attribute engines held by the singleton Engine, so those engines must already
 * be built by Engine.initialise. Validation and delta record visits in their context, so an
 * object, or a pair of objects, is processed once and a later visit reuses the stored result.
 */
package selveria.cfmu.cua.domain.env.rl;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.cua.domain.env.EnvObjectState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ReferenceLocationState extends EnvObjectState
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_env_rl_ReferenceLocationState";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) {
		// Both this class and its direct superclass as invoker map to TYPE_ID; any other invoker,
		// such as a class further up the hierarchy, gets the superclass's mapping.
		if (invokerClass == ReferenceLocationState.class || invokerClass==ReferenceLocationState.class.getSuperclass()) {
			return TYPE_ID;
		} else {
			return super.typeId(invokerClass);
		}
	}

	/**
	 * Both arrays stay null until set, and the setters store the caller's array reference as
	 * given.
	 */
	private EnvObjectHeader[] _trafficVolumes;
	private EnvObjectHeader[] _flows;

	public void setFlows(EnvObjectHeader[] _flows) {
		this._flows = _flows;
	}

	public EnvObjectHeader[] getFlows() {
		return _flows;
	}

	public void setTrafficVolumes(EnvObjectHeader[] _trafficVolumes) {
		this._trafficVolumes = _trafficVolumes;
	}

	public EnvObjectHeader[] getTrafficVolumes() {
		return _trafficVolumes;
	}

	// Defines the set of valid attributes
	public enum Attributes implements Versioned
	{
		period,
		flows,
		trafficVolumes;

		/**
		 * Every constant reports support for any version, so no attribute is filtered out by
		 * version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	@Override
	public int hashCode() {
		// Only the superclass hash is used, so two states that differ only in their flows or
		// traffic volumes get the same hash code.
		int code = super.hashCode();
		return code;
	}

	@Override
	public ReferenceLocationState copy() {
		// The copy runs under an IEM exchange-model context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// An identical reference is equal at once; otherwise the superclass must agree, the other
		// object must be a ReferenceLocationState, and both arrays must match under the same
		// equality context.
		boolean equals = this == o;
		if (!equals) {
			if (super.deepEquals(o, context) && o instanceof ReferenceLocationState) {
				ReferenceLocationState that = (ReferenceLocationState) o;
				equals = Engine.instance._flows.deepEquals(_flows, that._flows, context)
						&& Engine.instance._trafficVolumes.deepEquals(_trafficVolumes, that._trafficVolumes, context);
			}
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The object is marked visited before validateClass runs, so a reference that loops back
		// here during validation stops instead of recursing, and a later visit returns the stored
		// error, which may be null.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// The superclass error and this class's attribute errors are merged under this typeId; no
		// element-level or keyed errors are added here.
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// The list starts null and is passed through AttributeEngine.add, whose return value is
		// carried forward for the next attribute.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._flows.validate(_flows, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._trafficVolumes.validate(_trafficVolumes, context, version));
		return errors;
	}

	@Override
	public ReferenceLocationState deepCopy(CopyContext context) {
		ReferenceLocationState copy = new ReferenceLocationState();
		// The copy starts empty and is filled by deepCopyAttributes, which copies the superclass
		// attributes before the two arrays, all with the same context.
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(ReferenceLocationState copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		copy._flows = (EnvObjectHeader[]) Engine.instance._flows.deepCopy(_flows, context);
		copy._trafficVolumes = (EnvObjectHeader[]) Engine.instance._trafficVolumes.deepCopy(_trafficVolumes, context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Visits are keyed on the ordered pair (this, o), so comparing the same two objects again
		// reuses the earlier result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other side is recorded as a null delta with left false and right true: this
			// side present, the other absent.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ReferenceLocationState)o, context);

				// A null attribute list means no differences were found, so the delta stays null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are stored as visit details; a pair found equal is marked
			// visited without details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}

		}

		return delta;
	}

	@SuppressWarnings("unchecked")
	protected List<AttributeDelta> deltaAttributes(ReferenceLocationState that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// With no policy registered for TYPE_ID, both arrays are compared with the default
		// algorithm. With a policy, only the attributes it lists are compared, each with its own
		// algorithm. For example, a policy that lists only flows ignores any change in traffic
		// volumes.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._flows.delta(_flows, that._flows, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumes.delta(_trafficVolumes, that._trafficVolumes, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.flows)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flows);
				deltas = AttributeEngine.add(deltas, Engine.instance._flows.delta(_flows, that._flows, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.trafficVolumes)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumes);
				deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumes.delta(_trafficVolumes, that._trafficVolumes, algorithm, context));
			}
		}

		return deltas;
	}

	public static class Engine extends EnvObjectState.Engine
	{
		/**
		 * The single shared engine is built for a type that is neither abstract nor final.
		 */
		public static final Engine instance = new Engine(ReferenceLocationState.class, false, false);

		public AttributeEngine<Attributes> _flows;
		public AttributeEngine<Attributes> _trafficVolumes;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		protected void initialise() {
			super.initialise();
			// add engines for IEM attributes
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false, 
					new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.airspace.iem.EnvObjectHeader.Engine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_flows = new AttributeEngine(Attributes.flows, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			TypeEngine defaultEngine1 = new ArrayTypeEngine(null,null,false,false,false,false, 
					new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.airspace.iem.EnvObjectHeader.Engine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence>  contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
			_trafficVolumes = new AttributeEngine(Attributes.trafficVolumes, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
		}

		@Override
		public ReferenceLocationState create() {
			// Returns a new state with no attributes set.
			return new ReferenceLocationState();
		}
	}
}
