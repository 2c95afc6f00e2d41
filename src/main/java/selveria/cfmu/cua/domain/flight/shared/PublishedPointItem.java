/*
 * Defines a route item holding data at a point, a published point and an array of relative points,
 * and connects it to the exchange-model engine for deep copy, deep equality, validation and delta
 * computation. Each of these operations first delegates to RouteItemValue for the inherited state.
 * It then handles the three attributes in a fixed order through the matching AttributeEngine held
 * by the singleton Engine.instance. Validation and delta record what they have visited in their
 * context, so shared or cyclic parts of the object graph are processed once. These operations read
 * Engine.instance fields that Engine.initialise() assigns, so they depend on that hook having run.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

public class PublishedPointItem extends RouteItemValue
{
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId(). It is also the key used in deltaAttributes to look up the class delta
   * policy and the name ClassTypeEngine.add receives during validation.
   */
  public static final String TYPE_ID = "_flight_shared_PublishedPointItem";
    
  private DataAtPoint _dataAtPoint;

  private PublishedPoint _publishedPoint;

  /**
   * May be null or empty; the array engine built in Engine.initialise() compares, copies and
   * validates it element by element using a RelativePoint template.
   */
  private RelativePoint[] _relativePoints;
  
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity, so two distinct instances with equal contents
   * still count as different items.
   */
  public Object deltaId()
  {
    return this;
  }

  public String typeId(Class<?> invokerClass)
  {
    // When invoked for this class or its direct super class, this class's type
    // identifier is returned instead of delegating to super.typeId(). super.typeId()
    // is only called for other classes (e.g. a class extending PublishedPointItem).
    if ((invokerClass != PublishedPointItem.class) && ((invokerClass != PublishedPointItem.class.getSuperclass())))
    {
      return super.typeId(invokerClass);
    }
    else
    {
      return PublishedPointItem.TYPE_ID;
    }
  }

  public void setDataAtPoint(DataAtPoint dataAtPoint)
  {
    _dataAtPoint = dataAtPoint;
  }

  public DataAtPoint getDataAtPoint()
  {
    return _dataAtPoint;
  }

  public void setPublishedPoint(PublishedPoint publishedPoint)
  {
    _publishedPoint = publishedPoint;
  }

  public PublishedPoint getPublishedPoint()
  {
    return _publishedPoint;
  }

  public void setRelativePoints(RelativePoint[] relativePoints)
  {
    _relativePoints = relativePoints;
  }

  public RelativePoint[] getRelativePoints()
  {
    return _relativePoints;
  }
  
  /**
   * Only the superclass hash is used, so the three attributes compared in deepEquals add nothing
   * to the code.
   */
  public int hashCode()
  {
    int code = super.hashCode();
    return code;
  }

  /**
   * A fresh CopyContext for the IEM model type is created on each call, so separate copies share
   * no copy state.
   */
  public PublishedPointItem copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject other, EqualsContext context)
  {
    // The identity check short-circuits. The attribute comparison only runs when super.deepEquals
    // accepts the other object and it is a PublishedPointItem.
    boolean deepEquals = (this == other);
    if (!deepEquals && super.deepEquals(other, context) && (other instanceof PublishedPointItem))
    {
      PublishedPointItem that = (PublishedPointItem) other;
      deepEquals = Engine.instance._dataAtPoint.deepEquals(_dataAtPoint, that._dataAtPoint, context)
          && Engine.instance._publishedPoint.deepEquals(_publishedPoint, that._publishedPoint, context)
          && Engine.instance._relativePoints.deepEquals(_relativePoints, that._relativePoints, context);
    }
    return deepEquals;
  }

  /**
   * Memoised per context. The object is marked visited before validateClass runs, so a cycle that
   * leads back here finds it already visited and does not recurse; the finished result is stored
   * afterwards for later lookups.
   */
  public ClassTypeValidationError validate(ValidateContext validationContext, NMVersion version)
  {
    ClassTypeValidationError validationError = null;
    if (validationContext.wasVisited(this))
    {
      validationError = (ClassTypeValidationError) validationContext.getVisitedDetails(this);
    }
    else
    {
      validationContext.setVisited(this);
      validationError = validateClass(validationContext, version);
      validationContext.setVisitedDetails(this, validationError);
    }
    return validationError;
  }

  /**
   * Merges the superclass result with this class's attribute errors under this type id. No
   * element-level errors or per-context error map are produced here, so both are passed as null.
   */
  protected ClassTypeValidationError validateClass(ValidateContext validationContext, NMVersion version)
  {
    // Call super class validateClass()
    ClassTypeValidationError cteT1 = super.validateClass(validationContext, version);

    List<AttributeValidationError> aveT2List = validateAttributes(validationContext, version);

    String[] emElementErrorsStr = null;

    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), cteT1, aveT2List, emElementErrorsStr,
                               validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext validationContext, NMVersion version)
  {
    // Starts as null and is built up by AttributeEngine.add. The result may stay null when no
    // attribute reports an error.
    List<AttributeValidationError> aveT3 = null;
    
    aveT3 = AttributeEngine.add(aveT3, Engine.instance._dataAtPoint.validate(_dataAtPoint, validationContext, version));
    aveT3 = AttributeEngine.add(aveT3, Engine.instance._publishedPoint.validate(_publishedPoint, validationContext, version));
    aveT3 = AttributeEngine.add(aveT3, Engine.instance._relativePoints.validate(_relativePoints, validationContext, version));

    return aveT3;
  }

  public PublishedPointItem deepCopy(CopyContext copyContext)
  {
    // Building the instance here and filling it in deepCopyAttributes lets a subclass create its
    // own type and reuse the same attribute copying.
    PublishedPointItem deepCopy = new PublishedPointItem();
    deepCopyAttributes(deepCopy, copyContext);
    return deepCopy;
  }

  protected void deepCopyAttributes(PublishedPointItem copy, CopyContext context)
  {
    // Inherited attributes are copied first, then each of the three fields goes through its engine
    // with the same context, so references shared within the copied graph are handled through that
    // context.
    super.deepCopyAttributes(copy, context);
    copy._dataAtPoint = (DataAtPoint) Engine.instance._dataAtPoint.deepCopy(_dataAtPoint, context);
    copy._publishedPoint = (PublishedPoint) Engine.instance._publishedPoint.deepCopy(_publishedPoint, context);
    copy._relativePoints = (RelativePoint[]) Engine.instance._relativePoints.deepCopy(_relativePoints, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext deltaContext)
  {
    // Retrieve already computed Delta (if any) or compute a new one
    ClassTypeDelta ctd = null;
    // The pair is keyed by identity of both sides. Marking it visited before computing stops a
    // cycle that reaches the same pair from recursing again.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (deltaContext.wasVisited(identityPair))
    {
      ctd = (ClassTypeDelta) deltaContext.getVisitedDetails(identityPair);
    }
    else
    {
      deltaContext.setVisited(identityPair);
      
      // A null right side gives a null delta with left FALSE and right TRUE: this side is present
      // and the other is null. No attributes are compared.
      if (o == null)
      {
        ctd = new ClassTypeDelta();
        BooleanTypeDelta nulldelta = new BooleanTypeDelta(); 
        nulldelta.setLeft(Boolean.FALSE);
        nulldelta.setRight(Boolean.TRUE);
        ctd.setNullDelta(nulldelta);
      }
      else if (typeId().equals(o.typeId()) == false)
      {
        ctd = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        ctd.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Equal type ids are taken to mean o is a PublishedPointItem; a subclass reports its
        // own type id and takes the branch above.
        PublishedPointItem that = (PublishedPointItem) o;
        List<AttributeDelta> deltaList = deltaAttributes(that, deltaContext);
        // A null list means no attribute differs, so ctd stays null and the method returns null
        // for equal objects.
        if (deltaList != null)
        {
          ctd = new ClassTypeDelta();
          ctd.setTypeId(typeId());
          AttributeDelta[] deltaArray = new AttributeDelta[deltaList.size()];
          deltaList.toArray(deltaArray);
          ctd.setAttributeDeltas(deltaArray);
        }
      }
      
      // Only a non-null delta is stored as details. The pair remains marked visited even when the
      // objects are equal.
      if (ctd != null)
      {
        deltaContext.setVisitedDetails(identityPair, ctd);
      }
    }
    
    return ctd;
  }

  protected List<AttributeDelta> deltaAttributes(PublishedPointItem that, DeltaContext deltaContext)
  {
    List<AttributeDelta> deltaList = super.deltaAttributes(that, deltaContext);
    // With no policy for this type id, all three attributes are compared with their default
    // algorithm. With a policy, only the attributes it lists are compared, each with the algorithm
    // the policy assigns; unlisted attributes produce no delta.
    ClassDeltaPolicy policy = (ClassDeltaPolicy) deltaContext.getPolicy(TYPE_ID);
    if (policy == null)
    {
      deltaList = AttributeEngine.add(deltaList, Engine.instance._dataAtPoint.delta(this._dataAtPoint, that._dataAtPoint, deltaContext));
      deltaList = AttributeEngine.add(deltaList, Engine.instance._publishedPoint.delta(this._publishedPoint, that._publishedPoint, deltaContext));
      deltaList = AttributeEngine.add(deltaList, Engine.instance._relativePoints.delta(this._relativePoints, that._relativePoints, deltaContext));
    }
    else
    {
      // Each check is independent. For example, a policy listing only publishedPoint adds at most
      // one delta here, on top of any superclass deltas.
      if (policy.containsAttribute(Attributes.dataAtPoint))
      {
        TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.dataAtPoint);
        deltaList = AttributeEngine.add(deltaList, Engine.instance._dataAtPoint.delta(this._dataAtPoint, that._dataAtPoint, algorithm, deltaContext));
      }
      if (policy.containsAttribute(Attributes.publishedPoint))
      {
        TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.publishedPoint);
        deltaList = AttributeEngine.add(deltaList, Engine.instance._publishedPoint.delta(this._publishedPoint, that._publishedPoint, algorithm, deltaContext));
      }
      if (policy.containsAttribute(Attributes.relativePoints))
      {
        TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.relativePoints);
        deltaList = AttributeEngine.add(deltaList, Engine.instance._relativePoints.delta(this._relativePoints, that._relativePoints, algorithm, deltaContext));
      }
    }
    return deltaList;
  }

  /** The attribute names of the PublishedPointItem class */
  public enum Attributes implements Versioned
  {
    dataAtPoint,
    publishedPoint,
    relativePoints;

    /**
     * Every attribute is reported as supported whatever the version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  /**
   * The class itself is supported for any version.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /** Holds the attribute engines of the PublishedPointItem class. */
  public static class Engine extends RouteItemValue.Engine
  {
    /**
     * Created when Engine is first initialised, using this class, not abstract and not final.
     * PublishedPointItem methods read its attribute engine fields, which stay null until
     * initialise() assigns them.
     */
    public static final Engine instance = new Engine(PublishedPointItem.class, false, false);

    public AttributeEngine<Attributes> _dataAtPoint;
    public AttributeEngine<Attributes> _publishedPoint;
    public AttributeEngine<Attributes> _relativePoints;

    protected Engine(Class<?> aClass, boolean isAbstract, boolean isFinal)
    {
      super(aClass, isAbstract, isFinal);
    }

    /**
     * Superclass engines are set up first. The same empty vecT1 set is then passed to all three
     * attribute engines, and each gets its own empty per-context engine and optionality maps.
     */
    protected void initialise()
    {
      // Call the initialisation of the engines in the attributes of the super class
      super.initialise();
      
      // Initialise the engines in the attributes of this class
      HashSet<ValidationContext> vecT1 = new HashSet<ValidationContext>();
            
      // DataAtPoint definition
      TypeEngine typeEngine3 = new ClassTypeEngine(DataAtPoint.Engine.instance);
      Map<ValidationContext, TypeEngine> validationContextEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> validationContextOptionality = new HashMap<ValidationContext, AttributePresence>();;
      _dataAtPoint = new AttributeEngine<Attributes>(Attributes.dataAtPoint, true, typeEngine3, validationContextEngines, validationContextOptionality, vecT1);

      // PublishedPoint definition
      TypeEngine typeEngine4 = new ClassTypeEngine(PublishedPoint.Engine.instance);
      Map<ValidationContext, TypeEngine> validationContextEngines2 = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> validationContextOptionality2 = new HashMap<ValidationContext, AttributePresence>();;
      _publishedPoint = new AttributeEngine<Attributes>(Attributes.publishedPoint, true, typeEngine4, validationContextEngines2, validationContextOptionality2, vecT1);

      // RelativePoints array definition
      Integer ctcDT = null;
      Integer ctcONT = null;
      boolean ctcRONT = false; 
      boolean ctcUNT = false; 
      boolean unique = false;
      TypeEngine template=new ClassTypeEngine(RelativePoint.Engine.instance);
      // Both Integer arguments are null and every boolean flag, including unique, is false.
      // Elements are handled through the RelativePoint class engine template.
      TypeEngine typeEngine5 = new ArrayTypeEngine(ctcDT, ctcONT, ctcRONT, ctcUNT, false, unique, template);
      Map<ValidationContext, TypeEngine> validationContextEngines3 = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> validationContextOptionality3 = new HashMap<ValidationContext, AttributePresence>();;
      _relativePoints = new AttributeEngine<Attributes>(Attributes.relativePoints, true, typeEngine5, validationContextEngines3, validationContextOptionality3, vecT1);
    }

    /**
     * Factory used by the engine; the new item has all three attributes null.
     */
    public PublishedPointItem create()
    {
      return new PublishedPointItem();
    }
  }
}
