/*
 * Holds one element of a vertical airspace profile: an identifier string, an active flag, an
 * airspace type, a reference location id, entry and exit times, entry and exit distances and an
 * array of flight band elements. The three primitive attributes each pair a value with a null flag
 * that starts true, so a new instance has them undefined and their getters throw until a setter
 * runs. Deep equality, validation, deep copy and delta are all delegated, attribute by attribute
 * in the same fixed order, to the attribute engines built in the nested Engine singleton.
 * Validation and delta record visited objects in their context, so an object reached twice is
 * processed once. The overloads without a context build a fresh IEM context and use
 * CURRENT_VERSION where a version is needed.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.atfcm.AirspaceType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Mutable model class whose behaviour beyond plain getters and setters is driven by the
 * per-attribute engines in Engine.instance.
 */
public class VerticalAirspaceProfileElement implements ModelClass
{

  /**
   * The global class attribute names.
   */
  public static enum Attributes implements Versioned
  {
    /**
     * These constants are the keys the delta policy and the attribute engines use, one per field
     * of the class.
     */
    bid,
    active,
    airspaceType,
    refLocId,
    entryTime,
    exitTime,
    entryDistanceNm,
    exitDistanceNm,
    flightBands;

    /**
     * Returns true for every version, so the class-level isSupportedBy built from these constants
     * is true as well.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  };

  private static final long serialVersionUID = 0x0000000000000001L;

  /**
   * Used as the type identity when comparing against another object in delta, and as the key for
   * looking up a class delta policy.
   */
  public static final String TYPE_ID = "_map_VerticalAirspaceProfileElement";

  public String typeId()
  {
    return TYPE_ID;
  }

  private String _bid;

  private boolean _active;

  /**
   * While this flag is true the value in _active has no meaning; it starts true so a fresh
   * instance reports active as undefined.
   */
  private boolean _activeNull = true;

  private AirspaceType _airspaceType;

  private EnvReferenceLocationId _refLocId;

  private DateTime _entryTime;

  private DateTime _exitTime;

  private int _entryDistanceNm;

  /**
   * Same pairing as for active: true means entryDistanceNm is undefined, whatever _entryDistanceNm
   * holds.
   */
  private boolean _entryDistanceNmNull = true;

  private int _exitDistanceNm;

  /**
   * True means exitDistanceNm is undefined; the int field keeps whatever value it last held.
   */
  private boolean _exitDistanceNmNull = true;

  /**
   * The setter stores the array reference it is given, so later changes to that array show through
   * this object.
   */
  private VerticalAirspaceProfileExtentElement[] _flightBands;

  public VerticalAirspaceProfileElement()
  {
    super();
  }

  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoker class is ignored; the answer is the same fixed type id.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  public void setBid(String bid)
  {
    _bid = bid;
  }

  public String getBid()
  {
    return _bid;
  }

  /**
   * Setting a value also marks the attribute defined, which is the only way to clear the null
   * flag.
   */
  public void setActive(boolean active)
  {
    _active = active;
    _activeNull = false;
  }

  /**
   * Callers that cannot be sure the value was set should check isActiveNull first, since an
   * undefined value throws rather than returning false.
   */
  public boolean getActive()
  {
    if (_activeNull)
      throw new UndefinedPrimitiveFieldException("active");
    return _active;
  }

  /**
   * Only the flag changes; the old boolean stays in the field and is still copied by
   * deepCopyAttributes, but delta passes null in its place.
   */
  public void setActiveNull()
  {
    _activeNull = true;
  }

  public boolean isActiveNull()
  {
    return _activeNull;
  }

  public void setAirspaceType(AirspaceType airspaceType)
  {
    _airspaceType = airspaceType;
  }

  public AirspaceType getAirspaceType()
  {
    return _airspaceType;
  }

  public void setRefLocId(EnvReferenceLocationId refLocId)
  {
    _refLocId = refLocId;
  }

  public EnvReferenceLocationId getRefLocId()
  {
    return _refLocId;
  }

  public void setEntryTime(DateTime entryTime)
  {
    _entryTime = entryTime;
  }

  public DateTime getEntryTime()
  {
    return _entryTime;
  }

  public void setExitTime(DateTime exitTime)
  {
    _exitTime = exitTime;
  }

  public DateTime getExitTime()
  {
    return _exitTime;
  }

  /**
   * Clears the undefined flag, so even a value of 0 counts as set.
   */
  public void setEntryDistanceNm(int entryDistanceNm)
  {
    _entryDistanceNm = entryDistanceNm;
    _entryDistanceNmNull = false;
  }

