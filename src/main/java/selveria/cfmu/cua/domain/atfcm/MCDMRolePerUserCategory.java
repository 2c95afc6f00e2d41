/*
 * Holds one association of a user category, a coordination level and a role, each an enum value,
 * and gives it the model-object operations: deep equality, validation, deep copy and delta
 * computation. Each operation walks the three fields in the same order and hands each field to its
 * own attribute engine, held by the shared Engine singleton. Those engines are set by
 * Engine.initialise, so it must have run before any of these methods. Validation and delta results
 * are cached in the context passed in, keyed by this object or by the compared pair, so repeated
 * visits within one walk reuse the first result. The overloads without a context build a fresh IEM
 * context and delegate to the versions that take one.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MCDMRolePerUserCategory implements ModelClass
 {
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_atfcm_MCDMRolePerUserCategory";
  private MCDMUserCategory _userCategory;
  private MCDMCoordinationLevel _coordinationLevel;
  private MCDMRole _role;

  /**
   * Names the three attributes; delta policies and attribute engines are keyed by these constants,
   * and every version supports each of them.
   */
  public enum Attributes implements Versioned
   {
    userCategory,
    coordinationLevel,
    role;
    public boolean isSupportedBy(NMVersion version)
     {
      return true;
     }
   }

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

  /**
   * The invoking class is ignored; every caller gets the same TYPE_ID.
   */
  public String typeId(Class<?> invokerClass)
   {
    return typeId();
   }

  public void setUserCategory(MCDMUserCategory _userCategory)
   {
    this._userCategory = _userCategory;
   }

  public MCDMUserCategory getUserCategory()
   {
    return _userCategory;
   }

  public void setCoordinationLevel(MCDMCoordinationLevel _coordinationLevel)
   {
    this._coordinationLevel = _coordinationLevel;
   }

  public MCDMCoordinationLevel getCoordinationLevel()
   {
    return _coordinationLevel;
   }

  public void setRole(MCDMRole _role)
   {
    this._role = _role;
   }

  public MCDMRole getRole()
   {
    return _role;
   }

  /**
   * Every version is accepted, so validateClass records no unsupported-version error for this
   * class.
   */
  public boolean isSupportedBy(NMVersion version)
   {
    return true;
   }

  @Override
  public int hashCode()
   {
    // Every instance hashes to 0, so instances that deepEquals finds equal always share a hash
    // code, even after their fields are changed.
    int code = 0;
    return code;
   }

  @Override
  public final boolean equals(Object o)
   {
    // Anything that is not a ComplexModelObject, including null, is unequal; otherwise the
    // comparison goes through deepEquals with a fresh IEM context.
    if(o instanceof ComplexModelObject)
     {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
     }
    return false;
   }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
    // The same reference is equal at once; otherwise the other object must be of this class and
    // all three fields must match under their attribute engines, with evaluation stopping at the
    // first mismatch.
    boolean equals = this == o;
    if(!equals && (o instanceof MCDMRolePerUserCategory))
     {
      MCDMRolePerUserCategory that = (MCDMRolePerUserCategory)o;
      equals = Engine.instance._userCategory.deepEquals(_userCategory, that._userCategory, context)
       && Engine.instance._coordinationLevel.deepEquals(_coordinationLevel, that._coordinationLevel, context)
       && Engine.instance._role.deepEquals(_role, that._role, context);

     }
    return equals;
   }

  /**
   * Version used by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role)
   {
    return validate(role, CURRENT_VERSION);
   }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
   {
    return validate(new ValidateContext(ExchangeModelType.IEM,
     ValidationContext.DEFAULT, role), version);
   }

  @Override
  public ClassTypeValidationError validate(ValidateContext context)
   {
    return validate(context, CURRENT_VERSION);
   }

  @Override
  public final ClassTypeDelta delta(ModelObject o)
   {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

  @Override
  public MCDMRolePerUserCategory copy()
   {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
    ClassTypeValidationError error = null;
    // A context that has already seen this object returns the stored result instead of validating
    // again, avoiding repeated work and cycles within one validation walk.
    if(context.wasVisited(this))
     {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
     }
    else
     {
      // Marked before validating, so a recursive path back to this object during validateClass
      // takes the cached branch instead of recursing without end.
      context.setVisited(this);

      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
     }
    return error;
   }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
    ClassTypeValidationError error = null;

    if (!isSupportedBy(version))
     {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
     }

    // Attribute errors are collected even when the version check has already produced an error;
    // ClassTypeEngine.add combines both under this type id.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This class has no element-level or extra validation errors, so both are passed as null.
    String[] emElementErrorsStr = null;

    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
    // Starts null; each AttributeEngine.add call returns the list to keep, so its result is
    // reassigned every time.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._userCategory.validate(_userCategory, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._coordinationLevel.validate(_coordinationLevel, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._role.validate(_role, context, version));

    return errors;
   }

  @Override
  public MCDMRolePerUserCategory deepCopy(CopyContext context)
   {
    // The copy starts with all fields null and then receives a deep copy of each field, all made
    // through the same context.
    MCDMRolePerUserCategory copy = new MCDMRolePerUserCategory();
    deepCopyAttributes(copy, context);
    return copy;
   }

  protected void deepCopyAttributes(MCDMRolePerUserCategory copy, CopyContext context)
   {
    copy._userCategory = (MCDMUserCategory)Engine.instance._userCategory.deepCopy(_userCategory, context);
    copy._coordinationLevel = (MCDMCoordinationLevel)Engine.instance._coordinationLevel.deepCopy(_coordinationLevel, context);
    copy._role = (MCDMRole)Engine.instance._role.deepCopy(_role, context);
   }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
    ClassTypeDelta delta = null;

    // The cache key pairs both sides, so comparing this object with two different objects in one
    // walk gives two separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if(context.wasVisited(identityPair))
     {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
     }
    else
     {
      context.setVisited(identityPair);

      // A null other side yields only a null marker: left is FALSE and right is TRUE, meaning this
      // side is present and the other absent; no attributes are compared.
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
        // Objects whose type ids differ are not compared attribute by attribute; only the two type
        // ids are reported.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
       }
      else
       {
        // A null list means no attribute differed, which leaves delta null so the method reports
        // no difference.
        List<AttributeDelta> attributeDeltaList = deltaAttributes(
         (MCDMRolePerUserCategory)o, context);
        if(attributeDeltaList != null)
         {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
         }
       }

      // Only a real difference is stored as visited details; an identical pair stays marked
      // visited with nothing stored.
      if(delta != null)
       {
        context.setVisitedDetails(identityPair, delta);
       }
     }

    return delta;
   }

  protected List<AttributeDelta> deltaAttributes(MCDMRolePerUserCategory that, DeltaContext context)
   {
    List<AttributeDelta> deltas = null;
    // Without a policy for this type all three attributes are compared with their default
    // algorithm; with one, only the attributes the policy lists are compared, each with the
    // algorithm it names. For example, a policy naming only role leaves userCategory and
    // coordinationLevel out of the delta even if they differ.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null)
     {
      deltas = AttributeEngine.add(deltas, Engine.instance._userCategory.delta(_userCategory, that._userCategory, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._coordinationLevel.delta(_coordinationLevel, that._coordinationLevel, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._role.delta(_role, that._role, context));
     }
    else
     {
      if (classPolicy.containsAttribute(Attributes.userCategory))
       {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.userCategory);
        deltas = AttributeEngine.add(deltas, Engine.instance._userCategory.delta(_userCategory, that._userCategory, algorithm, context));
       }
      if (classPolicy.containsAttribute(Attributes.coordinationLevel))
       {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.coordinationLevel);
        deltas = AttributeEngine.add(deltas, Engine.instance._coordinationLevel.delta(_coordinationLevel, that._coordinationLevel, algorithm, context));
       }
      if (classPolicy.containsAttribute(Attributes.role))
       {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.role);
        deltas = AttributeEngine.add(deltas, Engine.instance._role.delta(_role, that._role, algorithm, context));
       }
     }
    return deltas;
   }

  public static class Engine extends ClassEngine
   {
    /**
     * Single shared engine that every instance method reads its attribute engines from; the type
     * is registered as neither abstract nor final.
     */
    public static final Engine instance = new Engine(MCDMRolePerUserCategory.class, false, false);

    /**
     * Set only in initialise, so these stay null until it has run.
     */
    public AttributeEngine<Attributes> _userCategory;
    public AttributeEngine<Attributes> _coordinationLevel;
    public AttributeEngine<Attributes> _role;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
     {
      super((Class)type, isAbstract, isFinal);
     }

    @Override
    protected void initialise()
     {
      super.initialise();
      // One set is shared by all three attribute engines rather than one set per attribute.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      {
        // Each attribute is validated, copied and compared through an enum type engine wrapping
        // that enum's own engine; the maps stay empty, so no context-specific engine or
        // optionality is registered.
        TypeEngine defaultEngine = new EnumTypeEngine(MCDMUserCategory.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _userCategory = new AttributeEngine<Attributes>(Attributes.userCategory, false,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      {
        TypeEngine defaultEngine = new EnumTypeEngine(MCDMCoordinationLevel.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _coordinationLevel = new AttributeEngine<Attributes>(Attributes.coordinationLevel, false,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      {
        TypeEngine defaultEngine = new EnumTypeEngine(MCDMRole.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _role = new AttributeEngine<Attributes>(Attributes.role, false,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
     }

    @Override
    public MCDMRolePerUserCategory create()
     {
      // Returns an instance with all three fields null.
      return new MCDMRolePerUserCategory();
     }
   }
 }
