/*
 * Four enum constants act as model values. Each has a single type identifier, is itself the delta
 * identity, is supported by all NMVersions, and returns null from every validate overload.
 * delta(right, context) records the (this, right) pair, then adds a null-side, type-id or value
 * difference to one EnumTypeDelta and caches it under that pair. The one-argument delta supplies a
 * new IEM context for a standalone comparison.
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

public enum CodeFlowCombinationRoleType implements ModelEnum {
	
	INCLUDED,
	EXCLUDED,
	EXEMPTED,
	/**
	 * A constant of its own, compared in value deltas as the string "INCLUDED_EXEMPTED" rather
	 * than as INCLUDED and EXEMPTED.
	 */
	INCLUDED_EXEMPTED;
	
	/**
	 * Matched against the right side's typeId to decide whether a type-id difference is recorded.
	 */
	public static final String TYPE_ID = "aixm51_CodeFlowCombinationRoleType";
	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public static final class Engine extends EnumEngine {
		private Engine() {
			super(CodeFlowCombinationRoleType.class);
		}

		@Override
		public CodeFlowCombinationRoleType[] createArray(int count) {
			return new CodeFlowCombinationRoleType[count];
		}

		/**
		 * The single engine, reachable only through this field because the constructor is private.
		 */
		public static final Engine instance = new Engine();
	}

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The constant itself identifies it in deltas, so EXCLUDED always carries the same delta
	 * identity.
	 */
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
		// Returns null for every role and version, so no constant ever fails validation.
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
		// Without a caller's context, a fresh IEM one is used, so cached pairs do not outlive this
		// call.
		return delta(right, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject right, DeltaContext context) {
		EnumTypeDelta delta = null;
		final IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this, right);
		// Seen pairs return their cached delta, possibly null, without rerunning the checks.
		if (context.wasVisited(identity)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identity);
		} else {
			context.setVisited(identity);
			if (right == null) {
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				// For a right side of another enum type, the typeId pair is recorded and the value
				// check below still compares the two names.
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(right.typeId())) {
				delta = new EnumTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(right.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
	
			// EXEMPTED against EXCLUDED has matching type ids, so any delta comes only from
			// comparing "EXEMPTED" with "EXCLUDED".
			final String rightValue = (right == null) ? null : right.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), rightValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				} 
				delta.setValueDelta(valueDelta);
			}
			// Stores the result under the pair so that nested or repeated comparisons in this
			// context reuse it.
			context.setVisitedDetails(identity, delta);
		}
		return delta;
	}
}
