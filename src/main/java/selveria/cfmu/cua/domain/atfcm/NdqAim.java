/*
 * Models a query that filters airspace information messages by one string identifier, and gives it
 * copy, deep-equality, validation and delta operations for the exchange-model framework. Each
 * operation first hands off to the Query superclass and then handles _aimId through the shared
 * attribute engine Engine.instance._aimId. That engine field is only assigned in
 * Engine.initialise, so initialise must run before any of these operations touches it. Validation
 * and delta keep visited marks in the context they are given, caching results per object or per
 * object pair. A delta policy registered under TYPE_ID can narrow which attributes are compared.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An Airspace Information Message (AIM) Query allows users to search for a subset of AIMs satisfying the specified
 * criteria.
 */
public class NdqAim extends Query
{
  private static final long serialVersionUID = 1L;

  /**
   * Type key returned by typeId() and used to look up this class's delta policy in
   * deltaAttributes.
   */
  public static final String TYPE_ID = "_atfcm_NdqAim";

  /**
   * A universally unique identifier allocated to an AIM.
   */
  private String _aimId;

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Object deltaId()
  {
    // The instance itself is returned as its delta identity, rather than a key built from _aimId.
    return this;
  }

  @Override
  public String typeId( Class<?> invokerClass )
  {
    // Answers TYPE_ID when asked for this class or its direct superclass, so invokerClass
    // Query.class yields "_atfcm_NdqAim"; any other class is passed up to Query's own mapping.
    if( invokerClass == NdqAim.class
      || invokerClass == NdqAim.class.getSuperclass() )
    {
      return TYPE_ID;
    }
    return super.typeId( invokerClass );
  }

  public void setAimId( String aimId )
  {
    _aimId = aimId;
  }

  /**
   * A universally unique identifier allocated to an AIM.
   */
  public String getAimId()
  {
    return _aimId;
  }

  @Override
  public int hashCode()
  {
    // Only the inherited hash is used and _aimId takes no part, so two queries that differ only in
    // aimId hash alike.
    int code = super.hashCode();
    return code;
  }

  @Override
  public NdqAim copy()
  {
    // Starts a fresh copy context for the IEM exchange model and runs the full deep copy with it.
    return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }

  @Override
  public boolean deepEquals( ComplexModelObject o, EqualsContext context )
  {
    // Identity answers at once; otherwise the superclass comparison must pass and o must be an
    // NdqAim (a subclass instance also qualifies) before the two aimId values are compared through
    // the attribute engine.
    boolean equals = this == o;
    if( !equals && super.deepEquals( o, context ) && o instanceof NdqAim )
    {
      NdqAim that = (NdqAim) o;
      equals = Engine.instance._aimId.deepEquals(
        _aimId,
        that._aimId,
        context );
    }

    return equals;
  }

