/*
 * Enumerates the kinds of reference location as a model enum with a private singleton Engine.
 * Every validate overload returns null, so no constant ever reports an error. delta compares this
 * constant with another model object by nullness, type id and string form, and memoises the result
 * in the DeltaContext under a (this, other) identity pair.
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

public enum ReferenceLocationType implements ModelEnum {
    AERODROME,
    AERODROME_SET,
    AIRSPACE,
    PUBLISHED_POINT,
    DBE_POINT;

    private static final long serialVersionUID = 1l;
    /**
     * Default version for validate(role), built from the components 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * The private constructor makes instance the only engine; createArray yields correctly typed
     * arrays of this enum.
     */
    public final static class Engine extends EnumEngine {
        public final static Engine instance = new Engine();

        private Engine(){
            super(ReferenceLocationType.class);
        }

        public ReferenceLocationType[] createArray(int length)
        {
            return new ReferenceLocationType[length];
        }
    }

    public static final String TYPE_ID = "_flight_shared_ReferenceLocationType";
    public String typeId(){
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Delegates with CURRENT_VERSION; like every overload here it returns null.
     */
    @Override
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        return null;
    }

    /**
     * Uses a new IEM context, so nothing is memoised across separate calls.
     */
    public EnumTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

	/**
	 * Unlike the class delta, the value comparison runs even after a null or type-id delta. For
	 * example, AIRSPACE against AERODROME gives a value delta of "AIRSPACE" against "AERODROME",
	 * while a null other compares "AIRSPACE" against null.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
				this, o);

		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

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
			// A non-null object of another type is compared through its own toString.
			final String oValue = o == null ? null : o.toString();

			final StringTypeDelta valueDelta = StringTypeEngine.instance
					.delta(this.toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Stored even when null, so a later visit returns the same null result.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

}// class ReferenceLocationType
