/*
 * Holds an AMC unit header, an applicability period and a data release, and hands equality,
 * validation, copying and delta computation for each of them to the matching attribute engine of
 * the shared Engine singleton. The public overloads that take no context build a fresh IEM context
 * and call the context-taking version. Validation and delta record visited objects or object pairs
 * in their context, so a repeated or cyclic reference reuses the stored result instead of
 * recursing again. Every per-attribute step runs in the fixed order amc, applicability,
 * dataRelease, and Engine.initialise builds one attribute engine for each, wrapping the engine of
 * the attribute's own type.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.UnitHeader;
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
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.process.DataRelease;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AmcIdByAiracPeriod
  implements ModelClass
{

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_ciam_AmcIdByAiracPeriod";

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identifier, so delta identity is object identity.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class is ignored here; every caller gets the same type ID.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  private UnitHeader _amc;

  public void setAmc(UnitHeader _amc){this ._amc = _amc;
    
  }

  public UnitHeader getAmc(){return _amc;}

  private Period _applicability;

  public void setApplicability(Period _applicability){this ._applicability = _applicability;
    
  }

  public Period getApplicability(){return _applicability;}

  private DataRelease _dataRelease;

  public void setDataRelease(DataRelease _dataRelease){this ._dataRelease = _dataRelease;
    
  }

  public DataRelease getDataRelease(){return _dataRelease;}

  /**
   * A constant zero keeps hashCode consistent with the field-based equals below, whatever the
   * attribute values are.
   */
  @Override
  public int hashCode()
  {
    int code = 0;

    return code;
  }

  /**
   * Objects that are not a ComplexModelObject are never equal; any other object goes through
   * deepEquals with a fresh IEM context. The method is final, so subclasses change equality by
   * overriding deepEquals.
   */
  @Override
  public final boolean equals(Object o)
  {
    if(o instanceof ComplexModelObject)
    {
      return deepEquals(
        (ComplexModelObject)o, 
        new EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    else
      return false;
  }

  /**
   * The version that the validate overloads use when the caller passes none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(final String role, final NMVersion version)
  {
    return validate(
      new ValidateContext(
        selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
        ValidationContext.DEFAULT,
        role),
      version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Returns null when the two objects show no difference, because delta(o, context) only builds a
   * ClassTypeDelta once it finds a difference.
   */
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }

  public AmcIdByAiracPeriod copy()
  {
    return deepCopy(new CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }

  /**
   * Identity short-circuits to true. Otherwise only another AmcIdByAiracPeriod, subclasses
   * included, is compared, attribute by attribute, and && stops at the first mismatch.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = (this == o);

    if (!equals && (o instanceof AmcIdByAiracPeriod))
    {
      AmcIdByAiracPeriod that = (AmcIdByAiracPeriod) o;

      equals = Engine.instance._amc.deepEquals(this._amc, that._amc, context) 
      && Engine.instance._applicability.deepEquals(this._applicability, that._applicability, context) 
      && Engine.instance._dataRelease.deepEquals(this._dataRelease, that._dataRelease, context) 
      ;
    }

    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A cached result lets shared or cyclic references be validated only once per context.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before validateClass runs, so a re-entrant call that reaches
      // this object through its attributes takes the cached branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * isSupportedBy is always true here, so the class-level error stays null and only attribute
   * errors can feed the result. ClassTypeEngine.add combines them under this type ID.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;

    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
  }

  /**
   * The list starts as null, and AttributeEngine.add accumulates each attribute's result into it
   * in the fixed order.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, 
      Engine.instance._amc.validate(this._amc, context, version));

    errors = AttributeEngine.add(errors, 
      Engine.instance._applicability.validate(this._applicability, context, version));

    errors = AttributeEngine.add(errors, 
      Engine.instance._dataRelease.validate(this._dataRelease, context, version));

    return errors;
  }

  public AmcIdByAiracPeriod deepCopy(CopyContext context)
  {
    AmcIdByAiracPeriod copy = new AmcIdByAiracPeriod();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Each engine deepCopy returns a general type, so the result is cast back to the field type.
   */
  protected void deepCopyAttributes(AmcIdByAiracPeriod copy, CopyContext context)
  {
    copy._amc = (UnitHeader) (Engine.instance._amc.deepCopy(this._amc, context));
    copy._applicability = (Period) (Engine.instance._applicability.deepCopy(this._applicability, context));
    copy._dataRelease = (DataRelease) (Engine.instance._dataRelease.deepCopy(this._dataRelease, context));
  }

  /**
   * Three outcomes. When o is null, a null delta is made with left FALSE (this side exists) and
   * right TRUE (other side null). When the type IDs differ, the delta carries both IDs. When the
   * types match, the delta holds the attribute deltas, or stays null if none differ.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The visit key is the pair (this, o), so the same left object compared against different
    // right objects is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast relies on the type IDs matching.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AmcIdByAiracPeriod)o, context);

        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored as the visit detail.
      if(delta != null)
        context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }

  /**
   * Without a class policy in the context, all three attributes are compared with their default
   * algorithms. With a policy, only the attributes it contains are compared, each with the
   * algorithm the policy names. For example, a policy that lists only applicability yields at most
   * one applicability delta.
   */
  protected List<AttributeDelta> deltaAttributes(AmcIdByAiracPeriod that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, 
        Engine.instance._amc.delta(this._amc, that._amc, context));

      deltas = AttributeEngine.add(deltas, 
        Engine.instance._applicability.delta(this._applicability, that._applicability, context));

      deltas = AttributeEngine.add(deltas, 
        Engine.instance._dataRelease.delta(this._dataRelease, that._dataRelease, context));

    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.amc))
      {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.amc);
        deltas = AttributeEngine.add(deltas, Engine.instance._amc.delta(this._amc, that._amc, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.applicability))
      {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);
        deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(this._applicability, that._applicability, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.dataRelease))
      {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dataRelease);
        deltas = AttributeEngine.add(deltas, Engine.instance._dataRelease.delta(this._dataRelease, that._dataRelease, algorithm, context));
      }

    }

    return deltas;
  }

  /**
   * Attribute keys used to look up policies and to label attribute engines; each is reported as
   * supported by every version.
   */
  public static enum Attributes implements Versioned
  {
    amc,
    applicability,
    dataRelease;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * Singleton holding one attribute engine per field. The fields are assigned in initialise.
   */
  public static class Engine extends ClassEngine
  {
    public final static Engine instance = new Engine(AmcIdByAiracPeriod.class, false, false);

    public AttributeEngine<Attributes> _amc;

    public AttributeEngine<Attributes> _applicability;

    public AttributeEngine<Attributes> _dataRelease;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast passes the wildcard type through to the superclass constructor.
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();

      // One affectingContexts set is shared by all three attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      ClassTypeEngine defaultEngine = null;
      
      // Each attribute gets a new ClassTypeEngine wrapping its type's engine singleton, plus
      // freshly created contextual engine and optionality maps, so no two attributes share those
      // maps.
      defaultEngine = new ClassTypeEngine(UnitHeader.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _amc =  new AttributeEngine<Attributes>(Attributes.amc, true, defaultEngine , contextualEngines , contextualOptionality , affectingContexts);
      defaultEngine = new ClassTypeEngine(Period.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _applicability =  new AttributeEngine<Attributes>(Attributes.applicability, true, defaultEngine , contextualEngines , contextualOptionality , affectingContexts);
      defaultEngine = new ClassTypeEngine(DataRelease.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _dataRelease =  new AttributeEngine<Attributes>(Attributes.dataRelease, true, defaultEngine , contextualEngines , contextualOptionality , affectingContexts);
    }

    /**
     * Returns an empty instance with all three attributes null.
     */
    @Override
    public AmcIdByAiracPeriod create()
    {
      return new AmcIdByAiracPeriod();
    }
  }
}
