/*
 * Wraps an AdDataReply together with an UpdatePeriodStatus value, and supports comparison,
 * validation, deep copy and delta calculation over both. Each operation hands the two attributes,
 * nested reply first and status second, to attribute engines held by the nested Engine singleton.
 * The nested reply's engine is built over AdDataReply.Engine.instance, so the work on the reply
 * passes into that class's engine. Validation and delta mark the object or the compared pair as
 * visited in the caller's context before descending. The simpler overloads create a new IEM
 * context per call and default to CURRENT_VERSION.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Update of an aerodrome data reply together with the status of the update period.
 */
public class AdDataReplyUpdate implements ModelClass
{
  // ====================================================================================================================
  // == serial version UID ==
  private static final long serialVersionUID = 1L;
  // == end of serial version UID ==
  // ====================================================================================================================


  public static final String TYPE_ID = "_atfcm_AdDataReplyUpdate";

  /**
   * Returns TYPE_ID regardless of the runtime class; delta uses this string to decide whether the
   * other object may be cast and compared attribute by attribute.
   */
  @Override
  public String typeId()
  {
    return AdDataReplyUpdate.TYPE_ID;
  }


  /**
   * Identity is the instance itself, not any attribute value.
   */
  @Override
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoker class is ignored, and the result equals typeId().
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  // ====================================================================================================================
  // == attributes ==

  private AdDataReply _adDataReply;
  /**
   * Both references are stored as given, and either may be null.
   */
  private UpdatePeriodStatus _updatePeriodStatus;

  /**
   * Keeps the caller's reply object itself, so later changes made to it elsewhere are seen through
   * this update.
   */
  public void setAdDataReply(AdDataReply data)
  {
    _adDataReply = data;
  }

  public AdDataReply getAdDataReply()
  {
    return _adDataReply;
  }

  public void setUpdatePeriodStatus(UpdatePeriodStatus data)
  {
    _updatePeriodStatus = data;
  }

  public UpdatePeriodStatus getUpdatePeriodStatus()
  {
    return _updatePeriodStatus;
  }

  // == end of attributes ==
  // ====================================================================================================================


  @Override
  public int hashCode()
  {
    int code = 0;
    // to be implemented
    return code;
  }

  /**
   * Checks whether this object has the same attribute values as the specified <code>object</code>, using in the
   * comparison semantic attribute engines. This method cannot be overridden: for customisation purpose, see methods
   * <code>deepEquals</code> of attribute engines against which objects of this class are compared.
   */
  @Override
  public final boolean equals(Object o)
  {
    // ComplexModelObject arguments go to deepEquals with a new IEM equals context; anything else,
    // including null, returns false.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }

  /**
   * Fallback version for the validate methods that take no version argument, created once at class
   * load.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    // A new IEM context built from ValidationContext.DEFAULT and the role is made on every call,
    // so no visited records are carried between calls.
    return (ClassTypeValidationError)validate(
      new ValidateContext(ExchangeModelType.IEM,
                          ValidationContext.DEFAULT,
                          role),
      version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o)
  {
    // A new delta context per call; the result may be null, as described at the two-argument
    // delta.
    return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public AdDataReplyUpdate copy()
  {
    // The one copy context created here is passed down through the nested reply's copy as well.
    return (AdDataReplyUpdate)deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Checks whether <code>object</code> has the same attribute values as this object, comparing each attribute with
   * its attribute engine. This method is overridable: the customised version must compare attributes (potentially
   * using inherited <code>deepEquals</code>) and/or compare fields.
   */
  public boolean deepEquals(ComplexModelObject object, EqualsContext context)
  {
    // The same reference is equal without any engine call; a null argument fails the instanceof
    // test and yields false.
    boolean equals = (this == object);

    if (!equals && (object instanceof AdDataReplyUpdate))
    {
      final AdDataReplyUpdate o = (AdDataReplyUpdate)object;

      // The nested reply is compared before the status, and && skips the status once the replies
      // differ. Subclass instances pass the instanceof test and are compared on these two
      // attributes only.
      equals = (
        Engine.instance._adDataReply.deepEquals(_adDataReply, o._adDataReply, context) &&
        Engine.instance._updatePeriodStatus.deepEquals(_updatePeriodStatus, o._updatePeriodStatus, context));
    }

    return equals;
  }

  /**
   * Validates this object; an object already visited in <code>context</code> returns its earlier result, which
   * handles circular references.
   *
   * @param version The NM version with which to check validation.
   */
  public ClassTypeValidationError validate(ValidateContext context,
                                           NMVersion version)
  {
    ClassTypeValidationError error = null;
    // The visited mark is set before validateClass so that a path leading back to this object
    // during validation reuses the stored result rather than recursing again; the result itself is
    // stored only after validateClass returns.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                      NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A class-level error holding the formatted version is created only when the version check
    // fails; otherwise error stays null.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Merges the class-level error with the attribute errors under this type's id; the two
    // trailing arguments are null here.
    return ClassTypeEngine.add(typeId(),
                               error,
                               validateAttributes(context, version),
                               null,
                               null);

  }


  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                            NMVersion version)
  {
    // Reassigned from each AttributeEngine.add call, nested reply first and status second; the
    // value after the second call is returned.
    List<AttributeValidationError> errors = null;

    errors =
      AttributeEngine.add(
        errors,
        Engine.instance._adDataReply.validate(
          _adDataReply,
          context,
          version));
    errors =
    AttributeEngine.add(
      errors,
      Engine.instance._updatePeriodStatus.validate(
        _updatePeriodStatus,
        context,
        version));

    return errors;
  }


