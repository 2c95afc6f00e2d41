/*
 * Represents a traffic counts reply as a model object and implements equality, validation, deep
 * copying and delta computation for it. Each of these operations first lets the superclass handle
 * inherited attributes, then walks the same sixteen attributes in declaration order. Each
 * attribute is handed to its own AttributeEngine held by the Engine.instance singleton, which does
 * the per-type work. The primitive attributes proposal, step and duration each pair a value with a
 * null flag so that "unset" can be represented. The instance methods dereference the engine fields
 * that Engine.initialise assigns, so they rely on initialise having run before any of them is
 * called. Validation and delta computation record visited objects in their context, so a reply
 * reached twice returns the recorded result instead of being processed again.
 */
package selveria.cfmu.traffic_counts.iem;

import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.cua.domain.TimeHHMM;
import selveria.cfmu.cua.domain.atfcm.QueryPeriod;

import java.util.List;

/**
 * Stores reply data in plain fields and routes all structural operations through the nested
 * Engine, whose per-attribute engines must be kept in step with the fields declared below.
 */
public class TrafficCountsReply extends selveria.cfmu.cua.domain.atfcm.Reply {
	private static final long serialVersionUID = 1L;
    
	/**
	 * Returned by both typeId overloads for this class. It is also the key that deltaAttributes
	 * uses to look up a class delta policy in the DeltaContext, and delta compares it with the
	 * other object's typeId.
	 */
	public static final String TYPE_ID = "traffic__counts_TrafficCountsReply"; 

    /** 
     * {@inheritDoc}
     */
    @Override
    public String typeId() { 
        return TYPE_ID;
    }

  	/** 
  	 * Getting a deltaId for a TrafficCountsReply is straightforward 
  	 * 
  	 * @return this instance, used as its own delta id
  	 */
  	@Override
  	public Object deltaId() { return this; }

	/**
	 * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
	 */
    @Override
    public String typeId( Class<?> invokerClass ) {
        // Reports this type's id whether the caller is this class or its direct superclass, Reply.
        // For example, invokerClass == Reply.class yields TYPE_ID rather than the superclass
        // answer, and any other class falls through to super.typeId.
        if( invokerClass == TrafficCountsReply.class || invokerClass == TrafficCountsReply.class.getSuperclass() )
            return TrafficCountsReply.TYPE_ID;
        else
            return super.typeId( invokerClass );
    }


	/**
	 * Holds the value only; whether it counts as set is tracked separately by _proposalNull.
	 */
	private boolean _proposal;
	/**
	 * Starts true, so a newly constructed reply reports proposal as unset and getProposal throws
	 * until setProposal is called, even though _proposal already holds false.
	 */
	private boolean _proposalNull = true;
	/**
	 * Object-valued attributes have no companion flag; a null reference is how they represent
	 * absence.
	 */
	private CountQueryType _countQueryType;
	private String _id;
	private QueryPeriod _queryPeriod;
	/**
	 * An int cannot hold null, so _stepNull tells a deliberate 0 apart from an unset step.
	 */
	private int _step;
	/**
	 * Starts true for the same reason as _proposalNull: step reads as unset until setStep is
	 * called.
	 */
	private boolean _stepNull = true;
	private int _duration;
	/**
	 * Starts true, so getDuration throws until setDuration is called.
	 */
	private boolean _durationNull = true;
	private TimeHHMM _startTime;
	private CountCalculationType _countCalculationType;
	private CountDemand _countDemand;
	/**
	 * The array-valued fields hold whatever array reference the setter received, with no defensive
	 * copy, so later changes made through the caller's array show up in this reply.
	 */
	private TrafficDetailedCounts[] _trafficDetailedCounts;
	private CountedRegulation[] _countedRegulations;
	private Otmv[] _otmvs;
	private OtmvAlert[] _otmvTrafficDemandAlerts;
	private OtmvAlert[] _otmvRegulatedTrafficDemandAlerts;
	private OtmvAlert[] _otmvTrafficLoadAlerts;
	private Hotspot[] _hotspots;

	/**
	 * Stores the value and marks the attribute as set; both steps are needed for getProposal to
	 * return it.
	 */
	public void setProposal( boolean _proposal ) {
		this._proposal = _proposal;
		_proposalNull = false;
	}
	
