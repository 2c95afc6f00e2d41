/*
 * Models an identifier made of two attributes: a rerouting route type and a standard route id.
 * Equality, validation, copying and delta computation are each done attribute by attribute, by
 * delegating to the AttributeEngine fields of the nested Engine singleton. Validation and delta
 * record each object, or each pair of objects, in the context they are given, so a repeat visit
 * reuses the stored result instead of recursing again. The overloads without a context build a
 * fresh IEM context, and the overloads without a version use the fixed current version.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.NMVersion;

public class StdRouteId implements ModelClass
{
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_StdRouteId";

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    // The object itself serves as its delta identity, so deltas are keyed by this instance rather
    // than by a separate key value.
    return this;
  }

  public String typeId( Class<?> invokerClass )
  {
    return typeId();
  }

  private ReroutingRouteType _routeType;
  private StandardRouteId    _standardRouteId;

  public void setRouteType( ReroutingRouteType routeType )
  {
    _routeType = routeType;
  }

  public ReroutingRouteType getRouteType()
  {
    return _routeType;
  }

  public void setStandardRouteId( StandardRouteId standardRouteId )
  {
    _standardRouteId = standardRouteId;
  }

  public StandardRouteId getStandardRouteId()
  {
    return _standardRouteId;
  }

  @Override
  public int hashCode()
  {
    // Returns a constant, so every instance hashes alike whatever its attributes; this keeps
    // hashCode consistent with the value-based equals below, since equal objects always share a
    // hash.
    int code = 0;

    return code;
  }

  @Override
  public final boolean equals( Object o )
  {
    // Anything that is not a ComplexModelObject is unequal at once. Otherwise deepEquals runs with
    // a new IEM context, and it additionally requires the other object to be a StdRouteId.
    if ( o instanceof ComplexModelObject )
    {
      return deepEquals( ( ComplexModelObject ) o, new EqualsContext( ExchangeModelType.IEM ) );
    }
    else
    {
      return false;
    }
  }

  /**
   * Version applied by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION =
      NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

  @Override
  public final ClassTypeValidationError validate( String role )
  {
    return validate( role, CURRENT_VERSION );
  }

  @Override
  public final ClassTypeValidationError validate( String role, NMVersion version )
  {
    return validate( new ValidateContext( ExchangeModelType.IEM,
                                          ValidationContext.DEFAULT,
                                          role ),
                     version );
  }

  @Override
  public ClassTypeValidationError validate( ValidateContext context )
  {
    return validate( context, CURRENT_VERSION );
  }

  @Override
  public final ClassTypeDelta delta( ModelObject o )
  {
    return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
  }

  @Override
  public StdRouteId copy()
  {
    return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }

  public boolean deepEquals( ComplexModelObject o, EqualsContext context )
  {
    // The same reference is equal without comparing attributes. For any other object that is not a
    // StdRouteId, including null, the result stays false.
    boolean equals = this == o;

    if ( !equals && o instanceof StdRouteId )
    {
      StdRouteId that = ( StdRouteId ) o;

      // The && short-circuits, so standardRouteId is compared only when the route types are
      // deep-equal under the same context.
      equals = Engine.instance._routeType.deepEquals( this._routeType, that._routeType, context )
               && Engine.instance._standardRouteId.deepEquals( this._standardRouteId,
                                                               that._standardRouteId, context );
    }

    return equals;
  }

  /**
   * Keys used by the attribute engines and by a ClassDeltaPolicy to select attributes. Every
   * constant reports support for every version.
   */
  public enum Attributes implements Versioned
  {
    routeType,
    standardRouteId;

    public boolean isSupportedBy( NMVersion version )
    {
      return true;
    }
  }

  public boolean isSupportedBy( NMVersion version )
  {
    return true;
  }

  @Override
  public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
  {
    ClassTypeValidationError error = null;

    // A repeat visit returns whatever was stored for this object, so the same object reached twice
    // is validated only once per context.
    if ( context.wasVisited( this ) )
    {
      error = ( ClassTypeValidationError ) context.getVisitedDetails( this );
    }
    else
    {
      // Marked visited before validating, so a path that leads back to this object during
      // attribute validation takes the branch above instead of recursing without end.
      context.setVisited( this );

      error = validateClass( context, version );

      // The result is stored even when it is null.
      context.setVisitedDetails( this, error );
    }

    return error;
  }

  protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
  {
    ClassTypeValidationError error = null;

    // isSupportedBy always returns true here, so error stays null and the outcome depends only on
    // the attribute errors.
    if ( !isSupportedBy( version ) )
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion( version.format( 3 ) );
    }

    java.util.List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes( context, version );

    // This class has no element-level or named validation errors, so both are passed as null.
    String[] emElementErrorsStr = null;

    java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                                validationErrorsStr );
  }

  private java.util.List<AttributeValidationError> validateAttributes( ValidateContext context,
                                                                       NMVersion version )
  {
    // The list starts null. Each AttributeEngine.add call returns the list to carry forward, in
    // attribute order.
    java.util.List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add( errors, Engine.instance._routeType.validate( this._routeType,
                                                                               context, version ) );

    errors = AttributeEngine.add( errors, Engine.instance._standardRouteId.validate( this._standardRouteId,
                                                                                     context,
                                                                                     version ) );

    return errors;
  }

  @Override
  public StdRouteId deepCopy( CopyContext context )
  {
    // The copy starts empty, and each attribute is then deep-copied through its engine with the
    // same context.
    StdRouteId copy = new StdRouteId();

    deepCopyAttributes( copy, context );

    return copy;
  }

  protected void deepCopyAttributes( StdRouteId copy, CopyContext context )
  {
    // The casts rely on each engine returning the same type it was given.
    copy._routeType =
        ( ReroutingRouteType ) Engine.instance._routeType.deepCopy( this._routeType, context );

    copy._standardRouteId =
        ( StandardRouteId ) Engine.instance._standardRouteId.deepCopy( this._standardRouteId,
                                                                       context );
  }

  @Override
  public ClassTypeDelta delta( ModelObject o, DeltaContext context )
  {
    ClassTypeDelta delta = null;

    // The pair of this and o is the visited key, so comparing the same two objects again returns
    // the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

    if ( context.wasVisited( identityPair ) )
    {
      delta = ( ClassTypeDelta ) context.getVisitedDetails( identityPair );
    }
    else
    {
      context.setVisited( identityPair );

      // A null other object yields only a null delta, with left FALSE for this non-null side and
      // right TRUE for the null side.
      if ( o == null )
      {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();

        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );

        delta.setNullDelta( nullDelta );
      }
      else if ( !typeId().equals( o.typeId() ) )
      {
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();

        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );

        delta.setTypeIdDelta( typeIdDelta );
      }
      else
      {
        // The matching type id is what allows this cast to StdRouteId.
        java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes( ( StdRouteId ) o,
                                                                             context );

        // A null list means no attribute reported a difference, so delta stays null and the pair
        // counts as equal. For example, two objects that differ only in standardRouteId, with no
        // policy set, give a ClassTypeDelta with typeId "_atfcm_StdRouteId" and an attribute delta
        // for that field.
        if ( attributeDeltaList != null )
        {
          delta = new ClassTypeDelta();

          delta.setTypeId( typeId() );

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

          attributeDeltaList.toArray( attributeDeltas );

          delta.setAttributeDeltas( attributeDeltas );
        }
      }

      // Only non-null deltas are stored as details. An equal pair is still marked visited.
      if ( delta != null )
      {
        context.setVisitedDetails( identityPair, delta );
      }
    }

    return delta;
  }

  protected java.util.List<AttributeDelta> deltaAttributes( StdRouteId that, DeltaContext context )
  {
    java.util.List<AttributeDelta> deltas = null;

    // The policy is looked up by this class's type id. With no policy, both attributes are
    // compared with their default algorithm. With a policy, only the attributes it contains are
    // compared, each with the algorithm the policy gives for it.
    ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );

    if ( classPolicy == null )
    {
      deltas = AttributeEngine.add( deltas, Engine.instance._routeType.delta( this._routeType, that._routeType,
                                                                              context ) );

      deltas =
          AttributeEngine.add( deltas, Engine.instance._standardRouteId.delta( this._standardRouteId,
                                                                               that._standardRouteId,
                                                                               context ) );
    }
    else
    {
      if ( classPolicy.containsAttribute( Attributes.routeType ) )
      {
        TypeDeltaAlgorithm algorithm =
            classPolicy.getTypeDeltaAlgorithm( Attributes.routeType );

        deltas = AttributeEngine.add( deltas, Engine.instance._routeType.delta( this._routeType,
                                                                                that._routeType,
                                                                                algorithm, context ) );
      }

      if ( classPolicy.containsAttribute( Attributes.standardRouteId ) )
      {
        TypeDeltaAlgorithm algorithm =
            classPolicy.getTypeDeltaAlgorithm( Attributes.standardRouteId );

        deltas =
            AttributeEngine.add( deltas, Engine.instance._standardRouteId.delta( this._standardRouteId,
                                                                                 that._standardRouteId,
                                                                                 algorithm, context ) );
      }
    }

    return deltas;
  }

  /**
   * Holds the per-attribute engines that the instance methods above dereference through the static
   * instance.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * The singleton is built when the class initialises, flagged as neither abstract nor final.
     */
    public static final Engine            instance =
        new Engine( StdRouteId.class, false, false );

    /**
     * These fields are set in initialise and stay null until it has run.
     */
    public AttributeEngine<Attributes> _routeType;
    public AttributeEngine<Attributes> _standardRouteId;

    protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
    {
      super( ( Class ) type, isAbstract, isFinal );
    }

    @Override
    protected void initialise()
    {
      // Base initialisation runs first, before the attribute engines are built.
      super.initialise();

      // One empty set is shared by both attribute engines.
      java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      TypeEngine defaultEngine;
      java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

      // routeType is handled by an enum engine over ReroutingRouteType. With empty contextual
      // maps, the default engine and presence apply in every validation context.
      defaultEngine = new EnumTypeEngine( ReroutingRouteType.Engine.instance );

      contextualEngines =
          new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      contextualOptionality =
          new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _routeType =
          new AttributeEngine<Attributes>( Attributes.routeType, false, defaultEngine,
                                           contextualEngines, contextualOptionality,
                                           affectingContexts );

      // The local variables are reused, but the maps are freshly created, so the two attributes
      // never share contextual maps.
      defaultEngine = new ClassTypeEngine( StandardRouteId.Engine.instance );

      contextualEngines =
          new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      contextualOptionality =
          new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _standardRouteId =
          new AttributeEngine<Attributes>( Attributes.standardRouteId, false,
                                           defaultEngine,
                                           contextualEngines, contextualOptionality,
                                           affectingContexts );
    }

    @Override
    public StdRouteId create()
    {
      return new StdRouteId();
    }
  }
}
