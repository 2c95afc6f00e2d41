/*
 * Models a point header that extends PointHeader with one extra attribute, a CFMU id string, and
 * plugs it into the exchange-model framework. The nested Engine singleton builds the
 * AttributeEngine for that attribute in initialise. The copy, equality, validation and delta
 * methods each run the PointHeader logic first and then route the cfmuId through that
 * AttributeEngine. Validation and delta memoise their result per object or per (this, other) pair
 * in the supplied context, so shared or cyclic references are processed once. Deltas honour a
 * per-type ClassDeltaPolicy that can leave out the attribute or choose its algorithm.
 */
package selveria.cfmu.airspace.iem;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class InternalPointHeader extends PointHeader
{
  private static final long serialVersionUID = 1L;
  
  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Object deltaId()
  {
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass)
  {
    // Reports this type's id when asked on behalf of InternalPointHeader or its direct superclass;
    // any other invoker gets the inherited answer.
    return invokerClass == InternalPointHeader.class || invokerClass == InternalPointHeader.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
  }

  public static final class Engine extends PointHeader.Engine
  {
    /**
     * Created with isAbstract false and isFinal true, matching the final class.
     */
    public static final Engine instance = new Engine(InternalPointHeader.class, false, true);
    
    public AttributeEngine<InternalPointHeader.Attributes> _cfmuId;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
      
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // The attribute is typed as a typedef of PointCFMUIdEngine; the contextual engine and
      // optionality maps and the affecting-context set are passed empty, so no context-specific
      // engine or optionality is given.
      TypeEngine defaultEngine = new TypedefTypeEngine(PointCFMUIdEngine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      
      _cfmuId = new AttributeEngine<InternalPointHeader.Attributes>(InternalPointHeader.Attributes.cfmuId, 
        false, 
        defaultEngine, 
        contextualEngines,
        contextualOptionality,
        affectingContexts);
    }
    
    @Override
    public InternalPointHeader create()
    {
      return new InternalPointHeader();
    }
    
  }

  /**
   * Lists uuid, uid and cfmuId, each supported by every NM version; the cfmuId constant is also
   * the key used to query a ClassDeltaPolicy.
   */
  public enum Attributes implements Versioned
  {
    uuid, 
    uid,
    cfmuId
    ;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
    
  }

  public static final String TYPE_ID = "airspace_InternalPointHeader";

  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }
  
  /**
   * The CFMU id of the point that this header is associated with.
   */
  private String _cfmuId;

  public InternalPointHeader()
  {
    super();
  }

  public void setCfmuId(String cfmuId)
  {
    _cfmuId = cfmuId;
  }

  public String getCfmuId()
  {
    return _cfmuId;
  }

  @Override
  public int hashCode()
  {
    int code = super.hashCode();
    return code;
  }

  @Override
  public InternalPointHeader copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject other, EqualsContext context)
  {
    boolean equals = this == other;
    // Identity short-circuits to true; otherwise the PointHeader fields must match and other must
    // be an InternalPointHeader before the cfmuId values are compared by the attribute engine.
    if (!equals && super.deepEquals(other, context) && other instanceof InternalPointHeader)
    {
      InternalPointHeader that = (InternalPointHeader)other;
      equals = InternalPointHeader.Engine.instance._cfmuId.deepEquals(_cfmuId, that._cfmuId, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // An object already seen returns the details recorded for it instead of being validated again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marked before validating, so a cycle leading back to this object does not recurse.
      context.setVisited(this);

      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // Merges the PointHeader error with the cfmuId attribute errors under this type id; no
    // element-level or keyed errors are added.
    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    // Collects the cfmuId error into a list that starts as null.
    errors = AttributeEngine.add(errors, InternalPointHeader.Engine.instance._cfmuId.validate(_cfmuId, context, version));
    return errors;
  }

  @Override
  public InternalPointHeader deepCopy(CopyContext context)
  {
    InternalPointHeader copy = new InternalPointHeader();
    // The copy is created first and then filled, with PointHeader attributes copied before cfmuId.
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  protected void deepCopyAttributes(InternalPointHeader copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    // Cast back to String because the attribute engine's deepCopy result is not typed as String
    // here.
    copy._cfmuId = (String)InternalPointHeader.Engine.instance._cfmuId.deepCopy(_cfmuId, context);
  }
  
  @Override
  public ClassTypeDelta delta(ModelObject other, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      if (other == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else
      {
        // A differing type id is reported alone without comparing attributes; only equal ids lead
        // to the cast of other to InternalPointHeader.
        if (!typeId().equals(other.typeId()))
        {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(other.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
        else
        {
          List<AttributeDelta> attributeDeltaList = deltaAttributes((InternalPointHeader)other, context);
          // When deltaAttributes returns null, delta stays null and nothing is stored for the pair
          // below.
          if (attributeDeltaList != null)
          {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      // Only non-null results are recorded; a pair found equal is still marked visited.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(InternalPointHeader that, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // Policies are looked up by TYPE_ID. With none registered, cfmuId is compared using the
    // engine's default. With one, cfmuId is compared only if the policy lists it, using the
    // algorithm it assigns; for example, a policy without Attributes.cfmuId leaves only the
    // PointHeader deltas.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, InternalPointHeader.Engine.instance._cfmuId.delta(_cfmuId, that._cfmuId, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.cfmuId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cfmuId);
        deltas = AttributeEngine.add(deltas, InternalPointHeader.Engine.instance._cfmuId.delta(_cfmuId, that._cfmuId, algorithm, context));
      }
    }
    return deltas;
  }

}
