/*
 * Defines a two-constant model enumeration for the exchange-model framework. A nested singleton
 * engine builds typed arrays. All validation overloads report no error, and isSupportedBy accepts
 * every version. Delta computation compares this constant with any model object through a
 * DeltaContext: it checks for null, then for a type id mismatch, then compares string values, and
 * caches the resulting delta, or null, per identity pair.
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
 * Kind of level constraint
 */
public enum LevelConstraintKind 
        implements ModelEnum
{
    A,

    B;

    private static final long serialVersionUID = 1L;

    /**
     * Version supplied by validate(String role) when it forwards to the versioned overload.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int [] {24, 0 ,0});

    /** IEM type id */
    public static final String TYPE_ID = "_atfcm_LevelConstraintKind";

    /**
     * Engine for this enumeration
     */
    public static final class Engine extends EnumEngine {

        /** singleton */
        private Engine()
        {
            super(LevelConstraintKind.class);
        }
        /**
         * The private constructor leaves this field as the one shared engine.
         */
        public static final LevelConstraintKind.Engine instance = new LevelConstraintKind.Engine();


        @Override
        public LevelConstraintKind[] createArray(int length)
        {
            // Lets the generic enum engine create arrays of the concrete type, such as a
            // LevelConstraintKind[2] for length 2.
            return (new LevelConstraintKind[length]);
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
        // Forwards with CURRENT_VERSION, so the outcome is likewise null.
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
        // A new context per call keeps this comparison's visited pairs separate from other
        // comparisons.
        final DeltaContext deltaContext = new DeltaContext(ExchangeModelType.IEM);

        return delta(other, deltaContext);
    }

    @Override
    public EnumTypeDelta delta(ModelObject other, DeltaContext deltaContext)
    {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> dif = new IdentityPair<ModelObject>(this, other);
        // Pairs already visited return their cached delta instead of being recomputed.
        if (deltaContext.wasVisited(dif)) {
            delta =  (EnumTypeDelta)deltaContext.getVisitedDetails(dif);
        }
        else {
            deltaContext.setVisited(dif);

            // With a null other, the delta marks this side as non-null (FALSE) and the other as
            // null (TRUE).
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

            // Comparing A with B gives no null or type id delta, so only the delta from comparing
            // the strings "A" and "B" is kept.
            String oValue = other == null ? null : other.toString();
            StringTypeDelta valueDelta = 
                    StringTypeEngine.instance.delta(this.toString(), oValue, 
                                                    deltaContext);
			// The value delta is attached to whatever delta already exists, or to a newly made one
			// if none does.
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

            // The result is recorded even if it is null, so the pair's cached entry always holds
            // the final outcome.
            deltaContext.setVisitedDetails(dif, delta);
        }

        return delta;
    }

}
