/*
 * Holds four reply attributes (a StatusYesNo success flag, an array of AtfmCommentData, a
 * free-text additional info and a StatusYesNo transfer-to-predict flag) and implements deep
 * equality, validation, deep copying and delta computation over them. Each of these operations
 * walks the four fields in the same fixed order and hands every field to its own AttributeEngine
 * in the nested Engine singleton, so Engine.instance must have its attribute engines built by
 * initialise before any of these methods run. Validation and delta results are stored in the
 * context passed in, keyed by object or object pair, so shared or cyclic object graphs are
 * processed once.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbaReplyData implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId() and used as the key for this class's delta policy; delta treats an object
   * with a different typeId as a type change rather than comparing fields.
   */
  public static final String TYPE_ID = "_atfcm_DbaReplyData";

  private StatusYesNo _success;

  /**
   * The setter and getter hand over the array reference itself, so later changes to the caller's
   * array show through here; validation, copy, equality and delta treat it through an
   * ArrayTypeEngine whose elements use AtfmCommentData's engine.
   */
  private AtfmCommentData[] _atfmComments;

  /**
   * Handled through a TypedefTypeEngine over VarDescriptionEngine rather than as a plain string
   * type.
   */
  private String _additionalInfo;

  private StatusYesNo _transferToPredict;

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * Ignores invokerClass and always gives TYPE_ID, since this class has no supertype of its own to
   * defer to.
   */
  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }

  public void setSuccess(final StatusYesNo success) {
    _success = success;
  }

  public StatusYesNo getSuccess() {
    return _success;
  }

  public void setAtfmComments(final AtfmCommentData[] atfmComments) {
    _atfmComments = atfmComments;
  }

  public AtfmCommentData[] getAtfmComments() {
    return _atfmComments;
  }

  public void setAdditionalInfo(final String additionalInfo) {
    _additionalInfo = additionalInfo;
  }

  public String getAdditionalInfo() {
    return _additionalInfo;
  }

  public void setTransferToPredict(final StatusYesNo transferToPredict) {
    _transferToPredict = transferToPredict;
  }

  public StatusYesNo getTransferToPredict() {
    return _transferToPredict;
  }

  @Override
  public int hashCode() {
    // Returns 0 for every instance, so it stays consistent with equals whatever deepEquals
    // compares.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(final Object o) {
    // Any object that is not a ComplexModelObject is unequal; otherwise the comparison is
    // delegated to deepEquals with a fresh IEM context.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Default version used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    // Builds an IEM context with the DEFAULT validation context and the given role;
    // ValidationContext here is the iem.validation type imported above.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT,
        role),
      version);
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public DbaReplyData copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // Identity short-cuts to true; otherwise o must pass the DbaReplyData instanceof test and all
    // four fields must match through their engines, stopping at the first mismatch.
    boolean equals = (this == o);
    if (!equals && o instanceof DbaReplyData) {
      final DbaReplyData that = (DbaReplyData) o;
      equals = Engine.instance._success.deepEquals(_success, that._success, context)
               && Engine.instance._atfmComments.deepEquals(_atfmComments, that._atfmComments, context)
               && Engine.instance._additionalInfo.deepEquals(_additionalInfo, that._additionalInfo, context)
               && Engine.instance._transferToPredict.deepEquals(_transferToPredict, that._transferToPredict, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;

    // A repeat visit returns whatever result was stored for this object instead of validating it
    // again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marked visited before validating, so a reference chain that leads back to this object
      // takes the cached branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validates that this class is supported by the given version, together with this object's
   * attributes.
   * 
   * @param context the validation context
   * @param version the version to validate the class in
   * @return the failures, if any (may be <code>null</code>)
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                   final NMVersion version) {
    ClassTypeValidationError error = null;

    // With isSupportedBy as written here returning true for any version, error stays null unless a
    // subclass overrides it.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // No element-level or free-form validation errors are produced for this class, so both slots
    // are passed to ClassTypeEngine.add as null.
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
    // errors starts as null and is reassigned after every add, so the list returned by
    // AttributeEngine.add is what carries the results forward from field to field.
    errors = AttributeEngine.add(errors, Engine.instance._success.validate(_success, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._atfmComments.validate(_atfmComments, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._additionalInfo.validate(_additionalInfo, context, version));
    errors = AttributeEngine.add(errors,
      Engine.instance._transferToPredict.validate(_transferToPredict, context, version));
    return errors;
  }

  @Override
  public DbaReplyData deepCopy(final CopyContext context) {
    // Builds an empty instance and fills it through deepCopyAttributes, which a subclass can
    // extend; the same context is handed to every field engine.
    final DbaReplyData copy = new DbaReplyData();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Copies this object's attributes into {@code copy}.
   * 
   * @param copy the object to copy attributes into
   * @param context the copy context
   */
  protected void deepCopyAttributes(final DbaReplyData copy, final CopyContext context) {
    copy._success = (StatusYesNo) Engine.instance._success.deepCopy(_success, context);
    copy._atfmComments = (AtfmCommentData[]) Engine.instance._atfmComments.deepCopy(_atfmComments, context);
    copy._additionalInfo = (String) Engine.instance._additionalInfo.deepCopy(_additionalInfo, context);
    copy._transferToPredict = (StatusYesNo) Engine.instance._transferToPredict.deepCopy(_transferToPredict, context);
  }

  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;

    // Keys the memo on the (this, o) pair, so meeting the same two objects again returns the
    // stored delta rather than recomputing it.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null right side is recorded as a null delta with left FALSE and right TRUE, and no
      // fields are compared.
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
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbaReplyData) o, context);
        // A null list means no attribute differed, and delta then stays null; e.g. if only
        // _additionalInfo differs, the list holds one entry and the delta carries a one-element
        // array under TYPE_ID.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored as visited details.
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
  protected List<AttributeDelta> deltaAttributes(final DbaReplyData that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // A policy registered under TYPE_ID restricts which attributes are compared and how.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // Without a policy all four fields are compared with their engines' default algorithms.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._success.delta(_success, that._success, context));
      deltas = AttributeEngine.add(deltas,
        Engine.instance._atfmComments.delta(_atfmComments, that._atfmComments, context));
      deltas = AttributeEngine.add(deltas,
        Engine.instance._additionalInfo.delta(_additionalInfo, that._additionalInfo, context));
      deltas = AttributeEngine.add(deltas,
        Engine.instance._transferToPredict.delta(_transferToPredict, that._transferToPredict, context));
    } else {
      // With a policy only the attributes it contains are compared, each with the algorithm it
      // names; e.g. a policy listing only success ignores the other three fields entirely.
      if (classPolicy.containsAttribute(DbaReplyData.Attributes.success)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbaReplyData.Attributes.success);
        deltas = AttributeEngine.add(deltas, Engine.instance._success.delta(_success, that._success, algorithm, context));
      }
      if (classPolicy.containsAttribute(DbaReplyData.Attributes.atfmComments)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbaReplyData.Attributes.atfmComments);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._atfmComments.delta(_atfmComments, that._atfmComments, algorithm, context));
      }
      if (classPolicy.containsAttribute(DbaReplyData.Attributes.additionalInfo)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbaReplyData.Attributes.additionalInfo);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._additionalInfo.delta(_additionalInfo, that._additionalInfo, algorithm, context));
      }
      if (classPolicy.containsAttribute(DbaReplyData.Attributes.transferToPredict)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbaReplyData.Attributes.transferToPredict);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._transferToPredict.delta(_transferToPredict, that._transferToPredict, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * <code>Attributes</code> defines constants for referencing all of the attributes in
   * <code>DbaReplyData</code>.
   */
  public enum Attributes implements Versioned {

    /** Constant for the attribute <code>success</code>. */
    success,

    /** Constant for the attribute <code>atfmComments</code>. */
    atfmComments,

    /** Constant for the attribute <code>additionalInfo</code>. */
    additionalInfo,

    /** Constant for the attribute <code>transferToPredict</code>. */
    transferToPredict;

    /**
     * Every attribute constant reports support for any version.
     */
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  /**
   * Returns true for any version, so validateClass never adds an unsupported-version error for
   * this class.
   */
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  /** <code>Engine</code> is the type engine for <code>DbaReplyData</code> . */
  public static class Engine extends ClassEngine {

    /** Singleton. */
    public static final Engine instance = new Engine(DbaReplyData.class, false, false);

    /** Engine for the attribute <code>success</code>. */
    public AttributeEngine<Attributes> _success;

    /** Engine for the attribute <code>atfmComments</code>. */
    public AttributeEngine<Attributes> _atfmComments;

    /** Engine for the attribute <code>additionalInfo</code>. */
    public AttributeEngine<Attributes> _additionalInfo;

    /** Engine for the attribute <code>transferToPredict</code>. */
    public AttributeEngine<Attributes> _transferToPredict;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      // The raw cast passes type to ClassEngine's constructor; the flags are forwarded unchanged.
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // Builds the four attribute engines in field order after ClassEngine's own setup; all four
      // share one affectingContexts set, and none registers a context-specific engine or presence.
      super.initialise();
      // Fully qualified because the imported ValidationContext is the iem.validation type used by
      // validate.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // success and transferToPredict each get their own EnumTypeEngine over the StatusYesNo
      // engine singleton.
      TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);

      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _success =
          new AttributeEngine<Attributes>(Attributes.success,
              false,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              affectingContexts);

      // Each array element is handled by a ClassTypeEngine over AtfmCommentData's engine
      // singleton; the other constructor arguments are left null or false.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
        new ClassTypeEngine(AtfmCommentData.Engine.instance));

      // Fresh maps, so no attribute shares contextual entries with the previous one.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _atfmComments =
          new AttributeEngine<Attributes>(Attributes.atfmComments,
              false,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              affectingContexts);

      defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);

      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _additionalInfo =
          new AttributeEngine<Attributes>(Attributes.additionalInfo,
              false,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              affectingContexts);

      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);

      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _transferToPredict =
          new AttributeEngine<Attributes>(Attributes.transferToPredict,
              false,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              affectingContexts);
    }

    @Override
    public DbaReplyData create() {
      // Returns an empty instance whose fields are all null.
      return new DbaReplyData();
    }
  }
}
