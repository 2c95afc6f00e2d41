/*
 * Abstract layer between Item and its component subtypes that adds no attributes of its own. Every
 * operation here runs only the inherited step: equality, validation, deep copy and delta building.
 * What it adds is its own type id, the Discriminator naming its subtypes, and an Attributes list
 * that repeats the inherited names. Its Engine singleton is built as abstract, and its create
 * always throws.
 */
package selveria.cfmu.cua.config.editable.common2;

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

public abstract class AbstractComponent extends Item {

    public enum Discriminator {

        selveria_cfmu_cua_config_editable_common2_HistoryElement,
        selveria_cfmu_cua_config_editable_common2_SummaryArea,
        selveria_cfmu_cua_config_editable_common2_DataTable,
        selveria_cfmu_cua_config_editable_common2_AbstractArea,
        selveria_cfmu_cua_config_editable_common2_InputField
    }

    /**
     * Looks up the Discriminator constant named by the type id this value reports for
     * AbstractComponent.class. Enum.valueOf throws IllegalArgumentException when no constant has
     * that name.
     */
    public static AbstractComponent.Discriminator discriminator(final AbstractComponent value) {
        return AbstractComponent.Discriminator.valueOf(value.typeId(AbstractComponent.class));
    }
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_AbstractComponent";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID for AbstractComponent or its direct superclass Item, and defers to the
     * superclass for any other class.
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        return ((invokerClass == AbstractComponent.class) || (invokerClass == AbstractComponent.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass));
    }

    /**
     * Only the inherited hash is used, since this class holds no fields.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * The same reference is equal at once. Otherwise the result is true exactly when the inherited
     * comparison passes and o is an AbstractComponent.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context) {
        boolean equals = this == o;
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof AbstractComponent) {
                    equals = true;
                }
            }
        }
        return equals;
    }

    /**
     * Merges the inherited class error with the attribute error list under this type id. That list
     * is always null here, and null is also passed for element errors and the string-keyed map.
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version) {
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Always returns null, because this class declares no attributes to validate.
     */
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                                     final NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    /**
     * Nothing is added beyond the inherited copy.
     */
    protected void deepCopyAttributes(final AbstractComponent copy,
                                      final CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Returns the inherited deltas unchanged, and no ClassDeltaPolicy is consulted for this type.
     */
    protected List<AttributeDelta> deltaAttributes(final AbstractComponent that,
                                                   final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * Repeats the five inherited attribute names. isSupportedBy accepts every NMVersion.
     */
    public enum Attributes implements Versioned {

        id,
        description,
        customisable,
        customisationPath,
        useCases;

        @Override
        public boolean isSupportedBy(final NMVersion nmVersion) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion nmVersion) {
        return true;
    }

    /**
     * Singleton engine for AbstractComponent, built as abstract and not final. initialise only
     * runs the superclass setup, since there are no attribute engines to create.
     */
    public static class Engine extends Item.Engine {
        public final static Engine instance = new Engine(AbstractComponent.class, true, false);

        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        /**
         * Always throws EngineException, so no AbstractComponent can come from this engine.
         */
        public AbstractComponent create() {
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.config.editable.common2.AbstractComponent\\'");
        }
    }
}
