/*
 * Holds a nullable boolean isDefault plus two nested objects, a default Period and a
 * SpecialDayTimeTable, and implements the model framework's copy, equality, validation and delta
 * operations for them. The primitive flag is paired with _isDefaultNull so an unset value can be
 * told apart from false, and every operation passes or copies that flag along with the value. Each
 * attribute is handled by an AttributeEngine in the static Engine.instance singleton, built in its
 * initialise, and the nested objects are copied, compared and validated through engines wrapping
 * their own class engines. Validation and delta results are memoised in their contexts so shared
 * or cyclic graphs are walked once.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.SpecialDayTimeTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CdrApplicability
		implements ModelClass
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_env_rt_CdrApplicability";
	private boolean _isDefault;
	/**
	 * Starts true, so a new instance reports isDefault as undefined until setIsDefault is called.
	 */
	private boolean _isDefaultNull = true;
	private Period _defaultApplicability;
	private SpecialDayTimeTable _applicability;

	public String typeId()
	{
		return CdrApplicability.TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	public void setIsDefault(boolean _isDefault)
	{
		this._isDefault = _isDefault;
		// Setting a value clears the null flag, so the getter stops throwing.
		this._isDefaultNull = false;
	}

	public boolean getIsDefault()
	{
		// Reading an unset flag throws UndefinedPrimitiveFieldException rather than returning the
		// stored default false.
		if (this._isDefaultNull)
			throw new UndefinedPrimitiveFieldException("isDefault");
		return this._isDefault;
	}

	public void setIsDefaultNull()
	{
		// Only the flag changes; the old boolean stays in _isDefault, but the getter, equality and
		// delta code look at the flag first.
		this._isDefaultNull = true;
	}

	public boolean isIsDefaultNull()
	{
		return this._isDefaultNull;
	}

	public void setDefaultApplicability(Period _defaultApplicability)
	{
		this._defaultApplicability = _defaultApplicability;
	}

	public Period getDefaultApplicability()
	{
		return this._defaultApplicability;
	}

	public void setApplicability(SpecialDayTimeTable _applicability)
	{
		this._applicability = _applicability;
	}

	public SpecialDayTimeTable getApplicability()
	{
		return this._applicability;
	}

	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, which keeps the equals/hashCode contract whatever the
		// attribute values are.
		int code = 0;

		return code;
	}

	@Override
	public final boolean equals(Object o)
	{
		// Final so the path stays fixed: any ComplexModelObject is compared with deepEquals in a
		// fresh IEM context, and anything else, including null, is unequal.
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));

		return false;
	}

	/**
	 * Version used by the overloads that take no version argument.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		// Validates in the default validation context under the given role; this ValidationContext
		// is the iem.validation type imported above.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}

	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public CdrApplicability copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);

		// There is no inherited comparison here; all three attributes must match, checked in order
		// and stopping at the first mismatch, and isDefault passes both value and null flag for
		// each side.
		if (!equals && o instanceof CdrApplicability)
		{
			CdrApplicability that = (CdrApplicability) o;
			equals =
					Engine.instance._isDefault.deepEquals(this._isDefault, this._isDefaultNull, that._isDefault,
							that._isDefaultNull, context)
							&& Engine.instance._defaultApplicability.deepEquals(this._defaultApplicability,
									that._defaultApplicability, context)
							&& Engine.instance._applicability.deepEquals(this._applicability, that._applicability,
									context);
		}

		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// A revisited object returns its recorded result; marking happens before validateClass so
		// a cycle back here stops instead of recursing.
		if (context.wasVisited(this))
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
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
		ClassTypeValidationError error = null;

		// isSupportedBy in this class returns true for every version, so this error is built only
		// when an override answers false.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		// The version error, if any, is merged with the attribute errors under this class's type
		// id; the two nulls add no element-level or extra errors.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;

		// errors starts null and each add returns the list to keep; attributes are validated in
		// declaration order.
		errors =
				AttributeEngine.add(errors, Engine.instance._isDefault.validate(this._isDefault, this._isDefaultNull,
						context, version));

		errors =
				AttributeEngine.add(errors, Engine.instance._defaultApplicability.validate(this._defaultApplicability,
						context, version));

		errors =
				AttributeEngine.add(errors, Engine.instance._applicability.validate(this._applicability, context,
						version));

		return errors;
	}

	public CdrApplicability deepCopy(CopyContext context)
	{
		CdrApplicability copy = new CdrApplicability();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(CdrApplicability copy, CopyContext context)
	{
		// Value and null flag are copied as they are, so an unset isDefault stays unset in the
		// copy.
		copy._isDefault = this._isDefault;
		copy._isDefaultNull = this._isDefaultNull;

		// Nested objects go through their attribute engines with the same copy context.
		copy._defaultApplicability =
				(Period) Engine.instance._defaultApplicability.deepCopy(this._defaultApplicability, context);

		copy._applicability =
				(SpecialDayTimeTable) Engine.instance._applicability.deepCopy(this._applicability, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The pair of this and o is the memo key, so comparing the same two objects again returns
		// the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);

		if (context.wasVisited(identityPair))
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		else
		{
			context.setVisited(identityPair);

			if (o == null)
			{
				// A null argument gives a delta whose null flag goes from false on this side to
				// true on the other.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(o.typeId()))
			{
				// Different type ids give a delta carrying only the two ids; no attribute is
				// compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				List<AttributeDelta> attributeDeltaList = deltaAttributes((CdrApplicability) o, context);

				// A null list means no attribute differed, so the method returns null and nothing
				// is stored.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(CdrApplicability that, DeltaContext context)
	{
		// Starts null because this class has no inherited attributes to collect first.
		List<AttributeDelta> deltas = null;

		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

		if (classPolicy == null)
		{
			// An unset side is passed as a null Boolean, so it is compared as absent rather than
			// as false.
			deltas =
					AttributeEngine.add(deltas,
							Engine.instance._isDefault.delta(this._isDefaultNull ? null : this._isDefault,
									that._isDefaultNull ? null : that._isDefault, context));

			deltas =
					AttributeEngine.add(deltas,
							Engine.instance._defaultApplicability.delta(this._defaultApplicability,
									that._defaultApplicability, context));

			deltas =
					AttributeEngine.add(deltas, Engine.instance._applicability.delta(this._applicability,
							that._applicability, context));
		}
		else
		{
			// With a policy, each attribute is compared only if the policy lists it, using the
			// algorithm given for that attribute; unlisted attributes add no delta.
			if (classPolicy.containsAttribute(Attributes.isDefault))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isDefault);

				deltas =
						AttributeEngine.add(deltas,
								Engine.instance._isDefault.delta(this._isDefaultNull ? null : this._isDefault,
										that._isDefaultNull ? null : that._isDefault, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.defaultApplicability))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.defaultApplicability);

				deltas =
						AttributeEngine.add(deltas,
								Engine.instance._defaultApplicability.delta(this._defaultApplicability,
										that._defaultApplicability, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.applicability))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);

				deltas =
						AttributeEngine.add(deltas, Engine.instance._applicability.delta(this._applicability,
								that._applicability, algorithm, context));
			}
		}

		return deltas;
	}

	public static enum Attributes implements Versioned
	{
		/**
		 * Each constant names one attribute and is the key passed to the delta policy.
		 */
		isDefault, defaultApplicability, applicability;

		public boolean isSupportedBy(NMVersion version)
		{
			// Every attribute is accepted in every version.
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static class Engine
			extends ClassEngine
	{
		/**
		 * Shared engine that every instance method reaches through Engine.instance.
		 */
		public static final CdrApplicability.Engine instance =
				new CdrApplicability.Engine(CdrApplicability.class, false, false);

		public AttributeEngine<CdrApplicability.Attributes> _isDefault;

		public AttributeEngine<CdrApplicability.Attributes> _defaultApplicability;

		public AttributeEngine<CdrApplicability.Attributes> _applicability;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			// affectingContexts is one set shared by all three attribute engines, while each
			// engine gets its own fresh maps.
			super.initialise();
			// The engine-package ValidationContext is spelled out because the simple name already
			// refers to the iem.validation import.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

			TypeEngine defaultEngine = new BooleanTypeEngine();
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
					new HashMap<>();
			_isDefault =
					new AttributeEngine<>(CdrApplicability.Attributes.isDefault, true, defaultEngine,
							contextualEngines, contextualOptionality, affectingContexts);

			// Nested attributes wrap the nested class's own engine singleton, so copying,
			// comparing and validating them hand off to Period and SpecialDayTimeTable.
			defaultEngine = new ClassTypeEngine(Period.Engine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_defaultApplicability =
					new AttributeEngine<>(CdrApplicability.Attributes.defaultApplicability, true, defaultEngine,
							contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ClassTypeEngine(SpecialDayTimeTable.Engine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();

			_applicability =
					new AttributeEngine<>(CdrApplicability.Attributes.applicability, true, defaultEngine,
							contextualEngines, contextualOptionality, affectingContexts);
		}

		public CdrApplicability create()
		{
			// Returns an instance with isDefault unset and both nested objects null.
			return new CdrApplicability();
		}
	}
}
