/*
 * Holds a query whose one attribute, fromMeasure, is a MeasureTypeAndId, and supplies the
 * model-engine operations for it: deep copy, deep equality, validation and delta computation. Each
 * operation first runs the Query superclass version and then handles fromMeasure through the
 * AttributeEngine held by the static Engine singleton. Validation and delta record each object, or
 * each object pair, in the supplied context, so a revisit reuses the stored result instead of
 * recursing again. The delta can be narrowed by a ClassDeltaPolicy registered in the context under
 * TYPE_ID.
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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

public class DbqMeasureResultsAndNID extends Query
{
  /**
   * This key is returned by typeId(), labels the merged validation error and is used to look up a
   * ClassDeltaPolicy in deltaAttributes.
   */
  public static final String TYPE_ID = "_atfcm_DbqMeasureResultsAndNID";
  private static final long serialVersionUID = 1L;

  private MeasureTypeAndId _fromMeasure;

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The object itself is its delta identity, so deltas pair objects by reference and not by any
   * key attribute.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * Returns TYPE_ID when the invoker is this class or its direct superclass, Query; for any other
   * class the answer comes from the Query implementation.
   */
  public String typeId(Class<?> invokerClass)
  {
    if (invokerClass == selveria.cfmu.cua.domain.atfcm.DbqMeasureResultsAndNID.class || invokerClass == selveria.cfmu.cua.domain.atfcm.DbqMeasureResultsAndNID.class.getSuperclass())
    {
      return TYPE_ID;
    }
    else
    {
      return super.typeId(invokerClass);
    }
  }

  /**
   * Setter to allocate attribute fromMeasure.
   */
  public void setFromMeasure(MeasureTypeAndId _fromMeasure)
  {
    this._fromMeasure = _fromMeasure;
  }

  /**
   * Getter to extract attribute fromMeasure.
   */
  public MeasureTypeAndId getFromMeasure()
  {
    return this._fromMeasure;
  }

  /**
   * Adds nothing to the inherited hash, so fromMeasure does not affect it even though deepEquals
   * compares it.
   */
  public int hashCode()
  {
    int code = super.hashCode();
    return code;
  }

  /**
   * Starts a fresh CopyContext for the IEM model on each call, so separate copy() calls share no
   * copy state.
   */
  public DbqMeasureResultsAndNID copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;

    // Identical references return true without further checks; otherwise the inherited attributes
    // must match and o must be this type before fromMeasure is compared.
    if (!equals && super.deepEquals(o, context) && o instanceof DbqMeasureResultsAndNID)
    {
      DbqMeasureResultsAndNID that = (DbqMeasureResultsAndNID)o;
      equals = Engine.instance._fromMeasure.deepEquals(this._fromMeasure, that._fromMeasure, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // The object is marked visited before validateClass runs, so a cycle that leads back here
    // returns the stored details instead of validating again.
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

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // Merges Query's errors with the attribute errors under this type's id; no element errors or
    // keyed validation errors are passed, so both stay null.
    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // Attribute errors are gathered through AttributeEngine.add, which returns the list to keep.
    errors = AttributeEngine.add(errors, Engine.instance._fromMeasure.validate(this._fromMeasure, context, version));

    return errors;
  }

  public DbqMeasureResultsAndNID deepCopy(CopyContext context)
  {
    selveria.cfmu.cua.domain.atfcm.DbqMeasureResultsAndNID copy = new selveria.cfmu.cua.domain.atfcm.DbqMeasureResultsAndNID();
    // deepCopyAttributes copies the Query attributes first and then fromMeasure, using the same
    // context for both.
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(selveria.cfmu.cua.domain.atfcm.DbqMeasureResultsAndNID copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    copy._fromMeasure = (MeasureTypeAndId)Engine.instance._fromMeasure.deepCopy(this._fromMeasure, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    // The visited check uses the (this, o) pair, so the same object compared with a different
    // partner gets its own delta.
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      if (o == null)
      {
        // A null right-hand object is reported only as a null delta, with left FALSE and right
        // TRUE; no attributes are compared.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // When the type ids differ, only the two ids are recorded and no attribute comparison is
        // tried.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqMeasureResultsAndNID)o, context);
        // A null list means no attribute differs, so delta stays null and null is returned for
        // equal objects.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the pair's visited details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DbqMeasureResultsAndNID that, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // With no policy for TYPE_ID, fromMeasure is always compared with the default algorithm; with
    // a policy, it is compared only if the policy lists it, using the algorithm the policy gives.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._fromMeasure.delta(this._fromMeasure, that._fromMeasure, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.fromMeasure))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromMeasure);
        deltas = AttributeEngine.add(deltas, Engine.instance._fromMeasure.delta(this._fromMeasure, that._fromMeasure, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * The constants name the attributes for ClassDeltaPolicy lookups and AttributeEngine instances;
   * every version of NMVersion supports them.
   */
  public static enum Attributes implements Versioned
  {
    fromMeasure;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public static class Engine extends Query.Engine
  {
    /**
     * Every instance method in the outer class reaches the attribute engines through this single
     * shared Engine.
     */
    public static final selveria.cfmu.cua.domain.atfcm.DbqMeasureResultsAndNID.Engine instance = new selveria.cfmu.cua.domain.atfcm.DbqMeasureResultsAndNID.Engine(selveria.cfmu.cua.domain.atfcm.DbqMeasureResultsAndNID.class, false, false);

    public AttributeEngine<DbqMeasureResultsAndNID.Attributes> _fromMeasure;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    /**
     * Builds the fromMeasure engine with a union type engine over MeasureTypeAndId and with empty
     * context maps, so no context-specific engine or presence rule applies.
     */
    protected void initialise()
    {
      super.initialise();

      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      TypeEngine defaultEngine = new UnionTypeEngine(MeasureTypeAndId.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _fromMeasure = new AttributeEngine<DbqMeasureResultsAndNID.Attributes>(Attributes.fromMeasure, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    public DbqMeasureResultsAndNID create()
    {
      return new DbqMeasureResultsAndNID();
    }
  }
  
}
