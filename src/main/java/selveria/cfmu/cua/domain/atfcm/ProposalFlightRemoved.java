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
 * Message model class with two attributes, flight and requestUid. Equality, copying, validation
 * and deltas all go through the attribute engines held by Engine.instance.
 */
public class ProposalFlightRemoved implements ModelClass {

    /**
     * Serial Version UID.
     */
    @SuppressWarnings("unused")
    private static final long serialVersionUID = 1L;

    /**
     * Type ID for this class.
     */
    public static final String TYPE_ID = "_atfcm_ProposalFlightRemoved";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta id, so deltas are keyed by object identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, and every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {

        return typeId();
    }

    /**
     * Attribute constants for this class.
     */
    public enum Attributes implements Versioned {

        flight,
        requestUid;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Default constructor.
     */
    public ProposalFlightRemoved() {

        super();
    }


    /**
     * The flight attribute.
     */
    private FlightId _flight;

    /**
     * Set the flight attribute.
     */
    public void setFlight(FlightId _flight) {
        this._flight = _flight;
    }

    /**
     * Get the flight attribute.
     */
    public FlightId getFlight() {
        return _flight;
    }

    /**
     * The requestUid attribute.
     */
    private java.lang.String _requestUid;

    /**
     * Set the requestUid attribute.
     */
    public void setRequestUid(java.lang.String _requestUid) {
        this._requestUid = _requestUid;
    }

    /**
     * Get the requestUid attribute.
     */
    public java.lang.String getRequestUid() {
        return _requestUid;
    }

    /**
     * {@inheritDoc}.
     */
    public boolean isSupportedBy(NMVersion version) {

        return true;
    }

    @Override
    public int hashCode() {

        // Constant hash, so it stays consistent with deepEquals.
        int code = 0;


        return code;
    }

