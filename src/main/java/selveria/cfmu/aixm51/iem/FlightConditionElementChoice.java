/*
 * Holds a model object with thirteen attributes, six of them identifier strings and seven nested
 * model objects. It implements deep equality, deep copying, validation against a version, and
 * difference (delta) computation over those attributes. Each operation walks the attributes in the
 * same fixed order and hands every value to the matching AttributeEngine held by the single static
 * Engine.instance, which builds one engine per attribute in its initialise method. Validation and
 * delta calls thread a context through nested objects, marking each object or object pair as
 * visited before descending and storing the result afterwards. The overloads without a context
 * build a fresh IEM context, and the validation ones also use the fixed class version.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.UuidEngine;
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
 * The "unchecked" suppression covers the raw HashMap and AttributeEngine constructions and the raw
 * Class cast in the nested Engine.
 */
@SuppressWarnings({"serial", "unchecked"})
public final class FlightConditionElementChoice implements ModelClass
{
  private static final long serialVersionUID = 1L;
  // Returned by typeId(). delta() compares it with the other object's typeId() to decide whether
  // the attributes can be compared, and deltaAttributes uses it as the key for the per-type delta
  // policy in the context.
  public static final String TYPE_ID = "aixm51_FlightConditionElementChoice";
  // Identifier of the type of this class.
  
  public String typeId()
  { return TYPE_ID; }
  
  // The object itself serves as its delta identifier; no attribute value is extracted as a key.
  public Object deltaId()
  { return this; }
  
  // The invoking class is ignored, so every caller gets the same TYPE_ID.
  public String typeId(Class<?> invokerClass)
  { return typeId(); }
  
//--------------------------------------------------------------------------------------------
  // Infrastructure
  // **************
//--------------------------------------------------------------------------------------------
  
  private String _airportHeliportCondition;
  // Reference to an airport/heliport condition.
  
  public void setAirportHeliportCondition(String airportHeliportCondition)
  { _airportHeliportCondition = airportHeliportCondition; }
  
  // Returns the stored identifier string unchanged; it is null until a value is set.
  public String getAirportHeliportCondition()
  { return _airportHeliportCondition; }
  // Like the other String attributes, this one is validated, compared, copied and diffed through a
  // TypedefTypeEngine over UuidEngine.instance, which Engine.initialise sets up.
  private String _airportHeliportSetCondition;
  // Reference to a group of airport/heliport conditions.
  
  public void setAirportHeliportSetCondition(String airportHeliportSetCondition)
  { _airportHeliportSetCondition = airportHeliportSetCondition; }
  
  public String getAirportHeliportSetCondition()
  { return _airportHeliportSetCondition; }
  private String _airspaceCondition;
  // Reference to an airspace condition.
  
  public void setAirspaceCondition(String airspaceCondition)
  { _airspaceCondition = airspaceCondition; }
  
  public String getAirspaceCondition()
  { return _airspaceCondition; }
  // Nested object. Its equality, copy, validation and delta go through a ClassTypeEngine wrapping
  // SignificantPoint.Engine.instance, so the work is handed to that class's engine together with
  // the current context.
  private SignificantPoint _significantPointCondition;
  // Significant point condition.
  
  public void setSignificantPointCondition(SignificantPoint significantPointCondition)
  { _significantPointCondition = significantPointCondition; }
  
  // Returns the live nested object, not a copy, so changes made through it also change this
  // object; use copy() to get an independent tree.
  public SignificantPoint getSignificantPointCondition()
  { return _significantPointCondition; }
  private String _standardInstrumentDepartureCondition;
  // Reference to a standard instrument departure (SID) condition.
  
  public void setStandardInstrumentDepartureCondition(String standardInstrumentDepartureCondition)
  { _standardInstrumentDepartureCondition = standardInstrumentDepartureCondition; }
  
  public String getStandardInstrumentDepartureCondition()
  { return _standardInstrumentDepartureCondition; }
  private String _standardInstrumentArrivalCondition;
  // Reference to a standard instrument arrival (STAR) condition.
  
  public void setStandardInstrumentArrivalCondition(String standardInstrumentArrivalCondition)
  { _standardInstrumentArrivalCondition = standardInstrumentArrivalCondition; }
  
  public String getStandardInstrumentArrivalCondition()
  { return _standardInstrumentArrivalCondition; }
  private DirectFlight _directFlightCondition;
  // Direct flight condition.
  
