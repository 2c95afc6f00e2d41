/*
 * Wraps an array of CdrInfo elements as a model object so it can be compared, validated, copied
 * and diffed like any other model class. Each of those operations hands the value field to the
 * attribute engine held by the Engine singleton, whose array engine applies CdrInfo's own engine
 * to each element. That attribute engine is assigned only in Engine.initialise, so every instance
 * method that reaches Engine.instance._value depends on initialise having run first. The
 * convenience entry points for validate, delta, equals and copy build a fresh IEM context and call
 * the context-taking variants, which track visited objects to cope with cycles.
 */
package selveria.cfmu.cua.domain.env.update.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.as.CdrInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CdrInfoArrayUpdate implements ModelClass { 
    
    private static final long		serialVersionUID = 1L;
    /**
     * the type ID
     */
    public static final String		TYPE_ID		    = "_env_update_as_CdrInfoArrayUpdate";

    /**
     * Enumeration of attributes.
     */
    public enum Attributes implements Versioned { 
        value,
    ;
    	
    	/**
    	 * No version excludes the value attribute.
    	 */
    	public boolean isSupportedBy(NMVersion version) { return true; }
    }
    
    /**
     * Holds the array that setValue receives, without copying; a null array is passed to the
     * attribute engine as it is.
     */
    private CdrInfo[]				_value;
    

    /**
     * {@inheritDoc}
     */
    public String typeId() {
        return CdrInfoArrayUpdate.TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Object deltaId() {
        // The instance itself is its delta identity.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored; TYPE_ID is returned for every caller.
        return typeId();
    }
    
    public void setValue(CdrInfo[] _value) {
        // Stores the caller's array reference, so later changes to that array are seen by this
        // object.
        this._value = _value;
    }

    public CdrInfo[] getValue() {
        // Returns the stored reference itself, not a copy.
        return this._value;
    }
    
    @Override
    public int hashCode() {
        // Every instance hashes to 0, which keeps hashCode consistent with equals whatever the
        // array holds; in a hash map all instances share one bucket.
        int code = 0;
        return code;
    }
    
    @Override
    public final boolean equals(Object o) {
        // Objects that are not ComplexModelObject never compare equal; the rest go through
        // deepEquals with a fresh IEM equals context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    /**
     * Version used by the overloads that take no NMVersion, built from the numbers 24, 0, 0.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int []{24, 0, 0});
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a context for the given role under ValidationContext.DEFAULT and the IEM model.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public CdrInfoArrayUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        
        if (!equals) {
            if (o instanceof CdrInfoArrayUpdate) {
                final CdrInfoArrayUpdate that = (CdrInfoArrayUpdate) o;
                // Equal only when o is a CdrInfoArrayUpdate and the attribute engine finds the two
                // arrays deep-equal; any other type gives false even with the same contents.
                equals = Engine.instance._value.deepEquals(this._value, that._value, context);
            }
        }

        return equals;
    }

    @Override 
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) { 
       ClassTypeValidationError error = null; 
       // The object is marked visited before validateClass, so a reference cycle back here takes
       // the cached branch rather than recursing; the result is stored once known.
       if (context.wasVisited(this)) { 
           error = (ClassTypeValidationError) context.getVisitedDetails(this); 
       } else { 
           context.setVisited(this); 
           error = validateClass(context, version); 
           context.setVisitedDetails(this, error); 
       } 
       return error; 
    } 

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) { 
       ClassTypeValidationError error = null; 

       // An unsupported version produces an error carrying the version as given by format(3); the
       // attribute check still runs, and both results are merged under TYPE_ID.
       if (!isSupportedBy(version)) {
           error = new ClassTypeValidationError();
           error.setUnsupportedVersion(version.format(3));
       }
       List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
       String[] emElementErrorsStr = null;
       Map<String, List<ValidationError>> validationErrorsStr = null;
       return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    } 

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) { 
       List<AttributeValidationError> errors = null;
       // The attribute engine checks the array against the version and context, and
       // AttributeEngine.add appends its result to the list, which starts as null.
       errors = AttributeEngine.add(errors, Engine.instance._value.validate(this._value, context, version));
       return errors; 
    }  
    
    @Override
    public CdrInfoArrayUpdate deepCopy(CopyContext context) {
        CdrInfoArrayUpdate copy = new CdrInfoArrayUpdate();
        this.deepCopyAttributes(copy, context);
        return copy;
    }
    protected void deepCopyAttributes(CdrInfoArrayUpdate copy, CopyContext context) {
          // The attribute engine produces the copied array, which is cast back to CdrInfo[] before
          // being stored on the new instance.
          copy._value = (CdrInfo[]) Engine.instance._value.deepCopy(this._value, context);
    }
    
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other gives a null-delta with left FALSE and right TRUE; a different type ID
            // gives a delta holding both IDs; otherwise the attribute deltas decide, and a null
            // attribute list makes the whole result null, meaning no difference.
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
                // The cast depends on equal type IDs implying a CdrInfoArrayUpdate.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CdrInfoArrayUpdate)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Nothing is recorded for a pair with no difference; only non-null deltas are cached.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    protected List<AttributeDelta> deltaAttributes(CdrInfoArrayUpdate that, DeltaContext context) {

        List<AttributeDelta> deltas = null;
        // Policies are looked up by TYPE_ID. When a policy exists but does not name value, deltas
        // stays null, so delta returns null and this type reports no difference even if the arrays
        // differ.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // no policy for the class: report the delta of every attribute
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, context));
        } else if (classPolicy.containsAttribute(Attributes.value)) {
            // only consider attributes that the policy is interested in
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
            // compute the delta with the specified algorithm
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, algorithm, context));
        }
    
        return deltas;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
	 * This is the engine class for CdrInfoArrayUpdate
	 */
    public static class Engine extends ClassEngine { 
       /**
         * The singleton
         */
       public static final Engine instance = new Engine(CdrInfoArrayUpdate.class, false, false);
       
        /**
        * Engine for the attribute "value"
        */
       public AttributeEngine<Attributes>  _value;
       
       
       /**
        * {@inheritDoc}
        */
       protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
           // The type is passed to ClassEngine as a raw Class.
           super((Class) type, isAbstract, isFinal);
       }
       
       /**
        * {@inheritDoc}
        */
       @Override
       protected void initialise() {
           super.initialise();
           // initialise the attribute engine 
           {
               final java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

               // The default engine treats value as an array whose elements each go through
               // CdrInfo's engine.
               final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CdrInfo.Engine.instance));
               // Contextual engines, optionality and affecting contexts are left empty, so no
               // context-specific engine or optionality is registered for value.
               final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
               final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
               // Binds the attribute name value to these engines.
               _value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
           }
       }
       
       /**
        * {@inheritDoc}
        */
       @Override public CdrInfoArrayUpdate create() {
           // Creates an instance whose value array is null.
           return new CdrInfoArrayUpdate();
       }
    }
}
