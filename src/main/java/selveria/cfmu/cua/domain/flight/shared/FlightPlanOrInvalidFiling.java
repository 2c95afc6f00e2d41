/*
 * Reply model object holding two parts, a last valid flight plan summary and a current invalid
 * filing, connected to the model engine for equality, validation, deep copy and delta computation.
 * Each operation runs the Reply superclass step first and then handles the two attributes through
 * AttributeEngine objects held by the singleton Engine. Engine builds those objects in initialise,
 * using class engines for the summary and invalid-filing types. Validation and delta record
 * visited objects or pairs in their context, so repeated references reuse the first result. A
 * class delta policy can limit which attributes are compared.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Reply;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightPlanOrInvalidFiling
    extends Reply
{
    private static final long serialVersionUID = 1L;
    
    public static final String TYPE_ID = "_flight_shared_FlightPlanOrInvalidFiling";

    public String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Returns this class's id when the caller is this class or its direct superclass. Invoked
        // with Reply.class it yields TYPE_ID, while any other class is passed up to Reply's own
        // lookup.
        return (invokerClass == FlightPlanOrInvalidFiling.class || invokerClass == FlightPlanOrInvalidFiling.class.getSuperclass())
                ? TYPE_ID : super.typeId(invokerClass);
    }
    
    /**
     * Compared, validated, copied and diffed through Engine.instance._lastValidFlightPlan rather
     * than directly.
     */
    private FlightPlanSummary _lastValidFlightPlan;
    
    public void setLastValidFlightPlan(FlightPlanSummary lastValidFlightPlan)
    {
        this._lastValidFlightPlan = lastValidFlightPlan;
    }
    
    public FlightPlanSummary getLastValidFlightPlan()
    {
        return _lastValidFlightPlan;
    }
    
    /**
     * Handled through Engine.instance._currentInvalid in the same way as the summary field.
     */
    private InvalidFiling _currentInvalid;
    
    public void setCurrentInvalid(InvalidFiling currentInvalid)
    {
        this._currentInvalid = currentInvalid;
    }
    
    public InvalidFiling getCurrentInvalid()
    {
        return _currentInvalid;
    }

    //
    // Overridden object methods.

    public int hashCode()
    {
        // Only the superclass hash is used, so the two attributes do not affect the hash code.
        int code = super.hashCode();        
        return code;
    }
    
    public FlightPlanOrInvalidFiling copy()
    {
        // A new IEM copy context is started, so each call makes an independent deep copy.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;

        // Identity short-circuits the check. Otherwise the Reply fields must match before the two
        // attributes are compared, and an o of another class stays unequal even if super matched.
        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof FlightPlanOrInvalidFiling)
            {
                FlightPlanOrInvalidFiling that = (FlightPlanOrInvalidFiling)o;
                // Both attributes are compared through their attribute engines with the shared
                // context; && skips the invalid filing when the summaries differ.
                equals = Engine.instance._lastValidFlightPlan.deepEquals(this._lastValidFlightPlan, that._lastValidFlightPlan, context) &&
                         Engine.instance._currentInvalid.deepEquals(this._currentInvalid, that._currentInvalid, context);
            }
        }
        
        return equals;
    }
    
    //
    // Validation.

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // An object already visited in this context returns its stored error instead of being
        // validated again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validateClass runs, so a nested reference back
            // to it during validation does not re-enter it.
            context.setVisited(this);
            
            error = this.validateClass(context, version);
            
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Superclass errors come first. This class adds only attribute errors and passes null for
        // element errors and keyed errors.
        ClassTypeValidationError error = super.validateClass(context, version);;

        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, 
                validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // The list starts as null, and each attribute's result is folded in with
        // AttributeEngine.add: the summary first, then the invalid filing.
        errors = AttributeEngine.add(errors, Engine.instance._lastValidFlightPlan.validate(this._lastValidFlightPlan, context, version)); 
        errors = AttributeEngine.add(errors, Engine.instance._currentInvalid.validate(this._currentInvalid, context, version)); 

        return errors;
    }

    //
    // Deep copy.
    
    public FlightPlanOrInvalidFiling deepCopy(CopyContext context)
    {
        // The copy is created empty, then deepCopyAttributes fills the Reply fields before this
        // class's two attributes.
        FlightPlanOrInvalidFiling copy = new FlightPlanOrInvalidFiling();
        this.deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(FlightPlanOrInvalidFiling copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        // Each attribute is copied by its attribute engine with the shared context and cast back
        // to its field type.
        copy._lastValidFlightPlan = (FlightPlanSummary)Engine.instance._lastValidFlightPlan.deepCopy(this._lastValidFlightPlan, context); 
        copy._currentInvalid = (InvalidFiling)Engine.instance._currentInvalid.deepCopy(this._currentInvalid, context); 
    }

    //
    // Deltas.
    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already compared in this context reuses its cached delta.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked visited before any attribute recursion, so a nested revisit of
            // the same pair takes the cached branch.
            context.setVisited(identityPair);
            
            if (o == null)
            {
                // For a null o, the null delta records left FALSE (this present) and right TRUE (o
                // absent), and no attributes are compared.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // A differing type id is recorded as a left/right pair of ids, and attributes are
                // not compared.
                delta = new ClassTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // With the same type id, o is cast and its attributes compared. A null list leaves
                // delta null, which means no difference was found.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((FlightPlanOrInvalidFiling)o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(this.typeId());

                    // The list is copied into an array of the same size because the delta stores
                    // attribute deltas as an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are stored as details, although an equal pair is still marked
            // visited.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(FlightPlanOrInvalidFiling that, DeltaContext context)
    {
        // Reply's attribute deltas are collected first, then this class's deltas are appended.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);;
        
        ClassDeltaPolicy classPolicy = context.getPolicy(FlightPlanOrInvalidFiling.TYPE_ID);
        // With no policy for this type id, both attributes are compared with their default delta.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._lastValidFlightPlan.delta(this._lastValidFlightPlan, that._lastValidFlightPlan, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._currentInvalid.delta(this._currentInvalid, that._currentInvalid, context));
        }
        else 
        {
            // With a policy, only the attributes it lists are compared, each with its own
            // algorithm. For example, a policy listing only currentInvalid leaves
            // lastValidFlightPlan out of the delta.
            if (classPolicy.containsAttribute(Attributes.lastValidFlightPlan))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastValidFlightPlan);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastValidFlightPlan.delta(this._lastValidFlightPlan, that._lastValidFlightPlan, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.currentInvalid))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.currentInvalid);
                deltas = AttributeEngine.add(deltas, Engine.instance._currentInvalid.delta(this._currentInvalid, that._currentInvalid, algorithm, context));
            }
        }
        
        return deltas;
    }

    //
    // Engine.

    public enum Attributes
        implements Versioned
    
    {
        lastValidFlightPlan,
        currentInvalid
        ;
        
        /**
         * Both attributes are reported available in every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
    
    /**
     * The class as a whole is reported supported in every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine
        extends Reply.Engine
    {
        /**
         * Singleton engine for this class, created with both flags false. Its attribute engine
         * fields stay null until initialise runs, and every equality, validation, copy and delta
         * path above dereferences them.
         */
        public static final Engine instance = new Engine(FlightPlanOrInvalidFiling.class, false, false);

        public AttributeEngine<Attributes> _lastValidFlightPlan;
        public AttributeEngine<Attributes> _currentInvalid;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        
        protected void initialise()
        {
            super.initialise();

            // One affectingContexts set is shared by both attribute engines, while each attribute
            // gets its own empty maps for contextual engines and optionality.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // Summary values are handled by a class engine wrapping FlightPlanSummary's engine.
            TypeEngine defaultEngine = new ClassTypeEngine(FlightPlanSummary.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            this._lastValidFlightPlan = new AttributeEngine<Attributes>(Attributes.lastValidFlightPlan, true, 
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Invalid filings are handled the same way, by a class engine wrapping InvalidFiling's
            // engine.
            TypeEngine defaultEngine1 = new ClassTypeEngine(InvalidFiling.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
            
            this._currentInvalid = new AttributeEngine<Attributes>(Attributes.currentInvalid, true, 
                defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
        }
        
        public FlightPlanOrInvalidFiling create()
        {
            // Returns a new empty instance whose attributes are unset.
            return new FlightPlanOrInvalidFiling();
        }
    }
}
