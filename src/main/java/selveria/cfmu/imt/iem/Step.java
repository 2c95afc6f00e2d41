/*
 * Step is a model entity holding an id, an optional int step number, links to an Activity and a
 * Role, an OperationalPhase, and a configuration version string. Equality, validation, copying and
 * delta computation do not compare fields directly; each attribute is handed to its own
 * AttributeEngine, held by the nested Engine singleton. Validation and delta both record this
 * object in the supplied context before doing any work, so revisiting the same object or pair
 * reuses the stored result instead of recursing again. A primitive field cannot be null, so the
 * step number's "unset" state is tracked by a separate flag that every operation consults
 * alongside the value.
 */
package selveria.cfmu.imt.iem;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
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
 * Business Entity implementation.
 */
public class Step implements ModelClass
{
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId() and also used as the key for looking up a ClassDeltaPolicy in
	 * deltaAttributes.
	 */
	public final static String TYPE_ID = "imt_Step";

	private String _id;
	private int _stepNumber;
	/**
	 * Starts true, so a freshly built Step reports its step number as unset and getStepNumber
	 * throws until setStepNumber is called.
	 */
	private boolean _stepNumberNull = true;
	private Activity _activity;
	private Role _role;
	private OperationalPhase _phase;
	private String _configurationVersion;

    public String typeId() { return TYPE_ID; }

    public Object deltaId() { return this; }

    public String typeId(Class<?> invokerClass) { return typeId(); }

    public void setId(String _id) { this._id = _id; }

	public String getId() { return _id; }

	/**
	 * Clears the unset flag as well as storing the value, so zero becomes a real value rather than
	 * looking unset.
	 */
	public void setStepNumber(int _stepNumber)
    {
		this._stepNumber = _stepNumber;
		_stepNumberNull = false;
    }

	/**
	 * @throws UndefinedPrimitiveFieldException The value was never set with
	 *                                          {@link #setStepNumber(int)}.
	 */
	public int getStepNumber()
    {
		if(_stepNumberNull)
		{
			throw new UndefinedPrimitiveFieldException("stepNumber");
		}
        return _stepNumber;
    }

	/**
	 * Only raises the flag; the old int stays in the field but is ignored by the getter, equality,
	 * hashing and delta. For example, after setStepNumber(5) then setStepNumberNull(),
	 * getStepNumber throws even though 5 is still stored.
	 */
	public void setStepNumberNull()
	{
		_stepNumberNull = true;
	}

	public boolean isStepNumberNull()
	{
		return _stepNumberNull;
	}

	public void setActivity(Activity _activity) { this._activity = _activity; }

	public Activity getActivity() { return _activity; }

	public void setRole(Role _role) { this._role = _role; }

	public Role getRole() { return _role; }

	public void setPhase(OperationalPhase _phase) { this._phase = _phase; }

	public OperationalPhase getPhase() { return _phase; }

	public void setConfigurationVersion(String _configurationVersion) { this._configurationVersion = _configurationVersion; }

	public String getConfigurationVersion() { return _configurationVersion; }

    /**
     * Mixes only id, step number, activity and role, each shifted 4 bits further left than the
     * previous one; int overflow wraps silently. Example: an id hash of 1, step number 2 and null
     * links give 1 + (2 << 4) = 33. An unset step number contributes 0, whatever int is stored.
     */
    @Override
    public int hashCode() {
        int code =0;
        int shift = 0;
        code += (_id==null ? 0 : _id.hashCode()) << shift;  shift +=4;
        code += (_stepNumberNull ? 0 : _stepNumber) << shift; shift +=4;
        code += (_activity==null ? 0 : _activity.hashCode()) << shift;  shift +=4;
        code += (_role==null ? 0 : _role.hashCode()) << shift;  shift +=4;

        return code;
    }

	/**
	 * Anything that is not a ComplexModelObject is unequal; otherwise comparison goes through
	 * deepEquals with a fresh IEM context, so each call starts with no shared comparison state.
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
	 * Default version for the overloads of validate that take no explicit version.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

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

    public Step copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

	/**
	 * One constant per stored attribute; these are the keys a ClassDeltaPolicy is queried with in
	 * deltaAttributes and the identities the attribute engines are built with. Every constant
	 * reports support for any version.
	 */
	public enum Attributes implements Versioned
	{
		id, stepNumber, activity, role, phase, configurationVersion;

		public boolean isSupportedBy(NMVersion version) { return true; }
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

    /**
     * Identical references are equal at once; otherwise the other object must be a Step and all
     * six attributes must agree through their engines. The && chain stops at the first mismatch.
     * The step number is compared together with both unset flags, not by its raw int.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if(!equals && o instanceof Step)
        {
  	        Step that = (Step) o;
            equals = Engine.instance._id.deepEquals(_id, that._id, context) &&
					Engine.instance._stepNumber.deepEquals(_stepNumber, _stepNumberNull, that._stepNumber, that._stepNumberNull, context) &&
					Engine.instance._activity.deepEquals(_activity, that._activity, context) &&
					Engine.instance._role.deepEquals(_role, that._role, context) &&
					Engine.instance._phase.deepEquals(_phase, that._phase, context) &&
					Engine.instance._configurationVersion.deepEquals(_configurationVersion, that._configurationVersion, context);
        }

        return equals;
    }

    /**
     * The object is marked visited before validateClass runs, so if a reference chain leads back
     * to this Step during validation, the context's stored details are returned instead of
     * recursing again. The result, including null, is then stored for later visits within the same
     * context.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
        ClassTypeValidationError error=null;
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
	}

	/**
	 * Because isSupportedBy returns true for any version, the unsupported-version error is created
	 * here only if a subclass overrides isSupportedBy. Attribute errors are collected regardless,
	 * and ClassTypeEngine.add merges them with that error under this type id.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
        ClassTypeValidationError error = null;
		if(!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * The list starts as null and is threaded through AttributeEngine.add once per attribute in
	 * declaration order, so the result is whatever that helper builds up from six individual
	 * validation results.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context,
            NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._stepNumber.validate(_stepNumber, _stepNumberNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._activity.validate(_activity, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._role.validate(_role, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._phase.validate(_phase, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._configurationVersion.validate(_configurationVersion, context, version));
		return errors;


	}
    /**
     * The new Step starts with the step number flagged unset; deepCopyAttributes then overwrites
     * every field.
     */
    public Step deepCopy(CopyContext context)
    {
        Step copy = new Step();
        deepCopyAttributes(copy, context);
        return copy;
    }

