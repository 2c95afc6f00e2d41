package selveria.cfmu.cua.domain.flight.shared;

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
 * Enum model type whose deltas compare constant names, not ordinals.
 */
public enum FilingRule implements ModelEnum {

    /**
     * The delta value is the constant's name, so renaming a constant changes the delta produced
     * against stored or remote values.
     */
    NOT_AUTHORISED, OPERATOR_MUST_REFILE, FILING_ALLOWED_BY_AO_CFMU;

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Versioning.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * The type Id assigned to this class in the original EM model.
     */
    public static final String TYPE_ID = "_flight_shared_FilingRule";

    /**
     * {@inheritDoc}
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Object deltaId() {
        // The constant itself is the delta identity.
        return this;
    }

    /**
     * Whether this enum is supported by the given version.
     * @return true, always!
     * @param version the version
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        // All validate overloads return null, so every constant passes validation for any role,
        // context and version.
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

        // Visits are keyed on the (this, o) pair, so a repeated comparison returns the stored
        // delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            // We can safely cast the details to EnumTypeDelta, as if they weren't, this would be a breach of the API.
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Note, the actual visited details are set later (just prior to return and after all the delta's been set)
            // however, this sequence avoids us misused of DeltaContext in subclass delta'ing.
            context.setVisited(identityPair);

            // Unlike the class delta, a null other still falls through to the value comparison
            // below, which compares the name against null.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                // A differing type id does not end the comparison here; the value delta is added
                // to the same result.
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Names are compared as strings. For example, NOT_AUTHORISED against
            // OPERATOR_MUST_REFILE yields a value delta, while equal names yield none.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when delta is null, unlike FilingResultValid, which stores only non-null
            // deltas.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    /**
     * Engine for FilingRule.
     */
    public static final class Engine extends EnumEngine {
        
        /**
         * Eager singleton; the private constructor prevents other instances.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(FilingRule.class);
        }
        
        @Override
        public FilingRule[] createArray(int length) {
            // Gives the array engine a correctly typed FilingRule array of the requested length.
            return new FilingRule[length];
        }
    }
}
