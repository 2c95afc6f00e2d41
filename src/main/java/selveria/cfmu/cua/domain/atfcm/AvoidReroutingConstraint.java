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

/**
 * Subclass of AvoidViaReroutingConstraint that adds no attributes of its own; all state and field
 * checks come from the superclass.
 */
public class AvoidReroutingConstraint extends AvoidViaReroutingConstraint {
  
  private static final long serialVersionUID = 1L;
  
  public final static String TYPE_ID = "_atfcm_AvoidReroutingConstraint";
  
  public String typeId() {
    return TYPE_ID;
  }
  
  public Object deltaId() {
    return this;
  }
  
  /**
   * Returns this class's id when asked by this class or its direct superclass, so superclass code
   * sees the subclass id. Other callers get whatever the superclass answers.
   */
  public String typeId(Class<?> invokerClass) {
    if (invokerClass == AvoidReroutingConstraint.class
        || invokerClass == AvoidReroutingConstraint.class.getSuperclass()) {
      return TYPE_ID;
    }
    else {
      return super.typeId(invokerClass);
    }
  }
  
  public AvoidReroutingConstraint() {}
  
  /**
  * Computes 'hashCode' of this object.
  * hashCode is computed using super.hashCode().
  * 
  * @see selveria.cfmu.cua.domain.atfcm.AvoidViaReroutingConstraint#hashCode()
  * 
  * @return hashcode of this object.
  * 
  */
  public int hashCode() {
    // There are no own fields, so the superclass hash is kept. This stays consistent with
    // deepEquals, which adds only a type check.
    int code = super.hashCode();
    return code;
  }
  
  public AvoidReroutingConstraint copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /** 
  * Compares this object with the specified object
  * for deep equality.
  * 
  * @param o  the ModelObject to be compared with this.
  * @param context  the comparison context.
  */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Equal only when the superclass fields match and o is also an AvoidReroutingConstraint. A
    // superclass instance with the same fields is not equal.
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context)) {
      if (!(o instanceof AvoidReroutingConstraint)) {
      }
      else {
        equals = true;
      }
    }
    return equals;
  }
  
  public ClassTypeValidationError validate(ValidateContext context,
      NMVersion version) {
    ClassTypeValidationError error = null;
    // The object is marked visited before validating so a cycle stops here. The result is stored
    // afterwards for reuse.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      
      error = validateClass(context, version);
      
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  /**
  * Validates the definition of this class.
  * 
  * @param context  the ClassTypeEngine validation context.
  * @param version the version of the model we want to check compatibility with.
  * @return the ClassTypeValidationError for this class.
  */
  protected ClassTypeValidationError validateClass(ValidateContext context,
      NMVersion version) {
    // Superclass errors are merged with this class's own errors. There are none, because
    // validateAttributes returns null.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = 
        validateAttributes(context, version);
    
    String[] emElementErrorsStr = null;
    
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
        emElementErrorsStr, validationErrorsStr);
  }
  
  /**
  * Returns the array of the attribute constraint validation error details.
  * 
  * @param context  the ClassTypeEngine validation context.
  * @param version the version of the model we want to check compatibility with.
  * @return the array of the attribute constraint validation error details.
  */
  private static List<AttributeValidationError> validateAttributes(
      ValidateContext context, NMVersion version) {
    // No own attributes to check; null means no errors.
    List<AttributeValidationError> errors = null;
    return errors;
  }
  
  /** 
  * Returns a deep copy of this object.
  * 
  * @param context  the context.
  */
  public AvoidReroutingConstraint deepCopy(CopyContext context) {
    // The copy is built as this subclass so it keeps its type id; the fields are filled in by the
    // superclass copy.
    AvoidReroutingConstraint copy = new AvoidReroutingConstraint();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  /** 
  * Returns a deep copy of the attributes of this ModelObject.
  * 
  * @param copy  the ModelObject copy.
  * @param context  the context.
  */
  protected void deepCopyAttributes(AvoidReroutingConstraint copy,
      CopyContext context) {
    super.deepCopyAttributes(copy, context);
  }
  
  /**
  * Returns delta between this object and the given object.
  * 
  * @param  o the other ModelObject.
  * @param  context the context.
  * @return the delta between two ModelObjects.
  * 
  * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
  */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
        o);
    // Results are cached per (this, o) pair, so shared or cyclic references are compared only
    // once.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else if (! typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        AvoidReroutingConstraint other = (AvoidReroutingConstraint) o;
        List<AttributeDelta> attributeDeltaList = deltaAttributes(other,
            context);
        // A null list means no attribute differs, and in that case no delta is returned.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }
  
  /** 
  * Returns delta between attributes of this and the attributes of the given object.
  * 
  * @param  that the other AvoidReroutingConstraint object.
  * @param  context the context.
  * @return the differences between the attributes of the two objects.
  */
  protected List<AttributeDelta> deltaAttributes(
      AvoidReroutingConstraint that,
      DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }
  
  /**
  * This enum type declares the following attributes:
  * 
  * <ul>
  * <li>constraint</li>
  * </ul>
  **/
  
  public enum Attributes implements Versioned {
    
    constraint,
    ;
    
    /**
     * constraint is supported in every version.
     */
    public boolean isSupportedBy(NMVersion version) {
      boolean isSupp = true;
      
      switch (this) {
        case constraint:
          isSupp = true;
          break;
      }
      return isSupp;
    }
    
  }
  
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
  
  /** 
  * Engine class for the Parent class.
  * 
  **/
  public static class Engine extends AvoidViaReroutingConstraint.Engine {
    
    /**
     * Passes false for both isAbstract and isFinal, matching this concrete, non-final class.
     */
    public final static AvoidReroutingConstraint.Engine instance = new AvoidReroutingConstraint.Engine(
        selveria.cfmu.cua.domain.atfcm.AvoidReroutingConstraint.class,
        false, false);
    
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }
    
    protected void initialise() {
      super.initialise();
    }
    
    public AvoidReroutingConstraint create() {
      return new AvoidReroutingConstraint();
    }
    
  }
  
}
