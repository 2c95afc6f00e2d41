/*
 * Defines a fixed set of constants as a model enum that plugs into the exchange-model engine
 * framework. A nested singleton Engine passes the enum class to EnumEngine and builds typed arrays
 * for it. Every validate overload reports no error, and isSupportedBy accepts every version. The
 * two delta methods compare this constant with another model object inside a DeltaContext, record
 * a null mismatch, a type-id mismatch and a value mismatch, and cache each result per identity
 * pair so repeated visits reuse it.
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

public enum MCDMUserCategory
    implements ModelEnum
{
    
    ADJACENT_FMP,
    ALL_FMP,
    TOWER,
    AIRCRAFT_OPERATOR,
    NMOC,
    INITIATOR,
    ;

    /**
     * Version used when validate(role) is called without one, since that overload forwards here to
     * the two-argument form.
     */
    static final private NMVersion CURRENT_VERSION = 
        NMVersion.getNMVersion(24, 0, 0);

    public static final String TYPE_ID = "_atfcm_MCDMUserCategory";

    /**
     * Singleton engine for this enum: the private constructor leaves instance as the only object,
     * and createArray lets the generic base produce arrays of this exact element type.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();
        
        private Engine() {
            super(MCDMUserCategory.class);
        }

        @Override
        public MCDMUserCategory[] createArray(final int length) { 
            return new MCDMUserCategory[ length ];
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
        // Starts a fresh IEM delta context, so no visited pairs from an earlier comparison carry
        // over into this one.
        return delta(other, new DeltaContext( ExchangeModelType.IEM ));
    }

    public EnumTypeDelta delta (
        final ModelObject other,
        final DeltaContext deltaContext) {
        EnumTypeDelta enumDelta = null;
        final IdentityPair<ModelObject> pair =
            new IdentityPair<ModelObject>(this, other);
        // A pair already seen in this context returns its cached result, which may be null when no
        // difference was recorded.
        if (deltaContext.wasVisited(pair)) {
            enumDelta = (EnumTypeDelta)deltaContext.getVisitedDetails(pair);
        } else {
            // Marked before comparing so that any lookup of the same pair during the comparison
            // finds it already visited.
            deltaContext.setVisited(pair);
            // A null other gets a null delta of false versus true, and still goes on to the value
            // comparison below with a null right-hand value.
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
            // Values compare by toString, which here is the constant name, so renaming a constant
            // changes deltas but reordering does not; comparing TOWER with NMOC gives an enum
            // delta carrying only a value delta, if the string engine reports one.
            final String otherValue = (other == null) ? null : other.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(
                                            toString(), otherValue,
                                            deltaContext);
            if (valueDelta != null) {
                if (enumDelta == null) {
                    enumDelta = new EnumTypeDelta();
                }
                enumDelta.setValueDelta(valueDelta);
            }
            // Stores the result, null included, so later visits of the same pair in this context
            // skip the work.
            deltaContext.setVisitedDetails(pair, enumDelta);
        }
        return enumDelta;
    }

}
