/*
 * Adds a single title attribute, held as Text, to the component base and keeps it in step through
 * equality, validation, deep copy and delta building. Each of these methods first runs the
 * inherited step and then handles the title through the _title attribute engine on the shared
 * Engine singleton, so Engine.initialise must have set that engine before any of them runs. The
 * type can't be built through its engine, because create always throws. Discriminator names the
 * subtypes that discriminator can report.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractArea extends AbstractComponent {

    public enum Discriminator {

        selveria_cfmu_cua_config_editable_common2_Area,
        selveria_cfmu_cua_config_editable_common2_SharedAreaReference
    }

    /**
     * Maps the type id this value reports for AbstractArea.class onto a Discriminator constant by
     * its exact name; Enum.valueOf throws IllegalArgumentException when the id names no constant.
     */
    public static AbstractArea.Discriminator discriminator(final AbstractArea value) {
        return AbstractArea.Discriminator.valueOf(value.typeId(AbstractArea.class));
    }
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_AbstractArea";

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
     * Answers TYPE_ID when asked for AbstractArea or its direct superclass AbstractComponent, and
     * defers to the superclass for any other class. For example, when
     * AbstractComponent.discriminator reaches this override with AbstractComponent.class, it gets
     * this class's id back, which matches the AbstractArea constant in
     * AbstractComponent.Discriminator.
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        return ((invokerClass == AbstractArea.class) || (invokerClass == AbstractArea.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass));
    }

    /**
     * Title text, which may be null; it is compared, validated, copied and diffed only through the
     * _title attribute engine.
     */
    private Text _title;

    public void setTitle(final Text _title) {
        this._title = _title;
    }

    public Text getTitle() {
        return _title;
    }

    /**
     * Only the inherited hash is used, so the title plays no part in it. Two areas that differ
     * only in title can share a hash code while deepEquals still tells them apart.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * The same reference is equal at once. Otherwise the inherited comparison must pass and o must
     * be an AbstractArea, and then the title engine decides; any other o leaves the result false.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context) {
        boolean equals = this == o;
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof AbstractArea) {
                    final AbstractArea that = (AbstractArea) o;
                    equals = (((((Engine) Engine.instance)._title.deepEquals(_title, that._title, context))));
                }
            }
        }
        return equals;
    }

    /**
     * Merges the inherited class error with this class's attribute errors under this type id. Null
     * is passed for the element errors and for the string-keyed error map, because this class adds
     * neither.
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
     * Starts from null and lets AttributeEngine.add fold in the title engine's result, so the list
     * holds only what title validation reports for this context and version.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, ((Engine) Engine.instance)._title.validate(_title, context, version));
        return errors;
    }

    /**
     * Inherited attributes are copied first. The title then goes through the engine's deepCopy
     * with the same context, and the result is cast back to Text.
     */
    protected void deepCopyAttributes(final AbstractArea copy,
                                      final CopyContext context) {
        super.deepCopyAttributes(copy, context);
        {
            copy._title = (Text) ((Engine) Engine.instance)._title.deepCopy(_title, context);
        }
    }

    /**
     * With no policy registered under TYPE_ID, the title is always diffed with the engine's
     * default delta. With a policy, the title is diffed only if the policy lists Attributes.title,
     * using the algorithm the policy names for it; a policy that leaves title out therefore drops
     * title changes from the returned list.
     */
    protected List<AttributeDelta> deltaAttributes(final AbstractArea that,
                                                   final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, ((Engine) Engine.instance)._title.delta(_title, that._title, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.title)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.title);
                deltas = AttributeEngine.add(deltas, ((Engine) Engine.instance)._title.delta(_title, that._title, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists the inherited attribute names first and title last. isSupportedBy accepts every
     * NMVersion, so no attribute is filtered out by version.
     */
    public enum Attributes implements Versioned {

        id,
        description,
        customisable,
        customisationPath,
        useCases,
        title;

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
     * Singleton engine for AbstractArea, built as abstract and not final. Its constructor is
     * protected, so subclass engines can extend it in the same way it extends
     * AbstractComponent.Engine.
     */
    public static class Engine extends AbstractComponent.Engine {
        public final static Engine instance = new Engine(AbstractArea.class, true, false);

        /**
         * Assigned only in initialise, so it stays null until that method has run.
         */
        public AttributeEngine<Attributes> _title;

        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * The superclass engines are set up first. The title engine then wraps
         * Text.Engine.instance in a class type engine, with no contextual engines, no contextual
         * optionality and no affecting contexts registered.
         */
        @Override
        protected void initialise() {
            super.initialise();
            final Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            final TypeEngine defaultEngine = new ClassTypeEngine(Text.Engine.instance);
            final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _title = new AttributeEngine<Attributes>(Attributes.title,
                                                     true,
                                                     defaultEngine,
                                                     contextualEngines,
                                                     contextualOptionality,
                                                     affectingContexts);
        }

        /**
         * Always throws EngineException, so no AbstractArea can come from this engine.
         */
        public AbstractArea create() {
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.config.editable.common2.AbstractArea\\'");
        }
    }
}
