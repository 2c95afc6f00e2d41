package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The speed flown by an aircraft during its flight.
 * It can be in two unit: Knot (nm/h) or Mach. The particularity of the Mach in comparison to Knot is that there is no Unit.
 * 
 */
public class AirSpeed implements ModelClass
{
  /**
   * The serialisation version of this class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The type identifier of this class.
   */
  public static final String TYPE_ID = "_flight_shared_AirSpeed";

  /**
   * The speed either in Knot either in Mach unit.
   */
  private int _speed;
  /**
   * An int cannot hold null, so this flag records whether a speed has been set. A new AirSpeed
   * starts with no speed.
   */
  private boolean _speedNull = true;

  /**
   * The unit of the airSpeed.
   */
  private AirSpeedUnit _unit;

  /**
   *  {@inheritDoc}
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   *  {@inheritDoc}
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   *  {@inheritDoc}
   */
  public String typeId(
    Class<?> invokerClass
  )
  {
    return typeId();
  }

  /**
   * Sets the speed either in Knot either in Mach unit.
   *
   * @param _speed The airSpeed value.
   */
  public void setSpeed(
    int _speed
  )
  {
    this._speed = _speed;
    // Setting any value, including 0, marks the speed as present.
    _speedNull = false;
  }

  /**
   * Gets the speed either in Knot either in Mach unit.
   * 
   * @return  The speed either in Knot either in Mach unit.
   */
  public int getSpeed()
  {
    // An unset speed is reported by throwing, not by returning 0. Check isSpeedNull before calling
    // this.
    if (_speedNull)
    {
      throw new UndefinedPrimitiveFieldException("speed");
    }
    return _speed;
  }

  /**
   * Sets the null status of the speed either in Knot either in Mach unit.
   */
  public void setSpeedNull()
  {
    // The last value stays in the field but is hidden. getSpeed throws and deltas treat the speed
    // as absent until setSpeed is called again.
    _speedNull = true;
  }

  /**
   * Indicates if the speed either in Knot either in Mach unit is null.
   *
   * @return  The null status of the speed either in Knot either in Mach unit.
   */
  public boolean isSpeedNull()
  {
    return _speedNull;
  }

  /**
   * Sets the unit of the airSpeed.
   *
   * @param _unit The airSpeed unit to set.
   */
  public void setUnit(
    AirSpeedUnit _unit
  )
  {
    this._unit = _unit;
  }

  /**
   * Gets the unit of the airSpeed.
   * 
   * @return  The airSpeed unit. 
   */
  public AirSpeedUnit getUnit()
  {
    return _unit;
  }

