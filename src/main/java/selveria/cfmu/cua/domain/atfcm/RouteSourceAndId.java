/*
 * Abstract base for route source-and-id model classes, holding a DOMTypeId field and the common
 * validation, equality and delta plumbing that subclasses build on. Its Discriminator enum names
 * four concrete type ids, and discriminator() maps an instance onto one of them from its type id.
 * All validation overloads funnel into the abstract validate(ValidateContext, NMVersion).
 * validateClass is the helper that merges version and attribute errors, and this level contributes
 * no attribute errors. This level's deepEquals compares no fields, and hashCode is zero for every
 * instance.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public abstract class RouteSourceAndId implements ModelClass {

    /**
     * Not read by equals, hashCode, validation, delta or deepCopyAttributes in this class.
     */
    private DOMTypeId domTypeId;
    private static final long serialVersionUID = 1L;

    public enum Discriminator {
        _atfcm_AirRouteSourceAndId,
        _atfcm_DepartureProcedureSourceAndId,
        _atfcm_ArrivalProcedureSourceAndId,
        _atfcm_DctSourceAndId
    }
     
    public static Discriminator discriminator(final RouteSourceAndId value) {
        // valueOf throws IllegalArgumentException for any id outside the four constants, including
        // this class's own TYPE_ID, and a null value fails with NullPointerException before the
        // lookup.
        return Discriminator.valueOf(value.typeId(RouteSourceAndId.class));
    }

    public enum DOMTypeId {
        A,
        D,
        E,
        S
    }

    public void setDOMTypeId(final DOMTypeId domTypeId) {
        this.domTypeId = domTypeId;
    }

    public DOMTypeId getDOMTypeId() {
        return domTypeId;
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

    @Override
    public int hashCode() {
        // Constant zero keeps the hash consistent with deepEquals, which at this level treats
        // every RouteSourceAndId as equal.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject) {
            // Non-model objects are never equal; model objects are compared with a fresh IEM
            // EqualsContext.
            return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        // No attributes are compared at this level, so any other RouteSourceAndId instance counts
        // as equal.
        if (!equals && o instanceof RouteSourceAndId) {
            equals = true;
        }
        return equals;
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role,CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        // Wraps the role in a DEFAULT-validation IEM context and continues in the abstract
        // overload.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT,role),version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context,CURRENT_VERSION);
    }

    @Override
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // With this class's isSupportedBy, which accepts every version, this branch never
            // fires.
            error.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Merges the version error and the attribute errors under this object's type id; the
        // element and named error sets are always null here.
        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    protected void deepCopyAttributes(final RouteSourceAndId copy, final CopyContext context) {
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        // The two-argument delta is not defined in this class; the cast relies on it yielding a
        // ClassTypeDelta.
        return (ClassTypeDelta)delta(o,new DeltaContext(ExchangeModelType.IEM));
    }

    protected List<AttributeDelta> deltaAttributes(final RouteSourceAndId that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        return deltas;
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Registered as abstract and not final, which is why create() refuses to build instances.
         */
        public static final Engine instance = new Engine(RouteSourceAndId.class,true,false);
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        @Override
        protected void initialise() {
            super.initialise();
        }
        @Override
        public RouteSourceAndId create() {
            // Any attempt to instantiate this type through the engine fails with EngineException.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.RouteSourceAndId\\'");
        }
    }

    public static final String TYPE_ID = "_atfcm_RouteSourceAndId";
}
