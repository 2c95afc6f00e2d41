/*
 * Represents a segment point as a tagged union with three branches: an aerodrome id string, a nav
 * point id string, or a geo point that carries no value (EM_Void). Each setter selects its branch
 * by setting the discriminant and nulling the string fields of the other branches. Each getter
 * throws IllegalUnionAccessException unless its branch is the selected one. Equality, hashing,
 * validation and delta all switch on the discriminant and hand the work for each branch to a
 * ChoiceEngine held by the shared Engine singleton. Validation and delta cache results in their
 * context, so an object that was already visited returns its stored result instead of recursing
 * again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.EM_Void;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.VoidTypeEngine;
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

public final class SegmentPointId implements ModelUnion {

    private static final long serialVersionUID = 1L;

    /** The immutable type identifier of this class. */
    public static final String TYPE_ID = "_atfcm_SegmentPointId";

    /**
     * Null means no branch has been chosen yet. In that case hashCode gives 0, deepEquals treats
     * two unset unions as equal, and validateUnion reports the missing discriminant to
     * UnionTypeEngine.add.
     */
    private SegmentPointType _discriminant;

    private String _AERODROME;

    private String _NAV_POINT;

    /**
     * No setter assigns this field; setGEO_POINT only switches the discriminant. The field
     * therefore keeps whatever it held, which is null on a new instance, and deepCopyChoice copies
     * it as is.
     */
    private EM_Void _GEO_POINT;

    /** {@inheritDoc} */
    public String typeId() {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    public Object deltaId() {
        // The instance itself serves as its delta identity.
        return this;
    }

    /** {@inheritDoc} */
    public String typeId(final Class<?> invokerClass) {
        return TYPE_ID;
    }

    public SegmentPointType getDiscriminant() {
        return _discriminant;
    }

    public void setAERODROME(final String _AERODROME) {
        // Nulling the other string branches keeps only the selected string populated. Without
        // this, switching branches would leave an old value that deepCopyChoice would still copy.
        this._discriminant = SegmentPointType.AERODROME;
        this._AERODROME = _AERODROME;
        this._NAV_POINT = null;
        this._GEO_POINT = null;
    }

    public String getAERODROME() {
        // This check also throws when no branch was ever set, because a null discriminant differs
        // from AERODROME.
        if (_discriminant != SegmentPointType.AERODROME) {
            throw new IllegalUnionAccessException(SegmentPointType.AERODROME, _discriminant);
        }
        return _AERODROME;
    }

    public void setNAV_POINT(final String _NAV_POINT) {
        this._discriminant = SegmentPointType.NAV_POINT;
        this._NAV_POINT = _NAV_POINT;
        this._AERODROME = null;
        this._GEO_POINT = null;
    }

    public String getNAV_POINT() {
        if (_discriminant != SegmentPointType.NAV_POINT) {
            throw new IllegalUnionAccessException(SegmentPointType.NAV_POINT, _discriminant);
        }
        return _NAV_POINT;
    }

    /**
     * Takes no argument because the geo branch has no payload; only the two string branches are
     * cleared.
     */
    public void setGEO_POINT() {
        this._discriminant = SegmentPointType.GEO_POINT;
        this._AERODROME = null;
        this._NAV_POINT = null;
    }

    public EM_Void getGEO_POINT() {
        if (_discriminant != SegmentPointType.GEO_POINT) {
            throw new IllegalUnionAccessException(SegmentPointType.GEO_POINT, _discriminant);
        }
        return _GEO_POINT;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Only the selected branch's value feeds the hash, and the discriminant does not. For
        // example, AERODROME "ABC" and NAV_POINT "ABC" hash alike. This stays consistent with
        // deepEquals, which never calls such unions equal.
        int code = 0;
        if (_discriminant != null) {
            switch (_discriminant) {
                case AERODROME:
                    code = _AERODROME != null ? _AERODROME.hashCode() : 0;
                    break;
                case NAV_POINT:
                    code = _NAV_POINT != null ? _NAV_POINT.hashCode() : 0;
                    break;
                case GEO_POINT:
                    code = _GEO_POINT != null ? _GEO_POINT.hashCode() : 0;
                    break;
                default:
                    break;
            }

        }
        return code;
    }

    /** {@inheritDoc}. IEM convenience method delegating to {@link #deepEquals}. */
    @Override
    public final boolean equals(final Object o) {
        // Any argument that is not a ComplexModelObject, including null, gives false; otherwise a
        // fresh IEM EqualsContext is used.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Default version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** {@inheritDoc}. Uses {@link #CURRENT_VERSION}. */
    @Override
    public final UnionTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    @Override
    public final UnionTypeValidationError validate(final String role, final NMVersion version) {
        // Wraps the role in a context that uses the default validation context and the IEM model
        // type.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /** {@inheritDoc}. Uses {@link #CURRENT_VERSION}. */
    @Override
    public UnionTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /** {@inheritDoc}. IEM convenience method delegating to {@link #delta(ModelObject,DeltaContext)}. */
    @Override
    public final UnionTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc}. */
    @Override
    public SegmentPointId copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // Identical references are equal at once. Otherwise both objects must be SegmentPointId
        // with the same discriminant, and only the selected branch is compared through its choice
        // engine, so fields of inactive branches are ignored.
        boolean equals = this == o;
        if (!equals && o instanceof SegmentPointId) {
            final SegmentPointId that = (SegmentPointId) o;
            if (this._discriminant == that._discriminant) {
                if (_discriminant == null) {
                    equals = true;
                } else {
                    switch (_discriminant) {
                        case AERODROME:
                            equals = Engine.instance._AERODROME.deepEquals(this._AERODROME, that._AERODROME, context);
                            break;
                        case NAV_POINT:
                            equals = Engine.instance._NAV_POINT.deepEquals(this._NAV_POINT, that._NAV_POINT, context);
                            break;
                        case GEO_POINT:
                            equals = Engine.instance._GEO_POINT.deepEquals(this._GEO_POINT, that._GEO_POINT, context);
                            break;
                        default:
                            equals = true;
                            break;
                    }
                }
            }
        }
        return equals;
    }

    /** {@inheritDoc} */
    @Override
    public UnionTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        UnionTypeValidationError error = null;

        // A repeat visit returns the stored error, possibly null, which stops endless recursion
        // through self-referential structures.
        if (context.wasVisited(this)) {
            error = (UnionTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked as visited before validateUnion runs, so a cycle that leads
            // back here during validation finds the mark. The result is stored only after
            // validation finishes.
            context.setVisited(this);
            error = validateUnion(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Delegate to the version-dependent code.
     * 
     * @param context
     *            validation context, tracking objects visited in self-referential structures
     * @param version
     *            not-null NM Version number as passed into validate
     * @return errors if discrimiant OR choice invalid
     */
    protected UnionTypeValidationError validateUnion(final ValidateContext context, final NMVersion version) {
        UnionTypeValidationError error = null;

        // In this class isSupportedBy returns true for every version, so no unsupported-version
        // error is created here.
        if (!isSupportedBy(version)) {
            error = new UnionTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final ChoiceValidationError choiceValidationError = validateChoice(context, version);

        final String[] emElementErrorsStr = null;
        // Combines the union-level error, the choice error and a flag that is true when no branch
        // is chosen into a single result; no element error strings are passed.
        return UnionTypeEngine.add(typeId(), error, choiceValidationError, _discriminant == null, emElementErrorsStr);
    }

    /**
     * Deal with the discriminator and the version-dependent choice type fields.
     * 
     * @param context
     *            validation context, passed on to the chosen type's validation
     * @param version
     *            not-null NM Version number as passed into validate
     * @return a {@link ChoiceValidationError}, or null the discriminant is not set
     */
    private ChoiceValidationError validateChoice(final ValidateContext context, final NMVersion version) {
        ChoiceValidationError error = null;
        if (_discriminant != null) {
            // SegmentPointType.isSupportedBy is true for every version, so whenever a discriminant
            // is set, the switch below runs.
            if (!_discriminant.isSupportedBy(version)) {
                error = new ChoiceValidationError();
                error.setDiscriminant(_discriminant.name());
                error.setUnsupportedVersion(version.format(3));
            } else {
                switch (_discriminant) {
                    case AERODROME:
                        error = Engine.instance._AERODROME.validate(this._AERODROME, context, version);
                        break;
                    case NAV_POINT:
                        error = Engine.instance._NAV_POINT.validate(this._NAV_POINT, context, version);
                        break;
                    case GEO_POINT:
                        error = Engine.instance._GEO_POINT.validate(this._GEO_POINT, context, version);
                        break;
                    default:
                        break;
                }
            }
        }
        return error;
    }

    /** {@inheritDoc} */
    @Override
    public SegmentPointId deepCopy(final CopyContext context) {
        // The enum constant is shared between the two objects rather than copied. All three branch
        // fields are then copied by deepCopyChoice.
        final SegmentPointId copy = new SegmentPointId();
        copy._discriminant = this._discriminant;
        deepCopyChoice(copy, context);
        return copy;

    }

    /**
     * Deep-copy the discriminated choice of type from self, to copy, using the passed {@link CopyContext}.
     * 
     * @param copy
     *            is the newly minted copy of this instance
     * @param context
     *            for the copy
     */
    private void deepCopyChoice(final SegmentPointId copy, final CopyContext context) {
        // All three fields are copied whatever the discriminant is; for inactive string branches
        // this normally copies null.
        copy._AERODROME = (String) Engine.instance._AERODROME.deepCopy(this._AERODROME, context);
        copy._NAV_POINT = (String) Engine.instance._NAV_POINT.deepCopy(this._NAV_POINT, context);
        copy._GEO_POINT = (EM_Void) Engine.instance._GEO_POINT.deepCopy(this._GEO_POINT, context);
    }

    /** {@inheritDoc} */
    @Override
    public UnionTypeDelta delta(final ModelObject o, final DeltaContext context) {
        UnionTypeDelta delta = null;

        // The pair of this object and o is the cache key, so comparing the same two objects again
        // reuses the first result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Against a null argument, the delta records left false and right true in its null
            // delta, and no fields are compared.
            if (o == null) {
                delta = new UnionTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new UnionTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final SegmentPointId other = (SegmentPointId) o;

                // When the discriminants differ, only that difference is reported; the branch
                // values are not compared because they belong to different choices.
                final EnumTypeDelta discriminantDelta =
                        Engine.instance._discriminant.delta(getDiscriminant(), other.getDiscriminant(), context);
                if (discriminantDelta != null) {
                    delta = new UnionTypeDelta();
                    delta.setDiscriminantDelta(discriminantDelta);
                } else {
                    final ChoiceDelta choiceDelta = deltaChoice(other, context);
                    if (choiceDelta != null) {
                        delta = new UnionTypeDelta();
                        // The type id is set on the result only when it carries a choice delta.
                        delta.setTypeId(this.typeId());
                        delta.setChoiceDelta(choiceDelta);
                    }
                }
            }
            // The pair is marked as visited either way, but details are stored only for a non-null
            // delta.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Assuming the same discriminator, delta the discriminated type choice.
     * 
     * @return null if no change occurred, else the delta
     */
    private ChoiceDelta deltaChoice(final SegmentPointId that, final DeltaContext context) {
        // This assumes both objects have the same discriminant, which delta checks first. A null
        // discriminant yields null, meaning no change.
        ChoiceDelta delta = null;

        if (_discriminant != null) {
            switch (_discriminant) {
                case AERODROME:
                    delta = Engine.instance._AERODROME.delta(this._AERODROME, that._AERODROME, context);
                    break;
                case NAV_POINT:
                    delta = Engine.instance._NAV_POINT.delta(this._NAV_POINT, that._NAV_POINT, context);
                    break;
                case GEO_POINT:
                    delta = Engine.instance._GEO_POINT.delta(this._GEO_POINT, that._GEO_POINT, context);
                    break;
                default:
                    break;
            }
        }

        return delta;
    }

    /**
     * Every version supports this union.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    public static final class Engine extends UnionEngine {

        /**
         * Built once, when the class loads, and shared by every SegmentPointId for branch-level
         * equality, validation, copy and delta.
         */
        public static final Engine instance = new Engine(SegmentPointId.class);

        public EnumTypeEngine _discriminant;

        public ChoiceEngine<SegmentPointType> _AERODROME;

        public ChoiceEngine<SegmentPointType> _NAV_POINT;

        public ChoiceEngine<SegmentPointType> _GEO_POINT;

        protected Engine(final Class<?> type) {
            super((Class) type);
        }

        /**
         * Each branch gets a ChoiceEngine tagged with its constant. Aerodrome values go through
         * the AerodromeIcaoIdEngine typedef, nav point values through NavPointIdEngine, and the
         * geo point through VoidTypeEngine. Each branch has an empty contextual map, while all
         * three share one affectingContexts set.
         */
        protected void initialise() {
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;

            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            _discriminant = new EnumTypeEngine(SegmentPointType.Engine.instance);

            defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _AERODROME =
                    new ChoiceEngine<SegmentPointType>(SegmentPointType.AERODROME, defaultEngine, contextualEngines,
                        affectingContexts);

            defaultEngine = new TypedefTypeEngine(NavPointIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _NAV_POINT =
                    new ChoiceEngine<SegmentPointType>(SegmentPointType.NAV_POINT, defaultEngine, contextualEngines,
                        affectingContexts);

            defaultEngine = new VoidTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _GEO_POINT =
                    new ChoiceEngine<SegmentPointType>(SegmentPointType.GEO_POINT, defaultEngine, contextualEngines,
                        affectingContexts);

        }

        /**
         * Returns a union with no branch chosen.
         */
        @Override
        public SegmentPointId create() {
            return new SegmentPointId();
        }

    }

}
