/*
 * Models a route portion bounded by two EnvObjectHeader references, a first and a last point. It
 * implements equality, validation, copying and difference computation over them for the IEM
 * exchange model. Each operation routes the two references to the matching AttributeEngine of the
 * singleton Engine and collects what it returns, always handling firstPoint before lastPoint. A
 * Discriminator enum maps an instance's type id to a constant. Validation and delta walks record
 * visited objects or pairs in their context, so shared or cyclic graphs are handled once per
 * context.
 */
package selveria.cfmu.cua.domain.env.rt;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RoutePortion implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_rt_RoutePortion";

    /**
     * Constants are spelled exactly as type ids so Enum.valueOf can map a type id straight to one;
     * TYPE_ID matches the first constant.
     */
    public static enum Discriminator {
        _env_rt_RoutePortion,
        _env_rt_RouteCdrUpdate,
        _env_rt_AbstractTrackPortion
    }

    /**
     * Passes RoutePortion.class as the invoker, which this class ignores. For a plain RoutePortion
     * the id is "_env_rt_RoutePortion" and yields that constant. An id naming no constant makes
     * valueOf throw IllegalArgumentException, and a null value throws NullPointerException.
     */
    public static Discriminator discriminator(final RoutePortion value) {
        return Discriminator.valueOf(value.typeId(RoutePortion.class));
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Object references need no separate null flag: null simply means absent and is handed to the
     * engines as it is.
     */
    private EnvObjectHeader _firstPoint;

    private EnvObjectHeader _lastPoint;

    public void setFirstPoint(EnvObjectHeader value) {
        this._firstPoint = value;
    }

    public EnvObjectHeader getFirstPoint() {
        return _firstPoint;
    }

    public void setLastPoint(EnvObjectHeader value) {
        this._lastPoint = value;
    }

    public EnvObjectHeader getLastPoint() {
        return _lastPoint;
    }

    @Override
    public int hashCode() {
        int code = 0;
        // Constant for every instance, keeping hashCode consistent with the content-based equals
        // even after a setter changes an endpoint.
        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] {24, 0, 0} );

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public RoutePortion copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        // Attribute comparison needs the other object to be a RoutePortion; lastPoint is compared
        // only when firstPoint matched.
        if (!equals && o instanceof RoutePortion) {
            final RoutePortion that = (RoutePortion)o;
            equals = Engine.instance._firstPoint.deepEquals(_firstPoint, that._firstPoint, context)
                    && Engine.instance._lastPoint.deepEquals(_lastPoint, that._lastPoint, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A context that has already seen this object returns the stored result. Marking it before
        // validateClass means a path back to this object through an endpoint takes this branch
        // instead of recursing without end.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version here, so this error appears only if a
        // subclass overrides it.
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        // Combines the version error with the attribute errors under this type id; no
        // element-level errors are supplied.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        // errors starts null and is threaded through AttributeEngine.add, firstPoint first, so its
        // report precedes the lastPoint report.
        errors = AttributeEngine.add(errors, Engine.instance._firstPoint.validate(_firstPoint, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastPoint.validate(_lastPoint, context, version));
        return errors;
    }

    public RoutePortion deepCopy(final CopyContext context){
        RoutePortion copy = new RoutePortion();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RoutePortion copy, final CopyContext context) {
        // Each endpoint goes through its engine's deepCopy with the same context; protected so a
        // subclass copy can reuse it for the inherited endpoints.
        copy._firstPoint = (EnvObjectHeader) Engine.instance._firstPoint.deepCopy(this._firstPoint, context);
        copy._lastPoint = (EnvObjectHeader) Engine.instance._lastPoint.deepCopy(this._lastPoint, context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The pair of this and o keys the visited record, so repeating the same comparison within
        // one context returns the stored delta.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // For a null counterpart only a null delta is set, left false and right true, marking
            // this side present and the other absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((RoutePortion)o, context);
                // A null list from deltaAttributes leaves delta null, so null is returned for this
                // pair; otherwise the list is copied into an array under this type id.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta []attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final RoutePortion that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for TYPE_ID, both endpoints are compared with default algorithms. With
        // one, only the endpoints it names are compared, each by the algorithm it supplies. For
        // example, a policy naming only firstPoint ignores any change to lastPoint.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._firstPoint.delta(this._firstPoint, that._firstPoint, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastPoint.delta(this._lastPoint, that._lastPoint, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.firstPoint)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.firstPoint);
                deltas = AttributeEngine.add(deltas, Engine.instance._firstPoint.delta(this._firstPoint, that._firstPoint, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastPoint)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastPoint);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastPoint.delta(this._lastPoint, that._lastPoint, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Keys that delta policies use to select endpoints; each reports support for every version.
     */
    public static enum Attributes implements Versioned {

        firstPoint,
        lastPoint
        ;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Shared singleton through which every instance reaches its endpoint engines; its
         * attribute fields are set in initialise, not in the constructor.
         */
        public static final Engine instance = new Engine(RoutePortion.class,false,false);
        public AttributeEngine<Attributes> _firstPoint;
        public AttributeEngine<Attributes> _lastPoint;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type,isAbstract,isFinal);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // The class engine delegates to EnvObjectHeader's engine, with empty per-context
                // engine and optionality maps.
                final TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _firstPoint = new AttributeEngine<Attributes>(Attributes.firstPoint,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                // Same construction as firstPoint, with its own engine instances.
                final TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _lastPoint = new AttributeEngine<Attributes>(Attributes.lastPoint,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
        }

        /**
         * Returns a fresh instance with both endpoints null.
         */
        public RoutePortion create() {
            return new RoutePortion();
        }
    }

}
