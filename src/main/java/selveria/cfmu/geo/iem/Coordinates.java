/*
 * Holds a latitude and a longitude as plain ints, each paired with its own null flag, and gives
 * them equality, hashing, validation, copying and difference computation. Setters store the value
 * and clear the flag, and getters throw while the flag is set. The nested Engine singleton builds
 * one attribute engine per field in initialise, and deepEquals, validate and delta hand each field
 * to its attribute engine together with its null state. Validation and delta record each visited
 * object or object pair in their context, so a repeat visit returns the stored result instead of
 * running again.
 */
package selveria.cfmu.geo.iem;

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
 * A new instance has both fields flagged null, so both getters throw until the matching setter has
 * run.
 */
public final class Coordinates implements ModelClass {

  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId, used as the key for the class delta policy, and compared against the other
   * object's type ID in delta.
   */
  public static final String TYPE_ID = "geo_Coordinates";

  private int _latitude;
  /**
   * True means latitude is unset, whatever int sits in _latitude; starting true makes a fresh
   * object report no latitude.
   */
  private boolean _latitudeNull = true;
  private int _longitude;
  private boolean _longitudeNull = true;

  /** Returns the type ID for this class. */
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
   * Clearing the flag is what marks the field as set, so storing 0 still counts as a real
   * latitude.
   */
  public void setLatitude(final int latitude) {
    this._latitude = latitude;
    this._latitudeNull = false;
  }

  public int getLatitude() {
    // Throws instead of returning the stored int, which may be the default 0 or a value left
    // behind by setLatitudeNull.
    if (this._latitudeNull) {
      throw new UndefinedPrimitiveFieldException("latitude");
    }
    return this._latitude;
  }

  /**
   * Only the flag changes. The old int stays in _latitude, but hashCode no longer reads it.
   */
  public void setLatitudeNull() {
    this._latitudeNull = true;
  }

  public boolean isLatitudeNull() {
    return this._latitudeNull;
  }

  public void setLongitude(final int longitude) {
    this._longitude = longitude;
    this._longitudeNull = false;
  }

  public int getLongitude() {
    if (this._longitudeNull) {
      throw new UndefinedPrimitiveFieldException("longitude");
    }
    return this._longitude;
  }

  /**
   * Only the flag changes. The old int stays in _longitude, but hashCode no longer reads it.
   */
  public void setLongitudeNull() {
    this._longitudeNull = true;
  }

  public boolean isLongitudeNull() {
    return this._longitudeNull;
  }

  @Override
  public int hashCode() {
     // Latitude plus longitude shifted left 4 bits, wrapping on int overflow. For example,
     // latitude 3 and longitude 2 give 3 + 32 = 35. A null field adds nothing, whatever int is
     // stored behind it.
     int code = 0;
     int shift = 0;
     code += ((this._latitudeNull ? 0 : this._latitude) << shift); shift += 4;
     code += ((this._longitudeNull ? 0 : this._longitude) << shift); shift += 4;
     return code;
  }

