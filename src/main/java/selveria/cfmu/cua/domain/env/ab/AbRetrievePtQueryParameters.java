/*
 * Holds the three string filters of a retrieve query (business id, name pattern and point business
 * id pattern) on top of the inherited QueryParameters state, and supports deep equality, copying,
 * validation and delta computation for them. Each per-attribute operation goes through an
 * AttributeEngine field of the shared Engine.instance singleton, so Engine.initialise must have
 * assigned those fields before any instance method runs. Each operation first calls the superclass
 * version and then handles this class's three attributes in a fixed order: businessId,
 * namePattern, pointBusinessIdPattern.
 */
package selveria.cfmu.cua.domain.env.ab;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AbRetrievePtQueryParameters extends selveria.cfmu.cua.domain.env.common.QueryParameters
{
  /**
   * Returned by typeId(), compared against the partner's id in delta, and used as the key for the
   * ClassDeltaPolicy lookup in deltaAttributes.
   */
  public static final String TYPE_ID = "_env_ab_AbRetrievePtQueryParameters";

  private static final long serialVersionUID = 1L;

  /**
   * These constants are what a ClassDeltaPolicy selects by; referencePeriod is listed as
   * inherited, and deltaAttributes here checks only the three own constants.
   */
  public enum Attributes implements Versioned
  {
    // Inherited:
    referencePeriod,
    // Own:
    businessId,
    namePattern,
    pointBusinessIdPattern;

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
      // Every attribute reports support for every NMVersion, with no version gating.
      return true;
    }
  }

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    // The object itself, not a value key, is returned as its delta identity.
    return this;
  }

  public String typeId(Class<?> invokerClass)
  {
    // Answers TYPE_ID when the invoker is this class or its direct superclass; for example, an
    // invoker of QueryParameters.class gets "_env_ab_AbRetrievePtQueryParameters", and any other
    // class falls through to the superclass mapping.
    return (invokerClass == AbRetrievePtQueryParameters.class || invokerClass == AbRetrievePtQueryParameters.class
        .getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
  }

  public void setBusinessId(String businessId)
  {
    this._businessId = businessId;
  }

  public String getBusinessId()
  {
    return _businessId;
  }

  public void setNamePattern(String namePattern)
  {
    this._namePattern = namePattern;
  }

  public String getNamePattern()
  {
    return _namePattern;
  }

  public void setPointBusinessIdPattern(String pointBusinessIdPattern)
  {
    this._pointBusinessIdPattern = pointBusinessIdPattern;
  }

  public String getPointBusinessIdPattern()
  {
    return _pointBusinessIdPattern;
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  @Override
  public int hashCode()
  {
    // Only the superclass hash is used, so the three own strings never affect it, and objects that
    // differ only in them hash alike.
    int code = super.hashCode();

    return code;
  }

  @Override
  public AbRetrievePtQueryParameters copy()
  {
    // Each call builds a new IEM CopyContext and passes it to deepCopy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // A same-reference match returns true at once. Otherwise the result is true only if
    // super.deepEquals, the instanceof check and all three attribute comparisons pass.
    boolean equals = this == o;

    if (!equals)
    {
      if (super.deepEquals(o, context))
      {
        if (o instanceof AbRetrievePtQueryParameters)
        {
          AbRetrievePtQueryParameters that = (AbRetrievePtQueryParameters) o;
          // Each attribute is compared by its own engine with the shared context, and && stops at
          // the first mismatch.
          equals = (Engine.instance._businessId.deepEquals(this._businessId, that._businessId, context))
              && (Engine.instance._namePattern.deepEquals(this._namePattern, that._namePattern, context))
              && (Engine.instance._pointBusinessIdPattern.deepEquals(this._pointBusinessIdPattern, that._pointBusinessIdPattern,
                  context));
        }
      }
    }

    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // Stops a cycle or a shared reference from being validated twice by returning the details
    // cached for this object.
    if (context.wasVisited(this))
    {
      error = context.getVisitedDetails(this);
    }
    else
    {
      // Marked visited before validateClass runs, so a reference back to this object during
      // validation takes the cached branch instead of recursing.
      context.setVisited(this);

      error = validateClass(context, version);

      // The result is cached whether it is null or not.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // Starts from the inherited class error, then merges this class's attribute errors under this
    // type id. No element-level or extra errors are supplied, which is why two nulls are passed.
    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Starts as null; each attribute's result is folded in through AttributeEngine.add in
    // declaration order.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._businessId.validate(_businessId, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._namePattern.validate(_namePattern, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._pointBusinessIdPattern.validate(_pointBusinessIdPattern, context,
        version));

    return errors;
  }

  @Override
  public AbRetrievePtQueryParameters deepCopy(CopyContext context)
  {
    // The new blank instance is filled by deepCopyAttributes, which copies superclass attributes
    // first and then the three strings through their engines.
    AbRetrievePtQueryParameters copy = new AbRetrievePtQueryParameters();

    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(AbRetrievePtQueryParameters copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);

    copy._businessId = Engine.instance._businessId.deepCopy(this._businessId, context);
    copy._namePattern = Engine.instance._namePattern.deepCopy(this._namePattern, context);
    copy._pointBusinessIdPattern = Engine.instance._pointBusinessIdPattern.deepCopy(this._pointBusinessIdPattern, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The visited key is the (this, o) pair, so this object compared against different partners is
    // tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // A null partner gives a delta that holds only a null-state change, and no attributes are
      // compared.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!(typeId().equals(o.typeId())))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Reached only when the type ids are equal, which is what the cast relies on.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AbRetrievePtQueryParameters) o, context);

        // A null attribute list leaves delta null, so no ClassTypeDelta is built.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are stored as visited details, but the pair stays marked visited
      // either way.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(AbRetrievePtQueryParameters that, DeltaContext context)
  {
    // Inherited attribute deltas come first in the list, then this class's attributes in fixed
    // order.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    // With no policy for this type, all three attributes are compared with the engines' default
    // algorithm. With a policy, only the attributes it contains are compared, each with the
    // algorithm the policy names; for example, a policy holding only namePattern skips businessId
    // and pointBusinessIdPattern.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(this._businessId, that._businessId, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._namePattern.delta(this._namePattern, that._namePattern, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._pointBusinessIdPattern.delta(this._pointBusinessIdPattern,
          that._pointBusinessIdPattern, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.businessId))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.businessId);
        deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(this._businessId, that._businessId, algorithm,
            context));
      }
      if (classPolicy.containsAttribute(Attributes.namePattern))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.namePattern);
        deltas = AttributeEngine.add(deltas, Engine.instance._namePattern.delta(this._namePattern, that._namePattern, algorithm,
            context));
      }
      if (classPolicy.containsAttribute(Attributes.pointBusinessIdPattern))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointBusinessIdPattern);
        deltas = AttributeEngine.add(deltas, Engine.instance._pointBusinessIdPattern.delta(this._pointBusinessIdPattern,
            that._pointBusinessIdPattern, algorithm, context));
      }
    }

    return deltas;
  }

  private String _businessId;
  private String _namePattern;
  private String _pointBusinessIdPattern;

  public static class Engine extends selveria.cfmu.cua.domain.env.common.QueryParameters.Engine
  {
    /**
     * Singleton that every instance method reads from; it is constructed as neither abstract nor
     * final.
     */
    public static final Engine instance = new Engine(AbRetrievePtQueryParameters.class, false, false);

    /**
     * Public attribute engines that stay null until initialise assigns them.
     */
    public AttributeEngine<Attributes> _businessId;

    public AttributeEngine<Attributes> _namePattern;

    public AttributeEngine<Attributes> _pointBusinessIdPattern;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // Superclass engines are initialised first, and only then are these three attribute engines
      // built.
      super.initialise();
      // One set of affecting contexts is shared by all attribute engines of this class
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      {
        // Each attribute gets its own IEM string engine and empty contextual engine and
        // optionality maps, so no context-specific engine or presence is configured; all three
        // pass true as the AttributeEngine flag.
        final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._businessId = new AttributeEngine<Attributes>(Attributes.businessId, true, defaultEngine, contextualEngines,
            contextualOptionality, affectingContexts);
      }
      ;
      {
        final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._namePattern = new AttributeEngine<Attributes>(Attributes.namePattern, true, defaultEngine, contextualEngines,
            contextualOptionality, affectingContexts);
      }
      ;
      {
        final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        this._pointBusinessIdPattern = new AttributeEngine<Attributes>(Attributes.pointBusinessIdPattern, true, defaultEngine,
            contextualEngines, contextualOptionality, affectingContexts);
      }
      ;
    }

    @Override
    public AbRetrievePtQueryParameters create()
    {
      // Returns a blank instance whose three strings are null.
      return new AbRetrievePtQueryParameters();
    }
  }
}
