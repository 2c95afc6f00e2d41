/*
 * Holds one subperiod of an ATFM constraint: a period, three hourly rates, an aircraft equipment
 * value, a runway visual range and two yes/no statuses. Each int attribute is paired with a
 * boolean null flag, so "unset" can be told apart from any stored number, and its getter throws
 * while the flag is set. Equality, validation, copying and delta all work attribute by attribute
 * through the AttributeEngine fields of the shared Engine.instance, which are assigned only in
 * Engine.initialise. Validation and delta record each object or object pair in a visited map held
 * by the context, so repeated or re-entrant visits reuse the stored result instead of recursing.
 * The short overloads fill in the IEM exchange model type and a fixed default version, then call
 * the full forms.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

//-----------------------------------------------------------------------------
/**
 * The subperiod constraint</br>
 * Model object representing the state of an ATFM constraint for a certain subperiod</p>
 * 
 */

public class AmeSubPeriod implements ModelClass
{

  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId and also used as the key when deltaAttributes looks up a ClassDeltaPolicy
   * in the DeltaContext.
   */
  public static final String TYPE_ID = "_atfcm_AmeSubPeriod";

  private Period _period;
  /**
   * The int is meaningful only while _normalRateNull is false; clearing the flag leaves the old
   * number in place, so readers must check the flag, as the getter, equals, validation and delta
   * code all do.
   */
  private int _normalRate;
  /**
   * Starts true so that a new instance reports every rate as unset, and getNormalRate throws until
   * setNormalRate has been called.
   */
  private boolean _normalRateNull = true;
  private int _pendingRate;
  private boolean _pendingRateNull = true;
  private int _equipmentRate;
  private boolean _equipmentRateNull = true;
  private AircraftEquipment _aircraftEquipment;
  private int _runwayVisualRange;
  private boolean _runwayVisualRangeNull = true;
  private StatusYesNo _fcmMandatory;
  private StatusYesNo _shift;


  public String typeId() 
  { 
    return AmeSubPeriod.TYPE_ID; 
  }

  /**
   * The object itself serves as its delta identity, so two distinct instances with equal fields
   * are still distinct identities.
   */
  public Object deltaId()
  {
    return this;
  }
  
  /**
   * The invoking class is ignored; every caller gets the same TYPE_ID.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }
  
  /**
   * Time period for which the definition is valid.
   */
  public void setPeriod(Period _period)
  {
    this._period = _period;
  }

  /**
   * Time period for which the definition is valid.
   */
  public Period getPeriod()
  {
    return _period;
  }


  /**
   * Normal Rate in terms of Aircraft per hour
   */
  public void setNormalRate(int _normalRate)
  {
    this._normalRate = _normalRate;
    // Setting a value always clears the null flag, even when the value is 0, so 0 counts as a
    // defined rate.
    _normalRateNull = false;
  }

  /**
   * Normal Rate in terms of Aircraft per hour
   */
  public int getNormalRate()
  {
    // Throws rather than returning the stale or default 0; callers that may see an unset rate
    // should test isNormalRateNull first.
    if(_normalRateNull)
      throw new UndefinedPrimitiveFieldException("normalRate");
    return _normalRate;
  }

  /**
   * Normal Rate in terms of Aircraft per hour
   */
  public void setNormalRateNull()
  {
    // Only the flag changes; the old int stays in the field and is still handed, together with the
    // flag, to the attribute engines.
    _normalRateNull = true;
  }

  /**
   * Normal Rate in terms of Aircraft per hour
   */
  public boolean isNormalRateNull()
  {
    return _normalRateNull;
  }


  /**
   * Pending Rate in terms of Aircraft per hour
   */
  public void setPendingRate(int _pendingRate)
  {
    this._pendingRate = _pendingRate;
    _pendingRateNull = false;
  }

  /**
   * Pending Rate in terms of Aircraft per hour
   */
  public int getPendingRate()
  {
    if(_pendingRateNull)
      throw new UndefinedPrimitiveFieldException("pendingRate");
    return _pendingRate;
  }

  /**
   * Pending Rate in terms of Aircraft per hour
   */
  public void setPendingRateNull()
  {
    _pendingRateNull = true;
  }

