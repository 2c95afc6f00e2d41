/*
 * Defines four service status values as a model enum with a fixed type identifier, validation that
 * reports no errors and a delta computation against another model object. The nested Engine is a
 * singleton that ties this class to the generic enum engine. The one-argument delta wraps the
 * two-argument one in a fresh IEM context. The two-argument form checks the visit cache, then
 * builds the delta from a null marker, a type mismatch and a name comparison.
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

public enum CodeStatusServiceType implements ModelEnum {
    NORMAL,
    LIMITED,
    ONTEST,
    UNSERVICEABLE;

    private static final long serialVersionUID = 1L;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(CodeStatusServiceType.class);
        }

        @Override
        public CodeStatusServiceType[] createArray(int length) {
            // Array of the given length, typed to this enum, with every slot null.
            return new CodeStatusServiceType[length];
        }

    }

    public static final String TYPE_ID = "aixm51_CodeStatusServiceType";

    public String typeId() { return TYPE_ID; }

    public Object deltaId() {
        // Returns the constant itself, so each constant is its own delta identity.
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        // True for any version, including null, since the argument is never read.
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
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Within one context a repeated pair reuses its stored result, which can be null.
        if(context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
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
                // Created lazily, so equal constants such as LIMITED against LIMITED can still end
                // with a null delta when the value engine reports nothing.
                if(delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
