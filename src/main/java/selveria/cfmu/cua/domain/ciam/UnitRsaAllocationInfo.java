/*
 * Holds one unit header together with two arrays, RSA allocation entries and allocation periods,
 * and gives them deep equality, validation, deep copy and delta computation over the exchange
 * model. Each operation runs through the singleton Engine, whose three attribute engines handle
 * one field each in the fixed order unit, rsaAllocations, allocationSummary. Validation and delta
 * record the objects they have visited in their context objects, so shared or cyclic references
 * are not processed twice. The public convenience overloads all build an IEM-typed context and
 * delegate to the context-taking forms.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.UnitHeader;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UnitRsaAllocationInfo
implements ModelClass
{
	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta identity, so the delta machinery tells instances apart
	 * by reference.
	 */
	public Object deltaId()
	{
		return this;
	}

	/**
	 * The invoker class is ignored, so every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}
	public void setUnit(UnitHeader value)
	{
		_unit = value;
	}

	public UnitHeader getUnit()
	{
		return _unit;
	}

	public void setRsaAllocations(RsaAllocationInfo[] value)
	{
		_rsaAllocations = value;
	}

	public RsaAllocationInfo[] getRsaAllocations()
	{
		return _rsaAllocations;
	}

	public void setAllocationSummary(AllocationPeriod[] value)
	{
		_allocationSummary = value;
	}

	public AllocationPeriod[] getAllocationSummary()
	{
		return _allocationSummary;
	}

	/**
	 * Every instance hashes to the constant 0, so any two objects that equals reports as equal
	 * also share a hash code.
	 */
	public int hashCode()
	{
		int value = 0;
		return value;
	}

	/**
	 * Anything that is not a ComplexModelObject, null included, is unequal without further checks;
	 * other values go to deepEquals with a fresh IEM context.
	 */
	public final boolean equals(Object other)
	{
		boolean equal = (other instanceof ComplexModelObject) &&
        deepEquals((ComplexModelObject)other, new EqualsContext(ExchangeModelType.IEM));
		return equal;
	}

	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * This overload wraps the role in a ValidateContext built with ValidationContext.DEFAULT and
	 * the IEM model type.
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject prior)
	{
		return delta(prior, new DeltaContext(ExchangeModelType.IEM));
	}

	public UnitRsaAllocationInfo copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	private static final long serialVersionUID = 1L;

	/**
	 * A reference match short-circuits to true; otherwise the other object must be a
	 * UnitRsaAllocationInfo and all three attributes must match through their engines, with the &&
	 * chain stopping at the first mismatch.
	 */
	public boolean deepEquals(ComplexModelObject other, EqualsContext context)
	{
		boolean equal = this == other;
		if ((!equal) && (other instanceof UnitRsaAllocationInfo))
		{
			UnitRsaAllocationInfo typedOther = (UnitRsaAllocationInfo)other;
			equal = Engine.instance._unit.deepEquals(_unit, typedOther._unit, context) &&
            Engine.instance._rsaAllocations.deepEquals(_rsaAllocations, typedOther._rsaAllocations, context) &&
            Engine.instance._allocationSummary.deepEquals(_allocationSummary, typedOther._allocationSummary, context);
		}
		return equal;
	}
	/**
	 * This is the version that the validate overloads without a version argument use.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0 });

	/**
	 * Results are memoised per context, so a second call for the same object in the same context
	 * returns the stored details and does not validate again.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// The object is marked before validateClass runs, so a reference cycle that leads back
			// here takes the wasVisited branch instead of recursing without end.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError classError = null;

		// isSupportedBy returns true for every version, so for this class classError stays null
		// and only attribute errors reach ClassTypeEngine.add.
		if (!isSupportedBy(version))
		{
			classError = new ClassTypeValidationError();
			classError.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributes = validateAttributes(context, version);
		String[] emErrors = null;
		Map<String, List<ValidationError>> customErrors = null;
		ClassTypeValidationError error = ClassTypeEngine.add(typeId(), classError, attributes, emErrors, customErrors);
		return error;
	}

	/**
	 * The accumulator starts at null, and each attribute engine's result is passed to
	 * AttributeEngine.add in the order unit, rsaAllocations, allocationSummary.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._unit.validate(_unit, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rsaAllocations.validate(_rsaAllocations, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._allocationSummary.validate(_allocationSummary, context, version));
		return errors;
	}

	/**
	 * The new instance is created first and then filled, so deepCopyAttributes can be overridden
	 * by subclasses and still receive the target object.
	 */
	public UnitRsaAllocationInfo deepCopy(CopyContext context)
	{
		UnitRsaAllocationInfo instance = new UnitRsaAllocationInfo();
		deepCopyAttributes(instance, context);
		return instance;
	}

	/**
	 * Each field goes through its attribute engine's deepCopy with the shared context, and the
	 * casts restore the static field types from the engine's Object result.
	 */
	protected void deepCopyAttributes(final UnitRsaAllocationInfo instance, CopyContext context)
	{
		instance._unit = (UnitHeader)Engine.instance._unit.deepCopy(_unit, context);
		instance._rsaAllocations = (RsaAllocationInfo[])Engine.instance._rsaAllocations.deepCopy(_rsaAllocations, context);
		instance._allocationSummary = (AllocationPeriod[])Engine.instance._allocationSummary.deepCopy(_allocationSummary, context);
	}

	/**
	 * Three outcomes are possible. A null prior gives a null-flag delta, a different type id gives
	 * a type-id delta, and otherwise the attribute deltas are used. A null return means the
	 * attribute comparison produced nothing.
	 */
	public ClassTypeDelta delta(ModelObject prior, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, prior);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// The flag delta records left false and right true, with this object as the non-null
			// left side and the absent prior as the right side.
			if (prior == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(prior.typeId()))
			{
				// Objects of different types are not compared attribute by attribute; only the two
				// type ids are reported, this one on the left and the prior's on the right.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(prior.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// The cast holds because the type ids matched and TYPE_ID is unique to this class.
				UnitRsaAllocationInfo priorInstance = (UnitRsaAllocationInfo)prior;
				List<AttributeDelta> attributeDeltas = deltaAttributes(priorInstance, context);
				// A null list means no attribute delta was produced, so no ClassTypeDelta is built
				// and the method returns null.
				if ((attributeDeltas != null))
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributes = new AttributeDelta[attributeDeltas.size()];
					attributeDeltas.toArray(attributes);
					delta.setAttributeDeltas(attributes);
				}
			}
			// Only a non-null delta is stored as the visited details for this pair.
			if ((delta != null))
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * With no policy registered under TYPE_ID, all three attributes are compared with their
	 * engines' default algorithm. With a policy, only the attributes the policy contains are
	 * compared, each with its own algorithm. For example, a policy listing only unit yields at
	 * most a unit delta, and changes to either array are ignored.
	 */
	protected List<AttributeDelta> deltaAttributes(UnitRsaAllocationInfo prior, DeltaContext context)
	{
		List<AttributeDelta> delta = null;
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if ((classPolicy == null))
		{
			delta = AttributeEngine.add(delta, Engine.instance._unit.delta(_unit, prior._unit, context));
			delta = AttributeEngine.add(delta, Engine.instance._rsaAllocations.delta(_rsaAllocations, prior._rsaAllocations, context));
			delta = AttributeEngine.add(delta, Engine.instance._allocationSummary.delta(_allocationSummary, prior._allocationSummary, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.unit))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.unit);
				delta = AttributeEngine.add(delta, Engine.instance._unit.delta(_unit, prior._unit, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.rsaAllocations))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rsaAllocations);
				delta = AttributeEngine.add(delta, Engine.instance._rsaAllocations.delta(_rsaAllocations, prior._rsaAllocations, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.allocationSummary))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.allocationSummary);
				delta = AttributeEngine.add(delta, Engine.instance._allocationSummary.delta(_allocationSummary, prior._allocationSummary, algorithm, context));
			}
		}
		return delta;
	}
	private UnitHeader _unit;
	private RsaAllocationInfo[] _rsaAllocations;
	private AllocationPeriod[] _allocationSummary;
	/**
	 * This key is used both as the type id in deltas and validation errors and as the lookup key
	 * for delta policies.
	 */
	public static final String TYPE_ID = "_ciam_UnitRsaAllocationInfo";

	/**
	 * The constants name the attributes for the attribute engines and for delta-policy lookups,
	 * and every constant reports support for every version.
	 */
	public enum Attributes implements Versioned
	{
		unit, rsaAllocations, allocationSummary;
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
	 * The engine holds one AttributeEngine per field, built in initialise; the instance methods
	 * above read these fields through the static instance.
	 */
	public static class Engine
	extends ClassEngine
	{
		/**
		 * The two false flags passed to the constructor are its _abstract and _final parameters,
		 * both off for this class.
		 */
		public static final Engine instance = new Engine(UnitRsaAllocationInfo.class, false, false);
		public AttributeEngine<Attributes> _unit;
		public AttributeEngine<Attributes> _rsaAllocations;
		public AttributeEngine<Attributes> _allocationSummary;
		protected Engine(Class<?> cls, boolean _abstract, boolean _final)
		{
			// A raw-type cast is used to pass the Class<?> argument to the superclass constructor.
			super((Class) cls, _abstract, _final);
		}

		protected void initialise()
		{
			// super.initialise runs first. Each attribute then gets its own type engine and empty
			// per-context maps, and all three share one empty affecting-context set.
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine unitTypeEngine = new ClassTypeEngine(UnitHeader.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> unitEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> unitOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_unit = new AttributeEngine<Attributes>(Attributes.unit, true, unitTypeEngine, unitEngines, unitOptionality, affectingContexts);
			// Both array attributes use an ArrayTypeEngine whose element engine is a
			// ClassTypeEngine over the element class's own engine singleton, here
			// RsaAllocationInfo.
			TypeEngine rsaAllocationsTypeEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RsaAllocationInfo.Engine.instance));
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rsaAllocationsEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rsaAllocationsOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_rsaAllocations = new AttributeEngine<Attributes>(Attributes.rsaAllocations, true, rsaAllocationsTypeEngine, rsaAllocationsEngines, rsaAllocationsOptionality, affectingContexts);
			TypeEngine allocationSummaryTypeEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AllocationPeriod.Engine.instance));
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> allocationSummaryEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> allocationSummaryOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_allocationSummary = new AttributeEngine<Attributes>(Attributes.allocationSummary, true, allocationSummaryTypeEngine, allocationSummaryEngines, allocationSummaryOptionality, affectingContexts);
		}

		/**
		 * Produces an empty instance; fields stay null until they are set or copied into.
		 */
		public UnitRsaAllocationInfo create()
		{
			return new UnitRsaAllocationInfo();
		}

	}

}
