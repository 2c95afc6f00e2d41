/*
 * Holds one runway record for the exchange model: a runway direction string, an optional
 * RunwayUsage value and four optional int durations, each int paired with a boolean flag that
 * marks it absent. The nested Engine singleton builds one AttributeEngine per attribute in
 * initialise. Equality, validation, copying and delta building all hand each field to the matching
 * engine, so they depend on initialise having set the fields of Engine.instance. Validation and
 * delta runs keep visited state per object, or per object pair, in their context and return the
 * stored result on a revisit. Overloads fill in version 24.0.0 or the IEM exchange model type for
 * whatever the caller does not pass.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A new instance has runwayDir and usage null and all four durations flagged absent, so no getter
 * returns a duration until its setter has run.
 */
public class RunwayData implements ModelClass
{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Type key returned by typeId, compared against the other object's typeId in delta, and used
     * in deltaAttributes to look up a per-class delta policy.
     */
    public final static String TYPE_ID = "_atfcm_RunwayData";
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * The instance itself is its delta identity, not any field value, so two equal but distinct
     * objects have different delta ids.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * Ignores invokerClass; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }
    
    /**
     *                          Order: 1
     *                    Multiplicity: 1
     */
    private String _runwayDir;
    
    /**
     *                          Order: 2
     *                    Multiplicity: Optional
     */
    private RunwayUsage _usage;
    
    /**
     *                          Order: 3
     *                    Multiplicity: Optional
     */
    private int _depTaxiTime;
    
    /**
     * Absence flag for _depTaxiTime, needed because an int cannot be null. It starts true, so the
     * field is unset until setDepTaxiTime runs, and it is passed with the int to equality,
     * validation and delta.
     */
    private boolean _depTaxiTimeNull = true;
    
    /**
     *                          Order: 4
     *                    Multiplicity: Optional
     */
    private int _tis;
    
    /**
     * Same absent-by-default flag for _tis; setTis clears it and setTisNull sets it again.
     */
    private boolean _tisNull = true;
    
    /**
     *                          Order: 5
     *                    Multiplicity: Optional
     */
    private int _trs;
    
    /**
     * Same absent-by-default flag for _trs, cleared by setTrs and set by setTrsNull.
     */
    private boolean _trsNull = true;
    
    /**
     *                          Order: 6
     *                    Multiplicity: Optional
     */
    private int _arrTaxiTime;
    
    /**
     * Same absent-by-default flag for _arrTaxiTime, cleared by setArrTaxiTime and set by
     * setArrTaxiTimeNull.
     */
    private boolean _arrTaxiTimeNull = true;
    
    /**
     * Stores the value as given, null included; the RunwayDirection pattern is not checked here
     * but only when validate runs the runwayDir engine.
     */
    public void setRunwayDir(String _runwayDir)
    {
        this._runwayDir = _runwayDir;
    }
    
    public String getRunwayDir()
    {
        return _runwayDir;
    }
    
    public void setUsage(RunwayUsage _usage)
    {
        this._usage = _usage;
    }
    
    public RunwayUsage getUsage()
    {
        return _usage;
    }
    
    /**
     * Stores the value and clears the absence flag; both steps are needed for getDepTaxiTime to
     * return it instead of throwing.
     */
    public void setDepTaxiTime(int _depTaxiTime)
    {
        this._depTaxiTime = _depTaxiTime;
        this._depTaxiTimeNull = false;
    }
    
    /**
     * Throws UndefinedPrimitiveFieldException naming the field while the flag is set, so callers
     * should test isDepTaxiTimeNull first. For example, on a fresh create() result this throws;
     * after setDepTaxiTime(5) it returns 5.
     */
    public int getDepTaxiTime()
    {
        if ( _depTaxiTimeNull )
            throw new UndefinedPrimitiveFieldException("depTaxiTime".intern());
        
        return _depTaxiTime;
    }
    
    /**
     * Marks the field absent without clearing the stored int. The old number stays in the object
     * and deepCopyAttributes still copies it, but the getter throws.
     */
    public void setDepTaxiTimeNull()
    {
        this._depTaxiTimeNull = true;
    }
    
    public boolean isDepTaxiTimeNull()
    {
        return _depTaxiTimeNull;
    }
    
    /**
     * Like setDepTaxiTime: the value and the cleared flag together make getTis return it.
     */
    public void setTis(int _tis)
    {
        this._tis = _tis;
        this._tisNull = false;
    }
    
    /**
     * Throws while _tisNull is true, which includes any instance on which setTis was never called.
     */
    public int getTis()
    {
        if ( _tisNull )
            throw new UndefinedPrimitiveFieldException("tis".intern());
        
        return _tis;
    }
    
    /**
     * Only raises the flag; _tis keeps its last number.
     */
    public void setTisNull()
    {
        this._tisNull = true;
    }
    
    public boolean isTisNull()
    {
        return _tisNull;
    }
    
    /**
     * Stores _trs and clears its absence flag.
     */
    public void setTrs(int _trs)
    {
        this._trs = _trs;
        this._trsNull = false;
    }
    
    /**
     * Throws UndefinedPrimitiveFieldException while _trsNull is set, for example after setTrsNull
     * even when a number was stored earlier.
     */
    public int getTrs()
    {
        if ( _trsNull )
            throw new UndefinedPrimitiveFieldException("trs".intern());
        
        return _trs;
    }
    
    /**
     * Only raises the flag; _trs keeps its last number.
     */
    public void setTrsNull()
    {
        this._trsNull = true;
    }
    
    public boolean isTrsNull()
    {
        return _trsNull;
    }
    
    /**
     * Stores _arrTaxiTime and clears its absence flag.
     */
    public void setArrTaxiTime(int _arrTaxiTime)
    {
        this._arrTaxiTime = _arrTaxiTime;
        this._arrTaxiTimeNull = false;
    }
    
    /**
     * Throws while _arrTaxiTimeNull is set; check isArrTaxiTimeNull first.
     */
    public int getArrTaxiTime()
    {
        if ( _arrTaxiTimeNull )
            throw new UndefinedPrimitiveFieldException("arrTaxiTime".intern());
        
        return _arrTaxiTime;
    }
    
    /**
     * Only raises the flag; _arrTaxiTime keeps its last number.
     */
    public void setArrTaxiTimeNull()
    {
        this._arrTaxiTimeNull = true;
    }
    
    public boolean isArrTaxiTimeNull()
    {
        return _arrTaxiTimeNull;
    }
    
    /**
     * One constant per attribute, in the javadoc Order 1 to 6. The AttributeEngines are built with
     * these keys, and a ClassDeltaPolicy is queried with them in deltaAttributes.
     */
    public enum Attributes implements Versioned
    {
        runwayDir,
        usage,
        depTaxiTime,
        tis,
        trs,
        arrTaxiTime;
        
        /**
         * Every attribute reports support for any NMVersion.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
    
    /**
     * Returns true for any version, so the unsupported-version branch in validateClass is never
     * taken for this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    /**
     * Holds one AttributeEngine per attribute; its fields stay null until initialise assigns them.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Single shared engine, created non-abstract and non-final, that the instance methods
         * reach through Engine.instance.
         */
        public final static Engine instance = new Engine(RunwayData.class, false, false);
        
        public AttributeEngine<Attributes> _runwayDir;
        
        public AttributeEngine<Attributes> _usage;
        
        public AttributeEngine<Attributes> _depTaxiTime;
        
        public AttributeEngine<Attributes> _tis;
        
        public AttributeEngine<Attributes> _trs;
        
        public AttributeEngine<Attributes> _arrTaxiTime;
        
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }
        
        /**
         * Builds the six AttributeEngines in field order. The second constructor argument is false
         * only for runwayDir, whose field doc says Multiplicity: 1, and true for the five Optional
         * attributes. Each engine gets its own empty contextual maps, so no context-specific type
         * engine or presence is registered here.
         */
        protected void initialise()
        {
            // Runs the ClassEngine setup before the attribute engines are built.
            super.initialise();
            // One set object shared by all six attribute engines; nothing is added to it here.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            
            TypeEngine _runwayDir_defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _runwayDir_contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _runwayDir_contextualOptionality;
            
            // Init defaults for attribute 'runwayDir'
            _runwayDir_defaultEngine = new TypedefTypeEngine(RunwayDirectionEngine.instance);
            _runwayDir_contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _runwayDir_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            // runwayDir is typed by the RunwayDirection typedef, so its allowed strings come from
            // the pattern in RunwayDirectionEngine.
            _runwayDir = new AttributeEngine<Attributes>(Attributes.runwayDir,
                                                         false,
                                                         _runwayDir_defaultEngine,
                                                         _runwayDir_contextualEngines,
                                                         _runwayDir_contextualOptionality,
                                                         affectingContexts);
            
            
            TypeEngine _usage_defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _usage_contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _usage_contextualOptionality;
            
            // Init defaults for attribute 'usage'
            _usage_defaultEngine = new EnumTypeEngine(RunwayUsage.Engine.instance);
            _usage_contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _usage_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            // usage is checked by an enum engine over the RunwayUsage values.
            _usage = new AttributeEngine<Attributes>(Attributes.usage,
                                                     true,
                                                     _usage_defaultEngine,
                                                     _usage_contextualEngines,
                                                     _usage_contextualOptionality,
                                                     affectingContexts);
            
            
            TypeEngine _depTaxiTime_defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _depTaxiTime_contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _depTaxiTime_contextualOptionality;
            
            // Init defaults for attribute 'depTaxiTime'
            _depTaxiTime_defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            _depTaxiTime_contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _depTaxiTime_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            // The four durations all use TimeElapsedEngine, each wrapped in its own
            // TypedefTypeEngine.
            _depTaxiTime = new AttributeEngine<Attributes>(Attributes.depTaxiTime,
                                                           true,
                                                           _depTaxiTime_defaultEngine,
                                                           _depTaxiTime_contextualEngines,
                                                           _depTaxiTime_contextualOptionality,
                                                           affectingContexts);
            
            
            TypeEngine _tis_defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _tis_contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _tis_contextualOptionality;
            
            // Init defaults for attribute 'tis'
            _tis_defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            _tis_contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _tis_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _tis = new AttributeEngine<Attributes>(Attributes.tis,
                                                   true,
                                                   _tis_defaultEngine,
                                                   _tis_contextualEngines,
                                                   _tis_contextualOptionality,
                                                   affectingContexts);
            
            
            TypeEngine _trs_defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _trs_contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _trs_contextualOptionality;
            
            // Init defaults for attribute 'trs'
            _trs_defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            _trs_contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _trs_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _trs = new AttributeEngine<Attributes>(Attributes.trs,
                                                   true,
                                                   _trs_defaultEngine,
                                                   _trs_contextualEngines,
                                                   _trs_contextualOptionality,
                                                   affectingContexts);
            
            
            TypeEngine _arrTaxiTime_defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _arrTaxiTime_contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _arrTaxiTime_contextualOptionality;
            
            // Init defaults for attribute 'arrTaxiTime'
            _arrTaxiTime_defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            _arrTaxiTime_contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _arrTaxiTime_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _arrTaxiTime = new AttributeEngine<Attributes>(Attributes.arrTaxiTime,
                                                           true,
                                                           _arrTaxiTime_defaultEngine,
                                                           _arrTaxiTime_contextualEngines,
                                                           _arrTaxiTime_contextualOptionality,
                                                           affectingContexts);
            
        }
        
        /**
         * Factory for blank instances: runwayDir and usage null, all four durations flagged
         * absent.
         */
        public RunwayData create()
        {
            return new RunwayData();
        }
    }
    
    // Versioning support
    
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24,
                                                                                        0,
                                                                                        0 });
    
    /**
     * Validates this object against the current version.
     * 
     * @param role             The role of the class in the invoking
     *                         attribute if any.
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // Falls back to CURRENT_VERSION, 24.0.0.
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Wraps role in an IEM ValidateContext with the DEFAULT validation context, then runs the
     * cached, cycle-aware validate with the version given.
     */
    @Override
    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }
    
    /**
     * Not final, unlike the role-based overloads, so a subclass may override it; it uses
     * CURRENT_VERSION with the caller's context.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Uses a fresh IEM DeltaContext, so visited state from earlier calls does not carry over.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Deep copy under a fresh IEM CopyContext; the result is a new RunwayData.
     */
    @Override
    public RunwayData copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Returns 0 for every instance, which stays consistent with equals whatever the field values,
     * since equal objects always get the same code.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        
        return code;
    }
    
    /**
     * Final. Anything that is not a ComplexModelObject, null included, is unequal; otherwise the
     * comparison runs through deepEquals with a fresh IEM EqualsContext.
     */
    @Override
    public final boolean equals(Object o)
    {
        if(o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        
        return false;
    }
    
    /**
     * True at once for the same instance. Otherwise o must be a RunwayData, and a subclass also
     * passes that check, and all six attributes must match. The attributes are compared in field
     * order with &&, so the first mismatch skips the rest, and each duration is passed as value
     * plus absence flag.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        
        if(!equals && o instanceof RunwayData)
        {
            RunwayData that = (RunwayData) o;
            equals = 
                Engine.instance._runwayDir.deepEquals(this._runwayDir, that._runwayDir, context) &&
                Engine.instance._usage.deepEquals(this._usage, that._usage, context) &&
                Engine.instance._depTaxiTime.deepEquals(this._depTaxiTime, this._depTaxiTimeNull, that._depTaxiTime, that._depTaxiTimeNull, context) &&
                Engine.instance._tis.deepEquals(this._tis, this._tisNull, that._tis, that._tisNull, context) &&
                Engine.instance._trs.deepEquals(this._trs, this._trsNull, that._trs, that._trsNull, context) &&
                Engine.instance._arrTaxiTime.deepEquals(this._arrTaxiTime, this._arrTaxiTimeNull, that._arrTaxiTime, that._arrTaxiTimeNull, context);
        }
        
        return equals;
    }
    
    /**
     * Returns the stored result when the context has already seen this object. setVisited comes
     * before validateClass, so a reference cycle that leads back here during validation takes the
     * first branch instead of recursing; the result is stored only after validateClass returns.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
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
     * error is non-null only for an unsupported version. ClassTypeEngine.add merges it with the
     * attribute errors under this typeId and passes no element or named validation errors.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        
		// Check whether this element is supported by the given version
        if(!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * Runs each attribute engine in field order. The list starts null, and each
     * AttributeEngine.add call takes the list so far plus one result and returns the list carried
     * to the next step. Durations are passed with their absence flags.
     */
    @SuppressWarnings("unchecked")
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        
        
        errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._runwayDir.validate( this._runwayDir, context, version));
        
        errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._usage.validate( this._usage, context, version));
        
        errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._depTaxiTime.validate( this._depTaxiTime, this._depTaxiTimeNull, context, version));
        
        errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._tis.validate( this._tis, this._tisNull, context, version));
        
        errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._trs.validate( this._trs, this._trsNull, context, version));
        
        errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._arrTaxiTime.validate( this._arrTaxiTime, this._arrTaxiTimeNull, context, version));
        
        
        return errors;
    }
    
    /**
     * Starts from a blank RunwayData and lets deepCopyAttributes fill every field from this one.
     */
    public RunwayData deepCopy(CopyContext context)
    {
            RunwayData copy = new RunwayData();
            
            deepCopyAttributes(copy, context);
            
            return copy;
    }
    
    /**
     * runwayDir and usage go through their engines' deepCopy with the shared context; the ints and
     * their flags are plain values and are assigned directly.
     */
    protected void deepCopyAttributes(RunwayData copy, CopyContext context)
    {
        copy._runwayDir = (String) Engine.instance._runwayDir.deepCopy(this._runwayDir, context);
        copy._usage = (RunwayUsage) Engine.instance._usage.deepCopy(this._usage, context);
        
        // The int is copied even when flagged absent, so the copy keeps the same value-and-flag
        // pair as the source.
        copy._depTaxiTime = this._depTaxiTime;
        copy._depTaxiTimeNull = _depTaxiTimeNull;
        
        copy._tis = this._tis;
        copy._tisNull = _tisNull;
        
        copy._trs = this._trs;
        copy._trsNull = _trsNull;
        
        copy._arrTaxiTime = this._arrTaxiTime;
        copy._arrTaxiTimeNull = _arrTaxiTimeNull;
        
    }
    
    /**
     * Results are cached per (this, o) pair in the context. A null o yields a null delta with left
     * false and right true; a different typeId yields a type id delta; otherwise the per-attribute
     * deltas are wrapped. The pair is marked visited before comparing, but details are stored only
     * when a delta exists.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            
            if(o == null)
            {
                delta = new ClassTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Once the type ids match, o is cast to RunwayData before its attributes are
                // compared.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RunwayData) o, context);
                
                // When deltaAttributes returns null, delta stays null and nothing is stored for
                // this pair.
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // Copies the list into an array of the same size for setAttributeDeltas.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            if(delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    /**
     * Looks up a ClassDeltaPolicy keyed by TYPE_ID. Without one, all six attributes are compared
     * with each engine's default. With one, only the attributes the policy contains are compared,
     * each with the algorithm it supplies. Durations go in boxed, or as null when flagged absent,
     * so this depTaxiTime absent against that one set to 5 becomes delta(null, 5, ...).
     */
    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes(RunwayData that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(RunwayData.TYPE_ID);
        
        if(classPolicy == null)
        {
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._runwayDir.delta(this._runwayDir, that._runwayDir, context));
        
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._usage.delta(this._usage, that._usage, context));
        
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._depTaxiTime.delta(this._depTaxiTimeNull ? null : Integer.valueOf(this._depTaxiTime), that._depTaxiTimeNull ? null : Integer.valueOf(that._depTaxiTime), context));
        
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._tis.delta(this._tisNull ? null : Integer.valueOf(this._tis), that._tisNull ? null : Integer.valueOf(that._tis), context));
        
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._trs.delta(this._trsNull ? null : Integer.valueOf(this._trs), that._trsNull ? null : Integer.valueOf(that._trs), context));
        
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._arrTaxiTime.delta(this._arrTaxiTimeNull ? null : Integer.valueOf(this._arrTaxiTime), that._arrTaxiTimeNull ? null : Integer.valueOf(that._arrTaxiTime), context));
        
        }
        else
        {
        
        // Policy branch: an attribute the policy does not contain yields no delta entry, even if
        // its values differ.
        if(classPolicy.containsAttribute(Attributes.runwayDir))
        {        
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.runwayDir);
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._runwayDir.delta(this._runwayDir, that._runwayDir, algorithm, context));
        
        }
        if(classPolicy.containsAttribute(Attributes.usage))
        {        
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.usage);
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._usage.delta(this._usage, that._usage, algorithm, context));
        
        }
        if(classPolicy.containsAttribute(Attributes.depTaxiTime))
        {        
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.depTaxiTime);
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._depTaxiTime.delta(this._depTaxiTimeNull ? null : Integer.valueOf(this._depTaxiTime), that._depTaxiTimeNull ? null : Integer.valueOf(that._depTaxiTime), algorithm, context));
        
        }
        if(classPolicy.containsAttribute(Attributes.tis))
        {        
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tis);
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._tis.delta(this._tisNull ? null : Integer.valueOf(this._tis), that._tisNull ? null : Integer.valueOf(that._tis), algorithm, context));
        
        }
        if(classPolicy.containsAttribute(Attributes.trs))
        {        
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trs);
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._trs.delta(this._trsNull ? null : Integer.valueOf(this._trs), that._trsNull ? null : Integer.valueOf(that._trs), algorithm, context));
        
        }
        if(classPolicy.containsAttribute(Attributes.arrTaxiTime))
        {        
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arrTaxiTime);
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._arrTaxiTime.delta(this._arrTaxiTimeNull ? null : Integer.valueOf(this._arrTaxiTime), that._arrTaxiTimeNull ? null : Integer.valueOf(that._arrTaxiTime), algorithm, context));
        
        }
        }
        
        // Stays null if the policy contains none of the six attributes, since no add call runs;
        // delta then returns null.
        return deltas;
    }
}
