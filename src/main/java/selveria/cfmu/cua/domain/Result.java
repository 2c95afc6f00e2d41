package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.DynamicTypeEngine;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Complex type for type {@link Result}.
 *
 * @param <S> the type of the {@code status} attribute.
 */
public abstract class Result<S>
        implements ModelClass {

    private static final long serialVersionUID = 1L;

    /** Type Id of this type. */
    public static final String TYPE_ID =
            "_Result";

    /**
     * Type of status is left open. Its engine is a DynamicTypeEngine, so validation, copying and
     * comparison follow the runtime value.
     */
    private S _status;

    /**
     * Discriminator enumeration, except for typeId.
     */
    public enum Discriminator {
        /**
         * Each name must equal the typeId(Result.class) of a subtype, because discriminator()
         * resolves it with valueOf.
         */
        _QueryResult,
        _flight_shared_FlightRetrieveResult,
        _CreateResult,
        _DeleteResult,
        _UpdateResult,
        _RetrieveResult,
    }

    /**
     * Returns the enumeration value associated with the complex type instance.
     * This corresponds to the type id returned for the invoker class
     * {@code Result}.
     *
     * @param value the instance to get the discriminator from.
     * @return the associated discriminator value.
     */
    public static Discriminator discriminator(final Result value) {
        // valueOf throws IllegalArgumentException for unlisted ids such as "_Result". A null value
        // throws NullPointerException.
        return Discriminator.valueOf(value.typeId(Result.class));
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Sets the value of the {@code status} attribute.
     *
     * @param _status the new value for attribute {@code status}.
     */
    public void setStatus(final S _status) {
        this._status = _status;
    }

    /**
     * Gets the value of the {@code status} attribute.
     *
     * @return the value of attribute {@code status}.
     */
    public S getStatus() {
        return this._status;
    }

    @Override
    public int hashCode() {
        // With one attribute the shift is still 0, so the code is the status hash, or 0 for a null
        // status.
        int code = 0;
        int shift = 0;

        // XXX This overwrites intermediate code when shifts
        //     exceeds 31 bits
        code += (_status != null ? _status.hashCode() : 0) << shift;
        shift += 4;
        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // Delegates to deepEquals with a fresh IEM context. Non-ComplexModelObject arguments, null
        // included, give false.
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

    @SuppressWarnings("unchecked")
    @Override
    public abstract ClassTypeValidationError validate(
            ValidateContext context, NMVersion version);

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return (ClassTypeDelta) delta(o, new DeltaContext(
                ExchangeModelType.IEM));
    }

    @SuppressWarnings("unchecked")
    public boolean deepEquals(final ComplexModelObject o,
            final EqualsContext context) {
        // Identity short-cuts the check. Otherwise any Result subtype is compared on status alone,
        // through the status attribute engine.
        boolean equals = this == o;

        if (!equals && o instanceof Result) {
            Result that = (Result) o;
            equals = Engine.instance._status.deepEquals(
                    _status, that._status, context);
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
        // The version check comes first. The error object is created only for an unsupported
        // version.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);

        // No element or per-context errors are produced here, so null is passed for both.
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
    private List<AttributeValidationError> validateAttributes(
            final ValidateContext context, final NMVersion version) {
        // Starts as null. The list returned by add is kept, so a pass with no errors can stay
        // null.
        List<AttributeValidationError> errors = null;

        // Validate attribute "status"
        errors = AttributeEngine.add(errors,
                Engine.instance._status.validate(_status, context, version));

        return errors;
    } // validateAttributes(..)

    /**
     * Performs a deep copy of the type attributes.
     *
     * @param copy type instance the copy is to be made to
     * @param context copy context
     */
    protected void deepCopyAttributes(final Result copy,
            final CopyContext context) {

        // Deep copy attribute "status"
        copy._status = Engine.instance._status.deepCopy(_status, context);

    } // deepCopyAttributes(..)


    /**
     * The delta between the type and a second instance of the type.
     *
     * @param that the second instance to be compared
     * @param context the delta context
     * @return the delta object, or {@code null} if there are no changes
     */
    protected List<AttributeDelta> deltaAttributes(final Result that,
            final DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // The policy is looked up under this type id.
        @SuppressWarnings("unchecked")
        ClassDeltaPolicy<Attributes> classPolicy =
                (ClassDeltaPolicy<Attributes>) context.getPolicy(TYPE_ID);

        // Without a policy, status is always compared with the engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._status.delta(_status, that._status,
                            context));
        } else {
            // With a policy, status is compared only if listed. If it is not listed, status
            // changes produce no delta.
            if (classPolicy.containsAttribute(Attributes.status)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.status);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._status.delta(_status, that._status,
                                algorithm, context));
            }
        }

        return deltas;
    } // deltaAttributes(..)

    /** Enumeration of the attributes. */
    public enum Attributes
            implements Versioned {

        /** The {@code status} attribute. */
        status;

        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    @SuppressWarnings("synthetic-access")
    static public class Engine
            extends ClassEngine {

        /** The engine instance for the type. */
        public static final Engine instance =
                new Engine(Result.class, true, false);

        /**
         * Assigned in initialise(). Until then it is null, and the equals, validation, copy and
         * delta methods above dereference it.
         */
        public AttributeEngine<Attributes> _status;

        protected Engine(final Class<?> type,
                final boolean isAbstract,
                final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            {
                // Status has no affecting contexts, contextual engines or contextual optionality.
                // All three stay empty, so the default engine applies in every context.
                Set<selveria.cfmu.common.em.engine.ValidationContext>
                affectingContexts;
                {
                    affectingContexts =
                            new HashSet<selveria.cfmu.common.em
                                    .engine.ValidationContext>();

                }
                TypeEngine defaultEngine;
                {
                    defaultEngine =
                            new DynamicTypeEngine();

                }

                Map<selveria.cfmu.common.em.engine.ValidationContext,
                        TypeEngine>
                        contextualEngines;
                {
                    contextualEngines = new HashMap<
                            selveria.cfmu.common.em.engine.ValidationContext,
                                    TypeEngine>();

                }

                Map<selveria.cfmu.common.em.engine.ValidationContext,
                        AttributePresence>
                        contextualOptionality;
                {
                    contextualOptionality = new HashMap<
                            selveria.cfmu.common.em.engine.ValidationContext,
                                    AttributePresence>();

                }
                this._status = new AttributeEngine<Attributes>(Attributes.
                        status, false,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }
        }

        @Override
        public Result create() {
            // Result is abstract, so this always throws. Concrete subtypes supply instances.
            throw new
                    EngineException("Cannot instantiate abstract class \\'"
                            + Result.class.getName()
                            + "\\'");
        }

    } // Result.Engine
} // Result
