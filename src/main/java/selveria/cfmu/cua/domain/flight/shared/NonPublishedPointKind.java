/*
 * Two-value model enumeration that plugs into the exchange-model engine. It reports its type id,
 * accepts every version, never reports a validation error, and computes a delta against another
 * model object. The delta checks null-ness, then type id, then the constant's name as text, and
 * caches the result per identity pair in the DeltaContext. The nested Engine singleton gives the
 * framework arrays of this enum type.
 */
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

public enum NonPublishedPointKind
    implements ModelEnum
{
    REF,
    GEO;
    
    private static final long serialVersionUID = 1L;

    /**
     * Version 24.0.0, read only by validate(String) as the version to use when the caller gives
     * none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Compared against the other object's typeId in delta; a mismatch adds a type-id delta.
     */
    public static final String TYPE_ID = "_flight_shared_NonPublishedPointKind";
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        // Each constant serves as its own delta identity.
        return this;
    }
    
    /**
     * Accepts every version, null included, since the argument is never read.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Reports no error for any role and version; the context overloads below return null too, so
     * no constant ever fails validation.
     */
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        return null;
    }
    
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return null;
    }
    
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        return null;
    }
    
    public EnumTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Memoised in the context under the (this, o) pair, so repeated or cyclic comparisons of the
     * same pair return the first result. A null or differently typed o still falls through to the
     * value comparison, so one delta can carry a null or type marker and a value delta together.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context)
    {
        EnumTypeDelta delta = null;

        IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair =
                new IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
        if(context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            
            if(o == null)
            {
                // Left false, right true records that this side is present and the other side is
                // null.
                delta = new EnumTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId()))
            {
                delta = new EnumTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            
            // Compares constant names as text: REF against GEO compares "REF" with "GEO", and REF
            // against null compares "REF" with null.
            String oValue = (o == null ? null : o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.
                delta(toString(), oValue, context);
            if(valueDelta != null)
            {
                // A delta is only created here when neither branch above made one, so a matching
                // pair can end with delta still null.
                if(delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so a later visit of the same pair takes the cached branch and
            // returns the same value.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    /**
     * Singleton bound to this enum class; the private constructor keeps instance the only one.
     */
    public static final class Engine
        extends EnumEngine
    {
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(NonPublishedPointKind.class);
        }

        /**
         * Returns an array of this enum's own type with the given length, every slot null.
         */
        public NonPublishedPointKind[] createArray(int length)
        {
            return new NonPublishedPointKind[length];
        }
    }
}
