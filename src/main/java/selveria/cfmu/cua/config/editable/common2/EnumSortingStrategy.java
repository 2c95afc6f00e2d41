/*
 * Defines two ways of ordering enum values, by ordinal or by displayed text, as a model enum that
 * the model engine can validate and compare. Engine.instance is the shared engine and builds typed
 * arrays of the values. Every validate overload ends in a null result. delta describes how another
 * model object differs from this value: by being null, by having a different type id, and by its
 * value compared as a string.
 */
package selveria.cfmu.cua.config.editable.common2;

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

public enum EnumSortingStrategy implements ModelEnum {
	ORDINAL, DISPLAYED_TEXT;

	private static final long serialVersionUID = 1L;
	/**
	 * Version passed on by the one-argument validate(String); the two-argument form returns null
	 * whatever version it receives.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
	public static final String TYPE_ID = 
		"selveria_cfmu_cua_config_editable_common2_EnumSortingStrategy";

	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();
		private Engine() {super(EnumSortingStrategy.class);}
		@Override
		public EnumSortingStrategy[] createArray(int length) {return new EnumSortingStrategy[length];}
	}

	/**
	 * Returns the same text as TYPE_ID; delta compares this id with the other object's id to spot
	 * a different model type.
	 */
	public String typeId() {return "selveria_cfmu_cua_config_editable_common2_EnumSortingStrategy";}
	public Object deltaId() {return this;}
	/**
	 * Reports support for every version passed in.
	 */
	public boolean isSupportedBy(NMVersion version) {return true;}
	@Override public EnumTypeValidationError validate(String role) {return validate(role,CURRENT_VERSION);}
	@Override public EnumTypeValidationError validate(String role, NMVersion v) {return null;}
	@Override public EnumTypeValidationError validate(ValidateContext c) {return null;}
	@Override public EnumTypeValidationError validate(ValidateContext c, NMVersion v) {return null;}
	@Override public EnumTypeDelta delta(ModelObject that) {return delta(that,new DeltaContext(ExchangeModelType.IEM));}
	/**
	 * Results are recorded per identity pair in the context, so meeting the same two objects again
	 * returns the recorded delta instead of recomputing it.
	 */
	@Override public EnumTypeDelta delta(ModelObject that, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this,that);
		if (context.wasVisited(pair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(pair);
		} else {
			context.setVisited(pair);
			// A delta with left FALSE and right TRUE records that only the other side is null.
			if (that == null) { // Null
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(that.typeId())) { // Derived
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// The values themselves are compared as strings
			String that_s = that==null ? null :
				that.toString();
			StringTypeDelta ed = StringTypeEngine.instance.delta(toString(),that_s,context);
			if (ed != null) {
				if (delta==null) delta = new EnumTypeDelta();
				delta.setValueDelta(ed);
			}
			// The result is recorded even when it is null.
			context.setVisitedDetails(pair, delta);
		}
		return delta;
	}
}
