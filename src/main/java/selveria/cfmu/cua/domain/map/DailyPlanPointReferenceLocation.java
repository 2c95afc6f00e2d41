/*
 * Model object for a daily-plan reference location that adds one attribute, an array of nasCodes
 * strings, to the attributes it inherits. Deep equals, validation, deep copy and delta each let
 * the superclass handle the inherited attributes first, then handle nasCodes through the attribute
 * engine held by the static Engine.instance singleton. Validation and delta mark objects as
 * visited in their context before working on them, so shared or cyclic objects are processed once
 * and later visits reuse the stored result. The _nasCodes attribute engine is assigned only in
 * Engine.initialise, so every one of these operations depends on that method having run first.
 */
package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import java.util.Set;

/**
 * POJO class:
 * <p/>
 * _map_DailyPlanPointReferenceLocation* Model
 */
public class DailyPlanPointReferenceLocation extends DailyPlanReferenceLocation {
  private static final long serialVersionUID = 1L;

//--------------------------------------------------------------------------------------------------------------------
// Type Identification
//--------------------------------------------------------------------------------------------------------------------

  /**
   * The fully qualified type id of this class
   */
  public static final String TYPE_ID = "_map_DailyPlanPointReferenceLocation";

  /**
   * Returns the id of this type.
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * An identifier for this object that can be used with the delta engine.
   */
  public Object deltaId() {
    // The object itself serves as its delta identifier, so the delta engine tells objects apart by
    // reference rather than by any attribute value.
    return this;
  }

  /**
   * Returns the id of this type relative to the supplied subclass.
   */
  public String typeId(Class<?> invokerClass) {
    // Example: with DailyPlanPointReferenceLocation.class or its direct superclass
    // DailyPlanReferenceLocation.class the result is "_map_DailyPlanPointReferenceLocation"; any
    // other class is passed up to the superclass's typeId(Class) to resolve.
    return ((invokerClass == DailyPlanPointReferenceLocation.class) || (invokerClass == DailyPlanPointReferenceLocation.class.getSuperclass()))
      ? DailyPlanPointReferenceLocation.TYPE_ID : super.typeId(invokerClass);
  }

//--------------------------------------------------------------------------------------------------------------------
// Attributes
//--------------------------------------------------------------------------------------------------------------------

  /**
   * _map_DailyPlanPointReferenceLocation@[nasCodes] attribute
   */
  private String[] _nasCodes;

//--------------------------------------------------------------------------------------------------------------------
// Getter/Setters
//--------------------------------------------------------------------------------------------------------------------

  /**
   * _map_DailyPlanPointReferenceLocation@[nasCodes] setter
   */
  public void setNasCodes(String[] nasCodes) {
    // The caller's array is stored as given, with no copy taken and null accepted, so later
    // changes to that array show through this object.
    this._nasCodes = nasCodes;
  }

  /**
   * _map_DailyPlanPointReferenceLocation@[nasCodes] getter
   */
  public String[] getNasCodes() {
    // Returns the stored array itself, so callers that modify its elements change this object.
    return _nasCodes;
  }

//--------------------------------------------------------------------------------------------------------------------
// Standard Object methods
//--------------------------------------------------------------------------------------------------------------------

  /**
   * Default hash code implementation.
   */
  public int hashCode() {
    // The hash comes only from the superclass, so nasCodes takes no part in it and objects that
    // differ only in nasCodes hash alike.
    int code = super.hashCode();
    return code;
  }

//--------------------------------------------------------------------------------------------------------------------
// Copy, equals and validation
//--------------------------------------------------------------------------------------------------------------------

  public DailyPlanPointReferenceLocation copy(){
    // Each call starts a fresh CopyContext for the IEM exchange model, so separate copy() calls
    // share no copy state.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Default (deep) equals implementation.
   * @param context the context for the deep comparisons.
   */
  public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
    // Identical references count as equal at once, without consulting any engine.
    boolean equals = (this == obj);
    // The superclass comparison runs before the instanceof check, so inherited attributes must
    // already match; an obj of another class fails here and the method returns false.
    if (!equals && super.deepEquals(obj, context) && (obj instanceof DailyPlanPointReferenceLocation)) {
      DailyPlanPointReferenceLocation that = (DailyPlanPointReferenceLocation)obj;
      // The nasCodes arrays are compared through the attribute engine, which is given the equals
      // context for its deep comparison.
      equals = Engine.instance._nasCodes.deepEquals(this._nasCodes, that._nasCodes, context);
    }
    return equals;
  }

  /**
   * Validates this object once per context; repeated visits return the cached result.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion exchangeModelVersion) {
    ClassTypeValidationError error = null;
    // When the context has already seen this object, the stored result is returned instead of
    // validating again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // The object is marked visited before validateClass runs, so a reference cycle that leads
      // back here stops at the check above instead of recursing without end.
      context.setVisited(this);
      error = validateClass(context, exchangeModelVersion);
      // The result is stored only after validation finishes, and later visits in the same context
      // receive it.
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Default (deep) validate implementation.
   * This method is to be invoked from only validate(ValidateContext, NMVersion) to ensure that the context is managed
   * correctly.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion exchangeModelVersion) {
    // Inherited attributes are validated first; their error is merged below with this class's
    // attribute errors.
    ClassTypeValidationError error = super.validateClass(context, exchangeModelVersion);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,exchangeModelVersion);
    // This class has no element-level or named validation errors, so null is passed for both.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // Combines the superclass error and the nasCodes errors into one ClassTypeValidationError
    // under this type id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion exchangeModelVersion) {
    List<AttributeValidationError> errors = null;
    // errors begins as null and is handed to AttributeEngine.add together with the nasCodes
    // result; the returned list is what validateClass merges.
    errors = AttributeEngine.add(errors,Engine.instance._nasCodes.validate(this._nasCodes, context, exchangeModelVersion));
    return errors;
  }

//--------------------------------------------------------------------------------------------------------------------
// Deep Copy
//--------------------------------------------------------------------------------------------------------------------

  /**
   * Default (deep) copy implementation.
   */
  public DailyPlanPointReferenceLocation deepCopy(CopyContext context) {
    // The copy starts empty and deepCopyAttributes fills it, so the inherited values and nasCodes
    // both go through the same copy context.
    DailyPlanPointReferenceLocation copy = new DailyPlanPointReferenceLocation();
    deepCopyAttributes(copy, context);
    return copy;
  }


