/*
 * Lists the criticality kinds a flight can carry and fits them into the exchange-model framework.
 * A nested engine singleton gives the framework a typed array factory. Validation reports no
 * errors for any role, context or version. Delta comparison records a null right side or a
 * differing type id, then compares the two values' string forms through the string engine and
 * attaches any value difference. Each result is cached in the delta context under the (this,
 * other) identity pair, so repeating a comparison within one context returns the stored result.
 */
package selveria.cfmu.cua.domain.atfcm;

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
 *
 * The flight criticality kind.
 *
 */
public enum FlightCriticalityKind implements ModelEnum
{
    NO_CRITICAL,
    CRITICAL_DUE_TO_AIRPORT_CLOSURE,
    CRITICAL_DUE_TO_NOSE_ABATEMENT,
    CRITICAL_DUE_TO_CREW_TIME,
    CRITICAL_DUE_TO_PASSENGER_CONNECTIONS,
    CRITICAL_DUE_TO_TURNAROUND_CRITICAL,
    CRITICAL_DUE_TO_AIRFRAME_UTILISATION,
    CRITICAL_DUE_TO_PASSENGER_DELAY_RECOMPENSATION,
    CRITICAL_DUE_TO_OTHER_REASONS;

    /**
     * Shared engine that the framework uses to handle this enum type; FlightCriticalityIndicator
     * wraps this instance in an EnumTypeEngine for its criticality attribute.
     */
    public static final class Engine extends EnumEngine
    {
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(FlightCriticalityKind.class);
        }

        /**
         * Gives the framework arrays typed to this enum rather than plain Object arrays; a length
         * of zero yields an empty array.
         */
        @Override
        public FlightCriticalityKind[] createArray(int length)
        {
            return new FlightCriticalityKind[length];
        }
    }

    private static final long serialVersionUID = 1L;
    /**
     * Only used as the default version when validate is called with a role alone, and that
     * overload returns null anyway.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    /**
     * The unique type id used in the Information Exchange Model to refer to this class.
     */
    public static final String TYPE_ID = "_atfcm_FlightCriticalityKind";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * Determines if this domain object is supported by the Network Manager version specified.
     *
     * @param version the Network Manager version
     * @return true if this class is supported by the specified Network Manager version; otherwise false
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // Every constant is supported at every version.
        return true;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
     */
    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
     */
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        // No checks are made here, so a null result, meaning no errors, comes back for any role
        // and version.
        return null;
    }

    /**
     * Validates this instance.
     *
     * @param context the validation context/state
     * @return always <code>null</code>
     */
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
     */
    public EnumTypeDelta delta(ModelObject o) {
        // A fresh IEM context starts with no visited pairs, so nothing cached from earlier
        // comparisons is reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context)
    {
        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // A repeated pair returns the cached result, which may be null when the earlier comparison
        // found no difference.
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before the comparison runs, so a nested comparison of the same
            // pair hits the cache instead of repeating the work.
            context.setVisited(identityPair);

            if (o == null)
            {
                // the right hand side is null
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left FALSE and right TRUE record that this side is present and the other side is
                // null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // incompatible types
                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // The value comparison runs in every case, even after a null or type-id delta. For
            // example, NO_CRITICAL against CRITICAL_DUE_TO_CREW_TIME has equal type ids, so the
            // delta is created here and holds only the value difference between the two names.
            String oValue = (o == null) ? null : o.toString();

            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);

            if (valueDelta != null)
            {
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // A null result is stored as well, so a later lookup of an unchanged pair also returns
            // null.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
