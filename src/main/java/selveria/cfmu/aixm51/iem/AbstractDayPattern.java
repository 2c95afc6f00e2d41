/*
 * Holds a day pattern as an array of days plus a start time and an end time, with each time stored
 * as a primitive int and a separate flag that marks it undefined. Deep equality, validation,
 * copying and delta computation all go through the matching attribute engines held by the shared
 * Engine.instance, which are built in Engine.initialise. Validation and delta record each object
 * or object pair in the passed context before working on it, so an object reached twice in one
 * pass reuses the stored result. Attributes are always compared, validated and diffed in the same
 * order: days, startTime, endTime.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.DynamicTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.TimeEngine;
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

@SuppressWarnings("unused")
public class AbstractDayPattern<WEEK_DAY>
implements ModelClass
{
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "aixm51_AbstractDayPattern";

    public static enum Discriminator
    {
        aixm51_AbstractDayPattern,
        aixm51_SpecialDayPattern,
        aixm51_WeekDayPattern
    }

    /**
     * Looks the enum constant up by the type id reported for this class; for a plain instance that
     * is "aixm51_AbstractDayPattern", so the result is the matching constant, and an id with no
     * matching constant makes valueOf throw IllegalArgumentException.
     */
    public static Discriminator discriminator(AbstractDayPattern o)
    {
        return Discriminator.valueOf(o.typeId(AbstractDayPattern.class));
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // The instance itself serves as its delta identity, so two distinct but equal objects have
        // different delta ids.
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Attributes For Class
     * AbstractDayPattern
     */
    private WEEK_DAY[] _days;
    /**
     * The flags start true, so a newly created pattern has both times undefined and their getters
     * throw until a setter is called.
     */
    private int _startTime;
    private boolean _startTimeNull = true;
    private int _endTime;
    private boolean _endTimeNull = true;

    /**
     * The days of the week covered by the pattern.
     */
    public void setDays(WEEK_DAY[] v)
    {
        _days = v;
    }

    public WEEK_DAY[] getDays()
    {
        return _days;
    }

    /**
     * Start time on which each day of the pattern
     * becomes active.
     */
    public void setStartTime(int v)
    {
        _startTime = v;
        // Setting a value also clears the undefined flag; setStartTimeNull is the only way to set
        // it again.
        _startTimeNull = false;
    }

    public int getStartTime()
    {
        // Throwing here keeps an unset time from being read as the int default of 0.
        if (_startTimeNull)
        {
            throw new UndefinedPrimitiveFieldException("startTime");
        }
        return _startTime;
    }

    public void setStartTimeNull()
    {
        // Only the flag changes; the old int stays in _startTime but is ignored by delta, and
        // deepCopy carries it along with the flag.
        _startTimeNull = true;
    }

    public boolean isStartTimeNull()
    {
        return _startTimeNull;
    }

    /**
     * The time on which each day of the pattern finishes.
     */
    public void setEndTime(int v)
    {
        _endTime = v;
        _endTimeNull = false;
    }

    public int getEndTime()
    {
        if (_endTimeNull)
        {
            throw new UndefinedPrimitiveFieldException("endTime");
        }
        return _endTime;
    }

    public void setEndTimeNull()
    {
        _endTimeNull = true;
    }

    public boolean isEndTimeNull()
    {
        return _endTimeNull;
    }

    @Override
    public int hashCode()
    {
        // The hash is the constant 0 for every instance, which stays consistent with equals
        // because equal objects always share it.
        int code = 0;

        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Any non-ComplexModelObject, including null, is unequal; otherwise the comparison runs in
        // a fresh IEM equals context.
        return (o instanceof ComplexModelObject)
            ? deepEquals((ComplexModelObject)o,
                         new EqualsContext(ExchangeModelType.IEM))
            : false;
    }

    /**
     * Default version used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role),
                        version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public AbstractDayPattern<WEEK_DAY> copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        // A subclass instance also passes this check; type ids are not compared, only the three
        // attributes.
        if (!equals && (o instanceof AbstractDayPattern))
        {
            AbstractDayPattern that = (AbstractDayPattern)o;
            equals = Engine.instance._days.deepEquals(_days,that._days,context);
            // Comparison stops at the first attribute that differs, so later attribute engines are
            // not consulted.
            if (equals) {
                // Both the value and its undefined flag are handed to the engine so that two
                // undefined times can compare equal whatever ints they hold.
                equals = Engine.instance._startTime.deepEquals(_startTime,_startTimeNull,that._startTime,that._startTimeNull,context);
                if (equals) {
                    equals = Engine.instance._endTime.deepEquals(_endTime,_endTimeNull,that._endTime,that._endTimeNull,context);
                }
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // An object already seen in this context returns its stored result instead of being
        // validated again, which also stops endless recursion through cyclic references.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validateClass runs, so a path that leads back to
            // it during its own validation takes the stored-result branch.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
{

// isSupportedBy always returns true in this class, so this error is only created when a subclass
// overrides it.
if (!isSupportedBy(version)) {
    error = new ClassTypeValidationError();
    error.setUnsupportedVersion(version.format(3));

}
}
        // Attribute checks run even when the class is reported unsupported, so both kinds of error
        // can appear together.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
String[] emElementErrorsStr = null;
Map<String, List<ValidationError>> validationErrorsStr = null;

        // The class error and the attribute errors are merged under this object's type id; no
        // element or extra validation errors are supplied here.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Each call folds one attribute's result into the list that starts as null.
        errors = AttributeEngine.add(errors, Engine.instance._days.validate(_days, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._startTime.validate(_startTime, _startTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._endTime.validate(_endTime, _endTimeNull, context, version));
        return errors;
    }

    @Override
    public AbstractDayPattern<WEEK_DAY> deepCopy(CopyContext context)
    {
        // Always builds a plain AbstractDayPattern, so a subclass must override deepCopy to keep
        // its own type.
        AbstractDayPattern<WEEK_DAY> copy = new AbstractDayPattern<WEEK_DAY>();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AbstractDayPattern copy, CopyContext context)
    {
        // The days engine produces the copied array; the cast is needed because the generic array
        // is erased to Object[].
        copy._days = (Object[])Engine.instance._days.deepCopy(_days,context);
        // The times are copied together with their flags so an undefined time stays undefined in
        // the copy.
        copy._startTime = _startTime;
        copy._startTimeNull = _startTimeNull;
        copy._endTime = _endTime;
        copy._endTimeNull = _endTimeNull;
    }

    @Override
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
        // Visits are tracked per (this, o) pair, so the same left object compared with different
        // right objects is handled separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null right side gives a delta whose null flag goes from FALSE on this side to TRUE
            // on the other, with no attribute deltas.
            if (o == null)
            {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AbstractDayPattern)o, context);
                // A null list means no attribute differs, in which case the method returns null
                // and nothing is stored for the pair.
                if (attributeDeltaList != null)
                {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    delta.setTypeId(typeId());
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

    protected List<AttributeDelta> deltaAttributes(AbstractDayPattern that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // A policy registered under this class's type id restricts which attributes are diffed and
        // with which algorithm; with no policy all three are diffed with the engines' defaults.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._days.delta(_days,that._days,context));
            // Undefined times are passed as null and defined ones are boxed, so for example start
            // times 600 versus undefined compare as 600 against null.
            deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(_startTimeNull ? null : _startTime,that._startTimeNull ? null : that._startTime,context));
            deltas = AttributeEngine.add(deltas, Engine.instance._endTime.delta(_endTimeNull ? null : _endTime,that._endTimeNull ? null : that._endTime,context));
        }
        else
        {
            // Attributes missing from the policy are skipped entirely, so no delta is reported for
            // them even if they differ.
            if (classPolicy.containsAttribute(Attributes.days))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.days);
                deltas = AttributeEngine.add(deltas, Engine.instance._days.delta(_days,that._days,algorithm,context));
            }
            if (classPolicy.containsAttribute(Attributes.startTime))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(_startTimeNull ? null : _startTime,that._startTimeNull ? null : that._startTime,algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.endTime))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._endTime.delta(_endTimeNull ? null : _endTime,that._endTimeNull ? null : that._endTime,algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Constants used as attribute keys in delta policies and attribute engines; every one reports
     * support for all versions.
     */
    public static enum Attributes implements Versioned
    {
        days,
        startTime,
        endTime
        ;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine
    extends ClassEngine
    {
        /**
         * Single shared engine whose attribute engines are used by every instance method above;
         * the flags passed mark the class as neither abstract nor final.
         */
        public static final Engine instance = new Engine(AbstractDayPattern.class,false,false);

        /*
         * Attribute Engines
         */
        public AttributeEngine<Attributes> _days;
        public AttributeEngine<Attributes> _startTime;
        public AttributeEngine<Attributes> _endTime;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class)type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();

            // shared by all attribute engines of this class
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
    
            /*
             * Attribute
             * days
             */
            {
                // Days are handled by an array engine whose elements are processed by a
                // DynamicTypeEngine; the contextual maps below are empty, so no context-specific
                // engine or presence is registered.
                TypeEngine defaultEngine = new ArrayTypeEngine(null,
                                                           null,
                                                           false,
                                                           false,
                                                           false,
                                                           false,
                                                           new DynamicTypeEngine());
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _days = new AttributeEngine<Attributes>(Attributes.days, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
    
            /*
             * Attribute
             * startTime
             */
            {
                // Start and end times both use a typedef engine over TimeEngine.instance, so they
                // are validated and diffed the same way.
                TypeEngine defaultEngine = new TypedefTypeEngine(TimeEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _startTime = new AttributeEngine<Attributes>(Attributes.startTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
    
            /*
             * Attribute
             * endTime
             */
            {
                TypeEngine defaultEngine = new TypedefTypeEngine(TimeEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _endTime = new AttributeEngine<Attributes>(Attributes.endTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public AbstractDayPattern create()
        {
            // Returns an instance with no days and both times undefined.
            return new AbstractDayPattern();
        }
    }
}