  /**
   * Throws for an undefined distance instead of returning the stale or default 0.
   */
  public int getEntryDistanceNm()
  {
    if (_entryDistanceNmNull)
      throw new UndefinedPrimitiveFieldException("entryDistanceNm");
    return _entryDistanceNm;
  }

  /**
   * Leaves the stored int in place; equality and validation receive it together with the flag.
   */
  public void setEntryDistanceNmNull()
  {
    _entryDistanceNmNull = true;
  }

  public boolean isEntryDistanceNmNull()
  {
    return _entryDistanceNmNull;
  }

  /**
   * Setting any value, 0 included, marks the distance defined.
   */
  public void setExitDistanceNm(int exitDistanceNm)
  {
    _exitDistanceNm = exitDistanceNm;
    _exitDistanceNmNull = false;
  }

  /**
   * Throws if the exit distance was never set or was reset with setExitDistanceNmNull.
   */
  public int getExitDistanceNm()
  {
    if (_exitDistanceNmNull)
      throw new UndefinedPrimitiveFieldException("exitDistanceNm");
    return _exitDistanceNm;
  }

  /**
   * Marks the exit distance undefined without touching the stored int.
   */
  public void setExitDistanceNmNull()
  {
    _exitDistanceNmNull = true;
  }

  public boolean isExitDistanceNmNull()
  {
    return _exitDistanceNmNull;
  }

  public void setFlightBands(VerticalAirspaceProfileExtentElement[] flightBands)
  {
    _flightBands = flightBands;
  }

  public VerticalAirspaceProfileExtentElement[] getFlightBands()
  {
    return _flightBands;
  }

  @Override
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o)
  {
    if (o instanceof ComplexModelObject)
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    return false;
  }

