/*
 * Defines a count result set whose own data is an array of TrafficTotalSelectedCounts, held
 * alongside whatever CountResultSet already carries. Deep equality, validation, deep copy and
 * delta all follow one pattern: the superclass handles the inherited attributes first, then this
 * class handles _selectedCounts through the attribute engine kept on the nested Engine singleton.
 * Validation and delta record each object, or each compared pair, in their context before working
 * on it, so a structure that refers back to itself reuses the stored result instead of recursing
 * again. Engine.initialise builds the selectedCounts attribute engine as an array engine whose
 * elements are handled by TrafficTotalSelectedCounts.Engine.instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
* A count result set holding the traffic total selected counts.
*/
public class TrafficTotalCountResultSet extends CountResultSet
{
    /**
    * Serialization UID
    */
    private static final long serialVersionUID = 1L;

    /**
     * Type ID for this EM class
     */
    public static final String TYPE_ID="_atfcm_TrafficTotalCountResultSet";

    /**
     * Holds exactly the reference given to the setter, and the getter hands back that same
     * reference, so changes a caller makes to the array show up here.
     */
    private TrafficTotalSelectedCounts[] _selectedCounts;
    

    public TrafficTotalCountResultSet()
    {
        super();
    }
    
    /**
     * This constant is what delta compares against the other object's typeId and what
     * validateClass uses to label its errors.
     */
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * The delta identity of this object is the instance itself.
     */
    public Object deltaId()
    {
        return this;
    }    
    
    /**
     * Returns this class's id when the caller is this class or its direct superclass, so
     * CountResultSet-level code sees "_atfcm_TrafficTotalCountResultSet". Any other invoker class
     * is resolved by the superclass chain.
     */
    public String typeId(Class<?> invokerClass)
    {
        if ( (invokerClass == TrafficTotalCountResultSet.class) ||
             (invokerClass == TrafficTotalCountResultSet.class.getSuperclass()))
        {
            return TrafficTotalCountResultSet.TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }
    

    public void setSelectedCounts(final TrafficTotalSelectedCounts[] selectedCounts)
    {
        _selectedCounts = selectedCounts;
    }


    public TrafficTotalSelectedCounts[] getSelectedCounts()
    {
        return _selectedCounts;
    }



    
    /**
     * Only the superclass hash is used and _selectedCounts plays no part, so two objects that
     * differ only in their selected counts get the same code.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }


    /**
     * Starts a fresh IEM copy context, so each call to copy is an independent deep copy with no
     * shared copy state.
     */
    public TrafficTotalCountResultSet copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    

        
    /**
     * Identity gives true at once. Otherwise super must match, o must be this type, and the arrays
     * must match through the attribute engine; an object that matches at super level but has a
     * different class yields false.
     */
    public boolean deepEquals(ComplexModelObject o,
                                EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals)
        {
            if (super.deepEquals(o, context))
            {
                if (o instanceof TrafficTotalCountResultSet)
                {
            		TrafficTotalCountResultSet that = (TrafficTotalCountResultSet) o;
            		equals = Engine.instance._selectedCounts.deepEquals(_selectedCounts, that._selectedCounts, context);
                }
            }
        }
        return equals;
    }
    

    
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
    	ClassTypeValidationError error = null;    

		// A second visit to the same object in one validation pass returns the result stored on
		// the first visit.
		if (context.wasVisited(this))
		{
		    // We get here if the element is recursive    
		    error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
		    // Marking the object as visited before validating is what lets a cycle that leads back
		    // here take the branch above instead of recursing without end.
		    context.setVisited(this);
    		    		
		    error = validateClass(context, version);
		
		    // The result is stored even when it is null, so later visits return that null as well.
		    context.setVisitedDetails(this, error);
		}		
    	
