/*
 * Holds two lists of capacity impact items and one flight efficiency impact value. It implements
 * equality, copying, validation and delta computation by handing each attribute to its own engine
 * in the shared Engine singleton. Validation and delta first mark the object, or the pair being
 * compared, as visited in their context, so shared or cyclic references are worked out once and
 * later answered from the stored result. Checks that span the whole item come from an optional
 * static Helper, which must be installed through initialise before validation for those checks to
 * run.
 */
package selveria.cfmu.nop.iem.event;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class EventPostOpsInformationItem implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * Shared by every instance and null until initialise is called. While it is null,
     * validateClass skips the helper checks. A later call replaces it for all instances at once.
     */
    private static Helper helper;
    public static void initialise(Helper helper) {
        EventPostOpsInformationItem.helper = helper;
    }

    /**
     * Callback for whole-item checks; validateClass reports each constant it returns by its
     * name().
     */
    public interface Helper {
         EventPostOpsValidationError[] validate(EventPostOpsInformationItem me, ValidateContext context);
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself is its delta identity, so delta matching uses object identity.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored; every caller gets the same type id.
        return typeId();
    }

    public static final String TYPE_ID = "nop_event_EventPostOpsInformationItem";
    public void setDirectCapacityImpactItems(List<CapacityImpactPostOpsInformationItem> _directCapacityImpactItems) {
        this._directCapacityImpactItems = _directCapacityImpactItems;
    }
    public List<CapacityImpactPostOpsInformationItem> getDirectCapacityImpactItems() {
        return this._directCapacityImpactItems;
    }
    public void setIndirectCapacityImpactItems(List<CapacityImpactPostOpsInformationItem> _indirectCapacityImpactItems) {
        this._indirectCapacityImpactItems = _indirectCapacityImpactItems;
    }
    public List<CapacityImpactPostOpsInformationItem> getIndirectCapacityImpactItems() {
        return this._indirectCapacityImpactItems;
    }
    public void setFlightEfficiencyImpact(FlightEfficiencyImpactValues _flightEfficiencyImpact) {
        this._flightEfficiencyImpact = _flightEfficiencyImpact;
    }
    public FlightEfficiencyImpactValues getFlightEfficiencyImpact() {
        return this._flightEfficiencyImpact;
    }
    @Override
    public int hashCode() {
        // Every instance gets the same hash. Because equals compares deep attribute content, a
        // constant keeps equal objects hashing alike even while their lists are mutated.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments are compared, and deepEquals also requires this exact
        // class, so null or any other object gives false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
    @Override
    public final ClassTypeValidationError validate(String role) {
        // The role-only form uses CURRENT_VERSION, and the next overload builds a fresh IEM
        // context with the DEFAULT validation context, so visited state is never shared with other
        // top-level calls.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // A fresh DeltaContext per call means visited pairs do not carry over between separate
        // top-level delta calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EventPostOpsInformationItem copy() {
        // A fresh CopyContext per call; nested copies share it only within this one copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity is checked first. Otherwise all three attributes must match through their
        // engines, tested in declaration order and stopping at the first mismatch.
        boolean equals = this == o;
        if (!equals) {
            if (o instanceof EventPostOpsInformationItem) {
                EventPostOpsInformationItem that = (EventPostOpsInformationItem) o;
                equals = Engine.instance._directCapacityImpactItems.deepEquals(_directCapacityImpactItems, that._directCapacityImpactItems, context)
                            && Engine.instance._indirectCapacityImpactItems.deepEquals(_indirectCapacityImpactItems, that._indirectCapacityImpactItems, context)
                            && Engine.instance._flightEfficiencyImpact.deepEquals(_flightEfficiencyImpact, that._flightEfficiencyImpact, context);
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A revisit returns the stored result. Details are stored only after validateClass
        // returns, so a recursive revisit during this object's own validation reads whatever the
        // context holds at that moment.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marked visited before the attributes are validated, so nested references back to
            // this object stop the recursion.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // An unsupported version creates the error early, holding the version as formatted by
        // format(3), and ClassTypeEngine.add below merges it with the other errors.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        EventPostOpsValidationError[] emElementErrors = null;
        // Helper checks are skipped in the two DRON contexts. Every other validation context,
        // including DEFAULT, runs them when a helper is installed.
        switch (ValidationContext.get(context)) {
            case DRON_NO_VALIDATION_EVENT:
            case DRON_UPDATE_EVENT:
            break;
            default:
                if (helper != null) {
                    emElementErrors = helper.validate(this, context);
                }
            break;
        }
        // Helper results become their constant names; for example
        // {DUPLICATE_REGULATION_CAPACITY_ITEM} becomes {"DUPLICATE_REGULATION_CAPACITY_ITEM"}.
        if (emElementErrors != null) {
             emElementErrorsStr = new String[emElementErrors.length];
            for (int i = 0; i < emElementErrors.length; i++) {
                emElementErrorsStr[i] = emElementErrors[i].name();
            }
        }

        // Combines the version error, the attribute errors and the helper error names under this
        // type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts from null, and each attribute's engine result is folded in through
        // AttributeEngine.add in declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._directCapacityImpactItems.validate(_directCapacityImpactItems, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._indirectCapacityImpactItems.validate(_indirectCapacityImpactItems, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightEfficiencyImpact.validate(_flightEfficiencyImpact, context, version));
        return errors;
    }


    @Override
    public EventPostOpsInformationItem deepCopy(CopyContext context) {
        // Starts from an empty instance that deepCopyAttributes fills, passing the same
        // CopyContext down to every attribute engine.
        EventPostOpsInformationItem copy = new EventPostOpsInformationItem();
        deepCopyAttributes(copy, context);
        return copy;
    }

    @SuppressWarnings("unchecked")
    protected void deepCopyAttributes(EventPostOpsInformationItem copy, CopyContext context) {
        // The unchecked casts rely on each attribute engine being built in Engine.initialise for
        // the matching declared type: a list engine of CapacityImpactPostOpsInformationItem for
        // the two lists and a class engine of FlightEfficiencyImpactValues for the last attribute.
        copy._directCapacityImpactItems = (List<CapacityImpactPostOpsInformationItem>) Engine.instance._directCapacityImpactItems.deepCopy(
                            _directCapacityImpactItems, context);
        copy._indirectCapacityImpactItems = (List<CapacityImpactPostOpsInformationItem>) Engine.instance._indirectCapacityImpactItems.deepCopy(
                            _indirectCapacityImpactItems, context);
        copy._flightEfficiencyImpact = (FlightEfficiencyImpactValues) Engine.instance._flightEfficiencyImpact.deepCopy(
                            _flightEfficiencyImpact, context);

    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the visited key, so the same comparison reached twice through
        // shared or cyclic references is computed once.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // When the other side is null, only a null delta is reported: left FALSE for this
            // non-null side and right TRUE for the null one.
            if(o==null) {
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EventPostOpsInformationItem)o, context);
                // A null list means no attribute differed, so the delta stays null; equal items
                // yield null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored, so nothing is recorded for an unchanged pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(EventPostOpsInformationItem that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for TYPE_ID, all three attributes are compared with their default
        // algorithms. With a policy, only the attributes it contains are compared, each with the
        // algorithm it names, so an attribute left out of the policy never appears in the delta.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._directCapacityImpactItems.delta(_directCapacityImpactItems, that._directCapacityImpactItems, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._indirectCapacityImpactItems.delta(_indirectCapacityImpactItems, that._indirectCapacityImpactItems, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightEfficiencyImpact.delta(_flightEfficiencyImpact, that._flightEfficiencyImpact, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.directCapacityImpactItems)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.directCapacityImpactItems);
                deltas = AttributeEngine.add(deltas, Engine.instance._directCapacityImpactItems.delta(_directCapacityImpactItems, that._directCapacityImpactItems, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.indirectCapacityImpactItems)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.indirectCapacityImpactItems);
                deltas = AttributeEngine.add(deltas, Engine.instance._indirectCapacityImpactItems.delta(_indirectCapacityImpactItems, that._indirectCapacityImpactItems, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightEfficiencyImpact)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightEfficiencyImpact);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightEfficiencyImpact.delta(_flightEfficiencyImpact, that._flightEfficiencyImpact, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * These constants identify the attributes to their engines and are the keys looked up in a
     * ClassDeltaPolicy.
     */
    public enum Attributes implements Versioned {
        directCapacityImpactItems,
        indirectCapacityImpactItems,
        flightEfficiencyImpact
        ;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        // Returns true for every version, so validateClass never records an unsupported version
        // for this class.
        return true;
    }

    public static final class Engine extends ClassEngine {
        /**
         * The attribute engine fields stay null until initialise runs, yet every outer method that
         * compares, copies or validates dereferences them.
         */
        public static final EventPostOpsInformationItem.Engine instance = new EventPostOpsInformationItem.Engine(EventPostOpsInformationItem.class, false, true);
        public AttributeEngine<Attributes> _directCapacityImpactItems;
        public AttributeEngine<Attributes> _indirectCapacityImpactItems;
        public AttributeEngine<Attributes> _flightEfficiencyImpact;

        @SuppressWarnings({"rawtypes", "unchecked"})
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // A single set holding both DRON contexts is passed as the affecting contexts to all
            // three attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            affectingContexts.add(ValidationContext.DRON_NO_VALIDATION_EVENT);
            affectingContexts.add(ValidationContext.DRON_UPDATE_EVENT);
            // This is a list engine whose elements are handled by the
            // CapacityImpactPostOpsInformationItem class engine. The same instance is mapped to
            // both DRON contexts with null presence, so the contextual maps add no different
            // engine.
            TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false,
                            new ClassTypeEngine(CapacityImpactPostOpsInformationItem.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            contextualEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT,defaultEngine);
            contextualOptionality.put(ValidationContext.DRON_NO_VALIDATION_EVENT,null);
            contextualEngines.put(ValidationContext.DRON_UPDATE_EVENT,defaultEngine);
            contextualOptionality.put(ValidationContext.DRON_UPDATE_EVENT,null);
            _directCapacityImpactItems = new AttributeEngine<Attributes>(Attributes.directCapacityImpactItems, true,
                defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            // A separate engine instance for the indirect list, built the same way as the direct
            // one.
            TypeEngine defaultEngine1 = new ListTypeEngine(null, null, false, false, false, false,
                            new ClassTypeEngine(CapacityImpactPostOpsInformationItem.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            contextualEngines1.put(ValidationContext.DRON_NO_VALIDATION_EVENT,defaultEngine1);
            contextualOptionality1.put(ValidationContext.DRON_NO_VALIDATION_EVENT,null);
            contextualEngines1.put(ValidationContext.DRON_UPDATE_EVENT,defaultEngine1);
            contextualOptionality1.put(ValidationContext.DRON_UPDATE_EVENT,null);
            _indirectCapacityImpactItems = new AttributeEngine<Attributes>(Attributes.indirectCapacityImpactItems, true,
                defaultEngine1,contextualEngines1,contextualOptionality1,affectingContexts);
            // The single-valued attribute uses a plain class engine instead of a list engine, with
            // the same contextual mapping.
            TypeEngine defaultEngine2 = new ClassTypeEngine(FlightEfficiencyImpactValues.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            contextualEngines2.put(ValidationContext.DRON_NO_VALIDATION_EVENT,defaultEngine2);
            contextualOptionality2.put(ValidationContext.DRON_NO_VALIDATION_EVENT,null);
            contextualEngines2.put(ValidationContext.DRON_UPDATE_EVENT,defaultEngine2);
            contextualOptionality2.put(ValidationContext.DRON_UPDATE_EVENT,null);
            _flightEfficiencyImpact = new AttributeEngine<Attributes>(Attributes.flightEfficiencyImpact, true,
                defaultEngine2,contextualEngines2,contextualOptionality2,affectingContexts);
        }

        @Override
        public EventPostOpsInformationItem create() {
            // Returns an empty item with all three attributes null.
            return new EventPostOpsInformationItem();
        }

    }


    /**
     * May be null. The setters store the caller's list reference, so later changes made through
     * that list show up here.
     */
    private List<CapacityImpactPostOpsInformationItem> _directCapacityImpactItems;
    private List<CapacityImpactPostOpsInformationItem> _indirectCapacityImpactItems;
    private FlightEfficiencyImpactValues _flightEfficiencyImpact;
}