	/**
	 * Throws UndefinedPrimitiveFieldException naming "proposal" when the attribute is unset, so
	 * callers that may meet an unset value should check isProposalNull first.
	 */
	public boolean getProposal() {
		if( _proposalNull )
			throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException( "proposal" );
		else
			return _proposal;
	}

	/**
	 * Only raises the flag and leaves the old value in _proposal; deepCopyAttributes still copies
	 * that value, and deepEquals and validate still receive it, alongside the flag.
	 */
	public void setProposalNull() {
		_proposalNull = true;
	}
	
	/**
	 * Lets callers test for an unset proposal without risking the exception thrown by getProposal.
	 */
	public boolean isProposalNull() { return _proposalNull; }
	
	/**
	 * Stores the reference as given; null means absent, and there is no separate flag for it.
	 */
	public void setCountQueryType( CountQueryType _countQueryType ) {
		this._countQueryType = _countQueryType;
	}

	public CountQueryType getCountQueryType() {
		return _countQueryType;
	}

	public void setId( String _id ) {
		this._id = _id;
	}

	public String getId() {
		return _id;
	}

	public void setQueryPeriod( QueryPeriod _queryPeriod ) {
		this._queryPeriod = _queryPeriod;
	}

	public QueryPeriod getQueryPeriod() {
		return _queryPeriod;
	}

	/**
	 * Stores the value and clears _stepNull, so setStep(0) makes getStep return 0 instead of
	 * throwing.
	 */
	public void setStep( int _step ) {
		this._step = _step;
		_stepNull = false;
	}
	
	/**
	 * Throws UndefinedPrimitiveFieldException naming "step" while the attribute is unset.
	 */
	public int getStep() {
		if( _stepNull )
			throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException( "step" );
		else
			return _step;
	}

	/**
	 * Marks step unset without clearing _step; getStep throws again until the next setStep.
	 */
	public void setStepNull() {
		_stepNull = true;
	}
	
	public boolean isStepNull() { return _stepNull; }
	
	/**
	 * Stores the value and clears _durationNull so getDuration will return it.
	 */
	public void setDuration( int _duration ) {
		this._duration = _duration;
		_durationNull = false;
	}
	
	/**
	 * Throws UndefinedPrimitiveFieldException naming "duration" while the attribute is unset.
	 */
	public int getDuration() {
		if( _durationNull )
			throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException( "duration" );
		else
			return _duration;
	}

	/**
	 * Marks duration unset; the previous value stays in _duration but getDuration no longer
	 * returns it.
	 */
	public void setDurationNull() {
		_durationNull = true;
	}
	
	public boolean isDurationNull() { return _durationNull; }
	
	public void setStartTime( TimeHHMM _startTime ) {
		this._startTime = _startTime;
	}

	public TimeHHMM getStartTime() {
		return _startTime;
	}

	public void setCountCalculationType( CountCalculationType _countCalculationType ) {
		this._countCalculationType = _countCalculationType;
	}

	public CountCalculationType getCountCalculationType() {
		return _countCalculationType;
	}

	public void setCountDemand( CountDemand _countDemand ) {
		this._countDemand = _countDemand;
	}

	public CountDemand getCountDemand() {
		return _countDemand;
	}

	/**
	 * Keeps the caller's array itself, and getTrafficDetailedCounts returns that same array, so
	 * both sides share it.
	 */
	public void setTrafficDetailedCounts( TrafficDetailedCounts[] _trafficDetailedCounts ) {
		this._trafficDetailedCounts = _trafficDetailedCounts;
	}

	public TrafficDetailedCounts[] getTrafficDetailedCounts() {
		return _trafficDetailedCounts;
	}

	public void setCountedRegulations( CountedRegulation[] _countedRegulations ) {
		this._countedRegulations = _countedRegulations;
	}

	public CountedRegulation[] getCountedRegulations() {
		return _countedRegulations;
	}

	public void setOtmvs( Otmv[] _otmvs ) {
		this._otmvs = _otmvs;
	}

