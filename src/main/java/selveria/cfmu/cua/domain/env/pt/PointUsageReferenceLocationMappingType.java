/*
 * Lists the four choice tags of the PointUsageReferenceLocation union as a model enum. Validation
 * always reports no error and every version is supported, while delta compares the type id and the
 * string form of the constant, recording visited pairs in the DeltaContext. The nested Engine
 * singleton wraps the enum class and creates typed arrays of it.
 */
package selveria.cfmu.cua.domain.env.pt;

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

public enum PointUsageReferenceLocationMappingType implements ModelEnum {
	FraEntryExit, FraIntermediate, FraArrivalDeparture, None;

	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public static final String TYPE_ID = "_env_pt_PointUsageReferenceLocationMappingType";

	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();

		private Engine() {
			super(PointUsageReferenceLocationMappingType.class);
		}

		public PointUsageReferenceLocationMappingType[] createArray(int length) {
			return new PointUsageReferenceLocationMappingType[length];
		}
	}

	public String typeId() {
		return PointUsageReferenceLocationMappingType.TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * Every constant is accepted for any version, so the union's discriminant check never reports
	 * an unsupported tag.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Every validate overload returns null, meaning no error.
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
	 * Unlike the union delta, the value comparison still runs after a null or type id difference,
	 * so one delta can carry both parts. Values are compared as strings: this enum does not
	 * override toString, so its side is the constant name, while a null other contributes null.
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
			String oValue = o == null ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Stored even when null, so a later visit to the same pair returns the same result.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
