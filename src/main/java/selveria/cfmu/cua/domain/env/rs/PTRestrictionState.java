/*
 * Extends HSPTRestrictionState as a model class with no attribute fields of its own. Equality,
 * validation, copying and delta computation each call the superclass first, then add only a type
 * check or this class's type id. The Attributes enum lists sixteen names, and every one reports
 * support for every version. validate marks this object in the ValidateContext before the work and
 * stores the result afterwards. delta does the same per ordered (this, other) pair in the
 * DeltaContext. The nested Engine keeps one shared instance that creates new objects.
 */
package selveria.cfmu.cua.domain.env.rs;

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

public class PTRestrictionState extends HSPTRestrictionState {
  /**
   * Serial Version UID
   */
  private static final long serialVersionUID = 1L;

  /**
   * Type Id
   */
  public static final String TYPE_ID = "_env_rs_PTRestrictionState";

  /**
   * @see selveria.cfmu.common.em.ModelObject#typeId()
   */
  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#deltaId()
   */
  public Object deltaId() {
    // The delta id is the object itself, not a value built from its attributes.
    return this;
  }

  /**
   * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
   */
  public String typeId(Class<?> invokerClass) {
    String id = null;
    invoker: {
      // When the invoker is this class or its direct superclass, the answer is this class's
      // TYPE_ID. For example, invokerClass == HSPTRestrictionState.class yields
      // "_env_rs_PTRestrictionState". Any other invoker class is answered by the superclass's
      // typeId(Class).
      if ((invokerClass == PTRestrictionState.class) || (invokerClass == PTRestrictionState.class.getSuperclass())) {
        id = TYPE_ID;
        break invoker;
      }
      id = super.typeId(invokerClass);
    }
    return id;
  }
  
  /**
   * Attribute enumeration
   */
  public static enum Attributes implements Versioned {
    period,
    applicabilities,
    dependentApplicability,
    removeDependentApplicability,
    duringApplicability,
    enabled,
    eventApplicabilities,
    operationalGoal,
    restrictionType,
    textualDescription,
    autoDSTChangeEnabled,
    externallyAvailable,
    airborneOnly,
    condition,
    routing,
    flightPlanProcessing;
    
    /**
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
      // The version argument is never read, so every constant is reported as supported for any
      // version, null included.
      return true;
    }
  }

  /**
   * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
   */
  public boolean isSupportedBy(NMVersion version) {
    // Answers true for every version without reading the argument.
    return true;
  }
  
  /**
   * Default Constructor
   */
  public PTRestrictionState() {
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // With no fields of its own, the inherited hash is returned unchanged, which keeps it in line
    // with the inherited attribute comparison in deepEquals.
    int code = super.hashCode();
    return code;
  }

  /**
   * @see selveria.cfmu.common.em.ModelObject#copy()
   */
  public PTRestrictionState copy() {
    // Each call builds a fresh IEM CopyContext, so separate copy() calls share no copy state.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /** 
   * Compares this object with another one, attribute by attribute.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity returns true at once. Otherwise the superclass attribute comparison must pass, and
    // o must also be a PTRestrictionState, so a plain superclass instance with equal attributes
    // still compares unequal.
    boolean equals = this == o;
    invoker: {
      if (!equals) {
        if (!super.deepEquals(o, context)) break invoker;
        if (!(o instanceof PTRestrictionState)) break invoker;
        equals = true;
      }
    }
    return equals;
  }
  
  /**
   * Validates this object, visiting it only once per context.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    validate: {
      // An object already seen in this context returns the details stored for it, so shared or
      // cyclic references are not validated twice.
      if (context.wasVisited(this)) {
        error = (ClassTypeValidationError)context.getVisitedDetails(this);
        break validate;
      }
      // Marking the object as visited before validateClass runs means a reference back to this
      // object, met during its own validation, takes the early branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;  
  }
  
  /**
   * Validates the class and its attributes.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // The superclass error and this class's attribute errors are merged under this type id. The
    // element-error and validation-error arguments are passed as null.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  /**
   * Validates the attributes declared by this class.
   */
  static private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // No attributes are declared at this level, so there is nothing to check and null is returned.
    List<AttributeValidationError> errors = null;
    return errors;
  }  
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  public PTRestrictionState deepCopy(CopyContext context) {
    // A fresh instance is created, and the superclass copy step fills in the inherited attributes.
    PTRestrictionState copy = new PTRestrictionState();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  /**
   * Copies the attributes into the given copy.
   */
  protected void deepCopyAttributes(PTRestrictionState copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
  }
  
  /**
   * Computes the delta between this object and another one.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited key is the ordered pair of this object and o, so comparing a with b is tracked
    // apart from comparing b with a.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    invoke: {
      if (context.wasVisited(identityPair)) {
        delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        break invoke;
      }
      context.setVisited(identityPair);
      // A null other object yields only a null delta, with left FALSE for this object and right
      // TRUE for the missing one.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // Attributes are compared only once the type ids match. If the list comes back null, delta
        // stays null and nothing is stored for the pair.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((PTRestrictionState)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Computes the attribute deltas against another object of this class.
   */
  protected List<AttributeDelta> deltaAttributes(PTRestrictionState that, DeltaContext context) {
    // Only inherited attributes are compared, since this class adds none.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }
  
  /**
   * Engine
   */
  public static class Engine extends HSPTRestrictionState.Engine {
    /**
     * Instance
     */
    public final static PTRestrictionState.Engine instance = new PTRestrictionState.Engine(PTRestrictionState.class, false, false);

    /**
     * Constructor
     * 
     * @param type the type of this class
     * @param isAbstract whether this class is abstract or not
     * @param isFinal whether this class is final or not
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The shared instance passes false for both isAbstract and isFinal.
      super(type, isAbstract, isFinal);
    }

    /**
     * @see selveria.cfmu.common.em.engine.ClassEngine#initialise()
     */
    @SuppressWarnings("rawtypes")
    protected void initialise() {
      super.initialise();
    }

    /**
     * Creates a new instance.
     */
    public PTRestrictionState create() {
      // Returns a new object with every inherited attribute left at its default.
      return new PTRestrictionState();
    }
  }
}
