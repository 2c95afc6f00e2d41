/*
 * Represents a non-sortable column type built directly on AbstractColumn, with no attributes of
 * its own. Every model operation delegates to the superclass and then adds what this concrete type
 * needs: a type check in equality, merging of class-level validation errors, and typed deltas.
 * Validation and delta results are cached in the context passed in, keyed by the object or by an
 * object pair, so repeated or cyclic visits reuse the first result. The Engine singleton creates
 * blank instances for the model engine.
 */
package selveria.cfmu.cua.config.editable.common2;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Down column.
 */
public class DownColumn
    extends AbstractColumn
{

  private static final long serialVersionUID = 1;

  public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_DownColumn";

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Object deltaId()
  {
    return this;
  }

  @Override
  public String typeId(final Class<?> invokerClass_)
  {
    // The id is claimed for invokers that are this class or AbstractColumn. For example,
    // typeId(AbstractColumn.class) on a DownColumn gives this TYPE_ID, and any other class is
    // passed up the chain.
    return (
        invokerClass_ == DownColumn.class ||
            invokerClass_ == DownColumn.class.getSuperclass()) ? TYPE_ID :
        super.typeId(invokerClass_);
  }

  @Override
  public int hashCode()
  {
    // The hash is the superclass hash unchanged, which is consistent because equality adds no
    // field comparison here.
    int code = super.hashCode();
    return code;
  }

  @Override
  public DownColumn copy()
  {
    // Every call builds its own IEM copy context, so copy bookkeeping is not shared between
    // separate top-level copies.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject object_, final EqualsContext context_)
  {
    // The superclass must report equality and the other object must be a DownColumn or a subclass.
    // A reference to the same object is equal without either check.
    boolean equals = this == object_;

    if (!equals && (super.deepEquals(object_, context_)))
    {
      if (object_ instanceof DownColumn)
      {
        equals = true;
      }
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context_, final NMVersion version_)
  {
    ClassTypeValidationError error = null;
    // Marking the object visited before validateClass runs stops endless recursion if the object
    // graph leads back here. The result is then stored so that later calls skip validation.
    if (context_.wasVisited(this))
    {
      error = (ClassTypeValidationError)context_.getVisitedDetails(this);
    }
    else
    {
      context_.setVisited(this);
      error = validateClass(context_, version_);
      context_.setVisitedDetails(this, error);
    }
    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context_, final NMVersion version_)
  {
    ClassTypeValidationError error = super.validateClass(context_, version_);

    // Null attribute errors, null element errors and a null error map mean only the superclass
    // error and the type id reach the merge.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context_, version_);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                               validationErrorsStr);
  }

  private static List<AttributeValidationError> validateAttributes(final ValidateContext context_, final NMVersion version_)
  {
    List<AttributeValidationError> errors = null;
    return errors;
  }

  @Override
  public DownColumn deepCopy(final CopyContext context_)
  {
    // The instance is created empty and then filled through deepCopyAttributes, which copies only
    // inherited attributes.
    DownColumn copy = new DownColumn();
    deepCopyAttributes(copy, context_);
    return copy;
  }

  protected void deepCopyAttributes(final DownColumn copy_, final CopyContext context_)
  {
    super.deepCopyAttributes(copy_, context_);

  }

  @Override
  public ClassTypeDelta delta(final ModelObject object_, final DeltaContext context_)
  {
    ClassTypeDelta delta = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object_);
    if (context_.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context_.getVisitedDetails(identityPair);
    }
    else
    {
      context_.setVisited(identityPair);
      // When there is no other object, the delta marks the right side as null: left FALSE, right
      // TRUE.
      if (object_ == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(object_.typeId()))
      {
        // Different type ids end the comparison here with a type-id delta, for example this
        // TYPE_ID against a DetailsColumn's TYPE_ID, and no attribute deltas.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(object_.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // When deltaAttributes returns null the objects do not differ, and delta stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DownColumn)object_, context_);
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Caching only non-null deltas leaves an equal pair marked visited but without details.
      if (delta != null)
      {
        context_.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final DownColumn that_,
                                                 final DeltaContext context_)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that_, context_);
    return deltas;
  }

  /**
   * Lists the attribute names of this column type. Each reports support for every version.
   */
  public enum Attributes
      implements Versioned
  {
    id,
    description,
    customisable,
    customisationPath,
    useCases,
    hidden,
    header;

    public boolean isSupportedBy(final NMVersion version_)
    {
      return true;
    }

  }

  @Override
  public boolean isSupportedBy(final NMVersion version_)
  {
    return true;
  }

  public static class Engine
      extends AbstractColumn.Engine
  {

    /**
     * The shared engine describes DownColumn as neither abstract nor final, and create hands out
     * new empty instances.
     */
    public static final DownColumn.Engine instance = new DownColumn.Engine(DownColumn.class, false, false);

    protected Engine(final Class<?> type_,
                     final boolean abstract_,
                     final boolean final_)
    {
      super(type_, abstract_, final_);
    }

    @Override
    protected void initialise()
    {
      super.initialise();

    }

    @Override
    public DownColumn create()
    {
      return new DownColumn();
    }

  }

}
