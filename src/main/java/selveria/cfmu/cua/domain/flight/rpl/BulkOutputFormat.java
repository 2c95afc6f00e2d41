/*
 * Lists the two bulk output formats and connects them to the model framework. Validation returns
 * null for every role, context and version. Delta compares against another model object by
 * presence and type id, then by constant name through the string engine. The nested Engine
 * singleton creates typed arrays of the enum.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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

public enum BulkOutputFormat implements ModelEnum {

    ADEXP_FILE,

    IFPS_RPL_FILE;


    private static final long serialVersionUID = 1L;

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "_flight_rpl_BulkOutputFormat";

    /**
     * Private constructor, so the static instance is the only Engine.
     */
    public static final class Engine extends EnumEngine {

        private Engine() {
            super(BulkOutputFormat.class);
        }

        public BulkOutputFormat[] createArray(int arraySize) {
            return new BulkOutputFormat[arraySize];
        }

        public final static Engine instance = new Engine();

    }

    public String typeId () {
        return TYPE_ID;
    }

    public Object   deltaId () {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public final EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    public final EnumTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * No error is ever reported, whatever the context or version.
     */
    public final EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    public final EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

        /**
         * Unlike the class delta, the value comparison also runs after a null or type-id mismatch,
         * so one delta can carry both parts. The result is stored as visited details even when it
         * is null.
         */
        public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
            EnumTypeDelta             delta = null;
            IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

            if (context.wasVisited(identityPair)) {
                delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
            } else {
                context.setVisited(identityPair);
                if (o == null) {
                    delta = new EnumTypeDelta();
                    BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                    nullDelta.setLeft(Boolean.FALSE);
                    nullDelta.setRight(Boolean.TRUE);
                    delta.setNullDelta(nullDelta);
                } else if (! typeId().equals( o.typeId() )) {
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                // Constant names are compared. For example, ADEXP_FILE against IFPS_RPL_FILE
                // yields a value delta, while a null other is compared as a null string.
                String oValue = o == null ? null : o.toString();
                StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
                if (valueDelta != null) {
                    // The delta is created here when only the value differs.
                    if (delta == null) {
                        delta = new EnumTypeDelta();
                    }
                    delta.setValueDelta(valueDelta);
                }
                context.setVisitedDetails(identityPair, delta);
            }
            return delta;
        }

}
