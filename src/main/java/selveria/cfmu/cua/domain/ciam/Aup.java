/*
 * A concrete subclass of AbstractAup that adds no fields of its own. Copying, equality, hashing,
 * validation and delta computation defer to the superclass for the inherited attributes, while
 * this class supplies its own type ID, the per-context visit caching for validation and delta, and
 * the factory used by its Engine. The nested Attributes enum lists thirteen attribute keys, and
 * every key is reported as supported in any version.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class Aup
  extends AbstractAup
{

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_ciam_Aup";

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  /**
   * Calls from Aup itself or from its direct superclass get the Aup type ID. Any other invoker is
   * answered by the superclass.
   */
  public String typeId(Class<?> invokerClass)
  {
    if ((invokerClass == Aup.class) || invokerClass == Aup.class.getSuperclass())
      return TYPE_ID;
    else
      return super.typeId(invokerClass);
  }

  @Override
  public int hashCode()
  {
    // With no own fields, the superclass hash is enough.
    int code = super.hashCode();
    return code;
  }

  public Aup copy()
  {
    return deepCopy(new CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }

  /**
   * Beyond identity, the superclass must judge the inherited attributes equal and o must also be
   * an Aup. An equal object of a different AbstractAup subclass therefore still compares as
   * unequal.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = (this == o);

    equals = equals || (super.deepEquals(o, context) && (o instanceof Aup));

    return equals;
  }
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // Same visit caching as the superclass pattern: marked before validation, details stored
    // after, so re-entrant calls take the cached branch.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Starts from the superclass's class-level result, then merges this class's attribute errors
   * under the Aup type ID.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;

    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
  }

  /**
   * Aup declares no attributes of its own, so this always yields null and adds nothing to the
   * merge.
   */
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    return errors;
  }

  /**
   * Creating an Aup here keeps the copy's runtime type, and the superclass copies the inherited
   * attributes.
   */
  public Aup deepCopy(CopyContext context)
  {
    Aup copy = new Aup();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(Aup copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
  }

  /**
   * The type check compares against the Aup type ID, so an object whose typeId() differs produces
   * a type-ID delta instead of attribute deltas. A null result means no difference was found.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Aup)o, context);

        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      if(delta != null)
        context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }

  /**
   * All attribute deltas come from the superclass, because Aup adds no fields.
   */
  protected List<AttributeDelta> deltaAttributes(Aup that, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }

  public static enum Attributes implements Versioned
  {
    uuid,
    uid,
    bid,
    nihil,
    expanded,
    sentToAme,
    lastUpdate,
    remark,
    note,
    status,
    validity,
    states,
    p3;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public static class Engine extends AbstractAup.Engine
  {
    /**
     * Singleton engine. Its initialise adds nothing beyond the superclass setup, and create()
     * supplies Aup instances.
     */
    public final static Aup.Engine instance = new Aup.Engine(Aup.class, false, false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
    }

    @Override
    public Aup create()
    {
      return new Aup();
    }
  }
}
