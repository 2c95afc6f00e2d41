/*
 * Lists the IFPS message error flags as a model enum and gives each constant the model-object
 * operations: a type id, validation and a delta against another model object. Every validate
 * overload returns null, so a flag never reports a validation error. The delta combines any null
 * or type-id difference with a comparison of constant names, and caches the result per object pair
 * in the DeltaContext.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

public enum MessageErrorFlag
implements ModelEnum
{
    ERROUTSRS,
    ERROUTWE,
    ERROUTE,
    ERRTYPE,
    ERRLEVEL,
    ERREOBT,
    NO833,
    UNKNOWN833,
    NONRVSM,
    RVSMUNKNOWN,
    RVSMVIOLATION,
    FPLMODESASP,
    FPLERREQPT,
    FPLERRRTECOORD,
    FPLIFPSROUTEMOD;
    
    private MessageErrorFlag()
    {
    }
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Must always be the current NM version
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    
    public static final String TYPE_ID =
        "_flight_ifps_MessageErrorFlag";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The constant itself is its delta identity.
     */
    public java.lang.Object deltaId()
    {
        return this;
    }

    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
    {
        return true;
    }
    
    /**
     * Forwards with CURRENT_VERSION, which still yields null.
     */
    public EnumTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(final String role,
                                            final NMVersion version)
    {
        return null;
    }

    public EnumTypeValidationError validate(final ValidateContext context)
    {
        return null;
    }

    public EnumTypeValidationError validate(final ValidateContext context,
                                            final NMVersion version)
    {
        return null;
    }

    public EnumTypeDelta delta(final ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * The value comparison runs even after a null or type-id difference has been recorded.
     * Example: ERRTYPE.delta(ERRLEVEL) passes "ERRTYPE" and "ERRLEVEL" to StringTypeEngine, and
     * any StringTypeDelta it returns becomes the value delta.
     */
    public EnumTypeDelta delta(final ModelObject o,
                               final DeltaContext context)
    {
        EnumTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) // let's try to terminate early
        {
            delta =
                (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null argument records left FALSE for this constant and right TRUE for the missing
            // one. The name is then still compared against a null string.
            if (o == null)
            { 
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            { // different type: record the type id difference
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // No constant overrides toString, so this side always uses its constant name.
            final String oValue = (o == null) ? null : o.toString();
            final StringTypeDelta valueDelta =
                StringTypeEngine.instance.delta(
                    toString(), oValue, context);
            if (valueDelta != null)
            {
                // A delta already created for a null or type difference is reused, so both
                // differences end up in one EnumTypeDelta.
                if (delta == null)
                    delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }

            // Stored even when delta is null, so a revisit of an unchanged pair returns the cached
            // null.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    public static final class Engine
    extends EnumEngine
    {
        public static final Engine instance =
            new Engine();
        
        private Engine()
        {
            super(MessageErrorFlag.class);
        }

        @Override
        public MessageErrorFlag[] createArray(final int length)
        {
            return (new MessageErrorFlag[length]);
        }
    }
}