  /**
   * Copies this object deeply, attribute by attribute.
   */
  public AdDataReplyUpdate deepCopy(CopyContext context)
  {
    // A blank instance from the default constructor, whose fields are filled in by
    // deepCopyAttributes.
    final AdDataReplyUpdate object = new AdDataReplyUpdate();
    deepCopyAttributes(object, context);
    return object;
  }

  /**
   * Deep copies all attributes into <code>other</code>.
   * This method is called by <code>deepCopy</code> and can be overridden to customise the copy.
   */
  protected void deepCopyAttributes(AdDataReplyUpdate other, CopyContext context)
  {
    // Direct field writes, not setters. Each engine copy is cast back to its attribute type, and
    // the shared context follows the copy into the nested reply.
    other._adDataReply = (AdDataReply)(Engine.instance._adDataReply.deepCopy(_adDataReply, context));
    other._updatePeriodStatus = (UpdatePeriodStatus)(Engine.instance._updatePeriodStatus.deepCopy(_updatePeriodStatus, context));
  }

  /**
   * Computes the differences between this object and <code>object</code>. Value differences are computed by
   * algorithms associated to the attributes of this type. Pairs already visited in <code>context</code> return their
   * earlier result, which handles circular references.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The visited key is the ordered pair (this, o), so the same object compared against another
    // partner gets its own entry.
    final IdentityPair<ModelObject> p = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(p))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(p);
    }
    else
    {
      context.setVisited(p);
      // Example: u.delta(null) yields a delta whose null delta reads left FALSE, right TRUE, and
      // no attribute is examined.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else
      {
        // On a type id mismatch only the two ids are reported, and the cast in the else branch is
        // never reached.
        if (!typeId().equals(o.typeId()))
        {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(this.typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
        else
        {
          final List<AttributeDelta> attrDeltas = deltaAttributes((AdDataReplyUpdate)o, context);

          // A null list from deltaAttributes leaves delta null, and null is returned.
          if (attrDeltas != null)
          {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());

            AttributeDelta[] deltas = new AttributeDelta[attrDeltas.size()];
            attrDeltas.toArray(deltas);
            delta.setAttributeDeltas(deltas);
          }
        }
      }

      // Null results are not stored as details, although the pair remains marked as visited.
      if (delta != null)
      {
        context.setVisitedDetails(p, delta);
      }
    }

    return delta;
  }


  protected List<AttributeDelta> deltaAttributes(AdDataReplyUpdate o, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    ClassDeltaPolicy classDeltaPolicy = context.<AdDataReplyUpdate.Attributes>getPolicy(AdDataReplyUpdate.TYPE_ID);
    // With no policy registered for TYPE_ID, both attributes are compared with their default
    // algorithms. With a policy, each attribute is compared only if the policy contains it, using
    // the algorithm the policy gives. Example: a policy holding only updatePeriodStatus leaves the
    // nested reply unexamined and returns at most one attribute delta.
    if (classDeltaPolicy == null)
    {
      deltas =
        AttributeEngine.add(
          deltas,
          Engine.instance._adDataReply.delta(
            _adDataReply,
            o._adDataReply,
            context));
      deltas =
      AttributeEngine.add(
        deltas,
        Engine.instance._updatePeriodStatus.delta(
          _updatePeriodStatus,
          o._updatePeriodStatus,
          context));
    }
    else
    {
      if (classDeltaPolicy.containsAttribute(Attributes.adDataReply))
      {
        TypeDeltaAlgorithm algorithm =
          classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.adDataReply);

        deltas =
          AttributeEngine.add(
            deltas,
            Engine.instance._adDataReply.delta(
              _adDataReply,
              o._adDataReply,
              algorithm,
              context));
      }
      if (classDeltaPolicy.containsAttribute(Attributes.updatePeriodStatus))
      {
        TypeDeltaAlgorithm algorithm =
          classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.updatePeriodStatus);

        deltas =
          AttributeEngine.add(
            deltas,
            Engine.instance._updatePeriodStatus.delta(
              _updatePeriodStatus,
              o._updatePeriodStatus,
              algorithm,
              context));
      }
    }

    return deltas;
  }

  // ====================================================================================================================
  // == inner classes ==

  /**
   * Enumeration of the attributes of this type.
   */
  public enum Attributes implements Versioned
  {
// == enum header ==

