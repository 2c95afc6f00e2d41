package selveria.cfmu.evita.iem;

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
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.aixm51.iem.FlightLevelRange;
import selveria.cfmu.cua.domain.LastUpdate;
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
import java.util.Set;

/**
 * Summary representation of a Prism.
 */
public final class PrismSummary
implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /** Type identifier associated with ModelClass. */
  public static final String TYPE_ID = "evita_PrismSummary";

  /** 
   * Prism ID.
   */
  private String _id;

  /** Returns the type identifier for this class.
    *
    * @return The string <code>{@value}</code>.
    */
  public String typeId()
  {
    return TYPE_ID;
  }

  /** Returns the identifier object for this class.
    *
    * @return A reference to this object.
    */
  public Object deltaId()
  {
    // The object itself serves as its delta identity.
    return this;
  }

  public String typeId(Class<?> invokerClass)
  {
    // The invoking class is ignored and the same type id is returned.
    return typeId();
  }

  /** 
   * Set the Prism id property.
   */
  public void setId(String prismId)
  {
    this._id = prismId;
  }

  /**
   * Get the Prism id property.
   */
  public String getId()
  {
    return _id;
  }

  /**
   * The sequence number of the prism.
   */
  private short _sequenceNo;

  /**
   * Indicates whether <code>_sequenceNo</code> is undefined.
   */
  private boolean _sequenceNoNull = true;

  /**
   * Set the Prism sequenceNo property, which marks it as defined.
   */
  public void setSequenceNo(short prismSequenceNo)
  {
    this._sequenceNo = prismSequenceNo;
    // Any set call, including with 0, marks the value as defined.
    _sequenceNoNull = false;
  }

  /**
   * Get the Prism sequenceNo property.
   *
   * @throws UndefinedPrimitiveFieldException if <code>sequenceNo</code> is undefined.
   */
  public short getSequenceNo()
  {
    // An undefined sequence number cannot be read as a short, so the getter throws instead of
    // returning the stale field value.
    if (_sequenceNoNull)
      throw new UndefinedPrimitiveFieldException("sequenceNo");
    return _sequenceNo;
  }

  /**
   * Set the sequenceNo property to be null.
   */
  public void setSequenceNoNull()
  {
    // Only the flag is cleared and the previous short stays in _sequenceNo. The getter throws on
    // it and delta passes null, but deepCopyAttributes copies it along with the flag.
    _sequenceNoNull = true;
  }

  /**
   * Return <code>true</code> if <code>sequenceNo</code> is undefined.
   * @return <code>true</code> if <code>sequenceNo</code> is undefined.
   */
  public boolean isSequenceNoNull()
  {
    return _sequenceNoNull;
  }

  /** 
   * Identifier of the area affected by the Prism.
   */
  private String _affectedAreaId;

  /** 
   * Set the affected area id property which indicates the airspace volume affected by the Prism.
   */
  public void setAffectedAreaId(String prismAffectedAreaId)
  {
    this._affectedAreaId = prismAffectedAreaId;
  }

  /**
   * Get the affected area id property which indicates the airspace volume affected by the Prism.
   */
  public String getAffectedAreaId()
  {
    return _affectedAreaId;
  }

  /** 
   * Vertical range of the Prism.
   */
  private FlightLevelRange _verticalRange;

  /** 
   * Set the vertical range property which indicates the vertical range of the Prism.
   */
  public void setVerticalRange(FlightLevelRange prismVerticalRange)
  {
    this._verticalRange = prismVerticalRange;
  }

  /**
   * Get the vertical range property which indicates the vertical range of the Prism.
   */
  public FlightLevelRange getVerticalRange()
  {
    return _verticalRange;
  }

  /** <b>Message:</b><br/>
   * The object indicating the last time of update of the message.
   */
  private LastUpdate _lastUpdate;

  /** <b>Message:</b><br/>
   * Set the last update  property which is an object indicating the last time of update of the message.
   */
  public void setLastUpdate(LastUpdate prismLastUpdate)
  {
    this._lastUpdate = prismLastUpdate;
  }

  /** <b>Message:</b><br/>
   * Get the last update  property which is an object indicating the last time of update of the message.
   */
  public LastUpdate getLastUpdate()
  {
    return _lastUpdate;
  }

  /** <b>Message:</b><br/>
   * Identifier of the last updater of the message.
   */
  private String _lastUpdaterAnuId;

  /** <b>Message:</b><br/>
   * Set the last updater ANU id  property which is the identifier of the last updater of the message.
   */
  public void setLastUpdaterAnuId(String prismLastUpdaterAnuId)
  {
    this._lastUpdaterAnuId = prismLastUpdaterAnuId;
  }

  /** <b>Message:</b><br/>
   * Get the last updater ANU id  property which is the identifier of the last updater of the message.
   */
  public String getLastUpdaterAnuId()
  {
    return _lastUpdaterAnuId;
  }

  /** <b>Entity:</b><br/>
   * The object indicating the last time of update of the entity.
   */
  private LastUpdate _entityLastUpdate;

  /** <b>Entity:</b><br/>
   * Set the entity last update  property which is an object indicating the last time of update of the entity.
   */
  public void setEntityLastUpdate(LastUpdate prismEntityLastUpdate)
  {
    this._entityLastUpdate = prismEntityLastUpdate;
  }

  /** <b>Entity:</b><br/>
   * Get the entity last update  property which is an object indicating the last time of update of the entity.
   */
  public LastUpdate getEntityLastUpdate()
  {
    return _entityLastUpdate;
  }

  /**
   * Returns a hash code value for the this object, based on the <code>id</code> attribute.
   *
   * @return a hash code value for this object.
   */
  public int hashCode()
  {
    int code = 0;
    int shift = 0;
    // Only the id contributes to the hash. With a shift of 0 the result is the id's own hash code,
    // or 0 when the id is null.
    code += (_id != null ? _id.hashCode() : 0) << shift;
    shift += 4;
    return code;
  }

  /**
   * Compares this model object for equality with the specified object, using <code>deepEquals</code>.
   *
   * @return <code>true</code> if the specified object is "equal" to this model object, <code>false</code> otherwise.
   * @see #hashCode
   */
  public final boolean equals(Object o)
  {
    // A fresh IEM equals context is made on every call. Anything that is not a ComplexModelObject,
    // including null, is unequal.
    if (o instanceof ComplexModelObject)
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    else
      return false;
  }

  /** The current version. */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Validates this class, using the engine's default validation context.
   *
   * @param role the role name under which this class instance fulfils,
   * or <code>null</code> if this is a top-level class.
   * @return the validation error, or <code>null</code> if without errors.
   */
  public final ClassTypeValidationError validate(String role)
  {
    // With no version given, validation targets CURRENT_VERSION, which is 24.0.0.
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validates this class using the engine's default validation context.
   *
   * @param role The role name under which this class instance fulfils,
   * or <code>null</code> if this top-level class.
   * @param version The target version to validate against.
   * @return The validation error, or <code>null</code> if without errors.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    // Builds an IEM context with the default validation context and the given role.
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  /**
   * Validates this class, using the engine's default version.
   *
   * @param context the context of validation.
   * @return the validation error, or <code>null</code> if without errors.
   */
  public ClassTypeValidationError validate(ValidateContext context)
  {
    // With no version given, validation targets CURRENT_VERSION.
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Compares this model object to another.
   *
   * @param that The model object to compare to.
   * @return The delta, as a class type delta.
   */
  public final ClassTypeDelta delta(ModelObject that)
  {
    // Uses a fresh IEM delta context, so nothing visited in earlier comparisons is reused.
    return delta(that, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Returns a deep copy of this model object.
   *
   * @return a deep copy of this model object.
   */
  public PrismSummary copy()
  {
    // Uses a fresh IEM copy context for each copy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Identical references are equal without any attribute comparison. A null argument fails both
    // this test and the instanceof test below, so the result is false.
    boolean equals = this == o;

    if (!equals && o instanceof PrismSummary)
    {
      PrismSummary that = (PrismSummary) o;

      // The && chain stops at the first attribute that differs, with the id checked first. Every
      // attribute counts, so two objects with the same id can still be unequal.
      equals = Engine.instance._id.deepEquals(_id, that._id, context) &&
        Engine.instance._sequenceNo.deepEquals(_sequenceNo, _sequenceNoNull, that._sequenceNo, that._sequenceNoNull, context) &&
        Engine.instance._affectedAreaId.deepEquals(_affectedAreaId, that._affectedAreaId, context) &&
        Engine.instance._verticalRange.deepEquals(_verticalRange, that._verticalRange, context) &&
        Engine.instance._lastUpdate.deepEquals(_lastUpdate, that._lastUpdate, context) &&
        Engine.instance._lastUpdaterAnuId.deepEquals(_lastUpdaterAnuId, that._lastUpdaterAnuId, context) &&
        Engine.instance._entityLastUpdate.deepEquals(_entityLastUpdate, that._entityLastUpdate, context);
    }

    return equals;
  }

  /**
   * Validates this class, using a given validation context and version.
   *
   * @param context the context of validation.
   * @param version the target version.
   * @return the validation error, or <code>null</code> if without errors.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // The object is marked visited before its attributes are validated. A re-entry during the same
    // pass then takes this cached branch instead of validating the object again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context, version);
      // The result is stored even when it is null, so later visits in this context return the same
      // answer.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // isSupportedBy always returns true for this class, so this branch never fires. Attributes are
    // validated in either case.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Attribute errors are collected even when the version check has already produced an error.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class reports no element-level or map-based errors, so both are passed as null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // The list starts as null and the add calls fill it in. Each attribute engine takes its own
    // field's value, and the sequence number is also passed with its undefined flag.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._sequenceNo.validate(_sequenceNo, _sequenceNoNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._affectedAreaId.validate(_affectedAreaId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._verticalRange.validate(_verticalRange, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(_lastUpdate, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._lastUpdaterAnuId.validate(_lastUpdaterAnuId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._entityLastUpdate.validate(_entityLastUpdate, context, version));

    return errors;
  }

  public PrismSummary deepCopy(CopyContext context)
  {
    // A new instance starts with the sequence number undefined. deepCopyAttributes then overwrites
    // that flag with this object's state.
    PrismSummary copy = new PrismSummary();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(PrismSummary copy, CopyContext context)
  {
    copy._id = (String) Engine.instance._id.deepCopy(_id, context);

    // A primitive is copied directly, and the flag is copied with it so an undefined value stays
    // undefined in the copy.
    copy._sequenceNo = _sequenceNo;
    copy._sequenceNoNull = _sequenceNoNull;

    copy._affectedAreaId = (String) Engine.instance._affectedAreaId.deepCopy(_affectedAreaId, context);

    copy._verticalRange = (FlightLevelRange) Engine.instance._verticalRange.deepCopy(_verticalRange, context);

    copy._lastUpdate = (LastUpdate) Engine.instance._lastUpdate.deepCopy(_lastUpdate, context);

    copy._lastUpdaterAnuId = (String) Engine.instance._lastUpdaterAnuId.deepCopy(_lastUpdaterAnuId, context);

    copy._entityLastUpdate = (LastUpdate) Engine.instance._entityLastUpdate.deepCopy(_entityLastUpdate, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The visited key is the pair of both objects. The same object compared against two different
    // others gets two separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked before attributes are compared, so a nested comparison that reaches the
      // same pair again takes the cached branch.
      context.setVisited(identityPair);

      if (o == null)
      {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left FALSE and right TRUE record that this side is non-null while the other side is
        // null.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // When the type ids differ, only the two ids are recorded and no attributes are compared.
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast relies on the type ids matching in the check above.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((PrismSummary) o, context);

        // A null list means no attribute differed. The delta stays null and nothing is cached for
        // the pair.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is turned into an array because the delta stores its attribute deltas as an
          // array.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are stored, so an identical pair leaves no visited details behind.
      if (delta != null)
        context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(PrismSummary that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // The policy is looked up by this class's type id.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

    // Without a policy for this type, all seven attributes are compared with their default
    // algorithms. With a policy, only the attributes it lists are compared, each with the
    // algorithm the policy gives.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
      // An undefined sequence number is passed as null, not as the short still held in the field.
      // A value left over after setSequenceNoNull therefore never shows up as a difference. The
      // ternary boxes a defined value to Short.
      deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNo.delta(_sequenceNoNull ? null : _sequenceNo, that._sequenceNoNull ? null : that._sequenceNo, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._affectedAreaId.delta(_affectedAreaId, that._affectedAreaId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._verticalRange.delta(_verticalRange, that._verticalRange, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdaterAnuId.delta(_lastUpdaterAnuId, that._lastUpdaterAnuId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._entityLastUpdate.delta(_entityLastUpdate, that._entityLastUpdate, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.id))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
        deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.sequenceNo))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sequenceNo);
        deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNo.delta(_sequenceNoNull ? null : _sequenceNo, that._sequenceNoNull ? null : that._sequenceNo, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.affectedAreaId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.affectedAreaId);
        deltas = AttributeEngine.add(deltas, Engine.instance._affectedAreaId.delta(_affectedAreaId, that._affectedAreaId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.verticalRange))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.verticalRange);
        deltas = AttributeEngine.add(deltas, Engine.instance._verticalRange.delta(_verticalRange, that._verticalRange, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.lastUpdate))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
        deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.lastUpdaterAnuId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdaterAnuId);
        deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdaterAnuId.delta(_lastUpdaterAnuId, that._lastUpdaterAnuId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.entityLastUpdate))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entityLastUpdate);
        deltas = AttributeEngine.add(deltas, Engine.instance._entityLastUpdate.delta(_entityLastUpdate, that._entityLastUpdate, algorithm, context));
      }
    }

    return deltas;
  }

  public static enum Attributes
  implements Versioned
  {
    id, sequenceNo, affectedAreaId, verticalRange, lastUpdate, lastUpdaterAnuId, entityLastUpdate;

    /**
     * Every attribute is supported by every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  /**
   * Every version supports this class, which is why validateClass never reports an unsupported
   * version.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * Engine for the <code>PrismSummary</code> class.
   */
  public static final class Engine
  extends ClassEngine
  {
    /** The singleton instance of this class engine. */
    public static final Engine instance = new Engine(PrismSummary.class, false, true);

    /** The engine for the <code>id</code> attribute. */
    public AttributeEngine<Attributes> _id;

    /** The engine for the <code>sequenceNo</code> attribute. */
    public AttributeEngine<Attributes> _sequenceNo;

    /** The engine for the <code>affectedAreaId</code> attribute. */
    public AttributeEngine<Attributes> _affectedAreaId;

    /** The engine for the <code>verticalRange</code> attribute. */
    public AttributeEngine<Attributes> _verticalRange;

    /** The engine for the <code>lastUpdate</code> attribute. */
    public AttributeEngine<Attributes> _lastUpdate;

    /** The engine for the <code>lastUpdaterAnuId</code> attribute. */
    public AttributeEngine<Attributes> _lastUpdaterAnuId;

    /** The engine for the <code>entityLastUpdate</code> attribute. */
    public AttributeEngine<Attributes> _entityLastUpdate;

    /**
     * Creates a class engine for the given type, in which abstract indicates whether the engine is for an abstract type.
     *
     * @param type the type for which the engine caters.
     * @param isAbstract indicates whether the engine is for an abstract type.
     * @param isFinal indicates whether the engine is for a final type.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The instance above passes false for abstract and true for final, matching this final
      // class.
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      // The superclass is set up first. After that, one attribute engine is built for each field,
      // and the instance methods reach these engines through Engine.instance.
      super.initialise();

      // One set of affecting contexts is shared by all attribute engines.
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // These are the two creation contexts that each attribute block below overrides.
      affectingContexts.add(ValidationContext.CREATE_EVITA_ENTITY);
      affectingContexts.add(ValidationContext.CREATE_NESTED_EVITA_ENTITY);

      {
        TypeEngine defaultEngine;

        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);

        // In both creation contexts the id must be null, even though a string engine with bounds 1
        // and 40 and pattern [A-Z0-9]* is registered for it.
        contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY, new StringTypeEngine(ExchangeModelType.IEM, 1, 40, false, true, "[A-Z0-9]*", null));
        contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

        contextualEngines.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new StringTypeEngine(ExchangeModelType.IEM, 1, 40, false, true, "[A-Z0-9]*", null));
        contextualOptionality.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

        _id = new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine;

        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        // The default and both contextual engines for the sequence number are built with the same
        // arguments. Only the presence rule differs per context.
        defaultEngine = new ShortTypeEngine((short) 1, null, false, false);

        contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY, new ShortTypeEngine((short) 1, null, false, false));
        contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

        contextualEngines.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new ShortTypeEngine((short) 1, null, false, false));
        contextualOptionality.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

        _sequenceNo = new AttributeEngine<Attributes>(Attributes.sequenceNo, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine;

        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);

        contextualEngines.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new StringTypeEngine(ExchangeModelType.IEM, 1, 40, false, true, "[A-Z0-9]*", null));
        contextualOptionality.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

        // This is the only attribute that must be present when creating an entity. It reuses the
        // default backend id engine here, yet must be null in the nested creation context.
        contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY, defaultEngine);
        // Contrast with MUST_BE_NULL everywhere else in the creation contexts.
        contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);

        _affectedAreaId = new AttributeEngine<Attributes>(Attributes.affectedAreaId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine;

        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        // The vertical range is validated through the FlightLevelRange class engine, and it must
        // be null in both creation contexts.
        defaultEngine = new ClassTypeEngine(FlightLevelRange.Engine.instance);

        contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY, new ClassTypeEngine(FlightLevelRange.Engine.instance));
        contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

        contextualEngines.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new ClassTypeEngine(FlightLevelRange.Engine.instance));
        contextualOptionality.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

        _verticalRange = new AttributeEngine<Attributes>(Attributes.verticalRange, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine;

        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        // The message update time and the entity update time below are configured identically.
        // Both must be null in the creation contexts.
        defaultEngine = new ClassTypeEngine(LastUpdate.Engine.instance);

        contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY, new ClassTypeEngine(LastUpdate.Engine.instance));
        contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

        contextualEngines.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new ClassTypeEngine(LastUpdate.Engine.instance));
        contextualOptionality.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

        _lastUpdate = new AttributeEngine<Attributes>(Attributes.lastUpdate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine;

        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);

        // In the creation contexts the last updater id is a string with bounds 1 and 12 and no
        // pattern, and it must be null.
        contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY, new StringTypeEngine(ExchangeModelType.IEM, 1, 12, false, true, null, null));
        contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

        contextualEngines.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new StringTypeEngine(ExchangeModelType.IEM, 1, 12, false, true, null, null));
        contextualOptionality.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

        _lastUpdaterAnuId = new AttributeEngine<Attributes>(Attributes.lastUpdaterAnuId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine;

        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        defaultEngine = new ClassTypeEngine(LastUpdate.Engine.instance);

        contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY, new ClassTypeEngine(LastUpdate.Engine.instance));
        contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

        contextualEngines.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new ClassTypeEngine(LastUpdate.Engine.instance));
        contextualOptionality.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

        _entityLastUpdate = new AttributeEngine<Attributes>(Attributes.entityLastUpdate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    /**
     * The new instance has every reference field null and the sequence number undefined.
     */
    public PrismSummary create()
    {
      return new PrismSummary();
    }
  }
}
