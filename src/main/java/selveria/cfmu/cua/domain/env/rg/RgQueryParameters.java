/*
 * Holds the two query filters of an "rg" environment entity, an identifier pattern and an enabled
 * restriction, on top of the fields inherited from QueryParameters. The nested Engine singleton
 * builds one AttributeEngine per attribute, and the object's deep-equality, validation, copy and
 * delta methods each delegate per-attribute work to those engines after calling the superclass for
 * inherited fields. Validation and delta results are cached in the caller's context, keyed by this
 * object or by an identity pair, so shared or cyclic graphs are processed once per context.
 */
package selveria.cfmu.cua.domain.env.rg;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RgQueryParameters extends QueryParameters
{
    private static final long serialVersionUID = 1L;
 
    public static final String TYPE_ID = "_env_rg_RgQueryParameters";

    @Override
    public String typeId() 
    {
        return TYPE_ID;   
    }
    
    /**
     * Identity is the delta key: the instance itself is returned, so two separate but equal
     * objects are still different delta identities.
     */
    @Override
    public Object deltaId() 
    {
        return this;
    }
    
    
    /**
     * Both fields may stay null; their AttributeEngines are built as optional, so a null value is
     * left to those engines to judge.
     */
    private String _idPattern;
    private RestrictionEnabledType _enabled;
    
    
    
    /**
     * Returns a 'typeId' for a given invoker class.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Maps both this class and its direct superclass to this type's id, so
        // typeId(QueryParameters.class) called on an instance yields TYPE_ID; any other class
        // falls through to the superclass's mapping.
        String typeId = null;
        if (invokerClass == RgQueryParameters.class || invokerClass == RgQueryParameters.class.getSuperclass())
        {
            typeId = TYPE_ID;
        }
        else
        {
            typeId = super.typeId(invokerClass);
        }
        return typeId;
    }
    
    
    public void setIdPattern(String _idPattern)
    {
        this._idPattern = _idPattern;
    }
    
    public String getIdPattern()
    {
        return _idPattern;
    }
    
    public void setEnabled(RestrictionEnabledType _enabled)
    {
        this._enabled = _enabled;
    }
    
    public RestrictionEnabledType getEnabled()
    {
        return _enabled;
    }
    
    @Override
    public boolean isSupportedBy(@SuppressWarnings("unused") NMVersion version)
    {
       return true;
    }
    
    /**
     * Lists referencePeriod as well, but the Engine here builds engines only for idPattern and
     * enabled, and every constant is reported as supported by any version.
     */
    public enum Attributes implements Versioned 
    {
        referencePeriod,
        
      
        idPattern,
        
      
        enabled ;
      
        @Override
        public boolean isSupportedBy(@SuppressWarnings("unused") NMVersion version)
        {
            return true;            
        }
    }
      
    public static class Engine extends
        QueryParameters.Engine
    {
        /**
         * Built eagerly at class load; every instance method below reads its attribute engines
         * through this shared singleton, so initialise must have populated them before they are
         * used.
         */
        public static final Engine instance = new Engine(RgQueryParameters.class, false /* isAbstract?*/, false /* isFinal? */);
    
          
        public AttributeEngine<Attributes> _idPattern;
        public AttributeEngine<Attributes> _enabled;
          
        /**
         * Protected so that subclasses can pass their own class and abstract or final flags.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) 
        {
            super(type, isAbstract, isFinal);
        }
        
        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        protected void initialise() 
        {
            // Calls the superclass first so inherited attribute engines are set up before the ones
            // declared here.
            super.initialise();
    
            ////////////////////////////////////////////////////////////
            // Initialise all attribute fields.
            ////////////////////////////////////////////////////////////
                
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            _idPattern = new AttributeEngine<Attributes>(Attributes.idPattern,
                true /* optional? */,
                new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null) /* defaultEngine */,
                new HashMap<ValidationContext,TypeEngine>() /* contextualEngines */, 
                // contextual optionality
                new HashMap<ValidationContext,AttributePresence>(),
                // affecting contexts
                affectingContexts);
    
            _enabled = new AttributeEngine<Attributes>(Attributes.enabled,
                true /* optional? */,
                new EnumTypeEngine(RestrictionEnabledType.Engine.instance) /* defaultEngine */,
                new HashMap<ValidationContext,TypeEngine>() /* contextualEngines */, 
                // contextual optionality
                new HashMap<ValidationContext,AttributePresence>(),
                // affecting contexts
                affectingContexts);
        }
        
        @Override
        public RgQueryParameters create()
        {
            return new RgQueryParameters();
        }
    }
    
    @Override
    public int hashCode() 
    {
    	// Only the inherited hash is used; idPattern and enabled do not contribute, so instances
    	// differing only in these two fields hash alike.
    	int code = super.hashCode();
       
        return code;
    }
    
	@Override
	public RgQueryParameters copy() 
    {
		// Copies with a fresh IEM copy context, the same exchange model type the idPattern string
		// engine is built for.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
	
    @Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) 
    {
        // Identity short-circuits; otherwise the inherited fields must match and the other object
        // must be an RgQueryParameters before the two attributes are compared through their
        // engines with the same context.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context) && o instanceof RgQueryParameters)
        {
            RgQueryParameters that = (RgQueryParameters)o;            
            equals =            
                Engine.instance._idPattern.deepEquals(this._idPattern, that._idPattern, context) 
                && 
                Engine.instance._enabled.deepEquals(this._enabled, that._enabled, context);        
        }

        return equals;
    }

	// ////////////////////////////////////////////////////////////////////////////////
	// VALIDATION
	// ////////////////////////////////////////////////////////////////////////////////
	
    /**
     * Validates this object and all contained objects.
     * 
     * @return A validation error, or null if, and only if, the object and all
     *         contained objects are valid.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Caches per context: the object is marked visited before validateClass runs, so a
        // re-entrant call during that run takes this branch and returns whatever details are
        // stored at that point instead of recursing again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result even when it is null, so a later visit returns the same answer
            // without revalidating.
            context.setVisitedDetails(this, error);
        }

        return error;
    }
    
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        
        List<AttributeValidationError> attributeValidationErrorList = 
            validateAttributes(context, version);
        
        // This class contributes no element-level or extra keyed errors, so both stay null and
        // only the superclass error and the attribute errors are merged under this type's id.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        ClassTypeValidationError  classTypeValidationError = 
            ClassTypeEngine.add(
                this.typeId(), 
                error, attributeValidationErrorList, 
                emElementErrorsStr, 
                validationErrorsStr );
        return classTypeValidationError;
    }

    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version)
    {
        // Starts as null; each validation result is folded in through AttributeEngine.add, and the
        // list returned is whatever those calls produce.
        List<AttributeValidationError> errors = null;
        
        // Validate 'idPattern' attribute 
        errors = 
            AttributeEngine.add( errors, 
                Engine.instance._idPattern.validate(this._idPattern, context, version));
      
        // Validate 'enabled' attribute 
        errors = 
            AttributeEngine.add( errors, 
                Engine.instance._enabled.validate(this._enabled, context, version));
 
        return errors;
    }

    // ////////////////////////////////////////////////////////////////////////////////
	// END VALIDATION
    // ////////////////////////////////////////////////////////////////////////////////
	
	// COPY                              
	@Override
	public RgQueryParameters deepCopy(CopyContext context)
	{
		// The copy is always a plain RgQueryParameters built here, not through Engine.create.
		RgQueryParameters copy = new RgQueryParameters();

		deepCopyAttributes(copy, context);
		
		return copy;
	}

	protected void deepCopyAttributes(RgQueryParameters copy, CopyContext context) 
	{
	    // Inherited fields are copied first, then each local field through its engine, with casts
	    // back to the field types.
	    super.deepCopyAttributes(copy, context);

        // Execute the copy operation using the relevant 
        // AttributeEngine for the field.
        copy._idPattern =        
           (String) Engine.instance._idPattern.deepCopy(this._idPattern, context);
        copy._enabled =        
           (RestrictionEnabledType) Engine.instance._enabled.deepCopy(this._enabled, context);
	}

	// DELTA                              
	/**
	 * Create a structural difference set of deltas between the current RgQueryParameters instance  
	 * and another instance.
	 * 
     * @param o The object with which to create the deltas. May be null.
     * @param context The context in which the delta is being created. Must not be null.
     * @return RgQueryParameters delta or null if there are no differences.
     */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
		ClassTypeDelta delta = null;
        // The pair (this, o) is the cache key, so the same comparison reached twice in one context
        // is reported from the stored result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            
            // Types not equal.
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
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Only reached when the type ids match, which is what makes the cast to
                // RgQueryParameters sound.
                List<AttributeDelta> attributeDeltaList = 
                    deltaAttributes((RgQueryParameters)o, context);
                
                // A null list means no attribute differed, so the method returns null for equal
                // objects.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only a non-null delta is stored as visit details; the pair is marked visited either
            // way.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }            
	    
        return delta;
    }
	
	protected List<AttributeDelta> deltaAttributes(RgQueryParameters that, DeltaContext context)
    {
		// Inherited attribute deltas come first and local ones are appended to the same list.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // A policy registered under this type's id decides which attributes are compared and how.
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // Without a policy both attributes are compared with their engines' default delta
        // behaviour.
        if (classPolicy == null)
        {
            // Execute the delta operation using the relevant 
            // AttributeEngine for the field.
            deltas = 
                AttributeEngine.add(
                    deltas,
                    Engine.instance._idPattern.
                        delta(this._idPattern, that._idPattern, context));
            deltas = 
                AttributeEngine.add(
                    deltas,
                    Engine.instance._enabled.
                        delta(this._enabled, that._enabled, context));

        }
        else
        {
            // With a policy, only attributes the policy contains are compared, each with the
            // algorithm it names; a policy listing only enabled, for example, ignores any change
            // in idPattern.
            if (classPolicy.containsAttribute(
                RgQueryParameters.Attributes.idPattern))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        RgQueryParameters.Attributes.idPattern);
                deltas = 
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._idPattern.
                            delta(this._idPattern, that._idPattern, algorithm, context));
            }

            if (classPolicy.containsAttribute(
                RgQueryParameters.Attributes.enabled))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        RgQueryParameters.Attributes.enabled);
                deltas = 
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._enabled.
                            delta(this._enabled, that._enabled, algorithm, context));
            }
        }
        
        return deltas;
    }
}
