/*
 * Holds an OTS route's activation period, cdrApplicabilityPeriod and complete track of route point
 * references. It provides deep equality, validation, deep copy and delta computation over those
 * three attributes. Unlike OtsRoute it implements ModelClass directly, so each operation starts
 * from this class's own attributes with no superclass step, in the order activationPeriod,
 * cdrApplicabilityPeriod, completeRouteTrack. The convenience overloads for equals, validate,
 * delta and copy each build a fresh IEM context, and validate falls back to CURRENT_VERSION when
 * no version is given. All per-attribute work goes through the attribute engines on the static
 * Engine.instance, which are assigned only in Engine.initialise.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OtsRouteInfo implements ModelClass {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID         = "_env_rt_OtsRouteInfo";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoker and returns TYPE_ID for any class passed in, since there is no
     * superclass id to choose between.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setActivationPeriod(Period activationPeriod) {
        _activationPeriod = activationPeriod;
    }

    public Period getActivationPeriod() {
        return _activationPeriod;
    }
    private Period _activationPeriod;

    public void setCdrApplicabilityPeriod(Period cdrApplicabilityPeriod) {
        _cdrApplicabilityPeriod = cdrApplicabilityPeriod;
    }

    public Period getCdrApplicabilityPeriod() {
        return _cdrApplicabilityPeriod;
    }
    private Period _cdrApplicabilityPeriod;

    public void setCompleteRouteTrack(RoutePointRef[] completeRouteTrack) {
        _completeRouteTrack = completeRouteTrack;
    }

    public RoutePointRef[] getCompleteRouteTrack() {
        return _completeRouteTrack;
    }
    private RoutePointRef[] _completeRouteTrack;

    public OtsRouteInfo() {
    }

    /**
     * Every instance hashes to 0, which keeps hashCode consistent with the deep equals below
     * whatever the attribute values are.
     */
    public int hashCode() {
        int code = 0;

        return code;
    }

    /**
     * Final, so subclasses cannot change it. Any ComplexModelObject is compared with a new IEM
     * equality context, and anything else is unequal, including null, because instanceof is false
     * for null.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version used by the validate overloads that take no version argument, built from the
     * components 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a fresh IEM validate context using the DEFAULT value of the imported
     * iem.validation ValidationContext.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(
                        new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT, role),
                        version);
    }

    /**
     * Applies the same CURRENT_VERSION fallback when the caller supplies its own context.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public OtsRouteInfo copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o) ? true : false;

        // There is no superclass comparison here, so after the identity check only the instanceof
        // test and the three attribute engines decide; && stops at the first attribute that
        // differs.
        if (!equals && o instanceof OtsRouteInfo) {
            OtsRouteInfo that = (OtsRouteInfo) o;
            equals = Engine.instance._activationPeriod.deepEquals(_activationPeriod, that._activationPeriod, context)
                                                      && Engine.instance._cdrApplicabilityPeriod.deepEquals(_cdrApplicabilityPeriod,
                                                                                                            that._cdrApplicabilityPeriod,
                                                                                                            context)
                                                      && Engine.instance._completeRouteTrack.deepEquals(_completeRouteTrack,
                                                                                                        that._completeRouteTrack, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking before validateClass lets a cycle back to this object take the cached branch
            // instead of recursing; the finished result is stored for later visits.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy in this class accepts every version, so this error is created only if a
        // subclass overrides it; the version text comes from format(3).
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = null;

        attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the version error, if any, with the attribute errors under this class's type id;
        // null is passed for the element and extra error maps.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // Starting from null, each add result replaces the list, so errors collect in attribute
        // order.
        errors = AttributeEngine.add(errors, Engine.instance._activationPeriod.validate(_activationPeriod, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cdrApplicabilityPeriod.validate(_cdrApplicabilityPeriod, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._completeRouteTrack.validate(_completeRouteTrack, context, version));
        return errors;
    }

    public OtsRouteInfo deepCopy(CopyContext context) {
        OtsRouteInfo copy = new OtsRouteInfo();

        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(OtsRouteInfo copy, CopyContext context) {
        // Each attribute is copied through its own engine with the same context; there are no
        // superclass attributes to copy first.
        copy._activationPeriod = (Period) Engine.instance._activationPeriod.deepCopy(_activationPeriod, context);
        copy._cdrApplicabilityPeriod = (Period) Engine.instance._cdrApplicabilityPeriod.deepCopy(_cdrApplicabilityPeriod, context);
        copy._completeRouteTrack = (RoutePointRef[]) Engine.instance._completeRouteTrack.deepCopy(_completeRouteTrack, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this object and the other object is the key under which the delta context
        // records the visit and its result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other gives a delta with FALSE on this side and TRUE on the other side,
            // without comparing attributes.
            if (o == null) {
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((OtsRouteInfo) o, context);

                // A null list leaves delta null, so nothing is stored for the pair and the caller
                // receives null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as the pair's details, even though the pair was
            // already marked visited above.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(OtsRouteInfo that, DeltaContext context) {
        // Starts from null because there is no superclass list to extend.
        List<AttributeDelta> deltas = null;
        // Without a policy for TYPE_ID, all three attributes are compared through the overload
        // that takes no algorithm. With a policy, each attribute is compared only if the policy
        // contains it, using the algorithm the policy gives for it. For example, a policy that
        // contains only completeRouteTrack leaves both periods out of the result.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._activationPeriod.delta(_activationPeriod, that._activationPeriod, context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._cdrApplicabilityPeriod.delta(_cdrApplicabilityPeriod, that._cdrApplicabilityPeriod,
                                                                                       context));
            deltas = AttributeEngine.add(deltas, Engine.instance._completeRouteTrack.delta(_completeRouteTrack, that._completeRouteTrack, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.activationPeriod)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activationPeriod);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._activationPeriod.delta(_activationPeriod, that._activationPeriod, algorithm,
                                                                                     context));
            }
            if (classPolicy.containsAttribute(Attributes.cdrApplicabilityPeriod)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdrApplicabilityPeriod);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._cdrApplicabilityPeriod.delta(_cdrApplicabilityPeriod, that._cdrApplicabilityPeriod,
                                                                                           algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.completeRouteTrack)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.completeRouteTrack);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._completeRouteTrack.delta(_completeRouteTrack, that._completeRouteTrack,
                                                                                       algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Keys for delta policies and attribute engines; isSupportedBy accepts every constant under
     * any version.
     */
    public static enum Attributes implements Versioned {
        activationPeriod, cdrApplicabilityPeriod, completeRouteTrack;

        public boolean isSupportedBy(NMVersion version) {
            boolean isSupportedBy = true;

            return isSupportedBy;
        }
    }

    /**
     * Accepts every version, so validateClass adds no unsupported-version error for this class
     * itself.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean isSupportedBy = true;

        return isSupportedBy;
    }

    public static class Engine extends ClassEngine {
        /**
         * Shared engine read by every instance method; its attribute fields stay null until
         * initialise runs.
         */
        public static final Engine         instance  = new Engine(OtsRouteInfo.class, false, false);
        public AttributeEngine<Attributes> _activationPeriod;
        public AttributeEngine<Attributes> _cdrApplicabilityPeriod;
        public AttributeEngine<Attributes> _completeRouteTrack;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast passes the wildcard-typed class to the superclass constructor
            // unchanged.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // The engine-side ValidationContext is written out in full because this file's import
            // of that simple name refers to the iem.validation type used by validate(role).
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Each period gets its own ClassTypeEngine over the shared Period engine and its own
            // empty contextual maps, while all three attributes share one affectingContexts set.
            TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _activationPeriod = new AttributeEngine<Attributes>(Attributes.activationPeriod, true, defaultEngine, contextualEngines,
                                                                contextualOptionality, affectingContexts);
            TypeEngine defaultEngine1 = new ClassTypeEngine(Period.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _cdrApplicabilityPeriod = new AttributeEngine<Attributes>(Attributes.cdrApplicabilityPeriod, true, defaultEngine1,
                                                                      contextualEngines1, contextualOptionality1, affectingContexts);
            // The complete track is an array whose elements are handled by the RoutePointRef
            // engine.
            TypeEngine defaultEngine2 = new ArrayTypeEngine(null, null, false, false, false, false,
                                                            new ClassTypeEngine(RoutePointRef.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _completeRouteTrack = new AttributeEngine<Attributes>(Attributes.completeRouteTrack, true, defaultEngine2, contextualEngines2,
                                                                  contextualOptionality2, affectingContexts);
        }

        /**
         * Factory that returns an instance with all three attributes null.
         */
        public OtsRouteInfo create() {
            return new OtsRouteInfo();
        }
    }
}
