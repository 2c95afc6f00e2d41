/*
 * Holds one restriction-or-group reference, two optional booleans and an array of child entries of
 * this same type, so entries form a tree, and gives it the model-object operations of equality,
 * validation, copying and delta computation. Each operation hands its per-attribute work to the
 * AttributeEngine objects built once in the nested Engine singleton, so the engine fields and the
 * class fields must stay in step. Each boolean attribute has a companion null flag, and every
 * operation passes, copies or translates that flag along with the value. Validation and delta keep
 * visit records in their context objects, so shared or cyclic children are handled once per
 * context.
 */
package selveria.cfmu.cua.domain.env.as;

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

/**
 * Class FuaRestrictionForRsa
 */
public class FuaRestrictionForRsa
    implements ModelClass
{

    //
    // Constants
    //
    private static final long serialVersionUID = 1L;

    //
    // Fields
    //

    /**
     * The type id
     */
    public static final String TYPE_ID = "_env_as_FuaRestrictionForRsa";

    /**
     * Reference to the restriction or group; it has no null flag, so absence is held as a plain
     * null reference.
     */
    private EnvObjectHeader _fuaRestrictionOrGroup;

    private boolean _enabled;
    /**
     * True means enabled is undefined; it starts true, so a new object has no value until
     * setEnabled is called, and _enabled on its own means nothing while this is set.
     */
    private boolean _enabledNull = true;

    private boolean _defaultActive;
    /**
     * Undefined flag for _defaultActive; it starts true, so getDefaultActive throws until
     * setDefaultActive runs.
     */
    private boolean _defaultActiveNull = true;

    /**
     * Child entries of this same class; copy, equality, validation and delta all recurse into them
     * through the array engine built in Engine.initialise.
     */
    private FuaRestrictionForRsa[] _children;


    //
    // Constructors
    //

    /**
     * FuaRestrictionForRsa constructor
     */
    public FuaRestrictionForRsa()
    {
        super();
    }

    //
    // Methods
    //

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself is its delta identity, not any attribute value.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    //
    // Accessor methods
    //

    public void setFuaRestrictionOrGroup(EnvObjectHeader _fuaRestrictionOrGroup)
    {
        this._fuaRestrictionOrGroup = _fuaRestrictionOrGroup;
    }

    public EnvObjectHeader getFuaRestrictionOrGroup()
    {
        return _fuaRestrictionOrGroup;
    }

    /**
     * Also clears the null flag, so a later getEnabled returns this value instead of throwing.
     */
    public void setEnabled(boolean _enabled)
    {
        this._enabled = _enabled ;
        this._enabledNull = false ;
    }

    /**
     * Throws while the null flag is set, for example on a fresh object or after setEnabledNull,
     * instead of returning the default false.
     */
    public boolean getEnabled() throws UndefinedPrimitiveFieldException
    {
        if (this._enabledNull) {
            throw new UndefinedPrimitiveFieldException("enabled");
        }
        return this._enabled;
    }

    /**
     * Only raises the flag; the old _enabled value stays in the field, but getEnabled and the
     * delta code no longer expose it.
     */
    public void setEnabledNull()
    {
        this._enabledNull = true ;
    }

    public boolean isEnabledNull()
    {
        return this._enabledNull;
    }

    public void setDefaultActive(boolean _defaultActive)
    {
        this._defaultActive = _defaultActive ;
        this._defaultActiveNull = false ;
    }

    public boolean getDefaultActive() throws UndefinedPrimitiveFieldException
    {
        if (this._defaultActiveNull) {
            throw new UndefinedPrimitiveFieldException("defaultActive");
        }
        return this._defaultActive;
    }

    /**
     * As with setEnabledNull, the stored value stays in the field and is only hidden by the flag.
     */
    public void setDefaultActiveNull()
    {
        this._defaultActiveNull = true ;
    }

    public boolean isDefaultActiveNull()
    {
        return this._defaultActiveNull;
    }

    /**
     * Stores the caller's array reference itself, so later writes to that array show through this
     * object.
     */
    public void setChildren(FuaRestrictionForRsa[] _children)
    {
        this._children = _children;
    }

    public FuaRestrictionForRsa[] getChildren()
    {
        return _children;
    }

    /**
     * Every instance hashes to 0, so objects that deepEquals treats as equal always have equal
     * hash codes, whatever it compares.
     */
    public int hashCode()
    {
        int code;

        code = 0;
        return code;
    }

	/**
	 * Anything that is not a ComplexModelObject, null included, compares unequal; otherwise the
	 * structural comparison runs under the IEM exchange model.
	 */
	public final boolean equals(Object o)
	{
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		else
		{
			return false;
		}
	}

    /**
     * Version used by the validate overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}
	
	/**
	 * A fresh ValidateContext is built for each call, using the default validation context and the
	 * given role.
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}
	
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION); 
	}

    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

	public FuaRestrictionForRsa copy()
	{
	    return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

    /**
     * Reference equality short-circuits. Otherwise the other object must be a
     * FuaRestrictionForRsa, and the four attributes are compared through their engines in field
     * order, stopping at the first mismatch. The boolean engines also get the null flags, so the
     * comparison sees whether each value is defined and not only the raw boolean.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (! equals && o instanceof FuaRestrictionForRsa) {
            FuaRestrictionForRsa that = (FuaRestrictionForRsa) o;
            equals =
                Engine.instance._fuaRestrictionOrGroup.deepEquals(this._fuaRestrictionOrGroup, that._fuaRestrictionOrGroup, context)
                && Engine.instance._enabled.deepEquals(this._enabled, this._enabledNull, that._enabled, that._enabledNull, context)
                && Engine.instance._defaultActive.deepEquals(this._defaultActive, this._defaultActiveNull, that._defaultActive, that._defaultActiveNull, context)
                && Engine.instance._children.deepEquals(this._children, that._children, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
		ClassTypeValidationError error = null;
    	// A context that has already seen this object returns the details it stored, which ends
    	// recursion when a children array leads back to an ancestor.
    	if (context.wasVisited(this))
    	{
    		error = (ClassTypeValidationError)context.getVisitedDetails(this);
    	}
    	else
    	{
    		// Marked before validating, so a recursive revisit through the children takes the
    		// branch above instead of recursing again; the result is stored only once
    		// validateClass returns.
    		context.setVisited(this);
    		error = validateClass(context, version);
    		context.setVisitedDetails(this, error);
    	}
		return error;
	}	
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
	    ClassTypeValidationError error = null;
        // isSupportedBy returns true for any version, so for this class the error is still null at
        // this point.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are gathered in every case, and ClassTypeEngine.add combines them with
        // any class-level error under this type id.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
    	return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
    
    /**
     * Starts from null and passes the list through AttributeEngine.add once per attribute, in
     * field order.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
		List<AttributeValidationError> errors = null;
    	errors = AttributeEngine.add(errors, Engine.instance._fuaRestrictionOrGroup.validate(_fuaRestrictionOrGroup, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._enabled.validate(_enabled, _enabledNull, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._defaultActive.validate(_defaultActive, _defaultActiveNull, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._children.validate(_children, context, version));
    	return errors;
    }

	/**
	 * Builds an empty instance and fills it attribute by attribute, passing the same context to
	 * every nested copy.
	 */
	public FuaRestrictionForRsa deepCopy(CopyContext context)
	{
	    FuaRestrictionForRsa copy = new FuaRestrictionForRsa();
	    deepCopyAttributes(copy, context);
	    return copy;
	}
	
	protected void deepCopyAttributes(FuaRestrictionForRsa copy, CopyContext context)
	{
		// Object attributes go through their engines for a deep copy; the booleans are copied
		// together with their null flags, so an undefined value stays undefined in the copy.
		copy._fuaRestrictionOrGroup = (EnvObjectHeader) Engine.instance._fuaRestrictionOrGroup.deepCopy(this._fuaRestrictionOrGroup, context);
        copy._enabled = this._enabled;
        copy._enabledNull = this._enabledNull;
        copy._defaultActive = this._defaultActive;
        copy._defaultActiveNull = this._defaultActiveNull;
        copy._children = (FuaRestrictionForRsa[]) Engine.instance._children.deepCopy(this._children, context);
	}
    
    /**
     * Returns null when nothing differs. Otherwise there are three outcomes: a null delta when o
     * is null (left FALSE, right TRUE), a type-id delta when the type ids differ, or an array of
     * attribute deltas when both objects are this type.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
		ClassTypeDelta delta = null;
    	IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    	// Each (this, o) pair is handled once per context; a repeat returns whatever details were
    	// stored for the pair, and details are stored only for a non-null delta.
    	if (context.wasVisited(identityPair))
    	{
    		delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    	}
    	else
    	{
    		context.setVisited(identityPair);
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
    		{
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FuaRestrictionForRsa) o, context);
                // A null list means no attribute differed; delta then stays null and nothing is
                // recorded for this pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
    		if (delta != null)
    		{
    			context.setVisitedDetails(identityPair, delta);
    		}
    	}
    	return delta;
    }

	/**
	 * With no policy for TYPE_ID, all four attributes are compared; with one, only the attributes
	 * it contains are compared, each with the algorithm it names. Null flags become null Booleans:
	 * for example, this enabled set to true and that enabled undefined gives delta(true, null).
	 */
	protected List<AttributeDelta> deltaAttributes(FuaRestrictionForRsa that, DeltaContext context)
    {
		List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._fuaRestrictionOrGroup.delta(this._fuaRestrictionOrGroup, that._fuaRestrictionOrGroup, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._enabled.delta(this._enabledNull ? null : this._enabled, that._enabledNull ? null : that._enabled, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._defaultActive.delta(this._defaultActiveNull ? null : this._defaultActive, that._defaultActiveNull ? null : that._defaultActive, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._children.delta(this._children, that._children, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.fuaRestrictionOrGroup))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaRestrictionOrGroup);
                deltas = AttributeEngine.add(deltas, Engine.instance._fuaRestrictionOrGroup.delta(this._fuaRestrictionOrGroup, that._fuaRestrictionOrGroup, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.enabled))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enabled);
                deltas = AttributeEngine.add(deltas, Engine.instance._enabled.delta(this._enabledNull ? null : this._enabled, that._enabledNull ? null : that._enabled, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.defaultActive))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.defaultActive);
                deltas = AttributeEngine.add(deltas, Engine.instance._defaultActive.delta(this._defaultActiveNull ? null : this._defaultActive, that._defaultActiveNull ? null : that._defaultActive, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.children))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.children);
                deltas = AttributeEngine.add(deltas, Engine.instance._children.delta(this._children, that._children, algorithm, context));
            }
        }
		return deltas;
    }

    //
    // Other Methods
    //

    public enum Attributes implements Versioned
    {
        /**
         * These constants key the attribute engines and are the entries a ClassDeltaPolicy can
         * select.
         */
        fuaRestrictionOrGroup,
        enabled,
        defaultActive,
        children;
        // These attributes are all supported by all versions.
		public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * Reports support for every version, so validateClass never records an unsupported version for
     * this class.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }
    
    /**
     * Builds the per-attribute engines once and creates new instances; every method above reaches
     * its engines through the static instance.
     */
    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(FuaRestrictionForRsa.class, false, false);
        public AttributeEngine<Attributes> _fuaRestrictionOrGroup;
        public AttributeEngine<Attributes> _enabled;
        public AttributeEngine<Attributes> _defaultActive;
        public AttributeEngine<Attributes> _children;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Each attribute gets its own default type engine and its own empty maps of
         * context-specific engines and optionality, while the affectingContexts set is one object
         * shared by all four.
         */
        protected void initialise() {
            super.initialise();
            // shared by all attribute engines of this class
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _fuaRestrictionOrGroup = new AttributeEngine<Attributes>(Attributes.fuaRestrictionOrGroup, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _enabled = new AttributeEngine<Attributes>(Attributes.enabled, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _defaultActive = new AttributeEngine<Attributes>(Attributes.defaultActive, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Elements of children use a class engine over this same Engine instance, which
                // makes the attribute recursive.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _children = new AttributeEngine<Attributes>(Attributes.children, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        public FuaRestrictionForRsa create() {
            return new FuaRestrictionForRsa();
        }
    }
}
