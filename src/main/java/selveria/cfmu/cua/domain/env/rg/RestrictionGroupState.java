/*
 * Holds the state of a restriction group (category, operational goal, description, enabled flag
 * and an array of restriction headers) and connects it to the model engine for copying, equality,
 * validation and delta comparison. Each of these operations first hands off to the EnvObjectState
 * superclass. It then walks the five attributes in a fixed order through per-attribute engines
 * held by the static Engine singleton. Validation records visited objects, and delta computation
 * records visited object pairs, in their context, so shared or cyclic references are processed
 * once. The Engine's attribute fields are assigned in initialise and must exist before any of
 * these methods reach them.
 */
package selveria.cfmu.cua.domain.env.rg;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RestrictionGroupState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by typeId() and used as the key when deltaAttributes looks up a
     * delta policy.
     */
    public static final String TYPE_ID = "_env_rg_RestrictionGroupState";

    /** The category. */
    private String _category;
    
    /** The operationalGoal. */
    private String _operationalGoal;
    
    /** The textualDescription. */
    private String _textualDescription;
    
    /** The restrictionEnabledType. */
    private RestrictionEnabledType _enabled;
    
    /**
     * Stored and returned as the same array reference by the setter and getter, so changes a
     * caller makes to the array are seen by this object; copied, compared and validated element by
     * element through the EnvObjectHeader class engine.
     */
    private EnvObjectHeader[] _restrictions;
    
    
    public RestrictionGroupState() {
        super();
    }
    
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }
    
    @Override
    public String typeId(Class<?> invokerCls) {
        // Answers TYPE_ID when asked on behalf of this class or its direct superclass; any other
        // invoker class, for example Object, is resolved by the superclass instead.
        if (invokerCls == RestrictionGroupState.class || invokerCls == RestrictionGroupState.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerCls);
    }
    
   public void setCategory(String category) {
        _category = category;
    }
    public String getCategory() {
        return _category;
    }
    public void setOperationalGoal(String operationalGoal) {
        _operationalGoal = operationalGoal;
    }
    public String getOperationalGoal() {
        return _operationalGoal;
    }
    public void setTextualDescription(String textualDescription) {
        _textualDescription = textualDescription;
    }
    public String getTextualDescription() {
        return _textualDescription;
    }
    public void setEnabled(RestrictionEnabledType enabled) {
        _enabled = enabled;
    }
    public RestrictionEnabledType getEnabled() {
        return _enabled;
    }
    public void setRestrictions(EnvObjectHeader[] restrictions) {
        _restrictions = restrictions;
    }
    public EnvObjectHeader[] getRestrictions() {
        return _restrictions;
    }
    
    
    @Override
    public int hashCode() {
        // Only the superclass hash is used, so the five attributes declared here never affect the
        // hash code, and objects that differ only in these fields hash alike.
        int code = super.hashCode();
        return code;
    }

    @Override
    public RestrictionGroupState copy() {
        // Builds a new CopyContext for the IEM exchange model on every call and delegates to
        // deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity gives true at once; otherwise the superclass must agree and o must be a
        // RestrictionGroupState, and only then are the attributes compared in declaration order.
        // The && chain stops at the first attribute that differs, and a null o fails instanceof,
        // so the result stays false.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && o instanceof RestrictionGroupState) {
            RestrictionGroupState other =  (RestrictionGroupState) o;
            equals = (Engine.instance._category.deepEquals(_category, other._category, context) &&
                    Engine.instance._operationalGoal.deepEquals(_operationalGoal, other._operationalGoal, context) &&
                    Engine.instance._textualDescription.deepEquals(_textualDescription, other._textualDescription, context) &&
                    Engine.instance._enabled.deepEquals(_enabled, other._enabled, context) &&
                    Engine.instance._restrictions.deepEquals(_restrictions, other._restrictions, context));
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;

        // A revisit returns the details already stored for this object, so an object reached
        // several times through shared references is validated once per context.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a reference cycle that leads back here
            // takes the wasVisited branch instead of recursing without end.
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }

        return result;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        // Merges the superclass result with this class's attribute errors under TYPE_ID; this
        // class produces no element-level errors and no per-context error map, hence the two null
        // arguments.
        result = ClassTypeEngine.add(typeId(), result, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        
        return result;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
       // The running list starts as null, and each AttributeEngine.add call passes it along
       // together with that attribute's validation result from its engine.
       List<AttributeValidationError> result = null;

       result = AttributeEngine.add(result, Engine.instance._category.validate(_category, context, version));
       result = AttributeEngine.add(result, Engine.instance._operationalGoal.validate(_operationalGoal, context, version));
       result = AttributeEngine.add(result, Engine.instance._textualDescription.validate(_textualDescription, context, version));
       result = AttributeEngine.add(result, Engine.instance._enabled.validate(_enabled, context, version));
       result = AttributeEngine.add(result, Engine.instance._restrictions.validate(_restrictions, context, version));

       return result;
    }

    @Override
    public RestrictionGroupState deepCopy(CopyContext context) {
        // Creates a bare instance and lets deepCopyAttributes fill it; the protected hook lets a
        // subclass reuse the field copying on an instance of its own type.
        RestrictionGroupState result = new RestrictionGroupState();
        deepCopyAttributes(result, context);
        return result;
    }

    protected void deepCopyAttributes(RestrictionGroupState result, CopyContext context) {
        // Superclass fields are copied first, then each attribute through its engine with the
        // shared CopyContext; the casts match the engine kinds set up in Engine.initialise.
        super.deepCopyAttributes(result, context);
        result._category = (String) Engine.instance._category.deepCopy(_category, context);
        result._operationalGoal = (String) Engine.instance._operationalGoal.deepCopy(_operationalGoal, context);
        result._textualDescription = (String) Engine.instance._textualDescription.deepCopy(_textualDescription, context);
        result._enabled = (RestrictionEnabledType) Engine.instance._enabled.deepCopy(_enabled, context);
        result._restrictions = (EnvObjectHeader[]) Engine.instance._restrictions.deepCopy(_restrictions, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        ClassTypeDelta result = null;
        // The pair of this and other, not this alone, is the visited key, so one object compared
        // against two different objects yields two separate deltas.
        IdentityPair<ModelObject> currentPair = new IdentityPair<ModelObject>(this, other);
        if (context.wasVisited(currentPair)) {
            result = (ClassTypeDelta) context.getVisitedDetails(currentPair);
        } else {
            context.setVisited(currentPair);

            // A null other becomes a null delta with left FALSE and right TRUE: this side is
            // present and the other side is null.
            if (other == null) {
                result = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            } else if (!typeId().equals(other.typeId())) {
                result = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                result.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributesDelta = deltaAttributes((RestrictionGroupState) other, context);
                // No ClassTypeDelta is built when deltaAttributes returns null, so the method then
                // returns null; otherwise the list is copied into an array and tagged with
                // TYPE_ID.
                if (attributesDelta != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());
                    AttributeDelta[] auxArray = new AttributeDelta[attributesDelta.size()];
                    attributesDelta.toArray(auxArray);
                    result.setAttributeDeltas(auxArray);
                }
            }
            // Only non-null results are recorded as the pair's details.
            if (result != null) {
                context.setVisitedDetails(currentPair, result);
            }
        }
        return result;
    }

    protected List<AttributeDelta> deltaAttributes(RestrictionGroupState other, DeltaContext context)
            {
       List<AttributeDelta> result = super.deltaAttributes(other, context);
       // The policy is looked up by TYPE_ID. Without one, all five attributes are compared using
       // the engines' delta method that takes no algorithm; with one, only the attributes it
       // contains are compared, each with the algorithm it names. For example, a policy that
       // contains only enabled adds at most an enabled delta to whatever the superclass returned.
       ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
       if (policy == null) {
           result = AttributeEngine.add(result, Engine.instance._category.delta(_category, other._category, context));
           result = AttributeEngine.add(result, Engine.instance._operationalGoal.delta(_operationalGoal, other._operationalGoal, context));
           result = AttributeEngine.add(result, Engine.instance._textualDescription.delta(_textualDescription, other._textualDescription, context));
           result = AttributeEngine.add(result, Engine.instance._enabled.delta(_enabled, other._enabled, context));
           result = AttributeEngine.add(result, Engine.instance._restrictions.delta(_restrictions, other._restrictions, context));
       } else {
           if (policy.containsAttribute(Attributes.category)) {
	               TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.category);
	               result = AttributeEngine.add(result, Engine.instance._category.delta(_category, other._category, algorithm, context));
	           }
           if (policy.containsAttribute(Attributes.operationalGoal)) {
               TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.operationalGoal);
               result = AttributeEngine.add(result, Engine.instance._operationalGoal.delta(_operationalGoal, other._operationalGoal, algorithm, context));
           }
           if (policy.containsAttribute(Attributes.textualDescription)) {
               TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.textualDescription);
               result = AttributeEngine.add(result, Engine.instance._textualDescription.delta(_textualDescription, other._textualDescription, algorithm, context));
           }
           if (policy.containsAttribute(Attributes.enabled)) {
               TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.enabled);
               result = AttributeEngine.add(result, Engine.instance._enabled.delta(_enabled, other._enabled, algorithm, context));
           }
           if (policy.containsAttribute(Attributes.restrictions)) {
               TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.restrictions);
               result = AttributeEngine.add(result, Engine.instance._restrictions.delta(_restrictions, other._restrictions, algorithm, context));
           }
       }
       return result;
    }

    /**
     * Keys that name each attribute for its AttributeEngine and for the policy checks in
     * deltaAttributes.
     */
    public enum Attributes implements Versioned{
        period,
        category,
        operationalGoal,
        textualDescription,
        enabled,
        restrictions;
        /**
         * Returns if this item is supported by the provided version
         * @param version the version to check
         * @return true if this item is supported by the provided version
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            // The version argument is ignored, so every constant answers true for any version
            // passed in.
            return true;
        }
    }
    
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The whole type is reported as supported for every version, just like its attribute keys.
        return true;
    }
    
    
    /**
     * Metadata singleton for this type; its public attribute engines are what the instance methods
     * above call for copying, equality, validation and deltas.
     */
    public static class Engine extends EnvObjectState.Engine {
        /**
         * Created eagerly as a concrete, non-final type for RestrictionGroupState; its attribute
         * engine fields stay null until initialise assigns them.
         */
        public static final Engine instance = new Engine(RestrictionGroupState.class, false, false);

        public AttributeEngine<Attributes> _category;
        public AttributeEngine<Attributes> _operationalGoal;
        public AttributeEngine<Attributes> _textualDescription;
        public AttributeEngine<Attributes> _enabled;
        public AttributeEngine<Attributes> _restrictions;
        
        protected Engine(Class<?> cls, boolean isAbstract, boolean isFinal) {
            super(cls, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass's engines are set up before this class's five attributes.
            super.initialise();
            // One empty affectingContexts set is shared by all five attribute engines.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                // Each block builds one attribute from a default type engine plus per-context
                // engine and optionality maps, which are left empty here; the three string
                // attributes use identically configured StringTypeEngines for the IEM model.
                StringTypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _category = new AttributeEngine<Attributes>(
                Attributes.category, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                StringTypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _operationalGoal = new AttributeEngine<Attributes>(
                Attributes.operationalGoal, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                StringTypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _textualDescription = new AttributeEngine<Attributes>(
                Attributes.textualDescription, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // The enabled flag is handled by an enum engine built on the
                // RestrictionEnabledType engine singleton.
                EnumTypeEngine defaultEngine = new EnumTypeEngine(RestrictionEnabledType.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _enabled = new AttributeEngine<Attributes>(
                Attributes.enabled, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // An array engine whose elements are handled by a ClassTypeEngine for
                // EnvObjectHeader, so array operations work through that header type's engine.
                ArrayTypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectHeader.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _restrictions = new AttributeEngine<Attributes>(
                Attributes.restrictions, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
            public RestrictionGroupState create() {
                // Factory for fresh instances; the attributes declared in this class start out
                // null.
                return new RestrictionGroupState();
            }
        }
}
