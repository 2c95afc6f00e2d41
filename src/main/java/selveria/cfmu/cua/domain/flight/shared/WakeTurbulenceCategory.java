/*
 * Defines the wake turbulence categories as a model enum that plugs into the exchange-model engine
 * framework. A nested engine singleton registers the enum class and builds typed arrays, while the
 * constants answer type-id, version, validation and delta queries. Validation never reports
 * anything. Delta comparison goes through a DeltaContext that records each visited pair of
 * objects, then adds a null or type-id marker and finally compares the constants' string forms.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.cua.NMVersion;

/**
 * Vocabulary: Wake Turbulence Category
 */

public enum WakeTurbulenceCategory implements selveria.cfmu.common.em.ModelEnum {
    /**
     * Constant names matter beyond ordering: delta compares the constants through toString, which
     * is not overridden here and so returns these names.
     */
    LIGHT, MEDIUM, HEAVY, SUPER;
    
    public final static class Engine
    extends selveria.cfmu.common.em.engine.EnumEngine
    {
        /**
         * Created eagerly; the private constructor keeps this the only engine for the enum.
         */
        public static final Engine instance = new Engine();
        
        /**
         * Create the default engine.
         */
        private Engine()
        {
            super(
                WakeTurbulenceCategory.class
            );
        }
        
        /**
         * Returns a correctly typed array of the requested length with every slot null, which the
         * generic engine cannot build from the erased type alone.
         */
        @Override
        public WakeTurbulenceCategory[] createArray(int length)
        {
            return new WakeTurbulenceCategory[length];
        }
    }

    private static final long serialVersionUID = 1L;
    
    /**
     * Every constant reports this id from typeId, and delta treats a different id on the other
     * object as a type mismatch.
     */
    public static final String TYPE_ID = "_flight_shared_WakeTurbulenceCategory";
    
    public String typeId() { return TYPE_ID; }
    
    /**
     * Each constant is its own delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Every constant is accepted for every version, so the version never filters values.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    /**
     * Constant representing the current version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0}); 
    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelEnum#validate(java.lang.String)
     */
    @Override
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(
        final String role
    ) {
        // Falls back to CURRENT_VERSION when no version is given; the outcome is the same null as
        // the two-argument form.
        return validate(role, CURRENT_VERSION);
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelEnum#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
     */
    @Override
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(
        final String role,
        final NMVersion version
    ) {
        // No rule applies to an enum value, so every validate overload returns null, meaning no
        // error.
        final selveria.cfmu.common.iem.validation.EnumTypeValidationError errors = null;
        return errors;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext)
     */
    @Override
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(
        final selveria.cfmu.common.em.engine.ValidateContext context
    ) {
        final selveria.cfmu.common.iem.validation.EnumTypeValidationError errors = null;
        return errors;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    @Override
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(
        final selveria.cfmu.common.em.engine.ValidateContext context,
        final NMVersion version
    ) {
        final selveria.cfmu.common.iem.validation.EnumTypeValidationError errors = null;
        return errors;
    }

    @Override
    public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject that)
    {
        // Starts a fresh IEM delta context, so nothing visited in an earlier comparison is reused.
        return delta(that, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelEnum#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
     */
    @Override
    public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(
        final selveria.cfmu.common.em.ModelObject o,
        final selveria.cfmu.common.em.engine.DeltaContext context
    ) {
        selveria.cfmu.common.iem.delta.EnumTypeDelta result = null;
        final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(
            this,
            o
        );
        
        // A pair already seen in this context returns its stored delta at once, so shared or
        // cyclic graphs compare each pair only once.
        if (context.wasVisited(identityPair))
        {
            result = (selveria.cfmu.common.iem.delta.EnumTypeDelta)context.getVisitedDetails(identityPair);
            return result;
        }
        
        // Marked before any work so that a re-entrant comparison of the same pair takes the early
        // return.
        context.setVisited(identityPair);
        
        // A missing other side is reported as a null delta with left false and right true; the
        // else-if keeps o.typeId() from ever being called on null.
        if (o == null) {
            result = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
            final selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            result.setNullDelta(nullDelta);
        }
        else if (!typeId().equals(o.typeId())) {
            result = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
            final selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            result.setTypeIdDelta(typeIdDelta);
        }
        
        // Continue on with delta
        final String oValue = o == null ? null : o.toString();
        // Unlike the class delta, this step also runs after a null or type-id delta; with o null
        // the value is compared against null. For example, HEAVY against MEDIUM yields no null or
        // type delta, and the strings "HEAVY" and "MEDIUM" go to StringTypeEngine.
        final selveria.cfmu.common.iem.delta.StringTypeDelta valueDelta = selveria.cfmu.common.em.engine.StringTypeEngine.instance.delta(this.toString(), oValue, context);
        
        // A value delta alone is enough to create the result, so the returned delta may hold only
        // the value part.
        if (valueDelta != null) {
            if (result == null)
            {
                result = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
            }
            
            result.setValueDelta(valueDelta);
        }
        
        // The result is stored even when null, so a repeated pair returns null through the early
        // exit.
        context.setVisitedDetails(identityPair, result);
        
        return result;
    }
}