  /**
   * Default (deep) copy implementation.
   */
  protected void deepCopyAttributes(DailyPlanPointReferenceLocation copy, CopyContext context) {
    // Inherited attributes are copied first, then nasCodes.
    super.deepCopyAttributes(copy,context);
    // The engine returns Object; the cast to String[] relies on the array engine that
    // Engine.initialise builds around a string element engine.
    copy._nasCodes = (String[]) Engine.instance._nasCodes.deepCopy(_nasCodes, context);
  }

//--------------------------------------------------------------------------------------------------------------------
// Deltas
//--------------------------------------------------------------------------------------------------------------------

  /**
   * Default (deep) delta implementation.
   */
  public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair of this and that is the key under which the context remembers this comparison.
    IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
    // A pair already seen in the same context returns its stored delta, which also keeps cycles
    // from recursing.
    if (context.wasVisited(pair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(pair);
    } else {
      context.setVisited(pair);
      // Comparing against null yields a delta whose null flag is false on this side and true on
      // the other.
      if (that == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE); //This could never be null as it is an actual object.
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!this.typeId().equals(that.typeId())) {
        // Objects with different type ids are not compared attribute by attribute; the delta
        // records only the two type ids.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(that.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The type ids match here, and the cast to this class relies on that match; inherited and
        // nasCodes differences are then collected.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DailyPlanPointReferenceLocation) that, context);

        // When no attribute list comes back, delta stays null, and null is what the method returns
        // for a pair with nothing recorded.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored as visited details, although a pair with no difference is
      // still marked visited.
      if (delta != null) {
        context.setVisitedDetails(pair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DailyPlanPointReferenceLocation that, DeltaContext context) {
    // Inherited attribute deltas come first in the list.
    List<AttributeDelta> deltas = super.deltaAttributes(that,context);
    // A policy registered under this class's TYPE_ID can narrow which attributes are compared.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    // Without a policy, nasCodes is compared using the engine's default algorithm.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas,Engine.instance._nasCodes.delta(this._nasCodes, that._nasCodes, context));
    } else {
      // With a policy, nasCodes is compared only if the policy lists it, and then with the
      // algorithm the policy assigns to it.
      if (classPolicy.containsAttribute(Attributes.nasCodes)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nasCodes);
        deltas = AttributeEngine.add(deltas,Engine.instance._nasCodes.delta(this._nasCodes, that._nasCodes, algorithm, context));
      }
    }
    return deltas;
  }

//--------------------------------------------------------------------------------------------------------------------
// Version Compliance
//--------------------------------------------------------------------------------------------------------------------

  public enum Attributes implements Versioned{
    /**
     * Of these constants, only nasCodes has a field and an attribute engine in this class.
     */
    referenceLocationId,
    associatedRegulationId,
    nasCodes;

    public boolean isSupportedBy(NMVersion exchangeModelVersion) {
      // Every constant reports support for any exchange model version passed in.
      boolean supported = true;
      return supported;
    }
  }

  public boolean isSupportedBy(NMVersion exchangeModelVersion) {
    // The class itself reports support for every version.
    boolean supported = true;
    return supported;
  }

//--------------------------------------------------------------------------------------------------------------------
// Type Engines
//--------------------------------------------------------------------------------------------------------------------

  public static class Engine extends DailyPlanReferenceLocation.Engine {

    /**
     * A singleton created when the class initialises; the instance methods above reach their
     * attribute engines through it.
     */
    public static final Engine instance = new Engine(DailyPlanPointReferenceLocation.class, false, false);

    /**
     * Stays null until initialise runs, because the constructor does not assign it.
     */
    public AttributeEngine<Attributes> _nasCodes;
//--------------------------------------------------------------------------------------------------------------------
// Constructors
//--------------------------------------------------------------------------------------------------------------------

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

//--------------------------------------------------------------------------------------------------------------------
// Initialisation
//--------------------------------------------------------------------------------------------------------------------

    protected void initialise() {
      // The superclass's attribute engines are set up before this class's own.
      super.initialise();
      Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      TypeEngine defaultEngine = null;
      Map<ValidationContext, TypeEngine> contextualEngines = null;
      Map<ValidationContext, AttributePresence> contextualOptionality = null;
      // nasCodes is handled as an array whose elements go through a string engine for the IEM
      // model; the other arguments are left null or false.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
        new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
      // The contextual engine and optionality maps are left empty, so no validation context
      // overrides the default engine for nasCodes.
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      // The engine is tagged with Attributes.nasCodes, the same key that deltaAttributes checks
      // against a class delta policy.
      _nasCodes = new AttributeEngine<Attributes>(Attributes.nasCodes, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Returns a new instance with every attribute still unset.
     */
    public DailyPlanPointReferenceLocation create() {
      return new DailyPlanPointReferenceLocation();
    }

  }

//--------------------------------------------------------------------------------------------------------------------
}
