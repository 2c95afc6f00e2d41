package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Generated model class with six attributes. The boolean cfmuChange carries its own null flag
 * because a primitive cannot be null; the other five attributes use a plain null reference to mean
 * unset.
 */
public class FilingResultValid implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * The type Id assigned to this class in the original EM model.
     */
    public static final String TYPE_ID = "_flight_shared_FilingResultValid";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Object deltaId() {
        // The instance itself is the delta identity, so two distinct but equal objects have
        // different delta ids.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored; the same TYPE_ID is returned for every caller.
        return typeId();
    }

    /** type=list; isSimpleType=false: */
    private String[] _comments;

    /**
     * @param _comments the comments to set
     */
    public void setComments(String[] _comments) {
        this._comments = _comments;
    }

    /**
     * @return the comments
     */
    public String[] getComments() {
        return this._comments;
    }

    /** type=IFPL_ID; isSimpleType=false: */
    private String _ifplId;

    /**
     * @param _ifplId the ifplId to set
     */
    public void setIfplId(String _ifplId) {
        this._ifplId = _ifplId;
    }

    /**
     * @return the ifplId
     */
    public String getIfplId() {
        return this._ifplId;
    }

    /** type=boolean; isSimpleType=true: */
    private boolean _cfmuChange;

    /**
     * @see {@link #isCfmuChangeNull()}
     */
    private boolean _cfmuChangeNull = true;

    /**
     * @param _cfmuChange the cfmuChange to set
     */
    public void setCfmuChange(boolean _cfmuChange) {
        // Both steps are needed. Assigning the value without clearing the flag would leave
        // cfmuChange reported as unset.
        this._cfmuChange = _cfmuChange;
        _cfmuChangeNull = false;
    }

    /**
     * @return the cfmuChange
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException if the cfmuChange field is undefined.
     */
    public boolean getCfmuChange() {
        // Unset means "throw", not false. A fresh instance throws here until setCfmuChange is
        // called.
        if (_cfmuChangeNull) throw new UndefinedPrimitiveFieldException("cfmuChange");
        return _cfmuChange;
    }

    /**
     * Sets cfmuChange to null.
     */
    public void setCfmuChangeNull() {
        // Only the flag changes; the old value stays in _cfmuChange. Equality, validation, delta
        // and copy all pass the flag alongside the value.
        this._cfmuChangeNull = true;
    }

    /**
     * Is cfmuChange null?
     * @return true if cfmuChange is null or unspecified, otherwise false.
     */
    public boolean isCfmuChangeNull() {
        return _cfmuChangeNull;
    }

    /** type=extendedFlightPlan; isSimpleType=false: */
    private ExtendedFlightPlan _flightPlan;

    /**
     * @param _flightPlan the flightPlan to set
     */
    public void setFlightPlan(ExtendedFlightPlan _flightPlan) {
        this._flightPlan = _flightPlan;
    }

    /**
     * @return the flightPlan
     */
    public ExtendedFlightPlan getFlightPlan() {
        return this._flightPlan;
    }

    /** type=IFPIndicator; isSimpleType=false: */
    private IFPIndicator[] _ifpIndicators;

    /**
     * @param _ifpIndicators the ifpIndicators to set
     */
    public void setIfpIndicators(IFPIndicator[] _ifpIndicators) {
        this._ifpIndicators = _ifpIndicators;
    }

    /**
     * @return the ifpIndicators
     */
    public IFPIndicator[] getIfpIndicators() {
        return this._ifpIndicators;
    }

    /** type=profileRestriction; isSimpleType=false: */
    private ProfileRestriction[] _restrictionProfile;

    /**
     * @param _restrictionProfile the restrictionProfile to set
     */
    public void setRestrictionProfile(ProfileRestriction[] _restrictionProfile) {
        this._restrictionProfile = _restrictionProfile;
    }

    /**
     * @return the restrictionProfile
     */
    public ProfileRestriction[] getRestrictionProfile() {
        return this._restrictionProfile;
    }

    /**
     * Serialisable enum for FilingResultValid attributes.
     */
    public static enum Attributes implements Versioned {

        /**
         * These constants are the keys a ClassDeltaPolicy is queried with in deltaAttributes.
         * Renaming one changes which policy entries match.
         */
        comments, ifplId, cfmuChange, flightPlan, ifpIndicators, restrictionProfile;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * <p>Engine for handling FilingResultValid type objects.  Implements equality,
     * validation, cloning and delta handling.</p>
     * <p/>
     * Implemented as a singleton; see {@link Engine#instance}.
     */
    public static class Engine extends ClassEngine {

        /**
         * Eager singleton built as neither abstract nor final. The attribute engine fields stay
         * null until initialise runs.
         */
        public static final Engine instance = new Engine(FilingResultValid.class, false, false);

        public AttributeEngine<Attributes> _comments;
        public AttributeEngine<Attributes> _ifplId;
        public AttributeEngine<Attributes> _cfmuChange;
        public AttributeEngine<Attributes> _flightPlan;
        public AttributeEngine<Attributes> _ifpIndicators;
        public AttributeEngine<Attributes> _restrictionProfile;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
            // No base class
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void initialise() {
            // The superclass runs first, and then the six attribute engines are assigned in enum
            // order.
            super.initialise();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // One set instance is shared by all six attribute engines, not one per attribute.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // The comments attribute is an array of strings. The second argument to
                // AttributeEngine is true here, for ifplId and for restrictionProfile, and false
                // for the other three.
                defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
                // Each attribute gets its own fresh, empty maps, so no context-specific engine or
                // optionality is registered for any attribute.
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _comments = new AttributeEngine(Attributes.comments, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // ifplId is a String but is checked through the IFPLIdEngine typedef rather than a
                // plain string engine.
                defaultEngine = new TypedefTypeEngine(IFPLIdEngine.instance);
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _ifplId = new AttributeEngine(Attributes.ifplId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                defaultEngine = new BooleanTypeEngine();
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _cfmuChange = new AttributeEngine(Attributes.cfmuChange, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                defaultEngine = new ClassTypeEngine(ExtendedFlightPlan.Engine.instance);
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _flightPlan = new AttributeEngine(Attributes.flightPlan, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(IFPIndicator.Engine.instance));
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _ifpIndicators = new AttributeEngine(Attributes.ifpIndicators, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ProfileRestriction.Engine.instance));
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _restrictionProfile = new AttributeEngine(Attributes.restrictionProfile, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns an instance with every attribute unset: null references, and cfmuChange flagged
         * null.
         */
        @Override
        public FilingResultValid create() {
            return new FilingResultValid();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Constant, so equal instances always share a hash even after their mutable fields change.
        // Every instance lands in the same hash bucket.
        int code = 0;
        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject is accepted here, but deepEquals returns true only for the same
        // reference or a FilingResultValid with equal attributes.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }


    /**
     * Current NMVersion.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates against the current version.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Defaults to version 24.0.0 from CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates in the default validation context for the given role.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Validates against the current version.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Computes the delta in a new IEM delta context.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copies this instance in a new IEM copy context.
     */
    @Override
    public FilingResultValid copy() {
        // Each call uses a new copy context, so nothing is shared with earlier copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Comparison with another {@link FilingResultValid} for equality.
     *
     * @param o       the other object to compare with this {@link FilingResultValid} instance.
     * @param context the comparison context.
     * @return <code>true</code> if the two {@link FilingResultValid} instances are equal, <code>false</code>
     *         otherwise.
     * @see <code>equals(Object o)</code>
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // A reference to itself is equal without comparing attributes.
        boolean equals = this == o;
        if (!equals && o instanceof FilingResultValid) {
            FilingResultValid that = (FilingResultValid) o;
            // Attributes are compared in enum order and stop at the first mismatch. cfmuChange is
            // compared together with both null flags, so an unset value and a set value never
            // match.
            equals = Engine.instance._comments.deepEquals(this._comments, that._comments, context)
                            && Engine.instance._ifplId.deepEquals(this._ifplId, that._ifplId, context)
                            && Engine.instance._cfmuChange.deepEquals(this._cfmuChange, _cfmuChangeNull, that._cfmuChange, that._cfmuChangeNull, context)
                            && Engine.instance._flightPlan.deepEquals(this._flightPlan, that._flightPlan, context)
                            && Engine.instance._ifpIndicators.deepEquals(this._ifpIndicators, that._ifpIndicators, context)
                            && Engine.instance._restrictionProfile.deepEquals(this._restrictionProfile, that._restrictionProfile, context);
        }
        return equals;
    }

    /**
     * Validates <code>this</code> {@link FilingResultValid} instance.
     *
     * @param context       the validation context.
     * @param modelVersion  the version to validate against.
     * @return a {@link ClassTypeValidationError} instance if the <code>this</code> instance fails
     *         validation, <code>null</code> if the class is valid.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion modelVersion) {
        ClassTypeValidationError error = null;
        // Each object is validated once per context. An object reached again, including through a
        // cycle back to itself, returns the stored result instead of recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Note, the actual visited details are set later (just prior to return and after all the error may have been set)
            // however, this sequence avoids us misused of ValidateContext in subclass validation.
            context.setVisited(this);
            // The object is marked visited before its attributes are validated, so a cycle back to
            // it ends at the check above. The stored result is written only once this call
            // returns.
            error = validateClass(context, modelVersion);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates this class by delegating validation to the attribute engines for validating our attributes.
     *
     * @param context       the validation context.
     * @param modelVersion  the version to validate against.
     * @return a {@link ClassTypeValidationError} instance if the <code>this</code> instance fails
     *         validation, <code>null</code> if the class is valid.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion modelVersion) {
        ClassTypeValidationError error = null;

        // Check that this class is supported by the requested version
        if (!isSupportedBy(modelVersion)) {
            // Not reached while isSupportedBy returns true. It can only be reached if a subclass
            // overrides that method.
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(modelVersion.format(3));
        }

        // Attributes are validated even when the version is unsupported, so both kinds of error
        // are merged into one result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, modelVersion);
        String emElementErrorsStr[];
        // This class contributes no element-level errors or named validation errors, only
        // attribute errors.
        emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr;
        validationErrorsStr = null;


        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion modelVersion) {
        // Starts as null and is passed through AttributeEngine.add once per attribute, in enum
        // order.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._comments.validate(_comments, context, modelVersion));
        errors = AttributeEngine.add(errors, Engine.instance._ifplId.validate(_ifplId, context, modelVersion));
        // The primitive is passed with its null flag so the engine can tell unset from false.
        errors = AttributeEngine.add(errors, Engine.instance._cfmuChange.validate(_cfmuChange, _cfmuChangeNull, context, modelVersion));
        errors = AttributeEngine.add(errors, Engine.instance._flightPlan.validate(_flightPlan, context, modelVersion));
        errors = AttributeEngine.add(errors, Engine.instance._ifpIndicators.validate(_ifpIndicators, context, modelVersion));
        errors = AttributeEngine.add(errors, Engine.instance._restrictionProfile.validate(_restrictionProfile, context, modelVersion));

        return errors;
    }


    /**
     * Clones <code>this</code> {@link FilingResultValid} instance.
     *
     * @param context the cloning context.
     * @return a new {@link FilingResultValid} whose properties are equal to <code>this</code> {@link
     *         FilingResultValid}'s.
     */
    @Override
    public FilingResultValid deepCopy(CopyContext context) {
        // Always creates a FilingResultValid. Subclasses can reuse deepCopyAttributes to fill
        // their own instance.
        FilingResultValid copy = new FilingResultValid();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Clones <code>this</code> {@link FilingResultValid} instance's attributes.
     *
     * @param copy    the {@link FilingResultValid} to use as a destination copy for the attributes.
     * @param context the cloning context.
     */
    protected void deepCopyAttributes(FilingResultValid copy, CopyContext context) {
        // Reference attributes go through their engines with the shared context, so nested objects
        // are copied in the same context.
        copy._comments = (String[]) Engine.instance._comments.deepCopy(this._comments, context);
        copy._ifplId = (String) Engine.instance._ifplId.deepCopy(this._ifplId, context);
        // The primitive is assigned directly. The flag copied on the next line keeps an unset
        // value unset in the copy.
        copy._cfmuChange = this._cfmuChange;
        copy._cfmuChangeNull = this._cfmuChangeNull;
        copy._flightPlan = (ExtendedFlightPlan) Engine.instance._flightPlan.deepCopy(this._flightPlan, context);
        copy._ifpIndicators = (IFPIndicator[]) Engine.instance._ifpIndicators.deepCopy(this._ifpIndicators, context);
        copy._restrictionProfile = (ProfileRestriction[]) Engine.instance._restrictionProfile.deepCopy(this._restrictionProfile, context);
    }


    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The visited key is the pair (this, o), so comparing this object against a different
        // other is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            // We can safely cast the details to ClassTypeDelta, as if they weren't, this would be a breach of the API.
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Note, the actual visited details are set later (just prior to return and after all the delta's been set)
            // however, this sequence avoids us misused of DeltaContext in subclass delta'ing.
            context.setVisited(identityPair);

            // A null other gives only a null delta: left false for this, right true for the
            // missing object. No attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                // Differing type ids give only a type-id delta; attributes are not compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                // The cast relies on the type ids matching in the branch above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FilingResultValid) o, context);
                // If no attribute differs, no delta is built and the method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // A null result is not stored as visited details.
            if (delta != null) {
                // Only set the visited details if there's a delta.
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(FilingResultValid that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by this class's TYPE_ID.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy, all six attributes are compared with their default algorithms. With a
        // policy, only the attributes it lists are compared, each with the algorithm the policy
        // gives for it.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._comments.delta(this._comments, that._comments, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ifplId.delta(this._ifplId, that._ifplId, context));
            // An unset cfmuChange becomes null, so unset versus false shows up as a difference.
            // Boolean.valueOf reuses the two shared Boolean instances.
            deltas = AttributeEngine.add(deltas, Engine.instance._cfmuChange.delta(this._cfmuChangeNull ? null : Boolean.valueOf(this._cfmuChange), that._cfmuChangeNull ? null : Boolean.valueOf(that._cfmuChange), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightPlan.delta(this._flightPlan, that._flightPlan, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ifpIndicators.delta(this._ifpIndicators, that._ifpIndicators, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._restrictionProfile.delta(this._restrictionProfile, that._restrictionProfile, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.comments)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.comments);
                deltas = AttributeEngine.add(deltas, Engine.instance._comments.delta(this._comments, that._comments, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ifplId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifplId);
                deltas = AttributeEngine.add(deltas, Engine.instance._ifplId.delta(this._ifplId, that._ifplId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.cfmuChange)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cfmuChange);
                deltas = AttributeEngine.add(deltas, Engine.instance._cfmuChange.delta(this._cfmuChangeNull ? null : Boolean.valueOf(this._cfmuChange), that._cfmuChangeNull ? null : Boolean.valueOf(that._cfmuChange), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightPlan)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlan);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightPlan.delta(this._flightPlan, that._flightPlan, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ifpIndicators)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifpIndicators);
                deltas = AttributeEngine.add(deltas, Engine.instance._ifpIndicators.delta(this._ifpIndicators, that._ifpIndicators, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.restrictionProfile)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.restrictionProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._restrictionProfile.delta(this._restrictionProfile, that._restrictionProfile, algorithm, context));
            }
        }
        return deltas;
    }


    /**
     * Whether this class is supported by the given version.
     *
     * @param version the NM version.
     * @return always <code>true</code>.
     */
    public boolean isSupportedBy(NMVersion version) {
        // Every NM version is accepted, so the unsupported-version branch in validateClass never
        // fires here.
        return true;
    }
}
