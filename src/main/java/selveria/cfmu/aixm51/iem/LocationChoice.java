/*
 * Holds one of five string references, chosen by a FeatureType discriminant, and gives that union
 * hashing, equality, validation, copying and delta computation. Each setter records its branch in
 * _discriminant and nulls the other four fields, so after any setter at most one field is
 * non-null. Getters throw IllegalUnionAccessException unless their branch is the active one.
 * Validation, equality, copying and delta reach the branch values through the ChoiceEngine fields
 * of the nested singleton Engine, so its initialise method must have run first. A fresh instance
 * has a null discriminant, which hashing, equality, validation and delta each handle as a separate
 * no-branch case.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ModelUnion;

@SuppressWarnings("all")
public final  class LocationChoice implements ModelUnion {
	
	   
    
    private static final long serialVersionUID = 1L;
    /**
     * Type identifier returned by both typeId overloads; delta compares it with the other object's
     * id to detect an object of another type.
     */
    public static final String TYPE_ID = "aixm51_LocationChoice";
    
    /**
     * Names the active branch. It is null until a setter runs, and deepEquals compares it by
     * identity.
     */
    private FeatureType _discriminant;
    
	/**
	 * Branch values. Getters, hashCode, equality, validation and delta read only the one matching
	 * _discriminant, while deepCopy copies all five.
	 */
	private java.lang.String _AirportHeliport;
    private java.lang.String _AirportHeliportSet;
    private java.lang.String _Airspace;
    private java.lang.String _DesignatedPoint;
    private java.lang.String _Navaid;
    
	
	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#typeId()
	 */
	public String typeId() {
		return TYPE_ID;
	}
	
	/**
	 * The instance itself serves as its delta identity.
	 */
	public Object deltaId() {
		return this;
	}
	
	/**
	 * The invoker class is ignored, so every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}
	
	public FeatureType getDiscriminant() {
		return _discriminant;
	}
	
	
	/**
	 * Passing null still selects this branch, so the getter then returns null rather than
	 * throwing.
	 */
	public void setAirportHeliport(final java.lang.String AirportHeliport) {
		_discriminant = FeatureType.AirportHeliport;
		_AirportHeliport = AirportHeliport;		
		
		
		// Clearing the other four keeps at most one branch non-null. For example, after
		// setAirspace(x) then setNavaid(y), _Airspace is null and getAirspace throws. deepCopy
		// copies every field regardless of the discriminant, so a value left here would be carried
		// into copies.
		_AirportHeliportSet = null;		
		_Airspace = null;		
		_DesignatedPoint = null;		
		_Navaid = null;		
	}

    public java.lang.String getAirportHeliport() {
	    // Guard shared by all five getters. On a fresh instance the discriminant is null, so this
	    // throws, passing the requested branch and the actual null one.
	    if (_discriminant != FeatureType.AirportHeliport) {
	        throw new selveria.cfmu.common.em.IllegalUnionAccessException(
	            FeatureType.AirportHeliport, _discriminant);
	    }
		return _AirportHeliport;
    }
    	    
    
	public void setAirportHeliportSet(final java.lang.String AirportHeliportSet) {
		_discriminant = FeatureType.AirportHeliportSet;
		_AirportHeliportSet = AirportHeliportSet;		
		
		_AirportHeliport = null;		
		
		_Airspace = null;		
		_DesignatedPoint = null;		
		_Navaid = null;		
	}

    public java.lang.String getAirportHeliportSet() {
	    if (_discriminant != FeatureType.AirportHeliportSet) {
	        throw new selveria.cfmu.common.em.IllegalUnionAccessException(
	            FeatureType.AirportHeliportSet, _discriminant);
	    }
		return _AirportHeliportSet;
    }
    	    
    
	public void setAirspace(final java.lang.String Airspace) {
		_discriminant = FeatureType.Airspace;
		_Airspace = Airspace;		
		
		
		_AirportHeliport = null;		
		_AirportHeliportSet = null;		
		
		_DesignatedPoint = null;		
		_Navaid = null;		
	}

    public java.lang.String getAirspace() {
	    if (_discriminant != FeatureType.Airspace) {
	        throw new selveria.cfmu.common.em.IllegalUnionAccessException(
	            FeatureType.Airspace, _discriminant);
	    }
		return _Airspace;
    }
    	    
    
	public void setDesignatedPoint(final java.lang.String DesignatedPoint) {
		_discriminant = FeatureType.DesignatedPoint;
		_DesignatedPoint = DesignatedPoint;		
		
		
		_AirportHeliport = null;		
		_AirportHeliportSet = null;		
		_Airspace = null;		
		
		_Navaid = null;		
	}

    public java.lang.String getDesignatedPoint() {
	    if (_discriminant != FeatureType.DesignatedPoint) {
	        throw new selveria.cfmu.common.em.IllegalUnionAccessException(
	            FeatureType.DesignatedPoint, _discriminant);
	    }
		return _DesignatedPoint;
    }
    	    
    
	public void setNavaid(final java.lang.String Navaid) {
		_discriminant = FeatureType.Navaid;
		_Navaid = Navaid;		
		
		
		_AirportHeliport = null;		
		_AirportHeliportSet = null;		
		_Airspace = null;		
		_DesignatedPoint = null;		
		
	}

    public java.lang.String getNavaid() {
	    if (_discriminant != FeatureType.Navaid) {
	        throw new selveria.cfmu.common.em.IllegalUnionAccessException(
	            FeatureType.Navaid, _discriminant);
	    }
		return _Navaid;
    }
    	
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Stays 0 when no branch is set, when the active value is null, or when the discriminant
        // is none of the five cases below.
        int code = 0;
        if (_discriminant != null) {
            // Only the active branch's string contributes. For example, a union holding Navaid
            // "abc" hashes to "abc".hashCode().
            switch (_discriminant) {
            case AirportHeliport:
                code = _AirportHeliport != null ? _AirportHeliport.hashCode() : 0;
                break;
            case AirportHeliportSet:
                code = _AirportHeliportSet != null ? _AirportHeliportSet.hashCode() : 0;
                break;
            case Airspace:
                code = _Airspace != null ? _Airspace.hashCode() : 0;
                break;
            case DesignatedPoint:
                code = _DesignatedPoint != null ? _DesignatedPoint.hashCode() : 0;
                break;
            case Navaid:
                code = _Navaid != null ? _Navaid.hashCode() : 0;
                break;
            }
        }
        return code;
    }
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.Equals#equals(java.lang.Object)
     */
    public final boolean equals(final Object obj) {
        // Builds a fresh IEM EqualsContext on each call and defers to deepEquals. Objects that are
        // not ComplexModelObject instances compare unequal without further checks.
        return ((obj instanceof selveria.cfmu.common.em.ComplexModelObject)
    	    ? deepEquals((selveria.cfmu.common.em.ComplexModelObject)obj,
                new selveria.cfmu.common.em.engine.EqualsContext(
                selveria.cfmu.common.em.engine.ExchangeModelType.IEM))
		    : false);
    }

    /**
     * Default version used by validate(role) and validate(context) when the caller supplies none;
     * it is built once, when the class loads.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION =
        selveria.cfmu.cua.NMVersion.getNMVersion(new int[] {24, 0, 0});

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.Validate#validate(java.lang.String)
     */
    public final selveria.cfmu.common.iem.validation.UnionTypeValidationError
        validate(final java.lang.String role) {
        // Delegates with CURRENT_VERSION, so leaving out a version validates against that default.
        return validate(role, CURRENT_VERSION);
    }
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.Validate#validate(java.lang.String,
     *      selveria.cfmu.cua.NMVersion)
     */
    public final selveria.cfmu.common.iem.validation.UnionTypeValidationError
        validate
        (
         final java.lang.String role
        ,
         final selveria.cfmu.cua.NMVersion version
        ) {
        // Wraps the role in a new IEM ValidateContext built on the default validation context,
        // then runs the memoizing validate(context, version). Because the context is new on each
        // call, no visited records carry over between top-level validations.
        return (selveria.cfmu.common.iem.validation.UnionTypeValidationError)validate
	        (new selveria.cfmu.common.em.engine.ValidateContext(
                selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
                (selveria.cfmu.common.em.engine.ValidationContext)
                selveria.cfmu.common.iem.validation.ValidationContext
                .DEFAULT, role), version);
    }

    /**
     * @see selveria.cfmu.common.em.ComplexModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
     */
    public selveria.cfmu.common.iem.validation.UnionTypeValidationError
        validate(final selveria.cfmu.common.em.engine.ValidateContext context) {
        // Uses the same default version as validate(role), but keeps the caller's context and its
        // visited records.
        return validate(context, CURRENT_VERSION);
    }
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.Delta#delta(selveria.cfmu.common.em.ModelObject)
     */
    public final selveria.cfmu.common.iem.delta.UnionTypeDelta delta
        (final selveria.cfmu.common.em.ModelObject other) {
        // Starts a delta with a fresh IEM DeltaContext, so the identity-pair records begin empty
        // for each top-level comparison.
        return delta(other, new selveria.cfmu.common.em.engine.DeltaContext(
            selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.Copiable#copy()
     */
    public LocationChoice copy() {
        // Creates a new IEM CopyContext on each call and hands it to deepCopy.
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(
            selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
	
	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject)
	 */
	public boolean deepEquals(final selveria.cfmu.common.em.ComplexModelObject other,
		final selveria.cfmu.common.em.engine.EqualsContext context) {
	    // The same instance is equal at once. Otherwise other must be a LocationChoice with the
	    // identical discriminant constant, and different discriminants leave equals false.
	    boolean equals = this == other;
	    if (equals == false && other instanceof LocationChoice) {
	        LocationChoice that = (LocationChoice)other;
	        
	        if (_discriminant == that._discriminant) {
	            // Two unions with no branch set are equal.
	            if (_discriminant == null) {
	                equals = true;
	            }
	            else {
	            // Only the active branch is compared, through that branch's ChoiceEngine with the
	            // shared context; inactive fields are ignored.
	            switch (_discriminant) {
	            case AirportHeliport:
	                equals = Engine.instance._AirportHeliport.deepEquals(
	                    _AirportHeliport, that._AirportHeliport, context);
	                break;
	                            
	            case AirportHeliportSet:
	                equals = Engine.instance._AirportHeliportSet.deepEquals(
	                    _AirportHeliportSet, that._AirportHeliportSet, context);
	                break;
	                            
	            case Airspace:
	                equals = Engine.instance._Airspace.deepEquals(
	                    _Airspace, that._Airspace, context);
	                break;
	                            
	            case DesignatedPoint:
	                equals = Engine.instance._DesignatedPoint.deepEquals(
	                    _DesignatedPoint, that._DesignatedPoint, context);
	                break;
	                            
	            case Navaid:
	                equals = Engine.instance._Navaid.deepEquals(
	                    _Navaid, that._Navaid, context);
	                break;
	                            
	            // A discriminant outside the five listed constants counts as equal without
	            // comparing values.
	            default: equals = true;
	            }
	            }
	        }
	    }
	    return equals;
	}
	
	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelUnion#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
	 */
	public  selveria.cfmu.common.iem.validation.UnionTypeValidationError validate(
	    final selveria.cfmu.common.em.engine.ValidateContext context,
	    final selveria.cfmu.cua.NMVersion version) {
	    selveria.cfmu.common.iem.validation.UnionTypeValidationError error = null;
	    // A later visit within the same context returns the stored result instead of validating
	    // again.
	    if (context.wasVisited(this)) {
	        error = (selveria.cfmu.common.iem.validation.UnionTypeValidationError)
	            context.getVisitedDetails(this);
	    }
	    else {
	        // Marking the object visited before validating means a cycle leading back here takes
	        // the branch above rather than recursing, and reads whatever details are stored at
	        // that point.
	        context.setVisited(this);
	        error = validateUnion(context, version);
	        // Records the result so that later visits in this context get the same answer.
	        context.setVisitedDetails(this, error);
	    }
	    return error;
	}

	protected selveria.cfmu.common.iem.validation.UnionTypeValidationError validateUnion(
	    final selveria.cfmu.common.em.engine.ValidateContext context,
	    final selveria.cfmu.cua.NMVersion version) {
	    selveria.cfmu.common.iem.validation.UnionTypeValidationError error = null;
	    // Version check on the union type itself. When it fails, the error records the version
	    // text from version.format(3).
	    if (isSupportedBy(version) == false) {
	        error = new selveria.cfmu.common.iem.validation.UnionTypeValidationError();
	        error.setUnsupportedVersion(version.format(3));
	    }
	    // The branch-level check runs whatever the type-level result was.
	    selveria.cfmu.common.iem.validation.ChoiceValidationError choiceValidationError =
	        validateChoice(context, version);
	    java.lang.String[]
	        emElementErrorsStr = null;
	    // Combines the type-level error, the branch error and a flag that is true when no branch
	    // has been set; no element errors are passed.
	    return selveria.cfmu.common.em.engine.UnionTypeEngine.add(
	        typeId(), error, choiceValidationError, _discriminant == null,
	        emElementErrorsStr);
	}
	
	
	private selveria.cfmu.common.iem.validation.ChoiceValidationError validateChoice
	    (final selveria.cfmu.common.em.engine.ValidateContext context,
	     final selveria.cfmu.cua.NMVersion version) {
	    selveria.cfmu.common.iem.validation.ChoiceValidationError error = null;
	    // With no branch set there is nothing to check here; the empty case reaches
	    // UnionTypeEngine.add only through its flag.
	    if (_discriminant != null) {
	        // A branch that the requested version does not support is reported by name together
	        // with the formatted version, and its value is then not validated.
	        if (_discriminant.isSupportedBy(version) == false) {
	            error = new selveria.cfmu.common.iem.validation.ChoiceValidationError();
	            error.setDiscriminant(_discriminant.name());
	            error.setUnsupportedVersion(version.format(3));
	        }
	        else {
	            // Otherwise the active branch's ChoiceEngine validates its string against the
	            // context and version.
	            switch (_discriminant) {
	            case AirportHeliport:
	                error = Engine.instance._AirportHeliport.validate(_AirportHeliport,
	                    context, version);
	                break;
	                            
	            case AirportHeliportSet:
	                error = Engine.instance._AirportHeliportSet.validate(_AirportHeliportSet,
	                    context, version);
	                break;
	                            
	            case Airspace:
	                error = Engine.instance._Airspace.validate(_Airspace,
	                    context, version);
	                break;
	                            
	            case DesignatedPoint:
	                error = Engine.instance._DesignatedPoint.validate(_DesignatedPoint,
	                    context, version);
	                break;
	                            
	            case Navaid:
	                error = Engine.instance._Navaid.validate(_Navaid,
	                    context, version);
	                break;
	                            
	            }
	        }
	    }
	    return error;
	}
	
	
	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelUnion#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
	 */
	public LocationChoice deepCopy
	    (final selveria.cfmu.common.em.engine.CopyContext context) {
	    // The copy is built directly rather than through a setter, so the discriminant is carried
	    // over as it is, even when it is null.
	    LocationChoice copy = new LocationChoice();
	    copy._discriminant = _discriminant;
	    deepCopyChoice(copy, context);
	    return copy;
	}
	
	private void deepCopyChoice(final LocationChoice copy, 
	    final selveria.cfmu.common.em.engine.CopyContext context) {
	        
	            // Every field goes through its branch engine, not only the active one; inactive
	            // fields, which the setters leave null, are passed through as well.
	            copy._AirportHeliport = (java.lang.String)Engine
	                .instance._AirportHeliport.deepCopy(_AirportHeliport, context);
	            
	            copy._AirportHeliportSet = (java.lang.String)Engine
	                .instance._AirportHeliportSet.deepCopy(_AirportHeliportSet, context);
	            
	            copy._Airspace = (java.lang.String)Engine
	                .instance._Airspace.deepCopy(_Airspace, context);
	            
	            copy._DesignatedPoint = (java.lang.String)Engine
	                .instance._DesignatedPoint.deepCopy(_DesignatedPoint, context);
	            
	            copy._Navaid = (java.lang.String)Engine
	                .instance._Navaid.deepCopy(_Navaid, context);
	            
	    }
	
	/*
	 * @see selveria.cfmu.common.em.engine.Delta#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
	 */
	public selveria.cfmu.common.iem.delta.UnionTypeDelta delta
	    (final selveria.cfmu.common.em.ModelObject other,
		final selveria.cfmu.common.em.engine.DeltaContext context) {
	    selveria.cfmu.common.iem.delta.UnionTypeDelta delta = null;
	    selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>
	        identityPair = new selveria.cfmu.common.em.engine.IdentityPair(this, other);
	    if (context.wasVisited(identityPair)) {
	        delta = (selveria.cfmu.common.iem.delta.UnionTypeDelta)
	            context.getVisitedDetails(identityPair);
	    }
	    else {
	        context.setVisited(identityPair);
	        // A null other yields a delta whose null flags are FALSE for this side and TRUE for
	        // the other.
	        if (other == null) {
	            delta = new selveria.cfmu.common.iem.delta.UnionTypeDelta();
	            selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta =
	                new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
	            nullDelta.setLeft(Boolean.FALSE);
	            nullDelta.setRight(Boolean.TRUE);
	            delta.setNullDelta(nullDelta);
	        }
	        else if (typeId().equals(other.typeId()) == false) {
	            delta = new selveria.cfmu.common.iem.delta.UnionTypeDelta();
	            selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta =
	                new selveria.cfmu.common.iem.delta.StringTypeDelta();
	            typeIdDelta.setLeft(typeId());
	            typeIdDelta.setRight(other.typeId());
	            delta.setTypeIdDelta(typeIdDelta);
	        }
	        else {
	            // A matching type id allows the cast. Branch values are compared only when the
	            // discriminant engine reports no difference.
	            LocationChoice that = (LocationChoice)other;
	            selveria.cfmu.common.iem.delta.EnumTypeDelta discriminantDelta =
	                Engine.instance._discriminant.delta(getDiscriminant(),
	                    that.getDiscriminant(), context);
	            // A changed discriminant is reported on its own, without the branch values.
	            if (discriminantDelta != null) {
	                delta = new selveria.cfmu.common.iem.delta.UnionTypeDelta();
	                delta.setDiscriminantDelta(discriminantDelta);
	            }
	            else {
	                selveria.cfmu.common.iem.delta.ChoiceDelta choiceDelta =
	                    deltaChoice(that, context);
	                // A null choice delta means no difference was found, so the method returns
	                // null.
	                if (choiceDelta != null) {
	                    delta = new selveria.cfmu.common.iem.delta.UnionTypeDelta();
	                    delta.setTypeId(typeId());
	                    delta.setChoiceDelta(choiceDelta);
	                }
	            }
	        }
	        // Only non-null results are stored. A pair found identical is still marked visited but
	        // keeps no details.
	        if (delta != null) {
	            context.setVisitedDetails(identityPair, delta);
	        }
	    }
	    return delta;
	}
	
	private selveria.cfmu.common.iem.delta.ChoiceDelta deltaChoice
	    (final LocationChoice that,
	     final selveria.cfmu.common.em.engine.DeltaContext context) {
	    selveria.cfmu.common.iem.delta.ChoiceDelta delta = null;
	    // Reached only after the discriminants matched, so both sides hold the same branch. With
	    // both discriminants null, no delta arises.
	    if (_discriminant != null) {
	        switch (_discriminant) {
	        case AirportHeliport:
	            delta = Engine.instance._AirportHeliport.delta(
	                _AirportHeliport, that._AirportHeliport, context);
	            break;
	                        
	        case AirportHeliportSet:
	            delta = Engine.instance._AirportHeliportSet.delta(
	                _AirportHeliportSet, that._AirportHeliportSet, context);
	            break;
	                        
	        case Airspace:
	            delta = Engine.instance._Airspace.delta(
	                _Airspace, that._Airspace, context);
	            break;
	                        
	        case DesignatedPoint:
	            delta = Engine.instance._DesignatedPoint.delta(
	                _DesignatedPoint, that._DesignatedPoint, context);
	            break;
	                        
	        case Navaid:
	            delta = Engine.instance._Navaid.delta(
	                _Navaid, that._Navaid, context);
	            break;
	                        
	        }
	    }
	    return delta;
	}
	
	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	 */
	public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version) {
		// Every version is accepted for the union type; support for each branch is checked
		// separately through the discriminant in validateChoice.
		return true; 
	}
	
	/**
	 * Engine for the LocationChoice class.
	 */
	public static final class Engine 
		extends selveria.cfmu.common.em.engine.UnionEngine {
		
	    /** The unique instance of this engine */
	    public static final Engine instance = new Engine(LocationChoice.class);
	    
	    /** The discriminant */
	    public selveria.cfmu.common.em.engine.EnumTypeEngine _discriminant;
        /** Engine of the AirportHeliport child */
        public selveria.cfmu.common.em.engine.ChoiceEngine<FeatureType> _AirportHeliport;
        /** Engine of the AirportHeliportSet child */
        public selveria.cfmu.common.em.engine.ChoiceEngine<FeatureType> _AirportHeliportSet;
        /** Engine of the Airspace child */
        public selveria.cfmu.common.em.engine.ChoiceEngine<FeatureType> _Airspace;
        /** Engine of the DesignatedPoint child */
        public selveria.cfmu.common.em.engine.ChoiceEngine<FeatureType> _DesignatedPoint;
        /** Engine of the Navaid child */
        public selveria.cfmu.common.em.engine.ChoiceEngine<FeatureType> _Navaid;
        
	    
		/**
		 * Creates and initialises the engine
		 *
		 * @param type The type of the object to create
		 */
		protected Engine(final Class<?> type) {
			// The engine fields below stay null until initialise runs, and every LocationChoice
			// method that dispatches through Engine.instance needs them set.
			super((Class) type);
		}
		
		/**
		 * One affectingContexts set is created here and shared by all five ChoiceEngines built
		 * below.
		 */
		protected void initialise() {
		    java.util.Set<selveria.cfmu.common.em.engine.ValidationContext>
                affectingContexts =
                    new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            
		    // discriminant initialisation		    
		    _discriminant =
		        new selveria.cfmu.common.em.engine.EnumTypeEngine(
		            FeatureType.Engine.instance);
		    
		    // AirportHeliport initialisation
		    
		    selveria.cfmu.common.em.engine.TypeEngine defaultEngine = null;
		    // defaultEngine and contextualEngines are reassigned before each branch, so every
		    // ChoiceEngine gets its own engine object and its own map.
		    java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
		        selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = null;
		    
		            // Each branch value is handled as a typedef over the IEM UuidEngine, the same
		            // way for all five branches.
		            defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(
		                selveria.cfmu.common.iem.UuidEngine.instance);
		        
		        
		        // The contextual map stays empty, so no context-specific engine is registered for
		        // this branch.
		        contextualEngines =
		            new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
		                selveria.cfmu.common.em.engine.TypeEngine>();
		    	
		    // Binds the AirportHeliport constant to its engines. deepEquals, validateChoice,
		    // deepCopyChoice and deltaChoice reach it through Engine.instance.
		    _AirportHeliport =
		        new selveria.cfmu.common.em.engine.ChoiceEngine(FeatureType.AirportHeliport,
	                defaultEngine, contextualEngines, affectingContexts);
		    // AirportHeliportSet initialisation
		    
		            defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(
		                selveria.cfmu.common.iem.UuidEngine.instance);
		        
		        
		        contextualEngines =
		            new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
		                selveria.cfmu.common.em.engine.TypeEngine>();
		    	
		    _AirportHeliportSet =
		        new selveria.cfmu.common.em.engine.ChoiceEngine(FeatureType.AirportHeliportSet,
	                defaultEngine, contextualEngines, affectingContexts);
		    // Airspace initialisation
		    
		            defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(
		                selveria.cfmu.common.iem.UuidEngine.instance);
		        
		        
		        contextualEngines =
		            new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
		                selveria.cfmu.common.em.engine.TypeEngine>();
		    	
		    _Airspace =
		        new selveria.cfmu.common.em.engine.ChoiceEngine(FeatureType.Airspace,
	                defaultEngine, contextualEngines, affectingContexts);
		    // DesignatedPoint initialisation
		    
		            defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(
		                selveria.cfmu.common.iem.UuidEngine.instance);
		        
		        
		        contextualEngines =
		            new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
		                selveria.cfmu.common.em.engine.TypeEngine>();
		    	
		    _DesignatedPoint =
		        new selveria.cfmu.common.em.engine.ChoiceEngine(FeatureType.DesignatedPoint,
	                defaultEngine, contextualEngines, affectingContexts);
		    // Navaid initialisation
		    
		            defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(
		                selveria.cfmu.common.iem.UuidEngine.instance);
		        
		        
		        contextualEngines =
		            new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
		                selveria.cfmu.common.em.engine.TypeEngine>();
		    	
		    _Navaid =
		        new selveria.cfmu.common.em.engine.ChoiceEngine(FeatureType.Navaid,
	                defaultEngine, contextualEngines, affectingContexts);
		    
		}		            
		
		/**
		 * Produces an empty union with a null discriminant; a setter must run before any getter
		 * returns a value.
		 */
		public LocationChoice create() { 
			return new LocationChoice();
		}

	}
}
