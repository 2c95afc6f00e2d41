/*
 * Gives a query type one Date attribute and hooks it into a generic model engine that does deep
 * copying, deep equality, validation and delta computation. Each operation first hands the
 * inherited attributes to the Query superclass, then handles _date through the AttributeEngine
 * held on the static Engine singleton. Validation and delta computation record visited objects, or
 * object pairs, in their contexts, so a repeat visit returns the stored details instead of
 * computing them again. Engine.instance._date stays null until initialise assigns it, and every
 * attribute operation here dereferences it.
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
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NdqAnmTbp
  extends Query
{
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId() and also used as the key when deltaAttributes looks up a ClassDeltaPolicy
   * in the DeltaContext.
   */
  public static final String TYPE_ID = "_atfcm_NdqAnmTbp";

  private Date _date;

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The instance itself is its delta identity.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * Answers TYPE_ID when the invoker is this class or its direct superclass, Query; any other
   * class goes to super. For example, typeId(NdqAnmTbp.class) and typeId(Query.class) both yield
   * "_atfcm_NdqAnmTbp".
   */
  public String typeId( Class<?> invokerClass )
  {
    return invokerClass != NdqAnmTbp.class
        && invokerClass != NdqAnmTbp.class.getSuperclass() ? super.typeId( invokerClass )
                                                            : TYPE_ID;
  }

  public void setDate( Date _date )
  {
    this._date = _date;
  }

  public Date getDate()
  {
    return _date;
  }

  /**
   * _date is not mixed in, so two instances that differ only in date get the same code from super.
   */
  public int hashCode()
  {
    int code = super.hashCode();

    return code;
  }

  /**
   * A deep copy made under an IEM exchange-model CopyContext.
   */
  public NdqAnmTbp copy()
  {
    return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }

  public boolean deepEquals( ComplexModelObject o, EqualsContext context )
  {
    // A reference match ends the check at once; otherwise super.deepEquals must pass and o must be
    // an NdqAnmTbp before the dates are compared through the attribute engine.
    boolean equals = this == o;

    if ( !equals && super.deepEquals( o, context ) && o instanceof NdqAnmTbp )
    {
      NdqAnmTbp that = ( NdqAnmTbp )o;

      equals = NdqAnmTbp.Engine.instance._date.deepEquals( this._date,
                                                           that._date,
                                                           context );
    }

    return equals;
  }

  public ClassTypeValidationError validate( ValidateContext context,
                                            NMVersion version )
  {
    ClassTypeValidationError error = null;

    // A second visit returns the error stored the first time, which may be null, instead of
    // validating again.
    if ( context.wasVisited( this ) )
    {
      error = ( ClassTypeValidationError )context.getVisitedDetails( this );
    }
    else
    {
      // Marked visited before validating, so a nested visit to this object during validateClass
      // takes the branch above instead of recursing.
      context.setVisited( this );

      error = validateClass( context, version );

      context.setVisitedDetails( this, error );
    }

    return error;
  }

  protected ClassTypeValidationError validateClass( ValidateContext context,
                                                    NMVersion version )
  {
    ClassTypeValidationError error = super.validateClass( context, version );

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context,
                                                                                      version );
    // This class reports no element-level or keyed validation errors, so both stay null for
    // ClassTypeEngine.add.
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add( typeId(),
                                error,
                                attributeValidationErrorList,
                                emElementErrorsStr,
                                validationErrorsStr );
  }

  private List<AttributeValidationError> validateAttributes( ValidateContext context,
                                                             NMVersion version )
  {
    List<AttributeValidationError> errors = null;

    // errors starts as null, and the list returned is whatever AttributeEngine.add builds from it
    // and the date's result.
    errors = AttributeEngine.add( errors,
                                  NdqAnmTbp.Engine.instance._date.validate( this._date,
                                                                            context,
                                                                            version ) );

    return errors;
  }

  public NdqAnmTbp deepCopy( CopyContext context )
  {
    // The copy starts empty and deepCopyAttributes fills it, superclass attributes first.
    NdqAnmTbp copy = new NdqAnmTbp();

    deepCopyAttributes( copy, context );

    return copy;
  }

  protected void deepCopyAttributes( NdqAnmTbp copy, CopyContext context )
  {
    super.deepCopyAttributes( copy, context );

    // The cast is needed because the engine's deepCopy returns a general type rather than Date.
    copy._date = ( selveria.cfmu.cua.domain.Date )NdqAnmTbp.Engine.instance._date.deepCopy( this._date,
                                                                                               context );
  }

  public ClassTypeDelta delta( ModelObject o, DeltaContext context )
  {
    ClassTypeDelta delta = null;
    // The pair (this, o) is the visit key, so the same object compared against different partners
    // gets separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this,
                                                                            o );

    if ( context.wasVisited( identityPair ) )
    {
      delta = ( ClassTypeDelta )context.getVisitedDetails( identityPair );
    }
    else
    {
      context.setVisited( identityPair );

      if ( o == null )
      {
        // A null partner gives a delta with no attributes whose null flag is left FALSE and right
        // TRUE: this side is present and the other is absent.
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        delta.setNullDelta( nullDelta );
      }
      else if ( !typeId().equals( o.typeId() ) )
      {
        // When the type ids differ, only the mismatch is recorded, and the attributes are not
        // compared.
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );
        delta.setTypeIdDelta( typeIdDelta );
      }
      else
      {
        // When deltaAttributes returns null, no ClassTypeDelta is built and the method returns
        // null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes( ( NdqAnmTbp )o,
                                                                   context );

        if ( attributeDeltaList != null )
        {
          delta = new ClassTypeDelta();
          delta.setTypeId( typeId() );

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray( attributeDeltas );

          delta.setAttributeDeltas( attributeDeltas );
        }
      }

      // Only non-null deltas are stored as visited details.
      if ( delta != null )
      {
        context.setVisitedDetails( identityPair, delta );
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes( NdqAnmTbp that,
                                                  DeltaContext context )
  {
    List<AttributeDelta> deltas = super.deltaAttributes( that, context );

    // With no policy for TYPE_ID, the date is compared with the engine's default algorithm. With a
    // policy, the date is compared only if the policy lists it, using that policy's algorithm;
    // otherwise no date delta is added.
    ClassDeltaPolicy classPolicy = ( ClassDeltaPolicy )context.getPolicy( TYPE_ID );

    if ( classPolicy == null )
    {
      deltas = AttributeEngine.add( deltas,
                                    NdqAnmTbp.Engine.instance._date.delta( this._date,
                                                                           that._date,
                                                                           context ) );
    }
    else
    {
      if ( classPolicy.containsAttribute( Attributes.date ) )
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.date );

        deltas = AttributeEngine.add( deltas,
                                      NdqAnmTbp.Engine.instance._date.delta( this._date,
                                                                             that._date,
                                                                             algorithm,
                                                                             context ) );
      }
    }

    return deltas;
  }

  /**
   * Names the attributes for delta policies and the attribute engine; every constant reports
   * support for every NMVersion.
   */
  public enum Attributes implements Versioned
  {
    date;

    public boolean isSupportedBy( NMVersion version )
    {
      return true;
    }
  }

  /**
   * Reports this type as supported in every NMVersion.
   */
  public boolean isSupportedBy( NMVersion version )
  {
    return true;
  }

  public static class Engine
    extends Query.Engine
  {
    /**
     * The shared engine, built for a type that is neither abstract nor final; every attribute
     * operation in the class goes through it.
     */
    public static final NdqAnmTbp.Engine instance = new NdqAnmTbp.Engine( NdqAnmTbp.class,
                                                                          false,
                                                                          false );

    /**
     * Null until initialise runs.
     */
    public AttributeEngine<Attributes> _date;

    protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
    {
      super( type, isAbstract, isFinal );
    }

    protected void initialise()
    {
      super.initialise();

      // The context collections stay empty, so no context overrides the default engine or the
      // presence rule, and the date is always handled by a ClassTypeEngine that wraps Date.Engine.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // /CLOVER:OFF
      TypeEngine defaultEngine = new ClassTypeEngine( Date.Engine.instance );
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      // /CLOVER:ON
      _date = new AttributeEngine<Attributes>( Attributes.date,
                                               false,
                                               defaultEngine,
                                               contextualEngines,
                                               contextualOptionality,
                                               affectingContexts );
    }

    /**
     * A fresh NdqAnmTbp with a null date.
     */
    public NdqAnmTbp create()
    {
      return new NdqAnmTbp();
    }
  }
}
