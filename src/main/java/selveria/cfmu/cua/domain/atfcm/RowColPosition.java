/*
 * Model class holding an optional row and column, each stored as a primitive int paired with a
 * flag that marks it unset. Both flags start set, so a new instance has neither value and the
 * getters throw until a setter runs. Equality, validation and delta all go through the
 * per-attribute AttributeEngine objects held by the shared Engine, which initialise() builds over
 * the SequenceNumber typedef. validate and delta memoise their results in the context they are
 * given. delta compares attribute by attribute only when the other object has the same type id.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RowColPosition implements ModelClass {
    /**
     * The int is meaningful only while _rowNull is false; the same pairing holds for _column and
     * _columnNull.
     */
    private int _row;
    private boolean _rowNull = true;
    private int _column;
    private boolean _columnNull = true;
    private static final long serialVersionUID = 1L;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Storing a value also clears the unset flag, so later getRow calls succeed.
     */
    public void setRow(final int _row) {
        this._row = _row;
        this._rowNull = false;
    }

    public int getRow() {
        if (_rowNull) {
            // Reading an unset attribute is an error rather than returning a leftover or default
            // int.
            throw new UndefinedPrimitiveFieldException("row");
        }
        return _row;
    }

    public void setRowNull() {
        // Only the flag changes; the old int stays in _row and is still copied by
        // deepCopyAttributes, though getRow no longer exposes it.
        this._rowNull = true;
    }

    public boolean isRowNull() {
        return _rowNull;
    }

    public void setColumn(final int _column) {
        this._column = _column;
        this._columnNull = false;
    }

    public int getColumn() {
        if (_columnNull) {
            throw new UndefinedPrimitiveFieldException("column");
        }
        return _column;
    }

    public void setColumnNull() {
        this._columnNull = true;
    }

    public boolean isColumnNull() {
        return _columnNull;
    }

    @Override
    public int hashCode() {
        // Constant zero, the same for every instance, so it never contradicts deepEquals whatever
        // values are stored.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof RowColPosition) {
            final RowColPosition that = (RowColPosition)o;
            // Each attribute engine compares value and unset flag together, so the result is true
            // only when both row and column match; the && skips the column check once the rows
            // differ.
            equals = Engine.instance._row.deepEquals(_row, _rowNull, that._row, that._rowNull, context) &&
                  Engine.instance._column.deepEquals(_column, _columnNull, that._column, that._columnNull, context);
        }
        return equals;
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role,CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT,role),version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context,CURRENT_VERSION);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // Keyed on this object, so a RowColPosition met again in the same context reuses its
        // earlier result instead of being validated twice.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marked visited before the work starts, so a re-entry during validateClass finds the
            // mark.
            context.setVisited(this);
            error = validateClass(context,version);
            context.setVisitedDetails(this,error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy here accepts every version, so with this class's implementation no version
        // error is raised.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        final String[] emElementErrorsStr = null;
        final Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        // AttributeEngine.add accumulates into the list, starting from null; each attribute is
        // passed with its unset flag so the engine sees whether the value is set.
        errors = AttributeEngine.add(errors,Engine.instance._row.validate(_row,_rowNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._column.validate(_column,_columnNull,context,version));
        return errors;
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o,new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public RowColPosition copy() {
        // Uses a fresh IEM CopyContext for the whole copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public RowColPosition deepCopy(final CopyContext context) {
        final RowColPosition copy = new RowColPosition();
        deepCopyAttributes(copy,context);
        return copy;
    }

    protected void deepCopyAttributes(final RowColPosition copy, final CopyContext context) {
        // Values and flags are copied as they are, including an int hidden behind a set unset
        // flag, so the copy is field-for-field identical.
        copy._row = _row;
        copy._rowNull = _rowNull;
        copy._column = _column;
        copy._columnNull = _columnNull;
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // Identity pair of this object and the argument, used to memoise the comparison in the
        // context.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this,o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // With a null argument, left FALSE and right TRUE record that this side is present and
            // the argument is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // A matching type id makes the cast safe; a null list means no attribute differs,
                // and the delta then stays null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((RowColPosition)o,context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    // The type id is set only on attribute deltas; the null and type-mismatch
                    // deltas above leave it unset.
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as details for the pair; the pair itself was already
            // marked visited.
            if (delta != null) {
                context.setVisitedDetails(identityPair,delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final RowColPosition that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered for this type id selects the attributes to compare and their
        // algorithms; without one, both attributes are compared by default.
        final ClassDeltaPolicy classPolicy = context.getPolicy(RowColPosition.TYPE_ID);
            if (classPolicy == null) {
                // Unset values are boxed as null. For example, a row of 3 against an unset row
                // compares 3 with null, while two unset rows compare null with null.
                deltas = AttributeEngine.add(deltas,Engine.instance._row.delta(_rowNull ? null : _row,(that._rowNull) ? null : that._row, context));
                deltas = AttributeEngine.add(deltas,Engine.instance._column.delta(_columnNull ? null : _column,(that._columnNull) ? null : that._column, context));
            } else {
                // Attributes the policy does not contain are skipped entirely, producing no delta
                // even if they differ.
                if (classPolicy.containsAttribute(Attributes.row)) {
                    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.row);
                    deltas = AttributeEngine.add(deltas,Engine.instance._row.delta(_rowNull ? null : _row,(that._rowNull) ? null : that._row, algorithm, context));
                }
                if (classPolicy.containsAttribute(Attributes.column)) {
                    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.column);
                    deltas = AttributeEngine.add(deltas,Engine.instance._column.delta(_columnNull ? null : _column,(that._columnNull) ? null : that._column, algorithm, context));
                }
            }
        return deltas;
    }

    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(RowColPosition.class,false,false);
        /**
         * Public, non-final fields that stay null until initialise() runs, while every equality,
         * validation and delta call dereferences them.
         */
        public AttributeEngine<Attributes> _row;
        public AttributeEngine<Attributes> _column;
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        @Override
        protected void initialise() {
            super.initialise();
            // One affecting-contexts set, initially empty, is shared by both attribute engines.
            final java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> ();
            // Each attribute gets its own TypedefTypeEngine over the SequenceNumber typedef and
            // its own empty contextual maps; defaultEngine is reassigned rather than reused.
            TypeEngine defaultEngine = new TypedefTypeEngine(SequenceNumberEngine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> ();
            final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> ();
            _row = new AttributeEngine<Attributes>(Attributes.row,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            defaultEngine = new TypedefTypeEngine(SequenceNumberEngine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> ();
            final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> ();
            _column = new AttributeEngine<Attributes>(Attributes.column,false,defaultEngine,contextualEngines1,contextualOptionality1,affectingContexts);
        }
        @Override
        public RowColPosition create() {
            // Returns an instance with row and column both unset.
            return new RowColPosition();
        }
    }

    /**
     * Attribute keys used for class delta policies and for naming each AttributeEngine; every
     * constant reports support for all versions.
     */
    public enum Attributes implements Versioned {
        row,
        column;
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * Every version is accepted, which keeps validateClass from reporting an unsupported version.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    public static final String TYPE_ID = "_atfcm_RowColPosition";
}
