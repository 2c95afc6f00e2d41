/*
 * Holds the seven attributes of a WIR reference flight and supports equality, validation, deep
 * copy and delta by handing each attribute to its own AttributeEngine on the shared
 * Engine.instance singleton. Each operation walks the attributes in the same order, aircraftId
 * through wirProposal. It merges the per-attribute results with AttributeEngine.add, and
 * validation then builds the class-level result with ClassTypeEngine.add. Validation and delta
 * record each visited object, or object pair, in the context they receive, so an object reached
 * again in the same walk is not processed a second time. The int initial request level has its own
 * null flag, and copy, comparison, validation and delta all carry that flag along with the value.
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
import selveria.cfmu.cua.domain.Date;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * WIR Reference Flight
 */
public class WirReferenceFlight
  implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * The type identifier for this class.
   */
  public static final String TYPE_ID = "_atfcm_WirReferenceFlight";

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity, so two distinct instances with equal
   * attributes still have different delta ids.
   */
  public Object deltaId()
  {
    return this;
  }


  /**
   * The invoking class is ignored, and the same TYPE_ID is returned for every caller.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }


  private String _aircraftId;

  public void setAircraftId(final String _aircraftId)
  {
    this._aircraftId = _aircraftId;
  }

  public String getAircraftId()
  {
    return _aircraftId;
  }


  private Date _etoDate;

  public void setEtoDate(final Date _etoDate)
  {
    this._etoDate = _etoDate;
  }

  public Date getEtoDate()
  {
    return _etoDate;
  }


  private TimeHHMM _etot;

  public void setEtot(final TimeHHMM _etot)
  {
    this._etot = _etot;
  }

  public TimeHHMM getEtot()
  {
    return _etot;
  }


  private String _aircraftType;

  public void setAircraftType(final String _aircraftType)
  {
    this._aircraftType = _aircraftType;
  }

  public String getAircraftType()
  {
    return _aircraftType;
  }


  /**
   * The value of this primitive field is undefined if
   *   <ul>
   *     <li>it has not been set e.g. via the setter or after being automatically constructed by an appropriate EM
   *     engine type that knows how to create object instances.</li>
   *     <li>it has been explicitly set to 'null' via the 'setter' for the primitive's attribute. For this case see
   *     {@link #setInitialRequestLevelNull()}.</li>
   *   </ul>
   */
  private int _initialRequestLevel;

  /**
   * This field is True whenever the primitive field is _undefined_: See {@link #_initialRequestLevel} for more
   * details.
   */
  private boolean _initialRequestLevelNull = true;

  /**
   * Set the value of this field.
   *
   * @param _initialRequestLevel
   */
  public void setInitialRequestLevel(final int _initialRequestLevel)
  {
    // Storing the value and then clearing the flag is the only way the level becomes defined.
    this._initialRequestLevel = _initialRequestLevel;
    _initialRequestLevelNull = false;
  }

  /**
   * @return the value of this field.
   * @throws UndefinedPrimitiveFieldException if the value is undefined.
   */
  public int getInitialRequestLevel()
  {
    // For example, after setInitialRequestLevel(350) followed by setInitialRequestLevelNull(),
    // this check throws, even though 350 is still stored in the int.
    if(_initialRequestLevelNull)
    {
      throw new UndefinedPrimitiveFieldException("initialRequestLevel");
    }
    return _initialRequestLevel;
  }

  /**
   * Set the value for this field to be undefined.
   */
  public void setInitialRequestLevelNull()
  {
    // Only the flag changes and the old int stays in place. Because deepCopyAttributes copies both
    // fields, a copy keeps that hidden value too.
    _initialRequestLevelNull = true;
  }

  /**
   * @return TRUE whenever the field is undefined (see {@link #_initialRequestLevel} for more information on this).
   */
  public boolean isInitialRequestLevelNull()
  {
    return _initialRequestLevelNull;
  }


  private Speed _initialRequestSpeed;

  public void setInitialRequestSpeed(final Speed _initialRequestSpeed)
  {
    this._initialRequestSpeed = _initialRequestSpeed;
  }

  public Speed getInitialRequestSpeed()
  {
    return _initialRequestSpeed;
  }


  private WirProposal _wirProposal;

  public void setWirProposal(final WirProposal _wirProposal)
  {
    this._wirProposal = _wirProposal;
  }

  public WirProposal getWirProposal()
  {
    return _wirProposal;
  }

  /**
   * @return the hashcode for this object.
   */
  public int hashCode()
  {
    // Always returns 0, so any two objects that equals accepts share a hash code whatever their
    // attribute values.
    int code = 0;
    return code;
  }

  /**
   * Determine whether or not the supplied object is equal to this one.
   *
   * @param o the object to compare with this one.
   * @return true if the objects are equal.
   */
  public final boolean equals(final Object o)
  {
    // Anything that is not a ComplexModelObject, including null, is unequal. Otherwise the result
    // is decided by deepEquals under the IEM exchange model type.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }

    return false;
  }

  /**
   * Version used by the overloads that do not take an explicit version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Validates under the given role with the default validation context and CURRENT_VERSION.
   */
  public final ClassTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    // Builds a fresh IEM ValidateContext for this call, so no visited state is shared with any
    // other validation run.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public WirReferenceFlight copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The identity check short-circuits the comparison. It also means an object compared with
    // itself is equal without consulting any attribute engine.
    boolean equals = (this == o);

    if (!equals)
    {
      // Only instances of WirReferenceFlight, subclasses included, can compare equal. Any other
      // model type yields false.
      if (o instanceof WirReferenceFlight)
      {
        WirReferenceFlight that = (WirReferenceFlight) o;
        // The && chain stops at the first attribute that differs. The level is compared by handing
        // the engine both the int and its null flag, so the engine can tell an undefined level
        // from a defined one.
        equals = (Engine.instance._aircraftId.deepEquals(this._aircraftId, that._aircraftId, context)
          && Engine.instance._etoDate.deepEquals(this._etoDate, that._etoDate, context)
          && Engine.instance._etot.deepEquals(this._etot, that._etot, context)
          && Engine.instance._aircraftType.deepEquals(this._aircraftType, that._aircraftType, context)
          && Engine.instance._initialRequestLevel.deepEquals(
          this._initialRequestLevel, this._initialRequestLevelNull, that._initialRequestLevel, that._initialRequestLevelNull,
          context
          )
          && Engine.instance._initialRequestSpeed.deepEquals(this._initialRequestSpeed, that._initialRequestSpeed, context)
          && Engine.instance._wirProposal.deepEquals(this._wirProposal, that._wirProposal, context)
        );
      }
    }

    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A repeat visit returns whatever details were stored for this object instead of validating it
    // again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }

    else
    {
      // Marking the object visited before its attributes are validated means a re-entrant call for
      // the same object during this walk takes the first branch instead of recursing without end.
      context.setVisited(this);
      error = validateClass(context, version);
      // The result is stored even when it is null, which is what a repeat visit receives.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // Since isSupportedBy here always returns true, error stays null at this point unless a
    // subclass overrides isSupportedBy.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Attribute errors are collected even when the version is unsupported, so both kinds of error
    // can end up in one result.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // Neither element errors nor extra validation errors are produced for this class, so both are
    // passed as null.
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Starts as null. Each AttributeEngine.add call receives the list so far and the next
    // attribute's result, and its return value is used from then on.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors,Engine.instance._aircraftId.validate(_aircraftId, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._etoDate.validate(_etoDate, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._etot.validate(_etot, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._aircraftType.validate(_aircraftType, context, version));
    // The level is validated from its int value together with its null flag, so the engine can
    // apply its rules to an undefined level.
    errors = AttributeEngine.add(errors,Engine.instance._initialRequestLevel.validate(_initialRequestLevel, _initialRequestLevelNull, context,
        version));
    errors = AttributeEngine.add(errors,Engine.instance._initialRequestSpeed.validate(_initialRequestSpeed, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._wirProposal.validate(_wirProposal, context, version));
    
    return errors;
  }

  @Override
  public WirReferenceFlight deepCopy(CopyContext context)
  {
    // Built through the no-argument constructor, so the copy's level starts as undefined until
    // deepCopyAttributes overwrites both level fields.
    WirReferenceFlight copy = new WirReferenceFlight();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Each object attribute is copied through its own engine with the shared context. The two level
   * fields are assigned directly because they are primitives.
   */
  protected void deepCopyAttributes(WirReferenceFlight copy, CopyContext context)
  {
    copy._aircraftId = (String) Engine.instance._aircraftId.deepCopy(_aircraftId, context);
    copy._etoDate = (Date) Engine.instance._etoDate.deepCopy(_etoDate, context);
    copy._etot = (TimeHHMM) Engine.instance._etot.deepCopy(_etot, context);
    copy._aircraftType = (String) Engine.instance._aircraftType.deepCopy(_aircraftType, context);
    // The int and its flag are copied as a pair. Copying only one of them would let the copy's
    // defined or undefined state disagree with the original's.
    copy._initialRequestLevel = _initialRequestLevel;
    copy._initialRequestLevelNull = _initialRequestLevelNull;
    copy._initialRequestSpeed = (Speed) Engine.instance._initialRequestSpeed.deepCopy(_initialRequestSpeed, context);
    copy._wirProposal = (WirProposal) Engine.instance._wirProposal.deepCopy(_wirProposal, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The visited key is the ordered pair of this object and o, so comparing a with b is tracked
    // apart from comparing b with a.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }

    else
    {
      context.setVisited(identityPair);

      // A null right-hand side is shown as a null delta, with left FALSE and right TRUE. No
      // attributes are compared in this case.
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
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      else
      {
        // The cast depends on the type ids being equal, which the previous branch has just
        // checked.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((WirReferenceFlight) o, context);

        // A null list means no attribute differs. The method then returns null, which callers read
        // as "no delta".
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // The pair has been marked visited in any case, but details are recorded only when a delta
      // exists.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(WirReferenceFlight that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // The policy is looked up by this class's TYPE_ID. Its presence decides between comparing
    // every attribute and comparing only the attributes the policy lists.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      // Without a policy, all seven attributes are compared in order, each with its engine's
      // default algorithm.
      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._etoDate.delta(this._etoDate, that._etoDate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._etot.delta(this._etot, that._etot, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftType.delta(this._aircraftType, that._aircraftType, context));
      // The level is passed as an Integer, or as null when undefined. For example, this undefined
      // and that set to 5 gives delta(null, 5).
      deltas = AttributeEngine.add(deltas, Engine.instance._initialRequestLevel.delta(
          this._initialRequestLevelNull ? null : this._initialRequestLevel,
          that._initialRequestLevelNull ? null : that._initialRequestLevel,
          context
        ));
      deltas = AttributeEngine.add(deltas, Engine.instance._initialRequestSpeed.delta(this._initialRequestSpeed, that._initialRequestSpeed, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._wirProposal.delta(this._wirProposal, that._wirProposal, context));
    }

    else
    {
      // With a policy, attributes it does not contain are skipped entirely. Each listed attribute
      // is compared with the algorithm the policy gives for it.
      if (classPolicy.containsAttribute(Attributes.aircraftId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.etoDate))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.etoDate);
        deltas = AttributeEngine.add(deltas, Engine.instance._etoDate.delta(this._etoDate, that._etoDate, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.etot))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.etot);
        deltas = AttributeEngine.add(deltas, Engine.instance._etot.delta(this._etot, that._etot, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.aircraftType))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftType);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftType.delta(this._aircraftType, that._aircraftType, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.initialRequestLevel))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.initialRequestLevel);
        // The level is boxed in the same way as in the no-policy branch, but compared with the
        // algorithm from the policy.
        deltas = AttributeEngine.add(deltas, Engine.instance._initialRequestLevel.delta(
            this._initialRequestLevelNull ? null : this._initialRequestLevel,
            that._initialRequestLevelNull ? null : that._initialRequestLevel,
            algorithm,
            context
          ));
      }

      if (classPolicy.containsAttribute(Attributes.initialRequestSpeed))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.initialRequestSpeed);
        deltas = AttributeEngine.add(deltas, Engine.instance._initialRequestSpeed.delta(
          this._initialRequestSpeed,
          that._initialRequestSpeed,
          algorithm,
          context));
      }

      if (classPolicy.containsAttribute(Attributes.wirProposal))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wirProposal);
        deltas = AttributeEngine.add(deltas, Engine.instance._wirProposal.delta(this._wirProposal, that._wirProposal, algorithm, context));
      }

    }

    return deltas;
  }

  /**
   * Names the attributes that policies and AttributeEngine instances refer to. Each constant
   * reports support for every version.
   */
  public static enum Attributes
    implements Versioned
  {
    aircraftId,
    etoDate,
    etot,
    aircraftType,
    initialRequestLevel,
    initialRequestSpeed,
    wirProposal;

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  /**
   * Always returns true, so validateClass never adds an unsupported-version error for this class
   * as written.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public static class Engine extends ClassEngine
  {
    /**
     * Single shared engine. Every attribute operation in WirReferenceFlight reaches its
     * per-attribute engines through this instance, and it is passed false for isAbstract and for
     * isFinal.
     */
    public static final Engine instance = new Engine(WirReferenceFlight.class, false, false);

    /**
     * These fields are public and not final. They stay null until initialise assigns them, and
     * every attribute operation in the outer class dereferences them.
     */
    public AttributeEngine<Attributes> _aircraftId;
    public AttributeEngine<Attributes> _etoDate;
    public AttributeEngine<Attributes> _etot;
    public AttributeEngine<Attributes> _aircraftType;
    public AttributeEngine<Attributes> _initialRequestLevel;
    public AttributeEngine<Attributes> _initialRequestSpeed;
    public AttributeEngine<Attributes> _wirProposal;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // The base initialisation runs first, before any attribute engine is assigned.
      super.initialise();

      // One empty set is shared by all seven attribute engines.
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // The identifier is wrapped in a typedef engine over AircraftIdEngine. The two maps are left
      // empty, so no context has its own engine or its own presence rule for this attribute.
      TypeEngine defaultEngine = new TypedefTypeEngine(AircraftIdEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _aircraftId = new AttributeEngine<Attributes>(Attributes.aircraftId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Each attribute gets fresh, empty context maps, so entries added later for one attribute
      // would not leak into another.
      defaultEngine = new ClassTypeEngine(Date.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // etoDate is the only attribute created with true as its second argument. All six others
      // pass false.
      _etoDate = new AttributeEngine<Attributes>(Attributes.etoDate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _etot = new AttributeEngine<Attributes>(Attributes.etot, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new TypedefTypeEngine(AircraftTypeIcaoIdEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _aircraftType = new AttributeEngine<Attributes>(Attributes.aircraftType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // The int level is checked through the FlightLevelEngine typedef, the engine that receives
      // the value together with its null flag during validation and comparison.
      defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _initialRequestLevel = new AttributeEngine<Attributes>(Attributes.initialRequestLevel, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Speed, TimeHHMM, Date and WirProposal are class types, so each is wrapped in a
      // ClassTypeEngine over that class's own Engine.instance.
      defaultEngine = new ClassTypeEngine(Speed.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _initialRequestSpeed = new AttributeEngine<Attributes>(Attributes.initialRequestSpeed, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ClassTypeEngine(WirProposal.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _wirProposal = new AttributeEngine<Attributes>(Attributes.wirProposal, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

    }

    /**
     * Returns an empty instance whose level is undefined and whose object attributes are all null.
     */
    public WirReferenceFlight create()
    {
      return new WirReferenceFlight();
    }


  }

}