  public void setDirectFlightCondition(DirectFlight directFlightCondition)
  { _directFlightCondition = directFlightCondition; }
  
  // Returns the stored DirectFlight reference itself; the setter above likewise stores the given
  // reference as is, without copying.
  public DirectFlight getDirectFlightCondition()
  { return _directFlightCondition; }
  private AircraftCharacteristic _aircraft;
  // Aircraft characteristics.
  
  public void setAircraft(AircraftCharacteristic aircraft)
  { _aircraft = aircraft; }
  
  // Returns the stored AircraftCharacteristic reference itself, so it can be shared with whatever
  // object the setter was given.
  public AircraftCharacteristic getAircraft()
  { return _aircraft; }
  private FlightCharacteristic _flight;
  // Flight characteristics.
  
  public void setFlight(FlightCharacteristic flight)
  { _flight = flight; }
  
  public FlightCharacteristic getFlight()
  { return _flight; }
  private AirspaceBorderCrossingObject _borderCrossingObjectCondition;
  // Airspace border crossing condition.
  
  public void setBorderCrossingObjectCondition(AirspaceBorderCrossingObject borderCrossingObjectCondition)
  { _borderCrossingObjectCondition = borderCrossingObjectCondition; }
  
  public AirspaceBorderCrossingObject getBorderCrossingObjectCondition()
  { return _borderCrossingObjectCondition; }
  private RoutePortion _routePortionCondition;
  // Route portion condition.
  
  public void setRoutePortionCondition(RoutePortion routePortionCondition)
  { _routePortionCondition = routePortionCondition; }
  
  public RoutePortion getRoutePortionCondition()
  { return _routePortionCondition; }
  // Handled like the other identifier strings, through a TypedefTypeEngine over
  // UuidEngine.instance.
  private String _organisationAuthority;
  // Reference to an organisation/authority.
  
  public void setOrganisationAuthority(String organisationAuthority)
  { _organisationAuthority = organisationAuthority; }
  
  public String getOrganisationAuthority()
  { return _organisationAuthority; }
  // The operand is a nested FlightConditionCombination. Where nested objects lead back to an
  // object already on the path, the visited marks kept by the validate and delta contexts stop it
  // from being processed a second time.
  private FlightConditionCombination _operand;
  // Flight condition combination used as operand.
  
  public void setOperand(FlightConditionCombination operand)
  { _operand = operand; }
  
  public FlightConditionCombination getOperand()
  { return _operand; }
//--------------------------------------------------------------------------------------------
  // Equality
  // ********
//--------------------------------------------------------------------------------------------

  @Override
  public int hashCode() 
  {
    // Every instance hashes to 0. This keeps hashCode consistent with the attribute-by-attribute
    // equals below: equal objects always share a code, so hash-based collections rely on equals to
    // tell instances apart.
    int code = 0;
    return code;
  }

