/*
 * Models an airblock as an environment object that carries an array of AirblockState values
 * alongside the inherited uuid, uid and bid attributes. Equality, copying, validation and delta
 * computation each run the EnvObject version first and then handle the states array through the
 * AttributeEngine held by the shared Engine.instance. That engine wraps an array engine whose
 * element engine is built from AirblockState.Engine.instance, so the per-element work is done by
 * the state class's own engine.
 */
package selveria.cfmu.cua.domain.env.ab;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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

public class Airblock extends selveria.cfmu.cua.domain.env.EnvObject
{
  /**
   * Returned by typeId(), compared against the partner's id in delta, and used as the key for the
   * ClassDeltaPolicy lookup in deltaAttributes.
   */
  public static final String TYPE_ID = "_env_ab_Airblock";

  private static final long serialVersionUID = 1L;

  public enum Attributes implements selveria.cfmu.common.em.Versioned
  {
    // Inherited:
    uuid, uid, bid,
    // Own:
    states;

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
      // Every attribute, inherited or own, reports support for every NMVersion.
      return true;
    }
  }

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  public String typeId(Class<?> invokerClass)
  {
    // Answers TYPE_ID when the invoker is Airblock or its direct superclass EnvObject; for
    // example, an invoker of EnvObject.class gets "_env_ab_Airblock", and other classes fall
    // through to the superclass mapping.
    return (invokerClass == Airblock.class || invokerClass == Airblock.class.getSuperclass()) ? TYPE_ID : super
        .typeId(invokerClass);
  }

  public void setStates(AirblockState[] states)
  {
    this._states = states;
  }

  public AirblockState[] getStates()
  {
    return _states;
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  @Override
  public int hashCode()
  {
    // Only the superclass hash is used, so the states array never affects it.
    int code = super.hashCode();

    return code;
  }

  @Override
  public Airblock copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // A same-reference match returns true at once. Otherwise the result is true only if
    // super.deepEquals and the instanceof check pass and the states engine finds the arrays equal.
    boolean equals = this == o;

    if (!equals)
    {
      if (super.deepEquals(o, context))
      {
        if (o instanceof Airblock)
        {
          Airblock that = (Airblock) o;
          equals = (Engine.instance._states.deepEquals(this._states, that._states, context));
        }
      }
    }

    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // The cached details are returned when this object was already validated in this context,
    // which stops cycles and repeated work.
    if (context.wasVisited(this))
    {
      error = context.getVisitedDetails(this);
    }
    else
    {
      // Marked visited before validateClass runs, so a reference back to this object reached
      // through its states takes the cached branch.
      context.setVisited(this);

      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
    }

    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // Merges the states attribute error into the inherited class error under this type id. No
    // element-level or extra errors are supplied, which is why two nulls are passed.
    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // The states engine validates the whole array through its array engine, which delegates
    // elements to AirblockState's engine.
    errors = AttributeEngine.add(errors, Engine.instance._states.validate(_states, context, version));

    return errors;
  }

  @Override
  public Airblock deepCopy(CopyContext context)
  {
    // The new blank instance is filled by deepCopyAttributes, which copies superclass attributes
    // first and then the states array through its engine.
    Airblock copy = new Airblock();

    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(Airblock copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);

    copy._states = Engine.instance._states.deepCopy(this._states, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The visited key is the (this, o) pair, so each partner combination is diffed at most once
    // per context.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // A null partner gives a delta that holds only a null-state change, and no attributes are
      // compared.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!(typeId().equals(o.typeId())))
      {
        // Different type ids give a delta that holds only the two ids, for example left
        // "_env_ab_Airblock" and right the partner's id.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Reached only when the type ids are equal, which is what the cast relies on; a null list
        // leaves delta null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Airblock) o, context);

        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are stored as visited details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(Airblock that, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    // With no policy for this type, states is always compared with the engine's default algorithm.
    // With a policy, states is compared only if the policy contains it, using the algorithm the
    // policy names.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(this._states, that._states, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.states))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
        deltas = AttributeEngine
            .add(deltas, Engine.instance._states.delta(this._states, that._states, algorithm, context));
      }
    }

    return deltas;
  }

  private AirblockState[] _states;

  public static class Engine extends selveria.cfmu.cua.domain.env.EnvObject.Engine
  {
    /**
     * Singleton that every instance method reads from; it is constructed as neither abstract nor
     * final.
     */
    public static final Engine instance = new Engine(Airblock.class, false, false);

    /**
     * Public engine for the states array, null until initialise assigns it.
     */
    public AttributeEngine<Attributes> _states;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // Inherited uuid, uid and bid engines are initialised before states.
      super.initialise();
      {
        final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

        // The array engine's element engine is a ClassTypeEngine over
        // AirblockState.Engine.instance, so equality, copying, validation and deltas of each state
        // go through that class's engine; the contextual engine and optionality maps are left
        // empty.
        final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
            AirblockState.Engine.instance));
        final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._states = new AttributeEngine<Attributes>(Attributes.states, true, defaultEngine, contextualEngines,
            contextualOptionality, affectingContexts);
      }
      ;
    }

    @Override
    public Airblock create()
    {
      // Returns a blank airblock whose states array is null.
      return new Airblock();
    }
  }
}