  @Override
  public ClassTypeValidationError validate(
    ValidateContext context,
    NMVersion version )
  {
    ClassTypeValidationError error = null;

    // A context that has already seen this object returns the stored result instead of validating
    // again.
    if( context.wasVisited( this ) )
    {
      error = (ClassTypeValidationError) context.getVisitedDetails( this );
    }
    else
    {
      // Marked visited before validateClass runs, so a re-entrant request for this same object
      // during that run takes the cached branch instead of recursing.
      context.setVisited( this );
      error = validateClass( context, version );
      context.setVisitedDetails( this, error );
    }

    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(
    ValidateContext context,
    NMVersion version )
  {
    // Superclass errors come first; aimId attribute errors are then merged under this type's id,
    // with no element-level or keyed validation errors supplied.
    ClassTypeValidationError error = super.validateClass( context, version );
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
    String emElementErrorsStr[] = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    error = ClassTypeEngine.add(
      typeId(),
      error,
      attributeValidationErrorList,
      emElementErrorsStr,
      validationErrorsStr );

    return error;
  }

  private List<AttributeValidationError> validateAttributes(
    ValidateContext context,
    NMVersion version )
  {
    List<AttributeValidationError> errors = null;
    // Starting from a null list, adds whatever the aimId engine reports for the current value
    // under the given NM version.
    errors = AttributeEngine.add(
      errors,
      Engine.instance._aimId.validate(
        _aimId,
        context,
        version ) );

    return errors;
  }

  @Override
  public NdqAim deepCopy( CopyContext context )
  {
    // A blank instance receives the inherited attributes and then aimId.
    NdqAim copy = new NdqAim();
    deepCopyAttributes( copy, context );

    return copy;
  }

  protected void deepCopyAttributes(
    NdqAim copy,
    CopyContext context )
  {
    // Inherited attributes are copied first, then aimId is copied through its engine and cast back
    // to String.
    super.deepCopyAttributes( copy, context );
    copy._aimId = (String) Engine.instance._aimId.deepCopy(
      _aimId,
      context );
  }

  @Override
  public ClassTypeDelta delta( ModelObject o, DeltaContext context )
  {
    ClassTypeDelta delta = null;
    // The pair (this, o) keys the visited cache, so comparing the same two objects again returns
    // the first result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

    if( context.wasVisited( identityPair ) )
    {
      delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
    }
    else
    {
      context.setVisited( identityPair );

      // A null counterpart produces only a null delta, recorded as left FALSE and right TRUE.
      if( o == null )
      {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        delta.setNullDelta( nullDelta );
      }
      else if( ! typeId().equals( o.typeId() ) )
      {
        // Differing type ids stop the comparison at class level: this NdqAim against an NdqAimFile
        // gives a type-id delta "_atfcm_NdqAim" to "_atfcm_NdqAimFile" and no attribute deltas.
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );
        delta.setTypeIdDelta( typeIdDelta );
      }
      else
      {
        // With matching type ids, o is cast to NdqAim; a ClassTypeDelta is built only if the
        // attribute comparison returns a list, otherwise delta stays null.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes( (NdqAim) o, context );

        if( attributeDeltaList != null )
        {
          delta = new ClassTypeDelta();
          delta.setTypeId( typeId() );
          final AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }

      // Only a non-null delta is stored as the pair's details; the pair is marked visited either
      // way.
      if( delta != null )
      {
        context.setVisitedDetails( identityPair, delta );
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes( NdqAim that, DeltaContext context )
  {
    List<AttributeDelta> deltas = super.deltaAttributes( that, context );
    // A policy registered under TYPE_ID switches from comparing every attribute to comparing only
    // those it lists.
    ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
    if( classPolicy == null )
    {
      // Without a policy, aimId is compared with the engine's default algorithm.
      deltas = AttributeEngine.add(
        deltas,
        Engine.instance._aimId.delta(
          _aimId,
          that._aimId,
          context ) );
    }
    else
    {
      // With a policy, aimId is compared only if the policy lists it, using the algorithm the
      // policy gives; a policy that omits aimId ignores aimId changes.
      if( classPolicy.containsAttribute( Attributes.aimId ) )
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.aimId );
        deltas = AttributeEngine.add(
          deltas,
          Engine.instance._aimId.delta(
            _aimId,
            that._aimId,
            algorithm,
            context ) );
      }
    }

    return deltas;
  }

  /**
   * An enumeration of all attributes defined for the NdqAim Class.
   */
  public enum Attributes implements Versioned
  {
/**
 * A universally unique identifier allocated to an AIM.
 */
    aimId,
    ;

    @Override
    public boolean isSupportedBy( NMVersion version )
    {
      // The aimId attribute is reported as supported under every NM version.
      return true;
    }
  }

  @Override
  public boolean isSupportedBy( NMVersion version )
  {
    // The class is reported as supported under every NM version.
    return true;
  }

  /**
   * This class contains all the data relating to the meta-model of the NdqAim class.
   */
  public static class Engine extends Query.Engine
  {
    /**
     * Single shared meta-model instance, created when the class loads, describing a concrete,
     * non-final NdqAim; every aimId operation in NdqAim goes through it.
     */
    public static final Engine instance = new Engine(
      NdqAim.class,
      false,
      false );

    /**
     * A universally unique identifier allocated to an AIM.
     */
    public AttributeEngine<Attributes> _aimId;

    protected Engine(
      Class<?> type,
      boolean isAbstract,
      boolean isFinal )
    {
      super( type, isAbstract, isFinal );
    }

    @Override
    protected void initialise()
    {
      // Superclass set-up runs first, then the aimId engine is assigned; until this runs _aimId is
      // null, and any NdqAim operation that reaches it throws NullPointerException.
      super.initialise();
      Set<ValidationContext> affectingContexts;

      /**
       * initialises engine and annotations for the aimId attribute
       */
      {
        affectingContexts = new HashSet<ValidationContext>();
        // The default engine wraps AimIdEngine.instance as a typedef; the contextual engine and
        // optionality maps and the affecting-context set are all left empty.
        final TypeEngine defaultEngine = new TypedefTypeEngine( AimIdEngine.instance );
        final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        _aimId = new AttributeEngine<Attributes>(
          Attributes.aimId,
          false,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts );
      }

    }

    @Override
    public NdqAim create()
    {
      // Returns a blank NdqAim with no aimId set.
      return new NdqAim();
    }

  }
}
