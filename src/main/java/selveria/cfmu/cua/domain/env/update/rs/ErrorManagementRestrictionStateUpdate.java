/*
 * Models an update to an error-management restriction state. It adds five attributes to those
 * inherited from RestrictionStateUpdate: a flow-condition update, a mode, a restriction type, an
 * array of replace actions and a priority update. Deep equality, validation, deep copy and delta
 * each run the superclass step first and then handle the five attributes in one fixed order. Each
 * attribute goes through its own AttributeEngine, held by the singleton nested Engine. Validation
 * and delta record what they visit in the passed context, so a cycle or shared reference returns
 * the earlier result. The attribute-engine fields stay null until Engine.initialise has run.
 */
package selveria.cfmu.cua.domain.env.update.rs;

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
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.rs.EMReplaceAction;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementMode;
import selveria.cfmu.cua.domain.env.update.IntUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ErrorManagementRestrictionStateUpdate extends RestrictionStateUpdate {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId() and also used in deltaAttributes as the key for looking up a class
	 * delta policy.
	 */
	public static final String TYPE_ID = "_env_update_rs_ErrorManagementRestrictionStateUpdate";

	private RestrictionHSPTFlowConditionUpdate _flowCondition;

	private ErrorManagementMode _mode;

	private RestrictionType _restrictionType;

	/**
	 * Stored and returned as the same array reference by the setter and getter; copies,
	 * comparisons and deltas go through the array engine built in Engine.initialise.
	 */
	private EMReplaceAction[] _replaceActions;

	private IntUpdate _priority;

	public String typeId() {
	    return TYPE_ID;
	}

    /**
     * The delta identity is the instance itself, not a key derived from its attributes.
     */
    public Object deltaId()
    {
        return this;
    }

	/**
	 * Gives TYPE_ID when the caller is this class or its direct superclass, and defers to the
	 * superclass otherwise. For example, passing RestrictionStateUpdate.class yields TYPE_ID,
	 * while any other class gets whatever super.typeId returns.
	 */
	public String typeId(final Class<?> invokerClass) {
	    return (invokerClass == (Class<?>) ErrorManagementRestrictionStateUpdate.class || invokerClass == (Class<?>) ErrorManagementRestrictionStateUpdate.class.getSuperclass()) ? TYPE_ID :  super.typeId(invokerClass);
	}

	public void setFlowCondition(final RestrictionHSPTFlowConditionUpdate _flowCondition) {
		this._flowCondition = _flowCondition;
	}

    public RestrictionHSPTFlowConditionUpdate getFlowCondition() {
        return _flowCondition;
    }

	public void setMode(final ErrorManagementMode _mode) {
		this._mode = _mode;
	}

    public ErrorManagementMode getMode() {
        return _mode;
    }

	public void setRestrictionType(final RestrictionType _restrictionType) {
		this._restrictionType = _restrictionType;
	}

    public RestrictionType getRestrictionType() {
        return _restrictionType;
    }

	public void setReplaceActions(final EMReplaceAction[] _replaceActions) {
		this._replaceActions = _replaceActions;
	}

    public EMReplaceAction[] getReplaceActions() {
        return _replaceActions;
    }

	public void setPriority(final IntUpdate _priority) {
		this._priority = _priority;
	}

    public IntUpdate getPriority() {
        return _priority;
    }

	/**
	 * None of the five attributes declared here take part; the result is just the superclass hash.
	 */
	public int hashCode() {
		int code = super.hashCode();
		return code;
	}

	/**
	 * Each call starts a new CopyContext for the IEM exchange model, so no copy state is shared
	 * with earlier copies.
	 */
	public ErrorManagementRestrictionStateUpdate copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Returns true at once for the same reference. Otherwise it needs superclass equality, then a
	 * matching runtime type, then each attribute engine in turn. It stops at the first mismatch,
	 * so later attributes are not compared.
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = (this == o);
		
		if (!equals && super.deepEquals(o, context) && (o instanceof ErrorManagementRestrictionStateUpdate)) {
			ErrorManagementRestrictionStateUpdate that = (ErrorManagementRestrictionStateUpdate) o;

			equals = Engine.instance._flowCondition.deepEquals(_flowCondition, that._flowCondition, context) &&
					 Engine.instance._mode.deepEquals(_mode, that._mode, context) &&
					 Engine.instance._restrictionType.deepEquals(_restrictionType, that._restrictionType, context) &&
					 Engine.instance._replaceActions.deepEquals(_replaceActions, that._replaceActions, context) &&
					 Engine.instance._priority.deepEquals(_priority, that._priority, context);
		}

		return equals;
	}

	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		
		// basic check if you have previously visited this entity (i.e. cycles), return your previous details
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marking the object before validating means a cycle that leads back here takes the
			// wasVisited branch instead of recursing again.
			context.setVisited(this);
			error = validateClass(context, version);
			// Stores the result, which later visits of this object return instead of validating
			// again.
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}
	
	/**
	 * Merges the superclass error with this class's attribute errors under this typeId; the
	 * element-error and named-error slots are passed as null.
	 */
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = super.validateClass(context, version);

		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
		
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		// Starts from null and lets AttributeEngine.add fold in each attribute's result in
		// declaration order.
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, Engine.instance._flowCondition.validate(_flowCondition, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._mode.validate(_mode, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._restrictionType.validate(_restrictionType, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._replaceActions.validate(_replaceActions, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._priority.validate(_priority, context, version));
		
		return errors;
	}
		
	/**
	 * The same context is handed to every attribute engine, so nested copies share it.
	 */
	public ErrorManagementRestrictionStateUpdate deepCopy(final CopyContext context) {
		final ErrorManagementRestrictionStateUpdate copy = new ErrorManagementRestrictionStateUpdate();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final ErrorManagementRestrictionStateUpdate copy, final CopyContext context) {
		// Superclass attributes are copied first, then each own field through its engine, with the
		// result cast back to the field type.
		super.deepCopyAttributes(copy, context);
        
		copy._flowCondition = (RestrictionHSPTFlowConditionUpdate) Engine.instance._flowCondition.deepCopy(_flowCondition, context);
		copy._mode = (ErrorManagementMode) Engine.instance._mode.deepCopy(_mode, context);
		copy._restrictionType = (RestrictionType) Engine.instance._restrictionType.deepCopy(_restrictionType, context);
		copy._replaceActions = (EMReplaceAction[]) Engine.instance._replaceActions.deepCopy(_replaceActions, context);
		copy._priority = (IntUpdate) Engine.instance._priority.deepCopy(_priority, context);
	}
    
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    	ClassTypeDelta delta = null;
        // Keyed on the ordered pair (this, o), so comparing the same two objects again reuses the
        // cached delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            
            // A null right side yields only a null delta with left false and right true: this side
            // is present, the other is absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Type ids match here, so o is treated as this class and compared attribute by
                // attribute.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ErrorManagementRestrictionStateUpdate) o, context);
                
                // A null list means no attribute differences were reported, so delta stays null.
                if (attributeDeltaList != null) {

                    delta = new ClassTypeDelta(); 
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                    
                }
            }
            
            // Only non-null deltas are cached; a pair with no differences keeps its visited mark
            // but has no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    /**
     * Without a policy registered for TYPE_ID, all five attributes are compared with their default
     * algorithms. With a policy, only the attributes it contains are compared, each with the
     * algorithm the policy gives. For example, a policy naming only mode and priority leads to two
     * delta calls here, after the superclass ones.
     */
    protected List<AttributeDelta> deltaAttributes(final ErrorManagementRestrictionStateUpdate that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
		    deltas = AttributeEngine.add(deltas, Engine.instance._flowCondition.delta(_flowCondition, that._flowCondition, context));
		    deltas = AttributeEngine.add(deltas, Engine.instance._mode.delta(_mode, that._mode, context));
		    deltas = AttributeEngine.add(deltas, Engine.instance._restrictionType.delta(_restrictionType, that._restrictionType, context));
		    deltas = AttributeEngine.add(deltas, Engine.instance._replaceActions.delta(_replaceActions, that._replaceActions, context));
		    deltas = AttributeEngine.add(deltas, Engine.instance._priority.delta(_priority, that._priority, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.flowCondition)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flowCondition);
		        deltas = AttributeEngine.add(deltas, Engine.instance._flowCondition.delta(_flowCondition, that._flowCondition, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.mode)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mode);
		        deltas = AttributeEngine.add(deltas, Engine.instance._mode.delta(_mode, that._mode, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.restrictionType)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.restrictionType);
		        deltas = AttributeEngine.add(deltas, Engine.instance._restrictionType.delta(_restrictionType, that._restrictionType, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.replaceActions)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.replaceActions);
		        deltas = AttributeEngine.add(deltas, Engine.instance._replaceActions.delta(_replaceActions, that._replaceActions, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.priority)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.priority);
		        deltas = AttributeEngine.add(deltas, Engine.instance._priority.delta(_priority, that._priority, algorithm, context));
            }
        }
        return deltas;
    }

	/**
	 * Lists the inherited attribute names followed by the five declared in this class; these
	 * constants are the keys checked against a ClassDeltaPolicy.
	 */
	public static enum Attributes implements Versioned {
		period,
		operationalGoal,
		textualDescription,
		enabled,
		duringApplicability,
		eventApplicabilities,
		externallyAvailable,
		airborneOnly,
		isAutoDSTChangeEnabled,
		dependentApplicability,
		removeDependentApplicability,
		flowCondition,
		mode,
		restrictionType,
		replaceActions,
		priority;
		
		/**
		 * Every constant reports support for every version.
		 */
		public boolean isSupportedBy(final NMVersion version) { return true; }
	}

	/**
	 * The class itself is reported as supported by every NMVersion.
	 */
	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

	/**
	 * Holds one AttributeEngine per attribute declared in this class; the instance methods above
	 * reach them through the static singleton.
	 */
	public static class Engine extends RestrictionStateUpdate.Engine {

		/** Singleton instance */
		public static final Engine instance = new Engine(ErrorManagementRestrictionStateUpdate.class, false, false);
		
		public AttributeEngine<Attributes> _flowCondition;

		public AttributeEngine<Attributes> _mode;

		public AttributeEngine<Attributes> _restrictionType;

		public AttributeEngine<Attributes> _replaceActions;

		public AttributeEngine<Attributes> _priority;

		/**
		 * The singleton is built with false for both isAbstract and isFinal.
		 */
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Runs the superclass setup first, then builds the five attribute engines in declaration
		 * order.
		 */
		protected void initialise() {
			super.initialise();
			
			// This single set is passed to all five attribute engines.
			final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			// direct type engine
			TypeEngine defaultEngine = null;
			// The first attribute uses these maps as declared; each later attribute gets new empty
			// maps, so no two attributes share contextual engines or optionality.
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			// contextual optionality
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			
			defaultEngine = new ClassTypeEngine(RestrictionHSPTFlowConditionUpdate.Engine.instance);
			_flowCondition = new AttributeEngine<Attributes>(Attributes.flowCondition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new EnumTypeEngine(ErrorManagementMode.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_mode = new AttributeEngine<Attributes>(Attributes.mode, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new EnumTypeEngine(RestrictionType.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_restrictionType = new AttributeEngine<Attributes>(Attributes.restrictionType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The array engine wraps a class engine for EMReplaceAction elements; its other
			// constructor arguments are left null or false.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EMReplaceAction.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_replaceActions = new AttributeEngine<Attributes>(Attributes.replaceActions, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ClassTypeEngine(IntUpdate.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_priority = new AttributeEngine<Attributes>(Attributes.priority, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
		
		/**
		 * Returns a new instance with every attribute declared here unset.
		 */
		public ErrorManagementRestrictionStateUpdate create() {
			return new ErrorManagementRestrictionStateUpdate();
		}
	}
}
