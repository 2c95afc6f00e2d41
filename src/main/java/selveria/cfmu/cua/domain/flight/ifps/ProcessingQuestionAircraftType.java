/*
 * Models the aircraft-type processing question, a ProcessingQuestion subtype with no attributes of
 * its own. Equality therefore comes down to the parent check plus an instanceof test, validation
 * yields only the parent's version check under this type id, copying creates an empty instance,
 * and a delta can differ only by nullness or by type id. Validation and delta store their results
 * in the supplied context, so objects reached more than once are processed once.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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

/**
 * ProcessingQuestionAircraftType.
 * 
 */
public class ProcessingQuestionAircraftType extends ProcessingQuestion {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_flight_ifps_ProcessingQuestionAircraftType";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invoker) {
        // Returns TYPE_ID when asked from this class or from ProcessingQuestion, which is the call
        // discriminator makes; other invokers go to the parent.
        if ( invoker == ProcessingQuestionAircraftType.class 
              || invoker == ProcessingQuestionAircraftType.class.getSuperclass()) {    
            return TYPE_ID;
        }
        return super.typeId(invoker);
    }
    
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public int hashCode() {
        // Parent value only, so every instance shares the root's constant hash.
        int hashCode = super.hashCode();
        return hashCode;
    }

    @Override
    public ProcessingQuestionAircraftType copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // With no fields, any two instances of this type are equal, while an instance of another
        // ProcessingQuestion subtype fails the instanceof test.
        boolean equal = (this == o);
        if ( ! equal
                && super.deepEquals(o, context)
                && o instanceof ProcessingQuestionAircraftType ) {
            equal = true;
        }
        return equal;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError e = null;
        // Visited objects return their stored result; marking the object before validating keeps
        // later visits from running validateClass again.
        if (context.wasVisited(this)) {
            e = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            e = validateClass(context, version);
            context.setVisitedDetails(this, e);
        }
        return e;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Carries the parent's unsupported-version error if there is one, merged with this type's
        // attribute errors under this typeId().
        ClassTypeValidationError invokerReturn = super.validateClass(context, version);

        // Validate operations.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Initialize contextual validation error objects.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        ClassTypeValidationError newNode = ClassTypeEngine.add(typeId(), invokerReturn, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return newNode;
    }

    /**
     * There are no attributes to check, so this always returns null.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        List<AttributeValidationError> attributeValidationErrorList = null;

        return attributeValidationErrorList;
    }

    @Override
    public ProcessingQuestionAircraftType deepCopy(CopyContext context) {
        // Nothing to copy beyond creating the instance, so the copy equals the original under
        // deepEquals.
        ProcessingQuestionAircraftType copy = new ProcessingQuestionAircraftType();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Empty, and it does not call the parent hook, which is empty as well.
     */
    protected void deepCopyAttributes(ProcessingQuestionAircraftType copy, CopyContext context) {
    }

    @Override
    public ClassTypeDelta delta(ModelObject m, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keys the stored results by the pair (this, m), so each comparison is computed once per
        // context.
        IdentityPair<ModelObject> visitor = new IdentityPair<ModelObject>(this, m);
        if (context.wasVisited(visitor)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(visitor);
        } else {
            context.setVisited(visitor);

            // A null other side yields a null delta with left FALSE and right TRUE.
            if (m == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (typeId().equals(m.typeId()) == false) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(m.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                // The parent returns null because there are no attributes, so matching types give
                // a null delta, meaning no difference.
                List<AttributeDelta> attDeltaList = deltaAttributes((ProcessingQuestionAircraftType)m, context);
                if (attDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attDeltaArray = new AttributeDelta[attDeltaList.size()];
                    attDeltaList.toArray(attDeltaArray);
                    delta.setAttributeDeltas(attDeltaArray);
                }
            }
            // Only non-null deltas are recorded in the context.
            if (delta != null) {
                context.setVisitedDetails(visitor, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ProcessingQuestionAircraftType m, DeltaContext context) {
        List<AttributeDelta> attributeDeltaList = super.deltaAttributes(m, context);
        return attributeDeltaList;
    }

    public static class Engine 
                extends selveria.cfmu.cua.domain.flight.ifps.ProcessingQuestion.Engine {

        /**
         * Shared engine for this concrete type, flagged neither abstract nor final.
         */
        public static final selveria.cfmu.cua.domain.flight.ifps.ProcessingQuestionAircraftType.Engine instance
                    = new selveria.cfmu.cua.domain.flight.ifps.ProcessingQuestionAircraftType.Engine(ProcessingQuestionAircraftType.class, false, false);

        protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal) {
            super(clazz, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            
        }

        @Override
        public ProcessingQuestionAircraftType create() {
            return new ProcessingQuestionAircraftType();
        }
    }
}
