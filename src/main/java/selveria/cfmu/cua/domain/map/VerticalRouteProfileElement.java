/*
 * Holds one profile element as a record of a string, a boolean, a location reference, two DateTime
 * values, four int values, an array of flight band elements and a second boolean, and gives it
 * equality, validation, deep copy and delta comparison for the exchange model. Each primitive
 * field has a companion flag that marks it as absent, so a missing int or boolean can be told
 * apart from 0 or false. Every whole-object operation walks the fields in one fixed order and
 * hands each field to its own AttributeEngine, held by the static Engine singleton. Validation and
 * delta results are stored in the caller's context, so an object reached twice in one run is
 * processed only once.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Adding a field means adding an Attributes constant, an Engine field and its initialise block,
 * and a matching step in each of deepEquals, validateAttributes, deepCopyAttributes and
 * deltaAttributes, because each walks the fields by hand.
 */
public class VerticalRouteProfileElement implements ModelClass{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Returned by typeId and used as the key when deltaAttributes looks up a class delta policy,
	 * so changing it changes which policy applies.
	 */
	public static final String TYPE_ID = "_map_VerticalRouteProfileElement";

	private String _bid;

	private boolean _dct;

	/**
	 * Starts as true, so a new instance reports dct as absent until setDct is called; every other
	 * primitive flag below follows the same rule.
	 */
	private boolean _dctNull = true;

	private EnvReferenceLocationId _refLocId;

	private DateTime _entryTime;

	private DateTime _exitTime;

	private int _entryDistanceNm;

	private boolean _entryDistanceNmNull = true;

	private int _exitDistanceNm;

	private boolean _exitDistanceNmNull = true;

	private int _entryFl;

	private boolean _entryFlNull = true;

	private int _exitFl;

	private boolean _exitFlNull = true;

	/**
	 * The setter and getter pass this array reference through unchanged, so changes made through
	 * either reference show up in this object.
	 */
	private VerticalRouteProfileFlightBandElement[] _flightBands;

	private boolean _confirmed;

	private boolean _confirmedNull = true;

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta identity, so two distinct instances with equal fields
	 * still have different delta ids.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoking class is ignored; the answer is always TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	public void setBid(String _bid) {
		this._bid = _bid;
	}

	public String getBid() {
		return _bid;
	}

	/**
	 * Storing a value also clears the absence flag, and this is the only way to clear it.
	 */
	public void setDct(boolean _dct) {
		this._dct = _dct;
		this._dctNull = false;
	}

	/**
	 * An absent value raises an exception rather than returning false, so callers should check
	 * isDctNull first.
	 */
	public boolean getDct() {
		if (_dctNull) {
			throw new UndefinedPrimitiveFieldException("dct");
		}
		return _dct;
	}

	/**
	 * Only the flag is raised; the old value of _dct stays in the field, and deepCopyAttributes
	 * carries it into copies, but getDct and deltaAttributes no longer expose it.
	 */
	public void setDctNull() {
		this._dctNull = true;
	}

	public boolean isDctNull() {
		return _dctNull;
	}

	public void setRefLocId(EnvReferenceLocationId _refLocId) {
		this._refLocId = _refLocId;
	}

	public EnvReferenceLocationId getRefLocId() {
		return _refLocId;
	}

	public void setEntryTime(DateTime _entryTime) {
		this._entryTime = _entryTime;
	}

	public DateTime getEntryTime() {
		return _entryTime;
	}

	public void setExitTime(DateTime _exitTime) {
		this._exitTime = _exitTime;
	}

	public DateTime getExitTime() {
		return _exitTime;
	}

	/**
	 * The int fields follow the same scheme as dct: the value defaults to 0 and reads as absent
	 * until this setter runs.
	 */
	public void setEntryDistanceNm(int _entryDistanceNm) {
		this._entryDistanceNm = _entryDistanceNm;
		this._entryDistanceNmNull = false;
	}

	/**
	 * Throws while the flag is set, even though the field holds a number, for example 0 on a new
	 * object.
	 */
	public int getEntryDistanceNm() {
		if (_entryDistanceNmNull) {
			throw new UndefinedPrimitiveFieldException("entryDistanceNm");
		}
		return _entryDistanceNm;
	}

	public void setEntryDistanceNmNull() {
		this._entryDistanceNmNull = true;
	}

