package selveria.cfmu.cua.domain.atfcm;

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
 * This enum determines if a point is an aerodrome or not.
 */
public enum PointOrAerodrome implements ModelEnum {
	/** The point is an aerodrome. */
	A,
	/** The point is not an aerodrome. */
	P;

	/** Version marker for Java serialisation */
	private static final long serialVersionUID = 1;
	/** Version used when validating without an explicit version */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
	/** Unique type identifier path for this enum extrapolated from the original IDL type definitions */
	public static final String TYPE_ID = "_atfcm_PointOrAerodrome";

	/**
	 * @return Unique type identifier path for this enum extrapolated from the original IDL type definitions
	 */
	public String typeId() {
		return TYPE_ID;
	}
	/**
	 * @return the object used as the ID in a ClassDelta object
	 */

	public Object deltaId()
	{
		return this;
	}


	public boolean isSupportedBy(NMVersion version) {
		return true;
	}


	/**
	 * <p>The engine of this <code>PointOrAerodrome</code>.
	 * 
	 * @generated
	 */
	public static final class Engine extends EnumEngine {
		/** PointOrAerodrome.Engine.instance */
		public static final Engine instance = new Engine();

		/**
		 * <p>Construct a new enum type <code>Engine</code>.
		 * <p>The constructor is marked private so only one instance can be provided for all engines.
		 */		private Engine() {
			super(PointOrAerodrome.class);
		}

		/** @generated */
		public PointOrAerodrome[] createArray(int size) {
			return new PointOrAerodrome[size];
		}
	}

	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	public EnumTypeValidationError validate(String role, NMVersion version) {
		EnumTypeValidationError error = null;
		return error;
	}
									
	/**
	 * @param context
	 * @return EnumTypeValidationError validate context
	 */
	public EnumTypeValidationError validate(ValidateContext context) {
		EnumTypeValidationError error = null;
		return error;
	}
									
	/**
	 * Sanity checks this <code>PointOrAerodrome</code>.
	 * @param context
	 * @param version
	 * @return ValidationErrors found. 
	 */
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		EnumTypeValidationError error = null;
		return error;
	}
									

	/**
	 * Allows comparison between <code>this</code> and <code>o</code> using a default {@link DeltaContext}.
	 */
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}


	/**
	 * <p>Allows comparison between <code>this</code> and other enum objects.
	 * 
	 * @param o the enum object to compare this with.
	 * @return the {@link EnumTypeDelta} created when comparing <code>this</code> and <code>other</code>.
	 * @generated
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);

			if (o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else {
				if (!(typeId().equals(o.typeId())))
				{
					delta = new EnumTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}

			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
