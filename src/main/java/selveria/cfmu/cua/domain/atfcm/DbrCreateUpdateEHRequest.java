/*
 * Holds a reply that carries an array of EHRequestCreateUpdateReplyData entries alongside the
 * attributes inherited from Reply. Each model operation first delegates to the superclass for the
 * inherited part, then applies the array attribute engine from the nested Engine singleton to the
 * requests field. That engine wraps a per-element union engine, so element handling is left to
 * EHRequestCreateUpdateReplyData's own engine. Validation results are cached per object and delta
 * results per object pair in the contexts passed in.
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
import java.util.Set;

/**
 * Implementation of the _atfcm_DbrCreateUpdateEHRequest class type.
 */
public class DbrCreateUpdateEHRequest extends Reply
{

  private static final long serialVersionUID = 1L;

  /**
   * _atfcm_DbrCreateUpdateEHRequest class type identifier
   */
  public static final String TYPE_ID = "_atfcm_DbrCreateUpdateEHRequest";


  /**
   * requests attribute.
   */
  private EHRequestCreateUpdateReplyData[] _requests;

  /**
   * Returns _atfcm_DbrCreateUpdateEHRequest class type identifier
   */
  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * @see selveria.cfmu.common.em.ModelObject#deltaId()
   */
  @Override
  public Object deltaId()
  {
    // Delta matching uses the instance itself as identity.
    return this;
  }

  /**
   * Returns DbrCreateUpdateEHRequest.TYPE_ID if asked for, otherwise delegates to super class.
   */
  @Override
  public String typeId(Class<?> invokerClass)
  {
    // Both this class and Reply as invoker yield this subtype's id; every other class is answered
    // by the superclass.
    if (invokerClass == DbrCreateUpdateEHRequest.class || invokerClass == DbrCreateUpdateEHRequest.class.getSuperclass())
    {
      return TYPE_ID;
    }

    return super.typeId(invokerClass);
  }

  /**
   * sets requests attribute for this object.
   */
  public void setRequests(EHRequestCreateUpdateReplyData[] _requests)
  {
    // The array reference is stored as given, so later changes the caller makes to its elements
    // are seen here.
    this._requests = _requests;
  }

  /**
   * Returns requests attribute for this object.
   */
  public EHRequestCreateUpdateReplyData[] getRequests()
  {
    // The stored array itself is returned, not a copy.
    return this._requests;
  }


  /**
   * @see selveria.cfmu.common.em.ModelObject#hashCode()
   */
  @Override
  public int hashCode()
  {
    // The requests array is left out of the hash, so objects that differ only in their requests
    // hash the same.
    int code = super.hashCode();

    return code;
  }

  /**
   * @see selveria.cfmu.common.em.ModelObject#copy()
   */
  @Override
  public DbrCreateUpdateEHRequest copy()
  {
    // Each call uses a new IEM copy context, so independent copies keep separate bookkeeping.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
   */
  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Identity is checked first. After that the superclass must agree on the inherited attributes,
    // and only an instance of this type then has its requests array compared through the attribute
    // engine. Any other type keeps the superclass verdict.
    boolean equals = (this == o);
    if (!equals)
    {
      equals = super.deepEquals(o, context);
      if (equals && (o instanceof DbrCreateUpdateEHRequest))
      {
        DbrCreateUpdateEHRequest that = (DbrCreateUpdateEHRequest)o;
        equals = Engine.instance._requests.deepEquals(_requests, that._requests, context);
      }
    }
    return equals;
  }

