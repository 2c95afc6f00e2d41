/*
 * Holds a period and an array of reply rates, and hands deep equality, deep copy, validation and
 * delta computation to per-attribute engines kept on the nested Engine singleton. Validation and
 * delta both mark their subject as visited in the supplied context, so a repeated visit returns
 * the cached details instead of recursing again. The short overloads build IEM contexts and fall
 * back to CURRENT_VERSION. Every deep operation dereferences Engine.instance._period and _rates,
 * so initialise must have assigned them before any of these calls run.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RegDataReplyAllowanceSubPeriod implements ModelClass {
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_RegDataReplyAllowanceSubPeriod";

	private Period _period;
	private RegDataReplyRates[] _rates;

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The instance itself is the delta identity, so deltas are keyed by object identity rather
	 * than by any field value.
	 */
	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	public void setPeriod(Period _period) {		
		this._period = _period;
	}

	public Period getPeriod() {
		return _period;
	}

	public void setRates(RegDataReplyRates[] _rates) {
		this._rates = _rates;
	}

	public RegDataReplyRates[] getRates() {
		return _rates;
	}

	/**
	 * Every instance hashes to 0, so objects that deepEquals treats as equal always share a hash
	 * code, whatever fields it compares.
	 */
	public int hashCode() {
		int code = 0;	
		return code;
	}

	/**
	 * Null or any object that is not a ComplexModelObject gives false, because instanceof is false
	 * for both; all other objects are compared deeply in an IEM context.
	 */
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Version 24.0.0 is used whenever a caller supplies no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public RegDataReplyAllowanceSubPeriod copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Identity short-circuits to true. Otherwise only a RegDataReplyAllowanceSubPeriod, including
	 * a subclass instance, can match, and because of && the rates are compared only when the
	 * periods already match.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals) {
			if ((o instanceof RegDataReplyAllowanceSubPeriod)) {
				RegDataReplyAllowanceSubPeriod that = (RegDataReplyAllowanceSubPeriod) o;
				equals = Engine.instance._period.deepEquals(this._period, that._period, context) &&
					Engine.instance._rates.deepEquals(this._rates, that._rates, context);
			}
		}
		return equals;
	}

	/**
	 * The object is marked visited before validateClass runs, so a reference cycle that leads back
	 * here during attribute validation finds it visited and does not recurse; the finished error
	 * is stored afterwards for later visits.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * isSupportedBy returns true for every version here, so the unsupported-version error is never
	 * built and only attribute errors reach ClassTypeEngine.add. Element errors and the error map
	 * are passed as null.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * The list starts as null and is threaded through AttributeEngine.add once per attribute,
	 * period first and then rates; the value returned by the last call is the result.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rates.validate(_rates, context, version));
		return errors;
	}

	/**
	 * The copy starts empty, and each attribute is then copied through its engine with the same
	 * context.
	 */
	public RegDataReplyAllowanceSubPeriod deepCopy(CopyContext context) {
		RegDataReplyAllowanceSubPeriod copy = new RegDataReplyAllowanceSubPeriod();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(RegDataReplyAllowanceSubPeriod copy, CopyContext context) {
		// The engines return a plain object, so each copied value is cast back to the field's
		// type.
		copy._period = (Period) Engine.instance._period.deepCopy(_period, context);
		copy._rates = (RegDataReplyRates[]) Engine.instance._rates.deepCopy(_rates, context);
	}

	/**
	 * The visited key is the (this, o) pair, so the same two objects are compared only once per
	 * context. A null o yields a null delta with left false and right true, and a differing typeId
	 * yields a typeId delta. Otherwise the result carries attribute deltas, or stays null when
	 * deltaAttributes finds none.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes((RegDataReplyAllowanceSubPeriod) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The list is copied into an array sized exactly to its length, because the
					// delta object takes an array.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as the pair's details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * With no policy for TYPE_ID, both attributes are compared with their default algorithms. With
	 * a policy, only the attributes it lists are compared, each with the policy's algorithm. For
	 * example, a policy that lists only rates can report a rates change but never a period change.
	 */
	protected List<AttributeDelta> deltaAttributes(RegDataReplyAllowanceSubPeriod that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._rates.delta(_rates, that._rates, context));
		}
		else {
			if (classPolicy.containsAttribute(Attributes.period)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
				deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.rates)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rates);
				deltas = AttributeEngine.add(deltas, Engine.instance._rates.delta(_rates, that._rates, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * Attribute keys used by the engines and by delta policies; isSupportedBy accepts every
	 * version.
	 */
	public static enum Attributes implements Versioned {
		period,
		rates;
		public boolean isSupportedBy(NMVersion version) {
			boolean supported = true;
			return supported;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		boolean supported = true;
		return supported;
	}

	/**
	 * Shared metadata for this type, created as neither abstract nor final.
	 */
	public static class Engine extends ClassEngine {
		public static final Engine instance = new Engine(RegDataReplyAllowanceSubPeriod.class, false, false);
		public AttributeEngine<Attributes> _period;
		public AttributeEngine<Attributes> _rates;
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		/**
		 * The period engine wraps Period's class engine, and the rates engine is an array engine
		 * whose elements use RegDataReplyRates' class engine. The rates engine gets fresh
		 * contextual maps but shares the same affectingContexts set with the period engine.
		 */
		protected void initialise() {
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();	
			TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._period = new AttributeEngine<Attributes>(Attributes.period, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RegDataReplyRates.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._rates = new AttributeEngine<Attributes>(Attributes.rates, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
		/**
		 * Returns an instance whose period and rates are both null.
		 */
		public RegDataReplyAllowanceSubPeriod create() {
			return new RegDataReplyAllowanceSubPeriod();
		}
	}
}
