/*
 * Implements a single-branch union of the exchange model. A nullable discriminant selects which
 * value field is live. Equality, hashing, validation and delta switch on the discriminant and hand
 * the value to the per-choice engine held by the nested Engine singleton. Validation and delta
 * record visits in their context, so shared or cyclic graphs are processed once per object or
 * pair. Overloads without a context build IEM contexts, and those without a version use
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ChoiceEngine;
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

/**
 * Tagged union of an extended period: a Season, or (ExtendedDatesPair) a pair of dates. The
 * discriminant says which one is set; a null discriminant means the union is unset.
 * Only the Season choice is written: no class holds the ExtendedDatesPair value yet.
 */
public final class ExtendedPeriod implements ModelUnion {

    private static final long   serialVersionUID = 1L;
    /**
     * This is the id returned by typeId and compared with the other side's typeId in delta. A
     * mismatch produces a type id delta instead of a value comparison.
     */
    public static final String  TYPE_ID          = "_ExtendedPeriod";
    /**
     * Null while the union is unset. No method here clears it: setSeason sets it, and deepCopy
     * copies it.
     */
    private ExtendedPeriodType    _discriminant;
    /**
     * Read only through switches on the discriminant, so its content is ignored while the
     * discriminant is null.
     */
    private Season            _Season;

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
        // The invoking class is ignored, so every caller gets the same type id.
        return typeId();
    }

    public ExtendedPeriodType getDiscriminant()
    {
        return _discriminant;
    }

    /**
     * Null is rejected so a set discriminant never points at a null value.
     */
    public void setSeason(Season val)
    {
        if (val == null) {
            throw new IllegalArgumentException("Cannot set a union choice to null");
        }
        // The discriminant and the value are always set together, so through this setter a Season
        // discriminant is never paired with a null value.
        _discriminant = ExtendedPeriodType.Season;
        this._Season = val;
    }

    /**
     * Throws unless Season is the selected choice, including when the union is unset.
     */
    public Season getSeason()
    {
        if (_discriminant != ExtendedPeriodType.Season) {
            throw new IllegalUnionAccessException(ExtendedPeriodType.Season, _discriminant);
        }
        return this._Season;
    }

    /**
     * Hashes only the selected branch, matching deepEquals. An unset union hashes to 0.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        if (_discriminant != null) {
            switch (_discriminant) {
                case Season:
                    code  = (_Season != null) ? _Season.hashCode() : 0;
                    break;
            }
        }
        return code;
    }

    /**
     * Accepts any ComplexModelObject, but only an ExtendedPeriod can compare equal. The comparison
     * uses an IEM equals context.
     */
    @Override
    public final boolean equals(final Object obj)
    {
        boolean equals = false;
        // A null argument, or one that is not a ComplexModelObject, leaves the result false
        // without calling deepEquals.
        if (obj instanceof ComplexModelObject) {
            equals = deepEquals((ComplexModelObject) obj, new EqualsContext(ExchangeModelType.IEM));
        }
        return equals;
    }

    /**
     * Version assumed by the validate overloads that take none: 24.0.0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    /**
     * Both role-based shortcuts end in validate(ValidateContext, NMVersion). This one adds
     * CURRENT_VERSION, and the next builds a DEFAULT IEM context for the role.
     */
    @Override
    public final UnionTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final UnionTypeValidationError validate(final String role, final NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * The caller's context is kept, so its visit records and validation context are used; only the
     * version is filled in.
     */
    @Override
    public UnionTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final UnionTypeDelta delta(final ModelObject record)
    {
        // A new IEM delta context is created for each call, so visit records from other delta runs
        // are not reused.
        return delta(record, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ExtendedPeriod copy()
    {
        // The copy is deep: the Season value is copied through its choice engine with a new IEM
        // copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject obj, final EqualsContext context)
    {
        // Identity is checked first. A null argument or one that is not an ExtendedPeriod leaves
        // equals false.
        boolean equals = obj == this;
        if (! equals && (obj instanceof ExtendedPeriod)) {
            ExtendedPeriod that = (ExtendedPeriod) obj;

            // Unions with different discriminants are never equal, whatever their values.
            if (this._discriminant == that._discriminant) {
                equals = true;
                // two unset unions are equal
                if (_discriminant != null) {
                    switch (_discriminant) {
                        case Season:
                            // Season values are compared by the choice engine with the caller's
                            // context, not by Season.equals.
                            equals = Engine.instance._Season.deepEquals(this._Season, that._Season, context);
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
        // Results are cached per instance in the context, so a union reached twice is validated
        // once. It is marked visited before validateUnion runs so that a cycle back to it does not
        // recurse again.
        if (context.wasVisited(this)) {
            error = (UnionTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateUnion(context, version);
            // The result is stored even when it is null, so a later visit returns null, meaning
            // valid, without validating again.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * The version error and the choice error are gathered independently. UnionTypeEngine.add
     * combines them with a flag that is true when no choice is set.
     */
    protected UnionTypeValidationError  validateUnion(ValidateContext context, final NMVersion version)
    {
        UnionTypeValidationError error = null;

        // isSupportedBy always returns true here, so this branch produces no error for this type.
        if (! isSupportedBy(version)) {
            error = new UnionTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        ChoiceValidationError choiceValidationError = validateChoice(context, version);

        // The element-error names are null, so UnionTypeEngine.add receives no errors from own
        // checks for this union.
        String[] emElementErrorsStr = null;
        
        // The type id lets a built error name the union. For example, an unset union passes a null
        // version error, a null choice error and a true flag.
        return UnionTypeEngine.add(typeId(), error, choiceValidationError, _discriminant == null, emElementErrorsStr);
    }

    private ChoiceValidationError validateChoice(final ValidateContext context, final NMVersion version)
    {
        ChoiceValidationError error = null;

        // An unset union yields no choice error here; the unset case is reported through the flag
        // in validateUnion.
        if (_discriminant != null) {
            // An unsupported choice is reported by its enum name and is not validated further.
            if (! _discriminant.isSupportedBy(version)) {
                error = new ChoiceValidationError();
                // The enum name identifies the choice in the error, and the version is written
                // with three parts, e.g. 24.0.0.
                error.setDiscriminant(_discriminant.name());
                error.setUnsupportedVersion(version.format(3));
            }
            else {
                switch (_discriminant) {
                    case Season:
                        // The value is validated by the Season choice engine with the same context
                        // and version, so the visit records of one context cover the whole object
                        // graph.
                        error = Engine.instance._Season.validate(this._Season, context, version);
                        break;
                    }
            }
        }
        return error;
    }

    @Override
    public ExtendedPeriod deepCopy(final CopyContext context)
    {
        final ExtendedPeriod copy = new ExtendedPeriod();
        // The discriminant is copied as is, and the field is copied whatever its value.
        copy._discriminant = this._discriminant;
        deepCopyChoice(copy, context);
        return copy;
    }

    private void deepCopyChoice(final ExtendedPeriod copy, final CopyContext context)
    {
        // Unlike the other operations, this does not switch on the discriminant. The engine's
        // deepCopy receives the field as it is, which may be null for an unset union.
        copy._Season = (Season) Engine.instance._Season.deepCopy(this._Season, context);
    }

    @Override
    public UnionTypeDelta delta(final ModelObject right, final DeltaContext context)
    {
        UnionTypeDelta delta = null;

        // Visits are keyed on the (this, right) pair, so the same two objects compared again reuse
        // the earlier delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, right);

        if (context.wasVisited(identityPair)) {
            delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked before comparing, so a cycle back through the same pair does not
            // recurse. Such a cycle happens before any delta is stored for the pair.
            context.setVisited(identityPair);
            // A null right side is reported as a null delta (left non-null, right null) with no
            // further comparison.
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
                ExtendedPeriod that = (ExtendedPeriod) right;
                // When the discriminants differ, only that difference is reported. The values are
                // not compared because they belong to different choices.
                EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(this.getDiscriminant(), that.getDiscriminant(), context);
                if (discriminantDelta != null) {
                    delta = new UnionTypeDelta();
                    delta.setDiscriminantDelta(discriminantDelta);
                } else {
                    ChoiceDelta choiceDelta = deltaChoice(that, context);
                    if (choiceDelta != null) {
                        delta = new UnionTypeDelta();
                        // The type id is set only on a choice delta; the other delta kinds above
                        // leave it unset.
                        delta.setTypeId(typeId());
                        delta.setChoiceDelta(choiceDelta);
                    }
                }
            }
            // Only a non-null delta is stored as the details for the visited pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Callers reach this only when both discriminants are equal, so the same field is compared on
     * each side. Two unset unions give no delta.
     */
    private ChoiceDelta deltaChoice(ExtendedPeriod that, final DeltaContext context)
    {
        ChoiceDelta delta = null;
        if (this._discriminant != null) {
            switch (_discriminant) {
                case Season:
                    delta = Engine.instance._Season.delta(this._Season, that._Season, context);
                    break;
            }
        }
        return delta;
    }

    public boolean isSupportedBy(NMVersion version)
    {
        // Every version accepts this union, so validateUnion never builds a version error. Version
        // support is still checked per choice on the discriminant.
        return true;
    }

    /**
     * Holds one engine for the discriminant and one choice engine per branch. A choice engine
     * pairs a discriminant constant with the engine of its value, and the union methods reach both
     * through the static instance.
     */
    public static final class Engine extends UnionEngine {

        /**
         * Created once at class load. Its _discriminant and _Season fields are null until
         * initialise has run.
         */
        public static final Engine instance = new Engine(ExtendedPeriod.class);
        public EnumTypeEngine                                   _discriminant;
        public ChoiceEngine<ExtendedPeriodType>                   _Season;

        /**
         * The raw cast is what lets Class<?> be passed to the UnionEngine constructor.
         */
        protected Engine(Class<?> type)
        {
            super((Class) type);
        }

        /**
         * The choice gets a default engine for its value type, an empty map of context-specific
         * engines and an empty set of affecting contexts, so no validation context changes how it
         * is checked.
         */
        protected void initialise()
        {
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;

            // The set is created once and passed to each choice engine, and it is left empty.
            affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // The union's delta uses this engine, and a null result there means both sides chose
            // the same branch.
            _discriminant = new EnumTypeEngine(ExtendedPeriodType.Engine.instance);

            {
                // The Season value gets an EnumTypeEngine built on Season's engine, so the value
                // is validated, copied and compared as an enum.
                TypeEngine defaultEngine = new EnumTypeEngine(Season.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                _Season = new ChoiceEngine<ExtendedPeriodType>(ExtendedPeriodType.Season, defaultEngine, contextualEngines, affectingContexts);
            }

        }

        @Override
        public ExtendedPeriod create()
        {
            // Returns an unset union, with a null discriminant, for the engine to fill.
            return new ExtendedPeriod();
        }
    }
}
