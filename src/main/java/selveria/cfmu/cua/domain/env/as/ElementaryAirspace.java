/*
 * Defines an airspace model type that adds no attributes of its own to Airspace. Equality,
 * validation, copying and delta computation each call the superclass first and then add a type
 * check or wrap the result under this class's type id. discriminator() turns the id that an
 * instance reports through typeId(ElementaryAirspace.class) into a Discriminator constant, and
 * subclasses such as Eras override that method to report their own id. Validation and delta record
 * results in their context objects, so an object reached twice in a shared or cyclic graph is
 * processed once and its stored result reused. The Engine singleton creates fresh instances, and
 * its initialise() adds nothing to the superclass setup.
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

public class ElementaryAirspace extends Airspace {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Returned by typeId() and compared with the other object's typeId() in delta() to detect a
     * class mismatch.
     */
    public static final String TYPE_ID = "_env_as_ElementaryAirspace";
    
    /**
     * Constant names must match reported type ids exactly, because discriminator() uses
     * Discriminator.valueOf, which throws IllegalArgumentException for any id not listed here.
     */
    public enum Discriminator {
        _env_as_ElementaryAirspace,
        _env_as_Rsa,
        _env_as_Aop,
        _env_as_Aoi,
        _env_as_Eras,
        _env_as_Es,
        _env_as_Ir,
        _env_as_Cda
    }
    
    /**
     * For an Eras instance, Eras.typeId(ElementaryAirspace.class) matches Eras's superclass and
     * returns "_env_as_Eras", giving Discriminator._env_as_Eras. A null value throws
     * NullPointerException.
     */
    public static Discriminator discriminator(ElementaryAirspace value) {
        return Discriminator.valueOf(value.typeId(ElementaryAirspace.class));
    }
    
    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    @Override
    public Object deltaId() {
        return this;
    }
    
    /**
     * Returns this class's id when the invoker is this class or its direct superclass, and
     * otherwise defers up the chain. A plain ElementaryAirspace asked by Airspace.class therefore
     * answers "_env_as_ElementaryAirspace".
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == ElementaryAirspace.class ||
                invokerClass == ElementaryAirspace.class.getSuperclass()) ?
                        ElementaryAirspace.TYPE_ID :
                        super.typeId(invokerClass);
    }
    
    
    /**
     * There are no fields of its own, so the superclass hash is kept unchanged.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }
    
    /**
     * Each call builds a new IEM copy context, so no copy state carries over between calls.
     */
    @Override
    public ElementaryAirspace copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identical references are equal without further work. Otherwise the superclass comparison
        // must hold, and instanceof then also accepts subclass instances of o.
        boolean equals = this == o;
        if (!equals) {
            equals = super.deepEquals(o, context);
            if (equals) {
                if (!(o instanceof ElementaryAirspace)) { equals = false; }
            }
        }
        return equals;
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // The object is marked visited before validateClass runs. A cycle that leads back here
        // therefore reads the stored details, which are not yet set, instead of recursing again.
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
        // Merges the superclass error with this class's attribute errors under this class's type
        // id. The element and keyed error inputs are null because this class contributes neither.
        ClassTypeValidationError error = super.validateClass(context, version);
        
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);
        
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * This class declares no attributes, so it always returns null, meaning no attribute errors.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version){
        List<AttributeValidationError> errors = null;
        return errors;
    }
    
    
    @Override
    public ElementaryAirspace deepCopy(CopyContext context) {
        // Instantiates this exact class and then fills in the inherited fields. Subclasses
        // override deepCopy so that the copy keeps their own type.
        ElementaryAirspace copy = new ElementaryAirspace();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /**
     * Subclasses call this before copying their own fields, so inherited attributes are copied
     * first.
     */
    protected void deepCopyAttributes(ElementaryAirspace copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }
    
    
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        
        // Visits are keyed on the (this, o) pair, so one object compared against different
        // partners gets separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            
            // A null partner yields a null flag going from false to true, meaning this side is
            // present and the other absent. Attributes are not compared.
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
                // Equal type ids mean o reports this class's id, and it is cast to this class on
                // that basis.
                ElementaryAirspace that = (ElementaryAirspace) o;
  
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                
                // A null attribute list leaves delta null, which signals no difference at this
                // level.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
                
            }
      
            // Only non-null deltas are stored as visit details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    
    
    /**
     * No attributes are added, so the superclass list is returned as it is.
     */
    protected List<AttributeDelta> deltaAttributes(ElementaryAirspace that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }
    
    
    
    /**
     * Repeats the inherited attribute names, since this class adds none. Every constant reports
     * support for any NMVersion.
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
    Airspace.Engine {
        
        /**
         * Created eagerly when the class loads, with isAbstract and isFinal both false.
         */
        public static final ElementaryAirspace.Engine instance = new ElementaryAirspace.Engine(
                ElementaryAirspace.class, false, false);
        
        @Override
        public ElementaryAirspace create() {
            return new ElementaryAirspace();
        }
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise() {
            super.initialise();
        }
        
    }
}
