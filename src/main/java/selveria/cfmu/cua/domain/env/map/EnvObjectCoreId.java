/*
 * Holds the minimal data that identifies an environment object: a reference, an optional array of
 * bounds and a boolean that may be unset, kept as a value plus a separate null flag. The nested
 * Engine singleton builds one AttributeEngine per attribute, and validation, deep equality, deep
 * copy and delta computation each hand every attribute to its engine in the order id, bounds,
 * modifiedSinceLastQuery. Validation and delta record visited objects or object pairs in their
 * context, so a repeated or cyclic reference is not walked twice. The public overloads without a
 * context create a fresh IEM context and, where a version is needed, use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This object defines the minimal set of information to uniquely
 * identify an EnvObject.
 * 
 * <p>This is necessary to uniquely identify EnvObjects possibly
 * repeating in different 'Map' data but having the same coordinates
 * and thus the same position in the FlattenedCuaDomain (and thus
 * the same id)
 * 
 **/

public class EnvObjectCoreId implements ModelClass
{
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId(), compared against the other object's type id in delta, and used as the
   * key for the delta policy lookup in deltaAttributes.
   */
  public static final String TYPE_ID = "_env_map_EnvObjectCoreId";
  public String typeId()
  {
    return TYPE_ID;
  }
  /**
   * The instance itself serves as its delta identity rather than a separate key.
   */
  public Object deltaId()
  {
    return this;
  }
  /**
   * The invoker class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }
  /**
   * These constants key the attribute engines and the delta policy lookups; isSupportedBy returns
   * true for every version, so no attribute is filtered out by version.
   */
  public enum Attributes implements Versioned
  {
    id,
    bounds,
    modifiedSinceLastQuery;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }
  /**
   * Stored as given with no check; whether it is present is only examined when validate runs it
   * through Engine.instance._id.
   */
  private EnvObjectRef _id;

  /**
   * @param _id [0..1]
   * 
   * see id attribute description
   **/
  public void setId(EnvObjectRef _id)
  {
    this._id = _id;
  }
  /**
   *@return  
   * [1..1]
   **/
  public EnvObjectRef getId()
  {
    return _id;
  }
  /**
   * The array is kept by reference, so later changes a caller makes to it show up in this object.
   */
  private Bound[] _bounds;

  /**
   * @param _bounds [0..*]
   * 
   * The bounds of a multi-points environment object (e.g. restream,
   * airspace, etc.) - Unused for Point object
   * 
   **/
  public void setBounds(Bound[] _bounds)
  {
    this._bounds = _bounds;
  }
  /**
   *@return  
   * [0..*]
   **/
  public Bound[] getBounds()
  {
    return _bounds;
  }
  /**
   * Together with the flag below this models a nullable boolean; the flag starts true, so a new
   * object has no value and the false default here means nothing until the setter runs.
   */
  private boolean _modifiedSinceLastQuery;
  private boolean _modifiedSinceLastQueryNull = true;

  /**
   * @param modifiedSinceLastQuery [1..1]
   * 
   * If modifiedSinceLastQuery is true, it indicates this method
   * needs to return an EnvObject; otherwise method may omit the
   * EnvObject returned value - See query parameters description for
   * more details
   * 
   **/
  public void setModifiedSinceLastQuery(boolean modifiedSinceLastQuery)
  {
    _modifiedSinceLastQuery = modifiedSinceLastQuery;
    // Clearing the flag is what lets the getter return the stored value instead of throwing.
    _modifiedSinceLastQueryNull = false;
  }

  /**
   *@return  
   * [1..1]
   * If modifiedSinceLastQuery is true, it indicates this method
   * needs to return an EnvObject; otherwise method may omit the
   * EnvObject returned value - See query parameters description for
   * more details
   **/
  public boolean getModifiedSinceLastQuery()
  {
    // Throwing instead of returning the default false keeps "unset" from being mistaken for false;
    // callers can test isModifiedSinceLastQueryNull first.
    if (_modifiedSinceLastQueryNull)
    {
      throw new UndefinedPrimitiveFieldException("modifiedSinceLastQuery");
    }
    return _modifiedSinceLastQuery;
  }

  /**
   * Method that sets the field to null.
   * 
   */
  public void setModifiedSinceLastQueryNull()
  {
    // Only the flag changes; the old boolean stays in the field, and deepCopy still copies it, but
    // the getter refuses it and delta maps it to null.
    _modifiedSinceLastQueryNull = true;
  }

  public boolean isModifiedSinceLastQueryNull()
  {
    return _modifiedSinceLastQueryNull;
  }


  @Override
  public final boolean equals(Object o)
  {
    // Equality is content based: anything that is not a ComplexModelObject is unequal, and
    // deepEquals further requires an EnvObjectCoreId.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    // Every instance hashes to 0, which keeps hashCode consistent with the content-based equals
    // whatever the attribute values are.
    int code = 0;
    return code;
  }
  /**
   * Version built from the array {24, 0, 0}, used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  //For public access
  @Override
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }
  //For public access
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    // Wraps the role in a ValidateContext with the DEFAULT validation context so the context-based
    // overload does the work.
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }
  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
    // A fresh DeltaContext per call means visited pairs from earlier comparisons are not reused.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  @Override
  public EnvObjectCoreId copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }


  public static class Engine extends ClassEngine
  {
    /**
     * All attribute operations go through this singleton's fields, which are null until
     * initialise() has assigned them.
     */
    public static final Engine instance = new Engine(EnvObjectCoreId.class, false, false);

