/*
 * Pairs an EnvObjectHeader in country with a SpecialDate in day, and supplies deep equality,
 * validation, deep copy and difference computation for that pair. Every operation handles country
 * first and then day, handing each value to the corresponding AttributeEngine of the shared
 * Engine.instance singleton, whose initialise builds those engines on the EnvObjectHeader and
 * SpecialDate engines. Validation caches its result per object and delta per object pair in the
 * caller's context, so repeated or cyclic visits within one context do no work twice. The short
 * overloads just add defaults: the IEM exchange model, new contexts, the DEFAULT validation
 * context and CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.cua.domain.SpecialDate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SpecialDayUuidMapping
    implements ModelClass
{
  private static final long serialVersionUID = 0x1L;

  /**
   * Returned by typeId, compared with the other object's type id in delta, and used as the key for
   * the ClassDeltaPolicy lookup.
   */
  public static final String TYPE_ID = "_env_common_SpecialDayUuidMapping";

  /**
   * Both attributes start null, and the class itself never checks them for null; each operation
   * passes them unchanged to the attribute engines.
   */
  private EnvObjectHeader _country;
  private SpecialDate _day;

  public SpecialDayUuidMapping()
  {
    super();
  }

  public String typeId()
  {
    return SpecialDayUuidMapping.TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  /**
   * The invokerClass argument is ignored; TYPE_ID comes back in every case.
   */
  public String typeId(final Class<?> invokerClass)
  {
    return typeId();
  }

  /**
   * @param country The country to set.
   */
  public void setCountry( EnvObjectHeader country)
  {
    _country = country;
  }

  /**
   * @return Returns the country.
   */
  public EnvObjectHeader getCountry()
  {
    return _country;
  }

  /**
   * @param day The day to set.
   */
  public void setDay( SpecialDate day)
  {
    _day = day;
  }

  /**
   * @return Returns the day.
   */
  public SpecialDate getDay()
  {
    return _day;
  }

  /**
   * Constant 0 for every instance, which keeps it consistent with equals however country and day
   * are set.
   */
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  /**
   * Hands any ComplexModelObject to deepEquals under a new IEM EqualsContext; null and objects of
   * other kinds are unequal without any attribute comparison.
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
   * Version {24, 0, 0}, applied when a caller gives no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(final String role)
  {
    return validate( role, SpecialDayUuidMapping.CURRENT_VERSION);
  }

  /**
   * Each call creates its own ValidateContext (IEM model, DEFAULT validation context, given role),
   * so visits are not carried over between calls.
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
      return validate( context, SpecialDayUuidMapping.CURRENT_VERSION );
  }

  /**
   * Difference against o under a new IEM DeltaContext; null means no attribute delta was found.
   */
  public final ClassTypeDelta delta(final ModelObject o )
  {
    return delta( o, new DeltaContext( ExchangeModelType.IEM ));
  }

  /**
   * Deep copy under a new IEM CopyContext, done by deepCopyAttributes.
   */
  public SpecialDayUuidMapping copy()
  {
    return deepCopy( new CopyContext( ExchangeModelType.IEM ));
  }

  /**
   * The same instance is equal at once; otherwise o must be a SpecialDayUuidMapping or subclass
   * and both country and day must compare equal through their engines, day being skipped when
   * country already differs.
   */
  public boolean deepEquals( final ComplexModelObject o,
                             final EqualsContext context )
  {
    boolean equals = this == o;
    if( !equals && (o instanceof SpecialDayUuidMapping)) {
      final SpecialDayUuidMapping that = (SpecialDayUuidMapping) o;
      equals = Engine.instance._country.deepEquals( _country, that._country, context) &&
               Engine.instance._day.deepEquals( _day, that._day, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate( final ValidateContext context,
                                            final NMVersion version )
  {
    ClassTypeValidationError error = null;
    // A repeat visit within the same context returns the cached result without validating again.
    if( context.wasVisited( this )) {
      error = (ClassTypeValidationError) context.getVisitedDetails( this );
    } else
    {
      // The visited mark is set before validateClass runs, so a reference path that returns to
      // this object stops at the cached branch; the result is cached only after validation
      // completes.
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
    // isSupportedBy is true for every version here, so no unsupported-version error arises in this
    // class.
    if( !isSupportedBy( version ))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion( version.format( 3 ));
    }
    List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes( context, version );
    // No element-level errors and no extra error map are reported; only the optional version error
    // and the attribute errors reach ClassTypeEngine.add.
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
    // Accumulates from null through AttributeEngine.add, country first and day second.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add( errors,
                                  Engine.instance._country.validate(
                                          _country, context, version ));
    errors = AttributeEngine.add( errors,
                                  Engine.instance._day.validate(
                                          _day, context, version ));
    return errors;
  }

  /**
   * Builds a blank instance and copies each attribute through its engine with the caller's
   * context.
   */
  public SpecialDayUuidMapping deepCopy( final CopyContext context )
  {
    final SpecialDayUuidMapping copy = new SpecialDayUuidMapping();
    deepCopyAttributes( copy, context );
    return copy;
  }

  protected void deepCopyAttributes( final SpecialDayUuidMapping copy,
                                     final CopyContext context )
  {
    // Each cast assumes the engine returns a copy of the same type it received.
    copy._country = (EnvObjectHeader) Engine.instance._country.deepCopy( _country, context);
    copy._day = (SpecialDate) Engine.instance._day.deepCopy( _day, context);
  }

  public ClassTypeDelta delta( final ModelObject o,
                               final DeltaContext context )
  {
    ClassTypeDelta delta = null;
    // The pair (this, o) is the cache key, so the same comparison repeated in one context returns
    // the first result.
    final IdentityPair<ModelObject> identityPair = new IdentityPair( this, o );
    if( context.wasVisited( identityPair ))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
    } else
    {
      context.setVisited( identityPair );
      // o is null: the null delta records FALSE on the left for this instance and TRUE on the
      // right for o.
      if( o == null ) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        delta.setNullDelta( nullDelta );
      } else if( !typeId().equals( o.typeId()) ) {
        // Type ids differ: the delta carries only the two ids, this one left and o's right, and
        // attributes are not compared.
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId());
        typeIdDelta.setRight( o.typeId());
        delta.setTypeIdDelta( typeIdDelta );
      } else {
        // Type ids match, which the cast relies on; the attribute deltas become an array, and a
        // null list leaves delta null.
        final List<AttributeDelta> attributeDeltaList =
            deltaAttributes( (SpecialDayUuidMapping) o, context );
        if( attributeDeltaList != null ) {
          delta = new ClassTypeDelta();
          delta.setTypeId( typeId());
          final AttributeDelta[] attributeDeltas =
              new AttributeDelta[ attributeDeltaList.size() ];
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }
      // Only a found delta is cached; when there is none, the pair remains marked visited without
      // details stored here.
      if( delta != null) {
          context.setVisitedDetails( identityPair, delta );
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes( final SpecialDayUuidMapping that,
                                                  final DeltaContext context )
  {
    List<AttributeDelta> deltas = null;
    // A ClassDeltaPolicy registered under TYPE_ID decides which attributes take part and with
    // which algorithm.
    final ClassDeltaPolicy classPolicy = context.getPolicy( SpecialDayUuidMapping.TYPE_ID );
    // Without a policy both attributes are compared with their default algorithms.
    if( classPolicy == null ) {
      deltas = AttributeEngine.add( deltas,
                                    Engine.instance._country.delta(
                                            _country, that._country, context));
      deltas = AttributeEngine.add( deltas,
                                    Engine.instance._day.delta(
                                            _day, that._day, context));
    } else {
      // With a policy, an attribute it does not contain is left out, and a contained one is
      // compared with the policy's algorithm. Example: a policy naming only day reports at most a
      // day delta, even when country differs.
      if( classPolicy.containsAttribute( Attributes.country )) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.country );
        deltas = AttributeEngine.add( deltas,
                                      Engine.instance._country.delta(
                                              _country, that._country, algorithm, context ));
      }
      if( classPolicy.containsAttribute( Attributes.day )) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.day );
        deltas = AttributeEngine.add( deltas,
                                      Engine.instance._day.delta(
                                              _day, that._day, algorithm, context ));
      }
    }
    return deltas;
  }


