/*
 * Extends a flight query model object with two attributes, an enum countsCalculationType and an
 * array filterMeasureIds of MeasureTypeAndId entries. It connects both to the exchange-model
 * operations for copying, deep equality, validation and delta calculation. Each operation runs the
 * superclass version first, then handles the two attributes in a fixed order,
 * countsCalculationType before filterMeasureIds, through the AttributeEngines held by
 * Engine.instance. Validation and delta calculation record visited objects or object pairs in
 * their context, so repeated or cyclic references reuse earlier results. The type id string keys
 * this class's delta policy and the type check in delta.
 */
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Atfcm subclass of FlightQuery carrying countsCalculationType and filterMeasureIds.
 */
public class AfFlightQuery extends FlightQuery {
  /**
   * Fixed serial version, so the serialized form stays compatible while the class is unchanged.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId() and used as the key for this class's delta policy in deltaAttributes.
   */
  public static final String TYPE_ID = "_atfcm_AfFlightQuery";
  
  /**
   * Not initialised, so it stays null until its setter is called.
   */
  private CountsCalculationType _countsCalculationType;
  /**
   * The setter stores the array passed in and the getter returns that same array, so callers share
   * it with this object.
   */
  private MeasureTypeAndId[] _filterMeasureIds;

  /** Creates a new instance of the class AfFlightQuery. */
  public AfFlightQuery() {
    super();
  }

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    // The object itself, not a content-derived key, serves as its delta identifier.
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Both this class and its direct superclass map to TYPE_ID, so a FlightQuery-level lookup on
    // this instance reports the subclass id. Other invoker classes fall through to the superclass
    // mapping.
    if (invokerClass == AfFlightQuery.class) {
      return TYPE_ID;
    } else if (invokerClass == AfFlightQuery.class.getSuperclass()) {
      return TYPE_ID;
    } else {
      return super.typeId(invokerClass);
    }
  }

  public void setCountsCalculationType(CountsCalculationType countsCalculationType) {
    this._countsCalculationType = countsCalculationType;
  }

  public CountsCalculationType getCountsCalculationType() {
    return this._countsCalculationType;
  }

  public void setFilterMeasureIds(MeasureTypeAndId[] filterMeasureIds) {
    this._filterMeasureIds = filterMeasureIds;
  }

  public MeasureTypeAndId[] getFilterMeasureIds() {
    return this._filterMeasureIds;
  }

  @Override
  public int hashCode() {
    // The hash comes only from superclass state; neither added attribute contributes, so queries
    // that differ only in them hash alike.
    int attributesHashCode = super.hashCode();

    return attributesHashCode;
  }

  @Override
  public AfFlightQuery copy() {
    // A fresh IEM copy context is created on each call, so each copy() runs as an independent deep
    // copy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject modelObject, EqualsContext context) {
    // Identical references are equal at once. Otherwise the superclass comparison must pass and
    // the argument must be an AfFlightQuery.
    boolean equals = this == modelObject;

    if (!equals && super.deepEquals(modelObject, context)
        && (modelObject instanceof AfFlightQuery)) {

      final AfFlightQuery that = (AfFlightQuery) modelObject;

      // The && short-circuits: filterMeasureIds is compared through its array engine only when the
      // countsCalculationType values are already judged equal.
      equals =
          Engine.instance._countsCalculationType.deepEquals(this._countsCalculationType,
              that._countsCalculationType, context)
              && Engine.instance._filterMeasureIds.deepEquals(this._filterMeasureIds,
                  that._filterMeasureIds, context);
    }

    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError validationError = null;
    if (context.wasVisited(this)) {
      // Object has already been visited. Return previous visit details
      validationError = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Visit and record object
      context.setVisited(this);
      // The object is marked visited just before this call, so a cycle back to it returns recorded
      // details instead of recursing without end.
      validationError = validateClass(context, version);
      // Set class validation errors
      context.setVisitedDetails(this, validationError);
    }

    return validationError;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // ClassTypeEngine.add merges this level's attribute errors into the superclass errors under
    // this class's type id.
    ClassTypeValidationError classTypeValidationError = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes(context, version);

    // This level produces no element-level or keyed errors, so both of these merge inputs are
    // null.
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(this.typeId(), classTypeValidationError,
        attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
      NMVersion version) {
    // The list starts as null, and AttributeEngine.add merges in each attribute's result.
    List<AttributeValidationError> attributeValidationErrors = null;

    attributeValidationErrors =
        AttributeEngine.add(attributeValidationErrors, Engine.instance._countsCalculationType
            .validate(this._countsCalculationType, context, version));

    // The array attribute is validated through its array engine, which wraps a union engine for
    // the MeasureTypeAndId elements.
    attributeValidationErrors =
        AttributeEngine.add(attributeValidationErrors,
            Engine.instance._filterMeasureIds.validate(this._filterMeasureIds, context, version));

    return attributeValidationErrors;
  }

  @Override
  public AfFlightQuery deepCopy(CopyContext context) {
    // The new instance receives its values through deepCopyAttributes: superclass attributes
    // first, then the two attributes of this class.
    final AfFlightQuery copy = new AfFlightQuery();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(AfFlightQuery copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);

    copy._countsCalculationType = (CountsCalculationType)
        Engine.instance._countsCalculationType.deepCopy(this._countsCalculationType, context);

    // The array engine builds the copied array with the shared context, so the copy does not reuse
    // this object's array reference unless the engine does.
    copy._filterMeasureIds = (MeasureTypeAndId[])
        Engine.instance._filterMeasureIds.deepCopy(this._filterMeasureIds, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair of this object and the other one is the memo key, so each left/right combination is
    // computed once per context.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
    if (context.wasVisited(identityPair)) {
      // Delta for pair has already been calculated. Return previous calculation.
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // Visit new pair
      context.setVisited(identityPair);

      if (that == null) {
        // Delta between a defined object and null
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left false and right true mark this side as present and the other side as null.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(that.typeId())) {
        // Delta between two different classes
        delta = new ClassTypeDelta();
        // Objects of different types are not compared attribute by attribute; the delta records
        // only both type ids.
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(that.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // Difference between two instances
        final List<AttributeDelta> attributeDeltaList =
            deltaAttributes((AfFlightQuery) that, context);

        // When the attribute comparison yields null, no delta object is built and null is
        // returned.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // toArray fills the presized array in list order: superclass deltas, then
          // countsCalculationType, then filterMeasureIds.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null results are stored as visit details, but the pair stays marked visited
      // either way.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(AfFlightQuery that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // A policy registered under TYPE_ID narrows the comparison. Without one, both attributes are
    // compared with their engines' default algorithms.
    final ClassDeltaPolicy classPolicy =
        (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

    if (classPolicy == null) {
      deltas =
          AttributeEngine.add(deltas, Engine.instance._countsCalculationType.delta(
              this._countsCalculationType, that._countsCalculationType, context));

      deltas =
          AttributeEngine.add(deltas, Engine.instance._filterMeasureIds.delta(
              this._filterMeasureIds, that._filterMeasureIds, context));
    } else {
      // With a policy, each attribute is compared only if the policy lists it, using the algorithm
      // the policy gives it. For example, a policy listing only filterMeasureIds skips
      // countsCalculationType entirely.
      if (classPolicy.containsAttribute(Attributes.countsCalculationType)) {
        final TypeDeltaAlgorithm algorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.countsCalculationType);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._countsCalculationType.delta(
                this._countsCalculationType, that._countsCalculationType, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.filterMeasureIds)) {
        final TypeDeltaAlgorithm algorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.filterMeasureIds);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._filterMeasureIds.delta(
                this._filterMeasureIds, that._filterMeasureIds, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * Names this class's attributes for delta policies and attribute engines; each one reports
   * support for every NMVersion.
   */
  public enum Attributes implements Versioned {
    countsCalculationType, filterMeasureIds;
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    };
  }

  public static class Engine extends FlightQuery.Engine {
    /**
     * Single engine that all instance methods reach through Engine.instance; created as neither
     * abstract nor final.
     */
    public static final Engine instance = new Engine(AfFlightQuery.class, false, false);
    /**
     * Both attribute engines are set in initialise(), not in the constructor, so they are null
     * until initialisation has run.
     */
    public AttributeEngine<Attributes> _countsCalculationType;
    public AttributeEngine<Attributes> _filterMeasureIds;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      // Superclass attribute engines are set up first, then this class's two engines.
      super.initialise();

      /* countsCalculationType */
      HashSet<ValidationContext> attributeElementValidationContexts =
          new HashSet<ValidationContext>();

      // CountsCalculationType's enum engine is the default. The contextual-engine and presence
      // maps start empty, so no validation context overrides it.
      final TypeEngine defaultCountsCalculationTypeEngine =
          new EnumTypeEngine(CountsCalculationType.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualCountsCalculationTypeEngines =
          new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> countsCalculationTypeValidationContexts =
          new HashMap<ValidationContext, AttributePresence>();

      _countsCalculationType =
          new AttributeEngine<Attributes>(Attributes.countsCalculationType, false,
              defaultCountsCalculationTypeEngine, contextualCountsCalculationTypeEngines,
              countsCalculationTypeValidationContexts, attributeElementValidationContexts);

      /* filterMeasureIds */
      final TypeEngine defaultFilterMeasureIdsTypeEngine =
          new ArrayTypeEngine(null, null, false, false, false, false, new UnionTypeEngine(MeasureTypeAndId.Engine.instance));
      // Each array element is handled by a union engine over MeasureTypeAndId. The
      // contextual-engine and presence maps are empty here as well.
      Map<ValidationContext, TypeEngine> contextualFilterMeasureIdsTypeEngines =
          new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> filterMeasureIdsValidationContexts =
          new HashMap<ValidationContext, AttributePresence>();

      // This receives the same attributeElementValidationContexts set as countsCalculationType, so
      // both engines share one set object.
      _filterMeasureIds =
          new AttributeEngine<Attributes>(Attributes.filterMeasureIds, false,
              defaultFilterMeasureIdsTypeEngine, contextualFilterMeasureIdsTypeEngines,
              filterMeasureIdsValidationContexts, attributeElementValidationContexts);

    }

    /**
     * Lets the engine produce a new, empty instance of this class.
     */
    public AfFlightQuery create() {
      return new AfFlightQuery();
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
}
