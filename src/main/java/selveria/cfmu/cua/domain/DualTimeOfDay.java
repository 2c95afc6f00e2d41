/*
 * Models a tagged union that holds either a standard TimeOfDay or an ExtTimeOfDay, with a
 * TimeOfDayType discriminant naming the active branch. Each setter switches the discriminant and
 * clears the other branch, and each getter refuses access to an inactive branch. As a result, at
 * most one branch is non-null, and that branch matches the discriminant. Equality, hashing,
 * validation and deltas look only at the active branch, through the choice engines that
 * Engine.initialise builds. Validation and deltas record visits in their context, so repeated or
 * cyclic references are processed once.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ChoiceEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ChoiceDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class DualTimeOfDay implements ModelUnion
{
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_DualTimeOfDay";

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class is ignored; the result is always this union's id.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  /**
   * Null until a setter runs, which means no branch has been chosen yet.
   */
  private TimeOfDayType _discriminant;
  private TimeOfDay _Standard;
  private ExtTimeOfDay _Extended;

  public TimeOfDayType getDiscriminant()
  {
    return _discriminant;
  }

  public void setStandard(TimeOfDay Standard)
  {
    // A null value is refused, so a set discriminant always has a value behind it. Choosing
    // Standard also drops any Extended value.
    if (Standard == null)
      throw new IllegalArgumentException("Cannot set a union choice to null");
    _discriminant = TimeOfDayType.Standard;
    _Standard = Standard;
    _Extended = null;
  }

  public TimeOfDay getStandard()
  {
    // Also throws while no branch is set, because a null discriminant never equals Standard.
    if (_discriminant != TimeOfDayType.Standard)
      throw new IllegalUnionAccessException(TimeOfDayType.Standard, _discriminant);
    return _Standard;
  }

  public void setExtended(ExtTimeOfDay Extended)
  {
    if (Extended == null)
      throw new IllegalArgumentException("Cannot set a union choice to null");
    // Mirrors setStandard: it switches to Extended and clears the Standard field.
    _discriminant = TimeOfDayType.Extended;
    _Extended = Extended;
    _Standard = null;
  }

  public ExtTimeOfDay getExtended()
  {
    // Throws for an unset union or a Standard one.
    if (_discriminant != TimeOfDayType.Extended)
      throw new IllegalUnionAccessException(TimeOfDayType.Extended, _discriminant);
    return _Extended;
  }

  @Override
  public int hashCode()
  {
    // An unset union hashes to 0; a set union hashes like its active value.
    int code = 0;
    if (_discriminant != null)
    {
      switch (_discriminant)
      {
        case Standard:
          code = (_Standard != null ? _Standard.hashCode() : 0);
          break;
        case Extended:
          code = (_Extended != null ? _Extended.hashCode() : 0);
          break;
        default:
          break;
      }
    }
    return code;
  }

  @Override
  public final boolean equals(Object o)
  {
    // Any ComplexModelObject is compared deeply under a fresh IEM equality context; any other
    // object is never equal.
    if (o instanceof ComplexModelObject)
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    else
      return false;
  }

  /**
   * Version used when the caller supplies none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);
  /**
   * Validates this object using {@link ValidationContext#DEFAULT} and the current NM version.
   */
  @Override
  public final UnionTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validates this object using {@link ValidationContext#DEFAULT}.
   */
  @Override
  public final UnionTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  /**
   * Keeps the caller's context, so visited state recorded there carries over; only the version
   * defaults.
   */
  public UnionTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final UnionTypeDelta delta(ModelObject o)
  {
    // A fresh IEM delta context is used, so this call shares no visited state with other calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public DualTimeOfDay copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = (this == o);
    if (equals == false && o instanceof DualTimeOfDay)
    {
      DualTimeOfDay that = (DualTimeOfDay) o;
      // Different discriminants are unequal, and two unset unions are equal. When the
      // discriminants match, only the active branch is compared, so the inactive fields never
      // affect the result.
      if (_discriminant == that._discriminant)
      {
        if (_discriminant == null)
          equals = true;
        else
        {
          switch (_discriminant)
          {
            case Standard:
              equals = Engine.instance._Standard.deepEquals(_Standard, that._Standard, context);
              break;
            case Extended:
              equals = Engine.instance._Extended.deepEquals(_Extended, that._Extended, context);
              break;
            default:
              equals = true;
              break;
          }
        }
      }
    }
    return equals;
  }

  public static final class Engine extends UnionEngine
  {
    public final static Engine instance = new Engine(DualTimeOfDay.class);

    public EnumTypeEngine _discriminant;
    public ChoiceEngine<TimeOfDayType> _Standard;
    public ChoiceEngine<TimeOfDayType> _Extended;

    protected Engine(Class<?> type)
    {
      super((Class) type);
    }

    protected void initialise()
    {
      // Both choice engines share this one affecting-contexts set.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // Compares TimeOfDayType values; delta uses it as its first step, before any branch value.
      _discriminant = new EnumTypeEngine(TimeOfDayType.Engine.instance);
      {
        {
          // Each branch uses a class engine for its value type in every context, since its
          // contextual map is left empty.
          TypeEngine defaultEngine = new ClassTypeEngine(TimeOfDay.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          _Standard = new ChoiceEngine<TimeOfDayType>(TimeOfDayType.Standard, defaultEngine, contextualEngines, affectingContexts);
        }
        {
          TypeEngine defaultEngine = new ClassTypeEngine(ExtTimeOfDay.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          _Extended = new ChoiceEngine<TimeOfDayType>(TimeOfDayType.Extended, defaultEngine, contextualEngines, affectingContexts);
        }
      }
    }

    @Override
    public DualTimeOfDay create()
    {
      return new DualTimeOfDay();
    }
  }

  @Override
  public DualTimeOfDay deepCopy(CopyContext context)
  {
    DualTimeOfDay copy = new DualTimeOfDay();
    // The discriminant is an enum constant and is shared, not copied. Both branch fields go
    // through their choice engines, and the inactive one is null.
    copy._discriminant = _discriminant;
    deepCopyChoice(copy, context);
    return copy;
  }

  private void deepCopyChoice(DualTimeOfDay copy, CopyContext context)
  {
    copy._Standard = (TimeOfDay) Engine.instance._Standard.deepCopy(_Standard, context);
    copy._Extended = (ExtTimeOfDay) Engine.instance._Extended.deepCopy(_Extended, context);
  }

  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  @Override
  public UnionTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    UnionTypeValidationError error = null;
    // The union is marked visited before it is validated, so a cycle back to it does not recurse.
    // The stored error, null when the union is valid, is returned on later visits.
    if (context.wasVisited(this))
      error = (UnionTypeValidationError) context.getVisitedDetails(this);
    else
    {
      context.setVisited(this);
      error = validateUnion(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected UnionTypeValidationError validateUnion(ValidateContext context, NMVersion version)
  {
    UnionTypeValidationError error = null;
    // isSupportedBy always returns true here, so this branch never fires for this union; the
    // remaining version check is on the discriminant, in validateChoice.
    if (!isSupportedBy(version))
    {
      error = new UnionTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    ChoiceValidationError choiceValidationError = validateChoice(context, version);
    String[] emElementErrorsStr = null;
    // Whether the discriminant is unset is passed alongside the choice error, and the choice error
    // concerns only the active branch.
    return UnionTypeEngine.add(typeId(), error, choiceValidationError, (_discriminant == null), emElementErrorsStr);
  }

  private ChoiceValidationError validateChoice(ValidateContext context, NMVersion version)
  {
    ChoiceValidationError error = null;
    if (_discriminant != null)
    {
      // A discriminant the version does not support yields an error naming that discriminant with
      // the formatted version, and the branch value is then not validated.
      if (!_discriminant.isSupportedBy(version))
      {
        error = new ChoiceValidationError();
        error.setDiscriminant(_discriminant.name());
        error.setUnsupportedVersion(version.format(3));
      }
      else
      {
        // Only the active branch is validated; an unset union skips this step and leaves the
        // choice error null.
        switch (_discriminant)
        {
          case Standard:
            error = Engine.instance._Standard.validate(_Standard, context, version);
            break;
          case Extended:
            error = Engine.instance._Extended.validate(_Extended, context, version);
            break;
          default:
            break;
        }
      }
    }
    return error;
  }

  @Override
  public UnionTypeDelta delta(ModelObject o, DeltaContext context)
  {
    UnionTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
      delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
    else
    {
      context.setVisited(identityPair);
      // When the other object is null, the null flag reads false on this side and true on the
      // other. A type-id mismatch yields only a type-id delta.
      if (o == null)
      {
        delta = new UnionTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new UnionTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        DualTimeOfDay other = (DualTimeOfDay) o;
        // The discriminants are compared first. Example: a Standard union against an Extended one
        // yields only a discriminant delta and no choice delta, because values from different
        // branches are not compared. Equal discriminants move on to the active branch values.
        // getDiscriminant is used here because, unlike the branch getters, it never throws on an
        // unset union.
        EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(getDiscriminant(), other.getDiscriminant(), context);
        if (discriminantDelta != null)
        {
          delta = new UnionTypeDelta();
          delta.setDiscriminantDelta(discriminantDelta);
        }
        else
        {
          ChoiceDelta choiceDelta = deltaChoice(other, context);
          if (choiceDelta != null)
          {
            delta = new UnionTypeDelta();
            // The type id is set only on this branch-value delta, not on the discriminant, null or
            // type-id deltas.
            delta.setTypeId(typeId());
            delta.setChoiceDelta(choiceDelta);
          }
        }
      }
      // A null delta means the two unions are equal, and it is not stored as visited details.
      if (delta != null)
        context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  private ChoiceDelta deltaChoice(DualTimeOfDay that, DeltaContext context)
  {
    ChoiceDelta delta = null;
    // The caller runs this only after the discriminants were found equal, so only the active
    // branch is diffed; an unset union gives no choice delta.
    if (_discriminant != null)
    {
      switch (_discriminant)
      {
        case Standard:
          delta = Engine.instance._Standard.delta(_Standard, that._Standard, context);
          break;
        case Extended:
          delta = Engine.instance._Extended.delta(_Extended, that._Extended, context);
          break;
        default:
          break;
      }
    }
    return delta;
  }
}
