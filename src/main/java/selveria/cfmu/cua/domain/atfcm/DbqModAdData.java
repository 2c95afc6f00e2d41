/*
 * Defines a query model object holding a traffic day, an aerodrome identifier, a baseline id and
 * an array of AdDataReply entries, and implements deep equality, validation, deep copy and delta
 * for it. Each operation first hands inherited attributes to Query, then runs the matching
 * AttributeEngine on the singleton Engine.instance for each of the four fields in declaration
 * order. Those engine fields are assigned only in Engine.initialise, and every operation here
 * dereferences them. Validation and delta record visited objects in their context, so a shared or
 * cyclic reference reuses the stored result instead of being processed again.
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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqModAdData extends Query {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by both typeId overloads and used as the key when deltaAttributes looks up a
     * ClassDeltaPolicy in the DeltaContext.
     */
    public static final String TYPE_ID = "_atfcm_DbqModAdData";

    private Date _dayOfTraffic;

    private String _adId;

    private BaselineId _baselineId;

    private AdDataReply[] _tacticalAdData;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The instance itself is its delta identity, so two distinct objects never share a delta
        // id even when their contents match.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Calls made from this class or from its direct superclass Query resolve to this type's
        // id. Any other invoker class falls through to Query's own resolution.
        if (invokerClass == DbqModAdData.class || invokerClass == DbqModAdData.class.getSuperclass()) {
            return TYPE_ID;
        }
        else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * @param dayOfTraffic
     *                The dayOfTraffic to set.
     */
    public void setDayOfTraffic(Date dayOfTraffic) {
        _dayOfTraffic = dayOfTraffic;
    }

    /**
     * @return Returns the dayOfTraffic.
     */
    public Date getDayOfTraffic() {
        return _dayOfTraffic;
    }

    /**
     * @param adId
     *                The adId to set.
     */
    public void setAdId(String adId) {
        _adId = adId;
    }

    /**
     * @return Returns the adId.
     */
    public String getAdId() {
        return _adId;
    }

    /**
     * @param baselineId
     *                The baselineId to set.
     */
    public void setBaselineId(BaselineId baselineId) {
        _baselineId = baselineId;
    }

    /**
     * @return Returns the baselineId.
     */
    public BaselineId getBaselineId() {
        return _baselineId;
    }

    /**
     * @param tacticalAdData
     *                The tacticalAdData to set.
     */
    public void setTacticalAdData(AdDataReply[] tacticalAdData) {
        _tacticalAdData = tacticalAdData;
    }

    /**
     * @return Returns the tacticalAdData.
     */
    public AdDataReply[] getTacticalAdData() {
        return _tacticalAdData;
    }

    @Override
    public int hashCode() {
        // None of the four fields of this class feed the hash, so two instances that differ only
        // in those fields may still hash alike.
        int code = super.hashCode();
        return code;
    }

    @Override
    public DbqModAdData copy() {
        // Each call starts a fresh CopyContext for the IEM exchange model type, so no visited
        // state carries over between separate copy calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true. Otherwise Query's checks must pass and o must be a
        // DbqModAdData; a plain Query leaves the result false.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && o instanceof DbqModAdData) {
            DbqModAdData that = (DbqModAdData) o;
            // The && chain stops at the first attribute whose engine reports a mismatch, so later
            // attributes are not compared.
            equals = (Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context))
                && (Engine.instance._adId.deepEquals(this._adId, that._adId, context))
                && (Engine.instance._baselineId.deepEquals(this._baselineId, that._baselineId, context))
                && (Engine.instance._tacticalAdData.deepEquals(this._tacticalAdData, that._tacticalAdData, context));
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit returns the stored error instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs, so a reference cycle that
            // leads back here takes the wasVisited branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Query's class-level error is computed first and then merged with this class's attribute
        // errors under this type's id.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or keyed validation errors are added at this level, so both are passed
        // as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and is threaded through AttributeEngine.add once per attribute,
        // keeping the declaration order dayOfTraffic, adId, baselineId, tacticalAdData.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
            Engine.instance._dayOfTraffic.validate(_dayOfTraffic, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adId.validate(_adId, context, version));
        errors = AttributeEngine
            .add(errors, Engine.instance._baselineId.validate(_baselineId, context, version));
        errors = AttributeEngine.add(errors,
            Engine.instance._tacticalAdData.validate(_tacticalAdData, context, version));        
        return errors;
    }

    @Override
    public DbqModAdData deepCopy(CopyContext context) {
        // A new empty instance is filled by deepCopyAttributes, which subclasses can extend by
        // calling this method first.
        DbqModAdData copy = new DbqModAdData();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbqModAdData copy, CopyContext context) {
        // Inherited Query attributes are copied before this class's fields; each field is then
        // copied through its own engine with the shared context.
        super.deepCopyAttributes(copy, context);
        copy._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
        copy._adId = (String) Engine.instance._adId.deepCopy(this._adId, context);
        copy._baselineId = (BaselineId) Engine.instance._baselineId.deepCopy(this._baselineId, context);
        copy._tacticalAdData = (AdDataReply[]) Engine.instance._tacticalAdData.deepCopy(this._tacticalAdData, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the visited key, so the same two objects compared again reuse the
        // stored delta.
        IdentityPair identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked before the attributes are compared, which stops a cycle between
            // the two graphs from recursing again.
            context.setVisited(identityPair);
            // When the other side is null, only a null delta is produced: left FALSE for this
            // non-null object, right TRUE for the missing one.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast depends on both sides having reported the same type id in the check
                // above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqModAdData) o, context);
                // A null list leaves delta null, and the caller receives null for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so a pair that produced no delta stays marked
            // visited but has no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes(DbqModAdData that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for this type, all four attributes are compared using their engines'
        // default delta.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(
                this._dayOfTraffic, that._dayOfTraffic, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._adId
                .delta(this._adId, that._adId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(
                this._baselineId, that._baselineId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tacticalAdData.delta(
                this._tacticalAdData, that._tacticalAdData, context));
            
        }
        else {
            // With a policy, only the attributes it names are compared, each with the algorithm it
            // supplies; unnamed attributes add nothing. For example, a policy naming only adId
            // adds at most an adId delta to Query's list.
            if (classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                    .getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
                deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(
                    this._dayOfTraffic, that._dayOfTraffic, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.adId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adId);
                deltas = AttributeEngine.add(deltas, Engine.instance._adId.delta(this._adId,
                    that._adId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.baselineId)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                    .getTypeDeltaAlgorithm(Attributes.baselineId);
                deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(
                    this._baselineId, that._baselineId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tacticalAdData)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                    .getTypeDeltaAlgorithm(Attributes.tacticalAdData);
                deltas = AttributeEngine.add(deltas, Engine.instance._tacticalAdData.delta(
                    this._tacticalAdData, that._tacticalAdData, algorithm, context));
            }
        }
        return deltas;
    }

    public static enum Attributes implements Versioned {
        /**
         * Constant names match the Engine fields and act as the keys that a ClassDeltaPolicy is
         * asked about.
         */
        dayOfTraffic,
        adId,
        baselineId,
        tacticalAdData;
        
        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every constant reports support for every NMVersion.
            return true;
        }
    }
    
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The class as a whole reports support for every NMVersion.
        return true;
    }

    /**
     * Holds one AttributeEngine per field. Validation, copy, equality and delta all reach these
     * through the shared static instance.
     */
    public static class Engine extends Query.Engine {

        /**
         * The single engine is built for this class with both the abstract and final flags false.
         */
        public static final Engine instance = new Engine(DbqModAdData.class, false, false);

        public AttributeEngine<Attributes> _dayOfTraffic;

        public AttributeEngine<Attributes> _adId;

        public AttributeEngine<Attributes> _baselineId;

        public AttributeEngine<Attributes> _tacticalAdData;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Query's attribute engines are set up first. The block below then repeats one pattern
            // per attribute: a default type engine, empty contextual maps and a shared
            // affecting-context set.
            super.initialise();
            // This one set is passed to all four AttributeEngines, whereas each attribute receives
            // its own freshly created contextual maps.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // dayOfTraffic is handled as a Date class type.
            TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _dayOfTraffic = new AttributeEngine<Attributes>(Attributes.dayOfTraffic, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // adId is a String handled through the AerodromeIcaoIdEngine typedef rather than as a
            // plain string.
            defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _adId = new AttributeEngine<Attributes>(Attributes.adId, false, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);
            // baselineId is handled through BaselineId's class engine.
            defaultEngine = new ClassTypeEngine(BaselineId.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _baselineId = new AttributeEngine<Attributes>(Attributes.baselineId, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // tacticalAdData is an array whose elements are handled through AdDataReply's class
            // engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(AdDataReply.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _tacticalAdData = new AttributeEngine<Attributes>(Attributes.tacticalAdData, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public DbqModAdData create() {
            // Returns an empty instance with all four fields null.
            return new DbqModAdData();
        }
    }
}
