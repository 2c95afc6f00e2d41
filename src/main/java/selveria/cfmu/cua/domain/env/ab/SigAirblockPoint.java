/*
 * Models an airblock point carrying an object header uid, a string business id and an array of
 * SigAirblockPointState entries, and implements typing, deep equality, deep copy, validation and
 * delta for them on top of AirblockPoint. Each operation handles the superclass first, then the
 * three attributes in the fixed order uid, businessId, states, each through its own
 * AttributeEngine in the static Engine.instance, so those engines must be built by initialise
 * before use. Validation and delta mark an object or pair as visited in their context before
 * working and store the result afterwards, so repeated and cyclic references reuse earlier
 * results.
 */
package selveria.cfmu.cua.domain.env.ab;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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

public class SigAirblockPoint extends AirblockPoint {

    private static final long serialVersionUID = 1L;

    /**
     * Type key returned by typeId(); delta treats objects with different keys as different classes
     * and compares no attributes.
     */
    public static final String TYPE_ID = "_env_ab_SigAirblockPoint";

    public String typeId() {
        return SigAirblockPoint.TYPE_ID;
    }

    /**
     * Returns the instance itself, so for delta purposes a point is identified by its own
     * reference rather than by uid or businessId.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked for this class or its direct superclass AirblockPoint, so
     * inherited code sees the concrete key; any other invoker is resolved by the superclass chain.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == SigAirblockPoint.class || invokerClass == SigAirblockPoint.class.getSuperclass()) {
            return SigAirblockPoint.TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Header attribute, compared, copied and validated by a class-type engine over
     * EnvObjectHeader.Engine.instance.
     */
    private EnvObjectHeader _uid;

    public void setUid(EnvObjectHeader _uid) {
        this._uid = _uid;
    }

    public EnvObjectHeader getUid() {
        return _uid;
    }

    /**
     * Plain string attribute handled by a string type engine; may be null.
     */
    private String _businessId;

    public void setBusinessId(String _businessId) {
        this._businessId = _businessId;
    }

    public String getBusinessId() {
        return _businessId;
    }

    /**
     * Setter and getter store and return this exact array reference, so callers share it; only
     * deepCopy produces a separate array through the attribute engine.
     */
    private SigAirblockPointState[] _states;

    public void setStates(SigAirblockPointState[] _states) {
        this._states = _states;
    }

    public SigAirblockPointState[] getStates() {
        return _states;
    }

