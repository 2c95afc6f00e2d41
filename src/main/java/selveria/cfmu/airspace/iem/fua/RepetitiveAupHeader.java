/*
 * Holds a repetitive AUP header that adds a business id and a repetitive type to the attributes
 * inherited from EnvObjectHeader. Copy, deep equality, validation and delta each handle the
 * superclass attributes first. They then pass each of the two own fields to its AttributeEngine in
 * the shared Engine.instance. That Engine creates both attribute engines in initialise. Validation
 * marks each visited object in its context, and delta marks each visited object pair, before doing
 * the work. A repeat visit in the same context then returns the stored result instead of
 * recomputing.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

public final class RepetitiveAupHeader extends EnvObjectHeader
{
  private static final long serialVersionUID = 1;

  public static final String TYPE_ID = "airspace_fua_RepetitiveAupHeader";

  private String _businessId;
  private RepetitiveAupType _repetitiveType;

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
    // Returns TYPE_ID when the invoker is this class or its direct superclass, and defers to the
    // superclass for any other invoker class.
    return (invokerClass != RepetitiveAupHeader.class && invokerClass != RepetitiveAupHeader.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
  }

  public void setBusinessId(final String businessId)
  {
    _businessId = businessId;
  }

  public String getBusinessId()
  {
    return _businessId;
  }

  public void setRepetitiveType(final RepetitiveAupType repetitiveType)
  {
    _repetitiveType = repetitiveType;
  }

  public RepetitiveAupType getRepetitiveType()
  {
    return _repetitiveType;
  }

  public int hashCode()
  {
    // Only the inherited hash is used; the business id and repetitive type add nothing to it.
    int code = super.hashCode();
    return code;
  }

  public RepetitiveAupHeader copy()
  {
    // Runs deepCopy with a fresh IEM CopyContext, so nothing is shared with other copy runs.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    // Identity short-circuits. Otherwise the superclass comparison must pass and the type must
    // match before the two own attributes are compared through their engines with the same
    // context.
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) && o instanceof RepetitiveAupHeader)
    {
      final RepetitiveAupHeader that = (RepetitiveAupHeader)o;
      equals = Engine.instance._businessId.deepEquals(_businessId, that._businessId, context) && Engine.instance._repetitiveType.deepEquals(_repetitiveType, that._repetitiveType, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;
    // The result is cached per object in the context. A second validation of the same header
    // returns the stored details instead of validating again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before validateClass runs, so a re-entrant call for this same
      // header takes the cached branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
  {
    final ClassTypeValidationError error = super.validateClass(context, version);
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class adds no element-level or grouped errors. ClassTypeEngine.add merges only the
    // superclass error and the attribute errors under this typeId.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {
    // Starts as null, and each attribute's validation result is folded in through
    // AttributeEngine.add in declaration order.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._businessId.validate(_businessId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._repetitiveType.validate(_repetitiveType, context, version));
    return errors;
  }

  public RepetitiveAupHeader deepCopy(final CopyContext context)
  {
    // Creates an empty header, then fills it through deepCopyAttributes so that the inherited
    // attributes are copied as well.
    final RepetitiveAupHeader copy = new RepetitiveAupHeader();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final RepetitiveAupHeader copy, final CopyContext context)
  {
    // Inherited attributes are copied first, then each own field is copied through its attribute
    // engine with the shared context.
    super.deepCopyAttributes(copy, context);
    copy._businessId = (String)Engine.instance._businessId.deepCopy(_businessId, context);
    copy._repetitiveType = (RepetitiveAupType)Engine.instance._repetitiveType.deepCopy(_repetitiveType, context);
  }

  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Visits are keyed by the pair of this object and the other one, so comparing the same two
    // objects again in one context reuses the stored delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // A null other object yields only a null delta, with left false and right true, meaning this
      // side is present and the other is absent.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((RepetitiveAupHeader)o, context);
        // When deltaAttributes returns null, no ClassTypeDelta is built and null is returned.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored as visit details; a null result leaves just the visited
      // mark.
      if (delta != null) context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final RepetitiveAupHeader that, final DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // The policy is looked up by TYPE_ID. Without a policy, both own attributes are compared with
    // their default algorithms. With a policy, only the attributes it contains are compared, each
    // with the algorithm the policy gives for it.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(_businessId, that._businessId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._repetitiveType.delta(_repetitiveType, that._repetitiveType, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.businessId))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.businessId);
        deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(_businessId, that._businessId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.repetitiveType))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.repetitiveType);
        deltas = AttributeEngine.add(deltas, Engine.instance._repetitiveType.delta(_repetitiveType, that._repetitiveType, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Serves as the attribute keys for the attribute engines and for ClassDeltaPolicy lookups;
   * isSupportedBy returns true for every version.
   */
  public static enum Attributes implements Versioned
  {
    uuid, uid, businessId, repetitiveType;

    public boolean isSupportedBy(final NMVersion version)
    {
      return true;
    }
  }

  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }

  public final static class Engine extends EnvObjectHeader.Engine
  {
    /**
     * The single engine for this class is built as non-abstract and final, matching the final
     * class.
     */
    public final static Engine instance = new Engine(RepetitiveAupHeader.class, false, true);

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      super.initialise();
      final HashSet<ValidationContext> affectingContexts = new HashSet<>();
      {
        // The business id is typed through a TypedefTypeEngine over
        // RepetitiveAUPIdEngine.instance. Both contextual maps are left empty, and the one
        // affectingContexts set is shared with the repetitive type engine.
        final TypeEngine defaultEngine = new TypedefTypeEngine(RepetitiveAUPIdEngine.instance);
        final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
        _businessId = new AttributeEngine<>(Attributes.businessId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // The repetitive type is typed through an EnumTypeEngine over
        // RepetitiveAupType.Engine.instance.
        final TypeEngine defaultEngine = new EnumTypeEngine(RepetitiveAupType.Engine.instance);
        final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
        _repetitiveType = new AttributeEngine<>(Attributes.repetitiveType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    /**
     * Both are assigned only in initialise and stay null until it has run.
     */
    public AttributeEngine<Attributes> _businessId;
    public AttributeEngine<Attributes> _repetitiveType;

    public RepetitiveAupHeader create()
    {
      return new RepetitiveAupHeader();
    }
  }
}
