/*
 * Makes three constants an exchange-model enum type, with a singleton engine, a fixed type id,
 * validation that reports no error for any version or context, and a delta against another model
 * object. Delta generation records each identity pair in the context so that a repeated pair
 * returns the stored result. It flags a null partner or a differing type id, then compares the
 * constants' string forms and attaches any value difference.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

public enum ReceivedOrSent implements ModelEnum
{
    RECEIVED,
    SENT,
    UNKNOWN;
    
    private static final long serialVersionUID = 1L;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    public static final String TYPE_ID = "_flight_shared_ReceivedOrSent";
    
    /**
     * Singleton that ties this enum class to the generic enum engine; createArray builds typed
     * arrays of the requested length.
     */
    public static final class Engine
    extends EnumEngine {
        public static final Engine instance = new Engine();
        private Engine() { super(ReceivedOrSent.class); }
        public ReceivedOrSent[] createArray(final int length) { return new ReceivedOrSent[length]; }
    }
    
    public String typeId() { return TYPE_ID; }
    public Object deltaId() { return this; }
    /**
     * Every constant is accepted by every version.
     */
    public boolean isSupportedBy(final NMVersion version) { return true; }
    public EnumTypeValidationError validate(final String role) { return validate(role, CURRENT_VERSION); }
    /**
     * Each validate overload returns null, including the role-only one, which forwards here with
     * the current version, so a constant never yields a validation error.
     */
    public EnumTypeValidationError validate(final String role, final NMVersion version) { return null; }
    public EnumTypeValidationError validate(final ValidateContext context) { return null; }
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) { return null; }
    public EnumTypeDelta delta(final ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM)); }
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {

        // Has this been done already ??
        EnumTypeDelta delta = null;
        // The pair is keyed on this constant and o, so meeting the same two objects again reuses
        // the stored delta instead of recomputing it.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            // Do not re-compute
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
             context.setVisited(identityPair);

            // Firstly, check for null..
            if (o == null) {
                 // All attributes are different
                 delta = new EnumTypeDelta();
                 final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                 nullDelta.setLeft(false);
                 nullDelta.setRight(true);
                 delta.setNullDelta(nullDelta);
             } else if (!this.typeId().equals(o.typeId())) {
                 // The type-id's differ.
                 delta = new EnumTypeDelta();
                 final StringTypeDelta typeIdDelta = new StringTypeDelta();
                 typeIdDelta.setLeft(this.typeId());
                 typeIdDelta.setRight(o.typeId());
                 delta.setTypeIdDelta(typeIdDelta);
             }
             
             // The value comparison runs even after a null or type-id delta, so one delta can
             // carry both; e.g. RECEIVED against SENT gives a value delta with left "RECEIVED" and
             // right "SENT".
             final String thisValue = this.toString();
             // A null partner is compared as a null string.
             final String oValue = o == null ? null : o.toString();
             final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(thisValue, oValue, context);
             if (valueDelta != null) {
                 // The delta is created only when needed, so if neither check above nor the value
                 // comparison reports a difference, it stays null.
                 if (delta == null) { delta = new EnumTypeDelta(); }
                 delta.setValueDelta(valueDelta);
             }
             // The delta is stored even when null, so a repeat of that pair also returns null.
             context.setVisitedDetails(identityPair, delta);
         }

         return delta;

    }
}
