/*
 * Enumerates the six one-letter constants F, P, G, L, N and V as a model enum and gives each
 * constant the operations the model framework calls: type id, version support, validation and
 * delta. A shared Engine singleton registers the enum class with EnumEngine. A delta compares this
 * constant with another model object for null, then type id, then constant name. It records each
 * compared pair in the DeltaContext so that a repeat visit reuses the first result.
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

public enum PointProfileElementType implements ModelEnum {
    F,
    P,
    G,
    L,
    N,
    V;

    private static final long serialVersionUID = 1L;
    /**
     * Version passed on when validate(role) is called without one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

    /**
     * Singleton engine that binds this enum to EnumEngine; createArray lets generic engine code
     * allocate arrays of the concrete enum type.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();

        private Engine() {
            super(PointProfileElementType.class);
        }

        @Override
        public PointProfileElementType[] createArray(int length) {
            return new PointProfileElementType[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * No version check is made: the result is true for any argument.
     */
    public boolean isSupportedBy(final NMVersion version) {
        boolean supported = true;
        return supported;
    }

    @Override
    public EnumTypeValidationError validate(final String role) {
        // Forwards with CURRENT_VERSION. Like the other overloads, the result is null, so no error
        // is reported for any role, context or version.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        EnumTypeValidationError emErr = null;
        return emErr;
    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context) {
        EnumTypeValidationError emErr = null;
        return emErr;
    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        EnumTypeValidationError emErr = null;
        return emErr;
    }


    public EnumTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Marks the pair visited before comparing, so a nested visit of the same pair gets the stored
     * details instead of recursing. Example: F against G shares the type id, so neither the null
     * branch nor the type branch fires, and only a value delta of "F" against "G" is set if the
     * string engine reports one.
     */
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject >(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side yields a null delta with left FALSE and right TRUE, meaning this
            // side is present and the other is missing; the value comparison still runs against a
            // null string.
            if (o == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Compares by constant name through toString, not by identity, so only the name
            // strings matter for the value delta.
            final String oValue = (o == null) ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null)
                    delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            // Stored even when null, so a later lookup of an unchanged pair also yields null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    public static final String TYPE_ID = "_atfcm_PointProfileElementType";
}
