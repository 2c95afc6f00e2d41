/*
 * Defines the approval states as a model enum and compares a state against another model object,
 * producing an EnumTypeDelta. The nested Engine is a single instance that hands EnumEngine this
 * enum class and builds typed arrays. Comparison runs through delta(ModelObject, DeltaContext),
 * which records each (this, other) identity pair in the context so that a repeated pair returns
 * its stored result.
 */
package selveria.cfmu.mcdm.iem;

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

public enum MCDMApprovalState implements ModelEnum{
	UNKNOWN,
ACKNOWLEDGED,
APPROVE,
REJECT,
ABANDONED,
INTERRUPTED;

	private static final long serialVersionUID = 1L;

	/**
	 * Default version passed on by validate(String); the overload it calls returns null whatever
	 * version it gets.
	 */
	private static final NMVersion CURRENT_VERSION = 
		NMVersion.getNMVersion(new int[]{24,0,0});

	public static final String TYPE_ID = "mcdm_MCDMApprovalState";

	public static final class Engine extends EnumEngine {

		public static final MCDMApprovalState.Engine instance = new MCDMApprovalState.Engine();

		private Engine() {
			super(MCDMApprovalState.class);
		}

		public MCDMApprovalState[] createArray(int length) {
			return new MCDMApprovalState[length];
		}

	}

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
	 * Returns null for every role and version, so these overloads never report a validation error.
	 */
	public EnumTypeValidationError validate(String role, NMVersion version) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context,
			NMVersion version) {
		return null;
	}

	public EnumTypeDelta delta(ModelObject o) {
    	// A fresh IEM context on each call means visited pairs are not shared between separate
    	// top-level comparisons.
    	return delta(o,new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    	EnumTypeDelta delta = null;
		IdentityPair<ModelObject> p = new IdentityPair<ModelObject>( this, o);
    	// A pair already compared in this context reuses its stored result
    	if (context.wasVisited(p)) {
    		delta = (EnumTypeDelta) context.getVisitedDetails(p);
    	} else {
    		// The pair is marked before any comparison work, so it counts as visited even while
    		// its result is still being built.
    		context.setVisited(p);
    		if (o == null) {
    			delta = new EnumTypeDelta();
    			BooleanTypeDelta nullDelta = new BooleanTypeDelta();
    			nullDelta.setLeft(Boolean.FALSE);
    			nullDelta.setRight(Boolean.TRUE);
    			delta.setNullDelta(nullDelta);
    		}
    		else if (!typeId().equals(o.typeId())) {
    			delta = new EnumTypeDelta();
    			StringTypeDelta typeIdDelta = new StringTypeDelta ();
    			typeIdDelta.setLeft(typeId());
    			typeIdDelta.setRight(o.typeId());
    			delta.setTypeIdDelta(typeIdDelta);
    		}
    		// A null object compares this constant's name against null; APPROVE against REJECT
    		// compares the strings APPROVE and REJECT.
    		String oValue = o == null ? null : o.toString();
    		StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
    		if (valueDelta != null) {
    			if (delta == null) {
    				delta = new EnumTypeDelta();
    			}
    			delta.setValueDelta(valueDelta);
    		}
    		// The result is stored even when it is null, so a later visit of this pair returns
    		// exactly the same answer.
    		context.setVisitedDetails(p,delta);
    	}
    	return delta;
    }
}
