/*
 * Holds one log event as a tagged union: a discriminant of type EHLogEventType selects which of
 * seven case fields holds the value, and each setter switches the case and clears the other six.
 * Getters throw IllegalUnionAccessException unless their case is the current one. Equality,
 * copying, validation and delta computation all switch on the discriminant and hand the current
 * case's value to the per-case engines held by the nested Engine singleton, which its initialise
 * method builds. Validation and delta record visited objects in their context, so reaching the
 * same object again returns the recorded result instead of repeating the work.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * A new instance has no case chosen: the discriminant and every case field start null. Validation
 * passes that no-case state to UnionTypeEngine.add as a flag.
 */
public final class EHLogEvent implements ModelUnion {

	/** Persistence support (serialVersionUID) */
	private static final long serialVersionUID = 1L;

	/** The Exchange Model type ID */
	public static final String TYPE_ID = "_atfcm_EHLogEvent";

	/** Returns the Exchange Model type ID of this object. */
	public String typeId() { return TYPE_ID; }

	/** Returns the identity used when computing deltas. */
	public Object deltaId() { return this; }

	/** Returns the Exchange Model type ID of this object, whatever the invoking class. */
	public String typeId(Class<?> invokerClass) { return typeId(); }

	/** The discriminant */
	private EHLogEventType _discriminant ;

	/**
	 * Value for the SUBMITTED case. It is non-null only while that case is current, because its
	 * setter rejects null and every other setter clears it.
	 */
	private EHRequestLogFlightInfo _SUBMITTED ;

	private EHRespondedFlightInfo _RESPONDED ;

	/**
	 * Request ids for the SUPERSEEDED case. Engine checks them with an array engine whose elements
	 * go through the EHRequestUidEngine typedef engine.
	 */
	private String[] _SUPERSEEDED ;

	/**
	 * Unlike the other cases, this one may hold null while it is current, because its setter
	 * performs no null check.
	 */
	private String _SUPERSEEDED_BY ;

	/**
	 * RECALLED and LOCKED share the EHLockedRecalledRequest type, so only the discriminant tells
	 * the two cases apart.
	 */
	private EHLockedRecalledRequest _RECALLED ;

	private EHLockedRecalledRequest _LOCKED ;

	/**
	 * UNLOCKED is the one case that Engine handles with an EnumTypeEngine; the other cases use
	 * class, array or typedef engines.
	 */
	private EHRequestUnlockCause _UNLOCKED ;

	/** Creates an instance of the object. */
	public EHLogEvent() {
		super();
	}
	/** Returns the current case of this union. */
	public EHLogEventType getDiscriminant() {
		// Null until a setter has run, meaning no case is chosen yet.
		return _discriminant;
	}

	/**
	 * Choosing a case nulls the other six fields, so at most one case field is non-null. hashCode,
	 * deepEquals, validateChoice and deltaChoice read only the field of the current case.
	 */
	public void setSUBMITTED(EHRequestLogFlightInfo _SUBMITTED) {
		if (_SUBMITTED == null) {
			throw new IllegalArgumentException("Cannot set a union choice to null");
		}
		this._discriminant = EHLogEventType.SUBMITTED;
		this._SUBMITTED = _SUBMITTED;
		this._RESPONDED = null;
		this._SUPERSEEDED = null;
		this._SUPERSEEDED_BY = null;
		this._RECALLED = null;
		this._LOCKED = null;
		this._UNLOCKED = null;
	}

	/**
	 * Asking for a case other than the current one throws IllegalUnionAccessException carrying
	 * both the requested and the actual case. This also happens when no case has been chosen.
	 */
	public EHRequestLogFlightInfo getSUBMITTED() {
		if (this._discriminant != EHLogEventType.SUBMITTED) {
			throw new IllegalUnionAccessException(EHLogEventType.SUBMITTED, this._discriminant);
		}
		return _SUBMITTED;
	}

	public void setRESPONDED(EHRespondedFlightInfo _RESPONDED) {
		if (_RESPONDED == null) {
			throw new IllegalArgumentException("Cannot set a union choice to null");
		}
		this._discriminant = EHLogEventType.RESPONDED;
		this._RESPONDED = _RESPONDED;
		this._SUBMITTED = null;
		this._SUPERSEEDED = null;
		this._SUPERSEEDED_BY = null;
		this._RECALLED = null;
		this._LOCKED = null;
		this._UNLOCKED = null;
	}