  @Override
  public final boolean equals(final Object o) {
    // Anything that is not a ComplexModelObject, null included, is unequal; the rest go to
    // deepEquals with a fresh IEM equals context, which accepts only this same instance or another
    // Coordinates.
    return o instanceof ComplexModelObject ? deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)) : false;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(final String role, NMVersion version) {
    // A new context per call, with ValidationContext.DEFAULT and the given role, so nothing
    // visited in an earlier call is reused.
    return validate(new ValidateContext(ExchangeModelType.IEM,
      ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(final ValidateContext ctx) {
    return validate(ctx, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public Coordinates copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }


  /**
   * Names the two attributes; the constants key the attribute engines and the class delta policy
   * lookups in deltaAttributes, and each reports support for every version.
   */
  public enum Attributes implements Versioned {

    latitude,
    longitude;

    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  /**
   * Always true, so the unsupported-version branch in validateClass never fires for this class.
   */
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  /**
   * Holds one attribute engine per field; the public fields stay null until initialise has run and
   * are read through Engine.instance by deepEquals, validateAttributes and deltaAttributes.
   */
  public static final class Engine extends ClassEngine {

    public AttributeEngine<Attributes> _latitude;
    public AttributeEngine<Attributes> _longitude;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    protected @Override void initialise() {
      super.initialise();
      // One affectingContexts set is shared by both attribute engines, while each attribute gets
      // its own fresh, empty contextual maps.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      defaultEngine = new TypedefTypeEngine(LatitudeEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._latitude = new AttributeEngine<Attributes>(Attributes.latitude, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new TypedefTypeEngine(LongitudeEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._longitude = new AttributeEngine<Attributes>(Attributes.longitude, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    public static final Engine instance = new Engine(Coordinates.class, false, true);

    public @Override Coordinates create() {
      return new Coordinates();
    }
  }

  public @Override boolean deepEquals(final ComplexModelObject o, EqualsContext ctx) {
    // The same reference is equal at once; an argument that is not a Coordinates, null included,
    // leaves this false.
    boolean equals = (this == o);
    if (!equals && o instanceof Coordinates) {
      Coordinates that = (Coordinates) o;
      // Each attribute engine gets the stored int together with its null flag, so it sees the null
      // state as well as the value; && skips the longitude check once latitude differs.
      equals = Engine.instance._latitude.deepEquals(this._latitude, this._latitudeNull, that._latitude, that._latitudeNull, ctx)
        && Engine.instance._longitude.deepEquals(this._longitude, this._longitudeNull, that._longitude, that._longitudeNull, ctx);
    }
    return equals;
  }

  /** Validates this object in the given context and version of NM. */
  public @Override ClassTypeValidationError validate(final ValidateContext ctx, final NMVersion version) {
    ClassTypeValidationError error = null;
    // An object already seen in this context returns the stored error, which may be null, instead
    // of being validated again.
    if (ctx.wasVisited(this)) {
      error = (ClassTypeValidationError) ctx.getVisitedDetails(this);
    } else {
      // Marked visited before validateClass runs, so any path that reaches this object again
      // during validation takes the cached branch.
      ctx.setVisited(this);
      error = validateClass(ctx, version);
      ctx.setVisitedDetails(this, error);
    }
    return error;
  }

  /** Validates this object in the given context and version of NM. */
  protected ClassTypeValidationError validateClass(final ValidateContext ctx, final NMVersion version) {
    ClassTypeValidationError error = null;
    // Never true here, as isSupportedBy always returns true.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(ctx, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /** Validates this object's attributes according to given context and version of NM. */
  private List<AttributeValidationError> validateAttributes(final ValidateContext ctx, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // The list starts null and is threaded through AttributeEngine.add once per attribute,
    // latitude first.
    errors = AttributeEngine.add(errors, Engine.instance._latitude.validate(this._latitude, this._latitudeNull, ctx, version));
    errors = AttributeEngine.add(errors, Engine.instance._longitude.validate(this._longitude, this._longitudeNull, ctx, version));
    return errors;
  }

  /** @return A recursive deep copy of this instance. */
  public @Override Coordinates deepCopy(final CopyContext ctx) {
    Coordinates copy;
    copy = new Coordinates();
    deepCopyAttributes(copy, ctx);
    return copy;
  }

  /** Deep copy attributes of this to copy */
  protected void deepCopyAttributes(Coordinates copy, final CopyContext ctx) {
    // Raw ints are copied even when flagged null; the copied flag keeps them hidden exactly as in
    // the source.
    copy._latitude = this._latitude;
    copy._latitudeNull = this._latitudeNull;
    copy._longitude = this._longitude;
    copy._longitudeNull = this._longitudeNull;
  }

  public @Override ClassTypeDelta delta(final ModelObject o, final DeltaContext ctx) {
    ClassTypeDelta delta = null;
    // The visit is recorded on the pair of this and o, so comparing the same two objects again in
    // one context hits the cache.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (ctx.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) ctx.getVisitedDetails(identityPair);
    }
    else {
      // Marking the pair before any comparison means a nested return to the same pair reads the
      // cache rather than recursing.
      ctx.setVisited(identityPair);

      // Compared instance is null so set the null delta
      if (o == null) {
        // Left false, right true records that this side is present and the other side is null.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      // Compared instance is not null and has a different type ID.
      else if (!typeId().equals(o.typeId())) {
        // Different type IDs give only a type ID delta with no attribute comparison; against a
        // Polygon, for example, left is geo_Coordinates and right is geo_Polygon.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // compute the attribute deltas; if any report them and construct the class delta
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Coordinates) o, ctx);
        // A null list means no attribute differed, so delta stays null and equal objects yield
        // null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null) {
        ctx.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /** Computes the attribute deltas against that, restricted by the class delta policy when one is set. */
  protected List<AttributeDelta> deltaAttributes(final Coordinates that,
                                                                        final DeltaContext ctx) {
    List<AttributeDelta> deltas = null;
    // With no policy for TYPE_ID both attributes are compared with the default delta call; with a
    // policy only the attributes it names are compared, each with its chosen algorithm. A policy
    // naming only latitude, for example, ignores any longitude difference.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) ctx.getPolicy(Coordinates.TYPE_ID);
    if (classPolicy == null) {
      // A null-flagged field is passed as Java null and a set one is boxed, so the stale int
      // behind a flag never reaches the comparison.
      deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta((this._latitudeNull ? null : Integer.valueOf(this._latitude)),
        (that._latitudeNull ? null : Integer.valueOf(that._latitude)), ctx));
      deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta((this._longitudeNull ? null : Integer.valueOf(this._longitude)),
        (that._longitudeNull ? null : Integer.valueOf(that._longitude)), ctx));
    }
    else {
      TypeDeltaAlgorithm algorithm;
      // Attributes left out of the policy add nothing, so a policy naming neither yields a null
      // list and no class delta.
      if (classPolicy.containsAttribute(Attributes.latitude)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.latitude);
        deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta((this._latitudeNull ? null : Integer.valueOf(this._latitude)),
          (that._latitudeNull ? null : Integer.valueOf(that._latitude)), algorithm, ctx));
      }
      if (classPolicy.containsAttribute(Attributes.longitude)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.longitude);
        deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta((this._longitudeNull ? null : Integer.valueOf(this._longitude)),
          (that._longitudeNull ? null : Integer.valueOf(that._longitude)), algorithm, ctx));
      }
    }
    return deltas;
  }
}
