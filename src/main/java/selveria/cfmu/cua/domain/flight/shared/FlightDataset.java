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
 * Enum Type FlightDataset.
 **/
public enum FlightDataset
        implements
        ModelEnum {
    /**
     *  A flight plan.
     **/
    FLIGHT_PLAN,
    /**
     *  A historical flight plan.
     **/
    FLIGHT_PLAN_HISTORY,
    /**
     *  The flight.
     **/
    FLIGHT;
    /**
     *  serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /** The current version of the NM system
     **/
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});




    /**
     * Compared by delta() with the other object's typeId() to detect a type mismatch.
     */
    public static final String TYPE_ID = "_flight_shared_FlightDataset";

    /** Engine object for the FlightDataset type.
     **/
    public static final class Engine extends EnumEngine {

        /** only instance */
        public static final Engine instance = new Engine();

        /**
         * Default constructor.
         */
        private Engine() {
            super(FlightDataset.class);
        }

        /** {@inheritDoc} */
        @Override
        public FlightDataset[] createArray(final int length) {
            // Typed array factory for the engine, which cannot create a FlightDataset[]
            // generically.
            return new FlightDataset[length];
        }
    }

    /** {@inheritDoc} */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    @Override
    public Object deltaId() {
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /** Validates the state of this instance with respect to its values
     * @param role the role this instance plays.
     * @return an error structure detailing any problem with this instance.
     **/
    @Override
    public EnumTypeValidationError validate(final String role) {
      // Validates against CURRENT_VERSION, built from {24,0,0}.
      return validate(role,CURRENT_VERSION);
    }

    /** Validates the state of this instance with respect to its values
     * @param role the role this instance plays.
     * @param version the version to validate for.
     * @return an error structure detailing any problem with this instance.
     **/
    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // No check is made for any role or version; the result is always null.
        EnumTypeValidationError error = null;

        return error;
    }

    /**
     * Validate whether this object is valid.
     *
     * @param context The validate context.
     * @return null or a ValidationError object.
     */
    @Override
    public EnumTypeValidationError validate(final ValidateContext context) {
        return null;
    }

    /** Validate whether this object is valid.
     * @param context The validate context
     * @param version the version to validate for.
     * @return null or a ValidationError object.
     */
    @Override
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        // No check is made for any context or version; the result is always null.
        EnumTypeValidationError error = null;


        return error;
    }

    /** {@inheritDoc} */
    @Override
    public EnumTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    @Override
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        // Unlike the class types, the value comparison below runs in every branch, so one delta
        // can carry a null or type-id delta together with a value delta.
        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {

            // Marked before comparing so a cycle back to this pair does not loop.
            context.setVisited(identityPair);

            if (o == null) {

                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!this.typeId().equals(o.typeId())) {

                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId()) ;
                delta.setTypeIdDelta(typeIdDelta);

            }


            // Values are compared as toString() text; a null o is passed as a null right-hand
            // value.
            String oValue = (o == null) ? null : o.toString();

            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // Stored even when delta is null, so a revisit of an equal pair gets the stored value
            // without comparing again.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
