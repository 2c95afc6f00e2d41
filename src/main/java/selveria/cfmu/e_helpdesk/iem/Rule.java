/*
 * Models a help-desk rule as a value object with seven attributes: three object references, a
 * string, two ints and a long. Each primitive attribute carries its own flag that records whether
 * it is set. Equality, validation, deep copy and delta computation each walk all attributes in
 * declaration order. Each of them hands the per-attribute work to the matching AttributeEngine
 * held by the nested Engine singleton. Validation and delta results are stored in the passed
 * context per object or object pair, so a repeated reference within one context is processed once.
 * An optional static Helper, installed through initialise, adds manual validation errors on top of
 * the per-attribute checks.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ManualValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

public final class Rule implements ModelClass {
    /**
     * Hook for checks that the per-attribute engines do not cover; it receives the Rule being
     * validated and the current context, and validateClass reports its results by their name().
     */
    public static interface Helper {
        ManualValidationError[] validate(Rule invoker, ValidateContext context);
    }

    private static final long serialVersionUID = 1L;

    /**
     * Shared by every Rule; stays null until initialise is called, and while it is null
     * validateClass adds no manual errors.
     */
    private static Helper helper;

    public static final String TYPE_ID = "e__helpdesk_Rule";

    /**
     * Replaces any helper installed before, and passing null turns manual validation off again;
     * install it before validating so that the helper is consulted.
     */
    public static void initialise(Helper helper) {
        Rule.helper = helper;
    }

    /**
     * Attribute keys used by the Engine's AttributeEngines and by a ClassDeltaPolicy to choose
     * which attributes take part in a delta.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned {
        summary,
        description,
        requestTypes,
        response,
        delay,
        localAverageDelayFactor,
        creationTime,
        ;

        /**
         * Every constant returns true for any version; the final return exists only because Java
         * requires a result after a switch statement over enum cases.
         */
        public boolean isSupportedBy(NMVersion version) {
            switch(this) {
                case summary:
                    return true;
                case description:
                    return true;
                case requestTypes:
                    return true;
                case response:
                    return true;
                case delay:
                    return true;
                case localAverageDelayFactor:
                    return true;
                case creationTime:
                    return true;
            }
            return false;
        }
    }

    /* Attribute definitions */
    private RuleSummary _summary;
    private String _description;
    private RequestTypeGroup _requestTypes;
    private ResponseForCFMU _response;
    private int _delay;
    /**
     * Each primitive attribute has a companion flag that starts true, so a freshly built Rule
     * reports delay, localAverageDelayFactor and creationTime as unset, and their getters throw
     * until a setter runs.
     */
    private boolean _delayNull = true;
    private int _localAverageDelayFactor;
    private boolean _localAverageDelayFactorNull = true;
    private long _creationTime;
    private boolean _creationTimeNull = true;

    /**
     * The same identifier that deltaAttributes uses as the key when it looks up a
     * ClassDeltaPolicy.
     */
    public String typeId() {
        return TYPE_ID;
    }    
    /**
     * The delta identity is the object itself, so two distinct but equal Rules still have
     * different identities.
     */
    public Object deltaId() {
        return this;
    }
    /**
     * The invoking class is ignored and the result is always TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    /**
     * Rule accepts every version, so validateClass records no unsupported-version error for it.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /* Setters and getter */
    public void setSummary(RuleSummary summary) {
        _summary = summary;
    }

    public RuleSummary getSummary() {
        return _summary;
    }
    public void setDescription(String description) {
        _description = description;
    }

    public String getDescription() {
        return _description;
    }
    public void setRequestTypes(RequestTypeGroup requestTypes) {
        _requestTypes = requestTypes;
    }

    public RequestTypeGroup getRequestTypes() {
        return _requestTypes;
    }
    public void setResponse(ResponseForCFMU response) {
        _response = response;
    }

    public ResponseForCFMU getResponse() {
        return _response;
    }
    /**
     * Setting a value also clears the null flag, so setting 0 differs from leaving delay unset.
     */
    public void setDelay(int delay) {
        _delay = delay;
        _delayNull = false;
    }
    /**
     * Guards against reading the default 0 of a field that was never set.
     */
    public int getDelay() {
        if (_delayNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("delay");
        }
        return _delay;
    }
    /**
     * Only the flag changes: the previous value stays in _delay and is still copied by
     * deepCopyAttributes, while getDelay and delta treat the attribute as absent.
     */
    public void setDelayNull() {
        _delayNull = true;
    }
    public boolean isDelayNull() {
        return _delayNull;
    }
    public void setLocalAverageDelayFactor(int localAverageDelayFactor) {
        _localAverageDelayFactor = localAverageDelayFactor;
        _localAverageDelayFactorNull = false;
    }
    public int getLocalAverageDelayFactor() {
        if (_localAverageDelayFactorNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("localAverageDelayFactor");
        }
        return _localAverageDelayFactor;
    }
    public void setLocalAverageDelayFactorNull() {
        _localAverageDelayFactorNull = true;
    }
    public boolean isLocalAverageDelayFactorNull() {
        return _localAverageDelayFactorNull;
    }
    public void setCreationTime(long creationTime) {
        _creationTime = creationTime;
        _creationTimeNull = false;
    }
    public long getCreationTime() {
        if (_creationTimeNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("creationTime");
        }
        return _creationTime;
    }
    public void setCreationTimeNull() {
        _creationTimeNull = true;
    }
    public boolean isCreationTimeNull() {
        return _creationTimeNull;
    }

    /**
     * Every Rule hashes to 0, which stays consistent with the attribute-based equals however the
     * mutable fields change; hash-based collections then place all Rules in one bucket.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Anything that is not a ComplexModelObject, null included, is unequal; otherwise each call
     * starts the deep comparison with a fresh EqualsContext for the IEM model.
     */
    public final boolean equals(Object object) {
        if (object instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * The version assumed by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION;
    static {
        CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    }

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a new context with the DEFAULT validation context, so the Helper is reached through
     * the default branch of the switch in validateClass.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Compares against base with a fresh DeltaContext, so no visited pairs carry over from earlier
     * calls.
     */
    public final ClassTypeDelta delta(ModelObject base) {
        return delta(base, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Each call starts a fresh CopyContext.
     */
    public Rule copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true at once on identity. A non-Rule argument leaves the result false. Otherwise the
     * attributes are compared in declaration order, and the comparison stops at the first
     * mismatch.
     */
    public boolean deepEquals(ComplexModelObject object, EqualsContext context) {
        boolean equals = this == object;
        if (!equals && object instanceof Rule) {
            Rule o = (Rule)object;
            // Primitive attributes pass both the value and the null flag, so the engine can tell
            // an unset field from one that holds the same number.
            equals =    Engine.instance._summary.deepEquals(_summary, o._summary, context)
                     && Engine.instance._description.deepEquals(_description, o._description, context)
                     && Engine.instance._requestTypes.deepEquals(_requestTypes, o._requestTypes, context)
                     && Engine.instance._response.deepEquals(_response, o._response, context)
                     && Engine.instance._delay.deepEquals(_delay, _delayNull, o._delay, o._delayNull, context)
                     && Engine.instance._localAverageDelayFactor.deepEquals(_localAverageDelayFactor, _localAverageDelayFactorNull, o._localAverageDelayFactor, o._localAverageDelayFactorNull, context)
                     && Engine.instance._creationTime.deepEquals(_creationTime, _creationTimeNull, o._creationTime, o._creationTimeNull, context)
                    ;
        }
        return equals;
    }

    /**
     * Stores results per object. The first call marks this Rule as visited before validating its
     * attributes. If validation reaches the same Rule again through a reference cycle, the nested
     * call reads the details stored so far instead of recursing without end. Once the first call
     * finishes, its result is stored, and later visits in the same context reuse it.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError errors = null;
        if (context.wasVisited(this)) {
            errors = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            errors = validateClass(context, version);
            context.setVisitedDetails(this, errors);
        }
        return errors;
    }

    /**
     * Collects three sources of errors: an unsupported-version marker with the version formatted
     * by format(3), the per-attribute errors and the Helper's manual errors. It merges them
     * through ClassTypeEngine.add, and generatedErrorList stays null here.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError errors = null;
        if (!isSupportedBy(version)) {
            errors = new ClassTypeValidationError();
            errors.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered even when the version is unsupported, so both kinds reach
        // the merged result.
        java.util.List<AttributeValidationError> attributeErrorList = validateAttributes(context, version);
        String[] customErrorList = null;
        java.util.Map<String, java.util.List<ValidationError>> generatedErrorList = null;
        ManualValidationError[] errorList = null;
        // CREATE_RULE, UPDATE_RULE and every other context all hand the Rule to the Helper in the
        // same way; the helper receives the context and can tell the contexts apart itself.
        switch (ValidationContext.get(context)) {
            case CREATE_RULE: 
                if (helper != null) {
                    errorList = helper.validate(this, context);
                }
                break;
            case UPDATE_RULE: 
                if (helper != null) {
                    errorList = helper.validate(this, context);
                }
                break;
            
            default:
                if (helper != null) {
                    errorList = helper.validate(this, context);
                }
        }
        // Manual errors are reduced to their name() strings in the same order. For example, two
        // returned errors give a two-element array of their names. With no helper, or with a null
        // result, customErrorList stays null.
        if (errorList != null) {
            customErrorList = new String[errorList.length];
            for (int i = 0; i < errorList.length; ++i) {
                customErrorList[i] = errorList[i].name();
            }
        }
        errors = ClassTypeEngine.add(typeId(), errors, attributeErrorList, customErrorList, generatedErrorList);
        return errors;
    }

    /**
     * Starts from null and lets AttributeEngine.add gather each attribute's result in declaration
     * order; primitive attributes also pass their null flag so that presence rules can be checked.
     */
    private java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        java.util.List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._summary.validate(_summary, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._description.validate(_description, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._requestTypes.validate(_requestTypes, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._response.validate(_response, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delay.validate(_delay, _delayNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._localAverageDelayFactor.validate(_localAverageDelayFactor, _localAverageDelayFactorNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._creationTime.validate(_creationTime, _creationTimeNull, context, version));
        return errors;
    }

    /**
     * Builds a new Rule and fills it; the passed context is handed to the engine of every
     * reference attribute, so one context spans the copy of a whole object graph.
     */
    public Rule deepCopy(CopyContext context) {
        Rule copy = new Rule();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Rule copy, CopyContext context) {
        copy._summary = (RuleSummary) Engine.instance._summary.deepCopy(_summary, context);
        copy._description = (String) Engine.instance._description.deepCopy(_description, context);
        copy._requestTypes = (RequestTypeGroup) Engine.instance._requestTypes.deepCopy(_requestTypes, context);
        copy._response = (ResponseForCFMU) Engine.instance._response.deepCopy(_response, context);
        // Primitives are copied by value together with their null flags, so an unset attribute
        // stays unset in the copy even though its stored value is copied as well.
        copy._delay = _delay;
        copy._delayNull = _delayNull;
        copy._localAverageDelayFactor = _localAverageDelayFactor;
        copy._localAverageDelayFactorNull = _localAverageDelayFactorNull;
        copy._creationTime = _creationTime;
        copy._creationTimeNull = _creationTimeNull;
    }

    /**
     * Compares this Rule, the left side, with object, the right side, and returns null when
     * nothing differs.
     */
    public ClassTypeDelta delta(ModelObject object, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and object is the key for the visited check, so when the same pair is
        // reached again, for instance through a cycle, the recorded details are returned instead
        // of being computed again.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, object);
        if (context.wasVisited(pair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            // A null argument yields a delta that carries only a Boolean null delta, with left
            // FALSE and right TRUE, and no attributes are compared.
            if (object == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta delta2 = new BooleanTypeDelta();
                delta2.setLeft(Boolean.FALSE);
                delta2.setRight(Boolean.TRUE);
                delta.setNullDelta(delta2);
            } else if (!typeId().equals(object.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta delta2 = new StringTypeDelta();
                delta2.setLeft(typeId());
                delta2.setRight(object.typeId());
                delta.setTypeIdDelta(delta2);
            } else {
                java.util.List<AttributeDelta> deltaList = deltaAttributes((Rule) object, context);
                // A null list means no attribute differed, so delta stays null.
                if (deltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] deltaArray = new AttributeDelta[deltaList.size()];
                    deltaList.toArray(deltaArray);
                    delta.setAttributeDeltas(deltaArray);
                }
            }
            // Only non-null deltas are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(pair, delta);
            }
        }
        return delta;
    }

    /**
     * With no policy registered under TYPE_ID, all seven attributes are compared with the engines'
     * default algorithms. With a policy, only the attributes it contains are compared, each with
     * the algorithm the policy names.
     */
    protected java.util.List<AttributeDelta> deltaAttributes(Rule object, DeltaContext context) {
        java.util.List<AttributeDelta> delta = null;
        ClassDeltaPolicy policy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (policy == null) {
            delta = AttributeEngine.add(delta, Engine.instance._summary.delta(_summary, object._summary, context));
            delta = AttributeEngine.add(delta, Engine.instance._description.delta(_description, object._description, context));
            delta = AttributeEngine.add(delta, Engine.instance._requestTypes.delta(_requestTypes, object._requestTypes, context));
            delta = AttributeEngine.add(delta, Engine.instance._response.delta(_response, object._response, context));
            // Unset primitives become null and set ones are boxed. For example, delay unset on
            // this side and 0 on the other compares null with Integer 0 rather than 0 with 0.
            delta = AttributeEngine.add(delta, Engine.instance._delay.delta((_delayNull) ? null : Integer.valueOf(_delay), (object._delayNull) ? null : Integer.valueOf(object._delay), context));
            delta = AttributeEngine.add(delta, Engine.instance._localAverageDelayFactor.delta((_localAverageDelayFactorNull) ? null : Integer.valueOf(_localAverageDelayFactor), (object._localAverageDelayFactorNull) ? null : Integer.valueOf(object._localAverageDelayFactor), context));
            delta = AttributeEngine.add(delta, Engine.instance._creationTime.delta((_creationTimeNull) ? null : Long.valueOf(_creationTime), (object._creationTimeNull) ? null : Long.valueOf(object._creationTime), context));
        } else {
            if (policy.containsAttribute(Attributes.summary)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.summary);
                delta = AttributeEngine.add(delta, Engine.instance._summary.delta(_summary, object._summary, algorithm, context));
            }
            if (policy.containsAttribute(Attributes.description)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.description);
                delta = AttributeEngine.add(delta, Engine.instance._description.delta(_description, object._description, algorithm, context));
            }
            if (policy.containsAttribute(Attributes.requestTypes)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.requestTypes);
                delta = AttributeEngine.add(delta, Engine.instance._requestTypes.delta(_requestTypes, object._requestTypes, algorithm, context));
            }
            if (policy.containsAttribute(Attributes.response)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.response);
                delta = AttributeEngine.add(delta, Engine.instance._response.delta(_response, object._response, algorithm, context));
            }
            if (policy.containsAttribute(Attributes.delay)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.delay);
                delta = AttributeEngine.add(delta, Engine.instance._delay.delta((_delayNull) ? null : Integer.valueOf(_delay), (object._delayNull) ? null : Integer.valueOf(object._delay), algorithm, context));
            }
            if (policy.containsAttribute(Attributes.localAverageDelayFactor)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.localAverageDelayFactor);
                delta = AttributeEngine.add(delta, Engine.instance._localAverageDelayFactor.delta((_localAverageDelayFactorNull) ? null : Integer.valueOf(_localAverageDelayFactor), (object._localAverageDelayFactorNull) ? null : Integer.valueOf(object._localAverageDelayFactor), algorithm, context));
            }
            if (policy.containsAttribute(Attributes.creationTime)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.creationTime);
                delta = AttributeEngine.add(delta, Engine.instance._creationTime.delta((_creationTimeNull) ? null : Long.valueOf(_creationTime), (object._creationTimeNull) ? null : Long.valueOf(object._creationTime), algorithm, context));
            }
        }
        return delta;
    }

    /**
     * Singleton metadata for Rule: one AttributeEngine per attribute, each holding a default
     * TypeEngine plus per-context engines and presence rules for CREATE_RULE and UPDATE_RULE.
     */
    public static final class Engine extends ClassEngine {
        /**
         * Passed as not abstract and final, matching the final Rule class.
         */
        public static final Engine instance = new Engine(Rule.class, false, true);

        /**
         * Rule's methods dereference these fields directly, so initialise must have set them
         * before any Rule is compared, validated, copied or diffed.
         */
        public AttributeEngine<Attributes> _summary;
        public AttributeEngine<Attributes> _description;
        public AttributeEngine<Attributes> _requestTypes;
        public AttributeEngine<Attributes> _response;
        public AttributeEngine<Attributes> _delay;
        public AttributeEngine<Attributes> _localAverageDelayFactor;
        public AttributeEngine<Attributes> _creationTime;

        /**
         * The cast to the raw Class drops the wildcard before the type is passed to ClassEngine.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Calls super.initialise first, then builds each attribute engine in declaration order; it
         * reuses the local variables but creates new maps for every attribute, so no map is shared
         * between two engines.
         */
        protected void initialise() {
            super.initialise();
            // The same set of the two rule contexts is passed to all seven AttributeEngines.
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<>();
            affectingContexts.add(ValidationContext.CREATE_RULE);
            affectingContexts.add(ValidationContext.UPDATE_RULE);
            TypeEngine defaultEngine;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> engines;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> necessities;

            /* summary */

            defaultEngine = new ClassTypeEngine(RuleSummary.Engine.instance);

            engines = new java.util.HashMap<>();
            necessities = new java.util.HashMap<>();

            //context UPDATE_RULE
            engines.put(ValidationContext.UPDATE_RULE, new ClassTypeEngine(RuleSummary.Engine.instance));
            // summary must be present in both UPDATE_RULE and CREATE_RULE. The update entry wraps
            // RuleSummary's engine in its own ClassTypeEngine, while the create entry reuses
            // defaultEngine, which wraps the same class engine.
            necessities.put(ValidationContext.UPDATE_RULE, AttributePresence.CANNOT_BE_NULL);

            //context CREATE_RULE
            engines.put(ValidationContext.CREATE_RULE, defaultEngine);
            necessities.put(ValidationContext.CREATE_RULE, AttributePresence.CANNOT_BE_NULL);

            // The boolean argument is false for summary, requestTypes, response and creationTime,
            // and true for description, delay and localAverageDelayFactor, the three attributes
            // that have null necessities.
            _summary = new AttributeEngine<Attributes>(Attributes.summary, false, defaultEngine, engines, necessities, affectingContexts);

            /* description */

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

            engines = new java.util.HashMap<>();
            necessities = new java.util.HashMap<>();

            //context CREATE_RULE
            engines.put(ValidationContext.CREATE_RULE, defaultEngine);
            // Stores null instead of an AttributePresence, unlike the object attributes that are
            // marked CANNOT_BE_NULL.
            necessities.put(ValidationContext.CREATE_RULE, null);

            //context UPDATE_RULE
            engines.put(ValidationContext.UPDATE_RULE, defaultEngine);
            necessities.put(ValidationContext.UPDATE_RULE, null);

            // description uses one StringTypeEngine shared by the default and both rule contexts.
            _description = new AttributeEngine<Attributes>(Attributes.description, true, defaultEngine, engines, necessities, affectingContexts);

            /* requestTypes */

            defaultEngine = new ClassTypeEngine(RequestTypeGroup.Engine.instance);

            engines = new java.util.HashMap<>();
            necessities = new java.util.HashMap<>();

            //context UPDATE_RULE
            engines.put(ValidationContext.UPDATE_RULE, new ClassTypeEngine(RequestTypeGroup.Engine.instance));
            necessities.put(ValidationContext.UPDATE_RULE, AttributePresence.CANNOT_BE_NULL);

            //context CREATE_RULE
            engines.put(ValidationContext.CREATE_RULE, defaultEngine);
            necessities.put(ValidationContext.CREATE_RULE, AttributePresence.CANNOT_BE_NULL);

            // requestTypes follows the same pattern as summary: present in both contexts, with a
            // separate ClassTypeEngine for UPDATE_RULE.
            _requestTypes = new AttributeEngine<Attributes>(Attributes.requestTypes, false, defaultEngine, engines, necessities, affectingContexts);

            /* response */

            defaultEngine = new ClassTypeEngine(ResponseForCFMU.Engine.instance);

            engines = new java.util.HashMap<>();
            necessities = new java.util.HashMap<>();

            //context UPDATE_RULE
            engines.put(ValidationContext.UPDATE_RULE, new ClassTypeEngine(ResponseForCFMU.Engine.instance));
            necessities.put(ValidationContext.UPDATE_RULE, AttributePresence.CANNOT_BE_NULL);

            //context CREATE_RULE
            engines.put(ValidationContext.CREATE_RULE, defaultEngine);
            necessities.put(ValidationContext.CREATE_RULE, AttributePresence.CANNOT_BE_NULL);

            // response is configured like summary and requestTypes, wrapping ResponseForCFMU's
            // class engine.
            _response = new AttributeEngine<Attributes>(Attributes.response, false, defaultEngine, engines, necessities, affectingContexts);

            /* delay */

            defaultEngine = new IntTypeEngine(null, null, false, false);

            engines = new java.util.HashMap<>();
            necessities = new java.util.HashMap<>();

            //context CREATE_RULE
            engines.put(ValidationContext.CREATE_RULE, defaultEngine);
            necessities.put(ValidationContext.CREATE_RULE, null);

            //context UPDATE_RULE
            engines.put(ValidationContext.UPDATE_RULE, defaultEngine);
            necessities.put(ValidationContext.UPDATE_RULE, null);

            // delay and localAverageDelayFactor are configured identically: one IntTypeEngine
            // shared by the default and both rule contexts, with null necessities.
            _delay = new AttributeEngine<Attributes>(Attributes.delay, true, defaultEngine, engines, necessities, affectingContexts);

            /* localAverageDelayFactor */

            defaultEngine = new IntTypeEngine(null, null, false, false);

            engines = new java.util.HashMap<>();
            necessities = new java.util.HashMap<>();

            //context CREATE_RULE
            engines.put(ValidationContext.CREATE_RULE, defaultEngine);
            necessities.put(ValidationContext.CREATE_RULE, null);

            //context UPDATE_RULE
            engines.put(ValidationContext.UPDATE_RULE, defaultEngine);
            necessities.put(ValidationContext.UPDATE_RULE, null);

            _localAverageDelayFactor = new AttributeEngine<Attributes>(Attributes.localAverageDelayFactor, true, defaultEngine, engines, necessities, affectingContexts);

            /* creationTime */

            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);

            engines = new java.util.HashMap<>();
            necessities = new java.util.HashMap<>();

            //context CREATE_RULE
            engines.put(ValidationContext.CREATE_RULE, new LongTypeEngine(0l, null, false, false));
            // In the rule contexts creationTime is checked by a LongTypeEngine instead of the
            // DateTime typedef engine used by default; it must be absent when a rule is created
            // and present when it is updated.
            necessities.put(ValidationContext.CREATE_RULE, AttributePresence.MUST_BE_NULL);

            //context UPDATE_RULE
            engines.put(ValidationContext.UPDATE_RULE, new LongTypeEngine(0l, null, false, false));
            necessities.put(ValidationContext.UPDATE_RULE, AttributePresence.CANNOT_BE_NULL);

            // Each rule context gets its own LongTypeEngine instance, while the typedef engine
            // serves every other context.
            _creationTime = new AttributeEngine<Attributes>(Attributes.creationTime, false, defaultEngine, engines, necessities, affectingContexts);
        }

        /**
         * Returns a Rule with all references null and all primitive attributes unset.
         */
        public Rule create() {
            return new Rule();
        }
    }
}
