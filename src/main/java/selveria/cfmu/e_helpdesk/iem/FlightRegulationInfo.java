package selveria.cfmu.e_helpdesk.iem;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimeEngine;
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

/**
 * Each primitive attribute is paired with a null indicator that starts true, so a new object has
 * every primitive attribute unset. mostPenalisingRegulation is a reference field, and null there
 * plays the same role.
 */
public final class FlightRegulationInfo implements ModelClass
{
    /**
     * Fixed so that serialized forms keep matching as long as the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * typeId() returns this id, delta compares it to tell types apart, and deltaAttributes uses it
     * as the key for the class delta policy.
     */
    public static final String TYPE_ID = "e__helpdesk_FlightRegulationInfo";

    /**
     * Holds the only reference-typed attribute. It has no separate indicator, and it is copied and
     * compared through its attribute engine rather than directly.
     */
    private String _mostPenalisingRegulation;

    /** primitive */
    private long _ctot;
    /** primitive null indicator */
    private boolean _ctotNull = true;

    /** primitive */
    private int _delay;
    /** primitive null indicator */
    private boolean _delayNull = true;

    /** primitive */
    private boolean _cdmFlight;
    /** primitive null indicator */
    private boolean _cdmFlightNull = true;

    /** primitive */
    private long _cobt;
    /** primitive null indicator */
    private boolean _cobtNull = true;

    /** primitive */
    private int _mostPenalisingRegulationAverageDelay;
    /** primitive null indicator */
    private boolean _mostPenalisingRegulationAverageDelayNull = true;

    /** primitive */
    private long _sitTime;
    /** primitive null indicator */
    private boolean _sitTimeNull = true;

    /** primitive */
    private boolean _suitableForManualImprovement;
    /** primitive null indicator */
    private boolean _suitableForManualImprovementNull = true;

    /** Create a new FlightRegulationInfo object.
    */
    public FlightRegulationInfo()
    {
    }

    /** {@inheritDoc} */
    public String typeId()
    {
        return TYPE_ID;
    }

    /** Returns the ID used in delta objects as the identity of the object.
      * @return this object
    */
    public Object deltaId() {  return this; }

    /** {@inheritDoc} */
    public String typeId(Class<?> invokerClass)
    {
        // The invoking class is ignored; the result is always TYPE_ID.
        return typeId();
    }

    /** Set the value of attribute mostPenalisingRegulation.
      * @param _mostPenalisingRegulation
    */
    public void setMostPenalisingRegulation(String _mostPenalisingRegulation)
    {
        this._mostPenalisingRegulation = _mostPenalisingRegulation;
    }

    /** Get the value of attribute mostPenalisingRegulation.
      * @return the value of mostPenalisingRegulation
    */
    public String getMostPenalisingRegulation()
    {
        return _mostPenalisingRegulation;
    }

    /** Set the value of attribute ctot.
      * @param _ctot
    */
    public void setCtot(long _ctot)
    {
        this._ctot = _ctot;
        // Every setter clears its null indicator, so any value passed, including 0 or false,
        // counts as set.
        this._ctotNull = false;
    }

    /** Get the value of attribute ctot.
      * @return the value of ctot
    */
    public long getCtot()
    {
        // An unset primitive throws instead of returning a default of 0. Callers must check
        // isCtotNull first when the value may be absent.
        if (_ctotNull)
            throw new UndefinedPrimitiveFieldException("ctot");
        return _ctot;
    }

    /** Set the primitive value of attribute ctot to be null.
    */
    public void setCtotNull() {
        // Only the indicator changes; the stored number stays in _ctot. getCtot throws until
        // setCtot is called again.
        this._ctotNull = true;
    }

    /** Returns true if the value of the primitive attribute ctot is null.
      * @return true if the value of ctot is null
    */
    public boolean isCtotNull() {
        return _ctotNull;
    }

    /** Set the value of attribute delay.
      * @param _delay
    */
    public void setDelay(int _delay)
    {
        this._delay = _delay;
        this._delayNull = false;
    }

    /** Get the value of attribute delay.
      * @return the value of delay
    */
    public int getDelay()
    {
        if (_delayNull)
            throw new UndefinedPrimitiveFieldException("delay");
        return _delay;
    }

    /** Set the primitive value of attribute delay to be null.
    */
    public void setDelayNull() {
        this._delayNull = true;
    }

