/*
 * Holds the outcome of a delete request: a status from the Result base plus an optional
 * freshObject reply. It also supplies the model-engine operations for it, which are validation,
 * deep copy, deep equality and deltas. Each operation runs the Result version first and then
 * handles freshObject through the attribute engine that Engine.initialise builds, so that engine
 * must be initialised before these calls. Validation and delta computation record each visited
 * object or pair in the given context. Shared or cyclic graphs are therefore processed once, and a
 * repeat visit returns the stored result.
 */
package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The type parameter only narrows the freshObject accessors; the copy code casts the field as a
 * plain Reply.
 */
public class DeleteResult<R extends Reply> extends Result<DeleteStatus>
{
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_DeleteResult";

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Attribute names act as keys for delta policies and attribute engines; each constant reports
   * support for every version.
   */
  public enum Attributes implements Versioned
  {
    status,
    freshObject;

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  @Override
  public Object deltaId()
  {
    // The object itself serves as its delta identity.
    return this;
  }

  /**
   * Null until setFreshObject is called; deepCopyAttributes also writes it on a new copy.
   */
  private R _freshObject;

  @Override
  public String typeId(Class<?> invokerClass)
  {
    // Returns this class's id when the invoker is this class or its direct superclass, so the
    // Result level also reports "_DeleteResult" for these objects. Any other invoker falls through
    // to the superclass logic.
    if (invokerClass == DeleteResult.class || invokerClass == DeleteResult.class.getSuperclass())
      return TYPE_ID;
    else
      return super.typeId(invokerClass);
  }

  public void setFreshObject(R freshObject)
  {
    _freshObject = freshObject;
  }

  public R getFreshObject()
  {
    return _freshObject;
  }

  @Override
  public int hashCode()
  {
    // Only the inherited hash is used; freshObject plays no part, so results that differ only in
    // freshObject hash alike.
    int code = super.hashCode();
    return code;
  }

  @Override
  public DeleteResult<R> copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = (this == o);
    // An identical reference short-circuits to true. Otherwise the inherited fields must match and
    // the other object must be a DeleteResult before freshObject is compared through its attribute
    // engine, using the same context.
    if (equals == false && super.deepEquals(o, context) && o instanceof DeleteResult)
    {
      DeleteResult that = (DeleteResult) o;
      equals = Engine.instance._freshObject.deepEquals(_freshObject, that._freshObject, context);
    }
    return equals;
  }

  public static class Engine extends Result.Engine
  {
    /**
     * Single shared engine, created as neither abstract nor final.
     */
    public final static Engine instance = new Engine(DeleteResult.class, false, false);

    public AttributeEngine<Attributes> _freshObject;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // The inherited attribute engines are built first, and then this class adds its own.
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      {
        // freshObject is treated as a Reply class in every validation context, because the
        // contextual engine and optionality maps are left empty.
        TypeEngine defaultEngine = new ClassTypeEngine(Reply.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        _freshObject = new AttributeEngine<Attributes>(Attributes.freshObject, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    @Override
    public DeleteResult create()
    {
      return new DeleteResult();
    }
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // The object is marked visited before it is validated, so a cycle that leads back here takes
    // the visited branch instead of recursing. The computed error, null when the object is valid,
    // is stored for later visits.
    if (context.wasVisited(this))
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    else
    {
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
    // This class has no element-level or named extra errors, so both are passed as null. The
    // merged result holds only the inherited error and freshObject's attribute errors.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    // The list starts as null and stays null when freshObject yields no error.
    errors = AttributeEngine.add(errors, Engine.instance._freshObject.validate(_freshObject, context, version));
    return errors;
  }

  @Override
  public DeleteResult<R> deepCopy(CopyContext context)
  {
    DeleteResult<R> copy = new DeleteResult<R>();
    deepCopyAttributes(copy, context);
    return copy;
  }

  @SuppressWarnings("unchecked")
  protected void deepCopyAttributes(DeleteResult copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    // The copy goes through the attribute engine with the shared copy context and is cast back to
    // Reply.
    copy._freshObject = (Reply) Engine.instance._freshObject.deepCopy(_freshObject, context);
  }

  @SuppressWarnings("unchecked")
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    else
    {
      context.setVisited(identityPair);
      // When the other object is null, the delta's null flag reads false on this side and true on
      // the other.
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DeleteResult) o, context);
        // A null attribute list means no difference was found, so delta stays null and no visited
        // details are stored.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null)
        context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  @SuppressWarnings("unchecked")
  protected List<AttributeDelta> deltaAttributes(DeleteResult that, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // The policy is looked up by this class's type id. With no policy, freshObject is compared the
    // default way. With a policy, freshObject is compared with the policy's algorithm only if the
    // policy names it, so a policy that omits it leaves freshObject out of the delta.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null)
      deltas = AttributeEngine.add(deltas, Engine.instance._freshObject.delta(_freshObject, that._freshObject, context));
    else if (classPolicy.containsAttribute(Attributes.freshObject))
    {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.freshObject);
      deltas = AttributeEngine.add(deltas, Engine.instance._freshObject.delta(_freshObject, that._freshObject, algorithm, context));
    }
    return deltas;
  }
}
