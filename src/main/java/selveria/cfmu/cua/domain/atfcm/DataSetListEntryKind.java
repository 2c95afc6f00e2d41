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

public enum DataSetListEntryKind implements ModelEnum {
	/**
	 * toString() is not overridden, so deltas compare these exact names. Renaming a constant
	 * changes what a delta reports.
	 */
	S, P, A, C;

    private static final long serialVersionUID = 1L;
	/**
	 * This is the default IEM version for validate(role).
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public static final String TYPE_ID = "_atfcm_DataSetListEntryKind";

	/**
	 * Engine for this enumeration type.
	 */
	public static final class Engine extends EnumEngine {

		/**
		 * The constructor is private, so the static instance is the only engine.
		 */
		private Engine() {
			super(DataSetListEntryKind.class);
		}

		public static final Engine instance = new Engine();

		@Override
		public DataSetListEntryKind[] createArray(final int length) {
			return new DataSetListEntryKind[length];
		}

	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		// Delta identity is the constant itself.
		return this;
	}

	public boolean isSupportedBy(final NMVersion version) {
		// This enum is supported in every version.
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
		// A cached pair returns its stored result without comparing again; the stored result may
		// be null.
		if (context.wasVisited(pair))
			result = (EnumTypeDelta) context.getVisitedDetails(pair);
		else {
			// The pair is marked visited before comparing, so re-entry on it hits the cache.
			context.setVisited(pair);

			if (obj == null) {
				result = new EnumTypeDelta();

				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// This side is present (false) and the other side is absent (true).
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

			// When obj is absent, its value is passed as null.
			final String objString = obj == null ? null : obj.toString();

			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), objString, context);
			if (valueDelta != null) {
				// The value differs while type and presence matched, so the result is created only
				// now.
				if (result == null)
					result = new EnumTypeDelta();

				result.setValueDelta(valueDelta);
			}

			// The result is stored even when null, so a later visit of the pair yields null.
			context.setVisitedDetails(pair, result);
		}

		return result;
	}

}
