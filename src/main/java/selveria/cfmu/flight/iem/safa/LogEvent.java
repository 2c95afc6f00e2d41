package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.TimestampEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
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

/** 
 * <p>Abstract superclass for all safa log events</p>.
 * Specifies which attributes are common for all log event sub-classes.
 */
public abstract class LogEvent implements ModelClass
{
    /** 
     * <p><code>serialVersionUID</code> for serialisation support.</p>.
     */
    private static final long serialVersionUID = 1L;

    /** 
     * <p>Defines the corresponding IEM concrete message.</p>.
     */
    public static final String TYPE_ID = "flight_safa_LogEvent";
    
    /**
     * <p>Specifies the log event discriminators.</p>.
     */
    public enum Discriminator
    {
        /**
         * <p>IEM String representation of class selveria.cfmu.flight.iem.safa.AOTemplateLogEvent.</p>.
         */
        flight_safa_AOTemplateLogEvent, 
        /**
         * <p>IEM String representation of class selveria.cfmu.flight.iem.safa.AlertLogEvent.</p>.
         */
        flight_safa_AlertLogEvent, 
        /**
         * <p>IEM String representation of class selveria.cfmu.flight.iem.safa.AlarmLogEvent.</p>.
         */
        flight_safa_AlarmLogEvent, 
        /**
         * <p>IEM String representation of class selveria.cfmu.flight.iem.safa.CountryLogEvent.</p>.
         */
        flight_safa_CountryLogEvent, 
        /**
         * <p>IEM String representation of class selveria.cfmu.flight.iem.safa.MatchLogEvent.</p>.
         */
        flight_safa_MatchLogEvent
    }
    
    /**
     * <p>Returns the derivative discriminator from the given instance.</p>.
     * 
     * @param instance The source instance from which to derive the discriminator.
     * @return The derivative discriminator from the given instance.
     */
    public static Discriminator discriminator(final LogEvent instance)
    {
        // Subclasses may override typeId(Class) to answer LogEvent.class differently from
        // typeId(). Enum.valueOf throws IllegalArgumentException when the name matches no
        // constant, and this includes TYPE_ID itself. A null instance fails with
        // NullPointerException.
        return Discriminator.valueOf(instance.typeId(LogEvent.class));
    }
    
    /** 
     * <p>The identifier of the log event.</p>.
     */
    private String _id;
    /** 
     * <p>The source of the log event.</p>.
     */
    private String _source;
    /** 
     * <p>The type of the log event.</p>.
     */
    private LogEventType _type;
    /** 
     * <p>The timestamp of the log event.</p>.
     */
    private long _timestamp;
    /** 
     * <p>The <code>null</code> flag for attribute 'timestamp'.</p>.
     */
    private boolean _timestampNull = true;
    
