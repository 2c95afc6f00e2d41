/*
 * Holds the thirteen attributes of an ATFCM measure as a plain bean and passes equality,
 * validation, deep copy and difference computation to one attribute engine per field, all held by
 * the nested Engine singleton. Each of those operations walks the fields in the same fixed order,
 * from type to lastUpdated, and merges the per-attribute results with AttributeEngine.add.
 * Validation and delta keep visit records in their context objects, so a graph with shared or
 * cyclic references is handled once per object or object pair. A statically installed Helper, when
 * present, adds class-level validation errors on top of the attribute checks. The attribute
 * engines are only assigned in Engine.initialise, so that must run before any of these operations.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class Measure.
 */
public class Measure implements ModelClass {

    /** Serial version UID. */
    private static final long serialVersionUID = 1L;
    
    /** Type id constant. */
    public static final String TYPE_ID = "_atfcm_Measure";
    
    
    // Attributes.
    
    private MeasureType _type;
    
    /**
     * Start and end dates are both DateTime values handled by the DateTime class engine; no method
     * in this class compares one date with the other.
     */
    private DateTime _startDate;
    
    private DateTime _endDate;
    
    /**
     * Enum-typed, like type, flightSelectionKind, subType and measureCDMRequired, so it is
     * compared, copied, diffed and validated through an EnumTypeEngine.
     */
    private StatusYesNo _externallyEditable;
    
    private FlightSelectionKind _flightSelectionKind;
    
    private MeasureSubType _subType;
    
    /**
     * Class-typed reference whose equality, copying and diffing are delegated to the HotspotId
     * class engine.
     */
    private HotspotId _hotspot;
    
    /**
     * Enum-typed like type, and one of the five attributes whose engine is built with false as its
     * second argument.
     */
    private MCDMKind _measureCDMRequired;
    
    /**
     * Class-typed value handled through the MeasureInScenarioRepositoryRef class engine.
     */
    private MeasureInScenarioRepositoryRef _measureFromScenarioRepository;
    
    private BaselineId _baselineId;
    
    /**
     * The only attribute handled by a UnionTypeEngine rather than an enum or class type engine.
     */
    private MeasureKindSpecificMeasureDetails _details;
    
    /**
     * Class-typed value handled through the MCDMMeasureCoordinationLevelInfo class engine.
     */
    private MCDMMeasureCoordinationLevelInfo _mcdmMeasureInfo;
    
    /**
     * Class-typed value handled through the MeasureHistoryEvent class engine; like every other
     * field it is null until set.
     */
    private MeasureHistoryEvent _lastUpdated;
    
    
  
    /** Static singleton helper instance. */
    private static Helper helper;

    /** Class initialisation. */
    public static void initialise(Helper helper) {
        // Stored in a static field, so one helper serves every Measure instance; passing null
        // switches the extra class-level checks off again, because validateClass only calls a
        // helper that is not null.
        Measure.helper = helper;
    }
    
    /**
     * The same constant for every instance; delta compares these ids before it casts the other
     * object to Measure, so the id decides whether attribute-level comparison happens at all.
     */
    public String typeId() { return TYPE_ID; }
    
    /**
     * Returns the object itself, so the delta identity of a Measure is the instance, not any of
     * its attribute values.
     */
    public Object deltaId() { return this; }
    
    /**
     * Ignores the invoker class and always gives the same TYPE_ID as the no-argument form.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }
    
    
    /**
     * Set "type" value.
     */
    public void setType(MeasureType type) { _type = type; }
    
    /** @return Value of Type attribute. */
    public MeasureType getType() { return _type; }
                
    
    /**
     * Set "startDate" value.
     */
    public void setStartDate(DateTime startDate) { _startDate = startDate; }
    
    /** @return Value of Start Date attribute. */
    public DateTime getStartDate() { return _startDate; }
                
    
    /**
     * Set "endDate" value.
     */
    public void setEndDate(DateTime endDate) { _endDate = endDate; }
    
    /** @return Value of End Date attribute. */
    public DateTime getEndDate() { return _endDate; }
                
    
    /**
     * Set "externallyEditable" value.
     */
    public void setExternallyEditable(StatusYesNo externallyEditable) { _externallyEditable = externallyEditable; }
    
