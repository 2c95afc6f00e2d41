package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FuaRestrictionActivation implements ModelClass {
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_env_as_FuaRestrictionActivation";
  private EnvObjectHeader _fuaRestrictionOrGroupId;
  private boolean _active;
  /**
   * Primitive boolean plus a flag stands for a nullable value; it starts true, so active counts as
   * unset until setActive is called.
   */
  private boolean _activeNull = true;
  private FuaRestrictionActivation[] _children;
  public String typeId() {
    return TYPE_ID;
  }
  /**
   * Delta identity is object identity, so two equal activations are still treated as different
   * objects.
   */
  public Object deltaId() {
    // There are no valid key attributes for this class.
    /**
The Delta identifier is the object itself.
    */
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    // The invoking class is ignored; every caller gets the same id.
    return typeId();
  }
  /**
  * The hash code of the FUA Restriction or the hash code of the FUA Group which contains this Airspace requiring FUA information.
  */
  public void setFuaRestrictionOrGroupId(EnvObjectHeader _fuaRestrictionOrGroupId) {
    this._fuaRestrictionOrGroupId = _fuaRestrictionOrGroupId;
  }
  public EnvObjectHeader getFuaRestrictionOrGroupId() {
    return _fuaRestrictionOrGroupId;
  }
  /**
  * In the case where the FuaRestrictionOrGroupId property refers to a FUA Group, the Active property refers to children
of a group (where the group itself is not directly active, e.g.:
<Group a>
    -<Group b>
       1 RAN
    -2 RAN
 || || ||
In this case, Arms N and N+1 could be applied on the  group.
  */
  public void setActive(boolean _active) {
    this._active = _active;
    this._activeNull = false;
  }
  public boolean getActive() {
    if (_activeNull) {
      // Reading an unset active throws instead of returning the default false, so callers must
      // check isActiveNull first.
      throw new UndefinedPrimitiveFieldException("active");
    }
    return _active;
  }
  public void setActiveNull() {
    // Only the flag changes and the old _active value stays behind; equality, copy and delta all
    // consult the flag, so that value is never read while unset.
    _activeNull = true;
  }
  public boolean isActiveNull() {
    return _activeNull;
  }
  /**
  * In the case where the FuaRestrictionOrGroupId property refers to a group, the Children property refers to a list of activation information for the direct children in the group.  The hierarchy being:
<Group a>
    -<Group b>
       1 RAN
    -2 RAN
 || || ||
1-Active information for group b;
2-Active infomration for RAN of level 2.
  */
  public void setChildren(FuaRestrictionActivation[] _children) {
    this._children = _children;
  }
  public FuaRestrictionActivation[] getChildren() {
    return _children;
  }
  /**
  * Provide basic hash codes that are only affected by persistant identifiers
  */
  public int hashCode() {
    int code = 0;
    return code;
  }
  public final boolean equals(final Object o) {
    // Anything that is not a ComplexModelObject is never equal; comparison uses the IEM exchange
    // model.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
 public enum Attributes implements Versioned {

    fuaRestrictionOrGroupId,
    active,
    children;
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }

  };
  /**
   * Version assumed by the overloads of validate that are not given one.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }
  public final ClassTypeValidationError validate(final String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  public FuaRestrictionActivation copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    // The identity check short-cuts the attribute comparison; otherwise every attribute must
    // match, including null flags and the whole children tree.
    if (!equals && o instanceof FuaRestrictionActivation) {
      final FuaRestrictionActivation that = (FuaRestrictionActivation)o;
      equals =
        Engine.instance._fuaRestrictionOrGroupId.deepEquals(_fuaRestrictionOrGroupId, that._fuaRestrictionOrGroupId, context) &&
        Engine.instance._active.deepEquals(_active, _activeNull, that._active, that._activeNull, context) &&
        Engine.instance._children.deepEquals(_children, that._children, context);
    }
    return equals;
  }
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Marking happens before validateClass, so a reference cycle through children ends here
    // instead of recursing forever.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      //
      // Set this object as visited to prevent faults due to cycles in references
      // (at this point in time no details of the validation are provided)
      //
      context.setVisited(this);
      error = validateClass(context, version);
      //
      // Set the validation error details.  Note that if the arrtibute is valid
      // then no details are set in the validation context and the details will
      // be null.
      //
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    //
    // First validate the class taking into account the supported
    // versions
    //
    ClassTypeValidationError error = null;
    // isSupportedBy always returns true here, so this branch runs only if a subclass overrides it;
    // attributes are validated either way.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    //
    // Second validate the attributes
    //
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(
      typeId(),
      error,
      attributeValidationErrorList,
      emElementErrorsStr,
      validationErrorsStr);
  }
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Stays null while every attribute is valid; AttributeEngine.add only builds a list once an
    // error appears.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._fuaRestrictionOrGroupId.validate(_fuaRestrictionOrGroupId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._active.validate(_active, _activeNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._children.validate(_children, context, version));
    return errors;
  }
  public FuaRestrictionActivation deepCopy(CopyContext context) {
    FuaRestrictionActivation copy = Engine.instance.create();
    deepCopyAttributes(copy, context);
    return copy;
  }
  protected void deepCopyAttributes(FuaRestrictionActivation copy, CopyContext context) {
    // The header and children go through the engines with the shared context, giving a deep copy
    // and not shared references.
    copy._fuaRestrictionOrGroupId = (EnvObjectHeader)Engine.instance._fuaRestrictionOrGroupId.deepCopy(_fuaRestrictionOrGroupId, context);
    copy._active = _active;
    // Both the value and the null flag are copied, so an unset active stays unset in the copy.
    copy._activeNull = _activeNull;
    copy._children = (FuaRestrictionActivation[])Engine.instance._children.deepCopy(_children, context);
  }

  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // Pairs are keyed by identity, so cyclic children terminate and an object compared twice in
    // one pass is diffed only once.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // No counterpart object, so the delta records this object as created (null on the left,
      // present on the right).
      if (o == null) {
        //
        // !!! null case !!!
        //
        delta = new ClassTypeDelta();
        //
        // Set this object as being created as the original object does not exist
        //
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        //
        // Cannot delta types that are not the same
        //
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((FuaRestrictionActivation)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // A null delta means no difference; only real deltas are recorded, so a revisited equal pair
      // also yields null.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(FuaRestrictionActivation that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    //
    // Delta all attributes recursing if the context allows
    //
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      //
      // No policy so no algoritms for attributes
      //
      deltas = AttributeEngine.add(deltas, Engine.instance._fuaRestrictionOrGroupId.delta(_fuaRestrictionOrGroupId, that._fuaRestrictionOrGroupId, context));
      // Unset active is passed as a boxed null, not false, so going from unset to false shows up
      // as a change.
      deltas = AttributeEngine.add(deltas, Engine.instance._active.delta((_activeNull ? null : _active), (that._activeNull ? null : that._active), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._children.delta(_children, that._children, context));
    }
    else {
     //
     // A policy was provided so use it both to get the algorithms and to check whether attributes
     // should be done or not
     //
     TypeDeltaAlgorithm algorithm = null;
     // With a policy, any attribute it does not list is skipped entirely and contributes no delta.
     if (classPolicy.containsAttribute(Attributes.fuaRestrictionOrGroupId)) {
       algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaRestrictionOrGroupId);
       deltas = AttributeEngine.add(deltas, Engine.instance._fuaRestrictionOrGroupId.delta(_fuaRestrictionOrGroupId, that._fuaRestrictionOrGroupId, algorithm, context));
     }
     if (classPolicy.containsAttribute(Attributes.active)) {
       algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.active);
       deltas = AttributeEngine.add(deltas, Engine.instance._active.delta((_activeNull ? null : _active), (that._activeNull ? null : that._active), algorithm, context));
     }
     if (classPolicy.containsAttribute(Attributes.children)) {
       algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.children);
       deltas = AttributeEngine.add(deltas, Engine.instance._children.delta(_children, that._children, algorithm, context));
     }
    }
    return deltas;
  }
  public static class Engine extends ClassEngine {
    /**
     * Single shared engine; its initialise refers to instance for the children elements, so it
     * must run after this field is assigned.
     */
    public static final Engine instance = new Engine(FuaRestrictionActivation.class, false, false);
    public AttributeEngine<Attributes> _fuaRestrictionOrGroupId;
    public AttributeEngine<Attributes> _active;
    public AttributeEngine<Attributes> _children;
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class)type, isAbstract, isFinal);
    }
    protected void initialise() {
      super.initialise();
    // A single set is shared by all three attribute engines.
    final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
    TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    _fuaRestrictionOrGroupId = new AttributeEngine<Attributes>(Attributes.fuaRestrictionOrGroupId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    TypeEngine defaultEngine1 = new BooleanTypeEngine();
    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    _active = new AttributeEngine<Attributes>(Attributes.active, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
    // The element engine is this class's own engine, so nested activations are validated, copied
    // and compared recursively to any depth.
    TypeEngine defaultEngine2 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(instance));
    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    _children = new AttributeEngine<Attributes>(Attributes.children, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
    }
    public FuaRestrictionActivation create() {
      return new FuaRestrictionActivation();
    }
  }
}
