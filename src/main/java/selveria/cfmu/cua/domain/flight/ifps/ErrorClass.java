/*
 * Lists the error classes as an exchange-model enum with an Engine singleton. Every validate
 * overload returns null. delta compares two values by null-ness, then typeId, then the text of
 * their constant names.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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
 * Class of errors of an ifps
 */
public enum ErrorClass implements ModelEnum {

	Address_List, Association, Efpm, File_Load, General, Profile, Rerouting, Route, Routing_Assistance, Syntax, Warnings;

	private static final long serialVersionUID = 1l;

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public static final String TYPE_ID = "_flight_ifps_ErrorClass";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public static final class Engine extends EnumEngine {

		/**
		 * createArray lets the generic EnumEngine build arrays of this enum type.
		 */
		public static final Engine instance = new Engine();

		private Engine() {
			super(ErrorClass.class);
		}

		@Override
		public ErrorClass[] createArray(int length) {
			return new ErrorClass[length];
		}

	}

	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Returns null for every constant and version, which is consistent with isSupportedBy
	 * accepting all versions.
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
	 * Unlike the class-type delta, the value comparison runs even after a null or type mismatch
	 * has been recorded. Both results then go into the same EnumTypeDelta. For example, Efpm
	 * against Syntax records no null or type delta, only a value delta between "Efpm" and "Syntax"
	 * if the string engine reports one. The result is stored in the context even when it is null.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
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
			// A null argument is compared as a null string; otherwise toString gives the constant
			// name, because this enum does not override it.
			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta = selveria.cfmu.common.em.engine.StringTypeEngine.instance.delta(toString(),
					oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

}
