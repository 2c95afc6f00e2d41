/*
 * Holds a _postOPSColour colour and a map from DatasetType to Colour as an IEM model object, with
 * equality, validation, deep copy and delta comparison done per attribute through the static
 * Engine singleton. Besides the attribute checks, validation runs manual checks from a static
 * Helper registered through initialise and reports them by name. Validation and delta runs record
 * visited objects or ordered object pairs in the shared context so repeated references reuse
 * earlier results. Customisation reaches this class through its attribute engine, which wraps this
 * Engine.
 */
package selveria.cfmu.custom.iem;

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
import selveria.cfmu.common.em.engine.MapTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.Colour;
import selveria.cfmu.common.iem.DatasetType;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ManualValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unused","unchecked"})
public final class DatasetCustomisation implements ModelClass
{
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "custom_DatasetCustomisation";

  public String typeId()
  {
    return TYPE_ID;
  }
  
  public Object deltaId()
  {
    return this;
  }
  
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }  
  
  // Single colour attribute, compared, validated and copied through the Engine's _postOPSColour
  // engine.
  private Colour _postOPSColour;
  
  public void setPostOPSColour(Colour postOPSColour)
  {
    this._postOPSColour = postOPSColour;
  }
  public Colour getPostOPSColour()
  {
    return _postOPSColour;
  }

  // The setter stores the given map reference and the getter returns that same reference, so a
  // caller's later changes to the map show up in this object.
  private Map<DatasetType, Colour> _defaultDatasetColours;
  
  public void setDefaultDatasetColours(Map<DatasetType, Colour> defaultDatasetColours)
  {
    this._defaultDatasetColours = defaultDatasetColours;
  }
  public Map<DatasetType, Colour> getDefaultDatasetColours()
  {
    return _defaultDatasetColours;
  }

  // Static, so one Helper serves every instance; it stays null until initialise is called, and
  // while it is null validation adds no manual errors.
  private static Helper helper;
  
  // Replaces any earlier helper for all instances at once.
  public static void initialise(Helper helper)
  {
  	DatasetCustomisation.helper = helper;
  }

  // Returns 0 for every instance, so hashes agree with the content-based equals whatever the
  // fields hold.
  @Override
  public int hashCode()
  {
    int code = 0;

    return code;
  }
  // Only ComplexModelObject arguments are compared, each with a fresh IEM EqualsContext; other
  // arguments, null included, are unequal.
  @Override
  public final boolean equals(Object o)
  {
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }
  // Version used by the validate overloads that take no NMVersion.
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
  @Override
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
              ValidationContext.DEFAULT, role), version);
  }
  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }
  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  @Override
  public DatasetCustomisation copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  // After the identity check both attributes must match; && stops at the colour, so the map is
  // compared only when the colours are equal.
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = (this == o);
    if (!equals && (o instanceof DatasetCustomisation))
    {
      DatasetCustomisation that = (DatasetCustomisation) o;
      equals = Engine.instance._postOPSColour.deepEquals
                (_postOPSColour, that._postOPSColour, context)
            && Engine.instance._defaultDatasetColours.deepEquals
                (_defaultDatasetColours, that._defaultDatasetColours, context);
    }
    return equals;
  }
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
	  // The object is marked visited before validateClass, so a reference back to it during
	  // validation reads the context instead of validating again.
	  ClassTypeValidationError error = null;
	  // if this object has already been validated within this context....
	  if (context.wasVisited(this))
	  {
		  // ...return the previously object-specific error return value.
		  error = (ClassTypeValidationError) context.getVisitedDetails(this);
	  }
	  else
	  {
		  // ...mark this object as visited.
		  context.setVisited(this);
		  // ...validate the class.
		  error = validateClass(context, version);
		  // ...associate the object-specific error return value with this object.
		  context.setVisitedDetails(this, error);
	  }
	  return error;
  }
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    
	List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
	
	String[] emElementErrorsStr = null;
	
	Map<String,List<ValidationError>> validationErrorsStr = null;
	
	ManualValidationError[] emElementErrors = null;
	
	// The switch has only a default branch, so the helper runs in every validation context.
	switch (ValidationContext.get(context))
	{
	default:
		
        if (helper != null)
        {
        	emElementErrors = helper.validate(this, context);
        }
        
        // Each manual error is reduced to its name in the same order, e.g. two errors from the
        // helper become a two-element array of their names at index 0 and 1; an empty array from
        // the helper gives an empty name array, not null.
        if (emElementErrors != null)
  	    {
  		    emElementErrorsStr = new String[emElementErrors.length];
  		    
  		    for (int i = 0; i < emElementErrors.length; i++)
  	        {
  	  		    emElementErrorsStr[i] = emElementErrors[i].name();
  		     }

  	    }
	}
    
    
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
    		  emElementErrorsStr, validationErrorsStr);
  }
			  
  // Both attributes are validated every time, colour first, and their errors are merged through
  // AttributeEngine.add starting from null.
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
	  List<AttributeValidationError> errors = null;
	  
      errors = AttributeEngine.add(errors, Engine.instance._postOPSColour.validate(_postOPSColour, context, version));
      
      errors = AttributeEngine.add(errors, Engine.instance._defaultDatasetColours.validate(_defaultDatasetColours, context, version));

      return errors;
  }
  @Override
  public DatasetCustomisation deepCopy(CopyContext context)
  {
    DatasetCustomisation copy = new DatasetCustomisation();
    deepCopyAttributes(copy, context);
    return copy;
  }
  // Each attribute goes through its engine's deepCopy with the caller's context, and the map
  // result is cast back to Map<DatasetType, Colour>.
  protected void deepCopyAttributes(DatasetCustomisation copy, CopyContext context)
  {
    copy._postOPSColour = (Colour)
              Engine.instance._postOPSColour.deepCopy(_postOPSColour, context);

    copy._defaultDatasetColours = (Map<DatasetType, Colour>)
              Engine.instance._defaultDatasetColours.deepCopy(_defaultDatasetColours, context);
  }
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
	  ClassTypeDelta delta = null;
	  
	  // Marking the pair visited before comparing lets a cycle that reaches the same ordered pair
	  // again stop at the cache check below.
	  IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	  
	  // if this pair of objects (in that order) have already been compared within this context.
	  if (context.wasVisited(identityPair))
	  {
		  // ...return the previously object-specific result.
		  delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
	  }
	  else
	  {
		  // ...mark this pair of objects as visited.
		  context.setVisited(identityPair);
		  
		  // If there is no object to compare with....
		  if (o == null)
		  {
			  // ...return a delta marking only the other side as null:
			  delta = new ClassTypeDelta();
			  
			  // Example: x.delta(null) gives a null delta with left false and right true, meaning
			  // only the right side is missing.
			  BooleanTypeDelta nullDelta = new BooleanTypeDelta();
			  nullDelta.setLeft(Boolean.FALSE);
			  nullDelta.setRight(Boolean.TRUE);
			  delta.setNullDelta(nullDelta);
		  }
		  // Or if there is an object to compare with, but it is a different type of object....
		  else if (!(typeId().equals(o.typeId())))
		  {
			  // ...return a delta based only on the "differing type" delta:
			  delta = new ClassTypeDelta();
			  
			  // Example: comparing with a Customisation gives left "custom_DatasetCustomisation"
			  // and right "custom_Customisation", with no attribute comparison.
			  StringTypeDelta typeIdDelta = new StringTypeDelta();
			  typeIdDelta.setLeft(typeId());
			  typeIdDelta.setRight(o.typeId());
			  delta.setTypeIdDelta(typeIdDelta);
		  }
		  // Or finally if the objects are of the same type...
		  else
		  {
			  List<AttributeDelta> attributeDeltaList = deltaAttributes((DatasetCustomisation)o, context);
			  
			  // A null attribute list leaves delta null, and that null is returned without being
			  // stored for the pair.
			  if (attributeDeltaList != null)
			  {
				  delta = new ClassTypeDelta();
				  delta.setTypeId(typeId());
				  AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
				  attributeDeltaList.toArray(attributeDeltas);
				  delta.setAttributeDeltas(attributeDeltas);
			  }
		  }
		  
		  // ...associate the object-specific result with this pair of objects.
		  if (delta != null)
		  {
		      context.setVisitedDetails(identityPair, delta);
		  }
	  }

	  return delta;
  }
  // Without a policy for TYPE_ID both attributes are compared with their engines' plain delta;
  // with one, only listed attributes are compared, each with its own algorithm, e.g. a policy
  // listing only defaultDatasetColours reports map differences and ignores any colour difference.
  protected List<AttributeDelta> deltaAttributes(DatasetCustomisation that, DeltaContext context)
  {
	  List<AttributeDelta> deltas = null;

	  ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
	    
	    if (classPolicy == null)
	    {
	        deltas = AttributeEngine.add(deltas, Engine.instance._postOPSColour.delta(_postOPSColour,
	                  that._postOPSColour, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._defaultDatasetColours.delta(_defaultDatasetColours,
	                  that._defaultDatasetColours, context));
	    }
	    else
	    {
	    	if (classPolicy.containsAttribute(Attributes.postOPSColour))
	    	{
	    		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.postOPSColour);
	    		
	            deltas = AttributeEngine.add(deltas, Engine.instance._postOPSColour.delta(_postOPSColour,
	                      that._postOPSColour, algorithm, context));
	    	}
	    	if (classPolicy.containsAttribute(Attributes.defaultDatasetColours))
	    	{
	    		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.defaultDatasetColours);
	    		
	            deltas = AttributeEngine.add(deltas, Engine.instance._defaultDatasetColours.delta(_defaultDatasetColours,
	                      that._defaultDatasetColours, algorithm, context));
	    	}
	    }
	            
	    return deltas;
  }
  // Attribute keys looked up in delta policies and given to the attribute engines; each reports
  // support for every version.
  public static enum Attributes implements Versioned
  {
	    postOPSColour,
	    defaultDatasetColours;

	    public boolean isSupportedBy(NMVersion version)
	    {
        return true;
      }
    }
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
    // Holds the two attribute engines shared by all instances, built once in initialise on the
    // single instance.
    public static final class Engine extends ClassEngine
    {
      public static final Engine instance
                = new Engine(DatasetCustomisation.class, false, true);

      public AttributeEngine<Attributes> _postOPSColour;
      public AttributeEngine<Attributes> _defaultDatasetColours;
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
        super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
        super.initialise();

        // The same affectingContexts set is passed to both attribute engines, so they share it.
        HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
              
        {
          // The colour engine uses Colour.Engine.instance as its default type engine, with empty
          // contextual engine and optionality maps.
          TypeEngine defaultEngine = new ClassTypeEngine(Colour.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();        
          _postOPSColour = new AttributeEngine<Attributes>(Attributes.postOPSColour, 
                    true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        
        {
      	  // The map engine is built from an enum engine over DatasetType and a class engine over
      	  // Colour, matching the field's Map<DatasetType, Colour> type.
      	  TypeEngine defaultEngine = new MapTypeEngine(
      				null, null, false, false, false, true,
      				new EnumTypeEngine(DatasetType.Engine.instance),
      				new ClassTypeEngine(Colour.Engine.instance));
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();        
                // Unlike the colour attribute, this engine is created with false as its second
                // argument.
                _defaultDatasetColours = new AttributeEngine<Attributes>(Attributes.defaultDatasetColours, 
                    false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
      }
    
    
      /**
       * New instance with both attributes null.
       */
      @Override
      public DatasetCustomisation create()
      {
        return new DatasetCustomisation();
      }
    }
    // Manual validation hook installed through initialise; a null result adds no manual errors.
    public static interface Helper
    {
    	public ManualValidationError[] validate(DatasetCustomisation o, ValidateContext context);
    }
}
