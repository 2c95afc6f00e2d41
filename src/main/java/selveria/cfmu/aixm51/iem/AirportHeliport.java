/*
 * Models an AirportHeliport feature that adds no attributes of its own over Feature with
 * AirportHeliportTimeSlice slices, so copy, equality, validation and delta all defer to Feature
 * and only add type identity on top. copy builds a CopyContext and passes it to deepCopy, which
 * creates a blank instance and lets deepCopyAttributes fill it from inherited state. validate and
 * delta record each visited object or object pair in their context, so shared or cyclic references
 * are processed once and later hits get the stored result. The nested Engine holds one shared
 * instance whose create method makes empty objects.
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

public final class AirportHeliport extends Feature<AirportHeliportTimeSlice> {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId and compared against the other object's typeId in delta, so two objects
	 * get attribute-level deltas only when these strings match.
	 */
	public static final String TYPE_ID = "aixm51_AirportHeliport";

	public AirportHeliport() {
	}

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Delta identity is the object reference itself rather than any key value.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * Answers TYPE_ID when asked on behalf of this class or its direct superclass Feature; any
	 * other invoker class goes to Feature's own mapping.
	 */
	public String typeId(Class<?> invokerClass) {
		if (invokerClass == AirportHeliport.class || invokerClass == AirportHeliport.class.getSuperclass())
			return TYPE_ID;
		else
			return super.typeId(invokerClass);
	}

	/**
	 * Returns the inherited hash unchanged because this class holds no fields of its own.
	 */
	public int hashCode() {
		int code = super.hashCode();
		return code;
	}

	public AirportHeliport copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		// Identical references short-circuit to true; otherwise Feature must find the objects
		// equal and the other must also be an AirportHeliport, since there are no extra fields to
		// compare.
		if (!equals && super.deepEquals(o, context) && o instanceof AirportHeliport)
			equals = true;
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// Marking the object visited before validateClass runs means a reference cycle back to
		// this object takes the cached branch instead of recursing again; the result, which may be
		// null, is then stored for later lookups.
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
		// Merges Feature's error with this class's attribute errors, which are null here, under
		// this type id; both element-error arguments are passed as null.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	/**
	 * Contributes no attribute errors because the class declares no attributes beyond Feature's.
	 */
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		java.util.List<AttributeValidationError> errors = null;
		return errors;
	}

	public AirportHeliport deepCopy(CopyContext context) {
		AirportHeliport copy = new AirportHeliport();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AirportHeliport copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The pair (this, o) keys the visited map, so the same comparison reached twice along
		// different paths reuses the first result.
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		if (context.wasVisited(identityPair))
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		else {
			context.setVisited(identityPair);
			// A missing right-hand object is reported as a presence change, with left FALSE and
			// right TRUE.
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
				java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((AirportHeliport) o, context);
				// A null list from deltaAttributes leaves delta null, and null results are not
				// stored as visited details.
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

	protected List<AttributeDelta> deltaAttributes(AirportHeliport that, DeltaContext context) {
		java.util.List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		return deltas;
	}

	/**
	 * Names the attributes inherited from Feature; every constant reports support for any
	 * NMVersion.
	 */
	public enum Attributes implements Versioned
	{
		gmlIdentifier,
		gmlId,
		lifeTime,
		timeSlices;

		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static final class Engine extends Feature.Engine {

	/**
	 * Shared engine built with isAbstract false and isFinal true, matching this final class.
	 */
	public static final AirportHeliport.Engine instance = new AirportHeliport.Engine(AirportHeliport.class, false, true);

	protected Engine(java.lang.Class<?> type, boolean isAbstract, boolean isFinal) {
		super(type, isAbstract, isFinal);
	}

	protected void initialise() {
		super.initialise();
	}

	@Override
	public AirportHeliport create() {
		return new AirportHeliport();
	}

	}

}
