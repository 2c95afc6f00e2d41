/*
 * Holds an SSR code string and an SSRMode and implements the model-object contract over them: deep
 * equality, validation, deep copy and structural delta. Each operation goes through the
 * per-attribute AttributeEngine objects held by the singleton Engine, which wraps SSRCodeEngine
 * for the code and SSRMode.Engine for the mode. Validation and delta record each object, or each
 * compared pair, in the context passed down, so something already visited in that context returns
 * the recorded result instead of being processed again. The convenience overloads build a fresh
 * IEM context and, for validation, use the fixed current version. Setters store values unchecked,
 * so problems surface only when validate is called.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SSRInfo
    implements ModelClass
{
    /**
     * Unique identifier for this Java type.
     *
     * @return String the type identifier.
     */
    public String typeId()
    {
        return TYPE_ID;
    }
    /**
     * Delta identity is the instance itself, so it follows the reference, not the field values.
     */
    public Object deltaId() { return this; }
 	/**
	 * Gets the type identifier of this Java type; the invoker class is ignored.
     *
	 * @param invokerClass
	 * @return the type identifier.
	 */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }
    private static final long serialVersionUID = 1L;
    /**
	 * Unique identifier for this Java type.
	 */
	public static final String TYPE_ID = "_flight_shared_SSRInfo";

    /**
     * Raw SSR code, not checked on assignment; only validate checks it, through SSRCodeEngine's
     * [0-7]* pattern and bounds.
     */
    private String _code;

    /**
     * May be null until set; it is compared, copied and validated through Engine.instance._mode.
     */
    private SSRMode _mode;

    /**
     * Sets the code value for this SSRInfo.
     *
     * @param code_ the code value for this SSRInfo (an SSRCode: four
     * characters matching <code>[0-9]*</code>).
     */
    public void setCode(String code_)
    {
        _code = code_;
    }

    /**
     * Gets the code value for this SSRInfo.
     *
     * @return the code value for this SSRInfo (an SSRCode: four
     * characters matching <code>[0-9]*</code>).
     */
    public String getCode()
    {
        return _code;
    }

    /**
     * Sets the mode value for this SSRInfo.
     *
     * @param mode_ the mode value for this SSRInfo.
     */
    public void setMode(SSRMode mode_)
    {
        _mode = mode_;
    }

    /**
     * Gets the mode value for this SSRInfo.
     *
     * @return the mode value for this SSRInfo.
     */
    public SSRMode getMode()
    {
        return _mode;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so objects that deepEquals finds equal always share a hash
        // code, whatever their mutable fields hold.
        int code=0;
       return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // An object that is not a ComplexModelObject is never equal; any other object is compared
        // with deepEquals under a new IEM equality context.
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o,
                              new EqualsContext(ExchangeModelType.IEM));
        else return false;
    }


	/**
	 * This implementation accepts every version, so validateClass here never creates an
	 * unsupported-version error.
	 */
	public boolean isSupportedBy(NMVersion version) {
	    return true;
	}

    /**
     * Version used by the overloads that take none; it is built from the parts 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[] { 24, 0, 0});
    
	/**
	 * Passes through validate(role, version), which wraps the role in a new IEM ValidateContext
	 * using ValidationContext.DEFAULT, and ends in validate(context, version).
	 */
	public final ClassTypeValidationError validate (String role)
    {
        return validate(role, CURRENT_VERSION);
    }
	public final ClassTypeValidationError validate (String role, NMVersion version)
    {
    	return validate(new ValidateContext(ExchangeModelType.IEM,
              ValidationContext.DEFAULT, role), version);
	}    
    public ClassTypeValidationError validate(ValidateContext context) { 
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Uses a fresh IEM delta context, so nothing visited in an earlier delta run is reused.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
    	return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Deep copy under a fresh IEM copy context; see deepCopy.
	 */
	public SSRInfo copy () { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

    /**
     * Attribute keys used by the AttributeEngine fields and by the ClassDeltaPolicy lookups in
     * deltaAttributes; every key is supported in every version.
     */
    public static enum Attributes
        implements Versioned
    {
        code,
        mode;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference short-circuits to true; otherwise only another SSRInfo can be equal.
        boolean equals = this == o;
        if( !equals )
        {
            if( o instanceof SSRInfo )
            {
                SSRInfo that = (SSRInfo)o;
                {
                    equals = Engine.instance._code.deepEquals(this._code, that._code, context);
                }
                // Mode is compared only when the codes already match, so the first differing
                // attribute ends the comparison.
                if( equals )
                {
                    equals = Engine.instance._mode.deepEquals(this._mode, that._mode, context);
                }
            }
        }
        return equals;
    }
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null; 
        // A context that has already seen this object returns the details recorded for it instead
        // of validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validating, so if validation reaches this object again in the
            // same context it is not validated a second time; the result is recorded once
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
        // Report an unsupported version error if the class itself is not supported by version
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected even when an unsupported-version error exists, and
        // ClassTypeEngine.add merges both under the type id; no element-level or keyed errors are
        // passed.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts at null and lets AttributeEngine.add fold in each result; both attributes are
        // always validated, so errors from code and mode are reported together.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(
            errors, Engine.instance._code.validate(this._code, context, version));
        errors = AttributeEngine.add(
            errors, Engine.instance._mode.validate(this._mode, context, version));
        return errors;
    }


    public SSRInfo deepCopy(CopyContext context)
    {
        // The copy starts empty; deepCopyAttributes then fills each field through its attribute
        // engine.
        SSRInfo copy = new SSRInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }
    protected void deepCopyAttributes(SSRInfo copy, CopyContext context)
    {
        // Each field is copied by its own attribute engine with the same context passed down; the
        // casts match the field types.
        copy._code =
            (String)Engine.instance._code.deepCopy(this._code, context);
        copy._mode =
            (SSRMode)Engine.instance._mode.deepCopy(this._mode, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this with o is the cache key, so results are stored per compared pair within
        // the context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null other side gives a delta whose null flag goes from false on this side to true
            // on the other.
            if( o == null )
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                // Objects with a different type id are not compared attribute by attribute; only
                // the type-id difference is reported.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((SSRInfo)o, context);
                    // A null attribute list leaves delta null, and the method then returns null
                    // for the pair.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only a non-null delta is stored as visited details; a pair with no difference is
            // still marked visited but has nothing stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
       return delta;
    }


    protected List<AttributeDelta> deltaAttributes(SSRInfo that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // Use policy if any
        ClassDeltaPolicy classPolicy = context.getPolicy(SSRInfo.TYPE_ID);
        // With no policy, both attributes are diffed with their default algorithms; with a policy,
        // only the attributes it lists are diffed, each with the algorithm it names. For example,
        // a policy that lists only mode ignores any difference in code.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(
                deltas, Engine.instance._code.delta(this._code, that._code, context));
            deltas = AttributeEngine.add(
                deltas, Engine.instance._mode.delta(this._mode, that._mode, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.code)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.code);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._code.delta(
                        this._code, that._code, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.mode)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mode);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._mode.delta(
                        this._mode, that._mode, algorithm, context));
            }
        }
         return deltas;
    }


    static public class Engine
        extends ClassEngine
	{
        /**
         * Singleton engine for a concrete, non-final class; the attribute engine fields are
         * assigned only in initialise, not in the constructor.
         */
        public static final Engine instance = new Engine(SSRInfo.class, false, false);

        public AttributeEngine<Attributes> _code;
        public AttributeEngine<Attributes> _mode;

		protected Engine(final Class<?> type, final boolean isAbstract,
						 final boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			// Superclass setup runs first, then both attribute engines are built.
			super.initialise();

            // One empty set of affecting contexts is shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // The code attribute goes through the SSRCode typedef; the context maps stay
                // empty, so no context-specific engine or presence rule is registered.
                TypeEngine defaultEngine = new TypedefTypeEngine(SSRCodeEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _code = new AttributeEngine(
                    Attributes.code,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            }

            {
                // Mode uses the SSRMode enum engine, again with no contextual overrides.
                TypeEngine defaultEngine = new EnumTypeEngine(SSRMode.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _mode = new AttributeEngine(
                    Attributes.mode,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            }
        }

        /**
         * Fresh instance with both attributes null.
         */
        @Override public SSRInfo create() { return new SSRInfo(); }

	}
}
