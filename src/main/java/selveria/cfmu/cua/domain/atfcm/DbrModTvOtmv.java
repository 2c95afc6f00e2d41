/*
 * Models a reply that carries a day of traffic, a status, a baseline identifier and an array of
 * TvWithOTMVs entries, and connects these to the exchange-model engine for copying, equality,
 * validation and delta computation. Each of those operations first handles the inherited Reply
 * attributes through a super call. It then hands the four declared attributes, in a fixed order,
 * to the AttributeEngine fields of the shared Engine instance, which initialise() builds.
 * Validation and delta both record what they have visited in their context, so an object, or a
 * pair of objects, met again in the graph reuses the stored result instead of being processed
 * again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * All four declared fields start as null. The setters and getters store and return the given
 * references as they are, so an array passed to setTvsWithOTMVs stays shared with the caller.
 */
public class DbrModTvOtmv extends Reply {

  private static final long serialVersionUID = 1L;

  /**
   * This constant is returned by typeId(), compared during delta type checks, and used as the key
   * for looking up a ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_atfcm_DbrModTvOtmv";

  private selveria.cfmu.cua.domain.Date _dayOfTraffic;
  private ModStatus _modStatus;
  private BaselineId _baselineId;
  private TvWithOTMVs[] _tvsWithOTMVs;

  @Override
  public String typeId() {
    return DbrModTvOtmv.TYPE_ID;
  }

  /**
   * Returns the object itself, so delta identity is this instance rather than any attribute value.
   */
  @Override
  public Object deltaId() {
    return this;
  }

  /**
   * Answers with this class's id when the invoker is this class or its direct superclass, and
   * otherwise defers to the superclass lookup.
   */
  @Override
  public String typeId(Class<?> invokerClass) {
      return ((invokerClass == DbrModTvOtmv.class) || (invokerClass == DbrModTvOtmv.class.getSuperclass()) ? DbrModTvOtmv.TYPE_ID : super.typeId(invokerClass));
  }

  public void setDayOfTraffic(final selveria.cfmu.cua.domain.Date dayOfTraffic) {
    _dayOfTraffic = dayOfTraffic;
  }

  public selveria.cfmu.cua.domain.Date getDayOfTraffic() {
    return _dayOfTraffic;
  }

  public void setModStatus(final ModStatus modStatus) {
    _modStatus = modStatus;
  }

  public ModStatus getModStatus() {
    return _modStatus;
  }

  public void setBaselineId(final BaselineId baselineId) {
    _baselineId = baselineId;
  }

  public BaselineId getBaselineId() {
    return _baselineId;
  }

  public void setTvsWithOTMVs(final TvWithOTMVs[] tvsWithOTMVs) {
    _tvsWithOTMVs = tvsWithOTMVs;
  }

  public TvWithOTMVs[] getTvsWithOTMVs() {
    return _tvsWithOTMVs;
  }

