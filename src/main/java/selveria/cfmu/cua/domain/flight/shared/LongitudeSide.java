/*
 * Lists the two sides of a longitude, EAST and WEST, as a model enum with a type identity, version
 * support, validation and delta computation. Validation never reports anything, since every
 * overload returns null. A delta against another model object records a null or type mismatch,
 * plus any value difference found by comparing the two values as strings. Each compared pair is
 * cached in the delta context.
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

public enum LongitudeSide
    implements ModelEnum
{
    /**
     * EAST 
     */
    EAST,
    /**
     * WEST 
     */
    WEST;
    
    // *
    //     class attributes.
    //

    private static final long serialVersionUID = 1L;

    /**
     * Default version used by validate(String), although the overload it calls ignores the
     * version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


    public static final String TYPE_ID = "_flight_shared_LongitudeSide";
    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    
    // *
    //     release related methods
    //
    public boolean isSupportedBy(NMVersion version) { return true; }

    // *
    //     Inner class for <code>Engine</code> methods.
    //

    public static final class Engine extends EnumEngine
    {
        /**
         * Singleton enum engine; the private constructor keeps it the only instance.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(LongitudeSide.class);
        }


        /**
         * Allocates a typed array of the enum with the given length.
         */
        public LongitudeSide[] createArray(int length)
        {
            return new LongitudeSide[length];
        }

        
    }

     // *
    //     class validation methods.
    //

    /**
     * Validates this enum against the current version.
     *
     * @return <code>null</code>.
     */
     final public EnumTypeValidationError validate(String role)
    {
        // Delegates with CURRENT_VERSION, and the two-argument form returns null whatever the role
        // and version.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this <code>LongitudeSide</code> enum object.
     *
     * @param role the role played by the enum element.
     * @param version unused in the current state.
     * @return <code>null</code>.
     */
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context)
    {
        // No context-dependent rules exist for this enum, so the result is always null.
        return null;
    }

   /**
    * Validates this <code>LongitudeSide</code> enum object.
    *
    * @param version unused in the current state.
    * @param context unused in the current state.
    * @return <code>null</code>.
    */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        return null;
    }

    // *
    //     class delta methods.
    //

    public EnumTypeDelta delta( ModelObject o )
    {
        // Uses a newly created IEM delta context.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta( ModelObject o, DeltaContext context )
    {
        EnumTypeDelta delta = null;

        // The pair of this constant and o keys the visited record, so a repeated comparison reuses
        // the stored result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if ( context.wasVisited(identityPair) )
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // Unlike Longitude.delta, the null and type checks do not end the comparison. The
            // value comparison below still runs, and its result is added to the same delta.
            if (o == null)
            {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
              else if ( ! typeId().equals( o.typeId() ) )
            {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
             }

            // Values are compared by their string form, with null on the right when o is null. For
            // example, EAST against a WEST of the same type gives a delta holding only the value
            // change from EAST to WEST, when StringTypeEngine reports the differing strings.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta =
                StringTypeEngine.instance.delta(this.toString(), oValue, context);

            // only set the valueDelta if there has been a change
            if (valueDelta != null)
            {
                // A delta object is created here only if neither earlier check made one.
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, unlike in Longitude.delta, so an equal pair is remembered as
            // having no delta.
            context.setVisitedDetails(identityPair, delta);
      }

      return delta;
    }
    
}
