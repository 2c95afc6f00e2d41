/*
 * Models a block of reserved airspace as an airblock header paired with an altitude range, and
 * gives it the exchange-model operations of deep equality, validation, deep copy and delta
 * computation. Each operation reaches the per-attribute logic through the static Engine.instance,
 * whose two attribute engines for _airblock and _range are built in initialise. Validation and
 * delta record each visited object or object pair in their context, so a shared or cyclic graph is
 * handled once per context and a repeat visit reuses the stored result. The overloads without a
 * context build an IEM context and, for validation, fall back to the default version.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.cua.domain.AltitudeRange;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SpaceBlock implements ModelClass {

  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId; delta compares it with the other object's typeId to choose a type-mismatch
   * result, and deltaAttributes uses it as the key for a per-class delta policy.
   */
  public static final String TYPE_ID = "_env_as_SpaceBlock";
  private EnvObjectHeader _airblock;
  private AltitudeRange _range;

  public String typeId() {
    return TYPE_ID;
  }
  @SuppressWarnings("unchecked")
  public Object deltaId() {
    return this;
  }
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  public void setAirblock(EnvObjectHeader newValue) {
    _airblock = newValue;
  }
  public EnvObjectHeader getAirblock() {
    return _airblock;
  }

  public void setRange(AltitudeRange newValue) {
    _range = newValue;
  }
  /**
   * The range of vertical (FL) space reserved between two altitudes.
   */
  public AltitudeRange getRange() {
    return _range;
  }

  /**
   * Returns 0 for every instance, so objects that deepEquals finds equal always hash alike
   * whatever their fields hold.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }
  /**
   * Final, so subclasses cannot change it; anything that is not a ComplexModelObject, null
   * included, is unequal, and the rest go to deepEquals with a fresh IEM equality context.
   */
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject)
      return deepEquals((ComplexModelObject) o,
          new EqualsContext(ExchangeModelType.IEM));
    return false;
  }

  /**
   * Version used by the validate overloads that are not given one.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion
      .getNMVersion(new int[] { 24, 0, 0 });

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }
  public final ClassTypeValidationError validate(
      String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT,
        role), version);
  }
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  public SpaceBlock copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Identity returns true at once; otherwise o must be a SpaceBlock and both attributes must match
   * through their attribute engines, with && skipping the range check once the airblocks differ.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = (this == o);
    if (!equals && (o instanceof SpaceBlock)) {
      SpaceBlock that = (SpaceBlock) o;
      equals = Engine.instance._airblock.deepEquals(
          _airblock, that._airblock, context) &&
              Engine.instance._range.deepEquals(
                  _range, that._range, context);
    }
    return equals;
  }
  public ClassTypeValidationError validate(ValidateContext context,
      NMVersion version) {
    ClassTypeValidationError error = null;
    // The visited check runs first so an object reached twice in one context is validated once,
    // the second visit getting the stored details; setVisited comes before validateClass so a
    // cycle leading back here finds this object already marked.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context
          .getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  protected ClassTypeValidationError validateClass(
      ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy below returns true for any version, so the class-level error stays null here
    // and only attribute errors can come through.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version
          .format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
        context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // The type id, the class-level error and the attribute error list go to ClassTypeEngine.add,
    // which builds the returned error; both element-error arguments are passed as null.
    return ClassTypeEngine.add(typeId(), error,
        attributeValidationErrorList, emElementErrorsStr,
        validationErrorsStr);
  }
  private List<AttributeValidationError> validateAttributes(
      ValidateContext context, NMVersion version) {
    // Starts null and is passed through AttributeEngine.add with each attribute's result, airblock
    // first, then range.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._airblock
        .validate(_airblock, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._range
        .validate(_range, context, version));
    return errors;
  }
  public SpaceBlock deepCopy(CopyContext context) {
    SpaceBlock copy = new SpaceBlock();
    deepCopyAttributes(copy, context);
    return copy;
  }
  /**
   * Each attribute is copied through its attribute engine with the caller's CopyContext, so nested
   * objects take part in the same copy pass; the casts restore the field types from the engine's
   * result.
   */
  protected void deepCopyAttributes(SpaceBlock copy,
      CopyContext context) {
    copy._airblock = (EnvObjectHeader) Engine.instance._airblock
        .deepCopy(_airblock, context);
    copy._range = (selveria.cfmu.cua.domain.AltitudeRange) Engine.instance._range
        .deepCopy(_range, context);
  }
  /**
   * The pair of this object and o is the visited key, so comparing the same two objects again in
   * one context reuses the stored delta. A null o gives a null delta, a different typeId gives a
   * type-id delta, and the same type gives a delta built from the attribute deltas.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
        this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context
          .getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left holds FALSE for this object and right holds TRUE for the null o.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        // Example: comparing with a Uir records left _env_as_SpaceBlock and right _env_as_Uir, and
        // no attributes are compared.
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes(
            (SpaceBlock) o, context);
        // A null list means no attribute differs; delta then stays null, so two equal SpaceBlocks
        // yield null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
              .size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // The pair is marked visited in every case, but only a non-null delta is stored as its
      // details.
      if (null != delta)
        context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  protected List<AttributeDelta> deltaAttributes(
      SpaceBlock that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
        .getPolicy(TYPE_ID);
    // With no policy registered under TYPE_ID, both attributes are compared by the engines'
    // default delta; a policy instead limits the comparison to the attributes it names, each with
    // the algorithm it gives.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas,
          Engine.instance._airblock.delta(_airblock,
              that._airblock, context));
      deltas = AttributeEngine.add(deltas,
          Engine.instance._range.delta(_range, that._range,
              context));
    } else {
      // Example: a policy naming only range skips this block, so a changed airblock adds no
      // attribute delta.
      if (classPolicy.containsAttribute(Attributes.airblock)) {
        TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(Attributes.airblock);
        deltas = AttributeEngine.add(deltas,
            Engine.instance._airblock.delta(_airblock,
                that._airblock, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.range)) {
        TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(Attributes.range);
        deltas = AttributeEngine.add(deltas,
            Engine.instance._range.delta(_range, that._range,
                algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Attribute keys used by the attribute engines and by delta policies; each key accepts any
   * version.
   */
  public enum Attributes implements Versioned {
    airblock,
    range;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Holds one AttributeEngine per attribute; SpaceBlock's instance methods read these public
   * fields, which stay null until initialise has run.
   */
  public static class Engine extends ClassEngine {

    public static final Engine instance = new Engine(
        SpaceBlock.class, false, false);
    public AttributeEngine<Attributes> _airblock;
    public AttributeEngine<Attributes> _range;

    protected Engine(Class<?> type, boolean isAbstract,
                     boolean isFinal) {
      super((Class<? extends ModelObject>) type, isAbstract,
          isFinal);
    }

    protected void initialise() {
      super.initialise();

      // One affecting-context set is shared by both attribute engines, while each engine gets its
      // own new contextual-engine and optionality maps.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // The airblock field's default type engine wraps EnvObjectHeader.Engine.instance, and the
      // empty maps add no context-specific engines or optionality.
      TypeEngine defaultEngine = new ClassTypeEngine(
          EnvObjectHeader.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _airblock = new AttributeEngine<Attributes>(
          Attributes.airblock, true, defaultEngine,
          contextualEngines, contextualOptionality,
          affectingContexts);

      // Same setup for range, with AltitudeRange.Engine.instance as the wrapped class engine and
      // fresh empty maps.
      defaultEngine = new ClassTypeEngine(
          AltitudeRange.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _range = new AttributeEngine<Attributes>(Attributes.range,
          true, defaultEngine, contextualEngines,
          contextualOptionality, affectingContexts);

    }

    /**
     * Returns an empty SpaceBlock whose two fields are null.
     */
    public SpaceBlock create() {
      return new SpaceBlock();
    }
  }
}
