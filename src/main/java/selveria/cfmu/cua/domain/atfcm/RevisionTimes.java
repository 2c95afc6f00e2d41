/*
 * Model object holding two optional integer attributes, tis and trs, each stored as a primitive
 * plus a null flag. Equality, validation, copying and delta calculation hand the per-attribute
 * work to the attribute engines of the shared Engine, which Engine.initialise builds from
 * TimeElapsedEngine typedefs. Validation and delta record each object or object pair as visited in
 * their context and reuse the stored result on a revisit, so cyclic graphs end. The overloads
 * without a context build a fresh IEM context and forward to the overloads that take one.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RevisionTimes implements ModelClass
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_RevisionTimes";

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	@Override
	public Object deltaId()
	{
		// The instance itself is its delta identity, so two distinct but equal objects still have
		// different delta identities.
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	// Attributes.

	private int _tis;

	/**
	 * Starts true, so a new object reports tis as unset until setTis runs; while the flag is true
	 * the int in _tis is ignored.
	 */
	private boolean _tisNull = true;

	public RevisionTimes()
	{
	}

	public void setTis(int tis)
	{
		_tis = tis;
		// Clearing the flag is what makes the stored value visible to getTis, deepEquals and the
		// delta code.
		_tisNull = false;
	}

	public int getTis()
	{
		// Throwing instead of returning the default 0 keeps an unset attribute distinct from a
		// real value of zero.
		if (_tisNull)
		{
			throw new UndefinedPrimitiveFieldException("tis");
		}
		return _tis;
	}

	public void setTisNull()
	{
		// Only the flag changes; the old number stays in _tis but is hidden from getTis and sent
		// to the delta code as null.
		_tisNull = true;
	}

	public boolean isTisNull()
	{
		return _tisNull;
	}

	private int _trs;

	private boolean _trsNull = true;

	public void setTrs(int trs)
	{
		_trs = trs;
		_trsNull = false;
	}

	public int getTrs()
	{
		if (_trsNull)
		{
			throw new UndefinedPrimitiveFieldException("trs");
		}
		return _trs;
	}

	public void setTrsNull()
	{
		_trsNull = true;
	}

	public boolean isTrsNull()
	{
		return _trsNull;
	}

	public enum Attributes implements Versioned
	{
		/**
		 * These constants are the keys that deltaAttributes uses to look up per-attribute delta
		 * policy entries.
		 */
		tis, trs;

		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}

	}

    @Override
    public int hashCode()
    {
    	// Every instance hashes to 0, so hashCode stays consistent with the value-based equals
    	// whatever the attribute values are.
    	int code = 0;
		return code;

    }


	@Override
	public final boolean equals(Object object)
	{
		// Anything that is not a ComplexModelObject is unequal; deepEquals then also requires
		// identity or a RevisionTimes.
		if (object instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM));
		}

		return false;

	}

	@Override
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Version used by the validate overloads that take no explicit version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject object)
	{
		return delta(object, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public RevisionTimes copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject object, EqualsContext context)
	{
		boolean equals = this == object;

		if (!equals && object instanceof RevisionTimes)
		{
			RevisionTimes that = (RevisionTimes) object;

			// Each comparison gets the value and its null flag from both sides; && stops at the
			// first attribute that differs.
			equals = (Engine.instance._tis.deepEquals(_tis, _tisNull, that._tis,
					that._tisNull, context))
					&& (Engine.instance._trs.deepEquals(_trs, _trsNull, that._trs,
					that._trsNull, context))
					;
		}

		return equals;

	}


	@Override
	public ClassTypeValidationError validate(ValidateContext context,
			NMVersion version)
	{
		ClassTypeValidationError error = null;

		// Avoid possible circularity issues.

		if (context.wasVisited(this))
		{
			// A revisited object gets the stored result back, which may be null when it had no
			// errors.
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marked visited before validateClass runs, so a nested reference back to this object
			// returns the stored details instead of recursing.
			context.setVisited(this);

			error = validateClass(context, version);

			context.setVisitedDetails(this, error);
		}

		return error;

	}

	protected ClassTypeValidationError validateClass(ValidateContext context,
			NMVersion version)
	{
		ClassTypeValidationError error = null;

		// isSupportedBy in this class returns true for every version, so here error stays null
		// unless a subclass overrides it.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();

			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
				context, version);

		// This class contributes no element-level or contextual errors, so both are passed to
		// ClassTypeEngine.add as null.
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		// The class validation error (if any) is returned from the add method.

		return ClassTypeEngine.add(typeId(), error,
				attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);

	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context,
			NMVersion version)
	{
		List<AttributeValidationError> errors = null;

		// The list starts as null and is passed through AttributeEngine.add once per attribute,
		// tis first and then trs.
		errors = AttributeEngine.add(errors, Engine.instance._tis.validate(
				_tis, _tisNull, context, version));

		errors = AttributeEngine.add(errors, Engine.instance._trs.validate(
				_trs, _trsNull, context, version));

		return errors;

	}


	@Override
	public RevisionTimes deepCopy(CopyContext context)
	{
		RevisionTimes copy = new RevisionTimes();

		deepCopyAttributes(copy, context);

		return copy;

	}


	protected void deepCopyAttributes(RevisionTimes copy, CopyContext context)
	{
		// Primitives and flags are copied as they are, so an unset attribute stays unset in the
		// copy.
		copy._tis = _tis;
		copy._tisNull = _tisNull;
		copy._trs = _trs;
		copy._trsNull = _trsNull;
	}


	@Override
	public ClassTypeDelta delta(ModelObject object, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		// The visited key is the left/right pair, so diffing the same object against a different
		// right-hand object is tracked separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<>(
				this, object);

		// Avoid possible circularity issues.

		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// A null right-hand object is reported only as a null delta, left false and right
			// true, with no attribute comparison.
			if (object == null)
			{
				// The right-hand object is null.

				delta = new ClassTypeDelta();

				// Set the null difference details.

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();

				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(object.typeId()))
			{
				// The left-hand object is of the correct type, but the
				// right-hand object is of a different type.

				delta = new ClassTypeDelta();

				// Set the type id delta.

				StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(object.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Both the left- and right-hand objects are non-null and of the
				// same type. Calculate the attribute deltas.

				List<AttributeDelta> attributeDeltaList = deltaAttributes(
						(RevisionTimes) object, context);

				// A null list leaves delta null, meaning no difference; nothing is then stored in
				// the context for this pair.
				if (attributeDeltaList != null)
				{
					// Set the attribute deltas.

					delta = new ClassTypeDelta();

					delta.setTypeId(typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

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

	protected List<AttributeDelta> deltaAttributes(RevisionTimes object,
			DeltaContext context)
	{
		List<AttributeDelta> deltas = null;

		// With no policy for this type, both attributes are compared with the default algorithm;
		// with a policy, only the attributes it lists are compared, each with the policy's
		// algorithm.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		if (classPolicy == null)
		{
			// An unset side is boxed as null; for example tis unset on the left and 5 on the right
			// compares null with 5.
			deltas = AttributeEngine.add(deltas, Engine.instance._tis.delta(_tisNull ? null : _tis,
					object._tisNull ? null : object._tis, context));

			deltas = AttributeEngine.add(deltas, Engine.instance._trs.delta(_trsNull ? null : _trs,
					object._trsNull ? null : object._trs, context));

		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.tis))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tis);

				deltas = AttributeEngine.add(deltas, Engine.instance._tis.delta(
						_tisNull ? null : _tis, object._tisNull ? null
								: object._tis, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.trs))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trs);

				deltas = AttributeEngine.add(deltas, Engine.instance._trs.delta(
						_trsNull ? null : _trs, object._trsNull ? null
								: object._trs, algorithm, context));
			}

		}

		return deltas;
	}

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static class Engine extends ClassEngine
	{
		public static final Engine instance = new Engine(RevisionTimes.class,
				false, false);

		public AttributeEngine<Attributes> _tis;

		public AttributeEngine<Attributes> _trs;

		protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal)
		{
			// The raw Class cast lets the wildcard class type be passed to the ClassEngine
			// constructor.
			super((Class) clazz, isAbstract, isFinal);

		}

		@Override
		protected void initialise()
		{
			super.initialise();

			// One affectingContexts set is created once and handed to both attribute engines,
			// while each attribute gets its own default engine and maps.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;

			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			// Attributes.

			affectingContexts = new HashSet<>();
			// tis is typed through the TimeElapsed typedef; trs gets its own wrapper of the same
			// typedef below.
			defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();

			_tis = new AttributeEngine<>(Attributes.tis, false,
					defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();

			_trs = new AttributeEngine<>(Attributes.trs, false,
					defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}

		@Override
		public RevisionTimes create()
		{
			// The new instance has both attributes unset.
			return new RevisionTimes();
		}

	}

}
