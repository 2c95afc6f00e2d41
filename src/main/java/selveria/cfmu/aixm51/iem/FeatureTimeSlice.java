package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.FreeTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimePeriod;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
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
 * <b>Abstract</b> base class of the AIXM 5.1 feature time slices, holding the attributes common to all of them.
 * All concrete time slice classes (e.g. {@link RouteTimeSlice}) derive from this class.
 */
@SuppressWarnings("all")
public abstract class FeatureTimeSlice implements ModelClass
{
  private static final long serialVersionUID = 1L;
  
  
  /**
   * The discriminators for the polymorphic patterns using class {@link FeatureTimeSlice}.
   */
  public enum Discriminator
  {
    /**
     * {@link TrafficVolumeTimeSlice}
     */
    aixm51_TrafficVolumeTimeSlice,
  
    /**
     * {@link RouteTimeSlice}
     */
    aixm51_RouteTimeSlice,
  
    /**
     * {@link AirportHeliportCollocationTimeSlice}
     */
    aixm51_AirportHeliportCollocationTimeSlice,
  
    /**
     * {@link DistanceIndicationTimeSlice}
     */
    aixm51_DistanceIndicationTimeSlice,
  
    /**
     * {@link SegmentLegTimeSlice}
     */
    aixm51_SegmentLegTimeSlice,
  
    /**
     * {@link DepartureLegTimeSlice}
     */
    aixm51_DepartureLegTimeSlice,
  
    /**
     * {@link FlightRestrictionTimeSlice}
     */
    aixm51_FlightRestrictionTimeSlice,
  
    /**
     * {@link TrafficVolumeSetTimeSlice}
     */
    aixm51_TrafficVolumeSetTimeSlice,
  
    /**
     * {@link DesignatedPointTimeSlice}
     */
    aixm51_DesignatedPointTimeSlice,
  
    /**
     * {@link AirspaceTimeSlice}
     */
    aixm51_AirspaceTimeSlice,
  
    /**
     * {@link SunriseSunsetTableTimeSlice}
     */
    aixm51_SunriseSunsetTableTimeSlice,
  
    /**
     * {@link AirTrafficManagementServiceTimeSlice}
     */
    aixm51_AirTrafficManagementServiceTimeSlice,
  
    /**
     * {@link TerminalProcedure}
     */
    aixm51_TerminalProcedure,
  
    /**
     * {@link UnitTimeSlice}
     */
    aixm51_UnitTimeSlice,
  
    /**
     * {@link FlowTimeSlice}
     */
    aixm51_FlowTimeSlice,
  
    /**
     * {@link NavaidTimeSlice}
     */
    aixm51_NavaidTimeSlice,
  
    /**
     * {@link AngleIndicationTimeSlice}
     */
    aixm51_AngleIndicationTimeSlice,
  
    /**
     * {@link ArrivalLegTimeSlice}
     */
    aixm51_ArrivalLegTimeSlice,
  
    /**
     * {@link ReferenceLocationTimeSlice}
     */
    aixm51_ReferenceLocationTimeSlice,
  
    /**
     * {@link StandardLevelTableTimeSlice}
     */
    aixm51_StandardLevelTableTimeSlice,
  
    /**
     * {@link StandardLevelColumnTimeSlice}
     */
    aixm51_StandardLevelColumnTimeSlice,
  
    /**
     * {@link SpecialDateTimeSlice}
     */
    aixm51_SpecialDateTimeSlice,
  
    /**
     * {@link RouteSegmentTimeSlice}
     */
    aixm51_RouteSegmentTimeSlice,
  
    /**
     * {@link OrganisationAuthorityTimeSlice}
     */
    aixm51_OrganisationAuthorityTimeSlice,
  
    /**
     * {@link AirportHeliportTimeSlice}
     */
    aixm51_AirportHeliportTimeSlice,
  
