package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.common.iem.validation.ManualValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Group of staff who can deal with request(s). Holds information about the
 * request types it can deal with.
 */
public final class RequestTypeGroup implements ModelClass {

  /** JVM serial version UID */
  private static final long serialVersionUID = 1L;

  /** static helper object */
  private static Helper helper;

  /**
   * Helper interface to be implemented for running validation rules on this
   * class.
   */
  public interface Helper {

    /**
     * Validate this object.
     * 
     * @param object object to validate
     * @param context validation context
     * @return array of validation errors
     */
    public ManualValidationError[] validate(RequestTypeGroup object, ValidateContext context);
  }

  /**
   * This method initialises the helper for use during validation.
   * 
   * @param h helper
   */
  public static void initialise(Helper h) {
    // The helper is shared by all instances. While it is null, validation runs only the attribute
    // rules and adds no manual errors.
    helper = h;
  }

  /** Type ID for this class */
  public static final String TYPE_ID = "e__helpdesk_RequestTypeGroup";

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Deltas identify this object by reference, not by any key field.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoking class is ignored; every caller gets the same TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  /** Attributes for this class */
  public enum Attributes implements Versioned {

    /** Attribute INCLUSIVE */
    inclusive,
    /** Attribute ALL */
    all,
    /** Attribute REQUEST_TYPES */
    requestTypes;

    /**
     * Every attribute is accepted in every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  private boolean _inclusive;
  /**
   * Each primitive has a separate null flag because a boolean cannot hold null. It starts true, so
   * a new object reads as unset rather than false.
   */
  private boolean _inclusiveNull = true;

  /**
   * The way the request types list is used. If true then the list is the list
   * of request types the group can deal with. If false then the list is the
   * list of request types this group cannot deal with.
   * 
   * @param inclusive inclusive to set
   */
  public void setInclusive(boolean inclusive) {
    _inclusive = inclusive;
    // Setting a value always clears the null flag. Calling setInclusiveNull afterwards marks it
    // unset again without resetting _inclusive.
    _inclusiveNull = false;
  }

  /**
   * The way the request types list is used. If true then the list is the list
   * of request types the group can deal with. If false then the list is the
   * list of request types this group cannot deal with.
   * 
   * @return inclusive
   * @throws UndefinedPrimitiveFieldException if null
   */
  public boolean getInclusive() {
    // Callers must check isInclusiveNull first. An unset value is never returned as false.
    if (_inclusiveNull) {
      throw new UndefinedPrimitiveFieldException(Attributes.inclusive.name());
    } else {
      return _inclusive;
    }
  }

  public void setInclusiveNull() {
    // Only the flag changes. The old _inclusive is kept but is unreachable through the getter.
    _inclusiveNull = true;
  }

  public boolean isInclusiveNull() {
    return _inclusiveNull;
  }

  private boolean _all;
  private boolean _allNull = true;

  /**
   * This is a convenient alternative to listing all the available request
   * types.
   * 
   * @param all all to set
   */
  public void setAll(boolean all) {
    _all = all;
    // Same null-flag rule as inclusive.
    _allNull = false;
  }

  /**
   * This is a convenient alternative to listing all the available request
   * types.
   * 
   * @return all
   * @throws UndefinedPrimitiveFieldException if null
   */
  public boolean getAll() {
    // Callers must check isAllNull first.
    if (_allNull) {
      throw new UndefinedPrimitiveFieldException(Attributes.all.name());
    } else {
      return _all;
    }
  }

  public void setAllNull() {
    _allNull = true;
  }

  public boolean isAllNull() {
    return _allNull;
  }

  private String[] _requestTypes;

  /**
   * List of the supported/excluded request types depending on the value of the
   * inclusive field.
   * 
   * @param requestTypes requestTypes to set
   */
  public void setRequestTypes(String[] requestTypes) {
    // The caller's array is stored as given, so later changes to it are visible here. Null is
    // allowed and means unset.
    _requestTypes = requestTypes;
  }

  /**
   * List of the supported/excluded request types depending on the value of the
   * inclusive field.
   * 
   * @return requestTypes
   */
  public String[] getRequestTypes() {
    return _requestTypes;
  }

