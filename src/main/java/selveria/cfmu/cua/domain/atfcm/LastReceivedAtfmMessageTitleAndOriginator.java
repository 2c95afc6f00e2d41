/*
 * Represents a LastAtfmMessageTitleAndOriginator that also carries a received message and
 * originator, an AtfmMessageTitleAndOriginator held in _receivedMessageAndOriginator. Equality,
 * validation, copying and delta each run the superclass logic for inherited state first, then
 * handle this one attribute through the AttributeEngine held on the static Engine.instance.
 * Validation and delta record what they have visited in their context, so reaching the same object
 * or pair again returns the stored result instead of walking it again. All of these paths read
 * Engine.instance._receivedMessageAndOriginator, which is assigned only in Engine.initialise.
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

public class LastReceivedAtfmMessageTitleAndOriginator extends LastAtfmMessageTitleAndOriginator {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId, compared against the other side's id in delta to detect a type mismatch,
     * and used as the key for this class's delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_LastReceivedAtfmMessageTitleAndOriginator";
    private AtfmMessageTitleAndOriginator _receivedMessageAndOriginator;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself serves as its delta identity.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers with this type's id when asked on behalf of this class or its direct superclass,
        // so typeId(LastAtfmMessageTitleAndOriginator.class) yields TYPE_ID; any other invoker
        // class is resolved by the superclass.
        if (invokerClass == LastReceivedAtfmMessageTitleAndOriginator.class || invokerClass == LastReceivedAtfmMessageTitleAndOriginator.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * Keys used by the delta policy (containsAttribute, getTypeDeltaAlgorithm) and by the
     * attribute engine; the only constant is reported as supported by every NMVersion.
     */
    public static enum Attributes implements Versioned {
        receivedMessageAndOriginator;

        @Override
        public boolean isSupportedBy(final NMVersion nmv) {
            return true;
        }
    }

    public void setReceivedMessageAndOriginator(final AtfmMessageTitleAndOriginator receivedMessageAndOriginator) {
        this._receivedMessageAndOriginator = receivedMessageAndOriginator;
    }

    public AtfmMessageTitleAndOriginator getReceivedMessageAndOriginator() {
        return _receivedMessageAndOriginator;
    }

    @Override
    public int hashCode() {
        // Only the superclass hash is used; _receivedMessageAndOriginator adds nothing, so objects
        // differing only in that attribute get the same code.
        int code = super.hashCode();

        return code;
    }

    @Override
    public boolean isSupportedBy(final NMVersion nmv) {
        return true;
    }

    @Override
    public LastReceivedAtfmMessageTitleAndOriginator copy() {
        // Starts a fresh copy context for the IEM exchange model, so nothing from an earlier copy
        // is shared.
        return (LastReceivedAtfmMessageTitleAndOriginator) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject other, final EqualsContext context) {
        // standard short cut for speed
        boolean eq = this == other;

        // eq is true at once for the same reference; otherwise the inherited state must match and
        // other must be this class, so a superclass instance equal on inherited fields still gives
        // false.
        if (!eq &&
                (super.deepEquals(other, context))) {
            if (other instanceof LastReceivedAtfmMessageTitleAndOriginator) {
                final LastReceivedAtfmMessageTitleAndOriginator that = (LastReceivedAtfmMessageTitleAndOriginator) other;


                // The attribute comparison goes through its engine with the same context as the
                // superclass comparison.
                eq = Engine.instance._receivedMessageAndOriginator.deepEquals(_receivedMessageAndOriginator, that._receivedMessageAndOriginator, context);
            }
        }
        return eq;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;
        // setVisited comes before validateClass, so a cycle that reaches this object again during
        // validation takes this cached branch instead of recursing.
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
        // Merges the superclass result with this class's attribute errors under this type id; this
        // class passes no model-level or collection errors.
        ClassTypeValidationError superRc = super.validateClass(context, version);

        List<AttributeValidationError> attributeErrors = validateAttributes(context, version);
        String[] emErrors = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> collectionErrors = null;

        ClassTypeValidationError rc = ClassTypeEngine.add(typeId(), superRc, attributeErrors, emErrors, collectionErrors);

        return rc;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> result = null;
        // result starts as null and AttributeEngine.add folds in the attribute's own validation
        // outcome.
        result = AttributeEngine.add(result, Engine.instance._receivedMessageAndOriginator.validate(_receivedMessageAndOriginator, context, version));
        return result;
    }

    @Override
    public LastReceivedAtfmMessageTitleAndOriginator deepCopy(CopyContext context) {

        // A bare instance is created first and then filled in, so the copy never shares this
        // object's attribute reference unless the engine's deepCopy returns it.
        final LastReceivedAtfmMessageTitleAndOriginator copy = new LastReceivedAtfmMessageTitleAndOriginator();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(LastReceivedAtfmMessageTitleAndOriginator copy, CopyContext context) {
        // Inherited state is copied before this class's attribute, with the same context for both.
        super.deepCopyAttributes(copy, context);

        copy._receivedMessageAndOriginator = (AtfmMessageTitleAndOriginator) Engine.instance._receivedMessageAndOriginator.deepCopy(_receivedMessageAndOriginator, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject right, final DeltaContext context) {
        ClassTypeDelta result = null;
        // The visited key is the (this, right) pair, so the same left object compared with a
        // different right object is worked out separately.
        IdentityPair<ModelObject> vn = new IdentityPair<ModelObject>(this, right);
        if (context.wasVisited(vn)) {
            result = (ClassTypeDelta) context.getVisitedDetails(vn);
        } else {
            context.setVisited(vn);
            // Right null gives a null delta with left FALSE and right TRUE; a differing type id
            // gives a type id delta, e.g. against a LastSentAtfmMessageTitleAndOriginator left is
            // "_atfcm_LastReceivedAtfmMessageTitleAndOriginator" and right
            // "_atfcm_LastSentAtfmMessageTitleAndOriginator"; only matching ids reach the
            // attribute comparison.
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
                // The cast relies on the type ids having matched above.
                List<AttributeDelta> attDeltas = deltaAttributes((LastReceivedAtfmMessageTitleAndOriginator) right, context);
                // A null list means no attribute differs, and result then stays null to signal no
                // delta.
                if (attDeltas != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());
                    AttributeDelta[] attrDeltas = new AttributeDelta[attDeltas.size()];
                    attDeltas.toArray(attrDeltas);
                    result.setAttributeDeltas(attrDeltas);
                }
            }
            // Only non-null results are stored, so a pair with no delta has no visited details.
            if (result != null) {
                context.setVisitedDetails(vn, result);
            }
        }
        return result;
    }

    protected List<AttributeDelta> deltaAttributes(final LastReceivedAtfmMessageTitleAndOriginator right, final DeltaContext context) {
        List<AttributeDelta> result = super.deltaAttributes(right, context);
        // With no policy for this type the attribute is always compared by its default algorithm;
        // with a policy it is compared only if listed, using that policy's algorithm, and skipped
        // otherwise.
        ClassDeltaPolicy cp = (ClassDeltaPolicy) context.getPolicy(LastReceivedAtfmMessageTitleAndOriginator.TYPE_ID);
        if (cp == null) {
            result = AttributeEngine.add(result, Engine.instance._receivedMessageAndOriginator.delta(_receivedMessageAndOriginator, right._receivedMessageAndOriginator, context));
        } else if (cp.containsAttribute(Attributes.receivedMessageAndOriginator)) {
            TypeDeltaAlgorithm atp = cp.getTypeDeltaAlgorithm(Attributes.receivedMessageAndOriginator);
            result = AttributeEngine.add(result, Engine.instance._receivedMessageAndOriginator.delta(_receivedMessageAndOriginator, right._receivedMessageAndOriginator, atp, context));
        }
        return result;
    }

    public static class Engine extends LastAtfmMessageTitleAndOriginator.Engine {

        /**
         * Shared engine for this class, built as neither abstract nor final.
         */
        public static final LastReceivedAtfmMessageTitleAndOriginator.Engine instance = new LastReceivedAtfmMessageTitleAndOriginator.Engine(LastReceivedAtfmMessageTitleAndOriginator.class, false, false);
        /**
         * Assigned in initialise and read by every equality, validation, copy and delta method
         * above.
         */
        public AttributeEngine<Attributes> _receivedMessageAndOriginator;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass engines are set up first, then this attribute's engine is built with
            // a class-type engine over AtfmMessageTitleAndOriginator as default and empty
            // contextual engine, presence and context collections.
            super.initialise();

            HashSet<ValidationContext> applicablecontexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(AtfmMessageTitleAndOriginator.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualPresence = new HashMap<ValidationContext, AttributePresence>();
            _receivedMessageAndOriginator = new AttributeEngine<Attributes>(Attributes.receivedMessageAndOriginator, false, defaultEngine, contextualEngines, contextualPresence, applicablecontexts);
        }

        @Override
        public LastReceivedAtfmMessageTitleAndOriginator create() {
            // Returns an instance with no received message and originator set.
            return new LastReceivedAtfmMessageTitleAndOriginator();
        }

    }
}
