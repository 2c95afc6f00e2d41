/*
 * Models a span within a day as two TimeOfDay references, wef and til, and connects it to the
 * exchange-model engine framework. Deep equality, validation, deep copy and delta each walk both
 * attributes in the order wef then til, through AttributeEngine objects owned by the shared
 * Engine.instance. Validation and delta record visited objects in the caller's context, so
 * repeated visits reuse stored results; the overloads without a context create a new IEM context
 * per call. Setters store references as given, with no checks.
 */
package selveria.cfmu.cua.domain;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DayPeriod  
  implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * The type id.
   */
  public static final String TYPE_ID = "_DayPeriod";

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
   * Declaration of <code>wef</code> attribute.
   */
  private TimeOfDay _wef;

  /**
   * Sets <code>wef</code> attribute.
   *
   * @param _wef the wef to set.
   */
  public void setWef(final TimeOfDay _wef) {
    // Stores the reference as given, so later changes to that TimeOfDay object show through this
    // instance; null is accepted.
    this._wef = _wef;
  }

  /**
   * Returns <code>wef</code> attribute.
   * 
   * @return the wef attribute.
   */
  public TimeOfDay getWef() {
    return _wef;
  }

  /**
   * Declaration of <code>til</code> attribute.
   */
  private TimeOfDay _til;

  /**
   * Sets <code>til</code> attribute.
   *
   * @param _til the til to set.
   */
  public void setTil(final TimeOfDay _til) {
    // Stores the reference as given, like setWef; null is accepted.
    this._til = _til;
  }

  /**
   * Returns <code>til</code> attribute.
   * 
   * @return the til attribute.
   */
  public TimeOfDay getTil() {
    return _til;
  }

  /**
   * Returns 0 for every instance, so instances that equals treats as equal always share a hash
   * code.
   */
  @Override
  public int hashCode() {
    int code = 0;
    return code;
  }


  /**
   * @return
   * <code>true</code> if the specified object is
   * <code>DayPeriod</code>
   * instance which equals to this, otherwise <code>false</code>.
   */
  @Override
  public final boolean equals(final Object o) {
    // Null and anything that is not a ComplexModelObject are unequal; other objects go through
    // deepEquals with a fresh IEM equality context.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version used by the validate overloads that take no explicit version, built from the triple
   * 24, 0, 0.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
  
  @Override
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    // A new IEM context with the DEFAULT validation context is created here, so no visited state
    // survives between calls.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    // Each call starts from a fresh IEM DeltaContext.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public DayPeriod copy() {
    // Each call starts from a fresh IEM CopyContext.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Compares this instance against specified object.
   * Returns <code>true</code> if the object is the same as this,
   * otherwise <code>false</code>.
   */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // The same reference is equal at once; an object that is not a DayPeriod leaves the result
    // false.
    boolean equals = (this == o);
    if (!equals && o instanceof DayPeriod) {
      DayPeriod that = (DayPeriod) o;
      // Because of &&, til is compared only when wef matched; both comparisons use the caller's
      // equals context.
      equals =
        Engine.instance._wef.deepEquals(_wef, that._wef, context) &&
        Engine.instance._til.deepEquals(_til, that._til, context);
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
    // A context that has already seen this instance returns its stored result, null when there
    // were no errors.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // The instance is marked before validateClass runs, so a path that reaches it again during
      // attribute validation reads the visited branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true for every version here, so the result is built by
    // ClassTypeEngine.add from the attribute errors and the type id.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // Errors accumulate from a null list, wef first and then til.
    errors = AttributeEngine.add(errors, Engine.instance._wef.validate(_wef, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._til.validate(_til, context, version));
    return errors;
  }

  /**
   * Creates a deep copy of this instance.
   *
   * @return a deep copy of this instance.
   */
  @Override
  public DayPeriod deepCopy(final CopyContext context) {
    // The new instance is filled by deepCopyAttributes before it is returned.
    DayPeriod copy = new DayPeriod();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Creates a deep copy of this composite's attributes.
   */
  protected void deepCopyAttributes(final DayPeriod copy, final CopyContext context) {
    // Both references go through their attribute engines with the same copy context, wef first.
    copy._wef = (TimeOfDay) 
      Engine.instance._wef.deepCopy(_wef, context);
    copy._til = (TimeOfDay) 
      Engine.instance._til.deepCopy(_til, context);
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
    // The visited key is the pair of this and o, so each pairing is tracked on its own.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null argument yields a null delta with left false and right true: this side present, the
      // other absent.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else {
        // Differing type ids are reported as a type id delta alone, without comparing attributes.
        if (!typeId().equals(o.typeId())) {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        } else {
          // The cast is reached only when o reports the DayPeriod type id.
          List<AttributeDelta> attributeDeltaList = deltaAttributes((DayPeriod) o, context);
          // A null list means no attribute differences and leaves delta null; otherwise the list
          // becomes the array in the returned delta, tagged with this type id.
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

  protected List<AttributeDelta> deltaAttributes(final DayPeriod that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // Without a policy for TYPE_ID both attributes are compared with the default algorithm; with
    // one, only the attributes it lists are compared, each with the algorithm it assigns.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // The references are passed directly; these attributes have no separate null flag, so a null
      // reference is itself the undefined value.
      deltas = AttributeEngine.add(deltas, Engine.instance._wef.delta(_wef, that._wef, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._til.delta(_til, that._til, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.wef)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wef);
        deltas = AttributeEngine.add(deltas, Engine.instance._wef.delta(_wef, that._wef, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.til)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.til);
        deltas = AttributeEngine.add(deltas, Engine.instance._til.delta(_til, that._til, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Attributes of DayPeriod.
   */
  public static enum Attributes implements Versioned {
    wef,
    til;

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
     * Created once when the class initialises and shared by every DayPeriod method that reaches an
     * attribute engine.
     */
    public static final Engine instance = new Engine(DayPeriod.class, false, false);

    // declaration of engines for attributes

    public AttributeEngine<Attributes> _wef;

    public AttributeEngine<Attributes> _til;


    /**
     * Recommended constructor
     */
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // The _wef and _til fields stay null until this method has run.
      super.initialise();
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // Implementation of AttributeEngine for wef
      TypeEngine defaultEngine = new ClassTypeEngine(TimeOfDay.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

      // wef and til each get their own ClassTypeEngine over TimeOfDay.Engine.instance, their own
      // empty contextual maps, and the shared set of affecting contexts.
      _wef = new AttributeEngine(Attributes.wef, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Implementation of AttributeEngine for til
      defaultEngine = new ClassTypeEngine(TimeOfDay.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

      _til = new AttributeEngine(Attributes.til, false, defaultEngine, contextualEngines1, contextualOptionality1, affectingContexts);

    }

    /**
     * @return  a new <code>DayPeriod</code> instance.
     */
    @Override
    public DayPeriod create() {
      // The new instance has both wef and til null.
      return new DayPeriod();
    }
  }
}