  /**
   *  {@inheritDoc}
   */
  @Override
  public int hashCode()
  {
    // Every AirSpeed hashes to 0. This agrees with the deep equality, but all instances land in
    // the same hash bucket.
    int code = 0;

    return code;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean equals(
    Object o
  )
  {
    // Only complex model objects can be equal. The comparison is deep and uses the IEM equality
    // context.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }

  /**
   * This version constant holds the current version of the data exchange model.
   */
  private static final NMVersion CURRENT_VERSION =
    NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
   * Validates this AirSpeed in the current data exchange model version.
   * 
   * This operation validates this object against the currently supported data
   * exchange model. If you need to specify a different version for this
   * validation, use
   * {@code validate(String contextName, NMVersion version)}.
   * 
   * @see #validate(String, NMVersion)
   * @see #validate(ValidateContext, NMVersion)
   * 
   * @param contextName The name of the context in which this validation is to
   *          be done (may be null if context-sensitive validation is not
   *          necessary).
   * 
   * @return The aggregated validation errors for this object in the current
   *         model, if any.
   */
  public final ClassTypeValidationError validate(
    String  contextName
  )
  {
    // CURRENT_VERSION is 24.0.0, built from the int array { 24, 0, 0 }.
    return validate(contextName, CURRENT_VERSION);
  }

  /**
   * Validates an AirSpeed for a given version.
   * 
   * This operation validates this object against the model version indicated by
   * {@code version}.
   * 
   * @see #validate(String)
   * @see #validate(ValidateContext, NMVersion)
   * 
   * @param contextName The name of the context in which this validation is to
   *          be done (may be null if context-sensitive validation is not
   *          necessary).
   * @param version The version used for this validation.
   * 
   * @return The aggregated validation errors for this object in the provided
   *         model version, if any.
   */
  public final ClassTypeValidationError validate(
    String            contextName,
    NMVersion         version
  )
  {
    return validate(
      new ValidateContext(
        ExchangeModelType.IEM,
        ValidationContext.DEFAULT,
        contextName
      ),
      version
    );
  }

  /**
   * Validates a AirSpeed for a given context in the current version.
   * 
   * @param context The validation context for this validation attempt.
   * 
   * @return The aggregated validation errors for this object in the current
   *         model version, if any.
   */
  public ClassTypeValidationError validate(
    ValidateContext context
  )
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * {@inheritDoc}
   */
  public final ClassTypeDelta delta(
    ModelObject  o
  )
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public AirSpeed copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   *  {@inheritDoc}
   */
  public boolean deepEquals(
    ComplexModelObject  o,
    EqualsContext       context
  )
  {
    boolean equals = (this == o);
    // There is no superclass to compare. A null argument fails the instanceof test and gives
    // false.
    if (!equals && o instanceof AirSpeed)
    {
      AirSpeed that = (AirSpeed)o;
      // The speed engine receives both the value and its null flag, so an unset speed is not
      // compared as 0.
      equals =
        Engine.instance._speed.deepEquals(
          this._speed,
          this._speedNull,
          that._speed,
          that._speedNull,
          context
        )
        &&
        Engine.instance._unit.deepEquals(
          this._unit,
          that._unit,
          context
        );
    }

    return equals;
  }

  /**
   * {@inheritDoc}
   */
  public ClassTypeValidationError validate(
    ValidateContext context,
    NMVersion       version
  )
  {
    ClassTypeValidationError error = null;

    // Validation is memoised per object, so shared or cyclic references are validated only once.
    if (context.wasVisited(this))
    {
      // this object has already been validated or is currently in the
      // process of being validated; pick up the previously generated
      // validation errors from the context, if any
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked before validation, so a cycle back to it takes the wasVisited branch.
      context.setVisited(this);

      error = validateClass(context, version);

      // cache the (possibly null) validation error in the context for
      // possible future use
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Validates this object as an instance of this class for the given version.
   *
   * @param context The validation context for this validation attempt.
   * @param version The version used for this validation.
   *
   * @return The aggregated validation errors for this object, if any.
   */
  protected ClassTypeValidationError validateClass(
    ValidateContext context,
    NMVersion       version
  )
  {
    ClassTypeValidationError error = null;

    // With isSupportedBy as written here, this branch is not taken.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // validate the attributes of this object in IEM version
    List<AttributeValidationError>
      attributeValidationErrorList = validateAttributes(context, version);

    // always null here
    String[] emElementErrorsStr = null;
    
    Map<String,List<ValidationError>> validationErrorsStr = null;
    
    // we have collected all validation errors and create a class validation
    // error object; note that if there are no errors, the method returns null
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Validates the attributes of an instance of this class for the given version.
   * 
   * @param context The validation context for this validation attempt.
   * @param version The version used for this validation.
   * 
   * @return The list of attribute validation errors for this object.
   */
  private List<AttributeValidationError> validateAttributes(
    ValidateContext
      context,
    NMVersion   version
  )
  {
    List<AttributeValidationError>  errors = null;

    // The null flag is passed with the value, so an unset speed is validated as absent rather than
    // as 0.
    errors =
      AttributeEngine.add(
        errors,
        Engine.instance._speed.validate(
          this._speed,
          this._speedNull,
          context,
          version
        )
      );
    errors =
      AttributeEngine.add(
        errors,
        Engine.instance._unit.validate(
          this._unit,
          context,
          version
        )
      );

    return errors;
  }

  /**
   *  {@inheritDoc}
   */
  public AirSpeed deepCopy(
    CopyContext context
  )
  {
    AirSpeed copy = new AirSpeed();
    deepCopyAttributes(copy, context);
    
    return copy;
  }
  
  /**
   * Copies the attributes of this object into the given copy.
   *
   * @param copy The object receiving the copied attributes.
   * @param context The copy context for this copy operation.
   */
  protected void deepCopyAttributes(
    AirSpeed copy,
    CopyContext context
  )
  {
    // Speed and its flag are plain primitives and are copied directly. A stale value behind a set
    // null flag is copied too.
    copy._speed =
      this._speed;
    copy._speedNull =
      this._speedNull;
    // The unit goes through the AirSpeedUnit enum engine.
    copy._unit =
      (AirSpeedUnit)Engine.instance._unit.deepCopy(
        this._unit,
        context
      );
  }
  
  /**
   * {@inheritDoc}
   */
  public ClassTypeDelta delta(
    ModelObject  o,
    DeltaContext context
  )
  {
    ClassTypeDelta delta = null;

    // Deltas are memoised per (this, other) pair, so cyclic graphs end and shared sub-objects are
    // compared once.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // A null other object gives a null-flag delta: false on the left, true on the right.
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
        List<AttributeDelta>
          attributeDeltaList = deltaAttributes((AirSpeed)o, context);

        // A null list means the two speeds do not differ, and null is returned.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas =
            new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are stored as details for the visited pair.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Returns a list of attribute-level deltas between this object and a given model object.
   * 
   * @param that the other model object we are comparing this object with.
   * @param context The context for this delta operation.
   * 
   * @return a list of attribute-level deltas between this object and the provided model object;
   *         {@code null} if there were no differences.
   */
  protected List<AttributeDelta> deltaAttributes(
    AirSpeed that,
    DeltaContext context
  )
  {
    // Starts as null because this class has no superclass attributes to diff.
    List<AttributeDelta> deltas = null;

    ClassDeltaPolicy classPolicy =
      context.getPolicy(TYPE_ID);

    // Without a policy under TYPE_ID, both speed and unit are compared. With one, only the listed
    // attributes are compared, using the policy's algorithms.
    if (classPolicy == null)
    {
      // DEFAULT ATTRIBUTE-LEVEL DELTA POLICY
      deltas =
        AttributeEngine.add
        (
          deltas,
          Engine.instance._speed.delta
          (
            this._speedNull ? null : Integer.valueOf(this._speed),
            that._speedNull ? null : Integer.valueOf(that._speed),
            context
          )
        );

      deltas =
      AttributeEngine.add
      (
        deltas,
        Engine.instance._unit.delta
        (
          this._unit,
          that._unit,
          context
        )
      );

    }
    else
    {
      // CUSTOM ATTRIBUTE-LEVEL DELTA POLICY
      if (classPolicy.containsAttribute(Attributes.speed))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.speed);

        deltas =
        AttributeEngine.add
        (
          deltas,
          Engine.instance._speed.delta
          (
            this._speedNull ? null : Integer.valueOf(this._speed),
            that._speedNull ? null : Integer.valueOf(that._speed),
            algorithm,
            context
          )
        );
      }

      if (classPolicy.containsAttribute(Attributes.unit))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.unit);

        deltas =
        AttributeEngine.add
        (
          deltas,
          Engine.instance._unit.delta
          (
            this._unit,
            that._unit,
            algorithm,
            context
          )
        );
      }
    }

    return deltas;
  }

  /**
   * The attributes of this class.
   */
  public enum Attributes implements Versioned
  {
    /**
     * These names identify the attributes in delta policies and attribute engines.
     */
    speed,
    unit;

    /**
     *  {@inheritDoc}
     */
    public boolean isSupportedBy(
      NMVersion version
    )
    {
      // Both attributes are reported as supported in every model version.
      return true; // PRQA S 4040
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public boolean isSupportedBy(
    NMVersion version
  )
  {
    // The class is accepted in every model version.
    return true; // PRQA S 4040
  }

  /*
   * INNER ENGINE CLASS
   */

  /**
   * The engine for this class, used by the support services provided for this
   * class.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * The singleton instance of this engine
     */
    public  static final  Engine  instance      =
      new Engine(AirSpeed.class, false, false);

    /**
     * An engine instance for every attribute of this class.
     */
    public  AttributeEngine<Attributes> _speed;
    public  AttributeEngine<Attributes> _unit;

    /**
     * Constructor
     * 
     * @param type the Java interface or implementation class corresponding to this engine.
     * @param isAbstract whether this class is abstract.
     * @param isFinal whether this class is final (its class hierarchy consists of only one level,
     *                i.e. there are no subtypes).
     */
    protected Engine
    (
      Class<?>  type,
      boolean   isAbstract,
      boolean   isFinal
    )
    {
      super((Class)type, isAbstract, isFinal);
    }

    /**
     * Initialises the JAVA mappings of this class
     */
    @SuppressWarnings("boxing")
    @Override
    protected void initialise()
    {
      super.initialise();

      Set<selveria.cfmu.common.em.engine.ValidationContext>
        affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      {
        // The speed value is checked through the AirSpeed_DataTypeEngine typedef.
        TypeEngine                   
          defaultEngine        = new TypedefTypeEngine(AirSpeed_DataTypeEngine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>
          contextualEngines    = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>
          contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        _speed =
          new AttributeEngine<Attributes>(
            Attributes.speed,
            false,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts
          );
      }

      {
        // The unit is validated and copied through the AirSpeedUnit enum engine.
        TypeEngine                   
          defaultEngine        = new EnumTypeEngine(AirSpeedUnit.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>
          contextualEngines    = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>
          contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        _unit =
          new AttributeEngine<Attributes>(
            Attributes.unit,
            false,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts
          );
      }
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public AirSpeed create()
    {
      // The new instance has an unset speed and a null unit.
      return new AirSpeed();
    }
  }
}
