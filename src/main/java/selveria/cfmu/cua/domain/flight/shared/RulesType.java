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
 * Indicates the type of rules that the flight will be following:
 * <ul highlight="skip">
 * <li> RT_NONE: Flight Rules type is not set.
 * <li> IFR: Instrument Flight Rules.
 * <li> VFR: Visual Flight Rules.
 * <li> OAT: Operational Air Traffic.
 * <li> GAT: General Air Traffic.
 * </ul>
 *
 */
public enum RulesType implements ModelEnum {

// CONSTANTS
    RT_NONE,

    IFR,

    VFR,

    OAT,

    GAT;

// BASIC OPERATIONS
    private static final long serialVersionUID = 1;

    /** 
    * Provides the engine governing the behaviour of this <b><code>EnumType</code></b>.
    *
    */
    public static final class Engine extends EnumEngine {
        /**
         * Single shared engine instance. The private constructor prevents any other instance.
         */
        public static final Engine instance = new Engine();

        private Engine() {
             super(RulesType.class);
        }

        /**
         * Gives the engine a correctly typed array. A negative size throws
         * NegativeArraySizeException.
         */
        public RulesType[] createArray(int size) {
            return new RulesType[size];
        }
    }

    /**
     * Version used by the overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    public static final String TYPE_ID = "_flight_shared_RulesType";
    
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }
    
// SPECIFIC OPERATIONS
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Equivalent to <b><code>validate(role, CURRENT_VERSION)</code></b>.
     *
     * @param role A user-selected <b><code>String</code></b> representing the role of this object in the validation.
     * @return A <b><code>ValidationError</code></b> if there was validation error, otherwise <b>null</b>.
     */
    public EnumTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }
        
    /**
     * Validates this object for the given role and version; enum values carry no validation errors.
     *
     * @param role A user-selected <b><code>String</code></b> representing the role of this object in the validation.
     * @return Always <b>null</b>.
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // Always null for any role or version. This overload does not delegate to
        // validate(context, version).
        return null;
    }
        
    /**
     * Equivalent to <b><code>validate(context, CURRENT_VERSION)</code></b>.
     *
     * @param context The <b><code>ValidateContext</code></b> for this validation.
     * @return A <b><code>ValidationError</code></b> if there was validation error, otherwise <b>null</b>.
     */
    public EnumTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Validates this object.
     *
     * @param context The <b><code>ValidateContext</code></b> for this validation.
     * @param version The <b><code>NMVersion</code></b> for this validation.
     * @return A <b><code>ValidationError</code></b> if there was validation error, otherwise <b>null</b>.
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Always null. Enum values carry no validation errors.
        EnumTypeValidationError enumValidationError = null;

        return enumValidationError;
    } //validate()

    /**
     * Equivalent to <b><code>delta(o, new DeltaContext(ExchangeModelType.IEM))</code></b>.
     *
     * @param o The <b><code>ModelObject</code></b> on which to perform delta calculation.
     * @return The <b><code>DeltaObject</code></b> that captures the <b>other</b> and <b>this</b> difference.
     */
    public EnumTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
        
    /**
     * Delta calculation.
     *
     * @param o The <b><code>ModelObject</code></b> on which to perform delta calculation.
     *
     * @param context The <b><code>DeltaContext</code></b> for this delta calculation.
     * @return The <b><code>ModelObjectDelta</code></b> that captures the <b>other</b> and <b>this</b> difference.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;

        // The pair is keyed by reference and marked visited before the work. A repeated or
        // re-entrant request for the same pair returns the stored details.
        IdentityPair<ModelObject> old_new = new IdentityPair<>(this, o);
        if (context.wasVisited(old_new)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(old_new);
        } else {
            context.setVisited(old_new);

            // Left false and right true records that this side is present and the other is null.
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
            } //endif
            // Values are compared by constant name. For example, IFR against VFR gives a value
            // delta, while IFR against IFR leaves valueDelta null. A null other is compared as a
            // null string.
            String oValue = (o == null) ? null : o.toString();
            
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context
                                                );
            if (valueDelta != null) {
                // The delta is created here only when there is a value difference and no null or
                // type delta already exists.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                
                delta.setValueDelta(valueDelta);
            } //endif

            // Stored even when null, so an identical pair caches a null result.
            context.setVisitedDetails(old_new, delta);
        }

        return delta;
    } //delta()
}
// end enum RulesType