    /** Returns true if the value of the primitive attribute delay is null.
      * @return true if the value of delay is null
    */
    public boolean isDelayNull() {
        return _delayNull;
    }

    /** Set the value of attribute cdmFlight.
      * @param _cdmFlight
    */
    public void setCdmFlight(boolean _cdmFlight)
    {
        this._cdmFlight = _cdmFlight;
        this._cdmFlightNull = false;
    }

    /** Get the value of attribute cdmFlight.
      * @return the value of cdmFlight
    */
    public boolean getCdmFlight()
    {
        if (_cdmFlightNull)
            throw new UndefinedPrimitiveFieldException("cdmFlight");
        return _cdmFlight;
    }

    /** Set the primitive value of attribute cdmFlight to be null.
    */
    public void setCdmFlightNull() {
        this._cdmFlightNull = true;
    }

    /** Returns true if the value of the primitive attribute cdmFlight is null.
      * @return true if the value of cdmFlight is null
    */
    public boolean isCdmFlightNull() {
        return _cdmFlightNull;
    }

    /** Set the value of attribute cobt.
      * @param _cobt
    */
    public void setCobt(long _cobt)
    {
        this._cobt = _cobt;
        this._cobtNull = false;
    }

    /** Get the value of attribute cobt.
      * @return the value of cobt
    */
    public long getCobt()
    {
        if (_cobtNull)
            throw new UndefinedPrimitiveFieldException("cobt");
        return _cobt;
    }

    /** Set the primitive value of attribute cobt to be null.
    */
    public void setCobtNull() {
        this._cobtNull = true;
    }

    /** Returns true if the value of the primitive attribute cobt is null.
      * @return true if the value of cobt is null
    */
    public boolean isCobtNull() {
        return _cobtNull;
    }

    /** Set the value of attribute mostPenalisingRegulationAverageDelay.
      * @param _mostPenalisingRegulationAverageDelay
    */
    public void setMostPenalisingRegulationAverageDelay(int _mostPenalisingRegulationAverageDelay)
    {
        this._mostPenalisingRegulationAverageDelay = _mostPenalisingRegulationAverageDelay;
        this._mostPenalisingRegulationAverageDelayNull = false;
    }

    /** Get the value of attribute mostPenalisingRegulationAverageDelay.
      * @return the value of mostPenalisingRegulationAverageDelay
    */
    public int getMostPenalisingRegulationAverageDelay()
    {
        if (_mostPenalisingRegulationAverageDelayNull)
            throw new UndefinedPrimitiveFieldException("mostPenalisingRegulationAverageDelay");
        return _mostPenalisingRegulationAverageDelay;
    }

    /** Set the primitive value of attribute mostPenalisingRegulationAverageDelay to be null.
    */
    public void setMostPenalisingRegulationAverageDelayNull() {
        this._mostPenalisingRegulationAverageDelayNull = true;
    }

    /** Returns true if the value of the primitive attribute mostPenalisingRegulationAverageDelay is null.
      * @return true if the value of mostPenalisingRegulationAverageDelay is null
    */
    public boolean isMostPenalisingRegulationAverageDelayNull() {
        return _mostPenalisingRegulationAverageDelayNull;
    }

    /** Set the value of attribute sitTime.
      * @param _sitTime
    */
    public void setSitTime(long _sitTime)
    {
        this._sitTime = _sitTime;
        this._sitTimeNull = false;
    }

    /** Get the value of attribute sitTime.
      * @return the value of sitTime
    */
    public long getSitTime()
    {
        if (_sitTimeNull)
            throw new UndefinedPrimitiveFieldException("sitTime");
        return _sitTime;
    }

    /** Set the primitive value of attribute sitTime to be null.
    */
    public void setSitTimeNull() {
        this._sitTimeNull = true;
    }

    /** Returns true if the value of the primitive attribute sitTime is null.
      * @return true if the value of sitTime is null
    */
    public boolean isSitTimeNull() {
        return _sitTimeNull;
    }

    /** Set the value of attribute suitableForManualImprovement.
      * @param _suitableForManualImprovement
    */
    public void setSuitableForManualImprovement(boolean _suitableForManualImprovement)
    {
        this._suitableForManualImprovement = _suitableForManualImprovement;
        this._suitableForManualImprovementNull = false;
    }

