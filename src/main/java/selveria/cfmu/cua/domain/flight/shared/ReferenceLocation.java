/*
 * Abstract base for reference locations, carrying one type attribute whose values come from the
 * ReferenceLocationType enum. Its Engine is marked abstract and refuses to create instances, and
 * validate(context, version) is left abstract, so concrete subclasses supply the visited-tracking
 * step and call the protected helpers here for the base attribute. Equality, copying, validation
 * and delta of that attribute all go through the engine's single attribute engine. The
 * discriminator maps an instance to one of five subtype names through its type id.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

public abstract class ReferenceLocation implements ModelClass {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_flight_shared_ReferenceLocation";

    /**
     * Constant names must equal the type id strings the subclasses report, because discriminator
     * looks them up by name.
     */
    public static enum Discriminator {

        _flight_shared_ReferenceLocationAirspace,
        _flight_shared_ReferenceLocationAerodrome,
        _flight_shared_ReferenceLocationPublishedPoint,
        _flight_shared_ReferenceLocationDBEPoint,
        _flight_shared_ReferenceLocationAerodromeSet
    }

    /**
     * valueOf throws IllegalArgumentException when the id matches no constant, as for an instance
     * whose typeId(Class) still returns this class's own id, which is not among the five names; a
     * null value raises NullPointerException.
     */
    public static Discriminator discriminator(ReferenceLocation value) {
        return Discriminator.valueOf(value.typeId(ReferenceLocation.class));
    }

    public String typeId() {
        return "_flight_shared_ReferenceLocation";
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Single attribute key, which reports itself supported by any version.
     */
    public enum Attributes implements Versioned {

        type;

        public boolean isSupportedBy(NMVersion version) {
            boolean result = true;
            return result;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        boolean result = true;
        return result;
    }

    public ReferenceLocation() {
        // NOP - java bean constructor
    }

    public static class Engine extends ClassEngine {

        /**
         * Registered as abstract, matching create() below, which refuses to instantiate.
         */
        public static final Engine instance = new Engine(ReferenceLocation.class, true, false);
        public AttributeEngine<Attributes> _type;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
                // The type attribute is checked against the ReferenceLocationType enum engine.
                TypeEngine defaultEngine = new EnumTypeEngine(ReferenceLocationType.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // The per-context maps are left empty, and unlike the attributes of
                // ReclearanceInFlight this one passes false as the second flag.
                _type = new AttributeEngine<Attributes>(Attributes.type, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public ReferenceLocation create() {
            // Always throws, so concrete instances have to come from a subclass engine.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.flight.shared.ReferenceLocation\\'");
        }
    }
    private ReferenceLocationType _type;

    public void setType(ReferenceLocationType _type) {
        this._type = _type;
    }

    public ReferenceLocationType getType() {
        return _type;
    }

    @Override
    public int hashCode() {
        // Constant 0 keeps hashCode consistent with equals for every subclass, whatever the field
        // values.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Arguments that are not ComplexModelObject, null included, are unequal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }
    /**
     * Default version for the overloads without a version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Delegates with a fresh IEM delta context, and the cast narrows the result to
        // ClassTypeDelta.
        return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // Compares only the type attribute and accepts any ReferenceLocation subclass, so
        // instances of two different subclasses with equal types compare equal here unless a
        // subclass overrides this.
        if (!equals && o instanceof ReferenceLocation) {
            ReferenceLocation that = (ReferenceLocation) o;
            equals = Engine.instance._type.deepEquals(_type, that._type, context);
        }
        return equals;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Errors are grouped under whatever typeId() returns, which is this base id unless a
        // subclass overrides it.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Only the type attribute is validated at this level.
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
        return errors;
    }

    protected void deepCopyAttributes(ReferenceLocation copy, CopyContext context) {
        // Copies the base attribute into a copy that the subclass has already created.
        copy._type = (ReferenceLocationType) Engine.instance._type.deepCopy(_type, context);
    }

    protected List<AttributeDelta> deltaAttributes(ReferenceLocation that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is keyed by this base type id, not by the subclass id.
        ClassDeltaPolicy classPolicy = context.getPolicy("_flight_shared_ReferenceLocation");
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, (Engine.instance._type.delta(_type, that._type, context)));
        } else {
            // With a policy, the type attribute is compared only if the policy lists it, using the
            // policy's algorithm.
            if (classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
        }
        return deltas;
    }
}