	public boolean isEntryDistanceNmNull() {
		return _entryDistanceNmNull;
	}

	public void setExitDistanceNm(int _exitDistanceNm) {
		this._exitDistanceNm = _exitDistanceNm;
		this._exitDistanceNmNull = false;
	}

	public int getExitDistanceNm() {
		if (_exitDistanceNmNull) {
			throw new UndefinedPrimitiveFieldException("exitDistanceNm");
		}
		return _exitDistanceNm;
	}

	public void setExitDistanceNmNull() {
		this._exitDistanceNmNull = true;
	}

	public boolean isExitDistanceNmNull() {
		return _exitDistanceNmNull;
	}

	public void setEntryFl(int _entryFl) {
		this._entryFl = _entryFl;
		this._entryFlNull = false;
	}

	public int getEntryFl() {
		if (_entryFlNull) {
			throw new UndefinedPrimitiveFieldException("entryFl");
		}
		return _entryFl;
	}

	public void setEntryFlNull() {
		this._entryFlNull = true;
	}

	public boolean isEntryFlNull() {
		return _entryFlNull;
	}

	public void setExitFl(int _exitFl) {
		this._exitFl = _exitFl;
		this._exitFlNull = false;
	}

	public int getExitFl() {
		if (_exitFlNull) {
			throw new UndefinedPrimitiveFieldException("exitFl");
		}
		return _exitFl;
	}

	public void setExitFlNull() {
		this._exitFlNull = true;
	}

	public boolean isExitFlNull() {
		return _exitFlNull;
	}

	public void setFlightBands(VerticalRouteProfileFlightBandElement[] _flightBands) {
		this._flightBands = _flightBands;
	}

	public VerticalRouteProfileFlightBandElement[] getFlightBands() {
		return _flightBands;
	}

	public void setConfirmed(boolean _confirmed) {
		this._confirmed = _confirmed;
		this._confirmedNull = false;
	}

	public boolean getConfirmed() {
		if (_confirmedNull) {
			throw new UndefinedPrimitiveFieldException("confirmed");
		}
		return _confirmed;
	}

	public void setConfirmedNull() {
		this._confirmedNull = true;
	}

	public boolean isConfirmedNull() {
		return _confirmedNull;
	}