    /**
     * {@link AirportHeliportSetTimeSlice}
     */
    aixm51_AirportHeliportSetTimeSlice;
  }
  
  
  /**
   * Return the discriminator {@link Discriminator} corresponding to the class of the supplied object.
   *
   * @param classToDiscriminate - object to discriminate
   * @return discriminator
   */
  public static Discriminator discriminator (final FeatureTimeSlice classToDiscriminate)
  {
    // The concrete type id must match a Discriminator constant name exactly, or valueOf throws
    // IllegalArgumentException. The base TYPE_ID "aixm51_FeatureTimeSlice" has no constant, so
    // every concrete subclass must return its own id. A null argument throws NullPointerException.
    return Discriminator.valueOf (classToDiscriminate.typeId (FeatureTimeSlice.class));
  }
  
  
  /**
   * Identifier of this type.
   */
  public static final String TYPE_ID = "aixm51_FeatureTimeSlice";
  
  
  /**
   * Return the identifier of the concrete type of this object.
   */
  public String typeId ()
  {
    // Subclasses return their own id here. discriminator() and the delta policy lookup depend on
    // it.
    return TYPE_ID;
  }
  
  
  /**
   * Return the object's id to be used by deltas.
   */
  public Object deltaId ()
  {
    // The object itself serves as the delta id, so any lookup keyed on it goes through the equals
    // and hashCode below.
    return this;
  }
  
  
  /**
   * Return the identifier of the concrete type of this object.
   * @param  invokerClass class asking for the identifier; not used here
   */
  public String typeId (final Class<?> invokerClass)
  {
    // The invoking class is ignored, so every caller gets the same id.
    return typeId ();
  }
  
  
  /**
   * AIXM 5.1 property of type <code>TimeSliceTemporality</code>.
   */
  private TimeSliceTemporality _interpretation;
  
  
  /**
   * Set the <code>interpretation</code> attribute.
   */
  public void setInterpretation (final TimeSliceTemporality interpretation)
  {
    _interpretation = interpretation;
  }
  
  
  /**
   * Return the <code>interpretation</code> attribute.
   */
  public TimeSliceTemporality getInterpretation ()
  {
    return _interpretation;
  }
  
  
  /**
   * AIXM 5.1 property of type <code>TimeSliceValidityTime</code>.
   */
  private TimeSliceValidityTime _validTime;
  
  
  /**
   * Set the <code>validTime</code> attribute.
   */
  public void setValidTime (final TimeSliceValidityTime validTime)
  {
    _validTime = validTime;
  }
  
  
  /**
   * Return the <code>validTime</code> attribute.
   */
  public TimeSliceValidityTime getValidTime ()
  {
    return _validTime;
  }
  
  
  /**
   * AIXM 5.1 <code>gmlId</code> property.
   */
  private String _gmlId;
  
  
  /**
   * Set the <code>gmlId</code> attribute.
   */
  public void setGmlId (final String gmlId)
  {
    _gmlId = gmlId;
  }
  
  
  /**
   * Return the <code>gmlId</code> attribute.
   */
  public String getGmlId ()
  {
    return _gmlId;
  }
  
  
  /**
   * AIXM 5.1 property of type <code>DateTimePeriod</code>.
   */
  private DateTimePeriod _featureLifetime;
  
  
  /**
   * Set the <code>featureLifetime</code> attribute.
   */
  public void setFeatureLifetime (final DateTimePeriod featureLifetime)
  {
    _featureLifetime = featureLifetime;
  }
  
  
  /**
   * Return the <code>featureLifetime</code> attribute.
   */
  public DateTimePeriod getFeatureLifetime ()
  {
    return _featureLifetime;
  }
  
  
  /**
   * AIXM 5.1 property of type <code>PermDeltaProperties</code>.
   */
  private PermDeltaProperties _permDeltaProperties;
  
  
  /**
   * Set the <code>permDeltaProperties</code> attribute.
   */
  public void setPermDeltaProperties (final PermDeltaProperties permDeltaProperties)
  {
    _permDeltaProperties = permDeltaProperties;
  }
  
  
  /**
   * Return the <code>permDeltaProperties</code> attribute.
   */
  public PermDeltaProperties getPermDeltaProperties ()
  {
    return _permDeltaProperties;
  }
  
  
  /**
   * Return the hash code computed for this class.
   */
  @Override
  public int hashCode ()
  {
    // Only validTime and gmlId feed the hash. The other three attributes are left out, so objects
    // differing only in those share a hash code. That stays consistent with equals as long as
    // deep-equal objects agree on these two hashes.
    int code = 0;
    int shift = 0;
    
    // Each attribute's hash is shifted 4 bits further left than the previous one, and int overflow
    // wraps silently. Example: validTime hash 1 and gmlId hash 2 give 1 + (2 << 4) = 33. A null
    // attribute contributes 0.
    code += (_validTime != null ? _validTime.hashCode () : 0) << shift;
    shift += 4;
    // validTime and gmlId are mutable. Changing either while the object sits in a hash-based
    // collection leaves it under its old hash, and lookups then miss it.
    code += (_gmlId != null ? _gmlId.hashCode () : 0) << shift;
    shift += 4;
    return code;
  }
  
  
  /**
   * Return <b><code>true</code></b> if  the two objects are equal.
   */
  @Override
  @SuppressWarnings("NullableProblems")
  public final boolean equals (final Object other)
  {
    // Any non-ComplexModelObject, including null, is unequal. Everything else is compared by
    // deepEquals in the IEM exchange model. The method is final, so subclasses change equality
    // only through deepEquals.
    if (other instanceof ComplexModelObject)
      return deepEquals ((ComplexModelObject) other, new EqualsContext (ExchangeModelType.IEM));
    else
      return false;
  }
  
  
  /**
   * Current model version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion (new int[] {24, 0, 0});
  
  
  /**
   * Return a validation error object for this object, validated against the current model version (24.0.0).
   *
   * @param  elementPath is the name of the element or attribute, including any hierarchy of parents out of which it is defined
   * @return ClassTypeValidationError object
   */
  @Override
  public final ClassTypeValidationError validate (final String elementPath)
  {
    // Without an explicit version, validation uses the current model version 24.0.0.
    return validate (elementPath, CURRENT_VERSION);
  }
  