  /**
   * Pending Rate in terms of Aircraft per hour
   */
  public boolean isPendingRateNull()
  {
    return _pendingRateNull;
  }


  /**
   * Equipment Rate in terms of Aircraft per hour
   */
  public void setEquipmentRate(int _equipmentRate)
  {
    this._equipmentRate = _equipmentRate;
    _equipmentRateNull = false;
  }

  /**
   * Equipment Rate in terms of Aircraft per hour
   */
  public int getEquipmentRate()
  {
    if(_equipmentRateNull)
      throw new UndefinedPrimitiveFieldException("equipmentRate");
    return _equipmentRate;
  }

  /**
   * Equipment Rate in terms of Aircraft per hour
   */
  public void setEquipmentRateNull()
  {
    _equipmentRateNull = true;
  }

  /**
   * Equipment Rate in terms of Aircraft per hour
   */
  public boolean isEquipmentRateNull()
  {
    return _equipmentRateNull;
  }


  /**
   * Aircraft equipment
   */
  public void setAircraftEquipment(AircraftEquipment _aircraftEquipment)
  {
    this._aircraftEquipment = _aircraftEquipment;
  }

  /**
   * Aircraft equipment
   */
  public AircraftEquipment getAircraftEquipment()
  {
    return _aircraftEquipment;
  }


  /**
   * Runway Visual Range in terms of metre. If this field is set, equipment rate is not allowed to be set
   */
  public void setRunwayVisualRange(int _runwayVisualRange)
  {
    // Stores the range and marks it defined; it neither reads nor clears the equipment rate.
    this._runwayVisualRange = _runwayVisualRange;
    _runwayVisualRangeNull = false;
  }

  /**
   * Runway Visual Range in terms of metre. If this field is set, equipment rate is not allowed to be set
   */
  public int getRunwayVisualRange()
  {
    if(_runwayVisualRangeNull)
      throw new UndefinedPrimitiveFieldException("runwayVisualRange");
    return _runwayVisualRange;
  }

  /**
   * Runway Visual Range in terms of metre. If this field is set, equipment rate is not allowed to be set
   */
  public void setRunwayVisualRangeNull()
  {
    _runwayVisualRangeNull = true;
  }

  /**
   * Runway Visual Range in terms of metre. If this field is set, equipment rate is not allowed to be set
   */
  public boolean isRunwayVisualRangeNull()
  {
    return _runwayVisualRangeNull;
  }


  /**
   * Is FCM mandatory</br>Indicates if FCM is mandatory when only this subperiod is considered. (i.e. what are the sub period FCM requirements?)
   */
  public void setFcmMandatory(StatusYesNo _fcmMandatory)
  {
    this._fcmMandatory = _fcmMandatory;
  }

  /**
   * Is FCM mandatory</br>Indicates if FCM is mandatory when only this subperiod is considered. (i.e. what are the sub period FCM requirements?)
   */
  public StatusYesNo getFcmMandatory()
  {
    return _fcmMandatory;
  }


  /**
   * Different shift plan required
   */
  public void setShift(StatusYesNo _shift)
  {
    this._shift = _shift;
  }

  /**
   * Different shift plan required
   */
  public StatusYesNo getShift()
  {
    return _shift;
  }


  /**
   * One constant per attribute, used as the key for each AttributeEngine and for the per-attribute
   * checks of a ClassDeltaPolicy.
   */
  public static enum Attributes implements Versioned
  {
      period,
      normalRate,
      pendingRate,
      equipmentRate,
      aircraftEquipment,
      runwayVisualRange,
      fcmMandatory,
      shift;

