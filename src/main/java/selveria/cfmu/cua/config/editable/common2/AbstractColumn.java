/*
 * Column base that adds two attributes to Item: a hidden flag and a header Text. The flag is a
 * primitive boolean paired with a separate unset marker. Equality, validation, copy and delta
 * building all pass or check both, so an unset flag is kept apart from false. Each operation first
 * runs the inherited step and then handles the two attributes through engines that
 * Engine.initialise creates once on the shared singleton. create always throws, and Discriminator
 * names the subtypes that discriminator can report.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

public abstract class AbstractColumn extends Item {

    public enum Discriminator {

        selveria_cfmu_cua_config_editable_common2_DownColumn,
        selveria_cfmu_cua_config_editable_common2_DataTableColumn,
        selveria_cfmu_cua_config_editable_common2_UpColumn,
        selveria_cfmu_cua_config_editable_common2_SortableColumn
    }

    /**
     * Looks up the Discriminator constant whose name equals the type id this value reports for
     * AbstractColumn.class. Enum.valueOf throws IllegalArgumentException when no constant has that
     * name.
     */
    public static AbstractColumn.Discriminator discriminator(final AbstractColumn value) {
        return AbstractColumn.Discriminator.valueOf(value.typeId(AbstractColumn.class));
    }
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_AbstractColumn";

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
     * Answers TYPE_ID for AbstractColumn or its direct superclass Item, and defers to the
     * superclass for any other class.
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        return ((invokerClass == AbstractColumn.class) || (invokerClass == AbstractColumn.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass));
    }

    /**
     * Stored value of the hidden flag; it only has meaning while _hiddenNull is false.
     */
    private boolean _hidden;
    // true while the hidden attribute is unset
    private boolean _hiddenNull = true;

    /**
     * Stores the value and marks the flag as set. setHiddenNull is the only way to make it unset
     * again.
     */
    public void setHidden(final boolean _hidden) {
        this._hidden = _hidden;
        _hiddenNull = false;
    }

    /**
     * @throws UndefinedPrimitiveFieldException if in a NULL state.
     */
    public boolean getHidden() {
        // Reading an unset flag throws instead of giving the default false, so callers that may
        // see an unset column should check isHiddenNull first.
        if (_hiddenNull) {
            throw new UndefinedPrimitiveFieldException("hidden");
        }
        return _hidden;
    }

    /**
     * Marks the flag unset without clearing _hidden, so the old value stays stored. After this
     * call getHidden throws, while equality, validation and copy still receive that stored value
     * together with the flag.
     */
    public void setHiddenNull() {
        _hiddenNull = true;
    }

    public boolean isHiddenNull() {
        return _hiddenNull;
    }

    /**
     * Header text, which may be null; it is handled only through the _header attribute engine.
     */
    private Text _header;

    public void setHeader(final Text _header) {
        this._header = _header;
    }

    public Text getHeader() {
        return _header;
    }

    /**
     * Only the inherited hash is used, so neither hidden nor header plays a part in it; deepEquals
     * still compares both.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Hidden is compared first, passing the value and the unset flag for both sides. Header is
     * compared only when hidden matches, because && stops at the first false.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context) {
        boolean equals = this == o;
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof AbstractColumn) {
                    final AbstractColumn that = (AbstractColumn) o;
                    equals = (((((Engine) Engine.instance)._hidden.deepEquals(_hidden, _hiddenNull, that._hidden, that._hiddenNull, context)) && ((((Engine) Engine.instance)._header.deepEquals(_header, that._header, context)))));
                }
            }
        }
        return equals;
    }

    /**
     * Merges the inherited class error with this class's attribute errors under this type id. Null
     * is passed for element errors and the string-keyed map, which this class doesn't produce.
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
     * Hidden is validated with its unset flag, so the engine sees whether a value was set. Header
     * follows, and both results are folded into one list in that order.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, ((Engine) Engine.instance)._hidden.validate(_hidden, _hiddenNull, context, version));
        errors = AttributeEngine.add(errors, ((Engine) Engine.instance)._header.validate(_header, context, version));
        return errors;
    }

    /**
     * Copies the flag and its unset marker together, so an unset source stays unset in the copy
     * even though _hidden is copied as well. The header goes through the engine's deepCopy with
     * the same context.
     */
    protected void deepCopyAttributes(final AbstractColumn copy,
                                      final CopyContext context) {
        super.deepCopyAttributes(copy, context);
        {
            copy._hidden = _hidden;
            copy._hiddenNull = _hiddenNull;
        }
        {
            copy._header = (Text) ((Engine) Engine.instance)._header.deepCopy(_header, context);
        }
    }

    /**
     * Hidden is boxed for the delta: an unset flag becomes null and a set one becomes
     * Boolean.valueOf. For example, if this side is unset and that side holds true, the engine
     * compares null with TRUE. With no policy under TYPE_ID, both attributes are diffed with the
     * default delta.
     */
    protected List<AttributeDelta> deltaAttributes(final AbstractColumn that,
                                                   final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                                         ((Engine) Engine.instance)._hidden.delta(_hiddenNull ? null : Boolean.valueOf(_hidden),
                                                                                  that._hiddenNull ? null : Boolean.valueOf(that._hidden),
                                                                                  context));
            deltas = AttributeEngine.add(deltas, ((Engine) Engine.instance)._header.delta(_header, that._header, context));
        }
        else {
            // Each attribute is checked on its own, so a policy can have hidden, header, both or
            // neither diffed, each with its own algorithm.
            if (classPolicy.containsAttribute(Attributes.hidden)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hidden);
                deltas = AttributeEngine.add(deltas,
                                             ((Engine) Engine.instance)._hidden.delta(_hiddenNull ? null : Boolean.valueOf(_hidden),
                                                                                      that._hiddenNull ? null : Boolean.valueOf(that._hidden),
                                                                                      algorithm,
                                                                                      context));
            }
            if (classPolicy.containsAttribute(Attributes.header)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.header);
                deltas = AttributeEngine.add(deltas, ((Engine) Engine.instance)._header.delta(_header, that._header, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists the inherited attribute names and then hidden and header. isSupportedBy accepts every
     * NMVersion.
     */
    public enum Attributes implements Versioned {

        id,
        description,
        customisable,
        customisationPath,
        useCases,
        hidden,
        header;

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
     * Singleton engine for AbstractColumn, built as abstract and not final; it extends Item.Engine
     * directly rather than the component engine.
     */
    public static class Engine extends Item.Engine {
        public final static Engine instance = new Engine(AbstractColumn.class, true, false);

        /**
         * Both attribute engines are assigned only in initialise and are null until it runs.
         */
        public AttributeEngine<Attributes> _hidden;
        public AttributeEngine<Attributes> _header;

        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * The superclass engines are set up first. Each attribute is then built in its own block
         * with fresh contextual maps, but one affectingContexts set is passed to both engines, so
         * they hold the same set instance.
         */
        @Override
        protected void initialise() {
            super.initialise();
            final Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                // Hidden is a plain boolean attribute with no contextual engine or optionality
                // registered.
                final TypeEngine defaultEngine = new BooleanTypeEngine();
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _hidden = new AttributeEngine<Attributes>(Attributes.hidden,
                                                          true,
                                                          defaultEngine,
                                                          contextualEngines,
                                                          contextualOptionality,
                                                          affectingContexts);
            }
            {
                // Header wraps Text.Engine.instance in a class type engine, again with empty
                // contextual maps.
                final TypeEngine defaultEngine = new ClassTypeEngine(Text.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _header = new AttributeEngine<Attributes>(Attributes.header,
                                                          true,
                                                          defaultEngine,
                                                          contextualEngines,
                                                          contextualOptionality,
                                                          affectingContexts);
            }
        }

        /**
         * Always throws EngineException, so no AbstractColumn can come from this engine.
         */
        public AbstractColumn create() {
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.config.editable.common2.AbstractColumn\\'");
        }
    }
}
