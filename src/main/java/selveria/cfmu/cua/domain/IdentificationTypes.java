/*
 * Enumerates identification type codes as a model enum whose validation reports no error and whose
 * delta compares constants by their names. Its Engine exposes an EnumEngine singleton that also
 * creates typed arrays.
 */
package selveria.cfmu.cua.domain;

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
 * Enum IdentificationTypes
 * @see IdentificationTypes.Engine
 * @see IdentificationTypes
 */
public enum IdentificationTypes implements ModelEnum {

	TV,

	AS,

	AD,

	AZ,

	PT,

	DPA,

	RG,

	AO,

	VS,

	AUA;

	private static final long serialVersionUID = 1L;
	
	/**
	 * Version passed on when validate(role) is called without one.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Class type identifier
	 */
	public static final String TYPE_ID = "_IdentificationTypes";
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Delta identity is the constant itself.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * Every constant is supported in every version.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Class engine for IdentificationTypes enum
	 */
	public static final class Engine extends EnumEngine {

		/**
		 * Engine instance for IdentificationTypes enum
		 * @see IdentificationTypes
		 */
		public static final Engine instance = new Engine();

		/**
		 * Creates new instance of IdentificationTypes engine
		 */
		private Engine() {
			super(IdentificationTypes.class);
		}
		
		/**
		 * Creates a typed IdentificationTypes array of the requested length.
		 */
		public IdentificationTypes[] createArray(int length) {
			return new IdentificationTypes[length];
		};
	}

	
	@Override
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(String role, NMVersion version) {
		// Each validate overload returns null, so any constant passes at any version.
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		return null;
	}
	
	@Override
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair already visited returns its stored delta, which may be null.
		if(context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null o still falls through to the name comparison below, with null as the
			// right-hand value.
			if(o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if(!typeId().equals(o.typeId())) {
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// Unlike the class deltas, the name comparison runs after the null and type checks, so
			// one EnumTypeDelta can carry a null or type delta together with a value delta.
			// Comparing TV with AS passes the strings TV and AS to StringTypeEngine.
			String oValue = o == null ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if(valueDelta != null) {
				if(delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Stored even when null, so a revisit of matching constants returns null again.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
