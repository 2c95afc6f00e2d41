/*
 * Defines four constants that serve as model values, along with their type identifier and a shared
 * engine. Both validation paths report no issues for any role, context or version. The delta
 * method compares the constant against another model object. It flags a null or differently typed
 * counterpart, then compares the two values as strings. Each compared pair is recorded in the
 * context, so repeated or looping comparisons return the stored result instead of recomputing it.
 */
package selveria.cfmu.aixm51.iem;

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

public enum TimeSliceTemporality implements ModelEnum
{
    BASELINE, SNAPSHOT, PERMDELTA, TEMPDELTA;
    
    private static final long serialVersionUID = 1L;
    
    public static final String TYPE_ID = "aixm51_TimeSliceTemporality";
    
    public static final class Engine extends EnumEngine
    {
        /**
         * Single shared engine; the private constructor means no other instance can be made.
         */
        public static final Engine instance = new Engine();
        
        private Engine()
        {
            super(TimeSliceTemporality.class);
        }
        
        @Override
        public TimeSliceTemporality[] createArray(int size)
        {
            return new TimeSliceTemporality[size];
        }
    }
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * The constant itself serves as its delta identity, so equal constants share one identity.
     */
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * Version used by the overloads that take no version, built from the components 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    
    /**
     * Validate against default supported version (NM24_0_0).
     * @return List of validation issues.
     */
    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Validate against specified supported version.
     * @return List of validation issues.
     */
    public EnumTypeValidationError validate(String role, NMVersion nmVersion)
    {
        // Returns null, meaning no issues, for every role and version; the arguments are not read.
        return null;
    }
    
    /**
     * Validate against default supported version (NM24_0_0).
     * @return List of validation issues.
     */
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Validate against specified supported version.
     * @return List of validation issues.
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion nmVersion)
    {
        // Returns null for every context and version, so enum values never add validation errors.
        return null;
    }
    
    /**
     * Determine if this class is supported by the specified version.
     * @return True if this class is supported; false otherwise.
     */
    public boolean isSupportedBy(NMVersion nmVersion)
    {
        return true;
    }
    
    /**
     * Identify the differences between two models.
     * @return The <code>EnumTypeDelta</code> representing the differences between the model objects.
     */
    public EnumTypeDelta delta(ModelObject that)
    {
        return delta(that, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public EnumTypeDelta delta(ModelObject that, DeltaContext context)
    {
        EnumTypeDelta result = null;
        
        @SuppressWarnings({ "rawtypes", "unchecked" })
        final IdentityPair<ModelObject> objectPair = new IdentityPair(this, that);
        
        // A pair already compared in this context returns its stored result, which may be null
        // when nothing differed.
        if (context.wasVisited(objectPair))
        {
            result = (EnumTypeDelta)context.getVisitedDetails(objectPair);
        }
        else
        {
            // Marked as visited before comparing, so a cycle that reaches this pair again stops at
            // the lookup above.
            context.setVisited(objectPair);
            
            if (that == null)
            {
                result = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                
                // FALSE on the left and TRUE on the right records that only the other side is
                // null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(that.typeId()))
            {
                result = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }
            
            // Compares the constants by their toString text; for example, BASELINE against
            // SNAPSHOT passes "BASELINE" and "SNAPSHOT". When the counterpart is null, thatValue
            // is null.
            final String thisValue = toString();
            final String thatValue = (that == null) ? null : that.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(thisValue, thatValue, context);
            
            if (valueDelta != null)
            {
                // Any null or type-id delta built above is kept, so one delta can carry a value
                // difference together with it.
                if (result == null)
                {
                    result = new EnumTypeDelta();
                }
                result.setValueDelta(valueDelta);
            }
            
            // Stored even when result is null, so a later lookup of the same pair also yields
            // null.
            context.setVisitedDetails(objectPair, result);
        }
        
        return result;
    }
}
