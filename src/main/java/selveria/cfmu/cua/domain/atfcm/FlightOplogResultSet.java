/*
 * Holds one flight operational log query together with its array of replies, and implements the
 * model-object operations over both attributes: deep equality, validation, deep copy and
 * structural delta. Each operation works per attribute through the AttributeEngine fields of the
 * nested Engine singleton. Engine.initialise builds those fields: a class engine over
 * FlightOplogQuery for the query, and an array engine over FlightOplogReply class engines for the
 * replies. Validation and delta mark the object, or the object pair, as visited in the supplied
 * context before descending, so an object reached again in the same walk reuses the recorded
 * result. The convenience overloads create a fresh IEM context and, when no version is given, use
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Result set of a flight operational log query: the query and its replies.
 */
public class FlightOplogResultSet implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by every typeId overload and compared against the other object's id in delta. The
     * same literal is the policy key looked up in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_FlightOplogResultSet";

    private FlightOplogQuery _query;
    private FlightOplogReply[] _replies;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so delta identity is object identity rather than any attribute
     * value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public FlightOplogResultSet() {
    }

    /**
     * Stores the reference as given, and getQuery returns that same reference.
     */
    public void setQuery(FlightOplogQuery _query) {
        this._query = _query;
    }

    public FlightOplogQuery getQuery() {
        return _query;
    }

    /**
     * Stores the array reference as given, so later writes to the caller's array show through
     * getReplies.
     */
    public void setReplies(FlightOplogReply[] _replies) {
        this._replies = _replies;
    }

    public FlightOplogReply[] getReplies() {
        return _replies;
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance, which stays consistent with equals because deepEquals
        // compares contents that are not hashed here.
        int code = 0;

        return code;
    }

    /**
     * Only another ComplexModelObject can be equal, and the test is the deep comparison under a
     * new IEM equals context. The method is final, so subclasses change equality by overriding
     * deepEquals.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o,
            new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version assumed by the validate overloads that take no NMVersion.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
    }

    /**
     * This overload is not final and keeps the caller's context, so visited state builds up across
     * calls that share that context.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
       return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public FlightOplogResultSet copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity gives true. Otherwise o must be a FlightOplogResultSet and both query and replies
     * must be deep-equal; the && skips replies once query differs.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        if (!equals && (o instanceof FlightOplogResultSet)) {
            FlightOplogResultSet that = (FlightOplogResultSet) o;

            equals = Engine.instance._query.deepEquals(this._query, that._query, context) &&
            Engine.instance._replies.deepEquals(this._replies, that._replies, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a reference cycle back to it
        // reads the stored details instead of recursing. The result is stored only after
        // validation finishes.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true in this class, so error stays null here unless a subclass
        // overrides it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList = 
        validateAttributes(context, version);
        // This class has no element-level or keyed validation errors, so both are passed to
        // ClassTypeEngine.add as null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error,
        attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version) {
        // Starts as null, and each add call receives the running list and returns the list that is
        // kept. The result is whatever add builds from the query and replies outcomes.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._query.validate(
        this._query, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._replies.validate(
        this._replies, context, version));

        return errors;
    }

    public FlightOplogResultSet deepCopy(CopyContext context) {
        // The blank instance from the no-argument constructor is filled by deepCopyAttributes,
        // which shares one CopyContext across both attributes.
        final FlightOplogResultSet copy = new FlightOplogResultSet();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(FlightOplogResultSet copy, CopyContext context) {
        // The casts depend on the engines set up in Engine.initialise: a class engine over
        // FlightOplogQuery for query, and an array engine over FlightOplogReply for replies.
        copy._query = (FlightOplogQuery)
        Engine.instance._query.deepCopy(this._query, context);
        copy._replies = (FlightOplogReply[])
        Engine.instance._replies.deepCopy(this._replies, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // This pair is the visited key, so meeting the same comparison again in a cyclic graph
        // returns the cached delta.
        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null right-hand side gives only a null delta, with left false and right true, and
            // no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                // Different classes, just do a type delta
                delta = new ClassTypeDelta();
                // Objects with different type ids are not compared attribute by attribute. The
                // delta records only the two ids, this TYPE_ID on the left and o's id on the
                // right.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((FlightOplogResultSet) o, context);
                // When deltaAttributes returns null, delta stays null and the method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are cached; with a null result the pair is still marked
            // visited but has no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(FlightOplogResultSet that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // Without a policy for this type id, both attributes are compared with their default
        // algorithms. With a policy, only the attributes it contains are compared, each with the
        // algorithm it names; for example, a policy listing only replies leaves any query
        // difference out of the result.
        ClassDeltaPolicy classPolicy =
        context.getPolicy("_atfcm_FlightOplogResultSet");

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
            Engine.instance._query.delta(this._query, that._query, context));
            deltas = AttributeEngine.add(deltas,
            Engine.instance._replies.delta(this._replies, that._replies, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.query)) {
                TypeDeltaAlgorithm algorithm = classPolicy.
                getTypeDeltaAlgorithm(Attributes.query);
                deltas = AttributeEngine.add(deltas,
                Engine.instance._query.delta(this._query, that._query, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.replies)) {
                TypeDeltaAlgorithm algorithm = classPolicy.
                getTypeDeltaAlgorithm(Attributes.replies);
                deltas = AttributeEngine.add(deltas,
                Engine.instance._replies.delta(this._replies, that._replies, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Attribute keys that the delta policy checks and that each AttributeEngine is built with.
     */
    public enum Attributes implements Versioned {
         query
        ,replies;

        public boolean isSupportedBy(NMVersion version) {
            boolean supported = true;

            // No case changes supported, so every attribute reports support for every version.
            switch(this) {
                case query:
                case replies:
                break;
            }
            return supported;
        }
    }

    /**
     * The class is supported by every version, so validateClass never sets the unsupported-version
     * error for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     *  @see selveria.cfmu.common.em.engine.ClassEngine
     */
    public static class Engine
        extends ClassEngine {
        /**
         * Shared engine that every instance method uses for its attribute operations; it is built
         * for this class as neither abstract nor final.
         */
        public static final Engine
        instance = new Engine(FlightOplogResultSet.class, false, false);

        /**
         * Set by initialise and null before it runs.
         */
        public AttributeEngine<Attributes> _query;
        public AttributeEngine<Attributes> _replies;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Both attributes share the affectingContexts set. Each attribute gets its own
         * contextual-engine and optionality maps, and both maps are left empty.
         */
        protected void initialise() {
            super.initialise();

            @SuppressWarnings("unused")
            final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            @SuppressWarnings("unused")
            TypeEngine defaultEngine;

            @SuppressWarnings("unused")
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            @SuppressWarnings("unused")
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


            // Construct the attribute engines
            defaultEngine = new ClassTypeEngine(FlightOplogQuery.Engine.instance);
            
            
            // Query attribute, built on a class engine over FlightOplogQuery's engine.
            _query =
                new AttributeEngine<Attributes>(Attributes.query, false,
                defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);

            // Replies attribute: an array engine whose elements each go through a class engine
            // over FlightOplogReply's engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false,
            false, new ClassTypeEngine(FlightOplogReply.Engine.instance));
            // New maps are created here so the replies attribute does not share the maps already
            // given to the query attribute engine.
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _replies =
                new AttributeEngine<Attributes>(Attributes.replies, false,
                defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);
        }

        /**
         * Factory for a blank instance whose query and replies are both null.
         */
        public FlightOplogResultSet create() {
            return new FlightOplogResultSet();
        }
    };


}
