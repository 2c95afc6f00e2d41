/*
 * Application is a model object that adds four list attributes (views, shared areas, enum mappings
 * and miscellaneous items) to what it inherits from Item. Equality, validation, copying and delta
 * computation each handle Item's part through the superclass first, then take the four lists in a
 * fixed order. Each list is handled by its own AttributeEngine, held by the singleton
 * Engine.instance and built in Engine.initialise. Validation and delta record each object or
 * object pair in the context they are given, so one that is reached again returns the stored
 * result instead of being processed again.
 */
package selveria.cfmu.cua.config.editable.common2;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

public final class Application extends Item
{
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId and also used by deltaAttributes as the key for looking up a class delta
   * policy.
   */
  public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_Application";

  public Application()
  {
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
   * Returns TYPE_ID when the caller is Application or its direct superclass, so a call with
   * Item.class also yields this type's id; any other invoker class is passed on to Item's version.
   */
  @Override
  public String typeId(Class<?> invokerClass)
  {
    return (invokerClass == Application.class || invokerClass == Application.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
  }

  /**
   * The list reference is stored as given, with no null check or copy, so later changes the caller
   * makes to that list show through getViews; the other three setters behave the same way.
   */
  public void setViews(List<View> value)
  {
    _views = value;
  }
  public List<View> getViews()
  {
    return _views;
  }
  private List<View> _views;

  public void setSharedAreas(List<Area> value)
  {
    _sharedAreas = value;
  }
  public List<Area> getSharedAreas()
  {
    return _sharedAreas;
  }
  private List<Area> _sharedAreas;

  public void setEnumMappings(List<EnumMapping> value)
  {
    _enumMappings = value;
  }
  public List<EnumMapping> getEnumMappings()
  {
    return _enumMappings;
  }
  private List<EnumMapping> _enumMappings;

  public void setMiscellaneous(List<MiscellaneousItem> value)
  {
    _miscellaneous = value;
  }
  public List<MiscellaneousItem> getMiscellaneous()
  {
    return _miscellaneous;
  }
  private List<MiscellaneousItem> _miscellaneous;

  /**
   * Only Item's hash is used, so changing any of the four lists leaves the hash code unchanged.
   */
  @Override
  public int hashCode()
  {
    int code = super.hashCode();
    return code;
  }

  /**
   * Starts a fresh copy context for the IEM exchange model type, so nothing recorded by an earlier
   * copy is shared with this one.
   */
  @Override
  public Application copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * A same-reference check short-circuits to true. Otherwise Item's attributes must match and o
   * must be an Application; the lists are then compared in declaration order, and the && chain
   * stops at the first list that differs.
   */
  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;
    if (!equals)
    {
      if (super.deepEquals(o, context) && o instanceof Application)
      {
        Application that = (Application) o;
        equals =      Engine.instance._views.deepEquals(_views, that._views, context)
          && Engine.instance._sharedAreas.deepEquals(_sharedAreas, that._sharedAreas, context)
          && Engine.instance._enumMappings.deepEquals(_enumMappings, that._enumMappings, context)
          && Engine.instance._miscellaneous.deepEquals(_miscellaneous, that._miscellaneous, context);
      }
    }
    return equals;
  }

  /**
   * The object is marked visited before validateClass runs, and the result is stored only after it
   * returns. Any later call with the same context returns the stored error, which may be null,
   * without validating again.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context,
    NMVersion version)
  {
    ClassTypeValidationError error = null;

    if (context.wasVisited(this))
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

  /**
   * Item's class-level error is merged with this class's attribute errors under this type's id; no
   * element errors or named validation errors are produced at this level, so null is passed for
   * both.
   */
  @Override
  protected ClassTypeValidationError validateClass(
    ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] elementErrors = null;

    Map<String,List<ValidationError>> validationErrors = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, elementErrors,
                                validationErrors);
  }

  /**
   * The error list starts as null and is passed through AttributeEngine.add once per attribute, in
   * declaration order; whatever the last call returns is the result.
   */
  private List<AttributeValidationError> validateAttributes(
    ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._views.validate(_views, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._sharedAreas.validate(_sharedAreas, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._enumMappings.validate(_enumMappings, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._miscellaneous.validate(_miscellaneous, context, version));

    return errors;
  }

  /**
   * Builds an empty instance and fills it through deepCopyAttributes, so Item's attributes and
   * this class's lists are all copied with the same context.
   */
  @Override
  public Application deepCopy(CopyContext context)
  {
    Application copy = new Application();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Item's attributes are copied before the four lists. Each list goes through its engine's
   * deepCopy with the shared context, and the result is cast back to its element type without a
   * check.
   */
  protected void deepCopyAttributes(Application copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    copy._views = (List<View>) Engine.instance._views.deepCopy(_views, context);
    copy._sharedAreas = (List<Area>) Engine.instance._sharedAreas.deepCopy(_sharedAreas, context);
    copy._enumMappings = (List<EnumMapping>) Engine.instance._enumMappings.deepCopy(_enumMappings, context);
    copy._miscellaneous = (List<MiscellaneousItem>) Engine.instance._miscellaneous.deepCopy(_miscellaneous, context);
  }

  /**
   * There are three outcomes, each keyed on the (this, o) pair. A null o gives a null delta, left
   * false and right true. A different typeId gives only a type-id delta, left this id and right
   * the other, and no attributes are compared. A matching type compares attributes, and the delta
   * stays null if deltaAttributes returns null. Only a non-null delta is stored as the visited
   * details.
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Application) o, context);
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

  /**
   * Item's deltas come first. With no policy registered under TYPE_ID, all four lists are compared
   * with their default algorithm. With a policy, only the attributes it contains are compared,
   * each with the algorithm it names; for example, a policy naming only views adds at most a views
   * delta to Item's.
   */
  protected List<AttributeDelta> deltaAttributes(Application that, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._views.delta(_views, that._views, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._sharedAreas.delta(_sharedAreas, that._sharedAreas, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._enumMappings.delta(_enumMappings, that._enumMappings, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._miscellaneous.delta(_miscellaneous, that._miscellaneous, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.views))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.views);
        deltas = AttributeEngine.add(deltas, Engine.instance._views.delta(_views, that._views, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.sharedAreas))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sharedAreas);
        deltas = AttributeEngine.add(deltas, Engine.instance._sharedAreas.delta(_sharedAreas, that._sharedAreas, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.enumMappings))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enumMappings);
        deltas = AttributeEngine.add(deltas, Engine.instance._enumMappings.delta(_enumMappings, that._enumMappings, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.miscellaneous))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.miscellaneous);
        deltas = AttributeEngine.add(deltas, Engine.instance._miscellaneous.delta(_miscellaneous, that._miscellaneous, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * Lists the inherited attributes (id to useCases) as well as this class's four; every constant
   * reports that any version supports it.
   */
  public static enum Attributes implements Versioned
  {  
    id,
    description,
    customisable,
    customisationPath,
    useCases,
    views,
    sharedAreas,
    enumMappings,
    miscellaneous;
    @Override
    public boolean isSupportedBy(NMVersion potentialSupportVersion)
    {
      return true;
    }
  };

    /**
     * Reports the type as supported by any version, whatever version is passed in.
     */
    @Override
    public boolean isSupportedBy(NMVersion potentialSupportVersion)
    {
      return true;
    }

  /**
   * Holds the per-attribute engines that the instance methods reach through the static instance
   * field.
   */
  public static final class Engine extends Item.Engine
  {
    /**
     * Created with isAbstract false and isFinal true.
     */
    public final static Engine instance = new Engine(Application.class, false, true);

    public AttributeEngine<Attributes> _views;
    public AttributeEngine<Attributes> _sharedAreas;
    public AttributeEngine<Attributes> _enumMappings;
    public AttributeEngine<Attributes> _miscellaneous;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    /**
     * Item's engines are set up first. One affectingContexts set is shared by all four attribute
     * engines. Each attribute gets a ListTypeEngine whose element engine wraps the element type's
     * own Engine.instance, together with contextual engine and optionality maps that are empty
     * when they are built here.
     */
    @Override
    protected void initialise()
    {
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(View.Engine.instance));
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _views = new AttributeEngine<Attributes>(Attributes.views, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      TypeEngine sharedAreasDefaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Area.Engine.instance));
      Map<ValidationContext, TypeEngine> sharedAreasContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> sharedAreasContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _sharedAreas = new AttributeEngine<Attributes>(Attributes.sharedAreas, true, sharedAreasDefaultEngine, sharedAreasContextualEngines, sharedAreasContextualOptionality, affectingContexts);

      TypeEngine enumMappingsDefaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnumMapping.Engine.instance));
      Map<ValidationContext, TypeEngine> enumMappingsContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> enumMappingsContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _enumMappings = new AttributeEngine<Attributes>(Attributes.enumMappings, true, enumMappingsDefaultEngine, enumMappingsContextualEngines, enumMappingsContextualOptionality, affectingContexts);

      TypeEngine miscellaneousDefaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MiscellaneousItem.Engine.instance));
      Map<ValidationContext, TypeEngine> miscellaneousContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> miscellaneousContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _miscellaneous = new AttributeEngine<Attributes>(Attributes.miscellaneous, true, miscellaneousDefaultEngine, miscellaneousContextualEngines, miscellaneousContextualOptionality, affectingContexts);

    }

    /**
     * Returns a new instance with all four lists unset.
     */
    @Override
    public Application create()
    {
        return new Application();
    }

  }
}
