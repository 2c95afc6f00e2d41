package selveria.cfmu.cua.domain.instr.qr;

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
 * Enumeration handled as a model object. Both constants share TYPE_ID, so a delta between them
 * differs only in the value string.
 */
public enum QRType implements ModelEnum {

	QUERY,
	REPLY;

    /**
     * Serial UID
     */
    private static final long serialVersionUID = 0x1;

    /**
     * Version used for validation when none is given
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Type identifier for enumeration.
     */
    public static final String TYPE_ID = "_instr_qr_QRType";

    /**
     * Private constructor to ensure singleton access
     */
    private QRType() {
    }

    /**
     * Returns the enumeration identifying type.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Return the type identifier to use for delta engine
     * processing.
     * @return the type identifier to use for delta
     */
    public Object deltaId() {
        return this;
    }

    /**
     * All enumerations are supported by all versions.
     */
    public boolean isSupportedBy(NMVersion anotherVersion) {
        return true;
    }

    /**
     * No validation required for enumerations.
     * @param role the role being validated
     */
    public EnumTypeValidationError validate(String role) {
        // With no version given, CURRENT_VERSION is used. The result is null anyway, because no
        // validate overload here reports an error.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * No validation required for enumerations.
     * @param role the role being validated
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    /**
     * No validation required for enumerations.
     * @param context the current validation context
     */
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    /**
     * No validation required for enumerations.
     * @param context the current validation context
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    /**
     * @return Delta between instance and o
     */
    public EnumTypeDelta delta(ModelObject o) {
        // Starts from a fresh IEM context, so no visited pairs carry over from earlier
        // comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @return the difference between a QRType instance
     * and another object
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext c) {
        EnumTypeDelta result = null;

        IdentityPair<ModelObject> leftRight = new IdentityPair<ModelObject>(this, o);
        // A pair compared before returns its stored result. That result is null when the two
        // matched.
        if (c.wasVisited(leftRight)) {
            result = (EnumTypeDelta)c.getVisitedDetails(leftRight);
        } else {
            // The pair is marked before comparing, so re-entry on the same pair takes the cached
            // branch.
            c.setVisited(leftRight);
            if (o == null) {
                result = new EnumTypeDelta();
                BooleanTypeDelta delta = new BooleanTypeDelta();
                delta.setLeft(Boolean.FALSE);
                delta.setRight(Boolean.TRUE);
                result.setNullDelta(delta);
            } else if (!typeId().equals(o.typeId())) {
                result = new EnumTypeDelta();
                StringTypeDelta stringDelta = new StringTypeDelta();
                stringDelta.setLeft(typeId());
                stringDelta.setRight(o.typeId());
                result.setTypeIdDelta(stringDelta);
            }

            // The value is compared even after a null or type-id mismatch, so one delta can carry
            // both parts. A null o compares toString() against null.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, c);
            if (valueDelta != null) {
                if (result == null) {
                    result = new EnumTypeDelta();
                }
                result.setValueDelta(valueDelta);
            }
            // Stored even when null, so a repeat lookup also reports no difference.
            c.setVisitedDetails(leftRight, result);
        }
        return result;
    }

    /**
     * Engine determining the operations required to process
     * instances of QRType enumeration type.
     */
    final public static class Engine extends EnumEngine {
        /*
         * Singleton Engine instance
         */
        final public static selveria.cfmu.cua.domain.instr.qr.QRType.Engine instance = new selveria.cfmu.cua.domain.instr.qr.QRType.Engine();

        /**
         * Private constructor to restrict the number of instances.
         */
        private Engine() {
            super(QRType.class);
        }

        /**
         * @return array of QRType
         */
        public QRType[] createArray(final int size) {
            return new QRType[size];
        }
    }
}
