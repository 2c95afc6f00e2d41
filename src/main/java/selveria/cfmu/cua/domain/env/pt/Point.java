/*
 * Defines a point in the environment model whose own data is an array of PointState, and each
 * operation lets the EnvObject superclass handle its part first. Deep copy, deep equality,
 * validation and delta all pass the states array to the `_states` attribute engine held by the
 * nested Engine singleton. Validation and delta record visited objects or object pairs in their
 * context, so an object graph with cycles is walked once and revisited nodes return the cached
 * result. Engine.initialise builds the `_states` engine from an array engine over PointState's
 * class engine.
 */
package selveria.cfmu.cua.domain.env.pt;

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
import selveria.cfmu.cua.domain.env.EnvObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Point extends EnvObject {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_pt_Point";

    /**
     * The constant names are type ids: this class's own TYPE_ID plus nine others in the same
     * naming scheme.
     */
    public enum Discriminator {
        _env_pt_Point,
        _env_pt_PwpPoint,
        _env_pt_BdyPoint,
        _env_pt_RfpPoint,
        _env_pt_TerPoint,
        _env_pt_CorPoint,
        _env_pt_RadPoint,
        _env_pt_GeoPoint,
        _env_pt_IcpPoint,
        _env_pt_NvaPoint,
    }

    /**
     * Maps the id reported by typeId(Point.class) to a constant with Enum.valueOf, which throws
     * IllegalArgumentException when no constant has that name; a null value throws
     * NullPointerException. For a plain Point the id is "_env_pt_Point", giving
     * Discriminator._env_pt_Point.
     */
    public static Discriminator discriminator(Point value) {
        return Discriminator.valueOf(value.typeId(Point.class));
    }

    /**
     * Every constant reports support for every NMVersion, so no attribute is filtered by version;
     * only `states` is handled by the code here.
     */
    public enum Attributes implements Versioned {

        uuid,

        uid,

        bid,

        states;

        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Held by reference: the setter stores the given array and the getter returns that same array,
     * so changes made through either are seen by this object.
     */
    private PointState[] _states;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta ID is the object.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * It will only self-identify itself as <code>Point</code> if the
     * invoking class is <code>Point</code> itself or its direct superclass.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return invokerClass == Point.class
               || invokerClass == Point.class.getSuperclass()
               ? TYPE_ID : super.typeId(invokerClass);
    }

    public void setStates(PointState[] _states) {
        this._states = _states;
    }

    public PointState[] getStates() {
        return _states;
    }

    @Override
    public int hashCode() {

        // Only the superclass hash is used; the states array takes no part, so points differing
        // only in states hash alike.
        int code = super.hashCode();

        return code;
    }

    @Override
    public Point copy() {
        // A fresh IEM copy context is created per call, so nothing visited in an earlier copy is
        // shared.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // The identity check skips the deep comparison; otherwise the superclass must agree and
        // the other object must be a Point before the two states arrays are compared by the
        // engine.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context) && o instanceof Point) {

            Point that = (Point) o;

            equals = Engine.instance._states.deepEquals(_states, that._states, context);

        }

        return equals;
    }


    /**
     * Validates the object using the specified context and NM version.
     *
     * @param context the validation context.
     * @param version the expected NM version.
     *
     * @return the validation errors.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // A revisited object returns the error stored for it rather than being validated again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking before validating means a cycle that leads back here finds the object
            // visited and stops, even though its details are stored only afterwards.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // Superclass errors are merged with this class's attribute errors; no element errors or
        // per-context error maps are added here.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext contex, NMVersion version) {

        List<AttributeValidationError> errors = null;

        // The list starts null and is built up by AttributeEngine.add from the states check.
        errors = AttributeEngine.add(errors, Engine.instance._states.validate(_states, contex, version));

        return errors;
    }

    /**
     * Creates a deep copy of the object. The attributes are copied
     * through their attribute engines.
     *
     * @param context the copy algorithm context.
     *
     * @return a copy of the object.
     */
    @Override
    public Point deepCopy(CopyContext context) {

        Point copy = new Point();

        // Attributes are filled into the new instance, with the superclass attributes copied
        // before the states array.
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(Point copy, CopyContext context) {

        super.deepCopyAttributes(copy, context);

        /*
         * @formatter:off
         *
         * Note the need to cast the array type engine's return value to
         * the calling instance's array type, since that runtime type
         * is lost inside the engine.
         *
         * @formatter:on
         */

        copy._states = (PointState[]) Engine.instance._states.deepCopy(_states, context);

    }

    /**
     * Calculates the difference between the current instance and
     * the one provided.
     *
     * @param o the other instance.
     * @param context the context.
     *
     * @return the delta between both objects.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        // Visits are tracked per ordered pair (this, o), so comparing the same two objects again
        // reuses the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {

            // Marked before any comparison so a cycle reaching the same pair stops instead of
            // recursing.
            context.setVisited(identityPair);

            if (o == null) {

                // A null other object gives only a null delta, with left FALSE and right TRUE, and
                // no attributes are compared.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {

                // Differing type ids give only a type-id delta holding both ids; the attributes
                // are not compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);

            } else {

                // The cast relies on the type ids matching in the branch above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Point) o, context);

                // With no attribute differences the delta stays null, which is how "no change" is
                // returned.
                if (attributeDeltaList != null) {

                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored, so a pair with no differences keeps no details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }

        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Point that, DeltaContext context) {

        /*
         * Without a class policy every attribute is compared with its default
         * algorithm; otherwise only the attributes listed in the policy are
         * compared, using the policy's algorithm.
         */

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by this class's TYPE_ID.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, context));

        } else {

            // With a policy that does not list `states`, the states arrays are not compared at
            // all.
            if (classPolicy.containsAttribute(Attributes.states)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);

                deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, algorithm, context));
            }
        }

        return deltas;
    }

    public static class Engine extends EnvObject.Engine {

        /**
         * The single engine for Point, built with the abstract and final flags both false.
         */
        public static final Engine instance = new Engine(Point.class, false, false);

        public AttributeEngine<Point.Attributes> _states;

        protected Engine(final Class<?> type,
                         final boolean isAbstractClass,
                         final boolean isFinalClass) {
            super(type, isAbstractClass, isFinalClass);
        }

        @Override
        protected void initialise() {

            super.initialise();

            /*
             * ********************************************************************
             * attribute: states
             * ********************************************************************
             */

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // The states engine is an array engine whose elements are handled by PointState's
            // class engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                                                           new ClassTypeEngine(PointState.Engine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            // Both contextual maps and the affecting-context set are passed empty.
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _states = new AttributeEngine<Point.Attributes>(Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public Point create() {
            // Returns a new Point with no states set.
            return new Point();
        }


    }

}
