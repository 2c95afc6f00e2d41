/*
 * Wraps one array of archived airspace profile elements as a model class, and delegates equality,
 * copying, validation and delta comparison to the shared Engine.instance and its _elements
 * attribute engine. Each convenience method builds a fresh IEM context and forwards to the form
 * that takes a context, which then calls the attribute engine on _elements. Validation and delta
 * record each visited object or object pair in the context, so a repeated or cyclic visit reuses
 * the stored result instead of recursing. The Engine's initialise step sets the _elements field
 * that all of these delegating methods read.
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
 * Generated model class CommonAirspaceProfile, holding an array of
 * archived airspace profile elements.
 */
public class CommonAirspaceProfile implements ModelClass {

  private static final long serialVersionUID = 1L;

  /*
   * Exchange model type id of the class
   */
  public static final String TYPE_ID = "_atfcm_CommonAirspaceProfile";

  /**
   * Held by reference: the setter stores the caller's array and the getter returns that same
   * array, so changes to its items are shared. It may be null, and it is handed to the attribute
   * engine as it is.
   */
  private ArchivedAirspaceProfileElementForAru[] _elements;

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
    // Returns the instance itself as its delta identity, not a value derived from _elements.
    return this;
  }

  /*
   * Use recommended automatically generated class natural id
   */
  public String typeId(Class<?> invokerClass) {
    // The invoker class is ignored, so every caller gets the same TYPE_ID.
    return typeId();
  }

  public void setElements(ArchivedAirspaceProfileElementForAru[] _elements) {
    this._elements = _elements;
  }

  public ArchivedAirspaceProfileElementForAru[] getElements() {
    return _elements;
  }

  /**
   * @see ModelObject#hashCode()
   */
  @Override
  public int hashCode() {
    // A constant 0 gives every instance the same hash, which stays consistent with equals because
    // any two instances that compare equal share it.
    int code = 0;
    return code;
  }

  /**
   * @see ModelObject#equals(Object)
   */
  @Override
  public final boolean equals(Object o) {
    // Any ComplexModelObject goes to deepEquals with a fresh IEM equals context. Null and
    // non-model objects fail the instanceof test and give false.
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
    // Defaults to CURRENT_VERSION (24.0.0), as validate(ValidateContext) also does.
    return validate(role, CURRENT_VERSION);
  }

  /**
   * @see ModelObject#validate(String role, NMVersion version)
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Builds a DEFAULT validation context for the role under the IEM model, so the call passes
    // through the visited check below.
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
  public CommonAirspaceProfile copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * @see ModelObject#deepEquals(ComplexModelObject,EqualsContext)
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The same instance gives true at once. Otherwise only another CommonAirspaceProfile can
    // match, and the attribute engine decides by comparing the two element arrays.
    boolean equals = this == o;
    if (!equals && o instanceof CommonAirspaceProfile) {
      CommonAirspaceProfile that = (CommonAirspaceProfile) o;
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
    // A context that has already seen this object returns the stored result, so a shared or cyclic
    // reference is validated once per context. Because the object is marked visited before
    // validateClass runs, a path that leads back here during validation stops at this check
    // instead of recursing.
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
    // isSupportedBy always returns true, so this branch does not run for this class; if it did,
    // the error would carry version.format(3).
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    // The element-level and rule-level error inputs are passed as null, so the result combines
    // only the version error and the attribute errors from _elements.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * @see #validate(ValidateContext, NMVersion)
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    // errors starts as null, and AttributeEngine.add merges in the outcome of validating _elements
    // against this context and version.
    errors = AttributeEngine.add(errors, Engine.instance._elements.validate(this._elements, context, version));
    return errors;
  }

  /**
   * @see ModelObject#deepCopy(CopyContext)
   */
  @Override
  public CommonAirspaceProfile deepCopy(CopyContext context) {
    // The copy starts empty and is filled by deepCopyAttributes, which subclasses can override.
    CommonAirspaceProfile copy = new CommonAirspaceProfile();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * @see #deepCopy(CopyContext)
   */
  protected void deepCopyAttributes(CommonAirspaceProfile copy, CopyContext context) {
    // The engine's copy result needs a cast back to the element array type.
    copy._elements = (ArchivedAirspaceProfileElementForAru[]) Engine.instance._elements.deepCopy(this._elements, context);
  }

  /**
   * @see ModelObject#delta(ModelObject,DeltaContext)
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Pairs are keyed on both instances, so one left object compared against different right
    // objects gets separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null right side yields a null delta with left false and right true; only the right side
      // is absent.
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((CommonAirspaceProfile)o, context);
        // When deltaAttributes yields null, delta stays null and null is returned. Otherwise the
        // list is copied into an array under this type id.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null results are stored as details, although the pair is marked visited either
      // way.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * @see #delta(ModelObject,DeltaContext)
   */
  protected List<AttributeDelta> deltaAttributes(CommonAirspaceProfile that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // Without a policy for TYPE_ID, the elements are compared with the default algorithm. With a
    // policy, they are compared only if the policy lists the attribute, using the algorithm the
    // policy names. For example, a policy that omits elements makes this return null, so delta
    // returns null even when the arrays differ.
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
   * The attributes of the CommonAirspaceProfile class.
   */
  public static enum Attributes implements Versioned {

    elements;

    public boolean isSupportedBy(NMVersion version) {
      // Both branches return true, so the attribute is supported in every version.
      if (this == elements) {
        return true;
      }
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    // Always true, so validateClass never adds an unsupported-version error for this class.
    return true;
  }

  /**
   * @see ModelClass
   */
  public static class Engine extends ClassEngine {

    /**
     * The single instance of <code>CommonAirspaceProfile.Engine</code>.
     */
    public static final Engine instance = new Engine(CommonAirspaceProfile.class, false, false);

    /** Engine for IEM/XEM attribute CommonAirspaceProfile.elements. */
    public AttributeEngine<Attributes> _elements;

    /** @see ClassEngine */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // instance calls this with false for both isAbstract and isFinal.
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * @see ClassEngine
     */
    @Override
    protected void initialise() {
      // The parent initialisation runs first, and then _elements is built; every delegating method
      // in the model class reads that field.
      super.initialise();

      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // elements needs to be initialised.
      TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ArchivedAirspaceProfileElementForAru.Engine.instance));
      // These maps and the affecting-context set are left empty, so no context-specific engine or
      // presence rule is supplied for elements.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Binds Attributes.elements to the array engine, whose items are handled by the element
      // class's own Engine.instance through a ClassTypeEngine.
      this._elements = new AttributeEngine(Attributes.elements, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * @see ClassEngine
     */
    @Override
    public CommonAirspaceProfile create() {
      // Returns an empty instance whose elements stay null until set.
      return new CommonAirspaceProfile();
    }
  }
}
