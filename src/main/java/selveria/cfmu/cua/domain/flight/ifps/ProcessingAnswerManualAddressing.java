/*
 * Represents a processing answer that carries a string array, answer, on top of ProcessingAnswer,
 * and supplies its type id, deep copy, deep equality, validation and delta. Each operation runs
 * the superclass step first and then handles the array through the attribute engine held by
 * Engine.instance. Engine.initialise builds that engine from an array engine over string elements.
 * The engine field is null until initialise has run, so copying, comparing, validating and diffing
 * all depend on it. validate and delta store each visited object or object pair in their context,
 * so a repeated visit returns the earlier result.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

//============================================================
// ProcessingAnswerManualAddressing internal enhanced
//============================================================
public class ProcessingAnswerManualAddressing extends ProcessingAnswer {

    private final static long serialVersionUID = 1L;

    /**
     * Identifier returned by typeId() and recorded on the left of a type-id delta when the other
     * object has a different id.
     */
    public static final String TYPE_ID = "_flight_ifps_ProcessingAnswerManualAddressing";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The superclass here is ProcessingAnswer, so an invoker of either
     * ProcessingAnswerManualAddressing.class or ProcessingAnswer.class gets this TYPE_ID, and
     * other invokers are handed upward.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == ProcessingAnswerManualAddressing.class || invokerClass == ProcessingAnswerManualAddressing.class.getSuperclass())
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

    /**
     * The answer array; null until setAnswer is called or a copy fills it.
     */
    private String[] _answer;

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show
     * through this object.
     */
    public void setAnswer(String[] answer) {
        _answer =  answer;
    }  

    /**
     * Returns the held array itself rather than a copy.
     */
    public String[] getAnswer() {
        return _answer;
    }

    /**
     * The answer array is left out of the hash, so two objects that differ only in answer may
     * share a hash, which the hashCode contract allows.
     */
    public int hashCode() {
        final int hash = super.hashCode();
        return hash;
    }

    /**
     * A fresh IEM copy context per call; deepCopy always builds this class, so the cast holds.
     */
    public ProcessingAnswerManualAddressing copy() {
        return (ProcessingAnswerManualAddressing) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once; otherwise the superclass must agree and o must be an
     * instance of this class before the arrays are compared.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof ProcessingAnswerManualAddressing) {
                final ProcessingAnswerManualAddressing that = (ProcessingAnswerManualAddressing) o;

                // Array comparison goes to the answer attribute engine with the same context;
                // Engine.instance._answer is assigned only in initialise, so the engine must be
                // initialised before this runs.
                equals = Engine.instance._answer.deepEquals(_answer, that._answer, context);
 	
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A second visit in the same context returns the stored error rather than validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked before validateClass runs, so a re-entrant call for this object during
            // validation takes the visited branch.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Inherited validation runs first, and its error is merged with this class's attribute
        // errors by ClassTypeEngine.add.
        final ClassTypeValidationError superError = super.validateClass(context, version);

        /* Validate attributes */

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class produces no element-level errors and no keyed errors, so both are passed as
        // null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        /* Return class error */

        return ClassTypeEngine.add(typeId(), superError,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Starts from null and adds whatever the answer engine reports for the current array under the
     * given version.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, 
            Engine.instance._answer.validate(_answer, context, version));
        
 	        return errors;
    }

    public ProcessingAnswerManualAddressing deepCopy(CopyContext context) {
        // Builds an empty instance and lets deepCopyAttributes fill both the inherited state and
        // the answer.
        final ProcessingAnswerManualAddressing copy = new ProcessingAnswerManualAddressing();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ProcessingAnswerManualAddressing copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The array is copied through the answer engine with the same context, and the result is
        // cast back to String[].
        copy._answer = (String[]) Engine.instance._answer.deepCopy(_answer, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visits are keyed by the pair (this, o), so each comparison partner is tracked
        // separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // When the other side is missing, the null delta holds FALSE for this side and TRUE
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
                // If the type ids differ, only they are recorded and the answer arrays are not
                // compared.
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                // regular case: get delta of super-classes and attributes:
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingAnswerManualAddressing) o, context);
                // A null list leaves delta null, so null is returned for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // Sized exactly to the list because setAttributeDeltas takes an array.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the pair's details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ProcessingAnswerManualAddressing that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The delta policy is looked up under this class's TYPE_ID.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // With no policy, answer is always compared with the engine's default delta.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._answer.delta(_answer, that._answer, context));
        } else if (classPolicy.containsAttribute(Attributes.answer)) {
            // With a policy that lists answer, the policy's algorithm for it is used. A policy
            // that omits answer skips the array entirely, leaving only the inherited deltas.
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.answer);
            deltas = AttributeEngine.add(deltas, Engine.instance._answer.delta(_answer, that._answer, algorithm, context));
        }

        return deltas;
    }

    public static enum Attributes implements Versioned {
        /**
         * The constant binds the answer attribute engine and is the key that deltaAttributes
         * checks in a delta policy.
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

    public static class Engine extends ProcessingAnswer.Engine {

        //============================================================
        // Singleton instance
        //============================================================

        public static final Engine instance = new Engine(ProcessingAnswerManualAddressing.class, false, false);

        //============================================================
        // Runtime attributes
        //============================================================

        public AttributeEngine<Attributes> _answer;

        //============================================================
        // Constructor
        //============================================================

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {

            // Hands the type and the two flags, both false for the singleton, to the superclass
            // engine.
            super(type, isAbstract, isFinal);

        }

        //============================================================
        // Initialising descendant engines
        //============================================================

        protected void initialise() {
            // Superclass engines are initialised before the answer engine is built.
            super.initialise();

            /* Data engine initialisation */

            /* Attribute answer: String[] */

            final HashSet<ValidationContext> affectingContexts0 = new HashSet<ValidationContext>();
            // Default engine for answer: an array engine whose element engine handles strings in
            // the IEM model.
            final TypeEngine defaultEngine0 = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            // Both maps are left empty, so no context-specific engine or presence rule is supplied
            // for answer.
            final Map<ValidationContext, TypeEngine> contextualEngines0 = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality0 = new HashMap<ValidationContext, AttributePresence>();
            // Binds Attributes.answer to the default engine and the empty maps and set;
            // deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes all read this
            // field.
            _answer = new AttributeEngine<Attributes>(Attributes.answer, true, defaultEngine0, contextualEngines0, contextualOptionality0, affectingContexts0);
   
        }

        //============================================================
        // Factory method
        //============================================================

        public ProcessingAnswerManualAddressing create() {
            // Factory for an empty instance whose answer is null.
            return new ProcessingAnswerManualAddressing();

        }
    }

}
