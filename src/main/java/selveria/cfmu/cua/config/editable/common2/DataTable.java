/*
 * DataTable is a model component that holds a title, three optional paging settings and a list of
 * columns, on top of the attributes it inherits from AbstractComponent. The int and boolean
 * settings each carry a companion null flag, so "not set" can be told apart from 0 or false.
 * Copying, deep equality, validation and delta all delegate each attribute to a matching
 * AttributeEngine held by the singleton Engine.instance. Validation and delta record each object
 * they visit in their context and reuse the stored result, which stops a loop on shared or cyclic
 * graphs. An optional static Helper, registered through initialise, adds its error names to every
 * validation result.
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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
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

/**
 * Table-like format for displaying data.
*/
public final class DataTable extends AbstractComponent
{
    private static final long serialVersionUID = 1L;

    /**
     * One helper is shared by every DataTable; while it is null, validateClass reports only
     * attribute and superclass errors.
     */
    private static Helper helper;

    /**
     * Helper to be implemented to validate this component at runtime.
     */
    public interface Helper
    {
        /**
         * @param component
         * Component to validate
         * @param context
         * Validate context
         * @return Validation errors, null if valid.
         */
        DataTableValidationError[] validate(DataTable component, ValidateContext context);
    }

    /**
     * Helper class to be registered to validate the contents of this
     * component at runtime.
     */
    public static void initialise(final Helper h)
    {
        // Replaces any helper registered earlier, for all instances at once; passing null switches
        // the extra checks off.
        helper = h;
    }

    /**
     * Used as the result of typeId(), as the value compared against the other object's type id in
     * delta, and as the key for looking up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_DataTable";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

/** @see selveria.cfmu.common.em.ModelObject#deltaId() */
    public Object deltaId()
    {
        // The object itself is the delta identity, so two tables are paired only when they are the
        // same instance.
        return this;
    }

    @Override
    public String typeId(final java.lang.Class<?> invokerClass)
    {
        // Gives TYPE_ID when the caller is DataTable or its direct superclass, AbstractComponent;
        // any other invoker class falls through to the superclass's answer.
        return (invokerClass == DataTable.class ||
               invokerClass == DataTable.class.getSuperclass()) ?
                TYPE_ID :
                super.typeId(invokerClass);
    }

    /**
     * Lists the inherited attributes first and then this class's own; deltaAttributes uses these
     * constants as keys into a ClassDeltaPolicy.
     */
    public enum Attributes implements Versioned
    {
        id,
        description,
        customisable,
        customisationPath,
        useCases,

        /**
         * Title of the table.
         */
        title,
        pagingConfigurable,
        pageSize,
        pagingThresholdInRows,
        columns;
/* (non-Javadoc)
* @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
*/
       public boolean isSupportedBy(final NMVersion version){
              //supported in this version of the specification.
              return true;
       }
    };

    /**
     * May be null; the title engine handles null in copy, equality, validation and delta.
     */
    private String _title;
    /**
     * Title of the table.
     */
    public void setTitle(final String _title)
    {
        this._title = _title;
    }
    public String getTitle()
    {
        return _title;
    }
    private boolean _pagingConfigurable;
    /**
     * Whether pagination parameters can be configured or not.
     */
    public void setPagingConfigurable(final boolean _pagingConfigurable)
    {
        this._pagingConfigurable = _pagingConfigurable;
        // Storing a value also marks the field as defined, so the getter stops throwing.
        this._pagingConfigurableNull = false;
    }
    public boolean getPagingConfigurable()
    {
        // Until the setter is first called, the flag is true from its initialiser, so reading a
        // fresh table throws rather than returning false.
        if(_pagingConfigurableNull)
            throw new UndefinedPrimitiveFieldException("pagingConfigurable");
        else
            return _pagingConfigurable;
    }
    public void setPagingConfigurableNull()
    {
        // Only raises the flag; the last stored value stays in the field and is still copied by
        // deepCopyAttributes.
        this._pagingConfigurableNull = true;
    }
    public boolean isPagingConfigurableNull()
    {
        return _pagingConfigurableNull;
    }
    /**
     * Starts true, so every new DataTable, including those made by Engine.create, has this setting
     * undefined.
     */
    private boolean _pagingConfigurableNull = true;

