/*
 * Holds one requested flight level: a FlightLevel reference plus two optional int attributes, the
 * segment sequence number and the relative distance, each paired with a flag that marks it
 * undefined. Equality, validation, copying and delta computation all walk the three attributes in
 * the same order and hand each one to the matching AttributeEngine held by the nested Engine
 * singleton. Validation and delta record each object or object pair in their context before
 * working on it, so a second visit returns the stored result instead of recursing again. The
 * overloads without a context build a default IEM context, and validation without a version uses
 * CURRENT_VERSION.
 */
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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Every instance starts with both int attributes undefined; only the setters make them readable.
 */
public class RequestedFlightLevel implements ModelClass
{
  private FlightLevel _flightLevel;

  /**
   * The stored int is meaningful only while _segmentSequenceNumberNull is false; a fresh object
   * holds 0 here but reports it as undefined.
   */
  private int _segmentSequenceNumber;

  private int _relativeDistance;

  private static final long serialVersionUID = 1L;

  /**
   * The Type ID of this object as given in the logical model.
   */
  public static final String TYPE_ID = "_flight_shared_RequestedFlightLevel";

  /**
   * These constants are the keys given to each AttributeEngine and to the ClassDeltaPolicy lookups
   * in deltaAttributes; every constant reports support for every version.
   */
  public enum Attributes implements Versioned
  {
    flightLevel,
    segmentSequenceNumber,
    relativeDistance;

    public boolean isSupportedBy(final NMVersion version)
    {
      return true;
    }
  }

  /**
   * Returns the Type ID of this object as given in the Logical Model.
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * {@inheritDoc}
   */
  public Object deltaId()
  {
    // The instance itself serves as its delta identity, so two distinct objects with equal
    // contents still have different ids.
    return this;
  }

  /**
   * The invoker class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId(final Class<?> invokerClass)
  {
    return typeId();
  }

  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }

  /**
   * @param flightLevel the _flightLevel to set
   */
  public void setFlightLevel(final FlightLevel flightLevel)
  {
    _flightLevel = flightLevel;
  }

  /**
   * @return the _flightLevel
   */
  public FlightLevel getFlightLevel()
  {
    return _flightLevel;
  }

  /**
   * @param segmentSequenceNumber the _segmentSequenceNumber to set
   */
  public void setSegmentSequenceNumber(final int segmentSequenceNumber)
  {
    this._segmentSequenceNumber = segmentSequenceNumber;
    // Clearing the flag is what makes the value readable; without it the getter would keep
    // throwing after a set.
    _segmentSequenceNumberNull = false;
  }

  /**
   * @return the _segmentSequenceNumber
   */
  public int getSegmentSequenceNumber()
  {
    // On a fresh object, or after setSegmentSequenceNumberNull, this throws instead of returning
    // the leftover int.
    if(_segmentSequenceNumberNull)
    {
      throw new UndefinedPrimitiveFieldException("segmentSequenceNumber");
    }

    return _segmentSequenceNumber;
  }

  public void setSegmentSequenceNumberNull()
  {
    // Only the flag changes; the old int stays in the field but is hidden by the getter, and
    // deepCopy carries it over with the flag.
    _segmentSequenceNumberNull = true;
    
  }
  
  public boolean isSegmentSequenceNumberNull()
  {
    return _segmentSequenceNumberNull;
  }

  /**
   * @param relativeDistance the _relativeDistance to set
   */
  public void setRelativeDistance(final int relativeDistance)
  {
    this._relativeDistance = relativeDistance;
    _relativeDistanceNull = false;
  }

  /**
   * @return the _relativeDistance
   */
  public int getRelativeDistance()
  {
    // Same rule as the sequence number: an undefined distance throws rather than returning 0.
    if(_relativeDistanceNull)
    {
      throw new UndefinedPrimitiveFieldException("relativeDistance");
    }

    return _relativeDistance;
  }

  public void setRelativeDistanceNull()
  {
    _relativeDistanceNull = true;
  }
  
