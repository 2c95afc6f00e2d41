/*
 * SortableColumn holds a table column's sorting settings. There are three primitive attributes,
 * each paired with a flag that marks it unset, and an enum direction where null means unset.
 * Equality, validation, copying and delta computation first call the superclass version. Then each
 * attribute goes through its AttributeEngine on the shared Engine.instance, and those engines are
 * built in Engine.initialise. Validation and delta record results in the context's visited map, so
 * visiting the same object or pair again returns the recorded result instead of recomputing it.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

public class SortableColumn extends AbstractColumn {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId and compared in delta to spot a type mismatch; it also equals a
     * Discriminator constant's name, so discriminator can resolve it.
     */
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_SortableColumn";

    /**
     * Constant names are spelled exactly like type id strings so that Discriminator.valueOf can
     * map a typeId result straight to a constant.
     */
    public enum Discriminator {
        selveria_cfmu_cua_config_editable_common2_SortableColumn,
        selveria_cfmu_cua_config_editable_common2_BooleanColumn,
        selveria_cfmu_cua_config_editable_common2_EnumColumn,
        selveria_cfmu_cua_config_editable_common2_DateColumn,
        selveria_cfmu_cua_config_editable_common2_SelectColumn,
        selveria_cfmu_cua_config_editable_common2_DetailsColumn,
        selveria_cfmu_cua_config_editable_common2_ColourColumn,
        selveria_cfmu_cua_config_editable_common2_IntegerColumn,
        selveria_cfmu_cua_config_editable_common2_DeleteColumn,
        selveria_cfmu_cua_config_editable_common2_FloatColumn,
        selveria_cfmu_cua_config_editable_common2_TextColumn,
    }
    /**
     * Asks for the type id as seen from SortableColumn; valueOf throws IllegalArgumentException if
     * that id matches no constant, and a null value fails with NullPointerException.
     */
    public static Discriminator discriminator(SortableColumn value) {
        return Discriminator.valueOf(value.typeId(SortableColumn.class));
    }

    private boolean _sortingConfigurable;
    /**
     * Each primitive has a companion flag that starts true, so a new object reports the field as
     * unset rather than treating the default false or 0 as a real value.
     */
    private boolean _sortingConfigurableNull = true;
    private boolean _sortable;
    private boolean _sortableNull = true;
    private int _initialSortingLevel;
    private boolean _initialSortingLevelNull = true;
    /**
     * Has no companion flag: null is the unset state.
     */
    private SortingDirection _initialSortingDirection;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta identity, so two distinct but equal columns have different
     * delta ids.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID both for this class and for its direct superclass, and leaves every other
     * invoker class to the superclass.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return invokerClass == SortableColumn.class || 
        invokerClass == SortableColumn.class.getSuperclass() ?                
                TYPE_ID : 
                    super.typeId(invokerClass);
    }

    /**
     * Storing a value also clears the unset flag.
     */
    public void setSortingConfigurable(boolean sortingConfigurable) {
        _sortingConfigurable = sortingConfigurable;
        _sortingConfigurableNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while the field is unset, including after
     * setSortingConfigurableNull.
     */
    public boolean getSortingConfigurable() {
        if(_sortingConfigurableNull) {
            throw new UndefinedPrimitiveFieldException("sortingConfigurable");
        }
        return _sortingConfigurable; 
    }

    /**
     * Only raises the flag and keeps the stored value; deepCopyAttributes still copies that old
     * value, and the engines receive it together with the flag.
     */
    public void setSortingConfigurableNull() {
        _sortingConfigurableNull = true;
    }

    public boolean isSortingConfigurableNull() {
        return _sortingConfigurableNull;
    }

    public void setSortable(boolean sortable) {
        _sortable = sortable;
        _sortableNull = false;
    }

    public boolean getSortable() {
        if(_sortableNull) {
            throw new UndefinedPrimitiveFieldException("sortable");
        }
        return _sortable; 
    }

    public void setSortableNull() {
        _sortableNull = true;
    }

    public boolean isSortableNull() {
        return _sortableNull;
    }

    public void setInitialSortingLevel(int initialSortingLevel) {
        _initialSortingLevel = initialSortingLevel;
        _initialSortingLevelNull = false;
    }

    public int getInitialSortingLevel() {
        if(_initialSortingLevelNull) {
            throw new UndefinedPrimitiveFieldException("initialSortingLevel");
        }
        return _initialSortingLevel; 
    }

    public void setInitialSortingLevelNull() {
        _initialSortingLevelNull = true;
    }

    public boolean isInitialSortingLevelNull() {
        return _initialSortingLevelNull;
    }

    public void setInitialSortingDirection(SortingDirection initialSortingDirection) {
        _initialSortingDirection = initialSortingDirection;
    }

    public SortingDirection getInitialSortingDirection() {
        return _initialSortingDirection; 
    }

    /**
     * Only the superclass hash is used, so the four attributes here never change the hash code.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Starts a fresh CopyContext of the IEM exchange model type for a standalone deep copy.
     */
    public SortableColumn copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Same reference is equal at once. Otherwise the superclass fields must match and o must be a
     * SortableColumn, and then the attributes are compared in order, stopping at the first
     * mismatch; primitives are compared together with their unset flags.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof SortableColumn) {
            SortableColumn that = (SortableColumn) o;
            equals = 
                    Engine.instance._sortingConfigurable.deepEquals(_sortingConfigurable, _sortingConfigurableNull, that._sortingConfigurable, that._sortingConfigurableNull, context) &&
                    Engine.instance._sortable.deepEquals(_sortable, _sortableNull, that._sortable, that._sortableNull, context) &&
                    Engine.instance._initialSortingLevel.deepEquals(_initialSortingLevel, _initialSortingLevelNull, that._initialSortingLevel, that._initialSortingLevelNull, context) &&
                    Engine.instance._initialSortingDirection.deepEquals(_initialSortingDirection, that._initialSortingDirection, context);
        }
        return equals;
    }

    /**
     * The object is marked visited before validateClass runs, so a cycle that leads back here
     * reads the details recorded so far instead of recursing. The finished error is stored
     * afterwards for later visits.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Merges the superclass error with this class's attribute errors under this object's type id;
     * both remaining arguments are passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String [] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /**
     * Errors are added one attribute at a time in declaration order, starting from a null list.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._sortingConfigurable.validate(_sortingConfigurable, _sortingConfigurableNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._sortable.validate(_sortable, _sortableNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._initialSortingLevel.validate(_initialSortingLevel, _initialSortingLevelNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._initialSortingDirection.validate(_initialSortingDirection, context, version));
        return errors;
    }

    /**
     * Creates a new instance and then fills it through deepCopyAttributes, so copying the
     * superclass attributes happens there.
     */
    public SortableColumn deepCopy(CopyContext context) {
        SortableColumn copy = new SortableColumn();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Primitives and their flags are copied as they are; only the direction goes through its
     * engine with the shared copy context.
     */
    protected void deepCopyAttributes(SortableColumn copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._sortingConfigurable = _sortingConfigurable;
        copy._sortingConfigurableNull = _sortingConfigurableNull;
        copy._sortable = _sortable;
        copy._sortableNull = _sortableNull;
        copy._initialSortingLevel = _initialSortingLevel;
        copy._initialSortingLevelNull = _initialSortingLevelNull;
        copy._initialSortingDirection = (SortingDirection) Engine.instance._initialSortingDirection.deepCopy(_initialSortingDirection, context);
    }

    /**
     * Compares this object with o. A null o gives only a null delta with left false and right
     * true. Differing type ids give only a type id delta, and no attribute is compared. Matching
     * ids compare attributes, and the delta stays null when no attribute differs. The (this, o)
     * pair is marked visited first, so a cycle does not recurse.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o); 
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);  
        } else {
            context.setVisited(identityPair);  

            if (o == null) {
                delta = new ClassTypeDelta();   
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {           
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on equal type ids meaning o is a SortableColumn.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((SortableColumn) o, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only a non-null delta is recorded; for a pair with no differences, a repeat visit
            // reads whatever the context holds for an unrecorded pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            } 
        }
        return delta;
    } 

    /**
     * Unset primitives are passed as null, so an unset field differs from a set one even when the
     * stored values match. For example, unset sortable (stored false) against setSortable(false)
     * compares null with false. With no policy registered under this type id, all four attributes
     * are compared. Otherwise only the attributes the policy lists are compared, each with its own
     * algorithm.
     */
    protected List<AttributeDelta> deltaAttributes(SortableColumn that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy("selveria_cfmu_cua_config_editable_common2_SortableColumn");
        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._sortingConfigurable.delta(_sortingConfigurableNull ? null:_sortingConfigurable, that._sortingConfigurableNull ? null:that._sortingConfigurable, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._sortable.delta(_sortableNull ? null:_sortable, that._sortableNull ? null:that._sortable, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._initialSortingLevel.delta(_initialSortingLevelNull ? null:_initialSortingLevel, that._initialSortingLevelNull ? null:that._initialSortingLevel, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._initialSortingDirection.delta(_initialSortingDirection, that._initialSortingDirection, context));
        } else {
            if(classPolicy.containsAttribute(Attributes.sortingConfigurable)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sortingConfigurable);
                deltas = AttributeEngine.add(deltas, Engine.instance._sortingConfigurable.delta(_sortingConfigurableNull ? null:_sortingConfigurable, that._sortingConfigurableNull ? null:that._sortingConfigurable, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.sortable)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sortable);
                deltas = AttributeEngine.add(deltas, Engine.instance._sortable.delta(_sortableNull ? null:_sortable, that._sortableNull ? null:that._sortable, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.initialSortingLevel)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.initialSortingLevel);
                deltas = AttributeEngine.add(deltas, Engine.instance._initialSortingLevel.delta(_initialSortingLevelNull ? null:_initialSortingLevel, that._initialSortingLevelNull ? null:that._initialSortingLevel, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.initialSortingDirection)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.initialSortingDirection);
                deltas = AttributeEngine.add(deltas, Engine.instance._initialSortingDirection.delta(_initialSortingDirection, that._initialSortingDirection, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists the inherited attribute names followed by this class's four, and serves as the key
     * type for delta policies and attribute engines; every constant is supported by every version.
     */
    public enum Attributes implements Versioned {
        id, 
        description, 
        customisable, 
        customisationPath, 
        useCases, 
        hidden, 
        header, 
        sortingConfigurable, 
        sortable, 
        initialSortingLevel, 
        initialSortingDirection;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Every version supports this type.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Singleton that holds the per-attribute engines which the instance methods reach through
     * Engine.instance.
     */
    public static class Engine extends AbstractColumn.Engine {

        /**
         * Built for a type that is neither abstract nor final.
         */
        public static final Engine instance = new Engine(SortableColumn.class, false, false);

        public AttributeEngine<SortableColumn.Attributes> _sortingConfigurable;
        public AttributeEngine<SortableColumn.Attributes> _sortable;
        public AttributeEngine<SortableColumn.Attributes> _initialSortingLevel;
        public AttributeEngine<SortableColumn.Attributes> _initialSortingDirection;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        } 

        /**
         * Each attribute gets its own default type engine and new empty contextual engine and
         * optionality maps. All four share the same affectingContexts set. The superclass engines
         * are set up first.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _sortingConfigurable = new AttributeEngine<SortableColumn.Attributes>(SortableColumn.Attributes.sortingConfigurable, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _sortable = new AttributeEngine<SortableColumn.Attributes>(SortableColumn.Attributes.sortable, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _initialSortingLevel = new AttributeEngine<SortableColumn.Attributes>(SortableColumn.Attributes.initialSortingLevel, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The direction's values are handled through the SortingDirection engine singleton.
            defaultEngine = new EnumTypeEngine(SortingDirection.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _initialSortingDirection = new AttributeEngine<SortableColumn.Attributes>(SortableColumn.Attributes.initialSortingDirection, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * The new instance has all three primitives unset and no direction.
         */
        public SortableColumn create() {
            return new SortableColumn();
        }
    }

}
