/*
 * Lists the flight plan formats (NONE, ICAORPL, IFPSRPL, ADEXPRPL, ADEXPMESSAGE, ICAOMESSAGE) as a
 * model enum with a fixed type id, a validator that reports no error and a delta that compares
 * constants by their names. The nested Engine registers the enum class with EnumEngine and creates
 * typed arrays. The overloads without a context or version supply an IEM DeltaContext or
 * CURRENT_VERSION and delegate to the full forms.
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

public enum FlightPlanFormat
  implements ModelEnum {

   NONE,
   ICAORPL,
   IFPSRPL,
   ADEXPRPL,
   ADEXPMESSAGE,
   ICAOMESSAGE; 

    /**
     * True for all six constants under any version.
     */
    public boolean isSupportedBy(final NMVersion version) {

        return true;

    }


    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_flight_ifps_FlightPlanFormat";

    @Override
    public String typeId() {

        return TYPE_ID;
    }

    /**
     * Each constant is its own delta identity.
     */
    public Object deltaId() {
        return this;
    }

    public static final class Engine
        extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(FlightPlanFormat.class);
        }

        @Override
        public FlightPlanFormat[] createArray(final int length) {
            return new FlightPlanFormat[length];
        }

    }

    /**
     * Default version for the validate overloads that take none, with components 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public EnumTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Reports no error for any constant, role or version.
     */
    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        final EnumTypeValidationError error = null;

        return error;
    }

    @Override
    public EnumTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;

        // The pair of this constant and o keys the context's visited record, so a repeated
        // comparison returns the stored result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side marks the null flag as false on the left and true on the right,
            // and then falls through to the value comparison with a null right-hand string.
            if (o == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Compares constant names. For example, ICAORPL against ADEXPRPL compares those two
            // strings, and the result becomes the value delta.
            final String oValue = o == null ? null : o.toString();
            final StringTypeDelta valueDelta =
                        StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                // A delta object is created here only when the values differ and no null or
                // type-id delta already exists.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, which means the pair compared equal.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
