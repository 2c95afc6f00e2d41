/*
 * A Metadata subtype that adds one attribute, referenceLocationId, holding an
 * EnvReferenceLocationId, and extends each exchange-model operation of Metadata to cover it.
 * Equality, validation, copy and attribute delta each run the superclass step first, then handle
 * the added field through Engine.instance. That engine wraps EnvReferenceLocationId's own engine,
 * so nested comparison, copy and validation go through that class. Validation and delta cache
 * results per object or object pair in the supplied context, following the same visited pattern as
 * the id class.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** EnvReferenceLocationMetadata */
@SuppressWarnings("all")
public class EnvReferenceLocationMetadata extends Metadata 
{
	private static final long serialVersionUID = 1L; 
	
	public static final String TYPE_ID = "_map_EnvReferenceLocationMetadata";
	
	public String typeId() {
      	return TYPE_ID;
	}
    
    public Object deltaId()
    {
    	return this;
    }
	
	/**
	 * Reports TYPE_ID when asked by this class or by its direct superclass. Any other invoker gets
	 * the superclass's answer.
	 */
	public String typeId(Class<?> invokerClass)
	{
		String id;
		if ((invokerClass == EnvReferenceLocationMetadata.class) || (invokerClass == EnvReferenceLocationMetadata.class.getSuperclass())) 
		{
      		id = TYPE_ID;
    	}
		else 
		{
	  		id = super.typeId(invokerClass);
		}
		return id;
	}
	
	/**
	 * Read directly by the equality, copy, validation and delta methods through the engine in
	 * Engine.instance.
	 */
	private EnvReferenceLocationId _referenceLocationId; 
	
		
	/** Set the <code>referenceLocationId</code> attribute of type <code>_map_EnvReferenceLocationId</code> */
	public void setReferenceLocationId(EnvReferenceLocationId _referenceLocationId)
	{
		this._referenceLocationId = _referenceLocationId;
	}
	
	/** Obtain the <code>referenceLocationId</code> attribute of type <code>_map_EnvReferenceLocationId</code> */
	public EnvReferenceLocationId getReferenceLocationId()
	{
		return this._referenceLocationId;
	}
	
	
	/**
	 * Uses only the superclass's hash, so referenceLocationId never affects it. Objects that
	 * differ only in that field hash alike, which stays consistent with equals.
	 */
	public int hashCode()
	{
		int code = 0;
		code += super.hashCode();
		
		return code;
	}
	
	public EnvReferenceLocationMetadata copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);
		if (!equals)
		{
			// The inherited attributes must match first. If they do but o is not an
			// EnvReferenceLocationMetadata, equals stays false.
			if (super.deepEquals(o, context)) 
			{
				if (o instanceof EnvReferenceLocationMetadata) 
				{
					EnvReferenceLocationMetadata that = (EnvReferenceLocationMetadata)o;
					equals = Engine.instance._referenceLocationId.deepEquals(this._referenceLocationId, that._referenceLocationId, context);
		
				}
			}
		}
		return equals;
	}
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// The first visit validates and stores the result. Later visits in the same context return
		// the stored result without validating again.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// Starts from the superclass's class-level error, then merges this class's attribute
		// errors into it under this type id.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		// Validation of the nested object is delegated to its attribute engine with the same
		// context and version.
		errors = AttributeEngine.add(errors, Engine.instance._referenceLocationId.validate(this._referenceLocationId, context, version));
		return errors;
	}
	
	public EnvReferenceLocationMetadata deepCopy(CopyContext context)
	{
		// Builds an empty instance and fills both the inherited fields and the added field into
		// it.
		EnvReferenceLocationMetadata copy = new EnvReferenceLocationMetadata();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(EnvReferenceLocationMetadata copy, CopyContext context)
	{
		// Inherited attributes are copied into the same copy object before the added field.
		super.deepCopyAttributes(copy, context);
		copy._referenceLocationId = (EnvReferenceLocationId) Engine.instance._referenceLocationId.deepCopy(this._referenceLocationId, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The pair (this, o) is the memo key, so the same comparison asked again within one
		// context returns the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// When the other side is null, only a null mismatch is recorded: left FALSE for this
			// object and right TRUE for the null argument.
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
				// Type ids are compared, not classes. For an argument of another type, the result
				// is only an id delta, with _map_EnvReferenceLocationMetadata on the left and the
				// other object's id on the right.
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
					EnvReferenceLocationMetadata that = (EnvReferenceLocationMetadata)o;
					List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
					// A null list means no attribute deltas, so null is returned and nothing is
					// cached for the pair.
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
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}				
		}
		return delta;
	}		
	
	protected List<AttributeDelta> deltaAttributes(EnvReferenceLocationMetadata that, DeltaContext context)
	{
		// Begins with the superclass's attribute deltas, so inherited differences come before the
		// referenceLocationId one in the result.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// This class's policy governs only referenceLocationId here. Without a policy, that
		// attribute is always compared with the default delta.
		ClassDeltaPolicy classPolicy = context.getPolicy(EnvReferenceLocationMetadata.TYPE_ID);
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocationId.delta(this._referenceLocationId, that._referenceLocationId, context));
		}
		else
		{
			// With a policy, referenceLocationId is compared only if the policy names it, using
			// the algorithm the policy assigns.
			if (classPolicy.containsAttribute(Attributes.referenceLocationId))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocationId);
				deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocationId.delta(this._referenceLocationId, that._referenceLocationId, algorithm, context));
			}
		}
		return deltas;
	}
	
	
	/**
	 * id and validityPeriod are listed alongside the added attribute, but only referenceLocationId
	 * gets an engine in this class.
	 */
	public enum Attributes implements Versioned
	{
		  /** <code>id</code> attribute */
 id,  /** <code>validityPeriod</code> attribute */
 validityPeriod,  /** <code>referenceLocationId</code> attribute of type <code>_map_EnvReferenceLocationId</code> */
 referenceLocationId;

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
	 * The class is supported in every version.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return true;			
	}
	
	public static class Engine extends Metadata.Engine
	{
		
		/**
		 * Shared singleton holding the engine for the added attribute. It is built for a class
		 * that is neither abstract nor final.
		 */
		public static final EnvReferenceLocationMetadata.Engine instance = new EnvReferenceLocationMetadata.Engine(EnvReferenceLocationMetadata.class, false, false);
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}
		
		/**
		 * Runs the Metadata engine setup first, then builds the referenceLocationId engine as a
		 * class-type engine around EnvReferenceLocationId's singleton engine, with empty
		 * contextual maps.
		 */
		protected void initialise()
		{
			super.initialise();
			
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			
			{
TypeEngine defaultEngine = new ClassTypeEngine(EnvReferenceLocationId.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
		_referenceLocationId = new AttributeEngine<Attributes>(Attributes.referenceLocationId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 
			}
	
		}
		
		
		public EnvReferenceLocationMetadata create()
		{
			return new EnvReferenceLocationMetadata();
		}
		
	   /**
	    * Set by initialise. It must be populated before any equality, copy, validation or delta
	    * call on the outer class.
	    */
	   public AttributeEngine<Attributes> _referenceLocationId; 
  
	}
}
