/*
 * Defines a four-value model enumeration for the exchange-model engine. A private singleton engine
 * creates typed arrays. The constants answer with a fixed type id, support all versions and report
 * no validation errors. The two delta overloads share one path: the single-argument form opens a
 * new IEM context, and the full form caches its result per compared pair in that context. A null
 * opponent, a foreign type id and a differing string value are each written into the delta, and
 * the delta stays null only when the two values match.
 */
package selveria.cfmu.cua.domain;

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

public enum ReferenceLocationType
        implements ModelEnum {

    /**
     * {@code AD} literal for type
     * {@link ReferenceLocationType}.
     */
    AD,

    /**
     * {@code AS} literal for type
     * {@link ReferenceLocationType}.
     */
    AS,

    /**
     * {@code AZ} literal for type
     * {@link ReferenceLocationType}.
     */
    AZ,

    /**
     * {@code SP} literal for type
     * {@link ReferenceLocationType}.
     */
    SP;

    private static final long serialVersionUID = 1L;

    /**
     * Only the role-based validate uses this version, and its result is null regardless.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[] {24, 0, 0});

    /** Type Id of this type. */
    public static final String TYPE_ID = "_ReferenceLocationType";

    /**
     * Provides the engine for the type.
     */
    public static final class Engine
            extends EnumEngine {

        /**
         * The engine instance for the type
         */
        public static final Engine instance = new Engine();

        /**
         * The only caller is the instance field, which keeps a single engine for the enum.
         */
        private Engine() {
            super(ReferenceLocationType.class);
        }

        @Override
        public ReferenceLocationType[] createArray(int length) {
            return new ReferenceLocationType[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta key is the enum constant itself.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * No version check applies; every constant is available in every version.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(final String role,
                                            final NMVersion version) {
        // All validation paths return null, so no constant ever carries an error.
        return null;
    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context,
                                            final NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeDelta delta(final ModelObject o) {
        // Each call gets a new context, so the visit records of earlier calls are not consulted.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(final ModelObject o,
                               final DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this, o);

        // A repeated pair returns the cached delta at once, and that cached value may be null.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is flagged before comparing, which stops an endless loop if the same pair
            // is reached again during this comparison.
            context.setVisited(identityPair);

            // Against null, the null delta reads false on the left and true on the right.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta =
                        new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Comparing AZ with SP passes "AZ" and "SP" to the string engine.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta =
                    StringTypeEngine.instance.delta(toString(),
                            oValue,
                            context);
            if (valueDelta != null) {
                // An existing null or type-id delta is reused, so the value change joins it.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Null is cached too, marking the pair as unchanged.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

} // ReferenceLocationType
