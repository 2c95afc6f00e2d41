/*
 * Models a day of the year as a primitive day-of-month number with a separate null flag plus a
 * Month value, and connects it to the exchange-model engine framework. Equality, validation,
 * copying and delta computation each hand every attribute to an AttributeEngine held by the shared
 * Engine.instance, which the nested Engine fills in initialise. Validation and delta walks record
 * visited objects in the context they receive, so one context carries state across nested calls
 * and a repeated visit returns the stored result. The overloads that take no context create a
 * fresh IEM context on every call.
 */
package selveria.cfmu.cua.domain;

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

public class DayOfYear  
  implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * The type id.
   */
  public static final String TYPE_ID = "_DayOfYear";

  public String typeId() { 
    return TYPE_ID; 
  }

  /**
   * Returns the instance itself as its delta identity.
   */
  public Object deltaId() { 
    return this; 
  } 
  
  /**
   * The invoker class is ignored; every caller gets TYPE_ID.
   */
  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }  


  /**
   * Declaration of <code>dayOfMonth</code> attribute.
   */
  private int _dayOfMonth;

  /**
   * If <code>true</code> then dayOfMonth 
   * is defined as null, otherwise <code>false</code>.
   * Default value is 
   * <em><code>true</code></em>.
   */
  private boolean _dayOfMonthNull = true;  

  /**
   * Sets <code>dayOfMonth</code> attribute.
   *
   * @param _dayOfMonth the dayOfMonth to set.
   */
  public void setDayOfMonth(final int _dayOfMonth) {
    this._dayOfMonth = _dayOfMonth;
    // Clearing the flag is what makes getDayOfMonth return the stored number instead of throwing.
    _dayOfMonthNull = false;
  }

  /**
   * Returns <code>dayOfMonth</code> attribute.
   * 
   * @return the dayOfMonth attribute.
   * @exception UndefinedPrimitiveFieldException Thrown if 
   *                                             attribute,
   *                                             declared of primitive type, 
   *                                             has not been previously defined.
   */
  public int getDayOfMonth() {
    // The flag starts true, so a freshly built instance throws here until setDayOfMonth has been
    // called at least once.
    if (_dayOfMonthNull) throw new UndefinedPrimitiveFieldException("dayOfMonth");
    return _dayOfMonth;
  }

  /**
   * Sets <code>dayOfMonth</code> attribute to <code>null</code> value.
   * Attribute will be regarded as defined.
   *
   */
  public void setDayOfMonthNull() {
    // Only the flag changes; the old number stays in _dayOfMonth but getDayOfMonth throws and
    // delta computation receives null until setDayOfMonth is called again.
    _dayOfMonthNull = true;
  }

  /**
   * Checks attribute nullity.
   *
   * @return <code>true</code> if the attribute is defined as null,
   *	   otherwise <code>false</code>.
   */
  public boolean isDayOfMonthNull() {
    return _dayOfMonthNull;
  }

  /**
   * Declaration of <code>month</code> attribute.
   */
  private Month _month;

  /**
   * Sets <code>month</code> attribute.
   *
   * @param _month the month to set.
   */
  public void setMonth(final Month _month) {
    this._month = _month;
  }

  /**
   * Returns <code>month</code> attribute.
   * 
   * @return the month attribute.
   */
  public Month getMonth() {
    return _month;
  }

  /**
   * Returns 0 for every instance, so any two instances that equals treats as equal share a hash
   * code whatever their fields hold.
   */
  @Override
  public int hashCode() {
    int code = 0;
    return code;
  }


  /**
   * @return
   * <code>true</code> if the specified object is
   * <code>DayOfYear</code>
   * instance which equals to this, otherwise <code>false</code>.
   */
  @Override
  public final boolean equals(final Object o) {
    // Anything that is not a ComplexModelObject, including null, is unequal; otherwise the
    // comparison runs through deepEquals with a fresh IEM equality context.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version used by the validate overloads that take no explicit version, built from the number
   * triple 24, 0, 0.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
  
  @Override
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    // Wraps the role in a new IEM context with the DEFAULT validation context, so visited
    // bookkeeping starts empty for this call.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    // Each call gets a fresh IEM DeltaContext, so visited pairs from earlier calls are not reused.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public DayOfYear copy() {
    // Copying likewise starts from a new IEM CopyContext on each call.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Compares this instance against specified object.
   * Returns <code>true</code> if the object is the same as this,
   * otherwise <code>false</code>.
   */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // The same reference is equal at once; an object that is not a DayOfYear leaves the result
    // false.
    boolean equals = (this == o);
    if (!equals && o instanceof DayOfYear) {
      DayOfYear that = (DayOfYear) o;
      // dayOfMonth is compared together with both null flags, so the engine sees whether each side
      // is defined and not just the raw ints; because of &&, month is compared only when
      // dayOfMonth matched.
      equals =
        Engine.instance._dayOfMonth.deepEquals(_dayOfMonth, _dayOfMonthNull, that._dayOfMonth, that._dayOfMonthNull, context) &&
        Engine.instance._month.deepEquals(_month, that._month, context);
    }
    return equals;
  }

  /**
   * Validates the instance.
   *
   * @return error
   *         or <code>null</code> if valid.
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // A context that has already seen this instance returns the stored result, which is null for
    // an instance that had no errors.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marking before validateClass runs means a path leading back to this instance during
      // attribute validation takes the visited branch instead of recursing; the details are stored
      // only once validation is done.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true for every version in this class, so the returned result is built
    // from the attribute errors passed to ClassTypeEngine.add together with the type id.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    // The element-level and keyed error inputs are always null for this class.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // Errors accumulate from a null list in declaration order, dayOfMonth then month; the int is
    // validated together with its null flag.
    errors = AttributeEngine.add(errors, Engine.instance._dayOfMonth.validate(_dayOfMonth, _dayOfMonthNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._month.validate(_month, context, version));
    return errors;
  }

  /**
   * Creates a deep copy of this instance.
   *
   * @return a deep copy of this instance.
   */
  @Override
  public DayOfYear deepCopy(final CopyContext context) {
    DayOfYear copy = new DayOfYear();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Creates a deep copy of this composite's attributes.
   */
  protected void deepCopyAttributes(final DayOfYear copy, final CopyContext context) {
    // The int and its flag are copied as they are, so an undefined dayOfMonth stays undefined in
    // the copy; month goes through its attribute engine with the same copy context.
    copy._dayOfMonth = _dayOfMonth;
    copy._dayOfMonthNull = _dayOfMonthNull; 
    copy._month = (Month) 
      Engine.instance._month.deepCopy(_month, context);
  }

  /**
   * Compares <code>o</code> object against this instance.
   *
   * @return
   * delta info between <code>o</code> object and this instance;
   *	   in case no difference is found, the delta
   *         is <code>null</code>.
   */
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited key is the pair of this and o, so the same instance compared against different
    // objects is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null argument yields a null delta with left false and right true, recording that this
      // side is present and the other absent.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else {
        // Differing type ids are reported as a type id delta alone, and attributes are not
        // compared in that case.
        if (!typeId().equals(o.typeId())) {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        } else {
          // The cast is reached only when o reports the DayOfYear type id.
          List<AttributeDelta> attributeDeltaList = deltaAttributes((DayOfYear) o, context);
          // A null list means no attribute differences, leaving delta null; otherwise the list is
          // turned into the array carried by the returned delta, tagged with this type id.
          if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      // Only a non-null delta is recorded as the pair's details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final DayOfYear that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // The policy is looked up by TYPE_ID. Without one, both attributes are compared with the
    // default algorithm; with one, only the attributes the policy lists are compared, each with
    // the algorithm it assigns.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // The int is boxed only when defined: with this side undefined and the other set to 5, the
      // engine receives null and 5.
      deltas = AttributeEngine.add(deltas, Engine.instance._dayOfMonth.delta(_dayOfMonthNull?null:_dayOfMonth, that._dayOfMonthNull?null:that._dayOfMonth, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._month.delta(_month, that._month, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.dayOfMonth)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfMonth);
        deltas = AttributeEngine.add(deltas, Engine.instance._dayOfMonth.delta(_dayOfMonthNull?null:_dayOfMonth, that._dayOfMonthNull?null:that._dayOfMonth, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.month)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.month);
        deltas = AttributeEngine.add(deltas, Engine.instance._month.delta(_month, that._month, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Attributes of DayOfYear.
   */
  public static enum Attributes implements Versioned {
    dayOfMonth,
    month;

    /**
     * Every attribute reports support for any version.
     */
    public boolean isSupportedBy(final NMVersion version) { return true; }
  }

  /**
   * Returns <code>true</code> if 
   * <code>typeId</code>
   * is intended to use by specified <code>version</code>,
   * otherwise <code>false</code>.
   */
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  public static class Engine extends
  ClassEngine {

    /**
     * Created once when the class initialises and shared by every DayOfYear method that reaches an
     * attribute engine.
     */
    public static final Engine instance = new Engine(DayOfYear.class, false, false);

    // declaration of engines for attributes

    public AttributeEngine<Attributes> _dayOfMonth;

    public AttributeEngine<Attributes> _month;


    /**
     * Recommended constructor
     */
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // The attribute engine fields stay null until this method has run.
      super.initialise();
      // One set of affecting contexts is shared by both attribute engines, and each engine gets
      // its own empty maps of contextual engines and optionality.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // Implementation of AttributeEngine for dayOfMonth
      TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
      final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

      // dayOfMonth is handled through an IntTypeEngine and month through an EnumTypeEngine over
      // Month.Engine.instance.
      _dayOfMonth = new AttributeEngine(Attributes.dayOfMonth, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Implementation of AttributeEngine for month
      defaultEngine = new EnumTypeEngine(Month.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

      _month = new AttributeEngine(Attributes.month, false, defaultEngine, contextualEngines1, contextualOptionality1, affectingContexts);

    }

    /**
     * @return  a new <code>DayOfYear</code> instance.
     */
    @Override
    public DayOfYear create() {
      // The new instance has dayOfMonth undefined and month null.
      return new DayOfYear();
    }
  }
}
