/*
 * Models an AirportHeliportCollocation feature that carries no attributes beyond Feature with
 * AirportHeliportCollocationTimeSlice slices, so copy, equality, validation and delta lean on
 * Feature and add only type identity. The class and its nested Engine are not final, and the
 * shared engine instance is built with isFinal false to match. copy builds a CopyContext for
 * deepCopy, which creates a blank instance and lets deepCopyAttributes fill it from Feature's
 * state. validate and delta store each visited object or object pair in their context so repeated
 * or cyclic references resolve to the stored result.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class AirportHeliportCollocation extends Feature<AirportHeliportCollocationTimeSlice> {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId and compared with the other object's typeId in delta to choose between a
	 * type-id delta and an attribute delta.
	 */
	public static final String TYPE_ID = "aixm51_AirportHeliportCollocation";

	public AirportHeliportCollocation() {
	}

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Delta identity is the object reference itself.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * Answers TYPE_ID for this class and for Feature, its direct superclass; other invoker classes
	 * are resolved by Feature.
	 */
	public String typeId(Class<?> invokerClass) {
		if (invokerClass == AirportHeliportCollocation.class || invokerClass == AirportHeliportCollocation.class.getSuperclass())
			return TYPE_ID;
		else
			return super.typeId(invokerClass);
	}

	/**
	 * Returns the inherited hash unchanged since the class adds no fields.
	 */
	public int hashCode() {
		int code = super.hashCode();
		return code;
	}

	public AirportHeliportCollocation copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		// Identity short-circuits to true; otherwise equality needs Feature's agreement and the
		// other object to be an AirportHeliportCollocation, with no further fields to compare.
		if (!equals && super.deepEquals(o, context) && o instanceof AirportHeliportCollocation)
			equals = true;
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The visited mark is set before validateClass so a cycle reaching this object again takes
		// the cached branch; the possibly null result is stored afterwards.
		if (context.wasVisited(this))
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		else {
			context.setVisited(this);
			error = validateClass(context, version);

			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		java.util.List<AttributeValidationError> attributeValidationErrorList = null;
		ClassTypeValidationError error = super.validateClass(context, version);

		attributeValidationErrorList = validateAttributes(context, version);
		java.lang.String emElementErrorsStr[] = null;
		java.util.Map<String,java.util.List<ValidationError>> validationErrorsStr = null;
		// Merges Feature's error with the attribute errors, null here, under this type id;
		// element-error arguments are null.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
		}

	/**
	 * Contributes no attribute errors because no attributes are declared beyond Feature's.
	 */
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		java.util.List<AttributeValidationError> errors = null;
		return errors;
	}

	public AirportHeliportCollocation deepCopy(CopyContext context) {
		// Always creates an AirportHeliportCollocation, then lets deepCopyAttributes copy
		// Feature's state into it.
		AirportHeliportCollocation copy = new AirportHeliportCollocation();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AirportHeliportCollocation copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The pair (this, o) keys the visited map so each comparison of the same two objects runs
		// once.
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		if (context.wasVisited(identityPair))
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		else {
			context.setVisited(identityPair);
			// A missing right-hand object is recorded as a presence delta, left FALSE and right
			// TRUE.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta deltastruct = new BooleanTypeDelta();
				deltastruct.setLeft(Boolean.FALSE);
				deltastruct.setRight(Boolean.TRUE);
				delta.setNullDelta(deltastruct);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta deltastruct = new StringTypeDelta();
				deltastruct.setLeft(typeId());
				deltastruct.setRight(o.typeId());
				delta.setTypeIdDelta(deltastruct);
			} else {
				java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((AirportHeliportCollocation) o, context);
				// If deltaAttributes returns null, delta stays null and nothing is cached for this
				// pair.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(AirportHeliportCollocation that, DeltaContext context) {
		java.util.List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		return deltas;
	}

	/**
	 * Names the attributes inherited from Feature; each constant reports support for any
	 * NMVersion.
	 */
	public enum Attributes implements Versioned
	{
		gmlIdentifier,
		gmlId,
		lifeTime,
		timeSlices;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static class Engine extends Feature.Engine
	{

	/**
	 * Shared engine built with isAbstract false and isFinal false, matching the non-final class.
	 */
	public static final AirportHeliportCollocation.Engine instance = new AirportHeliportCollocation.Engine(
			AirportHeliportCollocation.class, false, false);


	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
		super(type, isAbstract, isFinal);
	}

	protected void initialise() {
		super.initialise();
	}

	public AirportHeliportCollocation create() {
		return new AirportHeliportCollocation();
	}

	}

}
