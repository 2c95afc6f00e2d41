/*
 * Tagged union over PosrteKind, where the discriminant selects one of three branches: NONE and
 * AUTOMATIC hold EM_Void, MANUAL holds a Posrte, and a null discriminant means no choice is set.
 * Setters switch the discriminant and clear other branch fields, and getters throw
 * IllegalUnionAccessException unless their branch is the active one. Equality, hashing, validation
 * and delta look only at the active branch and delegate it to the matching ChoiceEngine on the
 * shared Engine.instance, and MANUAL reaches Posrte.Engine.instance that way. Deep copy copies all
 * three branch fields. As in Posrte, validation and delta cache their results per object or pair
 * of objects in the context.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.EM_Void;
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
import selveria.cfmu.common.em.engine.VoidTypeEngine;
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
 * 
 * {@nm.representation}
 */
public final class PosrteChoice implements ModelUnion {
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_flight_ifps_PosrteChoice";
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
    return typeId();
  }

  /**
   * This is null until a setter runs, which is the state that create() and a new instance start
   * in.
   */
  private PosrteKind _discriminant;

  public PosrteKind getDiscriminant() {
    return _discriminant;
  }

  /**
   * Clears the MANUAL and AUTOMATIC fields, and _NONE keeps its current value.
   */
  public void setNONE() {
    _discriminant = PosrteKind.NONE;
    _MANUAL = null;
    _AUTOMATIC = null;
  }

  private EM_Void _NONE;
  public EM_Void getNONE() {
    // For example, after setMANUAL(p) this throws, with NONE as the expected kind and MANUAL as
    // the actual one.
    if (_discriminant != PosrteKind.NONE)
      throw new IllegalUnionAccessException(PosrteKind.NONE, _discriminant);
    return _NONE;
  }

  public void setMANUAL(final Posrte MANUAL) {
    // A null choice is rejected before any field changes, so a failed call leaves the union as it
    // was.
    if (MANUAL == null)
      throw new IllegalArgumentException("Cannot set a union choice to null");
    _discriminant = PosrteKind.MANUAL;
    _MANUAL = MANUAL;
    _NONE = null;
    _AUTOMATIC = null;
  }

  private Posrte _MANUAL;
  public Posrte getMANUAL() {
    if (_discriminant != PosrteKind.MANUAL)
      throw new IllegalUnionAccessException(PosrteKind.MANUAL, _discriminant);
    return _MANUAL;
  }

  /**
   * Clears the NONE and MANUAL fields, and _AUTOMATIC keeps its current value.
   */
  public void setAUTOMATIC() {
    _discriminant = PosrteKind.AUTOMATIC;
    _NONE = null;
    _MANUAL = null;
  }

  private EM_Void _AUTOMATIC;
  public EM_Void getAUTOMATIC() {
    if (_discriminant != PosrteKind.AUTOMATIC)
      throw new IllegalUnionAccessException(PosrteKind.AUTOMATIC, _discriminant);
    return _AUTOMATIC;
  }

  @Override
  public int hashCode() {
    int code = 0;
    // The hash is that of the active branch value, or 0 when no choice is set or that value is
    // null. For example, a MANUAL union hashes as its Posrte, which is always 0.
    if (_discriminant != null) {
      switch (_discriminant) {
      case NONE:
        code = _NONE != null ? _NONE.hashCode() : 0;
        break;
      case MANUAL:
        code = _MANUAL != null ? _MANUAL.hashCode() : 0;
        break;
      case AUTOMATIC:
        code = _AUTOMATIC != null ? _AUTOMATIC.hashCode() : 0;
        break;
      }
    }
    return code;
  }

  @Override
  public final boolean equals(final Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o,
          new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  private static final NMVersion CURRENT_VERSION =
		  NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  @Override
  public final UnionTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }
  @Override
  public final UnionTypeValidationError validate(final String role,
		  final NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
  }
  @Override
  public UnionTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
  }

  @Override
  public final UnionTypeDelta delta(final ModelObject o) {
	  return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public PosrteChoice copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject o,
                            final EqualsContext context) {
    boolean equals = (this == o);
    if (!equals && o instanceof PosrteChoice) {
      final PosrteChoice that = (PosrteChoice)o;
      // Different discriminants leave equals false without comparing branches, and two unions with
      // no choice set are equal.
      if (_discriminant == that._discriminant) {
        if (_discriminant == null) {
          // neither choice is set
          equals = true;
        } else {
          switch (_discriminant) {
            case NONE:
              equals = Engine.instance._NONE.deepEquals(_NONE, that._NONE, context);
              break;
            case MANUAL:
              equals = Engine.instance._MANUAL.deepEquals(_MANUAL, that._MANUAL, context);
              break;
            case AUTOMATIC:
              equals = Engine.instance._AUTOMATIC.deepEquals(_AUTOMATIC, that._AUTOMATIC, context);
              break;
            default:
              // unknown discriminant: treat both sides as equal
              equals = true;
          }
        }
      }
    }
    return equals;
  }

  @Override
  public UnionTypeValidationError validate(final ValidateContext context, 
		  final NMVersion version) {

    UnionTypeValidationError error = null;
    if (context.wasVisited(this)) {
      error = (UnionTypeValidationError)context.getVisitedDetails(this);
    } else {
      // The object is marked visited before validateUnion runs, so a re-entrant call takes the
      // cached branch.
      context.setVisited(this);
      error = validateUnion(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  /**
	 * @param version The NMVersion
	 * @param context The ValidateContext
	 * @return UnionTypeValidationError
   */
  protected UnionTypeValidationError validateUnion(
      final ValidateContext context, final NMVersion version) {
    UnionTypeValidationError error = null;
    if (!isSupportedBy(version)) {
			error = new UnionTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
    }
    final ChoiceValidationError choiceValidationError 
    	= validateChoice(context, version);
    final String[] emElementErrorsStr = null;
    // Whether no choice is set is passed to UnionTypeEngine.add as a flag, next to the class error
    // and the choice error.
    return UnionTypeEngine.add(typeId(), error,
			choiceValidationError, _discriminant == null, emElementErrorsStr);
  }
  /**
   * @param version The NMVersion
   * @param context The ValidateContext
   * @return ChoiceValidationError
   */
  private ChoiceValidationError validateChoice(
		final ValidateContext context, final NMVersion version) {
    ChoiceValidationError error = null;
    // With no choice set, there is nothing to validate and the choice error stays null.
    if (_discriminant != null) {
      // A kind not supported by the version is reported by its name and version.format(3), and its
      // value is not validated.
      if (!_discriminant.isSupportedBy(version)) {
				error = new ChoiceValidationError();
				error.setDiscriminant(_discriminant.name());
				error.setUnsupportedVersion(version.format(3));
      } else {
        switch (_discriminant) {
          case NONE:
            error = Engine.instance._NONE
                    .validate(_NONE, context, version);
            break;
          case MANUAL:
            error = Engine.instance._MANUAL
                    .validate(_MANUAL, context, version);
            break;
          case AUTOMATIC:
            error = Engine.instance._AUTOMATIC
                    .validate(_AUTOMATIC, context, version);
            break;
        }
      }
    }
    return error;
  }
  @Override
  public PosrteChoice deepCopy(final CopyContext context) {
    final PosrteChoice copy = new PosrteChoice();
    // The enum constant is shared and not copied.
    copy._discriminant = _discriminant;
    deepCopyChoice(copy, context);
    return copy;
  }
  /**
   * @param copy The PosrteChoice
   * @param context The CopyContext
   */
  private void deepCopyChoice(final PosrteChoice copy,
                                    final CopyContext context) {
    // All three branch fields are copied through their engines whatever the discriminant is, so
    // inactive fields carry over as they are.
    copy._NONE = (EM_Void)Engine.instance._NONE.deepCopy(_NONE, context);
    copy._MANUAL = (Posrte)Engine.instance._MANUAL.deepCopy(_MANUAL, context);
    copy._AUTOMATIC = (EM_Void)Engine.instance._AUTOMATIC.deepCopy(_AUTOMATIC, context);
  }
  @Override
  public UnionTypeDelta delta(final ModelObject o, final DeltaContext context) {
    UnionTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (UnionTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      if (o == null) {
        delta = new UnionTypeDelta();
        BooleanTypeDelta nullDelta
          = new selveria.cfmu.common
                    .iem.delta.BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new UnionTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        final PosrteChoice other = (PosrteChoice)o;
        // The discriminants are compared first, and if they differ, only that delta is reported.
        // For example, MANUAL against AUTOMATIC yields a discriminant delta and no branch
        // comparison.
        final EnumTypeDelta discriminantDelta
          = Engine.instance._discriminant
              .delta(getDiscriminant(), other.getDiscriminant(), context);
        if (discriminantDelta != null) {
          delta = new UnionTypeDelta();
          delta.setDiscriminantDelta(discriminantDelta);
        } else {
          // With equal discriminants, only the active branch is compared, and a null result leaves
          // delta null.
          final selveria.cfmu.common.iem.delta.ChoiceDelta choiceDelta
            = deltaChoice(other, context);
          if (choiceDelta != null) {
            delta = new UnionTypeDelta();
            delta.setTypeId(typeId());
            delta.setChoiceDelta(choiceDelta);
          }
        }
      }
      if (delta != null) context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  /**
   * @param that The PosrteChoice
   * @param context The DeltaContext
   * @return The ChoiceDelta object
   */
  private selveria.cfmu.common.iem.delta.ChoiceDelta deltaChoice(final PosrteChoice that, final DeltaContext context) {
    selveria.cfmu.common.iem.delta.ChoiceDelta delta = null;
    // When both discriminants are null, no branch is compared and the result is null.
    if (_discriminant != null) {
      switch (_discriminant) {
        case NONE:

				delta
					= Engine.instance._NONE
									.delta(_NONE, that._NONE, context);
          break;
        case MANUAL:

				delta
					= Engine.instance._MANUAL
									.delta(_MANUAL, that._MANUAL, context);
          break;
        case AUTOMATIC:

				delta
					= Engine.instance._AUTOMATIC
									.delta(_AUTOMATIC, that._AUTOMATIC, context);
          break;
        }
      }
    return delta;
  }

  @Override
	public boolean isSupportedBy(final NMVersion nMVersion) {
		return true;
	}
  /**
   * This is a singleton engine holding the discriminant engine and one ChoiceEngine per
   * PosrteKind, all built in initialise.
   */
  public static final class Engine extends UnionEngine {
    public static final Engine instance
      = new Engine(PosrteChoice.class);

    @Override
    protected void initialise() {
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts
        = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // This enum engine over PosrteKind.Engine.instance compares the discriminants in delta.
      _discriminant = new EnumTypeEngine(PosrteKind.Engine.instance);

      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = null;
      // NONE and AUTOMATIC use void engines, and MANUAL uses a ClassTypeEngine over
      // Posrte.Engine.instance. Each branch gets a fresh, empty contextual map, and all three
      // share affectingContexts.
      defaultEngine = new VoidTypeEngine();
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      _NONE = new ChoiceEngine<PosrteKind>(
                  PosrteKind.NONE, defaultEngine,
                  contextualEngines, affectingContexts);
      defaultEngine = new ClassTypeEngine(Posrte.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      _MANUAL = new ChoiceEngine<PosrteKind>(
                  PosrteKind.MANUAL, defaultEngine,
                  contextualEngines, affectingContexts);
      defaultEngine = new VoidTypeEngine();
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      _AUTOMATIC = new ChoiceEngine<PosrteKind>(
                  PosrteKind.AUTOMATIC, defaultEngine,
                  contextualEngines, affectingContexts);
    }

    protected Engine(final Class<?> type) {
      super((Class) type);
    }

    public EnumTypeEngine _discriminant;

    public ChoiceEngine<PosrteKind> _NONE;
    public ChoiceEngine<PosrteKind> _MANUAL;
    public ChoiceEngine<PosrteKind> _AUTOMATIC;

    @Override
    public PosrteChoice create() {
      // The new union has no choice set.
      return new PosrteChoice();
    }
  }
}
