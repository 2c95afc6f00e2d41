/*
 * Enumerates twenty log event kinds and lets each constant take part in the exchange model like a
 * class: it reports a fixed type id, never returns a validation error, and computes deltas against
 * another model object. A delta combines a null check, a type-id check and a string comparison of
 * the two values, with the result cached per identity pair in the DeltaContext.
 */
package selveria.cfmu.flight.iem.safa;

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

public enum LogEventType implements ModelEnum {

	ALM_CRE,
	ALM_UPD,
	ALM_DEL,
	ALM_CFM,
	MAT_NEW,
	MAT_UPD,
	MAT_END,
	FLT_CNL,
	FLT_CLS,
	ALT_NEW,
	ALT_UPD,
	ALT_CNL,
	ALT_REP,
	ORIG_ALT,
	AOCC_ALT,
	AOCC_NAD,
	CTY_UPD,
	CTY_REP,
	AOT_UPD,
	ALM_REP;
	
	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	
	/**
	 * Singleton enum engine for this type, used by LogEventQuery through EnumTypeEngine for its
	 * type attribute.
	 */
	public static final class Engine extends EnumEngine {
		
		public static final Engine instance = new Engine();
		
		private Engine() {
			super(LogEventType.class);
		}

		/**
		 * Supplies a correctly typed array so the generic engine can build LogEventType arrays of
		 * a requested length.
		 */
		@Override
		public LogEventType[] createArray(int length) {
			return new LogEventType[length];
		}
	}

	public static final String TYPE_ID = "flight_safa_LogEventType";

	/**
	 * Obtain the type id, which for attribute classes is the same
	 * as the class type.
	 * @return the class type id
	 */
	public String typeId() {
		return TYPE_ID;
	}
	
	
	/**
	 * @see ModelObject#deltaId()
	 */
	public Object deltaId() {
		// Delta identity is the constant itself, so each constant is one identity.
		return this;
	}
	
	
	// -------------------------------------------------------------- Property info
	
	/**
	 * @see Versioned#isSupportedBy(NMVersion)
	 */
	public boolean isSupportedBy(final NMVersion version) {
		// Every constant reports support for every version.
		boolean supportedBy = true;
		
		return supportedBy;
	}
	

	// -------------------------------------------------------------- Lifecycle methods
	
	/**
	 * @see ModelObject#validate(String)
	 **/
	public EnumTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
	}
	/**
	 * Every validation overload returns null, so a constant is never reported as invalid whatever
	 * the role, context or version.
	 */
	public EnumTypeValidationError validate(final String role, final NMVersion version) {
		return null;
	}
	
	
	/**
	 * @see ModelObject#validate(ValidateContext)
	 */
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}
	
	
	/**
	 * @see ModelObject#validate(ValidateContext, NMVersion)
	 */
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		EnumTypeValidationError error = null;

		return error;
	}
	
	
	// -------------------------------------------------------------- Delta methods
	
	/**
	 * @see ModelObject#delta(ModelObject)
	 */
	public EnumTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	
	/**
	 * @see ModelObject#delta(ModelObject, DeltaContext)
	 **/
	public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
		EnumTypeDelta delta = null;

		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// Unlike LogEventQuery.delta, the result is stored as visited details even when it is
		// null, so a revisit returns the stored value.
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// A null argument records left false and right true, then still falls through to the
			// value comparison against a null string.
			if (o == null) {
				// We're being asked to delta the instance with a null,
				// i.e.: instance.delta(null)
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else {
				// A type-id mismatch is recorded but does not stop the value comparison below, so
				// one delta can carry both a type-id and a value difference.
				if (!typeId().equals(o.typeId())) {
					delta = new EnumTypeDelta();
					final StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}
			
			// The constant's string form is compared, so ALM_CRE against ALM_UPD compares the
			// strings "ALM_CRE" and "ALM_UPD".
			final String oValue = (o == null) ? null : o.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			// When the string comparison yields nothing and no null or type difference was found,
			// delta stays null and the method reports no difference.
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// Store returned delta object as visited details
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	
}
