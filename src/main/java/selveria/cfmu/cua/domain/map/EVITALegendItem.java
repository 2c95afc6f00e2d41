/*
 * A map legend entry with a crisis type name, a value string, an optional RGB colour and a
 * validity period. Validation, deep equality, deep copy and delta comparison each pass every
 * attribute to the matching attribute engine on the shared Engine.instance. The public no-context
 * methods build a fresh IEM context and hand off to the context-taking overloads. Validation and
 * delta mark objects as visited in their context, so an object reached twice in one pass reuses
 * its stored result. The colour is a primitive int, so whether it is set is tracked by a separate
 * flag that every operation reads alongside the value.
 */
package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public  class EVITALegendItem implements ModelClass {
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId() and also used in deltaAttributes as the key for looking up a per-class
   * delta policy.
   */
  public static final String TYPE_ID =  "_map_EVITALegendItem";
  public String typeId()           { return TYPE_ID; }
  /**
   * The delta identity is the instance itself, not any attribute value.
   */
  public Object deltaId()          { return this; }

  
  /**
   * The invoker class is ignored, so every caller gets the same id.
   */
  public String typeId(Class<?> invokerClass) { return typeId(); }


  /*
   * CrisisTypeName
   */

  private String _crisisTypeName;

  public void setCrisisTypeName(String _crisisTypeName)     { this._crisisTypeName = _crisisTypeName; }
  public String getCrisisTypeName()                      { return _crisisTypeName; }

  
  /*
   * Value
   */

  private String _value;

  public void setValue(String _value)     { this._value = _value; }
  public String getValue()                      { return _value; }

  
  /*
   * ColorRgb
   */

  private int _colorRgb;
  /**
   * Starts true, so a newly created item reports its colour as unset until setColorRgb is called.
   */
  private boolean _colorRgbNull = true;

  
  public void setColorRgb(int _colorRgb)     { this._colorRgb = _colorRgb; _colorRgbNull = false; }

  /**
   * Throws UndefinedPrimitiveFieldException while the colour is unset, so callers should check
   * isColorRgbNull first.
   */
  public int getColorRgb() {
    if (_colorRgbNull) {
      throw (new UndefinedPrimitiveFieldException("colorRgb"));
    }
    return _colorRgb;
  }

  /**
   * Only the flag changes and the old int stays in _colorRgb. deepCopyAttributes still copies that
   * int, delta ignores it and passes null, and validate and deepEquals receive it together with
   * the flag.
   */
  public void setColorRgbNull() {
    _colorRgbNull = true;
  }

  public boolean isColorRgbNull() { return _colorRgbNull; }

  
  /*
   * ValidityPeriod
   */

  private selveria.cfmu.cua.domain.Period _validityPeriod;

  public void setValidityPeriod(selveria.cfmu.cua.domain.Period _validityPeriod)     { this._validityPeriod = _validityPeriod; }
  public selveria.cfmu.cua.domain.Period getValidityPeriod()                      { return _validityPeriod; }


  /*
   * Encapsulative methods
   */

  public int hashCode() {
    // Returns 0 for every instance, which stays consistent with the attribute-based equals even
    // after setters change the fields.
    int code = 0;

    return code;
  }

  /**
   * Anything that is not a ComplexModelObject is unequal. Other complex types also come out
   * unequal because deepEquals checks for EVITALegendItem.
   */
  public final boolean equals(Object o) {
    if(o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    else {
      return false;
    }
  }

  /**
   * These constants are the keys the attribute engines and delta policies use. isSupportedBy
   * returns true, so every attribute counts as present in every version.
   */
  public static enum Attributes implements Versioned {

    crisisTypeName,
    value,
    colorRgb,
    validityPeriod;

    public boolean isSupportedBy(NMVersion version) { return true; }
  }

  public boolean isSupportedBy(NMVersion version) { return true; }
  
  /**
   * The version 24.0.0 is used by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Wraps the role in an IEM context with ValidationContext.DEFAULT.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Uses a fresh IEM delta context, so no delta policy or visited pairs carry over from earlier
   * calls.
   */
  public final ClassTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM));  }

  /**
   * Deep copy in a new IEM copy context, so a nested Period is copied through its own engine.
   */
  public EVITALegendItem copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

  /**
   * Per-class metadata holding one attribute engine per attribute. It is created for a class that
   * is neither abstract nor final.
   */
  public static class Engine extends ClassEngine  {
    public static final Engine instance = new Engine(EVITALegendItem.class, false, false);

    public AttributeEngine<Attributes> _crisisTypeName;
    public AttributeEngine<Attributes> _value;
    public AttributeEngine<Attributes> _colorRgb;
    public AttributeEngine<Attributes> _validityPeriod;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Every attribute gets new, empty contextual engine and optionality maps, so no attribute has
     * per-context overrides. All four engines share the same affectingContexts set.
     */
    protected void initialise() {
      super.initialise();

      // one set shared by all attribute engines
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // These locals are reused for each attribute, but new maps are assigned every time, so no
      // two engines share a map.
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

      /*
       * CrisisTypeName
       */

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _crisisTypeName = new AttributeEngine<Attributes>(Attributes.crisisTypeName, true,
                                              defaultEngine,
                                              contextualEngines,
                                              contextualOptionality,
                                              affectingContexts);

      /*
       * Value
       */

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _value = new AttributeEngine<Attributes>(Attributes.value, true,
                                              defaultEngine,
                                              contextualEngines,
                                              contextualOptionality,
                                              affectingContexts);

      /*
       * ColorRgb
       */

      defaultEngine = new IntTypeEngine(null, null, false, false);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _colorRgb = new AttributeEngine<Attributes>(Attributes.colorRgb, true,
                                              defaultEngine,
                                              contextualEngines,
                                              contextualOptionality,
                                              affectingContexts);

      /*
       * ValidityPeriod
       */

      defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.Period.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _validityPeriod = new AttributeEngine<Attributes>(Attributes.validityPeriod, true,
                                              defaultEngine,
                                              contextualEngines,
                                              contextualOptionality,
                                              affectingContexts);
    }

    /**
     * Produces an empty item whose colour flag is set, so its colour reads as unset.
     */
    public EVITALegendItem create() { return new EVITALegendItem(); }
  }


  /**
   * The object is marked visited before validateClass runs. A re-entrant visit during that run
   * therefore takes the first branch instead of recursing again, and later visits get the stored
   * error.
   */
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
   * isSupportedBy always returns true, so the version error is never created here. The result
   * merges only attribute errors, because the element-error and keyed-error arguments are both
   * null.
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

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }


  /**
   * errors starts null, and AttributeEngine.add folds in each result in attribute order. The
   * colour engine receives the null flag as well as the raw int.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._crisisTypeName.validate(_crisisTypeName, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._colorRgb.validate(_colorRgb, _colorRgbNull, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._validityPeriod.validate(_validityPeriod, context, version));

    return errors;
  }

  /**
   * An identical reference short-circuits to true, and any other class gives false. The && chain
   * stops at the first attribute that differs, checking crisisTypeName, value, colorRgb and
   * validityPeriod in that order.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;

    if (!equals && o instanceof EVITALegendItem) {
      EVITALegendItem that = (EVITALegendItem) o;

      equals = true
        && Engine.instance._crisisTypeName.deepEquals(_crisisTypeName, that._crisisTypeName, context)

        && Engine.instance._value.deepEquals(_value, that._value, context)

        && Engine.instance._colorRgb.deepEquals(_colorRgb, _colorRgbNull, that._colorRgb, that._colorRgbNull, context)

        && Engine.instance._validityPeriod.deepEquals(_validityPeriod, that._validityPeriod, context)
      ;
    }

    return equals;
  }

  public EVITALegendItem deepCopy(CopyContext context) {

    EVITALegendItem copy = new EVITALegendItem();

    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * The string and period fields go through their engines with the shared context. The primitive
   * colour and its flag are assigned directly, so a copy keeps both the set state and the stored
   * int.
   */
  protected void deepCopyAttributes(EVITALegendItem copy, CopyContext context) {
    copy._crisisTypeName = (String) Engine.instance._crisisTypeName.deepCopy(_crisisTypeName, context);
    copy._value = (String) Engine.instance._value.deepCopy(_value, context);
    copy._colorRgb = _colorRgb;
    copy._colorRgbNull = _colorRgbNull;
    copy._validityPeriod = (selveria.cfmu.cua.domain.Period) Engine.instance._validityPeriod.deepCopy(_validityPeriod, context);
  }

  /**
   * There are four outcomes. A null o gives a null delta with left false and right true. A
   * different type id gives a typeId delta. Matching ids give attribute deltas. If no attribute
   * differs, the method returns null.
   */
  public  ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    // The pair is keyed on both objects, so comparing this object with two different partners is
    // tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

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
      } else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast relies on the type ids having just matched.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((EVITALegendItem) o, context);

        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();

          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored as visited details for the pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * With no policy for TYPE_ID, all four attributes are compared with each engine's default
   * algorithm. With a policy, only the attributes it lists are compared, each with the algorithm
   * the policy gives. For example, a policy listing only colorRgb yields at most one attribute
   * delta.
   */
  protected List<AttributeDelta> deltaAttributes(EVITALegendItem that, DeltaContext context) {
    List<AttributeDelta> deltas = null;

    ClassDeltaPolicy classPolicy = context.getPolicy(EVITALegendItem.TYPE_ID);

    if (classPolicy == null) {

      deltas = AttributeEngine.add(deltas, Engine.instance._crisisTypeName.delta(_crisisTypeName, that._crisisTypeName, context));


      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, context));


      // The colour is boxed only when set, so an unset colour is compared as null. For example, an
      // unset colour against 255 gives a delta between null and 255, whatever int is stored.
      deltas = AttributeEngine.add(deltas, Engine.instance._colorRgb.delta(_colorRgbNull ? null : Integer.valueOf(_colorRgb), that._colorRgbNull ? null : Integer.valueOf(that._colorRgb), context));


      deltas = AttributeEngine.add(deltas, Engine.instance._validityPeriod.delta(_validityPeriod, that._validityPeriod, context));

    } else {

      if (classPolicy.containsAttribute(EVITALegendItem.Attributes.crisisTypeName)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EVITALegendItem.Attributes.crisisTypeName);
        deltas = AttributeEngine.add(deltas, Engine.instance._crisisTypeName.delta(_crisisTypeName, that._crisisTypeName, algorithm, context));
      }

      if (classPolicy.containsAttribute(EVITALegendItem.Attributes.value)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EVITALegendItem.Attributes.value);
        deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, algorithm, context));
      }

      if (classPolicy.containsAttribute(EVITALegendItem.Attributes.colorRgb)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EVITALegendItem.Attributes.colorRgb);
        deltas = AttributeEngine.add(deltas, Engine.instance._colorRgb.delta(_colorRgbNull ? null : Integer.valueOf(_colorRgb), that._colorRgbNull ? null : Integer.valueOf(that._colorRgb), algorithm, context));
      }

      if (classPolicy.containsAttribute(EVITALegendItem.Attributes.validityPeriod)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EVITALegendItem.Attributes.validityPeriod);
        deltas = AttributeEngine.add(deltas, Engine.instance._validityPeriod.delta(_validityPeriod, that._validityPeriod, algorithm, context));
      }

    }

    // The result is null when no attribute produced a delta, which makes delta() return null for
    // this pair.
    return deltas;
  }

}
