/*
 * Represents a bearing as one float attribute, degrees, that can be unset, and gives it equality,
 * copy, validation and delta behaviour for the IEM exchange model. Because a primitive float
 * cannot hold null, a separate flag, _degreesNull, marks the unset state, and every operation
 * passes or checks that flag next to the number. The per-attribute work goes to the float
 * attribute engine in Engine.instance, built in initialise. Short overloads of validate, delta,
 * copy and equals supply a fresh IEM context and CURRENT_VERSION, and validation and delta
 * remember visited objects or pairs in their context.
 */
package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.em.engine.FloatTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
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

public class Bearing implements ModelClass {

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_Bearing";

  /**
   * Meaningful only while _degreesNull is false; after setDegreesNull it keeps its old number,
   * which no getter returns.
   */
  private float _degrees;

  /**
   * Starts true, so a new Bearing has no degrees until setDegrees is called.
   */
  private boolean _degreesNull = true;

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }

  /**
   * Sets the 'Degrees' attribute.
   * @param degrees the value to set
   */
  public void setDegrees(final float degrees) {
    this._degrees = degrees;
    // Clearing the flag here makes the value readable; for example setDegrees(90f) makes
    // getDegrees return 90f.
    this._degreesNull = false;
  }

  /**
   * Returns the 'Degrees' attribute.
   * @return the value of the attribute
   */
  public float getDegrees() {
    // An unset attribute throws instead of returning the leftover float, so callers should test
    // isDegreesNull first.
    if (this._degreesNull) {
      throw new UndefinedPrimitiveFieldException("degrees");
    }
    return this._degrees;
  }

  /**
   * Sets the null value to 'Degrees' attribute.
   */
  public void setDegreesNull() {
    // Only the flag changes; after setDegrees(90f) then this call, getDegrees throws although
    // _degrees still holds 90f.
    this._degreesNull = true;
  }

  /**
   * @return true if 'Degrees' value is null
   */
  public boolean isDegreesNull() {
    return this._degreesNull;
  }

  @Override
  public int hashCode() {
    // Returns 0 for every instance, so hashCode stays consistent with equals however the float
    // engine compares values.
    int code = 0;

    return code;
  }

  @Override
  public final boolean equals(final Object o) {
    // An argument that is not a ComplexModelObject, including null, is never equal.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }

    return false;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public Bearing copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // Identical references are equal at once; otherwise only another Bearing is compared, and any
    // other type yields false.
    boolean equals = (this == o);

    if (!equals && o instanceof Bearing) {
      final Bearing that = (Bearing) o;

      // Both the numbers and the null flags go to the float engine, so it can treat two unset
      // bearings apart from their leftover numbers.
      equals = Engine.instance._degrees.deepEquals(_degrees, _degreesNull, that._degrees, that._degreesNull, context);
    }

    return equals;
  }

  @SuppressWarnings("unchecked")
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;

    // A context that already saw this object returns the error stored for it, so an object reached
    // twice in one validation is checked once.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // Marking the object visited before validateClass runs makes a visit that returns to it
      // during its own validation take the stored-details branch.
      context.setVisited(this);

      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /*
   * class validation
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;

    // isSupportedBy returns true for every version, so error stays null and only attribute errors
    // reach ClassTypeEngine.add.
    if (!this.isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

    String[] emElementErrorsStr = null;

    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /*
   * attribute by attribute class validation
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // The float engine gets the null flag with the number, so an unset bearing is judged as absent
    // rather than as its leftover value.
    errors = AttributeEngine.add(errors, Engine.instance._degrees.validate(this._degrees,this._degreesNull, context, version));

    return errors;
  }

  @Override
  public Bearing deepCopy(final CopyContext context) {
    final Bearing copy = new Bearing();

    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(final Bearing copy, final CopyContext context) {

    // Primitive fields are copied directly without the attribute engine, and the flag is copied
    // too, so an unset bearing stays unset in the copy.
    copy._degrees = this._degrees;
    copy._degreesNull = this._degreesNull;
  }

  @SuppressWarnings("unchecked")
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // Results are kept per (this, o) pair, so comparing the same two objects again in one context
    // returns the stored delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);

      List<AttributeDelta> attributeDeltaList = null;
      // A null argument yields a null delta with left FALSE and right TRUE: this side present, the
      // other absent.
      if (o == null) {
        // Null object
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(o.typeId())) {
        // Type ID
        delta = new ClassTypeDelta();

        // Different type ids report only the two ids, for example _Bearing against _BackendId, and
        // degrees is not compared.
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // Attributes
        attributeDeltaList = deltaAttributes((Bearing)o, context);
        // A null attribute list means the degrees matched, so delta stays null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());

          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored; an equal pair is marked visited with nothing stored.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final Bearing that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;

    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if(classPolicy == null) {
      // An unset side is passed as null rather than its leftover float, so an unset bearing
      // against 90f compares null with 90.0.
      deltas = AttributeEngine.add(deltas, Engine.instance._degrees.delta(this._degreesNull ? null : Float.valueOf(this._degrees), that._degreesNull ? null : Float.valueOf(that._degrees), context));
    }
    else if (classPolicy.containsAttribute(Attributes.degrees)) {
      final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.degrees);
      deltas = AttributeEngine.add(deltas, Engine.instance._degrees.delta(this._degreesNull ? null : Float.valueOf(this._degrees), that._degreesNull ? null : Float.valueOf(that._degrees), algorithm, context));
    }

    return deltas;
  }

  public enum Attributes implements Versioned {
    /**
     * Degrees.
     */
    degrees;

    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  /**
   * Both the class and its one attribute accept every version, so validateClass never records an
   * unsupported version.
   */
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  public static class Engine extends ClassEngine {
    public static final Engine instance = new Engine(Bearing.class, false, false);

    /**
     * Assigned only in initialise, so it is null until that has run; equals, validate and delta on
     * Bearing read it.
     */
    public AttributeEngine<Attributes> _degrees;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();

      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
      // With empty contextual maps and affecting-context set below, this float engine is the only
      // one registered for degrees.
      final TypeEngine defaultEngine = new FloatTypeEngine(null,null,false,false);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
      _degrees = new AttributeEngine<>(Attributes.degrees, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public Bearing create() {
      return new Bearing();
    }
  }
}
