package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

/**
 * An instance of this entity represents a speed.
 */
public class Speed implements ModelClass {

  /**
   * Version 1 of the serialized form; the class holds only the unit, the raw air speed and its
   * unset flag.
   */
  private static final long serialVersionUID = 1L;


  /**
   * Gets the type identifier of this object.
   * @return the string <b>"_atfcm_Speed"</b>
   */
  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Gets the identifier used for delta comparison.
   * @return this object.
   */
  public Object deltaId() {
    // The object itself serves as its delta identity, so deltas are keyed by instance rather than
    // by content.
    return this;
  }

  /**
   * Gets the type identifier of this object, regardless of the invoking class.
   */
  public String typeId(final Class<?> invokerClass) {
    // The invoking class is ignored; every caller gets the same type id.
    return typeId();
  }

  public static final String TYPE_ID = "_atfcm_Speed";

  /**
   * Associates the specified unit of measurement with this entity.
   */
  public void setUnit(final SpeedUnit unit) {
    this._unit = unit;
  }

  /**
   * Gets the unit of measurement associated with this entity.
   * @return the unit of measurement for this entity.
   */
  public SpeedUnit getUnit() {
    return this._unit;
  }

  /**
   * Holds value of property unit.
   */
  private SpeedUnit _unit;







  /**
   * Associates the specified quantity with this entity.
   *
   * @param airSpeed The quantity to be associated with this entity.
   */
  public void setAirSpeed(final int airSpeed) {
    // Setting a value also clears the unset flag, so zero is a real speed once set.
    this._airSpeed = airSpeed;
    this._airSpeedNull = false;
  }

  /**
   * Gets the quantity associated with this entity.
   * @return the quantity for this entity.
   * @throws UndefinedPrimitiveFieldException if the quantity is not set.
   */
  public int getAirSpeed() {
    // The unset flag decides, not the raw value: a fresh object has 0 stored but still throws.
    if (this._airSpeedNull) {
      throw new UndefinedPrimitiveFieldException("airSpeed");
    } else {
      return this._airSpeed;
    }
  }

  /**
   * Only raises the flag; the old raw value stays in the field but getAirSpeed throws and deltas
   * treat it as absent.
   */
  public void setAirSpeedNull() {
    this._airSpeedNull = true;
  }

  public boolean isAirSpeedNull() {
    return this._airSpeedNull;
  }

  /**
   * Holds value of property airSpeed.
   */
  private int _airSpeed;

  /**
   * Starts unset, so a new Speed has no air speed until setAirSpeed is called.
   */
  private boolean _airSpeedNull = true;


  /**
   * Returns a hash code value for the object.
   * @return a hash code value for the object.
   */
  @Override
  public int hashCode() {
    // Always 0, so objects that are equal always share a hash code whatever their attributes;
    // every instance falls into the same hash bucket.
    int code = 0;

    return (code);
  }

  /**
   * Returns true if this object has the same content as another (ignoring the
   * order of set elements).
   *
   * @param o the object to compare this object with.
   * @return true if the objects are the same; false otherwise.
   */
  @Override
  public final boolean equals(final Object o) {
    boolean same = false;

    // A null or non-model argument fails the instanceof test and yields false.
    if (o instanceof ComplexModelObject) {
      // Each call starts a fresh IEM equality context.
      same = this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }

    return (same);
  }

  /**
   * Tests for deep equality of this object to another
   * <code>ComplexModelObject</code>
   *
   * @param o the object to test against.
   * @param context context interface for testing nested attribute objects.
   *
   * @return true if and only if all attribute values of both objects are the same.
   */
  public boolean deepEquals(final ComplexModelObject o,
                            final EqualsContext context) {
    // Identity short-cuts the attribute checks; any other type than Speed stays unequal.
    boolean same = this == o;
    if (!same && o instanceof Speed) {
      final Speed that = (Speed) o;
      // Both the unit and the air speed must match; the air speed is compared together with its
      // unset flags.
      same = (
        (Engine.instance._unit.deepEquals(this._unit, that._unit, context)) &&
        (Engine.instance._airSpeed.deepEquals(this._airSpeed, this._airSpeedNull, that._airSpeed, that._airSpeedNull, context))
      );
    }
    return (same);
  }

