/*
 * Models a flight reference location identified by an aerodrome set identifier, held as a string,
 * and connects it to the exchange-model engine framework. Each of copy, deepEquals, validate and
 * delta first delegates to ReferenceLocation and then handles the single id attribute through the
 * shared Engine.instance._id attribute engine. Validation results are cached per object and delta
 * results per object pair in the passed context, so a repeated visit returns what was stored. A
 * delta policy registered under TYPE_ID can exclude the id or supply its comparison algorithm.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.airspace.iem.AerodromeSetIdEngine;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * ReferenceLocationAerodromeSet: a reference location given by an aerodrome set identifier.
 */
public class ReferenceLocationAerodromeSet extends selveria.cfmu.cua.domain.flight.shared.ReferenceLocation
{
    private static final long serialVersionUID = 1L;
  
    /** type identifier for this class */
    public static final String TYPE_ID = "_flight_shared_ReferenceLocationAerodromeSet";

	/** returns the type identifier of this class */
    public String typeId() {
       return TYPE_ID;
    }  
     
    /**
     * Delta identity is the instance itself, not its set identifier.
     */
    public Object deltaId() {
        return this;
    }
     
    /** for this class or its super class return this type identifier otherwise defer to super class */
    public String typeId(Class<?> invokerClass) {
      // For requests made on behalf of this class or of ReferenceLocation, answers
      // "_flight_shared_ReferenceLocationAerodromeSet"; for any other invoker class the superclass
      // decides.
      if ((invokerClass == ReferenceLocationAerodromeSet.class) ||
          (invokerClass == ReferenceLocationAerodromeSet.class.getSuperclass())) {
        return TYPE_ID;
      }
      return super.typeId(invokerClass);
    }
    
    
	/** set identifier */ 
	private String/*<AerodromeSetId>*/ _id;
  	/**
  	 * No check happens here; the set identifier's format is checked only when validate runs the id
  	 * attribute engine.
  	 */
  	public void setId (String value) {
		 _id = value;
 	}
  	public String getId () {
		 return _id;
  	}
  
    	
    /**
     * The hash comes only from the superclass, so instances that differ only in set identifier can
     * collide.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * A new copy context of the IEM exchange model type is created on every call.
     */
    public ReferenceLocationAerodromeSet copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    } 

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        boolean equals = (this == o);
        if (!equals) {
            // Inherited attributes must match before the id is compared, and the id is compared
            // only if o is also of this class; otherwise the superclass answer is returned
            // unchanged.
            equals = super.deepEquals(o,context);
            if (equals) {
                if (o instanceof ReferenceLocationAerodromeSet) {
                    ReferenceLocationAerodromeSet that = (ReferenceLocationAerodromeSet) o;
                    equals = Engine.instance._id.deepEquals(_id, that._id, context);
            
                } 
            } 
        } 
        return equals;            
    }
     
    /** performs validation of this object */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Repeat validations of the same object within one context return the cached result,
        // possibly null. Marking the object visited before validateClass stops endless recursion
        // when references lead back to it.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /** performs validation of this type and/or it attributes */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The superclass result and this class's attribute errors are combined by
        // ClassTypeEngine.add under this class's type id.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList=validateAttributes(context, version);
        // TODO generate the necessary validation errors
        String[] emElementErrorsStr = null;
        // Neither extra error source is set, so the result holds only superclass and attribute
        // errors.
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    /** performs validation of the attributes of that object */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Starting from a null list, AttributeEngine.add folds in the id result. The id engine is
        // built in Engine.initialise as non-optional, typed through AerodromeSetIdEngine.
        errors = AttributeEngine.add( errors, Engine.instance._id.validate(_id, context, version));
        return errors;
    }

    
    
    /** creates a deep copy of this object */
    public ReferenceLocationAerodromeSet deepCopy(final CopyContext context) {
        // deepCopyAttributes fills this empty instance, inherited fields first and then the id.
        final ReferenceLocationAerodromeSet cpy = new ReferenceLocationAerodromeSet();
        deepCopyAttributes(cpy, context);
        
        return cpy;
    }

    /** creates a deep copy of this object */
    protected void deepCopyAttributes(final ReferenceLocationAerodromeSet cpy, final CopyContext context) {
        super.deepCopyAttributes(cpy, context);
        cpy._id = (String) Engine.instance._id.deepCopy(_id, context);  
        
    }
    
    /** @return a ClassTypeDelta describing the delta between this and that, or null. */
    public ClassTypeDelta delta(ModelObject right, DeltaContext context) {
      
        ClassTypeDelta delta = null;
        // The pair of this object and right is the visit key, so a pair already compared in this
        // context reuses its stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, right);
        if (context.wasVisited(identityPair)) {
           delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // When right is null the delta records only a null flag, false on the left and true on
            // the right.
            if (right == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(right.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(right.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else { // the same type
                // we run the comparison now
                ReferenceLocationAerodromeSet that = (ReferenceLocationAerodromeSet) right;
              
                    // The cast relies on the equal type ids checked above. A null list from
                    // deltaAttributes means nothing changed, so no delta is built and null is
                    // returned.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                    // we produce delta only if it contains attribute value changes
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
               
            }

            // Details are stored only for non-null deltas; an unchanged pair is left marked
            // visited without details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    /** @return a List of AttributeDelta describing the deltas of this class attributes, or null. */
    protected List<AttributeDelta> deltaAttributes(ReferenceLocationAerodromeSet that, DeltaContext context)
    {
       List<AttributeDelta> deltas = super.deltaAttributes(that, context);
       // With no policy for this type, the id is always compared with its default algorithm. With
       // a policy, the id is compared using the policy's algorithm only when the policy contains
       // it, and is skipped otherwise.
       ClassDeltaPolicy classPolicy= (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
       if (classPolicy==null)
       {
          deltas = AttributeEngine.add(deltas,  
            Engine.instance._id.delta(_id, that._id, context));
       }
       else
       {
          // there is a policy but we delta the element only if that contains the attribute
          if (classPolicy.containsAttribute(Attributes.id))
          {
            TypeDeltaAlgorithm algorithm= classPolicy.getTypeDeltaAlgorithm(Attributes.id);
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
          }
       }
       
      return deltas;
    }
    
   /** Enumeration of the attributes of the type. */
    public enum Attributes implements Versioned {
    
        
         /**
          * The constants serve as attribute keys for delta policies, as Attributes.id does in
          * deltaAttributes.
          */
         type
        ,
        
     
          /** set identifier */
    id        
        
     
        ;
       
        /**
         * Each attribute reports support for every NMVersion.
         */
        public boolean isSupportedBy (NMVersion version) {
            return true;
        }
      
    }

    /**
     * The class reports support for every NMVersion.
     */
    public boolean isSupportedBy (NMVersion version) {
        return true;
    }

    /** type engine of this class */
    public static class Engine extends selveria.cfmu.cua.domain.flight.shared.ReferenceLocation.Engine {
       
        /**
         * The one shared engine, built at class load as neither abstract nor final; its _id stays
         * null until initialise has run.
         */
        public static final Engine instance = new Engine(ReferenceLocationAerodromeSet.class, false, false);
        

        public AttributeEngine<Attributes> _id ;
        
        protected Engine (final Class<?> type,
                          final boolean isAbstract,
                          final boolean isFinal)
                                          
        {
            super(type, isAbstract, isFinal);
        }  
    	
        protected void initialise() 
        {
          super.initialise();
       
          // The affecting contexts and the contextual engine and optionality maps stay empty, so
          // the id has no context-specific engine or optionality.
          HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
          
          
                   
          TypeEngine defaultEngine = null;
          Map<ValidationContext, TypeEngine> contextualEngines  = new HashMap<ValidationContext, TypeEngine>();
          Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
          // The id attribute is registered as required.
          boolean isOptional = false;
          
          
          // --------------- id --------------
          defaultEngine = new TypedefTypeEngine(AerodromeSetIdEngine.instance);
          _id = new  AttributeEngine(Attributes.id, 
                                     isOptional,
                                     defaultEngine,
                                     contextualEngines,
                                     contextualOptionality,
                                     affectingContexts);
         
        }

        /**
         * Gives a fresh instance whose id is unset.
         */
        public ReferenceLocationAerodromeSet create() {
            return new ReferenceLocationAerodromeSet();
        }
               
    }//end class Engine 
	       
   
    
}
