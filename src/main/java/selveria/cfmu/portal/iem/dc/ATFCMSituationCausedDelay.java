/*
 * Models a situation-caused delay as a free-text reason plus an optional long delay, and delegates
 * equality, validation, copying and delta computation to per-attribute engines held by the nested
 * Engine singleton. The delay is a primitive paired with a null flag, and equality, validation,
 * copying and delta all receive the flag, so an unset delay stays distinct from zero. Validation
 * and delta record each visited object, or pair of objects, in their context, so a shared or
 * cyclic graph is processed once and the stored result is reused. Both attributes are handled in
 * the same order, reason then delay.
 */
package selveria.cfmu.portal.iem.dc;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.LongTypeEngine;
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

public class ATFCMSituationCausedDelay implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "portal_dc_ATFCMSituationCausedDelay";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity; no key is derived from the attribute values.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets the same type id.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    private String _reason;
    public void setReason(String reason) {
        this._reason = reason;
    }

    public String getReason() {
        return this._reason;
    }

    private long _delay;
    /**
     * Starts true, so a new instance has no delay until setDelay is called; while the flag is
     * true, the value in _delay has no meaning.
     */
    private boolean _delayNull = true;

    public void setDelay(long delay) {
        this._delay = delay;
        this._delayNull = false;
    }

    public long getDelay() {

        // An unset delay throws instead of returning the default 0, so callers that may meet an
        // unset delay must check isDelayNull first.
        if (this._delayNull) {
            throw new UndefinedPrimitiveFieldException("delay");
        }

        return this._delay;
    }
    /**
     * Only the flag changes; the old _delay value is kept, but getDelay, deepEquals, validation
     * and delta all check the flag before using it.
     */
    public void setDelayNull() {
        this._delayNull = true;
    }

    public boolean isDelayNull() {
        return this._delayNull;
    }

    @Override
    public int hashCode() {

        // Every instance hashes to 0, which stays consistent with the content-based equals below
        // however the attributes change.
        int code = 0;

        return code;
    }

    @Override
    public final boolean equals(final Object o) {

        // Any ComplexModelObject is accepted here; deepEquals then returns false unless it is the
        // same reference or an ATFCMSituationCausedDelay.
        if (o instanceof ComplexModelObject) {
           return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }

    }

    /**
     * Default version used by the validate overloads that take no version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {

        // Builds an IEM context with the default validation context and the given role, then goes
        // through the visit-tracking validate below.
        return validate(
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext validateContext) {
        return validate(validateContext, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Each top-level call gets a fresh context, so visit records are never shared between
        // separate delta calls.
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ATFCMSituationCausedDelay copy() {
        // A fresh copy context is made for each top-level copy.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Reference equality short-circuits; otherwise the reason is compared first, and because of &&
     * the delay is compared only when the reasons match.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {

        boolean equals = this == o;

        if (!equals && (o instanceof ATFCMSituationCausedDelay)) {
            final ATFCMSituationCausedDelay that = (ATFCMSituationCausedDelay)o;

            equals =

                    Engine.instance._reason.deepEquals(this._reason, that._reason, context) &&

                                Engine.instance._delay.deepEquals(this._delay, this._delayNull, that._delay, that._delayNull, context) ;


        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;

        // An object already seen in this context returns its stored error, so cycles end.
        // setVisited comes before validateClass, so a re-entrant visit during this validation
        // takes this branch instead of recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {

            context.setVisited(this);

            error = this.validateClass(context, version);

            context.setVisitedDetails(this, error);

        }

        return error;
    }

    /**
     * @return the class-level generated Validation Error.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError classError = null;

        // isSupportedBy returns true for every version here, so classError stays null and only
        // attribute errors can contribute.
        if (!this.isSupportedBy(version)) {
            classError = new ClassTypeValidationError();
            classError.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

        // No element-level or named errors are produced, so nulls are passed on, and
        // ClassTypeEngine.add builds the result from the type id, class error and attribute list.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Return ClassType validation Error
        return ClassTypeEngine.add(this.typeId(), classError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

        // Starts null and is passed through AttributeEngine.add once per attribute; the delay
        // check receives the null flag as well as the raw value.
        List<AttributeValidationError> errors = null;

        errors =
                AttributeEngine.add(
                        errors,
                        Engine.instance._reason.validate(this._reason, context, version));
        errors =
                AttributeEngine.add(
                        errors,
                        Engine.instance._delay.validate(this._delay, _delayNull, context, version));

        return errors;
    };


    @Override
    public ATFCMSituationCausedDelay deepCopy(final CopyContext copyContext) {

        final ATFCMSituationCausedDelay copy = new ATFCMSituationCausedDelay();
        // The reason goes through its engine's deepCopy with the shared context, while the delay
        // and its flag are copied directly as primitives.
        this.deepCopyAttributes(copy, copyContext);

        return copy;
    }

    protected void deepCopyAttributes(final ATFCMSituationCausedDelay copy, final CopyContext copyContext) {

        copy._reason = (String) Engine.instance._reason.deepCopy(_reason, copyContext);
        copy._delay = this._delay;
        copy._delayNull = this._delayNull;

    }

    @Override
    public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {

        ClassTypeDelta delta = null;

        // Visits are keyed on the (this, that) pair, so the same object compared against two
        // different objects is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
                this, that);

        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {

            context.setVisited(identityPair);

            // A null other object gives only a null delta, with left false and right true; no
            // attributes are compared.
            if (that == null) {

                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!this.typeId().equals(that.typeId())) {

                // Differing type ids give only a type-id delta, again without comparing
                // attributes.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {

                // Type ids match at this point, so the other object is cast and compared attribute
                // by attribute.
                List<AttributeDelta> attributeDeltaList =
                        this.deltaAttributes( (ATFCMSituationCausedDelay)that, context);

                // A null list leaves delta null, and only non-null deltas are stored as visit
                // details below.
                if (attributeDeltaList != null) {

                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;

    }

    protected List<AttributeDelta> deltaAttributes(final ATFCMSituationCausedDelay that, final DeltaContext context) {

        List<AttributeDelta> deltas = null;

        // The policy is looked up by a literal equal to TYPE_ID. Without a policy both attributes
        // are compared with their default algorithms; with one, only the attributes it names are
        // compared, each with its own algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy("portal_dc_ATFCMSituationCausedDelay");

        if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._reason.delta(_reason, that._reason, context));
            // The ternary boxes the delay to Long and passes null when unset; for example, a delay
            // of 5 against an unset delay sends 5 and null, not 5 and 0.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._delay.delta(_delayNull?null:_delay, that._delayNull?null:that._delay, context));

        } else {

            if (classPolicy.containsAttribute(Attributes.reason)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.reason);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._reason.delta(this._reason,
                                that._reason, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delay)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.delay);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._delay.delta(_delayNull?null:_delay, that._delayNull?null:that._delay,algorithm, context));
            }

        }

        return deltas;

    }

    // ATTRIBUTES

    public static enum Attributes implements Versioned {

        /**
         * These constants identify the attributes to their engines and to delta policies;
         * isSupportedBy reports every one as supported in every version.
         */
        reason,

        delay;

        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }

    }

    public static class Engine extends ClassEngine {

        /**
         * Singleton created at class initialisation, passing false for both isAbstract and
         * isFinal; its attribute engines are public, non-final fields assigned in initialise, not
         * in the constructor.
         */
        public final static Engine instance = new Engine(ATFCMSituationCausedDelay.class, false, false);

        public AttributeEngine<Attributes> _reason;

        public AttributeEngine<Attributes> _delay;

        protected Engine(final Class<?> type, final boolean isAbstract,
                         final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {

            // The base class initialises first, then both attribute engines are built and given
            // the same affecting-context set.
            super.initialise();

            // shared by both attribute engines
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {

                // The contextual maps stay empty, so no context-specific engine or presence is
                // registered and the default string engine applies.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _reason = new AttributeEngine<Attributes>(
                        Attributes.reason, false,
                        defaultEngine, contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }
            {

                // The delay attribute is built the same way around a long type engine, again with
                // empty contextual maps.
                TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _delay = new AttributeEngine<Attributes>(
                        Attributes.delay, false,
                        defaultEngine, contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }
        }

        @Override
        public ATFCMSituationCausedDelay create() {
            // A new instance has a null reason and an unset delay.
            return new ATFCMSituationCausedDelay();
        }
    }

    /**
     * Every version is accepted, so validateClass never records an unsupported-version error for
     * this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

}
