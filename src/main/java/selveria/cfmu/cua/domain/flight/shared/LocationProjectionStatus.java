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

public enum LocationProjectionStatus implements ModelEnum {

    NOT_PROJECTED,
    PROJECTED,
    FAILED_PROJECTION;

    /** The serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** the <code>NMVersion</code> that describes the current version */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /** The type identifier for the enum LocationProjectionStatus */
    public static final String TYPE_ID = "_flight_shared_LocationProjectionStatus";

    /** The type identifier is the TYPE_ID */
    public String typeId() {
        return LocationProjectionStatus.TYPE_ID;
    }

    /** Retrieves the delta identity of this <code>LocationProjectionStatus</code>, which is this <code>LocationProjectionStatus</code> */
    public Object deltaId() {
        return this;
    }

    /** Every version supports this enum */
    public boolean isSupportedBy(NMVersion version) {
        // No version excludes this enum or any of its constants.
        return true;
    }

    /** validate this <code>LocationProjectionStatus</code> using the specified <code>role</code> at the time of the current version
    * @param role the role name
    * @return the <code>EnumTypeValidationError</code> for this object at this time or <code>null</code> if valid
    */
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION); 
    }
    
    /**
     * An enum value is always valid, so this returns <code>null</code>.
     * 
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // Every constant is a valid value at every version, so no validation error is ever
        // produced.
        return null;
    }

    /**
     * An enum value is always valid, so this returns <code>null</code>.
     * 
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    /** perform validation of this <code>LocationProjectionStatus</code> using the
     * specified <code>ValidateContext</code> at the specified <code>NMVersion</code>;
     * an enum value is always valid
     * @param context the <code>ValidateContext</code>
     * @param version the <code>NMVersion</code>
     * @return <code>null</code>
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    /** create the Delta for this <code>LocationProjectionStatus</code> vs the <code>ModelObject</code> */
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** create the Delta for this <code>LocationProjectionStatus</code> vs the <code>ModelObject</code> using the specified <code>DeltaContext</code>
     * @param o the other <code>ModelObject</code>
     * @return the <code>EnumTypeDelta</code> for this object vs the <code>ModelObject</code> or <code>null</code> if there is no difference
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = ((EnumTypeDelta)context.getVisitedDetails(identityPair));
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Unlike the class delta, the value is compared even after a null or type-id
            // difference; with a null other side, this constant's name is compared against null.
            String oValue = o == null ? null : o.toString();
            // The compared value is the constant's toString(), which is its name since it is not
            // overridden here, so renaming a constant changes the delta.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is recorded even when it is null, so a pair seen again in this context
            // with no difference also reuses it.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /** tracks the reference to the <code>EnumEngine</code> */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(LocationProjectionStatus.class);
        }

        /** creates an array of <code>LocationProjectionStatus</code> of the given length */
        public LocationProjectionStatus[] createArray(final int length) {
            // Gives the engine typed arrays of this enum, which a generic engine cannot create by
            // itself.
            return new LocationProjectionStatus[length];
        }
    }
}
