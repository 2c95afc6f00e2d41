package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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
 * Model object with a tri-state isDefault (true, false or unset) and a list of Timesheet. Deep
 * equality, validation, copying and deltas all go through the shared Engine.instance attribute
 * engines.
 */
public class Applicability implements ModelClass {
	
	private static final long serialVersionUID = 1;
	
	/**
     * <!-- begin-user-doc -->
     * The AIXM 5.1 type identifier.
     * <!-- end-user-doc -->
     */
    public static final String TYPE_ID = "aixm51_Applicability";
    
    private boolean _isDefault;
    /**
     * A primitive boolean cannot hold "unset", so this flag carries that state. It starts true, so
     * a new instance reads as unset until setIsDefault is called.
     */
    private boolean _isDefaultNull = true;
    private List<Timesheet> _timeIntervals;
    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    public String typeId() {
        return TYPE_ID;
    }
    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
	public Object deltaId() {
		return this;
	}

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
     */
    public String typeId(Class<?> invokerClass) {
    	return typeId(); // NOSONAR
    }
    
    public void setIsDefault(boolean _isDefault) {
        this._isDefault = _isDefault;
        // Setting a value always clears the unset flag, so an explicit false counts as defined.
        this._isDefaultNull = false;
    }
    
    public boolean getIsDefault() {
    	// Reading an unset value throws instead of returning the boolean's default of false.
    	if (this._isDefaultNull) {
    	    throw new UndefinedPrimitiveFieldException("isDefault");
    	}
        return this._isDefault;
    }
    
	/**
     * <!-- begin-UML-doc -->
     * Set the isDefaultNull attribute to true without affecting original field.
     * <!-- end-UML-doc -->
     */
	public void setIsDefaultNull() {
		// The old _isDefault value is kept. deltaAttributes maps it to null while this flag is
		// set, so the old value does not appear in deltas.
		this._isDefaultNull = true;
	}

	/**
     * <!-- begin-UML-doc -->
     * Boolean to determine if the field has been set
     * <!-- end-UML-doc -->
     */
	public boolean isIsDefaultNull() {
		return _isDefaultNull;
	}

    public void setTimeIntervals(List<Timesheet> _timeIntervals) {
        // Stores the caller's list reference as given, so later changes to that list show through
        // this object.
        this._timeIntervals = _timeIntervals;
    }
    
    public List<Timesheet> getTimeIntervals() {
        return this._timeIntervals;
    }
    
    /**
     * <!-- begin-user-doc -->
     * Gets the hash code.
     *
     * @return the hash code
     * 
     * @see java.lang.Object#hashCode()
     * <!-- end-user-doc --> 
     */
    @Override
	public int hashCode() {
		// A constant 0 stays consistent with the deep equals, which compares mutable fields. Every
		// instance falls into the same hash bucket.
		int code = 0;
		return code;
	}
    
    /**
     * <!-- begin-user-doc -->
     * Deep equals implementation.
     *
     * @see java.lang.Object#equals(java.lang.Object)
     * <!-- end-user-doc --> 
     */
    public final boolean equals(Object o) {
    	// Any ComplexModelObject is passed on, but deepEquals is true only for an Applicability. A
    	// null argument fails instanceof and returns false.
    	if (o instanceof ComplexModelObject) {
    		return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    	} else {
    		return false;
    	}
    }
    
    /**
     * <!-- begin-user-doc -->
     * The current version of the AIXM IEM.
     * <!-- end-user-doc --> 
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    
    /**
     * <!-- begin-user-doc -->
     * Validation of this object against the latest IEM.
	 *
	 * @see selveria.cfmu.common.em.ModelClass#validate(java.lang.String)
     * <!-- end-user-doc --> 
     */
    public final ClassTypeValidationError validate(String role) {
    	return this.validate(role, CURRENT_VERSION);
    }
    
    /**
     * <!-- begin-user-doc -->
     * Validation of this object against the given version.
	 *
	 * @see selveria.cfmu.common.em.ModelClass#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
     * <!-- end-user-doc --> 
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
    	return this.validate(new ValidateContext(ExchangeModelType.IEM,
    			ValidationContext.DEFAULT, role), version);
    }
    
    /**
     * <!-- begin-user-doc -->
     * Validation of this object against the latest IEM.
	 *
	 * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
     * <!-- end-user-doc --> 
     */
    public ClassTypeValidationError validate(ValidateContext context) {
    	return this.validate(context, CURRENT_VERSION);
    }
    
