/*
 * Represents a route of type "_env_rt_SstRoute" that adds no attributes of its own to EnRoute.
 * Copying, deep equality, validation and delta all pass through to the superclass. This class
 * contributes only its type ID, the identity check in deepEquals, and the visit caching and
 * type-ID wrapping around validation and delta results. Its Engine creates instances and sets up
 * nothing beyond what EnRoute's engine does.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class SstRoute extends EnRoute {

  /**
   * IEM Serial Version UID
   */
  private static final long serialVersionUID = 0x1L;

  /**
   * The unique type ID for instances of this class
   */
  public static final String TYPE_ID = "_env_rt_SstRoute";

  /**
   * {@inheritDoc}
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * {@inheritDoc}
   */
  public Object deltaId() {
    // The object itself serves as its delta identity.
    return this;
  }

  /**
   * {@inheritDoc}
   */
  public String typeId(final Class<?> invokerClass) {
    String typeId = null;
    // Gives this type's ID when the caller is SstRoute or its direct superclass EnRoute, and
    // defers to the superclass for any other class.
    if (invokerClass == SstRoute.class ||
        invokerClass == SstRoute.class.getSuperclass()) {
      typeId = TYPE_ID;
    } else {
      typeId = super.typeId(invokerClass);
    }
    return typeId;
  }

  /**
   * {@inheritDoc}
   */
  public int hashCode() {
    // Same hash as the superclass, because this class declares no fields of its own.
    int h = super.hashCode();
    return h;
  }

  /**
   * {@inheritDoc}
   */
  public SstRoute copy() {
    // Deep copy started from a new IEM copy context.
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   */
  public boolean deepEquals(final ComplexModelObject other, final EqualsContext context) {
    // Equal when identical, or when the superclass finds the attributes equal and other is an
    // SstRoute; there is nothing further to compare here.
    boolean equals = this == other;
    if (!equals && super.deepEquals(other, context) && other instanceof SstRoute) {
      equals = true;
    }
    return equals;
  }

  /**
   * {@inheritDoc}
   */
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // A visited object returns the error stored on its first visit; marking it visited before
    // validating keeps a reference cycle from recursing.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = this.validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * {@inheritDoc}
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    // Wraps the superclass errors under this type's ID; the attribute list passed in is null
    // because validateAttributes has nothing to check.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList,
        emElementErrorsStr, validationErrorsStr);
  }

  /**
   * This method validates all the attributes belonging to {@link SstRoute}
   * @param context
   * @return a list of {@link AttributeValidationError}
   */
  private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // With no attributes of its own, the result is null.
    List<AttributeValidationError> errors = null;

    return errors;
  }

  /**
   * {@inheritDoc}
   */
  public SstRoute deepCopy(final CopyContext context) {
    // The copy receives only inherited attributes, because deepCopyAttributes adds nothing after
    // the superclass call.
    SstRoute copy = new SstRoute();
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * {@inheritDoc}
   */
  protected void deepCopyAttributes(final SstRoute copy, final CopyContext context) {
    super.deepCopyAttributes(copy, context);
  }

  /**
   * {@inheritDoc}
   */
  public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // The object pair is the key for visit tracking, so the same pair met again reuses its stored
    // delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side gives a null marker with left FALSE and right TRUE.
      if (that == null) {
      delta = new ClassTypeDelta();
      BooleanTypeDelta nullDelta = new BooleanTypeDelta();
      nullDelta.setLeft(Boolean.FALSE);
      nullDelta.setRight(Boolean.TRUE);
      delta.setNullDelta(nullDelta);
    } else if (!this.typeId().equals(that.typeId())) {
      delta = new ClassTypeDelta();
      StringTypeDelta typeIdDelta = new StringTypeDelta();
      typeIdDelta.setLeft(this.typeId());
      typeIdDelta.setRight(that.typeId());
      delta.setTypeIdDelta(typeIdDelta);
    } else {
      // Matching type IDs lead to the inherited attribute comparison; a null list means no
      // difference, and delta stays null.
      List<AttributeDelta> attributeDeltaList = this.deltaAttributes((SstRoute) that, context);
      if (attributeDeltaList != null) {
        delta = new ClassTypeDelta();
        delta.setTypeId(this.typeId());
        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
        attributeDeltaList.toArray(attributeDeltas);
        delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored for the pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * {@inheritDoc}
   */
  protected List<AttributeDelta> deltaAttributes(final SstRoute that, final DeltaContext context) {
    // Only the superclass deltas are returned; no class policy is consulted at this level.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }

/**
   * A typesafe enumeration of all attributes of {@link SstRoute}.
   */
  public enum Attributes implements Versioned {
    /**
     * Attribute names of this type; each is reported supported by every version.
     */
    uuid, uid, bid, icaoId, states;

    /**
     * Access the {@link NMVersion} which will be used to determine whether this attribute is
     * supported
     * 
     * @param version
     *            the requested version
     * 
     * @return <true> if supported and must be serialized for the current context,
     *         <false> otherwise
     */
    public boolean isSupportedBy(NMVersion version) {
      boolean supported = true;
      return supported;
    }

  }

  /**
   * {@inheritDoc}
   */
  public boolean isSupportedBy(NMVersion version) {
    // The version is not examined, so the type counts as supported everywhere.
    boolean supported = true;
    return supported;
  }

  /**
   * Type metadata and factory for SstRoute; initialise only runs the superclass setup, since there
   * is no attribute engine of its own to build.
   */
  public static class Engine extends EnRoute.Engine {

    public static final Engine instance = new Engine(SstRoute.class, false, false);

    protected Engine(final Class<?> type, final boolean abstraction, final boolean finality) {
      super(type, abstraction, finality);
    }

    protected void initialise() {
      super.initialise();
    }
    public SstRoute create() {
      return new SstRoute();
    }
  }
}
