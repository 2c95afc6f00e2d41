/*
 * Represents a route of type "_env_rt_SidRoute". It adds one attribute to what
 * TerminalProcedureRoute holds: an array of TerminalProcedureSidRouteState. Copying, deep
 * equality, validation and delta each handle the inherited attributes through the superclass
 * first, then the states array through the shared Engine.instance._states attribute engine.
 * Validation and delta record each object, or object pair, in their context before working on it,
 * so a reference leading back to it reuses the stored result instead of recursing. The nested
 * Engine is the type's metadata and factory, and its _states field is only usable after initialise
 * has built it.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

public class SidRoute extends TerminalProcedureRoute {

  /**
   * IEM Serial Version UID
   */
  private static final long serialVersionUID = 0x1L;

  /**
   * The unique type ID for instances of this class
   */
  public static final String TYPE_ID = "_env_rt_SidRoute";

  /**
   * {@inheritDoc}
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * {@inheritDoc}
   */
  public Object deltaId() {
    // The instance itself is its delta identity, so delta matching uses this object rather than a
    // separate key.
    return this;
  }

  /**
   * {@inheritDoc}
   */
  public String typeId(final Class<?> invokerClass) {
    String typeId = null;
    // Answers this type's ID when the caller is SidRoute or its direct superclass
    // TerminalProcedureRoute, and lets the superclass decide for any other caller; for example,
    // passing TerminalProcedureRoute.class yields "_env_rt_SidRoute".
    if (invokerClass == SidRoute.class ||
        invokerClass == SidRoute.class.getSuperclass()) {
      typeId = TYPE_ID;
    } else {
      typeId = super.typeId(invokerClass);
    }
    return typeId;
  }

  /**
   * states
   */
  private TerminalProcedureSidRouteState[] _states;

  /**
   * Set the states
   * @param states attribute value
   */
  public void setStates(final TerminalProcedureSidRouteState[] states) {
    _states = states;
  }

  /**
   * Access the states
   * @return attribute value
   */
  public TerminalProcedureSidRouteState[] getStates() {
    return _states;
  }

  /**
   * {@inheritDoc}
   */
  public int hashCode() {
    // Only the inherited state feeds the hash; the states array does not contribute, so routes
    // that differ only in states hash alike.
    int h = super.hashCode();
    return h;
  }

  /**
   * {@inheritDoc}
   */
  public SidRoute copy() {
    // Deep copy that starts from a fresh context for the IEM exchange model.
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   */
  public boolean deepEquals(final ComplexModelObject other, final EqualsContext context) {
    // Identical references are equal at once; otherwise the superclass attributes must match and
    // other must be a SidRoute before the engine compares the two states arrays with the same
    // context.
    boolean equals = this == other;
    if (!equals && super.deepEquals(other, context) && other instanceof SidRoute) {
      SidRoute that = (SidRoute) other;
      equals = true;
      equals = equals && Engine.instance._states.deepEquals(_states, that._states, context);
    }
    return equals;
  }

  /**
   * {@inheritDoc}
   */
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // A visited object returns the error stored on its first visit.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marking the object visited before validating means a cycle back to it takes the branch
      // above instead of validating again; the result is stored only afterwards.
      context.setVisited(this);
      error = this.validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * {@inheritDoc}
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    // Merges the superclass errors with this class's attribute errors under this type's ID; no
    // element or named errors are added, so those two arguments are null.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList,
        emElementErrorsStr, validationErrorsStr);
  }

  /**
   * This method validates all the attributes belonging to {@link SidRoute}
   * @param context
   * @return a list of {@link AttributeValidationError}
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // Starts as null; AttributeEngine.add merges in whatever the states engine reports.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors,
                                 Engine.instance._states.validate(_states, context, version));
    return errors;
  }

  /**
   * {@inheritDoc}
   */
  public SidRoute deepCopy(final CopyContext context) {
    // A new empty instance is filled by deepCopyAttributes, so copy and deepCopy share the same
    // attribute-copying chain.
    SidRoute copy = new SidRoute();
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * {@inheritDoc}
   */
  protected void deepCopyAttributes(final SidRoute copy, final CopyContext context) {
    // Inherited attributes are copied first; the states array is then deep-copied through its
    // engine with the same context, and the cast restores the array type.
    super.deepCopyAttributes(copy, context);
    copy._states = (TerminalProcedureSidRouteState[]) Engine.instance._states.deepCopy(_states, context);
  }

  /**
   * {@inheritDoc}
   */
  public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair of this object and that is the key for visit tracking, so the same comparison met
    // again in a cycle reuses its stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side gives a delta with a null marker of FALSE on the left and TRUE on the
      // right, meaning only the right side is null.
      if (that == null) {
      delta = new ClassTypeDelta();
      BooleanTypeDelta nullDelta = new BooleanTypeDelta();
      nullDelta.setLeft(Boolean.FALSE);
      nullDelta.setRight(Boolean.TRUE);
      delta.setNullDelta(nullDelta);
    } else if (!this.typeId().equals(that.typeId())) {
      delta = new ClassTypeDelta();
      StringTypeDelta typeIdDelta = new StringTypeDelta();
      typeIdDelta.setLeft(this.typeId());
      typeIdDelta.setRight(that.typeId());
      delta.setTypeIdDelta(typeIdDelta);
    } else {
      // Equal type IDs are taken to mean that is a SidRoute for the cast; a null attribute list
      // leaves delta null, meaning no difference was found.
      List<AttributeDelta> attributeDeltaList = this.deltaAttributes((SidRoute) that, context);
      if (attributeDeltaList != null) {
        delta = new ClassTypeDelta();
        delta.setTypeId(this.typeId());
        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
        attributeDeltaList.toArray(attributeDeltas);
        delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the pair's details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * {@inheritDoc}
   */
  protected List<AttributeDelta> deltaAttributes(final SidRoute that, final DeltaContext context) {
    // Superclass deltas come first. With no class policy registered for this type ID, states are
    // compared by the default algorithm. With a policy that lists states, its algorithm is used.
    // With a policy that omits states, they are not compared at all.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._states.delta(_states,
                                                                 that._states,
                                                                 context));
    } else if (classPolicy.containsAttribute(Attributes.states)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._states.delta(_states,
                                                                 that._states,
                                                                 algorithm, context));
    }
    return deltas;
  }

