package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.env.AuaType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Space which is composing states of airspaces changing periodically within an airac cycle. Used to define Aua sector configurations: i.e. some set of parts (Aua plus others) of an airspace is attached to an Aua sector at defined time slots within an airac cycle.
 */
public class AuaState extends ComposedAirspaceState {
  
  /** Refinement of unique (system wide) type id (see ModelObject.getTypeId() and serialVersionUID).*/
  public static final String TYPE_ID = "_env_as_AuaState";
  
  /**
   * Every constant, including those for attributes declared higher up the hierarchy, reports
   * support for every NMVersion. Delta policies look attributes up by these constants, so renaming
   * one changes which policy entries match.
   */
  public enum Attributes implements Versioned{ period, capacities, name, note, skipIn, skipOut, displayName, composedAirspaces, airspaceIndicator, atcUnit, isIgnoredInGeometry, externallyAvailable, locationIndicator, sectorConfigurations, subType, autoDSTChangeEnabled; public boolean isSupportedBy(NMVersion version){return true;}}
  
  /** Indicator of airspace (possible ICAO indicator). */
  private String _airspaceIndicator;
  
  /** ATC unit having responsibility to manage the space managed by the aua state. */
  private EnvObjectHeader _atcUnit;
  
  /** Allow airspace to be managed but not shown in the geometry tab. */
  private boolean _isIgnoredInGeometry;
  
  /** private _isIgnoredInGeometry is NULL*/
  private boolean _isIgnoredInGeometryNull = true;
  
  /** Denoting if airspace will be shared (visible) with external servers when configuration of airspace types DYNAMIC2 or DYNAMIC3EXTENDED are configured.  */
  private boolean _externallyAvailable;
  
  /** private _externallyAvailable is NULL*/
  private boolean _externallyAvailableNull = true;
  
  /** Location indicator, for e.g. "EGTT". */
  private String _locationIndicator;
  
  /** List of sector configurations within the airspace.  */
  private SectorConfiguration[] _sectorConfigurations;
  
  /** Sub type of the aua. */
  private AuaType _subType;
  
  /** Denoting whether automatic airspace change shortly after DST change is enabled/disabled. */
  private boolean _autoDSTChangeEnabled;
  
  /** private _autoDSTChangeEnabled is NULL */
  private boolean _autoDSTChangeEnabledNull = true;
  
  /**
   * Get refinement of unique (system wide) type id.
   * @return the refinement of the unique type id.
   */
  public String typeId() {
    return TYPE_ID;
  }
  
  /**
     * Identity used when computing deltas: the object itself.
     */
  public Object deltaId() {
    return this;
  }
  
  /**
   * Get refinement of unique (system wide) type id (see ModelObject.getTypeId() and serialVersionUID), given the class that invoked this library call.
   * @param invokerClass the class that invoked this library call,
   * @return the refinement of the unique type id.
   */
  public String typeId(Class<?> invokerClass) {
    // Calls made from this class or from its direct superclass resolve to this class's id. Any
    // other invoker is passed up the hierarchy so that each level can answer for its own callers.
    if(invokerClass == AuaState.class || invokerClass == AuaState.class.getSuperclass()) {
      return TYPE_ID;
    }
    // An unrecognised invoker gets the superclass's answer, not TYPE_ID.
    return super.typeId(invokerClass);
  }

  /**
   * Set indicator of airspace (possible ICAO indicator).
   * @param airspaceIndicator the new value 
   */
  public void setAirspaceIndicator(final String airspaceIndicator) {
    _airspaceIndicator = airspaceIndicator;
  }
  
  /**
   * Get indicator of airspace (possible ICAO indicator). 
   * @return the indicator of airspace
   */
  public String getAirspaceIndicator() {
    return _airspaceIndicator;
  }
  
  /**
   * Set aTC unit having responsibility to manage the space managed by the aua state.
   * @param atcUnit the new value 
   */
  public void setAtcUnit(final EnvObjectHeader atcUnit) {
    _atcUnit = atcUnit;
  }
  
