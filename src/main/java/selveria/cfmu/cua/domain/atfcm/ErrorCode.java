/*
 * Enumerates eleven error codes as a model enum, with a singleton EnumEngine for typed array
 * creation. Validation is not modelled: every validate overload returns null, the single-argument
 * one by forwarding to the fixed CURRENT_VERSION, and every version is supported. delta compares
 * this constant with another model object. It reports a null target or a type id mismatch, then
 * compares the constant names as strings, and memoises the result per object pair in the
 * DeltaContext.
 */
package selveria.cfmu.cua.domain.atfcm;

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

public enum ErrorCode implements ModelEnum {
    SYNT,
    NODA,
    DBER,
    TACT,
    OVFL,
    VERS,
    DSEM,
    ARU,
    CUA,
    BUSY,
    SNOK;

    private static final long serialVersionUID = 1L;

    
   /**
    * Fixed version 24.0.0, used only by validate(String) as its default.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    
    /** The IEM type id for {@link ErrorCode}. */
    public static final String TYPE_ID = "_atfcm_ErrorCode";
    
    /**
    * Engine class for {@link ErrorCode}. The engine represents the definition for the
    * class and contains all runtime information for the class plus all
    * <em>operations</em> for it.
    *
    */
    public static final class Engine extends EnumEngine {

        /** Singleton instance of the engine. */
        public static final Engine instance = new Engine();

        private Engine() {
            super(ErrorCode.class);
        }
        
        /**
        * Creates an array of the given length whose component type is the type that is being
        * described by this engine.
        * 
        * @param length
        *   The length of the array.
        *
        * @return
        *   An array that was created with the correct type.
        */
        @Override
        public ErrorCode[] createArray(final int length) { 
            // Lets generic engine code allocate arrays with the ErrorCode component type;
            // createArray(3), for example, yields an ErrorCode[3] filled with nulls.
            return new ErrorCode[length]; 
        }
    }
    
    public String typeId() {
        return TYPE_ID;
    }
    
    public Object deltaId() {
        return this;
    }
    
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }
    
    @Override
    public EnumTypeValidationError validate(final String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion nmVersion) {
        /* No validation has been modelled. */
        return null;
    }
    
    @Override
    public EnumTypeValidationError validate(final ValidateContext context) {
        return null;
    }
    
    @Override
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion nmVersion) {
        return null;
    }
    
    @Override
    public EnumTypeDelta delta(final ModelObject o) {
        // Each call builds a new IEM context, so no visited state carries over between calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    @Override
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        // Visits are memoised per pair of this constant and o.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null target sets the null flag, left false and right true; a differing type id
            // instead sets a type id delta.
            if (o == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Unlike the class delta above, the value comparison runs in every case, even after a
            // null or type mismatch. For a null target the right side is null, and two constants
            // such as SYNT and NODA are compared as the strings SYNT and NODA.
            final String oValue = (o == null) ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when null, so a later visit of the same pair returns it
            // directly.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
