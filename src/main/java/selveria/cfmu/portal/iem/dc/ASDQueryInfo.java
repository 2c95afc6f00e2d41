/*
 * Holds five optional query attributes (a date, two times, a date-time and a source string) as an
 * exchange-model class, and routes equality, validation, copying and delta computation through
 * per-attribute engines held by the nested Engine singleton. Each primitive attribute pairs its
 * value with a null flag that starts true, so an unset value stays distinct from zero. The public
 * entry points (equals, validate, copy, delta) build a fresh IEM context and delegate to the
 * overloads that take a context. Those overloads record visited objects or pairs in the context so
 * the same work is not repeated. Every comparison and check reads Engine.instance's attribute
 * fields, so Engine.initialise must have filled them first.
 */
package selveria.cfmu.portal.iem.dc;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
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
public class ASDQueryInfo implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * deltaAttributes uses the same literal as its policy key, so keep the two in step if this
     * changes.
     */
    public static final String TYPE_ID = "portal_dc_ASDQueryInfo";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Uses the object itself as its delta identity, so two distinct instances never share one even
     * when they are equal.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Ignores the invoking class and reports TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    private long _queryDate;

    /**
     * Starts true so a fresh instance reports queryDate as unset, and the getter will not return
     * the raw 0 until a setter has run.
     */
    private boolean _queryDateNull = true;

    /**
     * Storing a value also clears the null flag; no other method marks the field as set.
     */
    public void setQueryDate(long _queryDate)
    {
        this._queryDate = _queryDate; this._queryDateNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while unset, so call isQueryDateNull first when the
     * value may be absent.
     */
    public long getQueryDate()
    {
        if (_queryDateNull) { throw new UndefinedPrimitiveFieldException("queryDate"); }

        return _queryDate;
    }

    /**
     * Only raises the flag and leaves the old value in the field. deepCopyAttributes still copies
     * that value, but the getter, equality, validation and deltas all treat the attribute as null.
     */
    public void setQueryDateNull()
    {
        _queryDateNull = true;
    }

    public boolean isQueryDateNull()
    {
        return _queryDateNull;
    }

    /**
     * Same value-plus-flag scheme as queryDate, here an int handled by the time type engine.
     */
    private int _queryWefTime;

    private boolean _queryWefTimeNull = true;

    public void setQueryWefTime(int _queryWefTime)
    {
        this._queryWefTime = _queryWefTime; this._queryWefTimeNull = false;
    }

    public int getQueryWefTime()
    {
        if (_queryWefTimeNull) { throw new UndefinedPrimitiveFieldException("queryWefTime"); }

        return _queryWefTime;
    }

    public void setQueryWefTimeNull()
    {
        _queryWefTimeNull = true;
    }

    public boolean isQueryWefTimeNull()
    {
        return _queryWefTimeNull;
    }

    /**
     * Same scheme again, an int handled by the time type engine.
     */
    private int _queryUntTime;

    private boolean _queryUntTimeNull = true;

    public void setQueryUntTime(int _queryUntTime)
    {
        this._queryUntTime = _queryUntTime; this._queryUntTimeNull = false;
    }

    public int getQueryUntTime()
    {
        if (_queryUntTimeNull) { throw new UndefinedPrimitiveFieldException("queryUntTime"); }

        return _queryUntTime;
    }

    public void setQueryUntTimeNull()
    {
        _queryUntTimeNull = true;
    }

    public boolean isQueryUntTimeNull()
    {
        return _queryUntTimeNull;
    }

    /**
     * Same scheme, a long handled by the date-time type engine.
     */
    private long _lastBackendUpdate;

    private boolean _lastBackendUpdateNull = true;

    public void setLastBackendUpdate(long _lastBackendUpdate)
    {
        this._lastBackendUpdate = _lastBackendUpdate; this._lastBackendUpdateNull = false;
    }

    public long getLastBackendUpdate()
    {
        if (_lastBackendUpdateNull) { throw new UndefinedPrimitiveFieldException("lastBackendUpdate"); }

        return _lastBackendUpdate;
    }

    public void setLastBackendUpdateNull()
    {
        _lastBackendUpdateNull = true;
    }

    public boolean isLastBackendUpdateNull()
    {
        return _lastBackendUpdateNull;
    }

    /**
     * Unlike the four primitives, source has no flag: a null reference itself marks it as absent.
     */
    private String _source;

    public void setSource(String _source)
    {
        this._source = _source;
    }

    public String getSource()
    {
        return _source;
    }

    /**
     * Returns the same value for every instance, which stays consistent with equals whatever the
     * attribute values are.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Declared final so subclasses cannot bypass deepEquals. Anything that is not a
     * ComplexModelObject, including null, compares unequal.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference gives true without touching the engines, and an object of another
        // class leaves the result false.
        boolean equals = this == o;

        if (!equals && o instanceof ASDQueryInfo)
        {
            ASDQueryInfo that = (ASDQueryInfo) o;

            // The && chain stops at the first attribute that differs. Each primitive is passed
            // together with its null flag, so the engine decides how a null side compares with a
            // stored value.
            equals = Engine.instance._queryDate.deepEquals(this._queryDate, this._queryDateNull, that._queryDate, that._queryDateNull, context) &&
                     Engine.instance._queryWefTime.deepEquals(this._queryWefTime, this._queryWefTimeNull, that._queryWefTime, that._queryWefTimeNull, context) &&
                     Engine.instance._queryUntTime.deepEquals(this._queryUntTime, this._queryUntTimeNull, that._queryUntTime, that._queryUntTimeNull, context) &&
                     Engine.instance._lastBackendUpdate.deepEquals(this._lastBackendUpdate, this._lastBackendUpdateNull, that._lastBackendUpdate, that._lastBackendUpdateNull, context) &&
                     Engine.instance._source.deepEquals(this._source, that._source, context);
        }

        return equals;
    }

    /**
     * Default version for the overloads below that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});


    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a context with ValidationContext.DEFAULT and the given role.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
     * Keeps the caller's context but supplies CURRENT_VERSION.
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Starts a fresh IEM delta context, so visited tracking covers only this one comparison.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Uses a fresh copy context for each call; deepCopyAttributes shows what gets duplicated.
     */
    public ASDQueryInfo copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A second visit in the same context returns the recorded result instead of validating
        // again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked before validateClass runs, so a reentrant call for this object during its own
            // validation takes the visited branch rather than recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, which may be null, for later visits.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true for every version, so this branch does not fire for this
        // class. When it does, it only sets the unsupported-version marker.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds no element-level or keyed errors, so both are passed as null to the
        // combining call.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the class-level error and the attribute errors under typeId().
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts null and is passed through each add call, so the list returned is whatever the
        // final add returns.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._queryDate.validate(this._queryDate, this._queryDateNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._queryWefTime.validate(this._queryWefTime, this._queryWefTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._queryUntTime.validate(this._queryUntTime, this._queryUntTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastBackendUpdate.validate(this._lastBackendUpdate, this._lastBackendUpdateNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._source.validate(this._source, context, version));

        return errors;
    }

    /**
     * Copies into a new blank instance; the context is passed on only for the source string.
     */
    public ASDQueryInfo deepCopy(CopyContext context)
    {
        ASDQueryInfo copy = new ASDQueryInfo();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(ASDQueryInfo copy, CopyContext context)
    {
        // Primitives and flags are copied directly, including a stale value behind a raised null
        // flag, so the copy matches field for field.
        copy._queryDate = this._queryDate;
        copy._queryDateNull = this._queryDateNull;
        copy._queryWefTime = this._queryWefTime;
        copy._queryWefTimeNull = this._queryWefTimeNull;
        copy._queryUntTime = this._queryUntTime;
        copy._queryUntTimeNull = this._queryUntTimeNull;
        copy._lastBackendUpdate = this._lastBackendUpdate;
        copy._lastBackendUpdateNull = this._lastBackendUpdateNull;
        // Source goes through its type engine rather than a plain reference assignment.
        copy._source = (String)Engine.instance._source.deepCopy(this._source, context);
    }

    /**
     * Returns null when there is nothing to report. Otherwise it returns a ClassTypeDelta
     * describing a null right side, a type mismatch or attribute differences, checked in that
     * order.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair (this, o) is the visit key, so comparing the same two objects again in one
        // context reuses the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (o == null)
            {
                // The right side is missing, so the null delta records the left as present (FALSE)
                // and the right as null (TRUE).
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Different type ids are reported as a type-id delta alone, without comparing any
                // attributes.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on a matching typeId meaning that o is an ASDQueryInfo.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ASDQueryInfo)o, context);

                // A null list means no attribute differed, which leaves delta null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // For example, if only source differs, the result holds a one-element array
                    // with that attribute's delta.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are recorded as visit details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ASDQueryInfo that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // With no policy for this type, every attribute is compared with its engine's default
        // algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy("portal_dc_ASDQueryInfo");

        if (classPolicy == null)
        {
            // A raised null flag turns the primitive into null; otherwise it is boxed. For
            // example, this queryDate unset against that queryDate set to 5 is compared as null
            // versus 5, so the engine can report presence itself as the difference.
            deltas = AttributeEngine.add(deltas, Engine.instance._queryDate.delta((this._queryDateNull ? null : this._queryDate), (that._queryDateNull ? null : that._queryDate), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._queryWefTime.delta((this._queryWefTimeNull ? null : this._queryWefTime), (that._queryWefTimeNull ? null : that._queryWefTime), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._queryUntTime.delta((this._queryUntTimeNull ? null : this._queryUntTime), (that._queryUntTimeNull ? null : that._queryUntTime), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastBackendUpdate.delta((this._lastBackendUpdateNull ? null : this._lastBackendUpdate), (that._lastBackendUpdateNull ? null : that._lastBackendUpdate), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._source.delta(this._source, that._source, context));
        }
        else
        {
            // With a policy, any attribute the policy does not list is skipped entirely, and each
            // listed one uses the algorithm the policy gives for it.
            if (classPolicy.containsAttribute(Attributes.queryDate))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryDate);
                deltas = AttributeEngine.add(deltas, Engine.instance._queryDate.delta((this._queryDateNull ? null : this._queryDate), (that._queryDateNull ? null : that._queryDate), algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.queryWefTime))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryWefTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._queryWefTime.delta((this._queryWefTimeNull ? null : this._queryWefTime), (that._queryWefTimeNull ? null : that._queryWefTime), algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.queryUntTime))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryUntTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._queryUntTime.delta((this._queryUntTimeNull ? null : this._queryUntTime), (that._queryUntTimeNull ? null : that._queryUntTime), algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.lastBackendUpdate))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastBackendUpdate);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastBackendUpdate.delta((this._lastBackendUpdateNull ? null : this._lastBackendUpdate), (that._lastBackendUpdateNull ? null : that._lastBackendUpdate), algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.source))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.source);
                deltas = AttributeEngine.add(deltas, Engine.instance._source.delta(this._source, that._source, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * The five constants name the attributes; they are the keys for delta policies and for the
     * attribute engines.
     */
    public enum Attributes implements Versioned
    {
    queryDate,
    queryWefTime,
    queryUntTime,
    lastBackendUpdate,
    source;

    /**
     * Each attribute reports support for any version.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * The class as a whole also accepts any version, so validateClass never sets the
     * unsupported-version marker.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Per-class metadata singleton holding one AttributeEngine per attribute; ASDQueryInfo's
     * instance methods read these fields directly.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Created eagerly when the class loads, marked neither abstract nor final. The attribute
         * fields below stay null until initialise runs.
         */
        public static final Engine instance = new Engine(ASDQueryInfo.class, false, false);

        public AttributeEngine<Attributes> _queryDate;
        public AttributeEngine<Attributes> _queryWefTime;
        public AttributeEngine<Attributes> _queryUntTime;
        public AttributeEngine<Attributes> _lastBackendUpdate;
        public AttributeEngine<Attributes> _source;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds each attribute engine from a default type engine plus contextual engine and
         * optionality maps that have no entries.
         */
        protected void initialise()
        {
            // Superclass setup runs before the attribute engines are built.
            super.initialise();

            // All five attribute engines share this one set instance. The two maps, by contrast,
            // are recreated for each attribute, so none of them is shared.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // queryDate's long is handled as a date. The two int times below use TimeEngine, and
            // lastBackendUpdate uses DateTimeEngine.
            TypeEngine defaultEngine = new TypedefTypeEngine(DateEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            this._queryDate = new AttributeEngine(Attributes.queryDate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(TimeEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._queryWefTime = new AttributeEngine(Attributes.queryWefTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(TimeEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._queryUntTime = new AttributeEngine(Attributes.queryUntTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._lastBackendUpdate = new AttributeEngine(Attributes.lastBackendUpdate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Source uses an IEM string engine with its optional settings left null or false.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._source = new AttributeEngine(Attributes.source, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Factory for a blank instance: every primitive null flag is raised and source is null.
         */
        public ASDQueryInfo create()
        {
            return new ASDQueryInfo();
        }
    }
}
