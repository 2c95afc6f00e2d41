/*
 * Holds a flight plan history as a string header plus an array of FplHistoryInfo entries, and
 * implements equality, validation, deep copy and delta comparison by handing each attribute to the
 * matching attribute engine on the shared Engine.instance. Validation and delta both record
 * visited objects in their context, so an object reached twice in one pass is processed once and
 * later visits reuse the stored result. Every instance method reads Engine.instance._header and
 * _infos, so it relies on Engine.initialise having built them before use.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

public class FplHistory implements ModelClass {

  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_flight_ifps_FplHistory";

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Returns the object itself, so delta identity is the instance and not any attribute value.
   */
  public Object deltaId() {
    return this;
  }

  public String typeId( final Class<?> invokerClass ) {
    return typeId();
  }

  private String _header;

  public void setHeader( String _header ) {
    this._header = _header;
  }

  public String getHeader() {
    return _header;
  }

  private FplHistoryInfo[] _infos;
  /**
   * FPL history info
   */
  public void setInfos( FplHistoryInfo[] _infos ) {
    this._infos = _infos;
  }
  /**
   * @return FPL history info
   */
  public FplHistoryInfo[] getInfos() {
    return _infos;
  }

  /**
   * Returns a constant 0, so any two objects that deepEquals accepts always share a hash code
   * whatever the attributes hold.
   */
  @Override
  public int hashCode() {
    int code = 0;

    return code;
  }

  @Override
  public final boolean equals( Object o ) {
    if( o instanceof ComplexModelObject ) {
      return deepEquals( (ComplexModelObject) o, new EqualsContext( ExchangeModelType.IEM ) );
    }
    return false;
  }

  /**
   * Built from {24, 0, 0}; the validate overloads that take no version validate against this one.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

  @Override
  final public ClassTypeValidationError validate( String role ) {
    return validate( role, CURRENT_VERSION );
  }

  @Override
  final public ClassTypeValidationError validate( String role, NMVersion version ) {
    return validate( new ValidateContext( ExchangeModelType.IEM,
                                          ValidationContext.DEFAULT,
                                          role ), version );
  }

  @Override
  public ClassTypeValidationError validate( final ValidateContext context ) {
    return validate( context, CURRENT_VERSION);
  }

  @Override
  final public ClassTypeDelta delta( final ModelObject o ) {
    return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
  }

  @Override
  public FplHistory copy() {
    return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }

  /**
   * The same reference is equal at once. Any other object is equal only if it is an FplHistory and
   * both the header and the infos engines report deep equality; the && skips the infos comparison
   * when the headers differ.
   */
  public boolean deepEquals( final ComplexModelObject o,
                             final EqualsContext context ) {

    boolean equals = this == o;
    if ( !equals && o instanceof FplHistory ) {
      FplHistory that = (FplHistory) o;
      equals = Engine.instance._header.deepEquals( this._header,
                                                   that._header,
                                                   context ) &&
               Engine.instance._infos.deepEquals( this._infos,
                                                  that._infos,
                                                  context );
    }

    return equals;
  }

  @Override
  public ClassTypeValidationError validate( final ValidateContext context,
                                            final NMVersion version ) {

    ClassTypeValidationError error = null;
    // A visited object returns the details stored on its first visit instead of being checked
    // again.
    if ( context.wasVisited( this ) ) {
      error = (ClassTypeValidationError) context.getVisitedDetails( this );
    }
    else {
      // Marking the object visited before validateClass runs means a path that loops back to this
      // object takes the branch above instead of recursing without end.
      context.setVisited( this );
      error = validateClass( context, version );
      context.setVisitedDetails( this, error );
    }

    return error;
  }

  protected ClassTypeValidationError validateClass( final ValidateContext context,
																										 final NMVersion version ) {

    ClassTypeValidationError error = null;
    // isSupportedBy always returns true in this class, so this branch never sets an error here and
    // error stays null until ClassTypeEngine.add merges it with the attribute errors.
    if( !isSupportedBy( version ) ) {
      error = new ClassTypeValidationError();
      // The version is formatted with format(3) into the unsupported-version message.
      error.setUnsupportedVersion( version.format( 3 ) );
    }
    // There are no element-level or map-level errors for this class, so null is passed for both.
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
  }

  private List<AttributeValidationError> validateAttributes( final ValidateContext context,
                                                             final NMVersion version ) {

    // Starts as null; each AttributeEngine.add call folds one attribute's result into the list,
    // header first and then infos.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add( errors, Engine.instance._header.validate( this._header,
                                                                            context,
                                                                            version ) );
    errors = AttributeEngine.add( errors, Engine.instance._infos.validate( this._infos,
                                                                           context,
                                                                           version ) );

    return errors;
  }

  @Override
  public FplHistory deepCopy( final CopyContext context ) {

    // A fresh empty instance is filled field by field, and the copy context is passed on to both
    // attribute engines.
    final FplHistory copy = new FplHistory();
    deepCopyAttributes( copy, context );
    return copy;
  }

  protected void deepCopyAttributes( final FplHistory copy,
                                     final CopyContext context ) {

    // Each engine returns Object, so its result is cast back to the field's type.
    copy._header = (String) Engine.instance._header.deepCopy( this._header,
                                                              context );
    copy._infos = (FplHistoryInfo[]) Engine.instance._infos.deepCopy( this._infos,
                                                                      context );
  }

  @Override
  public ClassTypeDelta delta( final ModelObject o,
                               final DeltaContext context ) {

    ClassTypeDelta delta = null;
    // The pair of this object and the argument is the visit key, so the same object compared
    // against two different objects is tracked separately.
    final IdentityPair<ModelObject> identityPair = new IdentityPair( this, o );
    if ( context.wasVisited( identityPair ) ) {
      delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
    }
    else {
      context.setVisited( identityPair );
      // A null argument yields a delta whose null flag goes from FALSE on this side to TRUE on the
      // other side.
      if ( o == null ) {
        // Null delta
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        delta.setNullDelta( nullDelta );
      }
      else if ( !typeId().equals( o.typeId() ) ) {
        // Type id delta
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );
        delta.setTypeIdDelta( typeIdDelta );
      }
      else {
        // Non-null delta
        final List<AttributeDelta> attributeDeltaList = deltaAttributes( (FplHistory) o,
                                                                         context );
        // A null list means neither attribute differs, so delta stays null and null is returned
        // for no difference.
        if ( attributeDeltaList != null ) {
          // Attribute deltas
          delta = new ClassTypeDelta();
          delta.setTypeId( typeId() );
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }
      // Only non-null deltas are stored, so a later visit to an equal pair gets back whatever the
      // context holds for a pair with no stored details.
      if ( delta != null ) {
        context.setVisitedDetails( identityPair, delta );
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes( final FplHistory that,
                                                  final DeltaContext context ) {

    List<AttributeDelta> deltas = null;
    // Looks up a per-class policy by TYPE_ID; its presence decides whether every attribute is
    // compared or only those the policy lists.
    final ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
    // With no policy, both attributes are compared using their engines' default delta.
    if ( classPolicy == null ) {
      deltas = AttributeEngine.add( deltas, Engine.instance._header.delta( this._header,
                                                                           that._header,
                                                                           context ) );
      deltas = AttributeEngine.add( deltas, Engine.instance._infos.delta( this._infos,
                                                                          that._infos,
                                                                          context ) );
    }
    else {
      // With a policy, an attribute it does not contain is skipped entirely, and one it contains
      // is compared with the algorithm the policy gives for it.
      if ( classPolicy.containsAttribute( Attributes.header ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.header );
        deltas = AttributeEngine.add( deltas, Engine.instance._header.delta( this._header,
                                                                             that._header,
                                                                             algorithm,
                                                                             context ) );
      }
      if ( classPolicy.containsAttribute( Attributes.infos ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.infos );
        deltas = AttributeEngine.add( deltas, Engine.instance._infos.delta( this._infos,
                                                                            that._infos,
                                                                            algorithm,
                                                                            context ) );
      }
    }

    return deltas;
  }

  /**
   * Attribute keys in the order the attribute engines are built; every constant reports support
   * for any version.
   */
  public enum Attributes implements Versioned  {
     header
    ,infos
    ;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
  }

  public boolean isSupportedBy( NMVersion version ) {
    return true;
  }

  public static class Engine extends ClassEngine {

    /**
     * Built with both isAbstract and isFinal set to false.
     */
    public static final Engine instance = new Engine( FplHistory.class, false, false );
    public AttributeEngine<Attributes> _header;
    public AttributeEngine<Attributes> _infos;

    protected Engine( final Class<?> type,
                      final boolean isAbstract,
                      final boolean isFinal ) {

      // The raw Class cast lets the wildcard type pass to the superclass constructor.
      super( (Class) type, isAbstract, isFinal );
    }

    /**
     * Builds one attribute engine per field. Both share the same affectingContexts set, while each
     * gets its own fresh contextual engine and optionality maps, which stay empty here.
     */
    @Override
    protected void initialise() {
      super.initialise();

      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
      affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // header
      defaultEngine = new StringTypeEngine( ExchangeModelType.IEM,
                                            null,
                                            null,
                                            false,
                                            false,
                                            null,
                                            null );
      // New maps are created for each attribute so the two attribute engines never share
      // contextual entries.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _header = new AttributeEngine<Attributes>( Attributes.header,
                                                 true,
                                                 defaultEngine,
                                                 contextualEngines,
                                                 contextualOptionality,
                                                 affectingContexts );

      // FPL history info
      defaultEngine = new ArrayTypeEngine(
                                           null,
                                           null,
                                          false,
                                          false,
                                          false,
                                          false,
                                          new ClassTypeEngine( FplHistoryInfo.Engine.instance ) );
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _infos = new AttributeEngine<Attributes>( Attributes.infos,
                                                true,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts );
    }

    @Override
    public FplHistory create() {

      return new FplHistory();
    }
  }

}