    /**
     * Returns true for every version, so no attribute is treated as version-dependent.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }

  }

  /**
   * Always true, so validateClass never adds an unsupported-version error for this class.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }
  
  /**
   * Returns 0 for every instance whatever its fields hold; a constant can never disagree with the
   * field-by-field equals, since objects that compare equal must share a hash code.
   */
  @Override
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  /**
   * Accepts any ComplexModelObject, but deepEquals returns false unless the argument is the same
   * reference or is also an AmeSubPeriod; each call uses a fresh IEM EqualsContext.
   */
  @Override
  final public boolean equals(Object o)
  {
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Default version, built from the parts 24, 0, 0, used by the validate overloads that take no
   * version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  @Override
  public final ClassTypeValidationError validate(String role)
  {
    // Chains through validate(role, version), which builds an IEM context with the default
    // validation context and the role, and ends in validate(context, version).
    return validate(role, AmeSubPeriod.CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, AmeSubPeriod.CURRENT_VERSION);
  }
  
  @Override
  final public ClassTypeDelta delta(ModelObject o)
  {
    // Each call makes a new IEM DeltaContext, so its visited map starts empty and there is no
    // class policy unless the context supplies one.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public AmeSubPeriod copy()
  {
    // A fresh CopyContext per call; the actual field copying is in deepCopyAttributes.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Same reference is equal at once, skipping the attribute checks.
    boolean equals = this == o;
    if(!equals && o instanceof AmeSubPeriod)
    {
      AmeSubPeriod that = (AmeSubPeriod)o;
      // The checks are joined with &&, so comparison stops at the first attribute the engine
      // reports unequal; int attributes pass both value and null flag, so an unset rate is not
      // compared as a plain 0.
      equals = Engine.instance._period.deepEquals(this._period, that._period, context) &&
               Engine.instance._normalRate.deepEquals(this._normalRate, this._normalRateNull, that._normalRate, that._normalRateNull, context) &&
               Engine.instance._pendingRate.deepEquals(this._pendingRate, this._pendingRateNull, that._pendingRate, that._pendingRateNull, context) &&
               Engine.instance._equipmentRate.deepEquals(this._equipmentRate, this._equipmentRateNull, that._equipmentRate, that._equipmentRateNull, context) &&
               Engine.instance._aircraftEquipment.deepEquals(this._aircraftEquipment, that._aircraftEquipment, context) &&
               Engine.instance._runwayVisualRange.deepEquals(this._runwayVisualRange, this._runwayVisualRangeNull, that._runwayVisualRange, that._runwayVisualRangeNull, context) &&
               Engine.instance._fcmMandatory.deepEquals(this._fcmMandatory, that._fcmMandatory, context) &&
               Engine.instance._shift.deepEquals(this._shift, that._shift, context);

    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A context that has already seen this object returns the result stored for it, so an object
    // reached twice in one graph is validated once.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // Marked visited before validateClass runs, so a re-entrant visit during validation takes
      // the branch above instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      // The result is stored even when it is null.
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Adds an unsupported-version error carrying the version formatted with three parts; with
    // isSupportedBy always true this branch is not taken.
    if(!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    
    // No element errors or extra validation errors are produced here, so both are passed as null
    // to ClassTypeEngine.add along with the type id.
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(
      typeId(),
      error,
      attributeValidationErrorList,
      emElementErrorsStr,
      validationErrorsStr);

  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // The list starts as null and is handed back through AttributeEngine.add for each attribute,
    // in the order of the Attributes enum.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
    // Both the stored int and its null flag go to the engine, so it can apply presence rules to an
    // unset rate rather than validate the default 0.
    errors = AttributeEngine.add(errors, Engine.instance._normalRate.validate(_normalRate, _normalRateNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._pendingRate.validate(_pendingRate, _pendingRateNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._equipmentRate.validate(_equipmentRate, _equipmentRateNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._aircraftEquipment.validate(_aircraftEquipment, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._runwayVisualRange.validate(_runwayVisualRange, _runwayVisualRangeNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._fcmMandatory.validate(_fcmMandatory, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._shift.validate(_shift, context, version));

    return errors;
  }

  @Override
  public AmeSubPeriod deepCopy(CopyContext context)
  {
    // The target starts with every null flag set to true; deepCopyAttributes then overwrites each
    // field and flag.
    AmeSubPeriod copy = new AmeSubPeriod();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(AmeSubPeriod copy, CopyContext context)
  {

    // Object-valued attributes are copied through their engines with the shared CopyContext, while
    // ints and their null flags are assigned directly, so an unset rate stays unset in the copy.
    copy._period = (Period)Engine.instance._period.deepCopy(this._period, context);
    copy._normalRate = this._normalRate;
    copy._normalRateNull = this._normalRateNull;
    copy._pendingRate = this._pendingRate;
    copy._pendingRateNull = this._pendingRateNull;
    copy._equipmentRate = this._equipmentRate;
    copy._equipmentRateNull = this._equipmentRateNull;
    copy._aircraftEquipment = (AircraftEquipment)Engine.instance._aircraftEquipment.deepCopy(this._aircraftEquipment, context);
    copy._runwayVisualRange = this._runwayVisualRange;
    copy._runwayVisualRangeNull = this._runwayVisualRangeNull;
    copy._fcmMandatory = (StatusYesNo)Engine.instance._fcmMandatory.deepCopy(this._fcmMandatory, context);
    copy._shift = (StatusYesNo)Engine.instance._shift.deepCopy(this._shift, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Visited state is keyed on the pair of objects, so the same object compared against two
    // different targets is handled as two separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);

      // A null target gives a delta holding only a null delta, with left false and right true.
      if(o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast is safe here because o has the same type id; a null list means no attribute
        // differed, and delta then stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AmeSubPeriod)o, context);
        if(attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      
      // Only a pair that differs gets stored details; a pair with no difference is marked visited
      // but nothing is stored for it.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
  }
    
    return delta;
  }

  /**
   * Without a class policy all eight attributes are compared with the engines' default algorithms;
   * with one, only the attributes the policy contains are compared, each with the algorithm it
   * names.
   */
  protected List<AttributeDelta> deltaAttributes(AmeSubPeriod that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    ClassDeltaPolicy classPolicy = context.getPolicy(AmeSubPeriod.TYPE_ID);
    
    if (classPolicy == null) {
      // Default Attribute Policy ...
      deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, context));
      // An unset int becomes null and a set one is boxed, so "unset" and a value differ in the
      // delta; for example, this unset and that 40 are compared as null against 40, while both
      // unset are null against null.
      deltas = AttributeEngine.add(deltas, Engine.instance._normalRate.delta(this._normalRateNull ? null : this._normalRate, that._normalRateNull ? null : that._normalRate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._pendingRate.delta(this._pendingRateNull ? null : this._pendingRate, that._pendingRateNull ? null : that._pendingRate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._equipmentRate.delta(this._equipmentRateNull ? null : this._equipmentRate, that._equipmentRateNull ? null : that._equipmentRate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftEquipment.delta(this._aircraftEquipment, that._aircraftEquipment, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._runwayVisualRange.delta(this._runwayVisualRangeNull ? null : this._runwayVisualRange, that._runwayVisualRangeNull ? null : that._runwayVisualRange, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._fcmMandatory.delta(this._fcmMandatory, that._fcmMandatory, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._shift.delta(this._shift, that._shift, context));
    }
    else {
      // Class Delta Policy ...
      if (classPolicy.containsAttribute(Attributes.period)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
        deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.normalRate)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.normalRate);
        deltas = AttributeEngine.add(deltas, Engine.instance._normalRate.delta(this._normalRateNull ? null : this._normalRate, that._normalRateNull ? null : that._normalRate, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.pendingRate)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pendingRate);
        deltas = AttributeEngine.add(deltas, Engine.instance._pendingRate.delta(this._pendingRateNull ? null : this._pendingRate, that._pendingRateNull ? null : that._pendingRate, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.equipmentRate)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.equipmentRate);
        deltas = AttributeEngine.add(deltas, Engine.instance._equipmentRate.delta(this._equipmentRateNull ? null : this._equipmentRate, that._equipmentRateNull ? null : that._equipmentRate, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.aircraftEquipment)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftEquipment);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftEquipment.delta(this._aircraftEquipment, that._aircraftEquipment, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.runwayVisualRange)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.runwayVisualRange);
        deltas = AttributeEngine.add(deltas, Engine.instance._runwayVisualRange.delta(this._runwayVisualRangeNull ? null : this._runwayVisualRange, that._runwayVisualRangeNull ? null : that._runwayVisualRange, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.fcmMandatory)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fcmMandatory);
        deltas = AttributeEngine.add(deltas, Engine.instance._fcmMandatory.delta(this._fcmMandatory, that._fcmMandatory, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.shift)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.shift);
        deltas = AttributeEngine.add(deltas, Engine.instance._shift.delta(this._shift, that._shift, algorithm, context));
      }

    }
    return deltas;
  }

  /**
   * Per-class engine whose single instance holds one AttributeEngine per attribute; the instance
   * methods of AmeSubPeriod read these fields directly.
   */
  public static class Engine extends ClassEngine
  {

    /**
     * Built as neither abstract nor final; its attribute fields stay null until initialise has
     * run.
     */
    public final static Engine instance = new Engine(AmeSubPeriod.class, false, false);

    public AttributeEngine<Attributes> _period;
    public AttributeEngine<Attributes> _normalRate;
    public AttributeEngine<Attributes> _pendingRate;
    public AttributeEngine<Attributes> _equipmentRate;
    public AttributeEngine<Attributes> _aircraftEquipment;
    public AttributeEngine<Attributes> _runwayVisualRange;
    public AttributeEngine<Attributes> _fcmMandatory;
    public AttributeEngine<Attributes> _shift;

    protected Engine(java.lang.Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // The superclass setup runs before any attribute engine is built.
      super.initialise();
      // One set is shared by all eight attribute engines rather than one per attribute.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
    
      // Each attribute is built the same way: a type engine for its value, plus empty maps of
      // per-context engines and per-context presence, so no context-specific rules are set up
      // here.
      TypeEngine periodTypeEngine = new ClassTypeEngine(Period.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> periodContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> periodContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._period = new AttributeEngine(Attributes.period, false, periodTypeEngine, periodContextualEngines, periodContextualOptionality, affectingContexts);
        
      // The three rates and the runway visual range use typedef engines, each backed by its own
      // engine instance.
      TypeEngine normalRateTypeEngine = new TypedefTypeEngine(NormalRateEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> normalRateContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> normalRateContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._normalRate = new AttributeEngine(Attributes.normalRate, false, normalRateTypeEngine, normalRateContextualEngines, normalRateContextualOptionality, affectingContexts);
        
      TypeEngine pendingRateTypeEngine = new TypedefTypeEngine(PendingRateEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> pendingRateContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> pendingRateContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._pendingRate = new AttributeEngine(Attributes.pendingRate, false, pendingRateTypeEngine, pendingRateContextualEngines, pendingRateContextualOptionality, affectingContexts);
        
      TypeEngine equipmentRateTypeEngine = new TypedefTypeEngine(EquipmentRateEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> equipmentRateContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> equipmentRateContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._equipmentRate = new AttributeEngine(Attributes.equipmentRate, false, equipmentRateTypeEngine, equipmentRateContextualEngines, equipmentRateContextualOptionality, affectingContexts);
        
      // Aircraft equipment, FCM mandatory and shift use enum engines; the last two share the
      // StatusYesNo engine.
      TypeEngine aircraftEquipmentTypeEngine = new EnumTypeEngine(AircraftEquipment.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> aircraftEquipmentContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> aircraftEquipmentContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._aircraftEquipment = new AttributeEngine(Attributes.aircraftEquipment, false, aircraftEquipmentTypeEngine, aircraftEquipmentContextualEngines, aircraftEquipmentContextualOptionality, affectingContexts);
        
      TypeEngine runwayVisualRangeTypeEngine = new TypedefTypeEngine(RunwayVisualRangeEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> runwayVisualRangeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> runwayVisualRangeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._runwayVisualRange = new AttributeEngine(Attributes.runwayVisualRange, false, runwayVisualRangeTypeEngine, runwayVisualRangeContextualEngines, runwayVisualRangeContextualOptionality, affectingContexts);
        
      TypeEngine fcmMandatoryTypeEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fcmMandatoryContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fcmMandatoryContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._fcmMandatory = new AttributeEngine(Attributes.fcmMandatory, false, fcmMandatoryTypeEngine, fcmMandatoryContextualEngines, fcmMandatoryContextualOptionality, affectingContexts);
        
      TypeEngine shiftTypeEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> shiftContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> shiftContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._shift = new AttributeEngine(Attributes.shift, false, shiftTypeEngine, shiftContextualEngines, shiftContextualOptionality, affectingContexts);
    }

    @Override
    public AmeSubPeriod create()
    {
      // Returns a new empty instance with every rate and range marked unset and every object field
      // null.
      return new AmeSubPeriod();
    }

  }
}
