/*
 * Models one kind of update built on ElementaryAirspaceUpdate, with no attributes beyond those it
 * inherits. Copying, equality, validation and delta each run the superclass logic and then apply
 * this class's type ID or type check. Validation and delta mark the object, or the object pair, as
 * visited in the given context before working and cache the outcome afterwards, so cyclic
 * references are not followed twice. copy uses a new IEM copy context, and the nested Engine
 * singleton describes the class to the engine framework and builds empty instances.
 */
package selveria.cfmu.cua.domain.env.update.as;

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

public class CdaUpdate extends ElementaryAirspaceUpdate { 
    
    private static final long		serialVersionUID = 1L;
    /**
     * the type ID
     */
    public static final String		TYPE_ID		    = "_env_update_as_CdaUpdate";

    /**
     * Enumeration of attributes.
     */
    public enum Attributes implements Versioned { 
        uuid,
        uid,
        bid,
        states,
    ;
    	
    	/**
    	 * No NMVersion excludes any of the four listed attribute names.
    	 */
    	public boolean isSupportedBy(NMVersion version) { return true; }
    }
    
    @Override
    public String typeId() {
        return CdaUpdate.TYPE_ID;
    }
    
    @Override
    public Object deltaId() {
        // Delta identity is the object itself rather than any attribute value.
        return this;
    }
    
    @Override
    public String typeId(Class<?> invokerClass) {
        // TYPE_ID is returned for CdaUpdate and for its immediate superclass; every other invoker
        // class is resolved by super.typeId.
        if (invokerClass == CdaUpdate.class ||
            invokerClass == CdaUpdate.class.getSuperclass()) {
            return CdaUpdate.TYPE_ID;
        }
        
        return super.typeId(invokerClass);
    }
    
    @Override
    public int hashCode() {
        // The hash is the superclass hash, as this class compares no further fields.
        int code = super.hashCode();
        return code;
    }
    
    @Override
    public CdaUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same reference is equal at once. Otherwise the superclass fields must match and o must
        // be a CdaUpdate, so another update type with identical inherited fields is still unequal.
        boolean equals = this == o;
        
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof CdaUpdate) {
                    equals = true;
                }
            }
        }

        return equals;
    }

    @Override 
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) { 
       ClassTypeValidationError error = null; 
       // Setting the visited mark before validateClass means a cycle back to this object reads the
       // cache rather than recursing; the completed error is cached afterwards.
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
       // The superclass error and this class's attribute errors (there are none) are combined
       // under this type ID, with null for element errors and extra error maps.
       ClassTypeValidationError error = super.validateClass(context, version); 
       List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version); 
       String[] emElementErrorsStr = null; 
       Map<String, List<ValidationError>> validationErrorsStr = null; 
       return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr); 
    } 

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) { 
       List<AttributeValidationError> errors = null;
       return errors; 
    }  
    
    @Override
    public CdaUpdate deepCopy(CopyContext context) {
        // A blank instance goes through deepCopyAttributes, which defers to the superclass
        // overload for all inherited attributes.
        CdaUpdate copy = new CdaUpdate();
        this.deepCopyAttributes(copy, context);
        return copy;
    }
    protected void deepCopyAttributes(CdaUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }
    
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other yields a null-delta with left FALSE and right TRUE; a different type ID
            // yields a delta with both IDs; equal types fall through to attribute deltas, and a
            // null attribute list leaves the whole result null, meaning no difference.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on equal type IDs implying o is a CdaUpdate.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CdaUpdate)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // A pair without differences stores nothing; only non-null deltas are cached.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    protected List<AttributeDelta> deltaAttributes(CdaUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

   /**
	 * This is the engine class for CdaUpdate
	 */
    public static class Engine extends ElementaryAirspaceUpdate.Engine { 
       /**
         * The singleton
         */
       public static final Engine instance = new Engine(CdaUpdate.class, false, false);
       
       /**
        * {@inheritDoc}
        */
       protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
           super(type, isAbstract, isFinal);
       }
       
       /**
        * {@inheritDoc}
        */
       @Override
       protected void initialise() {
           // Sets up only the inherited attribute engines; CdaUpdate registers none.
           super.initialise();
           /*
                * No attributes for CdaUpdate
          */
       }
       
       /**
        * {@inheritDoc}
        */
       @Override public CdaUpdate create() {
           return new CdaUpdate();
       }
    }
}
