/*
 * Holds the six attributes that reference a selection criteria entry, and implements equality,
 * validation, copying and delta computation by handing each attribute to its matching
 * AttributeEngine on the shared Engine.instance. Those engines are built in Engine.initialise, so
 * every per-attribute call depends on that method having run. The two primitive attributes keep a
 * separate null flag beside the value, and every operation carries the value and its flag
 * together. Validation and delta record each object or object pair in the passed context, so a
 * second visit reuses the stored result instead of recomputing it.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.common.iem.FullDateTimePeriod;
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
 * SelectionCriteriaReference is a class type that can identify existing Selection Criteria.  
 */
public class SelectionCriteriaReference implements ModelClass {

  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * Returns the instance itself, so two objects with equal content still have distinct delta ids.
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

  /**
   * Storing a value also clears the null flag, so the getter stops throwing.
   */
  public void setSequenceNumber(int value) {
    _sequenceNumber = value;
    _sequenceNumberNull = false;
  }

  /**
   * Throws UndefinedPrimitiveFieldException while the field is unset, which is the state of a new
   * object, because no int value can mean absent.
   */
  public int getSequenceNumber() {
    if(_sequenceNumberNull){
      throw new UndefinedPrimitiveFieldException("sequenceNumber");
    }
    return _sequenceNumber;
  }

  /**
   * Only raises the flag, and the previous int stays in the field; for example, set 5 and then
   * call this, and getSequenceNumber throws, while delta sees null.
   */
  public void setSequenceNumberNull() {
    _sequenceNumberNull = true;
  }

  public boolean isSequenceNumberNull() {
    return _sequenceNumberNull;
  }

  public void setAircraftOperator(String value) {
    _aircraftOperator = value;
  }

  public String getAircraftOperator() {
    return _aircraftOperator;
  }

  /**
   * Uses the same value-plus-flag scheme as sequenceNumber, so setting a value clears the flag.
   */
  public void setMissingAircraftRegistration(boolean value) {
    _missingAircraftRegistration = value;
    _missingAircraftRegistrationNull = false;
  }

  /**
   * Throws while unset, so a false result never means absent; check
   * isMissingAircraftRegistrationNull first.
   */
  public boolean getMissingAircraftRegistration() {
    if(_missingAircraftRegistrationNull){
      throw new UndefinedPrimitiveFieldException("missingAircraftRegistration");
    }
    return _missingAircraftRegistration;
  }

  public void setMissingAircraftRegistrationNull() {
    _missingAircraftRegistrationNull = true;
  }

  public boolean isMissingAircraftRegistrationNull() {
    return _missingAircraftRegistrationNull;
  }

  public void setAircraftRegistration(String value) {
    _aircraftRegistration = value;
  }

  public String getAircraftRegistration() {
    return _aircraftRegistration;
  }

  public void setAircraftType(String value) {
    _aircraftType = value;
  }

  public String getAircraftType() {
    return _aircraftType;
  }

  public void setValidityPeriod(FullDateTimePeriod value) {
    _validityPeriod = value;
  }

  public FullDateTimePeriod getValidityPeriod() {
    return _validityPeriod;
  }

  /**
   * A constant 0 for every instance keeps hashCode consistent with the content-based equals
   * whatever the field values are, so all instances share one hash bucket.
   */
  @Override
  public int hashCode() {
    int code = 0;
    return code;
  }

