/*
 * Wraps a single DatasetCustomisation value as an IEM model object and gives it structural
 * equality, validation, deep copy and delta comparison. Each operation works field by field
 * through the static Engine singleton, whose attribute engine for the dataset customisation is
 * built in initialise and reused by every instance. Validation and delta runs share a context
 * object that records which objects or ordered object pairs were already handled, so repeated
 * references are answered from that record. The convenience overloads build a fresh IEM context
 * and, where no version is given, use CURRENT_VERSION.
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

@SuppressWarnings({"unused","unchecked"})
public final class Customisation implements ModelClass
{
  private static final long serialVersionUID = 1L;
  // Type identifier that delta compares against the other object's typeId to decide whether
  // attribute comparison is possible at all.
  public static final String TYPE_ID = "custom_Customisation";

  public String typeId()
  {
    return TYPE_ID;
  }
  
  // The object itself is its delta identity, so two instances with equal content still have
  // distinct identities.
  public Object deltaId()
  {
    return this;
  }
  
  // The invoking class is ignored and every caller gets TYPE_ID.
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }  
  
  private DatasetCustomisation _datasetCustomisation;
  
  public void setDatasetCustomisation(DatasetCustomisation datasetCustomisation)
  {
    this._datasetCustomisation = datasetCustomisation;
  }
  public DatasetCustomisation getDatasetCustomisation()
  {
    return _datasetCustomisation;
  }

  // Every instance hashes to 0, so hashes agree with the content-based equals below whatever the
  // attribute holds.
  @Override
  public int hashCode()
  {
    int code = 0;
    return code;
  }
  // Only ComplexModelObject arguments are compared, each call with a fresh IEM EqualsContext;
  // anything else, null included, is unequal.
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
  public Customisation copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  // Identity returns true at once; otherwise the argument must also be a Customisation, and the
  // attribute engine compares the two dataset customisations within the given context.
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = (this == o);
    if (!equals && (o instanceof Customisation))
    {
      Customisation that = (Customisation) o;
      equals = Engine.instance._datasetCustomisation.deepEquals
                (_datasetCustomisation, that._datasetCustomisation, context);
    }
    return equals;
  }
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
	  // The object is marked visited before validateClass runs, so a reference back to it during
	  // attribute validation reads the context instead of validating it a second time.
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
  // A class-level error is built only when the version is not supported, then merged with the
  // attribute errors under this type's id by ClassTypeEngine.add.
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
    
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
    		  emElementErrorsStr, validationErrorsStr);
  }
			  
  // Errors start from null and the dataset customisation engine's result is accumulated into them
  // through AttributeEngine.add.
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
	  List<AttributeValidationError> errors = null;
	  
      errors = AttributeEngine.add(errors, Engine.instance._datasetCustomisation.validate(_datasetCustomisation, context, version));

      return errors;
  }
  @Override
  public Customisation deepCopy(CopyContext context)
  {
    Customisation copy = new Customisation();
    deepCopyAttributes(copy, context);
    return copy;
  }
  // The attribute goes through its engine's deepCopy with the caller's context rather than being
  // assigned directly, and the result is cast back to DatasetCustomisation.
  protected void deepCopyAttributes(Customisation copy, CopyContext context)
  {
    copy._datasetCustomisation = (DatasetCustomisation)
              Engine.instance._datasetCustomisation.deepCopy(_datasetCustomisation, context);
  }
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
	  ClassTypeDelta delta = null;
	  
	  // Marking the pair visited before any comparison lets a cycle that reaches the same ordered
	  // pair again stop at the cache check below.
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
			  
			  // Example: x.delta(null) gives a delta whose null delta has left false and right
			  // true, recording that only the right side is missing.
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
			  
			  // Example: comparing with a DatasetCustomisation gives left "custom_Customisation"
			  // and right "custom_DatasetCustomisation", and no attributes are compared.
			  StringTypeDelta typeIdDelta = new StringTypeDelta();
			  typeIdDelta.setLeft(typeId());
			  typeIdDelta.setRight(o.typeId());
			  delta.setTypeIdDelta(typeIdDelta);
		  }
		  // Or finally if the objects are of the same type...
		  else
		  {
			  // Reached only when both type ids are equal.
			  List<AttributeDelta> attributeDeltaList = deltaAttributes((Customisation)o, context);
			  
			  // A null attribute list leaves delta null, and that null is returned without being
			  // stored as the pair's details.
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
  // With no policy for TYPE_ID the attribute is compared by the engine's plain delta; with a
  // policy it is compared only if the policy lists it, using the algorithm the policy gives for
  // it, so a policy naming no attributes yields null.
  protected List<AttributeDelta> deltaAttributes(Customisation that, DeltaContext context)
  {
	  List<AttributeDelta> deltas = null;
	  
	    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
	    
	    if (classPolicy == null)
	    {
	        deltas = AttributeEngine.add(deltas, Engine.instance._datasetCustomisation.delta(_datasetCustomisation,
	                  that._datasetCustomisation, context));
	    }
	    else
	    {
	    	if (classPolicy.containsAttribute(Attributes.datasetCustomisation))
	    	{
	    		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.datasetCustomisation);

	            deltas = AttributeEngine.add(deltas, Engine.instance._datasetCustomisation.delta(_datasetCustomisation,
	                      that._datasetCustomisation, algorithm, context));
	    	}
	    }
	            
	    return deltas;
	  }
  // Attribute keys used by delta policies and by the attribute engine; the single constant reports
  // support for every version.
  public static enum Attributes implements Versioned
  {
    datasetCustomisation;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }
  // Holds the attribute engine shared by all Customisation instances; the single instance is
  // created when the class initialises its static fields.
  public static final class Engine extends ClassEngine
  {
    public static final Engine instance
              = new Engine(Customisation.class, false, true);
    
    // attributes...
    public AttributeEngine<Attributes> _datasetCustomisation;

    
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }
    
    @Override
    protected void initialise()
    {
      // Parent initialisation runs first, then the attribute engine is built.
      super.initialise();

      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      
      {
        TypeEngine defaultEngine = new ClassTypeEngine(DatasetCustomisation.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();        
        // The attribute engine uses DatasetCustomisation.Engine.instance as its default type
        // engine, and its contextual engine and optionality maps are left empty.
        _datasetCustomisation = new AttributeEngine<Attributes>(Attributes.datasetCustomisation, 
                  true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);      }
    }
    
    
    /**
     * New instance with a null dataset customisation.
     */
    @Override
    public Customisation create()
    {
      return new Customisation();
    }
  }
}
