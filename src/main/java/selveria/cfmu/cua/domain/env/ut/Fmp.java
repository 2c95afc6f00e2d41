/*
 * Defines a unit type that extends NonCoUnit without adding any field, and wires it into the
 * engine's copy, equality, validation and delta operations. Each of these operations delegates the
 * attribute work to NonCoUnit and only substitutes this class's type id and concrete type.
 * Validation and delta keep a per-object or per-pair memo in the context they are given, so one
 * context has to cover a whole traversal. The nested Engine singleton creates fresh instances on
 * the framework's behalf.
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
 * <b>Fmp Complex Object.</b>
 * </p>
 */
public class Fmp extends NonCoUnit {
    private static final long serialVersionUID = 1L;
    
    /**
     * The static <code>String</code> whose value is the id of this class type.
     */
    public static final String TYPE_ID = "_env_ut_Fmp";
    
    /* @see selveria.cfmu.common.em.ModelObject#typeId() */
    public String typeId() {
        return TYPE_ID;
    }
    
    /* @see selveria.cfmu.common.em.ModelObject#deltaId() */
    public Object deltaId() {     
        // The object reference itself serves as the delta identity, not a key computed from its
        // attributes.
        return this;
    }
    
    /* @see selveria.cfmu.common.em.ComplexModelObject#typeId(java.lang.Class) */
    public String typeId(Class<?> invokerClass) {
        // Returns "_env_ut_Fmp" when asked by Fmp or by its direct superclass NonCoUnit, so
        // inherited NonCoUnit code sees this type's id; any other invoker class goes up the chain.
        if (invokerClass == Fmp.class || invokerClass == Fmp.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }
    
    /*
     * Essentials
     */
    
    // hashCode
    
    /* @see selveria.cfmu.cua.domain.env.ut.NonCoUnit#hashCode() */
    public int hashCode() {
        // The hash comes entirely from NonCoUnit, since this class contributes no fields.
        int code = super.hashCode();
        
        return code;
    }
    
    // copy
    
    /* @see selveria.cfmu.cua.domain.env.ut.NonCoUnit#copy() */
    @Override
    public Fmp copy() {
        // Each call starts from its own IEM copy context; the cast cannot fail because deepCopy
        // returns an Fmp.
        return (Fmp)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
   
    // deepEquals
    
    /* @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext) */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal without further checks; otherwise NonCoUnit must find the
        // inherited attributes equal and o must be an Fmp or a subclass of it.
        boolean equals = this == o;
        
        if (equals == false) {         
            if ((super.deepEquals(o, context)) == true) {
                if (o instanceof Fmp) {
                    // No own attributes to compare
                    equals = true;                   
                }
            }
        }
        
        return equals;
    }
    
    // validate
    
    /* @see selveria.cfmu.cua.domain.env.ut.NonCoUnit#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion) */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Memoised per object in the context, so revisiting an object hands back its first result
        // rather than validating it again.
        ClassTypeValidationError error = null;
        
        if (context.wasVisited(this) == true) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Recording the visit before validateClass runs keeps a cyclic reference back to this
            // object from recursing without end.
            context.setVisited(this);
            
            error = validateClass(context, version);

            // Stored even when null, which means no errors were found.
            context.setVisitedDetails(this, error);
        }

        return error;
    }
    
    /* @see selveria.cfmu.cua.domain.env.ut.NonCoUnit#validateClass(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion) */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // NonCoUnit's errors are combined with this class's attribute errors under "_env_ut_Fmp";
        // null element and validation error arguments contribute nothing.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
                
        return error;
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Fmp declares no fields of its own, so the result is always null.
        List<AttributeValidationError> errors = null;

        return errors;
    }
    
    // deepCopy
    
    /* @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext) */
    public Fmp deepCopy(CopyContext context) {
        // A new Fmp is constructed and then populated by deepCopyAttributes, which copies the
        // inherited state.
        Fmp copy = new Fmp();

        deepCopyAttributes(copy, context);

        return copy;
    }
  
    /* @see selveria.cfmu.cua.domain.env.ut.NonCoUnit#deepCopyAttributes(selveria.cfmu.cua.domain.env.ut.NonCoUnit, selveria.cfmu.common.em.engine.CopyContext) */
    protected void deepCopyAttributes(Fmp copy, CopyContext context) {
        // No own fields, so the whole copy is done by NonCoUnit.
        super.deepCopyAttributes(copy, context);
    }
    
    // delta
    
    /* @see selveria.cfmu.cua.domain.env.ut.NonCoUnit#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext) */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Delta of this object against o, or null when nothing differs; the identity pair of this
        // and o is the key under which the context remembers the result.
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair) == true) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
        
            if (o == null) {
                // When the other side is null, the null flag records FALSE on the left and TRUE on
                // the right.
                delta = new ClassTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);
            } else if (typeId().equals(o.typeId()) == false) {
                // A type mismatch is reported on its own, with no attribute comparison: against a
                // FicState the delta reads left "_env_ut_Fmp" and right "_env_ut_FicState".
                delta = new ClassTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
            
                delta.setTypeIdDelta(typeIdDelta);          
            } else {     
                // Same type id, so the cast to Fmp is safe from mismatch; a null list means the
                // inherited attributes are equal.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Fmp)o, context);
            
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas  = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Nothing is stored for a pair that produced no delta.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    /* @see selveria.cfmu.cua.domain.env.ut.NonCoUnit#deltaAttributes(selveria.cfmu.cua.domain.env.ut.NonCoUnit, selveria.cfmu.common.em.engine.DeltaContext) */
    protected List<AttributeDelta> deltaAttributes(Fmp that, DeltaContext context) {
        // The inherited attribute deltas are returned unchanged.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
  
        return deltas;
    }
        
    /* @see selveria.cfmu.cua.domain.env.ut.NonCoUnit#isSupportedBy(selveria.cfmu.cua.NMVersion) */
    public boolean isSupportedBy(NMVersion version) {
        // Supported by every NMVersion.
        return true;
    }
    
    /**
     * The attribute names this type presents to the engine; none is held in a field of this class,
     * and all report support for every version.
     */
    public enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        states, 
        ;
            
        /* @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion) */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        } 
    }

    /**
     * Engine class for Fmp
     */
    public static class Engine extends NonCoUnit.Engine {
        /**
         * The singleton <code>Engine</code> instance for this class.
         */
        public static final Engine instance = new Engine(Fmp.class, false, false);
       
        /**
         * The singleton passes false for both isAbstract and isFinal.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        protected void initialise() {
            // Only the superclass attribute engines are built, as Fmp has none of its own.
            super.initialise();
        }
        
        /* @see selveria.cfmu.cua.domain.env.ut.NonCoUnit.Engine#create() */
        public Fmp create() {
            // Creates a blank Fmp for the engine to populate.
            return new Fmp();
        }
    }
}