    /**
     * <!-- begin-user-doc -->
     * Delta of this object versus the passed in object.
     * <!-- end-user-doc --> 
     */
    public final ClassTypeDelta delta(ModelObject o) {
    	return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * <!-- begin-user-doc -->
     * Deep copy of this object.
	 *
	 * @see selveria.cfmu.common.em.ModelObject#copy()
     * <!-- end-user-doc --> 
     */
    public Applicability copy() {
    	return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    	// Identity short-cut. A null argument fails the instanceof below and stays false.
    	boolean equals = (this == o);
    	if (!equals) {
    		if (o instanceof Applicability) {
    			Applicability that = (Applicability) o;
    			// Each value is passed with its unset flag so the engine sees the flag as well as
    			// the value.
    			equals = (Engine.instance._isDefault.deepEquals(this._isDefault, this._isDefaultNull, that._isDefault, that._isDefaultNull, context) &&
    					Engine.instance._timeIntervals.deepEquals(this._timeIntervals, that._timeIntervals, context));
    		}
    	}
    	return equals;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Results are cached per object in the context, so an object reached again in the same run
        // reuses its earlier result.
        if (context.wasVisited(this)) {
        	error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validating so that reaching it again during its
            // own validation does not start validation again.
            context.setVisited(this);
    		error = this.validateClass(context, version);
    		context.setVisitedDetails(this, error);
        }
        return error;
    }
    
	/**
	 * <!-- begin-user-doc -->
	 * Validation of this class against the given version.
	 * <!-- end-user-doc --> 
	 */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    	ClassTypeValidationError error = null;
        
    	// In this class isSupportedBy always returns true, so this branch runs only if a subclass
    	// overrides it. Attribute validation still runs afterwards.
    	if (!this.isSupportedBy(version)) {
    	    error = new ClassTypeValidationError();
    	    error.setUnsupportedVersion(version.format(3));
    	}
    	
    	List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
    	
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
	/**
	 * <!-- begin-user-doc -->
	 * Validation of this object's attributes against the given version.
	 * <!-- end-user-doc --> 
	 */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // errors starts null and AttributeEngine.add builds the list as each attribute is checked.
        errors = AttributeEngine.add(errors, Engine.instance._isDefault.validate(this._isDefault, this._isDefaultNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._timeIntervals.validate(this._timeIntervals, context, version));
        
        return errors;
    }
    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    public Applicability deepCopy(CopyContext context) {
    	// deepCopyAttributes is protected so a subclass copy can reuse the same attribute copying.
    	Applicability copy = new Applicability();
    	deepCopyAttributes(copy, context);
        return copy;
    }
    
    /**
     * <!-- begin-user-doc -->
     * Utility method for deep cloning the object's attributes.
     * <!-- end-user-doc --> 
     */
    protected void deepCopyAttributes(Applicability copy, CopyContext context) {
        // The value and its flag are copied together so an unset isDefault stays unset in the
        // copy.
        copy._isDefault = this._isDefault;
        copy._isDefaultNull = this._isDefaultNull;
		// The list is copied through its engine with the shared context, not by reference.
		copy._timeIntervals = (List<Timesheet>) Engine.instance._timeIntervals.deepCopy(this._timeIntervals, context);
    }
    
	/**
     * <!-- begin-user-doc -->
     * Calculates the delta of the the current object compared with the provided object.
     * If differences are detected the delta is returned, otherwise null is returned.
     * <!-- end-user-doc --> 
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited check is keyed on the (this, o) pair, so the same pair is not compared twice
        // in one delta run.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
        	delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            
    		// A null other side gives a null-delta with left FALSE (this is present) and right
    		// TRUE (other is null).
    		if (o == null) {
    			delta = new ClassTypeDelta();
    			BooleanTypeDelta nullDelta = new BooleanTypeDelta();
    			nullDelta.setLeft(Boolean.FALSE);
    			nullDelta.setRight(Boolean.TRUE);
    			delta.setNullDelta(nullDelta);
    		} else {
    			// Different type ids give only a type-id delta, and attributes are not compared.
    			// Matching ids are what the cast below relies on.
    			if (!typeId().equals(o.typeId())) {
    				delta = new ClassTypeDelta();
		            StringTypeDelta typeIdDelta = new StringTypeDelta();
		            typeIdDelta.setLeft(typeId());
		            typeIdDelta.setRight(o.typeId());
		            delta.setTypeIdDelta(typeIdDelta);
    			} else {
                    List<AttributeDelta> attributeDeltaList = this.deltaAttributes((Applicability) o, context);
                    // A null list means no attribute differs, so the delta stays null.
                    if (attributeDeltaList != null) {
                        // have differences => fill in class type delta information
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
    			}
            }
    		// Only a non-null delta is stored against the pair, so pairs with no difference have
    		// no details stored.
    		if (delta != null) {
    			context.setVisitedDetails(identityPair, delta);
    		}
        }
        return delta;
    }

    /**
     * <!-- begin-user-doc -->
     * Calculates the delta of attributes of the the current object compared with the provided object.
     * If differences are detected the delta is returned, otherwise null is returned.
     * <!-- end-user-doc --> 
     */
    protected List<AttributeDelta> deltaAttributes(Applicability that, DeltaContext context) {
    	List<AttributeDelta> deltas = null;
        
    	ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    	// Without a policy for TYPE_ID, every attribute is compared. With one, only the attributes
    	// it lists are compared, each with the algorithm the policy assigns. An unset isDefault is
    	// passed as null in both paths.
    	if (classPolicy == null) {
    		// default
    		deltas = AttributeEngine.add(deltas, Engine.instance._isDefault.delta(this._isDefaultNull ? null : this._isDefault, that._isDefaultNull ? null : that._isDefault, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._timeIntervals.delta(this._timeIntervals, that._timeIntervals, context));
    	} else {
    		if (classPolicy.containsAttribute(Attributes.isDefault)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isDefault);
				deltas = AttributeEngine.add(deltas, Engine.instance._isDefault.delta(this._isDefaultNull ? null : this._isDefault, that._isDefaultNull ? null : that._isDefault, algorithm, context)); 
			}
            if (classPolicy.containsAttribute(Attributes.timeIntervals)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeIntervals);
				deltas = AttributeEngine.add(deltas, Engine.instance._timeIntervals.delta(this._timeIntervals, that._timeIntervals, algorithm, context)); 
			}

    	} 
        return deltas;
    }