  /**
   * The version assumed by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role),
                    version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public VerticalAirspaceProfileElement copy()
  {
    return (VerticalAirspaceProfileElement)deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;
    if (!equals && (o instanceof VerticalAirspaceProfileElement))
    {
      VerticalAirspaceProfileElement that = (VerticalAirspaceProfileElement)o;
      equals = Engine.instance._bid
                           .deepEquals(_bid, that._bid, context)
                        && Engine.instance._active
                           .deepEquals(_active, _activeNull,
                                         that._active, that._activeNull, context)
                        && Engine.instance._airspaceType
                           .deepEquals(_airspaceType, that._airspaceType, context)
                        && Engine.instance._refLocId
                           .deepEquals(_refLocId, that._refLocId, context)
                        && Engine.instance._entryTime
                           .deepEquals(_entryTime, that._entryTime, context)
                        && Engine.instance._exitTime
                           .deepEquals(_exitTime, that._exitTime, context)
                        && Engine.instance._entryDistanceNm
                           .deepEquals(_entryDistanceNm, _entryDistanceNmNull,
                                         that._entryDistanceNm, that._entryDistanceNmNull, context)
                        && Engine.instance._exitDistanceNm
                           .deepEquals(_exitDistanceNm, _exitDistanceNmNull,
                                         that._exitDistanceNm, that._exitDistanceNmNull, context)
                        && Engine.instance._flightBands
                           .deepEquals(_flightBands, that._flightBands, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context,
                                           NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this))
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    else {
      // Marking visited before validating means a reference back to this object during attribute
      // validation finds it visited instead of recursing into it again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                   NMVersion version) {
      ClassTypeValidationError error = null;
      // Each attribute constant reports support for every version, so this branch is not reached
      // with the current constants.
      if (!isSupportedBy(version))
      {
        error = new ClassTypeValidationError();
        error.setUnsupportedVersion(version.format(3));
      }
      
      // Collects the errors of all nine attributes, or null if none were added.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      // This class contributes no element-level or extra validation errors, so both are passed as
      // null.
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      // Merges the unsupported-version error, if any, with the attribute errors under this class's
      // type id.
      error = ClassTypeEngine.add(typeId(), error,
                                attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

      return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                            NMVersion version) {
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._bid.validate(_bid, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._active.validate(_active, _activeNull, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._airspaceType.validate(_airspaceType, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._refLocId.validate(_refLocId, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._entryTime.validate(_entryTime, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._exitTime.validate(_exitTime, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._entryDistanceNm.validate(_entryDistanceNm, _entryDistanceNmNull, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._exitDistanceNm.validate(_exitDistanceNm, _exitDistanceNmNull, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._flightBands.validate(_flightBands, context, version));
      return errors;
  }

  @Override
  public VerticalAirspaceProfileElement deepCopy(CopyContext context)
  {
    VerticalAirspaceProfileElement copy = new VerticalAirspaceProfileElement();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(VerticalAirspaceProfileElement copy, CopyContext context)
  {
    copy._bid = (java.lang.String)Engine.instance._bid.deepCopy(_bid, context);
    copy._active = _active;
    copy._activeNull = _activeNull;
    copy._airspaceType = (selveria.cfmu.cua.domain.atfcm.AirspaceType)Engine.instance._airspaceType.deepCopy(_airspaceType, context);
    copy._refLocId = (selveria.cfmu.cua.domain.map.EnvReferenceLocationId)Engine.instance._refLocId.deepCopy(_refLocId, context);
    copy._entryTime = (selveria.cfmu.cua.domain.DateTime)Engine.instance._entryTime.deepCopy(_entryTime, context);
    copy._exitTime = (selveria.cfmu.cua.domain.DateTime)Engine.instance._exitTime.deepCopy(_exitTime, context);
    copy._entryDistanceNm = _entryDistanceNm;
    copy._entryDistanceNmNull = _entryDistanceNmNull;
    copy._exitDistanceNm = _exitDistanceNm;
    copy._exitDistanceNmNull = _exitDistanceNmNull;
    copy._flightBands = (selveria.cfmu.cua.domain.map.VerticalAirspaceProfileExtentElement[])Engine.instance._flightBands.deepCopy(_flightBands, context);
  }
  
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    else
    {
      // The pair is marked visited before comparing, so a reference cycle reaching the same pair
      // again stops at the visited check.
      context.setVisited(identityPair);
      // A null other object yields a delta carrying only a null flag change, left false and right
      // true.
      if (o == null) {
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
        List<AttributeDelta> attributeDeltaList =
          deltaAttributes((VerticalAirspaceProfileElement)o, context);
        // A null attribute list means no attribute differed, so delta stays null and the method
        // returns null for equal objects.
        if (attributeDeltaList != null){
          delta  = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is copied into an array sized exactly to its length.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are recorded as visited details.
      if (delta != null)
        context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(VerticalAirspaceProfileElement that, DeltaContext context) {

    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(VerticalAirspaceProfileElement.TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(_bid, that._bid, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._active.delta(_activeNull ? null : _active, that._activeNull ? null : that._active, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._airspaceType.delta(_airspaceType, that._airspaceType, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._refLocId.delta(_refLocId, that._refLocId, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._entryTime.delta(_entryTime, that._entryTime, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._exitTime.delta(_exitTime, that._exitTime, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._entryDistanceNm.delta(_entryDistanceNmNull ? null : _entryDistanceNm, that._entryDistanceNmNull ? null : that._entryDistanceNm, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._exitDistanceNm.delta(_exitDistanceNmNull ? null : _exitDistanceNm, that._exitDistanceNmNull ? null : that._exitDistanceNm, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._flightBands.delta(_flightBands, that._flightBands, context));
    }
    else
    {
      // Reused for each attribute the policy contains; it is assigned before every use.
      TypeDeltaAlgorithm algorithm;
      if (classPolicy.containsAttribute(Attributes.bid))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bid);
        deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(_bid, that._bid, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.active))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.active);
        deltas = AttributeEngine.add(deltas, Engine.instance._active.delta(_activeNull ? null : _active, that._activeNull ? null : that._active, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.airspaceType))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceType);
        deltas = AttributeEngine.add(deltas, Engine.instance._airspaceType.delta(_airspaceType, that._airspaceType, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.refLocId))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.refLocId);
        deltas = AttributeEngine.add(deltas, Engine.instance._refLocId.delta(_refLocId, that._refLocId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.entryTime))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entryTime);
        deltas = AttributeEngine.add(deltas, Engine.instance._entryTime.delta(_entryTime, that._entryTime, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.exitTime))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exitTime);
        deltas = AttributeEngine.add(deltas, Engine.instance._exitTime.delta(_exitTime, that._exitTime, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.entryDistanceNm))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entryDistanceNm);
        deltas = AttributeEngine.add(deltas, Engine.instance._entryDistanceNm.delta(_entryDistanceNmNull ? null : _entryDistanceNm, that._entryDistanceNmNull ? null : that._entryDistanceNm, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.exitDistanceNm))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exitDistanceNm);
        deltas = AttributeEngine.add(deltas, Engine.instance._exitDistanceNm.delta(_exitDistanceNmNull ? null : _exitDistanceNm, that._exitDistanceNmNull ? null : that._exitDistanceNm, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.flightBands))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightBands);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightBands.delta(_flightBands, that._flightBands, algorithm, context));
      }
    }
    return deltas;
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return Attributes.bid.isSupportedBy(version)
             && Attributes.active.isSupportedBy(version)
             && Attributes.airspaceType.isSupportedBy(version)
             && Attributes.refLocId.isSupportedBy(version)
             && Attributes.entryTime.isSupportedBy(version)
             && Attributes.exitTime.isSupportedBy(version)
             && Attributes.entryDistanceNm.isSupportedBy(version)
             && Attributes.exitDistanceNm.isSupportedBy(version)
             && Attributes.flightBands.isSupportedBy(version);
  }

  /**
   * Holds one attribute engine per field, consumed by the equality, validation, copy and delta
   * methods of the outer class.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Single shared engine for the class, created when Engine is initialised and flagged as
     * neither abstract nor final.
     */
    public final static Engine instance =
        new Engine(VerticalAirspaceProfileElement.class, false, false);

