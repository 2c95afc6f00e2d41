package selveria.cfmu.portal.iem.dc;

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
 * A <code>ModelEnum</code> type.
 */
public enum ATFCMEventCategory implements ModelEnum {
	
	/**
	 * ATC AXIS
	 */
	AXIS,
	/**
	 * SPECIAL EVENTS
	 */
	SPECIAL,
	/**
	 * MILITARY EVENTS
	 */
	MILITARY,
	
	CRITICAL,
	
	AIRPORT,
	
	AIRSPACE_IMPROVEMENT;
	/**
	 * Java serializes enum constants by name and ignores this field, so renaming a constant breaks
	 * stored data.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The current version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	/**
	 * This is the <code>ModelEnum</code>'s <code>Engine</code>.
	 */
	public static final class Engine extends EnumEngine {
		
		/**
		 * Singleton pattern
		 */
		private Engine() {
			// The constructor is private, so the instance field below is the only engine for this
			// enum.
			super(ATFCMEventCategory.class);
		}
		
		public static final Engine instance = new Engine();
		
		/**
		 * @param length The length of the array we want to create.
		 * @return A new array of the objects typed by the <code>ModelEnum</code> class.
		 */
		@Override
		public ATFCMEventCategory[] createArray(int length) {
			return new ATFCMEventCategory[length];
		}
	}
	
	/**
	 * Our type ID
	 */
	public static final String TYPE_ID = "portal_dc_ATFCMEventCategory";
	
	/**
	 * See <code>ModelObject#typeId()</code>
	 */
	public String typeId() {
		return TYPE_ID;
	}
	
	/**
	 * See <code>ModelObject#deltaId()</code>
	 */
	public Object deltaId() {
		return this;
	}
	
	/**
	 * From the ModelEnum interface we must honour <code>Versioned#isSupportedBy(NMVersion version)</code>
	 * @param version The NM version we refer to.
	 * @return <code>true</code> if this object is supported by the version specified, false otherwise.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * See <code>ModelEnum#validate(String)</code>
	 */
	@Override
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	/**
	 * See <code>ModelEnum#validate(String, NMVersion)</code>
	 */
	@Override
	public EnumTypeValidationError validate(String role, NMVersion version) {
		// None of the validate overloads ever reports an error, so every constant is valid for
		// every role, context and version.
		return null;
	}
	
	/**
	 * See <code>ModelEnum#validate(ValidateContext)</code>
	 */
	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}
	
	/**
	 * See <code>ModelEnum#validate(ValidateContext, NMVersion)</code>
	 */
	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		EnumTypeValidationError validationError = null;
		return validationError;
	}
	
	/**        
	 * See <code>ModelObject#delta(ModelObject)</code>
	 */
	@Override
	public EnumTypeDelta delta(ModelObject other) {
		// Starts a fresh IEM context, so no visited state is shared with any caller.
		return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * See <code>ModelObject#delta(ModelObject, DeltaContext)</code>
	 */
	@Override
	public EnumTypeDelta delta(ModelObject other ,DeltaContext context) {
		EnumTypeDelta	delta = null;

		IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, other);
		if (context.wasVisited(pair)) {
			delta = (EnumTypeDelta)context.getVisitedDetails(pair);
		} else {
			context.setVisited(pair);
			
			// The null and type-ID cases do not return early; the value comparison below still
			// runs. A null other is compared as a null value.
			if (other == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(other.typeId())) {
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(other.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			
			String oValue = null;
			if (other != null) {
				oValue = other.toString();
			}
			// Compares constant names, so renaming a constant changes the deltas it produces. For
			// example, AXIS against AIRPORT gives a value delta.
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
	

			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			
			// Unlike ATFCMEvent, this also stores a null result, so a repeat visit of an equal
			// pair returns null straight from the cache.
			context.setVisitedDetails(pair, delta);
		}
		return delta;
	}
}
