/*
 * Holds the filter values of a query over reference locations: an id pattern, a location type, a
 * location category and an altitude range, on top of what QueryParameters holds. Copying, deep
 * equality, validation and delta computation all follow one pattern: inherited attributes are
 * handled by the superclass first, then each of the four own attributes is handed to its
 * AttributeEngine on the shared Engine.instance. Validation and delta both record their results in
 * the caller's context, so an object or object pair reached again during the same walk reuses the
 * stored result.
 */
package selveria.cfmu.cua.domain.env.rl;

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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RlQueryParameters extends QueryParameters
{
  private static final long serialVersionUID = 1L;
    
  /**
   * Names the attributes for version checks and for delta policies; deltaAttributes asks a
   * ClassDeltaPolicy about these constants, and isSupportedBy accepts every constant for every
   * version.
   */
  public enum Attributes implements Versioned
  {
    referencePeriod,
    idPattern,
    type,
    category,
    altitudeRange;

    @Override
    public boolean isSupportedBy(NMVersion version) { return true; }
  }

  /**
   * Returned by typeId(), compared against the other object's typeId() in delta, and used as the
   * key for looking up a ClassDeltaPolicy.
   */
  public final static String TYPE_ID = "_env_rl_RlQueryParameters"; 
  
  private String _idPattern;
  private ReferenceLocationType _type;
  private ReferenceLocationCategory _category;
  private AltitudeRange _altitudeRange;
  
  public RlQueryParameters() {}
  
  @Override
  public String typeId()
  {
    return TYPE_ID;
  }
  
  /**
   * The instance itself serves as its delta identity.
   */
  @Override
  public Object deltaId()
  {
    return this;
  }
  
  /**
   * Answers TYPE_ID when asked for this class or its direct superclass, QueryParameters; any other
   * invoker class is passed on to the superclass. For example, typeId(QueryParameters.class) on
   * this object yields TYPE_ID rather than the superclass's own id.
   */
  @Override
  public String typeId(Class<?> invokerClass)
  {
    return ((invokerClass == RlQueryParameters.class)||
        (invokerClass == RlQueryParameters.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
  }
  
  public void setIdPattern(String value)
  {
    _idPattern = value;
  }
  
  public String getIdPattern()
  {
    return _idPattern;
  }
  
  public void setType(ReferenceLocationType value)
  {
    _type = value;
  }
  
  public ReferenceLocationType getType()
  {
    return _type;
  }
  
  public void setCategory(ReferenceLocationCategory value)
  {
    _category = value;
  }
  
  public ReferenceLocationCategory getCategory()
  {
    return _category;
  }
  
  public void setAltitudeRange(AltitudeRange value)
  {
    _altitudeRange = value;
  }
  
  public AltitudeRange getAltitudeRange()
  {
    return _altitudeRange;
  }
  
  @Override
  public int hashCode() 
  {
    int code = super.hashCode();
    return code;
  }
  
  @Override
  public RlQueryParameters copy()// deep copy for IEM objects, by default
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /**
   * Identity gives true at once; otherwise the inherited attributes must match, the other object
   * must be an RlQueryParameters, and then the four own attributes are compared in order by their
   * engines, stopping at the first mismatch.
   */
  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = (this == o);
    
    if (!equals && super.deepEquals(o, context) && (o instanceof RlQueryParameters))
    {
      RlQueryParameters that = (RlQueryParameters) o;
      equals = 
          Engine.instance._idPattern.deepEquals(_idPattern, that._idPattern, context) && 
          Engine.instance._type.deepEquals(_type, that._type, context) && 
          Engine.instance._category.deepEquals(_category, that._category, context) && 
          Engine.instance._altitudeRange.deepEquals(_altitudeRange, that._altitudeRange, context);
    }
    
    return equals;
  }
  
  /**
   * Marking this object as visited before running validateClass means a reference cycle that leads
   * back here reads the stored details instead of validating again. The result is then stored for
   * later visits within the same context.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error  = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    
    return error;
  }
  
  /**
   * Merges the superclass's error with the per-attribute errors under this class's type id; there
   * are no element-level or keyed errors, so null is passed for both.
   */
  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = super.validateClass(context, version);
    
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    
    String[] emElementErrorsStr = null;
    
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  /**
   * Starts from null and lets AttributeEngine.add fold in each attribute's result, so the list can
   * stay null when no attribute adds an error.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    
    errors = AttributeEngine.add(errors, Engine.instance._idPattern.validate(_idPattern, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._category.validate(_category, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._altitudeRange.validate(_altitudeRange, context, version));
    
    return errors;
  }
  
  /**
   * Builds a fresh instance and fills it through deepCopyAttributes, so inherited and own
   * attributes are copied with the same context.
   */
  @Override
  public RlQueryParameters deepCopy(CopyContext context)
  {
    RlQueryParameters copy = new RlQueryParameters();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  /**
   * Copies the superclass's attributes first, then copies each own attribute through its engine
   * and casts the result back to the field's type.
   */
  protected void deepCopyAttributes(RlQueryParameters copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    
    copy._idPattern = (String)Engine.instance._idPattern.deepCopy(_idPattern, context);
    copy._type = (ReferenceLocationType)Engine.instance._type.deepCopy(_type, context);
    copy._category = (ReferenceLocationCategory)Engine.instance._category.deepCopy(_category, context);
    copy._altitudeRange = (AltitudeRange)Engine.instance._altitudeRange.deepCopy(_altitudeRange, context);
  }
  
  /**
   * Compares this object (left) with o (right) and returns null when nothing differs. The pair is
   * marked visited before comparing, so a cycle that reaches the same pair again reads the stored
   * details and does not recurse.
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      
      // A null right side gives a delta that only records presence: false on the left and true on
      // the right.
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((RlQueryParameters)o, context);
        
        // A null list means no attribute differed, so delta stays null and the method reports no
        // difference.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      
      // Only a non-null delta is stored as the visited details of the pair.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    
    return delta;
  }
  
  /**
   * Without a policy registered under TYPE_ID, all four attributes are compared with their
   * engines' default algorithm. With a policy, only the attributes it contains are compared, each
   * with the algorithm the policy gives. For example, a policy that lists only type adds at most a
   * type delta to whatever the superclass returned.
   */
  protected List<AttributeDelta> deltaAttributes(RlQueryParameters that, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context); 
    
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._idPattern.delta(_idPattern, that._idPattern, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._altitudeRange.delta(_altitudeRange, that._altitudeRange, context));
    }
    else
    {
    	if(classPolicy.containsAttribute(Attributes.idPattern))
    	{
    	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idPattern);
    	  deltas = AttributeEngine.add(deltas, Engine.instance._idPattern.delta(_idPattern, that._idPattern, algorithm, context));
    	}
    	
    	if(classPolicy.containsAttribute(Attributes.type))
    	{
    	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
    	  deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
    	}
    	
    	if(classPolicy.containsAttribute(Attributes.category))
    	{
    	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
    	  deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, algorithm, context));
    	}
    	
    	if(classPolicy.containsAttribute(Attributes.altitudeRange))
    	{
    	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altitudeRange);
    	  deltas = AttributeEngine.add(deltas, Engine.instance._altitudeRange.delta(_altitudeRange, that._altitudeRange, algorithm, context));
    	}
    }
    
    return deltas;
  }
  
  @Override
  public boolean isSupportedBy(NMVersion version) { return true; }
  
  /**
   * Shared, per-class metadata: one AttributeEngine per own attribute, used by every instance
   * method above through the static instance.
   */
  public static class Engine extends QueryParameters.Engine
  {
    /**
     * Created with isAbstract and isFinal both false.
     */
    public static final Engine instance = new Engine(RlQueryParameters.class, false, false);

    public AttributeEngine<Attributes> _idPattern;
    public AttributeEngine<Attributes> _type;
    public AttributeEngine<Attributes> _category;
    public AttributeEngine<Attributes> _altitudeRange;
    
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }
    
    /**
     * Calls the superclass setup first, then builds the four attribute engines. Each gets its own
     * default type engine (string, two enums, and a class engine for AltitudeRange) and its own
     * empty contextual-engine and optionality maps, while all four share the one affectingContexts
     * set.
     */
    @Override
    protected void initialise()
    {
      super.initialise();

      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _idPattern = new AttributeEngine<Attributes>(Attributes.idPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new EnumTypeEngine(ReferenceLocationType.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _type = new AttributeEngine<Attributes>(Attributes.type, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new EnumTypeEngine(ReferenceLocationCategory.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _category = new AttributeEngine<Attributes>(Attributes.category, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _altitudeRange = new AttributeEngine<Attributes>(Attributes.altitudeRange, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    
    /**
     * Supplies a new, empty instance with every own attribute null.
     */
    @Override
    public RlQueryParameters create()
    {
      return new RlQueryParameters();         
    }
  }
}
