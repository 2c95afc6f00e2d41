package selveria.cfmu.cua.domain.env.ab;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.env.AirblockStatus;
import selveria.cfmu.cua.domain.env.EnvObjectState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State of an airblock with name, note, status and points. Equality, copy, validation and delta
 * each handle these four in the same order, after the superclass.
 */
public class AirblockState extends EnvObjectState
{
  /**
   * Top level version identifier
   */
  private static final long serialVersionUID = 1L;
  

  /**
   * Type identifier
   */
  public static final String TYPE_ID = "_env_ab_AirblockState";
  
  /**
   * Determine the type identifier of an object at the most derived types
   *
   * @return type identifier
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Delta identifier ensuring that only one delta is generated between two objects. This is achieved
   * by specifying a single point of lookup in the set of visited combinations between left and right
   *
   * @return delta identifier - always this object
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * Determines the type identifier from the perspective of the invoker class
   *
   * @param invokerClass invoker class
   * @return type identifier from perspective of invoker
   */
  public String typeId(final Class<?> invokerClass_)
  {
    // The identifier is answered here for this class and its direct superclass. Any more distant
    // ancestor gets the superclass's view instead.
    return (invokerClass_ == AirblockState.class || invokerClass_ == AirblockState.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass_);
  }
      
  /**
   * name
   */
  private String _name;
    
  /**
   * Set name
   *
   * @param name name
   */
  public void setName(final String name_)
  {
    _name = name_;
  }
   
  /**
   * Get name
   *
   * @return name
   */
  public String getName()
  {
    return _name;
  }
    
  /**
   * note
   */
  private String _note;
    
  /**
   * Set note
   *
   * @param note note
   */
  public void setNote(final String note_)
  {
    _note = note_;
  }
   
  /**
   * Get note
   *
   * @return note
   */
  public String getNote()
  {
    return _note;
  }
    
  /**
   * status
   */
  private AirblockStatus _status;
    
  /**
   * Set status
   *
   * @param status status
   */
  public void setStatus(final AirblockStatus status_)
  {
    _status = status_;
  }
   
  /**
   * Get status
   *
   * @return status
   */
  public AirblockStatus getStatus()
  {
    return _status;
  }
    
  /**
   * points
   */
  private AirblockPoint[] _points;
    
  /**
   * Set points
   *
   * @param points points
   */
  public void setPoints(final AirblockPoint[] points_)
  {
    _points = points_;
  }
   
  /**
   * Get points
   *
   * @return points
   */
  public AirblockPoint[] getPoints()
  {
    return _points;
  }
 
  
  /**
   * Generate hash code
   *
   * @return hash code
   */
  public int hashCode()
  {
    // Only the superclass hash is used. Objects equal under deepEquals also pass super.deepEquals,
    // so they still hash alike.
    int code = super.hashCode();
    return code;
  }
  
