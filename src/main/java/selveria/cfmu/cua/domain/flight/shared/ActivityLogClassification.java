/*
 * Defines the fixed set of activity-log categories as a model enum and connects it to the model
 * engine framework. Validation accepts every constant. Delta compares a constant with another
 * model object by nullness, type id and name, and records each result per pair in the
 * DeltaContext.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

public enum ActivityLogClassification
implements ModelEnum {

	Abort_Ifpu, 
	Bool_Param, 
	Contingency, 
	Database_Archiver, 
	Ill_Msg, 
	Int_Param, 
	Login, 
	Logout, 
	Msg_Rejected_By_Partner, 
	Network, 
	Process, 
	System_Transition, 
	System_Log, 
	Transmit, 
	Unknown, 
	Flight_Plan_History;

	private static final long serialVersionUID = 1;

	private ActivityLogClassification() {}

	/**
	 * Version 24.0.0, the default used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

	/**
	 * Singleton engine that registers this enum class with EnumEngine; createArray lets generic
	 * engine code build typed arrays, so length 3 gives three null slots.
	 */
	public static final class Engine extends EnumEngine {

		public static final Engine instance = new Engine();

		private Engine() { 
			super(ActivityLogClassification.class); 
		}

		@Override
		public ActivityLogClassification[] createArray(int length) {
			return new ActivityLogClassification[length];
		}
	}

	public static final String TYPE_ID = "_flight_shared_ActivityLogClassification";

	public String typeId() { 
		return TYPE_ID; 
	}

	/**
	 * The constant serves as its own delta identity, because each constant exists only once.
	 */
	public Object deltaId() { 
		return this; 
	}

	/**
	 * Every version is accepted, so no constant is excluded for version reasons.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	// ********************************
	// * Validate
	// ********************************

	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Every constant counts as valid, so both version-taking validate overloads always return
	 * null.
	 */
	public EnumTypeValidationError validate(String role, NMVersion version) {
		EnumTypeValidationError error = null;
		return error;
	}
	
	// ********************************
	// * Context Validate
	// ********************************

	public EnumTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		EnumTypeValidationError error = null;
		return error;
	}

	// ********************************
	// * Delta
	// ********************************

	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * The (this, o) pair is marked before comparing, so a repeat visit in the same context reads
	 * the recorded details. The result is stored even when it is null, which means no difference.
	 */
	public EnumTypeDelta delta(ModelObject o, 
			DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if(context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A null argument is reported as a null delta with left false and right true, because
			// this side is never null.
			if(o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else {
				// A type-id mismatch is recorded, but the name comparison below still runs.
				if(!typeId().equals(o.typeId())) {
					delta = new EnumTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}

			// For Login against Logout the type ids match, so only a non-null string delta on the
			// names creates the result.
			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta =
					StringTypeEngine.instance.delta(toString(), oValue, context);
			if(valueDelta != null) {
				if(delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

}
