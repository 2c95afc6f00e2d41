/*
 * Holds one state of a traffic volume as a mutable record of thirteen attributes. It supplies the
 * model framework's deep equality, deep copy, validation and delta comparison for that record, and
 * each of these runs the EnvObjectState step first. All per-attribute work goes to a matching
 * AttributeEngine held by the singleton Engine, so Engine.instance must have run initialise before
 * any of these operations is used. Four primitive attributes have a boolean flag that marks them
 * unset, and each operation reads that flag together with the value. Validation and delta record
 * visited objects in their context, so shared or cyclic object graphs are handled once.
 */
package selveria.cfmu.cua.domain.env.tv;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.LastUpdate;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Represents the type <code>TrafficVolumeState</code> defined by the iem schema.
 */
public class TrafficVolumeState extends EnvObjectState
{
	// ----------------------------------------
	// Class Fields
	// ----------------------------------------

    private static final long serialVersionUID = 1L;
    
    /**
     * Returned by typeId() and by the own-type branch of typeId(Class). deltaAttributes also uses
     * it as the key when it asks the DeltaContext for a ClassDeltaPolicy, so changing it changes
     * which policy applies to this type.
     */
    public static final String TYPE_ID = "_env_tv_TrafficVolumeState";

	// ----------------------------------------
	// Instance Fields
	// ----------------------------------------

    private ConstrainedWeeklyDayPeriod[]       _activationPeriods;
    private CapacityBody[]                 _capacities;
    private String                         _category;
	// Nullable
    private int                            _skipIn;
    /**
     * A true flag means skipIn is unset. It starts true, so a new instance has no skipIn until
     * setSkipIn runs. While the flag is set, the getter and the delta code read the flag instead
     * of the int beside it.
     */
    private boolean                        _skipInNull = true;
	// Nullable
    private int                            _skipOut;
    /**
     * Same unset-flag pairing as _skipInNull, here guarding _skipOut, and also initialised to true
     * so a fresh instance reports skipOut as unset.
     */
    private boolean                        _skipOutNull = true;
    private TrafficVolumeFlow[]            _flows;
	// Nullable
    private boolean                        _loadVaryWarningsRequired;
    /**
     * Unset flag for _loadVaryWarningsRequired. Because it starts true, the default false of the
     * boolean field is never taken as a real value until the setter clears this flag.
     */
    private boolean                        _loadVaryWarningsRequiredNull = true;
    private String                         _name;
    private String                         _note;
    private EnvObjectHeader                _referenceLocation;
    private PermanentOtmv[]                _permanentOtmvs;
    private LastUpdate                     _lastUpdate;
	// Nullable
    private boolean                        _autoDSTChangeEnabled;
    /**
     * Unset flag for _autoDSTChangeEnabled, following the same rules as the other three nullable
     * primitives: true from construction until the setter runs, and true again after
     * setAutoDSTChangeEnabledNull.
     */
    private boolean                        _autoDSTChangeEnabledNull = true;

	// ----------------------------------------
	// Constructors
	// ----------------------------------------

	public TrafficVolumeState()
	{
		// Field initialisers leave every reference attribute null and all four nullable primitive
		// flags true. An instance built here, as deepCopy and Engine.create do, therefore starts
		// with no attribute set.
		super();
	}

	// ----------------------------------------
	// Identifiable implementation
	// ----------------------------------------

    public String typeId()
    {
		return TYPE_ID;
    }

	// ----------------------------------------
	// Storeable implementation
	// ----------------------------------------

    public Object deltaId()
    {
		// The instance itself serves as its delta identifier, rather than a key derived from its
		// attribute values.
		return this;
    }
    
	// ----------------------------------------
	// Versioned implementation
	// ----------------------------------------

    public String typeId(Class<?> invokerClass)
    {
		// Returns TYPE_ID when asked for this class or its direct superclass, EnvObjectState, so a
		// caller asking at the base level still gets this concrete type's id. Any other class is
		// passed up to EnvObjectState's version to answer.
		if (invokerClass == TrafficVolumeState.class || invokerClass == TrafficVolumeState.class.getSuperclass())
		 	return TYPE_ID;
		else
			return super.typeId(invokerClass);
    }

