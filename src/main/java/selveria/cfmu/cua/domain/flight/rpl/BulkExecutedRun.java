/*
 * Models a bulk run that has been executed: on top of what BulkRun holds, it adds an execution
 * period and two primitive attributes, inProgress and runId, each paired with a flag that marks it
 * undefined. Deep equality, validation, deep copy and delta computation each run the BulkRun
 * counterpart first and then handle the three local attributes through the AttributeEngine objects
 * held by the static Engine.instance. Validation and delta record visited objects or object pairs
 * in their context, so a revisited object reuses the stored result instead of being processed
 * again. Primitive getters throw until a value has been set, so callers check the matching
 * isXxxNull method first.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BulkExecutedRun extends BulkRun {

    private static final long serialVersionUID = 1L;

    /**
     * Identifier returned by typeId() and also the key under which deltaAttributes looks up a
     * per-class delta policy.
     */
    public static final String TYPE_ID = "_flight_rpl_BulkExecutedRun";
    
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The instance itself serves as its delta identity, so two runs are told apart by reference,
     * not by content.
     */
    public Object deltaId() {
        return this;
    }
    
    /**
     * Answers this class's identifier when asked on behalf of this class or its direct superclass
     * BulkRun; any other invoker class is resolved by the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == BulkExecutedRun.class)
            || (invokerClass == BulkExecutedRun.class.getSuperclass())) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }
    
    /**
     * Plain reference with no separate flag: null stands for an unset period.
     */
    private Period _executionPeriod;
    
    public void setExecutionPeriod(Period executionPeriod) {
        _executionPeriod = executionPeriod;
    }
    

    public Period getExecutionPeriod() {
        return _executionPeriod;
    }
    
    
    private boolean _inProgress;
    /**
     * Starts true, so a freshly built run reports inProgress as undefined until setInProgress is
     * called.
     */
    private boolean _inProgressNull = true;
    
    public void setInProgress(boolean inProgress) {
        _inProgress = inProgress;
        _inProgressNull = false;
    }
    

    /**
     * Throws instead of returning Java's default false, so an unset flag is never mistaken for a
     * real false.
     */
    public boolean getInProgress() {
        if (_inProgressNull) {
            throw new UndefinedPrimitiveFieldException("inProgress");
        }
        return _inProgress;
    }
    

    /**
     * Only the flag changes; the old boolean stays in the field and is still copied by
     * deepCopyAttributes, but getInProgress no longer returns it.
     */
    public void setInProgressNull() {
        _inProgressNull = true;
    }
    

    public boolean isInProgressNull() {
        return _inProgressNull;
    }
    
    private int _runId;
    /**
     * Same pattern as inProgress: runId counts as undefined until setRunId stores a value.
     */
    private boolean _runIdNull = true;
    
    public void setRunId(int runId) {
        _runId = runId;
        _runIdNull = false;
    }
    

    /**
     * Throws UndefinedPrimitiveFieldException while the flag is set, so an unset id is never read
     * as 0.
     */
    public int getRunId() {
        if (_runIdNull) {
            throw new UndefinedPrimitiveFieldException("runId");
        }
        return _runId;
    }
    

    /**
     * Keeps the old int in _runId and only marks it undefined.
     */
    public void setRunIdNull() {
        _runIdNull = true;
    }
    

    public boolean isRunIdNull() {
        return _runIdNull;
    }
    

    /**
     * @see Object#hashCode()
     */
    public int hashCode() {
        // None of the three local fields feed the hash; the result is exactly the superclass's
        // hash.
        int code = super.hashCode();
        return code;
    }
    
    /**
     * Starts a deep copy with a fresh context for the IEM exchange model type.
     */
    public BulkExecutedRun copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Same reference returns true at once; otherwise BulkRun's comparison runs before the type
     * check, and the three attributes are compared only when both pass, stopping at the first
     * mismatch because of &&. Primitives are passed with their null flags so the engine can
     * compare definedness as well as value.
     */
    public boolean deepEquals(ComplexModelObject oth, EqualsContext context) {
        boolean equals;
        if (this == oth) {
            equals = true;
        }
        else if (!super.deepEquals(oth, context) || !(oth instanceof BulkExecutedRun)) {
            equals = false;
        }
        else {
            BulkExecutedRun that = (BulkExecutedRun)oth;
            equals = 
                Engine.instance._executionPeriod.deepEquals(_executionPeriod, that._executionPeriod, context) &&
                Engine.instance._inProgress.deepEquals(_inProgress, _inProgressNull, that._inProgress, that._inProgressNull, context) &&
                Engine.instance._runId.deepEquals(_runId, _runIdNull, that._runId, that._runIdNull, context);
        }
        return equals;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // Handle recursive validation
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validateClass runs, so re-entering this object through a cycle
            // takes the visited branch instead of recursing again.
            context.setVisited(this);
            
            // Validate the class
            error = validateClass(context, version);
            
            // Store in the map for later reuse
            context.setVisitedDetails(this, error);
        }
        
        // Done
        return error;
    }

    /**
     * Merges BulkRun's errors with this class's attribute errors under this type's identifier;
     * embedded-element and contextual error inputs are always null here.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // Validate super class
        error = super.validateClass(context, version);
        
        // Validate attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // Validate embedded IEM elements
        String[] emElementErrorsStr = null;
        
        // Validate contextual features
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        // Add the result to the super class
        return ClassTypeEngine.add(typeId(), error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version) {
        // The list starts null and is threaded through AttributeEngine.add, so it is created only
        // as needed; attributes are checked in the order executionPeriod, inProgress, runId.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._executionPeriod.validate(_executionPeriod, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._inProgress.validate(_inProgress, _inProgressNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._runId.validate(_runId, _runIdNull, context, version));
        return errors;
    }

    public BulkExecutedRun deepCopy(CopyContext context) {
        // A blank instance is filled by deepCopyAttributes, which also runs BulkRun's copy of the
        // inherited attributes.
        BulkExecutedRun copy = new BulkExecutedRun();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(BulkExecutedRun copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The period is copied through its engine with the shared context; primitives and their
        // null flags are copied directly as values.
        copy._executionPeriod = (Period) Engine.instance._executionPeriod.deepCopy(_executionPeriod, context);
        copy._inProgress = _inProgress;
        copy._inProgressNull = _inProgressNull;
        copy._runId = _runId;
        copy._runIdNull = _runIdNull;
    }

    
    public ClassTypeDelta delta(ModelObject oth, DeltaContext context) {
        ClassTypeDelta delta = null;
        
        // Check if this type and the supplied type have already been delta'd
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, oth);
        // Pairs are keyed by identity of both objects, so comparing the same two instances again
        // in one context returns the stored delta.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            
            // Mark the pair as visited
            context.setVisited(identityPair);
            
            // Comparing against null yields a delta whose null part reads left=false, right=true:
            // this side present, other side absent.
            if (oth == null) {
                
                // If the supplied type is null, then mark it as a delta
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(oth.typeId())) {
                
                // Check to see if the supplied type is of different type
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(oth.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
            
                // If the type IDs are the same, check the attributes
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((BulkExecutedRun)oth, context);
                // A null list means no attribute differed, so delta stays null and the two runs
                // count as having no delta.
                if (attributeDeltaList != null) {
                    // If deltas were found, create a ClassTypeDelta containing them
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Store a found delta for later reuse
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(BulkExecutedRun that, DeltaContext context) {
        // BulkRun's attribute deltas come first, and this class's deltas are appended to the same
        // list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        // Get the class policy
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // Without a policy for TYPE_ID, all three attributes are compared with the default
        // algorithm; with one, only the attributes the policy lists are compared, each with the
        // algorithm it gives.
        if (classPolicy == null) {
            
            // No policy: execute all deltas with default algorithm
            deltas = AttributeEngine.add(deltas, Engine.instance._executionPeriod.delta(_executionPeriod, that._executionPeriod, context));
            // An undefined primitive is passed as null, so an undefined value against a set one
            // becomes, for example, delta(null, true) rather than comparing against a leftover
            // field value.
            deltas = AttributeEngine.add(deltas, Engine.instance._inProgress.delta(_inProgressNull ? null : _inProgress, that._inProgressNull ? null : that._inProgress, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._runId.delta(_runIdNull ? null : _runId, that._runIdNull ? null : that._runId, context));
        }
        else {
            // Apply policy on each attribute
            
            // Look for executionPeriod attribute in policy
            if (classPolicy.containsAttribute(Attributes.executionPeriod)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.executionPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._executionPeriod.delta(_executionPeriod, that._executionPeriod, algorithm, context));
            }
            
            
            
            // Look for inProgress attribute in policy
            if (classPolicy.containsAttribute(Attributes.inProgress)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.inProgress);
                deltas = AttributeEngine.add(deltas, Engine.instance._inProgress.delta(_inProgressNull ? null : _inProgress, that._inProgressNull ? null : that._inProgress, algorithm, context));
            }
            
            
            
            // Look for runId attribute in policy
            if (classPolicy.containsAttribute(Attributes.runId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.runId);
                // Example: this runId undefined and the other set to 5 compares null with 5 under
                // the policy's algorithm.
                deltas = AttributeEngine.add(deltas, Engine.instance._runId.delta(_runIdNull ? null : _runId, that._runIdNull ? null : that._runId, algorithm, context));
            }
            
            
        }
        
        return deltas;
    }

    
    /**
     * Lists the inherited attributes bulkRunType and baseRunId as well as the local three; every
     * constant reports support for every NMVersion.
     */
    public enum Attributes implements Versioned {
                        bulkRunType,
                        baseRunId,
                        executionPeriod,
                        inProgress,
                        runId;
        public boolean isSupportedBy(NMVersion nmVersion) {
                        return true;
                }
    }

    
    /**
     * The class as a whole is supported by every NMVersion.
     */
    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    
    /**
     * Singleton holding the per-attribute engines that the instance methods above reach through
     * Engine.instance.
     */
    public static class Engine extends BulkRun.Engine {

        /**
         * Built with isAbstract and isFinal both false, so this type is concrete and can be
         * instantiated through create().
         */
        public static final BulkExecutedRun.Engine instance = new BulkExecutedRun.Engine(BulkExecutedRun.class, false, false);
        
        
        public AttributeEngine<Attributes> _executionPeriod;
        
        public AttributeEngine<Attributes> _inProgress;
        
        public AttributeEngine<Attributes> _runId;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Builds the superclass engines first, then one AttributeEngine per local attribute; each
         * receives fresh empty contextual maps, so only its default type engine applies, while all
         * three share one affectingContexts set.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            
            // Validation and delta of the period are delegated to Period's own engine.
            defaultEngine = new ClassTypeEngine(Period.Engine.instance);

            contextualEngines = new HashMap<ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _executionPeriod = new AttributeEngine<Attributes>(Attributes.executionPeriod, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new BooleanTypeEngine();

            contextualEngines = new HashMap<ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _inProgress = new AttributeEngine<Attributes>(Attributes.inProgress, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new IntTypeEngine(null, null, false, false);

            contextualEngines = new HashMap<ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _runId = new AttributeEngine<Attributes>(Attributes.runId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
        }

        /**
         * Returns a blank run whose primitive attributes are all flagged undefined and whose
         * period is null.
         */
        public BulkExecutedRun create() {
            return new BulkExecutedRun();
        }
        
    }

}
