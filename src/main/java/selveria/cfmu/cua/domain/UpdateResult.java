/*
 * A Result with an UpdateStatus, generic over a Reply type R, that adds two attributes: a backend
 * invalid-input string and a reply object R. Copy, equality, validation and delta each run in two
 * layers. The Result superclass handles its own part first, then the AttributeEngine fields of the
 * Engine singleton handle the two attributes here. Those engine fields are assigned only in
 * Engine.initialise, so every attribute operation here needs that method to have run first.
 * Validation and delta results are cached in their contexts, keyed by this object or the (this,
 * other) pair.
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

public class UpdateResult <R extends Reply> extends Result<UpdateStatus>
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_UpdateResult";

	/**
	 * Free text handled as a string by its attribute engine for copying, comparison and
	 * validation.
	 */
	private String _backendInvalidInput;

	/**
	 * Handled through a class engine built on Reply.Engine, so copying and comparison work at the
	 * Reply level whatever R is.
	 */
	private R _freshObject;

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}
	
	public String typeId(Class<?> invokerClass)
	{
		// When the caller is UpdateResult or its direct superclass Result, this answers
		// "_UpdateResult", so Result's own code reports this type. Other invoker classes go to the
		// superclass.
		return invokerClass == UpdateResult.class || invokerClass == UpdateResult.class.getSuperclass() ? UpdateResult.TYPE_ID : super.typeId(invokerClass);
	}

	public static enum Attributes implements Versioned
	{
		/**
		 * status is not a field of this class; only backendInvalidInput and freshObject are looked
		 * up in the delta policy below.
		 */
		status, backendInvalidInput, freshObject;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public void setBackendInvalidInput(String _backendInvalidInput)
	{
		this._backendInvalidInput = _backendInvalidInput;
	}

	public String getBackendInvalidInput()
	{
		return _backendInvalidInput;
	}

	public void setFreshObject(R _freshObject)
	{
		// Stores the given reference as is; copying happens only in deepCopyAttributes.
		this._freshObject = _freshObject;
	}

	public R getFreshObject()
	{
		return _freshObject;
	}

	public int hashCode()
	{
		// The two fields of this class do not feed the hash; only the superclass value is used.
		int code = super.hashCode();
		return code;
	}

	public UpdateResult<R> copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Identity returns true at once. Otherwise the superclass comparison must pass, o must be an
	 * UpdateResult, and both attributes must match through their engines, with the same context
	 * passed down.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);
		if(!equals)
		{
			if(super.deepEquals(o, context))
			{
				if(o instanceof UpdateResult)
				{
					UpdateResult that = (UpdateResult)o;
					// && short-circuits, so freshObject is compared only when the invalid-input
					// strings already match.
					equals = (Engine.instance._backendInvalidInput).deepEquals(this._backendInvalidInput, that._backendInvalidInput, context) &&
							 (Engine.instance._freshObject).deepEquals(this._freshObject, that._freshObject, context);
				}
			}
		}
		return equals;
	}

	/**
	 * The first call per object computes and stores the error, which may be null. Later calls in
	 * the same context reuse it, which also stops cycles through freshObject from recursing.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		if(context.wasVisited(this))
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

	/**
	 * Merges the superclass error with both attribute errors under this type id. It adds no
	 * element errors and no extra validation errors.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		// AttributeEngine.add starts from a null list and accumulates, so errors stays null when
		// neither attribute reports a problem.
		errors = AttributeEngine.add(errors, (Engine.instance._backendInvalidInput).validate(this._backendInvalidInput, context, version));
		errors = AttributeEngine.add(errors, (Engine.instance._freshObject).validate(this._freshObject, context, version));
		return errors;
	}

	public UpdateResult<R> deepCopy(CopyContext context)
	{
		UpdateResult<R> copy = new UpdateResult<R>();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * The parameter is a raw UpdateResult, so the generic field can be assigned without a type
	 * check.
	 */
	protected void deepCopyAttributes(UpdateResult copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
		copy._backendInvalidInput = (String)(Engine.instance._backendInvalidInput).deepCopy(this._backendInvalidInput, context);
		// The engine's copy comes back untyped; the cast to R is unchecked and is not verified at
		// run time.
		copy._freshObject = (R)(Engine.instance._freshObject).deepCopy(this._freshObject, context);
	}

	/**
	 * Compares type first. Only when both ids are "_UpdateResult" are the attributes compared, and
	 * a ClassTypeDelta is built only if that list is non-null. Only non-null results are cached.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if(context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			if(o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if(!typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Safe to cast as far as the type id goes, because the branch above has already
				// matched the ids.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((UpdateResult)o, context);
				if(attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if(delta != null) context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	/**
	 * Starts from the superclass deltas. With no policy registered for this type id, both
	 * attributes are compared with their default algorithms. With a policy, only the attributes it
	 * lists are compared, each with the algorithm it supplies. For example, a policy naming only
	 * freshObject leaves any difference in backendInvalidInput out of the result.
	 */
	protected List<AttributeDelta> deltaAttributes(UpdateResult that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if(classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, (Engine.instance._backendInvalidInput).delta(this._backendInvalidInput, that._backendInvalidInput, context));
			deltas = AttributeEngine.add(deltas, (Engine.instance._freshObject).delta(this._freshObject, that._freshObject, context));
		}
		else
		{
			if(classPolicy.containsAttribute(Attributes.backendInvalidInput))
			{
				TypeDeltaAlgorithm algorithm  = classPolicy.getTypeDeltaAlgorithm(Attributes.backendInvalidInput);
				deltas = AttributeEngine.add(deltas, (Engine.instance._backendInvalidInput).delta(this._backendInvalidInput, that._backendInvalidInput, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.freshObject))
			{
				TypeDeltaAlgorithm algorithm  = classPolicy.getTypeDeltaAlgorithm(Attributes.freshObject);
				deltas = AttributeEngine.add(deltas, (Engine.instance._freshObject).delta(this._freshObject, that._freshObject, algorithm, context));
			}
		}
		return deltas;
	}

	public static class Engine extends Result.Engine
	{
		public static final Engine instance = new Engine(UpdateResult.class, false, false);

		public AttributeEngine<Attributes> _backendInvalidInput;

		public AttributeEngine<Attributes> _freshObject;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		/**
		 * Builds one AttributeEngine per attribute. A default string engine serves
		 * backendInvalidInput and a class engine over Reply serves freshObject. The contextual
		 * engine and optionality maps are left empty, so every validation context falls back to
		 * the defaults.
		 */
		@Override
		protected void initialise()
		{
			super.initialise();
			// One set shared by both attribute engines.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_backendInvalidInput = new AttributeEngine<Attributes>(Attributes.backendInvalidInput, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// Built on Reply.Engine.instance, so that singleton must already exist when this runs.
			TypeEngine defaultEngine1 = new ClassTypeEngine(Reply.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
			_freshObject = new AttributeEngine<Attributes>(Attributes.freshObject, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
		}

		/**
		 * Returns a raw UpdateResult; the framework fills its attributes after creation.
		 */
		public UpdateResult create()
		{
			return new UpdateResult();
		}
	}
}
