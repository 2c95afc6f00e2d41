/*
 * Eleven constants form a model enumeration that accepts every value in validation and every
 * version in isSupportedBy. Comparison runs through the two-argument delta. It checks for a null
 * counterpart, then type id, then the string value, and caches the outcome per identity pair in
 * the given DeltaContext. The one-argument overload only builds a new IEM context. Engine is a
 * singleton that passes AddressUsage.class to EnumEngine and creates typed arrays.
 */
package selveria.cfmu.cua.domain.env;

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

public enum AddressUsage implements ModelEnum {

    CASA,
    IFPS,
    RPL,
    GENL,
    FUM,
    DPI,
    FSA,
    FPLO,
    APR,
    CCAMS,
    SAFA;

    private static final long serialVersionUID = 1L;
    /**
     * The version that validate(String) supplies when the caller gives none; it comes from the
     * array {24, 0, 0}.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    public static final String TYPE_ID = "_env_AddressUsage";

    /**
     * Only instance exists, because the constructor is private; it binds EnumEngine to this enum
     * class.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() { super(AddressUsage.class); }

        /**
         * The new array has the requested length and every element null.
         */
        public AddressUsage[] createArray(int size) { return new AddressUsage[size]; }
    }

    /**
     * The version argument is ignored, so the answer is true in all cases.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    public EnumTypeDelta delta(ModelObject that) {
        // A fresh context per call means this comparison sees no pairs visited by any other.
        return delta(that, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject that, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
        // On a revisit the cached details are returned as they are, including a cached null.
        if (context.wasVisited(pair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        } else {
            // Marking happens first, so a nested request for the same pair during this comparison
            // hits the cached branch instead of recursing.
            context.setVisited(pair);
            if (that == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(that.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            String thatValue = that == null ? null : that.toString();
            // The names are compared whatever the outcome above, so a type-id or null difference
            // can also carry a value difference.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), thatValue, context);
            if (valueDelta != null) {
                // The delta object is created lazily; it stays null only when the counterpart is
                // non-null, shares the type id and the string engine returns null.
                if (delta == null) delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            context.setVisitedDetails(pair, delta);
        }
        return delta;
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }
}
