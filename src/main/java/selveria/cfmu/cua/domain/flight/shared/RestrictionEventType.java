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

/**
 * Enum of restriction outcomes for a flight. Deltas compare constants by their toString names, so
 * renaming RetComplying or RetViolating changes what deltas report.
 */
public enum RestrictionEventType implements ModelEnum {
    /** 
     * The flight is complying with a restriction.
     */
	RetComplying,
    /**
     * The flight is violating a restriction.
     */
	RetViolating;

    private static final long serialVersionUID = 1L;

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Type ID for the IEM enum.
     */
    public static final String TYPE_ID = "_flight_shared_RestrictionEventType";
    
    /** Returns the type ID of this enum. */
    public String typeId() { return TYPE_ID; }

    /** Returns a reference to the object whose identity is used on deltas. */
    public Object deltaId() { return this; }

    /** Determines whether or not an instance of a model type is supported by an NM version.
     * @param version the NM version by which to determine whether an instance is supported
     * @return true if an instance of this type is supported by the NM version; otherwise, false
     */
    public boolean isSupportedBy(NMVersion version) { return true; }

    // validation methods
    /**
     * Validates an Enum for the given role on the current version.
     * 
     * @return the result of validating on the current version
     */
    public EnumTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }

    /**
     * Validates an Enum for the given role on the version provided to this method.
     * 
     * @param version specifies the version under which the Enum is validated
     * @return always null, as an Enum value is always valid
     */
    public EnumTypeValidationError validate(String role, NMVersion version) { return null; }

    /**
     * Validates an Enum with a ValidateContext, a context that ensures the 
     * uniqueness of Classes in the graph of objects.
     * 
     * @return always null, as an Enum value is always valid
     */
    public EnumTypeValidationError validate(ValidateContext context) { return null; }

    /**
     * Validates an Enum with a ValidateContext, a context that ensures the 
     * uniqueness of Classes in the graph of objects.
     * 
     * @param version specifies the version under which the Enum is validated
     * @return always null, as an Enum value is always valid
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) { return null; }

    // delta methods
    /**
     * Finds the delta between this Enum and another in an IEM context.
     * 
     * @return an EnumTypeDelta describing the differences between this and o;
     *  null if this is equivalent to o
     */
    public EnumTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM)); }

    /**
     * Finds the delta between this Enum and another with a specified DeltaContext.
     * The DeltaContext ensures that the hierarchies of the objects being compared
     * are not traversed infinitely.
     * 
     * @param context the DeltaContext used to determine whether objects within
     *   a graph of objects have been compared previously
     * @return an EnumTypeDelta describing the differences between this and o;
     *  null if this is equivalent to o
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        // Results are cached per (this, o) pair, so a repeated pair within one context returns the
        // stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other value gives a null delta of left false and right true: this side is
            // present and the other is missing.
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
            // A null other value is compared as a null string, so its value delta is added beside
            // the null delta.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) 
                    delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            // The delta is stored even when it is null, marking the pair as equal for later
            // lookups.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
    
    /**
     * Engine for this enum. It exposes the single shared instance and builds typed arrays.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();
        private Engine() { super(RestrictionEventType.class); }
        public RestrictionEventType[] createArray(int size) { return new RestrictionEventType[size]; }
    }
}
