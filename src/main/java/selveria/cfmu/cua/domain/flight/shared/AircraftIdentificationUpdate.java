package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
 * Identification information used to update the aircraft identification.
 */
public class AircraftIdentificationUpdate implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * Type Id of the data in the class.
   */
  public static final String TYPE_ID =
    "_flight_shared_AircraftIdentificationUpdate";

  /**
   * Gets the type ID associated with this instance's class.
   * @return the type ID
   */
  public String typeId()
  {
    return TYPE_ID;
  }
  
  /**
   * Gets the key object for delta comparison to this instance
   * @return the delta ID
   */
  public Object deltaId()
  {
    // Each instance is its own delta key, so delta matching pairs the object itself rather than a
    // separate identifier.
    return this;
  }

  /**
   * The invoking class is ignored; every caller gets the same type ID.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  /**
   * Declared attributes.
   */
  public enum Attributes implements Versioned
  {
    registrationMark,
    aircraftAddress,
    ssrInfo;

    public boolean isSupportedBy(NMVersion version)
    {
      // Every attribute is supported by every NM version.
      return true;
    }
  }

  /**
   * Sets the registration mark attribute.
   * @param value
   *        the registration mark
   */
  public void setRegistrationMark(String value)
  {
    this._registrationMark = value;
  }

  /**
   * Gets the registration mark attribute.
   * @return the registration mark
   */
  public String getRegistrationMark()
  {
    return this._registrationMark;
  }

  /**
   * Sets the aircraft address attribute.
   * @param value
   *        the aircraft address
   */
  public void setAircraftAddress(String value)
  {
    this._aircraftAddress = value;
  }

  /**
   * Gets the aircraft address attribute.
   * @return the aircraft address
   */
  public String getAircraftAddress()
  {
    return this._aircraftAddress;
  }

  /**
   * Sets the SSR information attribute.
   * @param value
   *        the SSR information
   */
  public void setSsrInfo(SSRInfo value)
  {
    this._ssrInfo = value;
  }

  /**
   * Gets the SSR information attribute.
   * @return the SSR information
   */
  public SSRInfo getSsrInfo()
  {
    return this._ssrInfo;
  }

  @Override
  public int hashCode()
  {
    // A constant code keeps hashCode consistent with the deep equals below, since any two equal
    // objects always share it.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o)
  {
    boolean equals = false;
    // Only model objects are compared; anything else, including null, is unequal. The comparison
    // uses the IEM exchange model.
    if (o instanceof ComplexModelObject)
    {
      equals = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return equals;
  }


  /**
   * NM version for NM24.0
   */
  private static final NMVersion CURRENT_VERSION =
    NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
   * Validation
   */
  @Override
  public final ClassTypeValidationError validate(String role)
  {
    // Without an explicit version, validation runs against NM 24.0.0.
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validation when stored NM version is known
   */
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

  /**
   * Delta
   */
  public final ClassTypeDelta delta(ModelObject o)
  {
    // A fresh IEM context is created per call, so no visited pairs carry over between calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Copy
   */
  public AircraftIdentificationUpdate copy()
  {
    // A fresh IEM copy context is created per call.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Deep equality of this object to another.
   * @param o
   *        the object to deeply check for equality with
   * @return true if the two objects are deeply equal, false if not
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The same instance is equal at once. An object of another class is never equal, even with
    // equal attribute values.
    boolean equals = (this == o);
    // if not the same instance, then check for any deep equality difference
    if (!equals && o instanceof AircraftIdentificationUpdate)
    {
      // Attributes are compared in declaration order, and && stops at the first difference.
      AircraftIdentificationUpdate that =
          (AircraftIdentificationUpdate) o;
      // if all deep equality tests pass, then equality is verified
      equals =
          Engine.instance._registrationMark.deepEquals(_registrationMark,
              that._registrationMark, context) &&
              Engine.instance._aircraftAddress.deepEquals(_aircraftAddress,
                  that._aircraftAddress, context) &&
              Engine.instance._ssrInfo.deepEquals(_ssrInfo, that._ssrInfo, context);
    }
    return equals;
  }

  /**
   * Validation when stored NM version is known
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // Results are cached per object within a context, so an object reached twice in one walk is
    // validated once.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked before validating, so a re-entry from a nested attribute during this
      // walk takes the first branch instead of recursing again. The result is stored only
      // afterwards.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Perform class level validation validation when stored NM version is known
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // isSupportedBy below returns true for every version, so this branch only runs if a subclass
    // overrides it.
    if (!this.isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // Attribute errors are collected even when the version check failed. They are merged with any
    // class error under TYPE_ID.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class has no element or keyed errors, so both are passed as null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    error = (ClassTypeValidationError) ClassTypeEngine.add(TYPE_ID, error, attributeValidationErrorList,
        emElementErrorsStr, validationErrorsStr);

    return error;
  }

  /**
   * Validate this class attributes.
   * @param context
   * @param version
   * @return the list of validation errors for this class
   */
  @SuppressWarnings("unchecked")
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Every attribute is validated even after an earlier one fails, so all errors are reported
    // together.
    List<AttributeValidationError> errors = null;

    // Add validation errors for attribute 'registrationMark'
    errors = AttributeEngine.add(errors, Engine.instance._registrationMark.validate(
      _registrationMark, context, version));

    // Add validation errors for attribute 'aircraftAddress'
    errors = AttributeEngine.add(errors, Engine.instance._aircraftAddress.validate(
      _aircraftAddress, context, version));

    // Add validation errors for attribute 'ssrInfo'
    errors = AttributeEngine.add(errors, Engine.instance._ssrInfo.validate(
      _ssrInfo, context, version));

    return errors;
  }

  /**
   * Deep copy
   */
  public AircraftIdentificationUpdate deepCopy(CopyContext context)
  {
    // A new instance is filled by deepCopyAttributes, and the same copy context is passed down to
    // every attribute engine.
    AircraftIdentificationUpdate copy = new AircraftIdentificationUpdate();

    // Copy this class attributes.
    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Deep copy the attributes of this class.
   */
  protected void deepCopyAttributes(
      AircraftIdentificationUpdate copy,
      CopyContext context)
  {
    // Deep copy the attribute _registrationMark
    copy._registrationMark =
      (String) Engine.instance._registrationMark.deepCopy(this._registrationMark, context);
    // Deep copy the attribute _aircraftAddress
    copy._aircraftAddress =
      (String) Engine.instance._aircraftAddress.deepCopy(this._aircraftAddress, context);
    // Deep copy the attribute _ssrInfo
    copy._ssrInfo =
      (SSRInfo) Engine.instance._ssrInfo.deepCopy(this._ssrInfo, context);
  }

  /**
   * Deep comparison of <code>this</code> object to <code>o</code>
   * @param o
   *        the object to compare with the current one
   * @param context
   *        the context for the calculation of the delta
   * @return the difference between <code>this</code> object and <code>o</code>
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    // Delta value to be returned
    ClassTypeDelta delta = null;
    // The pair of objects involved in the call
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // If the pair was previously visited
    if (context.wasVisited(identityPair))
    {
      // Reuse the delta computed during the previous visit
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      // Register the objects involved in the call and it has not yet been visited
      context.setVisited(identityPair);
      // If the delta is call with a null argument
      if (o == null)
      {
        // This side is non-null and the other is null. Left FALSE and right TRUE record which side
        // is missing.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // Different types are reported by type ID only; their attributes are not compared.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast relies on a matching type ID meaning this class. Another class reporting this
        // TYPE_ID would throw ClassCastException here.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AircraftIdentificationUpdate) o, context);
        // When deltaAttributes returns null, no delta is built and the method returns null.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // Build array out of the attribute delta list
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // If a delta was calculated save it to avoid multiple computations
      if (delta != null)
      {
        // Only non-null deltas are stored. A pair with no difference stays marked visited without
        // details.
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Delta of attributes.
   */
  protected List<AttributeDelta> deltaAttributes(
      AircraftIdentificationUpdate that,
      DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // A policy registered for TYPE_ID limits which attributes are compared.
    ClassDeltaPolicy classPolicy =
      context.getPolicy(TYPE_ID);

    // If default policy, iterate through all the attributes and add a delta
    if (classPolicy == null)
    {
      // Add AttributeDelta for attribute 'registrationMark'
      deltas = AttributeEngine.add(deltas,
        Engine.instance._registrationMark.delta(_registrationMark, that._registrationMark, context));

      // Add AttributeDelta for attribute 'aircraftAddress'
      deltas = AttributeEngine.add(deltas,
        Engine.instance._aircraftAddress.delta(_aircraftAddress, that._aircraftAddress, context));

      // Add AttributeDelta for attribute 'ssrInfo'
      deltas = AttributeEngine.add(deltas,
        Engine.instance._ssrInfo.delta(_ssrInfo, that._ssrInfo, context));
    }
    else         // If custom policy, iterate through only the contained attributes (with custom algorithm if specified)
    {
      // AttributeDelta for attribute 'registrationMark' if included in policy
      if (classPolicy.containsAttribute(Attributes.registrationMark))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.registrationMark);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._registrationMark.delta(_registrationMark, that._registrationMark, algorithm, context));
      }

      // AttributeDelta for attribute 'aircraftAddress' if included in policy
      if (classPolicy.containsAttribute(Attributes.aircraftAddress))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftAddress);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._aircraftAddress.delta(_aircraftAddress, that._aircraftAddress, algorithm, context));
      }

      // AttributeDelta for attribute 'ssrInfo' if included in policy
      if (classPolicy.containsAttribute(Attributes.ssrInfo))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ssrInfo);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._ssrInfo.delta(_ssrInfo, that._ssrInfo, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Check if this object is supported for the version of NM passed as
   * argument.
   * @param versionOfNM
   * @return true if this object is supported for the version of NM passed as argument.
   */
  public boolean isSupportedBy(NMVersion versionOfNM)
  {
    // This holds for every NM version, including null.
    boolean isSupported = true;
    return isSupported;
  }

  /**
   * Class engine holding the attribute engines of this class.
   * All attributes are declared optional.
   */
  public static class Engine extends ClassEngine
  {

    /**
     * Built once when the class loads. Every method above reaches the attribute engines through
     * this instance. It is neither abstract nor final.
     */
    public static final Engine instance = new Engine(AircraftIdentificationUpdate.class, false, false);

    public AttributeEngine<Attributes> _registrationMark;
    public AttributeEngine<Attributes> _aircraftAddress;
    public AttributeEngine<Attributes> _ssrInfo;

    protected Engine(
      Class<?> type,
      boolean isAbstract,
      boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Initialise this class engine.
     * Add attribute description to this class engine.
     */
    protected void initialise()
    {
      // Superclass setup runs before the attribute engines are created.
      super.initialise();

      TypeEngine typeEngine;
      // The same set instance is passed to all three attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Add AttributeEngine for the attribute 'registrationMark'
      typeEngine = new TypedefTypeEngine(selveria.cfmu.cua.domain.flight.shared.AircraftRegistrationMarkEngine.instance);
      // These maps stay empty, so no validation context overrides this attribute's type or
      // presence.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_registrationMark =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_registrationMark =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Registration mark values are checked by AircraftRegistrationMarkEngine, which allows 1 to
      // 50 characters.
      this._registrationMark =
        new AttributeEngine<Attributes>(Attributes.registrationMark,
        true, typeEngine, contextualEngines_registrationMark, contextualOptionality_registrationMark,
        affectingContexts);

      // Add AttributeEngine for the attribute 'aircraftAddress'
      typeEngine = new TypedefTypeEngine(selveria.cfmu.cua.domain.flight.shared.ICAOAircraftAddressEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_aircraftAddress =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_aircraftAddress =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._aircraftAddress =
        new AttributeEngine<Attributes>(Attributes.aircraftAddress,
        true, typeEngine, contextualEngines_aircraftAddress, contextualOptionality_aircraftAddress,
        affectingContexts);

      // Add AttributeEngine for the attribute 'ssrInfo'
      typeEngine = new ClassTypeEngine(SSRInfo.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_ssrInfo =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_ssrInfo =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // SSRInfo is a class type, so it is wrapped in ClassTypeEngine rather than a typedef engine.
      this._ssrInfo =
        new AttributeEngine<Attributes>(Attributes.ssrInfo,
        true, typeEngine, contextualEngines_ssrInfo, contextualOptionality_ssrInfo,
        affectingContexts);

    }

    @Override
    public AircraftIdentificationUpdate create()
    {
      // All attributes start null.
      return new AircraftIdentificationUpdate();
    }
  }

  /**
   * The registration mark.
   */
  private String _registrationMark;

  /**
   * The aircraft address.
   */
  private String _aircraftAddress;

  /**
   * SSR information.
   */
  private SSRInfo _ssrInfo;

}