    adDataReply,
    /**
     * These constants act as the keys for the policy lookups in deltaAttributes and as the labels
     * of the attribute engines.
     */
    updatePeriodStatus;


// == end of enum header ==

    public boolean isSupportedBy(NMVersion version)
    {
      // Both attributes are reported as supported for every version.
      return  true;

    }
  }

  /**
   * Accepts any version without reading it.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * Class engine allowing access to all type engines used in the generated methods present in this class.
   */
  public static class Engine extends ClassEngine
  {

    /**
     * Created once at class load. Its attribute engine fields are null until initialise runs, and
     * the methods above call them directly.
     */
    public static final Engine instance = new Engine(AdDataReplyUpdate.class, false, false);

    // == attribute engines ==

    public AttributeEngine<Attributes> _adDataReply;
    /**
     * One engine per attribute of AdDataReplyUpdate.
     */
    public AttributeEngine<Attributes> _updatePeriodStatus;


    // == end of attribute engines ==

    protected Engine(Class<?> type,
                     boolean isAbstract,
                     boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }


    /**
     * The parent initialisation runs before the two attribute engines are built, in the same order
     * as the Attributes constants.
     */
    protected void initialise()
    {
      super.initialise();

      // The same set goes to both attribute engines; it is left empty here.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();


      // == attribute initialisation header ==
                TypeEngine defaultEngine = new ClassTypeEngine(
         AdDataReply.Engine.instance
        );

      // New maps are built for each attribute, so the two engines never hold the same map
      // instance.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _adDataReply = new AttributeEngine<Attributes>(
        Attributes.adDataReply,
        false,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts);
         // defaultEngine is reassigned, and the status is handled by an enum engine over
         // UpdatePeriodStatus's engine.
         defaultEngine = new EnumTypeEngine(
         UpdatePeriodStatus.Engine.instance
        );

      contextualEngines =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      contextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _updatePeriodStatus = new AttributeEngine<Attributes>(
        Attributes.updatePeriodStatus,
        false,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts);
      // == end of attribute initialisation header ==
                }

    /**
     * Returns an update whose reply and status are both null.
     */
    public AdDataReplyUpdate create()
    {
      return new AdDataReplyUpdate();
    }


  }

  // == end of inner classes ==
  // ====================================================================================================================
}