	/**
     * <!-- begin-user-doc -->
     * An enumeration with the possible attributes of this class.
     * <!-- end-user-doc --> 
     */
	public static enum Attributes implements Versioned {
        /**
         * These constants are the keys ClassDeltaPolicy uses in deltaAttributes to choose
         * attributes and algorithms.
         */
        isDefault,

        timeIntervals;

		/* (non-Javadoc)
		 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
		 */
		public boolean isSupportedBy(NMVersion version) {
            // Every attribute is accepted in every version.
            return true;
        }
	}
	
	/* (non-Javadoc)
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * <!-- begin-user-doc -->
     * The object creator.
     * <!-- end-user-doc -->
     */
    public static class Engine extends ClassEngine {

    	/**
    	 * Single shared engine. isFinal is false, matching the non-final class. Its attribute
    	 * engine fields stay null until initialise runs.
    	 */
    	public static final Engine instance = new Engine(Applicability.class, false, false);

		public AttributeEngine<Attributes> _isDefault;
		public AttributeEngine<Attributes> _timeIntervals;
		

        /**
         * <!-- begin-user-doc -->
         * Constructor.
         * 
         * @param type
         *        type to be handled by this engine
         * @param isAbstract
         *        whether the type is an abstract class
         * @param isFinal
         *        whether no subclasses are allowed
         * <!-- end-user-doc -->
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * <!-- begin-user-doc -->
         * Engine initialisation method for the class attributes of IEM elements.
         * <!-- end-user-doc -->
         */
        protected void initialise() {
            // The superclass is initialised before this class's attribute engines are built.
            super.initialise();
			// One affectingContexts set is shared by both attribute engines. The contextual maps
			// are created fresh for each attribute.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
					
			TypeEngine defaultEngine = new BooleanTypeEngine();	
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._isDefault = new AttributeEngine<Attributes>(Attributes.isDefault, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// timeIntervals is a list whose elements are handled by Timesheet's own engine
			// singleton.
			defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Timesheet.Engine.instance));	
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._timeIntervals = new AttributeEngine<Attributes>(Attributes.timeIntervals, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /* (non-Javadoc)
         * @see selveria.cfmu.common.em.engine.ClassEngine#create()
         */
        public Applicability create() {
            return new Applicability();
        }

    }

}
