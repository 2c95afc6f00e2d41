/*
 * Carries the result of retrieving a flight plan: the extended flight plan, its status, its
 * originator and an array of profile restrictions. Deep equality, validation, deep copy and delta
 * first defer to Reply for inherited state, then handle the four attributes in the order flight,
 * status, originator, restriction profile, each through its own AttributeEngine on the shared
 * Engine.instance. Validation and delta record results in their context, keyed by this object or
 * by an IdentityPair, so revisiting the same object or pair reuses the stored result. All four
 * attribute engines are assigned in Engine.initialise, which must have run before any of these
 * methods.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.atfcm.Originator;
import selveria.cfmu.cua.domain.flight.ifps.FlightPlanStatus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RetrieveFlightPlanReply
  extends Reply
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Both typeId methods and the delta-policy lookup each repeat this literal rather than using the
   * constant, so all must change together.
   */
  public static final String TYPE_ID = "_flight_shared_RetrieveFlightPlanReply";
  
  private ExtendedFlightPlan _flight;
  
  private FlightPlanStatus _status;
  
  private Originator _originator;
  
  private ProfileRestriction[] _restrictionProfile;
  
  public String typeId()
  {
    return "_flight_shared_RetrieveFlightPlanReply";
  }
  
  public Object deltaId()
  {
    return this;
  }
  
  public String typeId(Class<?> invokerClass)
  {
    // This id is returned only for this class itself or its direct superclass, Reply; other
    // invoker classes are answered by Reply.
    return (invokerClass == RetrieveFlightPlanReply.class) || (invokerClass == RetrieveFlightPlanReply.class.getSuperclass()) ? "_flight_shared_RetrieveFlightPlanReply" : super.typeId(invokerClass);
  }
  
  public void setFlight(ExtendedFlightPlan flight)
  {
    _flight = flight;
  }
  
  public ExtendedFlightPlan getFlight()
  {
    return _flight;
  }
  
  public void setStatus(FlightPlanStatus status)
  {
    _status = status;
  }
  
  public FlightPlanStatus getStatus()
  {
    return _status;
  }
  
  public void setOriginator(Originator originator)
  {
    _originator = originator;
  }
  
  public Originator getOriginator()
  {
    return _originator;
  }
  
  /**
   * Stores the caller's array reference itself, and the getter returns that same array, so element
   * changes made through either are seen by both.
   */
  public void setRestrictionProfile(ProfileRestriction[] restrictionProfile)
  {
    _restrictionProfile = restrictionProfile;
  }
  
  public ProfileRestriction[] getRestrictionProfile()
  {
    return _restrictionProfile;
  }
  
  /**
   * None of the four attributes contributes to the hash; only Reply's hash is returned.
   */
  public int hashCode()
  {
    int code = super.hashCode();
    
    return code;
  }
  
  public RetrieveFlightPlanReply copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  public boolean deepEquals(ComplexModelObject other, EqualsContext context)
  {
    boolean equals = this == other;
    // Unequal references pass only if Reply agrees and the other is this type; the four
    // comparisons then short-circuit, so a flight mismatch skips comparing status, originator and
    // restrictions.
    if ((!equals) && (super.deepEquals(other, context)) && ((other instanceof RetrieveFlightPlanReply)))
    {
      RetrieveFlightPlanReply that = (RetrieveFlightPlanReply)other;
      equals = (Engine.instance._flight.deepEquals(_flight, that._flight, context)) && (Engine.instance._status.deepEquals(_status, that._status, context)) && (Engine.instance._originator.deepEquals(_originator, that._originator, context)) && (Engine.instance._restrictionProfile.deepEquals(_restrictionProfile, that._restrictionProfile, context));
    }
    return equals;
  }
  
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A repeat visit in the same context returns the cached error instead of validating again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Setting the mark before validateClass lets a reference cycle back to this reply stop at
      // the mark rather than recurse.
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
    
    // No element or class-level errors exist for this type, so both are passed as null.
    String[] elementErrors = null;
    Map validationErrors = null;
    
    ClassTypeValidationError error = ClassTypeEngine.add(typeId(), superError, attributeErrors, elementErrors, validationErrors);
    return error;
  }
  
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    
    // Each attribute is validated in turn and its result folded into the list by
    // AttributeEngine.add, starting from null; all four run even if an earlier one reported an
    // error.
    errors = AttributeEngine.add(errors, Engine.instance._flight.validate(_flight, context, version));
    
    errors = AttributeEngine.add(errors, Engine.instance._status.validate(_status, context, version));
    
    errors = AttributeEngine.add(errors, Engine.instance._originator.validate(_originator, context, version));
    
    errors = AttributeEngine.add(errors, Engine.instance._restrictionProfile.validate(_restrictionProfile, context, version));
    
    return errors;
  }
  
  public RetrieveFlightPlanReply deepCopy(CopyContext context)
  {
    RetrieveFlightPlanReply copy = new RetrieveFlightPlanReply();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  protected void deepCopyAttributes(RetrieveFlightPlanReply copy, CopyContext context)
  {
    // Inherited attributes are copied first; each field is then deep copied by its own engine with
    // the same context, and the casts restore each field's declared type.
    super.deepCopyAttributes(copy, context);
    copy._flight = ((ExtendedFlightPlan)Engine.instance._flight.deepCopy(_flight, context));
    copy._status = ((FlightPlanStatus)Engine.instance._status.deepCopy(_status, context));
    copy._originator = ((Originator)Engine.instance._originator.deepCopy(_originator, context));
    copy._restrictionProfile = ((ProfileRestriction[])Engine.instance._restrictionProfile.deepCopy(_restrictionProfile, context));
  }
  
  public ClassTypeDelta delta(ModelObject other, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Pairing this reply with the other gives the memo key, so repeated comparison of the same
    // pair within one context reuses the stored delta.
    IdentityPair identityPair = new IdentityPair(this, other);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      if (other == null)
      {
        // A null other produces only a null-flag delta, false here and true there.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(other.typeId()))
      {
        // Mismatched type ids give a delta holding both ids and no attribute comparison; the cast
        // in the next branch depends on the ids matching.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List attributeDeltaList = deltaAttributes((RetrieveFlightPlanReply)other, context);
        // A null list from deltaAttributes means no attribute differed, so this method returns
        // null and stores nothing for the pair.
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
  
  protected List<AttributeDelta> deltaAttributes(RetrieveFlightPlanReply that, DeltaContext context)
  {
    List deltas = super.deltaAttributes(that, context);
    // Without a policy for this type id all four attributes are compared with their default
    // algorithms. With one, only the attributes it contains are compared, each with the algorithm
    // it names: a policy holding only status and originator leaves flight and restriction
    // differences out of the result.
    ClassDeltaPolicy classPolicy = context.getPolicy("_flight_shared_RetrieveFlightPlanReply");
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(_flight, that._flight, context));
      
      deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, context));
      
      deltas = AttributeEngine.add(deltas, Engine.instance._originator.delta(_originator, that._originator, context));
      
      deltas = AttributeEngine.add(deltas, Engine.instance._restrictionProfile.delta(_restrictionProfile, that._restrictionProfile, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.flight))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flight);
        deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(_flight, that._flight, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.status))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
        deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.originator))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originator);
        deltas = AttributeEngine.add(deltas, Engine.instance._originator.delta(_originator, that._originator, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.restrictionProfile))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.restrictionProfile);
        deltas = AttributeEngine.add(deltas, Engine.instance._restrictionProfile.delta(_restrictionProfile, that._restrictionProfile, algorithm, context));
      }
    }
    return deltas;
  }
  
  /**
   * Attribute keys shared by the engines and by delta policies; each constant, like the class
   * itself, reports support for every version.
   */
  public static enum Attributes
    implements Versioned
  {
    flight,  status,  originator,  restrictionProfile;
    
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
     * Shared singleton whose four attribute engines every instance method uses.
     */
    public static final Engine instance = new Engine(RetrieveFlightPlanReply.class, false, false);
    public AttributeEngine<Attributes> _flight;
    public AttributeEngine<Attributes> _status;
    public AttributeEngine<Attributes> _originator;
    public AttributeEngine<Attributes> _restrictionProfile;
    
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }
    
    protected void initialise()
    {
      super.initialise();
      
      // One affectingContexts set is passed to all four attribute engines, while each attribute
      // gets its own new, empty contextual engine and optionality maps.
      HashSet affectingContexts = new HashSet();
      Object defaultEngine = new ClassTypeEngine(ExtendedFlightPlan.Engine.instance);
      HashMap contextualEngines = new HashMap();
      HashMap contextualOptionality = new HashMap();
      
      this._flight = new AttributeEngine(Attributes.flight, true, (TypeEngine)defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      // Status uses an enum engine over FlightPlanStatus, unlike the class-type engines used for
      // flight and originator.
      defaultEngine = new EnumTypeEngine(FlightPlanStatus.Engine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      this._status = new AttributeEngine(Attributes.status, true, (TypeEngine)defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      defaultEngine = new ClassTypeEngine(Originator.Engine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      this._originator = new AttributeEngine(Attributes.originator, true, (TypeEngine)defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      // The restriction array's elements are handled by a class-type engine over
      // ProfileRestriction, wrapped in an array engine.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, (TypeEngine)new ClassTypeEngine(ProfileRestriction.Engine.instance));
      
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      this._restrictionProfile = new AttributeEngine(Attributes.restrictionProfile, true, (TypeEngine)defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    
    /**
     * Factory for the Engine: returns a reply whose four attributes are all null.
     */
    public RetrieveFlightPlanReply create()
    {
      return new RetrieveFlightPlanReply();
    }
  }
}
