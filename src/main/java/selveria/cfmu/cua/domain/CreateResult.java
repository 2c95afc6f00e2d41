/*
 * Represents the outcome of a create request: a CreateStatus held by the Result superclass, a
 * backend input message, and the newly created reply object. A shared Engine singleton holds one
 * attribute engine per attribute. Equality, validation, copying and delta computation each let the
 * superclass handle its part first, then pass every attribute through its engine. Validation and
 * delta record each visited object or object pair in the context they are given, so repeated or
 * cyclic references are processed once and later hits reuse the stored result.
 */
package selveria.cfmu.cua.domain;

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

/**
 * R fixes the concrete Reply subtype carried as the fresh object, so getFreshObject returns it
 * without a cast at call sites.
 */
public class CreateResult<R extends Reply>
        extends Result<CreateStatus> {

	private static final long serialVersionUID = 1;

	public static final String TYPE_ID = "_CreateResult";
	public String typeId()
	{
		return CreateResult.TYPE_ID;
	}
	public Object deltaId()
	{
		return this;
	}

	/**
	 * Returns this type's id when the invoker is CreateResult itself or its direct superclass; any
	 * other invoker class is resolved by the superclass.
	 */
	public String typeId(Class<?> invokerClass)
	{
		if (invokerClass == CreateResult.class ||
				invokerClass == CreateResult.class.getSuperclass())
			return TYPE_ID;
		return super.typeId(invokerClass);
	}

	// --- attributes ---
	public enum Attributes 
	implements Versioned
	{
		/**
		 * Attribute keys used by the engines and by delta policies; each key reports support for
		 * every model version.
		 */
		status,
		backendInvalidInput, 
		freshObject;
        public boolean isSupportedBy(NMVersion aVersion) { return true;} 
	}

	public boolean isSupportedBy(NMVersion aVersion) {return true;}

	public static class Engine 
	extends Result.Engine 
	{
		/**
		 * Singleton describing this class, built as neither abstract nor final; every instance
		 * method below reads its attribute engines from this one object.
		 */
		public static final Engine instance = new Engine(CreateResult.class, false, false);

		protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal)
		{
			super(clazz, isAbstract, isFinal);
		}

		protected void initialise()
		{
			// Superclass setup runs first. Then one attribute engine is built per attribute
			// declared here; both share an empty context set and register no context-specific
			// engine or optionality, so only the default type engine is configured.
			super.initialise();
			final HashSet<ValidationContext> ALL_CONTEXTS = new HashSet<ValidationContext>();
			TypeEngine defaultEngine0 = null;
			Map<ValidationContext, TypeEngine> contextualEngines0 = null;
			defaultEngine0 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines0 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality0 = new HashMap<ValidationContext, AttributePresence>();        
			_backendInvalidInput = new AttributeEngine<Attributes>(Attributes.backendInvalidInput, true,
					defaultEngine0, contextualEngines0, contextualOptionality0, ALL_CONTEXTS);
			TypeEngine defaultEngine1 = null;
			Map<ValidationContext, TypeEngine> contextualEngines1 = null;
			// The fresh object is described by a class type engine that wraps Reply's engine
			// instance.
			defaultEngine1 = new ClassTypeEngine(Reply.Engine.instance);
			contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();        
			_freshObject = new AttributeEngine<Attributes>(Attributes.freshObject, true,
					defaultEngine1, contextualEngines1, contextualOptionality1, ALL_CONTEXTS);
		}

		/**
		 * Returns an instance with R bound to Reply, since the engine cannot know which reply
		 * subtype a caller wants.
		 */
		public CreateResult create() { return new CreateResult<Reply>();}

		/**
		 * Assigned only in initialise, so it stays null until the engine has been initialised.
		 */
		public AttributeEngine<Attributes> _backendInvalidInput;
		
		public AttributeEngine<Attributes> _freshObject;
		
	}

	// --- attributes ---

	private String _backendInvalidInput;
	
	private R _freshObject;

	// --- getters/setters ---

	public void setBackendInvalidInput(String aBackendInvalidInput) {
		_backendInvalidInput = aBackendInvalidInput;
	}
	public String getBackendInvalidInput() { return _backendInvalidInput; }

	public void setFreshObject(R aFreshObject) {
		_freshObject = aFreshObject;
	}
	public R getFreshObject() { return _freshObject;}

	public int hashCode()
	{
		// Only the superclass hash is used, so the two attributes declared here never change the
		// value; objects that differ only in them hash alike.
		int hashCode = super.hashCode();
		return hashCode;
	}

	public CreateResult<R> copy()
	{
		// Each call starts a fresh IEM copy context, so no copy state is shared with other copies.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		if (this == o) return true;
		// The superclass comparison runs first and short-circuits; attributes are compared only
		// when it succeeds and the other object is a CreateResult, each through its engine with
		// the same context.
		if (super.deepEquals(o, context) && o instanceof CreateResult)
		{
			CreateResult that = (CreateResult)o;
			return (Engine.instance._backendInvalidInput.deepEquals(this._backendInvalidInput, that._backendInvalidInput, context))
				&& (Engine.instance._freshObject.deepEquals(this._freshObject, that._freshObject, context));
		}
		return false;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// A context that has already seen this object returns the stored outcome instead of
		// validating again.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// Marking the object visited before validating means a reference cycle back to it
			// stops at the check above rather than recursing without end.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) 
	{
		// Superclass errors are merged with this class's attribute errors under this type id; no
		// element-level or named error collections exist here, so those are passed as null.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String [] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		// The list starts as null, and each attribute's outcome is folded in through
		// AttributeEngine.add in declaration order.
		errors = AttributeEngine.add(errors, Engine.instance._backendInvalidInput.validate(_backendInvalidInput, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._freshObject.validate(_freshObject, context, version));
		return errors; 
	}

	public CreateResult<R> deepCopy(CopyContext context)
	{
		// A new instance is filled attribute by attribute, so the copy carries the same R type
		// argument as the source.
		CreateResult<R> copy = new CreateResult<R>();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(CreateResult aCopy, CopyContext context)
	{
		// Superclass attributes are copied first, then each attribute here is copied by its engine
		// using the shared context; the casts restore the field types.
		super.deepCopyAttributes(aCopy, context);
		aCopy._backendInvalidInput = (String)Engine.instance._backendInvalidInput.deepCopy(this._backendInvalidInput, context);
		aCopy._freshObject = (R)Engine.instance._freshObject.deepCopy(this._freshObject, context);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public ClassTypeDelta delta(ModelObject aTarget, final DeltaContext context)
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, aTarget);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// A null target yields only a null delta, left false and right true, meaning this side
			// is present and the target is absent.
			if (aTarget == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(aTarget.typeId()))
			{
				// When type ids differ, only the type id change is recorded (for a Date target,
				// left "_CreateResult" and right "_Date") and attributes are not compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(aTarget.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// For the same type, attribute deltas are gathered; a null list leaves the delta
				// null, meaning no difference.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((CreateResult)aTarget, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored, so a pair with no difference keeps no details in
			// the context.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(CreateResult aTarget, final DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		// Superclass deltas come first, then the policy registered under this type id decides
		// which attributes here are compared.
		deltas = super.deltaAttributes(aTarget, context);
	    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
	    // Without a policy, both attributes are compared with the engines' default algorithm.
	    if (classPolicy == null)
	    {
		    deltas = AttributeEngine.add(deltas, Engine.instance._backendInvalidInput.delta(_backendInvalidInput, aTarget._backendInvalidInput, context)); 
		    deltas = AttributeEngine.add(deltas, Engine.instance._freshObject.delta(_freshObject, aTarget._freshObject, context)); 
	    }
	    else // policy case
	    {
	        // With a policy, only the attributes it names are compared, each with the algorithm it
	        // assigns; an attribute the policy omits contributes no delta even if it changed.
	        if (classPolicy.containsAttribute(Attributes.backendInvalidInput))
	        {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.backendInvalidInput);
	            deltas = AttributeEngine.add(deltas, Engine.instance._backendInvalidInput.delta(_backendInvalidInput, aTarget._backendInvalidInput, algorithm, context)); 
	        }
	        if (classPolicy.containsAttribute(Attributes.freshObject))
	        {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.freshObject);
	            deltas = AttributeEngine.add(deltas, Engine.instance._freshObject.delta(_freshObject, aTarget._freshObject, algorithm, context)); 
	        }
	    }
	    return deltas;
	}

}
