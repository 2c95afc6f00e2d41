/*
 * Models a crossing-location element defined by two positioned objects, each stored as an
 * EnvObjectHeader, on top of the inherited CrossingLocationElement attributes. A static Engine
 * singleton builds one attribute engine per header, and the instance methods reach those engines
 * through Engine.instance. Validation, deep copy, deep equality and delta always run the
 * superclass step before handling the two headers. Validation keeps a visited record per object
 * and delta keeps one per object pair, so repeated or cyclic references are handled once. A
 * ClassDeltaPolicy keyed by this type's id can choose which headers take part in a delta and how.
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

public class CrossingLocationElementDctSegment
    extends
      CrossingLocationElement {

  private static final long serialVersionUID = 1L;

  /**
   * This id is what typeId() reports, what delta compares with the other side's id, and the key
   * for fetching this type's delta policy.
   */
  public static final String TYPE_ID = "_env_rs_CrossingLocationElementDctSegment";

  @Override
  public String typeId() {

    return TYPE_ID;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object deltaId() {

    // Returns the object itself as its delta identity, not a value taken from its headers.
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String typeId(Class<?> invokerClass) {

    // An invoker class other than this class or CrossingLocationElement is answered by the
    // superclass version instead of this id.
    if (invokerClass != CrossingLocationElementDctSegment.class && invokerClass != CrossingLocationElementDctSegment.class.getSuperclass()) {
      return (super.typeId(invokerClass));
    }
    return TYPE_ID;
  }

  /**
   * The first positioned object. The setter does no checks; a null value is judged only when
   * validate passes it to the _positionedObject1 engine.
   */
  private EnvObjectHeader _positionedObject1;

  public void setPositionedObject1(EnvObjectHeader _positionedObject1) {

    this._positionedObject1 = _positionedObject1;
  }

  public EnvObjectHeader getPositionedObject1() {

    return _positionedObject1;
  }

  private EnvObjectHeader _positionedObject2;

  public void setPositionedObject2(EnvObjectHeader _positionedObject2) {

    this._positionedObject2 = _positionedObject2;
  }

  public EnvObjectHeader getPositionedObject2() {

    return _positionedObject2;
  }

  /**
   * The hash is the inherited one alone, so changing either positioned object does not change it.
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
     * Static singleton. Its two attribute engines are only assigned in initialise, so every
     * instance method that uses them needs initialise to have run first.
     */
    public static final Engine instance = new Engine(CrossingLocationElementDctSegment.class, false, false);

    public AttributeEngine<Attributes> _positionedObject1;

    public AttributeEngine<Attributes> _positionedObject2;

    /**
     * Type, abstract flag and final flag go straight to the superclass engine; instance passes
     * this class, false, false.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {

      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {

      // Inherited attribute engines are set up before this type's two engines.
      super.initialise();

      // Shared by both attribute engines
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      {
        // -- Initialise _positionedObject1
        TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

        // Both engines get the same affectingContexts set and empty per-context engine and
        // presence maps, so no context-specific setup is registered and the ClassTypeEngine over
        // EnvObjectHeader's engine is the default.
        _positionedObject1 = new AttributeEngine<>(CrossingLocationElementDctSegment.Attributes.positionedObject1, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      {
        // -- Initialise _positionedObject2
        TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

        _positionedObject2 = new AttributeEngine<>(CrossingLocationElementDctSegment.Attributes.positionedObject2, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    @Override
    public CrossingLocationElementDctSegment create() {

      return new CrossingLocationElementDctSegment();
    }
  }

  /**
   * Errors build up from null through AttributeEngine.add: first the _positionedObject1 result,
   * then the _positionedObject2 result added to what the first call returned.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, //
      Engine.instance._positionedObject1.validate(_positionedObject1, context, version));
    errors = AttributeEngine.add(errors, //
      Engine.instance._positionedObject2.validate(_positionedObject2, context, version));

    return (errors);
  }

  @Override
  public CrossingLocationElementDctSegment copy() {

    // Uses a new copy context for the IEM exchange model on every call.
    return (deepCopy(new CopyContext(ExchangeModelType.IEM)));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

    boolean equals;

    // Identical references are equal at once, with no attribute comparison.
    equals = this == o;
    if (equals == false) {
      // The superclass comparison and the instanceof test must both pass before the cast below.
      if ((super.deepEquals(o, context) == true) && (o instanceof CrossingLocationElementDctSegment == true)) {
        CrossingLocationElementDctSegment n = (CrossingLocationElementDctSegment) o;
        // The && short-circuits: if the first positioned objects differ, the second pair is not
        // compared.
        equals = Engine.instance._positionedObject1.deepEquals(_positionedObject1, n._positionedObject1, context) && Engine.instance._positionedObject2.deepEquals(_positionedObject2, n._positionedObject2, context);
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
      // An object already visited returns its stored error, so a shared or cyclic reference is
      // validated only once.
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // The mark is set before validateClass runs, so a path that loops back here during
      // validation stops at the branch above.
      context.setVisited(this);
      {
        error = validateClass(context, version);
      }
      // The result is stored even when null, so a later visit gets the same answer.
      context.setVisitedDetails(this, error);
    }
    return (error);
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

    // The superclass error is built first, then merged with this type's attribute errors under
    // this type id.
    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // No element-level or named extra errors exist for this type, so both are null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    return (error);
  }

  @Override
  public CrossingLocationElementDctSegment deepCopy(CopyContext context) {

    CrossingLocationElementDctSegment copy = new CrossingLocationElementDctSegment();
    deepCopyAttributes(copy, context);
    return (copy);
  }

  protected void deepCopyAttributes(CrossingLocationElementDctSegment copy, CopyContext context) {

    // Inherited attributes are copied first; then each header is deep-copied by its engine with
    // the shared context.
    super.deepCopyAttributes(copy, context);

    copy._positionedObject1 = (EnvObjectHeader) Engine.instance._positionedObject1.deepCopy(_positionedObject1, context);
    copy._positionedObject2 = (EnvObjectHeader) Engine.instance._positionedObject2.deepCopy(_positionedObject2, context);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

    ClassTypeDelta delta = null;
    // The visit key pairs this with o, so one object compared against two different partners is
    // tracked as two entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    // A pair already visited returns its recorded delta, which also ends cycles.
    if (context.wasVisited(identityPair) == true) { // ---- Reference + Handle Circularity
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // ---- Check if o is NULL

      if (o == null) {
        // When o is null, left FALSE and right TRUE mark that only the right-hand side is null.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else {
        // ---- Check if type IDs are the same

        if (typeId().equals(o.typeId()) == false) {
          // A type mismatch gives a delta holding only the two type ids, with no attribute
          // comparison. For example, against a CrossingLocationElementAirspaceBorder, left is
          // _env_rs_CrossingLocationElementDctSegment and right is
          // _env_rs_CrossingLocationElementAirspaceBorder.
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
        else { // ---- Compare Attributes
          CrossingLocationElementDctSegment n = (CrossingLocationElementDctSegment) o;
          List<AttributeDelta> attributeDeltaList = deltaAttributes(n, context);
          // When no attribute differs, the list is null and the method returns null, meaning no
          // change.
          if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }

      // Only a non-null delta is recorded, so an unchanged pair is marked visited but has no
      // stored details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return (delta);
  }

  protected List<AttributeDelta> deltaAttributes(CrossingLocationElementDctSegment n, DeltaContext context) {

    // Deltas for inherited attributes come first in the list.
    List<AttributeDelta> deltas = super.deltaAttributes(n, context);

    // With no policy, both headers are compared with the default algorithm. With a policy, only
    // the headers it contains are compared, each with the algorithm it gives. Example: a policy
    // containing just positionedObject1 ignores any change to positionedObject2.
    ClassDeltaPolicy classPolicy = context.getPolicy(CrossingLocationElementDctSegment.TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject1.delta(_positionedObject1, n._positionedObject1, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject2.delta(_positionedObject2, n._positionedObject2, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.positionedObject1) == true) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.positionedObject1);
        deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject1.delta(_positionedObject1, n._positionedObject1, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.positionedObject2) == true) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.positionedObject2);
        deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject2.delta(_positionedObject2, n._positionedObject2, algorithm, context));
      }
    }

    return (deltas);
  }

  /**
   * These keys name the engines' attributes and are what the delta policy is queried with.
   * isSupportedBy returns true for every NMVersion, so no key is left out for any version.
   */
  public static enum Attributes implements Versioned {
    verticalLimits,
    positionedObject1,
    positionedObject2;

    @Override
    public boolean isSupportedBy(NMVersion version) {

      return (true);
    }
  }

  /**
   * This type is supported by every NMVersion.
   */
  @Override
  public boolean isSupportedBy(NMVersion version) {

    return (true);
  }
}
