/*
 * Abstract model class holding one optional integer, maxNumber, together with the equality,
 * validation, copy and delta logic for it. The int is paired with a boolean flag so that an unset
 * value can be told apart from zero. The flag starts true, and only setMaxNumber clears it.
 * Equality, validation and delta all go through the matching attribute engine held by the
 * singleton Engine. Subclasses supply validate(context, version) and reuse deepCopyAttributes,
 * deltaAttributes and validateClass for this shared field. The Discriminator enum maps a runtime
 * type id onto one of four query kinds.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class FplQueryCriteria implements ModelClass {
    
	private static final long serialVersionUID = 1l;

    public static final String TYPE_ID = "_flight_ifps_FplQueryCriteria";
    
    /**
     * Constant names must match type ids exactly, because discriminator resolves them with
     * valueOf.
     */
    public enum Discriminator {
		_flight_ifps_FplQueryByKeys, 
		_flight_ifps_FplQueryByOriginator, 
		_flight_ifps_FplQueryByOperator, 
		_flight_ifps_FplQueryByFplId;
	}

	/**
	 * Looks up the constant whose name equals the instance's type id. valueOf throws
	 * IllegalArgumentException for any id outside the four constants, such as TYPE_ID itself, and
	 * a null value throws NullPointerException.
	 */
	public static Discriminator discriminator(FplQueryCriteria value) {
		return Discriminator.valueOf(value.typeId(FplQueryCriteria.class));
	}

    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The instance itself serves as its delta id, so two distinct objects with equal content still
     * have distinct ids.
     */
    public Object deltaId() {
        return this;
    }
    
    /**
     * The invoker class is ignored, so overriding typeId() alone changes both overloads.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
	
	// private members (a getter and setter also provided later)
	
	
	private int _maxNumber;
	
	
	// getters and setters (as needed)
	
	
	
    public void setMaxNumber(int _maxNumber) {
        this._maxNumber = _maxNumber;
        // Clearing the flag is what makes the value readable. Without it, getMaxNumber would keep
        // throwing.
        this._maxNumberNull = false;
    }

    /**
     * Throws while the null flag is set, which is the case for a fresh instance and after
     * setMaxNumberNull. Callers check isMaxNumberNull first when the value may be absent.
     */
    public int getMaxNumber() {
        if (_maxNumberNull) {
            throw new UndefinedPrimitiveFieldException("maxNumber");
        } else {
        	return _maxNumber;
        }
    }
	
    /**
     * Only raises the flag. The old int stays in the field and is still copied by
     * deepCopyAttributes, but getMaxNumber and deltaAttributes treat it as absent.
     */
    public void setMaxNumberNull() {
        _maxNumberNull = true;
    }
    
    public boolean isMaxNumberNull() {
        return _maxNumberNull;
    }
    
	
	
	// fields that enable distinguishing between default and null values
    
    private boolean _maxNumberNull = true;
	
	
	// equals, hashCode
	
	
	
	public int hashCode() {
		// Every instance hashes to 0. This agrees with any result of the content-based equals, but
		// puts all instances into one hash bucket.
		int code = 0;
		
		return code;
	}

	/**
	 * Final, so subclasses keep equality routed through deepEquals with an IEM context. Null and
	 * objects that are not a ComplexModelObject are never equal.
	 */
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}
	
	
	// validation
	
	
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	
	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
    
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a fresh IEM context using the DEFAULT validation context, then defers
        // to the abstract subclass method.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	@Override
	public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);
	
	
	// delta
	
	
	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		// Each top-level call starts with a fresh IEM DeltaContext, so visited pairs from earlier
		// calls do not carry over.
		return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	
	// deep methods (equals,copy)



    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true. Otherwise only another FplQueryCriteria can be equal,
        // and only its maxNumber value and null flag are compared here.
        boolean equals = this == o;
        if (!equals && o instanceof FplQueryCriteria) {
            FplQueryCriteria that;
            that = (FplQueryCriteria) o;
            equals = (Engine.instance._maxNumber.deepEquals(this._maxNumber, this._maxNumberNull, that._maxNumber, that._maxNumberNull, context));
        }
        return equals;
    }



	
	
	// class validation
	
	
	
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError e = null;
    	// isSupportedBy returns true in this class, so e stays null unless a subclass overrides
    	// it.
    	if (!isSupportedBy(version)) {
    		e = new ClassTypeValidationError();
			e.setUnsupportedVersion(version.format(3));
    	}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // The two nulls mean no element-level or keyed errors are supplied. The result then comes
        // from the version check and the attribute errors alone.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), e, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(
				errors,
				Engine.instance._maxNumber.validate(this._maxNumber, this._maxNumberNull, context, version));
        return errors;
    }
	
    
	// copy
	
	
	
    protected void deepCopyAttributes(FplQueryCriteria copy, CopyContext context) {

        // The flag is copied with the int, so a copy of an unset field stays unset.
        copy._maxNumber = this._maxNumber;
        copy._maxNumberNull = this._maxNumberNull;
    }

    
    // delta
    
    
    
	protected List<AttributeDelta> deltaAttributes(FplQueryCriteria that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		
		// Without a policy for this type, maxNumber is always compared. With a policy, it is
		// compared only if the policy lists it, using the algorithm the policy assigns.
		ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
		if (policy == null) {
	        // An unset side is passed as a boxed null. For example, unset against 5 becomes
	        // delta(null, 5), so a leftover int on an unset side is never compared.
	        deltas = AttributeEngine.add(deltas, Engine.instance._maxNumber.delta(_maxNumberNull ? null : _maxNumber, that._maxNumberNull ? null : that._maxNumber, context));
		} else {
			if (policy.containsAttribute(Attributes.maxNumber)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.maxNumber);
		        deltas = AttributeEngine.add(deltas, Engine.instance._maxNumber.delta(_maxNumberNull ? null : _maxNumber, that._maxNumberNull ? null : that._maxNumber, algorithm, context));
			}
		}
		
		return deltas;
	}



	
	// attributes
		
	
	public enum Attributes implements Versioned {
        maxNumber;
        
        public boolean isSupportedBy(NMVersion version) {

            return true;
        }
    }

    /**
     * Every version is accepted, so validateClass reports no unsupported version for this class.
     */
    public boolean isSupportedBy(NMVersion version) {

        return true;
    }	
	
	
	// engine
    

	
    public static class Engine extends ClassEngine {
	
		/**
		 * Singleton engine flagged abstract and not final. All instance methods above read their
		 * attribute engine from it.
		 */
		public static final Engine instance = new Engine(FplQueryCriteria.class, true, false);
 
		
		/**
		 * Assigned in initialise, so it stays null until that method has run.
		 */
		public AttributeEngine<Attributes> _maxNumber;

	
	
		/**
		 * Instantiates a new engine. To be used only for the unique instance.
		 * 
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		
		
		@Override
		protected void initialise() {
			super.initialise();
			
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			
	        // No context-specific engines or optionality are registered, so only the default int
	        // engine is supplied.
	        defaultEngine = new IntTypeEngine(null, null, false, false);
	        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	        
	        _maxNumber = new AttributeEngine<Attributes>(Attributes.maxNumber, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
		}

		@Override
		public FplQueryCriteria create() {
			// Always throws, because the engine marks this class as abstract.
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.flight.ifps.FplQueryCriteria\\'");
		}
	}

}
