package selveria.cfmu.traffic_counts.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class RegulationRate
  extends Object
  implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * The type identifier.
   */
  public static final String TYPE_ID = "traffic__counts_RegulationRate";

  /**
   * {@inheritDoc}
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * {@inheritDoc}
   */
  public Object deltaId()
  {
    // The object itself serves as its delta identity.
    return this;
  }

  /**
   * Returns the model classifier type identifier (ie. the "lowest" type
   * supported by the classifier).
   *
   * @param invokerClass The class from which typeId is called.
   * @return The type identifier.
   */
  public String typeId(Class<?> invokerClass)
  {
    return TYPE_ID;
  }

  /** The instance attribute """period""". */
  private Period _period;
  /** The instance attribute """regulatedRate""". */
  private int _regulatedRate;
  /** Null indicator for the instance attribute """regulatedRate""". */
  private boolean _regulatedRateNull = true;

  /**
   * Sets the """period""" attribute of this object.
   *
   * @param period The Period.
   */
  public void setPeriod(Period period)
  {
    this._period = period;
  }

  /**
   * Returns the """period""" attribute of this object.
   *
   * @return The Period.
   */
  public Period getPeriod()
  {
    return _period;
  }

  /**
   * Sets the """regulatedRate""" attribute of this object.
   *
   * @param regulatedRate The int.
   */
  public void setRegulatedRate(int regulatedRate)
  {
    this._regulatedRate = regulatedRate;
    // Setting any value, including 0, clears the null state.
    this._regulatedRateNull = false;
  }

  /**
   * Returns the """regulatedRate""" attribute of this object.
   *
   * @return The int.
   * @throws UndefinedPrimitiveFieldException If the regulatedRate primitive field is set to <code>null</code>.
   */
  public int getRegulatedRate()
  {
    // A new instance starts with the rate null, so this throws until setRegulatedRate has been
    // called.
    if(_regulatedRateNull)
    {
      throw new UndefinedPrimitiveFieldException("regulatedRate");
    }
    return _regulatedRate;
  }

  /**
   * Sets the """regulatedRate""" attribute of this object to null.
   */
  public void setRegulatedRateNull()
  {
    // Only the flag is set. The old int stays in the field but is hidden from the getter, and
    // deepEquals, deepCopy and delta all read the flag alongside it.
    _regulatedRateNull = true;
  }

  /**
   * Returns true if the regulatedRate primitive field is set to <code>null</code> and false otherwise.
   *
   * @return boolean indicating that the regulatedRate primitive field is set to <code>null</code>.
   */
  public boolean isRegulatedRateNull()
  {
    return _regulatedRateNull;
  }

  /**
   * Returns an objects hashcode.
   *
   * @return    The hashcode.
   */
  
   public int hashCode()
   {           
     // Every instance hashes to 0. Equal objects then always share a hash, even though equals
     // depends on mutable fields.
     int code=0;

     return code;
   }

  /**
   * Compares this object to the specified object.
   *
   * @param    o the object with which to compare.
   * @return    <code>true</code>    if this object is the same as the argument; <code>false</code> otherwise.
   */
  public final boolean equals(Object o)
  {
    boolean result = false;
    // Any ComplexModelObject is passed on, but deepEquals is true only for the same reference or
    // another RegulationRate with deep-equal attributes.
    if(o instanceof ComplexModelObject)
    {
      result = deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return result;
  }

  /** The current version of the class. */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  /**
   * Validates the object.
   *
   * @param context for validation.
   * @return null if the object is valid, otherwise the object is invalid.
   */
  public final ClassTypeValidationError validate(String context)
  {
    // Without an explicit version, validation runs against version 24.0.0.
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Validates the object.
   *
   * @param context for validation.
   * @param version NM version stamp for which the object is validated,
   *                not null.
   * @return null if the object is valid, otherwise the object is invalid.
   */
  public final ClassTypeValidationError validate(String context, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, context), version);
  }

  /**
   * {@inheritDoc}
   */
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Returns the delta on the object, the response describes the differences
   * <code>o</code> has relative to this instance.
   *
   * @param o The object against which to create the delta.
   */
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Returns a deep copy of the object (ie. a new instance of the object
   * having deep copies of each attribute in the original).
   *
   * @return A deep copy of the object.
   */
  public RegulationRate copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean result = (this == o);
    if(!result && o instanceof RegulationRate)
    {
      RegulationRate instance = (RegulationRate)o;
      // The null flags go along with the int values so that a null rate is never equal to a set
      // rate of 0. The rate is compared only when the periods are already equal.
      result = (Engine.instance._period.deepEquals(_period, instance._period, context)) && (Engine.instance._regulatedRate.deepEquals(_regulatedRate, _regulatedRateNull, instance._regulatedRate, instance._regulatedRateNull, context));
    }
    return result;
  }

  /**
   * Validates the object.
   *
   * @param context for validation.
   * @param version NM version stamp for which the object is validated,
   *                not null.
   * @return null if the object is valid, otherwise the object is invalid.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError result = null;
    if(context.wasVisited(this))
    {
      result = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before its attributes are validated. A cyclic reference back
      // to it then returns the stored details instead of recursing forever.
      context.setVisited(this);
      result = validateClass(context, version);
      // A null result means valid and is stored like any other, so later visits with this context
      // return it without validating again.
      context.setVisitedDetails(this, result);
    }
    return result;
  }

  /**
   * Validates the object.
   *
   * @param context The validation context, not null.
   * @return null if the object is valid, otherwise the object is invalid.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) 
  {
    ClassTypeValidationError result = null;
    if(!isSupportedBy(version))
    {
      result = new ClassTypeValidationError();
      result.setUnsupportedVersion(version.format(3));
    }
    // Attribute errors are collected even when the version is unsupported, so both kinds end up in
    // one error object.
    List<AttributeValidationError> attrErr = validateAttributes(context, version);
    String[]  emErr = null;
    
    Map<String, List<ValidationError>> emContEr = null; 
    result = ClassTypeEngine.add(typeId(), result, attrErr, emErr, emContEr);
    return result;
  }

  /**
   * Validates the attributes for this instance.
   *
   * @param context The validation context, not null.
   * @return null if the object is valid, otherwise the object is invalid.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> result = null;
    // The list starts as null and stays null while no attribute reports an error.
    result = AttributeEngine.add(result, Engine.instance._period.validate(_period, context, version));
    result = AttributeEngine.add(result, Engine.instance._regulatedRate.validate(_regulatedRate, _regulatedRateNull, context, version));
    return result;
  }

  /**
   * Returns a deep copy of the object (ie. a new instance of this object
   * having a deep copy of each attribute in the original).
   *
   * @param context for copy, not null.
   * @return A deep copy of the object.
   */
  public RegulationRate deepCopy(CopyContext context)
  {
    RegulationRate result = new RegulationRate();
    deepCopyAttributes(result, context);
    return result;
  }

  /**
   * Deep copies the object attributes.
   *
   * @param result The object to which the attributes are to be copied.
   * @param context for copy, not null.
   */
  protected void deepCopyAttributes(RegulationRate result, CopyContext context)
  {
    // The period is deep-copied through its engine with the same context, so the copy shares no
    // Period with this object.
    result._period = (Period)Engine.instance._period.deepCopy(_period, context);
    // The stale int is copied together with its flag, so a null rate stays null in the copy.
    result._regulatedRate = _regulatedRate;
    result._regulatedRateNull = _regulatedRateNull;
  }

  /**
   * Returns the delta on the object, the response describes the differences
   * <code>o</code> has relative to this instance.
   *
   * @param o The object against which to create the delta.
   * @param context The delta context, not null.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta result = null;
    IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, o);
    if(context.wasVisited(pair))
    {
      result = (ClassTypeDelta)context.getVisitedDetails(pair);
    }
    else
    {
      // The pair is marked visited before the attribute deltas are built, so a cycle through the
      // same pair stops here instead of recursing.
      context.setVisited(pair);
      if(o == null)
      {
        // A null counterpart gives a null delta of FALSE to TRUE: this side is present and the
        // other is null.
        result = new ClassTypeDelta();
        BooleanTypeDelta delta = new BooleanTypeDelta();
        delta.setLeft(Boolean.FALSE);
        delta.setRight(Boolean.TRUE);
        result.setNullDelta(delta);
      }
      else if(!typeId().equals(o.typeId()))
      {
        result = new ClassTypeDelta();
        StringTypeDelta delta = new StringTypeDelta();
        delta.setLeft(typeId());
        delta.setRight(o.typeId());
        result.setTypeIdDelta(delta);
      }
      else
      {
        // The cast is checked only by typeId equality. It relies on TYPE_ID being used by no class
        // other than RegulationRate.
        RegulationRate that = (RegulationRate)o;
        List<AttributeDelta> list = deltaAttributes(that, context);
        // A null list means no attribute differs, and then the whole delta stays null.
        if(list != null)
        {
          result = new ClassTypeDelta();
          result.setTypeId(typeId());
          AttributeDelta[] array = new AttributeDelta[list.size()];
          list.toArray(array);
          result.setAttributeDeltas(array);
        }
      }
      // A null result means no difference and is never stored. A repeated visit to the same pair
      // still returns whatever the context holds for it.
      if(result != null)
      {
        context.setVisitedDetails(pair, result);
      }
    }
    return result;
  }

  /**
   * Returns the list of deltas for the object attributes.
   *
   * @param o The object against which to create the deltas.
   * @param context The delta context, not null.
   * @return The list of deltas as <code>List&lt;AttributeDelta&gt;</code>.
   */
  protected List<AttributeDelta> deltaAttributes(final RegulationRate o, final DeltaContext context)
  {
    List<AttributeDelta> result = null;
     // With no policy for this type, every attribute is compared with its default algorithm.
     final ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
     if(policy == null)
     {
      result = AttributeEngine.add(result, Engine.instance._period.delta(_period, o._period, context));
      // A rate flagged null is passed as a null Integer, so the engine sees an absent value and
      // not the stale int left behind.
      result = AttributeEngine.add(result, Engine.instance._regulatedRate.delta(_regulatedRateNull ? null : Integer.valueOf(_regulatedRate), o._regulatedRateNull ? null : Integer.valueOf(o._regulatedRate), context));
     }
     else
     {
      // Only the attributes named by the policy are compared.
      if(policy.containsAttribute(Attributes.period))
      {
        // Each attribute compared under a policy uses the algorithm that the policy gives for it.
        final TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.period);
        result = AttributeEngine.add(result, Engine.instance._period.delta(_period, o._period, algorithm, context));
      }
      if(policy.containsAttribute(Attributes.regulatedRate))
      {
        final TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.regulatedRate);
        result = AttributeEngine.add(result, Engine.instance._regulatedRate.delta(_regulatedRateNull ? null : Integer.valueOf(_regulatedRate), o._regulatedRateNull ? null : Integer.valueOf(o._regulatedRate), algorithm, context));
      }
     }
    return result;
  }

  /**
   * Defines the set of attributes of this class supported
   * for IEM deltas.
   */
  public static enum Attributes implements Versioned
  {
    period ,
    regulatedRate ;

    public boolean isSupportedBy(NMVersion version)
    {
      // Every attribute is supported for every NM version.
      return true;
    }
  }

  /**
   * {@inheritDoc}
   */
  public boolean isSupportedBy(NMVersion version)
  {
    // Every NM version supports this class.
    return true;
  }

  /**
   * Defines the structural and constraint components of the class for
   * IEM package operations.
   */
  
  public static final class Engine
    extends ClassEngine
  {
    /** The unique instance. */
    public static final Engine instance = new Engine(RegulationRate.class, false, true);

    /** The instance engine of the attribute """period""". */
    public AttributeEngine<Attributes> _period;
    /** The instance engine of the attribute """regulatedRate""". */
    public AttributeEngine<Attributes> _regulatedRate;

    /**
     * Constructor for the engine of the concrete class of the framework.
     *
     * @param type The class defined by this engine.
     * @param isAbstract True if the class represents an abstract class, false otherwise.
     * @param isFinal True if the class represents a final class, false otherwise.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class)type, isAbstract, isFinal);
    }

    /**
     * Initialises the EM class engine for instances representing concrete
     * classes of the model.
     */
    protected void initialise()
    {
      // The base engine is initialised first, before the attribute engines are built.
      super.initialise();

      // One contexts set is shared by both attribute engines.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> contexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine effective = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextual = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
  
      // Add the models instance attribute engines.
      effective = new ClassTypeEngine(Period.Engine.instance);
      // Each attribute gets its own empty maps, so contextual entries are never shared between
      // attributes.
      contextual = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      
      _period = new AttributeEngine(Attributes.period, false, effective, contextual, contextualOptionality, contexts);

      effective = new IntTypeEngine(null, null, false, false);
      contextual = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      _regulatedRate = new AttributeEngine(Attributes.regulatedRate, false, effective, contextual, contextualOptionality, contexts);
    }

    /**
     * Returns the concrete class instance for objects producted by this Engine.
     *
     * @return The concrete class instance.
     */
    public RegulationRate create()
    {
      return new RegulationRate();
    }
  }
}
