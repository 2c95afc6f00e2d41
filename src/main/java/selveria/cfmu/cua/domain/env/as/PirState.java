package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
* <code>PirState</code> - the abstract ancestor of PIR airspace states. It has
* attributes accordingly such as the airspace indicator.
*/
public abstract class PirState extends IrState
{
  /**
  * version uid.
  */
  private static final long serialVersionUID = 1L;

  /**
  * IEM type identifier.
  */
  public static final String TYPE_ID = "_env_as_PirState";

  private String _airspaceIndicator;

  /**
   * Constant names must match the type ids that the concrete subclasses report, because
   * discriminator maps an id to a constant by name through valueOf.
   */
  public enum Discriminator
  {
    _env_as_OtaState,
    _env_as_UirPState,
    _env_as_FirNState,
    _env_as_FirPState;  
  }

  /**
   * Maps a state to a constant by the type id it reports on behalf of PirState. If that id names
   * no constant, this class's own TYPE_ID included, valueOf throws IllegalArgumentException. A
   * null value throws NullPointerException.
   */
  public static Discriminator discriminator(PirState value)
  {
    return Discriminator.valueOf(value.typeId(PirState.class));
  }

  /** 
  * variable attributes for class <code>PirState</code>. */
  public enum Attributes implements Versioned
  {
    period,
    capacities,
    name,
    note,
    skipIn,
    skipOut,
    displayName,
    spaceBlocks,
    crossBorderDCTAllowed,
    maxVFRFlightLevel,
    nasId,
    airspaceIndicator;

    public boolean isSupportedBy(final NMVersion version)
    {
      // Every attribute is supported in every NMVersion.
      boolean supported = true;
      return supported;
    }
  }

  // -------------------------------------------------------------------------
  // CLASS MODEL
  // -------------------------------------------------------------------------
  
  /**
  * Class type engine to handle the creation, management and validation of
  * object properties and persistence.
  */
  static public class Engine extends IrState.Engine
  {
   /** Singleton instance of this class type engine. */
   public final static Engine instance = new Engine(PirState.class,
                                                     true, 
                                                     false);

   // Attribute engines.

/**
 * IRState : airspaceIndicator
 *
 * The attribute <code>airspaceIndicator</code> of type <code>String</code> is mandatory.
 */
public AttributeEngine<Attributes> _airspaceIndicator;
    /**
     * Constructor.
     * @param type non-primitive type the engine is for.
     * @param isAbstract true if type is abstract false otherwise.
     * @param isFinal true if type is concrete false otherwise.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // Inherited attribute engines are set up first; this engine only adds the one for
      // airspaceIndicator.
      super.initialise();

      // Attribute engine "_airspaceIndicator"
      {
        // Contexts
        java.util.HashSet<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();
        
        // Engine - STRING
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

        // Contextual engines map
        java.util.Map<ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();

        // Contextual optionality map
        java.util.Map<ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();

        // Both maps stay empty, so the default string engine applies in every validation context,
        // with no per-context engine or optionality.
        _airspaceIndicator = new AttributeEngine<Attributes>(Attributes.airspaceIndicator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }
    
    @Override
    public PirState create()
    {
      // The engine is built with isAbstract true, so this never yields an instance; instances come
      // from the engines of concrete subclasses.
      throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.as.PirState\\'"); 
    }
  }

  // -------------------------------------------------------------------------
  // ComplexModelObject IMPLEMENTATION
  // -------------------------------------------------------------------------
  
  @Override 
  public String typeId()
  {
      return TYPE_ID;
  }

  @Override 
  public Object deltaId()
  {
      // The object itself is its delta identity, so two distinct but deep-equal states count as
      // different delta ids.
      return this;
  }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID when the invoker is PirState or its direct superclass, and passes any
        // other invoker up the chain. For example, typeId(PirState.class) answers
        // "_env_as_PirState" unless a subclass overrides this method.
        return invokerClass != PirState.class && invokerClass != PirState.class.getSuperclass() ? super.typeId(invokerClass) : TYPE_ID;
    }

  // -------------------------------------------------------------------------
  // METHODS
  // -------------------------------------------------------------------------

  /**
   * Sets the attribute <code>airspaceIndicator</code>.
   *
   * @param _airspaceIndicator airspaceIndicator to set.
   */
  public void setAirspaceIndicator(String _airspaceIndicator)
  {
    this._airspaceIndicator = _airspaceIndicator;
  }

