/*
 * An enumeration of the two alert statuses, with a singleton engine that builds typed arrays and
 * methods that satisfy the model-object contract. Validation returns null for every overload, so a
 * status never reports errors. The delta compares this constant with another model object in three
 * steps: a null check, a type-id check, and then a comparison of the two `toString()` values
 * through the string engine. Each result is cached in the context under the (this, other) identity
 * pair.
 */
package selveria.cfmu.traffic_counts.iem;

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
 * The status of OTMV being reported.
 */
public enum OtmvAlertStatus implements ModelEnum {
	PEAK,
	SUSTAINED;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Default version for `validate(String)`, which forwards it to an overload that returns null
	 * whatever version it gets.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
	
	/**
	 * Engine for OtmvAlertStatus.
	 *
	 */
	public static final class Engine extends EnumEngine {
		/**
		 * The private constructor makes this field the only engine instance.
		 */
		public static final Engine instance = new Engine();
		
		private Engine() {
			super(OtmvAlertStatus.class);
		}
		
		@Override
		public OtmvAlertStatus[] createArray(int length) {
			// Every slot starts as null; a negative length throws `NegativeArraySizeException`.
			return new OtmvAlertStatus[length];
		}
	}
	
	public static final String TYPE_ID = "traffic__counts_OtmvAlertStatus";
	
	public String typeId() {
		return TYPE_ID;
	}
	
	public Object deltaId() {
		return this;
	}
	
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	public EnumTypeValidationError validate(String role, NMVersion version) {
		return null;
	}
	
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}
	
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		return null;
	}
	
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair that was already compared reuses its stored result, which may be null, meaning no
		// difference.
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			
			// Check for nulls
			if (o == null) {
				delta = new EnumTypeDelta();
				
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// Check for type ids.
				delta = new EnumTypeDelta();
				
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			
			// The value check also runs after a null or type-id mismatch, so its delta is added to
			// the one already built. For example, PEAK against SUSTAINED asks the string engine to
			// diff "PEAK" (left, this) against "SUSTAINED" (right).
			final String oValue = (o == null ? null : o.toString());
			final String thatValue = this.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(thatValue, oValue, context);
			
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			
			// A null result is stored too, so equal pairs are remembered as having no difference.
			context.setVisitedDetails(identityPair, delta);
		}
		
		return delta;
	}
}