  public boolean isRelativeDistanceNull()
  {
    return _relativeDistanceNull;
  }

  /**
   * Both flags start true, so a new object, including one from Engine.create, has both ints
   * undefined.
   */
  private boolean _segmentSequenceNumberNull = true;
  private boolean _relativeDistanceNull = true;

  @Override
  public int hashCode()
  {
    // The hash is the constant 0 whatever the attributes hold, which keeps it consistent with
    // equals because equal objects always share it.
    int code = 0;

    return code;
  }

  @Override
  public final boolean equals(Object o)
  {
    // Any ComplexModelObject is accepted here, but deepEquals returns false unless it is this same
    // instance or another RequestedFlightLevel.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }

    return false;
  }

  /**
   * Version 24.0.0 is the default for validate overloads that are not given a version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version)
  {
    // A role-only call is validated under ValidationContext.DEFAULT in the IEM exchange model.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }
  
  @Override
  public ClassTypeValidationError validate(final ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }
  
  @Override
  public final ClassTypeDelta delta(final ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public RequestedFlightLevel copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    // Identity short-cuts the comparison; otherwise the && chain stops at the first attribute that
    // differs. The int attributes pass both value and null flag, so the engine sees whether each
    // side is undefined.
    boolean equals = (this == o);
    if (!equals && (o instanceof RequestedFlightLevel))
    {
      final RequestedFlightLevel that = (RequestedFlightLevel) o;
      equals = ((Engine.instance._flightLevel.deepEquals(_flightLevel, that._flightLevel, context)) &&
          (Engine.instance._segmentSequenceNumber.deepEquals(_segmentSequenceNumber, _segmentSequenceNumberNull, that._segmentSequenceNumber, that._segmentSequenceNumberNull, context)) &&
          (Engine.instance._relativeDistance.deepEquals(_relativeDistance, _relativeDistanceNull, that._relativeDistance, that._relativeDistanceNull, context)));
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Marking the object visited before validateClass runs means a re-entrant visit of the same
    // object within one context takes the cached branch instead of looping.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;

    // isSupportedBy always returns true here, so this branch does not produce an error; attribute
    // errors are still collected.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // No element-level or keyed validation errors are produced for this class, so both extra
    // arguments are null.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {
    // The list starts as null, and each attribute's result is folded in through
    // AttributeEngine.add in declaration order.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._flightLevel.validate(_flightLevel, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._segmentSequenceNumber.validate(_segmentSequenceNumber, _segmentSequenceNumberNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._relativeDistance.validate(_relativeDistance, _relativeDistanceNull, context, version));

    return errors;
  }

  @Override
  public RequestedFlightLevel deepCopy(final CopyContext context)
  {
    // The new object starts with both flags true; deepCopyAttributes then overwrites values and
    // flags together.
    final RequestedFlightLevel copy = new RequestedFlightLevel();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final RequestedFlightLevel copy, final CopyContext context)
  {
    // Only the flight level goes through its engine's deepCopy; the ints are copied by value
    // together with their flags, so an undefined attribute stays undefined in the copy.
    copy._flightLevel = (FlightLevel) Engine.instance._flightLevel.deepCopy(_flightLevel, context);
    copy._segmentSequenceNumber = _segmentSequenceNumber;
    copy._segmentSequenceNumberNull = _segmentSequenceNumberNull;
    copy._relativeDistance = _relativeDistance;
    copy._relativeDistanceNull = _relativeDistanceNull;
  }

  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Pairing this object with the other one means the same two objects met again in one context
    // reuse the stored delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      // add the current identityPair to the context which avoids cyclic repetition
      context.setVisited(identityPair);

      // Comparing against null gives a delta whose null part reads left false, right true, and no
      // attribute comparison is done.
      if (o == null)
      {
        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else
      {
        // When the type ids differ, only the type id delta is reported; the cast below depends on
        // the ids matching.
        if (!typeId().equals(o.typeId()))
        {
          delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
        else
        {
          final List<AttributeDelta> attributeDeltaList = deltaAttributes((RequestedFlightLevel) o, context);

          // A null list means no attribute reported a difference, so the method returns null for
          // equal objects.
          if (attributeDeltaList != null)
          {
            delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }

        }
      }

      // if delta is not null then replace the current identityPair and delta in the the context
      if (delta != null)
      {
        // Only a non-null delta is stored, so a pair with no differences leaves no details in the
        // context.
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final RequestedFlightLevel that, final DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // With no policy for TYPE_ID every attribute is compared with its default algorithm; with a
    // policy only the attributes it lists are compared, each with the algorithm it names.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._flightLevel.delta(_flightLevel, that._flightLevel, context));
      // Undefined ints are passed as null, so a defined value facing an undefined one shows up as
      // a difference; for example a sequence number of 3 against an undefined one is compared as
      // delta(3, null).
      deltas = AttributeEngine.add(deltas, Engine.instance._segmentSequenceNumber.delta(_segmentSequenceNumberNull ? null : Integer.valueOf(_segmentSequenceNumber), that._segmentSequenceNumberNull ? null : Integer.valueOf(that._segmentSequenceNumber), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._relativeDistance.delta(_relativeDistanceNull ? null : Integer.valueOf(_relativeDistance), that._relativeDistanceNull ? null : Integer.valueOf(that._relativeDistance), context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.flightLevel))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevel);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightLevel.delta(_flightLevel, that._flightLevel, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.segmentSequenceNumber))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.segmentSequenceNumber);
        deltas = AttributeEngine.add(deltas, Engine.instance._segmentSequenceNumber.delta(_segmentSequenceNumberNull ? null : Integer.valueOf(_segmentSequenceNumber), that._segmentSequenceNumberNull ? null : Integer.valueOf(that._segmentSequenceNumber), algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.relativeDistance))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.relativeDistance);
        deltas = AttributeEngine.add(deltas, Engine.instance._relativeDistance.delta(_relativeDistanceNull ? null : Integer.valueOf(_relativeDistance), that._relativeDistanceNull ? null : Integer.valueOf(that._relativeDistance), algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * Class engine micro-schema for RequestedFlightLevel objects.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Instance of the engine for convenience.
     */
    public static final Engine instance = new Engine(RequestedFlightLevel.class, false, false);
    
