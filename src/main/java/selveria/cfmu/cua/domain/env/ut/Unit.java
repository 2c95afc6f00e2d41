/*
 * Abstract base for unit objects that adds an array of UnitState to what EnvObject holds, and
 * supplies equality, validation, copy and delta steps for that array. Each step first runs the
 * superclass step and then calls the _states engine on Engine.instance. Subclasses are told apart
 * through the Discriminator enum, whose constant names are looked up from the type id a subclass
 * reports for Unit. The engine is registered as abstract, so its create method always throws
 * instead of building an instance.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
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

public abstract class Unit extends EnvObject
{

  private static final long serialVersionUID = 1L;

  // CHECKSTYLE: START GENERATED CODE

  public static enum Discriminator
  {
    _env_ut_NonCoUnit,
    _env_ut_Co;
  }

  public static Discriminator discriminator(final Unit value)
  {
    // Each subclass's typeId(Class) override supplies the id; it must be exactly one of the
    // constant names, otherwise valueOf throws IllegalArgumentException, and a null value throws
    // NullPointerException. For example, a subclass answering "_env_ut_Co" maps to
    // Discriminator._env_ut_Co.
    return Discriminator.valueOf(value.typeId(Unit.class));
  }

  public static final String TYPE_ID = "_env_ut_Unit";
  private UnitState[] _states;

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
    // Answers "_env_ut_Unit" for Unit or EnvObject and defers to the superclass for any other
    // class; subclasses override this to answer with their own id at the Unit level.
    return ((invokerClass == Unit.class) || (invokerClass == Unit.class
        .getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
  }

  public void setStates(UnitState[] states)
  {
    // Only the array reference is stored; the setter and getter do no copying, so callers share
    // the array until deepCopyAttributes is used.
    _states = states;
  }

  public UnitState[] getStates()
  {
    return _states;
  }

  public int hashCode()
  {
    // Only the superclass hash is used; the states array contributes nothing to it.
    int code = super.hashCode();
    return code;
  }

  public boolean deepEquals(ComplexModelObject o, final EqualsContext context)
  {
    boolean equals = this == o;
    // Identical references are equal at once; otherwise the inherited attributes must match and o
    // must be a Unit before the state arrays are compared.
    if (!equals && super.deepEquals(o, context) && (o instanceof Unit))
    {
      final Unit that = (Unit) o;
      // The arrays are compared by the states engine, not by array identity, and the shared
      // context is passed on.
      equals = (Engine.instance._states.deepEquals(this._states, that._states,
          context));
    }
    return equals;
  }

  //
  // Validation Logic.
  //

  protected ClassTypeValidationError validateClass(final ValidateContext context,
      NMVersion version)
  {
    // Unit's own error is merged with its superclass error under its own type id; there is no
    // element-level or keyed error data.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
        context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
        emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(
      final ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    // The list starts as null, and the states engine's validation result for the whole array is
    // folded into it.
    errors = AttributeEngine.add(errors, Engine.instance._states.validate(
        this._states, context, version));
    return errors;
  }

  //
  // Copy Logic.
  //

  protected void deepCopyAttributes(final Unit copy, final CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    // The engine returns the copied array as a plain object, so the cast restores the UnitState[]
    // type.
    copy._states = ((UnitState[]) Engine.instance._states.deepCopy(this._states,
        context));
  }

  //
  // Delta Logic.
  //

  protected List<AttributeDelta> deltaAttributes(final Unit that, final DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
        .getPolicy(Unit.TYPE_ID);
    // Without a policy for Unit, the states array is compared with the engine's default algorithm.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(
          this._states, that._states, context));
    } else
    {
      // With a policy, the states array is compared only if the policy lists it, using the
      // algorithm the policy gives; otherwise it is skipped.
      if (classPolicy.containsAttribute(Unit.Attributes.states))
      {
        TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(Unit.Attributes.states);
        deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(
            this._states, that._states, algorithm, context));
      }
    }
    return deltas;
  }

  //
  // Attribute Definitions.
  //

  public static enum Attributes implements Versioned
  {
    /**
     * The first three names repeat inherited attributes; states is the one Unit adds.
     */
    uuid,
    uid,
    bid,
    states;

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
      // Every attribute is reported as supported in every NMVersion.
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  //
  // Engines.
  //

  public static class Engine extends EnvObject.Engine
  {
    /**
     * Passing true for isAbstract marks this engine as belonging to a type that cannot be
     * instantiated directly.
     */
    public static final Engine instance = new Engine(Unit.class, true,
        false);

    public AttributeEngine<Unit.Attributes> _states;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();

      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // The default engine for states is an ArrayTypeEngine whose elements are handled by a
      // ClassTypeEngine over UnitState's engine; the contextual maps and set below stay empty.
      TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false,
          false, false, new ClassTypeEngine(UnitState.Engine.instance));
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      this._states = new AttributeEngine<Unit.Attributes>(Attributes.states,
          true, defaultEngine, contextualEngines, contextualOptionality,
          affectingContexts);
    }

    @Override
    public Unit create()
    {
      // Unit is abstract, so asking its engine for an instance always fails with EngineException.
      throw new EngineException(
          "Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.ut.Unit\\'");
    }
  }

  // CHECKSTYLE: END GENERATED CODE
}
