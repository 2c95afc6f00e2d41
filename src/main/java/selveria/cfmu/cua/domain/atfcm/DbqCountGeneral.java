/*
 * Holds the parameters of a count query as a model object, and supplies the deep equality,
 * validation, deep copy and delta operations the exchange model runs over it. Each of these
 * operations lets the Query superclass handle inherited attributes first. It then walks the ten
 * attributes in the same fixed order, handing each one to its matching AttributeEngine on the
 * shared Engine.instance singleton. The two int attributes, duration and step, each carry a
 * separate null flag, because a primitive cannot hold null. Both flags start true, so duration and
 * step read as unset until their setters run. Validation and delta record each visited object, or
 * ordered object pair, in their context, so reaching the same node again reuses what is stored
 * instead of repeating the work.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Mutable bean with no constructor logic. Every reference attribute starts null and each setter
 * simply stores its argument, so every operation below can meet null in any reference attribute.
 */
public class DbqCountGeneral extends Query {
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId(). delta() compares it to decide whether two objects are of the same kind,
   * and deltaAttributes uses it as the key for looking up a ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_atfcm_DbqCountGeneral";

  private QueryPeriod _queryPeriod;
  private int _duration;
  /**
   * True means duration is unset and the number in _duration is not meaningful. setDuration clears
   * it and setDurationNull sets it again.
   */
  private boolean _durationNull = true;
  private int _step;
  /**
   * Same rule as _durationNull, applied to _step. It is cleared only by setStep and set again by
   * setStepNull.
   */
  private boolean _stepNull = true;
  private CountOption _query;
  private StatusYesNo _includeForecastFlights;
  private CountQuery _selection;
  private CountDemand _demandSelection;
  private StatusYesNo _singleTotal;
  private StatusYesNo _regulatedRatesWanted;
  private FlowType _flowType;

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Returns the instance itself, so any comparison of delta ids is by this reference, not by
   * content.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Answers TYPE_ID when asked on behalf of this class or its direct superclass, and otherwise
   * defers up the chain. For example, typeId(DbqCountGeneral.class) and typeId(Query.class) both
   * give TYPE_ID, while any other class gets whatever Query answers.
   */
  public String typeId(Class<?> invokerClass) {
    return invokerClass == DbqCountGeneral.class ||
      invokerClass == DbqCountGeneral.class.getSuperclass()
      ? TYPE_ID : super.typeId(invokerClass);
  }

  public void setQueryPeriod(QueryPeriod queryPeriod) {
    _queryPeriod = queryPeriod;
  }

  public QueryPeriod getQueryPeriod() {
    return _queryPeriod;
  }

  /**
   * Zero is stored as a real value, not as unset, because definedness lives only in the flag.
   */
  public void setDuration(int duration) {
    _duration = duration;
    _durationNull = false;
  }

  /**
   * Throws instead of returning the default or a stale number while the flag is set. Callers that
   * may meet an unset duration should test isDurationNull first.
   */
  public int getDuration() {
    if (_durationNull) {
      throw new UndefinedPrimitiveFieldException("duration");
    }
    return _duration;
  }

  /**
   * Marks duration unset but leaves the old number in _duration. getDuration, deepEquals, validate
   * and delta all see the flag, while deepCopyAttributes copies the number and the flag as they
   * are.
   */
  public void setDurationNull() {
    this._durationNull = true;
  }

  public boolean isDurationNull() {
    return _durationNull;
  }

  /**
   * Like setDuration: stores the value and marks step as defined, zero included.
   */
  public void setStep(int step) {
    _step = step;
    _stepNull = false;
  }

  /**
   * Throws UndefinedPrimitiveFieldException while step is unset, so check isStepNull first when
   * unsure.
   */
  public int getStep() {
    if (_stepNull) {
      throw new UndefinedPrimitiveFieldException("step");
    }
    return _step;
  }

  /**
   * Only raises the flag. The previous step number stays in the field, hidden behind the flag.
   */
  public void setStepNull() {
    this._stepNull = true;
  }

