/*
 * Holds one model class whose single attribute is a list of ConcentrationLevel objects, and gives
 * it deep equality, deep copy, validation and delta comparison within the IEM exchange model. Each
 * of these operations hands the list work to the AttributeEngine kept in the nested Engine
 * singleton. That singleton's initialise step builds the attribute engine from a list engine over
 * ConcentrationLevel's class engine. Validation and delta both record visited objects in the
 * context they are given, so shared or cyclic references are processed once and later visits reuse
 * the cached result.
 */
package selveria.cfmu.evita.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

public final class ConcentrationLevels implements ModelClass
{
  private static final long serialVersionUID = 1L;
  /**
   * Compared against the other object's typeId in delta to decide whether an
   * attribute-by-attribute comparison is possible.
   */
  public static final String TYPE_ID = "evita_ConcentrationLevels";

  public String typeId()
  {
    return TYPE_ID;
  }

public Object deltaId() {
    return this;
}

  @SuppressWarnings("unused")
  public String typeId(final Class<?> invokerClass)
  {
    return typeId();
  }

  public void setLevels(final List<ConcentrationLevel> value)
  {
    this._levels = value;
  }

  public List<ConcentrationLevel> getLevels()
  {
    return this._levels;
  }

  public enum Attributes implements Versioned
  {
    levels;

    @SuppressWarnings("unused")
    public boolean isSupportedBy(final NMVersion version)
    {
      return true;
    }
  }

  /**
   * Null on a new instance until setLevels or deepCopyAttributes assigns it; the setter stores the
   * list reference it is given.
   */
  private List<ConcentrationLevel> _levels;

  @Override
  public int hashCode()
  {
    // Every instance hashes to 0, so objects that deepEquals treats as equal always share a hash
    // code, whatever their list contents.
    int code = 0;

    return code;
  }

  @Override
  public final boolean equals(final Object o)
  {
    // Any argument that is not a ComplexModelObject, null included, is unequal; otherwise the
    // comparison runs in a fresh IEM EqualsContext.
    if (o instanceof ComplexModelObject)
    {
      // note cast to ComplexModelObject, hence call deepEquals
      return this.deepEquals((ComplexModelObject)o,
                             new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Always true, so the unsupported-version branch in validateClass is never taken for this class.
   */
  @SuppressWarnings("unused")
  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }

  /**
   * Version used by the overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(final String role)
  {
    return this.validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version)
  {
    // A fresh context is built with ValidationContext.DEFAULT, so no visited state carries over
    // from earlier calls.
    return this.validate(new ValidateContext(ExchangeModelType.IEM,
                                             ValidationContext.DEFAULT,
                                             role), 
                         version);
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context)
  {
    return this.validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject o)
  {
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public ConcentrationLevels copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    // The same reference short-circuits to true, and an argument of another class gives false;
    // otherwise the levels attribute engine compares the two lists.
    boolean equals = (this == o);
    if ((!equals) && o instanceof ConcentrationLevels)
    {
      ConcentrationLevels that = (ConcentrationLevels)o;

      equals = Engine.instance._levels.deepEquals(this._levels, that._levels, context);

    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;
    // An object already seen in this context returns its cached error instead of being validated
    // again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking the object before calling validateClass means a reference cycle leading back here
      // hits the visited branch and stops, rather than recursing without end.
      context.setVisited(this);

      error = this.validateClass(context, version);

      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;

    if (!(this.isSupportedBy(version)))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // ClassTypeEngine.add merges the attribute errors with the class error, which is null here
    // unless the version check failed. The two null arguments mean this class adds no element
    // errors or extra validation errors.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // build class error
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                               emElementErrorsStr, validationErrorsStr);
  }

  @SuppressWarnings("unused")
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // validate each attribute
    errors = AttributeEngine.add(errors,
                                 Engine.instance._levels.validate(this._levels, context, version));

    return errors;
  }

  @Override
  public ConcentrationLevels deepCopy(final CopyContext context)
  {
    // Starts from a blank instance and leaves the list assignment to deepCopyAttributes, using the
    // same copy context.
    ConcentrationLevels copy = new ConcentrationLevels();
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final ConcentrationLevels copy, final CopyContext context)
  {
    // The raw List cast adapts the engine's result to the field's type.
    copy._levels
      = (List)Engine.instance._levels.deepCopy(this._levels, context);

  }

  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    ClassTypeDelta delta = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // A null other side yields a null-delta that marks this side as non-null (false) and the
      // other side as null (true).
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
        // Different type ids are reported as a type-id delta, with this object on the left and the
        // other on the right, and the attributes are not compared.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast is reached only after the type ids matched; a null attribute list means no
        // attribute differs, so delta stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ConcentrationLevels)o,
                                                                  context);
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored as the pair's details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final ConcentrationLevels that,
                                                 final DeltaContext context)
  {
    // delta each attribute
    List<AttributeDelta> deltas = null;

    // check whether there is a Class Delta Policy defined for that class
    ClassDeltaPolicy classPolicy = context.getPolicy("evita_ConcentrationLevels");

    // The policy is looked up by a literal equal to TYPE_ID. Without a policy, levels is always
    // compared using the engine's default algorithm.
    if (classPolicy == null)
    {
      // delta all attributes
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._levels.delta(this._levels, that._levels, context));
    }
    else
    {
      // check levels attribute
      if (classPolicy.containsAttribute(Attributes.levels))
      {
        // get Type Delta Algorithm
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.levels);
        // With a policy, levels is compared only if the policy lists it, using the algorithm the
        // policy assigns; otherwise deltas stays null and no difference is reported.
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._levels.delta(this._levels, that._levels, algorithm, context));
      }
    }

    return deltas;
  }

  public static final class Engine extends ClassEngine
  {
    /**
     * Singleton for this non-abstract, final class; every instance method reaches the levels
     * attribute engine through it.
     */
    public static final Engine instance = new Engine(ConcentrationLevels.class, false, true);

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
    {
      super((Class)type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();

      TypeEngine defaultEngine;

      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      // levels
      affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Elements of the levels list are handled by a class type engine that wraps
      // ConcentrationLevel's own engine singleton.
      defaultEngine = new ListTypeEngine(1, 128, false, false, false, false,
                                         new ClassTypeEngine(ConcentrationLevel.Engine.instance));
      // The maps and the affecting-context set are left empty, so no context-specific engine or
      // optionality is registered for levels.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      this._levels = new AttributeEngine(Attributes.levels,
                                         false,
                                         defaultEngine,
                                         contextualEngines,
                                         contextualOptionality,
                                         affectingContexts);

    }

    /**
     * Null until initialise runs, yet every list operation of ConcentrationLevels dereferences it.
     */
    public AttributeEngine<Attributes> _levels;

    @Override
    public ConcentrationLevels create()
    {
      return new ConcentrationLevels();
    }
  }
}