  @Override
  final public boolean equals(Object object) 
  {
    // Only ComplexModelObject arguments can compare equal. Anything else, including null, yields
    // false without calling deepEquals.
    if (object instanceof ComplexModelObject)
    {
      // A fresh IEM EqualsContext is built for each call, so no comparison state carries over
      // between equals invocations.
      return deepEquals((ComplexModelObject)object, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

//--------------------------------------------------------------------------------------------
  // Local root version identifier
  // *****************************
//--------------------------------------------------------------------------------------------
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
 //--------------------------------------------------------------------------------------------
  // Validation
  // **********
//--------------------------------------------------------------------------------------------
  
  @Override
  final public ClassTypeValidationError validate(String role)
  {
    // Delegates with CURRENT_VERSION, built from {24, 0, 0}, so callers that give no version are
    // checked against that one.
    return validate(role, CURRENT_VERSION);
  }

  @Override
  final public ClassTypeValidationError validate(String role, NMVersion version)
  {
    // Builds a new IEM context with ValidationContext.DEFAULT and the given role, then runs the
    // context-based validation, so visited tracking starts from a new context on each call.
    return validate(new ValidateContext(ExchangeModelType.IEM,
      ValidationContext.DEFAULT,
      role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    // Same fixed class version as the role-based overload, but keeps the caller's context and its
    // visited marks.
    return validate(context, CURRENT_VERSION);
  }

//--------------------------------------------------------------------------------------------
  // Delta implementation
  // ********************
//--------------------------------------------------------------------------------------------
  
  final public ClassTypeDelta delta(ModelObject object)
  { return delta(object, new DeltaContext(ExchangeModelType.IEM)); }

//--------------------------------------------------------------------------------------------
  // Copy implementation
  // *******************
//--------------------------------------------------------------------------------------------
  
  public FlightConditionElementChoice copy()
  { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

  
//--------------------------------------------------------------------------------------------
  // Public interfaces - Goodies !
  // ********************
//--------------------------------------------------------------------------------------------

  public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
  {
    // Reference equality short-circuits: comparing an object with itself is true without touching
    // any attribute.
    boolean result = this == obj;
  
    // Moving on to the attributes...
    if (! result && obj instanceof FlightConditionElementChoice)
    {
      FlightConditionElementChoice other = (FlightConditionElementChoice)obj;
      // All thirteen attributes must match, each judged by its own attribute engine with the
      // shared context. The && chain stops at the first mismatch, so later attributes are not
      // compared. An argument of another class leaves result false.
      result = 
        ((FlightConditionElementChoice.Engine)Engine.instance)._airportHeliportCondition.deepEquals(_airportHeliportCondition,
          other._airportHeliportCondition, context)
        && ((FlightConditionElementChoice.Engine)Engine.instance)._airportHeliportSetCondition.deepEquals(_airportHeliportSetCondition,
          other._airportHeliportSetCondition, context)
        && ((FlightConditionElementChoice.Engine)Engine.instance)._airspaceCondition.deepEquals(_airspaceCondition,
          other._airspaceCondition, context)
        && ((FlightConditionElementChoice.Engine)Engine.instance)._significantPointCondition.deepEquals(_significantPointCondition,
          other._significantPointCondition, context)
        && ((FlightConditionElementChoice.Engine)Engine.instance)._standardInstrumentDepartureCondition.deepEquals(_standardInstrumentDepartureCondition,
          other._standardInstrumentDepartureCondition, context)
        && ((FlightConditionElementChoice.Engine)Engine.instance)._standardInstrumentArrivalCondition.deepEquals(_standardInstrumentArrivalCondition,
          other._standardInstrumentArrivalCondition, context)
        && ((FlightConditionElementChoice.Engine)Engine.instance)._directFlightCondition.deepEquals(_directFlightCondition,
          other._directFlightCondition, context)
        && ((FlightConditionElementChoice.Engine)Engine.instance)._aircraft.deepEquals(_aircraft,
          other._aircraft, context)
        && ((FlightConditionElementChoice.Engine)Engine.instance)._flight.deepEquals(_flight,
          other._flight, context)
        && ((FlightConditionElementChoice.Engine)Engine.instance)._borderCrossingObjectCondition.deepEquals(_borderCrossingObjectCondition,
          other._borderCrossingObjectCondition, context)
        && ((FlightConditionElementChoice.Engine)Engine.instance)._routePortionCondition.deepEquals(_routePortionCondition,
          other._routePortionCondition, context)
        && ((FlightConditionElementChoice.Engine)Engine.instance)._organisationAuthority.deepEquals(_organisationAuthority,
          other._organisationAuthority, context)
        && ((FlightConditionElementChoice.Engine)Engine.instance)._operand.deepEquals(_operand,
          other._operand, context)
      ;
    }
    return result;
  }

//--------------------------------------------------------------------------------------------
  // Validation internals
  // ********************
//--------------------------------------------------------------------------------------------

  
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    // The result is memoised through the context. The first call marks this object as visited,
    // validates it and stores the outcome; later calls on the same object in the same context
    // return the stored result instead.
    ClassTypeValidationError result = null;
    if (context.wasVisited(this))
    {
      // Reached both on repeat visits and when a nested attribute leads back here while this
      // object's own validation is still running, before its details have been stored.
      result = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking this object before validating means a nested path that returns to it takes the
      // visited branch instead of recursing again.
      context.setVisited(this);
      result = validateClass(context, version);
      // The result is stored even when it is null, so any later visit returns the same answer
      // without revalidating.
      context.setVisitedDetails(this, result);
    }
    return result;
  }

  // Combines a class-level error, created only when isSupportedBy rejects the version, with the
  // list of attribute errors, and lets ClassTypeEngine.add assemble the returned error from them.
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // isSupportedBy below accepts any version, so whether this branch runs depends solely on that
    // method.
    if (! isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      // Records the rejected version, as formatted by format(3), on the class-level error.
      error.setUnsupportedVersion(version.format(3));
    }
    // Attributes are validated even when the class-level check failed, so both kinds of error can
    // appear in one result.
    List<AttributeValidationError> attributes = validateAttributes(context, version);
    // This class passes no element names and no element errors to ClassTypeEngine.add.
    String[] emElements = null;
    Map<String, List<ValidationError>> emElementErrors = null;
    return ClassTypeEngine.add(typeId(), error, attributes, emElements, emElementErrors);
  }

  // Validates the attributes in declaration order and folds each result into one list through
  // AttributeEngine.add. The list starts as null, and only AttributeEngine.add can replace it with
  // a list.
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> result = null;
    result = AttributeEngine.add(result, 
      ((FlightConditionElementChoice.Engine)Engine.instance)._airportHeliportCondition.validate(_airportHeliportCondition, context, version)
    );
    result = AttributeEngine.add(result, 
      ((FlightConditionElementChoice.Engine)Engine.instance)._airportHeliportSetCondition.validate(_airportHeliportSetCondition, context, version)
    );
    result = AttributeEngine.add(result, 
      ((FlightConditionElementChoice.Engine)Engine.instance)._airspaceCondition.validate(_airspaceCondition, context, version)
    );
    result = AttributeEngine.add(result, 
      ((FlightConditionElementChoice.Engine)Engine.instance)._significantPointCondition.validate(_significantPointCondition, context, version)
    );
    result = AttributeEngine.add(result, 
      ((FlightConditionElementChoice.Engine)Engine.instance)._standardInstrumentDepartureCondition.validate(_standardInstrumentDepartureCondition, context, version)
    );
    result = AttributeEngine.add(result, 
      ((FlightConditionElementChoice.Engine)Engine.instance)._standardInstrumentArrivalCondition.validate(_standardInstrumentArrivalCondition, context, version)
    );
    result = AttributeEngine.add(result, 
      ((FlightConditionElementChoice.Engine)Engine.instance)._directFlightCondition.validate(_directFlightCondition, context, version)
    );
    result = AttributeEngine.add(result, 
      ((FlightConditionElementChoice.Engine)Engine.instance)._aircraft.validate(_aircraft, context, version)
    );
    result = AttributeEngine.add(result, 
      ((FlightConditionElementChoice.Engine)Engine.instance)._flight.validate(_flight, context, version)
    );
    result = AttributeEngine.add(result, 
      ((FlightConditionElementChoice.Engine)Engine.instance)._borderCrossingObjectCondition.validate(_borderCrossingObjectCondition, context, version)
    );
    result = AttributeEngine.add(result, 
      ((FlightConditionElementChoice.Engine)Engine.instance)._routePortionCondition.validate(_routePortionCondition, context, version)
    );
    result = AttributeEngine.add(result, 
      ((FlightConditionElementChoice.Engine)Engine.instance)._organisationAuthority.validate(_organisationAuthority, context, version)
    );
    result = AttributeEngine.add(result, 
      ((FlightConditionElementChoice.Engine)Engine.instance)._operand.validate(_operand, context, version)
    );
    return result;
  }

//--------------------------------------------------------------------------------------------
  // Copy internals
  // ********************
//--------------------------------------------------------------------------------------------

  public FlightConditionElementChoice deepCopy(CopyContext context)
  { 
    // Copies into a fresh instance built with the no-argument constructor. Each attribute engine
    // decides how its value is copied, with the same context passed along to nested objects.
    FlightConditionElementChoice result = new FlightConditionElementChoice();
    deepCopyAttributes(result, context);
    return result;      
  }
  
  // Overwrites every attribute of dest from this object's values. Each engine result is cast back
  // to the field's declared type, so a result of any other type would throw ClassCastException
  // here.
  protected void deepCopyAttributes(FlightConditionElementChoice dest, CopyContext context)
  { 
    dest._airportHeliportCondition = (String)((Engine)Engine.instance)._airportHeliportCondition.deepCopy(_airportHeliportCondition, context);
    dest._airportHeliportSetCondition = (String)((Engine)Engine.instance)._airportHeliportSetCondition.deepCopy(_airportHeliportSetCondition, context);
    dest._airspaceCondition = (String)((Engine)Engine.instance)._airspaceCondition.deepCopy(_airspaceCondition, context);
    // Nested objects are passed through their own engines with the same context rather than
    // assigned directly from this object's field.
    dest._significantPointCondition = (SignificantPoint)((Engine)Engine.instance)._significantPointCondition.deepCopy(_significantPointCondition, context);
    dest._standardInstrumentDepartureCondition = (String)((Engine)Engine.instance)._standardInstrumentDepartureCondition.deepCopy(_standardInstrumentDepartureCondition, context);
    dest._standardInstrumentArrivalCondition = (String)((Engine)Engine.instance)._standardInstrumentArrivalCondition.deepCopy(_standardInstrumentArrivalCondition, context);
    dest._directFlightCondition = (DirectFlight)((Engine)Engine.instance)._directFlightCondition.deepCopy(_directFlightCondition, context);
    dest._aircraft = (AircraftCharacteristic)((Engine)Engine.instance)._aircraft.deepCopy(_aircraft, context);
    dest._flight = (FlightCharacteristic)((Engine)Engine.instance)._flight.deepCopy(_flight, context);
    dest._borderCrossingObjectCondition = (AirspaceBorderCrossingObject)((Engine)Engine.instance)._borderCrossingObjectCondition.deepCopy(_borderCrossingObjectCondition, context);
    dest._routePortionCondition = (RoutePortion)((Engine)Engine.instance)._routePortionCondition.deepCopy(_routePortionCondition, context);
    dest._organisationAuthority = (String)((Engine)Engine.instance)._organisationAuthority.deepCopy(_organisationAuthority, context);
    dest._operand = (FlightConditionCombination)((Engine)Engine.instance)._operand.deepCopy(_operand, context);
  }
//--------------------------------------------------------------------------------------------
  // Delta internals
  // ********************
//--------------------------------------------------------------------------------------------

  public ClassTypeDelta delta(ModelObject object, DeltaContext context)
  {
    // Returns null when no difference is found. Otherwise it returns a ClassTypeDelta that
    // records, in order of precedence, a change to null, a change of type, or the per-attribute
    // changes.
    ClassTypeDelta result = null;
    // The visited key is the pair of this object and the other object, so the same left object
    // compared against two different right objects is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);
    
    // A pair already seen in this context returns its stored delta instead of being compared
    // again.
    if (context.wasVisited(identityPair))
    {
      result = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked before any comparison, so a cyclic path that reaches the same pair
      // again stops at the visited branch.
      context.setVisited(identityPair);
      if (object == null)
      {
        // Handling the case of new element.
        result = new ClassTypeDelta();
        // Example: comparing this object with null gives a delta whose null flag goes from FALSE
        // on the left to TRUE on the right, and no attribute deltas are computed.
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        result.setNullDelta(nullDelta);
      }
      else if (! typeId().equals(object.typeId()))
      {
        // Handling the case of a different type.
        result = new ClassTypeDelta();
        // Example: comparing with an object whose typeId() differs gives a typeId delta from this
        // TYPE_ID on the left to the other object's id on the right. Attributes are not compared
        // in this case.
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(object.typeId());
        result.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The type ids match, so the other object is cast to this class, and the per-attribute
        // deltas decide whether any difference exists.
        List<AttributeDelta> attributeDeltas = deltaAttributes((FlightConditionElementChoice)object, context);
        // A null list means no attribute added an entry. result then stays null and the method
        // reports no difference.
        if (attributeDeltas != null)
        {
          result = new ClassTypeDelta();
          
          // Setting the type with the current type.
          result.setTypeId(typeId());
          // The list is copied into an array of exactly its size for the delta object.
          AttributeDelta[] array = new AttributeDelta[attributeDeltas.size()];
          attributeDeltas.toArray(array);
          result.setAttributeDeltas(array);
        }
      }
      if (result != null)
      {
        // Note that deltas are not null only where differences have been encountered.
        context.setVisitedDetails(identityPair, result);
      }
    }
    return result;
  }

  // Gathers per-attribute deltas between this object and other. With no policy registered for
  // TYPE_ID, every attribute is compared with its engine's default delta. With a policy, only the
  // attributes the policy contains are compared, each with the TypeDeltaAlgorithm the policy gives
  // for it. Example: a policy listing only aircraft and flight yields at most two entries, and
  // differences in the other eleven attributes are ignored.
  protected List<AttributeDelta> deltaAttributes(FlightConditionElementChoice other, DeltaContext context)
  {
    List<AttributeDelta> result = null;
    // The policy is looked up by this class's type id, so policies set in the context for other
    // types do not affect this class.
    ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
    if (policy == null)
    { 
      // Default path: all thirteen attributes are compared in declaration order, each delta folded
      // by AttributeEngine.add into the list that starts as null.
      result = AttributeEngine.add(result, 
        ((FlightConditionElementChoice.Engine)Engine.instance)._airportHeliportCondition.delta(_airportHeliportCondition, other._airportHeliportCondition, context)
      );
      result = AttributeEngine.add(result, 
        ((FlightConditionElementChoice.Engine)Engine.instance)._airportHeliportSetCondition.delta(_airportHeliportSetCondition, other._airportHeliportSetCondition, context)
      );
      result = AttributeEngine.add(result, 
        ((FlightConditionElementChoice.Engine)Engine.instance)._airspaceCondition.delta(_airspaceCondition, other._airspaceCondition, context)
      );
      result = AttributeEngine.add(result, 
        ((FlightConditionElementChoice.Engine)Engine.instance)._significantPointCondition.delta(_significantPointCondition, other._significantPointCondition, context)
      );
      result = AttributeEngine.add(result, 
        ((FlightConditionElementChoice.Engine)Engine.instance)._standardInstrumentDepartureCondition.delta(_standardInstrumentDepartureCondition, other._standardInstrumentDepartureCondition, context)
      );
      result = AttributeEngine.add(result, 
        ((FlightConditionElementChoice.Engine)Engine.instance)._standardInstrumentArrivalCondition.delta(_standardInstrumentArrivalCondition, other._standardInstrumentArrivalCondition, context)
      );
      result = AttributeEngine.add(result, 
        ((FlightConditionElementChoice.Engine)Engine.instance)._directFlightCondition.delta(_directFlightCondition, other._directFlightCondition, context)
      );
      result = AttributeEngine.add(result, 
        ((FlightConditionElementChoice.Engine)Engine.instance)._aircraft.delta(_aircraft, other._aircraft, context)
      );
      result = AttributeEngine.add(result, 
        ((FlightConditionElementChoice.Engine)Engine.instance)._flight.delta(_flight, other._flight, context)
      );
      result = AttributeEngine.add(result, 
        ((FlightConditionElementChoice.Engine)Engine.instance)._borderCrossingObjectCondition.delta(_borderCrossingObjectCondition, other._borderCrossingObjectCondition, context)
      );
      result = AttributeEngine.add(result, 
        ((FlightConditionElementChoice.Engine)Engine.instance)._routePortionCondition.delta(_routePortionCondition, other._routePortionCondition, context)
      );
      result = AttributeEngine.add(result, 
        ((FlightConditionElementChoice.Engine)Engine.instance)._organisationAuthority.delta(_organisationAuthority, other._organisationAuthority, context)
      );
      result = AttributeEngine.add(result, 
        ((FlightConditionElementChoice.Engine)Engine.instance)._operand.delta(_operand, other._operand, context)
      );
    }
    else
    {
      // Reassigned from the policy for each listed attribute before it is used.
      TypeDeltaAlgorithm algorithm;
      // Attributes the policy does not contain are skipped entirely rather than compared with a
      // default algorithm.
      if (policy.containsAttribute(Attributes.airportHeliportCondition))
      {
        algorithm = policy.getTypeDeltaAlgorithm(Attributes.airportHeliportCondition);
        result = AttributeEngine.add(result, 
          ((FlightConditionElementChoice.Engine)Engine.instance)._airportHeliportCondition.delta(_airportHeliportCondition, other._airportHeliportCondition, algorithm, context)
        );
      }
      if (policy.containsAttribute(Attributes.airportHeliportSetCondition))
      {
        algorithm = policy.getTypeDeltaAlgorithm(Attributes.airportHeliportSetCondition);
        result = AttributeEngine.add(result, 
          ((FlightConditionElementChoice.Engine)Engine.instance)._airportHeliportSetCondition.delta(_airportHeliportSetCondition, other._airportHeliportSetCondition, algorithm, context)
        );
      }
      if (policy.containsAttribute(Attributes.airspaceCondition))
      {
        algorithm = policy.getTypeDeltaAlgorithm(Attributes.airspaceCondition);
        result = AttributeEngine.add(result, 
          ((FlightConditionElementChoice.Engine)Engine.instance)._airspaceCondition.delta(_airspaceCondition, other._airspaceCondition, algorithm, context)
        );
      }
      if (policy.containsAttribute(Attributes.significantPointCondition))
      {
        algorithm = policy.getTypeDeltaAlgorithm(Attributes.significantPointCondition);
        result = AttributeEngine.add(result, 
          ((FlightConditionElementChoice.Engine)Engine.instance)._significantPointCondition.delta(_significantPointCondition, other._significantPointCondition, algorithm, context)
        );
      }
      if (policy.containsAttribute(Attributes.standardInstrumentDepartureCondition))
      {
        algorithm = policy.getTypeDeltaAlgorithm(Attributes.standardInstrumentDepartureCondition);
        result = AttributeEngine.add(result, 
          ((FlightConditionElementChoice.Engine)Engine.instance)._standardInstrumentDepartureCondition.delta(_standardInstrumentDepartureCondition, other._standardInstrumentDepartureCondition, algorithm, context)
        );
      }
      if (policy.containsAttribute(Attributes.standardInstrumentArrivalCondition))
      {
        algorithm = policy.getTypeDeltaAlgorithm(Attributes.standardInstrumentArrivalCondition);
        result = AttributeEngine.add(result, 
          ((FlightConditionElementChoice.Engine)Engine.instance)._standardInstrumentArrivalCondition.delta(_standardInstrumentArrivalCondition, other._standardInstrumentArrivalCondition, algorithm, context)
        );
      }
      if (policy.containsAttribute(Attributes.directFlightCondition))
      {
        algorithm = policy.getTypeDeltaAlgorithm(Attributes.directFlightCondition);
        result = AttributeEngine.add(result, 
          ((FlightConditionElementChoice.Engine)Engine.instance)._directFlightCondition.delta(_directFlightCondition, other._directFlightCondition, algorithm, context)
        );
      }
      if (policy.containsAttribute(Attributes.aircraft))
      {
        algorithm = policy.getTypeDeltaAlgorithm(Attributes.aircraft);
        result = AttributeEngine.add(result, 
          ((FlightConditionElementChoice.Engine)Engine.instance)._aircraft.delta(_aircraft, other._aircraft, algorithm, context)
        );
      }
      if (policy.containsAttribute(Attributes.flight))
      {
        algorithm = policy.getTypeDeltaAlgorithm(Attributes.flight);
        result = AttributeEngine.add(result, 
          ((FlightConditionElementChoice.Engine)Engine.instance)._flight.delta(_flight, other._flight, algorithm, context)
        );
      }
      if (policy.containsAttribute(Attributes.borderCrossingObjectCondition))
      {
        algorithm = policy.getTypeDeltaAlgorithm(Attributes.borderCrossingObjectCondition);
        result = AttributeEngine.add(result, 
          ((FlightConditionElementChoice.Engine)Engine.instance)._borderCrossingObjectCondition.delta(_borderCrossingObjectCondition, other._borderCrossingObjectCondition, algorithm, context)
        );
      }
      if (policy.containsAttribute(Attributes.routePortionCondition))
      {
        algorithm = policy.getTypeDeltaAlgorithm(Attributes.routePortionCondition);
        result = AttributeEngine.add(result, 
          ((FlightConditionElementChoice.Engine)Engine.instance)._routePortionCondition.delta(_routePortionCondition, other._routePortionCondition, algorithm, context)
        );
      }
      if (policy.containsAttribute(Attributes.organisationAuthority))
      {
        algorithm = policy.getTypeDeltaAlgorithm(Attributes.organisationAuthority);
        result = AttributeEngine.add(result, 
          ((FlightConditionElementChoice.Engine)Engine.instance)._organisationAuthority.delta(_organisationAuthority, other._organisationAuthority, algorithm, context)
        );
      }
      if (policy.containsAttribute(Attributes.operand))
      {
        algorithm = policy.getTypeDeltaAlgorithm(Attributes.operand);
        result = AttributeEngine.add(result, 
          ((FlightConditionElementChoice.Engine)Engine.instance)._operand.delta(_operand, other._operand, algorithm, context)
        );
      }
    }
    // Still null when no delta was added, which delta() reads as no difference.
    return result;
  }

//--------------------------------------------------------------------------------------------
  // Attribute internals
  // *******************
//--------------------------------------------------------------------------------------------
  
  public enum Attributes implements Versioned
  {
    /**
     * The constants follow the field order. Each one labels one AttributeEngine in
     * Engine.initialise and is the key for the policy checks in deltaAttributes.
     */
    airportHeliportCondition,
    airportHeliportSetCondition,
    airspaceCondition,
    significantPointCondition,
    standardInstrumentDepartureCondition,
    standardInstrumentArrivalCondition,
    directFlightCondition,
    aircraft,
    flight,
    borderCrossingObjectCondition,
    routePortionCondition,
    organisationAuthority,
    operand;

    /**
     * Reports every attribute as supported by any version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }
  
  // Accepts any version, which decides whether validateClass adds an unsupported-version error for
  // this class.
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }
//--------------------------------------------------------------------------------------------
  // Engine internals
  // ****************
//--------------------------------------------------------------------------------------------

  public static final class Engine extends ClassEngine
  {
    /**
     * The single shared engine, created with isAbstract false and isFinal true. Every instance
     * method of the outer class reaches its attribute engines through this field.
     */
    public static final Engine instance = new Engine(FlightConditionElementChoice.class, false, true);
    /**
     * One engine per attribute, assigned only in initialise(). Each field stays null until then,
     * and every per-attribute operation of the outer class dereferences them, so initialise() must
     * have run first.
     */
    public AttributeEngine<Attributes> _airportHeliportCondition, _airportHeliportSetCondition, _airspaceCondition, _significantPointCondition, _standardInstrumentDepartureCondition, _standardInstrumentArrivalCondition, _directFlightCondition, _aircraft, _flight, _borderCrossingObjectCondition, _routePortionCondition, _organisationAuthority, _operand;

    /**
     * Protected, so outside code uses instance rather than building another engine.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast adapts the wildcard Class<?> to the superclass constructor.
      super((Class)type, isAbstract, isFinal);
    }
    
    /**
     * Runs the superclass setup first, then builds the thirteen attribute engines in declaration
     * order.
     */
    @Override
    protected void initialise()
    {
      super.initialise();
      // One set of affecting contexts is shared by all thirteen attribute engines. The contextual
      // engine and optionality maps, by contrast, are created anew for each attribute, so no two
      // attributes share a map.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine; 
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines; 
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality; 
    // The six identifier attributes use a TypedefTypeEngine over UuidEngine.instance as their
    // default engine.
    defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
      // These maps are passed in empty here, so this attribute starts with no contextual engine
      // and no optionality entry.
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      _airportHeliportCondition = new AttributeEngine(Attributes.airportHeliportCondition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      _airportHeliportSetCondition = new AttributeEngine(Attributes.airportHeliportSetCondition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      _airspaceCondition = new AttributeEngine(Attributes.airspaceCondition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    // Nested attributes use a ClassTypeEngine wrapping the nested class's own Engine.instance, so
    // work on them is delegated to that class's engine.
    defaultEngine = new ClassTypeEngine(SignificantPoint.Engine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      _significantPointCondition = new AttributeEngine(Attributes.significantPointCondition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      _standardInstrumentDepartureCondition = new AttributeEngine(Attributes.standardInstrumentDepartureCondition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      _standardInstrumentArrivalCondition = new AttributeEngine(Attributes.standardInstrumentArrivalCondition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    defaultEngine = new ClassTypeEngine(DirectFlight.Engine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      _directFlightCondition = new AttributeEngine(Attributes.directFlightCondition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    defaultEngine = new ClassTypeEngine(AircraftCharacteristic.Engine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      _aircraft = new AttributeEngine(Attributes.aircraft, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    defaultEngine = new ClassTypeEngine(FlightCharacteristic.Engine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      _flight = new AttributeEngine(Attributes.flight, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    defaultEngine = new ClassTypeEngine(AirspaceBorderCrossingObject.Engine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      _borderCrossingObjectCondition = new AttributeEngine(Attributes.borderCrossingObjectCondition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    defaultEngine = new ClassTypeEngine(RoutePortion.Engine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      _routePortionCondition = new AttributeEngine(Attributes.routePortionCondition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      _organisationAuthority = new AttributeEngine(Attributes.organisationAuthority, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    defaultEngine = new ClassTypeEngine(FlightConditionCombination.Engine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      _operand = new AttributeEngine(Attributes.operand, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Produces a blank instance with every attribute null, the same starting point that deepCopy
     * fills in.
     */
    @Override
    public FlightConditionElementChoice create()
    {
      return new FlightConditionElementChoice();
    }  
  }
}
