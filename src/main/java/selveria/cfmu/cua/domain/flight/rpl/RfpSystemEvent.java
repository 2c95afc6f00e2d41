/*
 * Models an RFP system event with two attributes: an array of description strings and an RfpdKey.
 * All equality, copying, validation and delta work is handed to the per-attribute engines held by
 * the single static Engine instance. That instance must have run initialise before any instance
 * method uses it, because its attribute engine fields stay null until then. Validation and delta
 * record each visited object, or pair of objects, in a shared context, so reference cycles end and
 * repeated visits reuse the stored result.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

/**
 * RFP System Event.
 *
 * Class hierarchy overview:
 * <pre>
 *            Object
 *              o
 *              |
 *            :ModelObject
 *      +-------+----+
 *      |   	       |
 * :ComplexModelObject
 *              +----+
 *                   |
 *               :ModelClass
 * </pre>
 *
 */
public class RfpSystemEvent
implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * This identifier is returned by typeId() and is also the key that deltaAttributes uses to look
   * up a class delta policy in the DeltaContext.
   */
  public static final String TYPE_ID = "_flight_rpl_RfpSystemEvent";
  public String typeId() {
    return RfpSystemEvent.TYPE_ID;
  }
  /**
   * {@inheritDoc}
   * @return {@code this} RfpSystemEvent {@link ModelObject}.
   */
  public Object deltaId() {
    // The object itself is the delta identity, so two events are told apart by reference, not by
    // content.
    return this;
  }
  /**
   * {@inheritDoc}
   * Returns the {@code typeId()} of this particular class of model.
   */
  public String typeId(Class<?> invokerClass) {
    // The invokerClass argument is ignored, so every caller gets the same TYPE_ID.
    return typeId();
  }

  /*
   * RfpSystemEvent properties.
   */

  /** List of (language,description) pairs. */
  private java.lang.String[] _eventDescription;
  /**
   * Set list of (language,description) pairs.
   * See also {@link #getEventDescription()}.
   * @param eventDescription List of (language,description) pairs.
   */
  public void setEventDescription(java.lang.String[] eventDescription) {
    // Stores the caller's array reference as given, so later changes the caller makes to that
    // array are seen by this event.
    this._eventDescription = eventDescription;
  }
  /**
   * Get list of (language,description) pairs.
   * See also {@link #setEventDescription(String[] eventDescription)}.
   * @return List of (language,description) pairs.
   */
  public java.lang.String[] getEventDescription() {
    return this._eventDescription;
  }

  /** Identifies instance of Local Data from which this RFPD Data has originated. */
  private RfpdKey _rfpdKey;
  /**
   * Set identifies instance of Local Data from which this RFPD Data has originated.
   * See also {@link #getRfpdKey()}.
   * @param rfpdKey Identifies instance of Local Data from which this RFPD Data has originated.
   */
  public void setRfpdKey(RfpdKey rfpdKey) {
    // Stores the key reference as given, and null is accepted here; whether null is allowed is
    // settled only by validate.
    this._rfpdKey = rfpdKey;
  }
  /**
   * Get identifies instance of Local Data from which this RFPD Data has originated.
   * See also {@link #setRfpdKey(RfpdKey rfpdKey)}.
   * @return Identifies instance of Local Data from which this RFPD Data has originated.
   */
  public RfpdKey getRfpdKey() {
    return this._rfpdKey;
  }

  /**
   * Every instance hashes to 0, which keeps the hash code consistent with the deep, content-based
   * equals.
   */
  @Override
  public int hashCode() {
    int code = 0;
    return code;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public final boolean equals(Object o) {
    // Any other ComplexModelObject is compared with IEM equality rules, and deepEquals then
    // requires it to be an RfpSystemEvent.
    if (o instanceof ComplexModelObject) {
      return deepEquals(ComplexModelObject.class.cast(o), new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * The current version
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /*
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelClass#validate(java.lang.String)
   */
  @Override
  public final ClassTypeValidationError validate(String role) {
    // Validates against CURRENT_VERSION, the default version for callers that give none.
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, final NMVersion version) {
    // Builds an IEM context with the DEFAULT validation context and the given role, then goes
    // through the visited-tracking path.
    return validate(new ValidateContext(ExchangeModelType.IEM,
                                        ValidationContext.DEFAULT,
                                        role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    // Same default version as validate(String), but the caller supplies the context.
    return validate(context, CURRENT_VERSION);
  }

  /*
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
   */
  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    // A fresh IEM DeltaContext gives each top-level comparison its own visited set and no class
    // policy unless one is registered.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /*
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#copy()
   */
  @Override
  public RfpSystemEvent copy() {
    // A fresh IEM CopyContext is used for each top-level copy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Reference identity short-circuits, so an event always equals itself without consulting the
    // engines.
    boolean equals = (this == o);
    if (!equals && (o instanceof RfpSystemEvent)) {
      RfpSystemEvent that = RfpSystemEvent.class.cast(o);
      // Both attribute engines must agree; the && skips the RfpdKey comparison once the
      // descriptions differ.
      equals = Engine.instance._eventDescription.deepEquals(this._eventDescription, that._eventDescription, context) &&
               Engine.instance._rfpdKey.deepEquals(this._rfpdKey, that._rfpdKey, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context,
                                           NMVersion version) {
    ClassTypeValidationError error = null;
    // A second visit in the same context returns the stored result, so a cyclic reference back to
    // this event does not recurse again.
    if (context.wasVisited(this)) {
      error = ClassTypeValidationError.class.cast(context.getVisitedDetails(this));
    }
    else {
      // Mark 'this' as visited, to avoid infinite recursion in validateAttributes.
      context.setVisited(this);
      // Now safe to validate attributes
      // (Could contain recursively referenced instances.)
      error = validateClass(context, version);
      // The result is stored even when it is null, which a later visit reads back as "no errors".
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  /** Validate the attributes in {@code this} class. */
  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                   NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true for every version in this class, so error starts as null unless
    // that method is overridden.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // Attribute errors are collected even when the version check fails, so one result can report
    // both problems.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // No element-level or keyed errors are produced here, so only the version error and the
    // attribute errors reach ClassTypeEngine.add.
    return ClassTypeEngine.add(typeId(), 
                               error, 
                               attributeValidationErrorList, 
                               emElementErrorsStr, 
                               validationErrorsStr);
  }
  /** Validate all attributes. */
  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                            NMVersion version) {
    List<AttributeValidationError> errors = null;
    // Starting from null, AttributeEngine.add takes each attribute's result in turn,
    // eventDescription first and then rfpdKey, and returns the accumulated list.
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._eventDescription.validate(_eventDescription,
                                                                     context,
                                                                     version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._rfpdKey.validate(_rfpdKey,
                                                            context,
                                                            version));
    return errors;
  }

  @Override
  public RfpSystemEvent deepCopy(CopyContext context) {
    // A new empty event is filled attribute by attribute, so the copy shares no engine-managed
    // state with this one.
    RfpSystemEvent copy = new RfpSystemEvent();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(RfpSystemEvent copy, CopyContext context) {
     // The engines return Object, so each result is cast back to the field's type; the array
     // engine copies the description strings.
     copy._eventDescription =
       java.lang.String[].class.cast(Engine.instance._eventDescription.deepCopy(this._eventDescription, context));
    copy._rfpdKey =
       RfpdKey.class.cast(Engine.instance._rfpdKey.deepCopy(this._rfpdKey, context));
 }

  /*
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited key is the pair (this, o), so comparing the same event with two different
    // objects is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = ClassTypeDelta.class.cast(context.getVisitedDetails(identityPair));
    }
    else {
      // Marking the pair before descending stops a cycle through the attributes from comparing the
      // same pair forever.
      context.setVisited(identityPair);
      // A null other side gives a delta whose null flag goes from false (this is present) to true
      // (other is absent).
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        // When the types differ, only the two type identifiers are reported and no attributes are
        // compared; for example, this TYPE_ID on the left and the other object's typeId on the
        // right.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // The typeId check above makes this cast valid for the other object.
        List<AttributeDelta> attributeDeltaList = deltaAttributes(RfpSystemEvent.class.cast(o), context);
        // A null list means no attribute differs.
        if (attributeDeltaList != null) {
          // A non-null list yields a delta tagged with this type and holding the attribute deltas
          // in the order eventDescription, rfpdKey.
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored, so an equal pair keeps no stored details and
      // getVisitedDetails on a revisit casts whatever the context then returns.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }
  /** Calculates list of 'complex' attributes deltas. */
  protected List<AttributeDelta> deltaAttributes(RfpSystemEvent that,
                                                 DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // A policy registered under TYPE_ID limits which attributes are compared and how.
    ClassDeltaPolicy classPolicy = ClassDeltaPolicy.class.cast(context.getPolicy(RfpSystemEvent.TYPE_ID));
    if (classPolicy == null) {
      // With no policy, both attributes are compared using their engines' default delta behaviour.
      deltas =
      AttributeEngine.add(deltas,
                          Engine.instance._eventDescription.delta(this._eventDescription, that._eventDescription,
                                                                  context));
      deltas =
      AttributeEngine.add(deltas,
                          Engine.instance._rfpdKey.delta(this._rfpdKey, that._rfpdKey,
                                                         context));
    }
    else {
      // Under a policy, an attribute the policy does not contain is left out entirely, so
      // differences in it produce no delta.
      if (classPolicy.containsAttribute(Attributes.eventDescription)) {
        // The algorithm the policy names for this attribute is passed on to the attribute engine
        // in place of its default.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventDescription);
        deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._eventDescription.delta(this._eventDescription, that._eventDescription, algorithm,
                                                                    context));
      }
      if (classPolicy.containsAttribute(Attributes.rfpdKey)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rfpdKey);
        deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._rfpdKey.delta(this._rfpdKey, that._rfpdKey, algorithm,
                                                           context));
      }
    }
    return deltas;
  }

  /**
   * Attributes names.
   */
  public enum Attributes
  implements Versioned {
    /** List of (language,description) pairs. */
    eventDescription,
    /** Identifies instance of Local Data from which this RFPD Data has originated. */
    rfpdKey;

    /**
     * Every attribute is reported as supported for every version.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Every version is accepted, which decides the unsupported-version branch in validateClass.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Engine for {@link selveria.cfmu.cua.domain.flight.rpl.RfpSystemEvent} class type.
   */
  public static class Engine
  extends ClassEngine {
  
    /**
     * The single shared engine whose attribute engines every RfpSystemEvent method reads; the two
     * false arguments are the isAbstract and isFinal flags passed to the constructor.
     */
    public static final Engine instance = new Engine(RfpSystemEvent.class, false, false);

    /** List of (language,description) pairs. Engine. */
    public AttributeEngine<Attributes> _eventDescription;
    /** Identifies instance of Local Data from which this RFPD Data has originated. Engine. */
    public AttributeEngine<Attributes> _rfpdKey;

    protected Engine(Class<?> type,
                     boolean isAbstract,
                     boolean isFinal) {
      // The raw Class cast lets the wildcard type pass to the ClassEngine constructor.
      super((Class) type, isAbstract, isFinal);
    } 

    @Override
    protected void initialise() {
    // The superclass is initialised before the attribute engines are built here.
    super.initialise();
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      // One affectingContexts set is created and passed to both attribute engines, so they share
      // the same set object.
      affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // eventDescription is described as an array of IEM strings, with an ArrayTypeEngine wrapping
      // a StringTypeEngine for the elements.
      defaultEngine =
        new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM,
                                                                                         null, null, false, false,
                                                                                         null, null));
      // No context-specific engines or optionality rules are registered, so the default engine
      // applies in every validation context.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // The Attributes constant ties this engine to the name that deltaAttributes checks in a
      // class policy.
      _eventDescription =
        new AttributeEngine<Attributes>(Attributes.eventDescription, true, defaultEngine, contextualEngines,
                                        contextualOptionality, affectingContexts);
      // rfpdKey is handled by a class type engine built on RfpdKey's own shared engine, so nested
      // validation, copy and delta go through RfpdKey.
      defaultEngine = new ClassTypeEngine(RfpdKey.Engine.instance);
      // New maps are created here so the two attributes do not share contextual engines or
      // optionality.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _rfpdKey =
        new AttributeEngine<Attributes>(Attributes.rfpdKey, true, defaultEngine, contextualEngines,
                                        contextualOptionality, affectingContexts);
    }

    @Override
    public RfpSystemEvent create() {
      // Returns a new event with both attributes null, for callers that build instances through
      // the engine.
      return new RfpSystemEvent();
    }
  }
}
