package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.List;
import java.util.Map;

public class EHUserRule implements selveria.cfmu.common.em.ModelClass {
    /**
     * attribute rule.
     */
    private EHBasicRule _rule;

    /**
     * attribute status.
     */
    private EHUserRuleStatus _status;

    /**
     * attribute appliedRegulations.
     */
    private String[] _appliedRegulations;

    /**
     * attribute imposedActivityPeriod.
     */
    private Period _imposedActivityPeriod;

    /** identifies this class for the serialiser. */
    private static final long serialVersionUID = 1L;

    /** value returned by {@link #typeId()}. */
    public static final String TYPE_ID = "_atfcm_EHUserRule";

    /** overrides typeId in order to return constant type id. */
    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * Delta identity is the instance itself.
     */
    public Object deltaId() {
        return this;
    }

    /** overrides typeId in order to return constant type id. */
    @Override
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored; the type id is the same for every caller.
        return typeId();
    }
    
    // ATTRIBUTES

    /** Set the value of attribute rule. */
    public void setRule(EHBasicRule _rule) {
        this._rule = _rule;
    }

    /** Returns the value of attribute rule. */
    public EHBasicRule getRule() {
        return _rule;
    }

    /** Set the value of attribute status. */
    public void setStatus(EHUserRuleStatus _status) {
        this._status = _status;
    }

    /** Returns the value of attribute status. */
    public EHUserRuleStatus getStatus() {
        return _status;
    }
    
    /** Set the value of attribute appliedRegulations. */
    public void setAppliedRegulations(String[] _appliedRegulations) {
        // The array is kept as given, not copied, so later changes by the caller show here; the
        // getter likewise hands out the same array.
        this._appliedRegulations = _appliedRegulations;
    }

    /** Returns the value of attribute appliedRegulations. */
    public String[] getAppliedRegulations() {
        return _appliedRegulations;
    }

    /** Set the value of attribute imposedActivityPeriod. */
    public void setImposedActivityPeriod(Period _imposedActivityPeriod) {
        this._imposedActivityPeriod = _imposedActivityPeriod;
    }

    /** Returns the value of attribute imposedActivityPeriod. */
    public Period getImposedActivityPeriod() {
        return _imposedActivityPeriod;
    }
    
    
    // ATTRIBUTE METADATA
    public static enum Attributes implements selveria.cfmu.common.em.Versioned {
        rule, status, appliedRegulations, imposedActivityPeriod;

        /**
         * Every attribute is supported by every NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    

    // CONTRACT
    // --- COPY
    public EHUserRule copy() {
        // Copies in an IEM context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** Creates a new instance holding deep copies of all attributes. */
    public EHUserRule deepCopy(CopyContext context) {
        EHUserRule copy = new EHUserRule();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /** Copies every attribute of this instance into the given copy. */
    protected void deepCopyAttributes(EHUserRule copy, CopyContext context) {
        // Each attribute goes through its engine so nested values are copied. Fields are set
        // directly, without the setters.
        copy._rule = (EHBasicRule) Engine.instance._rule.deepCopy(_rule, context);
        copy._status = (EHUserRuleStatus) Engine.instance._status.deepCopy(_status, context);
        copy._appliedRegulations = (String[]) Engine.instance._appliedRegulations.deepCopy(_appliedRegulations, context);
        copy._imposedActivityPeriod = (Period) Engine.instance._imposedActivityPeriod.deepCopy(_imposedActivityPeriod,
                context);
    }

    // --- EQUALS
    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject instances are compared; anything else, null included, is
        // unequal. The comparison runs in an IEM context.
        if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
            return deepEquals((selveria.cfmu.common.em.ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /** Compares all attributes with those of the given object. */
    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // An object of any other type is unequal unless it is this same instance.
        if (!equals && o instanceof EHUserRule) {
            EHUserRule that = (EHUserRule) o;
            equals = Engine.instance._rule.deepEquals(_rule, that._rule, context)
                    && Engine.instance._status.deepEquals(_status, that._status, context)
                    && Engine.instance._appliedRegulations.deepEquals(_appliedRegulations, that._appliedRegulations, context)
                    && Engine.instance._imposedActivityPeriod.deepEquals(_imposedActivityPeriod, that._imposedActivityPeriod, context);
        }
        return equals;
    }

    // --- HASHCODE
    @Override
    public int hashCode() {
        // Always 0, which keeps equal instances on equal hash codes whatever their attributes
        // hold.
        int hashCode = 0;

        return hashCode;
    }

    // --- VALIDATE
    /** 
     * Validates this object for the given role against the current version.
     * @param role - the validation role
     * @return 
     *      A ClassTypeValidationError for this instance, or null if there are no errors.
     */
    public final ClassTypeValidationError validate(String role) { 
        return validate(role, _CURRENT_VER); 
    }
    
    /** 
     * Validates this object for the given role against the given version,
     * using the default validation context.
     * @param role - the validation role
     * @param version - the NMVersion supporting the used checks. 
     * 
     * @return 
     *      A ClassTypeValidationError for this instance, or null if there are no errors.
     */
    public final ClassTypeValidationError validate (String role, NMVersion version) {
        // Uses the default validation context in an IEM context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    /** 
     * Validates this object with the given context against the current version.
     *  
     * @param context - contextual validation settings 
     * 
     * @return 
     *      A ClassTypeValidationError for this instance, or null if there are no errors.
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, _CURRENT_VER);
    }
    
    /** 
     * Validates this object with the given context against the given version.
     * Instances already visited in the context are not validated again;
     * their stored result is returned instead.
     * @param context -  validation context
     * @param version - the NMVersion supporting the used checks. 
     * 
     * @return 
     *      A ClassTypeValidationError for this instance, or null if there are no errors.
     */
    public ClassTypeValidationError validate (ValidateContext context, NMVersion version) {
        ClassTypeValidationError result;
        
        // This instance is marked visited before its attributes are validated, so cyclic
        // references are not validated again. The result is stored only after all attributes are
        // done.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        
        return result;
    }
    
    /**
     * @param context
     * @param version
     * @return ClassTypeValidationError
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        ClassTypeValidationError result = null;
        // isSupportedBy always returns true in this class, so this error is only built when an
        // override reports otherwise. Attribute errors are still collected in that case.
        if (!isSupportedBy(version)) {
            result = new ClassTypeValidationError();
            result.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // This type adds no element errors and no extra validation errors, so only the version
        // error and the attribute errors are merged.
        result = selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), result,
                attributeErrorList, emElementErrorsStr, validationErrorsStr);
        return result;
    }

    /** 
     * Returns the AttributeValidationError instances of all attributes. */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> result = null;

        result = AttributeEngine.add(result, Engine.instance._rule.validate(_rule, context, version));
        result = AttributeEngine.add(result, Engine.instance._status.validate(_status, context, version));
        result = AttributeEngine.add(result, Engine.instance._appliedRegulations.validate(_appliedRegulations, context, version));
        result = AttributeEngine.add(result, Engine.instance._imposedActivityPeriod.validate(_imposedActivityPeriod, context, version));

        return result;
    }

    // --- DELTA  
    /** Computes the delta with a new context. 
     * 
     * @param o - the object to compare with.
     * @return 
     *      the computed delta, or null if there's no delta.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        // A fresh context, so nothing visited in earlier calls is reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /** Computes the delta using the given context. 
     * 
     * @param o - the object to compare with; may be null.
     * @param context - context instance.
     * @return 
     *      the computed delta, or null if there's no delta.
     * 
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
     */
    public ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, DeltaContext context) {
        ClassTypeDelta _result = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // The visited check keys on the pair of both objects by identity. The pair is marked
        // before attributes are compared, so cyclic references meet the mark and return what the
        // context holds instead of recursing again.
        if (context.wasVisited(identityPair)) {
            _result = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side yields a null delta with left FALSE for this instance and right
            // TRUE for the missing one; no attributes are compared.
            if (o == null) {
                _result = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                _result.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                _result = new ClassTypeDelta();
                StringTypeDelta _typeIdDelta = new StringTypeDelta();
                _typeIdDelta.setLeft(typeId());
                _typeIdDelta.setRight(o.typeId());
                _result.setTypeIdDelta(_typeIdDelta);
            } else {
                // The cast relies on equal type ids; any class reporting TYPE_ID reaches this
                // branch.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EHUserRule) o, context);
                // A null list means no attribute differs, so the whole delta stays null.
                if (attributeDeltaList != null) {
                    _result = new ClassTypeDelta();
                    _result.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    _result.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only a non-null result is stored; a pair with no delta is still marked visited.
            if (_result != null) {
                context.setVisitedDetails(identityPair, _result);
            }
        }
        return _result;
    }
    
    /**
     * @param that
     * @param context
     * @return List of AttributeDelta, or null if there's no delta
     */
    protected List<AttributeDelta> deltaAttributes(EHUserRule that, DeltaContext context) {
        List<AttributeDelta> attributeDeltaList = null;
        
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        
        // Without a policy for this type, all four attributes are compared with their default
        // algorithm. With a policy, only the attributes it lists are compared, each with the
        // algorithm it names.
        if (classPolicy == null) {
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._rule.delta(_rule, that._rule, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._status.delta(_status, that._status, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._appliedRegulations.delta(_appliedRegulations, that._appliedRegulations, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._imposedActivityPeriod.delta(
                    _imposedActivityPeriod, that._imposedActivityPeriod, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.rule)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rule);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._rule.delta(_rule, that._rule, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.status)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        Engine.instance._status.delta(_status, that._status, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.appliedRegulations)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.appliedRegulations);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        Engine.instance._appliedRegulations.delta(_appliedRegulations, that._appliedRegulations, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.imposedActivityPeriod)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.imposedActivityPeriod);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._imposedActivityPeriod.delta(
                        _imposedActivityPeriod, that._imposedActivityPeriod, algorithm, context));
            }
        }

        return attributeDeltaList;
    }

    // INNER CLASSES
    
    /** 
     * Implements various services for this particular type. 
     *
     */
    public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine {

        /** singleton. */
        public static final Engine instance;

        static {
            // Created once when Engine is loaded; both flags are false, so the type is neither
            // abstract nor final.
            instance = new Engine(EHUserRule.class, false, false);
        }

        public AttributeEngine<Attributes> _rule;

        public AttributeEngine<Attributes> _status;

        public AttributeEngine<Attributes> _appliedRegulations;

        public AttributeEngine<Attributes> _imposedActivityPeriod;

        /** this class is a Singleton, don't try to instantiate it. */
        protected Engine(java.lang.Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /* Builds the attribute engines; all attributes share one set of affecting contexts. */
        protected void initialise() {
            super.initialise();

            /* rule */
            java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(EHBasicRule.Engine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _rule = new AttributeEngine<Attributes>(Attributes.rule, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            /* status */
            TypeEngine defaultEngine1 = new selveria.cfmu.common.em.engine.EnumTypeEngine(EHUserRuleStatus.Engine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality1 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _status = new AttributeEngine<Attributes>(Attributes.status, true, defaultEngine1, contextualEngines1,
                    contextualOptionality1, affectingContexts);

            /* appliedRegulations */
            TypeEngine defaultEngine2 = new ArrayTypeEngine(null, null, false, false, false, false,
                    new TypedefTypeEngine(RegulationIdEngine.instance));
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality2 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _appliedRegulations = new AttributeEngine<Attributes>(Attributes.appliedRegulations, false, defaultEngine2,
                    contextualEngines2, contextualOptionality2, affectingContexts);

            /* imposedActivityPeriod */
            TypeEngine defaultEngine3 = new selveria.cfmu.common.em.engine.ClassTypeEngine(Period.Engine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality3 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _imposedActivityPeriod = new AttributeEngine<Attributes>(Attributes.imposedActivityPeriod, true, defaultEngine3,
                    contextualEngines3, contextualOptionality3, affectingContexts);

        }

        public EHUserRule create() {
            return new EHUserRule();
        }
    } // End of Engine

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * Version used by the validate overloads that take none.
     */
    private final static NMVersion   _CURRENT_VER = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
}
