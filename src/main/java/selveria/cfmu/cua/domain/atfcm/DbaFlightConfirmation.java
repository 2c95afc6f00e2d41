/*
 * Defines a reply message type that adds one attribute, its DBA reply data, to what Reply holds.
 * Equality, validation, copying and delta each run the superclass step first and then pass the
 * reply data to an attribute engine held by the nested Engine singleton. These calls read
 * Engine.instance._replyData, which only initialise() assigns, so it must have run before any
 * instance method touches the reply data. Validation and delta store their results in the context
 * they are given. A delta policy registered under this type's id can narrow whether and how the
 * reply data is compared.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;


/** 
 *  A DBA reply confirming a flight, carrying DBA reply data.
 */
public class DbaFlightConfirmation extends Reply
{
  private static final long serialVersionUID = 1L;


  /**
   * Type identifier returned by typeId(), used as the key for the delta policy lookup and compared
   * in delta to spot a type mismatch.
   */
  public static final String TYPE_ID = "_atfcm_DbaFlightConfirmation";

  /**
   * Null until setReplyData is called. Every comparison, validation, copy and delta step passes it
   * to Engine.instance._replyData.
   */
  private DbaReplyData _replyData;


  @Override
  public String typeId() { return TYPE_ID; }

  /**
   * Deltas are matched by instance, since the object is its own delta identity.
   */
  @Override
  public Object deltaId() { return this; }

  /**
   *  {@inheritDoc}
   */
  @Override
  public String typeId(Class<?> invokerClass)
  {
    // The subclass id is returned for this class and for its direct superclass as invoker, so a
    // Reply-level lookup on this object still reports this type. Other invokers are resolved by
    // the superclass.
    return ( invokerClass == DbaFlightConfirmation.class ||
             invokerClass == DbaFlightConfirmation.class.getSuperclass() )
           ? TYPE_ID
           : super.typeId(invokerClass);
  }

  /**
   *  Set the reply data.
   *
   */
  public void setReplyData(DbaReplyData _replyData)
  {
    // Stores the reference as given, without copying; only deepCopy duplicates the reply data.
    this._replyData = _replyData;
  }

  /**
   *  The reply data.
   *
   */
  public DbaReplyData getReplyData()
  {
    return _replyData;
  }

  @Override
  public int hashCode()
  {
    // Reply data is left out of the hash, so messages differing only in reply data hash alike,
    // while deepEquals still tells them apart.
    int code = super.hashCode();
    return code;
  }


  /**
   *  {@inheritDoc}
   */
  @Override
  public DbaFlightConfirmation copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

  /**
   *  {@inheritDoc}
   */
  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Identity short-circuits to true. Otherwise both the inherited check and the type check must
    // pass before the reply data is compared.
    boolean equals = this==o;

    if ( !equals && super.deepEquals(o, context) )
    {
      if ( o instanceof DbaFlightConfirmation )
      {
        DbaFlightConfirmation that = (DbaFlightConfirmation)o;

        // Once the inherited parts match, the result rests solely on the attribute engine's
        // comparison of the two reply data values, which gets the same context for nested
        // comparisons.
        equals = Engine.instance._replyData.deepEquals(this._replyData, that._replyData, context);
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

    // Errors are cached per object in the context, so an object met again in the same run returns
    // its stored result.
    if ( context.wasVisited(this) )
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is flagged before its own validation starts, so a reference leading back to it
      // takes the cached branch instead of looping.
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

    // The attribute errors come only from the reply data, on top of the inherited error.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    // No element-level or keyed errors are produced here. ClassTypeEngine.add merges the
    // superclass error and the attribute list under this type id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }


  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // The list starts as null. AttributeEngine.add folds in whatever the reply data check returns
    // for the given version.
    errors = AttributeEngine.add(errors, Engine.instance._replyData.validate(_replyData, context, version));

    return errors;
  }


  //  --------------------------------------------------
  //  COPYING
  //  --------------------------------------------------


  /**
   *  {@inheritDoc}
   */
  @Override
  public DbaFlightConfirmation deepCopy(CopyContext context)
  {
    // The copy is created blank and then filled through the attribute copy step.
    DbaFlightConfirmation copy = new DbaFlightConfirmation();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   *  {@inheritDoc}
   */
  protected void deepCopyAttributes(DbaFlightConfirmation copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    // Runs after the inherited attributes are copied. The reply data is duplicated by the
    // attribute engine with the same copy context and cast back to DbaReplyData.
    copy._replyData = (DbaReplyData)Engine.instance._replyData.deepCopy(this._replyData, context);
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

    // Results are stored against the ordered pair (this, o), so repeating the same comparison
    // within one delta run reuses the first result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

    if ( context.wasVisited(identityPair) )
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // A missing right side yields a null delta with left FALSE and right TRUE, meaning only the
      // right side is null.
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
        // When the type ids differ, only the type ids are recorded and the reply data is not
        // compared.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DbaFlightConfirmation)o, context);
        // A null list means no attribute differs, so the method returns null for matching objects.
        if(attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only differences are stored, so a matching pair is marked visited without details.
      if(delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }


  protected List<AttributeDelta> deltaAttributes(DbaFlightConfirmation that, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // A policy registered under this type's id decides whether and how the reply data takes part
    // in the delta.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if(classPolicy == null)
    {
      // With no policy, the reply data is always compared using the engine's default algorithm.
      deltas = AttributeEngine.add(deltas, Engine.instance._replyData.delta(this._replyData, that._replyData, context));
    }
    else
    {
      // With a policy, the reply data is compared only if the policy names it, using the algorithm
      // the policy gives for it. A policy that omits replyData leaves any reply data difference
      // out of the delta entirely.
      if(classPolicy.containsAttribute(Attributes.replyData))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.replyData);
        deltas = AttributeEngine.add(deltas, Engine.instance._replyData.delta(this._replyData, that._replyData, algorithm, context));
      }

    }

    return deltas;
  }

  /**
   *  The complete set of names of the attributes of the DbaFlightConfirmation class element.
   *
   */
  public enum Attributes implements Versioned
  {
    /**
     * Only replyData has a field in this class; timeStamp and error have none here.
     */
    timeStamp,
    error,
    replyData;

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
    // The type is supported by every version.
    return true;
  }

  public static class Engine extends Reply.Engine
  {
    /**
     * Shared engine created at class load for a type that is neither abstract nor final.
     */
    public static final Engine instance = new Engine(DbaFlightConfirmation.class,false,false);

    /**
     * Attribute engine for the reply data. It is null until initialise() sets it and is then read
     * by the instance methods of the message.
     */
    public AttributeEngine<Attributes> _replyData;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
      // The set of affecting validation contexts and both contextual maps below are passed to the
      // attribute engine empty.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      // Reply data values are treated as class types handled by DbaReplyData's engine singleton.
      TypeEngine defaultEngine = new ClassTypeEngine(DbaReplyData.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

      // Binds the engine to the replyData enum constant, which is also the key the delta policy
      // checks; the second argument is passed as false.
      _replyData = new AttributeEngine<Attributes>(Attributes.replyData, false,
          defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }


    @Override
    public DbaFlightConfirmation create()
    {
      // Supplies a blank instance to the model framework. deepCopy constructs its copy directly
      // instead.
      return new DbaFlightConfirmation();
    }
  }

}
