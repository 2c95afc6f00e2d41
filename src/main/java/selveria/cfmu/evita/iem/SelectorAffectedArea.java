/*
 * Holds an identifier, an optional short sequence number, a list of prisms, a concentration level
 * and a flight level range, and supports deep equality, validation, deep copy and delta
 * computation on them. Each of these operations hands per-attribute work to the matching
 * AttributeEngine held by the static Engine singleton, which builds those engines in initialise.
 * Validation and delta record each visited object in the context passed down, so an object met
 * again returns its stored result instead of being processed twice. The sequence number is a
 * primitive paired with a null flag, and every operation carries the flag along with the value.
 */
package selveria.cfmu.evita.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.aixm51.iem.FlightLevelRange;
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
import java.util.Set;

public  class SelectorAffectedArea implements ModelClass
{
	private static final long serialVersionUID = 1L;
	
    /** The type identifier for this class. */
    public static final String TYPE_ID = "evita_SelectorAffectedArea";

    /**
     * Returns the TYPE_ID constant; delta compares this string with the other object's id to
     * decide whether attributes can be compared at all, and validateClass tags its error with it.
     */
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * The instance itself is the delta identity, so identity follows this object rather than any
     * attribute value.
     */
    public java.lang.Object deltaId()
    {
        return this;
    }
	
	/**
	 * The invoking class is ignored, so every caller gets the same identifier.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	/** Declarations for attribute: id */
  	private  String _id;
  	/** Declarations for attribute: sequenceNo */
  	private  short _sequenceNo;
  	/**
  	 * Starts true, so a new instance reports its sequence number as undefined until setSequenceNo
  	 * runs; the short alone could not tell an unset value from zero.
  	 */
  	private  boolean _sequenceNoNull = true;
  	/** Declarations for attribute: prisms */
  	private  List<SelectorPrism> _prisms;
  	/** Declarations for attribute: concentrationLevel */
  	private  ConcentrationLevel _concentrationLevel;
  	/** Declarations for attribute: flightLevelRange */
  	private  FlightLevelRange _flightLevelRange;

			/** Attribute assignment method for id. */
		public  void setId(String _id)
        {
            this._id = _id;
        }
		    					/** Attribute getter method for id. */
    public  String getId()
    {
        return _id;
    }
						    			/** Attribute assignment method for sequenceNo. */
		public  void setSequenceNo(short _sequenceNo)
        {
            this._sequenceNo = _sequenceNo;
            // Setting any value, including 0, marks the sequence number as defined.
            this._sequenceNoNull = false;
        }
		    					/** Attribute getter method for sequenceNo. */
    public  short getSequenceNo()
    {
                // Throws instead of returning the default 0 when the value is unset, so callers
                // should test isSequenceNoNull before reading.
                if (this._sequenceNoNull)
                {
                    throw new  UndefinedPrimitiveFieldException("sequenceNo");
                }
                return _sequenceNo;
    }

    public  void setSequenceNoNull()
    {
        // Only the flag changes; the old short stays stored, and deepCopy still copies it, but
        // getSequenceNo throws while the flag is set.
        this._sequenceNoNull = true;
    }

    public  boolean isSequenceNoNull()
    {
        return this._sequenceNoNull;
    }    				    			/** Attribute assignment method for prisms. */
		public  void setPrisms(List<SelectorPrism> _prisms)
        {
            // The caller's list reference is stored as given, so later changes made through that
            // list are seen by this object.
            this._prisms = _prisms;
        }
		    					/** Attribute getter method for prisms. */
    public  List<SelectorPrism> getPrisms()
    {
        return _prisms;
    }
						    			/** Attribute assignment method for concentrationLevel. */
		public  void setConcentrationLevel(ConcentrationLevel _concentrationLevel)
        {
            this._concentrationLevel = _concentrationLevel;
        }
		    					/** Attribute getter method for concentrationLevel. */
    public  ConcentrationLevel getConcentrationLevel()
    {
        return _concentrationLevel;
    }
						    			/** Attribute assignment method for flightLevelRange. */
		public  void setFlightLevelRange(FlightLevelRange _flightLevelRange)
        {
            this._flightLevelRange = _flightLevelRange;
        }
		    					/** Attribute getter method for flightLevelRange. */
    public  FlightLevelRange getFlightLevelRange()
    {
        return _flightLevelRange;
    }
					
        
    /**
     * Only _id feeds the hash; shift is still 0 when it is applied, so the result is
     * _id.hashCode(), or 0 for a null id.
     */
    public  int hashCode()
    {
        int code = 0;
        int shift = 0;
                        		code += ((_id != null)?_id.hashCode():0) << shift;
		shift += 4;
		        						        								
        return code;
    }
    
