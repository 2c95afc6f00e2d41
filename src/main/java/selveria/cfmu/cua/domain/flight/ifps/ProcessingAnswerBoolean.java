/*
 * Models an IFPS processing answer that carries one optional boolean, held as a primitive value
 * plus a separate absence flag because a primitive cannot be null. Reads throw until a value is
 * set, and the flag travels through copy, deep equality, validation and delta, so an unset answer
 * stays distinct from false. Each of those operations first runs the superclass step and then adds
 * the answer's own result, using the attribute engine held by the static Engine singleton.
 * Validation and delta record visited objects or object pairs in their context, so a second visit
 * returns the stored result.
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

public class ProcessingAnswerBoolean extends ProcessingAnswer {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_flight_ifps_ProcessingAnswerBoolean";

    private boolean _answer;

    /**
     * Constant names are compared against type id strings, so discriminator only works when an
     * object's id matches one of these six names exactly.
     */
    public static enum Discriminator {
        _flight_ifps_ProcessingAnswerBoolean,
        _flight_ifps_ProcessingAnswerAssociatesInvalid,
        _flight_ifps_ProcessingAnswerIfpuRole,
        _flight_ifps_ProcessingAnswerAssociatesExistingFp,
        _flight_ifps_ProcessingAnswerMultipleMessages,
        _flight_ifps_ProcessingAnswerFpmStatus
    }

    /**
     * Asks for the id as seen from this class. A plain instance gives
     * _flight_ifps_ProcessingAnswerBoolean, while a ProcessingAnswerFpmStatus instance gives its
     * own id, because its typeId(Class) treats its superclass as itself. An id with no matching
     * constant makes valueOf throw IllegalArgumentException.
     */
    public static Discriminator discriminator(ProcessingAnswerBoolean value) {
        return Discriminator.valueOf(value.typeId(ProcessingAnswerBoolean.class));
    }

    /**
     * Starts true, so a new object reports the answer as unset until setAnswer runs.
     */
    private boolean _answerNull = true;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Returns this class's id when the invoker is this class or its direct superclass; any other
     * invoker class is handed up the hierarchy.
     */
    public String typeId(Class<?> invokerClass) {
        return invokerClass != ProcessingAnswerBoolean.class && invokerClass != ProcessingAnswerBoolean.class.getSuperclass()
            ? super.typeId(invokerClass)
            : TYPE_ID;
    }
    public void setAnswer(boolean _answer) {
        this._answer = _answer;
        _answerNull = false;
    }

    /**
     * Throws instead of returning the leftover primitive whenever the flag is set, including after
     * setAnswerNull, which leaves _answer itself untouched.
     */
    public boolean getAnswer() {
        if (_answerNull) {
            throw new UndefinedPrimitiveFieldException("answer");
        }
        return _answer;
    }

    public void setAnswerNull() {
        _answerNull = true;
    }

    public boolean isAnswerNull() {
        return _answerNull;
    }

    /**
     * Takes the hash from the superclass unchanged; the answer fields are not mixed in.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    public ProcessingAnswerBoolean copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity short-circuits. Otherwise the superclass fields must match and o must be a
     * ProcessingAnswerBoolean, or the result stays false. Value and flag are passed together so
     * the engine can tell unset from false.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof ProcessingAnswerBoolean) {
                    ProcessingAnswerBoolean that = (ProcessingAnswerBoolean) o;
                    equals = Engine.instance._answer.deepEquals(_answer, _answerNull, that._answer, that._answerNull, context);
                }
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validating, so a repeated or nested visit returns
        // the stored error instead of validating again.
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
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Merges the superclass error with this class's attribute errors under this type id; there
        // are no element or contextual error lists to add.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._answer.validate(_answer, _answerNull, context, version));
        return errors;
    }

    public static class Engine extends ProcessingAnswer.Engine {
        /**
         * Shared singleton; its _answer engine is what the instance methods call for equality,
         * validation and delta of the answer.
         */
        public static final Engine instance = new Engine(ProcessingAnswerBoolean.class, false, false);
        public AttributeEngine<Attributes> _answer;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new BooleanTypeEngine();
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The answer attribute uses a boolean type engine by default, with empty maps of
            // context-specific engines and presence rules and an empty affecting-context set.
            this._answer = new AttributeEngine<Attributes>(Attributes.answer, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public ProcessingAnswerBoolean create() {
            return new ProcessingAnswerBoolean();
        }
    }

    public ProcessingAnswerBoolean deepCopy(CopyContext context) {
        ProcessingAnswerBoolean copy = new ProcessingAnswerBoolean();
        // Fills the fresh instance through the attribute chain, superclass fields first.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ProcessingAnswerBoolean copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._answer = _answer;
        // The flag is copied with the value, so an unset answer stays unset in the copy.
        copy._answerNull = _answerNull;
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The pair is marked visited before comparing, so a repeated or recursive visit of the
        // same pair reads the stored details instead of recomputing.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingAnswerBoolean) o, context);
                // A null list means no differences, so delta stays null and nothing is stored for
                // the pair.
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

    protected List<AttributeDelta> deltaAttributes(ProcessingAnswerBoolean that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this class's own type id, so it governs only the answer
        // attribute.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // With no policy the answer is always compared; an unset side is passed as null, so
            // unset against false still counts as a difference.
            deltas = AttributeEngine.add(deltas, Engine.instance._answer.delta(_answerNull ? null : _answer, that._answerNull ? null : that._answer, context));
        } else {
            // With a policy, the answer is compared only if the policy names it, using the
            // algorithm the policy assigns to it.
            if (classPolicy.containsAttribute(Attributes.answer)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.answer);
                deltas = AttributeEngine.add(deltas, Engine.instance._answer.delta(_answerNull ? null : _answer, that._answerNull ? null : that._answer, algorithm, context));
            }
        }
        return deltas;
    }

    public static enum Attributes implements Versioned {
        answer;

        /**
         * Every constant is supported by every version.
         */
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
