/*
 * Lists two key performance areas and gives them the model operations other model objects have.
 * Validation never reports an error and every version supports the type. A delta against another
 * model object records a null change, a type-id change and a name change as they apply, caching
 * each result per (this, other) pair in the DeltaContext. The nested Engine singleton supplies the
 * enum class and typed arrays to the framework.
 */
package selveria.cfmu.nop.iem.event;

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
 * Key Performance Areas. This provides justification for the Event creation interest links on Contacts or Accounts.
 */
public enum KPA
implements ModelEnum {
    /**
     * Constant names are what delta compares, so CAPACITY against FLIGHT_EFFICIENCY gives a value
     * change between those two names.
     */
    CAPACITY,
    FLIGHT_EFFICIENCY;

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version used when validate is called without one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "nop_event_KPA";

    public final static class Engine
    extends EnumEngine {

        /**
         * Single shared engine, created when the enum class is initialised.
         */
        public final static KPA.Engine instance = new KPA.Engine();

        private Engine() {
            super (KPA.class);
        }

        /**
         * Returns a KPA array of the requested size with every slot null.
         */
        public KPA[] createArray(int size) {
            return new KPA[size];
        }

    }

    public String typeId() { return "nop_event_KPA"; }

    public Object deltaId() { return this; }

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public EnumTypeValidationError validate(String role) {
        // Forwards with CURRENT_VERSION, and that overload returns null, so no error ever results.
        return validate(role, CURRENT_VERSION);
    }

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
        // A new IEM context is used, so nothing cached by earlier comparisons applies.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);

        // The same pair compared again in this context returns its stored delta, which may be
        // null.
        if(context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if(o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // The names are compared even after a null or type-id change, with a null other side
            // treated as a null string.
            String oValue = (o == null ? null : o.toString());
            StringTypeDelta valueDelta =
                StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if(valueDelta != null) {
                // A name-only difference creates the delta object here.
                if(delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so the pair stays recorded as compared.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
	}

}
