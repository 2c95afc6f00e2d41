/*
 * Holds a shared-area identifier string on top of the inherited area attributes. Deep copy, deep
 * equality, validation and delta computation each handle the superclass part first, then pass
 * _sharedAreaId through the attribute engine kept in the nested Engine singleton. Validation and
 * delta store their results in the given context, keyed by this object or by an identity pair, so
 * a repeat or cyclic visit gets the stored result back instead of recomputing.
 */
package selveria.cfmu.cua.config.editable.common2;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public final class SharedAreaReference extends AbstractArea

{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId and also used as the key when deltaAttributes looks up a class delta
	 * policy.
	 */
	public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_SharedAreaReference";

	

	private String _sharedAreaId;
	
	
	


	public String typeId()

	{
		return TYPE_ID;

	}

	/**
	 * The object itself serves as its delta identity.
	 */
	public Object deltaId()

	{
		return this;
	}
	
	

	public String typeId(Class<?> invokerClass)

	{
		// Calls from this class or its direct superclass get this class's id; any other invoker
		// class is resolved by the superclass.
		if (invokerClass == SharedAreaReference.class
				|| invokerClass == SharedAreaReference.class.getSuperclass())
		{
			return TYPE_ID;
		}
		else
		{
			return super.typeId(invokerClass);
		}
	}

	
	
	
	

	public void setSharedAreaId( String _sharedAreaId)

	{

		this._sharedAreaId = _sharedAreaId;

	}
	
	
	

	public String getSharedAreaId() { return _sharedAreaId; }

	



	
	
	


	
	/**
	 * Only the inherited hash is used, so _sharedAreaId never changes the hash code.
	 */
	public int hashCode()
	{
		int code = super.hashCode();
		

		return code;
	}
	
	
	/**
	 * Starts a fresh CopyContext for the IEM exchange model type on every call.
	 */
	public SharedAreaReference copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	
	
	

	
	
	
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		
		// The same instance is equal at once; otherwise the superclass must agree and o must be a
		// SharedAreaReference before sharedAreaId decides, and failing either leaves the result
		// false.
		boolean equals = (this == o);
		if (!equals && super.deepEquals(o, context)
				&& o instanceof SharedAreaReference)
		{
			SharedAreaReference that = (SharedAreaReference) o;
			

			equals =
					Engine.instance._sharedAreaId.deepEquals(_sharedAreaId, that._sharedAreaId, context);

		}
		return equals;
	}

	
	
	
	

	
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		
		ClassTypeValidationError error = null;
		// The object is marked visited before validateClass runs, so a cycle that reaches it again
		// does not recurse. A second visit returns the stored error, which can be null.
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
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		
		String [] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		// Merges the superclass error with the attribute errors; this class adds no element-level
		// or mapped errors, hence the two nulls.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// The list starts null and is replaced by whatever AttributeEngine.add returns for the
		// sharedAreaId result.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._sharedAreaId.validate(_sharedAreaId, context, version));
		
		
		return errors;
	}
	
	

	
	
	
	
	

	public SharedAreaReference deepCopy(CopyContext context)
	{
		// Superclass attributes are copied first, then sharedAreaId through the attribute engine
		// using the same context.
		SharedAreaReference copy = new SharedAreaReference();
		
		deepCopyAttributes(copy, context);
		
		return copy;
	}

	protected void deepCopyAttributes(SharedAreaReference copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
		
		
		copy._sharedAreaId = (String) Engine.instance._sharedAreaId.deepCopy(_sharedAreaId, context);
		
		
	}
	
	
	

	
	
	
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		
		// Keyed on the pair (this, o), so repeating the same comparison or meeting it again in a
		// cycle returns the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

		
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// A null counterpart is recorded only as a null delta: false on this side, true on the
			// other.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				
				delta.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();
				
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				
				delta.setTypeIdDelta(typeIdDelta);
				
			}
			else
			{
				List<AttributeDelta> attributeDeltaList = deltaAttributes((SharedAreaReference) o, context);
				// With no attribute differences the delta stays null, and a null result is not
				// stored as visited details.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta [] attributeDeltas = new AttributeDelta [attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			} 
			
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	

	
	
	protected List<AttributeDelta> deltaAttributes(SharedAreaReference that, DeltaContext context)
	{	
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
	
		// Look for a delta algorithm for the given type.
		
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		
		// Without a policy for TYPE_ID, sharedAreaId is compared with the engine's default
		// algorithm. With a policy, it is compared only if the policy names the attribute, using
		// that policy's algorithm; otherwise it is skipped.
		if (classPolicy == null)
		{	
			deltas = AttributeEngine.add(deltas, Engine.instance._sharedAreaId.delta(_sharedAreaId, that._sharedAreaId, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.sharedAreaId))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sharedAreaId);
				deltas = AttributeEngine.add(deltas, Engine.instance._sharedAreaId.delta(_sharedAreaId, that._sharedAreaId, algorithm, context));
			}
		}
		
		return deltas;
	}
	
	
	
	
	
	
	

	
	 
	
	
	

	
	public static final class Engine extends AbstractArea.Engine

	{

		
		
		/**
		 * The singleton engine, built with isAbstract false and isFinal true, that every instance
		 * method reaches through Engine.instance.
		 */
		public static final SharedAreaReference.Engine instance = new SharedAreaReference.Engine(SharedAreaReference.class, false, true);

		
		public AttributeEngine<Attributes>  _sharedAreaId;




		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) 
		{
			super(type, isAbstract, isFinal);
		}
		
		protected void initialise()
		{
			super.initialise();
			
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			
			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;

			
			// The string engine has no per-context overrides: the contextual engine and
			// optionality maps are left empty, as is the affecting-context set.
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			this._sharedAreaId = new AttributeEngine<Attributes>(Attributes.sharedAreaId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}
		
		
		

		/**
		 * Returns a new instance whose sharedAreaId is unset.
		 */
		public SharedAreaReference create()
		{
			return new SharedAreaReference();
		}
		

		

	}

	
	
	
	

	

	// ---- Public Enumerations ----

	

	
	
	
	
	public enum Attributes implements Versioned
	{
		/**
		 * Lists the inherited attribute names alongside sharedAreaId; isSupportedBy returns true
		 * for every version.
		 */
		id,
		description,
		customisable,
		customisationPath,
		useCases,
		
		title,
		sharedAreaId;

		
		
		public boolean isSupportedBy(NMVersion version)
		{
			 return true;
		}
	};



	
	
	
	
	/**
	 * The class is supported by every NMVersion.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		 return true;
	}
	
}
