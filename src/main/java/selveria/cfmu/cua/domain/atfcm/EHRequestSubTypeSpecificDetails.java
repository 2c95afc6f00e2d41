/*
 * Holds a request subtype value plus five detail objects and gives them exchange-model equality,
 * validation, copying and delta computation. Each of these operations walks the six attributes in
 * the same fixed order and hands each one to the matching AttributeEngine kept on the shared
 * Engine.instance, so the per-attribute rules live in the engine rather than here. Validation and
 * delta runs share a context object that records visited objects, which lets object graphs with
 * repeated or cyclic references be processed once per object. The convenience overloads build a
 * fresh IEM context and, for validation, use version 24.0.0.
 */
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

public class EHRequestSubTypeSpecificDetails implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by typeId(); delta() compares it with the other object's id to
     * choose between a type-id delta and attribute deltas, and deltaAttributes uses it to look up
     * the class delta policy.
     */
    public static final String TYPE_ID = "_atfcm_EHRequestSubTypeSpecificDetails";

    public String typeId() {
        return EHRequestSubTypeSpecificDetails.TYPE_ID;
    }


    public Object deltaId() {
        return this;
    }


    /**
     * Ignores the invoking class and reports the same id as typeId().
     */
    public String typeId(Class<?> invokerClass) {
        return this.typeId();
    }


    /**
     * Request subtype; the only attribute handled by an enum engine, the other five being nested
     * model classes.
     */
    private EHRequestSubType _type;

    public void setType(EHRequestSubType _type) {
        this._type = _type;
    }

    public EHRequestSubType getType() {
        return this._type;
    }


    private EHSlotImprovementReqDetails _slotImprovementDetails;

    public void setSlotImprovementDetails(EHSlotImprovementReqDetails _slotImprovementDetails) {
        this._slotImprovementDetails = _slotImprovementDetails;
    }

    public EHSlotImprovementReqDetails getSlotImprovementDetails() {
        return this._slotImprovementDetails;
    }


    /**
     * Exclusion and re-inclusion details share one class, EHUpdateExcludedRegsReqDetails, but are
     * separate attributes with their own engines.
     */
    private EHUpdateExcludedRegsReqDetails _exclusionDetails;

    public void setExclusionDetails(EHUpdateExcludedRegsReqDetails _exclusionDetails) {
        this._exclusionDetails = _exclusionDetails;
    }

    public EHUpdateExcludedRegsReqDetails getExclusionDetails() {
        return this._exclusionDetails;
    }


    private EHUpdateExcludedRegsReqDetails _reInclusionDetails;

    public void setReInclusionDetails(EHUpdateExcludedRegsReqDetails _reInclusionDetails) {
        this._reInclusionDetails = _reInclusionDetails;
    }

    public EHUpdateExcludedRegsReqDetails getReInclusionDetails() {
        return this._reInclusionDetails;
    }


    private EHSlotSwapReqDetails _slotSwapDetails;

    public void setSlotSwapDetails(EHSlotSwapReqDetails _slotSwapDetails) {
        this._slotSwapDetails = _slotSwapDetails;
    }

    public EHSlotSwapReqDetails getSlotSwapDetails() {
        return this._slotSwapDetails;
    }


    private EHForceFlightInRegReqDetails _forceFlightDetails;

    public void setForceFlightDetails(EHForceFlightInRegReqDetails _forceFlightDetails) {
        this._forceFlightDetails = _forceFlightDetails;
    }

    public EHForceFlightInRegReqDetails getForceFlightDetails() {
        return this._forceFlightDetails;
    }


    /**
     * Constant hash: deepEquals compares mutable attributes, and a fixed value keeps objects that
     * are equal at the same hash whatever their fields hold.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Only a ComplexModelObject can be equal; anything else, including null since instanceof is
     * false for null, gives false. The comparison goes through deepEquals with a fresh IEM
     * equality context.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject)
            return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        else
            return false;
    }


    /**
     * Version 24.0.0, used whenever a validate call gives no version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0} );


    /**
     * Validates against CURRENT_VERSION through the role-and-version overload.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return this.validate(role, EHRequestSubTypeSpecificDetails.CURRENT_VERSION);
    }


    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // The IEM default context is handed over as the engine's validation context type
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }


    /**
     * Applies CURRENT_VERSION to a caller-supplied context, keeping that context's visited state.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, EHRequestSubTypeSpecificDetails.CURRENT_VERSION);
    }


    /**
     * Computes the delta with a fresh IEM delta context, so no visited state carries over from
     * other calls.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    /**
     * Deep copy with a fresh IEM copy context; the result is a new instance whose attributes are
     * copied by their engines.
     */
    @Override
    public EHRequestSubTypeSpecificDetails copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * Identity wins first; otherwise the other object must be an EHRequestSubTypeSpecificDetails
     * and every attribute must match under its engine's deepEquals. The && chain stops at the
     * first mismatch, so later attributes are not compared once one differs. A ComplexModelObject
     * of another class yields false.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && (o instanceof EHRequestSubTypeSpecificDetails)) {
            final EHRequestSubTypeSpecificDetails that = (EHRequestSubTypeSpecificDetails) o;
            equals = (EHRequestSubTypeSpecificDetails.Engine.instance._type.deepEquals(this._type, that._type, context)
             && EHRequestSubTypeSpecificDetails.Engine.instance._slotImprovementDetails.deepEquals(this._slotImprovementDetails, that._slotImprovementDetails, context)
             && EHRequestSubTypeSpecificDetails.Engine.instance._exclusionDetails.deepEquals(this._exclusionDetails, that._exclusionDetails, context)
             && EHRequestSubTypeSpecificDetails.Engine.instance._reInclusionDetails.deepEquals(this._reInclusionDetails, that._reInclusionDetails, context)
             && EHRequestSubTypeSpecificDetails.Engine.instance._slotSwapDetails.deepEquals(this._slotSwapDetails, that._slotSwapDetails, context)
             && EHRequestSubTypeSpecificDetails.Engine.instance._forceFlightDetails.deepEquals(this._forceFlightDetails, that._forceFlightDetails, context)
            );
        }
        return equals;
    }


    /**
     * Memoised validation: a context that has already seen this object returns the stored result
     * instead of validating again.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
            final NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else {
            // Marking the object visited before validateClass runs means a reference cycle leading
            // back here takes the first branch instead of recursing endlessly; the result is
            // stored only after validation finishes.
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    protected ClassTypeValidationError validateClass(final ValidateContext context,
            final NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true in this class, so this branch runs only if a subclass
        // overrides it to reject the version; the error then carries the version's format(3) text.
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered even when the version is unsupported, so both kinds can
        // appear in one result.
        final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        // This class contributes no element errors or named error lists, so both go to
        // ClassTypeEngine.add as null along with the type id.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr =  null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    /**
     * Each attribute is validated by its engine against the same context and version, in
     * declaration order, and the results are folded through AttributeEngine.add starting from a
     * null list.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
            final NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, EHRequestSubTypeSpecificDetails.Engine.instance._type.validate(this._type, context, version));
        errors = AttributeEngine.add(errors, EHRequestSubTypeSpecificDetails.Engine.instance._slotImprovementDetails.validate(this._slotImprovementDetails, context, version));
        errors = AttributeEngine.add(errors, EHRequestSubTypeSpecificDetails.Engine.instance._exclusionDetails.validate(this._exclusionDetails, context, version));
        errors = AttributeEngine.add(errors, EHRequestSubTypeSpecificDetails.Engine.instance._reInclusionDetails.validate(this._reInclusionDetails, context, version));
        errors = AttributeEngine.add(errors, EHRequestSubTypeSpecificDetails.Engine.instance._slotSwapDetails.validate(this._slotSwapDetails, context, version));
        errors = AttributeEngine.add(errors, EHRequestSubTypeSpecificDetails.Engine.instance._forceFlightDetails.validate(this._forceFlightDetails, context, version));
        return errors;
    }


    @Override
    public EHRequestSubTypeSpecificDetails deepCopy(final CopyContext context) {
        // Creates the empty instance; the protected deepCopyAttributes then fills an instance that
        // already exists.
        final EHRequestSubTypeSpecificDetails copy = new EHRequestSubTypeSpecificDetails();
        this.deepCopyAttributes(copy, context);
        return copy;
    }


    protected void deepCopyAttributes(final EHRequestSubTypeSpecificDetails copy,
            final CopyContext context) {
        // Each engine returns its copy as a general type, hence the cast back to the field's type;
        // all six copies share the caller's context.
        copy._type = (EHRequestSubType) EHRequestSubTypeSpecificDetails.Engine.instance._type.deepCopy(this._type, context);
        copy._slotImprovementDetails = (EHSlotImprovementReqDetails) EHRequestSubTypeSpecificDetails.Engine.instance._slotImprovementDetails.deepCopy(this._slotImprovementDetails, context);
        copy._exclusionDetails = (EHUpdateExcludedRegsReqDetails) EHRequestSubTypeSpecificDetails.Engine.instance._exclusionDetails.deepCopy(this._exclusionDetails, context);
        copy._reInclusionDetails = (EHUpdateExcludedRegsReqDetails) EHRequestSubTypeSpecificDetails.Engine.instance._reInclusionDetails.deepCopy(this._reInclusionDetails, context);
        copy._slotSwapDetails = (EHSlotSwapReqDetails) EHRequestSubTypeSpecificDetails.Engine.instance._slotSwapDetails.deepCopy(this._slotSwapDetails, context);
        copy._forceFlightDetails = (EHForceFlightInRegReqDetails) EHRequestSubTypeSpecificDetails.Engine.instance._forceFlightDetails.deepCopy(this._forceFlightDetails, context);
    }


    /**
     * Delta from this object as the left side to o as the right side, memoised per identity pair
     * in the context.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair holds both objects, so comparing the same two objects again in one context
        // returns the stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);
            // A missing right side is reported only as a null flag going from false on the left to
            // true on the right; no attributes are compared.
            if (o == null) {
                // Generate a Null delta:
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                // Generate a TypeId delta:
                delta = new ClassTypeDelta();
                // Objects with different type ids are not compared attribute by attribute; the
                // delta carries only the two ids. The attribute branch below relies on equal ids
                // for its cast.
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Generate Attribute deltas:
                final List<AttributeDelta> attributeDeltaList = this.deltaAttributes(
                        (EHRequestSubTypeSpecificDetails) o, context);
                // When the attribute step returns null, no ClassTypeDelta is built and the method
                // returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    // Only the attribute-delta form carries the type id itself.
                    delta.setTypeId(this.typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details for the pair.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }


    /**
     * Builds per-attribute deltas, optionally filtered by a policy the context holds for this type
     * id.
     */
    protected List<AttributeDelta> deltaAttributes(
            final EHRequestSubTypeSpecificDetails that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(EHRequestSubTypeSpecificDetails.TYPE_ID);

        // Without a policy, all six attributes are compared with their engines' default
        // algorithms.
        if (classPolicy == null) {
            // By default, compute all deltas:
            deltas = AttributeEngine.add(deltas, EHRequestSubTypeSpecificDetails.Engine.instance._type.delta(this._type, that._type, context));
            deltas = AttributeEngine.add(deltas, EHRequestSubTypeSpecificDetails.Engine.instance._slotImprovementDetails.delta(this._slotImprovementDetails, that._slotImprovementDetails, context));
            deltas = AttributeEngine.add(deltas, EHRequestSubTypeSpecificDetails.Engine.instance._exclusionDetails.delta(this._exclusionDetails, that._exclusionDetails, context));
            deltas = AttributeEngine.add(deltas, EHRequestSubTypeSpecificDetails.Engine.instance._reInclusionDetails.delta(this._reInclusionDetails, that._reInclusionDetails, context));
            deltas = AttributeEngine.add(deltas, EHRequestSubTypeSpecificDetails.Engine.instance._slotSwapDetails.delta(this._slotSwapDetails, that._slotSwapDetails, context));
            deltas = AttributeEngine.add(deltas, EHRequestSubTypeSpecificDetails.Engine.instance._forceFlightDetails.delta(this._forceFlightDetails, that._forceFlightDetails, context));
        }
        else {
            // This class may have a well-defined policy that we can use
            // to select any attributes to use when doing the delta:
            if (classPolicy.containsAttribute(EHRequestSubTypeSpecificDetails.Attributes.type)) {
                // With a policy, an attribute is compared only if the policy lists it, and with
                // the delta algorithm the policy assigns to it; unlisted attributes produce no
                // delta even when they differ.
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EHRequestSubTypeSpecificDetails.Attributes.type);
                deltas = AttributeEngine.add(deltas, EHRequestSubTypeSpecificDetails.Engine.instance._type.delta(this._type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(EHRequestSubTypeSpecificDetails.Attributes.slotImprovementDetails)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EHRequestSubTypeSpecificDetails.Attributes.slotImprovementDetails);
                deltas = AttributeEngine.add(deltas, EHRequestSubTypeSpecificDetails.Engine.instance._slotImprovementDetails.delta(this._slotImprovementDetails, that._slotImprovementDetails, algorithm, context));
            }
            if (classPolicy.containsAttribute(EHRequestSubTypeSpecificDetails.Attributes.exclusionDetails)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EHRequestSubTypeSpecificDetails.Attributes.exclusionDetails);
                deltas = AttributeEngine.add(deltas, EHRequestSubTypeSpecificDetails.Engine.instance._exclusionDetails.delta(this._exclusionDetails, that._exclusionDetails, algorithm, context));
            }
            if (classPolicy.containsAttribute(EHRequestSubTypeSpecificDetails.Attributes.reInclusionDetails)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EHRequestSubTypeSpecificDetails.Attributes.reInclusionDetails);
                deltas = AttributeEngine.add(deltas, EHRequestSubTypeSpecificDetails.Engine.instance._reInclusionDetails.delta(this._reInclusionDetails, that._reInclusionDetails, algorithm, context));
            }
            if (classPolicy.containsAttribute(EHRequestSubTypeSpecificDetails.Attributes.slotSwapDetails)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EHRequestSubTypeSpecificDetails.Attributes.slotSwapDetails);
                deltas = AttributeEngine.add(deltas, EHRequestSubTypeSpecificDetails.Engine.instance._slotSwapDetails.delta(this._slotSwapDetails, that._slotSwapDetails, algorithm, context));
            }
            if (classPolicy.containsAttribute(EHRequestSubTypeSpecificDetails.Attributes.forceFlightDetails)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EHRequestSubTypeSpecificDetails.Attributes.forceFlightDetails);
                deltas = AttributeEngine.add(deltas, EHRequestSubTypeSpecificDetails.Engine.instance._forceFlightDetails.delta(this._forceFlightDetails, that._forceFlightDetails, algorithm, context));
            }
        }

        return deltas;
    }


    /**
     * Attribute keys in the same order as the fields; the class delta policy is queried with them
     * and each AttributeEngine is built with one.
     */
    public static enum Attributes implements Versioned {

        type, 


        slotImprovementDetails, 


        exclusionDetails, 


        reInclusionDetails, 


        slotSwapDetails, 


        forceFlightDetails;


        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute reports itself as supported in every version.
            final boolean supported = true;
            return supported;
        }

    } // EHRequestSubTypeSpecificDetails.Attributes


    /**
     * Returns true for any version, so validateClass adds no unsupported-version error for this
     * class itself.
     */
    public boolean isSupportedBy(NMVersion version) {
        final boolean supported = true;
        return supported;
    }


    /**
     * Singleton holding one AttributeEngine per attribute; the instance methods above reach the
     * attribute rules only through Engine.instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Registers the class as neither abstract nor final.
         */
        public static final Engine instance = new Engine(EHRequestSubTypeSpecificDetails.class, false, false);


        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            // The raw Class cast lets the wildcard-typed argument reach the superclass
            // constructor.
            super((Class) type, isAbstract, isFinal);
        }


        @Override
        public EHRequestSubTypeSpecificDetails create() {
            return new EHRequestSubTypeSpecificDetails();
        }


        @Override
        protected void initialise() {
            // The superclass setup runs first, then the six attribute engines are built.
            super.initialise();

            // One affectingContexts set is shared by all six attribute engines, while each
            // attribute gets its own contextual engine and optionality maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
            // The subtype is the only attribute given an EnumTypeEngine and the only one built
            // with false as its second argument; the five detail attributes pass true.
            _type = new AttributeEngine(Attributes.type, false, 
                defaultEngine = new EnumTypeEngine(EHRequestSubType.Engine.instance), 
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                affectingContexts);

            defaultEngine = new ClassTypeEngine(EHSlotImprovementReqDetails.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _slotImprovementDetails = new AttributeEngine(Attributes.slotImprovementDetails, true, 
                defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);

            // Exclusion and re-inclusion get separate ClassTypeEngine objects over the same
            // EHUpdateExcludedRegsReqDetails engine.
            defaultEngine = new ClassTypeEngine(EHUpdateExcludedRegsReqDetails.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _exclusionDetails = new AttributeEngine(Attributes.exclusionDetails, true, 
                defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);

            defaultEngine = new ClassTypeEngine(EHUpdateExcludedRegsReqDetails.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _reInclusionDetails = new AttributeEngine(Attributes.reInclusionDetails, true, 
                defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);

            defaultEngine = new ClassTypeEngine(EHSlotSwapReqDetails.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _slotSwapDetails = new AttributeEngine(Attributes.slotSwapDetails, true, 
                defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);

            defaultEngine = new ClassTypeEngine(EHForceFlightInRegReqDetails.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _forceFlightDetails = new AttributeEngine(Attributes.forceFlightDetails, true, 
                defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);
        }


        /**
         * Public fields assigned in initialise and null until it has run; every deepEquals,
         * validate, copy and delta call above dereferences them.
         */
        public AttributeEngine<Attributes> _type;
        public AttributeEngine<Attributes> _slotImprovementDetails;
        public AttributeEngine<Attributes> _exclusionDetails;
        public AttributeEngine<Attributes> _reInclusionDetails;
        public AttributeEngine<Attributes> _slotSwapDetails;
        public AttributeEngine<Attributes> _forceFlightDetails;

    }


}
