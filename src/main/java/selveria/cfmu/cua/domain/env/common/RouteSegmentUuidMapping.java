/*
 * Holds a RouteHeader in route and two PointHeader values in fromPoint and toPoint, and implements
 * equality, validation, copying and difference computation over them. Each of these operations
 * visits the attributes in the order route, fromPoint, toPoint and passes each value to the
 * matching AttributeEngine of the shared Engine.instance singleton, which Engine.initialise builds
 * on the header types' own engines. Validation and delta record visited objects or object pairs in
 * the caller's context, so one context shared across a graph evaluates each object or pair once.
 * The short public overloads only fill in defaults: the IEM exchange model, fresh contexts, the
 * DEFAULT validation context and CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RouteSegmentUuidMapping
    implements ModelClass
{
  private static final long serialVersionUID = 0x1L;

  /**
   * Key for this class: typeId returns it, delta compares it with the other object's typeId, and
   * deltaAttributes uses it to look up a ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_env_common_RouteSegmentUuidMapping";

  /**
   * All three attributes start null, and the class itself never checks them for null; validation,
   * copy and delta pass them unchanged to the attribute engines.
   */
  private RouteHeader _route;
  private PointHeader _fromPoint;
  private PointHeader _toPoint;

  public RouteSegmentUuidMapping()
  {
    super();
  }

  public String typeId()
  {
    return RouteSegmentUuidMapping.TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  /**
   * Ignores invokerClass and returns TYPE_ID whichever class asks.
   */
  public String typeId(final Class<?> invokerClass)
  {
    return typeId();
  }

  /**
   * @param route The route to set.
   */
  public void setRoute( RouteHeader route)
  {
    _route = route;
  }

  /**
   * @return Returns the route.
   */
  public RouteHeader getRoute()
  {
    return _route;
  }

  /**
   * @param fromPoint The fromPoint to set.
   */
  public void setFromPoint( PointHeader fromPoint)
  {
    _fromPoint = fromPoint;
  }

  /**
   * @return Returns the fromPoint.
   */
  public PointHeader getFromPoint()
  {
    return _fromPoint;
  }

  /**
   * @param toPoint The toPoint to set.
   */
  public void setToPoint( PointHeader toPoint)
  {
    _toPoint = toPoint;
  }

  /**
   * @return Returns the toPoint.
   */
  public PointHeader getToPoint()
  {
    return _toPoint;
  }

  /**
   * Returns 0 for every instance, so equal objects always share a hash code whatever their
   * attribute values.
   */
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  /**
   * Any ComplexModelObject goes to deepEquals with a fresh IEM EqualsContext; null or any other
   * kind of object gives false without comparing attributes.
   */
  public final boolean equals( final Object o)
  {
    if( o instanceof ComplexModelObject) {
      return deepEquals( (ComplexModelObject) o, new EqualsContext( ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * Version {24, 0, 0}, used by the overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(final String role)
  {
    return validate( role, RouteSegmentUuidMapping.CURRENT_VERSION);
  }

  /**
   * Builds a new ValidateContext for the IEM model with the DEFAULT validation context and the
   * given role, so no visits from earlier calls are remembered.
   */
  public final ClassTypeValidationError validate( final String role, final NMVersion version)
  {
    return validate( new ValidateContext(
                         ExchangeModelType.IEM,
                         selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
                         role),
                     version);
  }

  public ClassTypeValidationError validate( final ValidateContext context ) {
      return validate( context, RouteSegmentUuidMapping.CURRENT_VERSION );
  }

  /**
   * Compares against o with a new IEM DeltaContext; the result is null when deltaAttributes
   * reports no attribute deltas.
   */
  public final ClassTypeDelta delta(final ModelObject o )
  {
    return delta( o, new DeltaContext( ExchangeModelType.IEM ));
  }

  /**
   * Deep copy with a fresh IEM CopyContext; the work is done in deepCopyAttributes.
   */
  public RouteSegmentUuidMapping copy()
  {
    return deepCopy( new CopyContext( ExchangeModelType.IEM ));
  }

  /**
   * Identity gives true at once; otherwise o must pass instanceof RouteSegmentUuidMapping, which a
   * subclass also does, and every attribute engine must report its pair equal, stopping at the
   * first unequal attribute. Null or another type gives false.
   */
  public boolean deepEquals( final ComplexModelObject o,
                             final EqualsContext context )
  {
    boolean equals = this == o;
    if( !equals && (o instanceof RouteSegmentUuidMapping)) {
      final RouteSegmentUuidMapping that = (RouteSegmentUuidMapping) o;
      equals = Engine.instance._route.deepEquals( _route, that._route, context) &&
               Engine.instance._fromPoint.deepEquals( _fromPoint, that._fromPoint, context) &&
               Engine.instance._toPoint.deepEquals( _toPoint, that._toPoint, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate( final ValidateContext context,
                                            final NMVersion version )
  {
    ClassTypeValidationError error = null;
    // An instance already visited in this context returns the stored result instead of being
    // validated again.
    if( context.wasVisited( this )) {
      error = (ClassTypeValidationError) context.getVisitedDetails( this );
    } else
    {
      // Marks the instance visited before its attributes are validated, so a chain of references
      // leading back here takes the visited branch instead of recursing without end; the result is
      // stored only after validation finishes.
      context.setVisited( this );
      error = validateClass( context, version );
      context.setVisitedDetails( this, error );
    }
    return error;
  }

  protected ClassTypeValidationError validateClass( final ValidateContext context,
                                                    final NMVersion version )
  {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true for every version in this class, so this branch adds no
    // unsupported-version error here.
    if( !isSupportedBy( version ))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion( version.format( 3 ));
    }
    List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes( context, version );
    // This class contributes no element-level errors and no extra error map, only the optional
    // version error and the attribute errors.
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add( typeId(),
                                error,
                                attributeValidationErrorList,
                                emElementErrorsStr,
                                validationErrorsStr );
  }

  private List<AttributeValidationError> validateAttributes( final ValidateContext context,
                                                             final NMVersion version )
  {
    // Starts from null and lets AttributeEngine.add fold in each attribute's result, in the order
    // route, fromPoint, toPoint.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add( errors,
                                  Engine.instance._route.validate(
                                          _route, context, version ));
    errors = AttributeEngine.add( errors,
                                  Engine.instance._fromPoint.validate(
                                          _fromPoint, context, version ));
    errors = AttributeEngine.add( errors,
                                  Engine.instance._toPoint.validate(
                                          _toPoint, context, version ));
    return errors;
  }

  /**
   * Creates an empty instance and fills every attribute through its engine, with one context
   * shared by all three copies.
   */
  public RouteSegmentUuidMapping deepCopy( final CopyContext context )
  {
    final RouteSegmentUuidMapping copy = new RouteSegmentUuidMapping();
    deepCopyAttributes( copy, context );
    return copy;
  }

  protected void deepCopyAttributes( final RouteSegmentUuidMapping copy,
                                     final CopyContext context )
  {
    // The casts rely on each attribute engine returning a copy of the same header type it was
    // given.
    copy._route = (RouteHeader) Engine.instance._route.deepCopy( _route, context);
    copy._fromPoint = (PointHeader) Engine.instance._fromPoint.deepCopy( _fromPoint, context);
    copy._toPoint = (PointHeader) Engine.instance._toPoint.deepCopy( _toPoint, context);
  }

  public ClassTypeDelta delta( final ModelObject o,
                               final DeltaContext context )
  {
    ClassTypeDelta delta = null;
    // Keys the visit on the (this, o) pair, so comparing the same two instances again within one
    // context reuses the first result.
    final IdentityPair<ModelObject> identityPair = new IdentityPair( this, o );
    if( context.wasVisited( identityPair ))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
    } else
    {
      context.setVisited( identityPair );
      // Null counterpart: the null delta sets FALSE on the left, for this instance, and TRUE on
      // the right, for the null o.
      if( o == null ) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        delta.setNullDelta( nullDelta );
      } else if( !typeId().equals( o.typeId()) ) {
        // Different type ids: only a type id delta is produced, this TYPE_ID on the left and o's
        // id on the right, and no attributes are compared.
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId());
        typeIdDelta.setRight( o.typeId());
        delta.setTypeIdDelta( typeIdDelta );
      } else {
        // Type ids match, so the cast is taken as valid; the list is copied into an array, and a
        // null list leaves delta null.
        final List<AttributeDelta> attributeDeltaList =
            deltaAttributes( (RouteSegmentUuidMapping) o, context );
        if( attributeDeltaList != null ) {
          delta = new ClassTypeDelta();
          delta.setTypeId( typeId());
          final AttributeDelta[] attributeDeltas =
              new AttributeDelta[ attributeDeltaList.size() ];
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }
      // Only a non-null delta is stored as details, so a pair with no difference stays marked
      // visited with nothing recorded for it here.
      if( delta != null) {
          context.setVisitedDetails( identityPair, delta );
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes( final RouteSegmentUuidMapping that,
                                                  final DeltaContext context )
  {
    List<AttributeDelta> deltas = null;
    // A policy registered in the context under TYPE_ID restricts which attributes are compared and
    // with which algorithm.
    final ClassDeltaPolicy classPolicy = context.getPolicy( RouteSegmentUuidMapping.TYPE_ID );
    // No policy: every attribute is compared using its engine's default algorithm.
    if( classPolicy == null ) {
      deltas = AttributeEngine.add( deltas,
                                    Engine.instance._route.delta(
                                            _route, that._route, context));
      deltas = AttributeEngine.add( deltas,
                                    Engine.instance._fromPoint.delta(
                                            _fromPoint, that._fromPoint, context));
      deltas = AttributeEngine.add( deltas,
                                    Engine.instance._toPoint.delta(
                                            _toPoint, that._toPoint, context));
    } else {
      // With a policy, an attribute it does not contain is skipped entirely, and a contained one
      // uses the algorithm the policy assigns. Example: a policy holding only route yields at most
      // a route delta, even when both points differ.
      if( classPolicy.containsAttribute( Attributes.route )) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.route );
        deltas = AttributeEngine.add( deltas,
                                      Engine.instance._route.delta(
                                              _route, that._route, algorithm, context ));
      }
      if( classPolicy.containsAttribute( Attributes.fromPoint )) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.fromPoint );
        deltas = AttributeEngine.add( deltas,
                                      Engine.instance._fromPoint.delta(
                                              _fromPoint, that._fromPoint, algorithm, context ));
      }
      if( classPolicy.containsAttribute( Attributes.toPoint )) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.toPoint );
        deltas = AttributeEngine.add( deltas,
                                      Engine.instance._toPoint.delta(
                                              _toPoint, that._toPoint, algorithm, context ));
      }
    }
    return deltas;
  }


/**
 * Attribute keys used by the attribute engines and by ClassDeltaPolicy lookups; each constant
 * reports support for every version.
 */
public enum Attributes implements Versioned
 {
    route
  , fromPoint
  , toPoint;

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }
}

  /**
   * Reports every version as supported; validateClass consults it before the attribute checks.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }


  /**
   * Per-class engine singleton holding one AttributeEngine per attribute; the instance methods
   * reach attributes only through Engine.instance, so these fields stay null until initialise has
   * run.
   */
  public static class Engine
      extends ClassEngine
  {
    /**
     * Created eagerly when the class loads, describing a class that is neither abstract nor final.
     */
    public static final Engine instance = new Engine( RouteSegmentUuidMapping.class, false, false );

    public AttributeEngine<Attributes> _route;
    public AttributeEngine<Attributes> _fromPoint;
    public AttributeEngine<Attributes> _toPoint;

    protected Engine( final Class<?> type,
                      final boolean isAbstract,
                      final boolean isFinal)
    {
      super( (Class) type, isAbstract, isFinal );
    }

    protected void initialise()
    {
      // Runs the base initialisation first, then builds the attribute engines.
      super.initialise();

      // This one set is passed to all three attribute engines, so they share it.
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      // Each attribute gets a ClassTypeEngine wrapping its header type's own engine, plus its own
      // empty maps of context-specific engines and presence rules.
      final TypeEngine defaultEngine =
          new ClassTypeEngine( RouteHeader.Engine.instance );
      final Map<ValidationContext,TypeEngine> contextualEngines =
          new HashMap<ValidationContext,TypeEngine>();
      final Map<ValidationContext,AttributePresence> contextualOptionality =
          new HashMap<ValidationContext,AttributePresence>();
      _route = new AttributeEngine<Attributes>(
          Attributes.route, false, defaultEngine, contextualEngines, contextualOptionality,
          affectingContexts);

      // fromPoint and toPoint each get a separate ClassTypeEngine and separate maps, although both
      // wrap PointHeader.Engine.instance.
      final TypeEngine defaultEngine1 =
          new ClassTypeEngine( PointHeader.Engine.instance );
      final Map<ValidationContext,TypeEngine> contextualEngines1 =
          new HashMap<ValidationContext,TypeEngine>();
      final Map<ValidationContext,AttributePresence> contextualOptionality1 =
          new HashMap<ValidationContext,AttributePresence>();
      _fromPoint = new AttributeEngine<Attributes>(
          Attributes.fromPoint, false, defaultEngine1, contextualEngines1, contextualOptionality1,
          affectingContexts);

      final TypeEngine defaultEngine2 =
          new ClassTypeEngine( PointHeader.Engine.instance );
      final Map<ValidationContext,TypeEngine> contextualEngines2 =
          new HashMap<ValidationContext,TypeEngine>();
      final Map<ValidationContext,AttributePresence> contextualOptionality2 =
          new HashMap<ValidationContext,AttributePresence>();
      _toPoint = new AttributeEngine<Attributes>(
          Attributes.toPoint, false, defaultEngine2, contextualEngines2, contextualOptionality2,
          affectingContexts);
    }

    /**
     * Returns a new instance with all three attributes null.
     */
    public RouteSegmentUuidMapping create()
    {
      return new RouteSegmentUuidMapping();
    }
  }
}
