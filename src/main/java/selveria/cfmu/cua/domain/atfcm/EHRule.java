/*
 * Holds an air-traffic rule as a tagged union: the discriminant records which of two rule kinds is
 * set, and at most one of the two matching fields holds a value. The setters keep the discriminant
 * and fields in step, and the getters check the discriminant before they return a field. Equality,
 * validation, copying and deltas switch on the discriminant and pass the active branch to the
 * matching choice engine in the nested Engine singleton. The validation and delta walks record
 * each visited object in the context they are given, so shared or cyclic object graphs are
 * processed once per object.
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

public final class EHRule implements  ModelUnion {
	
	private static final long serialVersionUID = 1L;

//---- Type Identifier ---------------------------------------------------------------------------------

	public static final String TYPE_ID = "_atfcm_EHRule";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Uses the object itself as its delta identity, so identity rather than value equality decides
	 * which objects are paired.
	 */
	public Object deltaId() {
		return this;
	}

	public String typeId(final Class<?> invokerClass) {
		return typeId();
	}

//---- Fields ------------------------------------------------------------------------------------------
	
	private EHUserRuleType _discriminant;
	
	/**
	 * Only the field named by the discriminant is non-null once a setter has run; the other field
	 * is cleared.
	 */
	private EHUserRuleSlotImprovement _REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY;
	private EHUserRuleAutoResponse _GENERAL_AUTO_RESPONSE;

//---- Constructor -------------------------------------------------------------------------------------

	public EHRule() {
		super();
	}
	
//---- Field Accessors ---------------------------------------------------------------------------------
	
	public EHUserRuleType getDiscriminant() {
		// Returns null until a setter has been called, meaning no choice is set.
		return _discriminant;
	}
	
	public void setREGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY(final EHUserRuleSlotImprovement _REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY) {
		// Rejecting null keeps the rule that a set discriminant always has a non-null branch.
		if (_REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY == null) {
			throw new IllegalArgumentException("Cannot set a union choice to null");
		}
		this._discriminant = EHUserRuleType.REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY;
		this._REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY = _REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY;
		// Clears the other branch so a stale value cannot be copied or compared later.
		this._GENERAL_AUTO_RESPONSE = null;
	}
	
	public EHUserRuleSlotImprovement getREGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY() {
		// Also throws when no choice is set, because a null discriminant never matches.
		if (this._discriminant != EHUserRuleType.REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY) {
			throw new IllegalUnionAccessException(EHUserRuleType.REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY, this._discriminant);
		}
		return this._REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY;
	}

	/**
	 * Mirrors the slot-improvement setter: a null argument throws, and the slot-improvement branch
	 * is cleared.
	 */
	public void setGENERAL_AUTO_RESPONSE(final EHUserRuleAutoResponse _GENERAL_AUTO_RESPONSE) {
		if (_GENERAL_AUTO_RESPONSE == null) {
			throw new IllegalArgumentException("Cannot set a union choice to null");
		}
		this._discriminant = EHUserRuleType.GENERAL_AUTO_RESPONSE;
		this._GENERAL_AUTO_RESPONSE = _GENERAL_AUTO_RESPONSE;
		this._REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY = null;
	}
	
	public EHUserRuleAutoResponse getGENERAL_AUTO_RESPONSE() {
		if (this._discriminant != EHUserRuleType.GENERAL_AUTO_RESPONSE) {
			throw new IllegalUnionAccessException(EHUserRuleType.GENERAL_AUTO_RESPONSE, this._discriminant);
		}
		return this._GENERAL_AUTO_RESPONSE;
	}