    private int _pageSize;
    /**
     * Page size of window to fetch data.
     */
    public void setPageSize(final int _pageSize)
    {
        this._pageSize = _pageSize;
        // Same scheme as pagingConfigurable: the value and its defined state are set together.
        this._pageSizeNull = false;
    }
    public int getPageSize()
    {
        // For example, after setPageSize(50) followed by setPageSizeNull(), this throws, although
        // _pageSize still holds 50.
        if(_pageSizeNull)
            throw new UndefinedPrimitiveFieldException("pageSize");
        else
            return _pageSize;
    }
    public void setPageSizeNull()
    {
        this._pageSizeNull = true;
    }
    public boolean isPageSizeNull()
    {
        return _pageSizeNull;
    }
    /**
     * True at construction, meaning page size is undefined until set.
     */
    private boolean _pageSizeNull = true;

    private int _pagingThresholdInRows;
    /**
     * Paging threshold, in rows.
     */
    public void setPagingThresholdInRows(final int _pagingThresholdInRows)
    {
        this._pagingThresholdInRows = _pagingThresholdInRows;
        // Clears the undefined flag together with storing the row count.
        this._pagingThresholdInRowsNull = false;
    }
    public int getPagingThresholdInRows()
    {
        // Throws while the flag is set, just like the other primitive getters.
        if(_pagingThresholdInRowsNull)
            throw new UndefinedPrimitiveFieldException("pagingThresholdInRows");
        else
            return _pagingThresholdInRows;
    }
    public void setPagingThresholdInRowsNull()
    {
        this._pagingThresholdInRowsNull = true;
    }
    public boolean isPagingThresholdInRowsNull()
    {
        return _pagingThresholdInRowsNull;
    }
    /**
     * Starts undefined, as the other primitive flags do.
     */
    private boolean _pagingThresholdInRowsNull = true;

    /**
     * The list is kept as passed in and handed back as is, so changes a caller makes to it act on
     * this table.
     */
    private java.util.List<AbstractColumn> _columns;
    /**
     * Represents the columns of this Table.
     */
    public void setColumns(final java.util.List<AbstractColumn> _columns)
    {
        this._columns = _columns;
    }
    public java.util.List<AbstractColumn> getColumns()
    {
        return _columns;
    }

    /* (non-Javadoc)
    * @see selveria.cfmu.common.em.ComplexModelObject#hashCode()
    */
    @Override
    public int hashCode()
    {
        // Uses only the inherited hash; the title, paging and column fields play no part in it.
        int code = super.hashCode();
        return code;
    }

