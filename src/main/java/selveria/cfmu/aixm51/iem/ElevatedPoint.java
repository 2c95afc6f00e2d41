package selveria.cfmu.aixm51.iem;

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
 * An Elevated Point is a ground position and its elevation.
 */
public final class ElevatedPoint
    implements ModelClass 
{

    //
    //
    // V i r t u a l   M a c h i n e
    //
    //
    
    private static final long serialVersionUID = 1L;

    
    
    //
    //
    // C o n s t a n t s
    //
    //

    /**
     * The Type ID of this class.
     */
    public static final String TYPE_ID = "aixm51_ElevatedPoint";


    
    //
    //
    // A t t r i b u t e   E n u m e r a t ö r
    //
    //
    
    /**
     * Attributes of ElevatedPoint.
     */
    public enum Attributes
        implements Versioned
    {
        /**
         * Every per-attribute method below handles position before elevation. Keep that order when
         * adding an attribute, so validation errors and deltas stay in one sequence.
         */
        position,

        elevation
        ;
        
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    };
   
    
    
    //
    //
    // V e r s i o n i n g
    //
    //
    
    public boolean isSupportedBy(NMVersion version) {
        // Always true, so validateClass never records an unsupported-version error for this class.
        return true;
    }

    
    
    
    //
    //
    // M e t a - D a t a
    //
    //
   
    /**
     * @return  the type ID of this class.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * @return  this object, which serves as its own delta ID.
     */
    public Object deltaId() {
        // Delta identity is the object reference, so two points with identical attributes still
        // have different delta IDs.
        return this;
    }

    /**
     * @param   invokerClass 
     *          The class that is invoking this method.
     */
    public String typeId(Class<?> invokerClass) {
        // The invoking class is ignored, and every caller gets TYPE_ID.
        return typeId();
    }

	

    //
    //
    // C l a s s   E n g i n e
    //
    //
    
    /**
     * Class engine for ElevatedPoint which is responsible for manipulating the
     * attributes of ElevatedPoint.
     */
    @SuppressWarnings("unused")
    public static final class Engine
        extends ClassEngine
    {
        
        //
        //
        // C l a s s   E n g i n e
        //
        //
        
        /**
         * The singleton instance.
         */
        public static final Engine instance = new Engine(ElevatedPoint.class, false, true);
            

        //
        //
        // A t t r i b u t e   E n g i n e
        //
        //
        
        /**
         * Attribute engine for the position of this ElevatedPoint.
         */
        public AttributeEngine<Attributes> _position;
        	/**
        	 * Attribute engine for the elevation of this ElevatedPoint.
        	 */
        	public AttributeEngine<Attributes> _elevation;


        
        //
        //
        // C l a s s   E n g i n e   M e t h o d s
        //
        //
        
        /**
         * Constructs a class engine.
         * 
         * @param   type
         *          The class being engined.
         * @param   isAbstract
         *          True if the class being engined is abstract.
         * @param   isFinal
         *          True if the class being engined is final.
         */
        protected Engine(
        		Class<?> type, 
        		boolean isAbstract,
        		boolean isFinal)
        {
            // The cast to the raw Class drops the wildcard before the type reaches ClassEngine.
            super((Class) type, isAbstract, isFinal);
        }
        
        /**
         * Initializes all the fields of the attributes of ElevatedPoint.
         */
        @Override
        protected void initialise()
        {
            // The attribute engine fields are assigned only here. Until initialise has run they
            // are null, and every per-attribute method of ElevatedPoint would throw a
            // NullPointerException.
            super.initialise();
            // This one set is shared by both attribute engines, while the type engine and
            // optionality maps are created anew for each attribute.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine typeEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> typeEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionalities;

            // Both maps are passed empty, so no context-specific type engine or presence is
            // registered for either attribute.
            typeEngine = new ClassTypeEngine(Coordinates.Engine.instance);
            typeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            optionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _position = new AttributeEngine<Attributes>(Attributes.position, false, typeEngine, typeEngines, optionalities, affectingContexts);

            typeEngine = new ClassTypeEngine(ValDistanceVerticalType.Engine.instance);
            typeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            optionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _elevation = new AttributeEngine<Attributes>(Attributes.elevation, false, typeEngine, typeEngines, optionalities, affectingContexts);
        }

        /**
         * Creates an object of ElevatedPoint.
         * 
         * @return  A new object of ElevatedPoint.
         */
        @Override
        public ElevatedPoint create() 
        {
            // The new point has both attributes null until the setters fill them.
            return new ElevatedPoint();
        }
    }


    
    //
    //
    // A t t r i b u t e s
    //
    //

    private Coordinates _position;

    private ValDistanceVerticalType _elevation;
    
    
    

    //
    //
    // G e t t e r   /   S e t t e r s
    //
    //
    
    /**
     * Sets the position.
     * 
     * @param   position
     *          The position to be set.
     */
    public void setPosition(Coordinates position)
    {
    	this._position = position;
    }
    
    
    /**
     * @return  the position.
     */
    public Coordinates getPosition()
    {
        return this._position;
    }
    
    /**
     * Sets the elevation.
     * 
     * @param   elevation
     *          The elevation to be set.
     */
    public void setElevation(ValDistanceVerticalType elevation)
    {
    	this._elevation = elevation;
    }
    
    
    /**
     * @return  the elevation.
     */
    public ValDistanceVerticalType getElevation()
    {
        return this._elevation;
    }

    
    
    
    //
    //
    // H a s h   C o d e
    //
    //

	@Override
	public int hashCode() {
		// Every instance hashes to 0. This stays consistent with the value-based equals even when
		// a setter changes an attribute after the point is put in a hash collection. The cost is
		// that all instances share one bucket.
		int code = 0;
		return code;
	}
    
    
	


    //
    //
    // E q u a l i t y
    //
    //
    
    /**
     * @param   obj
     * @return  true if the object has an identical attribute set. Equality
     *          is based on the value of all attributes.
     */
    @Override
    public final boolean equals(Object obj) 
    {
		// Null and objects that are not a ComplexModelObject are never equal. Each call uses a
		// fresh IEM equals context.
		if (obj instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) obj, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
    }
    
    

    //
    //
    // V a l i d a t i o n
    //
    //

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] {24,0,0} );

    /**
     * Validates this object against the current version.
     */
	@Override
    public final ClassTypeValidationError validate(String validationRole){
    	// Validates against CURRENT_VERSION, 24.0.0, whatever version the data was meant for.
    	return validate(validationRole, CURRENT_VERSION);
    }
    
	@Override
	public final ClassTypeValidationError validate(String validationRole, NMVersion nmVersion) {
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, validationRole), nmVersion);
	}

	
	/**
     * Validates this object against the current version using context.
     */
	@Override
    public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}


	
	
    //
    //
    // D e l t a
    //
    //
	
	/**
	 * @param   obj
	 * @return  the Delta between the objects
	 */
	@Override
	public final ClassTypeDelta delta(ModelObject obj) {
		// A fresh context means no visited pairs are shared with earlier delta calls.
		return delta(obj, new DeltaContext(ExchangeModelType.IEM));
	}
	
	
	
	
    //
    //
    // C o p y
    //
    //
    
    /**
     * Deep copy of this object
     * 
     * @return  deep copy of this object.
     */
    @Override
    public ElevatedPoint copy() 
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    
    

    //
    //
    // D e e p   E q u a l i t y
    //
    //
	
	/**
	 * Compares two model objects for equality.
	 * 
	 * @param   obj
	 * 			object to check against
	 * @param   context
	 * 			equals context
     * 
     * @return  true if the object has an identical attribute set. Equality
     *          is based on the value of all attributes.
	 */
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context) 
    {
        // The same reference is equal without comparing attributes, and an object of another class
        // is never equal.
        boolean b = this == obj;
        if (!b && ((obj instanceof ElevatedPoint)))
        {
            final ElevatedPoint that = (ElevatedPoint)obj;
            // The && chain stops at the first difference, so elevation is compared only when the
            // positions match.
            b = 
        		Engine.instance._position.deepEquals(this._position, that._position, context) &&
        		Engine.instance._elevation.deepEquals(this._elevation, that._elevation, context);
        }
        return b;
    }
    
	
    
    
    //
    //
    // V a l i d a t i o n
    //
    //
	
    /**
     * Validates this class instance using context.
     * 
     * @param   context
     * @return  the validation error if any from this validation.
     */
    @Override
    public ClassTypeValidationError validate(
        ValidateContext context,
        NMVersion       version)
    {
        ClassTypeValidationError returned = null;
        // A second visit within one validation run returns the stored result instead of validating
        // again.
        if (context.wasVisited(this)) {
        	returned = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a path that leads back to this object
            // during attribute validation takes the branch above instead of recursing. No details
            // are stored for it until validateClass returns.
            context.setVisited(this);
            returned = validateClass(context, version);
            context.setVisitedDetails(this, returned);
        }
        return returned;
    }

    /**
     * Validates this class instance using context.
     * 
     * @param   context
     * @return  the validation error if any from this validation.
     */
    protected ClassTypeValidationError validateClass(
    	ValidateContext context, 
    	NMVersion       version) {
    	// ctve stays null unless the version check fails, and isSupportedBy never fails here.
    	ClassTypeValidationError ctve = null;
    	if (!isSupportedBy(version)) {
			ctve = new ClassTypeValidationError();
			ctve.setUnsupportedVersion(version.format(3));
    	}
        List<AttributeValidationError> aves = validateAttributes(context, version);
        // This class adds no basic data type or object-level errors, so both stay null.
        String[] basicDataTypeValidationErrors = null;
        Map<String,List<ValidationError>> objectValidationErrors = null;
    	return ClassTypeEngine.add(
    				typeId(),
    				ctve,
    				aves,
    				basicDataTypeValidationErrors,
    				objectValidationErrors);
    }

    /**
     * Validates attributes of the class.
     * 
     * @param   context
     * @return  a list of the attribute validation errors if any from the 
     *          validation.
     */
    private List<AttributeValidationError> validateAttributes(
    	ValidateContext context,
        NMVersion       version) {
    	List<AttributeValidationError> returned = null;
    	// The list starts as null, and each add folds in the result of one attribute.
    	returned = AttributeEngine.add(returned, Engine.instance._position.validate(this._position, context, version));
    	returned = AttributeEngine.add(returned, Engine.instance._elevation.validate(this._elevation, context, version));
    	return returned;
    }



    
    //
    //
    // C o p y
    //
    //
	
	/**
	 * Copies this instance and all children complex objects, however does 
	 * not copy associated objects.
	 * 
	 * @param   context
	 * @return  A deep copy of this object.
	 */
	@Override
	public ElevatedPoint deepCopy(CopyContext context) {
		// The copy starts empty and receives engine-made copies of both attributes, all through
		// one shared context.
		ElevatedPoint copy = new ElevatedPoint();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Deep copies this instance to copy.
	 * 
	 * @param   copy
	 * @param   context
	 */
    protected void deepCopyAttributes(
    	ElevatedPoint copy, 
        CopyContext context) 
    {
    	// Each cast relies on the attribute engine returning a copy of the same type it was given.
    	copy._position = (Coordinates)Engine.instance._position.deepCopy(this._position, context);
    	copy._elevation = (ValDistanceVerticalType)Engine.instance._elevation.deepCopy(this._elevation, context);
    }
	
	
	
	
    //
    //
    // D e l t a
    //
    //
    
    /**
     * @param   obj
     * @return  the Delta between the objects
     */
    @Override
    public ClassTypeDelta delta(
    	ModelObject obj, 
        DeltaContext context) 
    {
    	ClassTypeDelta delta = null;
        // Visits are keyed by the pair (this, obj), so this point compared with two different
        // partners is computed twice.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, obj);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before anything is computed, so a cycle back to the same
            // pair during attribute comparison takes the cached branch.
            context.setVisited(identityPair);
            // A null partner gives only a null delta, with left FALSE for this object and right
            // TRUE for the missing one. No attributes are compared.
            if (obj == null) {
            	delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = 
                	new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(obj.typeId())) {
                // Different type IDs give only a type ID delta, with this object's ID on the left.
                // No attributes are compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = 
                	new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(obj.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Equal type IDs are taken to mean that obj is an ElevatedPoint, and the cast
                // relies on that.
                List<AttributeDelta> attributeDeltaList = 
                	deltaAttributes((ElevatedPoint)obj, context);
                // A null list means no attribute differs, so delta stays null and the caller sees
                // no change.
                if (attributeDeltaList != null) {
                	delta = new ClassTypeDelta();
                	delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = 
                    	new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a difference that was found is stored against the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
	
    /**
     * @param   obj
     * @return  the Delta between the objects
     */
    protected List<AttributeDelta> deltaAttributes(
    	ElevatedPoint obj, 
        DeltaContext context) 
    {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
        // Without a policy, both attributes are compared with their engine's default algorithm.
        // With a policy, only the attributes it names are compared, each with the algorithm the
        // policy gives.
        if (policy == null) {
        	deltas = AttributeEngine.add(deltas, Engine.instance._position.delta(this._position, obj._position, context));
        	deltas = AttributeEngine.add(deltas, Engine.instance._elevation.delta(this._elevation, obj._elevation, context));
        } else {
	        if (policy.containsAttribute(Attributes.position)) {
	            TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.position);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._position.delta(this._position, obj._position, algorithm, context));
	        }
	        if (policy.containsAttribute(Attributes.elevation)) {
	            TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.elevation);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._elevation.delta(this._elevation, obj._elevation, algorithm, context));
	        }
        }
        
        return deltas; 
    }
    

}
