package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Reply carrying a single array of StdRt entries in srList. Equality, copy, validation and delta
 * all go through the attribute engine in Engine.instance.
 */
public class DbrSr extends Reply {
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_DbrSr";

  private StdRt[] _srList;

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The instance itself is its delta identity, so replies are matched for delta by reference only.
   */
  @Override
  public Object deltaId() {
    // object specific
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // This class and its direct superclass both resolve to this TYPE_ID. Other invokers are
    // answered further up the chain.
    if (invokerClass == DbrSr.class
        || invokerClass == DbrSr.class.getSuperclass()) {
      return TYPE_ID;
    }
    else {
      return super.typeId(invokerClass);
    }
  }

  /**
   * Set the attribute corresponding to {@link DbrSr.Attributes#srList}.
   *
   * @param srList the new value of the attribute
   */
  public void setSrList(StdRt[] srList) {
    _srList = srList;
  }

  /**
   * Get the attribute corresponding to {@link DbrSr.Attributes#srList}.
   *
   * @return the value of the attribute
   */
  public StdRt[] getSrList() {
    return _srList;
  }

  /**
   * This method generates the hashcode on this instance
   *
   * @return the computed int hashcode
   */
  @Override
  public int hashCode() {
    // Only superclass state feeds the hash, so instances that differ only in srList share a hash
    // code.
    int code = super.hashCode();
    return code;
  }

  @Override
  public DbrSr copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * This method tests that the input object is equal to this DbrSr.
   *
   * @param obj the object to check this for equality with
   * @return a boolean indicating equality
   */
  @Override
  public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
    // Identity returns true at once. Otherwise the superclass attributes must match and obj must
    // be a DbrSr before srList is compared.
    boolean equals = this == obj;
    // if identity true then equals
    if (!equals) {
      // if object comparison is true then do subclass attributes comparison
      if (super.deepEquals(obj, context) && obj instanceof DbrSr) {
        DbrSr that = (DbrSr) obj;
        equals = (Engine.instance._srList.deepEquals(this._srList, that._srList, context));
      }
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion userVersion) {
    ClassTypeValidationError errors = null;
    // A repeat visit returns the stored result, so a shared or cyclic reference is validated once
    // per context.
    if (context.wasVisited(this)) {
      errors = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // Marked visited before validating, so a reference back to this object does not recurse.
      context.setVisited(this);
      errors = validateClass(context, userVersion);
      context.setVisitedDetails(this, errors);
    }
    return errors;
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion userVersion) {
    // validate superclass attributes
    ClassTypeValidationError errors = super.validateClass(context, userVersion);

    // validate class attributes
    List<AttributeValidationError> attributeErrors = this.validateAttributes(context, userVersion);

    // no additional cross-class constraints for this class
    String[] constraintViolations = null;
    Map<String, List<ValidationError>> importedConstraintViolations = null;

    // The two nulls mean there are no constraint violations to add to the merged result.
    return ClassTypeEngine.add(this.typeId(), errors, attributeErrors, constraintViolations, importedConstraintViolations);
  }

  /**
   * Validate the attributes of this class.
   *
   * @param context the context to use during the validation process
   * @param userVersion the version of the API to use when validating the object
   *
   * @return any attribute errors for this class
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion userVersion) {
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._srList.validate(_srList, context, userVersion));

    return errors;
  }

  @Override
  public DbrSr deepCopy(CopyContext context) {
    DbrSr copy = new DbrSr();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(DbrSr copy, CopyContext context) {
    // Superclass attributes are copied first. The cast relies on the engine returning a StdRt
    // array.
    super.deepCopyAttributes(copy, context);
    copy._srList = (StdRt[])Engine.instance._srList.deepCopy(this._srList, context);
  }

  /**
   * This method deltas this and that DbrSr.
   *
   * @param that the object to delta this with
   * @param context the delta context to use
   * @return the ClassTypeDelta describing the difference between this and that
   */
  @Override
  public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
    ClassTypeDelta classDelta = null;

    // Deltas are cached per (this, that) pair within one context.
    IdentityPair<ModelObject> ids = new IdentityPair<>(this, that);
    // if the delta to be returned has already been computed then return it
    if (context.wasVisited(ids)) {
      classDelta = (ClassTypeDelta)context.getVisitedDetails(ids);
    }
    else {
      // Marked before comparing, so a cycle leading back to this pair does not recurse.
      context.setVisited(ids);

      // A null counterpart gives a null delta with left FALSE and right TRUE: this side is present
      // and the other side is null.
      if (that == null) {
        classDelta = new ClassTypeDelta();
        BooleanTypeDelta booleanDelta = new BooleanTypeDelta();
        booleanDelta.setLeft(Boolean.FALSE);
        booleanDelta.setRight(Boolean.TRUE);
        classDelta.setNullDelta(booleanDelta);
      }
      else {
        // if the type identifiers are the same then do attribute comparison
        if (typeId().equals(that.typeId())) {
          // The cast relies on equal type ids meaning that is also a DbrSr.
          List<AttributeDelta> attributeDeltas = deltaAttributes((DbrSr)that, context);

          // populate the ClassTypeDelta instance with the detected AttributeDeltas
          if (attributeDeltas != null) {
            classDelta = new ClassTypeDelta();
            classDelta.setTypeId(typeId());
            AttributeDelta[] deltas = new AttributeDelta[attributeDeltas.size()];
            attributeDeltas.toArray(deltas);
            classDelta.setAttributeDeltas(deltas);
          }
        }
        else { // populate the ClassTypeDelta instance type id delta
          classDelta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(that.typeId());
          classDelta.setTypeIdDelta(typeIdDelta);
        }
      }
      if (classDelta != null) {
        context.setVisitedDetails(ids, classDelta);
      }
    }
    return classDelta;
  }

  protected List<AttributeDelta> deltaAttributes(DbrSr that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // Without a policy for this type, srList is always compared. With a policy, it is compared
    // only if the policy names it.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._srList.delta(this._srList, that._srList, context));
    }
    else {
      if (classPolicy.containsAttribute(Attributes.srList)) {
        TypeDeltaAlgorithm algoType = classPolicy.getTypeDeltaAlgorithm(Attributes.srList);
        deltas = AttributeEngine.add(deltas, Engine.instance._srList.delta(_srList, that._srList, algoType, context));
      }
    }
    return deltas;
  }

  /**
   * Includes the superclass attributes timeStamp and error. Every constant reports itself
   * supported by any version.
   */
  public enum Attributes implements Versioned {
    timeStamp,
    error,
    srList;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends Reply.Engine {
    public static final Engine instance = new Engine(DbrSr.class, false, false);

    public AttributeEngine<Attributes> _srList;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // initialise the superclass attributes
      super.initialise();

      HashSet<ValidationContext> singletonContexts = new HashSet<ValidationContext>();
      TypeEngine defaultType = null;
      // Array of StdRt elements with null as its first two arguments. Its type and presence maps
      // start empty.
      defaultType = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(StdRt.Engine.instance));
      _srList = new AttributeEngine<Attributes>(Attributes.srList, false, defaultType, new HashMap<ValidationContext, TypeEngine>(), new HashMap<ValidationContext, AttributePresence>(), singletonContexts);
    }

    @Override
    public DbrSr create() {
      return new DbrSr();
    }
  }
}
