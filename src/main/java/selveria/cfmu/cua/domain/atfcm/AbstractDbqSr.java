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
* <p>Abstract class for DbqSr</p>
*/
public abstract class AbstractDbqSr implements ModelClass
{
  /**
   * The value is left unchanged so that serialized forms stay compatible.
   */
  private static final long serialVersionUID = 1L;


  public static final String TYPE_ID = "_atfcm_AbstractDbqSr";


  /**
   * The two constant names must equal the type ids of the concrete subtypes, since discriminator()
   * resolves them with valueOf.
   */
  public enum Discriminator
  {
    _atfcm_DbqSrGen,
    _atfcm_DbqSrCat;
  }


  /**
   * Returns the appropriate Discriminator value for the provided object.
   *
   * @param value
   * @return the appropriate Discriminator value
   */
  public static Discriminator discriminator ( AbstractDbqSr value )
  {
    // This needs the runtime class to override typeId(Class) with one of the two Discriminator
    // names. TYPE_ID itself matches neither, so valueOf would throw IllegalArgumentException. A
    // null value throws NullPointerException.
    return Discriminator.valueOf ( value.typeId(AbstractDbqSr.class) ) ;
  }

  public String typeId() { return TYPE_ID; }

  /**
   * The object itself serves as delta id, so identity, not content, keys its deltas.
   */
  public Object deltaId() { return this; }

  public String typeId(final Class<?> invokerClass) { return typeId(); }

  /**
   * Sets the delegate of this abstract class.
   *
   * @param _delegate the delegated/proxied variant of type DbqSr
   */
  public void setDelegate(DbqSr _delegate)
  {
    this._delegate = _delegate;
  } 



  /**
   * Returns the delegate of this abstract class.
   *
   * @return the delegated/proxied variant of type DbqSr
   */
  public DbqSr getDelegate()
  {
    return _delegate;
  } 

  /**
   * The delegated/proxied variant of DbqSr
   */
  private DbqSr _delegate;



  
  /**
   * Every instance returns 0, which can never conflict with the delegate-based equals.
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
    // Null and non-ComplexModelObject arguments are unequal. Others are compared under the IEM
    // exchange model.
    if ( o instanceof ComplexModelObject )
      return deepEquals((ComplexModelObject ) o, new EqualsContext(ExchangeModelType.IEM));
    else
      return false;  
  }
        

  /**
   * Version 24.0.0 is the default for overloads called without an NMVersion.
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
    // The role is wrapped in an IEM context on the default validation context.
    return validate(new ValidateContext(ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), nmVersion);
  } 


  @Override
  public ClassTypeValidationError validate(ValidateContext validationContext) 
  {
    // Subclasses implement the versioned overload; this one only fills in CURRENT_VERSION.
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
    // Identity decides at once. Otherwise the other object must be an AbstractDbqSr, and the two
    // delegates are compared deeply.
    boolean equals = this == that;

    if ( !equals && that instanceof AbstractDbqSr )
    {
      final AbstractDbqSr obj = (AbstractDbqSr) that;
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
    // This stays null unless the version check fails, which here never happens unless a subclass
    // overrides isSupportedBy.
    ClassTypeValidationError errors = null;

    // Schema/Profile version ; this is the expected schema/profile version (from the XML Schema or from Configuration)
    if( !isSupportedBy(nmVersion) )
    { 
      errors = new ClassTypeValidationError();
      errors.setUnsupportedVersion( nmVersion.format(3) );
    }

   	// Single validation
  	List<AttributeValidationError> listAttributeValidationErrors = validateAttributes(validationContext, nmVersion);
  	// No element or cross-attribute errors come from this level; both go to ClassTypeEngine.add as
  	// null.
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
    
    // Only the delegate is validated, so its result is the complete list. Null means no error.
    errors = AttributeEngine.add (errors, Engine.instance._delegate.validate (this._delegate, validationContext, nmVersion) ) ;

    return errors;
  }


  /**
   * Deep Copy the attributes.
   * 
   * @param target The object to copy the attributes to.
   */
  protected void deepCopyAttributes(AbstractDbqSr target, CopyContext copyContext)
  {
    // The target's delegate is overwritten with a deep copy of this one.
    target._delegate = (DbqSr) Engine.instance._delegate.deepCopy( this._delegate, copyContext);
  }
  

  /**
   * Compute the Delta of the attributes.
   * 
   * @param that  The object to compare and compute delta to.
   * @return The list of AttributeDelta's of the attributes
   */
  protected List<AttributeDelta> deltaAttributes(AbstractDbqSr that, DeltaContext deltaContext)
  {
    List<AttributeDelta> listAttributeDeltas = null;
    
    // A policy under TYPE_ID narrows the comparison. One that leaves out delegate makes the method
    // return null.
    ClassDeltaPolicy classPolicy = deltaContext.getPolicy(TYPE_ID);
    if ( classPolicy == null )
    {
      // No policy specified : compute all attribute delta's
      listAttributeDeltas = AttributeEngine.add ( listAttributeDeltas, Engine.instance._delegate.delta ( this._delegate, that._delegate, deltaContext ) );
    }
    else
    {
      // Evaluate policy to know which attribute to compute a delta for
      if ( classPolicy.containsAttribute(AbstractDbqSr.Attributes.delegate ) )
      {
        // The policy's algorithm for delegate is passed in, where the no-policy branch uses the
        // context alone.
        TypeDeltaAlgorithm tda = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(AbstractDbqSr.Attributes.delegate);
        listAttributeDeltas = AttributeEngine.add ( listAttributeDeltas, Engine.instance._delegate.delta ( this._delegate, that._delegate, tda, deltaContext ) );
      }
    }

    return listAttributeDeltas;
  }

  
  /**
   * This enumeration contains all attributes of AbstractDbqSr
   *
   */
  public enum Attributes
    implements Versioned
  {
    /**
     * This is the sole attribute, supported in every version.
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
     * This one engine, abstract and not final, is created at class load and serves every delegate
     * operation above.
     */
    public static final Engine instance = new Engine(AbstractDbqSr.class, true, false);

    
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
  
 
      // This set and both per-context maps stay empty, so no validation context changes the
      // delegate's type engine or presence.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContextSet = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
  
      

       // initialise _delegate
       TypeEngine delegateTypeEngine = new ClassTypeEngine(DbqSr.Engine.instance);
       Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> delegateContextualTypeEngine = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


       
       Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> delegateContextualAttributePresence = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


        // The delegate is typed by DbqSr's engine instance.
        _delegate = new AttributeEngine<>(Attributes.delegate, false,
          delegateTypeEngine, delegateContextualTypeEngine,
          delegateContextualAttributePresence, affectingContextSet);

      

      
    }

    
    
    @Override
    public AbstractDbqSr create()
    {
      // This engine is abstract, so creation always throws; instances must come from concrete
      // subclasses.
      throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.AbstractDbqSr\\'");
    }
    
  }


}
