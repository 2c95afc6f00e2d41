/*
 * Defines a route type that adds no fields to EnRoute, so equality, validation, copy and delta all
 * defer to the superclass and add only the type check, this type's id and result caching.
 * Validation and delta store results in the passed context, keyed by this object or by the
 * compared pair, so repeated visits reuse them and cycles do not recurse. Delta reports a null
 * other or a differing type id before it compares any attributes. The Attributes enum lists names
 * for this type, but no field for any of them is declared in this class.
 */
package selveria.cfmu.cua.domain.env.rt;

public class PtsRoute extends EnRoute
{
  private static final long serialVersionUID = 1L;

  /**
   * typeId returns this, and delta compares it with the other object's id to decide whether
   * attributes are compared at all.
   */
  public static final String TYPE_ID = "_env_rt_PtsRoute";

  /**
  *The identifier (name) of the TYPE this instance represents.
  **/
  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
  * @return this object, which serves as its own delta identity
  */
  @Override
  public Object deltaId()
  {
    // The object reference is the delta identity, so distinct instances never share one.
    return this;
  }

  /**
  * Returns TYPE_ID when asked on behalf of this class or its direct superclass,
  * otherwise the superclass's type identifier for the given class.
  **/
  @Override
  public String typeId(final Class<?> c)
  {
    // Example: PtsRoute.class and EnRoute.class both yield "_env_rt_PtsRoute"; a class further up
    // is answered by EnRoute's typeId(Class).
    return c == PtsRoute.class || c == PtsRoute.class.getSuperclass() ? TYPE_ID : super.typeId(c);
  }

  //
  // Attributes 
  // 

  public enum Attributes implements selveria.cfmu.common.em.Versioned
  {
    /**
     * isSupportedBy answers true for each constant, so no version excludes any of them.
     */
    uuid, uid, bid, icaoId, states;

    @Override
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
    {
      return true;
    }
  }

  /**
  * No attributes of this class take part in the hash; it is taken from the superclass.
  **/
  @Override
  public int hashCode()
  {
    // The hash equals the superclass hash because this class holds no state of its own.
    int hash = super.hashCode();
    return hash;
  }

  //
  // Utility Methods
  //

  @Override
  public PtsRoute copy()
  {
    // Each call starts a new IEM CopyContext, so no copy state carries over between calls.
    return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context)
  {
    // With no own attributes, equality is the superclass result plus requiring the other to be a
    // PtsRoute; the same reference is equal at once.
    boolean result = this == o;
    if (!result)
    {
      result = super.deepEquals(o, context) && o instanceof PtsRoute;
    }
    return result;
  }

  @Override
  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version)
  {
    selveria.cfmu.common.iem.validation.ClassTypeValidationError result = null;
    // Marking this object visited before validateClass lets a cycle back to it return through the
    // first branch instead of recursing.
    if(context.wasVisited(this))
    {
      result = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      result = validateClass(context, version);
      context.setVisitedDetails(this, result);
    }
    return result;
  }


  @Override
  protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version)
  {
    // Only superclass errors can appear in the result, since validateAttributes here always
    // returns null.
    selveria.cfmu.common.iem.validation.ClassTypeValidationError superRes = super.validateClass(context, version);
    java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributes = validateAttributes(context, version);

    final String[] emElementErrors = null;
    final java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> contextualErrors = null;

    return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), superRes, attributes, emElementErrors, contextualErrors);
  }

  private static java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version)
  {
    java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> result = null;

    return result;
  }


  /**
  * Performs a deep copy of this object.
  * @param context the copy context
  */
  @Override
  public PtsRoute deepCopy(selveria.cfmu.common.em.engine.CopyContext context)
  {
    // All copied state comes from the superclass through deepCopyAttributes; the new instance only
    // fixes the type of the copy.
    final PtsRoute copy = new PtsRoute();
    deepCopyAttributes(copy, context);
    return copy;
  }
  protected void deepCopyAttributes(PtsRoute copy, selveria.cfmu.common.em.engine.CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
  }
  @Override
  public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context)
  {
    selveria.cfmu.common.iem.delta.ClassTypeDelta result = null;

    final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
    // A pair already compared returns its stored delta; marking the pair first keeps cycles from
    // recursing.
    if (context.wasVisited(identityPair))
    {
      result = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

    if(o == null)
    {
      // A null other gives a null delta with FALSE for this side and TRUE for the other side.
      result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
      selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
      nullDelta.setLeft(Boolean.FALSE);
      nullDelta.setRight(Boolean.TRUE);
      result.setNullDelta(nullDelta);
    }
      else if(!typeId().equals(o.typeId()))
    {
      // Mismatched ids give a delta holding only both type ids, this one on the left; no
      // attributes are compared.
      result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
      selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
      typeIdDelta.setLeft(typeId());
      typeIdDelta.setRight(o.typeId());
      result.setTypeIdDelta(typeIdDelta);
    }
    else
    {

      // Same type id: a null list from deltaAttributes means no difference, so result stays null
      // and is not stored.
      final java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttribute = deltaAttributes((PtsRoute) o, context);
      if (deltaAttribute != null)
      {
        result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        result.setTypeId(typeId());
        selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDelta = new selveria.cfmu.common.iem.delta.AttributeDelta[deltaAttribute.size()];
        deltaAttribute.toArray(attributeDelta);
        result.setAttributeDeltas(attributeDelta);
      }
    }
    if (result != null)
    {
      context.setVisitedDetails(identityPair, result);
    }
    }
    return result;
  }

  protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(PtsRoute that, selveria.cfmu.common.em.engine.DeltaContext context)
  {
    // Returns exactly the superclass attribute deltas, with no policy lookup for this type.
    java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> result = super.deltaAttributes(that, context);
    return result;
  }

  //
  // Schema Information 
  //

  /**
  * @return true as this element is supported in all versions
  **/
  @Override
  public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
  {
    return true;
  }

  //
  // Class Engine 
  // 

  public static class Engine extends EnRoute.Engine
  {
    /**
     * Singleton built when the class loads; initialise only runs the superclass setup, since this
     * type adds no attribute engines.
     */
    public static final Engine instance = new Engine(PtsRoute.class, /* isAbstract= */ false, /* isFinal= */false);

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }
    @Override
    protected void initialise()
    {
      super.initialise();
    }
    @Override
    public PtsRoute create()
    {
      // Hands the engine an empty instance to fill.
      return new PtsRoute();
    }
  }
}
