/*
 * Gives a model enum with no constants its type id, version check, validation and delta
 * operations, plus an engine that creates typed arrays. Every validation form returns null, so no
 * value is ever reported invalid. Delta works within a DeltaContext: it records the pair as
 * visited, notes a missing or differently typed other side, then compares the string forms and
 * stores the result, even null, in the context.
 */
package selveria.cfmu.mcdm.iem;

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
 * Status of a measure update, held by MCDMUpdateMeasureReply.
 */
public enum MCDMMeasureUpdateStatus implements ModelEnum {
    // No constants yet: none is named by the users of this enum.
    ;

    private static final long serialVersionUID = 1L;

    /**
     * The NM version used when no version is given for validation.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Delta compares this id with the other object's type id to detect a different type.
     */
    public static final String TYPE_ID = "mcdm_MCDMMeasureUpdateStatus";

    /**
     * Single shared engine that gives the model framework access to this enum's constants. The
     * private constructor means instance is the only one.
     */
    public static final class Engine extends EnumEngine {

        /**
         * Built once when Engine loads and shared by every caller.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(MCDMMeasureUpdateStatus.class);
        }

        /**
         * Returns an array typed as MCDMMeasureUpdateStatus[] rather than Object[]. A negative size makes the
         * array creation throw NegativeArraySizeException.
         */
        public MCDMMeasureUpdateStatus[] createArray(final int size) {
            return new MCDMMeasureUpdateStatus[size];
        }
    }

    // ////////////////////////////////////////////////////////
    // Generic methods
    // ////////////////////////////////////////////////////////

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Enum constants are singletons, so the constant itself serves as its identity when deltas are
     * matched.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Is this enum value supported
     *
     * @param invariant the NMversion at which the model is to be asked is this enum is valid.
     * @return true if valid at the NMversion of the model, false otherwise.
     */
    public boolean isSupportedBy(NMVersion invariant) {
        // no version-dependent enums so far
        return true;
    }

    // ////////////////////////////////////////////////////////
    // Validation
    // ////////////////////////////////////////////////////////

    /**
     * <p>Validates this instance against the most recent version of the
     * model that is implemented.
     *
     * @param role the role being played by the check.
     * @return always null, as every value of this enum is valid.
     */
    public EnumTypeValidationError validate(String role) {
        // Delegates with CURRENT_VERSION to the role-and-version form.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * <p>Validates this instance against the specified NM version.
     *
     * @param role the role being played by the check.
     * @param invariant the nmversion at which to test the validity
     * @return always null, as every value of this enum is valid.
     */
    public EnumTypeValidationError validate(String role, NMVersion invariant) {
        // Neither the role nor the version is examined.
        return null;
    }

    /**
     * Context-based validation also never reports an error, whatever the context holds.
     */
    public EnumTypeValidationError validate(ValidateContext context) {
        EnumTypeValidationError validationError = null;

        return validationError;
    }

    /**
     * Neither the context nor the version is read, and nothing is marked visited, so this form
     * also returns null.
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion invariant) {
        EnumTypeValidationError validationError = null;

        return validationError;
    }

    // ////////////////////////////////////////////////////////
    // Deltas
    // ////////////////////////////////////////////////////////

    public EnumTypeDelta delta(ModelObject that) {
        // A new IEM DeltaContext starts with no visited pairs, so stored results never carry over
        // between calls of this form.
        return delta(that, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject that, DeltaContext context) {
        EnumTypeDelta delta = null;
        // The pair of this constant and that keys the context's visited records.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);

        // A pair that has already been compared in this context returns the stored result. That
        // result may be null when the two values matched.
        if (context.wasVisited(pair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        } else {
            // Marked visited before the comparison runs, so a cycle back to the same pair reads
            // the context.
            context.setVisited(pair);

            // The null delta records this side as present (FALSE) and the other side as absent
            // (TRUE).
            if (that == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // Matching type ids add nothing here; the value comparison below then decides
                // whether any delta exists.
                if (!typeId().equals(that.typeId())) {
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(that.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }

            }

            // The value comparison runs in every branch. A null or differently typed object
            // therefore gets a value delta too whenever StringTypeEngine reports a difference from
            // this constant's name.
            String s = that == null ? null : that.toString();
            // Enum toString gives the constant's name, as it is not overridden here; the string
            // engine compares that with the other side's string form.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), s, context);
            if (valueDelta != null) {
                // A null or type-id delta built above is reused, so one EnumTypeDelta can hold
                // both parts.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // The result is stored even when it is null, so a repeat of the same pair is answered
            // from the context.
            context.setVisitedDetails(pair, delta);
        }
        return delta;
    }

}
