/*
 * NFSStatus lets its three constants, OK, NO_MOUNT_POINT and NFS_DOWN, act as enumeration values
 * in a model framework. typeId supplies the identifier used for type matching. Each validate
 * overload returns null. delta builds a difference record against another model object, and the
 * DeltaContext remembers each compared pair and its result. A nested singleton Engine represents
 * the NFSStatus class and creates NFSStatus arrays.
 */
package selveria.cfmu.cua.domain.store;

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
 * This enumeration define the NFS status.
 */
public enum NFSStatus implements ModelEnum {

    OK,
    NO_MOUNT_POINT,
    NFS_DOWN;

    private static final long serialVersionUID = 1L;

    /**
     * The current version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * The type identifier.
     */
    public final static String TYPE_ID = "_store_NFSStatus";

    /**
     * {@inheritDoc}
     */
    public String typeId() {

        // delta checks this value against mo.typeId(), and an unequal id adds a type-id delta.
        return TYPE_ID;

    }

    /**
     * {@inheritDoc}
     */
    public Object deltaId() {

        // Returns the constant itself, which is unique per constant, as its delta identity.
        return this;

    }

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(NMVersion version) {

        // Ignores its argument and reports support for any version.
        return true;

    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(String role) {

        // Supplies CURRENT_VERSION as the minimum version. The target overload returns null
        // regardless, so this one does too.
        return this.validate(role, CURRENT_VERSION);

    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(String role, NMVersion minVersion) {

        // Neither role nor minVersion is examined.
        return null;

    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(ValidateContext context) {

        return null;

    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion minVersion) {

        return null;

    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeDelta delta(ModelObject mo) {

        // A new IEM context is made per call, so visited state is never shared between separate
        // top-level comparisons.
        return this.delta(mo, new DeltaContext(ExchangeModelType.IEM));

    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeDelta delta(ModelObject mo, DeltaContext context) {

        final EnumTypeDelta delta;

        // Keys the context's visited marks and stored details by this constant paired with mo.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, mo);

        if (context.wasVisited(identityPair)) {
            // Returns whatever was stored for the pair, including null when nothing differed.
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);

        } else {
            // The visited mark is set first, and the computed delta is stored afterwards.
            context.setVisited(identityPair);

            EnumTypeDelta result = null;

            if (mo == null) {
                // Comparing against null gives a null delta, left false and right true.
                result = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                result.setNullDelta(nullDelta);

            } else if (!typeId().equals(mo.typeId())) {
                // Different type ids become a type-id delta: this type on the left, mo's type on
                // the right.
                result = new EnumTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(mo.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }

            // Value.
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(),
                                                                               mo == null ? null : mo.toString(), context);
            // The value delta compares names from toString, for example OK against NFS_DOWN, or a
            // name against null when mo is null. A delta is created here only if none exists yet.
            if (valueDelta != null) {
                if (result == null) {
                    result = new EnumTypeDelta();
                }
                result.setValueDelta(valueDelta);
            }

            // When no case found a difference this is null, and the null is cached as the pair's
            // details.
            delta = result;
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    /**
     * This class is the singleton engine for the {@link NFSStatus} type.
     */
    public final static class Engine extends EnumEngine {

        /**
         * Built eagerly at class initialisation; the private constructor keeps it the only
         * instance.
         */
        public final static Engine instance = new Engine();

        /**
         * Constructor.
         */
        private Engine() {
            // Registers NFSStatus as the enum class handled by EnumEngine.
            super(NFSStatus.class);
        }

        /**
         * {@inheritDoc}
         */
        public NFSStatus[] createArray(int size) {
            // A negative size throws NegativeArraySizeException.
            return new NFSStatus[size];
        }
    }

}
