/*
 * Gives the model framework a concrete update type derived from NonCoUnitUpdate. It holds no state
 * beyond what it inherits, so copying, deep comparison, validation and diffing each run the
 * superclass logic first and then add this type's id or an instanceof check. Results of validate
 * and delta are memoized in the supplied context. The key is marked visited before the work
 * begins, which stops revisiting on repeated or cyclic references. Engine.instance is the factory
 * that creates empty instances.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class CfpuUpdate extends NonCoUnitUpdate {

    /* ------------------------------------------------------------------------
     * STATIC MEMBERS
     * ------------------------------------------------------------------------ */
    private static final long serialVersionUID = 1;
    /**
     * Type id returned by typeId() and by typeId(Class) for this class and NonCoUnitUpdate, and
     * written into every ClassTypeDelta built here.
     */
    public static final String TYPE_ID = "_env_update_ut_CfpuUpdate";


    /* ------------------------------------------------------------------------
     *  Attributes
     * ------------------------------------------------------------------------ */
    /**
     * List of parameters that will (can) be changed for the unit.
     */
    public enum Attributes implements Versioned {
        /**
         * These four constants are not read by any method in this class; the related values are
         * handled through the superclass calls.
         */
        uuid, uid, bid, states;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /* ------------------------------------------------------------------------
     *  Implementation
     * ------------------------------------------------------------------------ */
    public static class Engine extends NonCoUnitUpdate.Engine {

        public static final Engine instance = new Engine(CfpuUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        /**
         * Returns an empty instance; deepCopy fills a new one the same way through
         * deepCopyAttributes.
         */
        public CfpuUpdate create() {
            return new CfpuUpdate();
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // The getSuperclass() check lets NonCoUnitUpdate ask for this type's id; for example,
        // invokerClass == Object.class matches neither test and goes to super.typeId.
        if ((invokerClass == CfpuUpdate.class) ||
                (invokerClass == CfpuUpdate.class.getSuperclass())) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    public int hashCode() {
        // The hash comes only from the superclass, which keeps it consistent with deepEquals
        // because equal objects must share inherited attributes.
        int code = super.hashCode();


        return code;
    }

    public CfpuUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Reference equality wins at once; otherwise both the superclass comparison and an
        // instanceof check must pass, so a NonCoUnitUpdate with the same inherited values is not
        // equal to this one.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof CfpuUpdate) {
                equals = true;
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second validation of the same object within one context returns the stored error
        // rather than repeating the checks.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result for later lookups of this object in the same context.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // This level contributes no attribute checks and returns null.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    public CfpuUpdate deepCopy(CopyContext context) {
        CfpuUpdate copy = new CfpuUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(CfpuUpdate copy, CopyContext context) {
        // Only the superclass copy runs, since no attributes are declared at this level.
        super.deepCopyAttributes(copy, context);

    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Memo key for comparing this object against o; the pair is marked visited before diffing,
        // so a loop back to it stops there.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // When o is null, the delta holds only a boolean null marker: FALSE on this side, TRUE
            // on the other.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // A type mismatch is reported as a left/right pair of type ids, and no attribute
                // deltas are computed.
                if (!this.typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((CfpuUpdate) o, context);
                    // Non-null superclass deltas are wrapped with this type's id and converted to
                    // an array of the same size.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(this.typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            if (delta != null) {
                // A null delta, meaning no differences, is not cached.
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(CfpuUpdate that, DeltaContext context) {
        // The diff list is exactly the superclass result.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

}
