/*
 * Holds an error status, a modified date and an aim id as a model object. Equality, validation,
 * deep copy and delta computation are routed through three per-attribute engines kept on the
 * nested Engine singleton. Short entry points, validate(role), delta(o) and copy(), create an IEM
 * context and pass it to the context-taking forms. Those forms work through errorStatus,
 * modifiedDate and aimId in that order. Validation and delta store visited objects or object pairs
 * in the context, so repeated visits reuse the recorded result. An optional class delta policy can
 * narrow which of the three attributes are compared and choose the algorithm for each.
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

public class AimUpdReply implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Type id returned by typeId(), carried into class-level validation errors and type deltas,
     * and equal to the literal key deltaAttributes uses to look up its delta policy.
     */
    public final static String TYPE_ID = "_atfcm_AimUpdReply";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The instance itself serves as delta identity, so equal-content replies still have
        // distinct delta ids.
        return this;
    }

    public String typeId(final Class<?> invokerClass) {
        // Returns the plain type id whatever invoker class is passed.
        return typeId();
    }

    /**
     * Stored as given, null included; its value is checked only when validate runs the enum engine
     * over ErrorStatus.Engine.instance.
     */
    private ErrorStatus _errorStatus;

    public void setErrorStatus(final ErrorStatus _errorStatus) {
        this._errorStatus = _errorStatus;
    }

    public ErrorStatus getErrorStatus() {
        return this._errorStatus;
    }

    /**
     * The date is handled as a nested class type through DateAndHms.Engine.instance, so copy,
     * delta and validation recurse into it with the shared context.
     */
    private DateAndHms _modifiedDate;

    public void setModifiedDate(final DateAndHms _modifiedDate) {
        this._modifiedDate = _modifiedDate;
    }

    public DateAndHms getModifiedDate() {
        return this._modifiedDate;
    }

    /**
     * Stored unchecked; its engine wraps AimIdEngine.instance as a typedef.
     */
    private String _aimId;

    public void setAimId(final String _aimId) {
        this._aimId = _aimId;
    }

    public String getAimId() {
        return this._aimId;
    }

    /**
     * Every instance hashes to 0, which keeps hashCode consistent with equals whatever deepEquals
     * compares.
     */
    public int hashCode() {

        int code = 0;

        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // Null or non-ComplexModelObject arguments give false through the instanceof test;
        // otherwise the comparison runs with a new IEM EqualsContext.
        return (o instanceof ComplexModelObject) ?
            deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)) : false;
    }

    /**
     * Default version for the validate overloads without one, built from the components 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        // Wraps the role in a ValidateContext with IEM model type and the DEFAULT validation
        // context before validating at the given version.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        // A fresh DeltaContext per call means no visited pairs are shared with earlier calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public AimUpdReply copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // Same reference is equal at once; otherwise o must be an AimUpdReply or subclass. The
        // attributes are compared in order errorStatus, modifiedDate, aimId, and && stops at the
        // first mismatch: two replies with equal status but different dates never reach the aimId
        // comparison.
        boolean equals = (this == o);
        if (!equals && o instanceof AimUpdReply) {
            final AimUpdReply that = (AimUpdReply) o;
            equals =
                (Engine.instance._errorStatus.deepEquals(this._errorStatus, that._errorStatus, context) &&
                    Engine.instance._modifiedDate.deepEquals(this._modifiedDate, that._modifiedDate, context) &&
                    Engine.instance._aimId.deepEquals(this._aimId, that._aimId, context));
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(
            final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking happens before validateClass so that a re-entrant validation of this same
        // object, through nested attributes, returns the cached details instead of recursing; the
        // outcome, possibly null, is stored once done.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(
            final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;

        // check for unsupported classes
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // ClassTypeEngine.add merges the class error, the attribute errors and two null
        // collections under this type id.
        return ClassTypeEngine.add(typeId(),
                error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            final ValidateContext context, final NMVersion version) {
        // Begins null; each AttributeEngine.add call receives the running list and one attribute's
        // result and returns the list to continue with, keeping results in attribute order.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._errorStatus.validate(this._errorStatus, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._modifiedDate.validate(this._modifiedDate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aimId.validate(this._aimId, context, version));

        return errors;
    }

    /**
     * Implementation of deep copy of this model object
     * @param context
     * @return Model object which represents a deep copy of this model object
     */
    @Override
    public AimUpdReply deepCopy(final CopyContext context) {

        final AimUpdReply copy =
            new AimUpdReply();

        // Each attribute of the new instance is produced by its engine's deepCopy with the same
        // context, so the context is shared across the date's nested copy too.
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(final AimUpdReply copy, final CopyContext context) {

        copy._errorStatus =
            (ErrorStatus) Engine.instance._errorStatus.deepCopy(this._errorStatus, context);

        // The cast relies on the engine over DateAndHms.Engine.instance returning a DateAndHms.
        copy._modifiedDate =
            (DateAndHms) Engine.instance._modifiedDate.deepCopy(this._modifiedDate, context);

        copy._aimId =
            (String) Engine.instance._aimId.deepCopy(this._aimId, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed by the pair of this and o, so the same reply compared against another
        // partner is handled as a new visit.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Other side null: the null delta is left FALSE, right TRUE, meaning this side present
            // and the other absent; no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {

                // The cast follows the type id match. If deltaAttributes returns null, no
                // ClassTypeDelta is built and null is returned.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((AimUpdReply) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored as visit details; the pair remains marked visited
            // regardless.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final AimUpdReply that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy("_atfcm_AimUpdReply");
        // Without a policy all three attributes are compared with their default delta. With a
        // policy only the attributes it contains are compared, each using the algorithm it
        // supplies: a policy holding errorStatus and aimId yields at most two attribute deltas,
        // and a changed modifiedDate goes unreported.
        if (classPolicy == null) {
                deltas = AttributeEngine.add(deltas, Engine.instance._errorStatus.delta(this._errorStatus, that._errorStatus, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._modifiedDate.delta(this._modifiedDate, that._modifiedDate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aimId.delta(this._aimId, that._aimId, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.errorStatus)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._errorStatus.delta(this._errorStatus, that._errorStatus, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.modifiedDate)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modifiedDate);
                deltas = AttributeEngine.add(deltas, Engine.instance._modifiedDate.delta(this._modifiedDate, that._modifiedDate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aimId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aimId);
                deltas = AttributeEngine.add(deltas, Engine.instance._aimId.delta(this._aimId, that._aimId, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute names used as policy keys and given to the attribute engines; every constant
     * claims support for any version.
     */
    public static enum Attributes implements Versioned {
        errorStatus, modifiedDate, aimId
                ;

        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Single shared engine for this class, created with abstract and final flags false; its three
     * attribute engine fields are assigned only in initialise, and every deepEquals, validate,
     * deepCopy and delta call above reads them through Engine.instance.
     */
    public static class Engine extends ClassEngine {

        public static final Engine instance =
            new Engine(AimUpdReply.class, false, false);

        public AttributeEngine<Attributes> _errorStatus;
        public AttributeEngine<Attributes> _modifiedDate;
        public AttributeEngine<Attributes> _aimId;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One set instance is passed to all three attribute engines, so they share their
            // affecting contexts.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // errorStatus uses an enum engine over ErrorStatus.Engine.instance and passes
                // false as the second argument; the empty maps register no context-specific engine
                // or presence.
                final TypeEngine defaultEngine = new EnumTypeEngine(ErrorStatus.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _errorStatus = new AttributeEngine<Attributes>(Attributes.errorStatus, false, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // modifiedDate uses a class type engine over DateAndHms.Engine.instance and,
                // unlike errorStatus, passes true as the second argument.
                final TypeEngine defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _modifiedDate = new AttributeEngine<Attributes>(Attributes.modifiedDate, true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // aimId uses a typedef engine over AimIdEngine.instance and also passes true,
                // matching modifiedDate.
                final TypeEngine defaultEngine = new TypedefTypeEngine(AimIdEngine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _aimId = new AttributeEngine<Attributes>(Attributes.aimId, true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public AimUpdReply create() {
            return new AimUpdReply();
        }
    }
}
