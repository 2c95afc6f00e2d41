/*
 * Holds five exemption lists as one model object and hands their equality, validation, deep
 * copying and delta computation to the per-attribute engines kept on the nested Engine singleton.
 * Each convenience entry point builds an IEM context and forwards to its context-taking variant.
 * Those variants walk the five attributes in declaration order. Validation and delta record
 * visited objects in the context so that shared or cyclic graphs are handled once. The attribute
 * engines are assigned only in Engine.initialise, so the methods here rely on that having run
 * before they dereference Engine.instance fields.
 */
package selveria.cfmu.flight.iem.acc3;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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
import selveria.cfmu.cua.domain.CountryICAOId_DataTypeEngine;
import selveria.cfmu.cua.domain.flight.shared.FlightType;
import selveria.cfmu.cua.domain.flight.shared.IcaoStsAbbr;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ExemptionParameters implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId, compared against the other object's type in delta, and used as the key for
   * looking up a class delta policy in deltaAttributes.
   */
  public static final String TYPE_ID = "flight_acc3_ExemptionParameters";

  /**
   * Each list field is held by reference: the setter stores the caller's list itself, so later
   * changes the caller makes to that list show up here.
   */
  private List<String> _greenList;
  private List<String> _airportExceptionList;
  private List<FlightType> _typeOfFlightExemptionList;
  private List<IcaoStsAbbr> _stsExemptionList;
  private List<String> _aircraftOperatorExemptionList;

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity, so two instances are told apart by reference
   * rather than by any key built from their contents.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class is ignored; every caller gets the same TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  public void setGreenList(List<String> _greenList) {
    this._greenList = _greenList;
  }

  public List<String> getGreenList() {
    return _greenList;
  }

  public void setAirportExceptionList(List<String> _airportExceptionList) {
    this._airportExceptionList = _airportExceptionList;
  }

  public List<String> getAirportExceptionList() {
    return _airportExceptionList;
  }

  public void setTypeOfFlightExemptionList(List<FlightType> _typeOfFlightExemptionList) {
    this._typeOfFlightExemptionList = _typeOfFlightExemptionList;
  }

  public List<FlightType> getTypeOfFlightExemptionList() {
    return _typeOfFlightExemptionList;
  }

  public void setStsExemptionList(List<IcaoStsAbbr> _stsExemptionList) {
    this._stsExemptionList = _stsExemptionList;
  }

  public List<IcaoStsAbbr> getStsExemptionList() {
    return _stsExemptionList;
  }

  public void setAircraftOperatorExemptionList(List<String> _aircraftOperatorExemptionList) {
    this._aircraftOperatorExemptionList = _aircraftOperatorExemptionList;
  }

  public List<String> getAircraftOperatorExemptionList() {
    return _aircraftOperatorExemptionList;
  }

  /**
   * Every instance hashes to 0. This stays consistent with the content-based equals, but all
   * instances land in the same hash bucket.
   */
  @Override
  public int hashCode() {
    int code = 0;

    return code;
  }

  /**
   * A ComplexModelObject is compared in depth with a fresh IEM context, and any other argument,
   * including null, gives false. A ComplexModelObject of another class still reaches deepEquals,
   * which returns false for it.
   */
  @Override
  public final boolean equals(Object o) {

    if (o instanceof ComplexModelObject)
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));

    return false;
  }

  /**
   * Default NM version, 24.0.0, used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Chain: validate(role) adds CURRENT_VERSION, then validate(role, version) builds a
   * DEFAULT-context ValidateContext, and that ends in validate(context, version).
   */
  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /**
   * Not final, unlike the role-based overloads, so a subclass may change how a supplied context is
   * validated.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Starts a fresh IEM DeltaContext, so visited pairs from earlier delta calls are not reused.
   */
  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Delegates to deepCopy with a fresh IEM CopyContext, so the copy gets new lists built by the
   * attribute engines.
   */
  @Override
  public ExemptionParameters copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * The same reference is equal at once. Otherwise only another ExemptionParameters can be equal,
   * and its five lists are compared by their attribute engines under the given context.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

    boolean equals = this == o;
    if (!equals && o instanceof ExemptionParameters) {

      ExemptionParameters that = (ExemptionParameters)o;

      // The && chain stops at the first attribute that differs. For example, if the green lists
      // differ, the four remaining lists are never compared.
      equals =
      Engine.instance._greenList.deepEquals(_greenList, that._greenList, context) &&
      Engine.instance._airportExceptionList.deepEquals(_airportExceptionList, that._airportExceptionList, context) &&
      Engine.instance._typeOfFlightExemptionList.deepEquals(_typeOfFlightExemptionList, that._typeOfFlightExemptionList, context) &&
      Engine.instance._stsExemptionList.deepEquals(_stsExemptionList, that._stsExemptionList, context) &&
      Engine.instance._aircraftOperatorExemptionList.deepEquals(_aircraftOperatorExemptionList, that._aircraftOperatorExemptionList, context);
    }

    return equals;
  }

  /**
   * The object is marked visited before its attributes are validated, so re-entering it through a
   * cycle returns the stored details instead of recursing forever. A later visit returns the error
   * recorded on the first pass, which is null when validation found nothing.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

    // detect circular references
    ClassTypeValidationError error = null;
    if (context.wasVisited(this))
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    else {

      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * A class-level error is created only when isSupportedBy fails. Attribute errors are still
   * collected in that case, and ClassTypeEngine.add merges both under this typeId. No element
   * errors or named validation errors are supplied.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

    ClassTypeValidationError error = null;
    // check class is supported by the supplied NM version
    if (!isSupportedBy(version)) {

      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * The running list starts as null, and each attribute's result is folded in through
   * AttributeEngine.add in declaration order. The returned value is whatever the last add
   * produced.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors,
        Engine.instance._greenList.validate(_greenList, context, version));
    errors = AttributeEngine.add(errors,
        Engine.instance._airportExceptionList.validate(_airportExceptionList, context, version));
    errors = AttributeEngine.add(errors,
        Engine.instance._typeOfFlightExemptionList.validate(_typeOfFlightExemptionList, context, version));
    errors = AttributeEngine.add(errors,
        Engine.instance._stsExemptionList.validate(_stsExemptionList, context, version));
    errors = AttributeEngine.add(errors,
        Engine.instance._aircraftOperatorExemptionList.validate(_aircraftOperatorExemptionList, context, version));
    return errors;
  }

  /**
   * The copy is made in two steps, creating the instance and then filling it, so
   * deepCopyAttributes can be reused by code that creates the target itself.
   */
  @Override
  public ExemptionParameters deepCopy(CopyContext context) {

    ExemptionParameters copy = new ExemptionParameters();

    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Each list is rebuilt through its attribute engine with the shared context. The raw List casts
   * adapt the engine's result to the typed field.
   */
  protected void deepCopyAttributes(ExemptionParameters copy, CopyContext context) {

    copy._greenList = (List) Engine.instance._greenList.deepCopy(_greenList, context);
    copy._airportExceptionList = (List) Engine.instance._airportExceptionList.deepCopy(_airportExceptionList, context);
    copy._typeOfFlightExemptionList = (List) Engine.instance._typeOfFlightExemptionList.deepCopy(_typeOfFlightExemptionList, context);
    copy._stsExemptionList = (List) Engine.instance._stsExemptionList.deepCopy(_stsExemptionList, context);
    copy._aircraftOperatorExemptionList = (List) Engine.instance._aircraftOperatorExemptionList.deepCopy(_aircraftOperatorExemptionList, context);
  }

  /**
   * The result is a null-delta when the other side is null, a type-id delta when the type ids
   * differ, an attribute delta when the attributes differ, and otherwise null. For example, if
   * only the STS lists differ, deltaAttributes returns one entry and the result holds a
   * one-element AttributeDelta array.
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

    ClassTypeDelta delta = null;
    // The pair of this and the other object is the cache key, so comparing the same two objects
    // again within one context returns the first result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    else {

      context.setVisited(identityPair);
      if (o == null) {

        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left FALSE and right TRUE records that this side is not null while the other side is.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {

        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {

        // The cast is safe here because the type ids are equal, and that means both objects are
        // this class.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ExemptionParameters)o, context);
        // A null list means no attribute differed, so delta stays null and the two objects count
        // as equal.
        if (attributeDeltaList != null) {

          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Details are stored only for non-null deltas. A pair with no differences is marked visited
      // but has nothing recorded for it.
      if (delta != null)
        context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }

  /**
   * Without a class policy, all five attributes are compared using each engine's default
   * algorithm. With a policy, only the attributes it names are compared, each with the algorithm
   * the policy gives for it. For example, a policy naming only greenList ignores differences in
   * the other four lists.
   */
  protected List<AttributeDelta> deltaAttributes(ExemptionParameters that, DeltaContext context) {

    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {

      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._greenList.delta(_greenList, that._greenList, context));
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._airportExceptionList.delta(_airportExceptionList, that._airportExceptionList, context));
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._typeOfFlightExemptionList.delta(_typeOfFlightExemptionList, that._typeOfFlightExemptionList, context));
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._stsExemptionList.delta(_stsExemptionList, that._stsExemptionList, context));
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._aircraftOperatorExemptionList.delta(_aircraftOperatorExemptionList, that._aircraftOperatorExemptionList, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.greenList)) {

        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.greenList);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._greenList.delta(_greenList, that._greenList, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.airportExceptionList)) {

        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airportExceptionList);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._airportExceptionList.delta(_airportExceptionList, that._airportExceptionList, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.typeOfFlightExemptionList)) {

        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.typeOfFlightExemptionList);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._typeOfFlightExemptionList.delta(_typeOfFlightExemptionList, that._typeOfFlightExemptionList, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.stsExemptionList)) {

        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.stsExemptionList);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._stsExemptionList.delta(_stsExemptionList, that._stsExemptionList, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.aircraftOperatorExemptionList)) {

        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftOperatorExemptionList);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._aircraftOperatorExemptionList.delta(_aircraftOperatorExemptionList, that._aircraftOperatorExemptionList, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * One constant per list field. The constants serve as keys for the attribute engines and for
   * delta policies.
   */
  public enum Attributes implements Versioned {

    greenList,
    airportExceptionList,
    typeOfFlightExemptionList,
    stsExemptionList,
    aircraftOperatorExemptionList;

    /**
     * No attribute is tied to a version range: every version is accepted.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * The attribute checks are ANDed in field order. Since each one returns true, the class is
   * supported by any version, and so validateClass never sets an unsupported-version error.
   */
  public boolean isSupportedBy(NMVersion version) {

    boolean b = true;

    // Check attribute versions are supported
    b = b && Attributes.greenList.isSupportedBy(version);
    b = b && Attributes.airportExceptionList.isSupportedBy(version);
    b = b && Attributes.typeOfFlightExemptionList.isSupportedBy(version);
    b = b && Attributes.stsExemptionList.isSupportedBy(version);
    b = b && Attributes.aircraftOperatorExemptionList.isSupportedBy(version);

    return b;
  }

  /**
   * Singleton holding one AttributeEngine per field. ExemptionParameters reads these public fields
   * directly for every equals, validate, copy and delta step.
   */
  public static class Engine extends ClassEngine {

    /**
     * Registered as a class that is neither abstract nor final, matching ExemptionParameters
     * itself.
     */
    public static final Engine instance = new Engine(ExemptionParameters.class, false, false);

    // attribute engines
    public AttributeEngine<Attributes> _greenList;
    public AttributeEngine<Attributes> _airportExceptionList;
    public AttributeEngine<Attributes> _typeOfFlightExemptionList;
    public AttributeEngine<Attributes> _stsExemptionList;
    public AttributeEngine<Attributes> _aircraftOperatorExemptionList;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The raw Class cast adapts the wildcard parameter to the superclass constructor.
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {

      // Superclass setup runs first, and the five attribute engines are built afterwards.
      super.initialise();

      // initialise attribute engines
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // The last argument is the element engine. Green list elements are checked through a typedef
      // over CountryICAOId_DataTypeEngine.
      TypeEngine defaultEngine =
            new ListTypeEngine(
            null,
            null,
            false, false, false, false,
            new TypedefTypeEngine(CountryICAOId_DataTypeEngine.instance));
      // Each attribute gets its own new, empty maps, so no attribute has context-specific engines
      // or optionality. Reusing one map across attributes would let an entry added for one
      // attribute apply to all of them.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _greenList = new AttributeEngine<Attributes>(Attributes.greenList, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Airport exception elements are checked through a typedef over AerodromeIATAOrICAOIdEngine.
      defaultEngine =
            new ListTypeEngine(
            null,
            null,
            false, false, false, false,
            new TypedefTypeEngine(AerodromeIATAOrICAOIdEngine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _airportExceptionList = new AttributeEngine<Attributes>(Attributes.airportExceptionList, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // The enum lists use EnumTypeEngine over the enum's own Engine singleton, so each element
      // must be one of the FlightType constants that singleton knows.
      defaultEngine =
            new ListTypeEngine(
            null,
            null,
            false, false, false, false,
            new EnumTypeEngine(FlightType.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _typeOfFlightExemptionList = new AttributeEngine<Attributes>(Attributes.typeOfFlightExemptionList, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // STS exemption elements are checked the same way against IcaoStsAbbr's Engine singleton.
      defaultEngine =
            new ListTypeEngine(
            null,
            null,
            false, false, false, false,
            new EnumTypeEngine(IcaoStsAbbr.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _stsExemptionList = new AttributeEngine<Attributes>(Attributes.stsExemptionList, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Aircraft operator elements are checked through a typedef over
      // AircraftOperatorIATAOrICAOIdEngine.
      defaultEngine =
            new ListTypeEngine(
            null,
            null,
            false, false, false, false,
            new TypedefTypeEngine(AircraftOperatorIATAOrICAOIdEngine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _aircraftOperatorExemptionList = new AttributeEngine<Attributes>(Attributes.aircraftOperatorExemptionList, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Factory for a blank instance with all five lists null, used where an engine needs a new
     * object of this type.
     */
    @Override
    public ExemptionParameters create() {
      return new ExemptionParameters();
    }
  }
}
