/*
 * Models one activation of a route track: an activation period, arrays of east and west
 * flight-level altitudes, a header referring to a track catalogue entry, and an optional int tmi.
 * Equality, copying, validation and delta computation all go field by field through per-attribute
 * engines held by the nested Engine singleton, in field declaration order. Validation and delta
 * record each visited object or object pair in their context, so a shared or cyclic reference is
 * handled once and its cached result reused. Because tmi is a primitive, a separate flag marks it
 * as unset. Entry points without a version use version 24.0.0.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.Period;

import java.util.List;
import java.util.Map;

public class RouteTrackActivation implements selveria.cfmu.common.em.ModelClass
{
private static final long serialVersionUID = 1L;

/** Unique type identifier. */
public static final String TYPE_ID = "_env_rt_RouteTrackActivation";

/** Implementation of type identifier method. */
  public String typeId() { return TYPE_ID; }

  /** Implementation of object identifier method. */
  public Object deltaId() { return this; }

  /** Implementation of type identifier method. */
  public String typeId(Class<?> invokerClass) { return TYPE_ID; }

/**
 * Compared, copied, validated and diffed through the engine built from Period's class engine in
 * Engine.initialise.
 */
private Period _activationPeriod;


  /**
   * Stores the given reference as is, so a null argument leaves the period unset.
   */
  public void setActivationPeriod(Period _activationPeriod) { this._activationPeriod = _activationPeriod; }
  public Period getActivationPeriod() { return _activationPeriod; }
/**
 * Handled by an array engine wrapping Altitude's class engine; the setter keeps the caller's
 * array, so later changes to that array show up here.
 */
private Altitude[] _flightLevelsEast;


  public void setFlightLevelsEast(Altitude[] _flightLevelsEast) { this._flightLevelsEast = _flightLevelsEast; }
  public Altitude[] getFlightLevelsEast() { return _flightLevelsEast; }
private Altitude[] _flightLevelsWest;


  /**
   * Same handling as the east levels, but through its own attribute engine.
   */
  public void setFlightLevelsWest(Altitude[] _flightLevelsWest) { this._flightLevelsWest = _flightLevelsWest; }
  public Altitude[] getFlightLevelsWest() { return _flightLevelsWest; }
/**
 * Diffed, copied and validated through EnvObjectHeader's class engine.
 */
private EnvObjectHeader _otsRouteTrackCatalogueId;


  public void setOtsRouteTrackCatalogueId(EnvObjectHeader _otsRouteTrackCatalogueId) { this._otsRouteTrackCatalogueId = _otsRouteTrackCatalogueId; }
  public EnvObjectHeader getOtsRouteTrackCatalogueId() { return _otsRouteTrackCatalogueId; }
/**
 * Meaningful only while _tmiNull is false; a new object holds 0 here but reports tmi as unset.
 */
private int _tmi;

/**
 * Starts true, so tmi counts as undefined until setTmi runs; every other method passes this flag
 * along with the value.
 */
private boolean _tmiNull = true;

  /**
   * Any value, including 0, clears the flag, so after this call 0 is a defined value and differs
   * from unset.
   */
  public void setTmi(int _tmi) {
    this._tmi = _tmi;
    _tmiNull = false;
    }

  /**
   * Throws UndefinedPrimitiveFieldException naming "tmi" while unset; callers that may meet an
   * unset value should check isTmiNull first.
   */
  public int getTmi() {
    if(_tmiNull)
      throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("tmi");
    return _tmi;
    }

  /**
   * Only raises the flag and keeps the old int. Delta then reads tmi as null, and copy carries
   * both the int and the flag.
   */
  public void setTmiNull() {
    _tmiNull = true;
    }

  public boolean isTmiNull() {
    return _tmiNull;
    }

/** Return a hash code value for this <code>RouteTrackActivation</code>. */
  @Override
  public int hashCode() 
    {
    // Every instance gets 0, which stays consistent with equals, since any two objects it calls
    // equal get the same code.
    int code = 0;

    return code;
    }

  /** Method for determining whether two objects are equal. */
  @Override
  public final boolean equals(Object o) 
    {
    // Any ComplexModelObject goes to deepEquals under a fresh IEM context, which returns false
    // unless it is this same object or a RouteTrackActivation with equal fields; any other
    // argument, null included, gives false.
    if (o instanceof selveria.cfmu.common.em.ComplexModelObject)
      return deepEquals((selveria.cfmu.common.em.ComplexModelObject)o, new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    else 
      return false;
    }
   
  
/** Current NM version. */
  private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});
  

/** Default method for performing validation. */
  @Override
  public final 
  selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role)
  {
    // Delegates with CURRENT_VERSION, so validate(role) matches validate(role, CURRENT_VERSION).
    return validate(role, CURRENT_VERSION);
  }
  
