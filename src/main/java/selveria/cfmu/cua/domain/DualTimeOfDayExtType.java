/*
 * Enumerates the two kinds of extended dual time-of-day value and gives them the model-object
 * operations. Validation accepts every constant and every version, returning null throughout. The
 * delta reports a null or type-id difference and, in each case, also a string difference built
 * from the two values' string forms, storing the result in the context for each visited pair.
 */
package selveria.cfmu.cua.domain;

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
 * Kind of an extended dual time of day value.
 * 
 */
@SuppressWarnings({"PMD.FieldDeclarationsShouldBeAtStartOfClass",
                    "PMD.EmptyMethodInAbstractClassShouldBeAbstract",
                    "PMD.ImmutableField"})
public enum DualTimeOfDayExtType implements ModelEnum {

    /**
     * Single Time
     */
    Single, 

    /**
     * Comparison Time
     */
    Comparison;


    private static final long serialVersionUID = 1;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    // Enum engine for this type; createArray lets generic code allocate a typed array, for example
    // length 2 for both constants.
    public static final class Engine extends EnumEngine {
    
        public static final Engine instance = new Engine();
        
        private Engine() {
            super(DualTimeOfDayExtType.class);
        }
        
        @Override public DualTimeOfDayExtType[] createArray(int length) {
            return new DualTimeOfDayExtType[length];
        }
    }

    // Compared against the other object's typeId() when computing a delta.
    public static final String TYPE_ID = "_DualTimeOfDayExtType";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Internal implementation method.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    // Every constant and every version is accepted, so each validate overload reports no error.
    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Internal implementation method.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        // Keyed by this constant and the other object, so the same comparison inside one context
        // returns the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side gets a null delta of left false and right true, and then still
            // passes through the value comparison below, with a null right-hand value.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // The other side's string form comes from its toString. For example, Single compared
            // with Comparison gives a value delta from "Single" to "Comparison".
            String oValue = o == null? null: "" + o;
            StringTypeDelta valueDelta = 
                StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                // The enum delta is created here if neither the null nor the type-id check made
                // one.
                if (delta == null) delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            // Stored even when null, so a repeat visit of an identical pair also returns null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
