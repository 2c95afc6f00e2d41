/*
 * Holds a tagged union whose single live value is an array of PointUsageBorder, one
 * EnvObjectHeader, an array of EnvObjectHeader, or a boolean, with _discriminant recording which
 * one is set. Each setter selects its choice and clears the others, and each getter throws
 * IllegalUnionAccessException unless its own choice is selected. Equality, validation, copying and
 * delta building switch on the discriminant and hand the selected value to a per-choice
 * ChoiceEngine held by the nested Engine singleton. Validation and delta record each visited
 * object in their context, so a repeat or cyclic visit returns the stored result instead of
 * recursing.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * A new instance has a null discriminant, meaning no choice is set; hashCode, deepEquals,
 * validation and delta all treat that as a distinct empty state.
 */
public final class PointUsageReferenceLocation implements ModelUnion {
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_env_pt_PointUsageReferenceLocation";

	/**
	 * Stays null until a setter runs or deepCopy copies it from another instance.
	 */
	private PointUsageReferenceLocationMappingType _discriminant;

	private PointUsageBorder[] _FraEntryExit;

	private EnvObjectHeader _FraIntermediate;

	private EnvObjectHeader[] _FraArrivalDeparture;

	/**
	 * Meaningful only while the discriminant is None; the other setters reset it to false so
	 * unused fields stay at their defaults.
	 */
	private boolean _None;

	public String typeId() {
		return PointUsageReferenceLocation.TYPE_ID;
	}

	/**
	 * Identity for delta matching is the instance itself, not any of its values.
	 */
	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	public PointUsageReferenceLocationMappingType getDiscriminant() {
		return _discriminant;
	}

	/**
	 * A null choice is rejected because only the discriminant may express "nothing set"; the given
	 * array is stored as is, so later changes by the caller show through.
	 */
	public void setFraEntryExit(PointUsageBorder[] _FraEntryExit) {
		if (_FraEntryExit == null) {
			throw new IllegalArgumentException("Cannot set a union choice to null");
		}
		// Clearing the other fields matters because deepCopyChoice copies all four fields whatever
		// the discriminant is.
		this._discriminant = PointUsageReferenceLocationMappingType.FraEntryExit;
		this._FraEntryExit = _FraEntryExit;
		this._FraIntermediate = null;
		this._FraArrivalDeparture = null;
		this._None = false;
	}

	/**
	 * Also throws when no choice has been set yet, since the null discriminant never matches.
	 */
	public PointUsageBorder[] getFraEntryExit() {
		if (_discriminant != PointUsageReferenceLocationMappingType.FraEntryExit) {
			throw new IllegalUnionAccessException(PointUsageReferenceLocationMappingType.FraEntryExit, _discriminant);
		}
		return _FraEntryExit;
	}

	public void setFraIntermediate(EnvObjectHeader _FraIntermediate) {
		if (_FraIntermediate == null) {
			throw new IllegalArgumentException("Cannot set a union choice to null");
		}
		this._discriminant = PointUsageReferenceLocationMappingType.FraIntermediate;
		this._FraIntermediate = _FraIntermediate;
		this._FraEntryExit = null;
		this._FraArrivalDeparture = null;
		this._None = false;
	}

	public EnvObjectHeader getFraIntermediate() {
		if (_discriminant != PointUsageReferenceLocationMappingType.FraIntermediate) {
			throw new IllegalUnionAccessException(PointUsageReferenceLocationMappingType.FraIntermediate, _discriminant);
		}
		return _FraIntermediate;
	}

	public void setFraArrivalDeparture(EnvObjectHeader[] _FraArrivalDeparture) {
		if (_FraArrivalDeparture == null) {
			throw new IllegalArgumentException("Cannot set a union choice to null");
		}
		this._discriminant = PointUsageReferenceLocationMappingType.FraArrivalDeparture;
		this._FraArrivalDeparture = _FraArrivalDeparture;
		this._FraEntryExit = null;
		this._FraIntermediate = null;
		this._None = false;
	}

	public EnvObjectHeader[] getFraArrivalDeparture() {
		if (_discriminant != PointUsageReferenceLocationMappingType.FraArrivalDeparture) {
			throw new IllegalUnionAccessException(PointUsageReferenceLocationMappingType.FraArrivalDeparture,
					_discriminant);
		}
		return _FraArrivalDeparture;
	}

	/**
	 * No null check is needed because the value is a primitive; setNone(false) still selects the
	 * None choice.
	 */
	public void setNone(boolean _None) {
		this._discriminant = PointUsageReferenceLocationMappingType.None;
		this._None = _None;
		this._FraEntryExit = null;
		this._FraIntermediate = null;
		this._FraArrivalDeparture = null;
	}

	public boolean getNone() {
		if (_discriminant != PointUsageReferenceLocationMappingType.None) {
			throw new IllegalUnionAccessException(PointUsageReferenceLocationMappingType.None, _discriminant);
		}
		return _None;
	}

