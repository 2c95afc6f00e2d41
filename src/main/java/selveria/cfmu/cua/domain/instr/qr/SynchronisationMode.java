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
 * Enumeration handled as a model object. ALWAYS and IF_NEEDED share TYPE_ID, so their delta
 * differs only in the value string.
 */
public enum SynchronisationMode implements ModelEnum {

	ALWAYS,
	IF_NEEDED;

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
    public static final String TYPE_ID = "_instr_qr_SynchronisationMode";

    /**
     * Private constructor to ensure singleton access
     */
    private SynchronisationMode() {
    }

    /**
     * Returns the enumeration identifying type.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Return the type identifier to use for delta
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
        // With no version given, CURRENT_VERSION is used. Every overload returns null, so no value
        // is ever rejected.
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
        // A new IEM context is created per call, so visited pairs are never shared between
        // separate comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @return the difference between a SynchronisationMode instance
     * and another object
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext c) {
        EnumTypeDelta result = null;

        IdentityPair<ModelObject> leftRight = new IdentityPair<ModelObject>(this, o);
        // A pair already compared reuses its cached result. That result may be null, meaning no
        // difference.
        if (c.wasVisited(leftRight)) {
            result = (EnumTypeDelta)c.getVisitedDetails(leftRight);
        } else {
            // Marking happens before the comparison, so recursion on the same pair hits the cache.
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

            // The value strings are compared even when o is null or of another type. The delta can
            // then hold a null or type-id part plus a value part.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, c);
            if (valueDelta != null) {
                if (result == null) {
                    result = new EnumTypeDelta();
                }
                result.setValueDelta(valueDelta);
            }
            // A null result is cached as well, so later lookups of an equal pair also see no
            // difference.
            c.setVisitedDetails(leftRight, result);
        }
        return result;
    }

    /**
     * Engine determining the operations required to process
     * instances of SynchronisationMode enumeration type.
     */
    final public static class Engine extends EnumEngine {
        /*
         * Singleton Engine instance
         */
        final public static selveria.cfmu.cua.domain.instr.qr.SynchronisationMode.Engine instance = new selveria.cfmu.cua.domain.instr.qr.SynchronisationMode.Engine();

        /**
         * Private constructor to restrict the number of instances.
         */
        private Engine() {
            super(SynchronisationMode.class);
        }

        /**
         * @return array of SynchronisationMode
         */
        public SynchronisationMode[] createArray(final int size) {
            return new SynchronisationMode[size];
        }
    }
}
