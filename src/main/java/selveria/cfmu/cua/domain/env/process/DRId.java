/*
 * Holds a DR identifier made of a release date and two optional int numbers (AIRAC cycle and
 * release sequence), with deep equality, deep copy, validation and delta against other model
 * objects. Each int is paired with a Null flag that starts true, because a primitive cannot hold
 * null; the flag is carried through equals, copy, validation and delta. The nested Engine
 * singleton holds one AttributeEngine per attribute, and comparison, date copying and validation
 * of each attribute are delegated to those engines. Validation and delta results are stored in the
 * caller's context per object or pair.
 */
package selveria.cfmu.cua.domain.env.process;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Identifier for a DR.
 * <p/>
 */
public class DRId implements ModelClass {

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_env_process_DRId";

  /**
   * Optional date component; null means unset and is passed as such to the attribute engine.
   */
  private DateTime _releaseDate;

  private int _airacCycleNumber;

  /**
   * True until setAiracCycleNumber is called; while true, _airacCycleNumber is ignored by delta
   * and the getter throws.
   */
  private boolean _airacCycleNumberNull = true;

  private int _releaseSequenceNumber;

  private boolean _releaseSequenceNumberNull = true;

  // ===========================================================
  // Constructors
  // ===========================================================

  public DRId() {
  }

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    return this;
  }

  /**
   * typeId same for all versions
   */
  public String typeId(Class<?> invoker) {
    return typeId();
  }

  public void setReleaseDate(DateTime releaseDate) {
    _releaseDate = releaseDate;
  }

  public DateTime getReleaseDate() {
    return _releaseDate;
  }

  /**
   * Setting a value also clears the null flag, so 0 becomes a defined value rather than unset.
   */
  public void setAiracCycleNumber(int airacCycleNumber) {
    _airacCycleNumber = airacCycleNumber;
    _airacCycleNumberNull = false;
  }

  public int getAiracCycleNumber() {
    if (_airacCycleNumberNull) {
      throw new UndefinedPrimitiveFieldException("airacCycleNumber");
    }
    return _airacCycleNumber;
  }

  /**
   * Only raises the flag; the previous number stays in the field but can no longer be read through
   * the getter, and delta treats it as null.
   */
  public void setAiracCycleNumberNull() {
    _airacCycleNumberNull = true;
  }

  public boolean isAiracCycleNumberNull() {
    return _airacCycleNumberNull;
  }


  public void setReleaseSequenceNumber(int releaseSequenceNumber) {
    _releaseSequenceNumber = releaseSequenceNumber;
    _releaseSequenceNumberNull = false;
  }

  /**
   * Reading an unset number throws UndefinedPrimitiveFieldException instead of returning the
   * field's default 0.
   */
  public int getReleaseSequenceNumber() {
    if (_releaseSequenceNumberNull) {
      throw new UndefinedPrimitiveFieldException("releaseSequenceNumber");
    }
    return _releaseSequenceNumber;
  }

  public void setReleaseSequenceNumberNull() {
    _releaseSequenceNumberNull = true;
  }

  public boolean isReleaseSequenceNumberNull() {
    return _releaseSequenceNumberNull;
  }


  @Override
  public int hashCode() {
    // Every instance hashes to 0, which keeps hashCode consistent with the deep equals below
    // whatever the field values are.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o) {
    // Any ComplexModelObject is accepted, but deepEquals compares fields only when the other
    // object is a DRId; anything else is unequal unless it is this very object.
    return o instanceof ComplexModelObject
           && deepEquals((ComplexModelObject) o,
                         new EqualsContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (!equals
        && o instanceof DRId) {
      final DRId that = (DRId) o;
      // The date is compared first and the checks short-circuit. Each int is passed together with
      // both null flags, so the flag takes part in the comparison and not just the raw field
      // value.
      equals = Engine.instance._releaseDate.deepEquals(_releaseDate, that._releaseDate, context)
               && Engine.instance._airacCycleNumber.deepEquals(
          _airacCycleNumber,
          _airacCycleNumberNull,
          that._airacCycleNumber,
          that._airacCycleNumberNull,
          context)
               && Engine.instance._releaseSequenceNumber.deepEquals(
          _releaseSequenceNumber,
          _releaseSequenceNumberNull,
          that._releaseSequenceNumber,
          that._releaseSequenceNumberNull,
          context);
    }
    return equals;
  }

  // ===========================================================
  // Validation
  // ===========================================================

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

  /**
   * Validates against CURRENT_VERSION; every overload ends in validate(ValidateContext,
   * NMVersion).
   */
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Wraps the role in a fresh ValidateContext for the IEM model with ValidationContext.DEFAULT, so
   * no cached results from other calls are reused.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(
        new ValidateContext(ExchangeModelType.IEM,
                            ValidationContext.DEFAULT,
                            role),
        version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context,
                                           NMVersion version) {

    ClassTypeValidationError error = null;
    // Results are cached per object in the context. The first call marks this object visited,
    // validates it and stores the error, possibly null. Later calls with the same context return
    // the stored error without validating again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // In this class isSupportedBy always returns true, so no unsupported-version error is created
    // here; an override returning false makes an error carrying version.format(3).
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    // Merges the class-level error with the attribute errors under this type id; no element-level
    // or named error groups are supplied.
    error = ClassTypeEngine.add(typeId(),
                                error,
                                attributeValidationErrorList,
                                emElementErrorsStr,
                                validationErrorsStr);
    return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Starts null; each AttributeEngine.add call receives the list so far plus one attribute's
    // result, in the order date, AIRAC cycle, release sequence.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors,
                                 Engine.instance._releaseDate.validate(_releaseDate, context, version));

    errors = AttributeEngine.add(errors,
                                 Engine.instance._airacCycleNumber.validate(_airacCycleNumber,
                                                                            _airacCycleNumberNull,
                                                                            context,
                                                                            version));

    errors = AttributeEngine.add(errors,
                                 Engine.instance._releaseSequenceNumber.validate(_releaseSequenceNumber,
                                                                                 _releaseSequenceNumberNull,
                                                                                 context,
                                                                                 version));
    return errors;
  }

  /**
   * Uses a fresh IEM-typed context, so no visited state is shared with other calls.
   */
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public DRId copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public DRId deepCopy(CopyContext context) {
    final DRId copy = new DRId();
    // Kept separate from instance creation so it fills an already constructed copy.
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(DRId copy, CopyContext context) {

    // The date is deep-copied through its engine; the ints and their flags are plain values copied
    // directly, so an unset number stays unset in the copy.
    copy._releaseDate = (DateTime) Engine.instance._releaseDate.deepCopy(_releaseDate, context);

    copy._airacCycleNumber = _airacCycleNumber;
    copy._airacCycleNumberNull = _airacCycleNumberNull;

    copy._releaseSequenceNumber = _releaseSequenceNumber;
    copy._releaseSequenceNumberNull = _releaseSequenceNumberNull;
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Other side missing: the delta carries only a null flag, left FALSE for this present object
      // and right TRUE.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // A matching type id is taken to mean o is a DRId for the cast. A null attribute list
        // means no differences, so delta stays null and equal objects yield null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DRId) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored as details for the pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DRId that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // A policy registered under DRId.TYPE_ID in the context decides which attributes are compared
    // and which algorithm each one uses; without one, all three are compared with the engines'
    // defaults.
    final ClassDeltaPolicy classPolicy = context.getPolicy(DRId.TYPE_ID);
    if (classPolicy == null) {

      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._releaseDate.delta(_releaseDate, that._releaseDate, context));

      // An unset number is boxed as null. For example, a cycle set to 5 against an unset cycle
      // compares 5 with null, not with the stale field value.
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._airacCycleNumber.delta(_airacCycleNumberNull
                                                                           ? null
                                                                           : _airacCycleNumber,
                                                                           that._airacCycleNumberNull
                                                                           ? null
                                                                           : that._airacCycleNumber,
                                                                           context));

      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._releaseSequenceNumber.delta(_releaseSequenceNumberNull
                                                                                ? null
                                                                                : _releaseSequenceNumber,
                                                                                that._releaseSequenceNumberNull
                                                                                ? null
                                                                                : that._releaseSequenceNumber,
                                                                                context));


    } else {

      // With a policy, attributes it does not list are skipped and yield no delta even when they
      // differ.
      if (classPolicy.containsAttribute(Attributes.releaseDate)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.releaseDate);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._releaseDate.delta(_releaseDate, that._releaseDate, algorithm,
                                                                        context));
      }

      if (classPolicy.containsAttribute(Attributes.airacCycleNumber)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airacCycleNumber);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._airacCycleNumber.delta(_airacCycleNumberNull
                                                                             ? null
                                                                             : _airacCycleNumber,
                                                                             that._airacCycleNumberNull
                                                                             ? null
                                                                             : that._airacCycleNumber,
                                                                             algorithm,
                                                                             context));
      }

      if (classPolicy.containsAttribute(Attributes.releaseSequenceNumber)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.releaseSequenceNumber);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._releaseSequenceNumber.delta(_releaseSequenceNumberNull
                                                                                  ? null
                                                                                  : _releaseSequenceNumber,
                                                                                  that._releaseSequenceNumberNull
                                                                                  ? null
                                                                                  : that._releaseSequenceNumber,
                                                                                  algorithm,
                                                                                  context));
      }

    }


    return deltas;
  }

  /**
   * Class engine for DRId. The three attribute engine fields stay null until initialise assigns
   * them, and equals, copy, validation and delta in DRId all dereference them through instance.
   */
  public static class Engine extends ClassEngine {

    /**
     * Built with isAbstract and isFinal both false.
     */
    public static final Engine instance = new Engine(DRId.class, false, false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    public AttributeEngine<Attributes> _releaseDate;

    public AttributeEngine<Attributes> _airacCycleNumber;

    public AttributeEngine<Attributes> _releaseSequenceNumber;


    @Override
    protected void initialise() {
      super.initialise();
      // One empty set of affecting contexts is shared by all three attribute engines.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // The release date uses a class type engine over DateTime's engine. Its contextual engine
      // and optionality maps are empty, so no context-specific engine or presence rule is
      // registered.
      final TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _releaseDate = new AttributeEngine<Attributes>(Attributes.releaseDate,
                                                     true,
                                                     defaultEngine,
                                                     contextualEngines,
                                                     contextualOptionality,
                                                     affectingContexts);

      // Both ints use an IntTypeEngine built with the same arguments and, like the date, have no
      // context-specific overrides.
      final TypeEngine airacCycleNumber_defaultEngine = new IntTypeEngine(null, null, false, false);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> airacCycleNumber_contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> airacCycleNumberContextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _airacCycleNumber = new AttributeEngine<Attributes>(Attributes.airacCycleNumber,
                                                          true,
                                                          airacCycleNumber_defaultEngine,
                                                          airacCycleNumber_contextualEngines,
                                                          airacCycleNumberContextualOptionality,
                                                          affectingContexts);

      final TypeEngine releaseSequnceNumber_defaultEngine = new IntTypeEngine(null, null, false, false);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> releaseSequnceNumber_contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> releaseSequnceNumberContextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _releaseSequenceNumber = new AttributeEngine<Attributes>(Attributes.releaseSequenceNumber,
                                                               true,
                                                               releaseSequnceNumber_defaultEngine,
                                                               releaseSequnceNumber_contextualEngines,
                                                               releaseSequnceNumberContextualOptionality,
                                                               affectingContexts);

    }

    /**
     * Returns a new DRId with a null date and both numbers flagged unset.
     */
    public DRId create() {
      return new DRId();
    }
  }

  /**
   * Attribute keys used by the attribute engines and by delta policies. Every key reports support
   * for every version.
   */
  public enum Attributes implements Versioned {

    releaseDate,

    airacCycleNumber,

    releaseSequenceNumber;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

}
