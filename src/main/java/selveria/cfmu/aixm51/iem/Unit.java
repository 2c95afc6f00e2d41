/*
 * Models a feature whose time slices are UnitTimeSlice objects and which declares no attributes of
 * its own. Every operation runs the Feature implementation and adds only Unit-specific steps: the
 * type check in deepEquals, the typeId label on validation errors, and the null and type id cases
 * in delta. Validation and delta record visited objects in their context and reuse a stored result
 * on repeat visits. The class is final, and its Engine is built with isFinal true.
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

@SuppressWarnings({"unused","deprecation"})
public final class Unit extends Feature<UnitTimeSlice> {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "aixm51_Unit";

    // Lists only attributes named by the superclass, and isSupportedBy returns true for every
    // version. No Unit method uses these constants.
    public enum Attributes implements Versioned {
        gmlIdentifier,
        gmlId,
        lifeTime,
        timeSlices;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }


    @SuppressWarnings("unchecked")
    public String typeId() { return TYPE_ID; }

    public Object deltaId(){
        return this;
    }

    @SuppressWarnings("unchecked")
    public String typeId(Class<?> invokerClass) {
        // Answers aixm51_Unit when asked on behalf of Unit or its superclass Feature. Any other
        // invoker class is resolved by the superclass.
        if (invokerClass == Unit.class || invokerClass == Unit.class.getSuperclass())
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

    /**
     * @return an implementation-specific hash code of this value instance.
     */
    @SuppressWarnings("unchecked")
    public int hashCode() {
        // Same value as the superclass hash, since Unit has no fields of its own to add.
        int code = super.hashCode();
        return code;
    }

    public Unit copy(){
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * @param o object to compare equality with.
     * @return true if this object equals that; false otherwise.
     */
    @SuppressWarnings("unchecked")
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Apart from reference identity, equality needs the Feature comparison to pass and o to be
        // a Unit. As Unit has no own fields, nothing more is compared.
        boolean equals = this == o;

        if ( !equals ) {
            if ( super.deepEquals(o, context) ) {
                if ( o instanceof Unit ) {
                    equals = true;
                }
            }
        }

        return equals;
    }

    @SuppressWarnings("unchecked")
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A Unit already visited in this context returns its stored error. Marking it visited
        // before validateClass stops a cycle back to this object from recursing.
        if ( context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @SuppressWarnings("unchecked")
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    @SuppressWarnings("unchecked")
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    public Unit deepCopy(CopyContext context){
        // Copies only what Feature.deepCopyAttributes fills, since Unit adds no fields.
        Unit copy = new Unit();

        deepCopyAttributes(copy, context);

        return copy;
    }

    @SuppressWarnings("unchecked")
    protected void deepCopyAttributes(Unit copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

    }

    @SuppressWarnings("unchecked")
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keyed by the pair of this and o, so a repeated comparison in one context returns the
        // stored delta. A null o gives a null delta with left false and right true. A type id
        // other than aixm51_Unit gives a type id delta. Otherwise the superclass attribute deltas
        // are wrapped under this typeId. A null list leaves delta null and unrecorded.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if ( context.wasVisited(identityPair) ) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Unit)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if ( delta != null ) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Unit that, DeltaContext context) {
        // Only inherited attributes are compared, and no ClassDeltaPolicy is consulted here.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static final class Engine extends Feature.Engine {

        /**
         * Single shared engine, flagged concrete and final to match the class declaration. Its
         * initialise adds nothing beyond the superclass setup.
         */
        public static final Engine instance = new Engine(Unit.class, false, true);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @SuppressWarnings({"unchecked"})
        protected void initialise() {
            super.initialise();
        }

        public Unit create() {
            return new Unit();
        }
    }
}