  /**
   * Get aTC unit having responsibility to manage the space managed by the aua state. 
   * @return the aTC unit having responsibility to manage the space
   */
  public EnvObjectHeader getAtcUnit() {
    return _atcUnit;
  }
  
  /**
   * Set allow airspace to be managed but not shown in the geometry tab.
   * @param isIgnoredInGeometry the new value 
   */
  public void setIsIgnoredInGeometry(final boolean isIgnoredInGeometry) {
    _isIgnoredInGeometry = isIgnoredInGeometry;
    _isIgnoredInGeometryNull =  false;
  }
  
  /**
   * Get allow airspace to be managed but not shown in the geometry tab.
   * @return the allow airspace to be managed but not shown in the geometry tab.
   */
  public boolean getIsIgnoredInGeometry() {
    // The undefined flag starts as true, so this getter throws on a new instance until the setter
    // is called, and again after setIsIgnoredInGeometryNull. Code that may meet an unset value
    // should check isIsIgnoredInGeometryNull first.
    if (_isIgnoredInGeometryNull) {
      throw new UndefinedPrimitiveFieldException("isIgnoredInGeometry");
    }
    return _isIgnoredInGeometry;
  }
  
  /**
   * Set private _isIgnoredInGeometry is NULL
   */
  public void setIsIgnoredInGeometryNull() {
      // Only the flag changes and the stored boolean is kept. Equality, validation, copy and delta
      // all read the flag, so the stale value has no effect while the flag is set.
      _isIgnoredInGeometryNull = true;
  }
  
  /**
   * Get private _isIgnoredInGeometry is NULL
   * @return true is null, false otherwise
   */
  public boolean isIsIgnoredInGeometryNull() {
      return _isIgnoredInGeometryNull;
  }
  
  /**
   * Set denoting if airspace will be shared (visible) with external servers when configuration of airspace types DYNAMIC2 or DYNAMIC3EXTENDED are configured. 
   * @param externallyAvailable the new value 
   */
  public void setExternallyAvailable(final boolean externallyAvailable) {
    _externallyAvailable = externallyAvailable;
    _externallyAvailableNull =  false;
  }
  
  /**
   * Get denoting if airspace will be shared (visible) with external servers when configuration of airspace types DYNAMIC2 or DYNAMIC3EXTENDED are configured.  
   * @return the denoting if airspace will be shared (visible) with external servers when configuration of airspace types DYNAMIC2 or DYNAMIC3EXTENDED are configured. 
   */
  public boolean getExternallyAvailable() {
    // Throws until setExternallyAvailable has been called, and again after
    // setExternallyAvailableNull.
    if (_externallyAvailableNull) {
      throw new UndefinedPrimitiveFieldException("externallyAvailable");
    }
    return _externallyAvailable;
  }
  
  /**
   * Set private _externallyAvailable is NULL
   */
  public void setExternallyAvailableNull() {
      _externallyAvailableNull = true;
  }
  
  /**
   * Get private _externallyAvailable is NULL
   * @return true is null, false otherwise
   */
  public boolean isExternallyAvailableNull() {
      return _externallyAvailableNull;
  }
  
  /**
   * Set location indicator, for e.g. "EGTT".
   * @param locationIndicator the new value 
   */
  public void setLocationIndicator(final String locationIndicator) {
    _locationIndicator = locationIndicator;
  }
  
  /**
   * Get location indicator, for e.g. "EGTT". 
   * @return the location indicator, for e.g. "EGTT"
   */
  public String getLocationIndicator() {
    return _locationIndicator;
  }
  
  /**
   * Set list of sector configurations within the airspace. 
   * @param sectorConfigurations the new value 
   */
  public void setSectorConfigurations(final SectorConfiguration[] sectorConfigurations) {
    // The array is stored as given, not copied, so later changes to it by the caller show up in
    // this object.
    _sectorConfigurations = sectorConfigurations;
  }
  
