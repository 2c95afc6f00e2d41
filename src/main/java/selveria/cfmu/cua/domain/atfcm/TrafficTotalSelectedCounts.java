/*
 * Defines a selected-counts element that adds three ShortFlightRate values to what SelectedCounts
 * already carries: a traffic demand rate, a regulated traffic demand rate and a traffic load rate.
 * It is the element type of the array kept by TrafficTotalCountResultSet. Deep equality,
 * validation, deep copy and delta each let the superclass handle the inherited attributes first,
 * then process the three rates in a fixed order: demand, regulated demand, load. Each rate goes
 * through its own attribute engine on the nested Engine singleton. Validation and delta store
 * their results in the context per object or per compared pair, so a cycle returns the stored
 * result.
 */
package selveria.cfmu.cua.domain.atfcm;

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
* Contains traffic demand rate, regulated demand rate and traffic load rate.
*/
public class TrafficTotalSelectedCounts extends SelectedCounts
{
    /**
    * Serialization UID
    */
    private static final long serialVersionUID = 1L;

    /**
     * Type ID for this EM class
     */
    public static final String TYPE_ID="_atfcm_TrafficTotalSelectedCounts";

    /**
     * Demand rate. The field keeps the reference passed to setTrafficDemandRate, and the getter
     * returns that same reference.
     */
    private ShortFlightRate _trafficDemandRate;

    /**
     * Regulated demand rate. It is compared, validated, copied and delta'd second of the three
     * rates.
     */
    private ShortFlightRate _regulatedTrafficDemandRate;

    /**
     * Load rate. It is handled last of the three rates in every operation.
     */
    private ShortFlightRate _trafficLoadRate;
    

