/*
 * Models a query with two attributes, a Period and a FlightOplogQuery, and implements deep
 * equality, validation, deep copy and delta computation over them. Each operation first hands the
 * inherited state to Query and then processes both attributes through the matching AttributeEngine
 * held by the singleton Engine.instance, so that engine's fields must be set before any of these
 * methods run. Validation and delta record their results in the caller's context, keyed by this
 * object or by the compared pair, so shared or cyclic references are handled once per context.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqFlightOplog extends Query {

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by typeId() and used as the key for looking up this class's delta
     * policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_DbqFlightOplog";

    private Period _period;

    private FlightOplogQuery _flightOplogQuery;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Identifies the object for delta purposes by the instance itself, not by any attribute value.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass) {
        // Answers TYPE_ID when the invoker is this class or its direct superclass Query, and
        // leaves the choice to Query for any other class; for example, typeId(Query.class) called
        // on this object yields TYPE_ID.
        return ((invokerClass == DbqFlightOplog.class) || invokerClass == DbqFlightOplog.class.getSuperclass()) ? TYPE_ID
                : super.typeId(invokerClass);
    }

    public void setPeriod(final Period period_) {
        _period = period_;
    }

    public Period getPeriod() {
        return _period;
    }

    public void setFlightOplogQuery(final FlightOplogQuery flightOplogQuery_) {
        _flightOplogQuery = flightOplogQuery_;
    }

    public FlightOplogQuery getFlightOplogQuery() {
        return _flightOplogQuery;
    }

    /** overrides Object.hashCode */
    @Override
    public int hashCode() {
        // Only the inherited hash is used; period and flightOplogQuery are not mixed in, so two
        // objects that differ just in those attributes hash alike.
        int code = super.hashCode();

        return code;
    }

    /**
     * Attribute keys used by delta policies in deltaAttributes; every constant reports support for
     * every NMVersion.
     */
    public static enum Attributes implements Versioned {
        period,
        flightOplogQuery;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Supported by every NMVersion, whatever the value passed.
        return true;
    }

    @Override
    public DbqFlightOplog copy() {
        // Deep copy with a fresh context for the IEM exchange model, so no copy state is shared
        // with any other copy run.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // The same reference is equal without further checks; otherwise the inherited part must
        // match, o must be a DbqFlightOplog, and both attributes must match through their engines.
        boolean equals = (this == o);

        if (!equals) {

            if (super.deepEquals(o, context)) {

                if (o instanceof DbqFlightOplog) {

                    DbqFlightOplog that = (DbqFlightOplog) o;

                    // The && stops at the first differing attribute, so flightOplogQuery is not
                    // compared when period already differs.
                    equals = (Engine.instance._period.deepEquals(_period, that._period, context) && Engine.instance._flightOplogQuery
                            .deepEquals(_flightOplogQuery, that._flightOplogQuery, context));
                } else {
                    equals = false;
                }
            } else {
                equals = false;
            }
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // An object already seen in this context returns the stored result without being validated
        // again.
        if (context.wasVisited(this)) {

            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {

            // Marking visited before validateClass means a reference cycle leading back here takes
            // the branch above instead of recursing without end; the result, possibly null, is
            // then stored for later visits.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // Errors from the inherited attributes come first; this class's attribute errors are then
        // merged with them under typeId().
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element-level or keyed errors are produced here, so both inputs are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // Starts null; AttributeEngine.add receives the running list and each attribute's result
        // in turn, period before flightOplogQuery.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightOplogQuery.validate(_flightOplogQuery, context, version));

        return errors;
    }

    @Override
    public DbqFlightOplog deepCopy(CopyContext context) {

        // A new instance is created here and filled in by deepCopyAttributes rather than by
        // copying fields inline.
        DbqFlightOplog copy = new DbqFlightOplog();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(DbqFlightOplog copy, CopyContext context) {

        // Inherited fields are copied first, then each attribute is copied through its engine with
        // the same context and cast back to its field type.
        super.deepCopyAttributes(copy, context);

        // attributes
        copy._period = (Period) Engine.instance._period.deepCopy(_period, context);
        copy._flightOplogQuery = (FlightOplogQuery) Engine.instance._flightOplogQuery.deepCopy(_flightOplogQuery, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // The (this, o) pair is the key under which this comparison is remembered in the context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // A pair already compared in this context returns whatever delta was recorded for it
        // instead of comparing again.
        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            context.setVisited(identityPair);

            if (o == null) {

                // Against a null object the delta records only the null state: FALSE for this side
                // and TRUE for the right side, which is o.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                if (!typeId().equals(o.typeId())) {

                    // Different type ids end the comparison here: the delta holds only both ids
                    // and no attribute deltas.
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on the matching type id; a null list from deltaAttributes
                    // leaves delta null, which is what the caller receives.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqFlightOplog) o, context);

                    if (attributeDeltaList != null) {

                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());

                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only a non-null delta is recorded as details; the pair stays marked visited either
            // way.
            if (delta != null) {

                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbqFlightOplog that, DeltaContext context) {

        // The inherited attribute deltas form the starting list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Without a policy for TYPE_ID both attributes are compared with their default algorithm;
        // with one, only attributes the policy contains are compared, each with the algorithm it
        // names. For example, a policy listing only period leaves flightOplogQuery out of the
        // result even when it differs.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._flightOplogQuery.delta(_flightOplogQuery, that._flightOplogQuery, context));
        } else {

            if (classPolicy.containsAttribute(Attributes.period)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);

                deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightOplogQuery)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightOplogQuery);

                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._flightOplogQuery.delta(_flightOplogQuery, that._flightOplogQuery, algorithm,
                                context));
            }
        }

        return deltas;
    }

    /**
     * Singleton describing this class: it creates instances and holds one AttributeEngine per
     * attribute.
     */
    public static class Engine extends Query.Engine {

        public static final Engine instance = new Engine(DbqFlightOplog.class, false, false);

        /**
         * Public and assigned only in initialise; DbqFlightOplog reads it through Engine.instance,
         * so it is null until initialise has run.
         */
        public AttributeEngine<Attributes> _period;

        public AttributeEngine<Attributes> _flightOplogQuery;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {

            // Inherited attribute engines are set up before this class's own.
            super.initialise();

            // ---------------------------------
            // ATTRIBUTE: "period"
            // ---------------------------------

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Both attributes are class-typed with empty contextual maps, so only the default
            // engine is configured, and the same affectingContexts set is passed to both attribute
            // engines.
            TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _period = new AttributeEngine<Attributes>(Attributes.period, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // ---------------------------------
            // ATTRIBUTE: "flightOplogQuery"
            // ---------------------------------

            TypeEngine defaultEngine1 = new ClassTypeEngine(FlightOplogQuery.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();

            _flightOplogQuery = new AttributeEngine<Attributes>(Attributes.flightOplogQuery, false, defaultEngine1,
                    contextualEngines1, contextualOptionality1, affectingContexts);
        }

        @Override
        public DbqFlightOplog create() {
            // Returns a new instance whose period and flightOplogQuery are null.
            return new DbqFlightOplog();
        }
    }
}
