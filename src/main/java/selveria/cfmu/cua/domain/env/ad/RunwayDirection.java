/*
 * Holds one runway direction as a model object with seven attributes and implements validation,
 * deep copy, deep equality and delta computation for it. Each of these operations hands every
 * attribute to its own AttributeEngine held by the shared nested Engine instance. The public
 * convenience overloads of validate, delta, copy and equals build an IEM context and route into
 * the context-taking versions. Validation and delta record each visited object in their context,
 * so an object that is reached again reuses the stored result instead of being processed a second
 * time. The primitive relativePosition travels with a separate null flag through every operation.
 */
package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.CharTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import selveria.cfmu.cua.domain.env.RunwayDefaultIndicator;
import selveria.cfmu.cua.domain.env.RunwayType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RunwayDirection implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(); delta compares these strings to decide whether two objects are of the
     * same model type, and deltaAttributes uses the constant to look up a per-class
     * ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_env_ad_RunwayDirection";

    private RunwayDefaultIndicator _defaultIndicator;
    private RunwayTaxiTimes _defaultTaxiTimes;
    private String _direction;
    private String _id;
    private PermanentTaxiTimes[] _permanentTaxiTimes;
    /**
     * Has no meaning while _relativePositionNull is true; the stored char is kept but ignored in
     * that state.
     */
    private char _relativePosition;
    /**
     * Starts true, so a freshly created object reports relativePosition as undefined until
     * setRelativePosition is called, which distinguishes "unset" from the char value '\0'.
     */
    private boolean _relativePositionNull = true;
    private RunwayType _type;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so the identity used for delta tracking is the instance
     * reference, not any attribute value such as _id.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public void setDefaultIndicator(RunwayDefaultIndicator _defaultIndicator)
    {
        this._defaultIndicator = _defaultIndicator;
    }

    public RunwayDefaultIndicator getDefaultIndicator()
    {
        return _defaultIndicator;
    }

    public void setDefaultTaxiTimes(RunwayTaxiTimes _defaultTaxiTimes)
    {
        this._defaultTaxiTimes = _defaultTaxiTimes;
    }

    public RunwayTaxiTimes getDefaultTaxiTimes()
    {
        return _defaultTaxiTimes;
    }

    public void setDirection(String _direction)
    {
        this._direction = _direction;
    }

    public String getDirection()
    {
        return _direction;
    }

    public void setId(String _id)
    {
        this._id = _id;
    }

    public String getId()
    {
        return _id;
    }

    public void setPermanentTaxiTimes(PermanentTaxiTimes[] _permanentTaxiTimes)
    {
        this._permanentTaxiTimes = _permanentTaxiTimes;
    }

    public PermanentTaxiTimes[] getPermanentTaxiTimes()
    {
        return _permanentTaxiTimes;
    }

    /**
     * Also clears the null flag, so any char, including '\0', counts as a defined value
     * afterwards.
     */
    public void setRelativePosition(char _relativePosition)
    {
        this._relativePosition = _relativePosition;
        _relativePositionNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException instead of returning the stale char when the value
     * is marked null; callers that may meet an unset value should check isRelativePositionNull
     * first.
     */
    public char getRelativePosition()
    {
        if (_relativePositionNull)
        {
            throw new UndefinedPrimitiveFieldException("relativePosition");
        }
        return _relativePosition;
    }

    /**
     * Only sets the flag and leaves the old char in place; getRelativePosition throws from now on,
     * and validation, equality and delta all treat the attribute as absent.
     */
    public void setRelativePositionNull()
    {
        _relativePositionNull = true;
    }

    public boolean isRelativePositionNull()
    {
        return _relativePositionNull;
    }

    public void setType(RunwayType _type)
    {
        this._type = _type;
    }

    public RunwayType getType()
    {
        return _type;
    }

    /**
     * Returns 0 for every instance, which stays consistent with the deep, field-by-field equals no
     * matter how the attributes change, but puts all instances in the same hash bucket.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Accepts any ComplexModelObject and delegates to deepEquals with a fresh IEM EqualsContext;
     * any other argument, including null, yields false. Declared final, so subclasses change
     * equality only through deepEquals.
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
     * Default version used by the validate overloads that take no explicit NMVersion.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates under CURRENT_VERSION with a default ValidationContext for the given role.
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Shares the caller's context, so objects already visited in it are not validated again.
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy with a fresh IEM CopyContext; see deepCopyAttributes for how each attribute is
     * copied.
     */
    public RunwayDirection copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * One constant per attribute; the constants act as keys when asking a ClassDeltaPolicy which
     * attributes to compare and with which algorithm.
     */
    public enum Attributes implements Versioned
    {
        defaultIndicator, defaultTaxiTimes, direction, id, permanentTaxiTimes, relativePosition, type;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is reported as supported by any version.
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // Reported true for every version, so validateClass adds no class-level version error
        // here.
        return true;
    }

    /**
     * Shared metadata for RunwayDirection: the single public instance holds one AttributeEngine
     * per attribute, and all instance methods below reach the attribute logic through
     * Engine.instance.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Passes false for both isAbstract and isFinal.
         */
        public static final Engine instance = new Engine(RunwayDirection.class, false, false);

        public AttributeEngine<Attributes> _defaultIndicator;

        public AttributeEngine<Attributes> _defaultTaxiTimes;

        public AttributeEngine<Attributes> _direction;

        public AttributeEngine<Attributes> _id;

        public AttributeEngine<Attributes> _permanentTaxiTimes;

        public AttributeEngine<Attributes> _relativePosition;

        public AttributeEngine<Attributes> _type;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds one AttributeEngine per attribute, each pairing the Attributes key with a type
         * engine that fits the field: enum engines for the two enum fields, class engines for the
         * nested objects, string engines for direction and id, an array engine of class engines
         * for permanentTaxiTimes, and a char engine for relativePosition. Each attribute gets its
         * own empty maps of contextual engines and contextual optionality, while all of them share
         * one affectingContexts set.
         */
        protected void initialise()
        {
            super.initialise();
            // One set instance is passed to all seven attribute engines, so every attribute works
            // with the same collection of affecting contexts.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

            TypeEngine defaultEngine = new EnumTypeEngine(RunwayDefaultIndicator.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            _defaultIndicator = new AttributeEngine<>(Attributes.defaultIndicator, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            TypeEngine defaultEngine1 = new ClassTypeEngine(RunwayTaxiTimes.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<>();
            _defaultTaxiTimes = new AttributeEngine<>(Attributes.defaultTaxiTimes, true, defaultEngine1,
                    contextualEngines1, contextualOptionality1, affectingContexts);

            TypeEngine defaultEngine2 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null,
                    null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<>();
            _direction = new AttributeEngine<>(Attributes.direction, true, defaultEngine2, contextualEngines2,
                    contextualOptionality2, affectingContexts);

            TypeEngine defaultEngine3 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null,
                    null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<>();
            _id = new AttributeEngine<>(Attributes.id, true, defaultEngine3, contextualEngines3, contextualOptionality3,
                    affectingContexts);

            // The array engine wraps a class engine for PermanentTaxiTimes, so element handling is
            // delegated per element to that class's engine.
            TypeEngine defaultEngine4 = new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(PermanentTaxiTimes.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<>();
            _permanentTaxiTimes = new AttributeEngine<>(Attributes.permanentTaxiTimes, true, defaultEngine4,
                    contextualEngines4, contextualOptionality4, affectingContexts);

            TypeEngine defaultEngine5 = new CharTypeEngine();
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<>();
            _relativePosition = new AttributeEngine<>(Attributes.relativePosition, true, defaultEngine5,
                    contextualEngines5, contextualOptionality5, affectingContexts);

            TypeEngine defaultEngine6 = new EnumTypeEngine(RunwayType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines6 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality6 = new HashMap<>();
            _type = new AttributeEngine<>(Attributes.type, true, defaultEngine6, contextualEngines6,
                    contextualOptionality6, affectingContexts);
        }

        /**
         * Factory returning an empty object with every attribute unset and relativePosition marked
         * null.
         */
        public RunwayDirection create()
        {
            return new RunwayDirection();
        }
    }

    /**
     * Memoises per context. The object is marked visited before validateClass runs and its result
     * is stored only afterwards, so a cyclic reference back to this object during its own
     * validation gets the details stored at that moment rather than starting a second validation.
     * A later visit through another path returns the stored result.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error;
        if (context.wasVisited(this))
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
     * Combines an optional class-level error (set only when isSupportedBy rejects the version,
     * formatted with version.format(3)) with the attribute errors through ClassTypeEngine.add
     * under this type id; no element or named validation errors are supplied.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Starts from null and lets AttributeEngine.add accumulate each attribute's result, so the
     * list stays null when no attribute reports a problem. relativePosition is validated with its
     * null flag so the engine can tell an unset value apart from a stored char.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine
                .add(errors, Engine.instance._defaultIndicator.validate(_defaultIndicator, context, version));
        errors = AttributeEngine
                .add(errors, Engine.instance._defaultTaxiTimes.validate(_defaultTaxiTimes, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._direction.validate(_direction, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
        errors = AttributeEngine
                .add(errors, Engine.instance._permanentTaxiTimes.validate(_permanentTaxiTimes, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._relativePosition.validate(_relativePosition, _relativePositionNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
        return errors;
    }

    /**
     * Builds a new instance and fills it through deepCopyAttributes with the same context, which
     * is then shared by all nested copies.
     */
    public RunwayDirection deepCopy(CopyContext context)
    {
        RunwayDirection copy = new RunwayDirection();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Object attributes are copied through their engines with the shared context. The primitive
     * relativePosition and its null flag are assigned directly, and both must be copied together,
     * otherwise the copy could report a stale char as defined.
     */
    protected void deepCopyAttributes(RunwayDirection copy, CopyContext context)
    {
        copy._defaultIndicator = (RunwayDefaultIndicator) Engine.instance._defaultIndicator.deepCopy(_defaultIndicator,
                context);
        copy._defaultTaxiTimes = (RunwayTaxiTimes) Engine.instance._defaultTaxiTimes.deepCopy(_defaultTaxiTimes,
                context);
        copy._direction = (String) Engine.instance._direction.deepCopy(_direction, context);
        copy._id = (String) Engine.instance._id.deepCopy(_id, context);
        copy._permanentTaxiTimes = (PermanentTaxiTimes[]) Engine.instance._permanentTaxiTimes
                .deepCopy(_permanentTaxiTimes, context);
        copy._relativePosition = _relativePosition;
        copy._relativePositionNull = _relativePositionNull;
        copy._type = (RunwayType) Engine.instance._type.deepCopy(_type, context);
    }

    /**
     * Same reference is equal at once. Otherwise the other object must be a RunwayDirection and
     * every attribute must match through its engine, compared in declaration order with
     * short-circuit, so the first mismatch stops the comparison. relativePosition compares value
     * and null flag of both sides, so two unset values are compared through the flags rather than
     * by their stale chars.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals && o instanceof RunwayDirection)
        {
            RunwayDirection that = (RunwayDirection) o;
            equals = Engine.instance._defaultIndicator.deepEquals(_defaultIndicator, that._defaultIndicator, context)
                    && Engine.instance._defaultTaxiTimes.deepEquals(_defaultTaxiTimes, that._defaultTaxiTimes, context)
                    && Engine.instance._direction.deepEquals(_direction, that._direction, context)
                    && Engine.instance._id.deepEquals(_id, that._id, context) && Engine.instance._permanentTaxiTimes
                            .deepEquals(_permanentTaxiTimes, that._permanentTaxiTimes, context)
                    && Engine.instance._relativePosition.deepEquals(_relativePosition, _relativePositionNull,
                            that._relativePosition, that._relativePositionNull, context)
                    && Engine.instance._type.deepEquals(_type, that._type, context);
        }
        return equals;
    }

    /**
     * Returns null when the two objects show no difference. A null other object gives a null delta
     * of left false and right true. A different type id gives only a type id delta, without
     * comparing attributes. Otherwise the result holds the attribute deltas. Results are memoised
     * per (this, o) identity pair, but only non-null deltas are stored, so an unchanged pair is
     * recomputed when it is reached again.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked visited before the attributes are compared, so a cycle back to the same pair
            // during this computation finds it visited and does not recurse again.
            context.setVisited(identityPair);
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
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the matching type id checked above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RunwayDirection) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only stored when there is a difference; a null result means no change.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Without a policy for TYPE_ID, all seven attributes are compared with their engines' default
     * delta. With a policy, only the attributes it contains are compared, each with the algorithm
     * the policy gives for that attribute, and the others are skipped entirely. The list stays
     * null when nothing differs.
     */
    protected List<AttributeDelta> deltaAttributes(RunwayDirection that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine
                    .add(deltas, Engine.instance._defaultIndicator.delta(_defaultIndicator, that._defaultIndicator,
                            context));
            deltas = AttributeEngine
                    .add(deltas, Engine.instance._defaultTaxiTimes.delta(_defaultTaxiTimes, that._defaultTaxiTimes,
                            context));
            deltas = AttributeEngine.add(deltas, Engine.instance._direction.delta(_direction, that._direction, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
            deltas = AttributeEngine
                    .add(deltas, Engine.instance._permanentTaxiTimes.delta(_permanentTaxiTimes, that._permanentTaxiTimes,
                            context));
            // An unset relativePosition is passed as null and a set one as a boxed Character; for
            // example, this unset and that set to 'L' compares null with 'L', so the change from
            // absent to present shows up as a delta.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._relativePosition.delta(_relativePositionNull ? null : _relativePosition,
                            that._relativePositionNull ? null : that._relativePosition, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.defaultIndicator))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.defaultIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._defaultIndicator.delta(_defaultIndicator,
                        that._defaultIndicator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.defaultTaxiTimes))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.defaultTaxiTimes);
                deltas = AttributeEngine.add(deltas, Engine.instance._defaultTaxiTimes.delta(_defaultTaxiTimes,
                        that._defaultTaxiTimes, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.direction))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.direction);
                deltas = AttributeEngine
                        .add(deltas, Engine.instance._direction.delta(_direction, that._direction, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.id))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.permanentTaxiTimes))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.permanentTaxiTimes);
                deltas = AttributeEngine.add(deltas, Engine.instance._permanentTaxiTimes.delta(_permanentTaxiTimes,
                        that._permanentTaxiTimes, algorithm, context));
            }
            // Same null mapping for relativePosition as in the default branch, here combined with
            // the policy's algorithm.
            if (classPolicy.containsAttribute(Attributes.relativePosition))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.relativePosition);
                deltas = AttributeEngine.add(deltas, Engine.instance._relativePosition.delta(
                        _relativePositionNull ? null : _relativePosition,
                        that._relativePositionNull ? null : that._relativePosition, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.type))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine
                        .add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
        }
        return deltas;
    }
}
