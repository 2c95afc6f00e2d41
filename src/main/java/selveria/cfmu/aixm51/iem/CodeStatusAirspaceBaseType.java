/*
 * Defines five airspace status values as a model enum that carries its type identifier, accepts
 * any version, reports no validation errors and builds an EnumTypeDelta against another model
 * object. The Engine singleton gives the generic enum engine this class and a way to create typed
 * arrays. In delta, a DeltaContext shared across one comparison run records each visited pair and
 * its result, so the same pair is compared once. The result combines a null marker, a type
 * identifier difference and a string comparison of constant names.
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

public enum CodeStatusAirspaceBaseType implements ModelEnum {
    /**
     * The airspace is available for activation.
     */
    AVBL_FOR_ACTIVATION,
    /**
     * The airspace is active (i.e. hazardous activities taking place).
     */
    ACTIVE,
    /**
     * The airspace is inactive (i.e. the airspace is available for normal activity).
     */
    INACTIVE,
    /**
     * The airspace is intermittent (i.e. best effort status, best information available).
     */
    INTERMITTENT,
    /**
     * The airspace is in use but neither active nor inactive (e.g. for HMI airspace: under control).
     */
    IN_USE;

    private static final long serialVersionUID = 1L;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final class Engine extends EnumEngine {

        /**
         * Singleton created at class load; the constructor is private, so this is the only
         * instance.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(CodeStatusAirspaceBaseType.class);
        }

        @Override
        public CodeStatusAirspaceBaseType[] createArray(int length) {
            return new CodeStatusAirspaceBaseType[length];
        }

    }

    /**
     * Compared against the other object's typeId in delta to detect a type mismatch.
     */
    public static final String TYPE_ID = "aixm51_CodeStatusAirspaceBaseType";

    public String typeId() { return TYPE_ID; }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        // Uses CURRENT_VERSION when no version is given.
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
        // Context-based validation likewise returns null for every input.
        return null;
    }

    @Override
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        // Keys the visit cache on this constant and the compared object, which may be null.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null counterpart yields a null marker. The else-if then skips the type check, so
            // typeId is never called on null.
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
            // For a null counterpart the value comparison is still made, with null as the right
            // side. ACTIVE against INACTIVE passes "ACTIVE" and "INACTIVE".
            final String oValue = o == null ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if(valueDelta != null) {
                if(delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Cached after all three checks, so the stored result is complete.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
