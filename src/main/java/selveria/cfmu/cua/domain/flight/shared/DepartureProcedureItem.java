/*
 * A departure-procedure route item that holds three designator strings, an array of ExtractedPoint
 * values and an EnvObjectUniqueId on top of the attributes inherited from RouteItemValue. Deep
 * equality, validation, deep copy and delta each first handle the inherited attributes through the
 * superclass. They then run this class's five attributes in a fixed order, each through its
 * AttributeEngine in the shared Engine.instance. Validation and delta mark what they have visited
 * in the passed context, so an object reached again reuses the stored result. The attribute
 * engines stay null until Engine.initialise assigns them, and every deep operation dereferences
 * them.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

/**
 * Class describing a SID.
 */
public class DepartureProcedureItem 
  extends RouteItemValue 
{
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Returned by typeId, written into type-id deltas, and used as the key when deltaAttributes
   * looks up a delta policy for this class.
   */
  public static final String TYPE_ID = "_flight_shared_DepartureProcedureItem";
  
  private String _adepDesignator;
  private ExtractedPoint[] _extractedPointList;
  private String _icaoDesignator;
  private String _orgnDesignator;
  private EnvObjectUniqueId _sidEnvUniqueId;
  
  /** 
   * @see selveria.cfmu.common.em.ModelObject#typeId()
   */
  public String typeId()
  {
    return TYPE_ID;
  }
  
  // The supertype shares this type id when it is the invoker.
  public String typeId( Class<?> invokerClass_ )
  {
    // Any invoker other than this class or its direct superclass is resolved by the superclass's
    // own rule.
    return invokerClass_ == DepartureProcedureItem.class || invokerClass_ == DepartureProcedureItem.class.getSuperclass() ? TYPE_ID : super.typeId( invokerClass_ );
  }
  

  /** 
   * @see selveria.cfmu.common.em.ModelObject#deltaId()
   */
  public Object deltaId() {
    // The delta identity is the instance itself, not a value built from its attributes.
    return this;
  }

  public void setAdepDesignator( String adepDesignator_ ) {
    _adepDesignator = adepDesignator_;
  }
  public String getAdepDesignator() {
    return _adepDesignator;
  }

  public void setExtractedPointList( ExtractedPoint[] extractedPointList_ ) {
    // Stores the caller's array reference as is, so later changes to its elements are seen by this
    // object.
    _extractedPointList = extractedPointList_;
  }
  public ExtractedPoint[] getExtractedPointList() {
    // Returns the stored array itself, so callers that write into it change this object's state.
    return _extractedPointList;
  }

  public void setIcaoDesignator( String icaoDesignator_ ) {
    _icaoDesignator = icaoDesignator_;
  }
  public String getIcaoDesignator() {
    return _icaoDesignator;
  }

  public void setOrgnDesignator( String orgnDesignator_ ) {
    _orgnDesignator = orgnDesignator_;
  }
  public String getOrgnDesignator() {
    return _orgnDesignator;
  }

  public void setSidEnvUniqueId( EnvObjectUniqueId sidEnvUniqueId_ ) {
    _sidEnvUniqueId = sidEnvUniqueId_;
  }
  public EnvObjectUniqueId getSidEnvUniqueId() {
    return _sidEnvUniqueId;
  }

  @Override
  public int hashCode() {
    // Adds nothing for the five attributes of this class, so items that differ only in them hash
    // alike.
    int code_ = super.hashCode();
    return code_;
  }

  public DepartureProcedureItem copy() {
    // Each call builds its own IEM copy context, so no copy state is shared between calls.
    return (DepartureProcedureItem) deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }
  
  /** 
   * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
   */
  public boolean deepEquals( ComplexModelObject o_, EqualsContext context_ ) {
    // Identity short-circuits to true. Otherwise the inherited attributes must match and o_ must
    // be a DepartureProcedureItem before the own attributes are compared.
    boolean equal = this == o_;
    if ( !equal && super.deepEquals(o_, context_) && o_ instanceof DepartureProcedureItem ) {
      final DepartureProcedureItem that = (DepartureProcedureItem) o_;
      // The && chain stops at the first attribute whose engine reports a difference, in
      // declaration order.
      equal = Engine.instance._adepDesignator.deepEquals(_adepDesignator, that._adepDesignator, context_) &&
      Engine.instance._extractedPointList.deepEquals(_extractedPointList, that._extractedPointList, context_) &&
      Engine.instance._icaoDesignator.deepEquals(_icaoDesignator, that._icaoDesignator, context_) &&
      Engine.instance._orgnDesignator.deepEquals(_orgnDesignator, that._orgnDesignator, context_) &&
      Engine.instance._sidEnvUniqueId.deepEquals(_sidEnvUniqueId, that._sidEnvUniqueId, context_);
    }
    return equal;
  }
  
  /** 
   * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
   */
  public ClassTypeValidationError validate( ValidateContext context_, NMVersion version_ ) {
    ClassTypeValidationError error_ = null;
    // An object already seen in this context returns its stored result, so a value reachable
    // through several references is validated once.
    if( context_.wasVisited( this ) ) {
      error_ = (ClassTypeValidationError) context_.getVisitedDetails( this );
    }
    else {
      // The object is marked before validateClass runs, so a reference back to it during its own
      // validation takes the visited branch instead of recursing again.
      context_.setVisited( this );
      error_ = validateClass( context_, version_ );
      // The result is stored even when it is null, so later visits reuse it as is.
      context_.setVisitedDetails( this, error_ );
    }
    return error_;
  }
  
  /** 
   * @see selveria.cfmu.cua.domain.flight.shared.RouteItemValue#validateClass(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
   */
  protected ClassTypeValidationError validateClass( ValidateContext context_, NMVersion version_ ) {
    // Merges the superclass's error with this class's attribute errors under this type id. The two
    // null locals mean this class contributes no element-level or keyed errors.
    ClassTypeValidationError error_ = super.validateClass( context_, version_ );
    List<AttributeValidationError> attributeValidationErrorList_ = validateAttributes( context_, version_ );
    String[] emElementErrorsStr_ = null;
    Map<String, List<ValidationError>> validationErrorsStr_ = null;
    return ClassTypeEngine.add( typeId(), error_, attributeValidationErrorList_, emElementErrorsStr_, validationErrorsStr_ );
  }
  
  private List<AttributeValidationError> validateAttributes( ValidateContext context_, NMVersion version_ ) {
    // Starts null and is extended by AttributeEngine.add for each attribute in turn, in the same
    // order as deepEquals and deltaAttributes.
    List<AttributeValidationError> errors_ = null;
    errors_ = AttributeEngine.add( errors_, Engine.instance._adepDesignator.validate( _adepDesignator, context_, version_ ) );
    errors_ = AttributeEngine.add( errors_, Engine.instance._extractedPointList.validate( _extractedPointList, context_, version_ ) );
    errors_ = AttributeEngine.add( errors_, Engine.instance._icaoDesignator.validate( _icaoDesignator, context_, version_ ) );
    errors_ = AttributeEngine.add( errors_, Engine.instance._orgnDesignator.validate( _orgnDesignator, context_, version_ ) );
    errors_ = AttributeEngine.add( errors_, Engine.instance._sidEnvUniqueId.validate( _sidEnvUniqueId, context_, version_ ) );
    return errors_;
  }
  
  /** 
   * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  public DepartureProcedureItem deepCopy( CopyContext context_ ) {
    // The copy starts empty from the no-arg constructor and is filled by deepCopyAttributes, with
    // the superclass attributes first.
    DepartureProcedureItem copy_ = new DepartureProcedureItem();
    deepCopyAttributes( copy_, context_ );
    return copy_;
  }
  
  protected void deepCopyAttributes( DepartureProcedureItem copy_, CopyContext context_ ) {
    super.deepCopyAttributes(copy_, context_);
    // Every attribute is copied by its own engine with the same context, and the result is cast
    // back to the field's type.
    copy_._adepDesignator = (String) Engine.instance._adepDesignator.deepCopy( _adepDesignator, context_ );
    copy_._extractedPointList = (ExtractedPoint[]) Engine.instance._extractedPointList.deepCopy( _extractedPointList, context_ );
    copy_._icaoDesignator = (String) Engine.instance._icaoDesignator.deepCopy( _icaoDesignator, context_ );
    copy_._orgnDesignator = (String) Engine.instance._orgnDesignator.deepCopy( _orgnDesignator, context_ );
    copy_._sidEnvUniqueId = (EnvObjectUniqueId) Engine.instance._sidEnvUniqueId.deepCopy( _sidEnvUniqueId, context_ );
  }
  
  /** 
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
   */
  public ClassTypeDelta delta( ModelObject o_, DeltaContext context_ ) {
    ClassTypeDelta delta_ = null;
    // The visited key is the pair of both objects, so one instance compared against different
    // others gets separate entries.
    IdentityPair<ModelObject> identityPair_ = new IdentityPair<ModelObject>( this, o_ );
    if( context_.wasVisited( identityPair_ ) ) {
      delta_ = (ClassTypeDelta) context_.getVisitedDetails( identityPair_ );
    }
    else {
      context_.setVisited( identityPair_ );
      // A missing counterpart yields only a null delta, with left false and right true, and no
      // attributes are compared.
      if( o_ == null ) {
        delta_ = new ClassTypeDelta();
        BooleanTypeDelta nullDelta_ = new BooleanTypeDelta();
        nullDelta_.setLeft( Boolean.FALSE );
        nullDelta_.setRight( Boolean.TRUE );
        delta_.setNullDelta( nullDelta_ );
      }
      else if( !typeId().equals( o_.typeId() ) ) {
        delta_ = new ClassTypeDelta();
        StringTypeDelta typeIdDelta_ = new StringTypeDelta();
        typeIdDelta_.setLeft( typeId() );
        typeIdDelta_.setRight( o_.typeId() );
        delta_.setTypeIdDelta( typeIdDelta_ );
      }
      else {
        // The cast relies on the type ids having matched just above.
        List<AttributeDelta> attributeDeltaList_ = deltaAttributes( (DepartureProcedureItem) o_, context_ );
        // A null list means no attribute differed, so delta_ stays null to signal no difference.
        if( attributeDeltaList_ != null ) {
          delta_ = new ClassTypeDelta();
          delta_.setTypeId( typeId() );
          AttributeDelta[] attributeDeltas_ = new AttributeDelta[ attributeDeltaList_.size() ];
          attributeDeltaList_.toArray( attributeDeltas_ );
          delta_.setAttributeDeltas( attributeDeltas_ );
        }
      }
      // Only non-null deltas are stored, so an equal pair leaves no details behind in the context.
      if( delta_ != null ) {
        context_.setVisitedDetails( identityPair_, delta_ );        
      }
    }
    return delta_;
  }
  
  protected List<AttributeDelta> deltaAttributes( DepartureProcedureItem that_, DeltaContext context_ ) {
    List<AttributeDelta> deltas_ = super.deltaAttributes( that_, context_ );
    // With no policy registered for TYPE_ID, all five attributes are compared with each engine's
    // default algorithm. With a policy, only the attributes it lists are compared, each with the
    // algorithm it names. For example, a policy listing only icaoDesignator adds at most one delta
    // from this class to those of the superclass.
    ClassDeltaPolicy classPolicy_ = (ClassDeltaPolicy) context_.getPolicy( DepartureProcedureItem.TYPE_ID );
    if( classPolicy_ == null ) {
      deltas_ = AttributeEngine.add( deltas_, Engine.instance._adepDesignator.delta( _adepDesignator, that_._adepDesignator, context_ ) );
      deltas_ = AttributeEngine.add( deltas_, Engine.instance._extractedPointList.delta( _extractedPointList, that_._extractedPointList, context_ ) );
      deltas_ = AttributeEngine.add( deltas_, Engine.instance._icaoDesignator.delta( _icaoDesignator, that_._icaoDesignator, context_ ) );
      deltas_ = AttributeEngine.add( deltas_, Engine.instance._orgnDesignator.delta( _orgnDesignator, that_._orgnDesignator, context_ ) );
      deltas_ = AttributeEngine.add( deltas_, Engine.instance._sidEnvUniqueId.delta( _sidEnvUniqueId, that_._sidEnvUniqueId, context_ ) );
    }
    else {
      // Reused by every branch below, and each branch reassigns it before use, so no algorithm
      // carries over from one attribute to the next.
      TypeDeltaAlgorithm algorithm_ = null;
      if( classPolicy_.containsAttribute( Attributes.adepDesignator ) ) {
        algorithm_ = classPolicy_.getTypeDeltaAlgorithm( Attributes.adepDesignator );
        deltas_ = AttributeEngine.add( deltas_, Engine.instance._adepDesignator.delta( _adepDesignator, that_._adepDesignator, algorithm_, context_ ) );
      }
      if( classPolicy_.containsAttribute( Attributes.extractedPointList ) ) {
        algorithm_ = classPolicy_.getTypeDeltaAlgorithm( Attributes.extractedPointList );
        deltas_ = AttributeEngine.add( deltas_, Engine.instance._extractedPointList.delta( _extractedPointList, that_._extractedPointList, algorithm_, context_ ) );
      }
      if( classPolicy_.containsAttribute( Attributes.icaoDesignator ) ) {
        algorithm_ = classPolicy_.getTypeDeltaAlgorithm( Attributes.icaoDesignator );
        deltas_ = AttributeEngine.add( deltas_, Engine.instance._icaoDesignator.delta( _icaoDesignator, that_._icaoDesignator, algorithm_, context_ ) );
      }
      if( classPolicy_.containsAttribute( Attributes.orgnDesignator ) ) {
        algorithm_ = classPolicy_.getTypeDeltaAlgorithm( Attributes.orgnDesignator );
        deltas_ = AttributeEngine.add( deltas_, Engine.instance._orgnDesignator.delta( _orgnDesignator, that_._orgnDesignator, algorithm_, context_ ) );
      }
      if( classPolicy_.containsAttribute( Attributes.sidEnvUniqueId ) ) {
        algorithm_ = classPolicy_.getTypeDeltaAlgorithm( Attributes.sidEnvUniqueId );
        deltas_ = AttributeEngine.add( deltas_, Engine.instance._sidEnvUniqueId.delta( _sidEnvUniqueId, that_._sidEnvUniqueId, algorithm_, context_ ) );
      }
    }
    return deltas_;
  }
  
  /** 
   * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
   */
  public boolean isSupportedBy( NMVersion version_ ) {
    // Every version is accepted.
    return true;
  }

  /**
   * Names each attribute of this class. The names are the keys a ClassDeltaPolicy is queried with
   * and the identities given to the AttributeEngines. Each constant reports support by every
   * version.
   */
  public enum Attributes implements Versioned {
    adepDesignator(),
    extractedPointList(),
    icaoDesignator(),
    orgnDesignator(),
    sidEnvUniqueId();

    /**
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy( NMVersion version_ ) {
        return true;
    }
  }

  public static class Engine extends RouteItemValue.Engine {

    /**
     * The single shared engine, whose attribute engines every instance method of the outer class
     * reads. It is built as neither abstract nor final.
     */
    public static final Engine instance = new Engine( DepartureProcedureItem.class, false, false );

    /**
     * Public and assigned only in initialise, so they hold null before it runs.
     */
    public AttributeEngine<Attributes> _adepDesignator;
    public AttributeEngine<Attributes> _extractedPointList;
    public AttributeEngine<Attributes> _icaoDesignator;
    public AttributeEngine<Attributes> _orgnDesignator;
    public AttributeEngine<Attributes> _sidEnvUniqueId;
    
    protected Engine( Class<?> type_, boolean isAbstract_, boolean isFinal_ ) {
      super( type_, isAbstract_, isFinal_ );
    }

    /**
     * Returns a new, empty item with every attribute null.
     */
    public DepartureProcedureItem create() {
      return new DepartureProcedureItem();
    }

    /**
     * @see selveria.cfmu.cua.domain.flight.shared.RouteItemValue.Engine#initialise()
     */
    @Override
    protected void initialise() {
      // The superclass runs first so the inherited attribute engines exist before this class's are
      // added.
      super.initialise();
      
      // The one affectingContexts set is handed to all five attribute engines. Each attribute gets
      // its own new contextual-engine and optionality maps.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // The three designator strings each use an IEM string engine built with the same null and
      // false options.
      TypeEngine defaultEngine = new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null );
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _adepDesignator = new AttributeEngine<Attributes>( Attributes.adepDesignator, true, 
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              affectingContexts );
      // The point list is an array engine whose elements are handled by ExtractedPoint's class
      // engine.
      TypeEngine defaultEngine1 = new ArrayTypeEngine( null, null, false, false, false, false,
              new ClassTypeEngine( ExtractedPoint.Engine.instance ) );
      Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
      _extractedPointList = new AttributeEngine<Attributes>( Attributes.extractedPointList, true,
              defaultEngine1,
              contextualEngines1,
              contextualOptionality1,
              affectingContexts );
      TypeEngine defaultEngine2 = new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null );
      Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
      _icaoDesignator = new AttributeEngine<Attributes>( Attributes.icaoDesignator, true, 
              defaultEngine2,
              contextualEngines2,
              contextualOptionality2,
              affectingContexts );
      TypeEngine defaultEngine3 = new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null );
      Map<ValidationContext, TypeEngine> contextualEngines3 = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<ValidationContext, AttributePresence>();
      _orgnDesignator = new AttributeEngine<Attributes>( Attributes.orgnDesignator, true, 
              defaultEngine3,
              contextualEngines3,
              contextualOptionality3,
              affectingContexts );
      // The unique id is handled by a class engine that delegates to EnvObjectUniqueId's engine.
      TypeEngine defaultEngine4 = new ClassTypeEngine( EnvObjectUniqueId.Engine.instance );
      Map<ValidationContext, TypeEngine> contextualEngines4 = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<ValidationContext, AttributePresence>();
      _sidEnvUniqueId = new AttributeEngine<Attributes>( Attributes.sidEnvUniqueId, true,
              defaultEngine4,
              contextualEngines4,
              contextualOptionality4,
              affectingContexts );
    }
  }
}
