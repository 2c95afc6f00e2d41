/*
 * Holds one record with four attributes: a DateTime, an RplLogSummary and two strings. It
 * implements the model-object operations on them: structural equality, validation against a
 * version, deep copy and delta computation. Each operation hands every attribute to its
 * AttributeEngine on the shared Engine singleton, always in the order creationDate, summary,
 * additionalInfo, id. Validation and delta record their results in the caller's context, so an
 * object or pair met again returns the stored result instead of being processed again. The short
 * overloads supply the IEM exchange model type, the default validation context and
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Plain mutable bean whose model behaviour is supplied by the nested Engine; no validation happens
 * in the setters, so invalid values are only reported when validate is called.
 */
public class RplLogDetail implements ModelClass 
{
	private static final long serialVersionUID = 1L;
	
	/**
     * Name of this model type
     */
	public static final String TYPE_ID = "_flight_rpl_RplLogDetail";
	
    /**
     * Every instance reports the same constant, and delta compares this value with the other
     * object's typeId to decide whether the two can be compared attribute by attribute.
     */
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * Uses the object itself as its delta identity, so two distinct but equal instances have
     * different identities.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is ignored; the result is the same constant as typeId().
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

	/**
     * Attribute creationDate
     */
    private DateTime _creationDate;
    
    /**
     * Setter for creationDate
     * @param value DateTime to set
     */
    public void setCreationDate(DateTime value)
    {
        _creationDate = value;
    }
    
    /**
     * Getter for creationDate
     * @return field value
     */
    public DateTime getCreationDate()
    {
        return _creationDate;
    }
	/**
     * Attribute summary
     */
    private RplLogSummary _summary;
    
    /**
     * Setter for summary
     * @param value RplLogSummary to set
     */
    public void setSummary(RplLogSummary value)
    {
        _summary = value;
    }
    
    /**
     * Getter for summary
     * @return field value
     */
    public RplLogSummary getSummary()
    {
        return _summary;
    }
	/**
     * Attribute additionalInfo
     */
    private String _additionalInfo;
    
    /**
     * Setter for additionalInfo
     * @param value String to set
     */
    public void setAdditionalInfo(String value)
    {
        _additionalInfo = value;
    }
    
    /**
     * Getter for additionalInfo
     * @return field value
     */
    public String getAdditionalInfo()
    {
        return _additionalInfo;
    }
	/**
     * Attribute id
     */
    private String _id;
    
    /**
     * Setter for id
     * @param value String to set
     */
    public void setId(String value)
    {
        _id = value;
    }
    
    /**
     * Getter for id
     * @return field value
     */
    public String getId()
    {
        return _id;
    }

    /**
     * One constant per attribute; the engines and the delta policy use these constants to refer to
     * attributes.
     */
    public enum Attributes implements Versioned {
    	creationDate,
    	summary,
    	additionalInfo,
    	id;

		/**
		 * Returns true for every constant whatever the version, so no attribute is treated as
		 * version-dependent.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
    	
    };

	/**
	 * Returns true for any version, so the class-level check in validateClass never adds an
	 * unsupported-version error.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
    
    /**
     * Holds the per-attribute engines that the instance methods of RplLogDetail call through
     * Engine.instance.
     */
    public static class Engine extends ClassEngine
    {

        /**
         * Single shared engine; every deepEquals, validate, deepCopy and delta call goes through
         * this instance.
         */
        public static final Engine instance = new Engine(RplLogDetail.class, false, false);
        
