/*
 * Holds two optional integer attributes, a current counter and a max limit, as a model class of
 * the exchange model. Each attribute is stored as an int plus a null flag, so an unset value is
 * distinct from zero. The getters throw while the flag is set, and the setters clear it. Equality,
 * validation and delta work are delegated per attribute to the AttributeEngine fields of the
 * shared Engine.instance, which initialise builds over Digit3Engine. Validation and delta record
 * each visited object or pair in their context, so a repeated visit returns the stored result
 * instead of recomputing it.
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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.Digit3Engine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * SlotSwapCounter schema class
 */

public class SlotSwapCounter implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId and used as the key for the class delta policy in deltaAttributes.
     */
    public static final String TYPE_ID ="_atfcm_SlotSwapCounter";

    private int _currentCounter;
    /**
     * The flag starts true, so a new instance has this attribute unset; the int is meaningful only
     * while the flag is false.
     */
    private boolean _currentCounterNull=true;
    private int _maxLimit;
    private boolean _maxLimitNull=true;

    public String typeId() {
        return TYPE_ID;
    }
    public Object deltaId() {
        return this;
    }
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Also clears the null flag, so storing 0 still counts as set.
     */
    public void setCurrentCounter(int _currentCounter) {
        this._currentCounter = _currentCounter;
        this._currentCounterNull = false;
    }

    /**
     * Throws instead of returning a default, so callers test isCurrentCounterNull first when the
     * value may be unset.
     */
    public int getCurrentCounter() {
        if (_currentCounterNull)
            throw new UndefinedPrimitiveFieldException("currentCounter");
        return _currentCounter;
    }

    public void setCurrentCounterNull() {
        // The old int is left in place; deepCopy still copies it, but getters and deltas ignore it
        // while the flag is true.
        _currentCounterNull=true;
    }

    public boolean isCurrentCounterNull() {
        return _currentCounterNull;
    }

    public void setMaxLimit(int _maxLimit) {
        this._maxLimit = _maxLimit;
        this._maxLimitNull = false;
    }

    public int getMaxLimit() {
        if (_maxLimitNull)
            throw new UndefinedPrimitiveFieldException("maxLimit");
        return _maxLimit;
    }

    public void setMaxLimitNull() {
        _maxLimitNull=true;
    }

    public boolean isMaxLimitNull() {
        return _maxLimitNull;
    }


    // Constant hash code; equality is decided by deepEquals
    public int hashCode() {
        // Every instance hashes to 0, so equal objects always share a hash code, and all instances
        // land in one bucket of a hash collection.
        int code = 0;
        return code;
    }

    /**
     * Only ComplexModelObject arguments are passed on; deepEquals then also requires a
     * SlotSwapCounter, so any other type compares unequal.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version 24.0.0 is used by the overloads that take no version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    public final ClassTypeValidationError validate(String role) {
        return validate( role, CURRENT_VERSION );
    }


    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a new IEM context with the default validation context.
        return validate( new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version );
    }


    public ClassTypeValidationError validate(ValidateContext context) {
        return validate( context, CURRENT_VERSION );
    }


    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    public SlotSwapCounter copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise both the value and the null flag of each attribute go
        // to its engine, and && skips maxLimit once currentCounter differs.
        boolean equals = (this == o);
            if (!equals) {
                if (o instanceof SlotSwapCounter) {
                SlotSwapCounter that = (SlotSwapCounter)o;
                equals = Engine.instance._currentCounter.deepEquals(_currentCounter, _currentCounterNull, that._currentCounter, that._currentCounterNull, context) && Engine.instance._maxLimit.deepEquals(_maxLimit, _maxLimitNull, that._maxLimit, that._maxLimitNull, context);
            }
        }

        return equals;
    }


    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit returns the stored result, which may be null when the first pass found no
        // error.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked as visited before validateClass runs, so a re-entry during validation finds
            // this object already visited instead of recursing.
            context.setVisited(this);
            error = validateClass( context, version );
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // In this class isSupportedBy returns true for every version, so this error is not created
        // here.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered even when a version error was already set, and both go
        // into the combined result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,validationErrorsStr );
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._currentCounter.validate(_currentCounter, _currentCounterNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._maxLimit.validate(_maxLimit, _maxLimitNull, context, version));
        return errors;
    }


    public SlotSwapCounter deepCopy(CopyContext context) {
        // The context is not needed here because both attributes are primitives plus flags, copied
        // by value.
        SlotSwapCounter copy = new SlotSwapCounter();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(SlotSwapCounter copy, CopyContext context) {
        // Value and flag are copied as a pair so the copy reports the same set or unset state.
        copy._currentCounter = _currentCounter;
        copy._currentCounterNull = _currentCounterNull;
        copy._maxLimit = _maxLimit;
        copy._maxLimitNull = _maxLimitNull;
    }

    /**
     * Three cases: a null argument gives a null delta (left false, right true), a different type
     * id gives a type id delta, and a matching type gives attribute deltas. When no attribute
     * differs, the result stays null.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this object and o is the key, so the same comparison reached twice within
        // one context is computed once.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o );
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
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
                // The cast relies on the type id check above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes( (SlotSwapCounter)o, context );
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so a pair that showed no difference has no stored
            // details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(SlotSwapCounter that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy both attributes are compared with the engine's default delta; with one,
        // only the attributes it names are compared, each with the algorithm it supplies.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
        // An unset side becomes a null boxed value, so unset-versus-set shows as a delta even when
        // the stored int is the same, e.g. unset and 5 differ, and both unset do not.
        deltas = AttributeEngine.add(deltas, Engine.instance._currentCounter.delta((_currentCounterNull) ? null : _currentCounter, (that._currentCounterNull) ? null : that._currentCounter, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._maxLimit.delta((_maxLimitNull) ? null : _maxLimit, (that._maxLimitNull) ? null : that._maxLimit, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.currentCounter)) {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.currentCounter);
                deltas = AttributeEngine.add(deltas, Engine.instance._currentCounter.delta((_currentCounterNull) ? null : _currentCounter, (that._currentCounterNull) ? null : that._currentCounter, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.maxLimit)) {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.maxLimit);
                deltas = AttributeEngine.add(deltas, Engine.instance._maxLimit.delta((_maxLimitNull) ? null : _maxLimit, (that._maxLimitNull) ? null : that._maxLimit, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * These constants key the attribute engines and the policy lookups in deltaAttributes.
     */
    public enum Attributes implements Versioned
    {
        currentCounter,
        maxLimit;
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is supported by every version.
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * Built once when the class loads; the two false arguments mark the class as neither
         * abstract nor final.
         */
        public static final Engine instance = new Engine(SlotSwapCounter.class, false, false);

        /**
         * Assigned in initialise; each field handles one attribute's equality, validation and
         * delta.
         */
        public AttributeEngine<Attributes> _currentCounter;
        public AttributeEngine<Attributes> _maxLimit;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // One set of affecting contexts is shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Each attribute gets its own TypedefTypeEngine over Digit3Engine, with empty maps, so
            // no validation context swaps in another engine or presence rule.
            TypeEngine defaultEngine = new TypedefTypeEngine(Digit3Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _currentCounter = new AttributeEngine<Attributes>(Attributes.currentCounter, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            TypeEngine defaultEngine1 = new TypedefTypeEngine(Digit3Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _maxLimit = new AttributeEngine<Attributes>(Attributes.maxLimit, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

        }

        /**
         * Returns an instance with both attributes unset.
         */
        public SlotSwapCounter create() {
            return new SlotSwapCounter();
        }
    }

}
