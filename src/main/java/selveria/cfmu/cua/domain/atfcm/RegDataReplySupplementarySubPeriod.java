/*
 * Holds a Period reference and an int rate that can be null, and gives them field-based equality,
 * validation, deep copy and delta computation. Each of these is handed, attribute by attribute, to
 * the AttributeEngine objects held by the nested Engine singleton, always period first, then rate.
 * Validation and delta record each visited object, or object pair, in their context, so a repeated
 * or circular reference returns the stored result instead of being processed again. Because a
 * primitive cannot be null, rate carries a separate null flag that starts true, so a new instance
 * has no rate until setRate is called.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RegDataReplySupplementarySubPeriod implements ModelClass
{

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_RegDataReplySupplementarySubPeriod";

  /**
   * Delta compares this value with the other object's typeId to tell a type mismatch from an
   * attribute difference.
   */
  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class is ignored, so every caller gets the same TYPE_ID.
   */
  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }

  //
  // period
  //

  private Period _period;

  public void setPeriod(final Period period) {
    _period = period;
  }

  public Period getPeriod() {
    return _period;
  }

  //
  // rate
  //

  private int _rate;
  /**
   * The flag starts true, so getRate throws on a new instance until setRate clears it.
   */
  private boolean _rateNull = true;

  public void setRate(final int rate) {
    _rate = rate;
    _rateNull = false;
  }

  /**
   * Callers that may see an unset rate should test isRateNull first, because the flag, not the
   * value, decides whether a rate exists.
   */
  public int getRate() {
    if (_rateNull) {
      throw new UndefinedPrimitiveFieldException("rate");
    }
    return _rate;
  }

  /**
   * Only the flag is raised and the old _rate value stays in the field; the delta code maps a
   * flagged rate to null, so the stale value never appears there.
   */
  public void setRateNull() {
    _rateNull = true;
  }

  public boolean isRateNull() {
    return _rateNull;
  }

  /**
   * These constants are the keys that a ClassDeltaPolicy uses to choose attributes and
   * per-attribute delta algorithms; every version supports both.
   */
  public enum Attributes implements Versioned
  {
    period,
    rate;

    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  /**
   * Every instance hashes to 0, so instances that are equal by field always share a hash code,
   * whatever their fields hold.
   */
  public int hashCode() {
    final int code = 0;
    return code;
  }

  /**
   * Anything that is not a ComplexModelObject is unequal; otherwise the comparison uses an IEM
   * equality context.
   */
  public final boolean equals(final Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }else {
      return false;
    }
  }

   /**
    * Version 24.0.0 is used by the validate overloads that take no version argument.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public RegDataReplySupplementarySubPeriod copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public RegDataReplySupplementarySubPeriod() {
  }

  /**
   * Identical references are equal at once; otherwise the other object must be an instance of this
   * class, and period is compared before rate. Because of the short-circuit, rate is not compared
   * once the periods differ. The rate engine receives both value and null flag, so two unset rates
   * can be compared even if their stale values differ.
   */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    boolean equals = this == o;
    if(!equals && o instanceof RegDataReplySupplementarySubPeriod){
      final RegDataReplySupplementarySubPeriod that = (RegDataReplySupplementarySubPeriod)o;
      equals = Engine.instance._period.deepEquals(_period, that._period, context)
      && Engine.instance._rate.deepEquals(_rate, _rateNull, that._rate, that._rateNull, context);
    }
    return equals;
  }

  /**
   * The first visit stores the result in the context; a later visit to the same object, for
   * example through a shared or circular reference, returns that stored result without validating
   * again.
   */
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * The version error is set only for an unsupported version, and attribute errors are still
   * collected in that case, so both can be reported together.
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String [] emElementErrorsStr = null;
    final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * The list starts null and is built up through AttributeEngine.add, so no list is allocated
   * here; the rate engine gets the null flag to judge presence.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._rate.validate(_rate, _rateNull, context, version));
    return errors;
  }

  public RegDataReplySupplementarySubPeriod deepCopy(final CopyContext context) {
    final RegDataReplySupplementarySubPeriod copy = new RegDataReplySupplementarySubPeriod();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Period is copied through its engine with the shared context, while rate is copied by value
   * together with its flag, so an unset rate stays unset in the copy.
   */
  protected void deepCopyAttributes(final RegDataReplySupplementarySubPeriod copy, final CopyContext context) {
    copy._period = (Period)Engine.instance._period.deepCopy(_period, context);
    copy._rate = _rate;
    copy._rateNull = _rateNull;
  }

  /**
   * There are three outcomes: a null other object gives a null-delta with left FALSE and right
   * TRUE; a different typeId gives a typeId delta; otherwise attribute deltas are built. When no
   * attribute delta list comes back, the result stays null and nothing is stored as visited
   * details.
   */
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed by the pair of objects, so comparing this object with different partners is
    // tracked separately.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if(context.wasVisited(identityPair)){
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }else {
      context.setVisited(identityPair);
      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }else {
        // The cast relies on the typeId check above having matched this class's TYPE_ID.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((RegDataReplySupplementarySubPeriod)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

  /**
   * With no policy for TYPE_ID, both attributes are diffed with default algorithms. With a policy,
   * only the attributes it contains are diffed, each with the algorithm it names. An unset rate is
   * passed as null: for example, if this rate is unset and the other is 5, the rate engine gets
   * (null, 5).
   */
  protected List<AttributeDelta> deltaAttributes(final RegDataReplySupplementarySubPeriod that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._rate.delta(_rateNull ? null : _rate, that._rateNull ? null : that._rate, context));
    }else {
      if (classPolicy.containsAttribute(Attributes.period)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
        deltas = AttributeEngine.add(deltas ,Engine.instance._period.delta(_period, that._period, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.rate)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rate);
        deltas = AttributeEngine.add(deltas ,Engine.instance._rate.delta(_rateNull ? null : _rate, that._rateNull ? null : that._rate, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Holds the per-attribute engines that every instance delegates to, through the shared instance
   * field.
   */
  public static class Engine extends ClassEngine
  {

    /**
     * Registered as a class that is neither abstract nor final.
     */
    public static final Engine instance = new Engine(RegDataReplySupplementarySubPeriod.class, false, false);

    public AttributeEngine<Attributes> _period;

    public AttributeEngine<Attributes> _rate;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * The period engine wraps Period.Engine in a ClassTypeEngine, and the rate engine wraps
     * NormalRatePercentageEngine in a TypedefTypeEngine. Both attributes get empty contextual
     * engine and optionality maps and share a single affectingContexts set.
     */
    protected void initialise() {
      super.initialise();

      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // period
      final TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _period = new AttributeEngine<Attributes>(Attributes.period, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // rate
      final TypeEngine defaultEngine1 = new TypedefTypeEngine(NormalRatePercentageEngine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _rate = new AttributeEngine<Attributes>(Attributes.rate, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

    }

    /**
     * The new instance has no period set and its rate flagged as null.
     */
    public RegDataReplySupplementarySubPeriod create() {
      return new RegDataReplySupplementarySubPeriod();
    }
  }
}
