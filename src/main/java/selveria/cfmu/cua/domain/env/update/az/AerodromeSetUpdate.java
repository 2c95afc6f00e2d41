package selveria.cfmu.cua.domain.env.update.az;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.env.SetOfAerodromeCategoryType;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model bean.
 */
public class AerodromeSetUpdate extends EnvObjectUpdate 
{ 
    /**
     * Serialization version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Unique type identifier for the class.
     */
    public static final String TYPE_ID = "_env_update_az_AerodromeSetUpdate";

    /**
     * Get the type identifier for this class.
     * @return The type identifier for this class.
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Delta identifier of this object.
     * @return This object itself.
     */
    public Object deltaId() {
        // The object itself is the delta identifier.
        return this;
    }

    /**
     * Get the type identifier for this exact class.
     * @param invokerClass The class whose type identifier we want to retrieve.
     * @return The type identifier for the specified class.
     */
    public String typeId(Class<?> invokerClass)
    {
        // A call made with the direct superclass is answered with this class's identifier, so
        // superclass code running on this instance sees the concrete type; any other class is
        // resolved further up.
        if ((invokerClass == AerodromeSetUpdate.class) 
            || (invokerClass == AerodromeSetUpdate.class.getSuperclass()))
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    /**
     * category of the aerodrome set
     */
    private SetOfAerodromeCategoryType _category;
        
    /**
     * Class attribute setter for 'category'.
     * @param _category The mutator value.
     */
    public void setCategory(SetOfAerodromeCategoryType _category)
    {
        this._category = _category;
    }
        
    /**
     * Class attribute getter for 'category'.
     * @return The accessor value.
     */
    public SetOfAerodromeCategoryType getCategory()
    {
        return _category;
    }
            
    /**
     * details on the states of the aerodrome set
     */
    private AerodromeSetStateUpdate[] _states;
        
    /**
     * Class attribute setter for 'states'.
     * @param _states The mutator value.
     */
    public void setStates(AerodromeSetStateUpdate[] _states)
    {
        this._states = _states;
    }
        
    /**
     * Class attribute getter for 'states'.
     * @return The accessor value.
     */
    public AerodromeSetStateUpdate[] getStates()
    {
        return _states;
    }
        
    /**
     * Default Object hashcode implementation.
     * @return The hashcode for this object.
     */
    public int hashCode()
    {
        // Only the inherited hash is used, so objects that differ only in category or states share
        // a hash code.
        final int code = super.hashCode();
            
        return code;
    }
         
    /**
     * Does deep copy with an IEM copy context.
     * @return a deep copy of this object.
     */
    public AerodromeSetUpdate copy()
    {
        // The copy is made in the IEM exchange model through a fresh context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Does deep equals.
     * @param obj The object to compare to.
     * @param context The equals context.
     */
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
    {
        boolean equals = (this == obj);
            
        // The superclass comparison runs before the instanceof test, and the cast is reached only
        // after that test passes.
        if (!equals && super.deepEquals(obj, context) && (obj instanceof AerodromeSetUpdate))
        {
            final AerodromeSetUpdate that = (AerodromeSetUpdate) obj;
                
            equals = (Engine.instance._category.deepEquals(_category, that._category, context))
                && (Engine.instance._states.deepEquals(_states, that._states, context));
        }
    
        return equals;
    }
            
    /* ******************************************************************************************************         
     * Validation  
     */
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null ;
        
        // A visited object returns its recorded result, so each object is validated once per
        // context even when reached along several paths.
        if ( context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails( this ) ;
        }
        else
        {
            // The object is marked visited before its attributes are validated, so a reference
            // cycle back to it does not recurse without end.
            context.setVisited( this ) ;
            error = validateClass( context, version ) ;
            context.setVisitedDetails( this, error ) ;
        }
        return error ;
    }
    

    /**
     * Model object class validation implementation.
     * 
     * @param context
     *            The validate context containing the query
     *            policy and original root atom object being
     *            walked.
     * @param version
     *            The context version.
     * @return The validation error details or
     *         <code>null</code> if no errors.
     */
    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = super.validateClass( context, version ) ;
        List <AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version ) ;
        // No element-level or named validation errors are produced here; only the inherited error
        // and the attribute errors are combined.
        String [] emElementErrorsStr = null ;
        Map <String, List <ValidationError>> validationErrorsStr = null ;
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr ) ;
    }
    

    /**
     * Model object attributes validation implementation.
     * 
     * @param context
     *            The validate context containing the query
     *            policy and original root atom object being
     *            walked.
     * @param version
     *            The context version.
     * @return The attribute validation error details or
     *         <code>null</code> if no errors.
     */
    private List <AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        // The list starts as null and is built by AttributeEngine.add, so it stays null when
        // neither attribute reports an error.
        List <AttributeValidationError> errors = null ;
        
        errors = AttributeEngine.add( errors, Engine.instance._category.validate (_category, context, version ) ) ;
        errors = AttributeEngine.add( errors, Engine.instance._states.validate (_states, context, version ) ) ;
        return errors;
    }
    
    /**
     * Does deep copy.
     * 
     * @param context The copy context.
     * @return deep copy of this object.
     */
    public AerodromeSetUpdate deepCopy(CopyContext context)
    {
        final AerodromeSetUpdate copy = new AerodromeSetUpdate();
            
        deepCopyAttributes(copy, context);
            
        return copy;
    }
                
    /**
     * Does deep copy attributes.
     * 
     * @param copy The copy object to set the attributes.
     * @param context The copy context.
     */
    protected void deepCopyAttributes(AerodromeSetUpdate copy, CopyContext context)
    {
        // Inherited attributes are copied first, then this class's own attributes are copied
        // through their attribute engines with the same context.
        super.deepCopyAttributes(copy, context);
            
        // The casts rely on each attribute engine returning a copy of the same type as the value
        // it was given.
        copy._category = (SetOfAerodromeCategoryType) Engine.instance._category.deepCopy(_category, context); 
            
        copy._states = (AerodromeSetStateUpdate[]) Engine.instance._states.deepCopy(_states, context); 
    }
            
    /**
     * Compute the delta between this object and the specified ModelObject.
     * @param modelObject The ModelObject to delta against.
     * @param context The domain to delta between.
     * @return The delta object between this object and the specified object.
     */
    public ClassTypeDelta delta(ModelObject modelObject, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed on the pair of compared objects, so the same object compared against
        // different objects is tracked separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);
            
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marking the pair visited before comparing stops recursion through cyclic references
            // from looping; a revisit reads the stored details instead.
            context.setVisited(identityPair);
            // Comparing against null yields a delta holding only a null flag, with left false and
            // right true, and no attribute deltas.
            if (modelObject == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(modelObject.typeId()))
            {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(modelObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast holds because the type identifiers matched; a null list means no
                // attribute differs, so the delta stays null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((AerodromeSetUpdate)modelObject, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
    
                    // The array is sized to the list, so toArray fills it in place.
                    final AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as visited details, so a pair with no difference
            // leaves nothing recorded for it.
            if (delta != null) 
            {
                context.setVisitedDetails(identityPair, delta);
            }        
        }
        return delta;
    }
            
    /**
     * Compute the attribute deltas this object and the specified AerodromeSetUpdate.
     * 
     * @param that The AerodromeSetUpdate to delta against.
     * @param context The context to delta between.
     * @return The list of AttributeDelta objects between this object and the specified object.
     */
    protected List<AttributeDelta> deltaAttributes(AerodromeSetUpdate that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        final ClassDeltaPolicy classPolicy = context.getPolicy(AerodromeSetUpdate.TYPE_ID);
        // Without a policy for this type, every attribute is compared; with one, only the
        // attributes it lists are compared, each with the algorithm it names.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._category.delta (_category, that._category, context ) ) ;
            deltas = AttributeEngine.add(deltas, Engine.instance._states.delta (_states, that._states, context ) ) ;
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.category))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
                deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, algorithm, context));
            }
                
            if (classPolicy.containsAttribute(Attributes.states))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
                deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, algorithm, context));
            }                
        }

        return deltas;
    }    
                
    /**
     * Attribute names.
     */
    public static enum Attributes implements Versioned
    {
        /**
         * Every attribute, including the inherited identifiers, is reported as supported by every
         * version.
         */
        uuid,
        uid,
        bid,
        category,
        states;
            
        /**
         * Constructor
         */
        private Attributes()
        {
        }
            
        /**
         * whether this attribute is supported by the specified NMVersion.
         * 
         * @param version the NMVersion to test.
         * 
         * @return always true.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
        
    /**
     * Whether this class is supported by the specified NMVersion.
     * @param version The version to test against to see if this object is supported.
     * @return always true.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
        
    /**
     * ModelObject factory.
     */
    public static class Engine extends EnvObjectUpdate.Engine
    { 
    
        /**
         * The singleton instance of the factory  
         */
        public static final Engine instance = new Engine(AerodromeSetUpdate.class, false, false); 
            
        /**
         * Attribute engine for : category
         */
        public AttributeEngine<Attributes> _category ;
            
        /**
         * Attribute engine for : states
         */
        public AttributeEngine<Attributes> _states ;
            
        /**
         * Creates the engine.
         * @param type The managed ModelType
         * @param isAbstract Is this an abstract class ?
         * @param isFinal Is this a final class ?
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
                
        /**
         * Initialises the attribute engines of this class.
         */
        protected void initialise()
        {
            super.initialise();
            // Both attribute engines receive this same set.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
    
    
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
            defaultEngine = new EnumTypeEngine(selveria.cfmu.cua.domain.env.SetOfAerodromeCategoryType.Engine.instance);
            // The contextual maps are left empty, so the default engine and presence apply in
            // every validation context.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._category = new AttributeEngine<Attributes>(
                Attributes.category, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
            // States are validated and compared as an array whose elements are handled by the
            // engine of AerodromeSetStateUpdate.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AerodromeSetStateUpdate.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._states = new AttributeEngine<Attributes>(
                Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
                
        /**
         * Creates a model object implementation instance.
         * @return The model object instance.
         */
        @SuppressWarnings("unchecked")
        public AerodromeSetUpdate create()
        {
            return new AerodromeSetUpdate();
        }        
    }
}
