/*
 * An aerodrome point on a four-dimensional trajectory that adds one ICAO identifier string to what
 * FourDimensionalTrajectoryPoint carries. It wires that field into the model-object operations:
 * deep equality, validation, deep copy and delta computation. Each operation runs the superclass
 * step first, then handles _icaoId through the shared Engine.instance._icaoId attribute engine.
 * That engine is assigned only in Engine.initialise. Validation and delta record visited objects
 * in their context, so a shared or cyclic reference is processed once and its cached result is
 * reused.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.AerodromeICAOId_DataTypeEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FourDimensionalAerodrome extends FourDimensionalTrajectoryPoint {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_flight_shared_FourDimensionalAerodrome";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// The object itself serves as its own delta identity.
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) {
		// Returns TYPE_ID when the invoker is this class or its direct superclass; for example, a
		// call with FourDimensionalTrajectoryPoint.class yields TYPE_ID. Any other invoker is
		// resolved by the superclass.
		return (invokerClass != FourDimensionalAerodrome.class &&
			invokerClass != FourDimensionalAerodrome.class.getSuperclass()) ?
			super.typeId(invokerClass) : TYPE_ID;
	}


	/**
	 * Attribute names used as keys by the attribute engines and by ClassDeltaPolicy. Only icaoId
	 * is handled in this class, and every constant reports support for every version.
	 */
	public enum Attributes implements Versioned {
		point,
		location,
		roles,
		projectedLocation,
		routeSegment,
		weight,
		systemGenerated,
		speedAndLevelAtPoint,
		stayItemAtPoint,
		
		icaoId;
		
		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;	
		}
	}
	
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;	
	}
	
	private String _icaoId;

	public void setIcaoId(String _icaoId) {
		this._icaoId = _icaoId;
	}

	public String getIcaoId() {
		return _icaoId;
	}

	public int hashCode() {
		// _icaoId does not feed the hash, so objects that differ only in ICAO id share a hash
		// code.
		int code = super.hashCode();

		return code;
	}

	public FourDimensionalAerodrome copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);

		if (!equals) {
			// The superclass comparison runs before the type check, so an object of another type
			// that matches on inherited fields is still not equal.
			if (super.deepEquals(o, context) && (o instanceof FourDimensionalAerodrome)) {
				FourDimensionalAerodrome that = (FourDimensionalAerodrome)o;

				equals = Engine.instance._icaoId.deepEquals(_icaoId, that._icaoId, context);
			}
		}
		return equals;
	}

	@SuppressWarnings("unchecked")
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

		// A revisited object returns its cached error. It is marked visited before validateClass
		// runs, so a cycle back to it stops instead of recursing.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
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
		// No element-level or extra validation errors are supplied, so only the superclass error
		// and the attribute errors are merged.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error,
				attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// AttributeEngine.add starts from a null list and returns whatever list results from
		// adding the ICAO id result.
		errors = AttributeEngine.add(errors, Engine.instance._icaoId.validate(_icaoId, context, version));
		return errors;
	}

	public FourDimensionalAerodrome deepCopy(CopyContext context) {
		FourDimensionalAerodrome copy = new FourDimensionalAerodrome();

		// Attributes are copied on top of a fresh instance, inherited attributes first.
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(FourDimensionalAerodrome copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		copy._icaoId = (String) Engine.instance._icaoId.deepCopy(_icaoId, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Pairs are keyed by this object and the other one, so the same comparison reached again
		// returns the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A null counterpart yields a delta holding only the null flag, with left false and
			// right true.
			if (o == null ) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else {

				// When the type ids differ, only the type-id change is reported and no attributes
				// are compared.
				if(!typeId().equals(o.typeId())) {
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				} else {
					List<AttributeDelta> attributeDeltaList = deltaAttributes((FourDimensionalAerodrome)o, context);
					// A null attribute list means no attribute differs, so the delta stays null.
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}

			}

			// Only non-null deltas are cached; a pair with no differences is marked visited with
			// no details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(FourDimensionalAerodrome that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		@SuppressWarnings({"unchecked"})
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		// Without a policy for this type, icaoId is always compared. With a policy, it is compared
		// only when the policy lists it, using the policy's algorithm for it.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(_icaoId, that._icaoId, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.icaoId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoId);
				deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(_icaoId, that._icaoId, algorithm, context));
			}
		}
		return deltas;
	}

	public static class Engine extends FourDimensionalTrajectoryPoint.Engine {
		/**
		 * Shared engine for this concrete type, neither abstract nor final. Its attribute engines
		 * exist only after initialise runs.
		 */
		public static final Engine instance = new Engine(FourDimensionalAerodrome.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		public AttributeEngine<Attributes> _icaoId;

		protected void initialise() {
			super.initialise();

			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// The contextual maps stay empty, so the ICAO data type engine applies under every
			// validation context.
			TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_icaoId = new AttributeEngine<Attributes>(Attributes.icaoId, false, defaultEngine, contextualEngines, contextualOptionality,
					affectingContexts);
		}

		@Override
		public FourDimensionalAerodrome create() {
			return new FourDimensionalAerodrome();
		}
	}

}
