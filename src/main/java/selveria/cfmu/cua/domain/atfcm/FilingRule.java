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
 * Filing rules
 */
public enum FilingRule implements ModelEnum {

	/**
	 * Neither allowed nor treated as suspended.
	 */
	N,

	/**
	 * Allowed to file and be stored within SAM and associated to a flight but to be treated as suspended.
	 */
	O,

	/**
	 * Allowed with no treatment as suspended.
	 */
	F;


	/**
	 * Serial version UID.
	 *
	 * @label serial uid
	 */
	private static final long serialVersionUID = 1L;

	//-////////////////////////////////////////////////////////////////////////
	//-------------------------------Fields-----------------------------------
	//-////////////////////////////////////////////////////////////////////////

	/**
	 * The current version of this enumeration literal
	 *
	 * @label CURRENT_VERSION
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Engine for this enumeration.
	 */
	public static final class Engine extends EnumEngine {

		/**
		 * Single shared engine, created once when the class loads; the constructor is private so
		 * no other instance exists.
		 */
		public static final Engine instance = new Engine();

		private Engine() {
			super(FilingRule.class);
		}

		public FilingRule[] createArray(int length) {
			return new FilingRule[length];
		}
	}

	/**
	 * Identifier of the represented type
	 *
	 * @label TYPE_ID
	 */
	public static final String TYPE_ID = "_atfcm_FilingRule";


	//*********************************************************
	//*********************************************************
	// Utility methods
	//*********************************************************
	//*********************************************************

	/**
	 * Identifier of the represented type.
	 *
	 * @mandatory
	 * @label typeId implementation
	 * @return the TYPE_ID of this class.
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns the delta identifier that allow to identify this enum literal when computing deltas.
	 *
	 * @return the enum literal itself.
	 */
	public Object deltaId()  {
		// The literal is its own delta identity, so two values are paired for delta purposes only
		// when they are the same constant.
		return this;
 	}

	/**
	 * Indicates if the current enumeration literal is supported by a schema version.
	 *
	 * @param version the version we want to test the support.
	 * @return true if this enumeration literal is supported, false otherwise.
	 */
	public boolean isSupportedBy(NMVersion version) {
		// Every literal is accepted by every schema version, so version-based validation never
		// rejects a FilingRule.
		return true;
	}

	/**
	 * Validate this enumeration literal using last version of the model.
	 *
	 * @param role the representation of the enumeration literal in the case that it appears in a composition link.
	 * @return the validation result.
	 */
	public EnumTypeValidationError validate(String role) {
		// Validates against CURRENT_VERSION, which is 24.0.0.
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Validate this enumeration literal using a specific version of the model.
	 *
	 * @param role    the representation of the enumeration literal in the case that it appears in a composition link.
	 * @param version the version the validation should be performed on.
	 * @return the validation result.
	 */
	public EnumTypeValidationError validate(String role, NMVersion version) {
		// No additional validation in this case.
		return null;
	}

	/**
	 * Validate this model using last version of the model.
	 *
	 * @param context the context of validation
	 * @return the validation result.
	 */
	public EnumTypeValidationError validate(ValidateContext context) {
		// No additional validation in this case.
		return null;
	}

	/**
	 * Validate this model using a specific version of the model.
	 *
	 * @param context the context of validation
	 * @param version version the validation should be performed on.
	 * @return the validation result.
	 */
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		// No additional validation in this case.
		return null;
	}

	/**
	 * Returns the delta object comparing this object with "o".
	 * The policy used to compute this delta is the one of the IEM.
	 *
	 * @param o the model object that is compared with this one.
	 * @return the delta, or null if there is no difference.
	 */
	public EnumTypeDelta delta(ModelObject o) {
		// A fresh IEM context is created on each call, so nothing visited in an earlier comparison
		// is reused.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Returns the delta object comparing this object with "o".
	 *
	 * @param o       The object to be compared to this object
	 * @param context the delta context to use
	 * @return the delta, or null if there is no difference.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair already compared in this context returns the stored result, which may be null for
		// "no difference"; this also stops endless recursion through cyclic references.
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked before comparing, so a nested visit of the same pair takes the
			// cached branch.
			context.setVisited(identityPair);

			// Comparing against null records left FALSE and right TRUE in the null delta; the
			// value comparison below still runs with a null right side.
			if (o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			String oValue = o == null ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// The result is stored even when null, so a repeat visit also reports "no difference".
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