  /**
   * Get list of sector configurations within the airspace.  
   * @return the list of sector configurations within the airspace. 
   */
  public SectorConfiguration[] getSectorConfigurations() {
    // Returns the internal array itself, so a caller that changes it changes this object.
    return _sectorConfigurations;
  }
  
  /**
   * Set sub type of the aua.
   * @param subType the new value 
   */
  public void setSubType(final AuaType subType) {
    _subType = subType;
  }
  
  /**
   * Get sub type of the aua.
   * @return the sub type
   */
  public AuaType getSubType() {
    return _subType;
  }
  
  /**
   * Set denoting whether automatic airspace change shortly after DST change is enabled/disabled.
   * @param autoDSTChangeEnabled the new value 
   */
  public void setAutoDSTChangeEnabled(final boolean autoDSTChangeEnabled) {
    _autoDSTChangeEnabled = autoDSTChangeEnabled;
    _autoDSTChangeEnabledNull =  false;
  }
  
  /**
   * Get denoting whether automatic airspace change shortly after DST change is enabled/disabled.
   * @return the denoting whether automatic airspace change shortly after DST change is enabled/disabled.
   */
  public boolean getAutoDSTChangeEnabled() {
    // Throws until setAutoDSTChangeEnabled has been called, and again after
    // setAutoDSTChangeEnabledNull.
    if (_autoDSTChangeEnabledNull) {
      throw new UndefinedPrimitiveFieldException("autoDSTChangeEnabled");
    }
    return _autoDSTChangeEnabled;
  }
  
  /**
   * Set private _autoDSTChangeEnabled is NULL
   */
  public void setAutoDSTChangeEnabledNull() {
      _autoDSTChangeEnabledNull = true;
  }
  
  /**
   * Get private _autoDSTChangeEnabled is NULL
   * @return true is null, false otherwise
   */
  public boolean isAutoDSTChangeEnabledNull() {
      return _autoDSTChangeEnabledNull;
  }

