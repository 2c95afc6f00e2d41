/*
 * Defines a five-constant model enumeration used by the exchange-model framework. Its singleton
 * engine supplies typed arrays, every validate overload yields null, and isSupportedBy returns
 * true for any version. delta() builds one EnumTypeDelta from up to three parts, covering null,
 * type id and string value differences. The shared DeltaContext is checked first and updated last,
 * so each identity pair is computed once per context.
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
 * Load state
 */
public enum LoadState 
        implements ModelEnum
{
    N,

    L,

    H,

    O,

    U;

    private static final long serialVersionUID = 1L;

    /**
     * Fixed version, from the numbers 24, 0, 0, that validate(String role) uses by default.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int [] {24, 0 ,0});

    /** IEM type id */
    public static final String TYPE_ID = "_atfcm_LoadState";

    /**
     * Engine for this enumeration
     */
    public static final class Engine extends EnumEngine {

        /** singleton */
        private Engine()
        {
            super(LoadState.class);
        }
        /**
         * The single engine instance; outside code cannot build another through the private
         * constructor.
         */
        public static final LoadState.Engine instance = new LoadState.Engine();


        @Override
        public LoadState[] createArray(int length)
        {
            // Gives the generic engine arrays of the concrete enum type; createArray(0) gives an
            // empty LoadState array.
            return (new LoadState[length]);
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
        // Uses CURRENT_VERSION, and the versioned overload returns null.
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
        // Starts an IEM comparison with its own empty context.
        final DeltaContext deltaContext = new DeltaContext(ExchangeModelType.IEM);

        return delta(other, deltaContext);
    }

    @Override
    public EnumTypeDelta delta(ModelObject other, DeltaContext deltaContext)
    {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> dif = new IdentityPair<ModelObject>(this, other);
        // A repeat comparison of the same pair within one context gets the stored delta back.
        if (deltaContext.wasVisited(dif)) {
            delta =  (EnumTypeDelta)deltaContext.getVisitedDetails(dif);
        }
        else {
            // The pair is marked visited before its delta is computed; the delta is stored only at
            // the end.
            deltaContext.setVisited(dif);

            if (other == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(other.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // A null other turns into a null string, so the string engine still compares this name
            // against an absent value.
            String oValue = other == null ? null : other.toString();
            StringTypeDelta valueDelta = 
                    StringTypeEngine.instance.delta(this.toString(), oValue, 
                                                    deltaContext);
			// The delta stays null when no part was found, which callers receive as no difference.
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

            deltaContext.setVisitedDetails(dif, delta);
        }

        return delta;
    }

}