	/**
	 * A constant 0 means that objects equal under deepEquals always share a hash code, whatever
	 * their fields hold. The cost is that every instance falls into one hash bucket.
	 */
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * Anything that is not a ComplexModelObject is unequal. Otherwise a fresh IEM EqualsContext is
	 * built for each call and the field-by-field comparison runs in it.
	 */
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Built once from the triple 24, 0, 0. Each validate overload that takes no version falls back
	 * to it.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * Every validate overload ends in validate(ValidateContext, NMVersion), so that method is
	 * where results are stored in the context.
	 */
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Builds an IEM context with the default validation context and the caller's role.
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * Builds a fresh IEM DeltaContext, so nothing visited in another call is reused.
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Each call gets a fresh CopyContext, so objects reached twice within this copy are handled in
	 * one context, and separate calls share nothing.
	 */
	public VerticalRouteProfileElement copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Same reference is an instant true. An object of another class stays false without any field
	 * being read. Otherwise each field goes to its engine in order and stops at the first
	 * mismatch.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals && o instanceof VerticalRouteProfileElement) {
			VerticalRouteProfileElement that = (VerticalRouteProfileElement) o;

			// Primitive fields pass both the value and the absence flag to their engine, so the
			// engine can judge an absent field against a set one instead of comparing only the raw
			// values.
			equals = Engine.instance._bid.deepEquals(this._bid, that._bid, context)
					&& Engine.instance._dct.deepEquals(this._dct, this._dctNull, that._dct, that._dctNull, context)
					&& Engine.instance._refLocId.deepEquals(this._refLocId, that._refLocId, context)
					&& Engine.instance._entryTime.deepEquals(this._entryTime, that._entryTime, context)
					&& Engine.instance._exitTime.deepEquals(this._exitTime, that._exitTime, context)
					&& Engine.instance._entryDistanceNm.deepEquals(this._entryDistanceNm, this._entryDistanceNmNull,
							that._entryDistanceNm, that._entryDistanceNmNull, context)
					&& Engine.instance._exitDistanceNm.deepEquals(this._exitDistanceNm, this._exitDistanceNmNull,
							that._exitDistanceNm, that._exitDistanceNmNull, context)
					&& Engine.instance._entryFl.deepEquals(this._entryFl, this._entryFlNull, that._entryFl,
							that._entryFlNull, context)
					&& Engine.instance._exitFl.deepEquals(this._exitFl, this._exitFlNull, that._exitFl,
							that._exitFlNull, context)
					&& Engine.instance._flightBands.deepEquals(this._flightBands, that._flightBands, context)
					&& Engine.instance._confirmed.deepEquals(this._confirmed, this._confirmedNull, that._confirmed,
							that._confirmedNull, context);
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

		ClassTypeValidationError error = null;
		// A result already stored in this context is returned as is, so shared or cyclic
		// references are validated only once per context.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked visited before its fields are validated. Because of this, a
			// reference that leads back to it takes the visited branch instead of recursing again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

		ClassTypeValidationError error = null;
		// isSupportedBy returns true for every version in this class, so no unsupported-version
		// error is created here.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		// Field errors are gathered even when a version error already exists, so both reach
		// ClassTypeEngine.add together.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// EM elements and validation contexts are not checked here
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		// The class-level error, which may be null, is merged here with the field errors and the
		// two null maps into one ClassTypeValidationError for this type id.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

		// The list starts as null and each step takes whatever AttributeEngine.add returns. The
		// result can therefore be null, and the fields are checked in the same order as their
		// declarations.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._bid.validate(_bid, context, version));
		// The absence flag goes along with each primitive, so the engine can check presence
		// against the rules for the attribute.
		errors = AttributeEngine.add(errors,
				Engine.instance._dct.validate(_dct, _dctNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._refLocId.validate(_refLocId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._entryTime.validate(_entryTime, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._exitTime.validate(_exitTime, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._entryDistanceNm.validate(_entryDistanceNm,
				_entryDistanceNmNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._exitDistanceNm.validate(_exitDistanceNm,
				_exitDistanceNmNull, context, version));
		errors = AttributeEngine.add(errors,
				Engine.instance._entryFl.validate(_entryFl, _entryFlNull, context, version));
		errors = AttributeEngine.add(errors,
				Engine.instance._exitFl.validate(_exitFl, _exitFlNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._flightBands.validate(_flightBands, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._confirmed.validate(_confirmed, _confirmedNull, context, version));
		return errors;
	}

	public VerticalRouteProfileElement deepCopy(CopyContext context) {

		// The copy starts as a new instance whose flags say absent; deepCopyAttributes then
		// overwrites every field, flags included.
		VerticalRouteProfileElement copy = new VerticalRouteProfileElement();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(VerticalRouteProfileElement copy, CopyContext context) {

		// Reference fields are copied by their engines with the shared context, while primitives
		// and their flags are assigned directly below.
		copy._bid = (String) Engine.instance._bid.deepCopy(this._bid, context);
		// Value and flag are copied as a pair. A copy of an object whose dct was cleared therefore
		// still reports it as absent.
		copy._dct = this._dct;
		copy._dctNull = this._dctNull;
		copy._refLocId = (EnvReferenceLocationId) Engine.instance._refLocId.deepCopy(this._refLocId, context);
		copy._entryTime = (DateTime) Engine.instance._entryTime.deepCopy(this._entryTime, context);
		copy._exitTime = (DateTime) Engine.instance._exitTime.deepCopy(this._exitTime, context);
		copy._entryDistanceNm = this._entryDistanceNm;
		copy._entryDistanceNmNull = this._entryDistanceNmNull;
		copy._exitDistanceNm = this._exitDistanceNm;
		copy._exitDistanceNmNull = this._exitDistanceNmNull;
		copy._entryFl = this._entryFl;
		copy._entryFlNull = this._entryFlNull;
		copy._exitFl = this._exitFl;
		copy._exitFlNull = this._exitFlNull;
		// The array engine copies the array through the class engine for flight band elements.
		copy._flightBands = (VerticalRouteProfileFlightBandElement[]) Engine.instance._flightBands.deepCopy(this._flightBands, context);
		copy._confirmed = this._confirmed;
		copy._confirmedNull = this._confirmedNull;
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

		ClassTypeDelta delta = null;
		// The pair of this and the other object is the key for stored results, so comparing A with
		// B is stored apart from comparing B with A.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked visited before any comparison, so a cycle that leads back to the
			// same pair is not walked again.
			context.setVisited(identityPair);
			// Comparing against null gives a delta whose null delta has left false and right true;
			// no fields are compared.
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
				// The cast holds because the type ids matched in the branch above.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((VerticalRouteProfileElement) o, context);
				// When deltaAttributes gives null, delta stays null and no ClassTypeDelta is
				// built.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as the details for the pair.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(VerticalRouteProfileElement that, DeltaContext context) {

		List<AttributeDelta> deltas = null;

		// With no policy for this type id every field is compared with its default algorithm. With
		// a policy, only the fields it lists are compared.
		ClassDeltaPolicy classPolicy = context.getPolicy(VerticalRouteProfileElement.TYPE_ID);

		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(_bid, that._bid, context));
			// Absent primitives are passed as null, and set ones are boxed. For example, with dct
			// absent here and true on the other side, the engine receives null and true.
			deltas = AttributeEngine.add(deltas, Engine.instance._dct.delta(_dctNull ? null : _dct,
					that._dctNull ? null : that._dct, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._refLocId.delta(_refLocId, that._refLocId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._entryTime.delta(_entryTime, that._entryTime, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._exitTime.delta(_exitTime, that._exitTime, context));
			// Integer.valueOf boxes the int only when its flag is clear, so an absent 0 and a set
			// 0 reach the engine as null and 0.
			deltas = AttributeEngine.add(deltas, Engine.instance._entryDistanceNm.delta(_entryDistanceNmNull ? null
					: Integer.valueOf(_entryDistanceNm), that._entryDistanceNmNull ? null : Integer.valueOf(that._entryDistanceNm), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._exitDistanceNm.delta(_exitDistanceNmNull ? null
					: Integer.valueOf(_exitDistanceNm), that._exitDistanceNmNull ? null : Integer.valueOf(that._exitDistanceNm), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._entryFl.delta(_entryFlNull ? null : Integer.valueOf(_entryFl),
					that._entryFlNull ? null : Integer.valueOf(that._entryFl), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._exitFl.delta(_exitFlNull ? null : Integer.valueOf(_exitFl),
					that._exitFlNull ? null : Integer.valueOf(that._exitFl), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._flightBands.delta(_flightBands, that._flightBands, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._confirmed.delta(_confirmedNull ? null : _confirmed,
					that._confirmedNull ? null : that._confirmed, context));

		} else {

			// Each field is compared only when the policy lists it, and then with the algorithm
			// the policy gives. For example, a policy that lists only entryFl and exitFl compares
			// just those two.
			if (classPolicy.containsAttribute(Attributes.bid)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bid);
				deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(_bid, that._bid, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.dct)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dct);
				deltas = AttributeEngine.add(deltas, Engine.instance._dct.delta(_dctNull ? null : _dct,
						that._dctNull ? null : that._dct, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.refLocId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.refLocId);
				deltas = AttributeEngine.add(deltas, Engine.instance._refLocId.delta(_refLocId, that._refLocId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.entryTime)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entryTime);
				deltas = AttributeEngine.add(deltas, Engine.instance._entryTime.delta(_entryTime, that._entryTime, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.exitTime)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exitTime);
				deltas = AttributeEngine.add(deltas, Engine.instance._exitTime.delta(_exitTime, that._exitTime, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.entryDistanceNm)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.entryDistanceNm);
				deltas = AttributeEngine.add(deltas, Engine.instance._entryDistanceNm.delta(_entryDistanceNmNull ? null
						: Integer.valueOf(_entryDistanceNm), that._entryDistanceNmNull ? null : Integer.valueOf(that._entryDistanceNm),
						algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.exitDistanceNm)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exitDistanceNm);
				deltas = AttributeEngine.add(deltas, Engine.instance._exitDistanceNm.delta(_exitDistanceNmNull ? null
						: Integer.valueOf(_exitDistanceNm), that._exitDistanceNmNull ? null : Integer.valueOf(that._exitDistanceNm), algorithm,
						context));
			}
			if (classPolicy.containsAttribute(Attributes.entryFl)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entryFl);
				deltas = AttributeEngine.add(deltas, Engine.instance._entryFl.delta(_entryFlNull ? null : Integer.valueOf(_entryFl),
						that._entryFlNull ? null : Integer.valueOf(that._entryFl), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.exitFl)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exitFl);
				deltas = AttributeEngine.add(deltas, Engine.instance._exitFl.delta(_exitFlNull ? null : Integer.valueOf(_exitFl),
						that._exitFlNull ? null : Integer.valueOf(that._exitFl), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.flightBands)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightBands);
				deltas = AttributeEngine.add(deltas, Engine.instance._flightBands.delta(_flightBands, that._flightBands, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.confirmed)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.confirmed);
				deltas = AttributeEngine.add(deltas, Engine.instance._confirmed.delta(_confirmedNull ? null : _confirmed,
						that._confirmedNull ? null : that._confirmed, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * One constant per field, in declaration order. The constants name fields in delta policies
	 * and attribute engines.
	 */
	public enum Attributes implements Versioned {
		bid, dct, refLocId, entryTime, exitTime, entryDistanceNm, exitDistanceNm, entryFl, exitFl, flightBands, confirmed;

		/**
		 * Every constant reports support for any version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	};

	/**
	 * Always true, so validateClass never records an unsupported version for this class.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Holds one AttributeEngine per field; every whole-object operation above reaches its fields
	 * through Engine.instance.
	 */
	public static class Engine extends ClassEngine {

		/**
		 * The single shared engine. It is created when this class is initialised, and all
		 * instances use it.
		 */
		public final static Engine instance = new Engine(VerticalRouteProfileElement.class, false, false);

		public AttributeEngine<Attributes> _bid;

		public AttributeEngine<Attributes> _dct;

		public AttributeEngine<Attributes> _refLocId;

		public AttributeEngine<Attributes> _entryTime;

		public AttributeEngine<Attributes> _exitTime;

		public AttributeEngine<Attributes> _entryDistanceNm;

		public AttributeEngine<Attributes> _exitDistanceNm;

		public AttributeEngine<Attributes> _entryFl;

		public AttributeEngine<Attributes> _exitFl;

		public AttributeEngine<Attributes> _flightBands;

		public AttributeEngine<Attributes> _confirmed;

		/**
		 * The raw cast lets the class literal pass where ClassEngine takes its own class type.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * super.initialise runs first, and then one AttributeEngine is built per field in the same
		 * order as the Attributes constants.
		 */
		protected void initialise() {

			super.initialise();

			// This one set is handed to every attribute engine below, so all eleven share it.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// The bid field uses a string engine for IEM. Its contextual engine and optionality
			// maps are left empty, so only this default applies.
			TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_bid = new AttributeEngine<Attributes>(Attributes.bid, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			// Fresh empty maps are made for each field, so no two attribute engines share a
			// contextual map; only affectingContexts is shared.
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_dct = new AttributeEngine<Attributes>(Attributes.dct, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			// Reference fields use a ClassTypeEngine wrapping the target type's own engine
			// singleton, and that engine carries out their comparison, copy and validation.
			defaultEngine = new ClassTypeEngine(EnvReferenceLocationId.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_refLocId = new AttributeEngine<Attributes>(Attributes.refLocId, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_entryTime = new AttributeEngine<Attributes>(Attributes.entryTime, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_exitTime = new AttributeEngine<Attributes>(Attributes.exitTime, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			// Each int field gets its own IntTypeEngine, all built with the same arguments.
			defaultEngine = new IntTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_entryDistanceNm = new AttributeEngine<Attributes>(Attributes.entryDistanceNm, true, defaultEngine,
					contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new IntTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_exitDistanceNm = new AttributeEngine<Attributes>(Attributes.exitDistanceNm, true, defaultEngine,
					contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new IntTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_entryFl = new AttributeEngine<Attributes>(Attributes.entryFl, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			defaultEngine = new IntTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_exitFl = new AttributeEngine<Attributes>(Attributes.exitFl, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			// The array engine wraps a class engine for flight band elements, so each element is
			// handled by that type's engine.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
					new ClassTypeEngine(VerticalRouteProfileFlightBandElement.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_flightBands = new AttributeEngine<Attributes>(Attributes.flightBands, true, defaultEngine,
					contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_confirmed = new AttributeEngine<Attributes>(Attributes.confirmed, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
		}

		/**
		 * Returns a new instance whose primitive fields all read as absent.
		 */
		public VerticalRouteProfileElement create() {
			return new VerticalRouteProfileElement();
		}
	}
}
