/*
 * Holds a lock's yes/no status and its owner string, and implements equality, validation, deep
 * copy and delta for them by delegating per attribute to the attribute engines on the shared
 * Engine.instance. Those engines are the fields assigned in Engine.initialise, so every
 * per-attribute step reads them from there. Validation and delta record each object, or each pair
 * of objects, in the context they are given, so a repeated or re-entrant call with the same
 * context returns the recorded result. The overloads without a context build a fresh IEM context,
 * and those without a version use CURRENT_VERSION, before calling the full forms.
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

public class EHLockDetails implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId. It is the key for the delta policy lookup in deltaAttributes and is
   * compared with the other object's type id in delta.
   */
  public static final String TYPE_ID = "_atfcm_EHLockDetails";


  /**
   * Validated, copied, compared and diffed through Engine.instance._isOrHasBeenLocked, which wraps
   * StatusYesNo's engine in an EnumTypeEngine.
   */
  private StatusYesNo _isOrHasBeenLocked;

  /**
   * Handled through Engine.instance._lockOwner, whose default engine is a TypedefTypeEngine over
   * UserIdEngine.instance.
   */
  private String _lockOwner;


  // --- Interface: ModelObject ---
  /**
   * 
   * @return "_atfcm_EHLockDetails"
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * 
   * @return this
   */
  public Object deltaId() {
    return this;
  }

  /**
   * 
   * @param invokerClass ignored
   * @return typeId()
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  /**
   * @param _isOrHasBeenLocked the isOrHasBeenLocked to set
   */
  public void setIsOrHasBeenLocked(
      StatusYesNo _isOrHasBeenLocked) {
    this._isOrHasBeenLocked = _isOrHasBeenLocked;
  }

  /**
   * @return the isOrHasBeenLocked
   */
  public StatusYesNo getIsOrHasBeenLocked() {
    return _isOrHasBeenLocked;
  }

  /**
   * @param _lockOwner the lockOwner to set
   */
  public void setLockOwner(String _lockOwner) {
    this._lockOwner = _lockOwner;
  }

  /**
   * @return the lockOwner
   */
  public String getLockOwner() {
    return _lockOwner;
  }

  @Override
  public int hashCode() {
    // A constant hash stays consistent with equals, which compares attribute values that can
    // change at any time. The cost is that every instance lands in the same hash bucket.
    int _result = 0;
    return _result;
  }

  @Override
  public final boolean equals(Object o) {
    // Only ComplexModelObject arguments reach deepEquals, each time with a fresh IEM
    // EqualsContext. Any other argument, including null, gives false.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * Version 24.0.0. Used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION;
  static {
    int[] versionArray = new int[3];
    versionArray[0] = 24;
    versionArray[1] = 0;
    versionArray[2] = 0;
    CURRENT_VERSION = NMVersion.getNMVersion(versionArray);
  }

  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Wraps the role in a ValidateContext with the DEFAULT validation context. validate(role)
    // arrives here with CURRENT_VERSION.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EHLockDetails copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Starts true only for the same reference. Otherwise, for another EHLockDetails, both
    // attributes must match through their engines, and the && skips the lockOwner check once the
    // status differs. Any other type stays false.
    boolean equals = (this == o);
    if (!equals && (o instanceof EHLockDetails)) {
      EHLockDetails that = (EHLockDetails)o;
      equals = true;
      equals = equals && Engine.instance._isOrHasBeenLocked.deepEquals(_isOrHasBeenLocked, that._isOrHasBeenLocked, context);
      equals = equals && Engine.instance._lockOwner.deepEquals(_lockOwner, that._lockOwner, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // setVisited runs before validateClass, so a re-entrant call for this object during validation
    // takes the cached branch instead of recursing. A later call with the same context returns the
    // stored result, which may be null.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // isSupportedBy here returns true for every version, so this version error appears only if a
    // subclass overrides it.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;

    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    // Combines the type id, the version error and the attribute errors. The element-level and
    // keyed error inputs are always null for this class.
    return ClassTypeEngine.add(
        typeId(),
        error,
        attributeValidationErrorList,
        emElementErrorsStr,
        validationErrorsStr
    );
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // Errors are accumulated through AttributeEngine.add, starting from a null list. Each
    // attribute engine validates its own value against the same context and version.
    errors = AttributeEngine.add(errors, Engine.instance._isOrHasBeenLocked.validate(_isOrHasBeenLocked, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._lockOwner.validate(_lockOwner, context, version));
    return errors;
  }

  public EHLockDetails deepCopy(CopyContext context) {
    // The copy starts empty and receives each attribute through its engine with the same
    // CopyContext. This lets the engine copy an enum or string value in whatever way the context
    // requires.
    EHLockDetails copy = new EHLockDetails();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(EHLockDetails copy, CopyContext context) {
    copy._isOrHasBeenLocked = (StatusYesNo)Engine.instance._isOrHasBeenLocked.deepCopy(_isOrHasBeenLocked, context);
    copy._lockOwner = (String)Engine.instance._lockOwner.deepCopy(_lockOwner, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The pair (this, o) is the visited key, so the same two objects are diffed only once per
    // DeltaContext.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side is reported as a null delta: left false and right true, meaning only the
      // right side is null.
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
        // The cast relies on the matching type id. When no attribute differs, the list is null and
        // delta stays null, so equal objects yield no delta.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((EHLockDetails)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the visited details of the pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(EHLockDetails that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // With no policy for this type, both attributes are diffed with their default algorithms. With
    // a policy, only the attributes it names are diffed, each with its own algorithm. For example,
    // a policy naming only lockOwner ignores a changed lock status.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._isOrHasBeenLocked.delta(_isOrHasBeenLocked, that._isOrHasBeenLocked, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._lockOwner.delta(_lockOwner, that._lockOwner, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.isOrHasBeenLocked)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isOrHasBeenLocked);
        deltas = AttributeEngine.add(deltas, Engine.instance._isOrHasBeenLocked.delta(_isOrHasBeenLocked, that._isOrHasBeenLocked, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.lockOwner)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lockOwner);
        deltas = AttributeEngine.add(deltas, Engine.instance._lockOwner.delta(_lockOwner, that._lockOwner, algorithm, context));
      }
    }
    return deltas;
  }

  // Support - by default return true
  public static enum Attributes implements Versioned {
    isOrHasBeenLocked,
    lockOwner;
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  // Support - by default return true
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  // Types - by default reference Engines
  public static class Engine extends ClassEngine
  {
    /**
     * The single engine instance read by all instance methods, created as neither abstract nor
     * final.
     */
    public static final Engine instance = new Engine(EHLockDetails.class, false, false);

    public AttributeEngine<Attributes> _isOrHasBeenLocked;
    public AttributeEngine<Attributes> _lockOwner;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type,isAbstract,isFinal);
    }

    protected void initialise() {
      super.initialise();

      // shared by both attribute engines
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _isOrHasBeenLocked =
        new AttributeEngine<Attributes>(
            Attributes.isOrHasBeenLocked,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);

      // defaultEngine is reassigned and new maps are created, so lockOwner does not share
      // isOrHasBeenLocked's engine or maps.
      defaultEngine = new TypedefTypeEngine(UserIdEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _lockOwner =
        new AttributeEngine<Attributes>(
            Attributes.lockOwner,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
    }

    public EHLockDetails create() {
      return new EHLockDetails();
    }

  }

}
