/*
 * Holds a name, an id and two lists of FlowLocationElement on top of what FeatureTimeSlice
 * carries, and implements equality, validation, deep copy and delta comparison over them. Each
 * operation runs the superclass step first and then passes each own attribute to its
 * AttributeEngine. The nested Engine keeps one singleton whose four AttributeEngine fields are
 * assigned in initialise, and every instance method reads them through Engine.instance, so they
 * must be assigned before any of those methods runs. Validation and delta share a visit pattern:
 * the context is marked before the work starts and the result is stored afterwards, so revisits
 * reuse what was stored.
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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public  class FlowTimeSlice 
	extends FeatureTimeSlice
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Returned by typeId() and also used by deltaAttributes as the key for looking up a
	 * ClassDeltaPolicy in the DeltaContext.
	 */
	public static final String TYPE_ID = "aixm51_FlowTimeSlice";
    
	@Override
	public String typeId() { return TYPE_ID; }
	
	/**
	 * The instance itself, not any attribute value, is returned as the delta identity.
	 */
	@Override
	public Object deltaId() { return this; }
	
	@Override
	public String typeId(Class<?> invokerClass)
	{		
		// Answers TYPE_ID when the invoker is this class or its direct superclass
		// FeatureTimeSlice; for example, an invoker of FeatureTimeSlice.class yields
		// aixm51_FlowTimeSlice here, and any other invoker class is resolved up the hierarchy.
		if ((invokerClass == FlowTimeSlice.class) ||
			(invokerClass == FlowTimeSlice.class.getSuperclass()))
		{
			return TYPE_ID;
		}
		return super.typeId(invokerClass);
	}
	
	private String _name;
	
	public void setName(String name) { _name = name; }
	public String getName() { return _name; }
	
	private String _id;
	
	public void setId(String id) { _id = id; }
	public String getId() { return _id; }
	
	
	
	/**
	 * The setters of both lists store the given reference without copying it, so later changes to
	 * the caller's list are seen by this slice.
	 */
	private List<FlowLocationElement> _downStreamFlowElements;
	
	public void setDownStreamFlowElements(List<FlowLocationElement> downStreamFlowElements) { _downStreamFlowElements = downStreamFlowElements; }
	public List<FlowLocationElement> getDownStreamFlowElements() { return _downStreamFlowElements; }
	
	
	
	private List<FlowLocationElement> _upStreamFlowElements;
	
	public void setUpStreamFlowElements(List<FlowLocationElement> upStreamFlowElements) { _upStreamFlowElements = upStreamFlowElements; }
	public List<FlowLocationElement> getUpStreamFlowElements() { return _upStreamFlowElements; }
	
	
    /**
     * Names the inherited attributes as well as the own ones, but deltaAttributes in this class
     * checks only name, id and the two flow element lists against a policy.
     */
    public static enum Attributes
        implements Versioned
    {
    	interpretation,
    	validTime,
    	gmlId,
    	featureLifetime,
    	permDeltaProperties,
        name,
        id,
        downStreamFlowElements,
        upStreamFlowElements;

        /**
         * Every attribute is reported as supported, whatever version is passed.
         */
        public boolean isSupportedBy(NMVersion version) { return true; }
    }
    
    @Override
    public boolean isSupportedBy(NMVersion version) 
    {
    	boolean isSupported = true;
    	return isSupported;
    }
	
	/**
	 * Uses the superclass hash alone, so two slices that differ only in name, id or the flow
	 * element lists hash alike.
	 */
	@Override 
	public int hashCode()
	{
		int hashCode = super.hashCode();
		return hashCode;
	}

	/**
	 * Starts a fresh IEM copy context and delegates to deepCopy.
	 */
	@Override
	public FlowTimeSlice copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }
	
    @Override
    public boolean deepEquals(ComplexModelObject compare,
    						  EqualsContext context)
    {
        // Identity gives true at once; otherwise the superclass comparison must pass first, and a
        // compare object that passes it but is not a FlowTimeSlice still ends false because match
        // keeps its initial value.
        boolean match = (this == compare);
        if (!match && super.deepEquals(compare, context))
        {
	        if (compare instanceof FlowTimeSlice)
	        {
	            final FlowTimeSlice that = (FlowTimeSlice)compare;
	            // Attributes are compared in declaration order and && stops at the first mismatch,
	            // so if the names differ the other three engines are never consulted.
	            match = Engine.instance._name.deepEquals(_name, that._name, context) &&
	                    Engine.instance._id.deepEquals(_id, that._id, context) &&
	                    Engine.instance._downStreamFlowElements.deepEquals(_downStreamFlowElements, that._downStreamFlowElements, context) &&
	                    Engine.instance._upStreamFlowElements.deepEquals(_upStreamFlowElements, that._upStreamFlowElements, context);
	        }
        }
        return match;
    }
	
	@Override
    public ClassTypeValidationError validate(ValidateContext context,
              			 					 NMVersion version)
	{
		ClassTypeValidationError validationError = null;
		// Marking the object visited before validateClass runs means that if the object graph
		// leads back to this slice during its own validation, the inner call takes the visited
		// branch instead of recursing again; the finished result is then stored so later visits in
		// the same context return it directly.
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
		// Superclass errors are produced first, then this class's attribute errors, and both are
		// merged under this slice's typeId() with no element-level or keyed errors.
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
		// The list is threaded through AttributeEngine.add in the order name, id, downstream,
		// upstream, each call receiving the previous return value.
		List<AttributeValidationError> attributeValidationErrorList = null;
		attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, 
														   Engine.instance._name.validate(_name, context, version));
		attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, 
														   Engine.instance._id.validate(_id, context, version));
		attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, 
														   Engine.instance._downStreamFlowElements.validate(_downStreamFlowElements, context, version));
		attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, 
														   Engine.instance._upStreamFlowElements.validate(_upStreamFlowElements, context, version));
		return attributeValidationErrorList;
	}
    @Override
    public FlowTimeSlice deepCopy(CopyContext context)
    {
    	// Always builds a plain FlowTimeSlice, even when called on a subclass that does not
    	// override it, then fills it through deepCopyAttributes.
    	FlowTimeSlice copy = new FlowTimeSlice();
        deepCopyAttributes(copy, context);
        return copy;
    }
    protected void deepCopyAttributes(FlowTimeSlice copy,
    								  CopyContext context)
    {
    	// Superclass fields are copied first; each own field is then copied through its attribute
    	// engine with the same context, and the raw List casts leave the element type unchecked.
    	super.deepCopyAttributes(copy, context);
        copy._name = (String)Engine.instance._name.deepCopy(_name, context);
        copy._id = (String)Engine.instance._id.deepCopy(_id, context);
        copy._downStreamFlowElements = (List)Engine.instance._downStreamFlowElements.deepCopy(_downStreamFlowElements, context);
        copy._upStreamFlowElements = (List)Engine.instance._upStreamFlowElements.deepCopy(_upStreamFlowElements, context);
    }
	
	@Override
    public ClassTypeDelta delta(ModelObject that, 
								DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// Results are cached per identity pair (this, that) in the context; the pair is marked
		// visited before any work, so a cycle back to the same pair takes the cached branch.
		IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(pair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(pair);
		}
		else
		{
			context.setVisited(pair);
			// A null counterpart yields only a null delta with left false and right true, meaning
			// this side is present and the other absent; no attributes are compared.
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
				// Differing type identifiers yield only a typeId delta holding
				// aixm51_FlowTimeSlice on the left and the other object's identifier on the right;
				// attributes are not compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// The cast follows the equal-typeId check; a null list leaves delta null, so no
				// ClassTypeDelta is produced when no attribute delta was collected.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((FlowTimeSlice)that, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored against the pair.
			if (delta != null) context.setVisitedDetails(pair, delta);
		}
		return delta;
	}
	protected List<AttributeDelta> deltaAttributes(final FlowTimeSlice that,
												   DeltaContext context)
	{
		List<AttributeDelta> attributeDeltaList = super.deltaAttributes(that, context);
		// Looks up the TYPE_ID constant rather than typeId(), so a subclass inheriting this method
		// still finds the policy registered for aixm51_FlowTimeSlice at this level.
		final ClassDeltaPolicy classDeltaPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classDeltaPolicy == null)
		{
			// Without a policy, all four own attributes are compared with each engine's default
			// algorithm.
			attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._name.delta(this._name, that._name, context));
			attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._id.delta(this._id, that._id, context));
			attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._downStreamFlowElements.delta(this._downStreamFlowElements, that._downStreamFlowElements, context));
			attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._upStreamFlowElements.delta(this._upStreamFlowElements, that._upStreamFlowElements, context));
		}
		else
		{
			// With a policy, only the attributes it lists are compared, each with the algorithm
			// the policy assigns; an attribute it leaves out produces no delta even if its values
			// differ.
			if(classDeltaPolicy.containsAttribute(Attributes.name))
			{
				final TypeDeltaAlgorithm deltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.name);
				attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._name.delta(this._name, that._name, deltaAlgorithm, context));
			}
			if(classDeltaPolicy.containsAttribute(Attributes.id))
			{
				final TypeDeltaAlgorithm deltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.id);
				attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._id.delta(this._id, that._id, deltaAlgorithm, context));
			}
			if(classDeltaPolicy.containsAttribute(Attributes.downStreamFlowElements))
			{
				final TypeDeltaAlgorithm deltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.downStreamFlowElements);
				attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._downStreamFlowElements.delta(this._downStreamFlowElements, that._downStreamFlowElements, deltaAlgorithm, context));
			}
			if(classDeltaPolicy.containsAttribute(Attributes.upStreamFlowElements))
			{
				final TypeDeltaAlgorithm deltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.upStreamFlowElements);
				attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._upStreamFlowElements.delta(this._upStreamFlowElements, that._upStreamFlowElements, deltaAlgorithm, context));
			}
		}
		return attributeDeltaList;
	}
	
    /**
     * Singleton holding one AttributeEngine per own attribute; the instance methods above reach
     * these fields through Engine.instance.
     */
    public static class Engine
    	extends FeatureTimeSlice.Engine
    {
    	public static final FlowTimeSlice.Engine instance = new Engine(FlowTimeSlice.class, false, false);

    	/**
    	 * Public and not final, these fields are null until initialise assigns them.
    	 */
    	public AttributeEngine<Attributes> _name;
    	public AttributeEngine<Attributes> _id;
    	public AttributeEngine<Attributes> _downStreamFlowElements;
    	public AttributeEngine<Attributes> _upStreamFlowElements;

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
            
        	// One affecting-contexts set is shared by all four attribute engines, while each
        	// engine gets its own empty contextual engine and optionality maps.
        	final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
        	TypeEngine defaultEngine = null;
        	Map<ValidationContext, TypeEngine> contextualEngines = null;
        	Map<ValidationContext, AttributePresence> contextualOptionality = null;

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _name = new AttributeEngine<Attributes>(Attributes.name, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _id = new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);            
            
            // Each list element is handled by FlowLocationElement's class engine wrapped in a list
            // engine; the two list attributes get separate but identically configured engines.
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(FlowLocationElement.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _downStreamFlowElements = new AttributeEngine<Attributes>(Attributes.downStreamFlowElements, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(FlowLocationElement.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _upStreamFlowElements = new AttributeEngine<Attributes>(Attributes.upStreamFlowElements, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
        }
        /**
         * Supplies a blank instance.
         */
        @Override
        public FlowTimeSlice create() { return new FlowTimeSlice(); }
    }
}
