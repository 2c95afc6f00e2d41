/*
 * Feature specialised with its time-slice type. It adds no attributes of its own, so equality,
 * validation, copying and delta all fall back to Feature's inherited attributes and report the
 * result under this class's type id. Validation and delta cache results per object or object pair
 * in their contexts, as the other model classes do. Its Engine singleton is created with isFinal
 * true, matching the final class.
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

public final class InstrumentApproachProcedure extends Feature<InstrumentApproachProcedureTimeSlice> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "aixm51_InstrumentApproachProcedure";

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
        // Returns TYPE_ID when the invoker is this class or its direct superclass, and defers to
        // Feature for any other invoker. For example, Feature.class as invoker yields this class's
        // TYPE_ID.
        return (invokerClass == InstrumentApproachProcedure.class || invokerClass == InstrumentApproachProcedure.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    @Override
    public int hashCode() {
        // No own fields, so the inherited hash is used unchanged.
        int code = super.hashCode();
        return code;
    }

    @Override
    public InstrumentApproachProcedure copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The inherited comparison runs before the type check. Equal inherited attributes alone are
     * not enough; the other object must also be an InstrumentApproachProcedure.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) &&
             o instanceof InstrumentApproachProcedure) {
            // No own attributes: equal when the inherited attributes are equal
            equals = true;
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Marking the object visited before validating stops cycles through time slices from
        // recursing again; a repeat visit returns the stored details.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Takes the inherited error, which covers the version and Feature attributes, and re-wraps it
     * under this class's type id together with this class's own attribute errors.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * There are no attributes of its own to check, so the result is always null.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;

        return errors;
    }


    @Override
    public InstrumentApproachProcedure deepCopy(CopyContext context) {
        // Copies only the inherited attributes, as there are none of its own.
        InstrumentApproachProcedure copy = new InstrumentApproachProcedure();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(InstrumentApproachProcedure copy, CopyContext context) {

        super.deepCopyAttributes( copy, context);

    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // This branch is reached only when typeId matched TYPE_ID.
                final InstrumentApproachProcedure that = (InstrumentApproachProcedure) o;

                // Returns Feature's attribute deltas unchanged; null means nothing differs.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

                if ( attributeDeltaList != null) {
                    // There are differences so create an object for delta
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }

            }

            // Add it to the visited map so we can use it, if we return to it
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;

    }

    protected List<AttributeDelta> deltaAttributes(InstrumentApproachProcedure that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * Names the inherited attributes, each of which reports support for every version.
     */
    public static enum Attributes implements Versioned {
	gmlIdentifier,
	gmlId,
	lifeTime,
	timeSlices;

        public boolean isSupportedBy(final NMVersion version) {
            // Always supported.
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        // Always supported.
        return true;
    }

    /**
     * Engine for this class, created as not abstract and final; create returns a new, empty
     * instance.
     */
    public static final class Engine extends
            Feature.Engine {
        public static final InstrumentApproachProcedure.Engine instance = new InstrumentApproachProcedure.Engine(InstrumentApproachProcedure.class, false, true);


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

        }

        @Override
        public InstrumentApproachProcedure create() {
            return new InstrumentApproachProcedure();
        }
    }
}
