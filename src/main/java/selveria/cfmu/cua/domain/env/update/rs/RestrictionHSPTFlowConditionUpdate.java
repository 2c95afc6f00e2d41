/*
 * Holds nine attributes: two LocationConditionGroup values, a Condition, FlightType and
 * AircraftType arrays, EnvObjectHeader headers and three LogicalOperand values. It runs equality,
 * validation, copying and delta on them through the nested Engine. Each of these operations walks
 * the attributes in one fixed order and hands each value to the matching AttributeEngine held by
 * Engine.instance, which wraps a class, enum or array type engine. Validation and delta record
 * each visited object or object pair in their context, so shared or cyclic references are
 * processed once. Engine.instance must have run initialise before any of these calls, because its
 * attribute engine fields start out null.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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
import selveria.cfmu.cua.domain.LogicalOperand;
import selveria.cfmu.cua.domain.env.FlightType;
import selveria.cfmu.cua.domain.env.rs.AircraftType;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A mutable model class: its fields are set through plain setters, but they are compared, copied,
 * validated and diffed only through the attribute engines of Engine.instance.
 */
public class RestrictionHSPTFlowConditionUpdate implements ModelClass {
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId. delta compares it with the other object's typeId, and deltaAttributes uses
   * it to look up a ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_env_update_rs_RestrictionHSPTFlowConditionUpdate";

  public String typeId() {
    return RestrictionHSPTFlowConditionUpdate.TYPE_ID;
  }

  /**
   * Uses the object itself as its delta identity, so identity here is by reference and not by
   * attribute values.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }

  private LocationConditionGroup _includedLocation;

  /**
   * Stores the reference as given, with no check for null; the other single-value setters behave
   * the same way.
   */
  public void setIncludedLocation(LocationConditionGroup _includedLocation) {
    this._includedLocation = _includedLocation;
  }

  public LocationConditionGroup getIncludedLocation() {
    return _includedLocation;
  }

  private LogicalOperand _logicalOperandLocation;

  public void setLogicalOperandLocation(LogicalOperand _logicalOperandLocation) {
    this._logicalOperandLocation = _logicalOperandLocation;
  }

  public LogicalOperand getLogicalOperandLocation() {
    return _logicalOperandLocation;
  }

  private LocationConditionGroup _secondLocation;

  public void setSecondLocation(LocationConditionGroup _secondLocation) {
    this._secondLocation = _secondLocation;
  }

  public LocationConditionGroup getSecondLocation() {
    return _secondLocation;
  }

  private Condition _conditions;

  public void setConditions(Condition _conditions) {
    this._conditions = _conditions;
  }

  public Condition getConditions() {
    return _conditions;
  }

  private LogicalOperand _logicalOperandFlightProperty;

  public void setLogicalOperandFlightProperty(LogicalOperand _logicalOperandFlightProperty) {
    this._logicalOperandFlightProperty = _logicalOperandFlightProperty;
  }

  public LogicalOperand getLogicalOperandFlightProperty() {
    return _logicalOperandFlightProperty;
  }

  private FlightType[] _flightType;

  /**
   * Array setters and getters store and hand out the caller's array reference without copying, so
   * later changes to that array show up in this object.
   */
  public void setFlightType(final FlightType[] _flightType) {
    this._flightType = _flightType;
  }

  public FlightType[] getFlightType() {
    return _flightType;
  }

  private LogicalOperand _logicalOperandAc;

  public void setLogicalOperandAc(LogicalOperand _logicalOperandAc) {
    this._logicalOperandAc = _logicalOperandAc;
  }

  public LogicalOperand getLogicalOperandAc() {
    return _logicalOperandAc;
  }

  private AircraftType[] _acTypeClassificationCondition;

  public void setAcTypeClassificationCondition(final AircraftType[] _acTypeClassificationCondition) {
    this._acTypeClassificationCondition = _acTypeClassificationCondition;
  }

  public AircraftType[] getAcTypeClassificationCondition() {
    return _acTypeClassificationCondition;
  }

  private EnvObjectHeader[] _exitDestinations;

  public void setExitDestinations(final EnvObjectHeader[] _exitDestinations) {
    this._exitDestinations = _exitDestinations;
  }

