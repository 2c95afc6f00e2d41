/*
 * Holds at most one of four mapping choices (an environment object header, a route segment
 * mapping, a special day mapping or an undefined reason), tagged by a UuidMappingType discriminant
 * that stays null until a choice is set. Each setter sets the tag and clears the other three
 * fields, and each getter checks the tag before returning its field. Equality, hashing,
 * validation, deep copy and delta all switch on the tag and call the per-choice engines held by
 * the nested Engine singleton. Validation and delta record visited objects in their context, so an
 * object reached twice in one pass is processed once.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ChoiceDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Generated class for the UuidMappingDetail choice.
 */

public final class UuidMappingDetail implements ModelUnion {

    private static final long serialVersionUID = 1L;

    /**
     * Compared with the other object's typeId() in delta to decide, before any cast, whether both
     * sides are this union type.
     */
    public static final String TYPE_ID = "_env_common_UuidMappingDetail";


    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets the same id.
     */
    public String typeId(Class<?> invokerClass) {
        return TYPE_ID;
    }

    /**
     * Null until a setter runs; while null, every getter throws, hashCode gives 0 and two such
     * unions are deep-equal.
     */
    private UuidMappingType _discriminant;

    private EnvObjectHeader _EnvObject;
    private RouteSegmentUuidMapping _RouteSegment;
    private SpecialDayUuidMapping _SpecialDay;
    private UndefinedUuidReason _Undefined;

    /**
     * Return type enumeration.
     *
     * @return a UuidMappingType enumeration
     */
    public UuidMappingType getDiscriminant() {
        return this._discriminant;
    }

    /**
     * Set object for the EnvObject choice type.
     */
    public void setEnvObject(EnvObjectHeader _EnvObject) {
        // Null is refused so that a set tag always has a non-null value behind it; clearing the
        // other fields keeps at most one choice field non-null.
        if (_EnvObject == null)
            throw new IllegalArgumentException("Cannot set a union choice to null");

        this._discriminant = UuidMappingType.EnvObject;
        this._EnvObject = _EnvObject;
        this._RouteSegment = null;
        this._SpecialDay = null;
        this._Undefined = null;
    }

    /**
     * Return the value of the EnvObject choice.
     */
    public EnvObjectHeader getEnvObject() {
        // Throws for any other tag, including an unset one; for example, calling getEnvObject
        // after setSpecialDay throws IllegalUnionAccessException with EnvObject as the wanted
        // choice and SpecialDay as the held one.
        if(_discriminant != UuidMappingType.EnvObject)
            throw new IllegalUnionAccessException(UuidMappingType.EnvObject,_discriminant);

        return _EnvObject;
    }
    /**
     * Set object for the RouteSegment choice type.
     */
    public void setRouteSegment(RouteSegmentUuidMapping _RouteSegment) {
        // Same order as setEnvObject: refuse null, set the tag, store the value, then null the
        // other three fields.
        if (_RouteSegment == null)
            throw new IllegalArgumentException("Cannot set a union choice to null");

        this._discriminant = UuidMappingType.RouteSegment;
        this._RouteSegment = _RouteSegment;
        this._EnvObject = null;
        this._SpecialDay = null;
        this._Undefined = null;
    }

    /**
     * Return the value of the RouteSegment choice.
     */
    public RouteSegmentUuidMapping getRouteSegment() {
        if(_discriminant != UuidMappingType.RouteSegment)
            throw new IllegalUnionAccessException(UuidMappingType.RouteSegment,_discriminant);

        return _RouteSegment;
    }
    /**
     * Set object for the SpecialDay choice type.
     */
    public void setSpecialDay(SpecialDayUuidMapping _SpecialDay) {
        if (_SpecialDay == null)
            throw new IllegalArgumentException("Cannot set a union choice to null");

        this._discriminant = UuidMappingType.SpecialDay;
        this._SpecialDay = _SpecialDay;
        this._EnvObject = null;
        this._RouteSegment = null;
        this._Undefined = null;
    }

