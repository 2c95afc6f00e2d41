/*
 * Extends ExternalMapData with an array of DailyPlan objects and adds that array to every model
 * operation. Equality, validation, copying and delta each run the superclass step first and then
 * handle dailyPlans, so inherited attributes are processed before the new one. The nested Engine
 * extends the superclass engine and builds an array engine whose element engine is
 * DailyPlan.Engine.instance. Work on each plan in the array therefore runs through the DailyPlan
 * methods and their visited tracking.
 */
package selveria.cfmu.cua.domain.dailyplan;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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
import selveria.cfmu.cua.domain.map.ExternalMapData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Exchange Model element 'DailyPlanGeoConfiguration'.
 */
public class DailyPlanGeoConfiguration 
		extends ExternalMapData 
{
	private static final long serialVersionUID = 1L;
	/**
	 * The delta code compares this value with the other object's typeId and uses it as the key for
	 * this class's delta policy.
	 */
	public static final String TYPE_ID = "_dailyplan_DailyPlanGeoConfiguration";
	
	public String typeId() {
		return TYPE_ID;
	}
	
	public Object deltaId() {
		return this;
	}
	
	/**
	 * Callers identifying as this class or its direct superclass ExternalMapData get this class's
	 * TYPE_ID; for example, passing ExternalMapData.class returns
	 * "_dailyplan_DailyPlanGeoConfiguration". Any other invoker is answered by the superclass.
	 */
	public String typeId(Class<?> invokerClass) {
		if ((invokerClass == DailyPlanGeoConfiguration.class) || (invokerClass == DailyPlanGeoConfiguration.class.getSuperclass())) {
			return TYPE_ID;
		}
		return super.typeId(invokerClass);
	}
	
	/**
	 * The setter and getter share this array reference with callers, without copying it.
	 */
	private DailyPlan[]                     _dailyPlans;
    
    /**
     * Sets the value of the attribute 'dailyPlans'
     * @param _dailyPlans The value for the field.
     * @element-type  selveria.cfmu.cua.domain.dailyplan.DailyPlan
     */
	public void setDailyPlans(DailyPlan[] _dailyPlans) {
		this._dailyPlans = _dailyPlans;
	}

	/**
     * Returns the value of the attribute 'dailyPlans'
     * @return The value for the field.
     * @element-type  selveria.cfmu.cua.domain.dailyplan.DailyPlan
     */
	public DailyPlan[] getDailyPlans() {
		return _dailyPlans;
	}

		
	@Override
    public int hashCode() {
        // Adds nothing for dailyPlans, so equal objects still hash alike whenever the superclass
        // hash is consistent with the superclass equals.
        int code = super.hashCode();
        return code;
    }
	
	public DailyPlanGeoConfiguration copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Besides an identical reference, equality needs three things in order: superclass deepEquals
     * on the inherited attributes, o being this class, and equal dailyPlans arrays by their
     * engine. Note that the superclass comparison runs before the instanceof test.
     */
    @Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && (o instanceof DailyPlanGeoConfiguration)) {
            DailyPlanGeoConfiguration that = (DailyPlanGeoConfiguration)o;
            equals = (Engine.instance._dailyPlans.deepEquals(this._dailyPlans, that._dailyPlans, context));
        }
        return equals;
    }
    
    public enum Attributes implements Versioned {
        lastUpdate,
        dailyPlans
            ;
        
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * Same visited pattern as DailyPlan: marked before validating so cycles stop, with the result
     * stored afterwards.
     */
    @Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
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

    @Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    	// The superclass result, covering inherited attributes, becomes the class-level error
    	// here, and only the dailyPlans errors are added on top under this typeId.
    	ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._dailyPlans.validate(this._dailyPlans, context, version));
        return errors;
    }

    /**
     * The new instance is filled by deepCopyAttributes, which copies inherited attributes before
     * the plans.
     */
    public DailyPlanGeoConfiguration deepCopy(CopyContext context) {
        DailyPlanGeoConfiguration copy = new DailyPlanGeoConfiguration();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
	protected void deepCopyAttributes(DailyPlanGeoConfiguration copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The array engine copies each DailyPlan through DailyPlan.Engine.instance using the
        // shared context, and the result is cast back to DailyPlan[].
        copy._dailyPlans = (DailyPlan[]) Engine.instance._dailyPlans.deepCopy(this._dailyPlans, context);
    }
    
    /**
     * Same three outcomes as DailyPlan.delta (null, different type id, attribute deltas), but with
     * attribute deltas taken from this class's deltaAttributes, which includes the inherited
     * attributes.
     */
    @Override
	@SuppressWarnings("unchecked")
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
        	delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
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
	            List<AttributeDelta> attributeDeltaList = deltaAttributes((DailyPlanGeoConfiguration)o, context);
	            // A null list from deltaAttributes leaves the result null, and such a result is
	            // never stored in the context.
	            if ((attributeDeltaList != null)) {
	                delta = new ClassTypeDelta();
	                delta.setTypeId(typeId());
	                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
	                attributeDeltaList.toArray(attributeDeltas);
	                delta.setAttributeDeltas(attributeDeltas);
	            }
	        }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    /**
     * Compute attribute deltas between this and that using the deltas engine.
     * 
     * @param   that    The DailyPlanGeoConfiguration being 'delta'ed to.
     * @return The attribute deltas between this and that.
     */
	protected List<AttributeDelta> deltaAttributes(DailyPlanGeoConfiguration that, DeltaContext context) {
        // The list starts from the superclass deltas, so inherited differences come first. Under a
        // policy for TYPE_ID that omits dailyPlans, the result is just the superclass list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(DailyPlanGeoConfiguration.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._dailyPlans.delta(this._dailyPlans, that._dailyPlans, context));
        } else {
            if(classPolicy.containsAttribute(Attributes.dailyPlans)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dailyPlans);
            	deltas = AttributeEngine.add(deltas, Engine.instance._dailyPlans.delta(this._dailyPlans, that._dailyPlans, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Its initialise builds the inherited attribute engines and then adds the engine for
     * dailyPlans.
     */
    static public class Engine 
            extends ExternalMapData.Engine
    {
		/**
		 * The single engine all instance methods use for the dailyPlans attribute.
		 */
		public static final DailyPlanGeoConfiguration.Engine instance = new DailyPlanGeoConfiguration.Engine(DailyPlanGeoConfiguration.class, false, false);
        
        public AttributeEngine<Attributes> _dailyPlans;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        @Override
		protected void initialise() {
            // Runs first so the inherited attribute engines exist before the dailyPlans engine is
            // added.
            super.initialise();
            
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            
            // The element engine reuses DailyPlan.Engine.instance, which joins this class's
            // operations to DailyPlan's.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(DailyPlan.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _dailyPlans = new AttributeEngine<Attributes>(Attributes.dailyPlans, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
        }
        
        /**
         * Returns an instance whose dailyPlans array is null.
         */
        public DailyPlanGeoConfiguration create() {
            return new DailyPlanGeoConfiguration();
        }
    }
    
}
