/*
 * Holds the data of an extended flight plan and implements the exchange-model operations over it:
 * deep equality, validation, deep copy and delta computation. The data is a flight plan, an
 * initial speed and level, a four-dimensional trajectory, performance data, departure data, two
 * string attributes and an optional take-off weight. Each operation walks the eight attributes in
 * the same fixed order and hands every field to the matching AttributeEngine on the shared
 * Engine.instance singleton, which Engine.initialise wires to each attribute's type engine.
 * Validation and delta record every object they reach in their context, so shared or cyclic
 * references are processed once and the stored result is reused. Take-off weight is a primitive
 * long paired with a null flag, and every operation passes the flag along with the value.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.WeightKgEngine;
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

/**
 * The ExtendedFlightPlan class contains a collection of extended flight plan data
 */
public class ExtendedFlightPlan implements ModelClass {

  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId and also used as the key for looking up this class's delta policy in
   * deltaAttributes, so changing it changes which policy applies.
   */
  public static final String TYPE_ID = "_flight_shared_ExtendedFlightPlan";



  public String typeId() {
    return TYPE_ID;
  }




  /**
   * The object itself is the delta identity, so two instances with identical contents still have
   * distinct identities.
   */
  public Object deltaId() {
    return this;
  }



  /**
   * The invoking class is ignored; every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  private FlightPlan _flightPlan;

  public void setFlightPlan(FlightPlan _flightPlan) {
    this._flightPlan = _flightPlan;
  }

  public FlightPlan getFlightPlan() {
    return _flightPlan;
  }


  private SpeedAndLevel _initialSpeedAndLevel;

  public void setInitialSpeedAndLevel(SpeedAndLevel _initialSpeedAndLevel) {
    this._initialSpeedAndLevel = _initialSpeedAndLevel;
  }

  public SpeedAndLevel getInitialSpeedAndLevel() {
    return _initialSpeedAndLevel;
  }


  private FourDimensionalTrajectory _fourDimensionalTrajectory;

  public void setFourDimensionalTrajectory(FourDimensionalTrajectory _fourDimensionalTrajectory) {
    this._fourDimensionalTrajectory = _fourDimensionalTrajectory;
  }

  public FourDimensionalTrajectory getFourDimensionalTrajectory() {
    return _fourDimensionalTrajectory;
  }


  private FlightPerformanceData _flightPerformanceData;

  public void setFlightPerformanceData(FlightPerformanceData _flightPerformanceData) {
    this._flightPerformanceData = _flightPerformanceData;
  }

  public FlightPerformanceData getFlightPerformanceData() {
    return _flightPerformanceData;
  }


  private String _gufi;

  public void setGufi(String _gufi) {
    this._gufi = _gufi;
  }

  public String getGufi() {
    return _gufi;
  }


  private DepartureData _departureInfo;

  public void setDepartureInfo(DepartureData _departureInfo) {
    this._departureInfo = _departureInfo;
  }

  public DepartureData getDepartureInfo() {
    return _departureInfo;
  }


  private String _icao15c;

  public void setIcao15c(String _icao15c) {
    this._icao15c = _icao15c;
  }

  public String getIcao15c() {
    return _icao15c;
  }


  /**
   * Holds a value only while _takeOffWeightNull is false; after setTakeOffWeightNull the old
   * number stays here but is hidden by the flag.
   */
  private long _takeOffWeight;
  // true while takeOffWeight has no value set
  private boolean _takeOffWeightNull = true;

  /**
   * Setting any value, including 0, clears the null flag, so 0 is a real weight and not "unset".
   */
  public void setTakeOffWeight(long _takeOffWeight) {
    this._takeOffWeight = _takeOffWeight;
    this._takeOffWeightNull = false;
  }

  /**
   * Throws rather than returning a default, because the stored long cannot be told apart from a
   * real value once the flag is set; check isTakeOffWeightNull first.
   */
  public long getTakeOffWeight() {
    if (_takeOffWeightNull) {
      throw new UndefinedPrimitiveFieldException("takeOffWeight");
    }

    return _takeOffWeight;
  }

  /**
   * Only raises the flag and leaves the stored number in place; getTakeOffWeight then throws, and
   * delta treats the weight as null.
   */
  public void setTakeOffWeightNull() {
    this._takeOffWeightNull = true;
  }

