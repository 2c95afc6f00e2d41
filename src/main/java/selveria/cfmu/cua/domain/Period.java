/*
 * Holds a start and an end DateTime and runs the model-object protocol over them: equality,
 * validation, deep copy and delta computation. Each operation hands off attribute by attribute to
 * the AttributeEngine fields of the shared Period.Engine.instance, whose initialise gives each
 * attribute a class engine built over DateTime's engine. The short overloads build an IEM-typed
 * context and, for validation, use CURRENT_VERSION, then call the context-taking versions.
 * Validation and delta record each object or object pair in their context, so a revisit returns
 * the stored result instead of working it out again.
 */
package selveria.cfmu.cua.domain;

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

/**
 * <p>
 * Model definition for class Period, with a start and an end date-time.
 * </p>
 */
public class Period implements ModelClass
{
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
		return typeId();
	}

	public void setStart(DateTime start)
	{
		this._start = start;
	}

	public DateTime getStart()
	{
		return _start;
	}

	public void setEnd(DateTime end)
	{
		this._end = end;
	}

	public DateTime getEnd()
	{
		return _end;
	}

	/**
	 * Every Period hashes to 0, so any two objects that equals finds deep-equal share a hash code,
	 * even after a mutable start or end changes while the object sits in a hash-based collection.
	 */
	@Override public int hashCode()
	{
		int code = 0;
		return code;
	}

	/**
	 * Only a ComplexModelObject can compare equal; anything else, including null, gives false.
	 * Each call uses a fresh IEM EqualsContext.
	 */
	@Override public final boolean equals(Object o)
	{
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Version 24.0.0, the default used when validate is called without a version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	@Override public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	@Override public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	@Override public final ClassTypeDelta delta(ModelObject anotherInstance)
	{
		return delta(anotherInstance, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override public Period copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Identity gives true at once; otherwise the other object must be a Period and both attributes
	 * must match under the engines' deepEquals, with end compared only when start already matches.
	 */
	public boolean deepEquals(ComplexModelObject that, EqualsContext context)
	{
		boolean equals = (this == that);
		if (!equals)
		{
			if (that instanceof Period)
			{
				Period other = (Period) that;
				equals = (Period.Engine.instance._start.deepEquals(_start, other._start, context) && Period.Engine.instance._end.deepEquals(_end, other._end, context));
			}
		}
		return equals;
	}

	@Override public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// The context remembers objects already validated, so a Period reached twice in one object
		// graph is checked once and the stored result is handed back.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marking the object visited before validating means a re-entrant visit during
			// validateClass takes the cached branch instead of recursing again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// isSupportedBy returns true for every version, so in this class the class-level error
		// stays null.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		// No element or named validation errors are produced, so only the type id, the version
		// error and the attribute errors reach ClassTypeEngine.add.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// The list starts as null and AttributeEngine.add receives the running list with each
		// attribute's result, start first, then end.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Period.Engine.instance._start.validate(_start, context, version));
		errors = AttributeEngine.add(errors, Period.Engine.instance._end.validate(_end, context, version));
		return errors;
	}

	@Override public Period deepCopy(CopyContext context)
	{
		// The copy's fields come from each attribute engine's deepCopy with the same CopyContext,
		// not from direct assignment of this object's references.
		Period copy = new Period();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(Period copy, CopyContext context)
	{
		copy._start = (DateTime) Period.Engine.instance._start.deepCopy(_start, context);
		copy._end = (DateTime) Period.Engine.instance._end.deepCopy(_end, context);
	}

	@Override public ClassTypeDelta delta(ModelObject anotherInstance, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The pair of this and the other object is the visit key, so comparing the same two
		// objects twice within one context reuses the first result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, anotherInstance);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// A null other object yields a delta whose null flag goes from false on this side to
			// true on the other.
			if (anotherInstance == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(anotherInstance.typeId()))
			{
				// Differing type ids yield a delta carrying both ids, and no attributes are
				// compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(anotherInstance.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Type ids match here, so the cast is made and attributes are compared; a null
				// list means nothing differed and the whole delta stays null. For example, equal
				// starts with different ends give a one-element array holding the end delta.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((Period) anotherInstance, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored; for an identical pair nothing is recorded and null
			// is returned.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(Period that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		// Without a policy for this type, both attributes are compared with their default
		// algorithms; with one, only the attributes it lists are compared, each with the algorithm
		// it names. A policy listing only end ignores any difference in start.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Period.Engine.instance._start.delta(_start, that._start, context));
			deltas = AttributeEngine.add(deltas, Period.Engine.instance._end.delta(_end, that._end, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.start))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.start);
				deltas = AttributeEngine.add(deltas, Period.Engine.instance._start.delta(_start, that._start, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.end))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.end);
				deltas = AttributeEngine.add(deltas, Period.Engine.instance._end.delta(_end, that._end, algorithm, context));
			}
		}
		return deltas;
	}

	public static class Engine extends ClassEngine
	{
		/**
		 * Single engine shared by every Period; its _start and _end fields are the ones the outer
		 * class calls for each attribute operation.
		 */
		public static final Engine instance = new Engine(Period.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * Both attributes get a ClassTypeEngine over DateTime's engine and empty context maps, so
		 * no validation context swaps their engine or presence rule; one affectingContexts set is
		 * shared by both attribute engines.
		 */
		@Override protected void initialise()
		{
			super.initialise();
			// Attributes.start
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_start = new AttributeEngine<Attributes>(Attributes.start, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// Attributes.end
			TypeEngine defaultEngine_ = new ClassTypeEngine(DateTime.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_ = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_ = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_end = new AttributeEngine<Attributes>(Attributes.end, false, defaultEngine_, contextualEngines_, contextualOptionality_, affectingContexts);
		}

		@Override public Period create()
		{
			return new Period();
		}

		/**
		 * Null until initialise runs; the outer class calls them without null checks.
		 */
		public AttributeEngine<Attributes> _start;
		public AttributeEngine<Attributes> _end;
	}

	/**
	 * isSupportedBy accepts every version for both attributes.
	 */
	public enum Attributes implements Versioned
	{
		start,
		end;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	/**
	 * Written only by the setters and deepCopyAttributes; every operation reads them through the
	 * matching attribute engine.
	 */
	private DateTime _start;
	private DateTime _end;
	/**
	 * Names this class in validation results and type-id deltas, and is the key for looking up a
	 * ClassDeltaPolicy.
	 */
	public static final String TYPE_ID = "_Period";
	private static final long serialVersionUID = 1L;
}
