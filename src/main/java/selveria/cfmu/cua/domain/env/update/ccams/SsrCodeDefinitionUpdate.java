/*
 * Holds one SSR code definition update, made of a usage, an optional integer priority and an array
 * of code ranges, and gives it the equality, validation, deep copy and delta operations of the
 * exchange model. Every one of these operations hands each attribute to its own AttributeEngine in
 * the shared Engine.instance, always in the order usage, priority, codeList. Because an int cannot
 * be null, priority carries a separate null flag, and each operation passes that flag along with
 * the value. Validation and delta record each visited object or pair in their context, so an
 * object met again in the same run reuses the stored result instead of being worked out again.
 */
package selveria.cfmu.cua.domain.env.update.ccams;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.cua.domain.env.ccams.SsrCodeRange;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeUsage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SsrCodeDefinitionUpdate implements ModelClass
{
	private static final long serialVersionUID = 1L;
	/**
	 * The type id is returned by typeId(), compared with the other side's id in delta, and used as
	 * the key for looking up a delta policy in deltaAttributes.
	 */
	public static final String TYPE_ID = "_env_update_ccams_SsrCodeDefinitionUpdate";


	private SsrCodeUsage _usage ;
	private int _priority ;
	/**
	 * Starts true, so a new instance has an undefined priority until setPriority is called.
	 */
	private boolean _priorityNull = true;
	private SsrCodeRange[] _codeList ;


	public String typeId() { return TYPE_ID; }

	/**
	 * The object itself serves as its delta identity.
	 */
	public Object deltaId() { return this; }
	/**
	 * The invoker class is ignored, and the same id is returned for every caller.
	 */
	public String typeId(Class<?> invokerClass) { return typeId();}

	public void setUsage(SsrCodeUsage _usage)
	{
		this._usage = _usage;
		
	}
	public SsrCodeUsage getUsage() { return _usage; }

	public void setPriority(int _priority)
	{
		// Setting any value clears the null flag, so setPriority(0) gives a defined priority of 0,
		// which is kept apart from an absent priority.
		this._priority = _priority;
		_priorityNull = false;
	}

	public int getPriority() 
	{
		// Throws instead of returning the stored int, which may be stale or the default 0.
		if (_priorityNull) throw new UndefinedPrimitiveFieldException("priority");
		return _priority;
	}

	/**
	 * Only the flag changes; the old int stays in _priority, but every operation here checks the
	 * flag before using it.
	 */
	public void setPriorityNull() { _priorityNull = true; }
	public boolean isPriorityNull() { return _priorityNull; }
	public void setCodeList(SsrCodeRange[] _codeList)
	{
		// Stores the given array reference as it is; no copy is made here.
		this._codeList = _codeList;
		
	}
	public SsrCodeRange[] getCodeList() { return _codeList; }


	// Substitute for ModelObject.hashCode
	public int hashCode()
	{
		// Every instance returns 0, so the hash agrees with any result of the deepEquals-based
		// equals.
		int code = 0;
		
		
		
		return code;
	}

	// Substitute for ModelObject.equals
	public final boolean equals(Object o)
	{

		// Anything that is not a ComplexModelObject, null included, is unequal; otherwise the
		// attribute-by-attribute deepEquals decides.
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject)o, 
							  new EqualsContext(ExchangeModelType.IEM));
		}

		return false;
	}

	/**
	 * The default version used by the validate overloads that take no version.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		// Builds a context with the IEM model type, the DEFAULT validation context and the
		// caller's role.
		return validate(new ValidateContext(ExchangeModelType.IEM, 
											ValidationContext.DEFAULT,
											role),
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

	public SsrCodeDefinitionUpdate copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
	 */
	public boolean deepEquals(ComplexModelObject o,
							  EqualsContext context)
	{
		// Identical references are equal at once; otherwise the other object must be an instance
		// of this class and the three attributes must match, stopping at the first mismatch.
		boolean equals = this == o;

		if (!equals && o instanceof SsrCodeDefinitionUpdate)
		{
			final SsrCodeDefinitionUpdate that = (SsrCodeDefinitionUpdate)o;

			equals =  Engine.instance._usage.deepEquals(this._usage,
							   							that._usage,
							   							context)
					   &&
					  Engine.instance._priority.deepEquals(this._priority,
												this._priorityNull,
												that._priority,
												that._priorityNull, context)
					   &&
					  Engine.instance._codeList.deepEquals(this._codeList,
							   							that._codeList,
							   							context)
					   ;
		}

		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// Marking the object visited before validateClass runs means that a re-entrant call for
		// the same object during its own validation takes this branch instead of recursing without
		// end.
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
		ClassTypeValidationError error = null;

		// In this class isSupportedBy returns true for every version, so error stays null here
		// unless a subclass overrides it.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(),
								   error,
								   attributeValidationErrorList,
								   emElementErrorsStr,
								   validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// Starts as null, and each AttributeEngine.add call folds in one attribute's result,
		// keeping the order usage, priority, codeList.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors,
									 Engine.instance._usage.validate(_usage,
																context, version));

		// The null flag goes with the value, so the engine can tell an absent priority from a
		// stored one.
		errors = AttributeEngine.add(errors,
									 Engine.instance._priority.validate(_priority,
																_priorityNull, context, version));

		errors = AttributeEngine.add(errors,
									 Engine.instance._codeList.validate(_codeList,
																context, version));

		return errors;
	}

	public SsrCodeDefinitionUpdate deepCopy(CopyContext context)
	{
		SsrCodeDefinitionUpdate copy = new SsrCodeDefinitionUpdate();
		deepCopyAttributes(copy, context);
		return copy;
	}
	protected void deepCopyAttributes(SsrCodeDefinitionUpdate copy, CopyContext context)
	{
		// The context is passed on so the engines can handle nested objects within one copy run.
		copy._usage = (SsrCodeUsage) Engine.instance._usage.deepCopy(this._usage, context);

		copy._priority = this._priority;

		// The flag is copied with the value, so an undefined priority stays undefined in the copy.
		copy._priorityNull = this._priorityNull;

		copy._codeList = (SsrCodeRange[]) Engine.instance._codeList.deepCopy(this._codeList, context);

	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		// Visits are keyed on the pair of this object and the other one, so the same object
		// compared against different objects is tracked separately.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// A null other side gives a delta whose null part runs from false on the left to true
			// on the right, and no attributes are compared.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				List<AttributeDelta> attributeDeltaList =
					deltaAttributes((SsrCodeDefinitionUpdate) o, context);

				// A null list means no attribute differed, so delta stays null and equal objects
				// give a null result.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas =
						new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored as the pair's details.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}
	protected List<AttributeDelta> deltaAttributes(SsrCodeDefinitionUpdate that,
											   DeltaContext context)
	{
		List<AttributeDelta> deltas = null;

		// With no policy for this type, all three attributes are compared by default; with one,
		// only the attributes it lists are compared, each with the algorithm it names.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas,
											Engine.instance._usage.delta(this._usage,
											  that._usage,
											  context));

			deltas = AttributeEngine.add(deltas,
											Engine.instance._priority.delta(this._priorityNull ? null : this._priority,
											  that._priorityNull ? null : that._priority,
											  context));

			deltas = AttributeEngine.add(deltas,
											Engine.instance._codeList.delta(this._codeList,
											  that._codeList, context));

		}
		else
		{

			if (classPolicy.containsAttribute(Attributes.usage))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.usage);
	
				deltas = AttributeEngine.add(deltas,
												Engine.instance._usage.delta(this._usage,
												  that._usage, algorithm,
												  context));
			}
	
			if (classPolicy.containsAttribute(Attributes.priority))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.priority);
	
				deltas = AttributeEngine.add(deltas,
												Engine.instance._priority.delta(this._priorityNull ? null : this._priority,
												  that._priorityNull ? null : that._priority,
												  algorithm,
												  context));
			}
	
			if (classPolicy.containsAttribute(Attributes.codeList))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.codeList);
	
				deltas = AttributeEngine.add(deltas,
												Engine.instance._codeList.delta(this._codeList,
												  that._codeList, algorithm,
												  context));
			}
		}

		return deltas;
	}


	/**
	 * Keys for the attribute engines and for policy lookups; each constant reports itself as
	 * supported by every version.
	 */
	public static enum Attributes implements Versioned
	{
		usage,
		priority,
		codeList;

		public boolean isSupportedBy(NMVersion version) { return true; }
	}


	public boolean isSupportedBy(NMVersion version) { return true; }


	public static class Engine extends ClassEngine
	{
		/**
		 * The single engine that every instance method uses to reach the per-attribute engines.
		 */
		public final static Engine instance = new Engine(SsrCodeDefinitionUpdate.class, false, false);

		public AttributeEngine<Attributes> _usage;
		public AttributeEngine<Attributes> _priority;
		public AttributeEngine<Attributes> _codeList;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			// One AttributeEngine is built for each attribute, each with its own empty contextual
			// maps, and all three share the affectingContexts set.
			super.initialise();

			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			TypeEngine defaultEngine = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

			// Usage values are handled by the enum engine of SsrCodeUsage.
			defaultEngine = new EnumTypeEngine(SsrCodeUsage.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._usage = new AttributeEngine<Attributes>(Attributes.usage, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new IntTypeEngine(0, 9, false, true);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._priority = new AttributeEngine<Attributes>(Attributes.priority, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The elements of codeList are handled by the class engine of SsrCodeRange.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SsrCodeRange.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._codeList = new AttributeEngine<Attributes>(Attributes.codeList, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}

		public SsrCodeDefinitionUpdate create()
		{
			// A new instance has a null usage and code list and a priority flagged as undefined.
			return new SsrCodeDefinitionUpdate();
		}
	}
	
	
	
}
