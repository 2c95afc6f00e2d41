/*
 * Models an aerodrome as a unique identifier, a designator string and a position, and carries the
 * generic model operations for it: deep equality, validation, deep copying and delta computation.
 * Each of these walks the three fields in the same fixed order and hands each one to its
 * per-attribute engine held by the singleton Engine.instance. Validation and delta share a
 * pattern: they record the object in the supplied context before recursing, so a shared or cyclic
 * object graph is handled once. The no-context overloads build a fresh IEM context and, for
 * validation, default to CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.cua.domain.Coordinate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Aerodrome
  implements
    ModelClass
{
  private static final long                    serialVersionUID = 1L;
  public static final String                   TYPE_ID          = "_flight_shared_Aerodrome";

  private EnvObjectUniqueId                    _aerodromeUniqueId;
  private String                               _designator;
  private Coordinate                           _position;

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity, so deltas are matched by instance rather than
   * by any field value.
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

  public void setAerodromeUniqueId(EnvObjectUniqueId _aerodromeUniqueId)
  {
    this._aerodromeUniqueId = _aerodromeUniqueId;
  }

  public EnvObjectUniqueId getAerodromeUniqueId()
  {
    return _aerodromeUniqueId;
  }

  public void setDesignator(String _designator)
  {
    this._designator = _designator;
  }

  public String getDesignator()
  {
    return _designator;
  }

  public void setPosition(Coordinate _position)
  {
    this._position = _position;
  }

  public Coordinate getPosition()
  {
    return _position;
  }

  @Override
  public int hashCode()
  {
    // Every instance hashes to zero, which keeps hashCode consistent with the field-based equals
    // whatever the fields hold.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o)
  {
    // Objects that are not ComplexModelObject are unequal without further checks; all others go
    // through deepEquals with a new IEM equality context.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o, new EqualsContext(
        ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Default version used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

  @Override
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(
      ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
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
  public Aerodrome copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Identity short-circuits the field comparison; otherwise only another Aerodrome can match,
    // and the && chain stops at the first differing field.
    boolean equals = this == o;
    if (!equals && o instanceof Aerodrome)
    {
      Aerodrome that = (Aerodrome) o;
      equals = (Engine.instance._aerodromeUniqueId.deepEquals(_aerodromeUniqueId, that._aerodromeUniqueId, context))
               && (Engine.instance._designator.deepEquals(_designator, that._designator, context))
               && (Engine.instance._position.deepEquals(_position, that._position, context));
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A second visit returns the result recorded for this object instead of validating again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Marking the object visited before its attributes are validated stops a cycle back to this
      // object from recursing without end.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true in this class, so error stays null here unless a subclass
    // overrides the version check.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
      context, version);
    // No element-level or keyed validation errors are gathered for this class, so both are passed
    // as null alongside the attribute errors.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    error = ClassTypeEngine.add(
      typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // The list starts null and is threaded through AttributeEngine.add, whose return value
    // replaces it after each attribute.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors,
      Engine.instance._aerodromeUniqueId.validate(_aerodromeUniqueId, context, version));
    errors = AttributeEngine.add(errors,
      Engine.instance._designator.validate(_designator, context, version));
    errors = AttributeEngine.add(errors,
      Engine.instance._position.validate(_position, context, version));
    return errors;
  }

  @Override
  public Aerodrome deepCopy(CopyContext context)
  {
    // Each field is copied through its attribute engine rather than by reference assignment, so
    // nested objects follow the copy context's rules.
    Aerodrome copy = new Aerodrome();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(Aerodrome copy, CopyContext context)
  {
    copy._aerodromeUniqueId = (EnvObjectUniqueId)
      Engine.instance._aerodromeUniqueId.deepCopy(_aerodromeUniqueId, context);
    copy._designator = (String)
      Engine.instance._designator.deepCopy(_designator, context);
    copy._position = (Coordinate)
      Engine.instance._position.deepCopy(_position, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Visits are keyed by the pair of compared objects, so comparing this object with a different
    // partner is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // A null right-hand side gives a delta whose null flag reads false on the left (this exists)
      // and true on the right.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else
      if (!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast is reached only after the type ids matched, and a null attribute list means no
        // field differed, leaving delta null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes(
          (Aerodrome) o, context);
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the visit's details; an equal pair is marked visited
      // with nothing recorded.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(Aerodrome that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // A class policy registered under TYPE_ID restricts which attributes are compared and with
    // which algorithm.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)
        context.getPolicy(TYPE_ID);
    // Without a policy all three attributes are compared with each engine's default delta.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas,
        Engine.instance._aerodromeUniqueId.delta(_aerodromeUniqueId, that._aerodromeUniqueId, context));
      deltas = AttributeEngine.add(deltas,
        Engine.instance._designator.delta(_designator, that._designator, context));
      deltas = AttributeEngine.add(deltas,
        Engine.instance._position.delta(_position, that._position, context));
    }
    else
    {
      // With a policy, attributes it does not contain are skipped entirely; a policy naming only
      // designator yields at most one attribute delta.
      if (classPolicy.containsAttribute(Attributes.aerodromeUniqueId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeUniqueId);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._aerodromeUniqueId.delta(_aerodromeUniqueId, that._aerodromeUniqueId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.designator))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designator);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._designator.delta(_designator, that._designator, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.position))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.position);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._position.delta(_position, that._position, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Names the attributes for delta policies and attribute engines; each constant reports support
   * for every version.
   */
  public static enum Attributes implements Versioned
  {
    aerodromeUniqueId,
    designator,
    position;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  /**
   * Every version is accepted, so validateClass reports no unsupported-version error for this
   * class.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * Holds the per-attribute engines that Aerodrome's equality, validation, copy and delta methods
   * call through the shared instance.
   */
  public static class Engine
    extends ClassEngine
  {
    /**
     * Registered as neither abstract nor final; the attribute engine fields are filled by
     * initialise, so they are usable only after it has run.
     */
    public static final Engine instance = new Engine(Aerodrome.class, false, false);
    
    public AttributeEngine<Attributes> _aerodromeUniqueId;
    public AttributeEngine<Attributes> _designator;
    public AttributeEngine<Attributes> _position;

    protected Engine(Class<? > type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
      // One empty set is shared by all three attribute engines as their affecting contexts.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext> ();
      {
        // The identifier is handled as a nested class type through its own engine's singleton.
        TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectUniqueId.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        // The contextual engine and optionality maps are left empty, so the default engine is the
        // only one supplied for this attribute.
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _aerodromeUniqueId = new AttributeEngine<Attributes>(
          Attributes.aerodromeUniqueId,
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);
      }
      {
        // The designator uses a string engine for the IEM model, with its remaining options passed
        // as null or false.
        TypeEngine defaultEngine = new StringTypeEngine(
          ExchangeModelType.IEM,
          null,
          null,
          false,
          false,
          null,
          null);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _designator = new AttributeEngine<Attributes>(
          Attributes.designator,
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);
      }
      {
        // The position is handled as a nested class type through the coordinate engine's
        // singleton.
        TypeEngine defaultEngine = new ClassTypeEngine(Coordinate.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _position = new AttributeEngine<Attributes>(
          Attributes.position,
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);
      }
    }

    @Override
    public Aerodrome create()
    {
      // Returns a fresh instance with all three fields null.
      return new Aerodrome();
    }

  }

}