    /**
     * Null and any object that is not a ComplexModelObject give false. Anything else goes to
     * deepEquals in the IEM exchange model.
     */
    @Override
    public final boolean equals(Object o) {

        if (o instanceof ComplexModelObject) {

            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * Version 24.0.0 is used by every overload that takes no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {

        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {

        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {

        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {

        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ProposalFlightRemoved copy() {

        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Engine for methods on this class. This is used by Exchange Model internal processes.
     */
    public static class Engine extends ClassEngine {

        /**
         * Singleton instance of this class' engine.
         */
        public static final Engine instance = new Engine(ProposalFlightRemoved.class, false, false);


        public AttributeEngine<Attributes> _flight;

        public AttributeEngine<Attributes> _requestUid;

        /**
         * Engine.instance is built with isAbstract and isFinal both false.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {

            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {

            // Base initialisation runs before the attribute engines are built.
            super.initialise();

            // This one set is passed to both attribute engines, so they share it. Their contextual
            // maps are created fresh for each attribute.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

            // flight is a class-typed attribute checked by FlightId's engine. requestUid below is
            // a typedef checked by EHRequestUidEngine.
            defaultEngine = new ClassTypeEngine(FlightId.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _flight = new AttributeEngine<Attributes>(Attributes.flight, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(EHRequestUidEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _requestUid = new AttributeEngine<Attributes>(Attributes.requestUid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public ProposalFlightRemoved create() {

            return new ProposalFlightRemoved();
        }

    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // The same reference is equal without checking attributes. Otherwise the other object must
        // be a ProposalFlightRemoved or a subclass of it.
        boolean equals = this == o;

        if (!equals && o instanceof ProposalFlightRemoved) {

            ProposalFlightRemoved that = (ProposalFlightRemoved) o;

            equals = Engine.instance._flight.deepEquals(this._flight, that._flight, context);
            // requestUid is compared only when flight already matched.
            equals = equals && Engine.instance._requestUid.deepEquals(this._requestUid, that._requestUid, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // Visit tracking stops a shared or cyclic graph from being validated twice.
        if (context.wasVisited(this)) {

            // Previously visited instance, so return its error.
            error = (ClassTypeValidationError) context.getVisitedDetails(this);

        } else {

            // The instance is marked visited before validateClass runs. A call that re-enters
            // during validation therefore finds it visited before its error is stored.
            context.setVisited(this);

            // Return list of errors for this instance.
            error = validateClass(context, version);

            // Track this instance's errors in the context.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates this class.
     *
     * @param context Validation context.
     * @param version Version supported by this class.
     * @return Error if this class is invalid, null otherwise.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // This class's isSupportedBy returns true, so this branch runs only if a subclass
        // overrides it. Attributes are still validated after it.
        if (!isSupportedBy(version)) {

            // Not supported in this version.
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Validate this instance's attributes.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        //Will not add EMElement validation errors; so this value is always null
        String[] emElementErrorsStr = null;

        //Will not add ActiveValidation errors; so this value is always null
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    /**
     * Validate this instance's attributes.
     *
     * @param context Validation context.
     * @param version Version supported by this class.
     * @return List of any invalid attributes in this instance; null if all
     *         attributes were valid.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // The list stays null until AttributeEngine.add has an error to record. Null means both
        // attributes passed.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._flight.validate(_flight, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._requestUid.validate(_requestUid, context, version));

        return errors;
    }

    public ProposalFlightRemoved deepCopy(CopyContext context) {

        // This always builds a ProposalFlightRemoved, even when called on a subclass.
        // deepCopyAttributes is protected so subclasses can extend the copy.
        ProposalFlightRemoved copy = new ProposalFlightRemoved();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Deeply copy the attributes of this class instance.
     *
     * @param copy Copy to add this instance's attributes to.
     * @param context Copy context.
     */
    protected void deepCopyAttributes(ProposalFlightRemoved copy, CopyContext context) {

        copy._flight = (FlightId) Engine.instance._flight.deepCopy(this._flight, context);
        copy._requestUid = (String) Engine.instance._requestUid.deepCopy(this._requestUid, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // The pair (this, o) is the visit key, so each ordered pair of objects is compared once
        // per context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            // Previously visited instances, so return their
            // delta.

            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {

            // The pair is marked visited before its attributes are compared, so a cycle back to
            // the same pair stops there.
            context.setVisited(identityPair);

            if (o == null) {

                // No comparison object, so all values
                // in this instance are to be removed.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left FALSE and right TRUE records that this side is non-null and the other side
                // is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!this.typeId().equals(o.typeId())) {

                // Different types.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);

            } else {

                // Find any attribute deltas.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ProposalFlightRemoved) o, context);

                // A null list means no attribute changed, and delta then stays null.
                if (attributeDeltaList != null) {

                    // There were attribute deltas for this class.
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Identical pairs store no details, so a later visit to the same pair reads back no
            // stored delta.
            if (delta != null) {

                // Set visited details.
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Find the delta of attributes between this instance and another, based on
     * the specified context.
     *
     * @param o Other instance to compare with.
     * @param context Delta context.
     * @return List of any AttributeDeltas found; null if no change in
     *         attributes.
     */
    protected List<AttributeDelta> deltaAttributes(ProposalFlightRemoved o, DeltaContext context) {

        List<AttributeDelta> deltas = null;

        // The policy is looked up by this class's TYPE_ID.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // With no policy, both attributes are compared with their default algorithms.
        if (classPolicy == null) {

            // No specific policy for this class.

            deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(this._flight, o._flight, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._requestUid.delta(this._requestUid, o._requestUid, context));

        } else {

            // Use a type delta algorithm if one has been
            // specified for this class.

            TypeDeltaAlgorithm algorithm = null;

            // With a policy, only the attributes it lists are compared. An unlisted attribute
            // never appears in the delta, even if it changed.
            if (classPolicy.containsAttribute(Attributes.flight)) {

                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flight);
                deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(this._flight, o._flight, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.requestUid)) {

                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestUid);
                deltas = AttributeEngine.add(deltas, Engine.instance._requestUid.delta(this._requestUid, o._requestUid, algorithm, context));
            }
        }

        return deltas;
    }
}