/** Method for performing validation. */
  @Override
  public final 
  selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role, 
                                                                           selveria.cfmu.cua.NMVersion version)
  {
    // Builds a fresh IEM context with the DEFAULT validation context and the given role, so no
    // visited objects carry over from earlier calls.
    return validate(
        new selveria.cfmu.common.em.engine.ValidateContext(
            selveria.cfmu.common.em.engine.ExchangeModelType.IEM, 
            selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
            role),
        version);
  }
  
/** Method for performing validation. */
  @Override
  public 
  selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

/** Method for comparison of this ModelObject instance to another. */
  @Override
  public final 
  selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o)
  {
    // A fresh DeltaContext means no visited pairs or cached deltas from earlier comparisons are
    // reused.
    return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }
  
/** Method for copying of this ModelObject. */
  @Override
  public 
  RouteTrackActivation copy()
  {
    // A fresh CopyContext per call, so each copy() starts its own deep copy.
    return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }
  
  public 
  boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context)
  {
    // Same reference is equal at once without field checks; a null argument fails the instanceof
    // test below and stays false.
    boolean equals = (this == o);
    
    if(!equals && o instanceof RouteTrackActivation)
      {
      // The five fields are joined with &&, so comparison stops at the first mismatch. For tmi,
      // both the value and the flag of each side go to the engine, so an unset tmi can be told
      // apart from a stored 0.
      RouteTrackActivation that = (RouteTrackActivation)o;
      
      // '&&' of all attributes
      equals = 
        Engine.instance._activationPeriod.deepEquals(_activationPeriod, that._activationPeriod, context) &&
        Engine.instance._flightLevelsEast.deepEquals(_flightLevelsEast, that._flightLevelsEast, context) &&
        Engine.instance._flightLevelsWest.deepEquals(_flightLevelsWest, that._flightLevelsWest, context) &&
        Engine.instance._otsRouteTrackCatalogueId.deepEquals(_otsRouteTrackCatalogueId, that._otsRouteTrackCatalogueId, context) &&
        Engine.instance._tmi.deepEquals(_tmi, _tmiNull, that._tmi, that._tmiNull, context);
      } 
    
    return equals;
    }

  /** Overriding - use 'validate()' instead. */
  @Override
  public
  selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context,
                                                                           selveria.cfmu.cua.NMVersion version)
  {
    selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
    
    // An object already validated in this context returns its cached error instead of being
    // validated again.
    if(context.wasVisited(this))
      error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
    else
      {
      // Marked visited before validateClass runs, so a reference cycle that reaches this object
      // again stops at the check above instead of recursing without end.
      context.setVisited(this);
      error = validateClass(context, version);
      // Caches the result, which may be null, for later visits within the same context.
      context.setVisitedDetails(this, error);
      }

    return error;
    }

/** Validates this object, performing appropriate validation for each of its attributes. */
  protected 
  selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context,
                                                                                selveria.cfmu.cua.NMVersion version)
  {
    selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
  	// isSupportedBy returns true for every version here; a subclass may override it. An
  	// unsupported version adds a class-level error holding the version formatted with three parts,
  	// and the attributes are still validated afterwards.
  	if(!isSupportedBy(version))
  	  {
  	  error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
  	  error.setUnsupportedVersion(version.format(3));
  	  }
    
    // Attribute errors are collected whether or not the version check failed.
    java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    
    Map<String, List<ValidationError>> validationErrorsStr = null;
        
    // Merges the type id, the class-level error and the attribute errors into one result; element
    // errors and the error map are passed as null.
    return
      selveria.cfmu.common.em.engine.ClassTypeEngine.add(
          typeId(),                         // typeId
          error,                            // error
          attributeValidationErrorList,     // attributeValidationErrorList
          emElementErrorsStr,               // emElementErrorsStr
          validationErrorsStr);             // validationErrorsStr
    }
  
