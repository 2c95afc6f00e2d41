/*
 * Models a processing question that carries two optional boolean attributes, rejected and deleted,
 * each kept as a primitive value plus a separate flag marking it absent. Setters store the value
 * and clear the flag, getters throw while the flag is set, and the setXNull methods mark the
 * attribute absent again. Copy, deep equality, validation and delta first delegate to the
 * ProcessingQuestion superclass for inherited attributes, then handle these two through the
 * AttributeEngine objects held by the shared Engine singleton. Validation and delta record each
 * object or object pair as visited in their context, so a repeat visit returns the stored result
 * instead of recomputing it.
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
import java.util.Set;

public class ProcessingQuestionFpmStatus extends ProcessingQuestion {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), used as the key for the delta policy lookup, and passed as the type
     * name when validation errors are merged.
     */
    public static final String TYPE_ID = "_flight_ifps_ProcessingQuestionFpmStatus";

    private boolean _rejected;
    /**
     * Starts true, so a new instance reports rejected as absent and getRejected throws until
     * setRejected is called.
     */
    private boolean _rejectedNull = true;

    private boolean _deleted;
    private boolean _deletedNull = true;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, not a key derived from attribute values.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Yields TYPE_ID when the invoker is this class or its direct superclass, and defers to the
     * superclass for any other invoker; for example, passing ProcessingQuestion.class returns
     * "_flight_ifps_ProcessingQuestionFpmStatus".
     */
    public String typeId(Class<?> invokerClass) {
        return invokerClass != ProcessingQuestionFpmStatus.class && invokerClass != ProcessingQuestionFpmStatus.class.getSuperclass() ? super.typeId(invokerClass) : TYPE_ID;
    }

    public void setRejected(boolean _rejected) {
        this._rejected = _rejected;
        this._rejectedNull = false;
    }

    public boolean getRejected() {
        // An absent value throws instead of reading as false, so callers must check isRejectedNull
        // first whenever the attribute may be unset.
        if (_rejectedNull) throw new UndefinedPrimitiveFieldException("rejected");
        return _rejected;
    }

    /**
     * Only raises the flag; the old boolean stays in the field and deepCopyAttributes still copies
     * it along with the flag.
     */
    public void setRejectedNull() {
        this._rejectedNull = true;
    }

    public boolean isRejectedNull() {
        return _rejectedNull;
    }

    public void setDeleted(boolean _deleted) {
        this._deleted = _deleted;
        this._deletedNull = false;
    }

    public boolean getDeleted() {
        if (_deletedNull) throw new UndefinedPrimitiveFieldException("deleted");
        return _deleted;
    }

    public void setDeletedNull() {
        this._deletedNull = true;
    }

    public boolean isDeletedNull() {
        return _deletedNull;
    }

    /**
     * Only the superclass hash is used, so two instances differing only in rejected or deleted
     * hash the same.
     */
    public int hashCode() {
        int code = super.hashCode();

        return code;
    }

    /**
     * Starts a fresh CopyContext for the IEM exchange model on every call.
     */
    public ProcessingQuestionFpmStatus copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise the superclass must agree and o must be this type.
        // Each attribute is then compared using both its value and its absence flag.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof ProcessingQuestionFpmStatus) {
            ProcessingQuestionFpmStatus that = (ProcessingQuestionFpmStatus) o;

            equals = Engine.instance._rejected.deepEquals(_rejected, _rejectedNull, that._rejected, that._rejectedNull, context)
                    && Engine.instance._deleted.deepEquals(_deleted, _deletedNull, that._deleted, that._deletedNull, context);
        }
        return equals;
    }

    /**
     * Constants name the attributes for ClassDeltaPolicy lookups and AttributeEngine construction;
     * isSupportedBy returns true for every constant and every version.
     */
    public enum Attributes implements Versioned {

        rejected,

        deleted;

        public boolean isSupportedBy(NMVersion version) {
            switch (this) {
                case rejected:
                    return true;

                case deleted:
                    return true;
            }
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // The object is marked visited before validateClass runs, so a re-entrant call during
        // validation finds it visited and does not recurse again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level or named validation errors, so only superclass and
        // attribute errors are merged.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts null and is built up by AttributeEngine.add, rejected first and then deleted.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._rejected.validate(_rejected, _rejectedNull, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._deleted.validate(_deleted, _deletedNull, context, version));

        return errors;
    }

    public ProcessingQuestionFpmStatus deepCopy(CopyContext context) {
        ProcessingQuestionFpmStatus copy = new ProcessingQuestionFpmStatus();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ProcessingQuestionFpmStatus copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        // Primitive values and their flags are copied directly, without going through an attribute
        // engine.
        copy._rejected = _rejected;
        copy._rejectedNull = _rejectedNull;

        copy._deleted = _deleted;
        copy._deletedNull = _deletedNull;
    }

    /**
     * Has three outcomes: a null o gives a null delta with left false and right true; a different
     * type id gives only a type-id delta with no attribute comparison; an equal type id gives
     * attribute deltas, or null when deltaAttributes returns null. Only non-null results are
     * stored as visited details.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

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
                // The cast relies on the type ids having compared equal just above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingQuestionFpmStatus) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ProcessingQuestionFpmStatus that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Without a policy for TYPE_ID both attributes are compared with the default algorithm;
        // with one, only attributes the policy contains are compared, each with its own algorithm.
        // A raised absence flag becomes a null Boolean, so absent and false produce different
        // deltas.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._rejected.delta((_rejectedNull ? null : Boolean.valueOf(_rejected)), (that._rejectedNull ? null : Boolean.valueOf(that._rejected)), context));

            deltas = AttributeEngine.add(deltas, Engine.instance._deleted.delta((_deletedNull ? null : Boolean.valueOf(_deleted)), (that._deletedNull ? null : Boolean.valueOf(that._deleted)), context));
        } else {
            if (classPolicy.containsAttribute(Attributes.rejected)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rejected);
                deltas = AttributeEngine.add(deltas, Engine.instance._rejected.delta((_rejectedNull ? null : Boolean.valueOf(_rejected)), (that._rejectedNull ? null : Boolean.valueOf(that._rejected)), algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.deleted)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.deleted);
                deltas = AttributeEngine.add(deltas, Engine.instance._deleted.delta((_deletedNull ? null : Boolean.valueOf(_deleted)), (that._deletedNull ? null : Boolean.valueOf(that._deleted)), algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Singleton holding one AttributeEngine per attribute; _rejected and _deleted stay null until
     * initialise has run.
     */
    public static class Engine extends ProcessingQuestion.Engine {

        public static final Engine instance = new Engine(ProcessingQuestionFpmStatus.class, false, false);

        public AttributeEngine<Attributes> _rejected;
        public AttributeEngine<Attributes> _deleted;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            // One set is shared by both attribute engines, and the contextual maps are left empty,
            // so each attribute gets only its default BooleanTypeEngine.
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _rejected = new AttributeEngine<Attributes>(Attributes.rejected, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _deleted = new AttributeEngine<Attributes>(Attributes.deleted, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns a blank instance with both attributes marked absent.
         */
        public ProcessingQuestionFpmStatus create() { return new ProcessingQuestionFpmStatus(); }
    }
}
