/*
 * Item is the abstract base model object with five attributes: id, description, customisable,
 * customisationPath and useCases. Equality, validation, deep copy and delta computation all work
 * attribute by attribute, and each attribute is handled by its AttributeEngine in the static
 * Engine singleton. Concrete subclasses implement validate(context, version) and call
 * validateClass, deepCopyAttributes and deltaAttributes from their own overrides, so that the
 * inherited attributes are handled before their own. These methods read the engines from
 * Item.Engine.instance, whose fields stay null until its initialise has run.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanWrapperTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public abstract class Item implements ModelClass
{
    private static final long serialVersionUID = 1;

    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_Item";

    /**
     * Each constant name equals the TYPE_ID string of a type in this hierarchy, so a type id can
     * be turned into a constant with valueOf.
     */
    public enum Discriminator 
    {
        selveria_cfmu_cua_config_editable_common2_EnumMapping,
        selveria_cfmu_cua_config_editable_common2_Action,
        selveria_cfmu_cua_config_editable_common2_MiscellaneousItem,
        selveria_cfmu_cua_config_editable_common2_View,
        selveria_cfmu_cua_config_editable_common2_AbstractComponent,
        selveria_cfmu_cua_config_editable_common2_Application,
        selveria_cfmu_cua_config_editable_common2_AbstractColumn,
    }

    /**
     * The lookup uses the type id the object reports when asked on behalf of Item.class. If that
     * id is not a constant name, valueOf throws IllegalArgumentException. A null value throws
     * NullPointerException.
     */
    public static Discriminator discriminator(Item value)
    {
        return Discriminator.valueOf(value.typeId(Item.class));
    }

    public String typeId() { return TYPE_ID; }

    /**
     * The object itself serves as its delta identity, so two distinct instances never share a
     * delta id, even when all their attributes are equal.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * At this level the invoker class is ignored. Subclasses override this so that they report
     * their own id only to particular invokers.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    private String _id;

    /**
     * Set the value for field {@code id}.
     */
    public void setId(String _id) { this._id = _id; }

    /**
     * Get the value of field {@code id}.
     */
    public String getId() { return _id; }

    private String _description;

    /**
     * Set the value for field {@code description}.
     */
    public void setDescription(String _description) { this._description = _description; }

    /**
     * Get the value of field {@code description}.
     */
    public String getDescription() { return _description; }

    private Boolean _customisable;

    /**
     * Set the value for field {@code customisable}.
     */
    public void setCustomisable(Boolean _customisable) { this._customisable = _customisable; }

    /**
     * Get the value of field {@code customisable}.
     */
    public Boolean getCustomisable() { return _customisable; }

    private String _customisationPath;

    /**
     * Set the value for field {@code customisationPath}.
     */
    public void setCustomisationPath(String _customisationPath) { this._customisationPath = _customisationPath; }

    /**
     * Get the value of field {@code customisationPath}.
     */
    public String getCustomisationPath() { return _customisationPath; }

    private String[] _useCases;

    /**
     * Set the value for field {@code useCases}.
     */
    public void setUseCases(String[] _useCases) { this._useCases = _useCases; }

    /**
     * Get the value of field {@code useCases}.
     */
    public String[] getUseCases() { return _useCases; }

    /**
     * Only _id feeds the hash, and a null id gives 0. Objects that are equal under deepEquals have
     * equal ids, so they hash alike. Objects that differ only in other attributes collide.
     */
    public int hashCode()
    {
        int code = 0;
        int shift = 0;

        code += (_id != null ? _id.hashCode() : 0) << shift;
        shift += 4;

        return code;
    }

    /**
     * This is final, so every subclass's equality goes through deepEquals with a fresh IEM
     * EqualsContext. A null argument fails the instanceof test and returns false.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * This is the default version used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * The role-only and role-and-version overloads both build an IEM ValidateContext with
     * ValidationContext.DEFAULT. They then end in the abstract validate(context, version), which
     * each concrete subclass supplies.
     */
    public final ClassTypeValidationError validate(String role) 
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) 
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    /**
     * A fresh IEM DeltaContext is created on each call, so no visited state carries over between
     * calls. The result is cast to ClassTypeDelta.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * The reference check makes comparing an object with itself return true without touching the
     * engines. For other objects, the five attributes are compared in declaration order, and the
     * && chain stops at the first mismatch. There is no exact class check here; subclasses add
     * their own instanceof test after calling this.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        if (!equals && o instanceof Item) {
            Item that = (Item) o;
            equals = Item.Engine.instance._id.deepEquals(_id, that._id, context) 
                  && Item.Engine.instance._description.deepEquals(_description, that._description, context) 
                  && Item.Engine.instance._customisable.deepEquals(_customisable, that._customisable, context) 
                  && Item.Engine.instance._customisationPath.deepEquals(_customisationPath, that._customisationPath, context) 
                  && Item.Engine.instance._useCases.deepEquals(_useCases, that._useCases, context);
        }
        return equals;
    }

    /**
     * An error object is created up front only when isSupportedBy rejects the version. Attribute
     * errors are then merged with it under the runtime typeId(). The element-error and map
     * arguments are always passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (!(isSupportedBy(version)))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // validateAttributes is private, so this always calls Item's own version, even when a
        // subclass defines a method with the same name.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list starts as null. Each attribute's validation result is passed through
     * AttributeEngine.add, which gives back the list to carry into the next step.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Item.Engine.instance._id.validate(_id, context, version));
        errors = AttributeEngine.add(errors, Item.Engine.instance._description.validate(_description, context, version));
        errors = AttributeEngine.add(errors, Item.Engine.instance._customisable.validate(_customisable, context, version));
        errors = AttributeEngine.add(errors, Item.Engine.instance._customisationPath.validate(_customisationPath, context, version));
        errors = AttributeEngine.add(errors, Item.Engine.instance._useCases.validate(_useCases, context, version));

        return errors;
    }

    /**
     * The subclass creates the instance, then calls this to fill the Item fields. Each value goes
     * through its engine's deepCopy with the shared context and is cast back to the field type.
     * useCases, for example, comes back as a String[].
     */
    protected void deepCopyAttributes(Item copy, CopyContext context)
    {
        copy._id = (String) Item.Engine.instance._id.deepCopy(_id, context);
        copy._description = (String) Item.Engine.instance._description.deepCopy(_description, context);
        copy._customisable = (Boolean) Item.Engine.instance._customisable.deepCopy(_customisable, context);
        copy._customisationPath = (String) Item.Engine.instance._customisationPath.deepCopy(_customisationPath, context);
        copy._useCases = (String[]) Item.Engine.instance._useCases.deepCopy(_useCases, context);
    }

    /**
     * The policy is looked up under Item.TYPE_ID, not the runtime type id. A policy registered
     * only for a subclass id therefore leaves these five attributes on their default algorithms.
     * With no policy, all five are compared. With a policy, only the attributes it contains are
     * compared, each with the algorithm the policy gives for it.
     */
    protected List<AttributeDelta> deltaAttributes(Item that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = context.getPolicy(Item.TYPE_ID);
        if (classPolicy == null) {
        
            deltas = AttributeEngine.add(deltas, Item.Engine.instance._id.delta(_id, that._id, context));
            deltas = AttributeEngine.add(deltas, Item.Engine.instance._description.delta(_description, that._description, context));
            deltas = AttributeEngine.add(deltas, Item.Engine.instance._customisable.delta(_customisable, that._customisable, context));
            deltas = AttributeEngine.add(deltas, Item.Engine.instance._customisationPath.delta(_customisationPath, that._customisationPath, context));
            deltas = AttributeEngine.add(deltas, Item.Engine.instance._useCases.delta(_useCases, that._useCases, context));

        }
        else {
                
            // An attribute left out of the policy gets no delta at all, even if its values differ.
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Item.Engine.instance._id.delta(_id, that._id, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.description)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
                deltas = AttributeEngine.add(deltas, Item.Engine.instance._description.delta(_description, that._description, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.customisable)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.customisable);
                deltas = AttributeEngine.add(deltas, Item.Engine.instance._customisable.delta(_customisable, that._customisable, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.customisationPath)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.customisationPath);
                deltas = AttributeEngine.add(deltas, Item.Engine.instance._customisationPath.delta(_customisationPath, that._customisationPath, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.useCases)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.useCases);
                deltas = AttributeEngine.add(deltas, Item.Engine.instance._useCases.delta(_useCases, that._useCases, algorithm, context));
            }
            
        }

        return deltas;
    }

    /**
     * These constants are the keys that ClassDeltaPolicy is queried with, and the identifiers
     * handed to each AttributeEngine. Each one reports support for every version.
     */
    public enum Attributes implements Versioned
    {
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        ;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Because this returns true, the unsupported-version branch in validateClass is never taken
     * for this class's own check.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * The Engine holds one AttributeEngine per attribute. The singleton is built with the type
     * Item.class, abstract set to true and final set to false, and it is the instance that every
     * method above reads.
     */
    public static class Engine extends ClassEngine
    {
        public static final Engine instance = new Engine(Item.class, true, false);

        /**
         * Each attribute engine field is assigned only in initialise. id is the only one
         * constructed with false as the second AttributeEngine argument.
         */
        public AttributeEngine<Attributes> _id;

        public AttributeEngine<Attributes> _description;

        public AttributeEngine<Attributes> _customisable;

        public AttributeEngine<Attributes> _customisationPath;

        public AttributeEngine<Attributes> _useCases;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * super.initialise runs first, so the base engine is set up before the attribute engines
         * are built. Each attribute gets a default type engine plus freshly created, empty maps
         * for contextual engines and optionality. No per-context override is registered here.
         */
        protected void initialise()
        {
            super.initialise();

            // one set of affecting contexts is shared by all attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _id = new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _description = new AttributeEngine<Attributes>(Attributes.description, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The wrapper engine matches the nullable Boolean field, unlike the primitive
                // BooleanTypeEngine used for MiscellaneousBoolean.value.
                TypeEngine defaultEngine = new BooleanWrapperTypeEngine();
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _customisable = new AttributeEngine<Attributes>(Attributes.customisable, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _customisationPath = new AttributeEngine<Attributes>(Attributes.customisationPath, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
        // useCases is a String[], so its engine is an array engine whose elements are handled by a
        // nested StringTypeEngine.
        TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _useCases = new AttributeEngine<Attributes>(Attributes.useCases, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        /**
         * The class is abstract, so the engine refuses to create an instance. Concrete subclasses'
         * engines override this.
         */
        public Item create()
        {
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.config.editable.common2.Item\\'");
        }
    }
}
