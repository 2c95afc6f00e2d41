/*
 * Defines a four-value model enumeration for the exchange-model engine. A singleton engine
 * registers the enum class and builds typed arrays. The constants report a fixed type id, accept
 * every version and pass every validation. The delta method compares a constant with another model
 * object inside a shared context, which records each visited pair so that repeating a comparison
 * returns the stored result. A null object, a different type id and a differing value each add to
 * the returned delta, which stays null when none of them applies.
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

public enum QueryStatus
        implements ModelEnum {

    /**
     * {@code OK} literal for type
     * {@link QueryStatus}.
     */
    OK,

    /**
     * {@code BACKEND_INVALID_INPUT} literal for type
     * {@link QueryStatus}.
     */
    BACKEND_INVALID_INPUT,

    /**
     * {@code TOO_MANY_RESULTS} literal for type
     * {@link QueryStatus}.
     */
    TOO_MANY_RESULTS,

    /**
     * {@code INTERNAL_SERVER_ERROR} literal for type
     * {@link QueryStatus}.
     */
    INTERNAL_SERVER_ERROR;

    private static final long serialVersionUID = 1L;

    /**
     * Default version for the single-argument validate; every overload returns null, so it never
     * changes the result.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[] {24, 0, 0});

    /** Type Id of this type. */
    public static final String TYPE_ID = "_QueryStatus";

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
         * Private, so the instance field is the only engine; the enum class is handed to the base
         * engine.
         */
        private Engine() {
            super(QueryStatus.class);
        }

        @Override
        public QueryStatus[] createArray(int length) {
            return new QueryStatus[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The constant itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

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
        // Null means no validation error, for any role and version.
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
        // A fresh IEM context starts with no visited pairs, so nothing carries over between
        // separate top-level calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(final ModelObject o,
                               final DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this, o);

        // A pair seen before returns its stored delta, which may be null; the pair is marked
        // before any work, so a re-entrant comparison of the same pair finds it visited.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // Left false, right true records that this side is present and the other is null; the
            // value comparison below still runs with a null right value.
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

            // The string forms are compared, for example "OK" against "TOO_MANY_RESULTS".
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta =
                    StringTypeEngine.instance.delta(toString(),
                            oValue,
                            context);
            // A delta is created here only if the earlier checks made none, so null and type-id
            // entries are kept.
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when null, so later lookups of this pair reuse it.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

} // QueryStatus
