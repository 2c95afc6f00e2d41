/*
 * Defines five day codes as a model enum whose constants report a fixed type identifier, always
 * pass validation and can be compared with another model object. The nested Engine singleton
 * registers the enum class with the generic enum engine and creates typed arrays. Comparison runs
 * through the two-argument delta. It keeps its bookkeeping in a caller-supplied DeltaContext, so
 * repeated pairs are answered from the cache.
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

public enum CodeSpecialDayType implements ModelEnum {
    HOL,
    BUSY_FRI,
    /**
     * Day before Holiday
     */
    BEF_HOL,
    /**
     * Day after Holiday
     */
    AFT_HOL,
    WORK_DAY;

    private static final long serialVersionUID = 1L;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(CodeSpecialDayType.class);
        }

        @Override
        public CodeSpecialDayType[] createArray(int length) {
            // Returns a CodeSpecialDayType array of the given length with every slot null.
            return new CodeSpecialDayType[length];
        }

    }

    public static final String TYPE_ID = "aixm51_CodeSpecialDayType";

    public String typeId() { return TYPE_ID; }

    public Object deltaId() {
        // The constant itself serves as its delta identity.
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        // Every version counts as supporting every constant.
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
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
        // Each call builds a new IEM context, so results cached by earlier calls are not reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked visited before comparing, and the details are stored only at the
            // end.
            context.setVisited(identityPair);
            if(o == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            final String oValue = o == null ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if(valueDelta != null) {
                if(delta == null) {
                    // Created here when the value comparison returns a delta and neither earlier
                    // branch made one, as for two constants of this same type.
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            context.setVisitedDetails(identityPair, delta);
        }
        // A null return means none of the three checks produced a delta.
        return delta;
    }
}
