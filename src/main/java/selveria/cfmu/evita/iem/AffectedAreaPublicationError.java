/*
 * Single-constant enum that takes part in the same exchange-model protocol as the model classes. A
 * nested Engine singleton describes it. Validation reports no error for any role, context or
 * version. Delta compares constants first by type id and then by their toString names.
 */
package selveria.cfmu.evita.iem;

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

public enum AffectedAreaPublicationError implements ModelEnum {

    NO_PRISM;

    private static final long serialVersionUID = 1L;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    public static final String TYPE_ID = "evita_AffectedAreaPublicationError";

    /**
     * The private constructor keeps instance as the only engine, and createArray supplies typed
     * arrays of this enum.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(AffectedAreaPublicationError.class);
        }

        @Override
        public AffectedAreaPublicationError[] createArray(int length) {
            return new AffectedAreaPublicationError[length];
        }
    }

    @Override public String typeId() { return TYPE_ID; }

    public Object deltaId() { return this; }

    @Override public boolean isSupportedBy(NMVersion version) { return true; }
    /**
     * Delegates with CURRENT_VERSION to an overload that, like every validate overload here,
     * returns null.
     */
    @Override public EnumTypeValidationError validate(String role) {return validate(role, CURRENT_VERSION);}

    @Override public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    @Override public EnumTypeValidationError validate(ValidateContext context) {return null;}
    @Override public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    @Override public EnumTypeDelta delta(ModelObject o) {return delta(o, new DeltaContext(ExchangeModelType.IEM));}
    @Override public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        // Memoised per ordered (this, o) pair, as the class deltas are.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // The value comparison runs in every case, including after a null or type-id delta, so
            // one delta can carry both. A null other side compares this constant's name against
            // null.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            // For two equal constants, for example NO_PRISM against NO_PRISM, both names are
            // "NO_PRISM", so the type-id branch is skipped and a delta exists only if the string
            // engine reports a difference.
            if (valueDelta != null) {
                if (delta == null)
                    delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }

            // Stored even when the delta is null, unlike the class delta, which records only
            // non-null results.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
