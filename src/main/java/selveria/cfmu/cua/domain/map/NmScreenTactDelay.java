/*
 * Holds one record of three attributes: an environment object name, its object type and a delay
 * state. It lets those records be compared, validated, copied and diffed, and each of these
 * operations hands every attribute to its own attribute engine kept in the nested Engine
 * singleton. The methods read those attribute engines from Engine.instance, so they rely on
 * Engine.initialise having assigned them first. Validation and delta generation record each object
 * or object pair they reach in the supplied context, so a repeat visit returns the stored result
 * instead of walking the object again.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.airspace.iem.EnvObjectType;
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
import selveria.cfmu.cua.domain.atfcm.DelayState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Mutable record with only the implicit no-argument constructor, so all three attributes start as
 * null until their setters are called.
 */
public class NmScreenTactDelay implements ModelClass {
    

    // ---------------------------------------
    // STATIC ATTRIBUTES
    // ---------------------------------------
    private static final long serialVersionUID = (long) 1;
    /**
     * Returned by typeId, compared against the other object's type id in delta to tell apart
     * objects of different types, and used as the key for the per-class delta policy in
     * deltaAttributes.
     */
    public static final java.lang.String TYPE_ID = "_map_NmScreenTactDelay";

    
    /**
     * Each field pairs with one Attributes constant and one attribute engine in Engine, and every
     * per-attribute operation below visits them in the order name, type, state.
     */
    private String _envObjectName;
    private EnvObjectType _envObjectType;
    private DelayState _delayState;

    // ---------------------------------------
    // TYPE IDENTITY METHODS
    // ---------------------------------------
    public String typeId() {
            return TYPE_ID;
        }
    
    /**
     * Delta identity is object identity, so two equal but distinct instances have different delta
     * ids.
     */
    public Object deltaId() {
            return this;
        }
    
    
    
    /**
     * The invoker class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
            return typeId();
        }
    

    // ---------------------------------------
    // ATTRIBUTES
    // ---------------------------------------
    public void setEnvObjectName(java.lang.String value) {
        // Setters do no checking; values are only checked when validate runs the attribute
        // engines.
        this._envObjectName = value;
    }
    
    public java.lang.String getEnvObjectName() {
        return _envObjectName;
    }
    
    public void setEnvObjectType(EnvObjectType value) {
        this._envObjectType = value;
    }
    
    public EnvObjectType getEnvObjectType() {
        return _envObjectType;
    }
    
    public void setDelayState(DelayState value) {
        this._delayState = value;
    }
    
    public DelayState getDelayState() {
        return _delayState;
    }
    

    // ---------------------------------------
    // EQUALS METHOD
    // ---------------------------------------
         
    /**
     * Standard java hashCode() method.
     * <br>Always returns 0; no attribute contributes to the hash code.
     * @return 0
     * @see Object#hashCode
     */
     @Override
     public int hashCode() {
            // A constant hash keeps the equals/hashCode contract whatever deepEquals decides,
            // since any two objects it calls equal share hash 0, but every instance lands in the
            // same hash bucket.
            int code = 0;
            return code;
        }

	/**
     * This method performs a deep equality check against the supplied ModelObject. The attributes of the
     * 'that' ModelObject are compared to the equivalent attributes of the 'this' ModelObject.
     * This method generates a valid equals implementation.
     * @param o the Object to be compared for equality with this ModelObject.
     * @return true if the supplied ModelObject has the same class and is deeply equal to this ModelObject. false otherwise.
     */
     @Override
     public final boolean equals(Object o) {
         // Any ComplexModelObject is passed on, but deepEquals only compares attributes when the
         // argument is a NmScreenTactDelay; any other argument, including null, gives false.
         if (o instanceof ComplexModelObject)
         {
             // A fresh IEM context is built on each call, so no visited state carries over between
             // equals calls.
             return this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
         }
         return(false);
	 }
     
