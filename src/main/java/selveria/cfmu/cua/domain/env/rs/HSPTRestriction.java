package selveria.cfmu.cua.domain.env.rs;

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

/**
 * Abstract base of the types named in Discriminator. It declares no attribute fields of its own
 * and defers all state to AbstractRestriction.
 */
public abstract class HSPTRestriction extends AbstractRestriction {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_rs_HSPTRestriction";

    public enum Attributes implements Versioned {

        uuid, uid, bid, states;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        } // end of isSupportedBy(NMVersion)

    } // end of enum Attributes

    /**
     * Type discriminator for HSPTRestriction class and subclasses.
     */
    public enum Discriminator {
        _env_rs_PTRestriction,
        _env_rs_HSRestriction

    } // end of enum Discriminator


    /**
     * Determines the discriminator value for the type of the given EM object.
     */
    public static Discriminator discriminator(HSPTRestriction value) {
        // valueOf throws IllegalArgumentException when the type id matches no constant, and a null
        // value fails on the typeId call.
        return HSPTRestriction.Discriminator.valueOf(value.typeId(HSPTRestriction.class));
    } // end of discriminator(HSPTRestriction)


    public String typeId() {
        return HSPTRestriction.TYPE_ID;
    } // end of typeId


    public Object deltaId() {
        return this;
    } // end of deltaId


    /**
     * Answers this TYPE_ID when asked by this class or its direct superclass. Other invokers are
     * passed up.
     */
    public String typeId(final Class<?> invokerClass) {
        if ((invokerClass == HSPTRestriction.class) ||
            (invokerClass == HSPTRestriction.class.getSuperclass())) {
            return HSPTRestriction.TYPE_ID;
        } // end of if ()

        return super.typeId(invokerClass);
    } // end of typeId(Class)


    @Override
	public int hashCode() {
        int code = super.hashCode();
        return code;

    } // end of hashCode


    @Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        // No own attributes, so equality reduces to the superclass check plus the type test.
        if (!equals && super.deepEquals(o, context) && (o instanceof HSPTRestriction)) {

            equals = true;

        } // end of if ()

        return equals;
    } // end of deepEquals(ComplexModelObject, EqualsContext)


    @Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);
    } // end of validateClass(ValidateContext, NMVersion)


    /**
     * Always null, because there are no own attributes to validate.
     */
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version) {
        final List<AttributeValidationError> errors = null;

        return errors;
    } // end of validateAttributes(ValidateContext, NMVersion)


    protected void deepCopyAttributes(final HSPTRestriction copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);

    } // end of deepCopyAttributes(HSPTRestriction, CopyContext)


    protected List<AttributeDelta> deltaAttributes(final HSPTRestriction that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    } // end of deltaAttributes(HSPTRestriction, DeltaContext)


    public static class Engine extends AbstractRestriction.Engine {
        /**
         * Registered as abstract and not final, so the engine never builds instances itself.
         */
        public static final Engine instance =
            new Engine(HSPTRestriction.class, true, false);

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        } // end of Engine(Class, boolean, boolean)

        protected void initialise() {
            super.initialise();

        } // end of initialise()

        public HSPTRestriction create() {
            // Always throws, because this type cannot be instantiated. Concrete subclasses supply
            // their own engines.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.rs.HSPTRestriction\\'");
        } // end of create()

    } // end of class Engine


    public boolean isSupportedBy(NMVersion version) {
        return true;
    } // end of isSupportedBy(NMVersion)

} // end of class HSPTRestriction
