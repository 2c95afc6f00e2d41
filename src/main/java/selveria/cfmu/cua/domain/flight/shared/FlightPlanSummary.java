package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.cua.domain.flight.ifps.FlightPlanStatus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightPlanSummary implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * TYPE ID for FlightPlanSummary
     */
    public static final String TYPE_ID = "_flight_shared_FlightPlanSummary";

    public String typeId() {
        return FlightPlanSummary.TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, and TYPE_ID is always returned.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public enum Attributes implements Versioned {
        /**
         * <p>
         * Flight identity.
         * </p>
         * id
         */
        id,
        /**
         * <p>
         * Flight plan status.
         * </p>
         * <code>status</code>
         */
        status;

        /**
         * Returns true if this is not an inactive enumeration value for the
         * provided version.
         * <p/>
         * <p>An enumeration value becomes inactive when it has previously been
         * released but is later removed.</p>
         *
         * @param version the version.
         * @return true if this is not an inactive enumeration value for the
         *         provided version.
         */
        public boolean isSupportedBy(NMVersion version) {
            // Both attributes are supported by every version.
            return true;
        }
    }

    /**
     * <p>
     * Flight identity.
     * </p>
     * id
     */
    private FlightIdentification _id;

    /**
     * <p>
     * Flight plan status.
     * </p>
     * <code>status</code>
     */
    private FlightPlanStatus _status;

    /**
     * @param _id The _id to set.
     */
    public void setId(FlightIdentification _id) {
        this._id = _id;
    }

    /**
     * @return Returns the _id.
     */
    public FlightIdentification getId() {
        return _id;
    }

    /**
     * @param _status The _status to set.
     */
    public void setStatus(FlightPlanStatus _status) {
        this._status = _status;
    }

    /**
     * @return Returns the _status.
     */
    public FlightPlanStatus getStatus() {
        return _status;
    }

    /**
     * Every instance returns the same hash code. equals() compares mutable id and status content,
     * so equal objects always share a hash.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Null, and anything that is not a ComplexModelObject, gives false. Other ComplexModelObjects
     * go to deepEquals, which is true only for this same instance or a FlightPlanSummary with
     * equal id and status.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * This is the version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(
        new int[]{24, 0, 0});

    /**
     * see ModelClass.validate
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * see ModelClass.validate
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
    }

    /**
     * see ModelClass.validate
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * see ModelClass.delta
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Each copy gets a fresh CopyContext, so separate copy() calls share no copy state.
     */
    @Override
    public FlightPlanSummary copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Engine comparator, performs "deep" comparison between two
     * "equivalent" objects, i.e. is "this" instance and "that" instance equivalent
     * according to the content of their attributes ?
     *
     * @param o the object to compare with
     * @return Returns true if that FlightPlanSummary is equivalent to "this"
     *         FlightPlanSummary instance.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same instance is always equal to itself, with no attribute comparison.
        boolean equals = (this == o);
        if (!equals && o instanceof FlightPlanSummary) {
            FlightPlanSummary that;
            that = (FlightPlanSummary) o;
            // The comparison short-circuits, so status is not compared once id differs.
            return Engine.instance._id.deepEquals(this._id, that._id, context) &&
                Engine.instance._status.deepEquals(this._status, that._status, context);
        }
        return equals;
    }

    /**
     * see ModelClass
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // The instance is marked visited before validateClass runs, so a cycle back to this
        // instance stops here instead of recursing. A stored null error means valid.
        ClassTypeValidationError error = null;
        // check if this instance has already been visited and validated
        // if so return the previously created error.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // was not visited yet, note that we just did visit it.
            context.setVisited(this);
            // validate, storing view error for later retrieval by calling
            // wasVisited(FlightPlanSummary) ( in calling method if something was wrong with this FlightPlanSummary )
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        // return previously created/stored error if top-level iteration,
        // null if all ok
        return error;
    }

    /**
     * Validates this ClassType.
     *
     * @param context the validation context to use
     * @param version the version to validate against
     * @return the validation error, null if all valid
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // isSupportedBy always returns true, so this branch is never taken and error stays null.
        ClassTypeValidationError error = null;
        // check before using the generic validation functions whether
        // this CT is supported by the specified version, if not
        // initialize the error
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // validate all attributes and reference roles, the validation functions
        // tak care of the case in which there are no attributes and creates
        // the error only in case something is wrong.
        List<AttributeValidationError> attributeValidationErrorList;
        attributeValidationErrorList = validateAttributes(context, version);
        // This class contributes no element or role errors, so only attribute errors can reach the
        // result.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // create and return the error of this ClassType validation.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * Validate function for attributes.
     *
     * @param context the validation context to use
     * @param version the version to validate against
     * @return a list containing the validation error of the validated
     *         attributes, null if no errors present
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and stays null when neither attribute reports an error.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(
            errors, Engine.instance._id.validate(this._id, context, version));
        errors = AttributeEngine.add(
            errors, Engine.instance._status.validate(this._status, context, version));
        return errors;
    }

    /**
     * deepCopy(CopyCntext) is the method which returns a deep copy of "this"
     * instance.
     *
     * @param context the copy context
     * @return a deep copy of "this" instance
     */
    @Override
    public FlightPlanSummary deepCopy(CopyContext context) {
        FlightPlanSummary copy = new FlightPlanSummary();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * deepCopyAttributes copies the attributes of "this" FlightPlanSummary to the
     * provided FlightPlanSummary copy instance.
     *
     * @param copy    is the FlightPlanSummary to copy the attributes to.
     * @param context the copy context
     */
    protected void deepCopyAttributes(FlightPlanSummary copy, CopyContext context) {
        // Each attribute is copied through its own engine, and the cast restores the field type.
        copy._id = (FlightIdentification) Engine.instance._id.deepCopy(this._id, context);
        copy._status = (FlightPlanStatus) Engine.instance._status.deepCopy(this._status, context);
    }

    /**
     * Delta Engine comparator, is able to handle difference in types FlightPlanSummary.
     *
     * @param o       is the object to compare 'this' with.
     * @param context a DeltaContext
     * @return the delta, null if there is no difference
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Results are cached per identity pair of (this, o) within one DeltaContext. In the
        // equal-typeId branch, o is cast to FlightPlanSummary, so any other class reporting this
        // TYPE_ID would throw ClassCastException.
        ClassTypeDelta delta = null;
        // check if we were visited in this delta and return previously
        // constructed delta if true
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // were not visited. Mark that we have been visited
            context.setVisited(identityPair);
            // Construct/calculate the delta
            if (o == null) {
                // project object to null, create nullDelta
                delta = new ClassTypeDelta();
                // This side is present and the other side is null, giving left FALSE and right
                // TRUE.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (typeId().equals(o.typeId()) == false) {
                // different TypeIds -> create Type-Delta
                delta = new ClassTypeDelta();
                // Attributes are not compared across different type ids. Only the two ids are
                // recorded.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // same TypeId -> compare attributes and roles.
                List<AttributeDelta> attributeDeltaList;
                // compare attributes
                attributeDeltaList = deltaAttributes((FlightPlanSummary) o, context);
                // A null list means neither id nor status differs, so no delta is built.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas;
                    attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored. An equal pair leaves no stored details.
            if (delta != null) {
                // store the previously constructed delta for later retrieval
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * deltaAttributes - compares the attributes of "this" instance
     *
     * @param that    the "to" instance for which to delta the attributes of "this".
     * @param context is the DeltaContext
     * @return a list with the AttributeDeltas
     */
    protected List<AttributeDelta> deltaAttributes(FlightPlanSummary that, DeltaContext context) {
        // Deltas are added in the order id, then status.
        List<AttributeDelta> deltas = null;
        // calculate deltas
        ClassDeltaPolicy classPolicy = context.getPolicy(FlightPlanSummary.TYPE_ID);
        // With no policy for TYPE_ID, both attributes are compared with their default algorithms.
        if (classPolicy == null) {
            // default behaviour
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, context));
        } else {
            // With a policy, an attribute that the policy does not contain is skipped, even when
            // its values differ.
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.status)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
                deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Returns true if this is not an inactive ClassType for the provided
     * version.
     * <p/>
     * <p>A classtype becomes inactive when it has previously been supported but is later removed.</p>
     *
     * @param version the version.
     * @return true if this is not an inactive ClassType for the provided version.
     */
    public boolean isSupportedBy(NMVersion version) {
        // Every version supports this class.
        return true;
    }

    /**
     * Engine for ClassType FlightPlanSummary Is able to provide:
     * <ul>
     * <li>validation services</li>
     * <li>creation services</li>
     * <li>comparison services</li>
     * <li>copy services</li>
     * </ul>
     */
    public static class Engine extends ClassEngine {
        /**
         * A single shared engine is created when the class is initialised. The type is marked
         * neither abstract nor final.
         */
        public static final Engine instance = new Engine(FlightPlanSummary.class, false, false);
        /**
         * These fields are assigned only in initialise(), so they are null until it has run.
         */
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _status;

        /**
         * Creates a new instance.
         *
         * @param type       the type of the corresponding class type
         * @param isAbstract non-instantiable type?
         * @param isFinal    non-inheritable type?
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets a Class<?> reach the superclass constructor, at the cost of
            // an unchecked warning.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * @see ClassEngine#initialise()
         */
        @Override
        protected void initialise() {
            // The superclass is initialised first, before the attribute engines are built.
            super.initialise();
            // the validation contexts which affects the validation of
            // this class type
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // id
            TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.flight.shared.FlightIdentification.Engine.instance);
            // Additional validation-context specific engines
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            // The map is left empty, so no validation context overrides the default presence for
            // id.
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // id is handled by a ClassTypeEngine wrapping FlightIdentification.Engine.instance.
            // Validation, copy, equality and delta for id all go through that engine.
            this._id =
                new AttributeEngine<Attributes>(
                    Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // status
            TypeEngine defaultEngine1 = new EnumTypeEngine(FlightPlanStatus.Engine.instance);
            // Additional validation-context specific engines
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // status is handled by an EnumTypeEngine over FlightPlanStatus.Engine.instance. It
            // shares the affectingContexts set with id.
            this._status =
                new AttributeEngine<Attributes>(
                    Attributes.status, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
        }

        /**
         * see ClassEngine.create
         */
        @Override
        public FlightPlanSummary create() {
            // The new instance has id and status both null.
            return new FlightPlanSummary();
        }
    }
}
