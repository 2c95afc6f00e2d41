/*
 * Lists the fixed set of ATFM message titles as a model enum. Validation returns null for every
 * value, role, context and version. Delta compares two values first by nullity and type id, then
 * by their enum names through the shared string engine, and caches each result per pair in the
 * delta context. The nested Engine gives the enum machinery typed arrays of this enum.
 */
package selveria.cfmu.cua.domain.atfcm;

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

public enum AtfmMessageTitle implements ModelEnum {

    DES,
    ERR,
    FCM,
    FUM,
    FLS,
    REA,
    RFI,
    RJT,
    RRN,
    RRP,
    SAM,
    SIP,
    SLC,
    SMM,
    SPA,
    SRJ,
    SRM,
    SWM,
    UNK;

    private static final long serialVersionUID = 1L;
    /**
     * Version 24.0.0, passed on by validate(String) when no version is given.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "_atfcm_AtfmMessageTitle";

    /**
     * Every constant is supported by every version.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * For delta purposes the identity is the constant itself.
     */
    public Object deltaId() {
        return this;
    }

    public static final class Engine extends EnumEngine {

        /**
         * Single shared engine for this enum.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(AtfmMessageTitle.class);
        }

        @Override
        public AtfmMessageTitle[] createArray(int size) {
            // Gives callers a correctly typed array, so createArray(3) yields an
            // AtfmMessageTitle[3].
            return new AtfmMessageTitle[size];
        }
    };

    @Override
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // Like the other validate overloads, returns null, so no value of this enum ever yields a
        // validation error.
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
    public EnumTypeDelta delta(ModelObject otherValue) {
        // Each call compares in a fresh IEM delta context.
        return delta(otherValue, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject otherValue, DeltaContext context) {
        EnumTypeDelta enumTypeDelta = null;

        IdentityPair<ModelObject> idPair = new IdentityPair<ModelObject>(this, otherValue);
        if(context.wasVisited(idPair)) {
            // A pair already compared in this context returns its stored delta, which may be null.
            enumTypeDelta = context.<EnumTypeDelta>getVisitedDetails(idPair);
        } else {
            // The pair is marked before comparing, so repeated pairs hit the cached branch.
            context.setVisited(idPair);

            if(otherValue == null) {
                // The other value is null. This value is different because it is not.
                enumTypeDelta = new EnumTypeDelta();
                BooleanTypeDelta nullityDelta = new BooleanTypeDelta();
                nullityDelta.setLeft(Boolean.FALSE);
                nullityDelta.setRight(Boolean.TRUE);
                enumTypeDelta.setNullDelta(nullityDelta);

            } else if(!typeId().equals(otherValue.typeId())) {
                // Not same typeId.
                enumTypeDelta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(otherValue.typeId());
                enumTypeDelta.setTypeIdDelta(typeIdDelta);
            }

            // Runs after the null and type-id checks as well, so one delta can carry a nullity or
            // type difference together with a value difference; a null other is compared as a null
            // string.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), otherValue == null ? null : otherValue.toString(), context);
            if(valueDelta != null) {
                if(enumTypeDelta == null) {
                    enumTypeDelta = new EnumTypeDelta();
                }
                enumTypeDelta.setValueDelta(valueDelta);
            }

            // The result is stored even when it is null, so an equal pair is cached as having no
            // delta.
            context.setVisitedDetails(idPair, enumTypeDelta);
        }

        return enumTypeDelta;
    }

}
