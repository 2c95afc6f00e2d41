/*
 * Holds one result record with five attributes: an output-format enum, two strings, a boolean and
 * an int. It implements the model-object operations on them: equality, validation, deep copy and
 * delta. Each operation walks the attributes in the same order and hands each value to the
 * matching per-attribute engine held by the shared BulkRO.Engine.instance singleton, so that
 * singleton's initialise must have run first. The boolean and int cannot hold null, so each
 * carries a companion flag marking it unset, and copy, compare, validate and delta carry that flag
 * along with the value. Validation and delta keep a visited record in their context, so a shared
 * or cyclic object graph is handled once per traversal.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BulkRO implements selveria.cfmu.common.em.ModelClass {
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId(). delta compares it with the other object's typeId() to detect a type
   * mismatch, and deltaAttributes uses it as the key when looking up a class delta policy.
   */
  public static final String TYPE_ID = "_flight_rpl_BulkRO";

  private BulkOutputFormat _bulkOutputFormat;

  private String _message;

  private String _rOName;

  /**
   * Meaningful only while _isValidNull is false; getIsValid refuses to read it otherwise.
   */
  private boolean _isValid;

  /**
   * Starts true, so a new instance reports isValid as unset until setIsValid is called.
   * setIsValidNull marks it unset again without clearing _isValid.
   */
  private boolean _isValidNull = true;

  private int _nbRpls;

  /**
   * Same unset flag for _nbRpls. A fresh instance, or one after setNbRplsNull, throws from
   * getNbRpls, while setNbRpls(0) reads back 0 normally.
   */
  private boolean _nbRplsNull = true;

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity, so identity is by reference rather than by
   * attribute values.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class is ignored; every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  public void setBulkOutputFormat(BulkOutputFormat p_bulkOutputFormat) {
    this._bulkOutputFormat = p_bulkOutputFormat;
  }

  public BulkOutputFormat getBulkOutputFormat() {
    return _bulkOutputFormat;
  }

  public void setMessage(String p_message) {
    this._message = p_message;
  }

  public String getMessage() {
    return _message;
  }

  public void setROName(String p_rOName) {
    this._rOName = p_rOName;
  }

  public String getROName() {
    return _rOName;
  }

  /**
   * Setting any value, including false, clears the unset flag so getIsValid can return it.
   */
  public void setIsValid(boolean p_isValid) {
    this._isValid = p_isValid;
    this._isValidNull = false;
  }

  /**
   * Check isIsValidNull first when the field may be unset, since an unset value throws instead of
   * defaulting to false.
   */
  public boolean getIsValid() {
    if (this._isValidNull) {
      throw new UndefinedPrimitiveFieldException("isValid");
    }
    return _isValid;
  }

  /**
   * Only the flag changes; the old boolean stays in _isValid, but getIsValid throws and delta
   * reports the field as null.
   */
  public void setIsValidNull() {
    this._isValidNull = true;
  }

  public boolean isIsValidNull() {
    return _isValidNull;
  }

  public void setNbRpls(int p_nbRpls) {
    this._nbRpls = p_nbRpls;
    this._nbRplsNull = false;
  }

  /**
   * Throws rather than returning 0 when unset, so a stored count of zero and no count at all stay
   * distinct.
   */
  public int getNbRpls() {
    if (this._nbRplsNull) {
      throw new UndefinedPrimitiveFieldException("nbRpls");
    }
    return _nbRpls;
  }

  public void setNbRplsNull() {
    this._nbRplsNull = true;
  }

  public boolean isNbRplsNull() {
    return _nbRplsNull;
  }

  // constant hash code, equality is decided by deepEquals
  public int hashCode() {
    int code = 0;
    return code;
  }

  @SuppressWarnings(value={"unchecked", "rawtypes"})
  public final boolean equals(Object o) {
    // Anything that is not a ComplexModelObject, including null, is unequal. Otherwise deepEquals
    // runs with a fresh IEM equality context, so each equals call starts its own traversal.
    return (o instanceof ComplexModelObject ? this.deepEquals((ComplexModelObject) o, new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM)) : false);
  }

  /**
   * Default version for the overloads that take no version, built from the int array 24, 0, 0.
   */
  private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role, selveria.cfmu.cua.NMVersion version) {
    // Wraps the role in a new IEM ValidateContext based on the default validation context, so each
    // call starts with an empty visited record.
    return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, (selveria.cfmu.common.em.engine.ValidationContext)selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
  }

  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
    // Keeps the caller's context and its visited record, but fixes the version to CURRENT_VERSION.
    return validate(context, CURRENT_VERSION);
  }

  public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
    // Starts a fresh IEM delta context, so visited pairs from earlier calls are not reused.
    return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }

  public BulkRO copy() {
    // Public entry for a full deep copy with a new IEM copy context; deepCopyAttributes decides
    // how each field is duplicated.
    return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context) {
    // The reference check short-circuits comparing an object with itself. Otherwise only another
    // BulkRO is compared, attribute by attribute, and && stops at the first mismatch. For the two
    // primitives, both the value and its unset flag are handed to the engine.
    boolean equals = (this == o);
    if (! equals && o instanceof BulkRO) {
      BulkRO that = (BulkRO)o;
      equals = (BulkRO.Engine.instance._bulkOutputFormat.deepEquals(_bulkOutputFormat, that._bulkOutputFormat, context) && BulkRO.Engine.instance._message.deepEquals(_message, that._message, context) && BulkRO.Engine.instance._rOName.deepEquals(_rOName, that._rOName, context) && BulkRO.Engine.instance._isValid.deepEquals(_isValid, _isValidNull, that._isValid, that._isValidNull, context) && BulkRO.Engine.instance._nbRpls.deepEquals(_nbRpls, _nbRplsNull, that._nbRpls, that._nbRplsNull, context));
    }
    return equals;
  }

  @SuppressWarnings(value={"cast", "unchecked", "rawtypes"})
  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version) {
    ClassTypeValidationError error = null;
    // The object is marked visited before validateClass runs, so a reference back to it during its
    // own validation takes this branch instead of recursing without end. The result is stored
    // afterwards, so later visits in the same context reuse it.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy as written returns true for every version, so here the unsupported-version
    // error is not created and error starts null.
    if (! isSupportedBy(version)) {
      error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // Attribute errors are collected even when the version check fails, so one call can report
    // both kinds.
    List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class produces no element-level or extra named error lists, so both are passed as null;
    // the combined result comes from ClassTypeEngine.add.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version) {
    // The list is threaded through each AttributeEngine.add call, its returned value replacing
    // errors each time, in the fixed order bulkOutputFormat, message, rOName, isValid, nbRpls.
    List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
    errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, BulkRO.Engine.instance._bulkOutputFormat.validate(_bulkOutputFormat, context, version));
    errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, BulkRO.Engine.instance._message.validate(_message, context, version));
    errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, BulkRO.Engine.instance._rOName.validate(_rOName, context, version));
    errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, BulkRO.Engine.instance._isValid.validate(_isValid, _isValidNull, context, version));
    errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, BulkRO.Engine.instance._nbRpls.validate(_nbRpls, _nbRplsNull, context, version));
    return errors;
  }

  public BulkRO deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
    // deepCopy creates the instance and deepCopyAttributes fills it, so a subclass can override
    // deepCopyAttributes and reuse the creation step.
    BulkRO copy = new BulkRO();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(BulkRO copy, selveria.cfmu.common.em.engine.CopyContext context) {
    copy._bulkOutputFormat = (BulkOutputFormat) BulkRO.Engine.instance._bulkOutputFormat.deepCopy(_bulkOutputFormat, context);
    copy._message = (String) BulkRO.Engine.instance._message.deepCopy(_message, context);
    copy._rOName = (String) BulkRO.Engine.instance._rOName.deepCopy(_rOName, context);
    // Primitives are assigned directly together with their unset flags, so an unset field stays
    // unset in the copy rather than becoming a set false or 0.
    copy._isValid = _isValid;
    copy._isValidNull = _isValidNull;
    copy._nbRpls = _nbRpls;
    copy._nbRplsNull = _nbRplsNull;
  }

  @SuppressWarnings(value={"cast", "rawtypes", "unchecked"})
  public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visited pairs are keyed on both objects, so one BulkRO compared against two different
    // objects yields two separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Comparing with null gives a delta holding only a null marker: left is false because this
      // object exists, right is true because the other side is null.
      if (o == null) {
        delta = new ClassTypeDelta();
        selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (! typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = this.deltaAttributes((BulkRO) o, context);
        // When deltaAttributes returns null, delta stays null and nothing is stored in the visited
        // details for this pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(BulkRO that, selveria.cfmu.common.em.engine.DeltaContext context) {
    List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;
    // A class policy registered under TYPE_ID narrows the comparison. Without one, all five
    // attributes are compared with their default delta algorithm.
    selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, BulkRO.Engine.instance._bulkOutputFormat.delta(_bulkOutputFormat, that._bulkOutputFormat, context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, BulkRO.Engine.instance._message.delta(_message, that._message, context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, BulkRO.Engine.instance._rOName.delta(_rOName, that._rOName, context));
      // The unset flag becomes null before comparing. An unset isValid against a set true is
      // compared as null versus TRUE, and two unset fields as null versus null.
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, BulkRO.Engine.instance._isValid.delta((_isValidNull ? null : Boolean.valueOf(_isValid)), (that._isValidNull ? null : Boolean.valueOf(that._isValid)), context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, BulkRO.Engine.instance._nbRpls.delta((_nbRplsNull ? null : Integer.valueOf(_nbRpls)), (that._nbRplsNull ? null : Integer.valueOf(that._nbRpls)), context));
    } else {
      // With a policy, only the attributes it contains are compared, each with the algorithm the
      // policy assigns. An attribute left out of the policy is never compared, even when the
      // values differ.
      if (classPolicy.containsAttribute(BulkRO.Attributes.bulkOutputFormat)) {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(BulkRO.Attributes.bulkOutputFormat);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, BulkRO.Engine.instance._bulkOutputFormat.delta(_bulkOutputFormat, that._bulkOutputFormat, algorithm, context));
      }
      if (classPolicy.containsAttribute(BulkRO.Attributes.message)) {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(BulkRO.Attributes.message);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, BulkRO.Engine.instance._message.delta(_message, that._message, algorithm, context));
      }
      if (classPolicy.containsAttribute(BulkRO.Attributes.rOName)) {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(BulkRO.Attributes.rOName);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, BulkRO.Engine.instance._rOName.delta(_rOName, that._rOName, algorithm, context));
      }
      if (classPolicy.containsAttribute(BulkRO.Attributes.isValid)) {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(BulkRO.Attributes.isValid);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, BulkRO.Engine.instance._isValid.delta((_isValidNull ? null : Boolean.valueOf(_isValid)), (that._isValidNull ? null : Boolean.valueOf(that._isValid)), algorithm, context));
      }
      if (classPolicy.containsAttribute(BulkRO.Attributes.nbRpls)) {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(BulkRO.Attributes.nbRpls);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, BulkRO.Engine.instance._nbRpls.delta((_nbRplsNull ? null : Integer.valueOf(_nbRpls)), (that._nbRplsNull ? null : Integer.valueOf(that._nbRpls)), algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Constants name the five attributes in the order used throughout, and they are the keys a
   * ClassDeltaPolicy is queried with in deltaAttributes.
   */
  public static enum Attributes implements selveria.cfmu.common.em.Versioned{
    bulkOutputFormat,
    message,
    rOName,
    isValid,
    nbRpls;

    /**
     * Every attribute is reported as supported for any version.
     */
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
      return true;
    }  }

  /**
   * Supported for every version, which keeps validateClass from adding an unsupported-version
   * error.
   */
  public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
    return true;
  }

  public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine {
    /**
     * Single engine shared by every BulkRO instance. The two false flags go to the isAbstract and
     * isFinal parameters, matching a class that is neither.
     */
    public final static BulkRO.Engine instance = new BulkRO.Engine(BulkRO.class, false, false);

    /**
     * The five attribute engine fields are assigned only in initialise; until then they are null,
     * and the BulkRO methods that dereference them would fail.
     */
    public AttributeEngine<BulkRO.Attributes> _bulkOutputFormat;

    public AttributeEngine<BulkRO.Attributes> _message;

    public AttributeEngine<BulkRO.Attributes> _rOName;

    public AttributeEngine<BulkRO.Attributes> _isValid;

    public AttributeEngine<BulkRO.Attributes> _nbRpls;

    @SuppressWarnings(value={"unchecked", "rawtypes"})
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Calls the superclass first, then builds one AttributeEngine per attribute. Each gets its own
     * default type engine and empty contextual-engine and optionality maps, so the default engine
     * applies in every validation context. One affectingContexts set is shared by all five
     * attribute engines.
     */
    protected void initialise() {
      super.initialise();
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // The enum engine delegates to the BulkOutputFormat engine singleton.
      TypeEngine defaultEngine = new EnumTypeEngine(selveria.cfmu.cua.domain.flight.rpl.BulkOutputFormat.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
      this._bulkOutputFormat = new selveria.cfmu.common.em.engine.AttributeEngine<BulkRO.Attributes>(BulkRO.Attributes.bulkOutputFormat, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      TypeEngine defaultEngine1 = new StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
      this._message = new selveria.cfmu.common.em.engine.AttributeEngine<BulkRO.Attributes>(BulkRO.Attributes.message, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
      TypeEngine defaultEngine2 = new StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
      this._rOName = new selveria.cfmu.common.em.engine.AttributeEngine<BulkRO.Attributes>(BulkRO.Attributes.rOName, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
      TypeEngine defaultEngine3 = new selveria.cfmu.common.em.engine.BooleanTypeEngine();
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
      this._isValid = new selveria.cfmu.common.em.engine.AttributeEngine<BulkRO.Attributes>(BulkRO.Attributes.isValid, true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
      TypeEngine defaultEngine4 = new selveria.cfmu.common.em.engine.IntTypeEngine(null, null, false, false);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
      this._nbRpls = new selveria.cfmu.common.em.engine.AttributeEngine<BulkRO.Attributes>(BulkRO.Attributes.nbRpls, true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
    }

    /**
     * A fresh instance has null object fields and both primitive fields flagged unset.
     */
    public BulkRO create() {
      return new BulkRO();
    }
  }
}
