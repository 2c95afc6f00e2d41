/*
 * Holds exactly one of three ways to select a rule: an int uid, an applicability-period object or
 * a regulation id string, with the enum discriminant recording which one is active. Each setter
 * switches the discriminant and resets the other two slots, and each getter throws
 * IllegalUnionAccessException when asked for a choice that is not active. Equality, validation,
 * copying and delta computation branch on the discriminant and hand the active value to a
 * per-choice engine held by the nested Engine singleton. The short overloads fill in an IEM
 * exchange model type and version 24.0.0, and validation and delta record visited objects in their
 * context so a shared or cyclic reference is processed once.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

/**
 * A new instance has no choice set: the discriminant stays null until a setter runs, and
 * validateUnion passes that fact on to UnionTypeEngine.add.
 */
public final class EHRuleSelection
  implements ModelUnion
{
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId and compared against the other object's typeId in delta to detect a type
   * mismatch.
   */
  public static final String TYPE_ID = "_atfcm_EHRuleSelection";

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  
  /**
   * The invoker class is ignored, so every caller gets the same id.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  // Enum
  private EHRuleSelectionCriteria _discriminant;

  /**
   * Returns null while no setter has been called.
   */
  public EHRuleSelectionCriteria getDiscriminant()
  {
    return _discriminant;
  }
  /**
   * Defaults to 0 and is reset to 0 when another choice is set, so a stale uid cannot be read back
   * through its getter.
   */
  private int _EH_RULE_SELECTION_BY_UID;

  /**
   * Sets a union choice
   * @param _EH_RULE_SELECTION_BY_UID value to set the union to
   */
  public void setEH_RULE_SELECTION_BY_UID(int _EH_RULE_SELECTION_BY_UID)
  {
    // No null check is needed here because the value is a primitive.
    _discriminant = EHRuleSelectionCriteria.EH_RULE_SELECTION_BY_UID;
    this._EH_RULE_SELECTION_BY_UID = _EH_RULE_SELECTION_BY_UID;
    _EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD = null;
    _EH_RULE_SELECTION_BY_REGULATION_ID = null;
  }

  /**
   * Gets a union choice
   * @return        the union choice value
   */
  public int getEH_RULE_SELECTION_BY_UID()
  {
    if (_discriminant != EHRuleSelectionCriteria.EH_RULE_SELECTION_BY_UID)
    {
      throw new IllegalUnionAccessException(EHRuleSelectionCriteria.EH_RULE_SELECTION_BY_UID, _discriminant);
    }

    return _EH_RULE_SELECTION_BY_UID;
  }
  private EHRuleSelectionByApplicabilityPeriod _EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD;

  /**
   * Sets a union choice of type EHRuleSelectionByApplicabilityPeriod
   * @param _EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD value to set the union to
   */
  public void setEH_RULE_SELECTION_BY_APPLICABILITY_PERIOD(EHRuleSelectionByApplicabilityPeriod _EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD)
  {
    // Rejecting null means this choice is never active with a null value.
    if (_EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD == null)
    {
      throw new IllegalArgumentException("Cannot set a union choice to null");
    }

    _discriminant = EHRuleSelectionCriteria.EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD;
    this._EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD = _EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD;
    _EH_RULE_SELECTION_BY_UID = 0;
    _EH_RULE_SELECTION_BY_REGULATION_ID = null;
  }

  /**
   * Gets a union choice of type EHRuleSelectionByApplicabilityPeriod
   * @return        the union choice value
   */
  public EHRuleSelectionByApplicabilityPeriod getEH_RULE_SELECTION_BY_APPLICABILITY_PERIOD()
  {
    if (_discriminant != EHRuleSelectionCriteria.EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD)
    {
      throw new IllegalUnionAccessException(EHRuleSelectionCriteria.EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD, _discriminant);
    }

    return _EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD;
  }
  private String _EH_RULE_SELECTION_BY_REGULATION_ID;

  /**
   * Sets a union choice of type RegulationId
   * @param _EH_RULE_SELECTION_BY_REGULATION_ID value to set the union to
   */
  public void setEH_RULE_SELECTION_BY_REGULATION_ID(String _EH_RULE_SELECTION_BY_REGULATION_ID)
  {
    // Unlike the applicability-period setter, null is accepted, so the discriminant can be
    // REGULATION_ID while the value is null; hashCode handles that case.
    _discriminant = EHRuleSelectionCriteria.EH_RULE_SELECTION_BY_REGULATION_ID;
    this._EH_RULE_SELECTION_BY_REGULATION_ID = _EH_RULE_SELECTION_BY_REGULATION_ID;
    _EH_RULE_SELECTION_BY_UID = 0;
    _EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD = null;
  }

  /**
   * Gets a union choice of type RegulationId
   * @return        the union choice value
   */
  public String getEH_RULE_SELECTION_BY_REGULATION_ID()
  {
    if (_discriminant != EHRuleSelectionCriteria.EH_RULE_SELECTION_BY_REGULATION_ID)
    {
      throw new IllegalUnionAccessException(EHRuleSelectionCriteria.EH_RULE_SELECTION_BY_REGULATION_ID, _discriminant);
    }

    return _EH_RULE_SELECTION_BY_REGULATION_ID;
  }

  @Override
  public int hashCode()
  {
    // Only the active value feeds the hash and the discriminant is not mixed in. For example, uid
    // 42 hashes to 42, and an instance with no choice set hashes to 0.
    int code = 0;

    if (_discriminant != null)
    {
      switch(_discriminant)
      {
        case EH_RULE_SELECTION_BY_UID:
          code = _EH_RULE_SELECTION_BY_UID;
          break;
        case EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD:
          code = (_EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD != null ? _EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD.hashCode() : 0);
          break;
        case EH_RULE_SELECTION_BY_REGULATION_ID:
          code = (_EH_RULE_SELECTION_BY_REGULATION_ID != null ? _EH_RULE_SELECTION_BY_REGULATION_ID.hashCode() : 0);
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
    // Any ComplexModelObject reaches deepEquals, but the result is true only for the same instance
    // or another EHRuleSelection. A fresh IEM context is used on each call.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }

    return false;
  }

  /**
   * Version 24.0.0, used by the overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
  @Override
  public final UnionTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final UnionTypeValidationError validate(String role, NMVersion version)
  {
    // Wraps the role in a DEFAULT validation context for the IEM model.
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  @Override
  public UnionTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final UnionTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EHRuleSelection copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Same instance short-circuits to true without inspecting any fields.
    boolean equals = this == o;
    if (!equals && o instanceof EHRuleSelection)
    {
      EHRuleSelection that = (EHRuleSelection)o;

      // Differing discriminants leave equals false, including the case where one side has no
      // choice set. Only the active slot is compared, so stale inactive slots never affect the
      // result.
      if (this._discriminant == that._discriminant)
      {
        if (_discriminant == null)
        {
          // Neither side has a choice set
          equals = true;
        }
        else
        {
          switch(_discriminant)
          {
            case EH_RULE_SELECTION_BY_UID:
              equals = Engine.instance._EH_RULE_SELECTION_BY_UID.deepEquals(this._EH_RULE_SELECTION_BY_UID, false, that._EH_RULE_SELECTION_BY_UID, false, context);
              break;
            case EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD:
              equals = Engine.instance._EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD.deepEquals(this._EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD, that._EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD, context);
              break;
            case EH_RULE_SELECTION_BY_REGULATION_ID:
              equals = Engine.instance._EH_RULE_SELECTION_BY_REGULATION_ID.deepEquals(this._EH_RULE_SELECTION_BY_REGULATION_ID, that._EH_RULE_SELECTION_BY_REGULATION_ID, context);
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

  public UnionTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    UnionTypeValidationError error = null;
    // A repeat visit returns the error stored on the first visit, which may be null, instead of
    // validating again.
    if (context.wasVisited(this))
    {
      error = (UnionTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking the object before validating means a nested visit to this same object takes the
      // first branch instead of recursing.
      context.setVisited(this);
      error = validateUnion(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected UnionTypeValidationError validateUnion(final ValidateContext context, final NMVersion version)
  {
    UnionTypeValidationError error = null;

    // isSupportedBy below returns true for any version, so this branch is not taken for this type.
    if (!isSupportedBy(version))
    {
      error = new UnionTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    ChoiceValidationError choiceValidationError = validateChoice(context, version);
    // No element-level errors are collected for this union, so null is passed on.
    final String[] emElementErrorsStr = null;

    // Combines the version error, the choice error and a flag for "no choice set" into a single
    // result. Both errors may be null.
    return UnionTypeEngine.add(typeId(), error, choiceValidationError, _discriminant == null, emElementErrorsStr);
  }

  private ChoiceValidationError validateChoice(ValidateContext context, NMVersion version)
  {
    ChoiceValidationError error = null;
    if (_discriminant != null)
    {

      // When the chosen discriminant is not supported by the version, the active value itself is
      // not validated.
      if(!_discriminant.isSupportedBy(version))
      {
        error = new ChoiceValidationError();
        error.setDiscriminant(_discriminant.name());
        error.setUnsupportedVersion(version.format(3));
      }
      else
      {
        // Only the active slot is validated, through the engine registered for that choice.
        switch (_discriminant)
        {
          case EH_RULE_SELECTION_BY_UID:
            error = Engine.instance._EH_RULE_SELECTION_BY_UID.validate(_EH_RULE_SELECTION_BY_UID, context, version);
            break;
          case EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD:
            error = Engine.instance._EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD.validate(_EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD, context, version);
            break;
          case EH_RULE_SELECTION_BY_REGULATION_ID:
            error = Engine.instance._EH_RULE_SELECTION_BY_REGULATION_ID.validate(_EH_RULE_SELECTION_BY_REGULATION_ID, context, version);
            break;
          default:
            break;
        }
      }
    }

    return error;
  }

  @Override
  public EHRuleSelection deepCopy(CopyContext context)
  {
    // The discriminant is copied first so the copy reports the same active choice.
    EHRuleSelection copy = new EHRuleSelection();

    // Copy Enumeration field
    copy._discriminant = this._discriminant;


    // Copy chosen attribute
    deepCopyChoice(copy, context);

    return copy;
  }

  private void deepCopyChoice(EHRuleSelection copy, CopyContext context)
  {
    // All three slots are copied whatever the discriminant is. Inactive slots hold 0 or null after
    // a setter, so the copy mirrors them.
    copy._EH_RULE_SELECTION_BY_UID = this._EH_RULE_SELECTION_BY_UID;

    copy._EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD = (EHRuleSelectionByApplicabilityPeriod)Engine.instance._EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD.deepCopy(this._EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD, context);

    copy._EH_RULE_SELECTION_BY_REGULATION_ID = (String)Engine.instance._EH_RULE_SELECTION_BY_REGULATION_ID.deepCopy(this._EH_RULE_SELECTION_BY_REGULATION_ID, context);
  }

  @Override
  public UnionTypeDelta delta(ModelObject o, DeltaContext context)
  {
    UnionTypeDelta delta = null;

    // Keying on the pair (this, o) lets the same left object be compared against several right
    // objects independently.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (UnionTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // A null other gives a nullDelta of left false, right true: this side is present and the
      // other side is absent.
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
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        EHRuleSelection other = (EHRuleSelection)o;
        // A discriminant difference is reported on its own. The choice values are compared only
        // when both sides selected the same choice.
        EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(this.getDiscriminant(), other.getDiscriminant(), context);
        if(discriminantDelta != null)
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
            // The type id is set only on a choice delta, not on the null, type-id or discriminant
            // deltas.
            delta.setTypeId(this.typeId());
            delta.setChoiceDelta(choiceDelta);
          }
        }      
      }
      // Only a found difference is stored as details, although an equal pair is still marked
      // visited.
      if(delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

       return delta;
  }

  private ChoiceDelta deltaChoice(EHRuleSelection that, DeltaContext context)
  {
    ChoiceDelta delta = null;
    // When the discriminants match and both are null, there is nothing to compare and the result
    // stays null.
    if (this._discriminant != null)
    {
      switch(_discriminant)
      {

        case EH_RULE_SELECTION_BY_UID:
          delta = Engine.instance._EH_RULE_SELECTION_BY_UID.delta(this._EH_RULE_SELECTION_BY_UID, that._EH_RULE_SELECTION_BY_UID, context);
          break;

        case EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD:
          delta = Engine.instance._EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD.delta(this._EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD, that._EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD, context);
          break;

        case EH_RULE_SELECTION_BY_REGULATION_ID:
          delta = Engine.instance._EH_RULE_SELECTION_BY_REGULATION_ID.delta(this._EH_RULE_SELECTION_BY_REGULATION_ID, that._EH_RULE_SELECTION_BY_REGULATION_ID, context);
          break;

        default:
          break;
      }
    }

    return delta;
  }
  /**
   * Returns true for any version, so the union type itself is never version-restricted.
   */
  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }


  /**
   * Holds one engine for the discriminant and one ChoiceEngine per choice. The methods above reach
   * these through instance.
   */
  public static final class Engine extends UnionEngine
  {
    protected Engine(Class<?> type)
    {
      super((Class)type);
    }
    /**
     * Created at class load; its engine fields stay null until initialise runs, and the methods
     * above dereference them, so initialise must have run first.
     */
    public static final Engine instance = new Engine(EHRuleSelection.class);
    public EnumTypeEngine _discriminant;
    public ChoiceEngine<EHRuleSelectionCriteria> _EH_RULE_SELECTION_BY_UID;
    public ChoiceEngine<EHRuleSelectionCriteria> _EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD;
    public ChoiceEngine<EHRuleSelectionCriteria> _EH_RULE_SELECTION_BY_REGULATION_ID;

    protected void initialise()
    {
      // This single set is shared by all three choice engines below.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
        _discriminant = new EnumTypeEngine(EHRuleSelectionCriteria.Engine.instance);
        // The uid choice is handled by a typedef engine built on EHRuleUidEngine.
        final TypeEngine defaultEngine = new TypedefTypeEngine(EHRuleUidEngine.instance);
        // The contextual engine maps are created empty here, for this choice and for the two
        // below.
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        _EH_RULE_SELECTION_BY_UID = new ChoiceEngine<EHRuleSelectionCriteria>(EHRuleSelectionCriteria.EH_RULE_SELECTION_BY_UID, defaultEngine, contextualEngines, affectingContexts);
        // The applicability-period choice uses a class engine, because its value is a model object
        // rather than a typedef.
        final TypeEngine defaultEngine1 = new ClassTypeEngine(EHRuleSelectionByApplicabilityPeriod.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        _EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD = new ChoiceEngine<EHRuleSelectionCriteria>(EHRuleSelectionCriteria.EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD, defaultEngine1, contextualEngines1, affectingContexts);
        // The regulation id is a String handled by a typedef engine built on RegulationIdEngine.
        final TypeEngine defaultEngine2 = new TypedefTypeEngine(RegulationIdEngine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        _EH_RULE_SELECTION_BY_REGULATION_ID = new ChoiceEngine<EHRuleSelectionCriteria>(EHRuleSelectionCriteria.EH_RULE_SELECTION_BY_REGULATION_ID, defaultEngine2, contextualEngines2, affectingContexts);
  }

    @Override
    public EHRuleSelection create()
    {
      return new EHRuleSelection();
    }
  }
}
