/*
 * Holds a capacity and an update period status and gives them the model framework's validation,
 * equality, deep copy and delta operations. Each operation hands per-attribute work to the
 * attribute engines that the nested Engine singleton builds in initialise, keyed by the Attributes
 * enum. Validation and delta mark objects as visited in a context passed down through nested
 * calls, so a revisited object returns the stored result instead of being processed again.
 * Overloads without a context create one for the IEM exchange model type and, where a version is
 * needed, use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.cua.NMVersion;

public class CapacityUpdate
        implements selveria.cfmu.common.em.ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * Identifier returned by typeId and used as the key when deltaAttributes looks up a delta
     * policy in the context.
     */
    public static final String TYPE_ID = "_atfcm_CapacityUpdate";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets the same type id.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    private Capacity _capacity;

    public void setCapacity(final Capacity _capacity) {
        this._capacity = _capacity;
    }

    public Capacity getCapacity() {
        return _capacity;
    }

    private UpdatePeriodStatus _updatePeriodStatus;

    public void setUpdatePeriodStatus(final UpdatePeriodStatus _updatePeriodStatus) {
        this._updatePeriodStatus = _updatePeriodStatus;
    }

    public UpdatePeriodStatus getUpdatePeriodStatus() {
        return _updatePeriodStatus;
    }

    /**
     * Returns 0 for every instance, so two objects that deepEquals calls equal always share a hash
     * code, whatever their field values.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Final, so subclasses cannot change it; any complex model object is compared through
     * deepEquals with a fresh IEM equals context, and anything else is unequal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
            return deepEquals(
                    (selveria.cfmu.common.em.ComplexModelObject) o,
                    new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version used by the validate overloads that take no version argument.
     */
    private final static selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
            java.lang.String role) {
        // Delegates to the two-argument overload with CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
            java.lang.String role,
            selveria.cfmu.cua.NMVersion version) {
        // Wraps the role in a new IEM context with the DEFAULT validation context, so visited
        // tracking starts empty for this call.
        return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
                selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
                role),
                version);
    }

    @Override
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
        // Same chain as above: a caller-supplied context with the default version.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
        // Starts a delta with a fresh IEM context, so nothing visited earlier is reused.
        return delta(
                o,
                new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    @Override
    public CapacityUpdate copy() {
        // Deep copy with a fresh IEM copy context; see deepCopy for how each attribute is copied.
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(
                selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    public boolean deepEquals(
            selveria.cfmu.common.em.ComplexModelObject o,
            selveria.cfmu.common.em.engine.EqualsContext context) {
        // Identity short-circuits the field comparison.
        boolean equals = this == o;

        // A non-CapacityUpdate argument keeps equals false; && stops after capacity if it already
        // differs, so updatePeriodStatus is then not compared.
        if (!equals && o instanceof CapacityUpdate) {
            CapacityUpdate that = (CapacityUpdate) o;
            equals =
                    Engine.instance._capacity.deepEquals(
                            this._capacity,
                            that._capacity,
                            context)
                            &&
                            Engine.instance._updatePeriodStatus.deepEquals(
                                    this._updatePeriodStatus,
                                    that._updatePeriodStatus,
                                    context);
        }
        return equals;
    }

    @Override
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
            selveria.cfmu.common.em.engine.ValidateContext context,
            selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // A revisited object returns whatever details were stored for it rather than validating
        // again.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a reference back to this object met
            // while its attributes are validated takes the branch above instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(
            selveria.cfmu.common.em.engine.ValidateContext context,
            selveria.cfmu.cua.NMVersion version) {

        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // isSupportedBy returns true in this class, so this error is built only if a subclass
        // overrides it.
        if (!isSupportedBy(version)) {
            error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);

        // These two inputs stay null and are passed as is to ClassTypeEngine.add with the type id,
        // the version error and the attribute errors.
        java.lang.String[] emElementErrorsStr = null;

        java.util.Map<java.lang.String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return selveria.cfmu.common.em.engine.ClassTypeEngine.add(
                typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Validates capacity, then updatePeriodStatus, with the same context and version, folding each
     * result into one list that starts as null.
     */
    private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(
            selveria.cfmu.common.em.engine.ValidateContext context,
            selveria.cfmu.cua.NMVersion version) {
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;

        errors =
                selveria.cfmu.common.em.engine.AttributeEngine.add(
                        errors,
                        Engine.instance._capacity.validate(_capacity, context, version));
        errors =
                selveria.cfmu.common.em.engine.AttributeEngine.add(
                        errors,
                        Engine.instance._updatePeriodStatus.validate(_updatePeriodStatus, context, version));
        return errors;
    }

    @Override
    public CapacityUpdate deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
        // The new instance's fields are filled by deepCopyAttributes; subclasses can override that
        // step.
        CapacityUpdate copy = new CapacityUpdate();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(
            CapacityUpdate copy,
            selveria.cfmu.common.em.engine.CopyContext context) {
        // The shared context goes to each attribute copy, and each result is cast back to its
        // field type.
        copy._capacity = (Capacity)Engine.instance._capacity.deepCopy(_capacity, context);
        copy._updatePeriodStatus = (UpdatePeriodStatus)Engine.instance._updatePeriodStatus.deepCopy(_updatePeriodStatus, context);
    }

    @Override
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(
            selveria.cfmu.common.em.ModelObject o,
            selveria.cfmu.common.em.engine.DeltaContext context) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
        // Visits are tracked per pair of compared objects, so comparing this object with two
        // different objects yields two separate entries.
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair =
                new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before attributes are compared, so re-entering the same pair during
            // deltaAttributes takes the visited branch.
            context.setVisited(identityPair);

            if (o == null) {
                // The delta is the change in null
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                // Left describes this object and right the argument: this side is not null
                // (FALSE), the other is (TRUE).
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta =
                        new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta =
                        new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reached only when both type ids match, which is what makes the cast to
                // CapacityUpdate expected to hold.
                java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList =
                        deltaAttributes(
                                (CapacityUpdate) o,
                                context);

                // A null list produces no delta, so the method returns null for this pair.
                if (attributeDeltaList != null) {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                    delta.setTypeId(typeId());

                    selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas =
                            new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }

            }

            // Only a non-null delta is stored, so a pair with no differences has no details
            // recorded.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(
            CapacityUpdate that,
            selveria.cfmu.common.em.engine.DeltaContext context) {
        java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;

        // A policy registered under TYPE_ID limits and tunes the comparison; with none, both
        // attributes use their default comparison.
        selveria.cfmu.common.em.engine.ClassDeltaPolicy<selveria.cfmu.cua.domain.atfcm.CapacityUpdate.Attributes> classPolicy =
                (selveria.cfmu.common.em.engine.ClassDeltaPolicy<selveria.cfmu.cua.domain.atfcm.CapacityUpdate.Attributes>) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas =
                    selveria.cfmu.common.em.engine.AttributeEngine.add(
                            deltas,
                            Engine.instance._capacity.delta(_capacity, that._capacity, context));
            deltas =
                    selveria.cfmu.common.em.engine.AttributeEngine.add(
                            deltas,
                            Engine.instance._updatePeriodStatus.delta(_updatePeriodStatus, that._updatePeriodStatus, context));
        } else {
            // With a policy, only listed attributes are compared, each with its own algorithm: a
            // policy listing only capacity leaves updatePeriodStatus changes out of the result.
            if (classPolicy.containsAttribute(Attributes.capacity)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.capacity);
                deltas =
                        selveria.cfmu.common.em.engine.AttributeEngine.add(
                                deltas,
                                Engine.instance._capacity.delta(_capacity, that._capacity, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.updatePeriodStatus)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.updatePeriodStatus);
                deltas =
                        selveria.cfmu.common.em.engine.AttributeEngine.add(
                                deltas,
                                Engine.instance._updatePeriodStatus.delta(_updatePeriodStatus, that._updatePeriodStatus, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Names the attributes that delta policies and attribute engines refer to; each is reported as
     * supported by every version.
     */
    public static enum Attributes implements selveria.cfmu.common.em.Versioned {
        capacity,

        updatePeriodStatus;


        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Always true here, so validateClass adds no unsupported-version error for this class.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Class-level engine whose singleton holds one attribute engine per field; the instance
     * methods above reach them through Engine.instance.
     */
    public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine {
        /**
         * Registered as neither abstract nor final.
         */
        public static final Engine instance = new Engine(
                CapacityUpdate.class,
                false,
                false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Left unset by the constructor; the initialise override assigns them.
         */
        public AttributeEngine<Attributes> _capacity;
        public AttributeEngine<Attributes> _updatePeriodStatus;

        @Override
        protected void initialise() {
            // The superclass initialisation runs before the attribute engines are built.
            super.initialise();

            // The same set is given to both attribute engines, while each gets its own maps.
            java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Capacity is handled as a class type through its own engine singleton.
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine =
                    new ClassTypeEngine(Capacity.Engine.instance);

            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines =
                    new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();

            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality =
                    new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();

            _capacity =
                    new AttributeEngine<Attributes>(
                            Attributes.capacity,
                            false,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);
            // updatePeriodStatus is handled as an enum type; new empty maps keep its contextual
            // settings apart from those of capacity.
            defaultEngine = new EnumTypeEngine(UpdatePeriodStatus.Engine.instance);
            contextualEngines = new java.util.HashMap<>();
            contextualOptionality = new java.util.HashMap<>();
            _updatePeriodStatus =
                    new AttributeEngine<Attributes>(
                            Attributes.updatePeriodStatus,
                            false,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);
        }

        @Override
        public CapacityUpdate create() {
            return new CapacityUpdate();
        }
    }
}
