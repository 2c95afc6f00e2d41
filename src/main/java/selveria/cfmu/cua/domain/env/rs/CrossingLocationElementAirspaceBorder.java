/*
 * Models a crossing-location element defined by two positioned objects, each held as an
 * EnvObjectHeader, on top of the inherited CrossingLocationElement state. The nested Engine
 * singleton holds one attribute engine per header. Validation, deep copy, deep equality and delta
 * each run the superclass step first, then hand each header to its engine. Validation and delta
 * record visited objects or pairs in their context, so shared or cyclic references are handled
 * once. A per-type ClassDeltaPolicy found in the delta context can limit which headers are
 * compared.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CrossingLocationElementAirspaceBorder
    extends
      CrossingLocationElement {

  private static final long serialVersionUID = 1L;

  /**
   * Identifier returned by typeId(). It is compared against the other object's id in delta and is
   * the key for the class delta policy lookup.
   */
  public static final String TYPE_ID = "_env_rs_CrossingLocationElementAirspaceBorder";

  @Override
  public String typeId() {

    return TYPE_ID;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object deltaId() {

    // The instance itself is its delta identity, not any attribute value.
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String typeId(Class<?> invokerClass) {

    // Only calls from this class or its direct superclass get this type's id; any other invoker
    // class is passed to the superclass implementation.
    if (invokerClass != CrossingLocationElementAirspaceBorder.class && invokerClass != CrossingLocationElementAirspaceBorder.class.getSuperclass()) {
      return (super.typeId(invokerClass));
    }
    return TYPE_ID;
  }

  /**
   * The setter accepts any value, including null; checks on it happen only in validate, through
   * the _airspace1 attribute engine.
   */
  private EnvObjectHeader _airspace1;

  public void setAirspace1(EnvObjectHeader _airspace1) {

    this._airspace1 = _airspace1;
  }

  public EnvObjectHeader getAirspace1() {

    return _airspace1;
  }

  private EnvObjectHeader _airspace2;

  public void setAirspace2(EnvObjectHeader _airspace2) {

    this._airspace2 = _airspace2;
  }

  public EnvObjectHeader getAirspace2() {

    return _airspace2;
  }

  /**
   * Only the inherited hash is used, so two objects that differ only in their airspace headers
   * hash alike.
   */
  @Override
  public int hashCode() {

    int code;
    code = super.hashCode();
    return code;
  }

  public static class Engine
      extends
        CrossingLocationElement.Engine {

    /**
     * Every validate, copy, equals and delta call in this class reads its attribute engines from
     * this singleton, so its initialise must have run before any of them.
     */
    public static final Engine instance = new Engine(CrossingLocationElementAirspaceBorder.class, false, false);

    public AttributeEngine<Attributes> _airspace1;

    public AttributeEngine<Attributes> _airspace2;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {

      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {

      super.initialise();

      // Shared by both attribute engines
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      {
        // -- Initialise _airspace1
        TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

        // Both engines share one affectingContexts set and get empty contextual maps, so no
        // validation context has its own type engine or presence rule; the ClassTypeEngine over
        // EnvObjectHeader's engine is the default.
        _airspace1 = new AttributeEngine<>(CrossingLocationElementAirspaceBorder.Attributes.airspace1, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      {
        // -- Initialise _airspace2
        TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

        _airspace2 = new AttributeEngine<>(CrossingLocationElementAirspaceBorder.Attributes.airspace2, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    @Override
    public CrossingLocationElementAirspaceBorder create() {

      return new CrossingLocationElementAirspaceBorder();
    }
  }

  /**
   * The list starts as null and goes through AttributeEngine.add once per header, so each result
   * is added to whatever the previous call returned.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, //
      Engine.instance._airspace1.validate(_airspace1, context, version));
    errors = AttributeEngine.add(errors, //
      Engine.instance._airspace2.validate(_airspace2, context, version));

    return (errors);
  }

  @Override
  public CrossingLocationElementAirspaceBorder copy() {

    // Each copy gets its own new IEM copy context.
    return (deepCopy(new CopyContext(ExchangeModelType.IEM)));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

    boolean equals;

    equals = this == o;
    if (equals == false) {
      // Inherited attributes must compare equal and o must be this type before the cast below.
      if ((super.deepEquals(o, context) == true) && (o instanceof CrossingLocationElementAirspaceBorder == true)) {
        CrossingLocationElementAirspaceBorder n = (CrossingLocationElementAirspaceBorder) o;
        // Short-circuit: _airspace2 is compared only when _airspace1 already matched.
        equals = Engine.instance._airspace1.deepEquals(_airspace1, n._airspace1, context) && Engine.instance._airspace2.deepEquals(_airspace2, n._airspace2, context);
      }
    }
    return (equals);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

    ClassTypeValidationError error = null;
    // ---- Check if class will be referred and validated over
    // ---- more than once
    if (context.wasVisited(this) == true) { // ---- Reference + Handle circularity
      // A repeated or circular reference reuses the error stored for this object instead of
      // validating it again.
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marking the object before validateClass means a cycle that leads back here takes the
      // branch above instead of recursing without end.
      context.setVisited(this);
      {
        error = validateClass(context, version);
      }
      context.setVisitedDetails(this, error);
    }
    return (error);
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

    // Inherited checks run first, and their error is merged with this type's attribute errors
    // under this type id.
    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This type adds no element-level or extra named errors, so both are passed as null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    return (error);
  }

  @Override
  public CrossingLocationElementAirspaceBorder deepCopy(CopyContext context) {

    CrossingLocationElementAirspaceBorder copy = new CrossingLocationElementAirspaceBorder();
    deepCopyAttributes(copy, context);
    return (copy);
  }

  protected void deepCopyAttributes(CrossingLocationElementAirspaceBorder copy, CopyContext context) {

    // Inherited attributes are copied first, then each header is deep-copied through its engine
    // with the same context.
    super.deepCopyAttributes(copy, context);

    copy._airspace1 = (EnvObjectHeader) Engine.instance._airspace1.deepCopy(_airspace1, context);
    copy._airspace2 = (EnvObjectHeader) Engine.instance._airspace2.deepCopy(_airspace2, context);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

    ClassTypeDelta delta = null;
    // The visit key is the pair of this and o, so the same object compared against different
    // partners is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair) == true) { // ---- Reference + Handle Circularity
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // ---- Check if o is NULL

      if (o == null) {
        // When o is null, left FALSE and right TRUE record that only the other side is null.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else {
        // ---- Check if type IDs are the same

        if (typeId().equals(o.typeId()) == false) {
          // Different types give only a type-id delta and no attribute comparison. For example,
          // against a CrossingLocationElementDctSegment, left is
          // _env_rs_CrossingLocationElementAirspaceBorder and right is
          // _env_rs_CrossingLocationElementDctSegment.
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
        else { // ---- Compare Attributes
          CrossingLocationElementAirspaceBorder n = (CrossingLocationElementAirspaceBorder) o;
          List<AttributeDelta> attributeDeltaList = deltaAttributes(n, context);
          // A null list means no attribute differed, so delta stays null and the pair counts as
          // identical.
          if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }

      // Only non-null deltas are stored as visit details; an identical pair stays marked as
      // visited without one.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return (delta);
  }

  protected List<AttributeDelta> deltaAttributes(CrossingLocationElementAirspaceBorder n, DeltaContext context) {

    List<AttributeDelta> deltas = super.deltaAttributes(n, context);

    // With no policy for this type, both headers are compared with their default algorithm. With a
    // policy, only the headers it names are compared, each with the algorithm it gives. Example: a
    // policy listing only airspace2 means changes to airspace1 produce no delta.
    ClassDeltaPolicy classPolicy = context.getPolicy(CrossingLocationElementAirspaceBorder.TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._airspace1.delta(_airspace1, n._airspace1, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._airspace2.delta(_airspace2, n._airspace2, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.airspace1) == true) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspace1);
        deltas = AttributeEngine.add(deltas, Engine.instance._airspace1.delta(_airspace1, n._airspace1, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.airspace2) == true) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspace2);
        deltas = AttributeEngine.add(deltas, Engine.instance._airspace2.delta(_airspace2, n._airspace2, algorithm, context));
      }
    }

    return (deltas);
  }

  /**
   * These are the attribute keys used to build the engines and to query the delta policy.
   * isSupportedBy returns true for every version, so no key depends on the version.
   */
  public static enum Attributes implements Versioned {
    verticalLimits,
    airspace1,
    airspace2;

    @Override
    public boolean isSupportedBy(NMVersion version) {

      return (true);
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion version) {

    return (true);
  }
}
