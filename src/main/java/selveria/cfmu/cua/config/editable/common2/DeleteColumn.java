/*
 * Describes a sortable column for deleting and undeleting rows that adds no attributes of its own.
 * Copy, equality, validation and delta each run the same visit-and-cache steps as its sibling
 * column types, but all attribute work goes to SortableColumn. Two instances are therefore equal,
 * or differ, only through inherited state. Validation and delta record each object, or each pair
 * of objects, in their context, so a cyclic graph is processed once.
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
 * Sortable delete/undelete column.
 */
public class DeleteColumn extends SortableColumn {

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_DeleteColumn";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Returns TYPE_ID for DeleteColumn or its direct superclass as the invoker. Any other class is
    // resolved by SortableColumn.
    if (invokerClass != DeleteColumn.class && invokerClass != DeleteColumn.class.getSuperclass()) {
      return super.typeId(invokerClass);
    }
    return TYPE_ID;
  }

  @Override
  public int hashCode() {
    // No fields are declared here, so the inherited hash is used unchanged.
    int code = super.hashCode();
    return code;
  }

  public DeleteColumn copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    // There are no attributes of its own to compare, so once the superclass agrees and the type
    // matches, the two objects are equal.
    if (!equals && super.deepEquals(o, context) && (o instanceof DeleteColumn)) {
      equals = true;
    }
    return equals;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A second visit within the same context returns the cached error, and marking the object
    // visited before validating stops cycles from recursing.
    if (context.wasVisited(this)) {
      // Already visited --> it has already been validated
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Prevent from endless loops
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // Nothing is added beyond the superclass error and the attribute list, which is always null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Always returns null, because this type has no attributes to check.
   */
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    return errors;
  }

  public DeleteColumn deepCopy(CopyContext context) {
    DeleteColumn copy = new DeleteColumn();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(DeleteColumn copy, CopyContext context) {
    // All copied state comes from SortableColumn.
    super.deepCopyAttributes(copy, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // Cached per ordered pair (this, o). A null other side gives a null delta, with left FALSE and
    // right TRUE, and a type mismatch gives a type-id delta.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // Visit this pair of objects
      context.setVisited(identityPair);
      // Calculate delta
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DeleteColumn) o, context);
        // A null list from the superclass means no difference, so the method returns null and
        // stores nothing.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null) {
        // If not null, save the delta
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DeleteColumn that, DeltaContext context) {
    // Returns the superclass result as is. No ClassDeltaPolicy is checked for this type.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }

  public static class Engine extends SortableColumn.Engine {

    public static final DeleteColumn.Engine instance = new DeleteColumn.Engine(DeleteColumn.class, false, false);

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // Adds no attribute engines, since every attribute is inherited.
      super.initialise();
    }

    public DeleteColumn create() {
      return new DeleteColumn();
    }

  }

  /**
   * The same names as the sortable-column attributes, with none added, and every constant is
   * supported by every version.
   */
  public static enum Attributes implements Versioned {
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

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }

  }

}
