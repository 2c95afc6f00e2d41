/*
 * Holds a reference to an airspace, as an EnvObjectHeader, together with an array of weekly
 * day-time tables, and gives the model framework deep equality, deep copy, validation and delta
 * computation over these two attributes. Each of those operations hands the per-attribute work to
 * the matching AttributeEngine held by the singleton Engine, whose initialise method builds them.
 * Validation and delta use the same visit tracking: the context records this object (or the pair
 * being compared) before the recursive work starts and caches the result afterwards, so repeated
 * or cyclic visits reuse it. The convenience overloads create a fresh IEM context and, for
 * validation, default to CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AirspaceDelegation implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId(); delta compares it with the other object's typeId() to decide whether
     * attributes can be compared at all.
     */
    public static final String TYPE_ID = "_env_ut_AirspaceDelegation";
    private EnvObjectHeader _airspaceId;
    private WeeklyDayTimeTable[] _applicability;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Unlike the subclass overrides in Aisu and AisuState, this ignores invokerClass and answers
     * TYPE_ID for every caller.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setAirspaceId(EnvObjectHeader _airspaceId) {
        this._airspaceId = _airspaceId;
    }

    public EnvObjectHeader getAirspaceId() {
        return _airspaceId;
    }

    public void setApplicability(WeeklyDayTimeTable[] _applicability) {
        this._applicability = _applicability;
    }

    public WeeklyDayTimeTable[] getApplicability() {
        return _applicability;
    }

    /**
     * Every instance hashes to 0, so the result stays consistent with the content-based equals
     * below whatever the attributes hold.
     */
    public int hashCode() {
        int _hashCode_ = 0;
        return _hashCode_;
    }

    /**
     * Only a ComplexModelObject argument can be equal; anything else, null included, gives false.
     * Each call builds a fresh IEM EqualsContext, so no comparison state carries over between
     * calls.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version assumed by the validate overloads that are not given one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps role in a new IEM ValidateContext based on the DEFAULT validation context.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Starts from a fresh IEM DeltaContext, so the visit cache is empty for this comparison.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public AirspaceDelegation copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * A reference-equal other is equal at once, and an other that is not an AirspaceDelegation
     * (null included) gives false. Otherwise both attributes are compared through their engines,
     * airspaceId first, and && skips the applicability comparison once the headers differ.
     */
    public boolean deepEquals(ComplexModelObject _other_, EqualsContext context) {
        boolean _equals_ = this == _other_;
        if (_equals_ || (!(_other_ instanceof AirspaceDelegation))) {
            return _equals_;
        }
        AirspaceDelegation that = (AirspaceDelegation) _other_;
        _equals_ = Engine.instance._airspaceId.deepEquals(_airspaceId, that._airspaceId, context)
                && Engine.instance._applicability.deepEquals(_applicability, that._applicability, context);
        return _equals_;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError _invocation_ = null;
        // The visit is recorded before validateClass runs, so a cycle that leads back to this
        // object finds it visited instead of recursing forever. The result, even null, is stored
        // afterwards for later visits.
        if (context.wasVisited(this)) {
            _invocation_ = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            _invocation_ = validateClass(context, version);
            context.setVisitedDetails(this, _invocation_);
        }
        return _invocation_;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError _validation_ = null;
        // isSupportedBy returns true for every version in this class, so this error is built only
        // if a subclass overrides it. The version is recorded in the form given by format(3).
        if (!isSupportedBy(version)) {
            _validation_ = new ClassTypeValidationError();
            _validation_.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Folds the class-level error and the attribute errors under TYPE_ID. The element and
        // keyed error inputs are always null here.
        return ClassTypeEngine.add(typeId(), _validation_, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> _validation_ = null;
        // The list starts as null and AttributeEngine.add folds in each attribute's result,
        // airspaceId first.
        _validation_ = AttributeEngine.add(_validation_, Engine.instance._airspaceId.validate(_airspaceId, context, version));
        _validation_ = AttributeEngine.add(_validation_, Engine.instance._applicability.validate(_applicability, context, version));
        return _validation_;
    }

    /**
     * Builds an empty instance and fills it through deepCopyAttributes, so the same CopyContext is
     * passed to every nested attribute copy.
     */
    public AirspaceDelegation deepCopy(CopyContext context) {
        AirspaceDelegation copy = new AirspaceDelegation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AirspaceDelegation copy, CopyContext context) {
        // Each attribute is copied by its own engine, and the casts restore the declared field
        // types from the engine's Object result.
        copy._airspaceId = (EnvObjectHeader) Engine.instance._airspaceId.deepCopy(_airspaceId, context);
        copy._applicability = (WeeklyDayTimeTable[]) Engine.instance._applicability.deepCopy(_applicability, context);
    }

    /**
     * There are three outcomes. A null o gives only a null-state delta. A different typeId gives
     * only a type-id delta. Otherwise the result wraps the attribute deltas, or is null when
     * deltaAttributes reports none.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The (this, o) pair is the cache key. It is marked visited before recursing into
        // attributes, so a cycle returns the cached entry instead of looping.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Only the null-state difference is reported here; no attributes are compared.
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
                // The cast is reached only after the typeId match above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AirspaceDelegation) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are cached; a pair with no differences keeps just its visited
            // mark.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AirspaceDelegation that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for TYPE_ID, both attributes are compared with their default
        // algorithms. With a policy, only the attributes it lists are compared, each with the
        // algorithm the policy names. For example, a policy that lists only applicability yields
        // at most one delta and ignores any change to airspaceId.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if ((classPolicy == null)) {
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceId.delta(_airspaceId, that._airspaceId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(_applicability, that._applicability, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.airspaceId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceId);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceId.delta(_airspaceId, that._airspaceId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.applicability)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);
                deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(_applicability, that._applicability, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Keys used to query ClassDeltaPolicy and to label the attribute engines; every key reports
     * support for all versions.
     */
    public enum Attributes implements Versioned {
        airspaceId,
        applicability;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Supports every version, so validateClass adds no version error for this class.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * Shared singleton whose attribute engines every instance delegates to. Its engine fields
         * are assigned in initialise.
         */
        public static final Engine instance = new Engine(AirspaceDelegation.class, false, false);

        public AttributeEngine<Attributes> _airspaceId;
        public AttributeEngine<Attributes> _applicability;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One affectingContexts set is passed to both attribute engines. Each engine gets its
            // own empty contextual maps, so no context-specific engine or optionality applies.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            _airspaceId = new AttributeEngine<>(Attributes.airspaceId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Applicability is an array engine whose elements are each handled by a class engine
            // for WeeklyDayTimeTable.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(WeeklyDayTimeTable.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _applicability = new AttributeEngine<>(Attributes.applicability, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public AirspaceDelegation create() {
            return new AirspaceDelegation();
        }

    }

}
