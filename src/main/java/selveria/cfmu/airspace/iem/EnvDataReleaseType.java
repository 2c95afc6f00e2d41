/*
 * Enumerates four release states and lets them take part in the model's validation and delta
 * machinery. None of the validate overloads reports an error for any constant. Delta memoises per
 * pair in the context and combines a null or type-id difference with a comparison of the constant
 * names as strings.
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

public enum EnvDataReleaseType implements ModelEnum {

    PREPARATION, PREOPS, OPS, ARCHIVED;

    private static final long serialVersionUID = 1L;

    /**
     * Version used when validate is called with only a role.
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[]{24,0,0});

    public static final String TYPE_ID = "airspace_EnvDataReleaseType";

    public static final class Engine extends EnumEngine {

        public static final EnvDataReleaseType.Engine instance = new Engine();

        private Engine() {
            super(EnvDataReleaseType.class);
        }

        @Override
        public EnvDataReleaseType[] createArray(int length) {
            return new EnvDataReleaseType[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /*
     * Interface methods
     */

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Delegates to the versioned overload with CURRENT_VERSION, which also returns null.
     */
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // Null means no validation error, whatever the role or version.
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
    public EnumTypeDelta delta(ModelObject other) {
        // Uses a fresh IEM delta context, so no visit state carries over from other calls.
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
        // Unlike the class types, a null other or a type-id mismatch does not stop the comparison:
        // the value comparison below still runs and adds to the same delta.
        EnumTypeDelta enumDelta = null;
        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, other);
        if (context.wasVisited(identityPair)) {
            enumDelta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (other == null) {
                enumDelta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                enumDelta.setNullDelta(nullDelta);
            } else if (!typeId().equals(other.typeId())) {
                enumDelta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                enumDelta.setTypeIdDelta(typeIdDelta);
            }
            // A null other compares this constant's name against null.
            String otherValue = (other == null) ? null : other.toString();
            // Example: OPS against PREOPS compares the strings OPS and PREOPS; a non-null result
            // is attached as the value delta, creating the delta object if neither earlier case
            // did.
            StringTypeDelta valueDelta =
                StringTypeEngine.instance.delta(toString(), otherValue, context);
            if (valueDelta != null) {
                if (enumDelta == null) {
                    enumDelta = new EnumTypeDelta();
                }
                enumDelta.setValueDelta(valueDelta);
            }
            // Stored even when null, unlike the class types, so a later visit of an unchanged pair
            // also returns null.
            context.setVisitedDetails(identityPair, enumDelta);
        }
        return enumDelta;
    }
}
