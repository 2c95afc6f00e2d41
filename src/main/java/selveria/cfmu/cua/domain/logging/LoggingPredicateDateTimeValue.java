/*
 * Models a logging predicate value bounded by two optional DateTime references, min and max, where
 * an absent bound is simply null. Each operation first delegates to the LoggingPredicateValue
 * superclass and then handles min and max, in that order, through the shared static Engine's two
 * attribute engines. Copying hands each bound to its engine instead of sharing the reference
 * directly. Validation and delta record each visited object or object pair in their context, so a
 * repeat visit returns the stored result instead of recomputing it.
 */
package selveria.cfmu.cua.domain.logging;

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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LoggingPredicateDateTimeValue extends LoggingPredicateValue {

	public LoggingPredicateDateTimeValue() {}

// <editor-fold defaultstate="collapsed" desc="Class-Structure">
	
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_logging_LoggingPredicateDateTimeValue";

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
		// Returns TYPE_ID when the caller is this class or its direct superclass; any other
		// invoker class is resolved by the superclass.
		return invokerClass == LoggingPredicateDateTimeValue.class || invokerClass == LoggingPredicateDateTimeValue.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
	}

// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="Attributes">
	
	private DateTime _min;
	/**
	 * Both bounds are plain references, so null stands for an absent bound and no separate flag is
	 * kept.
	 */
	private DateTime _max;

	public void setMin(DateTime _min) {
		this._min = _min;
	}

	public DateTime getMin() {
		return _min;
	}
	
	public void setMax(DateTime _max) {
		this._max = _max;
	}

	public DateTime getMax() {
		return _max;
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="equality/hashcode">
	
	@Override
	public int hashCode() {
		// Only the superclass hash is used, so min and max do not affect the hash code.
		int code = super.hashCode();
		return code;
	}

	// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="Copy">
	
	@Override
	public LoggingPredicateDateTimeValue copy() {
		// Delegates to deepCopy with a fresh IEM copy context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="DeepEquals">
	
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals) {
			if (super.deepEquals(o, context)) {
				if (o instanceof LoggingPredicateDateTimeValue) {
					LoggingPredicateDateTimeValue that = (LoggingPredicateDateTimeValue) o;
					// Both bounds must compare equal through their engines; the && skips the max
					// comparison once min differs.
					equals = Engine.instance._min.deepEquals(this._min, that._min, context)
					      && Engine.instance._max.deepEquals(this._max, that._max, context);
				}
			}
		}
		return equals;
	}
	
	// </editor-fold>

//<editor-fold defaultstate="collapsed" desc="Validation">
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			// The object is marked as visited before it is validated, so a re-entry while
			// validation is running does not start a second validation.
			context.setVisited(this);
			error = this.validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		// The superclass error and the errors for both bounds are merged under this typeId, with
		// no element or map errors added here.
		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// Each bound is validated on its own and its errors are appended to a list that starts as
		// null; min and max are not checked against each other here.
		errors = AttributeEngine.add(errors, Engine.instance._min.validate(this._min, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._max.validate(this._max, context, version));
		return errors;
	}
	
	//</editor-fold>
	
// <editor-fold defaultstate="collapsed" desc="DeepCopy">

	@Override
	public LoggingPredicateDateTimeValue deepCopy(CopyContext context) {
		LoggingPredicateDateTimeValue copy = new LoggingPredicateDateTimeValue();
		this.deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(LoggingPredicateDateTimeValue copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// Each bound is copied through its attribute engine with the shared context and the result
		// is cast back to DateTime.
		copy._min = (DateTime) Engine.instance._min.deepCopy(this._min, context);
		copy._max = (DateTime) Engine.instance._max.deepCopy(this._max, context);
	}

	// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="Delta">

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// A null counterpart gives a delta whose null part has left FALSE and right TRUE,
			// meaning this side is present and the other side is absent.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The cast holds because the type ids matched; if no attribute deltas come back,
				// null is returned and nothing is stored for the pair.
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes((LoggingPredicateDateTimeValue) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is saved as the visited details of this pair.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(LoggingPredicateDateTimeValue that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		 // With no policy for this type both bounds are compared; with a policy each bound is
		 // compared only if the policy lists it, using that bound's own algorithm.
		 ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		 if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._min.delta(this._min, that._min, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._max.delta(this._max, that._max, context));
		 }
		 else {
			 // For example, a policy that lists only max skips this block, so a change in min
			 // alone yields no attribute delta and delta returns null.
			 if (classPolicy.containsAttribute(Attributes.min)) {
				 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(LoggingPredicateDateTimeValue.Attributes.min);
				 deltas = AttributeEngine.add(deltas, Engine.instance._min.delta(this._min, that._min, algorithm, context));
			 }
			 if (classPolicy.containsAttribute(Attributes.max)) {
				 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(LoggingPredicateDateTimeValue.Attributes.max);
				 deltas = AttributeEngine.add(deltas, Engine.instance._max.delta(this._max, that._max, algorithm, context));
			 }
		 }
		 return deltas;
	}
	
	// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="Attribute-Enumeration">
	
	public static enum Attributes implements Versioned {
		min, max;
		public boolean isSupportedBy(NMVersion version) {
			// Both the min and max attributes are reported as supported by every NMVersion.
			return true;
		}
	}
	
	// </editor-fold>

	//<editor-fold defaultstate="collapsed" desc="Versionable">
	
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	//</editor-fold>
	
//<editor-fold defaultstate="collapsed" desc="Engine">
	
	public static class Engine extends LoggingPredicateValue.Engine {
		/**
		 * The single shared engine is created with both the abstract and the final flags false.
		 */
		public static final Engine instance = new LoggingPredicateDateTimeValue.Engine(LoggingPredicateDateTimeValue.class, false, false);
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		public AttributeEngine<Attributes> _min;
		/**
		 * Both engines stay null until initialise has run; every copy, equality, validation and
		 * delta call depends on them.
		 */
		public AttributeEngine<Attributes> _max;
		
		@Override
		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// Each bound gets its own ClassTypeEngine wrapping DateTime.Engine.instance.
			TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_min = new AttributeEngine<Attributes>(LoggingPredicateDateTimeValue.Attributes.min, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// A fresh default engine and fresh maps are built for max, so the two attributes share
			// no engine or maps; only the affectingContexts set is passed to both.
			defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_max = new AttributeEngine<Attributes>(LoggingPredicateDateTimeValue.Attributes.max, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
		
		@Override
		public LoggingPredicateDateTimeValue create() {
			// Returns a new instance whose min and max are both null.
			return new LoggingPredicateDateTimeValue();
		}
	}
	
	// </editor-fold>
}
