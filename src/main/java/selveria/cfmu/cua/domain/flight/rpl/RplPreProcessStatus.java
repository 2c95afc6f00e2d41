/*
 * Defines the pre-processing status enum of an RPL message as a model enum with seven constants.
 * None of its validate overloads ever reports an error. The delta method compares two values by
 * their constant names and records each pair it has visited in the DeltaContext. The nested Engine
 * singleton gives access to the enum class and can create arrays of it.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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

public enum RplPreProcessStatus implements ModelEnum {
	ASSOCIATED,PROFILE_VALIDATED,ROUTE_VALIDATED,SEMANTICALLY_VALID,SYNTACTICALLY_VALID,UNCHANGED_FLIGHT,UNDEFINED;

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_flight_rpl_RplPreProcessStatus";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public EnumTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Returns null for any role and version, so a status value never yields a validation error.
	 */
	public EnumTypeValidationError validate(final String role, NMVersion version) { return null; }

	public EnumTypeValidationError validate(ValidateContext context) { return null; }

	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) { return null; }

	public EnumTypeDelta delta(ModelObject o) {
		return delta(o,new DeltaContext(ExchangeModelType.IEM));
	}

	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;

        // As in the class delta, the pair (this, o) is the key, so a repeated comparison within
        // one context returns the stored result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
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
        	// The name comparison runs in every case, even after a null or type-id delta has been
        	// built. For example, SEMANTICALLY_VALID compared with null gives both a null delta
        	// and a value delta of "SEMANTICALLY_VALID" against null.
        	String oValue = (o == null)?null:o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(),oValue,context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, which happens when the two constants have
            // the same name.
            context.setVisitedDetails(identityPair,delta);
        }
        return delta;
	}


	public static final class Engine extends EnumEngine {

		public static final Engine instance = new Engine();

		private Engine() { super(RplPreProcessStatus.class); }

		/**
		 * Creates a typed array of the requested length, with every slot null.
		 */
		public RplPreProcessStatus[] createArray(int length) {
			return new RplPreProcessStatus[length];
		}
	}

}
