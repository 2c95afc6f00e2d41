/*
 * An enumeration of result codes, one of them VALID, that takes part in the exchange model through
 * the singleton Engine, which builds typed arrays of the constants. Every constant counts as
 * supported in any version, and its validation overloads report no error. delta compares a
 * constant with another model object and reports a null difference, a type-id difference and a
 * name difference. It caches the outcome for each pair in the supplied DeltaContext, so the same
 * pair is compared only once per context.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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

public enum EnvNameChangeValidationCode implements ModelEnum {
	ACTUAL_ID_EQUALS_NEW,

	DUPLICATE_ENV_CHANGE,

	ONLY_TP_LINKED_TO_AERODROME,

	NO_ENV_AVAILABLE,

	NO_MATCH_ARRIVAL_AERODROME,

	NO_MATCH_DEPARTURE_AERODROME,

	SHOULD_APPLY_TO_NEW_ENV,

	UNKNOWN_ACTUAL_ID,

	UNKNOWN_AERODROME,

	UNKNOWN_NEW_ID,

	VALID;

	private static final long serialVersionUID = 1L;
	/**
	 * Default version used by validate(String) when no version is given.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Singleton engine for {@link EnvNameChangeValidationCode}.
	 */
	public static final class Engine extends EnumEngine {
		/**
		 * The one and only {@link #Engine} instance.
		 */
		public static final Engine instance = new Engine();

		/**
		 * Private, so instance stays the sole Engine; the enum class is handed to EnumEngine as
		 * the type it serves.
		 */
		private Engine() {
			super(EnvNameChangeValidationCode.class);
		}

		@Override
		public EnvNameChangeValidationCode[] createArray(int length) {
			// Lets generic engine code allocate a correctly typed array of the requested length.
			return new EnvNameChangeValidationCode[length];
		}
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#typeId()
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#deltaId()
	 */
	public Object deltaId() {
		// Enum constants are singletons, so the constant itself serves as its delta identity.
		return this;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelEnum#validate(java.lang.String)
	 */
	@Override
	public EnumTypeValidationError validate(String role) {
		return validate(role, (CURRENT_VERSION));
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelEnum#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public EnumTypeValidationError validate(String role, NMVersion version) {
		// A constant holds no per-instance attributes to check, so no role or version yields an
		// error.
		return null;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext)
	 */
	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		return null;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
	 */
	@Override
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
	 */
	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o);
		// A pair already compared in this context returns the cached result, which may be null
		// when the two were equal.
		if (context.wasVisited( identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails( identityPair);
		} else {
			context.setVisited( identityPair);
			// Other side is null: the null delta reads left false, right true, meaning only the
			// right side is null.
			if (o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft( false);
				nullDelta.setRight( true);
				delta.setNullDelta( nullDelta);
			} else if (!typeId().equals( o.typeId())) {
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( typeId());
				typeIdDelta.setRight( o.typeId());
				delta.setTypeIdDelta( typeIdDelta);
			}
			// The name comparison also runs after a null or type-id difference. For example, VALID
			// against UNKNOWN_AERODROME gives a value delta from the two names.
			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta( toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null)
					delta = new EnumTypeDelta();
				delta.setValueDelta( valueDelta);
			}
			// Stored even when null, so a later visit of an equal pair returns null as well.
			context.setVisitedDetails( identityPair, delta);
		}
		return delta;
	}

	public static final String TYPE_ID = "_flight_rpl_EnvNameChangeValidationCode";
}
