/*
 * Lists the location kinds as an enum model value with a fixed type id and a singleton engine that
 * makes typed arrays. Every validate overload returns null, which these model classes treat as no
 * error. delta compares this constant with another model object and reports a null side, a type-id
 * mismatch and a differing constant name. Results are recorded in the DeltaContext per identity
 * pair, so the same pair is computed only once per context.
 */
package selveria.cfmu.nop.iem.event;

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

public enum LocationType
    implements ModelEnum
{
    AERODROME,
    ACC,
    SECTOR,
    COUNTRY,
    IR,
    AUA,
    FAB,
    AXIS;

    private static final long serialVersionUID = 1L;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    public static final String TYPE_ID = "nop_event_LocationType";
    public static final class Engine
        extends EnumEngine
    {
        public static final Engine instance = new Engine();
        /**
         * The private constructor keeps instance as the only engine.
         */
        private Engine() {
            super(LocationType.class);
        }
        public LocationType[] createArray(int len) {
            return new LocationType[len];
        }
    }
    public String typeId() {
        return TYPE_ID;
    }
    public Object deltaId() {
        return this;
    }

    /**
     * Every constant is reported as supported in every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        
            return true;
        
    }
    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }        
    /**
     * No checks are made here, so the result is always null.
     */
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        EnumTypeValidationError error = null;
        return error;
    }

    public EnumTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }        
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        EnumTypeValidationError error = null;
        return error;
    }    
    public EnumTypeDelta delta(ModelObject that)
    {
        return delta(that, new DeltaContext(ExchangeModelType.IEM));
    }
    public EnumTypeDelta delta(ModelObject that, DeltaContext context)
    {
        EnumTypeDelta delta = null;
        // The pair of this constant and the other object keys the visited record.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, that);
        
        // A pair already seen in this context returns its stored result, which may be null,
        // without comparing again.
        if(context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before the comparison, so a repeat visit during it finds the mark
            // instead of starting over.
            context.setVisited(identityPair);
            if(that == null) {
                delta = new EnumTypeDelta();
                // A missing right side is recorded as a null delta going from false to true.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {

                // Objects of another model type get a type-id difference, but the names are still
                // compared below.
                if(!typeId().equals(that.typeId())) {
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(that.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }    
            }

            String thatValue =
                (that == null ? null : that.toString());
            // Constants are compared by name; for example, AERODROME against ACC gives a value
            // difference from "AERODROME" to "ACC".
            StringTypeDelta valueDelta =
                StringTypeEngine.instance.delta(this.toString(), thatValue, context);
            if(valueDelta != null) {
                // The delta object is created lazily, so it stays null when the type ids match and
                // the string engine reports no difference.
                if(delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when null, so later lookups for the same pair reuse it.
            context.setVisitedDetails(identityPair, delta);
        }    
        return delta;
    }    
}
