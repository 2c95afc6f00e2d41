/*
 * Extends FlightReply with a counts calculation setting and an array of measure type/id pairs.
 * Every generic operation (deep equality, validation, deep copy, delta) first runs the FlightReply
 * version and then adds results for these two attributes. Each attribute is handled by an
 * AttributeEngine held by the static Engine.instance singleton. Validation and delta record
 * visited objects in their context, so an object reached again through shared or cyclic references
 * reuses the stored result. Engine.initialise builds an enum engine for the counts setting and an
 * array-of-union engine for the measure ids.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AfFlightReply extends FlightReply
{
  /** The identifier associated with the type for serialization. */
  private static final long serialVersionUID = 1;
  
  /**
   * The identifier associated with the type when serializing subtypes.  
   */ 
  public static final String TYPE_ID = "_atfcm_AfFlightReply";
  
  /**
   * Counts calculation setting; deepEquals, validate, deepCopy and delta handle it through
   * Engine.instance._countsCalculationType.
   */
  private CountsCalculationType _countsCalculationType;
  
  /**
   * The setter stores and the getter returns this array reference as given, so changes a caller
   * makes to the array show through in this object.
   */
  private MeasureTypeAndId [] _filterMeasureIds;
  
  /** 
   * Returns the type identifier of this instance. 
   */
  public String typeId()
  {
    return TYPE_ID; 
  }
  
  /**
   * Returns a reference to this object that can be used as a delta identifier.
   */
  public Object deltaId()
  {
    return this;
  }
  
  /*
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.AbstractModelObject#typeId(java.lang.Class)
   */
  public String typeId(Class<?> invokerClass)
  {
    // Answers TYPE_ID when the invoker is this class or its direct superclass FlightReply. A
    // caller working at the FlightReply level therefore still gets this subtype's identifier, and
    // any other invoker class gets the inherited answer.
    return (invokerClass == AfFlightReply.class || invokerClass == AfFlightReply.class.getSuperclass())
          ? TYPE_ID 
          : super.typeId(invokerClass);
  }
  
  /**
   * countsCalculationType accessor operation.
   */
  public void setCountsCalculationType(CountsCalculationType countsCalculationType)
  {
    _countsCalculationType = countsCalculationType;
  }
  
  /**
   * countsCalculationType accessor operation.
   */
  public CountsCalculationType getCountsCalculationType()
  {
    return _countsCalculationType;
  }
  
  /**
   * filterMeasureIds accessor operation.
   */
  public void setFilterMeasureIds(MeasureTypeAndId [] filterMeasureIds)
  {
    _filterMeasureIds = filterMeasureIds;
  }
  
  /**
   * filterMeasureIds accessor operation.
   */
  public MeasureTypeAndId [] getFilterMeasureIds()
  {
    return _filterMeasureIds;
  }
  
  /*
   * (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode()
  {
    // Neither local attribute feeds the hash, so instances that differ only in these two
    // attributes share the superclass hash.
    int code = super.hashCode();
    
    
    return code;
  }
  
  /*
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.AbstractModelObject#copy()
   */
  public AfFlightReply copy()
  {
    // A fresh IEM-model context is created for each call, so no copy bookkeeping is shared with
    // other copy operations.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /*
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.EmObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The same reference is equal at once. Otherwise the superclass attributes must match and o
    // must be an AfFlightReply before the two local attributes are compared by their engines.
    boolean equals = this == o;
    
    if(!equals && 
       super.deepEquals(o, context) && 
       o instanceof AfFlightReply)
    {
      AfFlightReply that = (AfFlightReply)o;
      
      equals = Engine.instance._countsCalculationType.deepEquals(_countsCalculationType, that._countsCalculationType, context) &&
               Engine.instance._filterMeasureIds.deepEquals(_filterMeasureIds, that._filterMeasureIds, context);
    }
    
    return equals;
  }
  
  /*
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.EmObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    
    // An object seen before returns the error cached on its first visit. setVisited runs before
    // validateClass so that a cycle back to this object stops here instead of recursing, and the
    // result, possibly null, is stored afterwards.
    if(context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    
    return error;
  }
  
  /**
   * Validates the attributes of this class and merges the result with the superclass validation error.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // Superclass errors come first, then this class's attribute errors are merged into one
    // class-level error under this type's id. No element-level or named validation errors are
    // produced here, hence the two nulls.
    ClassTypeValidationError error = super.validateClass(context, version);
    
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    
    String[] emElementErrorsStr = null;
    
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    
    // update the class type error with the new error details
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr); 
  }
  
  /**
   * Returns list of validation errors. 
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // The running list starts null, and each AttributeEngine.add call takes it plus one
    // attribute's result and returns the list to keep. The counts setting is checked before the
    // measure ids.
    List<AttributeValidationError> errors = null;
    
    errors = AttributeEngine.add(
       errors,
       Engine.instance._countsCalculationType.validate(_countsCalculationType, context, version));
    
    errors = AttributeEngine.add(
        errors,
        Engine.instance._filterMeasureIds.validate(_filterMeasureIds, context, version));
    
    return errors;
  }
  
  /*
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.AbstractModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  public AfFlightReply deepCopy(CopyContext context)
  {
    // deepCopy fixes the concrete type of the new instance, and deepCopyAttributes fills it so
    // that subclasses can extend the copying.
    AfFlightReply copy = new AfFlightReply();
    
    this.deepCopyAttributes(copy, context);
    
    return copy;
  }
  
  /**
   * Copies the attributes of this object into the given copy.
   */
  protected void deepCopyAttributes(AfFlightReply copy, CopyContext context)
  {
    // Superclass attributes are copied first. Each local attribute is then deep-copied by its
    // engine with the same context and cast back to its declared type.
    super.deepCopyAttributes(copy, context);

    copy._countsCalculationType = (CountsCalculationType)Engine.instance._countsCalculationType.deepCopy(_countsCalculationType, context);
    copy._filterMeasureIds = (MeasureTypeAndId[])Engine.instance._filterMeasureIds.deepCopy(_filterMeasureIds, context);
  }
  
  /*
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.AbstractModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    
    // The pair (this, o) keys the visited bookkeeping, so comparing the same two objects again
    // through another path reuses the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    
    if(context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);    
    }
    else
    {
      context.setVisited(identityPair);
      
      // Three cases. A null o gives a delta whose null flag goes from false to true. A different
      // type id gives a delta that records the old and new ids. Otherwise the attributes are
      // compared.
      if(o == null)
      {
        // add a null attribute delta indicating the object is being deleted
        delta = new ClassTypeDelta();
        
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(o.typeId()))
      {
        // add a typeId attribute delta indicating the object is being replaced with another object
        
        delta = new ClassTypeDelta();
        
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // determine deltas by comparing attributes
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AfFlightReply)o, context);
        
        // With a null list no ClassTypeDelta is built, and the method returns null for this pair.
        if(attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          
          // The list is copied into an array of exactly its size because ClassTypeDelta takes
          // attribute deltas as an array.
          AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      
      // update the visitedDeltas with ClassTypeDelta as result of delta operation
      if(delta != null)
      {
        // Only a non-null delta is stored as the visited details of the pair.
        context.setVisitedDetails(identityPair, delta);
      }
    }
    
    return delta;
  }
  
  /**
   * Returns a list of attribute deltas that were calculated by comparing the attributes of this
   * object and the attributes of that object. 
   */
  protected List<AttributeDelta> deltaAttributes(AfFlightReply that, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // Without a policy for this type, both attributes are diffed with their default algorithm.
    // With a policy, only the attributes it lists are diffed, each with the algorithm it assigns,
    // so an unlisted attribute adds no delta even if its values differ.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    
    if(classPolicy == null)
    {
      deltas = AttributeEngine.add(
         deltas, 
         Engine.instance._countsCalculationType.delta(_countsCalculationType, that._countsCalculationType, context));
      
      deltas = AttributeEngine.add(
         deltas, 
         Engine.instance._filterMeasureIds.delta(_filterMeasureIds, that._filterMeasureIds, context));
    }
    else
    {
      // extract deltas based on attribute algorithms
      if(classPolicy.containsAttribute(Attributes.countsCalculationType))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countsCalculationType);
        
        deltas = AttributeEngine.add(
           deltas, 
           Engine.instance._countsCalculationType.delta(_countsCalculationType, that._countsCalculationType, algorithm, context));
      }
      
      if(classPolicy.containsAttribute(Attributes.filterMeasureIds))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filterMeasureIds);
        
        deltas = AttributeEngine.add(
           deltas, 
           Engine.instance._filterMeasureIds.delta(_filterMeasureIds, that._filterMeasureIds, algorithm, context));
      }
    }
    
    return deltas;
  }
  
  /**
   * The AfFlightReply attributes enum type.
   */
  public static enum Attributes implements Versioned
  {
    countsCalculationType,
    filterMeasureIds;
    
    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(NMVersion version)
    {
      // Both attributes are accepted for every NMVersion.
      return true;
    }
  }
  
  /*
   * (non-Javadoc)
   * @see selveria.cfmu.cua.domain.atfcm.FlightReply#isSupportedBy(selveria.cfmu.cua.NMVersion)
   */
  public boolean isSupportedBy(NMVersion version)
  {
    // This class reports itself supported for every NMVersion, whatever FlightReply's own check
    // would return.
    return true;
  }

  /**
   * The AfFlightReply engine type.
   */
  public static class Engine extends FlightReply.Engine
  {
    /**
     * The single instance of the ClassTypeEngine subclass.
     */
    public static final Engine instance = new Engine(AfFlightReply.class, false, false);
    
    /**
     * The AttributeEngine for the countsCalculationType attribute.
     */
    public AttributeEngine<Attributes> _countsCalculationType;
    
    /**
     * Engine for filterMeasureIds; like the other engine field, it is assigned in initialise and
     * not in the constructor.
     */
    public AttributeEngine<Attributes> _filterMeasureIds;
    
    /**
     * Protected constructor for a new Engine instance.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }
    
    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.engine.AbstractEngine#initialise()
     */
    protected void initialise()
    {
      // Superclass attribute engines are set up first. Both local engines then share one empty
      // affectingContexts set.
      super.initialise();
      
      // countsCalculationType attribute engine (single valued type reference).
        
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
        
      TypeEngine defaultEngine = new EnumTypeEngine(CountsCalculationType.Engine.instance);
        
      Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
      // Both maps stay empty, so no context-specific engine or optionality override is registered
      // and defaultEngine governs countsCalculationType.
      Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      
      _countsCalculationType = new AttributeEngine<Attributes>(
          Attributes.countsCalculationType, 
          false,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);
      
      // filterMeasureIds attribute engine (collection of union type reference)
        
      TypeEngine defaultEngine1 = 
         new ArrayTypeEngine(null, null, false, false, false, false,
              new UnionTypeEngine(MeasureTypeAndId.Engine.instance));
    
      // The array engine built above handles each element through a MeasureTypeAndId union engine.
      // As with the first attribute, these contextual maps are left empty.
      Map<ValidationContext,TypeEngine> contextualEngines1 = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<ValidationContext,AttributePresence>();

      
      _filterMeasureIds = new AttributeEngine<Attributes>(
           Attributes.filterMeasureIds, 
           false,
           defaultEngine1,
           contextualEngines1,
           contextualOptionality1,
           affectingContexts);

    }
    
    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.engine.ModelObjectEngine#create()
     */
    public AfFlightReply create()
    {
      // Returns a fresh instance whose two local attributes start null.
      return new AfFlightReply();
    }
    
  }

}
