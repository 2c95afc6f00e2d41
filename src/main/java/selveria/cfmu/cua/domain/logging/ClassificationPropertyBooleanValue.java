/*
 * Boolean-valued variant of ClassificationPropertyValue that stores its value as a primitive plus
 * a separate null flag, and starts out unset. Each operation first runs the superclass's share
 * (validateClass, deepCopyAttributes, deltaAttributes, deepEquals) and then handles the boolean
 * attribute through its own singleton Engine. Validation and delta use visited bookkeeping in
 * their context, with delta results keyed by identity pairs. The null flag travels with the value
 * through every comparison, copy and delta, so an unset value is never taken for false.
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

public class ClassificationPropertyBooleanValue extends ClassificationPropertyValue {

	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_logging_ClassificationPropertyBooleanValue";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() { return this; }

	/**
	 * Answers TYPE_ID when asked on behalf of this class or its direct superclass,
	 * ClassificationPropertyValue; any other invoker is resolved by the superclass.
	 */
	public String typeId(Class<?> invokerClass) {
		if ((invokerClass == ClassificationPropertyBooleanValue.class) || (invokerClass == ClassificationPropertyBooleanValue.class.getSuperclass()))
			return TYPE_ID;
		return super.typeId(invokerClass);
	}

	/**
	 * Primitive holder, meaningful only when _valueNull is false.
	 */
	private boolean _value;
	/**
	 * True until setValue is called, and again after setValueNull.
	 */
	private boolean _valueNull = true;

	public void setValue(final boolean value) {
		_value = value;
		_valueNull = false;
	}

	/**
	 * Throws UndefinedPrimitiveFieldException naming value when the flag is set, instead of
	 * returning a stale or default false.
	 */
	public boolean getValue() {
		if (_valueNull) {
			throw new UndefinedPrimitiveFieldException("value");
		}
		return _value;
	}

	/**
	 * Leaves _value untouched; readers must check the flag first, as getValue and the delta code
	 * do.
	 */
	public void setValueNull() {
		_valueNull = true;
	}

	public boolean isValueNull() {
		return _valueNull;
	}

	/**
	 * Adds nothing of its own to the superclass hash.
	 */
	public int hashCode() {
		int code = super.hashCode();
		return code;
	}

	public ClassificationPropertyBooleanValue copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Equal when identical, or when the superclass part matches, the other object is this class,
	 * and the engine finds value and null flag equal on both sides.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals) {
			if (super.deepEquals(o, context)) {
				if (o instanceof ClassificationPropertyBooleanValue) {
					final ClassificationPropertyBooleanValue that = (ClassificationPropertyBooleanValue)o;
					equals = Engine.instance._value.deepEquals(
								this._value,
								this._valueNull,
								that._value,
								that._valueNull,
								context);
				} else {
					equals = false;
				}
			} else {
				equals = false;
			}
		}
		return equals;
	}

	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * Superclass errors come first and are merged with this class's value errors under this type
	 * id.
	 */
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		final ClassTypeValidationError error = super.validateClass(context, version);
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;
		// Passes the null flag along so the engine can tell an absent value from false.
		errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, _valueNull, context, version));
		return errors;
	}

	public ClassificationPropertyBooleanValue deepCopy(CopyContext context) {
		final ClassificationPropertyBooleanValue copy = new ClassificationPropertyBooleanValue();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Copies the superclass attributes first, then the primitive and its flag directly; both are
	 * needed, since copying only _value would leave the copy unset.
	 */
	protected void deepCopyAttributes(final ClassificationPropertyBooleanValue copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		copy._value = this._value;
		copy._valueNull = this._valueNull;
	}

	/**
	 * A null other gives a null delta (left FALSE, right TRUE); a different type id gives a
	 * type-id delta with both ids; a matching type compares the attributes, superclass ones
	 * included, and yields null when that list is null.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((ClassificationPropertyBooleanValue)o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

	/**
	 * Starts from the superclass's attribute deltas and appends the boolean. A value whose flag is
	 * set is passed as null, so an unset value against true compares null with TRUE rather than
	 * false with true. The policy here is looked up by this class's TYPE_ID.
	 */
	protected List<AttributeDelta> deltaAttributes(final ClassificationPropertyBooleanValue that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(
						_valueNull ? null : Boolean.valueOf(_value),
						that._valueNull ? null : Boolean.valueOf(that._value),
						context));
		} else {
			if (classPolicy.containsAttribute(Attributes.value)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
				deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(
								_valueNull ? null : Boolean.valueOf(_value),
								that._valueNull ? null : Boolean.valueOf(that._value),
								algorithm,
								context));
			}
		}
		return deltas;
	}

	/**
	 * Key for the only attribute this class adds; supported in every version.
	 */
	public static enum Attributes implements Versioned {
		value;

		public boolean isSupportedBy(NMVersion version) { return true; }
	}

	public boolean isSupportedBy(NMVersion version) { return true; }

	/**
	 * Extends the superclass engine so the inherited attribute engines are initialised alongside
	 * _value.
	 */
	public static class Engine extends ClassificationPropertyValue.Engine {
		public static final Engine instance = new Engine(ClassificationPropertyBooleanValue.class, false, false);

		public AttributeEngine<Attributes> _value;


		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Superclass attributes are set up first. The boolean value then gets a default
		 * BooleanTypeEngine, no contextual engines or presence overrides, and an affecting-context
		 * set of its own.
		 */
		protected void initialise() {
			super.initialise();
			{
				final HashSet<ValidationContext> affectingContexts = new HashSet<>();
				final TypeEngine defaultEngine = new BooleanTypeEngine();
				final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
				final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
				_value = new AttributeEngine<Attributes>(
						Attributes.value,
						true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}
		}

		/**
		 * Instance whose value starts unset.
		 */
		@Override public ClassificationPropertyBooleanValue create() { return new ClassificationPropertyBooleanValue(); }
	}
}