	// ----------------------------------------
	// Public enumeration for attribute identification
	// ----------------------------------------

    /**
     * Public enumeration of this type's attributes.
     */
    public enum Attributes implements Versioned
    {
        /**
         * These constants are the keys that deltaAttributes checks against a ClassDeltaPolicy, and
         * the identifiers that Engine.initialise gives to each AttributeEngine. Renaming or
         * removing one breaks both uses.
         */
        period,
        activationPeriods,
        capacities,
        category,
        skipIn,
        skipOut,
        flows,
        loadVaryWarningsRequired,
        name,
        note,
        referenceLocation,
        permanentOtmvs,
        lastUpdate,
        autoDSTChangeEnabled;

        /**
         * Return <code>true</code> since this enumeration represents a full set of attributes.
         *
         * @param version the <code>NMVersion</code> against which to check supported.
         * @return <code>true</code> always.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // The version argument is never read, so every constant reports support for any
            // NMVersion, null included.
            return true;
        }
    }
    
    /**
     * Return <code>true</code> since this type is fully supported by all versions of NM.
     *
     * @param version the <code>NMVersion</code> against which to check supported.
     * @return <code>true</code> always.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

	// ----------------------------------------
	// Accessors and Mutators
	// ----------------------------------------

    public void setActivationPeriods(ConstrainedWeeklyDayPeriod[] value)
    {
        // Stores the caller's array itself, with no copy, so later changes the caller makes to its
        // elements show through this state. A null value means the attribute is absent.
        _activationPeriods = value;
    }

    public ConstrainedWeeklyDayPeriod[] getActivationPeriods()
    {
        // Returns the held array, not a copy, so a caller that writes into it changes this state
        // directly. Use copy() when an independent snapshot is needed.
        return _activationPeriods;
    }
    
    public void setCapacities(CapacityBody[] value)
    {
        _capacities = value;
    }

    public CapacityBody[] getCapacities()
    {
        return _capacities;
    }
    
    public void setCategory(String value)
    {
        _category = value;
    }

    public String getCategory()
    {
        return _category;
    }
    
    public void setSkipIn(int value)
    {
        _skipIn = value;
        // Clearing the flag is what makes the stored value readable. Without this line, getSkipIn
        // would still throw after a set.
        _skipInNull = false;
    }

    public int getSkipIn()
    {
        // An unset value throws instead of returning 0. Callers that may meet an absent skipIn
        // must check isSkipInNull first.
        if (_skipInNull)
        {
        	throw new UndefinedPrimitiveFieldException("skipIn");
        }
        
        return _skipIn;
    }
    
    public void setSkipInNull()
    {
    	// Only the flag changes. The previous int stays in _skipIn, and deepCopyAttributes carries
    	// it to copies, but the getter and the delta code treat the attribute as absent.
    	_skipInNull = true;
    }
    
    public boolean isSkipInNull()
    {
    	return _skipInNull;
    }

    public void setSkipOut(int value)
    {
        _skipOut = value;
        _skipOutNull = false;
    }

    public int getSkipOut()
    {
        // As with skipIn, an unset skipOut throws rather than returning the leftover int or 0.
        if (_skipOutNull)
        {
        	throw new UndefinedPrimitiveFieldException("skipOut");
        }
        
        return _skipOut;
    }
    
    public void setSkipOutNull()
    {
    	// Leaves the old int in place and only marks it unset, so a later setSkipOut is the only
    	// way to make it readable again.
    	_skipOutNull = true;
    }
    
    public boolean isSkipOutNull()
    {
    	return _skipOutNull;
    }
    
    
    public void setFlows(TrafficVolumeFlow[] value)
    {
        _flows = value;
    }

    public TrafficVolumeFlow[] getFlows()
    {
        return _flows;
    }
    
    public void setLoadVaryWarningsRequired(boolean value)
    {
        _loadVaryWarningsRequired = value;
        _loadVaryWarningsRequiredNull = false;
    }

    public boolean getLoadVaryWarningsRequired()
    {
        // Throws for an unset flag rather than returning false. A false from this getter is
        // therefore always a value that was set explicitly.
        if (_loadVaryWarningsRequiredNull)
        {
        	throw new UndefinedPrimitiveFieldException("loadVaryWarningsRequired");
        }
        
        return _loadVaryWarningsRequired;
    }
    
    public void setLoadVaryWarningsRequiredNull()
    {
    	// Only the flag is raised; the boolean keeps its last value, which deltas ignore and
    	// copies carry along with the flag.
    	_loadVaryWarningsRequiredNull = true;
    }
    
    public boolean isLoadVaryWarningsRequiredNull()
    {
    	return _loadVaryWarningsRequiredNull;
    }
    
    
    public void setName(String value)
    {
        _name = value;
    }

    public String getName()
    {
        return _name;
    }
    
    public void setNote(String value)
    {
        _note = value;
    }

    public String getNote()
    {
        return _note;
    }
    
    public void setReferenceLocation(EnvObjectHeader value)
    {
        _referenceLocation = value;
    }

    public EnvObjectHeader getReferenceLocation()
    {
        return _referenceLocation;
    }
    
    public void setPermanentOtmvs(PermanentOtmv[] value)
    {
        _permanentOtmvs = value;
    }

    public PermanentOtmv[] getPermanentOtmvs()
    {
        return _permanentOtmvs;
    }
    
    public void setLastUpdate(LastUpdate value)
    {
        _lastUpdate = value;
    }

    public LastUpdate getLastUpdate()
    {
        return _lastUpdate;
    }
    
    public void setAutoDSTChangeEnabled(boolean value)
    {
        _autoDSTChangeEnabled = value;
        _autoDSTChangeEnabledNull = false;
    }

    public boolean getAutoDSTChangeEnabled()
    {
        // Same rule as the other nullable primitives: reading while unset throws
        // UndefinedPrimitiveFieldException naming autoDSTChangeEnabled.
        if (_autoDSTChangeEnabledNull)
        {
        	throw new UndefinedPrimitiveFieldException("autoDSTChangeEnabled");
        }
        
        return _autoDSTChangeEnabled;
    }
    
    public void setAutoDSTChangeEnabledNull()
    {
    	// Marks autoDSTChangeEnabled unset without touching the stored boolean. deltaAttributes
    	// then passes null for it instead of the stale value.
    	_autoDSTChangeEnabledNull = true;
    }
    
    public boolean isAutoDSTChangeEnabledNull()
    {
    	return _autoDSTChangeEnabledNull;
    }
    
    
	// ----------------------------------------
	// Object methods
	// ----------------------------------------
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		// Only the superclass hash is used, so none of this class's thirteen attributes affects
		// the result. For example, two states that differ only in name get the same hash code.
		int code = super.hashCode();
		
		return code;
	}

	// ----------------------------------------
	// Persistable Implementation
	// ----------------------------------------

    public TrafficVolumeState copy()
    {
        // Starts a fresh CopyContext for the IEM exchange model, so this call shares no copy state
        // with any other copy in progress. The cast holds because deepCopy always builds a
        // TrafficVolumeState.
        return (TrafficVolumeState) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

	// ----------------------------------------
	// Equatable Implementation
	// ----------------------------------------

    /**
     * @see selveria.cfmu.common.em.Equatable#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
    	// The same reference gives true at once, without calling super or any attribute engine.
    	boolean equals = this == o;
    
        // super.deepEquals runs before the instanceof test, so base attributes are compared first.
        // The instanceof then guards the cast, and an object of another class leaves equals false.
        if (!equals && super.deepEquals(o, context) && (o instanceof TrafficVolumeState))
        {
        	TrafficVolumeState that = (TrafficVolumeState) o;
        	// Attributes are compared in declaration order, and the && chain stops at the first
        	// mismatch. Each nullable primitive is passed to its engine with the unset flags from
        	// both sides, not the bare value alone.
        	equals = 
				     Engine.instance._activationPeriods.deepEquals(_activationPeriods, that._activationPeriods, context) &&
				     Engine.instance._capacities.deepEquals(_capacities, that._capacities, context) &&
				     Engine.instance._category.deepEquals(_category, that._category, context) &&
				     Engine.instance._skipIn.deepEquals(_skipIn, _skipInNull, that._skipIn, that._skipInNull, context) &&
				     Engine.instance._skipOut.deepEquals(_skipOut, _skipOutNull, that._skipOut, that._skipOutNull, context) &&
				     Engine.instance._flows.deepEquals(_flows, that._flows, context) &&
				     Engine.instance._loadVaryWarningsRequired.deepEquals(_loadVaryWarningsRequired, _loadVaryWarningsRequiredNull, that._loadVaryWarningsRequired, that._loadVaryWarningsRequiredNull, context) &&
				     Engine.instance._name.deepEquals(_name, that._name, context) &&
				     Engine.instance._note.deepEquals(_note, that._note, context) &&
				     Engine.instance._referenceLocation.deepEquals(_referenceLocation, that._referenceLocation, context) &&
				     Engine.instance._permanentOtmvs.deepEquals(_permanentOtmvs, that._permanentOtmvs, context) &&
				     Engine.instance._lastUpdate.deepEquals(_lastUpdate, that._lastUpdate, context) &&
				     Engine.instance._autoDSTChangeEnabled.deepEquals(_autoDSTChangeEnabled, _autoDSTChangeEnabledNull, that._autoDSTChangeEnabled, that._autoDSTChangeEnabledNull, context);
		}

        return equals;
    }


	// ----------------------------------------
	// Validatable Implementation
	// ----------------------------------------

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
    	ClassTypeValidationError error = null;
    	
    	// A state already seen in this context returns the stored result instead of validating
    	// again. Because the visit is marked before validateClass runs, a cyclic reference back to
    	// this object during validation takes this branch and cannot recurse forever.
    	if (context.wasVisited(this))
    	{
    		error = (ClassTypeValidationError) context.getVisitedDetails(this);
    	}
    	else
    	{
    		// mark visited
    		context.setVisited(this);
    		
    		// validate fields
    		error = validateClass(context, version);
    		
    		// register result
    		context.setVisitedDetails(this, error);
    	}
    	
    	return error;
	}

    /* (non-Javadoc)
	 * @see selveria.cfmu.cua.domain.env.EnvObjectState#validateClass(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// perform base class validation
		ClassTypeValidationError error = super.validateClass(context, version);
		
		// validate attributes and embedded classes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
		
        // embedded classes
        String emElementErrorsStr[] = null;

        // embedded class side if applicable
        Map<String,List<ValidationError>> validationErrorsStr = null;
        
        
        // attributes, embedded classes and embedded associations
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    

    /**
     * Runs each attribute engine's validate over the current value, in declaration order,
     * threading one list through AttributeEngine.add; the list starts null. validateClass merges
     * the result with the EnvObjectState errors under this typeId, passing null for embedded-class
     * errors.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // direct attributes
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._activationPeriods.validate(_activationPeriods, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._capacities.validate(_capacities, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._category.validate(_category, context, version));
        // The raw int and its unset flag travel together, so the engine receives whether skipIn is
        // set, not just a possibly stale value.
        errors = AttributeEngine.add(errors, Engine.instance._skipIn.validate(_skipIn, _skipInNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._skipOut.validate(_skipOut, _skipOutNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flows.validate(_flows, context, version));
        // Boolean nullables follow the int pattern: value and flag are both handed to the engine.
        errors = AttributeEngine.add(errors, Engine.instance._loadVaryWarningsRequired.validate(_loadVaryWarningsRequired, _loadVaryWarningsRequiredNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._referenceLocation.validate(_referenceLocation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._permanentOtmvs.validate(_permanentOtmvs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(_lastUpdate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._autoDSTChangeEnabled.validate(_autoDSTChangeEnabled, _autoDSTChangeEnabledNull, context, version));
        
        return errors;
    }
    

	// ----------------------------------------
	// Copyable Implementation
	// ----------------------------------------

	public TrafficVolumeState deepCopy(CopyContext context)
	{
		// Builds an empty instance first and then fills it, so the EnvObjectState copy and this
		// class's copy both write into the same new object.
		TrafficVolumeState copy = new TrafficVolumeState();

		deepCopyAttributes(copy /* to */, context);
		
