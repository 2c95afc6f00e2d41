/*
 * Holds the results of a count query as a model object. Its attributes are a query period, two
 * optional integers (duration and step), a selected count location, a result set, four arrays and
 * three alert objects. Copying, equality, validation and delta computation each walk these
 * thirteen attributes in the same fixed order, handing each value to the matching AttributeEngine
 * held by the singleton Engine.instance. Because a primitive cannot be null, the two integers
 * carry separate null flags that travel with the values through every one of these operations.
 * Validation and delta record each visited object or pair in a context and store the result there,
 * so a revisit reads the stored result instead of walking the attributes again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Reply holding the results of a DBR count query.
 * 
 */
public class DbrCountGeneral extends Reply
{
    /**
     * The TYPE_ID value for this class.
     */
    public static final String TYPE_ID = "_atfcm_DbrCountGeneral";
    
    private static final long serialVersionUID = 1L;
    
    private QueryPeriod _queryPeriod;
    
    /**
     * Meaningful only while _durationNull is false; setDurationNull leaves the old number here.
     */
    private int _duration;
    
    /**
     * Starts true, so getDuration throws until setDuration is called; setDuration clears the flag
     * and setDurationNull sets it again.
     */
    private boolean _durationNull = true;
    
    private int _step;
    
    /**
     * Same rule as _durationNull: true from construction until setStep, and true again after
     * setStepNull.
     */
    private boolean _stepNull = true;
    
    private CountReply _selectedCountLocation;
    
    private CountResultSet _resultset;
    
    /**
     * Array attributes hold the exact reference passed to their setter, and the getters hand back
     * that same array.
     */
    private SelectedFlows[] _selectedFlows;
    
    private SelectedScenario[] _selectedScenarios;
    
    private CountedRegulation[] _countedRegulations;
    
    private Otmv[] _countedOtmvs;
    
    /**
     * The three alert attributes share the OtmvAlerts type but are separate fields, and each has
     * its own entry in the engine.
     */
    private OtmvAlerts _otmvTrafficDemAlerts;
    
    private OtmvAlerts _otmvRegulatedTrafficDemAlerts;
    
    private OtmvAlerts _otmvTrafficLoadAlerts;
    
    private HotspotsPerDuration[] _listOfHotspotsPerDuration;
    
    /**
     * Returns the type identifier.
     * 
     * @return the type identifier
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the identifier used to match this object when computing deltas.
     * 
     * @return the identifier.
     */
    public Object deltaId()
    {
        // The object itself is the delta key, so matching is by the identity of this instance
        // rather than by any attribute value.
        return this;
    }
    
    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID when the caller asks on behalf of this class or of its direct
        // superclass, Reply. Any other invoker class is resolved further up the chain by
        // super.typeId.
        if (invokerClass == DbrCountGeneral.class ||
            invokerClass == DbrCountGeneral.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }
    public void setQueryPeriod(QueryPeriod queryPeriod)
    {
        // Keeps the reference as given; no copy is made here.
        _queryPeriod = queryPeriod;
    }
    
    /**
     * @return Returns the queryPeriod.
     * 
     */
    public QueryPeriod getQueryPeriod()
    {
        return _queryPeriod;
    }
    
    public void setDuration(int duration)
    {
        // Both writes are needed: storing the value without clearing the flag would leave
        // getDuration throwing.
        _duration = duration;
        _durationNull = false;
    }
    
    /**
     * @return Returns the duration.
     */
    public int getDuration()
    {
        if (_durationNull) {
            // Throws instead of returning the stored int, which cannot tell an unset field from a
            // real zero.
            throw new UndefinedPrimitiveFieldException("duration");
        }
        return _duration;
    }
    
    /**
     * Null the duration field.
     * 
     */
    public void setDurationNull()
    {
        // Only the flag changes. The previous number stays in _duration, and deepCopyAttributes
        // and deepEquals still pass it along with the flag.
        _durationNull = true;
    }
    
    /**
     * Has the duration field been nulled?
     * 
     * @return true if the duration field has been nulled, false otherwise.
     */
    public boolean isDurationNull()
    {
        return _durationNull;
    }
    
    public void setStep(int step)
    {
        // As with duration, the value and the cleared flag must be written together.
        _step = step;
        _stepNull = false;
    }
    
