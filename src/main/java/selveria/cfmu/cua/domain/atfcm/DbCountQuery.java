/*
 * Models a count query tied to a DB point, adding a point identifier and optional minimum and
 * maximum flight levels to what CountQuery holds. Each level is a primitive int paired with an
 * is-null flag that starts true: the setter clears the flag, setXxxNull sets it, and the getter
 * throws while it is set. Copy, deep equality, validation and delta each run the superclass step
 * first and then handle the three attributes through per-attribute engines on the nested Engine
 * singleton. Those engines must therefore be built by Engine.initialise before any of these
 * methods run. Validation and delta results are cached in their contexts per object or per object
 * pair.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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

public class DbCountQuery extends CountQuery
{
	
	private static final long serialVersionUID = 1L;
	
    public static final String TYPE_ID = "_atfcm_DbCountQuery";
	
    /**
     * Names the three attributes for delta policies; each of them is supported by every version.
     */
    public enum Attributes implements Versioned
    {
        pointId,
        minFl,
        maxFl;

        @Override
        public boolean
                isSupportedBy(NMVersion version)
        {
            return true;
        }
    };

    /**
     * DB point identifier.
     */
    private String _pointId;

    /**
     * min flight level.
     */
    private int _minFl;

    /**
     * min flight level is-null flag.
     */
    private boolean _minFlNull = true;
    
    /**
     * max flight level.
     */
    private int _maxFl;

    /**
     * max flight level is-null flag.
     */
    private boolean _maxFlNull = true;
	
	@Override
	public String
			typeId()
	{
		return TYPE_ID;
	}

	@Override
	public Object
			deltaId()
	{
		return this;
	}

	@Override
	public String
			typeId(Class<?> invokerClass)
	{
		// Answers with this type id when the caller is this class or its direct superclass, and
		// otherwise defers to the superclass. For example, passing CountQuery.class yields
		// "_atfcm_DbCountQuery".
		if (invokerClass != DbCountQuery.class && invokerClass != DbCountQuery.class.getSuperclass())
		{
			return super.typeId(invokerClass);
		}
		else
		{
			return TYPE_ID;
		}
	}

    /**
     * Set DB point identifier.
     *
     * @param pointId DB point identifier
     */
	public void
			setPointId(String pointId)
	{
		_pointId = pointId;
	}

    /**
     * Get DB point identifier.
     *
     * @return DB point identifier
     */
	public String
			getPointId()
	{
		return _pointId;
	}

    /**
     * Set min flight level.
     * <p>
     * Sets the minimum flight level for this object.
     * This will also set the flight level to be not null.
     *
     * @param minFl  min flight level.
     */
	public void
	        setMinFl(int minFl)
	{
		_minFl = minFl;
		// Clearing the flag is what lets getMinFl return the value instead of throwing.
		_minFlNull = false;
	}

    /**
     * Get min flight level.
     *
     * @return  min flight level.
     * @see     #isMinFlNull()
     */
	public int
	        getMinFl()
	{
		// An unset level has no usable value, so reading it throws rather than returning a stale
		// or default int.
		if (_minFlNull) throw new UndefinedPrimitiveFieldException("minFl");
		return _minFl;
	}

    /**
     * Set min flight level to null.
     *
     * @see  #setMinFl
     * @see  #isMinFlNull
     */
	public void
	        setMinFlNull()
	{
		// Only the flag changes: the previous number stays in _minFl, but getMinFl and delta
		// ignore it while the flag is set.
		_minFlNull = true;
	}
	
    /**
     * Get min flight level null flag.
     *
     * @return  <code>true</code> if flight level is null.
     * @see     #setMinFlNull
     */
	public boolean
	        isMinFlNull()
	{
		return _minFlNull;
	}

    /**
     * Set max flight level.
     * <p>
     * Sets the max flight level for this object.
     * This will also set the flight level to be not null.
     *
     * @param maxFl  max flight level.
     */
	public void
	        setMaxFl(int maxFl)
	{
		_maxFl = maxFl;
		_maxFlNull = false;
	}
	
    /**
     * Get max flight level.
     *
     * @return  max flight level.
     * @see     #isMaxFlNull()
     */
	public int
	        getMaxFl()
	{
		// Same rule as getMinFl: the value is readable only after setMaxFl.
		if (_maxFlNull) throw new UndefinedPrimitiveFieldException("maxFl");
		return _maxFl;
	}
	
    /**
     * Set max flight level to null.
     *
     * @see  #setMaxFl
     * @see  #isMaxFlNull
     */
	public void
	        setMaxFlNull()
	{
		_maxFlNull = true;
	}

    /**
     * Get max flight level null flag.
     *
     * @return  <code>true</code> if flight level is null.
     * @see     #setMaxFlNull
     */
	public boolean
	        isMaxFlNull()
	{
		return _maxFlNull;
	}
    
    @Override
    public int
            hashCode()
    {
        // Only the superclass hash is used, so objects that differ only in point id or flight
        // levels hash the same.
        int code = super.hashCode();
        
        return code;
    }
    
    @Override
    public DbCountQuery
            copy()
    {
        // Starts a fresh IEM copy context, so each call makes an independent deep copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    @Override
    public boolean
            deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        
        // Identical references short-circuit. Otherwise the superclass attributes must match and
        // the other object must be a DbCountQuery before the own attributes are compared.
        if (!equals && super.deepEquals(o, context) && (o instanceof DbCountQuery))
        {
            DbCountQuery that = (DbCountQuery)o;
            // Each flight level is passed with its null flag, so the attribute engine sees whether
            // a side is unset and not just the int left behind.
            equals =
                     Engine.instance._pointId.deepEquals(_pointId, that._pointId, context)
                  && Engine.instance._minFl.deepEquals(_minFl, _minFlNull, that._minFl, that._minFlNull, context)
                  && Engine.instance._maxFl.deepEquals(_maxFl, _maxFlNull, that._maxFl, that._maxFlNull, context);
        }
        
        return equals;
    }
    
    @Override
    public ClassTypeValidationError
            validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // Per-object cache: validating this object again in the same context returns the first
        // result, which also ends cycles through references.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else
        {
            // Marked before validating so that re-entry during validateClass hits the cache
            // branch.
            context.setVisited(this);
            
            error = validateClass(context, version);
            
            context.setVisitedDetails(this, error);
        }

        return error;
    }
    
    @Override
    protected ClassTypeValidationError
            validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        
        // Merges the superclass errors with the attribute errors under this type id; the two null
        // arguments add no element-level errors and no extra keyed errors.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError>
            validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        
        // Errors accumulate through AttributeEngine.add, starting from a null list.
        errors = AttributeEngine.add(errors, Engine.instance._pointId.validate(_pointId, context, version));
        // Levels are validated together with their null flags, so an unset level is distinguished
        // from a stored value.
        errors = AttributeEngine.add(errors, Engine.instance._minFl.validate(_minFl, _minFlNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._maxFl.validate(_maxFl, _maxFlNull, context, version));
        
        return errors;
    }
    
    @Override
    public DbCountQuery
            deepCopy(CopyContext context)
    {
        DbCountQuery copy = new DbCountQuery();
        // Superclass attributes are copied first, then the ones declared here.
        deepCopyAttributes(copy, context);
        
        return copy;
    }
    
    protected void
            deepCopyAttributes(DbCountQuery copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        
        // The point id goes through its attribute engine, while the ints and their flags are
        // copied directly, including a stale int that sits behind a true flag.
        copy._pointId = (String)Engine.instance._pointId.deepCopy(_pointId, context);
        copy._minFl = _minFl;
        copy._minFlNull = _minFlNull;
        copy._maxFl = _maxFl;
        copy._maxFlNull = _maxFlNull;
    }
    
    @Override
    public ClassTypeDelta
            delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else
        {
            context.setVisited(identityPair);
            
            // A null other side is recorded as a null flag that changes from FALSE to TRUE, with
            // no attribute comparison.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Objects with different type ids get only a type-id delta, and their attributes
                // are not compared.
                delta = new ClassTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Reached only when the type ids match, and the cast relies on that match; a null
                // list from deltaAttributes leaves delta null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbCountQuery)o, context);
                
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Unlike the enum types, a null result is not stored; only a non-null delta is
            // recorded for the pair.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }
    
    protected List<AttributeDelta>
            deltaAttributes(DbCountQuery that, DeltaContext context)
    {
        // Superclass attribute deltas come first, and the ones below are appended to the same
        // list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        // A class policy registered under this type id limits which attributes are compared and
        // with which algorithm; without one, all three are compared with their default comparison.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._pointId.delta(_pointId, that._pointId, context));
            // Unset levels are boxed as null. For example, an unset minFl here against 100 on the
            // other side is compared as null against 100, and two unset levels compare as null
            // against null.
            deltas = AttributeEngine.add(deltas, Engine.instance._minFl.delta(_minFlNull? null : _minFl, that._minFlNull? null : that._minFl, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._maxFl.delta(_maxFlNull? null : _maxFl, that._maxFlNull? null : that._maxFl, context));
        }
        else
        {
            // With a policy, any attribute it does not contain is skipped and produces no delta.
            if (classPolicy.containsAttribute(Attributes.pointId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointId);
                deltas = AttributeEngine.add(deltas, Engine.instance._pointId.delta(_pointId, that._pointId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.minFl))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minFl);
                deltas = AttributeEngine.add(deltas, Engine.instance._minFl.delta(_minFlNull? null : _minFl, that._minFlNull? null : that._minFl, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.maxFl))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxFl);
                deltas = AttributeEngine.add(deltas, Engine.instance._maxFl.delta(_maxFlNull? null : _maxFl, that._maxFlNull? null : that._maxFl, algorithm, context));
            }
        }
        
        return deltas;
    }
    
    @Override
    public boolean
            isSupportedBy(NMVersion version)
    {
        // Every version is accepted, regardless of the argument.
        return true;
    }
    
    /**
     * Engine for {@link DbCountQuery} instances.
     */
    public static class Engine extends CountQuery.Engine
    {
        /** Singleton instance. */
        public static final Engine instance = new Engine(DbCountQuery.class, false, false);
        
        /**
         * Public per-attribute engines that the outer class uses for equality, validation, copy
         * and delta; they are null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _pointId;
        public AttributeEngine<Attributes> _minFl;
        public AttributeEngine<Attributes> _maxFl;
        
        /**
         * Protected constructor to allow derived classes.
         *
         * @param type       class that this is the engine for.
         * @param isAbstract <code>true</code> if this is engine is for an abstract class.
         * @param isFinal    <code>true</code> if this is engine is for a final class.
         */
        protected
                Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // Protected so that engines of subclasses can pass their own class and flags.
            super(type, isAbstract, isFinal);
        }
        
        protected void
                initialise()
        {
            // The superclass attribute engines are set up before the three below.
            super.initialise();
        
        	// One set is shared by all three attribute engines, and nothing is added to it here.
        	HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
        
                            
            {
                // Initialise _pointId
    
                    TypeEngine defaultEngine = new TypedefTypeEngine(DbePointIdEngine.instance);
    
                // Both maps are left empty, so pointId has no context-specific engine or presence
                // rule.
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                // The point id is handled by a typedef engine that wraps DbePointIdEngine.
                _pointId = new AttributeEngine<Attributes>(Attributes.pointId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
                            
            {
                // Initialise _minFl
    
                    TypeEngine defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
    
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                // minFl and maxFl each get their own typedef engine over FlightLevelEngine, with
                // the same empty maps as pointId.
                _minFl = new AttributeEngine<Attributes>(Attributes.minFl, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
                            
            {
                // Initialise _maxFl
    
                    TypeEngine defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
    
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                _maxFl = new AttributeEngine<Attributes>(Attributes.maxFl, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
        }
        
        public DbCountQuery
                create()
        {
            // A new query starts with a null point id and both flight levels unset.
            return new DbCountQuery();
        }
    }
}
