/*
 * RetrieveStatus makes its three constants, OK, NOT_FOUND and NO_NEWER_VERSION, usable as
 * enumeration values in a model framework. typeId gives the identifier that delta compares against
 * other objects. All four validate overloads yield null. delta records null, type and value
 * differences against a given model object, and stores each result in a DeltaContext keyed by the
 * compared pair so a repeat lookup returns it. The nested Engine is a single shared object tied to
 * the RetrieveStatus class that also allocates RetrieveStatus arrays.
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
 * This enumeration define the retrieve status
 */
public enum RetrieveStatus implements ModelEnum {

    OK,
    NOT_FOUND,
    NO_NEWER_VERSION;

    private static final long serialVersionUID = 1L;

    /**
     * The current version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * The type identifier.
     */
    public final static String TYPE_ID = "_store_RetrieveStatus";

    /**
     * {@inheritDoc}
     */
    public String typeId() {

        // Used by delta to check that mo has the same type, and an unequal id leads to a type-id
        // delta.
        return TYPE_ID;

    }

    /**
     * {@inheritDoc}
     */
    public Object deltaId() {

        // Each constant is its own delta identity, and Java guarantees one instance per constant.
        return this;

    }

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(NMVersion version) {

        // The version is not consulted, so the answer is true for any argument.
        return true;

    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(String role) {

        // Forwards CURRENT_VERSION as the minimum version. The called overload returns null
        // without using it.
        return this.validate(role, CURRENT_VERSION);

    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(String role, NMVersion minVersion) {

        // Returns null without looking at the role or the version.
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

        // A fresh IEM context per call keeps visited pairs from earlier comparisons out of this
        // one.
        return this.delta(mo, new DeltaContext(ExchangeModelType.IEM));

    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeDelta delta(ModelObject mo, DeltaContext context) {

        final EnumTypeDelta delta;

        // This pair is the key under which the context tracks the visit and keeps the result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, mo);

        if (context.wasVisited(identityPair)) {
            // The cached result is reused as stored, and null means no difference was found.
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);

        } else {
            // The pair is flagged as visited before any delta is built, and the details are
            // written once the result is known.
            context.setVisited(identityPair);

            EnumTypeDelta result = null;

            if (mo == null) {
                // With no object to compare, a null delta is recorded with left false and right
                // true.
                result = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                result.setNullDelta(nullDelta);

            } else if (!typeId().equals(mo.typeId())) {
                // When the ids differ, the type-id delta holds this type on the left and mo's type
                // on the right.
                result = new EnumTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(mo.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }

            // Value.
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(),
                                                                               mo == null ? null : mo.toString(), context);
            // Names from toString are compared, for example NOT_FOUND against NO_NEWER_VERSION; a
            // null mo makes the right side null. An EnumTypeDelta is created here only when no
            // earlier case made one.
            if (valueDelta != null) {
                if (result == null) {
                    result = new EnumTypeDelta();
                }
                result.setValueDelta(valueDelta);
            }

            // With no null, type or value difference this is null, and that null is what gets
            // cached and returned.
            delta = result;
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    /**
     * This class is the singleton engine for the {@link RetrieveStatus} type.
     */
    public final static class Engine extends EnumEngine {

        /**
         * Instantiated once when the class initialises, and the private constructor allows no
         * other instance.
         */
        public final static Engine instance = new Engine();

        /**
         * Constructor.
         */
        private Engine() {
            // Passes the RetrieveStatus class to EnumEngine as the enum it serves.
            super(RetrieveStatus.class);
        }

        /**
         * {@inheritDoc}
         */
        public RetrieveStatus[] createArray(int size) {
            // A negative size throws NegativeArraySizeException.
            return new RetrieveStatus[size];
        }
    }

}