	// ---------------------------------------
    // VALIDATE METHODS
    // ---------------------------------------
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	    
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Defaults the version to CURRENT_VERSION and goes through the role overload below.
        return validate(role, CURRENT_VERSION);
    }
        
	/**
     * Validation method for the ModelObject.
     * @return the ValidationError object labelling any invalid state and all aspects of its contents.
     */
	    
    public final ClassTypeValidationError validate(String role, NMVersion version) 
    {
        // Wraps the role in an IEM context with the DEFAULT validation context, then runs the full
        // validate with the given version.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) 
    {
        // Keeps the caller's context, including its visited records, and only supplies the default
        // version.
        return validate(context, CURRENT_VERSION);
    }
    
    // ---------------------------------------
    // DELTA METHODS
    // ---------------------------------------
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Starts a delta with a fresh IEM context, so no policy or visited pairs apply unless the
        // two-argument overload is called directly.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    // ---------------------------------------
    // COPY METHOD
    // ---------------------------------------

    @Override 
    public NmScreenTactDelay copy() {
        // Copies through a fresh IEM copy context, so every attribute is deep copied by its
        // engine.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * Constants used as keys when a ClassDeltaPolicy is asked which attributes to compare and with
     * which algorithm.
     */
    public static enum Attributes implements Versioned {
        
        envObjectName, 
        envObjectType, 
        delayState;

        /**
         * Every attribute is reported as supported in every version.
         */
        public boolean isSupportedBy(NMVersion version) {return(true);}
    }


	/**
     * This method performs a deep equality check against the supplied ModelObject. The attributes of the
     * 'that' ModelObject are compared to the equivalent attributes of the 'this' ModelObject.
     * This method generates a valid equals implementation.
     * @param o the Object to be compared for equality with this ModelObject.
     * @return true if the supplied ModelObject has the same class and is deeply equal to this ModelObject. false otherwise.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The identity check short-circuits, and && stops at the first attribute that differs, so
        // later attributes are not compared once one is unequal.
        boolean equals = (this == o);
        if (!equals
		&& (o instanceof NmScreenTactDelay)){
    	NmScreenTactDelay that = (NmScreenTactDelay) o;
	                        equals = Engine.instance._envObjectName.deepEquals(this._envObjectName, that._envObjectName, context)
                             && Engine.instance._envObjectType.deepEquals(this._envObjectType, that._envObjectType, context)
                             && Engine.instance._delayState.deepEquals(this._delayState, that._delayState, context);
                            }
        return equals;
    }
	
		/**
     * Validation method for the ModelObject.
     * @return the ValidationError object labelling any invalid state and all aspects of its contents.
     */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
                // A repeat visit returns the stored result, which may be null if the earlier run
                // found no errors, instead of validating again.
                if (context.wasVisited(this))
                {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
                    
			// Marking before validateClass runs means a visit back to this object during that run
			// finds it already visited and does not recurse.
			context.setVisited(this);
			error = validateClass(context, version);
                    context.setVisitedDetails(this, error);
		}
                return(error);
            }

	/**
     * Class-level validation method for this ModelObject.
     * <br>This method should <b>only</b> be called by the main <code>validate(ValidateContext, NMVersion)</code> method.
     * @return the ValidationError object labelling any invalid state for the Class and for this ModelObject.
     */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
                ClassTypeValidationError error = null;
		// For an unsupported version a class error is created carrying the version formatted to
		// three components; attribute errors are still gathered and merged below.
		if ( !isSupportedBy(version)) {
			error = new ClassTypeValidationError();
                    error.setUnsupportedVersion(version.format(3));
		}
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
                
        // No element-level errors and no keyed error map for this class, so both are passed to
        // ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        
        Map<String, List<ValidationError>> validationErrorsStr = null;
                
		// Merges the class error and the attribute errors under this type id into the single
		// result that validate stores in the context.
		return(ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
                    }
		
                /**
     * Attribute-level validation method for this ModelObject.
     * <br>This method should <b>only</b> be called by the class-level <code>validateClass</code> method.
     * @return the validation errors of the attributes, or null if there are none.
     */
                private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
		{
                    // The list starts null and is threaded through AttributeEngine.add once per
                    // attribute, in the order name, type, state.
                    List<AttributeValidationError> errors = null;
                    errors = AttributeEngine.add(errors, Engine.instance._envObjectName.validate(this._envObjectName, context, version));
                    errors = AttributeEngine.add(errors, Engine.instance._envObjectType.validate(this._envObjectType, context, version));
                    errors = AttributeEngine.add(errors, Engine.instance._delayState.validate(this._delayState, context, version));
        return(errors);
    } 

	    
    /**
     * Supports cloning of a ModelObject by deep copying each attribute.
     * @return a copy of the ModelObject.
     */
    public NmScreenTactDelay deepCopy(CopyContext context)
	{
		// Builds a blank instance and then fills it through deepCopyAttributes, which receives the
		// same context so every attribute copy shares it.
		NmScreenTactDelay copy = new NmScreenTactDelay();
        deepCopyAttributes(copy, context);
		return(copy);
	}

	protected void deepCopyAttributes(NmScreenTactDelay copy, CopyContext context)
    {
                // Each value is copied by its own attribute engine and cast back to the field
                // type; a null field is handed to the engine like any other value.
                copy._envObjectName =  (java.lang.String) Engine.instance._envObjectName.deepCopy(this._envObjectName, context);
                
                copy._envObjectType =  (selveria.cfmu.airspace.iem.EnvObjectType) Engine.instance._envObjectType.deepCopy(this._envObjectType, context);
                
                copy._delayState =  (selveria.cfmu.cua.domain.atfcm.DelayState) Engine.instance._delayState.deepCopy(this._delayState, context);
        
    }
    // ---------------------------------------
    // DELTA METHOD
    // ---------------------------------------
    /**
     * Generate a ClassTypeDelta for differences between this ModelObject and the other specified.
     * Attribute values are presented as left - the attribute value in the 'this' instance - and right
     * - the attribute value of the specified instance.
     * @param o	The ModelObject to be compared with this
     * @return A delta between two model objects
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
                ClassTypeDelta delta = null;
		// The pair of this and the other object is the key for visited tracking, so the same two
		// objects met again in the same context reuse the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
            context.setVisited(identityPair);
            // A missing other object produces only a null delta, with left false for this present
            // object and right true for the absent one, and no attribute comparison.
            if (o == null) {
                delta = new ClassTypeDelta();
                    BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                    nullDelta.setLeft(Boolean.FALSE);
                    nullDelta.setRight(Boolean.TRUE);
                    delta.setNullDelta(nullDelta); 
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
                    } else {
                        // Same type id: the attribute deltas are gathered, and delta stays null
                        // when deltaAttributes returns null.
                        NmScreenTactDelay that = (NmScreenTactDelay) o;
                        List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                        if (attributeDeltaList != null) {
                            delta = new ClassTypeDelta();
                            delta.setTypeId(typeId());
                            // The list is copied into an array sized to match, because
                            // ClassTypeDelta stores attribute deltas as an array.
                            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                            attributeDeltaList.toArray(attributeDeltas);
                            delta.setAttributeDeltas(attributeDeltas);
                    }
                }
                // Only a non-null delta is stored against the pair.
                if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
                return(delta);
            }

	protected List<AttributeDelta> deltaAttributes(NmScreenTactDelay that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
        
                // With no policy registered for TYPE_ID, all three attributes are compared with
                // their default algorithm. With a policy, only the attributes it contains are
                // compared, each with the algorithm it supplies; for example, a policy listing
                // only delayState leaves name and type differences out of the delta.
                ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
                if (classPolicy == null)
                {
                    deltas = AttributeEngine.add(deltas, Engine.instance._envObjectName.delta(this._envObjectName, that._envObjectName, context));
                    deltas = AttributeEngine.add(deltas, Engine.instance._envObjectType.delta(this._envObjectType, that._envObjectType, context));
                    deltas = AttributeEngine.add(deltas, Engine.instance._delayState.delta(this._delayState, that._delayState, context));
                }
                else
                {
                    if (classPolicy.containsAttribute(NmScreenTactDelay.Attributes.envObjectName))
                    {
                        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(NmScreenTactDelay.Attributes.envObjectName);
                        deltas = AttributeEngine.add(deltas, Engine.instance._envObjectName.delta(this._envObjectName,
                            that._envObjectName, algorithm, context));
                }
                    if (classPolicy.containsAttribute(NmScreenTactDelay.Attributes.envObjectType))
                {
                        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(NmScreenTactDelay.Attributes.envObjectType);
                        deltas = AttributeEngine.add(deltas, Engine.instance._envObjectType.delta(this._envObjectType,
                            that._envObjectType, algorithm, context));
            }
                    if (classPolicy.containsAttribute(NmScreenTactDelay.Attributes.delayState))
                    {
                        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(NmScreenTactDelay.Attributes.delayState);
                        deltas = AttributeEngine.add(deltas, Engine.instance._delayState.delta(this._delayState,
                            that._delayState, algorithm, context));
        }
    }
        return(deltas);
	}
	/**
	 * Every version is accepted, so validateClass never adds an unsupported-version error for this
	 * class.
	 */
	public boolean isSupportedBy(NMVersion version) {return(true);}

	/**
	 * Singleton holder of the attribute engines that carry out comparison, validation, copying and
	 * delta generation for each attribute; it also builds blank instances through create.
	 */
	public static class Engine
		extends ClassEngine 
	{
        /**
         * Built as neither abstract nor final, with this class as its type.
         */
        public static final NmScreenTactDelay.Engine instance = new NmScreenTactDelay.Engine(NmScreenTactDelay.class, false, false);

                    /**
                     * Public and null until initialise assigns them.
                     */
                    public AttributeEngine<NmScreenTactDelay.Attributes> _envObjectName;
                    public AttributeEngine<NmScreenTactDelay.Attributes> _envObjectType;
                    public AttributeEngine<NmScreenTactDelay.Attributes> _delayState;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // Passes the type through a raw Class cast to the ClassEngine constructor.
            super((Class) type, isAbstract, isFinal);
        }

		protected void initialise()
		{
                    // The superclass setup runs first, then the three attribute engines are
                    // assigned.
                    super.initialise();
                    
                    // A single set is shared by all three attribute engines rather than each
                    // getting its own.
                    HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                    
                    // The name uses a string engine built with null and false options, and its
                    // contextual engine and optionality maps are left empty, so no per-context
                    // overrides are given.
                    TypeEngine defaultEngine0 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    // The false argument is passed in the same position for all three attributes.
                    _envObjectName = new AttributeEngine<NmScreenTactDelay.Attributes>(NmScreenTactDelay.Attributes.envObjectName,
                        false,
                        defaultEngine0, contextualEngines0, contextualOptionality0, affectingContexts);
                    // The type attribute uses an enum engine backed by the EnvObjectType engine
                    // singleton.
                    TypeEngine defaultEngine1 = new EnumTypeEngine(selveria.cfmu.airspace.iem.EnvObjectType.Engine.instance);
                    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    _envObjectType = new AttributeEngine<NmScreenTactDelay.Attributes>(NmScreenTactDelay.Attributes.envObjectType,
                        false,
                        defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
                    // The delay state uses an enum engine backed by the DelayState engine
                    // singleton, with empty contextual maps as for the other two attributes.
                    TypeEngine defaultEngine2 = new EnumTypeEngine(selveria.cfmu.cua.domain.atfcm.DelayState.Engine.instance);
                    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    _delayState = new AttributeEngine<NmScreenTactDelay.Attributes>(NmScreenTactDelay.Attributes.delayState,
                        false,
                        defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
                }

	    @Override
        public NmScreenTactDelay create()
	    {
	        // Returns a blank instance with all attributes null, the same starting point deepCopy
	        // uses before filling in the copied attributes.
	        return(new NmScreenTactDelay());
	    }
	}
	
}
