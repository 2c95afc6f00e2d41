/*
 * Model class for a feature whose time slices are StandardInstrumentDepartureTimeSlice objects. It
 * has no fields of its own, so every operation runs the inherited Feature logic and adds only its
 * type identity. Validation and delta check the given context for an already visited object or
 * pair before doing work. They then store their outcome there, so shared or cyclic references
 * within one traversal reuse it. The nested Engine singleton supplies blank instances to the
 * generic engine layer.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public final class StandardInstrumentDeparture extends Feature<StandardInstrumentDepartureTimeSlice>
{
  private static final long            serialVersionUID = 1L;
  public static final String           TYPE_ID          = "aixm51_StandardInstrumentDeparture";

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
    // TYPE_ID is returned only for this class or Feature, its direct superclass; for example
    // StandardInstrumentDeparture.class gives aixm51_StandardInstrumentDeparture, while any other
    // invoker is resolved by super.typeId.
    return (invokerClass != StandardInstrumentDeparture.class && invokerClass != StandardInstrumentDeparture.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
  }

  public StandardInstrumentDeparture()
  {
    // Default constructor
  }

  // Attributes
  public enum Attributes implements Versioned
  {
    /**
     * Attribute keys for this type; this class declares no field for any of them.
     */
    gmlIdentifier, 
    gmlId, 
    
    lifeTime, 
    
    timeSlices;

    /**
     * Every attribute reports support for all versions; the argument is not read.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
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
  public StandardInstrumentDeparture copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    // Identical references short-circuit to true; otherwise the inherited comparison must pass,
    // and o must also be a StandardInstrumentDeparture.
    boolean equals = (this == o) ? true : super.deepEquals(o, context) && (o instanceof StandardInstrumentDeparture);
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
      // Setting the visited mark before validateClass makes a cycle leading back to this object
      // hit the cached branch instead of recursing.
      context.setVisited(this);
      error = this.validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, final NMVersion version)
  {
    // The inherited error and this level's null attribute list are combined under TYPE_ID; no
    // element or grouped errors are added.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private static List<AttributeValidationError> validateAttributes(ValidateContext context, final NMVersion version)
  {
    // This level validates nothing, so it always contributes a null list.
    List<AttributeValidationError> errors = null;
    return errors;
  }

  // Inner Engine class
  public final static class Engine extends Feature.Engine
  {
    /**
     * Single shared engine, registered as neither abstract nor subclassable; create() supplies a
     * blank instance.
     */
    public final static Engine instance = new Engine(StandardInstrumentDeparture.class, false, true);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
    }
    
    @Override
    public StandardInstrumentDeparture create()
    {
      return new StandardInstrumentDeparture();
    }
  }
  
  // Deep Copy
  public StandardInstrumentDeparture deepCopy(final CopyContext context)
  {
    // The blank copy is filled only through the inherited attribute copy, using the caller's
    // context.
    StandardInstrumentDeparture copy = new StandardInstrumentDeparture();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(StandardInstrumentDeparture copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
  }

  // Deltas
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The cache key is the pair of this object and o, so each partner object gets its own delta
    // entry.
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
      // Comparing with null records only a null flag that is false here and true on the other
      // side.
      if(o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(o
          .typeId())) {
        // With mismatched types only the identifiers are recorded; a StandardInstrumentArrival as
        // o gives aixm51_StandardInstrumentDeparture on the left and
        // aixm51_StandardInstrumentArrival on the right.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o
            .typeId());
        delta.setTypeIdDelta(typeIdDelta);        
      } else {  
        // The cast is safe because the type ids matched; if no attribute differs the list is null
        // and so is the returned delta.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((StandardInstrumentDeparture)o, context);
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

  protected List<AttributeDelta> deltaAttributes(final StandardInstrumentDeparture that, final DeltaContext context)
  {
    // No attributes of its own are compared, so the inherited list is returned unchanged.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }

  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }
}