    /**
     * Any argument that is not a ComplexModelObject, null included, is unequal; otherwise a fresh
     * IEM equality context is used, so no comparison state carries over between calls.
     */
    public final  boolean equals(java.lang.Object o)
    {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        
        return false;
    }
    
        
    /**
     * The current version of the model, used by the validation methods that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    /**
     * Validates against CURRENT_VERSION, which is 24.0.0 as built above.
     */
    public final  ClassTypeValidationError validate(String role)
    {   
    	return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new IEM context using the DEFAULT validation context, so each call
     * starts with no visited objects.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Unlike the two overloads above this one is not final, and it supplies CURRENT_VERSION for
     * the caller's context.
     */
    public  ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
	
    /**
     * A fresh IEM delta context means visited pairs are tracked only within this call; a null
     * argument yields the null delta built in the two-argument form.
     */
    public final  ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public  SelectorAffectedArea copy()
    {
        // The result is typed as SelectorAffectedArea, so callers need no cast.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
				
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same reference counts as equal without comparing attributes.
		boolean equals = this == o;
		if (!equals && (o instanceof SelectorAffectedArea))
		{
			SelectorAffectedArea that = (SelectorAffectedArea)o;
						// The && chain stops at the first attribute that differs, in the order id,
						// sequenceNo, prisms, concentrationLevel, flightLevelRange; the sequence
						// number goes in with each side's null flag so the engine can tell unset
						// from zero.
						equals = Engine.instance._id.deepEquals(this._id, that._id, context) &&
									Engine.instance._sequenceNo.deepEquals(this._sequenceNo, this._sequenceNoNull, that._sequenceNo, that._sequenceNoNull, context) &&
									Engine.instance._prisms.deepEquals(this._prisms, that._prisms, context) &&
									Engine.instance._concentrationLevel.deepEquals(this._concentrationLevel, that._concentrationLevel, context) &&
									Engine.instance._flightLevelRange.deepEquals(this._flightLevelRange, that._flightLevelRange, context);
		}
		return equals;
	}
		
    public  ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // An object already seen in this context returns its stored error instead of being
        // validated again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else 
        {
            // Marking the object visited before validating means a path through nested attributes
            // that leads back to this instance does not re-enter validateClass.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // isSupportedBy returns true for every version, so this branch never sets an
        // unsupported-version error and the error stays null here.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element-level or extra keyed errors are produced for this class, so both are passed
		// as null.
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
        // The class-level error and the attribute errors are merged under this class's type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts as null; each add call returns the accumulated list, which is reassigned so the
        // next attribute appends to it.
        List<AttributeValidationError> errors = null;
    
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
        // The raw short goes in with its null flag, so an unset value is validated as unset rather
        // than as 0.
        errors = AttributeEngine.add(errors, Engine.instance._sequenceNo.validate(_sequenceNo, _sequenceNoNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._prisms.validate(_prisms, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._concentrationLevel.validate(_concentrationLevel, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightLevelRange.validate(_flightLevelRange, context, version));
        
        return errors;
    }

    public  SelectorAffectedArea deepCopy(CopyContext context)
    {
        // A blank instance is filled by deepCopyAttributes, which is protected so the copying of
        // fields is kept separate from construction.
        SelectorAffectedArea copy = new SelectorAffectedArea();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected  void deepCopyAttributes(SelectorAffectedArea copy, CopyContext context)
    {
                
        copy._id = (String) Engine.instance._id.deepCopy(_id, context);
        // The primitive and its flag are copied directly without an engine; copying both keeps an
        // unset number unset in the copy.
        copy._sequenceNo = _sequenceNo;
        copy._sequenceNoNull = _sequenceNoNull;
        // The engines return Object, so each copied value is cast back to its field type.
        copy._prisms = (List<SelectorPrism>) Engine.instance._prisms.deepCopy(_prisms, context);
        copy._concentrationLevel = (ConcentrationLevel) Engine.instance._concentrationLevel.deepCopy(_concentrationLevel, context);
        copy._flightLevelRange = (FlightLevelRange) Engine.instance._flightLevelRange.deepCopy(_flightLevelRange, context);
        
    }
				
    
	public  ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
        ClassTypeDelta delta = null;

		// Visits are keyed on the ordered pair of this object and the other one, so comparing the
		// same pair again reuses the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else 
        {
            context.setVisited(identityPair);
            // This side is never null, so a null other object is recorded as a null delta with
            // left false and right true.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals((o).typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight((o).typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SelectorAffectedArea)o, context);
                // A null list means no attribute differed, and delta then stays null to signal
                // that the objects match.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                	delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size, which is the form
                    // ClassTypeDelta takes.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);		
                }
            }
            // Only a found difference is stored as visited details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

		return delta;
	}
	
    protected  List<AttributeDelta> deltaAttributes(SelectorAffectedArea that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by TYPE_ID; when none is registered every attribute is compared
        // with its engine's default algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
            // An unset number is passed as null and a set one is boxed, so for example an unset
            // value compared with a stored 0 yields null against 0 rather than two zeros.
            deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNo.delta(this._sequenceNoNull?null:this._sequenceNo, that._sequenceNoNull?null:that._sequenceNo, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._prisms.delta(this._prisms, that._prisms, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._concentrationLevel.delta(this._concentrationLevel, that._concentrationLevel, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelRange.delta(this._flightLevelRange, that._flightLevelRange, context));
        }
        else
        {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy gives for it; unlisted attributes never appear in the delta.
            if (classPolicy.containsAttribute(Attributes.id))
            {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
	            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.sequenceNo))
            {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sequenceNo);
	            deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNo.delta(this._sequenceNoNull?null:this._sequenceNo, that._sequenceNoNull?null:that._sequenceNo, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.prisms))
            {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.prisms);
	            deltas = AttributeEngine.add(deltas, Engine.instance._prisms.delta(this._prisms, that._prisms, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.concentrationLevel))
            {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.concentrationLevel);
	            deltas = AttributeEngine.add(deltas, Engine.instance._concentrationLevel.delta(this._concentrationLevel, that._concentrationLevel, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightLevelRange))
            {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevelRange);
	            deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelRange.delta(this._flightLevelRange, that._flightLevelRange, algorithm, context));
            }
        }

        return deltas;
    }

    
    /**
     * An enumeration of the valid attributes for this class.
     */
    public static enum Attributes implements Versioned
    {
        /**
         * Each constant names one attribute and is used as the key for policy lookups and for its
         * AttributeEngine.
         */
        id, sequenceNo, prisms, concentrationLevel, flightLevelRange;
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is reported as supported by any version.
            return true;
        }
    }

    /**
     * Returns true for any version, which keeps validateClass from ever reporting an unsupported
     * version.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * A single shared engine; the instance methods above reach every attribute engine through
         * this field.
         */
        public static final Engine instance = new Engine(SelectorAffectedArea.class, false, false);
        
		public  AttributeEngine<Attributes> _id;
		public  AttributeEngine<Attributes> _sequenceNo;
		public  AttributeEngine<Attributes> _prisms;
		public  AttributeEngine<Attributes> _concentrationLevel;
		public  AttributeEngine<Attributes> _flightLevelRange;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
		
		protected void initialise()
        {
            // The base class is initialised first, before the attribute engines are built.
            super.initialise();

            // One set of affecting contexts is shared by all attribute engines
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			{       
                // The id uses a typedef engine over BackendIdEngine's instance.
                TypeEngine defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                // Both maps are left empty, so the default engine and the given optionality apply
                // in every validation context; the same holds for each block below.
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _id = new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            {                            
                TypeEngine defaultEngine = new ShortTypeEngine((short) 1, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _sequenceNo = new AttributeEngine<Attributes>(Attributes.sequenceNo, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
 
            {               
                // Each list element is handled by a class engine over SelectorPrism's engine
                // singleton.
                TypeEngine defaultEngine = new ListTypeEngine(null, 128, false, false, false, false, new ClassTypeEngine(SelectorPrism.Engine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _prisms = new AttributeEngine<Attributes>(Attributes.prisms, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
 
            {             
                // The concentration level is handled by a class engine over ConcentrationLevel's
                // engine singleton.
                TypeEngine defaultEngine = new ClassTypeEngine(ConcentrationLevel.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _concentrationLevel = new AttributeEngine<Attributes>(Attributes.concentrationLevel, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
 
            {               
                TypeEngine defaultEngine = new ClassTypeEngine(FlightLevelRange.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // Only this attribute passes true as the second argument; the other four pass
                // false.
                _flightLevelRange = new AttributeEngine<Attributes>(Attributes.flightLevelRange, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        
        }
		
		/**
		 * Returns a blank instance with every field unset, the sequence number flagged null.
		 */
		public SelectorAffectedArea create()
		{
			return new SelectorAffectedArea();
		}
    
    }

    
}
