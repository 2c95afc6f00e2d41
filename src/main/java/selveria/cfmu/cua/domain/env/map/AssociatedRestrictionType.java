/*
 * Defines the fixed set of four types that can be attached to a restriction and makes them usable
 * as a ModelEnum value. Every validate overload ends in a method that returns null, and every
 * version is reported as supported. delta compares this constant with another model object in
 * three parts (null, type id and constant name) and stores the result in the DeltaContext keyed on
 * the identity pair, so a pair already compared in the same context reuses its stored result.
 */
package selveria.cfmu.cua.domain.env.map;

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
 * Represents the type which can be associated to a restriction
 */
public enum AssociatedRestrictionType implements ModelEnum {
    FRA,
    FRABorderEntry,
    FRABorderExit,
    FRABorderEntryExit;

    private static final long serialVersionUID = 1L;

    /**
     * Version passed on by validate(String) when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Single shared EnumEngine for this enum; createArray lets generic engine code build a
     * correctly typed array of these constants.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();

        private Engine() {
            super(AssociatedRestrictionType.class);
        }

        @Override
        public AssociatedRestrictionType[] createArray(int length) {
            return new AssociatedRestrictionType[length];
        }
    }

    public static final String TYPE_ID = "_env_map_AssociatedRestrictionType";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The constant itself is its delta identity, so two references to the same constant count
        // as one delta target.
        return this;
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    /**
     * Method intentionally supplied but empty.
     *
     * @param context the context used to validate
     * @return null
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    /**
     * Method intentionally supplied but empty.
     *
     * @param context the context used to validate
     * @param version version the monitoring object is running on
     * @return null
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }
    
    @Override
    public EnumTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;

        // Key for the context cache; a second delta call with the same two objects in one
        // DeltaContext takes the first branch and returns the stored result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // Marked before any work is done, so a nested call for the same pair inside this
            // computation goes to the cached branch instead of recomputing.
            context.setVisited(identityPair);

            if(o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                // Left is this side and right is the other side: this constant is not null, the
                // compared object is.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);			
            }

            else if(!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                // Example: comparing FRA with a Bound gives left
                // "_env_map_AssociatedRestrictionType" and right "_env_map_Bound".
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }

            // Runs even after a null or type-id difference, so one delta can carry several parts;
            // values are compared by constant name, and a null object is compared as a null
            // string.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);

            // Example: FRA against FRABorderExit compares "FRA" with "FRABorderExit"; when
            // StringTypeEngine returns null, no value part is added.
            if(valueDelta != null) {
                if(delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so a repeated pair with no differences also comes back null
            // from the cache.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