	/**
	 * The step number and its flag are copied as raw values, so an unset number stays unset in the
	 * copy. Each other field goes through its engine with the shared context, and the result is
	 * cast back to the field's type.
	 */
	protected void deepCopyAttributes(Step copy, CopyContext context)
	{
		copy._id = (String)Engine.instance._id.deepCopy(_id, context);
		copy._stepNumber = _stepNumber;
		copy._stepNumberNull = _stepNumberNull;
		copy._activity = (Activity)Engine.instance._activity.deepCopy(_activity, context);
		copy._role = (Role)Engine.instance._role.deepCopy(_role, context);
		copy._phase = (OperationalPhase)Engine.instance._phase.deepCopy(_phase, context);
		copy._configurationVersion = (String)Engine.instance._configurationVersion.deepCopy(_configurationVersion, context);
	}

     /**
      * Results are cached per (this, o) identity pair, and the pair is marked visited before any
      * comparison, so cycles between linked objects end at the cached entry. A null other side
      * yields a null delta of left FALSE, right TRUE; a different type id yields only a type id
      * delta. A same-type comparison gives a delta only when deltaAttributes returns a list, and a
      * null result is not stored as details.
      */
     public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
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
            else if(!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Step) o, context);
                if(attributeDeltaList!=null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // The list is copied into an exactly sized array because ClassTypeDelta takes
                    // attribute deltas as an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if(delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

	/**
	 * With no policy registered under TYPE_ID, all six attributes are compared with each engine's
	 * default algorithm. With a policy, only the attributes it contains are compared, each with
	 * the algorithm the policy names for it. An unset step number is passed as null, so an unset
	 * number against a stored 3 is compared as delta(null, 3).
	 */
	protected List<AttributeDelta> deltaAttributes(Step that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;

		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if(classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._stepNumber.delta(_stepNumberNull? null : _stepNumber, that._stepNumberNull? null : that._stepNumber, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._activity.delta(_activity, that._activity, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._role.delta(_role, that._role, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._phase.delta(_phase, that._phase, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._configurationVersion.delta(_configurationVersion, that._configurationVersion, context));
		}
		else
		{
			if(classPolicy.containsAttribute(Attributes.id))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
				deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.stepNumber))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.stepNumber);
				deltas = AttributeEngine.add(deltas, Engine.instance._stepNumber.delta(_stepNumberNull? null : _stepNumber, that._stepNumberNull? null : that._stepNumber, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.activity))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activity);
				deltas = AttributeEngine.add(deltas, Engine.instance._activity.delta(_activity, that._activity, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.role))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.role);
				deltas = AttributeEngine.add(deltas, Engine.instance._role.delta(_role, that._role, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.phase))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.phase);
				deltas = AttributeEngine.add(deltas, Engine.instance._phase.delta(_phase, that._phase, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.configurationVersion))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configurationVersion);
				deltas = AttributeEngine.add(deltas, Engine.instance._configurationVersion.delta(_configurationVersion, that._configurationVersion, algorithm, context));
			}
		}

        return deltas;
    }


	/**
	 * Holds one AttributeEngine per Step attribute; the Step methods above reach them through the
	 * static instance.
	 */
	public static class Engine extends ClassEngine
	{
		/**
		 * Created when the class is initialised; its attribute engine fields are filled by
		 * initialise(), not by the constructor, so they stay null until initialise has run.
		 */
		public static final Engine instance = new Engine(Step.class, false, false);

		public AttributeEngine<Attributes> _id;
		public AttributeEngine<Attributes> _stepNumber;
		public AttributeEngine<Attributes> _activity;
		public AttributeEngine<Attributes> _role;
		public AttributeEngine<Attributes> _phase;
		public AttributeEngine<Attributes> _configurationVersion;
	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
  			super(type, isAbstract, isFinal);
  		}

		/**
		 * super.initialise() runs first so the base class is prepared before the attribute engines
		 * are built. Each attribute gets its own fresh contextual engine and optionality maps, but
		 * all six share the single affectingContexts set. id is the only attribute built with true
		 * as the second constructor argument.
		 */
		@SuppressWarnings("unchecked")
		protected void initialise()
		{
			super.initialise();
			TypeEngine defaultEngine;
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_id = new AttributeEngine(Step.Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new IntTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_stepNumber = new AttributeEngine(Step.Attributes.stepNumber, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ClassTypeEngine(Activity.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_activity = new AttributeEngine(Step.Attributes.activity, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ClassTypeEngine(Role.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_role = new AttributeEngine(Step.Attributes.role, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The phase uses an enum engine from OperationalPhase, while activity and role use
			// class engines that delegate to their own classes' Engine singletons.
			defaultEngine = new EnumTypeEngine(OperationalPhase.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_phase = new AttributeEngine(Step.Attributes.phase, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, 15, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_configurationVersion = new AttributeEngine(Step.Attributes.configurationVersion, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}

        /**
         * Returns a blank Step with every reference null and the step number unset.
         */
        public Step create()
        {
            return new Step();
        }
	}


}
