/*
 * Holds the settings of an aerodrome query: name, identifier and designator patterns, six yes/no
 * flags that can also be unset, lists of aerodrome types and categories, and a control type. It
 * connects them to the model framework's copy, equality, validation and delta operations. Each of
 * those operations first delegates to the QueryParameters superclass and then handles the fields
 * declared here, in one fixed attribute order. The per-attribute work is done by AttributeEngine
 * objects held in the nested Engine singleton, which builds them in initialise. Each boolean is
 * paired with a separate null flag so that "unset" can be told apart from false.
 */
package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.AerodromeCategory;
import selveria.cfmu.cua.domain.env.AerodromeControlType;
import selveria.cfmu.cua.domain.env.AerodromeType;
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AdQueryParameters extends QueryParameters {

  /**
   * Fixed serialization id, so serialized instances stay compatible only while the field layout is
   * compatible.
   */
  private final static long serialVersionUID = 1L;

  /**
   * Identifier returned by typeId(). deltaAttributes uses it as the key for this class's delta
   * policy, and delta() compares it with the other object's id before any attributes are compared.
   */
  public final static String TYPE_ID = "_env_ad_AdQueryParameters";



  public String typeId() { 
    return TYPE_ID; 
  }

  /**
   * The object itself serves as its delta id, so identity rather than field content is what
   * identifies it.
   */
  public Object deltaId() { 
    return this; 
  }

  /**
   * Returns TYPE_ID when asked for this class or for its direct superclass, so a lookup made for
   * QueryParameters on this object resolves to this subclass's id.
   */
  public String typeId(Class<?> invokerClass) {
    if (invokerClass == AdQueryParameters.class
        || invokerClass == AdQueryParameters.class.getSuperclass())
      return TYPE_ID;
    // Any other invoker class, such as a further superclass, is answered by the superclass
    // version.
    return super.typeId(invokerClass);
  }



  /** LocationNamePattern. */

  private String _locationNamePattern;

  /**
   * For every String attribute, null is the unset state; no separate flag is kept, unlike the
   * booleans.
   */
  public void setLocationNamePattern(String locationNamePattern) { 
    _locationNamePattern = locationNamePattern; 
  }

  public String getLocationNamePattern() { 
    return _locationNamePattern; 
  }



  /** OnlyParentAerodromes. */

  private boolean _onlyParentAerodromes;

  /**
   * Marks onlyParentAerodromes as unset. It starts true, so a fresh object reports the flag as
   * undefined even though the primitive already holds false. The value and this flag move together
   * in copy, equality, validation and delta.
   */
  private boolean _onlyParentAerodromesNull = true;

  /**
   * Storing any value, false included, clears the null flag.
   */
  public void setOnlyParentAerodromes(boolean onlyParentAerodromes) { 
    _onlyParentAerodromes = onlyParentAerodromes; 
    _onlyParentAerodromesNull = false; 
  }

  /**
   * Throws instead of returning the default false while unset. Example: on a new object this
   * throws; after setOnlyParentAerodromes(false) it returns false; after
   * setOnlyParentAerodromesNull() it throws again, although the field still holds false.
   */
  public boolean getOnlyParentAerodromes() { 
    if (_onlyParentAerodromesNull)
      throw new UndefinedPrimitiveFieldException("onlyParentAerodromes");
    return _onlyParentAerodromes; 
  }

  /**
   * Only raises the flag; the old value stays in the field, hidden by the getter and replaced by
   * null in deltaAttributes.
   */
  public void setOnlyParentAerodromesNull() {
    _onlyParentAerodromesNull = true;
  }

  /**
   * Callers can test this first to avoid the exception the getter throws for an unset flag.
   */
  public boolean isOnlyParentAerodromesNull() {
    return _onlyParentAerodromesNull;
  }



  /** OnlyAutoDstFlagged. */

  private boolean _onlyAutoDstFlagged;

  /**
   * Same unset scheme as onlyParentAerodromes: it starts true, the setter clears it, and
   * setOnlyAutoDstFlaggedNull raises it again.
   */
  private boolean _onlyAutoDstFlaggedNull = true;

  public void setOnlyAutoDstFlagged(boolean onlyAutoDstFlagged) { 
    _onlyAutoDstFlagged = onlyAutoDstFlagged; 
    _onlyAutoDstFlaggedNull = false; 
  }

  /**
   * Throws UndefinedPrimitiveFieldException while unset, so a new object must have the setter
   * called before this getter is used.
   */
  public boolean getOnlyAutoDstFlagged() { 
    if (_onlyAutoDstFlaggedNull)
      throw new UndefinedPrimitiveFieldException("onlyAutoDstFlagged");
    return _onlyAutoDstFlagged; 
  }

  /**
   * Leaves the stored boolean untouched; only the flag changes.
   */
  public void setOnlyAutoDstFlaggedNull() {
    _onlyAutoDstFlaggedNull = true;
  }

  public boolean isOnlyAutoDstFlaggedNull() {
    return _onlyAutoDstFlaggedNull;
  }



  /** OnlyWater. */

  private boolean _onlyWater;

  /**
   * Unset marker for onlyWater, initially true, and handled the same way as the other flag pairs.
   */
  private boolean _onlyWaterNull = true;

  public void setOnlyWater(boolean onlyWater) { 
    _onlyWater = onlyWater; 
    _onlyWaterNull = false; 
  }

  /**
   * Throws while unset, rather than reporting false.
   */
  public boolean getOnlyWater() { 
    if (_onlyWaterNull)
      throw new UndefinedPrimitiveFieldException("onlyWater");
    return _onlyWater; 
  }

  /**
   * The previous value survives in _onlyWater but is hidden until the setter runs again.
   */
  public void setOnlyWaterNull() {
    _onlyWaterNull = true;
  }

  public boolean isOnlyWaterNull() {
    return _onlyWaterNull;
  }



  /** OnlyUncontrolled. */

  private boolean _onlyUncontrolled;

  /**
   * Unset marker for onlyUncontrolled, initially true.
   */
  private boolean _onlyUncontrolledNull = true;

  public void setOnlyUncontrolled(boolean onlyUncontrolled) { 
    _onlyUncontrolled = onlyUncontrolled; 
    _onlyUncontrolledNull = false; 
  }

  /**
   * Throws while unset; after setOnlyUncontrolled(true) it returns true.
   */
  public boolean getOnlyUncontrolled() { 
    if (_onlyUncontrolledNull)
      throw new UndefinedPrimitiveFieldException("onlyUncontrolled");
    return _onlyUncontrolled; 
  }

  /**
   * Only the flag changes; the stored primitive keeps its last value.
   */
  public void setOnlyUncontrolledNull() {
    _onlyUncontrolledNull = true;
  }

  public boolean isOnlyUncontrolledNull() {
    return _onlyUncontrolledNull;
  }



  /** OnlyAbandoned. */

  private boolean _onlyAbandoned;

  /**
   * Unset marker for onlyAbandoned, initially true.
   */
  private boolean _onlyAbandonedNull = true;

  public void setOnlyAbandoned(boolean onlyAbandoned) { 
    _onlyAbandoned = onlyAbandoned; 
    _onlyAbandonedNull = false; 
  }

  /**
   * Throws while unset rather than exposing the default false.
   */
  public boolean getOnlyAbandoned() { 
    if (_onlyAbandonedNull)
      throw new UndefinedPrimitiveFieldException("onlyAbandoned");
    return _onlyAbandoned; 
  }

  /**
   * Raising the flag makes deltaAttributes pass null for this attribute and the getter throw.
   */
  public void setOnlyAbandonedNull() {
    _onlyAbandonedNull = true;
  }

  public boolean isOnlyAbandonedNull() {
    return _onlyAbandonedNull;
  }



  /** OnlyPrivate. */

  private boolean _onlyPrivate;

  /**
   * Unset marker for onlyPrivate, initially true.
   */
  private boolean _onlyPrivateNull = true;

  public void setOnlyPrivate(boolean onlyPrivate) { 
    _onlyPrivate = onlyPrivate; 
    _onlyPrivateNull = false; 
  }

  /**
   * Throws while unset; check isOnlyPrivateNull first to avoid the exception.
   */
  public boolean getOnlyPrivate() { 
    if (_onlyPrivateNull)
      throw new UndefinedPrimitiveFieldException("onlyPrivate");
    return _onlyPrivate; 
  }

  /**
   * The stored value is kept but ignored while the flag is raised.
   */
  public void setOnlyPrivateNull() {
    _onlyPrivateNull = true;
  }

  public boolean isOnlyPrivateNull() {
    return _onlyPrivateNull;
  }



  /** AerodromeTypes. */

  private AerodromeType[] _aerodromeTypes;

  /**
   * Keeps the caller's array reference itself, so later changes to that array show through this
   * object. Null means unset.
   */
  public void setAerodromeTypes(AerodromeType[] aerodromeTypes) { 
    _aerodromeTypes = aerodromeTypes; 
  }

  /**
   * Returns the stored reference itself, or null if it was never set.
   */
  public AerodromeType[] getAerodromeTypes() { 
    return _aerodromeTypes; 
  }



  /** AerodromeCategories. */

  private AerodromeCategory[] _aerodromeCategories;

  /**
   * Keeps the caller's array reference as given; null means unset.
   */
  public void setAerodromeCategories(AerodromeCategory[] aerodromeCategories) { 
    _aerodromeCategories = aerodromeCategories; 
  }

  /**
   * Returns the stored reference itself, or null if it was never set.
   */
  public AerodromeCategory[] getAerodromeCategories() { 
    return _aerodromeCategories; 
  }



  /** IcaoIdPattern. */

  private String _icaoIdPattern;

  public void setIcaoIdPattern(String icaoIdPattern) { 
    _icaoIdPattern = icaoIdPattern; 
  }

  public String getIcaoIdPattern() { 
    return _icaoIdPattern; 
  }



  /** IataIdPattern. */

  private String _iataIdPattern;

  public void setIataIdPattern(String iataIdPattern) { 
    _iataIdPattern = iataIdPattern; 
  }

  public String getIataIdPattern() { 
    return _iataIdPattern; 
  }



  /** DesignatorPattern. */

  private String _designatorPattern;

  public void setDesignatorPattern(String designatorPattern) { 
    _designatorPattern = designatorPattern; 
  }

  public String getDesignatorPattern() { 
    return _designatorPattern; 
  }



  /** EadDesignatorPattern. */

  private String _eadDesignatorPattern;

  public void setEadDesignatorPattern(String eadDesignatorPattern) { 
    _eadDesignatorPattern = eadDesignatorPattern; 
  }

  public String getEadDesignatorPattern() { 
    return _eadDesignatorPattern; 
  }



  /** AerodromeNamePattern. */

  private String _aerodromeNamePattern;

  public void setAerodromeNamePattern(String aerodromeNamePattern) { 
    _aerodromeNamePattern = aerodromeNamePattern; 
  }

  public String getAerodromeNamePattern() { 
    return _aerodromeNamePattern; 
  }



  /** ControlType. */

  private AerodromeControlType _controlType;

  /**
   * Null leaves the control type unset.
   */
  public void setControlType(AerodromeControlType controlType) { 
    _controlType = controlType; 
  }

  public AerodromeControlType getControlType() { 
    return _controlType; 
  }



  /**
   * Returns the superclass hash unchanged, so none of the fields declared here contribute to it.
   * Two objects that differ only in these fields therefore share a hash code.
   */
  public int hashCode() {
    int code = super.hashCode();


    return code;
  }



  /**
   * Starts a fresh IEM copy context for each call, so nothing is shared with earlier copies. The
   * cast matches the declared return type of deepCopy.
   */
  public AdQueryParameters copy() { 
    return (AdQueryParameters) deepCopy(
        new CopyContext(ExchangeModelType.IEM)); 
  }



  /**
   * Identical references are equal at once. Otherwise the superclass fields must match, then the
   * other object must be an AdQueryParameters, and then each field is compared through its
   * attribute engine in declaration order. The && chain stops at the first mismatch.
   */
  public boolean deepEquals(ComplexModelObject cmo, EqualsContext context) {
    boolean equals = this == cmo;

    // super.deepEquals runs before the instanceof test, so it also receives objects of other
    // classes.
    if (!equals && super.deepEquals(cmo, context)
        && cmo instanceof AdQueryParameters) {
      AdQueryParameters that = (AdQueryParameters) cmo;
      // Each boolean is compared with its value and its null flag on both sides, so the engine
      // sees the unset state and not just the primitive.
      equals = Engine.instance._locationNamePattern.deepEquals(_locationNamePattern, 
          that._locationNamePattern, context)
          && Engine.instance._onlyParentAerodromes.deepEquals(_onlyParentAerodromes, 
              _onlyParentAerodromesNull, that._onlyParentAerodromes, that._onlyParentAerodromesNull, context)
              && Engine.instance._onlyAutoDstFlagged.deepEquals(_onlyAutoDstFlagged, 
                  _onlyAutoDstFlaggedNull, that._onlyAutoDstFlagged, that._onlyAutoDstFlaggedNull, context)
                  && Engine.instance._onlyWater.deepEquals(_onlyWater, 
                      _onlyWaterNull, that._onlyWater, that._onlyWaterNull, context)
                      && Engine.instance._onlyUncontrolled.deepEquals(_onlyUncontrolled, 
                          _onlyUncontrolledNull, that._onlyUncontrolled, that._onlyUncontrolledNull, context)
                          && Engine.instance._onlyAbandoned.deepEquals(_onlyAbandoned, 
                              _onlyAbandonedNull, that._onlyAbandoned, that._onlyAbandonedNull, context)
                              && Engine.instance._onlyPrivate.deepEquals(_onlyPrivate, 
                                  _onlyPrivateNull, that._onlyPrivate, that._onlyPrivateNull, context)
                                  && Engine.instance._aerodromeTypes.deepEquals(_aerodromeTypes, 
                                      that._aerodromeTypes, context)
                                      && Engine.instance._aerodromeCategories.deepEquals(_aerodromeCategories, 
                                          that._aerodromeCategories, context)
                                          && Engine.instance._icaoIdPattern.deepEquals(_icaoIdPattern, 
                                              that._icaoIdPattern, context)
                                              && Engine.instance._iataIdPattern.deepEquals(_iataIdPattern, 
                                                  that._iataIdPattern, context)
                                                  && Engine.instance._designatorPattern.deepEquals(_designatorPattern, 
                                                      that._designatorPattern, context)
                                                      && Engine.instance._eadDesignatorPattern.deepEquals(_eadDesignatorPattern, 
                                                          that._eadDesignatorPattern, context)
                                                          && Engine.instance._aerodromeNamePattern.deepEquals(_aerodromeNamePattern, 
                                                              that._aerodromeNamePattern, context)
                                                              && Engine.instance._controlType.deepEquals(_controlType, 
                                                                  that._controlType, context)


                                                                  ;
    }

    return equals;
  }


  /**
   * Names each attribute for the attribute engines and delta policies. referencePeriod has no
   * field in this class and is not consulted by deltaAttributes here; the other fifteen constants
   * match the fields declared above one to one.
   */
  public enum Attributes implements Versioned
  {
    referencePeriod,
    locationNamePattern,
    onlyParentAerodromes,
    onlyAutoDstFlagged,
    onlyWater,
    onlyUncontrolled,
    onlyAbandoned,
    onlyPrivate,
    aerodromeTypes,
    aerodromeCategories,
    icaoIdPattern,
    iataIdPattern,
    designatorPattern,
    eadDesignatorPattern,
    aerodromeNamePattern,
    controlType;
    
    /**
     * Every constant reports support for every version.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }
  }


  /**
   * Results are cached per object in the context. The first visit marks the object, validates it
   * and stores the outcome; later visits return the stored outcome cast back.
   */
  public ClassTypeValidationError validate(
      ValidateContext context, NMVersion version) {

    ClassTypeValidationError error = null;

    if (context.wasVisited(this))
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    else {
      // The object is marked before validateClass runs, so a path that leads back to this object
      // during its own validation takes the visited branch instead of recursing again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Merges the superclass's class-level error with the attribute errors of this class under its
   * own typeId, through ClassTypeEngine.add.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, 
      NMVersion version) {
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = 
        validateAttributes(context, version);

      // This class produces no element-level or keyed validation errors, so both are passed to
      // ClassTypeEngine.add as null.
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;


    return ClassTypeEngine.add(typeId(), error, 
        attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }


  /**
   * Starts from null and passes the list through AttributeEngine.add once per attribute,
   * reassigning it each time, so whatever add returns becomes the accumulator for the next
   * attribute. Boolean attributes give the engine their null flag along with the value.
   */
  private List<AttributeValidationError> validateAttributes(
      ValidateContext context, NMVersion version) {

    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._locationNamePattern.validate(_locationNamePattern, 
        context, version));
    errors = AttributeEngine.add(errors, Engine.instance._onlyParentAerodromes.validate(_onlyParentAerodromes, 
        _onlyParentAerodromesNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._onlyAutoDstFlagged.validate(_onlyAutoDstFlagged, 
        _onlyAutoDstFlaggedNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._onlyWater.validate(_onlyWater, 
        _onlyWaterNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._onlyUncontrolled.validate(_onlyUncontrolled, 
        _onlyUncontrolledNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._onlyAbandoned.validate(_onlyAbandoned, 
        _onlyAbandonedNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._onlyPrivate.validate(_onlyPrivate, 
        _onlyPrivateNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._aerodromeTypes.validate(_aerodromeTypes, 
        context, version));
    errors = AttributeEngine.add(errors, Engine.instance._aerodromeCategories.validate(_aerodromeCategories, 
        context, version));
    errors = AttributeEngine.add(errors, Engine.instance._icaoIdPattern.validate(_icaoIdPattern, 
        context, version));
    errors = AttributeEngine.add(errors, Engine.instance._iataIdPattern.validate(_iataIdPattern, 
        context, version));
    errors = AttributeEngine.add(errors, Engine.instance._designatorPattern.validate(_designatorPattern, 
        context, version));
    errors = AttributeEngine.add(errors, Engine.instance._eadDesignatorPattern.validate(_eadDesignatorPattern, 
        context, version));
    errors = AttributeEngine.add(errors, Engine.instance._aerodromeNamePattern.validate(_aerodromeNamePattern, 
        context, version));
    errors = AttributeEngine.add(errors, Engine.instance._controlType.validate(_controlType, 
        context, version));

    return errors;
  }



  /**
   * Builds a fresh instance, in which every boolean is unset and every reference null, and lets
   * deepCopyAttributes fill it.
   */
  public AdQueryParameters deepCopy(CopyContext context) {

    AdQueryParameters copy = new AdQueryParameters();

    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Protected so that a subclass can copy its own fields after calling this. Superclass fields are
   * copied first. String, array and enum fields go through their engines' deepCopy with the shared
   * context; the booleans are plain values and are assigned directly.
   */
  protected void deepCopyAttributes(AdQueryParameters copy,
      CopyContext context) {

    super.deepCopyAttributes(copy, context);

    copy._locationNamePattern = (String) Engine.instance._locationNamePattern.deepCopy(_locationNamePattern, 
        context);
    copy._onlyParentAerodromes = _onlyParentAerodromes;
    // The flag must be copied along with the value. The copy starts with every flag true, so
    // leaving this out would turn an explicit true or false into unset.
    copy._onlyParentAerodromesNull = _onlyParentAerodromesNull;

    copy._onlyAutoDstFlagged = _onlyAutoDstFlagged;
    copy._onlyAutoDstFlaggedNull = _onlyAutoDstFlaggedNull;

    copy._onlyWater = _onlyWater;
    copy._onlyWaterNull = _onlyWaterNull;

    copy._onlyUncontrolled = _onlyUncontrolled;
    copy._onlyUncontrolledNull = _onlyUncontrolledNull;

    copy._onlyAbandoned = _onlyAbandoned;
    copy._onlyAbandonedNull = _onlyAbandonedNull;

    copy._onlyPrivate = _onlyPrivate;
    copy._onlyPrivateNull = _onlyPrivateNull;

    // The array engine receives the same context as the other fields, so the whole object graph is
    // copied under one context.
    copy._aerodromeTypes = (AerodromeType[]) Engine.instance._aerodromeTypes.deepCopy(_aerodromeTypes, 
        context);
    copy._aerodromeCategories = (AerodromeCategory[]) Engine.instance._aerodromeCategories.deepCopy(_aerodromeCategories, 
        context);
    copy._icaoIdPattern = (String) Engine.instance._icaoIdPattern.deepCopy(_icaoIdPattern, 
        context);
    copy._iataIdPattern = (String) Engine.instance._iataIdPattern.deepCopy(_iataIdPattern, 
        context);
    copy._designatorPattern = (String) Engine.instance._designatorPattern.deepCopy(_designatorPattern, 
        context);
    copy._eadDesignatorPattern = (String) Engine.instance._eadDesignatorPattern.deepCopy(_eadDesignatorPattern, 
        context);
    copy._aerodromeNamePattern = (String) Engine.instance._aerodromeNamePattern.deepCopy(_aerodromeNamePattern, 
        context);
    copy._controlType = (AerodromeControlType) Engine.instance._controlType.deepCopy(_controlType, 
        context);

  }

/**
 * Computes a ClassTypeDelta between this object and another, cached in the context per pair of
 * references. There are three outcomes: the other object is null, the type ids differ, or the
 * attributes are compared one by one.
 */
public ClassTypeDelta delta(ModelObject modelObject, DeltaContext context) {

    ClassTypeDelta delta = null;
    // Keyed on the two references, so comparing the same two objects again reuses the stored
    // result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);

    if (context.wasVisited(identityPair))
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    else {
      // The pair is marked visited before any comparison, so a cycle that returns to this pair
      // takes the visited branch.
      context.setVisited(identityPair);

      // A null other object is recorded only as a null delta with left FALSE and right TRUE; no
      // attributes are compared.
      if (modelObject == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(modelObject.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(modelObject.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // Reached only when both type ids equal TYPE_ID.
        AdQueryParameters that = (AdQueryParameters) modelObject;

        List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
        // A null list leaves delta null, so the method returns null for this pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          // Copies the list into an array of exactly its size, as setAttributeDeltas expects.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null results are stored as visited details.
      if (delta != null)
        context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }

  /**
   * Starts from the superclass deltas and appends results through AttributeEngine.add. Without a
   * policy registered under TYPE_ID, every attribute is compared with its engine's default delta.
   * With a policy, only the attributes it contains are compared, each with the algorithm the
   * policy gives for it.
   */
  protected List<AttributeDelta> deltaAttributes(AdQueryParameters that, DeltaContext context) {

    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    ClassDeltaPolicy classPolicy 
    = (ClassDeltaPolicy) context.getPolicy(AdQueryParameters.TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._locationNamePattern.delta(this._locationNamePattern, that._locationNamePattern, context));
      // An unset boolean is passed as null and a set one is autoboxed, so the engine sees unset
      // versus false as null versus Boolean.FALSE.
      deltas = AttributeEngine.add(deltas, Engine.instance._onlyParentAerodromes.delta(_onlyParentAerodromesNull ? null : _onlyParentAerodromes, that._onlyParentAerodromesNull ? null : that._onlyParentAerodromes, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._onlyAutoDstFlagged.delta(_onlyAutoDstFlaggedNull ? null : _onlyAutoDstFlagged, that._onlyAutoDstFlaggedNull ? null : that._onlyAutoDstFlagged, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._onlyWater.delta(_onlyWaterNull ? null : _onlyWater, that._onlyWaterNull ? null : that._onlyWater, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._onlyUncontrolled.delta(_onlyUncontrolledNull ? null : _onlyUncontrolled, that._onlyUncontrolledNull ? null : that._onlyUncontrolled, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._onlyAbandoned.delta(_onlyAbandonedNull ? null : _onlyAbandoned, that._onlyAbandonedNull ? null : that._onlyAbandoned, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._onlyPrivate.delta(_onlyPrivateNull ? null : _onlyPrivate, that._onlyPrivateNull ? null : that._onlyPrivate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeTypes.delta(this._aerodromeTypes, that._aerodromeTypes, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeCategories.delta(this._aerodromeCategories, that._aerodromeCategories, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._icaoIdPattern.delta(this._icaoIdPattern, that._icaoIdPattern, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._iataIdPattern.delta(this._iataIdPattern, that._iataIdPattern, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._designatorPattern.delta(this._designatorPattern, that._designatorPattern, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._eadDesignatorPattern.delta(this._eadDesignatorPattern, that._eadDesignatorPattern, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeNamePattern.delta(this._aerodromeNamePattern, that._aerodromeNamePattern, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._controlType.delta(this._controlType, that._controlType, context));

    } else {
      // Reassigned before each use, so no algorithm carries over from one attribute to the next.
      TypeDeltaAlgorithm algorithm;


      // Attributes missing from the policy add nothing at all, not even a default comparison.
      if (classPolicy.containsAttribute(Attributes.locationNamePattern)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationNamePattern);
        deltas = AttributeEngine.add(deltas, Engine.instance._locationNamePattern.delta(this._locationNamePattern, that._locationNamePattern, algorithm, context));
      }
            

      if (classPolicy.containsAttribute(Attributes.onlyParentAerodromes)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.onlyParentAerodromes);
        deltas = AttributeEngine.add(deltas, Engine.instance._onlyParentAerodromes.delta(_onlyParentAerodromesNull ? null : _onlyParentAerodromes, that._onlyParentAerodromesNull ? null : that._onlyParentAerodromes, algorithm, context));
      }
            

      if (classPolicy.containsAttribute(Attributes.onlyAutoDstFlagged)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.onlyAutoDstFlagged);
        deltas = AttributeEngine.add(deltas, Engine.instance._onlyAutoDstFlagged.delta(_onlyAutoDstFlaggedNull ? null : _onlyAutoDstFlagged, that._onlyAutoDstFlaggedNull ? null : that._onlyAutoDstFlagged, algorithm, context));
      }
            

      if (classPolicy.containsAttribute(Attributes.onlyWater)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.onlyWater);
        deltas = AttributeEngine.add(deltas, Engine.instance._onlyWater.delta(_onlyWaterNull ? null : _onlyWater, that._onlyWaterNull ? null : that._onlyWater, algorithm, context));
      }
            

      if (classPolicy.containsAttribute(Attributes.onlyUncontrolled)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.onlyUncontrolled);
        deltas = AttributeEngine.add(deltas, Engine.instance._onlyUncontrolled.delta(_onlyUncontrolledNull ? null : _onlyUncontrolled, that._onlyUncontrolledNull ? null : that._onlyUncontrolled, algorithm, context));
      }
            

      if (classPolicy.containsAttribute(Attributes.onlyAbandoned)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.onlyAbandoned);
        deltas = AttributeEngine.add(deltas, Engine.instance._onlyAbandoned.delta(_onlyAbandonedNull ? null : _onlyAbandoned, that._onlyAbandonedNull ? null : that._onlyAbandoned, algorithm, context));
      }
            

      if (classPolicy.containsAttribute(Attributes.onlyPrivate)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.onlyPrivate);
        deltas = AttributeEngine.add(deltas, Engine.instance._onlyPrivate.delta(_onlyPrivateNull ? null : _onlyPrivate, that._onlyPrivateNull ? null : that._onlyPrivate, algorithm, context));
      }
            

      if (classPolicy.containsAttribute(Attributes.aerodromeTypes)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeTypes);
        deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeTypes.delta(_aerodromeTypes, that._aerodromeTypes, algorithm, context));
      }
            

      if (classPolicy.containsAttribute(Attributes.aerodromeCategories)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeCategories);
        deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeCategories.delta(_aerodromeCategories, that._aerodromeCategories, algorithm, context));
      }
            

      if (classPolicy.containsAttribute(Attributes.icaoIdPattern)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoIdPattern);
        deltas = AttributeEngine.add(deltas, Engine.instance._icaoIdPattern.delta(_icaoIdPattern, that._icaoIdPattern, algorithm, context));
      }
            

      if (classPolicy.containsAttribute(Attributes.iataIdPattern)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iataIdPattern);
        deltas = AttributeEngine.add(deltas, Engine.instance._iataIdPattern.delta(_iataIdPattern, that._iataIdPattern, algorithm, context));
      }
            

      if (classPolicy.containsAttribute(Attributes.designatorPattern)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designatorPattern);
        deltas = AttributeEngine.add(deltas, Engine.instance._designatorPattern.delta(_designatorPattern, that._designatorPattern, algorithm, context));
      }
            

      if (classPolicy.containsAttribute(Attributes.eadDesignatorPattern)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eadDesignatorPattern);
        deltas = AttributeEngine.add(deltas, Engine.instance._eadDesignatorPattern.delta(_eadDesignatorPattern, that._eadDesignatorPattern, algorithm, context));
      }
            

      if (classPolicy.containsAttribute(Attributes.aerodromeNamePattern)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeNamePattern);
        deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeNamePattern.delta(_aerodromeNamePattern, that._aerodromeNamePattern, algorithm, context));
      }
            

      if (classPolicy.containsAttribute(Attributes.controlType)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.controlType);
        deltas = AttributeEngine.add(deltas, Engine.instance._controlType.delta(_controlType, that._controlType, algorithm, context));
      }
            
        }
    // May still be the superclass's list unchanged if no attribute here produced anything to add.
    return deltas;
  }


/**
 * The class as a whole is reported as supported by every version.
 */
public boolean isSupportedBy(NMVersion version) { return true; }

/**
 * Singleton holding one AttributeEngine per field; deepEquals, validateAttributes,
 * deepCopyAttributes and deltaAttributes all read these fields through Engine.instance. The fields
 * stay null until initialise runs.
 */
public static class Engine extends QueryParameters.Engine {
    /**
     * Registered for AdQueryParameters with isAbstract and isFinal both false.
     */
    public static final Engine instance = new Engine(AdQueryParameters.class, false, false);

    public AttributeEngine<Attributes> _locationNamePattern;

    public AttributeEngine<Attributes> _onlyParentAerodromes;

    public AttributeEngine<Attributes> _onlyAutoDstFlagged;

    public AttributeEngine<Attributes> _onlyWater;

    public AttributeEngine<Attributes> _onlyUncontrolled;

    public AttributeEngine<Attributes> _onlyAbandoned;

    public AttributeEngine<Attributes> _onlyPrivate;

    public AttributeEngine<Attributes> _aerodromeTypes;

    public AttributeEngine<Attributes> _aerodromeCategories;

    public AttributeEngine<Attributes> _icaoIdPattern;

    public AttributeEngine<Attributes> _iataIdPattern;

    public AttributeEngine<Attributes> _designatorPattern;

    public AttributeEngine<Attributes> _eadDesignatorPattern;

    public AttributeEngine<Attributes> _aerodromeNamePattern;

    public AttributeEngine<Attributes> _controlType;

    /**
     * Protected so that a subclass engine can pass its own class; no attribute engine is built
     * here.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
        super(type, isAbstract, isFinal);
    }

    /**
     * Calls the superclass first, then builds each attribute engine from its enum constant, true,
     * a default type engine and two fresh empty maps for contextual engines and optionality. One
     * affectingContexts set is shared by all fifteen attributes, while the two maps are recreated
     * for each attribute so that no two attributes share them.
     */
    protected void initialise() {
        super.initialise();

        HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
        TypeEngine defaultEngine;
        Map<ValidationContext, TypeEngine> contextualEngines;
        Map<ValidationContext, AttributePresence> contextualOptionality;


        // The six String attributes all use a StringTypeEngine with these same arguments.
        defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._locationNamePattern = new AttributeEngine<Attributes>(Attributes.locationNamePattern, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);

        // Each boolean attribute gets its own BooleanTypeEngine; the null flag is handled by the
        // callers, not by this engine.
        defaultEngine = new BooleanTypeEngine();
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._onlyParentAerodromes = new AttributeEngine<Attributes>(Attributes.onlyParentAerodromes, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);

        defaultEngine = new BooleanTypeEngine();
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._onlyAutoDstFlagged = new AttributeEngine<Attributes>(Attributes.onlyAutoDstFlagged, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);

        defaultEngine = new BooleanTypeEngine();
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._onlyWater = new AttributeEngine<Attributes>(Attributes.onlyWater, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);

        defaultEngine = new BooleanTypeEngine();
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._onlyUncontrolled = new AttributeEngine<Attributes>(Attributes.onlyUncontrolled, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);

        defaultEngine = new BooleanTypeEngine();
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._onlyAbandoned = new AttributeEngine<Attributes>(Attributes.onlyAbandoned, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);

        defaultEngine = new BooleanTypeEngine();
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._onlyPrivate = new AttributeEngine<Attributes>(Attributes.onlyPrivate, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);

        // The array engine wraps an element EnumTypeEngine built from AerodromeType's own engine
        // instance; aerodromeCategories follows the same pattern with AerodromeCategory.
        defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, 
                new EnumTypeEngine(AerodromeType.Engine.instance));
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._aerodromeTypes = new AttributeEngine<Attributes>(Attributes.aerodromeTypes, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);

        defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, 
                new EnumTypeEngine(AerodromeCategory.Engine.instance));
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._aerodromeCategories = new AttributeEngine<Attributes>(Attributes.aerodromeCategories, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);

        defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._icaoIdPattern = new AttributeEngine<Attributes>(Attributes.icaoIdPattern, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);

        defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._iataIdPattern = new AttributeEngine<Attributes>(Attributes.iataIdPattern, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);

        defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._designatorPattern = new AttributeEngine<Attributes>(Attributes.designatorPattern, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);

        defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._eadDesignatorPattern = new AttributeEngine<Attributes>(Attributes.eadDesignatorPattern, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);

        defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._aerodromeNamePattern = new AttributeEngine<Attributes>(Attributes.aerodromeNamePattern, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);

        // controlType holds a single value rather than an array, so its EnumTypeEngine is used
        // directly.
        defaultEngine = new EnumTypeEngine(AerodromeControlType.Engine.instance);
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._controlType = new AttributeEngine<Attributes>(Attributes.controlType, true, defaultEngine, 
                contextualEngines, contextualOptionality, affectingContexts);
    }
    
    /**
     * Returns a new instance with every boolean unset and every reference null.
     */
    public AdQueryParameters create() { return new AdQueryParameters(); }
}
}
