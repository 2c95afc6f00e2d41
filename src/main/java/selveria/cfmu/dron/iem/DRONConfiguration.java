/*
 * Holds a configuration made of three nested configuration objects, a list of country entries, two
 * strings and two primitives, and connects it to the model engine for deep equality, deep copy,
 * validation and delta computation. Each of these operations goes through the singleton Engine.
 * Its per-attribute AttributeEngine fields do the work field by field, in the same order the
 * attributes are declared in the Attributes enum. The boolean and int fields each carry a
 * companion flag, so an unset primitive stays distinct from false or zero throughout: getters
 * throw, copies keep the flag, and deltas see null. Validation and delta calls record what they
 * visit in their context, so a repeated or cyclic reference is processed once per context.
 */
package selveria.cfmu.dron.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.RelativePathEngine;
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
import java.util.Set;

/**
 * Model class whose per-field behaviour is delegated to the nested Engine; the public convenience
 * overloads build a fresh context and forward to the context-taking variants.
 */
@SuppressWarnings("unused")
public  final class DRONConfiguration
    implements ModelClass
{
	private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId, so it is also the key used to look up a ClassDeltaPolicy and the value
   * compared against the other side's typeId when computing deltas.
   */
  public static final String TYPE_ID = "dron_DRONConfiguration";

  @Override
	public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity.
   */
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
  
  /**
   * Flags that start true, so a freshly constructed instance reports both primitives as unset
   * until their setters run.
   */
  private boolean _notifyInternalsOnlyNull = true;
  private boolean _maxNumberResourcesPerEventNull = true;

  public void setNotifierConfiguration(NotifierConfiguration _notifierConfiguration)
  {
    this._notifierConfiguration = _notifierConfiguration;
  }

  public NotifierConfiguration getNotifierConfiguration()
  {
    return _notifierConfiguration;
  }

  public void setEventImporterConfiguration(EventImporterConfiguration _eventImporterConfiguration)
  {
    this._eventImporterConfiguration = _eventImporterConfiguration;
  }

  public EventImporterConfiguration getEventImporterConfiguration()
  {
    return _eventImporterConfiguration;
  }

  public void setIndexBuilderConfiguration(IndexBuilderConfiguration _indexBuilderConfiguration)
  {
    this._indexBuilderConfiguration = _indexBuilderConfiguration;
  }

  public IndexBuilderConfiguration getIndexBuilderConfiguration()
  {
    return _indexBuilderConfiguration;
  }

  public void setCountryMapping(List<CountryNameAndISO3> _countryMapping)
  {
    this._countryMapping = _countryMapping;
  }

  public List<CountryNameAndISO3> getCountryMapping()
  {
    return _countryMapping;
  }

  public void setXsdPath(String _xsdPath)
  {
    this._xsdPath = _xsdPath;
  }

  public String getXsdPath()
  {
    return _xsdPath;
  }

  public void setExecutionEnvironment(String _executionEnvironment)
  {
    this._executionEnvironment = _executionEnvironment;
  }

  public String getExecutionEnvironment()
  {
    return _executionEnvironment;
  }

  public void setNotifyInternalsOnly(boolean _notifyInternalsOnly)
  {
    this._notifyInternalsOnly = _notifyInternalsOnly;
    // Clearing the flag is what makes the stored value readable through the getter.
    this._notifyInternalsOnlyNull = false;
  }

  public boolean getNotifyInternalsOnly()
  {
    // An unset field is never silently reported as false; callers must check
    // isNotifyInternalsOnlyNull first or catch UndefinedPrimitiveFieldException.
    if (this._notifyInternalsOnlyNull)
    {
      throw new UndefinedPrimitiveFieldException("notifyInternalsOnly");
    }
    return _notifyInternalsOnly;
  }

  public void setNotifyInternalsOnlyNull()
  {
    // Only the flag changes, and the previous value stays in the field; the flag alone decides
    // whether it counts.
    this._notifyInternalsOnlyNull = true;
  }

  public boolean isNotifyInternalsOnlyNull()
  {
    return _notifyInternalsOnlyNull;
  }

  public void setMaxNumberResourcesPerEvent(int _maxNumberResourcesPerEvent)
  {
    this._maxNumberResourcesPerEvent = _maxNumberResourcesPerEvent;
    // For example, after setMaxNumberResourcesPerEvent(0) the getter returns 0, whereas on a new
    // instance it throws, because the flag is still true.
    this._maxNumberResourcesPerEventNull = false;
  }

  public int getMaxNumberResourcesPerEvent()
  {
    if (this._maxNumberResourcesPerEventNull)
    {
      throw new UndefinedPrimitiveFieldException("maxNumberResourcesPerEvent");
    }
    return _maxNumberResourcesPerEvent;
  }

  public void setMaxNumberResourcesPerEventNull()
  {
    this._maxNumberResourcesPerEventNull = true;
  }

  public boolean isMaxNumberResourcesPerEventNull()
  {
    return _maxNumberResourcesPerEventNull;
  }

  /**
   * Reference attributes may be null; unlike the primitives, they need no separate flag to express
   * absence.
   */
  private NotifierConfiguration _notifierConfiguration;
  private EventImporterConfiguration _eventImporterConfiguration;
  private IndexBuilderConfiguration _indexBuilderConfiguration;
  private List<CountryNameAndISO3> _countryMapping;
  private String _xsdPath;
  private String _executionEnvironment;
  private boolean _notifyInternalsOnly;
  private int _maxNumberResourcesPerEvent;

  /**
   * Returns 0 for every instance, which keeps it consistent with the deep equals below whatever
   * the attribute values are, since equal objects then always share a hash code.
   */
  @Override
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  /**
   * Anything that is not a ComplexModelObject, including null, is unequal; otherwise the
   * comparison runs with a fresh equality context for this exchange model type.
   */
  @Override
  public final boolean equals( Object o)
  {
    if (o instanceof ComplexModelObject)
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    else return false;
  }
 
  /**
   * Version used by the overloads that take no explicit version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role)
  {
    // Shortcut: validates against CURRENT_VERSION with a default-context ValidateContext built for
    // the given role.
    return validate( role, CURRENT_VERSION);
  } 

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  { 
	  return validate( new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }
 
  /**
   * The context-taking variant likewise falls back to CURRENT_VERSION.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
	  return validate( context, CURRENT_VERSION);
  }   
  
  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
	  return delta( o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  /**
   * Starts a deep copy with a new CopyContext, so nothing is shared with earlier copy operations.
   */
  @Override
  public DRONConfiguration copy()
  {
	  return deepCopy( new CopyContext(ExchangeModelType.IEM));
  }  

  /**
   * Identity short-circuits to true; a non-DRONConfiguration, including null, leaves equals false.
   * Otherwise the attributes are compared in declaration order and the && chain stops at the first
   * mismatch. The primitives are compared together with their null flags, so an unset field never
   * matches a set one even when the stored values coincide.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;
    if (!equals && (o instanceof DRONConfiguration))
    {
      DRONConfiguration that = (DRONConfiguration)o;

      equals = Engine.instance._notifierConfiguration.deepEquals(this._notifierConfiguration, that._notifierConfiguration, context)
      && Engine.instance._eventImporterConfiguration.deepEquals(this._eventImporterConfiguration, that._eventImporterConfiguration, context)
      && Engine.instance._indexBuilderConfiguration.deepEquals(this._indexBuilderConfiguration, that._indexBuilderConfiguration, context)
      && Engine.instance._countryMapping.deepEquals(this._countryMapping, that._countryMapping, context)
      && Engine.instance._xsdPath.deepEquals(this._xsdPath, that._xsdPath, context)
      && Engine.instance._executionEnvironment.deepEquals(this._executionEnvironment, that._executionEnvironment, context)
      && Engine.instance._notifyInternalsOnly.deepEquals(this._notifyInternalsOnly, this._notifyInternalsOnlyNull, that._notifyInternalsOnly, that._notifyInternalsOnlyNull, context)
      && Engine.instance._maxNumberResourcesPerEvent.deepEquals(this._maxNumberResourcesPerEvent, this._maxNumberResourcesPerEventNull, that._maxNumberResourcesPerEvent, that._maxNumberResourcesPerEventNull, context);
    }
    return equals;
  }  
  
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A visited object returns the error stored for it earlier instead of being validated again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking before validating means a nested reference back to this object during
      // validateClass finds it already visited and does not recurse into it again.
      context.setVisited(this);
      error = validateClass(context, version);
      // The result is stored even when it is null, so later lookups in the same context reuse it.
      context.setVisitedDetails(this, error);
    }

    return error;
  }
  
  /**
   * Combines an optional class-level version error with the attribute errors. With isSupportedBy
   * below returning true for every version, error stays null here, and only attribute errors feed
   * the result.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    
    if (!this.isSupportedBy( version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version);
    // This class passes no element-level errors and no validation-error map to
    // ClassTypeEngine.add.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;    
    
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Each attribute is validated by its engine, and the result is threaded through
   * AttributeEngine.add starting from null. The reassignment is needed because add returns the
   * list to carry forward.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    
    errors = AttributeEngine.add(errors, Engine.instance._notifierConfiguration.validate(_notifierConfiguration, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._eventImporterConfiguration.validate(_eventImporterConfiguration, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._indexBuilderConfiguration.validate(_indexBuilderConfiguration, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._countryMapping.validate(_countryMapping, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._xsdPath.validate(_xsdPath, context, version));
    errors= AttributeEngine.add(errors, Engine.instance._executionEnvironment.validate(_executionEnvironment, context, version));
    // Primitives pass their null flag alongside the value, so the engine can tell an unset field
    // from false or zero.
    errors= AttributeEngine.add(errors, Engine.instance._notifyInternalsOnly.validate(_notifyInternalsOnly, _notifyInternalsOnlyNull, context, version));
    errors= AttributeEngine.add(errors, Engine.instance._maxNumberResourcesPerEvent.validate(_maxNumberResourcesPerEvent, _maxNumberResourcesPerEventNull, context, version));

    return errors;
  }

  /**
   * The new instance starts with both null flags true; deepCopyAttributes then overwrites every
   * field, flags included.
   */
  @Override
  public DRONConfiguration deepCopy(CopyContext context)
  {
    DRONConfiguration copy = new DRONConfiguration();
    deepCopyAttributes(copy, context);
    return copy;
  } 

  /**
   * References are copied through their attribute engines with the shared context. Primitives are
   * assigned directly together with their flags, so an unset field stays unset in the copy.
   */
  @SuppressWarnings("unchecked")
  protected void deepCopyAttributes( DRONConfiguration copy, CopyContext context)
  {
    copy._notifierConfiguration = (NotifierConfiguration) Engine.instance._notifierConfiguration.deepCopy(this._notifierConfiguration, context);

    copy._eventImporterConfiguration = (EventImporterConfiguration) Engine.instance._eventImporterConfiguration.deepCopy(this._eventImporterConfiguration, context);

    copy._indexBuilderConfiguration = (IndexBuilderConfiguration) Engine.instance._indexBuilderConfiguration.deepCopy(this._indexBuilderConfiguration, context);

    copy._countryMapping = (List<CountryNameAndISO3>) Engine.instance._countryMapping.deepCopy(this._countryMapping, context);

    copy._xsdPath = (String) Engine.instance._xsdPath.deepCopy(this._xsdPath, context);

    copy._executionEnvironment = (String) Engine.instance._executionEnvironment.deepCopy(this._executionEnvironment, context);

    copy._notifyInternalsOnly = this._notifyInternalsOnly;
    copy._notifyInternalsOnlyNull = this._notifyInternalsOnlyNull;

    copy._maxNumberResourcesPerEvent = this._maxNumberResourcesPerEvent;
    copy._maxNumberResourcesPerEventNull = this._maxNumberResourcesPerEventNull;

  }  
  
  /**
   * Deltas are keyed by the identity pair of this object and the other, so a pair already seen in
   * this context returns its recorded delta instead of being compared again.
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // Null on the other side gives a delta whose null part reads left false, right true: this
      // side present, the other absent.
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
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast holds because the type ids matched. A null list means no attribute differs, so
        // delta stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DRONConfiguration)o, context);
        
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is copied into an array sized exactly to its length before being attached to
          // the delta.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      
      // Only non-null deltas are recorded, so a pair that compared equal has no details stored.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Without a policy for this type id, every attribute is compared with its default algorithm;
   * with one, only the attributes the policy lists are compared, each with the algorithm the
   * policy assigns to it.
   */
  protected List<AttributeDelta> deltaAttributes(DRONConfiguration that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(this.typeId());
    if (classPolicy == null)
    {
      // Default comparison for all attributes
    
      deltas= AttributeEngine.add(deltas, Engine.instance._notifierConfiguration.delta(this._notifierConfiguration, that._notifierConfiguration, context));

      deltas= AttributeEngine.add(deltas, Engine.instance._eventImporterConfiguration.delta(this._eventImporterConfiguration, that._eventImporterConfiguration, context));

      deltas= AttributeEngine.add(deltas, Engine.instance._indexBuilderConfiguration.delta(this._indexBuilderConfiguration, that._indexBuilderConfiguration, context));

      deltas= AttributeEngine.add(deltas, Engine.instance._countryMapping.delta(this._countryMapping, that._countryMapping, context));

      deltas= AttributeEngine.add(deltas, Engine.instance._xsdPath.delta(this._xsdPath, that._xsdPath, context));

      deltas= AttributeEngine.add(deltas, Engine.instance._executionEnvironment.delta(this._executionEnvironment, that._executionEnvironment, context));

      // Unset primitives are passed as null, so the comparison sees absence rather than a default
      // value.
      deltas= AttributeEngine.add(deltas, Engine.instance._notifyInternalsOnly.delta(
        _notifyInternalsOnlyNull ? null : Boolean.valueOf(this._notifyInternalsOnly),
        that._notifyInternalsOnlyNull ? null : Boolean.valueOf(that._notifyInternalsOnly), context));

      // For example, with this side unset and the other set to 5, the engine receives null and 5.
      deltas= AttributeEngine.add(deltas, Engine.instance._maxNumberResourcesPerEvent.delta(
        _maxNumberResourcesPerEventNull ? null : Integer.valueOf(this._maxNumberResourcesPerEvent),
        that._maxNumberResourcesPerEventNull ? null : Integer.valueOf(that._maxNumberResourcesPerEvent), context));
    }
    else
    {
      // An attribute the policy does not contain is skipped entirely and never shows up in the
      // result.
      if (classPolicy.containsAttribute(Attributes.notifierConfiguration))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.notifierConfiguration);
        deltas= AttributeEngine.add(deltas, Engine.instance._notifierConfiguration.delta(this._notifierConfiguration, that._notifierConfiguration, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.eventImporterConfiguration))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventImporterConfiguration);
        deltas= AttributeEngine.add(deltas, Engine.instance._eventImporterConfiguration.delta(this._eventImporterConfiguration, that._eventImporterConfiguration, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.indexBuilderConfiguration))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.indexBuilderConfiguration);
        deltas= AttributeEngine.add(deltas, Engine.instance._indexBuilderConfiguration.delta(this._indexBuilderConfiguration, that._indexBuilderConfiguration, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.countryMapping))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countryMapping);
        deltas= AttributeEngine.add(deltas, Engine.instance._countryMapping.delta(this._countryMapping, that._countryMapping, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.xsdPath))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.xsdPath);
        deltas= AttributeEngine.add(deltas, Engine.instance._xsdPath.delta(this._xsdPath, that._xsdPath, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.executionEnvironment))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.executionEnvironment);
        deltas= AttributeEngine.add(deltas, Engine.instance._executionEnvironment.delta(this._executionEnvironment, that._executionEnvironment, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.notifyInternalsOnly))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.notifyInternalsOnly);
        deltas= AttributeEngine.add(deltas, Engine.instance._notifyInternalsOnly.delta(
          _notifyInternalsOnlyNull ? null : Boolean.valueOf(this._notifyInternalsOnly),
          that._notifyInternalsOnlyNull ? null : Boolean.valueOf(that._notifyInternalsOnly), algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.maxNumberResourcesPerEvent))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxNumberResourcesPerEvent);
        deltas= AttributeEngine.add(deltas, Engine.instance._maxNumberResourcesPerEvent.delta(
          _maxNumberResourcesPerEventNull ? null : Integer.valueOf(this._maxNumberResourcesPerEvent),
          that._maxNumberResourcesPerEventNull ? null : Integer.valueOf(that._maxNumberResourcesPerEvent), algorithm, context));
      }
    }
    return deltas;
  }


  /**
   * Names the attributes, in the same order the methods above process them; ClassDeltaPolicy
   * lookups use these constants as keys.
   */
  public static enum Attributes
      implements Versioned
  {
    notifierConfiguration,
    eventImporterConfiguration,
    indexBuilderConfiguration,
    countryMapping,
    xsdPath,
    executionEnvironment,
    notifyInternalsOnly,
    maxNumberResourcesPerEvent;

    /**
     * Returns true for every version, so no attribute is version-restricted.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      boolean isSupported = true;


      return isSupported;
    }
  }

  /**
   * Also returns true for every version, so validateClass never adds an unsupported-version error.
   */
  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    boolean isSupported = true;


    return isSupported;
  }
  
  /**
   * One shared instance per class, created when the class is initialised, holds one
   * AttributeEngine per attribute. All instance methods above reach the field logic through it.
   */
  public static final class Engine
      extends ClassEngine
  {
    /**
     * Registered as concrete (not abstract) and final, matching the final class it describes.
     */
    public static final Engine instance = new Engine(DRONConfiguration.class, false, true);
    
    /**
     * Filled by initialise rather than the constructor, so these stay null until initialise has
     * run.
     */
    public AttributeEngine<Attributes> _notifierConfiguration;
    public AttributeEngine<Attributes> _eventImporterConfiguration;
    public AttributeEngine<Attributes> _indexBuilderConfiguration;
    public AttributeEngine<Attributes> _countryMapping;
    public AttributeEngine<Attributes> _xsdPath;
    public AttributeEngine<Attributes> _executionEnvironment;
    public AttributeEngine<Attributes> _notifyInternalsOnly;
    public AttributeEngine<Attributes> _maxNumberResourcesPerEvent;

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
      // One set shared by all eight attribute engines, while each attribute gets its own
      // contextual engine and optionality maps, which are left empty here.
      final Set< selveria.cfmu.common.em.engine.ValidationContext > affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
  TypeEngine defaultEngine;  Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine > contextualEngines;
  Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

      // The nested configuration attributes delegate to the engine singleton of their own class.
      defaultEngine = new ClassTypeEngine( NotifierConfiguration.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      // The second argument is false for the three nested configurations and notifyInternalsOnly,
      // and true for the other four attributes.
      _notifierConfiguration = new AttributeEngine<Attributes>( Attributes.notifierConfiguration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ClassTypeEngine( EventImporterConfiguration.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _eventImporterConfiguration = new AttributeEngine<Attributes>( Attributes.eventImporterConfiguration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ClassTypeEngine( IndexBuilderConfiguration.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _indexBuilderConfiguration = new AttributeEngine<Attributes>( Attributes.indexBuilderConfiguration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // A list engine whose elements are each handled by the CountryNameAndISO3 class engine.
      defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine( CountryNameAndISO3.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _countryMapping = new AttributeEngine<Attributes>( Attributes.countryMapping, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // The path attribute is handled through RelativePathEngine wrapped as a typedef.
      defaultEngine = new TypedefTypeEngine( RelativePathEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _xsdPath = new AttributeEngine<Attributes>( Attributes.xsdPath, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _executionEnvironment = new AttributeEngine<Attributes>( Attributes.executionEnvironment, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new BooleanTypeEngine();
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _notifyInternalsOnly = new AttributeEngine<Attributes>( Attributes.notifyInternalsOnly, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new IntTypeEngine( null, null, false, false);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _maxNumberResourcesPerEvent = new AttributeEngine<Attributes>( Attributes.maxNumberResourcesPerEvent, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Produces a blank instance whose primitives are both flagged unset.
     */
    @Override
    public DRONConfiguration create()
    {
      return new DRONConfiguration();
    }
  }
}