    /**
     * Return the value of the SpecialDay choice.
     */
    public SpecialDayUuidMapping getSpecialDay() {
        if(_discriminant != UuidMappingType.SpecialDay)
            throw new IllegalUnionAccessException(UuidMappingType.SpecialDay,_discriminant);

        return _SpecialDay;
    }
    /**
     * Set object for the Undefined choice type.
     */
    public void setUndefined(UndefinedUuidReason _Undefined) {
        if (_Undefined == null)
            throw new IllegalArgumentException("Cannot set a union choice to null");

        this._discriminant = UuidMappingType.Undefined;
        this._Undefined = _Undefined;
        this._EnvObject = null;
        this._RouteSegment = null;
        this._SpecialDay = null;
    }

    /**
     * Return the value of the Undefined choice.
     */
    public UndefinedUuidReason getUndefined() {
        if(_discriminant != UuidMappingType.Undefined)
            throw new IllegalUnionAccessException(UuidMappingType.Undefined,_discriminant);

        return _Undefined;
    }

    @Override
    public int hashCode() {

        // Only the active choice contributes, so two unions holding equal values under the same
        // tag hash alike; an unset union hashes to 0.
        int code = 0;
        if (_discriminant != null) {
            switch (_discriminant) {

                case EnvObject: {
                    code = _EnvObject != null ? _EnvObject.hashCode() : 0;
                    break;
                }
                case RouteSegment: {
                    code = _RouteSegment != null ? _RouteSegment.hashCode() : 0;
                    break;
                }
                case SpecialDay: {
                    code = _SpecialDay != null ? _SpecialDay.hashCode() : 0;
                    break;
                }
                case Undefined: {
                    code = _Undefined != null ? _Undefined.hashCode() : 0;
                    break;
                }
            }
        }

        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject goes to deepEquals with a new IEM equals context, and deepEquals
        // still returns false unless the argument is this object or another UuidMappingDetail.
        // Every other argument, null included, gives false here.
        if (o instanceof ComplexModelObject) {
                return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

	 
    /**
     * Version 24.0.0, used by the validate overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	 
    public final UnionTypeValidationError validate(String role) {
        return (UnionTypeValidationError) validate(role, CURRENT_VERSION);
    }

    @Override
    public final UnionTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a new IEM ValidateContext that uses the DEFAULT validation context,
        // then validates against the given version.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
                role), version);
    }

    public UnionTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final UnionTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public UuidMappingDetail copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // Identity decides at once; otherwise both the class and the tag must match before the
        // active choice values are compared.
        boolean equals = this == o;

        if (!equals && o instanceof UuidMappingDetail) {
            final UuidMappingDetail that = (UuidMappingDetail)o;

            if(this._discriminant == that._discriminant) {

                if (_discriminant == null) {
                    // Two unset unions are equal
                    equals = true;
                } else {
                    // Only the field for the shared tag is compared, so the inactive fields never
                    // affect the result.
                    switch(_discriminant) {

                        case EnvObject: {
                            equals = Engine.instance._EnvObject.deepEquals(_EnvObject, that._EnvObject, context);
                            break;
                        }
                        case RouteSegment: {
                            equals = Engine.instance._RouteSegment.deepEquals(_RouteSegment, that._RouteSegment, context);
                            break;
                        }
                        case SpecialDay: {
                            equals = Engine.instance._SpecialDay.deepEquals(_SpecialDay, that._SpecialDay, context);
                            break;
                        }
                        case Undefined: {
                            equals = Engine.instance._Undefined.deepEquals(_Undefined, that._Undefined, context);
                            break;
                        }
                        default:
                            equals = true;
                    }
                }
            }
        }

        return equals;
    }

    /**
     * Validates this object for the specified version of NM CFMU.
     *
     * @param context the validation context
     * @return validation errors (if any) or <code>null</code> in case of no errors
     */
    public UnionTypeValidationError validate(ValidateContext context, NMVersion version) {
        UnionTypeValidationError error = null;
        // A second visit within the same context returns the error stored on the first visit
        // instead of validating again.
        if (context.wasVisited(this)) {
            error = (UnionTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateUnion runs, so a path that leads back to
            // it during that call takes the visited branch.
            context.setVisited(this);
            error = validateUnion(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected UnionTypeValidationError validateUnion(ValidateContext context, NMVersion version) {

        UnionTypeValidationError error = null;
        // isSupportedBy returns true for every version, so error is still null when the choice is
        // checked.
        if (!isSupportedBy(version)) {
           error = new UnionTypeValidationError();
           error.setUnsupportedVersion(version.format(3));
        }

        ChoiceValidationError choiceValidationError =  validateChoice(context, version);
        String[] emElementErrorsStr = null;
        // The choice error and a flag saying whether no choice is set are passed with the type id
        // to UnionTypeEngine.add; no element error strings are passed.
        error = UnionTypeEngine.add(typeId(), error, choiceValidationError, _discriminant == null, emElementErrorsStr);
        return error;
    }

    private ChoiceValidationError validateChoice(ValidateContext context, NMVersion version) {
        ChoiceValidationError error = null;
        // An unset union produces no choice error here; its unset state reaches the result only
        // through the flag passed to UnionTypeEngine.add.
        if(_discriminant != null) {
            // UuidMappingType.isSupportedBy returns true for every version, so the active choice
            // always goes to its engine's validate.
            if(!_discriminant.isSupportedBy(version)) {
                error = new ChoiceValidationError();
                error.setDiscriminant(_discriminant.name());
                error.setUnsupportedVersion(version.format(3));
            } else {
                switch (_discriminant) {
                    case EnvObject:
                        error = Engine.instance._EnvObject.validate(_EnvObject, context, version);
                        break;
                    case RouteSegment:
                        error = Engine.instance._RouteSegment.validate(_RouteSegment, context, version);
                        break;
                    case SpecialDay:
                        error = Engine.instance._SpecialDay.validate(_SpecialDay, context, version);
                        break;
                    case Undefined:
                        error = Engine.instance._Undefined.validate(_Undefined, context, version);
                        break;
                }
            }
        }
        return error;
    }
 
    public UuidMappingDetail deepCopy(CopyContext context) {

        UuidMappingDetail copy = new UuidMappingDetail ();
 
        // The enum tag is assigned directly, while the choice values are passed through their
        // engines.
        copy._discriminant = _discriminant;

        deepCopyChoice(copy, context);

        return copy;
    }

    private void deepCopyChoice(UuidMappingDetail copy, CopyContext context) {

        // All four fields are passed to their engines, not only the active one; the copy's tag was
        // already set by deepCopy.
        copy._EnvObject = (EnvObjectHeader) Engine.instance._EnvObject.deepCopy(_EnvObject, context);
        copy._RouteSegment = (RouteSegmentUuidMapping) Engine.instance._RouteSegment.deepCopy(_RouteSegment, context);
        copy._SpecialDay = (SpecialDayUuidMapping) Engine.instance._SpecialDay.deepCopy(_SpecialDay, context);
        copy._Undefined = (UndefinedUuidReason) Engine.instance._Undefined.deepCopy(_Undefined, context);

    }

    public UnionTypeDelta delta(ModelObject o, DeltaContext context) {

        UnionTypeDelta delta = null;

        // Keyed on the pair (this, o), so the same comparison met again in one delta pass returns
        // the stored result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (UnionTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side is reported as a null delta with left FALSE and right TRUE, and
            // nothing more is compared.
            if(o == null) {
                delta = new UnionTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new UnionTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {

                final UuidMappingDetail other = (UuidMappingDetail)o;

                // getDiscriminant is read on both sides. When the enum engine reports a difference
                // in tags, only that discriminant delta is returned and the choice values are not
                // compared.
                final EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(getDiscriminant(),other.getDiscriminant(), context);
                if (discriminantDelta != null) {
                    delta = new UnionTypeDelta();
                    delta.setDiscriminantDelta(discriminantDelta);
                }
                else {
                    // Delta for the matching choice (if any)
                    final ChoiceDelta choiceDelta = deltaChoice(other, context);
                    // A null choice delta leaves delta null, so the method returns null.
                    if (choiceDelta != null) {
                        delta = new UnionTypeDelta();
                        delta.setTypeId(typeId());
                        delta.setChoiceDelta(choiceDelta);
                    }
                }
            }
            // Only non-null results are stored as visited details.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    private ChoiceDelta deltaChoice(UuidMappingDetail that, DeltaContext context) {

        ChoiceDelta delta = null;

        // Called by delta only when the discriminant engine reported no difference; the other
        // side's field for this tag is compared, and an unset tag gives null.
        if (_discriminant != null) {
            switch (_discriminant) {

                case EnvObject: {
                    delta = Engine.instance._EnvObject.delta(_EnvObject, that._EnvObject, context);
                    break;
                }
                case RouteSegment: {
                    delta = Engine.instance._RouteSegment.delta(_RouteSegment, that._RouteSegment, context);
                    break;
                }
                case SpecialDay: {
                    delta = Engine.instance._SpecialDay.delta(_SpecialDay, that._SpecialDay, context);
                    break;
                }
                case Undefined: {
                    delta = Engine.instance._Undefined.delta(_Undefined, that._Undefined, context);
                    break;
                }
            }
        }
        return delta;
    }

    /**
     * Tells whether this object is supported by the specified version of NM CFMU.
     *
     * @param version an NM CFMU version
     * @return always true
     */
    public boolean isSupportedBy(NMVersion version) {

        // No version is excluded.
        boolean result = true;

        return result;
    }

    /**
     * Engine for validating and comparing operations on models.
     */
    public static final class Engine extends  UnionEngine {

        /**
         * A single shared engine, through which every instance method here reaches the per-choice
         * engines.
         */
        public static final Engine instance = new Engine(UuidMappingDetail.class);

        /**
         * Compares the two tags in delta.
         */
        public EnumTypeEngine _discriminant;
        /**
         * One ChoiceEngine per choice. deepEquals, validateChoice and deltaChoice call only the
         * one matching the tag, and deepCopyChoice calls all four.
         */
        public ChoiceEngine<UuidMappingType> _EnvObject;
        public ChoiceEngine<UuidMappingType> _RouteSegment;
        public ChoiceEngine<UuidMappingType> _SpecialDay;
        public ChoiceEngine<UuidMappingType> _Undefined;

        protected Engine( Class<?> type) {
            super((Class) type);
        }

        protected void initialise() {
            // One empty set is shared by all four choice engines as their affecting contexts;
            // affectingContexts is only a second name for it.
            final Set<ValidationContext> allAffectingContexts = new HashSet<ValidationContext>();
            final Set<ValidationContext> affectingContexts = allAffectingContexts;

            this._discriminant = new EnumTypeEngine<UuidMappingType>(UuidMappingType.Engine.instance);

            // Each choice gets a default engine that wraps its value type's Engine singleton, plus
            // its own new, empty map of context-specific engines.
            TypeEngine defaultEngine = new ClassTypeEngine<EnvObjectHeader>(EnvObjectHeader.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            this._EnvObject = new ChoiceEngine<UuidMappingType>(UuidMappingType.EnvObject, defaultEngine, contextualEngines, affectingContexts);
            defaultEngine = new ClassTypeEngine<RouteSegmentUuidMapping>(RouteSegmentUuidMapping.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            this._RouteSegment = new ChoiceEngine<UuidMappingType>(UuidMappingType.RouteSegment, defaultEngine, contextualEngines, affectingContexts);
            defaultEngine = new ClassTypeEngine<SpecialDayUuidMapping>(SpecialDayUuidMapping.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            this._SpecialDay = new ChoiceEngine<UuidMappingType>(UuidMappingType.SpecialDay, defaultEngine, contextualEngines, affectingContexts);
            // The Undefined choice is wrapped in an enum type engine instead of a class type
            // engine.
            defaultEngine = new EnumTypeEngine<UndefinedUuidReason>(UndefinedUuidReason.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            this._Undefined = new ChoiceEngine<UuidMappingType>(UuidMappingType.Undefined, defaultEngine, contextualEngines, affectingContexts);
        }

        /**
         * Returns a new union with no choice set.
         */
        public UuidMappingDetail create() {
            return new UuidMappingDetail();
        }
    }

}
