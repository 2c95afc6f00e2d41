/*
 * Defines a state type that adds nothing to its parent state, so its data and checks all come from
 * the inherited attributes. Deep equality, copying, validation and delta computation call the
 * parent's version and then add only type-specific checks. Validation caches each object's error
 * in the context, and delta caches each compared pair's result, so shared or cyclic references are
 * handled once. A delta is produced when the other side is null, when the type ids differ, or when
 * inherited attributes differ. Otherwise delta is null.
 */
package selveria.cfmu.cua.domain.env.ut;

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

public class HdlaState extends ReducedUnitState {
    
    private static final long serialVersionUID = 1L;
    /**
     * Compared with the other object's typeId in delta to choose between a type-id delta and an
     * attribute comparison.
     */
    public static final String TYPE_ID = "_env_ut_HdlaState";

    public String typeId() {
        return TYPE_ID;
    }
    
    public Object deltaId() {
        return this;
    }
    
    public String typeId(Class<?> invokerClass) {
        // Returns this type's id when the invoker is this class or its direct superclass; any
        // other class is resolved by the superclass.
        if (invokerClass == HdlaState.class ||
            invokerClass == HdlaState.class.getSuperclass())
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }
    
    public int hashCode() {
        // The inherited hash is returned as is, since no own field exists to add.
        int code = super.hashCode();
        return code;
    }
    
    public HdlaState copy() {
        // A new copy context for the IEM exchange model type is created on every call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same instance is equal at once; otherwise the parent comparison must succeed and o must
        // be a HdlaState, as there is nothing further to compare.
        boolean equals = (this == o);
        if (!equals) {
            if (!super.deepEquals(o, context)) {
                equals = false;
            } else {
                if (o instanceof HdlaState) {
                    equals = true;
                }
            }
        }
        return equals;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Marked visited before validateClass so that a reference cycle reaching this object again
        // returns the stored details instead of looping.
        ClassTypeValidationError error = null;
        // See if we have been here before
        if (context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else {
            // Note that we have visited this object
            context.setVisited(this);
            // Do the validation
            error = validateClass(context, version);
            // Save the details of the error
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Merges the parent's error with this class's attribute errors under this type id; the
        // element and string-keyed error inputs are always null.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);


            String[] emElementErrorsStr = null;
            Map<String, List<ValidationError>> validationErrorsStr = null;


        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }
    
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Always null, because this class declares no attributes to validate.
        List<AttributeValidationError> errors = null;
        return errors;
    }
    
    public HdlaState deepCopy(CopyContext context) {
        // The fresh instance is filled only with the parent's attributes through
        // deepCopyAttributes.
        HdlaState copy = new HdlaState();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(HdlaState copy, CopyContext context) {
        // No own attributes exist, so copying is left entirely to the parent.
        super.deepCopyAttributes(copy, context);
    }
    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // See if we have been here before
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            // We have, so just return the previous delta details
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // We haven't, so note that we have
            context.setVisited(identityPair);
            // Now do the delta
            if (o == null) {
                // Null other side: the delta carries only a null change, left false and right
                // true.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Differing type ids: the delta carries only the type-id change and attributes are
                // not compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Call delta on all the attributes
                List<AttributeDelta> attributeDeltaList = deltaAttributes((HdlaState)o, context);
                if (attributeDeltaList != null) {
                    // The object has changed
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // If there was a delta, save the details
            if (delta != null) {
                // A pair with no change is marked visited without saved details.
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
        protected List<AttributeDelta> deltaAttributes(HdlaState that, DeltaContext context) {
        // Passes the parent's deltas through unchanged.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }
        
    /**
     * Lists inherited attribute names only; the bare semicolon closes an empty list of own
     * constants.
     */
    public enum Attributes implements Versioned {
        
        // Inherited attributes
        
        period,
        name,
        note,
        country,
        addresses,
        aerodromeUnits,
        airspaceUnits,
        relatedRoutes,
        ifpsErrorGroup,
        delegatedAirspaces,
        childUnits,
        getMessageFromUnits,
        messageRequirement,
        oldIfpzInOut,
        parentUnits,
        passMessageToUnits,
        
        ;
        
        public boolean isSupportedBy(NMVersion version) {
            // Every constant is supported by any version.
            return true;
        }
    }
    
    public boolean isSupportedBy(NMVersion version) {
        // Supported by every version.
        return true;
    }
    
    public static class Engine extends ReducedUnitState.Engine {
        
        /**
         * Single shared engine for this concrete, non-final type, created when the class loads.
         */
        public static final Engine instance = new Engine(HdlaState.class, false, false);
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        
        protected void initialise() {
            // Nothing of its own to configure, so only the parent's initialisation runs.
            super.initialise();
        }
        
        public HdlaState create() {
            // Returns a new instance; all its state is inherited.
            return new HdlaState();
        }
    }
};
