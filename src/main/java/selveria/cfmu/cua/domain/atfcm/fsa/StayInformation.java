/*
 * Holds a stay made of a point and a delay time, and plugs it into the exchange-model machinery
 * for equality, copying, validation and delta computation. Each of those operations works
 * attribute by attribute through the AttributeEngine fields of the shared Engine singleton, which
 * Engine.initialise sets up. Validation and delta results are cached in the passed context, keyed
 * by the object or by the pair of objects, so a shared or cyclic graph is handled once per
 * context. The overloads without a context build a new IEM context, and the validation overloads
 * without a version use the fixed current version.
 */
package selveria.cfmu.cua.domain.atfcm.fsa;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class StayInformation implements ModelClass {
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_fsa_StayInformation";

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId() {
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  private Point _point;
  private TimeHHMM _delay;

  public void setPoint(Point _point) {
    this._point = _point;
  }

  public Point getPoint() {
    return _point;
  }

  public void setDelay(TimeHHMM _delay) {
    this._delay = _delay;
  }

  public TimeHHMM getDelay() {
    return _delay;
  }

  // Constant hash: equality is decided by deep comparison of the attributes.
  public int hashCode() {
    int code = 0;
    return code;
  }

  public final boolean equals(Object o) {
    // Any ComplexModelObject goes through deepEquals with a fresh IEM context; anything else,
    // including null, is unequal.
    if (o instanceof ComplexModelObject) return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    return false;
  }

  /**
   * Version that the validate overloads without a version argument use.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Wraps the role in an IEM context with the default validation context.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public StayInformation copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity short-circuits; otherwise both attributes must match through their engines, which
    // receive the fields even when they are null.
    boolean equals = this == o;
    if (!equals && (o instanceof StayInformation)) {
      StayInformation that = (StayInformation)o;
      equals = Engine.instance._point.deepEquals(this._point, that._point, context) && Engine.instance._delay.deepEquals(this._delay, that._delay, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // An already visited object returns its cached result. Marking it before validateClass runs
    // means a re-entrant visit takes this branch instead of recursing.
    if (context.wasVisited(this)) error = (ClassTypeValidationError)context.getVisitedDetails(this);
    else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // An unsupported version yields a class-level error with the version formatted to three
    // components; attribute errors are still gathered below.
    if (!this.isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class has no model-type or modifier errors, so null is passed for both.
    String[] modelTypeErrors = null;
    Map<String, List<ValidationError>> modifierErrors = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, modelTypeErrors, modifierErrors);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Starts as null and is extended by AttributeEngine.add with each attribute's result, point
    // first, then delay.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._point.validate(_point, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._delay.validate(_delay, context, version));
    return errors;
  }

  public StayInformation deepCopy(CopyContext context) {
    // Creation and attribute copying are separate so that the protected deepCopyAttributes can be
    // overridden; each attribute engine copies its value within the same context, and the results
    // are cast back to the field types.
    StayInformation copy = new StayInformation();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(StayInformation copy, CopyContext context) {
    copy._point = (Point)Engine.instance._point.deepCopy(_point, context);
    copy._delay = (TimeHHMM)Engine.instance._delay.deepCopy(_delay, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair of this and o keys the visited cache for this comparison.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    else {
      context.setVisited(identityPair);
      // A missing other side is reported only as a null delta: left false, because this side
      // exists, and right true.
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
        // A null list means no attribute differs, which leaves delta null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((StayInformation)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null result is stored as the visited details.
      if (delta != null) context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(StayInformation that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // Without a policy for this type, both attributes are compared with their default algorithm.
    // With a policy, only the attributes it names are compared, each with its configured
    // algorithm. For example, a policy that contains only delay ignores any difference in point.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._point.delta(this._point, that._point, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._delay.delta(this._delay, that._delay, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.point)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.point);
        deltas = AttributeEngine.add(deltas, Engine.instance._point.delta(this._point, that._point, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.delay)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delay);
        deltas = AttributeEngine.add(deltas, Engine.instance._delay.delta(this._delay, that._delay, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Keys that delta policies and attribute engines use; every constant is supported by every
   * version.
   */
  public enum Attributes implements Versioned {
    point, 
    delay;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends ClassEngine {
    /**
     * Eagerly created singleton for a class that is neither abstract nor final.
     */
    public static final Engine instance = new Engine(StayInformation.class, false, false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class)type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();
      // One affectingContexts set is shared by both attribute engines, and the maps are left
      // empty, so neither attribute has context-specific engines or optionality. Point is handled
      // through a union engine over Point's engine.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = new UnionTypeEngine(Point.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _point = new AttributeEngine<Attributes>(Attributes.point, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // Delay is handled through a class engine over TimeHHMM's engine, with fresh maps so that it
      // does not share point's maps.
      defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _delay = new AttributeEngine<Attributes>(Attributes.delay, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Builds an empty instance; deepCopy uses the same constructor.
     */
    public StayInformation create() {
      return new StayInformation();
    }

    /**
     * Assigned only in initialise and null until then.
     */
    public AttributeEngine<Attributes> _point;
    public AttributeEngine<Attributes> _delay;
  }

}
