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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class with three optional int attributes. Each value has a Null flag beside it because an
 * int cannot hold null. The flags start true, so a new instance has every attribute set to NULL.
 */
public class AmeAllowance
  implements ModelClass
{

  /**
   * Unique class identifier for serialisation.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Model Class Type Id.
   */
  public static final String TYPE_ID = "_atfcm_AmeAllowance";
  /**
   * Meaningful only while _normalRateNull is false. setNormalRateNull leaves the old number here.
   */
  private int _normalRate;
  /**
   * Boolean indicating if this primitive attribute is NULL.
   */
  private boolean _normalRateNull = true;
  private int _pendingRate;
  /**
   * Boolean indicating if this primitive attribute is NULL.
   */
  private boolean _pendingRateNull = true;
  private int _equipmentRate;
  /**
   * Boolean indicating if this primitive attribute is NULL.
   */
  private boolean _equipmentRateNull = true;

  // ---------------------------------------------------------------------------
  // Attribute Constants
  // ---------------------------------------------------------------------------
  public enum Attributes implements Versioned
  {
    normalRate(),
    pendingRate(),
    equipmentRate();
    
    /**
     * <p>Returns true if applicable, for the specified NMVersion, i.e. if source (IEM) NMVersion <= NMVersion.</p>
     * 
     * @param compare NMVersion to compare against
     * 
     * @return true if applicable, false otherwise
     */
    public boolean isSupportedBy(final NMVersion compare)
    {
      // Every attribute of this class applies to every NM version.
      return true;
    }
  }

  /**
   * @return AmeAllowance.TYPE_ID.
   */
  public String typeId()
  {
    return AmeAllowance.TYPE_ID;
  }

  /**
   * @return this.
   */
  public Object deltaId()
  {
    // The delta identity is the object itself, not a key built from its attribute values.
    return this;
  }

  /**
   * @return AmeAllowance.TYPE_ID, regardless of the invoker class.
   * @param invokerClass a class that is invoking the method.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  /**
   * Set method for attribute 'normalRate'.
   * @param normalRate
   */
  public void setNormalRate(final int normalRate)
  {
    this._normalRate = normalRate;
    // A set value always clears the NULL flag, even when the value is 0.
    _normalRateNull = false;
  }

  /**
   * Get method for attribute 'normalRate'.
   * @return normalRate
   * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException when this attribute is set to NULL.
   */
  public int getNormalRate()
  {
    if (_normalRateNull)
    {
      // Throws rather than returning the leftover or default int. Callers should check
      // isNormalRateNull first.
      throw new UndefinedPrimitiveFieldException("normalRate");
    }
    return _normalRate;
  }

  /**
   * Set to NULL method for attribute 'normalRate'.
   */
  public void setNormalRateNull()
  {
    // Only the flag changes. The stored number stays and is still copied by deepCopyAttributes.
    this._normalRateNull = true;
  }

  /**
   * Determines whether the attribute 'normalRate' is set to NULL.
   * @return true if this attribute is set to NULL.
   */
  public boolean isNormalRateNull()
  {
    return _normalRateNull;
  }

  /**
   * Set method for attribute 'pendingRate'.
   * @param pendingRate
   */
  public void setPendingRate(final int pendingRate)
  {
    this._pendingRate = pendingRate;
    _pendingRateNull = false;
  }

  /**
   * Get method for attribute 'pendingRate'.
   * @return pendingRate
   * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException when this attribute is set to NULL.
   */
  public int getPendingRate()
  {
    if (_pendingRateNull)
    {
      throw new UndefinedPrimitiveFieldException("pendingRate");
    }
    return _pendingRate;
  }

  /**
   * Set to NULL method for attribute 'pendingRate'.
   */
  public void setPendingRateNull()
  {
    this._pendingRateNull = true;
  }

  /**
   * Determines whether the attribute 'pendingRate' is set to NULL.
   * @return true if this attribute is set to NULL.
   */
  public boolean isPendingRateNull()
  {
    return _pendingRateNull;
  }

  /**
   * Set method for attribute 'equipmentRate'.
   * @param equipmentRate
   */
  public void setEquipmentRate(final int equipmentRate)
  {
    this._equipmentRate = equipmentRate;
    _equipmentRateNull = false;
  }

  /**
   * Get method for attribute 'equipmentRate'.
   * @return equipmentRate
   * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException when this attribute is set to NULL.
   */
  public int getEquipmentRate()
  {
    if (_equipmentRateNull)
    {
      throw new UndefinedPrimitiveFieldException("equipmentRate");
    }
    return _equipmentRate;
  }

  /**
   * Set to NULL method for attribute 'equipmentRate'.
   */
  public void setEquipmentRateNull()
  {
    this._equipmentRateNull = true;
  }

  /**
   * Determines whether the attribute 'equipmentRate' is set to NULL.
   * @return true if this attribute is set to NULL.
   */
  public boolean isEquipmentRateNull()
  {
    return _equipmentRateNull;
  }

  /**
   * Returns the hash code value for this AmeAllowance.
   * @return hash code value
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    // Every instance hashes to 0. A constant hash stays consistent with equals, whichever
    // attributes equals compares.
    int code = 0;
    /// TODO: specify hashCode here !
    return code;
  }

  /**
   * Compares deeply with another complex model object in the IEM context.
   */
  @Override
  public final boolean equals(final Object o)
  {
    // Any ComplexModelObject is accepted here, but deepEquals is true only for this same object or
    // another AmeAllowance.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }

    return false;
  }

  /**
   * Current NM Version
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]
  {
    24,
    0,
    0
  });

  /** 
   * {@inheritDoc}
   */
  @Override
  public final ClassTypeValidationError validate(final String role)
  {
    // Uses NM version 24.0.0 when the caller gives no version.
    return validate(role, CURRENT_VERSION);
  }

  /** 
   * {@inheritDoc}
   */
  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /** 
   * {@inheritDoc}
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * {@inheritDoc}
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
   */
  @Override
  public final ClassTypeDelta delta(final ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   * @see selveria.cfmu.common.em.ModelClass#copy()
   */
  @Override
  public AmeAllowance copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /** 
   * <p>{@inheritDoc}</p>
   */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    // The same object is equal to itself without comparing any attributes.
    boolean equals = this == o;

    if (!equals && (o instanceof AmeAllowance))
    {
      AmeAllowance that = (AmeAllowance)o;

      // Each attribute engine receives both the value and its NULL flag. The && stops at the first
      // attribute that differs.
      equals =
        Engine.instance._normalRate.deepEquals(_normalRate, _normalRateNull, that._normalRate, that._normalRateNull, context)
          && Engine.instance._pendingRate.deepEquals(_pendingRate, _pendingRateNull, that._pendingRate, that._pendingRateNull, context)
          && Engine.instance._equipmentRate.deepEquals(_equipmentRate, _equipmentRateNull, that._equipmentRate, that._equipmentRateNull, context);
    }

    return equals;
  }

  /** 
   * {@inheritDoc}
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;

    // The context keeps one result per object, so a shared reference is validated only once.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before its class is validated. A reference back to it during
      // validation therefore finds it visited and does not recurse.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /** 
   * <p>Validates the class.</p>
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;

    // isSupportedBy returns true in this class, so this error is created only if a subclass
    // overrides it.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This class passes no element-level errors and no named validation errors.
    String emElementErrorsStr[] = null;
    /// TODO: add validation errors in emElementErrorsStr here

    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    /// TODO: add validation errors in validationErrorsStr here

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /** 
   * <p>Validates the class attributes.</p>
   * 
   * @param context ValidateContext.
   * @param version the NM version.
   * 
   * @return null or a list of validation errors.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {
    // Starts as null. As the contract above states, the result is null or a list of errors.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._normalRate.validate(_normalRate, _normalRateNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._pendingRate.validate(_pendingRate, _pendingRateNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._equipmentRate.validate(_equipmentRate, _equipmentRateNull, context, version));

    return errors;
  }

  /** 
   * {@inheritDoc}
   */
  @Override
  public AmeAllowance deepCopy(final CopyContext context)
  {
    // The copy starts with every attribute NULL. deepCopyAttributes then overwrites every value
    // and flag.
    AmeAllowance copy = new AmeAllowance();

    deepCopyAttributes(copy, context);

    return copy;
  }

  /** 
   * <p>Deep copies all attributes of a complex object.</p>
   * 
   * @param copy the complex object copy to return.
   * @param context copy context.
   */
  protected void deepCopyAttributes(final AmeAllowance copy, final CopyContext context)
  {
    // Plain int and boolean copies, so the copy shares no state with this object.
    copy._normalRate = _normalRate;
    copy._normalRateNull = _normalRateNull;
    copy._pendingRate = _pendingRate;
    copy._pendingRateNull = _pendingRateNull;
    copy._equipmentRate = _equipmentRate;
    copy._equipmentRateNull = _equipmentRateNull;
  }

  /** 
   * <p>{@inheritDoc}</p>
   * 
   * <p>NOTE: Subclasses may override method, but should call the super method first to process inherited fields.</p>
   */
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Visits are keyed on the pair (this, o), so comparing this object with a different other
    // object is a separate visit.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // Marked before computing, so a cycle back to this same pair does not recurse.
      context.setVisited(identityPair);

      if (o == null)
      {
        // The left side (this) is not null and the right side (o) is null.
        delta = new ClassTypeDelta();

        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // When the type ids differ, only the type id delta is reported and no attributes are
        // compared.
        delta = new ClassTypeDelta();

        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Relies on the matching type id: o must be an AmeAllowance here.
        AmeAllowance that = (AmeAllowance)o;

        List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

        // When no attribute delta comes back, delta stays null.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();

          delta.setTypeId(typeId());

          AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is recorded for this pair.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /** 
   * <p>Attempts to return a delta for the object attributes.</p>
   * 
   * @param that the spousal object.
   * @param context a context for the delta.
   * 
   * @return null if unable to delta specified object attributes, or the delta.
   */
  protected List<AttributeDelta> deltaAttributes(final AmeAllowance that, final DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // The delta policy is looked up by this class's type id.
    final ClassDeltaPolicy classPolicy = context.getPolicy(AmeAllowance.TYPE_ID);

    // Without a policy, all three attributes are compared with the default algorithm.
    if (classPolicy == null)
    {
      // A NULL attribute is passed as null and a set one is boxed to Integer. For example, after
      // setNormalRate(5) and then setNormalRateNull(), null is passed, not 5.
      deltas =
        AttributeEngine.add(deltas, Engine.instance._normalRate.delta(_normalRateNull ? null : _normalRate, that._normalRateNull ? null : that._normalRate, context));
      deltas =
        AttributeEngine.add(deltas, Engine.instance._pendingRate.delta(_pendingRateNull ? null : _pendingRate, that._pendingRateNull ? null : that._pendingRate, context));
      deltas =
        AttributeEngine.add(deltas, Engine.instance._equipmentRate.delta(_equipmentRateNull ? null : _equipmentRate, that._equipmentRateNull ? null : that._equipmentRate, context));
    }
    else
    {
      // With a policy, only the attributes it contains are compared, each with the policy's
      // algorithm. Attributes it omits never produce a delta, even when they differ.
      if (classPolicy.containsAttribute(Attributes.normalRate))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.normalRate);
        deltas =
          AttributeEngine.add(deltas, Engine.instance._normalRate.delta(_normalRateNull ? null : _normalRate, that._normalRateNull ? null : that._normalRate, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.pendingRate))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pendingRate);
        deltas =
          AttributeEngine.add(deltas, Engine.instance._pendingRate.delta(_pendingRateNull ? null : _pendingRate, that._pendingRateNull ? null : that._pendingRate, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.equipmentRate))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.equipmentRate);
        deltas =
          AttributeEngine.add(deltas, Engine.instance._equipmentRate.delta(_equipmentRateNull ? null : _equipmentRate, that._equipmentRateNull ? null : that._equipmentRate, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * <p>Returns true if applicable, for the specified NMVersion, i.e. if source (IEM) NMVersion <= NMVersion.</p>
   * 
   * @param compare NMVersion to compare against
   * 
   * @return true if applicable, false otherwise
   */
  public boolean isSupportedBy(final NMVersion compare)
  {
    // This class applies to every NM version.
    return true;
  }

  /**
   * ComplexModelObject engine.
   */
  public static class Engine
    extends ClassEngine
  {

    /**
     * Only instance of the engine.
     */
    public static final Engine instance = new Engine(AmeAllowance.class, false, false);

    /**
     * Assigned in initialise, not in the constructor.
     */
    public AttributeEngine<Attributes> _normalRate;

    public AttributeEngine<Attributes> _pendingRate;

    public AttributeEngine<Attributes> _equipmentRate;

    /**
     * Immutable Constructor.
     * 
     * @param type the class target type.
     * @param isAbstract true if complex type is an abstract type.
     * @param isFinal true if complex type is a final type (i.e. leaf class).
     */
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
    {
      // The raw Class cast passes the class type to ClassEngine without a generic type argument.
      super((Class) type, isAbstract, isFinal);
    }

    /** 
     * <p>{@inheritDoc}</p>
     * @see selveria.cfmu.common.em.engine.ClassEngine#initialise()
     */
    @Override
    protected void initialise()
    {
      // The superclass is initialised before the attribute engines are built.
      super.initialise();

      // shared by all attribute engines of this class
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      TypeEngine defaultEngine;
      // Left empty: normalRate has no context-specific engine or optionality.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // normalRate is typed by the Percentage typedef.
      defaultEngine = new TypedefTypeEngine(PercentageEngine.instance);
      _normalRate = new AttributeEngine(Attributes.normalRate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Fresh maps for each attribute keep one attribute's entries out of another's. Only
      // affectingContexts is shared.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      defaultEngine = new TypedefTypeEngine(PercentageEngine.instance);
      _pendingRate = new AttributeEngine(Attributes.pendingRate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // equipmentRate uses PercentageShortEngine, not the PercentageEngine used by the other two
      // rates.
      defaultEngine = new TypedefTypeEngine(PercentageShortEngine.instance);
      _equipmentRate = new AttributeEngine(Attributes.equipmentRate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

    }

    /**
     * <p>Creates a new ComplexModelObject of the given class type.</p>
     * 
     * @see selveria.cfmu.common.em.engine.TypeEngine#create()
     */
    @Override
    public AmeAllowance create()
    {
      // The new object has all three attributes set to NULL.
      AmeAllowance object = new AmeAllowance();
      return object;
    }
  }

}
