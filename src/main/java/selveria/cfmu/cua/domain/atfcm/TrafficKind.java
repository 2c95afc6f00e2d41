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

/**
 * An enumerated type for the kind of traffic to be considered for the selected counts.
 */
public enum TrafficKind implements ModelEnum{

    /**
     * The TD enum.
     */
    TD,

    /**
     * The RD enum.
     */
    RD,

    /**
     * The TL enum.
     */
    TL;

    /**
     * The serialVersionUID for serializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Version used by validate(role) when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    /**
     * The type id of this enum type.
     */
    public static final String TYPE_ID = "_atfcm_TrafficKind";

    /**
     * Implementation of the Singleton pattern to provide access to the Engine.
     */
    public static final class Engine extends EnumEngine {

        /**
         * Single shared engine. The constructor is private, so no other instance can exist.
         */
        public static final Engine instance = new Engine();

        /**
         * Default/private constructor to allow only a single, shared instance.
         */
        private Engine() {
            super(TrafficKind.class);
        }

        /**
         * Create an array of the type engined by this engine with the given size.
         *
         * @param size the size of the array to create
         * @return the newly created array
         */
        @Override
        public TrafficKind[] createArray(int size) {
            // Returns an array of the requested size with every element null.
            return new TrafficKind[size];
        }
    }

    /**
     * Gets the type Id of this enum type.
     *
     * @return {@code TYPE_ID}.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Gets a reference used in tracking object identity.
     * This method should be used carefully, in limited circumstances, as it pushes the responsibility
     * for tracking object identity into the user's hands.
     *
     * @return an identity object which can be used for tracking object identity
     */
    public Object deltaId() {
        // The constant itself is its identity, since each enum value exists once.
        return this;
    }

    /**
     * Tests whether the version specified is supported, for this enum value.
     *
     * @param version The Network Manager version under test.
     * @return true if the Network Manager version is supported
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        // Delegates with CURRENT_VERSION, which also returns null.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // Every constant is valid in every version, so every validate overload returns null.
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    /**
     * Validates this object.
     *
     * @param context The Validate context.
     * @param version The Network Manager version under test.
     * @return null if there are no errors, otherwise the error object
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    /**
     * Gets the difference between this object and the object given. Note that this method differences
     * under the policy of an exchange model. As such, it is equivalent to calling {@code delta(o, new
     * DeltaContext(ExchangeModelType.IEM))}
     *
     * @param o the object with which to difference against
     * @return a list of differences between the given object and this one
     * @see #delta(ModelObject, DeltaContext)
     */
    @Override
    public EnumTypeDelta delta(ModelObject o) {
        // Starts from a fresh IEM context, so nothing is shared with other delta calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Gets the difference between this object and the object given.
     *
     * @param o       the object with which to difference against
     * @param context the context of a delta
     * @return a list of differences between the given object and this one
     */
    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marked before the comparison, so a cycle back to the same pair returns the stored
            // details.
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
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // The value is compared by name even after a null or type id delta, so one delta can
            // carry both. A null o yields a null right-hand value.
            String oValue = o == null ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, unlike the class delta, so a later visit of an equal pair
            // also returns null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
