/*
 * Represents a boolean processing answer that adds no fields to ProcessingAnswerBoolean, and
 * supplies its type id, deep copy, deep equality, validation and delta. Each of these runs the
 * superclass step first and then adds only a type check or this class's own type id, so the
 * results rest on inherited state alone. validate and delta record each visited object or object
 * pair in the context they are given, so a repeated or cyclic visit returns the stored result. The
 * nested Engine singleton builds new instances and keeps the inherited attribute setup unchanged.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

//============================================================
// ProcessingAnswerIfpuRole internal enhanced
//============================================================
public class ProcessingAnswerIfpuRole extends ProcessingAnswerBoolean {

    private final static long serialVersionUID = 1L;

    /**
     * Identifier returned by typeId(); in a type-id delta against a
     * ProcessingAnswerMultipleMessages it is the left value, with that class's identifier on the
     * right.
     */
    public static final String TYPE_ID = "_flight_ifps_ProcessingAnswerIfpuRole";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta id.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers with TYPE_ID when asked for this class or its direct superclass, so an invoker of
     * ProcessingAnswerBoolean.class gets this class's TYPE_ID; any other invoker class is handed
     * to the superclass rule.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == ProcessingAnswerIfpuRole.class || invokerClass == ProcessingAnswerIfpuRole.class.getSuperclass())
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

    /**
     * Nothing is added to the superclass hash, which matches deepEquals: it adds only a type check
     * on top of the superclass comparison.
     */
    public int hashCode() {
        final int hash = super.hashCode();
        return hash;
    }

    /**
     * Starts a fresh copy context for the IEM exchange model; deepCopy always builds a
     * ProcessingAnswerIfpuRole, which is why the cast holds.
     */
    public ProcessingAnswerIfpuRole copy() {
        return (ProcessingAnswerIfpuRole) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once; otherwise the superclass comparison must pass and o
     * must be an instance of this class, which a subclass instance also is.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof ProcessingAnswerIfpuRole) {
                equals = true;
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // An object already visited in this context returns the error stored for it instead of
        // being validated again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The mark is set before validateClass runs, so a re-entrant call for this same object
            // takes the visited branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Inherited checks run first, and ClassTypeEngine.add merges their error with this class's
        // own results under this type id.
        final ClassTypeValidationError superError = super.validateClass(context, version);

        /* Validate attributes */

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class produces no element-level or keyed errors, so both slots are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        /* Return class error */

        return ClassTypeEngine.add(typeId(), superError,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * No attribute engines are declared for this class, so the list stays null and no attribute
     * error is added.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;

    }

    public ProcessingAnswerIfpuRole deepCopy(CopyContext context) {
        // The new instance is filled by deepCopyAttributes, which copies only inherited state
        // because this class has none.
        final ProcessingAnswerIfpuRole copy = new ProcessingAnswerIfpuRole();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ProcessingAnswerIfpuRole copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The visit key is the pair (this, o), so the same object compared with two different
        // partners is tracked twice.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // When the other side is missing, the null delta records FALSE for this side and TRUE
            // for the null side.
            if (o == null) {
                // this != null but o = null
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                // type of o != typeId() - both type ids differ

                delta = new ClassTypeDelta();
                // Different type ids end the comparison: only the two ids are recorded and no
                // attribute deltas are computed.
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                // regular case: get delta of super-classes and attributes:
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingAnswerIfpuRole) o, context);
                // A null list from deltaAttributes leaves delta null, and null is then returned
                // for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size, because
                    // setAttributeDeltas takes an array.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored; the pair was already marked visited either way.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ProcessingAnswerIfpuRole that, DeltaContext context) {
        // Only inherited attributes are compared, because this class declares none of its own.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    public static enum Attributes implements Versioned {

        /**
         * Sole constant; isSupportedBy returns true for it, so it counts as supported under every
         * NMVersion.
         */
        answer;

;

        public boolean isSupportedBy(NMVersion version) {
            return true;

        }

    }

    /**
     * This type is reported as supported under every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    //============================================================
    // Nested engine class
    //============================================================

    public static class Engine extends ProcessingAnswerBoolean.Engine {

        //============================================================
        // Singleton instance
        //============================================================

        public static final Engine instance = new Engine(ProcessingAnswerIfpuRole.class, false, false);

        //============================================================
        // Constructor
        //============================================================

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {

            // Hands the type and both flags, false for the singleton, to the superclass engine.
            super(type, isAbstract, isFinal);

        }

        //============================================================
        // Initialising descendant engines
        //============================================================

        protected void initialise() {
            // There are no attribute engines of its own to build, so only the inherited
            // initialisation runs.
            super.initialise();
        }


        //============================================================
        // Factory method
        //============================================================

        public ProcessingAnswerIfpuRole create() {
            // Factory for an empty instance; deepCopy calls the constructor directly instead of
            // using this.
            return new ProcessingAnswerIfpuRole();

        }
    }

}
