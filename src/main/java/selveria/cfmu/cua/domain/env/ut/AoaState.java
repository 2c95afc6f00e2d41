/*
 * Represents a reduced unit state that adds three string identifiers and an array of
 * DelayDelegation entries to what ReducedUnitState holds, and connects them to the exchange-model
 * engine. Equality, validation, copying and delta each combine the inherited result with work on
 * these four fields. Each field is handled by its AttributeEngine, reached through the shared
 * Engine.instance, whose initialise method builds those engines. Validation and delta keep visit
 * records in their context objects, so an object or pair met again during one walk reuses the
 * stored result instead of being processed again.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Each own field is null until set, and the setters store the given references as they are.
 */
public class AoaState extends ReducedUnitState {
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and also used as the key when deltaAttributes looks up a delta policy
     * for this class.
     */
    public static final String TYPE_ID = "_env_ut_AoaState";
    private String _iata2Id;
    private String _iata3Id;
    private String _icao2Id;
    private DelayDelegation[] _delayDelegation;

    /** {@inheritDoc} */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    @Override
    public Object deltaId() {
        // The object itself is its delta identity, not a key derived from its field values.
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public String typeId(final Class<?> invokerClass) {
        // Answers TYPE_ID for this class and for its direct superclass, so AoaState.class and
        // ReducedUnitState.class both give "_env_ut_AoaState"; any other invoker class falls
        // through to the inherited lookup.
        return (invokerClass == AoaState.class ||
                invokerClass == AoaState.class.getSuperclass()) ? TYPE_ID
                : super.typeId(invokerClass);
    }

    /**
     * @param _iata2Id the _iata2Id to set
     */
    public void setIata2Id(final String _iata2Id) {
        this._iata2Id = _iata2Id;
    }

    /**
     * @return the _iata2Id
     */
    public String getIata2Id() {
        return _iata2Id;
    }

    /**
     * @param _iata3Id the _iata3Id to set
     */
    public void setIata3Id(final String _iata3Id) {
        this._iata3Id = _iata3Id;
    }

    /**
     * @return the _iata3Id
     */
    public String getIata3Id() {
        return _iata3Id;
    }

    /**
     * @param _icao2Id the _icao2Id to set
     */
    public void setIcao2Id(final String _icao2Id) {
        this._icao2Id = _icao2Id;
    }

    /**
     * @return the _icao2Id
     */
    public String getIcao2Id() {
        return _icao2Id;
    }

    /**
     * @param _delayDelegation the _delayDelegation to set
     */
    public void setDelayDelegation(final DelayDelegation[] _delayDelegation) {
        // The array reference is kept without copying, so later changes to the caller's array show
        // through this object.
        this._delayDelegation = _delayDelegation;
    }

    /**
     * @return the _delayDelegation
     */
    public DelayDelegation[] getDelayDelegation() {
        return _delayDelegation;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Only the inherited hash is used; the four fields of this class are not mixed in, so
        // states that differ only in them hash alike.
        int code = super.hashCode();
        return code;
    }

    @Override
    public AoaState copy() {
        // Builds a new IEM copy context and hands it to deepCopy, which returns a new AoaState
        // with every attribute copied through its engine.
        return deepCopy(new CopyContext((ExchangeModelType.IEM)));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o,
            final EqualsContext context) {
        // Identity returns true at once. Otherwise the inherited attributes must match, then o
        // must be an AoaState, and then the four own fields must match through their engines,
        // stopping at the first mismatch.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            // If the inherited check passes but o is of another class, equals stays false.
            if (o instanceof AoaState) {
                final AoaState that = (AoaState) o;
                equals = (Engine.instance._iata2Id.deepEquals(this._iata2Id,
                        that._iata2Id,
                        context) &&
                        Engine.instance._iata3Id.deepEquals(this._iata3Id,
                                that._iata3Id,
                                context) &&
                        Engine.instance._icao2Id.deepEquals(this._icao2Id,
                                that._icao2Id,
                                context) &&
                Engine.instance._delayDelegation.deepEquals(this._delayDelegation,
                        that._delayDelegation,
                        context));
            }
        }
        return equals;
    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
            final NMVersion version) {
        ClassTypeValidationError error = null;
        // check if this class was already validated
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validating, so a path that leads back to it
            // during validateClass takes the visited branch instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored under this object so later calls with the same context reuse
            // it.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines the inherited validation result with the validation of this
     * class's own attributes.
     */
    @Override
    protected ClassTypeValidationError validateClass(
            final ValidateContext context, final NMVersion version) {
        final ClassTypeValidationError error = super.validateClass(context,
                version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
                context, version);
        // This class adds no element or general error lists of its own, so both are passed as null
        // to ClassTypeEngine.add along with the inherited error and the attribute errors.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            final ValidateContext context, final NMVersion version) {
        // The list starts as null. Each AttributeEngine.add call takes the accumulated list and
        // returns it, in the order iata2Id, iata3Id, icao2Id, delayDelegation, and each engine
        // checks its value against the given context and version.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._iata2Id.validate(
                this._iata2Id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._iata3Id.validate(
                this._iata3Id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._icao2Id.validate(
                this._icao2Id, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._delayDelegation.validate(
                        this._delayDelegation, context, version));
        return errors;
    }

    @Override
    public AoaState deepCopy(final CopyContext context) {
        final AoaState copy = new AoaState();
        // The superclass copies the inherited attributes first, then the four own fields are
        // copied, each through its engine with the same context.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final AoaState copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._iata2Id = (String) Engine.instance._iata2Id.deepCopy(this._iata2Id, context);
        copy._iata3Id = (String) Engine.instance._iata3Id.deepCopy(this._iata3Id, context);
        copy._icao2Id = (String) Engine.instance._icao2Id.deepCopy(this._icao2Id, context);
        // The array is copied by the array engine built in Engine.initialise, whose element engine
        // wraps DelayDelegation's engine, and the result is cast back to DelayDelegation[].
        copy._delayDelegation = (DelayDelegation[]) Engine.instance._delayDelegation.deepCopy(this._delayDelegation, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o,
            final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and o keys the visit record, so the same comparison met again during
        // the walk returns the delta already stored.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
                this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side gives a delta that holds only a null flag, with left false and
            // right true.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids matching. The list becomes an array only when it
                // is non-null; otherwise delta stays null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(
                        (AoaState) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                            .size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the details of the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final AoaState that,
            final DeltaContext context) {
        // Inherited attribute deltas come first, and the policy registered under TYPE_ID then
        // decides which own attributes are added after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // With no policy, all four own attributes are compared using each engine's default
        // algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._iata2Id.delta(
                    this._iata2Id, that._iata2Id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._iata3Id.delta(
                    this._iata3Id, that._iata3Id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._icao2Id.delta(
                    this._icao2Id, that._icao2Id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayDelegation.delta(
                    this._delayDelegation, that._delayDelegation, context));
        } else {
            // With a policy, only the attributes it names are compared, each with the algorithm it
            // assigns. For example, a policy that names only iata3Id adds at most that one delta.
            if (classPolicy.containsAttribute(Attributes.iata2Id)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iata2Id);
                deltas = AttributeEngine.add(deltas, Engine.instance._iata2Id.delta(
                        this._iata2Id, that._iata2Id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.iata3Id)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iata3Id);
                deltas = AttributeEngine.add(deltas, Engine.instance._iata3Id.delta(
                        this._iata3Id, that._iata3Id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.icao2Id)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icao2Id);
                deltas = AttributeEngine.add(deltas, Engine.instance._icao2Id.delta(
                        this._icao2Id, that._icao2Id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.delayDelegation)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayDelegation);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayDelegation.delta(
                        this._delayDelegation, that._delayDelegation, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Enumerates the attributes of {@link AoaState}
     */
    public static enum Attributes implements Versioned {
        /**
         * Lists the inherited attribute names first, then the four attributes declared in this
         * class.
         */
        period, name, note, country, addresses, aerodromeUnits,
        airspaceUnits, relatedRoutes, ifpsErrorGroup, delegatedAirspaces,
        childUnits, getMessageFromUnits, messageRequirement,
        oldIfpzInOut, parentUnits, passMessageToUnits, iata2Id, iata3Id,
        icao2Id, delayDelegation;

        /** {@inheritDoc} */
        @Override
        public boolean isSupportedBy(final NMVersion version) {
            // Every attribute is reported as supported by any NMVersion.
            return true;
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        // The class as a whole is reported as supported by any NMVersion.
        return true;
    }

    public static class Engine extends ReducedUnitState.Engine {
        /**
         * Shared engine for AoaState, registered as neither abstract nor final; the instance
         * methods reach their attribute engines through it.
         */
        public static final Engine instance = new Engine(AoaState.class, false, false);

        public AttributeEngine<Attributes> _iata2Id;
        public AttributeEngine<Attributes> _iata3Id;
        public AttributeEngine<Attributes> _icao2Id;
        public AttributeEngine<Attributes> _delayDelegation;

        @Override
        protected void initialise() {
            super.initialise();
            // One set shared by all four attribute engines built below.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                // Each string attribute gets its own IEM string engine and empty maps of
                // per-context engines and optionality, so only the default engine is registered.
                final TypeEngine defaultEngine = new StringTypeEngine(
                        ExchangeModelType.IEM,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._iata2Id = new AttributeEngine<Attributes>(Attributes.iata2Id,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }
            {
                final TypeEngine defaultEngine = new StringTypeEngine(
                        ExchangeModelType.IEM,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._iata3Id = new AttributeEngine<Attributes>(Attributes.iata3Id,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }
            {
                final TypeEngine defaultEngine = new StringTypeEngine(
                        ExchangeModelType.IEM,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._icao2Id = new AttributeEngine<Attributes>(Attributes.icao2Id,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }
            {
                // The element engine wraps DelayDelegation.Engine.instance, so each array element
                // is handled by DelayDelegation's own engine.
                final TypeEngine defaultEngine = new ArrayTypeEngine(
                        null,
                        null,
                        false,
                        false,
                        false,
                        false,
                        new ClassTypeEngine(DelayDelegation.Engine.instance));
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._delayDelegation = new AttributeEngine<Attributes>(Attributes.delayDelegation,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }
        }

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        public AoaState create() {
            // Returns a new AoaState whose own fields are all null.
            return new AoaState();
        }
    }
}
