/*
 * Holds a name and an array of MiDRLiveUpdate entries and connects them to the exchange-model
 * engine for deep equality, validation, deep copy and delta computation. Each of these operations
 * works attribute by attribute through the shared Engine.instance, whose _name and _liveUpdates
 * attribute engines do the field-level work. The array engine reaches each entry through
 * MiDRLiveUpdate.Engine.instance. The short overloads of equals, validate, delta and copy build a
 * fresh IEM context, and for validation default to CURRENT_VERSION, then call the forms that take
 * a context. Validation and delta record per-object results in their context, so later visits to
 * the same object or pair reuse them.
 */
package selveria.cfmu.cua.domain.env.process;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MiDRDetails implements ModelClass
{
  /**
   * Returned by every typeId overload. The delta method compares it with the other object's
   * typeId, and deltaAttributes uses it to look up a class delta policy.
   */
  public static final String TYPE_ID = "_env_process_MiDRDetails";

  private static final long serialVersionUID = 1L;

  private String _name;

  private MiDRLiveUpdate[] _liveUpdates;

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId( final Class<?> invokerClass )
  {
    return typeId();
  }

  public void setName( final String name )
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  /**
   * Stores the caller's array reference itself, not a copy, so later changes to that array are
   * visible through this object.
   */
  public void setLiveUpdates( final MiDRLiveUpdate[] liveUpdates )
  {
    _liveUpdates = liveUpdates;
  }

  /**
   * Returns the internal array reference, so writes to its elements change this object.
   */
  public MiDRLiveUpdate[] getLiveUpdates()
  {
    return _liveUpdates;
  }

  @Override
  public int hashCode()
  {
    // Every instance hashes to 0 whatever its fields hold. This keeps hashCode consistent with the
    // field-by-field equals below, because equal objects always get equal hashes.
    final int code = 0;
    return code;
  }

  @Override
  public final boolean equals( final Object o )
  {
    // Only ComplexModelObject arguments are compared, each with a fresh IEM EqualsContext.
    // Anything else, including null, is unequal.
    if (o instanceof ComplexModelObject) return deepEquals( (ComplexModelObject)o, new EqualsContext( ExchangeModelType.IEM ) );
    else return false;
  }

  /**
   * Version 24.0.0 is the default for the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );

  @Override
  public final ClassTypeValidationError validate( final String ruleName )
  {
    return validate( ruleName, CURRENT_VERSION );
  }

  @Override
  public final ClassTypeValidationError validate( final String ruleName, final NMVersion version )
  {
    // Builds an IEM context with the DEFAULT validation context and the given rule name, then
    // validates at the version the caller passed.
    return validate( new ValidateContext( ExchangeModelType.IEM,
                                          ValidationContext.DEFAULT,
                                          ruleName ),
                     version );
  }

  @Override
  public ClassTypeValidationError validate( final ValidateContext context )
  {
    return validate( context, CURRENT_VERSION );
  }

  @Override
  public final ClassTypeDelta delta( final ModelObject o )
  {
    // A new DeltaContext means that visited pairs from earlier delta calls are not reused.
    return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
  }

  @Override
  public MiDRDetails copy()
  {
    return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }

  public boolean deepEquals( final ComplexModelObject o, final EqualsContext context )
  {
    // Identical references are equal at once. Otherwise the argument must be a MiDRDetails, and
    // both attributes must match through their attribute engines.
    boolean equals = this == o;

    if (!equals && (o instanceof MiDRDetails))
    {
      final MiDRDetails that = (MiDRDetails)o;

      // The && short-circuits, so live updates are compared only when the names already match.
      equals = Engine.instance._name.deepEquals( _name, that._name, context ) &&
               Engine.instance._liveUpdates.deepEquals( _liveUpdates, that._liveUpdates, context );
    }

    return equals;
  }

  @Override
  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
                                                                                   final ValidateContext context,
                                                                                   final NMVersion version )
  {
    ClassTypeValidationError error = null;

    // A revisit within the same context returns the stored result instead of validating this
    // instance again.
    if (context.wasVisited( this ))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails( this );
    }
    else
    {
      // The object is marked visited before validateClass runs. If nested validation leads back to
      // this object, it takes the stored-result branch instead of recursing again.
      context.setVisited( this );

      error = validateClass( context, version );

      // Stores the result against this object, null included.
      context.setVisitedDetails( this, error );
    }

    return error;
  }

  protected ClassTypeValidationError validateClass( final ValidateContext context,
                                                    final NMVersion version )
  {
    ClassTypeValidationError error = null;

    // When the version is not supported, this starts an error that records the version formatted
    // by format(3). Attribute errors are gathered either way.
    if (!isSupportedBy( version ))
    {
      error = new ClassTypeValidationError();

      error.setUnsupportedVersion( version.format( 3 ) );
    }

    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

    // Both are left null, so ClassTypeEngine.add combines only the version error and the attribute
    // errors under this typeId.
    String[] emElementErrorsStr = null;

    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList,
                                emElementErrorsStr, validationErrorsStr );
  }

  private List<AttributeValidationError> validateAttributes( final ValidateContext context,
                                                             final NMVersion version )
  {
    // The list starts as null and is reassigned from each AttributeEngine.add call, so the name
    // result is added before the live updates result.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add( errors, Engine.instance._name.validate( _name, context, version )
     );

    errors = AttributeEngine.add( errors, Engine.instance._liveUpdates.validate( _liveUpdates, context, version )
     );
    return errors;
  }

  @Override
  public MiDRDetails deepCopy( final CopyContext context )
  {
    // Fills a new blank instance field by field through the attribute engines, passing the same
    // context to each.
    final MiDRDetails copy = new MiDRDetails();

    deepCopyAttributes( copy, context );

    return copy;
  }

  protected void deepCopyAttributes( final MiDRDetails copy, final CopyContext context )
  {
    // The casts assume that each attribute engine returns a value of the field's own type.
    copy._name = (String)Engine.instance._name.deepCopy( _name, context );

    copy._liveUpdates = (MiDRLiveUpdate[])Engine.instance._liveUpdates.deepCopy( _liveUpdates, context );
  }

  @Override
  public ClassTypeDelta delta( final ModelObject o, final DeltaContext context )
  {
    ClassTypeDelta delta = null;

    // Visits are keyed by the pair of this object and the other one. The same object compared with
    // two different partners is therefore worked out separately.
    final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>( this, o );

    if (context.wasVisited( pair )) delta = (ClassTypeDelta)context.getVisitedDetails( pair );
    else
    {
      context.setVisited( pair );

      // A null other side gives a null delta with left FALSE and right TRUE. This records that the
      // left side is present and the right side is null.
      if (o == null)
      {
        delta = new ClassTypeDelta();

        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );

        delta.setNullDelta( nullDelta );
      }
      else if (!typeId().equals( o.typeId() ))
      {
        delta = new ClassTypeDelta();

        final StringTypeDelta typeIdDelta = new StringTypeDelta();

        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );

        delta.setTypeIdDelta( typeIdDelta );
      }
      else
      {
        // The cast is reached only when the type identifiers match. A null attribute list leaves
        // delta null, which means no difference was found.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes( (MiDRDetails)o, context );

        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();

          delta.setTypeId( typeId() );

          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

          attributeDeltaList.toArray( attributeDeltas );

          delta.setAttributeDeltas( attributeDeltas );
        }
      }

      // Only non-null deltas are stored as details for the pair.
      if (delta != null) context.setVisitedDetails( pair, delta );
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes( final MiDRDetails that, final DeltaContext context )
  {
    List<AttributeDelta> deltas = null;

    // The policy found under TYPE_ID decides which attributes take part and which algorithm each
    // one uses.
    final ClassDeltaPolicy classPolicy = context.getPolicy( MiDRDetails.TYPE_ID );

    // With no policy, both attributes are compared with the default delta of their engines.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add( deltas, Engine.instance._name.delta( _name, that._name, context )
       );

      deltas = AttributeEngine.add( deltas, Engine.instance._liveUpdates.delta( _liveUpdates, that._liveUpdates, context )
       );
    }

    else
    {
      // With a policy, an attribute is compared only if the policy lists it, using the algorithm
      // given for it. For example, a policy naming only liveUpdates makes a change of name produce
      // no delta.
      if (classPolicy.containsAttribute( Attributes.name ))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.name );

        deltas = AttributeEngine.add( deltas, Engine.instance._name.delta( _name, that._name, algorithm, context )
         );
      }

      if (classPolicy.containsAttribute( Attributes.liveUpdates ))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.liveUpdates );

        deltas = AttributeEngine.add( deltas, Engine.instance._liveUpdates.delta( _liveUpdates, that._liveUpdates, algorithm, context )
         );
      }
    }

    return deltas;
  }

  /**
   * These keys are what a ClassDeltaPolicy is asked about in deltaAttributes. Each one reports
   * support for every version.
   */
  public static enum Attributes implements Versioned
  {
    name,

    liveUpdates;

    public boolean isSupportedBy( final NMVersion version )
    {
      boolean supported = true;

      return supported;
    }
  }

  /**
   * Returns true for every version.
   */
  public boolean isSupportedBy( final NMVersion version )
  {
    boolean supported = true;

    return supported;
  }

  /**
   * Singleton metadata for this class, holding one attribute engine per field. The instance
   * methods above use these engines for equality, validation, copying and deltas.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Built for this class as neither abstract nor final.
     */
    public static final Engine instance = new Engine( MiDRDetails.class, false, false );

    /**
     * Assigned only in initialise, so both attribute engines stay null until that method has run.
     */
    public AttributeEngine<MiDRDetails.Attributes> _name;

    public AttributeEngine<MiDRDetails.Attributes> _liveUpdates;

    protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal )
    {
      super( (Class)type, isAbstract, isFinal );
    }

    @Override
    protected void initialise()
    {
      // The superclass setup runs before the attribute engines are built.
      super.initialise();

      // One empty set is passed to both attribute engines.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      final TypeEngine nameEngDef = new StringTypeEngine( ExchangeModelType.IEM,
                                                          null,
                                                          null,
                                                          false,
                                                          false,
                                                          null,
                                                          null );

      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> nameEngDom = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> nameEngPres = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _name = new AttributeEngine<MiDRDetails.Attributes>( Attributes.name, true, nameEngDef, nameEngDom, nameEngPres, affectingContexts );

      // The array elements are handled by a class type engine that wraps
      // MiDRLiveUpdate.Engine.instance. This is how equality, validation, copying and delta reach
      // each live update.
      final TypeEngine liveUpdatesEngDef = new ArrayTypeEngine( null,
                                                               null,
                                                               false,
                                                               false,
                                                               false,
                                                               false,
                                                               new ClassTypeEngine( MiDRLiveUpdate.Engine.instance ) );

      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> liveUpdatesEngDom = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> liveUpdatesEngPres = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _liveUpdates = new AttributeEngine<MiDRDetails.Attributes>( Attributes.liveUpdates, true, liveUpdatesEngDef, liveUpdatesEngDom, liveUpdatesEngPres, affectingContexts );
    }

    @Override
    public MiDRDetails create()
    {
      return new MiDRDetails();
    }
  }
}
