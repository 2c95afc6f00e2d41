/*
 * Model object for a daily-plan query that adds two arrays to the attributes inherited from Query:
 * types, holding DailyPlanItemType enum values, and strTypes, holding strings. Deep equals,
 * validation, deep copy and delta each let the superclass handle its attributes first, then handle
 * types before strTypes through the attribute engines of the static Engine.instance singleton.
 * Validation and delta record visited objects in their context, so an object or pair reached
 * twice, or through a cycle, is processed once and its stored result is reused. Both attribute
 * engines are assigned only in Engine.initialise, so the instance methods depend on that method
 * having run first.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.dailyplan.DailyPlanItemType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * POJO class:
 * <p/>
 * _map_DailyPlanQuery* Model
 */
public class DailyPlanQuery extends Query {
  private static final long serialVersionUID = 1L;

//--------------------------------------------------------------------------------------------------------------------
// Type Identification
//--------------------------------------------------------------------------------------------------------------------

  /**
   * The fully qualified type id of this class
   */
  public static final String TYPE_ID = "_map_DailyPlanQuery";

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
    // The object itself is its delta identifier, so the delta engine matches queries by reference.
    return this;
  }

  /**
   * Returns the id of this type relative to the supplied subclass.
   */
  public String typeId(Class<?> invokerClass) {
    // Example: for DailyPlanQuery.class or its direct superclass Query.class the answer is
    // "_map_DailyPlanQuery"; for any other class the superclass's typeId(Class) decides.
    return ((invokerClass == DailyPlanQuery.class) || (invokerClass == DailyPlanQuery.class.getSuperclass()))
      ? DailyPlanQuery.TYPE_ID : super.typeId(invokerClass);
  }

//--------------------------------------------------------------------------------------------------------------------
// Attributes
//--------------------------------------------------------------------------------------------------------------------

  /**
   * _map_DailyPlanQuery@[types] attribute
   */
  private DailyPlanItemType[] _types;
  /**
   * _map_DailyPlanQuery@[strTypes] attribute
   */
  private String[] _strTypes;

//--------------------------------------------------------------------------------------------------------------------
// Getter/Setters
//--------------------------------------------------------------------------------------------------------------------

  /**
   * _map_DailyPlanQuery@[types] setter
   */
  public void setTypes(DailyPlanItemType[] types) {
    // The array reference is kept as passed, with null allowed and no defensive copy, so edits to
    // the caller's array show through getTypes.
    this._types = types;
  }

  /**
   * _map_DailyPlanQuery@[types] getter
   */
  public DailyPlanItemType[] getTypes() {
    // Returns the stored array itself, not a copy.
    return _types;
  }
  /**
   * _map_DailyPlanQuery@[strTypes] setter
   */
  public void setStrTypes(String[] strTypes) {
    // Like setTypes, this keeps the caller's array reference without copying it.
    this._strTypes = strTypes;
  }

  /**
   * _map_DailyPlanQuery@[strTypes] getter
   */
  public String[] getStrTypes() {
    return _strTypes;
  }

//--------------------------------------------------------------------------------------------------------------------
// Standard Object methods
//--------------------------------------------------------------------------------------------------------------------

  /**
   * Default hash code implementation.
   */
  public int hashCode() {
    // The hash is taken from the superclass alone; neither types nor strTypes contributes to it.
    int code = super.hashCode();
    return code;
  }