/**
 * Keys for the attribute engines and for policy lookups; each constant claims support for every
 * version.
 */
public enum Attributes implements Versioned
 {
    country
  , day;

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }
}

  /**
   * True for every version; validateClass checks it before validating the attributes.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }


  /**
   * Singleton engine with one AttributeEngine per attribute; instance methods use these fields
   * through Engine.instance, and they are null until initialise has run.
   */
  public static class Engine
      extends ClassEngine
  {
    /**
     * Built eagerly at class load for a class marked neither abstract nor final.
     */
    public static final Engine instance = new Engine( SpecialDayUuidMapping.class, false, false );

    public AttributeEngine<Attributes> _country;
    public AttributeEngine<Attributes> _day;

    protected Engine( final Class<?> type,
                      final boolean isAbstract,
                      final boolean isFinal)
    {
      super( (Class) type, isAbstract, isFinal );
    }

    protected void initialise()
    {
      // Base initialisation runs before the attribute engines are created.
      super.initialise();

      // Shared by both attribute engines.
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      // country uses a ClassTypeEngine over the EnvObjectHeader engine, with its own empty maps of
      // context-specific engines and presence rules.
      final TypeEngine defaultEngine =
          new ClassTypeEngine( EnvObjectHeader.Engine.instance );
      final Map<ValidationContext,TypeEngine> contextualEngines =
          new HashMap<ValidationContext,TypeEngine>();
      final Map<ValidationContext,AttributePresence> contextualOptionality =
          new HashMap<ValidationContext,AttributePresence>();
      _country = new AttributeEngine<Attributes>(
          Attributes.country, false, defaultEngine, contextualEngines, contextualOptionality,
          affectingContexts);

      // day gets the same setup over the SpecialDate engine, with separate maps.
      final TypeEngine defaultEngine1 =
          new ClassTypeEngine( SpecialDate.Engine.instance );
      final Map<ValidationContext,TypeEngine> contextualEngines1 =
          new HashMap<ValidationContext,TypeEngine>();
      final Map<ValidationContext,AttributePresence> contextualOptionality1 =
          new HashMap<ValidationContext,AttributePresence>();
      _day = new AttributeEngine<Attributes>(
          Attributes.day, false, defaultEngine1, contextualEngines1, contextualOptionality1,
          affectingContexts);
    }

    /**
     * New instance with country and day both null.
     */
    public SpecialDayUuidMapping create()
    {
      return new SpecialDayUuidMapping();
    }
  }
}
