package selveria.cfmu.cua.domain.map;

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
 * MapLegend.
 */
@SuppressWarnings("unused")
public class MapLegend implements ModelClass
{
    private static final long serialVersionUID = 1L;
    

    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        // Returns the object itself, as the class has no identifying attribute to stand for it in
        // deltas.
        return this;
    }
    
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }
    
    
    /**
     * Class typeId.
     * selveria.cfmu.cua.domain.map.MapLegend typeId property.
     * Defined as read-only in order to disallow accidental or erroneous reassigning of this field
     * (a good practice from the generated model data objects hierarchy viewpoint).
     * Still, there are methods: ModelObject.typeId() and ModelObject.typeId(Class) for more sophisticated dealing with this field in subclasses.
     */
    public static final String TYPE_ID = "_map_MapLegend";

    
    /**
     * Sets items.
     * 
     * @param items items
     */
    public void setItems(MapLegendItem[] items)
    {
        // Stores the caller's array as is, with no copy, so later changes to that array show
        // through this object.
        this._items = items;
    }
    
    /**
     * Returns items.
     * 
     * @return items
     */
    public MapLegendItem[] getItems()
    {
        return _items;
    }
    

    /**
     * Implementation of compare method for a class that does NOT have an identifying attribute.
     */
    @Override
    public int hashCode()
    {
    	// Every instance hashes to 0. That keeps hashCode consistent with the deep equals below,
    	// whatever the items array holds.
    	int code = 0;
    	
        
    	return code;
    }

    
    /**
     * Implementation of compare method for a class that does NOT have an identifying attribute.
     */
	@Override
	public final boolean equals(Object o)
	{
		// Null and anything that is not a ComplexModelObject are never equal. Each call starts a
		// fresh equality context.
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
    
    
    /**
     * Current version, NM 24.0.0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
 
    /**
     * Validates this model object against the current version.
     * 
     * @return validation error if validation failed, null on success
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // Fixes the version to CURRENT_VERSION (24.0.0) and builds a default context.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this model object with a new default validation context.
     *
     * @param version tested CFMU NM version 
     * 
     * @return validation error if validation failed, null on success
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
    	// iterate to finally call the instance method
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    } 
    
 
	/**
	 * Validates this model object in the given context against the current version.
	 * 
	 * @param context initialised validation context
	 * 
	 * @return validation error if validation failed, null on success
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context)
    {
		return validate(context, CURRENT_VERSION);
    }

    /**
     * Returns a detailed delta between this and the argument model object.
     * 
     * @param o delta against
     * @return non-null delta; null if no difference between the two objects found
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // A fresh delta context per call, so no visited pairs carry over from earlier comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    
    /**
     * Makes a deep copy of this object graph.
     * @return deep copy of this object graph.
     */
    @Override
    public MapLegend copy()
    {
        // A fresh copy context per call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    
    /**
     * Deep equality comparison between this and o.
     * 
     * @param o object to compare with
     * @param context deep comparison context object
     * 
     * @return true if this is deeply equal to o, false otherwise
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The identity check short-circuits, so an object is equal to itself without comparing
        // items.
        boolean equals = (this == o);
        
        if (!equals)
        {
            // Null and objects of other classes fail this test and leave equals false. Subclass
            // instances pass it.
            if (o instanceof MapLegend)
            {
                MapLegend that = (MapLegend) o;
                // The items arrays, including null or empty ones, are compared by the shared
                // attribute engine under the same context.
                equals = 
                        Engine.instance._items.deepEquals(_items, that._items, context)
                ;
            }
        }
        return equals;
    }


    /**
     * Validates the instance according to the context and the version.
     * 
     * @param context validation context
     * @param version tested CFMU NM version 
     * @return validation error if validation failed, null otherwise
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // A visited object returns its cached result instead of being validated again. This also
        // stops endless recursion on cyclic graphs.
        if (context.wasVisited(this))
        {
        	error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked before validating, so any path that leads back to this object takes the
            // cached branch above.
            context.setVisited(this);

            error = validateClass(context, version);
            
            // The result is cached even when it is null, meaning no error.
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    
    /**
     * Validates the instance class.
     * @param context validation context
     * @param version tested CFMU NM version 
     * @return class validation error if validation failed, null otherwise
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
    	
    	ClassTypeValidationError error = null;
    	
        // isSupportedBy in this class accepts every version. This branch can only fire if a
        // subclass overrides it.
        if (!isSupportedBy(version))
        {
        	error = new ClassTypeValidationError();
        	error.setUnsupportedVersion(version.format(3));
        }
            
        // Attributes are validated even when the class is unsupported, and both kinds of error go
        // into one result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // This class reports no element-level or keyed validation errors, so both are passed as
        // null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

    
    /**
     * Validates the attributes of the instance in the context according to the version.
     * @param context validation context
     * @param version tested CFMU NM version 
     * @return attribute validation errors, null if no errors found
     */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
    	List<AttributeValidationError> errors = null;
    	
        // Starts from null and stays null when the items engine reports nothing.
        errors = AttributeEngine.add(errors
            , Engine.instance._items.validate(_items, context, version)
        );
        
        return errors;
	}
	
	
    /**
     * Deep copy of this object graph.
     * @param context deep copy context
     * @return copy of this object graph
     */
    @Override
    public MapLegend deepCopy(CopyContext context)
    {
        // Only the attribute copy is in a separate protected method, so an extension can copy its
        // own fields after these.
        MapLegend copy = new MapLegend();
        
        deepCopyAttributes(copy, context);
        
        return copy;
    }

    
    /**
     * Deep copy of this object graph attributes into copy.
     * @param context deep copy context
     */
    protected void deepCopyAttributes(MapLegend copy, CopyContext context)
    {
        
        // The array goes through the engine with the shared context, so each MapLegendItem is
        // deep-copied too.
        copy._items = (selveria.cfmu.cua.domain.map.MapLegendItem[]) Engine.instance._items.deepCopy(_items, context);
    }

    
    /**
     * Returns detailed delta between this and a.
     * @param a sample object
     * @param context delta context
     * @return null if no differences found, non-null details of differences are found
     */
    @Override
    public ClassTypeDelta delta(ModelObject a, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        
        // The visited key is the pair (this, a). The same two objects are compared at most once
        // per context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, a);
        if (context.wasVisited(identityPair))
        {
        	delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            
            // A null sample gives a null-state delta: left false for this object, right true for
            // the missing one.
            if (a == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(a.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(a.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on a matching typeId meaning that a is a MapLegend.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MapLegend) a, context);
                
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only a found difference is stored. A pair with no difference stays marked visited
            // with no details recorded.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    
    /**
     * Returns detailed attribute deltas between this and a.
     * @param a sample object
     * @param context delta context
     * @return null if no attribute differences found, non-null details of differences are found
     */
    protected List<AttributeDelta> deltaAttributes(MapLegend a, DeltaContext context)
    {
    	List<AttributeDelta> deltas = null;

    	// With no policy for this typeId every attribute is compared by default. With a policy,
    	// only the attributes it lists are compared, each by its own algorithm.
    	ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    	if (classPolicy == null)
   			deltas = AttributeEngine.add(deltas, Engine.instance._items.delta(_items, a._items, context));
    	else
    	{
	        // An items attribute left out of the policy is not compared at all.
	        if (classPolicy.containsAttribute(MapLegend.Attributes.items))
	        {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapLegend.Attributes.items);
	            deltas = AttributeEngine.add(deltas, Engine.instance._items.delta(_items, a._items, algorithm, context));
	        }
    	}
        
    	return deltas;
    }



	/**
	 *  Attribute enumeration facilitating type-safe iterations over the distinct MapLegend attributes.
	 */
	public enum Attributes implements Versioned
	{
		/**
		 * items is the only attribute of this class.
		 */
		items;
		
	    @Override
	    public boolean isSupportedBy(NMVersion version)
		{
			// Every attribute is accepted for every version, including null, since version is
			// never read.
			boolean supported = true;
	
			return supported;		
		}
	}

    /**
     * Contains AttributeEngine singletons to be shared by all instances of this class.
     * Enables dealing with class instances without any reflection.
     *
     */
    public static class Engine extends ClassEngine
    {
        /**
         * One engine shared by all instances, declared neither abstract nor final.
         */
        public static final Engine instance = new Engine(MapLegend.class,
                false, // isAbstract
		false); // isFinal

        public AttributeEngine<Attributes> _items;


        /**
         * Constructor.
         * 
         * @param implementingClass implementing class
         */
        protected Engine(Class<?> implementingClass, boolean isAbstract, boolean isFinal)
        {
            super((Class) implementingClass, isAbstract, isFinal);
        }
        
        
        /**
         * Initialises the classEngine and attributeEngine singletons.
         */
        @Override
        protected void initialise()
    	{
    		// The base engine is initialised before the attribute engines are built.
    		super.initialise();
    		
            // items may be null or empty, since notEmpty is false. Duplicate items are allowed,
            // since unique is false. Each element uses MapLegendItem's engine singleton, so that
            // engine must exist when this runs.
            _items = new AttributeEngine<Attributes>(Attributes.items, // attributeIdentifier
                    true,
                    new ArrayTypeEngine(null, // precision
                		null, // scale
                		false, // notEmpty
                		false, // unique
                		false, // trimBlank
                		false, // caps
                		new ClassTypeEngine(selveria.cfmu.cua.domain.map.MapLegendItem.Engine.instance) // contentEngine
                		), 
                		new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(), // contextualEngines
                		new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                		new HashSet<selveria.cfmu.common.em.engine.ValidationContext>());
    	}
        
        /**
         * Creates a new instance of the implementing class.
         * @return a new instance of the implementing class
         */
        @Override
        public MapLegend create()
        {
            return new MapLegend();
        }
    }


    /**
     * Always true and never reads version, so any version, even null, counts as supported.
     */
    public boolean isSupportedBy(NMVersion version)
	{
		boolean supported = true;

		return supported;		
	}


    /**
     * Null until setItems is called.
     */
    private MapLegendItem[] _items;
}
