package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * MapLegendItem.
 */
@SuppressWarnings("unused")
public class MapLegendItem implements ModelClass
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
     * selveria.cfmu.cua.domain.map.MapLegendItem typeId property.
     * Defined as read-only in order to disallow accidental or erroneous reassigning of this field
     * (a good practice from the generated model data objects hierarchy viewpoint).
     * Still, there are methods: ModelObject.typeId() and ModelObject.typeId(Class) for more sophisticated dealing with this field in subclasses.
     */
    public static final String TYPE_ID = "_map_MapLegendItem";

    
    /**
     * Sets label.
     * 
     * @param label label
     */
    public void setLabel(String label)
    {
        // A null label is stored as is.
        this._label = label;
    }
    
    /**
     * Returns label.
     * 
     * @return label
     */
    public String getLabel()
    {
        return _label;
    }
    

    /**
     * Sets colorRgb.
     * 
     * @param colorRgb colorRgb
     */
    public void setColorRgb(int colorRgb)
    {
        this._colorRgb = colorRgb;
        // Setting any value, including 0, marks the colour as defined.
        this._colorRgbNull = false;
    }
    
    /**
     * Returns colorRgb.
     * 
     * @return colorRgb
     */
    public int getColorRgb()
    {
        // Reading an undefined colour throws rather than returning the stale int. A fresh item
        // throws until setColorRgb is called.
        if (_colorRgbNull)
        {
            throw new UndefinedPrimitiveFieldException("colorRgb");
        }
        return _colorRgb;
    }
    
    public void setColorRgbNull()
    {
        // Only the flag changes; _colorRgb keeps its previous value. Every read, comparison and
        // delta goes through this flag.
        _colorRgbNull = true;
    }
    
    public boolean isColorRgbNull()
    {
        return _colorRgbNull;
    }
    


    /**
     * Implementation of compare method for a class that does NOT have an identifying attribute.
     */
    @Override
    public int hashCode()
    {
    	// Every instance hashes to 0. That keeps hashCode consistent with the deep equals below,
    	// whatever label and colour hold.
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
    public MapLegendItem copy()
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
        // fields.
        boolean equals = (this == o);
        
        if (!equals)
        {
            if (o instanceof MapLegendItem)
            {
                MapLegendItem that = (MapLegendItem) o;
                // Both fields must match. The colour is compared together with its null flag, so
                // the engine can tell an unset colour from a set 0.
                equals = 
                        Engine.instance._label.deepEquals(_label, that._label, context)
                    && Engine.instance._colorRgb.deepEquals(_colorRgb, _colorRgbNull, that._colorRgb, that._colorRgbNull, context)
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
        
        // A visited object returns its cached result instead of being validated again.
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
    	
        errors = AttributeEngine.add(errors
            , Engine.instance._label.validate(_label, context, version)
        );
        errors = AttributeEngine.add(errors
            , Engine.instance._colorRgb.validate(_colorRgb, _colorRgbNull, context, version)
        );
        
        return errors;
	}
	
	
    /**
     * Deep copy of this object graph.
     * @param context deep copy context
     * @return copy of this object graph
     */
    @Override
    public MapLegendItem deepCopy(CopyContext context)
    {
        MapLegendItem copy = new MapLegendItem();
        
        deepCopyAttributes(copy, context);
        
        return copy;
    }

    
    /**
     * Deep copy of this object graph attributes into copy.
     * @param context deep copy context
     */
    protected void deepCopyAttributes(MapLegendItem copy, CopyContext context)
    {
        
        // The label goes through the engine with the shared copy context.
        copy._label = (String) Engine.instance._label.deepCopy(_label, context);
        
        // The primitive and its flag are copied directly. The copy keeps the same defined or
        // undefined state, together with any stale value behind an unset flag.
        copy._colorRgb = _colorRgb;
        
        copy._colorRgbNull = _colorRgbNull;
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
                // The cast relies on a matching typeId meaning that a is a MapLegendItem.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MapLegendItem) a, context);
                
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
    protected List<AttributeDelta> deltaAttributes(MapLegendItem a, DeltaContext context)
    {
    	List<AttributeDelta> deltas = null;

    	// With no policy for this typeId every attribute is compared by default. With a policy,
    	// only the attributes it lists are compared, each by its own algorithm.
    	ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    	if (classPolicy == null)
    	{
   			deltas = AttributeEngine.add(deltas,  Engine.instance._label.delta(_label, a._label, context));
   			// The ternary boxes the colour and passes null when it is unset. For example, unset
   			// here and 0 on a gives null against 0, not 0 against 0.
   			deltas = AttributeEngine.add(deltas,  Engine.instance._colorRgb.delta(_colorRgbNull ? null : _colorRgb, a._colorRgbNull ? null : a._colorRgb, context));
    	}
    	else
    	{
	        if (classPolicy.containsAttribute(MapLegendItem.Attributes.label))
	        {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapLegendItem.Attributes.label);
	            deltas = AttributeEngine.add(deltas, Engine.instance._label.delta(_label, a._label, algorithm, context));
	        }
	
	        // A colour left out of the policy is not compared at all. The same null mapping as the
	        // default branch applies.
	        if (classPolicy.containsAttribute(MapLegendItem.Attributes.colorRgb))
	        {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapLegendItem.Attributes.colorRgb);
	            deltas = AttributeEngine.add(deltas, Engine.instance._colorRgb.delta(_colorRgbNull ? null : _colorRgb, a._colorRgbNull ? null : a._colorRgb, algorithm, context));
	        }
    	}
        
    	return deltas;
    }



	/**
	 *  Attribute enumeration facilitating type-safe iterations over the distinct MapLegendItem attributes.
	 */
	public enum Attributes implements Versioned
	{
		label,
		colorRgb;
		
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
        public static final Engine instance = new Engine(MapLegendItem.class,
                false, // isAbstract
		false); // isFinal

        public AttributeEngine<Attributes> _label;

        public AttributeEngine<Attributes> _colorRgb;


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
    		
            // shared by all attributes of this class
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Both attribute engines get the same affectingContexts set, so a context added
            // through one is seen by the other. The label has no pattern, precision or aliases.
            _label = new AttributeEngine<Attributes>(Attributes.label, // attributeIdentifier
                    true,
                    new StringTypeEngine(ExchangeModelType.IEM, // context
                		null, // precision
                		null, // pattern
                		false, // caps
                		false, // trimBlank
                		null, // aliases
                		null), // opMode
                		new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(), // contextualEngines
                		new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                		affectingContexts);

            // No bounds are set, so any int is accepted, including 0 and negatives. notNull is
            // false, so an unset colour passes validation.
            _colorRgb = new AttributeEngine<Attributes>(Attributes.colorRgb, // attributeIdentifier
                    true,
                    new IntTypeEngine(null, // minValue
                		null, // maxValue
                		false, // notNull
                		false), // notZero
                		new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(), // contextualEngines
                		new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                		affectingContexts);
    	}
        
        /**
         * Creates a new instance of the implementing class.
         * @return a new instance of the implementing class
         */
        @Override
        public MapLegendItem create()
        {
            return new MapLegendItem();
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


    private String _label;
    private int _colorRgb;
    /**
     * Starts as undefined, so getColorRgb throws until a colour is set.
     */
    private boolean _colorRgbNull = true;
}
