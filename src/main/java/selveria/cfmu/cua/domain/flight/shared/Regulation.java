/*
 * Holds a regulation record of ten nullable attributes, with plain setters and getters, and
 * connects it to the exchange-model engine framework for deep equality, validation, deep copy and
 * delta computation. Each of those operations walks the same ten attributes in declaration order.
 * It hands every value to the matching AttributeEngine held by the static Engine singleton, which
 * Engine.initialise builds from one default type engine per attribute. Validation and delta record
 * visited objects in their context, so a shared or cyclic reference is processed once. equals,
 * copy and the one-argument delta each start a fresh IEM context per call. The nested Attributes
 * enum names the attributes for delta policies that pick which ones to compare.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Regulation implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId() and used as the lookup key for a ClassDeltaPolicy in deltaAttributes;
     * delta also compares this string against the other object's typeId to decide whether an
     * attribute-by-attribute comparison is possible.
     */
    public static final String TYPE_ID = "_flight_shared_Regulation";
    /**
     * Every attribute field starts as null because the class has only the implicit constructor;
     * each engine operation below must therefore cope with null values, and it leaves that to the
     * per-attribute engines.
     */
    private String _id;
    private DateTime _publicationTime;
    private Period _applicabilityPeriod;
    private FlightLevel _minFlightLevel;
    private FlightLevel _maxFlightLevel;
    private String _fmpId;
    private RegulationState _state;
    private RegulationReason _reason;
    private String _tvDescription;
    private String _remark;
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Uses the object itself as its delta identity, so identity is tied to this instance rather
     * than to the value of _id.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setId(String _id) {
        this._id = _id;
    }

    public String getId() {
        return this._id;
    }

    public void setPublicationTime(DateTime _publicationTime) {
        this._publicationTime = _publicationTime;
    }

    public DateTime getPublicationTime() {
        return this._publicationTime;
    }

    public void setApplicabilityPeriod(Period _applicabilityPeriod) {
        this._applicabilityPeriod = _applicabilityPeriod;
    }

    public Period getApplicabilityPeriod() {
        return this._applicabilityPeriod;
    }

    public void setMinFlightLevel(FlightLevel _minFlightLevel) {
        this._minFlightLevel = _minFlightLevel;
    }

    public FlightLevel getMinFlightLevel() {
        return this._minFlightLevel;
    }

    public void setMaxFlightLevel(FlightLevel _maxFlightLevel) {
        this._maxFlightLevel = _maxFlightLevel;
    }

    public FlightLevel getMaxFlightLevel() {
        return this._maxFlightLevel;
    }

    public void setFmpId(String _fmpId) {
        this._fmpId = _fmpId;
    }

    public String getFmpId() {
        return this._fmpId;
    }

    public void setState(RegulationState _state) {
        this._state = _state;
    }

    public RegulationState getState() {
        return this._state;
    }

    public void setReason(RegulationReason _reason) {
        this._reason = _reason;
    }

    public RegulationReason getReason() {
        return this._reason;
    }

    public void setTvDescription(String _tvDescription) {
        this._tvDescription = _tvDescription;
    }

    public String getTvDescription() {
        return this._tvDescription;
    }

    public void setRemark(String _remark) {
        this._remark = _remark;
    }

    public String getRemark() {
        return this._remark;
    }

    /**
     * Returns a constant hash code value, shared by all objects of this type.
     * @return Hash code value of this object.
     */
    @Override
    public int hashCode() {
        // Because the value never depends on the mutable fields, objects that deepEquals reports
        // equal always share a hash code, and calling a setter never changes the hash of an object
        // already stored in a hash-based collection; every instance therefore falls into the same
        // bucket.
        int code = 0;
        return code;
    }

    /**
     * Indicates whether some other object is "equal to" this one. Two objects of this
     * type are equal if they have the same class and their attributes are equal.
     * @param o The reference object with which to compare.
     * @return true if these objects are equal; false otherwise.
     */
    @Override
    public final boolean equals(Object o) {
        // Non-ComplexModelObject arguments, including null, are rejected here. A
        // ComplexModelObject that is not a Regulation reaches deepEquals, which then returns false
        // through its instanceof check. The method is final, so subclasses change equality only by
        // overriding deepEquals.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * The version assumed by every validate overload that is not given one explicitly; it is built
     * once when the class is loaded.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

    /**
     * Validates the information contained in the object, according to some basic validation rules.
     * The validation is performed recursively on all the object attributes.
     * This validation uses the ValidationContext.DEFAULT context.
     * @param role Role name of the object to validate relative to the parent one.
     * @return If the object is valid, null is returned. If the object is invalid, the ValidationError that describes the validation error is returned.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Chains to validate(String, NMVersion), which wraps the role in a new DEFAULT-context
        // ValidateContext, so each top-level call starts with an empty visited set.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates the information contained in the object, according to some basic validation rules.
     * The validation is performed recursively on all the object attributes.
     * This validation uses the ValidationContext.DEFAULT context valid for the given NM version.
     * @param role Role name of the object to validate relative to the parent one.
     * @param version the NM version to be compatible with
     * @return If the object is valid, null is returned. If the object is invalid, the ValidationError that describes the validation error is returned.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Validates the information contained in the object, according to some basic validation rules.
     * The validation is performed recursively on all the object attributes.
     * This validation is valid for the current NM version.
     * @param context Context of the validation.
     * @return If the object is valid, null is returned. If the object is invalid, the ValidationError that describes the validation error is returned.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Reuses the caller's context, so visited marks already in it carry over; only the version
        // is defaulted.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Calculates and returns the difference between this object and another one of the same type.
     * @param o Object to compare with.
     * @return ClassTypeDelta containing the difference between this and the object o.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // A new DeltaContext means no delta policy and no visited pairs from earlier comparisons
        // apply unless the caller passes its own context to the two-argument form.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Creates and returns a deep copy of this object.
     * @return Copy of the object.
     */
    @Override
    public Regulation copy() {
        // Delegates to deepCopy with a fresh CopyContext; the covariant Regulation return type
        // saves callers a cast.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The identity check makes x.deepEquals(x) true without touching any engine, and a null or
     * non-Regulation argument leaves the result false. For two distinct Regulations the attributes
     * are compared in declaration order, and the chain of && stops at the first attribute whose
     * engine reports a difference. For example, differing _publicationTime values mean the eight
     * engines after it are never called.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof Regulation) {
            Regulation that = (Regulation) o;
            equals = 
            Engine.instance._id.deepEquals(this._id, that._id, context)
            && 
            Engine.instance._publicationTime.deepEquals(this._publicationTime, that._publicationTime, context)
            && 
            Engine.instance._applicabilityPeriod.deepEquals(this._applicabilityPeriod, that._applicabilityPeriod, context)
            && 
            Engine.instance._minFlightLevel.deepEquals(this._minFlightLevel, that._minFlightLevel, context)
            && 
            Engine.instance._maxFlightLevel.deepEquals(this._maxFlightLevel, that._maxFlightLevel, context)
            && 
            Engine.instance._fmpId.deepEquals(this._fmpId, that._fmpId, context)
            && 
            Engine.instance._state.deepEquals(this._state, that._state, context)
            && 
            Engine.instance._reason.deepEquals(this._reason, that._reason, context)
            && 
            Engine.instance._tvDescription.deepEquals(this._tvDescription, that._tvDescription, context)
            && 
            Engine.instance._remark.deepEquals(this._remark, that._remark, context);

        }
        return equals;
    }
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // A null result means no error was found at class or attribute level.
        ClassTypeValidationError error = null;
        // Seeing this object again in the same context returns the outcome recorded for it instead
        // of validating again, which keeps shared or cyclic object graphs from being walked
        // repeatedly.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so if attribute validation leads back to
            // this object, the inner call takes the cached branch instead of recursing forever.
            // The details are stored only after validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Validation works in two parts: a class-level version check, then every attribute's own
        // validation. ClassTypeEngine.add merges both into one error for TYPE_ID.
        ClassTypeValidationError error = null;
        // Mark the element as unsupported if not compatible with the used version.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // Both are left null, so no element-level or named validation errors are added to the
        // class error for this type.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null and is replaced by whatever AttributeEngine.add returns each time. Unlike
        // deepEquals there is no short-circuit: all ten attributes are validated even after one
        // fails, so the result gathers every attribute error in declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._publicationTime.validate(this._publicationTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._applicabilityPeriod.validate(this._applicabilityPeriod, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._minFlightLevel.validate(this._minFlightLevel, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._maxFlightLevel.validate(this._maxFlightLevel, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fmpId.validate(this._fmpId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._state.validate(this._state, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._reason.validate(this._reason, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tvDescription.validate(this._tvDescription, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._remark.validate(this._remark, context, version));
        return errors;
    }
    @Override
    public Regulation deepCopy(CopyContext context) {
        // A blank instance is filled in by deepCopyAttributes; subclasses can extend that
        // protected step to copy their own fields.
        Regulation copy = new Regulation();
        deepCopyAttributes(copy, context);
        return copy;
    }
    protected void deepCopyAttributes(Regulation copy, CopyContext context) {
        // Each engine returns Object, so every copied value is cast back to the field's declared
        // type. All ten fields are copied through the shared context, so the engines share one
        // CopyContext for any nested objects.
        copy._id = (String) Engine.instance._id.deepCopy(this._id, context);
        copy._publicationTime = (DateTime) Engine.instance._publicationTime.deepCopy(this._publicationTime, context);
        copy._applicabilityPeriod = (Period) Engine.instance._applicabilityPeriod.deepCopy(this._applicabilityPeriod, context);
        copy._minFlightLevel = (FlightLevel) Engine.instance._minFlightLevel.deepCopy(this._minFlightLevel, context);
        copy._maxFlightLevel = (FlightLevel) Engine.instance._maxFlightLevel.deepCopy(this._maxFlightLevel, context);
        copy._fmpId = (String) Engine.instance._fmpId.deepCopy(this._fmpId, context);
        copy._state = (RegulationState) Engine.instance._state.deepCopy(this._state, context);
        copy._reason = (RegulationReason) Engine.instance._reason.deepCopy(this._reason, context);
        copy._tvDescription = (String) Engine.instance._tvDescription.deepCopy(this._tvDescription, context);
        copy._remark = (String) Engine.instance._remark.deepCopy(this._remark, context);
    }
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // null is returned when both objects are the same type and no attribute differs.
        ClassTypeDelta delta = null;
        // The visited key is the pair of objects, so comparing this object with two different
        // partners in one context is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before any attribute is compared, so a cycle that leads back to
            // the same pair returns through the cached branch instead of recursing.
            context.setVisited(identityPair);
            // Comparing against null yields a delta that records only nullness: left false because
            // this side exists, right true because the other side is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on a matching typeId meaning o is a Regulation. For example, if
                // only _remark differs ("A" against "B"), deltaAttributes returns a one-element
                // list and the delta holds a single AttributeDelta alongside TYPE_ID.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Regulation) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only for a non-null delta, so a pair that turned out equal stays
            // marked visited without stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    protected List<AttributeDelta> deltaAttributes(Regulation that, DeltaContext context) {
        // Stays null when no attribute engine reports a difference, which delta reads as "no
        // change".
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy for TYPE_ID every attribute is compared using its engine's own algorithm.
        // With a policy, only the attributes it lists are compared, each with the algorithm the
        // policy supplies. For example, a policy listing only state and reason yields at most two
        // deltas, and a change in _remark goes unreported.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._publicationTime.delta(this._publicationTime, that._publicationTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._applicabilityPeriod.delta(this._applicabilityPeriod, that._applicabilityPeriod, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._minFlightLevel.delta(this._minFlightLevel, that._minFlightLevel, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._maxFlightLevel.delta(this._maxFlightLevel, that._maxFlightLevel, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fmpId.delta(this._fmpId, that._fmpId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(this._state, that._state, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._reason.delta(this._reason, that._reason, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tvDescription.delta(this._tvDescription, that._tvDescription, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(this._remark, that._remark, context));
        } else {
            // Each block below looks up the policy by the Attributes constant, so the enum
            // constant names must stay in step with the attributes this class compares.
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.publicationTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.publicationTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._publicationTime.delta(this._publicationTime, that._publicationTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.applicabilityPeriod)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicabilityPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._applicabilityPeriod.delta(this._applicabilityPeriod, that._applicabilityPeriod, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.minFlightLevel)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minFlightLevel);
                deltas = AttributeEngine.add(deltas, Engine.instance._minFlightLevel.delta(this._minFlightLevel, that._minFlightLevel, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.maxFlightLevel)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxFlightLevel);
                deltas = AttributeEngine.add(deltas, Engine.instance._maxFlightLevel.delta(this._maxFlightLevel, that._maxFlightLevel, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fmpId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fmpId);
                deltas = AttributeEngine.add(deltas, Engine.instance._fmpId.delta(this._fmpId, that._fmpId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.state)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.state);
                deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(this._state, that._state, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.reason)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reason);
                deltas = AttributeEngine.add(deltas, Engine.instance._reason.delta(this._reason, that._reason, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tvDescription)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvDescription);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvDescription.delta(this._tvDescription, that._tvDescription, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.remark)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remark);
                deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(this._remark, that._remark, algorithm, context));
            }
        }
        return deltas;
    }
    /**
     * Constants are declared in the same order as the fields and the engine attributes. Delta
     * policies refer to attributes by these constants, so renaming or removing one changes which
     * attributes a policy can select.
     */
    public static enum Attributes implements Versioned {
        id, 
        publicationTime, 
        applicabilityPeriod, 
        minFlightLevel, 
        maxFlightLevel, 
        fmpId, 
        state, 
        reason, 
        tvDescription, 
        remark;
        /**
         * Every constant reports support for every version, so no attribute is version-gated.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    /**
     * Returns true for all versions, which is why validateClass never flags this class as
     * unsupported unless a subclass overrides this method.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    /**
     * Holds one AttributeEngine per attribute. Regulation's equality, validation, copy and delta
     * methods all reach these through the static instance.
     */
    public static class Engine extends ClassEngine {
        /**
         * Created during class initialisation with both flags false; the attribute engine fields
         * below stay null until initialise assigns them.
         */
        public static final Engine instance = new Engine(Regulation.class, false, false);
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _publicationTime;
        public AttributeEngine<Attributes> _applicabilityPeriod;
        public AttributeEngine<Attributes> _minFlightLevel;
        public AttributeEngine<Attributes> _maxFlightLevel;
        public AttributeEngine<Attributes> _fmpId;
        public AttributeEngine<Attributes> _state;
        public AttributeEngine<Attributes> _reason;
        public AttributeEngine<Attributes> _tvDescription;
        public AttributeEngine<Attributes> _remark;
        protected Engine(final Class<?> type, 
                final boolean isAbstract, final boolean isFinal) {
            // The raw Class cast lets the wildcard-typed argument reach the superclass
            // constructor.
            super((Class) type, isAbstract, isFinal);
        }
        @Override
        protected void initialise() {
            // The superclass step runs first, before any attribute engine is built.
            super.initialise();
            // This single set instance is passed to all ten attribute engines, so all of them
            // share it rather than holding separate copies.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // The id attribute is handled by a typedef engine over RegulationIdEngine, not by the
            // plain string engine used for the other string attributes.
            final TypeEngine defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
            // The contextual maps are left empty here and for every attribute below, so no
            // per-context engine or optionality override is registered and each attribute falls
            // back on its default engine.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _id = new AttributeEngine<Attributes>(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Class-typed attributes are handled by ClassTypeEngine wrappers around the nested
            // type's own engine singleton.
            final TypeEngine defaultEngine1 = new ClassTypeEngine(DateTime.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _publicationTime = new AttributeEngine<Attributes>(Attributes.publicationTime, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
            final TypeEngine defaultEngine2 = new ClassTypeEngine(Period.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _applicabilityPeriod = new AttributeEngine<Attributes>(Attributes.applicabilityPeriod, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
            // minFlightLevel and maxFlightLevel each get their own ClassTypeEngine, both wrapping
            // the same FlightLevel engine instance.
            final TypeEngine defaultEngine3 = new ClassTypeEngine(FlightLevel.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _minFlightLevel = new AttributeEngine<Attributes>(Attributes.minFlightLevel, true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
            final TypeEngine defaultEngine4 = new ClassTypeEngine(FlightLevel.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _maxFlightLevel = new AttributeEngine<Attributes>(Attributes.maxFlightLevel, true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
            // The same StringTypeEngine arguments are used for fmpId, tvDescription and remark, so
            // all three are handled alike.
            final TypeEngine defaultEngine5 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _fmpId = new AttributeEngine<Attributes>(Attributes.fmpId, true, defaultEngine5, contextualEngines5, contextualOptionality5, affectingContexts);
            // Enum-typed attributes use EnumTypeEngine over the enum's own engine singleton.
            final TypeEngine defaultEngine6 = new EnumTypeEngine(RegulationState.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _state = new AttributeEngine<Attributes>(Attributes.state, true, defaultEngine6, contextualEngines6, contextualOptionality6, affectingContexts);
            final TypeEngine defaultEngine7 = new EnumTypeEngine(RegulationReason.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines7 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality7 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _reason = new AttributeEngine<Attributes>(Attributes.reason, true, defaultEngine7, contextualEngines7, contextualOptionality7, affectingContexts);
            final TypeEngine defaultEngine8 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines8 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality8 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _tvDescription = new AttributeEngine<Attributes>(Attributes.tvDescription, true, defaultEngine8, contextualEngines8, contextualOptionality8, affectingContexts);
            final TypeEngine defaultEngine9 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines9 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality9 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _remark = new AttributeEngine<Attributes>(Attributes.remark, true, defaultEngine9, contextualEngines9, contextualOptionality9, affectingContexts);
        }
        @Override
        public Regulation create() {
            return new Regulation();
        }
    }
}