	public Otmv[] getOtmvs() {
		return _otmvs;
	}

	public void setOtmvTrafficDemandAlerts( OtmvAlert[] _otmvTrafficDemandAlerts ) {
		this._otmvTrafficDemandAlerts = _otmvTrafficDemandAlerts;
	}

	public OtmvAlert[] getOtmvTrafficDemandAlerts() {
		return _otmvTrafficDemandAlerts;
	}

	public void setOtmvRegulatedTrafficDemandAlerts( OtmvAlert[] _otmvRegulatedTrafficDemandAlerts ) {
		this._otmvRegulatedTrafficDemandAlerts = _otmvRegulatedTrafficDemandAlerts;
	}

	public OtmvAlert[] getOtmvRegulatedTrafficDemandAlerts() {
		return _otmvRegulatedTrafficDemandAlerts;
	}

	public void setOtmvTrafficLoadAlerts( OtmvAlert[] _otmvTrafficLoadAlerts ) {
		this._otmvTrafficLoadAlerts = _otmvTrafficLoadAlerts;
	}

	public OtmvAlert[] getOtmvTrafficLoadAlerts() {
		return _otmvTrafficLoadAlerts;
	}

	public void setHotspots( Hotspot[] _hotspots ) {
		this._hotspots = _hotspots;
	}

	public Hotspot[] getHotspots() {
		return _hotspots;
	}

	@Override
	public int hashCode() {
		// The hash comes only from the superclass; none of the attributes declared in this class
		// feed into it.
		int code = super.hashCode();
		
		return code;
	}

	/**
	 * Override supplied to provide covariant return type.
	 * 
	 * @see selveria.cfmu.cua.domain.atfcm.Reply#copy()
	 */
	@Override
	public TrafficCountsReply copy() {
        // Starts a fresh CopyContext for the IEM exchange model and delegates to deepCopy, which
        // gives callers the covariant TrafficCountsReply return type.
        return deepCopy( new selveria.cfmu.common.em.engine.CopyContext( selveria.cfmu.common.em.engine.ExchangeModelType.IEM ) );
	}

	@Override
	public boolean deepEquals( selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context ) {
		// The same reference is equal at once, and none of the attribute engines are consulted.
		boolean equals = (this == o);
		
		// Requires the superclass comparison to succeed before the instanceof check is made; if
		// either step fails, equals stays false.
		if (!equals && super.deepEquals(o, context) && o instanceof TrafficCountsReply) {
			final TrafficCountsReply that = (TrafficCountsReply)o;
			
			// Compares attributes with short-circuit &&, so the first mismatch ends the
			// comparison. For proposal, step and duration, both values are passed together with
			// their null flags, so the engine can tell an unset attribute from a set one.
			equals = Engine.instance._proposal.deepEquals( this._proposal, this._proposalNull, that._proposal, that._proposalNull, context ) &&
					Engine.instance._countQueryType.deepEquals( this._countQueryType, that._countQueryType, context ) &&
					Engine.instance._id.deepEquals( this._id, that._id, context ) &&
					Engine.instance._queryPeriod.deepEquals( this._queryPeriod, that._queryPeriod, context ) &&
					Engine.instance._step.deepEquals( this._step, this._stepNull, that._step, that._stepNull, context ) &&
					Engine.instance._duration.deepEquals( this._duration, this._durationNull, that._duration, that._durationNull, context ) &&
					Engine.instance._startTime.deepEquals( this._startTime, that._startTime, context ) &&
					Engine.instance._countCalculationType.deepEquals( this._countCalculationType, that._countCalculationType, context ) &&
					Engine.instance._countDemand.deepEquals( this._countDemand, that._countDemand, context ) &&
					Engine.instance._trafficDetailedCounts.deepEquals( this._trafficDetailedCounts, that._trafficDetailedCounts, context ) &&
					Engine.instance._countedRegulations.deepEquals( this._countedRegulations, that._countedRegulations, context ) &&
					Engine.instance._otmvs.deepEquals( this._otmvs, that._otmvs, context ) &&
					Engine.instance._otmvTrafficDemandAlerts.deepEquals( this._otmvTrafficDemandAlerts, that._otmvTrafficDemandAlerts, context ) &&
					Engine.instance._otmvRegulatedTrafficDemandAlerts.deepEquals( this._otmvRegulatedTrafficDemandAlerts, that._otmvRegulatedTrafficDemandAlerts, context ) &&
					Engine.instance._otmvTrafficLoadAlerts.deepEquals( this._otmvTrafficLoadAlerts, that._otmvTrafficLoadAlerts, context ) &&
					Engine.instance._hotspots.deepEquals( this._hotspots, that._hotspots, context );
		}
		
		// True only when o is this same object, or when the superclass comparison and all sixteen
		// attribute comparisons succeeded.
		return equals;
	}


