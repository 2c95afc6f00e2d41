/*
 * Represents a route of type "_env_rt_StarRoute" that adds an array of
 * TerminalProcedureStarRouteState to the attributes of TerminalProcedureRoute. Copying, deep
 * equality, validation and delta each delegate inherited attributes to the superclass, then
 * process states through the shared Engine.instance._states attribute engine. Validation caches
 * per object, and delta per object pair, in the supplied context, so cycles reuse earlier results.
 * The nested Engine supplies type metadata and new instances, and its states engine must be built
 * by initialise before any of these operations run.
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

public class StarRoute extends TerminalProcedureRoute {

  /**
   * IEM Serial Version UID
   */
  private static final long serialVersionUID = 0x1L;

  /**
   * The unique type ID for instances of this class
   */
  public static final String TYPE_ID = "_env_rt_StarRoute";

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
    // Delta identity is the object itself.
    return this;
  }

  /**
   * {@inheritDoc}
   */
  public String typeId(final Class<?> invokerClass) {
    String typeId = null;
    // Returns this type's ID when the caller is StarRoute or TerminalProcedureRoute, its direct
    // superclass; any other caller gets the superclass answer. For example, StarRoute.class yields
    // "_env_rt_StarRoute".
    if (invokerClass == StarRoute.class ||
        invokerClass == StarRoute.class.getSuperclass()) {
      typeId = TYPE_ID;
    } else {
      typeId = super.typeId(invokerClass);
    }
    return typeId;
  }

  /**
   * states
   */
  private TerminalProcedureStarRouteState[] _states;

  /**
   * Set the states
   * @param states attribute value
   */
  public void setStates(final TerminalProcedureStarRouteState[] states) {
    _states = states;
  }

  /**
   * Access the states
   * @return attribute value
   */
  public TerminalProcedureStarRouteState[] getStates() {
    return _states;
  }

  /**
   * {@inheritDoc}
   */
  public int hashCode() {
    // The hash ignores states and matches the superclass hash.
    int h = super.hashCode();
    return h;
  }

  /**
   * {@inheritDoc}
   */
  public StarRoute copy() {
    // Deep copy beginning with a new context for the IEM exchange model.
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   */
  public boolean deepEquals(final ComplexModelObject other, final EqualsContext context) {
    // Identity returns true immediately; otherwise equality needs matching superclass attributes,
    // other being a StarRoute, and states arrays judged deep-equal by the engine.
    boolean equals = this == other;
    if (!equals && super.deepEquals(other, context) && other instanceof StarRoute) {
      StarRoute that = (StarRoute) other;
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
    // Returns the stored error when this object was already validated in this context.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marked visited before validateClass runs, so a reference cycle back here stops at the
      // check above; the error is recorded once validation ends.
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
    // Combines inherited errors and this class's attribute errors under this type's ID, passing
    // null for element and named errors.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList,
        emElementErrorsStr, validationErrorsStr);
  }

  /**
   * This method validates all the attributes belonging to {@link StarRoute}
   * @param context
   * @return a list of {@link AttributeValidationError}
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // The list begins as null and gains whatever the states engine returns.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors,
                                 Engine.instance._states.validate(_states, context, version));
    return errors;
  }

  /**
   * {@inheritDoc}
   */
  public StarRoute deepCopy(final CopyContext context) {
    // Fills a new instance through deepCopyAttributes, the same chain subclasses extend.
    StarRoute copy = new StarRoute();
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * {@inheritDoc}
   */
  protected void deepCopyAttributes(final StarRoute copy, final CopyContext context) {
    // Superclass attributes are copied before states, which the engine deep-copies with the shared
    // context; the cast gives back the array type.
    super.deepCopyAttributes(copy, context);
    copy._states = (TerminalProcedureStarRouteState[]) Engine.instance._states.deepCopy(_states, context);
  }

  /**
   * {@inheritDoc}
   */
  public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // This pair keys the visit record, so repeated comparison of the same two objects returns the
    // stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side is recorded as a null marker with left FALSE and right TRUE.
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
      // Matching type IDs justify the cast; when the attribute comparison returns null, no delta
      // is built and the result stays null.
      List<AttributeDelta> attributeDeltaList = this.deltaAttributes((StarRoute) that, context);
      if (attributeDeltaList != null) {
        delta = new ClassTypeDelta();
        delta.setTypeId(this.typeId());
        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
        attributeDeltaList.toArray(attributeDeltas);
        delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Null results are not stored as details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * {@inheritDoc}
   */
  protected List<AttributeDelta> deltaAttributes(final StarRoute that, final DeltaContext context) {
    // After the superclass deltas, the class policy for this type ID decides how states are
    // compared. None means the default algorithm; a policy naming states supplies its algorithm; a
    // policy without states skips them.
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
   * A typesafe enumeration of all attributes of {@link StarRoute}.
   */
  public enum Attributes implements Versioned {
    /**
     * Attribute names of this type; the states constant keys the states engine and policy lookups.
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
      // Returns true for any version.
      boolean supported = true;
      return supported;
    }

  }

  /**
   * {@inheritDoc}
   */
  public boolean isSupportedBy(NMVersion version) {
    // Supported in any version, since no check is made.
    boolean supported = true;
    return supported;
  }

  /**
   * Metadata and factory for StarRoute, with one instance created non-abstract and non-final.
   */
  public static class Engine extends TerminalProcedureRoute.Engine {

    public static final Engine instance = new Engine(StarRoute.class, false, false);

    /**
     * Attribute engine for states, assigned in initialise and null before it.
     */
    public AttributeEngine<StarRoute.Attributes> _states;

    protected Engine(final Class<?> type, final boolean abstraction, final boolean finality) {
      super(type, abstraction, finality);
    }

    protected void initialise() {
      super.initialise();
      // Empty affecting-context set and contextual maps leave no context-specific engine or
      // presence rule, so the default engine applies.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // The default engine handles states as an array of elements processed by the
      // TerminalProcedureStarRouteState engine.
      TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
          new ClassTypeEngine(TerminalProcedureStarRouteState.Engine.instance));
      Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _states = new AttributeEngine<StarRoute.Attributes>(Attributes.states,
                                              true,
                                              defaultEngine,
                                              contextualEngines, contextualOptionality,
                                              affectingContexts);
    }
    /**
     * Creates a new StarRoute with no states set.
     */
    public StarRoute create() {
      return new StarRoute();
    }
  }
}
