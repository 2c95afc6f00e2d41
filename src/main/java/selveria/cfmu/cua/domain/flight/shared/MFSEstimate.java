/*
 * Holds an estimate and a landfall point as a model object and supplies deep equality, deep copy,
 * versioned validation and delta computation over those two attributes. Each of these operations
 * walks the attributes in the same order, estimate then landfall point, and hands every
 * per-attribute step to the matching AttributeEngine held by the nested Engine singleton.
 * Validation and delta record each object or object pair they reach in the passed context, so an
 * object met again in the same run returns the stored result instead of being processed anew. The
 * convenience overloads build a fresh IEM-typed context and forward to the context-taking methods.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import java.util.Set;

public class MFSEstimate implements ModelClass
{
    private static final long serialVersionUID = 1L;
	/**
	 * Compared in delta to detect a type mismatch, and used as the key when looking up a class
	 * delta policy.
	 */
	public static final String TYPE_ID = "_flight_shared_MFSEstimate";
    
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * The instance itself serves as its identity for delta purposes.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(@SuppressWarnings("unused") Class<?> invokerClass)
    {
        return typeId();
    }

    
    public void setEstimate(Estimate estimate)
    {
        _estimate = estimate;
    }

    public Estimate getEstimate()
    {
        return _estimate;
    }

    
    public void setLandfallPoint(Point landfallPoint)
    {
        _landfallPoint = landfallPoint;
    }

    public Point getLandfallPoint()
    {
        return _landfallPoint;
    }

    
    /**
     * Returns 0 for every instance, so any two objects that deepEquals reports equal also share a
     * hash code.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Anything that is not a ComplexModelObject, including null, compares unequal. Other model
     * objects go through deepEquals with a new IEM equality context, which still returns false
     * unless the argument is an MFSEstimate.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used when a caller validates without naming one; it is built from the components 24,
     * 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return this.validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return this.validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject m)
    {
        return delta(m, new DeltaContext(ExchangeModelType.IEM));
    }

    public MFSEstimate copy()
	{
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identical references are equal without consulting the engines. Otherwise both attributes
     * must be deep-equal, and the && skips the landfall point comparison once the estimates
     * differ.
     */
    public boolean deepEquals(ComplexModelObject m, EqualsContext context)
    {
        boolean equals = this == m;
        
        if (!equals)
        {
            if (m instanceof MFSEstimate)
            {
                MFSEstimate that = (MFSEstimate) m;
                equals = Engine.instance._estimate.deepEquals(this._estimate, that._estimate, context)
                         && Engine.instance._landfallPoint.deepEquals(this._landfallPoint, that._landfallPoint, context);
            }
        }
        return equals;
    }
    
    /**
     * Marks this object as visited before validating, so a reference path that leads back here
     * during attribute validation finds it already visited and does not recurse again. The result
     * is stored afterwards and returned to any later visit in the same context.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            
            error = validateClass(context, version);
            
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    /**
     * An unsupported-version error is created only when isSupportedBy rejects the version, and its
     * version text is formatted with three components. The attribute errors are then merged with
     * it under this type id, with no element errors and no error map supplied.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        if (!this.isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(this.typeId(), 
                                   error, 
                                   attributeValidationErrorList, 
                                   emElementErrorsStr, 
                                   validationErrorsStr);
    }
    
    /**
     * Starts from null and lets AttributeEngine.add fold in the result of each attribute's
     * validation, estimate first.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._estimate.validate(this._estimate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._landfallPoint.validate(this._landfallPoint, context, version));
        
        return errors;
    }

    /**
     * Builds an empty instance and fills it attribute by attribute through the engines, sharing
     * one copy context; the casts rely on each engine returning the attribute's own type.
     */
    public MFSEstimate deepCopy(CopyContext context)
    {
        MFSEstimate copy = new MFSEstimate();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(MFSEstimate copy, CopyContext context)
    {
        copy._estimate = (Estimate) Engine.instance._estimate.deepCopy(this._estimate, context);
        copy._landfallPoint = (Point) Engine.instance._landfallPoint.deepCopy(this._landfallPoint, context);
    }

    /**
     * Compares this object (left) with m (right) and returns null when no difference is found. A
     * null m yields a null delta with left FALSE and right TRUE; a different type id yields a
     * type-id delta carrying both ids; a same-type argument yields attribute deltas only if
     * deltaAttributes returns a list. The pair is marked visited first so a cycle back to the same
     * pair does not recurse, and details are stored only when a delta was built.
     */
    public ClassTypeDelta delta(ModelObject m, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, m);
        
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if (m == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);        
            }
            else if (!this.typeId().equals(m.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(m.typeId());
                
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MFSEstimate)m, context);
            
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();     
                    delta.setTypeId(this.typeId());

                    // The list is copied into an array of the same size because setAttributeDeltas
                    // takes an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
                
            }
            
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Without a policy registered under TYPE_ID, both attributes are compared with the engines'
     * default algorithm. With a policy, only the attributes it contains are compared, each with
     * the algorithm the policy names; for example, a policy holding only landfallPoint never
     * reports a change in estimate.
     */
    protected List<AttributeDelta> deltaAttributes(MFSEstimate that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        
        ClassDeltaPolicy classPolicy = context.getPolicy(MFSEstimate.TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._estimate.delta(this._estimate, that._estimate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._landfallPoint.delta(this._landfallPoint, that._landfallPoint, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.estimate))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.estimate);
                
                deltas = AttributeEngine.add(deltas, Engine.instance._estimate.delta(this._estimate,  that._estimate, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.landfallPoint))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.landfallPoint);
                
                deltas = AttributeEngine.add(deltas, Engine.instance._landfallPoint.delta(this._landfallPoint,  that._landfallPoint, algorithm, context));
            }
        }
                    
        return deltas;
    }    
    
    /**
     * Names the attributes, serving as keys for the attribute engines and for delta policy lookup;
     * every constant reports support for any version.
     */
    public enum Attributes implements Versioned
    {
        estimate,
        landfallPoint;
    
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
    
//----------------------------------------------------------------------------------------------
//--- Members data and methods.                                                              
//----------------------------------------------------------------------------------------------
    private Estimate _estimate;
    /**
     * Both attribute fields stay null until a setter or deepCopyAttributes assigns them.
     */
    private Point _landfallPoint;

    /**
     * Reports this class as supported by every version, so validateClass adds no
     * unsupported-version error for it.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

//----------------------------------------------------------------------------------------------
//--- Engine.                                                                                
//--- The engine determines the type engines needed to process this class and its members.   
//----------------------------------------------------------------------------------------------

    static public class Engine extends ClassEngine
    {
        /**
         * One engine shared by all instances; each instance method reaches its attribute engines
         * through this field.
         */
        public static final Engine instance = new Engine(MFSEstimate.class, false, false);
        
        public AttributeEngine<Attributes> _estimate;
        public AttributeEngine<Attributes> _landfallPoint;
        
        /**
         * Builds one AttributeEngine per attribute. Each gets a default type engine that wraps the
         * attribute class's own engine, plus empty maps for context-specific engines and presence.
         */
        @Override
        protected void initialise()
        {
            super.initialise();
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
    
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;

            // Shared by all attribute engines of this class
            affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            defaultEngine = new ClassTypeEngine(Estimate.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            
            _estimate = new AttributeEngine<Attributes>(  Attributes.estimate
                                      ,false
                                      ,defaultEngine
                                      ,contextualEngines
                                      ,contextualOptionality
                                      ,affectingContexts);

            // New maps are created here, so the landfall point engine does not share its
            // contextual maps with the estimate engine.
            defaultEngine = new ClassTypeEngine(Point.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            
            _landfallPoint = new AttributeEngine<Attributes>(  Attributes.landfallPoint
                                      ,false
                                      ,defaultEngine
                                      ,contextualEngines
                                      ,contextualOptionality
                                      ,affectingContexts);
        }

        /**
         * The two flags mark this class as neither abstract nor final.
         */
        protected Engine(Class<?> type, boolean abstractType, boolean finalType)
        {
            super((Class) type, abstractType, finalType);
        }
        
        /**
         * Factory returning a new instance whose attributes are both null.
         */
        public MFSEstimate create()
        {
            return new MFSEstimate();
        }
    }
}
