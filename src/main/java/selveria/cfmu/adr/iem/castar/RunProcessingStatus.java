/*
 * Keeps the status of one processing run as a run id and four ProcessingStatus values, and gives
 * the model engine the deep equality, validation, copy and delta operations over those five
 * attributes. The nested Engine singleton holds one AttributeEngine per attribute, and every deep
 * operation sends each field through the matching engine in the fixed order runId,
 * eadDownloadStatus, eadPrepareStatus, cacdPrepareStatus, comparisonStatus. The run id is a
 * primitive long, so a separate flag marks it as unset, and every operation reads that flag
 * together with the value. Validation and delta keep a visited map in their context object, so an
 * object or a pair that was already handled returns the stored result.
 */
package selveria.cfmu.adr.iem.castar;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class RunProcessingStatus implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId() and used by deltaAttributes as the key for looking up a class delta
     * policy, so changing it changes which policy applies to this class.
     */
    public static final String TYPE_ID = "adr_castar_RunProcessingStatus";

    
    /* State attributes */
    
    private long _runId;
    /**
     * Starts true, so a new instance has no run id and getRunId throws until setRunId is called;
     * _runId alone cannot express absence because a long always holds a number.
     */
    private boolean _runIdNull = true;
    private ProcessingStatus _eadDownloadStatus;
    private ProcessingStatus _eadPrepareStatus;
    private ProcessingStatus _cacdPrepareStatus;
    private ProcessingStatus _comparisonStatus;
    

    public String typeId() {
        return TYPE_ID;
    }


    /**
     * The object itself serves as its delta identity, so two distinct instances never share an id
     * even when their fields are equal.
     */
    public Object deltaId() {
        return this;
    }


    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    
    /**
     * Setting a value also clears the unset flag, so a later getRunId returns it; for example
     * setRunId(0) makes getRunId return 0 and isRunIdNull return false.
     */
    public void setRunId(long _runId) {
        this._runId = _runId;
        this._runIdNull = false;
    }


    /**
     * Throws rather than returning a default, so callers must check isRunIdNull first when the id
     * may be unset.
     */
    public long getRunId() {
        if (this._runIdNull)
            throw new UndefinedPrimitiveFieldException("runId");

        return this._runId;
    }


    /**
     * Only the flag changes and the old number stays in _runId; every read in this class checks
     * the flag first, so the stale number is never reported, compared or put into a delta.
     */
    public void setRunIdNull() {
        this._runIdNull = true;
    }


    public boolean isRunIdNull() {
        return this._runIdNull;
    }
    
    
    public void setEadDownloadStatus(ProcessingStatus _eadDownloadStatus) {
        this._eadDownloadStatus = _eadDownloadStatus;
    }


    public ProcessingStatus getEadDownloadStatus() {
        return this._eadDownloadStatus;
    }
    
    
    public void setEadPrepareStatus(ProcessingStatus _eadPrepareStatus) {
        this._eadPrepareStatus = _eadPrepareStatus;
    }


    public ProcessingStatus getEadPrepareStatus() {
        return this._eadPrepareStatus;
    }
    
    
    public void setCacdPrepareStatus(ProcessingStatus _cacdPrepareStatus) {
        this._cacdPrepareStatus = _cacdPrepareStatus;
    }


    public ProcessingStatus getCacdPrepareStatus() {
        return this._cacdPrepareStatus;
    }
    
    
    public void setComparisonStatus(ProcessingStatus _comparisonStatus) {
        this._comparisonStatus = _comparisonStatus;
    }


    public ProcessingStatus getComparisonStatus() {
        return this._comparisonStatus;
    }

    

    /* Behaviour attributes */
    
    public static enum Attributes implements Versioned {
        /**
         * The constant order matches the field order and is the key passed to a ClassDeltaPolicy
         * to ask whether an attribute takes part in a delta and with which algorithm.
         */
        runId,
        eadDownloadStatus,
        eadPrepareStatus,
        cacdPrepareStatus,
        comparisonStatus;
        
        /**
         * Every constant reports support for any version, so version checks never exclude one of
         * these attributes.
         */
        public boolean isSupportedBy(NMVersion version) { return true; }
    }
    

    /**
     * Returns true for any version, so the unsupported-version branch in validateClass never runs
     * for this class.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }
    
    
    public static final class Engine extends ClassEngine {
        /**
         * The single shared engine, built as a non-abstract, final class; all instance methods
         * reach the attribute engines through it.
         */
        public static final Engine instance = 
            new Engine(RunProcessingStatus.class, false, true);
        
    
        /**
         * Filled in by initialise; the deep operations below use these fields, so they must be set
         * before any equality, validation, copy or delta call.
         */
        public AttributeEngine<Attributes> _runId;
        public AttributeEngine<Attributes> _eadDownloadStatus;
        public AttributeEngine<Attributes> _eadPrepareStatus;
        public AttributeEngine<Attributes> _cacdPrepareStatus;
        public AttributeEngine<Attributes> _comparisonStatus;
        
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        
        /**
         * Builds one AttributeEngine per attribute: a long engine for runId and an enum engine
         * over ProcessingStatus for each of the four statuses.
         */
        protected void initialise() {
            super.initialise();
            // One set of affecting contexts is shared by all five attribute engines, while each
            // attribute gets its own freshly created contextual maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = 
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            TypeEngine defaultEngine = 
                new LongTypeEngine(null, null, false, false);
            // Left empty, so no context overrides the default type engine for runId.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        
            _runId = 
                new AttributeEngine<Attributes>
                    (Attributes.runId, 
                     false, 
                     defaultEngine, 
                     contextualEngines, 
                     contextualOptionality, 
                     affectingContexts);
            
            // Each status attribute gets a new EnumTypeEngine and new maps rather than reusing the
            // runId ones, so the attributes share no type engine or contextual map.
            defaultEngine = 
                new EnumTypeEngine(ProcessingStatus.Engine.instance);
            contextualEngines = 
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = 
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        
            _eadDownloadStatus = 
                new AttributeEngine<Attributes>
                    (Attributes.eadDownloadStatus, 
                     false, 
                     defaultEngine, 
                     contextualEngines, 
                     contextualOptionality, 
                     affectingContexts);
            
            defaultEngine = 
                new EnumTypeEngine(ProcessingStatus.Engine.instance);
            contextualEngines = 
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = 
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        
            _eadPrepareStatus = 
                new AttributeEngine<Attributes>
                    (Attributes.eadPrepareStatus, 
                     false, 
                     defaultEngine, 
                     contextualEngines, 
                     contextualOptionality, 
                     affectingContexts);
            
            defaultEngine = 
                new EnumTypeEngine(ProcessingStatus.Engine.instance);
            contextualEngines = 
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = 
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        
            _cacdPrepareStatus = 
                new AttributeEngine<Attributes>
                    (Attributes.cacdPrepareStatus, 
                     false, 
                     defaultEngine, 
                     contextualEngines, 
                     contextualOptionality, 
                     affectingContexts);
            
            defaultEngine = 
                new EnumTypeEngine(ProcessingStatus.Engine.instance);
            contextualEngines = 
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = 
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        
            _comparisonStatus = 
                new AttributeEngine<Attributes>
                    (Attributes.comparisonStatus, 
                     false, 
                     defaultEngine, 
                     contextualEngines, 
                     contextualOptionality, 
                     affectingContexts);
        }
        
        /**
         * Returns a new instance whose run id is unset and whose four statuses are null.
         */
        public RunProcessingStatus create() {
            return new RunProcessingStatus();
        }
    }
    
    
    /**
     * Every instance hashes to 0, which stays consistent with the field-by-field deepEquals
     * because equal objects always get equal codes, though all instances fall into one hash
     * bucket.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }


    /**
     * Only a ComplexModelObject can compare equal; anything else, null included, gives false, and
     * the deep comparison runs in the IEM exchange model.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o, 
                              new EqualsContext(ExchangeModelType.IEM));
        else
            return false;
    }
    
    
    /**
     * The version assumed by the validate overloads that take no version argument.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    

    public final ClassTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }
    
    
    /**
     * Wraps the role in a fresh IEM context with the default validation context, so each call
     * starts with an empty visited map.
     */
    public final ClassTypeValidationError validate
        (String role, NMVersion version) {
        return this.validate(new ValidateContext(ExchangeModelType.IEM, 
                                                 ValidationContext.DEFAULT,
                                                 role), 
                             version);
    }
    
    
    public ClassTypeValidationError validate
        (ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    
    /**
     * Uses a fresh IEM delta context, so identity pairs seen in earlier calls do not affect this
     * one.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    
    /**
     * Runs deepCopy in a new IEM copy context; the result has the same run id, unset flag and
     * copied statuses.
     */
    public RunProcessingStatus copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    
    /**
     * Starts with reference equality, so an object always equals itself without reading its
     * fields; otherwise the other object must be a RunProcessingStatus and all five attributes
     * must match.
     */
    public boolean deepEquals
        (ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        
        if (!equals && (o instanceof RunProcessingStatus)) {
            RunProcessingStatus that = (RunProcessingStatus)o;
            // The && chain stops at the first differing attribute; runId is compared with both
            // null flags, so two unset ids compare through the engine no matter which stale
            // numbers they still hold.
            equals = 
                Engine.instance._runId.
                    deepEquals(this._runId, 
                               this._runIdNull, 
                               that._runId, 
                               that._runIdNull, 
                               context) && 
                Engine.instance._eadDownloadStatus.
                    deepEquals(this._eadDownloadStatus, 
                               that._eadDownloadStatus, 
                               context) && 
                Engine.instance._eadPrepareStatus.
                    deepEquals(this._eadPrepareStatus, 
                               that._eadPrepareStatus, 
                               context) && 
                Engine.instance._cacdPrepareStatus.
                    deepEquals(this._cacdPrepareStatus, 
                               that._cacdPrepareStatus, 
                               context) && 
                Engine.instance._comparisonStatus.
                    deepEquals(this._comparisonStatus, 
                               that._comparisonStatus, 
                               context);
        }
        
        return equals;
    }
    
    
    /**
     * Checks the context before validating, so an object reached twice in one run is validated
     * once and the second visit returns the first result.
     */
    public ClassTypeValidationError validate
        (ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        if (context.wasVisited(this)) {
            error = 
                (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validateClass runs, so a path that leads back to this object
            // during validation takes the cached branch instead of recursing without end.
            context.setVisited(this);
        
            error = validateClass(context, version);
        
            // The result is stored even when it is null, which lets the cached branch hand back
            // that same value later.
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }
    
    
    /**
     * Joins a possible unsupported-version error with the attribute errors into one class error
     * through ClassTypeEngine.add; this class has no element-level or named validation errors, so
     * those two arguments are null.
     */
    protected ClassTypeValidationError validateClass
        (ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (! isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // The version is formatted with three parts, in the same major.minor.patch form as
            // CURRENT_VERSION.
            error.setUnsupportedVersion(version.format(3));
        }
        
        
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        
        String [] emElementErrorsStr= null; 
        
        Map<String, List<ValidationError>> validationErrorsStr= null;
        
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
        		emElementErrorsStr, validationErrorsStr);
    }
    
    
    /**
     * Asks each attribute engine to validate its field and folds the results into one list with
     * AttributeEngine.add, starting from null.
     */
    private List<AttributeValidationError> validateAttributes
        (ValidateContext context, NMVersion version) {
        
        List<AttributeValidationError> errors = null;
        
        // runId is validated together with its null flag, so the engine can judge a missing value
        // against the attribute's optionality.
        errors = 
            AttributeEngine.add(errors, 
                                Engine.instance._runId.
                                    validate(this._runId, 
                                             this._runIdNull, 
                                             context, 
                                             version));
        errors = 
            AttributeEngine.add(errors, 
                                Engine.instance._eadDownloadStatus.
                                    validate(this._eadDownloadStatus, 
                                             context, 
                                             version));
        errors = 
            AttributeEngine.add(errors, 
                                Engine.instance._eadPrepareStatus.
                                    validate(this._eadPrepareStatus, 
                                             context, 
                                             version));
        errors = 
            AttributeEngine.add(errors, 
                                Engine.instance._cacdPrepareStatus.
                                    validate(this._cacdPrepareStatus, 
                                             context, 
                                             version));
        errors = 
            AttributeEngine.add(errors, 
                                Engine.instance._comparisonStatus.
                                    validate(this._comparisonStatus, 
                                             context, 
                                             version));
        
        return errors;
    }
    
    
    /**
     * Builds a fresh instance and fills it from this one, so the copy never shares identity with
     * the original.
     */
    public RunProcessingStatus deepCopy(CopyContext context) {
        RunProcessingStatus copy = new RunProcessingStatus();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    
    /**
     * runId and its flag are plain value copies, so an unset id stays unset in the copy; each
     * status goes through its attribute engine and is cast back to ProcessingStatus.
     */
    protected void deepCopyAttributes(RunProcessingStatus copy, CopyContext context) {
        copy._runId = this._runId;
        copy._runIdNull = this._runIdNull;
        copy._eadDownloadStatus = 
            (ProcessingStatus)Engine.instance._eadDownloadStatus.
                deepCopy(this._eadDownloadStatus, context);
        copy._eadPrepareStatus = 
            (ProcessingStatus)Engine.instance._eadPrepareStatus.
                deepCopy(this._eadPrepareStatus, context);
        copy._cacdPrepareStatus = 
            (ProcessingStatus)Engine.instance._cacdPrepareStatus.
                deepCopy(this._cacdPrepareStatus, context);
        copy._comparisonStatus = 
            (ProcessingStatus)Engine.instance._comparisonStatus.
                deepCopy(this._comparisonStatus, context);
    }
    

    /**
     * Compares this object, on the left, with o, on the right, and returns null when the attribute
     * comparison reports no delta.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and o is the visited key, so a second comparison of the same two
        // objects in one context returns the earlier delta.
        IdentityPair<ModelObject> identityPair = 
            new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // Marked visited before comparing, so a cycle that leads back to the same pair ends in
            // the cached branch.
            context.setVisited(identityPair);
        
            // A missing right-hand object gives a delta holding only a null delta, false on the
            // left and true on the right, with no attribute deltas.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            // Check these are the same types, otherwise return a Class Diff
            // of TypeId Added and Removed.
            else if (! typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
            
                StringTypeDelta typeIdDelta = new StringTypeDelta();
            
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
            
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast is valid only because the type ids matched above.
                List<AttributeDelta> attributeDeltaList = 
                    deltaAttributes((RunProcessingStatus)o, context);
            
                // A null list leaves delta null; the list is copied into an array sized to fit
                // before it is attached.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    
                    AttributeDelta[] attributeDeltas = 
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
        
            // Only a non-null delta is recorded as details; a pair with no differences is still
            // marked visited but has nothing stored.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }
    
    
     
    /**
     * Without a ClassDeltaPolicy for TYPE_ID, all five attributes are compared with their default
     * algorithms; with one, only the attributes the policy lists are compared, each with the
     * algorithm the policy gives it.
     */
    protected List<AttributeDelta> deltaAttributes
        (RunProcessingStatus that, DeltaContext context) {
        
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = 
        	(ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        
        if (classPolicy == null) {
            // runId becomes a Long, or null when its flag is set; for example an unset id on the
            // left and 7 on the right are passed as null and 7.
            deltas = 
                AttributeEngine.add(deltas, 
                                    Engine.instance._runId.
                                        delta((this._runIdNull? 
                                               null: 
                                               (Long)this._runId), 
                                              (that._runIdNull? 
                                               null: 
                                               (Long)that._runId), 
                                              context));
            deltas = 
                AttributeEngine.add(deltas, 
                                    Engine.instance._eadDownloadStatus.
                                        delta(this._eadDownloadStatus, 
                                              that._eadDownloadStatus, 
                                              context));
            deltas = 
                AttributeEngine.add(deltas, 
                                    Engine.instance._eadPrepareStatus.
                                        delta(this._eadPrepareStatus, 
                                              that._eadPrepareStatus, 
                                              context));
            deltas = 
                AttributeEngine.add(deltas, 
                                    Engine.instance._cacdPrepareStatus.
                                        delta(this._cacdPrepareStatus, 
                                              that._cacdPrepareStatus, 
                                              context));
            deltas = 
                AttributeEngine.add(deltas, 
                                    Engine.instance._comparisonStatus.
                                        delta(this._comparisonStatus, 
                                              that._comparisonStatus, 
                                              context));
        }
        else {
           
           // An attribute the policy leaves out adds no delta, so a difference in it never shows
           // up in the result.
           if (classPolicy.containsAttribute(Attributes.runId)) {
           	   TypeDeltaAlgorithm algorithm = 
           	   	classPolicy.getTypeDeltaAlgorithm(Attributes.runId);

               deltas = 
                   AttributeEngine.add(deltas, 
                                       Engine.instance._runId.
                                           delta((this._runIdNull? 
                                                  null: 
                                                  (Long)this._runId), 
                                                 (that._runIdNull? 
                                                  null: 
                                                  (Long)that._runId), 
                                                 algorithm,
                                                 context));
           }

           // The algorithm comes from the policy for this attribute and replaces the default
           // comparison used when no policy exists.
           if (classPolicy.containsAttribute(Attributes.eadDownloadStatus)) {  
          	   TypeDeltaAlgorithm algorithm = 
          	   	classPolicy.getTypeDeltaAlgorithm(Attributes.eadDownloadStatus);

               deltas = 
                   AttributeEngine.add(deltas, 
                                       Engine.instance._eadDownloadStatus.
                                           delta(this._eadDownloadStatus, 
                                                 that._eadDownloadStatus, 
                                                 algorithm,
                                                 context));
           }

           if (classPolicy.containsAttribute(Attributes.eadPrepareStatus)) {
           	   TypeDeltaAlgorithm algorithm = 
           	   	classPolicy.getTypeDeltaAlgorithm(Attributes.eadPrepareStatus);

               deltas = 
                   AttributeEngine.add(deltas, 
                                       Engine.instance._eadPrepareStatus.
                                           delta(this._eadPrepareStatus, 
                                                 that._eadPrepareStatus, 
                                                 algorithm,
                                                 context));
           }

           if (classPolicy.containsAttribute(Attributes.cacdPrepareStatus)) {
           	   TypeDeltaAlgorithm algorithm = 
           	   	classPolicy.getTypeDeltaAlgorithm(Attributes.cacdPrepareStatus);

               deltas = 
                   AttributeEngine.add(deltas, 
                                       Engine.instance._cacdPrepareStatus.
                                           delta(this._cacdPrepareStatus, 
                                                 that._cacdPrepareStatus,
                                                 algorithm, 
                                                 context));
           }

           if (classPolicy.containsAttribute(Attributes.comparisonStatus)) {
           	   TypeDeltaAlgorithm algorithm = 
           	   	classPolicy.getTypeDeltaAlgorithm(Attributes.comparisonStatus);

               deltas = 
                   AttributeEngine.add(deltas, 
                                       Engine.instance._comparisonStatus.
                                           delta(this._comparisonStatus, 
                                                 that._comparisonStatus,
                                                 algorithm, 
                                                 context));
           }
        }        
        
        // Null when no attribute delta was added to the list.
        return deltas;
    }
}
