/*
 * Holds a tagged union whose value is either a DateTime or a DayOfYear, with a discriminant
 * recording which branch is set. Setters switch the discriminant and clear the other branch.
 * Getters throw IllegalUnionAccessException when asked for a branch that is not selected.
 * Equality, validation, copying and delta computation all branch on the discriminant and hand
 * per-branch work to the ChoiceEngine fields of the shared Engine singleton. Validation and delta
 * mark objects as visited in their context and store the result, so a repeated visit within one
 * context reuses it.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ChoiceEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ChoiceDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ExtendedDate implements ModelUnion {

    private static final long   serialVersionUID = 1L;
    public static final String  TYPE_ID          = "_ExtendedDate";
    /**
     * Stays null until a setter runs; null means the union is unset, and each switch on it is
     * guarded by a null check.
     */
    private ExtendedDateType    _discriminant;
    /**
     * After a setter, only the field matching the discriminant is non-null, because each setter
     * clears the other branch.
     */
    private DateTime            _Concrete;
    private DayOfYear           _DayOfYear;

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public ExtendedDateType getDiscriminant()
    {
        return _discriminant;
    }

    /**
     * Null is rejected, so a selected branch never holds null; the other branch is cleared so that
     * only one value stays live.
     */
    public void setConcrete(DateTime val)
    {
        if (val == null) {
            throw new IllegalArgumentException("Cannot set a union choice to null");
        }
        _discriminant = ExtendedDateType.Concrete;
        this._Concrete = val;
        this._DayOfYear = null;
    }

    /**
     * Reading the branch that is not selected throws rather than returning null, and that includes
     * an unset union whose discriminant is null.
     */
    public DateTime getConcrete()
    {
        if (_discriminant != ExtendedDateType.Concrete) {
            throw new IllegalUnionAccessException(ExtendedDateType.Concrete, _discriminant);
        }
        return this._Concrete;
    }

    public void setDayOfYear(DayOfYear val)
    {
        if (val == null) {
            throw new IllegalArgumentException("Cannot set a union choice to null");
        }
        _discriminant = ExtendedDateType.DayOfYear;
        this._DayOfYear = val;
        this._Concrete = null;
    }

    public DayOfYear getDayOfYear()
    {
        if (_discriminant != ExtendedDateType.DayOfYear) {
            throw new IllegalUnionAccessException(ExtendedDateType.DayOfYear, _discriminant);
        }
        return this._DayOfYear;
    }

    @Override
    public int hashCode()
    {
        // An unset union hashes to 0; otherwise the hash is taken from the selected branch only,
        // and the unselected field is ignored.
        int code = 0;
        if (_discriminant != null) {
            switch (_discriminant) {
                case Concrete:
                    code  = (_Concrete != null) ? _Concrete.hashCode() : 0;
                    break;
                case DayOfYear:
                    code  = (_DayOfYear != null) ? _DayOfYear.hashCode() : 0;
                    break;
            }
        }
        return code;
    }

    @Override
    public final boolean equals(final Object obj)
    {
        boolean equals = false;
        // Null and non-model objects fail this test and give false; any other ComplexModelObject
        // still needs to be this instance or an ExtendedDate for deepEquals to return true.
        if (obj instanceof ComplexModelObject) {
            equals = deepEquals((ComplexModelObject) obj, new EqualsContext(ExchangeModelType.IEM));
        }
        return equals;
    }

    /**
     * Default version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    @Override
    public final UnionTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final UnionTypeValidationError validate(final String role, final NMVersion version)
    {
        // Builds an IEM validation context with the default validation context and the caller's
        // role.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public UnionTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final UnionTypeDelta delta(final ModelObject record)
    {
        return delta(record, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ExtendedDate copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject obj, final EqualsContext context)
    {
        boolean equals = obj == this;
        if (! equals && (obj instanceof ExtendedDate)) {
            ExtendedDate that = (ExtendedDate) obj;

            // Different discriminants, including one set union and one unset union, leave equals
            // false without comparing any values.
            if (this._discriminant == that._discriminant) {
                equals = true;
                // two unset unions are equal
                if (_discriminant != null) {
                    // Only the selected branch is compared, through its choice engine; the
                    // unselected fields play no part.
                    switch (_discriminant) {
                        case Concrete:
                            equals = Engine.instance._Concrete.deepEquals(this._Concrete, that._Concrete, context);
                            break;
                        case DayOfYear:
                            equals = Engine.instance._DayOfYear.deepEquals(this._DayOfYear, that._DayOfYear, context);
                            break;
                    }
                }
            }
        }
        return equals;
    }

    @Override
    public UnionTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        UnionTypeValidationError error = null;
        // The object is marked visited before it is validated, so a re-entrant visit during its
        // own validation reads the stored details instead of recursing again.
        if (context.wasVisited(this)) {
            error = (UnionTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateUnion(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected UnionTypeValidationError  validateUnion(ValidateContext context, final NMVersion version)
    {
        UnionTypeValidationError error = null;

        if (! isSupportedBy(version)) {
            error = new UnionTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        ChoiceValidationError choiceValidationError = validateChoice(context, version);

        String[] emElementErrorsStr = null;
        
        // The unset state is passed as a flag (_discriminant == null), alongside the version error
        // and the choice error.
        return UnionTypeEngine.add(typeId(), error, choiceValidationError, _discriminant == null, emElementErrorsStr);
    }

    private ChoiceValidationError validateChoice(final ValidateContext context, final NMVersion version)
    {
        ChoiceValidationError error = null;

        // An unset union produces no choice error here; being unset is reported through the flag
        // in validateUnion.
        if (_discriminant != null) {
            // A discriminant not supported by the given version is reported by name together with
            // the version, and the branch value is then not validated.
            if (! _discriminant.isSupportedBy(version)) {
                error = new ChoiceValidationError();
                error.setDiscriminant(_discriminant.name());
                error.setUnsupportedVersion(version.format(3));
            }
            else {
                switch (_discriminant) {
                    case Concrete:
                        error = Engine.instance._Concrete.validate(this._Concrete, context, version);
                        break;
                    case DayOfYear:
                        error = Engine.instance._DayOfYear.validate(this._DayOfYear, context, version);
                        break;
                }
            }
        }
        return error;
    }

    @Override
    public ExtendedDate deepCopy(final CopyContext context)
    {
        final ExtendedDate copy = new ExtendedDate();
        // The discriminant is copied directly rather than through a setter, so an unset union
        // copies as unset without tripping the setters' null check.
        copy._discriminant = this._discriminant;
        deepCopyChoice(copy, context);
        return copy;
    }

    private void deepCopyChoice(final ExtendedDate copy, final CopyContext context)
    {
        // Both fields are passed to their engines regardless of the discriminant; the unselected
        // one, normally null after a setter, is passed as it is.
        copy._Concrete = (DateTime) Engine.instance._Concrete.deepCopy(this._Concrete, context);
        copy._DayOfYear = (DayOfYear) Engine.instance._DayOfYear.deepCopy(this._DayOfYear, context);
    }

    @Override
    public UnionTypeDelta delta(final ModelObject right, final DeltaContext context)
    {
        UnionTypeDelta delta = null;

        // The pair of this object and right is the key for the visited record, so a given
        // comparison is computed once per context.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, right);

        if (context.wasVisited(identityPair)) {
            delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null right side yields only a null delta, with false on the left and true on the
            // right.
            if (right == null) {
                delta = new UnionTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (! typeId().equals(right.typeId())) {
                delta = new UnionTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(right.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                ExtendedDate that = (ExtendedDate) right;
                // The discriminants are compared first; if they differ, only that difference is
                // reported and the branch values are skipped.
                EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(this.getDiscriminant(), that.getDiscriminant(), context);
                if (discriminantDelta != null) {
                    delta = new UnionTypeDelta();
                    delta.setDiscriminantDelta(discriminantDelta);
                } else {
                    ChoiceDelta choiceDelta = deltaChoice(that, context);
                    if (choiceDelta != null) {
                        delta = new UnionTypeDelta();
                        // The type id is set on the delta only when the difference lies inside the
                        // selected branch.
                        delta.setTypeId(typeId());
                        delta.setChoiceDelta(choiceDelta);
                    }
                }
            }
            // Only a non-null delta is stored as details, although the pair stays marked as
            // visited either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    private ChoiceDelta deltaChoice(ExtendedDate that, final DeltaContext context)
    {
        ChoiceDelta delta = null;
        // Called only after the discriminant delta came back null, and it switches on this side's
        // discriminant alone; an unset union gives no choice delta.
        if (this._discriminant != null) {
            switch (_discriminant) {
                case Concrete:
                    delta = Engine.instance._Concrete.delta(this._Concrete, that._Concrete, context);
                    break;
                case DayOfYear:
                    delta = Engine.instance._DayOfYear.delta(this._DayOfYear, that._DayOfYear, context);
                    break;
            }
        }
        return delta;
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Singleton holding one engine per field: an enum engine for the discriminant and a
     * ChoiceEngine per branch, each wrapping that branch class's own engine.
     */
    public static final class Engine extends UnionEngine {

        public static final Engine instance = new Engine(ExtendedDate.class);
        public EnumTypeEngine                                   _discriminant;
        public ChoiceEngine<ExtendedDateType>                   _Concrete;
        public ChoiceEngine<ExtendedDateType>                   _DayOfYear;

        protected Engine(Class<?> type)
        {
            super((Class) type);
        }

        /**
         * Both choice engines share a single affectingContexts set and receive empty
         * contextual-engine maps, so only the default engine is registered for each branch.
         */
        protected void initialise()
        {
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;

            affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            _discriminant = new EnumTypeEngine(ExtendedDateType.Engine.instance);

            {
                TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                _Concrete = new ChoiceEngine<ExtendedDateType>(ExtendedDateType.Concrete, defaultEngine, contextualEngines, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new ClassTypeEngine(DayOfYear.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                _DayOfYear = new ChoiceEngine<ExtendedDateType>(ExtendedDateType.DayOfYear, defaultEngine, contextualEngines, affectingContexts);
            }

        }

        /**
         * Returns an unset union, with a null discriminant and both branches null.
         */
        @Override
        public ExtendedDate create()
        {
            return new ExtendedDate();
        }
    }
}
