/*
 * A query that carries one measure input and an array of flight inputs, with deep equality, deep
 * copy, validation and delta comparison. The per-field work is handed to the two AttributeEngine
 * fields of the static Engine singleton; inherited attributes are handled first through the
 * matching super calls. Validation and delta both keep their results in the supplied context,
 * keyed by the object or by the pair being compared, so a node reached again is answered from the
 * context instead of being recomputed. The instance methods read Engine.instance._mcdmMeasure and
 * _mcdmFlights, which are only assigned in Engine.initialise, so that method must have run before
 * any of them is called.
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqUpdateMeasureMCDMInfo extends Query {
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_atfcm_DbqUpdateMeasureMCDMInfo";


  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    // Returns the object itself rather than a key derived from its attributes.
    return this;
  }

  @Override
  public String typeId(final Class<?> invokerClass) {
    // Gives TYPE_ID when asked for this class or its direct superclass, so typeId(Query.class) and
    // typeId(DbqUpdateMeasureMCDMInfo.class) both yield TYPE_ID; any other invoker class is passed
    // to super.
    return ((invokerClass == DbqUpdateMeasureMCDMInfo.class) || (invokerClass == DbqUpdateMeasureMCDMInfo.class.getSuperclass()))
          ? TYPE_ID : super.typeId(invokerClass);
  }


  // MCDM Input for measure update
  private MCDMMeasureInfo _mcdmMeasure;

  // MCDM Input for flight update
  private MCDMFlightInfo[] _mcdmFlights;


  /** 
   * MCDM Input for measure update
   *
   * @param _mcdmMeasure The _mcdmMeasure to set.
   */
  public void setMcdmMeasure(final MCDMMeasureInfo _mcdmMeasure) {
    // The reference is stored as given, without a copy.
    this._mcdmMeasure = _mcdmMeasure;
  }

  public MCDMMeasureInfo getMcdmMeasure() {
    return _mcdmMeasure;
  }

  /** 
   * MCDM Input for flight update
   *
   * @param _mcdmFlights The _mcdmFlights to set.
   */
  public void setMcdmFlights(final MCDMFlightInfo[] _mcdmFlights) {
    // The array is stored as given, so later changes to the caller's array are seen by this query.
    this._mcdmFlights = _mcdmFlights;
  }

  public MCDMFlightInfo[] getMcdmFlights() {
    return _mcdmFlights;
  }

  @Override
  public int hashCode() {
    // Neither MCDM field is mixed in, so two queries that differ only in these inputs get the same
    // hash code.
    int code = super.hashCode();
    return code;
  }

  @Override
  public DbqUpdateMeasureMCDMInfo copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // The same reference is equal at once; otherwise super.deepEquals and the instanceof check
    // must both pass before the fields are compared.
    boolean equals = this == o;
    if ((! equals) && super.deepEquals(o, context) && (o instanceof DbqUpdateMeasureMCDMInfo)) {

      final DbqUpdateMeasureMCDMInfo that = (DbqUpdateMeasureMCDMInfo) o;
      // Because of the short-circuit, flights are only compared when the measures are deep-equal.
      equals = DbqUpdateMeasureMCDMInfo.Engine.instance._mcdmMeasure.deepEquals(_mcdmMeasure, that._mcdmMeasure, context) &&
            DbqUpdateMeasureMCDMInfo.Engine.instance._mcdmFlights.deepEquals(_mcdmFlights, that._mcdmFlights, context);
    }

    return equals;
  }


  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // A revisited object returns the stored error, which may be null. Marking it visited before
    // validateClass means a path that leads back here takes this branch instead of recursing
    // again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    final ClassTypeValidationError error = super.validateClass(context, version);

    // attributes errors
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This class adds no element-level or keyed validation errors, so both are passed as null.
    final String[] emElementErrorsStr = null;
    final Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    // Merges the inherited error with this class's attribute errors under this type id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;

    // The list starts as null and each attribute's result is folded in through
    // AttributeEngine.add, measure first, then flights.
    errors = AttributeEngine.add(errors, DbqUpdateMeasureMCDMInfo.Engine.instance._mcdmMeasure.validate(_mcdmMeasure, context, version));
    errors = AttributeEngine.add(errors, DbqUpdateMeasureMCDMInfo.Engine.instance._mcdmFlights.validate(_mcdmFlights, context, version));

    return errors;
  }

  @Override
  public DbqUpdateMeasureMCDMInfo deepCopy(final CopyContext context) {
    final DbqUpdateMeasureMCDMInfo copy = new DbqUpdateMeasureMCDMInfo();
    // Inherited attributes are copied before this class's own fields.
    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(final DbqUpdateMeasureMCDMInfo copy, final CopyContext context) {
    super.deepCopyAttributes(copy, context);
    // The engine returns a plain object, so the result is cast back to the field type.
    copy._mcdmMeasure = (MCDMMeasureInfo) DbqUpdateMeasureMCDMInfo.Engine.instance._mcdmMeasure.deepCopy(_mcdmMeasure, context);
    copy._mcdmFlights = (MCDMFlightInfo[]) DbqUpdateMeasureMCDMInfo.Engine.instance._mcdmFlights.deepCopy(_mcdmFlights, context);
  }

  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // The cache key is the pair of this object and o, so the same object compared with a different
    // partner gets its own entry.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A null partner gives a null delta whose left side (this) is not null and whose right side
      // is null; attributes are not compared.
      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (typeId().equals(o.typeId())) {
        // If the attribute comparison returns null, delta stays null, is returned as null and is
        // not stored in the context.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqUpdateMeasureMCDMInfo) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      else {
        // Types differ, so only the type id change is recorded and the attributes are not
        // compared.
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final DbqUpdateMeasureMCDMInfo that, final DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // With no policy registered for TYPE_ID, both attributes are compared with their default
    // engines. With a policy, only the attributes it lists are compared, each with the algorithm
    // the policy gives for it.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, DbqUpdateMeasureMCDMInfo.Engine.instance._mcdmMeasure.delta(_mcdmMeasure, that._mcdmMeasure, context));
      deltas = AttributeEngine.add(deltas, DbqUpdateMeasureMCDMInfo.Engine.instance._mcdmFlights.delta(_mcdmFlights, that._mcdmFlights, context));
    }
    else {
      if (classPolicy.containsAttribute(Attributes.mcdmMeasure)) {
        final TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(Attributes.mcdmMeasure);
        deltas = AttributeEngine.add(deltas, DbqUpdateMeasureMCDMInfo.Engine.instance._mcdmMeasure.delta(_mcdmMeasure, that._mcdmMeasure, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.mcdmFlights)) {
        final TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(Attributes.mcdmFlights);
        deltas = AttributeEngine.add(deltas, DbqUpdateMeasureMCDMInfo.Engine.instance._mcdmFlights.delta(_mcdmFlights, that._mcdmFlights, algorithm, context));
      }
    }

    return deltas;
  }

  public enum Attributes implements Versioned {
    // MCDM Input for measure update
    mcdmMeasure,

    // MCDM Input for flight update
    mcdmFlights;

    /**
     * Every NMVersion supports both attributes.
     */
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }


  public static class Engine extends Query.Engine {
    /**
     * The shared engine is built as neither abstract nor final, and create() below makes the
     * instances it describes.
     */
    public static final Engine instance = new Engine(DbqUpdateMeasureMCDMInfo.class, false, false);

    public AttributeEngine<Attributes> _mcdmMeasure;

    public AttributeEngine<Attributes> _mcdmFlights;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal){
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();

      // The same empty set is passed to both attribute engines, so they share one
      // affecting-contexts instance.
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();


      // The measure is handled by a class engine for MCDMMeasureInfo. The empty maps mean that no
      // validation context overrides its engine or its presence.
      TypeEngine defaultEngine = new ClassTypeEngine(MCDMMeasureInfo.Engine.instance);
      final Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
      final Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      // The measure attribute is built with true as its second argument, while the flights
      // attribute below gets false.
      _mcdmMeasure = new AttributeEngine<Attributes>(Attributes.mcdmMeasure, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // The flights are an array whose elements are each handled by a class engine for
      // MCDMFlightInfo, again with no contextual overrides.
      defaultEngine = new ArrayTypeEngine(null, null, false , false, false , false , new ClassTypeEngine(MCDMFlightInfo.Engine.instance));
      final Map<ValidationContext,TypeEngine> contextualEngines1 = new HashMap<ValidationContext,TypeEngine>();
      final Map<ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<ValidationContext,AttributePresence>();
      _mcdmFlights = new AttributeEngine<Attributes>(Attributes.mcdmFlights, false, defaultEngine, contextualEngines1, contextualOptionality1, affectingContexts);
    }


    @Override
    public DbqUpdateMeasureMCDMInfo create() {
      // The new instance has both MCDM fields null until the setters are called.
      return new DbqUpdateMeasureMCDMInfo();
    }
  }
}
