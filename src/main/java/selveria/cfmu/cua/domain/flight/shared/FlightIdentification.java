/*
 * Holds a flight's identifier string and its FlightKeys as a model class, and routes equality,
 * validation, copying and delta computation through per-attribute engines held by the singleton
 * Engine. Engine.initialise builds the engine for id on IFPLIdEngine and the engine for keys on
 * the FlightKeys class engine. The instance methods read these engines through Engine.instance,
 * and the fields are assigned only in initialise, so they are null until it has run. Validation
 * and delta results are memoised per object or object pair in their contexts. The convenience
 * overloads create a new IEM context or default to CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.FlightKeys;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightIdentification implements ModelClass {

  private static final long serialVersionUID = 1L; 

  public static final String TYPE_ID = "_flight_shared_FlightIdentification";

  public String typeId() {
    return TYPE_ID ;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    return TYPE_ID ;
  }

  /**
   * Attribute names used as keys in ClassDeltaPolicy lookups; each one is supported by every
   * version.
   */
  public static enum Attributes implements Versioned {
    id,
    keys;

    public boolean isSupportedBy(NMVersion version) {
      return true ;
    }
  }

  public void setId(String id) {
    _id=id ;
  }

  public String getId() {
    return _id;
  }

  public void setKeys(FlightKeys keys) {
    _keys=keys ;
  }

  public FlightKeys getKeys() {
    return _keys;
  }

  private String _id;

  private FlightKeys _keys;

  /**
   * Returns 0 for every instance, so objects that deepEquals judges equal always share a hash
   * code.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }

  /**
   * Any argument that is not a ComplexModelObject is unequal; otherwise comparison runs in a new
   * IEM EqualsContext.
   */
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false ;
    }
  }

  /**
   * Identity short-circuits to true. Otherwise both attributes must match under their attribute
   * engines, with id checked first and keys compared only if the ids match; any
   * non-FlightIdentification argument stays unequal.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (!equals && (o instanceof FlightIdentification)) {
      FlightIdentification that = (FlightIdentification)o;
      equals = Engine.instance._id.deepEquals(this._id, that._id, context) && Engine.instance._keys.deepEquals(this._keys, that._keys, context) ;
    }
    return equals;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true ;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION); 
  }

  /**
   * Builds a context on the default validation context for the given role.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,  ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return this.validate(context, CURRENT_VERSION); 
  }

  /**
   * Marking this object visited before validateClass runs means a re-entry from nested validation
   * reads the stored details instead of recursing again. The finished error, possibly null, is
   * stored for later lookups in the same context.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if(context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * A version error, formatted to three components, is combined by ClassTypeEngine.add with the
   * attribute errors under TYPE_ID. No element-level or context-keyed errors are supplied here.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;

    Map<String,List<ValidationError>> validationErrorsStr=null;

    return ClassTypeEngine.add (TYPE_ID, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Starting from null, the error list is threaded through AttributeEngine.add, first for id and
   * then for keys.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._keys.validate(_keys, context, version));
    return errors;
  }

  public FlightIdentification copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM)); 
  }

  /**
   * Builds an empty instance and lets deepCopyAttributes fill it. Subclasses can extend the
   * protected hook to copy further fields through the same context.
   */
  public FlightIdentification deepCopy(CopyContext context) {
    FlightIdentification copy = new FlightIdentification();
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(FlightIdentification copy, CopyContext context) {
    // Each attribute is copied by its own engine, so keys are copied by the FlightKeys class
    // engine rather than shared by reference.
    copy._id = (String) Engine.instance._id.deepCopy(this._id, context) ;
    copy._keys = (FlightKeys) Engine.instance._keys.deepCopy(this._keys, context) ;
  }

  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM)); 
  }

  /**
   * A null counterpart or a differing type id produces a delta without comparing attributes. The
   * per-attribute comparison is reached only when both type ids match, which makes the cast below
   * succeed for instances of this class.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      if (o==null) {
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
        // A delta carrying this type id is created only when at least one attribute delta was
        // collected, so identical objects give null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightIdentification)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta(); 
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()]; 
          attributeDeltaList.toArray(attributeDeltas); 
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Visited details are stored only when a delta exists.
      if (delta != null) { 
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Without a policy for TYPE_ID, both attributes are compared with the engines' default
   * behaviour. With one, only the attributes the policy contains are compared, each using the
   * TypeDeltaAlgorithm it names. For example, a policy that lists only keys leaves a change in id
   * unreported.
   */
  protected List<AttributeDelta> deltaAttributes(FlightIdentification that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._keys.delta(_keys, that._keys, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.id)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
        deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.keys)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.keys);
        deltas = AttributeEngine.add(deltas, Engine.instance._keys.delta(_keys, that._keys, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * The shared instance describes a class that is neither abstract nor final, and create returns a
   * new empty FlightIdentification.
   */
  public static class Engine extends ClassEngine {
    public static final Engine instance = new Engine(FlightIdentification.class, false, false);
    public AttributeEngine<Attributes> _id;
    public AttributeEngine<Attributes> _keys;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Builds the two attribute engines after the base initialisation. The id engine wraps
     * IFPLIdEngine in a TypedefTypeEngine, and the keys engine wraps the FlightKeys class engine.
     * Each receives empty contextual-engine and optionality maps, and both share one empty set of
     * affecting contexts.
     */
    protected void initialise() {
      super.initialise();
      TypeEngine defaultEngine;
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
      defaultEngine = new TypedefTypeEngine(IFPLIdEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
      _id = new AttributeEngine<Attributes>(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(FlightKeys.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<>();
      _keys = new AttributeEngine<Attributes>(Attributes.keys, true, defaultEngine, contextualEngines1, contextualOptionality1, affectingContexts);
    }

    public FlightIdentification create() {
      return new FlightIdentification();
    }
  }
}
