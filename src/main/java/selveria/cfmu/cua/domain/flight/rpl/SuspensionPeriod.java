/*
 * Holds a suspension record made of an optional boolean past-flag and a Period, and connects it to
 * the model engine for equality, validation, copying and delta computation. The nested Engine
 * singleton builds one AttributeEngine per attribute. Every instance method routes attribute work
 * through Engine.instance, so those engines must exist before objects are compared, validated,
 * copied or diffed. Validation and delta calls share a context that records each visited object or
 * object pair with its result, so shared or cyclic references are processed once. The boolean
 * carries a separate null flag because a primitive cannot hold null, and every path that reads or
 * compares it passes that flag along.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SuspensionPeriod implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId(); delta compares it with the other object's typeId() and also uses it as
   * the key when looking up a per-class delta policy.
   */
  public static final String TYPE_ID = "_flight_rpl_SuspensionPeriod";

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Returns the object itself, so delta identity is plain object identity rather than any
   * attribute value.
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
   * Attribute keys used by the engines and by delta policies; each one reports support for every
   * NMVersion, so no attribute is filtered out by version.
   */
  public enum Attributes implements Versioned {
    isInThePast, period;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Value and presence are tracked apart: _isInThePastNull starts true, so a new instance has no
   * defined flag until setIsInThePast is called.
   */
  private boolean _isInThePast;
  private boolean _isInThePastNull = true;
  private Period _period;

  public void setIsInThePast(boolean _isInThePast) {
    this._isInThePast = _isInThePast;
    this._isInThePastNull = false;
  }

  /**
   * Throws UndefinedPrimitiveFieldException instead of returning the default false, so callers
   * must check isIsInThePastNull first when the flag may be unset.
   */
  public boolean getIsInThePast() {
    if (_isInThePastNull) {
      throw new UndefinedPrimitiveFieldException("isInThePast");
    }
    return _isInThePast;
  }

  /**
   * Only raises the null flag and leaves the stored boolean as it was; getIsInThePast and
   * deltaAttributes then treat the attribute as absent.
   */
  public void setIsInThePastNull() {
    this._isInThePastNull = true;
  }

  public boolean isIsInThePastNull() {
    return this._isInThePastNull;
  }

  public void setPeriod(Period _period) {
    this._period = _period;
  }

  public Period getPeriod() {
    return _period;
  }

  /**
   * Metadata singleton for the class: it holds one AttributeEngine per attribute and creates fresh
   * instances.
   */
  public static class Engine extends ClassEngine {

    public static final Engine instance = new Engine(SuspensionPeriod.class, false, false);

    /**
     * Public, non-final and assigned in initialise(); every instance method below dereferences
     * these through Engine.instance.
     */
    public AttributeEngine<Attributes> _isInThePast;
    public AttributeEngine<Attributes> _period;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      // One set is handed to both attribute engines, so they share the same collection of
      // affecting contexts.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
      {
        TypeEngine defaultEngine = new BooleanTypeEngine();

        // Both maps stay empty, so nothing context-specific is registered for this attribute and
        // only the default engine is supplied.
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
        _isInThePast = new AttributeEngine(Attributes.isInThePast, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // Period values are handled by Period's own engine, so nested equality, validation,
        // copying and delta recurse into Period.
        TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);

        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
        _period = new AttributeEngine(Attributes.period, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    @Override
    public SuspensionPeriod create() {
      return new SuspensionPeriod();
    }

  }

  /**
   * Returns 0 for every instance, so equal objects always share a hash code, which keeps it
   * consistent with the deep equals below; all instances land in one hash bucket.
   */
  @Override
  public int hashCode() {
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o) {
    // Anything that is not a ComplexModelObject, null included, is unequal; otherwise the
    // comparison runs in a fresh IEM equals context.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity short-circuits to true, and an object of another class stays false. Both the value
    // and the null flag of isInThePast go to the engine, and period is compared only when
    // isInThePast matched.
    boolean equals = this == o;
    if ((equals == false) && (o instanceof SuspensionPeriod)) {
      SuspensionPeriod that = (SuspensionPeriod)o;
      equals = Engine.instance._isInThePast.deepEquals(this._isInThePast, this._isInThePastNull, that._isInThePast, that._isInThePastNull, context);
      equals = equals && Engine.instance._period.deepEquals(this._period, that._period, context);
    }
    return equals;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Version used when a validate overload is called without one.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role,
                                                 NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // The object is marked visited before validateClass runs, so if nested attributes lead back to
    // it, that visit reads the stored details instead of recursing; the result is stored
    // afterwards for later lookups in the same context.
    if (context.wasVisited(this) == true) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                   NMVersion version) {
    ClassTypeValidationError error = null;
    // A version error is created only when isSupportedBy rejects the version; the attribute checks
    // still run and their errors are merged with it.
    if (isSupportedBy(version) == false) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class produces no element-level or keyed errors, so null is passed for both.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                            NMVersion version) {
    // Starts as null; each attribute's result is passed through AttributeEngine.add, and its
    // return value is carried to the next step.
    List<AttributeValidationError> errors = null;
    {
      errors = AttributeEngine.add(errors, Engine.instance._isInThePast.validate(this._isInThePast, this._isInThePastNull, context, version));
    }
    {
      errors = AttributeEngine.add(errors, Engine.instance._period.validate(this._period, context, version));
    }
    return errors;
  }

  @Override
  public SuspensionPeriod copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public SuspensionPeriod deepCopy(CopyContext context) {
    SuspensionPeriod copy = new SuspensionPeriod();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(SuspensionPeriod copy, CopyContext context) {
    // The primitive and its null flag are copied together so an unset flag stays unset in the
    // copy; the Period goes through its engine with the shared copy context.
    copy._isInThePast = this._isInThePast;
    copy._isInThePastNull = this._isInThePastNull;
    copy._period = (Period)Engine.instance._period.deepCopy(this._period, context);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed by the (this, o) pair, so the same object diffed against different partners
    // gets separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    if (context.wasVisited(identityPair) == true) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // When the other side is null, the delta records a null-status change from false on this
      // side to true on the other.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else {
        // Objects of different types are not compared attribute by attribute; only the two type
        // ids are reported.
        if (typeId().equals(o.typeId()) == false) {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        } else {
          List<AttributeDelta> attributeDeltaList = deltaAttributes((SuspensionPeriod)o, context);
          // A null list means no attribute differed, and delta stays null. If the engines report a
          // difference only for isInThePast, for example true here and false there, the list holds
          // one entry, which is wrapped in a ClassTypeDelta tagged with TYPE_ID.
          if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      // Only a non-null delta is stored, so an unchanged pair leaves no details in the context.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(SuspensionPeriod that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // Without a policy for this type, both attributes are diffed with the default algorithm; with
    // a policy, only the attributes it lists are diffed, each with the algorithm it names.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // An unset flag is passed as null rather than the stale boolean, so a set value against an
      // unset one shows up as a difference.
      deltas = AttributeEngine.add(deltas, Engine.instance._isInThePast.delta(this._isInThePastNull ? null : Boolean.valueOf(this._isInThePast), that._isInThePastNull ? null : Boolean.valueOf(that._isInThePast), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, context));

    } else {
      if (classPolicy.containsAttribute(Attributes.isInThePast)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isInThePast);
        deltas = AttributeEngine.add(deltas, Engine.instance._isInThePast.delta(this._isInThePastNull ? null : Boolean.valueOf(this._isInThePast), that._isInThePastNull ? null : Boolean.valueOf(that._isInThePast), algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.period)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
        deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, algorithm, context));
      }
    }
    return deltas;
  }

}
