/*
 * Holds thirteen performance attributes: climb and descent rates, a flight level range, speeds and
 * fuel consumptions. It implements the model framework's generic operations over them: deep
 * equality, deep copy, validation and delta computation. Every operation walks the attributes in
 * one fixed order and hands each value to a matching AttributeEngine held by the nested Engine
 * singleton, which wraps the engine of that attribute's own value type. Validation and delta
 * record each visited object or object pair in the context they are given, so shared or cyclic
 * references are processed once. A ClassDeltaPolicy found in the DeltaContext under TYPE_ID
 * narrows a delta to chosen attributes and algorithms.
 */
package selveria.cfmu.cua.domain.env.ac;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.ClimbRate;
import selveria.cfmu.cua.domain.FuelConsumption;
import selveria.cfmu.cua.domain.Speed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Instances are mutable and enforce nothing on their own: fields start null, setters accept any
 * value, and checks happen only when validate is called.
 */
public class Performance implements ModelClass
{
  private static final long serialVersionUID = 1L;
  /**
   * Identifies this class in the exchange model. typeId returns it, delta compares it against the
   * other object's id, and deltaAttributes uses it as the key under which a ClassDeltaPolicy is
   * looked up.
   */
  public static final String TYPE_ID = "_env_ac_Performance";
  /**
   * Every attribute starts as null because the constructor sets none, and null stays possible
   * after any setter call; whether an absent value counts as an error is decided by the attribute
   * engines during validate.
   */
  private ClimbRate _climbRate;
  private ClimbRate _lowClimbRate;
  private ClimbRate _highClimbRate;
  private ClimbRate _descentRate;
  private AltitudeRange _flightLevelRange;
  private Speed _climbSpeed;
  private Speed _cruiseSpeed;
  private Speed _descentSpeed;
  private FuelConsumption _lowCruiseFuel;
  private FuelConsumption _normalCruiseFuel;
  private FuelConsumption _upperCruiseFuel;
  private FuelConsumption _climbFuel;
  private FuelConsumption _descentFuel;

  /**
   * Both Engine.create and deepCopy build their instances through this constructor, so a new
   * object always has every attribute null.
   */
  public Performance()
  {
    // No attributes need be initialised
  }

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Returns the instance itself, so the delta identity is object identity rather than any
   * attribute value.
   */
  @Override
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class is ignored; every caller gets TYPE_ID.
   */
  @Override
  public String typeId(final Class<?> invokerClass)
  {
    return this.typeId();
  }

  /**
   * None of the setters and getters below checks or copies; the field holds the very object the
   * caller passed, and a getter hands that same reference back.
   */
  public void setClimbRate(final ClimbRate _climbRate)
  {
    this._climbRate = _climbRate;
  }

  public ClimbRate getClimbRate()
  {
    return this._climbRate;
  }

  public void setLowClimbRate(final ClimbRate _lowClimbRate)
  {
    this._lowClimbRate = _lowClimbRate;
  }

  public ClimbRate getLowClimbRate()
  {
    return this._lowClimbRate;
  }

  public void setHighClimbRate(final ClimbRate _highClimbRate)
  {
    this._highClimbRate = _highClimbRate;
  }

  public ClimbRate getHighClimbRate()
  {
    return this._highClimbRate;
  }

  public void setDescentRate(final ClimbRate _descentRate)
  {
    this._descentRate = _descentRate;
  }

  public ClimbRate getDescentRate()
  {
    return this._descentRate;
  }

  public void setFlightLevelRange(final AltitudeRange _flightLevelRange)
  {
    this._flightLevelRange = _flightLevelRange;
  }

  public AltitudeRange getFlightLevelRange()
  {
    return this._flightLevelRange;
  }

  public void setClimbSpeed(final Speed _climbSpeed)
  {
    this._climbSpeed = _climbSpeed;
  }

  public Speed getClimbSpeed()
  {
    return this._climbSpeed;
  }

  public void setCruiseSpeed(final Speed _cruiseSpeed)
  {
    this._cruiseSpeed = _cruiseSpeed;
  }

  public Speed getCruiseSpeed()
  {
    return this._cruiseSpeed;
  }

