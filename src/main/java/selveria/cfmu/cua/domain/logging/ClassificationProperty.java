/*
 * Model class pairing a string name with a ClassificationPropertyValue. Equality, validation, deep
 * copy and delta computation all go through the per-attribute engines held by the singleton nested
 * Engine. Public entry points such as equals, validate(role), delta(o) and copy build an IEM
 * context and pass it to the variants that take a context. Validation and delta keep a visited
 * record in their context, so an object or object pair reached twice in one pass is processed once
 * and its stored result is reused. The nested Attributes enum names the two attributes and is the
 * key a delta policy uses to select them.
 */
package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ClassificationProperty implements ModelClass {

	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId, compared against the other object's id in delta, and used as the key for
	 * looking up a ClassDeltaPolicy.
	 */
	public static final String TYPE_ID = "_logging_ClassificationProperty";

	public String typeId() { return TYPE_ID; }

	public Object deltaId() { return this; }

	/**
	 * The invoking class does not affect the result here.
	 */
	public String typeId(Class<?> invokerClass) { return typeId(); }


	private String _name;

	public void setName(final String name) { _name = name; }

	public String getName() { return _name; }


	private ClassificationPropertyValue _value;

	public void setValue(final ClassificationPropertyValue value) { _value = value; }

	public ClassificationPropertyValue getValue() { return _value; }

	/**
	 * Returns the constant 0 for every instance, which stays consistent with equals because
	 * deep-equal objects share it; hashed collections therefore put all instances in the same
	 * bucket.
	 */
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * Only ComplexModelObject arguments are compared, by content through deepEquals in an IEM
	 * context; anything else, including null, gives false.
	 */
	public final boolean equals(final Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals(((ComplexModelObject)o), new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Version used by the overloads that take none: 24.0.0.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

	public final ClassTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(final String role, final NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public ClassificationProperty copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Identity short-circuits to true; otherwise the other object must be a ClassificationProperty
	 * and name and value must both match under their attribute engines, name first, so value is
	 * not compared when the names differ.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		 boolean equals = this == o;
		 if (!equals) {
			if (o instanceof ClassificationProperty) {
				final ClassificationProperty that = (ClassificationProperty)o;
				equals = Engine.instance._name.deepEquals(_name, that._name, context) &&
						Engine.instance._value.deepEquals(_value, that._value, context);
			} else {
				equals = false;
			}
		}
		 return equals;
	}

	/**
	 * Marks this object visited before validating so a reference cycle that reaches it again takes
	 * the visited branch instead of recursing; the error computed afterwards is stored so later
	 * visits in the same context reuse it.
	 */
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
	 * Merges a version error (never raised while isSupportedBy returns true) with the attribute
	 * errors under this type id; no element or named validation errors are supplied, so both are
	 * passed as null.
	 */
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Starts from null and lets AttributeEngine.add accumulate each attribute's result, name
	 * before value.
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));
		return errors;
	}

	public ClassificationProperty deepCopy(CopyContext context) {
		final ClassificationProperty copy = new ClassificationProperty();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final ClassificationProperty copy, CopyContext context) {
		copy._name = (String) Engine.instance._name.deepCopy(_name, context);
		copy._value = (ClassificationPropertyValue) Engine.instance._value.deepCopy(_value, context);
	}

	/**
	 * Three outcomes: a null other yields a null delta with left FALSE (this exists) and right
	 * TRUE (other is null); a differing type id yields a type-id delta holding both ids; otherwise
	 * the attributes are compared. When the attribute list comes back null, the result is null and
	 * nothing is stored as visited details.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Keys the visited record by both sides of the comparison, not by this object alone.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			// Recorded before the attributes are compared so a cycle back to this same pair takes
			// the visited branch.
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
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((ClassificationProperty)o, context);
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
	 * Without a policy for TYPE_ID, both attributes are compared with their engine's own delta;
	 * with one, only the attributes the policy contains are compared, each with the algorithm it
	 * assigns. For example, a policy listing only name skips value entirely.
	 */
	protected List<AttributeDelta> deltaAttributes(final ClassificationProperty that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.name)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
				deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.value)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
				deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * Attribute keys used by the engine and by delta policies; every attribute is supported in
	 * every version.
	 */
	public static enum Attributes implements Versioned {
		name,
		value;

		public boolean isSupportedBy(NMVersion version) { return true; }
	}

	/**
	 * Accepts every version, so validateClass never adds an unsupported-version error.
	 */
	public boolean isSupportedBy(NMVersion version) { return true; }

	/**
	 * Singleton engine holding one AttributeEngine per attribute; the model class reaches its
	 * attribute logic only through Engine.instance.
	 */
	public static class Engine extends ClassEngine {
		public static final Engine instance = new Engine(ClassificationProperty.class, false, false);

		public AttributeEngine<Attributes> _name;
		public AttributeEngine<Attributes> _value;


		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();
			// shared by the engines of all attributes
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
			{
				// The name attribute defaults to a string engine; both maps stay empty, so no
				// contextual engine or presence override is registered.
				final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
				_name = new AttributeEngine<Attributes>(
						Attributes.name,
						true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}
			{
				// The value attribute delegates to the ClassificationPropertyValue engine, so
				// nested values are validated, copied and compared by that class's rules.
				final TypeEngine defaultEngine = new ClassTypeEngine(ClassificationPropertyValue.Engine.instance);
				final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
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
		 * Blank instance with both attributes null.
		 */
		@Override public ClassificationProperty create() { return new ClassificationProperty(); }
	}
}
