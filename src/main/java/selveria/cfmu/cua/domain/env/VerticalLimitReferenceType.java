/*
 * A model enum for vertical limit references, with two constants, CFL and RFL. Every validate
 * overload returns null, whatever the version. delta compares a constant with another model object
 * by null-ness, by type id and by its toString value, and caches the result in the DeltaContext.
 */
package selveria.cfmu.cua.domain.env;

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

public enum VerticalLimitReferenceType implements ModelEnum {
	CFL, RFL;

	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
	public static final String TYPE_ID = "_env_VerticalLimitReferenceType";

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

	/**
	 * Returns null without inspecting role or version; the same holds for both ValidateContext
	 * overloads.
	 */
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

	/**
	 * The null and type-id checks do not end the method: the string value comparison below always
	 * runs too. For CFL against RFL the type ids match, so any delta comes only from
	 * StringTypeEngine comparing "CFL" with "RFL".
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			if (o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// A null o gives a null right-hand value, so the value comparison is still made
			// alongside the null-delta.
			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Stored even when delta is null, unlike VersionInfo, which stores only non-null
			// deltas.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	public static final class Engine extends EnumEngine {
		public static final VerticalLimitReferenceType.Engine instance = new VerticalLimitReferenceType.Engine();

		private Engine() {
			super(VerticalLimitReferenceType.class);
		}

		/**
		 * Lets the generic EnumEngine allocate a correctly typed array of this enum.
		 */
		public VerticalLimitReferenceType[] createArray(int length) {
			return new VerticalLimitReferenceType[length];
		}
	}
}
