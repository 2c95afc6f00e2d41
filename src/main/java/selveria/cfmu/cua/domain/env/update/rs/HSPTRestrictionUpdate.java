/*
 * Abstract level of the restriction-update hierarchy that adds no attributes of its own. Equality,
 * validation, copying and delta calculation all defer to AbstractRestrictionUpdate and add nothing
 * further. It supplies its own type id and discriminator, and its Engine singleton is flagged
 * abstract so that create() throws instead of building an instance.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public abstract class HSPTRestrictionUpdate extends AbstractRestrictionUpdate {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_update_rs_HSPTRestrictionUpdate";

    /**
     * valueOf succeeds only when typeId(HSPTRestrictionUpdate.class) returns one of these two
     * names, which depends on how the concrete subclass answers that call.
     */
    public enum Discriminator { _env_update_rs_PTRestrictionUpdate, _env_update_rs_HSRestrictionUpdate; }

    public static Discriminator discriminator(final HSPTRestrictionUpdate value) {
        return Discriminator.valueOf(value.typeId(HSPTRestrictionUpdate.class));
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked from this class or its direct superclass; any other invoker
        // is passed up the hierarchy.
        return (invokerClass == HSPTRestrictionUpdate.class
            || invokerClass == HSPTRestrictionUpdate.class.getSuperclass())
            ? TYPE_ID : super.typeId(invokerClass);
    }

    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    public boolean deepEquals(ComplexModelObject value, EqualsContext context) {
        boolean equals = (this == value);

        if (!equals && super.deepEquals(value, context)) {
            if (value instanceof HSPTRestrictionUpdate) {
                // With no local fields, passing the superclass comparison and the instanceof check
                // is enough for equality.
                equals = true;
            }
        }

        return (equals);
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The error from the inherited attributes is merged below with the attribute list from
        // this level, which is always null.
        final ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return (ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
    }

    /**
     * Static and always null, since this level declares no attributes to check.
     */
    static private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    /**
     * Adds nothing beyond the superclass copy; subclasses reach the inherited copy through this
     * call.
     */
    protected void deepCopyAttributes(HSPTRestrictionUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    protected List<AttributeDelta> deltaAttributes(HSPTRestrictionUpdate that, DeltaContext context) {
        // The delta list is exactly the superclass's, since there are no local attributes to
        // compare.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return (deltas);
    }

    /**
     * Lists only the inherited attribute names, each reported as supported for any version.
     */
    public enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        states;

        public boolean isSupportedBy(NMVersion version) {
            boolean result = true;

            return (result);
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        boolean supported = true;

        return (supported);
    }

    public static class Engine extends AbstractRestrictionUpdate.Engine {

        /**
         * Flagged abstract, so this engine cannot produce instances.
         */
        public final static Engine instance = new Engine(HSPTRestrictionUpdate.class, true, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        public HSPTRestrictionUpdate create() {
            // Always throws EngineException, because the class is abstract and only concrete
            // subclasses can be created.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.update.rs.HSPTRestrictionUpdate\\'");
        }
    }
}
