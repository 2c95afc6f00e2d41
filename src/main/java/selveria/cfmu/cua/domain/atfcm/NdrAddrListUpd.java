/*
 * Models a reply that holds an array of AddrUpdReply elements and gives it deep copy, deep
 * equality, validation and delta operations. Each of these first runs the Reply superclass logic
 * and then handles the replies array through Engine.instance._replies. Validation and delta record
 * visited objects, or visited object pairs, in their context so that shared or cyclic graphs are
 * processed once and the stored result is reused. Every operation on replies depends on
 * Engine.initialise having assigned _replies.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NdrAddrListUpd extends Reply
{
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId and also used as the key for looking up this class's delta policy.
	 */
	public static final String TYPE_ID = "_atfcm_NdrAddrListUpd";

	/**
	 * Array of element replies. Copy, equality, validation and delta all go through the attribute
	 * engine rather than touching the elements directly.
	 */
	private AddrUpdReply[] _replies;


	@Override
	public String typeId() 
	{
	    return TYPE_ID;
	}

    /**
     * The instance itself serves as its delta identity, so identity here means the object
     * reference.
     */
    public Object deltaId()
    {
        return this;
    }

    
    
    /**
     * Answers TYPE_ID when the invoker is this class or its direct superclass; any other invoker
     * gets the superclass's answer. For example, typeId(NdrAddrListUpd.class) yields
     * "_atfcm_NdrAddrListUpd".
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        return (
                invokerClass != NdrAddrListUpd.class &&
                invokerClass != NdrAddrListUpd.class.getSuperclass()) 
                ? super.typeId(invokerClass) 
                : TYPE_ID; 
    }




	public AddrUpdReply[] getReplies()
	{
	    return this._replies;
	}
	public void setReplies(AddrUpdReply[] replies)
	{
	    this._replies = replies;
	}

	
	/**
	 * Only the superclass hash is used, so the replies array does not affect the hash value.
	 */
	@Override
	public int hashCode()
	{
		int result = super.hashCode();

		return result;
	}

	/**
	 * Starts a deep copy with a fresh IEM copy context.
	 */
	@Override
	public NdrAddrListUpd copy() 
	{
	    return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}




	/**
	 * Returns true for the same reference. Otherwise it requires superclass equality and an
	 * NdrAddrListUpd argument, and then compares replies through the attribute engine. Any other
	 * argument type leaves the result false.
	 */
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext c) 
	{
	    boolean result = this == o;
		if (!result && super.deepEquals(o,c)) 
		{
			if (o instanceof NdrAddrListUpd) 
			{
				NdrAddrListUpd that = (NdrAddrListUpd)o;

				result = 
						Engine.instance._replies.deepEquals(this._replies, that._replies, c);
			}
		}
		return result;
	}


    


	/**
	 * The object is marked visited before validateClass runs. If the object graph leads back here
	 * during validation, the call reads the details stored so far instead of recursing without
	 * end.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext c, NMVersion v) 
	{
	    ClassTypeValidationError result = null;
		
        if (c.wasVisited(this))
        {
            result = (ClassTypeValidationError)c.getVisitedDetails(this);
        } else {
            c.setVisited(this);
            result = validateClass(c,v);	
            c.setVisitedDetails(this, result);
        }
		return result;
	}
	
	
	
	/**
	 * Merges the superclass errors with this class's attribute errors under typeId(). The
	 * element-error and error-map arguments are always passed as null.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext c, NMVersion v) 
	{
	    ClassTypeValidationError superClassValidation = super.validateClass(c,v);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(c, v);
        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
         
        return (ClassTypeValidationError)ClassTypeEngine.add(typeId(),superClassValidation,attributeValidationErrorList,
                                       emElementErrorsStr,validationErrorsStr);
	}
	
	

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion v) 
	{
	    List<AttributeValidationError> result = null;

		// Starts from a null list, and AttributeEngine.add folds in whatever the replies
		// validation returns.
		result = (List<AttributeValidationError>)AttributeEngine.add(result,
				Engine.instance._replies.validate(this._replies, context, v));

		return result;
	}



	@SuppressWarnings("unchecked")
	@Override
	public NdrAddrListUpd deepCopy(CopyContext c) 
	{
	    // Produces an empty instance, which deepCopyAttributes then fills.
	    NdrAddrListUpd result = (NdrAddrListUpd)new NdrAddrListUpd();

		deepCopyAttributes(result, c);
        
        return result;
	}
	
	protected void deepCopyAttributes(NdrAddrListUpd o, CopyContext c) 
	{
        // Superclass attributes are copied before replies, so a copy carries both.
        super.deepCopyAttributes(o, c);

		o._replies = 
			(AddrUpdReply[])Engine.instance._replies.deepCopy(this._replies, c);
	}



    /**
     * Handles three cases. A null other object gives a null delta with left FALSE and right TRUE.
     * Differing type ids give a type-id delta. Otherwise the result is an attribute delta, or null
     * when deltaAttributes finds no differences. A null result is never stored as visited details.
     */
    public ClassTypeDelta delta(ModelObject that, DeltaContext context)
    {
        ClassTypeDelta classDelta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
        if (context.wasVisited(identityPair))
        {
            classDelta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else 
        {
            context.setVisited(identityPair);
            if (that == null) 
            {
                classDelta = new ClassTypeDelta();
                BooleanTypeDelta nulldelta = new BooleanTypeDelta();
                nulldelta.setLeft(Boolean.FALSE);
                nulldelta.setRight(Boolean.TRUE);
                classDelta.setNullDelta(nulldelta);
            } 
            else if (!this.typeId().equals(that.typeId())) 
            {
                classDelta = new ClassTypeDelta();
                StringTypeDelta typedelta = new StringTypeDelta();
                typedelta.setLeft(this.typeId());
                typedelta.setRight(that.typeId());
                classDelta.setTypeIdDelta(typedelta);
            } 
            else 
            {
                List<AttributeDelta> attributeDeltaList = 
                    deltaAttributes((NdrAddrListUpd)that, context);
                
                if (attributeDeltaList != null) 
                {
                    classDelta = new ClassTypeDelta();

                    classDelta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = 
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    classDelta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (classDelta != null) 
            {
                context.setVisitedDetails(identityPair, classDelta);
            }
        }
        return classDelta;
    }
    
    

    protected List<AttributeDelta> deltaAttributes(NdrAddrListUpd that, DeltaContext context) 
    {
        List<AttributeDelta> result = (List<AttributeDelta>)super.deltaAttributes(that, context);
    	
       	// Without a policy for this type, replies is always compared using the engine's default
       	// algorithm. With a policy, replies is compared only if the policy lists it, and then with
       	// the policy's algorithm; otherwise it is skipped.
       	ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    	if ( classPolicy == null)
    	{
        	result = (List<AttributeDelta>)AttributeEngine.add(result,
                    Engine.instance._replies.delta(this._replies, that._replies, context));
    	}
    	else if (classPolicy.containsAttribute(Attributes.replies))
    	{
    		TypeDeltaAlgorithm alg = classPolicy.getTypeDeltaAlgorithm(Attributes.replies);
    		result = (List<AttributeDelta>)AttributeEngine.add(result,
    				Engine.instance._replies.delta(this._replies, that._replies, alg, context));
    	}
    			

        return result;
    }



	/**
	 * Names the attributes of this type; only replies is referenced in this class, and every
	 * constant reports support for any version.
	 */
	public enum Attributes implements Versioned 
	{
		timeStamp,
		error,
		replies;
		
		public boolean isSupportedBy(NMVersion v) 
		{
		    return (true);
		}
	}
	
	public boolean isSupportedBy(NMVersion v) 
	{
	    return (true);
	}

	


	public static class Engine extends Reply.Engine
	{
		/**
		 * Single shared engine that every instance method reaches through Engine.instance.
		 */
		public static final Engine instance = new Engine(NdrAddrListUpd.class, false, false);

		public AttributeEngine<Attributes> _replies;

		protected Engine(Class<?> t, boolean isAbstractClass, boolean isFinalClass) 
	    {
	        super(t, isAbstractClass, isFinalClass);
	    }

		protected void initialise() 
		{
			// The superclass engine is initialised first so inherited attribute engines exist
			// before replies is set up.
			super.initialise();

			HashSet<ValidationContext> contexts = 
				new HashSet<ValidationContext>();
				
			TypeEngine defaultTypeEngine = null;
			Map<ValidationContext,TypeEngine> contextTypeEngines = null;
			Map<ValidationContext,AttributePresence> contextPresenceEngines= null;
			
			// The replies attribute is an array whose elements are handled by AddrUpdReply's class
			// engine.
			defaultTypeEngine = 
				new ArrayTypeEngine(null, null, false, false, false, false, 
				     new ClassTypeEngine(AddrUpdReply.Engine.instance));
			
			// The context maps and the context set stay empty, so no context-specific engine or
			// presence rule is registered for replies.
			contextTypeEngines= 
				new HashMap<ValidationContext,TypeEngine>();
			contextPresenceEngines=
				new HashMap<ValidationContext,AttributePresence>();

			this._replies = 
				new AttributeEngine<Attributes>(
						Attributes.replies, false, defaultTypeEngine,
						contextTypeEngines, contextPresenceEngines,
						contexts);
		}

	    /**
	     * Returns a new instance with replies unset.
	     */
	    @Override
	    public NdrAddrListUpd create()
	    {
	    	return new NdrAddrListUpd();
	    }
	}

}
