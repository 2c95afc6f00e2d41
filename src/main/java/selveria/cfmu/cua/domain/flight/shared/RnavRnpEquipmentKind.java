/*
 * Fixed set of 24 equipment codes treated as a model enumeration, with no-op validation and delta
 * computation against another model object. The delta compares type and null status like the class
 * types and also compares the textual constant values; the per-pair result is cached in the
 * context. The nested Engine singleton registers the enum class and builds typed arrays.
 */
package selveria.cfmu.cua.domain.flight.shared;

/**
 * Enumeration data type 
 */

public enum RnavRnpEquipmentKind implements selveria.cfmu.common.em.ModelEnum
{
    A1,
    B1,
    B2,
    B3,
    B4,
    B5,
    B6,
    C1,
    C2,
    C3,
    C4,
    D1,
    D2,
    D3,
    D4,
    L1,
    O1,
    O2,
    O3,
    O4,
    S1,
    S2,
    T1,
    T2;

    /**
     * Serialization of an enum uses the constant name; this field does not take part in it.
     */
    private static final long serialVersionUID = 1L;       
    public static final String TYPE_ID = "_flight_shared_RnavRnpEquipmentKind";


    public String typeId() { return TYPE_ID; }
    /**
     * The constant itself serves as its delta identity.
     */
    public Object deltaId() { return this; }    
    
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
        return true;
    }

    /**
     * Version 24.0.0, the target for the overloads taking no version.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION =
        selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    public final selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role, selveria.cfmu.cua.NMVersion version) {
        // Every constant is valid for any role and version, so this always returns null.
        selveria.cfmu.common.iem.validation.EnumTypeValidationError error = null;
        return error;
    }    
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        // Same as the role-based overload: the context and version are not consulted and the
        // result is always null.
        selveria.cfmu.common.iem.validation.EnumTypeValidationError error = null;
        return error;
    }    

    public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
        return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    @SuppressWarnings({"unchecked"})
    public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context) {
        selveria.cfmu.common.iem.delta.EnumTypeDelta delta = null;
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // The enum does not override toString, so the compared strings are the constant names,
            // for example "A1" and "B1" for those two constants.
            String oValue = (o == null) ? null : o.toString();
            // The other side's value is null when o is null, so a null counterpart also goes
            // through the string comparison.
            selveria.cfmu.common.iem.delta.StringTypeDelta valueDelta = selveria.cfmu.common.em.engine.StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                // When the only difference is the value, for example A1 against B2, the enum delta
                // is created here just to carry the value delta.
                if (delta == null) {
                    delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Unlike the class types, the result is recorded even when null, so a revisit of an
            // identical pair returns the stored null.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    /**
     * Singleton engine; the private constructor leaves instance as the only one.
     */
    public final static class Engine extends selveria.cfmu.common.em.engine.EnumEngine {
        public final static Engine instance = new Engine();

        private Engine() {
            super(selveria.cfmu.cua.domain.flight.shared.RnavRnpEquipmentKind.class);
        }

        @Override
        public RnavRnpEquipmentKind[] createArray(int length) {
            // Lets generic engine code build arrays of the concrete enum type without reflection.
            return new RnavRnpEquipmentKind[length];
        }
    }

}
