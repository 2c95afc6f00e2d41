/*
 * Abstract base for the RestrictionDctFlowCondition family, holding a dctLimit and a Condition
 * tree and giving them the model-object contract of equality, validation, copying and deltas. The
 * int limit has no null of its own, so a separate flag marks it undefined: the getter throws while
 * the flag is set, and the engines receive either the value with its flag or a boxed null. The
 * version-aware validate method is left abstract, while validateClass, deepCopyAttributes and
 * deltaAttributes are protected helpers working on the two shared attributes. Per-attribute work
 * goes to the attribute engines of the shared Engine.instance, which Engine.initialise builds.
 */
package selveria.cfmu.cua.domain.env.rs;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class for RestrictionDctFlowCondition and subclasses
 */
public abstract class RestrictionDctFlowCondition implements ModelClass{
	
    private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_env_rs_RestrictionDctFlowCondition";

	/**
	 * Names of the concrete subtypes; discriminator maps an instance to one of them by its type
	 * id.
	 */
	public enum Discriminator {
		_env_rs_RestrictionDctFlowConditionTerminalArriving,
		_env_rs_RestrictionDctFlowConditionTerminalDeparting,
		_env_rs_RestrictionDctFlowConditionCrossing,
		_env_rs_RestrictionDctFlowConditionCrossingBorder
	}
	
	/**
	 * Enum.valueOf throws IllegalArgumentException for an id that matches no constant. This
	 * class's own typeId(Class) returns TYPE_ID, which is not one of the four names, so a result
	 * needs a subclass whose typeId(Class) returns one of them; a null argument throws
	 * NullPointerException.
	 */
	public static Discriminator discriminator(RestrictionDctFlowCondition value) {
		return Discriminator.valueOf(value.typeId(RestrictionDctFlowCondition.class));
	}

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
     * The limit and its null flag form one logical value; the flag starts true, so a new object
     * has no limit until setDctLimit is called.
     */
    private int _dctLimit;
    private boolean _dctLimitNull = true;
    private Condition _condition;
    
    public void setDctLimit(int _dctLimit) {
        this._dctLimit = _dctLimit;
        this._dctLimitNull = false;
    }
    /**
     * Example: on a new object this throws; after setDctLimit(5) it returns 5; after
     * setDctLimitNull it throws again even though 5 is still stored.
     */
    public int getDctLimit() {
        if (this._dctLimitNull)
            throw new UndefinedPrimitiveFieldException("dctLimit");
        return this._dctLimit;
    }
    /**
     * Only the flag changes; the old number stays in the field and is still copied, but equality
     * receives the flag with it and deltas see null.
     */
    public void setDctLimitNull() {
        _dctLimitNull = true;
    }
    public boolean isDctLimitNull() {
        return this._dctLimitNull;
    }
    public void setCondition(Condition _condition) {
        this._condition = _condition;
    }
    public Condition getCondition() {
        return this._condition;
    }
    
    /**
     * Returns 0 for every instance, which keeps hashCode consistent with the deep equals over the
     * limit and condition.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }
    
    /**
     * Deep comparison under a fresh IEM equals context; null and any non-ComplexModelObject are
     * unequal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        else
            return false;
    }

    /**
     * Version used by the overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Each call creates a new IEM validation context with the DEFAULT validation context and the
     * given role.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Version-aware validation supplied by each concrete subtype; the three overloads above all
     * end here.
     */
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    @SuppressWarnings("unchecked")
    public final ClassTypeDelta delta(ModelObject o) {
        return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Both the limit, as value plus null flag, and the condition must match, and && skips the
     * condition once the limits differ. Any RestrictionDctFlowCondition is accepted, so instances
     * of two different subtypes with equal attributes compare equal here.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof RestrictionDctFlowCondition) {
            RestrictionDctFlowCondition that = (RestrictionDctFlowCondition)o;
            equals = Engine.instance._dctLimit.deepEquals(this._dctLimit, this._dctLimitNull, that._dctLimit, that._dctLimitNull, context)
            		 &&
    				 Engine.instance._condition.deepEquals(this._condition, that._condition, context);
        }
        return equals;
    }
    
    /**
     * The class-level error is built only for an unsupported version, which this class's
     * isSupportedBy never reports; attribute errors are always collected and combined with the
     * type id.
     */
    protected ClassTypeValidationError validateClass(ValidateContext __context, NMVersion __version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(__version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(__version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(__context, __version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Errors are gathered limit first, then condition; the limit engine receives the stored number
     * together with its null flag.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext __context, NMVersion __version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._dctLimit.validate(this._dctLimit, this._dctLimitNull, __context, __version));
        errors = AttributeEngine.add(errors, Engine.instance._condition.validate(this._condition, __context, __version));
        return errors;
    }
    
    /**
     * Copies the primitive limit and its flag directly, so an unset limit stays unset; only the
     * condition tree goes through the engine's deepCopy.
     */
    protected void deepCopyAttributes(RestrictionDctFlowCondition copy, CopyContext context) {
        copy._dctLimit = this._dctLimit;
        copy._dctLimitNull = this._dctLimitNull;
        copy._condition = (Condition) Engine.instance._condition.deepCopy(this._condition, context);
    }
    
    /**
     * An unset limit is boxed as null; for example, an unset limit against 7 is compared as null
     * versus 7, so the engine sees a change between unset and set. With no policy for TYPE_ID both
     * attributes use their default algorithms; with a policy, only the attributes it lists are
     * compared, each with its assigned algorithm.
     */
    protected List<AttributeDelta> deltaAttributes(RestrictionDctFlowCondition that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._dctLimit.delta(this._dctLimitNull ? null : this._dctLimit, that._dctLimitNull ? null : that._dctLimit, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, that._condition, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.dctLimit)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dctLimit);
                deltas = AttributeEngine.add(deltas, Engine.instance._dctLimit.delta(this._dctLimitNull ? null : this._dctLimit, that._dctLimitNull ? null : that._dctLimit, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.condition)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.condition);
                deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, that._condition, algorithm, context));
            }
        }
        return deltas;
    }
    
    /**
     * Attribute names used by delta policies and attribute engines; each reports support for every
     * version.
     */
    public enum Attributes implements Versioned {
    	dctLimit,
    	condition;
        
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Shared singleton registered as abstract, holding the limit and condition attribute engines.
     */
    public static class Engine extends ClassEngine {
        
        public static final Engine instance = new Engine(RestrictionDctFlowCondition.class, true, false);
        
        public AttributeEngine<Attributes> _dctLimit;
        public AttributeEngine<Attributes> _condition;
    
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        /**
         * The same affectingContexts set goes to both attribute engines, while the
         * contextual-engine and optionality maps are created again before the condition engine is
         * built, so each attribute gets its own. The limit's default is an integer type engine,
         * and the condition's is a class-type engine built on Condition's engine.
         */
        @Override
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _dctLimit = new AttributeEngine<Attributes>(Attributes.dctLimit, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(Condition.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _condition = new AttributeEngine<Attributes>(Attributes.condition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
        }
 
        /**
         * Always throws because the class is abstract; any instance must be of a concrete subtype.
         */
        public RestrictionDctFlowCondition create() {
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowCondition\\'");
        }
        
    }
}
