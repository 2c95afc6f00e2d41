/*
 * Represents a ready-for-improvement command that carries no fields beyond those of CasCommand.
 * Its equality, validation, copy and delta methods delegate all field work to the superclass,
 * adding only the type check and this class's type identifier. Validation and delta results are
 * memoised in the caller's context so each object or object pair is processed once per context.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class CasReadyForImprovement extends CasCommand {

  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId(), which names this type in validation errors and in same-type and
   * type-mismatch deltas.
   */
  public static final String TYPE_ID = "_atfcm_CasReadyForImprovement";
 
 
  @Override
  public String typeId() {
    return TYPE_ID;
  } 
  
  public Object deltaId() {
    return this;
  } 
  
  /**
   * Gives TYPE_ID for this class or its direct superclass and leaves every other invoker class to
   * the superclass's rule.
   */
  @Override
  public String typeId(Class<?> invokerClass)
  {
    String theTypeId;
    if (invokerClass!=CasReadyForImprovement.class && invokerClass!=CasReadyForImprovement.class.getSuperclass())
    {
      theTypeId = super.typeId(invokerClass);
    }
    else
    {
      theTypeId = TYPE_ID;
    }
    return theTypeId;
  }
  
  
    /**
     * Lists attribute names for this type; none of them names a field declared in this class, and
     * each reports support for every version.
     */
    public enum Attributes implements Versioned
  {
    arcid,
    adep,
    ades,
    eobd,
    eobt,
    iobd,
    iobt,
    ;
    
    public boolean isSupportedBy(NMVersion version)
    {
      boolean supported = true;
      return supported;
    }
  }
  
  
  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    boolean supported = true;
    return supported;
  }

  
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }  
  
  
    
  /**
   * Engine singleton whose initialise adds nothing beyond the superclass engines, since the class
   * declares no attributes of its own; create supplies a blank instance.
   */
  public static class Engine extends CasCommand.Engine
  {
    public static final Engine instance = new Engine(CasReadyForImprovement.class,false,false);


    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type,isAbstract,isFinal);
    }

    protected void initialise()
    {
      super.initialise();
    
    }
    
    public CasReadyForImprovement create()
    {
      return new CasReadyForImprovement();
    }
  }
  
  public CasReadyForImprovement copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Equal when it is the same reference, or when the superclass fields match and o is also a
   * CasReadyForImprovement; with no own fields there is nothing more to compare.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this==o;
    if (!equals && super.deepEquals(o, context))
    {
      if (o instanceof CasReadyForImprovement)
      {
        equals = true;
      }
    }
    return equals;
  }

  /**
   * Marks the object visited before validating, so a revisit within the same context returns the
   * stored details instead of validating again.
   */
  public ClassTypeValidationError validate(ValidateContext context,
    NMVersion version)
  {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context,version);
      context.setVisitedDetails(this,error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
    NMVersion version)
  {
    ClassTypeValidationError error = super.validateClass(context,version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
    String [] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return (ClassTypeValidationError)ClassTypeEngine.add(typeId(),error,
      attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
  }

  /**
   * Always returns null, so validateClass merges only the superclass error under this type
   * identifier.
   */
  private static List<AttributeValidationError> validateAttributes(ValidateContext context,
    NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    return errors;
  }

  public CasReadyForImprovement deepCopy(CopyContext context)
  {
    CasReadyForImprovement copy = new CasReadyForImprovement();
    deepCopyAttributes(copy,context);
    return copy;
  }

  /**
   * Only the superclass fields need copying, since this class declares none.
   */
  protected void deepCopyAttributes(CasReadyForImprovement copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
  } 
 

  /**
   * A null o gives a null-flag delta going from false to true, and a different type identifier
   * gives a type-identifier delta. A same-type object gives a delta only when the superclass
   * reports attribute differences; otherwise the result is null. Non-null results are cached per
   * identity pair.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      if (o==null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!(typeId().equals(o.typeId())))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        CasReadyForImprovement that = (CasReadyForImprovement) o;
        List<AttributeDelta> attributeDeltaList = deltaAttributes(that,context);
        if (attributeDeltaList!=null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta!=null)
      {
        context.setVisitedDetails(identityPair,delta);
      }
    }
    return delta;
  }

  /**
   * Returns the superclass's list unchanged, so no delta policy is looked up for this type.
   */
  protected List<AttributeDelta> deltaAttributes(CasReadyForImprovement that,
    DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that,context);

    return deltas;
  }
}