/**
   * A typesafe enumeration of all attributes of {@link SidRoute}.
   */
  public enum Attributes implements Versioned {
    /**
     * Attribute names of this type; states is the key used by the states engine and by class delta
     * policies.
     */
    uuid, uid, bid, icaoId, nonIcaoId, states;

    /**
     * Access the {@link NMVersion} which will be used to determine whether this attribute is
     * supported
     * 
     * @param version
     *            the requested version
     * 
     * @return <true> if supported and must be serialized for the current context,
     *         <false> otherwise
     */
    public boolean isSupportedBy(NMVersion version) {
      // Every attribute is reported supported, whatever the version.
      boolean supported = true;
      return supported;
    }

  }

  /**
   * {@inheritDoc}
   */
  public boolean isSupportedBy(NMVersion version) {
    // The type is supported by every version, since the version is not examined.
    boolean supported = true;
    return supported;
  }

  /**
   * Type metadata and factory for SidRoute; its single instance is built with abstraction and
   * finality both false.
   */
  public static class Engine extends TerminalProcedureRoute.Engine {

    public static final Engine instance = new Engine(SidRoute.class, false, false);

    /**
     * Engine for the states attribute; it is null until initialise assigns it, and the route
     * methods above dereference it.
     */
    public AttributeEngine<SidRoute.Attributes> _states;

    protected Engine(final Class<?> type, final boolean abstraction, final boolean finality) {
      super(type, abstraction, finality);
    }

    protected void initialise() {
      super.initialise();
      // With no affecting contexts and empty contextual maps, no validation context gets its own
      // engine or presence rule, so the default engine is the one used.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // The default engine treats states as an array whose elements are handled by the
      // TerminalProcedureSidRouteState engine.
      TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
          new ClassTypeEngine(TerminalProcedureSidRouteState.Engine.instance));
      Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _states = new AttributeEngine<SidRoute.Attributes>(Attributes.states,
                                              true,
                                              defaultEngine,
                                              contextualEngines, contextualOptionality,
                                              affectingContexts);
    }
    /**
     * Returns a new SidRoute whose states are unset.
     */
    public SidRoute create() {
      return new SidRoute();
    }
  }
}
