/*
 * Holds an OTS route's ICAO identifier and its array of states on top of the inherited Route
 * attributes, and provides deep equality, validation, deep copy and delta computation over them.
 * Each of these operations first handles the inherited attributes through the Route superclass. It
 * then runs icaoId and states, in that order, through the attribute engines held by the static
 * Engine.instance. Validation and delta mark objects as visited in their context, so a reference
 * cycle back to an object does not recurse without end. Engine.initialise must have run before any
 * of these methods, since it is the only place the attribute engine fields are assigned.
 */
package selveria.cfmu.cua.domain.env.rt;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import java.util.Set;

public class OtsRoute extends Route {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID         = "_env_rt_OtsRoute";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Returns TYPE_ID when asked on behalf of this class or its direct superclass, and defers to
     * Route for any other invoker; for example an invoker of Route.class yields
     * "_env_rt_OtsRoute".
     */
    public String typeId(Class<?> invokerClass) {
        return ((invokerClass != OtsRoute.class) && (invokerClass != OtsRoute.class.getSuperclass())) ? super.typeId(invokerClass) : TYPE_ID;
    }

    public void setIcaoId(String icaoId) {
        _icaoId = icaoId;
    }

    public String getIcaoId() {
        return _icaoId;
    }
    private String _icaoId;

    public void setStates(OtsRouteState[] states) {
        _states = states;
    }

    public OtsRouteState[] getStates() {
        return _states;
    }
    private OtsRouteState[] _states;

    /**
     * Delegates entirely to the inherited hash, so icaoId and states never affect it; objects that
     * differ only in those attributes hash alike, which stays consistent with deepEquals.
     */
    @Override
	public int hashCode() {
        int code = 0;

        code = super.hashCode();
        return code;
    }

    @Override
	public OtsRoute copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o) ? true : false;

        // The same reference short-circuits to true; otherwise the inherited attributes must match
        // first, the instanceof test guards the cast, and && stops at the first of icaoId and
        // states that differs.
        if (!equals && (super.deepEquals(o, context)) && o instanceof OtsRoute) {
            OtsRoute that = (OtsRoute) o;
            equals = Engine.instance._icaoId.deepEquals(_icaoId, that._icaoId, context) && Engine.instance._states.deepEquals(_states, that._states, context);
        }
        return equals;
    }

    @Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marks this object before validating its attributes, so a cycle back to it takes the
            // wasVisited branch instead of recursing again; the finished result is stored
            // afterwards for later visits.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Inherited-attribute validation runs first, and its error is passed to
        // ClassTypeEngine.add together with this class's attribute errors, so both end up in one
        // result.
        error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = null;

        attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Null is passed for the element and extra error maps, so only the superclass error and
        // the attribute errors feed the result.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The list starts null and is replaced by each add result, so icaoId errors are collected
        // before states errors.
        errors = AttributeEngine.add(errors, Engine.instance._icaoId.validate(_icaoId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._states.validate(_states, context, version));
        return errors;
    }

    @Override
	public OtsRoute deepCopy(CopyContext context) {
        OtsRoute copy = new OtsRoute();

        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(OtsRoute copy, CopyContext context) {
        // Superclass attributes are copied into the new object first; then each attribute goes
        // through its own engine, and the same context is passed down into the states array copy.
        super.deepCopyAttributes(copy, context);
        copy._icaoId = (String) Engine.instance._icaoId.deepCopy(_icaoId, context);
        copy._states = (OtsRouteState[]) Engine.instance._states.deepCopy(_states, context);
    }

    @Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marks the pair before comparing attributes, so a cycle that reaches the same pair
            // again takes the cached branch instead of recursing.
            context.setVisited(identityPair);
            // A null other gives a delta with FALSE for this side and TRUE for the other side, and
            // no attributes are compared.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((OtsRoute) o, context);

                // When deltaAttributes returns null, delta stays null, nothing is stored for the
                // pair, and the caller receives null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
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

    protected List<AttributeDelta> deltaAttributes(OtsRoute that, DeltaContext context) {
        // Starts from the superclass list, so inherited attribute deltas come before icaoId and
        // states.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this class's TYPE_ID. With no policy, both attributes are
        // compared through the overload that takes no algorithm. With a policy, only the
        // attributes it contains are compared, each with the algorithm the policy names for it.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(_icaoId, that._icaoId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.icaoId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoId);

                deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(_icaoId, that._icaoId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.states)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);

                deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists uuid, uid and bid as well as icaoId and states; only icaoId and states are used as
     * policy keys in this class, and isSupportedBy accepts every constant under any version.
     */
    public static enum Attributes implements Versioned {
        uuid, uid, bid, icaoId, states;

        public boolean isSupportedBy(NMVersion version) {
            boolean isSupportedBy = true;

            return isSupportedBy;
        }
    }

    @Override
	public boolean isSupportedBy(NMVersion version) {
        boolean isSupportedBy = true;

        return isSupportedBy;
    }

    public static class Engine extends Route.Engine {
        /**
         * The single shared engine that every instance method reads its attribute engines from.
         */
        public static final Engine         instance  = new Engine(OtsRoute.class, false, false);
        public AttributeEngine<Attributes> _icaoId;
        public AttributeEngine<Attributes> _states;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
		protected void initialise() {
            super.initialise();
            // One affectingContexts set is shared by both attribute engines, while each engine
            // gets its own empty contextual engine and optionality maps.
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _icaoId = new AttributeEngine<Attributes>(Attributes.icaoId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // States are validated, copied and compared as an array whose elements are handled by
            // the OtsRouteState engine.
            TypeEngine defaultEngine1 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(OtsRouteState.Engine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();

            _states = new AttributeEngine<Attributes>(Attributes.states, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
        }

        @Override
		public OtsRoute create() {
            return new OtsRoute();
        }
    }
}