    /**
     * Deep copy this IEM component and all its children.
     * @return The deep copy of this IEM component.
     */
    public DataTable copy(){
        // Makes a fresh copy context each time, so nothing shared with an earlier copy is reused.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }



    /**
     * @param o
     * @param context An {@link EqualsContext}.
     * @return Whether the provided object is deeply equal to this.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // The same instance counts as equal at once; otherwise the inherited attributes and the
        // type must match before this class's fields are compared.
        boolean _deepEquals = (this == o);
        if(!_deepEquals && super.deepEquals(o,context) && o instanceof DataTable){
            final DataTable that = (DataTable)o;
            // Each primitive is compared together with its null flag, and the && chain stops at
            // the first attribute that differs.
            _deepEquals = Engine.instance._title.deepEquals(this._title,that._title,context) 
                && Engine.instance._pagingConfigurable.deepEquals(this._pagingConfigurable,this._pagingConfigurableNull,that._pagingConfigurable,that._pagingConfigurableNull,context) 
                && Engine.instance._pageSize.deepEquals(this._pageSize,this._pageSizeNull,that._pageSize,that._pageSizeNull,context) 
                && Engine.instance._pagingThresholdInRows.deepEquals(this._pagingThresholdInRows,this._pagingThresholdInRowsNull,that._pagingThresholdInRows,that._pagingThresholdInRowsNull,context) 
                && Engine.instance._columns.deepEquals(this._columns,that._columns,context) ;
        }

        return _deepEquals;
    }
    /**
     * Validate this DataTable against its static definition; and conduct any validations
     * defined by the {@link Helper} set to this class.
     * @param vc
     * Validation context.
     * @param version
     * Version to validate against.
     * @return Validation errors, or null if valid.
     */
    public ClassTypeValidationError validate(final ValidateContext vc, final NMVersion version)
    {
        ClassTypeValidationError retVal = null;

        // A table already seen in this context gives back its stored result, which may be null for
        // a valid table, so each object is validated only once per run.
        if (vc.wasVisited(this))
        {
            retVal = (ClassTypeValidationError)vc.getVisitedDetails(this);
        }
        else
        {
            // Marked as visited before its attributes are checked, so a path through the columns
            // that leads back here does not start validation again.
            vc.setVisited(this);

            //Validate - this checks all the attributes as well.
            retVal = validateClass(vc, version);

            // The result, null or not, is stored so that later visits reuse it.
            vc.setVisitedDetails(this, retVal);
        }
        return retVal;
    }


@Override
protected ClassTypeValidationError validateClass(final ValidateContext vc, final NMVersion version)
{
    // The superclass result, this class's attribute errors and the helper's error names are merged
    // into one error at the end.
    final ClassTypeValidationError retVal = super.validateClass(vc, version);
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(vc, version);

    String[] emElementErrorsStr = null;
    // No code here fills this map, so it reaches ClassTypeEngine.add as null.
    Map<String, java.util.List<ValidationError>> validationErrorsStr = null;
    DataTableValidationError[] emElementErrors = null;

    // The switch has only a default branch, so the helper runs the same way in every validation
    // context.
    switch (ValidationContext.get(vc))
    {
        //Run the registered helper's validations.
        default:
        {
            if (helper != null)
            {
                emElementErrors = helper.validate(this, vc);
            }
            break;
        }
    }

    if (emElementErrors != null)
    {
        // Helper errors are passed on by their enum names; an empty array gives an empty name
        // array.
        emElementErrorsStr = new String[emElementErrors.length];
        for (int i = 0; i < emElementErrors.length; i++)
        {
            emElementErrorsStr[i] = emElementErrors[i].name();
        }
    }

    return ClassTypeEngine.add(typeId(), retVal, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
}

private List<AttributeValidationError> validateAttributes(final ValidateContext vc, NMVersion version){
    //Add the validation errors for the attribute values.
    List<AttributeValidationError> retVal = null;
    retVal = AttributeEngine.add(retVal, Engine.instance._title.validate(this._title, vc, version));
    // Primitive attributes hand over their null flag as well, so the engine can tell a missing
    // value from 0 or false.
    retVal = AttributeEngine.add(retVal, Engine.instance._pagingConfigurable.validate(this._pagingConfigurable, this._pagingConfigurableNull, vc, version));
    retVal = AttributeEngine.add(retVal, Engine.instance._pageSize.validate(this._pageSize, this._pageSizeNull, vc, version));
    retVal = AttributeEngine.add(retVal, Engine.instance._pagingThresholdInRows.validate(this._pagingThresholdInRows, this._pagingThresholdInRowsNull, vc, version));
    retVal = AttributeEngine.add(retVal, Engine.instance._columns.validate(this._columns, vc, version));
    return retVal;
}

    /**
     * Deep copy of this object.
     */
    public DataTable deepCopy(final CopyContext context)
    {
        // Builds a blank table and fills it, so subclasses of the copy logic can reuse
        // deepCopyAttributes.
        final DataTable copy = new DataTable();
        deepCopyAttributes(copy, context);
        return copy;
    }
    /**
     * Deep copy of this object (attributes only).
     */
    protected void deepCopyAttributes(final DataTable copy, final CopyContext context)
    {
        // Inherited attributes are copied first, then this class's own fields.
        super.deepCopyAttributes(copy, context);
        copy._title = (String)Engine.instance._title.deepCopy(this._title, context);
        // Primitives are copied by value together with their flags, so an undefined setting stays
        // undefined in the copy.
        copy._pagingConfigurable = this._pagingConfigurable;
        copy._pagingConfigurableNull = this._pagingConfigurableNull;
        copy._pageSize = this._pageSize;
        copy._pageSizeNull = this._pageSizeNull;
        copy._pagingThresholdInRows = this._pagingThresholdInRows;
        copy._pagingThresholdInRowsNull = this._pagingThresholdInRowsNull;
        // The column list goes through the list engine, whose element engine is the AbstractColumn
        // engine, so each column is copied through that engine too.
        copy._columns = (java.util.List<AbstractColumn>)Engine.instance._columns.deepCopy(this._columns, context);
    }

    /*=======================================================================*
     * DELTA MANAGEMENT METHODS                                              *
     *=======================================================================*/

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The memo is keyed by the pair of compared objects, so the same table compared with two
        // different objects gives two separate entries.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair))
        {
            // A pair already seen gives back its stored delta.
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if (o == null)
            {
                // When the other side is null, the delta records only a null change, left FALSE
                // and right TRUE, and no attributes are compared.
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                // When the type ids differ, only the type change is recorded; the attributes are
                // not compared.
                if (!typeId().equals(o.typeId()))
                {
                    delta = new ClassTypeDelta();
                    final StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    // The cast depends on the type ids matching in the check above.
                    final List<AttributeDelta> attributeDeltaList = deltaAttributes((DataTable)o, context);
                    // A null list means no attribute differs, so the delta stays null and the
                    // method returns null.
                    if (attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only a non-null delta is stored, so a pair with no difference is worked out again if
            // it is asked for again.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final DataTable that, final DeltaContext context)
    {
          // Starts from the inherited attributes' deltas, so this class's deltas come after them
          // in the list.
          List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy registered for this type, every attribute of this class is compared with
        // its default algorithm; with a policy, only the attributes it names are compared, each
        // with the algorithm the policy gives.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._title.delta(this._title, that._title, context));
            // A raised flag becomes a null boxed value, so an undefined side shows up as a change;
            // for example, pageSize 20 set on this side and undefined on the other is compared as
            // Integer 20 against null.
            deltas = AttributeEngine.add(deltas, Engine.instance._pagingConfigurable.delta(this._pagingConfigurableNull ? null : Boolean.valueOf(this._pagingConfigurable), that._pagingConfigurableNull ? null : Boolean.valueOf(that._pagingConfigurable), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._pageSize.delta(this._pageSizeNull ? null : Integer.valueOf(this._pageSize), that._pageSizeNull ? null : Integer.valueOf(that._pageSize), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._pagingThresholdInRows.delta(this._pagingThresholdInRowsNull ? null : Integer.valueOf(this._pagingThresholdInRows), that._pagingThresholdInRowsNull ? null : Integer.valueOf(that._pagingThresholdInRows), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._columns.delta(this._columns, that._columns, context));
        }
        else
        {
            // An attribute missing from the policy adds no delta at all, even when its values
            // differ.
            if(classPolicy.containsAttribute(Attributes.title))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.title);
                deltas = AttributeEngine.add(deltas, Engine.instance._title.delta(this._title, that._title, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.pagingConfigurable))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pagingConfigurable);
                deltas = AttributeEngine.add(deltas, Engine.instance._pagingConfigurable.delta(this._pagingConfigurableNull ? null : Boolean.valueOf(this._pagingConfigurable), that._pagingConfigurableNull ? null : Boolean.valueOf(that._pagingConfigurable), algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.pageSize))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pageSize);
                deltas = AttributeEngine.add(deltas, Engine.instance._pageSize.delta(this._pageSizeNull ? null : Integer.valueOf(this._pageSize), that._pageSizeNull ? null : Integer.valueOf(that._pageSize), algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.pagingThresholdInRows))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pagingThresholdInRows);
                deltas = AttributeEngine.add(deltas, Engine.instance._pagingThresholdInRows.delta(this._pagingThresholdInRowsNull ? null : Integer.valueOf(this._pagingThresholdInRows), that._pagingThresholdInRowsNull ? null : Integer.valueOf(that._pagingThresholdInRows), algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.columns))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.columns);
                deltas = AttributeEngine.add(deltas, Engine.instance._columns.delta(this._columns, that._columns, algorithm, context));
            }
        }
        return deltas;
    }

/**
 * MetaEngine to support DataTable.
 *
 */
    public static final class Engine extends AbstractComponent.Engine
    {
        /**
         * Built with isAbstract false and isFinal true; DataTable's methods read their attribute
         * engines from this one shared instance.
         */
        public static final Engine instance = new Engine(DataTable.class, false, true);

        protected Engine(final java.lang.Class<?> type, final boolean isAbstract, final boolean isFinal){
            super(type,isAbstract,isFinal);
        }
        /**
         * Gives each attribute its own empty maps of contextual engines and optionality, while all
         * five share one affectingContexts set.
         */
        protected void initialise()
        {
            super.initialise();
            final java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;


            // title
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _title = new AttributeEngine<>(Attributes.title,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            // pagingConfigurable
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _pagingConfigurable = new AttributeEngine<>(Attributes.pagingConfigurable,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            // pageSize
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _pageSize = new AttributeEngine<>(Attributes.pageSize,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            // pagingThresholdInRows
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _pagingThresholdInRows = new AttributeEngine<>(Attributes.pagingThresholdInRows,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            // columns
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AbstractColumn.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _columns = new AttributeEngine<>(Attributes.columns,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

        }

        /**
         * These fields are null until initialise assigns them, and DataTable's methods read them
         * through Engine.instance.
         */
        public AttributeEngine<Attributes> _title;
        public AttributeEngine<Attributes> _pagingConfigurable;
        public AttributeEngine<Attributes> _pageSize;
        public AttributeEngine<Attributes> _pagingThresholdInRows;
        public AttributeEngine<Attributes> _columns;


        /**
         * Returns a blank table, with the title and columns null and every primitive setting
         * undefined.
         */
        public DataTable create(){
            return new DataTable();
        }
    }

    /**
     * Returns true for any version, as the Attributes constants do.
     */
    @Override
    public boolean isSupportedBy(final NMVersion version){
        // Supported in this version of the specification.
        return true;
    }
}