	/**
	 * Only the selected field contributes, so stale values can't affect the hash: no choice gives
	 * 0, None with true gives 1, and the array choices hash element by element through
	 * Arrays.hashCode.
	 */
	@Override
	public int hashCode() {
		int code = 0;
		if (_discriminant != null) {
			switch (_discriminant) {
				case FraEntryExit :
					code = _FraEntryExit != null ? Arrays.hashCode(_FraEntryExit) : 0;
					break;
				case FraIntermediate :
					code = _FraIntermediate != null ? _FraIntermediate.hashCode() : 0;
					break;
				case FraArrivalDeparture :
					code = _FraArrivalDeparture != null ? Arrays.hashCode(_FraArrivalDeparture) : 0;
					break;
				case None :
					code = _None ? 1 : 0;
					break;
				default :
					;
			}
		}
		return code;
	}

	/**
	 * Every comparison goes through deepEquals with a fresh IEM context, so objects that are not
	 * ComplexModelObject are never equal.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * The version that the overloads taking no version pass on.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Chains to validate(role, version), which builds a default IEM context and ends in
	 * validate(context, version).
	 */
	@Override
	public final UnionTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final UnionTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}

	@Override
	public UnionTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final UnionTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public PointUsageReferenceLocation copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Identical references are equal at once; otherwise both must be this class with the same
	 * discriminant, and only the selected field is compared through its choice engine.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals && o instanceof PointUsageReferenceLocation) {
			PointUsageReferenceLocation that = (PointUsageReferenceLocation) o;
			if (this._discriminant == that._discriminant) {
				// two unions with no choice set are equal
				if (_discriminant == null) {
					equals = true;
				} else {
					switch (_discriminant) {
						case FraEntryExit :
							equals = Engine.instance._FraEntryExit.deepEquals(this._FraEntryExit, that._FraEntryExit,
									context);
							break;
						case FraIntermediate :
							equals = Engine.instance._FraIntermediate.deepEquals(this._FraIntermediate,
									that._FraIntermediate, context);
							break;
						case FraArrivalDeparture :
							equals = Engine.instance._FraArrivalDeparture.deepEquals(this._FraArrivalDeparture,
									that._FraArrivalDeparture, context);
							break;
						case None :
							equals = Engine.instance._None.deepEquals(this._None, false, that._None, false, context);
							break;
						default :
							equals = true;
					}
				}
			}
		}
		return equals;
	}

	/**
	 * The object is marked visited before validateUnion runs, so a nested visit back to this
	 * object reads the stored details instead of validating again; the finished error is stored
	 * afterwards for later visits.
	 */
	public UnionTypeValidationError validate(ValidateContext context, NMVersion version) {
		UnionTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (UnionTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateUnion(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * isSupportedBy always returns true here, so the unsupported-version error is never created in
	 * this class. UnionTypeEngine.add merges the choice error, a flag for "no choice set" and null
	 * element errors under this type id.
	 */
	protected UnionTypeValidationError validateUnion(ValidateContext context, NMVersion version) {
		UnionTypeValidationError error = null;

		if (!isSupportedBy(version)) {
			error = new UnionTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		ChoiceValidationError choiceValidationError = validateChoice(context, version);
		String[] emElementErrorsStr = null;

		return UnionTypeEngine.add(typeId(), error, choiceValidationError, _discriminant == null, emElementErrorsStr);
	}

	/**
	 * No choice set means no choice error; an unsupported discriminant reports its name and the
	 * formatted version without checking the value, and otherwise the selected value is validated
	 * by its engine.
	 */
	private ChoiceValidationError validateChoice(ValidateContext context, NMVersion version) {
		ChoiceValidationError error = null;
		if (_discriminant != null) {
			if (!_discriminant.isSupportedBy(version)) {
				error = new ChoiceValidationError();
				error.setDiscriminant(_discriminant.name());
				error.setUnsupportedVersion(version.format(3));
			} else {
				switch (_discriminant) {
					case FraEntryExit :
						error = Engine.instance._FraEntryExit.validate(_FraEntryExit, context, version);
						break;
					case FraIntermediate :
						error = Engine.instance._FraIntermediate.validate(_FraIntermediate, context, version);
						break;
					case FraArrivalDeparture :
						error = Engine.instance._FraArrivalDeparture.validate(_FraArrivalDeparture, context, version);
						break;
					case None :
						error = Engine.instance._None.validate(_None, context, version);
						break;
					default :
						;
				}
			}
		}
		return error;
	}

	/**
	 * The discriminant is copied directly, and the values are copied by deepCopyChoice through the
	 * choice engines with the same context.
	 */
	public PointUsageReferenceLocation deepCopy(CopyContext context) {
		PointUsageReferenceLocation copy = new PointUsageReferenceLocation();
		copy._discriminant = _discriminant;

		deepCopyChoice(copy, context);

		return copy;
	}

	/**
	 * All four fields are copied regardless of the discriminant, relying on the setters having
	 * cleared the unselected ones; _None is a primitive and copied by value.
	 */
	private void deepCopyChoice(PointUsageReferenceLocation copy, CopyContext context) {
		copy._FraEntryExit = (PointUsageBorder[]) Engine.instance._FraEntryExit.deepCopy(this._FraEntryExit, context);
		copy._FraIntermediate = (EnvObjectHeader) Engine.instance._FraIntermediate.deepCopy(this._FraIntermediate,
				context);
		copy._FraArrivalDeparture = (EnvObjectHeader[]) Engine.instance._FraArrivalDeparture
				.deepCopy(this._FraArrivalDeparture, context);
		copy._None = _None;
	}

	/**
	 * Returns null when the two objects do not differ. Checks run in order: a null other gives a
	 * null delta (left false, right true), a different type id gives a type id delta, a different
	 * discriminant gives only a discriminant delta without comparing values, and otherwise the
	 * selected choice is compared and tagged with this type id.
	 */
	public UnionTypeDelta delta(ModelObject o, DeltaContext context) {
		UnionTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			if (o == null) {
				delta = new UnionTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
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
				// The cast holds because the matching type id was just checked.
				PointUsageReferenceLocation other = (PointUsageReferenceLocation) o;
				EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(this.getDiscriminant(),
						other.getDiscriminant(), context);
				if (discriminantDelta != null) {
					delta = new UnionTypeDelta();
					delta.setDiscriminantDelta(discriminantDelta);
				} else {
					ChoiceDelta choiceDelta = deltaChoice(other, context);
					if (choiceDelta != null) {
						delta = new UnionTypeDelta();
						delta.setTypeId(typeId());
						delta.setChoiceDelta(choiceDelta);
					}
				}
			}
			// Only a non-null delta is stored, so a pair found equal is marked visited but has no
			// stored details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * Runs only after the discriminant engine found no difference, so that.thisChoice is read from
	 * the same choice; no choice set yields null.
	 */
	private ChoiceDelta deltaChoice(PointUsageReferenceLocation that, DeltaContext context) {
		ChoiceDelta delta = null;
		if (_discriminant != null) {
			switch (_discriminant) {
				case FraEntryExit :
					delta = Engine.instance._FraEntryExit.delta(this._FraEntryExit, that._FraEntryExit, context);
					break;
				case FraIntermediate :
					delta = Engine.instance._FraIntermediate.delta(this._FraIntermediate, that._FraIntermediate, context);
					break;
				case FraArrivalDeparture :
					delta = Engine.instance._FraArrivalDeparture.delta(this._FraArrivalDeparture,
							that._FraArrivalDeparture, context);
					break;
				case None :
					delta = Engine.instance._None.delta(this._None, that._None, context);
					break;
				default :
					;
			}
		}
		return delta;
	}

	/**
	 * Every version is accepted, including null, since the argument is never read.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Shared singleton holding the discriminant engine and one ChoiceEngine per choice, reached by
	 * all the union's methods through Engine.instance.
	 */
	public static final class Engine extends UnionEngine {
		public static final Engine instance = new Engine(PointUsageReferenceLocation.class);

		public EnumTypeEngine _discriminant;

		public ChoiceEngine<PointUsageReferenceLocationMappingType> _FraEntryExit;

		public ChoiceEngine<PointUsageReferenceLocationMappingType> _FraIntermediate;

		public ChoiceEngine<PointUsageReferenceLocationMappingType> _FraArrivalDeparture;

		public ChoiceEngine<PointUsageReferenceLocationMappingType> _None;

		/**
		 * The raw cast lets a Class<?> be handed to the superclass constructor.
		 */
		protected Engine(Class<?> type) {
			super((Class) type);
		}

		/**
		 * Every choice gets its tag, a default type engine and an empty contextual engine map; the
		 * affectingContexts set is shared by all four choices while each gets its own new map.
		 */
		protected void initialise() {
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			_discriminant = new EnumTypeEngine(PointUsageReferenceLocationMappingType.Engine.instance);

			// Array engine whose elements go through the PointUsageBorder class engine; the same
			// pattern with EnvObjectHeader serves FraArrivalDeparture below.
			TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
					new ClassTypeEngine(PointUsageBorder.Engine.instance));
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_FraEntryExit = new ChoiceEngine<PointUsageReferenceLocationMappingType>(
					PointUsageReferenceLocationMappingType.FraEntryExit, defaultEngine, contextualEngines,
					affectingContexts);

			defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_FraIntermediate = new ChoiceEngine<PointUsageReferenceLocationMappingType>(
					PointUsageReferenceLocationMappingType.FraIntermediate, defaultEngine, contextualEngines,
					affectingContexts);

			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
					new ClassTypeEngine(EnvObjectHeader.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_FraArrivalDeparture = new ChoiceEngine<PointUsageReferenceLocationMappingType>(
					PointUsageReferenceLocationMappingType.FraArrivalDeparture, defaultEngine, contextualEngines,
					affectingContexts);

			// The None choice holds a plain boolean, so it uses a boolean engine.
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_None = new ChoiceEngine<PointUsageReferenceLocationMappingType>(PointUsageReferenceLocationMappingType.None,
					defaultEngine, contextualEngines, affectingContexts);
		}

		/**
		 * Produces an instance with no choice set; a setter must be called before any getter.
		 */
		public PointUsageReferenceLocation create() {
			return new PointUsageReferenceLocation();
		}
	}
}
