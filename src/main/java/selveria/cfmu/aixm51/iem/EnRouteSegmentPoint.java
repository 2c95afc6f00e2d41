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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.UuidEngine;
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
 * A point on a route segment.
 */
public class EnRouteSegmentPoint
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
	 * Type ID of this class.
	 */
	public static final String TYPE_ID = "aixm51_EnRouteSegmentPoint";


	
	//
	//
	// A t t r i b u t e   E n u m e r a t ö r
	//
	//
	
	/**
	 * Attributes of EnRouteSegmentPoint.
	 */
	public enum Attributes 
	    implements Versioned
	{
		/**
		 * Every per-attribute method handles pointType, then pointRef, then bid. A new attribute
		 * needs its own branch in each of them, in the same position.
		 */
		pointType,

		pointRef,

		bid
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
	    // Always true here, so validateClass adds no unsupported-version error unless a subclass
	    // overrides this method.
	    return true;
	}

	
	
	//
	//
	// M e t a   D a t a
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
		// Delta identity is the reference itself, so two points with identical attributes still
		// have different delta IDs.
		return this;
	}
    
    
    /**
     * @return  the type ID of this class.
     */
    public String typeId(Class<?> invokingClass) {
		// The invoking class is ignored, and the result is always TYPE_ID.
		return typeId();
	}

	


    //
    //
    // C l a s s   E n g i n e
    //
    //

    /**
     * Class engine for complex object EnRouteSegmentPoint which is responsible for
     * manipulating the attributes of EnRouteSegmentPoint.
     */
    @SuppressWarnings("unused")
	public static class Engine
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
        public static final Engine instance = new Engine(EnRouteSegmentPoint.class, false, false);
            

    	//
    	//
        // A t t r i b u t e   E n g i n e
    	//
    	//
    	
        /**
         * Attribute engine for pointType.
         */
        public AttributeEngine<Attributes> _pointType;
        /**
         * Attribute engine for pointRef.
         */
        public AttributeEngine<Attributes> _pointRef;
        /**
         * Attribute engine for bid.
         */
        public AttributeEngine<Attributes> _bid;

        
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
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The cast to the raw Class drops the wildcard before the type reaches ClassEngine.
            // The instance passes isFinal false because EnRouteSegmentPoint can be subclassed.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initializes all the attribute fields of EnRouteSegmentPoint.
         */
        @Override
        protected void initialise() {
            // The three attribute engine fields are assigned only here. Before initialise has run
            // they are null, and any per-attribute method would throw a NullPointerException.
            super.initialise();
            // All three attribute engines share this one set, while each attribute gets new type
            // engine and optionality maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine typeEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> typeEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionalities;

            // pointType is typed by the CodeEnRouteSegmentPointType enum engine.
            typeEngine = new EnumTypeEngine(CodeEnRouteSegmentPointType.Engine.instance);
            // Both maps stay empty, so no context-specific type engine or presence is registered
            // for this attribute.
            typeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            optionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _pointType = new AttributeEngine<Attributes>(Attributes.pointType, false, typeEngine, typeEngines, optionalities, affectingContexts);

            // pointRef is typed through the UUID typedef engine, although it is stored as a plain
            // String.
            typeEngine = new TypedefTypeEngine(UuidEngine.instance);
            typeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            optionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _pointRef = new AttributeEngine<Attributes>(Attributes.pointRef, false, typeEngine, typeEngines, optionalities, affectingContexts);

            typeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            typeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            optionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _bid = new AttributeEngine<Attributes>(Attributes.bid, false, typeEngine, typeEngines, optionalities, affectingContexts);
        }

        /**
         * Creates an object of EnRouteSegmentPoint.
         * 
         * @return  A new object of EnRouteSegmentPoint.
         */
        @Override
        public EnRouteSegmentPoint create() {
            // Always returns a base EnRouteSegmentPoint with all three attributes null.
            return new EnRouteSegmentPoint();
        }
    }

    

	//
	//
	// A t t r i b u t e s
	//
	//

	private CodeEnRouteSegmentPointType _pointType;
	
	private String _pointRef;
	
	private String _bid;

	
	
	//
	//
	// G e t t e r  /  S e t t e r
	//
	//
	
	/**
	 * Sets the PointType of this EnRouteSegmentPoint.
	 * 
	 * @param   pointType
	 *          The pointType of this EnRouteSegmentPoint.
	 */
	public void setPointType(CodeEnRouteSegmentPointType pointType) {
		this._pointType = pointType;
	}

	
	/**
	 * @return  the pointType of this EnRouteSegmentPoint object.
	 */
	public CodeEnRouteSegmentPointType getPointType() {
		return this._pointType;
	}
    
    
	/**
	 * Sets the PointRef of this EnRouteSegmentPoint.
	 * 
	 * @param   pointRef
	 *          The pointRef of this EnRouteSegmentPoint.
	 */
	public void setPointRef(String pointRef) {
		// Any string, or null, is stored as given. Whether it fits the UUID typedef is left to
		// validation.
		this._pointRef = pointRef;
	}

	
	/**
	 * @return  the PointRef of this EnRouteSegmentPoint.
	 */
	public String getPointRef() {
		return this._pointRef;
	}
    
    
	/**
	 * Sets the Bid of this EnRouteSegmentPoint.
	 * 
	 * @param   bid
	 *          The bid of this EnRouteSegmentPoint.
	 */
	public void setBid(String bid) {
		this._bid = bid;
	}

	
	/**
	 * @return  the bid of this EnRouteSegmentPoint.
	 */
	public String getBid() {
		return this._bid;
	}
    
    
	
	
	//
	//
	// H a s h   C o d e
	//
	//
	
	@Override
	public int hashCode() {
		// Every instance hashes to 0. This keeps hashCode consistent with the value-based equals
		// even when a setter changes an attribute after insertion into a hash collection, and all
		// instances share one bucket.
		int code = 0;
		return code;
	}
    
    
	

    //
    //
    // E q u a l i t y
    //
    //
    
    /**
     * @return  true if the object has an identical attribute set. Equality
     *          is based on the value of all attributes.
     * @param   obj
     */
    @Override
    public final boolean equals(Object obj) {
		// equals is final but deepEquals is not, so a subclass changes equality only by overriding
		// deepEquals.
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
     * @param   validationRole
     * @return  the validation error if any from this validation.
     */
    @Override
    public final ClassTypeValidationError validate(String validationRole) {
    	// Uses CURRENT_VERSION, 24.0.0, whatever version the caller's data targets.
    	return validate(validationRole, CURRENT_VERSION);
    }
    
	@Override
	public final ClassTypeValidationError validate(String validationRole, NMVersion nmVersion) {
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, validationRole), nmVersion);
	}

	
	
    /**
     * @param context
     * @return  the validation error if any from this validation.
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
		// Each call starts with an empty delta context, so no visited pairs carry over between
		// calls.
		return delta(obj, new DeltaContext(ExchangeModelType.IEM));
	}
	
	
    //
    //
    // C o p y
    //
    //
    
    /**
     * @return  deep copy of this object.
     */
    @Override
    public EnRouteSegmentPoint copy() {
        // Each copy starts with an empty IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    
   
    
    //
    //
    // D e e p   E q u a l i t y
    //
    //

	/**
	 * @param   obj
	 * @param   context equals context
     * @return  true if the object has an identical attribute set. Equality
     *          is based on the value of all attributes.
	 */
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
        // A subclass instance also passes this instanceof test, so it equals a base instance when
        // the three attributes match.
        boolean b = this == obj;
        if (!b && ((obj instanceof EnRouteSegmentPoint))) {
            final EnRouteSegmentPoint that = (EnRouteSegmentPoint)obj;
            // The && chain stops at the first differing attribute, so pointRef and bid are
            // compared only while the earlier attributes match.
            b = 
        		Engine.instance._pointType.deepEquals(this._pointType, that._pointType, context) && 
        		Engine.instance._pointRef.deepEquals(this._pointRef, that._pointRef, context) &&
        		Engine.instance._bid.deepEquals(this._bid, that._bid, context);
        }
        return b;
    }
    
    
 
    
    //
    //
    // V a l i d a t i o n
    //
    //

	/**
	 * @param   context
	 * @return  the validation error if any from this validation.
	 */
	@Override
	public ClassTypeValidationError validate(
    	ValidateContext context,
        NMVersion       version
    ) {
        ClassTypeValidationError returned = null;
        // A second visit within one validation run returns the stored result rather than
        // validating again.
        if (context.wasVisited(this)) {
            returned = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass, so a reference that leads back here during
            // attribute validation takes the cached branch instead of recursing. Nothing is stored
            // for this object until validateClass returns.
            context.setVisited(this);
            returned = validateClass(context, version);
            context.setVisitedDetails(this, returned);
        }
        return returned;
    }

	/**
	 * @param   context
	 * @return  the validation error if any from this validation.
	 */
    protected ClassTypeValidationError validateClass(
    	ValidateContext context,
        NMVersion       version
    ) {
    	// ctve is set only when the version check fails, and isSupportedBy never fails here.
    	ClassTypeValidationError ctve = null;
    	if (!isSupportedBy(version)) {
			ctve = new ClassTypeValidationError();
			ctve.setUnsupportedVersion(version.format(3));
    	}
        List<AttributeValidationError> aves = validateAttributes(context, version);
        // This class adds no basic data type or object-level errors.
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
     * @param   context
     * @return  validation errors if any for this
     */
    private List<AttributeValidationError> validateAttributes(
    	ValidateContext context,
        NMVersion       version
    ) {
    	// The list starts as null and gains the result of each attribute in turn.
    	List<AttributeValidationError> returned = null;
    	returned = AttributeEngine.add(returned, Engine.instance._pointType.validate(this._pointType, context, version));
    	returned = AttributeEngine.add(returned, Engine.instance._pointRef.validate(this._pointRef, context, version));
    	returned = AttributeEngine.add(returned, Engine.instance._bid.validate(this._bid, context, version));
    	return returned;
    }

	
    
    //
    //
    // C o p y
    //
    //

	/**
	 * @param   context
	 * @return  a deep copy of this object.
	 */
	@Override
	public EnRouteSegmentPoint deepCopy(CopyContext context) {
		// Always builds a base EnRouteSegmentPoint, so a subclass that does not override this gets
		// a copy of the base type. deepCopyAttributes is protected so that a subclass can reuse it
		// for its own copy.
		EnRouteSegmentPoint copy = new EnRouteSegmentPoint();
		deepCopyAttributes(copy, context);
		return copy;
	}
    
    
	/**
	 * @param   copy
	 * @param   context
	 */
    protected void deepCopyAttributes(
    	EnRouteSegmentPoint copy, 
        CopyContext context
    ) {
    	// The casts rely on each engine returning a copy of the type it was given.
    	copy._pointType = (CodeEnRouteSegmentPointType)Engine.instance._pointType.deepCopy(this._pointType, context);
    	copy._pointRef = (String)Engine.instance._pointRef.deepCopy(this._pointRef, context);
    	copy._bid = (String)Engine.instance._bid.deepCopy(this._bid, context);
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
        DeltaContext context
    ) {
    	ClassTypeDelta delta = null;
        // The cache key is the pair (this, obj), not this object alone.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, obj);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before the comparison, so a cycle that reaches the same
            // pair again takes the cached branch.
            context.setVisited(identityPair);
            // A null partner yields only a null delta, left FALSE and right TRUE, with no
            // attribute comparison.
            if (obj == null) {
            	delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = 
                	new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(obj.typeId())) {
                // Mismatched type IDs yield only a type ID delta, with this object's ID on the
                // left.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = 
                	new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(obj.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast assumes that equal type IDs mean obj is an EnRouteSegmentPoint. Since
                // typeId is not final, any subclass that reports TYPE_ID passes as well.
                List<AttributeDelta> attributeDeltaList = 
                	deltaAttributes((EnRouteSegmentPoint)obj, context);
                // A null list means none of the three attributes differs, so no delta is built or
                // stored.
                if (attributeDeltaList != null) {
                	delta = new ClassTypeDelta();
                	delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = 
                    	new AttributeDelta[attributeDeltaList.size()];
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
     * @param   obj
     * @return  the Delta between the objects
     */
    protected List<AttributeDelta> deltaAttributes(
    	EnRouteSegmentPoint obj, 
        DeltaContext context
    ) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
        // With no policy for TYPE_ID, all three attributes are compared by default. With a policy,
        // only the attributes it contains are compared, each with the algorithm it supplies.
        if (policy == null) {
        	deltas = AttributeEngine.add(deltas, Engine.instance._pointType.delta(this._pointType, obj._pointType, context));
        	deltas = AttributeEngine.add(deltas, Engine.instance._pointRef.delta(this._pointRef, obj._pointRef, context));
        	deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(this._bid, obj._bid, context));
        } else {
	        if (policy.containsAttribute(Attributes.pointType)) {
	            TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.pointType);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._pointType.delta(this._pointType, obj._pointType, algorithm, context));
	        }
	        if (policy.containsAttribute(Attributes.pointRef)) {
	            TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.pointRef);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._pointRef.delta(this._pointRef, obj._pointRef, algorithm, context));
	        }
	        if (policy.containsAttribute(Attributes.bid)) {
	            TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.bid);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(this._bid, obj._bid, algorithm, context));
	        }
        }
        return deltas; 
    }
    

	
}
