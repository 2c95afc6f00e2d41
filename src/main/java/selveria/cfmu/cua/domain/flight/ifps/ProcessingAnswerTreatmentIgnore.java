/*
 * Models an ignore-treatment processing answer whose only own state is an optional array of
 * IgnoreManualTreatmentType values, and implements equality, validation, deep copy and delta for
 * it on top of ProcessingAnswer. Each operation runs the superclass step first and then handles
 * the answer array through the shared Engine.instance._answer attribute engine, which
 * Engine.initialise builds as an array engine over IgnoreManualTreatmentType. Validation and delta
 * record each visited object, or object pair, in the context they are given, so a repeated or
 * cyclic reference reuses the stored result instead of being processed again.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * ProcessingAnswerTreatmentIgnore.
 * 
 */
public class ProcessingAnswerTreatmentIgnore extends ProcessingAnswer {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_flight_ifps_ProcessingAnswerTreatmentIgnore";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Returns TYPE_ID when asked from this class or from its direct superclass ProcessingAnswer,
     * so a lookup made at the parent level resolves to this subtype; any other invoker gets the
     * parent's answer.
     */
    @Override
    public String typeId(Class<?> invoker) {
        if ( invoker == ProcessingAnswerTreatmentIgnore.class 
              || invoker == ProcessingAnswerTreatmentIgnore.class.getSuperclass()) {    
            return TYPE_ID;
        }
        return super.typeId(invoker);
    }

    /**
     * Lists the attributes a ClassDeltaPolicy can name; answer is reported as supported by every
     * version.
     */
    public enum Attributes
        implements Versioned {
        
        answer;
        
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    /**
     * Holds the caller's array reference as given; null stands for no answer and passes through
     * the setter and getter unchanged.
     */
    private IgnoreManualTreatmentType[] _answer = null;

    /**
     * ArrayOfIgnoreManualTreatmentType setter.
     *
     * @param value The value of the attribute.
     */
    public void setAnswer(IgnoreManualTreatmentType[] value) {
        _answer = value;
    }
    
    /**
     * ArrayOfIgnoreManualTreatmentType getter.
     *
     * @return The value of the attribute (may be <code>null</code>).
     */
    public IgnoreManualTreatmentType[] getAnswer() {
        return _answer;
    }
    
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Only the superclass hash is returned; the answer array is not mixed in, so instances that
     * differ only in answer get the same hash.
     */
    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        return hashCode;
    }

    @Override
    public ProcessingAnswerTreatmentIgnore copy() {
        // Uses a new IEM copy context, so nothing from an earlier copy is shared with this one.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity gives true at once; otherwise the parent check and the type check must both
        // pass before the answer arrays are compared through the attribute engine with the same
        // context.
        boolean equal = (this == o);
        if ( ! equal
                && super.deepEquals(o, context)
                && o instanceof ProcessingAnswerTreatmentIgnore ) {
            ProcessingAnswerTreatmentIgnore e = (ProcessingAnswerTreatmentIgnore)o;
            equal = Engine.instance._answer.deepEquals(_answer, e._answer, context);
        }
        return equal;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError e = null;
        // A context records each object it validates, so a shared or cyclic reference returns the
        // stored result; the object is marked visited before validateClass runs so a nested
        // reference back to it does not start a second validation.
        if (context.wasVisited(this)) {
            e = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            e = validateClass(context, version);
            context.setVisitedDetails(this, e);
        }
        return e;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Parent-level errors come first and are merged with this class's attribute errors into
        // one node keyed by typeId().
        ClassTypeValidationError invokerReturn = super.validateClass(context, version);

        // Validate operations.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Initialize contextual validation error objects.
        String[] emElementErrorsStr = null;
        // No element-level or contextual errors are produced here, so both stay null.
        Map<String, List<ValidationError>> validationErrorsStr = null;

        ClassTypeValidationError newNode = ClassTypeEngine.add(typeId(), invokerReturn, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return newNode;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // Starts as null; AttributeEngine.add combines it with the result of checking the answer
        // array against the given version.
        List<AttributeValidationError> attributeValidationErrorList = null;

        // Check answer.
        attributeValidationErrorList = AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._answer.validate(_answer, context, version));
        return attributeValidationErrorList;
    }

