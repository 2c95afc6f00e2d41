/*
 * Concrete model class holding a reply message string and a MessageList. Equality, validation,
 * copying and deltas are all driven by the attribute engines of its singleton Engine. validate and
 * delta record each object, or each pair of objects, in their context before descending. As a
 * result, a cycle through the list stops instead of recursing, and later visits reuse the stored
 * result. Copies are built field by field through the same engines. A delta against another object
 * reports one of three things: a null change, a type id change, or the list of attribute
 * differences. It is null when the attribute comparison yields no list.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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

public class GetByCriteriaReply implements ModelClass {
    
	private static final long serialVersionUID = 1l;

    public static final String TYPE_ID = "_flight_ifps_GetByCriteriaReply";
    
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The object itself is its delta id, so replies with equal content remain distinct.
     */
    public Object deltaId() {
        return this;
    }
    
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
	
	// private members (a getter and setter also provided later)
	
	
	private String _replyMsg;
	/**
	 * Nested model object. Its copying, equality, validation and deltas go through the
	 * ClassTypeEngine built on MessageList's engine in initialise.
	 */
	private MessageList _list;
	
	
	// getters and setters (as needed)
	
	
	
    public void setReplyMsg(String _replyMsg) {
        // Stores the reference as given, without copying or validating it.
        this._replyMsg = _replyMsg;
    }

    public String getReplyMsg() {
        
    	return _replyMsg;
    	 
    }
	
    public void setList(MessageList _list) {
        this._list = _list;
    }

    public MessageList getList() {
        
    	return _list;
    	 
    }
	
	
	// equals, hashCode
	
	
	
	public int hashCode() {
		// Every instance hashes to 0, which stays consistent with the content-based equals.
		int code = 0;
		
		return code;
	}

	/**
	 * Null and objects that are not a ComplexModelObject are never equal. Anything else is
	 * compared by deepEquals in a fresh IEM context.
	 */
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}
	
	
	// validation
	
	
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	
	@Override
	public final ClassTypeValidationError validate(String role) {
		// Defaults to CURRENT_VERSION, 24.0.0.
		return validate(role, CURRENT_VERSION);
	}
    
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	
	// delta
	
	
	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	
	// deep methods (equals,copy)



	public GetByCriteriaReply copy() {
		// Starts a fresh IEM CopyContext on each call and casts the result back to this type.
		return (GetByCriteriaReply) deepCopy(new CopyContext(ExchangeModelType.IEM));
	}



    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true. Otherwise both fields must match, and && skips the list
        // comparison once the messages differ.
        boolean equals = this == o;
        if (!equals && o instanceof GetByCriteriaReply) {
            GetByCriteriaReply that;
            that = (GetByCriteriaReply) o;
            equals = (Engine.instance._replyMsg.deepEquals(this._replyMsg, that._replyMsg, context) && Engine.instance._list.deepEquals(this._list, that._list, context));
        }
        return equals;
    }



	
	
	// class validation
	
	
	
    // already visited objects reuse their recorded result
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError e = null;
        // An object already seen in this context returns its recorded result instead of being
        // validated again.
        if (context.wasVisited(this)) {
        	e = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
            // Marked before validateClass runs, so a reference cycle leading back here stops
            // instead of recursing.
            context.setVisited(this);
			e = validateClass(context, version);
			// Stored so that later visits in the same context get the same result, which may be
			// null.
			context.setVisitedDetails(this, e);
        }
        return e;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError e = null;
    	// isSupportedBy returns true in this class, so no unsupported-version error is raised
    	// here.
    	if (!isSupportedBy(version)) {
    		e = new ClassTypeValidationError();
			e.setUnsupportedVersion(version.format(3));
    	}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // The two nulls mean no element-level or keyed errors are supplied, only the attribute
        // errors.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), e, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

		// Errors for both attributes are accumulated into one list, message first and then list.
		errors = AttributeEngine.add(
				errors,
				Engine.instance._replyMsg.validate(this._replyMsg, context, version));
		errors = AttributeEngine.add(
				errors,
				Engine.instance._list.validate(this._list, context, version));
        return errors;
    }
	
	
	// copy
	
	
	
	public GetByCriteriaReply deepCopy(CopyContext context) {
		GetByCriteriaReply copy;
		// A new instance with both fields null, before deepCopyAttributes fills them in.
		copy = new GetByCriteriaReply();
		deepCopyAttributes(copy, context);
		return copy;
	}

    protected void deepCopyAttributes(GetByCriteriaReply copy, CopyContext context) {

        // Both fields go through their attribute engines with the same context, and the results
        // are cast back to the field types.
        copy._replyMsg = (String) Engine.instance._replyMsg.deepCopy(this._replyMsg, context);
        copy._list = (MessageList) Engine.instance._list.deepCopy(this._list, context);
    }

    
    // delta
    
    
    
	@SuppressWarnings("unchecked")
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		
		// The pair is keyed by both objects, so meeting the same comparison again during recursion
		// does not repeat it.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// Marked before comparing, so a cycle back to this pair stops instead of recursing.
			context.setVisited(identityPair);
			
			if (o == null) {
				// this != null
				
				delta = new ClassTypeDelta();
				// Left is this side, which is present, and right is the other side, which is
				// absent.
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else {	
				// o != null
				if (!typeId().equals(o.typeId())) {
					// type changed
					
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				} else {
	
					// this != null && o != null && this.type.equals(o.type)
					List<AttributeDelta> attributeDeltaList = deltaAttributes((GetByCriteriaReply) o, context);
					if (attributeDeltaList != null) {
	
						delta = new ClassTypeDelta();
		                delta.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			
			// Only non-null results are recorded as details for the pair.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	
	protected List<AttributeDelta> deltaAttributes(GetByCriteriaReply that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		
		// Without a policy for this type, both attributes are compared. With one, only the
		// attributes it lists are compared, each with the algorithm the policy assigns.
		ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
		if (policy == null) {
	        deltas = AttributeEngine.add(deltas, Engine.instance._replyMsg.delta(this._replyMsg, that._replyMsg, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._list.delta(this._list, that._list, context));
		} else {
			if (policy.containsAttribute(Attributes.replyMsg)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.replyMsg);
		        deltas = AttributeEngine.add(deltas, Engine.instance._replyMsg.delta(this._replyMsg, that._replyMsg, algorithm, context));
			}
			if (policy.containsAttribute(Attributes.list)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.list);
		        deltas = AttributeEngine.add(deltas, Engine.instance._list.delta(this._list, that._list, algorithm, context));
			}
		}
		
		return deltas;
	}



	
	// attributes
		
	
	public enum Attributes implements Versioned {
        replyMsg,
        list;
        
        public boolean isSupportedBy(NMVersion version) {

            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {

        return true;
    }	
	
	
	// engine
    

	
    public static class Engine extends ClassEngine {
	
		/**
		 * Singleton engine, neither abstract nor final, so create can build instances.
		 */
		public static final Engine instance = new Engine(GetByCriteriaReply.class, false, false);
 
		
		public AttributeEngine<Attributes> _replyMsg;
		public AttributeEngine<Attributes> _list;

	
	
		/**
		 * Instantiates a new engine. To be used only for the unique instance.
		 * 
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		
		
		@Override
		protected void initialise() {
			super.initialise();
			
			// A single set is built and handed to both attribute engines, so they share it.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			
	        defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
	        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	        
	        _replyMsg = new AttributeEngine<Attributes>(Attributes.replyMsg, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
			// Ties the list attribute to MessageList's singleton engine, which initialise reads
			// here.
			defaultEngine = new ClassTypeEngine(MessageList.Engine.instance);
	        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	        
	        _list = new AttributeEngine<Attributes>(Attributes.list, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
		}

		@Override
		public GetByCriteriaReply create() {
			// Returns an empty reply with both fields null.
			return new GetByCriteriaReply();
		}
	}

}
