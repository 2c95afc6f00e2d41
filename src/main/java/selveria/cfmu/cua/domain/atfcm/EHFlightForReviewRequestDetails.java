package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p/>
 * EHFlightForReviewRequestDetails definition.
 * <p/>
 *
 */
public class EHFlightForReviewRequestDetails implements ModelClass {

    /**
     * The version number for this implementation.
     */
    private static final long serialVersionUID = 1L;

    public static final String                   TYPE_ID = "_atfcm_EHFlightForReviewRequestDetails";
    /**
     * Attributes for the class.
     */
    private EHRequestLogFlightInfo               _inResponseTo;
    private String                               _requestText;
    private EHRequestSubTypeSpecificDetails      _requestSubTypeSpecificDetails;
    private DateAndHms                           _creationTime;
    private DateAndHms                           _lastModificationTime;
    private StatusYesNo                          _mostRelevantRequestForFlight;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so two distinct but equal instances still
     * have different identities.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, and the same type id is returned for every caller.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setInResponseTo(EHRequestLogFlightInfo _inResponseTo) {
        this._inResponseTo = _inResponseTo;
    }

    public EHRequestLogFlightInfo getInResponseTo() {
        return _inResponseTo;
    }

    public void setRequestText(String _requestText) {
        this._requestText = _requestText;
    }

    public String getRequestText() {
        return _requestText;
    }

    public void setRequestSubTypeSpecificDetails(EHRequestSubTypeSpecificDetails _requestSubTypeSpecificDetails) {
        this._requestSubTypeSpecificDetails = _requestSubTypeSpecificDetails;
    }

    public EHRequestSubTypeSpecificDetails getRequestSubTypeSpecificDetails() {
        return _requestSubTypeSpecificDetails;
    }

    public void setCreationTime(DateAndHms _creationTime) {
        this._creationTime = _creationTime;
    }

    public DateAndHms getCreationTime() {
        return _creationTime;
    }

    public void setLastModificationTime(DateAndHms _lastModificationTime) {
        this._lastModificationTime = _lastModificationTime;
    }

    public DateAndHms getLastModificationTime() {
        return _lastModificationTime;
    }

    public void setMostRelevantRequestForFlight(StatusYesNo _mostRelevantRequestForFlight) {
        this._mostRelevantRequestForFlight = _mostRelevantRequestForFlight;
    }

    public StatusYesNo getMostRelevantRequestForFlight() {
        return _mostRelevantRequestForFlight;
    }

    //------------------------------------------------------------------------------
    // Hash code generation
    //------------------------------------------------------------------------------
    @Override
    public int hashCode() {
        // Always 0, so any two instances that equals() treats as equal share a hash code even
        // though every field is mutable and compared deeply; hashed collections then fall back to
        // equals() for every entry of this type.
        int code = 0;
        return code;
    }

