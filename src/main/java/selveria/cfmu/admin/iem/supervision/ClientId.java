package selveria.cfmu.admin.iem.supervision;

import selveria.cfmu.common.em.ModelEnum;

/**
 * The id of the emitting client.
 */
public enum ClientId implements ModelEnum {

    /**
     * MAP emitted
     */
    MAP,
    /**
     * PORTAL emitted 
     */
    PORTAL;
    
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * {@link selveria.cfmu.cua.NMVersion} of the current compilation.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * typeId of this type.
     */
    public static final String TYPE_ID = "admin_supervision_ClientId";

    /**
     * {@link selveria.cfmu.common.em.engine.TypeEngine} Engine instance for this {@link selveria.cfmu.common.em.engine.EnumTypeEngine} class.
     */
    public static final class Engine  extends selveria.cfmu.common.em.engine.EnumEngine {

        /**
         * Unique instance of the Engine.
         */
        public static final Engine instance = new Engine();

        /**
         * Private constructor.
         */
        private Engine() {
            super(ClientId.class);
        }

        /* (non-Javadoc)
         * @see selveria.cfmu.common.em.engine.EnumEngine#createArray(int)
         */
        public final ClientId[] createArray(int size) {
            // Generic engine code gets a ClientId[] of the requested length. A plain Object[]
            // could not be cast to ClientId[].
            return new ClientId[size];
        }
    }

    /**
     * @return typeId of this class
     */
    public final String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns an Object id that is fixed during the whole lifetime of this
     * object and is able (at least within an application instance) to
     * uniquely identify this object.
     */
    public final Object deltaId() {
        // Enum constants are singletons, so the constant itself stays a stable identity for delta
        // matching.
        return this;
    }

    /**
     * Indicate if this type is supported by the version given.
     */
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
        // The version is never consulted, so MAP and PORTAL pass for every version, including
        // CURRENT_VERSION.
        return true;  // Supported by every version.
    }

    /**
     * Validates this model enum.
     * @return null if valid, otherwise errors resulting from validation.
     */    
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role) {
        // The IEG version defaults to the one this code was built for.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this model enum.
     * @return null if valid, otherwise errors resulting from validation.
     */    
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role, selveria.cfmu.cua.NMVersion iegVersion) {
        return null;  // No need to implement validation.
    }

    /**
     * Validates this model enum.
     * @return null if valid, otherwise errors resulting from validation.
     */    
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
        return null;  // No need to implement validation.
    }

    /**
     * Validates this model enum.
     * @return null if valid, otherwise errors resulting from validation.
     */    
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion iegVersion) {
        return null;  // No need to implement validation.
    }

    /**
     * Returns deltas, if any, between this object and the one given in
     * parameter.
     * A new context is initialised for this delta.
     * @return the delta or <code>null</code> if no delta.
     */
    public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
        return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /**
     * Returns deltas, if any, between this object and the one given in
     * parameter.
     * <code>context</code> allows to set the algorithms to use for specific types / attributes.  Implementation
     * must ensure termination of the delta.
     * @param o the object to delta with.
     * @param context a context initialised specifically for this delta
     * @return the delta or <code>null</code> if no delta.
     */
    public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context) {
        selveria.cfmu.common.iem.delta.EnumTypeDelta delta = null;
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
        // The pair is marked visited before the delta is built, and the result is stored even when
        // it is null. A repeated or re-entrant call for the same pair therefore returns the stored
        // details instead of recomputing.
        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null right side produces a null delta (left FALSE, right TRUE). Processing does
            // not stop there, so a value delta against null may be attached as well.
            if (o == null) {
                delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // If there's different type ids, we need a type delta
                delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } 
            // The values are compared as strings even after a type-id mismatch, so a type-id delta
            // and a value delta can both be present. For MAP against null, whatever
            // StringTypeEngine reports for "MAP" against null is added.
            String oValue = (o == null ? null : o.toString());
            selveria.cfmu.common.iem.delta.StringTypeDelta valueDelta =
                    selveria.cfmu.common.em.engine.StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
