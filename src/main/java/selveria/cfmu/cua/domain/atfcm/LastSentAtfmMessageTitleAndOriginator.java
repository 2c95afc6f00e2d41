/*
 * Represents a LastAtfmMessageTitleAndOriginator that also carries the title of a sent message, an
 * AtfmMessageTitle held in _sentMessage. Each of equality, validation, copying and delta handles
 * inherited state through the superclass and then this attribute through the AttributeEngine on
 * the static Engine.instance. Validation and delta store results in their context per visited
 * object or pair, so repeat visits reuse them. The attribute engine is assigned only in
 * Engine.initialise, where its default engine is an enum-type engine over AtfmMessageTitle.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

public class LastSentAtfmMessageTitleAndOriginator extends LastAtfmMessageTitleAndOriginator {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId, checked against the other side's id in delta and used as the lookup key
     * for this class's delta policy.
     */
    public static final String TYPE_ID = "_atfcm_LastSentAtfmMessageTitleAndOriginator";
    private AtfmMessageTitle _sentMessage;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Delta identity is the object itself.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Gives this type's id when the invoker is this class or its direct superclass; other
        // invoker classes are answered by the superclass.
        if (invokerClass == LastSentAtfmMessageTitleAndOriginator.class || invokerClass == LastSentAtfmMessageTitleAndOriginator.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * Attribute keys for the delta policy and the attribute engine; sentMessage is reported as
     * supported by every NMVersion.
     */
    public static enum Attributes implements Versioned {
        sentMessage;

        @Override
        public boolean isSupportedBy(final NMVersion nmv) {
            return true;
        }
    }

    public void setSentMessage(final AtfmMessageTitle sentMessage) {
        this._sentMessage = sentMessage;
    }

    public AtfmMessageTitle getSentMessage() {
        return _sentMessage;
    }

    @Override
    public int hashCode() {
        // The hash comes from the superclass alone, so _sentMessage has no effect on it.
        int code = super.hashCode();

        return code;
    }

    @Override
    public boolean isSupportedBy(final NMVersion nmv) {
        return true;
    }

    @Override
    public LastSentAtfmMessageTitleAndOriginator copy() {
        // Copies into a new IEM copy context.
        return (LastSentAtfmMessageTitleAndOriginator) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject other, final EqualsContext context) {
        // standard short cut for speed
        boolean eq = this == other;

        // Unless other is this very object, eq becomes true only when the inherited state matches,
        // other is this class and the sent messages match through the attribute engine.
        if (!eq &&
                (super.deepEquals(other, context))) {
            if (other instanceof LastSentAtfmMessageTitleAndOriginator) {
                final LastSentAtfmMessageTitleAndOriginator that = (LastSentAtfmMessageTitleAndOriginator) other;

                eq = Engine.instance._sentMessage.deepEquals(_sentMessage, that._sentMessage, context);

            }
        }
        return eq;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;
        // Marking this object visited before validateClass makes a cycle back to it take the
        // cached branch rather than recurse.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        return result;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The superclass result and this class's attribute errors are merged under this type id,
        // with no model-level or collection errors passed.
        ClassTypeValidationError superRc = super.validateClass(context, version);
        List<AttributeValidationError> attributeErrors = validateAttributes(context, version);
        String[] emErrors = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> collectionErrors = null;
        ClassTypeValidationError rc = ClassTypeEngine.add(typeId(), superRc, attributeErrors, emErrors, collectionErrors);
        return rc;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> result = null;

        // Starts from null and adds whatever the sent message's engine reports.
        result = AttributeEngine.add(result, Engine.instance._sentMessage.validate(_sentMessage, context, version));

        return result;
    }

    @Override
    public LastSentAtfmMessageTitleAndOriginator deepCopy(CopyContext context) {
        // A new empty instance is filled by deepCopyAttributes, which copies inherited state
        // before the sent message, both with the caller's context.
        final LastSentAtfmMessageTitleAndOriginator copy = new LastSentAtfmMessageTitleAndOriginator();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(LastSentAtfmMessageTitleAndOriginator copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        copy._sentMessage = (AtfmMessageTitle) Engine.instance._sentMessage.deepCopy(_sentMessage, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject right, final DeltaContext context) {
        ClassTypeDelta result = null;
        // Visited state is keyed on the (this, right) pair of objects.
        IdentityPair<ModelObject> vn = new IdentityPair<ModelObject>(this, right);
        if (context.wasVisited(vn)) {
            result = (ClassTypeDelta) context.getVisitedDetails(vn);
        } else {
            context.setVisited(vn);
            // A null right side gives a null delta (left FALSE, right TRUE); a different type id
            // gives a type id delta, e.g. against a LastReceivedAtfmMessageTitleAndOriginator it
            // records "_atfcm_LastSentAtfmMessageTitleAndOriginator" against
            // "_atfcm_LastReceivedAtfmMessageTitleAndOriginator"; matching ids go to attribute
            // comparison.
            if (right == null) {
                result = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            } else if (!typeId().equals(right.typeId())) {
                result = new ClassTypeDelta();
                StringTypeDelta sDelta = new StringTypeDelta();
                sDelta.setLeft(typeId());
                sDelta.setRight(right.typeId());
                result.setTypeIdDelta(sDelta);
            } else {
                List<AttributeDelta> attDeltas = deltaAttributes((LastSentAtfmMessageTitleAndOriginator) right, context);
                // No differing attribute leaves the list null and the method returns null.
                if (attDeltas != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());
                    AttributeDelta[] attrDeltas = new AttributeDelta[attDeltas.size()];
                    attDeltas.toArray(attrDeltas);
                    result.setAttributeDeltas(attrDeltas);
                }
            }
            // Null results are not cached.
            if (result != null) {
                context.setVisitedDetails(vn, result);
            }
        }
        return result;
    }

    protected List<AttributeDelta> deltaAttributes(final LastSentAtfmMessageTitleAndOriginator right, final DeltaContext context) {
        List<AttributeDelta> result = super.deltaAttributes(right, context);
        // No policy means the sent message is always compared by default; a policy compares it
        // only if it lists sentMessage, with the policy's algorithm for it.
        ClassDeltaPolicy cp = (ClassDeltaPolicy) context.getPolicy(LastSentAtfmMessageTitleAndOriginator.TYPE_ID);
        if (cp == null) {
            result = AttributeEngine.add(result, Engine.instance._sentMessage.delta(_sentMessage, right._sentMessage, context));
        } else if (cp.containsAttribute(Attributes.sentMessage)) {
            TypeDeltaAlgorithm atp = cp.getTypeDeltaAlgorithm(Attributes.sentMessage);
            result = AttributeEngine.add(result, Engine.instance._sentMessage.delta(_sentMessage, right._sentMessage, atp, context));
        }
        return result;
    }

    public static class Engine extends LastAtfmMessageTitleAndOriginator.Engine {

        /**
         * Single shared engine for this class, built as neither abstract nor final.
         */
        public static final LastSentAtfmMessageTitleAndOriginator.Engine instance = new LastSentAtfmMessageTitleAndOriginator.Engine(LastSentAtfmMessageTitleAndOriginator.class, false, false);
        public AttributeEngine<Attributes> _sentMessage;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass engines are set up before this attribute's engine, which has the
            // AtfmMessageTitle enum engine as default and empty contextual maps and context set.
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new EnumTypeEngine(AtfmMessageTitle.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualPresence = new HashMap<ValidationContext, AttributePresence>();
            _sentMessage = new AttributeEngine<Attributes>(Attributes.sentMessage, false, defaultEngine, contextualEngines, contextualPresence, affectingContexts);
        }

        @Override
        public LastSentAtfmMessageTitleAndOriginator create() {
            // Returns an instance with no sent message set.
            return new LastSentAtfmMessageTitleAndOriginator();
        }

    }
}
