package selveria.cfmu.cua.domain.flight.shared;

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
 * Enumeration of ATFM message types. Deltas compare constants by their toString text, which is the
 * constant name, so renaming a constant changes delta results.
 */
public enum ATFMMessageType
    implements ModelEnum
{
    /**
     * Enum values
     */
    
    DES,
    
    ERR,
    
    FCM,
    
    FUM,
    
    FLS,
    
    REA,
    
    RFI,
    
    RJT,
    
    RRN,
    
    RRP,
    
    SAM,
    
    SIP,
    
    SLC,
    
    SMM,
    
    SPA,
    
    SRJ,
    
    SRM,
    
    SWM,
    
    UNK
    
    ;

    /**
     * Class version identifier for Java serialization
     */
    private static final long serialVersionUID = 1L;
    
    // current version
    private final static NMVersion CURRENT_VERSION 
        = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Type identifier
     */
    public static final String TYPE_ID = "_flight_shared_ATFMMessageType";
    

    // Engine provides services for this class
    public static final class Engine extends EnumEngine
    {
        /**
         * Single engine for this enum, created with the enum class.
         */
        public static final Engine instance = new Engine();

        private Engine() { super(ATFMMessageType.class); }
            
        /**
         * Lets the engine build typed ATFMMessageType arrays of a given size.
         */
        @Override
        public ATFMMessageType[] createArray(final int size) { return new ATFMMessageType[size]; }
    }

    /** Type identifier of this enum */
    public String typeId() { return TYPE_ID; }
    
    /** Identifier used when computing deltas */
    public Object deltaId() { return this; }
    
    /** Whether this value is supported by the specified version */
    public boolean isSupportedBy(NMVersion version)
    {
        // Always supported
        return true;
    }

    /**
     * Validates this value against the current version
     */
    @Override
    public EnumTypeValidationError validate(final String role)
    {
        // Both validate overloads without a version use CURRENT_VERSION. All four overloads return
        // null, so no value of this enum ever reports a validation error.
        return validate(role, CURRENT_VERSION);
    }
    
    /** Validates this value against the specified version */
    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion version)
    {
        // Constraints
        // no particular validation for this enum type
        EnumTypeValidationError error = null;
        
        // return the validation error
        return error;
    }
    
    /** Validates this value in the given context against the current version */
    @Override
    public EnumTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
            
    /** Validates this value in the given context against the specified version */
    @Override
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        // Constraints
        EnumTypeValidationError error = null;

        // Nothing to validate
        
        // return the validation error
        return error;
    }
    
    /* Computes the delta between this value and another one */
    @Override
    public EnumTypeDelta delta(final selveria.cfmu.common.em.ModelObject newValue)
    {
        return delta(newValue, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Unlike class deltas, the value comparison runs even after a null or typeId difference, so
     * one delta can hold both. Details are stored for every visited pair, null included.
     */
    @Override
    public EnumTypeDelta delta(final selveria.cfmu.common.em.ModelObject newValue, final DeltaContext context)
    {
        EnumTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, newValue);

        // Have we already visited this object?
        if (context.wasVisited(identityPair))
        {
            // get previous results
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // Register this instance
            context.setVisited(identityPair);

            // Add the delta for the null check
            if (newValue == null)
            {
                // Left FALSE and right TRUE record that this side is non-null and the new side is
                // null.
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            // Add the delta for the type check; we must ensure that this class can be compared to the target
            else if (!typeId().equals(newValue.typeId()))
            {
                // A typeId difference does not end the comparison; the names are still compared
                // below.
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(newValue.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // A null newValue is compared as a null string against this constant's name.
            final String newValueStr = newValue == null ? null : newValue.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), newValueStr, context);
            if (valueDelta != null)
            {
                if (delta == null)
                {
                    // A delta object is created here when only the names differ.
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
                
            // add the results to the visitor
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