  /**
   * Deep copy this object using the IEM copy context
   *
   * @return copy of this object
   */
  public AirblockState copy()
  {
    return (AirblockState)deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
     
  /**
   * Determine equality between this object, o, and the specified object, o, using the specified IEM context
   *
   * @param o object being compared
   * @param context IEM context
   * @return true if objects are equal, false otherwise
   */
  public boolean deepEquals(final ComplexModelObject o_, final EqualsContext context_)
  {
    boolean equals = this == o_;
    // Superclass equality is checked before the type test, so inherited attributes decide first
    // and the cast below only runs on an AirblockState.
    if (!equals && super.deepEquals(o_, context_) && o_ instanceof AirblockState)
    {
      final AirblockState that = (AirblockState)o_;
      // The && chain stops at the first attribute that differs.
      equals = Engine.instance._name.deepEquals(_name, that._name, context_) &&
        Engine.instance._note.deepEquals(_note, that._note, context_) &&
        Engine.instance._status.deepEquals(_status, that._status, context_) &&
        Engine.instance._points.deepEquals(_points, that._points, context_);  
    }
    return equals;
  }

  /**
   * Validate model object using the specified IEM validation context and the specified NM version. It keeps
   * track of already visited combinations to prevent duplicate validation.
   *
   * @param context validation context
   * @return class level validation error detail when this object is invalid, null when this object is valid
   */
  public ClassTypeValidationError validate(final ValidateContext context_, final NMVersion version_)
  {
    ClassTypeValidationError error = null;
    // A cached result is returned for an object already seen in this context. This also stops
    // repeated validation of objects shared by several parents.
    if (context_.wasVisited(this))
    {
      error = (ClassTypeValidationError)context_.getVisitedDetails(this);
    }
    else
    {
      // Marking before validating means a reference cycle back to this object ends at the visited
      // check instead of recursing again.
      context_.setVisited(this);
      error = validateClass(context_, version_);
      context_.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validate this object at the class level
   *
   * @param context validation context
   * @return class level validation error detail when this object is invalid, null when this object is valid
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context_, final NMVersion version_)
  {
    ClassTypeValidationError error = super.validateClass(context_, version_);
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context_, version_);
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  /**
   * Validate attributes
   *
   * @param context validation context
   * @param version NM version
   * @return list of attribute validation errors
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context_, final NMVersion version_)
  {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context_, version_));
    errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context_, version_));
    errors = AttributeEngine.add(errors, Engine.instance._status.validate(_status, context_, version_));
    // The order of these calls sets the order of the errors in the returned list.
    errors = AttributeEngine.add(errors, Engine.instance._points.validate(_points, context_, version_));
    return errors;
  }

  /**
   * Deep copy this object
   *
   * @param context copy context
   * @return new object
   */
  public AirblockState deepCopy(final CopyContext context_)
  {
    final AirblockState copy = new AirblockState();
    deepCopyAttributes(copy, context_);
    return copy;
  }
  
  /**
   * Deep copy attributes of this object
   *
   * @param copy target object
   * @param context copy context
   */
  protected void deepCopyAttributes(final AirblockState copy, final CopyContext context_)
  {
    // Inherited attributes are copied first, then each local attribute through its own engine. The
    // casts rely on each engine returning the attribute's own type.
    super.deepCopyAttributes(copy, context_);
    copy._name = (String)Engine.instance._name.deepCopy(_name, context_);
    copy._note = (String)Engine.instance._note.deepCopy(_note, context_);
    copy._status = (AirblockStatus)Engine.instance._status.deepCopy(_status, context_);
    copy._points = (AirblockPoint[])Engine.instance._points.deepCopy(_points, context_);
  }
  
  /**
   * Performs a delta between this object and the specified object o, using the specified IEM context
   *
   * @param o object o this object should be compared to
   * @param context IEM context
   * @return difference between this object and the specified object
   */
  public ClassTypeDelta delta(final ModelObject o_, final DeltaContext context_)
  {
    ClassTypeDelta delta = null;
    // The pair is keyed on this object and o_, so a delta is only computed once per combination
    // within one context.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o_);
    if (context_.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context_.getVisitedDetails(identityPair);
    }
    else
    {
      context_.setVisited(identityPair);
      // A null right side is reported as a null delta with left false and right true, and no
      // attributes are compared.
      if (o_ == null)
      {   
        delta = new ClassTypeDelta();   
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();   
        nullDelta.setLeft(Boolean.FALSE);   
        nullDelta.setRight(Boolean.TRUE);   
        delta.setNullDelta(nullDelta);   
      }   
      else
      {   
        // Differing types are reported only by their identifiers, without comparing attributes.
        if (!typeId().equals(o_.typeId()))
        {   
          delta = new ClassTypeDelta();   
          final StringTypeDelta typeIdDelta = new StringTypeDelta();   
          typeIdDelta.setLeft(typeId());   
          typeIdDelta.setRight(o_.typeId());   
          delta.setTypeIdDelta(typeIdDelta);   
        }   
        else
        {   
          // Equal type identifiers are taken to mean o_ is an AirblockState for this cast.
          final List<AttributeDelta> attributeDeltaList = deltaAttributes((AirblockState)o_, context_);
          // A null list means no attribute differs, and the delta stays null.
          if(attributeDeltaList != null)
          {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }   
      }
      // Only a difference that was found is stored against the pair.
      if (delta != null)
      {
        context_.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }
  
  /**
   * Delta attributes
   *
   * @param o object to be compared
   * @param context delta context
   * @return list of attribute deltas
   */
  protected List<AttributeDelta> deltaAttributes(final AirblockState o_, final DeltaContext context_)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(o_, context_);
    // Without a policy for this type, all four attributes are compared with default algorithms.
    // With a policy, only the attributes it contains are compared, each with the algorithm it
    // names.
    final ClassDeltaPolicy classPolicy = context_.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, o_._name, context_));
      deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, o_._note, context_));
      deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, o_._status, context_));
      deltas = AttributeEngine.add(deltas, Engine.instance._points.delta(_points, o_._points, context_)); 
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.name))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name); 
        deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, o_._name, algorithm, context_));
      }
      if (classPolicy.containsAttribute(Attributes.note))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note); 
        deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, o_._note, algorithm, context_));
      }
      if (classPolicy.containsAttribute(Attributes.status))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status); 
        deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, o_._status, algorithm, context_));
      }
      if (classPolicy.containsAttribute(Attributes.points))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.points); 
        deltas = AttributeEngine.add(deltas, Engine.instance._points.delta(_points, o_._points, algorithm, context_));
      }
    }
    return deltas;
  }
      
  /**
   * Enumerated attributes and engines associated with type
   */
  public enum Attributes implements Versioned
  {
    period,
    name,
    note,
    status,
    points;
    
    /**
     * Determines engine support by a specific NM version..
     *
     * @param version version being checked
     * @return true when engine is supported by version, false otherwise
     */
    public boolean isSupportedBy(final NMVersion version_)
    {
      // Every version, including null, is supported.
      return (version_ == null) ? true : true;
    }
  };
  
  /**
   * Determines object support by a specific NM version..
   *
   * @param version version being checked
   * @return true when object is supported by version, false otherwise
   */
  public boolean isSupportedBy(final NMVersion version_)
  {
    return true;
  }
  
  /**
   * Engine definition
   */
  public static class Engine extends EnvObjectState.Engine
  {
    /**
     * Singleton instance
     */
    public static final Engine instance = new Engine(AirblockState.class, false, false);
    
    /**
     * name
     */
    public AttributeEngine<Attributes> _name;
    
    /**
     * note
     */
    public AttributeEngine<Attributes> _note;
    
    /**
     * status
     */
    public AttributeEngine<Attributes> _status;
    
    /**
     * points
     */
    public AttributeEngine<Attributes> _points;
    
    /**
     * Construct engine using the specified class
     *
     * @param type class type
     */
    protected Engine(final Class<?> type_, final boolean isAbstract_, final boolean isFinal_)
    {
      super(type_, isAbstract_, isFinal_);
    }
    
    /**
     * Initialise engine
     */
    protected void initialise()
    {
      // Superclass attribute engines are set up before this class's ones.
      super.initialise();

      // One affecting-context set is shared by all four attribute engines. Each attribute gets
      // fresh, empty contextual maps of its own.
      final Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine;
      Map<ValidationContext, TypeEngine> contextualEngines;
      Map<ValidationContext, AttributePresence> contextualOptionality;
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _name = new AttributeEngine<Attributes>(Attributes.name, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _note = new AttributeEngine<Attributes>(Attributes.note, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new EnumTypeEngine(AirblockStatus.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _status = new AttributeEngine<Attributes>(Attributes.status, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Array elements are described through the abstract AirblockPoint engine, whose create()
      // always throws.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AirblockPoint.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _points = new AttributeEngine<Attributes>(Attributes.points, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    
    /**
     * Create non-abstract instance of target type
     */
    public AirblockState create()
    {
      return new AirblockState();
    }
    
  }

}
