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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
* <p>Abstract class for DbqModLocationCapacity</p>
*/
public abstract class AbstractDbqModLocationCapacity implements ModelClass
{
  /**
   * The value is left unchanged so that serialized forms stay compatible.
   */
  private static final long serialVersionUID = 1L;


  public static final String TYPE_ID = "_atfcm_AbstractDbqModLocationCapacity";


  /**
   * Each constant name must match, character for character, a type id returned by a concrete
   * subtype, because discriminator() looks the names up with valueOf.
   */
  public enum Discriminator
  {
    _atfcm_DbqModLocationCapacitySp,
    _atfcm_DbqModLocationCapacityTv,
    _atfcm_DbqModLocationCapacityAd,
    _atfcm_DbqModLocationCapacityAs,
    _atfcm_DbqModLocationCapacityAz;
  }


  /**
   * Returns the appropriate Discriminator value for the provided object.
   *
   * @param value
   * @return the appropriate Discriminator value
   */
  public static Discriminator discriminator ( AbstractDbqModLocationCapacity value )
  {
    // This only succeeds when the runtime class overrides typeId(Class) to return one of the
    // Discriminator names. The TYPE_ID returned here matches none of them, so valueOf would throw
    // IllegalArgumentException. A null value throws NullPointerException.
    return Discriminator.valueOf ( value.typeId(AbstractDbqModLocationCapacity.class) ) ;
  }

  public String typeId() { return TYPE_ID; }

  /**
   * The object itself is its delta id, so deltas are keyed by identity rather than by content.
   */
  public Object deltaId() { return this; }

  public String typeId(final Class<?> invokerClass) { return typeId(); }

  /**
   * Sets the delegate of this abstract class.
   *
   * @param _delegate the delegated/proxied variant of type DbqModLocationCapacity
   */
  public void setDelegate(DbqModLocationCapacity _delegate)
  {
    this._delegate = _delegate;
  } 



  /**
   * Returns the delegate of this abstract class.
   *
   * @return the delegated/proxied variant of type DbqModLocationCapacity
   */
  public DbqModLocationCapacity getDelegate()
  {
    return _delegate;
  } 

  /**
   * The delegated/proxied variant of DbqModLocationCapacity
   */
  private DbqModLocationCapacity _delegate;



  
  /**
   * Every instance hashes to 0, so hashCode can never disagree with equals, whatever the delegate
   * holds.
   */
  @Override
  public int hashCode()
  {
    int code = 0;
    return code;
  }
  
  /** 
   * Object equals implementation. 
   * 
   * This method MUST be final as subclasses must not define 
   * another equals functionality.
   * 
   * @param o the object to compare to 
   * @return true if this and o are equal (value).
   */
  @Override
  public final boolean equals(final Object o)
  {
    // Anything that is not a ComplexModelObject, null included, is unequal. Other objects are
    // compared under the IEM exchange model.
    if ( o instanceof ComplexModelObject )
      return deepEquals((ComplexModelObject ) o, new EqualsContext(ExchangeModelType.IEM));
    else
      return false;  
  }
        

  /**
   * Version 24.0.0 is used by every overload that is not given an NMVersion.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  } 


  @Override
  public final ClassTypeValidationError validate(final String role, NMVersion nmVersion)
  {
    // This builds an IEM context from the default validation context and the given role.
    return validate(new ValidateContext(ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), nmVersion);
  } 


  @Override
  public ClassTypeValidationError validate(ValidateContext validationContext) 
  {
    // Concrete subclasses implement the versioned overload; this one only supplies
    // CURRENT_VERSION.
    return validate ( validationContext, CURRENT_VERSION );
  }

  @Override
  public abstract ClassTypeValidationError validate(final ValidateContext validationContext, NMVersion nmVersion);

  
  @Override
  public final ClassTypeDelta delta(ModelObject that)
  {
    return (ClassTypeDelta) delta(that, new DeltaContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject that, EqualsContext equalsContext)
  {
    // Identity short-circuits. Otherwise only another AbstractDbqModLocationCapacity can match,
    // and the result is then the deep equality of the two delegates.
    boolean equals = this == that;

    if ( !equals && that instanceof AbstractDbqModLocationCapacity )
    {
      final AbstractDbqModLocationCapacity obj = (AbstractDbqModLocationCapacity) that;
      equals = Engine.instance._delegate.deepEquals(this._delegate, obj._delegate, equalsContext);
    }

    return equals;
  }
  
  /**
   * Perform validation on this class (uses the corresponding AttributeEngines).
   * (any other validation must be performed on the concrete class, if needed)
   * 
   * @return the validation error of this class, 'null' in case of no error 
   */
  protected ClassTypeValidationError validateClass(final ValidateContext validationContext, NMVersion nmVersion)
  {
    // This stays null unless the version check fails. isSupportedBy here returns true for every
    // version, so a version error only arises if a subclass overrides it.
    ClassTypeValidationError errors = null;

    // Schema/Profile version ; this is the expected schema/profile version (from the XML Schema or from Configuration)
    if( !isSupportedBy(nmVersion) )
    { 
      errors = new ClassTypeValidationError();
      errors.setUnsupportedVersion( nmVersion.format(3) );
    }

   	// Single validation
  	List<AttributeValidationError> listAttributeValidationErrors = validateAttributes(validationContext, nmVersion);
  	// No element or cross-attribute errors are produced at this level; both slots reach
  	// ClassTypeEngine.add as null.
  	String[] listEMElementErrors = null ;
  	
   	// Multiple validation
  	Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> listOtherValidationErrors = null;
  	
   	// Compose errors (or null)
    return (ClassTypeValidationError)ClassTypeEngine.add( typeId(), errors, listAttributeValidationErrors, listEMElementErrors, listOtherValidationErrors );
  }


