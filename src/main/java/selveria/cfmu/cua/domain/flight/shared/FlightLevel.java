/*
 * Holds one flight level as a unit enum plus three optional primitives: an int level and the
 * booleans ground and ceiling. Each primitive has a companion null flag that starts true, is
 * cleared by its setter and is raised again by its setXNull method. Equality, validation, deep
 * copy and delta each hand every attribute to the matching AttributeEngine held by the shared
 * Engine.instance, which Engine.initialise builds. Validation and delta record the objects or
 * object pairs they reach in their context, so a second visit returns the stored result instead of
 * recomputing it.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
 * Flight level value with its unit and optional level, ground and ceiling attributes.
 */
public class FlightLevel implements ModelClass
{
  /**
   * Serial Version UID
   */
  private static final long serialVersionUID = 0x00000001;
  /**
   * Returned by typeId(). delta compares it with the other object's typeId to detect a type
   * mismatch, and deltaAttributes uses it as the key when looking up a class delta policy.
   */
  public static final String TYPE_ID = "_flight_shared_FlightLevel";

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }
  /**
   * Ignores invokerClass and gives the same TYPE_ID as typeId().
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();

  }

  /**
   * Has no null flag. A null unit is passed as is to the unit engine in equality, validation, copy
   * and delta.
   */
  private FlightLevelUnit _unit;

  /**
   * Sets unit
   */
  public void setUnit(FlightLevelUnit unit) {
    _unit = unit;
  }

  public FlightLevelUnit getUnit() {
    return _unit;
  }
  private int _level;
  /**
   * Starts true, so a new instance reports the level as unset until setLevel is called.
   */
  private boolean _levelNull = true;

  /**
   * Sets level
   */
  public void setLevel(int level) {
    _level = level;
    _levelNull = false;
  }

  public int getLevel() {
    // Throws instead of returning the stale or default value. For example, new
    // FlightLevel().getLevel() throws, and so does a call after setLevel(350) followed by
    // setLevelNull(), even though _level still holds 350.
    if (_levelNull) throw new UndefinedPrimitiveFieldException("level");
    return _level;
  }

  public void setLevelNull(){
    // Only raises the flag and leaves the old value in place. The getter and delta ignore that
    // value, but deepCopy still copies it.
    _levelNull = true;
  }

  public boolean isLevelNull() {
    return _levelNull;
  }
  private boolean _ground;
  /**
   * Works like _levelNull: getGround throws until setGround has been called.
   */
  private boolean _groundNull = true;

  /**
   * Sets ground
   */
  public void setGround(boolean ground) {
    _ground = ground;
    _groundNull = false;
  }

  public boolean getGround() {
    if (_groundNull) throw new UndefinedPrimitiveFieldException("ground");
    return _ground;
  }

  public void setGroundNull(){
    _groundNull = true;
  }

  public boolean isGroundNull() {
    return _groundNull;
  }
  private boolean _ceiling;
  /**
   * Works like _levelNull: getCeiling throws until setCeiling has been called.
   */
  private boolean _ceilingNull = true;

  /**
   * Sets ceiling
   */
  public void setCeiling(boolean ceiling) {
    _ceiling = ceiling;
    _ceilingNull = false;
  }

  public boolean getCeiling() {
    if (_ceilingNull) throw new UndefinedPrimitiveFieldException("ceiling");
    return _ceiling;
  }

  public void setCeilingNull(){
    _ceilingNull = true;
  }

  public boolean isCeilingNull() {
    return _ceilingNull;
  }


  /**
   * Returns 0 for every instance, so equal instances always share a hash code whatever their
   * attribute values.
   */
  public int hashCode()
  {
    int code = 0;


    return code;
  }

  public final boolean equals(Object o)
  {
    // Only ComplexModelObject arguments are compared, and the comparison uses the IEM exchange
    // model. Any other object, including null, gives false.
    if (o instanceof ComplexModelObject){
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
     * The version of the NM Specification this model is based upon.
     */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});


  /**
    * Make sure the object has no validation errors.
    * @return ClassValidationError describing any validation errors, null if no errors.
    */
  public final ClassTypeValidationError validate(String role){
    // Uses CURRENT_VERSION and passes through the overload that builds a fresh ValidateContext.
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Make sure the object has no validation errors for the specified version.
   * @param version NMVersion to use for validation.
   * @return ClassValidationError describing any validation errors, null if no errors.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version){
    // Each call gets a new context with ValidationContext.DEFAULT and the given role, so visited
    // tracking starts empty every time.
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  /**
  * Make sure the object is valid.
  * @param context the validation context.
  * @return ClassValidationError describing any validation errors, null if no errors.
  */
  public ClassTypeValidationError validate(ValidateContext context){
   return validate(context, CURRENT_VERSION);
  }

  /**
   * Compare against another object to build a <code>ClassDelta</code>
   * describing the differences between the objects.
   * @param other the object to compare against.
   * @return ClassDelta describing any differences between the objects.
   */
  public final ClassTypeDelta delta(ModelObject other) {
      // A new DeltaContext means no visited pairs are shared with earlier delta calls.
      return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }


  /**
   * {@inheritDoc}
   */
  public FlightLevel copy() {
    // The fresh CopyContext is handed to the unit engine's deepCopy; the primitives are copied
    // directly.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
  * {@inheritDoc}
  */
  public boolean deepEquals(ComplexModelObject that, EqualsContext context)
  {
    // Reference equality short-cuts the attribute comparison. Any object that is not a FlightLevel
    // and not this same instance gives false.
    boolean equals = this == that;
    if (!equals && that instanceof FlightLevel) {
      final FlightLevel other = (FlightLevel) that;
        // Compares unit, level, ground and ceiling in that order and stops at the first mismatch.
        // Each primitive travels with its null flag, so the engine sees whether each side is set,
        // not just the raw value.
        equals = Engine.instance._unit.deepEquals(this._unit, other._unit, context)
        && Engine.instance._level.deepEquals(this._level, this._levelNull, other._level, other._levelNull, context)
        && Engine.instance._ground.deepEquals(this._ground, this._groundNull, other._ground, other._groundNull, context)
        && Engine.instance._ceiling.deepEquals(this._ceiling, this._ceilingNull, other._ceiling, other._ceilingNull, context);
    }
    return equals;
  }

  /**
  * Make sure the object is valid.
  * {@inheritDoc}
  */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A cached error, which may be null, is returned for an object already reached in this
    // context. This stops a graph that reaches the same object twice from validating it again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marking the object before validateClass runs means any re-entry for this object during
      // validation takes the cached branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      // Stores the result even when it is null, so later visits return it directly.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // With isSupportedBy as defined here returning true, error stays null at this point and only
    // attribute errors can contribute.
    if (!isSupportedBy(version)){
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }


    // Attribute errors are collected whether or not the version check produced an error.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);


    String[] emElementErrorsStr = null; // FIXME: correspond to faults created in elements of this instance
    Map<String, List<ValidationError>> validationErrorsStr = null; // FIXME: correspond to faults created in elements of this parent instance

    // ClassTypeEngine.add merges the version error and the attribute errors under this class's
    // type id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }


  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version){
    // Starts as null and is replaced by whatever AttributeEngine.add returns after each attribute,
    // in the order unit, level, ground, ceiling.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._unit.validate(_unit, context, version));
    // Primitives are validated with their null flags, so the attribute engine sees an unset level
    // rather than a 0.
    errors = AttributeEngine.add(errors, Engine.instance._level.validate(_level, _levelNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._ground.validate(_ground, _groundNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._ceiling.validate(_ceiling, _ceilingNull, context, version));

    return errors;
  }

  /**
  * Create a deep copy of this class.
  * {@inheritDoc}
  */
  public FlightLevel deepCopy(CopyContext context)
  {
    // The default constructor leaves every flag true, but deepCopyAttributes then overwrites all
    // of them from this instance.
    FlightLevel copy = new FlightLevel();

    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(FlightLevel copy, CopyContext context)
  {
    // Only unit goes through its engine and is cast back to FlightLevelUnit. The primitives and
    // their flags are assigned directly, including values left behind a raised null flag.
    copy._unit = (FlightLevelUnit) Engine.instance._unit.deepCopy(this._unit, context);
    copy._level = this._level;
    copy._levelNull = this._levelNull;
    copy._ground = this._ground;
    copy._groundNull = this._groundNull;
    copy._ceiling = this._ceiling;
    copy._ceilingNull = this._ceilingNull;

  }

  /**
   * Produces a null delta when other is null, a type-id delta when the type ids differ, and
   * otherwise a ClassTypeDelta carrying attribute deltas. It returns null when deltaAttributes
   * reports nothing.
   */
  public ClassTypeDelta delta(ModelObject other, DeltaContext context){
    ClassTypeDelta delta = null;
    // The visited key is the pair of this and other, so the same object compared against different
    // partners is computed separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // Marked before the comparison so that re-entry for the same pair during attribute deltas
      // takes the cached branch.
      context.setVisited(identityPair);

      //check if other instance has same type id (if adding effective types to deltas)
      if (other == null){
        // Left FALSE and right TRUE record that this side is present and the other side is null.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(other.typeId())) {
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      } else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightLevel) other, context);

        if (attributeDeltaList != null){
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored as the visited detail for this pair.
      if (delta != null){
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(FlightLevel other, DeltaContext context){
    List<AttributeDelta> deltas = null;

    // With no policy registered for TYPE_ID, all four attributes are compared with the engines'
    // default delta. With a policy, only the attributes it lists are compared, each with the
    // algorithm the policy gives.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._unit.delta(this._unit, other._unit, context));
      // Unset primitives are boxed as null, so the engine sees absence rather than a default. For
      // example, a level of 350 against an unset level is compared as 350 versus null.
      deltas = AttributeEngine.add(deltas, Engine.instance._level.delta(this._levelNull ? null : Integer.valueOf(this._level), other._levelNull ? null : Integer.valueOf(other._level), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._ground.delta(this._groundNull ? null : Boolean.valueOf(this._ground), other._groundNull ? null : Boolean.valueOf(other._ground), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._ceiling.delta(this._ceilingNull ? null : Boolean.valueOf(this._ceiling), other._ceilingNull ? null : Boolean.valueOf(other._ceiling), context));
    } else {
      // Attributes missing from the policy are skipped entirely and can never appear in the delta.
      if (classPolicy.containsAttribute(Attributes.unit)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.unit);
        deltas = AttributeEngine.add(deltas, Engine.instance._unit.delta(this._unit, other._unit, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.level)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.level);
        deltas = AttributeEngine.add(deltas, Engine.instance._level.delta(this._levelNull ? null : Integer.valueOf(this._level), other._levelNull ? null : Integer.valueOf(other._level), algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.ground)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ground);
        deltas = AttributeEngine.add(deltas, Engine.instance._ground.delta(this._groundNull ? null : Boolean.valueOf(this._ground), other._groundNull ? null : Boolean.valueOf(other._ground), algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.ceiling)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ceiling);
        deltas = AttributeEngine.add(deltas, Engine.instance._ceiling.delta(this._ceilingNull ? null : Boolean.valueOf(this._ceiling), other._ceilingNull ? null : Boolean.valueOf(other._ceiling), algorithm, context));
      }
     }

    return deltas;

  }

  /**
   * Names the four attributes. The constants are the keys checked against a class delta policy and
   * the identifiers given to each AttributeEngine, and every constant reports support for every
   * version.
   */
  public static enum Attributes implements Versioned {
    unit,
    level,
    ground,
    ceiling;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * {@inheritDoc}
   */
  public boolean isSupportedBy(NMVersion version) {
    // Returns true for every version, so validateClass adds no unsupported-version error for this
    // class.
    return true;
  }

  /**
  * Internal type to hold engine objects and factories for the effective type. Effective types must define {@link ModelEngine}s for declared
  * types in order to create, process and delta their instance data.
  */
  public static class Engine extends ClassEngine{
    /**
     * The one shared engine is used by every FlightLevel method. Its four attribute engine fields
     * stay null until initialise assigns them.
     */
    public static final Engine instance = new Engine(FlightLevel.class, false, false);
    public AttributeEngine<Attributes> _unit;
    public AttributeEngine<Attributes> _level;
    public AttributeEngine<Attributes> _ground;
    public AttributeEngine<Attributes> _ceiling;


    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal){
      super((Class<? extends ModelObject>) type, isAbstract, isFinal);
    }


    protected void initialise() {
      super.initialise();

      // One set is shared by all four attribute engines, and every contextual type-engine and
      // optionality map created below is left empty.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // The unit is checked and compared through the FlightLevelUnit enum engine.
      final TypeEngine unitTypeEngine = new EnumTypeEngine(FlightLevelUnit.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> unitContextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> unitContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _unit = new AttributeEngine<Attributes>(Attributes.unit, false, unitTypeEngine, unitContextualTypeEngines, unitContextualOptionality, affectingContexts);


      // The level goes through the FlightLevel_DataType typedef rather than a plain int engine.
      final TypeEngine levelTypeEngine = new TypedefTypeEngine(FlightLevel_DataTypeEngine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> levelContextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> levelContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _level = new AttributeEngine<Attributes>(Attributes.level, true, levelTypeEngine, levelContextualTypeEngines, levelContextualOptionality, affectingContexts);


      // Ground and ceiling both use a plain boolean type engine.
      final TypeEngine groundTypeEngine = new BooleanTypeEngine();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> groundContextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> groundContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _ground = new AttributeEngine<Attributes>(Attributes.ground, true, groundTypeEngine, groundContextualTypeEngines, groundContextualOptionality, affectingContexts);


      final TypeEngine ceilingTypeEngine = new BooleanTypeEngine();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ceilingContextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ceilingContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _ceiling = new AttributeEngine<Attributes>(Attributes.ceiling, true, ceilingTypeEngine, ceilingContextualTypeEngines, ceilingContextualOptionality, affectingContexts);

    }

    /**
     * Returns an instance with unit null and all three primitives flagged unset.
     */
    public FlightLevel create(){
      return new FlightLevel();
    }


  }

}
