/*
 * Defines the seven user kinds as a model enum for the exchange-model engine. A singleton Engine
 * registers the enum class, and every validate overload reports no error. delta compares this
 * constant with another model object inside a shared DeltaContext: it reuses a cached result for
 * the pair, or records null and type-id differences plus a value difference built from the two
 * toString results, then caches that outcome.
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

public enum EHUserType implements ModelEnum {
    
    NM,
    SYSTEM,
    AO,
    FMP,
    TWR_ACDM,
    TWR_ADV,
    TWR_STD;
    
    private static final long serialVersionUID = 1L;
    /**
     * The one-argument validate(role) passes this as its default version. The versioned overloads
     * ignore the version, so it changes no result today.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion
            .getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Shared singleton engine. The private constructor keeps callers on instance, and createArray
     * lets the generic EnumEngine build arrays typed as EHUserType.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();

        private Engine() {
            super(EHUserType.class);
        }

        public EHUserType[] createArray(int size) {
            return new EHUserType[size];
        }
    }
    
    public static final String TYPE_ID = "_atfcm_EHUserType";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }    

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(String role, NMVersion version) {

        // no additional validation for enums
        return null;
    }
    
    public EnumTypeValidationError validate(ValidateContext context) {

        // no additional validation for enums
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, 
            NMVersion version) {
        
        // no additional validation for enums
        return null;
    }    

    public EnumTypeDelta delta(ModelObject o) {

        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this, o);
        // The pair of this constant and o is the cache key, so the same two objects compared again
        // in one context return the stored delta. That stored delta may be null.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);

        // store visited infos (details retrieval deferred)
        } else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);                
            } else if (! typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // The value comparison also runs after a null or type-id delta, so one delta can carry
            // both kinds of entry; when o is null, the right-hand value is null. Example: NM
            // against SYSTEM with the same type id sends "NM" and "SYSTEM" to the string engine. A
            // delta is created only if that engine returns a non-null value delta.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(
                    this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // store result
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
