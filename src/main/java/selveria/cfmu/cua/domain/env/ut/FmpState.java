/*
 * Defines a unit state that extends ReducedUnitState with one extra attribute, an ApiOriginator,
 * and joins it to the engine's copy, equality, validation and delta operations. Every operation
 * runs the superclass logic for the inherited attributes first, then handles apiOriginator through
 * the AttributeEngine kept in the nested Engine singleton. That AttributeEngine is only assigned
 * in Engine.initialise, so initialise must have run before any of these operations, or they fail
 * on a null engine. Validation and delta memoise visited objects and pairs in the context they
 * receive, and delta honours a per-class policy that can restrict which attributes are compared.
 */
package selveria.cfmu.cua.domain.env.ut;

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
import selveria.cfmu.cua.domain.env.ApiOriginator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * <b>FmpState Complex Object.</b>
 * </p>
 */
public class FmpState extends ReducedUnitState {
    private static final long serialVersionUID = 1L;
    
    /**
     * The static <code>String</code> whose value is the id of this class type.
     */
    public static final String TYPE_ID = "_env_ut_FmpState";
    
    /* @see selveria.cfmu.common.em.ModelObject#typeId() */
    public String typeId() {
        return TYPE_ID;
    }
    
    /* @see selveria.cfmu.common.em.ModelObject#deltaId() */
    public Object deltaId() {     
        // The instance itself is the delta identity, not a key built from its attributes.
        return this;
    }
    
    /* @see selveria.cfmu.common.em.ComplexModelObject#typeId(java.lang.Class) */
    public String typeId(Class<?> invokerClass) {
        // Returns "_env_ut_FmpState" when the invoker is FmpState or its direct superclass
        // ReducedUnitState, so inherited code asking for its own id on an FmpState gets this
        // type's id; other invokers are resolved up the chain.
        if (invokerClass == FmpState.class || invokerClass == FmpState.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }
    
    /*
     * Attribute Access Methods
     */
    private ApiOriginator _apiOriginator;
    
    // apiOriginator
    
    /**
     * <code>apiOriginator</code> setter.
     *
     * @param _apiOriginator The new <code>apiOriginator</code> value.
     */
    public void setApiOriginator(ApiOriginator _apiOriginator) {
        // Stores the reference as given, without copying or checking it; null is stored as is.
        this._apiOriginator = _apiOriginator;
    }
    
    /**
     * <code>apiOriginator</code> getter.
     *
     * @return The current<code>apiOriginator</code> value.
     */
    public ApiOriginator getApiOriginator() {
        // Returns the stored reference itself, so changes made to it affect this state.
        return _apiOriginator;
    }
    
    /*
     * Essentials
     */
    
    // hashCode
    
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#hashCode() */
    public int hashCode() {
        // apiOriginator is not mixed into the hash; only the superclass hash is returned, so two
        // states that differ only in apiOriginator hash alike.
        int code = super.hashCode();
        
        return code;
    }
    
    // copy
    
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#copy() */
    @Override
    public FmpState copy() {
        // Each call starts a deep copy with its own IEM copy context; the cast holds because
        // deepCopy returns an FmpState.
        return (FmpState)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
   
    // deepEquals
    
    /* @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext) */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same reference means equal at once; otherwise the inherited attributes must match, o
        // must be an FmpState or subclass, and then apiOriginator decides.
        boolean equals = this == o;
        
        if (equals == false) {         
            if ((super.deepEquals(o, context)) == true) {
                if (o instanceof FmpState) {
                    FmpState that = (FmpState)o;
                    
                    // The comparison is delegated to the attribute engine, which receives the
                    // context so nested objects are compared under the same traversal.
                    equals = 
                        Engine.instance._apiOriginator.deepEquals(
                            this._apiOriginator,
                            that._apiOriginator,
                            context);
                }
            }
        }
        return equals;
    }
    
    // validate
    
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion) */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // Memoised per object: a revisit returns the details stored on the first pass instead of
        // validating again.
        if (context.wasVisited(this) == true) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the visit before validateClass runs stops a reference cycle through
            // apiOriginator from recursing back into this object without end.
            context.setVisited(this);
            
            error = validateClass(context, version);

