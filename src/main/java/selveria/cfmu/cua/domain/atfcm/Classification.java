/*
 * Defines eleven constants as a model enumeration, backed by a singleton EnumEngine that builds
 * Classification arrays. Every validate overload returns null, so validation reports nothing for
 * any constant. delta compares against another model object in three layers (null state, type id
 * and constant name) and records the outcome, null or not, in the DeltaContext under the (this, o)
 * identity pair, so a repeated pair is answered from the record.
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

public enum Classification implements ModelEnum {
    // <editor-fold desc="-- ENUM DEFINITION --">
    IM,
    ER,
    OM,
    VI,
    HI,
    WA,
    PE,
    EM,
    EN,
    UC,
    TM;
    // </editor-fold>
    /**
     * auto generated serial version ID to be used for serialization
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns the current version value for NMVersion of enumeration
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * The private constructor keeps the static instance as the sole engine for Classification.
     */
    public final static class Engine extends EnumEngine {
        public static final Engine instance = new Engine();

        private Engine() {
            super(Classification.class);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Classification[] createArray(int length) {
            // Gives EnumEngine a Classification[] of the requested length; a negative length
            // throws NegativeArraySizeException as with any Java array.
            return new Classification[length];
        }
    }
    
    /**
     * delta compares this id with the other object's typeId to decide whether to report a type id
     * delta.
     */
    public static final String TYPE_ID = "_atfcm_Classification";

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
        // Each constant acts as its own delta identity.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * Implements {@link ModelObject}
     */
    
    // <editor-fold desc="Validation">
    @Override
    public EnumTypeValidationError validate(String role) {
        // Forwards with CURRENT_VERSION to the role-and-version overload, which returns null, so
        // the result here is null too.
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
    // </editor-fold>

    // <editor-fold desc="Delta comparison">
    @Override
    public EnumTypeDelta delta(ModelObject o) {
        // A new IEM DeltaContext on each call means no visit records carry over from other
        // comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // If this pair was seen in the same context, the stored delta is returned, possibly null.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other gives a null delta, with left FALSE for this present side and right
            // TRUE for the null side.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Names are compared whichever branch ran above; when o is null, this constant's name
            // is compared against null.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                // Two different Classification constants pass both checks above, so the
                // EnumTypeDelta is first created here to carry the name difference.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, so an equal pair visited again returns
            // null from the record.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
    // </editor-fold>
}