  /**
   * The result is only the superclass hash; none of the four declared fields contribute to it.
   */
  @Override
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }

  /**
   * Starts a fresh IEM CopyContext on each call, so no copy state carries over from earlier
   * copies.
   */
  @Override
  public DbrModTvOtmv copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Identity returns true at once. Otherwise the superclass comparison runs first, then the
   * instanceof check, then the four attributes are compared through their engines in declaration
   * order. The && chain stops at the first mismatch. A subclass instance can pass the instanceof
   * test.
   */
  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = (this == o);
    if ((!equals) && (super.deepEquals(o, context)) && (o instanceof DbrModTvOtmv)) {
      final DbrModTvOtmv that = (DbrModTvOtmv)o;
      equals = ((DbrModTvOtmv.Engine.instance._dayOfTraffic.deepEquals(_dayOfTraffic, that._dayOfTraffic, context)) &&
          (DbrModTvOtmv.Engine.instance._modStatus.deepEquals(_modStatus, that._modStatus, context)) &&
          (DbrModTvOtmv.Engine.instance._baselineId.deepEquals(_baselineId, that._baselineId, context)) &&
          (DbrModTvOtmv.Engine.instance._tvsWithOTMVs.deepEquals(_tvsWithOTMVs, that._tvsWithOTMVs, context)));
    }
    return equals;
  }

  /**
   * Calling setVisited before validateClass is what ends recursion. If the graph leads back here
   * while this object is still being validated, the stored details are returned instead of
   * descending again. A later visit returns the cached error, which may be null.
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Merges the superclass error with this class's attribute errors under this type id, passing
   * null for both the element errors and the error map.
   */
  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = super.validateClass(context, version);
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * The list starts as null and is threaded through AttributeEngine.add once per declared
   * attribute, in declaration order.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, DbrModTvOtmv.Engine.instance._dayOfTraffic.validate(_dayOfTraffic, context, version));
    errors = AttributeEngine.add(errors, DbrModTvOtmv.Engine.instance._modStatus.validate(_modStatus, context, version));
    errors = AttributeEngine.add(errors, DbrModTvOtmv.Engine.instance._baselineId.validate(_baselineId, context, version));
    errors = AttributeEngine.add(errors, DbrModTvOtmv.Engine.instance._tvsWithOTMVs.validate(_tvsWithOTMVs, context, version));
    return errors;
  }

  @Override
  public DbrModTvOtmv deepCopy(final CopyContext context) {
    final DbrModTvOtmv copy = new DbrModTvOtmv();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Inherited attributes are copied first. Each declared field is then copied through its engine
   * with the shared context, and the casts narrow the engine's result to the field's type.
   */
  protected void deepCopyAttributes(final DbrModTvOtmv copy, final CopyContext context) {
    super.deepCopyAttributes(copy, context);
    copy._dayOfTraffic = (selveria.cfmu.cua.domain.Date) DbrModTvOtmv.Engine.instance._dayOfTraffic.deepCopy(_dayOfTraffic, context);
    copy._modStatus = (ModStatus) DbrModTvOtmv.Engine.instance._modStatus.deepCopy(_modStatus, context);
    copy._baselineId = (BaselineId) DbrModTvOtmv.Engine.instance._baselineId.deepCopy(_baselineId, context);
    copy._tvsWithOTMVs = (TvWithOTMVs[]) DbrModTvOtmv.Engine.instance._tvsWithOTMVs.deepCopy(_tvsWithOTMVs, context);
  }

  /**
   * The visited key is the (this, o) pair, so comparing the same two objects again within one
   * context returns the stored delta.
   */
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // When the other side is null, the delta holds only a null delta with left FALSE and right
      // TRUE. No attributes are compared.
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
        // This cast cannot fail for type-id reasons, because the ids were just found equal.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrModTvOtmv)o, context);
        // A ClassTypeDelta is built only when the attribute comparison returns a list, so a null
        // list leaves the result null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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
   * Inherited attribute deltas are gathered first. Without a policy registered for TYPE_ID, all
   * four declared attributes are compared with their default algorithms. With a policy, only the
   * attributes it contains are compared, each with the policy's own algorithm. For example, a
   * policy that lists only modStatus adds just the superclass deltas plus a modStatus delta.
   */
  protected List<AttributeDelta> deltaAttributes(final DbrModTvOtmv that, final DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, DbrModTvOtmv.Engine.instance._dayOfTraffic.delta(_dayOfTraffic, that._dayOfTraffic, context));
      deltas = AttributeEngine.add(deltas, DbrModTvOtmv.Engine.instance._modStatus.delta(_modStatus, that._modStatus, context));
      deltas = AttributeEngine.add(deltas, DbrModTvOtmv.Engine.instance._baselineId.delta(_baselineId, that._baselineId, context));
      deltas = AttributeEngine.add(deltas, DbrModTvOtmv.Engine.instance._tvsWithOTMVs.delta(_tvsWithOTMVs, that._tvsWithOTMVs, context));
    } else {
      if (classPolicy.containsAttribute(DbrModTvOtmv.Attributes.dayOfTraffic)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrModTvOtmv.Attributes.dayOfTraffic);
        deltas = AttributeEngine.add(deltas, DbrModTvOtmv.Engine.instance._dayOfTraffic.delta(_dayOfTraffic, that._dayOfTraffic, algorithm, context));
      }
      if (classPolicy.containsAttribute(DbrModTvOtmv.Attributes.modStatus)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrModTvOtmv.Attributes.modStatus);
        deltas = AttributeEngine.add(deltas, DbrModTvOtmv.Engine.instance._modStatus.delta(_modStatus, that._modStatus, algorithm, context));
      }
      if (classPolicy.containsAttribute(DbrModTvOtmv.Attributes.baselineId)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrModTvOtmv.Attributes.baselineId);
        deltas = AttributeEngine.add(deltas, DbrModTvOtmv.Engine.instance._baselineId.delta(_baselineId, that._baselineId, algorithm, context));
      }
      if (classPolicy.containsAttribute(DbrModTvOtmv.Attributes.tvsWithOTMVs)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrModTvOtmv.Attributes.tvsWithOTMVs);
        deltas = AttributeEngine.add(deltas, DbrModTvOtmv.Engine.instance._tvsWithOTMVs.delta(_tvsWithOTMVs, that._tvsWithOTMVs, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Holds the per-attribute engines that every DbrModTvOtmv method reaches through the static
   * instance field.
   */
  public static class Engine extends Reply.Engine {

    /**
     * The two false flags fill the constructor's isAbstract and isFinal parameters.
     */
    public static final DbrModTvOtmv.Engine instance = new DbrModTvOtmv.Engine(DbrModTvOtmv.class, false, false);

    public AttributeEngine<DbrModTvOtmv.Attributes> _dayOfTraffic;
    public AttributeEngine<DbrModTvOtmv.Attributes> _modStatus;
    public AttributeEngine<DbrModTvOtmv.Attributes> _baselineId;
    public AttributeEngine<DbrModTvOtmv.Attributes> _tvsWithOTMVs;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Builds one AttributeEngine per declared attribute. Each gets its own default type engine and
     * new contextual maps, so no attribute's contextual settings leak into another's. All four
     * share the single affectingContexts set.
     */
    @Override
    protected void initialise() {
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _dayOfTraffic = new AttributeEngine<DbrModTvOtmv.Attributes>(DbrModTvOtmv.Attributes.dayOfTraffic, false,
        defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new EnumTypeEngine(ModStatus.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _modStatus = new AttributeEngine<DbrModTvOtmv.Attributes>(DbrModTvOtmv.Attributes.modStatus, false,
        defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(BaselineId.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _baselineId = new AttributeEngine<DbrModTvOtmv.Attributes>(DbrModTvOtmv.Attributes.baselineId, false,
        defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // The tvsWithOTMVs array engine wraps a ClassTypeEngine that handles each TvWithOTMVs
      // element.
      defaultEngine = new ArrayTypeEngine(null, null, false, false,
        false, false, new ClassTypeEngine(TvWithOTMVs.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _tvsWithOTMVs = new AttributeEngine<DbrModTvOtmv.Attributes>(DbrModTvOtmv.Attributes.tvsWithOTMVs, false,
        defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Returns a new instance whose declared fields are all null.
     */
    @Override
    public DbrModTvOtmv create() {
      return new DbrModTvOtmv();
    }
  }

  /**
   * Lists the inherited timeStamp and error before the declared attributes. The declared constants
   * serve as the keys given to each AttributeEngine and looked up in a ClassDeltaPolicy.
   */
  public enum Attributes implements Versioned {
      /*===========================================================================================*
       * Inherited Attributes
       *===========================================================================================*/
      timeStamp, error,
      /*===========================================================================================*
       * Declared Attributes
       *===========================================================================================*/
      dayOfTraffic, modStatus, baselineId, tvsWithOTMVs;

    /**
     * Every constant is reported as supported by every NMVersion.
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  /**
   * The class itself is reported as supported by every NMVersion.
   */
  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
}
