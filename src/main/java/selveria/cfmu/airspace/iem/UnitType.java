/*
 * Enumerates the unit types a UnitHeader can carry and implements the model-enum protocol for
 * them. Every constant is supported in every version, and validation never reports an error,
 * whatever the role, context or version. Delta compares two values by type and by constant name
 * and caches the result per pair in the DeltaContext. The nested Engine singleton gives the enum
 * engine layer the enum class and typed arrays.
 */
package selveria.cfmu.airspace.iem;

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

public enum UnitType implements ModelEnum {
    ACC,
    AISU,
    AMC,
    AOA,
    AOCC,
    AOCU,
    AORO,
    APP,
    ARO,
    CEU,
    CFPU,
    CO,
    DPIO,
    EN,
    FIC,
    FMP,
    FMU,
    FSAO,
    HDLA,
    IFPU,
    NONE,
    OAC,
    RCC,
    RO,
    TWR,
    UAC,
    ANSP,
    ATSS;

    private static final long serialVersionUID = 1L;
    /**
     * Version passed on by the single-argument validate overloads when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "airspace_UnitType";

    public static final class Engine extends EnumEngine {
        /**
         * Shared singleton; UnitHeader wraps it in an EnumTypeEngine for its unitType attribute.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(UnitType.class);
        }

        /**
         * Lets the generic enum engine allocate a correctly typed array; for example,
         * createArray(3) returns a UnitType[3] holding nulls.
         */
        public final UnitType[] createArray(int length) {
            return new UnitType[length];
        }

    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Returns null for every constant and version, so no value is ever reported invalid.
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
        final EnumTypeValidationError error = null;

        return error;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        final EnumTypeValidationError error = null;

        return error;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
     */
    @Override
    public EnumTypeDelta delta(ModelObject o) {
        // Uses a fresh IEM delta context, so no visited pairs carry over from other comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
     */
    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // Unlike the class headers, a null other object or a type mismatch does not end the
            // comparison; the name comparison below still runs, and its result joins the same
            // delta.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Comparison is by constant name: ACC against APP sends "ACC" and "APP" to the string
            // engine, while a null other object is compared as a null string.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue , context);

            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // The result is stored even when it is null, unlike the class headers, which store
            // only non-null deltas.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
