/*
 * Range holds two optional int bounds, end and start, each kept as a primitive plus a null flag
 * because an int cannot itself be null. Equality, validation and delta each pass the value and its
 * flag to an AttributeEngine held by the shared Engine singleton, which builds those engines in
 * its initialise method. Validation and delta record each object or pair they visit in their
 * context, so a repeated visit returns the stored result instead of recomputing it. The overloads
 * without a context build a fresh IEM context, and validation without a version uses 24.0.0.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Range implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_flight_rpl_Range";

    /**
     * Meaningful only while _endNull is false; both flags start true, so a new Range has neither
     * bound set.
     */
    private int _end;
    private boolean _endNull = true;
    private int _start;
    private boolean _startNull = true;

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
     * Setting a value is the only way to clear the null flag.
     */
    public void setEnd(int _end) {
        this._end = _end;
        this._endNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while end is unset, so callers should check
     * isEndNull first.
     */
    public int getEnd() {
        if (this._endNull) {
            throw new UndefinedPrimitiveFieldException("end");
        }
        return _end;
    }

    /**
     * Only raises the flag; the previous int stays in _end, but getEnd will not return it.
     */
    public void setEndNull() {
        this._endNull = true;
    }

    public boolean isEndNull() {
        return _endNull;
    }

    public void setStart(int _start) {
        this._start = _start;
        this._startNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while start is unset, so callers should check
     * isStartNull first.
     */
    public int getStart() {
        if (this._startNull) {
            throw new UndefinedPrimitiveFieldException("start");
        }
        return _start;
    }

    /**
     * As with setEndNull, the old int is left in _start behind the raised flag.
     */
    public void setStartNull() {
        this._startNull = true;
    }

    public boolean isStartNull() {
        return _startNull;
    }

    /**
     * Returns 0 for every instance, so any two Ranges that equals treats as equal always share a
     * hash code.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Accepts any ComplexModelObject, so the type check happens in deepEquals; each call gets a
     * new IEM EqualsContext.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role,CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context,CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public Range copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same instance is equal at once. Otherwise only another Range can match, and start is
     * compared only when end already matches, because the && short-circuits.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && (o instanceof Range)) {
            Range that = (Range) o;
            equals = (Engine.instance._end.deepEquals(this._end, this._endNull,
                                                    that._end, that._endNull,
                                                    context)
                   && Engine.instance._start.deepEquals(this._start, this._startNull,
                                                    that._start, that._startNull,
                                                    context)
                   );
        }
        return equals;
    }

    /**
     * The object is marked visited before validateClass runs, and its result is stored only
     * afterwards. A second visit within the same context therefore reuses whatever details are
     * stored at that moment.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * isSupportedBy always returns true here, so error starts null and only attribute errors can
     * make the result non-null. The two element-error arguments passed to ClassTypeEngine.add are
     * always null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * AttributeEngine.add takes the running list and returns it, so errors stay in attribute
     * order: end, then start.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._end.validate(this._end, this._endNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._start.validate(this._start, this._startNull, context, version));
        
        return errors;
    }

    /**
     * The copy is built empty and then filled, so it shares no state with this object.
     */
    @Override
    public Range deepCopy(CopyContext context) {
        Range copy = new Range();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Values and flags are copied together, so a stale int hidden behind a raised null flag is
     * carried into the copy as well.
     */
    protected void deepCopyAttributes(Range copy, CopyContext context) {
        copy._end = this._end;
        copy._endNull = this._endNull;
        copy._start = this._start;
        copy._startNull = this._startNull;
    }

    /**
     * The null check comes before the type-id check, so o.typeId() is never called on null. A
     * missing object yields a null delta (left false, right true), and a different type id yields
     * a type-id delta.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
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
                // The cast relies on the matching type id checked just above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Range) o, context);
                // When no attribute differs, delta stays null and nothing is stored as visited
                // details for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Each unset bound is passed as null and each set bound is boxed. For example, this end set to
     * 5 against an unset end in that becomes delta(5, null, ...). Without a policy for TYPE_ID
     * both attributes are compared. With a policy, only the attributes it contains are compared,
     * each with the algorithm the policy gives.
     */
    protected List<AttributeDelta> deltaAttributes(Range that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._end.delta(this._endNull? null: this._end, that._endNull? null: that._end, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._start.delta(this._startNull? null: this._start, that._startNull? null: that._start, context));
        }
        else {
    
            if (classPolicy.containsAttribute(Attributes.end)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.end);
                deltas = AttributeEngine.add(deltas, Engine.instance._end.delta(this._endNull? null: this._end, that._endNull? null: that._end, algorithm, context));
            }
    
            if (classPolicy.containsAttribute(Attributes.start)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.start);
                deltas = AttributeEngine.add(deltas, Engine.instance._start.delta(this._startNull? null: this._start, that._startNull? null: that._start, algorithm, context));
            }
    
        }

        return deltas;
    }

    /**
     * These constants are the keys for policy lookups and for the two AttributeEngines; every one
     * is supported by any version.
     */
    public enum Attributes implements Versioned {
        end,
        start;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * instance is created when the class loads. Its _end and _start fields are assigned only in
     * initialise and are null before that.
     */
    public static class Engine extends ClassEngine {

        public static final Engine instance = new Engine(Range.class, false, false);

        public AttributeEngine<Attributes> _end;
        public AttributeEngine<Attributes> _start;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // This single set is passed to both AttributeEngines, so end and start share it. Each
            // attribute gets its own IntTypeEngine and its own empty maps.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._end = new AttributeEngine<Attributes>(Attributes.end, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._start = new AttributeEngine<Attributes>(Attributes.start, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public Range create() {
            return new Range();
        }
    }
}
