/*
 * Holds one stay entry of a flight model with three attributes: a delay reference string, an
 * en-route delay type and an optional duration value. It plugs that entry into the model engine
 * for equality, copying, validation and delta computation. Each of those operations goes through
 * the shared Engine.instance, whose per-attribute AttributeEngines know how each field is typed.
 * The primitive delay value has a separate null flag, and every operation reads or passes that
 * flag together with the value. Validation and delta results are memoised per object or object
 * pair in the context passed down, so revisiting the same object or pair within one pass reuses
 * the stored result.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DurationEngine;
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

public class StayItem implements ModelClass {
  // ======================================================================
  // Class Constants and Statics
  // ======================================================================

  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId() and used as the key when deltaAttributes looks up a ClassDeltaPolicy in
   * the delta context.
   */
  public static final String TYPE_ID =
    "_flight_shared_StayItem";

  // ======================================================================
  // Instance Members
  // ======================================================================

  private java.lang.String _delayReference;
  private EnRouteDelayType _delayType;
  /**
   * Meaningful only while _delayValueNull is false; after setDelayValueNull it keeps its old
   * number, which getDelayValue hides by throwing.
   */
  private long _delayValue;
  /**
   * Starts true, so a new StayItem has no delay value and getDelayValue throws until setDelayValue
   * is called.
   */
  private boolean _delayValueNull =
    true;
  
    // ======================================================================
  // ModelObject Interface
  // ======================================================================

  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class is ignored; every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  // ======================================================================
  // Methods Overriding Object
  // ======================================================================

  /**
   * Returns a constant hash code; equality is based on a deep comparison.
   *
   * @return a hash code value for this object
   */
  public int hashCode() {
    // Returning 0 for every instance keeps the equals contract without hashing the mutable
    // attributes, so an item's hash does not change when its setters run.
    int code = 0;
    return code;
  }

  /**
   * Final, so subclasses keep this behaviour; anything that is not a ComplexModelObject gives
   * false, otherwise a fresh IEM EqualsContext is built for each call and deepEquals does the
   * comparison.
   */
  public final boolean equals(Object o) {
    return (o instanceof ComplexModelObject ?
            deepEquals((ComplexModelObject) o,
                       new EqualsContext(ExchangeModelType.IEM)) : false);
  }

  
  public String getDelayReference() {
    return _delayReference;
  }

  public EnRouteDelayType getDelayType() {
    return _delayType;
  }

  public long getDelayValue() {
    // Example: after setDelayValue(5) followed by setDelayValueNull(), the field still holds 5 but
    // this call throws.
    if (_delayValueNull) {
      throw new UndefinedPrimitiveFieldException("delayValue");
    }
    return _delayValue;
  }

  public void setDelayReference(String _delayReference) {
    this._delayReference = _delayReference;
  }

  public void setDelayType(EnRouteDelayType _delayType) {
    this._delayType = _delayType;
  }

  /**
   * Setting a value also clears the null flag, e.g. setDelayValue(0) makes isDelayValueNull()
   * false and getDelayValue() return 0.
   */
  public void setDelayValue(long _delayValue) {
    this._delayValue = _delayValue;
    _delayValueNull = false;
  }

  /**
   * Only the flag changes; the stored number stays but can no longer be read through
   * getDelayValue.
   */
  public void setDelayValueNull() {
    _delayValueNull = true;
  }

  public boolean isDelayValueNull() {
    return _delayValueNull;
  }

  // ======================================================================
  // ModelObject Interface
  // ======================================================================

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{ 24, 0, 0 });

  /**
   * Validates against CURRENT_VERSION using the default validation context and the given role.
   */
  public final ClassTypeValidationError validate(String role) {
    return validate(role,CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT,role),version);
  }
  
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Uses a fresh IEM DeltaContext, so memoised pairs are not shared with other calls.
   */
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public StayItem copy() {
    return (StayItem) deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity is a shortcut; otherwise only another StayItem can be equal, and all three
    // attributes must match through their attribute engines, with the delay value compared
    // together with both null flags. The && chain stops at the first mismatch.
    boolean equals = (this == o);
    if (!equals && o instanceof StayItem) {
      StayItem that = (StayItem)o;
      equals = Engine.instance._delayReference.deepEquals(this._delayReference, that._delayReference, context) && 
            Engine.instance._delayType.deepEquals(this._delayType, that._delayType, context) && 
            Engine.instance._delayValue.deepEquals(this._delayValue, this._delayValueNull, that._delayValue, that._delayValueNull, context) ;
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Because this object is marked visited before validateClass runs, reaching it again in the
    // same pass takes this branch and reads the stored details instead of validating again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true for every version in this class, so this branch sets no error
    // here.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    // ClassTypeEngine.add combines the class-level error and the attribute errors under this type
    // id; no element or keyed validation errors are supplied.
    return ClassTypeEngine.add(typeId(),
                               error,
                               attributeValidationErrorList,
                               emElementErrorsStr,
                               validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,NMVersion version) {
    List<AttributeValidationError> errors = null;
    // The list starts as null and is threaded through each add call in attribute order.
    errors = AttributeEngine.add(errors,Engine.instance._delayReference.validate(_delayReference, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._delayType.validate(_delayType, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._delayValue.validate(_delayValue, _delayValueNull, context, version));
    return errors;
  }

  public StayItem deepCopy(CopyContext context) {
    StayItem copy = new StayItem();
    deepCopyAttributes(copy,context);
    return copy;
  }

  protected void deepCopyAttributes(StayItem copy, CopyContext context) {
    // Reference attributes go through their engines' deepCopy with the shared context. The
    // primitive value and its null flag are copied as they are, so a number hidden behind a set
    // null flag is carried over too.
    copy._delayReference = (java.lang.String) Engine.instance._delayReference.deepCopy(this._delayReference,context);
    copy._delayType = (EnRouteDelayType) Engine.instance._delayType.deepCopy(this._delayType,context);
    copy._delayValue = this._delayValue;
    copy._delayValueNull = this._delayValueNull;
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    // Memoised per (this, o) pair, so comparing the same pair again in one context returns the
    // stored delta.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A missing counterpart yields only a null delta with left FALSE and right TRUE; no
      // attributes are compared.
      if (o == null) {
        // -> delta = NULL
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        // -> delta = TYPE CHANGE
        delta = new ClassTypeDelta();
        // Objects of another type are not compared attribute by attribute; only the two type ids
        // are recorded.
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The type ids match, so the cast holds; a null list means no attribute differs, and the
        // delta stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((StayItem)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored as details of the visited pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair,delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(StayItem that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // use the policy to compute only the required deltas
    // if no policy, assumes that all deltas should be computed
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // Without a policy for TYPE_ID, all three attributes are compared with their engines' default
    // delta.
    if (classPolicy == null) {
      // no modelPolicy => compute all deltas
      deltas = AttributeEngine.add(deltas, Engine.instance._delayReference.delta(this._delayReference,that._delayReference,context));
      deltas = AttributeEngine.add(deltas, Engine.instance._delayType.delta(this._delayType,that._delayType,context));
      // A set null flag turns the value into null before comparison, so a hidden stale number
      // never shows as a difference; e.g. two items both flagged null compare as null against
      // null.
      deltas = AttributeEngine.add(deltas, Engine.instance._delayValue.delta(this._delayValueNull ? null : (Long) this._delayValue,that._delayValueNull ? null : (Long) that._delayValue,context));
    } else {
      // With a policy, only the attributes it lists are compared, each with the TypeDeltaAlgorithm
      // the policy gives for it; unlisted attributes produce no delta.
      if (classPolicy.containsAttribute(Attributes.delayReference)) {
        // compute delta (when required by policy)
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayReference);
        deltas = AttributeEngine.add(deltas, Engine.instance._delayReference.delta(this._delayReference,that._delayReference,algorithm,context));
      }
      if (classPolicy.containsAttribute(Attributes.delayType)) {
        // compute delta (when required by policy)
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayType);
        deltas = AttributeEngine.add(deltas, Engine.instance._delayType.delta(this._delayType,that._delayType,algorithm,context));
      }
      if (classPolicy.containsAttribute(Attributes.delayValue)) {
        // compute delta (when required by policy)
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayValue);
        deltas = AttributeEngine.add(deltas, Engine.instance._delayValue.delta(this._delayValueNull ? null : (Long) this._delayValue,that._delayValueNull ? null : (Long) that._delayValue,algorithm,context));
      }
    }
    return deltas;
  }

  // ======================================================================
  // Embedded Classes
  // ======================================================================

  public static enum Attributes implements Versioned {
    /**
     * The constants name the attributes for ClassDeltaPolicy lookups and identify the
     * AttributeEngines built in Engine.initialise.
     */
    delayReference,
    delayType,
    delayValue;

    /**
     * Every attribute is supported in every version.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  // ======================================================================
  // IsSupportedBy Interface Implementation
  // ======================================================================

  public boolean isSupportedBy(NMVersion version) {
    // True for any version, which is why validateClass never flags an unsupported version for this
    // class.
    return true;
  }

  /**
   * Holds the per-attribute engines that StayItem's equality, copy, validation and delta methods
   * reach through Engine.instance.
   */
  public static class Engine extends ClassEngine {

    /**
     * Shared singleton; the StayItem methods read its attribute fields directly, so initialise
     * must have set them before those methods run.
     */
    public static final Engine instance = new Engine(StayItem.class, false, false);

    public AttributeEngine<Attributes> _delayReference;
    public AttributeEngine<Attributes> _delayType;
    public AttributeEngine<Attributes> _delayValue;


    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The raw Class cast hands the type to ClassEngine's constructor; the flags mark it as
      // neither abstract nor final.
      super((Class) type,isAbstract,isFinal);
    }

    protected void initialise() {
      super.initialise();
      // One affectingContexts set is shared by all three attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // delayReference is typed as a typedef over StayInformation_DataTypeEngine, and its
      // contextual engine and optionality maps are created empty.
      TypeEngine defaultEngine = new TypedefTypeEngine(StayInformation_DataTypeEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _delayReference = new AttributeEngine<Attributes>(Attributes.delayReference,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

      // delayType is checked and compared by the EnRouteDelayType enum engine.
      TypeEngine defaultEngine1 = new EnumTypeEngine(EnRouteDelayType.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _delayType = new AttributeEngine<Attributes>(Attributes.delayType,false,defaultEngine1,contextualEngines1,contextualOptionality1,affectingContexts);

      // delayValue is typed as a typedef over DurationEngine.
      TypeEngine defaultEngine2 = new TypedefTypeEngine(DurationEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _delayValue = new AttributeEngine<Attributes>(Attributes.delayValue,false,defaultEngine2,contextualEngines2,contextualOptionality2,affectingContexts);

    }


    /**
     * Builds an empty StayItem whose delay value is flagged null.
     */
    public StayItem create() {
      return new StayItem();
    }
  }
}