//---- Equality Behaviour ------------------------------------------------------------------------------

	@Override
	public int hashCode() {
		// Hashes only the active branch, so a union with no choice set hashes to 0.
		int code = 0;
		if (_discriminant != null) {
			switch (_discriminant) {
				case REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY:
					code = _REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY != null ? _REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY.hashCode() : 0;
					break;
				case GENERAL_AUTO_RESPONSE:
					code = _GENERAL_AUTO_RESPONSE != null ? _GENERAL_AUTO_RESPONSE.hashCode() : 0;
					break;
			}
		}
		return code;
	}

	@Override
	public final boolean equals(final Object o) {
		// Any complex model object is passed on, but deepEquals returns false unless it is the
		// same instance or another EHRule.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

//---- Validation and Deltas ---------------------------------------------------------------------------
	
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public final UnionTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	public final UnionTypeValidationError validate(final String role, final NMVersion version) {
		// Wraps the role in a fresh context with the default validation context, so no visits are
		// shared with other calls.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public UnionTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public final UnionTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public EHRule copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
		
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = this == o;
		// Unions with different discriminants are unequal without comparing any branch content.
		if (!equals && o instanceof EHRule) {
			final EHRule that = (EHRule) o;
			if (this._discriminant == that._discriminant) {
				// Two unions with no choice set are equal
				if (_discriminant == null) {
					equals = true;
				} else {
					switch (_discriminant) {
						case REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY:
							equals = Engine.instance._REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY.deepEquals(this._REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY, that._REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY, context);
							break;
						case GENERAL_AUTO_RESPONSE:
							equals = Engine.instance._GENERAL_AUTO_RESPONSE.deepEquals(this._GENERAL_AUTO_RESPONSE, that._GENERAL_AUTO_RESPONSE, context);						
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
	
	public UnionTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		UnionTypeValidationError error = null;
		// A revisited object returns the result stored on its first visit instead of validating
		// again.
		if (context.wasVisited(this)) {
			error = (UnionTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Marks the object visited before validating its branch, so a cycle leading back here
			// stops at the check above.
			context.setVisited(this);
			error = validateUnion(context, version);
			context.setVisitedDetails(this, error);
		}	
		return error;
	}
	
	protected UnionTypeValidationError validateUnion(final ValidateContext context, final NMVersion version) {
		UnionTypeValidationError error = null;
		
			if (!isSupportedBy(version)) {
				error = new UnionTypeValidationError();
				error.setUnsupportedVersion(version.format(3));
			}
		
		
		// The choice is validated even when the union-level check has already produced an error,
		// and both results are combined.
		final ChoiceValidationError choiceValidationError = validateChoice(context, version);
		
		
		final String[] emElementErrorsStr = null;
		// The null-discriminant flag lets the union engine report a union with no choice set.
		return UnionTypeEngine.add(	typeId(), error, choiceValidationError, _discriminant == null, emElementErrorsStr);
	}

	private ChoiceValidationError validateChoice(final ValidateContext context, final NMVersion version) {
		ChoiceValidationError error = null;
		if (_discriminant != null) {
			// A discriminant the given version does not support yields an error naming the
			// discriminant and the version formatted to three parts, and the branch content is not
			// validated.
			if (!_discriminant.isSupportedBy(version)) {
				error = new ChoiceValidationError();
				error.setDiscriminant(_discriminant.name());
				error.setUnsupportedVersion(version.format(3));
			} else {
				switch (_discriminant) {
					
					case REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY:

						error = Engine.instance._REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY.validate(_REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY, context, version);
						break;
					
					case GENERAL_AUTO_RESPONSE:

						error = Engine.instance._GENERAL_AUTO_RESPONSE.validate(_GENERAL_AUTO_RESPONSE, context, version);
						break;
					
				}
			}
		}
		return error;
	}
	
	/**
	 * The discriminant is copied before the branches so the copy names the same active choice.
	 */
	public EHRule deepCopy(final CopyContext context) {
		final EHRule copy = new EHRule();
		copy._discriminant = this._discriminant;
		deepCopyChoice(copy, context);
		return copy;
	}

	private void deepCopyChoice(final EHRule copy, final CopyContext context) {
			// Both branch fields are copied whatever the discriminant is; after a setter has run,
			// the inactive one is null.
			copy._REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY = (EHUserRuleSlotImprovement)Engine.instance._REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY.deepCopy(this._REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY, context);
			copy._GENERAL_AUTO_RESPONSE = (EHUserRuleAutoResponse)Engine.instance._GENERAL_AUTO_RESPONSE.deepCopy(this._GENERAL_AUTO_RESPONSE, context);
	}
	

	public UnionTypeDelta delta(final ModelObject o, final DeltaContext context) {
		UnionTypeDelta delta = null;
		// Visits are keyed on the pair of objects, so the same object can still be compared
		// against a different partner.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (UnionTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Comparing against null gives a delta whose null flag goes from false on the left to
			// true on the right.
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
				final EHRule other = (EHRule)o;
				final EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(getDiscriminant(), other.getDiscriminant(), context);
				// A differing discriminant takes precedence: if this holds GENERAL_AUTO_RESPONSE
				// and the other holds REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY, only the
				// discriminant change is reported and no branch content is compared.
				if (discriminantDelta != null) {
					delta = new UnionTypeDelta();
					delta.setDiscriminantDelta(discriminantDelta);
				} else {
					final ChoiceDelta choiceDelta = deltaChoice(other, context);
					if (choiceDelta != null) {
						delta = new UnionTypeDelta();
						delta.setTypeId(typeId());
						delta.setChoiceDelta(choiceDelta);
					}
				}
			}
			// Only non-null deltas are recorded, so an identical pair returns null and stores
			// nothing.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	
	private ChoiceDelta deltaChoice(final EHRule that, final DeltaContext context) {
		ChoiceDelta delta = null;
		// Reached only when both discriminants are equal, so the same branch is compared on both
		// sides.
		if (_discriminant !=  null) {
			switch (_discriminant) {
				
				case REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY:
					delta = Engine.instance._REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY.delta(_REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY, that._REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY, context);
					break;
					
				case GENERAL_AUTO_RESPONSE:
					delta = Engine.instance._GENERAL_AUTO_RESPONSE.delta(_GENERAL_AUTO_RESPONSE, that._GENERAL_AUTO_RESPONSE, context);
					break;
					
			}
		}
		return delta;
	}

	/**
	 * Always returns true, so the union itself is accepted by every version and only the
	 * discriminant check in validateChoice can reject one.
	 */
	public boolean isSupportedBy(final NMVersion version) {
		// IEM Types are valid by default. 
		return true;
					
	}

	/**
	 * Holds one choice engine per branch plus an enum engine for the discriminant; the EHRule
	 * instance methods reach them through the shared instance.
	 */
	public static final class Engine extends UnionEngine {
		public static final Engine instance = new Engine(EHRule.class);

		public EnumTypeEngine _discriminant;

		public ChoiceEngine<EHUserRuleType> _REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY;
		public ChoiceEngine<EHUserRuleType> _GENERAL_AUTO_RESPONSE;

		protected Engine(final Class<?> type) {
			super((Class) type);
		}
		
//---- Initialization ----------------------------------------------------------------------------------
		
		@SuppressWarnings("unchecked")
		protected void initialise() {
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			
			// One empty set is passed to both choice engines.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			// The discriminant engine is used only in delta to compare the two discriminants.
			_discriminant = new EnumTypeEngine(EHUserRuleType.Engine.instance);
			TypeEngine defaultEngine;
			
			// Each choice gets a class engine for its branch type as its default engine and its
			// own new, empty map of per-context engines.
			defaultEngine = new ClassTypeEngine(EHUserRuleSlotImprovement.Engine.instance); 
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY = new ChoiceEngine<EHUserRuleType>(EHUserRuleType.REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY, defaultEngine, contextualEngines, affectingContexts);
																				
			defaultEngine = new ClassTypeEngine(EHUserRuleAutoResponse.Engine.instance); 
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_GENERAL_AUTO_RESPONSE = new ChoiceEngine<EHUserRuleType>(EHUserRuleType.GENERAL_AUTO_RESPONSE, defaultEngine, contextualEngines, affectingContexts);
																				
		}

		@Override
		public EHRule create() {
			return new EHRule();
		}
	}
}
