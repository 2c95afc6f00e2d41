/*
 * Holds a flight and a regulation id as an exchange-model class and supplies equality, validation,
 * deep copy and delta over those two attributes. Every operation goes through the nested Engine
 * singleton. Its AttributeEngine fields carry the per-attribute type engines: FlightId's class
 * engine, and RegulationIdEngine wrapped in a typedef engine. Validation and delta record each
 * object or pair in their context before working, so repeated or cyclic visits reuse the stored
 * result. The short overloads fill in an IEM context and version 24.0.0 before reaching the full
 * forms.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

/**
 * Flight unforce in regulation.
 */
public class 
FlightUnforceInRegulation 
implements ModelClass
{
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_FlightUnforceInRegulation";

  /**
   * May be null; validation, copy, equality and delta all go through Engine.instance._flight
   * rather than touching the value directly.
   */
  private FlightId _flight;
  private String _regulationId;

  @Override
  public String 
  typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
		return this;
	}

  /**
   * The invoker class is ignored; the type id is the same whatever class is asked for.
   */
  @Override
  public String
  typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  /**
   * Property setter for _flight
   */
  public void 
  setFlight(FlightId v)
  {
    _flight = v;
  }

  /**
   * Property accessor for _flight
   */
  public FlightId 
  getFlight()
  {
    return _flight;
  }

  /**
   * Property setter for _regulationId
   */
  public void 
  setRegulationId(String v)
  {
    _regulationId = v;
  }

  /**
   * Property accessor for _regulationId
   */
  public String 
  getRegulationId()
  {
    return _regulationId;
  }

  @Override
  public int 
  hashCode()
  { 
    int code = 0;

    return code;
  }

  @Override
  public final boolean 
  equals(Object o)
  {
    // Only a ComplexModelObject reaches deepEquals, with a new IEM context; anything else, null
    // included since instanceof is false for null, is unequal.
    if (o instanceof ComplexModelObject)  {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  private static final NMVersion CURRENT_VERSION = 
    NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final  ClassTypeValidationError
  validate(String role)
  {
    // Chain: validate(role) adds version 24.0.0, validate(role, v) wraps role in an IEM
    // ValidateContext with ValidationContext.DEFAULT, then validate(context, v) does the work.
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final  ClassTypeValidationError
  validate(String role, NMVersion v)
  {
    return validate(
          new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), v);
  }

  @Override
  public  ClassTypeValidationError
  validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta
  delta(ModelObject newObj)
  {
    return delta(newObj, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public FlightUnforceInRegulation 
  copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean 
  deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The identity check returns true at once; otherwise only another FlightUnforceInRegulation
    // can match. With && the regulation ids are compared only when the flights are deep-equal.
    boolean equals = (this == o);

    if (!equals && (o instanceof FlightUnforceInRegulation)) {
      FlightUnforceInRegulation that = (FlightUnforceInRegulation)o;

      equals = 
        Engine.instance._flight.deepEquals(this._flight, that._flight, context) &&
        Engine.instance._regulationId.deepEquals(this._regulationId, that._regulationId, context);
    }

    return equals;
  }

  public  ClassTypeValidationError
  validate(
    ValidateContext context,
    NMVersion v)
  {
    ClassTypeValidationError error = null;

    // An object already validated in this context returns its stored error instead of being
    // checked again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // Marked visited before validateClass runs, so nested validation that reaches this object
      // again takes the branch above instead of recursing.
      context.setVisited(this);
      error = validateClass(context, v);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError
  validateClass(
    ValidateContext context,
    NMVersion v)
  {
    ClassTypeValidationError error = null;

    // An unsupported version starts the error with the version formatted by format(3); attribute
    // validation still runs afterwards.
    if (!isSupportedBy(v)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(v.format(3));
    }

    java.util.List<AttributeValidationError> attributeValidationErrorList = 
        validateAttributes(context, v);

    // This class has no element-level or keyed errors, so both are passed to ClassTypeEngine.add
    // as null alongside the type id, version error and attribute errors.
    java.lang.String[] emElementErrorsStr = null;
    java.util.Map<java.lang.String,java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(
        typeId(),
        error,
        attributeValidationErrorList,
        emElementErrorsStr,
        validationErrorsStr);
  }

  private java.util.List<AttributeValidationError>
  validateAttributes(
    ValidateContext context,
    NMVersion v)
  {
    java.util.List<AttributeValidationError> errors = null;

    // The list starts null and AttributeEngine.add accumulates into it; each attribute is checked
    // by its own engine with the same context and version.
    errors = AttributeEngine.add(errors, 
        Engine.instance._flight.validate(_flight, context, v));
    errors = AttributeEngine.add(errors, 
        Engine.instance._regulationId.validate(_regulationId, context, v));

    return errors;
  }

  @Override
  public FlightUnforceInRegulation
  deepCopy(CopyContext context)
  {
    // A blank instance receives engine-made copies of each attribute; the casts in
    // deepCopyAttributes rely on each engine returning the attribute's own type.
    FlightUnforceInRegulation copy = new FlightUnforceInRegulation();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void
  deepCopyAttributes(
    FlightUnforceInRegulation copy,
    CopyContext context)
  {
    copy._flight = (FlightId)Engine.instance._flight.deepCopy(_flight, context);
    copy._regulationId = (String)Engine.instance._regulationId.deepCopy(_regulationId, context);
  }

  @Override
  public ClassTypeDelta
  delta(
    ModelObject newObj,
    DeltaContext context)
  {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, newObj);

    // A pair compared before in this context returns its stored delta.
    if (context.wasVisited(pair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(pair);
    }
    else {
      // Marked before comparing so a cycle back to this pair stops at the cached branch.
      context.setVisited(pair);

      // Null other side gives a null delta of left false and right true; differing type ids record
      // both ids. Only when both are absent are the attributes compared.
      if (newObj == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      } 
      else if (!this.typeId().equals(newObj.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(newObj.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // The cast relies on a matching type id meaning the other object is this class.
        java.util.List<AttributeDelta> attributeDeltaList = 
          deltaAttributes((FlightUnforceInRegulation)newObj, context);
        // A null list means no attribute reported a difference, so delta stays null and nothing is
        // stored.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are cached here, so an equal pair is visited but has no stored
      // details.
      if (delta != null) {
        context.setVisitedDetails(pair, delta);
      }
    }

    return delta;
  }

  protected java.util.List<AttributeDelta>
  deltaAttributes(
    FlightUnforceInRegulation that,
    DeltaContext context)
  {
    java.util.List<AttributeDelta> deltas = null;
    // A policy registered under this class's TYPE_ID limits which attributes are compared and with
    // what algorithm.
    ClassDeltaPolicy classPolicy =  
      (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

    if (classPolicy == null) {
      // With no policy, both attributes are compared with their default delta, flight first.
      deltas = AttributeEngine.add(deltas,
          Engine.instance._flight.delta(_flight, that._flight, context));
      deltas = AttributeEngine.add(deltas,
          Engine.instance._regulationId.delta(_regulationId, that._regulationId, context));
    }
    else {
      // only the attributes named by the policy are compared, each with its own algorithm
      if (classPolicy.containsAttribute(Attributes.flight)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flight);
        deltas = AttributeEngine.add(deltas,
            Engine.instance._flight.delta(_flight, that._flight, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.regulationId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
        deltas = AttributeEngine.add(deltas,
            Engine.instance._regulationId.delta(_regulationId, that._regulationId, algorithm, context));
      }
    }

    return deltas;
  }

  public enum
  Attributes implements Versioned
  {
    /**
     * Names used as keys by ClassDeltaPolicy; every attribute counts as supported in every
     * version.
     */
    flight, regulationId;

    @Override
    public boolean
    isSupportedBy(NMVersion v)
    {
      return true;
    }
  }

  @Override
  public boolean
  isSupportedBy(NMVersion v)
  {
    return true;
  }

  public static class Engine extends ClassEngine {

    /**
     * Created eagerly as the single engine; the two flags are isAbstract and isFinal, both false
     * for this class.
     */
    public static final Engine instance = new Engine(FlightUnforceInRegulation.class, false, false);

    public AttributeEngine<Attributes> _flight;
    public AttributeEngine<Attributes> _regulationId;

    protected
    Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void
    initialise()
    {
      // _flight and _regulationId are assigned only in this method, so they stay null until
      // initialise has run.
      super.initialise();

      // One affectingContexts set is shared by both attribute engines, while each attribute gets
      // its own empty contextual-engine and optionality maps.
      java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = new ClassTypeEngine(FlightId.Engine.instance);
      java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
        new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
        new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _flight = new AttributeEngine<Attributes>(
          Attributes.flight,
          false,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

      // Regulation ids are strings handled by RegulationIdEngine through a typedef engine.
      defaultEngine = 
        new TypedefTypeEngine(RegulationIdEngine.instance);
      contextualEngines = 
        new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = 
        new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _regulationId = new AttributeEngine<Attributes>(
          Attributes.regulationId,
          false,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);
    }

    @Override
    public FlightUnforceInRegulation
    create()
    {
      // Returns a blank instance with both attributes null.
      return new FlightUnforceInRegulation();
    }
  };
}
