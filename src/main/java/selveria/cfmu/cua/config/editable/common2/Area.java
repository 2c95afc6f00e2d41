/*
 * Extends AbstractArea with three list attributes: actions, components and miscellaneous items.
 * Equality, validation, copying and delta each let AbstractArea handle the inherited attributes
 * first, then process the three lists through the nested Engine. Each list engine wraps the engine
 * of its element class, so these operations carry on into the Action, AbstractComponent and
 * MiscellaneousItem elements. Visited tracking in the validation and delta contexts returns stored
 * results for objects or pairs that were already seen, and it stops repeated recursion through
 * cycles.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings({
                  "all"
                  })
public final class Area extends AbstractArea{
    private static final long serialVersionUID = 1L;

    // Used for the type check in delta, for the policy lookup in deltaAttributes, and as the type
    // id of this class's validation errors.
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_Area";

    private List<Action> _actions;

    private List<AbstractComponent> _components;

    private List<MiscellaneousItem> _miscellaneous;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Called as Area or as its direct superclass, AbstractArea, it answers with Area's
        // TYPE_ID; for example, invokerClass AbstractArea.class gives this TYPE_ID, and any other
        // class defers to AbstractArea's rule.
        return ((invokerClass == Area.class) || (invokerClass == Area.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    public void setActions(List<Action> _actions) {
        this._actions = _actions;
    }

    public List<Action> getActions() {
        return this._actions;
    }

    public void setComponents(List<AbstractComponent> _components) {
        this._components = _components;
    }

    public List<AbstractComponent> getComponents() {
        return this._components;
    }

    public void setMiscellaneous(List<MiscellaneousItem> _miscellaneous) {
        this._miscellaneous = _miscellaneous;
    }

    public List<MiscellaneousItem> getMiscellaneous() {
        return this._miscellaneous;
    }

    /**
     * Returns a hash code value for this object, as computed by the superclass.
     */
    public int hashCode() {
        // Only the superclass hash is used, so the three lists never affect the hash code.
        int code = super.hashCode();
        return code;
    }

    // covariant return type
    public Area copy() {
        // A fresh IEM CopyContext is used for each copy, so nothing recorded by an earlier copy
        // carries over.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // After the identity check, AbstractArea compares the inherited attributes before the
        // instanceof test, and the three lists are compared only when that passes and o is an
        // Area.
        if (!equals && super.deepEquals(o, context) && o instanceof Area) {
            Area that = (Area)o;
            equals = ((Engine.instance._actions.deepEquals(this._actions, that._actions, context)) &&
                    (Engine.instance._components.deepEquals(this._components, that._components, context)) &&
                    (Engine.instance._miscellaneous.deepEquals(this._miscellaneous, that._miscellaneous, context)));
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A visited object returns its stored error, possibly null. Marking it visited before
        // validateClass makes a re-entrant visit from an element in one of its lists return early
        // instead of looping.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Note: the visited detail of an object remains
            // null unless there's at least one thing to say about it.
            context.setVisited(this);

            error = this.validateClass(context, version);

            // No null checking as this is the last thing that happens in this
            // scope, and we are just setting a key-value. We must always set
            // the visitedDetails.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Build ClassTypeValidationError

        ClassTypeValidationError error = super.validateClass(context, version);

        // At this point error already holds AbstractArea's result for the inherited attributes,
        // and the list errors below are added to it.
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        
        Map<String,List<ValidationError>> validationErrorsStr = null;
        // The inherited and own results are merged under Area's type id, so callers see a single
        // error for this object.
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The lists are validated in the order actions, components, miscellaneous, and each list
        // engine validates its elements through the engine of their class.
        errors = AttributeEngine.add(errors, Engine.instance._actions.validate(this._actions, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._components.validate(this._components, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._miscellaneous.validate(this._miscellaneous, context, version));
        return errors;
    }

    public Area deepCopy(CopyContext context) {
        Area copy = new Area();
        // The new Area gets its inherited attributes from AbstractArea first, then its own lists.
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Area copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The raw List cast accepts whatever list the list engine builds as the copy.
        copy._actions = (List) Engine.instance._actions.deepCopy(this._actions, context);
        copy._components = (List) Engine.instance._components.deepCopy(this._components, context);
        copy._miscellaneous = (List) Engine.instance._miscellaneous.deepCopy(this._miscellaneous, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // Note: the visited detail of a pair of objects remains
            // null unless there's at least one thing to say about it.
            context.setVisited(identityPair);

            // Other side missing: the delta records only a null difference, with false here and
            // true on the other side.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The list includes deltas for the inherited attributes as well; when it is null,
                // no attribute differed and the method returns null.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((Area)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Area that, DeltaContext context) {
        // Inherited deltas, possibly null, come from AbstractArea.deltaAttributes, and the lookup
        // below uses Area's own TYPE_ID to decide how the three lists are compared.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // no policy for this class: delta every attribute with the default algorithm
            deltas = AttributeEngine.add(deltas, Engine.instance._actions.delta(this._actions, that._actions, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._components.delta(this._components, that._components, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._miscellaneous.delta(this._miscellaneous, that._miscellaneous, context));
        }
        else {
            // Under a policy, a list the policy does not name is skipped entirely; for example,
            // listing only components leaves differences in actions and miscellaneous unreported.
            if (classPolicy.containsAttribute(Attributes.actions)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.actions);
                deltas = AttributeEngine.add(deltas, Engine.instance._actions.delta(this._actions, that._actions, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.components)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.components);
                deltas = AttributeEngine.add(deltas, Engine.instance._components.delta(this._components, that._components, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.miscellaneous)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.miscellaneous);
                deltas = AttributeEngine.add(deltas, Engine.instance._miscellaneous.delta(this._miscellaneous, that._miscellaneous, algorithm, context));
            }

        }
        return deltas;
    }

    // The constants start with the names of the inherited attributes and end with the three that
    // this class adds, and only those last three are checked against the policy here.
    public enum Attributes implements Versioned {
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        title,
        actions,
        components,
        miscellaneous;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
            return true;
    }



    public static final class Engine extends AbstractArea.Engine {
        /**
         * The singleton is built as not abstract and final, and the list engines below are reached
         * through it.
         */
        public static final Area.Engine instance = new Engine(Area.class, false, true);

        public AttributeEngine<Area.Attributes> _actions;

        public AttributeEngine<Area.Attributes> _components;

        public AttributeEngine<Area.Attributes> _miscellaneous;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * super.initialise runs first so that the inherited attribute engines exist before the
         * three list engines are added.
         */
        protected void initialise() {
            super.initialise();

            // The one affectingContexts set is shared by all three attribute engines.
            HashSet<ValidationContext> affectingContexts = null;
            affectingContexts =  new HashSet<ValidationContext>();
            
            // Each action in the list is handled by the engine built from Action's singleton
            // engine, which is how equality, copying, validation and delta reach inside the list
            // elements.
            TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Action.Engine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._actions = new AttributeEngine<Attributes>(Area.Attributes.actions,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            
            // Components are handled through AbstractComponent's engine, with new contextual maps
            // so that components do not share them with actions.
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AbstractComponent.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._components = new AttributeEngine<Attributes>(Area.Attributes.components,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            
            // Miscellaneous items are handled through MiscellaneousItem's engine, again with their
            // own contextual maps.
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MiscellaneousItem.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._miscellaneous = new AttributeEngine<Attributes>(Area.Attributes.miscellaneous,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            
        }
        
        /**
         * Gives a new Area; its three lists start as null.
         */
        public Area create() {
            return new Area();
        }

    }
}
