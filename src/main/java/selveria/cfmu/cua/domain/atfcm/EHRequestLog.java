/*
 * Represents one request log entry with four attributes: occurrence time, modifier, internal
 * remarks and log event. It supports the model-class operations of deep equality, deep copy,
 * validation and delta computation. Each operation works attribute by attribute through the
 * AttributeEngine objects held by the nested Engine singleton, which builds one engine per
 * attribute in its initialise method. Validation and delta record visited objects in the context
 * they receive, so a later visit to the same object or pair returns the recorded result instead of
 * recomputing it. The shorter overloads create a fresh IEM context and, where a version is needed,
 * use the current version 24.0.0.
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A request log entry.
 */
public class EHRequestLog
    implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * The IEM Type Id.
   */
  public static final String TYPE_ID = "_atfcm_EHRequestLog";

  /**
   * No setter checks its argument; any checking of these values happens only when validate runs
   * them through the matching attribute engines.
   */
  private DateAndHms _occurrenceTime;
  private String _modifier;
  private String _internalRemarks;
  private EHLogEvent _logEvent;

  /**
   * Returns the IEM type Id.
   * 
   * @return the IEM type id
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Returns an identifying {@link Object} used for delta computation.
   * 
   * @return <i>this</i>
   */
  public Object deltaId()
  {
    // The object itself is its delta identity, so two distinct instances with equal attributes
    // still count as different identities.
    return this;
  }

  /**
   * Returns the IEM type Id.
   * 
   * @param invokerClass
   *          the invoking class
   * @return the IEM type id
   */
  public String typeId(Class<?> invokerClass)
  {
    // The invoker class is ignored, so every caller gets the same TYPE_ID.
    return typeId();
  }

  /**
   * Sets the occurrence time.
   *
   * @param occurrenceTime the occurrence time to set
   */
  public void setOccurrenceTime(DateAndHms occurrenceTime)
  {
    _occurrenceTime = occurrenceTime;
  }

  /**
   * Gets the occurrence time.
   *
   * @return the occurrence time
   */
  public DateAndHms getOccurrenceTime()
  {
    return _occurrenceTime;
  }

  /**
   * Sets the modifier.
   *
   * @param modifier the modifier to set
   */
  public void setModifier(String modifier)
  {
    _modifier = modifier;
  }

  /**
   * Gets the modifier.
   *
   * @return the modifier
   */
  public String getModifier()
  {
    return _modifier;
  }

  /**
   * Sets the internal remarks.
   *
   * @param internalRemarks the internal remarks to set
   */
  public void setInternalRemarks(String internalRemarks)
  {
    _internalRemarks = internalRemarks;
  }

  /**
   * Gets the internal remarks.
   *
   * @return the internal remarks
   */
  public String getInternalRemarks()
  {
    return _internalRemarks;
  }

  /**
   * Sets the log event.
   *
   * @param logEvent the log event to set
   */
  public void setLogEvent(EHLogEvent logEvent)
  {
    _logEvent = logEvent;
  }

  /**
   * Gets the log event.
   *
   * @return the log event
   */
  public EHLogEvent getLogEvent()
  {
    return _logEvent;
  }
  @Override
  public int hashCode()
  {
    // The hash code is a constant zero that no field affects, which stays consistent with the
    // attribute-based equals and keeps an instance in the same hash bucket after its setters are
    // called.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o)
  {
    // Any ComplexModelObject is accepted here, but deepEquals returns true only for the same
    // reference or another EHRequestLog with equal attributes. A null argument fails the
    // instanceof test and gives false.
    if (o instanceof ComplexModelObject)
    {
      return (deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)));
    }
    return false;
  }

  /**
   * The current IEM version.
   */
  private static final NMVersion CURRENT_VERSION
    = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role)
  {
    // Validates against CURRENT_VERSION, which is 24.0.0.
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    // Wraps the role in a new context that uses the IEM model type and the DEFAULT validation
    // context.
    return validate(new ValidateContext(ExchangeModelType.IEM,
      ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
    // Each call starts with an empty DeltaContext, so no visited pairs carry over from earlier
    // comparisons.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EHRequestLog copy()
  {
    // Returns a new instance filled by deepCopy with a fresh IEM CopyContext.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Attribute identifier for the attributes
   * in the ModelClass EHRequestLog.
   * 
   */
  public enum Attributes
    implements Versioned
  {

    /**
     * IEM Attribute id for the attribute occurrenceTime
     */
    occurrenceTime,
    /**
     * IEM Attribute id for the attribute modifier
     */
    modifier,
    /**
     * IEM Attribute id for the attribute internalRemarks
     */
    internalRemarks,
    /**
     * IEM Attribute id for the attribute logEvent
     */
    logEvent;

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(@SuppressWarnings("unused") NMVersion version)
    {
      // Every attribute reports support for every version, so no attribute is rejected on version
      // grounds.
      return true;
    }
  }

  public boolean isSupportedBy(@SuppressWarnings("unused") NMVersion version)
  {
    // The class itself is supported by every version, so validateClass never records an
    // unsupported-version error.
    return true;
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The reference check comes first, so comparing an object with itself skips all attribute
    // comparisons.
    boolean equals = (this == o);
    if (!equals)
    {
      if (o instanceof EHRequestLog)
      {
        EHRequestLog that = ((EHRequestLog) o);

        // The && chain stops at the first attribute that differs, in the order occurrenceTime,
        // modifier, internalRemarks, logEvent. The shared context is passed to each engine for
        // nested comparisons.
        equals =
          (Engine.instance._occurrenceTime.deepEquals(_occurrenceTime, that._occurrenceTime, context)
            && Engine.instance._modifier.deepEquals(_modifier, that._modifier, context)
            && Engine.instance._internalRemarks.deepEquals(_internalRemarks, that._internalRemarks, context)
            && Engine.instance._logEvent.deepEquals(_logEvent, that._logEvent, context));
      }
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A second validation of this object within the same context returns the error stored on the
    // first pass.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked as visited before its attributes are checked, so a nested path that
      // reaches it again sees it as visited instead of recursing into it. The result is stored
      // once validateClass has finished.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Because isSupportedBy always returns true, error stays null at this point.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // Attribute errors are gathered whatever the version outcome, so one result can report both
    // kinds.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class adds no element-level or named validation errors, so both of these stay null.
    String[] emElementErrorsStr=null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr=null;
    // The class error, the attribute errors and the two null collections are passed to
    // ClassTypeEngine.add, and its result is returned unchanged.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // The list starts as null, and the value returned by each AttributeEngine.add call replaces
    // it, so the final list is whatever the last call returned.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(
      errors, Engine.instance._occurrenceTime.validate(_occurrenceTime, context, version));
    errors = AttributeEngine.add(
      errors, Engine.instance._modifier.validate(_modifier, context, version));
    errors = AttributeEngine.add(
      errors, Engine.instance._internalRemarks.validate(_internalRemarks, context, version));
    errors = AttributeEngine.add(
      errors, Engine.instance._logEvent.validate(_logEvent, context, version));
    return errors;
  }

  public EHRequestLog deepCopy(CopyContext context)
  {
    // The copy starts from the no-argument constructor. The attributes are filled in afterwards so
    // the same context is used for every attribute.
    EHRequestLog copy = new EHRequestLog();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(EHRequestLog copy, CopyContext context)
  {
    // Each engine returns an Object, which is cast back to the field's declared type. The
    // CopyContext is shared across all four calls.
    copy._occurrenceTime = (DateAndHms) Engine.instance._occurrenceTime.deepCopy(_occurrenceTime, context);
    copy._modifier = (String) Engine.instance._modifier.deepCopy(_modifier, context);
    copy._internalRemarks = (String) Engine.instance._internalRemarks.deepCopy(_internalRemarks, context);
    copy._logEvent = (EHLogEvent) Engine.instance._logEvent.deepCopy(_logEvent, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Visits are tracked by the pair (this, o), so comparing this object with two different
    // partners is recorded separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // A null partner gives a delta that has only a null delta set, with left FALSE for this side
      // and right TRUE for the other side.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else
      {
        String thisTypeId = this.typeId();
        String thatTypeId = o.typeId();
        // When the type ids differ, only the type id delta is reported and no attributes are
        // compared. For example, against an object with a different type id, left is
        // "_atfcm_EHRequestLog" and right is that other id.
        if ((!thisTypeId.equals(thatTypeId)))
        {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(thisTypeId);
          typeIdDelta.setRight(thatTypeId);
          delta.setTypeIdDelta(typeIdDelta);
        }
        else
        {
          // The cast relies on equal type ids meaning that o is an EHRequestLog.
          List<AttributeDelta> attributeDeltaList = deltaAttributes(((EHRequestLog) o), context);
          // A null list means no attribute reported a difference, so delta stays null and null is
          // returned.
          if (attributeDeltaList != null)
          {
            delta = new ClassTypeDelta();
            delta.setTypeId(thisTypeId);
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      // Only non-null deltas are stored. A pair with no differences is marked as visited but has
      // no stored details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(EHRequestLog that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // The policy is looked up with the same string as TYPE_ID.
    ClassDeltaPolicy classPolicy = context.getPolicy("_atfcm_EHRequestLog");
    // Without a class policy, all four attributes are compared with their default delta
    // algorithms.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(
        deltas, Engine.instance._occurrenceTime.delta(_occurrenceTime, that._occurrenceTime, context));
      deltas = AttributeEngine.add(
        deltas, Engine.instance._modifier.delta(_modifier, that._modifier, context));
      deltas = AttributeEngine.add(
        deltas, Engine.instance._internalRemarks.delta(_internalRemarks, that._internalRemarks, context));
      deltas = AttributeEngine.add(
        deltas, Engine.instance._logEvent.delta(_logEvent, that._logEvent, context));
    }
    else
    {
      // With a policy, only the attributes it lists are compared, each with the algorithm the
      // policy names for it. An attribute that is not listed adds no delta even when its values
      // differ.
      if (classPolicy.containsAttribute(Attributes.occurrenceTime))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.occurrenceTime);
        deltas = AttributeEngine.add(
          deltas, Engine.instance._occurrenceTime.delta(_occurrenceTime, that._occurrenceTime, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.modifier))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modifier);
        deltas = AttributeEngine.add(
          deltas, Engine.instance._modifier.delta(_modifier, that._modifier, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.internalRemarks))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.internalRemarks);
        deltas = AttributeEngine.add(
          deltas, Engine.instance._internalRemarks.delta(_internalRemarks, that._internalRemarks, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.logEvent))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.logEvent);
        deltas = AttributeEngine.add(
          deltas, Engine.instance._logEvent.delta(_logEvent, that._logEvent, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Handles non-static per field properties of the class EHRequestLog.
   * 
   */
  public static class Engine
    extends ClassEngine
  {
    /**
     * A single shared engine that EHRequestLog reads through Engine.instance for every
     * per-attribute operation. It is created with isAbstract false and isFinal false.
     */
    public static final EHRequestLog.Engine instance = new EHRequestLog.Engine(EHRequestLog.class, false, false);

    /**
     * Attribute Engine for the attribute occurrenceTime
     */
    public AttributeEngine<EHRequestLog.Attributes> _occurrenceTime;
    /**
     * Attribute Engine for the attribute modifier
     */
    public AttributeEngine<EHRequestLog.Attributes> _modifier;
    /**
     * Attribute Engine for the attribute internalRemarks
     */
    public AttributeEngine<EHRequestLog.Attributes> _internalRemarks;
    /**
     * Attribute Engine for the attribute logEvent
     */
    public AttributeEngine<EHRequestLog.Attributes> _logEvent;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast passes the wildcard type to the superclass constructor.
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // The superclass setup runs before any attribute engine is built.
      super.initialise();
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      // One affectingContexts set is shared by all four attribute engines and is never filled
      // here.
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts
        = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // initialise the AttributeEngine's for occurrenceTime
      defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
      // A new pair of maps is created for each attribute so that no two attribute engines share
      // them. All of these maps stay empty here, which leaves each attribute with only its default
      // engine.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // occurrenceTime is handled as a nested class value through the DateAndHms engine.
      _occurrenceTime = new AttributeEngine<EHRequestLog.Attributes>(
        Attributes.occurrenceTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // initialise the AttributeEngine's for modifier
      defaultEngine = new TypedefTypeEngine(UserIdEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // modifier is handled as a typedef value through UserIdEngine.
      _modifier = new AttributeEngine<EHRequestLog.Attributes>(
        Attributes.modifier, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // initialise the AttributeEngine's for internalRemarks
      defaultEngine = new TypedefTypeEngine(VarAlphanumericLowerCaseDescriptionEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // internalRemarks is handled as a typedef value through
      // VarAlphanumericLowerCaseDescriptionEngine.
      _internalRemarks = new AttributeEngine<EHRequestLog.Attributes>(
        Attributes.internalRemarks, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // initialise the AttributeEngine's for logEvent
      defaultEngine = new UnionTypeEngine(EHLogEvent.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // logEvent is handled as a union value through the EHLogEvent engine.
      _logEvent = new AttributeEngine<EHRequestLog.Attributes>(
        Attributes.logEvent, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public EHRequestLog create()
    {
      // Returns an empty entry with every attribute null.
      return new EHRequestLog();
    }
  }
}
