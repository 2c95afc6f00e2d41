/*
 * Defines seven constants as a model enumeration and pairs them with a singleton EnumEngine that
 * creates CdrCategory arrays. All four validate overloads end in null, so no constant is ever
 * invalid. delta looks at the other object's null state, its type id and its constant name through
 * StringTypeEngine, and records the result, even a null one, in the DeltaContext for the (this, o)
 * pair.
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

public enum CdrCategory implements ModelEnum {
    // <editor-fold desc="-- ENUM DEFINITION --">
    C_0,
    C_1,
    C_2,
    C_3,
    N,
    G,
    X;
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
     * The private constructor leaves the static instance as the only engine for this enum.
     */
    public final static class Engine extends EnumEngine {
        public static final Engine instance = new Engine();

        private Engine() {
            super(CdrCategory.class);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public CdrCategory[] createArray(int length) {
            // Supplies EnumEngine with a correctly typed array; as with any Java array, a negative
            // length throws NegativeArraySizeException.
            return new CdrCategory[length];
        }
    }
    
    /**
     * The id that delta compares against o.typeId() to detect a type mismatch.
     */
    public static final String TYPE_ID = "_atfcm_CdrCategory";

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
        // The constant itself serves as its delta identity.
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
        // Uses CURRENT_VERSION, built from {24, 0, 0}, and the overload it calls returns null.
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
        // A new IEM DeltaContext is created per call, so records from other comparisons are not
        // shared.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A recorded pair short-circuits, returning the stored delta, null included.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other produces a null delta with left FALSE for this side and right TRUE for
            // the missing side.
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
            // The value comparison always runs. For example, C_0 against C_1 gets past both checks
            // above and yields only a value delta between the names "C_0" and "C_1".
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                // Creates the delta only now when neither the null check nor the type check
                // produced one.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // A null result is recorded as well, so repeat visits of an identical pair return null
            // from the record.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
    // </editor-fold>
}
