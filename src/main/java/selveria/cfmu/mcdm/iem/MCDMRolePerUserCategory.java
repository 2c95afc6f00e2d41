/*
 * Holds one role assignment made of a coordination level, a role and a user category, and gives it
 * equality, copying, validation and delta comparison in the IEM model. Each operation works
 * attribute by attribute in the order coordinationLevel, role, userCategory, by calling the
 * matching AttributeEngine held on the static Engine.instance. Those engines are built in
 * Engine.initialise, so they must exist before any attribute operation runs. Validation and delta
 * record their progress in the context they receive, so a shared context returns cached results
 * for objects or pairs it has already seen. A ClassDeltaPolicy found in the DeltaContext can
 * narrow delta to chosen attributes and choose the algorithm for each.
 */
package selveria.cfmu.mcdm.iem;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MCDMRolePerUserCategory implements ModelClass
{

  /**
   * The constants name the three attributes. They serve as keys when a ClassDeltaPolicy is
   * consulted and as the identity of each AttributeEngine.
   */
  public static enum Attributes implements Versioned
  {

    coordinationLevel, role, userCategory;

    public boolean isSupportedBy(final NMVersion version)
    {
      return true;
    }

  }

  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }

  private static final long serialVersionUID = 1;

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  public String typeId(final Class<?> typeClass)
  {
    // The class argument is ignored; the result is always TYPE_ID.
    return typeId();
  }

  public static final String TYPE_ID = "mcdm_MCDMRolePerUserCategory";

  /**
   * Starts null. The setters store whatever reference they get, null included, with no check;
   * nulls are left to the attribute engines during validation, copy and delta.
   */
  private MCDMCoordinationLevel _coordinationLevel;

  public void setCoordinationLevel(final MCDMCoordinationLevel value)
  {
    this._coordinationLevel = value;
  }

  public MCDMCoordinationLevel getCoordinationLevel()
  {
    return this._coordinationLevel;
  }

  private MCDMRole _role;

  public void setRole(final MCDMRole value)
  {
    this._role = value;
  }

  public MCDMRole getRole()
  {
    return this._role;
  }

  private MCDMUserCategory _userCategory;

  public void setUserCategory(final MCDMUserCategory value)
  {
    this._userCategory = value;
  }

  public MCDMUserCategory getUserCategory()
  {
    return this._userCategory;
  }

  public int hashCode()
  {
    // A constant hash keeps hashCode consistent with the field-based equals, even though the
    // setters change fields after an object is placed in a hash table. The cost is that all
    // instances share one hash bucket.
    final int result = 0;
    return result;

  }

  public final boolean equals(final Object other)
  {
    // Only ComplexModelObject arguments are compared. Each call builds a fresh EqualsContext, so
    // no state carries over between equals calls.
    if (other instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) other, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(final String path)
  {
    return validate(path, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(final String path, final NMVersion version)
  {
    // Wraps the path in a ValidateContext with ValidationContext.DEFAULT, so callers using a plain
    // path always validate under the default context.
    return this.validate(new ValidateContext(ExchangeModelType.IEM,
      ValidationContext.DEFAULT, path), version);
  }

  public ClassTypeValidationError validate(final ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(final ModelObject other)
  {
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  public MCDMRolePerUserCategory copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject other, final EqualsContext context)
  {
    // Identity short-circuits. Otherwise other must be an instance of this class or a subclass,
    // and the three attribute comparisons stop at the first mismatch.
    boolean result = this == other;
    if (!result && other instanceof MCDMRolePerUserCategory)
    {
      MCDMRolePerUserCategory otherObject = (MCDMRolePerUserCategory) other;
      result =
        Engine.instance._coordinationLevel.deepEquals(this._coordinationLevel, otherObject._coordinationLevel,
          context) &&
          Engine.instance._role.deepEquals(this._role, otherObject._role, context) &&
          Engine.instance._userCategory.deepEquals(this._userCategory, otherObject._userCategory, context);
    }
    return result;
  }

  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError result = null;
    // A context that has seen this object returns the stored result, so an object reached twice in
    // one validation run is checked once.
    if (context.wasVisited(this))
    {
      result = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked before validateClass runs, so a nested validate of the same object in
      // the same context reads the cached details instead of validating again.
      context.setVisited(this);
      result = validateClass(context, version);
      context.setVisitedDetails(this, result);
    }
    return result;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError result = null;
    // isSupportedBy returns true here, so this branch only matters if a subclass overrides it.
    if (!isSupportedBy(version))
    {
      result = new ClassTypeValidationError();
      result.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null; 
    Map<String,List<ValidationError>> validationErrorsStr = null;
    // ClassTypeEngine.add merges the type id, any version error and the attribute errors. The
    // element-level error array and the error map are passed as null because nothing in this class
    // produces them.
    return ClassTypeEngine.add(typeId(), result, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // The list starts null and AttributeEngine.add returns the running list, so each result must
    // be reassigned. Errors collect in field order.
    List<AttributeValidationError> attributeValidationErrorList = null;
    attributeValidationErrorList =
      AttributeEngine.add(attributeValidationErrorList,
        Engine.instance._coordinationLevel.validate(_coordinationLevel, context, version));
    attributeValidationErrorList =
      AttributeEngine.add(attributeValidationErrorList, Engine.instance._role.validate(_role, context, version));
    attributeValidationErrorList =
      AttributeEngine.add(attributeValidationErrorList,
        Engine.instance._userCategory.validate(_userCategory, context, version));
    
    return attributeValidationErrorList;
  }

  public MCDMRolePerUserCategory deepCopy(final CopyContext context)
  {
    // Builds an empty object first, then fills it through deepCopyAttributes, so a subclass can
    // extend the copy by overriding that method.
    final MCDMRolePerUserCategory result = new MCDMRolePerUserCategory();
    deepCopyAttributes(result, context);
    return result;
  }

  protected void deepCopyAttributes(final MCDMRolePerUserCategory result, final CopyContext context)
  {
    // Each engine copies its own value. The casts restore the field types and throw
    // ClassCastException if an engine returns another type.
    result._coordinationLevel =
      (MCDMCoordinationLevel) Engine.instance._coordinationLevel.deepCopy(this._coordinationLevel, context);
    result._role = (MCDMRole) Engine.instance._role.deepCopy(this._role, context);
    result._userCategory =
      (MCDMUserCategory) Engine.instance._userCategory.deepCopy(this._userCategory, context);
  }

  public ClassTypeDelta delta(final ModelObject other, final DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The key is the identity pair of this and other, so two equal but separate objects give
    // separate cache entries.
    IdentityPair<ModelObject> deltaKey = new IdentityPair<ModelObject>(this, other);
    if (context.wasVisited(deltaKey))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(deltaKey);
    }
    else
    {
      context.setVisited(deltaKey);

      if (other == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left FALSE and right TRUE record that this side is present and the other is null.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(other.typeId()))
      {

        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(other.typeId());
        delta.setTypeIdDelta(typeIdDelta);

      }
      else
      {
        // The cast relies on the type ids matching in the branch above.
        List<AttributeDelta> attributeDeltaList =
          deltaAttributes((MCDMRolePerUserCategory) other, context);
        // A null list means no attribute differs, so delta stays null and the two objects count as
        // having no difference.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is copied into an array sized to match, keeping the attribute order.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is cached.
      if (delta != null)
      {
        context.setVisitedDetails(deltaKey, delta);
      }

    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final MCDMRolePerUserCategory other,
    final DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // The policy is looked up by this class's type id. Without one, all three attributes are
    // compared with the engines' default algorithm.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas =
        AttributeEngine.add(deltas,
          Engine.instance._coordinationLevel.delta(this._coordinationLevel, other._coordinationLevel, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._role.delta(this._role, other._role, context));
      deltas =
        AttributeEngine.add(deltas,
          Engine.instance._userCategory.delta(this._userCategory, other._userCategory, context));
    }
    else
    {
      // With a policy, only the attributes it contains are compared, each with its own
      // TypeDeltaAlgorithm. For example, a policy that lists only role leaves changes in
      // coordinationLevel and userCategory out of the result.
      if (classPolicy.containsAttribute(Attributes.coordinationLevel))
      {
        TypeDeltaAlgorithm attributePolicy = classPolicy.getTypeDeltaAlgorithm(Attributes.coordinationLevel);
        deltas =
          AttributeEngine.add(deltas, Engine.instance._coordinationLevel.delta(this._coordinationLevel,
            other._coordinationLevel, attributePolicy, context));
      }
      if (classPolicy.containsAttribute(Attributes.role))
      {
        TypeDeltaAlgorithm attributePolicy = classPolicy.getTypeDeltaAlgorithm(Attributes.role);
        deltas =
          AttributeEngine.add(deltas, Engine.instance._role.delta(this._role, other._role, attributePolicy,
            context));
      }
      if (classPolicy.containsAttribute(Attributes.userCategory))
      {
        TypeDeltaAlgorithm attributePolicy = classPolicy.getTypeDeltaAlgorithm(Attributes.userCategory);
        deltas =
          AttributeEngine.add(deltas, Engine.instance._userCategory.delta(this._userCategory,
            other._userCategory, attributePolicy, context));
      }
    }
    return deltas;
  }

  /**
   * Holds one AttributeEngine per attribute. Every attribute operation in the outer class
   * dereferences them through instance.
   */
  public static class Engine extends ClassEngine
  {

    /**
     * This field and the two below stay null until initialise runs, because the constructor does
     * not set them.
     */
    public AttributeEngine<MCDMRolePerUserCategory.Attributes> _coordinationLevel;

    public AttributeEngine<MCDMRolePerUserCategory.Attributes> _role;

    public AttributeEngine<MCDMRolePerUserCategory.Attributes> _userCategory;

    /**
     * Built with false for both isAbstract and isFinal, matching the class declaration.
     */
    public static final Engine instance = new Engine(MCDMRolePerUserCategory.class, false, false);

    protected Engine(final Class<?> clazz, final boolean isAbstract, final boolean isFinal)
    {
      super((Class) clazz, isAbstract, isFinal);
    }

    protected void initialise()
    {
      // The superclass setup runs first, before the attribute engines are created.
      super.initialise();
      // One set is shared by all three AttributeEngines, so a change to it is seen by every
      // attribute.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      {
        // The default engine wraps the value type's Engine.instance. The contextual engine and
        // optionality maps stay empty, so the default engine and base optionality apply in every
        // validation context.
        TypeEngine defaultEngine = new EnumTypeEngine(MCDMCoordinationLevel.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        this._coordinationLevel =
          new AttributeEngine<MCDMRolePerUserCategory.Attributes>(Attributes.coordinationLevel, false,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine = new EnumTypeEngine(MCDMRole.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        this._role =
          new AttributeEngine<MCDMRolePerUserCategory.Attributes>(Attributes.role, false, defaultEngine,
            contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine = new EnumTypeEngine(MCDMUserCategory.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        this._userCategory =
          new AttributeEngine<MCDMRolePerUserCategory.Attributes>(Attributes.userCategory, false,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    @Override
    public MCDMRolePerUserCategory create()
    {
      // The new object has all three attributes null until they are set.
      return new MCDMRolePerUserCategory();
    }
  }
  
}
