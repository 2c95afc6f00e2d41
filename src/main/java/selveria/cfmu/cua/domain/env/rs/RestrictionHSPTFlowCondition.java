/*
 * Holds a flow condition built from two location condition groups, a logical operand, a condition
 * tree and an array of exit destination headers, and runs generic equality, validation, copying
 * and difference operations over those five values. Each operation walks the five attributes in
 * the same fixed order. It hands every value to the matching attribute engine held by the nested
 * Engine singleton, which holds the per-type logic. Validation and delta record each visited
 * object, or object pair, in the context passed in, so a graph that reaches the same object twice
 * reuses the stored result. The short overloads only build a default IEM context, and for
 * validation pick the built-in version constant, before calling the context-taking forms.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.LogicalOperand;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;

/**
 * A plain mutable bean: every setter stores its argument unchecked, and all derived behaviour goes
 * through Engine.instance, so any new attribute needs a field, an Attributes constant and an
 * engine entry.
 */
public class RestrictionHSPTFlowCondition implements selveria.cfmu.common.em.ModelClass {

    private static final long serialVersionUID = 1L;
    
    /**
     * Key shared by typeId, the delta type comparison, validation error reports and the delta
     * policy lookup in deltaAttributes; changing it changes which policy applies.
     */
    public static final String TYPE_ID = "_env_rs_RestrictionHSPTFlowCondition";
    
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The object itself serves as its delta identity, so two distinct but equal instances count as
     * different identities.
     */
    public Object deltaId() {
        return this;
    }
    
    /**
     * The invoker class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setIncludedLocation(
            selveria.cfmu.cua.domain.env.rs.LocationConditionGroup _includedLocation) {
        this._includedLocation = _includedLocation;
    }
    
    public selveria.cfmu.cua.domain.env.rs.LocationConditionGroup getIncludedLocation() {
        return _includedLocation;
    }
    
    /**
     * First location group, compared, validated, copied and diffed through the
     * LocationConditionGroup class engine; null is passed through to the engines as is.
     */
    private selveria.cfmu.cua.domain.env.rs.LocationConditionGroup _includedLocation;
    

    public void setLogicalOperandLocation(
            selveria.cfmu.cua.domain.LogicalOperand _logicalOperandLocation) {
        this._logicalOperandLocation = _logicalOperandLocation;
    }
    
    public selveria.cfmu.cua.domain.LogicalOperand getLogicalOperandLocation() {
        return _logicalOperandLocation;
    }
    
    /**
     * Operand linking the location groups, handled by an enum type engine rather than a class
     * engine.
     */
    private selveria.cfmu.cua.domain.LogicalOperand _logicalOperandLocation;
    

    public void setSecondLocation(
            selveria.cfmu.cua.domain.env.rs.LocationConditionGroup _secondLocation) {
        this._secondLocation = _secondLocation;
    }
    
    public selveria.cfmu.cua.domain.env.rs.LocationConditionGroup getSecondLocation() {
        return _secondLocation;
    }
    
    /**
     * Second location group, handled by its own engine instance of the same LocationConditionGroup
     * kind as the first.
     */
    private selveria.cfmu.cua.domain.env.rs.LocationConditionGroup _secondLocation;
    

    public void setCondition(
            selveria.cfmu.cua.domain.env.rs.trees.Condition _condition) {
        this._condition = _condition;
    }
    
    public selveria.cfmu.cua.domain.env.rs.trees.Condition getCondition() {
        return _condition;
    }
    
    /**
     * Condition tree, handled by a class engine over the Condition type.
     */
    private selveria.cfmu.cua.domain.env.rs.trees.Condition _condition;
    

    /**
     * Stores the caller's array reference itself, so later writes to that array are visible
     * through this object.
     */
    public void setExitDestinations(
            selveria.cfmu.airspace.iem.EnvObjectHeader[] _exitDestinations) {
        this._exitDestinations = _exitDestinations;
    }
    
    public selveria.cfmu.airspace.iem.EnvObjectHeader[] getExitDestinations() {
        return _exitDestinations;
    }
    
    /**
     * Exit destination headers, handled by an array engine whose elements go through the
     * EnvObjectHeader class engine.
     */
    private selveria.cfmu.airspace.iem.EnvObjectHeader[] _exitDestinations;
    
