/*
 * Holds a user string paired with a Country and gives it the model-object operations: deep
 * equality, deep copy, validation and delta. Each operation is delegated per attribute to the
 * AttributeEngine fields of the singleton Engine. Engine.initialise builds both of those engines,
 * a string engine for user and a class engine backed by Country.Engine for country, so every
 * operation depends on it having run. Validation and delta share a pattern: a context records what
 * was visited, and a repeated object or pair takes the cached result. The short overloads fill in
 * the IEM exchange model, the default validation context and version 24.0.0.
 */
package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class UserCountryAssociation
  implements ModelClass {

  private static final long serialVersionUID = 1;

  public static final String TYPE_ID = "flight_safa_UserCountryAssociation";

  private String _user;

  private Country _country;

  /**
   * @see selveria.cfmu.common.em.ModelObject#typeId()
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * @see selveria.cfmu.common.em.ModelObject#deltaId()
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Ignores invokerClass and returns the fixed type id.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  public void setUser(String _user) {
    this._user = _user;
  }

  /**
   * <p>UserCountryAssociation.user</p>
   */
  public String getUser() {
    return _user;
  }

  public void setCountry(Country _country) {
    this._country = _country;
  }

  /**
   * <p>UserCountryAssociation.country</p>
   */
  public Country getCountry() {
    return _country;
  }

  /**
   * Names the two attributes for delta policies and attribute engines; both accept every version.
   */
  public enum Attributes
    implements Versioned {

    user, country;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }

  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine
    extends ClassEngine {

    public static final Engine instance = new Engine(UserCountryAssociation.class,
        false, false);

    /**
     * Null until initialise runs. deepEquals, validation, copy and delta all dereference these
     * through Engine.instance.
     */
    public AttributeEngine<Attributes> _user;

    public AttributeEngine<Attributes> _country;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The public instance passes false for both the abstract and final flags.
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      // A single set is shared by both attribute engines; it starts empty and nothing here adds to
      // it.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // user 
      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
          null, null, false, false, null, null);
      // No entries are added to these maps, so the user attribute gets no per-context engine or
      // presence override here.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _user = new AttributeEngine<Attributes>(Attributes.user,
          false, defaultEngine, contextualEngines, contextualOptionality,
          affectingContexts);
      // country 
      TypeEngine defaultEngine1 = new ClassTypeEngine(Country.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _country = new AttributeEngine<Attributes>(Attributes.country,
          false, defaultEngine1, contextualEngines1, contextualOptionality1,
          affectingContexts);
    }

    @Override
    public UserCountryAssociation create() {
      return new UserCountryAssociation();
    }

  }

  @Override
  public int hashCode() {
    // Every instance hashes to 0, so objects that equals treats as equal always share a hash code,
    // whatever their attributes hold.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o) {
    // Any ComplexModelObject goes to deepEquals with a fresh IEM context; other types and null are
    // unequal.
    if (o instanceof ComplexModelObject) return deepEquals(
        (ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    return false;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(
      24, 0, 0);

  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Wraps the role in a default IEM validation context.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT,
        role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public UserCountryAssociation copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity returns true at once. Otherwise only another UserCountryAssociation can match, and
    // both attributes must be deep-equal through their engines, with user checked first.
    boolean equals = this == o;
    if (!equals && o instanceof UserCountryAssociation) {
      UserCountryAssociation that = (UserCountryAssociation) o;
      equals =
          Engine.instance._user.deepEquals(this._user, that._user, context)
              && Engine.instance._country.deepEquals(this._country,
                  that._country, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context,
      NMVersion version) {
    ClassTypeValidationError error = null;
    // Marking this as visited before validateClass sends a reentrant or repeated call within the
    // same context to the cached branch instead of validating again.
    if (context.wasVisited(this)) error = (ClassTypeValidationError) context
        .getVisitedDetails(this);
    else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
      NMVersion version) {
    ClassTypeValidationError error = null;
    // An unsupported version starts a class-level error, and attribute errors are then merged with
    // it.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
        context, version);
    // This class produces no element-level or named validation errors, so both are passed as null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // ClassTypeEngine.add merges the class error and the attribute errors under this type id, and
    // the result is what validate caches.
    return ClassTypeEngine.add(this.typeId(), error,
        attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(
      ValidateContext context, NMVersion version) {
    // Starts null, and each attribute's validation result is folded in with AttributeEngine.add,
    // user before country.
    List<AttributeValidationError> errors = null;
    errors =
        AttributeEngine.add(errors, Engine.instance._user.validate(
            this._user, context, version));
    errors =
        AttributeEngine.add(errors, Engine.instance._country.validate(
            this._country, context, version));
    return errors;
  }

  @Override
  public UserCountryAssociation deepCopy(CopyContext context) {
    // A new empty instance is filled by deepCopyAttributes, which is protected so a subclass copy
    // can reuse it.
    UserCountryAssociation copy = new UserCountryAssociation();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(UserCountryAssociation copy,
      CopyContext context) {
    // Each attribute is copied by its own engine with the same context, and the result is cast
    // back to the field type.
    copy._user = (String) Engine.instance._user.deepCopy(this._user, context);
    copy._country =
        (Country) Engine.instance._country.deepCopy(this._country, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
        this, o);
    // A pair already seen in this context returns its stored delta, so shared or cyclic references
    // are compared only once.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A null other side yields a null-delta with left FALSE and right TRUE. A different type id
      // yields a type-id delta holding both ids. Only matching type ids go on to compare
      // attributes.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes(
            (UserCountryAssociation) o, context);
        // A null list means no attribute differs, so delta stays null and objects with equal
        // attributes produce no delta.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the visit details.
      if (delta != null) context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(UserCountryAssociation that,
      DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // Without a policy for this type, both attributes are compared with their default algorithm.
    // With a policy, only the attributes it contains are compared, each with the algorithm the
    // policy gives. For example, a policy listing only country leaves any user difference out of
    // the result.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas =
          AttributeEngine.add(deltas, Engine.instance._user.delta(this._user,
              that._user, context));
      deltas =
          AttributeEngine.add(deltas, Engine.instance._country.delta(
              this._country, that._country, context));
    }
    else {
      if (classPolicy.containsAttribute(UserCountryAssociation.Attributes.user)) {
        TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(UserCountryAssociation.Attributes.user);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._user.delta(
                this._user, that._user, algorithm, context));
      }
      if (classPolicy.containsAttribute(UserCountryAssociation.Attributes.country)) {
        TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(UserCountryAssociation.Attributes.country);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._country.delta(
                this._country, that._country, algorithm, context));
      }
    }
    return deltas;
  }

}
