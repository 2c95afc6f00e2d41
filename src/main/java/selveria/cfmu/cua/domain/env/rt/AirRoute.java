/*
 * Represents an EnRoute subtype that adds no attributes of its own. Its copy, equality, validation
 * and delta code only delegates to EnRoute and adds its own type identifier and type checks. An
 * object that is not an AirRoute never deep-equals it, and delta reports a type change whenever
 * the type identifiers differ.
 */
package selveria.cfmu.cua.domain.env.rt;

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

@SuppressWarnings("all")
public class AirRoute 
  extends EnRoute
{
  private static final long serialVersionUID = 1L;

  /** the unique identifier for this type */
  public static final String TYPE_ID = "_env_rt_AirRoute";

  //
  // ModelObject implementation methods
  //

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;                    
  }

  public String typeId(final Class<?> invokerClass)
  {
    // Returns "_env_rt_AirRoute" when called for AirRoute or its direct superclass EnRoute, and
    // defers to EnRoute otherwise.
    return
      (invokerClass == AirRoute.class || invokerClass == AirRoute.class.getSuperclass() ?
         TYPE_ID : super.typeId(invokerClass));
  }

  //
  // Standard default Java class methods
  //

  public int hashCode()
  {
    // Only the superclass hash is used, as there are no own fields to add.
    int result = super.hashCode();
    return result;
  }

  public AirRoute copy()
  {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM)) ;
  }

  public boolean deepEquals(final ComplexModelObject that, final EqualsContext context)
  {
    boolean result = this == that;
    // With no own attributes, equality reduces to the superclass comparison plus an AirRoute type
    // check. A different reference fails if either part fails.
    if (result == false && super.deepEquals(that, context) && that instanceof AirRoute)
    {
      result = 
         true;
    }
    return result;
  }

  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError result = null;
    if (context.wasVisited(this) == true)
    {
      result = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marked before validating, so cyclic references that return here are answered from the
      // context instead of recursing.
      context.setVisited(this);

      result = validateClass(context, version);

      context.setVisitedDetails(this, result);
    }
    return result;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
  {
    final ClassTypeValidationError superClassError = super.validateClass(context, version);
    List<AttributeValidationError> attributeError = validateAttributes(context, version);
    String[] emElementError = null;
    Map<String, List<ValidationError>> emAssociationError = null;
    // The attribute, element and association parts are all null, so only the superclass part can
    // contribute errors.
    ClassTypeValidationError result = ClassTypeEngine.add(this.typeId(), superClassError, attributeError, emElementError, emAssociationError);
    return result;
  }

  private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {
    // Always null because AirRoute declares no attributes to check, which is also why this method
    // can be static.
    List<AttributeValidationError> result = null;
    return result;
  }

  public AirRoute deepCopy(final CopyContext context)
  {
    // Creates an AirRoute rather than an EnRoute so the copy keeps the concrete type; all state is
    // inherited and filled by the superclass.
    final AirRoute result = new AirRoute();
    deepCopyAttributes(result, context);
    return result;
  }

  protected void deepCopyAttributes(final AirRoute result, final CopyContext context)
  {
    super.deepCopyAttributes(result, context);
  }

  public ClassTypeDelta delta(final ModelObject that, final DeltaContext context)
  {
    ClassTypeDelta result = null;
    final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
    if (context.wasVisited(pair) == true)
    {
      result = (ClassTypeDelta)context.getVisitedDetails(pair);
    }
    else
    {
      // Recorded before comparing, so cycles back to this pair stop at the context check.
      context.setVisited(pair);
      if (that == null)
      {
        // A null right side is reported as a null delta with left FALSE and right TRUE.
        result = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        result.setNullDelta(nullDelta);
      }
      else
      {
        // When the identifiers differ, for example "_env_rt_AirRoute" against any other string,
        // only a type change is produced and the attribute comparison is skipped.
        if (this.typeId().equals(that.typeId()) == false)
        {
          result = new ClassTypeDelta();
          final StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(this.typeId());
          typeIdDelta.setRight(that.typeId());
          result.setTypeIdDelta(typeIdDelta);
        }
        else
        {
          // Matching identifiers justify the cast, and only inherited attributes can differ. A
          // null list leaves the result null, so nothing is recorded for this pair.
          final List<AttributeDelta> delta = deltaAttributes((AirRoute) that, context);
          if (delta != null)
          {
            result = new ClassTypeDelta();
            result.setTypeId(this.typeId());
            final AttributeDelta[] attributeDelta = new AttributeDelta[delta.size()];
            delta.toArray(attributeDelta);
            result.setAttributeDeltas(attributeDelta);
          }
        }
      }
      if (result != null)
      {
        context.setVisitedDetails(pair, result);
      }
    }
    return result;
  }

  protected List<AttributeDelta> deltaAttributes(final AirRoute that, final DeltaContext context)
  {
    // With no attributes of its own, the result is exactly the superclass delta list, possibly
    // null.
    List<AttributeDelta> result = super.deltaAttributes(that, context);
    return result;
  }

  /**
   * Enumeration of attribute names.
   */
  public static enum Attributes
    implements Versioned
  {
    /** the attribute identifier for 'uuid' */
    uuid,
    /** the attribute identifier for 'uid' */
    uid,
    /** the attribute identifier for 'bid' */
    bid,
    /** the attribute identifier for 'icaoId' */
    icaoId,
    /** the attribute identifier for 'states' */
    states;

    /**
     * Supported in every NMVersion, since the argument is not read.
     */
    public boolean isSupportedBy(final NMVersion version)
    {
      boolean result = true;
      return result;
    }
  }

  public boolean isSupportedBy(final NMVersion version)
  {
    boolean result = true;
    return result;
  }

  /**
   * Engine for AirRoute. Provides factory and singletons.
   */
  public static class Engine
    extends EnRoute.Engine
  {
    /** singleton instance */
    public static final Engine instance = new Engine(
      AirRoute.class, false, false);

    /**
     * Protected constructor used to construct sub-classes.
     * 
     * @param type the class of the interface.
     * @param isAbstract true if class is abstract.
     * @param isFinal true if class is final.
     */
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
    {
      // The singleton passes AirRoute.class with both flags false.
      super(type, isAbstract, isFinal);
    }

    /** 
     * {@inheritDoc}
     */
    protected void initialise()
    {
      // Nothing is added after the superclass initialisation, as this class has no attribute
      // engines of its own.
      super.initialise();
    }

    public AirRoute create()
    {
      // Returns a fresh AirRoute with nothing set by this class.
      return new AirRoute();
    }
  }
}