    /** Get the value of attribute suitableForManualImprovement.
      * @return the value of suitableForManualImprovement
    */
    public boolean getSuitableForManualImprovement()
    {
        if (_suitableForManualImprovementNull)
            throw new UndefinedPrimitiveFieldException("suitableForManualImprovement");
        return _suitableForManualImprovement;
    }

    /** Set the primitive value of attribute suitableForManualImprovement to be null.
    */
    public void setSuitableForManualImprovementNull() {
        this._suitableForManualImprovementNull = true;
    }

    /** Returns true if the value of the primitive attribute suitableForManualImprovement is null.
      * @return true if the value of suitableForManualImprovement is null
    */
    public boolean isSuitableForManualImprovementNull() {
        return _suitableForManualImprovementNull;
    }

    /** Return the integer hash code value for this object.
    */
    public int hashCode()
    {
        // Worked example: ctot 5 and cobt 3 give 5 + (3 << 4) = 5 + 48 = 53. The (int) cast binds
        // before the shift, so only the low 32 bits of each long count. Only ctot and cobt feed
        // the hash, so objects that differ only in other attributes share a hash code. A null one
        // adds nothing.
        int code = 0;
        int shift = 0;
        code += this._ctotNull ? 0 : (int) this._ctot << shift;
        shift += 4;
        code += this._cobtNull ? 0 : (int) this._cobt << shift;
        shift += 4;
        return code;
    }

    /** Compares this object to the specified object.
    *
    *  @param o the object to compare this object to.
    *
    *  @return  true if the objects are the same;
    *           false otherwise.
    */
    public final boolean equals(Object o)
    {
        // Any ComplexModelObject is handed to deepEquals, which returns false unless it is a
        // FlightRegulationInfo. Anything else, including null, is never equal.
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        else
            return false;
    }

    /**
     * The default version used by the overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /** To validate the content of this object for the given role against the current NM version.
    */
    public final ClassTypeValidationError validate(String role)
    {
        // Validates against CURRENT_VERSION, the 24.0.0 version fixed at 376.
        return validate(role, CURRENT_VERSION);
    }

