/*
 * Defines the ten subtypes of a special event as a model enum that can be validated and diffed
 * like other model values. Every validate overload returns null, and a delta compares type ids and
 * the constants' names through the shared StringTypeEngine, memoised per context by the compared
 * pair. The nested Engine singleton gives the generic enum machinery typed arrays.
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

public enum SpecialEventSubtype implements ModelEnum {
    MISCELLANEOUS,
    TRIAL,
    PRE_VALIDATION,
    ATM_SYSTEM,
    NEW_OPS_ROOM,
    AXIS_MANAGEMENT,
    CONTINGENCY_CRITICAL,
    AIRSPACE_IMPROVEMENTS,
    AIRPORT,
    MILITARY;

    private static final long serialVersionUID = 1L;
    /**
     * Version filled in by validate(String) when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0,  0 });
    
    public static final String TYPE_ID = "nop_event_SpecialEventSubtype";
    
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();
        
        private Engine() {
            super(SpecialEventSubtype.class);
        }
        
        @Override
        public SpecialEventSubtype[] createArray(int length) {
            return new SpecialEventSubtype[length];
        }
    }
    
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * Enums are treated as immutable values. deltaId is itself
     * @return this object as the identity for deltas
     */
    public Object deltaId() {
        return this;
    }
    
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /* validation */
    
    public EnumTypeValidationError validate(String role) {
        // Supplies CURRENT_VERSION; the version overload returns null for any role and version.
        return validate(role, CURRENT_VERSION);
    }
    
    public EnumTypeValidationError validate(String role, NMVersion version) {
        EnumTypeValidationError  error = null;
        return error;
    }
    
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }
    
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        EnumTypeValidationError  error = null;
        return error;
    }
    
    public EnumTypeDelta delta(ModelObject o) {
        // A fresh IEM context per call means no visited state is shared with other comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
       
            context.setVisited(identityPair);
            // Unlike the class deltas, a null or a type mismatch does not end the comparison: the
            // names are still compared below and any value delta is added to the same object.
            if (o == null) {
                delta = new EnumTypeDelta(); 
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);                          
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta(); 
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            
            // Example: MILITARY against null compares "MILITARY" with null, and MILITARY against
            // AIRPORT compares "MILITARY" with "AIRPORT"; whatever delta the string engine reports
            // is attached.
            String oValue = null == o ? null : o.toString();
            
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            
            // The result is stored even when it is null, so a repeated comparison of the same pair
            // returns the stored value.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