    public AttributeEngine<Attributes> _id;
    public AttributeEngine<Attributes> _bounds;
    public AttributeEngine<Attributes> _modifiedSinceLastQuery;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
      // The one affectingContexts set is shared by all three attribute engines, while each
      // attribute is given newly allocated engine and optionality maps rather than cleared ones,
      // so each engine receives its own map objects.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

      TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
      _id = new AttributeEngine<Attributes>(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // Bounds are an array whose elements are handled by the Bound class engine.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Bound.Engine.instance));
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _bounds = new AttributeEngine<Attributes>(Attributes.bounds, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new BooleanTypeEngine();
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _modifiedSinceLastQuery = new AttributeEngine<Attributes>(Attributes.modifiedSinceLastQuery, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    @Override
    public EnvObjectCoreId create()
    {
      return new EnvObjectCoreId();
    }
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    //Optimization: do not visit twice the same object
    if (context.wasVisited(this))
    {
      //We've already been here
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Marking the object before validating its attributes means a reference cycle leading back
      // here stops instead of recursing; the result is stored only once validateClass returns.
      context.setVisited(this);
      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    //check class support version
    if (!isSupportedBy(version))
    {
      // isSupportedBy always returns true here, so this branch is not taken by this class; when
      // taken, the version is formatted with three components.
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class contributes no element-level or named validation errors, so both are passed as
    // null to ClassTypeEngine.add.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._bounds.validate(_bounds, context, version));
    // The boolean goes to its engine together with its null flag, so the engine sees whether it
    // was ever set and not just the default false.
    errors = AttributeEngine.add(errors, Engine.instance._modifiedSinceLastQuery.validate(_modifiedSinceLastQuery, _modifiedSinceLastQueryNull, context, version));

    return errors;
  }

  /**
   * Check whether this include a version of the model supporting this type
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Identity short-cuts the comparison; otherwise the && chain stops at the first attribute its
    // engine reports as different.
    boolean equals = (this == o);
    if (!equals && o instanceof EnvObjectCoreId)
    {
      EnvObjectCoreId that = (EnvObjectCoreId) o;

      equals =
          Engine.instance._id.deepEquals(this._id, that._id, context) &&
          Engine.instance._bounds.deepEquals(this._bounds, that._bounds, context) &&
          Engine.instance._modifiedSinceLastQuery.deepEquals(this._modifiedSinceLastQuery, this._modifiedSinceLastQueryNull, that._modifiedSinceLastQuery, that._modifiedSinceLastQueryNull, context);
    }

    return equals;
  }

  @Override
  public EnvObjectCoreId deepCopy(CopyContext context)
  {
    EnvObjectCoreId copy = new EnvObjectCoreId();
    deepCopyAttributes(copy, context);
    return copy;
  }
  protected void deepCopyAttributes(EnvObjectCoreId copy, CopyContext context)
  {
    // Object-valued attributes are copied through their engines with the shared context, while the
    // boolean and its flag are copied directly as primitives.
    copy._id = (EnvObjectRef) Engine.instance._id.deepCopy(_id, context);
    copy._bounds = (Bound[]) Engine.instance._bounds.deepCopy(_bounds, context);
    copy._modifiedSinceLastQuery = _modifiedSinceLastQuery;
    copy._modifiedSinceLastQueryNull = _modifiedSinceLastQueryNull;
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    //Optimization: do not visit twice the same object
    IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    // The key is the pair (this, o), so comparing the same two objects again in one context
    // returns the cached delta.
    if (context.wasVisited(identityPair))
    {
      //We've already been here
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      if (o == null)
      {
        // Left FALSE and right TRUE record that this side is non-null and the other is null; no
        // attributes are compared.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // Differing types record both type ids and skip attribute comparison entirely.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        //same type
        List<AttributeDelta> attributeDeltaList = deltaAttributes((EnvObjectCoreId) o, context);
        // A null list leaves delta null, which is what the caller gets back; nothing is stored in
        // the context in that case.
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
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }
  protected List<AttributeDelta> deltaAttributes(EnvObjectCoreId that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // With no policy for TYPE_ID all three attributes are compared by default; with a policy, only
    // the attributes it lists are compared, each with its own algorithm, and unlisted ones produce
    // no delta.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null)
    {
      //If there isn't a TypeDeltaPolicy, apply default strategy (i.e., both children)
      deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._bounds.delta(this._bounds, that._bounds, context));
      // Mapping an unset flag to null keeps unset distinct from false: if this side is unset and
      // the other holds false, the engine compares null with FALSE rather than false with false.
      deltas = AttributeEngine.add(deltas, Engine.instance._modifiedSinceLastQuery.delta(this._modifiedSinceLastQueryNull ? null : this._modifiedSinceLastQuery, that._modifiedSinceLastQueryNull ? null : that._modifiedSinceLastQuery, context));
    }
    else
    {
      //If there is a TypeDeltaPolicy for one attribute, apply the specified algorithm for that attribute
      //Otherwise, do not construct a delta for the attribute
      if (classPolicy.containsAttribute(Attributes.id))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
        deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.bounds))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bounds);
        deltas = AttributeEngine.add(deltas, Engine.instance._bounds.delta(this._bounds, that._bounds, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.modifiedSinceLastQuery))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modifiedSinceLastQuery);
        // Same null mapping as the default branch, with the policy's algorithm passed to the
        // engine.
        deltas = AttributeEngine.add(deltas, Engine.instance._modifiedSinceLastQuery.delta(this._modifiedSinceLastQueryNull ? null : this._modifiedSinceLastQuery, that._modifiedSinceLastQueryNull ? null : that._modifiedSinceLastQuery, algorithm, context));
      }
    }
    return deltas;
  }


}
