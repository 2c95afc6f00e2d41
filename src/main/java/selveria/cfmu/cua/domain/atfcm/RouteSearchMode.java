/*
 * Enumerated model value with the constants C and R that takes part in the model framework's
 * validation and delta machinery. Every validation overload reports no error, and isSupportedBy
 * accepts every version. delta compares this constant with another model object and reports three
 * kinds of difference: a null other side, a type-id mismatch, and differing constant names. It
 * memoises each result in the DeltaContext under the identity pair of the two objects. The nested
 * Engine gives the framework one shared EnumEngine for the type.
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

public enum RouteSearchMode implements ModelEnum {
    C,
    R;

    private static final long serialVersionUID = 1L;
    /**
     * Version used by the validate overloads that take no version, built from the components 24,
     * 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(final String role) {
        // Delegates with CURRENT_VERSION, but the result is still null because the versioned
        // overload returns null unconditionally.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeDelta delta(final ModelObject o) {
        // Starts a fresh IEM delta context, so nothing memoised by earlier comparisons is reused
        // here.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this,o);
        // A pair already seen in this context returns its stored details, so the same comparison
        // met again inside a larger delta is not recomputed.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                // With a null argument, the null delta records left FALSE for this constant and
                // right TRUE for the argument.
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
            // The value comparison runs after the branches above in every case, so a null or
            // foreign-typed object still gets a value delta computed from the constant names; for
            // C against R the strings "C" and "R" are passed.
            final String oValue = o == null ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stores the outcome against this pair even when it is null.
            context.setVisitedDetails(identityPair,delta);
        }
        return delta;
    }

    public static final class Engine extends EnumEngine {
        /**
         * Single shared engine; the constructor is private, so no other instance can be made.
         */
        public static final Engine instance = new Engine();
        private Engine() {
            super(RouteSearchMode.class);
        }
        @Override
        public RouteSearchMode[] createArray(final int length) {
            return new RouteSearchMode[length];
        }
    }

    public static final String TYPE_ID = "_atfcm_RouteSearchMode";
}
