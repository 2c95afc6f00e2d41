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

public enum PeriodAlignment implements ModelEnum {
	NONE,
	YEAR_INTERVAL,
	MONTH_INTERVAL,
	WEEK_INTERVAL,
	QUARTER_INTERVAL,
	AIRAC_SWITCH,
	AIRAC_CYCLE;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Version used by validate(String); the result is the same for any version, as no constant is
	 * ever reported invalid.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0}); 
	
	/** Singleton - implementation of the engine for this enum */
	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();
		private Engine() {super(PeriodAlignment.class);}
		
		/** Create an array of the given size */
		@Override
		public PeriodAlignment[] createArray(int size) {return new PeriodAlignment[size];}
	}

	/** Stable identifier for this exchange model object type */
	public static final String TYPE_ID = "nop_event_PeriodAlignment";

	@Override
	public String typeId() {return PeriodAlignment.TYPE_ID;}
	
	@Override
	public Object deltaId() {return this;}

	/** Return whether this enum value is supported by the given version */ 
	@Override
	public boolean isSupportedBy(NMVersion nmVersionId) { 
		return true;
	}

	/** Validate against the current version */
	@Override
	public EnumTypeValidationError validate(String role) {return validate(role, PeriodAlignment.CURRENT_VERSION);}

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
		// The result for this pair is cached in the context, so a repeated comparison in the same
		// context returns the stored delta.
		IdentityPair<ModelObject> visited = new IdentityPair<ModelObject>(this, right);
		if (context.wasVisited(visited))
			delta = (EnumTypeDelta) context.getVisitedDetails(visited);
		else {
			// Visited is recorded first; the details for the pair are only stored once the delta
			// is complete.
			context.setVisited(visited);
			
			if (right == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta d = new BooleanTypeDelta();
				// False for this side, which is never null; true for the null right side.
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
			// Also runs after a null or type-id difference, so a value delta can be added to
			// those.
			String rightStringValue = right == null ? null : right.toString();
			// Compares the string forms; for example AIRAC_SWITCH against AIRAC_CYCLE yields a
			// value delta.
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), rightStringValue, context);
			if (valueDelta != null) {
				if (delta == null)
					delta = new EnumTypeDelta();
				delta.setValueDelta(valueDelta);
			}
			// A null delta is cached too and means the two sides match.
			context.setVisitedDetails(visited, delta);
		}
		return delta;
	}

}
