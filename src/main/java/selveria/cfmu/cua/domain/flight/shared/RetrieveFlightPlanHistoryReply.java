/*
 * Holds the flight plan history returned for a retrieval request and implements the exchange-model
 * operations for it: deep equality, validation, deep copy and delta computation. Each operation
 * first lets Reply handle the inherited state, then hands the single history attribute to its
 * AttributeEngine on the shared Engine.instance. Validation and delta store their results in the
 * context they are given, keyed by this object or by an IdentityPair, so reaching the same object
 * again in one run reuses the stored result. The history engine is assigned in Engine.initialise,
 * so every instance method depends on that having run first.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Reply;
import selveria.cfmu.cua.domain.flight.ifps.FplHistory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RetrieveFlightPlanHistoryReply
  extends Reply
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Both typeId methods and the delta-policy lookup repeat this literal instead of using the
   * constant, so a change here must be made in all three places.
   */
  public static final String TYPE_ID = "_flight_shared_RetrieveFlightPlanHistoryReply";
  
  private FplHistory _flightPlanHistory;
  
  public String typeId()
  {
    return "_flight_shared_RetrieveFlightPlanHistoryReply";
  }
  
  /**
   * Deltas identify a reply by the object itself, not by any attribute value.
   */
  public Object deltaId()
  {
    return this;
  }
  
  /**
   * Answers this type id when asked for this class or its direct superclass, Reply; any other
   * invoker class is resolved by Reply's own implementation.
   */
  public String typeId(Class<?> invokerClass)
  {
    return (invokerClass == RetrieveFlightPlanHistoryReply.class) || (invokerClass == RetrieveFlightPlanHistoryReply.class.getSuperclass()) ? "_flight_shared_RetrieveFlightPlanHistoryReply" : super.typeId(invokerClass);
  }
  
  public void setFlightPlanHistory(FplHistory flightPlanHistory)
  {
    _flightPlanHistory = flightPlanHistory;
  }
  
  public FplHistory getFlightPlanHistory()
  {
    return _flightPlanHistory;
  }
  
  /**
   * Adds nothing from _flightPlanHistory, so two replies that differ only in their history get the
   * same hash here.
   */
  public int hashCode()
  {
    int code = super.hashCode();
    
    return code;
  }
  
  /**
   * Copies with a new IEM context, so the copy run starts with no state from any other run.
   */
  public RetrieveFlightPlanHistoryReply copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /**
   * True at once for the same reference; otherwise Reply must judge the objects equal and the
   * other must be this type before the history engine compares the two histories.
   */
  public boolean deepEquals(ComplexModelObject other, EqualsContext context)
  {
    boolean equals = this == other;
    if ((!equals) && (super.deepEquals(other, context)) && ((other instanceof RetrieveFlightPlanHistoryReply)))
    {
      RetrieveFlightPlanHistoryReply that = (RetrieveFlightPlanHistoryReply)other;
      equals = Engine.instance._flightPlanHistory.deepEquals(_flightPlanHistory, that._flightPlanHistory, context);
    }
    return equals;
  }
  
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A reply already validated in this context gets back the result cached for it.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking this object before validating means a cycle that leads back here finds the mark
      // and reads the stored details instead of recursing again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError superError = super.validateClass(context, version);
    
    List attributeErrors = validateAttributes(context, version);
    
    // This class has no element or class-level checks, so only the inherited error and the
    // attribute errors feed the combined result.
    String[] elementErrors = null;
    Map validationErrors = null;
    
    ClassTypeValidationError error = ClassTypeEngine.add(typeId(), superError, attributeErrors, elementErrors, validationErrors);
    return error;
  }
  
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    
    // The list starts null and is threaded through AttributeEngine.add, which receives the history
    // engine's result for the current value and version.
    errors = AttributeEngine.add(errors, Engine.instance._flightPlanHistory.validate(_flightPlanHistory, context, version));
    
    return errors;
  }
  
  public RetrieveFlightPlanHistoryReply deepCopy(CopyContext context)
  {
    RetrieveFlightPlanHistoryReply copy = new RetrieveFlightPlanHistoryReply();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  protected void deepCopyAttributes(RetrieveFlightPlanHistoryReply copy, CopyContext context)
  {
    // Reply's attributes are copied into the new object first, then the history is deep copied by
    // its engine with the same context.
    super.deepCopyAttributes(copy, context);
    copy._flightPlanHistory = ((FplHistory)Engine.instance._flightPlanHistory.deepCopy(_flightPlanHistory, context));
  }
  
  public ClassTypeDelta delta(ModelObject other, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Pairing this object with the other gives the memo key, so comparing the same two objects
    // again in one context returns the stored delta.
    IdentityPair identityPair = new IdentityPair(this, other);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // A null other yields only a null-flag delta, false on this side and true on the other.
      if (other == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(other.typeId()))
      {
        // Different type ids give a delta recording both ids without comparing attributes; the
        // equal-id branch relies on this check for its cast.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List attributeDeltaList = deltaAttributes((RetrieveFlightPlanHistoryReply)other, context);
        // A null list means no attribute differed, so the delta stays null and nothing is stored
        // for the pair.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }
  
  protected List<AttributeDelta> deltaAttributes(RetrieveFlightPlanHistoryReply that, DeltaContext context)
  {
    List deltas = super.deltaAttributes(that, context);
    // With no policy for this type id the history is compared with its default algorithm; with a
    // policy it is compared only when the policy names it, using the algorithm the policy gives.
    ClassDeltaPolicy classPolicy = context.getPolicy("_flight_shared_RetrieveFlightPlanHistoryReply");
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._flightPlanHistory.delta(_flightPlanHistory, that._flightPlanHistory, context));
    }
    else if (classPolicy.containsAttribute(Attributes.flightPlanHistory))
    {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlanHistory);
      deltas = AttributeEngine.add(deltas, Engine.instance._flightPlanHistory.delta(_flightPlanHistory, that._flightPlanHistory, algorithm, context));
    }
    return deltas;
  }
  
  /**
   * Keys for this class's attributes in the engines and in delta policies; every constant reports
   * support for all versions.
   */
  public static enum Attributes
    implements Versioned
  {
    flightPlanHistory;
    
    private Attributes() {}
    
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }
  
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }
  
  public static class Engine
    extends Reply.Engine
  {
    /**
     * Shared singleton through which every instance method reaches the history engine.
     */
    public static final Engine instance = new Engine(RetrieveFlightPlanHistoryReply.class, false, false);
    public AttributeEngine<Attributes> _flightPlanHistory;
    
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }
    
    protected void initialise()
    {
      super.initialise();
      
      // The history attribute gets empty contextual engine and optionality maps and, as its
      // default, a class-type engine built over FplHistory's engine.
      HashSet affectingContexts = new HashSet();
      Object defaultEngine = new ClassTypeEngine(FplHistory.Engine.instance);
      HashMap contextualEngines = new HashMap();
      HashMap contextualOptionality = new HashMap();
      
      this._flightPlanHistory = new AttributeEngine(Attributes.flightPlanHistory, true, (TypeEngine)defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    
    public RetrieveFlightPlanHistoryReply create()
    {
      return new RetrieveFlightPlanHistoryReply();
    }
  }
}
