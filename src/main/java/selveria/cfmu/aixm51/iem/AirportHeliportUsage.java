/*
 * Adds no attributes of its own to UsageCondition: copying, equality, validation and delta each
 * run the superclass step and add nothing for this class except its type id. Validation and delta
 * record visited objects or object pairs in their context, so repeated or cyclic visits return the
 * recorded result. The type id is what separates it from other objects in delta, since a differing
 * id produces only a type id delta.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class AirportHeliportUsage extends UsageCondition {
    private static final long serialVersionUID = 1;
    public static final String TYPE_ID = "aixm51_AirportHeliportUsage";

    public String typeId() {
        return "aixm51_AirportHeliportUsage";
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Gives this type id for calls on behalf of this class or UsageCondition and defers any
        // other invoker class to the superclass.
        return invokerClass != AirportHeliportUsage.class && invokerClass != AirportHeliportUsage.class.getSuperclass() ? super.typeId(invokerClass) : "aixm51_AirportHeliportUsage";
    }

    public AirportHeliportUsage() {
    }

    /**
     * Hash comes solely from the superclass because no fields are added.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    public AirportHeliportUsage copy() {
        return (AirportHeliportUsage)this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // With no fields of its own, equality reduces to the inherited comparison plus the
        // argument being an instance of this class, which subclasses also satisfy.
        if (!equals && super.deepEquals(o, context) && o instanceof AirportHeliportUsage) {
            equals = true;
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit in the same context, including one reached from within validateClass,
        // returns the recorded details instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // The superclass error is wrapped under this type id together with a null attribute error
        // list.
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Always returns null because the class declares no attributes to check.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    public AirportHeliportUsage deepCopy(CopyContext context) {
        AirportHeliportUsage copy = new AirportHeliportUsage();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Only inherited state is copied; this class holds nothing else to transfer.
     */
    protected void deepCopyAttributes(AirportHeliportUsage copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keyed on the pair of this object and the argument, so a comparison met twice in one
        // context is answered from the context.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null argument gives a null-flag delta from false on this side to true on the
            // other.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((AirportHeliportUsage)o, context);
                // Nothing is recorded when the inherited attribute comparison returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Returns the superclass's attribute deltas unchanged, with no class policy lookup.
     */
    protected List<AttributeDelta> deltaAttributes(AirportHeliportUsage that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    public static enum Attributes implements Versioned {
        /**
         * selection is the only constant and is not referenced elsewhere in this class.
         */
        selection;

        private Attributes() {
        }

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends UsageCondition.Engine {
        /**
         * Built with the flags not abstract and not final, since the class itself can be extended.
         */
        public static final AirportHeliportUsage.Engine instance = new AirportHeliportUsage.Engine(AirportHeliportUsage.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * No attribute engines are set up beyond the inherited ones.
         */
        protected void initialise() {
            super.initialise();
        }

        /**
         * Returns a new instance made by the no-argument constructor.
         */
        public AirportHeliportUsage create() {
            return new AirportHeliportUsage();
        }
    }
}