  public boolean isStepNull() {
    return _stepNull;
  }

  public void setQuery(CountOption query) {
    _query = query;
  }

  public CountOption getQuery() {
    return _query;
  }

  public void setIncludeForecastFlights(StatusYesNo includeForecastFlights) {
    _includeForecastFlights = includeForecastFlights;
  }

  public StatusYesNo getIncludeForecastFlights() {
    return _includeForecastFlights;
  }

  public void setSelection(CountQuery selection) {
    _selection = selection;
  }

  public CountQuery getSelection() {
    return _selection;
  }

  public void setDemandSelection(CountDemand demandSelection) {
    _demandSelection = demandSelection;
  }

  public CountDemand getDemandSelection() {
    return _demandSelection;
  }

  public void setSingleTotal(StatusYesNo singleTotal) {
    _singleTotal = singleTotal;
  }

  public StatusYesNo getSingleTotal() {
    return _singleTotal;
  }

  public void setRegulatedRatesWanted(StatusYesNo regulatedRatesWanted) {
    _regulatedRatesWanted = regulatedRatesWanted;
  }

  public StatusYesNo getRegulatedRatesWanted() {
    return _regulatedRatesWanted;
  }

  public void setFlowType(FlowType flowType) {
    _flowType = flowType;
  }

  public FlowType getFlowType() {
    return _flowType;
  }