    /**
     * <p>Returns type identifier of this concrete class (not the specialisation/generalisation).</p>.
     * 
     * @return Type identifier of this concrete class (not the specialisation/generalisation).
     */
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * <p>Returns the delta identifier, i.e. the equality where {@link #equals(Object)} fails.</p>.
     * @return The delta identifier.
     */
    @Override
    public Object deltaId()
    {
        // The instance itself serves as the delta identifier, so matching falls back to its own
        // equals.
        return this;
    }
    
    /**
     * <p>Returns the type identifier for the specified <code>invokerType</code> especially implemented by
     * 'specialised' content models (this is the default equivalent for {@link #typeId()}.</p>.
     * @param invokerClass The invoker class passed for a specialised implementation to check if it needs to 
     * return the generalised type identifier, etc.
     * @return The type identifier for the specified <code>invokerType</code>.
     */
    public String typeId(final Class<?> invokerClass)
    {
        // By default the invoker class is ignored and the concrete type id is returned.
        return typeId();
    }

    /**
     * <p>Specifies the log event identifier (attribute 'id').</p>.
     * 
     * @param id The log event identifier.
     */
    public void setId(final String id)
    {
        _id = id;
    }
    
    /**
     * <p>Returns the log event identifier (attribute 'id').</p>.
     * 
     * @return The log event identifier.
     */
    public String getId()
    {
        return _id;
    }

    /**
     * <p>Specifies the log event source (attribute 'source').</p>.
     * 
     * @param source The log event source.
     */
    public void setSource(final String source)
    {
        _source = source;
    }
    
    /**
     * <p>Returns the log event source (attribute 'source').</p>.
     * 
     * @return The log event source.
     */
    public String getSource()
    {
        return _source;
    }

    /**
     * <p>Specifies the log event type (attribute 'type').</p>.
     * 
     * @param type The log event type.
     */
    public void setType(final LogEventType type)
    {
        _type = type;
    }
    
    /**
     * <p>Returns the log event type (attribute 'type').</p>.
     * 
     * @return The log event type.
     */
    public LogEventType getType()
    {
        return _type;
    }

    /**
     * <p>Specifies the log event timestamp (attribute 'timestamp').</p>.
     * 
     * @param timestamp The log event timestamp.
     */
    public void setTimestamp(final long timestamp)
    {
        // The value is stored before the null flag is cleared, so the flag never marks a value
        // that was not written.
        _timestamp = timestamp;
        _timestampNull = false;
    }
    
    /**
     * <p>Returns the log event timestamp (attribute 'timestamp').</p>.
     * 
     * @return The log event timestamp.
     */
    public long getTimestamp()
    {
        // The flag starts true, so reading the timestamp before any setTimestamp call throws.
        if( _timestampNull )
        {
            throw new UndefinedPrimitiveFieldException("timestamp");
        }
        return _timestamp;
    }
    
    /**
     * <p>Defines this attribute 'timestamp' represents <code>null</code>.</p>.
     */
    public void setTimestampNull()
    {
        // Only the flag changes. The earlier value stays in _timestamp, but getTimestamp refuses
        // to return it.
        _timestampNull = true;
    }
    
    /**
     * <p>Returns <code>true</code> if this attribute 'timestamp' represents <code>null</code>, <code>false</code>.</p>
     * otherwise.
     * 
     * @return <code>true</code> if this attribute 'timestamp' represents <code>null</code>, <code>false</code> otherwise.
     */
    public boolean isTimestampNull()
    {
        return _timestampNull;
    }
    
    /**
     * <p>Returns a constant hash code of zero.</p>.
     * @return The hash code.
     */
    public int hashCode()
    {
        // A constant hash stays consistent with the deep, mutable equals below. Equal instances
        // always share a hash, but every instance lands in the same hash bucket.
        int code = 0;
        return code;
    }
    
    /**
     * <p>Returns result of calling {@link #deepEquals(ComplexModelObject,EqualsContext)} for a new 
     * 'IEM EqualsContext' if the parameter is an instance of <code>ComplexModelObject</code>, <code>false</code> 
     * otherwise without any 'nested' tests.</p>.
     * 
     * @param other The other instance for equality testing.
     * @return Result of calling {@link #deepEquals(ComplexModelObject,EqualsContext)} for a new 
     * 'IEM EqualsContext' if the parameter is an instance of <code>ComplexModelObject</code>, <code>false</code> 
     * otherwise without any 'nested' tests.
     */
    public final boolean equals( final Object other )
    {
        // Null and any non-ComplexModelObject give false. Each call starts a fresh IEM
        // EqualsContext, so no visited state is carried between calls.
        if( other instanceof ComplexModelObject )
        {
            return deepEquals((ComplexModelObject)other, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    /** 
     * <p>The <code>NMVersion</code> associated with this version of the NM software.</p>.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    
    /**
     * <p>Validates this instance using the current version based on specified role and <code>ValidationContext.DEFAULT</code> context.</p>.
     * @param role The role for the returned validation error.
     * @return The class validation error, if any.
     */
    public final ClassTypeValidationError validate( final String role )
    {
        // The convenience overloads validate against version 24.0.0 unless a version is passed.
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * <p>Validates this instance using the specified version based on specified role and <code>ValidationContext.DEFAULT</code> context.</p>.
     * @param role The role for the returned validation error.
     * @param version The NM version against which this instance is validated.
     * @return The class validation error, if any.
     */
    public final ClassTypeValidationError validate( final String role, final NMVersion version )
    {
        // The role is wrapped with the DEFAULT validation context in an IEM ValidateContext.
        return validate( new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version );
    }
    
    /**
     * <p>Validates this instance using the current version based on the specified context.</p>.
     * @param context The context against which this instance is validated.
     * @return The class validation error, if any.
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * <p>Validates this instance using the specified version based on the specified context.</p>.
     * @param context The context against which this instance is validated.
     * @param version The NM version against which this instance is validated.
     * @return The class validation error, if any.
     */
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);
    
    /**
     * <p>Returns the {@link selveria.cfmu.common.iem.delta.ClassTypeDelta} of this instance compared with the
     * specified instance <code>other</code>.</p>.
     * @param other The other instance to which this instance is compared.
     * @return The {@link selveria.cfmu.common.iem.delta.ClassTypeDelta} of this instance compared with the
     * specified instance <code>other</code>, or <code>null</code> if no differences are noted.
     */
    public final ClassTypeDelta delta(ModelObject other)
    {
        // The two-argument delta is expected to produce a ClassTypeDelta here; any other type
        // fails the cast with ClassCastException.
        return (ClassTypeDelta) delta(other, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * <p>Returns <code>true</code> if the specified instance is this instance, or is a <code>LogEvent</code>
     * whose attributes are all deeply equal to the attributes of this instance, <code>false</code> otherwise.</p>.
     * @param other The other instance for equality testing.
     * @param context The equality context.
     * @return <code>true</code> if both instances are deeply equal, <code>false</code> otherwise.
     */
    public boolean deepEquals(final ComplexModelObject other, final EqualsContext context)
    {
        // Identity short-circuits the attribute comparison. A non-LogEvent other, null included,
        // leaves the result false.
        boolean equals = this == other;
        if( !equals && other instanceof LogEvent )
        {
            LogEvent that = (LogEvent) other;
            // The && chain stops at the first differing attribute. The timestamp is compared
            // together with its null flag, so a null timestamp never equals a set one, whatever
            // the stored long holds.
            equals = (
                Engine.instance._id.deepEquals(_id, that._id, context) &&
                Engine.instance._source.deepEquals(_source, that._source, context) &&
                Engine.instance._type.deepEquals(_type, that._type, context) &&
                Engine.instance._timestamp.deepEquals(_timestamp, _timestampNull, that._timestamp, that._timestampNull, context)
            );
        }
        return equals;
    }
    
    /**
     * <p>Validates the version support and the attributes of this class.</p>
     * @param context The validation context.
     * @param version The NM version against which this instance is validated.
     * @return Default validation error, if any.
     */
    protected ClassTypeValidationError validateClass( final ValidateContext context, final NMVersion version )
    {
        ClassTypeValidationError error = null;
        // LogEvent itself always returns true, so this error is created only when a subclass
        // overrides isSupportedBy.
        boolean supported = isSupportedBy(version);
        if (!supported) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format(3) );
        }
        
        // Attribute errors are collected even for an unsupported version, so both kinds of error
        // are reported together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
       
        // The version error, which may be null, is merged with the attribute errors under this
        // class's type id. No element or map errors are supplied here.
        error = ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
        
        return error;
    }
    
    /**
     * Validates the four shared attributes in declaration order, each through its own attribute
     * engine.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        // The list starts null, and each add result is reassigned because add may return a
        // different list than the one passed in.
        List<AttributeValidationError> errors = null;
        // For each attribute, validate directly
        errors = AttributeEngine.add( errors, Engine.instance._id.validate(_id, context, version) );
        errors = AttributeEngine.add( errors, Engine.instance._source.validate(_source, context, version) );
        errors = AttributeEngine.add( errors, Engine.instance._type.validate(_type, context, version) );
        // The null flag travels with the long so the engine can tell an unset timestamp from a
        // value of 0.
        errors = AttributeEngine.add( errors, Engine.instance._timestamp.validate(_timestamp, _timestampNull, context, version) );
        return errors;    	
    }
    
    /**
     * <p>Deep copies each of the attributes for this class into the specified <code>copy</code>.</p>.
     * @param copy The destination copy to which attributes are copied.
     * @param context The copy context to maintain identity etc.
     */
    protected void deepCopyAttributes( final LogEvent copy, final CopyContext context )
    {
        // For each attribute, copy directly
        copy._id = (String) Engine.instance._id.deepCopy(_id, context);
        // The reference attributes go through their engines with the shared CopyContext, which is
        // meant to maintain identity.
        copy._source = (String) Engine.instance._source.deepCopy(_source, context);
        copy._type = (LogEventType) Engine.instance._type.deepCopy(_type, context);
        // Primitives are copied directly
        copy._timestamp = _timestamp;
        // The flag is copied with the value, so an unset timestamp stays unset in the copy.
        copy._timestampNull = _timestampNull;
    }
    
    /**
     * <p>Defines the list of {@link selveria.cfmu.common.iem.delta.AttributeDelta} compared for 'this' instance compared 
     * with specified instance <code>that</code>.</p>.
     * @param that The other instance to compare.
     * @param context The delta context.
     * @return The list of {@link selveria.cfmu.common.iem.delta.AttributeDelta} compared for 'this' instance compared 
     * with specified instance <code>that</code>.
     */
    protected List<AttributeDelta> deltaAttributes(final LogEvent that, final DeltaContext context)
    {
        // The result stays null when no attribute adds a delta.
        List<AttributeDelta> deltas = null;	
        // The policy is looked up by LogEvent's own TYPE_ID, not the subclass typeId(). A policy
        // for these shared attributes must therefore be registered under "flight_safa_LogEvent".
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    	// If not defined
        if( classPolicy == null )
        {
            // Every attribute considered, with default treatment.
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._source.delta(_source, that._source, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
            // An unset timestamp is passed as null and a set one as a boxed Long, so an unset
            // timestamp differs from 0.
            deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(_timestampNull ? null : _timestamp, that._timestampNull ? null : that._timestamp, context));
        }
        else
        {
            // For each attribute, delta only if included, with the algorithm from the policy.
            if( classPolicy.containsAttribute(Attributes.id) )
            {
                // The algorithm for each attribute comes from the policy. Attributes the policy
                // leaves out are never compared.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
            }
            if( classPolicy.containsAttribute(Attributes.source) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.source);
                deltas = AttributeEngine.add(deltas, Engine.instance._source.delta(_source, that._source, algorithm, context));
            }
            if( classPolicy.containsAttribute(Attributes.type) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
            if( classPolicy.containsAttribute(Attributes.timestamp) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timestamp);
                // This uses the same null-flag boxing as the default branch.
                deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(_timestampNull ? null : _timestamp, that._timestampNull ? null : that._timestamp, algorithm, context));
            }
        }
        return deltas;
    }
    
    /**
     * <p>Identifies the attributes of this class.</p>.
     */
    public enum Attributes implements Versioned {
        /**
         * The constant names are the keys used in ClassDeltaPolicy lookups for this class.
         */
        id,
        source,
        type,
        timestamp;
        
        public boolean isSupportedBy(NMVersion version) 
        {
            // Every attribute is present in every NM version.
            return true;
        }
    }

public boolean isSupportedBy(NMVersion version)
    {
        // LogEvent is accepted by every NM version unless a subclass overrides this.
        return true;
    }

/**
 * This is the runtime engine holding one AttributeEngine per LogEvent attribute. It is registered
 * as abstract and not final.
 */
public static class Engine extends ClassEngine {
    /** 
     * <p>Singleton instance for the runtime engine of the LogEvent class.</p>.
     */
    public static final Engine instance = new Engine(LogEvent.class,true,false);
    /** 
     * The attribute engine for attribute 'id'.</p>.
     */
    public AttributeEngine<Attributes > _id;
    public AttributeEngine<Attributes > _source;
    public AttributeEngine<Attributes > _type;
    public AttributeEngine<Attributes > _timestamp;
    
    protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal )
    {
        // The raw Class cast lets Class<?> pass to the superclass constructor.
        super((Class) type, isAbstract, isFinal);
    }
    
    @Override
    protected void initialise()
    {
        // The superclass is initialised before the attribute engines are built.
        super.initialise();
        // This set is shared by all four attribute engines, while each engine gets fresh
        // contextual maps.
        HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
        TypeEngine defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
        Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        // The constructor is raw, so the generic type is not checked here.
        _id = new AttributeEngine(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
        // Each attribute wraps its value engine: typedefs for id, source and timestamp, and an
        // enum engine for type.
        defaultEngine = new TypedefTypeEngine(LogEventSourceEngine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _source = new AttributeEngine(Attributes.source, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
        defaultEngine = new EnumTypeEngine(LogEventType.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _type = new AttributeEngine(Attributes.type, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
        defaultEngine = new TypedefTypeEngine(TimestampEngine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _timestamp = new AttributeEngine(Attributes.timestamp, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
    }
    
    @Override
    public LogEvent create()
    {
        // LogEvent is abstract, so every call fails with EngineException.
        throw new EngineException( "Cannot instantiate abstract class \\'"+LogEvent.class.getName()+"\\'" ); // Cannot instantiate abstract non-terminal class
    }
}
}
