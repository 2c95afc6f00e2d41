/*
 * Names the kinds of condition a rule tree can hold, as a model enum with the same validation and
 * delta scheme as ConditionOperator. No validate overload ever reports an error. delta builds its
 * result in stages and can mix them: a null other side or a type-id mismatch first, then a
 * difference in constant names from toString. Results are memoised in the DeltaContext under the
 * (this, other) pair, including null results. Engine supplies typed arrays for the enum engine.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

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

public enum ConditionType implements ModelEnum {

	EMNumberCondition,

	EMArgumentCondition,

	EMArgumentWildcardCondition,

	EMMessageOriginatorCondition,

	EMFlightPlanPatternCondition,

	EMEobtWithinCondition,

	EMEobtPeriodCondition,

	/**
	 * This constant has no counterpart in Condition.Discriminator, unlike the other names here.
	 */
	EMReplaceActionOnCondition,

	AEComNavCondition,

	AEPbnCondition,

	AESurCondition,

	FlightTypeCondition,

	FlightStatusCondition,

	RegCondition,

	CodeCondition,

	AOIdCondition,

	FlightPlanSourceCondition,

	AircraftTypeCondition,

	AircraftTypeClassificationCondition,

	GroupCondition;

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_env_rs_trees_ConditionType";	
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public static final class Engine extends EnumEngine {

		/**
		 * Single engine bound to ConditionType.class.
		 */
		public static final Engine instance = new Engine();

		private Engine() {
			super(ConditionType.class);
		}

		/**
		 * Typed array creation for the enum engine.
		 */
		public ConditionType[] createArray(int length) {
			return new ConditionType[length];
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

	public EnumTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Returns null for every role and version, so a condition type never fails validation.
	 */
	public EnumTypeValidationError validate(final String role, final NMVersion version) {
		return null;
	}

	public EnumTypeValidationError validate(final ValidateContext context) {
		return null;
	}

	public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		return null;
	}

	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		// The pair (this, o) is the memo key, so a pair is compared once per context.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
				delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// Null other side: a null delta of left false and right true, with the name comparison
			// still run below against null.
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
			// Compares constant names; RegCondition against CodeCondition yields a value delta
			// from "RegCondition" to "CodeCondition", placed in a new EnumTypeDelta if none exists
			// yet.
			String oValue = (o == null) ? null : o.toString();			
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// A null delta is stored as well, so an equal pair is also answered from the context
			// on a repeat visit.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

}
