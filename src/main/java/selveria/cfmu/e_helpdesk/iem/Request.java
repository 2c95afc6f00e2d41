/*
 * Holds one helpdesk request as a model object with eight attributes, and implements equality,
 * copying, validation and delta computation for it. Each of these is handed to a per-attribute
 * engine in the nested Engine singleton. Every operation walks the attributes in the same order:
 * summary, submitter, ruleId, ruleVersion, locks, requestText, response, history. The primitive
 * ruleVersion carries a separate null flag, which every operation passes along with the value.
 * Validation checks attributes through engines whose rules change with the validation context,
 * then asks an optional static Helper for more errors and merges both. Validation and delta record
 * visited objects in their context, so an object reached again is not processed twice.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.iem.common.AuthenticatedUserIdEngine;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ManualValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Declared final, matching the true isFinal flag given to its Engine. A new instance has every
 * reference attribute null and ruleVersion marked undefined.
 */
public final class Request implements ModelClass	
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * One helper shared by every Request instance and assigned only through initialise. While it
	 * is null, validateClass skips helper validation in every context.
	 */
	private static selveria.cfmu.e_helpdesk.iem.Request.Helper helper;
	

	/**
	 * Replaces the shared helper for all Requests at once. Passing null turns helper validation
	 * off for every later validateClass call.
	 */
	public static void initialise(selveria.cfmu.e_helpdesk.iem.Request.Helper helper) {
		selveria.cfmu.e_helpdesk.iem.Request.helper = helper;
	}
	/**
	 * Returned by both typeId overloads and compared in delta to detect a different model type. It
	 * is also the key under which deltaAttributes looks up a ClassDeltaPolicy.
	 */
	public static final String TYPE_ID = "e__helpdesk_Request";


	
	
	
	private RequestSummary _summary;
	
	private String _submitter;
	
	private String _ruleId;
	
	/**
	 * Holds a meaningful value only while _ruleVersionNull is false, because a primitive long
	 * cannot itself be null.
	 */
	private long _ruleVersion;
	
	/**
	 * Starts true, so a new or created Request reports ruleVersion as undefined, and
	 * getRuleVersion throws until setRuleVersion is called.
	 */
	private boolean _ruleVersionNull = true;
	
	/**
	 * Arrays are references, so setLocks and getLocks hand over the same array, and element
	 * changes made through one show through the other.
	 */
	private RequestLock[] _locks;
	
	private String _requestText;
	
	private Response _response;
	
	private List<OpLogEntry> _history;
	
	public String typeId()
	{
	 	return TYPE_ID;
	}
	
	/**
	 * The delta identity is the instance itself rather than any attribute value.
	 */
	public Object deltaId() {
		return this;
	}
	/**
	 * Ignores invokerClass and gives the same TYPE_ID to every caller.
	 */
	public String typeId(Class<?> invokerClass)
	{
	 	return typeId();
	}
	
	
	public void setSummary(RequestSummary _summary) {
		this._summary = _summary;
	}

	public RequestSummary getSummary() {
		return _summary;
	}
	public void setSubmitter(String _submitter) {
		this._submitter = _submitter;
	}

	public String getSubmitter() {
		return _submitter;
	}
	public void setRuleId(String _ruleId) {
		this._ruleId = _ruleId;
	}

	public String getRuleId() {
		return _ruleId;
	}
	/**
	 * Also clears the null flag, so a later getRuleVersion returns this value; setting 0 still
	 * counts as defined.
	 */
	public void setRuleVersion(long _ruleVersion) {
		this._ruleVersion = _ruleVersion;
		this._ruleVersionNull = false;
	}

	/**
	 * Throws UndefinedPrimitiveFieldException naming ruleVersion while the flag is set. Callers
	 * that may meet an absent value should check isRuleVersionNull first.
	 */
	public long getRuleVersion() {
		if (this._ruleVersionNull) {
			throw(new UndefinedPrimitiveFieldException("ruleVersion"));
		}
		return _ruleVersion;
	}

	/**
	 * Only raises the flag and leaves the old number in _ruleVersion. Equality and validation
	 * receive the flag with that number, delta passes null instead, and deepCopy copies both.
	 */
	public void setRuleVersionNull() {
		this._ruleVersionNull = true;
	}
	public boolean isRuleVersionNull() {
		return this._ruleVersionNull;
	}
	public void setLocks(RequestLock[] _locks) {
		this._locks = _locks;
	}

	public RequestLock[] getLocks() {
		return _locks;
	}
	public void setRequestText(String _requestText) {
		this._requestText = _requestText;
	}

	public String getRequestText() {
		return _requestText;
	}
	public void setResponse(Response _response) {
		this._response = _response;
	}

	public Response getResponse() {
		return _response;
	}
	public void setHistory(List<OpLogEntry> _history) {
		this._history = _history;
	}

	public List<OpLogEntry> getHistory() {
		return _history;
	}
	/**
	 * Only the summary contributes. Shift is still 0 at the single addition, so the result is the
	 * summary's hashCode, or 0 when the summary is null. Requests that differ only outside the
	 * summary therefore hash alike.
	 */
	public int hashCode()
	{
		int code = 0;
		int shift = 0;
		code += ((this._summary != null? this._summary.hashCode() : 0) << shift);
		shift += 4;
		return code;
	}
	
	
	/**
	 * Any ComplexModelObject is handed to deepEquals with a new IEM context. Anything else gives
	 * false, and so does null, because instanceof is false for null.
	 */
	public final boolean equals(Object o)
	{
		if(o instanceof ComplexModelObject)
		{
			return this.deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	
	
	/**
	 * Version used by the overloads that take none, built once from the numbers 24, 0, 0.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
	
	/**
	 * Validates in the DEFAULT validation context, with the given role and CURRENT_VERSION.
	 */
	public final ClassTypeValidationError validate(String role)
	{
		return this.validate(role, CURRENT_VERSION);
	}
	
	/**
	 * Builds a new ValidateContext for each call, so visited marks from an earlier validation are
	 * not reused.
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return this.validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}
	
	
	/**
	 * Keeps the caller's context, so its validation context and visited marks apply, and uses
	 * CURRENT_VERSION.
	 */
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return this.validate(context,CURRENT_VERSION);
	}
	
	
	/**
	 * Compares against o with a new IEM DeltaContext. The result is null when no difference is
	 * found, following the two-argument delta below.
	 */
	public final ClassTypeDelta delta(ModelObject o)
	{
		return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Deep copy through a new IEM CopyContext; each attribute engine decides how its own value is
	 * copied.
	 */
	public Request copy()
	{
	    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * The same reference is equal at once. Otherwise o must be a Request, and attributes are
	 * compared in declaration order with &&, so the first mismatch skips the rest. ruleVersion is
	 * compared together with both null flags, so the engine sees whether each side is undefined
	 * and not only the stored number.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);
		
		if (!equals && (o instanceof Request))
		{
			Request that = (Request)o;
			
			equals = Engine.instance._summary.deepEquals(this._summary,that._summary,context)
				  && Engine.instance._submitter.deepEquals(this._submitter,that._submitter,context)
				  && Engine.instance._ruleId.deepEquals(this._ruleId,that._ruleId,context)
				  && Engine.instance._ruleVersion.deepEquals(this._ruleVersion,this._ruleVersionNull, that._ruleVersion, that._ruleVersionNull,context)
				  && Engine.instance._locks.deepEquals(this._locks,that._locks,context)
				  && Engine.instance._requestText.deepEquals(this._requestText,that._requestText,context)
				  && Engine.instance._response.deepEquals(this._response,that._response,context)
				  && Engine.instance._history.deepEquals(this._history,that._history,context);
		}
		
		return(equals);
	}
	
	

      
      /**
       * Memoises per object in the context. The Request is marked visited before validateClass
       * runs, so a cyclic reference back to it finds the mark instead of recursing without end.
       * Later calls return the stored details.
       */
      public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
      {
        ClassTypeValidationError error = null;
        if(context.wasVisited(this) == true)
        {
           error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else
        {
           context.setVisited(this);
         	 error = this.validateClass(context, version);
              context.setVisitedDetails(this, error);
        }
        return(error);
      }
      
      
      /**
       * Combines three sources into one error: an unsupported-version error, attribute errors from
       * the engines, and the names of the helper's manual errors.
       */
      protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
      {
			ClassTypeValidationError error = null;
      	
      	// Starts the error with the version text from format(3) when the class rejects the
      	// version. Otherwise error stays null until the merge below.
      	if(this.isSupportedBy(version) == false)
      	{
      		error = new ClassTypeValidationError();
      		error.setUnsupportedVersion(version.format(3));
      	}
      	
         // 1. validate attributes
         List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
         
         // 2. validate via helper
		 String[] emElementErrorsStr = null;
		 Map<String,List<ValidationError>> validationErrorsStr = null;
		 ManualValidationError[] emElementErrors = null;

        // Helper use depends on the validation context. LOCK_REQUEST, SUBMIT_REQUEST and any other
        // context ask the helper; PUSH_REQUEST never does. With a null helper, emElementErrors
        // stays null in every branch.
        switch(ValidationContext.get(context))
        {

            case LOCK_REQUEST:
            	
            	if (helper != null) {
            		emElementErrors = helper.validate(this, context);
            	}
            	
                break;

            case SUBMIT_REQUEST:
            	
            	// If we're a request being submitted, then we must validate ourselves.
            	
            	if (helper != null) {
            		emElementErrors = helper.validate(this, context);
            	}
                break;

            case PUSH_REQUEST:
            	
            	// No helper validation when a request is pushed.
            	
                break;

            default:
            	
            	if (helper != null) {
            		emElementErrors = helper.validate(this, context);
            	}

                break;
        }       
		// Turns each manual error into the string from its name(), keeping order; for example, two
		// returned errors become a two-element String array. A null array leaves
		// emElementErrorsStr null.
		if(emElementErrors != null)
		{
			 emElementErrorsStr = new String[emElementErrors.length];
			 for(int i = 0; i < emElementErrors.length; i++)
			 {
			    emElementErrorsStr[i] = emElementErrors[i].name();
			 }
		}
           // Merges the version error, attribute errors and helper error names under this type id.
           // What comes back when nothing failed is decided by ClassTypeEngine.add.
           error = ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
         return(error);
      }
      	/**
      	 * Threads one list through every attribute engine in declaration order. errors starts
      	 * null, and each AttributeEngine.add return replaces it, so the caller gets whatever the
      	 * last add returned. The ruleVersion engine receives the null flag with the value.
      	 */
      	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   		{		
   			    List<AttributeValidationError> errors = null;
   				errors = AttributeEngine.add(errors, Engine.instance._summary.validate(this._summary, context, version));
				errors = AttributeEngine.add(errors, Engine.instance._submitter.validate(this._submitter, context, version));
				errors = AttributeEngine.add(errors, Engine.instance._ruleId.validate(this._ruleId, context, version));
				errors = AttributeEngine.add(errors, Engine.instance._ruleVersion.validate(this._ruleVersion, this._ruleVersionNull, context, version));
				errors = AttributeEngine.add(errors, Engine.instance._locks.validate(this._locks, context, version));
				errors = AttributeEngine.add(errors, Engine.instance._requestText.validate(this._requestText, context, version));
				errors = AttributeEngine.add(errors, Engine.instance._response.validate(this._response, context, version));
				errors = AttributeEngine.add(errors, Engine.instance._history.validate(this._history, context, version));
   			
   			return(errors);
   		}
		
		
		/**
		 * Creates an empty Request and fills it field by field without calling setters, so the
		 * rule-version flag is set only by deepCopyAttributes.
		 */
		public Request deepCopy(CopyContext context)
		{
			Request copy = new Request();
			this.deepCopyAttributes(copy,context);
			return(copy);
		}
	    /**
	     * Writes straight into the copy's fields. Each reference attribute goes through its engine
	     * with the shared context and is cast back to the field type; the history cast is
	     * unchecked. ruleVersion and its flag are copied as plain values, so an undefined version
	     * stays undefined in the copy.
	     */
	    protected void deepCopyAttributes(Request copy, CopyContext context)
	    {
			copy._summary = (RequestSummary)Engine.instance._summary.deepCopy(this._summary,context);
			copy._submitter = (String)Engine.instance._submitter.deepCopy(this._submitter,context);
			copy._ruleId = (String)Engine.instance._ruleId.deepCopy(this._ruleId,context);
			copy._ruleVersion = this._ruleVersion;
            copy._ruleVersionNull = this._ruleVersionNull;
			copy._locks = (RequestLock[])Engine.instance._locks.deepCopy(this._locks,context);
			copy._requestText = (String)Engine.instance._requestText.deepCopy(this._requestText,context);
			copy._response = (Response)Engine.instance._response.deepCopy(this._response,context);
			copy._history = (List<OpLogEntry>)Engine.instance._history.deepCopy(this._history,context);
	}
	
	
	
	/**
	 * On the first visit of a pair there are three outcomes. A null o gives a null delta with left
	 * false and right true. A different typeId gives a typeId delta holding both ids. The same
	 * type gives attribute deltas, or null when deltaAttributes returns null.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
	  	ClassTypeDelta delta = null;
	   	// Keys the visit on both sides, so comparing this Request with two different objects
	   	// counts as two separate visits.
	   	IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	    if(context.wasVisited(identityPair) == true)
	    {
	      	  delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);    
	    } else
		{
	      	  // Marked before any attribute is compared, so a cycle that leads back to the same
	      	  // pair takes the visited branch.
	      	  context.setVisited(identityPair);
	      	  if(o == null)
	      	  {
	       		delta = new ClassTypeDelta();
	       		BooleanTypeDelta nullDelta = new BooleanTypeDelta();
		        nullDelta.setLeft(Boolean.FALSE);
		        nullDelta.setRight(Boolean.TRUE);
	       	  	delta.setNullDelta(nullDelta);
	      	  } else if(this.typeId().equals(o.typeId()) == false)
	    	  {
	        	delta = new ClassTypeDelta();
	        	StringTypeDelta typeIdDelta = new StringTypeDelta();
	        	typeIdDelta.setLeft(this.typeId());
	        	typeIdDelta.setRight(o.typeId());
	        	delta.setTypeIdDelta(typeIdDelta);  
		   	  } else
			  {
				  // The cast relies on the typeIds matching; a ModelObject of another class that
				  // reports TYPE_ID would raise a ClassCastException here.
				  List<AttributeDelta> attributeDeltaList = this.deltaAttributes((Request)o, context);
				  if(attributeDeltaList != null)
				  {
					 delta = new ClassTypeDelta();
					 delta.setTypeId(this.typeId());
					 // Copies the list into an array of the same size, keeping attribute order;
					 // for example, differences in submitter and locks give a two-element array in
					 // that order.
					 AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
					 attributeDeltaList.toArray(attributeDeltas);
					 delta.setAttributeDeltas(attributeDeltas);
					 
				  }
			   }
	    	// Only a non-null delta is recorded as the details for this pair.
	    	if(delta != null)
		    {
		    	context.setVisitedDetails(identityPair,delta);
		    }
	     }
	     return(delta);
   	}
	
	   /**
	    * With no ClassDeltaPolicy registered for TYPE_ID, every attribute is compared using its
	    * engine's default delta. With a policy, only the attributes it contains are compared, each
	    * with the TypeDeltaAlgorithm the policy gives for it. Either way the list keeps
	    * declaration order.
	    */
	   protected List<AttributeDelta> deltaAttributes(Request that, DeltaContext context)
	   {
	    	List<AttributeDelta> deltas = null;
	        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(this.typeId());
	        if(classPolicy == null)
	        {
			 	deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(this._summary, that._summary,context));
			 	deltas = AttributeEngine.add(deltas, Engine.instance._submitter.delta(this._submitter, that._submitter,context));
			 	deltas = AttributeEngine.add(deltas, Engine.instance._ruleId.delta(this._ruleId, that._ruleId,context));
			 	// Boxes ruleVersion to a Long, or passes null when its flag is set, so an
			 	// undefined version is told apart from 0.
			 	deltas = AttributeEngine.add(deltas, Engine.instance._ruleVersion.delta(this._ruleVersionNull ? null : this._ruleVersion, that._ruleVersionNull ? null : that._ruleVersion,context));
			 	deltas = AttributeEngine.add(deltas, Engine.instance._locks.delta(this._locks, that._locks,context));
			 	deltas = AttributeEngine.add(deltas, Engine.instance._requestText.delta(this._requestText, that._requestText,context));
			 	deltas = AttributeEngine.add(deltas, Engine.instance._response.delta(this._response, that._response,context));
			 	deltas = AttributeEngine.add(deltas, Engine.instance._history.delta(this._history, that._history,context));
	        } else
	        {
	        	// only selected attributes are required
	        	if(classPolicy.containsAttribute(Attributes.summary))
				{	
						TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.e_helpdesk.iem.Request.Attributes.summary);
						deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(this._summary, that._summary, algorithm, context));
			 	}
				if(classPolicy.containsAttribute(Attributes.submitter))
				{	
						TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.e_helpdesk.iem.Request.Attributes.submitter);
						deltas = AttributeEngine.add(deltas, Engine.instance._submitter.delta(this._submitter, that._submitter, algorithm, context));
			 	}
				if(classPolicy.containsAttribute(Attributes.ruleId))
				{	
						TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.e_helpdesk.iem.Request.Attributes.ruleId);
						deltas = AttributeEngine.add(deltas, Engine.instance._ruleId.delta(this._ruleId, that._ruleId, algorithm, context));
			 	}
				if(classPolicy.containsAttribute(Attributes.ruleVersion))
				{	
						TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.e_helpdesk.iem.Request.Attributes.ruleVersion);
						deltas = AttributeEngine.add(deltas, Engine.instance._ruleVersion.delta(this._ruleVersionNull ? null : this._ruleVersion, that._ruleVersionNull ? null : that._ruleVersion, algorithm, context));
			 	}
				if(classPolicy.containsAttribute(Attributes.locks))
				{	
						TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.e_helpdesk.iem.Request.Attributes.locks);
						deltas = AttributeEngine.add(deltas, Engine.instance._locks.delta(this._locks, that._locks, algorithm, context));
			 	}
				if(classPolicy.containsAttribute(Attributes.requestText))
				{	
						TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.e_helpdesk.iem.Request.Attributes.requestText);
						deltas = AttributeEngine.add(deltas, Engine.instance._requestText.delta(this._requestText, that._requestText, algorithm, context));
			 	}
				if(classPolicy.containsAttribute(Attributes.response))
				{	
						TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.e_helpdesk.iem.Request.Attributes.response);
						deltas = AttributeEngine.add(deltas, Engine.instance._response.delta(this._response, that._response, algorithm, context));
			 	}
				if(classPolicy.containsAttribute(Attributes.history))
				{	
						TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.e_helpdesk.iem.Request.Attributes.history);
						deltas = AttributeEngine.add(deltas, Engine.instance._history.delta(this._history, that._history, algorithm, context));
			 	}
	    	}
	    	return(deltas);
	    	
	    }
	
	 
	   /**
	    * Lists the eight attributes in the order the methods process them. Each constant is the
	    * key for ClassDeltaPolicy lookups and the identifier given to its AttributeEngine.
	    */
	   public static enum Attributes
     implements Versioned
 {
	 	summary, submitter, ruleId, ruleVersion, locks, requestText, response, history;
	 	
   /**
    * this is never null inside an instance method, so every constant reports support for any
    * version, null included.
    */
   public boolean isSupportedBy(NMVersion version)
   {
      Attributes supported;
         supported = this;
      return(supported != null);
   }
   }
	
	/**
	 * The argument is never read, so every version, null included, is accepted, and
	 * validateClass's version check always gets true.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return(true);
	}
	
	
	/**
	 * Installed through initialise. validateClass calls it in every context except PUSH_REQUEST
	 * and keeps the name of each returned error.
	 */
	public interface Helper
{
    public ManualValidationError[] validate(selveria.cfmu.e_helpdesk.iem.Request pl, ValidateContext context);

}
	
	
	/**
	 * Singleton holding one AttributeEngine per attribute. Request methods reach these through
	 * Engine.instance, so initialise must have run before any equals, copy, validate or delta
	 * call, or the fields are still null.
	 */
	public static final class Engine
			extends ClassEngine
	{
	    /**
	     * Built when Engine is loaded, for the Request class, with isAbstract false and isFinal
	     * true.
	     */
	    public static final selveria.cfmu.e_helpdesk.iem.Request.Engine instance =
	                    new Engine(selveria.cfmu.e_helpdesk.iem.Request.class, false, true);

	        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
	        {
	            super((Class) type, isAbstract, isFinal);
	        }
		
	    /**
	     * Each of these fields stays null until initialise assigns it.
	     */
	    public AttributeEngine<Attributes> _summary;
	    public AttributeEngine<Attributes> _submitter;
	    public AttributeEngine<Attributes> _ruleId;
	    public AttributeEngine<Attributes> _ruleVersion;
	    public AttributeEngine<Attributes> _locks;
	    public AttributeEngine<Attributes> _requestText;
	    public AttributeEngine<Attributes> _response;
	    public AttributeEngine<Attributes> _history;
	    
	    
	    /**
	     * Calls super.initialise first, then builds the eight attribute engines in declaration
	     * order. Each gets a default type engine plus per-context engine and presence maps for
	     * LOCK_REQUEST and SUBMIT_REQUEST. New maps are created for each attribute, but the
	     * affectingContexts set is shared by all eight.
	     */
	    protected void initialise()
	    {
	    	super.initialise();
	    	// Every attribute engine receives this same set instance; PUSH_REQUEST is in it,
	    	// although no attribute below adds a map entry for PUSH_REQUEST.
	    	HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
	    	affectingContexts.add(ValidationContext.LOCK_REQUEST);
	    	affectingContexts.add(ValidationContext.PUSH_REQUEST);
	    	affectingContexts.add(ValidationContext.SUBMIT_REQUEST);
	    	
	        TypeEngine defaultEngine;
	        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
	        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
	        
	
	        defaultEngine = new ClassTypeEngine(selveria.cfmu.e_helpdesk.iem.RequestSummary.Engine.instance);
	        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	        
	        // When locking or submitting a request, the request summary should be present.
	        
	        contextualEngines.put(ValidationContext.LOCK_REQUEST,defaultEngine);
	        // Summary gets CANNOT_BE_NULL for both lock and submit, and both contexts reuse the
	        // default class engine instance.
	        contextualOptionality.put(ValidationContext.LOCK_REQUEST,AttributePresence.CANNOT_BE_NULL);
	        contextualEngines.put(ValidationContext.SUBMIT_REQUEST,defaultEngine);
	        contextualOptionality.put(ValidationContext.SUBMIT_REQUEST,AttributePresence.CANNOT_BE_NULL);
	        _summary = new AttributeEngine<Attributes>(Attributes.summary,
	        false,
	        defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
	        
	
	        // Submitter values are checked through the AuthenticatedUserIdEngine typedef in the
	        // default and both contextual entries.
	        defaultEngine = new TypedefTypeEngine(AuthenticatedUserIdEngine.instance);
	        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	        
	        // Submitter always required if a request is being submitted or locked.
	        
	        contextualEngines.put(ValidationContext.LOCK_REQUEST,defaultEngine);
	        contextualOptionality.put(ValidationContext.LOCK_REQUEST, AttributePresence.CANNOT_BE_NULL);
	        contextualEngines.put(ValidationContext.SUBMIT_REQUEST,defaultEngine);
	        contextualOptionality.put(ValidationContext.SUBMIT_REQUEST,AttributePresence.CANNOT_BE_NULL);
	        
	        _submitter = new AttributeEngine<Attributes>(Attributes.submitter,
	        false,
	        defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
	        
	
	        defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
	        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	        
	        // No presence rule for ruleId on lock or submit.
	        
	        contextualEngines.put(ValidationContext.LOCK_REQUEST,defaultEngine);
	        // Both contexts get an explicit null presence entry rather than no key at all; the
	        // same pattern is used for ruleVersion and history.
	        contextualOptionality.put(ValidationContext.LOCK_REQUEST,null);
	        contextualEngines.put(ValidationContext.SUBMIT_REQUEST,defaultEngine);
	        contextualOptionality.put(ValidationContext.SUBMIT_REQUEST,null);
	        
	        _ruleId = new AttributeEngine<Attributes>(Attributes.ruleId,
	        true,
	        defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
	        
	
	        defaultEngine = new LongTypeEngine(null,null, false, false);
	        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	        
	        // No presence rule for ruleVersion on lock or submit.
	        
	        contextualEngines.put(ValidationContext.LOCK_REQUEST,defaultEngine);
	        contextualOptionality.put(ValidationContext.LOCK_REQUEST,null);
	        contextualEngines.put(ValidationContext.SUBMIT_REQUEST,defaultEngine);
	        contextualOptionality.put(ValidationContext.SUBMIT_REQUEST,null);
	        
	        _ruleVersion = new AttributeEngine<Attributes>(Attributes.ruleVersion,
	        true,
	        defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
	        
	
	        // Each element of the locks array is checked by RequestLock's class engine.
	        defaultEngine = new ArrayTypeEngine(null,null, false, false, false, false, new ClassTypeEngine(selveria.cfmu.e_helpdesk.iem.RequestLock.Engine.instance));        
	        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	        
	        // Locks always required on a lock, and always null on submit.
	        
	        contextualEngines.put(ValidationContext.SUBMIT_REQUEST,new ArrayTypeEngine(null,null, false, false, false, false, new ClassTypeEngine(selveria.cfmu.e_helpdesk.iem.RequestLock.Engine.instance)));
	        contextualOptionality.put(ValidationContext.SUBMIT_REQUEST,AttributePresence.MUST_BE_NULL);
	        contextualEngines.put(ValidationContext.LOCK_REQUEST,defaultEngine);
	        contextualOptionality.put(ValidationContext.LOCK_REQUEST,AttributePresence.CANNOT_BE_NULL);
	        
	        _locks = new AttributeEngine<Attributes>(Attributes.locks,
	        false,
	        defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
	        
	
	        defaultEngine = new TypedefTypeEngine(RequestTextEngine.instance);
	        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	        
	        // Request text always required on a lock and on a submit.
	        
	        contextualEngines.put(ValidationContext.LOCK_REQUEST,defaultEngine);
	        contextualOptionality.put(ValidationContext.LOCK_REQUEST,AttributePresence.CANNOT_BE_NULL);
	        contextualEngines.put(ValidationContext.SUBMIT_REQUEST,defaultEngine);
	        contextualOptionality.put(ValidationContext.SUBMIT_REQUEST,AttributePresence.CANNOT_BE_NULL);
	        
	        _requestText = new AttributeEngine<Attributes>(Attributes.requestText,
	        false,
	        defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
	        
	
	        defaultEngine = new ClassTypeEngine(selveria.cfmu.e_helpdesk.iem.Response.Engine.instance);
	        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	        
	        // Response always null on a lock and on a submit.
	        
	        contextualEngines.put(ValidationContext.LOCK_REQUEST,new ClassTypeEngine(selveria.cfmu.e_helpdesk.iem.Response.Engine.instance));
	        contextualOptionality.put(ValidationContext.LOCK_REQUEST,AttributePresence.MUST_BE_NULL);
	        contextualEngines.put(ValidationContext.SUBMIT_REQUEST,new ClassTypeEngine(selveria.cfmu.e_helpdesk.iem.Response.Engine.instance));
	        contextualOptionality.put(ValidationContext.SUBMIT_REQUEST,AttributePresence.MUST_BE_NULL);
	        
	        _response = new AttributeEngine<Attributes>(Attributes.response,
	        false,
	        defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
	        
	
	        // Each OpLogEntry in the history list is checked by OpLogEntry's class engine.
	        defaultEngine = new ListTypeEngine(null,null, false, false, false, false, new ClassTypeEngine(selveria.cfmu.e_helpdesk.iem.OpLogEntry.Engine.instance));
	        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	        
	        // No presence rule for history on lock or submit.
	        
	        contextualEngines.put(ValidationContext.LOCK_REQUEST,defaultEngine);
	        contextualOptionality.put(ValidationContext.LOCK_REQUEST,null);
	        contextualEngines.put(ValidationContext.SUBMIT_REQUEST,defaultEngine);
	        contextualOptionality.put(ValidationContext.SUBMIT_REQUEST,null);
	        
	        _history = new AttributeEngine<Attributes>(Attributes.history,
	        true,
	        defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
	        
	    }
	
	    /**
	     * Returns an empty Request: every reference attribute is null and ruleVersion is
	     * undefined.
	     */
	    public selveria.cfmu.e_helpdesk.iem.Request create()
	    {
	        return new selveria.cfmu.e_helpdesk.iem.Request();
	    }
	}

	
}