        return error;
    }


    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        // Superclass errors come first; the attribute errors of this class are then merged with
        // them under this class's type id.
        ClassTypeValidationError error = super.validateClass(context, version);
    
        List<AttributeValidationError> attributeValidationErrorList = 
        									validateAttributes(context, version);
        
        // This class adds no element-level or named validation errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), 
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr); 
    }
    

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts as null; AttributeEngine.add gathers the selectedCounts result into it.
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._selectedCounts.validate(_selectedCounts, context, version));
        
        return errors;
    }



    public TrafficTotalCountResultSet deepCopy(CopyContext context)
    {
        TrafficTotalCountResultSet copy = new TrafficTotalCountResultSet();
    
        // Superclass attributes are copied before selectedCounts, which follows the same order as
        // the other operations.
        deepCopyAttributes(copy, context);
    
        return copy;
    }
    

    protected void deepCopyAttributes(TrafficTotalCountResultSet copy,
                                      CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    
        // Copying goes through the attribute engine with the same context, and the result is cast
        // back to the element array type.
        copy._selectedCounts = (TrafficTotalSelectedCounts[])Engine.instance._selectedCounts.deepCopy(_selectedCounts, context);
    }
    

    
    /**
     * Three outcomes are possible. A null o gives a null-delta (left FALSE, right TRUE). A
     * different type id gives only the pair of ids. A matching type gives the attribute deltas, or
     * null when deltaAttributes returns null.
     */
    public ClassTypeDelta delta(ModelObject o, // Can be null but never a different type
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;
        
        // The pair (this, o) is the visited key, so the same object compared against different
        // partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
		if (context.wasVisited(identityPair))
		{
			// We get here if the element is recursive
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);			
		}
		else
		{
		    // Marked as visited before the comparison so that a recursive reference back to the
		    // same pair stops at the branch above.
		    context.setVisited(identityPair);
		
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);				
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // Just return the type ids so that we can handle changes to subclasses
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }            
            else
            {
                // This branch runs only when both type ids are equal.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TrafficTotalCountResultSet)o, context);
                
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only a non-null delta is recorded; when no delta results, the pair stays marked as
            // visited with no details stored.
            if (delta!=null) context.setVisitedDetails(identityPair, delta);
		}        
        
        return delta;                      
    }


    protected List<AttributeDelta> deltaAttributes(TrafficTotalCountResultSet that,
                                                   DeltaContext context)
    {
        // Begins with the superclass's attribute deltas, and this class's delta is appended to
        // them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        // A policy registered under this class's type id changes how its attributes are compared.
        ClassDeltaPolicy classPolicy = context.getPolicy(TrafficTotalCountResultSet.TYPE_ID);

        // With no policy, selectedCounts is always compared using the engine's default delta.
        if (classPolicy == null)
        {
            // Use default delta engines
            
            deltas = AttributeEngine.add(deltas, Engine.instance._selectedCounts.delta(_selectedCounts,
                                                                                       that._selectedCounts,
                                                                                       context));
        }
        else
        {
            // There are policy sets for this class - need to apply them
                        
            // Check for presence of this attribute in the override set
            
            if (classPolicy.containsAttribute(Attributes.selectedCounts))
            {
                // Get the policy element for this attribute and use the delta algorithm
                // supplied with the policy
                
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.selectedCounts);
                
                // With a policy present, selectedCounts is compared only if the policy names it,
                // using the policy's algorithm; when it is not named, the attribute adds no delta.
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._selectedCounts.delta(_selectedCounts,
                                                                                   that._selectedCounts,
                                                                                   algorithm,
                                                                                   context));
            }
        }
    
        return deltas;
    }

    
 
    
    /**
     * Enumeration of this element's top level attributes
     */
    public static enum Attributes implements Versioned
    {
        /**
         * The first six names are attributes this class does not declare itself; only
         * selectedCounts gets an attribute engine in this class's Engine.
         */
        demandSelection,
        regulatedRatesWanted,
        flowType,
        startTime,
        effectiveDuration,
        effectiveStep,
        selectedCounts;
        /**
         * Every attribute reports support for any NMVersion.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Class is supported by default
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // The class reports support for every NMVersion.
        return true;
    }


    /**
     * Class engine holding per-attribute meta-data
     */
    public static class Engine extends CountResultSet.Engine
    {
        /*
         * The singleton instance of the engine
         **/
        public static final TrafficTotalCountResultSet.Engine instance =
            new TrafficTotalCountResultSet.Engine(TrafficTotalCountResultSet.class, false, false);
    


        /*
         * The meta-data for each attribute. Names chosen to match attribute enum
         * names
         */
        public AttributeEngine<TrafficTotalCountResultSet.Attributes> _selectedCounts;
        

        /**
         * The singleton passes this class with isAbstract and isFinal both false.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }


        protected void initialise()
        {

            // The superclass attribute engines are set up first, before this class adds its own.
            super.initialise();

            HashSet<ValidationContext> affectingContexts;
            
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
        
            affectingContexts = new HashSet<ValidationContext>();
            // The elements of the array are handled by a class engine bound to the
            // TrafficTotalSelectedCounts engine singleton.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                                   new ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.TrafficTotalSelectedCounts.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();        
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The second argument is true here, while the rate attributes of
            // TrafficTotalSelectedCounts pass false. Both contextual maps are empty, so no
            // context-specific engine or optionality is registered.
            _selectedCounts = 
                new AttributeEngine<TrafficTotalCountResultSet.Attributes>(Attributes.selectedCounts,
                                                     true,
                                                     defaultEngine,
                                                     contextualEngines,
                                                     contextualOptionality,
                                                     affectingContexts);
        

        }


        /**
         * Returns a new empty instance whose selected counts are unset.
         */
        public TrafficTotalCountResultSet create()
        {
            return new TrafficTotalCountResultSet();
        }
        
 
    }    
    
    
}
