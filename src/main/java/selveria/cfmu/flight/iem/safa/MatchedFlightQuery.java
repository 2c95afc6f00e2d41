/*
 * Holds twelve attributes (eight strings, a string array, two enum values and a date stored as a
 * long) and hands every generic operation (equality, validation, copying and delta computation) to
 * per-attribute engines kept in the nested Engine singleton. Each of these operations walks the
 * attributes in the same order as the Attributes enum and calls the matching AttributeEngine field
 * on Engine.instance. The date is a primitive long paired with a null flag, so the accessors,
 * copying, equality, validation and delta all carry or derive both values together. Validation and
 * delta record their results in the context they are given, so meeting the same object, or the
 * same pair of objects, again in one pass reuses the stored result instead of recomputing it.
 */
package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateEngine;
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
 * A newly constructed instance has every reference attribute null and eobd flagged as undefined,
 * and the setters apply no checks, so any combination of values can be stored and is only judged
 * when validate is called.
 */
public class MatchedFlightQuery implements ModelClass {

    /** Serial unique identifier */
   private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId, compared against the other object's typeId in delta to detect a type
	 * mismatch, and used as the key when deltaAttributes looks up a ClassDeltaPolicy.
	 */
	public static final String TYPE_ID = "flight_safa_MatchedFlightQuery";

	private String _ifplIdRegExp;

	private String _aircraftIdRegExp;

	/**
	 * The setter stores the caller's array reference and the getter returns that same reference,
	 * so a change made to the array through either is seen by this object; copy goes through the
	 * attribute engine's deepCopy instead.
	 */
	private String [] _involvedCountries;

	private String _alarmPublicIdRegExp;

	private AlarmLevel _mostPenalisingAlarmLevel;

	private TypeOfFlight _typeOfFlight;

	private String _adepRegExp;

	private String _adesRegExp;

	private String _aircraftOperatorRegExp;

	private String _aircraftRegistrationRegExp;

	private String _aircraftTypeRegExp;

	/**
	 * The value is meaningful only while _eobdNull is false; clearing the flag does not reset it.
	 */
	private long _eobd;

	/**
	 * Starts true so that a fresh instance reports eobd as undefined and getEobd throws until
	 * setEobd has been called.
	 */
	private boolean _eobdNull = true;

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The delta identity is the object itself, so two instances are told apart by reference, not
	 * by their attribute values.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoker class is ignored, so every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

  public void setIfplIdRegExp(String ifplIdRegExp) { _ifplIdRegExp = ifplIdRegExp; }

  public String getIfplIdRegExp() { return _ifplIdRegExp; }

  public void setAircraftIdRegExp(String aircraftIdRegExp) { _aircraftIdRegExp = aircraftIdRegExp; }

  public String getAircraftIdRegExp() { return _aircraftIdRegExp; }

  public void setInvolvedCountries(String [] involvedCountries) { _involvedCountries = involvedCountries; }

  public String [] getInvolvedCountries() { return _involvedCountries; }

  public void setAlarmPublicIdRegExp(String alarmPublicIdRegExp) { _alarmPublicIdRegExp = alarmPublicIdRegExp; }

  public String getAlarmPublicIdRegExp() { return _alarmPublicIdRegExp; }

  public void setMostPenalisingAlarmLevel(AlarmLevel mostPenalisingAlarmLevel) { _mostPenalisingAlarmLevel = mostPenalisingAlarmLevel; }

  public AlarmLevel getMostPenalisingAlarmLevel() { return _mostPenalisingAlarmLevel; }

  public void setTypeOfFlight(TypeOfFlight typeOfFlight) { _typeOfFlight = typeOfFlight; }

  public TypeOfFlight getTypeOfFlight() { return _typeOfFlight; }

  public void setAdepRegExp(String adepRegExp) { _adepRegExp = adepRegExp; }

  public String getAdepRegExp() { return _adepRegExp; }

  public void setAdesRegExp(String adesRegExp) { _adesRegExp = adesRegExp; }

  public String getAdesRegExp() { return _adesRegExp; }

  public void setAircraftOperatorRegExp(String aircraftOperatorRegExp) { _aircraftOperatorRegExp = aircraftOperatorRegExp; }

  public String getAircraftOperatorRegExp() { return _aircraftOperatorRegExp; }

