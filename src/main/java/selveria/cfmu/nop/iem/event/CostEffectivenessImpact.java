/*
 * Represents a concrete Impact subtype with no attributes of its own. Hashing, equality, copying,
 * validation and delta computation leave the field work to the Impact superclass and add only the
 * type distinction. Its typeId answers for both itself and its direct superclass, so an object
 * seen through the Impact view still reports this subtype's id. Validation and delta record
 * visited objects or pairs in the context, so a repeated or cyclic visit returns the stored
 * result. The nested Engine extends Impact's engine and registers nothing beyond what the
 * superclass initialise sets up.
 */
package selveria.cfmu.nop.iem.event;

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

public final class CostEffectivenessImpact extends Impact {
    private static final long serialVersionUID = 1L;

    /** Unique typeId of this class */
    public static final String TYPE_ID = "nop_event_CostEffectivenessImpact";

    /** Base typeId of this class */
    public String typeId() { return TYPE_ID; }

    /** DeltaId instance of this class (in this case, the object itself) */
    public Object deltaId() { return this; }

    /** TypeId for the invoker class (this class and its superclass map to this typeId) */
    public String typeId(java.lang.Class<?> invokerClass) {
        // For example typeId(Impact.class) returns TYPE_ID here instead of Impact's id, while any
        // other class falls through to Impact's mapping.
        if (invokerClass == CostEffectivenessImpact.class || invokerClass == CostEffectivenessImpact.class.getSuperclass())
            return typeId(); 
        else
            return super.typeId(invokerClass);
    }

    public int hashCode() {
        // No fields are declared here, so the hash is Impact's, and objects of different subtypes
        // with equal inherited fields can share a hash.
        int code = super.hashCode();
        return code;
    }

    /**
     * Create and return a deep copy of this object.
     *
     * @return a deep copy of this object
     */
    public CostEffectivenessImpact copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** Compare this object with another model object */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The inherited fields must match first, and then the other object must itself be a
        // CostEffectivenessImpact; another Impact subtype with the same inherited values compares
        // unequal.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context))
            if (o instanceof CostEffectivenessImpact) {
                equals = true;
            }
        return equals;
    }

    /** Validate this object */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Returns the stored error when this object was already visited in the context; marking it
        // before validateClass stops a cycle from recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Impact's checks run first, and their error is merged with this class's attribute errors,
        // which are null here.
        ClassTypeValidationError error = super.validateClass(context, version);

        java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        java.util.Map<String, java.util.List<ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private static java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // No attributes are declared in this class, so there is nothing to validate and null is
        // returned.
        java.util.List<AttributeValidationError> errors = null;
        return errors;
    }

    /** 
     * Copy this object 
     * 
     * @return copy 
     */ 
    public CostEffectivenessImpact deepCopy(CopyContext context) {
        // A new instance is filled by deepCopyAttributes, which hands everything to Impact's copy
        // of the inherited attributes.
        CostEffectivenessImpact copy = new CostEffectivenessImpact();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /** 
     * Copy the attributes of this object to another instance of the same class 
     */ 
    protected void deepCopyAttributes(CostEffectivenessImpact copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Memoizes by the (this, o) pair, so a repeated or cyclic comparison of the same two
        // objects reuses the earlier delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side gives a delta whose null component goes from false here to true on
            // the other side.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                // Type ids differ when the other object is Impact or another subtype, so only a
                // type-id delta is produced and the cast below is reached only on a match.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CostEffectivenessImpact) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are recorded as details, though the pair is marked visited
            // either way.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(CostEffectivenessImpact that, DeltaContext context) {
        // Only inherited attributes are diffed because this class adds none, so the result is
        // Impact's list, null or not.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * Lists twelve attribute keys, none of which is a field of this class; each reports support
     * for any version.
     */
    public enum Attributes implements Versioned {
        id,
        originalId,
        period,
        types,
        description,
        impactAssessmentStudies,
        originatorRemarks,
        originatorComments,
        nmRemarks,
        nmComments,
        expectedNetworkImpact,
        nmRecommendedActions;
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    public boolean isSupportedBy(NMVersion version) { return true; }


    /**
     * Singleton engine marked non-abstract and final; its initialise only runs Impact.Engine's
     * setup and adds no attribute engines.
     */
    public static final class Engine 
    extends selveria.cfmu.nop.iem.event.Impact.Engine {

        /** Engine for the class */
        public static final Engine instance = new Engine(CostEffectivenessImpact.class, false, true);


        /** Constructor, allows setting class as abstract or final */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        /**
         * Returns a new, empty instance for the engine.
         */
        public CostEffectivenessImpact create() {
            return new CostEffectivenessImpact();
        }
    }
}