    /**
     * One <em>AttributeEngine</em> for each attribute.
     */
    public AttributeEngine<Attributes> _bid;
    /**
     * Like _bid, these fields are assigned only in initialise.
     */
    public AttributeEngine<Attributes> _active;
    public AttributeEngine<Attributes> _airspaceType;
    public AttributeEngine<Attributes> _refLocId;
    public AttributeEngine<Attributes> _entryTime;
    public AttributeEngine<Attributes> _exitTime;
    public AttributeEngine<Attributes> _entryDistanceNm;
    public AttributeEngine<Attributes> _exitDistanceNm;
    public AttributeEngine<Attributes> _flightBands;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast lets any class object reach the superclass constructor.
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
      // This one set object is passed to all nine attribute engines, so each of them shares it.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext>
        affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // The bid attribute is handled as a string.
      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _bid = new AttributeEngine<Attributes>(Attributes.bid,
                                      true,
                                      defaultEngine,
                                      contextualEngines,
                                      contextualOptionality, affectingContexts);
      // Each attribute gets fresh contextual maps, so entries added for one attribute do not
      // appear for another; all of them are empty here.
      defaultEngine = new BooleanTypeEngine();
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _active = new AttributeEngine<Attributes>(Attributes.active,
                                      true,
                                      defaultEngine,
                                      contextualEngines,
                                      contextualOptionality, affectingContexts);
      // The airspace type uses the enum engine of AirspaceType.
      defaultEngine = new EnumTypeEngine(AirspaceType.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _airspaceType = new AttributeEngine<Attributes>(Attributes.airspaceType,
                                      true,
                                      defaultEngine,
                                      contextualEngines,
                                      contextualOptionality, affectingContexts);
      // The reference location id is compared, validated and copied through its own class engine.
      defaultEngine = new ClassTypeEngine(EnvReferenceLocationId.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _refLocId = new AttributeEngine<Attributes>(Attributes.refLocId,
                                      true,
                                      defaultEngine,
                                      contextualEngines,
                                      contextualOptionality, affectingContexts);
      // Entry and exit times each get their own engine wrapping DateTime's class engine.
      defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _entryTime = new AttributeEngine<Attributes>(Attributes.entryTime,
                                      true,
                                      defaultEngine,
                                      contextualEngines,
                                      contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _exitTime = new AttributeEngine<Attributes>(Attributes.exitTime,
                                      true,
                                      defaultEngine,
                                      contextualEngines,
                                      contextualOptionality, affectingContexts);
      // Entry and exit distances each use their own int engine.
      defaultEngine = new IntTypeEngine(null, null, false, false);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _entryDistanceNm = new AttributeEngine<Attributes>(Attributes.entryDistanceNm,
                                      true,
                                      defaultEngine,
                                      contextualEngines,
                                      contextualOptionality, affectingContexts);
      defaultEngine = new IntTypeEngine(null, null, false, false);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _exitDistanceNm = new AttributeEngine<Attributes>(Attributes.exitDistanceNm,
                                      true,
                                      defaultEngine,
                                      contextualEngines,
                                      contextualOptionality, affectingContexts);
      // Flight bands are an array whose elements are handled by the engine of
      // VerticalAirspaceProfileExtentElement.
      defaultEngine = new ArrayTypeEngine(null, null, false, false,
                                          false, false,
                                          new ClassTypeEngine(VerticalAirspaceProfileExtentElement.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _flightBands = new AttributeEngine<Attributes>(Attributes.flightBands,
                                      true,
                                      defaultEngine,
                                      contextualEngines,
                                      contextualOptionality, affectingContexts);
    }

    @Override
    public VerticalAirspaceProfileElement create()
    {
      return new VerticalAirspaceProfileElement();
    }
  }
}
