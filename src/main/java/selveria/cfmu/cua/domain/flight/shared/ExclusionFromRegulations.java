/*
 * Holds four optional primitive attributes, three booleans and one int, each paired with a null
 * flag so that an unset value can be told apart from false or zero. Setters clear the flag and
 * getters throw UndefinedPrimitiveFieldException while it is raised. Equality, validation and
 * delta work are handed to the per-attribute AttributeEngine objects of the shared
 * Engine.instance, which its initialise method builds. Validation and delta record each visit in
 * their context, so a repeated visit returns the recorded result instead of recomputing it. The
 * overloads without a context or version default to the IEM exchange model type and
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A newly constructed instance has every null flag raised, so the primitive fields hold Java
 * defaults (false, 0) that no getter exposes until a setter runs.
 */
public class ExclusionFromRegulations implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId, used as the key for the delta policy lookup, and compared with the other
   * object's type id before attribute deltas are computed.
   */
  public static final String TYPE_ID = "_flight_shared_ExclusionFromRegulations";

  ///////////////////////////////////////////////////////
  // attributes
  ///////////////////////////////////////////////////////

  private boolean _onTrafficVolume;
  /**
   * The null flag, not the primitive, decides whether the value is defined, so false or 0 on its
   * own never means unset.
   */
  private boolean _onTrafficVolumeNull = true;
  
  private int _count;
  private boolean _countNull = true;
  
  private boolean _all;
  private boolean _allNull = true;
  
  private boolean _hasBeenExcluded;
  private boolean _hasBeenExcludedNull = true;

  ///////////////////////////////////////////////////////
  // interfaces
  ///////////////////////////////////////////////////////

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Returns the object itself rather than a key derived from its attribute values.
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

  public void setOnTrafficVolume(boolean value) {
    _onTrafficVolume = value;
    _onTrafficVolumeNull = false;
  }

  public boolean getOnTrafficVolume() {
    // Reading an unset attribute fails instead of returning the default false, so callers that may
    // meet unset data should check isOnTrafficVolumeNull first.
    if (_onTrafficVolumeNull) throw new UndefinedPrimitiveFieldException("onTrafficVolume");
    return _onTrafficVolume;
  }

  /**
   * Only the flag is raised; the old value stays in the field, where getters and delta ignore it
   * but deepCopyAttributes still copies it.
   */
  public void setOnTrafficVolumeNull() {
    _onTrafficVolumeNull = true;
  }

  public boolean isOnTrafficVolumeNull() {
    return _onTrafficVolumeNull;
  }

  public void setCount(int value) {
    _count = value;
    _countNull = false;
  }

  public int getCount() {
    // Same contract as the boolean getters: an unset count throws rather than reading as 0.
    if (_countNull) throw new UndefinedPrimitiveFieldException("count");
    return _count;
  }

  public void setCountNull() {
    _countNull = true;
  }

  public boolean isCountNull() {
    return _countNull;
  }

  public void setAll(boolean value) {
    _all = value;
    _allNull = false;
  }

  public boolean getAll() {
    if (_allNull) throw new UndefinedPrimitiveFieldException("all");
    return _all;
  }

  public void setAllNull() {
    _allNull = true;
  }

  public boolean isAllNull() {
    return _allNull;
  }

  public void setHasBeenExcluded(boolean value) {
    _hasBeenExcluded = value;
    _hasBeenExcludedNull = false;
  }

  public boolean getHasBeenExcluded() {
    if (_hasBeenExcludedNull) throw new UndefinedPrimitiveFieldException("hasBeenExcluded");
    return _hasBeenExcluded;
  }

  public void setHasBeenExcludedNull() {
    _hasBeenExcludedNull = true;
  }

  public boolean isHasBeenExcludedNull() {
    return _hasBeenExcludedNull;
  }

  /**
   * Returns 0 for every instance, so any two objects that deepEquals considers equal also share a
   * hash code, whatever their attribute values.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }

  /*
   * Default equals: compares the attributes by depth
   * 
   */
  public final boolean equals(Object o) {
    // Any ComplexModelObject is accepted here, but deepEquals returns true only for the same
    // reference or for another ExclusionFromRegulations; each call creates a fresh IEM
    // EqualsContext.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    else return false;
  }

  /**
   * Default version for the overloads that take none; it flows through validate to isSupportedBy
   * and to each attribute engine.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion
      .getNMVersion(new int[] {
          24, 0, 0
      });

  public final ClassTypeValidationError validate(String role) {
    // Builds an IEM context with ValidationContext.DEFAULT and the given role, then validates
    // against CURRENT_VERSION.
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    // Keeps the caller's context, including its visited records, and only fills in the version.
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Returns the delta between this object and a supplied object of the same type. The delta takes the form of an data structure that describes, at
   * value level, the differences between the two objects. The delta does not describe reference differences.
   */
  public final ClassTypeDelta delta(ModelObject o) {
    // A fresh DeltaContext has no visited pairs yet; its policy lookup in deltaAttributes decides
    // which attributes are compared.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Returns a deep copy of this object.
   */
  public ExclusionFromRegulations copy() {
    // deepCopy already returns this type, so the cast cannot fail; the IEM CopyContext is unused
    // for these primitive attributes.
    return (ExclusionFromRegulations) deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Determines if this object is equal (by depth) to a supplied object. Returns true if equal references (==).
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Starts true for the same reference, which skips the attribute checks; an object of another
    // type leaves it false.
    boolean equals = (this == o);
    if (!equals && (o instanceof ExclusionFromRegulations)) {
      ExclusionFromRegulations that = (ExclusionFromRegulations) o;
      // Each engine gets both value and null flag from both sides, and the && chain stops at the
      // first attribute that differs.
      equals = (Engine.instance._onTrafficVolume.deepEquals(_onTrafficVolume, _onTrafficVolumeNull, that._onTrafficVolume, that._onTrafficVolumeNull,
          context) && Engine.instance._count.deepEquals(_count, _countNull, that._count, that._countNull, context)
          && Engine.instance._all.deepEquals(_all, _allNull, that._all, that._allNull, context) && Engine.instance._hasBeenExcluded.deepEquals(_hasBeenExcluded,
              _hasBeenExcludedNull, that._hasBeenExcluded, that._hasBeenExcludedNull, context));
    }
    return equals;
  }

  /**
   * Validates this object against the given version. The object is validated only once per context; later visits return the cached result.
   * 
   * @param context
   *          tracks the visited objects and their validation results.
   * @param version
   *          the NM version to validate against.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // The visit record is keyed on this object; a cached result of null means the earlier visit
    // found no error.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // The object is marked as visited before validateClass runs, so a visit that returns to it
      // during its own validation finds it already visited instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // With isSupportedBy as defined in this class the branch is not taken; when it is, the error
    // records the version formatted with format(3).
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // Attributes are validated even when the class itself is unsupported, so both kinds of error
    // reach ClassTypeEngine.add together.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class produces no element-level or named validation errors, so both are passed as null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // The list starts null and is threaded through each AttributeEngine.add call, which returns
    // the list for the next call; all four attributes are checked whatever earlier ones returned.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors,
        Engine.instance._onTrafficVolume.validate(_onTrafficVolume, _onTrafficVolumeNull, context, version));
    errors = AttributeEngine.add(errors,
        Engine.instance._count.validate(_count, _countNull, context, version));
    errors = AttributeEngine.add(errors,
        Engine.instance._all.validate(_all, _allNull, context, version));
    errors = AttributeEngine.add(errors,
        Engine.instance._hasBeenExcluded.validate(_hasBeenExcluded, _hasBeenExcludedNull, context, version));
    return errors;
  }

  public ExclusionFromRegulations deepCopy(CopyContext context) {
    // A plain constructor call starts the copy with every flag raised, and deepCopyAttributes then
    // overwrites all eight fields.
    ExclusionFromRegulations copy = new ExclusionFromRegulations();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Copies the attributes of this object to the copy.
   * 
   * @param copy
   *          is the newly created object to which the attributes are copied.
   * @param context
   *          the copy context.
   */
  protected void deepCopyAttributes(ExclusionFromRegulations copy, CopyContext context) {
    // Value and flag are copied together, so a copy reproduces the source's defined and undefined
    // state exactly.
    copy._onTrafficVolume = _onTrafficVolume;
    copy._onTrafficVolumeNull = _onTrafficVolumeNull;
    copy._count = _count;
    copy._countNull = _countNull;
    copy._all = _all;
    copy._allNull = _allNull;
    copy._hasBeenExcluded = _hasBeenExcluded;
    copy._hasBeenExcludedNull = _hasBeenExcludedNull;
  }

  /**
   * Returns the delta between this object and a supplied object of the same type. The delta takes the form of an data structure that describes, at
   * value level, the differences between the two objects. The delta does not describe reference differences.The delta takes into account a particular
   * delta as specified within the DeltaContext (a delta policy)
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are recorded per ordered pair of this and o, so the same pair is compared only once
    // per context.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      /* Comparing against null yields a null delta */
      if (o == null) {
        // Against null the delta holds only a null delta, left FALSE and right TRUE, marking that
        // the right side is absent.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        // Different type ids produce a delta that names the two ids and compares no attributes.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // Matching type ids are taken to mean that o can be cast to this class.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ExclusionFromRegulations) o, context);
        // A null list means no attribute differs, so delta stays null and the caller gets null for
        // objects that compare equal.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Details are recorded only when a delta exists; the pair was already marked as visited
      // above either way.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(ExclusionFromRegulations that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // With no policy registered under TYPE_ID all four attributes are compared with their engines'
    // default algorithms; otherwise only the attributes the policy lists are compared, each with
    // its own algorithm.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // Unset attributes are passed as null boxed values, so with this unset and that set to true
      // the engine receives delta(null, Boolean.TRUE).
      deltas = AttributeEngine.add(deltas, Engine.instance._onTrafficVolume.delta(_onTrafficVolumeNull ? null : _onTrafficVolume,
          that._onTrafficVolumeNull ? null : that._onTrafficVolume, context));
      deltas = AttributeEngine.add(deltas,
          Engine.instance._count.delta(_countNull ? null : _count, that._countNull ? null : that._count, context));
      deltas = AttributeEngine.add(deltas,
          Engine.instance._all.delta(_allNull ? null : _all, that._allNull ? null : that._all, context));
      deltas = AttributeEngine.add(deltas,
          Engine.instance._hasBeenExcluded.delta(_hasBeenExcludedNull ? null : _hasBeenExcluded,
              that._hasBeenExcludedNull ? null : that._hasBeenExcluded, context));
    } else {
      // An attribute missing from the policy is skipped completely, so its differences never
      // appear in the delta.
      if (classPolicy.containsAttribute(Attributes.onTrafficVolume)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.onTrafficVolume);
        deltas = AttributeEngine.add(deltas, Engine.instance._onTrafficVolume.delta(_onTrafficVolumeNull ? null : _onTrafficVolume,
            that._onTrafficVolumeNull ? null : that._onTrafficVolume, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.count)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.count);
        deltas = AttributeEngine.add(deltas,
            Engine.instance._count.delta(_countNull ? null : _count, that._countNull ? null : that._count, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.all)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.all);
        deltas = AttributeEngine.add(deltas,
            Engine.instance._all.delta(_allNull ? null : _all, that._allNull ? null : that._all, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.hasBeenExcluded)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hasBeenExcluded);
        deltas = AttributeEngine.add(deltas,
            Engine.instance._hasBeenExcluded.delta(_hasBeenExcludedNull ? null : _hasBeenExcluded,
                that._hasBeenExcludedNull ? null : that._hasBeenExcluded, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * The attributes of this class and the versions supporting them.
   */
  public enum Attributes implements Versioned {
    /**
     * These constants are the keys that ClassDeltaPolicy lookups and each AttributeEngine use to
     * identify an attribute.
     */
    onTrafficVolume, count, all, hasBeenExcluded;
    
    public boolean isSupportedBy(NMVersion version) {
      // Every attribute is reported as supported by any version.
      return true;
    }
    
  }

  public boolean isSupportedBy(NMVersion version) {
    // Supported by any version, so validateClass as written never adds an unsupported-version
    // error for this class.
    return true;
  }

  public static class Engine extends ClassEngine {

    /**
     * The single shared engine, created when the class loads, describes ExclusionFromRegulations
     * as neither abstract nor final.
     */
    public static final Engine instance = new Engine(ExclusionFromRegulations.class, false, false);

    /**
     * The four engine fields are public and non-final, stay null until initialise assigns them,
     * and are read directly by the model methods.
     */
    public AttributeEngine<Attributes> _onTrafficVolume;
    public AttributeEngine<Attributes> _count;
    public AttributeEngine<Attributes> _all;
    public AttributeEngine<Attributes> _hasBeenExcluded;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      // One affectingContexts set is shared by all four attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        // Each block pairs a default type engine with empty contextual maps, so no validation
        // context overrides the engine or optionality of any attribute.
        TypeEngine defaultEngine = new BooleanTypeEngine();
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _onTrafficVolume = new AttributeEngine<Attributes>(Attributes.onTrafficVolume, true, defaultEngine, contextualEngines,
            contextualOptionality, affectingContexts);
      }
      {
        // count gets an IntTypeEngine to match its int field, while the other three attributes use
        // BooleanTypeEngine.
        TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _count = new AttributeEngine<Attributes>(Attributes.count, true, defaultEngine, contextualEngines,
            contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine = new BooleanTypeEngine();
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _all = new AttributeEngine<Attributes>(Attributes.all, true, defaultEngine, contextualEngines,
            contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine = new BooleanTypeEngine();
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        // Unlike the other three attributes, hasBeenExcluded is registered with false as the
        // second constructor argument.
        _hasBeenExcluded = new AttributeEngine<Attributes>(Attributes.hasBeenExcluded, false, defaultEngine, contextualEngines,
            contextualOptionality, affectingContexts);
      }
    }

    @SuppressWarnings("unchecked")
    @Override
    public ExclusionFromRegulations create() {
      // Returns a new instance with all four null flags raised, the same starting state as the
      // copy built in deepCopy.
      return new ExclusionFromRegulations();
    }
  }
}