  /**
   * Adds nothing for this class's own attributes, so the hash comes only from the superclass.
   */
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }

  /**
   * Convenience deep copy that starts a fresh CopyContext for the IEM exchange model type, so
   * nothing is shared with any other copy run.
   */
  public DbqCountGeneral copy() {
    return deepCopy(new CopyContext(
      ExchangeModelType.IEM));
  }

  /**
   * Per-class metadata singleton. instance is built with both flags false, create() returns a
   * blank object, and initialise() fills in one AttributeEngine per attribute, which the outer
   * class's methods read through Engine.instance.
   */
  public static class Engine extends Query.Engine {
    /**
     * Eagerly built singleton. Its attribute engine fields stay null until initialise() has run.
     */
    public static final Engine instance = new Engine(DbqCountGeneral.class, false, false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    public DbqCountGeneral create() {
      return new DbqCountGeneral();
    }

    /**
     * One engine per attribute, named after the outer field it serves. The outer methods
     * dereference these without null checks, so initialise() must have run before any equality,
     * validation, copy or delta call.
     */
    public AttributeEngine<Attributes> _queryPeriod;
    public AttributeEngine<Attributes> _duration;
    public AttributeEngine<Attributes> _step;
    public AttributeEngine<Attributes> _query;
    public AttributeEngine<Attributes> _includeForecastFlights;
    public AttributeEngine<Attributes> _selection;
    public AttributeEngine<Attributes> _demandSelection;
    public AttributeEngine<Attributes> _singleTotal;
    public AttributeEngine<Attributes> _regulatedRatesWanted;
    public AttributeEngine<Attributes> _flowType;

    /**
     * Calls super first so the inherited attribute engines exist, then builds each attribute in
     * its own block. Every block has the same shape: an empty affecting-contexts set, empty
     * per-context engine and optionality maps, false as the second argument, and a default type
     * engine chosen by the attribute's kind.
     */
    protected void initialise() {
      super.initialise();
      {
        HashSet<ValidationContext> affectingContexts =
          new HashSet<ValidationContext>();
        // queryPeriod holds a nested object, so its values are handled by QueryPeriod's own class
        // engine.
        TypeEngine defaultEngine =
          new ClassTypeEngine(
            QueryPeriod.Engine.instance);
        // Both maps stay empty and no context is added to affectingContexts, so nothing is
        // registered for any particular context.
        java.util.Map<ValidationContext, TypeEngine> contextualEngines =
          new java.util.HashMap<ValidationContext, TypeEngine>();
        java.util.Map<ValidationContext, AttributePresence> contextualOptionality =
          new java.util.HashMap<ValidationContext, AttributePresence>();
        _queryPeriod =
          new AttributeEngine<Attributes>(
            Attributes.queryPeriod,
            false,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      }
      {
        HashSet<ValidationContext> affectingContexts =
          new HashSet<ValidationContext>();
        // duration is described through the LargeElapsedTimeEngine typedef rather than as a plain
        // int.
        TypeEngine defaultEngine =
          new TypedefTypeEngine(
            LargeElapsedTimeEngine.instance);
        java.util.Map<ValidationContext, TypeEngine> contextualEngines =
          new java.util.HashMap<ValidationContext, TypeEngine>();
        java.util.Map<ValidationContext, AttributePresence> contextualOptionality =
          new java.util.HashMap<ValidationContext, AttributePresence>();
        _duration =
          new AttributeEngine<Attributes>(
            Attributes.duration,
            false,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      }
      {
        HashSet<ValidationContext> affectingContexts =
          new HashSet<ValidationContext>();
        // step uses the same LargeElapsedTimeEngine typedef as duration, so both ints go through
        // one typedef engine.
        TypeEngine defaultEngine =
          new TypedefTypeEngine(
            LargeElapsedTimeEngine.instance);
        java.util.Map<ValidationContext, TypeEngine> contextualEngines =
          new java.util.HashMap<ValidationContext, TypeEngine>();
        java.util.Map<ValidationContext, AttributePresence> contextualOptionality =
          new java.util.HashMap<ValidationContext, AttributePresence>();
        _step =
          new AttributeEngine<Attributes>(
            Attributes.step,
            false,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      }
      {
        HashSet<ValidationContext> affectingContexts =
          new HashSet<ValidationContext>();
        // query is an enumeration value, handled through CountOption's enum engine.
        TypeEngine defaultEngine =
          new EnumTypeEngine(
            CountOption.Engine.instance);
        java.util.Map<ValidationContext, TypeEngine> contextualEngines =
          new java.util.HashMap<ValidationContext, TypeEngine>();
        java.util.Map<ValidationContext, AttributePresence> contextualOptionality =
          new java.util.HashMap<ValidationContext, AttributePresence>();
        _query =
          new AttributeEngine<Attributes>(
            Attributes.query,
            false,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      }
      {
        HashSet<ValidationContext> affectingContexts =
          new HashSet<ValidationContext>();
        // includeForecastFlights shares the StatusYesNo enum engine with singleTotal and
        // regulatedRatesWanted.
        TypeEngine defaultEngine =
          new EnumTypeEngine(
            StatusYesNo.Engine.instance);
        java.util.Map<ValidationContext, TypeEngine> contextualEngines =
          new java.util.HashMap<ValidationContext, TypeEngine>();
        java.util.Map<ValidationContext, AttributePresence> contextualOptionality =
          new java.util.HashMap<ValidationContext, AttributePresence>();
        _includeForecastFlights =
          new AttributeEngine<Attributes>(
            Attributes.includeForecastFlights,
            false,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      }
      {
        HashSet<ValidationContext> affectingContexts =
          new HashSet<ValidationContext>();
        // selection is a nested CountQuery object, handled by that class's engine.
        TypeEngine defaultEngine =
          new ClassTypeEngine(
            CountQuery.Engine.instance);
        java.util.Map<ValidationContext, TypeEngine> contextualEngines =
          new java.util.HashMap<ValidationContext, TypeEngine>();
        java.util.Map<ValidationContext, AttributePresence> contextualOptionality =
          new java.util.HashMap<ValidationContext, AttributePresence>();
        _selection =
          new AttributeEngine<Attributes>(
            Attributes.selection,
            false,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      }
      {
        HashSet<ValidationContext> affectingContexts =
          new HashSet<ValidationContext>();
        // demandSelection is a nested CountDemand object, handled by that class's engine.
        TypeEngine defaultEngine =
          new ClassTypeEngine(
            CountDemand.Engine.instance);
        java.util.Map<ValidationContext, TypeEngine> contextualEngines =
          new java.util.HashMap<ValidationContext, TypeEngine>();
        java.util.Map<ValidationContext, AttributePresence> contextualOptionality =
          new java.util.HashMap<ValidationContext, AttributePresence>();
        _demandSelection =
          new AttributeEngine<Attributes>(
            Attributes.demandSelection,
            false,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      }
      {
        HashSet<ValidationContext> affectingContexts =
          new HashSet<ValidationContext>();
        // Second of the three StatusYesNo attributes.
        TypeEngine defaultEngine =
          new EnumTypeEngine(
            StatusYesNo.Engine.instance);
        java.util.Map<ValidationContext, TypeEngine> contextualEngines =
          new java.util.HashMap<ValidationContext, TypeEngine>();
        java.util.Map<ValidationContext, AttributePresence> contextualOptionality =
          new java.util.HashMap<ValidationContext, AttributePresence>();
        _singleTotal =
          new AttributeEngine<Attributes>(
            Attributes.singleTotal,
            false,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      }
      {
        HashSet<ValidationContext> affectingContexts =
          new HashSet<ValidationContext>();
        // Third StatusYesNo attribute, built the same way as the other two.
        TypeEngine defaultEngine =
          new EnumTypeEngine(
            StatusYesNo.Engine.instance);
        java.util.Map<ValidationContext, TypeEngine> contextualEngines =
          new java.util.HashMap<ValidationContext, TypeEngine>();
        java.util.Map<ValidationContext, AttributePresence> contextualOptionality =
          new java.util.HashMap<ValidationContext, AttributePresence>();
        _regulatedRatesWanted =
          new AttributeEngine<Attributes>(
            Attributes.regulatedRatesWanted,
            false,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      }
      {
        HashSet<ValidationContext> affectingContexts =
          new HashSet<ValidationContext>();
        // flowType is an enumeration handled through FlowType's enum engine.
        TypeEngine defaultEngine =
          new EnumTypeEngine(
            FlowType.Engine.instance);
        java.util.Map<ValidationContext, TypeEngine> contextualEngines =
          new java.util.HashMap<ValidationContext, TypeEngine>();
        java.util.Map<ValidationContext, AttributePresence> contextualOptionality =
          new java.util.HashMap<ValidationContext, AttributePresence>();
        _flowType =
          new AttributeEngine<Attributes>(
            Attributes.flowType,
            false,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      }
    }
  }

  /**
   * Returns true at once for the same reference. Otherwise the superclass must agree and other
   * must be a DbqCountGeneral before each attribute is compared. super.deepEquals runs before the
   * instanceof test, so any argument reaches the superclass comparison first.
   */
  public boolean deepEquals(ComplexModelObject other,
                            EqualsContext context) {
    boolean equals = this == other;
    if (!equals) {
      if ((super.deepEquals(other, context)) &&
            (other instanceof DbqCountGeneral)) {
        final DbqCountGeneral that = (DbqCountGeneral) other;
        boolean tempEquals = true;
        // The chained && stops at the first mismatch, so the engines for later attributes are
        // never called once one attribute differs.
        tempEquals = tempEquals &&
           Engine.instance._queryPeriod.deepEquals(
             this._queryPeriod, that._queryPeriod, context);
        // Passes the value and the null flag of both sides, so the engine sees whether each
        // duration is set, not just the number.
        tempEquals = tempEquals && 
           Engine.instance._duration.deepEquals(
             this._duration, this._durationNull,
             that._duration, that._durationNull,
             context);
        // step is compared the same way, with its flag alongside the value.
        tempEquals = tempEquals && 
           Engine.instance._step.deepEquals(
             this._step, this._stepNull,
             that._step, that._stepNull,
             context);
        tempEquals = tempEquals &&
           Engine.instance._query.deepEquals(
             this._query, that._query, context);
        tempEquals = tempEquals &&
           Engine.instance._includeForecastFlights.deepEquals(
             this._includeForecastFlights, that._includeForecastFlights, context);
        tempEquals = tempEquals &&
           Engine.instance._selection.deepEquals(
             this._selection, that._selection, context);
        tempEquals = tempEquals &&
           Engine.instance._demandSelection.deepEquals(
             this._demandSelection, that._demandSelection, context);
        tempEquals = tempEquals &&
           Engine.instance._singleTotal.deepEquals(
             this._singleTotal, that._singleTotal, context);
        tempEquals = tempEquals &&
           Engine.instance._regulatedRatesWanted.deepEquals(
             this._regulatedRatesWanted, that._regulatedRatesWanted, context);
        tempEquals = tempEquals &&
           Engine.instance._flowType.deepEquals(
             this._flowType, that._flowType, context);
        equals = tempEquals;
      }
    }
    return equals;
  }

  /**
   * Memoised per context. The object is marked visited before validateClass runs, so a reference
   * that leads back to it hands out the stored details instead of validating it again.
   */
  public ClassTypeValidationError validate(
    ValidateContext context,
    NMVersion version) {
    ClassTypeValidationError result = null;
    if (context.wasVisited(this)) {
      result =
        (ClassTypeValidationError)
          context.getVisitedDetails(this);
    } else {
      // Must come before validateClass. Without it, an object graph that cycles back here would
      // recurse without end.
      context.setVisited(this);
      result = validateClass(context, version);
      context.setVisitedDetails(this, result);
    }
    return result;
  }

  /**
   * Merges the superclass result with this class's attribute errors under this typeId. Both
   * element-level error arguments are passed as null because this class contributes none of its
   * own.
   */
  protected ClassTypeValidationError validateClass(
                    ValidateContext context,
                    NMVersion version) {
    ClassTypeValidationError parentResult =
      super.validateClass(context, version);
    List<AttributeValidationError> attributeResult =
      validateAttributes(context, version);
    // --- EMElement errors ---
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(),
                              parentResult,
                              attributeResult,
                              emElementErrorsStr,
                              validationErrorsStr);
  }

  /**
   * result starts as null and is only replaced by what AttributeEngine.add returns, folding in
   * each attribute's result in declaration order.
   */
  private List<AttributeValidationError> validateAttributes(
                          ValidateContext context,
                          NMVersion version) {
    List<AttributeValidationError> result = null;

            result = AttributeEngine.add(result,
                           Engine.instance._queryPeriod.validate(
                             _queryPeriod, context, version));

            // Both int attributes pass their null flag, so the engine can tell an unset value from
            // a stored number.
            result = AttributeEngine.add(result,
                           Engine.instance._duration.validate(
                             this._duration, this._durationNull, context, version));

            result = AttributeEngine.add(result,
                           Engine.instance._step.validate(
                             _step, _stepNull, context, version));

            result = AttributeEngine.add(result,
                           Engine.instance._query.validate(
                             _query, context, version));

            result = AttributeEngine.add(result,
                           Engine.instance._includeForecastFlights.validate(
                             _includeForecastFlights, context, version));

            result = AttributeEngine.add(result,
                           Engine.instance._selection.validate(
                             _selection, context, version));

            result = AttributeEngine.add(result,
                           Engine.instance._demandSelection.validate(
                             _demandSelection, context, version));

            result = AttributeEngine.add(result,
                           Engine.instance._singleTotal.validate(
                             _singleTotal, context, version));

            result = AttributeEngine.add(result,
                           Engine.instance._regulatedRatesWanted.validate(
                             _regulatedRatesWanted, context, version));

            result = AttributeEngine.add(result,
                           Engine.instance._flowType.validate(
                             _flowType, context, version));

    return result;
  }

  /**
   * Creates the blank target here and leaves filling it to deepCopyAttributes, which starts from
   * the superclass's fields.
   */
  public DbqCountGeneral deepCopy(
    CopyContext context) {
    DbqCountGeneral result = new DbqCountGeneral();
    deepCopyAttributes(result, context);
    return result;
  }

  protected void deepCopyAttributes(final DbqCountGeneral result,
                                    CopyContext context) {
    // Superclass fields are copied first. Each reference attribute then goes through its engine
    // with the same context, and each cast assumes the engine returns the attribute's own type.
    super.deepCopyAttributes(result, context);
    result._queryPeriod =
      (QueryPeriod) Engine.instance._queryPeriod.deepCopy(
                    this._queryPeriod, context);
    // Primitives are assigned directly together with their flags. An unset source gives an unset
    // copy, even though the hidden number travels along with it.
    result._duration = this._duration;
    result._durationNull = this._durationNull;
    result._step = this._step;
    result._stepNull = this._stepNull;
    result._query =
      (CountOption) Engine.instance._query.deepCopy(
                    this._query, context);
    result._includeForecastFlights =
      (StatusYesNo) Engine.instance._includeForecastFlights.deepCopy(
                    this._includeForecastFlights, context);
    result._selection =
      (CountQuery) Engine.instance._selection.deepCopy(
                    this._selection, context);
    result._demandSelection =
      (CountDemand) Engine.instance._demandSelection.deepCopy(
                    this._demandSelection, context);
    result._singleTotal =
      (StatusYesNo) Engine.instance._singleTotal.deepCopy(
                    this._singleTotal, context);
    result._regulatedRatesWanted =
      (StatusYesNo) Engine.instance._regulatedRatesWanted.deepCopy(
                    this._regulatedRatesWanted, context);
    result._flowType =
      (FlowType) Engine.instance._flowType.deepCopy(
                    this._flowType, context);
  }

  /**
   * Returns null when no difference is found. Visit state is keyed by the ordered IdentityPair
   * (this, other), so within one context each pair is compared at most once, and later calls get
   * the stored result.
   */
  public ClassTypeDelta delta(ModelObject other,
                                     DeltaContext context) {
    ClassTypeDelta classTypeDelta = null;
    IdentityPair<ModelObject> deltaPair =
      new IdentityPair<ModelObject>(this, other);
    if (context.wasVisited(deltaPair)) {
      Object visitedObj = context.getVisitedDetails(deltaPair);
      // Result can be null in the case where it has been processed 
      // on a different branch and found to be identical
      if (visitedObj == null) {
        classTypeDelta = null;
      } else {
        classTypeDelta = (ClassTypeDelta) visitedObj;
      }
    } else {
      // Marked before comparing, so a nested path back to this same pair gets the stored result
      // instead of recursing.
      context.setVisited(deltaPair);
      // A missing other yields a delta holding only a null flag change, from FALSE on this side to
      // TRUE on the other.
      if (other == null) {
        classTypeDelta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta =
          new BooleanTypeDelta();
        nullDelta.setLeft(java.lang.Boolean.FALSE);
        nullDelta.setRight(java.lang.Boolean.TRUE);
        classTypeDelta.setNullDelta(nullDelta);
      } else if (!(this.typeId().equals(other.typeId()))) {
        classTypeDelta = new ClassTypeDelta();
        final StringTypeDelta stringTypeDelta =
          new StringTypeDelta();
        stringTypeDelta.setLeft(this.typeId());
        stringTypeDelta.setRight(other.typeId());
        classTypeDelta.setTypeIdDelta(stringTypeDelta);
      } else {
        // The cast relies on an equal typeId meaning that other is a DbqCountGeneral.
        List<AttributeDelta> attributeDeltas =
          this.deltaAttributes((DbqCountGeneral) other, context);

        // A null list means no attribute produced a delta, so classTypeDelta stays null.
        if (attributeDeltas != null) {
          classTypeDelta = new ClassTypeDelta();
          classTypeDelta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltaArray =
            new AttributeDelta[attributeDeltas.size()];
          // toArray fills the presized array, so the array handed to setAttributeDeltas holds
          // exactly attributeDeltas.size() entries.
          attributeDeltaArray = (AttributeDelta[]) attributeDeltas.toArray(attributeDeltaArray);
          classTypeDelta.setAttributeDeltas(attributeDeltaArray);
        }
      }
      // No entry means "no difference"
      if (classTypeDelta != null) {
        context.setVisitedDetails(deltaPair, classTypeDelta);
      }
    }
    return classTypeDelta;
  }

  /**
   * Starts from the superclass deltas, then folds in this class's attributes through
   * AttributeEngine.add. The policy registered under TYPE_ID, if any, decides which attributes are
   * compared and with which algorithm.
   */
  protected List<AttributeDelta> deltaAttributes(final DbqCountGeneral other,
                                   DeltaContext context) {
    List<AttributeDelta> result = super.deltaAttributes(other, context);
    ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
    // With no policy, every attribute is compared using its engine's default algorithm.
    if (policy == null) {
        result =
          AttributeEngine.add(result,
            Engine.instance._queryPeriod.delta(
             this._queryPeriod, other._queryPeriod, context));
        // Unset ints are passed as null. A set duration of 0 against an unset one therefore
        // reaches the engine as 0 and null, not as two zeros.
        result =
          AttributeEngine.add(result,
            Engine.instance._duration.delta(
             this._durationNull ? null : this._duration, other._durationNull ? null : other._duration, context));
        // step follows the same rule: null when unset, the boxed number otherwise.
        result =
          AttributeEngine.add(result,
            Engine.instance._step.delta(
             this._stepNull ? null : this._step, other._stepNull ? null : other._step, context));
        result =
          AttributeEngine.add(result,
            Engine.instance._query.delta(
             this._query, other._query, context));
        result =
          AttributeEngine.add(result,
            Engine.instance._includeForecastFlights.delta(
             this._includeForecastFlights, other._includeForecastFlights, context));
        result =
          AttributeEngine.add(result,
            Engine.instance._selection.delta(
             this._selection, other._selection, context));
        result =
          AttributeEngine.add(result,
            Engine.instance._demandSelection.delta(
             this._demandSelection, other._demandSelection, context));
        result =
          AttributeEngine.add(result,
            Engine.instance._singleTotal.delta(
             this._singleTotal, other._singleTotal, context));
        result =
          AttributeEngine.add(result,
            Engine.instance._regulatedRatesWanted.delta(
             this._regulatedRatesWanted, other._regulatedRatesWanted, context));
        result =
          AttributeEngine.add(result,
            Engine.instance._flowType.delta(
             this._flowType, other._flowType, context));
    } else {
      // With a policy, only the attributes it contains are compared, each with the
      // TypeDeltaAlgorithm the policy assigns to it. Attributes the policy leaves out produce no
      // delta at all.
      if (policy.containsAttribute(Attributes.queryPeriod)) {
        final TypeDeltaAlgorithm typeDeltaAlgorithm =
          policy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
        result =
          AttributeEngine.add(result,
            Engine.instance._queryPeriod.delta(
             this._queryPeriod, other._queryPeriod,
             typeDeltaAlgorithm,
             context));
      }
      // Same null mapping for duration as in the no-policy branch, now using the policy's
      // algorithm.
      if (policy.containsAttribute(Attributes.duration)) {
        final TypeDeltaAlgorithm typeDeltaAlgorithm =
          policy.getTypeDeltaAlgorithm(Attributes.duration);
        result =
          AttributeEngine.add(result,
            Engine.instance._duration.delta(
             this._durationNull ? null : this._duration,
                other._durationNull ? null : other._duration,
             typeDeltaAlgorithm,
             context));
      }
      // step is also passed as null when unset before reaching the policy's algorithm.
      if (policy.containsAttribute(Attributes.step)) {
        final TypeDeltaAlgorithm typeDeltaAlgorithm =
          policy.getTypeDeltaAlgorithm(Attributes.step);
        result =
          AttributeEngine.add(result,
            Engine.instance._step.delta(
             this._stepNull ? null : this._step,
                other._stepNull ? null : other._step,
             typeDeltaAlgorithm,
             context));
      }
      if (policy.containsAttribute(Attributes.query)) {
        final TypeDeltaAlgorithm typeDeltaAlgorithm =
          policy.getTypeDeltaAlgorithm(Attributes.query);
        result =
          AttributeEngine.add(result,
            Engine.instance._query.delta(
             this._query, other._query,
             typeDeltaAlgorithm,
             context));
      }
      if (policy.containsAttribute(Attributes.includeForecastFlights)) {
        final TypeDeltaAlgorithm typeDeltaAlgorithm =
          policy.getTypeDeltaAlgorithm(Attributes.includeForecastFlights);
        result =
          AttributeEngine.add(result,
            Engine.instance._includeForecastFlights.delta(
             this._includeForecastFlights, other._includeForecastFlights,
             typeDeltaAlgorithm,
             context));
      }
      if (policy.containsAttribute(Attributes.selection)) {
        final TypeDeltaAlgorithm typeDeltaAlgorithm =
          policy.getTypeDeltaAlgorithm(Attributes.selection);
        result =
          AttributeEngine.add(result,
            Engine.instance._selection.delta(
             this._selection, other._selection,
             typeDeltaAlgorithm,
             context));
      }
      if (policy.containsAttribute(Attributes.demandSelection)) {
        final TypeDeltaAlgorithm typeDeltaAlgorithm =
          policy.getTypeDeltaAlgorithm(Attributes.demandSelection);
        result =
          AttributeEngine.add(result,
            Engine.instance._demandSelection.delta(
             this._demandSelection, other._demandSelection,
             typeDeltaAlgorithm,
             context));
      }
      if (policy.containsAttribute(Attributes.singleTotal)) {
        final TypeDeltaAlgorithm typeDeltaAlgorithm =
          policy.getTypeDeltaAlgorithm(Attributes.singleTotal);
        result =
          AttributeEngine.add(result,
            Engine.instance._singleTotal.delta(
             this._singleTotal, other._singleTotal,
             typeDeltaAlgorithm,
             context));
      }
      if (policy.containsAttribute(Attributes.regulatedRatesWanted)) {
        final TypeDeltaAlgorithm typeDeltaAlgorithm =
          policy.getTypeDeltaAlgorithm(Attributes.regulatedRatesWanted);
        result =
          AttributeEngine.add(result,
            Engine.instance._regulatedRatesWanted.delta(
             this._regulatedRatesWanted, other._regulatedRatesWanted,
             typeDeltaAlgorithm,
             context));
      }
      // Last attribute. The order of these blocks fixes the order of the deltas in the returned
      // list.
      if (policy.containsAttribute(Attributes.flowType)) {
        final TypeDeltaAlgorithm typeDeltaAlgorithm =
          policy.getTypeDeltaAlgorithm(Attributes.flowType);
        result =
          AttributeEngine.add(result,
            Engine.instance._flowType.delta(
             this._flowType, other._flowType,
             typeDeltaAlgorithm,
             context));
      }
    }
    return result;
  }

  /**
   * Names each attribute. AttributeEngine construction and ClassDeltaPolicy lookups both key on
   * these constants.
   */
  public static enum Attributes implements Versioned {
    queryPeriod,
    duration,
    step,
    query,
    includeForecastFlights,
    selection,
    demandSelection,
    singleTotal,
    regulatedRatesWanted,
    flowType;
    /**
     * Every case, default included, sets true, so each attribute counts as supported by any
     * NMVersion. version is never read, so even null gives true.
     */
    public boolean isSupportedBy(NMVersion version) {
      boolean result;
      switch (this) {
        case queryPeriod:
          result =
            true;
          break;
        case duration:
          result =
            true;
          break;
        case step:
          result =
            true;
          break;
        case query:
          result =
            true;
          break;
        case includeForecastFlights:
          result =
            true;
          break;
        case selection:
          result =
            true;
          break;
        case demandSelection:
          result =
            true;
          break;
        case singleTotal:
          result =
            true;
          break;
        case regulatedRatesWanted:
          result =
            true;
          break;
        case flowType:
          result =
            true;
          break;
        default:
          result = true;
      }
      return result;
    }
  }

  /**
   * Returns true for any version without reading it.
   */
  public boolean isSupportedBy(NMVersion version) {
    return
      true;
  }
}
