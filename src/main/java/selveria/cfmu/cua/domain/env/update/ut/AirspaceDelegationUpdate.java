/*
 * A model class wrapping a single attribute, value, an array of AirspaceDelegation, whose copy,
 * equality, validation and delta work is all done by the AttributeEngine held in the Engine
 * singleton. That engine wraps an array type engine over AirspaceDelegation's own class engine, so
 * each operation on the array reaches its elements through that engine. Convenience overloads
 * build a fresh IEM context and fall back to CURRENT_VERSION when none is given. validate and
 * delta cache results per object or compared pair in the context, letting cyclic graphs end. A
 * delta policy in the context can narrow or change how value is compared.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.env.ut.AirspaceDelegation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "all" })
public class AirspaceDelegationUpdate implements ModelClass
{
	// ----------------------------------------------------------------------
	// -------------------------------------------------- Data Members -----
	// ----------------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// ----------------------------------------------------------------------
	// -------------------------------------------------- Class Info -------
	// ----------------------------------------------------------------------

	public static final String TYPE_ID = "_env_update_ut_AirspaceDelegationUpdate";
	// Every instance reports this one fixed id; delta treats a different id as a different type.
	public String typeId() { return TYPE_ID; }
	public Object deltaId() { return this; }
	public String typeId(Class<?> invokerClass)
	{
		// Unlike the subclassed model types, the invoker class is ignored and the same id always
		// comes back.
		return typeId();
	}

	// ----------------------------------------------------------------------
	// -------------------------------------------------- Attributes -------
	// ----------------------------------------------------------------------

	public enum Attributes implements Versioned{value;
		@Override
		public boolean isSupportedBy(NMVersion version) { return true; };
	};
	public boolean isSupportedBy(NMVersion version) { return true; };
	// The array is stored and returned as the same reference, so changes made by a caller through
	// it show in this object; deepCopy is the way to get a separate array.
	private AirspaceDelegation[] _value;
	public void setValue(final AirspaceDelegation[] _value)
	{
		this._value = _value;
	}

	public AirspaceDelegation[] getValue()
	{
		return _value;
	}

	// ----------------------------------------------------------------------
	// -------------------------------------------------- Implementation ---
	// ----------------------------------------------------------------------

	public int hashCode()
	{
		// Every instance hashes to 0, which keeps equal objects on equal hashes whatever the array
		// holds, at the cost of all instances sharing one hash value.
		int code = 0;
 		return code;
	}

	public final boolean equals(Object o)
	{
		// Only model objects are compared, deeply and with a new IEM equals context; anything
		// else, null included, is unequal.
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));

		return false;
	}

	// ----------------------------------------------------------------------
	// -------------------------------------------------- Interface Methods 
	// ----------------------------------------------------------------------

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	// Without a version the check runs against CURRENT_VERSION, built once from the numbers 24, 0,
	// 0.
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		// Builds an IEM context from the default validation context and the given role; the cast
		// bridges the validation package's context type and the engine package's one.
		return validate(new ValidateContext(ExchangeModelType.IEM, (selveria.cfmu.common.em.engine.ValidationContext) ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject o)
	{
		// A fresh delta context per call, so nothing visited in an earlier comparison is reused.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public AirspaceDelegationUpdate copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = this == o;
		if (!equals)
		{
			// Only another AirspaceDelegationUpdate can be equal; the arrays are then compared
			// through the attribute engine using the same context.
			if (o instanceof AirspaceDelegationUpdate)
			{
				AirspaceDelegationUpdate that = (AirspaceDelegationUpdate) o;
				equals = true;
				equals = equals && Engine.instance._value.deepEquals(this._value, that._value, context);
			}
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// One cached result per object: a second visit in the same pass returns the stored error
		// without validating again.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			// The mark set just before means a path back to this object reads the cache instead of
			// recursing, and the result is stored even when null.
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	// ----------------------------------------------------------------------
	// -------------------------------------------------- Helper Methods ---
	// ----------------------------------------------------------------------

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// A version this class does not support gives a class error carrying the formatted
		// version, while the attributes are still checked below.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		// Merges the class-level error with the value attribute's errors under this type's id;
		// there are no element or extra errors, so both are null.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	// ----------------------------------------------------------------------
	// -------------------------------------------------- Helper Methods ---
	// ----------------------------------------------------------------------

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		// The attribute engine checks the array and its elements against the version;
		// AttributeEngine.add folds any result into the list, which starts null.
		errors = AttributeEngine.add(errors, Engine.instance._value.validate(this._value, context, version));

		return errors;
	}

	// ----------------------------------------------------------------------
	// ------------------------------------------------------ Deep Copy ------
	// ----------------------------------------------------------------------

	public AirspaceDelegationUpdate deepCopy(CopyContext context)
	{
		AirspaceDelegationUpdate copy = new AirspaceDelegationUpdate();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AirspaceDelegationUpdate copy, CopyContext context)
	{
		// The engine copies the array and its elements with the shared context, and the result is
		// cast back to the array type.
		copy._value = (AirspaceDelegation[]) Engine.instance._value.deepCopy(this._value, context);
	}

	// ----------------------------------------------------------------------
	// ---------------------------------------------------------- Delta ------
	// ----------------------------------------------------------------------
	
	@SuppressWarnings("unchecked")
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
		// Results are cached per compared pair, so the same two objects met again in one
		// comparison return the stored delta.
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// Against null the delta records only a null flag going from false on this side to
			// true on the other.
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
				// Different type ids mean the objects are not compared further; only the id change
				// from this object's id to the other's is recorded.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// With equal ids the other object is cast and value is compared; a null list means
				// no difference, leaving delta null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AirspaceDelegationUpdate) o, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored, so a pair found equal is marked visited with no
			// details.
			if (delta != null) context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	@SuppressWarnings("unchecked")
	protected List<AttributeDelta> deltaAttributes(AirspaceDelegationUpdate that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		// A policy registered under this type's id controls the comparison; without one, value is
		// always compared by the engine's default algorithm.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, context));
		}
		else
		{
			// With a policy, value is compared only if the policy names it, using the algorithm it
			// gives; otherwise deltas stays null and the objects count as having no difference.
			if (classPolicy.containsAttribute(Attributes.value))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
				deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, algorithm, context));
			}
		}
		return deltas;
	}

	public static class Engine extends ClassEngine
	{
		public static final Engine instance = new Engine(AirspaceDelegationUpdate.class, false, false);

		/**
		 * Stays null until initialise runs, and every attribute operation in the outer class goes
		 * through it.
		 */
		public AttributeEngine<Attributes> _value;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		@SuppressWarnings({"unchecked", "rawtypes", "serial"})
		protected void initialise()
		{
			super.initialise();

			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// The default engine treats value as an array whose elements are handled by
			// AirspaceDelegation's own class engine.
			TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AirspaceDelegation.Engine.instance));

			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			// The contextual engine and optionality maps and the set of affecting contexts are all
			// left empty, so the default engine is the only one given.
			_value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		public AirspaceDelegationUpdate create()
		{
			// A new instance with value unset, the same starting point deepCopy uses before
			// copying the array in.
			return new AirspaceDelegationUpdate();
		};
	}
}
