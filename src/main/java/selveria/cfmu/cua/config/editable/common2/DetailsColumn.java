/*
 * Represents a sortable column type that adds no attributes of its own. Copying, equality,
 * validation and delta all defer to the superclass and add only a type check and visit
 * bookkeeping. Validation and delta first look up a visited map in their context, so a graph
 * walked more than once gives one cached result per node. The nested Engine singleton creates
 * instances and registers no further attribute engines.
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
 * Details column.
 */
public class DetailsColumn
    extends SortableColumn
{

  private static final long serialVersionUID = 1;

  public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_DetailsColumn";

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
    // Claims the id for calls from this class or its direct superclass. For example, an invoker of
    // SortableColumn.class gets this TYPE_ID, and any other invoker class is resolved up the
    // superclass chain.
    return (
        invokerClass_ == DetailsColumn.class ||
            invokerClass_ == DetailsColumn.class.getSuperclass()) ? TYPE_ID :
        super.typeId(invokerClass_);
  }

  @Override
  public int hashCode()
  {
    // No fields are added here, so the superclass hash still agrees with deepEquals, which only
    // adds a type check.
    int code = super.hashCode();
    return code;
  }

  @Override
  public DetailsColumn copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject object_, final EqualsContext context_)
  {
    // Identical references are equal at once. Otherwise the superclass comparison must succeed and
    // the other object must be a DetailsColumn or a subclass of it, and failing either leaves the
    // result false.
    boolean equals = this == object_;

    if (!equals && (super.deepEquals(object_, context_)))
    {
      if (object_ instanceof DetailsColumn)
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
    // The object is marked visited before its class is validated, so a reference cycle back to it
    // takes this branch instead of recursing, and later visits return the stored result.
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

    // The static helper returns null because this class declares no attribute checks, and the null
    // element and map arguments add nothing to the merge.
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
  public DetailsColumn deepCopy(final CopyContext context_)
  {
    DetailsColumn copy = new DetailsColumn();
    deepCopyAttributes(copy, context_);
    return copy;
  }

  protected void deepCopyAttributes(final DetailsColumn copy_, final CopyContext context_)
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
      // Comparing with null records left FALSE and right TRUE, meaning only the other side is
      // null.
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
        // Reached when the ids differ, for example against a DownColumn: this TYPE_ID goes on the
        // left, the other id on the right, and attributes are not compared.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(object_.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The ids match, so the cast holds. A null list means no attribute differs, and the method
        // then returns null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DetailsColumn)object_, context_);
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is cached, so a pair with no difference stays marked visited with no
      // stored details.
      if (delta != null)
      {
        context_.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final DetailsColumn that_,
                                                 final DeltaContext context_)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that_, context_);
    return deltas;
  }

  public enum Attributes
      implements Versioned
  {
    id,
    description,
    customisable,
    customisationPath,
    useCases,
    hidden,
    header,
    sortingConfigurable,
    sortable,
    initialSortingLevel,
    initialSortingDirection;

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

  /**
   * The singleton is created as neither abstract nor final, and its initialise adds no attribute
   * engines beyond those of the superclass.
   */
  public static class Engine
      extends SortableColumn.Engine
  {

    public static final DetailsColumn.Engine instance = new DetailsColumn.Engine(DetailsColumn.class, false, false);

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
    public DetailsColumn create()
    {
      return new DetailsColumn();
    }

  }

}
