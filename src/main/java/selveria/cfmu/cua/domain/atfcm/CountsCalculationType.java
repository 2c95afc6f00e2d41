/*
 * Lists the two counts calculation types, E and O, as an exchange-model enum, with an Engine
 * singleton that creates typed arrays of it. Every validate overload here returns null, and every
 * constant reports support for any version. Delta comparison checks for null and for a different
 * type id the way a model class does. It then also compares the constant names as strings, and
 * stores the results per identity pair in the DeltaContext.
 */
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

public enum CountsCalculationType implements ModelEnum {
	E, O;
	private static final long serialVersionUID = 1L;
	/**
	 * Only the one-argument validate uses this, and the overload it calls returns null.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	public static final String TYPE_ID = "_atfcm_CountsCalculationType";

	public static final class Engine extends EnumEngine {

		public static final Engine instance = new Engine();

		private Engine() {
			super(CountsCalculationType.class);
		}

		/**
		 * Gives generic engine code a way to build an array of this enum type with the requested
		 * length.
		 */
		@Override
		public CountsCalculationType[] createArray(int length) {
			return new CountsCalculationType[length];
		}
	}

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The delta identity is the constant itself.
	 */
	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	@Override
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(String role, NMVersion version) {
		// not to be validated
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		// not to be validated
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		// not to be validated
		return null;
	}

	@Override
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		// The pair (this, o) keys the context's visited records, so a comparison seen before in
		// this context returns its stored result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other side gives a null delta with left FALSE and right TRUE.
			if (o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// The other side's name comes from toString; for a null o, the string engine compares
			// this name against null.
			String oValue = (o == null ? null : o.toString());
			// For example, comparing E with O gives a value delta carrying the two names.
			// Comparing E with E adds one only if the string engine reports a difference.
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Stored even when delta is null, unlike the class delta, which records only non-null
			// results.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
