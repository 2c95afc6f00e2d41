/*
 * Defines a unit state type that adds no attributes of its own to ReducedUnitState and hooks it
 * into the model engine's copy, equality, validation and delta operations. Each operation runs the
 * superclass logic first and adds nothing, so the inherited attributes alone decide the outcome,
 * while this type's id labels validation errors and deltas. Both validate and delta record visited
 * objects in the context they receive, so one context must be passed through a whole traversal for
 * shared or cyclic references to be handled only once. The nested Engine singleton supplies new
 * instances to the framework.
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

/**
 * <p>
 * <b>FicState Complex Object.</b>
 * </p>
 */
public class FicState extends ReducedUnitState {
    private static final long serialVersionUID = 1L;
    
    /**
     * The static <code>String</code> whose value is the id of this class type.
     */
    public static final String TYPE_ID = "_env_ut_FicState";
    
    /* @see selveria.cfmu.common.em.ModelObject#typeId() */
    public String typeId() {
        return TYPE_ID;
    }
    
    /* @see selveria.cfmu.common.em.ModelObject#deltaId() */
    public Object deltaId() {     
        // The instance itself is returned rather than a derived key, so the delta identity is the
        // object reference.
        return this;
    }
    
    /* @see selveria.cfmu.common.em.ComplexModelObject#typeId(java.lang.Class) */
    public String typeId(Class<?> invokerClass) {
        // Answers with this type's id both for FicState and for its direct superclass
        // ReducedUnitState, so superclass code that asks for its own type id on a FicState gets
        // "_env_ut_FicState"; any other invoker class is resolved further up the chain.
        if (invokerClass == FicState.class || invokerClass == FicState.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }
    
    /*
     * Essentials
     */
    
    // hashCode
    
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#hashCode() */
    public int hashCode() {
        // No own attributes feed the hash, so the result is exactly the superclass hash.
        int code = super.hashCode();
        
        return code;
    }
    
    // copy
    
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#copy() */
    @Override
    public FicState copy() {
        // A fresh IEM copy context is created for each call, so no copy state is shared with an
        // earlier traversal; the cast holds because deepCopy here always returns a FicState.
        return (FicState)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
   
    // deepEquals
    
    /* @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext) */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity returns true at once, without consulting the context; otherwise the inherited
        // attributes must match and o must be a FicState, a check that any subclass of FicState
        // also passes.
        boolean equals = this == o;
        
        if (equals == false) {         
            if ((super.deepEquals(o, context)) == true) {
                if (o instanceof FicState) {
                    // No own attributes to compare
                    equals = true;                   
                }
            }
        }
        
        return equals;
    }
    
    // validate
    
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion) */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Results are kept per object in the context: an object already visited gets its stored
        // details back instead of being validated again.
        ClassTypeValidationError error = null;
        
        if (context.wasVisited(this) == true) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object before calling validateClass means that if validation reaches it
            // again through a reference cycle, the wasVisited branch is taken instead of recursing
            // endlessly.
            context.setVisited(this);
            
            error = validateClass(context, version);

            // The result is stored even when it is null, meaning no errors, so later visits return
            // the same outcome.
            context.setVisitedDetails(this, error);
        }

        return error;
    }
    
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#validateClass(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion) */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Starts from the superclass errors and merges this class's attribute errors into them
        // under this type id; the two null arguments pass no element errors and no extra
        // validation errors.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
                
        return error;
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // There are no own attributes to check, so null stands for no attribute errors.
        List<AttributeValidationError> errors = null;

        return errors;
    }
    
    // deepCopy
    
    /* @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext) */
    public FicState deepCopy(CopyContext context) {
        // The new instance is built directly and then filled by deepCopyAttributes, so each level
        // of the hierarchy copies only its own fields.
        FicState copy = new FicState();

        deepCopyAttributes(copy, context);

        return copy;
    }
  
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#deepCopyAttributes(selveria.cfmu.cua.domain.env.ut.ReducedUnitState, selveria.cfmu.common.em.engine.CopyContext) */
    protected void deepCopyAttributes(FicState copy, CopyContext context) {
        // Only inherited attributes exist, so the copy is left wholly to the superclass.
        super.deepCopyAttributes(copy, context);
    }
    
    // delta
    
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext) */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Result is null when no difference is found. The pair of this and o is the memo key, so a
        // pair already compared in this context returns its stored delta.
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair) == true) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
        
            // A null other side gives a delta whose null flag is FALSE on the left and TRUE on the
            // right, recording that only the right side is absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);
            } else if (typeId().equals(o.typeId()) == false) {
                // Differing type ids stop the comparison before any attribute is compared:
                // comparing against an FmpState gives left "_env_ut_FicState" and right
                // "_env_ut_FmpState".
                delta = new ClassTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
            
                delta.setTypeIdDelta(typeIdDelta);          
            } else {     
                // The type ids matched, so the cast is guarded; a null list from deltaAttributes
                // means no attribute differs, and delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FicState)o, context);
            
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(this.typeId());
                    // The list is copied into an array of exactly its size because the delta holds
                    // an array.
                    AttributeDelta[] attributeDeltas  = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details; a pair without differences is
            // marked visited but has nothing stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#deltaAttributes(selveria.cfmu.cua.domain.env.ut.ReducedUnitState, selveria.cfmu.common.em.engine.DeltaContext) */
    protected List<AttributeDelta> deltaAttributes(FicState that, DeltaContext context) {
        // With no own attributes, the result is exactly the superclass list, which may be null.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
  
        return deltas;
    }
        
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#isSupportedBy(selveria.cfmu.cua.NMVersion) */
    public boolean isSupportedBy(NMVersion version) {
        // Supported under every NMVersion.
        return true;
    }
    
    /**
     * Attribute names for this type, including the inherited ones; every constant reports support
     * for every version.
     */
    public enum Attributes implements Versioned {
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
        passMessageToUnits;
        
        /* @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion) */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        } 
    }

    /**
     * Engine class for FicState
     */
    public static class Engine extends ReducedUnitState.Engine {
        /**
         * The singleton <code>Engine</code> instance for this class.
         */
        public static final Engine instance = new Engine(FicState.class, false, false);
       
        /**
         * The flags are passed through unchanged; the singleton is built with isAbstract and
         * isFinal both false.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        protected void initialise() {
            // No own attribute engines need setting up, so only the superclass ones are built.
            super.initialise();
        }
        
        /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState.Engine#create() */
        public FicState create() {
            // Returns a new, empty FicState for the engine to fill.
            return new FicState();
        }
    }
}
