/*
 * Holds one record of seven optional attributes and plugs it into a generic exchange-model engine
 * for equality, validation, copying and delta computation. The four int attributes are primitives,
 * each paired with a boolean flag that marks it absent, while the two DateTime attributes are
 * absent when their reference is null. Each engine-backed operation hands every attribute to its
 * per-attribute engine, found through the singleton held in the nested Engine class. Validation
 * and delta record each visited object or object pair in the context they are given, so a repeated
 * visit reuses the stored details instead of being recomputed.
 */
package selveria.cfmu.cua.domain.env.tv;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Class PermanentOtmv.
 */
public class PermanentOtmv implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Both typeId overloads return this constant, and delta compares it against the other object's
   * typeId to decide whether an attribute-by-attribute comparison is possible.
   */
  public static final String TYPE_ID = "_env_tv_PermanentOtmv";

  /**
   * The constant names are the keys a ClassDeltaPolicy is queried with in deltaAttributes, so
   * renaming one changes which policy entries match it.
   */
  public enum Attributes implements Versioned {
    duration, wef, til, peak, sustained, sustainedOccurrence, sustainedElapsed;

    /**
     * Returns true for every version, so none of the seven attributes is excluded at any
     * NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  // ------------------------------------------ ATTRIBUTES ---------------------------------------

  private int _duration;

  /**
   * Starts true, so a new instance reports duration as absent until setDuration runs; the same
   * rule holds for every other int attribute and its flag.
   */
  private boolean _durationNull = true;

  /**
   * The two DateTime attributes have no separate flag, so a null reference is the only way they
   * express absence.
   */
  private DateTime _wef;

  private DateTime _til;

  private int _peak;

  private boolean _peakNull = true;

  private int _sustained;

  private boolean _sustainedNull = true;

  private int _sustainedOccurrence;

  private boolean _sustainedOccurrenceNull = true;

  private int _sustainedElapsed;

  private boolean _sustainedElapsedNull = true;

  // ---------------------------------------- BASIC METHODS ----------------------------------------

  /**
   * {@inheritDoc}
   */
  public String typeId() {
    return TYPE_ID;
  }

  /** {@inheritDoc} */
  public Object deltaId() {
    // The instance itself serves as its delta identity, so two distinct but equal objects still
    // have different delta ids.
    return this;
  }

  /**
   * {@inheritDoc}
   */
  public String typeId(Class<?> invokerClass) {
    // Ignores the invoker class and always yields TYPE_ID.
    return typeId();
  }

  // ---------------------------------------- ACCESSORS --------------------------------------------

  /**
   * Sets the duration.
   * 
   * @param _duration the new duration
   */
  public void setDuration(int _duration) {
    this._duration = _duration;
    // Clearing the flag is what makes the value readable; without it getDuration would keep
    // throwing after a set.
    _durationNull = false;
  }

  /**
   * Gets the duration.
   * 
   * @return the duration
   */
  public int getDuration() {
    // Reading an absent value throws instead of returning the stale or default int. For example, a
    // fresh instance has _duration 0 with the flag true, so this call throws rather than returning
    // 0.
    if (_durationNull) {
      throw new UndefinedPrimitiveFieldException("duration");
    }
    return _duration;
  }

  /**
   * Sets the duration to null.
   */
  public void setDurationNull() {
    // Only raises the flag and leaves the stored int in place. After setDuration(7) then
    // setDurationNull(), getDuration throws, but the 7 is still copied by deepCopyAttributes and
    // still passed to the engine by deepEquals.
    _durationNull = true;
  }

  /**
   * Checks if is duration null.
   * 
   * @return true, if is duration null
   */
  public boolean isDurationNull() {
    return _durationNull;
  }

  /**
   * Sets the wef.
   * 
   * @param _wef the new wef
   */
  public void setWef(DateTime _wef) {
    // Accepts null, which is how wef is cleared; no copy is taken, so the caller's DateTime stays
    // shared with this object.
    this._wef = _wef;
  }

  /**
   * Gets the wef.
   * 
   * @return the wef
   */
  public DateTime getWef() {
    return _wef;
  }

  /**
   * Sets the til.
   * 
   * @param _til the new til
   */
  public void setTil(DateTime _til) {
    this._til = _til;
  }

  /**
   * Gets the til.
   * 
   * @return the til
   */
  public DateTime getTil() {
    return _til;
  }

  /**
   * Sets the peak.
   * 
   * @param _peak the new peak
   */
  public void setPeak(int _peak) {
    // Same pattern as setDuration: stores the value and marks peak as present.
    this._peak = _peak;
    _peakNull = false;
  }

  /**
   * Gets the peak.
   * 
   * @return the peak
   */
  public int getPeak() {
    // Throws while peak is absent, including on a fresh instance whose stored value is 0.
    if (_peakNull) {
      throw new UndefinedPrimitiveFieldException("peak");
    }
    return _peak;
  }

  /**
   * Sets the peak to null.
   */
  public void setPeakNull() {
    _peakNull = true;
  }

  /**
   * Checks if is peak null.
   * 
   * @return true, if is peak null
   */
  public boolean isPeakNull() {
    return _peakNull;
  }

  /**
   * Sets the sustained.
   * 
   * @param _sustained the new sustained
   */
  public void setSustained(int _sustained) {
    // Stores the value and clears the sustained absence flag.
    this._sustained = _sustained;
    _sustainedNull = false;
  }

  /**
   * Gets the sustained.
   * 
   * @return the sustained
   */
  public int getSustained() {
    if (_sustainedNull) {
      throw new UndefinedPrimitiveFieldException("sustained");
    }
    return _sustained;
  }

  /**
   * Sets the sustained to null.
   */
  public void setSustainedNull() {
    _sustainedNull = true;
  }

  /**
   * Checks if is sustained null.
   * 
   * @return true, if is sustained null
   */
  public boolean isSustainedNull() {
    return _sustainedNull;
  }

  /**
   * Sets the sustained occurrence.
   * 
   * @param _sustainedOccurrence the new sustained occurrence
   */
  public void setSustainedOccurrence(int _sustainedOccurrence) {
    // Stores the value and clears the sustainedOccurrence absence flag.
    this._sustainedOccurrence = _sustainedOccurrence;
    _sustainedOccurrenceNull = false;
  }

  /**
   * Gets the sustained occurrence.
   * 
   * @return the sustained occurrence
   */
  public int getSustainedOccurrence() {
    if (_sustainedOccurrenceNull) {
      throw new UndefinedPrimitiveFieldException("sustainedOccurrence");
    }
    return _sustainedOccurrence;
  }

  /**
   * Sets the sustained occurrence to null.
   */
  public void setSustainedOccurrenceNull() {
    _sustainedOccurrenceNull = true;
  }

  /**
   * Checks if is sustained occurrence null.
   * 
   * @return true, if is sustained occurrence null
   */
  public boolean isSustainedOccurrenceNull() {
    return _sustainedOccurrenceNull;
  }

  /**
   * Sets the sustained elapsed.
   * 
   * @param _sustainedElapsed the new sustained elapsed
   */
  public void setSustainedElapsed(int _sustainedElapsed) {
    // Stores the value and clears the sustainedElapsed absence flag.
    this._sustainedElapsed = _sustainedElapsed;
    _sustainedElapsedNull = false;
  }

  /**
   * Gets the sustained elapsed.
   * 
   * @return the sustained elapsed
   */
  public int getSustainedElapsed() {
    if (_sustainedElapsedNull) {
      throw new UndefinedPrimitiveFieldException("sustainedElapsed");
    }
    return _sustainedElapsed;
  }

  /**
   * Sets the sustained elapsed to null.
   */
  public void setSustainedElapsedNull() {
    _sustainedElapsedNull = true;
  }

  /**
   * Checks if is sustained elapsed null.
   * 
   * @return true, if is sustained elapsed null
   */
  public boolean isSustainedElapsedNull() {
    return _sustainedElapsedNull;
  }

  // ---------------------------------------- STANDARD METHODS -------------------------------------

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    // The result is 0 for every instance, so any two objects that equals reports as equal always
    // share a hash code.
    int code = 0;

    return code;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean equals(Object o) {
    // Non-model objects are unequal at once; a ComplexModelObject that is not a PermanentOtmv
    // reaches deepEquals and is rejected by its instanceof check.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  // ------------------------------------- EXCHANGE MODEL BACKEND -----------------------------------

  /** The Constant CURRENT_VERSION. */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  /**
   * {@inheritDoc}
   */
  @Override
  public final ClassTypeValidationError validate(String role) {
    // Validates against CURRENT_VERSION, the constant built from the version numbers 24, 0, 0,
    // when no version is supplied.
    return validate(role, CURRENT_VERSION);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Builds a fresh IEM context with the default validation context and the given role, so no
    // visited state carries over from earlier calls.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT,
        role), version);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    // Keeps the caller's context, and its visited records, but fixes the version to
    // CURRENT_VERSION.
    return validate(context, CURRENT_VERSION);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    // A fresh DeltaContext has its own visited set, and any policy lookups go through that
    // context.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public PermanentOtmv copy() {
    // Starts a fresh copy context, and both DateTime attributes are deep-copied through it.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // An identical reference short-circuits to true without consulting any attribute engine.
    boolean equals = this == o;
    if (!equals && o instanceof PermanentOtmv) {
      PermanentOtmv that = (PermanentOtmv) o;
      // Each int attribute is compared with its absence flag so the engine can account for absent
      // values; the && chain stops at the first attribute the engine reports as different.
      equals =
          Engine.instance._duration.deepEquals(_duration, _durationNull, that._duration,
              that._durationNull, context)
              && Engine.instance._wef.deepEquals(_wef, that._wef, context)
              && Engine.instance._til.deepEquals(_til, that._til, context)
              && Engine.instance._peak.deepEquals(_peak, _peakNull, that._peak, that._peakNull,
                  context)
              && Engine.instance._sustained.deepEquals(_sustained, _sustainedNull, that._sustained,
                  that._sustainedNull, context)
              && Engine.instance._sustainedOccurrence.deepEquals(_sustainedOccurrence,
                  _sustainedOccurrenceNull, that._sustainedOccurrence,
                  that._sustainedOccurrenceNull, context)
              && Engine.instance._sustainedElapsed.deepEquals(_sustainedElapsed,
                  _sustainedElapsedNull, that._sustainedElapsed, that._sustainedElapsedNull,
                  context);
    }
    return equals;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A re-entrant or repeated validation of the same object in this context returns the stored
    // result instead of validating again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marked visited before validateClass runs, so a reference cycle leading back to this object
      // takes the branch above instead of recursing without end.
      context.setVisited(this);

      error = validateClass(context, version);

      // Stores the result, which may be null, so later visits in the same context reuse it.
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validates this class and its attributes.
   * 
   * @param context the context
   * @param version the version
   * @return the class type validation error
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true for every version in this class, so error stays null here unless
    // a subclass overrides it.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // Attribute errors are gathered even when the version is unsupported, so both kinds of problem
    // end up in one result.
    List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes(context, version);
    // This class supplies no element-level or named validation errors, so both arguments are
    // passed as null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // The type id, the optional class-level error and the attribute error list are merged by
    // ClassTypeEngine.add into the single returned value.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
        validationErrorsStr);
  }

  /**
   * Validate attributes.
   * 
   * @param context the context
   * @param version the version
   * @return the list
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context,
      NMVersion version) {
    // The list starts as null and is threaded through AttributeEngine.add, so the returned value
    // is whatever that helper builds from the seven results, possibly still null.
    List<AttributeValidationError> errors = null;
    errors =
        AttributeEngine.add(errors,
            Engine.instance._duration.validate(_duration, _durationNull, context, version));
    // DateTime attributes pass only the reference, and null stands for absent.
    errors = AttributeEngine.add(errors, Engine.instance._wef.validate(_wef, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._til.validate(_til, context, version));
    errors =
        AttributeEngine.add(errors,
            Engine.instance._peak.validate(_peak, _peakNull, context, version));
    errors =
        AttributeEngine.add(errors,
            Engine.instance._sustained.validate(_sustained, _sustainedNull, context, version));
    errors =
        AttributeEngine.add(errors, Engine.instance._sustainedOccurrence.validate(
            _sustainedOccurrence, _sustainedOccurrenceNull, context, version));
    errors =
        AttributeEngine.add(errors, Engine.instance._sustainedElapsed.validate(_sustainedElapsed,
            _sustainedElapsedNull, context, version));
    return errors;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public PermanentOtmv deepCopy(CopyContext context) {
    // A fresh instance starts with every flag true, and deepCopyAttributes then overwrites every
    // field.
    PermanentOtmv copy = new PermanentOtmv();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Deep copy attributes.
   * 
   * @param copy the copy
   * @param context the context
   */
  protected void deepCopyAttributes(PermanentOtmv copy, CopyContext context) {
    // Primitive values and their flags are copied as-is, including a stale value behind a raised
    // flag, so the copy matches the source field for field.
    copy._duration = _duration;
    copy._durationNull = _durationNull;
    // DateTime values go through the attribute engine with the shared context, not by reference
    // assignment, so the copy gets its own DateTime according to that engine.
    copy._wef = (DateTime) Engine.instance._wef.deepCopy(_wef, context);
    copy._til = (DateTime) Engine.instance._til.deepCopy(_til, context);
    copy._peak = _peak;
    copy._peakNull = _peakNull;
    copy._sustained = _sustained;
    copy._sustainedNull = _sustainedNull;
    copy._sustainedOccurrence = _sustainedOccurrence;
    copy._sustainedOccurrenceNull = _sustainedOccurrenceNull;
    copy._sustainedElapsed = _sustainedElapsed;
    copy._sustainedElapsedNull = _sustainedElapsedNull;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited key is the ordered pair of this object and the other one, so a.delta(b) and
    // b.delta(a) are tracked as separate pairs.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // A pair already seen in this context returns the stored delta, which also stops cycles in the
    // object graph from recursing without end.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // Marked visited before any attribute comparison so a nested path back to the same pair
      // takes the branch above.
      context.setVisited(identityPair);
      // Comparing with null yields only a null delta: left FALSE because this side exists, right
      // TRUE because the other side is null.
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
        // The cast depends on matching type ids meaning the other object is a PermanentOtmv.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((PermanentOtmv) o, context);
        // A null list leaves delta null, so this method then returns null and nothing is stored
        // for the pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are recorded as visited details; a pair that produced no delta has
      // only its visited mark.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Delta attributes.
   * 
   * @param that the that
   * @param context the context
   * @return the list of AttributeDelta
   */
  protected List<AttributeDelta> deltaAttributes(PermanentOtmv that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // A null policy is legal and selects the branch that compares all seven attributes with the
    // default algorithm.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas =
          AttributeEngine.add(deltas, Engine.instance._duration.delta(_durationNull ? null
              : _duration, that._durationNull ? null : that._duration, context));
      deltas =
          AttributeEngine.add(deltas, Engine.instance._wef.delta(_wef, that._wef, context));
      deltas =
          AttributeEngine.add(deltas, Engine.instance._til.delta(_til, that._til, context));
      deltas =
          AttributeEngine.add(deltas, Engine.instance._peak.delta(_peakNull ? null
              : _peak, that._peakNull ? null : that._peak, context));
      deltas =
          AttributeEngine.add(deltas, Engine.instance._sustained.delta(_sustainedNull ? null
              : _sustained, that._sustainedNull ? null : that._sustained, context));
      deltas =
          AttributeEngine.add(deltas, Engine.instance._sustainedOccurrence.delta(
              _sustainedOccurrenceNull ? null : _sustainedOccurrence,
              that._sustainedOccurrenceNull ? null : that._sustainedOccurrence, context));
      deltas =
          AttributeEngine.add(deltas, Engine.instance._sustainedElapsed.delta(
              _sustainedElapsedNull ? null : _sustainedElapsed,
              that._sustainedElapsedNull ? null : that._sustainedElapsed, context));
    } else {
      // With a policy, only the attributes it names are compared, each with the algorithm the
      // policy gives it. For example, a policy naming only wef and peak yields at most two
      // attribute deltas, and a changed duration is not reported at all.
      TypeDeltaAlgorithm algorithm;
      // Each check below is independent, so the order of the seven blocks sets only the order in
      // which deltas are added to the list.
      if (classPolicy.containsAttribute(Attributes.duration)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._duration.delta(_durationNull ? null
                : _duration, that._durationNull ? null : that._duration, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.wef)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wef);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._wef.delta(_wef, that._wef,
                algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.til)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.til);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._til.delta(_til, that._til,
                algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.peak)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.peak);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._peak.delta(_peakNull ? null
                : _peak, that._peakNull ? null : that._peak, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.sustained)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sustained);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._sustained.delta(_sustainedNull ? null
                : _sustained, that._sustainedNull ? null : that._sustained, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.sustainedOccurrence)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sustainedOccurrence);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._sustainedOccurrence.delta(
                _sustainedOccurrenceNull ? null : _sustainedOccurrence,
                that._sustainedOccurrenceNull ? null : that._sustainedOccurrence, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.sustainedElapsed)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sustainedElapsed);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._sustainedElapsed.delta(
                _sustainedElapsedNull ? null : _sustainedElapsed,
                that._sustainedElapsedNull ? null : that._sustainedElapsed, algorithm, context));
      }
    }
    return deltas;
  }

  /** {@inheritDoc} */
  public boolean isSupportedBy(NMVersion version) {
    // Every version is accepted, so validateClass never creates the unsupported-version error for
    // this class.
    return true;
  }

  // ---------------------------------------- STATIC ENGINE ----------------------------------------

  /**
   * The Class Engine.
   */
  public static class Engine extends ClassEngine {

    // ------------------------------------ CONTEXTUAL ENGINES -------------------------------------

    // general singleton accessor
    public static final Engine instance = new Engine(PermanentOtmv.class, false, false);

    // ------------------------------------------ ATTRIBUTES ---------------------------------------

    public AttributeEngine<Attributes> _duration;

    /**
     * Each field is null until initialise assigns it, and the outer class reaches these engines
     * only through instance.
     */
    public AttributeEngine<Attributes> _wef;

    public AttributeEngine<Attributes> _til;

    public AttributeEngine<Attributes> _peak;

    public AttributeEngine<Attributes> _sustained;

    public AttributeEngine<Attributes> _sustainedOccurrence;

    public AttributeEngine<Attributes> _sustainedElapsed;

    // --------------------------------------- CONSTRUCTORS ---------------------------------------

    /**
     * Instantiates a new engine.
     * 
     * @param type the type
     * @param isAbstract the is abstract
     * @param isFinal the is final
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The raw cast lets the generic Class argument satisfy the superclass constructor. The
      // singleton passes false for both isAbstract and isFinal.
      super((Class) type, isAbstract, isFinal);
    }

    // ---------------------------------------- METHODS ----------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialise() {
      // The superclass setup runs before any attribute engine is created.
      super.initialise();

      // duration contextual engines
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // Each int attribute gets its own IntTypeEngine with the same four arguments, and no
      // contextual override is registered because its maps stay empty.
      TypeEngine durationDefaultEngine = new IntTypeEngine(null, null, false, false);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> durationContextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> durationContextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // The same affectingContexts set is passed to all seven attribute engines, so any entry put
      // into it is seen by every attribute.
      _duration =
          new AttributeEngine<PermanentOtmv.Attributes>(Attributes.duration, true,
              durationDefaultEngine, durationContextualEngines, durationContextualOptionality,
              affectingContexts);

      // wef contextual engines
      TypeEngine wefDefaultEngine =
          new ClassTypeEngine(selveria.cfmu.cua.domain.DateTime.Engine.instance);
      // Each DateTime attribute delegates through a ClassTypeEngine that wraps DateTime's own
      // engine singleton, which is what the deepEquals, deepCopy and validate calls for wef and
      // til go through.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> wefContextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> wefContextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _wef =
          new AttributeEngine<PermanentOtmv.Attributes>(Attributes.wef, true, wefDefaultEngine,
              wefContextualEngines, wefContextualOptionality, affectingContexts);

      // til contextual engines
      TypeEngine tilDefaultEngine =
          new ClassTypeEngine(selveria.cfmu.cua.domain.DateTime.Engine.instance);
      // til is set up exactly like wef, with its own empty contextual maps.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> tilContextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> tilContextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _til =
          new AttributeEngine<PermanentOtmv.Attributes>(Attributes.til, true, tilDefaultEngine,
              tilContextualEngines, tilContextualOptionality, affectingContexts);

      // peak contextual engines
      TypeEngine peakDefaultEngine = new IntTypeEngine(null, null, false, false);
      // Empty contextual maps mean peak uses only its default IntTypeEngine.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> peakContextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> peakContextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _peak =
          new AttributeEngine<PermanentOtmv.Attributes>(Attributes.peak, true, peakDefaultEngine,
              peakContextualEngines, peakContextualOptionality, affectingContexts);

      // sustained contextual engines
      TypeEngine sustainedDefaultEngine = new IntTypeEngine(null, null, false, false);
      // Empty contextual maps mean sustained uses only its default IntTypeEngine.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> sustainedContextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> sustainedContextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _sustained =
          new AttributeEngine<PermanentOtmv.Attributes>(Attributes.sustained, true,
              sustainedDefaultEngine, sustainedContextualEngines, sustainedContextualOptionality,
              affectingContexts);

      // sustainedOccurrence contextual engines
      TypeEngine sustainedOccurrenceDefaultEngine = new IntTypeEngine(null, null, false, false);
      // Empty contextual maps mean sustainedOccurrence uses only its default IntTypeEngine.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> sustainedOccurrenceContextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> sustainedOccurrenceContextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _sustainedOccurrence =
          new AttributeEngine<PermanentOtmv.Attributes>(Attributes.sustainedOccurrence, true,
              sustainedOccurrenceDefaultEngine, sustainedOccurrenceContextualEngines,
              sustainedOccurrenceContextualOptionality, affectingContexts);

      // sustainedElapsed contextual engines
      TypeEngine sustainedElapsedDefaultEngine = new IntTypeEngine(null, null, false, false);
      // Empty contextual maps mean sustainedElapsed uses only its default IntTypeEngine.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> sustainedElapsedContextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> sustainedElapsedContextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _sustainedElapsed =
          new AttributeEngine<PermanentOtmv.Attributes>(Attributes.sustainedElapsed, true,
              sustainedElapsedDefaultEngine, sustainedElapsedContextualEngines,
              sustainedElapsedContextualOptionality, affectingContexts);
    }

    /**
     * Creates a new PermanentOtmv.
     * 
     * @return the permanent otmv
     */
    @Override
    public PermanentOtmv create() {
      // Returns a new instance with every int attribute marked absent and both DateTime references
      // null.
      return new PermanentOtmv();
    }
  }
}
