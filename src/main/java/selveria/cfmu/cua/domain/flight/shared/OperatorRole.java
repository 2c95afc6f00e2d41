/*
 * Five-constant enumeration of roles, used as the element type of Operator's roles array. It
 * accepts every version and never reports a validation error. Its delta against another model
 * object checks null-ness, then type id, then the constant's name as text, and memoises each
 * result per identity pair in the DeltaContext. The nested Engine singleton supplies arrays of
 * this enum type.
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

public enum OperatorRole
    implements ModelEnum
{
    CSO,
    GUEST,
    OPERATOR,
    SUPERVISOR,
    TESTER;
    
    private static final long serialVersionUID = 1L;

    /**
     * Version 24.0.0, used by validate(String) as the default when the caller passes no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Compared with the other object's typeId during delta; a mismatch records both ids in a
     * type-id delta.
     */
    public static final String TYPE_ID = "_flight_shared_OperatorRole";
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        // A constant is its own delta identity.
        return this;
    }
    
    /**
     * Every version is accepted, null included; the argument is never read.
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
     * Returns null for any role and version, and the context overloads below do the same, so
     * validating a role never yields an error.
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
     * The result is cached under the (this, o) identity pair, so comparing the same pair again, or
     * reaching it through a cycle, returns the first result. A null or differently typed o still
     * reaches the value comparison, so a single delta can hold both a marker and a value delta.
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
                // The null marker records left false and right true: this side present, the other
                // side null.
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
            
            // Compares the constants' names as strings: SUPERVISOR against GUEST compares
            // "SUPERVISOR" with "GUEST", and TESTER against null compares "TESTER" with null.
            String oValue = (o == null ? null : o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.
                delta(toString(), oValue, context);
            if(valueDelta != null)
            {
                // A delta is created here only when neither branch above produced one, so a
                // matching pair can leave delta null.
                if(delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so a repeat visit of the pair takes the cached branch.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    /**
     * Singleton tied to OperatorRole; Operator's roles engine wraps this instance in an
     * EnumTypeEngine.
     */
    public static final class Engine
        extends EnumEngine
    {
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(OperatorRole.class);
        }

        /**
         * Returns an OperatorRole array of the given length, every slot null.
         */
        public OperatorRole[] createArray(int length)
        {
            return new OperatorRole[length];
        }
    }
}
