/*
 * Extends Reply with one nested DbaReplyData attribute and layers equality, validation, copying
 * and deltas on top of the inherited versions: each overriding step runs the Reply step first and
 * then handles replyData through the Engine singleton. The replyData field is handed to a
 * ClassTypeEngine built on DbaReplyData's engine singleton, so nested checks go through that
 * engine. Validation and delta results are stored in the context passed in, keyed by object or
 * object pair, so revisits reuse them.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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

public class DbaRerouteProposalReject extends Reply {

  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId() and used to look up this class's delta policy; a differing typeId turns a
   * delta into a type change.
   */
  public static final String TYPE_ID = "_atfcm_DbaRerouteProposalReject";

  /**
   * Compared, validated, copied and diffed through Engine.instance._replyData.
   */
  private DbaReplyData _replyData;

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    return this;
  }

  @Override
  public String typeId(final Class<?> invokerClass) {
    // Answers TYPE_ID when asked for this class or its direct superclass, and otherwise defers to
    // Reply's typeId(Class); e.g. an invoker of Reply.class gets this class's id, not Reply's.
    String typeId = null;
    if (invokerClass != DbaRerouteProposalReject.class
        && invokerClass != DbaRerouteProposalReject.class.getSuperclass()) {
      typeId = super.typeId(invokerClass);
    } else {
      typeId = TYPE_ID;
    }
    return typeId;
  }

  public void setReplyData(final DbaReplyData replyData) {
    _replyData = replyData;
  }

  public DbaReplyData getReplyData() {
    return _replyData;
  }

  @Override
  public int hashCode() {
    // Uses Reply's hash alone; replyData adds nothing to it.
    int code = super.hashCode();
    return code;
  }

  @Override
  public DbaRerouteProposalReject copy() {
    // Starts a fresh IEM copy context for each call.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // Reply's deepEquals must pass before the type check and the replyData comparison are reached;
    // identity short-cuts to true.
    boolean equals = (this == o);
    if (!equals && super.deepEquals(o, context) && o instanceof DbaRerouteProposalReject) {
      final DbaRerouteProposalReject that = (DbaRerouteProposalReject) o;
      equals = Engine.instance._replyData.deepEquals(_replyData, that._replyData, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;

    // A repeat visit returns the stored result; marking before validateClass stops a cycle back
    // here from recursing.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validates the inherited state together with this object's own attributes.
   * 
   * @param context the validation context
   * @param version the version to validate the class in
   * @return the failures, if any (may be <code>null</code>)
   */
  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                   final NMVersion version) {
    // Reply's class-level result becomes the error argument that is merged with this class's
    // attribute errors.
    ClassTypeValidationError error = super.validateClass(context, version);

    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(),
                               error,
                               attributeValidationErrorList,
                               emElementErrorsStr,
                               validationErrorsStr);
  }

  /**
   * Validates this object's attributes.
   * 
   * @param context the validation context
   * @param version the version to validate the attributes in
   * @return the failures, if any (may be <code>null</code>)
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                            final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // Only replyData is validated here, while inherited attributes are left to Reply's
    // validateClass.
    errors = AttributeEngine.add(errors, Engine.instance._replyData.validate(_replyData, context, version));
    return errors;
  }

  @Override
  public DbaRerouteProposalReject deepCopy(final CopyContext context) {
    // Creates an empty instance and fills it through deepCopyAttributes with the same context.
    final DbaRerouteProposalReject copy = new DbaRerouteProposalReject();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Copies this object's attributes into {@code copy}.
   * 
   * @param copy the object to copy attributes into
   * @param context the copy context
   */
  protected void deepCopyAttributes(final DbaRerouteProposalReject copy, final CopyContext context) {
    // Inherited attributes are copied first, then replyData.
    super.deepCopyAttributes(copy, context);
    copy._replyData = (DbaReplyData) Engine.instance._replyData.deepCopy(_replyData, context);
  }

  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;

    // Keys the memo on the (this, o) pair; a null o or a different type id yields a null-delta or
    // type-id delta without field comparison.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!this.typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast relies on the typeId check above.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbaRerouteProposalReject) o, context);
        // A null list means neither Reply's attributes nor replyData differed, and delta then
        // stays null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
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

  /**
   * Computes the deltas between this object's attributes and those of {@code that}. Hence the
   * current object is the left side.
   * 
   * @param that the object to compute deltas to
   * @param context the delta context
   * @return the list of deltas (may be <code>null</code> if there are no attribute deltas)
   */
  protected List<AttributeDelta> deltaAttributes(final DbaRerouteProposalReject that, final DeltaContext context) {
    // Starts from Reply's attribute deltas, so the list may already be non-null before replyData
    // is considered.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // Without a policy under TYPE_ID replyData is always compared with the default algorithm; with
    // one, it is compared only if the policy names replyData.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._replyData.delta(_replyData, that._replyData, context));
    } else {
      if (classPolicy.containsAttribute(DbaRerouteProposalReject.Attributes.replyData)) {
        final TypeDeltaAlgorithm algorithm =
            classPolicy.getTypeDeltaAlgorithm(DbaRerouteProposalReject.Attributes.replyData);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._replyData.delta(_replyData, that._replyData, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * <code>Attributes</code> defines constants for referencing all of the attributes in
   * <code>DbaRerouteProposalReject</code>.
   */
  public enum Attributes implements Versioned {

    /** Constant for the attribute <code>timeStamp</code>. */
    timeStamp,

    /** Constant for the attribute <code>error</code>. */
    error,

    /** Constant for the attribute <code>replyData</code>. */
    replyData;

    /**
     * Every attribute constant reports support for any version.
     */
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(final NMVersion version) {
    // Returns true for any version, so this class adds no unsupported-version error of its own.
    return true;
  }

  /**
   * <code>Engine</code> is the type engine for <code>DbaRerouteProposalReject</code> .
   */
  public static class Engine extends Reply.Engine {

    /** Singleton. */
    public static final Engine instance = new Engine(DbaRerouteProposalReject.class, false, false);

    /** Engine for the attribute <code>replyData</code>. */
    public AttributeEngine<Attributes> _replyData;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      // Forwards type and flags unchanged to Reply.Engine.
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // Reply's attribute engines are set up first, then the engine for replyData.
      super.initialise();
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      // replyData is treated as a nested class through DbaReplyData's engine singleton.
      TypeEngine defaultEngine = new ClassTypeEngine(DbaReplyData.Engine.instance);

      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<ValidationContext, AttributePresence>();

      // The contextual maps and affectingContexts set are left empty, so no context-specific
      // engine or presence is registered.
      _replyData =
          new AttributeEngine<Attributes>(Attributes.replyData,
              false,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              affectingContexts);
    }

    @Override
    public DbaRerouteProposalReject create() {
      // Returns an empty instance with replyData null.
      return new DbaRerouteProposalReject();
    }
  }
}