  public EnvObjectHeader[] getExitDestinations() {
    return _exitDestinations;
  }

  @Override
  public int hashCode() {
    // Returns 0 for every instance, so objects that equals treats as equal always share a hash
    // code.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o) {
    // Any ComplexModelObject is passed on, but deepEquals only returns true for the same instance
    // or another RestrictionHSPTFlowConditionUpdate. A new IEM EqualsContext is created for each
    // call.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o,
        new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * Version used by the overloads that take no version. It reaches isSupportedBy, which accepts
   * any version in this class.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.
    getNMVersion(new int[] {24,0,0});

  @Override
  public final ClassTypeValidationError validate(final String role) {
    // Chains to validate(role, version), which then calls validate(context, version) with a new
    // IEM context built from ValidationContext.DEFAULT and the role.
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role,
                                          final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
      ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    // Uses CURRENT_VERSION. Unlike the other shortcut overloads this one is not final, so a
    // subclass can replace it.
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    // Diffs against o with a new IEM DeltaContext; delta(o, context) below describes the three
    // possible outcomes.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public RestrictionHSPTFlowConditionUpdate copy() {
    // Copies through deepCopy with a new IEM CopyContext, so every attribute is copied by its own
    // type engine and not by reference.
    return (RestrictionHSPTFlowConditionUpdate)deepCopy(new
      CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext
    context) {
    // The same reference gives true at once, including when a cycle leads back to this object. A
    // null or differently typed o leaves it false.
    boolean equals = this == o;
    if (!equals && o instanceof RestrictionHSPTFlowConditionUpdate) {
      final RestrictionHSPTFlowConditionUpdate that = (RestrictionHSPTFlowConditionUpdate)o;
      // Attributes are compared in Attributes order and && stops at the first mismatch. Example:
      // if only flightType differs, the first five comparisons pass, flightType fails, and the
      // last three engines are never consulted.
      equals = 
        Engine.instance._includedLocation.deepEquals(_includedLocation, that._includedLocation, context) 
        && Engine.instance._logicalOperandLocation.deepEquals(_logicalOperandLocation, that._logicalOperandLocation, context) 
        && Engine.instance._secondLocation.deepEquals(_secondLocation, that._secondLocation, context) 
        && Engine.instance._conditions.deepEquals(_conditions, that._conditions, context) 
        && Engine.instance._logicalOperandFlightProperty.deepEquals(_logicalOperandFlightProperty, that._logicalOperandFlightProperty, context) 
        && Engine.instance._flightType.deepEquals(_flightType, that._flightType, context) 
        && Engine.instance._logicalOperandAc.deepEquals(_logicalOperandAc, that._logicalOperandAc, context) 
        && Engine.instance._acTypeClassificationCondition.deepEquals(_acTypeClassificationCondition, that._acTypeClassificationCondition, context) 
        && Engine.instance._exitDestinations.deepEquals(_exitDestinations, that._exitDestinations, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context,
                                           final NMVersion version) {
    ClassTypeValidationError error = null;
    // A hit returns whatever the context holds for this object, so an object reached twice, or
    // reached again through a cycle, is checked once.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // The object is marked visited before validating, so a cycle back to it stops at the check
      // above instead of recursing without end. The result is stored only after validateClass
      // returns.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext
    context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true for any version here, so this branch does not create an error in
    // this class.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(context, version);
    // This class has no element-level or custom validation errors, so both are passed to the merge
    // as null.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    // Merges the version error (null when the version is supported) with the attribute errors
    // under this TYPE_ID.
    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
       emElementErrorsStr, validationErrorsStr);
    return error;
  }

  private List<AttributeValidationError> validateAttributes(final
    ValidateContext context, final NMVersion version) {
    // Starts as null and is threaded through one AttributeEngine.add call per attribute, in
    // Attributes order, with each attribute checked by its own engine.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._includedLocation.validate(_includedLocation
      , context, version));
    errors = AttributeEngine.add(errors, Engine.instance._logicalOperandLocation.validate(_logicalOperandLocation
      , context, version));
    errors = AttributeEngine.add(errors, Engine.instance._secondLocation.validate(_secondLocation
      , context, version));
    errors = AttributeEngine.add(errors, Engine.instance._conditions.validate(_conditions
      , context, version));
    errors = AttributeEngine.add(errors, Engine.instance._logicalOperandFlightProperty.validate(_logicalOperandFlightProperty
      , context, version));
    errors = AttributeEngine.add(errors, Engine.instance._flightType.validate(_flightType
      , context, version));
    errors = AttributeEngine.add(errors, Engine.instance._logicalOperandAc.validate(_logicalOperandAc
      , context, version));
    errors = AttributeEngine.add(errors, Engine.instance._acTypeClassificationCondition.validate(_acTypeClassificationCondition
      , context, version));
    errors = AttributeEngine.add(errors, Engine.instance._exitDestinations.validate(_exitDestinations
      , context, version));
    return errors;
  }

  @Override
  public RestrictionHSPTFlowConditionUpdate deepCopy(final CopyContext context)
    {
    // A fresh instance with all fields null, which deepCopyAttributes then fills. The source
    // object is not changed.
    final RestrictionHSPTFlowConditionUpdate copy = new RestrictionHSPTFlowConditionUpdate();
    // Filling happens in a separate protected method, so it can also be run on an instance created
    // elsewhere, for example by a subclass.
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final RestrictionHSPTFlowConditionUpdate
    copy, final CopyContext context) {
    // Each engine copies through the shared CopyContext and returns Object, so the result is cast
    // back to the field type. The casts hold only while each attribute engine built in initialise
    // wraps the matching type.
    copy._includedLocation = (LocationConditionGroup)Engine.instance._includedLocation.deepCopy(_includedLocation, context);
    copy._logicalOperandLocation = (LogicalOperand)Engine.instance._logicalOperandLocation.deepCopy(_logicalOperandLocation, context);
    copy._secondLocation = (LocationConditionGroup)Engine.instance._secondLocation.deepCopy(_secondLocation, context);
    copy._conditions = (Condition)Engine.instance._conditions.deepCopy(_conditions, context);
    copy._logicalOperandFlightProperty = (LogicalOperand)Engine.instance._logicalOperandFlightProperty.deepCopy(_logicalOperandFlightProperty, context);
    copy._flightType = (FlightType[])Engine.instance._flightType.deepCopy(_flightType, context);
    copy._logicalOperandAc = (LogicalOperand)Engine.instance._logicalOperandAc.deepCopy(_logicalOperandAc, context);
    copy._acTypeClassificationCondition = (AircraftType[])Engine.instance._acTypeClassificationCondition.deepCopy(_acTypeClassificationCondition, context);
    copy._exitDestinations = (EnvObjectHeader[])Engine.instance._exitDestinations.deepCopy(_exitDestinations, context);
  }

  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair of both sides is the visited key, so this object compared with two different
    // partners is diffed separately for each.
    final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      // The pair is marked before comparing, so a cycle back to the same pair stops at wasVisited
      // instead of recursing.
      context.setVisited(identityPair);
      if (o == null) {
        // right side is missing: report a null delta
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        // different types: report only the type id difference
        delta = new ClassTypeDelta();
        // Example: against an object with some other typeId, the delta holds TYPE_ID on the left
        // and that other id on the right, with no attribute deltas.
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // Both typeIds are equal at this point, which is what the cast relies on.
        final List<AttributeDelta> attributeDeltaList =
          deltaAttributes((RestrictionHSPTFlowConditionUpdate)o, context);
        // A null list means no attribute produced a delta, so delta stays null and the method
        // returns null for objects that do not differ.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // A null result is not stored as visited details; only the visited mark set above remains
      // for this pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Each constant names one attribute and keys both its AttributeEngine and the ClassDeltaPolicy
   * lookups. The declaration order matches the order that every per-attribute pass in this class
   * follows.
   */
  public enum Attributes implements Versioned {
    includedLocation,
    logicalOperandLocation,
    secondLocation,
    conditions,
    logicalOperandFlightProperty,
    flightType,
    logicalOperandAc,
    acTypeClassificationCondition,
    exitDestinations;

    /**
     * Returns true for any version, so every attribute is treated as supported.
     */
    public boolean isSupportedBy(NMVersion version) {
      boolean supported = true;
      return supported;
    }
  }

  /**
   * Returns true for any version, which keeps validateClass from adding an unsupported-version
   * error.
   */
  public boolean isSupportedBy(NMVersion version) {
    boolean supported = true;
    return supported;
  }


  /**
   * Singleton metadata for this class. It holds one AttributeEngine per attribute, and the outer
   * class reaches them through instance for equals, validate, copy and delta.
   */
  public static class Engine extends ClassEngine {
    /**
     * Created with isAbstract and isFinal both false.
     */
    public static final Engine instance = new Engine(RestrictionHSPTFlowConditionUpdate.class,false,false);

    /**
     * All nine attribute engine fields stay null until initialise assigns them, and every outer
     * method that goes through Engine.instance relies on them being set.
     */
    public AttributeEngine<Attributes> _includedLocation;

    public AttributeEngine<Attributes> _logicalOperandLocation;

    public AttributeEngine<Attributes> _secondLocation;

    public AttributeEngine<Attributes> _conditions;

    public AttributeEngine<Attributes> _logicalOperandFlightProperty;

    public AttributeEngine<Attributes> _flightType;

    public AttributeEngine<Attributes> _logicalOperandAc;

    public AttributeEngine<Attributes> _acTypeClassificationCondition;

    public AttributeEngine<Attributes> _exitDestinations;

    protected Engine (Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class)type, isAbstract, isFinal);
    }

    @Override
    protected void initialise () {
      // The superclass setup runs first, before any attribute engine is built.
      super.initialise();
      // This single set is passed to all nine attribute engines, so they share the same instance.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new
        HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        // Each block builds the default TypeEngine for one attribute: ClassTypeEngine for model
        // class values, EnumTypeEngine for enum values, or an ArrayTypeEngine around an element
        // engine for arrays. The per-context engine and optionality maps are left empty in every
        // block.
        final TypeEngine defaultEngine = new ClassTypeEngine(LocationConditionGroup.Engine.instance );
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new
          HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        // The constant Attributes.includedLocation ties this engine to the same key that
        // deltaAttributes checks in a policy.
        this._includedLocation = new AttributeEngine<Attributes>
          (Attributes.includedLocation, true, defaultEngine
          , contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // LogicalOperand is handled as an enum, here and for the other two operand attributes.
        final TypeEngine defaultEngine = new EnumTypeEngine(LogicalOperand.Engine.instance );
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new
          HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._logicalOperandLocation = new AttributeEngine<Attributes>
          (Attributes.logicalOperandLocation, true, defaultEngine
          , contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(LocationConditionGroup.Engine.instance );
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new
          HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._secondLocation = new AttributeEngine<Attributes>
          (Attributes.secondLocation, true, defaultEngine
          , contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // Condition values go through Condition.Engine.instance wrapped in a class type engine.
        final TypeEngine defaultEngine = new ClassTypeEngine(Condition.Engine.instance );
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new
          HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._conditions = new AttributeEngine<Attributes>
          (Attributes.conditions, true, defaultEngine
          , contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new EnumTypeEngine(LogicalOperand.Engine.instance );
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new
          HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._logicalOperandFlightProperty = new AttributeEngine<Attributes>
          (Attributes.logicalOperandFlightProperty, true, defaultEngine
          , contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // An array of FlightType enum values whose element engine is an EnumTypeEngine.
        final TypeEngine defaultEngine = new ArrayTypeEngine(null,
          null, false, false, false, false,
          new EnumTypeEngine(FlightType.Engine.instance));
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new
          HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._flightType = new AttributeEngine<Attributes>
          (Attributes.flightType, true, defaultEngine
          , contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new EnumTypeEngine(LogicalOperand.Engine.instance );
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new
          HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._logicalOperandAc = new AttributeEngine<Attributes>
          (Attributes.logicalOperandAc, true, defaultEngine
          , contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // An array of AircraftType objects, each element handled by AircraftType's class engine.
        final TypeEngine defaultEngine = new ArrayTypeEngine(null,
          null, false, false, false, false,
          new ClassTypeEngine(AircraftType.Engine.instance));
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new
          HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._acTypeClassificationCondition = new AttributeEngine<Attributes>
          (Attributes.acTypeClassificationCondition, true, defaultEngine
          , contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // An array of EnvObjectHeader objects, each element handled by EnvObjectHeader's class
        // engine.
        final TypeEngine defaultEngine = new ArrayTypeEngine(null,
          null, false, false, false, false,
          new ClassTypeEngine(EnvObjectHeader.Engine.instance));
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new
          HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._exitDestinations = new AttributeEngine<Attributes>
          (Attributes.exitDestinations, true, defaultEngine
          , contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    @Override
    public RestrictionHSPTFlowConditionUpdate create() {
      // Returns a fresh instance with all nine attributes null.
      return new RestrictionHSPTFlowConditionUpdate();
    }

  }

   /**
    * Builds the attribute delta list for two objects of this type. delta calls it only after the
    * type ids match.
    */
   protected List<AttributeDelta> deltaAttributes(final RestrictionHSPTFlowConditionUpdate
    that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // With no policy for TYPE_ID, all nine attributes are compared with their default algorithms.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._includedLocation
        .delta(this._includedLocation, that._includedLocation, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._logicalOperandLocation
        .delta(this._logicalOperandLocation, that._logicalOperandLocation, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._secondLocation
        .delta(this._secondLocation, that._secondLocation, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._conditions
        .delta(this._conditions, that._conditions, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._logicalOperandFlightProperty
        .delta(this._logicalOperandFlightProperty, that._logicalOperandFlightProperty, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._flightType
        .delta(this._flightType, that._flightType, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._logicalOperandAc
        .delta(this._logicalOperandAc, that._logicalOperandAc, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._acTypeClassificationCondition
        .delta(this._acTypeClassificationCondition, that._acTypeClassificationCondition, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._exitDestinations
        .delta(this._exitDestinations, that._exitDestinations, context));
    } else {
      // With a policy, only the attributes it contains are compared, each with the algorithm the
      // policy names. Omitted attributes produce no delta even when they differ. Example: a policy
      // listing only flightType and conditions yields at most two deltas, conditions first.
      if (classPolicy.containsAttribute(Attributes.includedLocation)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.includedLocation);
        deltas = AttributeEngine.add(deltas, Engine.instance._includedLocation
          .delta(this._includedLocation, that._includedLocation, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.logicalOperandLocation)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.logicalOperandLocation);
        deltas = AttributeEngine.add(deltas, Engine.instance._logicalOperandLocation
          .delta(this._logicalOperandLocation, that._logicalOperandLocation, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.secondLocation)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.secondLocation);
        deltas = AttributeEngine.add(deltas, Engine.instance._secondLocation
          .delta(this._secondLocation, that._secondLocation, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.conditions)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.conditions);
        deltas = AttributeEngine.add(deltas, Engine.instance._conditions
          .delta(this._conditions, that._conditions, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.logicalOperandFlightProperty)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.logicalOperandFlightProperty);
        deltas = AttributeEngine.add(deltas, Engine.instance._logicalOperandFlightProperty
          .delta(this._logicalOperandFlightProperty, that._logicalOperandFlightProperty, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.flightType)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightType);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightType
          .delta(this._flightType, that._flightType, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.logicalOperandAc)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.logicalOperandAc);
        deltas = AttributeEngine.add(deltas, Engine.instance._logicalOperandAc
          .delta(this._logicalOperandAc, that._logicalOperandAc, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.acTypeClassificationCondition)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.acTypeClassificationCondition);
        deltas = AttributeEngine.add(deltas, Engine.instance._acTypeClassificationCondition
          .delta(this._acTypeClassificationCondition, that._acTypeClassificationCondition, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.exitDestinations)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exitDestinations);
        deltas = AttributeEngine.add(deltas, Engine.instance._exitDestinations
          .delta(this._exitDestinations, that._exitDestinations, algorithm, context));
      }
    }
    // Null when no call added a delta; delta turns a null list into a null result.
    return deltas;
  }

}