    /** @return Value of Externally Editable attribute. */
    public StatusYesNo getExternallyEditable() { return _externallyEditable; }
                
    
    /**
     * Set "flightSelectionKind" value.
     */
    public void setFlightSelectionKind(FlightSelectionKind flightSelectionKind) { _flightSelectionKind = flightSelectionKind; }
    
    /** @return Value of Flight Selection Kind attribute. */
    public FlightSelectionKind getFlightSelectionKind() { return _flightSelectionKind; }
                
    
    /**
     * Set "subType" value.
     */
    public void setSubType(MeasureSubType subType) { _subType = subType; }
    
    /** @return Value of Subtype attribute. */
    public MeasureSubType getSubType() { return _subType; }
                
    
    /**
     * Set "hotspot" value.
     */
    public void setHotspot(HotspotId hotspot) { _hotspot = hotspot; }
    
    /** @return Value of Hotspot attribute. */
    public HotspotId getHotspot() { return _hotspot; }
                
    
    /**
     * Set "measureCDMRequired" value.
     */
    public void setMeasureCDMRequired(MCDMKind measureCDMRequired) { _measureCDMRequired = measureCDMRequired; }
    
    /** @return Value of MCDM Required attribute. */
    public MCDMKind getMeasureCDMRequired() { return _measureCDMRequired; }
                
    
    /**
     * Set "measureFromScenarioRepository" value.
     */
    public void setMeasureFromScenarioRepository(MeasureInScenarioRepositoryRef measureFromScenarioRepository) { _measureFromScenarioRepository = measureFromScenarioRepository; }
    
    /** @return Value of Measure from Scenario Repository attribute. */
    public MeasureInScenarioRepositoryRef getMeasureFromScenarioRepository() { return _measureFromScenarioRepository; }
                
    
    /**
     * Set "baselineId" value.
     */
    public void setBaselineId(BaselineId baselineId) { _baselineId = baselineId; }
    
    /** @return Value of Baseline ID attribute. */
    public BaselineId getBaselineId() { return _baselineId; }
                
    
    /**
     * Set "details" value.
     */
    public void setDetails(MeasureKindSpecificMeasureDetails details) { _details = details; }
    
    /** @return Value of Details attribute. */
    public MeasureKindSpecificMeasureDetails getDetails() { return _details; }
                
    
    /**
     * Set "mcdmMeasureInfo" value.
     */
    public void setMcdmMeasureInfo(MCDMMeasureCoordinationLevelInfo mcdmMeasureInfo) { _mcdmMeasureInfo = mcdmMeasureInfo; }
    
    /** @return Value of Mcdm Measure Info attribute. */
    public MCDMMeasureCoordinationLevelInfo getMcdmMeasureInfo() { return _mcdmMeasureInfo; }
                
    
    /**
     * Set "lastUpdated" value.
     */
    public void setLastUpdated(MeasureHistoryEvent lastUpdated) { _lastUpdated = lastUpdated; }
    
    /** @return Value of Last Updated attribute. */
    public MeasureHistoryEvent getLastUpdated() { return _lastUpdated; }
                
        
    /** {@inheritDoc} */
    @Override
    public int hashCode() { int code = 0; return code; }
    
    /** {@inheritDoc} */
    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject is unequal; other objects are compared
        // attribute by attribute through deepEquals in the IEM exchange model. hashCode returns 0
        // for every instance, which stays consistent with this content-based equality.
        if (o instanceof ComplexModelObject) {
            // A new EqualsContext is built on each call, so nothing from an earlier comparison
            // carries over.
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }
    