  /**
   * Gets the attribute <code>airspaceIndicator</code>.
   *
   * @return the attribute <code>airspaceIndicator</code>.
   */
  public String getAirspaceIndicator()
  {
    return _airspaceIndicator;
  }

  // -------------------------------------------------------------------------
  // EQUALITY BEHAVIOUR
  // -------------------------------------------------------------------------

  @Override 
  public int hashCode()
  {
    // Only the inherited hash is used; airspaceIndicator plays no part, so states that differ only
    // there hash alike.
    int code= super.hashCode()  ;
    return code;
  }

  // Model state behaviour

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
      // The same instance is equal without further checks. Otherwise the inherited attributes are
      // compared first, and instanceof guards the cast. If either check fails, the result stays
      // false.
      boolean equals = this == o;    
      if ( equals == false && super.deepEquals(o, context)
         && o instanceof PirState) 
      {
        PirState that = (PirState)o;

        equals = PirState.Engine.instance._airspaceIndicator.deepEquals(_airspaceIndicator, that._airspaceIndicator, context);
      }

      return equals;
  }

  // -------------------------------------------------------------------------
  // VALIDATION
  // -------------------------------------------------------------------------
  
  // Model state behaviour

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // Superclass errors come first; they are then merged with this class's attribute errors under
    // this TYPE_ID.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    
    error = ClassTypeEngine.add(typeId(),
                                error,
                                attributeValidationErrorList,
                                emElementErrorsStr,
                                validationErrorsStr);
    
    return error;
  }


  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Starts null; errors are collected only through AttributeEngine.add.
    List<AttributeValidationError> errors = null;

    {
      AttributeValidationError attributeValidationError = Engine.instance._airspaceIndicator.validate(_airspaceIndicator, context, version);
    
      errors = AttributeEngine.add(errors, attributeValidationError);
    }

    return errors;
  }
        
  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    boolean supported = true;
    return supported;
  }

  // -------------------------------------------------------------------------
  // COPY
  // -------------------------------------------------------------------------
  
  // Model state behaviour

  /**
   * Makes a deep copy of this object. Descendant deep copy methods should
   * invoke their parents then deep copy their new attributes (they must
   * implement the Copyable interface). None of the other models must
   * be copied, this is the responsibility of the parent container (with the
   * exception of centre and content of common timed information and airport
   * properties. This is because only one instance of those 
   * must be copied for every container model.).
   * Note that there is intentionally no "copy" method on the Copyable as we
   * cannot guarantee the dispatching of a 0-argument virtual method by scoope.
   *
   * @param copy PirState containing the copied attributes (if necessary only).
   * @param context store of repeating contents and resolvers required by 
   (copied elements.
   */
  protected void deepCopyAttributes(PirState copy, CopyContext context)
  {
    // Inherited attributes must be copied before this class's own.
    super.deepCopyAttributes(copy, context);
        
    // Copied through the attribute engine built in initialise, not by plain assignment.
    copy._airspaceIndicator = (String) Engine.instance._airspaceIndicator.deepCopy(_airspaceIndicator, context);
  }
  
    // -------------------------------------------------------------------------
    // DELTA
    // -------------------------------------------------------------------------

    // Model state behaviour

    /**
    * Determines the difference between this and the given recent modified model
    * object (the parameter). Descendant delta methods should invoke their
    * parents then delta their new attributes.
    *
    * @param that the most recent of the two objects being delta'd (the
    *      previous being this object).
    * @param context store of relationships between the two trees being compared.
    * @return any differences between this and that.
    */
    protected List<AttributeDelta> deltaAttributes(PirState that, DeltaContext context)
    {
      // This object is the older state and that is the newer one.
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(PirState.TYPE_ID);
        // With no delta policy registered for PirState, airspaceIndicator is always compared with
        // the engine's default algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(_airspaceIndicator, that._airspaceIndicator, context));
        }
        else
        {
            // With a policy, the attribute is compared only if the policy lists it, using the
            // algorithm the policy names; otherwise it is left out of the result.
            if (classPolicy.containsAttribute(PirState.Attributes.airspaceIndicator))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(PirState.Attributes.airspaceIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(_airspaceIndicator, that._airspaceIndicator, algorithm, context));
            }
        }

        return deltas;
    }

}
