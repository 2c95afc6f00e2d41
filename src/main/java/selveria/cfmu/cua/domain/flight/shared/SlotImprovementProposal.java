/*
 * Model class holding two DateTime values, a proposed calculated take-off time and a response-by
 * time, wired into the exchange-model engine framework. Per-attribute work is handed to the
 * AttributeEngine fields of the singleton Engine, which its initialise method sets up. Equality,
 * validation, copying and delta all walk the two attributes in the same order through those
 * engines. Validation and delta results are cached in their context objects, keyed by this
 * instance or by an identity pair, so shared or cyclic graphs are processed once per context. The
 * overloads without a context create a fresh IEM context, and those without a version use the
 * current version.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SlotImprovementProposal implements ModelClass 
{
  private static final long serialVersionUID = 1;
  public static final String TYPE_ID = "_flight_shared_SlotImprovementProposal";

  private DateTime _proposedCalculatedTakeOffTime;
  private DateTime _responseBy;

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }
      
  public void setProposedCalculatedTakeOffTime(DateTime _proposedCalculatedTakeOffTime)
  {
    this._proposedCalculatedTakeOffTime = _proposedCalculatedTakeOffTime;
  }

  public DateTime getProposedCalculatedTakeOffTime()
  {
    return _proposedCalculatedTakeOffTime;
  }

  public void setResponseBy(DateTime _responseBy)
  {
    this._responseBy = _responseBy;
  }

  public DateTime getResponseBy()
  {
    return _responseBy;
  }

  /**
   * Every instance hashes to 0, which keeps hashCode consistent with the value-based equals; all
   * instances share one hash bucket.
   */
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  /**
   * Final, so subclasses cannot change the rule that equality means deep attribute equality under
   * a fresh IEM context; anything that is not a ComplexModelObject, including null, is unequal.
   */
  public final boolean equals(Object o)
  {
    if(o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o,new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version assumed by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
  
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role,CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o,new DeltaContext(ExchangeModelType.IEM));
  }

  public SlotImprovementProposal copy()
  {
    return (SlotImprovementProposal) deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Identity settles it at once. Otherwise the other object must be a SlotImprovementProposal,
    // and both DateTime attributes must match through their attribute engines; the second is
    // checked only if the first matches.
    boolean equals = this == o;
    if(!equals && o instanceof SlotImprovementProposal)
    {
      SlotImprovementProposal that = (SlotImprovementProposal) o;
      equals = Engine.instance._proposedCalculatedTakeOffTime.deepEquals(_proposedCalculatedTakeOffTime,that._proposedCalculatedTakeOffTime,context) &&
               Engine.instance._responseBy.deepEquals(_responseBy,that._responseBy,context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // The first call for this object in a context validates it and stores the result, even a null
    // one. Later calls in the same context return the stored error, so cyclic references do not
    // recurse endlessly.
    if(context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    if(!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // Attribute errors are collected regardless of the version check and passed with it to
    // ClassTypeEngine.add under this type id; no element-level or named error maps are supplied,
    // hence the two nulls.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Starts from null; AttributeEngine.add receives the running list and each attribute's result
    // in declaration order.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors,Engine.instance._proposedCalculatedTakeOffTime.validate(_proposedCalculatedTakeOffTime, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._responseBy.validate(_responseBy, context, version));
    return errors;
  }

  public SlotImprovementProposal deepCopy(CopyContext context)
  {
    // Attributes are copied through their engines' deepCopy with the shared CopyContext rather
    // than by assigning the original references.
    SlotImprovementProposal copy = new SlotImprovementProposal();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(SlotImprovementProposal copy, CopyContext context)
  {
    copy._proposedCalculatedTakeOffTime = (DateTime) Engine.instance._proposedCalculatedTakeOffTime.deepCopy(_proposedCalculatedTakeOffTime,context);
    copy._responseBy = (DateTime) Engine.instance._responseBy.deepCopy(_responseBy,context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The pair of this object and o keys the context's visited map, so revisiting the same pair
    // within one delta run returns the earlier result instead of recursing again.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if(context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // There are three outcomes. A missing counterpart gives a nullDelta with left false and
      // right true, meaning this side is present and the other null. A different type id gives
      // only a type-id delta, and attributes are not compared. The same type compares attributes
      // and yields null when none differ.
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
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((SlotImprovementProposal) o, context);
        if(attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null results are stored; a pair found equal is still marked visited.
      if(delta != null)
      {
        context.setVisitedDetails(identityPair,delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(SlotImprovementProposal that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // Without a policy for this type, both attributes are compared with their default algorithms.
    // With a policy, only the attributes it lists are compared, each with the algorithm it names.
    // For example, a policy listing only responseBy leaves proposedCalculatedTakeOffTime out, so a
    // change there yields no delta.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if(classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas,Engine.instance._proposedCalculatedTakeOffTime.delta(_proposedCalculatedTakeOffTime,that._proposedCalculatedTakeOffTime,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._responseBy.delta(_responseBy,that._responseBy,context));
    }
    else
    {
      if(classPolicy.containsAttribute(Attributes.proposedCalculatedTakeOffTime))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.proposedCalculatedTakeOffTime);
        deltas = AttributeEngine.add(deltas,Engine.instance._proposedCalculatedTakeOffTime.delta(_proposedCalculatedTakeOffTime,that._proposedCalculatedTakeOffTime,algorithm,context));
      }
      if(classPolicy.containsAttribute(Attributes.responseBy))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.responseBy);
        deltas = AttributeEngine.add(deltas,Engine.instance._responseBy.delta(_responseBy,that._responseBy,algorithm,context));
      }
    }
    return deltas;
  }

  /**
   * Keys used for ClassDeltaPolicy lookups and by the two AttributeEngine instances; each reports
   * support for every version.
   */
  public static enum Attributes implements Versioned
  {
    proposedCalculatedTakeOffTime,
    responseBy;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }


  public static class Engine extends ClassEngine
  {
    /**
     * Passes false for the isAbstract and isFinal constructor parameters, matching this concrete,
     * non-final class.
     */
    public static final Engine instance = new Engine(SlotImprovementProposal.class, false, false);
    public AttributeEngine<Attributes> _proposedCalculatedTakeOffTime;
    public AttributeEngine<Attributes> _responseBy;
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      // Runs after the superclass setup. Each attribute gets its own ClassTypeEngine and its own
      // empty context maps, while one affectingContexts set is shared by both attribute engines.
      super.initialise();
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // Both attributes are DateTime values without context-specific engines or optionality
      TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _proposedCalculatedTakeOffTime = new AttributeEngine<Attributes>(Attributes.proposedCalculatedTakeOffTime,true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


      TypeEngine defaultEngine1 = new ClassTypeEngine(DateTime.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _responseBy = new AttributeEngine<Attributes>(Attributes.responseBy,true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);


    }

    /**
     * Returns a fresh instance with both attributes null, the same start that deepCopy fills in.
     */
    public SlotImprovementProposal create()
    {
      return new SlotImprovementProposal();
    }
  }}
