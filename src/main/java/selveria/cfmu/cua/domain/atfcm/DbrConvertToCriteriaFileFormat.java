/*
 * Holds a reply that carries one criteria string on top of the attributes inherited from Reply.
 * Equality, validation, copying and delta all handle the inherited part first through the
 * superclass, then handle criteriaString through the attribute engine held by the nested Engine
 * singleton. That singleton's initialise builds the attribute engine, and every one of those
 * methods dereferences it. Validation memoizes its result per object in the validate context, and
 * delta memoizes per object pair in the delta context.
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of the _atfcm_DbrConvertToCriteriaFileFormat class type.
 */
public class DbrConvertToCriteriaFileFormat extends Reply
{
  
  private static final long serialVersionUID = 1L;
  
  /**
   * _atfcm_DbrConvertToCriteriaFileFormat class type identifier
   */
  public static final String TYPE_ID = "_atfcm_DbrConvertToCriteriaFileFormat";
  
  
  /**
   * criteriaString attribute.
   */
  private String _criteriaString;
  
  /**
   * Returns _atfcm_DbrConvertToCriteriaFileFormat class type identifier
   */
  @Override
  public String typeId()
  {
    return TYPE_ID;
  }
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#deltaId()
   */
  @Override
  public Object deltaId()
  {
    // The object itself is its delta identity, so deltas match objects by instance rather than by
    // any key value.
    return this;
  }
  
  /**
   * Returns DbrConvertToCriteriaFileFormat.TYPE_ID if asked for, otherwise delegates to super class.
   */
  @Override
  public String typeId(Class<?> invokerClass)
  {
    // Both this class and its direct superclass get this subtype's id, so a lookup made at the
    // Reply level still reports the concrete type. Any other invoker class falls through to the
    // superclass's answer.
    if (invokerClass == DbrConvertToCriteriaFileFormat.class || invokerClass == DbrConvertToCriteriaFileFormat.class.getSuperclass())
    {
      return TYPE_ID;
    }

    return super.typeId(invokerClass);
  }
  
  /**
   * sets criteriaString attribute for this object.
   */
  public void setCriteriaString(String _criteriaString)
  {
    this._criteriaString = _criteriaString;
  }
  
  /**
   * Returns criteriaString attribute for this object.
   */
  public String getCriteriaString()
  {
    return this._criteriaString;
  }
  
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#hashCode()
   */
  @Override
  public int hashCode()
  {
    // Only inherited state feeds the hash, so two objects that differ only in criteriaString get
    // the same code.
    int code = super.hashCode();
                                                
    return code;      
  }
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#copy()
   */
  @Override
  public DbrConvertToCriteriaFileFormat copy()
  {
    // Each call builds a fresh IEM copy context, so separate copies share no copy bookkeeping.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /**
   * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
   */
  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // A reference match short-circuits to true. Otherwise the superclass compares the inherited
    // attributes, and only when that passes and o is this type is the criteria string compared. If
    // o is another type, the superclass result stands.
    boolean equals = (this == o);
    if (!equals)
    {
      equals = super.deepEquals(o, context);
      if (equals && (o instanceof DbrConvertToCriteriaFileFormat))
      {
        DbrConvertToCriteriaFileFormat that = (DbrConvertToCriteriaFileFormat)o;
        equals = Engine.instance._criteriaString.deepEquals(_criteriaString, that._criteriaString, context);
      }
    }    
    return equals;
  }
  