    @Override
    public ProcessingAnswerTreatmentIgnore deepCopy(CopyContext context) {
        ProcessingAnswerTreatmentIgnore copy = new ProcessingAnswerTreatmentIgnore();
        // deepCopyAttributes fills the new instance, copying parent fields before the answer
        // array.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ProcessingAnswerTreatmentIgnore copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The array goes through the attribute engine with the same context instead of sharing the
        // reference; the cast expects that engine to return an IgnoreManualTreatmentType array.
        copy._answer = (IgnoreManualTreatmentType[])Engine.instance._answer.deepCopy(_answer, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject m, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, m) keys the visited records, so a comparison already made in this
        // context returns its stored delta.
        IdentityPair<ModelObject> visitor = new IdentityPair<ModelObject>(this, m);
        if (context.wasVisited(visitor)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(visitor);
        } else {
            context.setVisited(visitor);

            // When the other side is null, only a null delta is reported, with left FALSE for this
            // object and right TRUE for m.
            if (m == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (typeId().equals(m.typeId()) == false) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(m.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                // Type ids match here, so m is cast to this class; a null list means no attribute
                // differs, and the method then returns null.
                List<AttributeDelta> attDeltaList = deltaAttributes((ProcessingAnswerTreatmentIgnore)m, context);
                if (attDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attDeltaArray = new AttributeDelta[attDeltaList.size()];
                    attDeltaList.toArray(attDeltaArray);
                    delta.setAttributeDeltas(attDeltaArray);
                }
            }
            // Only a difference that was found is stored in the context.
            if (delta != null) {
                context.setVisitedDetails(visitor, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ProcessingAnswerTreatmentIgnore m, DeltaContext context) {
        List<AttributeDelta> attributeDeltaList = super.deltaAttributes(m, context);
        // With no policy for this type, answer is always compared with the default algorithm; with
        // a policy, answer is compared only if the policy lists it, using the algorithm it names,
        // and is skipped otherwise.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            attributeDeltaList = AttributeEngine.add(
                    attributeDeltaList,
                    Engine.instance._answer.delta(_answer, m._answer, context));
        }
        else if (classPolicy.containsAttribute(Attributes.answer)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.answer);
            attributeDeltaList = AttributeEngine.add(
                    attributeDeltaList,
                    Engine.instance._answer.delta(_answer, m._answer, algorithm, context));
        }
        return attributeDeltaList;
    }

    public static class Engine
                extends selveria.cfmu.cua.domain.flight.ifps.ProcessingAnswer.Engine {

        /**
         * One shared engine, created when the class loads, flagged neither abstract nor final.
         */
        public static final selveria.cfmu.cua.domain.flight.ifps.ProcessingAnswerTreatmentIgnore.Engine instance
                    = new selveria.cfmu.cua.domain.flight.ifps.ProcessingAnswerTreatmentIgnore.Engine(ProcessingAnswerTreatmentIgnore.class, false, false);

        /**
         * Assigned only in initialise; the instance methods above dereference it, so they need
         * initialise to have run first.
         */
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _answer;

        protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal) {
            super(clazz, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // The answer attribute is an array type whose element type is handled by
            // IgnoreManualTreatmentType.Engine.instance.
            TypeEngine typeEngine =
                    new ArrayTypeEngine(null, null, false, false, false, false,
                        new ClassTypeEngine(IgnoreManualTreatmentType.Engine.instance));
            // No per-context type or presence overrides are registered, and the affecting-context
            // set stays empty.
            Map<ValidationContext, TypeEngine> contextTypeEngineMap = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextOptionalityMap = new HashMap<ValidationContext, AttributePresence>();
            _answer = new AttributeEngine<Attributes>(Attributes.answer, true, typeEngine, contextTypeEngineMap, contextOptionalityMap, affectingContexts);
        }

        @Override
        public ProcessingAnswerTreatmentIgnore create() {
            return new ProcessingAnswerTreatmentIgnore();
        }
    }
}
