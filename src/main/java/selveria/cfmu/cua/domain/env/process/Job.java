package selveria.cfmu.cua.domain.env.process;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.BooleanStatus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Status of the long run process.
 */
public class Job implements ModelClass {
    
    /**
     * The value is fixed, so adding, removing or retyping fields changes the serialized form
     * without any change to this identifier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The unique identifier of the {@link Job} class.
     */
    public final static String TYPE_ID = "_env_process_Job";    
    
    /**
     * Description of the Job.
     */
    private String _description;
    
    /**
     * Whether the job is already complete, is running or is aborted.
     */
    private JobStatus _status;
    
    /**
     * Timestamp of last received notification.
     */
    private DateTime _lastUpdateTime;
    
    /**
     * Summary status line being the last status message.
     */
    private String _summaryStatus;
    
    /**
     * Internal job identifier.
     */
    private int _jobId;
    
    /**
     * Indicates whether or not the element "_jobId" is null.
     */
    private boolean _jobIdNull = true;
    
    /**
     * Indicates whether the job was created or not.
     */
    private BooleanStatus _creationStatus;
    
    /**
     * {@inheritDoc}
     */
    public String typeId() {
    	return Job.TYPE_ID;
    }
    
    /**
     * {@inheritDoc}
     */
	public Object deltaId() {
    	// The instance itself serves as its delta identity.
    	return this;
    }
    
    /**
     * {@inheritDoc}
     */
    public String typeId(final Class<?> invokerClass) {
    	// The invoker class is ignored. Every caller gets the same TYPE_ID.
    	return typeId();
    }
    
    /**
     * Sets a value to the description attribute.
     * @param description This is the new value that should be set.
     */
    public void setDescription(final String description) {
    	_description = description;
    }
    
    /**
     * Returns the description attribute.
     * @return the description attribute.
     */
    public String getDescription() {
    	return _description;
    }

    /**
     * Sets a value to the status attribute.
     * @param status This is the new value that should be set.
     */
    public void setStatus(final JobStatus status) {
    	_status = status;
    }
    
    /**
     * Returns the status attribute.
     * @return the status attribute.
     */
    public JobStatus getStatus() {
    	return _status;
    }

    /**
     * Sets a value to the lastUpdateTime attribute.
     * @param lastUpdateTime This is the new value that should be set.
     */
    public void setLastUpdateTime(final DateTime lastUpdateTime) {
    	_lastUpdateTime = lastUpdateTime;
    }
    
    /**
     * Returns the lastUpdateTime attribute.
     * @return the lastUpdateTime attribute.
     */
    public DateTime getLastUpdateTime() {
    	return _lastUpdateTime;
    }

    /**
     * Sets a value to the summaryStatus attribute.
     * @param summaryStatus This is the new value that should be set.
     */
    public void setSummaryStatus(final String summaryStatus) {
    	_summaryStatus = summaryStatus;
    }
    
    /**
     * Returns the summaryStatus attribute.
     * @return the summaryStatus attribute.
     */
    public String getSummaryStatus() {
    	return _summaryStatus;
    }

    /**
     * Sets a value to the jobId attribute.
     * @param jobId This is the new value that should be set.
     */
    public void setJobId(final int jobId) {
    	_jobId = jobId;
    	// Clearing the flag is what makes the int visible to getJobId(), equality, validation and
    	// delta.
    	_jobIdNull = false;
    }
    
    /**
     * Returns the jobId attribute.
     * @return the jobId attribute.
     * @throws UndefinedPrimitiveFieldException In case the value is <code>null</code>.
     */
    public int getJobId() {
    	// 0 is a legal job id, so "unset" cannot be encoded in the int itself. The separate flag
    	// carries it instead.
    	if(_jobIdNull) {
    		throw new UndefinedPrimitiveFieldException("jobId");
    	}
    	return _jobId;
    }
    
    /**
     * Allows to set an primitive attribute to <code>null</code>.
     */
    public void setJobIdNull() {
    	// Only the flag is cleared and the old int stays in _jobId. Every reader must consult
    	// _jobIdNull first, as getJobId, deepEquals, validate and deltaAttributes do.
    	_jobIdNull = true;
    }
    
    /**
     * Indicates whether or not the attribute is <code>null</code>.
     * @return A boolean expressing the truth of that statement.
     */
    public boolean isJobIdNull() {
    	return _jobIdNull;
    }