  public void setAircraftRegistrationRegExp(String aircraftRegistrationRegExp) { _aircraftRegistrationRegExp = aircraftRegistrationRegExp; }

  public String getAircraftRegistrationRegExp() { return _aircraftRegistrationRegExp; }

  public void setAircraftTypeRegExp(String aircraftTypeRegExp) { _aircraftTypeRegExp = aircraftTypeRegExp; }

  public String getAircraftTypeRegExp() { return _aircraftTypeRegExp; }

  /**
   * Any long, zero included, counts as a defined value once this setter has run, because the flag
   * is cleared unconditionally.
   */
  public void setEobd(long eobd) {
    _eobd = eobd;
    _eobdNull = false;
  }

  /**
   * Callers should check isEobdNull first. For example, after setEobd(5) followed by
   * setEobdNull(), this throws even though _eobd still holds 5.
   */
  public long getEobd() {
    if (_eobdNull) {
      throw new UndefinedPrimitiveFieldException("eobd");
    }
    return _eobd;
  }

  /**
   * Only the flag changes. The stale _eobd is still copied by deepCopyAttributes and passed,
   * together with the flag, to the eobd engine in deepEquals and validateAttributes.
   */
  public void setEobdNull() {
    _eobdNull = true;
  }

  public boolean isEobdNull() {
    return _eobdNull;
  }

	/**
	 * Every instance hashes to 0. That keeps hashCode consistent with equals, since objects that
	 * compare equal always share a hash, but all instances fall into the same hash bucket.
	 */
	public int hashCode() {
		int code = 0;
		return code;
	}

