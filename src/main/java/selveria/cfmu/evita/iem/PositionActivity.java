package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * Position of the observed activity (summit, side, single, multiple).
 * 
 */
public enum PositionActivity implements ModelEnum {

	/** User-defined literal for NOT_OBSERVED. */
	NOT_OBSERVED,

	/** User-defined literal for SUMMIT. */
	SUMMIT,

	/** User-defined literal for SIDE. */
	SIDE,

	/** User-defined literal for SINGLE. */
	SINGLE,

	/** User-defined literal for MULTIPLE. */
	MULTIPLE;

	/**
	 * Java serializes enum constants by name, so this value has no effect on the serialized form.
	 */
	private static final long serialVersionUID = 1L;

	/** Latest version supported by the current implementation. */
	private static final NMVersion CURRENT_VERSION = NMVersion
			.getNMVersion(new int[] { 24, 0, 0 });

	/** The Constant TYPE_ID. */
	public static final String TYPE_ID = "evita_PositionActivity";

	/**
	 * Delta compares this identifier with the other object's before comparing values, so renaming
	 * TYPE_ID makes every comparison with stored values a type difference.
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Gets the delta identifier.
	 * 
	 * @return The delta identifier.
	 */
	public Object deltaId() {
		// Enum constants are singletons, so the constant itself is its delta identity.
		return this;
	}

	// selveria.cfmu.common.em.Versioned

	/**
	 * Tells whether this element is supported by the given NM version.
	 * 
	 * @param version
	 *            The NM version identifying the element to check.
	 * @return Whether or not that element is supported by the given version.
	 */
	public boolean isSupportedBy(final NMVersion version) {
		// Every literal is accepted by every NM version; the argument is ignored.
		return true;
	}

	/**
	 * Engine type, holding the singleton engine instance of this enum.
	 * 
	 */
	public static final class Engine extends EnumEngine {

		// Embedded engine (prevents from being loaded until it is used).

		/**
		 * The single engine instance for this element.
		 */
		public static final Engine instance = new Engine();

		/**
		 * Instantiates a new engine.
		 */
		private Engine() {
			// Passes the enum class to EnumEngine as the type this engine handles.
			super(PositionActivity.class);
		}

		/**
		 * Creates an array of this enum type.
		 * 
		 * @param length
		 *            The array length.
		 * 
		 * @return A new array of the given length.
		 */
		@Override
		public PositionActivity[] createArray(final int length) {
			// All elements of the returned array are null until the caller fills them.
			return new PositionActivity[length];
		}

	}

	/**
	 * Validate.
	 * 
	 * @param role
	 *            the role
	 * 
	 * @return the validation error
	 */
	public EnumTypeValidationError validate(final String role) {
		// Without an explicit version, checks run against CURRENT_VERSION (24.0.0).
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Validate.
	 * 
	 * @param role
	 *            the role
	 * @param version
	 *            The NM version identifying the element to check.
	 * 
	 * @return the validation error
	 */
	public EnumTypeValidationError validate(final String role,
			final NMVersion version) {

		// No supported constraints.

		return null;
	}

	/**
	 * Validates this complete object, to satisfy constraints.
	 * 
	 * @param context
	 *            The Validation context.
	 * 
	 * @return The validation error associated to this object. May be null.
	 */
	public EnumTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * Validates this complete object and its sub-objects, to satisfy constraints.
	 * 
	 * @param context
	 *            The Validation context.
	 * @param version
	 *            The NM version identifying the element to check.
	 * 
	 * @return The validation error associated to this object. May be null.
	 */
	public EnumTypeValidationError validate(final ValidateContext context,
			final NMVersion version) {
		// No constraints apply, so the result is null for any context and version.
		return null;
	}

	/**
	 * Detects differences with the given Object, using a default IEM delta context.
	 * 
	 * @param o
	 *            The object to compare to.
	 * 
	 * @return An EnumTypeDelta corresponding on the differences with o. May be null.
	 */
	public EnumTypeDelta delta(final ModelObject o) {
		// A fresh IEM context per call, so visit records never carry over between calls.
		DeltaContext context = new DeltaContext(ExchangeModelType.IEM);
		return delta(o, context);
	}

	/**
	 * Detects differences with the given Object.
	 * 
	 * @param o
	 *            The object to compare to.
	 * 
	 * @param context
	 *            The Delta parameters.
	 * 
	 * @return An EnumTypeDelta corresponding on the differences with o. May be null.
	 */
	public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {

		EnumTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair seen before returns its stored result, null included, which also stops recursion
		// on reference cycles.
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// Creates delta only when strictly required.

			context.setVisited(identityPair);
			// Left describes this side (present), right the other side (absent).
			if (o == null) {
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new EnumTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// The value comparison runs on every path, even after a null or type mismatch, so one
			// delta can hold both parts. Values are compared by constant name.
			final String oValue = o == null ? null : o.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance
					.delta(this.toString(), oValue, context);
			if (valueDelta != null) {
				// The delta object is created only once something differs.
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Stored even when null, so a repeat visit of the same pair returns "no difference"
			// without recomputing.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

}
