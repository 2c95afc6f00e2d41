/*
 * Adds one attribute to SegmentLegTimeSlice: `_approach`, a UUID string that refers to an
 * approach. Equality, validation, deep copy and delta each run the superclass step first and then
 * handle `_approach` through the attribute engine held by the shared `Engine.instance`. Validation
 * and delta record each object, or each compared pair, in the context's visited map and reuse the
 * stored result on later visits, so shared or cyclic references are processed once.
 * `Engine.initialise` builds the `_approach` attribute engine around a UUID typedef engine.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.UuidEngine;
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

public final class ApproachLegTimeSlice extends SegmentLegTimeSlice {

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "aixm51_ApproachLegTimeSlice";

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The instance itself is the identity used for delta matching.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Returns TYPE_ID when the invoker is this class or its direct superclass; for example,
   * `typeId(SegmentLegTimeSlice.class)` yields "aixm51_ApproachLegTimeSlice". Any other invoker
   * class is handled by the superclass.
   */
  public String typeId(Class<?> invokerClass) {
    return (invokerClass != ApproachLegTimeSlice.class
        && invokerClass != ApproachLegTimeSlice.class.getSuperclass())
        ? super.typeId(invokerClass)
        : TYPE_ID;
  }

  /**
  * UUID reference to the associated approach.
  */
  private String _approach;

  public void setApproach(String _approach) {
    this._approach = _approach;
  }

  public String getApproach() {
    return _approach;
  }

  /**
   * Only the superclass hash is used, so slices that differ only in `_approach` share a hash code,
   * which stays consistent with `deepEquals`.
   */
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }

  public ApproachLegTimeSlice copy() {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Identical references are equal at once. Otherwise both the superclass comparison and an
   * ApproachLegTimeSlice type check must pass before `_approach` is compared through its attribute
   * engine. Any other type gives false.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean eq = (this == o);
    if (!eq && super.deepEquals(o, context)) {
      if (o instanceof ApproachLegTimeSlice) {
        ApproachLegTimeSlice that = (ApproachLegTimeSlice)o;
        eq = true
          && Engine.instance._approach.deepEquals(this._approach, that._approach, context);
      }
    }
    return eq;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // The object is marked visited before validating, so a reference path leading back here
      // during `validateClass` takes the visited branch instead of recursing again.
      context.setVisited(this);
      error = this.validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Merges the superclass error with this class's attribute errors under this type id; there are
    // no class-level messages here, so both message arguments are null.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeErrors = this.validateAttributes(context, version);
    String[] messagesArray = null;
    Map<String,List<ValidationError>> messageDetailsMap = null;
    return ClassTypeEngine.add(this.typeId(), error, attributeErrors, messagesArray, messageDetailsMap);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // The list starts as null and is built only by `AttributeEngine.add` from the `_approach`
    // check.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors,
         Engine.instance._approach.validate(this._approach, context, version));
    return errors;
  }

  public ApproachLegTimeSlice deepCopy(CopyContext context) {
    ApproachLegTimeSlice copy = new ApproachLegTimeSlice();
    // The new instance is filled by `deepCopyAttributes`, which copies the inherited attributes
    // first and then `_approach`.
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(ApproachLegTimeSlice copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
    // The value is copied through the attribute engine and the result is cast back to String.
    copy._approach = (String)Engine.instance._approach.deepCopy(this._approach, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> pair = new IdentityPair(this, o);
    if (context.wasVisited(pair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(pair);
    }
    else {
      context.setVisited(pair);
      // A null other object gives a null delta with left FALSE and right TRUE.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // The type ids match here, so the other object is treated as an ApproachLegTimeSlice.
        List<AttributeDelta> attributeDeltaList = this.deltaAttributes((ApproachLegTimeSlice)o, context);
        // A null list means no attribute differs; the delta then stays null and nothing is stored
        // for this pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null) {
        context.setVisitedDetails(pair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(ApproachLegTimeSlice that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // The policy is looked up by TYPE_ID. With no policy, `_approach` is compared with its default
    // algorithm. With a policy that lists `approach`, the policy's algorithm is used. With a
    // policy that does not list it, `_approach` is skipped.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas,
        ApproachLegTimeSlice.Engine.instance._approach.delta(this._approach, that._approach, context));
    }
    else if (classPolicy.containsAttribute(Attributes.approach)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.approach);
      deltas = AttributeEngine.add(deltas,
        ApproachLegTimeSlice.Engine.instance._approach.delta(this._approach, that._approach, algorithm, context));
    }
    return deltas;
  }

  /**
   * Lists the inherited attribute names plus `approach`; every constant reports support for all
   * versions.
   */
  public enum Attributes implements Versioned {
    interpretation, validTime, gmlId, featureLifetime, permDeltaProperties, startPoint, endPoint, flightLevelRange, approach;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static final class Engine extends SegmentLegTimeSlice.Engine {

    /**
     * The single engine for this concrete class, created as not abstract and final.
     */
    public static final Engine instance = new Engine(
        selveria.cfmu.aixm51.iem.ApproachLegTimeSlice.class, false, true);

    public AttributeEngine<Attributes> _approach;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();

      // _approach
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // UUID values are handled by a typedef engine over `UuidEngine`. The contextual engine and
      // optionality maps are left empty, so no validation context overrides this default.
      TypeEngine defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _approach = new AttributeEngine<Attributes>(Attributes.approach, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    public ApproachLegTimeSlice create() {
      return new ApproachLegTimeSlice();
    }
  }
}
