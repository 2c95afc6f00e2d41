package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Reply;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Common base of all flight filing replies.
 */
public abstract class FilingReply extends Reply
    {
    private static final long serialVersionUID = 1;
    /**
     * The type Id used in all XML and textual representations of this type
     */
    public static final String TYPE_ID = "_flight_shared_FilingReply";

    /**
     * The concrete reply types derived from FilingReply
     */
    public enum Discriminator
        {
        /**
         * AirborneUpdateReply
         */
        _flight_shared_AirborneUpdateReply,
        /**
         * FilingStatusReply
         */
        _flight_shared_FilingStatusReply,
        /**
         * FlightDelayReply
         */
        _flight_shared_FlightDelayReply,
        /**
         * FlightArrivalReply
         */
        _flight_shared_FlightArrivalReply,
        /**
         * FlightDepartureReply
         */
        _flight_shared_FlightDepartureReply,
        /**
         * ExtendedFlightPlanCreationReply
         */
        _flight_shared_ExtendedFlightPlanCreationReply,
        /**
         * FlightPlanCreationReply
         */
        _flight_shared_FlightPlanCreationReply,
        /**
         * FlightPlanCancellationReply
         */
        _flight_shared_FlightPlanCancellationReply,
        /**
         * FlightPlanUpdateReply
         */
        _flight_shared_FlightPlanUpdateReply,
        /**
         * ExtendedFlightPlanUpdateReply
         */
        _flight_shared_ExtendedFlightPlanUpdateReply;}

    /**
     * @param value The value whose discriminator we want
     * @return The discriminator value for the supplied object
     */
    public static FilingReply.Discriminator discriminator (FilingReply value)
        {
        // Throws IllegalArgumentException unless typeId(FilingReply.class) returns the exact name
        // of a Discriminator constant, and throws NullPointerException on a null value.
        // FilingReply itself answers with TYPE_ID, which is not a constant, so every concrete
        // subclass must override it.
        return FilingReply.Discriminator.valueOf(value.typeId(FilingReply.class));
        }

    // Methods
    /**
     * @return The TYPE_ID for this class
     */
    @Override
    public String typeId()
        {
        return TYPE_ID;
        }

    /**
     * @return The object providing the criteria by which value changes are detected when calculating deltas
     * between objects of this type
     */
    @Override
    public Object deltaId()
        {
        // Delta matching compares whole objects, so it depends on equals/hashCode staying
        // consistent.
        return this; // Deltas use equals/hashCode
        }

    /**
     * This will return the TYPE_ID for the specified Class (which must be either a super-class or an interface
     * implemented by this class if it is not this class itself).
     *
     * @param invokerClass The Class through which we are obtaining the TYPE_ID
     * @return The TYPE_ID of this class for this class or its direct super-class, otherwise the
     * value supplied by the super-class
     */
    @Override
    public String typeId (Class<?> invokerClass)
        {
        // Answers with TYPE_ID only when asked through FilingReply or its direct superclass. Any
        // other class falls through to the superclass chain.
        if (invokerClass == FilingReply.class || invokerClass == FilingReply.class.getSuperclass()) return TYPE_ID;
        else return super.typeId(invokerClass);
        }

    // Attributes
    private FilingStatus _filingStatus;
    private FilingResultValid _validFiling;
    private FilingResultQueued _queuedFiling;
    private FilingResultRejected _rejectedFiling;
    private String _omId;

    /**
     * @param filingStatus The optional value to set
     */
    public void setFilingStatus (FilingStatus filingStatus)
        {
        _filingStatus = filingStatus;
        }
    /**
     * @return The optional value
     */
    public FilingStatus getFilingStatus ()
        {
        return _filingStatus;
        }
    /**
     * @param validFiling The optional value to set
     */
    public void setValidFiling (FilingResultValid validFiling)
        {
        _validFiling = validFiling;
        }
    /**
     * @return The optional value
     */
    public FilingResultValid getValidFiling ()
        {
        return _validFiling;
        }
    /**
     * @param queuedFiling The optional value to set
     */
    public void setQueuedFiling (FilingResultQueued queuedFiling)
        {
        _queuedFiling = queuedFiling;
        }
    /**
     * @return The optional value
     */
    public FilingResultQueued getQueuedFiling ()
        {
        return _queuedFiling;
        }
    /**
     * @param rejectedFiling The optional value to set
     */
    public void setRejectedFiling (FilingResultRejected rejectedFiling)
        {
        _rejectedFiling = rejectedFiling;
        }
    /**
     * @return The optional value
     */
    public FilingResultRejected getRejectedFiling ()
        {
        return _rejectedFiling;
        }
    /**
     * @param omId The optional value to set
     */
    public void setOmId (String omId)
        {
        _omId = omId;
        }
    /**
     * @return The optional value
     */
    public String getOmId ()
        {
        return _omId;
        }

    /**
     * The attributes of this class do not contribute to the hash-code; the super-class value is used.
     *
     * @return The generated hash-code value.
     */
    @Override
    public int hashCode ()
        {
        // None of the five attributes feed the hash. Objects that differ only in them share a hash
        // code, which stays consistent with deepEquals-based equality.
        int code = super.hashCode();
        return code;
        }

    /**
     * Uses the Engine class to compare all attributes for equality.
     *
     * @param o The object to be compared.
     * @param context The object that maintains context for performing the comparison
     * @return A boolean having the value <code>true</code>
     * if the object is equal to this one; <code>false</code>
     * otherwise.
     */
    @Override
    public boolean deepEquals (ComplexModelObject o, EqualsContext context)
        {
        boolean equals = this == o;

        // The super comparison runs first, so a difference in an inherited attribute skips these
        // five comparisons. The instanceof check makes a null or unrelated type compare unequal.
        if (!equals && super.deepEquals(o, context) && o instanceof FilingReply)
            {
            FilingReply that = (FilingReply)o;

            // && stops at the first differing attribute. Attributes are compared in declaration
            // order, the same order the Attributes enum lists them.
            equals = FilingReply.Engine.instance._filingStatus.deepEquals(_filingStatus,
                                                                          that._filingStatus,
                                                                          context) &&
                     FilingReply.Engine.instance._validFiling.deepEquals(_validFiling,
                                                                         that._validFiling,
                                                                         context) &&
                     FilingReply.Engine.instance._queuedFiling.deepEquals(_queuedFiling,
                                                                          that._queuedFiling,
                                                                          context) &&
                     FilingReply.Engine.instance._rejectedFiling.deepEquals(_rejectedFiling,
                                                                            that._rejectedFiling,
                                                                            context) &&
                     FilingReply.Engine.instance._omId.deepEquals(_omId,
                                                                  that._omId,
                                                                  context);
            }

        return equals;
        }

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
		{
		// Inherited attributes are validated first, and that error is merged with this class's
		// attribute errors below.
		ClassTypeValidationError error = super.validateClass(context, version);
			
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		
		// Null means this class adds no element-level or keyed errors of its own.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		// typeId() is virtual, so the merged error carries the runtime subclass's id rather than
		// FilingReply's.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		}

	private List<AttributeValidationError> validateAttributes(ValidateContext context,
			NMVersion version)
		{
		// The list starts null, and AttributeEngine.add receives it back each time. It may stay
		// null when no attribute reports an error.
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, Engine.instance._filingStatus.validate(_filingStatus, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._validFiling.validate(_validFiling, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._queuedFiling.validate(_queuedFiling, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rejectedFiling.validate(_rejectedFiling, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._omId.validate(_omId, context, version));
		
		return errors;
		}
	
    /**
     * Copy attributes from this to the target object for the purpose of a deep copy
     *
     * @param copy The object into which this object will be copied
     * @param context The object that maintains context for performing the copy
     */
    protected void deepCopyAttributes (FilingReply copy, CopyContext context)
        {
        // Inherited attributes are copied first. The same context is shared so nested objects are
        // copied under one context.
        super.deepCopyAttributes(copy, context);
        // Each cast must match the field's declared type; the engine returns Object.
        copy._filingStatus = (FilingStatus) FilingReply.Engine.instance._filingStatus.deepCopy(_filingStatus, context);
        copy._validFiling = (FilingResultValid) FilingReply.Engine.instance._validFiling.deepCopy(_validFiling, context);
        copy._queuedFiling = (FilingResultQueued) FilingReply.Engine.instance._queuedFiling.deepCopy(_queuedFiling, context);
        copy._rejectedFiling = (FilingResultRejected) FilingReply.Engine.instance._rejectedFiling.deepCopy(_rejectedFiling, context);
        copy._omId = (String) FilingReply.Engine.instance._omId.deepCopy(_omId, context);
        }

    /**
     * Generate deltas for all attributes vs those from an object passed
     * as a method parameter.
     *
     * @param that The object with which to generate "deltas".
     * @param context The object that maintains context for performing the diff
     * @return Details of all changed attributes, or <code>null</code> if the
     * objects in question showed no attribute deltas
     */
    protected List<AttributeDelta> deltaAttributes (FilingReply that, DeltaContext context)
        {
        // Builds on the superclass's deltas, so the result covers inherited and local attributes
        // together.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by FilingReply's own TYPE_ID, not the runtime subclass's. A
        // policy registered only under a subclass id leaves these five attributes on the default
        // path.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        
        // With no policy, all five attributes are diffed with their engine's default algorithm.
        if (classPolicy == null)
        	{
	        deltas = AttributeEngine.add(deltas,Engine.instance._filingStatus.delta(_filingStatus,that._filingStatus,context));
	        deltas = AttributeEngine.add(deltas,Engine.instance._validFiling.delta(_validFiling,that._validFiling,context));
	        deltas = AttributeEngine.add(deltas,Engine.instance._queuedFiling.delta(_queuedFiling,that._queuedFiling,context));
	        deltas = AttributeEngine.add(deltas,Engine.instance._rejectedFiling.delta(_rejectedFiling,that._rejectedFiling,context));
	        deltas = AttributeEngine.add(deltas,Engine.instance._omId.delta(_omId,that._omId,context));
        	}
        else
        	{
        	// With a policy, only the attributes it names are diffed. A changed attribute that the
        	// policy omits yields no delta.
        	if (classPolicy.containsAttribute(Attributes.filingStatus))
        		{
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filingStatus);
        		
        		deltas = AttributeEngine.add(deltas,Engine.instance._filingStatus.delta(_filingStatus,that._filingStatus,algorithm,context));
        		}
        	if (classPolicy.containsAttribute(Attributes.validFiling))
        		{
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validFiling);
        		
        		deltas = AttributeEngine.add(deltas,Engine.instance._validFiling.delta(_validFiling,that._validFiling,algorithm,context));
        		}
        	if (classPolicy.containsAttribute(Attributes.queuedFiling))
        		{
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queuedFiling);
        		
        		deltas = AttributeEngine.add(deltas,Engine.instance._queuedFiling.delta(_queuedFiling,that._queuedFiling,algorithm,context));
        		}
        	if (classPolicy.containsAttribute(Attributes.rejectedFiling))
        		{
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rejectedFiling);
        		
        		deltas = AttributeEngine.add(deltas,Engine.instance._rejectedFiling.delta(_rejectedFiling,that._rejectedFiling,algorithm,context));
        		}
        	if (classPolicy.containsAttribute(Attributes.omId))
        		{
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.omId);
        		
        		deltas = AttributeEngine.add(deltas,Engine.instance._omId.delta(_omId,that._omId,algorithm,context));
        		}
        	}

        return deltas;
        }

    /**
     * List all the attributes and references for the FilingReply object
     */
    public static enum Attributes implements Versioned
        {
        /**
         * These constants are the keys that ClassDeltaPolicy and each AttributeEngine use.
         * Renaming one changes how policies find it.
         */
        filingStatus,
        validFiling,
        queuedFiling,
        rejectedFiling,
        omId;

		@Override
		public boolean isSupportedBy(NMVersion version)
			{
			// Every attribute is supported in every NMVersion.
			return true;
			}
        }

	@Override
	public boolean isSupportedBy(NMVersion version)
		{
		// FilingReply never fails validation on version grounds.
		return true;
		}

    /**
     * The ClassEngine implementation for the FilingReply class
     */
    public static class Engine extends Reply.Engine
        {
        /**
         * The Engine implementation for this class.
         */
        public static final FilingReply.Engine instance = new FilingReply.Engine(FilingReply.class,
                                                                                 true, // Is this class abstract?
                                                                                 false); // Is this class final?

        /**
         * @see selveria.cfmu.common.em.engine.AttributeEngine for FilingReply
         */
        public AttributeEngine<FilingReply.Attributes> _filingStatus;
        /**
         * @see selveria.cfmu.common.em.engine.AttributeEngine for FilingReply
         */
        public AttributeEngine<FilingReply.Attributes> _validFiling;
        /**
         * @see selveria.cfmu.common.em.engine.AttributeEngine for FilingReply
         */
        public AttributeEngine<FilingReply.Attributes> _queuedFiling;
        /**
         * @see selveria.cfmu.common.em.engine.AttributeEngine for FilingReply
         */
        public AttributeEngine<FilingReply.Attributes> _rejectedFiling;
        /**
         * @see selveria.cfmu.common.em.engine.AttributeEngine for FilingReply
         */
        public AttributeEngine<FilingReply.Attributes> _omId;

        /**
         * The only constructor.
         *
         * @param type The enclosing class
         * @param isAbstract Is the type abstract
         * @param isFinal Is the type final
         */
        protected Engine (Class<?> type, boolean isAbstract, boolean isFinal)
            {
            super(type, isAbstract, isFinal);
            }

        /**
         * This performs all the initialisation steps that cannot be done in
         * the constructor, since they include steps that must occur *after* the
         * construction of the Engine objects.
         */
        @Override
        protected void initialise ()
            {
            // Reply's attribute engines are set up before this class's.
            super.initialise();

            // A set shared by all the AttributeEngines of this class
            HashSet<ValidationContext> affectingContexts = null;
            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;

            // One set is passed to all five AttributeEngines, so any context added through one is
            // seen by all.
            affectingContexts = new HashSet<ValidationContext>();
            // Reads FilingStatus.Engine.instance, which must already be constructed. This is why
            // the work happens here rather than in the constructor.
            defaultEngine = new EnumTypeEngine(FilingStatus.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _filingStatus = new AttributeEngine<FilingReply.Attributes>(FilingReply.Attributes.filingStatus,
                                              true,
                                              defaultEngine,
                                              contextualEngines,
                                              contextualOptionality,
                                              affectingContexts);
            
            TypeEngine validFilingEngine = null;
            Map<ValidationContext, TypeEngine> validFilingContextualEngines = null;
            Map<ValidationContext, AttributePresence> validFilingContextualOptionality = null;
            
            // Each of the four remaining attributes gets its own empty contextual maps, so no
            // validation context overrides the default engine or presence.
            validFilingEngine = new ClassTypeEngine(FilingResultValid.Engine.instance);
            validFilingContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            validFilingContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _validFiling = new AttributeEngine<FilingReply.Attributes>(FilingReply.Attributes.validFiling,
                    						  true,
                    						  validFilingEngine,
                    						  validFilingContextualEngines,
                    						  validFilingContextualOptionality,
                    						  affectingContexts);
            
            TypeEngine queuedFilingEngine = null;
            Map<ValidationContext, TypeEngine> queuedFilingContextualEngines = null;
            Map<ValidationContext, AttributePresence> queuedFilingContextualOptionality = null;
            
            queuedFilingEngine = new ClassTypeEngine(FilingResultQueued.Engine.instance);
            queuedFilingContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            queuedFilingContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _queuedFiling = new AttributeEngine<FilingReply.Attributes>(FilingReply.Attributes.queuedFiling,
                    						  true,
                    						  queuedFilingEngine,
                    						  queuedFilingContextualEngines,
                    						  queuedFilingContextualOptionality,
                    						  affectingContexts);
            
            TypeEngine rejectedFilingEngine = null;
            Map<ValidationContext, TypeEngine> rejectedFilingContextualEngines = null;
            Map<ValidationContext, AttributePresence> rejectedFilingContextualOptionality = null;
            
            rejectedFilingEngine = new ClassTypeEngine(FilingResultRejected.Engine.instance);
            rejectedFilingContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            rejectedFilingContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _rejectedFiling = new AttributeEngine<FilingReply.Attributes>(FilingReply.Attributes.rejectedFiling,
                    						  true,
                    						  rejectedFilingEngine,
                    						  rejectedFilingContextualEngines,
                    						  rejectedFilingContextualOptionality,
                    						  affectingContexts);

            TypeEngine omIdEngine = null;
            Map<ValidationContext, TypeEngine> omIdContextualEngines = null;
            Map<ValidationContext, AttributePresence> omIdContextualOptionality = null;

            omIdEngine = new StringTypeEngine(ExchangeModelType.IEM,
    		                          null,
                    		          null,
    		                          false,
    		                          false,
    		                          null,
    		                          null);
			omIdContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			omIdContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_omId = new AttributeEngine<FilingReply.Attributes>(FilingReply.Attributes.omId,
    		                          true,
    		                          omIdEngine,
    		                          omIdContextualEngines,
    		                          omIdContextualOptionality,
    		                          affectingContexts);
            }

		@Override
		public FilingReply create()
			{
			// FilingReply is abstract, so instances must come from the engines of concrete
			// subclasses.
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.flight.shared.FilingReply\\'");
			}
        }
    }