	public EHRespondedFlightInfo getRESPONDED() {
		if (this._discriminant != EHLogEventType.RESPONDED) {
			throw new IllegalUnionAccessException(EHLogEventType.RESPONDED, this._discriminant);
		}
		return _RESPONDED;
	}

	/**
	 * The array reference is stored as given, not copied, so later changes the caller makes to the
	 * array show through this union.
	 */
	public void setSUPERSEEDED(String[] _SUPERSEEDED) {
		if (_SUPERSEEDED == null) {
			throw new IllegalArgumentException("Cannot set a union choice to null");
		}
		this._discriminant = EHLogEventType.SUPERSEEDED;
		this._SUPERSEEDED = _SUPERSEEDED;
		this._SUBMITTED = null;
		this._RESPONDED = null;
		this._SUPERSEEDED_BY = null;
		this._RECALLED = null;
		this._LOCKED = null;
		this._UNLOCKED = null;
	}

	public String[] getSUPERSEEDED() {
		if (this._discriminant != EHLogEventType.SUPERSEEDED) {
			throw new IllegalUnionAccessException(EHLogEventType.SUPERSEEDED, this._discriminant);
		}
		// Returns the stored array itself, so changes made through the returned array alter this
		// union's value.
		return _SUPERSEEDED;
	}

	/**
	 * No null check here: passing null still switches the discriminant to SUPERSEEDED_BY and
	 * leaves every case field null.
	 */
	public void setSUPERSEEDED_BY(String _SUPERSEEDED_BY) {
		this._discriminant = EHLogEventType.SUPERSEEDED_BY;
		this._SUPERSEEDED_BY = _SUPERSEEDED_BY;
		this._SUBMITTED = null;
		this._RESPONDED = null;
		this._SUPERSEEDED = null;
		this._RECALLED = null;
		this._LOCKED = null;
		this._UNLOCKED = null;
	}

	public String getSUPERSEEDED_BY() {
		if (this._discriminant != EHLogEventType.SUPERSEEDED_BY) {
			throw new IllegalUnionAccessException(EHLogEventType.SUPERSEEDED_BY, this._discriminant);
		}
		return _SUPERSEEDED_BY;
	}

	public void setRECALLED(EHLockedRecalledRequest _RECALLED) {
		if (_RECALLED == null) {
			throw new IllegalArgumentException("Cannot set a union choice to null");
		}
		this._discriminant = EHLogEventType.RECALLED;
		this._RECALLED = _RECALLED;
		this._SUBMITTED = null;
		this._RESPONDED = null;
		this._SUPERSEEDED = null;
		this._SUPERSEEDED_BY = null;
		this._LOCKED = null;
		this._UNLOCKED = null;
	}

	public EHLockedRecalledRequest getRECALLED() {
		if (this._discriminant != EHLogEventType.RECALLED) {
			throw new IllegalUnionAccessException(EHLogEventType.RECALLED, this._discriminant);
		}
		return _RECALLED;
	}

	public void setLOCKED(EHLockedRecalledRequest _LOCKED) {
		if (_LOCKED == null) {
			throw new IllegalArgumentException("Cannot set a union choice to null");
		}
		this._discriminant = EHLogEventType.LOCKED;
		this._LOCKED = _LOCKED;
		this._SUBMITTED = null;
		this._RESPONDED = null;
		this._SUPERSEEDED = null;
		this._SUPERSEEDED_BY = null;
		this._RECALLED = null;
		this._UNLOCKED = null;
	}

	public EHLockedRecalledRequest getLOCKED() {
		if (this._discriminant != EHLogEventType.LOCKED) {
			throw new IllegalUnionAccessException(EHLogEventType.LOCKED, this._discriminant);
		}
		return _LOCKED;
	}

	public void setUNLOCKED(EHRequestUnlockCause _UNLOCKED) {
		if (_UNLOCKED == null) {
			throw new IllegalArgumentException("Cannot set a union choice to null");
		}
		this._discriminant = EHLogEventType.UNLOCKED;
		this._UNLOCKED = _UNLOCKED;
		this._SUBMITTED = null;
		this._RESPONDED = null;
		this._SUPERSEEDED = null;
		this._SUPERSEEDED_BY = null;
		this._RECALLED = null;
		this._LOCKED = null;
	}