  /**
   * Return a validation error object for this object, validated in the default validation context.
   *
   * @param  elementPath is the name of the element or attribute, including any hierarchy of parents out of which it is defined
   * @param  version is the reference version
   * @return ClassTypeValidationError object
   */
  @Override
  public final ClassTypeValidationError validate (final String elementPath, final NMVersion version)
  {
    return validate (new ValidateContext (ExchangeModelType.IEM,
      ValidationContext.DEFAULT, elementPath), version);
  }
  
  
  /**
   * Return a validation error object for this object, validated against the current model version (24.0.0).
   *
   * @param  context Validation context.
   * @return ClassTypeValidationError object
   */
  @Override
  public ClassTypeValidationError validate (final ValidateContext context)
  {
    // Same default version, 24.0.0, as validate(String).
    return validate (context, CURRENT_VERSION);
  }
  
  /**
   * Return a validation error object for this object.
   *
   * @param  context Validation context.
   * @param  version Reference version.
   * @return ClassTypeValidationError object
   */
  @Override
  public abstract ClassTypeValidationError validate (final ValidateContext context, final NMVersion version);
  
  
  /**
   * Provide with the difference between <code>this</code> and the supplied object.
   * @param object Object to compare to
   */
  @Override
  public final ClassTypeDelta delta (final ModelObject object)
  {
    // The general delta result is cast to ClassTypeDelta. Any other result type throws
    // ClassCastException.
    return (ClassTypeDelta) delta (object, new DeltaContext (ExchangeModelType.IEM));
  }
  
  
  /**
   * Check the two objects for deep equality.
   *
   * @param other   the other {@link ModelObject} that should be deep-checked against <code>this</code>
   * @param context the {@link EqualsContext}
   * @return whether or not <code>other</code> is deep-equal to <code>this</code>
   */
  public boolean deepEquals (final ComplexModelObject other, final EqualsContext context)
  {
    // Identity short-circuits the attribute walk. A null other fails the instanceof test below, so
    // it gives false.
    boolean result = this == other;
    
    // Only FeatureTimeSlice is checked here. Two different subclasses are unequal at this level
    // only if their own deepEquals overrides add that check.
    if (!result && other instanceof FeatureTimeSlice)
    {
      final FeatureTimeSlice o = (FeatureTimeSlice) other;
      
      // && stops at the first unequal attribute, so later engines are not consulted once a
      // difference is found.
      result =
        Engine.instance._interpretation.deepEquals (_interpretation, o._interpretation, context) &&
        Engine.instance._validTime.deepEquals (_validTime, o._validTime, context) &&
        Engine.instance._gmlId.deepEquals (_gmlId, o._gmlId, context) &&
        Engine.instance._featureLifetime.deepEquals (_featureLifetime, o._featureLifetime, context) &&
        Engine.instance._permDeltaProperties.deepEquals (_permDeltaProperties, o._permDeltaProperties, context);
    }
    return result;
  }
  
  
  /**
   * Validate the content of the class.
   *
   * @param context Validation context.
   *
   * @see selveria.cfmu.common.em.engine.ClassTypeEngine
   * @see selveria.cfmu.common.em.engine.AttributeEngine
   */
  protected ClassTypeValidationError validateClass (final ValidateContext context, final NMVersion version)
  {
    // Verify version support.
    ClassTypeValidationError error = null;
    // An unsupported version does not stop attribute validation, so the version error and any
    // attribute errors are reported together. isSupportedBy here always returns true, so this
    // branch fires only through an override.
    if (!isSupportedBy (version))
    {
      error = new ClassTypeValidationError ();
      error.setUnsupportedVersion (version.format (3));
    }
    
    // Validate attributes.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes (context, version);
    
    // Embedded elements.
    String[] emElementErrorsStr = null;
    
    // No global validation is performed.
    Map<String, List<ValidationError>> validationErrorsStr = null;
    
    // Final result.
    return ClassTypeEngine.add (typeId (), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  
  /**
   * Validate each attribute of this class.
   *
   * @param context Validation context.
   *
   * @see selveria.cfmu.common.em.engine.ClassTypeEngine
   * @see selveria.cfmu.common.em.engine.AttributeEngine
   */
  private List<AttributeValidationError> validateAttributes (final ValidateContext context, final NMVersion version)
  {
    // Each AttributeEngine.add result is reassigned, because add receives the current reference,
    // which starts out null.
    List<AttributeValidationError> errors = null;
    
    // Verify attribute interpretation.
    errors = AttributeEngine.add (errors, Engine.instance._interpretation.validate (_interpretation, context, version));
    
    // Verify attribute validTime.
    errors = AttributeEngine.add (errors, Engine.instance._validTime.validate (_validTime, context, version));
    
    // Verify attribute gmlId.
    errors = AttributeEngine.add (errors, Engine.instance._gmlId.validate (_gmlId, context, version));
    
    // Verify attribute featureLifetime.
    errors = AttributeEngine.add (errors, Engine.instance._featureLifetime.validate (_featureLifetime, context, version));
    
    // Verify attribute permDeltaProperties.
    errors = AttributeEngine.add (errors, Engine.instance._permDeltaProperties.validate (_permDeltaProperties, context, version));
    
    // Final result.
    return errors;
  }
  
  
  /**
   * Set as from this object's attributes the new object's attributes (deep copy).
   *
   * @param  context copy context
   */
  protected void deepCopyAttributes (final FeatureTimeSlice o, final CopyContext context)
  {
    // Fields of the target are written directly and never read back. The caller supplies the new
    // object, which may be any FeatureTimeSlice subclass. Each engine copy is cast to the field
    // type.
    o._interpretation = (TimeSliceTemporality) Engine.instance._interpretation.deepCopy (_interpretation, context);
    o._validTime = (TimeSliceValidityTime) Engine.instance._validTime.deepCopy (_validTime, context);
    o._gmlId = (String) Engine.instance._gmlId.deepCopy (_gmlId, context);
    o._featureLifetime = (DateTimePeriod) Engine.instance._featureLifetime.deepCopy (_featureLifetime, context);
    o._permDeltaProperties = (PermDeltaProperties) Engine.instance._permDeltaProperties.deepCopy (_permDeltaProperties, context);
  }
  
  
  /**
   * Compare <code>this</code> and <code>other</code> and return a list of the differences.
   *
   * @param other   the other {@link ModelObject} to compare against
   * @param context the {@link DeltaContext}
   */
  protected List<AttributeDelta> deltaAttributes (final FeatureTimeSlice other, final DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // The policy is looked up under this class's TYPE_ID. With no policy, all five attributes are
    // compared with their default algorithm. With a policy, only the attributes it lists are
    // compared, using the algorithm it names, and the rest never produce a delta.
    final ClassDeltaPolicy classPolicy = context.getPolicy (TYPE_ID);
    
    // attribute interpretation
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add (deltas, Engine.instance._interpretation.delta (_interpretation, other._interpretation, context));
    }
    else
    {
      // An attribute missing from the policy is skipped, even when the two values differ.
      if (classPolicy.containsAttribute (Attributes.interpretation))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm (Attributes.interpretation);
        deltas = AttributeEngine.add (deltas, Engine.instance._interpretation.delta (_interpretation, other._interpretation, algorithm, context));
      }
    }
    
    // attribute validTime
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add (deltas, Engine.instance._validTime.delta (_validTime, other._validTime, context));
    }
    else
    {
      if (classPolicy.containsAttribute (Attributes.validTime))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm (Attributes.validTime);
        deltas = AttributeEngine.add (deltas, Engine.instance._validTime.delta (_validTime, other._validTime, algorithm, context));
      }
    }
    
    // attribute gmlId
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add (deltas, Engine.instance._gmlId.delta (_gmlId, other._gmlId, context));
    }
    else
    {
      if (classPolicy.containsAttribute (Attributes.gmlId))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm (Attributes.gmlId);
        deltas = AttributeEngine.add (deltas, Engine.instance._gmlId.delta (_gmlId, other._gmlId, algorithm, context));
      }
    }
    
    // attribute featureLifetime
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add (deltas, Engine.instance._featureLifetime.delta (_featureLifetime, other._featureLifetime, context));
    }
    else
    {
      if (classPolicy.containsAttribute (Attributes.featureLifetime))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm (Attributes.featureLifetime);
        deltas = AttributeEngine.add (deltas, Engine.instance._featureLifetime.delta (_featureLifetime, other._featureLifetime, algorithm, context));
      }
    }
    
    // attribute permDeltaProperties
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add (deltas, Engine.instance._permDeltaProperties.delta (_permDeltaProperties, other._permDeltaProperties, context));
    }
    else
    {
      if (classPolicy.containsAttribute (Attributes.permDeltaProperties))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm (Attributes.permDeltaProperties);
        deltas = AttributeEngine.add (deltas, Engine.instance._permDeltaProperties.delta (_permDeltaProperties, other._permDeltaProperties, algorithm, context));
      }
    }
    
    // Deltas keep the attribute order interpretation, validTime, gmlId, featureLifetime,
    // permDeltaProperties.
    return deltas;
  }
  
  
  /**
   * Attributes of this type.
   */
  public enum Attributes
    implements Versioned
  {
    /**
     * Attribute for interpretation <code>interpretation</code>.
     */
    interpretation,
  
  
    /**
     * Attribute for validTime <code>validTime</code>.
     */
    validTime,
  
  
    /**
     * Attribute for gmlId <code>gmlId</code>.
     */
    gmlId,
  
  
    /**
     * Attribute for featureLifetime <code>featureLifetime</code>.
     */
    featureLifetime,
  
  
    /**
     * Attribute for permDeltaProperties <code>permDeltaProperties</code>.
     */
    permDeltaProperties;
  
  
    /**
     * Checks if this element or attribute is supported by the specified version of the model.
     *
     * @param version NM version to check
     * @return <code>true</code> - if the element or attribute is supported by the specified version of the model,
     * <code>false</code> - otherwise
     */
    public boolean isSupportedBy (NMVersion version)
    {
      // Every attribute of this class is supported by every model version.
      return true;
    }
  }
  
  
  /**
   * Checks if this element or attribute is supported by the specified version of the model.
   *
   * @param version NM version to check
   * @return <code>true</code> - if the element or attribute is supported by the specified version of the model,
   * <code>false</code> - otherwise
   */
  public boolean isSupportedBy (NMVersion version)
  {
    // This class is supported by every model version, so validateClass never reports an
    // unsupported version unless a subclass overrides this.
    return true;
  }
  
  
  /**
   * Behaviour of this type: defines the attribute engines of {@link FeatureTimeSlice} ({@link #initialise()})
   * and refuses instantiation of the abstract class ({@link #create()}).
   */
  public static class Engine
    extends ClassEngine
  {
    /**
     * Static instance to be used by the caller.
     */
    public static final Engine instance = new Engine (FeatureTimeSlice.class, true, false);
  
  
    /**
     * Behaviour for attribute: interpretation.
     */
    public AttributeEngine<Attributes> _interpretation;
  
  
    /**
     * Behaviour for attribute: validTime.
     */
    public AttributeEngine<Attributes> _validTime;
  
  
    /**
     * Behaviour for attribute: gmlId.
     */
    public AttributeEngine<Attributes> _gmlId;
  
  
    /**
     * Behaviour for attribute: featureLifetime.
     */
    public AttributeEngine<Attributes> _featureLifetime;
  
  
    /**
     * Behaviour for attribute: permDeltaProperties.
     */
    public AttributeEngine<Attributes> _permDeltaProperties;
  
  
    /**
     * Constructor only available to derived classes.
     *
     * @param type     Java type corresponding to the exchange model type to be {@link #create()}d
     * @param isAbstr  indicates if the handled type is an abstract class
     * @param isFinal  indicates if the handled type is a final/leaf class
     */
    protected Engine (final Class<?> type, final boolean isAbstr, final boolean isFinal)
    {
      // The raw Class cast lets the wildcard type reach the superclass constructor.
      super ((Class) type, isAbstr, isFinal);
    }
  
  
    /**
     * Define the attribute engines.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void initialise ()
    {
      // Superclass initialisation runs before the attribute engines are defined.
      super.initialise ();
      
      // Set of contexts shared by all attribute engines.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<> ();
      TypeEngine defaultTypeEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualTypeEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualAttributePresences;
      
      // Attribute interpretation implementation.
      defaultTypeEngine = new EnumTypeEngine (TimeSliceTemporality.Engine.instance);
      // Fresh empty maps per attribute mean no contextual type engine or presence override is
      // defined, and no two attributes share a map.
      contextualTypeEngines = new HashMap<> ();
      contextualAttributePresences = new HashMap<> ();
      _interpretation = new AttributeEngine (Attributes.interpretation, false, defaultTypeEngine,
        contextualTypeEngines, contextualAttributePresences, affectingContexts);
      
      // Attribute validTime implementation.
      defaultTypeEngine = new UnionTypeEngine (TimeSliceValidityTime.Engine.instance);
      contextualTypeEngines = new HashMap<> ();
      contextualAttributePresences = new HashMap<> ();
      _validTime = new AttributeEngine (Attributes.validTime, false, defaultTypeEngine,
        contextualTypeEngines, contextualAttributePresences, affectingContexts);
      
      // Attribute gmlId implementation.
      defaultTypeEngine = new StringTypeEngine (ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualTypeEngines = new HashMap<> ();
      contextualAttributePresences = new HashMap<> ();
      _gmlId = new AttributeEngine (Attributes.gmlId, false, defaultTypeEngine,
        contextualTypeEngines, contextualAttributePresences, affectingContexts);
      
      // Attribute featureLifetime implementation.
      defaultTypeEngine = new ClassTypeEngine (DateTimePeriod.Engine.instance);
      contextualTypeEngines = new HashMap<> ();
      contextualAttributePresences = new HashMap<> ();
      _featureLifetime = new AttributeEngine (Attributes.featureLifetime, false, defaultTypeEngine,
        contextualTypeEngines, contextualAttributePresences, affectingContexts);
      
      // Attribute permDeltaProperties implementation.
      defaultTypeEngine = new FreeTypeEngine (PermDeltaProperties.class);
      contextualTypeEngines = new HashMap<> ();
      contextualAttributePresences = new HashMap<> ();
      _permDeltaProperties = new AttributeEngine (Attributes.permDeltaProperties, false, defaultTypeEngine,
        contextualTypeEngines, contextualAttributePresences, affectingContexts);
    }
  
  
    /**
     * Instantiate an object of the corresponding type.
     */
    @Override
    public FeatureTimeSlice create ()
    {
      // FeatureTimeSlice is abstract, so instances come only from subclass engines.
      throw new EngineException ("Cannot instantiate abstract class \\'selveria.cfmu.aixm51.iem." +
        "FeatureTimeSlice\\'");
    }
  
  }
  
  
}
