/*
 * Five status constants plug into the exchange-model framework as a ModelEnum. The nested Engine
 * singleton registers the enum with EnumEngine and builds typed arrays, validation reports every
 * constant as conforming, and delta compares this constant with an original value. Delta results
 * are cached in the DeltaContext for each identity pair.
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

public enum MessageStatus
    implements ModelEnum {

    D,
    P,
    R,
    T,
    I;

    private static final long serialVersionUID = 1L;

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Engine supporting MessageStatus.
     */
    public static final class Engine
        extends EnumEngine {

        /**
         * Engine for MessageStatus.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(MessageStatus.class);
        }

        /**
         * Gives the generic engine a correctly typed array, e.g. createArray(3) yields a
         * MessageStatus[3] of nulls.
         */
        public MessageStatus[] createArray(int numElements_) {
            return new MessageStatus[numElements_];
        }
    }

    /**
     * Type identifier for a MessageStatus.
     */
    public static final String TYPE_ID = "_atfcm_MessageStatus";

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
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(String contextId) {
        // The default version only travels one hop, because the two-argument overload returns null
        // regardless.
        return validate(contextId, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(String contextId, NMVersion version) {
        // A null result means conformance, so any constant passes in every context and version.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeDelta delta(ModelObject object_) {
        return delta(object_, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeDelta delta(ModelObject origValue, DeltaContext context) {
        EnumTypeDelta delta = null;
        // The pair is keyed on this constant and the original object, so repeated comparisons of
        // the same two values reuse one result.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, origValue);
        if (context.wasVisited(pair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        }
        else {
            // The pair is marked visited before any work is done, so a nested revisit of the same
            // pair reads the cache instead of recursing.
            context.setVisited(pair);
            // A null original is recorded as a null delta going from false to true.
            if (origValue == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(origValue.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta classTypeIdDelta = new StringTypeDelta();
                classTypeIdDelta.setLeft(typeId());
                classTypeIdDelta.setRight(origValue.typeId());
                delta.setTypeIdDelta(classTypeIdDelta);
            }
            // The value comparison runs in every case, including after a null or type-id mismatch,
            // so these deltas may also carry a value delta. A null original compares against a
            // null string.
            String orig = origValue == null ? null : origValue.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), orig, context);
            // Comparing P against an original R yields a value delta; with no difference, delta
            // stays as the branches above left it.
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, so a revisit also returns null.
            context.setVisitedDetails(pair, delta);
        }
        return delta;
    }
}
