/*
 * Holds two optional int durations, before and after, and an optional StatusYesNo flag,
 * significantChange. The ints use a value plus a null flag, while significantChange uses a null
 * reference for unset. Equality, validation, copying and delta all go through the context-taking
 * forms, which hand each attribute to its engine in Engine.instance, always in the order before,
 * after, significantChange. Validation and delta record visited objects or pairs in their context
 * so repeat visits reuse the stored result. The three attribute engines are assigned only in
 * Engine.initialise, so every path that uses them depends on that having run first.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class whose IEM behaviour is delegated to the nested Engine singleton, keyed by TYPE_ID.
 */
public class SignificantDeltaDuration implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * The type ID of this class
     */
    public static final String TYPE_ID = "_atfcm_SignificantDeltaDuration";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The object itself is its delta identity, so deltas are tracked per instance.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    private int _before;
    /**
     * Starts true so before reads as unset until setBefore is called; the int's default 0 means
     * nothing while the flag is set.
     */
    private boolean _beforeNull = true;

    /**
     * No range check here; limits from the before attribute engine are only applied in validate.
     */
    public void setBefore(int before) {
        this._before = before;
        this._beforeNull = false;
    }

    /**
     * Throws rather than returning a stale int that setBeforeNull may have left behind.
     */
    public int getBefore() {
        if (this._beforeNull) {
            throw new UndefinedPrimitiveFieldException("before");
        }
        return this._before;
    }

    /**
     * Only raises the flag; the old value stays stored, is hidden by getBefore and is still
     * copied.
     */
    public void setBeforeNull() {
        this._beforeNull = true;
    }

    public boolean isBeforeNull() {
        return this._beforeNull;
    }

    private int _after;
    /**
     * Same value-plus-flag scheme as before: unset until setAfter is called.
     */
    private boolean _afterNull = true;

    public void setAfter(int after) {
        this._after = after;
        this._afterNull = false;
    }

    public int getAfter() {
        // Throws when unset, so callers must check isAfterNull first or be ready for the
        // exception.
        if (this._afterNull) {
            throw new UndefinedPrimitiveFieldException("after");
        }
        return this._after;
    }

    /**
     * Leaves the stored int in place; only the flag changes.
     */
    public void setAfterNull() {
        this._afterNull = true;
    }

    public boolean isAfterNull() {
        return this._afterNull;
    }

    /**
     * Unlike the two ints, this attribute has no separate flag: a null reference is its unset
     * state.
     */
    private StatusYesNo _significantChange;

    public void setSignificantChange(StatusYesNo significantChange) {
        this._significantChange = significantChange;
    }

    public StatusYesNo getSignificantChange() {
        return this._significantChange;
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
        // Any ComplexModelObject is accepted, but deepEquals gives false unless it is this
        // instance or a SignificantDeltaDuration.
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
        // A fresh context with the DEFAULT validation context and the given role, so no visited
        // state carries over between calls.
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
    public SignificantDeltaDuration copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short cut; a null argument fails both this and the instanceof test, giving
        // false.
        boolean equals = this == o;
        if (!equals && (o instanceof SignificantDeltaDuration)) {
            final SignificantDeltaDuration that = (SignificantDeltaDuration)o;
            // The && chain stops at the first difference: if before differs, after and
            // significantChange are never compared.
            equals =  Engine.instance._before.deepEquals(_before, _beforeNull, that._before, that._beforeNull, context) && Engine.instance._after.deepEquals(_after, _afterNull, that._after, that._afterNull, context) && Engine.instance._significantChange.deepEquals(_significantChange, that._significantChange, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking visited before validateClass means a re-entrant visit during validation finds
        // this object already marked; the stored details may be null when there were no errors.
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

        // Attribute checks still run when a version error exists; both are merged into one result.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The list starts null; each add takes one attribute's result, in the fixed order before,
        // after, significantChange.
        errors = AttributeEngine.add(errors, Engine.instance._before.validate(this._before, this._beforeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._after.validate(this._after, this._afterNull, context, version));
        // significantChange has no null flag, so only the reference is passed and the engine sees
        // null for unset.
        errors = AttributeEngine.add(errors, Engine.instance._significantChange.validate(this._significantChange, context, version));

        return errors;
    }

    @Override
    public SignificantDeltaDuration deepCopy(CopyContext context) {
        final SignificantDeltaDuration copy = new SignificantDeltaDuration();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(SignificantDeltaDuration copy, CopyContext context) {
        // Raw ints and flags are copied as they are, hidden values included, so the copy matches
        // field for field.
        copy._before = _before;
        copy._beforeNull = _beforeNull;
        copy._after = _after;
        copy._afterNull = _afterNull;
        // The enum attribute is copied through its attribute engine with the same context, not by
        // assigning the reference directly.
        copy._significantChange = (StatusYesNo)Engine.instance._significantChange.deepCopy(_significantChange, context);

    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keyed on both objects, so one instance compared with different partners gives separate
        // entries.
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
                // SignificantDeltaDuration.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((SignificantDeltaDuration)o, context);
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

    protected List<AttributeDelta> deltaAttributes(SignificantDeltaDuration that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy(SignificantDeltaDuration.TYPE_ID);
        if (classPolicy == null) {
            // Unset ints become null Integers; for example, before unset here and 30 there calls
            // delta(null, 30).
            deltas = AttributeEngine.add(deltas, Engine.instance._before.delta(this._beforeNull?null:Integer.valueOf(this._before), that._beforeNull?null:Integer.valueOf(that._before), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._after.delta(this._afterNull?null:Integer.valueOf(this._after), that._afterNull?null:Integer.valueOf(that._after), context));
            // Order of the adds fixes the order of entries in the resulting attribute delta array.
            deltas = AttributeEngine.add(deltas, Engine.instance._significantChange.delta(this._significantChange, that._significantChange, context));
        }
        else {
            // With a policy present, each attribute is compared only if listed; for example, a
            // policy listing only after yields at most one entry, for after.
            if (classPolicy.containsAttribute(SignificantDeltaDuration.Attributes.before)){
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.before);
                deltas = AttributeEngine.add(deltas, Engine.instance._before.delta(this._beforeNull?null:Integer.valueOf(this._before), that._beforeNull?null:Integer.valueOf(that._before), algorithm, context));
            }
            if (classPolicy.containsAttribute(SignificantDeltaDuration.Attributes.after)){
                // The algorithm is looked up per attribute, so before and after may be compared by
                // different algorithms.
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.after);
                deltas = AttributeEngine.add(deltas, Engine.instance._after.delta(this._afterNull?null:Integer.valueOf(this._after), that._afterNull?null:Integer.valueOf(that._after), algorithm, context));
            }
            if (classPolicy.containsAttribute(SignificantDeltaDuration.Attributes.significantChange)){
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.significantChange);
                // The enum attribute uses the same policy rule as the ints, passing references
                // directly.
                deltas = AttributeEngine.add(deltas, Engine.instance._significantChange.delta(this._significantChange, that._significantChange, algorithm, context));
            }
        }
        return deltas;
    }
    /**
     * Attribute keys used by policy lookups and the attribute engines; each constant reports
     * support for every version.
     */
    public static enum Attributes implements Versioned {
        before,
        after,
        significantChange;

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
        public static final Engine instance = new Engine(SignificantDeltaDuration.class, false, false);

        public AttributeEngine<Attributes> _before;

        public AttributeEngine<Attributes> _after;

        /**
         * Like _before and _after, assigned only in initialise.
         */
        public AttributeEngine<Attributes> _significantChange;

        protected Engine(Class<?> type, boolean abstr, boolean fin) {
            super((Class) type, abstr, fin);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One set of affecting contexts is shared by all attribute engines
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // before is checked by the shared LargeElapsedTimeEngine typedef, wrapped for use
                // as an attribute type.
                TypeEngine defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
                // Both maps are left empty, so no context-specific engine or presence rule is
                // registered for before.
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _before = new AttributeEngine<Attributes>(Attributes.before, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // after uses the same typedef as before, so both durations are held to the same
                // checks.
                TypeEngine defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _after = new AttributeEngine<Attributes>(Attributes.after, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // significantChange is checked against the StatusYesNo enum engine.
                TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _significantChange = new AttributeEngine<Attributes>(Attributes.significantChange, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public SignificantDeltaDuration create() {
            // Returns a new instance with every attribute unset.
            return new SignificantDeltaDuration();
        }
    }
}