    /**
     * Sets a value to the creationStatus attribute.
     * @param creationStatus This is the new value that should be set.
     */
    public void setCreationStatus(final BooleanStatus creationStatus) {
    	_creationStatus = creationStatus;
    }
    
    /**
     * Returns the creationStatus attribute.
     * @return the creationStatus attribute.
     */
    public BooleanStatus getCreationStatus() {
    	return _creationStatus;
    }

    /**
     * Default implementation.
     */
    @Override
    public int hashCode() {
    	// The constant result keeps the equals/hashCode contract whatever the fields hold: equal
    	// jobs always share a hash, and mutating a job through its setters never changes the hash
    	// of an instance already stored in a hash-based collection.
    	int result = 0;

    	return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public final boolean equals(final Object object) {
        // Only ComplexModelObject instances can be equal. Comparison always uses the IEM exchange
        // model.
        if(object instanceof ComplexModelObject) {
            return deepEquals( (ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM) );
        }
        return false;
    }
    
    /**
     * This is the version used by the validate overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeValidationError validate(final String role) {
    	return validate(role, CURRENT_VERSION);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    	return validate(new ValidateContext(ExchangeModelType.IEM,
    	        ValidationContext.DEFAULT, role), version);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject modelObject) {
        // Convenience overload that always diffs in the IEM exchange model with a fresh context.
        return delta(modelObject, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Job copy() {
        // Each call uses a fresh IEM copy context, so cycle tracking starts empty.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    public boolean deepEquals(final ComplexModelObject other, final EqualsContext context) {
        // The same reference short-circuits to true. Any object that is not a Job (or a subclass
        // of it) is unequal.
        boolean result = this == other;

        if(!result && other instanceof Job) {
            final Job otherJob = (Job) other;
            result = Engine.instance._description.deepEquals(_description, otherJob._description, context) &&
                     Engine.instance._status.deepEquals(_status, otherJob._status, context) &&
                     Engine.instance._lastUpdateTime.deepEquals(_lastUpdateTime, otherJob._lastUpdateTime, context) &&
                     Engine.instance._summaryStatus.deepEquals(_summaryStatus, otherJob._summaryStatus, context) &&
                     Engine.instance._jobId.deepEquals(_jobId, _jobIdNull, otherJob._jobId, otherJob._jobIdNull, context) &&
                     Engine.instance._creationStatus.deepEquals(_creationStatus, otherJob._creationStatus, context);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError result = null;
        
        // A visited instance returns its recorded result. This is what stops cycles, and an object
        // reached twice is validated only once per context.
        if(context.wasVisited(this)) {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The instance is marked before validateClass runs, so a reference back to this job
            // met during attribute validation hits the visited branch instead of recursing.
            context.setVisited(this);

            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        
        return result;
    }

    /**
     * Validates class level attributes for a version.
     * <p> This is the overriding point for subclasses.
     * 
     * @param context The current context for validation.
     * @param version Only elements supported by this version will be validated.
     * @return A non null {@link ClassTypeValidationError} if instance cannot be used in the given context,
     * null otherwise.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError result = null;
        
        // isSupportedBy as written here always returns true, so this branch is taken only when a
        // subclass overrides it.
        if(!isSupportedBy(version)) {      
            result = new ClassTypeValidationError();
            result.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class reports no element-level or extra errors. Only the version error and the
        // attribute errors are merged into the result.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        result = ClassTypeEngine.add(typeId(), result, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return result;
    }

    /**
     * Validates the attributes for a version.
     * @param context The current context for validation.
     * @param version Only elements supported by this version will be validated.
     * @return A (potentially null) <code>List</code> of {@link AttributeValidationError}.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // AttributeEngine.add accumulates the errors. The list stays null when no attribute
        // reports an error.
        List<AttributeValidationError> result = null;

        result = AttributeEngine.add(result, Engine.instance._description.validate(_description, context, version));
        result = AttributeEngine.add(result, Engine.instance._status.validate(_status, context, version));
        result = AttributeEngine.add(result, Engine.instance._lastUpdateTime.validate(_lastUpdateTime, context, version));
        result = AttributeEngine.add(result, Engine.instance._summaryStatus.validate(_summaryStatus, context, version));
        result = AttributeEngine.add(result, Engine.instance._jobId.validate(_jobId, _jobIdNull, context, version));
        result = AttributeEngine.add(result, Engine.instance._creationStatus.validate(_creationStatus, context, version));

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Job deepCopy(final CopyContext context) {
        // The copy is always a plain Job. A subclass must override deepCopy to produce its own
        // type and then extend deepCopyAttributes.
        final Job result = new Job();
        deepCopyAttributes(result, context);
        return result;
    }
    
    /**
     * Deep copy of this instance's attributes into <code>other</code> instance.
     * This is the point of overriding for subclasses.
     * @param other Instance on which the attributes will be copied.
     * @param context This will be used to handle the cycles.
     */
    protected void deepCopyAttributes(final Job other, final CopyContext context) {
        other._description = (String) Engine.instance._description.deepCopy(_description, context);
        other._status = (JobStatus) Engine.instance._status.deepCopy(_status, context);
        other._lastUpdateTime = (DateTime) Engine.instance._lastUpdateTime.deepCopy(_lastUpdateTime, context);
        other._summaryStatus = (String) Engine.instance._summaryStatus.deepCopy(_summaryStatus, context);
        // The primitive and its null flag are copied together so that the copy keeps the same
        // defined/undefined state.
        other._jobId = _jobId;
        other._jobIdNull = _jobIdNull;
        other._creationStatus = (BooleanStatus) Engine.instance._creationStatus.deepCopy(_creationStatus, context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeDelta delta(final ModelObject modelObject, final DeltaContext context) {
        ClassTypeDelta result = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);

        if(context.wasVisited(identityPair)) {
            // This pair has already been compared and a delta recorded into the context.
            result = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // Mark this pair as being visited but since the algorithm is recursive we will not know yet if there is a delta.
            // Record it immediately since the result will not be used before the end.
            context.setVisited(identityPair);

            // A null argument is reported as a null-state delta: left FALSE (this side is present)
            // and right TRUE (the other side is null). No attributes are compared.
            if(modelObject == null) {
                result = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(modelObject.typeId())) {
                // They should have the same typeId to be comparable
                result = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(modelObject.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }
            else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes( (Job) modelObject, context);
                // A null list means no attribute differed, so the result stays null rather than
                // becoming an empty ClassTypeDelta.
                if(attributeDeltaList != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    result.setAttributeDeltas(attributeDeltas);
                }
            }

            // Details are recorded only for a non-null delta. An identical pair stays visited with
            // no recorded delta, and null means "no difference".
            if(result != null) {
                // A delta was created, keep it in context.
                context.setVisitedDetails(identityPair, result);
            }
        }

        return result;
    }

    /**
     * Computes attribute differences between <b>this</b> instance and <b>other</b> instance..
     * This is the point of overriding for subclasses.
     * @param other The <b>other</b> instance to compare.
     * @param context This will be used to handle the cycles.
     * @return The attribute differences between <b>this</b> instance and <b>other</b> instance.
     */
    protected List<AttributeDelta> deltaAttributes(final Job other, final DeltaContext context) {
        List<AttributeDelta> result = null;
        // With no policy registered for TYPE_ID, all six attributes are compared with their
        // default algorithm. With a policy, only the attributes it lists are compared, each with
        // the algorithm the policy gives for it.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if(classPolicy == null) {
            result = AttributeEngine.add(result, Engine.instance._description.delta(_description, other._description, context));
            result = AttributeEngine.add(result, Engine.instance._status.delta(_status, other._status, context));
            result = AttributeEngine.add(result, Engine.instance._lastUpdateTime.delta(_lastUpdateTime, other._lastUpdateTime, context));
            result = AttributeEngine.add(result, Engine.instance._summaryStatus.delta(_summaryStatus, other._summaryStatus, context));
            // A null-flagged jobId is passed as null, so the stale int left behind by
            // setJobIdNull() is never compared. For example, jobId set to 5 and then nulled
            // differs from jobId 5 but matches a never-set jobId.
            result = AttributeEngine.add(result, Engine.instance._jobId.delta(_jobIdNull ? null : Integer.valueOf(_jobId), other._jobIdNull ? null : Integer.valueOf(other._jobId), context));
            result = AttributeEngine.add(result, Engine.instance._creationStatus.delta(_creationStatus, other._creationStatus, context));
        }
        else {

            if(classPolicy.containsAttribute(Attributes.description) ) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
                result = AttributeEngine.add(result, Engine.instance._description.delta(_description, other._description, algorithm, context));
            }

            if(classPolicy.containsAttribute(Attributes.status) ) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
                result = AttributeEngine.add(result, Engine.instance._status.delta(_status, other._status, algorithm, context));
            }

            if(classPolicy.containsAttribute(Attributes.lastUpdateTime) ) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdateTime);
                result = AttributeEngine.add(result, Engine.instance._lastUpdateTime.delta(_lastUpdateTime, other._lastUpdateTime, algorithm, context));
            }

            if(classPolicy.containsAttribute(Attributes.summaryStatus) ) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.summaryStatus);
                result = AttributeEngine.add(result, Engine.instance._summaryStatus.delta(_summaryStatus, other._summaryStatus, algorithm, context));
            }

            if(classPolicy.containsAttribute(Attributes.jobId) ) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.jobId);
                // As above: the null flag, not the stored int, decides whether jobId takes part in
                // the delta.
                result = AttributeEngine.add(result, Engine.instance._jobId.delta(_jobIdNull ? null : Integer.valueOf(_jobId), other._jobIdNull ? null : Integer.valueOf(other._jobId), algorithm, context));
            }

            if(classPolicy.containsAttribute(Attributes.creationStatus) ) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creationStatus);
                result = AttributeEngine.add(result, Engine.instance._creationStatus.delta(_creationStatus, other._creationStatus, algorithm, context));
            }
        }
        return result;
    }

    /**
     * Enumeration of all the attributes for this class.
     */
    public static enum Attributes implements Versioned {
        description,
        status,
        lastUpdateTime,
        summaryStatus,
        jobId,
        creationStatus;

        /**
         * Indicates whether this attribute is supported by a version.
         * @param version The Version.
         * @return Always <code>true</code>.
         */
        public boolean isSupportedBy(final NMVersion version) {
            // Every attribute is treated as present in every version.
            boolean result = true;
            
            return result;
        }
    }

    /**
     * Indicates whether this class instance is supported by a version. 
     * @param version The Version.
     * @return A boolean depending on whether this class instance is supported by the given version.
     */
    public boolean isSupportedBy(final NMVersion version) {
        boolean result = true;
 
        return result;
    }
    
    /**
     * Responsible for the engine.
     */
    public static class Engine extends ClassEngine {

        /**
         * Exposed instance
         */
        public final static Engine instance = new Engine(Job.class, false, false);

        /**
         * These fields are null until initialise() runs. Every Job method that uses them
         * dereferences them through Engine.instance.
         */
        public AttributeEngine<Attributes> _description;
        public AttributeEngine<Attributes> _status;
        public AttributeEngine<Attributes> _lastUpdateTime;
        public AttributeEngine<Attributes> _summaryStatus;
        public AttributeEngine<Attributes> _jobId;
        public AttributeEngine<Attributes> _creationStatus;

        @SuppressWarnings({"unchecked", "rawtypes"})
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings({"unchecked"})
        @Override
        protected void initialise() {
            // The base class initialises first, before this class builds its attribute engines.
            super.initialise();

            // Create common engines and policies to be shared between contextual engines and policies
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine engine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> engines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality = null;
            
            // Build all the attribute engines
            engine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            engines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            optionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _description = new AttributeEngine<Attributes>(Attributes.description, true, engine, engines, optionality, affectingContexts);

            engine = new EnumTypeEngine(JobStatus.Engine.instance);
            engines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            optionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _status = new AttributeEngine<Attributes>(Attributes.status, true, engine, engines, optionality, affectingContexts);

            engine = new ClassTypeEngine(DateTime.Engine.instance);
            engines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            optionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _lastUpdateTime = new AttributeEngine<Attributes>(Attributes.lastUpdateTime, true, engine, engines, optionality, affectingContexts);

            engine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            engines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            optionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _summaryStatus = new AttributeEngine<Attributes>(Attributes.summaryStatus, true, engine, engines, optionality, affectingContexts);

            engine = new IntTypeEngine(null, null, false, false);
            engines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            optionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _jobId = new AttributeEngine<Attributes>(Attributes.jobId, true, engine, engines, optionality, affectingContexts);

            engine = new ClassTypeEngine(BooleanStatus.Engine.instance);
            engines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            optionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _creationStatus = new AttributeEngine<Attributes>(Attributes.creationStatus, true, engine, engines, optionality, affectingContexts);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Job create() {
            return new Job();
        }
    }
}