	public EHRequestUnlockCause getUNLOCKED() {
		if (this._discriminant != EHLogEventType.UNLOCKED) {
			throw new IllegalUnionAccessException(EHLogEventType.UNLOCKED, this._discriminant);
		}
		return _UNLOCKED;
	}

	@Override
	public int hashCode() {
		// Only the current case's value feeds the hash; the discriminant is not mixed in. For
		// example, RECALLED and LOCKED holding the same request object hash alike, and an instance
		// with no case, or with a null SUPERSEEDED_BY value, hashes to 0.
		int code = 0;
		if (this._discriminant != null) {
			switch (this._discriminant) {
			case SUBMITTED:
				code = (this._SUBMITTED != null) ? this._SUBMITTED.hashCode() : 0;
				break;
			case RESPONDED:
				code = (this._RESPONDED != null) ? this._RESPONDED.hashCode() : 0;
				break;
			case SUPERSEEDED:
				// Arrays.hashCode combines the element hashes, so two distinct arrays holding
				// equal strings in the same order give the same code.
				code = (this._SUPERSEEDED != null) ? Arrays.hashCode(this._SUPERSEEDED) : 0;
				break;
			case SUPERSEEDED_BY:
				code = (this._SUPERSEEDED_BY != null) ? this._SUPERSEEDED_BY.hashCode() : 0;
				break;
			case RECALLED:
				code = (this._RECALLED != null) ? this._RECALLED.hashCode() : 0;
				break;
			case LOCKED:
				code = (this._LOCKED != null) ? this._LOCKED.hashCode() : 0;
				break;
			case UNLOCKED:
				code = (this._UNLOCKED != null) ? this._UNLOCKED.hashCode() : 0;
				break;
			default: // nothing to do here
			}
		}
		return code;
	}