            // Stored even when null, which signals no errors.
            context.setVisitedDetails(this, error);
        }

        return error;
    }
    
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#validateClass(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion) */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Superclass errors come first; apiOriginator errors are then merged under
        // "_env_ut_FmpState", with null element and validation error arguments contributing
        // nothing.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
                
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Unlike the attribute-free sibling types, this method is an instance method because it
        // reads _apiOriginator.
        List<AttributeValidationError> errors = null;

        // The attribute engine validates the current value for the given version, and
        // AttributeEngine.add folds its result into the list, starting from null.
        errors = AttributeEngine.add(errors, Engine.instance._apiOriginator.validate(_apiOriginator, context, version));
        
        return errors;
    }
    
    // deepCopy
    
    /* @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext) */
    public FmpState deepCopy(CopyContext context) {
        // The new FmpState is built directly and then filled level by level through
        // deepCopyAttributes.
        FmpState copy = new FmpState();

        deepCopyAttributes(copy, context);

        return copy;
    }
  
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#deepCopyAttributes(selveria.cfmu.cua.domain.env.ut.ReducedUnitState, selveria.cfmu.common.em.engine.CopyContext) */
    protected void deepCopyAttributes(FmpState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // apiOriginator is deep-copied through the attribute engine with the same context as the
        // inherited fields, so an object shared between them is handled within one copy pass.
        copy._apiOriginator = (ApiOriginator)Engine.instance._apiOriginator.deepCopy(_apiOriginator, context);
    }
    
    // delta
    
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext) */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Result is null when nothing differs; the pair of this and o is the memo key in the
        // context.
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair) == true) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
        
            if (o == null) {
                // A null other side produces a null flag delta with FALSE on the left and TRUE on
                // the right.
                delta = new ClassTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);
            } else if (typeId().equals(o.typeId()) == false) {
                // Different type ids are reported without comparing attributes: against a FicState
                // the delta reads left "_env_ut_FmpState" and right "_env_ut_FicState".
                delta = new ClassTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
            
                delta.setTypeIdDelta(typeIdDelta);          
            } else {     
                // Type ids match, so the cast is guarded; a null list means neither the inherited
                // attributes nor apiOriginator differ.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FmpState)o, context);
            
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(this.typeId());
                    // The list is turned into an array of exactly its size, the form the delta
                    // stores.
                    AttributeDelta[] attributeDeltas  = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored; an equal pair stays marked visited with nothing
            // stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#deltaAttributes(selveria.cfmu.cua.domain.env.ut.ReducedUnitState, selveria.cfmu.common.em.engine.DeltaContext) */
    protected List<AttributeDelta> deltaAttributes(FmpState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        // Policies are looked up by this class's type id. With no policy for the class,
        // apiOriginator is always compared with its default algorithm; with one, it is compared
        // only if the policy lists it, using the algorithm the policy assigns, and is otherwise
        // skipped.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) { // Class not in policy
            deltas = AttributeEngine.add(deltas, Engine.instance._apiOriginator.delta(this._apiOriginator, that._apiOriginator, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.apiOriginator) == true) { // Attribute in policy
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.apiOriginator);
                deltas = AttributeEngine.add(deltas, Engine.instance._apiOriginator.delta(this._apiOriginator, that._apiOriginator, algorithm, context));
            }   
        }
        
        return deltas;
    }
        
    /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState#isSupportedBy(selveria.cfmu.cua.NMVersion) */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * Attribute names for this type: the inherited ones plus apiOriginator, the only one held in a
     * field here; every constant reports support for every version.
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
        passMessageToUnits, 
        apiOriginator;
        
        /* @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion) */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        } 
    }

    /**
     * Engine class for FmpState
     */
    public static class Engine extends ReducedUnitState.Engine {
        /**
         * The singleton <code>Engine</code> instance for this class.
         */
        public static final Engine instance = new Engine(FmpState.class, false, false);
       
        /**
         * Engine for the apiOriginator attribute, used by every equality, validation, copy and
         * delta step above; null until initialise runs.
         */
        public AttributeEngine<Attributes> _apiOriginator;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The constructor does not call initialise, so _apiOriginator stays null until the
            // framework runs it.
            super(type, isAbstract, isFinal);
        }
        
        protected void initialise() {
            // The superclass engines are built first, then this class's single attribute engine.
            super.initialise();
            
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // Values of apiOriginator are handled by a class type engine around the ApiOriginator
            // engine singleton.
            TypeEngine defaultEngine = new ClassTypeEngine(ApiOriginator.Engine.instance);
            
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            // The contextual engine and optionality maps and the affecting context set are all
            // passed empty, so only the default engine applies.
            _apiOriginator = new AttributeEngine<Attributes>(
                Attributes.apiOriginator, 
                true, 
                defaultEngine, 
                contextualEngines, 
                contextualOptionality, 
                affectingContexts);
        }
        
        /* @see selveria.cfmu.cua.domain.env.ut.ReducedUnitState.Engine#create() */
        public FmpState create() {
            // Returns a blank FmpState whose apiOriginator is null until set.
            return new FmpState();
        }
    }
}
