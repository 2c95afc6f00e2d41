/*
 * Defines wake turbulence categories as a model enum that plugs into the exchange-model engine
 * framework. A singleton Engine registers the enum class and builds typed arrays, and typeId gives
 * a fixed type key. Every validate overload reports no error, whatever the version. delta compares
 * this constant with another model object and records the pair in the DeltaContext, so a repeated
 * comparison reuses the stored result. It builds an EnumTypeDelta from null, type-id and
 * string-value differences.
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

public enum WakeTurbulenceCategory implements ModelEnum {
    SUPER, HEAVY, MEDIUM, LIGHT, UNDEFINED;

    private static final long serialVersionUID = 1L;

    /**
     * Version that validate(role) uses when the caller gives none, built from the array {24, 0,
     * 0}.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0} );

    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine(){
            super(WakeTurbulenceCategory.class);
        }

        public WakeTurbulenceCategory[] createArray(int length){
            return new WakeTurbulenceCategory[length];
        }

    }

    public static final String TYPE_ID = "_env_WakeTurbulenceCategory";
    public String typeId(){
        return TYPE_ID;
    }

    public Object deltaId(){
        return this;
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }
    /**
     * Passes CURRENT_VERSION to the two-argument form; that form and the context overloads all
     * return null, so no input ever produces a validation error.
     */
    public EnumTypeValidationError validate(String role){
        return validate(role,CURRENT_VERSION);
    }
    public EnumTypeValidationError validate(String role, NMVersion version){
        EnumTypeValidationError error = null;
        return error;
    }

    public EnumTypeValidationError validate(ValidateContext context){
        EnumTypeValidationError error = null;
        return error;
    }
    public EnumTypeValidationError validate(ValidateContext context,NMVersion version){
        EnumTypeValidationError error = null;
        return error;
    }

    /**
     * Starts a fresh IEM DeltaContext, so this comparison shares no visited pairs with any other
     * call.
     */
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context){
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already seen returns its stored delta, which may be null, without computing it
        // again; marking the pair visited before the work keeps cyclic comparisons from recursing.
        if (context.wasVisited(identityPair)){
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }else{
            context.setVisited(identityPair);
            if (o == null){
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }else{
                if (!this.typeId().equals(o.typeId())){
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            // The value comparison runs even when o is null or of another type: HEAVY against null
            // yields the null delta plus whatever StringTypeEngine returns for "HEAVY" against
            // null, attached only when that result is non-null.
            final String oValue = ((o == null)? null :o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null){
                if (delta == null){
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The delta is stored even when null, so a later lookup of the same pair returns "no
            // difference".
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
