/*
 * Models the acknowledgement of an NDR regulation plan update as a Reply that also carries an
 * array of RegUpdReply entries and a DateAndHms modification time. Equality, validation, copying
 * and differencing each run the inherited Reply step first. They then hand the two extra fields to
 * the AttributeEngine objects held by the shared Engine.instance. Validation and delta record each
 * object or pair as visited in their context, so a repeated or circular reference returns the
 * stored result instead of being walked again. Engine.initialise binds replies to an array engine
 * over RegUpdReply's class engine and modified to DateAndHms's class engine.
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
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class used to encapsule the NDR Reg Upd, i.e. the acknowledgment
 * reply containing a list of replies and the modification date
 * of the NDR regulation plan update.
 */
public class NdrRegUpd extends selveria.cfmu.cua.domain.atfcm.Reply {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId(), compared against the other object's type in delta, and used as the key
	 * when deltaAttributes looks up a class delta policy.
	 */
	public static final String TYPE_ID = "_atfcm_NdrRegUpd";

	/**
	 * May be null; null and element handling belong to the array type engine built in
	 * Engine.initialise, which every operation here goes through.
	 */
	private selveria.cfmu.cua.domain.atfcm.RegUpdReply[] _replies ;

	private selveria.cfmu.cua.domain.DateAndHms _modified ;

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}
	
	public String typeId(Class<?> invokerClass) {
		// The expression parses as (invokerClass == NdrRegUpd.class) == false, so TYPE_ID is
		// returned when the invoker is NdrRegUpd or its direct superclass. Any other class, for
		// example a further ancestor, is passed on to Reply's typeId(Class).
		if (invokerClass == NdrRegUpd.class == false && invokerClass != NdrRegUpd.class.getSuperclass())
			return super.typeId(invokerClass);
		return TYPE_ID;
	}
	
	/**
	 * @param replies Reply from an NDR regulation plan update
	 */
	public void setReplies (selveria.cfmu.cua.domain.atfcm.RegUpdReply[] replies) {
		this._replies = replies ;
	}

	/**
	 * @return Reply from an NDR regulation plan update
	 */
	public selveria.cfmu.cua.domain.atfcm.RegUpdReply[] getReplies () {
		return _replies ;
	}

	/**
	 * @param modified Date the ACTON was modified for the last time
	 */
	public void setModified (selveria.cfmu.cua.domain.DateAndHms modified) {
		this._modified = modified ;
	}

	/**
	 * @return Date the ACTON was modified for the last time
	 */
	public selveria.cfmu.cua.domain.DateAndHms getModified () {
		return _modified ;
	}

	/**
	 * Only the inherited hash is used, so two objects that differ only in replies or modified get
	 * the same code.
	 */
	public int hashCode() {
		int code = super.hashCode() ;
		return code;
	}

	public NdrRegUpd copy() {
		// A fresh IEM CopyContext is created on each call, so nothing visited in an earlier copy
		// carries over.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o) ;
		// The identity case skips all work. Otherwise the inherited attributes must match and o
		// must be an NdrRegUpd before the two fields are compared. Because of &&, modified is not
		// compared once replies already differ.
		if (!equals && super.deepEquals(o, context) && o instanceof NdrRegUpd) {
			NdrRegUpd that = (NdrRegUpd) o;
			equals = 
				Engine.instance._replies.deepEquals(_replies, that._replies, context) &&
				Engine.instance._modified.deepEquals(_modified, that._modified, context); 
		}
		return equals;
	}
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked visited before validateClass runs, so a nested reference back
			// to this object during attribute validation finds it visited and does not recurse
			// again.
			context.setVisited(this);
	    	error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The inherited error and this class's attribute errors are merged under this type's id.
        // The element-level and keyed error arguments stay null because this class defines none.
        ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// The list starts as null, and each attribute's result is folded in through
		// AttributeEngine.add, replies first, then modified.
		errors = AttributeEngine.add(errors, Engine.instance._replies.validate(_replies, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._modified.validate(_modified, context, version));
		return errors;
	}

	public NdrRegUpd deepCopy(CopyContext context) {
		NdrRegUpd copy = new NdrRegUpd();
		// deepCopyAttributes first fills the inherited fields into the new instance, then the two
		// fields declared here.
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(NdrRegUpd copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// The casts rely on each attribute engine returning a value of the field's own type.
		copy._replies = (selveria.cfmu.cua.domain.atfcm.RegUpdReply[]) 
			Engine.instance._replies.deepCopy(_replies, context);
		copy._modified = (selveria.cfmu.cua.domain.DateAndHms) 
			Engine.instance._modified.deepCopy(_modified, context);
	}
	
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked visited before the attributes are compared, so a cycle reaching
			// the same pair again reads the visited details instead of recursing.
			context.setVisited(identityPair);
			if (o == null) {
				// difference in NULL state
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// Left is this object, which is present, and right is the missing argument, which
				// is why the pair reads FALSE then TRUE.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// difference in actual type names
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// declared type names are the same; do a deep differencing
				List<AttributeDelta> attributeDeltaList = deltaAttributes((NdrRegUpd) o, context);
				if (attributeDeltaList != null) {
					// delta is only non-null if this is not in entire agreement 
					// with the right-hand comparator object; otherwise leave it null
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as the pair's details, so an equal pair leaves no
			// details behind.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
	
    protected List<AttributeDelta> deltaAttributes(NdrRegUpd that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// With no policy for TYPE_ID, both fields are compared using the engines' default
		// algorithm. With a policy, only the attributes it lists are compared, each with the
		// algorithm it names. An attribute the policy omits never produces a delta.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._replies.delta(_replies, that._replies, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(_modified, that._modified, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.replies)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.replies);
				deltas = AttributeEngine.add(deltas, Engine.instance._replies.delta(_replies, that._replies, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.modified)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modified);
				deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(_modified, that._modified, algorithm, context));
			}
		}
        return deltas;
    }	

	// static attribute enum
	public enum Attributes implements Versioned {

		/**
		 * timeStamp and error are listed beside this class's own fields, but only replies and
		 * modified are handled in this file.
		 */
		timeStamp,
		error,
		replies,
		modified;

		
		public boolean isSupportedBy(NMVersion version) {
			// Every attribute is reported as supported in every version.
			return true;
		}
	}
	
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

    public static class Engine extends selveria.cfmu.cua.domain.atfcm.Reply.Engine {
    	
    	/**
    	 * Instance methods of NdrRegUpd reach their attribute engines through this one shared
    	 * object.
    	 */
    	public static final Engine instance = new Engine(NdrRegUpd.class, false, false);
    	
    	public AttributeEngine<Attributes> _replies ;
    	public AttributeEngine<Attributes> _modified ;

    	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
    		super(type, isAbstract, isFinal);
    	}

    	protected void initialise() {
    		super.initialise();
    		
			// A single empty set is shared by both attribute engines built below.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<ValidationContext>(); 
			
			selveria.cfmu.common.em.engine.TypeEngine defaultEngine = 
				new ArrayTypeEngine(
					null, 
					null, 
					false, 
					false, 
					false, 
					false, 
					new selveria.cfmu.common.em.engine.ClassTypeEngine(RegUpdReply.Engine.instance));
			// Both maps stay empty, so no context-specific engine or presence override is
			// registered and the default engine applies in every context.
			Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = 
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(); 
	    	_replies = 
	    		new AttributeEngine<Attributes>(
	    			Attributes.replies, 
	    			false, 
	    			defaultEngine, 
	    			contextualEngines, 
	    			contextualOptionality,
	    			affectingContexts);
			

			selveria.cfmu.common.em.engine.TypeEngine defaultEngine1 = 
				new selveria.cfmu.common.em.engine.ClassTypeEngine(DateAndHms.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines1 = 
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = 
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(); 
	    	_modified = 
	    		new AttributeEngine<Attributes>(
	    			Attributes.modified, 
	    			false, 
	    			defaultEngine1, 
	    			contextualEngines1, 
	    			contextualOptionality1,
	    			affectingContexts);
    	}
    	
    	public NdrRegUpd create() {
    		return new NdrRegUpd();
    	}
    }
	
}
