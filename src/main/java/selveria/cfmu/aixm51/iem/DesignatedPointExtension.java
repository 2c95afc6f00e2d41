/*
 * Models an object whose only content is a list of PointUsage values, and hands equality,
 * validation, copying and delta work on that list to one shared AttributeEngine held by the nested
 * Engine singleton. Public convenience overloads build an IEM-typed context (EqualsContext,
 * ValidateContext, CopyContext or DeltaContext) and pass it to the context-taking method, which
 * reaches the list through Engine.instance._pointUsage. Validation and delta record each visited
 * object or object pair in the context, so a repeated visit in the same pass takes what was
 * recorded instead of recomputing. Engine.initialise wires the list engine to
 * PointUsage.Engine.instance for per-element work.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DesignatedPointExtension implements ModelClass
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "aixm51_DesignatedPointExtension";
    
    /**
     * Null until setPointUsage or a copy assigns it; engine calls receive it as it is, so null
     * handling is left to them.
     */
    private List<PointUsage> _pointUsage;

    public String typeId() { return TYPE_ID; }
    
    public Object  deltaId() {  return this;  }
    
    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    { 
    	return typeId();
    }
    

    /**
     * Stores the caller's list reference as given, so later changes to that list show through this
     * object.
     */
    public void setPointUsage(List<PointUsage> _pointUsage) { this._pointUsage = _pointUsage; }
    
    public List<PointUsage> getPointUsage() { return _pointUsage; }
    
    /**
     * Returns 0 for every instance, which stays consistent with equals whatever the list holds.
     */
    @Override public int hashCode()
    {
        int code = 0;
        return code;
    }
    
   /**
    * 
    * @posterior obj is true iff this <equivalentTo> obj.
    *
    * @see ModelObject#equals(Object)
    */
    @Override public final boolean equals(Object o)
    {
        // Any ComplexModelObject goes through deepEquals with a fresh IEM context; deepEquals then
        // answers false for other types unless o is this same instance.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Version assumed by the overloads that take no NMVersion.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Uses ValidationContext.DEFAULT, so callers that need another validation context must
        // build their own ValidateContext.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
    	return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Compares against o with a fresh IEM DeltaContext; same-typed objects with no attribute
     * difference give null.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public DesignatedPointExtension copy()
    {
    	// The list is reproduced through the attribute engine's deepCopy under this context.
    	return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits to true without consulting the engine.
        boolean equals = this == o;
        if (!equals && o instanceof DesignatedPointExtension)
        {
        	DesignatedPointExtension that = (DesignatedPointExtension) o;

            // Only the list is compared; the engine decides how null lists and their elements are
            // compared.
            equals = Engine.instance._pointUsage.deepEquals(this._pointUsage, that._pointUsage, context);
        }
        return equals;
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) 
    {
        ClassTypeValidationError error = null;

        // The context remembers objects already validated in this pass, so an object reached
        // through several references is validated once.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking before validateClass runs means that if validation reaches this same object
            // again, it takes the visited branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result for later visits to this object within the same context.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
    	ClassTypeValidationError error = null;
        // isSupportedBy returns true for any version, so error stays null at this point.
        if (!isSupportedBy(version))
        {
        	error = new ClassTypeValidationError();
        	error.setUnsupportedVersion(version.format(3));
        }
        
		// Attribute errors are gathered even when the class itself is unsupported, so both kinds
		// reach ClassTypeEngine.add.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// No additional implicit rules
		String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // The two null arguments carry no element-level or keyed errors into the result.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
		List<AttributeValidationError> errors = null;
    	// Starting from null, errors takes whatever AttributeEngine.add builds from the pointUsage
    	// validation result.
    	errors = AttributeEngine.add(errors, Engine.instance._pointUsage.validate(_pointUsage, context, version));
        
        return errors;
    }

    @Override
    public DesignatedPointExtension deepCopy(CopyContext context)
    {
    	// The copy starts empty; deepCopyAttributes fills it, and a subclass can override that
    	// protected method to copy further fields.
    	DesignatedPointExtension copy = new DesignatedPointExtension();

        deepCopyAttributes(copy, context);
        
        return copy;
    }

    protected void deepCopyAttributes(DesignatedPointExtension copy, CopyContext context)
    {
        // The cast relies on the list engine built in Engine.initialise yielding a List of
        // PointUsage.
        copy._pointUsage = (List<PointUsage>) Engine.instance._pointUsage.deepCopy(_pointUsage, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Pairs are tracked as this-and-o together, so comparing the same two objects again in one
        // pass reuses the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null counterpart gives a null delta with left FALSE for this non-null side and
            // right TRUE for the null side.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                // Differing type ids stop the comparison at type level; no attributes are
                // compared, and the cast below is reached only when the ids match.
                if(!(typeId().equals(o.typeId())))
                {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((DesignatedPointExtension) o, context);
                    
                    // A null list means no attribute delta was produced, so delta stays null and
                    // nothing is stored for this pair.
                    if (attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        // toArray fills the pre-sized array in list order.
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // no implicit complex type delta

            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }


    protected List<AttributeDelta> deltaAttributes(DesignatedPointExtension that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // A policy, when present, limits which attributes are compared and which algorithm each
        // uses.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            // by default all attributes are included and default type delta algorithms are used
            deltas = 	AttributeEngine.add(deltas, 
            							Engine.instance._pointUsage.delta(this._pointUsage, that._pointUsage, context));

        }
        else
        {
            // Under a policy that omits pointUsage, deltas stays null and the method reports no
            // difference at all.
            if (classPolicy.containsAttribute(Attributes.pointUsage))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointUsage);
                deltas = 	AttributeEngine.add(deltas, 
                							Engine.instance._pointUsage.delta(this._pointUsage, that._pointUsage, algorithm, context));            }
            
        }
        return deltas;
    }
    
	/**
	 * Names each attribute for policies and engines; pointUsage is its only constant.
	 */
	public enum Attributes implements Versioned
    {
        
        pointUsage;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // Every version is accepted.
            boolean supported = true;

            return supported;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        // The version argument is never read, so any value, null included, yields true.
        boolean supported = true;

        return supported;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * Shared singleton that every instance uses for attribute work, created when the Engine
         * class is loaded.
         */
        public static final Engine instance = new Engine(DesignatedPointExtension.class, false, false);

        public AttributeEngine<Attributes> _pointUsage;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            // super.initialise runs before the attribute engine is assigned.
            super.initialise();

            
            // pointUsage 
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// Each list element is handled by a ClassTypeEngine over PointUsage.Engine.instance.
			TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(PointUsage.Engine.instance));
			// These maps are left empty, so no validation context substitutes another engine or
			// changes optionality, and defaultEngine applies in every context.
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _pointUsage = new AttributeEngine<Attributes>(Attributes.pointUsage, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }
        
		/**
		 * Factory for a fresh instance whose list is still null.
		 */
		@Override
		public DesignatedPointExtension create() 
		{
			return new DesignatedPointExtension();
		}

    }


}
