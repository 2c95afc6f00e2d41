/*
 * Holds an optional start and end time of day, each a DualTimeOfDayExt, and implements the
 * model-object operations of validating, comparing, copying and diffing over those two attributes.
 * The nested Engine builds one AttributeEngine per attribute the first time it is initialised, and
 * every instance method hands each attribute's work to Engine.instance. The short overloads fill
 * in an IEM context and version 24.0.0, then call the context-taking variants. Validation and
 * delta record each visited object or object pair in the context they are given, so a shared or
 * cyclic reference is handled only once per run.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

/**
 * Represents a range with a start and an end time.
 * 
 */
@SuppressWarnings({"PMD.FieldDeclarationsShouldBeAtStartOfClass",
                    "PMD.EmptyMethodInAbstractClassShouldBeAbstract",
                    "PMD.ImmutableField"})
public class DualTimeOfDayExtRange implements ModelClass {

    private static final long serialVersionUID = 1L;

    // Type key compared against the other object's typeId() in delta and used to look up a
    // ClassDeltaPolicy in deltaAttributes.
    public static final String TYPE_ID = "_DualTimeOfDayExtRange";

    public String typeId() {
        return TYPE_ID;
    }

    // The object itself is its delta identity, so there is no separate key field.
    public Object deltaId() {
        return this;
    }

    // The invoking class is ignored; every caller gets the same TYPE_ID.
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    // May be null; the setter stores the given reference without copying it.
    private DualTimeOfDayExt _startRange;

    public void setStartRange(DualTimeOfDayExt startRange) {
        _startRange = startRange;
    }

    /**
     * Range start
     */
    public DualTimeOfDayExt getStartRange() {
        return _startRange;
    }

    private DualTimeOfDayExt _endRange;

    public void setEndRange(DualTimeOfDayExt endRange) {
        _endRange = endRange;
    }

    /**
     * Range end
     */
    public DualTimeOfDayExt getEndRange() {
        return _endRange;
    }

    // Attribute keys used to build the Engine's attribute engines and to query a ClassDeltaPolicy;
    // both report support for every version.
    public enum Attributes implements Versioned {
        startRange, endRange;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    // Every instance hashes to 0, so any two objects that equals reports as equal always share a
    // hash code.
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    // Accepts any ComplexModelObject and leaves the type check to deepEquals, which returns false
    // unless the argument is the same object or another DualTimeOfDayExtRange.
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else return false;
    }

    // Default version (24.0.0) used by the validate overloads that take no version.
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    // Builds an IEM context with ValidationContext.DEFAULT and the given role, then validates
    // against CURRENT_VERSION.
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    // Each call gets a fresh DeltaContext, so visited pairs are not shared between separate
    // top-level delta calls.
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    // Deep copy with a fresh IEM CopyContext; the attribute engines decide how each
    // DualTimeOfDayExt value is copied.
    public DualTimeOfDayExtRange copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    // Per-type metadata: holds one attribute engine per attribute, which validateAttributes,
    // deepEquals, deepCopyAttributes and deltaAttributes all use through the shared instance.
    public static class Engine extends ClassEngine {

        /**
         * Built as neither abstract nor final; instance methods reach the attribute engines only
         * through this singleton.
         */
        public static final Engine instance = new Engine(DualTimeOfDayExtRange.class, false, false);

        public AttributeEngine<Attributes> _startRange;

