/*
 * Lists four flow roles as a model enum that reports its type id and computes deltas against other
 * model objects. delta first records a null delta or a type-id delta for those simple mismatches.
 * It then compares the enum names as strings. Each result is cached per identity pair in the
 * context, so repeated or cyclic comparisons reuse it. Every validate overload returns null, and
 * the nested Engine supplies typed arrays to the enum engine.
 */
package selveria.cfmu.airspace.iem;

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

public
enum FlowRole
implements ModelEnum
{
	/* The purpose of this class is to enumerate the possible roles of a traffic flow.
	 */
	EM, EX, IE, IN;

	/** Boiler-plate serial version UID */
	private static final long serialVersionUID = 1L;

    /**
     * Default version handed on by the single-argument validate.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	public static final String TYPE_ID = "airspace_FlowRole";
	public String typeId() { return TYPE_ID; }
	public Object deltaId() { return this; }

        public boolean isSupportedBy(NMVersion version) { return true; }

	public
	EnumTypeDelta delta(final ModelObject oth) {
		// Uses a fresh IEM context, so no visited state is shared with other comparisons.
		return delta(oth, new DeltaContext(ExchangeModelType.IEM));
	}
	
	@Override
	public
	EnumTypeDelta delta(final ModelObject oth, final DeltaContext context) {
		EnumTypeDelta delta = null;

		// Keys the visited cache; a pair seen before returns its stored delta, which may be null.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, oth);
		// checking for infinite loop resolution
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			if (oth == null) {
				// simple case -> nullDelta
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);

			}
			else if (!typeId().equals(oth.typeId())) {
				// simple case -> typeIdDelta
				delta = new EnumTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(oth.typeId());
				delta.setTypeIdDelta(typeIdDelta);

			}

			// check for enum value difference
			final String oValue = oth == null ? null : oth.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// Stored even when null, so an equal pair is cached as having no difference.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}




        @Override
        public EnumTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }

        @Override
        public EnumTypeValidationError validate(String role, final NMVersion version) { return null; }


        @Override
        public EnumTypeValidationError validate(final ValidateContext context) { return null; }

        @Override
        public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) { return null; }

	

	public static
	final class Engine
	extends EnumEngine
	{
		public static final Engine instance = new Engine();
		
		private
		Engine() { super(FlowRole.class); }
		
		/**
		 * Gives the enum engine a FlowRole array of the requested length rather than a plain
		 * Object array.
		 */
		public
		FlowRole[] createArray(final int length) {
			return new FlowRole[length];
		}
	}
}
