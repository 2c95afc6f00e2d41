/*
 * Holds one affected-area summary record: an id, an entity id and a last-updater id as strings, a
 * sequence number, a concentration level and a prism count as primitives, a list of flight level
 * ranges, and two LastUpdate values. Each primitive is paired with a boolean null flag, so the
 * record can say "not set" without boxing. Equality, validation, deep copy and delta work the same
 * way: each walks the nine attributes in a fixed order and hands each one to its matching
 * AttributeEngine on the shared Engine.instance singleton. Engine.initialise builds those engines,
 * giving each attribute a default type engine plus a type engine and presence rule for each of two
 * validation contexts. Validation and delta record visited objects in their context objects, so an
 * object reached more than once reuses its first result.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ByteTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.aixm51.iem.FlightLevelRange;
import selveria.cfmu.cua.domain.LastUpdate;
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

/**
 * Affected area summary
 */
public final class AffectedAreaSummary implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), compared against the other object's type id in delta, and used as the
     * key when looking up a ClassDeltaPolicy in deltaAttributes.
     */
    public static final String TYPE_ID = "evita_AffectedAreaSummary";

    private String _id;

    /**
     * Only meaningful while _sequenceNoNull is false; the getter refuses to return it otherwise.
     */
    private short _sequenceNo;

    /**
     * Starts true, so a freshly built instance reports sequenceNo as null until setSequenceNo is
     * called; the same holds for the other two primitive flags.
     */
    private boolean _sequenceNoNull = true;

    private String _entityId;

    /**
     * Paired with _concentrationLevelNull in the same way _sequenceNo is paired with its flag.
     */
    private byte _concentrationLevel;

    private boolean _concentrationLevelNull = true;

    /**
     * Paired with _prismCountNull; copy and delta carry the flag along with the byte.
     */
    private byte _prismCount;

    private boolean _prismCountNull = true;

    /**
     * Held by reference: the setter stores the caller's list and the getter returns it, so changes
     * made through either are seen by this object.
     */
    private List<FlightLevelRange> _flRanges;

    private LastUpdate _lastUpdate;

    private String _lastUpdaterAnuId;

    private LastUpdate _entityLastUpdate;

    /**
     * The same constant is returned for every instance, which is what lets delta treat two
     * summaries as the same type.
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so delta identity here is object identity
     * rather than any field value.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * invokerClass is ignored, so every caller gets TYPE_ID whatever class it passes.
     */
    public String typeId(final Class<?> invokerClass)
    {
        return typeId();
    }

    public void setId(final String id)
    {
        _id = id;
    }

    public String getId()
    {
        return _id;
    }

    /**
     * Setting a value also clears the null flag, so the getter will return it from now on.
     */
    public void setSequenceNo(final short sequenceNo)
    {
        _sequenceNo = sequenceNo;
        _sequenceNoNull = false;
    }

    /**
     * Throws instead of returning the default 0 when the value was never set or was cleared. This
     * keeps "unset" distinct from a real zero.
     */
    public short getSequenceNo()
    {
        if (_sequenceNoNull)
        {
            throw new UndefinedPrimitiveFieldException("sequenceNo");
        }

        return _sequenceNo;
    }

    /**
     * Only raises the flag; the old short stays in _sequenceNo. The getter hides it, but
     * deepCopyAttributes copies it along with the flag.
     */
    public void setSequenceNoNull()
    {
        _sequenceNoNull = true;
    }

    public boolean isSequenceNoNull()
    {
        return _sequenceNoNull;
    }

    public void setEntityId(final String entityId)
    {
        _entityId = entityId;
    }

    public String getEntityId()
    {
        return _entityId;
    }

    /**
     * Like setSequenceNo, this stores the byte and marks the value as present.
     */
    public void setConcentrationLevel(final byte concentrationLevel)
    {
        _concentrationLevel = concentrationLevel;
        _concentrationLevelNull = false;
    }

    /**
     * Example: on a new instance this throws; after setConcentrationLevel((byte)2) it returns 2;
     * after setConcentrationLevelNull() it throws again, although the field still holds 2.
     */
    public byte getConcentrationLevel()
    {
        if (_concentrationLevelNull)
        {
            throw new UndefinedPrimitiveFieldException("concentrationLevel");
        }

        return _concentrationLevel;
    }

    /**
     * Clears only the presence flag and leaves the stored byte as it is.
     */
    public void setConcentrationLevelNull()
    {
        _concentrationLevelNull = true;
    }

    public boolean isConcentrationLevelNull()
    {
        return _concentrationLevelNull;
    }

    /**
     * Stores the count and clears _prismCountNull, so getPrismCount no longer throws.
     */
    public void setPrismCount(final byte prismCount)
    {
        _prismCount = prismCount;
        _prismCountNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while the null flag is raised, including on a new
     * instance.
     */
    public byte getPrismCount()
    {
        if (_prismCountNull)
        {
            throw new UndefinedPrimitiveFieldException("prismCount");
        }

        return _prismCount;
    }

    /**
     * After this, validation and delta see prismCount as null even though the old byte remains in
     * the field.
     */
    public void setPrismCountNull()
    {
        _prismCountNull = true;
    }

    public boolean isPrismCountNull()
    {
        return _prismCountNull;
    }

    /**
     * No defensive copy is made, so the list stays shared with the caller.
     */
    public void setFlRanges(final List<FlightLevelRange> flRanges)
    {
        _flRanges = flRanges;
    }

    public List<FlightLevelRange> getFlRanges()
    {
        return _flRanges;
    }

    public void setLastUpdate(final LastUpdate lastUpdate)
    {
        _lastUpdate = lastUpdate;
    }

    public LastUpdate getLastUpdate()
    {
        return _lastUpdate;
    }

    public void setLastUpdaterAnuId(final String lastUpdaterAnuId)
    {
        _lastUpdaterAnuId = lastUpdaterAnuId;
    }

    public String getLastUpdaterAnuId()
    {
        return _lastUpdaterAnuId;
    }

    public void setEntityLastUpdate(final LastUpdate entityLastUpdate)
    {
        _entityLastUpdate = entityLastUpdate;
    }

    public LastUpdate getEntityLastUpdate()
    {
        return _entityLastUpdate;
    }

    /**
     * Only _id feeds the hash. Summaries that differ in any other attribute but share an id land
     * in the same hash bucket.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        int shift = 0;

        // shift is still 0 here, so the result is just _id.hashCode(); a null id gives 0.
        code += (_id != null ? _id.hashCode() : 0) << shift;
        shift += 4;

        return code;
    }

    /**
     * Final, so it cannot be overridden. Any argument that is not a ComplexModelObject, null
     * included, is unequal; anything else goes to deepEquals under an IEM context.
     */
    @Override
    public final boolean equals(final Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            // A new EqualsContext is built on every call, so equals calls share no state with each
            // other.
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * The default version used by the validate overloads that take no NMVersion.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Goes through validate(contextId, version), which builds the ValidateContext and then reaches
     * the visited-tracking validate(context, version).
     */
    @Override
    public final ClassTypeValidationError validate(final String contextId)
    {
        return validate(contextId, CURRENT_VERSION);
    }

    /**
     * Wraps the context id in a ValidateContext for the IEM model with the DEFAULT validation
     * context before delegating.
     */
    @Override
    public final ClassTypeValidationError validate(
        final String contextId,
        final NMVersion version)
    {
        return validate(new ValidateContext(
            ExchangeModelType.IEM,
            ValidationContext.DEFAULT,
            contextId),
            version);
    }

    /**
     * Same as the chain above, but for callers that already have a ValidateContext; the version
     * defaults to CURRENT_VERSION.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context,
            CURRENT_VERSION);
    }

    /**
     * Convenience entry that builds a fresh IEM DeltaContext, so visited tracking starts empty for
     * this comparison.
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject comparedObject)
    {
        return delta(comparedObject, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy with a fresh IEM CopyContext; the returned instance is a new AffectedAreaSummary.
     */
    @Override
    public AffectedAreaSummary copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Equal when o is this same object, or when o is an AffectedAreaSummary whose nine attributes
     * each pass their attribute engine's deepEquals. Any other type is unequal.
     */
    public boolean deepEquals(
        final ComplexModelObject o,
        final EqualsContext context)
    {
        // The identity check skips the attribute walk entirely when comparing an object with
        // itself.
        boolean equals = (this == o);

        if (!equals
            && o instanceof AffectedAreaSummary)
        {
            final AffectedAreaSummary that = (AffectedAreaSummary)o;

            // The && chain stops at the first attribute that differs, in the order id, sequenceNo,
            // entityId, concentrationLevel, prismCount, flRanges, lastUpdate, lastUpdaterAnuId,
            // entityLastUpdate. Primitive attributes pass both value and null flag, so the engine
            // sees whether each side is set.
            equals = Engine.instance._id.deepEquals(
                _id,
                that._id,
                context)
            && Engine.instance._sequenceNo.deepEquals(
                _sequenceNo,
                _sequenceNoNull,
                that._sequenceNo,
                that._sequenceNoNull,
                context)
            && Engine.instance._entityId.deepEquals(
                _entityId,
                that._entityId,
                context)
            && Engine.instance._concentrationLevel.deepEquals(
                _concentrationLevel,
                _concentrationLevelNull,
                that._concentrationLevel,
                that._concentrationLevelNull,
                context)
            && Engine.instance._prismCount.deepEquals(
                _prismCount,
                _prismCountNull,
                that._prismCount,
                that._prismCountNull,
                context)
            && Engine.instance._flRanges.deepEquals(
                _flRanges,
                that._flRanges,
                context)
            && Engine.instance._lastUpdate.deepEquals(
                _lastUpdate,
                that._lastUpdate,
                context)
            && Engine.instance._lastUpdaterAnuId.deepEquals(
                _lastUpdaterAnuId,
                that._lastUpdaterAnuId,
                context)
            && Engine.instance._entityLastUpdate.deepEquals(
                _entityLastUpdate,
                that._entityLastUpdate,
                context);
        }

        return equals;
    }

    /**
     * A repeat visit within the same context returns the stored result instead of validating
     * again; a first visit validates the class and stores what it produced, null included.
     */
    @Override
    public ClassTypeValidationError validate(
        final ValidateContext context,
        final NMVersion version)
    {
        ClassTypeValidationError result = null;

        if (context.wasVisited(this))
        {
            result = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked before validating, so re-entering this object during nested attribute
            // validation takes the visited branch instead of recursing again.
            context.setVisited(this);

            result = validateClass(context, version);

            // Stores the outcome so later visits in this context return it unchanged.
            context.setVisitedDetails(this, result);
        }

        return result;
    }

    /**
     * Builds at most one class-level error for an unsupported version, collects attribute errors,
     * and merges both through ClassTypeEngine.add under this type id.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError result = null;

        // isSupportedBy always returns true in this class, so this branch is never taken here.
        if (!isSupportedBy(version))
        {
            result = new ClassTypeValidationError();

            result.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attrErrorList = validateAttributes(context, version);

        // Null is passed for element and choice-element errors; only the version check and
        // attribute errors feed the result.
        final String[] emElementErrorArr = null;

        final Map<String,List<ValidationError>> emChoiceElementErrorMap = null;

        return ClassTypeEngine.add(
            typeId(),
            result,
            attrErrorList,
            emElementErrorArr,
            emChoiceElementErrorMap);
    }

    /**
     * Validates all nine attributes in declaration order. Each result is folded into the list
     * through AttributeEngine.add, starting from null.
     */
    private List<AttributeValidationError> validateAttributes(
        final ValidateContext context,
        final NMVersion version)
    {
        // Starts as null. The list is only what AttributeEngine.add hands back after each step.
        List<AttributeValidationError> attrErrorList = null;

        attrErrorList = AttributeEngine.add(
            attrErrorList,
            Engine.instance._id.validate(_id, context, version));

        attrErrorList = AttributeEngine.add(
            attrErrorList,
            Engine.instance._sequenceNo.validate(_sequenceNo, _sequenceNoNull, context, version));

        attrErrorList = AttributeEngine.add(
            attrErrorList,
            Engine.instance._entityId.validate(_entityId, context, version));

        attrErrorList = AttributeEngine.add(
            attrErrorList,
            Engine.instance._concentrationLevel.validate(_concentrationLevel, _concentrationLevelNull, context, version));

        attrErrorList = AttributeEngine.add(
            attrErrorList,
            Engine.instance._prismCount.validate(_prismCount, _prismCountNull, context, version));

        attrErrorList = AttributeEngine.add(
            attrErrorList,
            Engine.instance._flRanges.validate(_flRanges, context, version));

        attrErrorList = AttributeEngine.add(
            attrErrorList,
            Engine.instance._lastUpdate.validate(_lastUpdate, context, version));

        attrErrorList = AttributeEngine.add(
            attrErrorList,
            Engine.instance._lastUpdaterAnuId.validate(_lastUpdaterAnuId, context, version));

        attrErrorList = AttributeEngine.add(
            attrErrorList,
            Engine.instance._entityLastUpdate.validate(_entityLastUpdate, context, version));

        return attrErrorList;
    }

    /**
     * Creates an empty instance and fills it from this one with the same context, so nested copies
     * share that context.
     */
    @Override
    public AffectedAreaSummary deepCopy(final CopyContext context)
    {
        final AffectedAreaSummary result = new AffectedAreaSummary();

        deepCopyAttributes(result, context);

        return result;
    }

    /**
     * Object-valued attributes go through their engine's deepCopy; primitives are copied directly.
     */
    protected void deepCopyAttributes(
        final AffectedAreaSummary target,
        final CopyContext context)
    {
        target._id = (String)Engine.instance._id.deepCopy(_id, context);
        // Each primitive is copied together with its null flag, so a cleared value keeps its old
        // bits and its raised flag in the copy.
        target._sequenceNo = _sequenceNo;
        target._sequenceNoNull = _sequenceNoNull;
        target._entityId = (String)Engine.instance._entityId.deepCopy(_entityId, context);
        target._concentrationLevel = _concentrationLevel;
        target._concentrationLevelNull = _concentrationLevelNull;
        target._prismCount = _prismCount;
        target._prismCountNull = _prismCountNull;
        // The engine's deepCopy returns Object, so a raw List cast is used to assign it to the
        // typed field.
        target._flRanges = (List)Engine.instance._flRanges.deepCopy(_flRanges, context);
        target._lastUpdate = (LastUpdate)Engine.instance._lastUpdate.deepCopy(_lastUpdate, context);
        target._lastUpdaterAnuId = (String)Engine.instance._lastUpdaterAnuId.deepCopy(_lastUpdaterAnuId, context);
        target._entityLastUpdate = (LastUpdate)Engine.instance._entityLastUpdate.deepCopy(_entityLastUpdate, context);
    }

    /**
     * Returns null when nothing differs. Otherwise it returns a delta that shows one of three
     * cases: the compared object is null, the type ids differ, or it lists the differing
     * attributes.
     */
    @Override
    public ClassTypeDelta delta(
        final ModelObject comparedObject,
        final DeltaContext context)
    {
        ClassTypeDelta result = null;

        // The pair keys visited tracking on both objects, so comparing this against a different
        // object counts as a separate visit.
        final IdentityPair<ModelObject> visitedPair =
            new IdentityPair<ModelObject>(
                this,
                comparedObject);

        // A pair seen before returns whatever was stored for it, which avoids endless recursion
        // through cyclic references.
        if (context.wasVisited(visitedPair))
        {
            result = (ClassTypeDelta)context.getVisitedDetails(visitedPair);
        }
        else
        {
            // Marked before any work, so a nested comparison that reaches the same pair again
            // takes the visited branch.
            context.setVisited(visitedPair);

            // A null right side gives a null delta with left FALSE and right TRUE, meaning this
            // side exists and the other is null.
            if (comparedObject == null)
            {
                result = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);

                nullDelta.setRight(Boolean.TRUE);

                result.setNullDelta(nullDelta);
            }
            else
            {
                // Different type ids produce only a type-id delta, and attributes are not compared
                // at all.
                if (!typeId().equals(comparedObject.typeId()))
                {
                    result = new ClassTypeDelta();

                    final StringTypeDelta typeIdDelta = new StringTypeDelta();

                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(comparedObject.typeId());

                    result.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    // The cast relies on the type ids having matched just above.
                    final List<AttributeDelta> deltaList =
                        deltaAttributes(
                            (AffectedAreaSummary)comparedObject,
                            context);

                    // A null list is treated as "no attribute differs", so result stays null and
                    // the method reports no delta.
                    if (deltaList != null)
                    {
                        result = new ClassTypeDelta();

                        result.setTypeId(typeId());

                        // Copies the list into an array of exactly its size, because the delta
                        // stores attribute deltas as an array.
                        final AttributeDelta[] deltaArray = new AttributeDelta[deltaList.size()];

                        deltaList.toArray(deltaArray);

                        result.setAttributeDeltas(deltaArray);
                    }
                }
            }

            // Only non-null results are stored as visited details; an equal pair leaves nothing
            // stored.
            if (result != null)
            {
                context.setVisitedDetails(visitedPair, result);
            }
        }

        return result;
    }

    /**
     * Without a policy registered under TYPE_ID, all nine attributes are compared with each
     * engine's default delta. With one, only the attributes the policy contains are compared, each
     * with the algorithm the policy gives for it.
     */
    protected List<AttributeDelta> deltaAttributes(
        final AffectedAreaSummary that,
        final DeltaContext context)
    {
        List<AttributeDelta> deltaList = null;

        // The policy is looked up by TYPE_ID and cast to ClassDeltaPolicy.
        final ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        // Default path: every attribute, in the same order used by deepEquals and validation.
        if (classPolicy == null)
        {
            deltaList = AttributeEngine.add(
                deltaList,
                Engine.instance._id.delta(
                    _id,
                    that._id,
                    context));

            // The conditional has a null branch and a short branch, so it evaluates to a boxed
            // Short. An unset side is passed as a null reference instead of its stale bits, e.g.
            // left unset and right 5 becomes delta(null, 5).
            deltaList = AttributeEngine.add(
                deltaList,
                Engine.instance._sequenceNo.delta(
                    (_sequenceNoNull) ? null : _sequenceNo,
                    (that._sequenceNoNull) ? null : that._sequenceNo,
                    context));

            deltaList = AttributeEngine.add(
                deltaList,
                Engine.instance._entityId.delta(
                    _entityId,
                    that._entityId,
                    context));

            // Same boxing as sequenceNo, here yielding a Byte or null.
            deltaList = AttributeEngine.add(
                deltaList,
                Engine.instance._concentrationLevel.delta(
                    (_concentrationLevelNull) ? null : _concentrationLevel,
                    (that._concentrationLevelNull) ? null : that._concentrationLevel,
                    context));

            deltaList = AttributeEngine.add(
                deltaList,
                Engine.instance._prismCount.delta(
                    (_prismCountNull) ? null : _prismCount,
                    (that._prismCountNull) ? null : that._prismCount,
                    context));

            deltaList = AttributeEngine.add(
                deltaList,
                Engine.instance._flRanges.delta(
                    _flRanges,
                    that._flRanges,
                    context));

            deltaList = AttributeEngine.add(
                deltaList,
                Engine.instance._lastUpdate.delta(
                    _lastUpdate,
                    that._lastUpdate,
                    context));

            deltaList = AttributeEngine.add(
                deltaList,
                Engine.instance._lastUpdaterAnuId.delta(
                    _lastUpdaterAnuId,
                    that._lastUpdaterAnuId,
                    context));

            deltaList = AttributeEngine.add(
                deltaList,
                Engine.instance._entityLastUpdate.delta(
                    _entityLastUpdate,
                    that._entityLastUpdate,
                    context));
        }
        else
        {
            // Policy path: an attribute the policy does not contain is skipped entirely and can
            // never appear in the result.
            if (classPolicy.containsAttribute(Attributes.id))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.id);

                deltaList = AttributeEngine.add(
                    deltaList,
                    Engine.instance._id.delta(
                        _id,
                        that._id,
                        algorithm,
                        context));

            }

            if (classPolicy.containsAttribute(Attributes.sequenceNo))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.sequenceNo);

                // The same null conversion as the default path, plus the algorithm the policy
                // picked for sequenceNo.
                deltaList = AttributeEngine.add(
                    deltaList,
                    Engine.instance._sequenceNo.delta(
                        (_sequenceNoNull) ? null : _sequenceNo,
                        (that._sequenceNoNull) ? null : that._sequenceNo,
                        algorithm,
                        context));

            }

            if (classPolicy.containsAttribute(Attributes.entityId))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.entityId);

                deltaList = AttributeEngine.add(
                    deltaList,
                    Engine.instance._entityId.delta(
                        _entityId,
                        that._entityId,
                        algorithm,
                        context));

            }

            if (classPolicy.containsAttribute(Attributes.concentrationLevel))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.concentrationLevel);

                deltaList = AttributeEngine.add(
                    deltaList,
                    Engine.instance._concentrationLevel.delta(
                        (_concentrationLevelNull) ? null : _concentrationLevel,
                        (that._concentrationLevelNull) ? null : that._concentrationLevel,
                        algorithm,
                        context));

            }

            if (classPolicy.containsAttribute(Attributes.prismCount))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.prismCount);

                deltaList = AttributeEngine.add(
                    deltaList,
                    Engine.instance._prismCount.delta(
                        (_prismCountNull) ? null : _prismCount,
                        (that._prismCountNull) ? null : that._prismCount,
                        algorithm,
                        context));

            }

            // The list attribute gets the policy's algorithm for flRanges, which is handed to the
            // list engine.
            if (classPolicy.containsAttribute(Attributes.flRanges))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.flRanges);

                deltaList = AttributeEngine.add(
                    deltaList,
                    Engine.instance._flRanges.delta(
                        _flRanges,
                        that._flRanges,
                        algorithm,
                        context));

            }

            if (classPolicy.containsAttribute(Attributes.lastUpdate))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);

                deltaList = AttributeEngine.add(
                    deltaList,
                    Engine.instance._lastUpdate.delta(
                        _lastUpdate,
                        that._lastUpdate,
                        algorithm,
                        context));

            }

            if (classPolicy.containsAttribute(Attributes.lastUpdaterAnuId))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdaterAnuId);

                deltaList = AttributeEngine.add(
                    deltaList,
                    Engine.instance._lastUpdaterAnuId.delta(
                        _lastUpdaterAnuId,
                        that._lastUpdaterAnuId,
                        algorithm,
                        context));

            }

            if (classPolicy.containsAttribute(Attributes.entityLastUpdate))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.entityLastUpdate);

                deltaList = AttributeEngine.add(
                    deltaList,
                    Engine.instance._entityLastUpdate.delta(
                        _entityLastUpdate,
                        that._entityLastUpdate,
                        algorithm,
                        context));

            }
        }

        return deltaList;
    }

    /**
     * One constant per attribute, in the same order as the fields. The constants label the
     * attribute engines and serve as keys into a ClassDeltaPolicy.
     */
    public enum Attributes implements Versioned
    {
        id,
        sequenceNo,
        entityId,
        concentrationLevel,
        prismCount,
        flRanges,
        lastUpdate,
        lastUpdaterAnuId,
        entityLastUpdate;

        /**
         * Every attribute reports support for every version.
         */
        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }

    /**
     * Returns true for any version, which is why validateClass never reports an unsupported
     * version for this class.
     */
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    /**
     * Type metadata for AffectedAreaSummary: one public AttributeEngine per attribute, each used
     * by the instance methods through the shared singleton.
     */
    public static final class Engine extends ClassEngine
    {
        /**
         * Created when the class is first loaded, marked not abstract and final, which matches the
         * final AffectedAreaSummary class.
         */
        public static final Engine instance = new Engine(AffectedAreaSummary.class, false, true);

        /**
         * All nine attribute engines are assigned only in initialise and stay null until it has
         * run.
         */
        public AttributeEngine<Attributes> _id;

        public AttributeEngine<Attributes> _sequenceNo;

        public AttributeEngine<Attributes> _entityId;

        public AttributeEngine<Attributes> _concentrationLevel;

        public AttributeEngine<Attributes> _prismCount;

        public AttributeEngine<Attributes> _flRanges;

        public AttributeEngine<Attributes> _lastUpdate;

        public AttributeEngine<Attributes> _lastUpdaterAnuId;

        public AttributeEngine<Attributes> _entityLastUpdate;

        /**
         * Protected, so outside code uses the singleton. The raw Class cast lets any class type
         * through to ClassEngine.
         */
        protected Engine(
            final Class<?> type,
            final boolean isAbstract,
            final boolean isFinal)
        {
            super((Class)type, isAbstract, isFinal);
        }

        /**
         * Builds each attribute engine from three parts: a default type engine, a map from
         * validation context to type engine, and a map from validation context to
         * AttributePresence. All share the same set of two contexts.
         */
        @Override
        protected void initialise()
        {
            // Superclass setup runs first, before any attribute engine is built.
            super.initialise();

            // The fully qualified name is needed because the imported simple name
            // ValidationContext refers to the iem.validation type, whose constants fill this set.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> contexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            contexts.add(ValidationContext.CREATE_EVITA_ENTITY);
            contexts.add(ValidationContext.CREATE_NESTED_EVITA_ENTITY);

            // id defaults to a typedef over BackendIdEngine; inside the two listed contexts a
            // string engine is used instead.
            final TypeEngine de_id = new TypedefTypeEngine(BackendIdEngine.instance);

            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> te_id = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ao_id = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Both contexts get their own string engine instance with the pattern [A-Z0-9]*, and
            // id must be null in both.
            te_id.put(ValidationContext.CREATE_EVITA_ENTITY, new StringTypeEngine(ExchangeModelType.IEM, 1, 40, false, true, "[A-Z0-9]*", null));
            ao_id.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
            te_id.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new StringTypeEngine(ExchangeModelType.IEM, 1, 40, false, true, "[A-Z0-9]*", null));
            ao_id.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

            _id = new AttributeEngine<Attributes>(
                Attributes.id,
                false,
                de_id,
                te_id,
                ao_id,
                contexts);

            // sequenceNo uses fresh short engines per context and must be null in both contexts.
            final TypeEngine de_sequenceNo = new ShortTypeEngine((short)1, null, false, false);

            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> te_sequenceNo = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ao_sequenceNo = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            te_sequenceNo.put(ValidationContext.CREATE_EVITA_ENTITY, new ShortTypeEngine((short)1, null, false, false));
            ao_sequenceNo.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
            te_sequenceNo.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new ShortTypeEngine((short)1, null, false, false));
            ao_sequenceNo.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

            _sequenceNo = new AttributeEngine<Attributes>(
                Attributes.sequenceNo,
                false,
                de_sequenceNo,
                te_sequenceNo,
                ao_sequenceNo,
                contexts);

            // entityId is the one attribute whose rules differ by context: nested creation uses a
            // patterned string engine and requires null, while entity creation reuses the default
            // typedef engine and requires a value.
            final TypeEngine de_entityId = new TypedefTypeEngine(BackendIdEngine.instance);

            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> te_entityId = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ao_entityId = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            te_entityId.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new StringTypeEngine(ExchangeModelType.IEM, 1, 40, false, true, "[A-Z0-9]*", null));
            ao_entityId.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
            te_entityId.put(ValidationContext.CREATE_EVITA_ENTITY, de_entityId);
            // Example: in CREATE_EVITA_ENTITY, entityId and concentrationLevel cannot be null
            // while every other attribute must be null; in CREATE_NESTED_EVITA_ENTITY only
            // concentrationLevel cannot be null.
            ao_entityId.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);

            _entityId = new AttributeEngine<Attributes>(
                Attributes.entityId,
                false,
                de_entityId,
                te_entityId,
                ao_entityId,
                contexts);

            // Unlike the other attributes, concentrationLevel shares one ByteTypeEngine instance
            // as default and for both contexts.
            final TypeEngine de_concentrationLevel = new ByteTypeEngine((byte)0, null, false, false);

            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> te_concentrationLevel = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ao_concentrationLevel = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            te_concentrationLevel.put(ValidationContext.CREATE_EVITA_ENTITY, de_concentrationLevel);
            // concentrationLevel is the only attribute that cannot be null in both contexts.
            ao_concentrationLevel.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);
            te_concentrationLevel.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, de_concentrationLevel);
            ao_concentrationLevel.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);

            _concentrationLevel = new AttributeEngine<Attributes>(
                Attributes.concentrationLevel,
                false,
                de_concentrationLevel,
                te_concentrationLevel,
                ao_concentrationLevel,
                contexts);

            // prismCount gets separate, identically configured byte engines per context and must
            // be null in both.
            final TypeEngine de_prismCount = new ByteTypeEngine((byte)0, null, false, false);

            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> te_prismCount = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ao_prismCount = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            te_prismCount.put(ValidationContext.CREATE_EVITA_ENTITY, new ByteTypeEngine((byte)0, null, false, false));
            ao_prismCount.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
            te_prismCount.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new ByteTypeEngine((byte)0, null, false, false));
            ao_prismCount.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

            _prismCount = new AttributeEngine<Attributes>(
                Attributes.prismCount,
                false,
                de_prismCount,
                te_prismCount,
                ao_prismCount,
                contexts);

            // flRanges is a list whose elements are checked through FlightLevelRange's own class
            // engine; each context builds its own list engine with the same arguments.
            final TypeEngine de_flRanges = new ListTypeEngine(null, 128, false, false, false, false, new ClassTypeEngine(FlightLevelRange.Engine.instance));

            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> te_flRanges = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ao_flRanges = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            te_flRanges.put(ValidationContext.CREATE_EVITA_ENTITY, new ListTypeEngine(null, 128, false, false, false, false, new ClassTypeEngine(FlightLevelRange.Engine.instance)));
            ao_flRanges.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
            te_flRanges.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new ListTypeEngine(null, 128, false, false, false, false, new ClassTypeEngine(FlightLevelRange.Engine.instance)));
            ao_flRanges.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

            _flRanges = new AttributeEngine<Attributes>(
                Attributes.flRanges,
                false,
                de_flRanges,
                te_flRanges,
                ao_flRanges,
                contexts);

            // lastUpdate delegates to LastUpdate's class engine and must be null in both creation
            // contexts.
            final TypeEngine de_lastUpdate = new ClassTypeEngine(LastUpdate.Engine.instance);

            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> te_lastUpdate = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ao_lastUpdate = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            te_lastUpdate.put(ValidationContext.CREATE_EVITA_ENTITY, new ClassTypeEngine(LastUpdate.Engine.instance));
            ao_lastUpdate.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
            te_lastUpdate.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new ClassTypeEngine(LastUpdate.Engine.instance));
            ao_lastUpdate.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

            _lastUpdate = new AttributeEngine<Attributes>(
                Attributes.lastUpdate,
                false,
                de_lastUpdate,
                te_lastUpdate,
                ao_lastUpdate,
                contexts);

            // lastUpdaterAnuId defaults to a typedef over AirNavigationUnitIdEngine.
            final TypeEngine de_lastUpdaterAnuId = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);

            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> te_lastUpdaterAnuId = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ao_lastUpdaterAnuId = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // This string engine passes null where the id engines pass a pattern, and the
            // attribute must be null in both contexts.
            te_lastUpdaterAnuId.put(ValidationContext.CREATE_EVITA_ENTITY, new StringTypeEngine(ExchangeModelType.IEM, 1, 12, false, true, null, null));
            ao_lastUpdaterAnuId.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
            te_lastUpdaterAnuId.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new StringTypeEngine(ExchangeModelType.IEM, 1, 12, false, true, null, null));
            ao_lastUpdaterAnuId.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

            _lastUpdaterAnuId = new AttributeEngine<Attributes>(
                Attributes.lastUpdaterAnuId,
                false,
                de_lastUpdaterAnuId,
                te_lastUpdaterAnuId,
                ao_lastUpdaterAnuId,
                contexts);

            // entityLastUpdate is configured exactly like lastUpdate: LastUpdate's class engine,
            // null required in both contexts.
            final TypeEngine de_entityLastUpdate = new ClassTypeEngine(LastUpdate.Engine.instance);

            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> te_entityLastUpdate = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ao_entityLastUpdate = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            te_entityLastUpdate.put(ValidationContext.CREATE_EVITA_ENTITY, new ClassTypeEngine(LastUpdate.Engine.instance));
            ao_entityLastUpdate.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
            te_entityLastUpdate.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, new ClassTypeEngine(LastUpdate.Engine.instance));
            ao_entityLastUpdate.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);

            _entityLastUpdate = new AttributeEngine<Attributes>(
                Attributes.entityLastUpdate,
                false,
                de_entityLastUpdate,
                te_entityLastUpdate,
                ao_entityLastUpdate,
                contexts);

        }

        /**
         * Returns a fresh instance with every object attribute null and every primitive flagged as
         * null.
         */
        @Override
        public AffectedAreaSummary create()
        {
            return new AffectedAreaSummary();
        }
    }
}
