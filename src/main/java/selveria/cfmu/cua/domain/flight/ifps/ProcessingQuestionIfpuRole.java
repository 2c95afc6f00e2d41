/*
 * Models a processing question carrying one IfpuRole attribute, held as an object reference where
 * null means the role is unset. Copy, deep equality, validation and delta first delegate to the
 * ProcessingQuestion superclass, then pass the role through the _role AttributeEngine on the
 * shared Engine singleton. That engine is built on an EnumTypeEngine wrapping IfpuRole's own
 * engine. Validation and delta record visited objects or pairs in their context and return the
 * stored result on a repeat visit.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProcessingQuestionIfpuRole extends ProcessingQuestion {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_flight_ifps_ProcessingQuestionIfpuRole";

    /**
     * Null when unset; getRole returns null rather than throwing.
     */
    private IfpuRole _role;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Yields TYPE_ID when the invoker is this class or ProcessingQuestion; any other invoker is
     * resolved by the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        return invokerClass != ProcessingQuestionIfpuRole.class && invokerClass != ProcessingQuestionIfpuRole.class.getSuperclass() ? super.typeId(invokerClass) : TYPE_ID;
    }

    public void setRole(IfpuRole _role) {
        this._role = _role;
    }

    public IfpuRole getRole() {
        return _role;
    }

    /**
     * Role does not take part in the hash; only the superclass value is returned.
     */
    public int hashCode() {
        int code = super.hashCode();

        return code;
    }

    public ProcessingQuestionIfpuRole copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise the superclass must match and o must be this type
        // before the two roles are compared by the engine.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof ProcessingQuestionIfpuRole) {
            ProcessingQuestionIfpuRole that = (ProcessingQuestionIfpuRole) o;

            equals = Engine.instance._role.deepEquals(_role, that._role, context);
        }
        return equals;
    }

    /**
     * The single constant keys delta policy lookups and the attribute engine; isSupportedBy is
     * true for every version.
     */
    public enum Attributes implements Versioned {

        role;

        public boolean isSupportedBy(NMVersion version) {
            switch (this) {
                case role:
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

        // Marking visited before validateClass stops a re-entrant call from validating this object
        // again.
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
        // No element-level or named errors are produced here; both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The role is handed to the engine even when null, so the engine alone decides whether
        // absence is an error.
        errors = AttributeEngine.add(errors, Engine.instance._role.validate(_role, context, version));

        return errors;
    }

    public ProcessingQuestionIfpuRole deepCopy(CopyContext context) {
        ProcessingQuestionIfpuRole copy = new ProcessingQuestionIfpuRole();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ProcessingQuestionIfpuRole copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        // The copy goes through the attribute engine rather than assigning the reference, and is
        // cast back because the engine returns a general type.
        copy._role = (IfpuRole) Engine.instance._role.deepCopy(_role, context);
    }

    /**
     * A null o yields a null delta (left false, right true), and a differing type id yields a
     * type-id delta only. Matching types yield attribute deltas, or null when nothing differs;
     * only non-null results are stored as visited details.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingQuestionIfpuRole) o, context);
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

    protected List<AttributeDelta> deltaAttributes(ProcessingQuestionIfpuRole that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy registered under TYPE_ID the role is always compared; with a policy it is
        // compared only if listed, using the policy's algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._role.delta(_role, that._role, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.role)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.role);
                deltas = AttributeEngine.add(deltas, Engine.instance._role.delta(_role, that._role, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Singleton whose _role engine stays null until initialise runs.
     */
    public static class Engine extends ProcessingQuestion.Engine {

        public static final Engine instance = new Engine(ProcessingQuestionIfpuRole.class, false, false);

        public AttributeEngine<Attributes> _role;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                // The role is validated, compared and copied through IfpuRole's engine; the empty
                // contextual maps leave this default engine as the only one.
                TypeEngine defaultEngine = new EnumTypeEngine(IfpuRole.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _role = new AttributeEngine<Attributes>(Attributes.role, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns a blank instance with role null.
         */
        public ProcessingQuestionIfpuRole create() { return new ProcessingQuestionIfpuRole(); }
    }
}
