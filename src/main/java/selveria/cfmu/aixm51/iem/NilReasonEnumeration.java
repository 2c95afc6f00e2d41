/*
 * Enumerates six nil-reason constants as a model enum that never reports a validation error and
 * that builds deltas like other model types do. A delta against another object records a null
 * difference, a type id difference, and then a string comparison of the constants' names. The
 * nested Engine singleton registers the enum class and creates typed arrays of it.
 */
package selveria.cfmu.aixm51.iem;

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
 * Java class for NilReasonEnumeration contained as a referenced
 * simple type in the AIXM 5.1 XML Schema
 * realisation of the ICAO Aeronautical Information Exchange Model (AIEM).
 *
 * @see ModelEnum
 */
public enum NilReasonEnumeration
        implements ModelEnum {

    inapplicable,
    missing,
    template,
    unknown,
    withheld,
    other;

    private static final long serialVersionUID = 1L;

    /**
     * Version used when validate(String) is called without one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * AIXM model type id.
     */
    public static final String TYPE_ID = "aixm51_NilReasonEnumeration";

    public static final class Engine
            extends EnumEngine {

        /**
         * Singleton instance.
         */
        public final static Engine instance = new Engine();

        // private to force singleton
        private Engine() {
            // Hands the enum class to EnumEngine.
            super(NilReasonEnumeration.class);
        }

        @Override
        public NilReasonEnumeration[] createArray(int length) {
            // A negative length throws NegativeArraySizeException, as for any Java array creation.
            return new NilReasonEnumeration[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    // The ID for a delta reference on this type
    public Object deltaId() {
        // The constant itself is its delta id; constants are singletons, so equal values share an
        // id.
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    // validation stubs: enum values are always valid

    @Override
    public EnumTypeValidationError validate(String role) {
        // Forwards with CURRENT_VERSION; like the other overloads, the result is always null, so
        // no constant is ever reported as invalid.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeDelta delta(ModelObject o) {
        // Each call starts a new IEM delta context, so visits from earlier calls are not
        // remembered.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other object records a null delta, with left false and right true.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // The value is compared even after a null or type id difference, so both can sit in
            // one delta; with o null the name is compared against null. For inapplicable against
            // missing the type ids match, so only the comparison of "inapplicable" with "missing"
            // can produce a delta.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when the delta is null, so a repeated visit of an equal pair returns
            // null from the context.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
