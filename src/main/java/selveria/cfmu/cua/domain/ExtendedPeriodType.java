package selveria.cfmu.cua.domain;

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
 * {@code ExtendedPeriodType} contains the following value(s):
 * <ul>
 * <li>{@code Season}</li>
 * <li>{@code ExtendedDatesPair}</li>
 * </ul>
 * <pre>
 * [Definition]
 *   Enumeration of period values. 
 * </pre>
 */

public enum ExtendedPeriodType implements ModelEnum {

	// VALUES:
	Season,

	ExtendedDatesPair;

	/** Serialization identifier */
	private static final long serialVersionUID = 1L;

	/** The current version of NM* **/
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/** The type identifier for the ExtendedPeriodType enumeration type. */
	public static final String TYPE_ID = "_ExtendedPeriodType"; //$NON-NLS-1$

	/** The singleton engine for the ExtendedPeriodType enumeration. */
	public static final class Engine extends EnumEngine {

		/** The singleton instance. */
		public static final Engine instance = new Engine();

		/** Constructor. */
		private Engine() {
			super(ExtendedPeriodType.class);
		}

		/** {@inheritDoc} */
		@Override
		public ExtendedPeriodType[] createArray(final int length) {
			return new ExtendedPeriodType[length];
		}
	}

	/** {@inheritDoc} */
	public String typeId() {
		return TYPE_ID;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unused")
	public Object deltaId() {
		return this;
	}

	/** {@inheritDoc} */
	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public EnumTypeValidationError validate(final String context) {
		// Validation against the fixed version 24.0.0, which this enum accepts like every other
		// version.
		return validate(context, CURRENT_VERSION);
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unused")
	@Override
	public EnumTypeValidationError validate(final String context, final NMVersion version) {
		EnumTypeValidationError error = null;
		// enum type has no state to validate - so nothing to do
		return error;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unused")
	@Override
	public EnumTypeValidationError validate(final ValidateContext context) {
		EnumTypeValidationError error = null;
		// enum type has no state to validate - so nothing to do
		return error;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unused")
	@Override
	public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		EnumTypeValidationError error = null;
		// enum type has no state to validate - so nothing to do
		return error;
	}

	/** {@inheritDoc} */
	@Override
	public EnumTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/** {@inheritDoc} */
	@Override
	public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
		EnumTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// Results are cached per (this, o) pair in the context, so a pair met again during one
		// delta run reuses the first result instead of recomputing it.
		if(context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			// Marked visited before the comparison, so a nested visit of the same pair takes the
			// cached branch.
			context.setVisited(identityPair);

			// Compare against null
			if(o == null) {
				// Left describes this side and right describes o; a null o is recorded as FALSE
				// against TRUE.
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if(!typeId().equals(o.typeId())) {
				// Compare runtime type against other instance
				delta = new EnumTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			// The string values are compared even after a null or type-id difference, so one delta
			// can carry several differences at once.
			final String oValue = (o == null ? null : o.toString());
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null) {
				if(delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// A null delta is stored too, so an equal pair reads back null on a later visit.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

}