        public AttributeEngine<Attributes> _endRange;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * super.initialise() runs first, then each attribute engine is built in its own block so
         * the local names can be reused.
         */
        @Override
        protected void initialise() {
            super.initialise();

            // A single set instance is passed to both attribute engines, so both share it.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

            {
                // Both attributes accept values through a union over DualTimeOfDayExt's engine.
                // The context maps stay empty, so no validation context overrides this engine or
                // the attribute's presence.
                TypeEngine defaultEngine = new UnionTypeEngine(DualTimeOfDayExt.Engine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines =
                            new HashMap<>();
            
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                            new HashMap<>();
                _startRange = new AttributeEngine<>(Attributes.startRange, true, defaultEngine, contextualEngines,
                                                    contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new UnionTypeEngine(DualTimeOfDayExt.Engine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines =
                            new HashMap<>();
            
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                            new HashMap<>();
                _endRange = new AttributeEngine<>(Attributes.endRange, true, defaultEngine, contextualEngines,
                                                  contextualOptionality, affectingContexts);
            }

        }

        /**
         * Factory used by the engine framework; returns an instance whose two attributes are both
         * null.
         */
        @Override
        public DualTimeOfDayExtRange create() {
            return new DualTimeOfDayExtRange();
        }
    }

    /**
     * Internal implementation method.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same reference is equal at once; otherwise both attributes must be deep-equal under
        // their attribute engines, and the && skips the end range once the start range differs.
        boolean equals = this == o;
        if (!equals && (o instanceof DualTimeOfDayExtRange)) {
            DualTimeOfDayExtRange that = (DualTimeOfDayExtRange) o;
            equals = (Engine.instance._startRange.deepEquals(this._startRange, that._startRange, context) &&
                      Engine.instance._endRange.deepEquals(this._endRange, that._endRange, context));
        }
        return equals;
    }

    /**
     * Internal implementation method. Validates with respect to a given
     * version.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Marking the object as visited before validating its attributes means a reference cycle
        // back to it finds it already visited and takes whatever details are stored at that point,
        // rather than recursing.
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Internal implementation method. Validates with respect to a given
     * version. Validates the class and contained attributes.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The version error is kept but does not stop attribute validation, so one result can
        // carry both kinds of error.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Neither element-level nor keyed errors exist for this class, so both are passed as null
        // and the result combines only the type id, the version error and the attribute errors.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                             emElementErrorsStr, validationErrorsStr);
    }
                    

    /**
     * Internal implementation method. Validates the attributes.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null and is replaced by each AttributeEngine.add result; start range is
        // checked before end range.
        List<AttributeValidationError> errors = null;
        errors = (List<AttributeValidationError>)
            AttributeEngine.add(errors,
                                Engine.instance._startRange.
                                    validate(_startRange, context, version));
        errors = (List<AttributeValidationError>)
            AttributeEngine.add(errors,
                                Engine.instance._endRange.
                                    validate(_endRange, context, version));
        return errors;
    }

    /**
     * Internal implementation method.
     */
    public DualTimeOfDayExtRange deepCopy(CopyContext context) {
        // The new object starts empty; deepCopyAttributes then overwrites both fields with copies
        // made through the shared context.
        DualTimeOfDayExtRange copy = new DualTimeOfDayExtRange();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Internal implementation method. Copies the attributes of this class.
     */
    protected void deepCopyAttributes(DualTimeOfDayExtRange copy, CopyContext context) {
        // Casts back because the attribute engine returns its copies untyped.
        copy._startRange = (DualTimeOfDayExt) 
            Engine.instance._startRange.deepCopy(this._startRange, context);
        copy._endRange = (DualTimeOfDayExt) 
            Engine.instance._endRange.deepCopy(this._endRange, context);
    }

    /**
     * Internal implementation method.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Pairs are keyed by this and the other object, so comparing the same two objects again
        // within one context returns the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Comparing against null yields only a null delta with left false and right true,
            // meaning this side exists and the other is null.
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
                // Matching type ids are taken to mean the same class, which makes the cast here
                // valid.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DualTimeOfDayExtRange) o, context);
            
                // A null list means neither attribute differs, so delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is recorded as the pair's details, so an equal pair stores
            // none.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Internal implementation method. Generates attribute deltas for this
     * class.
     */
    protected List<AttributeDelta> deltaAttributes(DualTimeOfDayExtRange that, DeltaContext context) {
        // Policies are looked up by this class's TYPE_ID.
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)
                    context.getPolicy(TYPE_ID);
        // With no policy, both attributes are compared using each engine's default delta.
        if (classPolicy == null) {
            deltas = (List<AttributeDelta>) 
                        AttributeEngine.add(deltas,
                                            Engine.instance._startRange.
                                                delta(this._startRange,
                                                      that._startRange, context));
            deltas = (List<AttributeDelta>) 
                        AttributeEngine.add(deltas,
                                            Engine.instance._endRange.
                                                delta(this._endRange,
                                                      that._endRange, context));
        } else {
            // With a policy, only attributes it names are compared, each with the algorithm the
            // policy gives; an attribute the policy omits never contributes a delta.
            if (classPolicy.containsAttribute(Attributes.startRange)) {
                TypeDeltaAlgorithm algorithm = classPolicy.
                    getTypeDeltaAlgorithm(Attributes.startRange);
                deltas = (List<AttributeDelta>) 
                    AttributeEngine.add(deltas,
                                        Engine.instance._startRange.
                                            delta(this._startRange,
                                                  that._startRange,
                                                  algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.endRange)) {
                TypeDeltaAlgorithm algorithm = classPolicy.
                    getTypeDeltaAlgorithm(Attributes.endRange);
                deltas = (List<AttributeDelta>) 
                    AttributeEngine.add(deltas,
                                        Engine.instance._endRange.
                                            delta(this._endRange,
                                                  that._endRange,
                                                  algorithm, context));
            }
        }
  
        return deltas;
    }


}
