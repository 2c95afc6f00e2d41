/*
 * Extends the boolean processing answer with two more optional booleans, rejected and deleted,
 * each stored as a value plus an absence flag in the same way as the inherited answer. Copy, deep
 * equality, validation and delta each run the parent's version first, which handles answer, then
 * apply the same step to rejected and deleted through this class's own Engine singleton. Because
 * deepCopyAttributes and deltaAttributes take this class as their parameter type, they overload
 * rather than override the parent's methods, and the explicit super calls are what bring answer
 * along. Delta policies are looked up per type id, so answer and the two new fields can fall under
 * different policies.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ProcessingAnswerFpmStatus extends ProcessingAnswerBoolean {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_flight_ifps_ProcessingAnswerFpmStatus";

    private boolean _rejected;
    private boolean _deleted;

    /**
     * Both flags start true, so a new object reports rejected and deleted as unset until their
     * setters run, each independently of the other and of answer.
     */
    private boolean _rejectedNull = true;
    private boolean _deletedNull = true;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Returns this id when the invoker is this class or ProcessingAnswerBoolean, so
     * ProcessingAnswerBoolean.discriminator on an instance of this class yields the
     * _flight_ifps_ProcessingAnswerFpmStatus constant. Other invoker classes are handed to the
     * parent's typeId(Class).
     */
    public String typeId(Class<?> invokerClass) {
        return invokerClass != ProcessingAnswerFpmStatus.class && invokerClass != ProcessingAnswerFpmStatus.class.getSuperclass()
            ? super.typeId(invokerClass)
            : TYPE_ID;
    }
    public void setRejected(boolean _rejected) {
        this._rejected = _rejected;
        _rejectedNull = false;
    }

    /**
     * Throws while the flag is set rather than returning the leftover primitive.
     */
    public boolean getRejected() {
        if (_rejectedNull) {
            throw new UndefinedPrimitiveFieldException("rejected");
        }
        return _rejected;
    }

    /**
     * Only marks the field absent; the stored primitive remains and is ignored until the next
     * setRejected.
     */
    public void setRejectedNull() {
        _rejectedNull = true;
    }

    public boolean isRejectedNull() {
        return _rejectedNull;
    }

    public void setDeleted(boolean _deleted) {
        this._deleted = _deleted;
        _deletedNull = false;
    }

    /**
     * Same rule as getRejected: reading an unset deleted field throws.
     */
    public boolean getDeleted() {
        if (_deletedNull) {
            throw new UndefinedPrimitiveFieldException("deleted");
        }
        return _deleted;
    }

    public void setDeletedNull() {
        _deletedNull = true;
    }

    public boolean isDeletedNull() {
        return _deletedNull;
    }

    /**
     * Takes the hash from the superclass chain unchanged; rejected and deleted are not mixed in.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    public ProcessingAnswerFpmStatus copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The parent comparison runs first and covers answer. The two new attributes are compared only
     * if it passes and o is of this class, and && skips deleted once rejected differs.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof ProcessingAnswerFpmStatus) {
                    ProcessingAnswerFpmStatus that = (ProcessingAnswerFpmStatus) o;
                    equals = Engine.instance._rejected.deepEquals(_rejected, _rejectedNull, that._rejected, that._rejectedNull, context)
                        && Engine.instance._deleted.deepEquals(_deleted, _deletedNull, that._deleted, that._deletedNull, context);
                }
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking the object visited before validating makes a repeated or nested visit return the
        // stored error instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The parent's validateClass already contributes the answer errors; this call adds
        // rejected and deleted under this class's type id.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Both attributes are always validated, with their results folded into the list in the
        // order rejected, then deleted.
        errors = AttributeEngine.add(errors, Engine.instance._rejected.validate(_rejected, _rejectedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._deleted.validate(_deleted, _deletedNull, context, version));
        return errors;
    }

    public static class Engine extends ProcessingAnswerBoolean.Engine {
        /**
         * Hides the parent's Engine.instance, so unqualified Engine.instance inside this class
         * reaches the rejected and deleted engines, while the parent's code keeps using its own
         * engine for answer.
         */
        public static final Engine instance = new Engine(ProcessingAnswerFpmStatus.class, false, false);
        public AttributeEngine<Attributes> _rejected;
        public AttributeEngine<Attributes> _deleted;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // One affecting-context set is shared by both attribute engines, while each block
            // creates its own default engine and maps; the braces keep the repeated local names
            // apart.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._rejected = new AttributeEngine<Attributes>(Attributes.rejected, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._deleted = new AttributeEngine<Attributes>(Attributes.deleted, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        public ProcessingAnswerFpmStatus create() {
            return new ProcessingAnswerFpmStatus();
        }
    }

    public ProcessingAnswerFpmStatus deepCopy(CopyContext context) {
        ProcessingAnswerFpmStatus copy = new ProcessingAnswerFpmStatus();
        // Resolves to the overload taking this class, which copies the parent's fields through
        // super before adding its own.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ProcessingAnswerFpmStatus copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._rejected = _rejected;
        copy._rejectedNull = _rejectedNull;
        copy._deleted = _deleted;
        // Flags are copied with their values, so unset fields stay unset in the copy.
        copy._deletedNull = _deletedNull;
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The pair is marked visited before comparing, so a repeated or recursive visit of the
        // same pair reads the stored details.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // With no other object, only a null delta is recorded: FALSE on the left for this
            // object and TRUE on the right for the missing one.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast depends on the type ids having matched in the check above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingAnswerFpmStatus) o, context);
                // A null list means no differences, so the result stays null and nothing is stored
                // for the pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ProcessingAnswerFpmStatus that, DeltaContext context) {
        // Starts from the parent's deltas, where answer is compared under any policy registered
        // for the parent's type id; the lookup below uses this class's id and governs only
        // rejected and deleted.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // With no policy both fields are compared, and an unset side becomes null; for
            // example, rejected unset here and false there is passed as delta(null, false).
            deltas = AttributeEngine.add(deltas, Engine.instance._rejected.delta(_rejectedNull ? null : _rejected, that._rejectedNull ? null : that._rejected, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._deleted.delta(_deletedNull ? null : _deleted, that._deletedNull ? null : that._deleted, context));
        } else {
            // With a policy, each field is compared only when the policy names it, using that
            // field's own algorithm; a field the policy leaves out produces no delta.
            if (classPolicy.containsAttribute(Attributes.rejected)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rejected);
                deltas = AttributeEngine.add(deltas, Engine.instance._rejected.delta(_rejectedNull ? null : _rejected, that._rejectedNull ? null : that._rejected, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.deleted)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.deleted);
                deltas = AttributeEngine.add(deltas, Engine.instance._deleted.delta(_deletedNull ? null : _deleted, that._deletedNull ? null : that._deleted, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists answer alongside the two new attributes; every constant is supported by every version.
     */
    public static enum Attributes implements Versioned {
        answer,
        rejected,
        deleted;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Reports support for every version.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
}
