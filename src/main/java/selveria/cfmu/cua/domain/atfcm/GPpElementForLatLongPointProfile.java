/*
 * Adds a latitude and a longitude attribute to the fields of its parent,
 * PpElementForLatLongPointProfile, and extends the parent's deep equality, validation, deep copy
 * and delta so that the parent handles its part first and then the two coordinates are handled.
 * The per-coordinate work goes through the _latitude and _longitude AttributeEngine fields of the
 * shared Engine.instance, and those fields stay null until Engine.initialise() has run. Validation
 * and delta record each visited object, or each visited object pair, in their context, so a repeat
 * visit returns the stored result instead of walking the graph again.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.domain.Latitude;
import selveria.cfmu.cua.domain.Longitude;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class GPpElementForLatLongPointProfile extends PpElementForLatLongPointProfile {

  private static final long serialVersionUID=1L;

  /**
   * Identifier returned by typeId() and also the key that deltaAttributes uses to look up a
   * ClassDeltaPolicy for this class.
   */
  public final static String TYPE_ID="_atfcm_GPpElementForLatLongPointProfile";

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    // The delta identity is the instance itself, so two distinct objects with equal content still
    // count as different identities.
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Calls made from this class or from its direct superclass resolve to this type's id; calls
    // from any other invoker class are passed up to the parent's resolution.
    if (invokerClass == GPpElementForLatLongPointProfile.class ||
        invokerClass == GPpElementForLatLongPointProfile.class.getSuperclass()) {
      return TYPE_ID;
    }
    else {
      return super.typeId(invokerClass);
    }
  }

  private Latitude _latitude;

  public void setLatitude(final Latitude _latitude) {
    this._latitude = _latitude;
  }

  public Latitude getLatitude() {
    return _latitude;
  }

  private Longitude _longitude;

  public void setLongitude(final Longitude _longitude) {
    this._longitude = _longitude;
  }

  public Longitude getLongitude() {
    return _longitude;
  }

  public int hashCode() {
    // Only the parent's hash is used, so two objects that differ only in latitude or longitude
    // hash alike, which still agrees with deepEquals.
    int code = super.hashCode();
    return code;
  }

  public GPpElementForLatLongPointProfile copy() {
    // Uses a fresh IEM CopyContext, so every call makes an independent deep copy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject object, final EqualsContext context) {
    boolean equals = (this == object);
    // Identity short-circuits to true; otherwise the parent fields must match and the other object
    // must be this type, so a plain parent instance with equal parent fields gives false.
    if (!equals && super.deepEquals(object, context) && object instanceof GPpElementForLatLongPointProfile) {
      GPpElementForLatLongPointProfile that = (GPpElementForLatLongPointProfile) object;
      equals =
          Engine.instance._latitude.deepEquals(this._latitude, that._latitude, context) && 
          Engine.instance._longitude.deepEquals(this._longitude, that._longitude, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // An object already seen in this context returns its stored error, so shared or cyclic
    // references are validated only once. It is marked visited before validateClass runs, so a
    // recursive path back to it stops there.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    // The parent's error is merged with this class's attribute errors. The element-error array and
    // the error map are passed as null because this class adds neither.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // errors starts as null, and each AttributeEngine.add result is carried forward so that the
    // findings for both coordinates collect in one list.
    errors = AttributeEngine.add(errors, Engine.instance._latitude.validate(_latitude, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._longitude.validate(_longitude, context, version));
    return errors;
  }

  @Override
  public GPpElementForLatLongPointProfile deepCopy(final CopyContext context) {
    // Creates a blank instance and fills it through deepCopyAttributes, so subclasses can reuse
    // the same copy chain.
    GPpElementForLatLongPointProfile copy = new GPpElementForLatLongPointProfile();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final GPpElementForLatLongPointProfile copy, final CopyContext context) {
    // The parent fields are copied first, and then this class's coordinates, on the same copy.
    super.deepCopyAttributes(copy, context);
    // Each coordinate is copied by its attribute engine with the shared context. The cast narrows
    // the result back to the field type.
    copy._latitude = (Latitude) Engine.instance._latitude.deepCopy(this._latitude, context);
    copy._longitude = (Longitude) Engine.instance._longitude.deepCopy(this._longitude, context);
  }

  @Override
  public ClassTypeDelta delta(final ModelObject newValue, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited key is the (old, new) pair, so comparing the same pair again returns the stored
    // delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, newValue);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A null new value yields only a null-delta, from false to true, and no attributes are
      // compared.
      if (newValue == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(newValue.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(newValue.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // Same type: if deltaAttributes returns null, delta stays null and the method returns
        // null, which the caller sees as no difference.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((GPpElementForLatLongPointProfile) newValue, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null results are stored as visited details; an unchanged pair is marked visited
      // but has no stored delta.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final GPpElementForLatLongPointProfile that, final DeltaContext context) {
    // The parent's attribute deltas come first. Without a policy for TYPE_ID both coordinates are
    // compared with their default algorithm. With a policy, only the attributes it contains are
    // compared, each with its own algorithm; for example, a policy that holds only latitude leaves
    // longitude changes unreported.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(this._latitude, that._latitude, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(this._longitude, that._longitude, context));
    }
    else {
      if (classPolicy.containsAttribute(Attributes.latitude)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.latitude);
        deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(this._latitude, that._latitude, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.longitude)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.longitude);
        deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(this._longitude, that._longitude, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Names the two attributes that a ClassDeltaPolicy can select. isSupportedBy accepts every
   * version.
   */
  public static enum Attributes implements Versioned {
    latitude(),
    longitude();

    @Override
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends PpElementForLatLongPointProfile.Engine {

    /**
     * The single shared engine, built for this class with both the abstract flag and the final
     * flag false.
     */
    public final static Engine instance=new Engine(GPpElementForLatLongPointProfile.class,false,false);

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    public AttributeEngine<Attributes> _latitude;
    public AttributeEngine<Attributes> _longitude;

    /**
     * Runs the parent's setup first, then gives each coordinate a ClassTypeEngine that wraps its
     * type's engine. The contextual engine and optionality maps are empty, so no context-specific
     * override applies, and both attributes share one affectingContexts set.
     */
    protected void initialise() {
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine;
      Map<ValidationContext, TypeEngine> contextualEngines;
      Map<ValidationContext, AttributePresence> contextualOptionality;
      defaultEngine = new ClassTypeEngine(Latitude.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _latitude = new AttributeEngine<Attributes>(Attributes.latitude, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(Longitude.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _longitude = new AttributeEngine<Attributes>(Attributes.longitude, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public GPpElementForLatLongPointProfile create() {
      return new GPpElementForLatLongPointProfile();
    }
  }
}