  /**
   * Perform validation of the attributes (uses the corresponding AttributeEngines).
   * 
   * @return list of AttributeValidationErrors , 'null' in case of no error 
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext validationContext, NMVersion nmVersion)
  {
    List<AttributeValidationError> errors = null;
    
    // The delegate is the only attribute, so its result is the whole list. Null means no error.
    errors = AttributeEngine.add (errors, Engine.instance._delegate.validate (this._delegate, validationContext, nmVersion) ) ;

    return errors;
  }


  /**
   * Deep Copy the attributes.
   * 
   * @param target The object to copy the attributes to.
   */
  protected void deepCopyAttributes(AbstractDbqModLocationCapacity target, CopyContext copyContext)
  {
    // The target's delegate is replaced by a deep copy made by the delegate's attribute engine;
    // whatever the target held before is dropped.
    target._delegate = (DbqModLocationCapacity) Engine.instance._delegate.deepCopy( this._delegate, copyContext);
  }
  

  /**
   * Compute the Delta of the attributes.
   * 
   * @param that  The object to compare and compute delta to.
   * @return The list of AttributeDelta's of the attributes
   */
  protected List<AttributeDelta> deltaAttributes(AbstractDbqModLocationCapacity that, DeltaContext deltaContext)
  {
    List<AttributeDelta> listAttributeDeltas = null;
    
    // A policy registered under TYPE_ID limits which attributes are compared. If the policy omits
    // delegate, the method returns null and no delta is recorded.
    ClassDeltaPolicy classPolicy = deltaContext.getPolicy(TYPE_ID);
    if ( classPolicy == null )
    {
      // No policy specified : compute all attribute delta's
      listAttributeDeltas = AttributeEngine.add ( listAttributeDeltas, Engine.instance._delegate.delta ( this._delegate, that._delegate, deltaContext ) );
    }
    else
    {
      // Evaluate policy to know which attribute to compute a delta for
      if ( classPolicy.containsAttribute(AbstractDbqModLocationCapacity.Attributes.delegate ) )
      {
        // The policy's algorithm for delegate is passed in, where the no-policy branch uses the
        // context alone.
        TypeDeltaAlgorithm tda = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(AbstractDbqModLocationCapacity.Attributes.delegate);
        listAttributeDeltas = AttributeEngine.add ( listAttributeDeltas, Engine.instance._delegate.delta ( this._delegate, that._delegate, tda, deltaContext ) );
      }
    }

    return listAttributeDeltas;
  }

  
  /**
   * This enumeration contains all attributes of AbstractDbqModLocationCapacity
   *
   */
  public enum Attributes
    implements Versioned
  {
    /**
     * This is the sole attribute; it is supported by every version.
     */
    delegate ;



      /**
       * {@inheritDoc}
       */
      public boolean isSupportedBy ( NMVersion nmVersion )
      {
          
              return true;
          
      }
  }


  


  /**
   * {@inheritDoc}
   */
  public boolean isSupportedBy ( NMVersion nmVersion )
  {
      
          return true;
      
  }
  
    
  
  /**
   * The Engine of the Abstract class
   * 
   */
  static public class Engine extends ClassEngine
  {
    /**
     * The engine is built once when the class loads, flagged abstract and not final. Every method
     * above reaches the delegate through this shared instance.
     */
    public static final Engine instance = new Engine(AbstractDbqModLocationCapacity.class, true, false);

    
    // Attribute engines
    public AttributeEngine<Attributes> _delegate;
 
    
    
    
    protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal)
    {
      super((Class) clazz, isAbstract, isFinal);
    }

    
    @Override
    protected void initialise()
    {
      // should be first statement ...
      super.initialise();
  
 
      // This set and both per-context maps below stay empty, so no validation context gets its own
      // type engine or presence setting for the delegate.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContextSet = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
  
      

       // initialise _delegate
       TypeEngine delegateTypeEngine = new ClassTypeEngine(DbqModLocationCapacity.Engine.instance);
       Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> delegateContextualTypeEngine = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


       
       Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> delegateContextualAttributePresence = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


        // The delegate is typed by DbqModLocationCapacity's own engine instance.
        _delegate = new AttributeEngine<>(Attributes.delegate, false,
          delegateTypeEngine, delegateContextualTypeEngine,
          delegateContextualAttributePresence, affectingContextSet);

      

      
    }

    
    
    @Override
    public AbstractDbqModLocationCapacity create()
    {
      // The engine is flagged abstract, so creation always fails; instances come from concrete
      // subclasses.
      throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.AbstractDbqModLocationCapacity\\'");
    }
    
  }


}
