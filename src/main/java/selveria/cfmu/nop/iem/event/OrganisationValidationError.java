package selveria.cfmu.nop.iem.event;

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

public enum OrganisationValidationError implements ModelEnum {
	MANDATORY_ICAO_CODE,
	MANDATORY_NAME,
	MANDATORY_OTHER_TYPE_DESCRIPTION,
	OTHER_TYPE_DESCRIPTION_MUST_BE_NULL,
	ICAO_CODE_MUST_BE_NULL;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Version passed on by validate(String); it has no effect, since every constant validates as
	 * error-free.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0}); 
	
	/** Singleton - implementation of the engine for this enum */
	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();
		private Engine() {super(OrganisationValidationError.class);}
		
		/** Create an array of the given size */
		@Override
		public OrganisationValidationError[] createArray(int size) {return new OrganisationValidationError[size];}
	}

	/** Stable identifier for this exchange model object type */
	public static final String TYPE_ID = "nop_event_OrganisationValidationError";

	@Override
	public String typeId() {return OrganisationValidationError.TYPE_ID;}
	
	@Override
	public Object deltaId() {return this;}

	/** Return whether this enum value is supported by the given version */ 
	@Override
	public boolean isSupportedBy(NMVersion nmVersionId) { 
		// Every constant is accepted by every version.
		return true;
	}

	/** Validate against the current version */
	@Override
	public EnumTypeValidationError validate(String role) {return validate(role, OrganisationValidationError.CURRENT_VERSION);}

	/** Enum values are always valid; returns no error */
	@Override
	public EnumTypeValidationError validate(String role, NMVersion nmVersionId) {
		return null;
	}

	/** Enum values are always valid; returns no error */
	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	/** Enum values are always valid; returns no error */
	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion nmVersionId) {
		return null;
	}
	
	/** Compute the delta to the given object in a fresh IEM context */
	@Override
	public EnumTypeDelta delta(ModelObject right) {return delta(right, new DeltaContext(ExchangeModelType.IEM));}

	/** Compute the delta to the given object; results are cached per visited pair in the context */
	@Override
	public EnumTypeDelta delta(ModelObject right, DeltaContext context) {
		EnumTypeDelta delta = null;
		// Key under which this comparison's result is cached in the context, so the same pair in
		// the same context is not compared twice.
		IdentityPair<ModelObject> visited = new IdentityPair<ModelObject>(this, right);
		if (context.wasVisited(visited))
			delta = (EnumTypeDelta) context.getVisitedDetails(visited);
		else {
			// The pair is marked visited before any comparison; the cached details are only filled
			// in at the end of this branch.
			context.setVisited(visited);
			
			if (right == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta d = new BooleanTypeDelta();
				// Left is this constant, which is never null; right is the missing object.
				d.setLeft(Boolean.FALSE);
				d.setRight(Boolean.TRUE);
				delta.setNullDelta(d);
			}
			else if (! (typeId().equals(right.typeId()))) {
				delta = new EnumTypeDelta();
				StringTypeDelta d = new StringTypeDelta();
				d.setLeft(typeId());
				d.setRight(right.typeId());
				delta.setTypeIdDelta(d);
			}
			// Runs even after a null or type-id difference, so one delta can carry a value change
			// alongside either of them.
			String rightStringValue = right == null ? null : right.toString();
			// Constants are compared by their string form, so renaming a constant shows up as a
			// value change.
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), rightStringValue, context);
			if (valueDelta != null) {
				if (delta == null)
					delta = new EnumTypeDelta();
				delta.setValueDelta(valueDelta);
			}
			// Stored even when null, which means no difference was found; later lookups return
			// that null.
			context.setVisitedDetails(visited, delta);
		}
		return delta;
	}

}
