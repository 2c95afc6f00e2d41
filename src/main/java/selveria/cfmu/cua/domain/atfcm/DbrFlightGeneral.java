/*
 * Holds a reply with a query period, a selected flight reply, a traffic kind, an array of aircraft
 * operator ids, a penalising traffic volume set id and a flight result set, on top of whatever its
 * parent class carries. Copying, equality, validation and delta all follow the same path: the
 * superclass handles the inherited attributes first, then each field goes in a fixed order to its
 * AttributeEngine on the nested Engine singleton. Validation and delta record visited objects in
 * their context, so a shared or cyclic object graph is processed once. Engine.initialise builds
 * the per-attribute engines, with separate presence rules for the flight-list-by-registration-mark
 * validation context.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrFlightGeneral extends Reply
{

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), and used in deltaAttributes as the key for looking up a class-specific
     * delta policy.
     */
    public static final String TYPE_ID = "_atfcm_DbrFlightGeneral";

    private QueryPeriod _queryPeriod;
    private FlightReply _selectedFlightReply;
    private TrafficKind _trafficKind;
    /**
     * The setter stores the caller's array reference and the getter returns it, so both sides
     * share one array; only deepCopyAttributes produces a separate array.
     */
    private String[] _aoIds;
    private String _penalisingTvSetId;
    private FlightResultSet _resultset;

    /**
     * Constant names match type id strings exactly, so discriminator can map an id to a constant
     * with valueOf.
     */
    public enum Discriminator {
        _atfcm_DbrFlightGeneral,
        _atfcm_DbrFlightGeneralLstMk
    }

    /**
     * For an instance of exactly this class, typeId(DbrFlightGeneral.class) yields TYPE_ID and
     * therefore the first constant. Any id string that matches no constant makes valueOf throw
     * IllegalArgumentException, and a null value throws NullPointerException.
     */
    public static Discriminator discriminator(DbrFlightGeneral value) {
        return Discriminator.valueOf(value.typeId(DbrFlightGeneral.class));
    }

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta id, so identity rather than field content identifies
     * it.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers TYPE_ID both for this class and for its direct superclass. For example,
     * typeId(Reply.class) returns "_atfcm_DbrFlightGeneral", so code in Reply that asks with its
     * own class literal still gets this class's id. Any other class is delegated upward.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        return invokerClass == DbrFlightGeneral.class || invokerClass == DbrFlightGeneral.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
    }


    public void setQueryPeriod(QueryPeriod _queryPeriod) {
        this._queryPeriod = _queryPeriod;
    }

    public QueryPeriod getQueryPeriod() {
        return _queryPeriod;
    }

    public void setSelectedFlightReply(FlightReply _selectedFlightReply) {
        this._selectedFlightReply = _selectedFlightReply;
    }

    public FlightReply getSelectedFlightReply() {
        return _selectedFlightReply;
    }

    public void setTrafficKind(TrafficKind _trafficKind) {
        this._trafficKind = _trafficKind;
    }

    public TrafficKind getTrafficKind() {
        return _trafficKind;
    }

    public void setAoIds(String[] _aoIds) {
        this._aoIds = _aoIds;
    }

    public String[] getAoIds() {
        return _aoIds;
    }

    public void setPenalisingTvSetId(String _penalisingTvSetId) {
        this._penalisingTvSetId = _penalisingTvSetId;
    }

    public String getPenalisingTvSetId() {
        return _penalisingTvSetId;
    }

    public void setResultset(FlightResultSet _resultset) {
        this._resultset = _resultset;
    }

    public FlightResultSet getResultset() {
        return _resultset;
    }


    /**
     * None of the six fields declared here feed the hash, so two instances that differ only in
     * those fields get the same code.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Uses a fresh IEM copy context. The cast holds because deepCopy below always builds a
     * DbrFlightGeneral.
     */
    @Override
    public DbrFlightGeneral copy() {
        return (DbrFlightGeneral)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Determines equality between this object and the specified object
     * in the context provided.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Comparing an object with itself is true at once, and the superclass and field checks are
        // skipped.
        boolean equals = this == o;
        // Inherited attributes must match before any field here is compared. The && chain below
        // stops at the first field that differs.
        if (!equals && super.deepEquals(o, context)) {
            // If o is some other class, the result stays false even when the superclass reported a
            // match.
            if (o instanceof DbrFlightGeneral) {
                DbrFlightGeneral that = (DbrFlightGeneral)o;
                equals = Engine.instance._queryPeriod.deepEquals(this._queryPeriod, that._queryPeriod, context)
                    && Engine.instance._selectedFlightReply.deepEquals(this._selectedFlightReply, that._selectedFlightReply, context)
                    && Engine.instance._trafficKind.deepEquals(this._trafficKind, that._trafficKind, context)
                    && Engine.instance._aoIds.deepEquals(this._aoIds, that._aoIds, context)
                    && Engine.instance._penalisingTvSetId.deepEquals(this._penalisingTvSetId, that._penalisingTvSetId, context)
                    && Engine.instance._resultset.deepEquals(this._resultset, that._resultset, context)
                    ;
            }
        }
        return equals;
    }

    /** 
     * Validate this object in the context provided and the version specified.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The result is cached per object in the context, so an object reached again returns its
        // stored error instead of being validated twice.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs, so a reference cycle leading
            // back here stops rather than recursing. Its details are stored only after
            // validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    /** Validates the instance */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Starts from the error the parent class reports for its own attributes, then merges this
        // class's attribute errors into it.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        // These two are passed as null, so ClassTypeEngine.add combines only the inherited error
        // and the attribute error list.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList,
            emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Each call's result is fed into the next, so errors from all six attributes build up in
        // field order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._queryPeriod.validate(this._queryPeriod, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._selectedFlightReply.validate(this._selectedFlightReply, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._trafficKind.validate(this._trafficKind, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aoIds.validate(this._aoIds, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._penalisingTvSetId.validate(this._penalisingTvSetId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._resultset.validate(this._resultset, context, version));
        return errors;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public DbrFlightGeneral deepCopy(CopyContext context) {
        // Creating the instance here and filling it in deepCopyAttributes lets a subclass reuse
        // the attribute copying with its own new instance.
        DbrFlightGeneral copy = new DbrFlightGeneral();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /** Deep copies all attributes and composites
     * @param copy The copy ModelObject
     * @param context The copy context
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void deepCopyAttributes(DbrFlightGeneral copy, CopyContext context) {
        // Inherited attributes are copied first, through the same context.
        super.deepCopyAttributes(copy, context);
        // Each field goes through its engine with the shared context, and the cast is needed
        // because the engine returns a general type.
        copy._queryPeriod = (QueryPeriod)Engine.instance._queryPeriod.deepCopy(this._queryPeriod, context);
        copy._selectedFlightReply = (FlightReply)Engine.instance._selectedFlightReply.deepCopy(this._selectedFlightReply, context);
        copy._trafficKind = (TrafficKind)Engine.instance._trafficKind.deepCopy(this._trafficKind, context);
        copy._aoIds = (String[])Engine.instance._aoIds.deepCopy(this._aoIds, context);
        copy._penalisingTvSetId = (String)Engine.instance._penalisingTvSetId.deepCopy(this._penalisingTvSetId, context);
        copy._resultset = (FlightResultSet)Engine.instance._resultset.deepCopy(this._resultset, context);
    }

    /**
     * Returns an ClassTypeDelta object providing the difference (delta) between this object
     * and the reference object specified in context
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed on the pair (this, o), so the same object compared against a different
        // reference gets its own entry.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null reference produces only a null-ness delta: left FALSE because this object
            // exists, right TRUE because o is null.
            if (o == null) {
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
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the matching type id checked above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrFlightGeneral)o, context);
                // A null list means no attribute differed. The delta then stays null, and the
                // method returns null for an unchanged pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored. A pair with no difference is marked visited but has
            // no stored details.
            if (delta!=null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbrFlightGeneral that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = null;
        // A policy registered under TYPE_ID switches the comparison from all attributes to a
        // chosen subset.
        classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        // With no policy, all six fields are compared using each engine's default algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(this._queryPeriod, that._queryPeriod, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._selectedFlightReply.delta(this._selectedFlightReply, that._selectedFlightReply, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._trafficKind.delta(this._trafficKind, that._trafficKind, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aoIds.delta(this._aoIds, that._aoIds, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._penalisingTvSetId.delta(this._penalisingTvSetId, that._penalisingTvSetId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._resultset.delta(this._resultset, that._resultset, context));
        }
        else
        {
            // With a policy, only the attributes it lists are compared, each using the algorithm
            // the policy assigns. For example, a policy that lists only aoIds yields at most the
            // inherited deltas plus an aoIds delta.
            TypeDeltaAlgorithm algorithm;
            if (classPolicy.containsAttribute(Attributes.queryPeriod))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(this._queryPeriod, that._queryPeriod, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.selectedFlightReply))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selectedFlightReply);
                deltas = AttributeEngine.add(deltas, Engine.instance._selectedFlightReply.delta(this._selectedFlightReply, that._selectedFlightReply, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.trafficKind))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficKind);
                deltas = AttributeEngine.add(deltas, Engine.instance._trafficKind.delta(this._trafficKind, that._trafficKind, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aoIds))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoIds);
                deltas = AttributeEngine.add(deltas, Engine.instance._aoIds.delta(this._aoIds, that._aoIds, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.penalisingTvSetId))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.penalisingTvSetId);
                deltas = AttributeEngine.add(deltas, Engine.instance._penalisingTvSetId.delta(this._penalisingTvSetId, that._penalisingTvSetId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.resultset))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.resultset);
                deltas = AttributeEngine.add(deltas, Engine.instance._resultset.delta(this._resultset, that._resultset, algorithm, context));
            }
        }
        return deltas;
    }


    /**
     * Keys used by the attribute engines and by delta policies. timeStamp and error have no field
     * in this class, while the last six match the fields declared here.
     */
    public enum Attributes implements Versioned {
        timeStamp,
        error,
        queryPeriod,
        selectedFlightReply,
        trafficKind,
        aoIds,
        penalisingTvSetId,
        resultset
        ;

        /**
        * @see Versioned#isSupportedBy(NMVersion)
        */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute reports support for any version.
            return true;
        }
    }

    /** @see Versioned#isSupportedBy(NMVersion) */
    @Override
    public boolean isSupportedBy(NMVersion version) { return true; }


    /**
     * Engine class that provides the various type engines used for validation etc.
     * of the DbrFlightGeneral class.
     */
    public static class Engine extends Reply.Engine
    {
        /** Singleton instance of the Engine */
        public static final Engine instance = new Engine(DbrFlightGeneral.class, false, false);

        /**
         * These stay null until initialise has run; every copy, equality, validation and delta
         * method above reads them through Engine.instance.
         */
        public AttributeEngine<Attributes> _queryPeriod;
        public AttributeEngine<Attributes> _selectedFlightReply;
        public AttributeEngine<Attributes> _trafficKind;
        public AttributeEngine<Attributes> _aoIds;
        public AttributeEngine<Attributes> _penalisingTvSetId;
        public AttributeEngine<Attributes> _resultset;

        /** Constructor */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();
            // This one set, holding only FLIGHT_LIST_BY_REGISTRATION_MARK, is shared by all six
            // attribute engines below.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            affectingContexts.add(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK);

            {
                // In the registration-mark context the query period uses the same engine as the
                // default and must not be null.
                final TypeEngine defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, defaultEngine);
                contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, AttributePresence.CANNOT_BE_NULL);
                _queryPeriod = new
                        AttributeEngine<Attributes>(Attributes.queryPeriod, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The selected flight reply follows the same pattern: the default engine is reused
                // in the registration-mark context, and the value must not be null there.
                final TypeEngine defaultEngine = new ClassTypeEngine(FlightReply.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, defaultEngine);
                contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, AttributePresence.CANNOT_BE_NULL);
                _selectedFlightReply = new
                        AttributeEngine<Attributes>(Attributes.selectedFlightReply, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The traffic kind gets its own enum engine instance for the registration-mark
                // context and must be null there. Its second constructor argument is true, unlike
                // the class-typed attributes.
                final TypeEngine defaultEngine = new EnumTypeEngine(TrafficKind.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, new EnumTypeEngine(TrafficKind.Engine.instance));
                contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, AttributePresence.MUST_BE_NULL);
                _trafficKind = new
                        AttributeEngine<Attributes>(Attributes.trafficKind, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // Each array element is checked by a typedef engine over AircraftOperatorIdEngine.
                // An equivalent but separate engine is built for the registration-mark context,
                // where the array must be null.
                final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AircraftOperatorIdEngine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AircraftOperatorIdEngine.instance)));
                contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, AttributePresence.MUST_BE_NULL);
                _aoIds = new
                        AttributeEngine<Attributes>(Attributes.aoIds, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // By default the id is checked through TrafficVolumeSetIdEngine.
                final TypeEngine defaultEngine = new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, new StringTypeEngine(ExchangeModelType.IEM, 0, 8, false, true, null, null));
                contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, AttributePresence.MUST_BE_NULL);
                _penalisingTvSetId = new
                        AttributeEngine<Attributes>(Attributes.penalisingTvSetId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The result set reuses its default class engine in the registration-mark context
                // and must not be null there.
                final TypeEngine defaultEngine = new ClassTypeEngine(FlightResultSet.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, defaultEngine);
                contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK, AttributePresence.CANNOT_BE_NULL);
                _resultset = new
                        AttributeEngine<Attributes>(Attributes.resultset, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        /**
         * Returns an empty instance with all six fields null.
         */
        @Override
        public DbrFlightGeneral create()
        {
            return new DbrFlightGeneral();
        }
    } // End of static nested class Engine


} // End of DbrFlightGeneral
