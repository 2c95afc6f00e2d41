package selveria.cfmu.cua.domain.flight.rpl;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A data structure to provide information about the number and percentage of
 * routes in each status.
 */
public class StatusDistrib implements ModelClass {

  /*** Serialization ******************************************************** */

  private static final long serialVersionUID = 1;

  /*** Class Type Id ******************************************************** */

  /** Unique class type identifier. */
  public static final String TYPE_ID = "_flight_rpl_StatusDistrib";

  /**
   * Overrides {@link ModelObject#typeId()}.
   */
  public String typeId() {
    return TYPE_ID;
  }

  /*** ModelClass *********************************************************** */

  /**
   * Returns the unique id of this instance taking into account compositions.
   * <p>
   * Overrides {@link ModelObject#deltaId()}.
   */
  public Object deltaId() {
    // in the absence of identifiers, simply return this
    return this;
  }

  /**
   * Returns the unique class type id of this instance when delta-ed as a member
   * of the passed composition.
   * <p>
   * Overrides {@link ModelClass#typeId(Class)}.
   */
  public String typeId(Class<?> invokerClass) {
    // invokerClass is ignored, so the type id is the same in every composition.
    return typeId();
  }

  /*** Attributes *********************************************************** */

  /**
   * Set the nbInvalid attribute.
   * @param val New value of the attribute
   */
  public void setNbInvalid(int val) {
    _nbInvalid = val;
    _nbInvalidNull = false;
  }

  /**
   * Get the nbInvalid attribute.
   * @return Value of the attribute
   */
  public int getNbInvalid() {
    // Every flag starts as true, so a fresh instance throws here until setNbInvalid is called.
    // Callers that may see unset data should check isNbInvalidNull first.
    if (_nbInvalidNull) {
      throw new UndefinedPrimitiveFieldException("nbInvalid");
    }
    return _nbInvalid;
  }

  /**
   * Reset the nbInvalid attribute to null.
   */
  public void setNbInvalidNull() {
    // Only the flag changes; the previous int stays in the field. It is still copied by
    // deepCopyAttributes but is hidden by the getter.
    _nbInvalidNull = true;
  }

  /**
   * Is nbInvalid attribute null ?
   */
  public boolean isNbInvalidNull() {
    return _nbInvalidNull;
  }

  /** store the {@link #setNbInvalid(int)} value. */
  private int _nbInvalid;
  /** flag to know if {@link #_nbInvalid} is null. */
  private boolean _nbInvalidNull = true;

  /**
   * Set the nbPending attribute.
   * @param val New value of the attribute
   */
  public void setNbPending(int val) {
    _nbPending = val;
    _nbPendingNull = false;
  }

  /**
   * Get the nbPending attribute.
   * @return Value of the attribute
   */
  public int getNbPending() {
    if (_nbPendingNull) {
      throw new UndefinedPrimitiveFieldException("nbPending");
    }
    return _nbPending;
  }

  /**
   * Reset the nbPending attribute to null.
   */
  public void setNbPendingNull() {
    _nbPendingNull = true;
  }

  /**
   * Is nbPending attribute null ?
   */
  public boolean isNbPendingNull() {
    return _nbPendingNull;
  }

  /** store the {@link #setNbPending(int)} value. */
  private int _nbPending;
  /** flag to know if {@link #_nbPending} is null. */
  private boolean _nbPendingNull = true;

  /**
   * Set the nbUnchanged attribute.
   * @param val New value of the attribute
   */
  public void setNbUnchanged(int val) {
    _nbUnchanged = val;
    _nbUnchangedNull = false;
  }

  /**
   * Get the nbUnchanged attribute.
   * @return Value of the attribute
   */
  public int getNbUnchanged() {
    if (_nbUnchangedNull) {
      throw new UndefinedPrimitiveFieldException("nbUnchanged");
    }
    return _nbUnchanged;
  }

  /**
   * Reset the nbUnchanged attribute to null.
   */
  public void setNbUnchangedNull() {
    _nbUnchangedNull = true;
  }

  /**
   * Is nbUnchanged attribute null ?
   */
  public boolean isNbUnchangedNull() {
    return _nbUnchangedNull;
  }

