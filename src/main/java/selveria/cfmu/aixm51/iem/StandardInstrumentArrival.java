/*
 * Model class for a feature whose time slices are StandardInstrumentArrivalTimeSlice objects. It
 * declares no fields of its own, so copying, equality, validation and delta run the inherited
 * Feature logic and add only this type's identity. Validation and delta first check the context
 * for an already visited object or pair and reuse its stored result. Those results are reused only
 * if the same context is passed through the whole traversal. The nested Engine singleton gives the
 * generic engine layer a blank instance.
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

public final class StandardInstrumentArrival extends Feature<StandardInstrumentArrivalTimeSlice>
{
  private static final long            serialVersionUID = 1L;
  public static final String           TYPE_ID          = "aixm51_StandardInstrumentArrival";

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
    // Answers TYPE_ID only when the caller is this class or Feature, its direct superclass; for
    // example Feature.class gives aixm51_StandardInstrumentArrival, while any other class is
    // passed to super.typeId.
    return (invokerClass != StandardInstrumentArrival.class && invokerClass != StandardInstrumentArrival.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
  }

  public StandardInstrumentArrival()
  {
    // Default constructor
  }

  // Attributes
  public enum Attributes implements Versioned
  {
    /**
     * Attribute keys for this type; none of them is backed by a field declared in this class.
     */
    gmlIdentifier,
    gmlId,
    lifeTime, 
    
    timeSlices;
    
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
  public StandardInstrumentArrival copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    // Identical references are equal at once; otherwise the inherited comparison runs first, and
    // the instanceof test still rejects an object of another class whose inherited fields match.
    boolean equals = (this == o) ? true : super.deepEquals(o, context) && (o instanceof StandardInstrumentArrival);
    return equals;
  }

  // Validation
  public ClassTypeValidationError validate(ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error   = null;
    // The object is marked visited before it is validated, so a reference back to it reached
    // during its own validation takes this branch instead of recursing.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = this.validateClass(context, version);
      // Stores the result, null included, as this object's details in the context.
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, final NMVersion version)
  {
    // Inherited errors are merged under TYPE_ID with this level's attribute errors; the two null
    // arguments add no element-level or grouped errors.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, final NMVersion version)
  {
    // No attribute is checked at this level, so the list is always null.
    List<AttributeValidationError> errors = null;
    return errors;
  }

  // Inner Engine class
  public final static class Engine extends Feature.Engine
  {
    /**
     * Shared engine for a concrete, final type; create() is how it hands out a blank instance.
     */
    public final static Engine instance = new Engine(StandardInstrumentArrival.class, false, true);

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
    public StandardInstrumentArrival create()
    {
      return new StandardInstrumentArrival();
    }
  }
  
  // Deep Copy
  public StandardInstrumentArrival deepCopy(final CopyContext context)
  {
    StandardInstrumentArrival copy = new StandardInstrumentArrival();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(StandardInstrumentArrival copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
  }

  // Deltas
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // This object paired with o is the cache key, so diffing the same object against two different
    // partners gives two separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // Against null, the delta holds only a null flag, false on this side and true on the other,
      // and no attribute detail.
      if(o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(o
          .typeId())) {
        // Objects of different types are not compared attribute by attribute; a
        // StandardInstrumentDeparture as o yields only aixm51_StandardInstrumentArrival on the
        // left and aixm51_StandardInstrumentDeparture on the right.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o
            .typeId());
        delta.setTypeIdDelta(typeIdDelta);        
      } else {  
        // The typeId check above guards this cast; a null list means no attribute differs, and the
        // method then returns null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((StandardInstrumentArrival)o, context);
        if(attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        } 
      }
      // Only a non-null delta is stored as the pair's details.
      if(delta != null) {
        context.setVisitedDetails(identityPair,delta);                
      }
    }
    
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final StandardInstrumentArrival that, final DeltaContext context)
  {
    // No attribute is compared at this level, so the result is exactly the inherited list.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }

  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }
}
