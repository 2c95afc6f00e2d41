/*
 * Holds a single string attribute, the SMTP host, and gives it model-object behaviour: equality,
 * validation, deep copy and delta computation. Each operation has a short public overload that
 * builds an IEM-typed context and delegates to a context-taking version. That version hands the
 * attribute to the matching AttributeEngine on the shared Engine.instance singleton. Validation
 * and delta store their results in the supplied context, keyed by this object or by the compared
 * pair, so repeated visits reuse the stored details.
 */
package selveria.cfmu.mon.iem;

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

public final class MailConfiguration implements ModelClass {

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
	 * The invoker class is ignored; every caller gets the same TYPE_ID.
	 */
	public String typeId(final Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * Used by typeId, by the type check in delta and as the key for looking up a class delta
	 * policy in deltaAttributes.
	 */
	public static final String TYPE_ID = "mon_MailConfiguration";

	private String _mailSmtpHost;

	public MailConfiguration() {
		super();
	}

	@Override
	public int hashCode() {
		// The result is 0 for every instance, which stays consistent with equals whatever the host
		// holds; hashed collections therefore place all instances in one bucket.
		int code = 0;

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
		// Identity short-circuits to true; an argument of any other class leaves this false.
		boolean equals = this == o;
		if (!equals && o instanceof MailConfiguration) {
			final MailConfiguration that = (MailConfiguration) o;
			equals = Engine.instance._mailSmtpHost.deepEquals(_mailSmtpHost,
					that._mailSmtpHost, context);
		}
		return equals;
	}

	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

	/**
	 * Default version (24.0.0) used by the validate overloads that take no version.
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
		// The object is marked visited before validateClass runs, so a re-entrant call for the
		// same object in the same context returns the stored details instead of recursing again.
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
		// isSupportedBy returns true, so this branch is not taken in this class and error stays
		// null here.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		final java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
				context, version);

		// This class has no element-level or named error groups, so both are passed to
		// ClassTypeEngine.add as null.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error,
				attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(
			final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;
		// The list starts null and the host attribute's result is handed to AttributeEngine.add,
		// which builds the returned list.
		errors = AttributeEngine.add(errors, Engine.instance._mailSmtpHost
				.validate(_mailSmtpHost, context, version));
		return errors;
	}

	public MailConfiguration copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public MailConfiguration deepCopy(final CopyContext context) {
		final MailConfiguration copy = new MailConfiguration();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final MailConfiguration copy,
			final CopyContext context) {
		// The engine returns Object, so the cast to String is needed for the field.
		copy._mailSmtpHost = (String) Engine.instance._mailSmtpHost.deepCopy(
				_mailSmtpHost, context);
	}

	public final ClassTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
				this, o);
		// The key is the (this, o) pair, so comparing the same two objects twice in one context
		// reuses the first result.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A null right-hand side is recorded as a null delta with left FALSE and right TRUE,
			// meaning only the right side is null.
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
				// Equal type ids are taken to mean o is a MailConfiguration; the cast throws
				// ClassCastException otherwise.
				final MailConfiguration that = (MailConfiguration) o;
				final List<AttributeDelta> attributeDeltaList = deltaAttributes(
						that, context);
				// When deltaAttributes yields null, delta stays null and the method returns null
				// for this pair.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
							.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as visited details for the pair.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(
			final MailConfiguration that, final DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// Without a policy for TYPE_ID the host is compared with the engine's default algorithm.
		// With a policy, the host is compared only if the policy lists it, using the algorithm the
		// policy gives.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._mailSmtpHost
					.delta(_mailSmtpHost, that._mailSmtpHost, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.mailSmtpHost)) {
				final TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.mailSmtpHost);
				deltas = AttributeEngine.add(deltas, Engine.instance._mailSmtpHost
						.delta(_mailSmtpHost, that._mailSmtpHost, algorithm,
								context));
			}
		}
		return deltas;
	}

	public void setMailSmtpHost(final String _mailSmtpHost) {
		this._mailSmtpHost = _mailSmtpHost;
	}


	public String getMailSmtpHost() {
		return _mailSmtpHost;
	}


	/**
	 * The single constant names the host attribute for AttributeEngine and for the delta policy
	 * lookups.
	 */
	public static enum Attributes implements Versioned {
		mailSmtpHost;

		/**
		 * Returns true for every version.
		 */
		public boolean isSupportedBy(final NMVersion version) {
			boolean supported = true;

			return supported;
		}
	}

	public static final class Engine extends ClassEngine {
		/**
		 * The singleton is created at class initialisation; the flags give not abstract and final,
		 * matching the final class.
		 */
		public static final Engine instance = new Engine(
				MailConfiguration.class,
				false, true);

		/**
		 * Stays null until initialise runs, and every operation above dereferences it through
		 * Engine.instance.
		 */
		public AttributeEngine<Attributes> _mailSmtpHost;

		protected Engine(final Class<?> type, final boolean isAbstract,
				final boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// The superclass is initialised first, before the attribute engine is built.
			super.initialise();

			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// A plain string engine serves as the default. The contextual maps are left empty, so
			// no validation context overrides the engine or the optionality.
			final TypeEngine defaultEngine0 = new StringTypeEngine(
					ExchangeModelType.IEM, null, null, false, false, null, null);
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_mailSmtpHost = new AttributeEngine<Attributes>(
					Attributes.mailSmtpHost, false, defaultEngine0,
					contextualEngines0, contextualOptionality0, affectingContexts);
		}

		/**
		 * Factory for an empty instance with a null host.
		 */
		public MailConfiguration create() {
			return new MailConfiguration();
		}
	}
}
