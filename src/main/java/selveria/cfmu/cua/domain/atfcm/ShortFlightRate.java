/*
 * Holds one optional int attribute, value, as a primitive plus a null flag so that "unset" stays
 * distinct from zero. Equality, validation, copying and delta all funnel into the forms that take
 * a context, and those hand per-attribute work to the shared Engine.instance._value attribute
 * engine. Validation and delta record each visited object (or object pair) in their context, so a
 * repeat visit returns the stored result instead of recomputing. Engine.instance._value is
 * assigned only in Engine.initialise, so every path that reads it depends on that having run
 * first.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class whose IEM behaviour is delegated to the nested Engine singleton, keyed by TYPE_ID.
 */
public class ShortFlightRate implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * The type ID of this class
     */
    public static final String TYPE_ID = "_atfcm_ShortFlightRate";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The object itself is its delta identity, so deltas are tracked per instance, not per
        // value.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    private int _value;
    /**
     * Starts true so a new instance reads as unset; the int's default 0 means nothing while the
     * flag is set.
     */
    private boolean _valueNull = true;

    /**
     * No range check here; any int is accepted, and limits are only checked later through
     * validate.
     */
    public void setValue(int value) {
        this._value = value;
        this._valueNull = false;
    }

    /**
     * Throws instead of returning the stored int, which may be a stale value left behind by
     * setValueNull.
     */
    public int getValue() {
        if (this._valueNull) {
            throw new UndefinedPrimitiveFieldException("value");
        }
        return this._value;
    }

    /**
     * Only raises the flag; the old number stays in _value, is hidden by getValue and is still
     * copied by deepCopyAttributes.
     */
    public void setValueNull() {
        this._valueNull = true;
    }

    public boolean isValueNull() {
        return this._valueNull;
    }

    // Constant hash code; equality is decided by deepEquals.

    @Override
    public int hashCode() {
        // Every instance gets the same hash, so hash-based collections put them all in one bucket
        // and fall back to deepEquals for each lookup.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject is accepted here, but deepEquals yields false unless it is this
        // instance or a ShortFlightRate.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version 24.0.0, used by the validate overloads that take no version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int []{24, 0, 0});
    
    @Override public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a fresh context with the DEFAULT validation context and the given role, so no
        // visited state carries over between calls.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ShortFlightRate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short cut; a null argument fails both this test and the instanceof test, giving
        // false.
        boolean equals = this == o;
        if (!equals && (o instanceof ShortFlightRate)) {
            final ShortFlightRate that = (ShortFlightRate)o;
            // Passes both raw values and both null flags, so the engine sees whether each side is
            // set and not just a possibly stale int.
            equals =  Engine.instance._value.deepEquals(_value, _valueNull, that._value, that._valueNull, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking visited before validateClass runs means a re-entrant visit during validation
        // finds this object already marked; the stored details may be null when there were no
        // errors.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true for this class, so this branch is not taken here.
        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute checks run even when a version error was already created; both go into one
        // combined result.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The list starts null and AttributeEngine.add receives the engine's result for value.
        errors = AttributeEngine.add(errors, Engine.instance._value.validate(this._value, this._valueNull, context, version));

        return errors;
    }

    @Override
    public ShortFlightRate deepCopy(CopyContext context) {
        final ShortFlightRate copy = new ShortFlightRate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ShortFlightRate copy, CopyContext context) {
        // Copies the raw int even when the flag says unset, so the copy matches field for field,
        // hidden value included.
        copy._value = _value;
        copy._valueNull = _valueNull;

    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keyed on both objects, so the same instance compared with two different partners gives
        // two separate entries.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null partner gives a delta saying left is present (FALSE) and right is null
            // (TRUE), with no attribute deltas.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the matching type id above meaning the other object is a
                // ShortFlightRate.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ShortFlightRate)o, context);
                // A null list means no attribute differs, so delta stays null and null is returned
                // for equal objects.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta [] attributeDeltas = new AttributeDelta [attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visit details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ShortFlightRate that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy(ShortFlightRate.TYPE_ID);
        if (classPolicy == null) {
            // An unset side becomes a null Integer; for example, this unset and that set to 5
            // calls delta(null, 5).
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull?null:Integer.valueOf(this._value), that._valueNull?null:Integer.valueOf(that._value), context));
        }
        else {
            // With a policy present, value is compared only if the policy lists it, using the
            // policy's algorithm; a policy that omits it yields a null list.
            if (classPolicy.containsAttribute(ShortFlightRate.Attributes.value)){
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull?null:Integer.valueOf(this._value), that._valueNull?null:Integer.valueOf(that._value), algorithm, context));
            }
        }
        return deltas;
    }
    /**
     * Attribute keys used by the policy lookups and the attribute engine; each constant reports
     * support for every version.
     */
    public static enum Attributes implements Versioned {
        value;

        public boolean isSupportedBy(NMVersion version) { 
            return true;
        }
    }

        /**
         * Class-level support check used by validateClass; it returns true for any version.
         */
        public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * Built once when the class loads; the two false flags are the abstr and fin constructor
         * arguments.
         */
        public static final Engine instance = new Engine(ShortFlightRate.class, false, false);

        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> type, boolean abstr, boolean fin) {
            super((Class) type, abstr, fin);
        }

        @Override
        protected void initialise() {
            super.initialise();
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                // The first two arguments, which ShortLengthNMEngine fills with 0 and 1000, are
                // null here.
                TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
                // Both maps are left empty, so no context-specific engine or presence rule is
                // registered for value.
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _value = new AttributeEngine<Attributes>(Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public ShortFlightRate create() {
            // Returns a new instance with value unset.
            return new ShortFlightRate();
        }
    }
}
