/*
 * Models a reference location header that adds a business id and an array of NAS codes to the
 * inherited EnvObjectHeader data. It also provides the model operations deep copy, deep equality,
 * validation and delta. Copying, equality, validation and attribute deltas each run the
 * EnvObjectHeader logic first. They then process the two local attributes through the
 * AttributeEngine fields of the singleton Engine.instance. The nasCodes attribute engine is built
 * on an ArrayTypeEngine whose element engine is a typedef over NasCodeEngine. Validation and delta
 * record visited objects or pairs in their context to handle shared and cyclic references.
 */
package selveria.cfmu.airspace.iem;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class ReferenceLocationHeader extends EnvObjectHeader {
	
	private static final long serialVersionUID = 1L;
		
	public static final String TYPE_ID = "airspace_ReferenceLocationHeader"; //$NON-NLS-1$

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		return this;
	}

	/**
	 * TYPE_ID is returned when the invoker is this class or EnvObjectHeader; other classes fall
	 * through to the superclass lookup.
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		if (invokerClass == ReferenceLocationHeader.class
				|| invokerClass == ReferenceLocationHeader.class
						.getSuperclass()) {
			return ReferenceLocationHeader.TYPE_ID;
		}
		return super.typeId(invokerClass);
	}

	private String _businessId;

	/**
	 * The field holds whatever array the setter received, including null.
	 */
	private String[] _nasCodes;

	public ReferenceLocationHeader() {
		super();
	}

	public void setBusinessId(String businessId) {
		_businessId = businessId;
	}

	public String getBusinessId() {
		return _businessId;
	}

	/**
	 * Stores the caller's array itself, not a copy, so later changes to its elements by the caller
	 * show up here; getNasCodes likewise hands out that same array.
	 */
	public void setNasCodes(String[] nasCodes) {
		_nasCodes = nasCodes;
	}

	public String[] getNasCodes() {
		return _nasCodes;
	}

	/**
	 * Only the inherited hash is used; businessId and nasCodes do not affect it.
	 */
	@Override
	public int hashCode() {
		int code = super.hashCode();
		return code;
	}

	/**
	 * Builds a new IEM CopyContext on each call and deep copies through it.
	 */
	@Override
	public ReferenceLocationHeader copy() {
		return (ReferenceLocationHeader) deepCopy(new CopyContext(
				ExchangeModelType.IEM));
	}

	/**
	 * Reference equality wins at once. Otherwise the inherited state must match, and then
	 * businessId and nasCodes are compared through their attribute engines; the second check is
	 * skipped if the first fails. An object of another class that passes the EnvObjectHeader check
	 * still yields false.
	 */
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals) {
			if (!super.deepEquals(o, context)) {
				return false;
			}
			if (o instanceof ReferenceLocationHeader) {
				ReferenceLocationHeader that = (ReferenceLocationHeader) o;
				equals = Engine.instance._businessId.deepEquals(_businessId,
						that._businessId, context)
						&& Engine.instance._nasCodes.deepEquals(_nasCodes,
								that._nasCodes, context);
			}
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context,
			NMVersion version) {
		ClassTypeValidationError error = null;
		// Reuse the result of an earlier visit to cope with cyclic graphs
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked as visited before validateClass runs, so any path leading back
			// here during validation reads the cached entry rather than recursing.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context,
			NMVersion version) {
		// The EnvObjectHeader error and the local attribute errors are merged under TYPE_ID; this
		// level contributes no element or keyed errors.
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
				context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error,
				attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	/**
	 * Begins with null and adds the businessId result, then the nasCodes result, via
	 * AttributeEngine.add.
	 */
	private List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(
				errors,
				Engine.instance._businessId.validate(_businessId, context,
						version));
		errors = AttributeEngine.add(
				errors,
				Engine.instance._nasCodes.validate(_nasCodes, context, version));
		return errors;
	}

	/**
	 * The fresh instance receives inherited state first, then the two local attributes.
	 */
	public ReferenceLocationHeader deepCopy(CopyContext context) {
		ReferenceLocationHeader copy = new ReferenceLocationHeader();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(ReferenceLocationHeader copy,
			CopyContext context) {
		super.deepCopyAttributes(copy, context);
		copy._businessId = (String) Engine.instance._businessId.deepCopy(_businessId,
				context);
		copy._nasCodes = (String[]) Engine.instance._nasCodes
				.deepCopy(_nasCodes, context);
	}

	/**
	 * Returns null when o has the same type and deltaAttributes gives no list. Otherwise it
	 * returns a ClassTypeDelta for a null counterpart, a type change or attribute changes. The
	 * result is remembered for the identity pair only when it is not null.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
				this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null o gives a null delta with left FALSE and right TRUE, as this side exists and
			// the other does not.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// Only the type change is recorded; with a RadarPointHeader as o this is
				// airspace_ReferenceLocationHeader against airspace_RadarPointHeader.
				delta = new ClassTypeDelta();

				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The cast relies on the type id check just above.
				List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes(
						(ReferenceLocationHeader) o, context);
				// The list is copied into an array of the same size before it is attached to the
				// delta.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList
							.size()];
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

	/**
	 * Local deltas are appended after those from EnvObjectHeader.
	 */
	protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(
			ReferenceLocationHeader o, DeltaContext context) {
		List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = super
				.deltaAttributes(o, context);
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
				.getPolicy(ReferenceLocationHeader.TYPE_ID);
		// Without a class policy every attribute is compared
		if (classPolicy == null) {
			deltas = AttributeEngine
					.add(deltas, Engine.instance._businessId.delta(_businessId,
							o._businessId, context));
			deltas = AttributeEngine.add(deltas,
					Engine.instance._nasCodes.delta(_nasCodes, o._nasCodes,
							context));
		} else {
			// A policy restricts the comparison to the attributes it names, using the algorithm it
			// assigns to each; one that lists only nasCodes never compares businessId.
			if (classPolicy.containsAttribute(Attributes.businessId)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.businessId);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._businessId.delta(_businessId,
								o._businessId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.nasCodes)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.nasCodes);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._nasCodes.delta(_nasCodes,
								o._nasCodes, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * Attribute keys for delta policies: uuid and uid besides the two local ones; each is
	 * supported in every NMVersion.
	 */
	public enum Attributes implements Versioned {

		uuid, uid, businessId, nasCodes;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Static holder of the attribute engines used by the instance methods; its fields are null
	 * until initialise assigns them.
	 */
	public static final class Engine extends
			EnvObjectHeader.Engine {

		public static final ReferenceLocationHeader.Engine instance = new ReferenceLocationHeader.Engine(
				ReferenceLocationHeader.class, false, true);

		public AttributeEngine<Attributes> _businessId;
		public AttributeEngine<Attributes> _nasCodes;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// Super initialisation comes first. Both attribute engines share one affectingContexts
			// set but receive separate, empty contextual maps.
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = null;
			Map<ValidationContext, TypeEngine> contextualEngines = null;
			Map<ValidationContext, AttributePresence> contextualOptionality = null;
			// businessId is a typedef over ReferenceLocationIdEngine and is built with the second
			// argument false, unlike nasCodes.
			defaultEngine = new TypedefTypeEngine(
					ReferenceLocationIdEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_businessId = new AttributeEngine<Attributes>(Attributes.businessId,
					false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			// nasCodes uses an ArrayTypeEngine whose first six arguments are null or false and
			// whose element engine is a typedef over NasCodeEngine.
			defaultEngine = new ArrayTypeEngine(null, null, false, false,
					false, false, new TypedefTypeEngine(NasCodeEngine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_nasCodes = new AttributeEngine<Attributes>(Attributes.nasCodes,
					true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
		}

		/**
		 * Returns a new blank header with both local attributes null.
		 */
		@Override
		public ReferenceLocationHeader create() {
			return new ReferenceLocationHeader();
		}
	}
}
