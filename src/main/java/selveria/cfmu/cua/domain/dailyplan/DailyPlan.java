/*
 * Holds a daily plan as a resource id string, a Date and an array of DailyPlanItem, and gives it
 * deep equality, validation, deep copy and delta computation. Each of these walks the three
 * attributes in a fixed order: resource id, date, items. Each attribute's work is handed to an
 * AttributeEngine held by the nested Engine singleton. Validation and delta record each object or
 * object pair in the context they are given, so a repeated visit returns the stored result instead
 * of walking the graph again. The no-context overloads build a fresh IEM context, and validation
 * without an explicit version uses 24.0.0.
 */
package selveria.cfmu.cua.domain.dailyplan;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Exchange Model element 'DailyPlan'.
 */
public class DailyPlan 
		implements ModelClass
{
	private static final long serialVersionUID = 1L;
	/**
	 * The delta code compares this id with the other object's typeId to decide whether
	 * attribute-level comparison is possible, and uses it as the key when looking up a
	 * ClassDeltaPolicy.
	 */
	public static final String TYPE_ID = "_dailyplan_DailyPlan";
	
	public String typeId() {
		return TYPE_ID;
	}
	
	/**
	 * The object itself is its delta identity, so two distinct instances are never treated as the
	 * same delta target.
	 */
	public Object deltaId() {
		return this;
	}
	
	/**
	 * The invoking class is ignored; every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}
	
	private String                         _dailyPlanResourceId;
    private Date                           _date;
    /**
     * The setter stores the array reference it is given and the getter returns that same
     * reference, so a caller that changes the array's elements changes this plan.
     */
    private DailyPlanItem[]                _items;
    
    /**
     * Sets the value of the attribute 'dailyPlanResourceId'
     * @param _dailyPlanResourceId The value for the field.
     */
	public void setDailyPlanResourceId(String _dailyPlanResourceId) {
		this._dailyPlanResourceId = _dailyPlanResourceId;
	}

	/**
     * Returns the value of the attribute 'dailyPlanResourceId'
     * @return The value for the field.
     */
	public String getDailyPlanResourceId() {
		return _dailyPlanResourceId;
	}

	/**
     * Sets the value of the attribute 'date'
     * @param _date The value for the field.
     * @element-type  selveria.cfmu.cua.domain.Date
     */
	public void setDate(Date _date) {
		this._date = _date;
	}

	/**
     * Returns the value of the attribute 'date'
     * @return The value for the field.
     * @element-type  selveria.cfmu.cua.domain.Date
     */
	public Date getDate() {
		return _date;
	}

	/**
     * Sets the value of the attribute 'items'
     * @param _items The value for the field.
     * @element-type  selveria.cfmu.cua.domain.dailyplan.DailyPlanItem
     */
	public void setItems(DailyPlanItem[] _items) {
		this._items = _items;
	}

	/**
     * Returns the value of the attribute 'items'
     * @return The value for the field.
     * @element-type  selveria.cfmu.cua.domain.dailyplan.DailyPlanItem
     */
	public DailyPlanItem[] getItems() {
		return _items;
	}

	
	/**
	 * Returns 0 for every instance, so the hash stays consistent with the deep equals below
	 * whatever the attribute values are.
	 */
	@Override
    public int hashCode() {
        int code = 0;
        return code;
    }
    
	/**
	 * Any ComplexModelObject goes to deepEquals with a new IEM EqualsContext. Other arguments,
	 * including null (instanceof is false for null), give false without comparing anything.
	 */
	@Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
	/**
	 * Used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * Goes through validate(role, version), which wraps the role in a ValidateContext with
	 * ValidationContext.DEFAULT, and then through the context-and-version overload.
	 */
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}
    
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
	public DailyPlan copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * An identical reference is equal at once. Otherwise o must be a DailyPlan, and the three
     * attributes are compared by their engines with short-circuit: with matching resource ids but
     * different dates, false is returned and items are never compared.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && (o instanceof DailyPlan)) {
            DailyPlan that = (DailyPlan)o;
            equals = (Engine.instance._dailyPlanResourceId .deepEquals(this._dailyPlanResourceId , that._dailyPlanResourceId , context)
            		&& Engine.instance._date.deepEquals(this._date, that._date, context)
                    && Engine.instance._items.deepEquals(this._items, that._items, context));
        }
        return equals;
    }
    
    /**
     * These constants are the keys that identify each attribute to its AttributeEngine and to
     * ClassDeltaPolicy lookups; every constant reports support for every version.
     */
    public enum Attributes implements Versioned {
        dailyPlanResourceId,
        date,
        items
            ;
        
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    /**
     * Because this returns true for any version, validateClass never records an
     * unsupported-version error for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * The object is marked visited before its attributes are validated and its result is stored
     * only afterwards. A cycle leading back here from the items therefore takes the wasVisited
     * branch and gets whatever details the context holds at that moment, rather than recursing
     * without end.
     */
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

    /**
     * The class-level error stays null unless the version is unsupported. It is merged with the
     * attribute errors under this typeId, and the element and validation error maps passed along
     * are always null here.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    	ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list starts as null and is replaced by the return value of each AttributeEngine.add
     * call, so errors are gathered in attribute order and the result depends on what add returns
     * for each attribute.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._dailyPlanResourceId .validate(this._dailyPlanResourceId , context, version));
        errors = AttributeEngine.add(errors, Engine.instance._date.validate(this._date, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._items.validate(this._items, context, version));
        return errors;
    }
    

    /**
     * The same context is passed down to every attribute engine for the whole copy.
     */
    public DailyPlan deepCopy(CopyContext context) {
        DailyPlan copy = new DailyPlan();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(DailyPlan copy, CopyContext context) {

        // Each engine returns Object, so its result is cast back to the field's type; a mismatch
        // would throw ClassCastException.
        copy._dailyPlanResourceId  = (String) Engine.instance._dailyPlanResourceId .deepCopy(this._dailyPlanResourceId , context);
        copy._date = (Date) Engine.instance._date.deepCopy(this._date, context);
        copy._items = (DailyPlanItem[]) Engine.instance._items.deepCopy(this._items, context);
    }
    
    /**
     * There are three outcomes. A null o gives a null-delta with left FALSE and right TRUE. A
     * different typeId gives a type-id delta; against a DailyPlanGeoConfiguration, for example, it
     * has left "_dailyplan_DailyPlan" and right "_dailyplan_DailyPlanGeoConfiguration". A matching
     * typeId lets o be cast and compared attribute by attribute.
     */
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
	            List<AttributeDelta> attributeDeltaList = deltaAttributes((DailyPlan)o, context);
	            // When deltaAttributes returns null, no ClassTypeDelta is built and this method
	            // returns null.
	            if ((attributeDeltaList != null)) {
	                delta = new ClassTypeDelta();
	                delta.setTypeId(typeId());
	                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
	                attributeDeltaList.toArray(attributeDeltas);
	                delta.setAttributeDeltas(attributeDeltas);
	            }
	        }
            // Only non-null results are stored, so a pair that yielded null stays visited but has
            // no stored details for later lookups.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    /**
     * Compute attribute deltas between this and that using the deltas engine.
     * 
     * @param   that    The DailyPlan being 'delta'ed to.
     * @return The attribute deltas between this and that.
     */
    protected List<AttributeDelta> deltaAttributes(DailyPlan that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for TYPE_ID, all three attributes are compared with each engine's
        // default algorithm. With a policy, only the attributes it contains are compared, each
        // with the algorithm the policy names; a policy listing only date yields at most a date
        // delta.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(DailyPlan.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._dailyPlanResourceId .delta(this._dailyPlanResourceId , that._dailyPlanResourceId , context));
            deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(this._date, that._date, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._items.delta(this._items, that._items, context));
        } else {
            if(classPolicy.containsAttribute(Attributes.dailyPlanResourceId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dailyPlanResourceId);
            	deltas = AttributeEngine.add(deltas, Engine.instance._dailyPlanResourceId .delta(this._dailyPlanResourceId , that._dailyPlanResourceId, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.date)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.date);
            	deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(this._date, that._date, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.items)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.items);
            	deltas = AttributeEngine.add(deltas, Engine.instance._items.delta(this._items, that._items, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Holds one AttributeEngine per attribute for the instance methods above. The fields are null
     * until initialise has run.
     */
    static public class Engine 
            extends ClassEngine
    {
		/**
		 * Created when the class is initialised; every DailyPlan method reaches its attribute
		 * engines through this single instance.
		 */
		public static final Engine instance = new Engine(DailyPlan.class, false, false);
        
        public AttributeEngine<Attributes> _dailyPlanResourceId ;
        public AttributeEngine<Attributes> _date;
        public AttributeEngine<Attributes> _items;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        /**
         * The superclass setup runs first, then one engine is built per attribute: a string
         * engine, a class engine over Date.Engine.instance, and an array engine whose elements use
         * DailyPlanItem.Engine.instance. Each attribute gets fresh, empty contextual maps, while
         * all three share one affectingContexts set.
         */
        protected void initialise() {
            super.initialise();
            
			TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _dailyPlanResourceId = new AttributeEngine<Attributes>(Attributes.dailyPlanResourceId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _date = new AttributeEngine<Attributes>(Attributes.date, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(DailyPlanItem.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _items = new AttributeEngine<Attributes>(Attributes.items, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
        }
        
        /**
         * Returns an instance whose attributes are all null.
         */
        public DailyPlan create() {
            return new DailyPlan();
        }
    }
    
}
