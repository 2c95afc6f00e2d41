/*
 * Four enum constants serve as model values with a fixed type identifier, self delta identity,
 * support for every NMVersion, and validation that returns null. Comparison runs through
 * delta(right, context). It records the (this, right) pair, builds any null, type-id and value
 * difference into one EnumTypeDelta, and stores that delta in the context under the pair.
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

public enum CodeFlightType implements ModelEnum {
	
	OAT, 
	
	GAT, 
	
	ALL, 
	
	OTHER;
	
	public static final String TYPE_ID = "aixm51_CodeFlightType";
	private static final long serialVersionUID = 1L;
	/**
	 * Read only by validate(role), to choose the version passed on.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public static final class Engine extends EnumEngine {
		private Engine() {
			super(CodeFlightType.class);
		}

		/**
		 * Lets the generic engine create CodeFlightType arrays of a requested length; a negative
		 * count throws NegativeArraySizeException, as for any Java array.
		 */
		@Override
		public CodeFlightType[] createArray(int count) {
			return new CodeFlightType[count];
		}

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

	/**
	 * The context-based overloads report no error either, whatever the context holds.
	 */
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
		// Key for the visited checks and the cached details in this context.
		final IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this, right);
		if (context.wasVisited(identity)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identity);
		} else {
			context.setVisited(identity);
			// Tested first so that right.typeId() below is never called on null.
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
			// GAT against OAT leaves delta null through both branches, so only a difference
			// reported for "GAT" versus "OAT" creates it here.
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), rightValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				} 
				delta.setValueDelta(valueDelta);
			}
			context.setVisitedDetails(identity, delta);
		}
		// Null means the right side was present, of the same type, and not different in value.
		return delta;
	}
}