  public boolean isTakeOffWeightNull() {
    return _takeOffWeightNull;
  }

  /**
   * Every instance hashes to 0 whatever its fields hold, so instances that deepEquals reports
   * equal always share a hash code.
   */
  public int hashCode() {
    int code = 0;

    return code;
  }

  /**
   * Anything that is not a ComplexModelObject, null included, is unequal; everything else goes
   * through deepEquals with a fresh IEM context.
   */
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }

    return false;
  }

  /**
   * Version used by the validate overloads that take no version argument.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Builds a context from the role with the DEFAULT validation context and the IEM model type,
   * then validates against CURRENT_VERSION.
   */
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Computes the delta against o with a fresh IEM context, so no visited objects carry over from
   * an earlier call.
   */
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Deep copy with a fresh IEM context; the result is an independent ExtendedFlightPlan whose
   * nested objects are copied by their engines.
   */
  public ExtendedFlightPlan copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * The same reference is equal at once; otherwise o must be an ExtendedFlightPlan, and any other
   * type leaves the result false.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;

    if (!equals && (o instanceof ExtendedFlightPlan)) {
      ExtendedFlightPlan that = (ExtendedFlightPlan)o;

      // Attributes are compared in declaration order and && stops at the first mismatch. Take-off
      // weight passes both value and flag so that an unset weight is not compared by its stale
      // stored number.
      equals = Engine.instance._flightPlan.deepEquals(this._flightPlan, that._flightPlan, context) &&
               Engine.instance._initialSpeedAndLevel.deepEquals(this._initialSpeedAndLevel, that._initialSpeedAndLevel, context) &&
               Engine.instance._fourDimensionalTrajectory.deepEquals(this._fourDimensionalTrajectory, that._fourDimensionalTrajectory, context) &&
               Engine.instance._flightPerformanceData.deepEquals(this._flightPerformanceData, that._flightPerformanceData, context) &&
               Engine.instance._gufi.deepEquals(this._gufi, that._gufi, context) &&
               Engine.instance._departureInfo.deepEquals(this._departureInfo, that._departureInfo, context) &&
               Engine.instance._icao15c.deepEquals(this._icao15c, that._icao15c, context) &&
               Engine.instance._takeOffWeight.deepEquals(this._takeOffWeight, this._takeOffWeightNull, that._takeOffWeight, that._takeOffWeightNull, context);


    }

    return equals;
  }


  /**
   * Returns the stored result if this object was already reached in this context, so an object
   * shared by several parents is validated once.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // Marks this object as visited before validating its attributes, so a path back to it during
      // nested validation takes the visited branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Combines the class-level error (if any) with the attribute errors; ClassTypeEngine.add decides
   * what single error, or none, is returned.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version){
    ClassTypeValidationError error = null;

    // isSupportedBy in this class returns true for every version, so error stays null here unless
    // a subclass overrides isSupportedBy.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class passes null for both element errors and named validation errors.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * errors starts as null and is only ever replaced by what AttributeEngine.add returns, so the
   * result can be null when add returns null each time.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;

    // Each attribute is validated by its own engine from Engine.instance, in the same order as
    // deepEquals and deltaAttributes.
    errors = AttributeEngine.add(errors, Engine.instance._flightPlan.validate(this._flightPlan, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._initialSpeedAndLevel.validate(this._initialSpeedAndLevel, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._fourDimensionalTrajectory.validate(this._fourDimensionalTrajectory, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._flightPerformanceData.validate(this._flightPerformanceData, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._gufi.validate(this._gufi, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._departureInfo.validate(this._departureInfo, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._icao15c.validate(this._icao15c, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._takeOffWeight.validate(this._takeOffWeight, this._takeOffWeightNull, context, version));

    return errors;
  }

  /**
   * Creates an empty plan and fills it from this one; the context goes to every attribute engine
   * so nested copies share it.
   */
  public ExtendedFlightPlan deepCopy(CopyContext context) {
    ExtendedFlightPlan copy = new ExtendedFlightPlan();

    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * The casts rely on each engine's deepCopy returning an object of the attribute's declared type.
   */
  protected void deepCopyAttributes(ExtendedFlightPlan copy, CopyContext context) {
    copy._flightPlan = (FlightPlan)Engine.instance._flightPlan.deepCopy(this._flightPlan, context);
    copy._initialSpeedAndLevel = (SpeedAndLevel)Engine.instance._initialSpeedAndLevel.deepCopy(this._initialSpeedAndLevel, context);
    copy._fourDimensionalTrajectory = (FourDimensionalTrajectory)Engine.instance._fourDimensionalTrajectory.deepCopy(this._fourDimensionalTrajectory, context);
    copy._flightPerformanceData = (FlightPerformanceData)Engine.instance._flightPerformanceData.deepCopy(this._flightPerformanceData, context);
    copy._gufi = (String)Engine.instance._gufi.deepCopy(this._gufi, context);
    copy._departureInfo = (DepartureData)Engine.instance._departureInfo.deepCopy(this._departureInfo, context);
    copy._icao15c = (String)Engine.instance._icao15c.deepCopy(this._icao15c, context);
    // The primitive weight and its flag are copied as raw values, so an unset weight stays unset
    // and keeps its hidden stored number.
    copy._takeOffWeight = this._takeOffWeight;
    copy._takeOffWeightNull = this._takeOffWeightNull;
  }

  /**
   * Returns null when nothing differs; otherwise a ClassTypeDelta describing a null difference, a
   * type difference or attribute differences, checked in that order.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair (this, o) is the visited key, so the same two objects compared again within one
    // context reuse the first result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);

      // Comparison with null: left is FALSE because this object exists, right is TRUE because the
      // other side is null.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // Matching type ids are what allow the cast to ExtendedFlightPlan here.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ExtendedFlightPlan)o, context);

        // A null list means no attribute differed, so delta stays null. For example, two plans
        // differing only in the gufi yield a one-element list and a delta whose attribute array
        // has length 1.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null results are stored, so for a pair with no differences the visited entry has
      // no stored details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * With no policy for TYPE_ID every attribute is compared with its engine's default delta; with a
   * policy only the listed attributes are compared, each with the algorithm the policy names.
   */
  protected List<AttributeDelta> deltaAttributes(ExtendedFlightPlan that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(ExtendedFlightPlan.TYPE_ID);

    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._flightPlan.delta(this._flightPlan, that._flightPlan, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._initialSpeedAndLevel.delta(this._initialSpeedAndLevel, that._initialSpeedAndLevel, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._fourDimensionalTrajectory.delta(this._fourDimensionalTrajectory, that._fourDimensionalTrajectory, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._flightPerformanceData.delta(this._flightPerformanceData, that._flightPerformanceData, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._gufi.delta(this._gufi, that._gufi, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._departureInfo.delta(this._departureInfo, that._departureInfo, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._icao15c.delta(this._icao15c, that._icao15c, context));
      // An unset weight is passed as null instead of its stored number. For example, this unset
      // and that set to 70000 gives delta(null, 70000L), while both unset gives delta(null, null).
      deltas = AttributeEngine.add(deltas, Engine.instance._takeOffWeight.delta(this._takeOffWeightNull ? null : this._takeOffWeight, that._takeOffWeightNull ? null : that._takeOffWeight, context));

    }
    else {
      // Attributes the policy does not contain are skipped entirely and can never appear in the
      // result.
      TypeDeltaAlgorithm algorithm;

      if (classPolicy.containsAttribute(Attributes.flightPlan)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlan);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightPlan.delta(this._flightPlan, that._flightPlan, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.initialSpeedAndLevel)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.initialSpeedAndLevel);
        deltas = AttributeEngine.add(deltas, Engine.instance._initialSpeedAndLevel.delta(this._initialSpeedAndLevel, that._initialSpeedAndLevel, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.fourDimensionalTrajectory)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fourDimensionalTrajectory);
        deltas = AttributeEngine.add(deltas, Engine.instance._fourDimensionalTrajectory.delta(this._fourDimensionalTrajectory, that._fourDimensionalTrajectory, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.flightPerformanceData)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPerformanceData);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightPerformanceData.delta(this._flightPerformanceData, that._flightPerformanceData, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.gufi)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.gufi);
        deltas = AttributeEngine.add(deltas, Engine.instance._gufi.delta(this._gufi, that._gufi, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.departureInfo)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureInfo);
        deltas = AttributeEngine.add(deltas, Engine.instance._departureInfo.delta(this._departureInfo, that._departureInfo, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.icao15c)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icao15c);
        deltas = AttributeEngine.add(deltas, Engine.instance._icao15c.delta(this._icao15c, that._icao15c, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.takeOffWeight)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.takeOffWeight);
        deltas = AttributeEngine.add(deltas, Engine.instance._takeOffWeight.delta(this._takeOffWeightNull ? null : this._takeOffWeight, that._takeOffWeightNull ? null : that._takeOffWeight, algorithm, context));
      }

    }

    return deltas;
  }

  /**
   * One constant per attribute, used as keys for policy lookups in deltaAttributes and to label
   * each AttributeEngine.
   */
  public enum Attributes implements Versioned {
      flightPlan, initialSpeedAndLevel, fourDimensionalTrajectory, flightPerformanceData, gufi, departureInfo, icao15c, takeOffWeight;

      /**
       * Every attribute is supported by every version.
       */
      public boolean isSupportedBy(NMVersion version) {
        return true;
      }
  }

  /**
   * Always true, which keeps the unsupported-version branch in validateClass from running for this
   * class.
   */
  public boolean isSupportedBy(NMVersion version) {
      return true;
  }

  /**
   * Holds one AttributeEngine per attribute; the fields stay null until initialise runs, and
   * deepEquals, validate, deepCopy and delta all dereference them through Engine.instance.
   */
  public static class Engine extends ClassEngine {
    /**
     * Created when the class is loaded, with both isAbstract and isFinal passed as false.
     */
    public static final Engine instance = new Engine(ExtendedFlightPlan.class, false, false);

    public AttributeEngine<Attributes> _flightPlan;
    public AttributeEngine<Attributes> _initialSpeedAndLevel;
    public AttributeEngine<Attributes> _fourDimensionalTrajectory;
    public AttributeEngine<Attributes> _flightPerformanceData;
    public AttributeEngine<Attributes> _gufi;
    public AttributeEngine<Attributes> _departureInfo;
    public AttributeEngine<Attributes> _icao15c;
    public AttributeEngine<Attributes> _takeOffWeight;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Builds the attribute engines in declaration order, each with a fresh default engine and
     * fresh empty maps of contextual engines and optionality.
     */
    protected void initialise() {
      super.initialise();

      // This one empty set is passed to all eight attribute engines, so all of them share the same
      // instance.
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

      // Nested class attributes delegate to the Engine.instance singleton of their own type.
      defaultEngine = new ClassTypeEngine(FlightPlan.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // flightPlan is the only attribute built with false as the second argument; the other seven
      // pass true.
      _flightPlan = new AttributeEngine<Attributes>(Attributes.flightPlan, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ClassTypeEngine(SpeedAndLevel.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _initialSpeedAndLevel = new AttributeEngine<Attributes>(Attributes.initialSpeedAndLevel, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ClassTypeEngine(FourDimensionalTrajectory.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _fourDimensionalTrajectory = new AttributeEngine<Attributes>(Attributes.fourDimensionalTrajectory, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ClassTypeEngine(FlightPerformanceData.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _flightPerformanceData = new AttributeEngine<Attributes>(Attributes.flightPerformanceData, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new TypedefTypeEngine(GufiEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _gufi = new AttributeEngine<Attributes>(Attributes.gufi, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ClassTypeEngine(DepartureData.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _departureInfo = new AttributeEngine<Attributes>(Attributes.departureInfo, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // icao15c is a plain IEM string engine, while gufi and takeOffWeight use typedef engines.
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null,  false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _icao15c = new AttributeEngine<Attributes>(Attributes.icao15c, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // The take-off weight uses the WeightKgEngine typedef instead of a plain number engine.
      defaultEngine = new TypedefTypeEngine(WeightKgEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _takeOffWeight = new AttributeEngine<Attributes>(Attributes.takeOffWeight, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

    }

    /**
     * The new plan has every reference attribute null and the take-off weight unset.
     */
    public ExtendedFlightPlan create() {
      return new ExtendedFlightPlan();
    }
  }

}
