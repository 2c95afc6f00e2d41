/*
 * Models a reply message that accepts a DBA slot proposal and carries one attribute of its own,
 * the DbaReplyData cross-reference, on top of whatever Reply holds. The nested Engine singleton
 * owns the AttributeEngine for that attribute. Deep equality, validation, copy and delta each run
 * the Reply version for inherited state first, then route the reply data through that
 * AttributeEngine. Validation and delta record visited objects in their context, so repeated or
 * cyclic visits reuse an earlier result instead of recursing. Engine.instance._replyData is only
 * assigned in initialise, so that must have run before any of these instance operations.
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Reply accepting a DBA slot proposal.
 */
public class DbaSlotProposalAcceptance
        extends Reply {
    private static final long serialVersionUID = 1L;

    /**
     * Type key returned by typeId() and used by deltaAttributes to look up a class-specific delta
     * policy; delta also compares it with the other object's type id to detect mismatched classes.
     */
    public static final String TYPE_ID = "_atfcm_DbaSlotProposalAcceptance";

    /**
     * _replyData: Data from caller so that the reply can be matched against a
     * specific request
     */
    private DbaReplyData _replyData;

    public static class Engine
            extends Reply.Engine {
        /**
         * Built once during class initialisation; every instance method below reaches the
         * reply-data engine through this single object.
         */
        public static final DbaSlotProposalAcceptance.Engine instance = new DbaSlotProposalAcceptance.Engine(DbaSlotProposalAcceptance.class, false, false);

        /**
         * Cross-reference data from caller and message reference from callee
         */
        public AttributeEngine<DbaSlotProposalAcceptance.Attributes> _replyData;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Runs the Reply setup first, then builds the reply-data engine; until this runs,
         * _replyData is null and every instance method that dereferences it would throw
         * NullPointerException.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<>();
            // The default engine delegates to DbaReplyData's engine, while the contextual maps and
            // the affecting-context set stay empty, so no context-specific engine or presence rule
            // is registered.
            TypeEngine defaultEngine = new ClassTypeEngine(DbaReplyData.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            _replyData = new AttributeEngine<>(DbaSlotProposalAcceptance.Attributes.replyData, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public DbaSlotProposalAcceptance create() {
            return new DbaSlotProposalAcceptance();
        }
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The identity reference for the purpose of I(EM) delta comparisons.
     *
     * @return The identifier reference for the purpose of delta comparisons.
     */
    public Object deltaId() {
        // Returns the instance itself, so delta identity is the object reference rather than any
        // attribute value.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked on behalf of this class or its direct superclass Reply; any
        // other invoker class goes to the Reply implementation.
        if ((invokerClass == DbaSlotProposalAcceptance.class) || (invokerClass == DbaSlotProposalAcceptance.class.getSuperclass())) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public DbaSlotProposalAcceptance() {
        super();
    }

    /**
     * Set the replyData.
     *
     * @param replyData The replyData to set.
     */
    public void setReplyData(DbaReplyData replyData) {
        this._replyData = replyData;
    }

    /**
     * Get the replyData.
     *
     * @return The replyData.
     */
    public DbaReplyData getReplyData() {
        return this._replyData;
    }

    public int hashCode() {
        // Uses only the inherited hash; _replyData is not mixed in, so two instances differing
        // only in reply data get the same code from this method.
        int code = super.hashCode();
        return code;
    }

    /**
     * Performs a deep copy of this instance by explicitly passing a copy context with an IEM model type.
     *
     * @return a deep copy of the specified object.
     */
    public DbaSlotProposalAcceptance copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        // Reference equality short-circuits to true; otherwise the inherited state must match and
        // o must be this class or a subclass before the reply data is compared through its
        // attribute engine.
        if (!equals && super.deepEquals(o, context) && (o instanceof DbaSlotProposalAcceptance)) {
            DbaSlotProposalAcceptance that = (DbaSlotProposalAcceptance) o;
            equals = DbaSlotProposalAcceptance.Engine.instance._replyData.deepEquals(this._replyData, that._replyData, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking the object visited before validating means a cycle leading back here reads the
        // stored details instead of validating again; the finished result is then stored for later
        // visits.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Merges the inherited class error with this class's attribute errors under this type id;
        // no element-level errors or error map are supplied, hence the two null arguments.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts from null and relies on AttributeEngine.add to create or extend the list with the
        // reply-data result.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, DbaSlotProposalAcceptance.Engine.instance._replyData.validate(this._replyData, context, version));
        return errors;
    }

    public DbaSlotProposalAcceptance deepCopy(CopyContext context) {
        DbaSlotProposalAcceptance copy = new DbaSlotProposalAcceptance();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbaSlotProposalAcceptance copy, CopyContext context) {
        // Inherited attributes are copied first; the reply data is then deep-copied through its
        // engine with the same context and cast back to DbaReplyData.
        super.deepCopyAttributes(copy, context);
        copy._replyData = (DbaReplyData) DbaSlotProposalAcceptance.Engine.instance._replyData.deepCopy(this._replyData, context);
    }

    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Pairs are remembered in the context so a repeat or cyclic comparison of the same two
        // objects returns the cached delta rather than recursing.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, that);
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);
            // A null counterpart yields only a null delta, left FALSE and right TRUE, meaning this
            // side is present and the other missing.
            if (that == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(that.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Equal type ids justify the cast; a null attribute list means no differences, so
                // delta stays null and null is returned.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbaSlotProposalAcceptance) that, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are cached, so an equal pair is recorded as visited without
            // stored details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbaSlotProposalAcceptance that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Without a policy for this type the reply data is compared with the default algorithm;
        // with one, it is compared only when the policy lists replyData, using that policy's
        // algorithm, and otherwise skipped.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null)
            deltas = AttributeEngine.add(deltas, DbaSlotProposalAcceptance.Engine.instance._replyData.delta(this._replyData, that._replyData, context));
        else if (classPolicy.containsAttribute(Attributes.replyData)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.replyData);
            deltas = AttributeEngine.add(deltas, DbaSlotProposalAcceptance.Engine.instance._replyData.delta(this._replyData, that._replyData, algorithm, context));
        }
        return deltas;
    }

    /**
     * An enumeration representing the DbaSlotProposalAcceptance attributes.
     */
    public enum Attributes implements Versioned {
        /**
         * All three constants are reported as supported in every version.
         */
        timeStamp, error,
        /**
         * Cross-reference data from caller and message reference from callee
         */
        replyData;


        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }


    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Declares the class supported for any NMVersion passed, including null, since the
        // argument is never read.
        return true;
    }
}
