package selveria.cfmu.cua.domain.env.update.ad;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Class for NM Aerodrome Environment Exchange Object. **/
public class AerodromeUpdate extends EnvObjectUpdate {

  /** Serial version UID for Serializable interface. **/
  private static final long serialVersionUID  = 1L;

  /** Type ID for the AerodromeUpdate Class. **/
  public static final String TYPE_ID          = "_env_update_ad_AerodromeUpdate";

  /** The IATA code identifying the aerodrome. **/
  private String             _iataId;
  /** The ICAO code identifying the aerodrome. **/
  private String             _icaoId;
  /** The designator associated with the aerodrome. **/
  private String             _designator;
  /** The states. **/
  private AerodromeStateUpdate[]           _states;

  /**
   * Get the type identifier of the object.
   * @return The type identifier for this object.
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Get the delta identifier for the object.
   * @return The delta identifier for this object.
   */
  public Object deltaId() {
    // The object itself is its delta identity, so two distinct instances never share a delta id,
    // even with equal contents.
    return this;
  }

  /** Returns the type identifier of a specified AerodromeUpdate. 
   * @param invokerClass The ModelClass making a request for the type identifier of this class.
   * @return The type identifier for this class. */
  public String typeId(final Class<?> invokerClass) {
    // Returns this class's TYPE_ID when asked by this class or by its direct superclass. Any other
    // invoker is answered by the superclass, so callers higher in the hierarchy get their own type
    // id.
    return (invokerClass == AerodromeUpdate.class || invokerClass == AerodromeUpdate.class.getSuperclass()) ? TYPE_ID
        : super.typeId(invokerClass);
  }

  /**
   * Sets the iata identifier.
   * @param iataId
   *        The iata identifier.
   */
  public void setIataId(String iataId) {
    this._iataId = iataId;
  }

  /**
   * Gets the iata identifier.
   * @return The iata identifier.
   */
  public String getIataId() {
    return this._iataId;
  }

  /**
   * Sets the icao identifier.
   * @param icaoId
   *        The icao identifier.
   */
  public void setIcaoId(String icaoId) {
    this._icaoId = icaoId;
  }

  /**
   * Gets the icao identifier.
   * @return The icao identifier.
   */
  public String getIcaoId() {
    return this._icaoId;
  }

  /**
   * Sets the designator.
   * @param designator
   *        The designator.
   */
  public void setDesignator(String designator) {
    this._designator = designator;
  }

  /**
   * Gets the designator.
   * @return The designator.
   */
  public String getDesignator() {
    return this._designator;
  }

  /**
   * Sets the states.
   * @param states
   *        The states.
   */
  public void setStates(AerodromeStateUpdate[] states) {
    this._states = states;
  }

  /**
   * Gets the states.
   * @return The states.
   */
  public AerodromeStateUpdate[] getStates() {
    return this._states;
  }

  /**
   * Gets the hash code for this object.
   * @see java.lang.Object#hashCode()
   * @return the hash code.
   */
  public int hashCode() {
    // Only the inherited hash is used; iataId, icaoId, designator and states never change the hash
    // code.
    int code = super.hashCode();

    return code;
  }

  /**
   * Copies the object.
   * @return The copied object.
   */
  public AerodromeUpdate copy() {
    // Each call starts a fresh IEM copy context, so no copy state is shared between separate
    // copy() calls.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Deeply compares the object to another.
   * @param object
   *        The object to be compared.
   * @param context
   *        The context for comparison
   * @return The result of deeply comparing the object to another.
   */
  public boolean deepEquals(final ComplexModelObject object, final EqualsContext context) {
    boolean equals = this == object;

    // Same reference is equal at once. Otherwise the inherited attributes must match before any
    // field here is compared.
    if (!equals && super.deepEquals(object, context)) {
      // The instanceof test also accepts subclasses of AerodromeUpdate. Any other type leaves the
      // result false.
      if (object instanceof AerodromeUpdate) {
        AerodromeUpdate that = (AerodromeUpdate) object;

        // Fields are compared in declaration order, and && stops at the first mismatch.
        equals = Engine.instance._iataId.deepEquals(_iataId, 
            that._iataId, context) && 
          Engine.instance._icaoId.deepEquals(_icaoId, 
            that._icaoId, context) && 
          Engine.instance._designator.deepEquals(_designator, 
            that._designator, context) && 
          Engine.instance._states.deepEquals(_states, 
            that._states, context);
      }
    }

    return equals;
  }

  /**
   * Validates the object according an object context in a predefined role and exchange model version.
   * @param context
   *        The context for the validation.
   * @param version
   *        The exchange model version to validate the object against.
   * @return The validation error for the object.
   */
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;

    // Results are cached per context, so an object reached again in the same graph returns its
    // stored error instead of being validated twice.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // The object is marked visited before validateClass runs. If validation reaches this same
      // object again, it stops at the visited check instead of recursing without end.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Validates the object according an object context in a predefined role and exchange model version.<br>
   * NOTE: Child classes may override this method.
   * @param context
   *        The context for the validation.
   * @param version
   *        The exchange model version to validate the object against.
   * @return The validation error for the object.
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    // Inherited validation runs first. Its error is then merged with this class's attribute errors
    // under this TYPE_ID.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class adds no element errors or extra validation errors; only attribute errors are
    // passed on.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr); 
  }

