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
 * Indicates whether a CRAM message is in A or F format
 */
public enum CramFormat implements ModelEnum {
	/**
	 * The delta below compares constants by toString(), which is the constant name because it is
	 * not overridden here. Renaming a constant therefore changes the value recorded in a delta.
	 */
	A, F;

    private static final long serialVersionUID = 1L;
	/**
	 * This is the IEM version that validate(role) uses when the caller gives none.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public static final String TYPE_ID = "_atfcm_CramFormat";

	/**
	 * Engine for this enumeration type.
	 */
	public static final class Engine extends EnumEngine {

		/**
		 * The constructor is private, so the one shared instance below is the only engine for this
		 * enum.
		 */
		private Engine() {
			super(CramFormat.class);
		}

		public static final Engine instance = new Engine();

		@Override
		public CramFormat[] createArray(final int length) {
			return new CramFormat[length];
		}

	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		// Each constant is its own delta identity.
		return this;
	}

	public boolean isSupportedBy(final NMVersion version) {
		// The enum is accepted in every version.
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
		// A pair already seen in this context returns its stored result and is not compared again.
		// A stored result may be null, meaning no difference was found.
		if (context.wasVisited(pair))
			result = (EnumTypeDelta) context.getVisitedDetails(pair);
		else {
			// The pair is marked before any work, so a nested call on the same pair finds it
			// already visited.
			context.setVisited(pair);

			if (obj == null) {
				result = new EnumTypeDelta();

				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// left=false, right=true records that this side is present and the other side is
				// absent.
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

			// When obj is null, null is passed as the other value, so the value delta sits beside
			// the null delta.
			final String objString = obj == null ? null : obj.toString();

			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), objString, context);
			if (valueDelta != null) {
				// Only the value comparison found a difference, so the result has to be created
				// here.
				if (result == null)
					result = new EnumTypeDelta();

				result.setValueDelta(valueDelta);
			}

			// The result is stored even when it is null, so a repeated pair returns null again.
			context.setVisitedDetails(pair, result);
		}

		return result;
	}

}