  public void setDescentSpeed(final Speed _descentSpeed)
  {
    this._descentSpeed = _descentSpeed;
  }

  public Speed getDescentSpeed()
  {
    return this._descentSpeed;
  }

  public void setLowCruiseFuel(final FuelConsumption _lowCruiseFuel)
  {
    this._lowCruiseFuel = _lowCruiseFuel;
  }

  public FuelConsumption getLowCruiseFuel()
  {
    return this._lowCruiseFuel;
  }

  public void setNormalCruiseFuel(final FuelConsumption _normalCruiseFuel)
  {
    this._normalCruiseFuel = _normalCruiseFuel;
  }

  public FuelConsumption getNormalCruiseFuel()
  {
    return this._normalCruiseFuel;
  }

  public void setUpperCruiseFuel(final FuelConsumption _upperCruiseFuel)
  {
    this._upperCruiseFuel = _upperCruiseFuel;
  }

  public FuelConsumption getUpperCruiseFuel()
  {
    return this._upperCruiseFuel;
  }

  public void setClimbFuel(final FuelConsumption _climbFuel)
  {
    this._climbFuel = _climbFuel;
  }

  public FuelConsumption getClimbFuel()
  {
    return this._climbFuel;
  }

  public void setDescentFuel(final FuelConsumption _descentFuel)
  {
    this._descentFuel = _descentFuel;
  }

  public FuelConsumption getDescentFuel()
  {
    return this._descentFuel;
  }

