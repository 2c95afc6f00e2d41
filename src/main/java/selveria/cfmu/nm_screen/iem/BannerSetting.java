/*
 * Holds a two-string setting, an id and a value, and gives it model-object behaviour: equality,
 * hashing, validation, deep copy and delta. The public overloads build IEM-typed contexts and
 * delegate to context-taking versions. Those versions pass each attribute, id then value, to its
 * AttributeEngine on the shared Engine.instance. Validation and delta record results in the
 * supplied context per object or per compared pair. The class and its Engine are not final, so
 * subclasses reach the same paths through the instanceof check in deepEquals and the protected
 * copy, validation and delta helpers.
 */
package selveria.cfmu.nm_screen.iem;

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
import selveria.cfmu.common.em.engine.I18NStringTypeEngine;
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

public class BannerSetting implements ModelClass {

	private static final long serialVersionUID = 1;

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The instance itself is returned, so each object acts as its own delta identity.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoker class is ignored; every caller gets TYPE_ID.
	 */
	public String typeId(final Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * Used by typeId, by the type check in delta and as the key for the class delta policy.
	 */
	public static final String TYPE_ID = "nm__screen_BannerSetting";

	private String _id;
	private String _value;

	public BannerSetting() {
		super();
	}

	@Override
	public int hashCode() {
		int code = 0;
		int shift = 0;
		// Only _id feeds the hash, and with shift at 0 the id's hash is used as is; a null id
		// contributes 0. Two settings that differ only in _value therefore hash alike.
		code += (_id != null ? _id.hashCode() : 0) << shift;
		shift += 4;
		return code;
	}

	@Override
	public final boolean equals(final Object o) {
		// Only ComplexModelObject arguments are compared, and each call builds a fresh IEM
		// EqualsContext.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(
					ExchangeModelType.IEM));
		}
		return false;
	}

	public boolean deepEquals(final ComplexModelObject o,
			final EqualsContext context) {
		// Identity short-circuits to true. Otherwise both id and value must match through their
		// engines, and && skips the value check once the ids differ.
		boolean equals = this == o;
		// instanceof admits subclasses of BannerSetting as well.
		if (!equals && o instanceof BannerSetting) {
			final BannerSetting that = (BannerSetting) o;
			equals = Engine.instance._id.deepEquals(_id, that._id, context)
					&& Engine.instance._value.deepEquals(_value, that._value,
					context);
		}
		return equals;
	}

	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

	/**
	 * Default version (24.0.0) for the validate overloads that take no version.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24,
			0, 0 });

	public final ClassTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(final String role,
			final NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public ClassTypeValidationError validate(final ValidateContext context,
			final NMVersion version) {
		ClassTypeValidationError error = null;
		// Marking the object visited before validateClass means a re-entrant call for the same
		// object in this context returns the stored details rather than validating again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(
			final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy returns true here, so no unsupported-version error is built unless a
		// subclass overrides it.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		final java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
				context, version);

		// No element-level or named error groups exist for this class, so both are passed as null.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error,
				attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(
			final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;
		// Errors are gathered in declaration order, id first and then value, through
		// AttributeEngine.add.
		errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id,
				context, version));
		errors = AttributeEngine.add(errors, Engine.instance._value.validate(
				_value, context, version));
		return errors;
	}

	public BannerSetting copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public BannerSetting deepCopy(final CopyContext context) {
		// A fresh BannerSetting is built even when a subclass calls this, since the type is fixed
		// here.
		final BannerSetting copy = new BannerSetting();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final BannerSetting copy,
			final CopyContext context) {
		// Each attribute is copied through its own engine, and the casts restore the String field
		// types.
		copy._id = (String) Engine.instance._id.deepCopy(_id, context);
		copy._value = (String) Engine.instance._value
				.deepCopy(_value, context);
	}

	public final ClassTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
				this, o);
		// The key is the (this, o) pair, so repeated comparisons of the same two objects in one
		// context reuse the first result.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A null right-hand side yields a null delta with left FALSE and right TRUE.
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// Equal type ids are taken to mean o is a BannerSetting; the cast throws
				// ClassCastException otherwise.
				final BannerSetting that = (BannerSetting) o;
				final List<AttributeDelta> attributeDeltaList = deltaAttributes(
						that, context);
				// When deltaAttributes yields null, no ClassTypeDelta is built and null is
				// returned for this pair.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
							.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as visited details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(final BannerSetting that,
			final DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// The policy, if any, is looked up by TYPE_ID. Without one, both attributes are compared
		// with their default algorithms. With one, each attribute is compared only if the policy
		// lists it: a policy listing only value leaves id out of the result entirely.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id,
					that._id, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(
					_value, that._value, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.id)) {
				final TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.id);
				deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(
						_id, that._id, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.value)) {
				final TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.value);
				deltas = AttributeEngine.add(deltas, Engine.instance._value
						.delta(_value, that._value, algorithm, context));
			}
		}
		return deltas;
	}

	public void setId(final String _id) {
		this._id = _id;
	}


	public String getId() {
		return _id;
	}

	public void setValue(final String _value) {
		this._value = _value;
	}


	public String getValue() {
		return _value;
	}

	/**
	 * Constant names match the attribute fields and serve as keys for the delta policy and the
	 * attribute engines.
	 */
	public static enum Attributes implements Versioned {
		id,
		value;

		/**
		 * Returns true for every version.
		 */
		public boolean isSupportedBy(final NMVersion version) {
			boolean supported = true;

			return supported;
		}
	}

	public static class Engine extends ClassEngine {
		/**
		 * The singleton is created at class initialisation; the flags give not abstract and not
		 * final, matching the non-final class.
		 */
		public static final Engine instance = new Engine(
				BannerSetting.class,
				false, false);

		/**
		 * Both engines stay null until initialise runs, and every operation above reaches them
		 * through Engine.instance.
		 */
		public AttributeEngine<Attributes> _id;
		public AttributeEngine<Attributes> _value;

		protected Engine(final Class<?> type, final boolean isAbstract,
				final boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// The superclass is initialised first, before the attribute engines are built.
			super.initialise();

			// The same affectingContexts set instance is handed to both attribute engines, while
			// each attribute gets its own empty contextual maps.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			final TypeEngine defaultEngine0 = new StringTypeEngine(
					ExchangeModelType.IEM, null, null, false, false, null, null);
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_id = new AttributeEngine<Attributes>(Attributes.id, false,
					defaultEngine0, contextualEngines0, contextualOptionality0,
					affectingContexts);
			// The value attribute uses an internationalised string engine, unlike the plain string
			// engine used for the id.
			final TypeEngine defaultEngine1 = new I18NStringTypeEngine(
					ExchangeModelType.IEM, null, 3000, false, true, null, null);
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_value = new AttributeEngine<Attributes>(Attributes.value, false,
					defaultEngine1, contextualEngines1, contextualOptionality1,
					affectingContexts);
		}

		/**
		 * Factory for an empty instance whose id and value are null.
		 */
		public BannerSetting create() {
			return new BannerSetting();
		}
	}
}
