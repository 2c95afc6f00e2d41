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

public enum DPIStatus implements ModelEnum {
    /**
     * The trailing comma before the semicolon is legal Java and adds no constant. The delta
     * compares constants by name, so TARGET against SEQ gives a value delta of "TARGET" and "SEQ".
     */
    EARLY, TARGET, SEQ, ATC, CNL, PREDICTED, ;

    private static final long serialVersionUID = 1L;
    /**
     * This is the version that validate(role) passes on when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    public static final String TYPE_ID = "_atfcm_DPIStatus";

	/**
	 * Engine for this enumeration type.
	 */
	public static final class Engine extends EnumEngine {

		/**
		 * Only the shared instance below can exist, because the constructor is private.
		 */
		private Engine() {
			super(DPIStatus.class);
		}

		public static final Engine instance = new Engine();

		@Override
		public DPIStatus[] createArray(final int length) {
			return new DPIStatus[length];
		}

	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		// The constant itself serves as its delta identity.
		return this;
	}

	public boolean isSupportedBy(final NMVersion version) {
		// Every version accepts this enum.
		return true;
	}

	/***************************
	 * Validate
	 **************************/

	/**
	 * Validates this enumeration instance, using the latest version of the IEM
	 *
	 * @param role
	 *          the role to be performed, controlling the executed validation
	 *          logic
	 *
	 * @return this object's validation errors
	 *
	 */
	@Override
	public EnumTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Validates this enumeration instance, using the specified version of the IEM
	 *
	 * @param role
	 *          the role to be performed, controlling the executed validation
	 *          logic
	 * @param version
	 *          the version of the IEM
	 *
	 * @return this object's validation errors
	 *
	 */
	@Override
	public EnumTypeValidationError validate(final String role, final NMVersion version) {
		return null;
	}

	/***************************
	 * Validate with context
	 **************************/

	/**
	 * Validates this enumeration instance, using the latest version of the IEM
	 *
	 * @param context
	 *          the context for the validation
	 *
	 * @return this object's validation errors
	 *
	 */
	@Override
	public EnumTypeValidationError validate(final ValidateContext context) {
		return null;
	}

	/**
	 * Validates this enumeration instance, using the specified version of the IEM
	 *
	 * @param context
	 *          the context for the validation
	 * @param version
	 *          the version of the IEM
	 *
	 * @return this object's validation errors
	 *
	 */
	@Override
	public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		return null;
	}

	/***************************
	 * Delta
	 **************************/

	/**
	 * Compares this enumeration instance with the specified object. The difference
	 * between the instances is returned.
	 *
	 * If no difference exists then <code>null</code> is returned. If the specified
	 * object does not exist then a delta that effectively represents watching the
	 * creation of this object is returned. This method does not modify either
	 * instance.
	 *
	 * @param obj
	 *          the object to delta with
	 *
	 * @return the difference between this object and the specified object
	 *
	 * @see #equals
	 */
	@Override
	public EnumTypeDelta delta(final ModelObject obj) {
		return delta(obj, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Compares this enumeration instance with the specified object, using the given
	 * context. The difference between the instances is returned.
	 *
	 * If no difference exists then <code>null</code> is returned. If the specified
	 * object does not exist then a delta that effectively represents watching the
	 * creation of this object is returned. This method does not modify either
	 * instance.
	 *
	 * @param obj
	 *          the object to delta with
	 * @param context
	 *          context used to control the delta
	 *
	 * @return the difference between this object and the specified object
	 *
	 * @see #equals
	 */
	@Override
	public EnumTypeDelta delta(final ModelObject obj, final DeltaContext context) {
		EnumTypeDelta result = null;

		final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, obj);
		// A pair seen earlier in this context returns what was stored for it, which may be null.
		if (context.wasVisited(pair))
			result = (EnumTypeDelta) context.getVisitedDetails(pair);
		else {
			// Marking the pair first means a nested call on it reads the cache.
			context.setVisited(pair);

			if (obj == null) {
				result = new EnumTypeDelta();

				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// false on the left and true on the right mean this side is present and the other
				// is missing.
				nullDelta.setLeft(false);
				nullDelta.setRight(true);

				result.setNullDelta(nullDelta);
			} else if (!typeId().equals(obj.typeId())) {
				result = new EnumTypeDelta();

				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(obj.typeId());

				result.setTypeIdDelta(typeIdDelta);
			}

			// A null obj contributes a null string, so a value delta is added next to the null
			// delta.
			final String objString = obj == null ? null : obj.toString();

			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), objString, context);
			if (valueDelta != null) {
				// The result is created here only when the names differ while the types matched.
				if (result == null)
					result = new EnumTypeDelta();

				result.setValueDelta(valueDelta);
			}

			// Null results are stored too, so a revisited pair again reports no difference.
			context.setVisitedDetails(pair, result);
		}

		return result;
	}

}
