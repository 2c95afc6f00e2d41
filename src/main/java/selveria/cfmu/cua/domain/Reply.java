package selveria.cfmu.cua.domain;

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
 * Complex type for type {@link Reply}.
 */
public abstract class Reply
        implements ModelClass {

    private static final long serialVersionUID = 1L;

    /** Type Id of this type. */
    public static final String TYPE_ID =
            "_Reply";

    /**
     * Discriminator enumeration, except for typeId.
     */
    public enum Discriminator {
        /**
         * Each name must equal the typeId(Reply.class) of a subtype, because discriminator()
         * resolves it with valueOf.
         */
        _flight_ifps_MessageSummary,
        _flight_shared_RetrieveFlightPlanReply,
        _flight_shared_RetrieveFlightPlanHistoryReply,
        _flight_shared_FilingReply,
        _flight_shared_FlightPlanOrInvalidFiling,
    }

    /**
     * Returns the enumeration value associated with the complex type instance.
     * This corresponds to the type id returned for the invoker class
     * {@code Reply}.
     *
     * @param value the instance to get the discriminator from.
     * @return the associated discriminator value.
     */
    public static Discriminator discriminator(final Reply value) {
        // valueOf throws IllegalArgumentException for an id not listed, including "_Reply"
        // returned by this base class. A null value throws NullPointerException.
        return Discriminator.valueOf(value.typeId(Reply.class));
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Here the invoker class is ignored. Subtypes may return a different id per ancestor.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Reply has no attributes and deepEquals treats any two Reply objects as equal, so a constant
     * hash keeps equal objects at equal hashes.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * A fresh IEM equals context is used on each call. Anything that is not a ComplexModelObject,
     * null included, is unequal.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(
                    ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[] {24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role,
                                                   final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public abstract ClassTypeValidationError validate(
            ValidateContext context, NMVersion version);

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        // Assumes the two-argument delta returns a ClassTypeDelta for this type.
        return (ClassTypeDelta) delta(o, new DeltaContext(
                ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject o,
            final EqualsContext context) {
        boolean equals = this == o;

        // With no attributes at this level, any other Reply is equal.
        if (!equals && o instanceof Reply) {
            equals = true;
        }
        return equals;
    } // deepEquals(..)

    /**
     * Validates the class objects.
     *
     * @param context validation context
     * @param version NM version used for validation
     * @return the validation error (if any).
     */
    protected ClassTypeValidationError validateClass(
            final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // An error object is created only when the version is unsupported. Attribute errors are
        // gathered either way.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);

        // This level has no element or per-context errors, so null is passed for both.
        String[] emElementErrorsStr = null;

        Map<String,
                List<ValidationError>>
                validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    } // validateClass(..)

    /**
    * Validates the attributes of the class.
    *
    * @param context validation context
    * @param version NM version used for validation
    * @return a list of {@link AttributeValidationError}s or {@code null}
    *         if no errors.
    */
    private static List<AttributeValidationError> validateAttributes(
            final ValidateContext context, final NMVersion version) {
        // There are no attributes to check, so this is always null.
        List<AttributeValidationError> errors = null;

        return errors;
    } // validateAttributes(..)

    /**
     * Performs a deep copy of the type attributes.
     *
     * @param copy type instance the copy is to be made to
     * @param context copy context
     */
    protected void deepCopyAttributes(final Reply copy,
            final CopyContext context) {


    } // deepCopyAttributes(..)


    /**
     * The delta between the type and a second instance of the type.
     *
     * @param that the second instance to be compared
     * @param context the delta context
     * @return the delta object, or {@code null} if there are no changes
     */
    protected List<AttributeDelta> deltaAttributes(final Reply that,
            final DeltaContext context) {
        // Always null, meaning no attribute changes at this level.
        List<AttributeDelta> deltas = null;

        return deltas;
    } // deltaAttributes(..)

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    @SuppressWarnings("synthetic-access")
    static public class Engine
            extends ClassEngine {

        /** The engine instance for the type. */
        public static final Engine instance =
                new Engine(Reply.class, true, false);

        protected Engine(final Class<?> type,
                final boolean isAbstract,
                final boolean isFinal) {
            // Raw cast so any Class can be passed to the ClassEngine constructor.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

        }

        @Override
        public Reply create() {
            // Reply is abstract, so this always throws. Instances come from subtype engines.
            throw new
                    EngineException("Cannot instantiate abstract class \\'"
                            + Reply.class.getName()
                            + "\\'");
        }

    } // Reply.Engine
} // Reply
