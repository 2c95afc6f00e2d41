/*
 * Enumerates the five groups of safa log events as an exchange-model enum. Validation reports no
 * error for any constant or version, and every version supports every constant. Delta compares
 * this constant with another model object inside a DeltaContext, caching each result per identity
 * pair and combining null, type-identifier and name differences into one EnumTypeDelta, or null
 * when nothing differs.
 */
package selveria.cfmu.flight.iem.safa;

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
 * <p>The groups of safa log events.</p>
 */
public enum LogEventGroup implements ModelEnum
{
    /**
     * Delta compares constants by their toString() names, so renaming a constant changes what
     * delta reports.
     */
    ALARM,
    ALERT,
    COUNTRY,
    MATCH,
    AO_TEMPLATE;

    /** 
     * <p>The serial UID for java serialisation support.</p>.
     */
    private static final long serialVersionUID = 1L;
    /** 
     * <p>For equality testing without validation, a simple <code>NMVersion</code> may be created around 
     * the static representation of this version.</p>.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 });
    /** 
     * <p>Identifier for the definition of this class.</p>.
     */
    public static final String TYPE_ID = "flight_safa_LogEventGroup";
    
    public static final class Engine extends EnumEngine
    {
        /**
         * Shared singleton engine; the private constructor prevents other instances.
         */
        public static final Engine instance = new Engine();
        
        private Engine()
        {
            super(LogEventGroup.class);
        }
        
        @Override
        public LogEventGroup[] createArray(final int size)
        {
            return new LogEventGroup[size];
        }
    }
    
    /**
     * Every constant returns the same identifier, so delta reports a type difference only when the
     * other object is a different model type.
     */
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * <p>Returns the delta identifier, i.e. the equality where {@link #equals(Object)} fails.</p>.
     * @return The delta identifier.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }
    
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    /**
     * Every validate overload ends in a null result, so no error is ever reported.
     */
    public EnumTypeValidationError validate( final String role )
    {
        return validate(role, CURRENT_VERSION);
    }
    public EnumTypeValidationError validate( final String role, final NMVersion version )
    {
        return null;
    }
    public EnumTypeValidationError validate( final ValidateContext context )
    {
        return null;
    }
    public EnumTypeValidationError validate( final ValidateContext context, final NMVersion version )
    {
        return null;
    }
    /**
     * A fresh IEM context is used on each call, so no visited pairs carry over between calls.
     */
    public EnumTypeDelta delta( final ModelObject other )
    {
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }
    public EnumTypeDelta delta( final ModelObject other, final DeltaContext context )
    {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, other);
        // A pair already seen in this context returns its stored result, which may be null,
        // instead of being compared again.
        if( context.wasVisited(pair) )
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        }
        else
        {
            context.setVisited(pair);
            // Null check first
            if( other == null )
            {
                // Left FALSE and right TRUE record that this side is present and the other side is
                // null.
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if( !typeId().equals(other.typeId()) )
            {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( other.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            // The name comparison still runs after the null or type branch; ALARM against ALERT
            // yields only a value delta with "ALARM" and "ALERT".
            String otherStr = (other == null) ? null : other.toString();
            StringTypeDelta valueDelta = (StringTypeDelta) StringTypeEngine.instance.delta(toString(), otherStr, context);
            if( valueDelta != null )
            {
                // The container is created only when needed, so equal constants produce a null
                // delta.
                if( delta == null )
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta( valueDelta );
            }
            
            // The result is stored even when null, so later lookups of this pair reuse it.
            context.setVisitedDetails(pair, delta);
        }
        return delta;
    }
}
