/*
 * Six enum constants act as model values, each with a fixed type identifier, itself as delta
 * identity, support for any NMVersion, and validate overloads that report no error. delta(right,
 * context) first records the (this, right) pair. It then notes a null right side or a foreign type
 * identifier, adds any value difference from the string engine, and stores the result under the
 * pair for reuse.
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

public enum CodeFlightRestrictionType implements ModelEnum {
	
	 /**
	  * The flight or portion of the flight is prohibited.
	  */
	 FORBID, 
	 
	 /**
	  * The flight or portion of the flight is mandatory.
	  */
	 MANDATORY, 
	 
	 /**
	  * The flight or portion of the flight is allowed.
	  */
	 ALLOWED, 
	 
	 /**
	  * The flight is closed
	  */
	 CLSD, 
	 
	 OTHER, 
	 
	 /**
	  * The value delta compares this full name, underscore prefix included, as a string.
	  */
	 __ADR__FORBIDDEN_FOR_DCT;
	
	public static final String TYPE_ID = "aixm51_CodeFlightRestrictionType";
	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public static final class Engine extends EnumEngine {
		private Engine() {
			super(CodeFlightRestrictionType.class);
		}

		@Override
		public CodeFlightRestrictionType[] createArray(int count) {
			return new CodeFlightRestrictionType[count];
		}

		/**
		 * Created once when Engine initializes; the private constructor keeps any other instance
		 * from being made.
		 */
		public static final Engine instance = new Engine();
	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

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
		return delta(right, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject right, DeltaContext context) {
		EnumTypeDelta delta = null;
		final IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this, right);
		if (context.wasVisited(identity)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identity);
		} else {
			// Marked visited before any work, so the context knows the pair while its delta is
			// still being built.
			context.setVisited(identity);
			// Left false and right true record that only the right side is missing; the else-if
			// then keeps right.typeId() from being called on null.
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
	
			final String rightValue = (right == null) ? null : right.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), rightValue, context);
			// A value difference alone still produces a delta; otherwise delta keeps what the null
			// or type-id branch built, or stays null when nothing differs.
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				} 
				delta.setValueDelta(valueDelta);
			}
			// Cached even when null, so a repeat of this pair in the context answers without
			// comparing again.
			context.setVisitedDetails(identity, delta);
		}
		return delta;
	}
}