  /** store the {@link #setNbUnchanged(int)} value. */
  private int _nbUnchanged;
  /** flag to know if {@link #_nbUnchanged} is null. */
  private boolean _nbUnchangedNull = true;

  /**
   * Set the nbValid attribute.
   * @param val New value of the attribute
   */
  public void setNbValid(int val) {
    _nbValid = val;
    _nbValidNull = false;
  }

  /**
   * Get the nbValid attribute.
   * @return Value of the attribute
   */
  public int getNbValid() {
    if (_nbValidNull) {
      throw new UndefinedPrimitiveFieldException("nbValid");
    }
    return _nbValid;
  }

  /**
   * Reset the nbValid attribute to null.
   */
  public void setNbValidNull() {
    _nbValidNull = true;
  }

  /**
   * Is nbValid attribute null ?
   */
  public boolean isNbValidNull() {
    return _nbValidNull;
  }

  /** store the {@link #setNbValid(int)} value. */
  private int _nbValid;
  /** flag to know if {@link #_nbValid} is null. */
  private boolean _nbValidNull = true;

  /**
   * Set the percent attribute.
   * @param val New value of the attribute
   */
  public void setPercent(int val) {
    // percent is stored independently of the four counts. Nothing in this class derives it from
    // them or limits it to a range.
    _percent = val;
    _percentNull = false;
  }

  /**
   * Get the percent attribute.
   * @return Value of the attribute
   */
  public int getPercent() {
    if (_percentNull) {
      throw new UndefinedPrimitiveFieldException("percent");
    }
    return _percent;
  }

  /**
   * Reset the percent attribute to null.
   */
  public void setPercentNull() {
    _percentNull = true;
  }

  /**
   * Is percent attribute null ?
   */
  public boolean isPercentNull() {
    return _percentNull;
  }

  /** store the {@link #setPercent(int)} value. */
  private int _percent;
  /** flag to know if {@link #_percent} is null. */
  private boolean _percentNull = true;

  /*** Fast hashCode and equals methods ************************************* */

  /** Constant hash code for all instances. */
  public int hashCode() {
    // Every instance hashes to 0. This keeps hashCode consistent with the value-based equals, even
    // after a setter changes a field of an instance already held in a hashed collection. The cost
    // is that all instances share one bucket.
    int code = 0;
    return code;
  }

