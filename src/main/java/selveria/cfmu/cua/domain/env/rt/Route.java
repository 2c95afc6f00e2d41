/*
 * Defines the base route type on top of EnvObject, adding no fields but a Discriminator that maps
 * a type id string to one of four route kinds. Equality, validation, copy and delta follow the
 * same order throughout: the superclass runs first, and validation and delta results are cached in
 * the passed context so repeated visits and cycles reuse them. Delta reports a null other or a
 * differing type id before it compares attributes. The Engine singleton creates empty instances
 * and adds no attribute engines.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.cua.domain.env.EnvObject;

public class Route extends EnvObject
{
  private static final long serialVersionUID = 1L;

  /**
   * Spelled like the _env_rt_Route discriminator constant, which is what discriminator relies on
   * for a plain Route.
   */
  public static final String TYPE_ID = "_env_rt_Route";

  /**
   * Constant names match type id strings exactly, so Discriminator.valueOf can map an id straight
   * to a constant.
   */
  public enum Discriminator 
  {
    _env_rt_Route , _env_rt_EnRoute,
    _env_rt_OtsRoute,
    _env_rt_TerminalProcedureRoute
  }

  /**
   * Asks the route for the id it reports on behalf of Route.class; a plain Route answers
   * "_env_rt_Route" and so maps to _env_rt_Route, an id that matches no constant makes valueOf
   * throw IllegalArgumentException, and a null route throws NullPointerException.
   */
  public static Discriminator discriminator(final Route c)
  {
    return Discriminator.valueOf(c.typeId(Route.class));
  }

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
    // The object reference itself serves as the delta identity.
    return this;
  }

  /**
  * Returns TYPE_ID when asked on behalf of this class or its direct superclass,
  * otherwise the superclass's type identifier for the given class.
  **/
  @Override
  public String typeId(final Class<?> c)
  {
    // Example: Route.class and EnvObject.class both give "_env_rt_Route"; any other class is
    // answered by EnvObject's rule.
    return c == Route.class || c == Route.class.getSuperclass() ? TYPE_ID : super.typeId(c);
  }

  //
  // Attributes 
  // 

  public enum Attributes implements selveria.cfmu.common.em.Versioned
  {
    /**
     * Names for this type's attributes; isSupportedBy answers true for each of them.
     */
    uuid,
    uid,
    bid;

    @Override
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version){return true;}
  }


  /**
  * No attributes of this class take part in the hash; it is taken from the superclass.
  **/
  @Override
  public int hashCode()
  {
    // Equal to the superclass hash, since no fields are declared here.
    int hash = super.hashCode();
    return hash;
  }

  //
  // Utility Methods
  //

  @Override
  public Route copy()
  {
    // Each call starts a fresh IEM CopyContext, so no copy state carries over between calls.
    return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context)
  {
    boolean result = this == o;
    if (!result)
    {
      // Equal when it is the same reference, or when the superclass agrees and the other is a
      // Route, which includes any subclass instance.
      result = super.deepEquals(o, context) && o instanceof Route;
    }
    return result;
  }

  @Override
  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version)
  {
    selveria.cfmu.common.iem.validation.ClassTypeValidationError result = null;
    // Marking this object visited before validateClass lets a cycle back to it take the first
    // branch; the finished result is stored for later visits.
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
    // Only superclass errors can appear, because validateAttributes here always returns null.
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
  public Route deepCopy(selveria.cfmu.common.em.engine.CopyContext context)
  {
    // Always builds a plain Route, so a subclass keeps its own type in copies only by overriding
    // deepCopy, as PtsRoute does.
    final Route copy = new Route();
    deepCopyAttributes(copy, context);
    return copy;
  }
  protected void deepCopyAttributes(Route copy, selveria.cfmu.common.em.engine.CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
  }
  @Override
  public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context)
  {
    selveria.cfmu.common.iem.delta.ClassTypeDelta result = null;

    final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
    // A pair already compared returns its stored delta; marking the pair before comparing keeps
    // cycles from recursing.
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
      // Differing type ids give a delta holding only both ids, this one on the left, and no
      // attributes are compared.
      result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
      selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
      typeIdDelta.setLeft(typeId());
      typeIdDelta.setRight(o.typeId());
      result.setTypeIdDelta(typeIdDelta);
    }
    else
    {

      // Same type id: a null list means no difference, so result stays null and nothing is stored
      // for the pair.
      final java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttribute = deltaAttributes((Route) o, context);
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

  protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(Route that, selveria.cfmu.common.em.engine.DeltaContext context)
  {
    // Returns the superclass attribute deltas unchanged; no policy is looked up for this type.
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

  public static class Engine extends EnvObject.Engine
  {
    /**
     * Singleton built when the class loads; initialise only runs the superclass setup.
     */
    public static final Engine instance = new Engine(Route.class, /* isAbstract= */ false, /* isFinal= */false);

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
    public Route create()
    {
      // Hands the engine an empty plain Route to fill.
      return new Route();
    }
  }
}
