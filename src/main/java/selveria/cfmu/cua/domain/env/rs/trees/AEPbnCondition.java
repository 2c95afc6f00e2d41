/*
 * Models a tree condition holding a single string attribute, value, alongside the state inherited
 * from Condition. For equality, copying, validation and delta comparison, the superclass part runs
 * first and the value attribute is then handed to the attribute engine of the shared static
 * Engine.instance. The validation and delta contexts track which objects or object pairs have been
 * visited, and a repeat visit gets back the stored result. The nested Attributes enum identifies
 * value for delta policies and for the attribute engine.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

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

public class AEPbnCondition extends Condition
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Used by both typeId overloads and as the lookup key for this class's ClassDeltaPolicy in
   * deltaAttributes.
   */
  public static final String TYPE_ID = "_env_rs_trees_AEPbnCondition";

  /**
   * Sole attribute of this class; null on new instances until setValue runs.
   */
  private String _value;
  
  /**
   * Return a textual identifier for the type of this element.
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Return the ID used in delta objects; this element itself.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * Return a textual identifier for this element as seen by the given
   * invoker class. This class and its direct superclass get
   * <code>TYPE_ID</code>; any other invoker is resolved by the superclass.
   */
  public String typeId(Class<?> invokerClass)
  {
    // For example, a call with Condition.class or AEPbnCondition.class returns TYPE_ID; any other
    // class is passed on to Condition.
    if ((invokerClass == AEPbnCondition.class) ||
        (invokerClass == AEPbnCondition.class.getSuperclass()))
    {
      return TYPE_ID;
    }
    return super.typeId(invokerClass);
  }
  
  /**
   * Setter for attribute: value.
   */
  public void setValue(String value)
  {
    _value = value;
  }
  
  /**
   * Getter for attribute: value.
   */
  public String getValue()
  {
    return _value;
  }

  public int hashCode()
  {
    // Only the inherited hash is used; _value is not mixed into it.
    int code = super.hashCode();
    return code;
  }

  /**
  * Create a copy of this element and all its child elements.
  *
  * @return The new copy
  */
  public AEPbnCondition copy()
  {
    // A new IEM copy context is created per call, so separate copies share no context state.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Identical references compare equal at once; otherwise equality needs the superclass
    // comparison to pass, o to be an AEPbnCondition, and the value engine to report matching
    // strings, and any failed step leaves false.
    boolean equals = (this == o);
    if (!equals && super.deepEquals(o, context))
    {
      if (o instanceof AEPbnCondition)
      {
        AEPbnCondition that = (AEPbnCondition) o;
        equals = Engine.instance._value
          .deepEquals(this._value, that._value, context);
      }
    }
    return equals;
  }

  /**
   * Create a deep copy of this element within the given copy context.
   */
  public AEPbnCondition deepCopy(CopyContext context)
  {
    AEPbnCondition copy = new AEPbnCondition();
    // One context is shared by the superclass copy and the value copy into the same new instance.
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(AEPbnCondition copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    // The superclass copies inherited state first, then value is copied by its attribute engine
    // and cast back to String.
    copy._value = (String) Engine.instance._value.deepCopy(_value, context);
  }

  /**
   * Perform attribute encoded data validation
   */
  public ClassTypeValidationError validate(ValidateContext context,
                                           NMVersion version)
  {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this))
    {
      // On a repeat visit the previously stored details are returned without validating again.
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The mark is set before validateClass so that a nested call reaching this object again
      // takes the branch above.
      context.setVisited(this);
      error = validateClass(context,version);
      // The result is stored even when it is null.
      context.setVisitedDetails(this,error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                   NMVersion version)
  {
    ClassTypeValidationError error = super.validateClass(context,version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
    // Both extra error collections are null here, so ClassTypeEngine.add combines only the
    // inherited error with the attribute errors under this typeId.
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(),
                               error,
                               attributeValidationErrorList,
                               emElementErrorsStr,
                               validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                            NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    // Starting from a null list, the value engine's validation result for _value under the given
    // version is added.
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._value.validate(_value, context,version));
    return errors;
  }

  /**
   * Check the delta between this and another AEPbnCondition.
   *
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The visited key is the pair (this, o), so each partner object is tracked on its own.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      if (null == o)
      {
        // A null other object gives a delta with left false and right true, and no attributes are
        // compared.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else
      {
        if (!typeId().equals(o.typeId()))
        {
          // Mismatched type ids give a delta holding only both ids, left this class's TYPE_ID and
          // right o's; attribute comparison is skipped.
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
        else
        {
          List<AttributeDelta> attributeDeltaList =
            deltaAttributes((AEPbnCondition) o, context);
          // If deltaAttributes returns null, the method returns null and builds no ClassTypeDelta.
          if (attributeDeltaList != null)
          {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas =
              new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      // The pair is already marked visited, but details are stored only when a delta exists.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(AEPbnCondition that, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // No policy means value is compared by the engine's default delta; a policy listing value
    // means it is compared with that policy's algorithm; a policy without value means value is
    // skipped.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (null == classPolicy)
    {
      deltas = AttributeEngine.add(deltas,
        Engine.instance._value.delta(_value,
                                     that._value,
                                     context));
    }
    else if(classPolicy.containsAttribute(Attributes.value))
    {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
      deltas = AttributeEngine.add(deltas,
        Engine.instance._value.delta(_value,
                                     that._value,
                                     algorithm,
                                     context));
    }
    
    return deltas;
  }

  /**
   * Enumeration of AEPbnCondition Attributes.
   */
  public enum Attributes implements Versioned
  {
    value;
      public boolean isSupportedBy(NMVersion version) {
          // Value is supported in every version.
          return true;
      }
  } //end enum Attributes

    /** Does the feature implement this version ?
     *
     * @param version the version to check.
     *
     * @return always true
     */
    public boolean isSupportedBy(NMVersion version) {
          return true;
    }

  /**
   * Engine for AEPbnCondition handles type specific comparator, copy and
   * validate algorithms.
   */
  public static class Engine extends Condition.Engine
  {
    /**
     * Shared engine used for value by deepEquals, deepCopyAttributes, validateAttributes and
     * deltaAttributes; the two false arguments go to isAbstract and isFinal.
     */
    public static final Engine instance =
      new Engine(AEPbnCondition.class, false, false);

    // Attribute engines.
    public AttributeEngine<Attributes> _value;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      super.initialise();

      // These collections stay empty, giving the attribute engine only the string default engine
      // and no per-context engines, optionality overrides or affecting contexts.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                                      null,
                                                      null,
                                                      false,
                                                      false,
                                                      null,
                                                      null);
      Map<ValidationContext, TypeEngine> contextualEngines =
        new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality =
        new HashMap<ValidationContext, AttributePresence>();
      // Initialise attribute engines.
      _value =
          new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine,
                                          contextualEngines,
                                          contextualOptionality,
                                          affectingContexts);
    }

    public AEPbnCondition create()
    {
      // Returns an instance whose value is still null.
      return new AEPbnCondition();
    }
  }
} // end class
