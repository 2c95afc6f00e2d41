/*
 * Holds six optional daily figures, one int count and five double deltas, each kept as a primitive
 * beside a null flag, and connects them to the model engine for equality, validation, copying and
 * change detection. Setters store a value and clear its flag, the flag-setting methods mark a
 * value undefined, and getters throw while the flag is set. Equality, validation and delta work is
 * handed, attribute by attribute, to the AttributeEngine fields of the nested Engine singleton,
 * which receive both the value and its flag. The convenience overloads build a fresh IEM context
 * and forward to the context-taking forms, which record visited objects in that context so a
 * shared context handles each object or object pair once.
 */
package selveria.cfmu.nop.iem.event;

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
import selveria.cfmu.common.em.engine.DoubleTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

import java.util.List;

public final class FlightEfficiencyImpactValues implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId, compared against the prior object's type id in delta, and used as the
     * key when deltaAttributes looks up a class delta policy.
     */
    public static final String TYPE_ID = "nop_event_FlightEfficiencyImpactValues";
    /**
     * Every value field is paired with a flag that starts true, so a new instance has all six
     * attributes undefined until a setter runs; the primitive itself starts at zero, but the
     * getter never returns it while the flag is set.
     */
    private int _dailyAffectedFlightCount;
    private boolean _dailyAffectedFlightCountNull = true;
    private double _dailyFlownDistanceDelta;
    private boolean _dailyFlownDistanceDeltaNull = true;
    private double _dailyFlownDurationDelta;
    private boolean _dailyFlownDurationDeltaNull = true;
    private double _dailyFuelConsumptionDelta;
    private boolean _dailyFuelConsumptionDeltaNull = true;
    private double _dailyCO2EmissionDelta;
    private boolean _dailyCO2EmissionDeltaNull = true;
    private double _dailyNOxEmissionDelta;
    private boolean _dailyNOxEmissionDeltaNull = true;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, so matching is by object rather than by
     * any field value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Storing the value and clearing the flag together is what makes the getter return it; a call
     * with 0 gives a defined zero, which is distinct from the undefined state.
     */
    public void setDailyAffectedFlightCount(int dailyAffectedFlightCount) {
        this._dailyAffectedFlightCount = dailyAffectedFlightCount;
        _dailyAffectedFlightCountNull = false;
    }

    /**
     * Callers that cannot be sure the count was set should check isDailyAffectedFlightCountNull
     * first, because an undefined value throws instead of returning zero.
     */
    public int getDailyAffectedFlightCount() {
        if (_dailyAffectedFlightCountNull) {
            throw new UndefinedPrimitiveFieldException("dailyAffectedFlightCount");
        }
        return _dailyAffectedFlightCount;
    }

    /**
     * Only the flag changes; the old number stays in the field, so the getter throws but deepCopy
     * still carries that number across along with the flag.
     */
    public void setDailyAffectedFlightCountNull() {
        _dailyAffectedFlightCountNull = true;
    }

    public boolean isDailyAffectedFlightCountNull() {
        return _dailyAffectedFlightCountNull;
    }

    /**
     * Same value-plus-flag pattern as the count, for a double; the setter accepts any double,
     * negative values included, with no check of its own.
     */
    public void setDailyFlownDistanceDelta(double dailyFlownDistanceDelta) {
        this._dailyFlownDistanceDelta = dailyFlownDistanceDelta;
        _dailyFlownDistanceDeltaNull = false;
    }

    /**
     * Throws rather than returning the stale or default 0.0 while the attribute is undefined.
     */
    public double getDailyFlownDistanceDelta() {
        if (_dailyFlownDistanceDeltaNull) {
            throw new UndefinedPrimitiveFieldException("dailyFlownDistanceDelta");
        }
        return _dailyFlownDistanceDelta;
    }

    public void setDailyFlownDistanceDeltaNull() {
        _dailyFlownDistanceDeltaNull = true;
    }

    public boolean isDailyFlownDistanceDeltaNull() {
        return _dailyFlownDistanceDeltaNull;
    }

    /**
     * Follows the same pattern: setting marks the attribute defined, and the matching Null method
     * marks it undefined again without clearing the stored number.
     */
    public void setDailyFlownDurationDelta(double dailyFlownDurationDelta) {
        this._dailyFlownDurationDelta = dailyFlownDurationDelta;
        _dailyFlownDurationDeltaNull = false;
    }

    public double getDailyFlownDurationDelta() {
        if (_dailyFlownDurationDeltaNull) {
            throw new UndefinedPrimitiveFieldException("dailyFlownDurationDelta");
        }
        return _dailyFlownDurationDelta;
    }

    public void setDailyFlownDurationDeltaNull() {
        _dailyFlownDurationDeltaNull = true;
    }

    public boolean isDailyFlownDurationDeltaNull() {
        return _dailyFlownDurationDeltaNull;
    }

    /**
     * Another value-plus-flag pair; like the others it is compared, validated and diffed through
     * its own AttributeEngine in Engine.
     */
    public void setDailyFuelConsumptionDelta(double dailyFuelConsumptionDelta) {
        this._dailyFuelConsumptionDelta = dailyFuelConsumptionDelta;
        _dailyFuelConsumptionDeltaNull = false;
    }

    public double getDailyFuelConsumptionDelta() {
        if (_dailyFuelConsumptionDeltaNull) {
            throw new UndefinedPrimitiveFieldException("dailyFuelConsumptionDelta");
        }
        return _dailyFuelConsumptionDelta;
    }

    public void setDailyFuelConsumptionDeltaNull() {
        _dailyFuelConsumptionDeltaNull = true;
    }

    public boolean isDailyFuelConsumptionDeltaNull() {
        return _dailyFuelConsumptionDeltaNull;
    }

    /**
     * Same pattern; the flag, not the number, decides whether the getter succeeds.
     */
    public void setDailyCO2EmissionDelta(double dailyCO2EmissionDelta) {
        this._dailyCO2EmissionDelta = dailyCO2EmissionDelta;
        _dailyCO2EmissionDeltaNull = false;
    }

    public double getDailyCO2EmissionDelta() {
        if (_dailyCO2EmissionDeltaNull) {
            throw new UndefinedPrimitiveFieldException("dailyCO2EmissionDelta");
        }
        return _dailyCO2EmissionDelta;
    }

    public void setDailyCO2EmissionDeltaNull() {
        _dailyCO2EmissionDeltaNull = true;
    }

    public boolean isDailyCO2EmissionDeltaNull() {
        return _dailyCO2EmissionDeltaNull;
    }

    /**
     * Last of the six pairs; its engine is the final one checked in deepEquals and the final one
     * diffed in deltaAttributes.
     */
    public void setDailyNOxEmissionDelta(double dailyNOxEmissionDelta) {
        this._dailyNOxEmissionDelta = dailyNOxEmissionDelta;
        _dailyNOxEmissionDeltaNull = false;
    }

    public double getDailyNOxEmissionDelta() {
        if (_dailyNOxEmissionDeltaNull) {
            throw new UndefinedPrimitiveFieldException("dailyNOxEmissionDelta");
        }
        return _dailyNOxEmissionDelta;
    }

    public void setDailyNOxEmissionDeltaNull() {
        _dailyNOxEmissionDeltaNull = true;
    }

    public boolean isDailyNOxEmissionDeltaNull() {
        return _dailyNOxEmissionDeltaNull;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same constant, so any two objects that equals reports as
        // equal share a hash code whatever their field values.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments are compared, each time with a fresh IEM
        // EqualsContext; anything else, null included, fails the instanceof test and yields false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }


    /**
     * The fixed version used by every validate overload that is not given a version explicitly.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(final String rootElementName) {
        // Forwards with CURRENT_VERSION, then through the root-element overload below.
        return validate(rootElementName, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String rootElementName, final NMVersion version) {
        // Wraps the root element name in a new IEM ValidateContext with the DEFAULT validation
        // context before delegating to the context-and-version form.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, rootElementName), version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        // Keeps the caller's context, so its visited records are shared, and only fills in the
        // default version.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject prior) {
        // A fresh IEM DeltaContext means no earlier visits are known to this comparison.
        return delta(prior, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public FlightEfficiencyImpactValues copy() {
        // Returns a new object holding the same values and flags as this one, through deepCopy
        // with a fresh IEM CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject cmo, selveria.cfmu.common.em.engine.EqualsContext context) {
        // The identity check settles comparison with itself at once; a null or differently typed
        // argument fails the instanceof test below and leaves the result false.
        boolean equal = this == cmo;

        if (!equal && cmo instanceof FlightEfficiencyImpactValues) {
            FlightEfficiencyImpactValues that = (FlightEfficiencyImpactValues) cmo;
            // Each engine gets both sides' value and null flag, so how an undefined value compares
            // is decided there; the && chain stops at the first attribute reported as different.
            equal =
                    Engine.instance._dailyAffectedFlightCount.deepEquals(_dailyAffectedFlightCount, _dailyAffectedFlightCountNull, that._dailyAffectedFlightCount, that._dailyAffectedFlightCountNull, context) &&
                            Engine.instance._dailyFlownDistanceDelta.deepEquals(_dailyFlownDistanceDelta, _dailyFlownDistanceDeltaNull, that._dailyFlownDistanceDelta, that._dailyFlownDistanceDeltaNull, context) &&
                            Engine.instance._dailyFlownDurationDelta.deepEquals(_dailyFlownDurationDelta, _dailyFlownDurationDeltaNull, that._dailyFlownDurationDelta, that._dailyFlownDurationDeltaNull, context) &&
                            Engine.instance._dailyFuelConsumptionDelta.deepEquals(_dailyFuelConsumptionDelta, _dailyFuelConsumptionDeltaNull, that._dailyFuelConsumptionDelta, that._dailyFuelConsumptionDeltaNull, context) &&
                            Engine.instance._dailyCO2EmissionDelta.deepEquals(_dailyCO2EmissionDelta, _dailyCO2EmissionDeltaNull, that._dailyCO2EmissionDelta, that._dailyCO2EmissionDeltaNull, context) &&
                            Engine.instance._dailyNOxEmissionDelta.deepEquals(_dailyNOxEmissionDelta, _dailyNOxEmissionDeltaNull, that._dailyNOxEmissionDelta, that._dailyNOxEmissionDeltaNull, context);
        }

        return equal;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;

        // A context that has already seen this object returns the recorded result instead of
        // validating again.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marking the object visited before validateClass runs means any path through the same
            // context that reaches this object again gets the recorded details instead of starting
            // over.
            context.setVisited(this);
            result = validateClass(context, version);
            // Whatever validateClass returned, null included, is stored for later lookups of this
            // object.
            context.setVisitedDetails(this, result);
        }

        return result;
    }


    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError details = null;

        // Validate class
        if (!isSupportedBy(version)) {
            // isSupportedBy returns true for every version, so for this class details stays null
            // and only attribute errors can contribute.
            details = new ClassTypeValidationError();
            // The version is formatted with three components for the unsupported-version message.
            details.setUnsupportedVersion(version.format(3));
        }

        // Validate Attributes
        java.util.List<AttributeValidationError> attributes = validateAttributes(context, version);

        // This class has no object-valued members, so there are no association names or nested
        // element errors to pass on.
        String[] associations = null;

        java.util.Map<String, List<ValidationError>> elements = null;

        // The type id and the collected parts are handed to ClassTypeEngine.add, which decides
        // what single error object, if any, to return.
        return ClassTypeEngine.add(typeId(), details, attributes, associations, elements);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null, and each AttributeEngine.add call receives the list so far
        // together with one attribute's validation result and returns the list to carry forward.
        java.util.List<AttributeValidationError> attributes = null;

        // Each attribute engine is given the stored number and its null flag, so it can tell an
        // undefined attribute from a defined one.
        attributes = AttributeEngine.add(attributes,
                Engine.instance._dailyAffectedFlightCount.validate(_dailyAffectedFlightCount, _dailyAffectedFlightCountNull, context, version));
        attributes = AttributeEngine.add(attributes,
                Engine.instance._dailyFlownDistanceDelta.validate(_dailyFlownDistanceDelta, _dailyFlownDistanceDeltaNull, context, version));
        attributes = AttributeEngine.add(attributes,
                Engine.instance._dailyFlownDurationDelta.validate(_dailyFlownDurationDelta, _dailyFlownDurationDeltaNull, context, version));
        attributes = AttributeEngine.add(attributes,
                Engine.instance._dailyFuelConsumptionDelta.validate(_dailyFuelConsumptionDelta, _dailyFuelConsumptionDeltaNull, context, version));
        attributes = AttributeEngine.add(attributes,
                Engine.instance._dailyCO2EmissionDelta.validate(_dailyCO2EmissionDelta, _dailyCO2EmissionDeltaNull, context, version));
        attributes = AttributeEngine.add(attributes,
                Engine.instance._dailyNOxEmissionDelta.validate(_dailyNOxEmissionDelta, _dailyNOxEmissionDeltaNull, context, version));

        return attributes;
    }

    @Override
    public FlightEfficiencyImpactValues deepCopy(CopyContext context) {
        // The copy starts as a new instance, so every flag is true until deepCopyAttributes
        // overwrites it.
        FlightEfficiencyImpactValues copy = new FlightEfficiencyImpactValues();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(FlightEfficiencyImpactValues copy, CopyContext context) {
        // Values and flags are copied as pairs; copying the flag is what keeps an undefined
        // attribute undefined in the copy, since the copy's flags would otherwise stay at their
        // initial true.
        copy._dailyAffectedFlightCount = _dailyAffectedFlightCount;
        copy._dailyAffectedFlightCountNull = _dailyAffectedFlightCountNull;
        copy._dailyFlownDistanceDelta = _dailyFlownDistanceDelta;
        copy._dailyFlownDistanceDeltaNull = _dailyFlownDistanceDeltaNull;
        copy._dailyFlownDurationDelta = _dailyFlownDurationDelta;
        copy._dailyFlownDurationDeltaNull = _dailyFlownDurationDeltaNull;
        copy._dailyFuelConsumptionDelta = _dailyFuelConsumptionDelta;
        copy._dailyFuelConsumptionDeltaNull = _dailyFuelConsumptionDeltaNull;
        copy._dailyCO2EmissionDelta = _dailyCO2EmissionDelta;
        copy._dailyCO2EmissionDeltaNull = _dailyCO2EmissionDeltaNull;
        copy._dailyNOxEmissionDelta = _dailyNOxEmissionDelta;
        copy._dailyNOxEmissionDeltaNull = _dailyNOxEmissionDeltaNull;
    }

    @Override
    public ClassTypeDelta delta(ModelObject prior, DeltaContext context) {
        ClassTypeDelta result = null;

        // The key pairs this object with prior by identity, so the same two objects compared again
        // in one context reuse the first delta.
        selveria.cfmu.common.em.engine.IdentityPair<ModelObject> key = new IdentityPair<ModelObject>(this, prior);

        if (context.wasVisited(key)) {
            result = (ClassTypeDelta) context.getVisitedDetails(key);
        }
        else {
            // Marking the pair before computing anything means a second arrival at the same pair
            // in this context takes the lookup branch.
            context.setVisited(key);

            if (prior == null) {
                // A null prior produces a delta made only of a null flag pair: left false for this
                // object, right true for the missing prior, with no attributes compared.
                result = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(prior.typeId())) {
                // When the type ids differ, only the two ids are reported, this object's on the
                // left and prior's on the right, and no attributes are compared.
                result = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(prior.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the matching type id checked just above.
                java.util.List<AttributeDelta> attributeDeltas = deltaAttributes((FlightEfficiencyImpactValues) prior, context);
                // A null list means no attribute produced a delta, and result stays null to signal
                // that nothing differs.
                if (attributeDeltas != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());
                    // The list is copied into an array of exactly its size because ClassTypeDelta
                    // takes an array.
                    AttributeDelta[] attributeDeltaArray = new AttributeDelta[attributeDeltas.size()];
                    attributeDeltas.toArray(attributeDeltaArray);
                    result.setAttributeDeltas(attributeDeltaArray);
                }
            }
            // Only a non-null delta is recorded as the pair's details; for a pair with no
            // difference nothing is stored.
            if (result != null) {
                context.setVisitedDetails(key, result);
            }
        }

        return result;
    }

    protected List<AttributeDelta> deltaAttributes(FlightEfficiencyImpactValues prior, DeltaContext context) {
        java.util.List<AttributeDelta> result = null;

        // The policy is looked up under TYPE_ID; its absence selects the branch that compares
        // every attribute with the default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            // An undefined attribute is passed as null, and the ternary boxes a defined one
            // (Integer for the count, Double for the rest); for example a count of 12 here against
            // an undefined prior count calls delta(12, null, context).
            result = AttributeEngine.add(result,
                    Engine.instance._dailyAffectedFlightCount.delta(_dailyAffectedFlightCountNull ? null : _dailyAffectedFlightCount, prior._dailyAffectedFlightCountNull ? null : prior._dailyAffectedFlightCount, context));
            result = AttributeEngine.add(result,
                    Engine.instance._dailyFlownDistanceDelta.delta(_dailyFlownDistanceDeltaNull ? null : _dailyFlownDistanceDelta, prior._dailyFlownDistanceDeltaNull ? null : prior._dailyFlownDistanceDelta, context));
            result = AttributeEngine.add(result,
                    Engine.instance._dailyFlownDurationDelta.delta(_dailyFlownDurationDeltaNull ? null : _dailyFlownDurationDelta, prior._dailyFlownDurationDeltaNull ? null : prior._dailyFlownDurationDelta, context));
            result = AttributeEngine.add(result,
                    Engine.instance._dailyFuelConsumptionDelta.delta(_dailyFuelConsumptionDeltaNull ? null : _dailyFuelConsumptionDelta, prior._dailyFuelConsumptionDeltaNull ? null : prior._dailyFuelConsumptionDelta, context));
            result = AttributeEngine.add(result,
                    Engine.instance._dailyCO2EmissionDelta.delta(_dailyCO2EmissionDeltaNull ? null : _dailyCO2EmissionDelta, prior._dailyCO2EmissionDeltaNull ? null : prior._dailyCO2EmissionDelta, context));
            result = AttributeEngine.add(result,
                    Engine.instance._dailyNOxEmissionDelta.delta(_dailyNOxEmissionDeltaNull ? null : _dailyNOxEmissionDelta, prior._dailyNOxEmissionDeltaNull ? null : prior._dailyNOxEmissionDelta, context));
        }
        else {
            // With a policy, only the attributes it contains are compared, each with the algorithm
            // the policy gives; a policy listing only dailyCO2EmissionDelta yields at most one
            // attribute delta and ignores changes to the other five.
            if (classPolicy.containsAttribute(FlightEfficiencyImpactValues.Attributes.dailyAffectedFlightCount)) {
                TypeDeltaAlgorithm attributePolicy = classPolicy.getTypeDeltaAlgorithm(FlightEfficiencyImpactValues.Attributes.dailyAffectedFlightCount);
                result = AttributeEngine.add(result,
                        Engine.instance._dailyAffectedFlightCount.delta(_dailyAffectedFlightCountNull ? null : _dailyAffectedFlightCount, prior._dailyAffectedFlightCountNull ? null : prior._dailyAffectedFlightCount, attributePolicy, context));
            }
            if (classPolicy.containsAttribute(FlightEfficiencyImpactValues.Attributes.dailyFlownDistanceDelta)) {
                TypeDeltaAlgorithm attributePolicy = classPolicy.getTypeDeltaAlgorithm(FlightEfficiencyImpactValues.Attributes.dailyFlownDistanceDelta);
                result = AttributeEngine.add(result,
                        Engine.instance._dailyFlownDistanceDelta.delta(_dailyFlownDistanceDeltaNull ? null : _dailyFlownDistanceDelta, prior._dailyFlownDistanceDeltaNull ? null : prior._dailyFlownDistanceDelta, attributePolicy, context));
            }
            if (classPolicy.containsAttribute(FlightEfficiencyImpactValues.Attributes.dailyFlownDurationDelta)) {
                TypeDeltaAlgorithm attributePolicy = classPolicy.getTypeDeltaAlgorithm(FlightEfficiencyImpactValues.Attributes.dailyFlownDurationDelta);
                result = AttributeEngine.add(result,
                        Engine.instance._dailyFlownDurationDelta.delta(_dailyFlownDurationDeltaNull ? null : _dailyFlownDurationDelta, prior._dailyFlownDurationDeltaNull ? null : prior._dailyFlownDurationDelta, attributePolicy, context));
            }
            if (classPolicy.containsAttribute(FlightEfficiencyImpactValues.Attributes.dailyFuelConsumptionDelta)) {
                TypeDeltaAlgorithm attributePolicy = classPolicy.getTypeDeltaAlgorithm(FlightEfficiencyImpactValues.Attributes.dailyFuelConsumptionDelta);
                result = AttributeEngine.add(result,
                        Engine.instance._dailyFuelConsumptionDelta.delta(_dailyFuelConsumptionDeltaNull ? null : _dailyFuelConsumptionDelta, prior._dailyFuelConsumptionDeltaNull ? null : prior._dailyFuelConsumptionDelta, attributePolicy, context));
            }
            if (classPolicy.containsAttribute(FlightEfficiencyImpactValues.Attributes.dailyCO2EmissionDelta)) {
                TypeDeltaAlgorithm attributePolicy = classPolicy.getTypeDeltaAlgorithm(FlightEfficiencyImpactValues.Attributes.dailyCO2EmissionDelta);
                result = AttributeEngine.add(result,
                        Engine.instance._dailyCO2EmissionDelta.delta(_dailyCO2EmissionDeltaNull ? null : _dailyCO2EmissionDelta, prior._dailyCO2EmissionDeltaNull ? null : prior._dailyCO2EmissionDelta, attributePolicy, context));
            }
            if (classPolicy.containsAttribute(FlightEfficiencyImpactValues.Attributes.dailyNOxEmissionDelta)) {
                TypeDeltaAlgorithm attributePolicy = classPolicy.getTypeDeltaAlgorithm(FlightEfficiencyImpactValues.Attributes.dailyNOxEmissionDelta);
                result = AttributeEngine.add(result,
                        Engine.instance._dailyNOxEmissionDelta.delta(_dailyNOxEmissionDeltaNull ? null : _dailyNOxEmissionDelta, prior._dailyNOxEmissionDeltaNull ? null : prior._dailyNOxEmissionDelta, attributePolicy, context));
            }
        }

        return result;
    }

    /**
     * The constants name the six attributes; they are the keys checked against a delta policy and
     * the identities given to each AttributeEngine.
     */
    public static enum Attributes implements Versioned {
        dailyAffectedFlightCount,
        dailyFlownDistanceDelta,
        dailyFlownDurationDelta,
        dailyFuelConsumptionDelta,
        dailyCO2EmissionDelta,
        dailyNOxEmissionDelta;

        /**
         * Every attribute reports support for any version, so no attribute is version-gated.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The class as a whole reports support for every version, which keeps validateClass from
     * adding an unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one AttributeEngine for each attribute; every instance method above reaches them
     * through the shared instance field.
     */
    public static final class Engine extends ClassEngine {


        /**
         * Created once when the class is initialised, describing a non-abstract, final class.
         */
        public static final FlightEfficiencyImpactValues.Engine instance = new FlightEfficiencyImpactValues.Engine(FlightEfficiencyImpactValues.class, false, true);
        /**
         * These fields have no initialiser and are assigned only in initialise, so they are null
         * until that method has run.
         */
        public AttributeEngine<FlightEfficiencyImpactValues.Attributes> _dailyAffectedFlightCount;
        public AttributeEngine<FlightEfficiencyImpactValues.Attributes> _dailyFlownDistanceDelta;
        public AttributeEngine<FlightEfficiencyImpactValues.Attributes> _dailyFlownDurationDelta;
        public AttributeEngine<FlightEfficiencyImpactValues.Attributes> _dailyFuelConsumptionDelta;
        public AttributeEngine<FlightEfficiencyImpactValues.Attributes> _dailyCO2EmissionDelta;
        public AttributeEngine<FlightEfficiencyImpactValues.Attributes> _dailyNOxEmissionDelta;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass setup runs first, before any attribute engine is built.
            super.initialise();

            // A single contexts set is shared by all six attribute engines, while each engine
            // receives its own newly created maps.
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> contexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultTypeEngine = null;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> validationEngines = null;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> attributeRequirements = null;
            // The count uses an int type engine; the five delta attributes below each get a
            // separate double type engine.
            defaultTypeEngine = new IntTypeEngine(null, null, false, false);
            validationEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            attributeRequirements = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The validation-engine and presence maps are passed empty, so no per-context engines
            // or presence rules are added here.
            _dailyAffectedFlightCount = new AttributeEngine(FlightEfficiencyImpactValues.Attributes.dailyAffectedFlightCount, true, defaultTypeEngine, validationEngines, attributeRequirements, contexts);
            // A new DoubleTypeEngine and new maps are created for each attribute rather than
            // reused, so no two attributes share a type engine or map.
            defaultTypeEngine = new DoubleTypeEngine(null, null, false, false);
            validationEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            attributeRequirements = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _dailyFlownDistanceDelta = new AttributeEngine(FlightEfficiencyImpactValues.Attributes.dailyFlownDistanceDelta, true, defaultTypeEngine, validationEngines, attributeRequirements, contexts);
            defaultTypeEngine = new DoubleTypeEngine(null, null, false, false);
            validationEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            attributeRequirements = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _dailyFlownDurationDelta = new AttributeEngine(FlightEfficiencyImpactValues.Attributes.dailyFlownDurationDelta, true, defaultTypeEngine, validationEngines, attributeRequirements, contexts);
            defaultTypeEngine = new DoubleTypeEngine(null, null, false, false);
            validationEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            attributeRequirements = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _dailyFuelConsumptionDelta = new AttributeEngine(FlightEfficiencyImpactValues.Attributes.dailyFuelConsumptionDelta, true, defaultTypeEngine, validationEngines, attributeRequirements, contexts);
            defaultTypeEngine = new DoubleTypeEngine(null, null, false, false);
            validationEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            attributeRequirements = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _dailyCO2EmissionDelta = new AttributeEngine(FlightEfficiencyImpactValues.Attributes.dailyCO2EmissionDelta, true, defaultTypeEngine, validationEngines, attributeRequirements, contexts);
            defaultTypeEngine = new DoubleTypeEngine(null, null, false, false);
            validationEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            attributeRequirements = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _dailyNOxEmissionDelta = new AttributeEngine(FlightEfficiencyImpactValues.Attributes.dailyNOxEmissionDelta, true, defaultTypeEngine, validationEngines, attributeRequirements, contexts);
        }

        @Override
        public FlightEfficiencyImpactValues create() {
            return new FlightEfficiencyImpactValues();
        }
    }
}
