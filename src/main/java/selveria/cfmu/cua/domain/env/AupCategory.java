/*
 * Defines the four AUP category codes as a model enum and computes value deltas against other
 * model objects. The nested Engine is a single shared instance tied to AupCategory.class, and it
 * also builds arrays of this enum. delta works in a fixed order: look up the pair in the
 * DeltaContext, mark it visited, note a null or type-id difference, compare the constant names,
 * then cache the result. The validate overloads report no error for any input. isSupportedBy
 * returns true for every version.
 */
package selveria.cfmu.cua.domain.env;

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
 * AUP category
 * <p/>
 * <ul>
 * <li> RCA - Restricted Civil Airspace</li>
 * <li> NAM - National Military Airspace</li>
 * <li> AMA - Allied Military Airspace</li>
 * <li> UNSP - Unspecified</li>
 * </ul>
 */
public enum AupCategory implements ModelEnum {
    /**
     * RCA - Restricted Civil Airspace
     */
    RCA,
    /**
     * NAM - National Military Airspace
     */
    NAM,
    /**
     * AMA - Allied Military Airspace
     */
    AMA,
    /**
     * UNSP - Unspecified
     */
    UNSP;

    /**
     * Singleton engine reachable only through instance, because the constructor is private.
     */
    public static final class Engine
            extends EnumEngine {

        /**
         * Singleton instance
         */
        public static final Engine instance = new Engine();

        /**
         * Private constructor
         */
        private Engine() {
            super(AupCategory.class);
        }

        @Override
        public AupCategory[] createArray(int length) {
            // Gives callers a typed AupCategory array of the requested size. A negative length
            // throws NegativeArraySizeException.
            return new AupCategory[length];
        }
    }

    private static final long        serialVersionUID = 1L;
    public static final String       TYPE_ID          = "_env_AupCategory";
    /**
     * Version 24.0.0, passed along by validate when only a role is given.
     */
    private static final NMVersion CURRENT_VERSION  = NMVersion
                                                             .getNMVersion(new int[] { 24, 0, 0 });

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The flag starts at true and nothing changes it, so every version counts as supported.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean supported = true;


        return supported;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        // Forwards to the versioned overload using CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {


        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context,
        NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeDelta delta(ModelObject o) {
        // A new IEM DeltaContext is built on every call, so the visited cache lasts only for this
        // one comparison.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;

        // The pair of this constant and o is the cache key. Marking it visited before comparing
        // means a later lookup in the same context returns the stored result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null argument yields a null delta, left false and right true. The code then still
            // goes on to the value comparison.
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

            // The names are compared as strings. For RCA against NAM with matching type ids, the
            // only change recorded is whatever StringTypeEngine reports for "RCA" against "NAM".
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stored even when delta is null, so a pair with no difference is still cached as
            // having none.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