    /**
     * Returns 0 for every instance. The value therefore never changes when fields are set, and
     * objects that are equal under deepEquals always share a hash code.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }
    
    /**
     * Delegates to deepEquals with a fresh IEM equals context. The method is final, so subclasses
     * cannot change this routing.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
            return this.deepEquals(
                    (selveria.cfmu.common.em.ComplexModelObject) o,
                    new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        } else {
            // Reached for null and for objects outside the complex model type, because instanceof
            // is false for both.
            return false;
        }
    }
    
    /**
     * Version used by every validate overload that takes no explicit version; the digits are
     * passed through to the version lookup without further meaning here.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = 
        selveria.cfmu.cua.NMVersion.getNMVersion(new int[] {24, 0, 0});
    
    /**
     * Shortest entry point: fills in the built-in version and goes through the role-based
     * overload.
     */
    @Override
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Builds a fresh IEM validate context with the default validation context and the given role.
     * Each call therefore starts with no visited objects.
     */
    @Override
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
            String role, 
            selveria.cfmu.cua.NMVersion version) {
        return validate(new selveria.cfmu.common.em.engine.ValidateContext(
            selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
            selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
            role),
            version);
    }

    /**
     * Keeps the caller's context, so objects already visited in it are not validated again.
     */
    @Override
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
            selveria.cfmu.common.em.engine.ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Uses a fresh IEM delta context without a preset policy, unless the context constructor
     * supplies one; see deltaAttributes for both paths.
     */
    @Override
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
        return delta(
                o, 
                new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    
    /**
     * Returns a deep copy made in a new IEM copy context, so each call starts its own copy walk.
     */
    @Override
    public RestrictionHSPTFlowCondition copy() {
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    
    /**
     * Compares attribute by attribute through the engine, in declaration order, and stops at the
     * first unequal attribute because of the && chain.
     */
    public boolean deepEquals(
            selveria.cfmu.common.em.ComplexModelObject o, 
            selveria.cfmu.common.em.engine.EqualsContext context) {
        // Same reference short-circuits to true without touching the engines.
        boolean equals = this == o;
        // A different object of another class stays false, even if it is a complex model object.
        if (!equals && o instanceof RestrictionHSPTFlowCondition) {
            RestrictionHSPTFlowCondition that = (RestrictionHSPTFlowCondition) o;
            // Example: two instances that differ only in exitDestinations pass the first four
            // engine checks and fail on the fifth, so the result is false.
            equals = 
                Engine.instance._includedLocation.deepEquals(this._includedLocation, that._includedLocation, context) &&
                Engine.instance._logicalOperandLocation.deepEquals(this._logicalOperandLocation, that._logicalOperandLocation, context) &&
                Engine.instance._secondLocation.deepEquals(this._secondLocation, that._secondLocation, context) &&
                Engine.instance._condition.deepEquals(this._condition, that._condition, context) &&
                Engine.instance._exitDestinations.deepEquals(this._exitDestinations, that._exitDestinations, context);
        }
        return equals;
    }

    /**
     * Memoised validation: the result for this object is stored in the context, so a shared
     * sub-object validated from two parents is checked once per context.
     */
    @Override
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
            selveria.cfmu.common.em.engine.ValidateContext context,
            selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // A second visit in the same context returns the stored details instead of validating
        // again.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) 
                    context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a path that reaches this same object
            // again during its own validation takes the first branch instead of recursing without
            // end.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, possibly null, so later visits in this context return it.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Builds the class-level error: a version error if unsupported, plus the attribute errors,
     * merged by the class type engine under this type id.
     */
    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(
            selveria.cfmu.common.em.engine.ValidateContext context,
            selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError 
                error = null;
        // isSupportedBy returns true for every version in this class, so this branch is not taken
        // as the code stands.
        if (!isSupportedBy(version)) {
            error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> 
                attributeValidationErrorList =
                    validateAttributes(context, version);
        // This class passes no element-level or string-keyed errors, so both stay null for the
        // merge below.
        String [] emElementErrorsStr = null;
        java.util.Map<String,java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> 
                validationErrorsStr = null;
    
        // The merge result replaces the error built above, so the version error is kept only if
        // ClassTypeEngine.add carries it over.
        error = selveria.cfmu.common.em.engine.ClassTypeEngine.add(
            typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
        return error;
    }

    /**
     * Collects errors for all five attributes in declaration order, each checked by its own engine
     * against the same context and version.
     */
    private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(
            selveria.cfmu.common.em.engine.ValidateContext context, 
            selveria.cfmu.cua.NMVersion version) {
        // Starts as null, and each add call returns the list that is carried into the next; what
        // add returns when the engine reports nothing is left to AttributeEngine.
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(
                errors,
                Engine.instance._includedLocation.validate(
                        this._includedLocation, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(
                errors,
                Engine.instance._logicalOperandLocation.validate(
                        this._logicalOperandLocation, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(
                errors,
                Engine.instance._secondLocation.validate(
                        this._secondLocation, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(
                errors,
                Engine.instance._condition.validate(
                        this._condition, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(
                errors,
                Engine.instance._exitDestinations.validate(
                        this._exitDestinations, context, version));
        return errors;
    }

    /**
     * A new empty instance receives copies of all five attributes through deepCopyAttributes, and
     * the shared context is handed to every engine.
     */
    @Override
    public RestrictionHSPTFlowCondition deepCopy(
            selveria.cfmu.common.em.engine.CopyContext context) {
        RestrictionHSPTFlowCondition copy = new RestrictionHSPTFlowCondition();
        // Kept separate and protected so the attribute copy step can be reused on an instance
        // created elsewhere.
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Each engine copies its value within the given context, and the Object result is cast back to
     * the field type. A cast failure would mean the engine returned the wrong type.
     */
    protected void deepCopyAttributes(
            RestrictionHSPTFlowCondition copy, 
            selveria.cfmu.common.em.engine.CopyContext context) {
        copy._includedLocation =
                (selveria.cfmu.cua.domain.env.rs.LocationConditionGroup) 
                    Engine.instance._includedLocation.deepCopy(
                            this._includedLocation, 
                            context);
        copy._logicalOperandLocation =
                (selveria.cfmu.cua.domain.LogicalOperand) 
                    Engine.instance._logicalOperandLocation.deepCopy(
                            this._logicalOperandLocation, 
                            context);
        copy._secondLocation =
                (selveria.cfmu.cua.domain.env.rs.LocationConditionGroup) 
                    Engine.instance._secondLocation.deepCopy(
                            this._secondLocation, 
                            context);
        copy._condition =
                (selveria.cfmu.cua.domain.env.rs.trees.Condition) 
                    Engine.instance._condition.deepCopy(
                            this._condition, 
                            context);
        // The array engine produces the array value that is assigned to the copy, and its elements
        // go through the EnvObjectHeader engine.
        copy._exitDestinations =
                (selveria.cfmu.airspace.iem.EnvObjectHeader[]) 
                    Engine.instance._exitDestinations.deepCopy(
                            this._exitDestinations, 
                            context);
    }

    /**
     * Computes the difference from this object to o and returns null when no difference is found.
     * Results are memoised per ordered (this, o) pair in the context.
     */
    @Override
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(
            selveria.cfmu.common.em.ModelObject o, 
            selveria.cfmu.common.em.engine.DeltaContext context) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
        // The pair is ordered, so diffing a against b and b against a are separate entries.
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> 
                identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(
                        this, 
                        o);
        // A repeated pair returns whatever was stored. Pairs that produced no delta store nothing,
        // because of the null check below.
        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) 
                    context.getVisitedDetails(identityPair);
        } else {
            // Marked before the attribute walk, so a cycle back to the same pair takes the first
            // branch instead of recursing.
            context.setVisited(identityPair);
            // A null counterpart yields a null delta with left set to FALSE and right set to TRUE,
            // and no attribute comparison is done.
            if (o == null) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta 
                nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.StringTypeDelta 
                    typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Safe only because the type ids matched above, so o is taken to be this class.
                RestrictionHSPTFlowCondition that = (RestrictionHSPTFlowCondition) o;
                java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> 
                        attributeDeltaList =
                            this.deltaAttributes(that, context);
                // A null list means no attribute differed. Then delta stays null and the caller
                // sees no difference. Example: if only condition differs, the list holds one entry
                // and the delta gets a one-element array plus this type id.
                if (attributeDeltaList != null) {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    selveria.cfmu.common.iem.delta.AttributeDelta[] 
                        attributeDeltas = 
                            new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    /**
     * Without a class policy for TYPE_ID, all five attributes are diffed with the engines' default
     * algorithm. With one, only the attributes it lists are diffed, each with the algorithm the
     * policy gives for it.
     */
    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(
            RestrictionHSPTFlowCondition that, 
            selveria.cfmu.common.em.engine.DeltaContext context) {
        java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> 
            deltas = null;
        // The policy is looked up by this class's type id, so it applies to every instance diffed
        // in this context.
        selveria.cfmu.common.em.engine.ClassDeltaPolicy 
            classPolicy = 
                (selveria.cfmu.common.em.engine.ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // Default path: five calls in declaration order, each result passed through
        // AttributeEngine.add.
        if (classPolicy == null) {
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                deltas,
                Engine.instance._includedLocation.delta(
                        this._includedLocation, 
                        that._includedLocation, 
                        context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                deltas,
                Engine.instance._logicalOperandLocation.delta(
                        this._logicalOperandLocation, 
                        that._logicalOperandLocation, 
                        context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                deltas,
                Engine.instance._secondLocation.delta(
                        this._secondLocation, 
                        that._secondLocation, 
                        context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                deltas,
                Engine.instance._condition.delta(
                        this._condition, 
                        that._condition, 
                        context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                deltas,
                Engine.instance._exitDestinations.delta(
                        this._exitDestinations, 
                        that._exitDestinations, 
                        context));
        } else {
            // compute only those in policy, which may be all...
            if (classPolicy.containsAttribute(Attributes.includedLocation)) {
                // The algorithm comes from the policy for this attribute alone. Example: a policy
                // that lists only condition and exitDestinations yields at most two attribute
                // deltas, and the three other attributes are never compared.
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm 
                        algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.includedLocation);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                    deltas,
                    Engine.instance._includedLocation.delta(
                            this._includedLocation, 
                            that._includedLocation, 
                            algorithm,
                            context));
            }
            if (classPolicy.containsAttribute(Attributes.logicalOperandLocation)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm 
                        algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.logicalOperandLocation);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                    deltas,
                    Engine.instance._logicalOperandLocation.delta(
                            this._logicalOperandLocation, 
                            that._logicalOperandLocation, 
                            algorithm,
                            context));
            }
            if (classPolicy.containsAttribute(Attributes.secondLocation)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm 
                        algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.secondLocation);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                    deltas,
                    Engine.instance._secondLocation.delta(
                            this._secondLocation, 
                            that._secondLocation, 
                            algorithm,
                            context));
            }
            if (classPolicy.containsAttribute(Attributes.condition)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm 
                        algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.condition);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                    deltas,
                    Engine.instance._condition.delta(
                            this._condition, 
                            that._condition, 
                            algorithm,
                            context));
            }
            if (classPolicy.containsAttribute(Attributes.exitDestinations)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm 
                        algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.exitDestinations);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                    deltas,
                    Engine.instance._exitDestinations.delta(
                            this._exitDestinations, 
                            that._exitDestinations, 
                            algorithm,
                            context));
            }
        }
        return deltas;
    }
    
    /**
     * One constant per attribute field, in the same order the operations walk them. Delta policies
     * name attributes by these constants.
     */
    public static enum Attributes implements selveria.cfmu.common.em.Versioned {

        includedLocation,
        logicalOperandLocation,
        secondLocation,
        condition,
        exitDestinations
        ;
        
        /**
         * Every attribute is reported supported for any version.
         */
        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
            return true;
        }
    }

    /**
     * Supported for every version, which keeps the unsupported-version branch in validateClass
     * from being taken.
     */
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
        return true;
    }

    /**
     * Singleton holding one attribute engine per field. The outer class routes every equality,
     * validation, copy and delta step through these engines.
     */
    public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine {
        
        /**
         * Created when the class loads, with the abstract and final flags both false, and create()
         * below supplies new instances.
         */
        public static final Engine instance = new Engine(RestrictionHSPTFlowCondition.class, false, false);

        /**
         * These stay null until initialise runs, and every engine-based operation of the outer
         * class dereferences them.
         */
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _includedLocation;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _logicalOperandLocation;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _secondLocation;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _condition;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _exitDestinations;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        /**
         * Builds the five attribute engines. Each gets its own default type engine and empty
         * per-context engine and optionality maps, and all of them share one affectingContexts
         * set.
         */
        @Override
        protected void initialise() {
            super.initialise();
            // shared by all attribute engines of this class
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> 
                affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Wraps the LocationConditionGroup engine for includedLocation. The per-context
                // maps start empty, so the default engine is used in every context.
                selveria.cfmu.common.em.engine.TypeEngine 
                    defaultEngine =
                        new selveria.cfmu.common.em.engine.ClassTypeEngine(LocationConditionGroup.Engine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
                                selveria.cfmu.common.em.engine.TypeEngine> 
                    contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                                        selveria.cfmu.common.em.engine.TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
                                selveria.cfmu.common.iem.validation.AttributePresence> 
                    contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                                        selveria.cfmu.common.iem.validation.AttributePresence>();
                _includedLocation = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.includedLocation,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            }
            {
                // The logical operand is an enum, so it gets an enum type engine around the
                // LogicalOperand engine.
                selveria.cfmu.common.em.engine.TypeEngine 
                    defaultEngine =
                        new selveria.cfmu.common.em.engine.EnumTypeEngine(LogicalOperand.Engine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
                                selveria.cfmu.common.em.engine.TypeEngine> 
                    contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                                        selveria.cfmu.common.em.engine.TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
                                selveria.cfmu.common.iem.validation.AttributePresence> 
                    contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                                        selveria.cfmu.common.iem.validation.AttributePresence>();
                _logicalOperandLocation = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.logicalOperandLocation,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            }
            {
                // A separate wrapper over the same LocationConditionGroup engine, so
                // secondLocation is handled just like includedLocation.
                selveria.cfmu.common.em.engine.TypeEngine 
                    defaultEngine =
                        new selveria.cfmu.common.em.engine.ClassTypeEngine(LocationConditionGroup.Engine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
                                selveria.cfmu.common.em.engine.TypeEngine> 
                    contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                                        selveria.cfmu.common.em.engine.TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
                                selveria.cfmu.common.iem.validation.AttributePresence> 
                    contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                                        selveria.cfmu.common.iem.validation.AttributePresence>();
                _secondLocation = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.secondLocation,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            }
            {
                // Wraps the Condition engine, so the condition tree is handled as a nested class
                // value.
                selveria.cfmu.common.em.engine.TypeEngine 
                    defaultEngine =
                        new selveria.cfmu.common.em.engine.ClassTypeEngine(Condition.Engine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
                                selveria.cfmu.common.em.engine.TypeEngine> 
                    contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                                        selveria.cfmu.common.em.engine.TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
                                selveria.cfmu.common.iem.validation.AttributePresence> 
                    contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                                        selveria.cfmu.common.iem.validation.AttributePresence>();
                _condition = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.condition,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            }
            {
                // Array engine whose element engine is a class engine over EnvObjectHeader; the
                // null and false arguments are passed to the ArrayTypeEngine constructor as shown.
                selveria.cfmu.common.em.engine.TypeEngine 
                    defaultEngine =
                        new selveria.cfmu.common.em.engine.ArrayTypeEngine(
                                null, 
                                null, 
                                false,
                                false,
                                false,
                                false,
                                new selveria.cfmu.common.em.engine.ClassTypeEngine(EnvObjectHeader.Engine.instance));
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
                                selveria.cfmu.common.em.engine.TypeEngine> 
                    contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                                        selveria.cfmu.common.em.engine.TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
                                selveria.cfmu.common.iem.validation.AttributePresence> 
                    contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                                        selveria.cfmu.common.iem.validation.AttributePresence>();
                // Created last, after the four other attribute engines, and it receives the same
                // shared affectingContexts set.
                _exitDestinations = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.exitDestinations,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            }
        }
        /**
         * Returns a new instance with every attribute null, to be filled through the setters.
         */
        @Override
        public RestrictionHSPTFlowCondition create() {
            return new RestrictionHSPTFlowCondition();
        }
    }

}
