/*
 * Holds the seven attributes of an airborne message and delegates every structural operation on
 * them (deep equality, validation, deep copy and delta) to per-attribute engines kept on the
 * static Engine singleton. The public convenience methods build an IEM-typed context, sometimes
 * with the default NMVersion, and forward to the context-taking overloads. Those overloads walk
 * the attributes in one fixed order: icaoAircraftId, numberOfAircraft, aircraftType,
 * wakeTurbulenceCategory, aerodromeOfDeparture, aerodromeOfDestination, estimate. The one
 * primitive attribute, numberOfAircraft, keeps a separate null flag, which every operation reads
 * alongside the value. Validation records each object in its context, and delta records each
 * object pair, so a second visit reuses the stored result instead of recomputing it.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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
import selveria.cfmu.cua.domain.AerodromeICAOId_DataTypeEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A model class whose per-attribute logic is not written out here; each operation calls the
 * matching field of Engine.instance, so that engine must be initialised before any of them runs.
 */
public class AirborneMessage
implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * delta compares this id with the other object's typeId() to spot a type mismatch, and
     * deltaAttributes uses it as the key when it looks up a class delta policy.
     */
    public static final String
    TYPE_ID = "_flight_shared_AirborneMessage";

    public String typeId()
    {
        return AirborneMessage.TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, so two distinct but equal objects have
     * different ids.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * invokerClass is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Validated through a typedef engine over AircraftICAOIdEngine, set up in Engine.initialise.
     */
    private String _icaoAircraftId;

    public void setIcaoAircraftId(String _icaoAircraftId)
    {
        this._icaoAircraftId = _icaoAircraftId;
    }

    public String getIcaoAircraftId()
    {
        return _icaoAircraftId;
    }

    /**
     * A short cannot be null, so absence is tracked by _numberOfAircraftNull; while that flag is
     * set, this value is ignored.
     */
    private short _numberOfAircraft;

    /**
     * Starts true, so a freshly created message reads as having no numberOfAircraft until the
     * setter is called.
     */
    private boolean _numberOfAircraftNull = true;

    public void setNumberOfAircraft(short _numberOfAircraft)
    {
        this._numberOfAircraft = _numberOfAircraft;

        // Any assignment, including 0, marks the value as present.
        _numberOfAircraftNull = false;
    }

    /**
     * Reading an unset value throws instead of returning the default 0, so callers must check
     * isNumberOfAircraftNull first when presence is not known.
     */
    public short getNumberOfAircraft()
    {
        if (_numberOfAircraftNull) {
            throw new UndefinedPrimitiveFieldException("numberOfAircraft");
        }

        return _numberOfAircraft;
    }

    /**
     * Only the flag is raised; the old short stays in the field, and deepEquals, validate and
     * delta all receive the flag together with it.
     */
    public void setNumberOfAircraftNull()
    {
        this._numberOfAircraftNull = true;
    }

    public boolean isNumberOfAircraftNull()
    {
        return _numberOfAircraftNull;
    }

    private AircraftType _aircraftType;

    public void setAircraftType(AircraftType _aircraftType)
    {
        this._aircraftType = _aircraftType;
    }

    public AircraftType getAircraftType()
    {
        return _aircraftType;
    }

    private WakeTurbulenceCategory _wakeTurbulenceCategory;

    public void setWakeTurbulenceCategory(WakeTurbulenceCategory _wakeTurbulenceCategory)
    {
        this._wakeTurbulenceCategory = _wakeTurbulenceCategory;
    }

    public WakeTurbulenceCategory getWakeTurbulenceCategory()
    {
        return _wakeTurbulenceCategory;
    }

    private String _aerodromeOfDeparture;

    public void setAerodromeOfDeparture(String _aerodromeOfDeparture)
    {
        this._aerodromeOfDeparture = _aerodromeOfDeparture;
    }

    public String getAerodromeOfDeparture()
    {
        return _aerodromeOfDeparture;
    }

    private String _aerodromeOfDestination;

    public void setAerodromeOfDestination(String _aerodromeOfDestination)
    {
        this._aerodromeOfDestination = _aerodromeOfDestination;
    }

    public String getAerodromeOfDestination()
    {
        return _aerodromeOfDestination;
    }

    private AirborneEstimate _estimate;

    public void setEstimate(AirborneEstimate _estimate)
    {
        this._estimate = _estimate;
    }

    public AirborneEstimate getEstimate()
    {
        return _estimate;
    }

    /**
     * Every instance hashes to 0, which stays consistent with equals: two messages that deepEquals
     * treats as equal still share a hash, whatever their field values.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * A null argument or any object that is not a ComplexModelObject gives false. Otherwise the
     * comparison is the deep, attribute-by-attribute one under an IEM context; the method is
     * final, so subclasses change equality through deepEquals.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o,
                new EqualsContext(ExchangeModelType.IEM));

        return false;
    }

    /**
     * Version used by the validate overloads that take no NMVersion.
     */
    private static final NMVersion CURRENT_VERSION =
    NMVersion.getNMVersion(new int[] {
        24, 0, 0
    });

    /**
     * Forwards to validate(role, CURRENT_VERSION), which wraps the role in a ValidateContext with
     * ValidationContext.DEFAULT.
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role,
            CURRENT_VERSION);
    }

    /**
     * Builds a fresh ValidateContext, so the visited bookkeeping starts empty for each call made
     * this way.
     */
    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT,
                role),
                version);
    }

    /**
     * Not final, unlike the role-based overloads, so a subclass may override the context-based
     * entry point.
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context,
            CURRENT_VERSION);
    }

    /**
     * Uses a new IEM DeltaContext with no shared visited state; to compare a larger graph
     * consistently, pass one context to delta(o, context).
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o,
            new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Same as deepCopy with a fresh IEM CopyContext; the declared return type is narrowed to
     * AirborneMessage.
     */
    public AirborneMessage copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once. A ComplexModelObject that is not an AirborneMessage is
     * unequal. Otherwise every attribute engine must agree, and && stops at the first attribute
     * that differs.
     */
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {
        boolean equals = this == o;

        if (!equals && o instanceof AirborneMessage) {
            AirborneMessage that = (AirborneMessage) o;

            // numberOfAircraft passes both the short and its null flag for each side, so the
            // comparison sees whether each value is set and not just the raw shorts.
            equals = Engine.instance._icaoAircraftId.deepEquals(this._icaoAircraftId,
                    that._icaoAircraftId,
                    context) &&
            Engine.instance._numberOfAircraft.deepEquals(this._numberOfAircraft,
                    this._numberOfAircraftNull,
                    that._numberOfAircraft,
                    that._numberOfAircraftNull,
                    context) &&
            Engine.instance._aircraftType.deepEquals(this._aircraftType,
                    that._aircraftType,
                    context) &&
            Engine.instance._wakeTurbulenceCategory.deepEquals(this._wakeTurbulenceCategory,
                    that._wakeTurbulenceCategory,
                    context) &&
            Engine.instance._aerodromeOfDeparture.deepEquals(this._aerodromeOfDeparture,
                    that._aerodromeOfDeparture,
                    context) &&
            Engine.instance._aerodromeOfDestination.deepEquals(this._aerodromeOfDestination,
                    that._aerodromeOfDestination,
                    context) &&
            Engine.instance._estimate.deepEquals(this._estimate,
                    that._estimate,
                    context);
        }

        return equals;
    }

    /**
     * Memoises per object within the context: the second time the same instance is reached, the
     * stored result is returned without validating again.
     */
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else {
            // The object is marked as visited before validateClass runs, so a cycle that leads
            // back to this object takes the wasVisited branch instead of recursing without end;
            // the result is stored afterwards.
            context.setVisited(this);

            error = validateClass(context,
                    version);

            context.setVisitedDetails(this,
                error);
        }

        return error;
    }

    /**
     * isSupportedBy returns true in this class, so the unsupported-version error is created only
     * if a subclass overrides it. Attribute errors are still collected in either case and merged
     * by ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
            version);

        // This class passes no element-level or keyed validation errors, so both slots are handed
        // over as null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * The list starts as null and each attribute's result is folded in with AttributeEngine.add,
     * in the same fixed attribute order as the other operations.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
                Engine.instance._icaoAircraftId.validate(this._icaoAircraftId,
                    context,
                    version));

        errors = AttributeEngine.add(errors,
                Engine.instance._numberOfAircraft.validate(this._numberOfAircraft,
                    this._numberOfAircraftNull,
                    context,
                    version));

        errors = AttributeEngine.add(errors,
                Engine.instance._aircraftType.validate(this._aircraftType,
                    context,
                    version));

        errors = AttributeEngine.add(errors,
                Engine.instance._wakeTurbulenceCategory.validate(this._wakeTurbulenceCategory,
                    context,
                    version));

        errors = AttributeEngine.add(errors,
                Engine.instance._aerodromeOfDeparture.validate(this._aerodromeOfDeparture,
                    context,
                    version));

        errors = AttributeEngine.add(errors,
                Engine.instance._aerodromeOfDestination.validate(this._aerodromeOfDestination,
                    context,
                    version));

        errors = AttributeEngine.add(errors,
                Engine.instance._estimate.validate(this._estimate,
                    context,
                    version));

        return errors;
    }

    /**
     * Creates a new instance and fills it through the protected deepCopyAttributes, which a
     * subclass can extend to copy its own fields.
     */
    public AirborneMessage deepCopy(CopyContext context)
    {
        AirborneMessage copy = new AirborneMessage();

        deepCopyAttributes(copy,
            context);

        return copy;
    }

    protected void deepCopyAttributes(AirborneMessage copy,
                                      CopyContext context)
    {
        // The cast assumes the attribute engine returns a value of the field's type; the same
        // holds for every cast below.
        copy._icaoAircraftId = (String) Engine.instance._icaoAircraftId.deepCopy(this._icaoAircraftId,
                context);

        // The primitive and its flag are copied together. Copying only the value would leave the
        // copy's flag at its initial true, so a set count would read as unset.
        copy._numberOfAircraft = this._numberOfAircraft;
        copy._numberOfAircraftNull = this._numberOfAircraftNull;

        copy._aircraftType = (AircraftType) Engine.instance._aircraftType.deepCopy(this._aircraftType,
                context);

        copy._wakeTurbulenceCategory = (WakeTurbulenceCategory) Engine.instance._wakeTurbulenceCategory.deepCopy(this._wakeTurbulenceCategory,
                context);

        copy._aerodromeOfDeparture = (String) Engine.instance._aerodromeOfDeparture.deepCopy(this._aerodromeOfDeparture,
                context);

        copy._aerodromeOfDestination = (String) Engine.instance._aerodromeOfDestination.deepCopy(this._aerodromeOfDestination,
                context);

        copy._estimate = (AirborneEstimate) Engine.instance._estimate.deepCopy(this._estimate,
                context);
    }

    /**
     * Results: a null delta when the objects match attribute by attribute; a null-delta (left
     * FALSE, right TRUE) when o is null; a type-id delta when the type ids differ; otherwise a
     * ClassTypeDelta listing the changed attributes.
     */
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair (this, o) is the visited key, so the same left object compared against
        // different right objects is tracked separately.
        @SuppressWarnings("unchecked")
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
                o);

        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);

            // Left FALSE and right TRUE record that this side is present and the other side is
            // null.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else {
                // A different typeId, for example from a subclass that reports its own id, ends
                // the comparison here. The cast to AirborneMessage below is reached only when the
                // ids match.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();

                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());

                    delta.setTypeIdDelta(typeIdDelta);
                }
                else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((AirborneMessage) o,
                        context);
                    // A null list from deltaAttributes means no attribute differed, so delta stays
                    // null and the objects count as having no difference.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only non-null deltas are recorded as visited details; a pair with no differences is
            // marked visited but stores nothing.
            if (delta != null) {
                context.setVisitedDetails(identityPair,
                    delta);
            }
        }

        return delta;
    }

    /**
     * Without a class policy for TYPE_ID, all seven attributes are compared with their default
     * algorithm. With a policy, only the attributes it contains are compared, each with the
     * algorithm the policy names.
     */
    protected List<AttributeDelta> deltaAttributes(AirborneMessage that,
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = context.getPolicy(AirborneMessage.TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._icaoAircraftId.delta(this._icaoAircraftId,
                        that._icaoAircraftId,
                        context));

            // The primitive is boxed, or turned into null when its flag is set, so an unset count
            // is compared as null and not as a leftover short. For example, this set to 3 and that
            // unset compares Short 3 with null.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._numberOfAircraft.delta(this._numberOfAircraftNull ?
                            null : Short.valueOf(this._numberOfAircraft),
                        that._numberOfAircraftNull ?
                                null : Short.valueOf(that._numberOfAircraft),
                        context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._aircraftType.delta(this._aircraftType,
                        that._aircraftType,
                        context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._wakeTurbulenceCategory.delta(this._wakeTurbulenceCategory,
                        that._wakeTurbulenceCategory,
                        context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._aerodromeOfDeparture.delta(this._aerodromeOfDeparture,
                        that._aerodromeOfDeparture,
                        context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._aerodromeOfDestination.delta(this._aerodromeOfDestination,
                        that._aerodromeOfDestination,
                        context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._estimate.delta(this._estimate,
                        that._estimate,
                        context));
        }
        else {
            // For example, a policy that contains only estimate yields at most one attribute delta
            // and skips the other six checks.
            if (classPolicy.containsAttribute(Attributes.icaoAircraftId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoAircraftId);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._icaoAircraftId.delta(this._icaoAircraftId,
                            that._icaoAircraftId,
                            algorithm,
                            context));
            }

            if (classPolicy.containsAttribute(Attributes.numberOfAircraft)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.numberOfAircraft);

                // The same boxing to Short or null as on the default path, so the policy path
                // treats an unset count identically.
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._numberOfAircraft.delta(this._numberOfAircraftNull ?
                                null : Short.valueOf(this._numberOfAircraft),
                            that._numberOfAircraftNull ?
                                    null : Short.valueOf(that._numberOfAircraft),
                            algorithm,
                            context));
            }

            if (classPolicy.containsAttribute(Attributes.aircraftType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftType);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._aircraftType.delta(this._aircraftType,
                            that._aircraftType,
                            algorithm,
                            context));
            }

            if (classPolicy.containsAttribute(Attributes.wakeTurbulenceCategory)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wakeTurbulenceCategory);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._wakeTurbulenceCategory.delta(this._wakeTurbulenceCategory,
                            that._wakeTurbulenceCategory,
                            algorithm,
                            context));
            }

            if (classPolicy.containsAttribute(Attributes.aerodromeOfDeparture)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeOfDeparture);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._aerodromeOfDeparture.delta(this._aerodromeOfDeparture,
                            that._aerodromeOfDeparture,
                            algorithm,
                            context));
            }

            if (classPolicy.containsAttribute(Attributes.aerodromeOfDestination)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeOfDestination);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._aerodromeOfDestination.delta(this._aerodromeOfDestination,
                            that._aerodromeOfDestination,
                            algorithm,
                            context));
            }

            if (classPolicy.containsAttribute(Attributes.estimate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.estimate);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._estimate.delta(this._estimate,
                            that._estimate,
                            algorithm,
                            context));
            }
        }

        return deltas;
    }

    /**
     * The constants name the attributes: they are the keys passed to ClassDeltaPolicy and the
     * identity given to each AttributeEngine.
     */
    public static enum Attributes
    implements Versioned
    {
        icaoAircraftId,
        numberOfAircraft,
        aircraftType,
        wakeTurbulenceCategory,
        aerodromeOfDeparture,
        aerodromeOfDestination,
        estimate;

        /**
         * Every constant reports support for any version, including one passed as null, since the
         * argument is never read.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Reports support for every version, which keeps validateClass from adding an
     * unsupported-version error for this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * The singleton is created eagerly when the class loads, as a class that is neither abstract
     * nor final. Its seven attribute-engine fields stay null until initialise assigns them.
     */
    public static class Engine
    extends ClassEngine
    {
        /**
         * AirborneMessage reads these fields directly on each operation, so they must be populated
         * before any equality, validation, copy or delta call.
         */
        static public final Engine instance = new Engine(AirborneMessage.class,
            false,
            false);

        public AttributeEngine<Attributes> _icaoAircraftId;

        public AttributeEngine<Attributes> _numberOfAircraft;

        public AttributeEngine<Attributes> _aircraftType;

        public AttributeEngine<Attributes> _wakeTurbulenceCategory;

        public AttributeEngine<Attributes> _aerodromeOfDeparture;

        public AttributeEngine<Attributes> _aerodromeOfDestination;

        public AttributeEngine<Attributes> _estimate;

        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            // The raw Class cast lets the wildcard-typed argument pass to the superclass
            // constructor.
            super((Class) type,
                isAbstract,
                isFinal);
        }

        /**
         * super.initialise() runs first. Then each block builds one attribute engine from a
         * default type engine and two empty maps: one of per-context engines, one of per-context
         * presence.
         */
        protected void initialise()
        {
            super.initialise();

            // one set shared by all attribute engines
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
            new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                // The boolean passed below is false for icaoAircraftId, aerodromeOfDeparture,
                // aerodromeOfDestination and estimate, and true for numberOfAircraft, aircraftType
                // and wakeTurbulenceCategory.
                TypeEngine defaultEngine = new TypedefTypeEngine(AircraftICAOIdEngine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _icaoAircraftId = new AttributeEngine<Attributes>(Attributes.icaoAircraftId,
                        false,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            {
                // The short engine is built with both leading arguments null and both flags false;
                // the same engine instance handles the boxed value that deltaAttributes passes in.
                TypeEngine defaultEngine = new ShortTypeEngine(null,
                    null,
                    false,
                    false);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _numberOfAircraft = new AttributeEngine<Attributes>(Attributes.numberOfAircraft,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            {
                // Wraps AircraftType's own engine, so the aircraftType attribute's operations are
                // carried out by that class's engine.
                TypeEngine defaultEngine = new ClassTypeEngine(AircraftType.Engine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _aircraftType = new AttributeEngine<Attributes>(Attributes.aircraftType,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            {
                // Enum values of WakeTurbulenceCategory are handled through that enum's engine.
                TypeEngine defaultEngine = new EnumTypeEngine(WakeTurbulenceCategory.Engine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _wakeTurbulenceCategory = new AttributeEngine<Attributes>(Attributes.wakeTurbulenceCategory,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            {
                // Departure and destination both use AerodromeICAOId_DataTypeEngine, but each
                // attribute gets its own TypedefTypeEngine wrapper and its own maps.
                TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _aerodromeOfDeparture = new AttributeEngine<Attributes>(Attributes.aerodromeOfDeparture,
                        false,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            {
                TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _aerodromeOfDestination = new AttributeEngine<Attributes>(Attributes.aerodromeOfDestination,
                        false,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            {
                // estimate is treated as a union type through AirborneEstimate's engine.
                TypeEngine defaultEngine = new UnionTypeEngine(AirborneEstimate.Engine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _estimate = new AttributeEngine<Attributes>(Attributes.estimate,
                        false,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }
        }

        /**
         * Returns an empty message: all reference fields are null and numberOfAircraft is unset.
         */
        public AirborneMessage create()
        {
            return new AirborneMessage();
        }
    }
}