  /**
   * Every instance returns the same code, which keeps hashCode consistent with the
   * attribute-by-attribute equals even after setters change fields; in hash-based collections all
   * instances share one bucket.
   */
  @Override
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  /**
   * Only a ComplexModelObject can compare equal, and the test is deepEquals under a new IEM
   * EqualsContext created for this call. Two distinct Performance objects with matching attributes
   * are therefore equal, while null or any other type gives false.
   */
  @Override
  public final boolean equals(final Object o)
  {
    if (o instanceof ComplexModelObject)
    {
      return this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version used whenever a validate overload is called without one.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int []{24, 0, 0});

  /**
   * Validation by role alone always checks against CURRENT_VERSION.
   */
  @Override
  public final ClassTypeValidationError validate(final String role)
  {
    return this.validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role,
                                             final NMVersion version)
  {
    // Each call builds a fresh IEM ValidateContext, so no visited records carry over from earlier
    // validations. The cast converts ValidationContext.DEFAULT from the iem.validation type to the
    // engine package's type of the same simple name.
    return this.validate(new ValidateContext(ExchangeModelType.IEM,
                                             (selveria.cfmu.common.em.engine.ValidationContext)ValidationContext.DEFAULT,
                                             role),
                         version);
  }

  /**
   * Delegates to the versioned overload with CURRENT_VERSION; unlike the role-based overloads this
   * one is not final.
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context)
  {
    return this.validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject o)
  {
    // Starts a fresh IEM DeltaContext, so no visited pairs or policies from earlier comparisons
    // apply.
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public Performance copy()
  {
    // Uses a new IEM CopyContext per call; the covariant return type saves callers a cast.
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject o,
                            final EqualsContext context)
  {
    // Starts from reference identity, so comparing an instance with itself returns true without
    // reading any field.
    boolean equals = this == o;
    // A null or non-Performance argument leaves equals false. A subclass instance passes the
    // instanceof test and is compared on these thirteen attributes only.
    if (!equals && o instanceof Performance)
    {
      final Performance that = (Performance)o;
      // The && chain stops at the first mismatch. For example, if climbRate differs, the twelve
      // later attributes are never compared and false is returned.
      equals = Engine.instance._climbRate.deepEquals(this._climbRate, that._climbRate, context);
      equals = equals && Engine.instance._lowClimbRate.deepEquals(this._lowClimbRate, that._lowClimbRate, context);
      equals = equals && Engine.instance._highClimbRate.deepEquals(this._highClimbRate, that._highClimbRate, context);
      equals = equals && Engine.instance._descentRate.deepEquals(this._descentRate, that._descentRate, context);
      equals = equals && Engine.instance._flightLevelRange.deepEquals(this._flightLevelRange, that._flightLevelRange, context);
      equals = equals && Engine.instance._climbSpeed.deepEquals(this._climbSpeed, that._climbSpeed, context);
      equals = equals && Engine.instance._cruiseSpeed.deepEquals(this._cruiseSpeed, that._cruiseSpeed, context);
      equals = equals && Engine.instance._descentSpeed.deepEquals(this._descentSpeed, that._descentSpeed, context);
      equals = equals && Engine.instance._lowCruiseFuel.deepEquals(this._lowCruiseFuel, that._lowCruiseFuel, context);
      equals = equals && Engine.instance._normalCruiseFuel.deepEquals(this._normalCruiseFuel, that._normalCruiseFuel, context);
      equals = equals && Engine.instance._upperCruiseFuel.deepEquals(this._upperCruiseFuel, that._upperCruiseFuel, context);
      equals = equals && Engine.instance._climbFuel.deepEquals(this._climbFuel, that._climbFuel, context);
      equals = equals && Engine.instance._descentFuel.deepEquals(this._descentFuel, that._descentFuel, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context,
                                           final NMVersion version)
  {
    // Results are cached per object in the context.
    ClassTypeValidationError error = null;
    if (context.wasVisited(this))
    {
      // Already validated within this context, reuse the stored result
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else
    {
      // Marking this object visited before validateClass runs means a reference cycle that leads
      // back here takes the first branch instead of recursing again.
      context.setVisited(this);
      error = this.validateClass(context, version);
      // Whatever validateClass returned is stored, so a later visit in the same context returns
      // the same error object without validating again.
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                final NMVersion version)
  {
    // Combines a version check with the attribute errors. ClassTypeEngine.add merges them under
    // this class's type id, starting from a null error when the version is supported.
    ClassTypeValidationError error = null;
    // isSupportedBy below returns true for every version, so this branch only yields an
    // unsupported-version error if a subclass overrides it.
    if (!this.isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Attribute validation runs even when the version is unsupported, so both kinds of problem end
    // up in the one result.
    final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
    // This class collects no element-level or keyed errors, so both of these slots go to
    // ClassTypeEngine.add as null.
    final String [] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    error = ClassTypeEngine.add(this.typeId(),
                                error,
                                attributeValidationErrorList,
                                emElementErrorsStr,
                                validationErrorsStr);
    return error;
  }

  /**
   * Perform validation of attributes.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                            final NMVersion version)
  {
    // The list starts as null and is passed through AttributeEngine.add once per attribute, in
    // declaration order. The same context goes to every attribute engine, so nested objects share
    // its visited records and cached results.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._climbRate.validate(this._climbRate, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._lowClimbRate.validate(this._lowClimbRate, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._highClimbRate.validate(this._highClimbRate, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._descentRate.validate(this._descentRate, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._flightLevelRange.validate(this._flightLevelRange, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._climbSpeed.validate(this._climbSpeed, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._cruiseSpeed.validate(this._cruiseSpeed, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._descentSpeed.validate(this._descentSpeed, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._lowCruiseFuel.validate(this._lowCruiseFuel, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._normalCruiseFuel.validate(this._normalCruiseFuel, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._upperCruiseFuel.validate(this._upperCruiseFuel, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._climbFuel.validate(this._climbFuel, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._descentFuel.validate(this._descentFuel, context, version));
    return errors;
  }

  @Override
  public Performance deepCopy(final CopyContext context)
  {
    // Builds the instance directly rather than through Engine.create, then fills it attribute by
    // attribute.
    final Performance copy = new Performance();
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Perform copying of attributes.
   */
  protected void deepCopyAttributes(final Performance copy,
                                    final CopyContext context)
  {
    // Each value goes through its attribute engine's deepCopy with the one CopyContext and is cast
    // back to the field's type. The copy's private fields are written directly, and the method is
    // protected so a subclass copy can call it for its inherited attributes.
    copy._climbRate = (ClimbRate)Engine.instance._climbRate.deepCopy(this._climbRate, context);
    copy._lowClimbRate = (ClimbRate)Engine.instance._lowClimbRate.deepCopy(this._lowClimbRate, context);
    copy._highClimbRate = (ClimbRate)Engine.instance._highClimbRate.deepCopy(this._highClimbRate, context);
    copy._descentRate = (ClimbRate)Engine.instance._descentRate.deepCopy(this._descentRate, context);
    copy._flightLevelRange = (AltitudeRange)Engine.instance._flightLevelRange.deepCopy(this._flightLevelRange, context);
    copy._climbSpeed = (Speed)Engine.instance._climbSpeed.deepCopy(this._climbSpeed, context);
    copy._cruiseSpeed = (Speed)Engine.instance._cruiseSpeed.deepCopy(this._cruiseSpeed, context);
    copy._descentSpeed = (Speed)Engine.instance._descentSpeed.deepCopy(this._descentSpeed, context);
    copy._lowCruiseFuel = (FuelConsumption)Engine.instance._lowCruiseFuel.deepCopy(this._lowCruiseFuel, context);
    copy._normalCruiseFuel = (FuelConsumption)Engine.instance._normalCruiseFuel.deepCopy(this._normalCruiseFuel, context);
    copy._upperCruiseFuel = (FuelConsumption)Engine.instance._upperCruiseFuel.deepCopy(this._upperCruiseFuel, context);
    copy._climbFuel = (FuelConsumption)Engine.instance._climbFuel.deepCopy(this._climbFuel, context);
    copy._descentFuel = (FuelConsumption)Engine.instance._descentFuel.deepCopy(this._descentFuel, context);
  }

  @Override
  public ClassTypeDelta delta(final ModelObject o,
                              final DeltaContext context)
  {
    // This object is the left side and o the right side. Three outcomes are possible: a null-delta
    // when o is null, a type-id delta when the classes differ, or a list of attribute deltas.
    ClassTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // Results are cached per (this, o) pair. The pair is marked visited before any attribute is
    // compared, so a cycle returning to the same pair takes this branch instead of recursing
    // again.
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else
    {
      context.setVisited(identityPair);
      if (o == null)
      {
        // If the 'other' object is null, detect this situation and return
        delta = new ClassTypeDelta();
        // The left side is this object, which cannot be null, and the right side is o, which is
        // null; the flags therefore read FALSE and TRUE as "is null" for each side.
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!this.typeId().equals(o.typeId()))
      {
        // If the 'other' object is of a different class, detect this situation and return
        delta = new ClassTypeDelta();
        // Records both type ids, for example TYPE_ID on the left and the other class's id on the
        // right, and compares no attributes.
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else
      {
        // Otherwise compute the differences
        final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((Performance)o, context);
        // A null list leaves delta null, so no ClassTypeDelta is built, nothing is recorded for
        // the pair below, and null is returned.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          // The list is copied into an array of exactly its size because setAttributeDeltas takes
          // an array.
          final AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored against the pair.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Perform delta of attributes.
   */
  protected List<AttributeDelta> deltaAttributes(final Performance that,
                                                 final DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // The policy is keyed by TYPE_ID, so within one context every Performance comparison follows
    // the same policy.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(Performance.TYPE_ID);
    // Without a policy, all thirteen attributes are compared in declaration order, each with its
    // engine's own default algorithm.
    if (classPolicy == null)
    {
      // Default behaviour - compute delta of each attribute
      deltas = AttributeEngine.add(deltas, Engine.instance._climbRate.delta(this._climbRate, that._climbRate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._lowClimbRate.delta(this._lowClimbRate, that._lowClimbRate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._highClimbRate.delta(this._highClimbRate, that._highClimbRate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._descentRate.delta(this._descentRate, that._descentRate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelRange.delta(this._flightLevelRange, that._flightLevelRange, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._climbSpeed.delta(this._climbSpeed, that._climbSpeed, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._cruiseSpeed.delta(this._cruiseSpeed, that._cruiseSpeed, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._descentSpeed.delta(this._descentSpeed, that._descentSpeed, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._lowCruiseFuel.delta(this._lowCruiseFuel, that._lowCruiseFuel, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._normalCruiseFuel.delta(this._normalCruiseFuel, that._normalCruiseFuel, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._upperCruiseFuel.delta(this._upperCruiseFuel, that._upperCruiseFuel, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._climbFuel.delta(this._climbFuel, that._climbFuel, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._descentFuel.delta(this._descentFuel, that._descentFuel, context));
    } else
    {
      // There is a ClassDeltaPolicy
      // Compute only those attributes which are specified, using the specified
      // type-level DeltaAlgorithm
      if (classPolicy.containsAttribute(Attributes.climbRate))
      {
        // An attribute missing from the policy is skipped entirely, and one that is present is
        // compared with the TypeDeltaAlgorithm the policy gives for it. For example, a policy
        // listing only cruiseSpeed compares cruiseSpeed alone, whatever the other twelve fields
        // hold.
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.climbRate);
        deltas = AttributeEngine.add(deltas, Engine.instance._climbRate.delta(this._climbRate, that._climbRate, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.lowClimbRate))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lowClimbRate);
        deltas = AttributeEngine.add(deltas, Engine.instance._lowClimbRate.delta(this._lowClimbRate, that._lowClimbRate, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.highClimbRate))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.highClimbRate);
        deltas = AttributeEngine.add(deltas, Engine.instance._highClimbRate.delta(this._highClimbRate, that._highClimbRate, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.descentRate))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.descentRate);
        deltas = AttributeEngine.add(deltas, Engine.instance._descentRate.delta(this._descentRate, that._descentRate, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.flightLevelRange))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevelRange);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelRange.delta(this._flightLevelRange, that._flightLevelRange, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.climbSpeed))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.climbSpeed);
        deltas = AttributeEngine.add(deltas, Engine.instance._climbSpeed.delta(this._climbSpeed, that._climbSpeed, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.cruiseSpeed))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cruiseSpeed);
        deltas = AttributeEngine.add(deltas, Engine.instance._cruiseSpeed.delta(this._cruiseSpeed, that._cruiseSpeed, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.descentSpeed))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.descentSpeed);
        deltas = AttributeEngine.add(deltas, Engine.instance._descentSpeed.delta(this._descentSpeed, that._descentSpeed, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.lowCruiseFuel))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lowCruiseFuel);
        deltas = AttributeEngine.add(deltas, Engine.instance._lowCruiseFuel.delta(this._lowCruiseFuel, that._lowCruiseFuel, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.normalCruiseFuel))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.normalCruiseFuel);
        deltas = AttributeEngine.add(deltas, Engine.instance._normalCruiseFuel.delta(this._normalCruiseFuel, that._normalCruiseFuel, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.upperCruiseFuel))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.upperCruiseFuel);
        deltas = AttributeEngine.add(deltas, Engine.instance._upperCruiseFuel.delta(this._upperCruiseFuel, that._upperCruiseFuel, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.climbFuel))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.climbFuel);
        deltas = AttributeEngine.add(deltas, Engine.instance._climbFuel.delta(this._climbFuel, that._climbFuel, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.descentFuel))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.descentFuel);
        deltas = AttributeEngine.add(deltas, Engine.instance._descentFuel.delta(this._descentFuel, that._descentFuel, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Singleton holding one AttributeEngine per attribute; every Performance operation reaches its
   * attribute engines through Engine.instance.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Created when the class is initialised, passing false and false to ClassEngine as isAbstract
     * and isFinal.
     */
    public static final Engine instance = new Engine(Performance.class, false, false);
    // Attribute engines
    public AttributeEngine<Attributes> _climbRate;
    /**
     * Like _climbRate above, these fields are null until initialise assigns them. Every
     * Performance operation dereferences them, so initialise must have run before any deepEquals,
     * validate, deepCopy or delta call.
     */
    public AttributeEngine<Attributes> _lowClimbRate;
    public AttributeEngine<Attributes> _highClimbRate;
    public AttributeEngine<Attributes> _descentRate;
    public AttributeEngine<Attributes> _flightLevelRange;
    public AttributeEngine<Attributes> _climbSpeed;
    public AttributeEngine<Attributes> _cruiseSpeed;
    public AttributeEngine<Attributes> _descentSpeed;
    public AttributeEngine<Attributes> _lowCruiseFuel;
    public AttributeEngine<Attributes> _normalCruiseFuel;
    public AttributeEngine<Attributes> _upperCruiseFuel;
    public AttributeEngine<Attributes> _climbFuel;
    public AttributeEngine<Attributes> _descentFuel;

    /**
     * Create an instance of this Engine.
     */
    protected Engine(final Class<?> type,
                     final boolean isAbstract,
                     final boolean isFinal)
    {
      // Passes the type and both flags unchanged to ClassEngine. The constructor is protected, so
      // code outside this package and outside subclasses cannot make further engines.
      super(type, isAbstract, isFinal);
    }

    /**
     * Create the engines of the attributes.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void initialise()
    {
      // The base ClassEngine initialisation runs before any attribute engine is built.
      super.initialise();
      // One set of affecting contexts is shared by all attribute engines
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        // Each braced block scopes its locals so the same names can be reused. It wraps the Engine
        // singleton of the attribute's value type in a new ClassTypeEngine as the default, and
        // gives the attribute its own empty maps of per-context engines and optionality, so no
        // context overrides anything.
        final TypeEngine defaultEngine = new ClassTypeEngine(ClimbRate.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._climbRate = new AttributeEngine<Attributes>(Attributes.climbRate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(ClimbRate.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._lowClimbRate = new AttributeEngine<Attributes>(Attributes.lowClimbRate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(ClimbRate.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._highClimbRate = new AttributeEngine<Attributes>(Attributes.highClimbRate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(ClimbRate.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._descentRate = new AttributeEngine<Attributes>(Attributes.descentRate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // flightLevelRange is the only attribute backed by AltitudeRange's engine.
        final TypeEngine defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._flightLevelRange = new AttributeEngine<Attributes>(Attributes.flightLevelRange, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // The three speed attributes share Speed's engine singleton, but each gets its own
        // ClassTypeEngine wrapper and its own maps.
        final TypeEngine defaultEngine = new ClassTypeEngine(Speed.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._climbSpeed = new AttributeEngine<Attributes>(Attributes.climbSpeed, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(Speed.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._cruiseSpeed = new AttributeEngine<Attributes>(Attributes.cruiseSpeed, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(Speed.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._descentSpeed = new AttributeEngine<Attributes>(Attributes.descentSpeed, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // The five fuel attributes follow the same pattern with FuelConsumption's engine.
        final TypeEngine defaultEngine = new ClassTypeEngine(FuelConsumption.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._lowCruiseFuel = new AttributeEngine<Attributes>(Attributes.lowCruiseFuel, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(FuelConsumption.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._normalCruiseFuel = new AttributeEngine<Attributes>(Attributes.normalCruiseFuel, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(FuelConsumption.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._upperCruiseFuel = new AttributeEngine<Attributes>(Attributes.upperCruiseFuel, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(FuelConsumption.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._climbFuel = new AttributeEngine<Attributes>(Attributes.climbFuel, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(FuelConsumption.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._descentFuel = new AttributeEngine<Attributes>(Attributes.descentFuel, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    @Override
    public Performance create()
    {
      // Returns a new Performance with every attribute null.
      return new Performance();
    }
  }

  /**
   * Examine whether this ModelClass is supported by the supplied NMVersion.
   */
  public boolean isSupportedBy(final NMVersion version)
  {
    // Returns true for any version, including null, because the argument is never read.
    return true;
  }

  /**
   * Keys naming each AttributeEngine and queried in a ClassDeltaPolicy. The constants are declared
   * in the same order as the fields, which is the order every operation walks.
   */
  public static enum Attributes implements Versioned
  {
    climbRate,
    lowClimbRate,
    highClimbRate,
    descentRate,
    flightLevelRange,
    climbSpeed,
    cruiseSpeed,
    descentSpeed,
    lowCruiseFuel,
    normalCruiseFuel,
    upperCruiseFuel,
    climbFuel,
    descentFuel;

    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
      // Every attribute is reported as supported by any version, null included, since the argument
      // is never read.
      return true;
    }
  }
}
