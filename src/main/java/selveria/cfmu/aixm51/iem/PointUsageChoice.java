/*
 * A four-way tagged union: the active member is one of three string values (Airspace,
 * AirportHeliport, AirportHeliportSet) or an AirspaceBorderCrossingObject (Border), and
 * _discriminant says which. Each setter sets the discriminant and nulls the other three fields,
 * and each getter throws IllegalUnionAccessException unless its member is the active one. Hashing,
 * equality, validation, delta and copy all branch on the discriminant and hand the active value to
 * the matching ChoiceEngine held by the nested Engine singleton. Validation and delta record
 * visited objects in their context, so shared or cyclic graphs are processed once per call. A
 * union with no setter called has a null discriminant, which is a legal, unset state.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.UuidEngine;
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

@SuppressWarnings("unused")
public final class PointUsageChoice
    implements
        ModelUnion {

    private static final long serialVersionUID = 1L;
    /**
     * Compared in delta against the other object's typeId(); a mismatch stops the comparison at a
     * type id delta.
     */
    public static final String TYPE_ID = "aixm51_PointUsageChoice";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The delta identity is the union instance itself, not any key taken from its value.
        return this;
    }

    /**
     * Stays null until a setter runs, because nothing else assigns it except deepCopy.
     */
    private PointUsageChoiceDiscriminator _discriminant;

    @Override
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored, so every caller gets the same id.
        return typeId();
    }

    @Override
    public PointUsageChoiceDiscriminator getDiscriminant() {
        return _discriminant;
    }

    private String _Airspace;

    /**
     * Null is accepted here, unlike setBorder, so the discriminant can be Airspace while the value
     * is null; nulling the other fields keeps only the chosen member populated.
     */
    public void setAirspace(String airspace) {
        _discriminant = PointUsageChoiceDiscriminator.Airspace;
        _Airspace = airspace;
        _AirportHeliport = null;
        _AirportHeliportSet = null;
        _Border = null;
    }

    public String getAirspace() {
        // Reading an inactive member fails instead of returning null. For example, after
        // setBorder(x), getAirspace() throws with (Airspace, Border) as the expected and actual
        // discriminants.
        if (_discriminant != PointUsageChoiceDiscriminator.Airspace) {
            throw new IllegalUnionAccessException(
                PointUsageChoiceDiscriminator.Airspace,
                _discriminant);
        }
        return _Airspace;
    }

    private String _AirportHeliport;

    /**
     * Same pattern as setAirspace: null is allowed and the three other members are cleared.
     */
    public void setAirportHeliport(String airportHeliport) {
        _discriminant = PointUsageChoiceDiscriminator.AirportHeliport;
        _AirportHeliport = airportHeliport;
        _Airspace = null;
        _AirportHeliportSet = null;
        _Border = null;
    }

    public String getAirportHeliport() {
        if (_discriminant != PointUsageChoiceDiscriminator.AirportHeliport) {
            throw new IllegalUnionAccessException(
                PointUsageChoiceDiscriminator.AirportHeliport,
                _discriminant);
        }
        return _AirportHeliport;
    }

    private String _AirportHeliportSet;

    /**
     * Same pattern as setAirspace: null is allowed and the three other members are cleared.
     */
    public void setAirportHeliportSet(String airportHeliportSet) {
        _discriminant = PointUsageChoiceDiscriminator.AirportHeliportSet;
        _AirportHeliportSet = airportHeliportSet;
        _Airspace = null;
        _AirportHeliport = null;
        _Border = null;
    }

    public String getAirportHeliportSet() {
        if (_discriminant != PointUsageChoiceDiscriminator.AirportHeliportSet) {
            throw new IllegalUnionAccessException(
                PointUsageChoiceDiscriminator.AirportHeliportSet,
                _discriminant);
        }
        return _AirportHeliportSet;
    }

    private AirspaceBorderCrossingObject _Border;

    public void setBorder(AirspaceBorderCrossingObject border) {
        // Only the Border member rejects null; the three string setters accept it.
        if (border == null) {
            throw new IllegalArgumentException("Cannot set a union choice to null");
        }
        _discriminant = PointUsageChoiceDiscriminator.Border;
        _Border = border;
        _Airspace = null;
        _AirportHeliport = null;
        _AirportHeliportSet = null;
    }

    public AirspaceBorderCrossingObject getBorder() {
        if (_discriminant != PointUsageChoiceDiscriminator.Border) {
            throw new IllegalUnionAccessException(
                PointUsageChoiceDiscriminator.Border,
                _discriminant);
        }
        return _Border;
    }

    @Override
    public int hashCode() {
        // Only the active member contributes, matching deepEquals, which also compares only the
        // active member. An unset union hashes to 0, and so does an active member holding null.
        int code = 0;
        if (_discriminant != null) {
            switch (_discriminant) {
                case Airspace:
                    code = _Airspace != null ? _Airspace.hashCode() : 0;
                    break;
                case AirportHeliport:
                    code = _AirportHeliport != null ? _AirportHeliport.hashCode() : 0;
                    break;
                case AirportHeliportSet:
                    code = _AirportHeliportSet != null ? _AirportHeliportSet.hashCode() : 0;
                    break;
                case Border:
                    code = _Border != null ? _Border.hashCode() : 0;
                    break;
            }
        }
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject is accepted, but deepEquals returns false for anything that is
        // not a PointUsageChoice unless it is this very instance; a fresh IEM EqualsContext is
        // used per call.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The version assumed by the validate overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final UnionTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final UnionTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in an IEM ValidateContext with ValidationContext.DEFAULT; every overload
        // ends in validate(ValidateContext, NMVersion).
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public UnionTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final UnionTypeDelta delta(ModelObject o) {
        // A new DeltaContext per top-level call, so visited pairs from earlier comparisons never
        // feed into this one.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public PointUsageChoice copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // An identity match short-circuits to true before any member is compared.
        boolean equals = this == o;
        if (!equals && (o instanceof PointUsageChoice)) {
            PointUsageChoice that = (PointUsageChoice) o;
            // Differing discriminants, including one union set and the other unset, leave equals
            // false.
            if (_discriminant == that._discriminant) {
                if (_discriminant == null) {
                    // both unions are unset
                    equals = true;
                } else {
                    // Only the active member is compared, through its engine and with the shared
                    // context; inactive fields are ignored.
                    switch (_discriminant) {
                        case Airspace:
                            equals = Engine.instance._Airspace.deepEquals(_Airspace, that._Airspace, context);
                            break;
                        case AirportHeliport:
                            equals = Engine.instance._AirportHeliport.deepEquals(_AirportHeliport, that._AirportHeliport, context);
                            break;
                        case AirportHeliportSet:
                            equals = Engine.instance._AirportHeliportSet.deepEquals(_AirportHeliportSet, that._AirportHeliportSet, context);
                            break;
                        case Border:
                            equals = Engine.instance._Border.deepEquals(_Border, that._Border, context);
                            break;
                        default:
                            // leave equal
                            equals = true;
                    }
                }
            }
        }
        return equals;
    }

    @Override
    public UnionTypeValidationError validate(ValidateContext context, NMVersion version) {
        UnionTypeValidationError error = null;
        // The visited mark is set before validateUnion runs, so a re-entrant visit during
        // validation takes the cached branch instead of recursing again. The result, possibly
        // null, is stored for later visits.
        if (context.wasVisited(this)) {
            error = (UnionTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateUnion(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected UnionTypeValidationError validateUnion(
        ValidateContext context,
        NMVersion version) {

        UnionTypeValidationError error = null;
        // An unsupported version yields an error carrying the version as formatted by format(3).
        if (!isSupportedBy(version)) {
            error = new UnionTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        ChoiceValidationError choiceValidationError = validateChoice(context, version);

        String[] emElementErrorsStr = null;

        // The version error, the choice error and whether the union is unset are passed together
        // to UnionTypeEngine.add, and its return value is the result.
        error = UnionTypeEngine.add(
            typeId(),
            error,
            choiceValidationError,
            _discriminant == null,
            emElementErrorsStr);
        return error;
    }

    // ===== Choice method implementations =====
    // validate

    private ChoiceValidationError validateChoice(ValidateContext context, NMVersion version) {
        // The result is null for an unset union. A discriminant unsupported by the version yields
        // an error naming that discriminant. Otherwise the active member's engine validates its
        // value.
        ChoiceValidationError error = null;
        if (_discriminant != null) {
            if (!_discriminant.isSupportedBy(version)) {
                error = new ChoiceValidationError();
                error.setDiscriminant(_discriminant.name());
                error.setUnsupportedVersion(version.format(3));
            } else {
                switch (_discriminant) {
                    case Airspace:
                        error = Engine.instance._Airspace.validate(_Airspace, context, version);
                        break;
                    case AirportHeliport:
                        error = Engine.instance._AirportHeliport.validate(_AirportHeliport, context, version);
                        break;
                    case AirportHeliportSet:
                        error = Engine.instance._AirportHeliportSet.validate(_AirportHeliportSet, context, version);
                        break;
                    case Border:
                        error = Engine.instance._Border.validate(_Border, context, version);
                        break;
                }
            }
        }
        return error;
    }

    // copy

    @Override
    public PointUsageChoice deepCopy(CopyContext context) {
        // The discriminant is copied directly, and the member values go through their engines in
        // deepCopyChoice.
        PointUsageChoice copy = new PointUsageChoice();
        copy._discriminant = _discriminant;
        deepCopyChoice(copy, context);
        return copy;
    }

    private void deepCopyChoice(PointUsageChoice copy, CopyContext context) {
        // All four fields are copied regardless of the discriminant; after any setter the inactive
        // ones hold null.
        copy._Airspace = (String) Engine.instance._Airspace.deepCopy(_Airspace, context);
        copy._AirportHeliport = (String) Engine.instance._AirportHeliport.deepCopy(_AirportHeliport, context);
        copy._AirportHeliportSet = (String) Engine.instance._AirportHeliportSet.deepCopy(_AirportHeliportSet, context);
        copy._Border = (AirspaceBorderCrossingObject) Engine.instance._Border.deepCopy(_Border, context);
    }

    // delta

    @Override
    public UnionTypeDelta delta(ModelObject o, DeltaContext context) {
        UnionTypeDelta delta = null;
        // The pair (this, o) keys the visited cache, so each pairing is compared once per
        // DeltaContext.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Comparing against null gives a null delta with left FALSE and right TRUE: this side
            // present, other side absent.
            if (o == null) {
                delta = new UnionTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new UnionTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Equal TYPE_IDs are taken to mean o is a PointUsageChoice.
                PointUsageChoice other = (PointUsageChoice) o;
                // A discriminant change is reported on its own; the member values are not
                // compared, because they belong to different choices.
                EnumTypeDelta discriminantDelta =
                    Engine.instance._discriminant.delta(getDiscriminant(), other.getDiscriminant(), context);
                if (discriminantDelta != null) {
                    delta = new UnionTypeDelta();
                    delta.setDiscriminantDelta(discriminantDelta);
                } else {
                    // With the same discriminant, only the active member is compared; if it shows
                    // no difference, delta stays null.
                    ChoiceDelta choiceDelta = deltaChoice(other, context);
                    if (choiceDelta != null) {
                        delta = new UnionTypeDelta();
                        delta.setTypeId(typeId());
                        delta.setChoiceDelta(choiceDelta);
                    }
                }
            }
            // Only non-null deltas are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Returns null for an unset union, since there is no active member to compare.
     */
    private ChoiceDelta deltaChoice(PointUsageChoice that, DeltaContext context) {
        ChoiceDelta delta = null;
        if (_discriminant != null) {
            switch (_discriminant) {
                case Airspace:
                    delta = Engine.instance._Airspace.delta(_Airspace, that._Airspace, context);
                    break;
                case AirportHeliport:
                    delta = Engine.instance._AirportHeliport.delta(_AirportHeliport, that._AirportHeliport, context);
                    break;
                case AirportHeliportSet:
                    delta = Engine.instance._AirportHeliportSet.delta(_AirportHeliportSet, that._AirportHeliportSet, context);
                    break;
                case Border:
                    delta = Engine.instance._Border.delta(_Border, that._Border, context);
                    break;
            }
        }
        return delta;
    }

    // ===== Support method implementations =====

    public boolean isSupportedBy(NMVersion version) {
        // Accepts every version, so validateUnion never adds a version error for the union itself.
        return true;
    }

    /**
     * A singleton engine holding the discriminant's EnumTypeEngine and one ChoiceEngine per
     * member; the union's methods reach them through Engine.instance, so these fields must be
     * populated by initialise before use.
     */
    public final static class Engine
        extends UnionEngine {

        public static final Engine instance = new Engine(PointUsageChoice.class);

        // ATTRIBUTE FIELDS
        public EnumTypeEngine _discriminant;
        public ChoiceEngine<PointUsageChoiceDiscriminator> _Airspace;
        public ChoiceEngine<PointUsageChoiceDiscriminator> _AirportHeliport;
        public ChoiceEngine<PointUsageChoiceDiscriminator> _AirportHeliportSet;
        public ChoiceEngine<PointUsageChoiceDiscriminator> _Border;

        protected Engine(Class<?> type) {
            super((Class) type);
        }

        @Override
        protected void initialise() {
            // One empty set is shared by all four ChoiceEngines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // DISCRIMINANT ENGINE
            _discriminant = new EnumTypeEngine(PointUsageChoiceDiscriminator.Engine.instance);

            // ChoiceEngines

            // PointUsageChoice:Airspace =====================================
            {
                // Default
                TypeEngine defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
                // Left empty, so no context-specific engine is registered for this member and only
                // the default engine is supplied.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                _Airspace = new ChoiceEngine<PointUsageChoiceDiscriminator>(
                    PointUsageChoiceDiscriminator.Airspace,
                    defaultEngine,
                    contextualEngines,
                    affectingContexts);
            }

            // PointUsageChoice:AirportHeliport =====================================
            {
                // Default
                TypeEngine defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                _AirportHeliport = new ChoiceEngine<PointUsageChoiceDiscriminator>(
                    PointUsageChoiceDiscriminator.AirportHeliport,
                    defaultEngine,
                    contextualEngines,
                    affectingContexts);
            }

            // PointUsageChoice:AirportHeliportSet =====================================
            {
                // Default
                TypeEngine defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                _AirportHeliportSet = new ChoiceEngine<PointUsageChoiceDiscriminator>(
                    PointUsageChoiceDiscriminator.AirportHeliportSet,
                    defaultEngine,
                    contextualEngines,
                    affectingContexts);
            }

            // PointUsageChoice:Border =====================================
            {
                // Default
                TypeEngine defaultEngine = new ClassTypeEngine(AirspaceBorderCrossingObject.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                _Border = new ChoiceEngine<PointUsageChoiceDiscriminator>(
                    PointUsageChoiceDiscriminator.Border,
                    defaultEngine,
                    contextualEngines,
                    affectingContexts);
            }

        }

        @Override
        public PointUsageChoice create() {
            // Returns an unset union with a null discriminant.
            return new PointUsageChoice();
        }
    }

}
