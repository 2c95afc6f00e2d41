/*
 * Models a kind of Impact that adds no attributes of its own, so copying, equality, validation and
 * delta each run the Impact logic and then pass on or wrap its result under this class's type id.
 * Validation and delta memoise their result in the context they are given, keyed by this object or
 * by the compared pair, so shared or cyclic references are processed once. The nested Engine
 * singleton supplies new instances, and the Attributes enum lists the attribute names, inherited
 * ones included, that a delta policy can refer to.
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

public final class SafetyImpact extends Impact {
    private static final long serialVersionUID = 1L;
    
    /**
     * Passed to ClassTypeEngine.add when validation results are merged, and compared with the
     * other object's id when a delta is computed.
     */
    public static final String TYPE_ID = "nop_event_SafetyImpact";

    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * @return this object as the identity for deltas
     */
    @Override
    public Object deltaId() {
        return this;
    }
    
    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers this class's id both for itself and for its direct superclass, so a call made at
        // the Impact level on a SafetyImpact still gets "nop_event_SafetyImpact"; any other
        // invoker class is answered by the superclass.
        return (invokerClass == SafetyImpact.class || invokerClass == SafetyImpact.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }
    
    @Override
    public int hashCode() {
        // Only the inherited hash is used, which stays consistent with deepEquals because this
        // class adds no fields to compare.
        int code = super.hashCode();
        return code;
    }
    
    /**
     * Copy
     * @return deep copy of this object
     */
    @Override
    public SafetyImpact copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Deep equals test.
     * @param o - object with which this object is to be compared for equality. May be null.
     * @param context - equality context
     * @return this object is equal to o in the context, which may be more lenient than strict equality. 
     * If false, the reference in the context contains the details of the first inequality found
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The identity case returns true without calling the superclass; otherwise
        // super.deepEquals runs first so it can record its inequality details, and only then must
        // o be a SafetyImpact, so another Impact subclass that matches on shared fields still
        // compares unequal.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof SafetyImpact) {
                equals = true;
            }
        }
        return equals;
    }
        
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking this object visited before validateClass runs means a reference cycle leading
        // back here takes this branch instead of recursing without end.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);            
        }
        return error;
    }
    
    /**
     * Only validation of attributes on top of the superclass validation.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // The superclass error and this class's attribute errors are merged under this type id;
        // there are no element-level or keyed errors to add, hence the two nulls.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * Returns a null list because the class declares no attributes of its own; it is static since
     * no instance state is read.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        
        // Nothing to do.
        
        return errors;
    }
    
    /**
     * Deep copy
     * @param context
     * @return deep copy of this object
     */
    @Override
    public SafetyImpact deepCopy(CopyContext context) {
        // Copies start from a fresh instance and are filled by deepCopyAttributes, which here
        // copies only the inherited attributes.
        SafetyImpact copy = new SafetyImpact(); 
        deepCopyAttributes(copy, context);
        return copy;
    }    
    
    /**
     * Deep copy of attributes into the given copy.
     * @param copy
     * @param context
     */
    protected void deepCopyAttributes(SafetyImpact copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }
        
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        
        // The pair of both objects is the memo key, so comparing the same two objects again in one
        // context returns the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
                    
            context.setVisited(identityPair);
            
            // A null other side yields a delta carrying only a null flag, false for this side and
            // true for the other, with no attribute comparison.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);                          
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // it is safe to coerce as type matches
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SafetyImpact) o, context);
                // A null attribute list leaves delta null, which the caller receives as no change.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;    
    }
    
    protected List<AttributeDelta> deltaAttributes(SafetyImpact that, DeltaContext context) {
        // Only inherited attributes are compared, so the superclass list is returned unchanged.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        // Nothing to do.
        
        return deltas;        
    }
    
    
    /** 
     * Enumeration of the class's attributes
     * 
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

        nmRecommendedActions

;
        
        /**
         * Every attribute is reported as supported for any version, so none is dropped by version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    public static final class Engine extends Impact.Engine {
        
        /**
         * Single shared engine, registered as concrete and final; create hands out new, empty
         * instances.
         */
        public static final Engine instance = new Engine(SafetyImpact.class, false, true);
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise() {
            super.initialise();
        }
        
        @Override
        public SafetyImpact create() {
            return new SafetyImpact();
        }
    }
}
