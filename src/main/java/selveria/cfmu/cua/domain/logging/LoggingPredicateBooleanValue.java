/*
 * Models a logging predicate value that holds one optional boolean, using a primitive field plus a
 * separate null flag because a primitive cannot itself be null. Equality, validation, copying and
 * delta computation each first delegate to the LoggingPredicateValue superclass and then handle
 * the value through the shared static Engine's _value attribute engine. Validation and delta
 * record each visited object or object pair in their context, so a repeat visit returns the stored
 * result instead of recomputing it.
 */
package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LoggingPredicateBooleanValue extends LoggingPredicateValue {

	public LoggingPredicateBooleanValue() {}

// <editor-fold defaultstate="collapsed" desc="Class-Structure">
	
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_logging_LoggingPredicateBooleanValue";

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
		// Returns TYPE_ID when the caller is this class or its direct superclass
		// LoggingPredicateValue; any other invoker class is resolved by the superclass.
		return invokerClass == LoggingPredicateBooleanValue.class || invokerClass == LoggingPredicateBooleanValue.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
	}

// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="Attributes">
	
	private boolean _value;
	/**
	 * Starts true, so a new instance reads as unset until setValue is called; the default false in
	 * _value means nothing while this flag is set.
	 */
	private boolean _valueNull = true;

	public void setValue(boolean _value) {
		this._value = _value;
		// Setting a value always clears the null flag, so setValue(false) produces a defined false
		// and not an unset value.
		this._valueNull = false;
	}

	public boolean getValue() {
		// An unset value raises UndefinedPrimitiveFieldException rather than returning the stale
		// primitive, so callers must check isValueNull first or be ready to catch it.
		if (_valueNull) {
			throw new UndefinedPrimitiveFieldException("value");
		}
		else {
			return _value;
		}
	}
	
	public void setValueNull() {
		// Only raises the flag and leaves _value untouched; every reader in this class checks the
		// flag before using _value.
		this._valueNull = true;
	}
	
	public boolean isValueNull() {
		return this._valueNull;
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="equality/hashcode">
	
	@Override
	public int hashCode() {
		// Only the superclass hash is used, so two instances that differ only in value get the
		// same hash code.
		int code = super.hashCode();
		return code;
	}

	// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="Copy">
	
	@Override
	public LoggingPredicateBooleanValue copy() {
		// A shallow-looking copy still goes through deepCopy with a fresh IEM copy context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="DeepEquals">
	
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals) {
			// The superclass must agree first, and o must be this type; otherwise equals stays
			// false.
			if (super.deepEquals(o, context)) {
				if (o instanceof LoggingPredicateBooleanValue) {
					LoggingPredicateBooleanValue that = (LoggingPredicateBooleanValue) o;
					// Both the raw value and the null flag of each side go to the attribute
					// engine, so an unset value is compared by its flag and not by its leftover
					// primitive.
					equals = Engine.instance._value.deepEquals(this._value, this._valueNull, that._value, that._valueNull, context);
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
		// No element or map errors are produced at this level, so the merged result holds only the
		// superclass error and the attribute errors, keyed by this typeId.
		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// The error list starts as null and is built up through AttributeEngine.add with the
		// single value check.
		errors = AttributeEngine.add(errors, Engine.instance._value.validate(this._value, this._valueNull, context, version));
		return errors;
	}
	
	//</editor-fold>
	
// <editor-fold defaultstate="collapsed" desc="DeepCopy">

	@Override
	public LoggingPredicateBooleanValue deepCopy(CopyContext context) {
		LoggingPredicateBooleanValue copy = new LoggingPredicateBooleanValue();
		this.deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(LoggingPredicateBooleanValue copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// The primitive and its flag are copied directly without the engine, so a copy of an unset
		// value stays unset.
		copy._value = this._value;
		copy._valueNull = this._valueNull;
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
				// The cast holds because the type ids matched; if the attribute list comes back
				// null, no ClassTypeDelta is built and null is returned.
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes((LoggingPredicateBooleanValue) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(LoggingPredicateBooleanValue that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		 // With no policy for this type every attribute is compared; with a policy only the
		 // attributes it lists are compared, each using its own algorithm.
		 ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		 if (classPolicy == null) {
			// An unset value is passed as null and a set value is boxed, so an unset value and a
			// set false are never treated as the same.
			deltas = AttributeEngine.add(deltas, Engine.instance._value.delta((this._valueNull ? null : this._value), (that._valueNull ? null : that._value), context));
		 }
		 else {
			 if (classPolicy.containsAttribute(Attributes.value)) {
				 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(LoggingPredicateBooleanValue.Attributes.value);
				 deltas = AttributeEngine.add(deltas, Engine.instance._value.delta((this._valueNull ? null : this._value), (that._valueNull ? null : that._value), algorithm, context));
			 }
		 }
		 return deltas;
	}
	
	// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="Attribute-Enumeration">
	
	public static enum Attributes implements Versioned {
		value;
		public boolean isSupportedBy(NMVersion version) {
			// The single value attribute is reported as supported by every NMVersion.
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
		public static final Engine instance = new LoggingPredicateBooleanValue.Engine(LoggingPredicateBooleanValue.class, false, false);
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Stays null until initialise has run; every equality, validation and delta call in this
		 * class goes through it.
		 */
		public AttributeEngine<Attributes> _value;
		
		@Override
		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = new BooleanTypeEngine();
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// The value uses a BooleanTypeEngine by default, with empty contextual engine and
			// optionality maps and an empty affecting-context set.
			_value = new AttributeEngine<Attributes>(LoggingPredicateBooleanValue.Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
		
		@Override
		public LoggingPredicateBooleanValue create() {
			return new LoggingPredicateBooleanValue();
		}
	}
	
	// </editor-fold>
}