    /**
     * Uses only the superclass hash, so differences in uid, businessId or states do not change it.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Builds a new IEM copy context on each call and delegates to deepCopy.
     */
    public SigAirblockPoint copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identical references are equal at once. Otherwise the superclass and type checks must pass,
     * then the attributes are compared in order and the chain stops at the first mismatch; for
     * example, a different uid returns false without comparing businessId or states.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && (o instanceof SigAirblockPoint)) {
            final SigAirblockPoint that = (SigAirblockPoint) o;
            equals = SigAirblockPoint.Engine.instance._uid.deepEquals(this._uid, that._uid, context);
            equals = equals && SigAirblockPoint.Engine.instance._businessId.deepEquals(this._businessId, that._businessId, context);
            equals = equals && SigAirblockPoint.Engine.instance._states.deepEquals(this._states, that._states, context);
        }
        return equals;
    }

    /**
     * Every NM version supports this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Marks this object visited before validating, so a cycle back to it reads stored details
     * instead of recursing; the result, which may be null, is stored for later visits in the same
     * context.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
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
     * Merges the superclass result with the attribute errors into one error keyed by typeId(); the
     * two extra error slots are passed as null here.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // validate superclass(es), if any
        final ClassTypeValidationError error = super.validateClass(context, version);
        // validate attributes
        final List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        // validate anything else
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * Folds each attribute's check into the list with AttributeEngine.add, starting from null, in
     * the order uid, businessId, states.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors =
            AttributeEngine.add(errors, SigAirblockPoint.Engine.instance._uid.validate(this._uid, context, version));
        errors =
            AttributeEngine.add(errors, SigAirblockPoint.Engine.instance._businessId.validate(this._businessId, context, version));
        errors =
            AttributeEngine.add(errors, SigAirblockPoint.Engine.instance._states.validate(this._states, context, version));
        return errors;
    }

    /**
     * Creates an empty instance and fills it through deepCopyAttributes, passing the same context
     * to every nested copy.
     */
    public SigAirblockPoint deepCopy(final CopyContext context) {
        final SigAirblockPoint copy = new SigAirblockPoint();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies inherited attributes first, then each attribute through its engine; states goes
     * through the array engine built with an element engine for SigAirblockPointState and is cast
     * back to the array type.
     */
    protected void deepCopyAttributes(final SigAirblockPoint copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._uid = (EnvObjectHeader) SigAirblockPoint.Engine.instance._uid.deepCopy(this._uid, context);
        copy._businessId = (String) SigAirblockPoint.Engine.instance._businessId.deepCopy(this._businessId, context);
        copy._states = (SigAirblockPointState[]) SigAirblockPoint.Engine.instance._states.deepCopy(this._states, context);
    }

    /**
     * Result is cached per identity pair in the context. A null o yields a null delta, a different
     * type key a type-id delta, and the same type attribute deltas, or null when nothing differs.
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            // already visited
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // not already visited
            context.setVisited(identityPair);
            if (o == null) {
                // delta against null
                delta = new ClassTypeDelta();
                // Left FALSE stands for this present object and right TRUE for the null argument.
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // comparing different classes
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else { // my type
                // attributes
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((SigAirblockPoint) o, context);
                // create delta if have any attribute deltas
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored as details, so an unchanged pair records none.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Without a policy for TYPE_ID all three attributes are compared by their default algorithms;
     * with a policy only the attributes it lists are compared, each with the algorithm it
     * supplies. For example, a policy listing only businessId skips uid and states, so changes
     * there never appear in the result.
     */
    protected List<AttributeDelta> deltaAttributes(final SigAirblockPoint that, final DeltaContext context) {
        // superclass attributes
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // this class's attributes
        final ClassDeltaPolicy classPolicy = context.getPolicy(SigAirblockPoint.TYPE_ID);
        if (classPolicy == null) { // default delta
            deltas =
                AttributeEngine.add(deltas, SigAirblockPoint.Engine.instance._uid.delta(this._uid, that._uid, context));
            deltas =
                AttributeEngine.add(deltas, SigAirblockPoint.Engine.instance._businessId.delta(this._businessId, that._businessId, context));
            deltas =
                AttributeEngine.add(deltas, SigAirblockPoint.Engine.instance._states.delta(this._states, that._states, context));
        } else { // policy-based delta
            // uid
            if (classPolicy.containsAttribute(Attributes.uid)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uid);
                deltas =
                    AttributeEngine.add(deltas, SigAirblockPoint.Engine.instance._uid.delta(this._uid, that._uid, algorithm,
                        context));
            }
            // businessId
            if (classPolicy.containsAttribute(Attributes.businessId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.businessId);
                deltas =
                    AttributeEngine.add(deltas, SigAirblockPoint.Engine.instance._businessId.delta(this._businessId, that._businessId,
                        algorithm, context));
            }
            // states
            if (classPolicy.containsAttribute(Attributes.states)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
                deltas =
                    AttributeEngine.add(deltas, SigAirblockPoint.Engine.instance._states.delta(this._states, that._states, algorithm,
                        context));
            }
        }
        return deltas;
    }

    /**
     * Attribute keys looked up by delta policies and used to build attribute engines; each is
     * supported by every NM version.
     */
    public enum Attributes implements Versioned {

        uid, businessId, states;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Holds one attribute engine per field; its single shared instance is built for a class that
     * is neither abstract nor final.
     */
    public static class Engine extends AirblockPoint.Engine {

        public static final Engine instance = new Engine(SigAirblockPoint.class, false, false);

        public AttributeEngine<Attributes> _uid;
        public AttributeEngine<Attributes> _businessId;
        public AttributeEngine<Attributes> _states;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Calls the superclass first so inherited engines exist. All three attribute engines share
         * one affectingContexts set, while each gets its own empty maps for per-context engines
         * and optionality, so no validation context overrides any default.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _uid =
                new AttributeEngine<Attributes>(Attributes.uid, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            // String engine for businessId, built for the IEM model with its remaining arguments
            // null or false.
            TypeEngine defaultEngine1 =
                new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
            _businessId =
                new AttributeEngine<Attributes>(Attributes.businessId, true, defaultEngine1, contextualEngines1,
                    contextualOptionality1, affectingContexts);
            // Array engine for states whose elements are handled by a class-type engine over
            // SigAirblockPointState.Engine.instance.
            TypeEngine defaultEngine2 =
                new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    SigAirblockPointState.Engine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
            _states =
                new AttributeEngine<Attributes>(Attributes.states, true, defaultEngine2, contextualEngines2,
                    contextualOptionality2, affectingContexts);
        }

        /**
         * Factory for an empty instance whose attributes are all null.
         */
        public SigAirblockPoint create() {
            return new SigAirblockPoint();
        }
    }
}
