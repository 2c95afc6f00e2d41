/*
 * A route model object that adds five attributes to Route: a complete track of object references,
 * downward and upward track portions, CDR update portions and one initial approach fix. Equality,
 * validation, deep copy and delta each run the inherited logic first and then hand every added
 * attribute to its own AttributeEngine. These engines are held by the static Engine singleton and
 * are assigned in Engine.initialise, so that must have run before any of these methods. Visit
 * marks in the validate and delta contexts stop repeated or cyclic traversal.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NonOtsRoute extends Route {

    private static final long serialVersionUID = 1L;

    /**
     * Type key returned by typeId and used in deltaAttributes to look up this class's delta
     * policy.
     */
    public static final String TYPE_ID = "_env_map_NonOtsRoute";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so identity rather than field values keys it
     * during delta work.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Both NonOtsRoute and its direct superclass map to this class's key, so typeId(Route.class)
     * on an instance yields "_env_map_NonOtsRoute". Any other invoker class is resolved by the
     * superclass.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return invokerClass == NonOtsRoute.class || invokerClass == NonOtsRoute.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * The four array fields are each handled by an ArrayTypeEngine, and the single reference by a
     * ClassTypeEngine, both set up in Engine.initialise.
     */
    private EnvObjectRef[] _completeTrack;
    private RouteTrackPortion[] _portionsDown;
    private RouteTrackPortion[] _portionsUp;
    private RouteCdrUpdate[] _portions;
    private EnvObjectRef _initialApproachFix;

    public NonOtsRoute() {}

    /**
     * The setters keep the caller's array reference, so later edits to that array show through
     * this route. Use copy for an independent instance.
     */
    public void setCompleteTrack(EnvObjectRef[] completeTrack) {
        _completeTrack = completeTrack;
    }

    public EnvObjectRef[] getCompleteTrack() {
        return _completeTrack;
    }

    public void setPortionsDown(RouteTrackPortion[] portionsDown) {
        _portionsDown = portionsDown;
    }

    public RouteTrackPortion[] getPortionsDown() {
        return _portionsDown;
    }

    public void setPortionsUp(RouteTrackPortion[] portionsUp) {
        _portionsUp = portionsUp;
    }

    public RouteTrackPortion[] getPortionsUp() {
        return _portionsUp;
    }

    public void setPortions(RouteCdrUpdate[] portions) {
        _portions = portions;
    }

    public RouteCdrUpdate[] getPortions() {
        return _portions;
    }

    public void setInitialApproachFix(EnvObjectRef initialApproachFix) {
        _initialApproachFix = initialApproachFix;
    }

    public EnvObjectRef getInitialApproachFix() {
        return _initialApproachFix;
    }

    /**
     * Only inherited state feeds the hash. Two routes that differ only in the five attributes
     * below can therefore share a hash code while deepEquals reports them unequal.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Uses a fresh IEM-typed copy context, so no copy bookkeeping is shared with any other copy
     * operation.
     */
    @Override
    public NonOtsRoute copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject anObject, EqualsContext context) {
        // Identity short-circuits the whole comparison, including the superclass checks.
        boolean equals = this == anObject;
        if (!equals) {
            if (super.deepEquals(anObject, context)) {
                // Even when the superclass comparison succeeds, an object that is not a
                // NonOtsRoute leaves equals false.
                if (anObject instanceof NonOtsRoute) {
                    NonOtsRoute that = (NonOtsRoute) anObject;
                    // Attributes are compared in declaration order, and && stops at the first
                    // mismatch. The shared context is passed so nested objects are compared under
                    // the same rules.
                    equals = Engine.instance._completeTrack.deepEquals(_completeTrack, that._completeTrack, context)
                            && Engine.instance._portionsDown.deepEquals(_portionsDown, that._portionsDown, context)
                            && Engine.instance._portionsUp.deepEquals(_portionsUp, that._portionsUp, context)
                            && Engine.instance._portions.deepEquals(_portions, that._portions, context)
                            && Engine.instance._initialApproachFix.deepEquals(_initialApproachFix, that._initialApproachFix, context);
                }
            }
        }
        return equals;
    }

    /**
     * Results are memoised per object in the context, so revisiting a route returns its stored
     * error instead of validating it again.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs. A cycle that leads back here
            // during validation then ends in the visited branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or context-keyed errors are produced here, so only the inherited error
        // and the attribute errors reach ClassTypeEngine.add.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from null and threads the list through AttributeEngine.add once per attribute, so
     * each attribute's result is merged in declaration order.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._completeTrack.validate(_completeTrack, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._portionsDown.validate(_portionsDown, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._portionsUp.validate(_portionsUp, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._portions.validate(_portions, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._initialApproachFix.validate(_initialApproachFix, context, version));
        return errors;
    }

    /**
     * A new NonOtsRoute is built first and then filled, so the copy always has this exact class
     * whatever the context holds.
     */
    @Override
    public NonOtsRoute deepCopy(CopyContext context) {
        NonOtsRoute copy = new NonOtsRoute();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(NonOtsRoute copy, CopyContext context) {
        // Inherited attributes are copied before the five local ones. The casts rely on each
        // attribute engine returning a value of the field's array or reference type.
        super.deepCopyAttributes(copy, context);
        copy._completeTrack = (EnvObjectRef[]) Engine.instance._completeTrack.deepCopy(_completeTrack, context);
        copy._portionsDown = (RouteTrackPortion[]) Engine.instance._portionsDown.deepCopy(_portionsDown, context);
        copy._portionsUp = (RouteTrackPortion[]) Engine.instance._portionsUp.deepCopy(_portionsUp, context);
        copy._portions = (RouteCdrUpdate[]) Engine.instance._portions.deepCopy(_portions, context);
        copy._initialApproachFix = (EnvObjectRef) Engine.instance._initialApproachFix.deepCopy(_initialApproachFix, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject anObject, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are tracked per (this, other) pair, so the same route compared against two
        // different objects yields two separate deltas.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, anObject);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Against null, the delta carries only a null flag with left FALSE and right TRUE:
            // this side is present and the other is absent.
            if (anObject == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(anObject.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(anObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast holds only because the type ids matched above. A null list from
                // deltaAttributes leaves delta null, meaning no difference was found.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((NonOtsRoute) anObject, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // A null delta is not stored, so a revisit finds the pair visited with no stored
            // details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Collects attribute deltas, with the superclass attributes first and then this class's five
     * in declaration order.
     */
    protected List<AttributeDelta> deltaAttributes(NonOtsRoute that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Without a policy registered under TYPE_ID, every local attribute is compared with its
        // engine's default algorithm. With a policy, only the attributes it names are compared,
        // each with the algorithm it assigns.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(NonOtsRoute.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._completeTrack.delta(_completeTrack, that._completeTrack, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._portionsDown.delta(_portionsDown, that._portionsDown, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._portionsUp.delta(_portionsUp, that._portionsUp, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._portions.delta(_portions, that._portions, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._initialApproachFix.delta(_initialApproachFix, that._initialApproachFix, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.completeTrack)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.completeTrack);
                deltas = AttributeEngine.add(deltas, Engine.instance._completeTrack.delta(_completeTrack, that._completeTrack, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.portionsDown)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.portionsDown);
                deltas = AttributeEngine.add(deltas, Engine.instance._portionsDown.delta(_portionsDown, that._portionsDown, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.portionsUp)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.portionsUp);
                deltas = AttributeEngine.add(deltas, Engine.instance._portionsUp.delta(_portionsUp, that._portionsUp, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.portions)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.portions);
                deltas = AttributeEngine.add(deltas, Engine.instance._portions.delta(_portions, that._portions, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.initialApproachFix)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.initialApproachFix);
                deltas = AttributeEngine.add(deltas, Engine.instance._initialApproachFix.delta(_initialApproachFix, that._initialApproachFix, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names every attribute of the class, the four inherited ones included. Every constant reports
     * support for every NMVersion.
     */
    public static enum Attributes implements Versioned {
        uid,
        bid,
        validityPeriod,
        type,
        completeTrack,
        portionsDown,
        portionsUp,
        portions,
        initialApproachFix;
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    /**
     * The class itself is supported by every NMVersion.
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Holds one AttributeEngine per local attribute. The public fields stay null until initialise
     * assigns them.
     */
    public static class Engine extends Route.Engine {

        /**
         * The shared singleton used by every instance method above. It is built as neither
         * abstract nor final.
         */
        public static final Engine instance = new Engine(NonOtsRoute.class, false, false);
        public AttributeEngine<NonOtsRoute.Attributes> _completeTrack;
        public AttributeEngine<NonOtsRoute.Attributes> _portionsDown;
        public AttributeEngine<NonOtsRoute.Attributes> _portionsUp;
        public AttributeEngine<NonOtsRoute.Attributes> _portions;
        public AttributeEngine<NonOtsRoute.Attributes> _initialApproachFix;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * The superclass engines are set up first. Then each local attribute gets a default type
         * engine plus empty maps of contextual engines and optionality.
         */
        @Override
        protected void initialise() {
            super.initialise();
            // One set of affecting contexts is shared by all five attribute engines, so anything
            // added to it applies to every one of them.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // completeTrack, portionsDown, portionsUp and portions are arrays whose elements are
            // compared, copied and validated through the element class's engine. For example,
            // completeTrack uses EnvObjectRef.Engine.instance.
            TypeEngine defaultEngine = new ArrayTypeEngine(
            null, null, false, false, false, false, new ClassTypeEngine(EnvObjectRef.Engine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _completeTrack = new AttributeEngine(Attributes.completeTrack, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ArrayTypeEngine(
            null, null, false, false, false, false, new ClassTypeEngine(RouteTrackPortion.Engine.instance));
            // Fresh maps are made for each attribute so no two attribute engines share contextual
            // entries. Reusing the previous maps would couple them.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _portionsDown = new AttributeEngine(Attributes.portionsDown, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ArrayTypeEngine(
            null, null, false, false, false, false, new ClassTypeEngine(RouteTrackPortion.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _portionsUp = new AttributeEngine(Attributes.portionsUp, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ArrayTypeEngine(
            null, null, false, false, false, false, new ClassTypeEngine(RouteCdrUpdate.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _portions = new AttributeEngine(Attributes.portions, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // initialApproachFix is a single reference, so it uses a bare ClassTypeEngine with no
            // array wrapper.
            defaultEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _initialApproachFix = new AttributeEngine(Attributes.initialApproachFix, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Factory that returns an empty route whose fields are all null, left for the caller to
         * fill.
         */
        @Override
        public NonOtsRoute create() {
            return new NonOtsRoute();
        }

    }

}
