/*
 * Abstract root of the processing-question types, defining the Discriminator that maps a concrete
 * subtype's type id to an enum constant, plus default equality, validation and delta that
 * subclasses extend. The convenience overloads of validate and delta build a fresh IEM context,
 * using CURRENT_VERSION when no version is given, and then call the context-taking forms that
 * subclasses implement. At this level there are no attributes, so the attribute hooks return null
 * or copy nothing, and any two ProcessingQuestion instances compare equal here.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * ProcessingQuestion.
 * 
 * 
 */
public abstract class ProcessingQuestion implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_flight_ifps_ProcessingQuestion";
    
    /**
     * Enumerated class Discriminator
     * to select the appropriate sub-type.
     */
    public static enum Discriminator {
        _flight_ifps_ProcessingQuestionAssociatesMultipleFp,
        _flight_ifps_ProcessingQuestionFpmStatus,
        _flight_ifps_ProcessingQuestionIfpuRole,
        _flight_ifps_ProcessingQuestionAssociatesInvalid,
        _flight_ifps_ProcessingQuestionManualAddressing,
        _flight_ifps_ProcessingQuestionTreatmentIgnore,
        _flight_ifps_ProcessingQuestionAircraftType,
        _flight_ifps_ProcessingQuestionMultipleMessages,
        _flight_ifps_ProcessingQuestionAssociatesExistingFp
    }

    /**
     * Static convenience method to get
     * a Discriminator.
     * @param concrete The concrete type
     * @return a Discriminator
     */
    public static Discriminator discriminator(ProcessingQuestion concrete) {
        // Asks the subtype for its id as seen from this class; ProcessingQuestionAircraftType
        // answers its own TYPE_ID for that invoker, giving
        // _flight_ifps_ProcessingQuestionAircraftType. An id with no matching constant makes
        // valueOf throw IllegalArgumentException, and a null argument throws NullPointerException.
        return Discriminator.valueOf(concrete.typeId(ProcessingQuestion.class));
    }
    
    public String typeId() {
        return TYPE_ID;
    }
    
    public Object deltaId() {
        return this;
    }
    
    /**
     * The root ignores the invoker; subclasses answer for their own class and for this one before
     * falling back here.
     */
    public String typeId(Class<?> invoker) {
        return typeId();
    }
    
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public int hashCode() {
        // Constant hash, matching deepEquals, which treats any two ProcessingQuestion objects as
        // equal at this level.
        int hashCode = 0;
        return hashCode;
    }

    @Override
    public final boolean equals(Object rhs) {
        // Equality is deep equality in a new IEM context; anything that is not a
        // ComplexModelObject, null included, is unequal.
        if (rhs instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)rhs, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the overloads that take no NMVersion.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate the object against the Exchange Model to be sent to the given NM Version
     * @param role on which the object is being sent
     * @param version the NM version to which the object will be sent
     * @return the validation errors of the given object
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a context with the DEFAULT validation context and the given role, then runs the
        // subclass's validation.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    @Override
    public final ClassTypeDelta delta(ModelObject m) {
        // Starts a new IEM delta context; the cast expects the context-taking delta to return a
        // ClassTypeDelta, as the subclass shown does.
        return (ClassTypeDelta) delta(m, new DeltaContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equal = (this == o);
        // Any other ProcessingQuestion counts as equal here; subclasses add their own type and
        // attribute checks on top.
        if ( ! equal && o instanceof ProcessingQuestion) {
            equal = true;
        }
        return equal;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError invokerReturn = null;

        // Validate operations.
        if (!isSupportedBy(version)) {
            invokerReturn = new ClassTypeValidationError();
            invokerReturn.setUnsupportedVersion(version.format(3));
        }
        // Resolves to this class's private static helper, which has no attributes to check and
        // returns null.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Initialize contextual validation error objects.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        ClassTypeValidationError newNode = ClassTypeEngine.add(typeId(), invokerReturn, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return newNode;
    }

    @SuppressWarnings("unused")
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        List<AttributeValidationError> attributeValidationErrorList = null;

        return attributeValidationErrorList;
    }

    /**
     * No fields to copy at this level.
     */
    protected void deepCopyAttributes(ProcessingQuestion copy, CopyContext context) {
    }

    /**
     * No attributes at this level, so no differences are reported.
     */
    protected List<AttributeDelta> deltaAttributes(ProcessingQuestion m, DeltaContext context) {

        List<AttributeDelta> attributeDeltaList = null;

        return attributeDeltaList;
    }

    public static class Engine 
                extends ClassEngine {

        /**
         * Flagged abstract; the raw Class cast in the constructor lets subclass engines pass their
         * own class object.
         */
        public static final selveria.cfmu.cua.domain.flight.ifps.ProcessingQuestion.Engine instance
                    = new selveria.cfmu.cua.domain.flight.ifps.ProcessingQuestion.Engine(ProcessingQuestion.class, true, false);

        protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal) {
            super((Class) clazz, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            
        }

        @Override
        public ProcessingQuestion create() {
             // The root type cannot be instantiated, so callers must use the engine of a concrete
             // subclass.
             throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.flight.ifps.ProcessingQuestion\\'");
        }
    }
}