    /** To validate the content of this object for the given role against the given NM version.
    */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds an IEM context from the default validation context and the given role.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /** To validate the content of this object in the given context against the current NM version.
    */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /** Get the differences between the content of this object and another object.
      *
      * @return an object representing the differences between <code>this</code> and <code>o</code>,
      *         or null if no differences were found.
      */
    public final ClassTypeDelta delta(ModelObject o)
    {
        // Uses a fresh IEM delta context, so nothing visited in earlier calls is reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** @return a deep copy of this object
    */
    public FlightRegulationInfo copy()
    {
        // Uses a fresh IEM copy context for each call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** To compare the content of this object against another content.
    */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The identity check skips the attribute comparison when o is this object.
        boolean equals = this == o;
        if (!equals)
        {
          if (o instanceof FlightRegulationInfo)
          {
            FlightRegulationInfo that = (FlightRegulationInfo) o;
            // The && chain stops at the first attribute that differs. Primitives are compared
            // together with their null indicators.
            equals = Engine.instance._mostPenalisingRegulation.deepEquals(this._mostPenalisingRegulation, that._mostPenalisingRegulation, context) &&
                     Engine.instance._ctot.deepEquals(this._ctot, this._ctotNull, that._ctot, that._ctotNull, context) &&
                     Engine.instance._delay.deepEquals(this._delay, this._delayNull, that._delay, that._delayNull, context) &&
                     Engine.instance._cdmFlight.deepEquals(this._cdmFlight, this._cdmFlightNull, that._cdmFlight, that._cdmFlightNull, context) &&
                     Engine.instance._cobt.deepEquals(this._cobt, this._cobtNull, that._cobt, that._cobtNull, context) &&
                     Engine.instance._mostPenalisingRegulationAverageDelay.deepEquals(this._mostPenalisingRegulationAverageDelay, this._mostPenalisingRegulationAverageDelayNull, that._mostPenalisingRegulationAverageDelay, that._mostPenalisingRegulationAverageDelayNull, context) &&
                     Engine.instance._sitTime.deepEquals(this._sitTime, this._sitTimeNull, that._sitTime, that._sitTimeNull, context) &&
                     Engine.instance._suitableForManualImprovement.deepEquals(this._suitableForManualImprovement, this._suitableForManualImprovementNull, that._suitableForManualImprovement, that._suitableForManualImprovementNull, context);
          }
        }
        return equals;
    }

    /** To validate the content of this object.
      * The result is computed once per context and reused on later visits.
      * @return the validation error, or null
    */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // The result is computed once per context, and later visits return the stored details.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else
        {
            // The object is marked visited before validateClass runs. A re-entrant visit to the
            // same object in this context therefore reads the stored details instead of recursing
            // again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /** To validate the content of this object at class level, including its attributes.
      * @param version an object representing the version of NM functionality with respect to which the class should be validated.
      * @return an error object or null, if no error was encountered
    */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // 1. Check the version support.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // 2. Validate the attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class contributes no element-level errors and no named validation error lists, so
        // null is passed for both.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the version error and the attribute errors under this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /** To validate each attribute through its attribute engine.
      * @return a list of attribute validation objects
    */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts as null. AttributeEngine.add returns the list to use from then on, so
        // every call must reassign errors.
        List<AttributeValidationError> errors = null;

        // The order of the calls sets the order of errors in the result. Primitives are passed
        // with their null indicator so the engine can tell an unset attribute from a zero or false
        // value.
        errors = AttributeEngine.add(errors, Engine.instance._mostPenalisingRegulation.validate(this._mostPenalisingRegulation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ctot.validate(this._ctot, this._ctotNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delay.validate(this._delay, this._delayNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cdmFlight.validate(this._cdmFlight, this._cdmFlightNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cobt.validate(this._cobt, this._cobtNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._mostPenalisingRegulationAverageDelay.validate(this._mostPenalisingRegulationAverageDelay, this._mostPenalisingRegulationAverageDelayNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._sitTime.validate(this._sitTime, this._sitTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._suitableForManualImprovement.validate(this._suitableForManualImprovement, this._suitableForManualImprovementNull, context, version));
        return errors;
    }

    /** To perform a deep copy of this object, copying all its components deeply
    */
    public FlightRegulationInfo deepCopy(CopyContext context)
    {
        // The copy starts with every attribute unset, and deepCopyAttributes overwrites each one.
        FlightRegulationInfo copy = new FlightRegulationInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /** To perform a deep copy of the attributes in this object, copying them all deeply.
    */
    protected void deepCopyAttributes(FlightRegulationInfo copy, CopyContext context)
    {
        // The string goes through its attribute engine, unlike the primitives below, which are
        // assigned directly.
        copy._mostPenalisingRegulation = (String) Engine.instance._mostPenalisingRegulation.deepCopy(this._mostPenalisingRegulation, context);

        // The value and its null indicator are always copied together. The new copy starts with
        // every indicator true, so copying only the value would leave the attribute reading as
        // null and its getter would throw.
        copy._ctot = this._ctot;
        copy._ctotNull = this._ctotNull;

        copy._delay = this._delay;
        copy._delayNull = this._delayNull;

        copy._cdmFlight = this._cdmFlight;
        copy._cdmFlightNull = this._cdmFlightNull;

        copy._cobt = this._cobt;
        copy._cobtNull = this._cobtNull;

        copy._mostPenalisingRegulationAverageDelay = this._mostPenalisingRegulationAverageDelay;
        copy._mostPenalisingRegulationAverageDelayNull = this._mostPenalisingRegulationAverageDelayNull;

        copy._sitTime = this._sitTime;
        copy._sitTimeNull = this._sitTimeNull;

        copy._suitableForManualImprovement = this._suitableForManualImprovement;
        copy._suitableForManualImprovementNull = this._suitableForManualImprovementNull;
    }

    /** Get the differences between this object and another object within the given delta context.
    */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Visits are keyed on the (this, o) pair, so comparing the same two objects again in one
        // context reuses the earlier result. This also stops cycles from recursing.
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else
        {
            // If the identity pair is not added to the visited pairs from the start then this may result in an infinite loop.
            context.setVisited(identityPair);

            // Compared with null
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            // Different type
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
                // Reached only when o reports the same type id as this class, which is what the
                // cast relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightRegulationInfo) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    // The type id is recorded only when at least one attribute differs; otherwise
                    // delta stays null.
                    delta.setTypeId(typeId());
                    // The array is sized exactly to the list, so toArray fills it in list order.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is recorded. For a pair with no differences no details are
            // stored, and a later visit reads whatever the context holds for that pair.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /** Get the deltas for all attributes.
      * @param that the ModelObject to compare to
      * @return a list of deltas for the class attributes
    */
    protected List<AttributeDelta> deltaAttributes(FlightRegulationInfo that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID limits the comparison to the attributes it lists, each
        // with its own algorithm. Attributes the policy leaves out never produce a delta.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // Without a class policy all attributes are compared.
        if (classPolicy == null)
        {
            // Attributes are compared in declaration order, and deltas are appended in that same
            // order.
            deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingRegulation.delta(this._mostPenalisingRegulation, that._mostPenalisingRegulation, context));
            // The ternary has type Long, so an unset attribute reaches the engine as null rather
            // than 0. For example, ctot unset here and 5 on the other object gives delta(null,
            // 5L).
            deltas = AttributeEngine.add(deltas, Engine.instance._ctot.delta(this._ctotNull ? null : this._ctot, that._ctotNull ? null : that._ctot, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delay.delta(this._delayNull ? null : this._delay, that._delayNull ? null : that._delay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._cdmFlight.delta(this._cdmFlightNull ? null : this._cdmFlight, that._cdmFlightNull ? null : that._cdmFlight, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._cobt.delta(this._cobtNull ? null : this._cobt, that._cobtNull ? null : that._cobt, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingRegulationAverageDelay.delta(this._mostPenalisingRegulationAverageDelayNull ? null : this._mostPenalisingRegulationAverageDelay, that._mostPenalisingRegulationAverageDelayNull ? null : that._mostPenalisingRegulationAverageDelay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._sitTime.delta(this._sitTimeNull ? null : this._sitTime, that._sitTimeNull ? null : that._sitTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._suitableForManualImprovement.delta(this._suitableForManualImprovementNull ? null : this._suitableForManualImprovement, that._suitableForManualImprovementNull ? null : that._suitableForManualImprovement, context));
        }
        else
        {
            // Each attribute needs both containsAttribute and getTypeDeltaAlgorithm, keyed by the
            // Attributes constant of the same name. Renaming a constant changes which policy
            // entries match.
            if (classPolicy.containsAttribute(Attributes.mostPenalisingRegulation))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mostPenalisingRegulation);
                deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingRegulation.delta(this._mostPenalisingRegulation, that._mostPenalisingRegulation, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ctot))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ctot);
                deltas = AttributeEngine.add(deltas, Engine.instance._ctot.delta(this._ctotNull ? null : this._ctot, that._ctotNull ? null : that._ctot, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.delay))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delay);
                deltas = AttributeEngine.add(deltas, Engine.instance._delay.delta(this._delayNull ? null : this._delay, that._delayNull ? null : that._delay, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.cdmFlight))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdmFlight);
                deltas = AttributeEngine.add(deltas, Engine.instance._cdmFlight.delta(this._cdmFlightNull ? null : this._cdmFlight, that._cdmFlightNull ? null : that._cdmFlight, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.cobt))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cobt);
                deltas = AttributeEngine.add(deltas, Engine.instance._cobt.delta(this._cobtNull ? null : this._cobt, that._cobtNull ? null : that._cobt, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.mostPenalisingRegulationAverageDelay))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mostPenalisingRegulationAverageDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingRegulationAverageDelay.delta(this._mostPenalisingRegulationAverageDelayNull ? null : this._mostPenalisingRegulationAverageDelay, that._mostPenalisingRegulationAverageDelayNull ? null : that._mostPenalisingRegulationAverageDelay, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.sitTime))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sitTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._sitTime.delta(this._sitTimeNull ? null : this._sitTime, that._sitTimeNull ? null : that._sitTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.suitableForManualImprovement))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.suitableForManualImprovement);
                deltas = AttributeEngine.add(deltas, Engine.instance._suitableForManualImprovement.delta(this._suitableForManualImprovementNull ? null : this._suitableForManualImprovement, that._suitableForManualImprovementNull ? null : that._suitableForManualImprovement, algorithm, context));
            }
        }
        return deltas;
    }

    /** The attributes of this class.
    */
    public enum Attributes implements Versioned
    {
        /**
         * The constant names match the attribute names. They are used as attribute keys by
         * AttributeEngine and by the class delta policy.
         */
        mostPenalisingRegulation,
        ctot,
        delay,
        cdmFlight,
        cobt,
        mostPenalisingRegulationAverageDelay,
        sitTime,
        suitableForManualImprovement;

        /**
         * Every attribute is accepted by every version.
         */
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /** Indicates if the use of this element is supported by the specified NM version.
    * @param version an object identifying the version number of NM functionality.
    * @return true if the use of the element is supported
    */
    public boolean isSupportedBy(NMVersion version)
    {
        // The class is accepted by every version, so validateClass never sets an
        // unsupported-version error here.
        return true;
    }

    public static final class Engine extends ClassEngine
    {
        /**
         * The single shared engine. Its attribute engine fields are assigned only in initialise,
         * and every method above reads them through this instance.
         */
        public static final Engine instance = new Engine(FlightRegulationInfo.class, false, true);
        public AttributeEngine<Attributes> _mostPenalisingRegulation;
        public AttributeEngine<Attributes> _ctot;
        public AttributeEngine<Attributes> _delay;
        public AttributeEngine<Attributes> _cdmFlight;
        public AttributeEngine<Attributes> _cobt;
        public AttributeEngine<Attributes> _mostPenalisingRegulationAverageDelay;
        public AttributeEngine<Attributes> _sitTime;
        public AttributeEngine<Attributes> _suitableForManualImprovement;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

            // One set of affecting contexts is shared by all eight attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // The string attribute is the only one built with false as the second AttributeEngine
            // argument; all primitive attributes pass true.
            TypeEngine mostPenalisingRegulationEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> mostPenalisingRegulationContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> mostPenalisingRegulationContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _mostPenalisingRegulation = new AttributeEngine<Attributes>(Attributes.mostPenalisingRegulation, false, mostPenalisingRegulationEngine, mostPenalisingRegulationContextualEngines, mostPenalisingRegulationContextualOptionality, affectingContexts);
            // ctot, cobt and sitTime are all date-times held as long, sharing DateTimeEngine
            // through a typedef engine.
            TypeEngine ctotEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ctotContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ctotContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _ctot = new AttributeEngine<Attributes>(Attributes.ctot, true, ctotEngine, ctotContextualEngines, ctotContextualOptionality, affectingContexts);
            // delay is built with 0 and 10000 as its first two arguments, while the average delay
            // at 720 gets null for both. Changing these arguments changes how delay validates.
            TypeEngine delayEngine = new IntTypeEngine(0, 10000, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> delayContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> delayContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _delay = new AttributeEngine<Attributes>(Attributes.delay, true, delayEngine, delayContextualEngines, delayContextualOptionality, affectingContexts);
            // cdmFlight and suitableForManualImprovement both use a plain boolean engine.
            TypeEngine cdmFlightEngine = new BooleanTypeEngine();
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> cdmFlightContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> cdmFlightContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _cdmFlight = new AttributeEngine<Attributes>(Attributes.cdmFlight, true, cdmFlightEngine, cdmFlightContextualEngines, cdmFlightContextualOptionality, affectingContexts);
            TypeEngine cobtEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> cobtContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> cobtContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _cobt = new AttributeEngine<Attributes>(Attributes.cobt, true, cobtEngine, cobtContextualEngines, cobtContextualOptionality, affectingContexts);
            TypeEngine mostPenalisingRegulationAverageDelayEngine = new IntTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> mostPenalisingRegulationAverageDelayContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> mostPenalisingRegulationAverageDelayContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _mostPenalisingRegulationAverageDelay = new AttributeEngine<Attributes>(Attributes.mostPenalisingRegulationAverageDelay, true, mostPenalisingRegulationAverageDelayEngine, mostPenalisingRegulationAverageDelayContextualEngines, mostPenalisingRegulationAverageDelayContextualOptionality, affectingContexts);
            TypeEngine sitTimeEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> sitTimeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> sitTimeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _sitTime = new AttributeEngine<Attributes>(Attributes.sitTime, true, sitTimeEngine, sitTimeContextualEngines, sitTimeContextualOptionality, affectingContexts);
            TypeEngine suitableForManualImprovementEngine = new BooleanTypeEngine();
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> suitableForManualImprovementContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> suitableForManualImprovementContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _suitableForManualImprovement = new AttributeEngine<Attributes>(Attributes.suitableForManualImprovement, true, suitableForManualImprovementEngine, suitableForManualImprovementContextualEngines, suitableForManualImprovementContextualOptionality, affectingContexts);
        }

        /**
         * Returns a new object with every attribute unset.
         */
        public FlightRegulationInfo create()
        {
            return new FlightRegulationInfo();
        }
    }
}
