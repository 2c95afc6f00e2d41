/*
 * Lists three certainty levels for an event's impact and gives them the operations other model
 * objects have. Validation never reports an error for any constant, context or version, and every
 * version supports the type. A delta compares against another model object by type id and by the
 * constant's name, and caches each result per (this, other) pair in the DeltaContext. The nested
 * Engine singleton gives the framework the enum class and a way to build typed arrays.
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
 * The certainty regarding details of the impact and affected requirers.<br/><br/><strong>HIGH</strong> - Initial ATFM related details
 * received enabling the network system to estimate the impact on traffic demand (both from originator and receiver perspectives). All
 * affected ATFM requirers are identified either directly or via predefined patterns.<br/><br/><strong>MEDIUM</strong> - Some details
 * of the event can be predicted and thus, default/previously known ATFM related information cannot be automatically applied.
 * Publication has been raised on NOP Portal rather than targeting directly the ATFM requirers.<br/><br/><strong>LOW</strong> - The
 * scope of the event is highly uncertain but may evolve and be clarified as time passes. Likely to have minimal ATFM impact unless
 * it escalates.
 */
public enum ImpactLevel
implements ModelEnum {
    /**
     * The constant names are what delta compares, since an enum's toString returns its name unless
     * overridden; e.g. HIGH against LOW gives a value change from "HIGH" to "LOW".
     */
    HIGH,
    MEDIUM,
    LOW;

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version used by the one-argument validate, which has no version of its own.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "nop_event_ImpactLevel";

    public final static class Engine
    extends EnumEngine {

        /**
         * Single shared engine, created when the enum class is initialised.
         */
        public final static ImpactLevel.Engine instance = new ImpactLevel.Engine();

        private Engine() {
            super (ImpactLevel.class);
        }

        /**
         * Builds an ImpactLevel array of the given length with every slot null.
         */
        public ImpactLevel[] createArray(int size) {
            return new ImpactLevel[size];
        }

    }

    /**
     * Same string as TYPE_ID; delta compares it with the other object's typeId().
     */
    public String typeId() { return "nop_event_ImpactLevel"; }

    /**
     * The constant itself is its delta identity.
     */
    public Object deltaId() { return this; }

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public EnumTypeValidationError validate(String role) {
        // Supplies CURRENT_VERSION, and since the versioned overload returns null, no error is
        // ever reported.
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
        // Starts a fresh IEM delta context, so nothing cached by other comparisons is reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);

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
            // Unlike the class delta in IR, the value is compared even after a null or type-id
            // change, and a null other side is compared as a null string.
            String oValue = (o == null ? null : o.toString());
            StringTypeDelta valueDelta =
                StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if(valueDelta != null) {
                if(delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so a pair with no difference is remembered as visited with no
            // delta.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
	}

}
