/*
 * Models a reply that carries an array of FMP text update replies on top of what Reply holds, and
 * connects it to the exchange-model engine framework. Copying, equality, validation and delta
 * computation each handle the superclass part first through super calls, then handle the replies
 * array through the one attribute engine held by the static Engine instance. Validation and delta
 * keep track of visits on their context, so an object or a pair of objects is processed once and
 * later visits reuse the stored result. Engine builds that attribute engine in initialise, so
 * initialise must have run before any of these methods touch _replies.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ModelObject;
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

/**
 * Notification delivery reply to an FMP text update
 * request. The reply can either be negative or positive 
 * depending on the contents of the reply.
 */
public class NdrFmpTextUpd extends selveria.cfmu.cua.domain.atfcm.Reply {

    /**
     * Required by Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier returned by typeId(), and the key under which deltaAttributes looks up a class
     * delta policy in the DeltaContext.
     */
    public static final String TYPE_ID = "_atfcm_NdrFmpTextUpd";

    /**
     * An array of replies
     */
    private FmpTextUpdReply [] _replies;

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID when asked on behalf of this class or its direct superclass, so a call
        // with Reply.class on an NdrFmpTextUpd yields "_atfcm_NdrFmpTextUpd"; any other invoker
        // class is passed up to Reply.
        return ((invokerClass == NdrFmpTextUpd.class ||
                invokerClass == NdrFmpTextUpd.class.getSuperclass()) ?
            TYPE_ID : super.typeId(invokerClass));
    }

    /**
     * Set the replies.
     * @param _replies an array of FmpTextUpdReply
     * @see #getReplies()
     */
    public void setReplies(final FmpTextUpdReply[] _replies)
    {
        // Stores the caller's array reference as given, so later changes to that array are seen
        // through this reply.
        this._replies = _replies;
    }

    /**
     * Get the replies.
     * @return an array of FmpTextUpdReply
     * @see #setReplies(FmpTextUpdReply[])
     */
    public selveria.cfmu.cua.domain.atfcm.FmpTextUpdReply[] getReplies()
    {
        return _replies;
    }

    @Override
    public int hashCode()
    {
        // The hash is taken from the superclass alone; _replies plays no part in it.
        int code = super.hashCode();

        return code;
    }

    @Override
    public NdrFmpTextUpd copy()
    {
        // Each call starts the deep copy with a fresh IEM copy context instead of sharing one.
        return (NdrFmpTextUpd) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final selveria.cfmu.common.em.ComplexModelObject o,
                              final EqualsContext context)
    {
        // Identity gives true at once; otherwise the superclass fields must match, the other
        // object must be an NdrFmpTextUpd, and the two replies arrays must compare equal through
        // the attribute engine, with the superclass check made before the instanceof test.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context) && o instanceof NdrFmpTextUpd) {
            NdrFmpTextUpd that = (NdrFmpTextUpd) o;

            equals = Engine.instance._replies.deepEquals(_replies, that._replies, context);
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final selveria.cfmu.cua.NMVersion version) {
        ClassTypeValidationError error = null;

        // Check if the object has been referenced already, if so, use the
        // validation error objects as this validation call has been made already
        if (context.wasVisited(this)) {
            // An object already visited, including one reached again through a cycle, returns
            // whatever is stored for it instead of being validated again.
            error = (ClassTypeValidationError) context.getVisitedDetails(this);

        } else {
            // Indicate that the object has been visited
            context.setVisited(this);

            // Marking the object visited before this call means a cycle that leads back here takes
            // the branch above rather than recursing without end.
            error = validateClass(context, version);

            // Store the validation error objects in the context
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final selveria.cfmu.cua.NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This type adds no element-level or keyed validation errors, so both are passed to
        // ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version) {
        List<AttributeValidationError> errors = null;

        // Starting from a null list, the replies attribute engine validates the whole array for
        // the given version, and its result is added through AttributeEngine.add.
        errors = AttributeEngine.add(errors, Engine.instance._replies.validate(
                _replies, context, version));

        return errors;
    }

    @Override
    public NdrFmpTextUpd deepCopy(final CopyContext context)
    {
        NdrFmpTextUpd copy = new NdrFmpTextUpd();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(final NdrFmpTextUpd copy,
                                      final CopyContext context) {
        super.deepCopyAttributes(copy, context);

        copy._replies = (FmpTextUpdReply []) Engine.
                instance._replies.deepCopy(_replies, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o,
                                final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed on the pair of this object and the other one, so the same object
        // compared with different partners gets separate results.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {
            // Marking the pair before comparing keeps a cycle through the same pair from recursing
            // again.
            context.setVisited(identityPair);

            if (o == null) {
                // Comparing against null yields a delta whose null part reads false on the left
                // and true on the right, with no attribute deltas.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                // When the type ids differ no attributes are compared; the delta only records both
                // ids, for example "_atfcm_NdrFmpTextUpd" on the left and the other object's id on
                // the right.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);

            } else {
                NdrFmpTextUpd that = (NdrFmpTextUpd) o;

                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes(that, context);

                // A null list means no attribute differed, so delta stays null and the method
                // returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are cached, so an unchanged pair is recorded as visited with no
            // details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(NdrFmpTextUpd that,
                                                   DeltaContext context)
    {
        // Superclass attribute deltas come first, and any replies delta is appended after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy =
                (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // Without a policy for TYPE_ID, the replies are always compared with the engine's default
        // algorithm.
        if (classPolicy == null) {
            // Default to algorithm provided by the attribute engine
            // because no algorithm was set in a delta policy.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._replies.delta(
                            _replies, that._replies, context));

        } else {
            // Use a delta algorithm defined in the delta policy

            if (classPolicy.containsAttribute(Attributes.replies)) {
                // With a policy present, replies are compared only if the policy names that
                // attribute, using the algorithm it gives; a policy that leaves replies out skips
                // them entirely.
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.replies);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._replies.delta(
                                _replies, that._replies,
                                algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Attribute enumeration.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned
    {
        /**
         * Time stamp.
         */
        timeStamp,

        /**
         * Error of the reply.
         */
        error,

        /**
         * FMP text update replies.
         */
        replies;

        /**
         * Every listed attribute, replies included, is reported as supported by any NMVersion.
         */
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    };

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Type engine for this class.
     */
    public static class Engine extends selveria.cfmu.cua.domain.atfcm.Reply.Engine
    {
        /**
         * Static instance.
         */
        public static final Engine instance = new Engine(
                NdrFmpTextUpd.class, false, false);

        /**
         * Attribute engines.
         */
        public AttributeEngine<NdrFmpTextUpd.Attributes> _replies;

        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();

            // The affecting contexts set and the two contextual maps are created empty, and
            // nothing is added to them here.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // The default engine treats replies as an array whose elements are handled by a class
            // engine built from FmpTextUpdReply's static engine instance.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(FmpTextUpdReply.Engine.instance));

            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // _replies is assigned only here, after super.initialise(), and the methods above that
            // handle replies all read it through Engine.instance.
            _replies = new AttributeEngine<NdrFmpTextUpd.Attributes>(
                    Attributes.replies, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
        }

        @Override
        public NdrFmpTextUpd create() {
            // Produces an empty reply whose replies array is null.
            return new NdrFmpTextUpd();
        }
    }
}
