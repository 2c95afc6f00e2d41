/*
 * Holds one crisis record (ids, names, state, a simulated flag and a list of selector entities)
 * and supports structural equality, validation, deep copy and delta computation over it. Each of
 * these operations works attribute by attribute through the shared Engine.instance, which holds
 * one AttributeEngine per attribute, and they visit the attributes in the same declared order. The
 * primitive simulated flag is paired with _simulatedNull so that an unset value stays distinct
 * from false: copies carry both fields, equality and validation receive both, and deltas see an
 * unset flag as null. Validation and delta store their result in the context under the object, or
 * under the object pair, so a repeated or cyclic reference reuses the stored entry instead of
 * recursing again.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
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

public class SelectorCrisis implements ModelClass {
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId() and used as the key when deltaAttributes asks the DeltaContext for a
   * ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "evita_SelectorCrisis";

  private String _id;
  private String _name;
  private String _typeId;
  private String _typeName;
  private CrisisState _state;
  private boolean _simulated;
  /**
   * Starts true, so a new instance reports simulated as unset until setSimulated is called.
   */
  private boolean _simulatedNull = true;
  private List<SelectorEntities> _entities;

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The instance itself serves as its delta id, so identity rather than content identifies it.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class is ignored; every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  public void setId(String id) {
    _id = id;
  }

  /**
  * Unique identifier
  */
  public String getId() {
    return _id;
  }

  public void setName(String name) {
    _name = name;
  }

  /**
  * Name given to the crisis
  */
  public String getName() {
    return _name;
  }

  public void setTypeId(String typeId) {
    _typeId = typeId;
  }

  /**
  * Crisis type id
  */
  public String getTypeId() {
    return _typeId;
  }

  public void setTypeName(String typeName) {
    _typeName = typeName;
  }

  /**
  * Crisis type name
  */
  public String getTypeName() {
    return _typeName;
  }

  public void setState(CrisisState state) {
    _state = state;
  }

  /**
  * State of the crisis
  */
  public CrisisState getState() {
    return _state;
  }

  public void setSimulated(boolean simulated) {
    _simulated = simulated;
    // Clearing the marker is what makes the stored boolean visible to getSimulated, equality,
    // validation and delta.
    _simulatedNull = false;
  }

  /**
  * Throws UndefinedPrimitiveFieldException while the value is unset.
  */
  public boolean getSimulated() {
    if (_simulatedNull) {
      throw new UndefinedPrimitiveFieldException("simulated");
    }

    return _simulated;
  }

  public void setSimulatedNull() {
    // Only the marker changes: the old boolean stays in _simulated, but getSimulated throws and
    // delta passes null until a value is set again.
    _simulatedNull = true;
  }

  public boolean isSimulatedNull() {
    return _simulatedNull;
  }

  public void setEntities(List<SelectorEntities> entities) {
    _entities = entities;
  }

  /**
  * List of Selector entities
  */
  public List<SelectorEntities> getEntities() {
    return _entities;
  }

  /**
   * Only _id feeds the hash. Shift is still 0 when it is applied, so the result is just
   * _id.hashCode(), or 0 for a null id.
   */
  public int hashCode() {
    int code = 0;
    int shift = 0;

    code += ((_id != null) ? _id.hashCode() : 0) << shift;
    shift += 4;
    return code;
  }

  /**
   * Anything that is not a ComplexModelObject, including null, is unequal. Otherwise the
   * comparison is deepEquals with a fresh IEM EqualsContext.
   */
  public final boolean equals(Object obj) {
    if (obj instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) obj, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * Version 24.0.0, used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION =
    NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
   * Builds an IEM ValidateContext with ValidationContext.DEFAULT for the given role and validates
   * against CURRENT_VERSION.
   */
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role),
        version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Starts a fresh IEM DeltaContext. The result is null when the two objects show no difference.
   */
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Deep copy through a fresh IEM CopyContext.
   */
  public SelectorCrisis copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * The constants name the attributes for the AttributeEngines and serve as the keys a
   * ClassDeltaPolicy is queried with.
   */
  public enum Attributes implements Versioned {
    id,
    name,
    typeId,
    typeName,
    state,
    simulated,
    entities;

    /**
     * Every attribute reports support for any version.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Identity short-circuits to true, and any object that is not a SelectorCrisis gives false. The
   * && chain stops at the first attribute whose engine reports a difference.
   */
  public boolean deepEquals(ComplexModelObject model, EqualsContext context) {
    boolean rc = (this == model);

    if ((!rc) && (model instanceof SelectorCrisis)) {
      SelectorCrisis obj = (SelectorCrisis) model;

      // The simulated engine gets both the value and the unset marker of each side, so an unset
      // flag and a false flag can be told apart.
      rc = (Engine.instance._id.deepEquals(_id,
            obj._id,
            context) &&
          Engine.instance._name.deepEquals(_name,
            obj._name,
            context) &&
          Engine.instance._typeId.deepEquals(_typeId,
            obj._typeId,
            context) &&
          Engine.instance._typeName.deepEquals(_typeName,
            obj._typeName,
            context) &&
          Engine.instance._state.deepEquals(_state,
            obj._state,
            context) &&
          Engine.instance._simulated.deepEquals(_simulated,
            _simulatedNull,
            obj._simulated,
            obj._simulatedNull,
            context) &&
          Engine.instance._entities.deepEquals(_entities,
            obj._entities,
            context));
    }

    return rc;
  }

  /**
   * Always true here, so validateClass does not raise the unsupported-version error for this
   * class.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Memoises the result per object in the context. The object is marked visited before
   * validateClass runs, so a reference back to it during its own validation takes the visited
   * branch instead of recursing. Its details are stored only after validateClass returns.
   */
  public ClassTypeValidationError validate(
    ValidateContext context,
    NMVersion version) {
    ClassTypeValidationError rc = null;

    if (context.wasVisited(this)) {
      rc = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      rc = validateClass(context, version);
      context.setVisitedDetails(this, rc);
    }

    return rc;
  }

  /**
   * Merges the optional class-level version error with the attribute errors through
   * ClassTypeEngine.add under this type id. No element errors or keyed validation errors are
   * supplied, so both are passed as null.
   */
  protected ClassTypeValidationError validateClass(
    ValidateContext context,
    NMVersion version) {
    ClassTypeValidationError error = null;

    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(),
      error,
      attributeValidationErrorList,
      emElementErrorsStr,
      validationErrorsStr);
  }

  /**
   * The list starts as null and each AttributeEngine.add call returns the list to continue with.
   * Each attribute is checked by its own engine against the same context and version.
   */
  private List<AttributeValidationError> validateAttributes(
    ValidateContext context,
    NMVersion version) {
    List<AttributeValidationError> errorList = null;

    errorList = AttributeEngine.add(errorList,
      Engine.instance._id.validate(_id, context, version));
    errorList = AttributeEngine.add(errorList,
      Engine.instance._name.validate(_name, context, version));
    errorList = AttributeEngine.add(errorList,
      Engine.instance._typeId.validate(_typeId, context, version));
    errorList = AttributeEngine.add(errorList,
      Engine.instance._typeName.validate(_typeName, context, version));
    errorList = AttributeEngine.add(errorList,
      Engine.instance._state.validate(_state, context, version));
    // The unset marker goes along with the value so the engine can apply the attribute's presence
    // rule to an unset flag.
    errorList = AttributeEngine.add(errorList,
      Engine.instance._simulated.validate(_simulated,
        _simulatedNull,
        context,
        version));
    errorList = AttributeEngine.add(errorList,
      Engine.instance._entities.validate(_entities, context, version));

    return errorList;
  }

  /**
   * Creates an empty instance and fills it through deepCopyAttributes, which is kept separate from
   * creation.
   */
  public SelectorCrisis deepCopy(CopyContext context) {
    SelectorCrisis rc = new SelectorCrisis();

    deepCopyAttributes(rc, context);

    return rc;
  }

  /**
   * Object-valued attributes are copied through their engines under the shared CopyContext.
   */
  protected void deepCopyAttributes(SelectorCrisis rc, CopyContext context) {
    rc._id = (String) Engine.instance._id.deepCopy(_id, context);
    rc._name = (String) Engine.instance._name.deepCopy(_name, context);
    rc._typeId = (String) Engine.instance._typeId.deepCopy(_typeId, context);
    rc._typeName = (String) Engine.instance._typeName.deepCopy(_typeName, context);
    rc._state = (CrisisState) Engine.instance._state.deepCopy(_state, context);
    // The primitive and its marker are copied as they are; both are needed so that an unset flag
    // stays unset in the copy.
    rc._simulated = _simulated;
    rc._simulatedNull = _simulatedNull;
    rc._entities = (List) Engine.instance._entities.deepCopy(_entities, context);
  }

  /**
   * There are three outcomes. A null other gives a null delta (left false, right true). A
   * differing typeId gives a type-id delta. The same type gives the attribute deltas, or null when
   * none differ. Visits are keyed by the IdentityPair of both objects, so the same pair met again
   * returns the stored delta.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta rc = null;
    IdentityPair<ModelObject> id =
      new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(id)) {
      rc = (ClassTypeDelta) context.getVisitedDetails(id);
    } else {
      context.setVisited(id);

      if (o == null) {
        rc = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        rc.setNullDelta(nullDelta);
      } else {
        if (!typeId().equals(o.typeId())) {
          rc = new ClassTypeDelta();

          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          rc.setTypeIdDelta(typeIdDelta);
        } else {
          // The cast relies on a matching typeId meaning that o is a SelectorCrisis.
          SelectorCrisis obj = (SelectorCrisis) o;

          List<AttributeDelta> attributeDeltaList =
            deltaAttributes(obj, context);

          // A null list means no attribute differed, so rc stays null and this pair reports no
          // change.
          if (attributeDeltaList != null) {
            rc = new ClassTypeDelta();
            rc.setTypeId(typeId());

            AttributeDelta[] attributeDeltas =
              new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            rc.setAttributeDeltas(attributeDeltas);
          }
        }
      }

      // Only non-null deltas are stored. A pair that turned out equal stays marked visited with no
      // stored details, so meeting it again returns whatever the context holds for it.
      if (rc != null) {
        context.setVisitedDetails(id, rc);
      }
    }

    return rc;
  }

  /**
   * With no policy registered for TYPE_ID, all seven attributes are compared with their engines'
   * default algorithms. With a policy, only the attributes it contains are compared, each using
   * the TypeDeltaAlgorithm the policy gives for it. Attributes the policy omits never produce a
   * delta.
   */
  protected List<AttributeDelta> deltaAttributes(
    SelectorCrisis obj,
    DeltaContext context) {
    List<AttributeDelta> attributeDeltaList = null;
    ClassDeltaPolicy policy =
      context.getPolicy(TYPE_ID);

    if (policy == null) {
      attributeDeltaList = AttributeEngine.add(attributeDeltaList,
          Engine.instance._id.delta(_id,
            obj._id,
            context));

      attributeDeltaList = AttributeEngine.add(attributeDeltaList,
          Engine.instance._name.delta(_name,
            obj._name,
            context));

      attributeDeltaList = AttributeEngine.add(attributeDeltaList,
          Engine.instance._typeId.delta(_typeId,
            obj._typeId,
            context));

      attributeDeltaList = AttributeEngine.add(attributeDeltaList,
          Engine.instance._typeName.delta(_typeName,
            obj._typeName,
            context));

      attributeDeltaList = AttributeEngine.add(attributeDeltaList,
          Engine.instance._state.delta(_state,
            obj._state,
            context));

      // An unset flag is passed as null. For example, this side unset and the other side set to
      // false gives null against Boolean.FALSE, which the engine can report as a change rather
      // than as equal values.
      attributeDeltaList = AttributeEngine.add(attributeDeltaList,
          Engine.instance._simulated.delta(_simulatedNull ? null : _simulated,
            obj._simulatedNull ? null : obj._simulated, context));

      attributeDeltaList = AttributeEngine.add(attributeDeltaList,
          Engine.instance._entities.delta(_entities,
            obj._entities,
            context));
    } else {
      // The policy branch repeats the default order but checks each attribute for membership
      // before computing its delta.
      if (policy.containsAttribute(Attributes.id)) {
        TypeDeltaAlgorithm algorithm =
          policy.getTypeDeltaAlgorithm(Attributes.id);

        attributeDeltaList = AttributeEngine.add(attributeDeltaList,
            Engine.instance._id.delta(_id,
              obj._id,
              algorithm,
              context));
      }

      if (policy.containsAttribute(Attributes.name)) {
        TypeDeltaAlgorithm algorithm =
          policy.getTypeDeltaAlgorithm(Attributes.name);

        attributeDeltaList = AttributeEngine.add(attributeDeltaList,
            Engine.instance._name.delta(_name,
              obj._name,
              algorithm,
              context));
      }

      if (policy.containsAttribute(Attributes.typeId)) {
        TypeDeltaAlgorithm algorithm =
          policy.getTypeDeltaAlgorithm(Attributes.typeId);

        attributeDeltaList = AttributeEngine.add(attributeDeltaList,
            Engine.instance._typeId.delta(_typeId,
              obj._typeId,
              algorithm,
              context));
      }

      if (policy.containsAttribute(Attributes.typeName)) {
        TypeDeltaAlgorithm algorithm =
          policy.getTypeDeltaAlgorithm(Attributes.typeName);

        attributeDeltaList = AttributeEngine.add(attributeDeltaList,
            Engine.instance._typeName.delta(_typeName,
              obj._typeName,
              algorithm,
              context));
      }

      if (policy.containsAttribute(Attributes.state)) {
        TypeDeltaAlgorithm algorithm =
          policy.getTypeDeltaAlgorithm(Attributes.state);

        attributeDeltaList = AttributeEngine.add(attributeDeltaList,
            Engine.instance._state.delta(_state,
              obj._state,
              algorithm,
              context));
      }

      if (policy.containsAttribute(Attributes.simulated)) {
        TypeDeltaAlgorithm algorithm =
          policy.getTypeDeltaAlgorithm(Attributes.simulated);

        // The simulated attribute gets the same null mapping as in the policy-free branch, so an
        // unset flag is treated the same way under either path.
        attributeDeltaList = AttributeEngine.add(attributeDeltaList,
            Engine.instance._simulated.delta(_simulatedNull ? null
                : _simulated,
              obj._simulatedNull ? null : obj._simulated,
              algorithm,
              context));
      }

      if (policy.containsAttribute(Attributes.entities)) {
        TypeDeltaAlgorithm algorithm =
          policy.getTypeDeltaAlgorithm(Attributes.entities);

        attributeDeltaList = AttributeEngine.add(attributeDeltaList,
            Engine.instance._entities.delta(_entities,
              obj._entities,
              algorithm,
              context));
      }
    }

    return attributeDeltaList;
  }

  /**
   * Holds one AttributeEngine per attribute. The shared instance is created with isAbstract and
   * isFinal both false. The fields are assigned in initialise rather than in the constructor, so
   * they stay null until initialise has run.
   */
  public static class Engine extends ClassEngine {
    public static final Engine instance =
      new Engine(SelectorCrisis.class, false, false);

    public AttributeEngine<Attributes> _id;
    public AttributeEngine<Attributes> _name;
    public AttributeEngine<Attributes> _typeId;
    public AttributeEngine<Attributes> _typeName;
    public AttributeEngine<Attributes> _state;
    public AttributeEngine<Attributes> _simulated;
    public AttributeEngine<Attributes> _entities;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();

      // One empty set is shared by every attribute engine. The maps of contextual engines and
      // optionality are created anew and left empty for each attribute, so each attribute relies
      // only on its default engine.
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

      // id and typeId both wrap BackendIdEngine.instance as a typedef, so they get the same value
      // rules.
      defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Every attribute is built with the same false flag as its second argument, an empty
      // contextual setup and the shared affecting set.
      _id = new AttributeEngine<Attributes>(Attributes.id, false,
          defaultEngine, contextualEngines, contextualOptionality,
          affectingContexts);

      defaultEngine = new TypedefTypeEngine(CrisisNameEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _name = new AttributeEngine<Attributes>(Attributes.name, false,
          defaultEngine, contextualEngines, contextualOptionality,
          affectingContexts);

      defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _typeId = new AttributeEngine<Attributes>(Attributes.typeId, false,
          defaultEngine, contextualEngines, contextualOptionality,
          affectingContexts);

      defaultEngine = new TypedefTypeEngine(CrisisTypeNameEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _typeName = new AttributeEngine<Attributes>(Attributes.typeName, false,
          defaultEngine, contextualEngines, contextualOptionality,
          affectingContexts);

      // state is driven by the CrisisState enum engine.
      defaultEngine = new EnumTypeEngine(CrisisState.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _state = new AttributeEngine<Attributes>(Attributes.state, false,
          defaultEngine, contextualEngines, contextualOptionality,
          affectingContexts);

      // simulated uses a plain boolean engine; the unset marker is passed to it separately on each
      // call.
      defaultEngine = new BooleanTypeEngine();
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _simulated = new AttributeEngine<Attributes>(Attributes.simulated, false,
          defaultEngine, contextualEngines, contextualOptionality,
          affectingContexts);

      // A list engine whose element engine is a class engine over
      // SelectorEntities.Engine.instance, so list items are compared, copied, validated and diffed
      // as SelectorEntities objects.
      defaultEngine = new ListTypeEngine(null, null, false, false, false,
            false,
            new ClassTypeEngine(SelectorEntities.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _entities = new AttributeEngine<Attributes>(Attributes.entities, false,
          defaultEngine, contextualEngines, contextualOptionality,
          affectingContexts);
    }

    /**
     * Creates an empty instance, with simulated unset and all other attributes null.
     */
    public SelectorCrisis create() {
      return new SelectorCrisis();
    }
  }
}
