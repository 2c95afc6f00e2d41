/*
 * Defines a two-constant model enum for the exchange-model engine framework, paired with a nested
 * singleton Engine that passes the enum class to EnumEngine. Validation never reports an error and
 * every version is accepted. The delta methods compare this constant with another model object
 * within a DeltaContext: a null other and a differing type id each get their own sub-delta, the
 * names are then compared as strings, and the outcome is cached per identity pair so a second
 * visit returns it without recomputing.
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

public enum MeasureEditKind
    implements ModelEnum
{
    
    EDIT,
    RECTIFY,
    ;

    /**
     * Version supplied by validate(role), which forwards to the overload taking an explicit
     * version.
     */
    static final private NMVersion CURRENT_VERSION = 
        NMVersion.getNMVersion(24, 0, 0);

    public static final String TYPE_ID = "_atfcm_MeasureEditKind";

    /**
     * Singleton engine for this enum; the private constructor keeps instance the only one, and
     * createArray gives the generic base correctly typed arrays.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();
        
        private Engine() {
            super(MeasureEditKind.class);
        }

        @Override
        public MeasureEditKind[] createArray(final int length) { 
            return new MeasureEditKind[ length ];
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
        // Each call without a context uses a new IEM context, so visited state is never shared
        // between separate top-level comparisons.
        return delta(other, new DeltaContext( ExchangeModelType.IEM ));
    }

    public EnumTypeDelta delta (
        final ModelObject other,
        final DeltaContext deltaContext) {
        EnumTypeDelta enumDelta = null;
        final IdentityPair<ModelObject> pair =
            new IdentityPair<ModelObject>(this, other);
        // Reuses the cached result for a pair seen before in this context, which can be null when
        // nothing differed.
        if (deltaContext.wasVisited(pair)) {
            enumDelta = (EnumTypeDelta)deltaContext.getVisitedDetails(pair);
        } else {
            // Marking the pair first means a lookup of it during the comparison below already sees
            // it as visited.
            deltaContext.setVisited(pair);
            // Against null, the delta records false on the left and true on the right for
            // nullness, and the value comparison still runs with a null right side.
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
            // Comparison uses the constant names; EDIT against RECTIFY has equal type ids, so the
            // result holds only a value delta, if the string engine reports the names as
            // different.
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
            // Caches the result, even null, so revisiting the pair in this context returns it
            // directly.
            deltaContext.setVisitedDetails(pair, enumDelta);
        }
        return enumDelta;
    }

}
