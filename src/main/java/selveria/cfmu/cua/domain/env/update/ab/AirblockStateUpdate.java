/*
 * Extends the environment object state update with two attributes, an AirblockStatusUpdate status
 * and an AirblockPointsUpdate points, and layers each model operation on the superclass. Equality,
 * validation, copying and delta first run the inherited logic, then add the results for status and
 * points. Attribute work goes through the shared Engine.instance, whose _status and _points
 * engines wrap the class engines of the two attribute types. Comparing, validating or copying this
 * object therefore recurses into those nested objects. Validation and delta follow the same
 * visited-record pattern as AirblockPointsUpdate, caching results per object or object pair in the
 * caller's context.
 */
package selveria.cfmu.cua.domain.env.update.ab;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.update.AirblockStatusUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class representing the XML type `_env_update_ab_AirblockStateUpdate`.
 */
public class AirblockStateUpdate
    extends EnvObjectStateUpdate {

  private static final long serialVersionUID = 1L;
  /**
   * The XML type ID for this class.
   */
  public final static String TYPE_ID = "_env_update_ab_AirblockStateUpdate";
  /**
   * Both nested updates are held by reference: setters store and getters return the same objects
   * without copying.
   */
  private AirblockStatusUpdate _status;
  private AirblockPointsUpdate _points;

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Answers TYPE_ID when invoked for this class or its direct superclass, and otherwise defers
    // to the superclass; e.g. EnvObjectStateUpdate.class gives _env_update_ab_AirblockStateUpdate,
    // while any other class gets the superclass's answer.
    return invokerClass != AirblockStateUpdate.class && invokerClass != AirblockStateUpdate.class.getSuperclass() ? super.typeId(
        invokerClass) : TYPE_ID;
  }


  /**
   * Set the value of the 'status' attribute.
   *
   * @param status the new value of the 'status' attribute.
   */
  public void setStatus(AirblockStatusUpdate status) {
    _status = status;
  }

  /**
   * Get the value of the 'status' attribute.
   *
   * @return the value of the 'status' attribute.
   */
  public AirblockStatusUpdate getStatus() {
    return _status;
  }

  /**
   * Set the value of the 'points' attribute.
   *
   * @param points the new value of the 'points' attribute.
   */
  public void setPoints(AirblockPointsUpdate points) {
    _points = points;
  }

  /**
   * Get the value of the 'points' attribute.
   *
   * @return the value of the 'points' attribute.
   */
  public AirblockPointsUpdate getPoints() {
    return _points;
  }

  @Override
  public int hashCode() {
    // Uses only the superclass hash and neither status nor points, so instances equal by
    // deepEquals still hash alike whatever those two hold.
    int code = super.hashCode();
    return code;
  }

  @Override
  public AirblockStateUpdate copy() {
    // Starts a fresh IEM copy context and returns the narrower AirblockStateUpdate type.
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity wins at once; otherwise the superclass comparison must succeed before o is checked
    // for this type.
    boolean equals = this == o;
    if (!equals) {
      if (super.deepEquals(o, context)) {
        if (o instanceof AirblockStateUpdate) {
          AirblockStateUpdate that = (AirblockStateUpdate) o;
          // Status is compared first and points only if status matched, because && short-circuits;
          // a mismatch in either gives false.
          equals = selveria.cfmu.cua.domain.env.update.ab.AirblockStateUpdate.Engine.instance._status.deepEquals(this._status, that._status, context)
              && selveria.cfmu.cua.domain.env.update.ab.AirblockStateUpdate.Engine.instance._points.deepEquals(this._points, that._points, context);
        }
      }
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A repeat visit returns the stored result, which stops cycles through nested updates from
    // recursing.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marked before validating, so references back to this object during its own validation take
      // the branch above.
      context.setVisited(this);
      error = this.validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  @Override
  @SuppressWarnings("unused")
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Whatever the superclass reports becomes the base error, and this class's own attribute
    // errors are merged onto it under TYPE_ID.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  @SuppressWarnings("unused")
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    // Status is validated before points, each through its own attribute engine, and both results
    // are collected into one list.
    errors = AttributeEngine.add(errors, selveria.cfmu.cua.domain.env.update.ab.AirblockStateUpdate.Engine.instance._status.validate(this._status,
        context, version));
    errors = AttributeEngine.add(errors, selveria.cfmu.cua.domain.env.update.ab.AirblockStateUpdate.Engine.instance._points.validate(this._points,
        context, version));
    return errors;
  }

  @Override
  public AirblockStateUpdate deepCopy(CopyContext context) {
    // The blank copy is filled by deepCopyAttributes, which copies the inherited attributes before
    // status and points.
    AirblockStateUpdate copy = new AirblockStateUpdate();
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(AirblockStateUpdate copy, CopyContext context) {
    // Superclass first, so inherited fields are copied into the same instance before this class
    // adds its own.
    super.deepCopyAttributes(copy, context);
    // Nested updates are deep copied through their attribute engines and cast back to their field
    // types.
    copy._status = (AirblockStatusUpdate) selveria.cfmu.cua.domain.env.update.ab.AirblockStateUpdate.Engine.instance._status.deepCopy(this._status, context);
    copy._points = (AirblockPointsUpdate) selveria.cfmu.cua.domain.env.update.ab.AirblockStateUpdate.Engine.instance._points.deepCopy(this._points, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed on the (this, o) pair, so one object compared with two partners is tracked
    // twice.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null partner yields a null-delta marking this side present (FALSE) and the other null
      // (TRUE).
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!this.typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        List<AttributeDelta> attributeDeltaList = this.deltaAttributes((AirblockStateUpdate) o, context);
        // A null list, meaning neither inherited nor own attributes differ, makes the method
        // return null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are cached; a match leaves just the visited mark.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(AirblockStateUpdate that, DeltaContext context) {
    // Starts from the superclass's deltas, then appends those for status and points.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // With no policy for TYPE_ID both attributes are compared with default algorithms; with a
    // policy each is compared only if listed, e.g. a policy naming only points skips status
    // entirely here.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, selveria.cfmu.cua.domain.env.update.ab.AirblockStateUpdate.Engine.instance._status.delta(this._status,
          that._status, context));
      deltas = AttributeEngine.add(deltas, selveria.cfmu.cua.domain.env.update.ab.AirblockStateUpdate.Engine.instance._points.delta(this._points,
          that._points, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.status)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
        deltas = AttributeEngine.add(deltas, selveria.cfmu.cua.domain.env.update.ab.AirblockStateUpdate.Engine.instance._status.delta(this._status,
            that._status, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.points)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.points);
        deltas = AttributeEngine.add(deltas, selveria.cfmu.cua.domain.env.update.ab.AirblockStateUpdate.Engine.instance._points.delta(this._points,
            that._points, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * The attributes of this class.
   */
  public enum Attributes implements Versioned {
    period,
    status,
    points;

    /**
     * All three constants report support for every version.
     */
    public boolean isSupportedBy(NMVersion version) {
      switch (this) {
      case period:
        return true;
      case points:
        return true;
      case status:
        return true;
      }
      return true;
    }

  }

  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine
      extends EnvObjectStateUpdate.Engine {

    /**
     * Shared engine reached by every attribute operation above.
     */
    public final static Engine instance = new Engine(AirblockStateUpdate.class, false, false);
    /**
     * Both attribute engines are assigned only in initialise(), so they are null until it has run.
     */
    public AttributeEngine<Attributes> _status;
    public AttributeEngine<Attributes> _points;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // Superclass setup first, so inherited attribute engines exist before the two added here.
      super.initialise();
      // This single set of affecting contexts is shared by both attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // Status is handled by AirblockStatusUpdate's class engine, with no context-specific
      // overrides.
      TypeEngine defaultEngine0 = new ClassTypeEngine(AirblockStatusUpdate.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._status = new AttributeEngine<Attributes>(Attributes.status, true, defaultEngine0, contextualEngines0, contextualOptionality0, affectingContexts);
      // Points delegates to AirblockPointsUpdate's engine, which in turn handles its array of
      // AirblockPoint.
      TypeEngine defaultEngine1 = new ClassTypeEngine(AirblockPointsUpdate.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._points = new AttributeEngine<Attributes>(Attributes.points, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
    }

    @Override
    public AirblockStateUpdate create() {
      // Returns a blank instance with null status and points.
      return new AirblockStateUpdate();
    }

  }

}
