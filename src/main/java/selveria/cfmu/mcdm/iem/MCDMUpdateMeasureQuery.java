package selveria.cfmu.mcdm.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.common.iem.DatasetIdentification;
import selveria.cfmu.common.iem.DateTimeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/***************************************************************************/
/**
 * This query is used to notify a given airspace user of an updated measure which impacts its planning, as well as updated impact on
 * the respective user flight(s).
 * This query is sent to the individual airspace users exclusively (not for operational influencing entities).
 */
public class MCDMUpdateMeasureQuery
  implements ModelClass
{

  /** Standard serialization UID. */
  private static final long serialVersionUID = 1L;

  /** The class engine for this type. */
  public static class Engine
    extends ClassEngine
  {

    /** The singleton engine instance. */
    public static final Engine instance = new Engine(MCDMUpdateMeasureQuery.class, false, false);

    /**
     * The meta-data engine for the attribute 'dataset'.
     */
    public AttributeEngine<Attributes> _dataset;

    /**
     * The meta-data engine for the attribute 'date'.
     */
    public AttributeEngine<Attributes> _date;

    /**
     * The meta-data engine for the attribute 'measureId'.
     */
    public AttributeEngine<Attributes> _measureId;

    /**
     * The meta-data engine for the attribute 'anuId'.
     */
    public AttributeEngine<Attributes> _anuId;

    /**
     * The meta-data engine for the attribute 'measureUpdate'.
     */
    public AttributeEngine<Attributes> _measureUpdate;

    /**
     * The meta-data engine for the attribute 'flightUpdates'.
     */
    public AttributeEngine<Attributes> _flightUpdates;

    /**
     * Protected constructor.
     *
     * @param type
     *         The type of the model class for this engine.
     * @param abstractType
     *         <code>true</code> if the model class is an abstract class, otherwise <code>false</code>.
     * @param finalType
     *         <code>true</code> if the model class is a final class, otherwise <code>false</code>.
     */
    protected Engine(Class<?> type, boolean abstractType, boolean finalType) {
      // The raw cast is needed because the constructor takes any Class; it is only used with
      // MCDMUpdateMeasureQuery.class.
      super((Class) type, abstractType, finalType);
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    protected void initialise() {
      // The base engine is initialised before the six attribute engines are built here.
      super.initialise();
      // One set shared by all six attribute engines, and it starts empty. The per-attribute
      // contextual engine and optionality maps below are also empty, so each attribute falls back
      // to its default type engine.
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine datasetDefaultEngine = new ClassTypeEngine(DatasetIdentification.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> datasetContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> datasetContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _dataset = new AttributeEngine<Attributes>( Attributes.dataset, false, datasetDefaultEngine, datasetContextualEngines, datasetContextualOptionality, affectingContexts );
      TypeEngine dateDefaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> dateContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> dateContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _date = new AttributeEngine<Attributes>( Attributes.date, false, dateDefaultEngine, dateContextualEngines, dateContextualOptionality, affectingContexts );
      TypeEngine measureIdDefaultEngine = new ClassTypeEngine(MCDMMeasureId.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> measureIdContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> measureIdContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _measureId = new AttributeEngine<Attributes>( Attributes.measureId, false, measureIdDefaultEngine, measureIdContextualEngines, measureIdContextualOptionality, affectingContexts );
      TypeEngine anuIdDefaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> anuIdContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> anuIdContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _anuId = new AttributeEngine<Attributes>( Attributes.anuId, false, anuIdDefaultEngine, anuIdContextualEngines, anuIdContextualOptionality, affectingContexts );
      TypeEngine measureUpdateDefaultEngine = new ClassTypeEngine(MCDMMeasureUpdate.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> measureUpdateContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> measureUpdateContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _measureUpdate = new AttributeEngine<Attributes>( Attributes.measureUpdate, true, measureUpdateDefaultEngine, measureUpdateContextualEngines, measureUpdateContextualOptionality, affectingContexts );
      // The flightUpdates array is compared, copied and validated element by element through the
      // MCDMFlightUpdate class engine.
      TypeEngine flightUpdatesDefaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MCDMFlightUpdate.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> flightUpdatesContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> flightUpdatesContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _flightUpdates = new AttributeEngine<Attributes>( Attributes.flightUpdates, true, flightUpdatesDefaultEngine, flightUpdatesContextualEngines, flightUpdatesContextualOptionality, affectingContexts );
    }

    /** {@inheritDoc} */
    public MCDMUpdateMeasureQuery create() {
      return new MCDMUpdateMeasureQuery();
    }

  }

  /** The class type identifier. */
  public static final String TYPE_ID = "mcdm_MCDMUpdateMeasureQuery";

  /** {@inheritDoc} */
  public String typeId() {
    return TYPE_ID;
  }

  /** {@inheritDoc} */
  public Object deltaId() {
    return this;
  }

  /** {@inheritDoc} */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  /**
   * Indicates the context for the identification of the different entities (airspace users,...) which are involved in the
   * collaborative process.
   */
  private DatasetIdentification _dataset;

  /**
   * The current version of the NM system time at the time of sending the message.
   */
  private long _date;

  /**
   * True if the attribute is null, otherwise false. Defaults to true.
   */
  private boolean _dateNull = true;

  /**
   * This element shall hold the unique identifier of the update measure, as known by the NM system.
   */
  private MCDMMeasureId _measureId;

  /**
   * This element shall indicate the identifier of the airspace user to which the query is sent.
   */
  private String _anuId;

  /**
   * This element shall contain the updated measure of this query (which reflects a revision of the instance measure(Id) as
   * identified by the element(measureId).
   */
  private MCDMMeasureUpdate _measureUpdate;

  /**
   * This element allows for the indication of flights (of the query addressee), which are affected by the measure, and holding
   * information with regard to the previous impact as well as the new estimated flight impact as a result of the measure update.
   * It is expected that by means of this assessment, the airspace user (to which this message is directed) can evaluate the benefit
   * or drop of interest of the measure update.
   */
  private MCDMFlightUpdate[] _flightUpdates;

  /**
   * Set the vector value for the attribute, <samp>dataset</samp>, in the model class <samp>MCDMUpdateMeasureQuery</samp>.
   *
   * @param dataset
   *         The value for the attribute, <samp>dataset</samp>.
   */
  public void setDataset(DatasetIdentification dataset) {
    _dataset = dataset;
  }

  /**
   * Get the vector value for the attribute, <samp>dataset</samp>, in the model class <samp>MCDMUpdateMeasureQuery</samp>.
   *
   * @return
   *         The value for the attribute, <samp>dataset</samp>.
   */
  public DatasetIdentification getDataset() {
    return _dataset;
  }

  /**
   * Set the vector value for the attribute, <samp>date</samp>, in the model class <samp>MCDMUpdateMeasureQuery</samp>.
   *
   * @param date
   *         The value for the attribute, <samp>date</samp>.
   */
  public void setDate(long date) {
    // Setting any value, including 0, marks the date as present.
    _date = date;
    _dateNull = false;
  }

  /**
   * Get the vector value for the attribute, <samp>date</samp>, in the model class <samp>MCDMUpdateMeasureQuery</samp>.
   *
   * @return
   *         The value for the attribute, <samp>date</samp>.
   *
   * @throws UndefinedPrimitiveFieldException
   *         If the value has not been set.
   */
  public long getDate() {
    // An unset date is reported by exception and not by returning 0, since 0 is itself a valid
    // value.
    if (_dateNull) {
      throw new UndefinedPrimitiveFieldException("date");
    }
    return _date;
  }

  /**
   * Set the vector attribute, <samp>date</samp>, to null in the model class <samp>MCDMUpdateMeasureQuery</samp>.
   */
  public void setDateNull() {
    // _date keeps its old value. Every reader checks the flag first, so that stale value is never
    // exposed through the getter, the delta or validation.
    _dateNull = true;
  }

  /**
   * Returns true if the vector attribute, <samp>date</samp>, is null, otherwise false.
   *
   * @return
   *         True if the vector attribute is null, otherwise false.
   */
  public boolean isDateNull() {
    return _dateNull;
  }

  /**
   * Set the vector value for the attribute, <samp>measureId</samp>, in the model class <samp>MCDMUpdateMeasureQuery</samp>.
   *
   * @param measureId
   *         The value for the attribute, <samp>measureId</samp>.
   */
  public void setMeasureId(MCDMMeasureId measureId) {
    _measureId = measureId;
  }

  /**
   * Get the vector value for the attribute, <samp>measureId</samp>, in the model class <samp>MCDMUpdateMeasureQuery</samp>.
   *
   * @return
   *         The value for the attribute, <samp>measureId</samp>.
   */
  public MCDMMeasureId getMeasureId() {
    return _measureId;
  }

  /**
   * Set the vector value for the attribute, <samp>anuId</samp>, in the model class <samp>MCDMUpdateMeasureQuery</samp>.
   *
   * @param anuId
   *         The value for the attribute, <samp>anuId</samp>.
   */
  public void setAnuId(String anuId) {
    _anuId = anuId;
  }

  /**
   * Get the vector value for the attribute, <samp>anuId</samp>, in the model class <samp>MCDMUpdateMeasureQuery</samp>.
   *
   * @return
   *         The value for the attribute, <samp>anuId</samp>.
   */
  public String getAnuId() {
    return _anuId;
  }

  /**
   * Set the vector value for the attribute, <samp>measureUpdate</samp>, in the model class <samp>MCDMUpdateMeasureQuery</samp>.
   *
   * @param measureUpdate
   *         The value for the attribute, <samp>measureUpdate</samp>.
   */
  public void setMeasureUpdate(MCDMMeasureUpdate measureUpdate) {
    _measureUpdate = measureUpdate;
  }

  /**
   * Get the vector value for the attribute, <samp>measureUpdate</samp>, in the model class <samp>MCDMUpdateMeasureQuery</samp>.
   *
   * @return
   *         The value for the attribute, <samp>measureUpdate</samp>.
   */
  public MCDMMeasureUpdate getMeasureUpdate() {
    return _measureUpdate;
  }

  /**
   * Set the vector value for the attribute, <samp>flightUpdates</samp>, in the model class <samp>MCDMUpdateMeasureQuery</samp>.
   *
   * @param flightUpdates
   *         The value for the attribute, <samp>flightUpdates</samp>.
   */
  public void setFlightUpdates(MCDMFlightUpdate[] flightUpdates) {
    _flightUpdates = flightUpdates;
  }

  /**
   * Get the vector value for the attribute, <samp>flightUpdates</samp>, in the model class <samp>MCDMUpdateMeasureQuery</samp>.
   *
   * @return
   *         The value for the attribute, <samp>flightUpdates</samp>.
   */
  public MCDMFlightUpdate[] getFlightUpdates() {
    return _flightUpdates;
  }

  /** {@inheritDoc} */
  public final boolean equals(Object o) {
    // Any ComplexModelObject is accepted here, but deepEquals only matches another
    // MCDMUpdateMeasureQuery, so other types compare unequal.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /** {@inheritDoc} */
  public int hashCode() {
    // A constant code keeps hashCode consistent with deepEquals whatever the field values, since
    // equal objects always get the same code.
    int code = 0;
    return code;
  }

  /** The current version of the NM SW. */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

  /** {@inheritDoc} */
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /** {@inheritDoc} */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  /** {@inheritDoc} */
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /** {@inheritDoc} */
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /** {@inheritDoc} */
  public MCDMUpdateMeasureQuery copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /** {@inheritDoc} */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The identity check skips the attribute walk when an object is compared with itself.
    boolean equals = this == o;
    // The check also accepts subclasses, but only the six attributes declared here take part in
    // the comparison.
    if (!equals && o instanceof MCDMUpdateMeasureQuery) {
      MCDMUpdateMeasureQuery that = (MCDMUpdateMeasureQuery)o;
      // The date is compared together with its null flag, so two unset dates are equal even when
      // their stale _date values differ.
      equals = (Engine.instance._dataset.deepEquals(_dataset, that._dataset, context))
      && (Engine.instance._date.deepEquals(_date, _dateNull, that._date, that._dateNull, context))
      && (Engine.instance._measureId.deepEquals(_measureId, that._measureId, context))
      && (Engine.instance._anuId.deepEquals(_anuId, that._anuId, context))
      && (Engine.instance._measureUpdate.deepEquals(_measureUpdate, that._measureUpdate, context))
      && (Engine.instance._flightUpdates.deepEquals(_flightUpdates, that._flightUpdates, context));
    }
    return equals;
  }

  /** {@inheritDoc} */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Results are cached per object in the context, so an object reached several times in one
    // validation pass is checked only once.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // Marked visited before validating, so a cycle back to this object returns the cached entry
      // instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validate the class for the IEM in the context of the given NM SW version.
   *
   * @param context
   *         The validation context in which validation is to be performed.
   * @param version
   *         The given NM SW version.
   *
   * @return
   *         Any validation errors, else null.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // This never triggers here, since isSupportedBy always returns true. The attributes are still
    // validated even when the version is unsupported.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // Null element and validation-error inputs mean that only the version error and the attribute
    // errors are merged under this type id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Validate each attribute of the class and collect the resulting errors.
   *
   * @param context
   *         The validation context.
   * @param version
   *         The given NM SW version.
   *
   * @return
   *         The attribute validation errors, else null.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._dataset.validate(_dataset, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._date.validate(_date, _dateNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._measureId.validate(_measureId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._anuId.validate(_anuId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._measureUpdate.validate(_measureUpdate, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._flightUpdates.validate(_flightUpdates, context, version));
    return errors;
  }

  /** {@inheritDoc} */
  public MCDMUpdateMeasureQuery deepCopy(CopyContext context) {
    MCDMUpdateMeasureQuery copy = new MCDMUpdateMeasureQuery();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Copy the attributes of this class to the given copy.
   *
   * @param copy
   *         The copy of the class whose attributes are to be copied.
   * @param context
   *         The context of the copy.
   */
 protected void deepCopyAttributes(MCDMUpdateMeasureQuery copy, CopyContext context) {
    copy._dataset = (DatasetIdentification)Engine.instance._dataset.deepCopy(_dataset, context);
    // The primitive and its flag are copied as a pair, so the copy keeps the same present or
    // absent state.
    copy._date = _date;
    copy._dateNull = _dateNull;
    copy._measureId = (MCDMMeasureId)Engine.instance._measureId.deepCopy(_measureId, context);
    copy._anuId = (String)Engine.instance._anuId.deepCopy(_anuId, context);
    copy._measureUpdate = (MCDMMeasureUpdate)Engine.instance._measureUpdate.deepCopy(_measureUpdate, context);
    copy._flightUpdates = (MCDMFlightUpdate[])Engine.instance._flightUpdates.deepCopy(_flightUpdates, context);
  }

  /** {@inheritDoc} */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Left is this object, which is never null, and right is the missing other object, hence
      // false/true.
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
        // The cast is safe because the type ids matched above. A null list means no attribute
        // differed, so the delta stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMUpdateMeasureQuery)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is recorded, so a pair with no differences leaves no details in the
      // context.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Generate the list of attribute deltas for the model class.
   *
   * @param that
   *         The object that this will be compared to.
   * @param context
   *         The delta context.
   */
  @SuppressWarnings("unchecked")
  protected List<AttributeDelta> deltaAttributes(MCDMUpdateMeasureQuery that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // With no policy registered for this type id, all six attributes are compared by default. With
    // a policy, only the attributes it lists are compared, each using the algorithm the policy
    // gives for it.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._dataset.delta(_dataset, that._dataset, context));
      // An unset date is passed as null, not as its stale long value, so set and unset dates show
      // up as a null difference.
      deltas = AttributeEngine.add(deltas, Engine.instance._date.delta((this._dateNull ? null : this._date), (that._dateNull ? null : that._date), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._measureId.delta(_measureId, that._measureId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._anuId.delta(_anuId, that._anuId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._measureUpdate.delta(_measureUpdate, that._measureUpdate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._flightUpdates.delta(_flightUpdates, that._flightUpdates, context));
    } else {
    // An attribute left out of the policy produces no delta even when its values differ.
    if (classPolicy.containsAttribute(Attributes.dataset)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dataset);
      deltas = AttributeEngine.add(deltas, Engine.instance._dataset.delta(_dataset, that._dataset, algorithm, context));
    }
    if (classPolicy.containsAttribute(Attributes.date)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.date);
      deltas = AttributeEngine.add(deltas, Engine.instance._date.delta((this._dateNull ? null : this._date), (that._dateNull ? null : that._date), algorithm, context));
    }
    if (classPolicy.containsAttribute(Attributes.measureId)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureId);
      deltas = AttributeEngine.add(deltas, Engine.instance._measureId.delta(_measureId, that._measureId, algorithm, context));
    }
    if (classPolicy.containsAttribute(Attributes.anuId)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuId);
      deltas = AttributeEngine.add(deltas, Engine.instance._anuId.delta(_anuId, that._anuId, algorithm, context));
    }
    if (classPolicy.containsAttribute(Attributes.measureUpdate)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureUpdate);
      deltas = AttributeEngine.add(deltas, Engine.instance._measureUpdate.delta(_measureUpdate, that._measureUpdate, algorithm, context));
    }
    if (classPolicy.containsAttribute(Attributes.flightUpdates)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightUpdates);
      deltas = AttributeEngine.add(deltas, Engine.instance._flightUpdates.delta(_flightUpdates, that._flightUpdates, algorithm, context));
    }
    }
    return deltas;
  }

  /**
   * An enumeration of the attributes declared in the model class, <samp>MCDMUpdateMeasureQuery</samp>.
   */
  public enum Attributes
    implements Versioned
  {

    /**
     * The attribute, <samp>dataset</samp>.
     */
    dataset,

    /**
     * The attribute, <samp>date</samp>.
     */
    date,

    /**
     * The attribute, <samp>measureId</samp>.
     */
    measureId,

    /**
     * The attribute, <samp>anuId</samp>.
     */
    anuId,

    /**
     * The attribute, <samp>measureUpdate</samp>.
     */
    measureUpdate,

    /**
     * The attribute, <samp>flightUpdates</samp>.
     */
    flightUpdates;

    /** {@inheritDoc} */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }

  }

  /** {@inheritDoc} */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

}
