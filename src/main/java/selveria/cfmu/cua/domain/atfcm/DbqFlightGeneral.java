/*
 * Models one flight query as eight attributes and compares, validates, deep-copies and diffs them
 * on top of what the Query superclass already handles. Each operation calls the superclass first,
 * then hands every attribute to its own AttributeEngine in the shared Engine.instance and passes
 * the caller's context object down. validate and delta record each object or object pair they
 * visit in that context, so an object reached a second time reuses the stored result instead of
 * being processed again. Engine.initialise sets, for each attribute, a default type engine plus an
 * engine and a presence rule for the FLIGHT_LIST_BY_REGISTRATION_MARK validation context.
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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqFlightGeneral extends Query {

  private static final long serialVersionUID = 1L;

  /**
   * This constant is returned by typeId(), compared against the other object's type id in delta,
   * and used as the key when deltaAttributes looks up a ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_atfcm_DbqFlightGeneral";

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Because the instance itself is the id, two distinct objects with identical attribute values
   * still have different delta ids.
   */
  @Override
  public Object deltaId() {
    // object identity is used as delta id
    return this;
  }

  /**
   * Returns this class's type id when invoked from this class or its direct superclass,
   * otherwise delegates to the superclass.
   */
  @Override
  public String typeId(Class<?> invokerClass) {
    // Passing DbqFlightGeneral.class or Query.class both yield TYPE_ID; any other invoker class
    // gets whatever Query's implementation returns.
    if (invokerClass == DbqFlightGeneral.class || invokerClass == DbqFlightGeneral.class.getSuperclass()) {
      return TYPE_ID;
    }
    return super.typeId(invokerClass);
  }

  /**
   * Handled by a ClassTypeEngine over QueryPeriod; in the FLIGHT_LIST_BY_REGISTRATION_MARK context
   * it must not be null.
   */
  private QueryPeriod _queryPeriod;

  public void setQueryPeriod(QueryPeriod QueryPeriod) {
    this._queryPeriod = QueryPeriod;
  }

  public QueryPeriod getQueryPeriod() {
    return this._queryPeriod;
  }

  /**
   * Handled by an EnumTypeEngine over CountOption; it must not be null in the
   * FLIGHT_LIST_BY_REGISTRATION_MARK context.
   */
  private CountOption _query;

  public void setQuery(CountOption Query) {
    this._query = Query;
  }

  public CountOption getQuery() {
    return this._query;
  }

  /**
   * Handled by an EnumTypeEngine over StatusYesNo; it must not be null in the
   * FLIGHT_LIST_BY_REGISTRATION_MARK context.
   */
  private StatusYesNo _includeForecastFlights;

  public void setIncludeForecastFlights(StatusYesNo IncludeForecastFlights) {
    this._includeForecastFlights = IncludeForecastFlights;
  }

  public StatusYesNo getIncludeForecastFlights() {
    return this._includeForecastFlights;
  }

  /**
   * Handled by a ClassTypeEngine over FlightQuery, so validation, copy and delta recurse into the
   * nested object; it must not be null in the FLIGHT_LIST_BY_REGISTRATION_MARK context.
   */
  private FlightQuery _selection;

  public void setSelection(FlightQuery Selection) {
    this._selection = Selection;
  }

  public FlightQuery getSelection() {
    return this._selection;
  }

  /**
   * In the FLIGHT_LIST_BY_REGISTRATION_MARK context this attribute is required to be null, the
   * reverse of the first four attributes.
   */
  private TrafficKind _trafficKind;

  public void setTrafficKind(TrafficKind TrafficKind) {
    this._trafficKind = TrafficKind;
  }

  public TrafficKind getTrafficKind() {
    return this._trafficKind;
  }

  /**
   * The setter stores the caller's array reference as is, and the getter returns that same
   * reference, so element changes made by either side are seen by both; it must be null in the
   * FLIGHT_LIST_BY_REGISTRATION_MARK context.
   */
  private String[] _aoIds;

  public void setAoIds(String[] AoIds) {
    this._aoIds = AoIds;
  }

  public String[] getAoIds() {
    return this._aoIds;
  }

  /**
   * Validated by a typedef engine by default, but by a plain StringTypeEngine in the
   * FLIGHT_LIST_BY_REGISTRATION_MARK context, where it must also be null.
   */
  private String _penalisingTvSetId;

  public void setPenalisingTvSetId(String PenalisingTvSetId) {
    this._penalisingTvSetId = PenalisingTvSetId;
  }

  public String getPenalisingTvSetId() {
    return this._penalisingTvSetId;
  }

  /**
   * An array of FieldId enum values; unlike the other two arrays it must not be null in the
   * FLIGHT_LIST_BY_REGISTRATION_MARK context.
   */
  private FieldId[] _flightQueryFields;

  public void setFlightQueryFields(FieldId[] FlightQueryFields) {
    this._flightQueryFields = FlightQueryFields;
  }

  public FieldId[] getFlightQueryFields() {
    return this._flightQueryFields;
  }

  /**
   * Only Query's hash is used, so none of the eight attributes declared here affect the result;
   * objects that differ only in these attributes get the same hash code.
   */
  @Override
  public int hashCode() {
    final int code = super.hashCode();
    return code;
  }

  /**
   * Starts a fresh CopyContext for the IEM exchange model, so a plain copy() never shares copy
   * state with another copy operation.
   */
  @Override
  public DbqFlightGeneral copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

    // Comparing an object with itself returns true at once, without visiting any attribute engine.
    boolean equals = (this == o);

    if (!equals) {
      // Query's attributes are compared first; if they differ, or if o is not a DbqFlightGeneral,
      // equals stays false.
      if (super.deepEquals(o, context)) {
        if (o instanceof DbqFlightGeneral) {
          // The && chain stops at the first attribute engine that reports a difference, so later
          // attributes are not compared.
          DbqFlightGeneral that = (DbqFlightGeneral) o;
          // all attributes must be deep-equal
          equals = Engine.instance._queryPeriod.deepEquals(this._queryPeriod, that._queryPeriod, context) && 
        	Engine.instance._query.deepEquals(this._query, that._query, context) && 
        	Engine.instance._includeForecastFlights.deepEquals(this._includeForecastFlights, that._includeForecastFlights, context) && 
        	Engine.instance._selection.deepEquals(this._selection, that._selection, context) && 
        	Engine.instance._trafficKind.deepEquals(this._trafficKind, that._trafficKind, context) && 
        	Engine.instance._aoIds.deepEquals(this._aoIds, that._aoIds, context) && 
        	Engine.instance._penalisingTvSetId.deepEquals(this._penalisingTvSetId, that._penalisingTvSetId, context) && 
        	Engine.instance._flightQueryFields.deepEquals(this._flightQueryFields, that._flightQueryFields, context);
        }
      }
    }

    return equals;

  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Results are memoised per context: a second call with the same context returns the stored
    // error instead of validating again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // The object is marked visited before validateClass runs, so if the attribute engines come
      // back to this object, the call takes the first branch instead of recursing without end.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Query's class-level error is merged with this class's attribute errors under this type id;
    // no element errors or validation-error map are supplied, so both are passed as null.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * The list starts as null and AttributeEngine.add folds in each attribute's result in
   * declaration order; each engine applies its own per-context presence rule during its validate
   * call.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors =  null;
    errors = AttributeEngine.add(errors, Engine.instance._queryPeriod.validate(this._queryPeriod, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._query.validate(this._query, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._includeForecastFlights.validate(this._includeForecastFlights, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._selection.validate(this._selection, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._trafficKind.validate(this._trafficKind, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._aoIds.validate(this._aoIds, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._penalisingTvSetId.validate(this._penalisingTvSetId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._flightQueryFields.validate(this._flightQueryFields, context, version));
    return errors;
  }

  @Override
  public DbqFlightGeneral deepCopy(CopyContext context) {
    // A blank instance is created first and then filled, so subclasses can extend the copy by
    // overriding deepCopyAttributes.
    DbqFlightGeneral copy = new DbqFlightGeneral();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(DbqFlightGeneral copy, CopyContext context) {
    // Query's attributes are copied before this class's, and every engine receives the same
    // CopyContext.
    super.deepCopyAttributes(copy, context);
    // Each engine returns Object, so its result is cast back to the field's declared type; a
    // mismatch would throw ClassCastException here.
    copy._queryPeriod = (QueryPeriod) Engine.instance._queryPeriod.deepCopy(this._queryPeriod, context);
    copy._query = (CountOption) Engine.instance._query.deepCopy(this._query, context);
    copy._includeForecastFlights = (StatusYesNo) Engine.instance._includeForecastFlights.deepCopy(this._includeForecastFlights, context);
    copy._selection = (FlightQuery) Engine.instance._selection.deepCopy(this._selection, context);
    copy._trafficKind = (TrafficKind) Engine.instance._trafficKind.deepCopy(this._trafficKind, context);
    copy._aoIds = (String[]) Engine.instance._aoIds.deepCopy(this._aoIds, context);
    copy._penalisingTvSetId = (String) Engine.instance._penalisingTvSetId.deepCopy(this._penalisingTvSetId, context);
    copy._flightQueryFields = (FieldId[]) Engine.instance._flightQueryFields.deepCopy(this._flightQueryFields, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The (this, o) pair is the memo key, so the same object compared against two different
    // partners produces two separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null partner gives a delta that records only the null state (left false, right true),
      // and no attributes are compared.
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
        // With matching type ids the partner is cast and compared attribute by attribute; if
        // deltaAttributes returns null, no ClassTypeDelta is built and the method returns null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqFlightGeneral) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // A result is stored for this pair only when it is not null.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DbqFlightGeneral that, DeltaContext context) {
    // Query's attribute deltas come first, and this class's deltas are appended to the same list.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // With no policy registered under TYPE_ID, all eight attributes are compared using their
    // default algorithms. With a policy, only the attributes it lists are compared, each with the
    // algorithm the policy gives for it; for example, a policy naming only query and aoIds adds at
    // most two deltas here.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(this._queryPeriod, that._queryPeriod, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._query.delta(this._query, that._query, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._includeForecastFlights.delta(this._includeForecastFlights, that._includeForecastFlights, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._selection.delta(this._selection, that._selection, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._trafficKind.delta(this._trafficKind, that._trafficKind, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aoIds.delta(this._aoIds, that._aoIds, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._penalisingTvSetId.delta(this._penalisingTvSetId, that._penalisingTvSetId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._flightQueryFields.delta(this._flightQueryFields, that._flightQueryFields, context));
    } else {
      if (classPolicy.containsAttribute(DbqFlightGeneral.Attributes.queryPeriod)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbqFlightGeneral.Attributes.queryPeriod);
        deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(this._queryPeriod, that._queryPeriod, algorithm, context));
      } 
      if (classPolicy.containsAttribute(DbqFlightGeneral.Attributes.query)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbqFlightGeneral.Attributes.query);
        deltas = AttributeEngine.add(deltas, Engine.instance._query.delta(this._query, that._query, algorithm, context));
      } 
      if (classPolicy.containsAttribute(DbqFlightGeneral.Attributes.includeForecastFlights)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbqFlightGeneral.Attributes.includeForecastFlights);
        deltas = AttributeEngine.add(deltas, Engine.instance._includeForecastFlights.delta(this._includeForecastFlights, that._includeForecastFlights, algorithm, context));
      } 
      if (classPolicy.containsAttribute(DbqFlightGeneral.Attributes.selection)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbqFlightGeneral.Attributes.selection);
        deltas = AttributeEngine.add(deltas, Engine.instance._selection.delta(this._selection, that._selection, algorithm, context));
      } 
      if (classPolicy.containsAttribute(DbqFlightGeneral.Attributes.trafficKind)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbqFlightGeneral.Attributes.trafficKind);
        deltas = AttributeEngine.add(deltas, Engine.instance._trafficKind.delta(this._trafficKind, that._trafficKind, algorithm, context));
      } 
      if (classPolicy.containsAttribute(DbqFlightGeneral.Attributes.aoIds)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbqFlightGeneral.Attributes.aoIds);
        deltas = AttributeEngine.add(deltas, Engine.instance._aoIds.delta(this._aoIds, that._aoIds, algorithm, context));
      } 
      if (classPolicy.containsAttribute(DbqFlightGeneral.Attributes.penalisingTvSetId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbqFlightGeneral.Attributes.penalisingTvSetId);
        deltas = AttributeEngine.add(deltas, Engine.instance._penalisingTvSetId.delta(this._penalisingTvSetId, that._penalisingTvSetId, algorithm, context));
      } 
      if (classPolicy.containsAttribute(DbqFlightGeneral.Attributes.flightQueryFields)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbqFlightGeneral.Attributes.flightQueryFields);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightQueryFields.delta(this._flightQueryFields, that._flightQueryFields, algorithm, context));
      } 
    }
    return deltas;
  }

  /**
   * The constants name the attributes for the AttributeEngine instances and are the keys checked
   * against a ClassDeltaPolicy; isSupportedBy returns true for every version, so no attribute is
   * version-gated.
   */
  public static enum Attributes implements Versioned {

    queryPeriod,

    query,

    includeForecastFlights,

    selection,

    trafficKind,

    aoIds,

    penalisingTvSetId,

    flightQueryFields;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }

  }

  /**
   * The class itself is reported as supported by every NMVersion.
   */
  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Holds the per-attribute engines shared by all DbqFlightGeneral instances; the instance is
   * created with isAbstract and isFinal both false.
   */
  public static class Engine extends Query.Engine {

    // shared instance of the engine
    public static final Engine instance = new Engine(DbqFlightGeneral.class, false, false);

    // attribute engines for the class
    public AttributeEngine<Attributes> _queryPeriod;
    public AttributeEngine<Attributes> _query;
    public AttributeEngine<Attributes> _includeForecastFlights;
    public AttributeEngine<Attributes> _selection;
    public AttributeEngine<Attributes> _trafficKind;
    public AttributeEngine<Attributes> _aoIds;
    public AttributeEngine<Attributes> _penalisingTvSetId;
    public AttributeEngine<Attributes> _flightQueryFields;


    // You cannot directly instantiate this class. Always use the 'instance'
    // field
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // Query's attribute engines are set up first, then the eight local ones.
      super.initialise();
      // initialise all local attributes
      HashSet<ValidationContext> affectingContexts = null;
      Map<ValidationContext, AttributePresence> contextualOptionality = null;
      Map<ValidationContext, TypeEngine> contextualEngines = null;
      TypeEngine defaultEngine = null;

      // A single affectingContexts set, holding only FLIGHT_LIST_BY_REGISTRATION_MARK, is passed
      // to all eight attribute engines, while each attribute gets its own fresh engine and
      // presence maps.
      affectingContexts = new HashSet<ValidationContext>();
      affectingContexts.add(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK);

      // For queryPeriod the context map reuses the same engine object as the default, so
      // validation in that context differs from the default only by the CANNOT_BE_NULL presence
      // rule.
      defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, defaultEngine);
      contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, AttributePresence.CANNOT_BE_NULL);
      _queryPeriod = new AttributeEngine(Attributes.queryPeriod, 
          false, 
          defaultEngine, 
          contextualEngines, 
          contextualOptionality,
          affectingContexts);

      defaultEngine = new EnumTypeEngine(CountOption.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, defaultEngine);
      contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, AttributePresence.CANNOT_BE_NULL);
      _query = new AttributeEngine(Attributes.query, 
          false, 
          defaultEngine, 
          contextualEngines, 
          contextualOptionality,
          affectingContexts);

      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, defaultEngine);
      contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, AttributePresence.CANNOT_BE_NULL);
      _includeForecastFlights = new AttributeEngine(Attributes.includeForecastFlights, 
          false, 
          defaultEngine, 
          contextualEngines, 
          contextualOptionality,
          affectingContexts);

      defaultEngine = new ClassTypeEngine(FlightQuery.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, defaultEngine);
      contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, AttributePresence.CANNOT_BE_NULL);
      _selection = new AttributeEngine(Attributes.selection, 
          false, 
          defaultEngine, 
          contextualEngines, 
          contextualOptionality,
          affectingContexts);

      defaultEngine = new EnumTypeEngine(TrafficKind.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      // Unlike the attributes above, the context gets its own EnumTypeEngine instance rather than
      // the default one, and trafficKind is registered with true as the second AttributeEngine
      // argument, as penalisingTvSetId is too.
      contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, new EnumTypeEngine(TrafficKind.Engine.instance));
      contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, AttributePresence.MUST_BE_NULL);
      _trafficKind = new AttributeEngine(Attributes.trafficKind, 
          true, 
          defaultEngine, 
          contextualEngines, 
          contextualOptionality,
          affectingContexts);

      // An array engine whose elements are checked through a TypedefTypeEngine over
      // AircraftOperatorIdEngine; the context gets a second, separately built engine with the same
      // arguments.
      defaultEngine = new ArrayTypeEngine(null,10,false,true,false,false, 
				new TypedefTypeEngine(AircraftOperatorIdEngine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, new ArrayTypeEngine(null,10,false,true,false,false, 
				new TypedefTypeEngine(AircraftOperatorIdEngine.instance)));
      contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, AttributePresence.MUST_BE_NULL);
      _aoIds = new AttributeEngine(Attributes.aoIds, 
          false, 
          defaultEngine, 
          contextualEngines, 
          contextualOptionality,
          affectingContexts);

      defaultEngine = new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      // In this context the typedef engine is replaced by a StringTypeEngine for the IEM model,
      // and presence is MUST_BE_NULL.
      contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, new StringTypeEngine(ExchangeModelType.IEM, 0,8, false, true, null, null));
      contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, AttributePresence.MUST_BE_NULL);
      _penalisingTvSetId = new AttributeEngine(Attributes.penalisingTvSetId, 
          true, 
          defaultEngine, 
          contextualEngines, 
          contextualOptionality,
          affectingContexts);

      // An array engine over FieldId enum values, built with null for both of its first two
      // arguments; the context reuses this same engine with a CANNOT_BE_NULL rule.
      defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false, 
				new EnumTypeEngine(FieldId.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, defaultEngine);
      contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, AttributePresence.CANNOT_BE_NULL);
      _flightQueryFields = new AttributeEngine(Attributes.flightQueryFields, 
          false, 
          defaultEngine, 
          contextualEngines, 
          contextualOptionality,
          affectingContexts);

    }

    @Override
    public DbqFlightGeneral create() {
      return new DbqFlightGeneral();
    }

  }


}
