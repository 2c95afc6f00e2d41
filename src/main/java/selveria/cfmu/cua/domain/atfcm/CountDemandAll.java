/*
 * Concrete count-demand subtype with no attributes of its own, so its behaviour rests on its type
 * id alone. Any two instances are deep-equal, and validation reports only class-level problems. A
 * delta appears only when the other side is null or of another type. Validation and delta mark
 * each visited object or pair in the caller's context, so a repeat visit reads stored details
 * instead of recomputing.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * CountDemandAll
 *
 * @see selveria.cfmu.common.em.ModelClass
 */

public class CountDemandAll
    extends CountDemand
{

  /**
     * The serialVersionUID must be incremented every time this type is modified.
     */
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_CountDemandAll";

  public String typeId () {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId (Class<?> invokerClass) {
    // Both the CountDemandAll and CountDemand invokers get this TYPE_ID, which
    // CountDemand.discriminator relies on. Any other invoker reaches the base form, which calls
    // the overridden typeId() and so returns the same string.
    if (invokerClass == CountDemandAll.class || invokerClass == CountDemandAll.class.getSuperclass()) {
      return TYPE_ID;
    }
    else {
      return super.typeId(invokerClass);
    }
  }

  public int hashCode() {
    int code = super.hashCode();
    return code;
  }

  public CountDemandAll copy () {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals (ComplexModelObject o, EqualsContext context) {
    boolean equals = (this == o);
    // super.deepEquals accepts any CountDemand, so the instanceof check is what rejects a
    // CountDemandSelection; with no attributes, any two CountDemandAll objects are equal.
    if (!equals && super.deepEquals(o, context) && (o instanceof CountDemandAll)) {
      equals = true;
    }
    return equals;
  }

  public ClassTypeValidationError validate (ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // The object is marked visited before validating, so a reference cycle leading back here
      // reads the stored details instead of recursing. The result is then stored for later visits
      // within the same context.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

 
      

  protected ClassTypeValidationError validateClass (ValidateContext context, 
                                                    NMVersion version) {
    // super.validateClass covers the base level through its own private validateAttributes; this
    // level then merges its own attribute errors, of which there are none.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
      emElementErrorsStr, validationErrorsStr);
  }

  private static List<AttributeValidationError> validateAttributes (ValidateContext context, 
                                                                    NMVersion version) {
    List<AttributeValidationError> errors = null;
    return errors;
  }

  public CountDemandAll deepCopy (CopyContext context) {
    CountDemandAll copy = new CountDemandAll();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes (CountDemandAll copy, 
                                     CopyContext context) {
  }

  public ClassTypeDelta delta (ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Keyed by this object together with o, so each comparison is recorded once per context.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A null other side gives a delta that says only that, pairing FALSE for this side with TRUE
      // for the missing one.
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((CountDemandAll)o, context);
        // deltaAttributes returns the base list, which is null, so two CountDemandAll objects
        // always give a null delta, meaning no difference.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as details; the pair stays marked visited either way.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes (CountDemandAll that, 
                                                  DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }

  public boolean isSupportedBy (NMVersion version) {
    return true;
  }
      

  public static class Engine extends CountDemand.Engine {

    /**
     * Non-abstract, so create builds a plain new instance.
     */
    public static final Engine instance = new Engine(CountDemandAll.class, false, false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise () {
      super.initialise();
    }

    public CountDemandAll create () {
      return new CountDemandAll();
    }

  }

}
