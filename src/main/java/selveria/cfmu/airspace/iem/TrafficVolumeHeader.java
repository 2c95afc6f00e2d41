/*
 * TrafficVolumeHeader is a model object holding a business id, a name, a reference location and a
 * map from headers to flow roles, on top of what EnvObjectHeader already carries. Its nested
 * Engine singleton builds one AttributeEngine per attribute in initialise. Copying, deep equality,
 * validation and delta computation each handle the superclass first and then pass each of the four
 * attributes to its engine. Validation and delta record visited objects or object pairs in their
 * context, so an object reached again is answered from the stored result instead of being
 * processed again.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.MapTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

/** 
 * <hr>
 * The Header that identifies the TrafficVolume Object.
 *
 * <hr>
 */
public final class TrafficVolumeHeader extends EnvObjectHeader
{
    /**
	 *  Serializable 
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The String unique identifier for this class type.
	 * @see ModelObject#typeId()
	 */
	public static final String TYPE_ID = "airspace_TrafficVolumeHeader";

	/**
	 * Leaves all four attributes declared here null; create() and deepCopy build instances through
	 * this constructor.
	 */
	public TrafficVolumeHeader()
	{
		super();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public String typeId()
    {
    	return TYPE_ID;
    }

	/**
	* {@inheritDoc}
	*/
	@Override
	public Object deltaId()
	{
		// The instance itself is its delta identity, so that identity depends on this object's own
		// equals and hashCode.
		return this;
	}

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID for this class and its direct superclass, and defers to the superclass
        // otherwise; for example, a call with EnvObjectHeader.class yields
        // "airspace_TrafficVolumeHeader".
        return ((invokerClass==TrafficVolumeHeader.class
            ||
            invokerClass==TrafficVolumeHeader.class.getSuperclass())
            ?
            TYPE_ID :
            super.typeId(invokerClass));
    }

	public void setBusinessId(String _businessId) {
		this._businessId = _businessId;
	}

	public String getBusinessId() {
		return _businessId;
	}

	public void setName(String _name) {
		this._name = _name;
	}

	public String getName() {
		return _name;
	}

	public void setReferenceLocation(BasicEnvObjectHeader _referenceLocation) {
		this._referenceLocation = _referenceLocation;
	}

	public BasicEnvObjectHeader getReferenceLocation() {
		return _referenceLocation;
	}

	/**
	 * Stores the caller's map reference as is, so later changes the caller makes to that map are
	 * seen here.
	 */
	public void setFlowMap(Map<EnvObjectHeader, FlowRole> _flowMap) {
		this._flowMap = _flowMap;
	}