        /**
         * Public and not final; the four attribute engines are assigned in initialise, not in the
         * constructor.
         */
        public AttributeEngine<Attributes> _creationDate;
        public AttributeEngine<Attributes> _summary;
        public AttributeEngine<Attributes> _additionalInfo;
        public AttributeEngine<Attributes> _id;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // Raw Class cast so that the wildcard type can be passed to the superclass
            // constructor.
            super((Class)type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
        	// The superclass setup runs before the attribute engines are built.
        	super.initialise();
        	// A single empty set is passed to all four attribute engines, so they share the same
        	// instance.
        	HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        	        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            
        	   // The creationDate attribute is checked and copied through the DateTime engine,
        	   // wrapped as a class-typed value.
        	   TypeEngine typeEngine = 
        	        new ClassTypeEngine(DateTime.Engine.instance);
        	            
        	        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> attEngines = 
        	        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        	        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> attOptionalities = 
        	        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        	    
        	    // Both maps are still empty when handed over, so no context-specific type engine
        	    // or presence override is configured for this attribute.
        	    _creationDate = 
        	        new AttributeEngine<Attributes>(Attributes.creationDate, 
        	            true, typeEngine, attEngines, attOptionalities, 
        	            affectingContexts);


        	   // The summary attribute delegates to the RplLogSummary engine, so comparisons,
        	   // copies and validation recurse into that nested object.
        	   typeEngine = 
        	        new ClassTypeEngine(RplLogSummary.Engine.instance);
        	            
        	        // Fresh maps are created for each attribute so that attributes never share
        	        // per-context settings.
        	        attEngines = new 
        	        HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        	        attOptionalities =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        	    
        	    _summary = 
        	        new AttributeEngine<Attributes>(Attributes.summary, 
        	            true, typeEngine, attEngines, attOptionalities, 
        	            affectingContexts);


        	   // additionalInfo uses a string engine for the IEM model with every optional
        	   // constraint argument left null or false.
        	   typeEngine = 
        	        new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        	            
        	        attEngines = new 
        	        HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        	        attOptionalities =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        	    
        	    _additionalInfo = 
        	        new AttributeEngine<Attributes>(Attributes.additionalInfo, 
        	            true, typeEngine, attEngines, attOptionalities, 
        	            affectingContexts);


        	   // id gets its own string engine configured the same way as additionalInfo's.
        	   typeEngine = 
        	        new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        	            
        	        attEngines = new 
        	        HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        	        attOptionalities =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        	    
        	    _id = 
        	        new AttributeEngine<Attributes>(Attributes.id, 
        	            true, typeEngine, attEngines, attOptionalities, 
        	            affectingContexts);

        	}

        /**
         * Gives the engine a way to build an empty instance of this class.
         */
        @Override
        public RplLogDetail create()
        {
            return new RplLogDetail();
        }
        
    }

	@Override
	public int hashCode()
    {
        int code = 0;
        
        return code;
	}
	 
	/**
	 * Only ComplexModelObject arguments can be equal; the comparison uses a fresh IEM
	 * EqualsContext.
	 */
	@Override
	public final boolean equals(Object o)
	{
        if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject)o, 
                new EqualsContext(ExchangeModelType.IEM));
		
