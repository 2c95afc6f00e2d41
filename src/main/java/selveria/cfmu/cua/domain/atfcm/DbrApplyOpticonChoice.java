/*
 * A reply model object with no attributes of its own beyond those of Reply. Copy, equality,
 * validation and delta follow the same visited-context and superclass-first pattern as the other
 * reply types, but each step here adds nothing after the superclass work. The shared
 * Engine.instance only runs the superclass initialisation and creates blank instances.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class DbrApplyOpticonChoice extends Reply {

    private static final long serialVersionUID = 1L;

    // Type Id
    public static final String TYPE_ID = "_atfcm_DbrApplyOpticonChoice";
    public String typeId() { return TYPE_ID; }

    // Delta context key 
    public Object deltaId() { return this; }

    /**
     * Answers TYPE_ID for this class or its direct superclass as invoker; any other class is
     * passed up to the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == DbrApplyOpticonChoice.class ||
            invokerClass == DbrApplyOpticonChoice.class.getSuperclass()) {
            return TYPE_ID;
        }
        else {
            return super.typeId(invokerClass);
        }
    }

    // Constructor

    /** Default constructor   */
    public DbrApplyOpticonChoice() {
    }


    // Standard Methods

    public int hashCode() {
        // The hash is the superclass hash unchanged, consistent with there being no own fields to
        // include.
        int code = super.hashCode();
        return code;
    }

    public DbrApplyOpticonChoice copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject compare, EqualsContext context) {
        // Identity gives true at once; otherwise the result rests on the superclass comparison and
        // on compare being this class or a subclass.
        boolean equals = (this==compare);
        if (!equals && super.deepEquals(compare, context) && 
            compare instanceof DbrApplyOpticonChoice) {

            // With no own attributes, nothing further is compared once the superclass and class
            // checks pass.
            equals = (
                true);
        }
        return equals;
    }

    // Need custom validate() methods to do attribute level checking
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) 
    {
        ClassTypeValidationError error = null;

        // Validation results are memoised per object in the context, and the object is marked
        // visited before validateClass so a cycle back to it does not recurse.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // No we need to do the work
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(
        ValidateContext context,
        NMVersion version)
    {
        // Superclass errors are combined under this class's type id with an attribute list that is
        // always null here.
        ClassTypeValidationError error = 
            super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = 
            validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Validates attributes and aggregates to the ClassValidationError object.
        error = ClassTypeEngine.add(typeId(),  error, 
            attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    /**
     * Returns null without looking at any object, since there are no own attributes to validate.
     */
    private static List<AttributeValidationError> validateAttributes(
            ValidateContext context,
            NMVersion version) {

        List<AttributeValidationError> errors = null;

        return errors;
    }

    public DbrApplyOpticonChoice deepCopy(CopyContext context) {
        // Only superclass fields are copied into the fresh instance.
        DbrApplyOpticonChoice copy = new DbrApplyOpticonChoice();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbrApplyOpticonChoice copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

    }

    public ClassTypeDelta delta(ModelObject compare, DeltaContext context) {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = 
            new IdentityPair<ModelObject>(this, compare);

        // Deltas are memoised per (this, compare) identity pair in the context.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // When compare is null, the delta records left false and right true as a null
            // mismatch.
            if (compare == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(compare.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(compare.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            }
            else {
                List<AttributeDelta> attributeDeltaList = 
                    deltaAttributes((DbrApplyOpticonChoice) compare, context);

                // Only superclass attribute deltas can appear, so a null list from the superclass
                // means no delta object is built.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // It should only be stored if something has been found.
            if (delta != null) {
                // Only a found difference is stored; an equal pair stays visited with no details.
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbrApplyOpticonChoice compare, 
                                                   DeltaContext context) {
        // Returns the superclass deltas unchanged, because this class defines no own attributes.
        List<AttributeDelta> deltas = super.deltaAttributes(compare, context);
        return deltas;
    }

    /**
     * Holds just timeStamp and error, matching the lack of own fields, and each constant reports
     * support for any version.
     */
    public enum Attributes implements Versioned {
        timeStamp, error;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) { 
        return true;	
    }

    public static class Engine extends Reply.Engine {

        public static final Engine instance = new Engine(DbrApplyOpticonChoice.class, false, false);

        // Constructors
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Adds no attribute engines after the superclass initialisation.
         */
        protected void initialise() {

            super.initialise();

        }

        /**
         * Returns a blank instance for the engine to fill.
         */
        public DbrApplyOpticonChoice create() {
            return new DbrApplyOpticonChoice();
        }
    }    
}
