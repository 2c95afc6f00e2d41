/*
 * Holds one flight plan message (the plan itself, its trajectory, performance data, event history
 * and several identifiers) and applies the model framework's copy, equality, validation and delta
 * operations to it. Each operation runs the superclass step first and then visits the fields in
 * one fixed order, passing each field to the matching attribute engine held by the nested Engine
 * singleton. Engine.instance must therefore be initialised before copy, deepEquals, validate or
 * delta run. The primitive eta is paired with a separate null flag that all four operations carry
 * along. Validation and delta results are cached in the caller's context, keyed by this object or
 * by the compared pair, so shared or cyclic object graphs are handled once per context.
 */
package selveria.cfmu.ps.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.MapTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.cua.domain.flight.shared.FlightPerformanceData;
import selveria.cfmu.cua.domain.flight.shared.FlightPlan;
import selveria.cfmu.cua.domain.flight.shared.FlightPlanEventHistoryItem;
import selveria.cfmu.cua.domain.flight.shared.FlightPlanEventType;
import selveria.cfmu.cua.domain.flight.shared.FourDimensionalTrajectory;
import selveria.cfmu.cua.domain.flight.shared.IFPIndicator;
import selveria.cfmu.cua.domain.flight.shared.RevalidationInformation;
import selveria.cfmu.cua.domain.flight.shared.SpeedAndLevel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final message type: fields are set through plain accessors and processed by the framework
 * operations below, and new empty instances come from the constructor or from Engine.create.
 */
public final class FlightPlanMessage extends ESBMessage {
	/** default serial uid */
	private static final long serialVersionUID = 1L;

	/** message identifier */
	public static final String TYPE_ID = "ps_FlightPlanMessage";
   
    /**
     * Each field below starts null and has a matching Attributes constant and AttributeEngine;
     * adding a field means extending deepEquals, validateAttributes, deepCopyAttributes, both
     * branches of deltaAttributes and Engine.initialise, keeping the same order.
     */
    private FlightPlan _flightPlan;
    private FourDimensionalTrajectory _fourDimensionalTrajectory;
    private FlightPerformanceData _flightPerformanceData;
    private List<FlightPlanEventHistoryItem> _eventHistory;
    private FlightPlanEventType _latestEventType;
    private Map<String, Period> _anuIds;
    /**
     * _eta holds a meaningful value only while _etaNull is false; the flag starts true, so a new
     * message reports eta as undefined until setEta is called.
     */
    private long _eta;
    private boolean _etaNull = true;
    private String _aoOpr;
    private String _aoArcId;
    private String _sendingAddressOriginator;
    private String _flightPlanOriginator;
    private Set<IFPIndicator> _ifpIndicators;
    private RevalidationInformation _revalidationInformation;
    private String _gufi;
    private SpeedAndLevel _initialSpeedAndLevel;
  
    
	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	/**
	 * The instance itself serves as its delta identity, rather than a key built from field values.
	 */
	@Override
	public Object deltaId() {
		return this;
	}
    
