/*
 * Extends the inherited monitoring-list model with an array of traffic volume set ids, layering
 * each operation on the superclass one: equality, validation, copying and delta first run the
 * inherited step and then handle _trafficVolumeSetIds through the nested Engine singleton.
 * Validation results and deltas are recorded in the supplied context, keyed by the object or by
 * the object pair, so repeated visits reuse them. The nested Engine extends the superclass engine,
 * and its initialise runs the inherited setup before building the id attribute engine.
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

public class TrafficVolumeSetTvMonitoringList extends TvMonitoringList {

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_TrafficVolumeSetTvMonitoringList";

  // ---- Attributes
  private String[] _trafficVolumeSetIds;

  // Default constructor
  public TrafficVolumeSetTvMonitoringList() {
  }

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * Returns TYPE_ID when the caller is this class or its direct superclass, so a TvMonitoringList
   * method asking for the id of this object gets "_atfcm_TrafficVolumeSetTvMonitoringList"; any
   * other invoker gets the superclass answer.
   */
  public String typeId(final Class<?> invokerClass) {
    if (invokerClass == TrafficVolumeSetTvMonitoringList.class || invokerClass == TrafficVolumeSetTvMonitoringList.class.getSuperclass()) {
      return TYPE_ID;
    }
    else {
      return super.typeId(invokerClass);
    }
  }

  /**
   * Stores the caller's array without copying, so later changes to it show up in equality,
   * validation and deltas.
   */
  public void setTrafficVolumeSetIds(final String[] trafficVolumeSetIds) {
    this._trafficVolumeSetIds = trafficVolumeSetIds;
  }

  public String[] getTrafficVolumeSetIds() {
    return this._trafficVolumeSetIds;
  }

  /**
   * Uses only the inherited hash and ignores the id array, so objects that differ only in their
   * ids can share a hash code.
   */
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }

  @Override
  public TrafficVolumeSetTvMonitoringList copy() {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    boolean equals = this == o;
    // Both the inherited deepEquals and a matching runtime class are needed before the id arrays
    // are compared; if either fails, equals stays false and the ids are never read.
    if (!equals && super.deepEquals(o, context) && o instanceof TrafficVolumeSetTvMonitoringList) {
      final TrafficVolumeSetTvMonitoringList that = (TrafficVolumeSetTvMonitoringList)o;
      equals = Engine.instance._trafficVolumeSetIds.deepEquals(this._trafficVolumeSetIds, that._trafficVolumeSetIds, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // An object already visited in this context returns its recorded result, possibly null,
    // instead of being validated again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // Marking before validateClass means a re-entry to this object during its own validation
      // takes the cached branch instead of recursing.
      context.setVisited(this);
      error = this.validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    // Starts from the superclass's class-level result, so the inherited checks are in error before
    // this class's attribute errors are added.
    ClassTypeValidationError error = super.validateClass(context, version);
    final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    // Combines the inherited result with the id errors under this subclass's typeId.
    return ClassTypeEngine.add(typeId(),
                               error,
                               attributeValidationErrorList,
                               emElementErrorsStr,
                               validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // Each id is checked against TrafficVolumeSetIdEngine inside the attribute engine; the result
    // is added to a list that starts as null.
    errors = AttributeEngine.add(errors, Engine.instance._trafficVolumeSetIds.validate(this._trafficVolumeSetIds, context, version));
    return errors;
  }

  public TrafficVolumeSetTvMonitoringList deepCopy(final CopyContext context) {
    final TrafficVolumeSetTvMonitoringList copy = new TrafficVolumeSetTvMonitoringList();
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final TrafficVolumeSetTvMonitoringList copy, final CopyContext context) {
    // Inherited attributes are copied first, then the id array is copied by the attribute engine
    // under the same copy context.
    super.deepCopyAttributes(copy, context);
    copy._trafficVolumeSetIds = (String[])Engine.instance._trafficVolumeSetIds.deepCopy(this._trafficVolumeSetIds, context);
  }

  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair (this, o) is the visit key, so comparing the same two objects again within one
    // context returns the recorded delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // Comparing against null records a null delta with left false for this side and right true
      // for the null side, and no attributes are compared.
      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // The cast relies on the matching type id; the list includes the inherited attribute
        // deltas, and a null list leaves delta null.
        final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((TrafficVolumeSetTvMonitoringList)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the details for this pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final TrafficVolumeSetTvMonitoringList that, final DeltaContext context) {
    // The inherited attribute deltas come first, and any id delta is appended after them.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // With no policy for this type, the ids are compared with the default algorithm; with a
    // policy, they are compared only if the policy lists trafficVolumeSetIds, using its algorithm,
    // and otherwise add nothing.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumeSetIds.delta(this._trafficVolumeSetIds, that._trafficVolumeSetIds, context));
    }
    else {
      if (classPolicy.containsAttribute(Attributes.trafficVolumeSetIds)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeSetIds);
        deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumeSetIds.delta(this._trafficVolumeSetIds, that._trafficVolumeSetIds, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Attribute names that delta policies refer to; trafficVolumeSetIds is reported as supported in
   * every version.
   */
  public enum Attributes implements Versioned {
    trafficVolumeSetIds;
    public boolean isSupportedBy(final NMVersion nmVersion) {
      return true;
    }
  };

  /**
   * Every version is accepted for this class.
   */
  @Override
  public boolean isSupportedBy(final NMVersion nmVersion) {
    return true;
  }

  // Statically initialised sub-engines and context sets
  public static class Engine extends TvMonitoringList.Engine {

    /**
     * The one shared engine that every instance method reads, built for this class as neither
     * abstract nor final.
     */
    public static final TrafficVolumeSetTvMonitoringList.Engine instance = new TrafficVolumeSetTvMonitoringList.Engine(TrafficVolumeSetTvMonitoringList.class, false, false);

    public AttributeEngine<Attributes> _trafficVolumeSetIds;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Running the superclass initialise first completes the inherited setup before the id
     * attribute engine is assigned.
     */
    protected void initialise() {
      super.initialise();

      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // Each array element is handled through a typedef wrapper around TrafficVolumeSetIdEngine;
      // the contextual maps and set below stay empty.
      final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance));
      final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      this._trafficVolumeSetIds = new AttributeEngine<Attributes>(Attributes.trafficVolumeSetIds,
                                                                  false,
                                                                  defaultEngine,
                                                                  contextualEngines,
                                                                  contextualOptionality,
                                                                  affectingContexts);
    }

    /**
     * Returns a new empty list whose id array is null.
     */
    public TrafficVolumeSetTvMonitoringList create() {
      return new TrafficVolumeSetTvMonitoringList();
    }
  }
}
