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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NdrAnmList extends Reply {
  private static final long serialVersionUID = 1L;
  /** The unique identifier for this type. */
  public static final String TYPE_ID = "_atfcm_NdrAnmList";

  /** Overriding typeId method. */
  public String typeId() {
    return TYPE_ID;
  }

  /** Overriding deltaId method. */
  public Object deltaId() {
    return this;
  }

  /** Overriding typeId method. */
  public String typeId(Class<?> invokerClass) {
    /*
     * If the invoker is this class or its direct superclass, we need to return
     * the most specific type.
     */
    if (invokerClass == NdrAnmList.class || invokerClass == NdrAnmList.class.getSuperclass()) {
      return TYPE_ID;
    } else {
      return super.typeId(invokerClass);
    }
  }

  public static enum Attributes implements Versioned {
    /**
     * Only replies is handled in this class; the other constants are not referenced here.
     */
    timeStamp, error, replies;

    public boolean isSupportedBy(NMVersion version) {
      switch (this) {
        // There is a single default branch, so every constant is supported by every NMVersion.
        default:
          return true;
      }
    }
  }

  /**
   * Overriding isSupportedBy method.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /* array */
  private selveria.cfmu.cua.domain.atfcm.AnmListReply[] _replies;

  public void setReplies(selveria.cfmu.cua.domain.atfcm.AnmListReply[] x) {
    _replies = x;
  }

  public selveria.cfmu.cua.domain.atfcm.AnmListReply[] getReplies() {
    return _replies;
  }

  /** Override computing the hashcode. */
  public int hashCode() {
    // The hash is exactly the inherited one and ignores replies. Equal objects still hash alike,
    // because deepEquals also requires the inherited state to match.
    int code = super.hashCode();
    return code;
  }

  /**
   * Overriding copy method.
   */
  public NdrAnmList copy() {
    // A plain copy always uses an IEM copy context.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Overriding equality method.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = (this == o);
    /* check same type */
    if (!equals && super.deepEquals(o, context) && (o instanceof NdrAnmList)) {
      NdrAnmList that = ((NdrAnmList) o);
      /* array */
      equals = Engine.instance._replies.deepEquals(_replies, that._replies, context);
    }
    return equals;
  }

  /** Override validate method. */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Marking the object visited before validateClass means a cycle back here gets the stored
    // details instead of recursing.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // set visited so you don't uselessly validate the same object
      // again
      context.setVisited(this);
      error = validateClass(context, version);
      // overwite visited object with the actual computed error
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /** Overriding validateClass method. */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
        validationErrorsStr);
  }

  /** Private method validating attributes. */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    /* array */
    errors = AttributeEngine.add(errors, Engine.instance._replies.validate(_replies, context, version));
    return errors;
  }

  /**
   * Create new type using the deep copy constructor and explicit visitor
   * pattern.
   */
  public NdrAnmList deepCopy(CopyContext context) {
    // Subclasses copy their own fields by overriding deepCopyAttributes.
    NdrAnmList copy = new NdrAnmList();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Called in deepCopy to copy attributes and allow any subclasses to
   * override this method to copy their own attributes.
   */
  protected void deepCopyAttributes(NdrAnmList copy, CopyContext context) {
    // The cast depends on initialise building an AnmListReply array engine for replies.
    super.deepCopyAttributes(copy, context);
    /* array */
    copy._replies = (AnmListReply[]) Engine.instance._replies.deepCopy(_replies, context);
  }

  /**
   * Returns an instance of ClassTypeDelta containing any deltas found
   * between this object and the supplied target.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // Visits are keyed on the (this, o) pair, so the same object compared against another target
    // is processed again.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // set visited so you don't uselessly process the same object
      // (and the objects attributes) again this will also ensure that
      // circular references don't cause infinite loops
      context.setVisited(identityPair);

      // A missing right-hand object is recorded as a null delta: left FALSE, right TRUE.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        // when the right object is null then record a null delta
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        // when the types don't match then record a type id delta
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // Reached only when both type ids match, which is what lets o be cast to NdrAnmList here.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((NdrAnmList) o, context);
        // A null list means no attribute differences, so the method returns null and no
        // ClassTypeDelta is built.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          // record the array of attributes deltas
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // A pair that produced no delta gets no visited details stored.
      if (delta != null) {
        // only record the visited delta if any were really done
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Called in delta to compute the list of attribute deltas between this and
   * the supplied object.
   * <p>
   * Use this method if sub-classes wished to append their own attributes in
   * the delta.
   */
  protected List<AttributeDelta> deltaAttributes(NdrAnmList that, DeltaContext context) {
    // The inherited attribute deltas come first in the list.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // Perform specific delta policy
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    // With no policy registered for TYPE_ID, replies is always compared. With a policy, replies is
    // compared only when the policy lists it, using its algorithm.
    if (classPolicy == null) {
      /* array */
      deltas = AttributeEngine.add(deltas, Engine.instance._replies.delta(_replies, that._replies, context));
    } else {
      /* array */
      if (classPolicy.containsAttribute(Attributes.replies)) {
        // Perform policy for attribute
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.replies);
        deltas = AttributeEngine.add(deltas, Engine.instance._replies.delta(_replies, that._replies, algorithm,
            context));
      }
    }
    return deltas;
  }

  public static class Engine extends Reply.Engine {
    /**
     * The single engine is built when the class is initialised, marked neither abstract nor final.
     */
    public static final Engine instance = new Engine(NdrAnmList.class, false, false);
    public AttributeEngine<Attributes> _replies;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      // Call the super class engine.
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      /* array */
      {
        // Create the default type engine.
        TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
            new ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.AnmListReply.Engine.instance));
        // The contextual maps stay empty, so the default engine and presence apply in every
        // validation context.
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        _replies = new AttributeEngine<Attributes>(Attributes.replies, false, defaultEngine, contextualEngines,
            contextualOptionality, affectingContexts);
      }
    }

    /**
     * Create an instance.
     */
    public NdrAnmList create() {
      return new NdrAnmList();
    }
  }
}
