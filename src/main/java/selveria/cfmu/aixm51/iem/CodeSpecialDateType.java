/*
 * Defines HOL and BUSY_FRI as a model enum that reports a type identifier, passes validation and
 * computes a delta against another model object. The nested singleton Engine hands this class to
 * the generic enum engine and builds typed arrays. The two-argument delta does the work: it marks
 * the pair in a shared DeltaContext, notes a null or differently typed counterpart, compares
 * constant names as strings, and caches the result.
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

public enum CodeSpecialDateType implements ModelEnum {
    HOL,
    BUSY_FRI;

    private static final long serialVersionUID = 1L;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final class Engine extends EnumEngine {

        /**
         * Only instance, created when the class loads; the private constructor prevents any other.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(CodeSpecialDateType.class);
        }

        @Override
        public CodeSpecialDateType[] createArray(int length) {
            return new CodeSpecialDateType[length];
        }

    }

    public static final String TYPE_ID = "aixm51_CodeSpecialDateType";

    public String typeId() { return TYPE_ID; }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        // Falls back to CURRENT_VERSION as the version.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // Returns null, meaning no error, for every constant and version.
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
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already seen in this context gets its stored result instead of a new comparison.
        if(context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // Left FALSE and right TRUE record that this side is present while the compared side
            // is null.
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
            // Names are compared as strings: HOL against BUSY_FRI passes "HOL" and "BUSY_FRI". A
            // null result leaves the delta null unless a null or type difference was already
            // found.
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if(valueDelta != null) {
                if(delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stores the result, null included, so later lookups of this pair reuse it.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