  /**
   * NM version used when validating without an explicit version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  /**
   * Without an explicit version, validation runs against NM 24.0.0.
   */
  @Override
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }
  @Override
  public final ClassTypeValidationError validate(final String role,
                                                 final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
  }
  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Compares an instance of this class, signalling any differences. The
   * difference object has the same structure as the object being compared
   * (though may be sparse) with the non-identical attributes having changed
   * attribute deltas recorded.
   *
   * @param o object to be compared to.
   * @return the delta object.
   */
  @Override
  @SuppressWarnings("rawtypes") 
  public final ClassTypeDelta delta(final ModelObject o) {
    return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Returns a deep copy of the instance.
   * @return a copy of the instance.
   */
  @Override
  public Speed copy() {
    // The copy uses a default IEM context, so no nested object is excluded.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Validates an instance of this class against the NM validation rules: ensures
   * that all mandatory attributes are present and all attributes conform to
   * their individual validation rules.
   * @param context the context parameters of the validation process
   *  such as what the object is playing for a role and what are the
   *  validation conditions.
   * @param version the version of the NM being validated against whose
   * 	version will be used to determine which elements should be present.
   * @return a validation error object; <CODE>null</CODE> if no errors detected.
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context,
                                                           final NMVersion version) {
    ClassTypeValidationError error = null;

    // Each object is validated once per context; a later visit returns the recorded result, which
    // may be null.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marked visited before validating, so a cycle back to this object returns at once instead
      // of recursing.
      context.setVisited(this);

      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return (error);
  }

  /**
   * Invoked if the type policies applicable to this object permit
   * continued validation.
   *
   * @param context the context parameters of the validation process
   *  such as what the object is playing for a role and what are the
   *  validation conditions.
   * @param version the version of the NM being validated against whose
   * 	version will be used to determine which elements should be present.
   * @return a validation error object; <CODE>null</CODE> if no errors detected.
   */
  @SuppressWarnings("unchecked")
  protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                                   final NMVersion version) {
    ClassTypeValidationError error = null;

    // An unsupported version is recorded, but the attributes are still validated and both results
    // are merged.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    final List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(context, version);

    // This class reports no element-level or keyed errors, so both are passed as null.
    final String emElementErrorsStr[] = null;

    final Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Validates each of the class's attributes.
   *
   * @param context the context parameters of the validation process
   *  such as what the object is playing for a role and what are the
   *  validation conditions.
   * @param version the version of the NM being validated against whose
   * 	version will be used to determine which elements should be present.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                            final NMVersion version) {
    // Starts null; each add folds in one attribute's result, unit first, then air speed.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._unit.validate(_unit, context, version));
    // The primitive cannot be null, so the unset flag travels with the raw value.
    errors = AttributeEngine.add(errors, Engine.instance._airSpeed.validate(_airSpeed, _airSpeedNull, context, version));

    return (errors);
  }

  /**
   * Returns a deep copy of the instance.
   * @param context a context object which can be used to control which nested
   * 	objects are included and excluded from the copy.
   * @return a copy of the instance.
   */
  @Override
  public Speed deepCopy(final CopyContext context) {
    final Speed copy = new Speed();

    deepCopyAttributes(copy, context);

    return (copy);
  }


  /**
   * Copies entity's attributes into the specified clone.
   *
   * @param copy The entity to which the attributes should be copied.
   * @param context a context object which can be used to control which nested
   * 	objects are included and excluded from the copy.
   */
  protected void deepCopyAttributes(final Speed copy, final CopyContext context) {
    // The unit goes through its engine; the primitive and its flag are copied as they are, so an
    // unset speed stays unset in the copy.
    copy._unit = (SpeedUnit) Engine.instance._unit.deepCopy(_unit, context);
    copy._airSpeed = _airSpeed;
    copy._airSpeedNull = _airSpeedNull;
  }


  /**
   * Compares this object to a second. The difference object has the same
   * structure as the object being compared (though may be sparse).
   *
   * @param o the object to compare against.
   * @param context a context parameter object which encapsulates control variables used
   *  during delta creation.
   * @return the delta object.
   */
  @SuppressWarnings("rawtypes") 
  @Override
  public ClassTypeDelta delta(final ModelObject o,
                                              final DeltaContext context) {
    ClassTypeDelta delta = null;

    // Visits are keyed by the pair of objects, so the same object compared against different
    // objects is handled separately.
    final IdentityPair identityPair = new IdentityPair(this, o);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // Marked before comparing, so a cycle back to this pair ends instead of recursing.
      context.setVisited(identityPair);

      // A missing other object gives only a null delta: left false, right true.
      if (o==null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast relies on a matching type id meaning the other object is a Speed.
        final Speed that = (Speed) o;
        final List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
        // Objects with no attribute differences give a null delta.
        if ((attributeDeltaList!=null)) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored as the details for the pair.
      if (delta!=null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return (delta);
  }


  /**
   * Invoked if the type policies applicable to this object permit
   * continued evaluation of the deltas.
   *
   * @param that the second object being compared against.
   * @param context a context parameter object which encapsulates control variables used
   *  during delta creation.
   *
   * @return a list of attribute deltas; <CODE>null</CODE> if none
   */
  protected List<AttributeDelta> deltaAttributes(final Speed that,
                                                             final DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // With no policy for this type, all attributes are compared with the default algorithm;
    // otherwise only the listed ones, each with its own algorithm.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy==null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._unit.delta(this._unit, that._unit, context));
      // An unset air speed is passed as null, so a stale raw value is ignored: unset with 250
      // stored against a set 250 compares null with 250 and reports a change.
      deltas = AttributeEngine.add(deltas, Engine.instance._airSpeed.delta(((this._airSpeedNull)?null:this._airSpeed), ((that._airSpeedNull)?null:that._airSpeed), context));
    } else {
      if (classPolicy.containsAttribute(Attributes.unit)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.unit);
        deltas = AttributeEngine.add(deltas, Engine.instance._unit.delta(this._unit, that._unit, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.airSpeed)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airSpeed);
        deltas = AttributeEngine.add(deltas, Engine.instance._airSpeed.delta(((this._airSpeedNull)?null:this._airSpeed), ((that._airSpeedNull)?null:that._airSpeed), algorithm, context));
      }
    }

    return (deltas);
  }


  /**
   * Enumeration of all attributes common to all IEM versions.
   */
  public enum Attributes implements Versioned {

    unit,
    airSpeed;

    /**
     * Every attribute is supported by every NM version.
     */
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

   /**
    * Returns whether this version of entity is supported by NM at the
    * specified version.
    *
    * @param version the specified version of NM.
    * @return whether this version of entity is supported by this and later
    * 	versions of NM.
    */
   public boolean isSupportedBy(final NMVersion version) {
      // This entity is supported by every NM version.
      return true;
   }


  /**
   * Light-weight class which defines the metadata for this entity and
   * provides factory methods for creating instances of that entity.
   */
  public static class Engine extends ClassEngine {

    @SuppressWarnings({"unchecked","rawtypes"})
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }


    @SuppressWarnings({"unchecked","rawtypes"})
    @Override
    protected void initialise() {
      // The superclass is initialised before the attribute engines are built.
      super.initialise();

      // One set is shared by both attribute engines.
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      TypeEngine defaultEngine;
      Map<ValidationContext, TypeEngine> contextualEngines;
      Map<ValidationContext, AttributePresence> contextualOptionality;
      defaultEngine = new EnumTypeEngine(SpeedUnit.Engine.instance);
      // Fresh empty maps mean the unit has no context-specific engine or presence overrides.
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _unit = new AttributeEngine(Attributes.unit, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // The air speed is checked by the AirSpeed typedef engine.
      defaultEngine = new TypedefTypeEngine(AirSpeedEngine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _airSpeed = new AttributeEngine(Attributes.airSpeed, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }


    @SuppressWarnings({"synthetic-access", "static-access"})
    @Override
    public Speed create() {
      return new Speed();
    }

    /**
     * Singleton instance of the <code>ClassEngine</code> for the enclosing
     * entity.
     */
    public static final Engine instance = new Engine(Speed.class, false, false);


    // Attribute engines for entity 'Speed'
    public AttributeEngine<Speed.Attributes> _unit;
    /**
     * Both attribute engines stay null until initialise runs.
     */
    public AttributeEngine<Speed.Attributes> _airSpeed;
  }
}
