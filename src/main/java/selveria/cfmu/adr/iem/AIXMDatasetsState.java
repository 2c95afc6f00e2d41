/*
 * Holds two parallel groups of outcome data, prefixed cds and ids, and connects them to a generic
 * model engine for equality, copying, validation and delta computation. Each group has a date
 * string, a numeric change point, a success flag and a failure reason. Every engine operation
 * walks the eight attributes in the same fixed order and hands each value to the matching
 * attribute engine on the nested Engine singleton, so Engine.instance must be initialised before
 * any of these operations runs. Primitive attributes carry a companion flag so that an unset value
 * can be told apart from zero or false, and that flag travels with the value through copy, compare
 * and delta. Validation and delta share a visited-tracking context, so reaching the same object or
 * pair again returns the recorded result instead of recursing.
 */
package selveria.cfmu.adr.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

/**
 * Mutable value class whose fields all start unset (null references, primitive flags true) and are
 * filled through setters; equals compares instances by content, not identity.
 */
public final class AIXMDatasetsState implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by both typeId overloads and used as the key for looking up a ClassDeltaPolicy in
     * deltaAttributes; in delta, objects whose ids differ get a type-id delta instead of attribute
     * deltas.
     */
    public static final String TYPE_ID = "adr_AIXMDatasetsState";

    /**
     * The cds group; the date is kept as a plain string and is not parsed anywhere in this class.
     */
    private String _cdsDate;
    private long _cdsChangePoint;
    /**
     * Starts true, so a newly built object reports its change point as undefined; the setter
     * clears it and only setCdsChangePointNull sets it again.
     */
    private boolean _cdsChangePointNull = true;
    private boolean _cdsSuccessful;
    private boolean _cdsSuccessfulNull = true;
    private FailureReason _cdsFailureReason;
    /**
     * The ids group mirrors the cds group field for field, with its own flags.
     */
    private String _idsDate;
    private long _idsChangePoint;
    private boolean _idsChangePointNull = true;
    private boolean _idsSuccessful;
    private boolean _idsSuccessfulNull = true;
    private FailureReason _idsFailureReason;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so delta bookkeeping is keyed on this instance.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setCdsDate(String _cdsDate) {
        this._cdsDate = _cdsDate;
    }

    public String getCdsDate() {
        return _cdsDate;
    }

    /**
     * Storing a value also marks it defined; e.g. setCdsChangePoint(0) makes isCdsChangePointNull
     * false and getCdsChangePoint return 0, where on a fresh object the getter throws.
     */
    public void setCdsChangePoint(long _cdsChangePoint) {
        this._cdsChangePoint = _cdsChangePoint;
        this._cdsChangePointNull = false;
    }

    public long getCdsChangePoint() {
        // Throws rather than returning the default 0, so an unset change point cannot be mistaken
        // for a real one; callers check isCdsChangePointNull first.
        if (_cdsChangePointNull) {
            throw new UndefinedPrimitiveFieldException("cdsChangePoint");
        }
        return _cdsChangePoint;
    }

    /**
     * Only the flag changes; the old number stays in the field but getters throw, deltaAttributes
     * sends null, and compare and validate calls receive the flag alongside it.
     */
    public void setCdsChangePointNull() {
        this._cdsChangePointNull = true;
    }

    public boolean isCdsChangePointNull() {
        return this._cdsChangePointNull;
    }

    /**
     * Same pattern as the change point: value and defined state are set together.
     */
    public void setCdsSuccessful(boolean _cdsSuccessful) {
        this._cdsSuccessful = _cdsSuccessful;
        this._cdsSuccessfulNull = false;
    }

    /**
     * Throws when unset, so false is returned only when it was explicitly stored.
     */
    public boolean getCdsSuccessful() {
        if (_cdsSuccessfulNull) {
            throw new UndefinedPrimitiveFieldException("cdsSuccessful");
        }
        return _cdsSuccessful;
    }

    public void setCdsSuccessfulNull() {
        this._cdsSuccessfulNull = true;
    }

    public boolean isCdsSuccessfulNull() {
        return this._cdsSuccessfulNull;
    }

    /**
     * No flag here: a null reference is the unset state for the reason.
     */
    public void setCdsFailureReason(FailureReason _cdsFailureReason) {
        this._cdsFailureReason = _cdsFailureReason;
    }

    public FailureReason getCdsFailureReason() {
        return _cdsFailureReason;
    }

    public void setIdsDate(String _idsDate) {
        this._idsDate = _idsDate;
    }

    public String getIdsDate() {
        return _idsDate;
    }

    /**
     * Mirrors setCdsChangePoint for the ids group.
     */
    public void setIdsChangePoint(long _idsChangePoint) {
        this._idsChangePoint = _idsChangePoint;
        this._idsChangePointNull = false;
    }

    public long getIdsChangePoint() {
        if (_idsChangePointNull) {
            throw new UndefinedPrimitiveFieldException("idsChangePoint");
        }
        return _idsChangePoint;
    }

    /**
     * As with the cds flag, the stored value is kept but treated as absent.
     */
    public void setIdsChangePointNull() {
        this._idsChangePointNull = true;
    }

    public boolean isIdsChangePointNull() {
        return this._idsChangePointNull;
    }

    public void setIdsSuccessful(boolean _idsSuccessful) {
        this._idsSuccessful = _idsSuccessful;
        this._idsSuccessfulNull = false;
    }

    public boolean getIdsSuccessful() {
        if (_idsSuccessfulNull) {
            throw new UndefinedPrimitiveFieldException("idsSuccessful");
        }
        return _idsSuccessful;
    }

    public void setIdsSuccessfulNull() {
        this._idsSuccessfulNull = true;
    }

    public boolean isIdsSuccessfulNull() {
        return this._idsSuccessfulNull;
    }

    public void setIdsFailureReason(FailureReason _idsFailureReason) {
        this._idsFailureReason = _idsFailureReason;
    }

    public FailureReason getIdsFailureReason() {
        return _idsFailureReason;
    }

    /**
     * All instances share the same constant hash code.
     *
     * @return a hash code value for this model object.
     */
    @Override
    public int hashCode() {
        // A constant keeps equals and hashCode consistent whatever attribute values deep-equal
        // objects hold, without reading any attribute.
        int code = 0;
        return code;
    }

    /**
     * Deep equality test of the attribute values.
     *
     * @param o The other object to compare.
     * @return <code>true</code> if the passed in model object is deep
     *         equal to this.
     */
    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject, null included, is unequal; otherwise the
        // check runs in a fresh IEM equals context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version used by the validate overloads that take none; it is passed on to the attribute
     * checks.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Uses {@link AIXMDatasetsState#CURRENT_VERSION} to determine
     * class and attribute support.
     *
     * @return {@inheritDoc}
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * @return {@inheritDoc}
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a new context from the default validation context and the given role, so no
        // visited state carries over from earlier calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Validates within the given context against {@link AIXMDatasetsState#CURRENT_VERSION}.
     *
     * @param context The parent context.
     * @return {@inheritDoc}
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * @return {@inheritDoc}
     */
    public final ClassTypeDelta delta(ModelObject o) {
        // Starts a fresh IEM delta context, so visited pairs from earlier calls are not reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @return {@inheritDoc}
     */
    public AIXMDatasetsState copy() {
        // Deep copy in a fresh IEM copy context; see deepCopyAttributes for how each field is
        // handled.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true; an object of another class, or null, leaves equals
        // false.
        boolean equals = this == o;
        if (!equals && o instanceof AIXMDatasetsState) {
            AIXMDatasetsState that = (AIXMDatasetsState) o;
            // Compared in declaration order, stopping at the first mismatch; primitive attributes
            // pass both values and both flags, so the engine sees whether each side is set, not
            // just the raw number, which may be stale after a setXNull call.
            equals = Engine.instance._cdsDate.deepEquals(this._cdsDate, that._cdsDate, context)
                    && Engine.instance._cdsChangePoint.deepEquals(this._cdsChangePoint, this._cdsChangePointNull, that._cdsChangePoint, that._cdsChangePointNull, context)
                    && Engine.instance._cdsSuccessful.deepEquals(this._cdsSuccessful, this._cdsSuccessfulNull, that._cdsSuccessful, that._cdsSuccessfulNull, context)
                    && Engine.instance._cdsFailureReason.deepEquals(this._cdsFailureReason, that._cdsFailureReason, context)
                    && Engine.instance._idsDate.deepEquals(this._idsDate, that._idsDate, context)
                    && Engine.instance._idsChangePoint.deepEquals(this._idsChangePoint, this._idsChangePointNull, that._idsChangePoint, that._idsChangePointNull, context)
                    && Engine.instance._idsSuccessful.deepEquals(this._idsSuccessful, this._idsSuccessfulNull, that._idsSuccessful, that._idsSuccessfulNull, context)
                    && Engine.instance._idsFailureReason.deepEquals(this._idsFailureReason, that._idsFailureReason, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit returns whatever the context recorded for this object instead of
        // validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            /* If this class is self referential, we must add the visited flag now
              * as we won't get the chance once descend into our attributes.
              */
            context.setVisited(this);
            error = validateClass(context, version);
            // Recording the result, even a null one, lets later visits in the same context reuse
            // it.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines the class-level version check with the per-attribute errors; ClassTypeEngine.add
     * builds the final result from the type id and these parts.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        /* Class level errors are
         * 1. supported version
         */
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        /* Validate all the attributes of this class type. */
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        /* Package our results. */
        String[] emElementErrorsStr = null;
        // No element-level or named validation errors are produced for this class, so both are
        // passed as null.
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts null; each AttributeEngine.add call takes the running list plus one attribute's
        // result and returns the list fed into the next call.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._cdsDate.validate(this._cdsDate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cdsChangePoint.validate(this._cdsChangePoint, this._cdsChangePointNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cdsSuccessful.validate(this._cdsSuccessful, this._cdsSuccessfulNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cdsFailureReason.validate(this._cdsFailureReason, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._idsDate.validate(this._idsDate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._idsChangePoint.validate(this._idsChangePoint, this._idsChangePointNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._idsSuccessful.validate(this._idsSuccessful, this._idsSuccessfulNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._idsFailureReason.validate(this._idsFailureReason, context, version));
        return errors;
    }

    /**
     * @return {@inheritDoc}
     */
    public AIXMDatasetsState deepCopy(CopyContext context) {
        // The new object starts with every primitive flag true; deepCopyAttributes then overwrites
        // all of its state.
        AIXMDatasetsState copy = new AIXMDatasetsState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AIXMDatasetsState copy, CopyContext context) {
        // Reference-typed values go through their attribute engine, which receives the shared copy
        // context.
        copy._cdsDate = (String) Engine.instance._cdsDate.deepCopy(this._cdsDate, context);
        // Primitives are copied directly, and their flags must be copied with them or the copy
        // would report a wrong set state; e.g. an unset cdsChangePoint stays unset in the copy.
        copy._cdsChangePoint = (long) this._cdsChangePoint;
        copy._cdsChangePointNull = this._cdsChangePointNull;
        copy._cdsSuccessful = (boolean) this._cdsSuccessful;
        copy._cdsSuccessfulNull = this._cdsSuccessfulNull;
        copy._cdsFailureReason = (FailureReason) Engine.instance._cdsFailureReason.deepCopy(this._cdsFailureReason, context);
        copy._idsDate = (String) Engine.instance._idsDate.deepCopy(this._idsDate, context);
        copy._idsChangePoint = (long) this._idsChangePoint;
        copy._idsChangePointNull = this._idsChangePointNull;
        copy._idsSuccessful = (boolean) this._idsSuccessful;
        copy._idsSuccessfulNull = this._idsSuccessfulNull;
        copy._idsFailureReason = (FailureReason) Engine.instance._idsFailureReason.deepCopy(this._idsFailureReason, context);
    }

    /**
     * @return {@inheritDoc}
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visited tracking is keyed on the pair, so comparing the same two objects again in one
        // context returns the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Comparing against null records only a null-state change: left false for this object,
            // right true for the missing one.
            if (o == null) {
                /* first set the null flag */
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                /* first set the typeId */
                delta = new ClassTypeDelta();
                // Objects of different types are not compared attribute by attribute; the delta
                // records the two type ids only.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Equal type ids are relied on to mean the other object is an AIXMDatasetsState,
                // which the cast requires.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AIXMDatasetsState) o, context);

                // When deltaAttributes returns null, delta stays null and the method returns null
                // for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so a pair without one keeps just the visited mark.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AIXMDatasetsState that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy registered for TYPE_ID decides between comparing all eight attributes with
        // default handling and comparing only the attributes it lists, each with its own
        // algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._cdsDate.delta(this._cdsDate, that._cdsDate, context));
            // Unset primitives are passed as null and set ones boxed to Long, so an unset side
            // counts as absent rather than zero; e.g. this unset and that set to 5 gives
            // delta(null, 5L).
            deltas = AttributeEngine.add(deltas, Engine.instance._cdsChangePoint.delta(this._cdsChangePointNull ? null : (Long) this._cdsChangePoint, that._cdsChangePointNull ? null : (Long) that._cdsChangePoint, context));
            // Same null mapping for the success flag: an unset side is passed as null, never as
            // false.
            deltas = AttributeEngine.add(deltas, Engine.instance._cdsSuccessful.delta(this._cdsSuccessfulNull ? null : (Boolean) this._cdsSuccessful, that._cdsSuccessfulNull ? null : (Boolean) that._cdsSuccessful, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._cdsFailureReason.delta(this._cdsFailureReason, that._cdsFailureReason, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._idsDate.delta(this._idsDate, that._idsDate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._idsChangePoint.delta(this._idsChangePointNull ? null : (Long) this._idsChangePoint, that._idsChangePointNull ? null : (Long) that._idsChangePoint, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._idsSuccessful.delta(this._idsSuccessfulNull ? null : (Boolean) this._idsSuccessful, that._idsSuccessfulNull ? null : (Boolean) that._idsSuccessful, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._idsFailureReason.delta(this._idsFailureReason, that._idsFailureReason, context));
        } else {
            // Attributes the policy does not list are skipped and yield no delta even when their
            // values differ.
            if (classPolicy.containsAttribute(Attributes.cdsDate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdsDate);
                deltas = AttributeEngine.add(deltas, Engine.instance._cdsDate.delta(this._cdsDate, that._cdsDate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.cdsChangePoint)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdsChangePoint);
                // The same null-for-unset mapping as the default branch applies, now with the
                // policy's algorithm.
                deltas = AttributeEngine.add(deltas, Engine.instance._cdsChangePoint.delta(this._cdsChangePointNull ? null : (Long) this._cdsChangePoint, that._cdsChangePointNull ? null : (Long) that._cdsChangePoint, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.cdsSuccessful)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdsSuccessful);
                deltas = AttributeEngine.add(deltas, Engine.instance._cdsSuccessful.delta(this._cdsSuccessfulNull ? null : (Boolean) this._cdsSuccessful, that._cdsSuccessfulNull ? null : (Boolean) that._cdsSuccessful, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.cdsFailureReason)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdsFailureReason);
                deltas = AttributeEngine.add(deltas, Engine.instance._cdsFailureReason.delta(this._cdsFailureReason, that._cdsFailureReason, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.idsDate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idsDate);
                deltas = AttributeEngine.add(deltas, Engine.instance._idsDate.delta(this._idsDate, that._idsDate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.idsChangePoint)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idsChangePoint);
                deltas = AttributeEngine.add(deltas, Engine.instance._idsChangePoint.delta(this._idsChangePointNull ? null : (Long) this._idsChangePoint, that._idsChangePointNull ? null : (Long) that._idsChangePoint, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.idsSuccessful)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idsSuccessful);
                deltas = AttributeEngine.add(deltas, Engine.instance._idsSuccessful.delta(this._idsSuccessfulNull ? null : (Boolean) this._idsSuccessful, that._idsSuccessfulNull ? null : (Boolean) that._idsSuccessful, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.idsFailureReason)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idsFailureReason);
                deltas = AttributeEngine.add(deltas, Engine.instance._idsFailureReason.delta(this._idsFailureReason, that._idsFailureReason, algorithm, context));
            }
        }
        return deltas;
    }


    /**
     * Constant order matches field order; the constants identify attributes in policy lookups and
     * in the attribute engines.
     */
    public enum Attributes implements Versioned {
        cdsDate, cdsChangePoint, cdsSuccessful, cdsFailureReason, idsDate, idsChangePoint, idsSuccessful, idsFailureReason;


        public boolean isSupportedBy(NMVersion version) {
            // Every attribute reports support for any version passed in.
            return true;
        }
    }

    /**
     * This class is supported by all versions.
     */

    public boolean isSupportedBy(NMVersion version) {
        // Returning true for every version means validateClass never creates a class-level version
        // error.
        return true;
    }

    /**
     * Singleton holding one attribute engine per attribute; the instance methods above reach them
     * through Engine.instance.
     */
    public static final class Engine extends ClassEngine {

        /**
         * Created when the class is initialised, marked not abstract and final; its attribute
         * fields stay null until initialise runs.
         */
        public static final Engine instance = new Engine(AIXMDatasetsState.class, false, true);

        /* make attribute engines accessible to AIXMDatasetsState for easy ref */
        public AttributeEngine<Attributes> _cdsDate;
        public AttributeEngine<Attributes> _cdsChangePoint;
        public AttributeEngine<Attributes> _cdsSuccessful;
        public AttributeEngine<Attributes> _cdsFailureReason;
        public AttributeEngine<Attributes> _idsDate;
        public AttributeEngine<Attributes> _idsChangePoint;
        public AttributeEngine<Attributes> _idsSuccessful;
        public AttributeEngine<Attributes> _idsFailureReason;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }


        protected void initialise() {
            // The base class is initialised first, before any attribute engine is built.
            super.initialise();
            // This one set is shared by all eight attribute engines, while each attribute gets its
            // own fresh, empty maps for contextual engines and optionality, so none has a
            // contextual override.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // Both date attributes get a string engine built with the same arguments.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _cdsDate = new AttributeEngine(Attributes.cdsDate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Change points use a long engine, success flags a boolean engine, and failure reasons
            // an enum engine backed by the FailureReason engine singleton.
            defaultEngine = new LongTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _cdsChangePoint = new AttributeEngine(Attributes.cdsChangePoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _cdsSuccessful = new AttributeEngine(Attributes.cdsSuccessful, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(FailureReason.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _cdsFailureReason = new AttributeEngine(Attributes.cdsFailureReason, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The ids attributes are built exactly like their cds counterparts, each with new
            // maps.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _idsDate = new AttributeEngine(Attributes.idsDate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new LongTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _idsChangePoint = new AttributeEngine(Attributes.idsChangePoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _idsSuccessful = new AttributeEngine(Attributes.idsSuccessful, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(FailureReason.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _idsFailureReason = new AttributeEngine(Attributes.idsFailureReason, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Produces a blank object with every attribute unset.
         */
        public AIXMDatasetsState create() {
            return new AIXMDatasetsState();
        }

    }


}
