package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.Set;
import java.util.TreeSet;

/**
 * Types of AIXM 5.1 features. Values created with a list of versions are only supported by those versions.
 */
@SuppressWarnings("all")
public enum FeatureType
  implements ModelEnum
{
  /**
   * Constants declared without versions get a null version set and are supported by every version.
   */
  AirportHeliport,
  
  
  AirportHeliportCollocation,
  
  
  AirportHeliportSet,
  
  
  Navaid,
  
  
  DesignatedPoint,
  
  
  AngleIndication,
  
  
  DistanceIndication,
  
  
  Route,
  
  
  RouteSegment,
  
  
  StandardInstrumentDeparture,
  
  
  DepartureLeg,
  
  
  StandardInstrumentArrival,
  
  
  ArrivalLeg,
  
  
  StandardLevelColumn,
  
  
  StandardLevelTable,
  
  
  Airspace,
  
  
  OrganisationAuthority,
  
  
  Unit,
  
  
  SpecialDate,
  
  
  AirTrafficManagementService,
  
  
  FlightRestriction,
  
  
  Flow,
  
  
  ReferenceLocation,
  
  
  TrafficVolume,
  
  
  TrafficVolumeSet,
  
  
  /**
   * Supported only by exactly 23.0.0, 23.5.0 and 24.0.0. Validating against any other version
   * reports it as unsupported.
   */
  SunriseSunsetTable (NMVersion.getNMVersion (new int[] {23, 0, 0}), NMVersion.getNMVersion (new int[] {23, 5, 0}),
    NMVersion.getNMVersion (new int[] {24, 0, 0})),
  
  
  /**
   * Unlike SunriseSunsetTable, this value is not supported by 23.0.0.
   */
  InstrumentApproachProcedure (NMVersion.getNMVersion (new int[] {23, 5, 0}),
    NMVersion.getNMVersion (new int[] {24, 0, 0})),
  
  
  ApproachLeg (NMVersion.getNMVersion (new int[] {23, 5, 0}), NMVersion.getNMVersion (new int[] {24, 0, 0}));
  
  private static final long serialVersionUID = 1L;
  
  
  /**
   * Current model version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion (new int[] {24, 0, 0});
  
  
  /**
   * Identifier of this type.
   */
  public static final String TYPE_ID = "aixm51_FeatureType";
  
  
  /**
   * Behaviour of this type.
   */
  public static final class Engine
    extends EnumEngine
  {
    /**
     * Static instance to be used by the caller.
     */
    public static final Engine instance = new Engine ();
    
    
    /**
     * Only constructor.
     */
    private Engine ()
    {
      super (FeatureType.class);
    }
    
    
    /**
     * Instantiate an array object of the corresponding length.
     */
    @Override
    public FeatureType[] createArray (final int length)
    {
      return new FeatureType[length];
    }
  }
  
  
  /**
   * Return the identifier of the concrete type of this object.
   */
  public String typeId ()
  {
    return TYPE_ID;
  }
  
  
  /**
   * Return the object's id to be used by deltas.
   */
  public Object deltaId ()
  {
    return this;
  }
  
  
  /**
   * The versions supporting this value; <code>null</code> means it is supported by every version.
   */
  private final Set<NMVersion> supportedVersions;
  
  
  /**
   * Construct the object.
   */
  FeatureType ()
  {
    // A null set means supported by every version, as opposed to an empty set, which means
    // supported by none.
    supportedVersions = null;
  }
  
  
  /**
   * Construct the object.
   */
  FeatureType (final NMVersion... supportedVersions)
  {
    // A call with no versions or a null array leaves the set empty, so the value is supported by
    // no version. TreeSet needs NMVersion to be Comparable, and contains() matches by compareTo
    // rather than equals.
    this.supportedVersions = new TreeSet<> ();
    if (supportedVersions != null)
      for (NMVersion supportedVersion : supportedVersions)
        this.supportedVersions.add (supportedVersion);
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
    // A null version is accepted when the set is null. With a non-null TreeSet, contains(null)
    // throws NullPointerException.
    return supportedVersions == null || supportedVersions.contains (version);
  }
  
  
  /**
   * Return a validation error object for this value, validated against the current model version (24.0.0).
   *
   * @param elementPath is the name of the element or attribute, including any hierarchy of parents out of which it is defined
   * @return EnumTypeValidationError
   */
  @Override
  public EnumTypeValidationError validate (final String elementPath)
  {
    return validate (elementPath, CURRENT_VERSION);
  }
  
  
  /**
   * Return a validation error object for this value, validated in the default validation context.
   *
   * @param elementPath is the name of the element or attribute, including any hierarchy of parents out of which it is defined
   * @param version     is the reference version
   * @return EnumTypeValidationError
   */
  @Override
  public EnumTypeValidationError validate (final String elementPath, final NMVersion version)
  {
    return validate (new ValidateContext (ExchangeModelType.IEM,
      ValidationContext.DEFAULT, elementPath), version);
  }
  
  
  /**
   * Return a validation error object for this value, validated against the current model version (24.0.0).
   *
   * @param  context validation context
   * @return EnumTypeValidationError
   */
  @Override
  public EnumTypeValidationError validate (ValidateContext context)
  {
    return validate (context, CURRENT_VERSION);
  }
  
  
  /**
   * Return a validation error object for this value; an error is only returned when the version does not support it.
   *
   * @param  context validation context
   * @param  version Version to validate.
   * @return EnumTypeValidationError
   */
  @Override
  public EnumTypeValidationError validate (final ValidateContext context, final NMVersion version)
  {
    // The only check is version support. A null result means the value is valid for that version.
    EnumTypeValidationError error = null;
    
    // Version support.
    if (!isSupportedBy (version))
    {
      error = new EnumTypeValidationError ();
      // The value name goes with the version, so the report identifies which constant is
      // unsupported.
      error.setUnsupportedVersion (version.format (3));
      error.setValue (this.name ());
    }
    return error;
  }
  
  
  /**
   * Provide with the difference between <code>this</code> and the supplied object.
   */
  @Override
  public EnumTypeDelta delta (final ModelObject object)
  {
    return delta (object, new DeltaContext (ExchangeModelType.IEM));
  }
  
  
  /**
   * Provide with the difference between <code>this</code> and the supplied object.
   */
  @Override
  public EnumTypeDelta delta (final ModelObject object, final DeltaContext context)
  {
    EnumTypeDelta result = null;
    // The pair is keyed on identity. A pair already seen in this context returns its stored
    // result, even a null one, without recomputing.
    final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject> (this, object);
    
    if (context.wasVisited (pair))
    {
      result = (EnumTypeDelta) context.getVisitedDetails (pair);
    }
    else
    {
      // The pair is marked visited before the comparison, so a nested revisit of the same pair in
      // this context takes the first branch and gets the details stored for it.
      context.setVisited (pair);
      
      if (object == null)
      {
        result = new EnumTypeDelta ();
        final BooleanTypeDelta null_result = new BooleanTypeDelta ();
        
        // The left side (this) is never null and the right side is, hence FALSE then TRUE.
        null_result.setLeft (Boolean.FALSE);
        null_result.setRight (Boolean.TRUE);
        result.setNullDelta (null_result);
      }
      else if (!typeId ().equals (object.typeId ()))
      {
        result = new EnumTypeDelta ();
        final StringTypeDelta classIdDelta = new StringTypeDelta ();
        
        classIdDelta.setLeft (typeId ());
        classIdDelta.setRight (object.typeId ());
        
        result.setTypeIdDelta (classIdDelta);
      }
      
      // Values are compared by their toString form, which for an enum constant is its name unless
      // overridden.
      final String _object = object == null ? null : object.toString ();
      
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta (this.toString (), _object, context);
      // The result stays null only when the object is non-null, has the same type id and gives no
      // value delta.
      if (valueDelta != null)
      {
        if (result == null)
          result = new EnumTypeDelta ();
        result.setValueDelta (valueDelta);
      }
      // The result is stored even when null, so later visits of this pair see "no difference".
      context.setVisitedDetails (pair, result);
    }
    return result;
    
  }
  
  
}
