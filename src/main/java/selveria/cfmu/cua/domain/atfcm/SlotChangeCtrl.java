/*
 * Holds four StatusYesNo flags and two DateAndHms values, and implements equality, validation,
 * deep copy and delta by handing each attribute to its matching AttributeEngine in the nested
 * Engine singleton, always in the same fixed order. Validation and delta record results in their
 * context so that an object, or an object pair, already seen in the same run gets its stored
 * result back instead of being processed again. Overloads that take no context build an IEM
 * context themselves, and validate overloads without a version use the class's fixed current
 * version. The attribute engines are filled in by Engine.initialise and must exist before any of
 * these operations run.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Each field is reached through a same-named AttributeEngine in Engine.instance and through a
 * constant in Attributes, so adding or removing a field means changing deepEquals,
 * validateAttributes, deepCopyAttributes, deltaAttributes, Attributes and Engine.initialise
 * together.
 */
public class SlotChangeCtrl implements ModelClass
{
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId and compared with the other object's typeId in delta to detect a type
   * mismatch; deltaAttributes also uses it as the key when looking up a ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_atfcm_SlotChangeCtrl";
  /**
   * All six fields start as null and may hold null; null values are passed unchanged to the
   * attribute engines for comparison, validation, copy and delta.
   */
  private StatusYesNo _slotDeteriorationPermitted;
  private StatusYesNo _slotImprovementPermitted;
  private StatusYesNo _respectRfiStatus;
  private StatusYesNo _respectAdpiStatus;
  private DateAndHms _freeSlotModificationObt;
  private DateAndHms _freeSlotModificationTo;
  public String typeId()
  {
    return TYPE_ID;
  }
  /**
   * The instance itself serves as its delta identity.
   */
  public Object deltaId()
  {
    return this;
  }
  /**
   * The invoker class is ignored, so every caller gets the same TYPE_ID.
   */
  public String typeId(final Class<? > invokerClass)
  {
    return typeId();
  }
  public void setSlotDeteriorationPermitted(
    final StatusYesNo _slotDeteriorationPermitted)
  {
    this._slotDeteriorationPermitted = _slotDeteriorationPermitted;
  }
  public StatusYesNo getSlotDeteriorationPermitted()
  {
    return _slotDeteriorationPermitted;
  }
  public void setSlotImprovementPermitted(
    final StatusYesNo _slotImprovementPermitted)
  {
    this._slotImprovementPermitted = _slotImprovementPermitted;
  }
  public StatusYesNo getSlotImprovementPermitted()
  {
    return _slotImprovementPermitted;
  }
  public void setRespectRfiStatus(final StatusYesNo _respectRfiStatus)
  {
    this._respectRfiStatus = _respectRfiStatus;
  }
  public StatusYesNo getRespectRfiStatus()
  {
    return _respectRfiStatus;
  }
  public void setRespectAdpiStatus(final StatusYesNo _respectAdpiStatus)
  {
    this._respectAdpiStatus = _respectAdpiStatus;
  }
  public StatusYesNo getRespectAdpiStatus()
  {
    return _respectAdpiStatus;
  }
  public void setFreeSlotModificationObt(final DateAndHms _freeSlotModificationObt)
  {
    this._freeSlotModificationObt = _freeSlotModificationObt;
  }
  public DateAndHms getFreeSlotModificationObt()
  {
    return _freeSlotModificationObt;
  }
  public void setFreeSlotModificationTo(final DateAndHms _freeSlotModificationTo)
  {
    this._freeSlotModificationTo = _freeSlotModificationTo;
  }
  public DateAndHms getFreeSlotModificationTo()
  {
    return _freeSlotModificationTo;
  }
  /**
   * Returns 0 for every instance, whatever its field values, so objects that equals judges equal
   * always share a hash code.
   */
  @Override
  public int hashCode()
  {
    final int code = 0;
    return code;
  }
  /**
   * null and any object that is not a ComplexModelObject give false. Any other ComplexModelObject
   * goes to deepEquals with an IEM context, which yields false for types other than SlotChangeCtrl
   * unless the reference is the same. The method is final, so subclasses cannot change this
   * dispatch.
   */
  @Override
  public final boolean equals(final Object o)
  {
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(
        ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }
  /**
   * Default version for the validate overloads that take no NMVersion, built from the components
   * {24, 0, 0}.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  /**
   * Goes through validate(role, version), then builds a default ValidateContext and ends in the
   * context-and-version overload, which holds the visited check.
   */
  @Override
  public final ClassTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }
  @Override
  public final ClassTypeValidationError validate(final String role,
    final NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
      ValidationContext.DEFAULT, role), version);
  }
  /**
   * Unlike the role-based overloads this one is not final, so a subclass may change how a
   * context-only call picks its version.
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }
  /**
   * Uses a fresh IEM DeltaContext, so the visited pairs recorded by the context-taking overload do
   * not carry over from one top-level call to the next.
   */
  @Override
  public final ClassTypeDelta delta(final ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  /**
   * Makes a deep copy through deepCopy with a fresh IEM CopyContext, not a shallow field copy.
   */
  @Override
  public SlotChangeCtrl copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  /**
   * The same reference counts as equal straight away. Otherwise o must be a SlotChangeCtrl,
   * including a subclass, and the six attributes are compared in declaration order through their
   * engines. The && chain stops at the first attribute that differs. Any other ComplexModelObject
   * type leaves equals false.
   */
  public boolean deepEquals(final ComplexModelObject o,
    final EqualsContext context)
  {
    boolean equals = this == o;
    if (!equals && o instanceof SlotChangeCtrl)
    {
      final SlotChangeCtrl that = (SlotChangeCtrl)o;
      equals = Engine.instance._slotDeteriorationPermitted.deepEquals(
        _slotDeteriorationPermitted, that._slotDeteriorationPermitted, context)
      && Engine.instance._slotImprovementPermitted.deepEquals(
      _slotImprovementPermitted, that._slotImprovementPermitted, context)
      && Engine.instance._respectRfiStatus.deepEquals(_respectRfiStatus,
        that._respectRfiStatus, context)
      && Engine.instance._respectAdpiStatus.deepEquals(_respectAdpiStatus,
        that._respectAdpiStatus, context) && Engine.instance._freeSlotModificationObt.deepEquals(
        _freeSlotModificationObt, that._freeSlotModificationObt, context)
      && Engine.instance._freeSlotModificationTo.deepEquals(
        _freeSlotModificationTo, that._freeSlotModificationTo, context);
    }
    return equals;
  }
  /**
   * Within one ValidateContext each object is validated at most once, and later calls return the
   * stored ClassTypeValidationError. The object is marked visited before validateClass runs, so if
   * validation reaches this object again it takes the first branch instead of recursing without
   * end.
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context,
    final NMVersion version)
  {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  /**
   * The unsupported-version error is created only when isSupportedBy fails, and in this class that
   * never happens, so here it stays null. The element and named error arguments are passed as
   * null. ClassTypeEngine.add merges the class-level error and the attribute errors under this
   * typeId.
   */
  protected ClassTypeValidationError validateClass(
    final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // The attribute errors are gathered even when the version is unsupported, so both kinds can
    // appear in one result.
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
      context, version);
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error,
      attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  /**
   * The list starts as null. Each AttributeEngine.add call takes the list so far plus one
   * attribute's validation result and returns the list to carry forward, so the result reflects
   * all six attributes in declaration order.
   */
  private List<AttributeValidationError> validateAttributes(
    final ValidateContext context, final NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors,
      Engine.instance._slotDeteriorationPermitted.validate(
        _slotDeteriorationPermitted, context, version));
    errors = AttributeEngine.add(errors,
      Engine.instance._slotImprovementPermitted.validate(
        _slotImprovementPermitted, context, version));
    errors = AttributeEngine.add(errors,
      Engine.instance._respectRfiStatus.validate(_respectRfiStatus, context,
        version));
    errors = AttributeEngine.add(errors,
      Engine.instance._respectAdpiStatus.validate(_respectAdpiStatus, context,
        version));
    errors = AttributeEngine.add(errors,
      Engine.instance._freeSlotModificationObt.validate(
        _freeSlotModificationObt, context, version));
    errors = AttributeEngine.add(errors,
      Engine.instance._freeSlotModificationTo.validate(
        _freeSlotModificationTo, context, version));
    return errors;
  }
  /**
   * Builds an empty instance and fills it through the protected deepCopyAttributes hook, so a
   * subclass can extend the copying of attributes.
   */
  @Override
  public SlotChangeCtrl deepCopy(final CopyContext context)
  {
    final SlotChangeCtrl copy = new SlotChangeCtrl();
    deepCopyAttributes(copy, context);
    return copy;
  }
  /**
   * Each value is copied by its attribute engine using the shared CopyContext. The casts rely on
   * the engines set up in initialise: an EnumTypeEngine over StatusYesNo for the four flags and a
   * ClassTypeEngine over DateAndHms for the two time values.
   */
  protected void deepCopyAttributes(final SlotChangeCtrl copy,
    final CopyContext context)
  {
    copy._slotDeteriorationPermitted = (StatusYesNo)Engine.instance._slotDeteriorationPermitted.deepCopy(
      _slotDeteriorationPermitted, context);
    copy._slotImprovementPermitted = (StatusYesNo)Engine.instance._slotImprovementPermitted.deepCopy(
      _slotImprovementPermitted, context);
    copy._respectRfiStatus = (StatusYesNo)Engine.instance._respectRfiStatus.deepCopy(
      _respectRfiStatus, context);
    copy._respectAdpiStatus = (StatusYesNo)Engine.instance._respectAdpiStatus.deepCopy(
      _respectAdpiStatus, context);
    copy._freeSlotModificationObt = (DateAndHms)Engine.instance._freeSlotModificationObt.deepCopy(
      _freeSlotModificationObt, context);
    copy._freeSlotModificationTo = (DateAndHms)Engine.instance._freeSlotModificationTo.deepCopy(
      _freeSlotModificationTo, context);
  }
  /**
   * There are three outcomes. If o is null, the result holds a null delta, left FALSE for this
   * object and right TRUE for the other. If the type ids differ, it holds a typeId delta; for
   * example, an object whose typeId is "X" gives left "_atfcm_SlotChangeCtrl" and right "X". If
   * the types match, it holds the attribute deltas, and when those come back null the method
   * returns null.
   */
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    ClassTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
      this, o);
    // The pair (this, o) is looked up in the context, so comparing the same two objects again in
    // one DeltaContext returns the recorded delta. The pair is marked visited before any work,
    // which guards against cycles.
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      if (o == null)
      {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else
      {
        if (!typeId().equals(o.typeId()))
        {
          delta = new ClassTypeDelta();
          final StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
        else
        {
          // The cast follows from the type ids matching just above.
          final List<AttributeDelta> attributeDeltaList = deltaAttributes(
            (SlotChangeCtrl)o, context);
          if (attributeDeltaList != null)
          {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
              .size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      // Only a non-null delta is recorded as the pair's details; a pair that produced no
      // difference is marked visited with nothing stored.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }
  /**
   * With no ClassDeltaPolicy registered for TYPE_ID, all six attributes are compared with their
   * engines' default delta. With a policy, only the attributes the policy contains are compared,
   * each with the TypeDeltaAlgorithm the policy gives for it. For example, a policy holding only
   * respectRfiStatus yields at most one AttributeDelta. The result is whatever AttributeEngine.add
   * has built up, and it may stay null.
   */
  protected List<AttributeDelta> deltaAttributes(final SlotChangeCtrl that,
    final DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(
        deltas,
        Engine.instance._slotDeteriorationPermitted.delta(
          _slotDeteriorationPermitted, that._slotDeteriorationPermitted,
          context));
      deltas = AttributeEngine.add(
        deltas,
        Engine.instance._slotImprovementPermitted.delta(
          _slotImprovementPermitted, that._slotImprovementPermitted, context));
      deltas = AttributeEngine.add(deltas,
        Engine.instance._respectRfiStatus.delta(_respectRfiStatus,
          that._respectRfiStatus, context));
      deltas = AttributeEngine.add(deltas,
        Engine.instance._respectAdpiStatus.delta(_respectAdpiStatus,
          that._respectAdpiStatus, context));
      deltas = AttributeEngine.add(deltas,
        Engine.instance._freeSlotModificationObt.delta(
          _freeSlotModificationObt, that._freeSlotModificationObt, context));
      deltas = AttributeEngine.add(deltas,
        Engine.instance._freeSlotModificationTo.delta(
          _freeSlotModificationTo, that._freeSlotModificationTo, context));
    }
    else
    {
      // Each block checks the policy for its attribute on its own, so the policy may select any
      // subset of the six attributes, in any combination.
      if (classPolicy.containsAttribute(Attributes.slotDeteriorationPermitted))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.slotDeteriorationPermitted);
        deltas = AttributeEngine.add(
          deltas,
          Engine.instance._slotDeteriorationPermitted.delta(
            _slotDeteriorationPermitted,
            that._slotDeteriorationPermitted, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.slotImprovementPermitted))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.slotImprovementPermitted);
        deltas = AttributeEngine.add(
          deltas,
          Engine.instance._slotImprovementPermitted.delta(
            _slotImprovementPermitted,
            that._slotImprovementPermitted, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.respectRfiStatus))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.respectRfiStatus);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._respectRfiStatus.delta(_respectRfiStatus,
            that._respectRfiStatus, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.respectAdpiStatus))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.respectAdpiStatus);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._respectAdpiStatus.delta(_respectAdpiStatus,
            that._respectAdpiStatus, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.freeSlotModificationObt))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.freeSlotModificationObt);
        deltas = AttributeEngine.add(
          deltas,
          Engine.instance._freeSlotModificationObt.delta(
            _freeSlotModificationObt,
            that._freeSlotModificationObt, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.freeSlotModificationTo))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.freeSlotModificationTo);
        deltas = AttributeEngine.add(
          deltas,
          Engine.instance._freeSlotModificationTo.delta(
            _freeSlotModificationTo, that._freeSlotModificationTo, algorithm,
            context));
      }
    }
    return deltas;
  }
  /**
   * The constants name the attributes for policy lookups and for each AttributeEngine.
   * isSupportedBy returns true for every constant and every version.
   */
  public enum Attributes implements Versioned
  {
      slotDeteriorationPermitted, slotImprovementPermitted, respectRfiStatus, respectAdpiStatus, freeSlotModificationObt, freeSlotModificationTo;
    public boolean isSupportedBy(final NMVersion version)
    {
      return true;
    }
  }
  /**
   * Always true, so validateClass never records an unsupported version for this class.
   */
  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }
  /**
   * The singleton is created when the class loads, with isAbstract and isFinal both false. Its six
   * attribute engine fields stay null until initialise runs, and every SlotChangeCtrl operation
   * that uses them needs that to have happened first.
   */
  public static class Engine extends ClassEngine
  {
    public static final SlotChangeCtrl.Engine instance = new SlotChangeCtrl.Engine(
      SlotChangeCtrl.class, false, false);
    public AttributeEngine<SlotChangeCtrl.Attributes> _slotDeteriorationPermitted;
    public AttributeEngine<SlotChangeCtrl.Attributes> _slotImprovementPermitted;
    public AttributeEngine<SlotChangeCtrl.Attributes> _respectRfiStatus;
    public AttributeEngine<SlotChangeCtrl.Attributes> _respectAdpiStatus;
    public AttributeEngine<SlotChangeCtrl.Attributes> _freeSlotModificationObt;
    public AttributeEngine<SlotChangeCtrl.Attributes> _freeSlotModificationTo;
    protected Engine(final Class<? > type, final boolean isAbstract,
      final boolean isFinal)
    {
      // The raw cast lets the wildcard Class be passed to the ClassEngine constructor.
      super((Class)type, isAbstract, isFinal);
    }
    @Override
    protected void initialise()
    {
      // The superclass setup runs first, then the six attribute engines are built in the same
      // order as the fields.
      super.initialise();
      // A single affectingContexts set is shared by all six attribute engines, while each
      // attribute gets its own new, empty maps for contextual engines and optionality.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // defaultEngine is rebuilt before each attribute, so no two attributes share a type engine
      // object.
      TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _slotDeteriorationPermitted = new AttributeEngine<SlotChangeCtrl.Attributes>(
        SlotChangeCtrl.Attributes.slotDeteriorationPermitted, false,
        defaultEngine, contextualEngines, contextualOptionality,
        affectingContexts);
      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _slotImprovementPermitted = new AttributeEngine<SlotChangeCtrl.Attributes>(
        SlotChangeCtrl.Attributes.slotImprovementPermitted, false,
        defaultEngine, contextualEngines1, contextualOptionality1,
        affectingContexts);
      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _respectRfiStatus = new AttributeEngine<SlotChangeCtrl.Attributes>(
        SlotChangeCtrl.Attributes.respectRfiStatus, false, defaultEngine,
        contextualEngines2, contextualOptionality2, affectingContexts);
      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _respectAdpiStatus = new AttributeEngine<SlotChangeCtrl.Attributes>(
        SlotChangeCtrl.Attributes.respectAdpiStatus, false, defaultEngine,
        contextualEngines3, contextualOptionality3, affectingContexts);
      // The two DateAndHms attributes use a ClassTypeEngine over DateAndHms and pass true as the
      // second AttributeEngine argument, where the four StatusYesNo attributes pass false.
      defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _freeSlotModificationObt = new AttributeEngine<SlotChangeCtrl.Attributes>(
        SlotChangeCtrl.Attributes.freeSlotModificationObt, true, defaultEngine,
        contextualEngines4, contextualOptionality4, affectingContexts);
      defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _freeSlotModificationTo = new AttributeEngine<SlotChangeCtrl.Attributes>(
        SlotChangeCtrl.Attributes.freeSlotModificationTo, true, defaultEngine,
        contextualEngines5, contextualOptionality5, affectingContexts);
    }
    /**
     * Returns a new instance with all six fields null, the same starting state that deepCopy fills
     * in.
     */
    @Override
    public SlotChangeCtrl create()
    {
      return new SlotChangeCtrl();
    }
  }
}
