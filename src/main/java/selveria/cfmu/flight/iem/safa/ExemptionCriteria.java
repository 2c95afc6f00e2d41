/*
 * Holds one record of criteria: a sequence number, an aircraft operator, registration and type,
 * two aerodrome codes (adep and ades), a country list and a validity period. It plugs that record
 * into the exchange-model engine for equality, copying, validation and delta computation. Each of
 * these operations walks the eight fields in the same fixed order and hands each field to its
 * AttributeEngine on the shared Engine.instance singleton, so the per-field type rules come from
 * the engines built in Engine.initialise. The sequence number is a primitive int paired with a
 * null flag, and every operation passes both. Validation and delta results are cached in their
 * context objects, keyed by the visited object or object pair.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.cua.domain.AerodromeICAOId_DataTypeEngine;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.iem.FullDateTimePeriod;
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

public class ExemptionCriteria
    implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * typeId returns this id, and deltaAttributes uses it as the key for the delta policy lookup.
   * delta compares it with the other object's typeId to decide whether attribute-by-attribute
   * comparison is possible.
   */
  public static final String TYPE_ID = "flight_safa_ExemptionCriteria";

  /**
   * Meaningful only while _sequenceNumberNull is false. setSequenceNumberNull leaves the old int
   * here, so any code that reads the raw field must check the flag too, as deepEquals,
   * validateAttributes and deltaAttributes do.
   */
  private int _sequenceNumber;
  // true while sequenceNumber has no value
  private boolean _sequenceNumberNull = true;
  private String _aircraftOperator;
  private String _aircraftRegistration;
  private String _aircraftType;
  private String _adep;
  private String _ades;
  private String[] _countries;
  private FullDateTimePeriod _validityPeriod;

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity, so two distinct instances never share a delta
   * id even when every field matches.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class is ignored, and the result is always TYPE_ID.
   */
  public String typeId(@SuppressWarnings("unused") final Class<?> invokerClass)
  {
    return typeId();
  }

  /**
   * Setting a value also clears the null flag. For example, setSequenceNumber(0) makes
   * isSequenceNumberNull() return false, because 0 counts as a real value and not as absence.
   */
  public void setSequenceNumber(final int sequenceNumber)
  {
    _sequenceNumber = sequenceNumber;
    _sequenceNumberNull = false;
  }

  /**
   * Throws rather than returning the int default or a stale value. A freshly created instance
   * throws here until setSequenceNumber is called.
   */
  public int getSequenceNumber()
  {
    if (_sequenceNumberNull)
    {
      throw new UndefinedPrimitiveFieldException("sequenceNumber");
    }
    return _sequenceNumber;
  }

  /**
   * Only the flag changes. The previous int stays in _sequenceNumber but is hidden from
   * getSequenceNumber.
   */
  public void setSequenceNumberNull()
  {
    _sequenceNumberNull = true;
  }

  public boolean isSequenceNumberNull()
  {
    return _sequenceNumberNull;
  }

  public void setAircraftOperator(final String aircraftOperator)
  {
    _aircraftOperator = aircraftOperator;
  }

  public String getAircraftOperator()
  {
    return _aircraftOperator;
  }

  public void setAircraftRegistration(final String aircraftRegistration)
  {
    _aircraftRegistration = aircraftRegistration;
  }

  public String getAircraftRegistration()
  {
    return _aircraftRegistration;
  }

  public void setAircraftType(final String aircraftType)
  {
    _aircraftType = aircraftType;
  }

  public String getAircraftType()
  {
    return _aircraftType;
  }

  public void setAdep(final String adep)
  {
    _adep = adep;
  }

  public String getAdep()
  {
    return _adep;
  }

  public void setAdes(final String ades)
  {
    _ades = ades;
  }

  public String getAdes()
  {
    return _ades;
  }

  /**
   * The caller's array is stored as given, and getCountries returns that same array, so later
   * changes to it show through this object. Only copy and deepCopy go through the countries
   * engine.
   */
  public void setCountries(final String[] countries)
  {
    _countries = countries;
  }

  public String[] getCountries()
  {
    return _countries;
  }

  public void setValidityPeriod(final FullDateTimePeriod validityPeriod)
  {
    _validityPeriod = validityPeriod;
  }

  public FullDateTimePeriod getValidityPeriod()
  {
    return _validityPeriod;
  }

  /**
   * Returns 0 for every instance. That stays consistent with the deepEquals-based equals whatever
   * the field values are, but it places all instances in the same hash bucket.
   */
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  /**
   * Declared final. A null argument or a non-ComplexModelObject fails the instanceof test and
   * gives false. Otherwise the result comes from deepEquals with a fresh IEM EqualsContext.
   */
  public final boolean equals(final Object object)
  {
    if (object instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Used by the validate overloads that take no version, so validation with only a context string
   * or a ValidateContext runs against this version.
   */
  private static final NMVersion CURRENT_VERSION =
    NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  public final ClassTypeValidationError validate(final String validationContext)
  {
    return validate(validationContext, CURRENT_VERSION);
  }

  /**
   * Wraps the context string in a new ValidateContext with ValidationContext.DEFAULT. Each call
   * therefore starts with an empty visited record and nothing is reused between calls.
   */
  public final ClassTypeValidationError validate(final String validationContext,
                                                 final NMVersion nmVersion)
  {
    return validate(
      new ValidateContext(ExchangeModelType.IEM,
                          ValidationContext.DEFAULT,
                          validationContext),
      nmVersion);
  }

  public ClassTypeValidationError validate(final ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Uses a fresh IEM DeltaContext, so no previously visited pairs or cached deltas carry over from
   * other comparisons.
   */
  public final ClassTypeDelta delta(final ModelObject rightObject)
  {
    return delta(rightObject, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Builds a fresh IEM CopyContext for each call and delegates to deepCopy.
   */
  public ExemptionCriteria copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Identity short-circuits to true, and any object that is not an ExemptionCriteria gives false.
   * Otherwise the fields are compared in declaration order through their attribute engines, and
   * the && chain stops at the first mismatch. The sequence number is compared as value plus null
   * flag on both sides.
   */
  public boolean deepEquals(final ComplexModelObject model, final EqualsContext context)
  {
    boolean equals = this == model;
    if (!equals && (model instanceof ExemptionCriteria))
    {
      final ExemptionCriteria instance = (ExemptionCriteria) model;
      equals = (Engine.instance._sequenceNumber.deepEquals(_sequenceNumber, _sequenceNumberNull,
                                                           instance._sequenceNumber, instance._sequenceNumberNull,
                                                           context)) &&
               (Engine.instance._aircraftOperator.deepEquals(_aircraftOperator,
                                                             instance._aircraftOperator,
                                                             context)) &&
               (Engine.instance._aircraftRegistration.deepEquals(_aircraftRegistration,
                                                                  instance._aircraftRegistration,
                                                                  context)) &&
               (Engine.instance._aircraftType.deepEquals(_aircraftType,
                                                          instance._aircraftType,
                                                          context)) &&
               (Engine.instance._adep.deepEquals(_adep,
                                                  instance._adep,
                                                  context)) &&
               (Engine.instance._ades.deepEquals(_ades,
                                                  instance._ades,
                                                  context)) &&
               (Engine.instance._countries.deepEquals(_countries,
                                                       instance._countries,
                                                       context)) &&
               (Engine.instance._validityPeriod.deepEquals(_validityPeriod,
                                                            instance._validityPeriod,
                                                            context));
    }
    return equals;
  }

  /**
   * Memoised per ValidateContext. The first call marks this object as visited, validates it and
   * stores the result, and later calls with the same context return the stored result without
   * validating again. Marking before validateClass runs means that a nested validation reaching
   * this object again takes the cached branch instead of recursing.
   */
  public ClassTypeValidationError validate(final ValidateContext validateContext, final NMVersion nmVersion)
  {
    ClassTypeValidationError result = null;

    if (validateContext.wasVisited(this))
    {
      result = (ClassTypeValidationError) validateContext.getVisitedDetails(this);
    }
    else
    {
      validateContext.setVisited(this);

      result = validateClass(validateContext, nmVersion);
      validateContext.setVisitedDetails(this, result);
    }

    return result;
  }

  /**
   * isSupportedBy returns true for any version here, so the unsupported-version error is never
   * created and classTypeValidationError stays null. The version still reaches each attribute
   * engine through validateAttributes. No element errors or extra errors are supplied to
   * ClassTypeEngine.add.
   */
  protected ClassTypeValidationError validateClass(final ValidateContext validateContext, final NMVersion nmVersion)
  {
    ClassTypeValidationError classTypeValidationError = null;

    if (!isSupportedBy(nmVersion))
    {
      classTypeValidationError = new ClassTypeValidationError();
      classTypeValidationError.setUnsupportedVersion(nmVersion.format(3));
    }

    final List<AttributeValidationError> attributeValidationErrors = validateAttributes(validateContext, nmVersion);
    final String[] emElementErrors = null;
    final Map<String, List<ValidationError>> validationErrors = null;
    return ClassTypeEngine.add(typeId(),
                               classTypeValidationError,
                               attributeValidationErrors,
                               emElementErrors,
                               validationErrors);
  }

  /**
   * result starts as null, and the value returned by each AttributeEngine.add call replaces it.
   * Errors are gathered in field order, and the null flag is passed with the sequence number so
   * the engine sees an unset value rather than the stale int.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext validateContext, final NMVersion nmVersion)
  {
    List<AttributeValidationError> result = null;
    result = AttributeEngine.add(result,
                                 Engine.instance._sequenceNumber.validate(_sequenceNumber, _sequenceNumberNull, validateContext, nmVersion));
    result = AttributeEngine.add(result,
                                 Engine.instance._aircraftOperator.validate(_aircraftOperator, validateContext, nmVersion));
    result = AttributeEngine.add(result,
                                 Engine.instance._aircraftRegistration.validate(_aircraftRegistration, validateContext, nmVersion));
    result = AttributeEngine.add(result,
                                 Engine.instance._aircraftType.validate(_aircraftType, validateContext, nmVersion));
    result = AttributeEngine.add(result,
                                 Engine.instance._adep.validate(_adep, validateContext, nmVersion));
    result = AttributeEngine.add(result,
                                 Engine.instance._ades.validate(_ades, validateContext, nmVersion));
    result = AttributeEngine.add(result,
                                 Engine.instance._countries.validate(_countries, validateContext, nmVersion));
    result = AttributeEngine.add(result,
                                 Engine.instance._validityPeriod.validate(_validityPeriod, validateContext, nmVersion));
    return result;
  }

  /**
   * The same copyContext is passed down to every attribute engine, so nested copies such as the
   * validity period share it.
   */
  public ExemptionCriteria deepCopy(final CopyContext copyContext)
  {
    final ExemptionCriteria copy = new ExemptionCriteria();
    deepCopyAttributes(copy, copyContext);
    return copy;
  }

  protected void deepCopyAttributes(final ExemptionCriteria copy, final CopyContext copyContext)
  {
    // The primitive and its flag are copied directly. The copy keeps the null state and also any
    // stale int left by setSequenceNumberNull.
    copy._sequenceNumber = _sequenceNumber;
    copy._sequenceNumberNull = _sequenceNumberNull;
    // Each reference field is copied through its attribute engine and cast back to the field's
    // declared type, so a change of engine type for a field must keep these casts matching.
    copy._aircraftOperator = (String) Engine.instance._aircraftOperator.deepCopy(_aircraftOperator, copyContext);
    copy._aircraftRegistration = (String) Engine.instance._aircraftRegistration.deepCopy(_aircraftRegistration, copyContext);
    copy._aircraftType = (String) Engine.instance._aircraftType.deepCopy(_aircraftType, copyContext);
    copy._adep = (String) Engine.instance._adep.deepCopy(_adep, copyContext);
    copy._ades = (String) Engine.instance._ades.deepCopy(_ades, copyContext);
    copy._countries = (String[]) Engine.instance._countries.deepCopy(_countries, copyContext);
    copy._validityPeriod = (FullDateTimePeriod) Engine.instance._validityPeriod.deepCopy(_validityPeriod, copyContext);
  }

  /**
   * Produces one of four outcomes. If the right object is null, only a null delta is recorded. If
   * its typeId differs, only a type-id delta is recorded. If both have the same type, the
   * attribute deltas are collected, and the method returns null when deltaAttributes returns null.
   * The pair is marked visited before any comparison, so a nested delta that reaches the same pair
   * takes the cached branch instead of recursing.
   */
  public ClassTypeDelta delta(final ModelObject rightObject, final DeltaContext deltaContext)
  {
    ClassTypeDelta delta = null;

    // Keyed on the pair (this, rightObject), so comparing the same left object against two
    // different right objects gives separate cache entries.
    final IdentityPair<ModelObject> identityPair = new IdentityPair(this, rightObject);
    if (deltaContext.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) deltaContext.getVisitedDetails(identityPair);
    }
    else
    {
      deltaContext.setVisited(identityPair);

      // The left side is recorded as FALSE and the right side as TRUE, reflecting that only the
      // right object is null. No attributes are compared in this case.
      if (rightObject == null)
      {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(rightObject.typeId()))
      {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(rightObject.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // This cast depends on an equal typeId meaning the right object is an ExemptionCriteria.
        final List<AttributeDelta> attributeDeltas =
          deltaAttributes((ExemptionCriteria) rightObject, deltaContext);
        if (attributeDeltas != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] deltas = new AttributeDelta[attributeDeltas.size()];
          attributeDeltas.toArray(deltas);
          delta.setAttributeDeltas(deltas);
        }
      }

      // Only non-null deltas are stored. A pair whose result was null is still marked visited but
      // has no stored details, so a repeat call with the same context returns whatever
      // getVisitedDetails gives for it.
      if (delta != null)
      {
        deltaContext.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Without a policy for TYPE_ID, all eight attributes are compared with the engines' default
   * delta. With a policy, only the attributes it contains are compared, each with the algorithm
   * the policy assigns. For example, a policy listing only adep and ades ignores a changed
   * aircraftType entirely.
   */
  protected List<AttributeDelta> deltaAttributes(final ExemptionCriteria right,
                                                 final DeltaContext deltaContext)
  {
    List<AttributeDelta> result = null;

    // Policies are looked up by TYPE_ID.
    final ClassDeltaPolicy classDeltaPolicy =
      deltaContext.getPolicy(TYPE_ID);

    if (classDeltaPolicy == null)
    {
      // The sequence number is boxed, or passed as null when its flag is set. For example, a left
      // side that is unset and a right side set to 5 reach the engine as delta(null, 5).
      result = AttributeEngine.add(result,
                                  Engine.instance._sequenceNumber.delta(_sequenceNumberNull ? null : Integer.valueOf(_sequenceNumber),
                                                                        right._sequenceNumberNull ? null : Integer.valueOf(right._sequenceNumber),
                                                                        deltaContext));
      result = AttributeEngine.add(result,
                                  Engine.instance._aircraftOperator.delta(_aircraftOperator, right._aircraftOperator, deltaContext));
      result = AttributeEngine.add(result,
                                  Engine.instance._aircraftRegistration.delta(_aircraftRegistration, right._aircraftRegistration, deltaContext));
      result = AttributeEngine.add(result,
                                  Engine.instance._aircraftType.delta(_aircraftType, right._aircraftType, deltaContext));
      result = AttributeEngine.add(result,
                                  Engine.instance._adep.delta(_adep, right._adep, deltaContext));
      result = AttributeEngine.add(result,
                                  Engine.instance._ades.delta(_ades, right._ades, deltaContext));
      result = AttributeEngine.add(result,
                                  Engine.instance._countries.delta(_countries, right._countries, deltaContext));
      result = AttributeEngine.add(result,
                                  Engine.instance._validityPeriod.delta(_validityPeriod, right._validityPeriod, deltaContext));
    }
    else
    {
      // Each policy branch follows the same pattern: check containsAttribute, fetch that
      // attribute's algorithm, then call the four-argument delta. A new attribute therefore needs
      // both a branch here and a call in the no-policy branch.
      if (classDeltaPolicy.containsAttribute(Attributes.sequenceNumber))
      {
        final TypeDeltaAlgorithm algorithm =
          classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.sequenceNumber);
        result = AttributeEngine.add(result,
                                     Engine.instance._sequenceNumber.delta(_sequenceNumberNull ? null : Integer.valueOf(_sequenceNumber),
                                                                           right._sequenceNumberNull ? null : Integer.valueOf(right._sequenceNumber),
                                                                           algorithm,
                                                                           deltaContext));
      }
      if (classDeltaPolicy.containsAttribute(Attributes.aircraftOperator))
      {
        final TypeDeltaAlgorithm algorithm =
          classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.aircraftOperator);
        result = AttributeEngine.add(result,
                                     Engine.instance._aircraftOperator.delta(_aircraftOperator,
                                                                             right._aircraftOperator,
                                                                             algorithm,
                                                                             deltaContext));
      }
      if (classDeltaPolicy.containsAttribute(Attributes.aircraftRegistration))
      {
        final TypeDeltaAlgorithm algorithm =
          classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.aircraftRegistration);
        result = AttributeEngine.add(result,
                                     Engine.instance._aircraftRegistration.delta(_aircraftRegistration,
                                                                                 right._aircraftRegistration,
                                                                                 algorithm,
                                                                                 deltaContext));
      }
      if (classDeltaPolicy.containsAttribute(Attributes.aircraftType))
      {
        final TypeDeltaAlgorithm algorithm =
          classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.aircraftType);
        result = AttributeEngine.add(result,
                                     Engine.instance._aircraftType.delta(_aircraftType,
                                                                         right._aircraftType,
                                                                         algorithm,
                                                                         deltaContext));
      }
      if (classDeltaPolicy.containsAttribute(Attributes.adep))
      {
        final TypeDeltaAlgorithm algorithm =
          classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.adep);
        result = AttributeEngine.add(result,
                                     Engine.instance._adep.delta(_adep,
                                                                 right._adep,
                                                                 algorithm,
                                                                 deltaContext));
      }
      if (classDeltaPolicy.containsAttribute(Attributes.ades))
      {
        final TypeDeltaAlgorithm algorithm =
          classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.ades);
        result = AttributeEngine.add(result,
                                     Engine.instance._ades.delta(_ades,
                                                                 right._ades,
                                                                 algorithm,
                                                                 deltaContext));
      }
      if (classDeltaPolicy.containsAttribute(Attributes.countries))
      {
        final TypeDeltaAlgorithm algorithm =
          classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.countries);
        result = AttributeEngine.add(result,
                                     Engine.instance._countries.delta(_countries,
                                                                      right._countries,
                                                                      algorithm,
                                                                      deltaContext));
      }
      if (classDeltaPolicy.containsAttribute(Attributes.validityPeriod))
      {
        final TypeDeltaAlgorithm algorithm =
          classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.validityPeriod);
        result = AttributeEngine.add(result,
                                     Engine.instance._validityPeriod.delta(_validityPeriod,
                                                                           right._validityPeriod,
                                                                           algorithm,
                                                                           deltaContext));
      }
    }
    return result;
  }

  /**
   * These constants are the keys that tie each AttributeEngine to its field and that
   * ClassDeltaPolicy looks up. Their order matches the order in which the fields are processed.
   */
  public enum Attributes
    implements Versioned
  {
    sequenceNumber,
    aircraftOperator,
    aircraftRegistration,
    aircraftType,
    adep,
    ades,
    countries,
    validityPeriod;

    /**
     * Returns true for every constant and every version, so no attribute is filtered out by
     * version.
     */
    public boolean isSupportedBy(@SuppressWarnings("unused") final NMVersion nmVersion)
    {
      return true;
    }

  }

  /**
   * Returns true for any version, which is why validateClass never reports an unsupported version
   * for this class.
   */
  public boolean isSupportedBy(@SuppressWarnings("unused") final NMVersion nmVersion)
  {
    return true;
  }

  /**
   * Holds one AttributeEngine per field, and all ExemptionCriteria operations reach them through
   * the static instance. The fields are assigned only in initialise, so they are null until that
   * method has run.
   */
  @SuppressWarnings("unchecked")
  public static class Engine
    extends ClassEngine
  {
    /**
     * The two false arguments fill the isAbstract and isFinal parameters of the constructor.
     */
    public static final Engine instance = new Engine(ExemptionCriteria.class, false, false);

    public AttributeEngine<Attributes> _sequenceNumber;
    public AttributeEngine<Attributes> _aircraftOperator;
    public AttributeEngine<Attributes> _aircraftRegistration;
    public AttributeEngine<Attributes> _aircraftType;
    public AttributeEngine<Attributes> _adep;
    public AttributeEngine<Attributes> _ades;
    public AttributeEngine<Attributes> _countries;
    public AttributeEngine<Attributes> _validityPeriod;

    protected Engine(final Class<?> clazz, final boolean isAbstract, final boolean isFinal)
    {
      // The raw Class cast is the unchecked conversion covered by the class-level
      // @SuppressWarnings.
      super((Class) clazz, isAbstract, isFinal);
    }

    /**
     * super.initialise() runs first, then one block per attribute builds its type engine and two
     * empty contextual maps. Every block passes the same affectedValidationContexts set and true
     * as the second argument. Because the contextual maps are empty, the base type engine of each
     * block is the only one supplied.
     */
    protected void initialise()
    {
      super.initialise();
      // shared by all attribute engines of this class
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectedValidationContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        // The sequence number is typed by the ExemptionCriteriaId typedef, which wraps an int type
        // engine.
        final TypeEngine engine = new TypedefTypeEngine(ExemptionCriteriaIdEngine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        _sequenceNumber =
          new AttributeEngine(Attributes.sequenceNumber,
                              true,
                              engine,
                              contextualEngines,
                              contextualOptionality,
                              affectedValidationContexts);
      }
      {
        final TypeEngine engine = new TypedefTypeEngine(AircraftOperatorLongNameEngine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        _aircraftOperator =
          new AttributeEngine(Attributes.aircraftOperator,
                              true,
                              engine,
                              contextualEngines,
                              contextualOptionality,
                              affectedValidationContexts);
      }
      {
        final TypeEngine engine = new TypedefTypeEngine(AircraftRegistrationEngine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        _aircraftRegistration =
          new AttributeEngine(Attributes.aircraftRegistration,
                              true,
                              engine,
                              contextualEngines,
                              contextualOptionality,
                              affectedValidationContexts);
      }
      {
        final TypeEngine engine = new TypedefTypeEngine(AircraftTypeICAOIdEngine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        _aircraftType =
          new AttributeEngine(Attributes.aircraftType,
                              true,
                              engine,
                              contextualEngines,
                              contextualOptionality,
                              affectedValidationContexts);
      }
      {
        // adep and ades each get their own TypedefTypeEngine, but both wrap the same
        // AerodromeICAOId_DataTypeEngine.instance, so they follow the same value rules.
        final TypeEngine engine = new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        _adep =
          new AttributeEngine(Attributes.adep,
                              true,
                              engine,
                              contextualEngines,
                              contextualOptionality,
                              affectedValidationContexts);
      }
      {
        final TypeEngine engine = new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        _ades =
          new AttributeEngine(Attributes.ades,
                              true,
                              engine,
                              contextualEngines,
                              contextualOptionality,
                              affectedValidationContexts);
      }
      {
        // countries uses an array engine whose element type is the CountryICAOId typedef, and
        // String[] is the type deepCopyAttributes casts back to.
        final TypeEngine engine =
          new ArrayTypeEngine(null,
                              null,
                              false,
                              false,
                              false,
                              false,
                              new TypedefTypeEngine(CountryICAOIdEngine.instance));
        final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        _countries =
          new AttributeEngine(Attributes.countries,
                              true,
                              engine,
                              contextualEngines,
                              contextualOptionality,
                              affectedValidationContexts);
      }
      {
        // validityPeriod uses a class type engine built on FullDateTimePeriod.Engine.instance
        // rather than a typedef, since its value is a nested model object.
        final TypeEngine engine = new ClassTypeEngine(FullDateTimePeriod.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        _validityPeriod =
          new AttributeEngine(Attributes.validityPeriod,
                              true,
                              engine,
                              contextualEngines,
                              contextualOptionality,
                              affectedValidationContexts);
      }
    }

    /**
     * Returns an empty instance: every reference field is null and the sequence number is flagged
     * as unset.
     */
    public ExemptionCriteria create()
    {
      return new ExemptionCriteria();
    }
  }
}
