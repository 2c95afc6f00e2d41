/*
 * Holds a route state made of a direction value and an array of route info entries, on top of the
 * inherited env object state, and gives it deep equality, validation, deep copy and delta. Each
 * operation first runs the superclass's version and then handles the two own attributes through
 * the matching AttributeEngine held by the Engine singleton. Those engine fields stay null until
 * Engine.instance has run initialise, so that must happen before any of these operations is used.
 * Validation and delta cache their results in the passed context, keyed by this object or by the
 * compared pair, so an object reached again in a graph is not processed twice.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.OtsDirection;

public class OtsRouteState extends EnvObjectState
{
  private static final long serialVersionUID = 1L;

  /**
   * Both typeId overloads return this, and deltaAttributes uses it as the key for its policy
   * lookup, so changing it changes which ClassDeltaPolicy applies.
   */
  public static final String TYPE_ID = "_env_rt_OtsRouteState";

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
    // The object reference itself is the delta identity, so two distinct instances with equal
    // contents still have different identities.
    return this;
  }

  /**
  * Returns TYPE_ID when asked on behalf of this class or its direct superclass,
  * otherwise the superclass's type identifier for the given class.
  **/
  @Override
  public String typeId(final Class<?> c)
  {
    // Example: typeId(OtsRouteState.class) and typeId(EnvObjectState.class) both give
    // "_env_rt_OtsRouteState", while any class further up is answered by the superclass's rule.
    return c == OtsRouteState.class || c == OtsRouteState.class.getSuperclass() ? TYPE_ID : super.typeId(c);
  }

  //
  // Attributes 
  // 

  public enum Attributes implements selveria.cfmu.common.em.Versioned
  {
    /**
     * These constants are the keys a ClassDeltaPolicy is asked about in deltaAttributes;
     * isSupportedBy answers true, so no version excludes any of them.
     */
    period,
    otsDirection,
    otsRouteInfo;

    @Override
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version){return true;}
  }

  /**
   * Starts null until setOtsDirection is called, and is passed as it is to its attribute engine in
   * every equality, validation, copy and delta call.
   */
  private OtsDirection _otsDirection;

  public void setOtsDirection(OtsDirection val)
  {
    this._otsDirection = val;
  }

  public OtsDirection getOtsDirection()
  {
    return this._otsDirection;
  }

  /**
   * The setter stores and the getter returns the caller's array reference, so changes made to that
   * array show up in this object; copy() gives an independent instance.
   */
  private OtsRouteInfo[] _otsRouteInfo;

  public void setOtsRouteInfo(OtsRouteInfo[] val)
  {
    this._otsRouteInfo = val;
  }

  public OtsRouteInfo[] getOtsRouteInfo()
  {
    return this._otsRouteInfo;
  }


  /**
  * No attributes of this class take part in the hash; it is taken from the superclass.
  **/
  @Override
  public int hashCode()
  {
    // The result equals the superclass hash, so instances that differ only in direction or route
    // info hash alike.
    int hash = super.hashCode();
    return hash;
  }

  //
  // Utility Methods
  //

  @Override
  public OtsRouteState copy()
  {
    // Each call starts a fresh IEM CopyContext, so no copy state carries over from earlier copy()
    // calls.
    return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context)
  {
    // The same reference is equal at once; otherwise the superclass check runs first, and && stops
    // on a failed instanceof, so the cast below only ever runs on an OtsRouteState.
    boolean result = this == o;
    if (!result)
    {
      result = super.deepEquals(o, context) && o instanceof OtsRouteState;
      if(result)
      {
        OtsRouteState that = (OtsRouteState) o;
        // Both attributes must match through their engines with the shared context; route info is
        // compared only when the direction matches.
        result = Engine.instance._otsDirection.deepEquals(this._otsDirection, that._otsDirection, context)
              && Engine.instance._otsRouteInfo.deepEquals(this._otsRouteInfo, that._otsRouteInfo, context)
              ;
      }
    }
    return result;
  }

  @Override
  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version)
  {
    selveria.cfmu.common.iem.validation.ClassTypeValidationError result = null;
    // setVisited runs before validateClass, so a cycle that leads back to this object takes the
    // first branch instead of recursing forever; the finished result is stored afterwards for
    // later visits.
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
    // Superclass errors are gathered first, then this class's attribute errors, and
    // ClassTypeEngine.add merges them under this type id with no element or contextual errors.
    selveria.cfmu.common.iem.validation.ClassTypeValidationError superRes = super.validateClass(context, version);
    java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributes = validateAttributes(context, version);

    final String[] emElementErrors = null;
    final java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> contextualErrors = null;

    return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), superRes, attributes, emElementErrors, contextualErrors);
  }

  private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version)
  {
    // Starts null, and each AttributeEngine.add folds in one attribute's validation outcome,
    // direction first and then route info.
    java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> result = null;

    result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._otsDirection.validate(_otsDirection, context, version));
    result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._otsRouteInfo.validate(_otsRouteInfo, context, version));
    return result;
  }


  /**
  * Performs a deep copy of this object.
  * @param context the copy context
  */
  @Override
  public OtsRouteState deepCopy(selveria.cfmu.common.em.engine.CopyContext context)
  {
    // A new empty instance is filled by deepCopyAttributes, which subclasses can override to add
    // their own fields.
    final OtsRouteState copy = new OtsRouteState();
    deepCopyAttributes(copy, context);
    return copy;
  }
  protected void deepCopyAttributes(OtsRouteState copy, selveria.cfmu.common.em.engine.CopyContext context)
  {
    // Inherited fields are copied first through the superclass; each own attribute is then copied
    // by its engine with the same context and cast back to its field type.
    super.deepCopyAttributes(copy, context);
    copy._otsDirection = (OtsDirection)Engine.instance._otsDirection.deepCopy(this._otsDirection, context);
    copy._otsRouteInfo = (OtsRouteInfo[])Engine.instance._otsRouteInfo.deepCopy(this._otsRouteInfo, context);
  }
  @Override
  public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context)
  {
    selveria.cfmu.common.iem.delta.ClassTypeDelta result = null;

    final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
    // Keyed by the (this, o) pair: a pair met before returns its stored delta, and marking it
    // visited before comparing keeps cycles from recursing.
    if (context.wasVisited(identityPair))
    {
      result = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

    if(o == null)
    {
      // A null other gives a delta whose null delta pairs FALSE for this side with TRUE for the
      // other side.
      result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
      selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
      nullDelta.setLeft(Boolean.FALSE);
      nullDelta.setRight(Boolean.TRUE);
      result.setNullDelta(nullDelta);
    }
      else if(!typeId().equals(o.typeId()))
    {
      // Differing type ids give a delta that holds only both ids, this one on the left, and no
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
      // and nothing is stored for this pair.
      final java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttribute = deltaAttributes((OtsRouteState) o, context);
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

  protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(OtsRouteState that, selveria.cfmu.common.em.engine.DeltaContext context)
  {
    java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> result = super.deltaAttributes(that, context);
        // The policy is looked up by TYPE_ID; with none, both attributes are compared with their
        // default delta, while a policy limits the comparison to the attributes it lists, each
        // using the algorithm it assigns.
        final ClassDeltaPolicy policy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (policy == null)
        {
              result = AttributeEngine.add(result, Engine.instance._otsDirection.delta(this._otsDirection, that._otsDirection, context));
              result = AttributeEngine.add(result, Engine.instance._otsRouteInfo.delta(this._otsRouteInfo, that._otsRouteInfo, context));

        }
        else
        {
          if(policy.containsAttribute(Attributes.otsDirection))
          {
            final TypeDeltaAlgorithm deltaAlgorithm = policy.getTypeDeltaAlgorithm(Attributes.otsDirection);
            result = AttributeEngine.add(result, Engine.instance._otsDirection.delta(this._otsDirection, that._otsDirection, deltaAlgorithm, context));
          }
          if(policy.containsAttribute(Attributes.otsRouteInfo))
          {
            final TypeDeltaAlgorithm deltaAlgorithm = policy.getTypeDeltaAlgorithm(Attributes.otsRouteInfo);
            result = AttributeEngine.add(result, Engine.instance._otsRouteInfo.delta(this._otsRouteInfo, that._otsRouteInfo, deltaAlgorithm, context));
          }
        }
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

  public static class Engine extends EnvObjectState.Engine
  {
    /**
     * Built once when the class loads; its two attribute engine fields stay null until initialise
     * has run.
     */
    public static final Engine instance = new Engine(OtsRouteState.class, /* isAbstract= */ false, /* isFinal= */false);

    public AttributeEngine<Attributes> _otsDirection;
    public AttributeEngine<Attributes> _otsRouteInfo;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }
    @Override
    protected void initialise()
    {
      super.initialise();

      // One contexts set is shared by both attribute engines, while each attribute gets its own
      // contextual engine and optionality maps.
      java.util.HashSet<ValidationContext> contexts = new java.util.HashSet<ValidationContext>();
      TypeEngine engine = new EnumTypeEngine(OtsDirection.Engine.instance);
      java.util.Map<ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
      java.util.Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new java.util.HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
      _otsDirection = new AttributeEngine<Attributes>(Attributes.otsDirection, true, engine, contextualEngines, contextualOptionality, contexts);
      // Route info entries allow no nulls and must all be of one type; order and uniqueness are
      // not required, and each entry is handled by the OtsRouteInfo class engine.
      engine = new ArrayTypeEngine(/* entryDataType= */null, /* entryTypeId= */null, /* supportsNulls= */false, /* supportsHeterogeneousEntries= */false, /* entriesAreOrdered= */false, /* entriesAreUnique= */false, new ClassTypeEngine(OtsRouteInfo.Engine.instance));
      contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new java.util.HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
      _otsRouteInfo = new AttributeEngine<Attributes>(Attributes.otsRouteInfo, true, engine, contextualEngines, contextualOptionality, contexts);
    }
    @Override
    public OtsRouteState create()
    {
      // Hands the engine an empty instance; deepCopy builds its copy with the constructor directly
      // instead.
      return new OtsRouteState();
    }
  }
}
