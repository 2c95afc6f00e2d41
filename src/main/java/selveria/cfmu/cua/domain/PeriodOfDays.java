/*
 * Holds a start and an end Date and carries out equality, validation, deep copy and delta
 * computation for them. All of these pass each attribute to the AttributeEngine fields of the
 * shared PeriodOfDays.Engine.instance, which initialise builds with a class engine over Date's
 * engine for both attributes. Short overloads supply an IEM-typed context and, for validation,
 * CURRENT_VERSION before calling the context-taking methods. Validation keys its visit record on
 * the object and delta on the object pair, so results found once in a context are reused.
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
 * Model definition for class PeriodOfDays, with a start and an end date.
 * </p>
 */
public class PeriodOfDays implements ModelClass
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

	public void setStart(Date start)
	{
		this._start = start;
	}

	public Date getStart()
	{
		return _start;
	}

	public void setEnd(Date end)
	{
		this._end = end;
	}

	public Date getEnd()
	{
		return _end;
	}

	/**
	 * Each instance hashes to 0, so deep-equal objects always share a hash code, even when their
	 * mutable dates change after insertion into a hash set.
	 */
	@Override public int hashCode()
	{
		int code = 0;
		return code;
	}

	/**
	 * Anything that is not a ComplexModelObject, null included, is unequal; the comparison runs in
	 * a new IEM EqualsContext each time.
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
	 * Version 24.0.0, used when validate is called without a version.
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

	@Override public PeriodOfDays copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * The same object is equal at once; otherwise only another PeriodOfDays can match, and end is
	 * checked only after start matches under the engines' deepEquals.
	 */
	public boolean deepEquals(ComplexModelObject that, EqualsContext context)
	{
		boolean equals = (this == that);
		if (!equals)
		{
			if (that instanceof PeriodOfDays)
			{
				PeriodOfDays other = (PeriodOfDays) that;
				equals = (PeriodOfDays.Engine.instance._start.deepEquals(_start, other._start, context) && PeriodOfDays.Engine.instance._end.deepEquals(_end, other._end, context));
			}
		}
		return equals;
	}

	@Override public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// A PeriodOfDays already visited in this context returns its stored result, so each object
		// in a graph is validated once.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Recording the visit first makes a re-entrant visit during validateClass hit the
			// cached branch instead of recursing again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// isSupportedBy is true for every version, so no unsupported-version error arises in this
		// class.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		// Element and named errors are always null here; the result is built from the type id, the
		// version error and the attribute error list.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// AttributeEngine.add receives the null-started list and each result in turn, start then
		// end.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, PeriodOfDays.Engine.instance._start.validate(_start, context, version));
		errors = AttributeEngine.add(errors, PeriodOfDays.Engine.instance._end.validate(_end, context, version));
		return errors;
	}

	@Override public PeriodOfDays deepCopy(CopyContext context)
	{
		// Each field of the copy is produced by its attribute engine's deepCopy through the shared
		// CopyContext rather than assigned directly.
		PeriodOfDays copy = new PeriodOfDays();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(PeriodOfDays copy, CopyContext context)
	{
		copy._start = (Date) PeriodOfDays.Engine.instance._start.deepCopy(_start, context);
		copy._end = (Date) PeriodOfDays.Engine.instance._end.deepCopy(_end, context);
	}

	@Override public ClassTypeDelta delta(ModelObject anotherInstance, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// This object paired with the other is the visit key, so repeating the same comparison in
		// one context reuses the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, anotherInstance);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// Against null the delta records only a null flag, false on this side and true on the
			// other.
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
				// When type ids differ the delta holds just the two ids; attributes are not
				// compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(anotherInstance.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// With matching ids the other object is cast and compared per attribute; a null
				// list means no difference and the delta stays null. For example, different starts
				// with equal ends give an array of one start delta.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((PeriodOfDays) anotherInstance, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Null deltas are not stored, so for identical pairs nothing is recorded and null
			// comes back.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(PeriodOfDays that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		// With no policy for this type both dates are compared using default algorithms; a policy
		// restricts comparison to the attributes it lists, using its algorithm for each. A policy
		// naming only start ignores changes to end.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, PeriodOfDays.Engine.instance._start.delta(_start, that._start, context));
			deltas = AttributeEngine.add(deltas, PeriodOfDays.Engine.instance._end.delta(_end, that._end, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.start))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.start);
				deltas = AttributeEngine.add(deltas, PeriodOfDays.Engine.instance._start.delta(_start, that._start, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.end))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.end);
				deltas = AttributeEngine.add(deltas, PeriodOfDays.Engine.instance._end.delta(_end, that._end, algorithm, context));
			}
		}
		return deltas;
	}

	public static class Engine extends ClassEngine
	{
		/**
		 * Single engine that every PeriodOfDays uses; its _start and _end fields serve all
		 * attribute operations of the outer class.
		 */
		public static final Engine instance = new Engine(PeriodOfDays.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * Each attribute gets a ClassTypeEngine over Date's engine and empty contextual maps, so
		 * no validation context overrides the engine or presence; the affectingContexts set is one
		 * object shared by both.
		 */
		@Override protected void initialise()
		{
			super.initialise();
			// Attributes.start
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_start = new AttributeEngine<Attributes>(Attributes.start, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// Attributes.end
			TypeEngine defaultEngine_ = new ClassTypeEngine(Date.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_ = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_ = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_end = new AttributeEngine<Attributes>(Attributes.end, false, defaultEngine_, contextualEngines_, contextualOptionality_, affectingContexts);
		}

		@Override public PeriodOfDays create()
		{
			return new PeriodOfDays();
		}

		/**
		 * Null until initialise runs; the outer class calls them without checking.
		 */
		public AttributeEngine<Attributes> _start;
		public AttributeEngine<Attributes> _end;
	}

	/**
	 * Both attributes report support for every version.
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
	 * Only the setters and deepCopyAttributes write these; every operation reaches them through
	 * the matching attribute engine.
	 */
	private Date _start;
	private Date _end;
	/**
	 * Type id used in validation results and type-id deltas, and as the key for this class's delta
	 * policy.
	 */
	public static final String TYPE_ID = "_PeriodOfDays";
	private static final long serialVersionUID = 1L;
}
