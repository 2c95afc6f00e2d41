/*
 * Defines the abstract base for miscellaneous items, adding no attributes to Item and mapping each
 * subtype's id to a Discriminator constant. Its validation, copy and delta hooks only delegate to
 * Item; the subclasses shown call them first and then handle their own attributes. Its Engine is
 * flagged abstract and refuses to create instances.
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

public abstract class MiscellaneousItem extends Item {

    private static final long serialVersionUID = 1L;


    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousItem";


    /**
     * Each constant's name is a subtype's TYPE_ID string, which lets discriminator turn a type id
     * into a constant with Enum.valueOf.
     */
    public enum Discriminator {
        selveria_cfmu_cua_config_editable_common2_MiscellaneousTaggedText,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousColour,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousFileResource,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousBoolean,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousList,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousPropertyMap,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousText,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousInt,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousFormattedValue
       }

    /**
     * Asks the value for its id as seen from MiscellaneousItem; a MiscellaneousInt answers its own
     * TYPE_ID because MiscellaneousItem is its direct parent, giving the MiscellaneousInt
     * constant. An id with no matching constant makes valueOf throw IllegalArgumentException, and
     * a null value causes a NullPointerException.
     */
    public static MiscellaneousItem.Discriminator discriminator(final MiscellaneousItem value) {
        return MiscellaneousItem.Discriminator.valueOf(value.typeId(MiscellaneousItem.class));
    }

    // Generic methods

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers with this TYPE_ID when asked for itself or its parent Item, and defers to Item
        // for any other class.
        if (invokerClass == MiscellaneousItem.class
                || invokerClass == MiscellaneousItem.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    // Equals

    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // True on identity, or when Item's comparison succeeds and the other object is also a
        // MiscellaneousItem.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof MiscellaneousItem) {
                equals = true;
            }
        }
        return equals;
    }

    // ATTRIBUTES

    public enum Attributes implements Versioned {
        /**
         * The attribute names that the subclass enums repeat before adding their own.
         */
        id,
        description,
        customisable,
        customisationPath,
        useCases;

        /**
         * Default branch only, so every attribute is supported in every NMVersion.
         */
        public boolean isSupportedBy(final NMVersion version) {
            final boolean supported;
            switch (this) {
                default: {
                    supported = true;
                    break;
                }
            }
            return supported;
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    // VALIDATION


    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Item's errors are combined under typeId(), which on a subclass instance is the
        // subclass's id, with no attribute, element or keyed errors of this class's own.
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList;
        attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    // COPY

    protected void deepCopyAttributes(MiscellaneousItem copy, CopyContext context) {
        // Nothing of its own to copy; subclasses call this to copy Item's attributes.
        super.deepCopyAttributes(copy, context);
    }

    // DELTA

    protected List<AttributeDelta> deltaAttributes(MiscellaneousItem that, DeltaContext context) {
        // Adds no deltas beyond Item's.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    // ENGINE

    public static class Engine extends Item.Engine {

        /**
         * Flagged abstract and not final.
         */
        public static final MiscellaneousItem.Engine instance = new MiscellaneousItem.Engine(MiscellaneousItem.class, true, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        public MiscellaneousItem create() {
            // Because the type is abstract, creating an instance always fails with
            // EngineException.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.config.editable.common2.MiscellaneousItem\\'");
        }
    }
}
