/*
 * A condition model object that extends DACondition with six attributes: a route, a from point, a
 * to point, a wef and a til offset, and a vertical limit altitude range. The nested Engine holds
 * one AttributeEngine per attribute. Copying, deep equality, validation and delta each run the
 * superclass step first. They then hand each attribute to its engine in the fixed order route,
 * fromPoint, toPoint, wef, til, verticalLimit. Validation and delta both record visits in their
 * context, so a repeated visit returns the stored result instead of recomputing. Every one of
 * these methods reads Engine.instance's attribute engines, which are only assigned in initialise,
 * so that must have run first.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Offset;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The six attributes are plain fields. The class adds nothing of its own to hashing, so only
 * equality, validation, copy and delta look at them.
 */
public class DependentApplicabilityRouteAvailability extends DACondition {

    private static final long serialVersionUID = 1L;

    /**
     * One key serves four purposes: the answer of both typeId methods, the id compared against the
     * other object in delta, the id the class validation error is filed under, and the key for
     * looking up a class delta policy.
     */
    public static final String TYPE_ID = "_env_rs_DependentApplicabilityRouteAvailability";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // Returns the instance itself, so the delta identity of this object is the object, not any
        // of its attribute values.
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass) {
        // Answers TYPE_ID when asked for this class or for its direct superclass DACondition, and
        // defers to super for any other class. For example, passing DACondition.class yields
        // TYPE_ID rather than the superclass's own answer.
        return (invokerClass == DependentApplicabilityRouteAvailability.class || invokerClass == DependentApplicabilityRouteAvailability.class
                .getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * The constants name the attributes for their AttributeEngine instances and are the keys
     * checked against a class delta policy. isSupportedBy returns true for every version, so no
     * attribute is excluded by version.
     */
    public enum Attributes implements Versioned {

        route, fromPoint, toPoint, wef, til, verticalLimit;

        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /* Atributes */
    private EnvObjectHeader _route;
    private EnvObjectHeader _fromPoint;
    private EnvObjectHeader _toPoint;
    private Offset _wef;
    private Offset _til;
    private AltitudeRange _verticalLimit;

    /* Methods */
    public void setRoute(final EnvObjectHeader route) {
        // The setters store the given reference as is, with no copy and no null check. Each getter
        // returns that same reference, so changes made through a returned object show in this one.
        _route = route;
    }

    public EnvObjectHeader getRoute() {
        return _route;
    }

    public void setFromPoint(final EnvObjectHeader fromPoint) {
        _fromPoint = fromPoint;
    }

    public EnvObjectHeader getFromPoint() {
        return _fromPoint;
    }

    public void setToPoint(final EnvObjectHeader toPoint) {
        _toPoint = toPoint;
    }

    public EnvObjectHeader getToPoint() {
        return _toPoint;
    }

    public void setWef(final Offset wef) {
        _wef = wef;
    }

    public Offset getWef() {
        return _wef;
    }

    public void setTil(final Offset til) {
        _til = til;
    }

    public Offset getTil() {
        return _til;
    }

    public void setVerticalLimit(final AltitudeRange verticalLimit) {
        _verticalLimit = verticalLimit;
    }

    public AltitudeRange getVerticalLimit() {
        return _verticalLimit;
    }

    /**
     * {@link DependentApplicabilityRouteAvailability} Engine.
     * 
     */
    public static class Engine extends DACondition.Engine {

        /**
         * The single shared engine, built as neither abstract nor final. Every instance method
         * below reaches the per-attribute engines through it.
         */
        public static final Engine instance = new Engine(DependentApplicabilityRouteAvailability.class, false, false);

        /**
         * These are public and assigned only in initialise, so they stay null until it has run.
         */
        public AttributeEngine<Attributes> _route;
        public AttributeEngine<Attributes> _fromPoint;
        public AttributeEngine<Attributes> _toPoint;
        public AttributeEngine<Attributes> _wef;
        public AttributeEngine<Attributes> _til;
        public AttributeEngine<Attributes> _verticalLimit;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            // The superclass engines are set up first so the DACondition part is ready before this
            // class's attributes are added.
            super.initialise();
            // shared by all attributes below
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // route
            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            // Each attribute gets fresh, empty maps, so no context-specific engine or optionality
            // override exists and the default type engine applies in every context. The one
            // affectingContexts set, however, is the same instance passed to all six engines, so
            // anything added to it through one engine is seen by all of them.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The route's type engine wraps the EnvObjectHeader engine. fromPoint and toPoint
            // below use the same kind of engine, each in its own ClassTypeEngine.
            _route = new AttributeEngine<Attributes>(Attributes.route, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // fromPoint
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            // New maps again, so the contextual maps of two attributes are never the same object;
            // only affectingContexts is shared.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _fromPoint = new AttributeEngine<Attributes>(Attributes.fromPoint, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // toPoint
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _toPoint = new AttributeEngine<Attributes>(Attributes.toPoint, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // wef
            defaultEngine = new ClassTypeEngine(Offset.Engine.instance);
            // wef and til are both typed by the Offset engine, each with its own wrapper instance.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _wef = new AttributeEngine<Attributes>(Attributes.wef, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // til
            defaultEngine = new ClassTypeEngine(Offset.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _til = new AttributeEngine<Attributes>(Attributes.til, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // verticalLimit
            defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // verticalLimit is the only attribute typed by the AltitudeRange engine.
            _verticalLimit = new AttributeEngine<Attributes>(Attributes.verticalLimit, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

        }

        public DependentApplicabilityRouteAvailability create() {
            // The new instance has all six attributes null until they are set or filled by a copy.
            return new DependentApplicabilityRouteAvailability();
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        // Accepts every version, matching the enum, so this class imposes no version limit of its
        // own.
        return true;
    }

    /**
     * Calculates the object's hashcode.
     * 
     */
    @Override
    public int hashCode() {

        // None of the six attributes take part, so the result is exactly the superclass hash and
        // two objects that differ only in route, points, offsets or vertical limit hash alike.
        int code = super.hashCode();

        return code;
    }

    /**
     * Create a deep copy of the <tt>DependentApplicabilityRouteAvailability</tt> object.
     * 
     * 
     */
    @Override
    public DependentApplicabilityRouteAvailability copy() {

        // Each call starts a fresh CopyContext with the IEM exchange model type, so separate copy
        // calls share no copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Determine whether or not two <tt>DependentApplicabilityRouteAvailability</tt> 'deeply' equal to each other.
     * 
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {

        // Same reference, so no attribute needs comparing.
        if (this == o) {

            return true;
        }

        // The superclass attributes are compared before the type check, so a mismatch there
        // returns false without looking at this class's fields.
        if (!super.deepEquals(o, context)) {

            return false;
        }

        // Guards the cast below; an instance of a subclass also passes this check.
        if (!(o instanceof DependentApplicabilityRouteAvailability)) {

            return false;
        }

        final DependentApplicabilityRouteAvailability that = (DependentApplicabilityRouteAvailability) o;

        // The comparison short-circuits in declaration order, so the first unequal attribute stops
        // it and the later engines are not called.
        return (Engine.instance._route.deepEquals(_route, that._route, context)
                && Engine.instance._fromPoint.deepEquals(_fromPoint, that._fromPoint, context)
                && Engine.instance._toPoint.deepEquals(_toPoint, that._toPoint, context)
                && Engine.instance._wef.deepEquals(_wef, that._wef, context)
                && Engine.instance._til.deepEquals(_til, that._til, context) && Engine.instance._verticalLimit.deepEquals(
                _verticalLimit, that._verticalLimit, context));
    }

    /**
     * The method returns existing validation error for specified invoker if exists. If no validation error found then a new one is
     * created.
     * 
     * @param context Context for validate operation.
     * @param version The NM version to perform validation against.
     * @return Target validation error for current invoker.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a cycle that comes back here
        // during validation stops at this branch instead of recursing without end. Until
        // setVisitedDetails stores the error, such a re-entrant visit gets whatever the context
        // holds for this object at that moment.
        if (context.wasVisited(this)) {

            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {

            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate invoker's own attributes (not including attributes defined in super classes) for specified context. List of
     * attribute errors and target validation error of base class is being provided.
     * 
     * @param context Context for validate operation.
     * @param version The NM version to perform validation against.
     * @return Target ClassTypeValidationError for current invoker.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

        // The superclass error is built first; this class's attribute errors are then merged into
        // it under this class's typeId.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // Both are passed as null, so only attribute errors are contributed at this level.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Method for validation of the typed attributes declared in this class.
     * 
     * @param context Context for validate operation.
     * @param version The NM version to perform validation against.
     * @return List of attribute errors of target class attributes.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

        // The list starts as null and is threaded through AttributeEngine.add once per attribute
        // in declaration order. Whatever comes out is handed to validateClass unchanged.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._route.validate(_route, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._fromPoint.validate(_fromPoint, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._toPoint.validate(_toPoint, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._wef.validate(_wef, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._til.validate(_til, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._verticalLimit.validate(_verticalLimit, context, version));

        return errors;
    }

    /**
     * Perform a deep copy of a <tt>DependentApplicabilityRouteAvailability</tt> object.
     * 
     */
    @Override
    public DependentApplicabilityRouteAvailability deepCopy(final CopyContext context) {

        // The copy is created directly rather than through Engine.create; deepCopyAttributes then
        // fills it.
        final DependentApplicabilityRouteAvailability copy = new DependentApplicabilityRouteAvailability();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Perform a deep copy of the <tt>DependentApplicabilityRouteAvailability</tt> attributes.
     * 
     */
    protected void deepCopyAttributes(final DependentApplicabilityRouteAvailability copy, final CopyContext context) {

        // The superclass fills the DACondition part of the copy before this class's six attributes
        // are copied.
        super.deepCopyAttributes(copy, context);

        // Each cast relies on the attribute engine returning the type it was built with in
        // initialise: EnvObjectHeader for the route and points, Offset for wef and til, and
        // AltitudeRange for the vertical limit.
        copy._route = (EnvObjectHeader) Engine.instance._route.deepCopy(_route, context);

        copy._fromPoint = (EnvObjectHeader) Engine.instance._fromPoint.deepCopy(_fromPoint, context);

        copy._toPoint = (EnvObjectHeader) Engine.instance._toPoint.deepCopy(_toPoint, context);

        copy._wef = (Offset) Engine.instance._wef.deepCopy(_wef, context);

        copy._til = (Offset) Engine.instance._til.deepCopy(_til, context);

        copy._verticalLimit = (AltitudeRange) Engine.instance._verticalLimit.deepCopy(_verticalLimit, context);
    }

    /**
     * Get the type delta for a <tt>DependentApplicabilityRouteAvailability</tt> object and the passed instance.
     * 
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {

        ClassTypeDelta delta = null;
        // The visit is keyed by the pair of this object and o, so the same object compared against
        // a different partner is a separate entry.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            // The pair is marked visited before any comparison, so a cycle that reaches the same
            // pair again returns stored details rather than recursing.
            context.setVisited(identityPair);

            if (o == null) {

                // When the other side is null, the delta carries only a null flag: left false for
                // this non-null object, right true for the missing one. No attributes are
                // compared.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {

                // When the type ids differ, only a type id delta is produced. For example,
                // comparing against another DACondition type gives left TYPE_ID and right that
                // object's id, and no attribute deltas at all.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {

                // The cast relies on the type ids having matched in the branch above.
                final DependentApplicabilityRouteAvailability that = (DependentApplicabilityRouteAvailability) o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means no attribute produced a delta, so delta stays null and the
                // method returns null for a pair with no differences.
                if (attributeDeltaList != null) {

                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so a pair with no differences is marked visited but
            // has no details. A later visit of that pair returns whatever getVisitedDetails gives
            // for it.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Get the elements deltas for a <tt>DependentApplicabilityRouteAvailability</tt> object and the passed instance.
     * 
     * All elements are being compared base of it's types.
     * 
     */
    protected List<AttributeDelta> deltaAttributes(final DependentApplicabilityRouteAvailability that,
            final DeltaContext context) {

        // The superclass attribute deltas come first, and this class's deltas are appended to that
        // list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by this class's TYPE_ID, not by the runtime type of the other
        // object.
        ClassDeltaPolicy classPolicy = context
                .getPolicy(DependentApplicabilityRouteAvailability.TYPE_ID);
        // With no policy, all six attributes are compared using each engine's default delta
        // algorithm.
        if (classPolicy == null) {

            // no specific class policy ... just use the default algo
            deltas = AttributeEngine.add(deltas, Engine.instance._route.delta(_route, that._route, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._fromPoint.delta(_fromPoint, that._fromPoint, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._toPoint.delta(_toPoint, that._toPoint, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._wef.delta(_wef, that._wef, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._til.delta(_til, that._til, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._verticalLimit.delta(_verticalLimit, that._verticalLimit,
                    context));

        } else {

            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy names for it. An attribute absent from the policy yields no delta even
            // when its two values differ.
            if (classPolicy.containsAttribute(Attributes.route)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.route);
                deltas = AttributeEngine.add(deltas, Engine.instance._route.delta(_route, that._route, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fromPoint)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromPoint);
                deltas = AttributeEngine.add(deltas, Engine.instance._fromPoint.delta(_fromPoint, that._fromPoint, algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.toPoint)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.toPoint);
                deltas = AttributeEngine.add(deltas, Engine.instance._toPoint.delta(_toPoint, that._toPoint, algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.wef)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wef);
                deltas = AttributeEngine.add(deltas, Engine.instance._wef.delta(_wef, that._wef, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.til)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.til);
                deltas = AttributeEngine.add(deltas, Engine.instance._til.delta(_til, that._til, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.verticalLimit)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.verticalLimit);
                deltas = AttributeEngine.add(deltas, Engine.instance._verticalLimit.delta(_verticalLimit, that._verticalLimit,
                        algorithm, context));
            }
        }
        // The result can still be null when neither the superclass nor any compared attribute
        // added a delta, which delta() treats as no difference.
        return deltas;
    }
}
