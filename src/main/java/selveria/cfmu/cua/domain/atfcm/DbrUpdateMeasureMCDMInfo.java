/*
 * Reply message type holding three results: a modification status, an optional resulting measure
 * and an array of standalone flights. The class stores them in plain fields. The attribute engines
 * in the nested Engine singleton carry out deep equality, validation, deep copy and delta for each
 * field. Each of those operations runs the inherited Reply part first and then handles the three
 * fields in declaration order. Validation and delta record visited objects in their context
 * objects, so shared or cyclic references are processed once per context.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * baseType "Reply" package "atfcm"
 */
public class DbrUpdateMeasureMCDMInfo
        extends Reply {

    /**
     * Attribute keys used by the engines and by delta policies; timeStamp and error have no field
     * or engine in this class, only the last three do.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned {
        timeStamp,
        error,
        modStatus,
        resultingMcdmMeasure,
        resultingMcdmStandaloneFlights;

        /**
         * Every constant reports support for every version, so no attribute is filtered by
         * version.
         */
        public boolean isSupportedBy(NMVersion v) {
            return true;
        }
    }

    private static final long serialVersionUID = 1;

    /**
     * Serves as the value of typeId() and as the key for looking up a delta policy in
     * deltaAttributes.
     */
    public final static String TYPE_ID = "_atfcm_DbrUpdateMeasureMCDMInfo";

    /**
     * The three fields below may be null; setters store references as given and getters return
     * them unchanged.
     */
    private ModStatus _modStatus;
    private MCDMMeasureInfo _resultingMcdmMeasure;
    private MCDMFlightInfo[] _resultingMcdmStandaloneFlights;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta identity, so deltas pair objects by reference rather than by
     * any key field.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Answers this type's id when asked for this class or its direct superclass. For example,
     * typeId(DbrUpdateMeasureMCDMInfo.class.getSuperclass()) yields TYPE_ID rather than the
     * parent's id; any other class is passed up the chain.
     */
    @Override
    public String typeId(Class<?> searchClass) {
        if ((searchClass != DbrUpdateMeasureMCDMInfo.class) &&
            (searchClass != DbrUpdateMeasureMCDMInfo.class.getSuperclass()))
            return super.typeId(searchClass);
        return TYPE_ID;
    }

    public void setModStatus(ModStatus value) {
        _modStatus = value;
    }

    public ModStatus getModStatus() {
        return _modStatus;
    }

    public void setResultingMcdmMeasure(MCDMMeasureInfo value) {
        _resultingMcdmMeasure = value;
    }

    public MCDMMeasureInfo getResultingMcdmMeasure() {
        return _resultingMcdmMeasure;
    }

    public void setResultingMcdmStandaloneFlights(MCDMFlightInfo[] value) {
        _resultingMcdmStandaloneFlights = value;
    }

    public MCDMFlightInfo[] getResultingMcdmStandaloneFlights() {
        return _resultingMcdmStandaloneFlights;
    }

    /**
     * Only the inherited hash is used; none of the three fields here affect it.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Starts a fresh IEM copy context, so copy state from other calls is not shared with this one.
     */
    @Override
    public DbrUpdateMeasureMCDMInfo copy() {
        return (DbrUpdateMeasureMCDMInfo)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true on identity. Otherwise the inherited attributes must match, that must be this
     * type, and all three fields must match through their attribute engines.
     */
    @Override
    public boolean deepEquals(ComplexModelObject that,
                              EqualsContext context) {
        boolean equals = (this == that);
        if (!equals && super.deepEquals(that, context) && (that instanceof DbrUpdateMeasureMCDMInfo)) {
            DbrUpdateMeasureMCDMInfo that_ = (DbrUpdateMeasureMCDMInfo)that;
            // The && chain stops at the first unequal field, so later engines are not consulted
            // once a difference is found.
            equals = Engine.instance._modStatus.deepEquals(_modStatus, that_._modStatus, context) &&
                 Engine.instance._resultingMcdmMeasure.deepEquals(_resultingMcdmMeasure, that_._resultingMcdmMeasure, context) &&
                 Engine.instance._resultingMcdmStandaloneFlights.deepEquals(_resultingMcdmStandaloneFlights, that_._resultingMcdmStandaloneFlights, context);
        }
        return(equals);
    }

    /**
     * Memoises results per object in the context: a second call with the same context returns the
     * stored error instead of validating again.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else {
            // Marking the object visited before validating keeps a reference cycle leading back
            // here from recursing endlessly.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return(error);
    }

    /**
     * Merges the inherited class error with this class's attribute errors under this type id; no
     * element-level or keyed error lists are produced here.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String emElementErrorsStr[] = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return(ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr));
    }

    /**
     * The list starts as null and is threaded through AttributeEngine.add once per field, in
     * declaration order.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._modStatus.validate(_modStatus, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._resultingMcdmMeasure.validate(_resultingMcdmMeasure, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._resultingMcdmStandaloneFlights.validate(_resultingMcdmStandaloneFlights, context, version));
        return errors;
    }

    /**
     * Builds an empty instance and fills it, so subclasses can reuse deepCopyAttributes for their
     * own instances.
     */
    @Override
    public DbrUpdateMeasureMCDMInfo deepCopy(CopyContext context) {
        DbrUpdateMeasureMCDMInfo copy = new DbrUpdateMeasureMCDMInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbrUpdateMeasureMCDMInfo copy,
                                      CopyContext context) {
        // Inherited attributes are copied first, then each field is copied by its own engine and
        // cast back to the field type.
        super.deepCopyAttributes(copy, context);
        copy._modStatus = (ModStatus)Engine.instance._modStatus.deepCopy(_modStatus, context);
        copy._resultingMcdmMeasure = (MCDMMeasureInfo)Engine.instance._resultingMcdmMeasure.deepCopy(_resultingMcdmMeasure, context);
        copy._resultingMcdmStandaloneFlights = (MCDMFlightInfo[])Engine.instance._resultingMcdmStandaloneFlights.deepCopy(_resultingMcdmStandaloneFlights, context);
    }

    /**
     * Result cases: that is null gives a null-flag delta; a different type id gives a type-id
     * delta; the same type gives attribute deltas, or null when none are found.
     */
    @Override
    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and that is the visit key, so the same two objects compared again in
        // one context reuse the stored delta.
        IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new IdentityPair(this, that);
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);
            // Left is false because this side exists; right is true because the other side is
            // null.
            if (that == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (! typeId().equals(that.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast depends on the type ids being equal, which is checked by the branch
                // above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrUpdateMeasureMCDMInfo)that, context);
                // A null list means no attribute differed, and the method then returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as details; an unchanged pair is still marked
            // visited but has no stored result.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return(delta);
    }

    /**
     * Inherited attribute deltas come first, and this class's deltas are appended to them.
     */
    protected List<AttributeDelta> deltaAttributes(DbrUpdateMeasureMCDMInfo that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this class's TYPE_ID. Without a policy all three fields are
        // compared with default algorithms. With a policy, only the fields it lists are compared,
        // each with the algorithm the policy gives for that field.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(DbrUpdateMeasureMCDMInfo.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(_modStatus, that._modStatus, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._resultingMcdmMeasure.delta(_resultingMcdmMeasure, that._resultingMcdmMeasure, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._resultingMcdmStandaloneFlights.delta(_resultingMcdmStandaloneFlights, that._resultingMcdmStandaloneFlights, context));
        }
        else {
            // Fields left out of the policy add no delta, even if their values differ.
            if (classPolicy.containsAttribute(DbrUpdateMeasureMCDMInfo.Attributes.modStatus)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrUpdateMeasureMCDMInfo.Attributes.modStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(_modStatus, that._modStatus, algorithm, context));
            }
            if (classPolicy.containsAttribute(DbrUpdateMeasureMCDMInfo.Attributes.resultingMcdmMeasure)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrUpdateMeasureMCDMInfo.Attributes.resultingMcdmMeasure);
                deltas = AttributeEngine.add(deltas, Engine.instance._resultingMcdmMeasure.delta(_resultingMcdmMeasure, that._resultingMcdmMeasure, algorithm, context));
            }
            if (classPolicy.containsAttribute(DbrUpdateMeasureMCDMInfo.Attributes.resultingMcdmStandaloneFlights)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrUpdateMeasureMCDMInfo.Attributes.resultingMcdmStandaloneFlights);
                deltas = AttributeEngine.add(deltas, Engine.instance._resultingMcdmStandaloneFlights.delta(_resultingMcdmStandaloneFlights, that._resultingMcdmStandaloneFlights, algorithm, context));
            }
        }
        return(deltas);
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one attribute engine per field, created in initialise. The data class reaches these
     * engines through the static instance.
     */
    public static class Engine
            extends Reply.Engine {

        /**
         * Shared singleton for this type, built as neither abstract nor final.
         */
        public final static Engine instance = new Engine(DbrUpdateMeasureMCDMInfo.class, false, false);

        /**
         * These stay null until initialise runs and are then used by every equality, validation,
         * copy and delta call.
         */
        public AttributeEngine<Attributes> _modStatus;
        public AttributeEngine<Attributes> _resultingMcdmMeasure;
        public AttributeEngine<Attributes> _resultingMcdmStandaloneFlights;

        protected Engine(Class<?> type,
                         boolean abstrat,
                         boolean fnal) {
            super(type, abstrat, fnal);
        }

        @Override
        protected void initialise() {
            // The parent engine is initialised first, before this class's three attribute engines
            // are built.
            super.initialise();
            // One affecting-contexts set is shared by all three attribute engines. Each engine
            // gets its own empty maps of contextual engines and optionality, so no contextual
            // overrides are set up here.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // The status field uses an enum engine built over ModStatus's engine.
            defaultEngine = new EnumTypeEngine(ModStatus.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _modStatus = new AttributeEngine<Attributes>(Attributes.modStatus,
                                                         false,
                                                         defaultEngine,
                                                         contextualEngines,
                                                         contextualOptionality,
                                                         affectingContexts);
            // The measure field uses a class engine built over MCDMMeasureInfo's engine. It is the
            // only attribute built with true as the second argument.
            defaultEngine = new ClassTypeEngine(MCDMMeasureInfo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _resultingMcdmMeasure = new AttributeEngine<Attributes>(Attributes.resultingMcdmMeasure,
                                                                    true,
                                                                    defaultEngine,
                                                                    contextualEngines,
                                                                    contextualOptionality,
                                                                    affectingContexts);
            // The flights field uses an array engine whose elements are handled by a class engine
            // built over MCDMFlightInfo's engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MCDMFlightInfo.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _resultingMcdmStandaloneFlights = new AttributeEngine<Attributes>(Attributes.resultingMcdmStandaloneFlights,
                                                                              false,
                                                                              defaultEngine,
                                                                              contextualEngines,
                                                                              contextualOptionality,
                                                                              affectingContexts);
        }

        /**
         * Returns a new instance with all three fields null.
         */
        @Override
        public DbrUpdateMeasureMCDMInfo create() {
            return(new DbrUpdateMeasureMCDMInfo());
        }
    }
}
