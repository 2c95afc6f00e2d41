/*
 * Adds a single Coordinates position to AirblockPoint and implements equality, validation, deep
 * copy and delta comparison for it. Each operation runs the superclass step before handling the
 * position through the one AttributeEngine held by the nested Engine singleton. That engine field
 * is assigned in initialise and read through Engine.instance by every instance method that touches
 * the position. Validation results are stored per object, and delta results per object pair, in
 * the context passed in; the visit mark is set before the work, so revisits reuse the stored
 * result. A ClassDeltaPolicy registered under TYPE_ID can restrict or redirect the position
 * comparison through the Attributes enum.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public  class GeoAirblockPoint 
	extends AirblockPoint
{
	private static final long serialVersionUID = 1L;
	
	public static final String TYPE_ID = "aixm51_GeoAirblockPoint";
    
	@Override
	public String typeId() { return TYPE_ID; }
	
	@Override
	public Object deltaId() { return this; }
	
	@Override
	public String typeId(Class<?> invokerClass)
	{		
		// Answers TYPE_ID when the invoker is this class or its direct superclass AirblockPoint;
		// any other invoker class is resolved by the superclass.
		if ((invokerClass == GeoAirblockPoint.class) ||
			(invokerClass == GeoAirblockPoint.class.getSuperclass()))
		{
			return TYPE_ID;
		}
		return super.typeId(invokerClass);
	}
	
	/**
	 * The setter stores the Coordinates reference as given; independent copies come only from
	 * deepCopy.
	 */
	private Coordinates _position;
	
	public void setPosition(Coordinates position) { _position = position; }
	public Coordinates getPosition() { return _position; }
	
	
	
    /**
     * Lists only position, the one name a ClassDeltaPolicy can select in deltaAttributes below.
     */
    public static enum Attributes
        implements Versioned
    {
    	position;

        public boolean isSupportedBy(NMVersion version) { return true; }
    }
    
    @Override
    public boolean isSupportedBy(NMVersion version) 
    {
    	boolean isSupported = true;
    	return isSupported;
    }
	
	/**
	 * The hash comes from the superclass alone, so the position never changes it.
	 */
	@Override 
	public int hashCode()
	{
		int hashCode = super.hashCode();
		return hashCode;
	}

	@Override
	public GeoAirblockPoint copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }
	
    @Override
    public boolean deepEquals(ComplexModelObject compare,
    						  EqualsContext context)
    {
        // Identity matches at once; otherwise the superclass comparison must succeed and compare
        // must be a GeoAirblockPoint, or match stays false, before the positions are compared
        // through the engine.
        boolean match = (this == compare);
        if (!match && super.deepEquals(compare, context))
        {
	        if (compare instanceof GeoAirblockPoint)
	        {
	            final GeoAirblockPoint that = (GeoAirblockPoint)compare;
	            match = Engine.instance._position.deepEquals(_position, that._position, context);
	        }
        }
        return match;
    }
	
	@Override
    public ClassTypeValidationError validate(ValidateContext context,
              			 					 NMVersion version)
	{
		ClassTypeValidationError validationError = null;
		// Marking the object before validating and storing the result afterwards means a cycle
		// back to this point, or a later visit in the same context, returns the stored error
		// instead of validating again.
		if (context.wasVisited(this))
		{
			validationError = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			validationError = validateClass(context, version);
			context.setVisitedDetails(this, validationError);
		}
		return validationError;
	}
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context,
               				 			     			 NMVersion version)
	{
		// Merges the superclass errors with the position error under typeId(), with no
		// element-level or keyed errors.
		final ClassTypeValidationError parentValidationError = super.validateClass(context, version);
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(),
								   parentValidationError,
								   attributeValidationErrorList,
								   emElementErrorsStr,
								   validationErrorsStr);
	}
	private List<AttributeValidationError> validateAttributes(ValidateContext context,
                             			 			 		  NMVersion version)
	{
		List<AttributeValidationError> attributeValidationErrorList = null;
		attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, 
														   Engine.instance._position.validate(_position, context, version));
		return attributeValidationErrorList;
	}
    @Override
    public GeoAirblockPoint deepCopy(CopyContext context)
    {
    	// Always creates a plain GeoAirblockPoint, then copies the superclass fields before the
    	// position, using the same context.
    	GeoAirblockPoint copy = new GeoAirblockPoint();
        deepCopyAttributes(copy, context);
        return copy;
    }
    protected void deepCopyAttributes(GeoAirblockPoint copy,
    								  CopyContext context)
    {
    	super.deepCopyAttributes(copy, context);
        copy._position = (Coordinates)Engine.instance._position.deepCopy(_position, context);
    }
	
	@Override
    public ClassTypeDelta delta(ModelObject that, 
								DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// Deltas are keyed by the identity pair (this, that). The cases, in order: a null
		// counterpart gives a null delta with left false and right true; a different typeId gives
		// only a typeId delta; otherwise attribute deltas are collected, and no ClassTypeDelta is
		// created when there are none.
		IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(pair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(pair);
		}
		else
		{
			context.setVisited(pair);
			if (that == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else if (typeId().equals(that.typeId()) == false)					
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((GeoAirblockPoint)that, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null results are stored for the pair.
			if (delta != null) context.setVisitedDetails(pair, delta);
		}
		return delta;
	}
	protected List<AttributeDelta> deltaAttributes(final GeoAirblockPoint that,
												   DeltaContext context)
	{
		List<AttributeDelta> attributeDeltaList = super.deltaAttributes(that, context);
		// The policy is found by the class constant. With no policy, the position is compared by
		// default; with one, it is compared only if the policy lists position, and then with the
		// algorithm the policy gives.
		final ClassDeltaPolicy classDeltaPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classDeltaPolicy == null)
		{
			attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._position.delta(this._position, that._position, context));
		}
		else
		{
			if(classDeltaPolicy.containsAttribute(Attributes.position))
			{
				final TypeDeltaAlgorithm deltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.position);
				attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._position.delta(this._position, that._position, deltaAlgorithm, context));
			}
		}
		return attributeDeltaList;
	}
	
    public static class Engine
    	extends AirblockPoint.Engine
    {
    	/**
    	 * Built when the Engine class loads; its _position field stays null until initialise runs.
    	 */
    	public static final GeoAirblockPoint.Engine instance = new Engine(GeoAirblockPoint.class, false, false);

    	public AttributeEngine<Attributes> _position;

        protected Engine(Class<?> type, 
        				 boolean isAbstract,
        				 boolean isFinal) 
        { 
        	super(type, 
        		  isAbstract, 
        		  isFinal); 
        }
        @Override
        protected void initialise()
        {
            super.initialise();
            
        	final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
        	TypeEngine defaultEngine = null;
        	Map<ValidationContext, TypeEngine> contextualEngines = null;
        	Map<ValidationContext, AttributePresence> contextualOptionality = null;

            // The position is handled by the Coordinates class engine, with an empty
            // affecting-contexts set and empty contextual maps.
            defaultEngine = new ClassTypeEngine(Coordinates.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _position = new AttributeEngine<Attributes>(Attributes.position, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
        }
        /**
         * Supplies a blank instance.
         */
        @Override
        public GeoAirblockPoint create() { return new GeoAirblockPoint(); }
    }
}
