/*
 * A reply model object with no attributes of its own: equality, validation, copying and delta
 * computation each defer to the superclass and then only check or keep this class's type. validate
 * and delta cache their results in the context passed in, keyed by the object or by an identity
 * pair of objects, so shared or cyclic references are handled once per context. The nested Engine
 * holds one shared instance whose create method gives empty objects.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class DbrTowerTaxiMod extends Reply {
	private static final long serialVersionUID = 1l;
	public static final String TYPE_ID = "_atfcm_DbrTowerTaxiMod";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * Answers TYPE_ID when asked for this class or its direct superclass Reply;
	 * typeId(Reply.class) therefore gives "_atfcm_DbrTowerTaxiMod", while any other class is
	 * resolved by the superclass.
	 */
	public String typeId(Class<?> invokerClass) {
		return invokerClass == DbrTowerTaxiMod.class || invokerClass == DbrTowerTaxiMod.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
	}

	/**
	 * Names timeStamp and error, neither of which is a field declared in this class; every
	 * constant reports support for any version.
	 */
	public enum Attributes implements Versioned {
		timeStamp,
		error;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public DbrTowerTaxiMod() {
		super();
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	// Class hashcode
	public int hashCode() {
		// There are no own fields, so the superclass hash is returned unchanged.
		int _hashCode_ = super.hashCode();
		return _hashCode_;
	}

	// Class copy
	public DbrTowerTaxiMod copy() {
		// Each call starts a fresh IEM copy context, and the cast holds because deepCopy always
		// builds this class.
		return (DbrTowerTaxiMod) this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
		// Identity short-circuits; otherwise the superclass comparison must pass before the type
		// check, and instanceof also accepts subclasses.
		boolean _equals_ = this == that;
		if (!_equals_) {
			if (super.deepEquals(that, context)) {
				_equals_ = (that instanceof DbrTowerTaxiMod);
			}
		}
		return _equals_;
	}

	// Class validation
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError validationError = null;
		// Marking the object visited before validating means a reference cycle back to it takes
		// this cached branch instead of recursing; the result, even null, is then stored.
		if (context.wasVisited(this)) {
			validationError = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			validationError = validateClass(context, version);
			context.setVisitedDetails(this, validationError);
		}
		return validationError;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Super
		ClassTypeValidationError superValidationError = super.validateClass(context, version);
		// Attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// Aggregations
		String[] emElementErrorsStr = null;

		// Validation errors
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		// Merges the superclass errors with this class's attribute errors under this type id;
		// aggregation errors and extra error maps are passed as null.
		return ClassTypeEngine.add(this.typeId(), superValidationError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> attributeValidationErrorList = null;
		return attributeValidationErrorList;
	}

	// Class copy
	public DbrTowerTaxiMod deepCopy(CopyContext context) {
		// Builds an empty instance first, then lets deepCopyAttributes fill it through the
		// superclass copy.
		DbrTowerTaxiMod object = new DbrTowerTaxiMod();
		deepCopyAttributes(object, context);
		return object;
	}

	protected void deepCopyAttributes(DbrTowerTaxiMod to, CopyContext context) {
		super.deepCopyAttributes(to, context);
	}

	// Class delta
	public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
		ClassTypeDelta classDelta = null;
		// The pair of both references is the visited key, so comparing the same two objects again
		// in one context returns the delta already found.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(identityPair)) {
			classDelta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null counterpart gives only a null delta, left false for this object and right
			// true for the missing one.
			if (that == null) {
				classDelta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				classDelta.setNullDelta(nullDelta);
			} else if (!typeId().equals(that.typeId())) {
				classDelta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				classDelta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltas = deltaAttributes((DbrTowerTaxiMod) that, context);
				// A null attribute list leaves the result null, and only non-null deltas are
				// stored as visited details.
				if (attributeDeltas != null) {
					classDelta = new ClassTypeDelta();
					classDelta.setTypeId(typeId());
					AttributeDelta[] attributeDeltasArray = new AttributeDelta[attributeDeltas.size()];
					attributeDeltas.toArray(attributeDeltasArray);
					classDelta.setAttributeDeltas(attributeDeltasArray);
				}
			}
			if (classDelta != null) {
				context.setVisitedDetails(identityPair, classDelta);
			}
		}
		return classDelta;
	}

	protected List<AttributeDelta> deltaAttributes(DbrTowerTaxiMod that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		return deltas;
	}

	public static class Engine extends Reply.Engine {
		/**
		 * Single shared engine for this concrete class, flagged neither abstract nor final.
		 */
		public static final Engine instance = new Engine(DbrTowerTaxiMod.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();
			// nothing to do
		}

		public DbrTowerTaxiMod create() {
			return new DbrTowerTaxiMod();
		}
	}
}