	/**
	 * Validates this instance once per context; repeated visits return the cached result.
	 * 
	 * @see selveria.cfmu.cua.domain.atfcm.Reply#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate( selveria.cfmu.common.em.engine.ValidateContext context,
                                                                                     selveria.cfmu.cua.NMVersion version ) {
		// Stays null unless the cache or validateClass supplies an error object.
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
		
		// A reply already validated in this context returns the details recorded for it, so a
		// reply reachable along several paths is checked only once.
		if( context.wasVisited( this ) ) {
			error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails( this );
		}
		else {
			// Marks the reply visited before validateClass runs, so if validation reaches this
			// same object again it takes the cached branch above instead of recursing without end.
			context.setVisited( this );
			error = validateClass( context, version );
			// Records the result, which may be null, under this object for later visits in the
			// same context.
			context.setVisitedDetails( this, error );
		}
		
		return error;
	}	

	/**
	 * Sanity check on this, plus sane tests on all contained attributes.
	 * 
	 * @see selveria.cfmu.cua.domain.atfcm.Reply#validateClass(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
	 */
	@Override
	protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(
                                                                                              selveria.cfmu.common.em.engine.ValidateContext context,
                                                                                              selveria.cfmu.cua.NMVersion version ) {
		// Collects the superclass's class-level error first, so that the add call below can merge
		// inherited and local results.
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = super.validateClass( context, version );

		// Gathers one result per attribute declared in this class, in declaration order.
		List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

		// This type supplies no element-level errors or keyed validation errors, so both are
		// passed to ClassTypeEngine.add as null.
		String[] emElementErrorsStr = null;
		java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		
		// Merges the inherited error and this class's attribute errors under this type's id into
		// the returned ClassTypeValidationError.
		return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}	

