/*
 * Holds a global slot improvement system rule as a model object with two attributes: a reference
 * to an EHBasicRule and an int delay threshold whose absence is tracked by a separate flag. It
 * implements equality, validation, deep copy and delta computation, each working through the
 * attribute engines of the shared Engine.instance. Validation and delta record each visited object
 * or object pair in their context before working and store the result afterwards, so a repeat
 * visit reuses it. The convenience overloads build IEM contexts and validate against
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class specifying an ATFCMSystemRule of type GlobalSlotImprovement (ie GSI).
 */
public class EHSystemRuleGlobalSlotImprovement implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * The Type Id of this class
	 */
	public static final String TYPE_ID = "_atfcm_EHSystemRuleGlobalSlotImprovement";

	/**
	 * The Basic Rule which this refers to
	 */
	private EHBasicRule _rule;

	/**
	 * Threshold for the acceptable delay.
	 */
	private int _delayThreshold;
	/**
	 * Starts true, so getDelayThreshold throws until setDelayThreshold is called; _delayThreshold
	 * is meaningful only while this flag is false.
	 */
	private boolean _delayThresholdNull = true;
	/**
	 * Basic constructor
	 */
	public EHSystemRuleGlobalSlotImprovement() {
		super();
	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * Set the value of rule.
	 * @param _rule The value to set the rule to.
	 */
	public void setRule(EHBasicRule _rule) {
		this._rule = _rule;
	}

	/**
	 * Get the value of rule.
	 * @return Returns the rule.
	 */
	public EHBasicRule getRule() {
		return _rule;
	}

	/**
	 * Set the value of delayThreshold.
	 * @param _delayThreshold The value to set the delayThreshold to.
	 */
	public void setDelayThreshold(int _delayThreshold) {
		this._delayThreshold = _delayThreshold;
		// Clearing the flag is what makes the stored number visible to the getter, equality,
		// validation and delta; a bare 0 in _delayThreshold with the flag still set reads as
		// undefined.
		this._delayThresholdNull = false;
	}

	/**
	 * Get the value of delayThreshold.
	 * @return Returns the delayThreshold.
	 */
	public int getDelayThreshold() {
		// An int cannot hold an absent value, so absence is reported by throwing; callers should
		// check isDelayThresholdNull before reading.
		if(_delayThresholdNull) {
			throw new UndefinedPrimitiveFieldException("delayThreshold");
		}
		return _delayThreshold;
	}

	/**
	 * Set nullness of delayThreshold.
	 */
	public void setDelayThresholdNull() {
		// Only the flag changes and the old number stays in _delayThreshold. For example, after
		// setDelayThreshold(5) and then this call, getDelayThreshold throws and deltaAttributes
		// passes null instead of 5.
		this._delayThresholdNull = true;
	}

	/**
	 * Determine nullness of delayThreshold.
	 * @return Returns the nullness of delayThreshold.
	 */
	public boolean isDelayThresholdNull() {
		return this._delayThresholdNull;
	}

	/**
	 * A class of constants represents the attributes of {@link EHSystemRuleGlobalSlotImprovement}
	 */
	public enum Attributes implements Versioned {

		rule,
		delayThreshold;

		/**
		 * Returns true for both constants and for every version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			boolean supported = true;
			return supported;
		}
	}

	/**
	 * The engine class for {@link EHSystemRuleGlobalSlotImprovement}.
	 */
	public static class Engine extends ClassEngine {

		/**
		 * The per VM instance of this engine.
		 */
		public static final Engine instance = new Engine(EHSystemRuleGlobalSlotImprovement.class,
				false, false);

		/**
		 * The engine for the rule attribute
		 */
		public AttributeEngine<Attributes> _rule;

		/**
		 * The engine for the delayThreshold attribute
		 */
		public AttributeEngine<Attributes> _delayThreshold;

		protected Engine(final Class<?> type, final boolean isAbstract,
				final boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise() {
			// ClassEngine's own setup runs first, then the two attribute engines are built; _rule
			// and _delayThreshold on the engine are assigned only here, so every instance method
			// that reads them needs this to have run.
			super.initialise();
			// One affectingContexts set is shared by both attribute engines, while each attribute
			// gets its own fresh contextual engine and optionality maps, both left empty.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			// The rule attribute is typed by EHBasicRule's own engine, so comparing, copying and
			// validating the referenced rule go through that engine.
			defaultEngine = new ClassTypeEngine(EHBasicRule.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_rule = new AttributeEngine<Attributes>(Attributes.rule, false, defaultEngine, contextualEngines, contextualOptionality,
					affectingContexts);
			defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_delayThreshold = new AttributeEngine<Attributes>(Attributes.delayThreshold, false, defaultEngine, contextualEngines, contextualOptionality,
					affectingContexts);
		}

		/**
		 * Builds an empty instance with rule null and delay threshold undefined.
		 */
		public EHSystemRuleGlobalSlotImprovement create() {
			return new EHSystemRuleGlobalSlotImprovement();
		}
	}

	/**
	 * Returns 0 for every instance, which keeps it consistent with the field-based equals because
	 * equal objects always share a hash code.
	 */
	@Override
	public int hashCode() {
		final int code = 0;
		return code;
	}

	/**
	 * Only ComplexModelObject arguments can compare equal; each call makes a new IEM EqualsContext
	 * and hands the work to deepEquals.
	 */
	public final boolean equals(final Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * The version that validate checks against when no version is passed.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public final ClassTypeValidationError validate(final String role) {
        return this.validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(final String role, final NMVersion version) {
		return this.validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return this.validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public EHSystemRuleGlobalSlotImprovement copy() {
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * The same reference is equal at once; otherwise the argument must be an instance of this
	 * class. The && stops at the first differing attribute, so delayThreshold is not compared when
	 * the rules differ, and the threshold comparison receives each side's value together with its
	 * null flag.
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = this == o;
		if (!equals && (o instanceof EHSystemRuleGlobalSlotImprovement)) {
			final EHSystemRuleGlobalSlotImprovement that = (EHSystemRuleGlobalSlotImprovement)o;
			equals =
				Engine.instance._rule.deepEquals(this._rule, that._rule, context)
			&&
				Engine.instance._delayThreshold.deepEquals(this._delayThreshold, this._delayThresholdNull, that._delayThreshold, that._delayThresholdNull, context)
			;
		}
		return equals;
	}

	/**
	 * Marks this object visited before validating its attributes, so a path through the rule graph
	 * leading back here takes the visited branch instead of recursing again; the finished result
	 * is then stored for later visits in the same context.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
	    // isSupportedBy returns true for any version, so error stays null here and only attribute
	    // errors feed the result.
	    if (!this.isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		final List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);
		// This class has no element-level or named validation errors, so nulls are passed and the
		// combined result comes from the version error and the attribute errors.
		final String[] emElementErrorsStr = null;
		final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return (ClassTypeValidationError)ClassTypeEngine.add(
			typeId(), error, attributeValidationErrorList,
			emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Starts from null and lets AttributeEngine.add accumulate each result, rule first, then
		// delayThreshold.
		List<AttributeValidationError> errors = null;
		errors =
			AttributeEngine.add(errors, Engine.instance._rule.validate(this._rule, context, version));
		errors =
			AttributeEngine.add(errors, Engine.instance._delayThreshold.validate(this._delayThreshold, this._delayThresholdNull, context, version));
		return errors;
	}

	public EHSystemRuleGlobalSlotImprovement deepCopy(final CopyContext context) {
		final EHSystemRuleGlobalSlotImprovement copy = new EHSystemRuleGlobalSlotImprovement();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final EHSystemRuleGlobalSlotImprovement copy,
									  final CopyContext context) {
		// The referenced rule is copied through its engine with the shared CopyContext, while the
		// threshold and its flag are primitives copied as they are, so an undefined threshold
		// stays undefined in the copy.
		copy._rule = (EHBasicRule)Engine.instance._rule.deepCopy(this._rule, context);
		copy._delayThreshold = this._delayThreshold;
		copy._delayThresholdNull = this._delayThresholdNull;
	}

	/**
	 * A null o yields a null delta with left FALSE and right TRUE; a different typeId yields a
	 * type-id delta; otherwise attribute deltas are gathered. When deltaAttributes returns null,
	 * delta stays null, nothing is stored in the context and null is returned.
	 */
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			// Marked before any comparison so a cycle back to the same pair of references reuses
			// the context entry rather than recursing.
			context.setVisited(identityPair);
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else {
				if (!this.typeId().equals(o.typeId())) {
					delta = new ClassTypeDelta();
					final StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(this.typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
				else {
					final List<AttributeDelta> attributeDeltaList =
						deltaAttributes((EHSystemRuleGlobalSlotImprovement)o, context);
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(this.typeId());
						final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(EHSystemRuleGlobalSlotImprovement that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// Without a policy for this type both attributes are compared. With one, only the
		// attributes it names are compared, each with the algorithm it supplies; a policy naming
		// only delayThreshold skips rule entirely.
		if (classPolicy == null) {
			deltas =
				AttributeEngine.add(deltas, Engine.instance._rule.delta(
					this._rule, that._rule, context));
			// An undefined threshold is passed as null and a defined one boxed, so undefined
			// against 5 is compared differently from 0 against 5.
			deltas =
				AttributeEngine.add(deltas, Engine.instance._delayThreshold.delta(
					this._delayThresholdNull ? null : Integer.valueOf(this._delayThreshold), that._delayThresholdNull ? null : Integer.valueOf(that._delayThreshold), context));
		}
		else {
			if (classPolicy.containsAttribute(Attributes.rule)) {
				final TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.rule);
				deltas =
					AttributeEngine.add(deltas, Engine.instance._rule.delta(
						this._rule, that._rule, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.delayThreshold)) {
				final TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.delayThreshold);
				deltas =
					AttributeEngine.add(deltas, Engine.instance._delayThreshold.delta(
						this._delayThresholdNull ? null : Integer.valueOf(this._delayThreshold), that._delayThresholdNull ? null : Integer.valueOf(that._delayThreshold), algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * Returns true for every version, so validateClass adds no unsupported-version error.
	 */
	public boolean isSupportedBy(NMVersion version) {
		boolean supported = true;
		return supported;
	}

}
