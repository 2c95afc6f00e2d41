package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * Error kinds reported for an affected area. Each constant is also a model object, with its own
 * type ID, validation and delta.
 */
public enum AffectedAreaValidationError implements ModelEnum {

	LOWER_CASE_NOT_ALLOWED,
	TOO_MANY_FLIGHT_LEVEL_RANGES,
	MISSING_FLIGHT_LEVEL_RANGE,
	MALFORMED_FLIGHT_LEVEL_RANGE,
	TOO_MANY_CONCENTRATION_LEVELS,
	MISSING_CONCENTRATION_LEVEL,
	INCONSITENT_CONCENTRATION_LEVEL,
	TOO_MANY_ORIGINATORS,
	MISSING_ORIGINATOR,
	NO_POLYGON,
	INCONSISTENT_NO_POLYS,
	MALFORMED_POLYGON_DECLARATION,
	INCONSISTENT_POLYGON_NUMBERS,
	POLYGON_TOO_SMALL,
	OPEN_POLYGON,
	DUPLICATE_POLYGON_POINTS,
	POLYGON_TOO_LARGE,
	MALFORMED_POLYGON_POINT,
	TOO_MANY_PRISMS,
    UNRECOGNIZED_FORMAT,
    CL_MISMATCH,
	;

	/** Serialisation version ID */
	private static final long serialVersionUID = 1L;
	/**
	 * Version used by validate(String) when the caller gives none.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

	public static final class Engine extends EnumEngine {

		private Engine() {
			super(AffectedAreaValidationError.class);
		}
		/**
		 * The single shared engine; the private constructor keeps it the only instance.
		 */
		public static final Engine instance = new Engine();
		public AffectedAreaValidationError[] createArray(int arraySize) { return new AffectedAreaValidationError[arraySize]; }
	}

	public String typeId() { return TYPE_ID; }

	public Object deltaId() { return this; }
	/** The type identifier */
	public static final String TYPE_ID = "evita_AffectedAreaValidationError";

	/**
	 * Tests if the type is supported by the specified version of NM-IM
	 * @param version The required NM-IM version
	 * @return True if the type is supported
	 */
	public boolean isSupportedBy(NMVersion version) { return true; }

	/**
	 * Explores the tree of objects and returns a ValidationError if any values
	 * within the tree are considered in error
	 * @param role The role given to the validation
	 * @return the ValidationError object
	 */
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Traverses the model object tree and returns a ValidationError if any values
	 * within are considered to be incorrect according to the version specified
	 * @param role The role given to the validation
	 * @param version The version to validate the next of the object against
	 * @return the ValidationError object
	 */
	public EnumTypeValidationError validate(String role, NMVersion version) {
		// Always returns null. A constant has no inner values to check, whatever the role or
		// version.
		return null;
	}

	/**
	 * Traverses the model object tree and returns a ValidationError if any values
	 * within are considered to be incorrect according to its version as defined
	 * by ModelObject.supportedBy
	 * @param context an object that holds possible validation issues from the active module.
	 * @return the ValidationError object
	 */
	public EnumTypeValidationError validate(ValidateContext context) {
		// Like the overload above, this gives no error for any context.
		return null;
	}

	/**
	 * Traverses the model object tree and returns a ValidationError if any values
	 * within are considered to be incorrect according to the version specified
	 * @param context an object that holds possible validation issues from the active module.
	 * @param version The version to validate the next of the object against
	 * @return the ValidationError object
	 */
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		return null;
	}

	/**
	 * Traverses the types type ID and any parent types and returns an EnumTypeDelta if any values
	 * within are considered to be incorrect according to its value as defined
	 * by Enum.toString
	 * @param o the object to be compared
	 * @return the delta object
	 */
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Traverses the types from the ModelObject and any parent types and returns an EnumTypeDelta if
	 * any values within are considered to be incorrect according to its value as defined
	 * by Enum.toString
	 * @param o the object to be compared
	 * @return the delta object
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;

		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair already seen in this context returns its stored delta. This stops endless
		// recursion when object graphs refer back to each other.
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked before any comparison, so a nested visit of the same pair takes
			// the branch above.
			context.setVisited(identityPair);

			if (o == null) {
				// Creates a delta containing one BooleanTypeDelta
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// Left tells whether this is null, which it never is; right tells whether o is
				// null.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				// Creates a delta containing one StringTypeDelta
				delta = new EnumTypeDelta();
				selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			// The value comparison runs even after a null or type ID difference, so one delta may
			// carry both. A null o compares this constant's name against null.
			String oValue = (o==null ? null : o.toString());
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);


			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}

				delta.setValueDelta(valueDelta);
			}

			// Stored even when null, so a repeat of the same pair also yields null.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}
}