	@Override
	public final boolean equals(Object o) {
		// Any ComplexModelObject is accepted here, but deepEquals reports true only for the same
		// reference or for another EHLogEvent whose case and value match. Each call uses a fresh
		// IEM equals context.
		if (o instanceof ComplexModelObject) {
			return deepEquals(
					(ComplexModelObject) o, 
					new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Default version used by the validate overloads that take no version argument.
	 */
	private static final NMVersion CURRENT_VERSION = 
	    NMVersion  .getNMVersion(new int[] {24, 0, 0});

	/** Validates this instance within the given generic validation context and 
	    returns the validation result. */
	@Override
	public final UnionTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/** Validates this instance within the given generic validation context and 
	    returns the validation result. */
	@Override
	public final UnionTypeValidationError validate(
	      String role,
	      NMVersion version
	    ) {
		// Builds an IEM validation context with the DEFAULT validation context and the given role.
		// It then runs the visited-tracking validate further down.
		return validate(
				new ValidateContext(
						ExchangeModelType.IEM, 
						ValidationContext.DEFAULT,
						role), 
				version);
	}

	/** Validates this instance within the given generic validation context and 
	    returns the validation result. */
	@Override
	public UnionTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/** Calculates the difference between this object instance and the specified 
	    one and returns the result. */
	@Override
	public final UnionTypeDelta delta(ModelObject o) {
		// Starts a fresh IEM delta context, so visited pairs are not shared between separate
		// calls.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/** Returns a deep copy of this object instance. */
	@Override
	public EHLogEvent copy() {
		// Each call gets its own CopyContext for the IEM model.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal at once. Otherwise the other object must be an EHLogEvent
		// with the identical discriminant before any case value is compared.
		boolean equals = (this == o);
		if(!equals && (o instanceof EHLogEvent)) {
			final EHLogEvent that = (EHLogEvent) o;
			equals = (this._discriminant == that._discriminant) ;
			// two unions without a chosen case are equal
			if (equals && this._discriminant != null) {
				// Only the current case's field is compared, through the choice engine for that
				// case; the other six fields play no part in the result.
				switch (this._discriminant) {
				case SUBMITTED:
					equals &= Engine.instance._SUBMITTED.deepEquals(this._SUBMITTED, that._SUBMITTED, context);
					break;
				case RESPONDED:
					equals &= Engine.instance._RESPONDED.deepEquals(this._RESPONDED, that._RESPONDED, context);
					break;
				case SUPERSEEDED:
					equals &= Engine.instance._SUPERSEEDED.deepEquals(this._SUPERSEEDED, that._SUPERSEEDED, context);
					break;
				case SUPERSEEDED_BY:
					equals &= Engine.instance._SUPERSEEDED_BY.deepEquals(this._SUPERSEEDED_BY, that._SUPERSEEDED_BY, context);
					break;
				case RECALLED:
					equals &= Engine.instance._RECALLED.deepEquals(this._RECALLED, that._RECALLED, context);
					break;
				case LOCKED:
					equals &= Engine.instance._LOCKED.deepEquals(this._LOCKED, that._LOCKED, context);
					break;
				case UNLOCKED:
					equals &= Engine.instance._UNLOCKED.deepEquals(this._UNLOCKED, that._UNLOCKED, context);
					break;
				default: equals = true;
				}
			}
		}
		return equals;
	}

	@Override
	public UnionTypeValidationError validate(ValidateContext context, NMVersion version) {
		UnionTypeValidationError error = null;
		// The instance is marked visited before validateUnion runs. A nested path that leads back
		// to it therefore reads the recorded details instead of validating it again.
		if (context.wasVisited(this)) {
			error = (UnionTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateUnion(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected UnionTypeValidationError validateUnion(ValidateContext context, NMVersion version) {
		UnionTypeValidationError error = null;
		// isSupportedBy below returns true for every version, so here the outcome rests on
		// validateChoice and on whether a case is chosen.
		if (!isSupportedBy(version)) {
			error = new UnionTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		final ChoiceValidationError choiceValidationError = validateChoice(context, version);
		final String[] emElementErrorsStr = null;
		// UnionTypeEngine.add receives the type id, the version error, the choice error, a flag
		// that is true when no case is chosen, and no element errors. It returns the combined
		// result.
		error = UnionTypeEngine.add(typeId(), error, choiceValidationError, this._discriminant == null, emElementErrorsStr);
		return error;
	}

	private ChoiceValidationError validateChoice(ValidateContext context, NMVersion version) {
		ChoiceValidationError error = null;
		if (this._discriminant != null) {
			// When the given version does not support the current case, the case is reported by
			// name with that version, and its value is not validated.
			if (!this._discriminant.isSupportedBy(version)) {
				error = new ChoiceValidationError();
				error.setDiscriminant(this._discriminant.name());
				error.setUnsupportedVersion(version.format(3));
			} else {
				// Only the current case's value is validated, by the choice engine that
				// Engine.initialise built for that case.
				switch (this._discriminant) {
				case SUBMITTED:
					error = Engine.instance._SUBMITTED.validate(this._SUBMITTED, context, version);
					break;
				case RESPONDED:
					error = Engine.instance._RESPONDED.validate(this._RESPONDED, context, version);
					break;
				case SUPERSEEDED:
					error = Engine.instance._SUPERSEEDED.validate(this._SUPERSEEDED, context, version);
					break;
				case SUPERSEEDED_BY:
					error = Engine.instance._SUPERSEEDED_BY.validate(this._SUPERSEEDED_BY, context, version);
					break;
				case RECALLED:
					error = Engine.instance._RECALLED.validate(this._RECALLED, context, version);
					break;
				case LOCKED:
					error = Engine.instance._LOCKED.validate(this._LOCKED, context, version);
					break;
				case UNLOCKED:
					error = Engine.instance._UNLOCKED.validate(this._UNLOCKED, context, version);
					break;
				default: // nothing to do here
				}
			}
		}
		return error;
	}

	@Override
	public EHLogEvent deepCopy(CopyContext context) {
		// The discriminant is an enum constant, so the copy shares it; the case values are copied
		// by their engines below.
		final EHLogEvent copy = new EHLogEvent();
		copy._discriminant = this._discriminant;
		deepCopyChoice(copy, context);
		return copy;
	}

	private void deepCopyChoice(EHLogEvent copy, CopyContext context) {
		// Every case field goes through its engine, not only the current one. After a setter has
		// run, the other fields hold null.
		copy._SUBMITTED = (EHRequestLogFlightInfo) Engine.instance._SUBMITTED.deepCopy(this._SUBMITTED, context);
		copy._RESPONDED = (EHRespondedFlightInfo) Engine.instance._RESPONDED.deepCopy(this._RESPONDED, context);
		copy._SUPERSEEDED = (String[]) Engine.instance._SUPERSEEDED.deepCopy(this._SUPERSEEDED, context);
		copy._SUPERSEEDED_BY = (String) Engine.instance._SUPERSEEDED_BY.deepCopy(this._SUPERSEEDED_BY, context);
		copy._RECALLED = (EHLockedRecalledRequest) Engine.instance._RECALLED.deepCopy(this._RECALLED, context);
		copy._LOCKED = (EHLockedRecalledRequest) Engine.instance._LOCKED.deepCopy(this._LOCKED, context);
		copy._UNLOCKED = (EHRequestUnlockCause) Engine.instance._UNLOCKED.deepCopy(this._UNLOCKED, context);
	}

	@Override
	public UnionTypeDelta delta(final ModelObject o, DeltaContext context) {
		UnionTypeDelta delta = null;
		// The pair of this object and o keys the visited check. The same comparison met again
		// inside nested deltas returns its recorded result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other object yields a delta whose null flag goes from false on this side to
			// true on the other side.
			if (o == null) {
				delta = new UnionTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new UnionTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// A different case is reported alone, through the discriminant delta, and the case
				// values are not compared. The current case's value is compared only when the
				// discriminant engine finds no difference.
				final EHLogEvent other = (EHLogEvent) o;
				final EnumTypeDelta discriminantDelta = Engine.instance._discriminant
						.delta(this.getDiscriminant(), other.getDiscriminant(), context);
				if (discriminantDelta != null) {
					delta = new UnionTypeDelta();
					delta.setDiscriminantDelta(discriminantDelta);
				} else {
					final ChoiceDelta choiceDelta = deltaChoice(other, context);
					// A null choice delta means no difference was found, so the method then
					// returns null.
					if (choiceDelta != null) {
						delta = new UnionTypeDelta();
						delta.setTypeId(typeId());
						delta.setChoiceDelta(choiceDelta);
					}
				}
			}
			// Details for the pair are recorded only when a difference was found.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	private ChoiceDelta deltaChoice(EHLogEvent that, DeltaContext context) {
		ChoiceDelta delta = null;
		// delta calls this only after the discriminant engine reported no difference. With no case
		// on this side, the choice delta stays null.
		if (this._discriminant != null) {
			switch (this._discriminant) {
			case SUBMITTED:
				delta = Engine.instance._SUBMITTED.delta(this._SUBMITTED, that._SUBMITTED, context);
				break;
			case RESPONDED:
				delta = Engine.instance._RESPONDED.delta(this._RESPONDED, that._RESPONDED, context);
				break;
			case SUPERSEEDED:
				delta = Engine.instance._SUPERSEEDED.delta(this._SUPERSEEDED, that._SUPERSEEDED, context);
				break;
			case SUPERSEEDED_BY:
				delta = Engine.instance._SUPERSEEDED_BY.delta(this._SUPERSEEDED_BY, that._SUPERSEEDED_BY, context);
				break;
			case RECALLED:
				delta = Engine.instance._RECALLED.delta(this._RECALLED, that._RECALLED, context);
				break;
			case LOCKED:
				delta = Engine.instance._LOCKED.delta(this._LOCKED, that._LOCKED, context);
				break;
			case UNLOCKED:
				delta = Engine.instance._UNLOCKED.delta(this._UNLOCKED, that._UNLOCKED, context);
				break;
			default: // nothing to do here
			}
		}
		return delta;
	}

	/**
	 * Every version is accepted at the union level. Per-case version limits come from the
	 * discriminant's isSupportedBy in validateChoice.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	//
	// Inner classes
	//

	/** The metadata of that class. */
	public static final class Engine extends UnionEngine {

		// Static
		public static final Engine instance = new Engine(EHLogEvent.class);

		/**
		 * Compares the two discriminants in delta.
		 */
		public EnumTypeEngine _discriminant;

		/**
		 * One choice engine per case, each bound to its EHLogEventType constant. The instance
		 * methods dispatch to these engines for equality, copying, validation and deltas.
		 */
		public ChoiceEngine<EHLogEventType> _SUBMITTED;

		public ChoiceEngine<EHLogEventType> _RESPONDED;

		public ChoiceEngine<EHLogEventType> _SUPERSEEDED;

		public ChoiceEngine<EHLogEventType> _SUPERSEEDED_BY;

		public ChoiceEngine<EHLogEventType> _RECALLED;

		public ChoiceEngine<EHLogEventType> _LOCKED;

		public ChoiceEngine<EHLogEventType> _UNLOCKED;

		protected Engine(Class<?> type) {
			super((Class) type);
		}

		/** Creates the discriminant engine and the engines of each choice. */
		protected void initialise() {
			// One empty set is shared by all seven choice engines, and each engine gets its own
			// empty map, so no contextual engines are registered for any case.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// Discriminant
			this._discriminant = new EnumTypeEngine(EHLogEventType.Engine.instance);
			// Child elements
			TypeEngine _submittedDefaultEngine = new ClassTypeEngine(EHRequestLogFlightInfo.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _submittedContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			this._SUBMITTED = new ChoiceEngine<EHLogEventType>(
					EHLogEventType.SUBMITTED, 
					_submittedDefaultEngine, 
					_submittedContextualEngines, 
					affectingContexts);
			TypeEngine _respondedDefaultEngine = new ClassTypeEngine(EHRespondedFlightInfo.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _respondedContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			this._RESPONDED = new ChoiceEngine<EHLogEventType>(
					EHLogEventType.RESPONDED, 
					_respondedDefaultEngine, 
					_respondedContextualEngines, 
					affectingContexts);
			// SUPERSEEDED uses an array engine whose elements go through the request-uid typedef
			// engine, the same typedef that SUPERSEEDED_BY uses on its own.
			TypeEngine _superseededDefaultEngine = new ArrayTypeEngine(
					null, 
					null, 
					false, 
					false, 
					false, 
					false, 
					new TypedefTypeEngine(
							EHRequestUidEngine.instance));
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _superseededContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			this._SUPERSEEDED = new ChoiceEngine<EHLogEventType>(
					EHLogEventType.SUPERSEEDED, 
					_superseededDefaultEngine, 
					_superseededContextualEngines, 
					affectingContexts);
			TypeEngine _superseededByDefaultEngine = new TypedefTypeEngine(
					EHRequestUidEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _superseededByContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			this._SUPERSEEDED_BY = new ChoiceEngine<EHLogEventType>(
					EHLogEventType.SUPERSEEDED_BY, 
					_superseededByDefaultEngine, 
					_superseededByContextualEngines, 
					affectingContexts);
			// RECALLED and LOCKED get separate ClassTypeEngine instances built over the same
			// EHLockedRecalledRequest engine.
			TypeEngine _recalledDefaultEngine = new ClassTypeEngine(EHLockedRecalledRequest.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _recalledContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			this._RECALLED = new ChoiceEngine<EHLogEventType>(
					EHLogEventType.RECALLED, 
					_recalledDefaultEngine, 
					_recalledContextualEngines, 
					affectingContexts);
			TypeEngine _lockedDefaultEngine = new ClassTypeEngine(EHLockedRecalledRequest.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _lockedContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			this._LOCKED = new ChoiceEngine<EHLogEventType>(
					EHLogEventType.LOCKED, 
					_lockedDefaultEngine, 
					_lockedContextualEngines, 
					affectingContexts);
			TypeEngine _unlockedDefaultEngine = new EnumTypeEngine(EHRequestUnlockCause.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _unlockedContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			this._UNLOCKED = new ChoiceEngine<EHLogEventType>(
					EHLogEventType.UNLOCKED, 
					_unlockedDefaultEngine, 
					_unlockedContextualEngines, 
					affectingContexts);
		}

		/** Creates an instance of that class. */
		@Override
		public EHLogEvent create() {
			// Returns an instance with no case chosen.
			return new EHLogEvent();
		}
	}
}