    /**
     * @return Returns the step.
     * 
     */
    public int getStep()
    {
        if (_stepNull) {
            // A nulled or never-set step throws rather than returning a default.
            throw new UndefinedPrimitiveFieldException("step");
        }
        return _step;
    }
    
    /**
     * Null the step field.
     * 
     */
    public void setStepNull()
    {
        // Leaves the old number in _step; only the flag marks the field as unset.
        _stepNull = true;
    }
    
    /**
     * Has the step field been nulled?
     * 
     * @return true if the step field has been nulled, false otherwise.
     */
    public boolean isStepNull()
    {
        return _stepNull;
    }
    
    public void setSelectedCountLocation(CountReply selectedCountLocation)
    {
        _selectedCountLocation = selectedCountLocation;
    }
    
    /**
     * @return Returns the selectedCountLocation.
     * 
     */
    public CountReply getSelectedCountLocation()
    {
        return _selectedCountLocation;
    }
    
    public void setResultset(CountResultSet resultset)
    {
        _resultset = resultset;
    }
    
    /**
     * @return Returns the resultset.
     * 
     */
    public CountResultSet getResultset()
    {
        return _resultset;
    }
    
    public void setSelectedFlows(SelectedFlows[] selectedFlows)
    {
        // Stores the caller's array itself, so later changes to that array show up in this object.
        _selectedFlows = selectedFlows;
    }
    
    /**
     * @return Returns the selectedFlows.
     * 
     */
    public SelectedFlows[] getSelectedFlows()
    {
        // Returns the stored array, not a copy, so writes through it change this object's
        // contents.
        return _selectedFlows;
    }
    
    public void setSelectedScenarios(SelectedScenario[] selectedScenarios)
    {
        _selectedScenarios = selectedScenarios;
    }
    
    /**
     * @return Returns the selectedScenarios.
     * 
     */
    public SelectedScenario[] getSelectedScenarios()
    {
        return _selectedScenarios;
    }
    
    public void setCountedRegulations(CountedRegulation[] countedRegulations)
    {
        _countedRegulations = countedRegulations;
    }
    
    /**
     * @return Returns the countedRegulations.
     * 
     */
    public CountedRegulation[] getCountedRegulations()
    {
        return _countedRegulations;
    }
    
    public void setCountedOtmvs(Otmv[] countedOtmvs)
    {
        _countedOtmvs = countedOtmvs;
    }
    
    /**
     * @return Returns the countedOtmvs.
     * 
     */
    public Otmv[] getCountedOtmvs()
    {
        return _countedOtmvs;
    }
    
    public void setOtmvTrafficDemAlerts(OtmvAlerts otmvTrafficDemAlerts)
    {
        _otmvTrafficDemAlerts = otmvTrafficDemAlerts;
    }
    
    /**
     * @return Returns the otmvTrafficDemAlerts.
     * 
     */
    public OtmvAlerts getOtmvTrafficDemAlerts()
    {
        return _otmvTrafficDemAlerts;
    }
    
    public void setOtmvRegulatedTrafficDemAlerts(OtmvAlerts otmvRegulatedTrafficDemAlerts)
    {
        _otmvRegulatedTrafficDemAlerts = otmvRegulatedTrafficDemAlerts;
    }
    
    /**
     * @return Returns the otmvRegulatedTrafficDemAlerts.
     * 
     */
    public OtmvAlerts getOtmvRegulatedTrafficDemAlerts()
    {
        return _otmvRegulatedTrafficDemAlerts;
    }
    
    public void setOtmvTrafficLoadAlerts(OtmvAlerts otmvTrafficLoadAlerts)
    {
        _otmvTrafficLoadAlerts = otmvTrafficLoadAlerts;
    }
    
    /**
     * @return Returns the otmvTrafficLoadAlerts.
     */
    public OtmvAlerts getOtmvTrafficLoadAlerts()
    {
        return _otmvTrafficLoadAlerts;
    }
    
    public void setListOfHotspotsPerDuration(
        HotspotsPerDuration[] listOfHotspotsPerDuration)
    {
        _listOfHotspotsPerDuration = listOfHotspotsPerDuration;
    }
    
