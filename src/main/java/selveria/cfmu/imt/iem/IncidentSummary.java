/*
 * Holds an incident summary as a mutable model object and carries out equality, validation,
 * copying and difference computation by handing each attribute to its own engine in the shared
 * IncidentSummary.Engine instance. Every one of these operations walks the seven attributes in the
 * same declared order and passes its context object on to each engine call. Validation and delta
 * record each visited object or object pair in that context and return the stored result on a
 * later visit. The occurrence time is a primitive long with a separate flag that marks whether it
 * is set, and every operation reads the flag along with the value.
 */
package selveria.cfmu.imt.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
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
import java.util.Set;

@SuppressWarnings("all")
public final class IncidentSummary implements ModelClass {

    private static final long serialVersionUID = 0x1L;

    /**
     * Type identifier of this class.
     */
    public static final String TYPE_ID = "imt_IncidentSummary";

    /**
     * Identifier attribute. It is the only field that hashCode reads, and the only one the Engine
     * builds with the true flag (see initialise).
     */
    private String _id;

    private String _name;

    private String _description;

    /**
     * Raw occurrence time. It has meaning only while _occurenceDateTimeNull is false, because
     * raising the flag leaves the last stored value in place.
     */
    private long _occurenceDateTime;
    /**
     * Starts true so a new instance reports the occurrence time as unset. setOccurenceDateTime
     * clears the flag and setOccurenceDateTimeNull raises it again.
     */
    private boolean _occurenceDateTimeNull = true;

    private OperationalPhase _phase;

    private IncidentState _state;

    /**
     * Holds whatever list reference the setter received. Copies go through the attribute engine's
     * deepCopy instead of assigning this reference.
     */
    private List<ActivityLog> _highestStepReachedPerRole;

    /**
     * Standard constructor.
     */
    public IncidentSummary() {
    }

    /**
     * The same TYPE_ID is used by delta to tell classes apart and by validateClass to label
     * errors.
     */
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
     * The invoker class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return TYPE_ID;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getId() {
        return _id;
    }

    public void setName(String name) {
        this._name = name;
    }

    public String getName() {
        return _name;
    }

    public void setDescription(String description) {
        this._description = description;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * Storing any value, including 0, marks the time as set.
     */
    public void setOccurenceDateTime(long occurenceDateTime) {
        this._occurenceDateTime = occurenceDateTime;
        _occurenceDateTimeNull = false;
    }

    /**
     * Throws instead of returning a default while the time is unset, so a freshly built instance
     * throws here. Callers should check isOccurenceDateTimeNull first.
     */
    public long getOccurenceDateTime() {
        if (_occurenceDateTimeNull) {
            throw new UndefinedPrimitiveFieldException(
                    "occurenceDateTime");
        }
        return _occurenceDateTime;
    }

    /**
     * Only raises the flag. The previous long stays in the field, delta treats it as null, and
     * deepEquals and validation receive the flag together with the value.
     */
    public void setOccurenceDateTimeNull() {
        _occurenceDateTimeNull = true;
    }

    public boolean isOccurenceDateTimeNull() {
        return _occurenceDateTimeNull;
    }

    public void setPhase(OperationalPhase phase) {
        this._phase = phase;
    }

    public OperationalPhase getPhase() {
        return _phase;
    }

    public void setState(IncidentState state) {
        this._state = state;
    }

    public IncidentState getState() {
        return _state;
    }

    /**
     * Stores the caller's list reference as it is, so later changes the caller makes to that list
     * are seen through this object.
     */
    public void setHighestStepReachedPerRole(
            List<ActivityLog> highestStepReachedPerRole) {
        this._highestStepReachedPerRole = highestStepReachedPerRole;
    }

    public List<ActivityLog> getHighestStepReachedPerRole() {
        return _highestStepReachedPerRole;
    }

    /**
     * The hash depends only on _id, and a null id hashes to 0. With shift still 0, the result
     * equals _id.hashCode(). Changing the id while the object sits in a hash-based collection
     * changes its bucket, but changes to the other fields do not.
     */
    public int hashCode() {
        int code = 0;
        int shift = 0;
        code += ((_id != null) ? _id.hashCode() : 0) << shift;
        shift += 4;
        return code;
    }

    /**
     * Accepts any ComplexModelObject but defers to deepEquals with a fresh IEM EqualsContext.
     * deepEquals returns false for anything that is neither the same reference nor an
     * IncidentSummary.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Model version 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Shortcut that validates as of CURRENT_VERSION.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a fresh IEM ValidateContext with ValidationContext.DEFAULT and the given role, so
     * each call starts with an empty visited record.
     */
    public final ClassTypeValidationError validate(String role,
            NMVersion version) {
        return validate(
            new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT,
                                role), version);
    }

