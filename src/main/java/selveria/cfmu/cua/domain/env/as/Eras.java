/*
 * Defines a leaf subtype of ElementaryAirspace that adds no attributes. It overrides the type-id
 * methods so that callers asking as Eras or as ElementaryAirspace get "_env_as_Eras". deepEquals
 * is narrowed to Eras instances, and deepCopy and the Engine both produce Eras objects. Validation
 * and delta follow the same visit-recording pattern as the parent, which means a plain
 * ElementaryAirspace compared against an Eras shows up as a type-id difference.
 */
package selveria.cfmu.cua.domain.env.as;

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

public class Eras extends ElementaryAirspace {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Differs from the parent's id, so delta() treats an Eras and a plain ElementaryAirspace as
     * different types.
     */
    public static final String TYPE_ID = "_env_as_Eras";
    
    
    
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
        // Asked by Eras or ElementaryAirspace, this returns "_env_as_Eras". Asked by Airspace, it
        // defers to ElementaryAirspace, which returns "_env_as_ElementaryAirspace".
        return (invokerClass == Eras.class ||
                invokerClass == Eras.class.getSuperclass()) ?
                        Eras.TYPE_ID :
                        super.typeId(invokerClass);
    }
    
    
    
    
    @Override
    public int hashCode() {
        // There are no fields of its own, so the inherited hash is unchanged.
        int code = super.hashCode();
        return code;
    }
    
    @Override
    public Eras copy() {
        // Each call uses a new IEM copy context.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals) {
            equals = super.deepEquals(o, context);
            if (equals) {
                // Narrower than the parent's check: after the parent comparison succeeds, o must
                // also be an Eras.
                if (!(o instanceof Eras)) { equals = false; }
            }
        }
        return equals;
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // Marking the object visited first stops cyclic references from validating it again. A
        // revisit reads the stored details.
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
        // The parent's errors are wrapped under "_env_as_Eras", with no attribute, element or
        // keyed errors added here.
        ClassTypeValidationError error = super.validateClass(context, version);
        
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);
        
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * There are no attributes to check, so it always returns null.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version){
        List<AttributeValidationError> errors = null;
        return errors;
    }
    
    
    @Override
    public Eras deepCopy(CopyContext context) {
        // Overriding deepCopy keeps the copy an Eras rather than the parent type.
        Eras copy = new Eras();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /**
     * Only the inherited fields exist, so the copy delegates entirely upward.
     */
    protected void deepCopyAttributes(Eras copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }
    
    
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        
        // Visits are keyed on the (this, o) pair, as in the parent.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                Eras that = (Eras) o;
                
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                
                // A null list means no difference, so delta stays null and is not stored.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
                
            }
            
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    
    
    /**
     * The parent's attribute deltas are returned unchanged.
     */
    protected List<AttributeDelta> deltaAttributes(Eras that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }
    
    
    
    /**
     * Repeats the parent's attribute names, since Eras adds none. Every constant reports support
     * for any NMVersion.
     */
    public enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        states,
        expandedAvailability;
        
        @Override        
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    
    
    /**
     * Singleton class Engine 
     */
    public static class Engine extends
    ElementaryAirspace.Engine {
        
        /**
         * Created eagerly as the single Eras engine, with isAbstract and isFinal both false.
         */
        public static final Eras.Engine instance = new Eras.Engine(
                Eras.class, false, false);
        
        @Override
        public Eras create() {
            return new Eras();
        }
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise() {
            // Adds nothing beyond the parent engine's initialisation.
            super.initialise();
        }
        
    }
}