    //------------------------------------------------------------------------------
    // Normalised equals
    //------------------------------------------------------------------------------
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments can match; anything else, including null, is false.
        // Equality is deep and uses the IEM exchange model, not object identity.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    //------------------------------------------------------------------------------
    // Complex Model Methods Implementations.
    //------------------------------------------------------------------------------
    /**
     * Constant representing the latest NM version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{ 24, 0, 0 });

    /**
     * Validates the current complex model object using the default validation context
     * and the latest NM Version.
     *
     * @param role Name of the root type being validated. This should be a path
     *             through a composition of class types and is usually used to differentiate the validation
     *             requirements of multiple root types that use the same class type.
     * @return ClassTypeValidationError <code>null</code> when there is no validation error.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates the current complex model object using the default validation context
     * and the provided NM Version.
     *
     * @param role Name of the root type being validated.
     * @param version Version of the model to be used during validation.
     * @return ClassTypeValidationError <code>null</code> when there is no validation error.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Validates the current complex model object using the provided validation context
     * and the latest NM Version.
     *
     * @param context Validation context.
     * @return ClassTypeValidationError <code>null</code> when there is no validation error.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Determines the differences between this complex model object and the
     * provided argument without using a context.
     *
     * @param o The instance to be compared.
     * @return ClassTypeDelta <code>null</code> when there is no difference.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    //------------------------------------------------------------------------------
    // ComplexModelObject interface.
    //------------------------------------------------------------------------------
    public EHFlightForReviewRequestDetails copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Determines if this object holds the same values than another.
     *
     * @param o       The object to compare with.
     * @param context The equality context.
     * @return <code>true</code> if both objects are equal.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal without looking at attributes. Otherwise the other object
        // must be this class or a subclass, or the result stays false.
        boolean equals = (this == o);
        if (!equals && (o instanceof EHFlightForReviewRequestDetails)) {
            EHFlightForReviewRequestDetails that = (EHFlightForReviewRequestDetails) o;
            // Each attribute is compared through its own engine in declaration order, and the
            // chain stops at the first attribute that differs.
            equals = Engine.instance._inResponseTo.deepEquals(_inResponseTo, that._inResponseTo, context) &&
                     Engine.instance._requestText.deepEquals(_requestText, that._requestText, context) &&
                     Engine.instance._requestSubTypeSpecificDetails.deepEquals(_requestSubTypeSpecificDetails, that._requestSubTypeSpecificDetails, context) &&
                     Engine.instance._creationTime.deepEquals(_creationTime, that._creationTime, context) &&
                     Engine.instance._lastModificationTime.deepEquals(_lastModificationTime, that._lastModificationTime, context) &&
                     Engine.instance._mostRelevantRequestForFlight.deepEquals(_mostRelevantRequestForFlight, that._mostRelevantRequestForFlight, context);
        }
        return equals;
    }

    /**
     * Validates the current complex model object using the provided validation context
     * and an explicit NM Version.
     *
     * @param context Validation context.
     * @param version Version of the model to be used during validation.
     * @return ClassTypeValidationError <code>null</code> when there is no validation error.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            // A revisit returns the result recorded for this object in this context instead of
            // validating again, so a shared or cyclic object is validated at most once per
            // context.
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Set to be visited before traversing the object graph to prevent infinite loop
            // with cycles
            context.setVisited(this);
            error = validateClass(context, version);
            // The visited details will be a ClassTypeValidationError - usually null but could be
            // non-null in the case of cycles where we validate when we have already added the
            // context effectively short cutting an infinite recursion
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates the current class.
     *
     * @param context Validation context.
     * @param version Version of the model to be used during validation.
     * @return ClassTypeValidationError <code>null</code> when there is no validation error.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // isSupportedBy always returns true in this class, so this error only appears when a
        // subclass overrides it. Attributes are still validated after an unsupported-version
        // error, and the errors are merged below.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class reports no element-level errors of its own, so both of these are passed as
        // null and only the version and attribute errors are combined.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // The result is null when there is no version error and the attribute list is null, which
        // matches the null-means-valid contract of validate().
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates the attributes for the current class.
     *
     * @param context Validation context.
     * @param version Version of the model to be used during validation.
     * @return List of AttributeValidationError (null if there are no errors).
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null and stays null unless an attribute engine reports an error. The list
        // order follows the attribute order below.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._inResponseTo.validate(_inResponseTo, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._requestText.validate(_requestText, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._requestSubTypeSpecificDetails.validate(_requestSubTypeSpecificDetails, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._creationTime.validate(_creationTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastModificationTime.validate(_lastModificationTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._mostRelevantRequestForFlight.validate(_mostRelevantRequestForFlight, context, version));
        return errors;
    }

    /**
     * Returns a deep copy of this object using a copy context.
     *
     * @param context The copy context.
     * @return a copy of this model object.
     */
    public EHFlightForReviewRequestDetails deepCopy(CopyContext context) {
        EHFlightForReviewRequestDetails copy = new EHFlightForReviewRequestDetails();
        // Attributes are copied through their engines rather than by assignment, so nested model
        // objects are deep-copied under the same context.
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Deep copies the attributes from this object to the supplied copy object.
     *
     * @param copy The copy object that the attributes should be copied to.
     * @param context The copy context.
     */
    protected void deepCopyAttributes(EHFlightForReviewRequestDetails copy, CopyContext context) {
        // The casts rely on each engine returning a copy of the same type it was given, as set up
        // in Engine.initialise().
        copy._inResponseTo = (EHRequestLogFlightInfo) Engine.instance._inResponseTo.deepCopy(_inResponseTo, context);
        copy._requestText = (String) Engine.instance._requestText.deepCopy(_requestText, context);
        copy._requestSubTypeSpecificDetails = (EHRequestSubTypeSpecificDetails) Engine.instance._requestSubTypeSpecificDetails.deepCopy(_requestSubTypeSpecificDetails, context);
        copy._creationTime = (DateAndHms) Engine.instance._creationTime.deepCopy(_creationTime, context);
        copy._lastModificationTime = (DateAndHms) Engine.instance._lastModificationTime.deepCopy(_lastModificationTime, context);
        copy._mostRelevantRequestForFlight = (StatusYesNo) Engine.instance._mostRelevantRequestForFlight.deepCopy(_mostRelevantRequestForFlight, context);
    }

    /**
     * Determines the differences for the current complex model object.
     *
     * @param o The other object to be compared.
     * @param context The delta context.
     * @return ClassTypeDelta <code>null</code> when there is no difference.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // Visits are keyed on the pair (this, o), so the same object compared against two
        // different objects is computed separately for each.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Set to be visited before traversing the object graph to prevent infinite loop
            // with cycles
            context.setVisited(identityPair);
            // A null other side is reported as a null delta only: left false for this object,
            // right true for the missing one. No attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast holds only because the type ids matched above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EHFlightForReviewRequestDetails) o, context);
                // A null list means no attribute differs, so delta stays null and the two objects
                // count as identical.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null ClassTypeDelta is recorded as the visited details
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;

    }

    /**
     * Determines the attribute deltas for the current class.
     *
     * @param that The other object to be compared.
     * @param context The delta context.
     * @return List that contains all the attribute deltas (null if there are
     *         no deltas).
     */
    protected List<AttributeDelta> deltaAttributes(EHFlightForReviewRequestDetails that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // Without a policy for this type every attribute is compared with its default algorithm.
        // With a policy, only the attributes it lists are compared, each with the algorithm it
        // names, and the others never produce a delta.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._inResponseTo.delta(_inResponseTo, that._inResponseTo, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._requestText.delta(_requestText, that._requestText, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._requestSubTypeSpecificDetails.delta(_requestSubTypeSpecificDetails, that._requestSubTypeSpecificDetails, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._creationTime.delta(_creationTime, that._creationTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastModificationTime.delta(_lastModificationTime, that._lastModificationTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._mostRelevantRequestForFlight.delta(_mostRelevantRequestForFlight, that._mostRelevantRequestForFlight, context));
        } else {
            // An attribute left out of the policy is skipped even if its values differ.
            if (classPolicy.containsAttribute(Attributes.inResponseTo)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.inResponseTo);
                deltas = AttributeEngine.add(deltas, Engine.instance._inResponseTo.delta(_inResponseTo, that._inResponseTo, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.requestText)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestText);
                deltas = AttributeEngine.add(deltas, Engine.instance._requestText.delta(_requestText, that._requestText, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.requestSubTypeSpecificDetails)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestSubTypeSpecificDetails);
                deltas = AttributeEngine.add(deltas, Engine.instance._requestSubTypeSpecificDetails.delta(_requestSubTypeSpecificDetails, that._requestSubTypeSpecificDetails, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.creationTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creationTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._creationTime.delta(_creationTime, that._creationTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastModificationTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastModificationTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastModificationTime.delta(_lastModificationTime, that._lastModificationTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.mostRelevantRequestForFlight)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mostRelevantRequestForFlight);
                deltas = AttributeEngine.add(deltas, Engine.instance._mostRelevantRequestForFlight.delta(_mostRelevantRequestForFlight, that._mostRelevantRequestForFlight, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * The constant names must stay in step with the attribute engines in Engine, since a delta
     * policy refers to attributes by these values.
     */
    public static enum Attributes implements Versioned {
        inResponseTo,
        requestText,
        requestSubTypeSpecificDetails,
        creationTime,
        lastModificationTime,
        mostRelevantRequestForFlight;

        /**
         * Every attribute is accepted in every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Always true, so validateClass never reports an unsupported version for this class itself.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one attribute engine per field. All copy, equality, validation and delta work in the
     * outer class goes through Engine.instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Built as neither abstract nor final, matching the plain, non-final outer class.
         */
        public static final Engine instance = new Engine(
                EHFlightForReviewRequestDetails.class,
                false,
                false);

        public AttributeEngine<Attributes> _inResponseTo;
        public AttributeEngine<Attributes> _requestText;
        public AttributeEngine<Attributes> _requestSubTypeSpecificDetails;
        public AttributeEngine<Attributes> _creationTime;
        public AttributeEngine<Attributes> _lastModificationTime;
        public AttributeEngine<Attributes> _mostRelevantRequestForFlight;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            // This one set is shared by all six attribute engines below, so it is the same
            // instance for every attribute of this class.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // inResponseTo, creationTime and lastModificationTime are nested model classes and
            // delegate to their own Engine singletons, so their deep copy, equality and validation
            // follow those types.
            defaultEngine = new ClassTypeEngine(EHRequestLogFlightInfo.Engine.instance);
            // Each attribute gets its own fresh, empty maps for contextual engines and
            // optionality, so an entry added for one attribute never affects another.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _inResponseTo = new AttributeEngine<Attributes>(Attributes.inResponseTo,
                    true, 
                    defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // requestText is a String checked through the
            // VarAlphanumericLowerCaseDescriptionEngine typedef, not as a free string.
            defaultEngine = new TypedefTypeEngine(VarAlphanumericLowerCaseDescriptionEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _requestText = new AttributeEngine<Attributes>(Attributes.requestText,
                    false, 
                    defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(EHRequestSubTypeSpecificDetails.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _requestSubTypeSpecificDetails = new AttributeEngine<Attributes>(Attributes.requestSubTypeSpecificDetails,
                    false, 
                    defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _creationTime = new AttributeEngine<Attributes>(Attributes.creationTime,
                    true, 
                    defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _lastModificationTime = new AttributeEngine<Attributes>(Attributes.lastModificationTime,
                    true, 
                    defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // mostRelevantRequestForFlight is an enum handled by the StatusYesNo engine.
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _mostRelevantRequestForFlight = new AttributeEngine<Attributes>(Attributes.mostRelevantRequestForFlight,
                    false, 
                    defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

        }

        /**
         * Creates a new instance of the class.
         *
         * @return A new instance of the class.
         */
        public EHFlightForReviewRequestDetails create() {
            // Returns an empty instance with every attribute null. deepCopy builds on the same
            // no-argument constructor.
            return new EHFlightForReviewRequestDetails();
        }

    }

}
