/*
 * Represents an aerodrome identified either by an ICAO code or by a nested OtherAerodrome
 * designation, with content-based equality, validation, deep copying and delta computation. Each
 * model operation delegates per attribute to the shared Engine.instance, whose two AttributeEngine
 * fields are built in initialise. The nested designation is handled through a ClassTypeEngine over
 * OtherAerodrome.Engine.instance, so equality, copying, validation and deltas go down into the
 * nested object through that engine. Validation and delta record visited objects or object pairs
 * in their context, so shared or repeated references reuse earlier results.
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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.AerodromeICAOId_DataTypeEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AerodromeId implements ModelClass
{
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId, compared with the other side's type id in delta, and used as the key for a
   * custom ClassDeltaPolicy lookup.
   */
  public static final String TYPE_ID = "_flight_shared_AerodromeId";


  // Inherit Javadoc.
  public String typeId()
  {
    return TYPE_ID;
  }

  // Inherit Javadoc.
  public Object deltaId()
  {
    // Delta identity is the instance itself, not its content.
    return this;
  }

  // Inherit Javadoc.
  public String typeId(final Class<?> invokerClass)
  {
    // The invoking class is ignored; the result is always TYPE_ID.
    return typeId();
  }

  /**
   * These constants key the attribute engines and the per-attribute entries of a delta policy;
   * isSupportedBy accepts every version.
   */
  public enum Attributes implements Versioned
  {
    icaoId,
    otherDesignation;

    public boolean isSupportedBy( final NMVersion v )
    {
      return true;
    }
  }

   /**
    * Stored as given, including null; the value is checked only when validate runs.
    */
   private String _icaoId;

  public void setIcaoId( final String v )
  {
    _icaoId = v;
  }

  public String getIcaoId()
  {
    return _icaoId;
  }

  /**
   * Holds a reference to a nested model object; the setter stores it without copying, so later
   * changes to the passed object show here.
   */
  private OtherAerodrome _otherDesignation;
  public void setOtherDesignation( final OtherAerodrome v )
  {
    _otherDesignation = v;
  }

  public OtherAerodrome getOtherDesignation()
  {
    return _otherDesignation;
  }

  public boolean isSupportedBy( final NMVersion v )
  {
    // Returns true for any version, so no class-level version error is raised.
    return true;
  }

  // Static engine class for the AerodromeId.
  public static class Engine extends ClassEngine
  {
    /**
     * Shared engine created at class load; every model method reaches the attribute engines
     * through this instance.
     */
    public static final Engine instance = new Engine( AerodromeId.class, false, false );

    /**
     * Assigned only in initialise and dereferenced by deepEquals, validation, copying and delta.
     */
    public AttributeEngine<Attributes> _icaoId;
    public AttributeEngine<Attributes> _otherDesignation;

    protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal )
    {
      super( (Class) type, isAbstract, isFinal );
    }

    protected void initialise()
    {
      super.initialise();

      // The contexts which affect all policy for this class.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      {
        // The ICAO code uses the ICAO-id data type engine as a typedef, with empty contextual
        // maps, so the same engine and presence apply in every validation context.
        final TypeEngine defaultEngine = new TypedefTypeEngine( AerodromeICAOId_DataTypeEngine.instance );
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _icaoId = new AttributeEngine<Attributes>( Attributes.icaoId, true,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
      }
      {
        // The nested designation uses a class type engine over OtherAerodrome's engine, which is
        // how the nested object is compared, copied, validated and diffed.
        final TypeEngine defaultEngine = new ClassTypeEngine( OtherAerodrome.Engine.instance );
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _otherDesignation = new AttributeEngine<Attributes>( Attributes.otherDesignation, true,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
      }
    }

    public AerodromeId create()
    {
      // Returns a new instance with both attributes null.
      return new AerodromeId();
    }

  }

  public int hashCode()
  {
    // Every instance hashes to 0 whatever its fields hold, which keeps hashCode consistent with
    // the content-based equals.
    int code = 0;
    return code;
  }  

  public final boolean equals( final Object o )
  {
    // Any ComplexModelObject goes to deepEquals; only this instance or an AerodromeId with equal
    // attributes compares true.
    if (o instanceof ComplexModelObject)
    {
      final ComplexModelObject that = (ComplexModelObject)o;
      return deepEquals( that, new EqualsContext( ExchangeModelType.IEM ) );
    }
    return false;
  }

  /**
   * Default version for the validate overloads that take none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

  public final ClassTypeValidationError validate( final String argPathName )
  {
    return validate( argPathName, CURRENT_VERSION );
  }

  public final ClassTypeValidationError validate( final String argPathName, final NMVersion version )
  {
    // Builds a new DEFAULT-context validator for the given path, so visited tracking starts empty.
    return validate( new ValidateContext( ExchangeModelType.IEM, ValidationContext.DEFAULT, argPathName ), version );
  }

  public ClassTypeValidationError validate( final ValidateContext argContext )
  {
    return validate( argContext, CURRENT_VERSION );
  }

  public final ClassTypeDelta delta( final ModelObject o )
  {
    // Uses a new DeltaContext, so no visited pairs carry over from earlier calls.
    return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
  }

  // Create a copy, of this object.
  public AerodromeId copy()
  {
    // Delegates to deepCopy with a new IEM copy context.
    return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }

  // Model methods for the AerodromeId.
  public boolean deepEquals( final ComplexModelObject o, final EqualsContext equalsContext )
  {
    boolean equals = (this == o);
    if (!equals && (o instanceof AerodromeId))
    {
      AerodromeId that = (AerodromeId)o;
      // The ICAO codes are compared first and the nested designation only if they match; the
      // nested objects are compared through the class type engine, not by reference.
      equals =
        Engine.instance._icaoId.deepEquals
          ( _icaoId, that._icaoId, equalsContext )
        && Engine.instance._otherDesignation.deepEquals
          ( _otherDesignation, that._otherDesignation, equalsContext );
    }
    return equals;
  }

  public ClassTypeValidationError validate( final ValidateContext argContext, final NMVersion version )
  {
    ClassTypeValidationError error = null;
    // Returns the cached result when this object was already validated in this context.
    if (argContext.wasVisited( this ))
    {
      error = (ClassTypeValidationError)argContext.getVisitedDetails( this );
    }
    else
    {
      // Marked visited before validation so re-entry through nested objects takes the cached
      // branch instead of recursing.
      argContext.setVisited( this );
      error = validateClass( argContext, version );
      argContext.setVisitedDetails( this, error );
    }
    return error;
  }

  protected ClassTypeValidationError validateClass( final ValidateContext argContext, final NMVersion version )
  {
    ClassTypeValidationError error = null;

    // Validate any class level policy.
    if (!isSupportedBy( version ))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion( version.format( 3 ) );
    }

    // Validate all relevant attributes.
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( argContext, version );
    // No element-level or named errors are produced here; nulls are passed on to
    // ClassTypeEngine.add.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;

    // Now add the class validation results, and return.
    return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
  }

  private List<AttributeValidationError> validateAttributes( final ValidateContext argContext, final NMVersion version )
  {
    // Starts null and is replaced by each AttributeEngine.add result, so it holds only errors the
    // engines report.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add( errors, Engine.instance._icaoId.validate( _icaoId, argContext, version ) );
    errors = AttributeEngine.add( errors, Engine.instance._otherDesignation.validate( _otherDesignation, argContext, version ) );
    return errors;
  }

  public AerodromeId deepCopy( final CopyContext copyContext )
  {
    // The copy starts empty and is filled by deepCopyAttributes.
    AerodromeId copy = new AerodromeId();
    deepCopyAttributes( copy, copyContext );
    return copy;
  }

  protected void deepCopyAttributes( final AerodromeId copy, final CopyContext copyContext )
  {
    copy._icaoId = (String)Engine.instance._icaoId.deepCopy( _icaoId, copyContext );
    // The nested designation is copied through its engine with the shared copy context, so the
    // copy gets its own OtherAerodrome object rather than sharing this one's reference.
    copy._otherDesignation = (OtherAerodrome)Engine.instance._otherDesignation.deepCopy( _otherDesignation, copyContext );
  }

  public ClassTypeDelta delta( final ModelObject o, final DeltaContext argContext )
  {
    ClassTypeDelta delta = null;
    // Keys the visited record on this object paired with the other one.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
    if (argContext.wasVisited( identityPair ))
    {
      delta = (ClassTypeDelta)argContext.getVisitedDetails( identityPair );
    }
    else
    {
      argContext.setVisited( identityPair );
      // Against null the result is a null delta, left FALSE and right TRUE, with no attribute
      // comparison.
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
        // Different type ids give only a type-id delta, for example left
        // "_flight_shared_AerodromeId" and right "_flight_shared_AerodromeDAL".
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );
        delta.setTypeIdDelta( typeIdDelta );
      }
      else 
      {
        // The cast relies on the type ids having matched above.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes( (AerodromeId)o, argContext );
        // If the attributeDeltalist is null, the values are the same, so return no Delta.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId( typeId() );
          final AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }
      // Only non-null deltas are stored as details for the pair.
      if (delta != null)
      {
        argContext.setVisitedDetails( identityPair, delta );
      }
    }
    return delta;
  }

  /**
   * Returns null when nothing compared differs, which delta turns into a null result.
   */
  protected List<AttributeDelta> deltaAttributes( final AerodromeId that, final DeltaContext argContext )
  {
    // Lazy initialised (e.g. null if no differences/deltas). 
    List<AttributeDelta> deltas = null;
    // See if we have a custom policy.
    final ClassDeltaPolicy classPolicy = argContext.getPolicy( TYPE_ID );
    if (classPolicy == null)
    {
      // We're using the default delta mechanism based on the Delta Engine.
      deltas = AttributeEngine.add( deltas, Engine.instance._icaoId.delta( _icaoId, that._icaoId, argContext ) );
      // Delta on the nested designation goes down into OtherAerodrome through its engine with the
      // same context.
      deltas = AttributeEngine.add( deltas, Engine.instance._otherDesignation.delta( _otherDesignation, that._otherDesignation, argContext ) );
    }
    else
    {
      // We're using the custom policy provided in the policy.
      if (classPolicy.containsAttribute( Attributes.icaoId ))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.icaoId );
        deltas = AttributeEngine.add( deltas, Engine.instance._icaoId.delta( _icaoId, that._icaoId, algorithm, argContext ) );
      }
      // With a custom policy, attributes the policy does not list are skipped; a policy naming
      // only icaoId ignores any change in the nested designation.
      if (classPolicy.containsAttribute( Attributes.otherDesignation ))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.otherDesignation );
        deltas = AttributeEngine.add( deltas, Engine.instance._otherDesignation.delta( _otherDesignation, that._otherDesignation, algorithm, argContext ) );
      }
    }
    return deltas;
  }

} // AerodromeId