//--------------------------------------------------------------------------------------------------------------------
// Copy, equals and validation
//--------------------------------------------------------------------------------------------------------------------

  public DailyPlanQuery copy(){
    // A new IEM CopyContext per call means each copy() runs with its own copy state.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Default (deep) equals implementation.
   * @param context the context for the deep comparisons.
   */
  public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
    // Starts true only for the very same reference, which skips every other comparison.
    boolean equals = (this == obj);
    // The superclass must agree on inherited attributes and obj must be a DailyPlanQuery;
    // otherwise the result stays false.
    if (!equals && super.deepEquals(obj, context) && (obj instanceof DailyPlanQuery)) {
      DailyPlanQuery that = (DailyPlanQuery)obj;
      // Because && short-circuits, strTypes is compared only when the types arrays already match.
      equals = (Engine.instance._types.deepEquals(this._types, that._types, context)
        && Engine.instance._strTypes.deepEquals(this._strTypes, that._strTypes, context));
    }
    return equals;
  }

  /**
   * Validates this object once per context; repeated visits return the cached result.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion exchangeModelVersion) {
    ClassTypeValidationError error = null;
    // A repeat visit in the same context reuses the stored error instead of validating again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // The visited mark is set before validateClass runs, so a cycle that comes back to this
      // query stops at the check above.
      context.setVisited(this);
      error = validateClass(context, exchangeModelVersion);
      // The error is stored after validateClass returns, and repeat visits in this context get it.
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
    // Errors from inherited attributes are gathered first and merged with this class's errors
    // below.
    ClassTypeValidationError error = super.validateClass(context, exchangeModelVersion);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,exchangeModelVersion);
    // Both extra error inputs are null because the class defines no element-level or named errors.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // Merges the inherited error and the attribute errors under this class's type id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion exchangeModelVersion) {
    List<AttributeValidationError> errors = null;
    // Errors for types are added to the list before those for strTypes, so that is their order in
    // the result.
    errors = AttributeEngine.add(errors,Engine.instance._types.validate(this._types, context, exchangeModelVersion));
    errors = AttributeEngine.add(errors,Engine.instance._strTypes.validate(this._strTypes, context, exchangeModelVersion));
    return errors;
  }

//--------------------------------------------------------------------------------------------------------------------
// Deep Copy
//--------------------------------------------------------------------------------------------------------------------

  /**
   * Default (deep) copy implementation.
   */
  public DailyPlanQuery deepCopy(CopyContext context) {
    // The copy is created empty and deepCopyAttributes fills every attribute through the shared
    // context.
    DailyPlanQuery copy = new DailyPlanQuery();
    deepCopyAttributes(copy, context);
    return copy;
  }


  /**
   * Default (deep) copy implementation.
   */
  protected void deepCopyAttributes(DailyPlanQuery copy, CopyContext context) {
    // Inherited attributes are copied before types and strTypes.
    super.deepCopyAttributes(copy, context);
    // The cast relies on _types having been built as an array engine over the DailyPlanItemType
    // enum engine in initialise.
    copy._types = (DailyPlanItemType[]) Engine.instance._types.deepCopy(_types, context);
    // The cast relies on _strTypes having been built as an array engine over a string engine in
    // initialise.
    copy._strTypes = (String[]) Engine.instance._strTypes.deepCopy(_strTypes, context);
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
    // A pair already seen in the same context returns its stored delta, which also halts recursion
    // through cycles.
    if (context.wasVisited(pair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(pair);
    } else {
      context.setVisited(pair);
      // A null counterpart gives a delta whose null flag is false for this query and true for the
      // other side.
      if (that == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE); //This could never be null as it is an actual object.
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!this.typeId().equals(that.typeId())) {
        // When the type ids differ, only the two type ids are recorded and no attributes are
        // compared.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(that.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast to DailyPlanQuery rests on the equal type ids checked just above.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DailyPlanQuery) that, context);

        // With no attribute list returned, delta remains null and the pair is reported as having
        // no recorded change.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Null deltas are not stored as details, though the pair was already marked visited above.
      if (delta != null) {
        context.setVisitedDetails(pair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DailyPlanQuery that, DeltaContext context) {
    // Inherited attribute deltas head the list, followed by types and then strTypes.
    List<AttributeDelta> deltas = super.deltaAttributes(that,context);
    // A policy registered for this TYPE_ID limits the comparison to the attributes it names.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    // Without a policy, both arrays are compared with their engines' default algorithms.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas,Engine.instance._types.delta(this._types,that._types,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._strTypes.delta(this._strTypes,that._strTypes,context));
    } else {
      // types is compared only if the policy names it, using the algorithm the policy assigns to
      // it.
      if (classPolicy.containsAttribute(Attributes.types)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.types);
        deltas = AttributeEngine.add(deltas,Engine.instance._types.delta(this._types,that._types,algorithm,context));
      }
      // strTypes is checked against the policy on its own, so a policy can include one attribute
      // and leave out the other.
      if (classPolicy.containsAttribute(Attributes.strTypes)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.strTypes);
        deltas = AttributeEngine.add(deltas,Engine.instance._strTypes.delta(this._strTypes,that._strTypes,algorithm,context));
      }
    }
    return deltas;
  }

//--------------------------------------------------------------------------------------------------------------------
// Version Compliance
//--------------------------------------------------------------------------------------------------------------------

  public enum Attributes implements Versioned{
    /**
     * labelled and legend have no field or attribute engine in this class; only types and strTypes
     * do.
     */
    labelled,
    legend,
    types,
    strTypes;

    public boolean isSupportedBy(NMVersion exchangeModelVersion) {
      // Each constant reports support for any exchange model version.
      boolean supported = true;
      return supported;
    }
  }

  public boolean isSupportedBy(NMVersion exchangeModelVersion) {
    // The class reports support for any version passed in.
    boolean supported = true;
    return supported;
  }

//--------------------------------------------------------------------------------------------------------------------
// Type Engines
//--------------------------------------------------------------------------------------------------------------------

  public static class Engine extends Query.Engine {

    /**
     * A singleton created when the class initialises, through which every instance method reaches
     * its attribute engines.
     */
    public static final Engine instance = new Engine(DailyPlanQuery.class, false, false);

    /**
     * Both engine fields stay null until initialise assigns them.
     */
    public AttributeEngine<Attributes> _types;
    public AttributeEngine<Attributes> _strTypes;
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
      // The superclass's attribute engines are initialised before types and strTypes.
      super.initialise();
      // A single affectingContexts set is passed to both attribute engines below.
      Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      TypeEngine defaultEngine = null;
      Map<ValidationContext, TypeEngine> contextualEngines = null;
      Map<ValidationContext, AttributePresence> contextualOptionality = null;
      // types elements go through an enum engine built on DailyPlanItemType.Engine.instance,
      // wrapped in an array engine.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
        new EnumTypeEngine(DailyPlanItemType.Engine.instance));
      // Fresh contextual maps are created for each attribute, and they are left empty, so no
      // validation context overrides the default engine.
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _types = new AttributeEngine<Attributes>(Attributes.types, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // defaultEngine is reassigned here for strTypes, whose elements go through a string engine
      // for the IEM model.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
        new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      // Tagged with Attributes.strTypes, the key that deltaAttributes checks against a class delta
      // policy.
      _strTypes = new AttributeEngine<Attributes>(Attributes.strTypes, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Returns a new query with every attribute still unset.
     */
    public DailyPlanQuery create() {
      return new DailyPlanQuery();
    }

  }

//--------------------------------------------------------------------------------------------------------------------
}
