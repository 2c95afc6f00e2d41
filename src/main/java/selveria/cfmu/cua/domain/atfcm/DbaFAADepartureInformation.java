/*
 * Defines a reply message type that adds no attributes of its own, so equality, validation,
 * copying and delta computation defer to the Reply superclass and add only type checks. Validation
 * and delta store their results in the context they are given. Validation keys on the object and
 * delta keys on the pair being compared, so an object reached again in the same run is not
 * processed twice. The nested Engine singleton supplies blank instances, and copy() starts a deep
 * copy with an IEM copy context.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;


/** 
 *  A reply carrying FAA departure information.
 */
public class DbaFAADepartureInformation extends Reply
{
  private static final long serialVersionUID = 1L;


  /**
   * Type identifier returned by typeId() and compared in delta to detect that the two sides are
   * different message types.
   */
  public static final String TYPE_ID = "_atfcm_DbaFAADepartureInformation";


  @Override
  public String typeId() { return TYPE_ID; }

  /**
   * The object itself is its delta identity, so delta entries are matched by instance rather than
   * by a key value.
   */
  @Override
  public Object deltaId() { return this; }

  /**
   *  {@inheritDoc}
   */
  @Override
  public String typeId(Class<?> invokerClass)
  {
    // Claims the type id when asked on behalf of this class or its direct superclass, so a
    // Reply-level call on this object still reports the subclass id. Any other invoker class is
    // resolved by the superclass.
    return ( invokerClass == DbaFAADepartureInformation.class ||
             invokerClass == DbaFAADepartureInformation.class.getSuperclass() )
           ? TYPE_ID
           : super.typeId(invokerClass);
  }

  @Override
  public int hashCode()
  {
    // Only inherited state feeds the hash, which matches deepEquals comparing no extra fields
    // here.
    int code = super.hashCode();
    return code;
  }


  /**
   *  {@inheritDoc}
   */
  @Override
  public DbaFAADepartureInformation copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

  /**
   *  {@inheritDoc}
   */
  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Identity short-circuits to true. Otherwise the superclass must agree and the other object
    // must also be this type, or the result stays false.
    boolean equals = this==o;

    if ( !equals && super.deepEquals(o, context) )
    {
      if ( o instanceof DbaFAADepartureInformation )
      {
        // Reached only after super.deepEquals held, so the inherited attributes already compared
        // equal.
        equals = true;  // no attributes to consider
      }
    }

    return equals;
  }


  //  --------------------------------------------------
  //  VALIDATION
  //  --------------------------------------------------

  /**
   *  {@inheritDoc}
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // An object already seen in this validation run returns the error stored for it instead of
    // being validated again.
    if ( context.wasVisited(this) )
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking the object visited before validating means a path leading back to it during its
      // own validation takes the cached branch rather than recursing without end.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }


  /**
   *  {@inheritDoc}
   */
  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = super.validateClass(context, version);

    // No attributes are validated here, so this list is null and only the inherited error can
    // contribute.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    // No element-level or keyed errors are produced. ClassTypeEngine.add merges the superclass
    // error and the attribute list under this type id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }


  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Always null, because this class has no attributes of its own to check.
    List<AttributeValidationError> errors = null;

    return errors;
  }


  //  --------------------------------------------------
  //  COPYING
  //  --------------------------------------------------


  /**
   *  {@inheritDoc}
   */
  @Override
  public DbaFAADepartureInformation deepCopy(CopyContext context)
  {
    // The blank copy is created here and then filled, so the superclass chain copies the inherited
    // attributes into it.
    DbaFAADepartureInformation copy = new DbaFAADepartureInformation();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   *  {@inheritDoc}
   */
  protected void deepCopyAttributes(DbaFAADepartureInformation copy, CopyContext context)
  {
    // Overload taking the concrete type. It only delegates, since this class holds no fields.
    super.deepCopyAttributes(copy, context);
  }

  //  --------------------------------------------------
  //  DELTA
  //  --------------------------------------------------

  /**
   *  {@inheritDoc}
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Comparisons are keyed on the ordered pair (this, o), so the same pair compared again in one
    // delta run reuses the stored result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

    if ( context.wasVisited(identityPair) )
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // When the other side is absent, the null delta records the left side as not null (FALSE)
      // and the right side as null (TRUE).
      if(o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(o.typeId()))
      {
        // Different concrete types are reported only through their type ids, and no attribute
        // comparison is attempted.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DbaFAADepartureInformation)o, context);
        // A null list means no attribute differs, so delta stays null and the method returns null
        // for objects that match.
        if(attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are stored, so a pair found equal is marked visited but has no
      // details saved.
      if(delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }


  protected List<AttributeDelta> deltaAttributes(DbaFAADepartureInformation that, DeltaContext context)
  {
    // Only inherited attributes are compared, since the class declares none.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    return deltas;
  }

  /**
   *  The complete set of names of the attributes of the DbaFAADepartureInformation class element.
   *
   */
  public enum Attributes implements Versioned
  {
    /**
     * No field in this class corresponds to these names.
     */
    timeStamp,
    error;

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(NMVersion version)
    {
      // Every listed attribute is reported as available in every NMVersion.
      return true;
    }
  }

  @Override
  /**
   *  {@inheritDoc}
   */
  public boolean isSupportedBy(NMVersion version)
  {
    // The type itself is supported by every version.
    return true;
  }

  public static class Engine extends Reply.Engine
  {
    /**
     * Shared engine created when the class loads, with the type marked neither abstract nor final.
     */
    public static final Engine instance = new Engine(DbaFAADepartureInformation.class,false,false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // Adds no attribute engines, because the class has no attributes of its own.
      super.initialise();
    }


    @Override
    public DbaFAADepartureInformation create()
    {
      // Supplies a blank instance to the model framework. deepCopy constructs its copy directly
      // instead.
      return new DbaFAADepartureInformation();
    }
  }

}