    /**
     * Framework entry point that fixes the version to CURRENT_VERSION.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext validationContext) {
        return validate(validationContext, CURRENT_VERSION);
    }

    /**
     * Computes differences against right with a fresh IEM DeltaContext, so the visited pairs start
     * empty. The result is null when delta finds no difference.
     */
    public final ClassTypeDelta delta(ModelObject right) {
        return delta(right, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy using a fresh IEM CopyContext. deepCopyAttributes decides how each field is
     * copied.
     */
    public IncidentSummary copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares the attributes in declared order and stops at the first engine that reports a
     * difference, because the checks are joined with &&.
     */
    public boolean deepEquals(ComplexModelObject obj,
            EqualsContext equalsContext) {
        // Starts as the identity check, so an object equals itself without any engine being
        // consulted.
        boolean equals = (this == obj);
        if (equals == false) {
            if (obj instanceof IncidentSummary) {
                IncidentSummary impl = (IncidentSummary) obj;

                // occurenceDateTime is passed as a raw value plus its null flag for both sides,
                // not as a boxed Long.
                equals = Engine.instance._id.deepEquals(this._id, impl._id,
                                                        equalsContext) &&
                Engine.instance._name.deepEquals(this._name, impl._name,
                                                 equalsContext) &&
                Engine.instance._description.deepEquals(this._description,
                                                        impl._description,
                                                        equalsContext) &&

                Engine.instance._occurenceDateTime.deepEquals(this._occurenceDateTime,
                                                              this._occurenceDateTimeNull,
                                                              impl._occurenceDateTime,
                                                              impl._occurenceDateTimeNull,
                                                              equalsContext) &&
                Engine.instance._phase.deepEquals(this._phase, impl._phase,
                                                  equalsContext) &&
                Engine.instance._state.deepEquals(this._state, impl._state,
                                                  equalsContext) &&
                Engine.instance._highestStepReachedPerRole.deepEquals(this._highestStepReachedPerRole,
                                                                      impl._highestStepReachedPerRole,
                                                                      equalsContext);
            }
        }
        return equals;
    }

    /**
     * Each object is validated at most once per context. The first visit runs validateClass and
     * stores the result as visited details, and later visits return that stored result. This also
     * ends recursion if validation reaches this object again through a cycle.
     */
    public ClassTypeValidationError validate(
            ValidateContext validationContext, NMVersion nmVersion) {
        ClassTypeValidationError error = null;
        if (validationContext.wasVisited(this)) {
            error = (ClassTypeValidationError) validationContext.getVisitedDetails(this);
        } else {
            // Marked visited before validating, so a re-entry during validateClass takes the
            // cached branch instead of recursing again.
            validationContext.setVisited(this);

            error = validateClass(validationContext, nmVersion);
            // Stores the result even when it is null, and later visits return that value.
            validationContext.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines an optional version error, created only when isSupportedBy rejects nmVersion, with
     * the attribute errors through ClassTypeEngine.add under this class's type id.
     */
    protected ClassTypeValidationError validateClass(
            ValidateContext validationContext, NMVersion nmVersion) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(nmVersion)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(nmVersion.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(validationContext, nmVersion);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Starts with a null list and passes it through AttributeEngine.add once per attribute in
     * declared order, keeping whatever add returns. The final value stays null if no call of add
     * produced a list.
     */
    private List<AttributeValidationError> validateAttributes(
            ValidateContext validationContext, NMVersion nmVersion) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id,
                                                                          validationContext,
                                                                          nmVersion));

        errors = AttributeEngine.add(errors, Engine.instance._name.validate(this._name,
                                                                            validationContext,
                                                                            nmVersion));

        errors = AttributeEngine.add(errors,
                                     Engine.instance._description.validate(this._description,
                                                                           validationContext,
                                                                           nmVersion));

        // Passes the null flag with the raw long because the primitive cannot itself be null.
        errors = AttributeEngine.add(errors,
                                     Engine.instance._occurenceDateTime.validate(this._occurenceDateTime,
                                                                                 this._occurenceDateTimeNull,
                                                                                 validationContext,
                                                                                 nmVersion));

        errors = AttributeEngine.add(errors,
                                     Engine.instance._phase.validate(this._phase,
                                                                     validationContext,
                                                                     nmVersion));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._state.validate(this._state,
                                                                     validationContext,
                                                                     nmVersion));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._highestStepReachedPerRole.validate(this._highestStepReachedPerRole,
                                                                                         validationContext,
                                                                                         nmVersion));
        return errors;
    }

