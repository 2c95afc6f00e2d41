/*
 * Holds one attribute, a list of Coordinates, and gives it equality, validation, copying and
 * difference computation with the same plumbing as Coordinates. The nested Engine singleton wraps
 * the list in a list type engine whose elements go through the Coordinates engine, and deepEquals,
 * validateAttributes, deepCopyAttributes and deltaAttributes all hand the list to that one
 * attribute engine. Validation and delta record each visited object or pair in their context and
 * return the stored result on a repeat visit. The short overloads build a fresh IEM context and
 * default to the version built from 24, 0, 0.
 */
package selveria.cfmu.geo.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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
 * A new instance holds a null list until setCoordinates runs.
 */
public final class Polygon implements ModelClass {

  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "geo_Polygon";

  private List<Coordinates> _coordinates;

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
   * Stores the caller's list reference without copying, so later changes to that list show through
   * getCoordinates, which returns the same object.
   */
  public void setCoordinates(final List<Coordinates> coordinates) {
    this._coordinates = coordinates;
  }

  public List<Coordinates> getCoordinates() {
    return this._coordinates;
  }

  @Override
  public int hashCode() {
     // Every polygon hashes to 0, so polygons that compare equal share a hash code whatever their
     // lists hold.
     int code = 0;
     return code;
  }

  @Override
  public final boolean equals(final Object o) {
    // Anything that is not a ComplexModelObject, null included, is unequal; the rest go to
    // deepEquals with a fresh IEM equals context.
    return o instanceof ComplexModelObject ? deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)) : false;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(final String role, NMVersion version) {
    // A new context per call, so visited state from earlier validations is not reused.
    return validate(new ValidateContext(ExchangeModelType.IEM,
      ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(final ValidateContext ctx) {
    return validate(ctx, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public Polygon copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }


  /**
   * The single constant keys the attribute engine and the delta policy lookup, and is supported by
   * every version.
   */
  public enum Attributes implements Versioned {

    coordinates;

    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  public static final class Engine extends ClassEngine {

    /**
     * Null until initialise runs; read through Engine.instance by each attribute-level method.
     */
    public AttributeEngine<Attributes> _coordinates;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    protected @Override void initialise() {
      super.initialise();
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      // Each list element is handled by a class type engine bound to the Coordinates engine
      // singleton, so element handling comes from Coordinates.Engine.
      defaultEngine = new ListTypeEngine(
        Integer.valueOf(4),
        null,
        false,
        true,
        false,
        false,
        new ClassTypeEngine(Coordinates.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._coordinates = new AttributeEngine<Attributes>(Attributes.coordinates, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    public static final Engine instance = new Engine(Polygon.class, false, true);

    public @Override Polygon create() {
      return new Polygon();
    }
  }

  public @Override boolean deepEquals(final ComplexModelObject o, EqualsContext ctx) {
    // The same reference is equal at once; anything that is not a Polygon, null included, stays
    // unequal.
    boolean equals = (this == o);
    if (!equals && o instanceof Polygon) {
      Polygon that = (Polygon) o;
      // The two list references go to the attribute engine as they are, null included; unlike
      // Coordinates there is no separate null flag.
      equals = Engine.instance._coordinates.deepEquals(this._coordinates, that._coordinates, ctx);
    }
    return equals;
  }

  /** Validates this object in the given context and version of NM. */
  public @Override ClassTypeValidationError validate(final ValidateContext ctx, final NMVersion version) {
    ClassTypeValidationError error = null;
    // A polygon seen before in this context returns its stored error, possibly null, without
    // validating again; marking it visited first lets repeated paths back to it hit this branch.
    if (ctx.wasVisited(this)) {
      error = (ClassTypeValidationError) ctx.getVisitedDetails(this);
    } else {
      ctx.setVisited(this);
      error = validateClass(ctx, version);
      ctx.setVisitedDetails(this, error);
    }
    return error;
  }

  /** Validates this object in the given context and version of NM. */
  protected ClassTypeValidationError validateClass(final ValidateContext ctx, final NMVersion version) {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // Attribute errors are gathered even when the version check failed, and ClassTypeEngine.add
    // merges both together with typeId().
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(ctx, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /** Validates this object's attributes according to given context and version of NM. */
  private List<AttributeValidationError> validateAttributes(final ValidateContext ctx, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._coordinates.validate(this._coordinates, ctx, version));
    return errors;
  }

  /** @return A recursive deep copy of this instance. */
  public @Override Polygon deepCopy(final CopyContext ctx) {
    Polygon copy;
    copy = new Polygon();
    deepCopyAttributes(copy, ctx);
    return copy;
  }

  /** Deep copy attributes of this to copy */
  protected void deepCopyAttributes(Polygon copy, final CopyContext ctx) {
    // The list is copied through the attribute engine with the same ctx rather than by assigning
    // the reference, and the result is cast back to a list of Coordinates.
    copy._coordinates = (List<Coordinates>) Engine.instance._coordinates.deepCopy(this._coordinates, ctx);
  }

  public @Override ClassTypeDelta delta(final ModelObject o, final DeltaContext ctx) {
    ClassTypeDelta delta = null;
    // Visits are keyed on the pair of this and o, so repeating a comparison in one context returns
    // the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (ctx.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) ctx.getVisitedDetails(identityPair);
    }
    else {
      ctx.setVisited(identityPair);

      // Compared instance is null so set the null delta
      if (o == null) {
        // Left false, right true records that this polygon is present and the other object is
        // null.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      // Compared instance is not null and has a different type ID.
      else if (!typeId().equals(o.typeId())) {
        // A different type ID, such as geo_Coordinates on the right, gives only a type ID delta
        // and no list comparison.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // compute the attribute deltas; if any report them and construct the class delta
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Polygon) o, ctx);
        // A null list means the coordinates did not differ, so delta stays null and is not stored.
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
  protected List<AttributeDelta> deltaAttributes(final Polygon that,
                                                                        final DeltaContext ctx) {
    List<AttributeDelta> deltas = null;
    // Without a policy for TYPE_ID the list is compared with the default delta call; a policy that
    // does not name coordinates leaves the result null, so no class delta is built.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) ctx.getPolicy(Polygon.TYPE_ID);
    if (classPolicy == null) {
      // Both lists go to the attribute engine unchanged, null included.
      deltas = AttributeEngine.add(deltas, Engine.instance._coordinates.delta(this._coordinates, that._coordinates, ctx));
    }
    else {
      TypeDeltaAlgorithm algorithm;
      if (classPolicy.containsAttribute(Attributes.coordinates)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.coordinates);
        deltas = AttributeEngine.add(deltas, Engine.instance._coordinates.delta(this._coordinates, that._coordinates,
          algorithm, ctx));
      }
    }
    return deltas;
  }
}
