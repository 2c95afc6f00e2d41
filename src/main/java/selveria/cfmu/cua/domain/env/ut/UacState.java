/*
 * Models a unit state that adds one ApiOriginator attribute to what ReducedUnitState already
 * holds, and supplies equality, validation, copying and delta logic for it. Each of these first
 * runs the superclass step and then hands the ApiOriginator to the _apiOriginator AttributeEngine
 * held by the Engine singleton. That engine is built in Engine.initialise, so every per-attribute
 * operation here depends on initialise having run. Validation and delta record visited objects or
 * object pairs in the supplied context and return the stored result on a repeat visit, so shared
 * or cyclic graphs are walked once per context.
 */
package selveria.cfmu.cua.domain.env.ut;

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
import selveria.cfmu.cua.domain.env.ApiOriginator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UacState extends ReducedUnitState
{
  private static final long serialVersionUID = 1L;

  // CHECKSTYLE: START GENERATED CODE
  public static final String TYPE_ID = "_env_ut_UacState";
  private ApiOriginator _apiOriginator;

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
    // Answers "_env_ut_UacState" when asked on behalf of UacState or its direct superclass
    // ReducedUnitState; for any other class the question passes up to the superclass, whose
    // override answers for its own levels.
    return ((invokerClass == UacState.class) || (invokerClass == UacState.class
        .getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
  }

  public void setApiOriginator(ApiOriginator apiOriginator)
  {
    _apiOriginator = apiOriginator;
  }

  public ApiOriginator getApiOriginator()
  {
    return _apiOriginator;
  }

  public int hashCode()
  {
    // Only the superclass hash is used; _apiOriginator contributes nothing to it.
    int code = super.hashCode();
    return code;
  }

  @Override
  public UacState copy()
  {
    // A fresh IEM CopyContext is used, so this copy shares no copy bookkeeping with any other copy
    // operation.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, final EqualsContext context)
  {
    // Identical references are equal at once; otherwise the inherited attributes are compared
    // first, and o must also be a UacState before the originators are compared.
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) && (o instanceof UacState))
    {
      final UacState that = (UacState) o;
      // The engine compares the originators structurally and gets the same context, so nested
      // comparisons share its state.
      equals = (Engine.instance._apiOriginator.deepEquals(this._apiOriginator,
          that._apiOriginator, context));
    }
    return equals;
  }

  //
  // Validation Logic.
  //

  @Override
  public ClassTypeValidationError validate(final ValidateContext context,
      NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A repeat visit returns whatever error was stored on the first visit, which may be null,
    // instead of validating again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else
    {
      // The object is marked visited before validateClass runs, so a reference cycle leading back
      // here takes the first branch and does not recurse forever.
      context.setVisited(this);
      error = validateClass(context, version);
      // The result is stored even when it is null, so a clean object is also not validated twice
      // in this context.
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context,
      NMVersion version)
  {
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
        context, version);
    // This class reports no element-level or keyed errors of its own; only the superclass error
    // and the attribute errors are merged under this type id.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
        emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(
      final ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    // The list starts as null, and AttributeEngine.add folds the originator's validation result
    // into it.
    errors = AttributeEngine.add(errors, Engine.instance._apiOriginator.validate(
        this._apiOriginator, context, version));
    return errors;
  }

  //
  // Copy Logic.
  //

  @Override
  public UacState deepCopy(final CopyContext context)
  {
    // The new instance is filled by deepCopyAttributes, which copies the inherited fields through
    // the superclass chain before the originator.
    final UacState copy = new UacState();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final UacState copy,
      final CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    copy._apiOriginator = ((ApiOriginator) Engine.instance._apiOriginator
        .deepCopy(this._apiOriginator, context));
  }

  //
  // Delta Logic.
  //

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The pair of this object and o is the visit key, so the same object compared against
    // different partners gives separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
        o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else
    {
      context.setVisited(identityPair);
      // A null partner produces only a null-ness delta, with left FALSE for this object and right
      // TRUE for the missing one; no attributes are compared.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else
      {
        // When the type ids differ, only the type id change is recorded and attributes are not
        // compared; for example, comparing against an object with another type id gives left
        // "_env_ut_UacState" and right that id.
        if (!typeId().equals(o.typeId()))
        {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        } else
        {
          List<AttributeDelta> attributeDeltaList = deltaAttributes(
              (UacState) o, context);
          // A null list means no attribute differs, so delta stays null for equal objects.
          if (attributeDeltaList != null)
          {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                .size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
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

  protected List<AttributeDelta> deltaAttributes(final UacState that,
      final DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
        .getPolicy(UacState.TYPE_ID);
    // Without a policy for this type, the originator is compared with the engine's default
    // algorithm.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas,
          Engine.instance._apiOriginator.delta(this._apiOriginator,
              that._apiOriginator, context));
    } else
    {
      // With a policy, the originator is compared only if the policy lists it, using the algorithm
      // the policy gives; otherwise the attribute is skipped.
      if (classPolicy.containsAttribute(UacState.Attributes.apiOriginator))
      {
        TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(UacState.Attributes.apiOriginator);
        deltas = AttributeEngine.add(deltas, Engine.instance._apiOriginator
            .delta(this._apiOriginator, that._apiOriginator, algorithm, context));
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
     * The constants repeat the inherited attribute names and end with this class's own
     * apiOriginator.
     */
    period,
    name,
    note,
    country,
    addresses,
    aerodromeUnits,
    airspaceUnits,
    relatedRoutes,
    ifpsErrorGroup,
    delegatedAirspaces,
    childUnits,
    getMessageFromUnits,
    messageRequirement,
    oldIfpzInOut,
    parentUnits,
    passMessageToUnits,
    apiOriginator;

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

  public static class Engine extends ReducedUnitState.Engine
  {
    /**
     * The engine is registered as neither abstract nor final, and its create method returns a new
     * UacState.
     */
    public static final Engine instance = new Engine(UacState.class, false,
        false);

    public AttributeEngine<UacState.Attributes> _apiOriginator;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();

      // The affecting contexts, contextual engines and contextual optionality maps are left empty,
      // so the default ClassTypeEngine wrapping ApiOriginator's engine is the only engine
      // configured for this attribute.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = new ClassTypeEngine(
          ApiOriginator.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      this._apiOriginator = new AttributeEngine<UacState.Attributes>(
          Attributes.apiOriginator, true, defaultEngine, contextualEngines,
          contextualOptionality, affectingContexts);
    }

    @Override
    public UacState create()
    {
      return new UacState();
    }
  }

  // CHECKSTYLE: END GENERATED CODE
}
