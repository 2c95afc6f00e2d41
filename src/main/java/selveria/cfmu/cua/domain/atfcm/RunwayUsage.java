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

/**
 * Runway usage of the regulated traffic
 */
public enum RunwayUsage implements ModelEnum {
    /**
     * The constant names are used exactly as they stand.
     */
    I,
    A,
    D,
    G;

    private static final long serialVersionUID = 1L;
    /**
     * The version the one-argument validate checks against, built from 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    public static final String TYPE_ID = "_atfcm_RunwayUsage";

    public static final class Engine extends EnumEngine {

        /**
         * The only instance, because the constructor is private.
         */
        public static final RunwayUsage.Engine instance = new RunwayUsage.Engine();

        private Engine() {
            super(RunwayUsage.class);
        }

        @Override
        public RunwayUsage[] createArray(int length) {
            // Builds a RunwayUsage array of the given length rather than a plain Object array.
            return new RunwayUsage[length];
        }
    }

    /**
     * @return the IEM type id as a String
     */
    public String typeId() {
        return RunwayUsage.TYPE_ID;
    }

    /**
     * Returns an object that uniquely identifies this enum for the purposes of delta analysis.
     * The enum itself satisfies this.
     *
     * @return an object that uniquely identifies this enum for the purposes of delta analysis.
     */
    public Object deltaId() {
        // Each enum constant exists once, so the constant itself serves as its identity.
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        // Every constant is accepted in every version.
        return true;
    }

    /**
     * @return type validation errors
     */
    @Override
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // No constant of this enum reports an error for any role or version.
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
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair seen before returns its recorded result, so the same pair is never analysed
        // twice.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before analysis, so a path that loops back to it takes
            // the cached branch.
            context.setVisited(identityPair);
            if (o == null) {
                // create a delta that models this enum being non-null when the given object is null
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left stands for this constant, which is never null, and right for o.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                // create a delta for the mismatching TypeId
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Even though the above delta may already have been set up we still analyse
            // possible differences in the String representations in the hope that they
            // will yield some additional useful information
            String oValue = o == null ? null : o.toString();
            // This also runs when o is null or of another type; oValue is then null or o's text.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null)
                    delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            // Recorded even when null, so a revisit gives the same answer.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