    /**
     * These three are assigned in initialise and are shared by every RequestedFlightLevel through
     * Engine.instance.
     */
    public AttributeEngine<Attributes> _flightLevel;
    public AttributeEngine<Attributes> _segmentSequenceNumber;
    public AttributeEngine<Attributes> _relativeDistance;

    /**
     * Constructs a new engine for a RequestedFlightLevel object that uses the RequestedFlightLevel class.
     *
     * @param type       the RequestedFlightLevel class
     * @param isAbstract whether the class is abstract
     * @param isFinal    whether the class is final
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast lets the wildcard type reach the ClassEngine constructor.
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
      // A single empty set is shared by all three attribute engines.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      
      // The flight level is handled by a class-type engine wrapping FlightLevel's own engine, so
      // its copy, compare and validation follow FlightLevel's rules.
      TypeEngine defaultEngine = new ClassTypeEngine(FlightLevel.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Both maps are empty, so this attribute has no per-context engine or presence overrides.
      _flightLevel = new AttributeEngine(Attributes.flightLevel, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
 
      defaultEngine = new IntTypeEngine(null, null, false, false);
      // New maps are created for each attribute so no two attribute engines share the same map
      // instance.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _segmentSequenceNumber = new AttributeEngine(Attributes.segmentSequenceNumber, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 
      
      defaultEngine = new IntTypeEngine(null, null, false, false);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _relativeDistance = new AttributeEngine(Attributes.relativeDistance, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public RequestedFlightLevel create()
    {
      // The created object has a null flight level and both int attributes undefined.
      return new RequestedFlightLevel();
    }
  }
}