  /**
   * @see selveria.cfmu.common.em.ComplexModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A cached error is returned for an object already validated in this context, so an entry
    // reached through several paths is validated only once.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking the object before validating stops a cycle back to it from validating it a second
      // time.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * @see selveria.cfmu.common.em.ComplexModelObject#validateClass(ValidateContext context, NMVersion version)
   */
  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // The superclass error and the requests errors are combined under this type id, and null is
    // passed for the element and extra-error inputs.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    return error;
  }

  /**
   * Validates the attributes declared by this class.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // The array engine validates the requests field, and AttributeEngine.add merges that outcome
    // into the initially null list.
    errors = AttributeEngine.add(errors, Engine.instance._requests.validate(_requests, context, version));

    return errors;
  }

  /**
   * @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  @Override
  public DbrCreateUpdateEHRequest deepCopy(CopyContext context)
  {
    // The new instance gets inherited attributes first, then the requests array, with the same
    // copy context used for both.
    DbrCreateUpdateEHRequest copy = new DbrCreateUpdateEHRequest();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Deep copy all the attributes of this object to the given copy.
   */
  protected void deepCopyAttributes(DbrCreateUpdateEHRequest copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);

    // The engine returns a generic value, which is cast back to the element array type.
    copy._requests = (EHRequestCreateUpdateReplyData[])Engine.instance._requests.deepCopy(_requests, context);
  }

  /**
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Pairing this object with o makes the memo specific to this comparison, not to either object
    // alone.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is recorded as visited before comparing, so recursion through nested requests
      // that returns to this pair stops.
      context.setVisited(identityPair);

      if (o == null)
      // compare to null
      {
        delta = new ClassTypeDelta();

        // create null delta
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left FALSE and right TRUE encode that this object exists and the compared one is null.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      // compare to another type
      {
        delta = new ClassTypeDelta();

        // create typeId delta
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        // Differing types produce only a type-id delta, with this type on the left and o's type on
        // the right, and no attribute comparison.
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else // compare to same type
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrCreateUpdateEHRequest)o, context);
        // A null attribute list means the objects match, so no delta is built and null is
        // returned.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Details are saved only for pairs that actually differ.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Return a list of attribute deltas of this object compared to the same object type.
   */
  protected List<AttributeDelta> deltaAttributes(DbrCreateUpdateEHRequest that, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // With no policy for this type, requests are always compared. A policy that names requests
    // uses its own delta algorithm. A policy without requests leaves only the inherited deltas.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(DbrCreateUpdateEHRequest.TYPE_ID);

    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._requests.delta(_requests, that._requests, context));
    }

    else if (classPolicy.containsAttribute(Attributes.requests))
    {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requests);
      deltas = AttributeEngine.add(deltas, Engine.instance._requests.delta(_requests, that._requests, algorithm, context));
    }

    return deltas;
  }

  /**
   * _atfcm_DbrCreateUpdateEHRequest attributes identifiers.
   */
  public enum Attributes implements Versioned
  {
    /**
     * attribute identifier.
     */
    timeStamp,

    /**
     * attribute identifier.
     */
    error,

    /**
     * attribute identifier.
     */
    requests;

    /**
     * Returns true for every version.
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
      // Every attribute identifier is reported as supported whatever the version.
      return true;
    }
  }

  /**
   * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
   */
  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    // The type is supported by every version.
    return true;
  }

  /**
   * _atfcm_DbrCreateUpdateEHRequest class type engine class.
   */
  public static class Engine extends Reply.Engine
  {
    /**
     * _atfcm_DbrCreateUpdateEHRequest class type engine instance.
     */
    public static final Engine instance = new Engine(DbrCreateUpdateEHRequest.class, false, false);

    /**
     * requests attribute engine.
     */
    public AttributeEngine<Attributes> _requests;

    /**
     * Protected constructor.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    /**
     * Initialise this engine with attribute engines.
     */
    @Override
    protected void initialise()
    {
      // The inherited engines are set up before the requests engine is added.
      super.initialise();


      // The empty context set and maps mean no validation context overrides the default engine or
      // the attribute's presence rule.
      Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      // The array engine delegates each element to a union engine built on
      // EHRequestCreateUpdateReplyData's engine singleton.
      TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new UnionTypeEngine(EHRequestCreateUpdateReplyData.Engine.instance));
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _requests = new AttributeEngine<Attributes>(Attributes.requests, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
  }

    /**
     * Factory that returns a blank instance for the engine machinery.
     */
    @Override
    public DbrCreateUpdateEHRequest create()
    {
      return new DbrCreateUpdateEHRequest();
    }
    
  }

}