  /**
   * Any argument that is not a ComplexModelObject, null included, gives false. Otherwise
   * deepEquals decides, using a fresh IEM EqualsContext for each call.
   */
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }

    return false;
  }

  /**
   * The default version, built from 24.0.0, used by the validate overloads that take no version
   * argument.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Builds a ValidateContext for IEM with ValidationContext.DEFAULT and the given role. All the
   * validate overloads end in validate(ValidateContext, NMVersion).
   */
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Uses a fresh IEM DeltaContext. The result is null when the objects are the same type and no
   * attribute engine reports a difference.
   */
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Builds a new IEM CopyContext and lets deepCopy fill a new instance attribute by attribute.
   */
  public MatchedFlightQuery copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
	* Enumeration of the attributes of this EMClass
	*/
	public enum Attributes implements Versioned {
		/**
		 * Each constant keys one AttributeEngine and the ClassDeltaPolicy lookups in
		 * deltaAttributes. Adding a constant needs a matching field, accessors, an engine in
		 * initialise and an entry in deepEquals, validateAttributes, deepCopyAttributes and both
		 * branches of deltaAttributes.
		 */
		ifplIdRegExp,
		aircraftIdRegExp,
		involvedCountries,
		alarmPublicIdRegExp,
		mostPenalisingAlarmLevel,
		typeOfFlight,
		adepRegExp,
		adesRegExp,
		aircraftOperatorRegExp,
		aircraftRegistrationRegExp,
		aircraftTypeRegExp,
		eobd;

      /**
       * Returns true for every constant and every version.
       */
      public boolean isSupportedBy(NMVersion version) {
            return true;
      }

	}

  /**
   * Same-reference comparison gives true at once. Otherwise the argument must be a
   * MatchedFlightQuery, and the && chain stops at the first attribute whose engine reports a
   * difference. eobd is compared by passing both the value and the null flag of each side.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;

    if (!equals && o instanceof MatchedFlightQuery) {
      MatchedFlightQuery that = (MatchedFlightQuery) o;

      equals = Engine.instance._ifplIdRegExp.deepEquals(_ifplIdRegExp, that._ifplIdRegExp, context)
             && Engine.instance._aircraftIdRegExp.deepEquals(_aircraftIdRegExp, that._aircraftIdRegExp, context)
             && Engine.instance._involvedCountries.deepEquals(_involvedCountries, that._involvedCountries, context)
             && Engine.instance._alarmPublicIdRegExp.deepEquals(_alarmPublicIdRegExp, that._alarmPublicIdRegExp, context)
             && Engine.instance._mostPenalisingAlarmLevel.deepEquals(_mostPenalisingAlarmLevel, that._mostPenalisingAlarmLevel, context)
             && Engine.instance._typeOfFlight.deepEquals(_typeOfFlight, that._typeOfFlight, context)
             && Engine.instance._adepRegExp.deepEquals(_adepRegExp, that._adepRegExp, context)
             && Engine.instance._adesRegExp.deepEquals(_adesRegExp, that._adesRegExp, context)
             && Engine.instance._aircraftOperatorRegExp.deepEquals(_aircraftOperatorRegExp, that._aircraftOperatorRegExp, context)
             && Engine.instance._aircraftRegistrationRegExp.deepEquals(_aircraftRegistrationRegExp, that._aircraftRegistrationRegExp, context)
             && Engine.instance._aircraftTypeRegExp.deepEquals(_aircraftTypeRegExp, that._aircraftTypeRegExp, context)
             && Engine.instance._eobd.deepEquals(_eobd, _eobdNull, that._eobd, that._eobdNull, context);
    }

    return equals;
  }

  /**
   * Returns true for every version, so validateClass never records an unsupported-version error
   * for this class.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * The object is marked visited before validateClass runs, so if the same object is reached again
   * during this pass it takes the first branch instead of being validated a second time. The
   * finished result is then stored for later lookups.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);

      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * error stays null unless the version check fails. This class produces no element-level or
   * map-keyed errors, so ClassTypeEngine.add receives nulls for both of those and combines the
   * rest with the type id into the result.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
	  ClassTypeValidationError error = null;

    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;

    Map<String, List<ValidationError>> validationErrorsStr = null;

	  return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Internal class to maintain the model definition 'engines'.
   */
  public static class Engine extends ClassEngine {

    /**
     * Created when the class is loaded, with isAbstract and isFinal both false. Its attribute
     * engine fields are assigned in initialise, not in the constructor, so they hold null until
     * initialise has run.
     */
    public static final Engine instance = new Engine(MatchedFlightQuery.class, false, false);

    public AttributeEngine<MatchedFlightQuery.Attributes> _ifplIdRegExp;

    public AttributeEngine<MatchedFlightQuery.Attributes> _aircraftIdRegExp;

    public AttributeEngine<MatchedFlightQuery.Attributes> _involvedCountries;

    public AttributeEngine<MatchedFlightQuery.Attributes> _alarmPublicIdRegExp;

    public AttributeEngine<MatchedFlightQuery.Attributes> _mostPenalisingAlarmLevel;

    public AttributeEngine<MatchedFlightQuery.Attributes> _typeOfFlight;

    public AttributeEngine<MatchedFlightQuery.Attributes> _adepRegExp;

    public AttributeEngine<MatchedFlightQuery.Attributes> _adesRegExp;

    public AttributeEngine<MatchedFlightQuery.Attributes> _aircraftOperatorRegExp;

    public AttributeEngine<MatchedFlightQuery.Attributes> _aircraftRegistrationRegExp;

    public AttributeEngine<MatchedFlightQuery.Attributes> _aircraftTypeRegExp;

    public AttributeEngine<MatchedFlightQuery.Attributes> _eobd;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The raw Class cast lets any Class be handed to the ClassEngine constructor without a
      // generic type check.
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Builds one AttributeEngine per attribute, each from a default type engine plus per-context
     * maps. super.initialise runs first so that the base engine state exists before the attribute
     * engines are created.
     */
    protected void initialise() {
      super.initialise();

      // One set of affecting contexts is shared by all attributes
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> contexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Reassigned for each attribute before that attribute's AttributeEngine is built from it.
      TypeEngine defaultEngine;

      // A new empty map is created for each attribute, so no context-specific engine or presence
      // setting is registered for any attribute here.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

                            // Attribute 'ifplIdRegExp'
              defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                    (Integer)null,
                    (Integer)null,
                    (Boolean)false,
                    (Boolean)false,
                    (String)null,
                    (String)null);

              contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
              contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

              // The attribute engine binds the enum constant, the flag true, the default string
              // engine, the two empty maps and the shared contexts set. The other seven string
              // attributes are built with exactly the same arguments.
              _ifplIdRegExp = new AttributeEngine<Attributes>(Attributes.ifplIdRegExp,
              true,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              contexts);

                            // Attribute 'aircraftIdRegExp'
              defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                    (Integer)null,
                    (Integer)null,
                    (Boolean)false,
                    (Boolean)false,
                    (String)null,
                    (String)null);

              contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
              contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

              _aircraftIdRegExp = new AttributeEngine<Attributes>(Attributes.aircraftIdRegExp,
              true,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              contexts);

                            // Attribute 'involvedCountries'
              defaultEngine = new ArrayTypeEngine((Integer)null,
                    (Integer)null,
                    (Boolean)false,
                    (Boolean)false,
                    (Boolean)false,
                    (Boolean)false,
                    new TypedefTypeEngine(CountryICAOIdEngine.instance));

              contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
              contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

              // The array engine delegates each element to a TypedefTypeEngine over
              // CountryICAOIdEngine, so every element of involvedCountries is handled by that
              // typedef's engine.
              _involvedCountries = new AttributeEngine<Attributes>(Attributes.involvedCountries,
              true,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              contexts);

                            // Attribute 'alarmPublicIdRegExp'
              defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                    (Integer)null,
                    (Integer)null,
                    (Boolean)false,
                    (Boolean)false,
                    (String)null,
                    (String)null);

              contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
              contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

              _alarmPublicIdRegExp = new AttributeEngine<Attributes>(Attributes.alarmPublicIdRegExp,
              true,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              contexts);

                            // Attribute 'mostPenalisingAlarmLevel'
              defaultEngine = new EnumTypeEngine(AlarmLevel.Engine.instance);

              contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
              contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

              // The enum engine is driven by AlarmLevel.Engine.instance. typeOfFlight below
              // follows the same pattern with TypeOfFlight.Engine.instance.
              _mostPenalisingAlarmLevel = new AttributeEngine<Attributes>(Attributes.mostPenalisingAlarmLevel,
              true,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              contexts);

                            // Attribute 'typeOfFlight'
              defaultEngine = new EnumTypeEngine(TypeOfFlight.Engine.instance);

              contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
              contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

              _typeOfFlight = new AttributeEngine<Attributes>(Attributes.typeOfFlight,
              true,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              contexts);

                            // Attribute 'adepRegExp'
              defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                    (Integer)null,
                    (Integer)null,
                    (Boolean)false,
                    (Boolean)false,
                    (String)null,
                    (String)null);

              contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
              contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

              _adepRegExp = new AttributeEngine<Attributes>(Attributes.adepRegExp,
              true,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              contexts);

                            // Attribute 'adesRegExp'
              defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                    (Integer)null,
                    (Integer)null,
                    (Boolean)false,
                    (Boolean)false,
                    (String)null,
                    (String)null);

              contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
              contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

              _adesRegExp = new AttributeEngine<Attributes>(Attributes.adesRegExp,
              true,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              contexts);

                            // Attribute 'aircraftOperatorRegExp'
              defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                    (Integer)null,
                    (Integer)null,
                    (Boolean)false,
                    (Boolean)false,
                    (String)null,
                    (String)null);

              contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
              contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

              _aircraftOperatorRegExp = new AttributeEngine<Attributes>(Attributes.aircraftOperatorRegExp,
              true,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              contexts);

                            // Attribute 'aircraftRegistrationRegExp'
              defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                    (Integer)null,
                    (Integer)null,
                    (Boolean)false,
                    (Boolean)false,
                    (String)null,
                    (String)null);

              contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
              contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

              _aircraftRegistrationRegExp = new AttributeEngine<Attributes>(Attributes.aircraftRegistrationRegExp,
              true,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              contexts);

                            // Attribute 'aircraftTypeRegExp'
              defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                    (Integer)null,
                    (Integer)null,
                    (Boolean)false,
                    (Boolean)false,
                    (String)null,
                    (String)null);

              contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
              contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

              _aircraftTypeRegExp = new AttributeEngine<Attributes>(Attributes.aircraftTypeRegExp,
              true,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              contexts);

                            // Attribute 'eobd'
              defaultEngine = new TypedefTypeEngine(DateEngine.instance);

              contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
              contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

              // The typedef engine wraps DateEngine.instance, while the value itself lives in the
              // long field _eobd together with its null flag.
              _eobd = new AttributeEngine<Attributes>(Attributes.eobd,
              true,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              contexts);

                  }

    /**
     * Returns a new instance with every attribute unset and eobd flagged as undefined.
     */
    public MatchedFlightQuery create() {
      return new MatchedFlightQuery();
    }

  }

  /**
   * errors starts null and is replaced by the result of each AttributeEngine.add, so one
   * accumulated value runs through all twelve attributes in enum order before it is returned.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._ifplIdRegExp.validate(_ifplIdRegExp, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._aircraftIdRegExp.validate(_aircraftIdRegExp, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._involvedCountries.validate(_involvedCountries, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._alarmPublicIdRegExp.validate(_alarmPublicIdRegExp, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._mostPenalisingAlarmLevel.validate(_mostPenalisingAlarmLevel, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._typeOfFlight.validate(_typeOfFlight, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._adepRegExp.validate(_adepRegExp, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._adesRegExp.validate(_adesRegExp, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._aircraftOperatorRegExp.validate(_aircraftOperatorRegExp, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._aircraftRegistrationRegExp.validate(_aircraftRegistrationRegExp, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._aircraftTypeRegExp.validate(_aircraftTypeRegExp, context, version));

    // eobd is validated with both the long and its null flag, unlike the reference attributes,
    // which pass a single value.
    errors = AttributeEngine.add(errors, Engine.instance._eobd.validate(_eobd, _eobdNull, context, version));

    return errors;
  }

  /**
   * The copy is created first and then filled, so deepCopyAttributes works on a blank target each
   * time.
   */
  public MatchedFlightQuery deepCopy(CopyContext context) {
    MatchedFlightQuery copy = new MatchedFlightQuery();

    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(MatchedFlightQuery copy, CopyContext context) {
    copy._ifplIdRegExp = (String)Engine.instance._ifplIdRegExp.deepCopy(_ifplIdRegExp, context);

    copy._aircraftIdRegExp = (String)Engine.instance._aircraftIdRegExp.deepCopy(_aircraftIdRegExp, context);

    copy._involvedCountries = (String [])Engine.instance._involvedCountries.deepCopy(_involvedCountries, context);

    copy._alarmPublicIdRegExp = (String)Engine.instance._alarmPublicIdRegExp.deepCopy(_alarmPublicIdRegExp, context);

    copy._mostPenalisingAlarmLevel = (AlarmLevel)Engine.instance._mostPenalisingAlarmLevel.deepCopy(_mostPenalisingAlarmLevel, context);

    copy._typeOfFlight = (TypeOfFlight)Engine.instance._typeOfFlight.deepCopy(_typeOfFlight, context);

    copy._adepRegExp = (String)Engine.instance._adepRegExp.deepCopy(_adepRegExp, context);

    copy._adesRegExp = (String)Engine.instance._adesRegExp.deepCopy(_adesRegExp, context);

    copy._aircraftOperatorRegExp = (String)Engine.instance._aircraftOperatorRegExp.deepCopy(_aircraftOperatorRegExp, context);

    copy._aircraftRegistrationRegExp = (String)Engine.instance._aircraftRegistrationRegExp.deepCopy(_aircraftRegistrationRegExp, context);

    copy._aircraftTypeRegExp = (String)Engine.instance._aircraftTypeRegExp.deepCopy(_aircraftTypeRegExp, context);

    // Primitive fields are copied directly, without an engine, and the flag is copied with them,
    // so an undefined eobd stays undefined in the copy.
    copy._eobd = _eobd;

    copy._eobdNull = _eobdNull;
  }

  /**
   * Results are memoised on the pair of objects. A null argument yields a null delta, a different
   * typeId yields a type-id delta, and the same type yields attribute deltas, or null when there
   * are none.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair holds both objects, so a delta for a given pair is computed at most once per
    // context.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    // The pair is marked visited before any work is done, so a cycle that leads back to the same
    // pair takes this branch.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // For example, a.delta(null, ctx) returns a delta whose nullDelta has left FALSE and right
      // TRUE, meaning that only the right-hand side is null.
      if (o == null) {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast is reached only when typeId values match, so the attributes of the same class
        // can be compared field by field.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((MatchedFlightQuery)o, context);

        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          // The accumulated list is turned into an array sized to the list, which is the form
          // setAttributeDeltas takes.
          AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored as the pair's details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Without a policy for TYPE_ID, all twelve attributes are compared with their default
   * algorithms. With a policy, only the attributes it contains are compared, each with the
   * algorithm it supplies. For example, a policy holding only adepRegExp and eobd produces at most
   * two deltas.
   */
  protected List<AttributeDelta> deltaAttributes(MatchedFlightQuery that, DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // The policy is looked up under TYPE_ID in the context.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

    if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._ifplIdRegExp.delta(_ifplIdRegExp, that._ifplIdRegExp, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftIdRegExp.delta(_aircraftIdRegExp, that._aircraftIdRegExp, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._involvedCountries.delta(_involvedCountries, that._involvedCountries, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._alarmPublicIdRegExp.delta(_alarmPublicIdRegExp, that._alarmPublicIdRegExp, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingAlarmLevel.delta(_mostPenalisingAlarmLevel, that._mostPenalisingAlarmLevel, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._typeOfFlight.delta(_typeOfFlight, that._typeOfFlight, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._adepRegExp.delta(_adepRegExp, that._adepRegExp, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._adesRegExp.delta(_adesRegExp, that._adesRegExp, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftOperatorRegExp.delta(_aircraftOperatorRegExp, that._aircraftOperatorRegExp, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftRegistrationRegExp.delta(_aircraftRegistrationRegExp, that._aircraftRegistrationRegExp, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftTypeRegExp.delta(_aircraftTypeRegExp, that._aircraftTypeRegExp, context));

      // The conditional boxes a defined eobd to a Long and turns an undefined one into null. For
      // example, eobd 3 set on this side and unset on the other compares 3 with null.
      deltas = AttributeEngine.add(deltas, Engine.instance._eobd.delta(_eobdNull ? null : _eobd, that._eobdNull ? null : that._eobd, context));

    } else {
      if (classPolicy.containsAttribute(Attributes.ifplIdRegExp)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifplIdRegExp);
        deltas = AttributeEngine.add(deltas, Engine.instance._ifplIdRegExp.delta(_ifplIdRegExp, that._ifplIdRegExp, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.aircraftIdRegExp)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftIdRegExp);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftIdRegExp.delta(_aircraftIdRegExp, that._aircraftIdRegExp, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.involvedCountries)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.involvedCountries);
        deltas = AttributeEngine.add(deltas, Engine.instance._involvedCountries.delta(_involvedCountries, that._involvedCountries, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.alarmPublicIdRegExp)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.alarmPublicIdRegExp);
        deltas = AttributeEngine.add(deltas, Engine.instance._alarmPublicIdRegExp.delta(_alarmPublicIdRegExp, that._alarmPublicIdRegExp, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.mostPenalisingAlarmLevel)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mostPenalisingAlarmLevel);
        deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingAlarmLevel.delta(_mostPenalisingAlarmLevel, that._mostPenalisingAlarmLevel, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.typeOfFlight)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.typeOfFlight);
        deltas = AttributeEngine.add(deltas, Engine.instance._typeOfFlight.delta(_typeOfFlight, that._typeOfFlight, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.adepRegExp)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adepRegExp);
        deltas = AttributeEngine.add(deltas, Engine.instance._adepRegExp.delta(_adepRegExp, that._adepRegExp, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.adesRegExp)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adesRegExp);
        deltas = AttributeEngine.add(deltas, Engine.instance._adesRegExp.delta(_adesRegExp, that._adesRegExp, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.aircraftOperatorRegExp)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftOperatorRegExp);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftOperatorRegExp.delta(_aircraftOperatorRegExp, that._aircraftOperatorRegExp, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.aircraftRegistrationRegExp)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftRegistrationRegExp);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftRegistrationRegExp.delta(_aircraftRegistrationRegExp, that._aircraftRegistrationRegExp, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.aircraftTypeRegExp)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftTypeRegExp);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftTypeRegExp.delta(_aircraftTypeRegExp, that._aircraftTypeRegExp, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.eobd)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eobd);
        // The same boxing applies here, so under a policy an undefined eobd is still compared as
        // null.
        deltas = AttributeEngine.add(deltas, Engine.instance._eobd.delta(_eobdNull ? null : _eobd, that._eobdNull ? null : that._eobd, algorithm, context));
      }

    }

    return deltas;
  }

}