    /**
     * @return Returns the listOfHotspotsPerDuration.
     * 
     */
    public HotspotsPerDuration[] getListOfHotspotsPerDuration()
    {
        return _listOfHotspotsPerDuration;
    }
    
    
    public int hashCode()
    {
        // Only the superclass hash is used, so none of the attributes declared here affect the
        // result.
        int code = super.hashCode();
        return code;
    }

    public DbrCountGeneral copy()
    {
        // Starts a fresh CopyContext for the IEM exchange model, so each call copies with its own
        // context. A caller that needs one context shared across several objects calls deepCopy
        // directly.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // An identical reference is equal at once, without consulting the superclass or any
        // attribute.
        boolean equals = (this == o);
        // Inherited attributes are compared first through super.deepEquals. If they differ, or the
        // argument is not a DbrCountGeneral, equals stays false.
        if(!equals && (super.deepEquals(o, context)) && (o instanceof DbrCountGeneral))
        {
            DbrCountGeneral that = (DbrCountGeneral)o;
            // Attributes are compared in declaration order, and the && chain stops at the first
            // mismatch. The two integers go in with their null flags, so the engine sees whether
            // each side is set and not only the stored number.
            equals =
                    Engine.instance._queryPeriod.deepEquals(_queryPeriod, that._queryPeriod, context) &&
                    Engine.instance._duration.deepEquals(
                        _duration,
                        _durationNull,
                        that._duration,
                        that._durationNull,
                        context) &&
                    Engine.instance._step.deepEquals(
                        _step,
                        _stepNull,
                        that._step,
                        that._stepNull,
                        context) &&
                    Engine.instance._selectedCountLocation.deepEquals(
                        _selectedCountLocation,
                        that._selectedCountLocation,
                        context) &&
                    Engine.instance._resultset.deepEquals(_resultset, that._resultset, context) &&
                    Engine.instance._selectedFlows.deepEquals(_selectedFlows, that._selectedFlows, context) &&
                    Engine.instance._selectedScenarios.deepEquals(_selectedScenarios, that._selectedScenarios, context) &&
                    Engine.instance._countedRegulations.deepEquals(_countedRegulations, that._countedRegulations, context) &&
                    Engine.instance._countedOtmvs.deepEquals(_countedOtmvs, that._countedOtmvs, context) &&
                    Engine.instance._otmvTrafficDemAlerts.deepEquals(_otmvTrafficDemAlerts, that._otmvTrafficDemAlerts, context) &&
                    Engine.instance._otmvRegulatedTrafficDemAlerts.deepEquals(_otmvRegulatedTrafficDemAlerts, that._otmvRegulatedTrafficDemAlerts, context) &&
                    Engine.instance._otmvTrafficLoadAlerts.deepEquals(_otmvTrafficLoadAlerts, that._otmvTrafficLoadAlerts, context) &&
                    Engine.instance._listOfHotspotsPerDuration.deepEquals(_listOfHotspotsPerDuration, that._listOfHotspotsPerDuration, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // If the context has already seen this object, the error stored for it is returned instead
        // of validating again. This also keeps a cyclic reference from recursing without end.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validateClass runs, so any path that leads back to this object
            // while it is still being validated takes the first branch.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, which may be null when nothing failed, so later visits in the
            // same context reuse it.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Starts from the superclass result so inherited attributes are checked too.
        // ClassTypeEngine.add then merges it with this class's attribute errors under this type
        // id.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        /* AssociationEnd errors are not stored in DbrCountGeneral */
        String[] emElementErrorsStr = null;
        /* RuleError errors are not stored in DbrCountGeneral */
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // The two null arguments mean this level adds no association-end or rule errors to the
        // merged result.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts null. Each AttributeEngine.add call takes the current list and one
        // attribute's result, and its return value is kept because it carries the collected errors
        // on to the next step.
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._queryPeriod.validate(_queryPeriod, context, version));
        
        // Both integers are validated with their null flags, so the engine knows whether a value
        // is actually present.
        errors = AttributeEngine.add(errors, Engine.instance._duration.validate(_duration, _durationNull, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._step.validate(_step, _stepNull, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._selectedCountLocation.validate(_selectedCountLocation, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._resultset.validate(_resultset, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._selectedFlows.validate(_selectedFlows, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._selectedScenarios.validate(_selectedScenarios, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._countedRegulations.validate(_countedRegulations, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._countedOtmvs.validate(_countedOtmvs, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._otmvTrafficDemAlerts.validate(_otmvTrafficDemAlerts, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._otmvRegulatedTrafficDemAlerts.validate(_otmvRegulatedTrafficDemAlerts, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._otmvTrafficLoadAlerts.validate(_otmvTrafficLoadAlerts, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._listOfHotspotsPerDuration.validate(_listOfHotspotsPerDuration, context, version));
        
        return errors;
    }


    public DbrCountGeneral deepCopy(CopyContext context)
    {
        // A new instance is filled in by deepCopyAttributes. A subclass can override that method
        // and still reach this class's version through super.
        DbrCountGeneral copy = new DbrCountGeneral();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbrCountGeneral copy, CopyContext context)
    {
        // Inherited attributes are copied first, so the superclass part of the copy is complete
        // before this class's fields are set.
        super.deepCopyAttributes(copy, context);
        
        // Object and array attributes are copied through their engines with the shared context,
        // then cast back to the field types.
        copy._queryPeriod = (QueryPeriod)Engine.instance._queryPeriod.deepCopy(_queryPeriod, context);
        // Primitives and their null flags are copied by value. Copying the flag keeps a nulled
        // field nulled in the copy, even though its old number comes along too.
        copy._duration = _duration;
        copy._durationNull = _durationNull;
        copy._step = _step;
        copy._stepNull = _stepNull;
        copy._selectedCountLocation = (CountReply)Engine.instance._selectedCountLocation.deepCopy(_selectedCountLocation, context);
        copy._resultset = (CountResultSet)Engine.instance._resultset.deepCopy(_resultset, context);
        copy._selectedFlows = (SelectedFlows[])Engine.instance._selectedFlows.deepCopy(_selectedFlows, context);
        copy._selectedScenarios = (SelectedScenario[])Engine.instance._selectedScenarios.deepCopy(_selectedScenarios, context);
        copy._countedRegulations = (CountedRegulation[])Engine.instance._countedRegulations.deepCopy(_countedRegulations, context);
        copy._countedOtmvs = (Otmv[])Engine.instance._countedOtmvs.deepCopy(_countedOtmvs, context);
        copy._otmvTrafficDemAlerts = (OtmvAlerts)Engine.instance._otmvTrafficDemAlerts.deepCopy(_otmvTrafficDemAlerts, context);
        copy._otmvRegulatedTrafficDemAlerts = (OtmvAlerts)Engine.instance._otmvRegulatedTrafficDemAlerts.deepCopy(_otmvRegulatedTrafficDemAlerts, context);
        copy._otmvTrafficLoadAlerts = (OtmvAlerts)Engine.instance._otmvTrafficLoadAlerts.deepCopy(_otmvTrafficLoadAlerts, context);
        copy._listOfHotspotsPerDuration = (HotspotsPerDuration[])Engine.instance._listOfHotspotsPerDuration.deepCopy(_listOfHotspotsPerDuration, context);
    }


    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this object and o is the visit key, so the same object compared with two
        // different partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null partner gives a delta holding only a null-flag change, with left false and
            // right true: this side exists and the other does not. No attributes are compared.
            if(o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {

                // Reached only when the type ids match; the cast relies on that match.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrCountGeneral)o, context);
                
                // A null list means no attribute differed, so delta stays null and the method
                // reports no change.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size; for example, three
                    // differing attributes give a three-element array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visit details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbrCountGeneral that, DeltaContext context)
    {
        // Deltas for inherited attributes are placed first in the list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // If a policy is registered for this type id, it chooses which attributes are compared and
        // how. Without one, every attribute is compared with its default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(DbrCountGeneral.TYPE_ID);
        
        if (classPolicy == null) {
            
            deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod, context));
            
            // A nulled int becomes null and a set one is boxed, so the engine compares optional
            // values. For example, duration nulled here and set to 30 on the other side gives
            // delta(null, 30, context).
            deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(_durationNull ? null : _duration, that._durationNull ? null : that._duration, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._step.delta(_stepNull ? null : _step, that._stepNull ? null : that._step, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._selectedCountLocation.delta(_selectedCountLocation, that._selectedCountLocation, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._resultset.delta(_resultset, that._resultset, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._selectedFlows.delta(_selectedFlows, that._selectedFlows, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._selectedScenarios.delta(_selectedScenarios, that._selectedScenarios, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._countedRegulations.delta(_countedRegulations, that._countedRegulations, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._countedOtmvs.delta(_countedOtmvs, that._countedOtmvs, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._otmvTrafficDemAlerts.delta(_otmvTrafficDemAlerts, that._otmvTrafficDemAlerts, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._otmvRegulatedTrafficDemAlerts.delta(_otmvRegulatedTrafficDemAlerts, that._otmvRegulatedTrafficDemAlerts, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._otmvTrafficLoadAlerts.delta(_otmvTrafficLoadAlerts, that._otmvTrafficLoadAlerts, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._listOfHotspotsPerDuration.delta(_listOfHotspotsPerDuration, that._listOfHotspotsPerDuration, context));
            
        }
        else {
            // Attributes the policy does not contain are skipped entirely and add no delta, even
            // if their values differ.
            if (classPolicy.containsAttribute(Attributes.queryPeriod))
            {
                // Each included attribute uses the algorithm the policy names for it, passed to
                // the delta overload that takes an algorithm.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.duration))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
                // Same null-to-null mapping for the integer as in the no-policy branch, now with
                // the policy's algorithm.
                deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(_durationNull ? null : _duration, that._durationNull ? null : that._duration, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.step))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.step);
                deltas = AttributeEngine.add(deltas, Engine.instance._step.delta(_stepNull ? null : _step, that._stepNull ? null : that._step, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.selectedCountLocation))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selectedCountLocation);
                deltas = AttributeEngine.add(deltas, Engine.instance._selectedCountLocation.delta(_selectedCountLocation, that._selectedCountLocation, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.resultset))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.resultset);
                deltas = AttributeEngine.add(deltas, Engine.instance._resultset.delta(_resultset, that._resultset, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.selectedFlows))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selectedFlows);
                deltas = AttributeEngine.add(deltas, Engine.instance._selectedFlows.delta(_selectedFlows, that._selectedFlows, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.selectedScenarios))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selectedScenarios);
                deltas = AttributeEngine.add(deltas, Engine.instance._selectedScenarios.delta(_selectedScenarios, that._selectedScenarios, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.countedRegulations))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countedRegulations);
                deltas = AttributeEngine.add(deltas, Engine.instance._countedRegulations.delta(_countedRegulations, that._countedRegulations, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.countedOtmvs))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countedOtmvs);
                deltas = AttributeEngine.add(deltas, Engine.instance._countedOtmvs.delta(_countedOtmvs, that._countedOtmvs, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.otmvTrafficDemAlerts))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otmvTrafficDemAlerts);
                deltas = AttributeEngine.add(deltas, Engine.instance._otmvTrafficDemAlerts.delta(_otmvTrafficDemAlerts, that._otmvTrafficDemAlerts, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.otmvRegulatedTrafficDemAlerts))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otmvRegulatedTrafficDemAlerts);
                deltas = AttributeEngine.add(deltas, Engine.instance._otmvRegulatedTrafficDemAlerts.delta(_otmvRegulatedTrafficDemAlerts, that._otmvRegulatedTrafficDemAlerts, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.otmvTrafficLoadAlerts))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otmvTrafficLoadAlerts);
                deltas = AttributeEngine.add(deltas, Engine.instance._otmvTrafficLoadAlerts.delta(_otmvTrafficLoadAlerts, that._otmvTrafficLoadAlerts, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.listOfHotspotsPerDuration))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.listOfHotspotsPerDuration);
                deltas = AttributeEngine.add(deltas, Engine.instance._listOfHotspotsPerDuration.delta(_listOfHotspotsPerDuration, that._listOfHotspotsPerDuration, algorithm, context));
            }
            
        }

        // May hold deltas from both the superclass and this class. A null result is read by delta
        // as no change.
        return deltas;
    }

    
    /**
     * Names every attribute the policy and the engines refer to. timeStamp and error have no field
     * in this class; the other thirteen follow the same order as the fields here.
     */
    public static enum Attributes implements Versioned
    {
        timeStamp,
        error,
        queryPeriod,
        duration,
        step,
        selectedCountLocation,
        resultset,
        selectedFlows,
        selectedScenarios,
        countedRegulations,
        countedOtmvs,
        otmvTrafficDemAlerts,
        otmvRegulatedTrafficDemAlerts,
        otmvTrafficLoadAlerts,
        listOfHotspotsPerDuration;

        /**
         * Every constant reports support for any version, so no attribute is filtered out by
         * NMVersion.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Returns true for every version, as each Attributes constant does.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute declared in this class. Copy, equality, validation
     * and delta code above all reach them through the static singleton.
     */
    public static class Engine extends Reply.Engine
    {
        /**
         * Built when the Engine class loads, flagged neither abstract nor final. Its attribute
         * fields are assigned only in initialise, and until that runs they are null, so calls
         * above that use them would throw NullPointerException.
         */
        public static final Engine instance = new Engine(DbrCountGeneral.class, /* isAbstract = */false, /* isFinal = */false);

        public AttributeEngine<Attributes> _queryPeriod;
        public AttributeEngine<Attributes> _duration;
        public AttributeEngine<Attributes> _step;
        public AttributeEngine<Attributes> _selectedCountLocation;
        public AttributeEngine<Attributes> _resultset;
        public AttributeEngine<Attributes> _selectedFlows;
        public AttributeEngine<Attributes> _selectedScenarios;
        public AttributeEngine<Attributes> _countedRegulations;
        public AttributeEngine<Attributes> _countedOtmvs;
        public AttributeEngine<Attributes> _otmvTrafficDemAlerts;
        public AttributeEngine<Attributes> _otmvRegulatedTrafficDemAlerts;
        public AttributeEngine<Attributes> _otmvTrafficLoadAlerts;
        public AttributeEngine<Attributes> _listOfHotspotsPerDuration;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // The superclass engines are set up first, before this class's attributes.
            super.initialise();
            // One affectingContexts set is created here and handed to all thirteen attribute
            // engines, so they share it. The default engine and the two maps, by contrast, are
            // rebuilt for each attribute.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<ValidationContext,TypeEngine> contextualEngines = null;
            Map<ValidationContext,AttributePresence> contextualOptionality = null;
            defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            // Each attribute engine receives its enum constant, a false flag, its default type
            // engine and fresh empty per-context maps.
            _queryPeriod = new AttributeEngine<Attributes>(Attributes.queryPeriod, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // duration and step each get their own TypedefTypeEngine, both wrapping the same
            // LargeElapsedTimeEngine instance.
            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _duration = new AttributeEngine<Attributes>(Attributes.duration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _step = new AttributeEngine<Attributes>(Attributes.step, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(CountReply.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _selectedCountLocation = new AttributeEngine<Attributes>(Attributes.selectedCountLocation, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(CountResultSet.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _resultset = new AttributeEngine<Attributes>(Attributes.resultset, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Array attributes wrap a ClassTypeEngine for the element type inside an
            // ArrayTypeEngine. All four arrays use the same null and false settings.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SelectedFlows.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _selectedFlows = new AttributeEngine<Attributes>(Attributes.selectedFlows, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SelectedScenario.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _selectedScenarios = new AttributeEngine<Attributes>(Attributes.selectedScenarios, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CountedRegulation.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _countedRegulations = new AttributeEngine<Attributes>(Attributes.countedRegulations, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Otmv.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _countedOtmvs = new AttributeEngine<Attributes>(Attributes.countedOtmvs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Each alert attribute builds its own ClassTypeEngine over the shared OtmvAlerts
            // engine instance.
            defaultEngine = new ClassTypeEngine(OtmvAlerts.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _otmvTrafficDemAlerts = new AttributeEngine<Attributes>(Attributes.otmvTrafficDemAlerts, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(OtmvAlerts.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _otmvRegulatedTrafficDemAlerts = new AttributeEngine<Attributes>(Attributes.otmvRegulatedTrafficDemAlerts, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(OtmvAlerts.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _otmvTrafficLoadAlerts = new AttributeEngine<Attributes>(Attributes.otmvTrafficLoadAlerts, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(HotspotsPerDuration.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _listOfHotspotsPerDuration = new AttributeEngine<Attributes>(Attributes.listOfHotspotsPerDuration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        
        public DbrCountGeneral create()
        {
            // Returns an empty instance: duration and step are nulled, and every reference field
            // is null.
            return new DbrCountGeneral();
        }

    }
}