	/**
	 * Returns TYPE_ID when the caller passes this class or its direct superclass, ESBMessage, and
	 * defers to the superclass for any other class; for example, passing ESBMessage.class yields
	 * ps_FlightPlanMessage.
	 */
	@Override
	public String typeId(final Class<?> invokerClass) {
		return (((invokerClass == FlightPlanMessage.class) || (invokerClass == FlightPlanMessage.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass));
	}

    public void setFlightPlan(final FlightPlan _flightPlan) {
        this._flightPlan = _flightPlan;
    }
    public FlightPlan getFlightPlan() {
        return _flightPlan;
    }
    public void setFourDimensionalTrajectory(final FourDimensionalTrajectory _fourDimensionalTrajectory) {
        this._fourDimensionalTrajectory = _fourDimensionalTrajectory;
    }
    public FourDimensionalTrajectory getFourDimensionalTrajectory() {
        return _fourDimensionalTrajectory;
    }
    public void setFlightPerformanceData(final FlightPerformanceData _flightPerformanceData) {
        this._flightPerformanceData = _flightPerformanceData;
    }
    public FlightPerformanceData getFlightPerformanceData() {
        return _flightPerformanceData;
    }
    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show up in
     * this message; deepCopy is the way to get an independent list.
     */
    public void setEventHistory(final List<FlightPlanEventHistoryItem> _eventHistory) {
        this._eventHistory = _eventHistory;
    }
    public List<FlightPlanEventHistoryItem> getEventHistory() {
        return _eventHistory;
    }
    public void setLatestEventType(final FlightPlanEventType _latestEventType) {
        this._latestEventType = _latestEventType;
    }
    public FlightPlanEventType getLatestEventType() {
        return _latestEventType;
    }
    /**
     * Keys are checked through the AirNavigationUnitIdEngine typedef and values as Period objects
     * during validation; the map reference is stored as given.
     */
    public void setAnuIds(final Map<String, Period> _anuIds) {
        this._anuIds = _anuIds;
    }
    public Map<String, Period> getAnuIds() {
        return _anuIds;
    }
    /**
     * Storing any value, including 0, clears the null flag, so a zero eta still counts as defined.
     */
    public void setEta(final long _eta) {
        this._eta = _eta;
        _etaNull = false;
    }
    /**
     * Throws instead of returning the stale or default long, so an unset eta cannot be mistaken
     * for a real value; callers should check isEtaNull first.
     */
    public long getEta() {
        if (_etaNull) {
            throw new UndefinedPrimitiveFieldException("eta"); //$NON-NLS-1$
        }
        return _eta;
    }
    /**
     * Only the flag changes: the old long stays in _eta, getEta then throws, delta treats the
     * value as null, and deepCopyAttributes still copies the stale long together with the flag.
     */
    public void setEtaNull() {
        _etaNull = true;
    }
    public boolean isEtaNull() {
        return _etaNull;
    }
    public void setAoOpr(final String _aoOpr) {
        this._aoOpr = _aoOpr;
    }
    public String getAoOpr() {
        return _aoOpr;
    }
    public void setAoArcId(final String _aoArcId) {
        this._aoArcId = _aoArcId;
    }
    public String getAoArcId() {
        return _aoArcId;
    }
    public void setSendingAddressOriginator(final String _sendingAddressOriginator) {
        this._sendingAddressOriginator = _sendingAddressOriginator;
    }
    public String getSendingAddressOriginator() {
        return _sendingAddressOriginator;
    }
    public void setFlightPlanOriginator(final String _flightPlanOriginator) {
        this._flightPlanOriginator = _flightPlanOriginator;
    }
    public String getFlightPlanOriginator() {
        return _flightPlanOriginator;
    }
    /**
     * The set is kept by reference; during validation its elements are checked as IFPIndicator
     * enum values by the set engine built in Engine.initialise.
     */
    public void setIfpIndicators(final Set<IFPIndicator> ifpIndicators) {
    	this._ifpIndicators = ifpIndicators;
    }
    public Set<IFPIndicator> getIfpIndicators() {
		return _ifpIndicators;
	}
    public void setRevalidationInformation(final RevalidationInformation revalidationInformation) {
    	this._revalidationInformation = revalidationInformation;
	}
    public RevalidationInformation getRevalidationInformation() {
		return _revalidationInformation;
	}
    /**
     * Any string is accepted here; the GUID pattern configured in Engine.initialise is applied
     * only when validate runs.
     */
    public void setGufi(final String gufi) {
    	this._gufi = gufi;
	}
    public String getGufi() {
		return _gufi;
	}
    public void setInitialSpeedAndLevel(final SpeedAndLevel initialSpeedAndLevel) {
    	this._initialSpeedAndLevel = initialSpeedAndLevel;
	}
    public SpeedAndLevel getInitialSpeedAndLevel() {
		return _initialSpeedAndLevel;
	}
	
    /**
     * hash code
     */
    @Override
    public int hashCode() {
        // Returns the superclass hash unchanged, so messages that differ only in the fields
        // declared here get the same hash code.
        int code = super.hashCode();
        return code;
    }
    
    /**
     * Each call builds a deep copy under a fresh CopyContext for the IEM exchange model, so
     * nothing cached by earlier copies is reused.
     */
    @Override
    public FlightPlanMessage copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Identical references are equal at once; otherwise the superclass comparison must pass and o
     * must be a FlightPlanMessage before the fields are compared, and any other argument yields
     * false.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof FlightPlanMessage) {
                final FlightPlanMessage that = (FlightPlanMessage)o;
                // Fields are compared in declaration order and && stops at the first mismatch; eta
                // passes both the value and the null flag of each side so the engine sees whether
                // eta is set.
                equals = Engine.instance._flightPlan.deepEquals(_flightPlan, that._flightPlan, context) && 
                Engine.instance._fourDimensionalTrajectory.deepEquals(_fourDimensionalTrajectory, that._fourDimensionalTrajectory, context) && 
                Engine.instance._flightPerformanceData.deepEquals(_flightPerformanceData, that._flightPerformanceData, context) && 
                Engine.instance._eventHistory.deepEquals(_eventHistory, that._eventHistory, context) && 
                Engine.instance._latestEventType.deepEquals(_latestEventType, that._latestEventType, context) && 
                Engine.instance._anuIds.deepEquals(_anuIds, that._anuIds, context) && 
                Engine.instance._eta.deepEquals(_eta, _etaNull, that._eta, that._etaNull, context) && 
                Engine.instance._aoOpr.deepEquals(_aoOpr, that._aoOpr, context) && 
                Engine.instance._aoArcId.deepEquals(_aoArcId, that._aoArcId, context) && 
                Engine.instance._sendingAddressOriginator.deepEquals(_sendingAddressOriginator, that._sendingAddressOriginator, context) && 
                Engine.instance._flightPlanOriginator.deepEquals(_flightPlanOriginator, that._flightPlanOriginator, context) && 
                Engine.instance._ifpIndicators.deepEquals(_ifpIndicators, that._ifpIndicators, context) && 
                Engine.instance._revalidationInformation.deepEquals(_revalidationInformation, that._revalidationInformation, context) && 
                Engine.instance._gufi.deepEquals(_gufi, that._gufi, context) && 
                Engine.instance._initialSpeedAndLevel.deepEquals(_initialSpeedAndLevel, that._initialSpeedAndLevel, context) ;
            }
        }
        return equals;
    }

    /**
     * Validation is cached per context: the first call for this object computes and records the
     * result, and any later call in the same context returns the recorded result.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;

        // A revisit in the same pass returns the stored details, so a message reachable along
        // several paths is validated only once.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marked visited before validating, so a reference cycle that leads back to this
            // message takes the branch above instead of recursing without end.
            context.setVisited(this);

            error = validateClass(context, version);

            // The result is recorded even when it is null.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // The superclass error comes first and is merged with this class's attribute errors under
        // this type id.
        final ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class produces no element-level errors and no keyed error lists, so both are passed
        // to ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        // The combined error is built under typeId(), so it is labelled ps_FlightPlanMessage.
        return (ClassTypeValidationError)ClassTypeEngine.add(typeId(), 
                                                             error, 
                                                             attributeValidationErrorList, 
                                                             emElementErrorsStr, 
                                                             validationErrorsStr);
    }

    /**
     * Threads one accumulator through AttributeEngine.add for each field in declaration order; it
     * starts as null and the value returned is whatever the last add produced.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._flightPlan.validate(_flightPlan, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fourDimensionalTrajectory.validate(_fourDimensionalTrajectory, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightPerformanceData.validate(_flightPerformanceData, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eventHistory.validate(_eventHistory, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._latestEventType.validate(_latestEventType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._anuIds.validate(_anuIds, context, version));
        // eta is checked with its null flag, since the long alone cannot show that eta is absent.
        errors = AttributeEngine.add(errors, Engine.instance._eta.validate(_eta, _etaNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aoOpr.validate(_aoOpr, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aoArcId.validate(_aoArcId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._sendingAddressOriginator.validate(_sendingAddressOriginator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightPlanOriginator.validate(_flightPlanOriginator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ifpIndicators.validate(_ifpIndicators, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._revalidationInformation.validate(_revalidationInformation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._gufi.validate(_gufi, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._initialSpeedAndLevel.validate(_initialSpeedAndLevel, context, version));
        return errors;
    }
    
    /**
     * Creates an empty message and fills it through deepCopyAttributes, passing the same context
     * to every nested copy.
     */
    @Override
    public FlightPlanMessage deepCopy(final CopyContext context) {
        final FlightPlanMessage copy = new FlightPlanMessage();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(final FlightPlanMessage copy, final CopyContext context) {
        // Inherited fields are copied first, so the superclass state is in place before this
        // class's fields are filled.
        super.deepCopyAttributes(copy, context);
        copy._flightPlan = Engine.instance._flightPlan.deepCopy(_flightPlan, context);
        copy._fourDimensionalTrajectory = Engine.instance._fourDimensionalTrajectory.deepCopy(_fourDimensionalTrajectory, context);
        copy._flightPerformanceData = Engine.instance._flightPerformanceData.deepCopy(_flightPerformanceData, context);
        copy._eventHistory = Engine.instance._eventHistory.deepCopy(_eventHistory, context);
        copy._latestEventType = Engine.instance._latestEventType.deepCopy(_latestEventType, context);
        copy._anuIds = Engine.instance._anuIds.deepCopy(_anuIds, context);
        // The long and its flag are copied directly with no engine call, keeping the copy's
        // defined or undefined state the same as the source.
        copy._eta = _eta;
        copy._etaNull = _etaNull;
        copy._aoOpr = Engine.instance._aoOpr.deepCopy(_aoOpr, context);
        copy._aoArcId = Engine.instance._aoArcId.deepCopy(_aoArcId, context);
        copy._sendingAddressOriginator = Engine.instance._sendingAddressOriginator.deepCopy(_sendingAddressOriginator, context);
        copy._flightPlanOriginator = Engine.instance._flightPlanOriginator.deepCopy(_flightPlanOriginator, context);
        copy._ifpIndicators = Engine.instance._ifpIndicators.deepCopy(_ifpIndicators, context);
        copy._revalidationInformation = Engine.instance._revalidationInformation.deepCopy(_revalidationInformation, context);
        copy._gufi = Engine.instance._gufi.deepCopy(_gufi, context);
        copy._initialSpeedAndLevel = Engine.instance._initialSpeedAndLevel.deepCopy(_initialSpeedAndLevel, context);
    }
    
    /**
     * Returns null when this message and o differ in nothing compared; otherwise it returns a
     * delta describing a null difference, a type difference or a list of attribute differences.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        
        // Results are keyed by the ordered pair of objects, so comparing the same two objects
        // again in one context reuses the first result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        // The pair is marked visited before any comparison, so a cycle back to the same pair does
        // not recurse.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            
            // Comparing against null gives a delta holding only the null difference: left false
            // for this message, right true for the missing object.
            if (o == null) {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Same type id: o is cast and compared attribute by attribute, and a null result
                // means nothing differed, so delta stays null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightPlanMessage)o, context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    
                    // The type id is set only on attribute-level deltas; the null and type-id
                    // cases above leave it unset.
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null results are stored, so a pair that compared equal has no recorded
            // details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }

    /**
     * Superclass attributes are compared first, then this class's attributes in declaration order,
     * each result being appended by AttributeEngine.add.
     */
    protected List<AttributeDelta> deltaAttributes(final FlightPlanMessage that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        // The policy is looked up by TYPE_ID: without a policy every attribute is compared with
        // its default algorithm; with a policy only the attributes it names are compared, each
        // with the algorithm the policy gives.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,Engine.instance._flightPlan.delta(_flightPlan, that._flightPlan, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._fourDimensionalTrajectory.delta(_fourDimensionalTrajectory, that._fourDimensionalTrajectory, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._flightPerformanceData.delta(_flightPerformanceData, that._flightPerformanceData, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._eventHistory.delta(_eventHistory, that._eventHistory, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._latestEventType.delta(_latestEventType, that._latestEventType, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._anuIds.delta(_anuIds, that._anuIds, context));
            // An unset eta is passed as null and a set one as a boxed long, so set against unset
            // shows as a difference; for example, unset on the left and 42 on the right compares
            // null with 42.
            deltas = AttributeEngine.add(deltas,Engine.instance._eta.delta((_etaNull ? null : _eta), (that._etaNull ? null : that._eta), context));
            deltas = AttributeEngine.add(deltas,Engine.instance._aoOpr.delta(_aoOpr, that._aoOpr, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._aoArcId.delta(_aoArcId, that._aoArcId, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._sendingAddressOriginator.delta(_sendingAddressOriginator, that._sendingAddressOriginator, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._flightPlanOriginator.delta(_flightPlanOriginator, that._flightPlanOriginator, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._ifpIndicators.delta(_ifpIndicators, that._ifpIndicators, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._revalidationInformation.delta(_revalidationInformation, that._revalidationInformation, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._gufi.delta(_gufi, that._gufi, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._initialSpeedAndLevel.delta(_initialSpeedAndLevel, that._initialSpeedAndLevel, context));
        } else {
            // An attribute the policy does not name produces no delta at all, even when its two
            // values differ.
            if (classPolicy.containsAttribute(Attributes.flightPlan)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlan);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightPlan.delta(_flightPlan, that._flightPlan, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fourDimensionalTrajectory)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fourDimensionalTrajectory);
                deltas = AttributeEngine.add(deltas, Engine.instance._fourDimensionalTrajectory.delta(_fourDimensionalTrajectory, that._fourDimensionalTrajectory, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightPerformanceData)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPerformanceData);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightPerformanceData.delta(_flightPerformanceData, that._flightPerformanceData, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.eventHistory)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventHistory);
                deltas = AttributeEngine.add(deltas, Engine.instance._eventHistory.delta(_eventHistory, that._eventHistory, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.latestEventType)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.latestEventType);
                deltas = AttributeEngine.add(deltas, Engine.instance._latestEventType.delta(_latestEventType, that._latestEventType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.anuIds)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuIds);
                deltas = AttributeEngine.add(deltas, Engine.instance._anuIds.delta(_anuIds, that._anuIds, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.eta)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eta);
                // Uses the same null mapping for eta as the branch without a policy.
                deltas = AttributeEngine.add(deltas, Engine.instance._eta.delta((_etaNull ? null : _eta), (that._etaNull ? null : that._eta), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aoOpr)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoOpr);
                deltas = AttributeEngine.add(deltas, Engine.instance._aoOpr.delta(_aoOpr, that._aoOpr, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aoArcId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoArcId);
                deltas = AttributeEngine.add(deltas, Engine.instance._aoArcId.delta(_aoArcId, that._aoArcId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.sendingAddressOriginator)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sendingAddressOriginator);
                deltas = AttributeEngine.add(deltas, Engine.instance._sendingAddressOriginator.delta(_sendingAddressOriginator, that._sendingAddressOriginator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightPlanOriginator)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlanOriginator);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightPlanOriginator.delta(_flightPlanOriginator, that._flightPlanOriginator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ifpIndicators)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifpIndicators);
                deltas = AttributeEngine.add(deltas, Engine.instance._ifpIndicators.delta(_ifpIndicators, that._ifpIndicators, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.revalidationInformation)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.revalidationInformation);
                deltas = AttributeEngine.add(deltas, Engine.instance._revalidationInformation.delta(_revalidationInformation, that._revalidationInformation, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.gufi)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.gufi);
                deltas = AttributeEngine.add(deltas, Engine.instance._gufi.delta(_gufi, that._gufi, algorithm, context));
			}
            if (classPolicy.containsAttribute(Attributes.initialSpeedAndLevel)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.initialSpeedAndLevel);
                deltas = AttributeEngine.add(deltas, Engine.instance._initialSpeedAndLevel.delta(_initialSpeedAndLevel, that._initialSpeedAndLevel, algorithm, context));
			}
        }
        
        return deltas;
    }
    
    
    /**
     * Names delta policies use to select attributes; the first four constants have no field in
     * this class, and each constant reports support for every version.
     */
    public enum Attributes implements Versioned {
        id, topic, timestamp, originator, flightPlan, fourDimensionalTrajectory, flightPerformanceData, eventHistory, latestEventType, anuIds, eta, aoOpr, aoArcId, sendingAddressOriginator, flightPlanOriginator, ifpIndicators, revalidationInformation, gufi, initialSpeedAndLevel;
        
        /**
         * Always true, whatever version is passed.
         */
        @Override
        public boolean isSupportedBy(final NMVersion version) {
            boolean supported = true;
            
            return supported;
        }
    }
    
    /**
     * Always true, so this message type is reported as supported by every version.
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        boolean supported = true;
        
        return supported;
    }
        
    /**
     * Singleton holding one AttributeEngine per field; the message methods reach them through
     * Engine.instance, and they stay null until initialise has run.
     */
    public static final class Engine extends ESBMessage.Engine {
        /**
         * Built with isAbstract false and isFinal true, matching the final message class.
         */
        public final static Engine instance = new Engine(FlightPlanMessage.class, false, true);
       
        public AttributeEngine<Attributes> _flightPlan;
        public AttributeEngine<Attributes> _fourDimensionalTrajectory;
        public AttributeEngine<Attributes> _flightPerformanceData;
        public AttributeEngine<Attributes> _eventHistory;
        public AttributeEngine<Attributes> _latestEventType;
        public AttributeEngine<Attributes> _anuIds;
        public AttributeEngine<Attributes> _eta;
        public AttributeEngine<Attributes> _aoOpr;
        public AttributeEngine<Attributes> _aoArcId;
        public AttributeEngine<Attributes> _sendingAddressOriginator;
        public AttributeEngine<Attributes> _flightPlanOriginator;
        public AttributeEngine<Attributes> _ifpIndicators;
        public AttributeEngine<Attributes> _revalidationInformation;
        public AttributeEngine<Attributes> _gufi;
        public AttributeEngine<Attributes> _initialSpeedAndLevel;
        
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        /**
         * Calls the superclass first, then builds each attribute engine from a default type
         * engine, fresh empty maps of contextual engines and contextual optionality, and one
         * shared set of affecting contexts.
         */
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        protected void initialise() {
            super.initialise();
            
            // One set instance is passed to every attribute engine created below, and none of the
            // code here adds anything to it.
            final Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                                   
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
        
            
            // Nested objects are handled by wrapping the nested class's own Engine.instance in a
            // ClassTypeEngine, and the same wrapping is used for trajectory, performance data,
            // revalidation information and initial speed and level.
            defaultEngine = new ClassTypeEngine(FlightPlan.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _flightPlan = new AttributeEngine(Attributes.flightPlan, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        
            defaultEngine = new ClassTypeEngine(FourDimensionalTrajectory.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _fourDimensionalTrajectory = new AttributeEngine(Attributes.fourDimensionalTrajectory, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        
            defaultEngine = new ClassTypeEngine(FlightPerformanceData.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _flightPerformanceData = new AttributeEngine(Attributes.flightPerformanceData, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        
            // List items are handled by the FlightPlanEventHistoryItem engine wrapped in a
            // ClassTypeEngine; the other arguments go to the list engine as given.
            defaultEngine = new ListTypeEngine(1, 1000, false, true, false, false, new ClassTypeEngine(FlightPlanEventHistoryItem.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _eventHistory = new AttributeEngine(Attributes.eventHistory, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        
            defaultEngine = new EnumTypeEngine (FlightPlanEventType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _latestEventType = new AttributeEngine(Attributes.latestEventType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        
            // Keys go through the same AirNavigationUnitIdEngine typedef used for
            // flightPlanOriginator, and values through the Period engine.
            defaultEngine = new MapTypeEngine(1, 1000, false, true, false, false, new TypedefTypeEngine(AirNavigationUnitIdEngine.instance), new ClassTypeEngine(Period.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _anuIds = new AttributeEngine(Attributes.anuIds, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        
            // eta is described by the DateTimeEngine typedef, although the field stores it as a
            // long with a separate null flag.
            defaultEngine = new TypedefTypeEngine (DateTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _eta = new AttributeEngine(Attributes.eta, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        
            // aoOpr and aoArcId both use the AOIdEngine typedef, so the same typedef rules apply
            // to both.
            defaultEngine = new TypedefTypeEngine (AOIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aoOpr = new AttributeEngine(Attributes.aoOpr, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        
            defaultEngine = new TypedefTypeEngine (AOIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aoArcId = new AttributeEngine(Attributes.aoArcId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
              
            // A plain string engine with null in the sixth argument; gufi below uses the same
            // constructor with a pattern in that position.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _sendingAddressOriginator = new AttributeEngine(Attributes.sendingAddressOriginator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // Validated with the same AirNavigationUnitIdEngine typedef as the keys of anuIds.
            defaultEngine = new TypedefTypeEngine (AirNavigationUnitIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _flightPlanOriginator = new AttributeEngine(Attributes.flightPlanOriginator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // Set elements are checked as IFPIndicator enum values.
            defaultEngine = new SetTypeEngine(1, 1000, false, true, false, new EnumTypeEngine(IFPIndicator.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _ifpIndicators = new AttributeEngine(Attributes.ifpIndicators, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(RevalidationInformation.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _revalidationInformation = new AttributeEngine(Attributes.revalidationInformation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // The pattern describes the text form of a version-4 UUID: hex groups of 8, 4, 4, 4
            // and 12 characters, the third group starting with 4 and the fourth with 8, 9, a or b
            // in either case; 3f2a9c1e-7b4d-4e8a-9c21-5d6f7a8b9c0d fits, while the same value with
            // 3e8a as its third group does not.
            final String guid = "[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-4[a-fA-F0-9]{3}-[89abAB][a-fA-F0-9]{3}-[a-fA-F0-9]{12}";
			// Same string engine as for sendingAddressOriginator, except that the pattern is
			// passed in the sixth argument.
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, guid, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _gufi = new AttributeEngine(Attributes.gufi, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SpeedAndLevel.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _initialSpeedAndLevel = new AttributeEngine(Attributes.initialSpeedAndLevel, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        
        /**
         * Returns a new empty message with every field null and eta unset.
         */
        @Override
        public FlightPlanMessage create() {
            return new FlightPlanMessage();
        }        
    }
}
