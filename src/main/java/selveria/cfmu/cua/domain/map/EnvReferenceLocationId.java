/*
 * Represents a reference to an environment object by three values, bid, uid and an EnvObjectType,
 * and supplies the exchange-model operations on it: equality, validation, deep copy and delta.
 * Each operation reads or writes the three fields itself but hands the per-value work to the
 * attribute engines held by the shared Engine.instance singleton, which initialise builds.
 * Validation and delta record each object or object pair they visit in the supplied context and
 * return the stored result on a repeat visit, so an object reached twice in one run is processed
 * once. The shorter overloads fill in an IEM context and the current version, then call the full
 * forms.
 */
package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.env.EnvObjectType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** EnvReferenceLocationId */
@SuppressWarnings("all")
public class EnvReferenceLocationId implements ModelClass 
{
	private static final long serialVersionUID = 1L; 
	
	/**
	 * Type identifier returned by typeId, reported in deltas, and used as the key for looking up
	 * this class's delta policy.
	 */
	public static final String TYPE_ID = "_map_EnvReferenceLocationId";
	
	public String typeId() {
      	return TYPE_ID;
	}
    
    /**
     * The instance itself, not any of its attribute values, serves as the delta identity.
     */
    public Object deltaId()
    {
    	return this;
    }
	
	/**
	 * The invoking class is ignored, so every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}
	
	/**
	 * Read directly, not through the getters, by the equality, copy, validation and delta methods
	 * below, each through the matching engine in Engine.instance.
	 */
	private String _bid; 
	private String _uid; 
	private EnvObjectType _type; 
	
		
	/** Set the <code>bid</code> attribute of type <code>string</code> */
	public void setBid(String _bid)
	{
		this._bid = _bid;
	}
	
	/** Obtain the <code>bid</code> attribute of type <code>string</code> */
	public String getBid()
	{
		return this._bid;
	}
	
	/** Set the <code>uid</code> attribute of type <code>string</code> */
	public void setUid(String _uid)
	{
		this._uid = _uid;
	}
	
	/** Obtain the <code>uid</code> attribute of type <code>string</code> */
	public String getUid()
	{
		return this._uid;
	}
	
	/** Set the <code>type</code> attribute of type <code>enum</code> */
	public void setType(EnvObjectType _type)
	{
		this._type = _type;
	}
	
	/** Obtain the <code>type</code> attribute of type <code>enum</code> */
	public EnvObjectType getType()
	{
		return this._type;
	}
	
	
	
	
	
	
	
	/**
	 * Returns 0 for every instance, so objects that are equal by attribute values always share a
	 * hash code.
	 */
	public int hashCode()
	{
		int code = 0;
		
		return code;
	}
	