  /**
   * Validates the attributes of the object according an object context in a predefined role and exchange model
   * version.
   * @param context
   *        The context for the validation.
   * @param version
   *        The exchange model version to validate the object against.
   * @return The list of validation errors for the object.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;

    // The error list starts as null, and each attribute's result is folded in through
    // AttributeEngine.add, in declaration order.
    errors = AttributeEngine.add(errors, 
        Engine.instance._iataId.validate(_iataId, context, version));
    errors = AttributeEngine.add(errors, 
        Engine.instance._icaoId.validate(_icaoId, context, version));
    errors = AttributeEngine.add(errors, 
        Engine.instance._designator.validate(_designator, context, version));
    errors = AttributeEngine.add(errors, 
        Engine.instance._states.validate(_states, context, version));

    return errors;
  }

  /**
   * Deeply copies a AerodromeUpdate object.
   * @param context
   *        The copy context.
   * @return The deeply copied AerodromeUpdate object.
   */
  public AerodromeUpdate deepCopy(CopyContext context) {
    // A new empty instance is filled by deepCopyAttributes. Keeping that method protected lets
    // subclasses extend the copy through super.
    AerodromeUpdate copy = new AerodromeUpdate();
    this.deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Deeply copies the AerodromeUpdate attributes to a copy object.
   * @param copy
   *        The AerodromeUpdate to copy attributes to.
   * @param context
   *        The copy context.
   */
  protected void deepCopyAttributes(AerodromeUpdate copy, CopyContext context) {
    // Inherited attributes are copied first, then this class's fields, each through its own
    // attribute engine.
    super.deepCopyAttributes(copy, context);
    copy._iataId = ((String)Engine.instance._iataId.deepCopy(this._iataId, context));
    copy._icaoId = ((String)Engine.instance._icaoId.deepCopy(this._icaoId, context));
    copy._designator = ((String)Engine.instance._designator.deepCopy(this._designator, context));
    // The cast relies on the states engine handing back an AerodromeStateUpdate array.
    copy._states = ((AerodromeStateUpdate[])Engine.instance._states.deepCopy(this._states, context));
  }

  /**
   * Creates a delta between a object and the object.
   * @param object
   *        The object to difference.
   * @param context
   *        The delta context.
   * @return The difference between the model object and the object as a delta object. NULL if there are no
   *         differences.
   */
  public ClassTypeDelta delta(final ModelObject object, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited cache is keyed by the pair (this, object), so the same left object compared with
    // different right objects gives separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // The pair is marked visited before its delta is computed, so cyclic references end at the
      // visited check.
      context.setVisited(identityPair);
      // A null right side gives a null delta with left FALSE and right TRUE, meaning this side is
      // present and the other side is null.
      if (object == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(object.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(object.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // Equal type ids are what this cast relies on.
        AerodromeUpdate that = (AerodromeUpdate) object;
        List<AttributeDelta> deltaList = deltaAttributes(that, context);

        // A null list means no attribute differs, so delta stays null, as the method contract
        // states.
        if (deltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] deltas = new AttributeDelta[deltaList.size()];
          deltaList.toArray(deltas);
          delta.setAttributeDeltas(deltas);
        }
      }

      // Only actual differences are stored as visited details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Creates a delta on the attributes of the model object to the object.
   * @param object
   *        The object to difference.
   * @param context
   *        The delta context.
   * @return The difference between the model object and the object as a list of attribute delta objects.
   *         NULL if there are no differences.
   */
  protected List<AttributeDelta> deltaAttributes(final AerodromeUpdate object, final DeltaContext context) {
    // Inherited attribute deltas come first; this class's deltas are appended after them.
    List<AttributeDelta> deltaList = super.deltaAttributes(object, context);
    // With no policy for TYPE_ID, all four attributes use their default comparison. With a policy,
    // only the attributes it lists are compared, each with the algorithm the policy gives.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null) {
      deltaList = AttributeEngine.add(deltaList, 
          Engine.instance._iataId.delta(_iataId, object._iataId, context));
      deltaList = AttributeEngine.add(deltaList, 
          Engine.instance._icaoId.delta(_icaoId, object._icaoId, context));
      deltaList = AttributeEngine.add(deltaList, 
          Engine.instance._designator.delta(_designator, object._designator, context));
      deltaList = AttributeEngine.add(deltaList, 
          Engine.instance._states.delta(_states, object._states, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.iataId)) {
        TypeDeltaAlgorithm deltaType = classPolicy.getTypeDeltaAlgorithm(Attributes.iataId);

        deltaList = AttributeEngine.add(deltaList, 
            Engine.instance._iataId.delta(_iataId, object._iataId, deltaType, context));
      }
      if (classPolicy.containsAttribute(Attributes.icaoId)) {
        TypeDeltaAlgorithm deltaType = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoId);

        deltaList = AttributeEngine.add(deltaList, 
            Engine.instance._icaoId.delta(_icaoId, object._icaoId, deltaType, context));
      }
      if (classPolicy.containsAttribute(Attributes.designator)) {
        TypeDeltaAlgorithm deltaType = classPolicy.getTypeDeltaAlgorithm(Attributes.designator);

        deltaList = AttributeEngine.add(deltaList, 
            Engine.instance._designator.delta(_designator, object._designator, deltaType, context));
      }
      if (classPolicy.containsAttribute(Attributes.states)) {
        TypeDeltaAlgorithm deltaType = classPolicy.getTypeDeltaAlgorithm(Attributes.states);

        deltaList = AttributeEngine.add(deltaList, 
            Engine.instance._states.delta(_states, object._states, deltaType, context));
      }
    }

    return deltaList;
  }

  /** Enumeration for AerodromeUpdate attributes. */
  public enum Attributes implements Versioned {
    /**
     * Besides this class's own fields, the constants also name uuid, uid and bid, so a delta
     * policy can refer to them.
     */
    uuid
    , uid
    , bid
    , iataId
    , icaoId
    , designator
    , states
    ;

    /**
     * Determines if this model object or attribute is supported by the exchange model version provided.
     * @param version
     *        The exchange model version to test support against.
     * @return boolean The result of whether this version is supported by the exchange model version provided.
     */
    public boolean isSupportedBy(NMVersion version) {
      // Every attribute is supported by every version. The default branch cannot be reached with
      // the current constants.
      switch (this) {
      case uuid: return true;
      case uid: return true;
      case bid: return true;
      case iataId: return true;
      case icaoId: return true;
      case designator: return true;
      case states: return true;
      default: return false;
      }
    }
  }

  /**
   * Determines if this object is supported by the exchange model version provided.
   * @param version
   *        The exchange model version to test support against.
   * @return boolean The result of whether this object is supported by the exchange model version provided.
   */
  public boolean isSupportedBy(NMVersion version) {
    // This class is supported by every exchange model version.
    return true;
  }

  /** Engine for AerodromeUpdate attributes. */
  public static class Engine extends EnvObjectUpdate.Engine {
    /**
     * A single shared engine is built when the class is initialised. The flags mark the class as
     * neither abstract nor final.
     */
    public static final Engine instance = new Engine(AerodromeUpdate.class, false, false);

    public AttributeEngine<Attributes> _iataId;
    public AttributeEngine<Attributes> _icaoId;
    public AttributeEngine<Attributes> _designator;
    public AttributeEngine<Attributes> _states;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /** Initialise Engine. **/
    protected void initialise() {
      super.initialise();
      // One set instance is shared by all four attribute engines.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      TypeEngine typeEngine_1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, 
          false, false, null, null);
      // Both maps are left empty, so this attribute has no per-context engine or optionality
      // override.
      Map<ValidationContext, TypeEngine> contextualEngines_1 = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality_1 = new HashMap<ValidationContext, AttributePresence>();
      _iataId = new AttributeEngine<Attributes>(Attributes.iataId
        , true
        , typeEngine_1, contextualEngines_1, contextualOptionality_1, affectingContexts);

      TypeEngine typeEngine_2 = new StringTypeEngine(ExchangeModelType.IEM, null, null, 
          false, false, null, null);
      Map<ValidationContext, TypeEngine> contextualEngines_2 = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality_2 = new HashMap<ValidationContext, AttributePresence>();
      _icaoId = new AttributeEngine<Attributes>(Attributes.icaoId
        , true
        , typeEngine_2, contextualEngines_2, contextualOptionality_2, affectingContexts);

      TypeEngine typeEngine_3 = new StringTypeEngine(ExchangeModelType.IEM, null, null, 
          false, false, null, null);
      Map<ValidationContext, TypeEngine> contextualEngines_3 = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality_3 = new HashMap<ValidationContext, AttributePresence>();
      _designator = new AttributeEngine<Attributes>(Attributes.designator
        , true
        , typeEngine_3, contextualEngines_3, contextualOptionality_3, affectingContexts);

      // The states array has its elements handled through the AerodromeStateUpdate engine
      // instance.
      TypeEngine typeEngine_4 = new ArrayTypeEngine(null, null, false, false, false, false,
          new ClassTypeEngine(AerodromeStateUpdate.Engine.instance));
      Map<ValidationContext, TypeEngine> contextualEngines_4 = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality_4 = new HashMap<ValidationContext, AttributePresence>();
      _states = new AttributeEngine<Attributes>(Attributes.states
        , true
        , typeEngine_4, contextualEngines_4, contextualOptionality_4, affectingContexts);
    }

    /** Create instance of associated ModelClass. **/
    @Override
    public AerodromeUpdate create() {
      // Returns a new instance with every field unset.
      return new AerodromeUpdate();
    }
  }
}
