/*
 * Holds an exemption reason as an optional text and a nullable boolean "global" flag, with
 * equality, validation, deep copy and delta operations for the IEM exchange model. Each operation
 * hands per-attribute work to the shared Engine singleton's attribute engines. For the boolean,
 * the separate null flag is passed alongside the value. Validation and delta record each visited
 * object or pair in their context, so a repeated or cyclic visit returns the first result instead
 * of recomputing. The shorter overloads fill in a fresh IEM context and the fixed current version.
 */
package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

import java.util.List;
import java.util.Map;

/**
 * A reason for an exemption.
 */
@SuppressWarnings({"unchecked"})
public class ExemptionReason
	implements ModelClass
{
	// Constant names serve as attribute keys for the attribute engines and for delta policy
	// lookups; each constant reports support for every version.
	public enum Attributes implements Versioned
	{
		// ... .toString() is the attribute name
		reason, 
		global,
		;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}
	private static final long serialVersionUID = 1L;
    
	// Compared against the other object's type id in delta and used as the key for the class delta
	// policy.
	public static final String TYPE_ID = "flight_safa_ExemptionReason";
	public String typeId() { return TYPE_ID; }
	
	// The instance itself is its delta identity.
	public Object deltaId()
	{
		return this;
	}

    public String typeId(Class<?> invokerClass)
    {
        return this.typeId();
    }
        

	/** The reason. */
	private String _reason;

	public void setReason(String reason)
	{
		_reason = reason;
	}

	public String getReason()
	{
		return _reason;
	}

	/** Whether the reason is global. */
	private boolean _global;

    // Starts true, so a new or created object has no global value; setGlobal clears it and
    // setGlobalNull sets it again without touching _global.
    @SuppressWarnings("hiding")
	private boolean _globalNull = true;

	public void setGlobal(boolean global)
	{
		_global = global;
		_globalNull = false;
	}

	public boolean getGlobal()
	{
        // Reading while unset throws instead of returning a leftover value, e.g. after
        // setGlobal(true) then setGlobalNull().
        if (_globalNull)
        {
            throw new UndefinedPrimitiveFieldException("global");
        }
		return _global;
	}

    public void setGlobalNull()
    {
        _globalNull = true;
    }

    public boolean isGlobalNull()
    {
        return _globalNull;
    }
	//
	// Methods overriden from Object and implementation of the hashcode-equals contract
	//
	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, so objects that deepEquals treats as equal always share a
		// hash whatever their field values.
		int code = 0;
		return code;
	}

    @Override
    public final boolean equals(final Object o)
    {
        // A null or non-ComplexModelObject argument gives false; otherwise comparison uses a fresh
        // IEM equals context.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    // Version 24.0.0, used by the validate overloads that take no version.
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, final NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(final ModelObject oo)
    {
    	return (ClassTypeDelta) delta(oo, new DeltaContext(ExchangeModelType.IEM));
    }

    public ExemptionReason copy()
    {
    	return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    //
    // Implementation of ComplexModelObject interface methods
    //

	@SuppressWarnings("deprecation")
    public boolean deepEquals(final ComplexModelObject oo, EqualsContext context)
	{
	    // The same reference is equal at once; otherwise only an ExemptionReason is compared, and
	    // the null flags go to the boolean engine so two unset globals can match despite differing
	    // _global values.
	    boolean equals = (this == oo);
		if (!equals && oo instanceof ExemptionReason)
		{
			ExemptionReason that = (ExemptionReason)oo;
			equals = 
				Engine.instance._reason.deepEquals(_reason, that._reason, context) &&
				Engine.instance._global.deepEquals(_global, _globalNull, that._global, that._globalNull, context);
		}
		return equals;
	}

	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
	    ClassTypeValidationError error = null;
	    // A second visit in the same context returns the stored error, possibly null; marking as
	    // visited before validateClass runs means a re-entry during validation takes this branch.
	    if (context.wasVisited(this))
	    {
	        error = (ClassTypeValidationError) context.getVisitedDetails(this);
	    }
	    else
	    {
	        context.setVisited(this);
	        error = validateClass(context, version);
	        context.setVisitedDetails(this, error);
	    }
	    return error;
    }

	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;
		// This class reports support for every version, so the unsupported-version error is only
		// built when isSupportedBy returns false.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// Attribute errors are gathered even when the version is unsupported, so both kinds end up
		// in one result.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return (ClassTypeEngine.add(typeId(),
				error,
				attributeValidationErrorList,
				emElementErrorsStr,
				validationErrorsStr));
	}
	
	/**
	 * Validates attributes.
	 * 
	 * @param context, validation context.
	 * @param version, required version.
	 * @return list of attribute errors or null if no errors.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
	    List<AttributeValidationError> errors = null;
		// The list starts null and AttributeEngine.add grows it only when an attribute reports an
		// error.
		errors = AttributeEngine.add(errors,(Engine.instance._reason.validate(_reason, context, version)));
		errors = AttributeEngine.add(errors,(Engine.instance._global.validate(_global, _globalNull, context, version)));
				
		return errors;
	}

	public ExemptionReason deepCopy(CopyContext context)
	{
		ExemptionReason copy = new ExemptionReason();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(final ExemptionReason copy, CopyContext context)
	{
		// The primitive and its null flag are copied together so an unset global stays unset in
		// the copy.
		copy._reason = (String) Engine.instance._reason.deepCopy(_reason, context);
		copy._global = _global;
        copy._globalNull = _globalNull;
	}

	@SuppressWarnings("deprecation")
    public ClassTypeDelta delta(final ModelObject oo, final DeltaContext context)
	{
    	ClassTypeDelta delta = null;

    	// Keyed on both objects, so the same pair is compared at most once per context.
    	IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, oo);
    	
    	if (context.wasVisited(identityPair))
    	{
    	    delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    	}
    	else
        {
    	    context.setVisited(identityPair);

    	    // A null other object yields only a null-state delta, left false and right true, with
    	    // no attribute comparison.
    	    if (oo == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(oo.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(oo.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // A null list means no attribute differs, so delta stays null and the method
                // returns null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ExemptionReason)oo, context);

                if (attributeDeltaList != null)
                {
                    // class has attribute delta(s)
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a found difference is stored as the pair's visit details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(final ExemptionReason that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		
		// With no policy for this type every attribute is compared; with one, only the attributes
		// it lists, each with the algorithm it gives.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{
			// delta all...
			deltas = AttributeEngine.add(deltas,(Engine.instance._reason.delta(_reason, that._reason, context)));
			// An unset global is passed as null and a set one as a boxed value, so unset versus
			// false counts as a difference, e.g. delta(null, Boolean.FALSE).
			deltas = AttributeEngine.add(deltas,(Engine.instance._global.delta(_globalNull ? null : _global, that._globalNull ? null : that._global, context)));
		}
		else 
		{
			// policy governed delta
			if (classPolicy.containsAttribute(Attributes.reason))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reason);
				deltas = AttributeEngine.add(deltas,(Engine.instance._reason.delta(_reason, that._reason, algorithm, context)));
			}
			if (classPolicy.containsAttribute(Attributes.global))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.global);
				deltas = AttributeEngine.add(deltas,(Engine.instance._global.delta(_globalNull ? null : _global, that._globalNull ? null : that._global, algorithm, context)));
			}
		}
				
		return deltas;
	}

    //
    // Implementation of Versioned interface methods
    //
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }
  
  
    //
	// Class specific engine class
	//
	public static class Engine extends ClassEngine
	{
		/**
		 * _reason and _global are assigned only in initialise, so they hold null until it has run.
		 */
		public static final Engine instance = new Engine(ExemptionReason.class, false, false);

		public AttributeEngine<Attributes> _reason;
		public AttributeEngine<Attributes> _global;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();

			// One affectingContexts set is shared by both attribute engines.
			java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_reason = new AttributeEngine<Attributes>(
				Attributes.reason, 
				true, 
				defaultEngine,
				contextualEngines,
				contextualOptionality,
                affectingContexts);
			
			defaultEngine = new BooleanTypeEngine();
			// Fresh maps give the global attribute its own contextual engines and optionality,
			// apart from those of reason.
			contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_global = new AttributeEngine<Attributes>(
				Attributes.global, 
				true, 
				defaultEngine,
				contextualEngines,
				contextualOptionality,
                affectingContexts);
			
		}

		@Override
		public ExemptionReason create()
		{
			// Returns a blank instance with reason null and global unset.
			return new ExemptionReason();
		}
	}

    
}