    public TrafficTotalSelectedCounts()
    {
        super();
    }
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        return this;
    }    
    
    /**
     * Returns this class's id when invoked for this class or for SelectedCounts, its direct
     * superclass. Any other invoker is resolved further up the chain.
     */
    public String typeId(Class<?> invokerClass)
    {
        if ( (invokerClass == TrafficTotalSelectedCounts.class) ||
             (invokerClass == TrafficTotalSelectedCounts.class.getSuperclass()))
        {
            return TrafficTotalSelectedCounts.TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }
    

    /**
     * No check is made, so null is accepted and stored as it is.
     */
    public void setTrafficDemandRate(final ShortFlightRate trafficDemandRate )
    {
        _trafficDemandRate = trafficDemandRate;
    }


    public ShortFlightRate getTrafficDemandRate()
    {
        return _trafficDemandRate;
    }



    public void setRegulatedTrafficDemandRate(final ShortFlightRate regulatedTrafficDemandRate )
    {
        _regulatedTrafficDemandRate = regulatedTrafficDemandRate;
    }


    public ShortFlightRate getRegulatedTrafficDemandRate()
    {
        return _regulatedTrafficDemandRate;
    }



    public void setTrafficLoadRate(final ShortFlightRate trafficLoadRate )
    {
        _trafficLoadRate = trafficLoadRate;
    }


    public ShortFlightRate getTrafficLoadRate()
    {
        return _trafficLoadRate;
    }



    
    /**
     * Only the superclass hash is used. Objects that differ only in their three rates therefore
     * hash the same.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }


    /**
     * A new IEM copy context is made for each call.
     */
    public TrafficTotalSelectedCounts copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    

        
    /**
     * Identity returns true at once. Otherwise super must match, o must be this class, and all
     * three rates must match.
     */
    public boolean deepEquals(ComplexModelObject o,
                                EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals)
        {
            if (super.deepEquals(o, context))
            {
                if (o instanceof TrafficTotalSelectedCounts)
                {
            		TrafficTotalSelectedCounts that = (TrafficTotalSelectedCounts) o;
                    // The && chain stops at the first rate that differs. For example, if the
                    // demand rates differ, the regulated and load rates are never compared.
                    equals = 
                        Engine.instance._trafficDemandRate.deepEquals(_trafficDemandRate, that._trafficDemandRate, context) 
                              &&  
                        Engine.instance._regulatedTrafficDemandRate.deepEquals(_regulatedTrafficDemandRate, that._regulatedTrafficDemandRate, context) 
                              &&  
                        Engine.instance._trafficLoadRate.deepEquals(_trafficLoadRate, that._trafficLoadRate, context);
        				
                }
            }
        }
        return equals;
    }
    

    
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
    	ClassTypeValidationError error = null;    

		// On a repeat visit the error stored earlier for this object is returned and nothing is
		// validated again.
		if (context.wasVisited(this))
		{
		    // We get here if the element is recursive    
		    error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
		    // This must come before validateClass: a rate that leads back to this object then
		    // finds it already visited instead of recursing.
		    context.setVisited(this);
    		    		
		    error = validateClass(context, version);
		
		    // A null result is stored as well, so a clean object is not validated a second time.
		    context.setVisitedDetails(this, error);
		}		
    	
        return error;
    }


    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        // Superclass errors are combined with the errors of the three rates under this class's
        // type id.
        ClassTypeValidationError error = super.validateClass(context, version);
    
        List<AttributeValidationError> attributeValidationErrorList = 
        									validateAttributes(context, version);
        
        // This class supplies no element-level or named errors, so both stay null.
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
        List<AttributeValidationError> errors = null;
        
        // Errors are added in the order demand, regulated demand, load, starting from a null list;
        // add receives whatever each validate call returns.
        errors = AttributeEngine.add(errors, Engine.instance._trafficDemandRate.validate(_trafficDemandRate, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._regulatedTrafficDemandRate.validate(_regulatedTrafficDemandRate, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._trafficLoadRate.validate(_trafficLoadRate, context, version));
        
        return errors;
    }



    /**
     * The new object is made with the no-argument constructor and then filled field by field.
     */
    public TrafficTotalSelectedCounts deepCopy(CopyContext context)
    {
        TrafficTotalSelectedCounts copy = new TrafficTotalSelectedCounts();
    
        deepCopyAttributes(copy, context);
    
        return copy;
    }
    

    protected void deepCopyAttributes(TrafficTotalSelectedCounts copy,
                                      CopyContext context)
    {
        // Superclass attributes are copied into the new object before the three rates.
        super.deepCopyAttributes(copy, context);
    
        // Each rate is copied through its own attribute engine with the shared context and cast
        // back to ShortFlightRate.
        copy._trafficDemandRate =
            (ShortFlightRate)Engine.instance._trafficDemandRate.deepCopy(_trafficDemandRate, context);        
        copy._regulatedTrafficDemandRate =
            (ShortFlightRate)Engine.instance._regulatedTrafficDemandRate.deepCopy(_regulatedTrafficDemandRate, context);        
        copy._trafficLoadRate =
            (ShortFlightRate)Engine.instance._trafficLoadRate.deepCopy(_trafficLoadRate, context);        
    }
    

    
    /**
     * A null o gives a null-delta of FALSE to TRUE. Differing type ids give only an id pair. Equal
     * ids give the attribute deltas, and when deltaAttributes returns null the result is null.
     */
    public ClassTypeDelta delta(ModelObject o, // Can be null but never a different type
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;
        
        // The key is the pair (this, o), so the same object compared with two different partners
        // is tracked twice.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
		if (context.wasVisited(identityPair))
		{
			// We get here if the element is recursive
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);			
		}
		else
		{
		    // Marking the pair first means a recursive path back to the same pair ends at the
		    // branch above.
		    context.setVisited(identityPair);
		
            if (o == null)
            {
                // Only the null flag is set on this delta; no attributes are compared.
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
                // When the type ids differ, only the two ids are reported and the attributes are
                // not compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }            
            else
            {
                // This cast is reached only after the two type ids were found equal.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TrafficTotalSelectedCounts)o, context);
                
                // A null list means no attribute delta was found, and delta stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only a non-null delta is stored, so the pair is left visited with no details when
            // nothing differs.
            if (delta!=null) context.setVisitedDetails(identityPair, delta);
		}        
        
        return delta;                      
    }


    protected List<AttributeDelta> deltaAttributes(TrafficTotalSelectedCounts that,
                                                   DeltaContext context)
    {
        // The superclass deltas are gathered first, and each rate delta is appended after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        // Policies are looked up by this class's own type id, not by a superclass id.
        ClassDeltaPolicy classPolicy = context.getPolicy(TrafficTotalSelectedCounts.TYPE_ID);

        // Without a policy, all three rates are compared in order using the default algorithms of
        // their engines.
        if (classPolicy == null)
        {
            // Use default delta engines
            
            deltas = AttributeEngine.add(deltas, Engine.instance._trafficDemandRate.delta(_trafficDemandRate,
                                                                                                that._trafficDemandRate,
                                                                                                context));
            
            // The regulated rate's delta is appended after the demand rate's delta.
            deltas = AttributeEngine.add(deltas, Engine.instance._regulatedTrafficDemandRate.delta(_regulatedTrafficDemandRate,
                                                                                                     that._regulatedTrafficDemandRate,
                                                                                                     context));
            
            // The load rate's delta comes last.
            deltas = AttributeEngine.add(deltas, Engine.instance._trafficLoadRate.delta(_trafficLoadRate,
                                                                                              that._trafficLoadRate,
                                                                                              context));
            
        }
        else
        {
            // There are policy sets for this class - need to apply them            
                        
            // Check for presence of this attribute in the override set
            
            if (classPolicy.containsAttribute(Attributes.trafficDemandRate))
            {
                // Get the policy element for this attribute and use the delta algorithm
                // supplied with the policy
                
                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.trafficDemandRate);
                
                // A policy that names trafficDemandRate causes it to be compared using the
                // algorithm the policy supplies.
                deltas = AttributeEngine.add(deltas,
                                                   Engine.instance._trafficDemandRate.delta(_trafficDemandRate,
                                                                                                  that._trafficDemandRate,
                                                                                                  algorithm,
                                                                                                  context));
            }
            
            // Each rate is checked on its own. A policy naming only trafficLoadRate, for example,
            // gives a delta for the load rate alone, and the other two rates add nothing.
            if (classPolicy.containsAttribute(Attributes.regulatedTrafficDemandRate))
            {
                // Get the policy element for this attribute and use the delta algorithm
                // supplied with the policy
                
                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.regulatedTrafficDemandRate);
                
                // The regulated rate is compared using its own policy algorithm, which can differ
                // from the demand rate's.
                deltas = AttributeEngine.add(deltas,
                                                   Engine.instance._regulatedTrafficDemandRate.delta(_regulatedTrafficDemandRate,
                                                                                                          that._regulatedTrafficDemandRate,
                                                                                                          algorithm,
                                                                                                          context));
            }
            
            // An attribute that the policy leaves out is skipped entirely, not compared with the
            // default algorithm.
            if (classPolicy.containsAttribute(Attributes.trafficLoadRate))
            {
                // Get the policy element for this attribute and use the delta algorithm
                // supplied with the policy
                
                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.trafficLoadRate);
                
                // The load rate uses the algorithm the policy gives it.
                deltas = AttributeEngine.add(deltas,
                                                   Engine.instance._trafficLoadRate.delta(_trafficLoadRate,
                                                                                                that._trafficLoadRate,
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
         * The first three names are attributes this class does not declare; only the last three
         * have engines in this class's Engine.
         */
        smallestHourlyCapacity,
        atLeastInOneRegulation,
        atLeastInOneAppliedRerouting,
        trafficDemandRate,
        regulatedTrafficDemandRate,
        trafficLoadRate;
        /**
         * Every attribute is reported as supported in all versions.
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
    public static class Engine extends SelectedCounts.Engine
    {
        /*
         * The singleton instance of the engine
         **/
        public static final TrafficTotalSelectedCounts.Engine instance =
            new TrafficTotalSelectedCounts.Engine(TrafficTotalSelectedCounts.class, false, false);
    


        /*
         * The meta-data for each attribute. Names chosen to match attribute enum
         * names
         */
        public AttributeEngine<TrafficTotalSelectedCounts.Attributes> _trafficDemandRate;
        /**
         * This is the attribute engine for the regulated demand rate, which initialise assigns.
         */
        public AttributeEngine<TrafficTotalSelectedCounts.Attributes> _regulatedTrafficDemandRate;
        /**
         * This is the attribute engine for the load rate, which initialise assigns last.
         */
        public AttributeEngine<TrafficTotalSelectedCounts.Attributes> _trafficLoadRate;
        

        /**
         * The singleton passes this class, with isAbstract and isFinal both false.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }


        protected void initialise()
        {

            // The superclass attribute engines are initialised first.
            super.initialise();

            // One set of affecting contexts is shared by all attributes
            HashSet<ValidationContext> affectingContexts;
            
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
        
            // This single set is passed to all three attribute engines, so anything added to it
            // applies to each of them.
            affectingContexts = new HashSet<ValidationContext>();
            // Each rate gets its own class engine over the ShortFlightRate engine singleton.
            defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.ShortFlightRate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();        
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The second argument is false for all three rates, whereas TrafficTotalCountResultSet
            // passes true for its array.
            _trafficDemandRate = 
                new AttributeEngine<TrafficTotalSelectedCounts.Attributes>(Attributes.trafficDemandRate,
                                                     false,
                                                     defaultEngine,
                                                     contextualEngines,
                                                     contextualOptionality,
                                                     affectingContexts);
        
        
            // New engine and map instances are made here, so the regulated rate shares none of
            // them with the demand rate.
            defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.ShortFlightRate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();        
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _regulatedTrafficDemandRate = 
                new AttributeEngine<TrafficTotalSelectedCounts.Attributes>(Attributes.regulatedTrafficDemandRate,
                                                     false,
                                                     defaultEngine,
                                                     contextualEngines,
                                                     contextualOptionality,
                                                     affectingContexts);
        
        
            // Fresh instances are made again, so the load rate has its own engine and maps.
            defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.ShortFlightRate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();        
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _trafficLoadRate = 
                new AttributeEngine<TrafficTotalSelectedCounts.Attributes>(Attributes.trafficLoadRate,
                                                     false,
                                                     defaultEngine,
                                                     contextualEngines,
                                                     contextualOptionality,
                                                     affectingContexts);
        

        }


        /**
         * Returns a new instance with all three rates unset.
         */
        public TrafficTotalSelectedCounts create()
        {
            return new TrafficTotalSelectedCounts();
        }
        
 
    }    
    
    
}
