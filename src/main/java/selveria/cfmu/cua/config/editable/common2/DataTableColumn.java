/*
 * DataTableColumn adds five sorting and width attributes on top of AbstractColumn and supports
 * deep equality, validation, deep copy and delta computation over them. Each primitive attribute
 * is stored as a value plus a flag that is true while the attribute is unset, and its getter
 * throws UndefinedPrimitiveFieldException instead of returning the Java default. The static Engine
 * singleton holds one AttributeEngine per attribute, and deepEquals, validateAttributes,
 * deepCopyAttributes and deltaAttributes hand each field to its engine after first calling the
 * superclass version for inherited attributes. validate and delta record their results in the
 * supplied context, keyed by the object or by the pair of objects, so a node reached twice in a
 * graph is not processed again.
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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class DataTableColumn extends AbstractColumn {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), compared against o.typeId() in delta, and used as the key under which
     * deltaAttributes looks up a ClassDeltaPolicy in the DeltaContext.
     */
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_DataTableColumn";

    public String typeId() {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    public Object deltaId() {
        // The instance itself is its delta identity, so two distinct columns with identical
        // attributes still have different delta ids.
        return this;
    }

    /** {@inheritDoc} */
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID both for this class and for its direct superclass, so a lookup made from
        // AbstractColumn's code resolves to this concrete type; any other invoker class is passed
        // up the chain.
        return invokerClass == DataTableColumn.class || invokerClass == DataTableColumn.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
    }

    private boolean _sortingConfigurable;
    /**
     * Each Null flag starts true, so a new column has every primitive attribute unset even though
     * the backing field already holds false or 0.
     */
    private boolean _sortingConfigurableNull = true;
    private boolean _sortable;
    private boolean _sortableNull = true;
    private int _initialSortingLevel;
    private boolean _initialSortingLevelNull = true;
    /**
     * Being a String, this attribute uses null itself for absence and has no companion flag; the
     * getter returns null rather than throwing.
     */
    private String  _initialSortingDirection;
    private int _maximumWidthInCharacters;
    private boolean _maximumWidthInCharactersNull = true;

    public void setSortingConfigurable(boolean v) {
        _sortingConfigurable = v;
        // Clearing the flag here is what makes the value readable; assigning the field alone would
        // still leave the getter throwing.
        _sortingConfigurableNull = false;
    }

    public boolean getSortingConfigurable() {
        if (_sortingConfigurableNull) {
            // An unset attribute is reported by exception rather than as false, so callers that
            // may see unset data should check isSortingConfigurableNull first.
            throw new UndefinedPrimitiveFieldException("sortingConfigurable");
        }

        return _sortingConfigurable;
    }

    public void setSortingConfigurableNull() {
        // Only the flag is raised; the previous value stays in the field, and deepCopyAttributes
        // copies it along with the raised flag.
        _sortingConfigurableNull = true;
    }

    public boolean isSortingConfigurableNull() {
        return _sortingConfigurableNull;
    }

    public void setSortable(boolean v) {
        _sortable = v;
        _sortableNull = false;
    }

    public boolean getSortable() {
        if (_sortableNull) {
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

    public void setInitialSortingLevel(int v) {
        _initialSortingLevel = v;
        _initialSortingLevelNull = false;
    }

    public int getInitialSortingLevel() {
        if (_initialSortingLevelNull) {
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

    public void setInitialSortingDirection(String   v) {
        _initialSortingDirection = v;
    }

    public String  getInitialSortingDirection() {
        return _initialSortingDirection;
    }

    public void setMaximumWidthInCharacters(int v) {
        _maximumWidthInCharacters = v;
        _maximumWidthInCharactersNull = false;
    }

    public int getMaximumWidthInCharacters() {
        if (_maximumWidthInCharactersNull) {
            throw new UndefinedPrimitiveFieldException("maximumWidthInCharacters");
        }

        return _maximumWidthInCharacters;
    }

    public void setMaximumWidthInCharactersNull() {
        _maximumWidthInCharactersNull = true;
    }

    public boolean isMaximumWidthInCharactersNull() {
        return _maximumWidthInCharactersNull;
    }

    /** {@inheritDoc} */
    public int hashCode() {
        // None of the five attributes declared here feed into the hash, so columns that differ
        // only in sorting or width settings get the same hash code as long as the inherited part
        // matches.
        int code = super.hashCode();

        return code;
    }
    public DataTableColumn copy() {
        // Starts a fresh IEM copy context, so the copy shares no visited state with any copy
        // already in progress.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public boolean deepEquals(
        ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits; otherwise the inherited attributes must match first, then o
        // must be a DataTableColumn, then each attribute is compared by its engine together with
        // both null flags, with && stopping at the first mismatch.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            equals = o instanceof DataTableColumn;
            if (equals) {
                DataTableColumn that = (DataTableColumn) o;
                equals =
                    DataTableColumn.Engine.instance._sortingConfigurable.deepEquals(
                        _sortingConfigurable,
                        _sortingConfigurableNull,
                        that._sortingConfigurable,
                        that._sortingConfigurableNull,
                        context) &&
                    DataTableColumn.Engine.instance._sortable.deepEquals(
                        _sortable,
                        _sortableNull,
                        that._sortable,
                        that._sortableNull,
                        context) &&
                    DataTableColumn.Engine.instance._initialSortingLevel.deepEquals(
                        _initialSortingLevel,
                        _initialSortingLevelNull,
                        that._initialSortingLevel,
                        that._initialSortingLevelNull,
                        context) &&
                    DataTableColumn.Engine.instance._initialSortingDirection.deepEquals(
                        _initialSortingDirection,
                        that._initialSortingDirection,
                        context) &&
                    DataTableColumn.Engine.instance._maximumWidthInCharacters.deepEquals(
                        _maximumWidthInCharacters,
                        _maximumWidthInCharactersNull,
                        that._maximumWidthInCharacters,
                        that._maximumWidthInCharactersNull,
                        context);
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(
        ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A context that has already seen this object returns the stored result, so shared or
        // cyclic object graphs validate each column once.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so any recursion that comes back to this
            // object takes the visited branch instead of looping; the result is stored only once
            // validation has finished.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /** {@inheritDoc} */
    protected ClassTypeValidationError validateClass(
        ValidateContext context, NMVersion version)
    {
        // Inherited attribute errors come from the superclass, and this class's attribute errors
        // are then merged with them under this type id; this class passes no element errors and no
        // named error map, hence the two nulls.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(
            typeId(), error,
            attributeValidationErrorList,
            emElementErrorsStr,  validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
        ValidateContext context, NMVersion version)
    {
        // Each AttributeEngine.add call takes the list produced by the previous one, so errors
        // from all five attributes accumulate in declaration order; primitive attributes hand over
        // their null flag so the engine can tell an unset value from a set one.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(
            errors,
            DataTableColumn.Engine.instance._sortingConfigurable.validate(
                _sortingConfigurable,
                _sortingConfigurableNull,
                context, version));
        errors = AttributeEngine.add(
            errors,
            DataTableColumn.Engine.instance._sortable.validate(
                _sortable,
                _sortableNull,
                context, version));
        errors = AttributeEngine.add(
            errors,
            DataTableColumn.Engine.instance._initialSortingLevel.validate(
                _initialSortingLevel,
                _initialSortingLevelNull,
                context, version));
        errors = AttributeEngine.add(
            errors,
            DataTableColumn.Engine.instance._initialSortingDirection.validate(
                _initialSortingDirection,
                context, version));
        errors = AttributeEngine.add(
            errors,
            DataTableColumn.Engine.instance._maximumWidthInCharacters.validate(
                _maximumWidthInCharacters,
                _maximumWidthInCharactersNull,
                context, version));
        return errors;
    }

    /**
     * Lists the seven attribute names that come before sortingConfigurable as well as the five
     * this class stores, and is the key type for its AttributeEngines and for ClassDeltaPolicy
     * lookups; every constant reports support for every version.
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
        initialSortingDirection,
        maximumWidthInCharacters;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public DataTableColumn deepCopy(CopyContext context) {
        // Builds an empty column and lets deepCopyAttributes fill it, so a subclass can reuse the
        // same attribute copying on its own instance type.
        DataTableColumn copy = new DataTableColumn();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(
        DataTableColumn copy, CopyContext context)
    {
        // Inherited attributes are copied first; each primitive is copied together with its flag
        // so an unset attribute stays unset in the copy, and only the String goes through its
        // engine's deepCopy with the shared context.
        super.deepCopyAttributes(copy, context);

        copy._sortingConfigurable = this._sortingConfigurable;
        copy._sortingConfigurableNull = this._sortingConfigurableNull;
        copy._sortable = this._sortable;
        copy._sortableNull = this._sortableNull;
        copy._initialSortingLevel = this._initialSortingLevel;
        copy._initialSortingLevelNull = this._initialSortingLevelNull;
        copy._initialSortingDirection = (String) DataTableColumn.Engine.instance._initialSortingDirection.deepCopy(this._initialSortingDirection, context);
        copy._maximumWidthInCharacters = this._maximumWidthInCharacters;
        copy._maximumWidthInCharactersNull = this._maximumWidthInCharactersNull;
    }

    /** {@inheritDoc} */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // The result falls into one of four cases: o is null gives a null delta (left false, right
        // true), a different type id gives a type id delta, the same type with differing
        // attributes gives attribute deltas, and the same type with no differences leaves delta
        // null.
        ClassTypeDelta delta = null;
        // The pair (this, o) is the visited key, so comparing this column with two different
        // objects produces two separate entries.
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
            }
            else {
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else {
                    // The cast is reached only after the type ids have matched, so o is treated as
                    // a DataTableColumn here.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((DataTableColumn) o, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only a non-null delta is stored as visited details, so a pair found to have no
            // differences is marked visited but has no recorded result.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(
        DataTableColumn that, DeltaContext context)
    {
        // Inherited attribute deltas come first, and the deltas for this class are appended to
        // that same list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // With no policy registered under TYPE_ID, all five attributes are compared with each
        // engine's default algorithm.
        if (classPolicy == null) {
            { // sortingConfigurable

                // An unset primitive is passed as null and a set one is autoboxed, so unset on one
                // side and false on the other counts as a change; for example this side unset and
                // that side false yields delta(null, FALSE).
                deltas = AttributeEngine.add(
                    deltas, DataTableColumn.Engine.instance._sortingConfigurable.delta(
                        _sortingConfigurableNull ? null : _sortingConfigurable,
                        that._sortingConfigurableNull ? null : that._sortingConfigurable,
                        context));

            } // sortingConfigurable

            { // sortable

                deltas = AttributeEngine.add(
                    deltas, DataTableColumn.Engine.instance._sortable.delta(
                        _sortableNull ? null : _sortable,
                        that._sortableNull ? null : that._sortable,
                        context));

            } // sortable

            { // initialSortingLevel

                deltas = AttributeEngine.add(
                    deltas, DataTableColumn.Engine.instance._initialSortingLevel.delta(
                        _initialSortingLevelNull ? null : _initialSortingLevel,
                        that._initialSortingLevelNull ? null : that._initialSortingLevel,
                        context));

            } // initialSortingLevel

            { // initialSortingDirection

                deltas = AttributeEngine.add(
                    deltas, DataTableColumn.Engine.instance._initialSortingDirection.delta(
                        _initialSortingDirection,
                        that._initialSortingDirection,
                        context));

            } // initialSortingDirection

            { // maximumWidthInCharacters

                deltas = AttributeEngine.add(
                    deltas, DataTableColumn.Engine.instance._maximumWidthInCharacters.delta(
                        _maximumWidthInCharactersNull ? null : _maximumWidthInCharacters,
                        that._maximumWidthInCharactersNull ? null : that._maximumWidthInCharacters,
                        context));

            } // maximumWidthInCharacters

        }
        else {

            // Only the attributes named by the policy are compared, each with the policy's algorithm.

            if (classPolicy.containsAttribute(
                    DataTableColumn.Attributes.sortingConfigurable))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        DataTableColumn.Attributes.sortingConfigurable);
                deltas = AttributeEngine.add(
                    deltas,
                    DataTableColumn.Engine.instance._sortingConfigurable.delta(
                        _sortingConfigurableNull ? null : _sortingConfigurable,
                        that._sortingConfigurableNull ? null : that._sortingConfigurable,
                        algorithm,
                        context));
            }

            if (classPolicy.containsAttribute(
                    DataTableColumn.Attributes.sortable))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        DataTableColumn.Attributes.sortable);
                deltas = AttributeEngine.add(
                    deltas,
                    DataTableColumn.Engine.instance._sortable.delta(
                        _sortableNull ? null : _sortable,
                        that._sortableNull ? null : that._sortable,
                        algorithm,
                        context));
            }

            if (classPolicy.containsAttribute(
                    DataTableColumn.Attributes.initialSortingLevel))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        DataTableColumn.Attributes.initialSortingLevel);
                deltas = AttributeEngine.add(
                    deltas,
                    DataTableColumn.Engine.instance._initialSortingLevel.delta(
                        _initialSortingLevelNull ? null : _initialSortingLevel,
                        that._initialSortingLevelNull ? null : that._initialSortingLevel,
                        algorithm,
                        context));
            }

            if (classPolicy.containsAttribute(
                    DataTableColumn.Attributes.initialSortingDirection))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        DataTableColumn.Attributes.initialSortingDirection);
                deltas = AttributeEngine.add(
                    deltas,
                    DataTableColumn.Engine.instance._initialSortingDirection.delta(
                        _initialSortingDirection,
                        that._initialSortingDirection,
                        algorithm,
                        context));
            }

            if (classPolicy.containsAttribute(
                    DataTableColumn.Attributes.maximumWidthInCharacters))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        DataTableColumn.Attributes.maximumWidthInCharacters);
                deltas = AttributeEngine.add(
                    deltas,
                    DataTableColumn.Engine.instance._maximumWidthInCharacters.delta(
                        _maximumWidthInCharactersNull ? null : _maximumWidthInCharacters,
                        that._maximumWidthInCharactersNull ? null : that._maximumWidthInCharacters,
                        algorithm,
                        context));
            }

        }
        return deltas;
    }

    public static class Engine extends AbstractColumn.Engine {

        /**
         * Created when the class loads, for a class that is neither abstract nor final; its five
         * attribute engine fields are filled by initialise, not by the constructor.
         */
        public static final DataTableColumn.Engine instance = new DataTableColumn.Engine(DataTableColumn.class, false, false);

        public AttributeEngine<DataTableColumn.Attributes> _sortingConfigurable;
        public AttributeEngine<DataTableColumn.Attributes> _sortable;
        public AttributeEngine<DataTableColumn.Attributes> _initialSortingLevel;
        public AttributeEngine<DataTableColumn.Attributes> _initialSortingDirection;
        public AttributeEngine<DataTableColumn.Attributes> _maximumWidthInCharacters;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /** {@inheritDoc} */
        protected void initialise() {
            super.initialise();

            // One affectingContexts set is shared by all five attribute engines, while each engine
            // gets its own empty maps, so none of them has a context-specific engine or
            // optionality and each relies on its default type engine.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {

                // sortingConfigurable and sortable are checked as booleans, initialSortingLevel
                // and maximumWidthInCharacters as ints, and initialSortingDirection as a string.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _sortingConfigurable = new AttributeEngine<DataTableColumn.Attributes>(
                    DataTableColumn.Attributes.sortingConfigurable,
                    false,
                    defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            }
            {

                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _sortable = new AttributeEngine<DataTableColumn.Attributes>(
                    DataTableColumn.Attributes.sortable,
                    false,
                    defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            }
            {

                TypeEngine defaultEngine = new IntTypeEngine(null, (Integer)null, false, false);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _initialSortingLevel = new AttributeEngine<DataTableColumn.Attributes>(
                    DataTableColumn.Attributes.initialSortingLevel,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            }
            {

                // The string engine is given the text ASCENDING|DESCENDING, which constrains the
                // direction values it accepts when validating.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, (Integer)null, (Integer)null, false, false, "ASCENDING|DESCENDING", null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _initialSortingDirection = new AttributeEngine<DataTableColumn.Attributes>(
                    DataTableColumn.Attributes.initialSortingDirection,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            }
            {

                TypeEngine defaultEngine = new IntTypeEngine(null, (Integer)null, false, false);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _maximumWidthInCharacters = new AttributeEngine<DataTableColumn.Attributes>(
                    DataTableColumn.Attributes.maximumWidthInCharacters,
                    false,
                    defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            }
        }

        /** {@inheritDoc} */
        public DataTableColumn create() {
            // The new instance starts with every primitive attribute unset and
            // initialSortingDirection null.
            return new DataTableColumn();
        }
    }

}
