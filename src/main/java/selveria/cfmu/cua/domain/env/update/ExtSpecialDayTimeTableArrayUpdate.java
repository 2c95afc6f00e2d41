/*
 * Wraps one attribute, an array of ExtSpecialDayTimeTable, as a concrete model class that can be
 * validated, deep-copied, compared and diffed. Each operation reaches the array through
 * Engine.instance._value, which Engine.initialise builds with a default ArrayTypeEngine over the
 * ExtSpecialDayTimeTable class engine. validate and delta record visited objects or pairs in their
 * context, so a repeat visit within one context reuses the stored result. The no-context overloads
 * create an IEM context, with the default validation context and CURRENT_VERSION where needed.
 */
package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ExtSpecialDayTimeTableArrayUpdate implements ModelClass {
  
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_env_update_ExtSpecialDayTimeTableArrayUpdate";
  
  public String typeId() { return TYPE_ID; }

  public Object deltaId() { return this; }

  public String typeId(Class<?> invokerClass) {
    return typeId();

  }

  /**
   * Keeps the caller's array reference, so later changes to that array are seen here.
   */
  public void setValue(selveria.cfmu.cua.domain.ExtSpecialDayTimeTable[] value) {
    this.value = value;
  }
  
  /**
   * Returns the internal array itself, not a copy.
   */
  public selveria.cfmu.cua.domain.ExtSpecialDayTimeTable[] getValue() {
    return value;
  }
  
  /**
   * Constant zero for every instance, which stays consistent with deepEquals-based equality.
   */
  @Override
  public int hashCode() {
    int code = 0;
    return code;
  }
  
  /**
   * Final; only ComplexModelObject instances can be equal, and null yields false.
   */
  @Override
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  public enum Attributes implements Versioned {
    value; 
    public boolean isSupportedBy(NMVersion version) { return true; } 
  }
  
  
  /**
   * Version used when a caller supplies none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
  
  @Override
  public final ClassTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }

  @Override  
  public final ClassTypeValidationError validate(String role, NMVersion version) { return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version); }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) { return validate(context, CURRENT_VERSION); }

  /**
   * Starts from a fresh IEM delta context, so no visited pairs carry over from earlier calls.
   */
  @Override
  public final ClassTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM)); }

  /**
   * Deep copy in the IEM model with a fresh copy context.
   */
  @Override
  public ExtSpecialDayTimeTableArrayUpdate copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  private selveria.cfmu.cua.domain.ExtSpecialDayTimeTable[] value;

  
  /**
   * Identity is accepted at once; otherwise the other object must be this class and the arrays
   * must match under the array engine.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (!equals &&
      o instanceof ExtSpecialDayTimeTableArrayUpdate) {
      ExtSpecialDayTimeTableArrayUpdate that = (ExtSpecialDayTimeTableArrayUpdate)o;
      equals = Engine.instance._value.deepEquals(this.value, that.value, context) && 
        true;
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A second visit in the same context returns the stored error instead of validating again,
    // which also stops endless recursion if the object reaches itself.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // Marked before validating so that a cycle back to this object finds it visited; until
      // validateClass returns, such a revisit gets whatever details the context holds for it so
      // far.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * isSupportedBy returns true here, so the version error stays null unless a subclass overrides
   * it; the array's errors are then passed to ClassTypeEngine.add under this type id.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = null;
    attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._value.validate(this.value, context, version));
    return errors;
  }

  @Override
  public ExtSpecialDayTimeTableArrayUpdate deepCopy(CopyContext context) {
    // Creates an empty instance, then fills the array through the attribute engine under the given
    // context.
    ExtSpecialDayTimeTableArrayUpdate copy = new ExtSpecialDayTimeTableArrayUpdate();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(ExtSpecialDayTimeTableArrayUpdate copy, CopyContext context) {
    copy.value = (selveria.cfmu.cua.domain.ExtSpecialDayTimeTable[])Engine.instance._value.deepCopy(this.value, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Keyed on this object and the other, so the same two objects compared again in one context
    // reuse the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Worked case: comparing against null gives a null delta with left FALSE for this present
      // side and right TRUE for the missing side.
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
        List<AttributeDelta> attributeDeltaList = null;
        // The cast relies on the type ids having matched above.
        attributeDeltaList = deltaAttributes((ExtSpecialDayTimeTableArrayUpdate)o, context);
        // A null list means no attribute differed, and the method then returns null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored, so a pair with no difference leaves no stored details.
      if (delta != null) {
      context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(ExtSpecialDayTimeTableArrayUpdate that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // No policy for TYPE_ID compares the arrays with the default algorithm. A policy naming value
    // uses its own algorithm. A policy without value skips the array, and the method yields null.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this.value, that.value, context));
    } else if (classPolicy.containsAttribute(Attributes.value)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this.value, that.value, algorithm, context));
    }
    return deltas;
  }




  public boolean isSupportedBy(NMVersion version) { return true; }



  public static class Engine extends ClassEngine {
    /**
     * Registered as concrete and not final.
     */
    public static final Engine instance = new Engine(ExtSpecialDayTimeTableArrayUpdate.class, false, false);
    public AttributeEngine<Attributes> _value;

    protected Engine(java.lang.Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();
      java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // Array elements are handled by the ExtSpecialDayTimeTable class engine.
      TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ExtSpecialDayTimeTable.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _value = new AttributeEngine(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 
    }

    /**
     * Unlike the abstract engines, this one builds empty instances.
     */
    public ExtSpecialDayTimeTableArrayUpdate create() {
      return new ExtSpecialDayTimeTableArrayUpdate();
    }
  }
}