    /**
     * Creates an empty instance and lets deepCopyAttributes fill it, passing the same copyContext
     * to every field.
     */
    public IncidentSummary deepCopy(CopyContext copyContext) {
        IncidentSummary impl = new IncidentSummary();
        deepCopyAttributes(impl, copyContext);
        return impl;
    }

    protected void deepCopyAttributes(IncidentSummary impl,
            CopyContext copyContext) {
        // Reference and list fields go through their engines' deepCopy with the shared
        // copyContext. The casts restore the declared field types.
        impl._id = (String) Engine.instance._id.deepCopy(this._id,
                                                         copyContext);
        impl._name = (String) Engine.instance._name.deepCopy(this._name,
                                                             copyContext);
        impl._description = (String) Engine.instance._description.deepCopy(this._description,
                                                                           copyContext);

        // The primitive and its flag are copied together, so an unset time stays unset in the copy
        // whatever long is stored.
        impl._occurenceDateTime = this._occurenceDateTime;
        impl._occurenceDateTimeNull = this._occurenceDateTimeNull;

        impl._phase = (OperationalPhase) Engine.instance._phase.deepCopy(this._phase,
                                                                         copyContext);
        impl._state = (IncidentState) Engine.instance._state.deepCopy(this._state,
                                                                      copyContext);
        impl._highestStepReachedPerRole = (List<ActivityLog>) Engine.instance._highestStepReachedPerRole.deepCopy(this._highestStepReachedPerRole,
                                                                                                                  copyContext);
    }

    /**
     * Returns null when the two objects do not differ, a null-delta when right is null, a type-id
     * delta when right reports another type, and otherwise a delta listing the changed attributes.
     * Results are cached per pair of this and right in deltaContext.
     */
    public ClassTypeDelta delta(ModelObject right, DeltaContext deltaContext) {
        ClassTypeDelta delta = null;

        // The cache key holds both objects, so the same left object compared with two different
        // right objects gets separate entries.
        IdentityPair<ModelObject> ip = new IdentityPair<ModelObject>(this,
                                                                         right);
        // A hit returns the stored delta without recomputing it, which keeps repeated or cyclic
        // comparisons from recursing.
        if (deltaContext.wasVisited(ip)) {
            delta = (ClassTypeDelta) deltaContext.getVisitedDetails(ip);
        } else {
            // Marked visited before computing, so reaching the same pair again during the
            // attribute walk takes the cached branch.
            deltaContext.setVisited(ip);

            // right is checked for null before typeId is read from it.
            if (right == null) {
                // Create a delta to reflect that the right-hand object
                // is null.
                delta = new ClassTypeDelta();
                // Left FALSE and right TRUE record that this side is present and the right side is
                // null.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(right.typeId())) {
                // Create a delta to reflect that the classes themselves
                // differ.
                delta = new ClassTypeDelta();
                // Records both type ids, for example imt_IncidentSummary on the left against
                // whatever typeId the other object reports.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(right.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type-id match checked just above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((IncidentSummary) right,
                                                                          deltaContext);
                // A null list means no attribute produced a delta, and the method then returns
                // null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as visited details. A pair with no difference is
            // marked visited with no details stored.
            if (delta != null) {

                deltaContext.setVisitedDetails(ip, delta);
            }
        }
        return delta;
    }

