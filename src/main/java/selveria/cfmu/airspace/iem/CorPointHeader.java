/*
 * Models a point header that adds a single ICAO id string to PointHeader, with copy, deep
 * equality, validation and delta comparison layered over the inherited ones. Each operation lets
 * PointHeader handle its part first and then applies Engine.instance._icaoId to the own field.
 * Validation and delta memoise their result per object or object pair in the supplied context, so
 * cycles and repeats reuse earlier work instead of recursing again.
 */
package selveria.cfmu.airspace.iem;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class CorPointHeader extends PointHeader {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId(), used as the delta policy key and compared with the other object's id
	 * in delta.
	 */
	public static final String TYPE_ID = "airspace_CorPointHeader";

	/**
	 * Null until setIcaoId is called; every comparison, copy, check and diff of it goes through
	 * Engine.instance._icaoId.
	 */
	private String _icaoId;

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * Answers TYPE_ID for this class or its direct superclass, PointHeader, and hands any other
	 * invoker class to PointHeader's lookup.
	 */
	public String typeId(Class<?> invokerClass) {
		if (invokerClass == CorPointHeader.class
				|| invokerClass == CorPointHeader.class.getSuperclass()) {
			return TYPE_ID;
		}
		return super.typeId(invokerClass);
	}

	public void setIcaoId(String icaoId) {
		_icaoId = icaoId;
	}

	public String getIcaoId() {
		return _icaoId;
	}

	/**
	 * The ICAO id is not mixed in, so headers differing only in _icaoId share PointHeader's hash.
	 */
	public int hashCode() {
		int hashCode = super.hashCode();
		return hashCode;
	}

	public CorPointHeader copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
		// Same instance is equal at once; otherwise PointHeader's fields must match, then the
		// other must be a CorPointHeader with a matching ICAO id.
		boolean equal = (this == other);
		if (!equal && super.deepEquals(other, context)) {
			if (other instanceof CorPointHeader) {
				CorPointHeader that = (CorPointHeader) other;
				equal = Engine.instance._icaoId.deepEquals(_icaoId, that._icaoId,
						context);
			}
		}
		return equal;
	}

	public ClassTypeValidationError validate(ValidateContext context,
			NMVersion version) {
		ClassTypeValidationError validationError = null;
		// Marking before validateClass lets a cycle back to this object return the stored details
		// instead of validating again.
		if (context.wasVisited(this)) {
			validationError = (ClassTypeValidationError) context
					.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			validationError = validateClass(context, version);
			context.setVisitedDetails(this, validationError);
		}
		return validationError;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context,
			NMVersion version) {
		// Combines PointHeader's error with the ICAO id's attribute errors under this type id;
		// element-level and grouped errors are both null.
		ClassTypeValidationError validationError = super.validateClass(context,
				version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
				context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), validationError,
				attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// The list starts null and gains an entry only through AttributeEngine.add.
		errors = AttributeEngine.add(errors, Engine.instance._icaoId.validate(
				_icaoId, context, version));
		return errors;
	}

	public CorPointHeader deepCopy(CopyContext context) {
		CorPointHeader copy = new CorPointHeader();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(CorPointHeader copy, CopyContext context) {
		// Inherited fields first, then the ICAO id copied by its attribute engine in the same
		// context.
		super.deepCopyAttributes(copy, context);
		copy._icaoId = (String) Engine.instance._icaoId
				.deepCopy(_icaoId, context);
	}

	/**
	 * Example: against a BoundaryPointHeader the result holds only a type-id delta with left
	 * airspace_CorPointHeader and right airspace_BoundaryPointHeader; against another
	 * CorPointHeader with no differing attributes it returns null.
	 */
	public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
		ClassTypeDelta classDelta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
				this, other);
		if (context.wasVisited(identityPair)) {
			classDelta = (ClassTypeDelta) context
					.getVisitedDetails(identityPair);
		} else {
			// Marked before any comparison so a cycle reaching this pair again stops at the
			// visited check.
			context.setVisited(identityPair);
			if (other == null) {
				classDelta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				// Left FALSE and right TRUE record that this side is present and the other null.
				nullDelta.setRight(Boolean.TRUE);
				classDelta.setNullDelta(nullDelta);
			} else if (!typeId().equals(other.typeId())) {
				classDelta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(other.typeId());
				classDelta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes(
						(CorPointHeader) other, context);
				// A null list means nothing differed, so null is returned and nothing is stored
				// for the pair.
				if (attributeDeltaList != null) {
					classDelta = new ClassTypeDelta();
					classDelta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
							.size()];
					attributeDeltaList.toArray(attributeDeltas);
					classDelta.setAttributeDeltas(attributeDeltas);
				}
			}
			if (classDelta != null) {
				context.setVisitedDetails(identityPair, classDelta);
			}
		}
		return classDelta;
	}

	protected List<AttributeDelta> deltaAttributes(CorPointHeader that,
			DeltaContext context) {
		List<AttributeDelta> attributeDeltaList = super.deltaAttributes(that,
				context);
		// With no policy for TYPE_ID the ICAO id is always diffed with its default algorithm; with
		// a policy it is diffed only if listed, using the algorithm the policy gives.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		TypeDeltaAlgorithm algorithm;
		if (classPolicy == null) {
			attributeDeltaList = AttributeEngine.add(attributeDeltaList,
					Engine.instance._icaoId.delta(_icaoId, that._icaoId,
							context));
		} else {
			if (classPolicy.containsAttribute(Attributes.icaoId)) {
				algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.icaoId);
				attributeDeltaList = AttributeEngine.add(attributeDeltaList,
						Engine.instance._icaoId.delta(_icaoId, that._icaoId,
								algorithm, context));
			}
		}
		return attributeDeltaList;
	}

	/**
	 * Policy keys; uuid and uid stand beside icaoId, and each constant is supported in every
	 * version.
	 */
	public enum Attributes implements Versioned {
		uuid, uid, icaoId;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public static final class Engine extends PointHeader.Engine {

		/**
		 * Concrete and final flags match the class; _icaoId stays null until initialise runs.
		 */
		public static final CorPointHeader.Engine instance = new Engine(CorPointHeader.class,
				false, true);

		// attribute engines:
		public AttributeEngine<CorPointHeader.Attributes> _icaoId;

		protected Engine(Class<?> typeClass, boolean isAbstract, boolean isFinal) {
			super(typeClass, isAbstract, isFinal);
		}

		protected void initialise() {
			// Runs first so inherited attribute engines exist; the ICAO id then gets a typedef
			// wrapper over PointICAOIdEngine, the flag false and empty contextual maps.
			super.initialise();
			// attribute engines:
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = new TypedefTypeEngine(
					PointICAOIdEngine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_icaoId = new AttributeEngine<Attributes>(Attributes.icaoId,
					false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
		}

		public CorPointHeader create() {
			return new CorPointHeader();
		}
	}

}
