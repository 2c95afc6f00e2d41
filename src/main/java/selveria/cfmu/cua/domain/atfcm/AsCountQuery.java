/*
 * Extends CountQuery with two attributes: an airspace identifier string and a counts calculation
 * type. Both go through the model engine for equality, validation, copying and delta computation.
 * Every operation runs the superclass step first and then handles the two fields in a fixed order,
 * airspace id first, through the attribute engines on the shared Engine.instance.
 * Engine.initialise builds a typedef engine over AirspaceIdEngine for the string and an enum
 * engine over CountsCalculationType's engine for the type, and both attribute engines are null
 * until it runs. Validation and delta cache results per visited object or pair in their contexts.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 *<p>
 * <b>Description:</b> Model of an AsCountQuery.
 * </p>
 */
public class AsCountQuery extends CountQuery {
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId and used as the key for this class's ClassDeltaPolicy in deltaAttributes.
	 */
	public static final String TYPE_ID = "_atfcm_AsCountQuery";

	/**
	 * Plain string, checked only through the typedef engine built on AirspaceIdEngine during
	 * validation; the setter stores any value, null included.
	 */
	private String _airspaceId;
	private CountsCalculationType _countsCalculationType;

	public AsCountQuery() {

	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		// This class or its direct superclass CountQuery as invoker yields TYPE_ID; every other
		// invoker is resolved by CountQuery.
		if (invokerClass == AsCountQuery.class || invokerClass == AsCountQuery.class.getSuperclass()) {
			return TYPE_ID;
		} else {
			return super.typeId(invokerClass);
		}

	}

	public void setAirspaceId(String value) {
		_airspaceId = value;
	}

	public String getAirspaceId() {
		return _airspaceId;
	}
	
	public void setCountsCalculationType(CountsCalculationType type)
	{
		_countsCalculationType = type;
	}
	
	public CountsCalculationType getCountsCalculationType()
	{
		return _countsCalculationType;
	}

	
	/**
	 * Keys that a ClassDeltaPolicy uses to select attributes in deltaAttributes; each constant
	 * claims support for all versions.
	 */
	public enum Attributes implements Versioned {
		airspaceId, countsCalculationType;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/**
	 * The version argument is unused, so the answer is true for any version.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	@Override
	public int hashCode() {
		// Neither added field contributes to the hash, so instances that differ only in airspace
		// id or calculation type hash alike.
		int code = super.hashCode();		
		return code;
	}

	public AsCountQuery copy() {
		// Deep copy with a new IEM CopyContext.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
		// After identity and superclass equality, both fields must match. The && stops early, so
		// the calculation type is compared only when the airspace ids are equal.
		boolean equals = (this == other);
		if (!equals) {
			if (super.deepEquals(other, context) && other instanceof AsCountQuery) {
				AsCountQuery that = (AsCountQuery) other;
				equals = (Engine.instance._airspaceId.deepEquals(_airspaceId, that._airspaceId, context) &&
						 Engine.instance._countsCalculationType.deepEquals(_countsCalculationType, that._countsCalculationType, context));
			}
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The object is marked visited before validateClass runs, so a re-entrant call during its
		// own validation reads whatever details are stored at that point instead of recursing.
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
		// Merges the superclass error with this class's attribute errors under this typeId;
		// element-level and named error collections are passed as null.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// Errors are accumulated in field order, airspace id then calculation type, starting from
		// a null list.
		errors = AttributeEngine
				.add(errors, Engine.instance._airspaceId.validate(_airspaceId, context, version));
		
		errors = AttributeEngine
				.add(errors, Engine.instance._countsCalculationType.validate(_countsCalculationType, context, version));
		return errors;
	}

	public AsCountQuery deepCopy(CopyContext context) {
		// A new instance is filled by deepCopyAttributes, inherited attributes first.
		AsCountQuery copy = new AsCountQuery();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AsCountQuery copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// Both fields are copied through their attribute engines and the casts restore the field
		// types; the shared context is passed on.
		copy._airspaceId = (String) Engine.instance._airspaceId.deepCopy(_airspaceId, context);
		copy._countsCalculationType = (CountsCalculationType) Engine.instance._countsCalculationType.deepCopy(_countsCalculationType, context);
	}

	public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The cache key is the ordered (this, other) pair, so the same pair met again during
		// recursion returns the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A null other produces only a null difference, with left FALSE and right TRUE.
			if (other == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!(typeId().equals(other.typeId()))) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(other.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {

				// Reached only when the type ids match; the cast relies on that.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AsCountQuery) other, context);

				// A null list from deltaAttributes leaves delta null, and the check below then
				// skips caching.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);

					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(AsCountQuery that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// With no policy for TYPE_ID, both attributes are compared with their default algorithms.
		// With a policy, each attribute is compared only if the policy contains it, using the
		// algorithm the policy gives for it.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas,
					Engine.instance._airspaceId.delta(_airspaceId, that._airspaceId, context));
			
			deltas = AttributeEngine.add(deltas,
					Engine.instance._countsCalculationType.delta(_countsCalculationType, that._countsCalculationType, context));
			
		} else {

			// For example, a policy containing only countsCalculationType skips this block, so
			// airspace id differences never appear in the result.
			if (classPolicy.containsAttribute(Attributes.airspaceId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceId);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._airspaceId.delta(_airspaceId, that._airspaceId, algorithm, context));
			}
			
			if (classPolicy.containsAttribute(Attributes.countsCalculationType)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countsCalculationType);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._countsCalculationType.delta(_countsCalculationType, that._countsCalculationType, algorithm, context));
			}

		}
		return deltas;
	}

	public static class Engine extends CountQuery.Engine {
		/**
		 * Singleton built for this concrete class, marked neither abstract nor final, and read by
		 * every instance method above.
		 */
		public static final Engine instance = new Engine(AsCountQuery.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Both are set in initialise and are null before it runs.
		 */
		public AttributeEngine<Attributes> _airspaceId;
		public AttributeEngine<Attributes> _countsCalculationType;

		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			// The airspace id is handled as a typedef over AirspaceIdEngine; the empty contextual
			// maps mean the same engine and presence rules apply in every context.
			TypeEngine defaultEngine = new TypedefTypeEngine(
					AirspaceIdEngine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();

			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			this._airspaceId = new AttributeEngine<Attributes>(Attributes.airspaceId, false, defaultEngine,
					contextualEngines, contextualOptionality, affectingContexts);
			
			
			// The defaultEngine variable is reused and new empty maps are created for the second
			// attribute, but the same affectingContexts set is passed to both attribute engines.
			defaultEngine = new EnumTypeEngine(
					CountsCalculationType.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();

			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			this._countsCalculationType = new AttributeEngine<Attributes>(Attributes.countsCalculationType, false, defaultEngine,
					contextualEngines, contextualOptionality, affectingContexts);

		}

		/**
		 * Returns an empty instance with both fields unset.
		 */
		public AsCountQuery create() {
			return new AsCountQuery();
		}
	}
}
