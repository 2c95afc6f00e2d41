/*
 * Holds the attribute values of one flight-restriction time slice and connects them to a generic
 * engine framework for equality, validation, deep copying and difference computation. The
 * attribute-level step of each operation first delegates to the FeatureTimeSlice superclass. It
 * then walks this class's thirteen attributes in one fixed declaration order, handing each value
 * to the matching AttributeEngine held by the singleton Engine.instance. The four boolean
 * attributes are each stored as a primitive plus a companion "Null" flag, and every operation
 * passes or translates that flag so an unset boolean stays distinct from false. Validation and
 * delta record visited objects or object pairs in their context, so shared or cyclic object graphs
 * are processed once per object or pair.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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
import selveria.cfmu.cua.NMVersion;

@SuppressWarnings({"unused"})
public final class FlightRestrictionTimeSlice
        extends selveria.cfmu.aixm51.iem.FeatureTimeSlice {

    private static final long serialVersionUID = 1;

    // Returned by typeId() and used in deltaAttributes as the key for a class-specific delta
    // policy; delta() compares it with the other object's typeId to decide whether attributes can
    // be compared at all.
    public static final String TYPE_ID = "aixm51_FlightRestrictionTimeSlice";

    // Compared, validated, copied and diffed through Engine.instance._designator, which wraps a
    // string type engine built for the IEM exchange model.
    private String _designator;

    // Enum-valued; its engine wraps the singleton engine of CodeFlightRestrictionType.
    private CodeFlightRestrictionType _type;

    private FlightPlanProcessingType _flightPlanProcessing;

    // Meaningful only while _enabledNull is false, because getEnabled refuses to return it
    // otherwise.
    private boolean _enabled;

    // Starts true so a freshly constructed or engine-created instance reports enabled as unset
    // rather than false; setEnabled clears it, and setEnabledNull sets it again without touching
    // _enabled.
    private boolean _enabledNull = true;

    private String _instruction;

    // Held by reference: setAnnotation stores the caller's list as given and getAnnotation returns
    // that same list, so edits through either side show up here; deepCopy instead routes it
    // through the list engine.
    private java.util.List<Note> _annotation;

    // A single nested object handled by a class engine that wraps the engine of
    // FlightConditionCombination.
    private FlightConditionCombination _flight;

    // Like _annotation, the list object itself is stored and returned; its elements are handled
    // through a class engine for FlightRestrictionRoute.
    private java.util.List<FlightRestrictionRoute> _regulatedRoutes;

    private FeatureUsage _usage;

    private boolean _isFUA;

    // Same unset scheme as _enabledNull, applied to isFUA; _fuaDefaultActiveNull and
    // _dependentVerticalLimitsNull below follow it too.
    private boolean _isFUANull = true;

    private boolean _fuaDefaultActive;

    private boolean _fuaDefaultActiveNull = true;

    private CodeVerticalLimitReferenceType _verticalLimitReference;

    private boolean _dependentVerticalLimits;

    private boolean _dependentVerticalLimitsNull = true;

    /**
     * Default constructor.
     */
    public FlightRestrictionTimeSlice() {
    }

    // Returns TYPE_ID for every instance; because the class is final, no subclass can answer
    // differently.
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    // The object itself is the delta identity, so matching during delta work is by object identity
    // rather than by a key built from attribute values.
    @Override
    public Object deltaId() {
        return this;
    }

    // Answers with TYPE_ID when asked on behalf of this class or its direct superclass; any other
    // invoker class is resolved further up the superclass chain. For example, both
    // FlightRestrictionTimeSlice.class and FeatureTimeSlice.class yield
    // "aixm51_FlightRestrictionTimeSlice".
    @Override
    public String typeId(Class<?> invokerClass) {
        return ((invokerClass == FlightRestrictionTimeSlice.class)
                || (invokerClass == FlightRestrictionTimeSlice.class.getSuperclass()))
                ? TYPE_ID : super.typeId(invokerClass);
    }

    //
    // Accessor methods
    //

    public void setDesignator(String designator) {
        _designator = designator;
    }

    public String getDesignator() {
        return _designator;
    }

    public void setType(CodeFlightRestrictionType type) {
        _type = type;
    }

    public CodeFlightRestrictionType getType() {
        return _type;
    }

    public void setFlightPlanProcessing(FlightPlanProcessingType flightPlanProcessing) {
        _flightPlanProcessing = flightPlanProcessing;
    }

    public FlightPlanProcessingType getFlightPlanProcessing() {
        return _flightPlanProcessing;
    }

    // Assigning any value, including false, marks the attribute as defined by clearing
    // _enabledNull.
    public void setEnabled(boolean enabled) {
        _enabled = enabled;
        _enabledNull = false;
    }

    // Throws UndefinedPrimitiveFieldException naming "enabled" while the value is unset, so
    // callers should check isEnabledNull first; a new instance throws here until setEnabled is
    // called.
    public boolean getEnabled() {
        if (_enabledNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("enabled");
        }
        return _enabled;
    }

    // Marks the attribute unset but keeps the old primitive value; delta then passes null instead
    // of that stale value, while deepEquals and validate receive the flag alongside it.
    public void setEnabledNull() {
        _enabledNull = true;
    }

    public boolean isEnabledNull() {
        return _enabledNull;
    }

    public void setInstruction(String instruction) {
        _instruction = instruction;
    }

    public String getInstruction() {
        return _instruction;
    }

    public void setAnnotation(java.util.List<Note> annotation) {
        _annotation = annotation;
    }

    public java.util.List<Note> getAnnotation() {
        return _annotation;
    }

    public void setFlight(FlightConditionCombination flight) {
        _flight = flight;
    }

    public FlightConditionCombination getFlight() {
        return _flight;
    }

    // Stores the given list itself, like setAnnotation; null is accepted and is what a new
    // instance holds.
    public void setRegulatedRoutes(
            java.util.List<FlightRestrictionRoute> regulatedRoute) {
        _regulatedRoutes = regulatedRoute;
    }

    public java.util.List<FlightRestrictionRoute> getRegulatedRoutes() {
        return _regulatedRoutes;
    }

    public void setUsage(FeatureUsage usage) {
        _usage = usage;
    }

    public FeatureUsage getUsage() {
        return _usage;
    }

    // Same defined-or-unset scheme as setEnabled, clearing _isFUANull on every assignment.
    public void setIsFUA(boolean isFUA) {
        _isFUA = isFUA;
        _isFUANull = false;
    }

    // Throws while isFUA is unset, naming "isFUA" in the exception.
    public boolean getIsFUA() {
        if (_isFUANull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("isFUA");
        }
        return _isFUA;
    }

    // Keeps the previous primitive value; only the flag changes.
    public void setIsFUANull() {
        _isFUANull = true;
    }

    public boolean isIsFUANull() {
        return _isFUANull;
    }

    // Clears the flag so getFuaDefaultActive returns the value from now on.
    public void setFuaDefaultActive(boolean fuaDefaultActive) {
        _fuaDefaultActive = fuaDefaultActive;
        _fuaDefaultActiveNull = false;
    }

    // Throws while unset, naming "fuaDefaultActive".
    public boolean getFuaDefaultActive() {
        if (_fuaDefaultActiveNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("fuaDefaultActive");
        }
        return _fuaDefaultActive;
    }

    public void setFuaDefaultActiveNull() {
        _fuaDefaultActiveNull = true;
    }

    public boolean isFuaDefaultActiveNull() {
        return _fuaDefaultActiveNull;
    }

    public void setVerticalLimitReference(
            CodeVerticalLimitReferenceType verticalLimitReference) {
        _verticalLimitReference = verticalLimitReference;
    }

    public CodeVerticalLimitReferenceType getVerticalLimitReference() {
        return _verticalLimitReference;
    }

    // Clears the flag so getDependentVerticalLimits returns the value from now on.
    public void setDependentVerticalLimits(boolean dependentVerticalLimits) {
        _dependentVerticalLimits = dependentVerticalLimits;
        _dependentVerticalLimitsNull = false;
    }

    // Throws while unset, naming "dependentVerticalLimits".
    public boolean getDependentVerticalLimits() {
        if (_dependentVerticalLimitsNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("dependentVerticalLimits");
        }
        return _dependentVerticalLimits;
    }

    public void setDependentVerticalLimitsNull() {
        _dependentVerticalLimitsNull = true;
    }

    public boolean isDependentVerticalLimitsNull() {
        return _dependentVerticalLimitsNull;
    }

    //
    // Object Overrides
    //

    @Override
    public int hashCode() {
        // Returns the superclass hash unchanged, so none of the attributes declared here affect
        // it; two instances that differ only in these fields hash alike.
        int code = super.hashCode();
        return code;
    }

    // Creates a fresh CopyContext for the IEM exchange model on each call, so no copying state
    // carries over between separate copy() calls.
    @Override
    public FlightRestrictionTimeSlice copy() {
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(
                selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o,
                              selveria.cfmu.common.em.engine.EqualsContext context) {

        // The same reference counts as equal at once and skips every attribute comparison.
        boolean equals = (this == o);

        // The superclass comparison runs first and must succeed; if it fails, equals stays false
        // without this class's attributes being examined.
        if (!equals && super.deepEquals(o, context)) {
            // An object of any other class is unequal here even when its superclass part matched.
            if (o instanceof FlightRestrictionTimeSlice) {
                FlightRestrictionTimeSlice that = (FlightRestrictionTimeSlice) o;
                // Compares attributes in declaration order with short-circuit &&, so the first
                // mismatch ends the walk; boolean attributes are passed together with their Null
                // flags, so the engine sees whether each side is set, not only the primitive
                // value.
                equals =
                        Engine.instance._designator.deepEquals(_designator,
                                that._designator, context)
                                && Engine.instance._type.deepEquals(_type, that._type, context)
                                && Engine.instance._flightPlanProcessing.deepEquals(_flightPlanProcessing,
                                that._flightPlanProcessing, context)
                                && Engine.instance._enabled.deepEquals(_enabled, _enabledNull,
                                that._enabled, that._enabledNull, context)
                                && Engine.instance._instruction.deepEquals(_instruction,
                                that._instruction, context)
                                && Engine.instance._annotation.deepEquals(_annotation,
                                that._annotation, context)
                                && Engine.instance._flight.deepEquals(_flight,
                                that._flight, context)
                                && Engine.instance._regulatedRoutes.deepEquals(_regulatedRoutes,
                                that._regulatedRoutes, context)
                                && Engine.instance._usage.deepEquals(_usage, that._usage, context)
                                && Engine.instance._isFUA.deepEquals(_isFUA, _isFUANull,
                                that._isFUA, that._isFUANull, context)
                                && Engine.instance._fuaDefaultActive.deepEquals(_fuaDefaultActive,
                                _fuaDefaultActiveNull, that._fuaDefaultActive, that._fuaDefaultActiveNull, context)
                                && Engine.instance._verticalLimitReference.deepEquals(_verticalLimitReference,
                                that._verticalLimitReference, context)
                                && Engine.instance._dependentVerticalLimits.deepEquals(_dependentVerticalLimits,
                                _dependentVerticalLimitsNull, that._dependentVerticalLimits,
                                that._dependentVerticalLimitsNull, context);
            }
        }

        // True either for the same reference or when the superclass part and all thirteen
        // attributes matched.
        return equals;
    }

    /**
     * Validates this object and its children for validity under the supplied version.
     *
     * @param context The ValidateContext instance to use.
     * @param version The NMVersion instance to validate for.
     * @return a ClassTypeValidationError instance representing the
     * result of the validation. Can be null if no validation errors found.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {

        // Null means no validation errors were found, matching the documented return contract.
        ClassTypeValidationError error = null;
        // An object already reached in this validation pass, for example through a shared or
        // cyclic reference, returns the stored result instead of being validated again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)
                    context.getVisitedDetails(this);
        } else {
            // Marked as visited before validating, so a cycle that leads back here during
            // validateClass takes the branch above instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, possibly null, so later visits in the same context reuse it.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {

        // Starts from the superclass's result so errors in inherited attributes are kept alongside
        // this class's errors.
        ClassTypeValidationError error = super.validateClass(context, version);

        java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class produces neither element-level errors nor named validation error groups, so
        // both are passed on as null.
        String[] emElementErrorsStr = null;
        java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;


        // ClassTypeEngine.add merges the superclass error and this class's attribute errors under
        // this type's identifier.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The accumulator begins as null; each AttributeEngine.add call receives the running value
        // and returns the one carried on to the next attribute.
        java.util.List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
                Engine.instance._designator.validate(_designator, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._type.validate(_type, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._flightPlanProcessing.validate(_flightPlanProcessing, context, version));
        // Boolean attributes pass their Null flag along with the primitive, since the primitive
        // alone cannot show whether a value was ever set.
        errors = AttributeEngine.add(errors,
                Engine.instance._enabled.validate(_enabled, _enabledNull, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._instruction.validate(_instruction, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._annotation.validate(_annotation, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._flight.validate(_flight, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._regulatedRoutes.validate(_regulatedRoutes, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._usage.validate(_usage, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._isFUA.validate(_isFUA, _isFUANull, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._fuaDefaultActive.validate(_fuaDefaultActive, _fuaDefaultActiveNull, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._verticalLimitReference.validate(_verticalLimitReference, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._dependentVerticalLimits.validate(_dependentVerticalLimits, _dependentVerticalLimitsNull, context, version));
        // Returned to validateClass, which folds it into the class-level error.
        return errors;
    }

    /**
     * Creates a deep copy of itself and its children.
     *
     * @param context The CopyContext instance to use.
     * @return ModelObject The deep copy.
     */
    @Override
    public FlightRestrictionTimeSlice deepCopy(CopyContext context) {

        // Builds a plain new instance, so every Null flag starts true until deepCopyAttributes
        // overwrites it from this object.
        FlightRestrictionTimeSlice copy = new FlightRestrictionTimeSlice();
        // Attribute copying is a separate protected step so the superclass part and this class's
        // part are filled into the same target object.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(FlightRestrictionTimeSlice copy, CopyContext context) {
        // Copies inherited attributes first, then this class's in declaration order, all sharing
        // one CopyContext.
        super.deepCopyAttributes(copy, context);
        // Object-valued attributes go through their engine's deepCopy with the shared context; the
        // cast restores the field type.
        copy._designator = (String)
                Engine.instance._designator.deepCopy(_designator, context);
        copy._type = (CodeFlightRestrictionType)
                Engine.instance._type.deepCopy(_type, context);
        copy._flightPlanProcessing = (FlightPlanProcessingType)
                Engine.instance._flightPlanProcessing.deepCopy(_flightPlanProcessing, context);
        // Primitives are copied directly, and each flag must travel with its value; otherwise a
        // defined value would read as unset in the copy, since the new instance starts with every
        // flag true.
        copy._enabled = _enabled;
        copy._enabledNull = _enabledNull;
        copy._instruction = (String)
                Engine.instance._instruction.deepCopy(_instruction, context);
        // Unchecked cast of the engine's result back to a typed list; the list engine built in
        // Engine.initialise wraps a class engine for Note.
        copy._annotation = (java.util.List<Note>)
                Engine.instance._annotation.deepCopy(_annotation, context);
        copy._flight = (FlightConditionCombination)
                Engine.instance._flight.deepCopy(_flight, context);
        copy._regulatedRoutes = (java.util.List<FlightRestrictionRoute>)
                Engine.instance._regulatedRoutes.deepCopy(_regulatedRoutes, context);
        copy._usage = (FeatureUsage)
                Engine.instance._usage.deepCopy(_usage, context);
        // Same pairing of value and flag as enabled, repeated for isFUA, fuaDefaultActive and
        // dependentVerticalLimits.
        copy._isFUA = _isFUA;
        copy._isFUANull = _isFUANull;
        copy._fuaDefaultActive = _fuaDefaultActive;
        copy._fuaDefaultActiveNull = _fuaDefaultActiveNull;
        // Enum-valued, so it goes through the enum engine rather than a direct assignment.
        copy._verticalLimitReference = (CodeVerticalLimitReferenceType)
                Engine.instance._verticalLimitReference.deepCopy(_verticalLimitReference, context);
        copy._dependentVerticalLimits = _dependentVerticalLimits;
        copy._dependentVerticalLimitsNull = _dependentVerticalLimitsNull;
    }

    /**
     * Return delta between this and other ModelObject.
     *
     * @return ClassTypeDelta Difference between this and o
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        // Stays null when deltaAttributes returns null, and null is then what this method returns.
        ClassTypeDelta delta = null;
        // Visits are keyed by the ordered pair of this object and o, so comparing the same two
        // objects again, including through a cycle, reuses the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked as visited before attributes are compared, so a cycle back to the same pair
            // does not recurse endlessly.
            context.setVisited(identityPair);
            // Comparing against null gives a delta whose only content is the change in null-ness:
            // this side not null (FALSE), the other side null (TRUE).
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
                // The cast relies on the typeId check above, taking a matching id to mean o is
                // this class.
                java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes(
                        (FlightRestrictionTimeSlice) o, context);
                // A null list means deltaAttributes recorded no attribute difference, so no delta
                // object is built.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // Converts the list into the array form that ClassTypeDelta stores; the array
                    // is sized from the list so toArray fills it in place.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored, so nothing is recorded for a pair without
            // differences.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected java.util.List<AttributeDelta> deltaAttributes(FlightRestrictionTimeSlice that,
                                                             DeltaContext context) {

        // Starts from the superclass's deltas and adds this class's attribute deltas to the same
        // running list.
        java.util.List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // A policy registered under TYPE_ID limits which attributes are compared and with which
        // algorithm; without one, every attribute is compared with its engine's default.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // Default path: all thirteen attributes are diffed in declaration order.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._designator.delta(_designator,
                            that._designator, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._type.delta(_type,
                            that._type, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._flightPlanProcessing.delta(_flightPlanProcessing,
                            that._flightPlanProcessing,
                            context));
            // The conditional expression has type Boolean, so an unset primitive is passed as
            // null; for example, enabled unset on this side and true on the other compares null
            // with true.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._enabled.delta((_enabledNull ? null : _enabled),
                            (that._enabledNull ? null : that._enabled),
                            context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._instruction.delta(_instruction,
                            that._instruction, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._annotation.delta(_annotation,
                            that._annotation, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._flight.delta(_flight, that._flight, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._regulatedRoutes.delta(_regulatedRoutes,
                            that._regulatedRoutes, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._usage.delta(_usage, that._usage, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._isFUA.delta((_isFUANull ? null : _isFUA),
                            (that._isFUANull ? null : that._isFUA),
                            context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._fuaDefaultActive.delta((_fuaDefaultActiveNull ? null : _fuaDefaultActive),
                            (that._fuaDefaultActiveNull ? null : that._fuaDefaultActive), context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._verticalLimitReference.delta(_verticalLimitReference,
                            that._verticalLimitReference, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._dependentVerticalLimits.delta((_dependentVerticalLimitsNull ? null : _dependentVerticalLimits),
                            (that._dependentVerticalLimitsNull ? null : that._dependentVerticalLimits), context));
        } else {
            // Policy path: only attributes the policy names are diffed, each with the algorithm
            // the policy assigns it; unnamed attributes add no delta here even when their values
            // differ.
            if (classPolicy.containsAttribute(Attributes.designator)) {
                // Looked up per attribute, so two attributes in the same policy can use different
                // algorithms.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designator);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._designator.delta(_designator,
                                that._designator,
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._type.delta(_type,
                                that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightPlanProcessing)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlanProcessing);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._flightPlanProcessing.delta(_flightPlanProcessing,
                                that._flightPlanProcessing,
                                algorithm, context));
            }
            // Boolean attributes get the same null mapping as on the default path, plus the
            // policy's algorithm.
            if (classPolicy.containsAttribute(Attributes.enabled)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enabled);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._enabled.delta((_enabledNull ? null : _enabled),
                                (that._enabledNull ? null : that._enabled),
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.instruction)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.instruction);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._instruction.delta(_instruction,
                                that._instruction,
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.annotation)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.annotation);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._annotation.delta(_annotation,
                                that._annotation,
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flight)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flight);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._flight.delta(_flight, that._flight, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulatedRoutes)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulatedRoutes);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._regulatedRoutes.delta(_regulatedRoutes,
                                that._regulatedRoutes,
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.usage)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.usage);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._usage.delta(_usage, that._usage, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.isFUA)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isFUA);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._isFUA.delta((_isFUANull ? null : _isFUA),
                                (that._isFUANull ? null : that._isFUA),
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.fuaDefaultActive)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaDefaultActive);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._fuaDefaultActive.delta((_fuaDefaultActiveNull ? null : _fuaDefaultActive),
                                (that._fuaDefaultActiveNull ? null : that._fuaDefaultActive),
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.verticalLimitReference)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.verticalLimitReference);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._verticalLimitReference.delta(_verticalLimitReference,
                                that._verticalLimitReference,
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.dependentVerticalLimits)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dependentVerticalLimits);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._dependentVerticalLimits.delta((_dependentVerticalLimitsNull ? null : _dependentVerticalLimits),
                                (that._dependentVerticalLimitsNull ? null : that._dependentVerticalLimits),
                                algorithm,
                                context));
            }
        }
        // May be null; delta() treats a null list as no difference and returns null.
        return deltas;
    }

    //
    // Version metadata
    //

    @Override
    public boolean isSupportedBy(NMVersion version) {

        // Every version supports this class; nothing here narrows the answer.
        boolean isSupported = true;


        return isSupported;
    }

    // Names every attribute that the engines and delta policies refer to; the first five have no
    // field in this class, and the remaining thirteen match its fields one for one.
    public static enum Attributes implements Versioned {

        interpretation,
        validTime,
        gmlId,
        featureLifetime,
        permDeltaProperties,
        designator,
        type,
        flightPlanProcessing,
        enabled,
        instruction,
        annotation,
        flight,
        regulatedRoutes,
        usage,
        isFUA,
        fuaDefaultActive,
        verticalLimitReference,
        dependentVerticalLimits;

        /**
         * Each constant reports support for every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    // Singleton holding one AttributeEngine per attribute of this class; the instance methods
    // above reach these engines through Engine.instance.
    public static final class Engine
            extends selveria.cfmu.aixm51.iem.FeatureTimeSlice.Engine {

        /**
         * Created once when the class initialises, with isAbstract false and isFinal true,
         * matching the final, instantiable outer class.
         */
        public static final Engine
                instance = new Engine(FlightRestrictionTimeSlice.class, false, true);

        /**
         * Public fields that stay null until initialise assigns them; each is keyed by its
         * Attributes constant.
         */
        public AttributeEngine<Attributes>
                _designator,
                _type,
                _flightPlanProcessing,
                _enabled,
                _instruction,
                _annotation,
                _flight,
                _regulatedRoutes,
                _usage,
                _isFUA,
                _fuaDefaultActive,
                _verticalLimitReference,
                _dependentVerticalLimits;

        /**
         * Protected, and since the class is final, only the singleton above or code in this
         * package can call it.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Superclass attribute engines are set up before this class's.
            super.initialise();
            // A single set shared by all thirteen attribute engines; nothing in this method adds
            // to it, so it is empty when passed.
            java.util.HashSet<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();
            {//designator
                // Each block follows the same pattern: a default type engine, empty maps for
                // per-context engines and optionality, and the shared set, so no attribute
                // registers a contextual override.
                TypeEngine
                        defaultEngine =
                        new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                java.util.Map<ValidationContext, TypeEngine>
                        contextualEngines =
                        new java.util.HashMap<ValidationContext, TypeEngine>();
                java.util.Map<ValidationContext, AttributePresence>
                        contextualOptionality =
                        new java.util.HashMap<ValidationContext, AttributePresence>();
                _designator =
                        new AttributeEngine<Attributes>(Attributes.designator, false, defaultEngine,
                                contextualEngines, contextualOptionality, affectingContexts);
            }
            {//type
                // Enum attributes compare and validate through the singleton engine of their enum
                // type.
                TypeEngine defaultEngine = new EnumTypeEngine(CodeFlightRestrictionType.Engine.instance);
                java.util.Map<ValidationContext, TypeEngine>
                        contextualEngines =
                        new java.util.HashMap<ValidationContext, TypeEngine>();
                java.util.Map<ValidationContext, AttributePresence>
                        contextualOptionality =
                        new java.util.HashMap<ValidationContext, AttributePresence>();
                _type =
                        new AttributeEngine<Attributes>(Attributes.type, false, defaultEngine,
                                contextualEngines, contextualOptionality, affectingContexts);
            }
            {//flightPlanProcessing
                TypeEngine defaultEngine = new EnumTypeEngine(FlightPlanProcessingType.Engine.instance);
                java.util.Map<ValidationContext, TypeEngine>
                        contextualEngines =
                        new java.util.HashMap<ValidationContext, TypeEngine>();
                java.util.Map<ValidationContext, AttributePresence>
                        contextualOptionality =
                        new java.util.HashMap<ValidationContext, AttributePresence>();
                _flightPlanProcessing =
                        new AttributeEngine<Attributes>(Attributes.flightPlanProcessing, false, defaultEngine,
                                contextualEngines, contextualOptionality, affectingContexts);
            }
            {//enabled
                TypeEngine defaultEngine = new BooleanTypeEngine();
                java.util.Map<ValidationContext, TypeEngine>
                        contextualEngines =
                        new java.util.HashMap<ValidationContext, TypeEngine>();
                java.util.Map<ValidationContext, AttributePresence>
                        contextualOptionality =
                        new java.util.HashMap<ValidationContext, AttributePresence>();
                _enabled =
                        new AttributeEngine<Attributes>(Attributes.enabled, false, defaultEngine,
                                contextualEngines, contextualOptionality, affectingContexts);
            }
            {//instruction
                TypeEngine
                        defaultEngine =
                        new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                java.util.Map<ValidationContext, TypeEngine>
                        contextualEngines =
                        new java.util.HashMap<ValidationContext, TypeEngine>();
                java.util.Map<ValidationContext, AttributePresence>
                        contextualOptionality =
                        new java.util.HashMap<ValidationContext, AttributePresence>();
                _instruction =
                        new AttributeEngine<Attributes>(Attributes.instruction, false, defaultEngine,
                                contextualEngines, contextualOptionality, affectingContexts);
            }
            {//annotation
                // Lists use a list engine whose elements are handled by a class engine wrapping
                // Note's engine.
                TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false,
                        new ClassTypeEngine(Note.Engine.instance));
                java.util.Map<ValidationContext, TypeEngine>
                        contextualEngines =
                        new java.util.HashMap<ValidationContext, TypeEngine>();
                java.util.Map<ValidationContext, AttributePresence>
                        contextualOptionality =
                        new java.util.HashMap<ValidationContext, AttributePresence>();
                _annotation =
                        new AttributeEngine<Attributes>(Attributes.annotation, false, defaultEngine,
                                contextualEngines, contextualOptionality, affectingContexts);
            }
            {//flight
                TypeEngine
                        defaultEngine =
                        new ClassTypeEngine(FlightConditionCombination.Engine.instance);
                java.util.Map<ValidationContext, TypeEngine>
                        contextualEngines =
                        new java.util.HashMap<ValidationContext, TypeEngine>();
                java.util.Map<ValidationContext, AttributePresence>
                        contextualOptionality =
                        new java.util.HashMap<ValidationContext, AttributePresence>();
                // Unlike the other attributes, flight and regulatedRoutes pass true as the second
                // AttributeEngine argument.
                _flight =
                        new AttributeEngine<Attributes>(Attributes.flight, true, defaultEngine,
                                contextualEngines, contextualOptionality, affectingContexts);
            }
            {//regulatedRoutes
                TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false,
                        new ClassTypeEngine(FlightRestrictionRoute.Engine.instance));
                java.util.Map<ValidationContext, TypeEngine>
                        contextualEngines =
                        new java.util.HashMap<ValidationContext, TypeEngine>();
                java.util.Map<ValidationContext, AttributePresence>
                        contextualOptionality =
                        new java.util.HashMap<ValidationContext, AttributePresence>();
                _regulatedRoutes =
                        new AttributeEngine<Attributes>(Attributes.regulatedRoutes, true, defaultEngine,
                                contextualEngines, contextualOptionality, affectingContexts);
            }
            {//usage
                // Nested object engine wrapping FeatureUsage's singleton engine.
                TypeEngine defaultEngine = new ClassTypeEngine(FeatureUsage.Engine.instance);
                java.util.Map<ValidationContext, TypeEngine>
                        contextualEngines =
                        new java.util.HashMap<ValidationContext, TypeEngine>();
                java.util.Map<ValidationContext, AttributePresence>
                        contextualOptionality =
                        new java.util.HashMap<ValidationContext, AttributePresence>();
                _usage =
                        new AttributeEngine<Attributes>(Attributes.usage, false, defaultEngine,
                                contextualEngines, contextualOptionality, affectingContexts);
            }
            {//isFUA
                TypeEngine defaultEngine = new BooleanTypeEngine();
                java.util.Map<ValidationContext, TypeEngine>
                        contextualEngines =
                        new java.util.HashMap<ValidationContext, TypeEngine>();
                java.util.Map<ValidationContext, AttributePresence>
                        contextualOptionality =
                        new java.util.HashMap<ValidationContext, AttributePresence>();
                _isFUA =
                        new AttributeEngine<Attributes>(Attributes.isFUA, false, defaultEngine,
                                contextualEngines, contextualOptionality, affectingContexts);
            }
            {//fuaDefaultActive
                TypeEngine defaultEngine = new BooleanTypeEngine();
                java.util.Map<ValidationContext, TypeEngine>
                        contextualEngines =
                        new java.util.HashMap<ValidationContext, TypeEngine>();
                java.util.Map<ValidationContext, AttributePresence>
                        contextualOptionality =
                        new java.util.HashMap<ValidationContext, AttributePresence>();
                _fuaDefaultActive =
                        new AttributeEngine<Attributes>(Attributes.fuaDefaultActive, false, defaultEngine,
                                contextualEngines, contextualOptionality, affectingContexts);
            }
            {//verticalLimitReference
                TypeEngine
                        defaultEngine =
                        new EnumTypeEngine(CodeVerticalLimitReferenceType.Engine.instance);
                java.util.Map<ValidationContext, TypeEngine>
                        contextualEngines =
                        new java.util.HashMap<ValidationContext, TypeEngine>();
                java.util.Map<ValidationContext, AttributePresence>
                        contextualOptionality =
                        new java.util.HashMap<ValidationContext, AttributePresence>();
                _verticalLimitReference =
                        new AttributeEngine<Attributes>(Attributes.verticalLimitReference, false, defaultEngine,
                                contextualEngines, contextualOptionality, affectingContexts);
            }
            {//dependentVerticalLimits
                TypeEngine defaultEngine = new BooleanTypeEngine();
                java.util.Map<ValidationContext, TypeEngine>
                        contextualEngines =
                        new java.util.HashMap<ValidationContext, TypeEngine>();
                java.util.Map<ValidationContext, AttributePresence>
                        contextualOptionality =
                        new java.util.HashMap<ValidationContext, AttributePresence>();
                _dependentVerticalLimits =
                        new AttributeEngine<Attributes>(Attributes.dependentVerticalLimits, false, defaultEngine,
                                contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns a blank instance with every attribute unset and every boolean Null flag true.
         */
        @Override
        public FlightRestrictionTimeSlice create() {
            return new FlightRestrictionTimeSlice();
        }
    }
}
