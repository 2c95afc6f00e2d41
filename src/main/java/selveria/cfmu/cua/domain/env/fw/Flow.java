/*
 * Models a flow as an EnvObject carrying an array of FlowState objects, and connects that array to
 * the model engine for copying, equality, validation and deltas. Each operation runs the
 * superclass version for the inherited attributes first. It then handles _states through the
 * attribute engine in Flow.Engine.instance, which treats each element as a class object governed
 * by FlowState's own engine. Validation and delta computation cache results per object or per
 * object pair in the context they receive, so shared or cyclic references are worked out once.
 */
package selveria.cfmu.cua.domain.env.fw;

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
import selveria.cfmu.cua.domain.env.EnvObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Flow extends EnvObject {
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_env_fw_Flow";

  private FlowState[] _states;

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Exclude class that extend Flow and super classes of Flow
    return (invokerClass == Flow.class || invokerClass == Flow.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
  }

  /**
   * Stores the given array reference directly, so the caller and this flow share the same array.
   */
  public void setStates(FlowState[] _states) {
    this._states = _states;
  }

  public FlowState[] getStates() {
    return _states;
  }

  @Override
  public int hashCode() {
    int code = super.hashCode();

    return code;
  }

  @Override
  public Flow copy() {
    // Fixes the exchange model to IEM; use deepCopy with another CopyContext for other models.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identical references are equal immediately; otherwise inherited attributes, the Flow type
    // and the states arrays must all match.
    boolean equals = (this == o);
    if (!equals && super.deepEquals(o, context) && o instanceof Flow) {
      Flow that = (Flow) o;

      // The states comparison is delegated to the attribute engine, which passes the same
      // EqualsContext on to the FlowState elements.
      equals = Engine.instance._states.deepEquals(_states, that._states, context);
    }

    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marking visited before validateClass makes a cycle through the states return early instead
      // of validating this flow again.
      context.setVisited(this);

      error = validateClass(context, version);

      // The error is cached even when null, so a valid flow is not validated twice in one context.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // Combines the superclass error with the states errors under TYPE_ID; element and extra
    // validation error arguments are passed as null.
    return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;

    // Only the states array is validated here; other attributes are left to super.validateClass.
    errors = AttributeEngine.add(errors, Engine.instance._states.validate(_states, context, version));

    return errors;
  }

  /**
   * {@inheritDoc}
   */
  public Flow deepCopy(CopyContext context) {
    Flow copy = new Flow();

    // Delegates to deepCopyAttributes so that inherited attributes are copied before the states
    // array.
    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(Flow copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);

    // The states array goes through the attribute engine, which treats each element as a FlowState
    // class object.
    copy._states = (FlowState[]) Engine.instance._states.deepCopy(_states, context);
  }

  /**
   * {@inheritDoc}
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited check uses this (this, o) pair, so each pairing is compared at most once per
    // DeltaContext.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // When o is null, the delta records only that the left side is present and the right side is
      // absent; attributes are not compared.
      if (o == null) {
        // Left object is non-null and right object is null
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        // Left object and right object are of different derived types
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast is safe here because equal type ids were checked just above.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Flow) o, context);

        // Stays null when no attribute delta was produced, so identical flows return null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();

          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Cache delta for this pair
      if (delta != null) {
        // Only non-null deltas are cached; the pair still counts as visited.
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(Flow that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    TypeDeltaAlgorithm algorithm;
    // Looks up the delta policy for Flow by TYPE_ID; it may be absent.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

    if (classPolicy == null) {
      // Without a policy, states is always diffed with the default algorithm.
      deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, context));
    } else {
      // With a policy, states is diffed only when the policy lists it, using the algorithm stored
      // there.
      if (classPolicy.containsAttribute(Attributes.states)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
        deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, algorithm, context));
      }
    }

    return deltas;
  }

  public enum Attributes implements Versioned {
    /**
     * The enum lists uuid, uid and bid beside states, though this class compares only states;
     * every constant reports support for every NMVersion.
     */
    uuid, uid, bid, states;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends EnvObject.Engine {
    /**
     * Singleton engine shared by all Flow instances for attribute handling.
     */
    public static final Flow.Engine instance = new Flow.Engine(Flow.class, false, false);

    public AttributeEngine<Flow.Attributes> _states;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();

      Set<ValidationContext> affectingContexts;
      TypeEngine defaultEngine;
      Map<ValidationContext, TypeEngine> contextualEngines;
      Map<ValidationContext, AttributePresence> contextualOptionality;

      affectingContexts = new HashSet<ValidationContext>();
      // Each array element is handled as a class object by FlowState.Engine.instance; empty
      // contextual maps leave this default engine in force for every validation context.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(FlowState.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      _states = new AttributeEngine<Attributes>(Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    public Flow create() {
      return new Flow();
    }
  }
}
