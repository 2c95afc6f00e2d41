/*
 * Wraps one array of archived point profile elements as a model class, and hands every deep
 * operation to the shared Engine.instance and its _elements attribute engine. The short public
 * methods create a fresh IEM context for equality, copying, validation or delta and call the
 * overload that takes that context. That overload reaches the attribute engine through deepEquals,
 * validateAttributes, deepCopyAttributes or deltaAttributes. Validation and delta keep a visited
 * record in the context, so objects reached more than once, or through a cycle, reuse the first
 * result. _elements in the Engine is set by its initialise step and is read by all of these paths.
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Generated model class CommonPointProfile, holding an array of
 * archived point profile elements.
 */
public class CommonPointProfile implements ModelClass {

  private static final long serialVersionUID = 1L;

  /*
   * Exchange model type id of the class
   */
  public static final String TYPE_ID = "_atfcm_CommonPointProfile";

  /**
   * Stored by reference: setElements keeps the caller's array and getElements hands back the same
   * array, so edits to its items are visible to both sides. A null array is allowed and passed on
   * to the engine unchanged.
   */
  private ArchivedPointProfileElementForAru[] _elements;

  /*
   * returns the exchange model id of the class
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * @see ModelObject#deltaId()
   */
  public Object deltaId() {
    // Delta identity is the instance itself, not anything computed from _elements.
    return this;
  }

  /*
   * Use recommended automatically generated class natural id
   */
  public String typeId(Class<?> invokerClass) {
    // The argument plays no part; the same TYPE_ID is returned for any invoker.
    return typeId();
  }

  public void setElements(ArchivedPointProfileElementForAru[] _elements) {
    this._elements = _elements;
  }

  public ArchivedPointProfileElementForAru[] getElements() {
    return _elements;
  }

  /**
   * @see ModelObject#hashCode()
   */
  @Override
  public int hashCode() {
    // Every instance hashes to 0, which keeps hashCode in line with equals whatever the arrays
    // hold.
    int code = 0;
    return code;
  }

  /**
   * @see ModelObject#equals(Object)
   */
  @Override
  public final boolean equals(Object o) {
    // Any ComplexModelObject is compared through deepEquals with a new IEM equals context. Null
    // and other objects fail the instanceof test and yield false.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Targeted version of the NM user facing SW to other systems
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  /**
   * @see ModelObject#validate(String role)
   */
  @Override
  public final ClassTypeValidationError validate(String role) {
    // Uses CURRENT_VERSION (24.0.0), the same default that validate(ValidateContext) applies.
    return validate(role, CURRENT_VERSION);
  }

  /**
   * @see ModelObject#validate(String role, NMVersion version)
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Wraps the role in a DEFAULT IEM validation context, so the visited check in the
    // context-taking validate applies.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /**
   * @see ModelObject#validate(ValidateContext context)
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * @see ModelObject#delta(ModelObject)
   */
  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * @see ModelClass#copy()
   */
  @Override
  public CommonPointProfile copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * @see ModelObject#deepEquals(ComplexModelObject,EqualsContext)
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity gives true directly. Any other object must be a CommonPointProfile, and then the
    // attribute engine compares the two element arrays.
    boolean equals = this == o;
    if (!equals && o instanceof CommonPointProfile) {
      CommonPointProfile that = (CommonPointProfile) o;
      equals = Engine.instance._elements.deepEquals(this._elements, that._elements, context);
    }
    return equals;
  }

  /**
   * @see ModelObject#validate(ValidateContext, NMVersion)
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A context that has seen this object hands back the stored error, so each object is validated
    // once per context. Setting the visited flag before validateClass means a cycle that returns
    // here ends at this check rather than recursing.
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
   * @see #validate(ValidateContext, NMVersion)
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy is always true for this class, so this branch is not taken; if it were, the
    // error would record version.format(3).
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    // Element-level and rule-level error inputs are null, so only the version error and the
    // attribute errors are combined under this type id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * @see #validate(ValidateContext, NMVersion)
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    // AttributeEngine.add merges the outcome of validating _elements into the list, which starts
    // as null.
    errors = AttributeEngine.add(errors, Engine.instance._elements.validate(this._elements, context, version));
    return errors;
  }

  /**
   * @see ModelObject#deepCopy(CopyContext)
   */
  @Override
  public CommonPointProfile deepCopy(CopyContext context) {
    // An empty instance is filled by the overridable deepCopyAttributes.
    CommonPointProfile copy = new CommonPointProfile();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * @see #deepCopy(CopyContext)
   */
  protected void deepCopyAttributes(CommonPointProfile copy, CopyContext context) {
    // The copied value is cast back to the point element array type.
    copy._elements = (ArchivedPointProfileElementForAru[]) Engine.instance._elements.deepCopy(this._elements, context);
  }

  /**
   * @see ModelObject#delta(ModelObject,DeltaContext)
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The key holds both instances, so comparing one object with different partners records
    // separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null partner produces a null delta of left false and right true, marking only the right
      // side as absent.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else /* o has the same typeId */ {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((CommonPointProfile)o, context);
        // A null list from deltaAttributes leaves delta null, so null is returned. Otherwise the
        // list becomes the attribute delta array under this type id.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Null results are not stored as details, although the pair was already marked visited
      // above.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * @see #delta(ModelObject,DeltaContext)
   */
  protected List<AttributeDelta> deltaAttributes(CommonPointProfile that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // With no policy for TYPE_ID, the elements use the default delta algorithm. With a policy, the
    // elements are compared only when the policy contains the attribute, using its algorithm. For
    // example, a policy without elements leaves deltas null, and delta then returns null whatever
    // the arrays hold.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._elements.delta(this._elements, that._elements, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.elements)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.elements);
        deltas = AttributeEngine.add(deltas, Engine.instance._elements.delta(this._elements, that._elements, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * The attributes of the CommonPointProfile class.
   */
  public static enum Attributes implements Versioned {

    elements;

    public boolean isSupportedBy(NMVersion version) {
      // Both paths return true, so elements is supported in every version.
      if (this == elements) {
        return true;
      }
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    // Always true, so no unsupported-version error is ever added for this class.
    return true;
  }

  /**
   * @see ModelClass
   */
  public static class Engine extends ClassEngine {

    /**
     * The single instance of <code>CommonPointProfile.Engine</code>.
     */
    public static final Engine instance = new Engine(CommonPointProfile.class, false, false);

    /** Engine for IEM/XEM attribute CommonPointProfile.elements. */
    public AttributeEngine<Attributes> _elements;

    /** @see ClassEngine */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The singleton passes false for both isAbstract and isFinal.
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * @see ClassEngine
     */
    @Override
    protected void initialise() {
      // The parent setup runs before _elements is created; every delegating method in the model
      // class reads that field.
      super.initialise();

      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // elements needs to be initialised.
      TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ArchivedPointProfileElementForAru.Engine.instance));
      // These maps and the affecting-context set stay empty, so no contextual engine or presence
      // rule is given for elements.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Binds Attributes.elements to the array engine, whose items go through the point element
      // class's Engine.instance via a ClassTypeEngine.
      this._elements = new AttributeEngine(Attributes.elements, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * @see ClassEngine
     */
    @Override
    public CommonPointProfile create() {
      // The new instance has null elements until setElements is called.
      return new CommonPointProfile();
    }
  }
}
