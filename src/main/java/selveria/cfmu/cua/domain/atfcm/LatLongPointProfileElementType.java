/*
 * Defines a five-constant model enumeration hooked into the exchange-model framework. A nested
 * singleton engine allocates its typed arrays. Every validation overload returns null, and every
 * version is accepted. The delta methods compare a constant with another model object: they record
 * a null difference, a type id difference and a toString value difference, and store each outcome
 * in the shared DeltaContext, keyed by the identity pair of the two objects.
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
 * Types of the point profile
 */
public enum LatLongPointProfileElementType 
        implements ModelEnum
{
    F,

    P,

    G,

    L,

    S;

    private static final long serialVersionUID = 1L;

    /**
     * Default version that validate(String role) passes on, built from the numbers 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int [] {24, 0 ,0});

    /** IEM type id */
    public static final String TYPE_ID = "_atfcm_LatLongPointProfileElementType";

    /**
     * Engine for this enumeration
     */
    public static final class Engine extends EnumEngine {

        /** singleton */
        private Engine()
        {
            super(LatLongPointProfileElementType.class);
        }
        /**
         * The private constructor makes this the only engine instance.
         */
        public static final LatLongPointProfileElementType.Engine instance = new LatLongPointProfileElementType.Engine();


        /**
         * Allocates typed arrays for the generic engine; for example, createArray(3) gives a
         * LatLongPointProfileElementType[3] whose slots are all null.
         */
        @Override
        public LatLongPointProfileElementType[] createArray(int length)
        {
            return (new LatLongPointProfileElementType[length]);
        }
    }

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        return this;
    }

    @Override
    public boolean isSupportedBy(NMVersion appliesFrom)
    {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion nmVersion)
    {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context,
                                            NMVersion nmVersion)
    {
        return null;
    }

    @Override
    public EnumTypeDelta delta(ModelObject other)
    {
        // Each call builds a fresh IEM context, so no visited pairs carry over from other
        // comparisons.
        final DeltaContext deltaContext = new DeltaContext(ExchangeModelType.IEM);

        return delta(other, deltaContext);
    }

    @Override
    public EnumTypeDelta delta(ModelObject other, DeltaContext deltaContext)
    {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> dif = new IdentityPair<ModelObject>(this, other);
        // If this pair was already compared in the context, the stored result is returned and no
        // work is repeated.
        if (deltaContext.wasVisited(dif)) {
            delta =  (EnumTypeDelta)deltaContext.getVisitedDetails(dif);
        }
        else {
            deltaContext.setVisited(dif);

            // A null other gives a null delta with left FALSE for this present constant and right
            // TRUE for the absent side.
            if (other == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(other.typeId())) {
                // A model object of another type gets a type id delta, with TYPE_ID on the left
                // and its id on the right; the value comparison still runs after this.
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            String oValue = other == null ? null : other.toString();
            StringTypeDelta valueDelta = 
                    StringTypeEngine.instance.delta(this.toString(), oValue, 
                                                    deltaContext);
			// A delta object is created here only if no earlier branch made one, so the result
			// stays null when no difference was recorded.
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

            // Stored even when null, so later lookups of this pair give the same outcome.
            deltaContext.setVisitedDetails(dif, delta);
        }

        return delta;
    }

}
