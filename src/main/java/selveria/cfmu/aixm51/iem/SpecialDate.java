/*
 * Represents a special-date feature whose data lives in Feature with SpecialDateTimeSlice time
 * slices; it adds no attributes of its own. Equality, copying, validation and delta each call the
 * Feature behaviour for the shared attributes and add only the type check and the
 * aixm51_SpecialDate type id. Validation and delta record visits in the supplied context, so a
 * context shared across a graph reuses earlier results.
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

public final class SpecialDate extends Feature<SpecialDateTimeSlice> {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "aixm51_SpecialDate";

    public SpecialDate() {

    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Example: called with SpecialDate.class or with Feature.class, the direct superclass, it
        // returns aixm51_SpecialDate; any other invoker gets Feature's answer.
        return ((invokerClass == SpecialDate.class) ||
                (invokerClass == SpecialDate.class.getSuperclass())
                ? TYPE_ID
                : super.typeId(invokerClass));
    }

    @Override
    public int hashCode() {
        // Adds nothing to Feature's hash, matching deepEquals, which compares no fields of its
        // own.
        int code = super.hashCode();
        return code;
    }

    @Override
    public SpecialDate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // True for the same reference, or when Feature's comparison succeeds and o is also a
        // SpecialDate; the instanceof test stops a Feature of another type from matching on shared
        // attributes alone.
        boolean equals_ = (this == o);

        if (!equals_ &&
            super.deepEquals(o, context) &&
            o instanceof SpecialDate) {
            equals_ = true;
        }

        return equals_;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Marks the object visited, validates, then stores the result, so re-entry through a cycle
        // reads the stored details instead of recursing.
        ClassTypeValidationError error = null;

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
        // Starts from Feature's error for the inherited attributes and merges it with this class's
        // own, which validateAttributes returns as null.
        ClassTypeValidationError error = super.validateClass(context, version);

        /* Validate class level attributes */

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String emElementErrorsStr[] = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return (ClassTypeValidationError) ClassTypeEngine.add(typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // There are no class-level attributes, so the list stays null.
        List<AttributeValidationError> errors = null;

        return errors;

    }

    @Override
    public SpecialDate deepCopy(CopyContext context) {
        /* Instantiate the copy */

        SpecialDate copy =
                new SpecialDate();

        /* Deep copy the attributes */

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(SpecialDate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /*****************************************************************
     *
     * delta
     *
     ****************************************************************/

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Same three outcomes as SignificantPoint's delta: a null delta for a null o, a type-id
        // delta for a different type id, or the merged attribute deltas; null is returned when
        // nothing differs.
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked visited before the attributes are compared so a cycle returning to this pair
            // reads the stored details.
            context.setVisited(identityPair);

            if (o == null) {
                /* At least we set the null delta */
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                /* Consistency tells us that we should not go further. We
                 * simply specify the class type ids
                 */
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                /* Merge the deltas of more basic types */

                List<AttributeDelta> attributeDeltaList = deltaAttributes((SpecialDate) o, context);

                // deltaAttributes returns Feature's list unchanged, so any difference in the
                // inherited attributes shows up here.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(SpecialDate that, DeltaContext context) {
        // No own attributes, so Feature's deltas are returned as they are.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /*****************************************************************
     *
     * engine
     *
     ****************************************************************/

    public final static class Engine extends Feature.Engine

    {
        /**
         * isFinal is true, matching the final class.
         */
        public static final Engine instance =
                new Engine(SpecialDate.class, false, true);

        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Adds no attribute engines beyond those Feature builds.
            super.initialise();
        }

        @Override
        public SpecialDate create() {
            return new SpecialDate();
        }
    }

    public static enum Attributes implements Versioned

    {
        gmlIdentifier,
        gmlId,
        lifeTime,
        timeSlices;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Supported by every version.
     */
    @Override
	public boolean isSupportedBy(NMVersion version) {
    	return true;
    }
}
