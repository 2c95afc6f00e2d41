/*
 * Holds four enumerated status values and connects them to a generic model engine that handles
 * equality, copying, validation and difference (delta) computation. Each operation hands each
 * attribute, in declaration order, to the matching AttributeEngine on the shared Engine.instance,
 * which Engine.initialise builds around an EnumTypeEngine for that attribute's type. Validation
 * and delta record visited objects in the context they receive, so a repeated visit in one pass
 * returns the stored result instead of redoing the work. The short overloads build IEM contexts,
 * and validation defaults to CURRENT_VERSION, before calling the versions that take a context.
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

public class XfStatus implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId, compared against the other object's id in delta to detect a type
     * mismatch, and used as the key for looking up this class's delta policy.
     */
    public static final String TYPE_ID = "_atfcm_XfStatus";

    private StatusYesNo _excludedFromRegonThisTv;
    private DigitOrStar _nrOfRegulationsExcludedFrom;
    private FamStatus _famStatus;
    private StatusYesNo _hasBeenExcluded;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setExcludedFromRegonThisTv(StatusYesNo excludedFromRegonThisTv) {
        _excludedFromRegonThisTv = excludedFromRegonThisTv;
    }

    public StatusYesNo getExcludedFromRegonThisTv() {
        return _excludedFromRegonThisTv;
    }

    public void setNrOfRegulationsExcludedFrom(DigitOrStar nrOfRegulationsExcludedFrom) {
        _nrOfRegulationsExcludedFrom = nrOfRegulationsExcludedFrom;
    }

    public DigitOrStar getNrOfRegulationsExcludedFrom() {
        return _nrOfRegulationsExcludedFrom;
    }

    public void setFamStatus(FamStatus famStatus) {
        _famStatus = famStatus;
    }

    public FamStatus getFamStatus() {
        return _famStatus;
    }

    public void setHasBeenExcluded(StatusYesNo hasBeenExcluded) {
        _hasBeenExcluded = hasBeenExcluded;
    }

    public StatusYesNo getHasBeenExcluded() {
        return _hasBeenExcluded;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so hashCode stays consistent with the content-based equals
        // even though all four fields can be changed through setters.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Only model objects are compared, using a fresh IEM equals context; null or any other
        // object gives false because instanceof fails.
        if (o instanceof ComplexModelObject) return (deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM)));
        return false;
    }
    /**
     * Default version 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return (validate(role, CURRENT_VERSION));
    }

    /**
     * Wraps the role in a context with the DEFAULT validation context, so callers need not build
     * one.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return (validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version));
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return (validate(context, CURRENT_VERSION));
    }

    /**
     * Starts a fresh IEM delta context; a null result means no difference was found.
     */
    public final ClassTypeDelta delta(ModelObject right) {
        return (delta(right, new DeltaContext(ExchangeModelType.IEM)));
    }

    public XfStatus copy() {
        return (deepCopy(new CopyContext(ExchangeModelType.IEM)));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once; otherwise only XfStatus instances are compared, and
        // && stops at the first attribute whose engine reports a difference.
        boolean equals = (this==o);
        if ((!equals)&&(o instanceof XfStatus)) {
            XfStatus that = (XfStatus) o;
            equals = (Engine.instance._excludedFromRegonThisTv.deepEquals(_excludedFromRegonThisTv, that._excludedFromRegonThisTv, context)
                    && Engine.instance._nrOfRegulationsExcludedFrom.deepEquals(_nrOfRegulationsExcludedFrom, that._nrOfRegulationsExcludedFrom, context)
                    && Engine.instance._famStatus.deepEquals(_famStatus, that._famStatus, context)
                    && Engine.instance._hasBeenExcluded.deepEquals(_hasBeenExcluded, that._hasBeenExcluded, context));
        }
        return (equals);
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit in the same context returns the stored error, which may be null, instead
        // of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so reaching it again during
            // its own validation does not start a second validation.
            context.setVisited(this);
            error = (validateClass(context, version));
            context.setVisitedDetails(this,error);
        }
        return (error);
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // XfStatus's own isSupportedBy returns true for every version, so for this class the error
        // starts null and only attribute errors can add to it.
        if (!isSupportedBy(version)) {
            error = (new ClassTypeValidationError());
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class has no element-level or mapped validation errors, so both are passed as null
        // and only the attribute errors are merged.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        error = (ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
        return (error);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null and is passed through AttributeEngine.add once per attribute, in
        // declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._excludedFromRegonThisTv.validate(_excludedFromRegonThisTv, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nrOfRegulationsExcludedFrom.validate(_nrOfRegulationsExcludedFrom, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._famStatus.validate(_famStatus, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._hasBeenExcluded.validate(_hasBeenExcluded, context, version));
        return (errors);
    }

    public XfStatus deepCopy(CopyContext context) {
        // A new empty instance receives each attribute copied through its engine; the casts rely
        // on each engine returning the attribute's own enum type.
        XfStatus copy = new XfStatus();
        deepCopyAttributes(copy, context);
        return (copy);
    }

    protected void deepCopyAttributes(XfStatus copy, CopyContext context) {
        copy._excludedFromRegonThisTv = (StatusYesNo) Engine.instance._excludedFromRegonThisTv.deepCopy(_excludedFromRegonThisTv, context);
        copy._nrOfRegulationsExcludedFrom = (DigitOrStar) Engine.instance._nrOfRegulationsExcludedFrom.deepCopy(_nrOfRegulationsExcludedFrom, context);
        copy._famStatus = (FamStatus) Engine.instance._famStatus.deepCopy(_famStatus, context);
        copy._hasBeenExcluded = (StatusYesNo) Engine.instance._hasBeenExcluded.deepCopy(_hasBeenExcluded, context);
    }

    public ClassTypeDelta delta(ModelObject right, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The key is the pair (this, right), so comparing the same pair twice within one context
        // returns the recorded delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, right);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null right side is reported only as a null delta with left FALSE and right TRUE,
            // meaning this side is present and the other absent; no attributes are compared.
            if (right == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // Differing type ids give a delta holding only the two ids, for example left
                // "_atfcm_XfStatus" against the other object's id; attributes are not compared.
                if (!typeId().equals(right.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(right.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on the matching type id established just above.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((XfStatus)right, context);
                    // When no attribute differs, the delta stays null and the method returns null,
                    // meaning no change.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only a delta that was actually found is stored as visited details.
            if (delta!=null) context.setVisitedDetails(identityPair, delta);
        }
        return (delta);
    }

    protected List<AttributeDelta> deltaAttributes(XfStatus right, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for this type, all four attributes are compared with their default
        // algorithm; with one, only the attributes it lists are compared, each with the algorithm
        // the policy names. For example, a policy listing only famStatus yields at most one
        // attribute delta.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._excludedFromRegonThisTv.delta(_excludedFromRegonThisTv, right._excludedFromRegonThisTv, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nrOfRegulationsExcludedFrom.delta(_nrOfRegulationsExcludedFrom, right._nrOfRegulationsExcludedFrom, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._famStatus.delta(_famStatus, right._famStatus, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._hasBeenExcluded.delta(_hasBeenExcluded, right._hasBeenExcluded, context));
        } else {
            TypeDeltaAlgorithm algorithm;
            if (classPolicy.containsAttribute(Attributes.excludedFromRegonThisTv)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.excludedFromRegonThisTv);
                deltas = AttributeEngine.add(deltas, Engine.instance._excludedFromRegonThisTv.delta(_excludedFromRegonThisTv, right._excludedFromRegonThisTv, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.nrOfRegulationsExcludedFrom)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nrOfRegulationsExcludedFrom);
                deltas = AttributeEngine.add(deltas, Engine.instance._nrOfRegulationsExcludedFrom.delta(_nrOfRegulationsExcludedFrom, right._nrOfRegulationsExcludedFrom, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.famStatus)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.famStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._famStatus.delta(_famStatus, right._famStatus, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.hasBeenExcluded)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hasBeenExcluded);
                deltas = AttributeEngine.add(deltas, Engine.instance._hasBeenExcluded.delta(_hasBeenExcluded, right._hasBeenExcluded, algorithm, context));
            }
        }
        return (deltas);
    }

    /**
     * Names each attribute so that delta policies can select it; every attribute is supported by
     * any version.
     */
    public enum Attributes implements Versioned {
        excludedFromRegonThisTv,
        nrOfRegulationsExcludedFrom,
        famStatus,
        hasBeenExcluded;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Always true, so validateClass never reports an unsupported version for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Singleton engine for the class, built as neither abstract nor final; the attribute
         * engine fields stay null until initialise runs.
         */
        public static final Engine instance = new Engine(XfStatus.class, false, false);
        public AttributeEngine<Attributes> _excludedFromRegonThisTv;
        public AttributeEngine<Attributes> _nrOfRegulationsExcludedFrom;
        public AttributeEngine<Attributes> _famStatus;
        public AttributeEngine<Attributes> _hasBeenExcluded;
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            // One affectingContexts set is shared by all four attribute engines, while each
            // attribute gets its own new, empty maps of contextual engines and optionality.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The same StatusYesNo enum engine type serves both excludedFromRegonThisTv and
            // hasBeenExcluded, each through its own EnumTypeEngine instance.
            TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _excludedFromRegonThisTv = new AttributeEngine<Attributes>(Attributes.excludedFromRegonThisTv, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(DigitOrStar.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _nrOfRegulationsExcludedFrom = new AttributeEngine<Attributes>(Attributes.nrOfRegulationsExcludedFrom, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(FamStatus.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _famStatus = new AttributeEngine<Attributes>(Attributes.famStatus, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _hasBeenExcluded = new AttributeEngine<Attributes>(Attributes.hasBeenExcluded, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Returns a new instance whose four attributes are all null.
         */
        public XfStatus create() {
            return new XfStatus();
        }
    }
}
