/*
 * Sixteen enum constants, eight of them with an __ADR__ prefix, act as model values. Each has one
 * type identifier, is its own delta identity, is supported by every NMVersion and never yields a
 * validation error. delta(right, context) builds an EnumTypeDelta from a null right side, a
 * differing type identifier and a differing string value. It caches that result per (this, right)
 * pair, so repeated or nested comparisons in one context reuse the first result.
 */
package selveria.cfmu.aixm51.iem;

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

public enum CodeFlightStatusType implements ModelEnum {
	
	 /**
	  * Head of state
	  */
	 HEAD, 
	 
	 /**
	  * State
	  */
	 STATE, 
	 
	 /**
	  * Humanitarian mission
	  */
	 HUM, 
	 
	 /**
	  * Hospital
	  */
	 HOSP, 
	 
	 /**
	  * Search and Rescue.
	  */
	 SAR, 
	 
	 ALL,
	 
	 /**
	  * State Emergency Flight
	  */
	 EMERGENCY, 
	 
	 OTHER, 
	 
	 /**
	  * Prefixed constants take part in value deltas under their full names, so __ADR__MEDEVAC
	  * compares as that exact string.
	  */
	 __ADR__ALTRV, 
	 
	 __ADR__ATFMX, 
	 
	 __ADR__FFR, 
	 
	 __ADR__FLTCK, 
	 
	 __ADR__HAZMAT, 
	 
	 __ADR__MARSA, 
	 
	 __ADR__MEDEVAC, 
	 
	 __ADR__NONRVSM;
	
	public static final String TYPE_ID = "aixm51_CodeFlightStatusType";
	private static final long serialVersionUID = 1L;
	/**
	 * Supplied by validate(role) as the version for the version-aware overload.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public static final class Engine extends EnumEngine {
		private Engine() {
			super(CodeFlightStatusType.class);
		}

		@Override
		public CodeFlightStatusType[] createArray(int count) {
			return new CodeFlightStatusType[count];
		}

		/**
		 * Shared engine instance, initialized with the Engine class; no other can be built because
		 * the constructor is private.
		 */
		public static final Engine instance = new Engine();
	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * Returns true without reading the version, so no constant is ever excluded by version.
	 */
	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

	@Override
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(String role, NMVersion nmversion) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion nmversion) {
		return null;
	}

	@Override
	public EnumTypeDelta delta(ModelObject right) {
		// A new DeltaContext typed IEM is opened per call, so its visited pairs last only for this
		// comparison.
		return delta(right, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject right, DeltaContext context) {
		EnumTypeDelta delta = null;
		final IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this, right);
		// A repeated pair takes the cached details, cast to EnumTypeDelta, and skips every check
		// below.
		if (context.wasVisited(identity)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identity);
		} else {
			context.setVisited(identity);
			if (right == null) {
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(right.typeId())) {
				delta = new EnumTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(right.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
	
			// A missing right side passes a null string to the string engine, so the value check
			// runs alongside the null delta.
			final String rightValue = (right == null) ? null : right.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), rightValue, context);
			// With matching type ids, for example HEAD against HEAD, the result stays null unless
			// the string engine reports a difference.
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				} 
				delta.setValueDelta(valueDelta);
			}
			context.setVisitedDetails(identity, delta);
		}
		return delta;
	}
}
