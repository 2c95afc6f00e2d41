package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A sector configuration is a set of super sectors associated with some periods of activation.
 */
public class SectorConfiguration implements ModelClass 
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID	= "_env_as_SectorConfiguration";
	
	/**
	 * This attribute and the four below are copied, compared, validated and diffed only through
	 * the matching attribute engines built in Engine.initialise.
	 */
	private ConstrainedWeeklyDayPeriod[] _activation;
	
	/**
	 * A string identifying the super sector configuration.
	 */
	private String _id;
	
	/**
	 * The name of the super sector configuration.
	 */
	private String _name;
	
	/**
	 * A free text note about the super sector configuration.
	 */
	private String _note;
	
	/**
	 * The array of super sectors that belong 
	 * to the super sector configuration.
	 */
	private EnvObjectHeader[] _compositions;

	/*
	 * (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#typeId()
	 */
	public String typeId()
	{
	    return TYPE_ID;
	}
	
	/*
	 * (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#deltaId()
	 */
	public Object deltaId()
	{
	    return this;
	}

	/*
	 * (non-Javadoc)
	 * @see selveria.cfmu.common.em.ComplexModelObject#typeId(java.lang.Class)
	 */
	public String typeId(Class<?> invokerClass)
	{
		return TYPE_ID;
	}

	/**
	 * Sets a value for the {@link #_activation} attribute.
	 * @param activation New value for the {@link #_activation} attribute
	 */
	public void setActivation(ConstrainedWeeklyDayPeriod[] activation)
	{
		_activation = activation;
	}

	/**
	 * Returns the value of the {@link #_activation} attribute.
	 * @return the value of the {@link #_activation} attribute
	 */
	public ConstrainedWeeklyDayPeriod[] getActivation()
	{
		return _activation;
	}
	
    /**
	 * Sets a value for the {@link #_id} attribute.
	 * @param id New value for the {@link #_id} attribute
	 */
	public void setId(String id)
	{
		_id = id;
	}

	/**
	 * Returns the value of the {@link #_id} attribute.
	 * @return the value of the {@link #_id} attribute
	 */
	public String getId()
	{
		return _id;
	}

	/**
	 * Sets a value for the {@link #_name} attribute.
	 * @param name New value for the {@link #_name} attribute
	 */
	public void setName(String name)
	{
		_name = name;
	}

	/**
	 * Returns the value of the {@link #_name} attribute.
	 * @return the value of the {@link #_name} attribute
	 */
	public String getName()
	{
		return _name;
	}

	/**
	 * Sets a value for the {@link #_note} attribute.
	 * @param note New value for the {@link #_note} attribute
	 */
	public void setNote(String note)
	{
		_note = note;
	}

	/**
	 * Returns the value of the {@link #_note} attribute.
	 * @return the value of the {@link #_note} attribute
	 */
	public String getNote()
	{
		return _note;
	}

	/**
	 * Sets a value for the {@link #_compositions} attribute.
	 * @param compositions New value for the {@link #_compositions} attribute
	 */
	public void setCompositions(EnvObjectHeader[] compositions)
	{
		_compositions = compositions;
	}

	/**
	 * Returns the value of the {@link #_compositions} attribute.
	 * @return the value of the {@link #_compositions} attribute
	 */
	public EnvObjectHeader[] getCompositions()
	{
		return _compositions;
	}

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelClass#hashCode()
     */
    public int hashCode()
    {
		// The hash is constant, so it stays consistent with the content-based equals whatever the
		// fields hold, and every instance falls in the same hash bucket.
		int code = 0;

        return code;
    }
    
    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelClass#equals(java.lang.Object)
     */
    final public boolean equals(Object o)
    {
		// Null and any object that is not a ComplexModelObject are unequal. Everything else goes
		// to deepEquals with a fresh IEM context, which still requires a SectorConfiguration.
		if(o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
    }

	/**
	 * Release 24.0.0 is used by the overloads that take no version argument.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Performs validation of an object with structural dependencies for a given purpose.
     * <b>Important notes</b>:
     * <ul>
     * <li>To be used by clients to perform validation for one time usage (without using caching mechanism).</li>
     * <li>Any dependencies in the structure of the object will be resolved with the current NM release version.</li>
     * <li>The returned object can be empty (all the structures are null) if no <tt>ValidationError</tt> occurred.</li>
     * </ul>
     * 
     * @param role  The purpose for which validation is performed on this object.
     * 
     * @return  An object holding the <tt>ValidationError</tt> objects associated to 
     *          all the components of this object
     *          
     * @see selveria.cfmu.common.em.ModelClass#validate(java.lang.String)
     */
    final public ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Performs validation of an object with structural dependencies for a given purpose.
     * <b>Important notes</b>:
     * <ul>
     * <li>To be used by clients to perform validation for one time usage (without using caching mechanism).</li>
     * <li>Any dependencies in the structure of the object will be resolved with the <tt>version</tt> parameter.</li>
     * <li>The returned object can be empty (all the structures are null) if no <tt>ValidationError</tt> occurred.</li>
     * </ul>
     * 
     * @param role  The purpose for which validation is performed on this object.
     * @param version The NM release version that will be used for the validation.
     * 
     * @return  An object holding the <tt>ValidationError</tt> objects associated to 
     *          all the components of this object
     *          
     * @see selveria.cfmu.common.em.ModelClass#validate(java.lang.String, NMVersion)
     */
    final public ClassTypeValidationError validate(String role, NMVersion version)
    {
        // A new context per call means no visited state is shared with earlier validations. The
        // role string is handed to the context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
        
    /**
     * Performs validation of an object with structural dependencies for a given purpose.
     * <b>Important notes</b>:
     * <ul>
     * <li>To be used when caching validation mechanism is used.</li>
     * <li>For each new caching session a new empty cache context should be used.</li>
     * <li>The caching context must have been created using the {@code ExchangeModelType.IEM} input parameter.</li>
     * <li>Any dependencies in the structure of the object will be resolved with the current NM release.</li>
     * <li>The returned object can be empty (all the structures are null) if no <tt>ValidationError</tt> occurred.</li>
     * </ul>
     * 
     * @param context The body of information holding temporary information about the current 
     *                validation of an object.
     * @return An object holding the <tt>ValidationError</tt> objects associated to 
     *         all the components of this object
     *         
     * @see selveria.cfmu.common.em.ModelClass#validate(ValidateContext)
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }    

    /**
     * Creates a {@link ClassTypeDelta} object that records the differences between this object 
     * and another instance of the same object type.
     * 
     * @param object    The object to compare with. It must be {@code null} (see {@link BooleanTypeDelta})
     *                  or of the same type as this object 
     *                  (see {@link ModelObject#typeId typeId}.
     * 
     * @return  The {@code ClassTypeDelta} object that records the differences between this object 
     *          and another instance of the same object type or {@code null} if no 
     *          <tt>AttributeDelta</tt> exists.
     * @throws ClassCastException   If {@code object} is not {@code null} and there is no hierarchical 
     *                  relation between the representation class of this object and the representation 
     *                  class of the input parameter {@code object}, i.e. the type of {@code object} 
     *                  is not the same type, subtype, or supertype of the type of this object.
     *                  Note that two objects with the same type identifiers could have different 
     *                  representation classes as a result of different release version or/and 
     *                  different {@code ExchangeModelType}.
     * 
     * @see selveria.cfmu.common.em.ModelObject#delta(ModelObject)
     */
    final public ClassTypeDelta delta(ModelObject object)
    {
        // A fresh DeltaContext with no policies or visited pairs from earlier comparisons.
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#copy()
     */
	public SectorConfiguration copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/*
	 * (non-Javadoc)
	 * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = this == o;

		if (!equals)
		{
			if(o instanceof SectorConfiguration)
			{
				SectorConfiguration that = (SectorConfiguration)o;

				// The && chain stops at the first differing attribute, in the order activation,
				// id, name, note, compositions.
				equals = Engine.instance._activation.deepEquals(_activation, that._activation, context) &&
						 Engine.instance._id.deepEquals(_id, that._id, context) &&
						 Engine.instance._name.deepEquals(_name, that._name, context) &&
						 Engine.instance._note.deepEquals(_note, that._note, context) &&
						 Engine.instance._compositions.deepEquals(_compositions, that._compositions, context);
			}
		}

		return equals;
	}

    /**
     * See {@link ComplexModelObject#validate(ValidateContext, NMVersion)}.
     * <br>
	 * {@inheritDoc}
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
		ClassTypeValidationError error = null;

		if(context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// The object is marked visited before its attributes are validated, so a reference
			// back to it stops here. A revisit returns the recorded result, which may be null.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
    }
    
    /**
     * Contains the common validation control for all the methods validate()
     * 
     * @param context The body of information holding temporary information about the current 
     *                validation of an object.
     * @param version The NM release version that will be used for the validation.
     * 
     * @return An object containing the <tt>ValidationError</tt> objects associated to 
     *         the components of this object.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true for every version, so as shown this branch is not taken and
        // the error stays null until merged.
        if(!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        // errors starts as null and stays null unless some attribute engine reports an error.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        // The two nulls add no element-level or extra keyed errors to the merge under TYPE_ID.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);    
    }

    /**
     * Validates the attributes of this class.
     * 
     * @param context The body of information holding temporary information about the current 
     *                validation of an object.
     * @param version The NM release version that will be used for the validation.
     *                
     * @return The list of ValidationError for all the attributes of this class 
     *         or null if no ValidationError were found. 
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._activation.validate(_activation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._compositions.validate(_compositions, context, version));
        return errors; 
    }

	/*
	 * (non-Javadoc)
	 * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
	 */
	public SectorConfiguration deepCopy(CopyContext context)
	{
		SectorConfiguration copy = new SectorConfiguration();

		deepCopyAttributes(copy, context);

		return copy;
	}
	
	/*
	 * Fills in attributes of the new instance from this instance.
	 */
    protected void deepCopyAttributes(SectorConfiguration copy, CopyContext context)
    {
    	// The casts hold because each engine was built in initialise for that attribute's type.
    	// All five copies share one context.
    	copy._activation = (ConstrainedWeeklyDayPeriod[])Engine.instance._activation.deepCopy(_activation, context);
		copy._id = (String)Engine.instance._id.deepCopy(_id, context);
		copy._name = (String)Engine.instance._name.deepCopy(_name, context);
		copy._note = (String)Engine.instance._note.deepCopy(_note, context);
		copy._compositions = (EnvObjectHeader[])Engine.instance._compositions.deepCopy(_compositions, context);
	}

	/*
	 * (non-Javadoc)
	 * @see selveria.cfmu.common.em.ComplexModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		// Results are cached per (this, o) pair, so a repeated or cyclic comparison returns the
		// recorded delta instead of recomputing.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if(context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
            context.setVisited(identityPair);
            
    		// Against null, only a null flag going from false to true is recorded.
    		if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SectorConfiguration)o, context);
        
                if (attributeDeltaList != null)        
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
        
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
        
                    delta.setAttributeDeltas(attributeDeltas);
                }
    		}

            // An equal pair is left visited with no details recorded.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
		}

		return delta;
	}

	/*
	 * Compares the values of attributes of this instance with
	 * those of the other instance according to the DeltaContext.
	 */
    protected List<AttributeDelta> deltaAttributes(SectorConfiguration that, DeltaContext context)
    {
		List<AttributeDelta> deltas = null;

		ClassDeltaPolicy classPolicy;
		// The policy is looked up by TYPE_ID.
		classPolicy = context.getPolicy(TYPE_ID);

		if(classPolicy == null)
		{
    		// With no policy, all five attributes are compared with their engines' default
    		// algorithm.
    		deltas = AttributeEngine.add(deltas, Engine.instance._activation.delta(_activation, that._activation, context));
    		deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
    		deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
    		deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, context));
    		deltas = AttributeEngine.add(deltas, Engine.instance._compositions.delta(_compositions, that._compositions, context));

		}
		else
		{
			// With a policy, only the attributes it names are compared, each by the algorithm it
			// gives. An attribute left out of the policy never appears in the delta, even if it
			// differs.
			TypeDeltaAlgorithm algorithm;
			if(classPolicy.containsAttribute(Attributes.activation))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activation);
				deltas = AttributeEngine.add(deltas, Engine.instance._activation.delta(_activation, that._activation, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.id))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
				deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.name))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
				deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.note))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
				deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.compositions))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.compositions);
				deltas = AttributeEngine.add(deltas, Engine.instance._compositions.delta(_compositions, that._compositions, algorithm, context));
			}

        }
    	
		return deltas;
    }
    
    //
    // Attributes
    //
    public enum Attributes implements Versioned
    {
		/**
		 * These constant names are the keys a ClassDeltaPolicy uses, so renaming one changes which
		 * policy entry applies.
		 */
		activation,
		id,
		name,
		note,
		compositions		
		;

        /**
		 * {@inheritDoc}.
		 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
		 */
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is accepted by every NM version.
            return true;
        }
    }
    
    /**
     * {@inheritDoc}
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    //
    // Engine
    //
    public static class Engine extends ClassEngine
    {
		/**
		 * Single shared engine used by every instance. Its attribute engine fields are assigned
		 * only in initialise and are null until that has run.
		 */
		public static final Engine instance = new Engine(SectorConfiguration.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class)type, isAbstract, isFinal);
		}

		public AttributeEngine<Attributes> _activation;
		public AttributeEngine<Attributes> _id;
		public AttributeEngine<Attributes> _name;
		public AttributeEngine<Attributes> _note;
		public AttributeEngine<Attributes> _compositions;

		protected void initialise()
		{
	        super.initialise();
	        Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts; 
	        TypeEngine defaultEngine;
	        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
	        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
	        
	    	// This one set is shared by all five attribute engines, so a context added to it
	    	// affects every attribute. As built it is empty.
	    	affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
	        
	    	// Each activation element is handled by the ConstrainedWeeklyDayPeriod engine. The
	    	// empty contextual maps leave this default engine in force in every validation
	    	// context.
	    	defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ConstrainedWeeklyDayPeriod.Engine.instance));
	    	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	    	_activation = new AttributeEngine<Attributes>(Attributes.activation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	    	
	        // Each attribute gets fresh contextual maps, so a contextual rule added for one
	        // attribute does not leak into another.
	        defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
	    	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	    	_id = new AttributeEngine<Attributes>(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	    	
	        defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
	    	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	    	_name = new AttributeEngine<Attributes>(Attributes.name, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	    	
	        defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
	    	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	    	_note = new AttributeEngine<Attributes>(Attributes.note, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	    	
	    	// Each compositions element is handled by the EnvObjectHeader engine; as with
	    	// activation, no contextual override is registered.
	    	defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectHeader.Engine.instance));
	    	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	    	_compositions = new AttributeEngine<Attributes>(Attributes.compositions, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/**
		 * @see TypeEngine#create()
		 */
		public SectorConfiguration create()
		{
			// The new configuration has every attribute null.
			return new SectorConfiguration();
		}
	}
}
