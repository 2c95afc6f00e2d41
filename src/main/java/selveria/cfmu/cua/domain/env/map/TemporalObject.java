package selveria.cfmu.cua.domain.env.map;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base class of environment objects carrying a uid, a bid and a validity period.
 */
public abstract class TemporalObject implements ModelClass
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Must stay equal to no Discriminator constant: TemporalObject is abstract, so a typeId lookup
     * always resolves through a subclass's own TYPE_ID.
     */
    public static final String TYPE_ID = "_env_map_TemporalObject";
    
    /**
     * Constant names must match the TYPE_ID strings of the subclasses exactly, because
     * discriminator() resolves them with valueOf.
     */
    public enum Discriminator
    {
        _env_map_Aerodrome,
        _env_map_Airspace,
        _env_map_Flow,
        _env_map_TrafficVolume,
        _env_map_ReferenceLocation,
        _env_map_Route,
        _env_map_Restriction,
        _env_map_Point,
        _env_map_ExpandedNonOtsRoute,
        _env_map_Airblock,
        _env_map_SetOfAerodromes,
        _env_map_AirblockPoint
    };
    
    /**
     * Resolves the subclass through typeId(TemporalObject.class); for a TrafficVolume this yields
     * "_env_map_TrafficVolume" and so _env_map_TrafficVolume. A typeId with no matching constant
     * makes valueOf throw IllegalArgumentException, and a null value throws NullPointerException.
     */
    public static Discriminator discriminator(TemporalObject value)
    {
        return Discriminator.valueOf(value.typeId(TemporalObject.class));
    }
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * The object itself is its delta identity, so delta bookkeeping keys on the instance rather
     * than on uid or bid.
     */
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * typeId() is virtual, so on a subclass instance this returns the subclass's TYPE_ID, not
     * "_env_map_TemporalObject".
     */
    public String typeId(Class<?> invokerClass)
    {
        // TemporalObject is a base class for instantiatable classes
        return typeId();
    }
    
    private String _uid;
    
    public void setUid(String _uid)
    {
        this._uid = _uid;
    }
    
    public String getUid()
    {
        return _uid;
    }
    
    private String _bid;
    
    public void setBid(String _bid)
    {
        this._bid = _bid;
    }
    
    public String getBid()
    {
        return _bid;
    }
    
    private Period _validityPeriod;
    
    public void setValidityPeriod(Period _validityPeriod)
    {
        this._validityPeriod = _validityPeriod;
    }
    
    public Period getValidityPeriod()
    {
        return _validityPeriod;
    }
    
    /**
     * Returns a hashcode consistent with {@link TemporalObject#equals(Object)}
     *
     * @return  a hashcode consistent with {@link TemporalObject#equals(Object)}
     */
    @Override
    public int hashCode()
    {
        // A constant keeps hashCode consistent with the deep equals whatever attributes it
        // compares; every instance therefore hashes alike and lands in the same bucket.
        int code = 0;
        return code;
    }
    
    /**
     * Returns whether this object and the given object are equal.
     * <p/>
     * Model object equality is implemented as deep equality using an
     * {@link EqualsContext} for the IEM Exchange Model.
     *
     * @param o an object to compare with this object
     *
     * @return true if this object and the given object are equal
     */
    @Override
    public final boolean equals(Object o)
    {
        // Null and non-model objects fail the instanceof test and compare unequal; each call
        // builds a fresh IEM equals context.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    /**
     * Exchange Model version 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    /**
     * Returns the validation error details of validating this object
     * <p/>
     * The implementation assumes the current release as version of the Exchange Model.
     *
     * {@see ValidateContext}
     *
     * @param role A role affecting the validation context.
     *
     * @return the validation details of validating this object
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Returns the validation error details of validating this object with the given Exchange Model
     * version and role.
     * <p/>
     * The implementation uses a {@link selveria.cfmu.common.em.engine.ValidateContext} for the IEM
     * Exchange Model with the DEFAULT validation context.
     *
     * {@see ValidateContext}
     *
     * @param role A role affecting the validation context.
     * @param version The Exchange Model Version to validate against and check for version compatibility
     *
     * @return the validation details of validating this object
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }
    
    /**
     * Returns the validation error details of validating this object with the given Validate Context
     * <p/>
     * The implementation assumes the current release as version of the Exchange Model.
     *
     * {@see ValidateContext}
     *
     * @param context A validation context carried by an engine during validation
     *
     * @return the validation details of validating this object with the given Validate Context
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Returns the validation error details of validating this object using the given validation
     * context and version of the Exchange Model.
     *
     * @param context a validation context carried by an engine during validation
     * @param version The Exchange Model Version to validate against and check for version compatibility
     *
     * @return the validation details of validating this object using the given validation context
     */
    @Override
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);
    
    /**
     * Returns the delta between this object as the left side and the given object as the right side
     * <p/>
     * The implementation assumes a {@link DeltaContext} for the IEM Exchange Model.
     *
     * @param o the Model Object to compare against
     *
     * @return the delta between this object and the given object
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // Narrows the result of the two-argument delta; a null result passes through the cast
        // unchanged.
        return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Returns whether this object and the given object are equal, applying
     * the default equals policies.
     *
     * @param o an object to compare with this object
     * @param context Encapsulates configuration and information required during equals invocation
     *
     * @return true if this object and the given object are equal
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The identity check short-cuts self comparison; a null or non-TemporalObject argument
        // leaves the result false. Only the three base attributes are compared here, so subclasses
        // must add their own checks.
        boolean equals = this == o;
        if (!equals && o instanceof TemporalObject)
        {
            TemporalObject that = (TemporalObject) o;
            equals = Engine.instance._uid.deepEquals(_uid, that._uid, context) && // $codepro.audit.disable duplicatedSequence
                     Engine.instance._bid.deepEquals(_bid, that._bid, context) && // $codepro.audit.disable duplicatedSequence
                     Engine.instance._validityPeriod.deepEquals(_validityPeriod, that._validityPeriod, context);
        }
        return equals;
    }
    
    /**
     * Returns the class type validation error due to validating this object using the given validation context
     *
     * @param context a validation context carried by an engine during validation
     * @param version The Exchange Model Version to validate against and check for version compatibility
     *
     * @return the class type validation error due to validating this object using the given validation context
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Stays null unless the version is unsupported; isSupportedBy below always returns true,
        // so only an override can set it.
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        // Attribute errors are collected even when the version is unsupported, so one result
        // carries both kinds of error.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * Returns the list of validation errors due to validating the attributes of this object using
     * the given validation context.
     *
     * @param context To access context in which the mandatory rule will be validated
     * @param version Exchange Model Version that is being used
     *
     * @return the list of validation errors due to validating the attributes of this object using the context
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts null; AttributeEngine.add accumulates the uid, bid and validityPeriod results in
        // that order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._uid.validate(_uid, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._bid.validate(_bid, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._validityPeriod.validate(_validityPeriod, context, version));
        return errors;
    }
    
    /**
     * Deep copies the attributes of this object into the given one
     *
     * @param copy Object to deep copy into
     * @param context Encapsulates configuration and information required during deep copy invocation
     */
    protected void deepCopyAttributes(TemporalObject copy, CopyContext context)
    {
        // Writes the private fields of the copy directly, so the caller must pass an already
        // constructed, non-null target.
        copy._uid = (String) Engine.instance._uid.deepCopy(_uid, context); // $codepro.audit.disable duplicatedSequence
        copy._bid = (String) Engine.instance._bid.deepCopy(_bid, context); // $codepro.audit.disable duplicatedSequence
        copy._validityPeriod = (Period) Engine.instance._validityPeriod.deepCopy(_validityPeriod, context); // $codepro.audit.disable duplicatedSequence
    }
    
    /**
     * Returns the list of attribute delta due to comparing this object with another object of the same type using the
     * given context.
     *
     * @param that The object to invoke delta with
     * @param context The delta context
     *
     * @return the list of attribute delta of this object with another object of the same type using
     *         the given context.
     */
    protected List<AttributeDelta> deltaAttributes(TemporalObject that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // The policy is looked up under this class's TYPE_ID only. Without one, all three
        // attributes are compared with their default algorithm; with one, only the attributes it
        // lists are compared, each with its configured algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._uid.delta(_uid, that._uid, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(_bid, that._bid, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._validityPeriod.delta(_validityPeriod, that._validityPeriod, context));
        }
        else
        {
            if (classPolicy.containsAttribute(TemporalObject.Attributes.uid))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(TemporalObject.Attributes.uid);
                deltas = AttributeEngine.add(deltas, Engine.instance._uid.delta(_uid, that._uid, algorithm, context));
            }
            if (classPolicy.containsAttribute(TemporalObject.Attributes.bid))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(TemporalObject.Attributes.bid);
                deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(_bid, that._bid, algorithm, context));
            }
            if (classPolicy.containsAttribute(TemporalObject.Attributes.validityPeriod))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(TemporalObject.Attributes.validityPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._validityPeriod.delta(_validityPeriod, that._validityPeriod, algorithm, context));
            }
        }
        return deltas;
    }
    
    /**
     * Contains the attributes of this class
     */
    public enum Attributes implements Versioned
    {
        /**
         * Keys for policy lookups on the base attributes; subclasses declare their own enum, so
         * policies for uid, bid and validityPeriod must use these constants.
         */
        uid,
        bid,
        validityPeriod;
        
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
    
    /**
     * Every Exchange Model version is accepted, so validateClass never reports an unsupported
     * version for this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    public static class Engine extends ClassEngine
    {
        /**
         * Flagged abstract, so create() throws; TemporalObject's methods read their attribute
         * engines from this instance.
         */
        public static final Engine instance = new Engine(TemporalObject.class, true, false);
        
        public AttributeEngine<Attributes> _uid;
        public AttributeEngine<Attributes> _bid;
        public AttributeEngine<Attributes> _validityPeriod;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            // The superclass state is set up before the attribute engines below are built.
            super.initialise();
            
            // One set is shared by all three attribute engines and is left empty here.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            TypeEngine defaultEngine; // allocated in below block
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines; // allocated in below block
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality; // allocated in below block
            
            // Each attribute gets its own engine instance even though uid and bid are configured
            // identically.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            
            // Fresh maps per attribute keep contextual entries of one attribute from leaking into
            // another.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _uid = new AttributeEngine<Attributes>(Attributes.uid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _bid = new AttributeEngine<Attributes>(Attributes.bid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // Validity periods are handled by Period's class engine.
            defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _validityPeriod = new AttributeEngine<Attributes>(Attributes.validityPeriod, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        
        @Override
        public TemporalObject create()
        {
            // Abstract type: only concrete subclasses such as TrafficVolume can be created by
            // their engines.
            throw new EngineException("Cannot instantiate abstract class \\'" + "selveria.cfmu.cua.domain.env.map.TemporalObject" + "\\'");
        }
    }
}
