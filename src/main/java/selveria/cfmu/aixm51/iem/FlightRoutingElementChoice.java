/*
 * Holds up to seven routing attributes, four String values and three nested model objects, and
 * gives them deep equality, copying, validation and delta generation. Each of these operations
 * delegates attribute by attribute to a per-attribute engine stored in the Engine singleton. Those
 * engine fields are assigned only in Engine.initialise, so every method that goes through
 * Engine.instance depends on it having run first. The public entry points that take no context
 * build a fresh IEM context and fall through to the context-taking overloads. Validation and delta
 * record visited objects or pairs in that context, so shared or cyclic object graphs are processed
 * once per context.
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
 * Instances are plain mutable holders: each setter stores its argument unchanged and each getter
 * returns the stored reference, so any attribute may be null and several may be set at once.
 */
public final   class FlightRoutingElementChoice

implements ModelClass
{
  //
  // Class version info.
  //
  private static final long serialVersionUID = 1L;

  //
  // Type ID access.
  //
  public static final String TYPE_ID = "aixm51_FlightRoutingElementChoice";

  /**
   * This type id is compared by delta to decide whether two objects can be compared attribute by
   * attribute, and it labels the errors built in validateClass.
   */
  public String typeId() {return TYPE_ID;}

  /**
   * Returns this instance itself as its delta id rather than a separate key.
   */
  public Object deltaId(){
    return this;
  }

  /**
   * The invoking class is ignored, so every caller gets the same TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {return TYPE_ID;}

  //
  // Attributes.
  //
  private String _airportHeliportElement;
  /**
   * Like _airportHeliportElement and the two procedure elements, this String is validated, copied
   * and compared through a TypedefTypeEngine over UuidEngine.instance, as set up in
   * Engine.initialise.
   */
  private String _airspaceElement;
  /**
   * Nested object whose engine is a ClassTypeEngine over SignificantPoint.Engine.instance, so the
   * validation, copy and delta steps pass their context down into it.
   */
  private SignificantPoint _pointElement;
  /**
   * String attribute handled by the same UUID typedef engine as the other String attributes.
   */
  private String _standardInstrumentDepartureElement;
  /**
   * String attribute handled by the same UUID typedef engine as the other String attributes.
   */
  private String _standardInstrumentArrivalElement;
  /**
   * Nested object handled by a ClassTypeEngine over RoutePortion.Engine.instance.
   */
  private RoutePortion _routePortionElement;
  /**
   * Nested object handled by a ClassTypeEngine over DirectFlightSegment.Engine.instance.
   */
  private DirectFlightSegment _directFlightElement;

  //------------------------------------------------------------------------
  // Methods:
  //------------------------------------------------------------------------

  //
  // Accessors.
  //
    public void setAirportHeliportElement( String _airportHeliportElement) { 
    
    // No check or conversion is done, so passing null clears the attribute.
    this._airportHeliportElement = _airportHeliportElement; 
  }
    
  public  String getAirportHeliportElement()   { return  _airportHeliportElement; }
    public void setAirspaceElement( String _airspaceElement) { 
    
    this._airspaceElement = _airspaceElement; 
  }
    
  public  String getAirspaceElement()   { return  _airspaceElement; }
    public void setPointElement( SignificantPoint _pointElement) { 
    
    // The object is kept by reference, so changes made to it elsewhere are visible here; copy()
    // builds a separate graph through the engines.
    this._pointElement = _pointElement; 
  }
    
  public  SignificantPoint getPointElement()   { return  _pointElement; }
    public void setStandardInstrumentDepartureElement( String _standardInstrumentDepartureElement) { 
    
    this._standardInstrumentDepartureElement = _standardInstrumentDepartureElement; 
  }
    
  public  String getStandardInstrumentDepartureElement()   { return  _standardInstrumentDepartureElement; }
    public void setStandardInstrumentArrivalElement( String _standardInstrumentArrivalElement) { 
    
    this._standardInstrumentArrivalElement = _standardInstrumentArrivalElement; 
  }
    
  public  String getStandardInstrumentArrivalElement()   { return  _standardInstrumentArrivalElement; }
    public void setRoutePortionElement( RoutePortion _routePortionElement) { 
    
    this._routePortionElement = _routePortionElement; 
  }
    
  public  RoutePortion getRoutePortionElement()   { return  _routePortionElement; }
    public void setDirectFlightElement( DirectFlightSegment _directFlightElement) { 
    
    this._directFlightElement = _directFlightElement; 
  }
    
  public  DirectFlightSegment getDirectFlightElement()   { return  _directFlightElement; }
  

  //
  // Overrides Object.
  //

  /**
   * @return Hash code
   * @see Object#hashCode()
   */
  public int hashCode()
  {
    // Every instance hashes to 0, whatever its attribute values. This keeps hashCode consistent
    // with the attribute-based equals, because equal objects always share the same code.
    int code = 0;

    return code;
  }

  /**
   * Compare for equality.
   * @param o Object to compare for equality.
   * @return true if this object is "equivalent to" o.
   * @see Object#equals(Object)
   */
  public final   boolean equals( Object o)
  {
    // Only ComplexModelObject arguments reach the deep comparison, and a new IEM EqualsContext is
    // built for each call.
    if (o instanceof ComplexModelObject)
      return deepEquals( (ComplexModelObject)o,
                         new EqualsContext( ExchangeModelType.IEM));

    // Anything else, including null (which fails instanceof), is unequal.
    return false;
  }

  /**
   * Default version for the validate overloads that take none, built once from the array {24, 0,
   * 0}.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0});

  //
  // Validation.
  //

  /**
   * Validate as if at the root of a containment hierarchy.
   */
  public final ClassTypeValidationError validate( final String role)
  {
    // Chains to validate(role, version), which builds the root context.
    return validate( role, CURRENT_VERSION);
  }

  /**
   * Validate as if at the root of a containment hierarchy.
   */
  public final ClassTypeValidationError validate( final String role, final NMVersion version)
  {
    // Builds a new root IEM context from ValidationContext.DEFAULT and the given role. The cast
    // bridges the iem validation type to the em.engine ValidationContext that the constructor
    // expects.
    return validate( new ValidateContext( ExchangeModelType.IEM, (selveria.cfmu.common.em.engine.ValidationContext) ValidationContext.DEFAULT, role), version);
  }

  /**
   * Validate for current IEM version.
   * @param context Validation context.
   * @return the validation error.
   */
  public ClassTypeValidationError validate( ValidateContext context)
  {
    // Lets callers that already hold a context validate against CURRENT_VERSION.
    return validate( context, CURRENT_VERSION);
  }

  //
  // Delta.
  //

  /**
   * Generate differences relative to specified object,
   * as if at the root of a containment hierarchy.
   */
  public final ClassTypeDelta delta( final ModelObject o)
  {
    // A new IEM DeltaContext makes this object the root of the comparison, with no pairs visited
    // from earlier calls.
    return delta( o, new DeltaContext( ExchangeModelType.IEM));
  }

  //
  // Copy.
  //

  /**
   * Generate a deep copy of this object.
   */
  public FlightRoutingElementChoice copy()
  {
    // A new IEM CopyContext is built per call and handed to every nested attribute copy.
    return deepCopy( new CopyContext( ExchangeModelType.IEM));
  }

  //
  // Interface ModelObject.
  //

  /**
   * Deep equality check of all attributes.
   * @param o Object to compare.
   * @param context Hook used to pass additional information down the containment chain.
   * @return true if o is the same object, or a FlightRoutingElementChoice whose attributes
   *   are respectively equivalent.
   */
  public boolean deepEquals( ComplexModelObject o, EqualsContext context)
  {
    // The same reference counts as equal without any attribute being examined.
    boolean equals = this == o;

    // The class is final, so only exact instances of this class are compared further; any other
    // type, or null, leaves equals false.
    if (!equals && o instanceof FlightRoutingElementChoice)
    {
      FlightRoutingElementChoice that = (FlightRoutingElementChoice) o;

      // Attributes are compared in declaration order, and && stops at the first engine that
      // reports a difference. For example, if airspaceElement differs, false is returned before
      // the nested pointElement comparison runs.
      equals =
        Engine.instance._airportHeliportElement.deepEquals( _airportHeliportElement, that._airportHeliportElement, context) &&
        Engine.instance._airspaceElement.deepEquals( _airspaceElement, that._airspaceElement, context) &&
        Engine.instance._pointElement.deepEquals( _pointElement, that._pointElement, context) &&
        Engine.instance._standardInstrumentDepartureElement.deepEquals( _standardInstrumentDepartureElement, that._standardInstrumentDepartureElement, context) &&
        Engine.instance._standardInstrumentArrivalElement.deepEquals( _standardInstrumentArrivalElement, that._standardInstrumentArrivalElement, context) &&
        Engine.instance._routePortionElement.deepEquals( _routePortionElement, that._routePortionElement, context) &&
        Engine.instance._directFlightElement.deepEquals( _directFlightElement, that._directFlightElement, context);
    }

    return equals;
  }

  /**
   * Validate for specified IEM version, visiting each object only once.
   * @param context Validation context.
   * @param version IEM version.
   * @return the validation error.
   */
  public ClassTypeValidationError validate( ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // Each object is validated at most once per context; a repeat visit returns the details
    // recorded the first time.
    if ( context.wasVisited( this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails( this);
    }
    else
    {
      // Marked visited before validateClass runs. If a nested attribute leads back to this object,
      // the visited branch is taken instead of recursing again.
      context.setVisited( this);

      error = validateClass( context, version);

      // Stored even when error is null, so later visits within this context reuse the outcome.
      context.setVisitedDetails( this, error);
    }

    return error;
  }

  /**
   * Validate class-specific concerns.
   * @param context Validation context.
   * @param version IEM version.
   * @return the validation error.
   */
  protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // An unsupported version yields a class-level error that carries the version formatted with
    // format(3). Attribute validation still runs afterwards in either case.
    if (!isSupportedBy( version))
    {
      error = new ClassTypeValidationError();

      error.setUnsupportedVersion( version.format( 3));
    }

    // Attribute errors are gathered whatever the version check found.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version);

    // No element-level error strings are collected for this class; null is passed to
    // ClassTypeEngine.add.
    String[] emElementErrorsStr = null;

    // No keyed error lists are collected either; this map is also passed as null.
    Map<String,List<ValidationError>> validationErrorsStr = null;

    // Combines the class-level error and the attribute errors under this type id into the single
    // result returned to validate.
    return
    ClassTypeEngine.add( typeId(), error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
  }

  /**
   * Runs each attribute engine's validate with the same context and version, in declaration order.
   */
  private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version)
  {
    // Starts as null. Each AttributeEngine.add call receives the list so far plus one attribute's
    // result, and returns the list to carry forward.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add( errors, Engine.instance._airportHeliportElement.validate( _airportHeliportElement, context, version));
    errors = AttributeEngine.add( errors, Engine.instance._airspaceElement.validate( _airspaceElement, context, version));
    // The shared context is passed into the nested point's validation, so its visited records are
    // kept in the same context as this object's.
    errors = AttributeEngine.add( errors, Engine.instance._pointElement.validate( _pointElement, context, version));
    errors = AttributeEngine.add( errors, Engine.instance._standardInstrumentDepartureElement.validate( _standardInstrumentDepartureElement, context, version));
    errors = AttributeEngine.add( errors, Engine.instance._standardInstrumentArrivalElement.validate( _standardInstrumentArrivalElement, context, version));
    errors = AttributeEngine.add( errors, Engine.instance._routePortionElement.validate( _routePortionElement, context, version));
    errors = AttributeEngine.add( errors, Engine.instance._directFlightElement.validate( _directFlightElement, context, version));
    return errors;
  }

  /**
   * Deeply copy this object.
   * @param context Copy context.
   * @return a deep copy of the ModelObject.
   */
  public FlightRoutingElementChoice deepCopy( CopyContext context)
  {
    // Starts from an empty instance; deepCopyAttributes then assigns every field.
    FlightRoutingElementChoice copy = new FlightRoutingElementChoice();

    deepCopyAttributes( copy, context);

    return copy;
  }

  /**
   * Writes the copy's fields directly, bypassing the setters. Each engine's deepCopy result is
   * cast back to the field's declared type.
   */
  protected void deepCopyAttributes( FlightRoutingElementChoice copy, CopyContext context)
  {
      copy._airportHeliportElement = (String) Engine.instance._airportHeliportElement.deepCopy( _airportHeliportElement, context);
      copy._airspaceElement = (String) Engine.instance._airspaceElement.deepCopy( _airspaceElement, context);
      // The shared CopyContext goes down to the nested point copy, so it runs under the same
      // context as this object.
      copy._pointElement = (SignificantPoint) Engine.instance._pointElement.deepCopy( _pointElement, context);
      copy._standardInstrumentDepartureElement = (String) Engine.instance._standardInstrumentDepartureElement.deepCopy( _standardInstrumentDepartureElement, context);
      copy._standardInstrumentArrivalElement = (String) Engine.instance._standardInstrumentArrivalElement.deepCopy( _standardInstrumentArrivalElement, context);
      copy._routePortionElement = (RoutePortion) Engine.instance._routePortionElement.deepCopy( _routePortionElement, context);
      copy._directFlightElement = (DirectFlightSegment) Engine.instance._directFlightElement.deepCopy( _directFlightElement, context);
    }

  /**
   * Differences between this and o.
   * @param o Object to compare.
   * @param context Delta context.
   * @return delta Differences relative to o; null if equivalent.
   */
  public ClassTypeDelta delta( ModelObject o, DeltaContext context)
  {
    // Null means no difference; it is replaced only in one of the three cases below.
    ClassTypeDelta delta = null;
    // The visited map is keyed on this pair of objects rather than on this object alone. An object
    // compared against several others is therefore tracked once per pair.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o);

    // A pair already seen returns the delta stored for it instead of being compared again.
    if (context.wasVisited( identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails( identityPair);
    }
    else
    {
      // Marked before attributes are compared, so a nested attribute that reaches the same pair
      // again stops at the visited branch.
      context.setVisited( identityPair);

      // A null other side gives a delta with only the null flag set: left is FALSE for this
      // non-null object and right is TRUE for o.
      if (o == null)
      {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE);
        nullDelta.setRight( Boolean.TRUE);
        delta.setNullDelta( nullDelta);
      }
      else
      if (!this.typeId().equals(o.typeId()))
      {
        // Objects with different type ids are not compared attribute by attribute. The delta
        // records only the two type ids: this one's on the left and o's on the right.
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId());
        typeIdDelta.setRight( o.typeId());
        delta.setTypeIdDelta( typeIdDelta);
      }
      else
      {
        // The type ids match, so o is cast to this class for the per-attribute comparison.
        List<AttributeDelta> attributeDeltaList = deltaAttributes( (FlightRoutingElementChoice)o, context);

        // A null list means no attribute differed, so delta stays null and the pair counts as
        // equivalent.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();

          delta.setTypeId( typeId());

          // Copies the list into an array of the same size, keeping the attribute order produced
          // by deltaAttributes.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray( attributeDeltas);

          delta.setAttributeDeltas( attributeDeltas);
        }
      }

      // Only a non-null delta is stored as the pair's details; an equivalent pair stays marked
      // visited with no details set here.
      if (delta != null)
        context.setVisitedDetails( identityPair, delta);
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes( FlightRoutingElementChoice that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // A per-class policy registered in the context under TYPE_ID can narrow which attributes are
    // compared and choose how each one is compared.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy( TYPE_ID);

    // Without a policy, all seven attributes are compared with each engine's default delta, in
    // declaration order. Each add call takes the list so far and appends that attribute's result.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add( deltas,
                                               Engine.instance._airportHeliportElement.delta(_airportHeliportElement,
                                                                                                    that._airportHeliportElement,
                                                                                                    context));
      deltas = AttributeEngine.add( deltas,
                                               Engine.instance._airspaceElement.delta(_airspaceElement,
                                                                                                    that._airspaceElement,
                                                                                                    context));
      deltas = AttributeEngine.add( deltas,
                                               Engine.instance._pointElement.delta(_pointElement,
                                                                                                    that._pointElement,
                                                                                                    context));
      deltas = AttributeEngine.add( deltas,
                                               Engine.instance._standardInstrumentDepartureElement.delta(_standardInstrumentDepartureElement,
                                                                                                    that._standardInstrumentDepartureElement,
                                                                                                    context));
      deltas = AttributeEngine.add( deltas,
                                               Engine.instance._standardInstrumentArrivalElement.delta(_standardInstrumentArrivalElement,
                                                                                                    that._standardInstrumentArrivalElement,
                                                                                                    context));
      deltas = AttributeEngine.add( deltas,
                                               Engine.instance._routePortionElement.delta(_routePortionElement,
                                                                                                    that._routePortionElement,
                                                                                                    context));
      deltas = AttributeEngine.add( deltas,
                                               Engine.instance._directFlightElement.delta(_directFlightElement,
                                                                                                    that._directFlightElement,
                                                                                                    context));
    }
    else
    {
      // With a policy, any attribute absent from it is skipped entirely, and each present one is
      // compared using the algorithm the policy supplies for it. For example, a policy naming only
      // pointElement and routePortionElement yields at most those two attribute deltas, even if
      // every String differs.
      if (classPolicy.containsAttribute( Attributes.airportHeliportElement))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.airportHeliportElement);

        deltas = AttributeEngine.add( deltas,
                                                 Engine.instance._airportHeliportElement.delta(_airportHeliportElement,
                                                                                                      that._airportHeliportElement,
                                                                                                      algorithm,
                                                                                                      context));
      }
      if (classPolicy.containsAttribute( Attributes.airspaceElement))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.airspaceElement);

        deltas = AttributeEngine.add( deltas,
                                                 Engine.instance._airspaceElement.delta(_airspaceElement,
                                                                                                      that._airspaceElement,
                                                                                                      algorithm,
                                                                                                      context));
      }
      if (classPolicy.containsAttribute( Attributes.pointElement))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.pointElement);

        deltas = AttributeEngine.add( deltas,
                                                 Engine.instance._pointElement.delta(_pointElement,
                                                                                                      that._pointElement,
                                                                                                      algorithm,
                                                                                                      context));
      }
      if (classPolicy.containsAttribute( Attributes.standardInstrumentDepartureElement))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.standardInstrumentDepartureElement);

        deltas = AttributeEngine.add( deltas,
                                                 Engine.instance._standardInstrumentDepartureElement.delta(_standardInstrumentDepartureElement,
                                                                                                      that._standardInstrumentDepartureElement,
                                                                                                      algorithm,
                                                                                                      context));
      }
      if (classPolicy.containsAttribute( Attributes.standardInstrumentArrivalElement))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.standardInstrumentArrivalElement);

        deltas = AttributeEngine.add( deltas,
                                                 Engine.instance._standardInstrumentArrivalElement.delta(_standardInstrumentArrivalElement,
                                                                                                      that._standardInstrumentArrivalElement,
                                                                                                      algorithm,
                                                                                                      context));
      }
      if (classPolicy.containsAttribute( Attributes.routePortionElement))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.routePortionElement);

        deltas = AttributeEngine.add( deltas,
                                                 Engine.instance._routePortionElement.delta(_routePortionElement,
                                                                                                      that._routePortionElement,
                                                                                                      algorithm,
                                                                                                      context));
      }
      if (classPolicy.containsAttribute( Attributes.directFlightElement))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.directFlightElement);

        deltas = AttributeEngine.add( deltas,
                                                 Engine.instance._directFlightElement.delta(_directFlightElement,
                                                                                                      that._directFlightElement,
                                                                                                      algorithm,
                                                                                                      context));
      }
    }

    // Null when no compared attribute produced a delta, which delta then treats as equivalence.
    return deltas;
  }

  //
  // Enumeration for list of attributes.
  //
  public enum Attributes implements Versioned
  {
      /**
       * Lists the seven attributes in field order. Class policies and the attribute engines
       * identify attributes by these constants.
       */
      airportHeliportElement
    , airspaceElement
    , pointElement
    , standardInstrumentDepartureElement
    , standardInstrumentArrivalElement
    , routePortionElement
    , directFlightElement
    ;
    
    public boolean isSupportedBy( NMVersion version)
    {
      // Every attribute is supported in any version.
      return true;
    }
  }

  public boolean isSupportedBy( NMVersion version)
  {
    // Every version is accepted, so validateClass never builds an unsupported-version error for
    // this class.
    return true;
  }

  //
  // Class engine.
  //
  public static final   class Engine extends ClassEngine
  {
    // Singleton instance.
    public static final Engine instance = new Engine( FlightRoutingElementChoice.class, false, true);

    // Attribute engines.
    public AttributeEngine<Attributes>_airportHeliportElement;
    /**
     * Like the other attribute engine fields, this is assigned in initialise rather than in the
     * constructor, so it stays null until that has run.
     */
    public AttributeEngine<Attributes>_airspaceElement;
    public AttributeEngine<Attributes>_pointElement;
    public AttributeEngine<Attributes>_standardInstrumentDepartureElement;
    public AttributeEngine<Attributes>_standardInstrumentArrivalElement;
    public AttributeEngine<Attributes>_routePortionElement;
    public AttributeEngine<Attributes>_directFlightElement;

    protected Engine( Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // Passes the type and flags to ClassEngine; the singleton is built with isAbstract false and
      // isFinal true, matching this final, concrete class.
      super( (Class) type, isAbstract, isFinal);
    }

    //
    // Overrides ClassEngine
    //

    protected void initialise()
    {
      // Base initialisation runs before any attribute engine is built.
      super.initialise();

      // A single set is shared by all seven attribute engines. The two maps below, by contrast,
      // are created anew for each attribute and are left empty here.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine                           defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>    contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;

      // The String attributes use a typedef engine wrapping UuidEngine.instance.
      defaultEngine = new TypedefTypeEngine( UuidEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

      // Each AttributeEngine receives its enum constant, the flag true, and the engines and maps
      // built just above. New map objects are created before the next attribute, so reassigning
      // the locals does not touch maps already handed to an earlier engine.
      _airportHeliportElement = new AttributeEngine<Attributes>
        ( Attributes.airportHeliportElement,
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

      defaultEngine = new TypedefTypeEngine( UuidEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

      _airspaceElement = new AttributeEngine<Attributes>
        ( Attributes.airspaceElement,
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

      // Reading SignificantPoint.Engine.instance initialises that class if it has not been
      // initialised yet; the nested type engine delegates to that singleton.
      defaultEngine = new ClassTypeEngine( SignificantPoint.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

      _pointElement = new AttributeEngine<Attributes>
        ( Attributes.pointElement,
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

      defaultEngine = new TypedefTypeEngine( UuidEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

      _standardInstrumentDepartureElement = new AttributeEngine<Attributes>
        ( Attributes.standardInstrumentDepartureElement,
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

      defaultEngine = new TypedefTypeEngine( UuidEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

      _standardInstrumentArrivalElement = new AttributeEngine<Attributes>
        ( Attributes.standardInstrumentArrivalElement,
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

      // Route portions delegate to RoutePortion's own engine singleton in the same way.
      defaultEngine = new ClassTypeEngine( RoutePortion.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

      _routePortionElement = new AttributeEngine<Attributes>
        ( Attributes.routePortionElement,
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

      // Direct flight segments delegate to DirectFlightSegment's engine singleton in the same way.
      defaultEngine = new ClassTypeEngine( DirectFlightSegment.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

      _directFlightElement = new AttributeEngine<Attributes>
        ( Attributes.directFlightElement,
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);
    }

    public FlightRoutingElementChoice create()
    {
      // Returns a new instance with every attribute null.
      return new FlightRoutingElementChoice();
    }
  }
}
