package selveria.cfmu.cua.domain.flight.rpl;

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

/** The selection status of an object for a day of a BulkRun */
public enum DaySelection implements ModelEnum {
	ACTIVE,
	
	IGNORED,
	
	INACTIVE;
	
	private static final long serialVersionUID = 1L;

	/**
	 * The version used by validate(String) when the caller gives none.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/** The <code>TYPE_ID</code> constant represents the identifier of the <code>DaySelection</code> type.*/
	public static final String TYPE_ID = "_flight_rpl_DaySelection";

	/** The object containing static, well known members for <code>DaySelection</code> enumeration.*/
	public static final class Engine extends EnumEngine
										{
		/** The unique instance of the <code>DaySelection</code>'s <code>Engine</code>*/
		public static final Engine instance= new Engine();

		/**
		 * Private, so the static instance above is the only Engine.
		 */
		private Engine() {
			super(DaySelection.class);
		}

		/** @param length	The dimension of the array that will be created.
		 * @return	an empty array having the <code>length</code> size.*/
		@Override
		public DaySelection[] createArray(int length) {
			return new DaySelection[length];
		}
	}

	/** Returns the identifier of the <code>DaySelection</code> type.
	 *
	 * @return	the identifier of the <code>DaySelection</code> type.*/
	public String typeId() {
		return TYPE_ID;
	}

	/** Returns the object containing the data that must be used as reference in a comparison between two objects.
	 *
	 * @return the object containing the data that must be used as reference in a comparison between two objects.*/
	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

	/** Validates this object used as a parameter.
	 *
	 * @param role The role this object has in the relationship
	 * @return the validation issues; if no issues are detected, <code>null</code> is returned.*/
	@Override
	public EnumTypeValidationError validate(final String role) {
		// Delegates with CURRENT_VERSION; the overload always returns null.
		return validate(role, CURRENT_VERSION);
	}

	/** Validates this object used as a parameter; always returns <code>null</code>.
	 *
	 * @param role The role this object has in the relationship
	 * @param version The addressed NM version.
	 * @return <code>null</code>.*/
	@Override
	public EnumTypeValidationError validate(final String role, final NMVersion version) {
		return null;
	}

	/** Validates this object; always returns <code>null</code>.
	 *
	 * @param context	it is used to identify the "current position" from the root object on the graph of objects.
	 * @return <code>null</code>.*/
	@Override
	public EnumTypeValidationError validate(final ValidateContext context) {
		return null;
	}

	/** Validates this object; always returns <code>null</code>.
	 *
	 * @param context	it is used to identify the "current position" from the root object on the graph of objects.
	 * @param version The addressed NM version.
	 * @return <code>null</code>.*/
	@Override
	public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		return null;
	}
	
	/** Creates and returns the differences between two objects.
	 *
	 * @param o	the object to compare against; can be <code>null</code>;
	 * @return	the differences between two objects; if there are not differences, it returns <code>null</code>.*/
	@Override
	public EnumTypeDelta delta(final ModelObject o) {
		// Each call gets a fresh IEM delta context, so visited pairs are not shared with other
		// comparisons.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/** Creates and returns the differences between two objects.
	 *
	 * @param	o		the object to compare against; can be <code>null</code>;
	 * @param context	holds transaction data about the current comparison between model objects.
	 * @return	the differences between two objects; if there are not differences, it returns <code>null</code>.*/
	@Override
	public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
		EnumTypeDelta delta= null;
		final BooleanTypeDelta nullDelta;
		final IdentityPair<ModelObject> identityPair= new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta= (EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Left FALSE, right TRUE: this constant is present and the other is null. The value
			// comparison below still runs, against a null value.
			if (o == null) {
				delta= new EnumTypeDelta();
				nullDelta= new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta= new EnumTypeDelta();
				final StringTypeDelta typeIdDelta= new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// This enum does not override toString, so its value is the constant's name.
			final String oValue = o == null ? null : o.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null) {
				// If only the value differs, the delta is created here. If nothing differs, it
				// stays null.
				if (delta == null) {
					delta= new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Stored even when null, so a repeat visit of an equal pair returns null.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
