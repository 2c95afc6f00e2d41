/*
 * Model type with no attributes of its own, built on ProcessingQuestion. Copy, equality,
 * validation and delta defer to the superclass for inherited state and add only this type's id or
 * a type check. Validation and delta record visited objects or pairs in their context, so a repeat
 * returns the stored result instead of working it out again. A single static Engine instance
 * describes the class and makes new empty instances.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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

public class ProcessingQuestionAssociatesInvalid extends ProcessingQuestion
{
  private static final long serialVersionUID =1l;
  /**
   * This id labels validation errors, answers typeId() and is what delta() compares to tell types
   * apart.
   */
  public static final String TYPE_ID ="_flight_ifps_ProcessingQuestionAssociatesInvalid";
  @Override
public String typeId()
  {
    return ProcessingQuestionAssociatesInvalid.TYPE_ID;
  }
  @Override
public Object deltaId()
  {
    // Identity for deltas is the reference itself rather than any key field.
    return this;
  }
  @Override
public String typeId(Class<?> invokerClass)
  {
    // The own class and its direct superclass both map to TYPE_ID; for instance,
    // typeId(ProcessingQuestion.class) returns TYPE_ID, while other classes fall through to the
    // superclass.
    if (invokerClass==ProcessingQuestionAssociatesInvalid.class ||
      invokerClass==ProcessingQuestionAssociatesInvalid.class.getSuperclass())
    {
      return ProcessingQuestionAssociatesInvalid.TYPE_ID;
    }
    return super.typeId(invokerClass);
  }

  @Override
public int hashCode()
  {
    // No state is added here, so the superclass hash is used unchanged.
    int code = super.hashCode();
    return code;
  }

  @Override
public ProcessingQuestionAssociatesInvalid copy()
  {
    // Each call builds its own CopyContext for the IEM exchange model.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
public boolean deepEquals(
    ComplexModelObject o,
    EqualsContext context
    )
  {
    // The same reference is equal immediately; otherwise inherited state must be deep-equal and o
    // must be an instance of this type or a subclass.
    boolean equals = (this==o);
    if (!equals && super.deepEquals(o,context))
    {
      if (o instanceof ProcessingQuestionAssociatesInvalid)
      {
        equals= true;
      }
    }
    return equals;
  }

  @Override
public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // The details saved on the first visit are returned as they are.
    if (context.wasVisited(this))
    {
      // Already validated: reuse the stored result
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked before validating, so re-entering it during validateClass returns the
      // stored details, not a second validation.
      context.setVisited(this);
      error = validateClass(context, version);
      // A null result is also saved, and later visits read it back.
      context.setVisitedDetails(this, error);
    }

    return (error);
  }

  @Override
protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // Errors from the superclass are combined under TYPE_ID with this type's attribute errors, and
    // the remaining inputs are null because there are no embedded elements.
    ClassTypeValidationError error = super.validateClass(context, version);

    // Check for errors in attributes
    final List<AttributeValidationError> attributeValidationErrorList = ProcessingQuestionAssociatesInvalid.validateAttributes(context, version);

    // No errors for embedded model elements
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;

    final ClassTypeValidationError result = ClassTypeEngine.add(typeId(), error,
      attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    return result;
  }

  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // There are no attributes, so the attribute error list passed on is null.
    List<AttributeValidationError> errors = null;

    return errors;
  }

  @Override
public ProcessingQuestionAssociatesInvalid deepCopy(CopyContext context)
  {
    final ProcessingQuestionAssociatesInvalid copy = new ProcessingQuestionAssociatesInvalid();
    // The new instance is filled through deepCopyAttributes, sharing the caller's context.
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(ProcessingQuestionAssociatesInvalid copy, CopyContext context)
  {
    // Inherited state is copied into the new instance; this type adds none of its own.
    super.deepCopyAttributes(copy, context);
  }
  @Override
public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Keying on the pair means a comparison reached twice yields the same delta object.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

    if (context.wasVisited(identityPair))
    {
      // Seen before (so return same delta created first time)
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      if (o == null)
      {
        // Null is the opposite of not null
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // The null flag is false for this side and true for the missing other side.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // Not of the same type, so not the same in any case
        delta = new ClassTypeDelta();

        // Delta records both type ids
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        // When type ids differ, the delta carries only the two ids, and attributes are not
        // compared.
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);

      }
      else
      {
        // Same type, so the superclass supplies the attribute deltas; if it returns null, delta
        // stays null.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingQuestionAssociatesInvalid)o,context);
        if (attributeDeltaList!=null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The array matches the list size, so toArray fills it in place.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Null results are not saved as details for the pair.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return (delta);
  }

  protected List<AttributeDelta> deltaAttributes(
    ProcessingQuestionAssociatesInvalid that,
    DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    deltas = super.deltaAttributes(that,context);

    return deltas;
  }

  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    // Every NMVersion supports this type.
    return true;
  }

	public static class Engine extends ProcessingQuestion.Engine
  {
    /**
     * Single engine for this class, built when Engine is loaded, marked neither abstract nor
     * final.
     */
    public static final Engine instance = new Engine(ProcessingQuestionAssociatesInvalid.class,false,false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // Only the superclass setup applies, since no attributes are added.
      super.initialise();
    }

    @Override
    public ProcessingQuestionAssociatesInvalid create()
    {
      return new ProcessingQuestionAssociatesInvalid();
    }
  }
}
