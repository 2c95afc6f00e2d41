/*
 * Holds a reroute request made of a route origin, a route id and a text value, and gives it the
 * model operations of deep equality, deep copy, recursive validation and attribute-level delta.
 * Each operation hands every attribute to its AttributeEngine, held by the shared Engine.instance,
 * whose initialise method binds each attribute to a type engine. Validation and delta use a
 * context object that records visited objects or object pairs with their results, so shared or
 * cyclic graphs are processed once per context. The overloads without a context create a fresh IEM
 * context, or use CURRENT_VERSION, and forward to the full methods.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RerouteRequest implements ModelClass {
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID="_atfcm_RerouteRequest";
  public String typeId() {
    return TYPE_ID;
  }
  /**
   * The delta identity is the instance itself, not its content.
   */
  public Object deltaId() {
    return this;
  }
  /**
   * The invoker class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) { return typeId(); }
  private RouteOrigin _origin;
  private StdRouteId _id;
  private String _field15;
  public void setOrigin(RouteOrigin _origin) { this._origin = _origin; }
  public RouteOrigin getOrigin() { return _origin; }
  public void setId(StdRouteId _id) { this._id = _id; }
  public StdRouteId getId() { return _id; }
  public void setField15(String _field15) { this._field15 = _field15; }
  public String getField15() { return _field15; }
  /**
   * Returns 0 for every instance, which stays consistent with equals whatever the attribute
   * engines' deepEquals decides.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }
  /**
   * Anything that is not a ComplexModelObject gives false; otherwise deepEquals runs in a fresh
   * IEM EqualsContext, and final stops subclasses from changing this.
   */
  public final boolean equals(Object o) { return o instanceof ComplexModelObject ?
      deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)):
      false; }
  /**
   * Version used by the validate overloads that take none, built from the components 24, 0, 0.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
  public final ClassTypeValidationError validate(String role) {
    return validate(role,CURRENT_VERSION); }
  public final ClassTypeValidationError validate(String role,NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role),version);
  }
  /** Validates this class and all its attribute values against the current version. */
  public ClassTypeValidationError validate(ValidateContext context) { return validate(context,CURRENT_VERSION); }
  public final ClassTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM)); }
  public RerouteRequest copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }
  /**
   * The same reference is equal at once; otherwise o must be a RerouteRequest or subclass and
   * origin, id and field15 must match pairwise under their engines, in that order, with &&
   * stopping at the first mismatch.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (!equals && o instanceof RerouteRequest) {
      RerouteRequest that = (RerouteRequest) o;
      equals = Engine.instance._origin.deepEquals(_origin, that._origin, context) && 
          Engine.instance._id.deepEquals(_id, that._id, context) && 
          Engine.instance._field15.deepEquals(_field15, that._field15, context);
    }
    return equals;
  }

  /**
   * The object is marked visited before it is validated, so a cycle leading back here returns
   * whatever details are stored at that moment instead of recursing; later visits reuse the stored
   * error, which may be null.
   */
  public ClassTypeValidationError validate(ValidateContext context,NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) { error = (ClassTypeValidationError) context.getVisitedDetails(this); } else {
      context.setVisited(this);
      error = validateClass(context,version);
      context.setVisitedDetails(this,error);
    }
    return error;
  }
  /** Validates this class attributes against the supplied model version. */
  protected ClassTypeValidationError validateClass(ValidateContext context,NMVersion version) {
    ClassTypeValidationError error = null;
    // An unsupported-version error is created only when isSupportedBy rejects the version;
    // attribute errors are still collected afterwards and merged with it.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
    String[] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    // The element error strings and the error map are null here; ClassTypeEngine.add combines them
    // with the type id, the class error and the attribute errors into the result.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  /* Collects the validation errors of this class's attributes, or null if there are none. */
  private List<AttributeValidationError> validateAttributes(ValidateContext context,NMVersion version) {
    List<AttributeValidationError> errors = null;
    // Every attribute is validated against the same context and version, and AttributeEngine.add
    // merges each result into the list, which starts as null.
    errors = AttributeEngine.add(errors, Engine.instance._origin.validate(_origin,context,version));
    errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id,context,version));
    errors = AttributeEngine.add(errors, Engine.instance._field15.validate(_field15,context,version));
    return errors;
  }
  /**
   * A new empty instance is filled attribute by attribute, and the same CopyContext is passed to
   * each engine call.
   */
  public RerouteRequest deepCopy(CopyContext context) {
    RerouteRequest copy = new RerouteRequest();
    deepCopyAttributes(copy,context);
    return copy;
  }
  protected void deepCopyAttributes(RerouteRequest copy, CopyContext context) {
    // The engines return Object, so each result is cast back to the field's declared type:
    // RouteOrigin, StdRouteId and String.
    copy._origin = (RouteOrigin) Engine.instance._origin.deepCopy(_origin, context);
    copy._id = (StdRouteId) Engine.instance._id.deepCopy(_id, context);
    copy._field15 = (String) Engine.instance._field15.deepCopy(_field15, context);
  }

  /** Compare this ModelClass type to the supplied instance of a ModelClass type. */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited key is the (this, o) pair, so the same object compared against different
    // partners is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null partner yields a null delta with left FALSE and right TRUE, showing that only the
      // right side is null; no attributes are compared.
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
      }
      else {
        // delta the attributes...
        List<AttributeDelta> attributeDeltaList = deltaAttributes((RerouteRequest)o,context);
        // A null list means that no attribute differs, so equal objects return null; a
        // ClassTypeDelta is built only to carry differences.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          delta.setAttributeDeltas(attributeDeltaList.toArray(attributeDeltas));
        }
      }
      // Only a non-null delta is stored as the pair's details.
      if (delta != null) {
        context.setVisitedDetails(identityPair,delta);
      }
    }
    return delta;
  }
  /** Compare this ModelClass type to the supplied instance of a ModelClass type. @return List of AttributeDeltas if there are some else null. */
  protected List<AttributeDelta> deltaAttributes(RerouteRequest that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // The policy is looked up by TYPE_ID; a null policy means that every attribute is compared
    // with its default algorithm.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // If we delta all the elements then the policy will be null...
      deltas = AttributeEngine.add(deltas, Engine.instance._origin.delta(_origin, that._origin, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._field15.delta(_field15, that._field15, context));
    } else {
      // Test each attribute with our object to see if the 
      // supplied policy contains an attribute.
      // If it does then check the delta type and only compare if requested...
      if (classPolicy.containsAttribute(Attributes.origin)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.origin);
        deltas = AttributeEngine.add(deltas, Engine.instance._origin.delta(_origin, that._origin, algorithm,context));
      }
      if (classPolicy.containsAttribute(Attributes.id)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
        deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm,context));
      }
      if (classPolicy.containsAttribute(Attributes.field15)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.field15);
        deltas = AttributeEngine.add(deltas, Engine.instance._field15.delta(_field15, that._field15, algorithm,context));
      }
    }
    return deltas;
  }
  /**
   * Attribute names used as keys in delta policies and by the attribute engines; every version
   * supports each of them.
   */
  public enum Attributes implements Versioned {
    origin,
    id,
    field15;
    public boolean isSupportedBy(NMVersion version) {return true; }
  };
  /**
   * Accepts every version, so validateClass adds no unsupported-version error for this class.
   */
  public boolean isSupportedBy(NMVersion version) { return true; }
  /**
   * Holds one AttributeEngine per attribute; the fields stay null until initialise has run, and
   * every instance method above reads them through the shared instance.
   */
  public static class Engine extends ClassEngine {
    /**
     * Built as neither abstract nor final, matching the isAbstract and isFinal parameters of the
     * constructor.
     */
    public static final Engine instance = new Engine(RerouteRequest.class,false,false);
    public AttributeEngine<Attributes> _origin;
    public AttributeEngine<Attributes> _id;
    public AttributeEngine<Attributes> _field15;
    protected Engine(Class<?> type,boolean isAbstract,boolean isFinal) {
      super((Class) type,isAbstract,isFinal);
    }
    /**
     * super.initialise runs first, then each attribute gets its default type engine. All three
     * attributes share the same affectingContexts set, while each gets its own fresh, empty maps
     * of contextual engines and optionality.
     */
    protected void initialise() {
      super.initialise();
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // origin is handled as an enum through RouteOrigin's engine.
      TypeEngine defaultEngine = new EnumTypeEngine(RouteOrigin.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _origin = new AttributeEngine<Attributes>(Attributes.origin
          ,false
          ,defaultEngine
          ,contextualEngines
          ,contextualOptionality
          ,affectingContexts);
      // id is a nested class value handled through StdRouteId's engine; the maps are replaced, not
      // cleared, so origin keeps its own.
      defaultEngine = new ClassTypeEngine(StdRouteId.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _id = new AttributeEngine<Attributes>(Attributes.id
          ,false
          ,defaultEngine
          ,contextualEngines
          ,contextualOptionality
          ,affectingContexts);
      // field15 uses a typedef engine over VarDescriptionEngine and is the only attribute built
      // with true as the second argument.
      defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _field15 = new AttributeEngine<Attributes>(Attributes.field15
          ,true
          ,defaultEngine
          ,contextualEngines
          ,contextualOptionality
          ,affectingContexts);
    }
    /**
     * Returns an empty instance whose attributes are all null.
     */
    public RerouteRequest create() {
      return new RerouteRequest();
    }}

}
