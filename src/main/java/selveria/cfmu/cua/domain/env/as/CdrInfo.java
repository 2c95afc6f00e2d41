package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.cua.domain.AltitudeRange;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * @generated
 */
public class CdrInfo implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * @see ModelClass#typeId()
     * @generated
     */
    public static final String TYPE_ID = "_env_as_CdrInfo";

    /**
     * @see ModelObject#typeId()
     * @generated
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * @see ModelObject#deltaId()
     * @generated
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * @generated
     */
    private EnvObjectHeader _routeId;

    /**
     * @generated
     */
    public void setRouteId(final EnvObjectHeader _routeId) {
        this._routeId = _routeId;
    }

    /**
     * @generated
     */
    public EnvObjectHeader getRouteId() {
        return _routeId;
    }

    /**
     * @generated
     */
    private AltitudeRange _altitudeRange;

    /**
     * @generated
     */
    public void setAltitudeRange(final AltitudeRange _altitudeRange) {
        this._altitudeRange = _altitudeRange;
    }

    /**
     * @generated
     */
    public AltitudeRange getAltitudeRange() {
        return _altitudeRange;
    }

    /**
     * @generated
     */
    private EnvObjectHeader _fromPointId;

    /**
     * @generated
     */
    public void setFromPointId(final EnvObjectHeader _fromPointId) {
        this._fromPointId = _fromPointId;
    }

    /**
     * @generated
     */
    public EnvObjectHeader getFromPointId() {
        return _fromPointId;
    }

    /**
     * @generated
     */
    private EnvObjectHeader _toPointId;

    /**
     * @generated
     */
    public void setToPointId(final EnvObjectHeader _toPointId) {
        this._toPointId = _toPointId;
    }

    /**
     * @generated
     */
    public EnvObjectHeader getToPointId() {
        return _toPointId;
    }

    /**
     * @generated
     */
    public enum Attributes implements Versioned {
        routeId, altitudeRange, fromPointId, toPointId;

        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * @generated
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * @generated
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * @see ModelObject#equals(Object)
     * @generated
     */
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * @generated
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(
        new int[]{24, 0, 0});

    /**
     * @see ModelObject#validate(String)
     * @generated
     */
    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * @see ModelObject#validate(String, NMVersion)
     * @generated
     */
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                                                          ValidationContext.DEFAULT,
                                                                          role), version);
    }

    /**
     * @see ModelObject#validate(ValidateContext)
     * @generated
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     *
     * @see ModelObject#delta(ModelObject)
     * @generated
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @see ModelObject#copy()
     * @generated
     */
    @Override
    public CdrInfo copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * @generated
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && (o instanceof CdrInfo)) {
            final CdrInfo that = (CdrInfo) o;
            equals = Engine.instance._routeId.deepEquals(this._routeId, that._routeId, context) && Engine.instance._altitudeRange.
                    deepEquals(this._altitudeRange, that._altitudeRange, context) && Engine.instance._fromPointId.deepEquals(
                    this._fromPointId, that._fromPointId, context) && Engine.instance._toPointId.deepEquals(this._toPointId, that._toPointId,
                                                                                                           context);
        }
        return equals;
    }

    /**
     * @see ModelObject#validate(ValidateContext, NMVersion)
     * @generated
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                                             final NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * @generated
     */
    protected ClassTypeValidationError validateClass(
        final ValidateContext context,
        final NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // attribute validation
        final List<AttributeValidationError> attributeValidationErrorList =
                                             validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * @generated
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                                final NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._routeId.validate(this._routeId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._altitudeRange.validate(this._altitudeRange, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fromPointId.validate(this._fromPointId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._toPointId.validate(this._toPointId, context, version));
        return errors;
    }

    /**
     * @see ModelObject#deepCopy(CopyContext)
     * @generated
     */
    @Override
    public CdrInfo deepCopy(final CopyContext context) {
        final CdrInfo copy = new CdrInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * @generated
     */
    protected void deepCopyAttributes(final CdrInfo copy,
                                                         final CopyContext context) {
        copy._routeId = (EnvObjectHeader) Engine.instance._routeId.deepCopy(this._routeId, context);
        copy._altitudeRange = (AltitudeRange) Engine.instance._altitudeRange.deepCopy(this._altitudeRange, context);
        copy._fromPointId = (EnvObjectHeader) Engine.instance._fromPointId.deepCopy(this._fromPointId, context);
        copy._toPointId = (EnvObjectHeader) Engine.instance._toPointId.deepCopy(this._toPointId, context);
    }

    /**
     * @see ModelObject#delta(ModelObject, DeltaContext)
     * @generated
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o,
                                                 final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.valueOf(false));
                nullDelta.setRight(Boolean.valueOf(true));
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList =
                                           deltaAttributes((CdrInfo) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[
                                           attributeDeltaList.size()];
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

    /**
     * @generated
     */
    protected List<AttributeDelta> deltaAttributes(final CdrInfo that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy(
            TYPE_ID);
        if (classPolicy == null) {
            // When no class policy is declared, every attribute is compared
            deltas = AttributeEngine.add(deltas, Engine.instance._routeId.delta(this._routeId,
                that._routeId,
                context));
            deltas = AttributeEngine.add(deltas, Engine.instance._altitudeRange.delta(this._altitudeRange,
                that._altitudeRange,
                context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fromPointId.delta(this._fromPointId,
                that._fromPointId,
                context));
            deltas = AttributeEngine.add(deltas, Engine.instance._toPointId.delta(this._toPointId,
                that._toPointId,
                context));
        } else {
            // However if class policy declared but one cannot find corresponding
            //  attribute policy, by default... Nothing is computed
            if (classPolicy.containsAttribute(Attributes.routeId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeId);
                deltas = AttributeEngine.add(deltas, Engine.instance._routeId.delta(this._routeId,
                    that._routeId,
                    algorithm,
                    context));
            }
            if (classPolicy.containsAttribute(Attributes.altitudeRange)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altitudeRange);
                deltas = AttributeEngine.add(deltas, Engine.instance._altitudeRange.delta(this._altitudeRange,
                    that._altitudeRange,
                    algorithm,
                    context));
            }
            if (classPolicy.containsAttribute(Attributes.fromPointId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromPointId);
                deltas = AttributeEngine.add(deltas, Engine.instance._fromPointId.delta(this._fromPointId,
                    that._fromPointId,
                    algorithm,
                    context));
            }
            if (classPolicy.containsAttribute(Attributes.toPointId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.toPointId);
                deltas = AttributeEngine.add(deltas, Engine.instance._toPointId.delta(this._toPointId,
                    that._toPointId,
                    algorithm,
                    context));
            }
        }
        return deltas;
    }

    /**
     * @generated
     */
    public static class Engine extends ClassEngine {

        /**
         * Unique engine instance
         *
         * @generated
         */
        public static final Engine instance = new Engine(CdrInfo.class, false, false);

        /**
         * @see CdrInfo#_routeId
         * @generated
         */
        public AttributeEngine<Attributes> _routeId;

        /**
         * @see CdrInfo#_altitudeRange
         * @generated
         */
        public AttributeEngine<Attributes> _altitudeRange;

        /**
         * @see CdrInfo#_fromPointId
         * @generated
         */
        public AttributeEngine<Attributes> _fromPointId;

        /**
         * @see CdrInfo#_toPointId
         * @generated
         */
        public AttributeEngine<Attributes> _toPointId;

        /**
         * @generated
         */
        protected Engine(final Class<?> type,
                                        final boolean isAbstract,
                                        final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * @generated
         */
        @Override
        protected void initialise() {
            super.initialise();
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                                         new HashSet<>();

            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                                         new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                                         new HashMap<>();
            _routeId = new AttributeEngine<Attributes>(Attributes.routeId,
                                                       true,
                                                       defaultEngine,
                                                       contextualEngines,
                                                       contextualOptionality,
                                                       affectingContexts);

            defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _altitudeRange = new AttributeEngine<Attributes>(Attributes.altitudeRange,
                                                             true,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);

            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _fromPointId = new AttributeEngine<Attributes>(Attributes.fromPointId,
                                                           true,
                                                           defaultEngine,
                                                           contextualEngines,
                                                           contextualOptionality,
                                                           affectingContexts);

            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _toPointId = new AttributeEngine<Attributes>(Attributes.toPointId,
                                                         true,
                                                         defaultEngine,
                                                         contextualEngines,
                                                         contextualOptionality,
                                                         affectingContexts);
        }

        /**
         * @see selveria.cfmu.common.em.engine.TypeEngine#create()
         * @generated
         */
        @Override
        public CdrInfo create() {
            return new CdrInfo();
        }

    }

}
