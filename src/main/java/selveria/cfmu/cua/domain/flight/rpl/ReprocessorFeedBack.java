/*
 * Holds the feedback from the RPL reprocessor, a status value plus a free-text displayable status,
 * as an exchange-model class. Equality, validation, copying and delta building all delegate per
 * attribute to the shared Engine.instance, whose two AttributeEngine fields are built in
 * Engine.initialise(). The no-argument or role-only entry points fill in an IEM context and, for
 * validation, CURRENT_VERSION, then call the context-taking variants. Validation and delta record
 * each visited object or object pair in the context, so anything reached again in one pass reuses
 * the stored result.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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

public class ReprocessorFeedBack implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_flight_rpl_ReprocessorFeedBack";

    public String typeId() {
        return ReprocessorFeedBack.TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * RPL reprocessor status
     */
    private ReprocessorStatus _status;

    public void setStatus(ReprocessorStatus status) {
        _status = status;
    }

    public ReprocessorStatus getStatus() {
        return _status;
    }

    /**
     * RPL reprocessor displayable status
     */
    private String _displayableStatus;

    public void setDisplayableStatus(String displayableStatus) {
        _displayableStatus = displayableStatus;
    }

    public String getDisplayableStatus() {
        return _displayableStatus;
    }

    /**
     * Always 0, which stays consistent with equals whatever the attribute values, since equal
     * objects always share this hash.
     */
    @Override
    public int hashCode() {
        int code = 0;

        return code;
    }

    /**
     * Anything that is not a ComplexModelObject is unequal; otherwise the comparison runs as
     * deepEquals in a fresh IEM context.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * Default version for the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION
        = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, ReprocessorFeedBack.CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(
            new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
            version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, ReprocessorFeedBack.CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ReprocessorFeedBack copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Same reference is equal at once; otherwise only another ReprocessorFeedBack can match, and
     * then both attributes must match through their engines, status first, with && skipping the
     * string check once status differs.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof ReprocessorFeedBack) {
            ReprocessorFeedBack that = (ReprocessorFeedBack) o;
            equals = Engine.instance._status.deepEquals(_status, that._status, context)
                     && Engine.instance._displayableStatus
                         .deepEquals(_displayableStatus, that._displayableStatus, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking the object visited before validating means a second visit in the same context
        // returns the stored error instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Builds a class error only for an unsupported version, formatting it with three components,
     * then merges it with the per-attribute errors; no element-level errors are produced, so null
     * is passed for both.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList
            = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(
            typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from null and lets AttributeEngine.add accumulate each attribute's result, so the
     * list order follows status, then displayableStatus.
     */
    private List<AttributeValidationError> validateAttributes(
        ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine
            .add(errors, Engine.instance._status.validate(_status, context, version));

        errors = AttributeEngine
            .add(errors, Engine.instance._displayableStatus
                .validate(_displayableStatus, context, version));
        return errors;
    }

    /**
     * Creates an empty instance and fills it through deepCopyAttributes, so each attribute is
     * copied by its engine within the given context.
     */
    @Override
    public ReprocessorFeedBack deepCopy(CopyContext context) {
        ReprocessorFeedBack copy = new ReprocessorFeedBack();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ReprocessorFeedBack copy, CopyContext context) {
        // The casts rely on each attribute engine returning a copy of the same type as its input.
        copy._status = (ReprocessorStatus) Engine.instance._status.deepCopy(_status, context);
        copy._displayableStatus = (String) Engine.instance._displayableStatus
            .deepCopy(_displayableStatus, context);
    }

    /**
     * Results are cached per (this, o) pair in the context; the pair is marked visited before any
     * comparison, so a repeat of that pair in the pass takes the cached branch.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null other side is reported as a null delta, left false and right true, meaning
            // this side is present and the other absent.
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
                List<AttributeDelta> attributeDeltaList
                    = deltaAttributes((ReprocessorFeedBack) o, context);

                // A null list means no attribute differed, and delta is then left null for equal
                // objects.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * With no policy registered for this TYPE_ID, both attributes are compared with their engines'
     * default algorithm; with a policy, only the attributes it names are compared, each with the
     * algorithm the policy assigns.
     */
    protected List<AttributeDelta> deltaAttributes(ReprocessorFeedBack that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy
            = context.getPolicy(ReprocessorFeedBack.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._status
                .delta(_status, that._status, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._displayableStatus
                .delta(_displayableStatus, that._displayableStatus, context));
        }
        else {
            if (classPolicy.containsAttribute(ReprocessorFeedBack.Attributes.status)) {
                TypeDeltaAlgorithm algorithm
                    = classPolicy.getTypeDeltaAlgorithm(ReprocessorFeedBack.Attributes.status);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._status.delta(_status, that._status, algorithm, context));
            }
            if (classPolicy
                .containsAttribute(ReprocessorFeedBack.Attributes.displayableStatus)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                    .getTypeDeltaAlgorithm(ReprocessorFeedBack.Attributes.displayableStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._displayableStatus
                    .delta(_displayableStatus, that._displayableStatus, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute keys used by the engines and by delta policies; every key is supported at every
     * version.
     */
    public enum Attributes implements Versioned {
        status,
        displayableStatus;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Supported at every version, so the unsupported-version branch of validateClass is not taken
     * for this class.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Singleton holding one AttributeEngine per attribute, built as a class that is neither
     * abstract nor final.
     */
    public static class Engine extends ClassEngine {
        public static final Engine instance
            = new Engine(ReprocessorFeedBack.class, false, false);

        public AttributeEngine<ReprocessorFeedBack.Attributes> _status;
        public AttributeEngine<ReprocessorFeedBack.Attributes> _displayableStatus;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // This one set is passed to both attribute engines, so they share it, while each
            // engine gets its own contextual maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts
                = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Status values are handled by an enum engine wrapping
            // ReprocessorStatus.Engine.instance.
            TypeEngine defaultEngine = new EnumTypeEngine(ReprocessorStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines
                = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality
                = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _status = new AttributeEngine<ReprocessorFeedBack.Attributes>(
                ReprocessorFeedBack.Attributes.status, true, defaultEngine, contextualEngines,
                contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null,
                null);

            // New maps are made for the second attribute, so it shares no contextual entries with
            // status.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _displayableStatus = new AttributeEngine<ReprocessorFeedBack.Attributes>(
                ReprocessorFeedBack.Attributes.displayableStatus, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Factory for an empty instance whose attributes are both null.
         */
        @Override
        public ReprocessorFeedBack create() {
            return new ReprocessorFeedBack();
        }
    }
}