  /**
   * Overrides {@link ModelObject#equals(Object)} This enables to compare two StatusDistrib instances.
   */
  public final boolean equals(Object o) {
    // Any ComplexModelObject is handed to deepEquals. That method is true only for the same
    // reference or another StatusDistrib with matching attributes, so other types still yield
    // false.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(
          ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /*** Internal hooks ******************************************************* */

  private final static NMVersion CURRENT_VERSION = NMVersion
      .getNMVersion(new int[]{24, 0, 0});

  /**
   * Overrides {@link ModelObject#validate(String)} Calls the
   * {@link #validate(String, NMVersion) validate} method to deep validate this
   * instance using the {@link #CURRENT_VERSION} of the NM model.
   * @param role the class validation role
   */
  public final ClassTypeValidationError validate(String role) {
    // Validates against CURRENT_VERSION, which is 24.0.0, using a fresh IEM context.
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Overrides {@link ModelObject#validate(String,NMVersion)} Calls the
   * {@link #validate(ValidateContext, NMVersion) validate} method to deep
   * validate this instance.
   * @param role the class validation role
   * @param version the version to take into account for the validation.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
      ValidationContext.DEFAULT, role), version);
  }

  /**
   * Overrides {@link ModelClass#validate(ValidateContext)} Calls the
   * {@link #validate(ValidateContext, NMVersion) validate} method to deep
   * validate this instance using the {@link #CURRENT_VERSION} of the NM model.
   * taking into account the passed validation context.
   * @param context the validation context
   */
  public ClassTypeValidationError validate(ValidateContext context) {
    // The caller's context is kept, but the version is fixed to CURRENT_VERSION.
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Overrides {@link ModelObject#delta(ModelObject)} Calls the
   * {@link #delta(ModelObject, DeltaContext) deep delta} mehod to find
   * out the differences between this instance and the given one.
   * @param o the instance to which to compare this instance.
   */
  public final ClassTypeDelta delta(ModelObject o) {
    // A fresh IEM delta context is used, so no visited state is shared with earlier calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public StatusDistrib copy() {
    // A fresh IEM copy context is used for each call.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Deep comparison with another ModelObject
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The reference check short-circuits, so comparing an instance with itself never reaches the
    // attribute engines.
    boolean equals = (this == o);
    if (!equals && (o instanceof StatusDistrib)) {
      final StatusDistrib that = (StatusDistrib) o;
      // Each value travels with its null flag, so the attribute engine can decide how to treat
      // unset fields whose stored ints may be stale. All five attributes must match for equality.
      equals = (Engine.instance._nbInvalid.deepEquals(this._nbInvalid,
          this._nbInvalidNull, that._nbInvalid, that._nbInvalidNull, context))
          && (Engine.instance._nbPending.deepEquals(this._nbPending,
              this._nbPendingNull, that._nbPending, that._nbPendingNull,
              context))
          && (Engine.instance._nbUnchanged.deepEquals(this._nbUnchanged,
              this._nbUnchangedNull, that._nbUnchanged, that._nbUnchangedNull,
              context))
          && (Engine.instance._nbValid.deepEquals(this._nbValid, this._nbValidNull,
              that._nbValid, that._nbValidNull, context))
          && (Engine.instance._percent.deepEquals(this._percent, this._percentNull,
              that._percent, that._percentNull, context));
    }
    return equals;
  }

  /*** Internal hooks ******************************************************* */

  /**
   * Should not be used directly. Called by {@link #validate(ValidateContext)}
   * and {@link #validate(String)}. Deep validates this class and all its
   * attributes taking into account the passed version.
   * @param context the validation context
   * <code>null</code> is not supported for this parameter.
   * @param version the version to take into account for the validation.
   */
  public ClassTypeValidationError validate(ValidateContext context,
                                           NMVersion version) {
    ClassTypeValidationError error = null;

    // test if this instance has already been visited within the current
    // validation context to handle recursive values
    if (context.wasVisited(this)) {
      // use the previously cached value
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // mark this instance as visited to avoid endless loop
      context.setVisited(this);

      // do the real validation
      error = validateClass(context, version);

      // store the result so it can be reused later when needed
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Method called if the instance has not been already checked in the current
   * validation context.
   * @param context the validation context
   * <code>null</code> is not supported for this parameter.
   * @param version
   * @return a ClassTypeValidationError if an error occurred, null otherwise.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                   NMVersion version) {
    ClassTypeValidationError error = null;

    // Validation of version support
    if (!isSupportedBy(version)) {
      // isSupportedBy as written here always returns true, so this error is only built if a
      // subclass overrides it.
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Validation of attributes
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
        context, version);

    // Validation of compositions
    // No composition
    String[] emElementErrorsStr = null;

    // Validation of containments
    // none
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // null is passed for composition and containment errors because this class has neither.
    // Attribute errors are the only content besides the version error.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
        emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Do not call it as it is not part of the public API. Validates all the
   * attributes of this class.
   * @param context the validation context
   * <code>null</code> is not supported for this parameter.
   * @param version
   */
  private List<AttributeValidationError> validateAttributes(
      ValidateContext context, NMVersion version) {
    // The list starts as null. It is built only if an attribute reports an error, so a valid
    // instance returns null.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._nbInvalid.validate(
        _nbInvalid, _nbInvalidNull, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._nbPending.validate(
        _nbPending, _nbPendingNull, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._nbUnchanged
        .validate(_nbUnchanged, _nbUnchangedNull, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._nbValid.validate(
        _nbValid, _nbValidNull, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._percent.validate(
        _percent, _percentNull, context, version));

    return errors;
  }

  /**
   * Overrides {@link ModelClass#deepCopy(CopyContext)} Should not be called
   * directly. Returns a copy of this instance.
   * @param context the copy context.
   * <code>null</code> is not supported for this parameter.
   */
  public StatusDistrib deepCopy(CopyContext context) {
    // The copy is always a plain StatusDistrib. A subclass that only overrides deepCopyAttributes
    // receives a StatusDistrib here unless it also overrides deepCopy.
    final StatusDistrib copy = new StatusDistrib();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Used only to handle inheritance hierarchy. This method can be overriden.
   * Should not be called directly. Copies all the attribute values of this
   * instance into the given copy.
   * @param copy the instance receiving the attribute values.
   * @param context the copy context.
   * <code>null</code> is not supported for this parameter.
   */
  protected void deepCopyAttributes(final StatusDistrib copy,
                                    CopyContext context) {
    // Raw values and flags are copied as they are, including any stale value behind a set null
    // flag. The copy therefore compares equal to the source.
    copy._nbInvalid = this._nbInvalid;
    copy._nbInvalidNull = this._nbInvalidNull;
    copy._nbPending = this._nbPending;
    copy._nbPendingNull = this._nbPendingNull;
    copy._nbUnchanged = this._nbUnchanged;
    copy._nbUnchangedNull = this._nbUnchangedNull;
    copy._nbValid = this._nbValid;
    copy._nbValidNull = this._nbValidNull;
    copy._percent = this._percent;
    copy._percentNull = this._percentNull;

  }

  /**
   * Overrides {@link ModelClass#delta(ModelObject,DeltaContext)}
   */
  public ClassTypeDelta delta(ModelObject o,
                              DeltaContext context) {
    ClassTypeDelta delta = null;

    // The cache key is the pair (this, o), so the same instance compared against different targets
    // gets a separate entry for each.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair)) {
      // use the previously cached value
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // mark this instance as visited to avoid endless loop
      context.setVisited(identityPair);

      // The left side is this instance, which is non-null; the right side is the null argument.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else {
        // Type ids are compared before the cast below. When they differ, only the type id delta is
        // recorded and no attributes are compared.
        if (!typeId().equals(o.typeId())) {
          delta = new ClassTypeDelta();
          // give up and produce a delta where we simply record the
          // fact that type ids differ
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);

        } else {
          // This cast relies on a matching type id meaning the object is a StatusDistrib.
          final StatusDistrib that = (StatusDistrib) o;
          // get attributes deltas
          List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
          // A null list means no attribute differs. The delta then stays null, so equal instances
          // produce a null delta rather than an empty one.
          if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                .size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }

      // store the result so it can be reused later when needed
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Use only to handle inheritance hierachy.
   * Do not call it as it is not part of the public API. Compare all the
   * attributes of this instance with the attributes from the given parameter.
   * @param that
   * @param context
   */
  protected List<AttributeDelta> deltaAttributes(final StatusDistrib that,
                                                 DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // check if custom handling of deltas must be performed
    ClassDeltaPolicy classPolicy = context
        .getPolicy(TYPE_ID);

    // Without a policy for TYPE_ID, all five attributes are compared. With one, only the
    // attributes the policy lists are compared, each with its own algorithm; unlisted attributes
    // never contribute a delta.
    if (classPolicy == null) {
      // using default algorithm
      deltas = AttributeEngine.add(deltas, Engine.instance._nbInvalid.delta(
          this._nbInvalidNull ? null : this._nbInvalid,
          that._nbInvalidNull ? null : that._nbInvalid, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._nbPending.delta(
          this._nbPendingNull ? null : this._nbPending,
          that._nbPendingNull ? null : that._nbPending, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._nbUnchanged.delta(
          this._nbUnchangedNull ? null : this._nbUnchanged,
          that._nbUnchangedNull ? null : that._nbUnchanged, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._nbValid.delta(
          this._nbValidNull ? null : this._nbValid,
          that._nbValidNull ? null : that._nbValid, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._percent.delta(
          this._percentNull ? null : this._percent,
          that._percentNull ? null : that._percent, context));

    } else {

      if (classPolicy.containsAttribute(Attributes.nbInvalid)) {
        TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(Attributes.nbInvalid);

        deltas = AttributeEngine
            .add(
                deltas,
                Engine.instance._nbInvalid
                    .delta(
                        this._nbInvalidNull ? null : this._nbInvalid,
                        that._nbInvalidNull ? null
                            : that._nbInvalid, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.nbPending)) {
        TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(Attributes.nbPending);

        deltas = AttributeEngine
            .add(
                deltas,
                Engine.instance._nbPending
                    .delta(
                        this._nbPendingNull ? null : this._nbPending,
                        that._nbPendingNull ? null
                            : that._nbPending, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.nbUnchanged)) {
        TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(Attributes.nbUnchanged);

        deltas = AttributeEngine
            .add(
                deltas,
                Engine.instance._nbUnchanged
                    .delta(
                        this._nbUnchangedNull ? null : this._nbUnchanged,
                        that._nbUnchangedNull ? null
                            : that._nbUnchanged, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.nbValid)) {
        TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(Attributes.nbValid);

        deltas = AttributeEngine
            .add(
                deltas,
                Engine.instance._nbValid
                    .delta(
                        this._nbValidNull ? null : this._nbValid,
                        that._nbValidNull ? null
                            : that._nbValid, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.percent)) {
        TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(Attributes.percent);

        deltas = AttributeEngine
            .add(
                deltas,
                Engine.instance._percent
                    .delta(
                        this._percentNull ? null : this._percent,
                        that._percentNull ? null
                            : that._percent, algorithm, context));
      }

    }

    return deltas;
  }

  /**
   * This class is supported by every NM version.
   */
  public boolean isSupportedBy(NMVersion nmVersion) {
    // Because this returns true, validateClass never adds an unsupported-version error for a plain
    // StatusDistrib.
    return true;
  }

  /*** Engine inner class *************************************************** */

  /**
   * Do not use directly.
   */
  public static class Engine extends ClassEngine {

    /** Engine instance. */
    public final static Engine instance = new Engine(StatusDistrib.class,
        false, false);

    /** Engine for the nbInvalid attribute. */
    public AttributeEngine<Attributes> _nbInvalid;
    /** Engine for the nbPending attribute. */
    public AttributeEngine<Attributes> _nbPending;
    /** Engine for the nbUnchanged attribute. */
    public AttributeEngine<Attributes> _nbUnchanged;
    /** Engine for the nbValid attribute. */
    public AttributeEngine<Attributes> _nbValid;
    /** Engine for the percent attribute. */
    public AttributeEngine<Attributes> _percent;

    /**
     * Default constructor.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The raw cast lets a Class<?> be passed to the superclass constructor.
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();

      // One set is shared by all five attribute engines, not a separate set per attribute.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      {
        TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
        // The empty maps give this attribute no context-specific engine or optionality, so the
        // default engine applies in every context.
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _nbInvalid = new AttributeEngine<Attributes>(Attributes.nbInvalid,
            true, defaultEngine, contextualEngines, contextualOptionality,
            affectingContexts);
      }

      {
        TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _nbPending = new AttributeEngine<Attributes>(Attributes.nbPending,
            true, defaultEngine, contextualEngines, contextualOptionality,
            affectingContexts);
      }

      {
        TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _nbUnchanged = new AttributeEngine<Attributes>(Attributes.nbUnchanged,
            true, defaultEngine, contextualEngines, contextualOptionality,
            affectingContexts);
      }

      {
        TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _nbValid = new AttributeEngine<Attributes>(Attributes.nbValid, true,
            defaultEngine, contextualEngines, contextualOptionality,
            affectingContexts);
      }

      {
        TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _percent = new AttributeEngine<Attributes>(Attributes.percent, true,
            defaultEngine, contextualEngines, contextualOptionality,
            affectingContexts);
      }
    }

    /**
     * Returns an instance with every attribute unset, so its getters throw until the setters are
     * called.
     */
    public StatusDistrib create() {
      return new StatusDistrib();
    }
  }

  /*** Attributes enumerator ************************************************ */

  /**
   * Class attributes enumeration type.
   * Do not explicitly use this type in your code.
   * It is designed to be handled by modelling engines.
   */
  public enum Attributes implements Versioned {
    /** The nbInvalid attribute. */
    nbInvalid,
    /** The nbPending attribute. */
    nbPending,
    /** The nbUnchanged attribute. */
    nbUnchanged,
    /** The nbValid attribute. */
    nbValid,
    /** The percent attribute. */
    percent;

    /**
     * Every attribute is supported by every NM version, so no attribute is dropped by version.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }
}
