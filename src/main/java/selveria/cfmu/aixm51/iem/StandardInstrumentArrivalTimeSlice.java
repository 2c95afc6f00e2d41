/*
 * Time slice of a standard instrument arrival that adds one attribute, the approach fix, to what
 * TerminalProcedure carries. Equality, validation, copying and delta each run the inherited logic
 * first. They then handle approachFix through the attribute engine held by the nested Engine
 * singleton. That engine field is set only in Engine.initialise, so initialise must have run
 * before any of these methods touches it. Validation and delta cache per-object or per-pair
 * results in their context, and a delta policy for TYPE_ID can pick the algorithm for approachFix
 * or leave it out.
 */
package selveria.cfmu.aixm51.iem;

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

public final class StandardInstrumentArrivalTimeSlice extends TerminalProcedure
{
  private static final long                   serialVersionUID = 1L;
  public static final String                  TYPE_ID          = "aixm51_StandardInstrumentArrivalTimeSlice";
  /**
   * Null until setApproachFix is called; copying, comparing and validating all hand it to
   * Engine.instance._approachFix rather than inspecting it here.
   */
  private              SignificantPoint       _approachFix;

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }
  
  public Object deltaId() {
    return this;
  }

  @Override
  public String typeId(final Class<?> invokerClass)
  {
    // Only this class and TerminalProcedure, its direct superclass, map to
    // aixm51_StandardInstrumentArrivalTimeSlice; any other invoker is resolved by super.typeId.
    return (invokerClass != StandardInstrumentArrivalTimeSlice.class && invokerClass != StandardInstrumentArrivalTimeSlice.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
  }

  public StandardInstrumentArrivalTimeSlice()
  {
    // Default Constructor
  }

  // Attributes
  public enum Attributes implements Versioned
  {
    /**
     * Attribute keys for the whole time slice; approachFix is the only one backed by a field
     * declared in this class.
     */
    interpretation, 
    validTime, 
    gmlId, 
    featureLifetime,
    permDeltaProperties,
    name,
    designator,
    instruction,
    availability, 
    airportHeliport,
    connectingPoints,
    synonyms,
    approachFix;
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }


  // Attribute Getters and Setters
  public void setApproachFix(SignificantPoint _approachFix)
  {
    // Stores the reference as given; nothing is copied or checked until validate, deepCopy or
    // delta runs.
    this._approachFix = _approachFix;
  }

  public SignificantPoint getApproachFix()
  {
    return _approachFix;
  }

  // Hash Codes
  @Override
  public int hashCode()
  {
    int code = super.hashCode();
    return code;
  }
  // Compare
  @Override
  public StandardInstrumentArrivalTimeSlice copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    // Identity alone makes the slices equal, without comparing the approach fix.
    boolean equals = (this == o);
    if (!equals && super.deepEquals(o, context) && (o instanceof StandardInstrumentArrivalTimeSlice))
    {
      StandardInstrumentArrivalTimeSlice that = (StandardInstrumentArrivalTimeSlice)o;
      // Reached only when the inherited attributes match and o has this type, so the answer is
      // then decided by the approach fix comparison alone; if super.deepEquals fails, equals stays
      // false.
      equals = Engine.instance._approachFix.deepEquals(_approachFix, that._approachFix, context);
    }
    return equals;
  }

  // Validation
  public ClassTypeValidationError validate(ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error   = null;
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Visited is set before validateClass so that a cycle leading back here during validation
      // stops at the cached branch.
      context.setVisited(this); 
      error = this.validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, final NMVersion version)
  {
    // The inherited result and the approach fix errors are combined under TYPE_ID; the two null
    // arguments add no element-level or grouped errors.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, final NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    // The list starts null, and AttributeEngine.add folds in the approach fix result, the only
    // attribute validated at this level.
    errors = AttributeEngine.add(errors, Engine.instance._approachFix.validate(_approachFix, context, version));
    return errors;
  }

  // Inner Engine class
  public final static class Engine extends TerminalProcedure.Engine
  {
    public final static Engine instance = new Engine(StandardInstrumentArrivalTimeSlice.class, false, true);
    /**
     * Assigned only in initialise, so it stays null until that method has run.
     */
    public AttributeEngine<Attributes>                _approachFix;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // The inherited attribute engines are set up first, then the one for approachFix.
      super.initialise();

      HashSet<ValidationContext> affectingContexts;
      TypeEngine defaultEngine;
      Map<ValidationContext, TypeEngine> contextualEngines;
      Map<ValidationContext, AttributePresence> contextualOptionality;

      // Initialise attribute specific validation engines
      
        affectingContexts = new HashSet<ValidationContext>();
        
        // The approach fix is validated as a whole SignificantPoint through that type's own
        // engine.
        defaultEngine = new ClassTypeEngine(SignificantPoint.Engine.instance);
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        // The contextual engine and optionality maps and the affecting-context set are all left
        // empty, so no validation context gets special treatment from this setup.
        _approachFix = new AttributeEngine<Attributes>(Attributes.approachFix, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public StandardInstrumentArrivalTimeSlice create()
    {
      return new StandardInstrumentArrivalTimeSlice();
    }
  }

  // Deep Copy
  public StandardInstrumentArrivalTimeSlice deepCopy(final CopyContext context)
  {
    StandardInstrumentArrivalTimeSlice copy = new StandardInstrumentArrivalTimeSlice();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(StandardInstrumentArrivalTimeSlice copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);

    // Copied after the inherited attributes, through the attribute engine and the same context;
    // the cast narrows the engine's general result back to SignificantPoint.
    copy._approachFix = (SignificantPoint)Engine.instance._approachFix.deepCopy(_approachFix, context);
  }

  // Deltas
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The pair of this slice and o is the cache key for this delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    // A pair already seen returns its stored delta, which also stops recursion through cyclic
    // references.
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // Against null, only a null flag is recorded, false for this side and true for the other.
      if(o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(o
          .typeId())) {
        // Different types are not compared attribute by attribute; an object whose typeId() is
        // aixm51_StandardInstrumentArrival gives only that identifier on the right and
        // aixm51_StandardInstrumentArrivalTimeSlice on the left.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o
            .typeId());
        delta.setTypeIdDelta(typeIdDelta);        
      } else {  
        // The typeId check guards this cast; a null list means nothing differed, and the method
        // returns null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((StandardInstrumentArrivalTimeSlice)o, context);
        if(attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        } 
      }
      // A null delta is not stored as the pair's details.
      if(delta != null) {
        context.setVisitedDetails(identityPair,delta);                
      }
    }
    
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final StandardInstrumentArrivalTimeSlice that, final DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // The policy for this type decides how approachFix is compared. With no policy, the engine's
    // default delta is used. A policy naming approachFix supplies its own algorithm. A policy
    // without approachFix skips it, so differences in the approach fix are then not reported.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._approachFix.delta(_approachFix, that._approachFix, context));
    }
    else if (classPolicy.containsAttribute(Attributes.approachFix))
    {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.approachFix);
      deltas = AttributeEngine.add(deltas, Engine.instance._approachFix.delta(_approachFix, that._approachFix, algorithm, context));
    }
    return deltas;
  }

  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }
}