  /**
   * @see selveria.cfmu.common.em.ComplexModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // An object already visited in this context returns its stored error instead of validating
    // again, so shared or cyclic references are checked once.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before validateClass runs, so a reference cycle that reaches
      // it again takes the cached branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    
    return error;
  }  
  
  /**
   * @see selveria.cfmu.common.em.ComplexModelObject#validateClass(ValidateContext context, NMVersion version)
   */ 
  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // Inherited errors and this class's attribute errors are merged under this type id. The
    // element-error and extra-error arguments are null because this class adds neither.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    
    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    return error;
  }  
  
  /**
   * Validates the attributes declared by this class.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    
    // The list starts null and AttributeEngine.add folds in the result of checking criteriaString
    // with the engine's rules for this version.
    errors = AttributeEngine.add(errors, Engine.instance._criteriaString.validate(_criteriaString, context, version));
    
    return errors;
  }  
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  @Override
  public DbrConvertToCriteriaFileFormat deepCopy(CopyContext context)
  {
    // A blank instance is created and filled by deepCopyAttributes, which copies inherited
    // attributes before this class's own attribute.
    DbrConvertToCriteriaFileFormat copy = new DbrConvertToCriteriaFileFormat();
    deepCopyAttributes(copy, context);
    return copy;    
  }
  
  /**
   * Deep copy all the attributes of this object to the given copy.
   */
  protected void deepCopyAttributes(DbrConvertToCriteriaFileFormat copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    
    // The attribute engine's copy result is cast back to String for the field.
    copy._criteriaString = (String)Engine.instance._criteriaString.deepCopy(_criteriaString, context);
  }
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    
    // The visited key is the (this, o) pair, so comparing the same two objects twice in one
    // context reuses the first result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
  
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else 
    {
      // The pair is marked before any work, so a cycle that leads back to this comparison is cut
      // off.
      context.setVisited(identityPair);
  
      if (o == null)        // compare to null
      {
        delta = new ClassTypeDelta();
  
        // create null delta
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // The flags record that this side is present (left not null, so FALSE) and the other is
        // absent (right TRUE).
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);       
      }
      else if (!typeId().equals(o.typeId()))  // compare to another type
      {
        delta = new ClassTypeDelta();
  
        // create typeId delta
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        // When the types differ, attributes are not compared and only the two type ids are
        // recorded, for example this TYPE_ID on the left against the other object's id on the
        // right.
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else                                          // compare to same type
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrConvertToCriteriaFileFormat)o, context);
        // A null list means no attribute differed, so delta stays null and the method reports no
        // difference.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
  
      // Only real differences are stored as visited details, so an equal pair leaves no details
      // behind.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
  
    return delta;  
  }
  
  /**
   * Return a list of attribute deltas of this object compared to the same object type. 
   */
  protected List<AttributeDelta> deltaAttributes(DbrConvertToCriteriaFileFormat that, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
  
    // The policy is looked up by this type id. With no policy, criteriaString is compared using
    // the engine's default comparison. With a policy that lists the attribute, the policy's
    // algorithm is used. With a policy that omits it, the attribute is skipped and only the
    // inherited deltas are returned.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(DbrConvertToCriteriaFileFormat.TYPE_ID);
    
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._criteriaString.delta(_criteriaString, that._criteriaString, context));
    }
    
    else if (classPolicy.containsAttribute(Attributes.criteriaString))
    {  
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.criteriaString);
      deltas = AttributeEngine.add(deltas, Engine.instance._criteriaString.delta(_criteriaString, that._criteriaString, algorithm, context));
    }
    
    return deltas;
  }
  
  /**
   *  _atfcm_DbrConvertToCriteriaFileFormat attributes identifiers.
   */ 
  public enum Attributes implements Versioned
  {
    /**
     * attribute identifier.
     */
    timeStamp,
  
    /**
     * attribute identifier.
     */
    error,

    /**
     * attribute identifier.
     */
    criteriaString;

    /**
     * Returns true for every version.
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
      // Each attribute identifier counts as present in every version.
      return true;
    }
  }
  
  /**
   * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
   */
  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    // The type itself is also available in every version.
    return true;
  }
  
  /**
   * _atfcm_DbrConvertToCriteriaFileFormat class type engine class.
   */
  public static class Engine extends Reply.Engine
  {
    /**
     * _atfcm_DbrConvertToCriteriaFileFormat class type engine instance.
     */
    public static final Engine instance = new Engine(DbrConvertToCriteriaFileFormat.class, false, false);

    /**
     * criteriaString attribute engine.
     */
    public AttributeEngine<Attributes> _criteriaString;

    /**
     * Protected constructor.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    /**
     * Initialise this engine with attribute engines.
     */
    @Override
    protected void initialise()
    {
      // The superclass initialise runs first so the inherited attribute engines exist before this
      // class adds its own.
      super.initialise();

      
      // The affecting-context set and both contextual maps are left empty, so the default engine
      // and default presence apply in every validation context.
      Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      
      // Criteria string values are checked and compared through the shared
      // VarCriteriaStringEngine, wrapped as a typedef.
      TypeEngine defaultEngine = new TypedefTypeEngine(VarCriteriaStringEngine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _criteriaString = new AttributeEngine<Attributes>(Attributes.criteriaString, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
  }

    /**
     * Factory used through the engine to obtain a blank instance of this type.
     */
    @Override
    public DbrConvertToCriteriaFileFormat create()
    {
      return new DbrConvertToCriteriaFileFormat();
    }
    
  }

}
