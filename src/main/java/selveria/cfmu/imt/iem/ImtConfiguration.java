/*
 * Holds a model object made of a version string, a publication state and sets of users, roles,
 * activities and steps. It gives that object the exchange-model operations: deep equality,
 * validation against an expected version, deep copy and delta computation. Each operation walks
 * the six attributes in the same fixed order and hands each one to the matching AttributeEngine
 * held by the singleton Engine, whose initialise method builds those engines. Validation and delta
 * both track visited objects on their context, so an object reached again in the same run returns
 * the stored result instead of being processed twice.
 */
package selveria.cfmu.imt.iem;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.SetTypeEngine;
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
import java.util.Set;

public final class ImtConfiguration
    implements ModelClass {

  private static final long serialVersionUID = 1L;

  // ModelClass

  public static final String TYPE_ID = "imt_ImtConfiguration";

  /**
   * Returns TYPE_ID, the same key that deltaAttributes uses to look up a ClassDeltaPolicy and that
   * delta compares against the other object's type id.
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its own delta identity.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoking class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  // Complex class attributes

  private String _version;
  
  private PublicationState _state;
  
  private Set<User> _users;
  
  private Set<Role> _roles;
  
  private Set<Activity> _activities;
  
  private Set<Step> _steps;
  
  // Complex attribute modifiers
  
  public void setVersion(String version) {
    _version = version;
  }

  public String getVersion() {
    return _version;
  }

  public void setState(PublicationState state) {
    _state = state;
  }

  public PublicationState getState() {
    return _state;
  }

  /**
   * Setters store the given set reference as is and getters return the field itself, so callers
   * share the live set with this object and nothing is copied or wrapped.
   */
  public void setUsers(Set<User> users) {
    _users = users;
  }

  public Set<User> getUsers() {
    return _users;
  }

  public void setRoles(Set<Role> roles) {
    _roles = roles;
  }

  public Set<Role> getRoles() {
    return _roles;
  }

  public void setActivities(Set<Activity> activities) {
    _activities = activities;
  }

  public Set<Activity> getActivities() {
    return _activities;
  }

  public void setSteps(Set<Step> steps) {
    _steps = steps;
  }

  public Set<Step> getSteps() {
    return _steps;
  }

  // Object - hashCode, equals
  
  public int hashCode() {
    // Only _version feeds the hash. With shift at 0 the result is _version.hashCode(), or 0 when
    // _version is null; for example, a version of "a" hashes to 97 whatever the sets hold.
    int code = 0;
    int shift = 0;
    code += (_version != null ? _version.hashCode() : 0) << shift; shift += 4;
    return code;
  }

  /**
   * Equality is structural: any ComplexModelObject goes to deepEquals with a new IEM
   * EqualsContext, and anything else, including null, gives false.
   */
  public final boolean equals(Object o) {
    // test for lhs null or different type not required here as covered by rhs
    // null or different type test in deepEquals
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  // Versioned
  
  private static final NMVersion CURRENT_VERSION =
          NMVersion.getNMVersion(new int[] { 24, 0, 0 });
  
  // ModelClass - element copying, deltas
  
  public final ClassTypeValidationError validate(String context) {
    // CURRENT_VERSION, built from 24, 0, 0, is the default version to validate against when the
    // caller gives none.
    return validate(context, CURRENT_VERSION);
  }
  
  public final ClassTypeValidationError validate(String context, NMVersion expectedVersion) {
    // Wraps the plain context string in an IEM ValidateContext using ValidationContext.DEFAULT.
    return validate
      (new ValidateContext
         (ExchangeModelType.IEM, ValidationContext.DEFAULT, context),
        expectedVersion);
  }
  
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }
  
  public final ClassTypeDelta delta(ModelObject that) {
    // A new IEM DeltaContext is created on every call, so visited pairs from earlier calls are not
    // reused.
    return delta(that, new DeltaContext(ExchangeModelType.IEM));
  }

  public ImtConfiguration copy() {
    // Starts a deep copy with a new IEM CopyContext on every call.
    return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(ExchangeModelType.IEM));
  }
  
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity short-circuits to true; a null or non-ImtConfiguration argument leaves equals
    // false.
    boolean equals = (this == o);
    if (! equals) { // the instanceof test below covers null and other types
      if (o instanceof ImtConfiguration) {
        final ImtConfiguration that = (ImtConfiguration) o;
        // Attributes are compared in declaration order through their engines, and && stops at the
        // first mismatch. So if the versions differ, the sets are never walked.
        equals =
          Engine.instance._version.deepEquals(_version, that._version, context) &&
          Engine.instance._state.deepEquals(_state, that._state, context) &&
          Engine.instance._users.deepEquals(_users, that._users, context) &&
          Engine.instance._roles.deepEquals(_roles, that._roles, context) &&
          Engine.instance._activities.deepEquals(_activities, that._activities, context) &&
          Engine.instance._steps.deepEquals(_steps, that._steps, context);
      }
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion expectedVersion) {
    ClassTypeValidationError error = null;
    // Memoises per object: the object is marked visited before validateClass runs. If nested
    // validation reaches it again, the details stored so far are returned instead of validating it
    // a second time.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      error = validateClass(context, expectedVersion);
      // Stores the outcome, which may be null, for later visits within the same context.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass
    (ValidateContext context, NMVersion expectedVersion) {
    ClassTypeValidationError error = null;

    // An unsupported expected version starts the error, recording the text from format(3);
    // isSupportedBy below returns true for any version.
    if (!isSupportedBy(expectedVersion)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(expectedVersion.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, expectedVersion);
    // This class supplies no element-level or named validation errors, so both of those slots
    // passed to ClassTypeEngine.add stay null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // Combines the class-level error and the attribute errors under this type id into the returned
    // result.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes
      (ValidateContext context, NMVersion expectedVersion) {
    // Starts null and is threaded through AttributeEngine.add once per attribute, in declaration
    // order; each engine validates its value with the same context and expected version.
    List<AttributeValidationError> errors = null;

    errors =
      AttributeEngine.add(errors, Engine.instance._version.validate(_version, context, expectedVersion));
    errors =
      AttributeEngine.add(errors, Engine.instance._state.validate(_state, context, expectedVersion));
    errors =
      AttributeEngine.add(errors, Engine.instance._users.validate(_users, context, expectedVersion));
    errors =
      AttributeEngine.add(errors, Engine.instance._roles.validate(_roles, context, expectedVersion));
    errors =
      AttributeEngine.add(errors, Engine.instance._activities.validate(_activities, context, expectedVersion));
    errors =
      AttributeEngine.add(errors, Engine.instance._steps.validate(_steps, context, expectedVersion));

    return errors;
  }

  public ImtConfiguration deepCopy(CopyContext context) {
    // The copy begins with all fields null and is then filled attribute by attribute.
    ImtConfiguration copy = new ImtConfiguration();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes
    (final ImtConfiguration copy, final CopyContext context) {
    // Each attribute is copied by its engine with the shared context and cast back. The set
    // engines are built in Engine.initialise with a ClassTypeEngine for their element class.
    copy._version = (String)Engine.instance._version.deepCopy(_version, context);
    copy._state = (PublicationState)Engine.instance._state.deepCopy(_state, context);
    copy._users = (Set<User>)Engine.instance._users.deepCopy(_users, context);
    copy._roles = (Set<Role>)Engine.instance._roles.deepCopy(_roles, context);
    copy._activities = (Set<Activity>)Engine.instance._activities.deepCopy(_activities, context);
    copy._steps = (Set<Step>)Engine.instance._steps.deepCopy(_steps, context);
  }

  public ClassTypeDelta delta(ModelObject that, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visited tracking is keyed on the (this, that) pair, so meeting the same two objects again in
    // one delta run reuses the stored result.
    final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);

    if (context.wasVisited(pair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(pair);
    }
    else {
      context.setVisited(pair);

      // When the other side is null, the delta records only a null flag: false on the left for
      // this object and true on the right.
      if (that == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (! typeId().equals(that.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(that.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // Matching type ids let that be cast to this class. A null list from deltaAttributes
        // leaves the result null.
        List<AttributeDelta> attributeDeltaList =
          deltaAttributes((ImtConfiguration)that, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          // The list is copied into an array of the same length for setAttributeDeltas.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored as details, although the pair was marked visited before
      // the comparison in every case.
      if (delta != null) {
        context.setVisitedDetails(pair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes
    (final ImtConfiguration that, final DeltaContext context) {
    List<AttributeDelta> deltaAttributeList = null;
    // A ClassDeltaPolicy registered under TYPE_ID narrows the comparison. Without one, every
    // attribute is compared using its engine's delta without an explicit algorithm.
    final ClassDeltaPolicy currentCDPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

    if (currentCDPolicy == null) {
      deltaAttributeList =
        AttributeEngine.add
          (deltaAttributeList, Engine.instance._version.delta(_version, that._version, context));
      deltaAttributeList =
        AttributeEngine.add
          (deltaAttributeList, Engine.instance._state.delta(_state, that._state, context));
      deltaAttributeList =
        AttributeEngine.add
          (deltaAttributeList, Engine.instance._users.delta(_users, that._users, context));
      deltaAttributeList =
        AttributeEngine.add
          (deltaAttributeList, Engine.instance._roles.delta(_roles, that._roles, context));
      deltaAttributeList =
        AttributeEngine.add
          (deltaAttributeList, Engine.instance._activities.delta(_activities, that._activities, context));
      deltaAttributeList =
        AttributeEngine.add
          (deltaAttributeList, Engine.instance._steps.delta(_steps, that._steps, context));
    }
    else {
      // With a policy, only the attributes it contains are compared, each with the
      // TypeDeltaAlgorithm the policy assigns. For example, a policy holding only users and steps
      // compares just those two sets and skips version, state, roles and activities.
      if (currentCDPolicy.containsAttribute(Attributes.version)) {
        TypeDeltaAlgorithm tda =
          (TypeDeltaAlgorithm)currentCDPolicy.getTypeDeltaAlgorithm(Attributes.version);

        deltaAttributeList =
          AttributeEngine.add
            (deltaAttributeList, Engine.instance._version.delta(_version, that._version, tda, context));
      }

      if (currentCDPolicy.containsAttribute(Attributes.state)) {
        TypeDeltaAlgorithm tda =
          (TypeDeltaAlgorithm)currentCDPolicy.getTypeDeltaAlgorithm(Attributes.state);

        deltaAttributeList =
          AttributeEngine.add
            (deltaAttributeList, Engine.instance._state.delta(_state, that._state, tda, context));
      }

      if (currentCDPolicy.containsAttribute(Attributes.users)) {
        TypeDeltaAlgorithm tda =
          (TypeDeltaAlgorithm)currentCDPolicy.getTypeDeltaAlgorithm(Attributes.users);

        deltaAttributeList =
          AttributeEngine.add(deltaAttributeList, Engine.instance._users.delta(_users, that._users, tda, context));
      }

      if (currentCDPolicy.containsAttribute(Attributes.roles)) {
        TypeDeltaAlgorithm tda =
          (TypeDeltaAlgorithm)currentCDPolicy.getTypeDeltaAlgorithm(Attributes.roles);

        deltaAttributeList =
          AttributeEngine.add(deltaAttributeList, Engine.instance._roles.delta(_roles, that._roles, tda, context));
      }

      if (currentCDPolicy.containsAttribute(Attributes.activities)) {
        TypeDeltaAlgorithm tda =
          (TypeDeltaAlgorithm)currentCDPolicy.getTypeDeltaAlgorithm(Attributes.activities);

        deltaAttributeList =
          AttributeEngine.add(deltaAttributeList, Engine.instance._activities.delta(_activities, that._activities, tda, context));
      }

      if (currentCDPolicy.containsAttribute(Attributes.steps)) {
        TypeDeltaAlgorithm tda =
          (TypeDeltaAlgorithm)currentCDPolicy.getTypeDeltaAlgorithm(Attributes.steps);

        deltaAttributeList =
          AttributeEngine.add(deltaAttributeList, Engine.instance._steps.delta(_steps, that._steps, tda, context));
      }
    }

    return deltaAttributeList;
  }

  // Attributes

  public static enum Attributes implements Versioned {
    /**
     * One constant per attribute, in the order the methods process them. They identify attributes
     * when the AttributeEngines are constructed and when a ClassDeltaPolicy is queried.
     */
    version,
    state,
    users,
    roles,
    activities,
    steps;

    public boolean isSupportedBy(NMVersion v) { return true; } // unversioned complex type
  }

  // Check attribute support in element

  public boolean isSupportedBy(NMVersion v) { return true; } // unversioned complex type

  // Engine

  public static final class Engine extends ClassEngine {

    /**
     * The single shared engine, built for a class that is not abstract and is final. deepEquals,
     * validateAttributes, deepCopyAttributes and deltaAttributes all read their attribute engines
     * from it.
     */
    public static final Engine instance = new Engine(ImtConfiguration.class, false, true);

    /**
     * The attribute engines are null until initialise assigns them. Each pairs an Attributes
     * constant with the type engine for that field.
     */
    public AttributeEngine<ImtConfiguration.Attributes> _version;
    public AttributeEngine<ImtConfiguration.Attributes> _state;
    public AttributeEngine<ImtConfiguration.Attributes> _users;
    public AttributeEngine<ImtConfiguration.Attributes> _roles;
    public AttributeEngine<ImtConfiguration.Attributes> _activities;
    public AttributeEngine<ImtConfiguration.Attributes> _steps;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * super.initialise() runs first, then one AttributeEngine per attribute is built in the same
     * order as the fields.
     */
    protected void initialise() {
      super.initialise();

      // This one set is passed to all six attribute engines, so they share it. Each attribute gets
      // its own new contextual engine and optionality maps, which are left empty here.
      final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      TypeEngine defaultEngine; Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

      // Version values go through an IEM StringTypeEngine, and the state below goes through the
      // PublicationState enum engine.
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, 15, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _version = new AttributeEngine<ImtConfiguration.Attributes>(Attributes.version, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new EnumTypeEngine(PublicationState.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _state = new AttributeEngine<ImtConfiguration.Attributes>(Attributes.state, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Each set attribute wraps a ClassTypeEngine over its element class's singleton engine
      // (User, Role, Activity or Step), so element handling is delegated to that class.
      defaultEngine = new SetTypeEngine(null, null, false, false, false, new ClassTypeEngine(User.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _users = new AttributeEngine<ImtConfiguration.Attributes>(Attributes.users, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new SetTypeEngine(null, null, false, false, false, new ClassTypeEngine(Role.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _roles = new AttributeEngine<ImtConfiguration.Attributes>(Attributes.roles, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new SetTypeEngine(null, null, false, false, false, new ClassTypeEngine(Activity.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _activities = new AttributeEngine<ImtConfiguration.Attributes>(Attributes.activities, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new SetTypeEngine(null, null, false, false, false, new ClassTypeEngine(Step.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Steps is the only attribute whose AttributeEngine gets true as its second argument; the
      // other five pass false.
      _steps = new AttributeEngine<ImtConfiguration.Attributes>(Attributes.steps, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Factory for an empty instance with every attribute null.
     */
    public ImtConfiguration create() {
      return new ImtConfiguration();
    }
  }
}