    /**
     * Version 24.0.0, the default that the validate overloads without an NMVersion parameter pass
     * on.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    /** {@inheritDoc} */
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Goes through the role-and-version overload, which wraps the role in a default IEM
        // ValidateContext.
        return validate(role, CURRENT_VERSION);
    }
    
    /** {@inheritDoc} */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds an IEM context with ValidationContext.DEFAULT and the given role; a new context
        // means this call starts with no visit records from any earlier validation.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }
    
    /** {@inheritDoc} */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Not final, unlike the role-based overloads, so a subclass can override how context-based
        // validation picks its version.
        return validate(context, CURRENT_VERSION);
    }
    
    /** {@inheritDoc} */
    @Override
    public final ClassTypeDelta delta(ModelObject object) {
        // Creates a new IEM DeltaContext on each call, so the visited pairs and cached deltas from
        // an earlier comparison are not reused.
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /** {@inheritDoc} */
    @Override
    public Measure copy() {
        // Copies through deepCopy with a new IEM CopyContext; each attribute is copied by its own
        // engine, so how deep the copy goes for a field depends on that engine.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Identity returns true at once; otherwise the other object must be a Measure, and then all
     * thirteen attributes are compared in declaration order, with && stopping at the first pair
     * its engine reports unequal.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof Measure) {
            final Measure that = (Measure) o;
            // The leading true only lets every attribute line start with &&; reordering lines
            // keeps the result but changes which engine calls run before a mismatch ends the
            // chain.
            equals = true
                && Engine.instance._type.deepEquals(this._type, that._type, context)
                && Engine.instance._startDate.deepEquals(this._startDate, that._startDate, context)
                && Engine.instance._endDate.deepEquals(this._endDate, that._endDate, context)
                && Engine.instance._externallyEditable.deepEquals(this._externallyEditable, that._externallyEditable, context)
                && Engine.instance._flightSelectionKind.deepEquals(this._flightSelectionKind, that._flightSelectionKind, context)
                && Engine.instance._subType.deepEquals(this._subType, that._subType, context)
                && Engine.instance._hotspot.deepEquals(this._hotspot, that._hotspot, context)
                && Engine.instance._measureCDMRequired.deepEquals(this._measureCDMRequired, that._measureCDMRequired, context)
                && Engine.instance._measureFromScenarioRepository.deepEquals(this._measureFromScenarioRepository, that._measureFromScenarioRepository, context)
                && Engine.instance._baselineId.deepEquals(this._baselineId, that._baselineId, context)
                && Engine.instance._details.deepEquals(this._details, that._details, context)
                && Engine.instance._mcdmMeasureInfo.deepEquals(this._mcdmMeasureInfo, that._mcdmMeasureInfo, context)
                && Engine.instance._lastUpdated.deepEquals(this._lastUpdated, that._lastUpdated, context);
        }
        return equals;
    }
    
    
    /** {@inheritDoc} */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // The result is cached per object in the context, so a Measure reached several times in
        // one validation pass is validated once and its stored error reused.
        ClassTypeValidationError classValidationError = null;
        if (context.wasVisited(this)) {
            classValidationError = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object visited before calling validateClass makes a reference cycle
            // leading back here take the wasVisited branch instead of recursing without end.
            context.setVisited(this);
            
            classValidationError = validateClass(context, version);
            
            // Stores the result for later visits in the same context, including a null result when
            // nothing was wrong.
            context.setVisitedDetails(this, classValidationError);
        }
        return classValidationError;
    }
    
    /** Class validation. */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Starts with no error; an error object appears only when the version check fails or
        // ClassTypeEngine.add builds one from the collected errors.
        ClassTypeValidationError classValidationError = null;
        
        // isSupportedBy returns true for every version, so with the shown code this branch never
        // creates an error.
        if (!isSupportedBy(version)) {
            classValidationError = new ClassTypeValidationError();
            classValidationError.setUnsupportedVersion(version.format(3));
        }
        
        // Attribute errors are gathered first and regardless of the helper, so they are reported
        // even when no helper is installed.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String [] emElementErrorsStr = null;
        // Never filled in within this method, so only attribute errors and helper error names
        // reach ClassTypeEngine.add alongside the version error.
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        MeasureValidationError[] emElementErrors = null;
        // The switch has only a default branch, so every validation context takes the same path.
        switch (ValidationContext.get(context)) {
            default:
                // Without an installed helper, class-level rules are skipped and only attribute
                // validation and the version check count.
                if (helper != null) {
                    // Because of the visited check in validate, the helper runs once per object
                    // per validation context.
                    emElementErrors = helper.validate(this, context);
                }
                // Helper errors are reduced to their name() strings in the same order; for
                // example, two returned errors become a String array of length 2 holding their two
                // names, while a null return leaves the array null.
                if (emElementErrors != null) {
                    emElementErrorsStr = new String[emElementErrors.length];
                    for(int i=0;i<emElementErrors.length;i++)
                        emElementErrorsStr[i]=emElementErrors[i].name();
                }
                // Merges the version error, the attribute error list, the helper error names and
                // the map into the result, tagging it with this class's type id.
                classValidationError = ClassTypeEngine.add(typeId(),
                        classValidationError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        }
        return classValidationError;
    }
    
    /** Attribute validation. */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts at null and is replaced by each AttributeEngine.add result, so every attribute
        // engine's validation outcome is merged in; the engines are called in declaration order.
        List<AttributeValidationError> attributeValidationErrorList = null;
        
        attributeValidationErrorList = 
            AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._type.validate(_type, context, version));
        attributeValidationErrorList = 
            AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._startDate.validate(_startDate, context, version));
        attributeValidationErrorList = 
            AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._endDate.validate(_endDate, context, version));
        attributeValidationErrorList = 
            AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._externallyEditable.validate(_externallyEditable, context, version));
        attributeValidationErrorList = 
            AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._flightSelectionKind.validate(_flightSelectionKind, context, version));
        attributeValidationErrorList = 
            AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._subType.validate(_subType, context, version));
        attributeValidationErrorList = 
            AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._hotspot.validate(_hotspot, context, version));
        attributeValidationErrorList = 
            AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._measureCDMRequired.validate(_measureCDMRequired, context, version));
        attributeValidationErrorList = 
            AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._measureFromScenarioRepository.validate(_measureFromScenarioRepository, context, version));
        attributeValidationErrorList = 
            AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._baselineId.validate(_baselineId, context, version));
        attributeValidationErrorList = 
            AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._details.validate(_details, context, version));
        attributeValidationErrorList = 
            AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._mcdmMeasureInfo.validate(_mcdmMeasureInfo, context, version));
        attributeValidationErrorList = 
            AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._lastUpdated.validate(_lastUpdated, context, version));
        
        // Returned as the last add call produced it; ClassTypeEngine.add receives it unchanged.
        return attributeValidationErrorList;
    }
    
    /** {@inheritDoc} */
    @Override
    public Measure deepCopy(CopyContext context) {
        // Starts from a blank instance and fills it field by field; a subclass can extend copying
        // by overriding deepCopyAttributes.
        final Measure copy = new Measure();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /** Deep copies attributes of type {@link Measure} to {@code copy}.*/
    protected void deepCopyAttributes(Measure copy, CopyContext context) {
        // Each cast matches the field type because Engine.initialise built that attribute engine
        // from the same type's engine singleton; if the two ever diverged, the cast would throw
        // ClassCastException here.
        copy._type = 
            (MeasureType) Engine.instance._type.
            deepCopy(this._type, context);
        copy._startDate = 
            (DateTime) Engine.instance._startDate.
            deepCopy(this._startDate, context);
        copy._endDate = 
            (DateTime) Engine.instance._endDate.
            deepCopy(this._endDate, context);
        copy._externallyEditable = 
            (StatusYesNo) Engine.instance._externallyEditable.
            deepCopy(this._externallyEditable, context);
        copy._flightSelectionKind = 
            (FlightSelectionKind) Engine.instance._flightSelectionKind.
            deepCopy(this._flightSelectionKind, context);
        copy._subType = 
            (MeasureSubType) Engine.instance._subType.
            deepCopy(this._subType, context);
        copy._hotspot = 
            (HotspotId) Engine.instance._hotspot.
            deepCopy(this._hotspot, context);
        copy._measureCDMRequired = 
            (MCDMKind) Engine.instance._measureCDMRequired.
            deepCopy(this._measureCDMRequired, context);
        copy._measureFromScenarioRepository = 
            (MeasureInScenarioRepositoryRef) Engine.instance._measureFromScenarioRepository.
            deepCopy(this._measureFromScenarioRepository, context);
        copy._baselineId = 
            (BaselineId) Engine.instance._baselineId.
            deepCopy(this._baselineId, context);
        copy._details = 
            (MeasureKindSpecificMeasureDetails) Engine.instance._details.
            deepCopy(this._details, context);
        copy._mcdmMeasureInfo = 
            (MCDMMeasureCoordinationLevelInfo) Engine.instance._mcdmMeasureInfo.
            deepCopy(this._mcdmMeasureInfo, context);
        copy._lastUpdated = 
            (MeasureHistoryEvent) Engine.instance._lastUpdated.
            deepCopy(this._lastUpdated, context);
    }
    
    /** {@inheritDoc} */
    @Override
    public ClassTypeDelta delta(ModelObject object, DeltaContext context) {
        // Null means the two objects do not differ; a non-null delta records how they differ.
        ClassTypeDelta delta = null;
        // Pairs are tracked by the identity of both sides, so comparing A with B and A with C are
        // recorded separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);
        // A pair already seen in this context returns what was stored for it instead of being
        // compared again, which also ends reference cycles.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            
            // Comparing with null yields only a null delta, left FALSE and right TRUE, matching a
            // present object on this side and a null on the other.
            if (object == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(object.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(object.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids being equal, so it succeeds only when an object
                // that reports TYPE_ID is a Measure or subclass.
                final Measure that = (Measure)object;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means no attribute differs, so delta stays null and two equal
                // objects produce no delta.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    // Copies the list into an array of exactly its size, which is the form
                    // ClassTypeDelta stores.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are stored as details; a pair with no difference is still
            // marked visited but gets none.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    /** Differentiate attributes. */
    protected List<AttributeDelta> deltaAttributes(final Measure that, DeltaContext context) {
        List<AttributeDelta> attributeDeltaList = null;
        // A policy registered under TYPE_ID narrows and tunes the comparison; without one, every
        // attribute is compared with its engine's default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // All thirteen attributes in declaration order, each adding an entry only when its
            // engine reports a difference.
            attributeDeltaList =
                AttributeEngine.add(attributeDeltaList,
                Engine.instance._type.
                delta(this._type, that._type, context));
            attributeDeltaList =
                AttributeEngine.add(attributeDeltaList,
                Engine.instance._startDate.
                delta(this._startDate, that._startDate, context));
            attributeDeltaList =
                AttributeEngine.add(attributeDeltaList,
                Engine.instance._endDate.
                delta(this._endDate, that._endDate, context));
            attributeDeltaList =
                AttributeEngine.add(attributeDeltaList,
                Engine.instance._externallyEditable.
                delta(this._externallyEditable, that._externallyEditable, context));
            attributeDeltaList =
                AttributeEngine.add(attributeDeltaList,
                Engine.instance._flightSelectionKind.
                delta(this._flightSelectionKind, that._flightSelectionKind, context));
            attributeDeltaList =
                AttributeEngine.add(attributeDeltaList,
                Engine.instance._subType.
                delta(this._subType, that._subType, context));
            attributeDeltaList =
                AttributeEngine.add(attributeDeltaList,
                Engine.instance._hotspot.
                delta(this._hotspot, that._hotspot, context));
            attributeDeltaList =
                AttributeEngine.add(attributeDeltaList,
                Engine.instance._measureCDMRequired.
                delta(this._measureCDMRequired, that._measureCDMRequired, context));
            attributeDeltaList =
                AttributeEngine.add(attributeDeltaList,
                Engine.instance._measureFromScenarioRepository.
                delta(this._measureFromScenarioRepository, that._measureFromScenarioRepository, context));
            attributeDeltaList =
                AttributeEngine.add(attributeDeltaList,
                Engine.instance._baselineId.
                delta(this._baselineId, that._baselineId, context));
            attributeDeltaList =
                AttributeEngine.add(attributeDeltaList,
                Engine.instance._details.
                delta(this._details, that._details, context));
            attributeDeltaList =
                AttributeEngine.add(attributeDeltaList,
                Engine.instance._mcdmMeasureInfo.
                delta(this._mcdmMeasureInfo, that._mcdmMeasureInfo, context));
            attributeDeltaList =
                AttributeEngine.add(attributeDeltaList,
                Engine.instance._lastUpdated.
                delta(this._lastUpdated, that._lastUpdated, context));
        } else {
            // With a policy, attributes it does not contain are skipped entirely, so their changes
            // never show; for example, a policy holding only startDate and endDate yields at most
            // two attribute deltas.
            if (classPolicy.containsAttribute(Attributes.type)) {
                // Uses the algorithm the policy assigns to this attribute instead of the engine's
                // default.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                    Engine.instance._type.
                    delta(this._type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.startDate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startDate);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                    Engine.instance._startDate.
                    delta(this._startDate, that._startDate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.endDate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endDate);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                    Engine.instance._endDate.
                    delta(this._endDate, that._endDate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.externallyEditable)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.externallyEditable);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                    Engine.instance._externallyEditable.
                    delta(this._externallyEditable, that._externallyEditable, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightSelectionKind)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightSelectionKind);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                    Engine.instance._flightSelectionKind.
                    delta(this._flightSelectionKind, that._flightSelectionKind, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.subType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.subType);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                    Engine.instance._subType.
                    delta(this._subType, that._subType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.hotspot)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hotspot);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                    Engine.instance._hotspot.
                    delta(this._hotspot, that._hotspot, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.measureCDMRequired)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureCDMRequired);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                    Engine.instance._measureCDMRequired.
                    delta(this._measureCDMRequired, that._measureCDMRequired, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.measureFromScenarioRepository)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureFromScenarioRepository);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                    Engine.instance._measureFromScenarioRepository.
                    delta(this._measureFromScenarioRepository, that._measureFromScenarioRepository, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.baselineId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                    Engine.instance._baselineId.
                    delta(this._baselineId, that._baselineId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.details)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.details);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                    Engine.instance._details.
                    delta(this._details, that._details, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.mcdmMeasureInfo)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mcdmMeasureInfo);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                    Engine.instance._mcdmMeasureInfo.
                    delta(this._mcdmMeasureInfo, that._mcdmMeasureInfo, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastUpdated)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdated);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                    Engine.instance._lastUpdated.
                    delta(this._lastUpdated, that._lastUpdated, algorithm, context));
            }
        }
        return attributeDeltaList;
    }
    
    
    
    /**
     * Returns true for any version, null included, because the parameter is never read.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean supported = true;
        return supported;
    }
    
  

    /** Attribute enum. */
    public enum Attributes implements Versioned {
        /** Type. */
        type,
        /** Start Date. */
        startDate,
        /** End Date. */
        endDate,
        /** Externally Editable. */
        externallyEditable,
        /** Flight Selection Kind. */
        flightSelectionKind,
        /** Subtype. */
        subType,
        /** Hotspot. */
        hotspot,
        /** MCDM Required. */
        measureCDMRequired,
        /** Measure from Scenario Repository. */
        measureFromScenarioRepository,
        /** Baseline ID. */
        baselineId,
        /** Details. */
        details,
        /** Mcdm Measure Info. */
        mcdmMeasureInfo,
        /** Last Updated. */
        lastUpdated,
        /**
         * Constant order matches field order; these constants are what a ClassDeltaPolicy is
         * queried with in deltaAttributes and what each AttributeEngine is built with.
         */
        ;
        

        /**
         * Every attribute reports support for all versions, with the argument never read.
         */
        public boolean isSupportedBy(NMVersion version) {
            boolean supported = true;
            return supported;
        }
    }
   

    /**
     * The class engine.
     */
    public static class Engine extends ClassEngine {
        /** Engine instance. */
        public final static Engine instance = new Engine(Measure.class, false, false);
        
        /** Attribute engine - type. */
        public AttributeEngine<Attributes> _type;
        /** Attribute engine - startDate. */
        public AttributeEngine<Attributes> _startDate;
        /** Attribute engine - endDate. */
        public AttributeEngine<Attributes> _endDate;
        /** Attribute engine - externallyEditable. */
        public AttributeEngine<Attributes> _externallyEditable;
        /** Attribute engine - flightSelectionKind. */
        public AttributeEngine<Attributes> _flightSelectionKind;
        /** Attribute engine - subType. */
        public AttributeEngine<Attributes> _subType;
        /** Attribute engine - hotspot. */
        public AttributeEngine<Attributes> _hotspot;
        /** Attribute engine - measureCDMRequired. */
        public AttributeEngine<Attributes> _measureCDMRequired;
        /** Attribute engine - measureFromScenarioRepository. */
        public AttributeEngine<Attributes> _measureFromScenarioRepository;
        /** Attribute engine - baselineId. */
        public AttributeEngine<Attributes> _baselineId;
        /** Attribute engine - details. */
        public AttributeEngine<Attributes> _details;
        /** Attribute engine - mcdmMeasureInfo. */
        public AttributeEngine<Attributes> _mcdmMeasureInfo;
        /** Attribute engine - lastUpdated. */
        public AttributeEngine<Attributes> _lastUpdated;
        
        /** Constructor. */
        protected Engine(Class<?> modelClass,
            boolean isAbstract, boolean isFinal) {
            // The flags come from instance, which registers Measure as neither abstract nor final.
            super((Class) modelClass, isAbstract,  isFinal);
        }
        
        /** Initialisation. */
        @Override
        protected void initialise() {
            // Superclass set-up runs first; the thirteen attribute engines stay null until the
            // assignments below, and every Measure operation that reads Engine.instance needs
            // them.
            super.initialise();
        
            
            // Attribute initialisations.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = 
                new HashSet<>();
            
            // One empty affectingContexts set is shared by all thirteen engines, while each engine
            // gets its own empty contextual type and optionality maps, so only the default type
            // engine is configured per attribute.
            TypeEngine defaultType_type = new EnumTypeEngine(MeasureType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualTypes_type = 
                new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality_type = 
                new HashMap<>();
            // The boolean is false here and for startDate, endDate, measureCDMRequired and
            // details, and true for the other eight; it is the only setting besides the type
            // engine that differs between attributes.
            _type = new AttributeEngine<Attributes>(Attributes.type, false, 
                defaultType_type, contextualTypes_type,
                contextualOptionality_type, affectingContexts);
            
            // Both date attributes use the DateTime class engine, so their comparison, copying and
            // diffing follow DateTime.
            TypeEngine defaultType_startDate = new ClassTypeEngine(DateTime.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualTypes_startDate = 
                new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality_startDate = 
                new HashMap<>();
            _startDate = new AttributeEngine<Attributes>(Attributes.startDate, false, 
                defaultType_startDate, contextualTypes_startDate,
                contextualOptionality_startDate, affectingContexts);
            
            TypeEngine defaultType_endDate = new ClassTypeEngine(DateTime.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualTypes_endDate = 
                new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality_endDate = 
                new HashMap<>();
            _endDate = new AttributeEngine<Attributes>(Attributes.endDate, false, 
                defaultType_endDate, contextualTypes_endDate,
                contextualOptionality_endDate, affectingContexts);
            
            // Enum-typed attributes wrap the enum's engine singleton in an EnumTypeEngine, as here
            // for StatusYesNo.
            TypeEngine defaultType_externallyEditable = new EnumTypeEngine(StatusYesNo.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualTypes_externallyEditable = 
                new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality_externallyEditable = 
                new HashMap<>();
            _externallyEditable = new AttributeEngine<Attributes>(Attributes.externallyEditable, true, 
                defaultType_externallyEditable, contextualTypes_externallyEditable,
                contextualOptionality_externallyEditable, affectingContexts);
            
            TypeEngine defaultType_flightSelectionKind = new EnumTypeEngine(FlightSelectionKind.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualTypes_flightSelectionKind = 
                new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality_flightSelectionKind = 
                new HashMap<>();
            _flightSelectionKind = new AttributeEngine<Attributes>(Attributes.flightSelectionKind, true, 
                defaultType_flightSelectionKind, contextualTypes_flightSelectionKind,
                contextualOptionality_flightSelectionKind, affectingContexts);
            
            TypeEngine defaultType_subType = new EnumTypeEngine(MeasureSubType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualTypes_subType = 
                new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality_subType = 
                new HashMap<>();
            _subType = new AttributeEngine<Attributes>(Attributes.subType, true, 
                defaultType_subType, contextualTypes_subType,
                contextualOptionality_subType, affectingContexts);
            
            // Class-typed attributes such as hotspot wrap the referenced type's engine singleton
            // in a ClassTypeEngine.
            TypeEngine defaultType_hotspot = new ClassTypeEngine(HotspotId.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualTypes_hotspot = 
                new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality_hotspot = 
                new HashMap<>();
            _hotspot = new AttributeEngine<Attributes>(Attributes.hotspot, true, 
                defaultType_hotspot, contextualTypes_hotspot,
                contextualOptionality_hotspot, affectingContexts);
            
            TypeEngine defaultType_measureCDMRequired = new EnumTypeEngine(MCDMKind.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualTypes_measureCDMRequired = 
                new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality_measureCDMRequired = 
                new HashMap<>();
            _measureCDMRequired = new AttributeEngine<Attributes>(Attributes.measureCDMRequired, false, 
                defaultType_measureCDMRequired, contextualTypes_measureCDMRequired,
                contextualOptionality_measureCDMRequired, affectingContexts);
            
            TypeEngine defaultType_measureFromScenarioRepository = new ClassTypeEngine(MeasureInScenarioRepositoryRef.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualTypes_measureFromScenarioRepository = 
                new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality_measureFromScenarioRepository = 
                new HashMap<>();
            _measureFromScenarioRepository = new AttributeEngine<Attributes>(Attributes.measureFromScenarioRepository, true, 
                defaultType_measureFromScenarioRepository, contextualTypes_measureFromScenarioRepository,
                contextualOptionality_measureFromScenarioRepository, affectingContexts);
            
            TypeEngine defaultType_baselineId = new ClassTypeEngine(BaselineId.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualTypes_baselineId = 
                new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality_baselineId = 
                new HashMap<>();
            _baselineId = new AttributeEngine<Attributes>(Attributes.baselineId, true, 
                defaultType_baselineId, contextualTypes_baselineId,
                contextualOptionality_baselineId, affectingContexts);
            
            // Unlike the others, details is wrapped in a UnionTypeEngine.
            TypeEngine defaultType_details = new UnionTypeEngine(MeasureKindSpecificMeasureDetails.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualTypes_details = 
                new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality_details = 
                new HashMap<>();
            _details = new AttributeEngine<Attributes>(Attributes.details, false, 
                defaultType_details, contextualTypes_details,
                contextualOptionality_details, affectingContexts);
            
            TypeEngine defaultType_mcdmMeasureInfo = new ClassTypeEngine(MCDMMeasureCoordinationLevelInfo.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualTypes_mcdmMeasureInfo = 
                new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality_mcdmMeasureInfo = 
                new HashMap<>();
            _mcdmMeasureInfo = new AttributeEngine<Attributes>(Attributes.mcdmMeasureInfo, true, 
                defaultType_mcdmMeasureInfo, contextualTypes_mcdmMeasureInfo,
                contextualOptionality_mcdmMeasureInfo, affectingContexts);
            
            TypeEngine defaultType_lastUpdated = new ClassTypeEngine(MeasureHistoryEvent.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualTypes_lastUpdated = 
                new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality_lastUpdated = 
                new HashMap<>();
            _lastUpdated = new AttributeEngine<Attributes>(Attributes.lastUpdated, true, 
                defaultType_lastUpdated, contextualTypes_lastUpdated,
                contextualOptionality_lastUpdated, affectingContexts);
        }
        
        @Override
        public Measure create() {
            // Returns a Measure with every attribute null, the same starting point deepCopy fills
            // in.
            return new Measure();
        }

    }
    
    
    /** Implemented by classes which call out to Measure validation. */
    public interface Helper {
        /**
         * Validate the given instance of {@link Measure} in the context of the
         * given {@link ValidateContext}.
         *
         * @param instance Measure Object instance.
         * @param context Validation context.
         */
        MeasureValidationError[] validate(Measure instance, ValidateContext context);
    }

}
