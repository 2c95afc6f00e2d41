/*
 * Holds a flight event made of four attributes (timestamp, type, new state, new OBDT) and gives it
 * deep equality, deep copy, validation and delta computation against another model object. Each
 * operation works through the per-attribute AttributeEngine fields of the nested Engine singleton,
 * so these methods rely on Engine.initialise having built those fields. Validation and delta keep
 * a context of visited objects or object pairs, so an object reached more than once in a graph
 * reuses the stored result. The short overloads create an IEM context and use CURRENT_VERSION,
 * then hand off to the full forms.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.cua.domain.DateAndHms;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightEvent implements ModelClass {

  private static final long serialVersionUID = 1;

  /**
   * The type identifier of this class.
   */
  public static final String TYPE_ID = "_flight_shared_FlightEvent";

  /**
   * _timestamp access.
   */
  private DateAndHms _timestamp;

  /**
   * _type access.
   */
  private FlightEventType _type;

  /**
   * _newState access.
   */
  private FlightState _newState;

  /**
   * _newOBDT access.
   */
  private TimeHHMM _newOBDT;

  public String typeId() {
    return "_flight_shared_FlightEvent";
  }

  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class is ignored, so every caller gets the same type id as the no-argument form.
   */
  public String typeId(Class<?> invokerClass) {
    return this.typeId();
  }

  /**
   * Set the value of the timestamp attribute.
   *
   * @param timestamp the new value of the timestamp attribute.
   */
  public void setTimestamp(DateAndHms timestamp) {
    this._timestamp = timestamp;
  }

  /**
   * Get the value of the timestamp attribute.
   *
   * @return The value of the timestamp attribute.
   */
  public DateAndHms getTimestamp() {
    return _timestamp;
  }

  /**
   * Set the value of the type attribute.
   *
   * @param type the new value of the type attribute.
   */
  public void setType(FlightEventType type) {
    this._type = type;
  }

  /**
   * Get the value of the type attribute.
   *
   * @return The value of the type attribute.
   */
  public FlightEventType getType() {
    return _type;
  }

  /**
   * Set the value of the newState attribute.
   *
   * @param newState the new value of the newState attribute.
   */
  public void setNewState(FlightState newState) {
    this._newState = newState;
  }

  /**
   * Get the value of the newState attribute.
   *
   * @return The value of the newState attribute.
   */
  public FlightState getNewState() {
    return _newState;
  }

  /**
   * Set the value of the newOBDT attribute.
   *
   * @param newOBDT the new value of the newOBDT attribute.
   */
  public void setNewOBDT(TimeHHMM newOBDT) {
    this._newOBDT = newOBDT;
  }

  /**
   * Get the value of the newOBDT attribute.
   *
   * @return The value of the newOBDT attribute.
   */
  public TimeHHMM getNewOBDT() {
    return _newOBDT;
  }

  /**
   * Every instance returns 0, whatever its attribute values. Instances that deepEquals judges
   * equal therefore always share a hash code, which hash-based collections need alongside the
   * value-based equals below.
   */
  @Override public int hashCode() {
    int code = 0;
    return code;
  }

  /**
   * A null argument fails the instanceof test and gives false. Any other ComplexModelObject goes
   * to deepEquals with a fresh IEM EqualsContext, and that method only matches FlightEvent
   * instances or the same reference.
   */
  @Override
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
   * CURRENT_VERSION is 24.0.0, so this form validates against that version.
   */
  @Override public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Builds an IEM ValidateContext in the DEFAULT validation context and carries the role, so the
   * role reaches the attribute engines through the context.
   */
  @Override public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Uses the default validation context with the given role.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /**
   * Keeps the caller's context, which holds its visited set, and fixes the version to
   * CURRENT_VERSION.
   */
  @Override public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * A fresh DeltaContext starts with nothing visited and no class policy lookups already made, so
   * all four attributes are compared unless that context supplies a policy.
   */
  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * The copy uses its own new IEM CopyContext, so nothing is shared with other copy operations.
   */
  @Override public FlightEvent copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * The same reference counts as equal at once. Otherwise the attributes are compared in
   * declaration order through their engines with the shared context, and the && chain stops at the
   * first mismatch. For example, equal timestamps but different types skip the newState and
   * newOBDT checks.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (!equals && o instanceof FlightEvent) {
      FlightEvent that = (FlightEvent) o;
      equals = 
        Engine.instance._timestamp.deepEquals(this._timestamp, that._timestamp, context) &&
        Engine.instance._type.deepEquals(this._type, that._type, context) &&
        Engine.instance._newState.deepEquals(this._newState, that._newState, context) &&
        Engine.instance._newOBDT.deepEquals(this._newOBDT, that._newOBDT, context);
    }

    return equals;
  }

  /**
   * The object is marked visited before validateClass runs, so validation that reaches this object
   * again does not recurse into it. The stored error, possibly null, is what a later visit with
   * the same context returns.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * The unsupported-version branch cannot trigger here because isSupportedBy always returns true.
   * Attribute errors are merged with this type id, and null is passed for both element errors and
   * extra validation errors.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;

    Map<String, List<ValidationError>> validationErrorsStr = null;
    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    return error;
  }

  /**
   * The list starts as null and is passed through AttributeEngine.add after each attribute, so
   * each add receives the result of the previous one. All four attributes are checked with the
   * same context and version.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    
    errors = AttributeEngine.add(errors, Engine.instance._timestamp.validate(_timestamp, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._newState.validate(_newState, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._newOBDT.validate(_newOBDT, context, version));
    return errors;
  }

  /**
   * The copy starts empty. Every field is then filled through the attribute engines, so nested
   * values are copied with the same context rather than shared by reference.
   */
  @Override public FlightEvent deepCopy(CopyContext context) {
    FlightEvent copy = new FlightEvent();

    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * The engine deepCopy returns a general type, so each result is cast back to the field's
   * declared type.
   */
  protected void deepCopyAttributes(FlightEvent copy, CopyContext context) {
    copy._timestamp = (DateAndHms) Engine.instance._timestamp.deepCopy(_timestamp, context);
    copy._type = (FlightEventType) Engine.instance._type.deepCopy(_type, context);
    copy._newState = (FlightState) Engine.instance._newState.deepCopy(_newState, context);
    copy._newOBDT = (TimeHHMM) Engine.instance._newOBDT.deepCopy(_newOBDT, context);
  }

  /**
   * Three cases produce a delta. A null other object gives a null delta with left false and right
   * true. A different type id gives a type-id delta of this id against the other's. A matching
   * type id gives attribute deltas, and a delta object is only created when the attribute list is
   * non-null.
   */
  @Override public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      if (o == null) {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);

      } else if(!this.typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast depends on the type id check above having matched FlightEvent's id.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightEvent) o, context);

        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());

          // The array is sized from the list so toArray fills it in place.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored as the pair's details. An identical pair is still marked
      // visited but gets no stored details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * With no class policy registered for TYPE_ID, all four attributes are compared with their
   * default algorithms. With a policy, only the attributes it lists are compared, each with the
   * algorithm it names. For example, a policy listing only timestamp yields at most a timestamp
   * delta and ignores the type, state and OBDT differences.
   */
  protected List<AttributeDelta> deltaAttributes(FlightEvent that, DeltaContext context) {
    List<AttributeDelta> deltas = null;

     ClassDeltaPolicy classPolicy = 
        context.getPolicy(FlightEvent.TYPE_ID);
      
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(_timestamp, that._timestamp, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._newState.delta(_newState, that._newState, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._newOBDT.delta(_newOBDT, that._newOBDT, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.timestamp)) {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(Attributes.timestamp);
           
        deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(_timestamp, that._timestamp, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.type)) {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(Attributes.type);
           
        deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.newState)) {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(Attributes.newState);
           
        deltas = AttributeEngine.add(deltas, Engine.instance._newState.delta(_newState, that._newState, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.newOBDT)) {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(Attributes.newOBDT);
           
        deltas = AttributeEngine.add(deltas, Engine.instance._newOBDT.delta(_newOBDT, that._newOBDT, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * These constants identify the attributes to their AttributeEngines and to ClassDeltaPolicy
   * lookups. Each one reports support for every version.
   */
  public static enum Attributes implements Versioned {
    timestamp,
    type,
    newState,
    newOBDT;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Always true, which is why validateClass never records an unsupported version.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * The class engine for this class.
   */
  public static class Engine extends ClassEngine {

    /**
     * The ComplexEngine for this ComplexObject.
     */
    public final static Engine instance = new Engine(FlightEvent.class, false, false);

    /**
     * These fields stay null until initialise assigns them. Every instance method of FlightEvent
     * dereferences them through Engine.instance.
     */
    public AttributeEngine<Attributes> _timestamp;
    public AttributeEngine<Attributes> _type;
    public AttributeEngine<Attributes> _newState;
    public AttributeEngine<Attributes> _newOBDT;



    /**
     * Create a new ComplexEngine instance.
     *
     * @param type the type represented by this class Engine.
     * @param isAbstract true if the class is an abstract one.
     * @param isFinal true if the class is a final one.
     */
    @SuppressWarnings ("unchecked")
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The raw Class cast only adapts the argument to the superclass constructor's signature.
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Initialise the engine.
     */
    @SuppressWarnings("unchecked")
    @Override protected void initialise() {
      // The superclass initialisation runs first, before the attribute engines are created.
      super.initialise();

      // shared by all attribute engines of this class
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      {

        // The timestamp attribute uses a class type engine that wraps the DateAndHms engine. Both
        // contextual maps are left empty, so the default engine and presence apply in every
        // validation context.
        TypeEngine defaultEngine;
        defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
        

        // if contextual definitions are needed, populate maps.
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        _timestamp = new AttributeEngine<Attributes>(
          Attributes.timestamp, 
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);
        
      }
      {

        TypeEngine defaultEngine;
        // The type attribute is an enumeration, so it uses an enum type engine that wraps
        // FlightEventType's engine.
        defaultEngine = new EnumTypeEngine(FlightEventType.Engine.instance);
        

        // if contextual definitions are needed, populate maps.
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        _type = new AttributeEngine<Attributes>(
          Attributes.type, 
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);
        
      }
      {

        TypeEngine defaultEngine;
        // The newState attribute uses an enum type engine that wraps FlightState's engine, again
        // with no contextual overrides.
        defaultEngine = new EnumTypeEngine(FlightState.Engine.instance);
        

        // if contextual definitions are needed, populate maps.
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        _newState = new AttributeEngine<Attributes>(
          Attributes.newState, 
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);
        
      }
      {

        TypeEngine defaultEngine;
        // The newOBDT attribute uses a class type engine that wraps TimeHHMM's engine.
        defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
        

        // if contextual definitions are needed, populate maps.
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        _newOBDT = new AttributeEngine<Attributes>(
          Attributes.newOBDT, 
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);
        
      }
    }

    /**
     * {@inheritDoc}
     */
    @Override public FlightEvent create() {
      // Returns an instance with all four attributes null. Callers such as deepCopy fill them in
      // afterwards.
      return new FlightEvent();
    }
  }


}
