package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * AupStatement class.
 * 
 * <hr>
 */
public abstract class AupStatement
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    
    public final static String TYPE_ID = "_ciam_AupStatement";
    
    
    public enum Discriminator
    {
        _ciam_RsaAllocation,
        _ciam_CdrAllocation
    }
    
    
    public static Discriminator discriminator(AupStatement value)
    {
        // The type id must equal one of the constant names, or valueOf throws
        // IllegalArgumentException. This class's own TYPE_ID is not among them, so only instances
        // whose typeId(AupStatement.class) yields a listed name can be passed. A null value throws
        // NullPointerException.
        return Discriminator.valueOf(value.typeId(AupStatement.class));
    }
    
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    
    public Object deltaId()
    {
        // The delta identity of an instance is the object itself, not any of its attributes.
        return this;
    }
    
    
    public String typeId(Class<?> invokerClass)
    {
        // The invoking class is ignored here; the result is the same as typeId().
        return typeId();
    }
    
    
    public void setEndTime(final DateTime endTime_)
    {
        this._endTime = endTime_;
    }
    
    
    public DateTime getEndTime()
    {
        return _endTime;
    }
    
    
    private DateTime _endTime;
    
    
    public void setStartTime(final DateTime startTime_)
    {
        this._startTime = startTime_;
    }
    
    
    public DateTime getStartTime()
    {
        return _startTime;
    }
    
    
    private DateTime _startTime;
    
    
    public void setFirUirIds(final AirspaceHeader[] firUirIds_)
    {
        this._firUirIds = firUirIds_;
    }
    
    
    public AirspaceHeader[] getFirUirIds()
    {
        return _firUirIds;
    }
    
    
    private AirspaceHeader[] _firUirIds;
    
    
    public void setFlRange(final AltitudeRange flRange_)
    {
        this._flRange = flRange_;
    }
    
    
    public AltitudeRange getFlRange()
    {
        return _flRange;
    }
    
    
    private AltitudeRange _flRange;
    
    
    public void setRemark(final String remark_)
    {
        this._remark = remark_;
    }
    
    
    public String getRemark()
    {
        return _remark;
    }
    
    
    private String _remark;
    
    
    /**
     * Setting a value also marks index as defined.
     */
    public void setIndex(final int index_)
    {
        this._index = index_;
        this._indexNull = false;
    }
    
    
    public int getIndex()
    {
        // Reading an unset index throws rather than returning the stale or default _index. Callers
        // should check isIndexNull first.
        if (this._indexNull) throw(new UndefinedPrimitiveFieldException("index"));
        return _index;
    }
    
    
    public void setIndexNull()
    {
        // Only the flag changes; the old _index value stays in the field but is hidden behind the
        // flag.
        this._indexNull = true;
    }
    
    
    public boolean isIndexNull()
    {
        return _indexNull;
    }
    
    
    private int _index;
    /**
     * The flag starts true, so index is unset until setIndex is called. This lets an unset index
     * be told apart from an index of 0.
     */
    private boolean _indexNull = true;
    
    
    /**
     * Setting a value also marks P3 as defined.
     */
    public void setP3(final boolean P3_)
    {
        this._P3 = P3_;
        this._P3Null = false;
    }
    
    
    public boolean getP3()
    {
        // Reading an unset P3 throws instead of returning false.
        if (this._P3Null) throw(new UndefinedPrimitiveFieldException("P3"));
        return _P3;
    }
    
    
    public void setP3Null()
    {
        this._P3Null = true;
    }
    
    
    public boolean isP3Null()
    {
        return _P3Null;
    }
    
    
    private boolean _P3;
    /**
     * Like _indexNull, this starts true, so P3 is unset until setP3 is called. An unset P3 and
     * false are distinct states.
     */
    private boolean _P3Null = true;
    
    
    @Override
    public int hashCode()
    {
        // The constant code stays consistent with the by-value equals for any attribute values,
        // including mutable ones. As a result, every instance falls into the same hash bucket.
        final int code = 0;
        
        return code;
    }
    
    
    /**
     * <i>By-Value</i> equality; equivalent to {@link #deepEquals(ComplexModelObject,EqualsContext)}.<br>
     * <br>
     * This method uses the {@link ExchangeModelType#IEM} exchange model type.<br>
     * 
     * @param o
     *          Object to compare with this.
     *          
     * @return
     *          <code>true</code> if <code>o</code> is an <i>equal</i> instance of {@link AupStatement},
     *          <code>false</code> otherwise.          
     * 
     * @see #deepEquals(ComplexModelObject,EqualsContext)
     */
    @Override
    public final boolean equals(Object o)
    {
        // Any ComplexModelObject reaches deepEquals, but only the same object or another
        // AupStatement can compare equal. Null and other types give false.
        if (o instanceof ComplexModelObject)
        {            
            return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));            
        }
        
        return false;
    }
    
    
    /**
     * <i>Semantic</i> equality; the method returns <code>true</code> iff <code>this</code> instance is 
     * the same object as <code>o</code>, or <code>o</code> is an {@link AupStatement} whose attributes 
     * are all equal to those of <code>this</code> instance.<br>
     * 
     * @param o
     *          Object to compare with this.
     *          
     * @param context
     *          The {@link EqualsContext} to use.
     * 
     * @return
     *          <code>true</code> if <code>o</code> is a <i>semantically equal</i> instance of {@link AupStatement},
     *          <code>false</code> otherwise.
     *          
     * @see EqualsContext
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity is checked first, so comparing an instance with itself never touches the
        // attribute engines.
        boolean equals = this == o;
        
        if (equals == false && o instanceof AupStatement)
        {
            final AupStatement that = (AupStatement) o;
            
            // The checks short-circuit in attribute order. For the primitives, the null flags are
            // passed along with the values so the engine sees the unset state.
            equals  = Engine.instance._endTime.deepEquals(this._endTime, that._endTime, context) &&  
                      Engine.instance._startTime.deepEquals(this._startTime, that._startTime, context) &&  
                      Engine.instance._firUirIds.deepEquals(this._firUirIds, that._firUirIds, context) &&  
                      Engine.instance._flRange.deepEquals(this._flRange, that._flRange, context) &&  
                      Engine.instance._remark.deepEquals(this._remark, that._remark, context) &&  
                      Engine.instance._index   .deepEquals(this._index,    this._indexNull,     that._index,    that._indexNull,    context) &&  
                      Engine.instance._P3   .deepEquals(this._P3,    this._P3Null,     that._P3,    that._P3Null,    context);
        }
        
        return equals;
    }
    
    
    /**
     * This is the model version, 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    
    /**
     * Validates <b>this</b> instance by recursively validating the type values contained by its 
     * attributes. The validation algorithm is performed assuming the 
     * {@link selveria.cfmu.common.iem.validation.ValidationContext#DEFAULT DEFAULT} 
     * validation context and model version 24.0.0.<br>
     * 
     * @param role
     *             The role under which execution is performed.
     *         
     * @return
     * An {@link ClassTypeValidationError} upon the first failed validation check, <code>null</code> 
     * if the value is valid with reference to the target model.
     *  
     * @see ClassTypeValidationError
     * @see ValidationContext
     * @see NMVersion
     * 
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    

    /**
     * Validates <b>this</b> instance by recursively validating the type values contained by its 
     * attributes. The validation algorithm is performed assuming the 
     * {@link selveria.cfmu.common.iem.validation.ValidationContext#DEFAULT DEFAULT} 
     * validation context and the given model version.<br>
     * 
     * @param role
     *             The role under which execution is performed.
     * @param version
     *             The context {@link NMVersion} to use for the validation.
     *        
     * @return
     * An {@link ClassTypeValidationError} upon the first failed validation check, <code>null</code> 
     * if the value is valid with reference to the target model.
     *  
     * @see ClassTypeValidationError
     * @see NMVersion
     * 
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // A role-only call uses the IEM exchange model and the DEFAULT validation context. It then
        // goes to the abstract overload, which each subclass must supply.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    
    /**
     * Validates <b>this</b> instance by recursively validating the type values contained by its 
     * attributes. The validation algorithm is performed assuming model version 24.0.0.<br>
     * 
     * @param context
     *             The {@link ValidateContext} to use for the validation.
     * 
     * @return
     * An {@link ClassTypeValidationError} upon the first failed validation check, <code>null</code> 
     * if the value is valid with reference to the target model.
     *  
     * @see ClassTypeValidationError
     * @see ValidateContext
     * 
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // A context-only call validates against CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }

    
    /**
     * Validates <b>this</b> instance by recursively validating the type values contained by its 
     * attributes, against the given model version.<br>
     * 
     * @param context
     *             The {@link ValidateContext} to use for the validation.
     * @param version
     *             The context {@link NMVersion} to use for the validation.
     *        
     * @return
     * An {@link ClassTypeValidationError} upon the first failed validation check, <code>null</code> 
     * if the value is valid with reference to the target model.
     *  
     * @see ClassTypeValidationError
     * @see ValidateContext
     * @see NMVersion
     * 
     */
    @Override
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);
    
    
    /**
     * Computes the {@link ClassTypeDelta delta} between <b>this</b> and <code>o</code>.<br>
     * (Invokes {@link #delta(ModelObject,DeltaContext)}).<br>
     * 
     * @param o
     *         The "new" {@link ModelObject} (possibly <b>null</b>).
     *         
     * @return 
     * a {@link ClassTypeDelta} representing the "delta" (i.e. the 
     * differences) between <b>this</b> and <code>o</code>.
     * 
     * @see ClassTypeDelta
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // The cast relies on the two-argument delta returning a ClassTypeDelta for the IEM model.
        return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    
    /**
     * Validates this instance.
     * 
     * @param context
     *                {@link ValidateContext} to be used.
     * @param version
     *                The context {@link NMVersion} to use for the validation.
     *                
     * @return
     * A {@link ClassTypeValidationError} or <b>null</b> if validation 
     * passes.
     * 
     * 
     * @see ValidateContext
     * @see ClassTypeValidationError
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // supported NM version validation phase
        ClassTypeValidationError error = null;

        // In this class isSupportedBy always returns true. The unsupported-version error can
        // therefore only appear when a subclass overrides it. Attribute validation still runs
        // after a version error, and the errors are combined.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();        
            error.setUnsupportedVersion(version.format(3));
        }
        
        // class attributes validation phase
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // No element-level or extra validation errors apply to this class, so null is passed for
        // both.
        final String[] emElementErrorsStr = null;
        final Map<String,List<ValidationError>> validationErrorsStr = null;

        // compose a ClassTypeValidationError with any non-null error
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts as null. Each add takes the list and returns it, so every result must be
        // assigned back or earlier errors are lost.
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._endTime.validate(this._endTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._startTime.validate(this._startTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._firUirIds.validate(this._firUirIds, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flRange.validate(this._flRange, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._remark.validate(this._remark, context, version));
        // The flag is passed so that an unset index is validated as absent, not as 0.
        errors = AttributeEngine.add(errors, Engine.instance._index.validate(this._index, this._indexNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._P3.validate(this._P3, this._P3Null, context, version));
        
        return errors;
    }
    
    
    protected void deepCopyAttributes(AupStatement copy, CopyContext context)
    {
        // Object attributes are copied through their engines with the shared context. Plain field
        // assignment would leave the copy sharing these objects with the original.
        copy._endTime = (DateTime) Engine.instance._endTime.deepCopy(this._endTime, context);
        copy._startTime = (DateTime) Engine.instance._startTime.deepCopy(this._startTime, context);
        copy._firUirIds = (AirspaceHeader[]) Engine.instance._firUirIds.deepCopy(this._firUirIds, context);
        copy._flRange = (AltitudeRange) Engine.instance._flRange.deepCopy(this._flRange, context);
        copy._remark = (String) Engine.instance._remark.deepCopy(this._remark, context);
        // Primitives and their flags are copied directly, so the unset state carries over. The
        // hidden _index is copied even when it is unset.
        copy._index = this._index;
        copy._indexNull = this._indexNull;
        copy._P3 = this._P3;
        copy._P3Null = this._P3Null;
    }
    
    
    protected List<AttributeDelta> deltaAttributes(AupStatement that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        
        // The delta policy is looked up by TYPE_ID. When one exists, only the attributes it names
        // take part, each with the algorithm the policy gives for it. When none exists, all seven
        // attributes are compared with their default algorithms.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        
        if (classPolicy == null)
        {
            // no policy: compare every attribute with its default algorithm
            deltas = AttributeEngine.add(deltas, Engine.instance._endTime.delta(this._endTime, that._endTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(this._startTime, that._startTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._firUirIds.delta(this._firUirIds, that._firUirIds, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flRange.delta(this._flRange, that._flRange, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(this._remark, that._remark, context));
            // Nullable primitives are boxed, and an unset value becomes null, so the engine sees
            // "absent" rather than 0 or false. For example, this index unset and that index 5 are
            // compared as null against 5.
            deltas = AttributeEngine.add(deltas, Engine.instance._index.delta(this._indexNull ? null : Integer.valueOf(this._index), 
                                                                               that._indexNull ? null : Integer.valueOf(that._index), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._P3.delta(this._P3Null ? null : Boolean.valueOf(this._P3), 
                                                                            that._P3Null ? null : Boolean.valueOf(that._P3), context));
        }
        else
        {
            // policy given: compare only the attributes it contains, with its algorithms
            if (classPolicy.containsAttribute(Attributes.endTime))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._endTime.delta(this._endTime, that._endTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.startTime))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(this._startTime, that._startTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.firUirIds))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.firUirIds);
                deltas = AttributeEngine.add(deltas, Engine.instance._firUirIds.delta(this._firUirIds, that._firUirIds, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flRange))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flRange);
                deltas = AttributeEngine.add(deltas, Engine.instance._flRange.delta(this._flRange, that._flRange, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.remark))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remark);
                deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(this._remark, that._remark, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.index))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.index);
                // The boxing here matches the no-policy branch, so an unset index is treated the
                // same either way.
                deltas = AttributeEngine.add(deltas, Engine.instance._index.delta(this._indexNull ? null : Integer.valueOf(this._index), 
                                                                                   that._indexNull ? null : Integer.valueOf(that._index), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.P3))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.P3);
                deltas = AttributeEngine.add(deltas, Engine.instance._P3.delta(this._P3Null ? null : Boolean.valueOf(this._P3), 
                                                                                that._P3Null ? null : Boolean.valueOf(that._P3), algorithm, context));
            }
        }
        
        return deltas;
    }
    
    
    /**
     * The class attributes metadata.
     * 
     */
    public enum Attributes
        implements Versioned
    {
        /**
         * The constant names match the attributes handled in deltaAttributes, and policies refer
         * to attributes by these constants.
         */
        endTime,
        startTime,
        firUirIds,
        flRange,
        remark,
        index,
        P3;
    
        /**
         * Every attribute is reported as supported by every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
    
    
    /**
     * The static singleton engine of the class.
     * 
     * 
     * <hr>
     * 
     * @see ClassEngine
     */
    public static class Engine 
        extends ClassEngine
    {
        /**
         * The singleton is built as abstract and not final. Its attribute engines are assigned in
         * initialise, not in the constructor, so they are null until initialise has run.
         */
        public static final Engine instance = new Engine(AupStatement.class, true, false);
        
        
        public AttributeEngine<Attributes> _endTime;
        public AttributeEngine<Attributes> _startTime;
        public AttributeEngine<Attributes> _firUirIds;
        public AttributeEngine<Attributes> _flRange;
        public AttributeEngine<Attributes> _remark;
        public AttributeEngine<Attributes> _index;
        public AttributeEngine<Attributes> _P3;
        
        
        
        /**
         * Creates a new Engine.
         * 
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }


        @Override
        protected void initialise()
        {
            // The base engine is initialised before the attribute engines are built.
            super.initialise();
            
            // One set is shared by all seven attribute engines.
            final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
            

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            // Fresh, empty maps are used for each attribute, so no attribute has per-context
            // engines or optionality. A new map per attribute keeps the attributes from sharing
            // entries.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._endTime = new AttributeEngine<Attributes>(Attributes.endTime, true, defaultEngine, 
                                                             contextualEngines, contextualOptionality,
                                                             affectingContexts);            
            

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._startTime = new AttributeEngine<Attributes>(Attributes.startTime, true, defaultEngine, 
                                                             contextualEngines, contextualOptionality,
                                                             affectingContexts);            
            
            
            // firUirIds is an array whose elements are each handled by the AirspaceHeader class
            // engine.
            defaultEngine = new ArrayTypeEngine(null,
                                                 null,
                                                 false,
                                                 false,
                                                 false,
                                                 false,
                                                 new ClassTypeEngine(AirspaceHeader.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._firUirIds = new AttributeEngine<Attributes>(Attributes.firUirIds, true, defaultEngine, 
                                                             contextualEngines, contextualOptionality,
                                                             affectingContexts);            
            

            defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._flRange = new AttributeEngine<Attributes>(Attributes.flRange, true, defaultEngine, 
                                                             contextualEngines, contextualOptionality,
                                                             affectingContexts);            
            
            
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);            
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._remark = new AttributeEngine<Attributes>(Attributes.remark, true, defaultEngine, 
                                                             contextualEngines, contextualOptionality,
                                                             affectingContexts);            
            
            
            // Only the int value goes to this engine; the unset state is handled through the
            // _indexNull flag by the callers above.
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._index = new AttributeEngine<Attributes>(Attributes.index, true, defaultEngine, 
                                                             contextualEngines, contextualOptionality,
                                                             affectingContexts);            
            
            
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._P3 = new AttributeEngine<Attributes>(Attributes.P3, true, defaultEngine, 
                                                             contextualEngines, contextualOptionality,
                                                             affectingContexts);            
        }

        
        @Override
        public AupStatement create()
        {
            // An abstract class cannot be instantiated, so concrete instances must come from a
            // subclass engine.
            throw(new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.ciam.AupStatement\\'"));
        }
    }
}