  /**
   * Anything that is not a ComplexModelObject, including null, is unequal; otherwise deepEquals
   * decides with a new IEM equals context, and only the same reference or another
   * SelectionCriteriaReference with equal attributes passes.
   */
  @Override
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * The validate overloads that take no version use version 24.0.0.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Validates under the default validation context for the given role at CURRENT_VERSION.
   */
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(
      new ValidateContext(
        ExchangeModelType.IEM,
        ValidationContext.DEFAULT,
        role
      ),
      version
    );
  }

  /**
   * Unlike the other shortcuts this one is not final, so subclasses may redirect it; as shown it
   * delegates with CURRENT_VERSION.
   */
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Starts a new IEM delta context, so visited marks from earlier delta runs do not apply.
   */
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Returns true for every version, so validateClass never records an unsupported-version error
   * unless a subclass overrides this method.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Copies through deepCopy with a new IEM copy context and returns a separate
   * SelectionCriteriaReference.
   */
  public SelectionCriteriaReference copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "flight_safa_SelectionCriteriaReference";

  private int _sequenceNumber;

  /**
   * Starts true, so a freshly built object reports sequenceNumber as unset.
   */
  private boolean _sequenceNumberNull = true;

  private String _aircraftOperator;

  private boolean _missingAircraftRegistration;

  /**
   * Starts true, so missingAircraftRegistration reads as unset until a value is stored.
   */
  private boolean _missingAircraftRegistrationNull = true;

  private String _aircraftRegistration;

  private String _aircraftType;

  private FullDateTimePeriod _validityPeriod;

  /**
   * Returns true at once for the same reference; for another instance of this class it compares
   * the attributes in declaration order and stops at the first mismatch, passing the primitives'
   * null flags so the engine can tell unset apart from 0 or false.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if(! equals && o instanceof SelectionCriteriaReference) {
      SelectionCriteriaReference that = (SelectionCriteriaReference) o;
      equals = Engine.instance._sequenceNumber.deepEquals(this._sequenceNumber, this._sequenceNumberNull, that._sequenceNumber, that._sequenceNumberNull, context) && Engine.instance._aircraftOperator.deepEquals(this._aircraftOperator, that._aircraftOperator, context) && Engine.instance._missingAircraftRegistration.deepEquals(this._missingAircraftRegistration, this._missingAircraftRegistrationNull, that._missingAircraftRegistration, that._missingAircraftRegistrationNull, context) && Engine.instance._aircraftRegistration.deepEquals(this._aircraftRegistration, that._aircraftRegistration, context) && Engine.instance._aircraftType.deepEquals(this._aircraftType, that._aircraftType, context) && Engine.instance._validityPeriod.deepEquals(this._validityPeriod, that._validityPeriod, context);
    }
    return equals;
  }

  /**
   * Marks this object visited before validating, so a reference cycle back to it gets whatever
   * details the context holds instead of recursing; later calls with the same context return the
   * first result without validating again.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if(context.wasVisited(this)){
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Combines a possible unsupported-version error with the per-attribute errors under this type
   * id; the two null arguments mean no element-level or named errors are added.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if(!isSupportedBy(version)){
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
  }

  /**
   * Runs every attribute's validator whatever earlier ones found and accumulates the results
   * through AttributeEngine.add, starting from null; each primitive passes its value and null flag
   * together.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._sequenceNumber.validate(_sequenceNumber, _sequenceNumberNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._aircraftOperator.validate(_aircraftOperator, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._missingAircraftRegistration.validate(_missingAircraftRegistration, _missingAircraftRegistrationNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._aircraftRegistration.validate(_aircraftRegistration, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._aircraftType.validate(_aircraftType, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._validityPeriod.validate(_validityPeriod, context, version));
    return errors;
  }

  /**
   * Builds an empty instance and then fills it, so a subclass can extend the copied fields by
   * overriding deepCopyAttributes.
   */
  public SelectionCriteriaReference deepCopy(CopyContext context) {
    SelectionCriteriaReference copy = new SelectionCriteriaReference();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Copies the primitives and their null flags directly; each object-valued field goes through its
   * attribute engine's deepCopy with the same context and is cast back to the field's type.
   */
  protected void deepCopyAttributes(SelectionCriteriaReference copy, CopyContext context) {
    copy._sequenceNumber = _sequenceNumber;
    copy._sequenceNumberNull = _sequenceNumberNull;
    copy._aircraftOperator = (String) Engine.instance._aircraftOperator.deepCopy(_aircraftOperator, context);
    copy._missingAircraftRegistration = _missingAircraftRegistration;
    copy._missingAircraftRegistrationNull = _missingAircraftRegistrationNull;
    copy._aircraftRegistration = (String) Engine.instance._aircraftRegistration.deepCopy(_aircraftRegistration, context);
    copy._aircraftType = (String) Engine.instance._aircraftType.deepCopy(_aircraftType, context);
    copy._validityPeriod = (FullDateTimePeriod) Engine.instance._validityPeriod.deepCopy(_validityPeriod, context);
  }

  /**
   * Returns null when nothing differs; otherwise it returns a ClassTypeDelta that describes a null
   * other side, a type mismatch or the differing attributes.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited key is the pair of this and o, so a cycle that reaches the same comparison again
    // reuses the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if(context.wasVisited(identityPair)){
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side gives left FALSE and right TRUE, meaning this side is present and the
      // other is null.
      if(o == null){
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else {
        // When the type ids differ, only the two ids are reported and no attributes are compared.
        if(!typeId().equals(o.typeId())){
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        } else {
          // The cast relies on the matching type id checked just above.
          List<AttributeDelta> attributeDeltaList = deltaAttributes((SelectionCriteriaReference)o, context);
          // A null list means no attribute differed, so delta stays null.
          if(attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      // Only a non-null delta is stored as visited details.
      if(delta != null){
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * With no class policy for TYPE_ID, every attribute is compared with its default algorithm; with
   * a policy, only the attributes it lists are compared, each with the algorithm it names.
   */
  protected List<AttributeDelta> deltaAttributes(SelectionCriteriaReference that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if(classPolicy == null){
      // An unset primitive becomes null and a set one is boxed, so an unset sequence number
      // compared with 3 is passed as null against 3.
      deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNumber.delta(this._sequenceNumberNull ? null : this._sequenceNumber, that._sequenceNumberNull ? null : that._sequenceNumber, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftOperator.delta(this._aircraftOperator, that._aircraftOperator, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._missingAircraftRegistration.delta(this._missingAircraftRegistrationNull ? null : this._missingAircraftRegistration, that._missingAircraftRegistrationNull ? null : that._missingAircraftRegistration, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftRegistration.delta(this._aircraftRegistration, that._aircraftRegistration, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftType.delta(this._aircraftType, that._aircraftType, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._validityPeriod.delta(this._validityPeriod, that._validityPeriod, context));
    } else {
      // An attribute missing from the policy is skipped entirely and never produces a delta.
      if(classPolicy.containsAttribute(Attributes.sequenceNumber)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sequenceNumber);
        deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNumber.delta(this._sequenceNumberNull ? null : this._sequenceNumber, that._sequenceNumberNull ? null : that._sequenceNumber, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.aircraftOperator)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftOperator);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftOperator.delta(this._aircraftOperator, that._aircraftOperator, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.missingAircraftRegistration)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.missingAircraftRegistration);
        deltas = AttributeEngine.add(deltas, Engine.instance._missingAircraftRegistration.delta(this._missingAircraftRegistrationNull ? null : this._missingAircraftRegistration, that._missingAircraftRegistrationNull ? null : that._missingAircraftRegistration, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.aircraftRegistration)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftRegistration);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftRegistration.delta(this._aircraftRegistration, that._aircraftRegistration, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.aircraftType)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftType);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftType.delta(this._aircraftType, that._aircraftType, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.validityPeriod)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validityPeriod);
        deltas = AttributeEngine.add(deltas, Engine.instance._validityPeriod.delta(this._validityPeriod, that._validityPeriod, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * These constants are the keys for ClassDeltaPolicy lookups and name each AttributeEngine; every
   * constant reports support for every version.
   */
  public static enum Attributes implements Versioned {
    sequenceNumber,
    aircraftOperator,
    missingAircraftRegistration,
    aircraftRegistration,
    aircraftType,
    validityPeriod;
    public boolean isSupportedBy(NMVersion version){
      return true;
    }
  }

  /**
   * Singleton metadata for the class that holds one AttributeEngine per attribute; every instance
   * method reaches them through Engine.instance.
   */
  public static class Engine extends ClassEngine  {

    /**
     * The attribute fields below stay null until initialise runs on this instance.
     */
    public static final Engine instance = new Engine(SelectionCriteriaReference.class, false, false);

    public AttributeEngine<Attributes> _sequenceNumber;

    public AttributeEngine<Attributes> _aircraftOperator;

    public AttributeEngine<Attributes> _missingAircraftRegistration;

    public AttributeEngine<Attributes> _aircraftRegistration;

    public AttributeEngine<Attributes> _aircraftType;

    public AttributeEngine<Attributes> _validityPeriod;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Runs the superclass setup first, then builds the six attribute engines in declaration order.
     */
    protected void initialise() {
      super.initialise();

      // This one set is passed to all six attribute engines, so they share it, while both
      // contextual maps are created anew for each attribute.
      final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = null;
      // sequenceNumber values are handled by the SelectionCriteriaId typedef engine.
      defaultEngine = new TypedefTypeEngine(SelectionCriteriaIdEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _sequenceNumber = new AttributeEngine<Attributes>(
        Attributes.sequenceNumber,
        true,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts
      );
      defaultEngine = new TypedefTypeEngine(AircraftOperatorLongNameEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _aircraftOperator = new AttributeEngine<Attributes>(
        Attributes.aircraftOperator,
        true,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts
      );
      // The flag attribute uses a plain boolean engine rather than a typedef.
      defaultEngine = new BooleanTypeEngine();
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _missingAircraftRegistration = new AttributeEngine<Attributes>(
        Attributes.missingAircraftRegistration,
        true,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts
      );
      defaultEngine = new TypedefTypeEngine(AircraftRegistrationEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _aircraftRegistration = new AttributeEngine<Attributes>(
        Attributes.aircraftRegistration,
        true,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts
      );
      defaultEngine = new TypedefTypeEngine(AircraftTypeICAOIdEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _aircraftType = new AttributeEngine<Attributes>(
        Attributes.aircraftType,
        true,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts
      );
      // validityPeriod is a nested class value, so it delegates to FullDateTimePeriod's own
      // engine.
      defaultEngine = new ClassTypeEngine(FullDateTimePeriod.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _validityPeriod = new AttributeEngine<Attributes>(
        Attributes.validityPeriod,
        true,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts
      );
    }

    /**
     * Returns a new instance whose two primitive fields are both unset.
     */
    public SelectionCriteriaReference create() {
      return new SelectionCriteriaReference();
    }

  }

}
