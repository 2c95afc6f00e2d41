/*
 * Abstract base for message types that carry an id, a topic, a timestamp and an originator, with
 * one subclass per Discriminator constant. Equality, validation, deep copy and delta each run
 * every attribute through its AttributeEngine in the static Engine.instance; subclasses call these
 * steps first and then add their own attributes. The public overloads build fresh IEM contexts and
 * use CURRENT_VERSION when no version is given. The timestamp is a primitive long paired with a
 * null flag, and every operation carries both together.
 */
package selveria.cfmu.ps.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimeEngine;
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

public abstract
    class ESBMessage
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Key used by deltaAttributes to look up a delta policy; typeId() returns it only when a
     * subclass does not override.
     */
    public final static String TYPE_ID = "ps_ESBMessage";

    /**
     * Constant names must match subclass type ids exactly, because discriminator resolves them
     * with valueOf.
     */
    public enum Discriminator
    {
        ps_MeasureMessage,
        ps_FlightDataMessage,
        ps_EAUPMessage,
        ps_FlightPlanMessage,
        ps_FlightFilingResultMessage,
        ps_AIXMDatasetMessage,
        ps_AIMMessage,
    }

    /**
     * Calls typeId(ESBMessage.class) on value, so a null value throws NullPointerException, and a
     * type id that has no matching constant makes valueOf throw IllegalArgumentException.
     */
    public static ESBMessage.Discriminator discriminator(ESBMessage value)
    {
        return Discriminator.valueOf(value.typeId(ESBMessage.class));
    }

    private String _id;
    private ESBTopic _topic;
    /**
     * Only meaningful while _timestampNull is false; 0 is also a valid stored value.
     */
    private long _timestamp;
    /**
     * Starts true, so a new message has no timestamp until setTimestamp is called.
     */
    private boolean _timestampNull = true;
    private ESBPublisher _originator;

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // The base version ignores the invoker class; subclasses override to answer for their own
        // type.
        return typeId();
    }



    public ESBMessage()
    {
    }


    public void setId(String id)
    {
        _id = id;
    }


    public String getId()
    {
        return _id;
    }


    public void setTopic(ESBTopic topic)
    {
        _topic = topic;
    }


    public ESBTopic getTopic()
    {
        return _topic;
    }


    public void setTimestamp(long timestamp)
    {
        _timestamp = timestamp;
        // Clearing the flag is what makes the value readable through getTimestamp.
        _timestampNull = false;
    }


    public long getTimestamp()
    {
        // Call isTimestampNull first, because an unset timestamp throws instead of returning 0.
        if (_timestampNull)
        {
            throw new UndefinedPrimitiveFieldException("timestamp");
        }
        return _timestamp;
    }


    public void setTimestampNull()
    {
        // The old _timestamp value stays in the field but is hidden behind the flag.
        _timestampNull = true;
    }


    public boolean isTimestampNull()
    {
        return _timestampNull;
    }


    public void setOriginator(ESBPublisher originator)
    {
        _originator = originator;
    }


    public ESBPublisher getOriginator()
    {
        return _originator;
    }


    // Model Class Implementation

	@Override
	public int hashCode()
	{
		// Constant 0 for every instance, so equal messages always hash alike.
		int code = 0;

		return code;
	}

    public final boolean equals(Object o)
    {
        // A fresh EqualsContext per call; a null or non-model argument fails the instanceof test
        // and yields false.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * Version used by the validate overloads that take none.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Validates under the DEFAULT validation context with the given role and a fresh IEM
        // context.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }


    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }


    /**
     * Subclasses implement this and call validateClass; EAUPMessage memoizes the result in the
     * context.
     */
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);


    public final ClassTypeDelta delta(ModelObject o)
    {
        // A fresh IEM DeltaContext, so no visited pairs from other calls carry over.
        return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits; otherwise the four attributes are compared in order, stopping
        // at the first mismatch.
        boolean equals = (this == o);
        if (!equals)
        {
            if (o instanceof ESBMessage)
            {
                ESBMessage that = (ESBMessage) o;
                // The timestamp comparison receives both the values and the null flags.
                equals = Engine.instance._id
                    .deepEquals(_id, that._id, context)
                    && Engine.instance._topic
                        .deepEquals(_topic, that._topic, context)
                    && Engine.instance._timestamp
                        .deepEquals(_timestamp, _timestampNull, that._timestamp, that._timestampNull,
                            context)
                    && Engine.instance._originator
                        .deepEquals(_originator, that._originator, context);
            }
        }
        return equals;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true here, so this branch matters only if a subclass overrides it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // Reports the version formatted to three components.
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // typeId() is virtual, so errors are filed under the concrete subclass's type id.
        error = (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts as null; each add folds in one attribute's result, in the order id, topic,
        // timestamp, originator.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
            Engine.instance._id.validate(_id, context, version));

        errors = AttributeEngine.add(errors,
            Engine.instance._topic.validate(_topic, context, version));

        // The value and its null flag are validated together.
        errors = AttributeEngine.add(errors,
            Engine.instance._timestamp.validate(_timestamp, _timestampNull, context, version));

        errors = AttributeEngine.add(errors,
            Engine.instance._originator.validate(_originator, context, version));

        return errors;
    }

    protected void deepCopyAttributes(
        ESBMessage copy, CopyContext context)
    {
        copy._id = (String) Engine.instance._id.deepCopy(_id, context);
        copy._topic = (ESBTopic) Engine.instance._topic.deepCopy(_topic, context);
        // The primitive is copied directly; the flag must be copied with it or the copy would show
        // an unset timestamp, or expose a stale one.
        copy._timestamp = _timestamp;
        copy._timestampNull = _timestampNull;
        copy._originator = (ESBPublisher) Engine.instance._originator.deepCopy(_originator, context);
    }


    protected List<AttributeDelta> deltaAttributes(
        ESBMessage that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // Subclasses look up their own policies under their own type ids, so this one governs only
        // the four inherited attributes.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
            .getPolicy(ESBMessage.TYPE_ID);
        // Without a policy, all four attributes are compared with their default algorithms.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                Engine.instance._id
                    .delta(_id, that._id, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._topic
                    .delta(_topic, that._topic, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._timestamp
                    .delta(_timestampNull ? null : _timestamp, that._timestampNull ? null : that._timestamp, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._originator
                    .delta(_originator, that._originator, context));
        }
        else
        {
            // With a policy, any attribute the policy does not list is skipped entirely.
            if (classPolicy.containsAttribute(Attributes.id))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._id
                        .delta(_id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.topic))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.topic);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._topic
                        .delta(_topic, that._topic, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.timestamp))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.timestamp);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._timestamp
                        .delta(_timestampNull ? null : _timestamp, that._timestampNull ? null : that._timestamp, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.originator))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.originator);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._originator
                        .delta(_originator, that._originator, algorithm, context));
            }
        }
        return deltas;
    }


    // nested types




    public enum Attributes
        implements selveria.cfmu.common.em.Versioned
    {
        /**
         * Names for the four attributes, used as keys when querying a delta policy.
         */
        id,
        topic,
        timestamp,
        originator;

        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is accepted for every NMVersion.
            return true;
        }

    }

    /**
     * Subclasses may override to reject versions; validateClass then records an
     * unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }




    /**
     * Not final, so concrete message engines extend it and inherit the four attribute engines.
     */
    public static class Engine
        extends ClassEngine
    {
        /**
         * Registered as abstract and non-final, matching the abstract message class.
         */
        public final static selveria.cfmu.ps.iem.ESBMessage.Engine instance =
            new selveria.cfmu.ps.iem.ESBMessage.Engine(ESBMessage.class, true, false);

        /**
         * Assigned in initialise; public so message methods and subclass engines can reach them.
         */
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _topic;
        public AttributeEngine<Attributes> _timestamp;
        public AttributeEngine<Attributes> _originator;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // The parent class engine is initialised before the attribute engines are built.
            super.initialise();

            // shared by all attribute engines of this class
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // String engine for the id.
                TypeEngine defaultEngine =
                    new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // No contextual engines or optionality overrides are registered, so the default
                // engine serves every validation context.
                _id = new AttributeEngine<Attributes>(
                    Attributes.id, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            }
            {
                // The topic is validated as a value of the ESBTopic enumeration.
                TypeEngine defaultEngine =
                    new EnumTypeEngine(ESBTopic.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _topic = new AttributeEngine<Attributes>(
                    Attributes.topic, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            }
            {
                // The timestamp goes through the DateTimeEngine typedef.
                TypeEngine defaultEngine =
                    new TypedefTypeEngine(DateTimeEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _timestamp = new AttributeEngine<Attributes>(
                    Attributes.timestamp, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            }
            {
                // The originator is validated as a value of the ESBPublisher enumeration.
                TypeEngine defaultEngine =
                    new EnumTypeEngine(ESBPublisher.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _originator = new AttributeEngine<Attributes>(
                    Attributes.originator, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            }


        }

        public ESBMessage create()
        {
            // The base type cannot be instantiated; concrete engines such as EAUPMessage.Engine
            // override create.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.ps.iem.ESBMessage\\'");
        }

    }


}