	/**
	 * Validates every attribute declared by this type.
	 */
	private List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(
			selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version ) {
		// Starts as null and is reassigned from every AttributeEngine.add call, so add decides
		// whether to create, extend or keep the list.
		List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
		
		// Primitive attributes pass their null flag along with the value, so the engine can
		// validate an unset attribute differently from a set one.
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._proposal.validate( _proposal, _proposalNull, context, version ) );
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._countQueryType.validate( _countQueryType, context, version ) );
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._id.validate( _id, context, version ) );
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._queryPeriod.validate( _queryPeriod, context, version ) );
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._step.validate( _step, _stepNull, context, version ) );
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._duration.validate( _duration, _durationNull, context, version ) );
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._startTime.validate( _startTime, context, version ) );
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._countCalculationType.validate( _countCalculationType, context, version ) );
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._countDemand.validate( _countDemand, context, version ) );
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._trafficDetailedCounts.validate( _trafficDetailedCounts, context, version ) );
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._countedRegulations.validate( _countedRegulations, context, version ) );
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._otmvs.validate( _otmvs, context, version ) );
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._otmvTrafficDemandAlerts.validate( _otmvTrafficDemandAlerts, context, version ) );
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._otmvRegulatedTrafficDemandAlerts.validate( _otmvRegulatedTrafficDemandAlerts, context, version ) );
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._otmvTrafficLoadAlerts.validate( _otmvTrafficLoadAlerts, context, version ) );
		// The last attribute in declaration order; a newly added attribute needs its own add call
		// here, as well as in deepEquals, deepCopyAttributes and deltaAttributes.
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._hotspots.validate( _hotspots, context, version ) );

		return errors;
	}


	@Override
	public TrafficCountsReply deepCopy( selveria.cfmu.common.em.engine.CopyContext context ) {
		// Creates a fresh reply with every primitive unset, then overwrites every attribute, both
		// inherited and local, from this one.
		TrafficCountsReply copy = new TrafficCountsReply(); 
        deepCopyAttributes( copy, context );
        
        return copy;
	}

	protected void deepCopyAttributes( TrafficCountsReply copy, selveria.cfmu.common.em.engine.CopyContext context ) {
		// Copies the inherited attributes before this class's own, reusing the same context for
		// the whole copy.
		super.deepCopyAttributes( copy, context );
	
		// Primitive values and their null flags are copied as they are. The value is copied even
		// when its flag says unset, so the copy keeps the same hidden value.
		copy._proposal = _proposal;
		copy._proposalNull = _proposalNull;
		// Object and array attributes are copied by their attribute engines using the shared
		// context, and each result is cast back to the field's declared type.
		copy._countQueryType = (CountQueryType) Engine.instance._countQueryType.deepCopy( _countQueryType, context );
		copy._id = (String) Engine.instance._id.deepCopy( _id, context );
		copy._queryPeriod = (QueryPeriod) Engine.instance._queryPeriod.deepCopy( _queryPeriod, context );
		copy._step = _step;
		copy._stepNull = _stepNull;
		copy._duration = _duration;
		copy._durationNull = _durationNull;
		copy._startTime = (selveria.cfmu.cua.domain.TimeHHMM) Engine.instance._startTime.deepCopy( _startTime, context );
		copy._countCalculationType = (CountCalculationType) Engine.instance._countCalculationType.deepCopy( _countCalculationType, context );
		copy._countDemand = (CountDemand) Engine.instance._countDemand.deepCopy( _countDemand, context );
		// Array attributes also go through their engines rather than being assigned by reference,
		// so the copy gets whatever array the engine's deepCopy returns.
		copy._trafficDetailedCounts = (TrafficDetailedCounts[]) Engine.instance._trafficDetailedCounts.deepCopy( _trafficDetailedCounts, context );
		copy._countedRegulations = (CountedRegulation[]) Engine.instance._countedRegulations.deepCopy( _countedRegulations, context );
		copy._otmvs = (Otmv[]) Engine.instance._otmvs.deepCopy( _otmvs, context );
		copy._otmvTrafficDemandAlerts = (OtmvAlert[]) Engine.instance._otmvTrafficDemandAlerts.deepCopy( _otmvTrafficDemandAlerts, context );
		copy._otmvRegulatedTrafficDemandAlerts = (OtmvAlert[]) Engine.instance._otmvRegulatedTrafficDemandAlerts.deepCopy( _otmvRegulatedTrafficDemandAlerts, context );
		copy._otmvTrafficLoadAlerts = (OtmvAlert[]) Engine.instance._otmvTrafficLoadAlerts.deepCopy( _otmvTrafficLoadAlerts, context );
		copy._hotspots = (Hotspot[]) Engine.instance._hotspots.deepCopy( _hotspots, context );
	}

	
	@Override
	public selveria.cfmu.common.iem.delta.ClassTypeDelta delta( selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context ) {
		// Stays null unless a difference is found or the context already holds details for this
		// pair.
		selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
		// Keys the visit record on the ordered pair of objects being compared, so comparing this
		// reply with two different objects gives two separate entries.
		final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>( this, o );
		
        // A pair already seen in this context returns the delta recorded for it instead of being
        // compared again.
        if( context.wasVisited( identityPair ) ) {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails( identityPair );
        }
        else {
            // Marks the pair before comparing, so a cyclic reference back to the same pair returns
            // through the branch above instead of recursing.
            context.setVisited( identityPair );
            
            // A null other side yields only a null delta, with left false and right true, meaning
            // this side is present and the other is null; no attributes are compared.
            if( o == null ) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if( ! this.typeId().equals( o.typeId() ) ) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                final selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft( this.typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else {
                // Reached only when both type ids are equal; the cast relies on that equality.
                List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes( (TrafficCountsReply) o, context );
                // A null list from deltaAttributes leaves delta null, so this pair produces no
                // ClassTypeDelta.
                if( attributeDeltaList != null ) {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    delta.setTypeId( this.typeId() );

                    // Sizes the array exactly to the list, so toArray fills it in place and the
                    // list order is kept.
                    selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[ attributeDeltaList.size() ];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }
            
            // Only a non-null delta is recorded as the pair's details.
            if( delta != null )
                context.setVisitedDetails( identityPair, delta );
        }
        
		return delta;
	}

    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> 
                    deltaAttributes( final TrafficCountsReply that, 
                                     final selveria.cfmu.common.em.engine.DeltaContext context ) {
        // Starts from the superclass's attribute deltas, so inherited attributes come before local
        // ones in the result.
        List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = super.deltaAttributes( that, context );

        // A policy registered under this type's id limits which attributes are compared and
        // chooses the algorithm for each one.
        final selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy)
                        context.getPolicy( TYPE_ID );
        
        // With no policy, all sixteen local attributes are compared using each engine's default
        // delta.
        if( classPolicy == null ) {
            // An unset primitive is passed as null, and a set one as its boxed value. For example,
            // this side unset and that side set to true gives delta(null, true), so "unset" versus
            // "set" is a difference.
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._proposal.delta( this._proposalNull ? null : this._proposal, that._proposalNull ? null : that._proposal, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._countQueryType.delta( this._countQueryType, that._countQueryType, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._id.delta( this._id, that._id, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._queryPeriod.delta( this._queryPeriod, that._queryPeriod, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._step.delta( this._stepNull ? null : this._step, that._stepNull ? null : that._step, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._duration.delta( this._durationNull ? null : this._duration, that._durationNull ? null : that._duration, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._startTime.delta( this._startTime, that._startTime, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._countCalculationType.delta( this._countCalculationType, that._countCalculationType, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._countDemand.delta( this._countDemand, that._countDemand, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._trafficDetailedCounts.delta( this._trafficDetailedCounts, that._trafficDetailedCounts, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._countedRegulations.delta( this._countedRegulations, that._countedRegulations, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._otmvs.delta( this._otmvs, that._otmvs, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._otmvTrafficDemandAlerts.delta( this._otmvTrafficDemandAlerts, that._otmvTrafficDemandAlerts, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._otmvRegulatedTrafficDemandAlerts.delta( this._otmvRegulatedTrafficDemandAlerts, that._otmvRegulatedTrafficDemandAlerts, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._otmvTrafficLoadAlerts.delta( this._otmvTrafficLoadAlerts, that._otmvTrafficLoadAlerts, context ) );
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                            Engine.instance._hotspots.delta( this._hotspots, that._hotspots, context ) );
        }
        else {
            // Reassigned for each attribute the policy contains, so every engine call receives the
            // algorithm that the policy gives for that attribute.
            selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = null;
            
            // Attributes the policy does not contain are skipped entirely, so they add no delta
            // even when their values differ.
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.proposal ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.proposal );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._proposal.delta( this._proposalNull ? null : this._proposal, that._proposalNull ? null : that._proposal, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.countQueryType ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.countQueryType );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._countQueryType.delta( this._countQueryType, that._countQueryType, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.id ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.id );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._id.delta( this._id, that._id, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.queryPeriod ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.queryPeriod );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._queryPeriod.delta( this._queryPeriod, that._queryPeriod, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.step ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.step );
                // The same null conversion as in the default branch applies here, so a step unset
                // on one side still compares as null against the other side's boxed value.
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._step.delta( this._stepNull ? null : this._step, that._stepNull ? null : that._step, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.duration ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.duration );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._duration.delta( this._durationNull ? null : this._duration, that._durationNull ? null : that._duration, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.startTime ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.startTime );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._startTime.delta( this._startTime, that._startTime, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.countCalculationType ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.countCalculationType );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._countCalculationType.delta( this._countCalculationType, that._countCalculationType, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.countDemand ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.countDemand );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._countDemand.delta( this._countDemand, that._countDemand, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.trafficDetailedCounts ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.trafficDetailedCounts );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._trafficDetailedCounts.delta( this._trafficDetailedCounts, that._trafficDetailedCounts, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.countedRegulations ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.countedRegulations );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._countedRegulations.delta( this._countedRegulations, that._countedRegulations, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.otmvs ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.otmvs );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._otmvs.delta( this._otmvs, that._otmvs, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.otmvTrafficDemandAlerts ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.otmvTrafficDemandAlerts );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._otmvTrafficDemandAlerts.delta( this._otmvTrafficDemandAlerts, that._otmvTrafficDemandAlerts, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.otmvRegulatedTrafficDemandAlerts ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.otmvRegulatedTrafficDemandAlerts );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._otmvRegulatedTrafficDemandAlerts.delta( this._otmvRegulatedTrafficDemandAlerts, that._otmvRegulatedTrafficDemandAlerts, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.otmvTrafficLoadAlerts ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.otmvTrafficLoadAlerts );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._otmvTrafficLoadAlerts.delta( this._otmvTrafficLoadAlerts, that._otmvTrafficLoadAlerts, algorithm, context ) );
            }
            // Both branches must keep the same attribute coverage; a new attribute needs an entry
            // in the default branch and a containsAttribute check here.
            if( classPolicy.containsAttribute( TrafficCountsReply.Attributes.hotspots ) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficCountsReply.Attributes.hotspots );
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add( deltas,
                                Engine.instance._hotspots.delta( this._hotspots, that._hotspots, algorithm, context ) );
            }
        }
        
        return deltas;	
    }


    /**
     * Names the attributes used as keys for attribute engines and delta policies. timeStamp and
     * error come first but have no field or AttributeEngine in this class.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned {
        timeStamp,
        error,
        proposal,
        countQueryType,
        id,
        queryPeriod,
        step,
        duration,
        startTime,
        countCalculationType,
        countDemand,
        trafficDetailedCounts,
        countedRegulations,
        otmvs,
        otmvTrafficDemandAlerts,
        otmvRegulatedTrafficDemandAlerts,
        otmvTrafficLoadAlerts,
        hotspots;

        /**
         * Every constant reports itself supported for any NMVersion, because the method returns
         * true without looking at the argument.
         */
        public boolean isSupportedBy( selveria.cfmu.cua.NMVersion version ) {
            return true;
        }
    }
    
	@Override
	public boolean isSupportedBy( selveria.cfmu.cua.NMVersion version ) {
		return true;
	}
    
	
    /**
     * Holds one AttributeEngine per attribute declared in this class; all instance methods of the
     * reply reach them through the instance singleton.
     */
    public static class Engine extends selveria.cfmu.cua.domain.atfcm.Reply.Engine {
		/**
		 * Created when the class initialises, for TrafficCountsReply, with both isAbstract and
		 * isFinal set to false.
		 */
		public final static Engine instance = new Engine( TrafficCountsReply.class, false, false );

		
		/**
		 * These fields are public and not final, and stay null until initialise assigns them.
		 */
		public AttributeEngine<Attributes> _proposal;
		public AttributeEngine<Attributes> _countQueryType;
		public AttributeEngine<Attributes> _id;
		public AttributeEngine<Attributes> _queryPeriod;
		public AttributeEngine<Attributes> _step;
		public AttributeEngine<Attributes> _duration;
		public AttributeEngine<Attributes> _startTime;
		public AttributeEngine<Attributes> _countCalculationType;
		public AttributeEngine<Attributes> _countDemand;
		public AttributeEngine<Attributes> _trafficDetailedCounts;
		public AttributeEngine<Attributes> _countedRegulations;
		public AttributeEngine<Attributes> _otmvs;
		public AttributeEngine<Attributes> _otmvTrafficDemandAlerts;
		public AttributeEngine<Attributes> _otmvRegulatedTrafficDemandAlerts;
		public AttributeEngine<Attributes> _otmvTrafficLoadAlerts;
		public AttributeEngine<Attributes> _hotspots;
		
		
        /**
         * Protected, so outside code uses the shared instance and subclasses of Engine can pass
         * their own type and flags.
         */
        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal ) {
            super( type, isAbstract, isFinal );
        }

        @Override
        protected void initialise() {
        	// Lets the superclass set up the inherited attribute engines before the local ones are
        	// built.
        	super.initialise();

            // A single set shared by all sixteen attribute engines below, while each attribute
            // gets its own new, empty maps for contextual engines and optionality.
            java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
        	// Reassigned before each attribute engine is built; every AttributeEngine keeps the
        	// instances that were current when it was constructed.
        	TypeEngine defaultEngine = null;
        	java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
        	java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = null;

        	
        	// The boolean attribute gets no contextual engines or optionality, because its maps
        	// stay empty; the second constructor argument is false for every attribute in this
        	// method.
        	defaultEngine = new selveria.cfmu.common.em.engine.BooleanTypeEngine();
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_proposal = new AttributeEngine<Attributes >( Attributes.proposal, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	// Delegates enum handling to the engine singleton of CountQueryType.
        	defaultEngine = new selveria.cfmu.common.em.engine.EnumTypeEngine( selveria.cfmu.traffic_counts.iem.CountQueryType.Engine.instance );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_countQueryType = new AttributeEngine<Attributes >( Attributes.countQueryType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	// The id string engine is built for the IEM exchange model, with every remaining
        	// argument null or false.
        	defaultEngine = new selveria.cfmu.common.em.engine.StringTypeEngine( selveria.cfmu.common.em.engine.ExchangeModelType.IEM, null, null, false, false, null, null );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_id = new AttributeEngine<Attributes >( Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	// Nested class attributes wrap the target type's engine singleton, here QueryPeriod's.
        	defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine( QueryPeriod.Engine.instance );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_queryPeriod = new AttributeEngine<Attributes >( Attributes.queryPeriod, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	// Step and duration each get their own IntTypeEngine, built with the same arguments.
        	defaultEngine = new selveria.cfmu.common.em.engine.IntTypeEngine( null, null, false, false );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_step = new AttributeEngine<Attributes >( Attributes.step, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	defaultEngine = new selveria.cfmu.common.em.engine.IntTypeEngine( null, null, false, false );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_duration = new AttributeEngine<Attributes >( Attributes.duration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine( TimeHHMM.Engine.instance );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_startTime = new AttributeEngine<Attributes >( Attributes.startTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	defaultEngine = new selveria.cfmu.common.em.engine.EnumTypeEngine( selveria.cfmu.traffic_counts.iem.CountCalculationType.Engine.instance );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_countCalculationType = new AttributeEngine<Attributes >( Attributes.countCalculationType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine( CountDemand.Engine.instance );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_countDemand = new AttributeEngine<Attributes >( Attributes.countDemand, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	// Array attributes wrap a ClassTypeEngine for their element type inside an
        	// ArrayTypeEngine.
        	defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine( null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine( TrafficDetailedCounts.Engine.instance ) );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_trafficDetailedCounts = new AttributeEngine<Attributes >( Attributes.trafficDetailedCounts, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine( null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine( CountedRegulation.Engine.instance ) );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_countedRegulations = new AttributeEngine<Attributes >( Attributes.countedRegulations, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine( null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine( Otmv.Engine.instance ) );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_otmvs = new AttributeEngine<Attributes >( Attributes.otmvs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	// Each of the three alert arrays gets its own ArrayTypeEngine, although all three wrap
        	// OtmvAlert's engine.
        	defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine( null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine( OtmvAlert.Engine.instance ) );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_otmvTrafficDemandAlerts = new AttributeEngine<Attributes >( Attributes.otmvTrafficDemandAlerts, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine( null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine( OtmvAlert.Engine.instance ) );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_otmvRegulatedTrafficDemandAlerts = new AttributeEngine<Attributes >( Attributes.otmvRegulatedTrafficDemandAlerts, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine( null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine( OtmvAlert.Engine.instance ) );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_otmvTrafficLoadAlerts = new AttributeEngine<Attributes >( Attributes.otmvTrafficLoadAlerts, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        	defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine( null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine( Hotspot.Engine.instance ) );
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        	_hotspots = new AttributeEngine<Attributes >( Attributes.hotspots, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        }
		

        @Override
        public TrafficCountsReply create() {
            // Returns a new empty reply in which proposal, step and duration are unset and every
            // reference field is null.
            return new TrafficCountsReply();
        }
    }
	
}
