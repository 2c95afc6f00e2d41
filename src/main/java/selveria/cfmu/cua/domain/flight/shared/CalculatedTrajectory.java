/*
 * Holds a calculated trajectory as seven attributes: airspace entry/exit, restriction, route and
 * error arrays, a release id string, a reference time and a four-dimensional trajectory. Equality,
 * validation, deep copy and delta work are all passed, attribute by attribute, to the attribute
 * engines held by the singleton nested Engine. Each operation walks the attributes in the same
 * fixed order and folds the per-attribute results together. Validation and delta record each
 * visited object in the caller's context, so a repeated visit returns the stored result. The short
 * public overloads build an IEM context and, for validation, default to version 24.0.0.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class represents a Calculated Trajectory.
 */
public class CalculatedTrajectory implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId; it is also the key for looking up a delta policy in deltaAttributes and
     * the tag compared against the other object's typeId in delta.
     */
    public static final String TYPE_ID = "_flight_shared_CalculatedTrajectory";

    public String typeId() { return TYPE_ID; }
    /**
     * The object itself serves as its delta identity, with no separate key.
     */
    public Object deltaId() { return this; }
    /**
     * The invoking class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    /* Attributes */
    private AirspaceEntryExit[] _airspaceProfile;
    private String _dataReleaseID;
    private DateTime _referenceTime;
    private ProfileRestriction[] _restrictionProfile;
    private RouteItem[] _route;
    private TrajectoryError[] _trajectoryErrors;
    private FourDimensionalTrajectory _ao4DProfile;

    /* Setters */
    public void setAirspaceProfile(AirspaceEntryExit[] _airspaceProfile) {
       // Setters and getters store and return the array and object references as given, so the
       // caller and this object share the same arrays.
       this._airspaceProfile = _airspaceProfile;
    }
    public void setDataReleaseID(String _dataReleaseID) {
       this._dataReleaseID = _dataReleaseID;
    }
    public void setReferenceTime(DateTime _referenceTime) {
       this._referenceTime = _referenceTime;
    }
    public void setRestrictionProfile(ProfileRestriction[] _restrictionProfile) {
       this._restrictionProfile = _restrictionProfile;
    }
    public void setRoute(RouteItem[] _route) {
       this._route = _route;
    }
    public void setTrajectoryErrors(TrajectoryError[] _trajectoryErrors) {
       this._trajectoryErrors = _trajectoryErrors;
    }
    public void setAo4DProfile(FourDimensionalTrajectory _ao4DProfile) {
       this._ao4DProfile = _ao4DProfile;
    }

    /* Getters */
    public AirspaceEntryExit[] getAirspaceProfile() {
       return this._airspaceProfile;
    }
    public String getDataReleaseID() {
       return this._dataReleaseID;
    }
    public DateTime getReferenceTime() {
       return this._referenceTime;
    }
    public ProfileRestriction[] getRestrictionProfile() {
       return this._restrictionProfile;
    }
    public RouteItem[] getRoute() {
       return this._route;
    }
    public TrajectoryError[] getTrajectoryErrors() {
       return this._trajectoryErrors;
    }
    public FourDimensionalTrajectory getAo4DProfile() {
       return this._ao4DProfile;
    }

    /* Identity */
    public int hashCode() {
        // Every instance hashes to 0 whatever its fields hold, which keeps hashCode consistent
        // with the deep, field-based equals below.
        int code = 0;
        return code;
    }

    /* Equality */
    @Override public final boolean equals(Object o) {
        // Any ComplexModelObject is passed on, but deepEquals gives true only for the same
        // reference or another CalculatedTrajectory with deep-equal attributes.
        if (o instanceof ComplexModelObject) {
            return deepEquals(((ComplexModelObject)o), new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /* Validation */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    /**
     * Goes through the role overload, which wraps the role in an IEM context with the DEFAULT
     * validation context.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /* Delta */
    public final ClassTypeDelta delta(ModelObject o) {
        // Uses a fresh IEM delta context, so no policy or visited state carries over from earlier
        // calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /* Cloning */
    @Override public CalculatedTrajectory copy() {
        // A fresh IEM copy context is used for each call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /* Equality */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once, and the attributes are never compared. Otherwise
        // only a CalculatedTrajectory (or a subclass) is compared, and the && chain stops at the
        // first attribute whose engine reports a difference.
        boolean equals = this == o;
        if (!equals && (o instanceof CalculatedTrajectory)) {
            CalculatedTrajectory that = (CalculatedTrajectory)o;
            equals = Engine.instance._airspaceProfile.deepEquals(this._airspaceProfile, that._airspaceProfile, context)
                && Engine.instance._dataReleaseID.deepEquals(this._dataReleaseID, that._dataReleaseID, context)
                && Engine.instance._referenceTime.deepEquals(this._referenceTime, that._referenceTime, context)
                && Engine.instance._restrictionProfile.deepEquals(this._restrictionProfile, that._restrictionProfile, context)
                && Engine.instance._route.deepEquals(this._route, that._route, context)
                && Engine.instance._trajectoryErrors.deepEquals(this._trajectoryErrors, that._trajectoryErrors, context)
                && Engine.instance._ao4DProfile.deepEquals(this._ao4DProfile, that._ao4DProfile, context);
        }
        return equals;
    }

    /* Validation */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A visited object returns the details stored on its first visit, so an object reached
        // twice through the graph is validated once. Marking it visited before validateClass runs
        // means a reference cycle leading back here does not recurse into it again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /* Validation */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        /* Class Versioning */
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute validation runs even when the version is unsupported, so both kinds of error
        // can be reported together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        /* Validation Rules */
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /* Validation */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null, and each AttributeEngine.add result must be assigned back to it,
        // as every following line does, or earlier errors would be lost.
        List<AttributeValidationError> errors = null;
        /* Attributes */
        errors = AttributeEngine.add(errors, Engine.instance._airspaceProfile.validate(this._airspaceProfile, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._dataReleaseID.validate(this._dataReleaseID, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._referenceTime.validate(this._referenceTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._restrictionProfile.validate(this._restrictionProfile, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._route.validate(this._route, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._trajectoryErrors.validate(this._trajectoryErrors, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ao4DProfile.validate(this._ao4DProfile, context, version));
        return errors;
    }

    /* Cloning */
    @Override public CalculatedTrajectory deepCopy(CopyContext context) {
        // A new instance is built here and its fields are filled by the protected
        // deepCopyAttributes, which a subclass can extend for its own fields.
        CalculatedTrajectory copy = new CalculatedTrajectory();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /* Cloning */
    protected void deepCopyAttributes(CalculatedTrajectory copy, CopyContext context) {
        // Each engine copies its own value through the shared context. The cast back to the
        // field's type would throw ClassCastException if an engine returned another type.
        copy._airspaceProfile = (AirspaceEntryExit[])Engine.instance._airspaceProfile.deepCopy(this._airspaceProfile, context);
        copy._dataReleaseID = (String)Engine.instance._dataReleaseID.deepCopy(this._dataReleaseID, context);
        copy._referenceTime = (DateTime)Engine.instance._referenceTime.deepCopy(this._referenceTime, context);
        copy._restrictionProfile = (ProfileRestriction[])Engine.instance._restrictionProfile.deepCopy(this._restrictionProfile, context);
        copy._route = (RouteItem[])Engine.instance._route.deepCopy(this._route, context);
        copy._trajectoryErrors = (TrajectoryError[])Engine.instance._trajectoryErrors.deepCopy(this._trajectoryErrors, context);
        copy._ao4DProfile = (FourDimensionalTrajectory)Engine.instance._ao4DProfile.deepCopy(this._ao4DProfile, context);
    }

    /* Delta */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited key is the pair (this, o). The same object compared with two different
        // partners is therefore handled as two separate cases.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null partner gives a null delta with left FALSE and right TRUE. This side is
            // non-null and the other side is null, and no attributes are compared.
            if (o==null) {
                delta = new ClassTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(java.lang.Boolean.FALSE);
                nullDelta.setRight(java.lang.Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CalculatedTrajectory)o, context);
                // A null attribute list leaves delta null, and the method then returns null.
                if (attributeDeltaList!=null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details. The pair itself was already
            // marked visited above.
            if (delta!=null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /* Delta */
    protected List<AttributeDelta> deltaAttributes(CalculatedTrajectory that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy for TYPE_ID, every attribute is compared with its engine's default
        // algorithm. With a policy, only the attributes it lists are compared, each with the
        // algorithm the policy names for it.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        /* Attributes */
        if (classPolicy==null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceProfile.delta(this._airspaceProfile, that._airspaceProfile, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._dataReleaseID.delta(this._dataReleaseID, that._dataReleaseID, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._referenceTime.delta(this._referenceTime, that._referenceTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._restrictionProfile.delta(this._restrictionProfile, that._restrictionProfile, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._route.delta(this._route, that._route, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._trajectoryErrors.delta(this._trajectoryErrors, that._trajectoryErrors, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ao4DProfile.delta(this._ao4DProfile, that._ao4DProfile, context));
        }
        else {
            // For example, a policy listing only route and referenceTime gives at most those two
            // attribute deltas and never inspects the others.
            if (classPolicy.containsAttribute(Attributes.airspaceProfile)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceProfile.delta(this._airspaceProfile, that._airspaceProfile, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.dataReleaseID)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dataReleaseID);
                deltas = AttributeEngine.add(deltas, Engine.instance._dataReleaseID.delta(this._dataReleaseID, that._dataReleaseID, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.referenceTime)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._referenceTime.delta(this._referenceTime, that._referenceTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.restrictionProfile)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.restrictionProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._restrictionProfile.delta(this._restrictionProfile, that._restrictionProfile, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.route)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.route);
                deltas = AttributeEngine.add(deltas, Engine.instance._route.delta(this._route, that._route, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.trajectoryErrors)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trajectoryErrors);
                deltas = AttributeEngine.add(deltas, Engine.instance._trajectoryErrors.delta(this._trajectoryErrors, that._trajectoryErrors, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ao4DProfile)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ao4DProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._ao4DProfile.delta(this._ao4DProfile, that._ao4DProfile, algorithm, context));
            }
        }
        return deltas;
    }

    /* Attribute Versioning */
    public static enum Attributes implements Versioned {
        airspaceProfile,
        dataReleaseID,
        referenceTime,
        restrictionProfile,
        route,
        trajectoryErrors,
        ao4DProfile;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /* Class Versioning */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute as a public field. These fields are read by every
     * deepEquals, validate, deepCopy and delta call above. They are null until initialise assigns
     * them.
     */
    public static class Engine extends ClassEngine {
        /**
         * The single shared engine, created when the class loads, with both the abstract and the
         * final flags false.
         */
        public static final Engine instance = new Engine(CalculatedTrajectory.class, false, false);
        public AttributeEngine<Attributes> _airspaceProfile;
        public AttributeEngine<Attributes> _dataReleaseID;
        public AttributeEngine<Attributes> _referenceTime;
        public AttributeEngine<Attributes> _restrictionProfile;
        public AttributeEngine<Attributes> _route;
        public AttributeEngine<Attributes> _trajectoryErrors;
        public AttributeEngine<Attributes> _ao4DProfile;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets the wildcard type be passed to the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            // The superclass setup runs first, before any attribute engine is built.
            super.initialise();
            // One affectingContexts set is shared by all seven attribute engines. The two
            // contextual maps are created anew for each attribute and left empty, so no
            // context-specific engine or presence is registered.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Array attributes wrap a ClassTypeEngine over the element class's singleton engine,
            // so each element is handled by that class's own engine.
            TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.flight.shared.AirspaceEntryExit.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _airspaceProfile = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.airspaceProfile, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The release id uses a plain IEM string engine, with null for the arguments that
            // DBEPointIdEngine sets to 0 and Integer.MAX_VALUE.
            defaultEngine = new selveria.cfmu.common.em.engine.StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _dataReleaseID = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.dataReleaseID, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The reference time is a single object handled by DateTime's own engine.
            defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _referenceTime = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.referenceTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.flight.shared.ProfileRestriction.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _restrictionProfile = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.restrictionProfile, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.flight.shared.RouteItem.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _route = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.route, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.flight.shared.TrajectoryError.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trajectoryErrors = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.trajectoryErrors, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The four-dimensional trajectory is a single object, not an array, so it gets a
            // ClassTypeEngine with no array wrapper.
            defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.flight.shared.FourDimensionalTrajectory.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _ao4DProfile = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.ao4DProfile, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns an empty instance with every attribute null.
         */
        public CalculatedTrajectory create() {
            return new CalculatedTrajectory();
        }
    }

}
