/*
 * Defines the two measure validation error codes as a model enum, fixed to NM version 24.0.0 and
 * supported by every version. Validation never reports errors, since both validate overloads that
 * take a version return null and the others forward to them. Delta compares this constant with
 * another model object in a single pass: a null side or a different type id is recorded first,
 * then the two constant names are compared as strings. The outcome is cached in the delta context
 * under the identity pair, so cyclic or repeated comparisons reuse it.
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
 * The generated model enumerated type.
 */
public enum MeasureValidationError implements ModelEnum {
    /**
     * The start date is not less than the end date
     */
     START_DATE_GREATER_OR_EQUAL_THAN_END_DATE,
    
    /**
     * Inconsistency between STAM kind and information inserted in the measure type
     */
     STAM_KIND_MEASURE_INFO_INCONSISTENCY_PAIR;

    /**
     * Required for serialisation
     */
    private static final long serialVersionUID = 1L;

    /**
     * The current NM release version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * The type identifier for this enum.
     */
    public static final String TYPE_ID = "_atfcm_MeasureValidationError";
    
    /**
     * A static engine for this enum.
     */
    public static final class Engine extends EnumEngine {
        
        /**
         * Single shared engine; the constructor is private, so this is the only instance.
         */
        public static final Engine instance = new Engine();
            
        /**
         * Private constructor
         */
        private Engine() {
            // Hands the enum class to EnumEngine, which works over its constants.
            super(MeasureValidationError.class);
        }

        /**
         * Overrides {@link selveria.cfmu.common.em.engine.EnumEngine#createArray(int) }
         */
        @Override
        public MeasureValidationError[] createArray(int length) {
            // Builds an empty typed array of the requested length, so the engine can return arrays
            // of this enum type.
            return new MeasureValidationError[length];
        }
    };    
    
    /**
     * Overrides {@link selveria.cfmu.common.em.ModelEnum#typeId}.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Overrides {@link selveria.cfmu.common.em.ModelEnum#deltaId}.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Overrides {@link selveria.cfmu.common.em.ModelObject#isSupportedBy}.
     */
    public boolean isSupportedBy(NMVersion version) {
        // Every constant is accepted for any version, including null, as the argument is never
        // read.
        return true;
    }

    /**
     * Overrides {@link selveria.cfmu.common.em.ModelObject#validate(String)}.
     */
    @Override
    public EnumTypeValidationError validate(String role) {
        // Resolves to the versioned overload, which returns null.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Overrides {@link selveria.cfmu.common.em.ModelObject#validate(String, NMVersion)}.
     */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // no constraints available.
        return null;
    }

    /**
     * Overrides {@link selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)}.
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        // Same as the role form: the versioned overload always yields null.
        return validate(context, CURRENT_VERSION);
    }
 
    /**
     * Overrides {@link selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, NMVersion)}.
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        // no constraints available.
        return null;
    }
    
    /**
     * Overrides {@link selveria.cfmu.common.em.ModelObject#delta(ModelObject)}
     */
    @Override
    public EnumTypeDelta delta(ModelObject o) { 
        // Starts a fresh IEM delta context, so nothing is cached from earlier comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    } 
    
    /**
     * Overrides {@link selveria.cfmu.common.em.ModelObject#delta(ModelObject, DeltaContext)}
     */
    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
       
		// Keyed on the pair (this, o), so the same two objects met again in one context hit the
		// cache.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		
        // A pair already seen returns its stored delta without comparing again.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // Marked before comparing, so a nested visit of the same pair reads the cache instead
            // of recursing.
            context.setVisited(identityPair);
            // A null right side is recorded as a null delta with left FALSE and right TRUE.
            if (o == null) {
                delta = new EnumTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new EnumTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Unlike the null and type-id branches, the value comparison below always runs, so a
            // value delta can be added to a delta already built above.
            String oValue = o == null ? null : o.toString();

            // Compares constant names as strings. For example,
            // START_DATE_GREATER_OR_EQUAL_THAN_END_DATE against
            // STAM_KIND_MEASURE_INFO_INCONSISTENCY_PAIR has equal type ids, so only this string
            // comparison can produce a delta.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            
            // The delta object is created lazily, so equal constants of the same type can leave
            // delta null.
            if (valueDelta != null)
            {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            
            // Stores the result even when it is null, so the cache holds the outcome of every
            // visited pair.
            context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;        
    }
}