  /**
   * The hash covers only what the superclass hashes, so two states that differ only in the fields
   * declared here hash alike.
   */
  @Override
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }
  
  /**
   * Creates an IEM level copy of this object.
   * @return a copy of this object
   */
  public AuaState copy() {
    // Copies at the IEM exchange-model level. Use deepCopy with another CopyContext for a
    // different level.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /**
   * Compare for equality this object with other object.
   * @param obj the object to compare this against
   * @param context Scoping and configuring how far the equality is checked for current object
   * @return true if equals, false otherwise
   */
  public boolean deepEquals(final ComplexModelObject obj, final EqualsContext context) {
    // The same reference counts as equal without any further checks.
    boolean equals = (this == obj);
    // The superclass comparison runs before the instanceof test. The cast below is reached only
    // when both pass.
    if (!equals && super.deepEquals(obj, context) && obj instanceof AuaState) {
      AuaState that = (AuaState)obj;
      // Each boolean is compared together with its undefined flag, so an unset value never equals
      // a set false.
      equals = 
        Engine.instance._airspaceIndicator.deepEquals(_airspaceIndicator, that._airspaceIndicator, context) && 
        Engine.instance._atcUnit.deepEquals(_atcUnit, that._atcUnit, context) && 
        Engine.instance._isIgnoredInGeometry.deepEquals(_isIgnoredInGeometry, _isIgnoredInGeometryNull, that._isIgnoredInGeometry, that._isIgnoredInGeometryNull, context) && 
        Engine.instance._externallyAvailable.deepEquals(_externallyAvailable, _externallyAvailableNull, that._externallyAvailable, that._externallyAvailableNull, context) && 
        Engine.instance._locationIndicator.deepEquals(_locationIndicator, that._locationIndicator, context) && 
        Engine.instance._sectorConfigurations.deepEquals(_sectorConfigurations, that._sectorConfigurations, context) && 
        Engine.instance._subType.deepEquals(_subType, that._subType, context) && 
        Engine.instance._autoDSTChangeEnabled.deepEquals(_autoDSTChangeEnabled, _autoDSTChangeEnabledNull, that._autoDSTChangeEnabled, that._autoDSTChangeEnabledNull, context);
    }
    return equals;
  }
  
  /**
   * Apply validation rules on an object state, given that object network version and local validation context (bag of contexts) invoking the validation.
   * @param context Determining the list of validation rules to execute, based on the NMVersion.
   * @param version version of the network to validate against
   * @return A tree of validation error(s) corresponding to this object being validated.
   */
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // The object is marked visited before validateClass runs. A cycle that leads back here
    // therefore takes this branch and receives whatever details the context holds at that moment,
    // and the validation does not recurse without end.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // mark it, so that it is not re-visited unnecessarily and infinitely
      context.setVisited(this);
      error = validateClass(context, version);
      // Cache result against context
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  /**
   * Apply validation rules on an object state, given that object network version and local validation context (bag of contexts) invoking the validation.
   * @param context Determining the list of validation rules to execute, based on the NMVersion.
   * @param version version of the network to validate against
   * @return A tree of validation error(s) corresponding to this object being validated.
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = super.validateClass(context, version);
    
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    
    // This class adds no element-level errors, so null is passed.
    String[] emElementErrorsStr = null;
    
    // This class adds no keyed validation errors, so null is passed.
    Map<String, List<ValidationError>> validationErrorsStr = null;
    
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  /**
   * Validate instance attribute states, given that object network version and local validation context (bag of contexts) invoking the validation.
   * @param context Determining the list of validation rules to execute, based on the NMVersion.
   * @param version version of the network to validate against
   * @return A list of attribute validation error(s) corresponding to this object being validated.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // The list starts as null and each add returns the list to carry forward, so the result must
    // be reassigned every time. Boolean attributes pass their undefined flag as well, so an unset
    // value can be told apart from false.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, 
      Engine.instance._airspaceIndicator.validate(_airspaceIndicator, context, version));
    errors = AttributeEngine.add(errors, 
      Engine.instance._atcUnit.validate(_atcUnit, context, version));
    errors = AttributeEngine.add(errors, 
      Engine.instance._isIgnoredInGeometry.validate(_isIgnoredInGeometry, _isIgnoredInGeometryNull, context, version));
    errors = AttributeEngine.add(errors, 
      Engine.instance._externallyAvailable.validate(_externallyAvailable, _externallyAvailableNull, context, version));
    errors = AttributeEngine.add(errors, 
      Engine.instance._locationIndicator.validate(_locationIndicator, context, version));
    errors = AttributeEngine.add(errors, 
      Engine.instance._sectorConfigurations.validate(_sectorConfigurations, context, version));
    errors = AttributeEngine.add(errors, 
      Engine.instance._subType.validate(_subType, context, version));
    errors = AttributeEngine.add(errors, 
      Engine.instance._autoDSTChangeEnabled.validate(_autoDSTChangeEnabled, _autoDSTChangeEnabledNull, context, version));
    return errors;
  }
  
  /**
   * Creates a deep copy of this object. The copy is done at the level defined by the context argument.
   * @param context Defining the level of the copy.
   * @return a deep copy of this object
   */
  public AuaState deepCopy(final CopyContext context) {
    // A new empty instance is filled by deepCopyAttributes. Subclasses can reuse the attribute
    // copying by overriding that method instead.
    AuaState copy = new AuaState();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  /**
   * Copies the attributes of this object into the given copy.
   * The copy is done at the level defined by the context argument.
   * @param copy the object receiving the copied attributes
   * @param context Defining the level of the copy.
   */
  protected void deepCopyAttributes(AuaState copy, final CopyContext context) {
    // Inherited attributes are copied first, then the ones declared here.
    super.deepCopyAttributes(copy, context);
    copy._airspaceIndicator = (String) Engine.instance._airspaceIndicator.deepCopy(_airspaceIndicator, context);
    copy._atcUnit = (EnvObjectHeader) Engine.instance._atcUnit.deepCopy(_atcUnit, context);
    // Primitives are copied directly, together with their undefined flags, so the copy keeps the
    // same unset state.
    copy._isIgnoredInGeometry = _isIgnoredInGeometry;
    copy._isIgnoredInGeometryNull = _isIgnoredInGeometryNull;
    copy._externallyAvailable = _externallyAvailable;
    copy._externallyAvailableNull = _externallyAvailableNull;
    copy._locationIndicator = (String) Engine.instance._locationIndicator.deepCopy(_locationIndicator, context);
    // The array goes through its attribute engine, so each SectorConfiguration is copied at the
    // context's level rather than shared.
    copy._sectorConfigurations = (SectorConfiguration[]) Engine.instance._sectorConfigurations.deepCopy(_sectorConfigurations, context);
    copy._subType = (AuaType) Engine.instance._subType.deepCopy(_subType, context);
    copy._autoDSTChangeEnabled = (_autoDSTChangeEnabled);
    copy._autoDSTChangeEnabledNull = _autoDSTChangeEnabledNull;
  }
  
  public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed on the ordered pair of this and that, so one comparison is computed once
    // per context and cycles through the object graph end.
    IdentityPair<ModelObject> identityPair = new  IdentityPair<ModelObject>(this, that);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      // Marked before the attributes are compared, so a cycle that returns to this pair finds it
      // visited and does not recurse.
      context.setVisited(identityPair);
      // A null counterpart gives a delta that records only the null-ness, with left false (this is
      // present) and right true (that is null).
      if (that == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(that.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(that.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // Reached only when both type ids match.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AuaState)that, context);
        // A null list means no attribute differs, so the delta stays null and null is returned for
        // "no difference".
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored. A pair without differences stays visited with no details,
      // so a repeat lookup also yields null.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }
  
  protected List<AttributeDelta> deltaAttributes(final AuaState that, final DeltaContext context) {
    // The superclass attributes are compared first, and their deltas come before the ones added
    // here.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // The policy is looked up by this class's TYPE_ID. Without one, every attribute declared here
    // is compared with its default algorithm. With one, only the attributes it lists are compared,
    // each with the algorithm it names.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(_airspaceIndicator, that._airspaceIndicator, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._atcUnit.delta(_atcUnit, that._atcUnit, context));
      // An undefined boolean is passed as null, so going from unset to false counts as a
      // difference. For example, an unset value on this side and false on the other give null
      // against false.
      deltas = AttributeEngine.add(deltas, Engine.instance._isIgnoredInGeometry.delta(_isIgnoredInGeometryNull ? null : _isIgnoredInGeometry, that._isIgnoredInGeometryNull ? null : that._isIgnoredInGeometry, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._externallyAvailable.delta(_externallyAvailableNull ? null : _externallyAvailable, that._externallyAvailableNull ? null : that._externallyAvailable, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicator.delta(_locationIndicator, that._locationIndicator, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._sectorConfigurations.delta(_sectorConfigurations, that._sectorConfigurations, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._subType.delta(_subType, that._subType, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._autoDSTChangeEnabled.delta(_autoDSTChangeEnabledNull ? null : _autoDSTChangeEnabled, that._autoDSTChangeEnabledNull ? null : that._autoDSTChangeEnabled, context));
    } else {
      // Attributes the policy does not list are skipped entirely and produce no delta.
      if (classPolicy.containsAttribute(Attributes.airspaceIndicator)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceIndicator);
        deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(_airspaceIndicator, that._airspaceIndicator, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.atcUnit)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.atcUnit);
        deltas = AttributeEngine.add(deltas, Engine.instance._atcUnit.delta(_atcUnit, that._atcUnit, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.isIgnoredInGeometry)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isIgnoredInGeometry);
        deltas = AttributeEngine.add(deltas, Engine.instance._isIgnoredInGeometry.delta(_isIgnoredInGeometryNull ? null : _isIgnoredInGeometry, that._isIgnoredInGeometryNull ? null : that._isIgnoredInGeometry, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.externallyAvailable)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.externallyAvailable);
        deltas = AttributeEngine.add(deltas, Engine.instance._externallyAvailable.delta(_externallyAvailableNull ? null : _externallyAvailable, that._externallyAvailableNull ? null : that._externallyAvailable, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.locationIndicator)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationIndicator);
        deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicator.delta(_locationIndicator, that._locationIndicator, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.sectorConfigurations)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sectorConfigurations);
        deltas = AttributeEngine.add(deltas, Engine.instance._sectorConfigurations.delta(_sectorConfigurations, that._sectorConfigurations, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.subType)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.subType);
        deltas = AttributeEngine.add(deltas, Engine.instance._subType.delta(_subType, that._subType, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.autoDSTChangeEnabled)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.autoDSTChangeEnabled);
        deltas = AttributeEngine.add(deltas, Engine.instance._autoDSTChangeEnabled.delta(_autoDSTChangeEnabledNull ? null : _autoDSTChangeEnabled, that._autoDSTChangeEnabledNull ? null : that._autoDSTChangeEnabled, algorithm, context));
      }
    }
    return deltas;
  }
  
  /**
   * Is this type supported by the given version.
   * @param version to check against
   * @return true if the type is supported else false
   */
  public boolean isSupportedBy(NMVersion version) {
    // Always true, so this type is available under every NMVersion.
    return true;
  }

  /**
   * Serialization runtime version number.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * Apply element type to the state pattern.
   */
  public static class Engine extends ComposedAirspaceState.Engine {
    
    /**
     * A single shared engine for the class. Static fields such as Engine.instance._atcUnit are
     * read through it by every instance, so the attribute engines must exist before those methods
     * run.
     */
    public static final Engine instance = new Engine(AuaState.class, false, false);
    
    /** Collaborator doing the validation, transformation of attribute <code>airspaceIndicator</code> (Attribute ID: <code>airspaceIndicator</code>) */
    public AttributeEngine<Attributes> _airspaceIndicator;
    /** Collaborator doing the validation, transformation of attribute <code>atcUnit</code> (Attribute ID: <code>atcUnit</code>) */
    public AttributeEngine<Attributes> _atcUnit;
    /** Collaborator doing the validation, transformation of attribute <code>isIgnoredInGeometry</code> (Attribute ID: <code>isIgnoredInGeometry</code>) */
    public AttributeEngine<Attributes> _isIgnoredInGeometry;
    /** Collaborator doing the validation, transformation of attribute <code>externallyAvailable</code> (Attribute ID: <code>externallyAvailable</code>) */
    public AttributeEngine<Attributes> _externallyAvailable;
    /** Collaborator doing the validation, transformation of attribute <code>locationIndicator</code> (Attribute ID: <code>locationIndicator</code>) */
    public AttributeEngine<Attributes> _locationIndicator;
    /** Collaborator doing the validation, transformation of attribute <code>sectorConfigurations</code> (Attribute ID: <code>sectorConfigurations</code>) */
    public AttributeEngine<Attributes> _sectorConfigurations;
    /** Collaborator doing the validation, transformation of attribute <code>subType</code> (Attribute ID: <code>subType</code>) */
    public AttributeEngine<Attributes> _subType;
    /** Collaborator doing the validation, transformation of attribute <code>autoDSTChangeEnabled</code> (Attribute ID: <code>autoDSTChangeEnabled</code>) */
    public AttributeEngine<Attributes> _autoDSTChangeEnabled;
    
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super(type, isAbstract, isFinal);
    }
    
    /**
     * Each attribute gets a default type engine and empty contextual maps, so the default engine
     * and presence apply in every validation context.
     */
    protected void initialise() {
      super.initialise();
      // one set of affecting contexts is shared by all attribute engines
      Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine1;
      Map<ValidationContext, TypeEngine> contextualEngines1;
      Map<ValidationContext, AttributePresence> contextualOptionality1;
      defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
      _airspaceIndicator = new AttributeEngine<Attributes>(Attributes.airspaceIndicator, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
      TypeEngine defaultEngine2;
      Map<ValidationContext, TypeEngine> contextualEngines2;
      Map<ValidationContext, AttributePresence> contextualOptionality2;
      // The ATC unit is validated, copied and compared through EnvObjectHeader's own engine.
      defaultEngine2 = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
      contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
      _atcUnit = new AttributeEngine<Attributes>(Attributes.atcUnit, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
      TypeEngine defaultEngine3;
      Map<ValidationContext, TypeEngine> contextualEngines3;
      Map<ValidationContext, AttributePresence> contextualOptionality3;
      // Plain boolean engine. The undefined state is handled by the separate flag that the
      // instance methods pass along with the value.
      defaultEngine3 = new BooleanTypeEngine();
      contextualEngines3 = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality3 = new HashMap<ValidationContext, AttributePresence>();
      _isIgnoredInGeometry = new AttributeEngine<Attributes>(Attributes.isIgnoredInGeometry, true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
      TypeEngine defaultEngine4;
      Map<ValidationContext, TypeEngine> contextualEngines4;
      Map<ValidationContext, AttributePresence> contextualOptionality4;
      defaultEngine4 = new BooleanTypeEngine();
      contextualEngines4 = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality4 = new HashMap<ValidationContext, AttributePresence>();
      _externallyAvailable = new AttributeEngine<Attributes>(Attributes.externallyAvailable, true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
      TypeEngine defaultEngine5;
      Map<ValidationContext, TypeEngine> contextualEngines5;
      Map<ValidationContext, AttributePresence> contextualOptionality5;
      defaultEngine5 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines5 = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality5 = new HashMap<ValidationContext, AttributePresence>();
      _locationIndicator = new AttributeEngine<Attributes>(Attributes.locationIndicator, true, defaultEngine5, contextualEngines5, contextualOptionality5, affectingContexts);
      TypeEngine defaultEngine6;
      Map<ValidationContext, TypeEngine> contextualEngines6;
      Map<ValidationContext, AttributePresence> contextualOptionality6;
      // Sector configurations are handled as an array whose elements go through
      // SectorConfiguration's engine. Copy, equality and delta therefore reach into each element.
      defaultEngine6 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SectorConfiguration.Engine.instance));
      contextualEngines6 = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality6 = new HashMap<ValidationContext, AttributePresence>();
      _sectorConfigurations = new AttributeEngine<Attributes>(Attributes.sectorConfigurations, true, defaultEngine6, contextualEngines6, contextualOptionality6, affectingContexts);
      TypeEngine defaultEngine7;
      Map<ValidationContext, TypeEngine> contextualEngines7;
      Map<ValidationContext, AttributePresence> contextualOptionality7;
      // The sub type is handled by AuaType's enum engine.
      defaultEngine7 = new EnumTypeEngine(AuaType.Engine.instance);
      contextualEngines7 = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality7 = new HashMap<ValidationContext, AttributePresence>();
      _subType = new AttributeEngine<Attributes>(Attributes.subType, true, defaultEngine7, contextualEngines7, contextualOptionality7, affectingContexts);
      TypeEngine defaultEngine8;
      Map<ValidationContext, TypeEngine> contextualEngines8;
      Map<ValidationContext, AttributePresence> contextualOptionality8;
      defaultEngine8 = new BooleanTypeEngine();
      contextualEngines8 = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality8 = new HashMap<ValidationContext, AttributePresence>();
      _autoDSTChangeEnabled = new AttributeEngine<Attributes>(Attributes.autoDSTChangeEnabled, true, defaultEngine8, contextualEngines8, contextualOptionality8, affectingContexts);
    }
    
    /**
     * The new instance has every boolean undefined and every reference null.
     */
    public AuaState create() {
        return new AuaState();
    }
  }
  
}
