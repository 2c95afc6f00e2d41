package selveria.cfmu.cua.domain.atfcm;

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
 * Values carry no data beyond their name. delta compares them through toString(), which for an
 * enum constant is its name unless overridden, so renaming a constant changes the string compared
 * in deltas.
 */
public enum FlightPlanProcessing implements ModelEnum {
	HS,
	PT,
	AF,
	T,
	D,
	SC,
	F,
	EM;

	private static final long serialVersionUID = 1L;

	/**
	 * This version is passed on by the one-argument validate. Validation of this type never uses
	 * it, because every validate overload returns null.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public static final String TYPE_ID = "_atfcm_FlightPlanProcessing";
    /**
     * Class for managing values within the FlightPlanProcessing Enumeration.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();

        /**
         * Constructs an Engine for values of the {@link FlightPlanProcessing} type.
         */
        private Engine() {
            super(FlightPlanProcessing.class);
        }

        /**
         * Used to create Arrays of this type
         * Creates an array of the specified size.
         *
         * @param length The size of the array.
         * @return The array of the specified size
         */
        @Override
        public FlightPlanProcessing[] createArray(int length) {
            return new FlightPlanProcessing[length];
        }
    }

	/**
	 * Gets the scoped java unique type identifier for this enumerated type.
	 *
	 * @return The java unique type identifier.
	 */
	public String typeId() {
		// This must stay equal to TYPE_ID. delta compares typeId() strings, and any mismatch is
		// reported as a type difference.
		return "_atfcm_FlightPlanProcessing";
	}

	/**
	 * Gets a reference to the object used to calculate the delta.
	 *
	 * @return A reference to the object used to calculate the delta.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * Used to determine if the content model implemented represents the
	 * currently supported version.
	 *
	 * @param version The NMVersion to check.
	 * @return True if the technology supports the specified version.
	 */
	public boolean isSupportedBy(NMVersion version) {
		// Every constant is accepted for every version.
		return true;
	}

	/**
	 * Validates a single instance of the enumerated type against the current version.
	 *
	 * @param applicationRole The application role to validate for.
	 * @return The error associated with the validation (or null).
	 */
	@Override
	public EnumTypeValidationError validate(String applicationRole) {
		return validate(applicationRole, CURRENT_VERSION);
	}

	/**
	 * Validates a single instance of the enumerated type.
	 * Enumerated values are always valid, so no error is produced.
	 *
	 * @param applicationRole The application role to validate for.
     * @param nmVersion The NMVersion to use for version-based validation.
	 * @return Always null.
	 */
	@Override
	public EnumTypeValidationError validate(String applicationRole, NMVersion nmVersion) {
        return null;
	}

	/**
	 * Validates an instance of the enumerated type.
	 * Enumerated values are always valid, so no error is produced.
	 *
	 * @param context The validation context.
	 * @return Always null.
	 */
	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

    /**
	 * Validates an instance of the enumerated type.
	 * Enumerated values are always valid, so no error is produced.
     * @param context The ValidationContext to use for validation check.
     * @param nmVersion The NMVersion to use for version-based validation.
	 * @return Always null.
	 */
	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
        return null;
	}


	/**
	 * Compares the values of two EnumObjects referenced using the same
	 * enumerated type.
	 *
	 * @param other EnumObject containing the values to compare with this EnumObject.
	 * @return The delta.
	 */
	@Override
	public EnumTypeDelta delta(ModelObject other) {
		// A fresh DeltaContext per call means visited pairs from earlier comparisons are never
		// reused.
		return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Compares the values of two EnumObjects referenced using the same
	 * enumerated type.
	 *
	 * @param other EnumObject containing the values to compare with this EnumObject.
	 * @param context The DeltaContext for the comparison.
	 * @return The delta.
	 */
	@Override
	public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
        EnumTypeDelta delta = null;

        // Identity-Visited?
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
        // The pair is checked and marked before comparing, so the same pair met again in this
        // context returns the stored result instead of being compared again.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // this is never null, so left is FALSE and right is TRUE: only the right side is null.
            if (other == null) { // Null?
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(other.typeId())) { // Type?
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // This also runs for null and type-mismatched others, so one delta can hold a null or
            // type part plus a value part. For example, HS against null compares "HS" with null.
            String rightString = (other == null) ? null : other.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), rightString, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // The result is recorded even when it is null, meaning no difference was found.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
	}
}
