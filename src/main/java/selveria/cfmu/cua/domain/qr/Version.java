/*
 * Version lets its two constants, NEW and OLD, take part in a model framework as enumeration
 * values. typeId gives the identifier the framework matches on. Every validate overload reports no
 * error. delta compares this constant with another model object and caches each comparison in a
 * DeltaContext, so a repeated pair returns the stored result. The nested Engine is one shared
 * instance, bound to the Version class, that also builds Version arrays.
 */
package selveria.cfmu.cua.domain.qr;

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
 * This enumeration define the version
 */
public enum Version implements ModelEnum {

    NEW,
    OLD;

    private static final long serialVersionUID = 1L;

    /**
     * The current version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * The type identifier.
     */
    public final static String TYPE_ID = "_qr_Version";

    /**
     * {@inheritDoc}
     */
    public String typeId() {

        // delta compares this with the other object's typeId, and a mismatch produces a type-id
        // delta.
        return TYPE_ID;

    }

    /**
     * {@inheritDoc}
     */
    public Object deltaId() {

        // The constant itself is the identity, and each enum constant exists exactly once.
        return this;

    }

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(NMVersion version) {

        // The version argument is never read, so every version is accepted.
        return true;

    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(String role) {

        // Passes CURRENT_VERSION as the minimum version. The overload it calls ignores that value
        // and returns null, so this also returns null.
        return this.validate(role, CURRENT_VERSION);

    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(String role, NMVersion minVersion) {

        // No check is made on the role or the version.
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

        // Each call gets a fresh IEM context, so no visited pairs carry over from earlier
        // comparisons.
        return this.delta(mo, new DeltaContext(ExchangeModelType.IEM));

    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeDelta delta(ModelObject mo, DeltaContext context) {

        final EnumTypeDelta delta;

        // The pair of this constant and mo is the key for the context's visited marks and cached
        // results.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, mo);

        if (context.wasVisited(identityPair)) {
            // A stored null comes back as null, meaning the pair had no recorded difference.
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);

        } else {
            // The pair is marked visited before the delta is built, and its details are stored
            // only at the end.
            context.setVisited(identityPair);

            EnumTypeDelta result = null;

            if (mo == null) {
                // A missing right side is recorded as a null delta: left false (this is present),
                // right true (mo is null).
                result = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                result.setNullDelta(nullDelta);

            } else if (!typeId().equals(mo.typeId())) {
                // Mismatched types are recorded as a type-id delta, with this type on the left and
                // mo's on the right.
                result = new EnumTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(mo.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }

            // Value.
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(),
                                                                               mo == null ? null : mo.toString(), context);
            // Constant names are compared through toString, for example NEW against OLD; a null mo
            // supplies null as the right side. A new delta is created only if neither earlier case
            // made one.
            if (valueDelta != null) {
                if (result == null) {
                    result = new EnumTypeDelta();
                }
                result.setValueDelta(valueDelta);
            }

            // If there was no null, type or value difference, the result stays null, and that null
            // is cached and returned.
            delta = result;
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    /**
     * This class is the singleton engine for the {@link Version} type.
     */
    public final static class Engine extends EnumEngine {

        /**
         * Created once when the class is initialised; the private constructor stops any other
         * instance being made.
         */
        public final static Engine instance = new Engine();

        /**
         * Constructor.
         */
        private Engine() {
            // Gives EnumEngine the Version class as the enum type it handles.
            super(Version.class);
        }

        /**
         * {@inheritDoc}
         */
        public Version[] createArray(int size) {
            // A negative size throws NegativeArraySizeException.
            return new Version[size];
        }
    }

}
