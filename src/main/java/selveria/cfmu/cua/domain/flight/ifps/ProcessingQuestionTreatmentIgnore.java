/*
 * Models a processing-question variant that adds no fields of its own, so each operation either
 * hands off to ProcessingQuestion or wraps the parent's result under this type's id. Validation
 * and delta each keep a per-context visited record. An object, or an object pair, is marked before
 * work starts and its result is stored afterwards, so a later visit in the same context returns
 * the stored result. Equality and hash code rest on the superclass state plus a type check. The
 * nested Engine singleton supplies fresh instances through create().
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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
 * Represents a specialisation of a processing question - treatment ignore.
 */
public class ProcessingQuestionTreatmentIgnore extends ProcessingQuestion {

  private static final long serialVersionUID = 1L;

  /**
   * "_flight_ifps_ProcessingQuestionTreatmentIgnore". The id for this type. Equates to the qualified
   * name unless this is a local type.
   */
  public static final String TYPE_ID = "_flight_ifps_ProcessingQuestionTreatmentIgnore";

  /*
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.ComplexModelObject#typeId()
   */
  public String typeId() {
    return TYPE_ID;
  }

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ModelObject#deltaId()
   */
  @Override
  public Object deltaId() {
    return this;
  }

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
   */
  @Override
  public String typeId(Class<?> invokerClass) {
    // Answers with this type's id when asked on behalf of this class or of its direct superclass,
    // ProcessingQuestion; any other invoker gets the superclass's answer. For example,
    // typeId(ProcessingQuestion.class) yields TYPE_ID here rather than the parent's id.
    if (invokerClass == ProcessingQuestionTreatmentIgnore.class || invokerClass == ProcessingQuestionTreatmentIgnore.class.getSuperclass()) {
      return TYPE_ID;
    } else {
      return super.typeId(invokerClass);
    }
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // With no own fields, the superclass hash is kept unchanged, which stays consistent with
    // deepEquals comparing only superclass state plus the type check.
    int code = super.hashCode();
    return code;
  }

  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#copy()
   */
  public ProcessingQuestionTreatmentIgnore copy() {
    // Each top-level copy starts from a fresh IEM copy context.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /*
   * (non-Javadoc)
   * @see
   * selveria.cfmu.common.em.ModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
   * selveria.cfmu.common.em.engine.EqualsContext)
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity short-cuts to true. Otherwise the superclass comparison must pass and the other
    // object must also be of this class, so a plain ProcessingQuestion with equal fields is not
    // equal to this one.
    boolean equals = (this == o);
    if (!equals && super.deepEquals(o, context) && o instanceof ProcessingQuestionTreatmentIgnore) {
      equals = true;
    }
    return equals;
  }

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A repeat visit in the same context returns the stored result instead of validating again,
    // which also stops endless recursion if the object graph loops back here.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // Marking the object visited before validateClass runs means a re-entrant call for it finds
      // the mark and does not recurse again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.cua.domain.flight.ifps.ProcessingQuestion#validateClass(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Starts from the superclass's class-level error and merges in this class's attribute errors,
    // which are always null here, under this type's id; no element or grouped validation errors
    // are added.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  /**
   * With no own attributes there is nothing to check, and the result is always null.
   */
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    return errors;
  }

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  public ProcessingQuestionTreatmentIgnore deepCopy(CopyContext context) {
    // Creates a bare instance and fills it through deepCopyAttributes, which subclasses can
    // extend.
    ProcessingQuestionTreatmentIgnore copy = new ProcessingQuestionTreatmentIgnore();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(ProcessingQuestionTreatmentIgnore copy, CopyContext context) {
    //No non-static fields.
  }

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject,
   * selveria.cfmu.common.em.engine.DeltaContext)
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited record is keyed on the pair of this object and the other one, so the same object
    // compared with different partners gets separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A null other side is reported as a null delta with left false and right true: this side is
      // present and the other absent.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // The cast relies on the matching type id. A null list means no attribute differs, and
        // delta then stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingQuestionTreatmentIgnore) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored, so a pair with no differences leaves no stored details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(ProcessingQuestionTreatmentIgnore that, DeltaContext context) {
    // All attribute comparison comes from the superclass, since this class declares none.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
   */
  public boolean isSupportedBy(NMVersion version) {
    // Supported by every version, so this class itself never adds an unsupported-version error.
    return true;
  }

  /**
   * Metamodel engine for this class that reuses the parent engine's attribute setup unchanged.
   */
  public static class Engine extends ProcessingQuestion.Engine {

    /**
     * The singleton instance.
     */
    public static final Engine instance = new Engine(ProcessingQuestionTreatmentIgnore.class, false, false);

    /**
     * @param type
     * @param isAbstract
     * @param isFinal
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Initialise the AttributeEngines, etc for this ComplexModelObject class.
     */
    protected void initialise() {
      super.initialise();
    }

    @Override
    public ProcessingQuestionTreatmentIgnore create() {
      return new ProcessingQuestionTreatmentIgnore();
    }

  }
  
}
