/*
 * A model class holding two attributes, a response's flight information and an applied rule. A
 * singleton engine describes each attribute's type engine and presence rules. Equality, copying,
 * validation and delta computation all delegate to the per-attribute engines held in
 * Engine.instance. Validation and delta first check their context for an object or pair already
 * visited and store results there, so shared or cyclic references are handled once per context. A
 * delta policy looked up by TYPE_ID can narrow which attributes are compared and choose the
 * algorithm for each.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import java.util.Set;

public class EHRespondedFlightInfo implements ModelClass {
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_atfcm_EHRespondedFlightInfo";

  /**
   * These constants key the attribute engines and the delta policy's attribute lookups. Every
   * version supports each of them.
   */
  public static enum Attributes implements Versioned {
    responseFlightInfo,   appliedRule;

    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  public static class Engine extends ClassEngine {
    public static final Engine instance;

    static {
      // Created once in the static block, as neither abstract nor final.
      instance = new Engine(EHRespondedFlightInfo.class, false, false);
    }

    /**
     * These stay null until initialise runs.
     */
    public AttributeEngine<Attributes> _responseFlightInfo;
    public AttributeEngine<Attributes> _appliedRule;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      // A single set instance is passed to both attribute engines below, so they share it.
      final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      {
        // The response flight information is described through the EHRequestLogFlightInfo engine.
        // No contextual engines or optionality entries are registered, because both maps are left
        // empty.
        final TypeEngine defaultEngine = new ClassTypeEngine(EHRequestLogFlightInfo.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        _responseFlightInfo = new AttributeEngine<Attributes>(Attributes.responseFlightInfo, false, defaultEngine,
                                                              contextualEngines, contextualOptionality, affectingContexts );
      }

      {
        final TypeEngine defaultEngine = new ClassTypeEngine(EHRuleInstance.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        // This differs from the previous attribute only in its type engine and the boolean flag,
        // which is true here and false above.
        _appliedRule = new AttributeEngine<Attributes>(Attributes.appliedRule, true, defaultEngine,
                                                       contextualEngines, contextualOptionality, affectingContexts );
      }
    }

    public EHRespondedFlightInfo create() {
      return new EHRespondedFlightInfo();
    }
  }

  public String typeId() { return TYPE_ID; }
  public Object deltaId() { return this; }
  public String typeId(final Class<?> invokerClass) { return typeId(); }

  public void setResponseFlightInfo(final EHRequestLogFlightInfo _responseFlightInfo) {
    this._responseFlightInfo = _responseFlightInfo;
  }

  public EHRequestLogFlightInfo getResponseFlightInfo() {
    return _responseFlightInfo;
  }

  public void setAppliedRule(final EHRuleInstance _appliedRule) {
    this._appliedRule = _appliedRule;
  }

  public EHRuleInstance getAppliedRule() {
    return _appliedRule;
  }

  private EHRequestLogFlightInfo _responseFlightInfo;
  private EHRuleInstance   _appliedRule;

  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  /**
   * A constant zero means any two objects that compare equal always share a hash code, whatever
   * their content.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }

  /**
   * Any ComplexModelObject is accepted here, but deepEquals only matches EHRespondedFlightInfo
   * instances. Each call uses a fresh IEM equality context.
   */
  public final boolean equals(final Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 });

  /**
   * The chain runs from role to CURRENT_VERSION, then to an IEM context with the default
   * validation context, then to the cached validate.
   */
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Wraps the role in an IEM context using the default validation context.
   */
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /**
   * Unlike the role overloads, this one is not final, so a subclass can change how a bare context
   * is validated.
   */
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public EHRespondedFlightInfo copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // Identity short-circuits to true. Otherwise the other object must be an instance of this
    // class or a subclass, and both attributes must match. With &&, the applied rule is not
    // compared once the flight information differs.
    boolean equals = (this == o);
    if (!equals && (o instanceof EHRespondedFlightInfo)) {
      final EHRespondedFlightInfo that = (EHRespondedFlightInfo)o;
      equals =
        Engine.instance._responseFlightInfo.deepEquals(_responseFlightInfo, that._responseFlightInfo, context) &&
        Engine.instance._appliedRule.deepEquals(_appliedRule, that._appliedRule, context);
    }
    return equals;
  }


  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // The object is marked before validateClass runs, so a reference cycle leading back here takes
    // the visited branch instead of recursing. The computed error, even a null one, is then stored
    // for later visits.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // When isSupportedBy is true, the error starts as null, so only attribute errors can make the
    // result non-null.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    // This merges the optional version error and the attribute errors under this type's
    // identifier, with no element-level or keyed error collections.
    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                                emElementErrorsStr, validationErrorsStr);
    return error;
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // The list starts as null and is passed through AttributeEngine.add once per attribute, and
    // each attribute's error is added to it.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._responseFlightInfo.validate(_responseFlightInfo, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._appliedRule.validate(_appliedRule, context, version));
    return errors;
  }

  /**
   * The copy is built empty and then filled attribute by attribute, with the same copy context
   * passed to each attribute engine.
   */
  public EHRespondedFlightInfo deepCopy(final CopyContext context) {
    final EHRespondedFlightInfo copy = new EHRespondedFlightInfo();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * This is protected and separate from deepCopy so a subclass can extend it. Each copied value is
   * cast back to its field type.
   */
  protected void deepCopyAttributes(final EHRespondedFlightInfo copy, final CopyContext context) {
    copy._responseFlightInfo = (EHRequestLogFlightInfo)Engine.instance._responseFlightInfo.deepCopy(_responseFlightInfo, context);
    copy._appliedRule = (EHRuleInstance)Engine.instance._appliedRule.deepCopy(_appliedRule, context);
  }

  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // This mirrors the enum delta. Attributes are compared only when the type identifiers match,
      // and only a non-null delta is stored as visited details.
      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((EHRespondedFlightInfo)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is copied into an array of exactly its size, because the delta holds
          // attribute deltas as an array.
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

  protected List<AttributeDelta> deltaAttributes(final EHRespondedFlightInfo that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // With no policy for this type, both attributes are compared with their default algorithms.
    // With a policy, only the attributes it contains are compared, each with the policy's
    // algorithm. For example, a policy listing only appliedRule yields at most one attribute
    // delta, and differences in the flight information are ignored.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(EHRespondedFlightInfo.TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._responseFlightInfo.delta(_responseFlightInfo, that._responseFlightInfo, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._appliedRule.delta(_appliedRule, that._appliedRule, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.responseFlightInfo)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.responseFlightInfo);
        deltas = AttributeEngine.add(deltas, Engine.instance._responseFlightInfo.delta(_responseFlightInfo, that._responseFlightInfo, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.appliedRule)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.appliedRule);
        deltas = AttributeEngine.add(deltas, Engine.instance._appliedRule.delta(_appliedRule, that._appliedRule, algorithm, context));
      }
    }
    return deltas;
  }

}
