/*
 * Holds the filter values for one query (three text patterns, arrays of route types and point ids,
 * a direction, and two optional booleans) and plugs them into the exchange-model machinery. Each
 * field has a constant in Attributes and an AttributeEngine in the nested Engine. Copy, equality,
 * validation and delta all walk the fields in the same order and hand each value to that
 * attribute's engine on Engine.instance. Those engines are assigned only in Engine.initialise, so
 * it must have run before these methods are used. Each boolean field is paired with a "Null" flag
 * so that unset is told apart from false.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.cua.domain.env.OtsDirection;
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RtQueryParameters extends QueryParameters
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Returned by typeId() and used as the key when deltaAttributes looks up a ClassDeltaPolicy,
     * so changing it changes both the reported type and which policy applies.
     */
    public static final String TYPE_ID = "_env_rt_RtQueryParameters";
    

    private String _aerodromePattern;
    private RouteType[] _routeTypes;
    private String _businessIdPattern;
    private String _nmIdPattern;
    private String[] _pointIds;
    private OtsDirection _otsDirection;
    private boolean _queryApplicabilityPeriods;
    /**
     * Starts true, so a new object reports queryApplicabilityPeriods as unset until its setter
     * runs, even though the boolean field itself already reads false.
     */
    private boolean _queryApplicabilityPeriodsNull = true;
    private boolean _onlyAutoDstFlagged;
    /**
     * Same unset marker for onlyAutoDstFlagged; it stays true until setOnlyAutoDstFlagged runs.
     */
    private boolean _onlyAutoDstFlaggedNull = true;
    
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * The object itself serves as its delta identity, rather than a key built from its field
     * values.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * Returns TYPE_ID when the invoker is this class or its direct superclass, and lets super
     * resolve any other class; for example, passing QueryParameters.class yields this class's id
     * rather than the parent's.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        return (invokerClass == RtQueryParameters.class || invokerClass == RtQueryParameters.class.getSuperclass())
            ? TYPE_ID
            : super.typeId(invokerClass);
    }
    
    public void setAerodromePattern(String _aerodromePattern)
    {
        this._aerodromePattern = _aerodromePattern;
    }
    
    public String getAerodromePattern()
    {
        return _aerodromePattern;
    }
    
    public void setRouteTypes(RouteType[] _routeTypes)
    {
        // Stores the caller's array reference as it is, so later changes to that array are seen
        // through this object and through getRouteTypes.
        this._routeTypes = _routeTypes;
    }
    
    public RouteType[] getRouteTypes()
    {
        return _routeTypes;
    }
    
    public void setBusinessIdPattern(String _businessIdPattern)
    {
        this._businessIdPattern = _businessIdPattern;
    }
    
    public String getBusinessIdPattern()
    {
        return _businessIdPattern;
    }
    
    public void setNmIdPattern(String _nmIdPattern)
    {
        this._nmIdPattern = _nmIdPattern;
    }
    
    public String getNmIdPattern()
    {
        return _nmIdPattern;
    }
    
    public void setPointIds(String[] _pointIds)
    {
        // Stores the array reference without copying it, as setRouteTypes does.
        this._pointIds = _pointIds;
    }
    
    public String[] getPointIds()
    {
        return _pointIds;
    }
    
    public void setOtsDirection(OtsDirection _otsDirection)
    {
        this._otsDirection = _otsDirection;
    }
    
    public OtsDirection getOtsDirection()
    {
        return _otsDirection;
    }
    
    public void setQueryApplicabilityPeriods(boolean _queryApplicabilityPeriods)
    {
        // Assigning a value also clears the unset marker; this is the only way to make the getter
        // return instead of throw.
        this._queryApplicabilityPeriods = _queryApplicabilityPeriods;
        _queryApplicabilityPeriodsNull = false;
    }
    
    public boolean getQueryApplicabilityPeriods()
    {
        // While unset, the getter throws rather than returning the field's default false. Callers
        // should check isQueryApplicabilityPeriodsNull first.
        if (_queryApplicabilityPeriodsNull)
        {
            throw new UndefinedPrimitiveFieldException("queryApplicabilityPeriods");
        }
        else
        {
            return _queryApplicabilityPeriods;
        }
    }
    
    public void setQueryApplicabilityPeriodsNull()
    {
        // Only the marker changes; the old value stays in the field, but the getter throws and
        // delta treats the attribute as null from now on.
        _queryApplicabilityPeriodsNull = true;
    }
    
    public boolean isQueryApplicabilityPeriodsNull()
    {
        return _queryApplicabilityPeriodsNull;
    }
    
    public void setOnlyAutoDstFlagged(boolean _onlyAutoDstFlagged)
    {
        this._onlyAutoDstFlagged = _onlyAutoDstFlagged;
        _onlyAutoDstFlaggedNull = false;
    }
    
    public boolean getOnlyAutoDstFlagged()
    {
        // Throws until setOnlyAutoDstFlagged has been called, or after setOnlyAutoDstFlaggedNull;
        // a false that was set explicitly is returned normally.
        if (_onlyAutoDstFlaggedNull)
        {
            throw new UndefinedPrimitiveFieldException("onlyAutoDstFlagged");
        }
        else
        {
            return _onlyAutoDstFlagged;
        }
    }
    
    public void setOnlyAutoDstFlaggedNull()
    {
        _onlyAutoDstFlaggedNull = true;
    }
    
    public boolean isOnlyAutoDstFlaggedNull()
    {
        return _onlyAutoDstFlaggedNull;
    }
    
    /**
     * One constant per attribute, in field order, plus referencePeriod, which has no field in this
     * class. The constants are handed to the AttributeEngine constructors and used as keys when
     * asking a ClassDeltaPolicy which attributes to compare.
     */
    public enum Attributes implements Versioned
    {
        referencePeriod,
        aerodromePattern,
        routeTypes,
        businessIdPattern,
        nmIdPattern,
        pointIds,
        otsDirection,
        queryApplicabilityPeriods,
        onlyAutoDstFlagged;
        
        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is reported as supported for any version, including a null one,
            // since the argument is never read.
            return true;
        }
    }
    
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // The class as a whole is likewise reported as supported for every version.
        return true;
    }
    
    /**
     * Type metadata for this class. It holds one attribute engine per own field, and the instance
     * methods of the outer class look these up through the shared instance.
     */
    public static class Engine extends QueryParameters.Engine
    {
        /**
         * Built eagerly when the class loads and flagged as neither abstract nor final; every
         * deepEquals, validate, delta and deepCopy call goes through this single object.
         */
        public static final RtQueryParameters.Engine instance = new RtQueryParameters.Engine(RtQueryParameters.class, false, false);
        
        /**
         * These public fields are null until initialise assigns them, so any use before that fails
         * with a NullPointerException.
         */
        public AttributeEngine<RtQueryParameters.Attributes> _aerodromePattern;
        public AttributeEngine<RtQueryParameters.Attributes> _routeTypes;
        public AttributeEngine<RtQueryParameters.Attributes> _businessIdPattern;
        public AttributeEngine<RtQueryParameters.Attributes> _nmIdPattern;
        public AttributeEngine<RtQueryParameters.Attributes> _pointIds;
        public AttributeEngine<RtQueryParameters.Attributes> _otsDirection;
        public AttributeEngine<RtQueryParameters.Attributes> _queryApplicabilityPeriods;
        public AttributeEngine<RtQueryParameters.Attributes> _onlyAutoDstFlagged;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            // The superclass is initialised first so its engine state exists before this class
            // adds its own attribute engines, one block per attribute.
            super.initialise();
            
            // One set is shared by all eight attribute engines below, rather than a new set per
            // attribute.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                // Each block creates fresh, empty maps, so no context-specific engine or
                // optionality is registered and only the default engine is given for the
                // attribute.
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                _aerodromePattern = new AttributeEngine(RtQueryParameters.Attributes.aerodromePattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // The route types are described as an array whose elements are handled by an enum
                // engine built on RouteType's own engine.
                final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(RouteType.Engine.instance));
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                _routeTypes = new AttributeEngine(RtQueryParameters.Attributes.routeTypes, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                _businessIdPattern = new AttributeEngine(RtQueryParameters.Attributes.businessIdPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                _nmIdPattern = new AttributeEngine(RtQueryParameters.Attributes.nmIdPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Point ids are described as an array whose elements are plain strings, using the
                // same string settings as the pattern attributes.
                final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                _pointIds = new AttributeEngine(RtQueryParameters.Attributes.pointIds, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Backed by OtsDirection's engine instance, as routeTypes is backed by
                // RouteType's.
                final TypeEngine defaultEngine = new EnumTypeEngine(OtsDirection.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                _otsDirection = new AttributeEngine(RtQueryParameters.Attributes.otsDirection, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // The two flag attributes use a plain boolean engine; their unset state is tracked
                // by this class, not by the engine.
                final TypeEngine defaultEngine = new BooleanTypeEngine();
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                _queryApplicabilityPeriods = new AttributeEngine(RtQueryParameters.Attributes.queryApplicabilityPeriods, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                final TypeEngine defaultEngine = new BooleanTypeEngine();
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                _onlyAutoDstFlagged = new AttributeEngine(RtQueryParameters.Attributes.onlyAutoDstFlagged, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }
        
        /**
         * Factory for this exact class; the object it returns has both boolean attributes unset
         * and all reference fields null.
         */
        @Override
        public RtQueryParameters create()
        {
            return new RtQueryParameters();
        }
    }
    
    @Override
    public RtQueryParameters copy()
    {
        // Each call starts a new IEM copy context, so nothing is shared with earlier or later copy
        // operations.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    @Override
    public int hashCode()
    {
        // Only the superclass hash is used; the fields declared here add nothing, so two objects
        // that differ only in these fields get the same code.
        int code = super.hashCode();
        
        return code;
    }
    
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal at once, and the superclass and field checks are skipped.
        boolean equals = (this == o);
        
        if (!equals && super.deepEquals(o, context))
        {
            // If the superclass parts match but o is not an RtQueryParameters, equals stays false.
            if (o instanceof RtQueryParameters)
            {
                final RtQueryParameters that = ((RtQueryParameters)o);
                // The attributes are compared in field order, and && stops at the first mismatch.
                // The two booleans pass value and unset marker for both sides, so the engine sees
                // an unset flag and a false flag as distinct inputs.
                equals = (Engine.instance._aerodromePattern.deepEquals(_aerodromePattern, that._aerodromePattern, context) && Engine.instance._routeTypes.deepEquals(_routeTypes, that._routeTypes, context) && Engine.instance._businessIdPattern.deepEquals(_businessIdPattern, that._businessIdPattern, context) && Engine.instance._nmIdPattern.deepEquals(_nmIdPattern, that._nmIdPattern, context) && Engine.instance._pointIds.deepEquals(_pointIds, that._pointIds, context) && Engine.instance._otsDirection.deepEquals(_otsDirection, that._otsDirection, context) && Engine.instance._queryApplicabilityPeriods.deepEquals(_queryApplicabilityPeriods, _queryApplicabilityPeriodsNull, that._queryApplicabilityPeriods, that._queryApplicabilityPeriodsNull, context) && Engine.instance._onlyAutoDstFlagged.deepEquals(_onlyAutoDstFlagged, _onlyAutoDstFlaggedNull, that._onlyAutoDstFlagged, that._onlyAutoDstFlaggedNull, context));
            }
        }
        
        return equals;
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The context remembers each object already validated. A repeat visit returns the stored
        // result instead of validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validateClass runs, so a reference cycle that
            // leads back here during validation takes the cached branch rather than recursing
            // without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so a later visit returns that same
            // result.
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // The superclass error, the errors for this class's own attributes, and the type id are
        // merged into one class-level error.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // This class adds no element-level or string-keyed errors, so both arguments to
        // ClassTypeEngine.add are null.
        String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts null and is passed through AttributeEngine.add after each attribute
        // check, collecting whatever each engine reports.
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._aerodromePattern.validate(_aerodromePattern, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._routeTypes.validate(_routeTypes, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._businessIdPattern.validate(_businessIdPattern, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._nmIdPattern.validate(_nmIdPattern, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._pointIds.validate(_pointIds, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._otsDirection.validate(_otsDirection, context, version));
        
        // For the flags, both value and unset marker are passed, so the engine can judge presence
        // rather than only the boolean value.
        errors = AttributeEngine.add(errors, Engine.instance._queryApplicabilityPeriods.validate(_queryApplicabilityPeriods, _queryApplicabilityPeriodsNull, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._onlyAutoDstFlagged.validate(_onlyAutoDstFlagged, _onlyAutoDstFlaggedNull, context, version));
        
        return errors;
    }
    
    @Override
    public RtQueryParameters deepCopy(CopyContext context)
    {
        // A bare instance is filled by deepCopyAttributes, which lets a subclass override that
        // step and reuse the same field copying.
        RtQueryParameters copy = new RtQueryParameters();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(RtQueryParameters copy, CopyContext context)
    {
        // Inherited fields are copied first through the superclass, then this class's own fields.
        super.deepCopyAttributes(copy, context);
        
        // Reference fields go through their engines with the shared context, and each result is
        // cast back to the field's type; the arrays and the enum follow the same pattern.
        copy._aerodromePattern = (String)Engine.instance._aerodromePattern.deepCopy(_aerodromePattern, context);
        
        copy._routeTypes = (RouteType[])Engine.instance._routeTypes.deepCopy(_routeTypes, context);
        
        copy._businessIdPattern = (String)Engine.instance._businessIdPattern.deepCopy(_businessIdPattern, context);
        
        copy._nmIdPattern = (String)Engine.instance._nmIdPattern.deepCopy(_nmIdPattern, context);
        
        copy._pointIds = (String[])Engine.instance._pointIds.deepCopy(_pointIds, context);
        
        copy._otsDirection = (OtsDirection)Engine.instance._otsDirection.deepCopy(_otsDirection, context);
        
        // Primitive flags are copied directly together with their unset markers. This keeps an
        // unset value unset in the copy instead of turning it into an explicit false.
        copy._queryApplicabilityPeriods = this._queryApplicabilityPeriods;
        copy._queryApplicabilityPeriodsNull = this._queryApplicabilityPeriodsNull;
        
        copy._onlyAutoDstFlagged = this._onlyAutoDstFlagged;
        copy._onlyAutoDstFlaggedNull = this._onlyAutoDstFlaggedNull;
    }
    
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The visited cache is keyed by the pair (this, o), so comparing the same two objects
        // again in one context reuses the earlier result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before any attribute comparison, so a cycle that reaches the same
            // pair again takes the cached branch instead of recursing.
            context.setVisited(identityPair);
            
            if (o == null)
            {
                // Comparing against null gives a delta holding only a null marker, left FALSE and
                // right TRUE; no attributes are compared.
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type ids differ, only the two ids are recorded, and no attribute
                // comparison is tried.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the type id check above having matched this class's id.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(((RtQueryParameters)o), context);
                
                // When deltaAttributes returns null, no ClassTypeDelta is built and the method
                // returns null for this pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only a non-null delta is recorded as the pair's details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(RtQueryParameters that, DeltaContext context)
    {
        // Differences found in the superclass attributes come first; this class's attribute deltas
        // are appended after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        // The policy is looked up by TYPE_ID. When it is absent, every attribute of this class is
        // compared with each engine's default; when present, only the attributes the policy lists
        // are compared, each with the algorithm the policy gives.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._aerodromePattern.delta(_aerodromePattern, that._aerodromePattern, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._routeTypes.delta(_routeTypes, that._routeTypes, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._businessIdPattern.delta(_businessIdPattern, that._businessIdPattern, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._nmIdPattern.delta(_nmIdPattern, that._nmIdPattern, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._pointIds.delta(_pointIds, that._pointIds, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._otsDirection.delta(_otsDirection, that._otsDirection, context));
            
            // An unset flag is passed as null rather than its stored boolean. For example, left
            // set to false and right unset reach the engine as FALSE and null, not as two equal
            // false values.
            deltas = AttributeEngine.add(deltas, Engine.instance._queryApplicabilityPeriods.delta((_queryApplicabilityPeriodsNull ? null : _queryApplicabilityPeriods), (that._queryApplicabilityPeriodsNull ? null : that._queryApplicabilityPeriods), context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._onlyAutoDstFlagged.delta((_onlyAutoDstFlaggedNull ? null : _onlyAutoDstFlagged), (that._onlyAutoDstFlaggedNull ? null : that._onlyAutoDstFlagged), context));
        }
        else
        {
            // An attribute the policy does not list is skipped completely, so differences in it
            // never appear in the result.
            if (classPolicy.containsAttribute(RtQueryParameters.Attributes.aerodromePattern))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RtQueryParameters.Attributes.aerodromePattern);
                
                deltas = AttributeEngine.add(deltas, Engine.instance._aerodromePattern.delta(_aerodromePattern, that._aerodromePattern, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(RtQueryParameters.Attributes.routeTypes))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RtQueryParameters.Attributes.routeTypes);
                
                deltas = AttributeEngine.add(deltas, Engine.instance._routeTypes.delta(_routeTypes, that._routeTypes, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(RtQueryParameters.Attributes.businessIdPattern))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RtQueryParameters.Attributes.businessIdPattern);
                
                deltas = AttributeEngine.add(deltas, Engine.instance._businessIdPattern.delta(_businessIdPattern, that._businessIdPattern, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(RtQueryParameters.Attributes.nmIdPattern))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RtQueryParameters.Attributes.nmIdPattern);
                
                deltas = AttributeEngine.add(deltas, Engine.instance._nmIdPattern.delta(_nmIdPattern, that._nmIdPattern, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(RtQueryParameters.Attributes.pointIds))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RtQueryParameters.Attributes.pointIds);
                
                deltas = AttributeEngine.add(deltas, Engine.instance._pointIds.delta(_pointIds, that._pointIds, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(RtQueryParameters.Attributes.otsDirection))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RtQueryParameters.Attributes.otsDirection);
                
                deltas = AttributeEngine.add(deltas, Engine.instance._otsDirection.delta(_otsDirection, that._otsDirection, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(RtQueryParameters.Attributes.queryApplicabilityPeriods))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RtQueryParameters.Attributes.queryApplicabilityPeriods);
                
                // Same null mapping for the unset marker as in the default branch, now with the
                // policy's algorithm for this attribute.
                deltas = AttributeEngine.add(deltas, Engine.instance._queryApplicabilityPeriods.delta((_queryApplicabilityPeriodsNull ? null : _queryApplicabilityPeriods), (that._queryApplicabilityPeriodsNull ? null : that._queryApplicabilityPeriods), algorithm, context));
            }
            
            if (classPolicy.containsAttribute(RtQueryParameters.Attributes.onlyAutoDstFlagged))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RtQueryParameters.Attributes.onlyAutoDstFlagged);
                
                // The last attribute checked; its delta is appended after all earlier ones,
                // keeping the field order used throughout the class.
                deltas = AttributeEngine.add(deltas, Engine.instance._onlyAutoDstFlagged.delta((_onlyAutoDstFlaggedNull ? null : _onlyAutoDstFlagged), (that._onlyAutoDstFlaggedNull ? null : that._onlyAutoDstFlagged), algorithm, context));
            }
        }
        
        // May still be whatever the superclass returned, null included, when no attribute here
        // produced a delta.
        return deltas;
    }
    
}
