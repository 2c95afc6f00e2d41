/*
 * Holds a nullable boolean default-active flag, one EnvObjectHeader reference and an array of
 * EnvObjectHeader children, and supports equality, validation, deep copy and delta computation on
 * them. Each of these operations hands the per-attribute work to the attribute engines held by the
 * nested Engine singleton, always in the order defaultActive, fuaRestrictionOrGroup, children. The
 * boolean is stored as a primitive plus a separate null flag, and every operation carries both, so
 * an unset value stays distinct from false. Validation and delta record visited objects in their
 * context and return the cached result on a revisit, so shared or cyclic references are processed
 * once. The short overloads build an IEM context and validate against the fixed version 24.0.0.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

@SuppressWarnings("unchecked")
public class FuaRestrictionWithDefaultActive implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId and used as the key when a delta context is asked for a class-specific
     * delta policy.
     */
    public static final String TYPE_ID = "_ciam_FuaRestrictionWithDefaultActive";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets the same type id.
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    private boolean _defaultActive;

    /**
     * Starts true, so a new object reports defaultActive as unset until setDefaultActive is
     * called; _defaultActive is meaningful only while this flag is false.
     */
    private boolean _defaultActiveNull = true;

    private selveria.cfmu.airspace.iem.EnvObjectHeader _fuaRestrictionOrGroup;

    private selveria.cfmu.airspace.iem.EnvObjectHeader[] _children;

    public void setDefaultActive(final boolean _defaultActive) {
        this._defaultActive = _defaultActive;
        // Clearing the null flag here is what makes the stored value readable through
        // getDefaultActive.
        _defaultActiveNull = false;
    }

    public boolean getDefaultActive() {
        // An unset flag raises an exception rather than returning the primitive default false.
        if (_defaultActiveNull) throw new UndefinedPrimitiveFieldException("defaultActive");
        return _defaultActive;
    }

    public void setDefaultActiveNull() {
        // Only the flag changes; the previous boolean value stays in the field but the getter no
        // longer exposes it.
        _defaultActiveNull = true;
    }

    public boolean isDefaultActiveNull() {
        return _defaultActiveNull;
    }

    public void setFuaRestrictionOrGroup(
        final selveria.cfmu.airspace.iem.EnvObjectHeader _fuaRestrictionOrGroup) {
        this._fuaRestrictionOrGroup = _fuaRestrictionOrGroup;
    }

    public selveria.cfmu.airspace.iem.EnvObjectHeader getFuaRestrictionOrGroup() {
        return this._fuaRestrictionOrGroup;
    }

    public void setChildren(
        final selveria.cfmu.airspace.iem.EnvObjectHeader[] _children) {
        // The array is stored by reference, so later changes to the caller's array are visible
        // through this object.
        this._children = _children;
    }

    public selveria.cfmu.airspace.iem.EnvObjectHeader[] getChildren() {
        return this._children;
    }

    @Override
    public int hashCode() {
        // A constant zero depends on no field, so it stays consistent with the deep equals below
        // whatever the attribute values are.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // Anything that is not a ComplexModelObject is unequal; otherwise a fresh IEM equality
        // context drives the deep comparison.
        if (o instanceof ComplexModelObject) return deepEquals(((ComplexModelObject) o), new EqualsContext(ExchangeModelType.IEM));
        return false;
    }

    /**
     * Version used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public FuaRestrictionWithDefaultActive copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // Same instance is equal at once; otherwise the other object must be this class or a
        // subclass, and the three attributes are compared in order, stopping at the first
        // mismatch.
        boolean equals = (this == o);
        if (!equals && (o instanceof FuaRestrictionWithDefaultActive)) {
            final FuaRestrictionWithDefaultActive that = ((FuaRestrictionWithDefaultActive) o);
            equals = Engine.instance._defaultActive.deepEquals(_defaultActive, _defaultActiveNull, that._defaultActive, that._defaultActiveNull, context) && Engine.instance._fuaRestrictionOrGroup.deepEquals(_fuaRestrictionOrGroup, that._fuaRestrictionOrGroup, context) && Engine.instance._children.deepEquals(_children, that._children, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit within the same context returns the stored result, which may be null,
        // instead of validating again, so cyclic references terminate.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validating so that nested validation reaching this object
            // again finds it already visited.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // In this class isSupportedBy returns true, so no unsupported-version error is produced
        // here; the version would be formatted with three components.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element or named validation errors apply to this type, so only the version error and
        // the attribute errors are combined under this type id.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // Starts null; each AttributeEngine.add call returns the list to carry forward, so the
        // attribute results accumulate in declaration order.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._defaultActive.validate(_defaultActive, _defaultActiveNull, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._fuaRestrictionOrGroup.validate(_fuaRestrictionOrGroup, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._children.validate(_children, context, version));

        return errors;
    }

    @Override
    public FuaRestrictionWithDefaultActive deepCopy(final CopyContext context) {
        final FuaRestrictionWithDefaultActive copy = new FuaRestrictionWithDefaultActive();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final FuaRestrictionWithDefaultActive copy, final CopyContext context) {
        // Value and null flag are copied together, so an unset flag stays unset in the copy.
        copy._defaultActive = _defaultActive;
        copy._defaultActiveNull = _defaultActiveNull;

        // The reference and the array go through their engines with the same CopyContext as the
        // rest of the copy.
        copy._fuaRestrictionOrGroup = (selveria.cfmu.airspace.iem.EnvObjectHeader) Engine.instance._fuaRestrictionOrGroup.deepCopy(_fuaRestrictionOrGroup, context);

        copy._children = (selveria.cfmu.airspace.iem.EnvObjectHeader[]) Engine.instance._children.deepCopy(_children, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this object and the other keys the visited record, so the same comparison
        // met again within one delta run is not repeated.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);
            // A null other object yields a delta that records only null-ness, left false and right
            // true.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reached only when both report the same type id; a null attribute list leaves
                // delta null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((FuaRestrictionWithDefaultActive) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as details, although the pair is marked visited
            // either way.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final FuaRestrictionWithDefaultActive that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy for TYPE_ID all three attributes are compared with default algorithms;
        // with a policy only the attributes it contains are compared, each with the algorithm the
        // policy names for it.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // An unset flag is passed as null, so unset versus false counts as a difference: left
            // unset and right false compare null with false, not false with false.
            deltas = AttributeEngine.add(deltas, Engine.instance._defaultActive.delta(_defaultActiveNull ? null : _defaultActive, that._defaultActiveNull ? null : that._defaultActive, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._fuaRestrictionOrGroup.delta(_fuaRestrictionOrGroup, that._fuaRestrictionOrGroup, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._children.delta(_children, that._children, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.defaultActive)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.defaultActive);
                deltas = AttributeEngine.add(deltas, Engine.instance._defaultActive.delta(_defaultActiveNull ? null : _defaultActive, that._defaultActiveNull ? null : that._defaultActive, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.fuaRestrictionOrGroup)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaRestrictionOrGroup);
                deltas = AttributeEngine.add(deltas, Engine.instance._fuaRestrictionOrGroup.delta(_fuaRestrictionOrGroup, that._fuaRestrictionOrGroup, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.children)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.children);
                deltas = AttributeEngine.add(deltas, Engine.instance._children.delta(_children, that._children, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Names the three attributes; the constants identify each attribute engine and are the keys
     * checked in a delta policy, and each is supported by every version.
     */
    public enum Attributes implements Versioned {
        defaultActive,
        fuaRestrictionOrGroup,
        children;

        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Singleton holding one attribute engine per attribute; these fields are null until initialise
     * has run.
     */
    public static class Engine extends ClassEngine {
        /**
         * Built as neither abstract nor final.
         */
        public static final Engine instance = new Engine(FuaRestrictionWithDefaultActive.class, false, false);

        public AttributeEngine<FuaRestrictionWithDefaultActive.Attributes> _defaultActive;

        public AttributeEngine<FuaRestrictionWithDefaultActive.Attributes> _fuaRestrictionOrGroup;

        public AttributeEngine<FuaRestrictionWithDefaultActive.Attributes> _children;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // One affecting-contexts set is shared by all three attribute engines, while each gets
            // its own empty contextual engine and optionality maps, so only the default engine is
            // configured.
            final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _defaultActive = new AttributeEngine<FuaRestrictionWithDefaultActive.Attributes>(FuaRestrictionWithDefaultActive.Attributes.defaultActive, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The reference is handled by a class engine that delegates to EnvObjectHeader's
            // engine.
            defaultEngine = new ClassTypeEngine(selveria.cfmu.airspace.iem.EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _fuaRestrictionOrGroup = new AttributeEngine<FuaRestrictionWithDefaultActive.Attributes>(FuaRestrictionWithDefaultActive.Attributes.fuaRestrictionOrGroup, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The children array uses an array engine whose element engine is the same
            // EnvObjectHeader class engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(selveria.cfmu.airspace.iem.EnvObjectHeader.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _children = new AttributeEngine<FuaRestrictionWithDefaultActive.Attributes>(FuaRestrictionWithDefaultActive.Attributes.children, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public FuaRestrictionWithDefaultActive create() {
            // A created instance has no attributes set and defaultActive unset.
            return new FuaRestrictionWithDefaultActive();
        }
    }
}
