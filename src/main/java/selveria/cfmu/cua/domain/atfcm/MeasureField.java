/*
 * Lists the constants of a model enum and wires them into the exchange-model engine framework
 * through a nested singleton Engine built on EnumEngine. Every validate overload returns no error,
 * and every version is accepted. Deltas against another model object are computed within a
 * DeltaContext: a null other and a type-id mismatch each add a sub-delta, the constant names are
 * compared as strings, and the combined result is cached under the identity pair so a repeated
 * visit in the same context reuses it.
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

public enum MeasureField
    implements ModelEnum
{
    NONE,
    OTHER,
    NAME,
    ENTITY,
    ROLE,
    MEASURE_PERIOD,
    START_DATE,
    END_DATE,
    CAPACITY,
    TV_ACTIVATION,
    DEPARTURE_RUNWAY,
    DEPARTURE_TAXI,
    TIS,
    TRS,
    ARRIVAL_RUNWAY,
    ARRIVAL_TAXI,
    ACTIVITY,
    REG_REASON,
    NOTE,
    SUB_PERIODS,
    SUPPLEMENTARY_PERIODS,
    SOURCE,
    OTMV_DURATION,
    OTMV_PEAK,
    OTMV_SUSTAINED,
    OTMV_SUSTAINED_ELAPSED,
    OTMV_SUSTAINED_OCCURENCE,
    OTMV_REMARK,
    HOTSPOT_DURATION,
    HOTSPOT_STATUS,
    HOTSPOT_SEVERITY,
    HOTSPOT_REMARK,
    AUP_SIMULATIONS,
    EXT_EDITABLE,
    FLIGHT_SELECTION_KIND,
    SUB_TYPE,
    MCDM_KIND,
    ANM_REMARK,
    ANM_TV_DESCR,
    CONSTRAINTS,
    ;

    /**
     * Version supplied when validate is called with only a role; that overload forwards here to
     * the two-argument form.
     */
    static final private NMVersion CURRENT_VERSION = 
        NMVersion.getNMVersion(24, 0, 0);

    public static final String TYPE_ID = "_atfcm_MeasureField";

    /**
     * Singleton engine for this enum; the private constructor keeps instance as the only object,
     * and createArray lets the generic base create arrays typed to this enum.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();
        
        private Engine() {
            super(MeasureField.class);
        }

        @Override
        public MeasureField[] createArray(final int length) { 
            return new MeasureField[ length ];
        }    
    }
    
    private static final long serialVersionUID = 1L;

    public String typeId() { return TYPE_ID; }
    
    public Object deltaId() { return this; }

    public boolean isSupportedBy(NMVersion version) {
        // No need to check version.
        return true;
    }

    public EnumTypeValidationError validate(
        final String role) {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(
        final String role,
        final NMVersion version) {
        // Nothing to do.
        return null;
    }

    public EnumTypeValidationError validate(
        final ValidateContext validateContext) {
        // Nothing to do.
        return null;
    }

    public EnumTypeValidationError validate(
        final ValidateContext validateContext,
        final NMVersion version) {
        // Nothing to do.
        return null;
    }

    public EnumTypeDelta delta(final ModelObject other) {
        // Creates a new IEM context per call, so no visited pairs from earlier comparisons affect
        // this one.
        return delta(other, new DeltaContext( ExchangeModelType.IEM ));
    }

    public EnumTypeDelta delta (
        final ModelObject other,
        final DeltaContext deltaContext) {
        EnumTypeDelta enumDelta = null;
        final IdentityPair<ModelObject> pair =
            new IdentityPair<ModelObject>(this, other);
        // A pair already compared in this context returns its cached result, possibly null when no
        // difference was found.
        if (deltaContext.wasVisited(pair)) {
            enumDelta = (EnumTypeDelta)deltaContext.getVisitedDetails(pair);
        } else {
            // Recorded before the comparison so a lookup of the same pair while it runs finds it
            // already visited.
            deltaContext.setVisited(pair);
            // A null other yields a null delta of false versus true, and the value comparison
            // below still runs with a null right-hand value.
            if (other == null) {
                enumDelta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                enumDelta.setNullDelta(nullDelta);
            } else if (!typeId().equals(other.typeId())) {
                // Enum types are different.
                enumDelta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                enumDelta.setTypeIdDelta(typeIdDelta);
            }
            // Values compare by name through toString, so inserting or reordering constants leaves
            // deltas unchanged while a rename alters them; NAME against NOTE shares the type id
            // and gives only a value delta, if the string engine reports one.
            final String otherValue = (other == null) ? null : other.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(
                                            toString(), otherValue,
                                            deltaContext);
            // An enum delta is created here only when the value differs and no null or type-id
            // delta already created one.
            if (valueDelta != null) {
                if (enumDelta == null) {
                    enumDelta = new EnumTypeDelta();
                }
                enumDelta.setValueDelta(valueDelta);
            }
            // Caches the result, null included, so revisiting this pair in the same context skips
            // the comparison.
            deltaContext.setVisitedDetails(pair, enumDelta);
        }
        return enumDelta;
    }

}