	/**
	 * Any argument that is not a ComplexModelObject, null included, is unequal. Otherwise the
	 * comparison runs deepEquals under a fresh IEM equality context.
	 */
	public final boolean equals(Object o)
	{
		if (o instanceof ComplexModelObject) 
		{
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		else 
		{
			return false;
		}
	}
	/**
	 * Version 24.0.0, which the validate overloads use when no version is passed.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
	
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}
	
	/**
	 * Wraps the role in a new IEM validate context that uses the default validation context.
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}
	
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}
	
	/**
	 * Starts a fresh IEM delta context, so memoised pairs from earlier calls are not reused.
	 */
	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	public EnvReferenceLocationId copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Identical references are equal without comparing fields. An argument of another class
		// leaves the result false.
		boolean equals = (this == o);
		if (!equals)
		{
			if (o instanceof EnvReferenceLocationId) 
			{
				EnvReferenceLocationId that = (EnvReferenceLocationId)o;
				// Short-circuits: uid is compared only if bid matched, and type only if both
				// matched.
				equals = Engine.instance._bid.deepEquals(this._bid, that._bid, context) && 
					Engine.instance._uid.deepEquals(this._uid, that._uid, context) && 
					Engine.instance._type.deepEquals(this._type, that._type, context);
		
			}
		}
		return equals;
	}
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// A revisit returns the result stored the first time, so an object reached twice in one
		// validation run is checked once.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// The object is marked visited before validateClass runs, so a re-entrant call on it
			// takes the cached branch instead of recursing.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// isSupportedBy always returns true in this class, so this branch is never taken here. The
		// attribute checks below run in either case.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		// Combines the class-level error and the attribute errors under this type id. No element
		// or named validation errors are produced here, so those arguments are null.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// The list starts null and is passed through AttributeEngine.add once per attribute, first
		// bid, then uid, then type.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._bid.validate(this._bid, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._uid.validate(this._uid, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._type.validate(this._type, context, version));
		return errors;
	}
	
	public EnvReferenceLocationId deepCopy(CopyContext context)
	{
		// Builds an empty instance and fills it field by field. Each field comes from the matching
		// engine's deepCopy under the same context.
		EnvReferenceLocationId copy = new EnvReferenceLocationId();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(EnvReferenceLocationId copy, CopyContext context)
	{
		copy._bid = (String) Engine.instance._bid.deepCopy(this._bid, context);
		copy._uid = (String) Engine.instance._uid.deepCopy(this._uid, context);
		copy._type = (EnvObjectType) Engine.instance._type.deepCopy(this._type, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The pair (this, o) is the memo key, so asking for the same comparison again within one
		// context returns the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// When the other side is null, the delta records only a null mismatch: left FALSE for
			// this object and right TRUE for the null argument.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else
			{
				// When the type ids differ, only the two ids are reported and the attributes are
				// not compared. This keeps the cast below from running on a mismatched type.
				if (!typeId().equals(o.typeId()))
				{
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
				else
				{
					EnvReferenceLocationId that = (EnvReferenceLocationId)o;
					List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
					// A null list means no attribute deltas were produced. In that case delta
					// stays null and null is returned.
					if (attributeDeltaList != null)
					{
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			// Only a non-null delta is stored. When nothing differs, no details are recorded for
			// the pair.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}				
		}
		return delta;
	}		
	
	protected List<AttributeDelta> deltaAttributes(EnvReferenceLocationId that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		// The policy is looked up by this class's TYPE_ID. Without a policy, all three attributes
		// are compared with the engines' default delta.
		ClassDeltaPolicy classPolicy = context.getPolicy(EnvReferenceLocationId.TYPE_ID);
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(this._bid, that._bid, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._uid.delta(this._uid, that._uid, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
		}
		else
		{
			// With a policy, only the attributes it names are compared, each using the algorithm
			// the policy assigns. For example, a policy naming only uid leaves bid and type
			// differences out of the result.
			if (classPolicy.containsAttribute(Attributes.bid))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bid);
				deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(this._bid, that._bid, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.uid))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uid);
				deltas = AttributeEngine.add(deltas, Engine.instance._uid.delta(this._uid, that._uid, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.type))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
				deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, algorithm, context));
			}
		}
		return deltas;
	}
	
	
	/**
	 * Keys passed to the attribute engines and checked against delta policies.
	 */
	public enum Attributes implements Versioned
	{
		  /** <code>bid</code> attribute of type <code>string</code> */
 bid,  /** <code>uid</code> attribute of type <code>string</code> */
 uid,  /** <code>type</code> attribute of type <code>enum</code> */
 type;

		/**
		 * The switch has only a default branch, so every attribute is supported in every version.
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			boolean supported;
			switch (this) 
			{
				
				default:
					supported = true;
					break;

			}
			return supported;
		}
	}
	/**
	 * The class is supported in every version, so validateClass never adds an unsupported-version
	 * error for it.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return true;			
	}
	
	public static class Engine extends ClassEngine
	{
		
		/**
		 * Shared singleton that holds the attribute engines read by every instance method of the
		 * outer class. It is built for a class that is neither abstract nor final.
		 */
		public static final EnvReferenceLocationId.Engine instance = new EnvReferenceLocationId.Engine(EnvReferenceLocationId.class, false, false);
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}
		
		/**
		 * Runs the superclass setup, then builds one attribute engine per field. bid and uid get
		 * string type engines, and type gets an enum engine backed by EnvObjectType's own engine.
		 * The contextual engine and optionality maps are left empty, and all three share one
		 * affecting-contexts set.
		 */
		protected void initialise()
		{
			super.initialise();
			
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			{
TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		_bid = new AttributeEngine<Attributes>(Attributes.bid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 
			}
			{
TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		_uid = new AttributeEngine<Attributes>(Attributes.uid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 
			}
			{
TypeEngine defaultEngine = new EnumTypeEngine(EnvObjectType.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		_type = new AttributeEngine<Attributes>(Attributes.type, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 
			}
	
		}
		
		
		/**
		 * Returns a blank instance whose three fields are null.
		 */
		public EnvReferenceLocationId create()
		{
			return new EnvReferenceLocationId();
		}
		
	   /**
	    * Set by initialise. The outer class's equality, copy, validation and delta methods
	    * dereference these, so they must be populated before any of those calls.
	    */
	   public AttributeEngine<Attributes> _bid; 
  public AttributeEngine<Attributes> _uid; 
  public AttributeEngine<Attributes> _type; 
  
	}
}