    /**
     * Looks up a ClassDeltaPolicy for TYPE_ID. Without a policy, every attribute is compared with
     * its engine's default delta. With a policy, only the attributes it contains are compared,
     * each with the TypeDeltaAlgorithm the policy gives for it. Results accumulate through
     * AttributeEngine.add as in validateAttributes.
     */
    protected List<AttributeDelta> deltaAttributes(IncidentSummary right,
            DeltaContext deltaContext) {
        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) deltaContext.getPolicy(IncidentSummary.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._id.delta(this._id,
                                                                   right._id,
                                                                   deltaContext));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._name.delta(this._name,
                                                                     right._name,
                                                                     deltaContext));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._description.delta(this._description,
                                                                            right._description,
                                                                            deltaContext));

            // Unset times become null and set ones are boxed. For example, left unset and right
            // set to 5 is passed as delta(null, 5L), and both unset gives delta(null, null).
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._occurenceDateTime.delta((this._occurenceDateTimeNull
                                                                                   ? null
                                                                             : Long.valueOf(this._occurenceDateTime)),
                                             (right._occurenceDateTimeNull
                                                                                   ? null
                                             : Long.valueOf(right._occurenceDateTime)),
                                                                                  deltaContext));

            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._phase.delta(this._phase,
                                                                         right._phase,
                                                                         deltaContext));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._state.delta(this._state,
                                                                      right._state,
                                                                      deltaContext));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._highestStepReachedPerRole.delta(this._highestStepReachedPerRole,
                                                                                          right._highestStepReachedPerRole,
                                                                                          deltaContext));
        } else {
            // Attributes the policy does not contain are skipped entirely, so they never appear in
            // this method's result even when their values differ.
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._id.delta(this._id,
                                                                       right._id,
                                                                       algorithm,
                                                                       deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._name.delta(this._name,
                                                                         right._name,
                                                                         algorithm,
                                                                         deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.description)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._description.delta(this._description,
                                                                                right._description,
                                                                                algorithm,
                                                                                deltaContext));
            }
            // Same boxing as the default branch: the null flag turns an unset time into null
            // before the policy's algorithm is applied.
            if (classPolicy.containsAttribute(Attributes.occurenceDateTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.occurenceDateTime);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._occurenceDateTime.delta((this._occurenceDateTimeNull
                                                                                       ? null
                                                                               : Long.valueOf(this._occurenceDateTime)),
                                                 (right._occurenceDateTimeNull
                                                                                       ? null
                                                 : Long.valueOf(right._occurenceDateTime)),
                                                                                      algorithm,
                                                                                      deltaContext));

            }
            if (classPolicy.containsAttribute(Attributes.phase)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.phase);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._phase.delta(this._phase,
                                                                             right._phase,
                                                                             algorithm,
                                                                             deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.state)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.state);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._state.delta(this._state,
                                                                          right._state,
                                                                          algorithm,
                                                                          deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.highestStepReachedPerRole)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.highestStepReachedPerRole);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._highestStepReachedPerRole.delta(this._highestStepReachedPerRole,
                                                                                              right._highestStepReachedPerRole,
                                                                                              algorithm,
                                                                                              deltaContext));
            }
        }

        // delta treats a null return here as no difference.
        return deltas;
    }

    /**
     * Names each attribute for delta policies and attribute engines. The javadoc on each constant
     * gives its format and multiplicity.
     */
    public static enum Attributes implements Versioned {

        /**
         * <p>
         * <em>Format:</em>
         * </p>
         * <ul>
         * <li>string [1..1]</li>
         * </ul>
         * <p>
         * <em>Used in:</em>
         * </p>
         * <ul>
         * <li>{@link IncidentSummary}</li>
         * </ul>
         */
        id,

        /**
         * <p>
         * <em>Format:</em>
         * </p>
         * <ul>
         * <li>string [0..1]</li>
         * <li>maxSize=255</li>
         * </ul>
         * <p>
         * <em>Used in:</em>
         * </p>
         * <ul>
         * <li>{@link IncidentSummary}</li>
         * </ul>
         */
        name,

        /**
         * <p>
         * <em>Format:</em>
         * </p>
         * <ul>
         * <li>string [0..1]</li>
         * </ul>
         * <p>
         * <em>Used in:</em>
         * </p>
         * <ul>
         * <li>{@link IncidentSummary}</li>
         * </ul>
         */
        description,

        /**
         * <p>
         * <em>Format:</em>
         * </p>
         * <ul>
         * <li>long [0..1]</li>
         * </ul>
         * <p>
         * <em>Used in:</em>
         * </p>
         * <ul>
         * <li>{@link IncidentSummary}</li>
         * </ul>
         */
        occurenceDateTime,

        /**
         * <p>
         * <em>Format:</em>
         * </p>
         * <ul>
         * <li>enum {@link OperationalPhase} [0..1]</li>
         * </ul>
         * <p>
         * <em>Used in:</em>
         * </p>
         * <ul>
         * <li>{@link IncidentSummary}</li>
         * </ul>
         */
        phase,

        /**
         * <p>
         * <em>Format:</em>
         * </p>
         * <ul>
         * <li>enum {@link IncidentState} [0..1]</li>
         * </ul>
         * <p>
         * <em>Used in:</em>
         * </p>
         * <ul>
         * <li>{@link IncidentSummary}</li>
         * </ul>
         */
        state,

        /**
         * <p>
         * <em>Format:</em>
         * </p>
         * <ul>
         * <li>sequence {@link ActivityLog} [0..n]</li>
         * </ul>
         * <p>
         * <em>Used in:</em>
         * </p>
         * <ul>
         * <li>{@link IncidentSummary}</li>
         * </ul>
         */
        highestStepReachedPerRole;

        /**
         * Every attribute is reported as supported by any model version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Reports the class as supported by any version, so validateClass never creates a version
     * error.
     */
    public boolean isSupportedBy(NMVersion nmversion) {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute, which IncidentSummary's instance methods reach
     * through the shared instance field. The engines are built in initialise.
     */
    public static final class Engine extends ClassEngine {

        /**
         * Shared instance of this engine.
         */
        static public final Engine instance = new Engine(IncidentSummary.class,
                                                   false, true);

        /**
         * These per-attribute engines are null until initialise assigns them, and every
         * IncidentSummary operation dereferences them through Engine.instance.
         */
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _name;
        public AttributeEngine<Attributes> _description;
        public AttributeEngine<Attributes> _occurenceDateTime;
        public AttributeEngine<Attributes> _phase;
        public AttributeEngine<Attributes> _state;
        public AttributeEngine<Attributes> _highestStepReachedPerRole;

        /**
         * The flags passed by instance mark the class as not abstract and final, which matches the
         * declaration of IncidentSummary.
         */
        protected Engine(Class<?> clazz, boolean clazzAbstract,
                boolean clazzFinal) {
            super((Class) clazz, clazzAbstract, clazzFinal);
        }

        /**
         * Runs the superclass set-up first, then builds the seven attribute engines in declared
         * order.
         */
        protected void initialise() {
            super.initialise();

            // A single set, passed in empty, is shared by every attribute engine built below.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // ---------------------------------------------
            {
                // id.
                TypeEngine defaultTypeEngine = new TypedefTypeEngine(BackendIdEngine.instance);
                // Both context maps are left empty, so no context-specific type engines or
                // presences are registered for id. The other attributes follow the same pattern.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextSpecificTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextSpecificAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // The true flag is given only to id, the attribute the Attributes javadoc lists as
                // string [1..1]. The others pass false and are listed as [0..1] or [0..n].
                _id = new AttributeEngine<Attributes>(Attributes.id, true,
                                                      defaultTypeEngine,
                                                      contextSpecificTypeEngines,
                                                      contextSpecificAttributePresences,
                                                      affectingContexts);
            }
            // ---------------------------------------------
            {
                // name.
                TypeEngine defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                                                    null, 255,
                                                                    false,
                                                                    false,
                                                                    null,
                                                                    null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextSpecificTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextSpecificAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // Built on a StringTypeEngine given 255 in the slot where description passes null,
                // which matches the maxSize=255 noted for Attributes.name.
                _name = new AttributeEngine<Attributes>(Attributes.name, false,
                                                        defaultTypeEngine,
                                                        contextSpecificTypeEngines,
                                                        contextSpecificAttributePresences,
                                                        affectingContexts);
            }
            // ---------------------------------------------
            {
                // description.
                TypeEngine defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                                                    null, null,
                                                                    false,
                                                                    false,
                                                                    null,
                                                                    null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextSpecificTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextSpecificAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // Same string engine as name but with null in the limit slot, in line with no
                // maxSize being noted for Attributes.description.
                _description = new AttributeEngine<Attributes>(Attributes.description,
                                                               false,
                                                               defaultTypeEngine,
                                                               contextSpecificTypeEngines,
                                                               contextSpecificAttributePresences,
                                                               affectingContexts);
            }
            // ---------------------------------------------
            {
                // occurenceDateTime.
                TypeEngine defaultTypeEngine = new TypedefTypeEngine(DateTimeEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextSpecificTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextSpecificAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // The long time value goes through a typedef over the shared DateTimeEngine, not a
                // plain numeric engine.
                _occurenceDateTime = new AttributeEngine<Attributes>(Attributes.occurenceDateTime,
                                                                     false,
                                                                     defaultTypeEngine,
                                                                     contextSpecificTypeEngines,
                                                                     contextSpecificAttributePresences,
                                                                     affectingContexts);
            }
            // ---------------------------------------------
            {
                // phase.
                TypeEngine defaultTypeEngine = new EnumTypeEngine(OperationalPhase.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextSpecificTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextSpecificAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // Wraps the shared enum engine of OperationalPhase. state below does the same with
                // IncidentState.
                _phase = new AttributeEngine<Attributes>(Attributes.phase, false,
                                                         defaultTypeEngine,
                                                         contextSpecificTypeEngines,
                                                         contextSpecificAttributePresences,
                                                         affectingContexts);
            }
            // ---------------------------------------------
            {
                // state.
                TypeEngine defaultTypeEngine = new EnumTypeEngine(IncidentState.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextSpecificTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextSpecificAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _state = new AttributeEngine<Attributes>(Attributes.state, false,
                                                         defaultTypeEngine,
                                                         contextSpecificTypeEngines,
                                                         contextSpecificAttributePresences,
                                                         affectingContexts);
            }
            // ---------------------------------------------
            {
                // highestStepReachedPerRole.
                TypeEngine defaultTypeEngine = new ListTypeEngine(null, null,
                                                                  false, false,
                                                                  false, false,
                                                                  new ClassTypeEngine(ActivityLog.Engine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextSpecificTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextSpecificAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // List engine whose element engine wraps ActivityLog's shared class engine,
                // matching the sequence [0..n] format noted for this attribute.
                _highestStepReachedPerRole = new AttributeEngine<Attributes>(Attributes.highestStepReachedPerRole,
                                                                             false,
                                                                             defaultTypeEngine,
                                                                             contextSpecificTypeEngines,
                                                                             contextSpecificAttributePresences,
                                                                             affectingContexts);
            }
        }

        /**
         * Factory for an empty instance with all references null and the occurrence time flagged
         * as unset.
         */
        @Override
        public IncidentSummary create() {
            return new IncidentSummary();
        }
    }
}