		return copy;
	}


    protected void deepCopyAttributes(TrafficVolumeState copy, CopyContext context)
    {
		// Base attributes are copied first, into the same target. The one CopyContext is passed
		// through every engine call, so all of them work within a single copy operation.
		super.deepCopyAttributes(copy, context);

		// Reference attributes go through their engines, and each result is cast back to the
		// field's array or class type. The casts rely on each engine returning the same type it
		// was given.
		copy._activationPeriods = (ConstrainedWeeklyDayPeriod[]) Engine.instance._activationPeriods.deepCopy(_activationPeriods, context);
		copy._capacities = (CapacityBody[]) Engine.instance._capacities.deepCopy(_capacities, context);
		copy._category = (String) Engine.instance._category.deepCopy(_category, context);
		// Nullable primitives are copied as value and flag together. Copying only the value would
		// leave the copy's flag at its constructor default of true, and the attribute would read
		// as unset on the copy.
		copy._skipIn = _skipIn;
		copy._skipInNull = _skipInNull;
		copy._skipOut = _skipOut;
		copy._skipOutNull = _skipOutNull;
		copy._flows = (TrafficVolumeFlow[]) Engine.instance._flows.deepCopy(_flows, context);
		copy._loadVaryWarningsRequired = _loadVaryWarningsRequired;
		copy._loadVaryWarningsRequiredNull = _loadVaryWarningsRequiredNull;
		copy._name = (String) Engine.instance._name.deepCopy(_name, context);
		copy._note = (String) Engine.instance._note.deepCopy(_note, context);
		copy._referenceLocation = (EnvObjectHeader) Engine.instance._referenceLocation.deepCopy(_referenceLocation, context);
		copy._permanentOtmvs = (PermanentOtmv[]) Engine.instance._permanentOtmvs.deepCopy(_permanentOtmvs, context);
		copy._lastUpdate = (LastUpdate) Engine.instance._lastUpdate.deepCopy(_lastUpdate, context);
		copy._autoDSTChangeEnabled = _autoDSTChangeEnabled;
		copy._autoDSTChangeEnabledNull = _autoDSTChangeEnabledNull;
    }
	
	
	// ----------------------------------------
	// Deltable Implementation
	// ----------------------------------------

    /**
     * @see selveria.cfmu.common.em.Deltable#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
    	ClassTypeDelta delta = null;
	    	
		// The visited record is keyed on the pair of this object and o, not on this object alone,
		// because one state may be compared against several different partners in a single delta
		// run.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	    
	    if (context.wasVisited(identityPair))
	    {
	    	delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
	    }
	    else
	    {
	    	// Marking the pair before any comparison means a cyclic reference that leads back to
	    	// the same pair during deltaAttributes takes the visited branch instead of recursing.
	    	context.setVisited(identityPair);

		    // A null o yields a delta whose only content is a null delta of left FALSE and right
		    // TRUE: this side is present and the other is absent. No attributes are compared.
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
				// Different type ids end the comparison. Only the two ids are recorded, as left
				// and right, and no attribute delta is produced.
				delta = new ClassTypeDelta();				
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
		        // Reached only when o reports the same type id as this class, and the cast to
		        // TrafficVolumeState relies on that match.
		        List<AttributeDelta> attributeDeltaList = deltaAttributes((TrafficVolumeState) o, context);
				
		        // When the list is null, no ClassTypeDelta is built and the method returns null
		        // for this pair rather than an empty delta.
		        if (attributeDeltaList != null)
		        {
			    	delta = new ClassTypeDelta();
			        delta.setTypeId(typeId());
			        
			        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);				        
		        }
			}

			// Only a non-null result is stored as visited details. A pair that produced null is
			// still marked visited, so a revisit in the same context takes the first branch and
			// returns whatever getVisitedDetails then holds.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
	    }
	    
        return delta;
    }

    /**
     * Starts from the EnvObjectState deltas and appends this class's own. With no ClassDeltaPolicy
     * under TYPE_ID, every attribute is compared using its engine's default algorithm. With a
     * policy, only the attributes it contains are compared, each using the algorithm the policy
     * names, so an attribute left out of the policy never appears in the result.
     */
    protected List<AttributeDelta> deltaAttributes(TrafficVolumeState that, DeltaContext context)
    {        
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		ClassDeltaPolicy classPolicy =  (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        
        if (classPolicy == null)
        {
	        deltas = AttributeEngine.add(deltas, Engine.instance._activationPeriods.delta(_activationPeriods, that._activationPeriods, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._capacities.delta(_capacities, that._capacities, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, context));
	        // An unset primitive is passed as null and a set one is autoboxed, so the stale int
	        // left by setSkipInNull never reaches the engine. For example, skipIn set to 5 here
	        // and unset on that gives delta(5, null).
	        deltas = AttributeEngine.add(deltas, Engine.instance._skipIn.delta(_skipInNull ? null : _skipIn, that._skipInNull ? null : that._skipIn, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._skipOut.delta(_skipOutNull ? null : _skipOut, that._skipOutNull ? null : that._skipOut, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._flows.delta(_flows, that._flows, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._loadVaryWarningsRequired.delta(_loadVaryWarningsRequiredNull ? null : _loadVaryWarningsRequired, that._loadVaryWarningsRequiredNull ? null : that._loadVaryWarningsRequired, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocation.delta(_referenceLocation, that._referenceLocation, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._permanentOtmvs.delta(_permanentOtmvs, that._permanentOtmvs, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._autoDSTChangeEnabled.delta(_autoDSTChangeEnabledNull ? null : _autoDSTChangeEnabled, that._autoDSTChangeEnabledNull ? null : that._autoDSTChangeEnabled, context));
    	}
    	else
    	{    		
	    	// Each attribute is tested on its own, so a policy may select any subset of these
	    	// constants, and each selected attribute gets its own TypeDeltaAlgorithm.
	    	if (classPolicy.containsAttribute(Attributes.activationPeriods))
	    	{
		    	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activationPeriods);
				deltas = AttributeEngine.add(deltas, Engine.instance._activationPeriods.delta(_activationPeriods, that._activationPeriods, algorithm, context));
	    	}
	    	if (classPolicy.containsAttribute(Attributes.capacities))
	    	{
		    	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacities);
				deltas = AttributeEngine.add(deltas, Engine.instance._capacities.delta(_capacities, that._capacities, algorithm, context));
	    	}
	    	if (classPolicy.containsAttribute(Attributes.category))
	    	{
		    	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
				deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, algorithm, context));
	    	}
	    	if (classPolicy.containsAttribute(Attributes.skipIn))
	    	{
		    	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.skipIn);
				// Under a policy the nullable primitives still go through the same null-or-boxed
				// conversion as in the default branch, now together with the chosen algorithm.
				deltas = AttributeEngine.add(deltas, Engine.instance._skipIn.delta(_skipInNull ? null : _skipIn, that._skipInNull ? null : that._skipIn, algorithm, context));
	    	}
	    	if (classPolicy.containsAttribute(Attributes.skipOut))
	    	{
		    	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.skipOut);
				deltas = AttributeEngine.add(deltas, Engine.instance._skipOut.delta(_skipOutNull ? null : _skipOut, that._skipOutNull ? null : that._skipOut, algorithm, context));
	    	}
	    	if (classPolicy.containsAttribute(Attributes.flows))
	    	{
		    	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flows);
				deltas = AttributeEngine.add(deltas, Engine.instance._flows.delta(_flows, that._flows, algorithm, context));
	    	}
	    	if (classPolicy.containsAttribute(Attributes.loadVaryWarningsRequired))
	    	{
		    	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.loadVaryWarningsRequired);
				deltas = AttributeEngine.add(deltas, Engine.instance._loadVaryWarningsRequired.delta(_loadVaryWarningsRequiredNull ? null : _loadVaryWarningsRequired, that._loadVaryWarningsRequiredNull ? null : that._loadVaryWarningsRequired, algorithm, context));
	    	}
	    	if (classPolicy.containsAttribute(Attributes.name))
	    	{
		    	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
				deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
	    	}
	    	if (classPolicy.containsAttribute(Attributes.note))
	    	{
		    	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
				deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, algorithm, context));
	    	}
	    	if (classPolicy.containsAttribute(Attributes.referenceLocation))
	    	{
		    	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocation);
				deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocation.delta(_referenceLocation, that._referenceLocation, algorithm, context));
	    	}
	    	if (classPolicy.containsAttribute(Attributes.permanentOtmvs))
	    	{
		    	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.permanentOtmvs);
				deltas = AttributeEngine.add(deltas, Engine.instance._permanentOtmvs.delta(_permanentOtmvs, that._permanentOtmvs, algorithm, context));
	    	}
	    	if (classPolicy.containsAttribute(Attributes.lastUpdate))
	    	{
		    	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
				deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, algorithm, context));
	    	}
	    	if (classPolicy.containsAttribute(Attributes.autoDSTChangeEnabled))
	    	{
		    	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.autoDSTChangeEnabled);
				deltas = AttributeEngine.add(deltas, Engine.instance._autoDSTChangeEnabled.delta(_autoDSTChangeEnabledNull ? null : _autoDSTChangeEnabled, that._autoDSTChangeEnabledNull ? null : that._autoDSTChangeEnabled, algorithm, context));
	    	}
	    }
        
		return deltas;
	}    

	// ----------------------------------------
	// Engine
	// ----------------------------------------

    public static class Engine extends EnvObjectState.Engine
    {
    	/**
    	 * Created during class initialisation of Engine. Its attribute engine fields stay null
    	 * until initialise runs, and every TrafficVolumeState operation that reaches them depends
    	 * on that having happened first.
    	 */
    	public final static Engine instance = new Engine(TrafficVolumeState.class, false /* abstract */,  false /* final */);
    	
    	/**
    	 * One engine per attribute, each pairing the attribute constant with the type engine for
    	 * that field's value type. deepEquals, deepCopyAttributes, validateAttributes and
    	 * deltaAttributes all call through these fields.
    	 */
    	public AttributeEngine<TrafficVolumeState.Attributes> _activationPeriods;
    	public AttributeEngine<TrafficVolumeState.Attributes> _capacities;
    	public AttributeEngine<TrafficVolumeState.Attributes> _category;
    	public AttributeEngine<TrafficVolumeState.Attributes> _skipIn;
    	public AttributeEngine<TrafficVolumeState.Attributes> _skipOut;
    	public AttributeEngine<TrafficVolumeState.Attributes> _flows;
    	public AttributeEngine<TrafficVolumeState.Attributes> _loadVaryWarningsRequired;
    	public AttributeEngine<TrafficVolumeState.Attributes> _name;
    	public AttributeEngine<TrafficVolumeState.Attributes> _note;
    	public AttributeEngine<TrafficVolumeState.Attributes> _referenceLocation;
    	public AttributeEngine<TrafficVolumeState.Attributes> _permanentOtmvs;
    	public AttributeEngine<TrafficVolumeState.Attributes> _lastUpdate;
    	public AttributeEngine<TrafficVolumeState.Attributes> _autoDSTChangeEnabled;
    	

		// ----------------------------------------	
		// Constructor
		// ----------------------------------------
		
    	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    	{
    		super(type, isAbstract, isFinal);
    	}

    	
		// ----------------------------------------	
		// Initialisation
		// ----------------------------------------
    	
        protected  void initialise()
        {
        	super.initialise();
        	 
	        // initialise direct attributes; all attributes share one set of affecting contexts
	        HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
	        TypeEngine defaultEngine = null;
	        Map<ValidationContext,TypeEngine> contextualEngines = null;
	        Map<ValidationContext,AttributePresence> contextualOptionality = null;
	
    		// Array attributes nest a ClassTypeEngine for the element class's own Engine.instance
    		// inside an ArrayTypeEngine. activationPeriods, capacities, flows and permanentOtmvs
    		// are all built this way.
    		defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ConstrainedWeeklyDayPeriod.Engine.instance));
    		// Fresh empty maps for each attribute keep any contextual entry added to one attribute
    		// from appearing on another. None are filled in here, unlike the single
    		// affectingContexts set, which every attribute engine shares.
    		contextualEngines = new HashMap<ValidationContext,TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
    		_activationPeriods = new AttributeEngine<TrafficVolumeState.Attributes>(Attributes.activationPeriods, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		
    		defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CapacityBody.Engine.instance));
    		contextualEngines = new HashMap<ValidationContext,TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
    		_capacities = new AttributeEngine<TrafficVolumeState.Attributes>(Attributes.capacities, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		
    		defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
    		contextualEngines = new HashMap<ValidationContext,TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
    		_category = new AttributeEngine<TrafficVolumeState.Attributes>(Attributes.category, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		
    		// skipIn and skipOut each get their own IntTypeEngine instance, and the two boolean
    		// nullables each get their own BooleanTypeEngine.
    		defaultEngine = new IntTypeEngine(null, null, false, false);
    		contextualEngines = new HashMap<ValidationContext,TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
    		_skipIn = new AttributeEngine<TrafficVolumeState.Attributes>(Attributes.skipIn, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		
    		defaultEngine = new IntTypeEngine(null, null, false, false);
    		contextualEngines = new HashMap<ValidationContext,TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
    		_skipOut = new AttributeEngine<TrafficVolumeState.Attributes>(Attributes.skipOut, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		
    		defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TrafficVolumeFlow.Engine.instance));
    		contextualEngines = new HashMap<ValidationContext,TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
    		_flows = new AttributeEngine<TrafficVolumeState.Attributes>(Attributes.flows, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		
    		defaultEngine = new BooleanTypeEngine();
    		contextualEngines = new HashMap<ValidationContext,TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
    		_loadVaryWarningsRequired = new AttributeEngine<TrafficVolumeState.Attributes>(Attributes.loadVaryWarningsRequired, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		
    		defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
    		contextualEngines = new HashMap<ValidationContext,TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
    		_name = new AttributeEngine<TrafficVolumeState.Attributes>(Attributes.name, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		
    		defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
    		contextualEngines = new HashMap<ValidationContext,TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
    		_note = new AttributeEngine<TrafficVolumeState.Attributes>(Attributes.note, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		
    		// Single class-valued attributes use a bare ClassTypeEngine, without the array wrapper
    		// used for the four array attributes. referenceLocation and lastUpdate are built this
    		// way.
    		defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
    		contextualEngines = new HashMap<ValidationContext,TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
    		_referenceLocation = new AttributeEngine<TrafficVolumeState.Attributes>(Attributes.referenceLocation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		
    		defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(PermanentOtmv.Engine.instance));
    		contextualEngines = new HashMap<ValidationContext,TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
    		_permanentOtmvs = new AttributeEngine<TrafficVolumeState.Attributes>(Attributes.permanentOtmvs, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		
    		defaultEngine = new ClassTypeEngine(LastUpdate.Engine.instance);
    		contextualEngines = new HashMap<ValidationContext,TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
    		_lastUpdate = new AttributeEngine<TrafficVolumeState.Attributes>(Attributes.lastUpdate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		
    		defaultEngine = new BooleanTypeEngine();
    		contextualEngines = new HashMap<ValidationContext,TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
    		_autoDSTChangeEnabled = new AttributeEngine<TrafficVolumeState.Attributes>(Attributes.autoDSTChangeEnabled, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		
        }


		// ----------------------------------------	
		// Template Methods
		// ----------------------------------------
	    
    	public TrafficVolumeState create()
    	{
    		// Returns a blank state: every reference attribute null and all four nullable
    		// primitives flagged unset. The caller must set any attribute it needs before reading
    		// the primitive getters.
    		return new TrafficVolumeState();
    	}    	
    }
}
