/*
 * Holds the shared state of a restriction as a model object with typed attributes, and implements
 * deep equality, validation, deep copy and structural delta for those attributes. Each per-field
 * operation is handed to an AttributeEngine held by the singleton Engine, so deepEquals,
 * validateAttributes, deepCopyAttributes and deltaAttributes walk the same twelve fields in the
 * same order, each after calling the superclass version first. Boolean attributes are stored as a
 * value plus a companion flag marking them undefined; equality and validation receive the pair,
 * while deltas fold it into a nullable Boolean. Validation and delta record each visited object,
 * or object pair, in the context, so shared or cyclic graphs are handled once. Only
 * Engine.initialise assigns the Engine fields, so those operations cannot run until it has.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.VLWeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.RestrictionType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A concrete class: deepCopy and Engine.create both instantiate it directly, and Engine.instance
 * is built with isAbstract set to false.
 */
public class AbstractRestrictionState
        extends EnvObjectState {

    private static final long serialVersionUID = 1L;
    /**
     * typeId() returns this id, and deltaAttributes uses it as the key for this class's delta
     * policy. discriminator feeds it to Discriminator.valueOf, so the string must stay identical
     * to the first constant's name.
     */
    public static final String TYPE_ID = "_env_rs_AbstractRestrictionState";

    /**
     * discriminator looks constants up by the exact type-id string, so a constant is reachable
     * only when its name equals the id returned by typeId(AbstractRestrictionState.class).
     */
    public static enum Discriminator {
        _env_rs_AbstractRestrictionState,
        _env_rs_DctLimitRestrictionState,
        _env_rs_SsrRestrictionState,
        _env_rs_ErrorManagementRestrictionState,
        _env_rs_TpAircraftTypeRestrictionState,
        _env_rs_AerodromeFlightRuleRestrictionState,
        _env_rs_HSPTRestrictionState;
    }

    /**
     * Asks the value for its id as seen from this class and converts it with Enum.valueOf. For a
     * plain AbstractRestrictionState that id is TYPE_ID, which gives
     * _env_rs_AbstractRestrictionState. A null value throws NullPointerException, and an id
     * matching no constant throws IllegalArgumentException.
     */
    public static Discriminator discriminator(
            AbstractRestrictionState value) {
        return Discriminator.valueOf(
                value.typeId(AbstractRestrictionState.class));
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself serves as its delta identity, rather than any key derived from its
        // field values.
        return this;
    }

    /**
     * Returns TYPE_ID when the caller is this class or its direct superclass, and defers to the
     * superclass for any other class. For example, typeId(EnvObjectState.class) on this object
     * yields TYPE_ID, while an unrelated class falls through to EnvObjectState's answer.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == AbstractRestrictionState.class ||
                invokerClass == AbstractRestrictionState.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * Stored by reference: the setter and getter neither copy nor check the array, so the caller
     * and this object share the same array until deepCopy duplicates it.
     */
    private VLWeeklyDayTimeTable[] _applicabilities;

    public void setApplicabilities(VLWeeklyDayTimeTable[] value) {
        this._applicabilities = value;
    }

    public VLWeeklyDayTimeTable[] getApplicabilities() {
        return this._applicabilities;
    }

    /**
     * Single nested object. Unlike the arrays, its setter and getter do nothing but assign and
     * return; deepCopy and deepEquals reach into it through the DependentApplicability class
     * engine.
     */
    private DependentApplicability _dependentApplicability;

    public void setDependentApplicability(DependentApplicability value) {
        this._dependentApplicability = value;
    }

    public DependentApplicability getDependentApplicability() {
        return this._dependentApplicability;
    }

    /**
     * Value half of a nullable boolean; it means something only while
     * _removeDependentApplicabilityNull is false.
     */
    private boolean _removeDependentApplicability;

    /**
     * Starts true, so a new object reports this attribute as undefined. duringApplicability,
     * autoDSTChangeEnabled, externallyAvailable and airborneOnly use the same value-plus-flag
     * scheme.
     */
    private boolean _removeDependentApplicabilityNull = true;

    /**
     * Setting a value also clears the undefined flag. For example, after
     * setRemoveDependentApplicability(false) the getter returns false instead of throwing.
     */
    public void setRemoveDependentApplicability(boolean value) {
        this._removeDependentApplicability = value;
        this._removeDependentApplicabilityNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while the flag is set, because the primitive field
     * alone cannot tell an unset false from an explicit false.
     */
    public boolean getRemoveDependentApplicability() {
        if (this._removeDependentApplicabilityNull) {
            throw new UndefinedPrimitiveFieldException(
                    "removeDependentApplicability");
        }
        return this._removeDependentApplicability;
    }

    /**
     * Only raises the flag and leaves the old value in place. The getter ignores that stale value
     * and deltas turn it into null, but deepEquals, validate and deepCopy still receive it
     * alongside the flag.
     */
    public void setRemoveDependentApplicabilityNull() {
        this._removeDependentApplicabilityNull = true;
    }

    /**
     * Lets callers test whether the attribute is defined without triggering the getter's
     * exception.
     */
    public boolean isRemoveDependentApplicabilityNull() {
        return this._removeDependentApplicabilityNull;
    }

    private boolean _duringApplicability;

    /**
     * Undefined until setDuringApplicability runs; it follows the same rules as the
     * removeDependentApplicability pair.
     */
    private boolean _duringApplicabilityNull = true;

    public void setDuringApplicability(boolean value) {
        this._duringApplicability = value;
        this._duringApplicabilityNull = false;
    }

    /**
     * Throws while undefined instead of returning the default false held in the value field.
     */
    public boolean getDuringApplicability() {
        if (this._duringApplicabilityNull) {
            throw new UndefinedPrimitiveFieldException(
                    "duringApplicability");
        }
        return this._duringApplicability;
    }

    /**
     * Marks the attribute undefined again but keeps the stored value, as with the other nullable
     * booleans.
     */
    public void setDuringApplicabilityNull() {
        this._duringApplicabilityNull = true;
    }

    public boolean isDuringApplicabilityNull() {
        return this._duringApplicabilityNull;
    }

    /**
     * Enum-valued attribute. It is compared, validated, copied and diffed through an
     * EnumTypeEngine built from RestrictionEnabledType's engine.
     */
    private RestrictionEnabledType _enabled;

    public void setEnabled(RestrictionEnabledType value) {
        this._enabled = value;
    }

    public RestrictionEnabledType getEnabled() {
        return this._enabled;
    }

    /**
     * Shared by reference like _applicabilities; deepCopy duplicates it through an array engine
     * over ExtSpecialDayTimeTable elements.
     */
    private ExtSpecialDayTimeTable[] _eventApplicabilities;

    public void setEventApplicabilities(ExtSpecialDayTimeTable[] value) {
        this._eventApplicabilities = value;
    }

    public ExtSpecialDayTimeTable[] getEventApplicabilities() {
        return this._eventApplicabilities;
    }

    /**
     * Free text. It uses the same string engine configuration as _textualDescription, and null
     * passes straight through the setter.
     */
    private String _operationalGoal;

    public void setOperationalGoal(String value) {
        this._operationalGoal = value;
    }

    public String getOperationalGoal() {
        return this._operationalGoal;
    }

    /**
     * Enum-valued attribute backed by RestrictionType's engine in Engine.initialise.
     */
    private RestrictionType _restrictionType;

    public void setRestrictionType(RestrictionType value) {
        this._restrictionType = value;
    }

    public RestrictionType getRestrictionType() {
        return this._restrictionType;
    }

    private String _textualDescription;

    public void setTextualDescription(String value) {
        this._textualDescription = value;
    }

    public String getTextualDescription() {
        return this._textualDescription;
    }

    /**
     * Value half of the autoDSTChangeEnabled pair; it is meaningful only while its flag is false.
     */
    private boolean _autoDSTChangeEnabled;

    /**
     * Undefined on a new object until setAutoDSTChangeEnabled runs.
     */
    private boolean _autoDSTChangeEnabledNull = true;

    public void setAutoDSTChangeEnabled(boolean value) {
        this._autoDSTChangeEnabled = value;
        this._autoDSTChangeEnabledNull = false;
    }

    /**
     * Throws rather than report the default false of an attribute that was never set.
     */
    public boolean getAutoDSTChangeEnabled() {
        if (this._autoDSTChangeEnabledNull) {
            throw new UndefinedPrimitiveFieldException("autoDSTChangeEnabled");
        }
        return this._autoDSTChangeEnabled;
    }

    public void setAutoDSTChangeEnabledNull() {
        this._autoDSTChangeEnabledNull = true;
    }

    public boolean isAutoDSTChangeEnabledNull() {
        return this._autoDSTChangeEnabledNull;
    }

    private boolean _externallyAvailable;

    /**
     * Starts undefined, so getExternallyAvailable throws until a value is set.
     */
    private boolean _externallyAvailableNull = true;

    public void setExternallyAvailable(boolean value) {
        this._externallyAvailable = value;
        this._externallyAvailableNull = false;
    }

    public boolean getExternallyAvailable() {
        if (this._externallyAvailableNull) {
            throw new UndefinedPrimitiveFieldException("externallyAvailable");
        }
        return this._externallyAvailable;
    }

    /**
     * Raises the flag only; the previous value stays in _externallyAvailable, and deltas ignore
     * it.
     */
    public void setExternallyAvailableNull() {
        this._externallyAvailableNull = true;
    }

    public boolean isExternallyAvailableNull() {
        return this._externallyAvailableNull;
    }

    private boolean _airborneOnly;

    /**
     * Starts undefined, so getAirborneOnly throws on a fresh object.
     */
    private boolean _airborneOnlyNull = true;

    public void setAirborneOnly(boolean value) {
        this._airborneOnly = value;
        this._airborneOnlyNull = false;
    }

    /**
     * Throws while the flag is set; the stored value is returned only once setAirborneOnly has
     * cleared it.
     */
    public boolean getAirborneOnly() {
        if (this._airborneOnlyNull) {
            throw new UndefinedPrimitiveFieldException("airborneOnly");
        }
        return this._airborneOnly;
    }

    public void setAirborneOnlyNull() {
        this._airborneOnlyNull = true;
    }

    public boolean isAirborneOnlyNull() {
        return this._airborneOnlyNull;
    }

    /**
     * Only the superclass hash is used, so none of this class's fields contribute; two states that
     * differ only here hash alike.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();

        return code;
    }

    /**
     * Each call starts a fresh IEM copy context, so no copy bookkeeping carries over from one call
     * to the next.
     */
    @Override
    public AbstractRestrictionState copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true at once for the same instance. Otherwise the superclass comparison runs first,
     * then o must be an AbstractRestrictionState, then every attribute engine must report
     * equality. Boolean attributes pass both value and flag, so the engine sees an undefined state
     * rather than only the stale primitive.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o,
            EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) &&
                o instanceof AbstractRestrictionState) {
            final AbstractRestrictionState that =
                    (AbstractRestrictionState) o;
            // The && chain stops at the first unequal attribute, so later engines are not called
            // once a difference is found.
            equals = Engine.instance._applicabilities.deepEquals(
                    this._applicabilities,
                    that._applicabilities,
                    context)
                    && Engine.instance._dependentApplicability.deepEquals(
                    this._dependentApplicability,
                    that._dependentApplicability,
                    context)
                    && Engine.instance._removeDependentApplicability.deepEquals(
                    this._removeDependentApplicability,
                    this._removeDependentApplicabilityNull,
                    that._removeDependentApplicability,
                    that._removeDependentApplicabilityNull,
                    context)
                    && Engine.instance._duringApplicability.deepEquals(
                    this._duringApplicability,
                    this._duringApplicabilityNull,
                    that._duringApplicability,
                    that._duringApplicabilityNull,
                    context)
                    && Engine.instance._enabled.deepEquals(
                    this._enabled,
                    that._enabled,
                    context)
                    && Engine.instance._eventApplicabilities.deepEquals(
                    this._eventApplicabilities,
                    that._eventApplicabilities,
                    context)
                    && Engine.instance._operationalGoal.deepEquals(
                    this._operationalGoal,
                    that._operationalGoal,
                    context)
                    && Engine.instance._restrictionType.deepEquals(
                    this._restrictionType,
                    that._restrictionType,
                    context)
                    && Engine.instance._textualDescription.deepEquals(
                    this._textualDescription,
                    that._textualDescription,
                    context)
                    && Engine.instance._autoDSTChangeEnabled.deepEquals(
                    this._autoDSTChangeEnabled,
                    this._autoDSTChangeEnabledNull,
                    that._autoDSTChangeEnabled,
                    that._autoDSTChangeEnabledNull,
                    context)
                    && Engine.instance._externallyAvailable.deepEquals(
                    this._externallyAvailable,
                    this._externallyAvailableNull,
                    that._externallyAvailable,
                    that._externallyAvailableNull,
                    context)
                    && Engine.instance._airborneOnly.deepEquals(
                    this._airborneOnly,
                    this._airborneOnlyNull,
                    that._airborneOnly,
                    that._airborneOnlyNull,
                    context);
        }

        return equals;
    }

    /**
     * Results are memoised per object in the context. The first call marks this object visited,
     * validates it and stores the error; later calls with the same context return the stored error
     * without validating again.
     */
    @Override
    public ClassTypeValidationError validate(
            ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError error = null;
        // A cycle that leads back to this object during validateClass lands here before its
        // details have been stored.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)
                    context.getVisitedDetails(this);
        } else {
            // prevent recursion
            context.setVisited(this);

            error = validateClass(context, version);

            // cache result
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Starts from the superclass error for the inherited part, then merges this class's attribute
     * errors under typeId(). This class contributes no element-level or keyed errors, so both of
     * those inputs are null.
     */
    @Override
    protected ClassTypeValidationError validateClass(
            ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(
                typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Runs every attribute engine in field order and collects the results into one list, which
     * starts as null. Each engine call is independent, so an error on one attribute does not stop
     * later attributes from being validated.
     */
    private List<AttributeValidationError> validateAttributes(
            ValidateContext context,
            NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(
                errors,
                Engine.instance._applicabilities.validate(
                        this._applicabilities,
                        context,
                        version));

        errors = AttributeEngine.add(
                errors,
                Engine.instance._dependentApplicability.validate(
                        this._dependentApplicability,
                        context,
                        version));

        // Boolean attributes pass both value and flag, so the engine can tell an undefined
        // attribute from an explicit false.
        errors = AttributeEngine.add(
                errors,
                Engine.instance._removeDependentApplicability.validate(
                        this._removeDependentApplicability,
                        this._removeDependentApplicabilityNull,
                        context,
                        version));

        errors = AttributeEngine.add(
                errors,
                Engine.instance._duringApplicability.validate(
                        this._duringApplicability,
                        this._duringApplicabilityNull,
                        context,
                        version));

        errors = AttributeEngine.add(
                errors,
                Engine.instance._enabled.validate(
                        this._enabled,
                        context,
                        version));

        errors = AttributeEngine.add(
                errors,
                Engine.instance._eventApplicabilities.validate(
                        this._eventApplicabilities,
                        context,
                        version));

        errors = AttributeEngine.add(
                errors,
                Engine.instance._operationalGoal.validate(
                        this._operationalGoal,
                        context,
                        version));

        errors = AttributeEngine.add(
                errors,
                Engine.instance._restrictionType.validate(
                        this._restrictionType,
                        context,
                        version));

        errors = AttributeEngine.add(
                errors,
                Engine.instance._textualDescription.validate(
                        this._textualDescription,
                        context,
                        version));

        errors = AttributeEngine.add(
                errors,
                Engine.instance._autoDSTChangeEnabled.validate(
                        this._autoDSTChangeEnabled,
                        this._autoDSTChangeEnabledNull,
                        context,
                        version));

        errors = AttributeEngine.add(
                errors,
                Engine.instance._externallyAvailable.validate(
                        this._externallyAvailable,
                        this._externallyAvailableNull,
                        context,
                        version));

        errors = AttributeEngine.add(
                errors,
                Engine.instance._airborneOnly.validate(
                        this._airborneOnly,
                        this._airborneOnlyNull,
                        context,
                        version));

        return errors;
    }

    /**
     * Allocates a plain AbstractRestrictionState and fills it through deepCopyAttributes. Keeping
     * the two steps apart lets a subclass allocate its own type and still reuse the field copying.
     */
    @Override
    public AbstractRestrictionState deepCopy(CopyContext context) {
        AbstractRestrictionState copy = new AbstractRestrictionState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the inherited fields first, then each field of this class. Object and array fields go
     * through their engine with the shared context; the primitive booleans are assigned directly.
     */
    protected void deepCopyAttributes(
            AbstractRestrictionState copy,
            CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The engine's result is cast back to the field type; an engine returning any other type
        // would fail here with ClassCastException.
        copy._applicabilities =
                (VLWeeklyDayTimeTable[])
                        Engine.instance._applicabilities.deepCopy(
                                this._applicabilities,
                                context);

        copy._dependentApplicability =
                (DependentApplicability)
                        Engine.instance._dependentApplicability.deepCopy(
                                this._dependentApplicability,
                                context);

        // The value and its flag are copied together so the copy keeps the same defined or
        // undefined state. For example, after setRemoveDependentApplicability(true) the copy gets
        // value true and flag false.
        copy._removeDependentApplicability =
                this._removeDependentApplicability;
        copy._removeDependentApplicabilityNull =
                this._removeDependentApplicabilityNull;

        copy._duringApplicability =
                this._duringApplicability;
        copy._duringApplicabilityNull =
                this._duringApplicabilityNull;

        copy._enabled =
                (RestrictionEnabledType)
                        Engine.instance._enabled.deepCopy(
                                this._enabled,
                                context);

        copy._eventApplicabilities =
                (ExtSpecialDayTimeTable[])
                        Engine.instance._eventApplicabilities.deepCopy(
                                this._eventApplicabilities,
                                context);

        copy._operationalGoal =
                (String)
                        Engine.instance._operationalGoal.deepCopy(
                                this._operationalGoal,
                                context);

        copy._restrictionType =
                (RestrictionType)
                        Engine.instance._restrictionType.deepCopy(
                                this._restrictionType,
                                context);

        copy._textualDescription =
                (String)
                        Engine.instance._textualDescription.deepCopy(
                                this._textualDescription,
                                context);

        copy._autoDSTChangeEnabled =
                this._autoDSTChangeEnabled;
        copy._autoDSTChangeEnabledNull =
                this._autoDSTChangeEnabledNull;

        copy._externallyAvailable =
                this._externallyAvailable;
        copy._externallyAvailableNull =
                this._externallyAvailableNull;

        copy._airborneOnly =
                this._airborneOnly;
        copy._airborneOnlyNull =
                this._airborneOnlyNull;
    }

    /**
     * Reports how o differs from this object. When o is null the result is a null-delta; when the
     * type ids differ it is a type-id delta; otherwise it lists the changed attributes, or is null
     * when deltaAttributes reports nothing. Results are memoised per (this, o) identity pair in
     * the context.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o,
            DeltaContext context) {
        ClassTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)
                    context.getVisitedDetails(identityPair);
        } else {
            // Marked before attributes are compared, so a cycle that reaches the same pair again
            // takes the visited branch instead of recursing.
            context.setVisited(identityPair);

            // The left side is this object, which is never null here, and the right side is o; so
            // the null delta records false on the left and true on the right.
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
                // The cast relies on a matching type id meaning that o is an
                // AbstractRestrictionState.
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((AbstractRestrictionState) o, context);
                // A null list leaves delta null, so an object with no differences yields no delta
                // at all.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as visit details, but the pair was marked visited
            // either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Collects attribute deltas after the superclass ones. With no policy registered under
     * TYPE_ID, every attribute is compared with the engine's default method. With a policy, only
     * the attributes it contains are compared, each with the algorithm the policy names. For
     * example, a policy holding just enabled and airborneOnly gives at most those two deltas from
     * this class.
     */
    protected List<AttributeDelta> deltaAttributes(
            AbstractRestrictionState that,
            DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy =
                (ClassDeltaPolicy) context.getPolicy(AbstractRestrictionState.TYPE_ID);
        // Reassigned for each attribute the policy contains; it is never read when classPolicy is
        // null.
        TypeDeltaAlgorithm algorithm = null;

        if (classPolicy == null) {
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._applicabilities.delta(
                            this._applicabilities,
                            that._applicabilities,
                            context));

            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._dependentApplicability.delta(
                            this._dependentApplicability,
                            that._dependentApplicability,
                            context));

            // An undefined boolean is passed as null and a defined one is autoboxed, so an
            // undefined attribute counts as absent whatever its stale value. For example, with the
            // flag set on both sides, the values true and false compare as null against null.
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._removeDependentApplicability.delta(
                            this._removeDependentApplicabilityNull ?
                                    null : this._removeDependentApplicability,
                            that._removeDependentApplicabilityNull ?
                                    null : that._removeDependentApplicability,
                            context));

            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._duringApplicability.delta(
                            this._duringApplicabilityNull ?
                                    null : this._duringApplicability,
                            that._duringApplicabilityNull ?
                                    null : that._duringApplicability,
                            context));

            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._enabled.delta(
                            this._enabled,
                            that._enabled,
                            context));

            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._eventApplicabilities.delta(
                            this._eventApplicabilities,
                            that._eventApplicabilities,
                            context));

            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._operationalGoal.delta(
                            this._operationalGoal,
                            that._operationalGoal,
                            context));

            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._restrictionType.delta(
                            this._restrictionType,
                            that._restrictionType,
                            context));

            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._textualDescription.delta(
                            this._textualDescription,
                            that._textualDescription,
                            context));

            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._autoDSTChangeEnabled.delta(
                            this._autoDSTChangeEnabledNull ?
                                    null : this._autoDSTChangeEnabled,
                            that._autoDSTChangeEnabledNull ?
                                    null : that._autoDSTChangeEnabled,
                            context));

            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._externallyAvailable.delta(
                            this._externallyAvailableNull ?
                                    null : this._externallyAvailable,
                            that._externallyAvailableNull ?
                                    null : that._externallyAvailable,
                            context));

            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._airborneOnly.delta(
                            this._airborneOnlyNull ?
                                    null : this._airborneOnly,
                            that._airborneOnlyNull ?
                                    null : that._airborneOnly,
                            context));

        } else {
            // Attributes the policy does not contain are skipped entirely; they do not fall back
            // to the default comparison.
            if (classPolicy.containsAttribute(Attributes.applicabilities)) {
                algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.applicabilities);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._applicabilities.delta(
                                this._applicabilities,
                                that._applicabilities,
                                algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.dependentApplicability)) {
                algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.dependentApplicability);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._dependentApplicability.delta(
                                this._dependentApplicability,
                                that._dependentApplicability,
                                algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.removeDependentApplicability)) {
                algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.removeDependentApplicability);
                // Undefined booleans become null here too, so the policy's algorithm never sees a
                // stale stored value.
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._removeDependentApplicability.delta(
                                this._removeDependentApplicabilityNull ?
                                        null : this._removeDependentApplicability,
                                that._removeDependentApplicabilityNull ?
                                        null : that._removeDependentApplicability,
                                algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.duringApplicability)) {
                algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.duringApplicability);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._duringApplicability.delta(
                                this._duringApplicabilityNull ?
                                        null : this._duringApplicability,
                                that._duringApplicabilityNull ?
                                        null : that._duringApplicability,
                                algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.enabled)) {
                algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.enabled);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._enabled.delta(
                                this._enabled,
                                that._enabled,
                                algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.eventApplicabilities)) {
                algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.eventApplicabilities);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._eventApplicabilities.delta(
                                this._eventApplicabilities,
                                that._eventApplicabilities,
                                algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.operationalGoal)) {
                algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.operationalGoal);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._operationalGoal.delta(
                                this._operationalGoal,
                                that._operationalGoal,
                                algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.restrictionType)) {
                algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.restrictionType);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._restrictionType.delta(
                                this._restrictionType,
                                that._restrictionType,
                                algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.textualDescription)) {
                algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.textualDescription);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._textualDescription.delta(
                                this._textualDescription,
                                that._textualDescription,
                                algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.autoDSTChangeEnabled)) {
                algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.autoDSTChangeEnabled);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._autoDSTChangeEnabled.delta(
                                this._autoDSTChangeEnabledNull ?
                                        null : this._autoDSTChangeEnabled,
                                that._autoDSTChangeEnabledNull ?
                                        null : that._autoDSTChangeEnabled,
                                algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.externallyAvailable)) {
                algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.externallyAvailable);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._externallyAvailable.delta(
                                this._externallyAvailableNull ?
                                        null : this._externallyAvailable,
                                that._externallyAvailableNull ?
                                        null : that._externallyAvailable,
                                algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.airborneOnly)) {
                algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.airborneOnly);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._airborneOnly.delta(
                                this._airborneOnlyNull ?
                                        null : this._airborneOnly,
                                that._airborneOnlyNull ?
                                        null : that._airborneOnly,
                                algorithm,
                                context));
            }

        }
        return deltas;
    }

    /**
     * Names each attribute for its AttributeEngine and for the ClassDeltaPolicy lookups in
     * deltaAttributes.
     */
    public static enum Attributes implements Versioned {
        period,
        applicabilities,
        dependentApplicability,
        removeDependentApplicability,
        duringApplicability,
        enabled,
        eventApplicabilities,
        operationalGoal,
        restrictionType,
        textualDescription,
        autoDSTChangeEnabled,
        externallyAvailable,
        airborneOnly,;

        /**
         * Every attribute is reported as supported for any version.
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The class as a whole is reported as supported for every NMVersion.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Per-class metadata singleton holding one AttributeEngine per attribute; the instance methods
     * above reach those engines through Engine.instance.
     */
    public static class Engine
            extends EnvObjectState.Engine {

        /**
         * Created eagerly when Engine is loaded and describes a type that is neither abstract nor
         * final. Its attribute fields stay null until initialise assigns them.
         */
        public static final Engine instance =
                new Engine(AbstractRestrictionState.class, false, false);

        /**
         * The engine fields are public and non-final, and only initialise assigns them in this
         * class.
         */
        public AttributeEngine<Attributes> _applicabilities;

        public AttributeEngine<Attributes> _dependentApplicability;

        public AttributeEngine<Attributes> _removeDependentApplicability;

        public AttributeEngine<Attributes> _duringApplicability;

        public AttributeEngine<Attributes> _enabled;

        public AttributeEngine<Attributes> _eventApplicabilities;

        public AttributeEngine<Attributes> _operationalGoal;

        public AttributeEngine<Attributes> _restrictionType;

        public AttributeEngine<Attributes> _textualDescription;

        public AttributeEngine<Attributes> _autoDSTChangeEnabled;

        public AttributeEngine<Attributes> _externallyAvailable;

        public AttributeEngine<Attributes> _airborneOnly;

        /**
         * Protected, so outside this package only subclasses can construct an Engine; the
         * arguments go straight to the superclass constructor.
         */
        protected Engine(
                Class<?> type,
                boolean isAbstract,
                boolean isFinal) {
            super(
                    type,
                    isAbstract,
                    isFinal);
        }

        /**
         * Sets up the inherited engines first, then builds one engine per attribute in the same
         * order as the fields. Every attribute gets the same affectingContexts set but fresh,
         * empty maps for contextual engines and optionality, so nothing is registered per
         * validation context.
         */
        @Override
        protected void initialise() {
            super.initialise();

            // One set, passed by reference to all twelve attribute engines.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
            // Each array attribute pairs an ArrayTypeEngine with a ClassTypeEngine over its
            // element class's Engine.instance.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(VLWeeklyDayTimeTable.Engine.instance));
            // Fresh maps for each attribute, so no two engines hold the same map instances.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _applicabilities = new AttributeEngine<Attributes>(
                    Attributes.applicabilities,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // The single nested object is handled by a ClassTypeEngine over
            // DependentApplicability's engine.
            defaultEngine = new ClassTypeEngine(DependentApplicability.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _dependentApplicability = new AttributeEngine<Attributes>(
                    Attributes.dependentApplicability,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // A plain BooleanTypeEngine; the undefined flag is not stored here but supplied by the
            // calling methods, alongside the value or folded into null.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _removeDependentApplicability = new AttributeEngine<Attributes>(
                    Attributes.removeDependentApplicability,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _duringApplicability = new AttributeEngine<Attributes>(
                    Attributes.duringApplicability,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // Enum attributes are backed by the enum's own Engine.instance.
            defaultEngine = new EnumTypeEngine(RestrictionEnabledType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _enabled = new AttributeEngine<Attributes>(
                    Attributes.enabled,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // Built the same way as the applicabilities engine, with ExtSpecialDayTimeTable as the
            // element class.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(ExtSpecialDayTimeTable.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _eventApplicabilities = new AttributeEngine<Attributes>(
                    Attributes.eventApplicabilities,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // An IEM string engine; textualDescription below is built with the same arguments.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _operationalGoal = new AttributeEngine<Attributes>(
                    Attributes.operationalGoal,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // RestrictionType attribute backed by that enum's engine, as enabled is backed by
            // RestrictionEnabledType's.
            defaultEngine = new EnumTypeEngine(RestrictionType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _restrictionType = new AttributeEngine<Attributes>(
                    Attributes.restrictionType,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _textualDescription = new AttributeEngine<Attributes>(
                    Attributes.textualDescription,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // The last three booleans each get their own BooleanTypeEngine instance, just like the
            // two before them.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _autoDSTChangeEnabled = new AttributeEngine<Attributes>(
                    Attributes.autoDSTChangeEnabled,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _externallyAvailable = new AttributeEngine<Attributes>(
                    Attributes.externallyAvailable,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _airborneOnly = new AttributeEngine<Attributes>(
                    Attributes.airborneOnly,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        /**
         * Returns a fresh instance in which every boolean attribute is undefined and every object
         * attribute is null.
         */
        @Override
        public AbstractRestrictionState create() {
            return new AbstractRestrictionState();
        }
    }
}
