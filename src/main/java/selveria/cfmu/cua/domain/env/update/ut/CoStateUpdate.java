/*
 * Supplies the concrete CoStateUpdate type on top of UnitStateUpdate without adding any stored
 * values, so its engine hooks wrap superclass results. Copying and diffing pass through the
 * superclass chain, equality adds an instanceof test, and validation merges superclass errors
 * under this type's id. validate and delta keep their outcome in the context passed in, set the
 * visited mark first and return the stored outcome on any later visit. This bounds the work on
 * shared or cyclic graphs. The Engine singleton produces empty instances on request.
 */
package selveria.cfmu.cua.domain.env.update.ut;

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

public class CoStateUpdate extends UnitStateUpdate {

    /* ------------------------------------------------------------------------
     * STATIC MEMBERS
     * ------------------------------------------------------------------------ */
    private static final long serialVersionUID = 1;
    /**
     * Identifier reported by typeId(); if the other object in delta() has a different value,
     * attribute comparison stops.
     */
    public static final String TYPE_ID = "_env_update_ut_CoStateUpdate";


    /* ------------------------------------------------------------------------
     *  Attributes
     * ------------------------------------------------------------------------ */
    /**
     * List of parameters that will (can) be changed for the unit.
     */
    public enum Attributes implements Versioned {
        /**
         * No code in this class reads these three constants.
         */
        period, name, note;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /* ------------------------------------------------------------------------
     *  Implementation
     * ------------------------------------------------------------------------ */
    public static class Engine extends UnitStateUpdate.Engine {

        /**
         * Singleton engine for this type, flagged as neither abstract nor final.
         */
        public static final Engine instance = new Engine(CoStateUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Setup is entirely the superclass's.
         */
        protected void initialise() {
            super.initialise();
        }

        public CoStateUpdate create() {
            return new CoStateUpdate();
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Claims the id for this class and for UnitStateUpdate, its direct superclass; other
        // invoker classes are resolved by the superclass.
        if ((invokerClass == CoStateUpdate.class) ||
                (invokerClass == CoStateUpdate.class.getSuperclass())) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    public int hashCode() {
        int code = super.hashCode();


        return code;
    }

    public CoStateUpdate copy() {
        // A new IEM CopyContext per call keeps each copy's context state separate.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // Equal superclass state is not enough: o must also be a CoStateUpdate or a subclass of
        // it, otherwise the result stays false.
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof CoStateUpdate) {
                equals = true;
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Cached branch: the object was already validated, or is being validated further up the
        // same call chain.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        // Always null at this level, so only the superclass error is carried into
        // ClassTypeEngine.add.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    public CoStateUpdate deepCopy(CopyContext context) {
        // The new instance is populated through deepCopyAttributes, which reaches the superclass
        // copy chain.
        CoStateUpdate copy = new CoStateUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(CoStateUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marking the pair visited before comparing stops a cycle that returns to the same
            // pair from recursing.
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // FALSE for this side and TRUE for o record that only o is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // When the type ids differ, the delta names both ids and skips the attribute
                // comparison.
                if (!this.typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on equal type ids; attribute differences come only from the
                    // superclass chain.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((CoStateUpdate) o, context);
                    // A null list means no differences, so the method returns null for this pair.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(this.typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            if (delta != null) {
                // Only a found difference is cached under the pair.
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(CoStateUpdate that, DeltaContext context) {
        // Returned unchanged; this level adds no deltas, so null from the superclass means no
        // change.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

}
