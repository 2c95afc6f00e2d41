/*
 * Enumerates four restriction generation kinds as a model enum with its own singleton engine.
 * Validation never reports errors, because every validate overload returns null. delta compares
 * this constant with another model object by nullness, type id and the string form of the value,
 * and memoizes each result per object pair in the DeltaContext.
 */
package selveria.cfmu.cua.domain.env.common;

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
 * RestrictionGenerationType
 */
public enum RestrictionGenerationType implements ModelEnum 
{
    FRA_Airspace,
    FRA_Border,
    RAD,
    Floor_Airspace;

    private static final long serialVersionUID = 1L;

    /**
     * Holds the current version of NM
     */
    private static final NMVersion CURRENT_VERSION= NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Enum value type instance type identifier.
     */
    public static final String TYPE_ID = "_env_common_RestrictionGenerationType";

    /**
     * Enum value engine.
     */
    public static final class Engine extends EnumEngine
    {
        /**
         * Singleton engine bound to this enum's class; createArray lets generic engine code build
         * typed arrays of it.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(RestrictionGenerationType.class);
        }

        @Override
        public RestrictionGenerationType[] createArray(final int length)
        {
            return new RestrictionGenerationType[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() { return this; }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(final String role) {
        // Forwards with CURRENT_VERSION; the target returns null whatever the role or version.
        return validate(role,CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate( final ValidateContext context,final NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o,DeltaContext context) {
        EnumTypeDelta delta = null;
        // Results are memoized per (this, o) pair.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if(context.wasVisited(identityPair)){
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }else{
            context.setVisited(identityPair);

            if(o == null){
                // A null other side produces a null delta with left FALSE and right TRUE, and the
                // value comparison below still runs, against null.
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }else{
                if(!typeId().equals(o.typeId())){
                    // Differing type ids are recorded, but unlike the class delta in
                    // QueryParameters, the value comparison still follows.
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }

            // Values are compared by their string form, the constant name, e.g. FRA_Airspace
            // against RAD passes "FRA_Airspace" and "RAD" to the string engine.
            String oValue = (o == null?null:o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if(valueDelta != null){
                // A new delta is created only when no null or type delta exists yet; otherwise the
                // value difference is added to that one.
                if(delta == null){
                    delta = new EnumTypeDelta();                            					
                }
                delta.setValueDelta(valueDelta);
            }

            // The result is stored even when it is null, unlike QueryParameters.delta, which
            // stores only non-null results.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}
