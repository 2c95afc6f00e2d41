/*
 * Abstract base for the miscellaneous list items: it holds one 'items' list and routes equality,
 * validation, copying and delta computation for that list through the shared Engine.instance. That
 * engine's _items attribute engine treats the value as a list of dynamically typed elements.
 * Concrete subclasses supply create, copy and the visited-tracking validate and delta entry
 * points, and they call back into validateClass, deepCopyAttributes and deltaAttributes here, each
 * of which runs the MiscellaneousItem step first. The Discriminator enum turns a concrete list's
 * type id into a constant.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.DynamicTypeEngine;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

public abstract class MiscellaneousList<ITEM> extends MiscellaneousItem {

    private static final long serialVersionUID = 1L;

    // Compile-time constant for the typeId value representing this class.
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousList";

    /**
     * Each constant name is the TYPE_ID string of one concrete list class, so Enum.valueOf can map
     * a type id straight to a constant; a type id with no matching constant here makes
     * discriminator throw.
     */
    public static enum Discriminator {
        selveria_cfmu_cua_config_editable_common2_MiscellaneousPropertyMapList,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousTextList,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousBooleanList,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousIntList,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousFileResourceList,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousTaggedTextList,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousFormattedValueList,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousColourList }
    ;

    /**
     * Relies on each subclass's typeId(Class) returning its own TYPE_ID when the invoker is
     * MiscellaneousList: for a MiscellaneousPropertyMapList it yields the
     * ..._MiscellaneousPropertyMapList id, which valueOf turns into that constant. An unmatched id
     * makes valueOf throw IllegalArgumentException, and a null value throws NullPointerException.
     */
    public static Discriminator discriminator(MiscellaneousList value) {
        return Discriminator.valueOf(value.typeId(MiscellaneousList.class));
    }

    /**
     * Null until set; setItems stores the given list reference as it is, without copying it.
     */
    private List<ITEM> _items;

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
        // Answers TYPE_ID for this class and its direct superclass, else defers up the chain.
        // Subclasses check first, so on a subclass instance a MiscellaneousItem invoker still
        // falls through to here and gets this class's TYPE_ID.
        return invokerClass == MiscellaneousList.class
                || invokerClass == MiscellaneousList.class.getSuperclass()
                ? TYPE_ID
                : super.typeId(invokerClass);
    }

    /**
     * Set the value of the 'items' attribute.
     *
     * @param _items The value to set.
     */
    public void setItems(List<ITEM> _items) {
        this._items = _items;
    }

    /**
     * Retrieve the value of the 'items' attribute.
     *
     * @return The value.
     */
    public List<ITEM> getItems() {
        return _items;
    }

    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity is equal at once; otherwise the inherited attributes must match first, then o
        // must be a MiscellaneousList, and the two item lists are compared by the attribute engine
        // under the same context.
        boolean equals = (this == o);
        if (!equals) {
            equals = super.deepEquals(o, context);
            if (equals) {
                if (o instanceof MiscellaneousList) {
                    MiscellaneousList that = (MiscellaneousList) o;
                    equals =
                            Engine.instance._items.deepEquals(_items, that._items, context)
                            ;
                } else {
                    equals = false;
                }
            }
        }
        return equals;
    }

    @Override
    protected ClassTypeValidationError validateClass(
             ValidateContext context,
            NMVersion version) {
        // The inherited error is merged with this class's attribute errors; the two null arguments
        // add no element-level or extra validation errors at this level.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context,
            NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // Starts from a null list and adds whatever the items engine reports for the current list
        // under the given context and version.
        errors = AttributeEngine.add(
                errors,
                Engine.instance._items.validate(_items,context, version)
        );
        return errors;
    }

    protected void deepCopyAttributes(
            MiscellaneousList copy,
            CopyContext context) {
        // Inherited attributes are copied first; the list is then deep-copied through the engine
        // with the same context, and its result is cast back to List<ITEM>.
        super.deepCopyAttributes(copy,context);
        copy._items = (List<ITEM>) Engine.instance._items.deepCopy(_items,context);
    }

    protected List<AttributeDelta> deltaAttributes(MiscellaneousList that,
                                                   DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this class's TYPE_ID even when the objects are a subclass.
        // With no policy, items are compared by the engine's default delta; with a policy, they
        // are compared only if it names items, using its algorithm for that attribute, and
        // otherwise they are left out of the result.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._items.delta(_items, that._items, context));
        } else if (classPolicy.containsAttribute(Attributes.items)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.items);
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._items.delta(_items, that._items, algorithm, context));
        }
        return deltas;
    }

    /**
     * The inherited attributes followed by items; every constant reports support for every
     * NMVersion.
     */
    public static enum Attributes implements Versioned {
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        items;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }


    public static class Engine extends MiscellaneousItem.Engine {

                /**
                 * Single shared engine, registered as abstract and not final; every instance
                 * method above reaches the items attribute through it.
                 */
                public static final Engine instance =
                        new Engine(
                                MiscellaneousList.class,
                                true,
                                false
                        );
            /**
             * Null until initialise runs.
             */
            public AttributeEngine<Attributes> _items;

        protected Engine(Class<?> type, boolean isAbstract, boolean asFinal) {
            super(type, isAbstract, asFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // Items are a list whose elements get a DynamicTypeEngine; the remaining null and
            // false settings are passed as given.
            TypeEngine defaultEngine = new ListTypeEngine(
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    new DynamicTypeEngine()
            );
            // Empty contextual maps and affecting-context set, so no context-specific engine or
            // optionality is registered for items.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _items = new AttributeEngine<Attributes>(
                    Attributes.items,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts
            );
        }

            @Override
            public MiscellaneousList create() {
                // Always throws, since this class is abstract; instances come from the concrete
                // subclasses' engines.
                throw new EngineException(
                        "Cannot instantiate abstract class \\'selveria.cfmu.cua.config.editable.common2.MiscellaneousList\\'");
            }
        }
}
