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
* <p>Abstract class for DbqMonitoringVolId</p>
*/
public abstract class AbstractDbqMonitoringVolId implements ModelClass
{
  /**
   * The value is left unchanged so that serialized forms stay compatible.
   */
  private static final long serialVersionUID = 1L;


  public static final String TYPE_ID = "_atfcm_AbstractDbqMonitoringVolId";


  /**
   * The three constant names must equal the type ids returned by the concrete subtypes, because
   * discriminator() resolves them with valueOf.
   */
  public enum Discriminator
  {
    _atfcm_DbqMonitoringVolIdStat,
    _atfcm_DbqMonitoringVolIdAtc,
    _atfcm_DbqMonitoringVolIdFmp;
  }


  /**
   * Returns the appropriate Discriminator value for the provided object.
   *
   * @param value
   * @return the appropriate Discriminator value
   */
  public static Discriminator discriminator ( AbstractDbqMonitoringVolId value )
  {
    // This needs the runtime class to override typeId(Class) with one of the Discriminator names.
    // The TYPE_ID returned here matches none, so valueOf would throw IllegalArgumentException. A
    // null value throws NullPointerException.
    return Discriminator.valueOf ( value.typeId(AbstractDbqMonitoringVolId.class) ) ;
  }

  public String typeId() { return TYPE_ID; }

  /**
   * Deltas are keyed by this object's identity, not its content.
   */
  public Object deltaId() { return this; }

  public String typeId(final Class<?> invokerClass) { return typeId(); }

  /**
   * Sets the delegate of this abstract class.
   *
   * @param _delegate the delegated/proxied variant of type DbqMonitoringVolId
   */
  public void setDelegate(DbqMonitoringVolId _delegate)
  {
    this._delegate = _delegate;
  } 



  /**
   * Returns the delegate of this abstract class.
   *
   * @return the delegated/proxied variant of type DbqMonitoringVolId
   */
  public DbqMonitoringVolId getDelegate()
  {
    return _delegate;
  } 

  /**
   * The delegated/proxied variant of DbqMonitoringVolId
   */
  private DbqMonitoringVolId _delegate;



  
  /**
   * A constant 0 keeps hashCode consistent with the delegate-based equals for every instance.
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
    // Non-ComplexModelObject arguments, including null, are never equal. The rest are compared in
    // the IEM exchange model.
    if ( o instanceof ComplexModelObject )
      return deepEquals((ComplexModelObject ) o, new EqualsContext(ExchangeModelType.IEM));
    else
      return false;  
  }
        

  /**
   * Version 24.0.0 is applied whenever a caller gives no NMVersion.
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
    // This wraps the role in an IEM context built on the default validation context.
    return validate(new ValidateContext(ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), nmVersion);
  } 


  @Override
  public ClassTypeValidationError validate(ValidateContext validationContext) 
  {
    // The versioned overload is left to concrete subclasses; this one fixes the version to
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
    // The same reference is always equal. Otherwise the other object must be an
    // AbstractDbqMonitoringVolId, and equality is that of the two delegates.
    boolean equals = this == that;

    if ( !equals && that instanceof AbstractDbqMonitoringVolId )
    {
      final AbstractDbqMonitoringVolId obj = (AbstractDbqMonitoringVolId) that;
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
    // This remains null unless the version check fails. isSupportedBy here always returns true, so
    // only an overriding subclass can trigger that error.
    ClassTypeValidationError errors = null;

    // Schema/Profile version ; this is the expected schema/profile version (from the XML Schema or from Configuration)
    if( !isSupportedBy(nmVersion) )
    { 
      errors = new ClassTypeValidationError();
      errors.setUnsupportedVersion( nmVersion.format(3) );
    }

   	// Single validation
  	List<AttributeValidationError> listAttributeValidationErrors = validateAttributes(validationContext, nmVersion);
  	// This class adds no element or cross-attribute errors; both are handed to ClassTypeEngine.add
  	// as null.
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
    
    // The delegate is the only attribute checked, so its errors are the whole list. Null means
    // none.
    errors = AttributeEngine.add (errors, Engine.instance._delegate.validate (this._delegate, validationContext, nmVersion) ) ;

    return errors;
  }


  /**
   * Deep Copy the attributes.
   * 
   * @param target The object to copy the attributes to.
   */
  protected void deepCopyAttributes(AbstractDbqMonitoringVolId target, CopyContext copyContext)
  {
    // A deep copy of the delegate replaces whatever the target held.
    target._delegate = (DbqMonitoringVolId) Engine.instance._delegate.deepCopy( this._delegate, copyContext);
  }
  

  /**
   * Compute the Delta of the attributes.
   * 
   * @param that  The object to compare and compute delta to.
   * @return The list of AttributeDelta's of the attributes
   */
  protected List<AttributeDelta> deltaAttributes(AbstractDbqMonitoringVolId that, DeltaContext deltaContext)
  {
    List<AttributeDelta> listAttributeDeltas = null;
    
    // With a policy under TYPE_ID, only listed attributes are compared. A policy without delegate
    // makes the method return null.
    ClassDeltaPolicy classPolicy = deltaContext.getPolicy(TYPE_ID);
    if ( classPolicy == null )
    {
      // No policy specified : compute all attribute delta's
      listAttributeDeltas = AttributeEngine.add ( listAttributeDeltas, Engine.instance._delegate.delta ( this._delegate, that._delegate, deltaContext ) );
    }
    else
    {
      // Evaluate policy to know which attribute to compute a delta for
      if ( classPolicy.containsAttribute(AbstractDbqMonitoringVolId.Attributes.delegate ) )
      {
        // The delegate's algorithm from the policy is used, where the no-policy branch relies on
        // the context alone.
        TypeDeltaAlgorithm tda = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(AbstractDbqMonitoringVolId.Attributes.delegate);
        listAttributeDeltas = AttributeEngine.add ( listAttributeDeltas, Engine.instance._delegate.delta ( this._delegate, that._delegate, tda, deltaContext ) );
      }
    }

    return listAttributeDeltas;
  }

  
  /**
   * This enumeration contains all attributes of AbstractDbqMonitoringVolId
   *
   */
  public enum Attributes
    implements Versioned
  {
    /**
     * This is the only attribute, and it is supported in every version.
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
     * This single engine, flagged abstract and not final, is created at class load. All delegate
     * operations above go through it.
     */
    public static final Engine instance = new Engine(AbstractDbqMonitoringVolId.class, true, false);

    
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
  
 
      // This set and the two per-context maps below are left empty, so no validation context
      // overrides the delegate's type engine or presence.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContextSet = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
  
      

       // initialise _delegate
       TypeEngine delegateTypeEngine = new ClassTypeEngine(DbqMonitoringVolId.Engine.instance);
       Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> delegateContextualTypeEngine = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


       
       Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> delegateContextualAttributePresence = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


        // The delegate is typed by DbqMonitoringVolId's engine instance.
        _delegate = new AttributeEngine<>(Attributes.delegate, false,
          delegateTypeEngine, delegateContextualTypeEngine,
          delegateContextualAttributePresence, affectingContextSet);

      

      
    }

    
    
    @Override
    public AbstractDbqMonitoringVolId create()
    {
      // Creation always fails for this abstract engine; only concrete subclasses can be
      // instantiated.
      throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.AbstractDbqMonitoringVolId\\'");
    }
    
  }


}
