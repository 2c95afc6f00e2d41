/*
 * Holds twelve resume-point attributes: an instantiation time, an index file name and offset,
 * event and task ids and types, a QRType, and a query type and id. Equality, validation, copying
 * and delta building all go through the shared AttributeEngine objects of the nested Engine
 * singleton, and each of these visits the attributes in the same fixed order. Validation and delta
 * building record each object, or each pair of objects, in their context, so a second visit reuses
 * the stored result. The short overloads build a fresh IEM context and, where a version is needed,
 * use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.instr.qr;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class holding the last handled index, event, task and query of the query receiver.
 * Primitive attributes carry a separate null flag; reading an unset one throws
 * {@link UndefinedPrimitiveFieldException}.
 */
public class SynchronisationState
implements ModelClass {

	/**
	 * Returned by typeId() and equal to the name of the first Discriminator constant, so
	 * discriminator(...) resolves through valueOf. delta(...) compares type ids to decide between
	 * an attribute-by-attribute delta and a type-id delta.
	 */
	public static final String TYPE_ID = "_instr_qr_SynchronisationState";

	private static final long serialVersionUID = 1L;

	/**
	 * The constant names are type-id strings, because discriminator(...) looks them up by exact
	 * name with valueOf.
	 */
	public enum Discriminator { _instr_qr_SynchronisationState, _instr_qr_ServiceUsageSynchronisationState };

	/**
	 * Goes through typeId(Class), so for this class the value is TYPE_ID and the result is the
	 * first constant. Enum.valueOf throws IllegalArgumentException when the string names no
	 * constant, and a null value argument fails on the method call.
	 */
	public static Discriminator discriminator(SynchronisationState value) {
		return Discriminator.valueOf(value.typeId(SynchronisationState.class));
	}

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta identity, so two distinct but equal instances still
	 * have different delta ids.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * Returns the type id of this object as seen by the given invoker class.
	 *
	 * @param invokerClass The invoker class.
	 *
	 * @return The typeId for the class.
	 */
	public String typeId(Class<?> invokerClass) {
		// The invoker class is ignored here, and the result is always TYPE_ID.
		return typeId();
	}

	/**
	 * Each primitive attribute is a value field paired with a null flag that starts as true, so a
	 * new instance reads as unset until its setter runs. The setter stores the value and clears
	 * the flag in one call.
	 */
	private long _lastHandledCUAInstantiationTime;
	private boolean _lastHandledCUAInstantiationTimeNull = true;

	public void setLastHandledCUAInstantiationTime(long _lastHandledCUAInstantiationTime) {
		this._lastHandledCUAInstantiationTime = _lastHandledCUAInstantiationTime;
		this._lastHandledCUAInstantiationTimeNull = false;
	}

	public long getLastHandledCUAInstantiationTime() {
		if (_lastHandledCUAInstantiationTimeNull) { throw new UndefinedPrimitiveFieldException("lastHandledCUAInstantiationTime"); }
		return this._lastHandledCUAInstantiationTime;
	}

	/**
	 * Only the flag changes and the old value stays in the field. For example, after set(5) and
	 * then setNull(), the getter throws; after a later set(7), the getter returns 7.
	 * deepCopyAttributes copies the stale value along with the flag.
	 */
	public void setLastHandledCUAInstantiationTimeNull() {
		this._lastHandledCUAInstantiationTimeNull = true;
	}

	public boolean isLastHandledCUAInstantiationTimeNull() {
		return this._lastHandledCUAInstantiationTimeNull;
	}

	/**
	 * Reference attributes have no null flag. An unset filename is simply null, and the getter
	 * returns null instead of throwing.
	 */
	private String _lastHandledIndexFilename;

	public void setLastHandledIndexFilename(String _lastHandledIndexFilename) {
		this._lastHandledIndexFilename = _lastHandledIndexFilename;
	}

	public String getLastHandledIndexFilename() {
		return this._lastHandledIndexFilename;
	}

	/**
	 * The same flag pattern applies with an int value. deltaAttributes passes the value to its
	 * engine boxed as an Integer, or as null when the flag is set.
	 */
	private int _lastHandledIndexOffset;
	private boolean _lastHandledIndexOffsetNull = true;

	public void setLastHandledIndexOffset(int _lastHandledIndexOffset) {
		this._lastHandledIndexOffset = _lastHandledIndexOffset;
		this._lastHandledIndexOffsetNull = false;
	}

	public int getLastHandledIndexOffset() {
		if (_lastHandledIndexOffsetNull) { throw new UndefinedPrimitiveFieldException("lastHandledIndexOffset"); }
		return this._lastHandledIndexOffset;
	}

	public void setLastHandledIndexOffsetNull() {
		this._lastHandledIndexOffsetNull = true;
	}

	public boolean isLastHandledIndexOffsetNull() {
		return this._lastHandledIndexOffsetNull;
	}

	/**
	 * The same flag pattern applies with a short value, checked by a ShortTypeEngine. The QR event
	 * type below works the same way.
	 */
	private short _lastHandledEventType;
	private boolean _lastHandledEventTypeNull = true;

	public void setLastHandledEventType(short _lastHandledEventType) {
		this._lastHandledEventType = _lastHandledEventType;
		this._lastHandledEventTypeNull = false;
	}

	public short getLastHandledEventType() {
		if (_lastHandledEventTypeNull) { throw new UndefinedPrimitiveFieldException("lastHandledEventType"); }
		return this._lastHandledEventType;
	}

	public void setLastHandledEventTypeNull() {
		this._lastHandledEventTypeNull = true;
	}

	public boolean isLastHandledEventTypeNull() {
		return this._lastHandledEventTypeNull;
	}

	/**
	 * The same flag pattern applies with a long value. The task id and both QR ids below use the
	 * same LongTypeEngine setup.
	 */
	private long _lastHandledEventId;
	private boolean _lastHandledEventIdNull = true;

	public void setLastHandledEventId(long _lastHandledEventId) {
		this._lastHandledEventId = _lastHandledEventId;
		this._lastHandledEventIdNull = false;
	}

	public long getLastHandledEventId() {
		if (_lastHandledEventIdNull) { throw new UndefinedPrimitiveFieldException("lastHandledEventId"); }
		return this._lastHandledEventId;
	}

	public void setLastHandledEventIdNull() {
		this._lastHandledEventIdNull = true;
	}

	public boolean isLastHandledEventIdNull() {
		return this._lastHandledEventIdNull;
	}

	private long _lastHandledTaskId;
	private boolean _lastHandledTaskIdNull = true;

	public void setLastHandledTaskId(long _lastHandledTaskId) {
		this._lastHandledTaskId = _lastHandledTaskId;
		this._lastHandledTaskIdNull = false;
	}

	public long getLastHandledTaskId() {
		if (_lastHandledTaskIdNull) { throw new UndefinedPrimitiveFieldException("lastHandledTaskId"); }
		return this._lastHandledTaskId;
	}

	public void setLastHandledTaskIdNull() {
		this._lastHandledTaskIdNull = true;
	}

	public boolean isLastHandledTaskIdNull() {
		return this._lastHandledTaskIdNull;
	}

	private short _lastHandledQREventType;
	private boolean _lastHandledQREventTypeNull = true;

	public void setLastHandledQREventType(short _lastHandledQREventType) {
		this._lastHandledQREventType = _lastHandledQREventType;
		this._lastHandledQREventTypeNull = false;
	}

	public short getLastHandledQREventType() {
		if (_lastHandledQREventTypeNull) { throw new UndefinedPrimitiveFieldException("lastHandledQREventType"); }
		return this._lastHandledQREventType;
	}

	public void setLastHandledQREventTypeNull() {
		this._lastHandledQREventTypeNull = true;
	}

	public boolean isLastHandledQREventTypeNull() {
		return this._lastHandledQREventTypeNull;
	}

	private long _lastHandledQREventId;
	private boolean _lastHandledQREventIdNull = true;

	public void setLastHandledQREventId(long _lastHandledQREventId) {
		this._lastHandledQREventId = _lastHandledQREventId;
		this._lastHandledQREventIdNull = false;
	}

	public long getLastHandledQREventId() {
		if (_lastHandledQREventIdNull) { throw new UndefinedPrimitiveFieldException("lastHandledQREventId"); }
		return this._lastHandledQREventId;
	}

	public void setLastHandledQREventIdNull() {
		this._lastHandledQREventIdNull = true;
	}

	public boolean isLastHandledQREventIdNull() {
		return this._lastHandledQREventIdNull;
	}

	private long _lastHandledQRTaskId;
	private boolean _lastHandledQRTaskIdNull = true;

	public void setLastHandledQRTaskId(long _lastHandledQRTaskId) {
		this._lastHandledQRTaskId = _lastHandledQRTaskId;
		this._lastHandledQRTaskIdNull = false;
	}

	public long getLastHandledQRTaskId() {
		if (_lastHandledQRTaskIdNull) { throw new UndefinedPrimitiveFieldException("lastHandledQRTaskId"); }
		return this._lastHandledQRTaskId;
	}

	public void setLastHandledQRTaskIdNull() {
		this._lastHandledQRTaskIdNull = true;
	}

	public boolean isLastHandledQRTaskIdNull() {
		return this._lastHandledQRTaskIdNull;
	}

	/**
	 * An enum-typed reference, where null means unset. It is compared, validated, copied and
	 * diffed through an EnumTypeEngine built from QRType.Engine.instance.
	 */
	private QRType _lastHandledQRType;

	public void setLastHandledQRType(QRType _lastHandledQRType) {
		this._lastHandledQRType = _lastHandledQRType;
	}

	public QRType getLastHandledQRType() {
		return this._lastHandledQRType;
	}

	/**
	 * A plain string attribute without a null flag, so null means unset. The query UId field below
	 * follows the same rule.
	 */
	private String _lastHandledQueryType;

	public void setLastHandledQueryType(String _lastHandledQueryType) {
		this._lastHandledQueryType = _lastHandledQueryType;
	}

	public String getLastHandledQueryType() {
		return this._lastHandledQueryType;
	}

	private String _lastHandledQueryUId;

	public void setLastHandledQueryUId(String _lastHandledQueryUId) {
		this._lastHandledQueryUId = _lastHandledQueryUId;
	}

	public String getLastHandledQueryUId() {
		return this._lastHandledQueryUId;
	}

	/**
	 * Every instance hashes to 0, whatever its field values. This keeps hashCode consistent with
	 * equals, which compares every attribute, even though setters can change those fields after
	 * construction.
	 */
	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * Returns false for anything that is not a ComplexModelObject, null included. Anything else
	 * goes to deepEquals with a fresh IEM equality context on each call. The method is final, so
	 * subclasses can change equality only through deepEquals.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Built from the components {24, 0, 0}. It is the version used by the validate overloads that
	 * take none.
	 */
	private static final NMVersion CURRENT_VERSION =
		NMVersion.getNMVersion(new int[] {24, 0, 0});

	/**
	 * Equivalent to validate(role, CURRENT_VERSION).
	 */
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Builds a new IEM context with the DEFAULT validation context and the given role. Because the
	 * context is fresh, no visited-object results carry over from earlier calls.
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		@SuppressWarnings("unchecked")
		final ValidateContext context = new ValidateContext(ExchangeModelType.IEM,
			ValidationContext.DEFAULT, role);
		return validate(context, version);
	}

	/**
	 * Callers that already have a context use this overload, which keeps its visited records
	 * shared across the objects validated with it.
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * A fresh IEM delta context per call, so pairs visited in an earlier call are not reused.
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Uses a new IEM copy context. All the work is done in deepCopy and deepCopyAttributes.
	 */
	public SynchronisationState copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Identity gives true at once. Otherwise the argument must be a SynchronisationState,
	 * including any subclass instance, and every attribute must match. Any other type gives false.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals && o instanceof SynchronisationState) {
			SynchronisationState that = (SynchronisationState)o;
			// The comparisons run in declaration order and stop at the first mismatch. Each
			// primitive comparison gets both values and both null flags, so the engine can tell a
			// set attribute from an unset one instead of comparing a raw value left behind by
			// setNull.
			equals =
				(Engine.instance._lastHandledCUAInstantiationTime.deepEquals(
					this._lastHandledCUAInstantiationTime, this._lastHandledCUAInstantiationTimeNull,
					that._lastHandledCUAInstantiationTime, that._lastHandledCUAInstantiationTimeNull, context)) &&
				(Engine.instance._lastHandledIndexFilename.deepEquals(
					this._lastHandledIndexFilename,
					that._lastHandledIndexFilename, context)) &&
				(Engine.instance._lastHandledIndexOffset.deepEquals(
					this._lastHandledIndexOffset, this._lastHandledIndexOffsetNull,
					that._lastHandledIndexOffset, that._lastHandledIndexOffsetNull, context)) &&
				(Engine.instance._lastHandledEventType.deepEquals(
					this._lastHandledEventType, this._lastHandledEventTypeNull,
					that._lastHandledEventType, that._lastHandledEventTypeNull, context)) &&
				(Engine.instance._lastHandledEventId.deepEquals(
					this._lastHandledEventId, this._lastHandledEventIdNull,
					that._lastHandledEventId, that._lastHandledEventIdNull, context)) &&
				(Engine.instance._lastHandledTaskId.deepEquals(
					this._lastHandledTaskId, this._lastHandledTaskIdNull,
					that._lastHandledTaskId, that._lastHandledTaskIdNull, context)) &&
				(Engine.instance._lastHandledQREventType.deepEquals(
					this._lastHandledQREventType, this._lastHandledQREventTypeNull,
					that._lastHandledQREventType, that._lastHandledQREventTypeNull, context)) &&
				(Engine.instance._lastHandledQREventId.deepEquals(
					this._lastHandledQREventId, this._lastHandledQREventIdNull,
					that._lastHandledQREventId, that._lastHandledQREventIdNull, context)) &&
				(Engine.instance._lastHandledQRTaskId.deepEquals(
					this._lastHandledQRTaskId, this._lastHandledQRTaskIdNull,
					that._lastHandledQRTaskId, that._lastHandledQRTaskIdNull, context)) &&
				(Engine.instance._lastHandledQRType.deepEquals(
					this._lastHandledQRType,
					that._lastHandledQRType, context)) &&
				(Engine.instance._lastHandledQueryType.deepEquals(
					this._lastHandledQueryType,
					that._lastHandledQueryType, context)) &&
				(Engine.instance._lastHandledQueryUId.deepEquals(
					this._lastHandledQueryUId,
					that._lastHandledQueryUId, context))
			;
		}
		return equals;
	}

	/**
	 * Memoises the result per object in the context. A second visit to the same object returns the
	 * stored details, which may be null, instead of validating again.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error =  (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// The object is marked visited before validateClass runs. A re-entrant visit during
			// validation therefore takes the cached branch instead of recursing. Details are
			// stored only after the result is known.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * Combines the class-level error, if any, with the per-attribute errors. The combining is done
	 * by ClassTypeEngine.add under this object's type id.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// In this class isSupportedBy returns true for every version. The unsupported-version
		// error is built only when that check fails, which can happen only through an override.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// Both are passed as null, so no element-level errors or keyed validation errors are added
		// for this class.
		String [] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * The list starts as null and is passed through AttributeEngine.add once per attribute, in
	 * declaration order. Each call's return value replaces the list. Primitive attributes also
	 * pass their null flag to their engine.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors,
			Engine.instance._lastHandledCUAInstantiationTime.validate(
				this._lastHandledCUAInstantiationTime, this._lastHandledCUAInstantiationTimeNull,
				context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._lastHandledIndexFilename.validate(
				this._lastHandledIndexFilename,
				context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._lastHandledIndexOffset.validate(
				this._lastHandledIndexOffset, this._lastHandledIndexOffsetNull,
				context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._lastHandledEventType.validate(
				this._lastHandledEventType, this._lastHandledEventTypeNull,
				context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._lastHandledEventId.validate(
				this._lastHandledEventId, this._lastHandledEventIdNull,
				context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._lastHandledTaskId.validate(
				this._lastHandledTaskId, this._lastHandledTaskIdNull,
				context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._lastHandledQREventType.validate(
				this._lastHandledQREventType, this._lastHandledQREventTypeNull,
				context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._lastHandledQREventId.validate(
				this._lastHandledQREventId, this._lastHandledQREventIdNull,
				context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._lastHandledQRTaskId.validate(
				this._lastHandledQRTaskId, this._lastHandledQRTaskIdNull,
				context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._lastHandledQRType.validate(
				this._lastHandledQRType,
				context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._lastHandledQueryType.validate(
				this._lastHandledQueryType,
				context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._lastHandledQueryUId.validate(
				this._lastHandledQueryUId,
				context, version));
		return errors;
	}

	/**
	 * Always creates a plain SynchronisationState and then fills it through the overridable
	 * deepCopyAttributes.
	 */
	public SynchronisationState deepCopy(CopyContext context) {
		SynchronisationState copy = new SynchronisationState();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(SynchronisationState copy, CopyContext context) {
		// Primitive values and their flags are copied directly, so the copy keeps both the set or
		// unset state and any stale value behind a set flag.
		copy._lastHandledCUAInstantiationTime = this._lastHandledCUAInstantiationTime;
		copy._lastHandledCUAInstantiationTimeNull = this._lastHandledCUAInstantiationTimeNull;
		// Reference attributes go through their attribute engine's deepCopy with the shared
		// context, and the result is cast back to the field type. The QRType and both query
		// strings below are handled the same way.
		copy._lastHandledIndexFilename = (String)Engine.instance._lastHandledIndexFilename.deepCopy(
			this._lastHandledIndexFilename, context);
		copy._lastHandledIndexOffset = this._lastHandledIndexOffset;
		copy._lastHandledIndexOffsetNull = this._lastHandledIndexOffsetNull;
		copy._lastHandledEventType = this._lastHandledEventType;
		copy._lastHandledEventTypeNull = this._lastHandledEventTypeNull;
		copy._lastHandledEventId = this._lastHandledEventId;
		copy._lastHandledEventIdNull = this._lastHandledEventIdNull;
		copy._lastHandledTaskId = this._lastHandledTaskId;
		copy._lastHandledTaskIdNull = this._lastHandledTaskIdNull;
		copy._lastHandledQREventType = this._lastHandledQREventType;
		copy._lastHandledQREventTypeNull = this._lastHandledQREventTypeNull;
		copy._lastHandledQREventId = this._lastHandledQREventId;
		copy._lastHandledQREventIdNull = this._lastHandledQREventIdNull;
		copy._lastHandledQRTaskId = this._lastHandledQRTaskId;
		copy._lastHandledQRTaskIdNull = this._lastHandledQRTaskIdNull;
		copy._lastHandledQRType = (QRType)Engine.instance._lastHandledQRType.deepCopy(
			this._lastHandledQRType, context);
		copy._lastHandledQueryType = (String)Engine.instance._lastHandledQueryType.deepCopy(
			this._lastHandledQueryType, context);
		copy._lastHandledQueryUId = (String)Engine.instance._lastHandledQueryUId.deepCopy(
			this._lastHandledQueryUId, context);
	}

	/**
	 * Returns null when the two objects differ in nothing. Otherwise it returns one of three delta
	 * kinds: a null delta, a type-id delta, or a delta listing the changed attributes.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The key is the ordered pair (this, o), so a.delta(b) and b.delta(a) are separate memo
		// entries. The pair is marked visited before any work, so a re-entrant visit takes the
		// cached branch.
		IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// The left side is this object, which exists, so left is FALSE. The right side is the
			// missing object, so right is TRUE.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				// Differing type ids give only a type-id delta, with this object's id on the left
				// and the other's on the right, and no attributes are compared. This branch also
				// guards the cast in the branch below it.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// Reached only when the type ids are equal. A SynchronisationState, or a subclass
				// that keeps TYPE_ID, passes the cast.
				List<AttributeDelta> attributeDeltaList =
					deltaAttributes((SynchronisationState)o, context);
				// A null list means no attribute differed, so the method returns null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored, so a pair with no differences leaves no details
			// under its key.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * Builds one entry per differing attribute. Which attributes are compared, and with which
	 * algorithm, depends on whether the context holds a policy for this class.
	 */
	protected List<AttributeDelta> deltaAttributes(SynchronisationState that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// The policy key is a literal that has to stay equal to TYPE_ID, or a registered policy is
		// silently ignored.
		ClassDeltaPolicy classPolicy = context.getPolicy("_instr_qr_SynchronisationState");
		// Without a policy, all twelve attributes are compared with their engine's default
		// algorithm, in declaration order.
		if (classPolicy == null) {
			// The null branch makes each conditional expression box its primitive, so an unset
			// side is sent as null and not as 0. For example, an unset left side with a right
			// value of 5 becomes delta(null, 5L).
			deltas = AttributeEngine.add(deltas,
				Engine.instance._lastHandledCUAInstantiationTime.delta(
					this._lastHandledCUAInstantiationTimeNull ? null : this._lastHandledCUAInstantiationTime,
					that._lastHandledCUAInstantiationTimeNull ? null : that._lastHandledCUAInstantiationTime,
					context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._lastHandledIndexFilename.delta(
					this._lastHandledIndexFilename,
					that._lastHandledIndexFilename, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._lastHandledIndexOffset.delta(
					this._lastHandledIndexOffsetNull ? null : this._lastHandledIndexOffset,
					that._lastHandledIndexOffsetNull ? null : that._lastHandledIndexOffset,
					context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._lastHandledEventType.delta(
					this._lastHandledEventTypeNull ? null : this._lastHandledEventType,
					that._lastHandledEventTypeNull ? null : that._lastHandledEventType,
					context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._lastHandledEventId.delta(
					this._lastHandledEventIdNull ? null : this._lastHandledEventId,
					that._lastHandledEventIdNull ? null : that._lastHandledEventId,
					context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._lastHandledTaskId.delta(
					this._lastHandledTaskIdNull ? null : this._lastHandledTaskId,
					that._lastHandledTaskIdNull ? null : that._lastHandledTaskId,
					context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._lastHandledQREventType.delta(
					this._lastHandledQREventTypeNull ? null : this._lastHandledQREventType,
					that._lastHandledQREventTypeNull ? null : that._lastHandledQREventType,
					context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._lastHandledQREventId.delta(
					this._lastHandledQREventIdNull ? null : this._lastHandledQREventId,
					that._lastHandledQREventIdNull ? null : that._lastHandledQREventId,
					context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._lastHandledQRTaskId.delta(
					this._lastHandledQRTaskIdNull ? null : this._lastHandledQRTaskId,
					that._lastHandledQRTaskIdNull ? null : that._lastHandledQRTaskId,
					context));
			// Reference attributes are passed as they are, because null already means unset.
			deltas = AttributeEngine.add(deltas,
				Engine.instance._lastHandledQRType.delta(
					this._lastHandledQRType,
					that._lastHandledQRType,
					context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._lastHandledQueryType.delta(
					this._lastHandledQueryType,
					that._lastHandledQueryType,
					context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._lastHandledQueryUId.delta(
					this._lastHandledQueryUId,
					that._lastHandledQueryUId,
					context));
		}
		else {
			// With a policy, an attribute is compared only when the policy contains it, using the
			// algorithm the policy gives for it. Attributes that are not listed never show up in
			// the result.
			if (classPolicy.containsAttribute(SynchronisationState.Attributes.lastHandledCUAInstantiationTime)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SynchronisationState.Attributes.lastHandledCUAInstantiationTime);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._lastHandledCUAInstantiationTime.delta(
						this._lastHandledCUAInstantiationTimeNull ? null : this._lastHandledCUAInstantiationTime,
						that._lastHandledCUAInstantiationTimeNull ? null : that._lastHandledCUAInstantiationTime,
						algorithm, context));
			}
			if (classPolicy.containsAttribute(SynchronisationState.Attributes.lastHandledIndexFilename)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SynchronisationState.Attributes.lastHandledIndexFilename);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._lastHandledIndexFilename.delta(
						this._lastHandledIndexFilename,
						that._lastHandledIndexFilename, algorithm, context));
			}
			if (classPolicy.containsAttribute(SynchronisationState.Attributes.lastHandledIndexOffset)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SynchronisationState.Attributes.lastHandledIndexOffset);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._lastHandledIndexOffset.delta(
						this._lastHandledIndexOffsetNull ? null : this._lastHandledIndexOffset,
						that._lastHandledIndexOffsetNull ? null : that._lastHandledIndexOffset,
						algorithm, context));
			}
			if (classPolicy.containsAttribute(SynchronisationState.Attributes.lastHandledEventType)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SynchronisationState.Attributes.lastHandledEventType);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._lastHandledEventType.delta(
						this._lastHandledEventTypeNull ? null : this._lastHandledEventType,
						that._lastHandledEventTypeNull ? null : that._lastHandledEventType,
						algorithm, context));
			}
			if (classPolicy.containsAttribute(SynchronisationState.Attributes.lastHandledEventId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SynchronisationState.Attributes.lastHandledEventId);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._lastHandledEventId.delta(
						this._lastHandledEventIdNull ? null : this._lastHandledEventId,
						that._lastHandledEventIdNull ? null : that._lastHandledEventId,
						algorithm, context));
			}
			if (classPolicy.containsAttribute(SynchronisationState.Attributes.lastHandledTaskId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SynchronisationState.Attributes.lastHandledTaskId);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._lastHandledTaskId.delta(
						this._lastHandledTaskIdNull ? null : this._lastHandledTaskId,
						that._lastHandledTaskIdNull ? null : that._lastHandledTaskId,
						algorithm, context));
			}
			if (classPolicy.containsAttribute(SynchronisationState.Attributes.lastHandledQREventType)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SynchronisationState.Attributes.lastHandledQREventType);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._lastHandledQREventType.delta(
						this._lastHandledQREventTypeNull ? null : this._lastHandledQREventType,
						that._lastHandledQREventTypeNull ? null : that._lastHandledQREventType,
						algorithm, context));
			}
			if (classPolicy.containsAttribute(SynchronisationState.Attributes.lastHandledQREventId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SynchronisationState.Attributes.lastHandledQREventId);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._lastHandledQREventId.delta(
						this._lastHandledQREventIdNull ? null : this._lastHandledQREventId,
						that._lastHandledQREventIdNull ? null : that._lastHandledQREventId,
						algorithm, context));
			}
			if (classPolicy.containsAttribute(SynchronisationState.Attributes.lastHandledQRTaskId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SynchronisationState.Attributes.lastHandledQRTaskId);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._lastHandledQRTaskId.delta(
						this._lastHandledQRTaskIdNull ? null : this._lastHandledQRTaskId,
						that._lastHandledQRTaskIdNull ? null : that._lastHandledQRTaskId,
						algorithm, context));
			}
			if (classPolicy.containsAttribute(SynchronisationState.Attributes.lastHandledQRType)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SynchronisationState.Attributes.lastHandledQRType);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._lastHandledQRType.delta(
						this._lastHandledQRType,
						that._lastHandledQRType,
						algorithm, context));
			}
			if (classPolicy.containsAttribute(SynchronisationState.Attributes.lastHandledQueryType)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SynchronisationState.Attributes.lastHandledQueryType);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._lastHandledQueryType.delta(
						this._lastHandledQueryType,
						that._lastHandledQueryType,
						algorithm, context));
			}
			if (classPolicy.containsAttribute(SynchronisationState.Attributes.lastHandledQueryUId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SynchronisationState.Attributes.lastHandledQueryUId);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._lastHandledQueryUId.delta(
						this._lastHandledQueryUId,
						that._lastHandledQueryUId,
						algorithm, context));
			}
		}

		return deltas;
	}

	/**
	 * One constant per attribute, named like its field without the underscore. The constants are
	 * the keys handed to each AttributeEngine and used in policy lookups.
	 */
	public static enum Attributes
	implements Versioned {
		lastHandledCUAInstantiationTime,
		lastHandledIndexFilename,
		lastHandledIndexOffset,
		lastHandledEventType,
		lastHandledEventId,
		lastHandledTaskId,
		lastHandledQREventType,
		lastHandledQREventId,
		lastHandledQRTaskId,
		lastHandledQRType,
		lastHandledQueryType,
		lastHandledQueryUId
		;
		/**
		 * Every constant reports support for every version, whatever version is passed.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/**
	 * Public and non-final, so a subclass can override it to make validateClass report an
	 * unsupported version.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Holds one AttributeEngine per attribute. Every comparison, validation, copy and delta in the
	 * outer class reaches those engines through the static instance.
	 */
	public static class Engine
	extends ClassEngine {

		/**
		 * Created when the Engine class initialises. The flags passed here mark it neither
		 * abstract nor final.
		 */
		public static final Engine instance = new Engine(SynchronisationState.class, false, false);

		/**
		 * Assigned only in initialise, and read through Engine.instance by the outer class's
		 * methods. They must be set before any of those methods run.
		 */
		public AttributeEngine<SynchronisationState.Attributes> _lastHandledCUAInstantiationTime;
		public AttributeEngine<SynchronisationState.Attributes> _lastHandledIndexFilename;
		public AttributeEngine<SynchronisationState.Attributes> _lastHandledIndexOffset;
		public AttributeEngine<SynchronisationState.Attributes> _lastHandledEventType;
		public AttributeEngine<SynchronisationState.Attributes> _lastHandledEventId;
		public AttributeEngine<SynchronisationState.Attributes> _lastHandledTaskId;
		public AttributeEngine<SynchronisationState.Attributes> _lastHandledQREventType;
		public AttributeEngine<SynchronisationState.Attributes> _lastHandledQREventId;
		public AttributeEngine<SynchronisationState.Attributes> _lastHandledQRTaskId;
		public AttributeEngine<SynchronisationState.Attributes> _lastHandledQRType;
		public AttributeEngine<SynchronisationState.Attributes> _lastHandledQueryType;
		public AttributeEngine<SynchronisationState.Attributes> _lastHandledQueryUId;

		/**
		 * The raw Class cast adapts the wildcard type to the superclass constructor's parameter.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * Runs the base initialisation first, then builds each attribute engine in declaration
		 * order.
		 */
		@Override
		protected void initialise() {
			super.initialise();
			// A single set shared by all twelve attribute engines, unlike the per-attribute maps
			// below.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

			// Each attribute gets fresh, empty contextual-engine and contextual-optionality maps.
			// With nothing registered in them, only its default type engine is configured.
			defaultEngine = new LongTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_lastHandledCUAInstantiationTime = new AttributeEngine<>(SynchronisationState.Attributes.lastHandledCUAInstantiationTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// String attributes use an IEM string engine. The same construction is repeated for
			// the query type and query UId.
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_lastHandledIndexFilename = new AttributeEngine<>(SynchronisationState.Attributes.lastHandledIndexFilename, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new IntTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_lastHandledIndexOffset = new AttributeEngine<>(SynchronisationState.Attributes.lastHandledIndexOffset, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ShortTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_lastHandledEventType = new AttributeEngine<>(SynchronisationState.Attributes.lastHandledEventType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new LongTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_lastHandledEventId = new AttributeEngine<>(SynchronisationState.Attributes.lastHandledEventId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new LongTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_lastHandledTaskId = new AttributeEngine<>(SynchronisationState.Attributes.lastHandledTaskId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ShortTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_lastHandledQREventType = new AttributeEngine<>(SynchronisationState.Attributes.lastHandledQREventType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new LongTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_lastHandledQREventId = new AttributeEngine<>(SynchronisationState.Attributes.lastHandledQREventId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new LongTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_lastHandledQRTaskId = new AttributeEngine<>(SynchronisationState.Attributes.lastHandledQRTaskId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The enum attribute delegates to QRType's own engine singleton, so
			// QRType.Engine.instance must exist when this line runs.
			defaultEngine = new EnumTypeEngine(QRType.Engine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_lastHandledQRType = new AttributeEngine<>(SynchronisationState.Attributes.lastHandledQRType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_lastHandledQueryType = new AttributeEngine<>(SynchronisationState.Attributes.lastHandledQueryType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_lastHandledQueryUId = new AttributeEngine<>(SynchronisationState.Attributes.lastHandledQueryUId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/**
		 * Returns an instance with every primitive attribute flagged unset and every reference
		 * attribute null.
		 */
		public SynchronisationState create() {
			return new SynchronisationState();
		}

	}
}
