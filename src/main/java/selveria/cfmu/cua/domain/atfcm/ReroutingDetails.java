/*
 * Represents rerouting settings as seventeen attributes, all null after construction, and hands
 * equality, validation, deep copying and delta computation for them to the shared Engine.instance.
 * Each of these operations walks the attributes in declaration order and calls the matching
 * AttributeEngine. It passes along a context object that carries the exchange-model type,
 * visited-object bookkeeping or a class delta policy. The short overloads of equals, validate,
 * delta and copy build a fresh IEM context and forward to the methods that take a context.
 * Validation results and non-null delta results are recorded in their context, keyed by object or
 * object pair, so a repeated or cyclic visit reuses them. Engine.initialise must have assigned the
 * attribute engines before any of these operations run, because each one dereferences them.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The no-argument constructor leaves every attribute null, and Engine.create builds instances
 * through it, so a created object has no attributes set until the setters or deepCopyAttributes
 * fill them.
 */
public class ReroutingDetails implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by both typeId overloads. delta compares it with the other object's typeId to
     * choose between a type-mismatch delta and a per-attribute comparison, and deltaAttributes
     * uses it as the key when asking the DeltaContext for a class delta policy.
     */
    public static final String TYPE_ID = "_atfcm_ReroutingDetails";

    /**
     * Attribute fields, each left null until set. Every field has a same-named AttributeEngine
     * field in Engine and a same-named constant in Attributes. deepEquals, validateAttributes,
     * deepCopyAttributes and deltaAttributes all visit them in this declaration order.
     */
    private ReroutingTypeAndId _typeAndId;
    private CountLocationType _countLocationType;
    private String _tvId;
    private String[] _tvIdBelongsTo;
    private String _flowId;
    private ReferenceLocationIdentifier _refLocationId;
    private String _tvDescription;
    private StatusYesNo _startDateEndDateRelevant;
    private ReroutingActivity _reroutingActivity;
    private String _note;
    private StdRouteId _stdRoute;
    private ReroutingApplyKind _reroutingApplyKind;
    private ReroutingProposalKind _generateReroutingProposals;
    private ReroutingSource _source;
    private ReroutingConstraint[] _constraints;
    private String[] _disabledRestrictions;
    private String[] _ignoredRestrictions;

    /** Default constructor */
    public ReroutingDetails() {
    }

    /**
     * Returns the ID for this type.
     *
     * @return the type ID
     */
    public String typeId() { return TYPE_ID; }

    /**
     * The instance itself is its delta identity, so two distinct instances with equal content
     * still give different identities.
     */
    public Object deltaId() { return this; }

    /**
     * Returns the ID for this type, regardless of the queried class.
     *
     * @param invokerClass the class whose typeId() is being queried
     * @return the type ID
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    public void setTypeAndId(ReroutingTypeAndId _typeAndId) {
        this._typeAndId = _typeAndId;
    }

    public ReroutingTypeAndId getTypeAndId() {
        return _typeAndId;
    }

    public void setCountLocationType(CountLocationType _countLocationType) {
        this._countLocationType = _countLocationType;
    }

    public CountLocationType getCountLocationType() {
        return _countLocationType;
    }

    public void setTvId(String _tvId) {
        this._tvId = _tvId;
    }

    public String getTvId() {
        return _tvId;
    }

    /**
     * The setter keeps the caller's array reference and the getter returns that same reference, so
     * writing into the array after the call changes this object's attribute. The other array
     * setters and getters below behave the same way.
     */
    public void setTvIdBelongsTo(String[] _tvIdBelongsTo) {
        this._tvIdBelongsTo = _tvIdBelongsTo;
    }

    public String[] getTvIdBelongsTo() {
        return _tvIdBelongsTo;
    }

    public void setFlowId(String _flowId) {
        this._flowId = _flowId;
    }

    public String getFlowId() {
        return _flowId;
    }

    public void setRefLocationId(ReferenceLocationIdentifier _refLocationId) {
        this._refLocationId = _refLocationId;
    }

    public ReferenceLocationIdentifier getRefLocationId() {
        return _refLocationId;
    }

    public void setTvDescription(String _tvDescription) {
        this._tvDescription = _tvDescription;
    }

    public String getTvDescription() {
        return _tvDescription;
    }

    public void setStartDateEndDateRelevant(StatusYesNo _startDateEndDateRelevant) {
        this._startDateEndDateRelevant = _startDateEndDateRelevant;
    }

    public StatusYesNo getStartDateEndDateRelevant() {
        return _startDateEndDateRelevant;
    }

    public void setReroutingActivity(ReroutingActivity _reroutingActivity) {
        this._reroutingActivity = _reroutingActivity;
    }

    public ReroutingActivity getReroutingActivity() {
        return _reroutingActivity;
    }

    public void setNote(String _note) {
        this._note = _note;
    }

    public String getNote() {
        return _note;
    }

    public void setStdRoute(StdRouteId _stdRoute) {
        this._stdRoute = _stdRoute;
    }

    public StdRouteId getStdRoute() {
        return _stdRoute;
    }

    public void setReroutingApplyKind(ReroutingApplyKind _reroutingApplyKind) {
        this._reroutingApplyKind = _reroutingApplyKind;
    }

    public ReroutingApplyKind getReroutingApplyKind() {
        return _reroutingApplyKind;
    }

    public void setGenerateReroutingProposals(ReroutingProposalKind _generateReroutingProposals) {
        this._generateReroutingProposals = _generateReroutingProposals;
    }

    public ReroutingProposalKind getGenerateReroutingProposals() {
        return _generateReroutingProposals;
    }

    public void setSource(ReroutingSource _source) {
        this._source = _source;
    }

    public ReroutingSource getSource() {
        return _source;
    }

    /**
     * Stores the constraints array as given. deepCopyAttributes, by contrast, passes the array
     * through the constraints engine, whose element engine is a ClassTypeEngine over
     * ReroutingConstraint.
     */
    public void setConstraints(ReroutingConstraint[] _constraints) {
        this._constraints = _constraints;
    }

    public ReroutingConstraint[] getConstraints() {
        return _constraints;
    }

    public void setDisabledRestrictions(String[] _disabledRestrictions) {
        this._disabledRestrictions = _disabledRestrictions;
    }

    public String[] getDisabledRestrictions() {
        return _disabledRestrictions;
    }

    public void setIgnoredRestrictions(String[] _ignoredRestrictions) {
        this._ignoredRestrictions = _ignoredRestrictions;
    }

    public String[] getIgnoredRestrictions() {
        return _ignoredRestrictions;
    }

    /**
     * Every instance yields 0 whatever its attribute values, so two objects that deepEquals
     * reports as equal always share a hash code.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    @SuppressWarnings({"SimplifiableIfStatement"})
    @Override
    public final boolean equals(Object o) {
        // Accepts any ComplexModelObject and compares it under a new IEM EqualsContext. deepEquals
        // then returns false for anything that is neither this same instance nor a
        // ReroutingDetails, and any argument that is not a ComplexModelObject, including null,
        // gives false directly.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the validate overloads that take no version, and by
     * validate(ValidateContext). It is resolved once, when the class loads, through
     * NMVersion.getNMVersion.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Forwards to the two-argument overload with CURRENT_VERSION, so callers that omit a
        // version are checked against that fixed version.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a new IEM ValidateContext with ValidationContext.DEFAULT and the given role for
        // each call, so no visited-object state from an earlier validation carries over.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Not final, unlike the role-based overloads: a subclass may override this entry point
        // while the role-based ones keep forwarding through the context-and-version method.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Compares against o under a new IEM DeltaContext. That context has no visited pairs
        // recorded, so the full comparison below runs for this call.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ReroutingDetails copy() {
        // Copies through a new IEM CopyContext and returns the result typed as ReroutingDetails
        // rather than a general model object.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // -------------------------------------------------------------------------
    //   Internal Methods:: equals
    // -------------------------------------------------------------------------
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The identity check lets an object equal itself without consulting any attribute engine,
        // even when its attributes are null.
        boolean equals = (this == o);

        // Only another ReroutingDetails gets an attribute-by-attribute comparison. Any other
        // ComplexModelObject leaves equals false.
        if (!equals && o instanceof ReroutingDetails) {
            final ReroutingDetails that = (ReroutingDetails) o;
      
            // The && chain stops at the first attribute that compares unequal. For example, if two
            // objects differ only in note and the first nine attributes compare equal, the note
            // comparison is the tenth call and it yields false. The remaining seven attributes are
            // then never compared.
            equals = 
                Engine.instance._typeAndId.deepEquals(this._typeAndId, that._typeAndId, context) &&
                Engine.instance._countLocationType.deepEquals(this._countLocationType, that._countLocationType, context) &&
                Engine.instance._tvId.deepEquals(this._tvId, that._tvId, context) &&
                Engine.instance._tvIdBelongsTo.deepEquals(this._tvIdBelongsTo, that._tvIdBelongsTo, context) &&
                Engine.instance._flowId.deepEquals(this._flowId, that._flowId, context) &&
                Engine.instance._refLocationId.deepEquals(this._refLocationId, that._refLocationId, context) &&
                Engine.instance._tvDescription.deepEquals(this._tvDescription, that._tvDescription, context) &&
                Engine.instance._startDateEndDateRelevant.deepEquals(this._startDateEndDateRelevant, that._startDateEndDateRelevant, context) &&
                Engine.instance._reroutingActivity.deepEquals(this._reroutingActivity, that._reroutingActivity, context) &&
                Engine.instance._note.deepEquals(this._note, that._note, context) &&
                Engine.instance._stdRoute.deepEquals(this._stdRoute, that._stdRoute, context) &&
                Engine.instance._reroutingApplyKind.deepEquals(this._reroutingApplyKind, that._reroutingApplyKind, context) &&
                Engine.instance._generateReroutingProposals.deepEquals(this._generateReroutingProposals, that._generateReroutingProposals, context) &&
                Engine.instance._source.deepEquals(this._source, that._source, context) &&
                Engine.instance._constraints.deepEquals(this._constraints, that._constraints, context) &&
                Engine.instance._disabledRestrictions.deepEquals(this._disabledRestrictions, that._disabledRestrictions, context) &&
                Engine.instance._ignoredRestrictions.deepEquals(this._ignoredRestrictions, that._ignoredRestrictions, context);
        }

        // True only for the same instance, or when all seventeen attribute engines report equality
        // under the given context.
        return equals;
    }

    // -------------------------------------------------------------------------
    //   Internal Methods:: validate
    // -------------------------------------------------------------------------
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Stays null when neither the visited details nor validateClass produce an error. Callers
        // read a null return as no validation error for this object.
        ClassTypeValidationError error = null;

        // An object already seen in this context returns whatever details were stored for it,
        // instead of being validated again. This is what keeps a shared or cyclic object graph
        // from being validated repeatedly.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marks the object visited before its attributes are validated. A nested attribute
            // that leads back to this object then takes the visited branch above and does not
            // recurse again.
            context.setVisited(this);

            error = validateClass(context, version);
            // Records the outcome, which may be null, so a later visit in the same context returns
            // it directly.
            context.setVisitedDetails(this, error);
        }

        return error;
    }


    /**
     * Combines any class-level version error with the per-attribute errors into a single
     * ClassTypeValidationError through ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Class-level version checks
        if (!isSupportedBy(version)) {
            // isSupportedBy here returns true for every version, so with this class as written the
            // error stays null at this point.
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Validate all attributes
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class supplies no element-level errors and no named validation-error map, so both
        // are passed to ClassTypeEngine.add as null.
        final String emElementErrorsStr[] = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // typeId() identifies which class the combined error belongs to.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and is threaded through each AttributeEngine.add call, which
        // returns the list to carry forward. Each attribute engine checks its own field against
        // the same context and version, in field declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._typeAndId.validate(this._typeAndId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._countLocationType.validate(this._countLocationType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tvId.validate(this._tvId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tvIdBelongsTo.validate(this._tvIdBelongsTo, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flowId.validate(this._flowId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._refLocationId.validate(this._refLocationId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tvDescription.validate(this._tvDescription, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._startDateEndDateRelevant.validate(this._startDateEndDateRelevant, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._reroutingActivity.validate(this._reroutingActivity, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._note.validate(this._note, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._stdRoute.validate(this._stdRoute, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._reroutingApplyKind.validate(this._reroutingApplyKind, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._generateReroutingProposals.validate(this._generateReroutingProposals, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._source.validate(this._source, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._constraints.validate(this._constraints, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._disabledRestrictions.validate(this._disabledRestrictions, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ignoredRestrictions.validate(this._ignoredRestrictions, context, version));
        return errors;
    }

    // -------------------------------------------------------------------------
    //   Internal Methods:: copy
    // -------------------------------------------------------------------------
    @Override
    public ReroutingDetails deepCopy(CopyContext context) {
        // Starts from an empty instance, so every attribute of the copy comes from
        // deepCopyAttributes below.
        ReroutingDetails copy = new ReroutingDetails();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Protected so that a subclass can reuse this copying on its own instance. Each field is
     * copied through its attribute engine with the shared CopyContext and then cast back to the
     * field's declared type. The cast relies on each engine returning the same type it was given.
     */
    protected void deepCopyAttributes(ReroutingDetails copy, CopyContext context) {
        copy._typeAndId = (ReroutingTypeAndId) Engine.instance._typeAndId.deepCopy(this._typeAndId, context);
        copy._countLocationType = (CountLocationType) Engine.instance._countLocationType.deepCopy(this._countLocationType, context);
        copy._tvId = (String) Engine.instance._tvId.deepCopy(this._tvId, context);
        copy._tvIdBelongsTo = (String[]) Engine.instance._tvIdBelongsTo.deepCopy(this._tvIdBelongsTo, context);
        copy._flowId = (String) Engine.instance._flowId.deepCopy(this._flowId, context);
        copy._refLocationId = (ReferenceLocationIdentifier) Engine.instance._refLocationId.deepCopy(this._refLocationId, context);
        copy._tvDescription = (String) Engine.instance._tvDescription.deepCopy(this._tvDescription, context);
        copy._startDateEndDateRelevant = (StatusYesNo) Engine.instance._startDateEndDateRelevant.deepCopy(this._startDateEndDateRelevant, context);
        copy._reroutingActivity = (ReroutingActivity) Engine.instance._reroutingActivity.deepCopy(this._reroutingActivity, context);
        copy._note = (String) Engine.instance._note.deepCopy(this._note, context);
        copy._stdRoute = (StdRouteId) Engine.instance._stdRoute.deepCopy(this._stdRoute, context);
        copy._reroutingApplyKind = (ReroutingApplyKind) Engine.instance._reroutingApplyKind.deepCopy(this._reroutingApplyKind, context);
        copy._generateReroutingProposals = (ReroutingProposalKind) Engine.instance._generateReroutingProposals.deepCopy(this._generateReroutingProposals, context);
        copy._source = (ReroutingSource) Engine.instance._source.deepCopy(this._source, context);
        copy._constraints = (ReroutingConstraint[]) Engine.instance._constraints.deepCopy(this._constraints, context);
        copy._disabledRestrictions = (String[]) Engine.instance._disabledRestrictions.deepCopy(this._disabledRestrictions, context);
        copy._ignoredRestrictions = (String[]) Engine.instance._ignoredRestrictions.deepCopy(this._ignoredRestrictions, context);
    }

    // -------------------------------------------------------------------------
    //   Internal Methods:: delta
    // -------------------------------------------------------------------------
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        // Stays null if the two objects have the same type ID and deltaAttributes finds no
        // attribute differences. A null return therefore means no difference.
        ClassTypeDelta delta = null;
        // The visited key is the pair (this, o), so comparing this object against two different
        // objects yields two separate entries in the context.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // A pair already seen in this context returns its stored details rather than being
        // compared again, which also stops recursion through cyclic references.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marks the pair visited before recursing into the attributes, so a nested attribute
            // that reaches the same pair again takes the branch above.
            context.setVisited(identityPair);

            // A null argument gives a delta holding only a null marker: left FALSE for this
            // non-null object and right TRUE for the missing one. No attributes are compared in
            // this case.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                // Objects whose type IDs differ are not compared attribute by attribute. The delta
                // records just the two type IDs, left from this object and right from o.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {

                // The cast relies on o reporting the same type ID as this class.
                final List<AttributeDelta> attributeDeltaList 
                    = deltaAttributes((ReroutingDetails) o, context);

                // A ClassTypeDelta is built only when at least one attribute delta list was
                // returned. It carries this class's type ID, so a consumer can tell which class
                // the attribute deltas belong to.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // Copies the list into an array of exactly its size, keeping attribute order.
                    // For example, a list of three attribute deltas becomes a three-element array
                    // in the same order.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }

            }

            // Only a non-null delta is stored as visited details for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ReroutingDetails that, DeltaContext context) {
        // Like the validation list, this starts as null and is rebuilt through
        // AttributeEngine.add. It can therefore still be null at the end when no attribute engine
        // produced a delta.
        List<AttributeDelta> deltas = null;
        // Looks up a per-class policy by TYPE_ID in the context. Whether a policy exists decides
        // which of the two branches below runs.
        final ClassDeltaPolicy classPolicy = 
            context.getPolicy(TYPE_ID);
        
        //
        // No class-delta policy specified. Use default
        //
        if (classPolicy == null) {
            // Without a policy, all seventeen attributes are compared with each engine's default
            // delta method, in declaration order.
            deltas = AttributeEngine.add(deltas, Engine.instance._typeAndId.delta(this._typeAndId, that._typeAndId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._countLocationType.delta(this._countLocationType, that._countLocationType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(this._tvId, that._tvId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tvIdBelongsTo.delta(this._tvIdBelongsTo, that._tvIdBelongsTo, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flowId.delta(this._flowId, that._flowId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._refLocationId.delta(this._refLocationId, that._refLocationId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tvDescription.delta(this._tvDescription, that._tvDescription, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._startDateEndDateRelevant.delta(this._startDateEndDateRelevant, that._startDateEndDateRelevant, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._reroutingActivity.delta(this._reroutingActivity, that._reroutingActivity, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(this._note, that._note, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._stdRoute.delta(this._stdRoute, that._stdRoute, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._reroutingApplyKind.delta(this._reroutingApplyKind, that._reroutingApplyKind, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._generateReroutingProposals.delta(this._generateReroutingProposals, that._generateReroutingProposals, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._source.delta(this._source, that._source, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._constraints.delta(this._constraints, that._constraints, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._disabledRestrictions.delta(this._disabledRestrictions, that._disabledRestrictions, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ignoredRestrictions.delta(this._ignoredRestrictions, that._ignoredRestrictions, context));
        } 
        //
        // Use the specified class-delta policy
        //
        else {
            // With a policy, only the attributes the policy names are compared, each with the
            // TypeDeltaAlgorithm the policy assigns to it. For example, a policy that lists only
            // tvId and note makes exactly two delta calls, so at most two attribute deltas can be
            // returned.
            if (classPolicy.containsAttribute(Attributes.typeAndId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.typeAndId);
                deltas = AttributeEngine.add(deltas, Engine.instance._typeAndId.delta(this._typeAndId, that._typeAndId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.countLocationType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countLocationType);
                deltas = AttributeEngine.add(deltas, Engine.instance._countLocationType.delta(this._countLocationType, that._countLocationType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tvId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvId);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(this._tvId, that._tvId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tvIdBelongsTo)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvIdBelongsTo);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvIdBelongsTo.delta(this._tvIdBelongsTo, that._tvIdBelongsTo, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flowId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flowId);
                deltas = AttributeEngine.add(deltas, Engine.instance._flowId.delta(this._flowId, that._flowId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.refLocationId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.refLocationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._refLocationId.delta(this._refLocationId, that._refLocationId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tvDescription)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvDescription);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvDescription.delta(this._tvDescription, that._tvDescription, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.startDateEndDateRelevant)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startDateEndDateRelevant);
                deltas = AttributeEngine.add(deltas, Engine.instance._startDateEndDateRelevant.delta(this._startDateEndDateRelevant, that._startDateEndDateRelevant, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.reroutingActivity)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reroutingActivity);
                deltas = AttributeEngine.add(deltas, Engine.instance._reroutingActivity.delta(this._reroutingActivity, that._reroutingActivity, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.note)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
                deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(this._note, that._note, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.stdRoute)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.stdRoute);
                deltas = AttributeEngine.add(deltas, Engine.instance._stdRoute.delta(this._stdRoute, that._stdRoute, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.reroutingApplyKind)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reroutingApplyKind);
                deltas = AttributeEngine.add(deltas, Engine.instance._reroutingApplyKind.delta(this._reroutingApplyKind, that._reroutingApplyKind, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.generateReroutingProposals)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.generateReroutingProposals);
                deltas = AttributeEngine.add(deltas, Engine.instance._generateReroutingProposals.delta(this._generateReroutingProposals, that._generateReroutingProposals, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.source)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.source);
                deltas = AttributeEngine.add(deltas, Engine.instance._source.delta(this._source, that._source, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.constraints)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.constraints);
                deltas = AttributeEngine.add(deltas, Engine.instance._constraints.delta(this._constraints, that._constraints, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.disabledRestrictions)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.disabledRestrictions);
                deltas = AttributeEngine.add(deltas, Engine.instance._disabledRestrictions.delta(this._disabledRestrictions, that._disabledRestrictions, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ignoredRestrictions)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ignoredRestrictions);
                deltas = AttributeEngine.add(deltas, Engine.instance._ignoredRestrictions.delta(this._ignoredRestrictions, that._ignoredRestrictions, algorithm, context));
            }
        }

        // Null when no compared attribute produced a delta. delta above then returns null for the
        // pair.
        return deltas;
    }

    // -------------------------------------------------------------------------
    //   Internal Methods
    // -------------------------------------------------------------------------
    public enum Attributes implements Versioned {
        /**
         * One constant per attribute field, in the same order as the fields. The constants key
         * AttributeEngine instances and class delta policy lookups.
         */
        typeAndId, 
        countLocationType, 
        tvId, 
        tvIdBelongsTo, 
        flowId, 
        refLocationId, 
        tvDescription, 
        startDateEndDateRelevant,
        reroutingActivity, 
        note, 
        stdRoute, 
        reroutingApplyKind, 
        generateReroutingProposals, 
        source, 
        constraints,
        disabledRestrictions, 
        ignoredRestrictions;
        
        /**
         * Every attribute is reported as supported, whatever version is asked about.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    /**
     * Class-level support check used by validateClass. It returns true for every version, so
     * validation never flags this class as an unsupported version.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    // -------------------------------------------------------------------------
    //   Engine Class
    // -------------------------------------------------------------------------
    public static class Engine extends ClassEngine {

        /**
         * Single shared engine that every ReroutingDetails method reaches through Engine.instance.
         * It is created when Engine is first initialised, with the non-abstract and non-final
         * flags passed as false.
         */
        public static final Engine instance = new Engine(ReroutingDetails.class, false, false);

        /**
         * Per-attribute engines, assigned only in initialise. They are public so that
         * ReroutingDetails can call them directly, and each one pairs an Attributes constant with
         * the type engine for that field's value.
         */
        public AttributeEngine<Attributes> _typeAndId;
        public AttributeEngine<Attributes> _countLocationType;
        public AttributeEngine<Attributes> _tvId;
        public AttributeEngine<Attributes> _tvIdBelongsTo;
        public AttributeEngine<Attributes> _flowId;
        public AttributeEngine<Attributes> _refLocationId;
        public AttributeEngine<Attributes> _tvDescription;
        public AttributeEngine<Attributes> _startDateEndDateRelevant;
        public AttributeEngine<Attributes> _reroutingActivity;
        public AttributeEngine<Attributes> _note;
        public AttributeEngine<Attributes> _stdRoute;
        public AttributeEngine<Attributes> _reroutingApplyKind;
        public AttributeEngine<Attributes> _generateReroutingProposals;
        public AttributeEngine<Attributes> _source;
        public AttributeEngine<Attributes> _constraints;
        public AttributeEngine<Attributes> _disabledRestrictions;
        public AttributeEngine<Attributes> _ignoredRestrictions;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw cast passes the Class<?> argument to the ClassEngine constructor unchanged.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Runs the superclass initialisation first, then assigns the seventeen attribute
            // engines.
            super.initialise();

            // A single set shared by every attribute engine created below, unlike the
            // per-attribute maps.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

            // These three variables are reused for each attribute. Each is reassigned before its
            // AttributeEngine is built, so no map is shared between attributes.
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // typeAndId
            defaultEngine = new ClassTypeEngine(ReroutingTypeAndId.Engine.instance);
            // Each attribute gets new, empty maps for contextual engines and contextual
            // optionality, so no per-context override is configured for any attribute here.
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            // Class-valued attributes such as this one wrap the nested class's own Engine.instance
            // in a ClassTypeEngine. Enum-valued attributes use EnumTypeEngine, and string typedefs
            // use TypedefTypeEngine.
            _typeAndId
                = new AttributeEngine<Attributes>(Attributes.typeAndId, false,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // countLocationType
            defaultEngine = new EnumTypeEngine(CountLocationType.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _countLocationType
                = new AttributeEngine<Attributes>(Attributes.countLocationType, false,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // tvId
            defaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            // The second constructor argument is true for tvId, flowId, refLocationId,
            // tvDescription, stdRoute, reroutingApplyKind, generateReroutingProposals and source,
            // and false for the other nine attributes.
            _tvId
                = new AttributeEngine<Attributes>(Attributes.tvId, true,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // tvIdBelongsTo
            defaultEngine = new ArrayTypeEngine(
                null, null, false, false, false, false,
                new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance)
            );
            // Array attributes use an ArrayTypeEngine that wraps the type engine applied to each
            // element. Here that element engine is a TypedefTypeEngine over
            // TrafficVolumeSetIdEngine.
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _tvIdBelongsTo
                = new AttributeEngine<Attributes>(Attributes.tvIdBelongsTo, false,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // flowId
            defaultEngine = new TypedefTypeEngine(FlowIdEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _flowId
                = new AttributeEngine<Attributes>(Attributes.flowId, true,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // refLocationId
            defaultEngine = new ClassTypeEngine(ReferenceLocationIdentifier.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _refLocationId
                = new AttributeEngine<Attributes>(Attributes.refLocationId, true,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // tvDescription
            defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _tvDescription
                = new AttributeEngine<Attributes>(Attributes.tvDescription, true,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // startDateEndDateRelevant
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _startDateEndDateRelevant
                = new AttributeEngine<Attributes>(Attributes.startDateEndDateRelevant, false,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // reroutingActivity
            defaultEngine = new EnumTypeEngine(ReroutingActivity.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _reroutingActivity
                = new AttributeEngine<Attributes>(Attributes.reroutingActivity, false,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // note
            defaultEngine = new TypedefTypeEngine(VarDescription128Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _note
                = new AttributeEngine<Attributes>(Attributes.note, false,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // stdRoute
            defaultEngine = new ClassTypeEngine(StdRouteId.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _stdRoute
                = new AttributeEngine<Attributes>(Attributes.stdRoute, true,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // reroutingApplyKind
            defaultEngine = new EnumTypeEngine(ReroutingApplyKind.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _reroutingApplyKind
                = new AttributeEngine<Attributes>(Attributes.reroutingApplyKind, true,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // generateReroutingProposals
            defaultEngine = new EnumTypeEngine(ReroutingProposalKind.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _generateReroutingProposals
                = new AttributeEngine<Attributes>(Attributes.generateReroutingProposals, true,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // source
            defaultEngine = new ClassTypeEngine(ReroutingSource.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _source
                = new AttributeEngine<Attributes>(Attributes.source, true,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // constraints
            defaultEngine = new ArrayTypeEngine(
                null, null, false, false, false, false,
                new ClassTypeEngine(ReroutingConstraint.Engine.instance)
            );
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            // Each element of the constraints array is handled by a ClassTypeEngine over
            // ReroutingConstraint.Engine.instance, so copying, comparing and validating the array
            // reaches into every constraint object.
            _constraints
                = new AttributeEngine<Attributes>(Attributes.constraints, false,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // disabledRestrictions
            defaultEngine = new ArrayTypeEngine(
                null, null, false, false, false, false,
                new TypedefTypeEngine(RestrictionidEngine.instance)
            );
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            // disabledRestrictions and ignoredRestrictions are configured identically: each is an
            // array whose elements are handled by a TypedefTypeEngine over
            // RestrictionidEngine.instance, each built as a separate engine instance.
            _disabledRestrictions
                = new AttributeEngine<Attributes>(Attributes.disabledRestrictions, false,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // ignoredRestrictions
            defaultEngine = new ArrayTypeEngine(
                null, null, false, false, false, false,
                new TypedefTypeEngine(RestrictionidEngine.instance)
            );
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _ignoredRestrictions
                = new AttributeEngine<Attributes>(Attributes.ignoredRestrictions, false,
                                                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public ReroutingDetails create() {
            // Returns a new ReroutingDetails with every attribute null, the same state the public
            // constructor leaves it in.
            return new ReroutingDetails();
        }
    }

}