/** Validates each of this object's attributes. */
  private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> 
  validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context,
                     selveria.cfmu.cua.NMVersion version)
  {
    // Starts null and passes through each AttributeEngine.add call, whose return value is the list
    // used for the next field, so errors keep field declaration order.
    java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;

    errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._activationPeriod.validate(_activationPeriod, context, version));
    errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._flightLevelsEast.validate(_flightLevelsEast, context, version));
    errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._flightLevelsWest.validate(_flightLevelsWest, context, version));
    errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._otsRouteTrackCatalogueId.validate(_otsRouteTrackCatalogueId, context, version));
    // The flag goes with the int, so the engine validates an unset tmi as absent rather than as 0.
    errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._tmi.validate(_tmi, _tmiNull, context, version));
    return errors;
    }

  /** Overriding - use 'copy()' instead. */
  @Override
  public
  RouteTrackActivation deepCopy(selveria.cfmu.common.em.engine.CopyContext context)
  {
    // The no-arg constructor leaves tmi flagged unset; deepCopyAttributes then overwrites both the
    // value and the flag.
    RouteTrackActivation copy = new RouteTrackActivation();

    // All fields come from the same context, so objects reached twice in one copy can be handled
    // consistently by the engines.
    deepCopyAttributes(copy, context);

    return copy;
    }

  /** Copies the attributes of this object to the new object 'copy'. */ 
  protected
  void deepCopyAttributes(RouteTrackActivation copy, selveria.cfmu.common.em.engine.CopyContext context)
  {
    // Each object field is copied through its attribute engine and cast back to its declared type.
    copy._activationPeriod = (Period) Engine.instance._activationPeriod.deepCopy(_activationPeriod, context);
    copy._flightLevelsEast = (Altitude[]) Engine.instance._flightLevelsEast.deepCopy(_flightLevelsEast, context);
    copy._flightLevelsWest = (Altitude[]) Engine.instance._flightLevelsWest.deepCopy(_flightLevelsWest, context);
    copy._otsRouteTrackCatalogueId = (EnvObjectHeader) Engine.instance._otsRouteTrackCatalogueId.deepCopy(_otsRouteTrackCatalogueId, context);
        
    // The int is copied directly, and the flag must be copied with it; otherwise the copy would
    // report tmi as unset even when the source has a value.
    copy._tmi = _tmi;
    copy._tmiNull = _tmiNull;
  	}
  	
  /**
   * Entry-point method for comparison of this ModelObject instance to another.
   * The object being (currently) compared to 'this' may be 'null', in which case
   * a ClassTypeDelta object will still be created, and details of nullity returned.
   */
  @Override
  public
  selveria.cfmu.common.iem.delta.ClassTypeDelta 
  delta(selveria.cfmu.common.em.ModelObject o, 
        selveria.cfmu.common.em.engine.DeltaContext context)
    {
    // Stays null when both objects have the same type and no attribute differs; the caller gets
    // null in that case.
    selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;

    // Keyed on the ordered pair (this, o), so comparing the same two objects again in one context
    // returns the cached delta.
    selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = 
        new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);

    if(context.wasVisited(identityPair))
      delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
    else
      {
      // Marked before comparing fields, so a cycle that leads back to the same pair hits the
      // visited check instead of recursing.
      context.setVisited(identityPair);
      
      if (o == null)
        {
        // Other side is null: the delta holds only a null flag, with left false (this exists) and
        // right true (o absent).
        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
        }
      else if (!typeId().equals(o.typeId()))
        {
        // Different type ids: only the two ids are recorded, and attributes are not compared at
        // all.
        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
        }
      else
        {
        // Cast relies on the matching type ids checked above.
        java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = 
          deltaAttributes((RouteTrackActivation)o, context);
        
        // A null list means no attribute reported a difference, so delta stays null.
        if (attributeDeltaList != null)
          {
          // Records the type id and turns the list into an array of the same size, keeping field
          // order.
          delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
          delta.setTypeId(typeId());
          selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = 
            new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
          }
        }
        
      // Only a non-null delta is cached; a pair with no difference stays visited with no details.
      if (delta!=null)
        context.setVisitedDetails(identityPair, delta);
      }
    
    return delta;
  }

  /** Compares attributes of this ModelClass instance to another. */
  protected 
  java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(RouteTrackActivation that,
                                                                                   selveria.cfmu.common.em.engine.DeltaContext context)
  {
    java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;

    // A policy registered under this class's TYPE_ID decides which attributes to compare and how.
    selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = 
      context.getPolicy(RouteTrackActivation.TYPE_ID);
    
    // No policy: all five attributes are compared with each engine's default algorithm.
    if(classPolicy == null)
      {      
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._activationPeriod.delta(_activationPeriod, that._activationPeriod, context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._flightLevelsEast.delta(_flightLevelsEast, that._flightLevelsEast, context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._flightLevelsWest.delta(_flightLevelsWest, that._flightLevelsWest, context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._otsRouteTrackCatalogueId.delta(_otsRouteTrackCatalogueId, that._otsRouteTrackCatalogueId, context));
      // The flags turn tmi into an Integer or null, so an unset side compares as absent rather
      // than as 0.
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._tmi.delta(_tmiNull ? null : _tmi, that._tmiNull ? null : that._tmi, context));
      }
    else
      {      
      // With a policy, only the attributes it lists are compared, each with the algorithm the
      // policy gives; attributes it leaves out never show up in the delta.
      if(classPolicy.containsAttribute(Attributes.activationPeriod))
        {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activationPeriod);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._activationPeriod.delta(_activationPeriod, that._activationPeriod, algorithm, context));
        }
      if(classPolicy.containsAttribute(Attributes.flightLevelsEast))
        {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevelsEast);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._flightLevelsEast.delta(_flightLevelsEast, that._flightLevelsEast, algorithm, context));
        }
      if(classPolicy.containsAttribute(Attributes.flightLevelsWest))
        {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevelsWest);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._flightLevelsWest.delta(_flightLevelsWest, that._flightLevelsWest, algorithm, context));
        }
      if(classPolicy.containsAttribute(Attributes.otsRouteTrackCatalogueId))
        {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otsRouteTrackCatalogueId);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._otsRouteTrackCatalogueId.delta(_otsRouteTrackCatalogueId, that._otsRouteTrackCatalogueId, algorithm, context));
        }
      if(classPolicy.containsAttribute(Attributes.tmi))
        {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tmi);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._tmi.delta(_tmiNull ? null : _tmi, that._tmiNull ? null : that._tmi, algorithm, context));
        }
      }
    
    return deltas;
    }

  /** Enumeration of the modelled attributes of this class. */
  
  public static enum Attributes implements Versioned {
    /**
     * Constants label the attribute engines and serve as keys for policy lookups in
     * deltaAttributes.
     */
    activationPeriod,
    flightLevelsEast,
    flightLevelsWest,
    otsRouteTrackCatalogueId,
    tmi;
    
    /**
     * Every attribute is supported by any version.
     */
    public 
    boolean isSupportedBy(NMVersion version) { return true; }
    }

  	/**
  	 * Any version is supported at class level, so validateClass adds no version error for this
  	 * class unless a subclass overrides this method.
  	 */
  	public 
  	boolean isSupportedBy(NMVersion version) { return true; }
  
  /**
   * Builds one AttributeEngine per field; the object methods above reach these through the static
   * instance.
   */
  public static class Engine extends ClassEngine
    {
    /** The one Engine instance that exists for this class. */
    public static final Engine instance = new Engine(RouteTrackActivation.class, /* isAbstract = */ false, /*isFinal = */ false);
    
    /**
     * Null until initialise assigns them; every object method above uses them, so they must be set
     * before any of those methods run.
     */
    public AttributeEngine<Attributes> _activationPeriod;
    public AttributeEngine<Attributes> _flightLevelsEast;
    public AttributeEngine<Attributes> _flightLevelsWest;
    public AttributeEngine<Attributes> _otsRouteTrackCatalogueId;
    public AttributeEngine<Attributes> _tmi;
    
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
      // Raw cast to fit the superclass constructor's Class parameter.
      super((Class) type, isAbstract, isFinal);
      }
    
    @Override
    protected void initialise()
      {
      // Superclass setup runs before the attribute engines are built.
      super.initialise();
      
      // A single set is shared by all five attribute engines.
      java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = 
          new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
    
      selveria.cfmu.common.em.engine.TypeEngine defaultEngine = null;
      java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = null;
      java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = null;
      
// Each attribute gets its own default engine and new empty maps of contextual engines and
// optionality, so no context-specific behaviour is set up here.
defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(Period.Engine.instance);
contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
_activationPeriod = new AttributeEngine<Attributes>(Attributes.activationPeriod, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
// East levels use an array engine whose element engine is Altitude's class engine.
defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine(Altitude.Engine.instance));
contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
_flightLevelsEast = new AttributeEngine<Attributes>(Attributes.flightLevelsEast, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
// West levels get their own array engine and maps with the same settings as east, so the two
// attributes share no engine objects.
defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine(Altitude.Engine.instance));
contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
_flightLevelsWest = new AttributeEngine<Attributes>(Attributes.flightLevelsWest, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
// Header attribute wraps EnvObjectHeader's class engine.
defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(EnvObjectHeader.Engine.instance);
contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
_otsRouteTrackCatalogueId = new AttributeEngine<Attributes>(Attributes.otsRouteTrackCatalogueId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
// tmi uses an int engine; the object methods supply its null flag separately on each call.
defaultEngine = new selveria.cfmu.common.em.engine.IntTypeEngine(null, null, false, false);
contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
_tmi = new AttributeEngine<Attributes>(Attributes.tmi, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    
/** Creates a new RouteTrackActivation instance. */
    @Override
    public 
    RouteTrackActivation create()
      {
      // Returns a fresh instance with every field unset and tmi flagged as undefined.
      return new RouteTrackActivation();
      }
    }
  }