	public Map<EnvObjectHeader, FlowRole> getFlowMap() {
		return _flowMap;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode()
	{
		// Only the inherited hash is used; the four attributes declared here do not contribute, so
		// headers that differ only in them hash alike.
		int code = super.hashCode();
		return code;
	}

	/**
	 * The Attributes of this class type.
	 */
	public enum Attributes implements Versioned 
	{
	    /**
	     * These constant names are the keys a ClassDeltaPolicy is asked about in deltaAttributes;
	     * the first two have no field in this class.
	     */
	    uuid,
	    uid,
	    businessId,
	    name,
	    referenceLocation,
	    flowMap;
	
		@Override
		public boolean isSupportedBy(NMVersion version) 
		{
			// Every attribute reports support for every NMVersion.
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(NMVersion version) 
	{
		// The class itself is supported by every NMVersion.
		return true;
	}


   /**
    * Static Inner Class that implements a customised 'singleton' instance for this ModelObject class with respect to all instances of this class type
    * and provides additional engine & related behaviour.
    */
    public static final class Engine extends EnvObjectHeader.Engine
    {
		/**
		 * Built when the class is initialised, flagged as not abstract and final.
		 */
		public static final Engine instance = new Engine(TrafficVolumeHeader.class,false,true);
	
	    /**
	     * These stay null until initialise runs, and every per-attribute operation below
	     * dereferences them through Engine.instance.
	     */
	    public AttributeEngine<Attributes> _businessId;
	    public AttributeEngine<Attributes> _name;
	    public AttributeEngine<Attributes> _referenceLocation;
	    public AttributeEngine<Attributes> _flowMap;
	
	    protected Engine(Class<?> type,boolean isAbstract,boolean isFinal)
	    {
	    	super(type,isAbstract,isFinal);
	    }
	
		/** 
			* {@inheritDoc}
			*/
		@Override
	    protected void initialise()
	    {
	        super.initialise();
	        // One empty set is shared by all four attribute engines, and each contextual map is
	        // left empty, so every validation context falls back to the default engine and default
	        // presence.
	        final HashSet<ValidationContext> affectingContexts = new HashSet<>();
	        TypeEngine businessIdDefaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
	        Map<ValidationContext,TypeEngine> businessIdContextualEngines = new HashMap<>();
	        Map<ValidationContext,AttributePresence> businessIdContextualOptionality = new HashMap<>();
	        // businessId is the only attribute whose engine gets false as the second argument; the
	        // other three get true.
	        this._businessId = new AttributeEngine<>(Attributes.businessId,false,businessIdDefaultEngine,businessIdContextualEngines,businessIdContextualOptionality,affectingContexts);
	
	        TypeEngine nameDefaultEngine = new TypedefTypeEngine(TrafficVolumeNameEngine.instance);
	        Map<ValidationContext,TypeEngine> nameContextualEngines = new HashMap<>();
	        Map<ValidationContext,AttributePresence> nameContextualOptionality = new HashMap<>();
	        this._name = new AttributeEngine<>(Attributes.name,true,nameDefaultEngine,nameContextualEngines,nameContextualOptionality,affectingContexts);
	
	        TypeEngine referenceLocationDefaultEngine = new ClassTypeEngine(BasicEnvObjectHeader.Engine.instance);
	        Map<ValidationContext,TypeEngine> referenceLocationContextualEngines = new HashMap<>();
	        Map<ValidationContext,AttributePresence> referenceLocationContextualOptionality = new HashMap<>();
	        this._referenceLocation = new AttributeEngine<>(Attributes.referenceLocation,true,referenceLocationDefaultEngine,referenceLocationContextualEngines,referenceLocationContextualOptionality,affectingContexts);
	
	        // Keys are handled as EnvObjectHeader class instances and values as FlowRole enum
	        // constants.
	        TypeEngine flowMapDefaultEngine = new MapTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(EnvObjectHeader.Engine.instance),new EnumTypeEngine(FlowRole.Engine.instance));
	        Map<ValidationContext,TypeEngine> flowMapContextualEngines = new HashMap<>();
	        Map<ValidationContext,AttributePresence> flowMapContextualOptionality = new HashMap<>();
	        this._flowMap = new AttributeEngine<>(Attributes.flowMap,true,flowMapDefaultEngine,flowMapContextualEngines,flowMapContextualOptionality,affectingContexts);
	    }
	
		/**
		 * Return a new instance of TrafficVolumeHeader
		 */
		@Override
	    public TrafficVolumeHeader create()
		{
			return new TrafficVolumeHeader();
		}		
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TrafficVolumeHeader copy() {
		// Each call starts a fresh IEM copy context, so no copy state is shared between calls.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public boolean deepEquals(ComplexModelObject o,EqualsContext context) 
	{
		// The identity check short-circuits; otherwise the superclass must agree, the type must
		// match, and the four attributes are compared in order, stopping at the first difference.
		boolean equals = this == o;
    	if (!equals && super.deepEquals(o,context) && o instanceof TrafficVolumeHeader) 
    	{
    		TrafficVolumeHeader that = (TrafficVolumeHeader)o;
			equals = Engine.instance._businessId.deepEquals(this._businessId,that._businessId,context) &&
			Engine.instance._name.deepEquals(this._name,that._name,context) &&
			Engine.instance._referenceLocation.deepEquals(this._referenceLocation,that._referenceLocation,context) &&
			Engine.instance._flowMap.deepEquals(this._flowMap,that._flowMap,context);
    	}
    	return equals;
	}


	/**
	 * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context,NMVersion version)
    {
    	ClassTypeValidationError error = null;
	    // A second visit returns the stored error, which may be null, without validating again.
	    if (context.wasVisited(this)) {
		    error = (ClassTypeValidationError)context.getVisitedDetails(this);
	    }
	    else {
		    // Marking the object visited before validateClass means a path that leads back to this
		    // object during its own validation stops here instead of recursing.
		    context.setVisited(this);
		    error = validateClass(context,version);
			context.setVisitedDetails(this,error);
	    }
        return error;
    }

    /**
     * Perform validation against this instance class type.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Superclass errors and attribute errors are merged under this type id; no element-level
        // or named error sets are supplied.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }


    /**
     * Validate each Attribute
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
		// The list starts null and goes through AttributeEngine.add once per attribute, in
		// declaration order.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors,Engine.instance._businessId.validate(_businessId,context,version));
		errors = AttributeEngine.add(errors,Engine.instance._name.validate(_name,context,version));
		errors = AttributeEngine.add(errors,Engine.instance._referenceLocation.validate(_referenceLocation,context,version));
		errors = AttributeEngine.add(errors,Engine.instance._flowMap.validate(_flowMap,context,version));
        return errors;
    }

    /**
     * {@inheritDoc}
     */
     @Override
	public TrafficVolumeHeader deepCopy(CopyContext context)
    {
		// A fresh instance is filled by deepCopyAttributes rather than cloned, so each attribute
		// is copied by its own engine.
		TrafficVolumeHeader copy = new TrafficVolumeHeader();
		this.deepCopyAttributes(copy, context);
		return copy;
    }


    /**
     * Copy Attributes into the provided copy instance.
     */
    protected void deepCopyAttributes(TrafficVolumeHeader copy,CopyContext context)
    {
		// Inherited attributes are copied first, then the four declared here.
		super.deepCopyAttributes(copy, context);
		copy._businessId = (String)Engine.instance._businessId.deepCopy(this._businessId,context);
		copy._name = (String)Engine.instance._name.deepCopy(this._name,context);
		copy._referenceLocation = (BasicEnvObjectHeader)Engine.instance._referenceLocation.deepCopy(this._referenceLocation,context);
		// The cast is to the raw Map type; key and value types are not checked.
		copy._flowMap = (Map)Engine.instance._flowMap.deepCopy(this._flowMap,context);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visited state is keyed on the ordered pair of this object and o.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null right side gives a delta whose null flag reads left false, right true, with
            // no attribute comparison.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
    			// Only reached when both type ids match, which is what the cast relies on.
    			List<AttributeDelta> attributeDeltaList = deltaAttributes((TrafficVolumeHeader)o,context);
    			// A null list means no attribute differences, so delta stays null and the objects
    			// count as having no delta.
    			if (attributeDeltaList != null) 
    			{
    				delta = new ClassTypeDelta();
    				delta.setTypeId(this.typeId());
    				AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
    				attributeDeltaList.toArray(attributeDeltas);
    				delta.setAttributeDeltas(attributeDeltas);
    			}
            }
            // A null delta is never stored as visited details, only non-null ones.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }


    /**
     * Calculate AttributeDeltas regarding invoker and the supplied 'that'
     */
    protected List<AttributeDelta> deltaAttributes(TrafficVolumeHeader that,DeltaContext context)
    {
		// Superclass attribute deltas are always collected first, whatever the policy for this
		// type says.
		List<AttributeDelta> deltas = super.deltaAttributes(that,context);
		// With no policy for this type id, all four attributes are compared with their engines'
		// default algorithms.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(this.typeId());
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas,Engine.instance._businessId.delta(this._businessId,that._businessId,context));
			deltas = AttributeEngine.add(deltas,Engine.instance._name.delta(this._name,that._name,context));
			deltas = AttributeEngine.add(deltas,Engine.instance._referenceLocation.delta(this._referenceLocation,that._referenceLocation,context));
			deltas = AttributeEngine.add(deltas,Engine.instance._flowMap.delta(this._flowMap,that._flowMap,context));
		}
		else
		{
			// With a policy, only the attributes it lists are compared, each with the algorithm
			// the policy assigns; for example, a policy listing only name ignores differences in
			// businessId, referenceLocation and flowMap.
			if (classPolicy.containsAttribute(Attributes.businessId))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.businessId);
				deltas = AttributeEngine.add(deltas,Engine.instance._businessId.delta(this._businessId,that._businessId,algorithm,context));
			}
			if (classPolicy.containsAttribute(Attributes.name))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
				deltas = AttributeEngine.add(deltas,Engine.instance._name.delta(this._name,that._name,algorithm,context));
			}
			if (classPolicy.containsAttribute(Attributes.referenceLocation))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocation);
				deltas = AttributeEngine.add(deltas,Engine.instance._referenceLocation.delta(this._referenceLocation,that._referenceLocation,algorithm,context));
			}
			if (classPolicy.containsAttribute(Attributes.flowMap))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flowMap);
				deltas = AttributeEngine.add(deltas,Engine.instance._flowMap.delta(this._flowMap,that._flowMap,algorithm,context));
			}
		}
        return deltas;
    }


	/**
	 * Attribute values, all null in a new instance; the engines in Engine handle their equality,
	 * copying, validation and deltas.
	 */
	private Map<EnvObjectHeader, FlowRole> _flowMap;
    private String _businessId;


    private String _name;
    private BasicEnvObjectHeader _referenceLocation;
}