		return false;
	}
	
    /**
     * Version 24.0.0, used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});


    /**
     * Shortcut equal to validate(role, CURRENT_VERSION).
     */
    @Override
	public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
        		ValidationContext.DEFAULT, role),
        		version);
    }

    /**
     * Validates with the caller's context but against CURRENT_VERSION.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}    
	
	/**
	 * Starts a delta with a fresh IEM DeltaContext, so no visited pairs or policies carry over
	 * from other calls.
	 */
	@Override
	public final ClassTypeDelta delta(ModelObject o) 
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Deep copy with a fresh IEM CopyContext.
	 */
	@Override
	public RplLogDetail copy() 
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
        // Identical references are equal without any attribute comparison.
        boolean equals = this == o;
        // instanceof also accepts subclasses of RplLogDetail; any other type stays unequal.
        if (!equals && o instanceof RplLogDetail)
        {
			RplLogDetail that = (RplLogDetail) o;
			// The && chain stops at the first attribute that differs, so later attributes are not
			// compared; for example, a summary mismatch means additionalInfo and id are never
			// checked.
			equals =
				Engine.instance._creationDate.deepEquals(
					this._creationDate,
					that._creationDate, context) &&
				Engine.instance._summary.deepEquals(
					this._summary,
					that._summary, context) &&
				Engine.instance._additionalInfo.deepEquals(
					this._additionalInfo,
					that._additionalInfo, context) &&
				Engine.instance._id.deepEquals(
					this._id,
					that._id, context);
		}
        return equals;
	}

	

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
        ClassTypeValidationError error = null;
        // A repeat visit returns the error stored earlier instead of validating again.
        if (context.wasVisited(this)) {
        	error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
	        // The object is marked visited before validateClass runs, so if validation of a nested
	        // attribute reaches this object again, it takes the visited branch instead of
	        // recursing without end.
	        context.setVisited(this);
	        error = validateClass(context, version);
	        context.setVisitedDetails(this, error);
		}
        return error;
    }
	

    /**
     * Combines the class-level version error with the attribute errors under this type id through
     * ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // version.format(3) is called only on this branch; format's argument is passed through as
        // given.
        if (!this.isSupportedBy(version)) {
        	error = new ClassTypeValidationError();
        	error.setUnsupportedVersion(version.format(3));
        }
       
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class passes no element-level or extra validation errors, so these stay null.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
   
        return ClassTypeEngine.add(typeId(), error, 
        		attributeValidationErrorList, emElementErrorsStr,
        		validationErrorsStr);
    }
    
    /**
     * Starts from null and lets AttributeEngine.add accumulate each attribute's result; every
     * attribute is validated even after an earlier one fails.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
		List<AttributeValidationError> errors = null;
        errors =
            AttributeEngine.add(errors,
                Engine.instance._creationDate.validate(
                    _creationDate, context, version));
        errors =
            AttributeEngine.add(errors,
                Engine.instance._summary.validate(
                    _summary, context, version));
        errors =
            AttributeEngine.add(errors,
                Engine.instance._additionalInfo.validate(
                    _additionalInfo, context, version));
        errors =
            AttributeEngine.add(errors,
                Engine.instance._id.validate(
                    _id, context, version));
		return errors;
    }
    

	/**
	 * Builds a new instance and fills it through deepCopyAttributes, which subclasses can
	 * override.
	 */
	@Override
	public RplLogDetail deepCopy(CopyContext context) 
	{
		RplLogDetail copy = new RplLogDetail();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(RplLogDetail copy, CopyContext context)
	{
        
			
			// Each attribute is copied by its engine using the shared context, and the Object
			// result is cast back to the field type.
			copy._creationDate =
				(DateTime) Engine.instance._creationDate.deepCopy(
					this._creationDate,context);
			

			
			copy._summary =
				(RplLogSummary) Engine.instance._summary.deepCopy(
					this._summary,context);
			

			
			copy._additionalInfo =
				(String) Engine.instance._additionalInfo.deepCopy(
					this._additionalInfo,context);
			

			
			copy._id =
				(String) Engine.instance._id.deepCopy(
					this._id,context);
			

	}
	
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
        ClassTypeDelta delta = null;
        // The visited key is the (this, o) pair, so the same object compared with different
        // partners is handled separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
        		delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
	        context.setVisited(identityPair);
	        
	        // A null partner gives a null delta with left FALSE and right TRUE; no attributes are
	        // compared.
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
		        // The cast is safe here because typeIds matched; a null list means no attribute
		        // produced a delta.
		        List<AttributeDelta> attributeDeltaList = deltaAttributes((RplLogDetail) o, context);
                // With no attribute deltas, delta stays null and the caller receives null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array sized from it, keeping the attribute order.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
		        
		        
	        }
	        
	        // Only non-null deltas are stored in the context.
	        if (delta != null)
	        	context.setVisitedDetails(identityPair, delta);
        }
        return delta;
	}

    protected List<AttributeDelta> deltaAttributes(RplLogDetail that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by TYPE_ID; without one, all four attributes are compared using
        // their engines' default delta.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas =
                AttributeEngine.add(deltas,
                    Engine.instance._creationDate.delta(
                        this._creationDate, that._creationDate,
                        context));
            deltas =
                AttributeEngine.add(deltas,
                    Engine.instance._summary.delta(
                        this._summary, that._summary,
                        context));
            deltas =
                AttributeEngine.add(deltas,
                    Engine.instance._additionalInfo.delta(
                        this._additionalInfo, that._additionalInfo,
                        context));
            deltas =
                AttributeEngine.add(deltas,
                    Engine.instance._id.delta(
                        this._id, that._id,
                        context));
        } else {
            // only attributes named in the class policy take part, each with its own algorithm
            if (classPolicy.containsAttribute(Attributes.creationDate)) {
                // The policy supplies the delta algorithm for this attribute and passes it to the
                // attribute engine.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creationDate);
                deltas =
                    AttributeEngine.add(deltas, 
                        Engine.instance._creationDate.delta(this._creationDate, that._creationDate, 
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.summary)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.summary);
                deltas =
                    AttributeEngine.add(deltas, 
                        Engine.instance._summary.delta(this._summary, that._summary, 
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.additionalInfo)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.additionalInfo);
                deltas =
                    AttributeEngine.add(deltas, 
                        Engine.instance._additionalInfo.delta(this._additionalInfo, that._additionalInfo, 
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas =
                    AttributeEngine.add(deltas, 
                        Engine.instance._id.delta(this._id, that._id, 
                                algorithm, context));
            }

        }
        return deltas;
    }

}
