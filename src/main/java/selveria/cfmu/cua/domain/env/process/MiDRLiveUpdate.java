/*
 * Holds one live update entry (an update type, an object identifier and an object type) and
 * connects it to the exchange-model engine for deep equality, validation, deep copy and delta
 * computation. Every operation goes attribute by attribute through Engine.instance, whose _type,
 * _objectId and _objectType engines do the field-level work. The type and objectType fields are
 * handled by enum engines, and objectId by a string engine. The short overloads of equals,
 * validate, delta and copy create a fresh IEM context, and for validation default to
 * CURRENT_VERSION, before calling the forms that take a context. Validation and delta store
 * per-object results in their context, so repeated visits reuse them.
 */
package selveria.cfmu.cua.domain.env.process;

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
import selveria.cfmu.cua.domain.env.EnvObjectType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MiDRLiveUpdate implements ModelClass
{
  /**
   * Returned by every typeId overload. The delta method compares it with the other object's
   * typeId, and deltaAttributes uses it to look up a class delta policy.
   */
  public static final String TYPE_ID = "_env_process_MiDRLiveUpdate";

  private static final long serialVersionUID = 1L;

  private MiDRLiveUpdateType _type;

  private String _objectId;

  private EnvObjectType _objectType;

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

  /**
   * The value is stored as given. Whether null is acceptable is checked only when validate runs
   * through the type attribute engine.
   */
  public void setType( final MiDRLiveUpdateType type )
  {
    _type = type;
  }

  public MiDRLiveUpdateType getType()
  {
    return _type;
  }

  /**
   * The identifier is stored as given. Checks on it run only inside validate, through the objectId
   * string engine.
   */
  public void setObjectId( final String objectId )
  {
    _objectId = objectId;
  }

  public String getObjectId()
  {
    return _objectId;
  }

  public void setObjectType( final EnvObjectType objectType )
  {
    _objectType = objectType;
  }

  public EnvObjectType getObjectType()
  {
    return _objectType;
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
  public MiDRLiveUpdate copy()
  {
    return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }

  public boolean deepEquals( final ComplexModelObject o, final EqualsContext context )
  {
    // Identical references are equal at once. Otherwise the argument must be a MiDRLiveUpdate, and
    // all three attributes must match.
    boolean equals = this == o;

    if (!equals && (o instanceof MiDRLiveUpdate))
    {
      final MiDRLiveUpdate that = (MiDRLiveUpdate)o;

      // The && chain compares type, then objectId, then objectType, and stops at the first
      // mismatch. If the types differ, neither objectId nor objectType is compared.
      equals = Engine.instance._type.deepEquals( _type, that._type, context ) &&
               Engine.instance._objectId.deepEquals( _objectId, that._objectId, context ) &&
               Engine.instance._objectType.deepEquals( _objectType, that._objectType, context );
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
      // The object is marked visited before validateClass runs. If validation reaches this object
      // again, it takes the stored-result branch instead of recursing.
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
    // The list starts as null and is reassigned from each AttributeEngine.add call, so results go
    // in the order type, objectId, objectType.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add( errors, Engine.instance._type.validate( _type, context, version )
     );

    errors = AttributeEngine.add( errors, Engine.instance._objectId.validate( _objectId, context, version )
     );

    errors = AttributeEngine.add( errors, Engine.instance._objectType.validate( _objectType, context, version )
     );
    return errors;
  }

  @Override
  public MiDRLiveUpdate deepCopy( final CopyContext context )
  {
    // Fills a new blank instance field by field through the attribute engines, passing the same
    // context to each.
    final MiDRLiveUpdate copy = new MiDRLiveUpdate();

    deepCopyAttributes( copy, context );

    return copy;
  }

  protected void deepCopyAttributes( final MiDRLiveUpdate copy, final CopyContext context )
  {
    // Each cast assumes that the attribute engine returns a value of the field's own type: the
    // update type enum, a String and EnvObjectType.
    copy._type = (MiDRLiveUpdateType)Engine.instance._type.deepCopy( _type, context );

    copy._objectId = (String)Engine.instance._objectId.deepCopy( _objectId, context );

    copy._objectType = (EnvObjectType)Engine.instance._objectType.deepCopy( _objectType, context );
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
        final List<AttributeDelta> attributeDeltaList = deltaAttributes( (MiDRLiveUpdate)o, context );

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

  protected List<AttributeDelta> deltaAttributes( final MiDRLiveUpdate that, final DeltaContext context )
  {
    List<AttributeDelta> deltas = null;

    // The policy found under TYPE_ID decides which attributes take part and which algorithm each
    // one uses.
    final ClassDeltaPolicy classPolicy = context.getPolicy( MiDRLiveUpdate.TYPE_ID );

    // With no policy, all three attributes are compared with the default delta of their engines.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add( deltas, Engine.instance._type.delta( _type, that._type, context )
       );

      deltas = AttributeEngine.add( deltas, Engine.instance._objectId.delta( _objectId, that._objectId, context )
       );

      deltas = AttributeEngine.add( deltas, Engine.instance._objectType.delta( _objectType, that._objectType, context )
       );
    }

    else
    {
      // With a policy, each attribute is compared only if the policy lists it, using the algorithm
      // the policy gives for it. For example, a policy naming only objectId makes a change of type
      // or objectType produce no delta.
      if (classPolicy.containsAttribute( Attributes.type ))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.type );

        deltas = AttributeEngine.add( deltas, Engine.instance._type.delta( _type, that._type, algorithm, context )
         );
      }

      if (classPolicy.containsAttribute( Attributes.objectId ))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.objectId );

        deltas = AttributeEngine.add( deltas, Engine.instance._objectId.delta( _objectId, that._objectId, algorithm, context )
         );
      }

      if (classPolicy.containsAttribute( Attributes.objectType ))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.objectType );

        deltas = AttributeEngine.add( deltas, Engine.instance._objectType.delta( _objectType, that._objectType, algorithm, context )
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
    type,

    objectId,

    objectType;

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
   * methods above use these engines, and the array engine in MiDRDetails reaches them through a
   * class type engine.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Built for this class as neither abstract nor final.
     */
    public static final Engine instance = new Engine( MiDRLiveUpdate.class, false, false );

    /**
     * Assigned only in initialise, so all three attribute engines stay null until that method has
     * run.
     */
    public AttributeEngine<MiDRLiveUpdate.Attributes> _type;

    public AttributeEngine<MiDRLiveUpdate.Attributes> _objectId;

    public AttributeEngine<MiDRLiveUpdate.Attributes> _objectType;

    protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal )
    {
      super( (Class)type, isAbstract, isFinal );
    }

    @Override
    protected void initialise()
    {
      // The superclass setup runs before the attribute engines are built.
      super.initialise();

      // One empty set is passed to all three attribute engines.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // The type field is handled by an enum engine wrapping MiDRLiveUpdateType.Engine.instance,
      // which supplies the enum's own engine for this attribute.
      final TypeEngine typeEngDef = new EnumTypeEngine( MiDRLiveUpdateType.Engine.instance );

      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> typeEngDom = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> typeEngPres = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _type = new AttributeEngine<MiDRLiveUpdate.Attributes>( Attributes.type, true, typeEngDef, typeEngDom, typeEngPres, affectingContexts );

      // The objectId field uses a string engine built with every optional setting null or false.
      final TypeEngine objectIdEngDef = new StringTypeEngine( ExchangeModelType.IEM,
                                                              null,
                                                              null,
                                                              false,
                                                              false,
                                                              null,
                                                              null );

      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> objectIdEngDom = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> objectIdEngPres = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _objectId = new AttributeEngine<MiDRLiveUpdate.Attributes>( Attributes.objectId, true, objectIdEngDef, objectIdEngDom, objectIdEngPres, affectingContexts );

      // The objectType field is handled by an enum engine wrapping EnvObjectType.Engine.instance.
      final TypeEngine objectTypeEngDef = new EnumTypeEngine( EnvObjectType.Engine.instance );

      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> objectTypeEngDom = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> objectTypeEngPres = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _objectType = new AttributeEngine<MiDRLiveUpdate.Attributes>( Attributes.objectType, true, objectTypeEngDef, objectTypeEngDom, objectTypeEngPres, affectingContexts );
    }

    @Override
    public MiDRLiveUpdate create()
    {
      return new MiDRLiveUpdate();
    }
  }
}