  @Override
  public int hashCode() {
    // A constant stays consistent with the field-based equals even though every field can change
    // after the object is put in a hash collection.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o) {
    // Any ComplexModelObject is accepted, but deepEquals is true only for this same instance or
    // another RequestTypeGroup with equal fields.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * This is the version used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validate the reference data of this object.
   * 
   * @param role context role
   * @param version supported versions
   * @return validation error, or null if valid
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public RequestTypeGroup copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Compares if all fields are equal to this object.
   * 
   * @param o object to compare to
   * @return equality happened
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The identity check covers both self-comparison and reference cycles. Field comparison runs
    // only for another RequestTypeGroup.
    boolean equals = this == o;
    if (!equals && o instanceof RequestTypeGroup) {
      RequestTypeGroup that = (RequestTypeGroup) o;
      // Each value is compared together with its null flag, so an unset value never equals false.
      equals = Engine.instance._inclusive.deepEquals(_inclusive, _inclusiveNull, that._inclusive, that._inclusiveNull, context) && Engine.instance._all.deepEquals(_all, _allNull, that._all, that._allNull, context) && Engine.instance._requestTypes.deepEquals(_requestTypes, that._requestTypes, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // The visited map in the context ensures each object is validated only once per context. A
    // repeated or cyclic reach returns the stored error.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // The object is marked visited before validating, so a path that leads back here stops
      // instead of recursing. The result is stored afterwards for later visits.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // Attribute errors are collected even when the version is unsupported, so one result reports
    // both.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    ManualValidationError[] emElementErrors = null;
    // All three contexts run the same helper. The case split only keeps the per-context structure.
    switch (ValidationContext.get(context)) {
    case CREATE_RULE:      
            if (helper != null) {
        emElementErrors = helper.validate(this, context);
      }
      break;
    case UPDATE_RULE:      
            if (helper != null) {
        emElementErrors = helper.validate(this, context);
      }
      break;
    default:
      if (helper != null) {
        emElementErrors = helper.validate(this, context);
      }
    } // end switch
    if (emElementErrors != null) {
      // Only the names of the manual errors are passed on. A null helper result adds nothing.
      emElementErrorsStr = new String[emElementErrors.length];
      for (int i = 0; i < emElementErrors.length; i++) {
        emElementErrorsStr[i] = emElementErrors[i].name();
      }
    }
    return (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    // The list starts as null, and each add call receives the list built so far.
    errors = AttributeEngine.add(errors, Engine.instance._inclusive.validate(_inclusive, _inclusiveNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._all.validate(_all, _allNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._requestTypes.validate(_requestTypes, context, version));
    return errors;
  }

  /**
   * Equivalent to copy() but returns a RequestTypeGroup rather than
   * ModelObject.
   * 
   * @param context copy context
   * @return deep copy of this object
   */
  public RequestTypeGroup deepCopy(CopyContext context) {
    RequestTypeGroup copy = new RequestTypeGroup();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(RequestTypeGroup copy, CopyContext context) {
    // The primitives and their null flags are copied as pairs so the copy keeps the same unset
    // state.
    copy._inclusive = _inclusive;
    copy._inclusiveNull = _inclusiveNull;
    copy._all = _all;
    copy._allNull = _allNull;
    // The array is copied through its attribute engine with the same context, not shared with this
    // object.
    copy._requestTypes = (String[]) Engine.instance._requestTypes.deepCopy(_requestTypes, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair key lets one DeltaContext compare many object pairs. A pair already seen returns
    // its earlier result, which also stops cycles.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side yields only a null delta: left is present (false), right is null (true).
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      } else {
        // When the types differ, only the type IDs are reported and no attributes are compared.
        if (!this.typeId().equals(o.typeId())) {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        } else {
          // The cast holds because the type IDs matched above.
          List<AttributeDelta> attributeDeltaList = deltaAttributes((RequestTypeGroup) o, context);
          // A null list means no attribute differs, and the delta stays null.
          if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      // Only non-null deltas are stored. An equal pair is still marked visited, so a repeat reads
      // back stored details instead of comparing again.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(RequestTypeGroup that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // Without a policy, all three attributes are compared with their default algorithm. With a
    // policy, only the attributes it lists are compared, each with the algorithm it gives.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // A set flag becomes a null Boolean, so unset versus false counts as a difference.
      deltas = AttributeEngine.add(deltas, Engine.instance._inclusive.delta(_inclusiveNull ? null : _inclusive, that._inclusiveNull ? null : that._inclusive, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._all.delta(_allNull ? null : _all, that._allNull ? null : that._all, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._requestTypes.delta(_requestTypes, that._requestTypes, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.inclusive)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.inclusive);
        deltas = AttributeEngine.add(deltas, Engine.instance._inclusive.delta(_inclusiveNull ? null : _inclusive, that._inclusiveNull ? null : that._inclusive, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.all)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.all);
        deltas = AttributeEngine.add(deltas, Engine.instance._all.delta(_allNull ? null : _all, that._allNull ? null : that._all, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.requestTypes)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestTypes);
        deltas = AttributeEngine.add(deltas, Engine.instance._requestTypes.delta(_requestTypes, that._requestTypes, algorithm, context));
      }
    }
    return deltas;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Engine for this class.
   */
  public static final class Engine extends ClassEngine {

    /** Instance for this class */
    public static final Engine instance = new Engine(RequestTypeGroup.class, false, true);

    /** Attribute engine of attribute 'inclusive' */
    public AttributeEngine<Attributes> _inclusive;

    /** Attribute engine of attribute 'all' */
    public AttributeEngine<Attributes> _all;

    /** Attribute engine of attribute 'requestTypes' */
    public AttributeEngine<Attributes> _requestTypes;

    /**
     * Create the engine.
     * 
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected void initialise() {
      super.initialise();
      // Only CREATE_RULE and UPDATE_RULE get contextual engines and presence rules. Other contexts
      // use the default engine.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      affectingContexts.add(ValidationContext.CREATE_RULE);
      affectingContexts.add(ValidationContext.UPDATE_RULE);
      TypeEngine defaultEngine = new BooleanTypeEngine();
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Context CREATE_RULE
      contextualEngines.put(ValidationContext.CREATE_RULE, new BooleanTypeEngine());
      // A create or update must set inclusive.
      contextualOptionality.put(ValidationContext.CREATE_RULE, AttributePresence.CANNOT_BE_NULL);
      // Context UPDATE_RULE
      contextualEngines.put(ValidationContext.UPDATE_RULE, new BooleanTypeEngine());
      contextualOptionality.put(ValidationContext.UPDATE_RULE, AttributePresence.CANNOT_BE_NULL);
      _inclusive = new AttributeEngine(Attributes.inclusive, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      TypeEngine defaultEngine1 = new BooleanTypeEngine();
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Context CREATE_RULE
      contextualEngines1.put(ValidationContext.CREATE_RULE, new BooleanTypeEngine());
      // A create or update must set all.
      contextualOptionality1.put(ValidationContext.CREATE_RULE, AttributePresence.CANNOT_BE_NULL);
      // Context UPDATE_RULE
      contextualEngines1.put(ValidationContext.UPDATE_RULE, new BooleanTypeEngine());
      contextualOptionality1.put(ValidationContext.UPDATE_RULE, AttributePresence.CANNOT_BE_NULL);
      _all = new AttributeEngine(Attributes.all, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

      // requestTypes is a string array with no extra constraints in any context.
      TypeEngine defaultEngine2 = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Context CREATE_RULE
      contextualEngines2.put(ValidationContext.CREATE_RULE, new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null)));
      // A null presence for requestTypes in both contexts leaves it without a required-presence
      // rule, unlike the two booleans.
      contextualOptionality2.put(ValidationContext.CREATE_RULE, null);
      // Context UPDATE_RULE
      contextualEngines2.put(ValidationContext.UPDATE_RULE, new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null)));
      contextualOptionality2.put(ValidationContext.UPDATE_RULE, null);
      _requestTypes = new AttributeEngine(Attributes.requestTypes, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
    }

    public RequestTypeGroup create() {
      return new RequestTypeGroup();
    }
  }
}
