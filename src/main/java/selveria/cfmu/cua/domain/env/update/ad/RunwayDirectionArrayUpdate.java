package selveria.cfmu.cua.domain.env.update.ad;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.env.ad.RunwayDirection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Class for NM RunwayDirection Array Environment Exchange Object. **/
public class RunwayDirectionArrayUpdate implements ModelClass {

  /** Serial version UID for Serializable interface. **/
  private static final long serialVersionUID  = 1L;

  /** Type ID for the RunwayDirectionArrayUpdate Class. **/
  public static final String TYPE_ID          = "_env_update_ad_RunwayDirectionArrayUpdate";

  /**  Array value. **/
  private RunwayDirection[]           _value;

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
    return this;
  }

  /** Returns the type identifier of a specified RunwayDirectionArrayUpdate. 
   * @param invokerClass The ModelClass making a request for the type identifier of this class.
   * @return The type identifier for this class. */
  public String typeId(final Class<?> invokerClass) {
    // The invoker is ignored; every caller gets this class's TYPE_ID.
    return typeId();
  }

  /**
   * Sets the value.
   * @param value
   *        The value.
   */
  public void setValue(RunwayDirection[] value) {
    this._value = value;
  }

  /**
   * Gets the value.
   * @return The value.
   */
  public RunwayDirection[] getValue() {
    return this._value;
  }

  /**
   * Gets the hash code for this object.
   * @see java.lang.Object#hashCode()
   * @return the hash code.
   */
  public int hashCode() {
    // Every instance hashes to 0, so equal objects always share a hash code, whatever their
    // contents.
    int code = 0;

    return code;
  }

  /**
   * Compares to objects for equality.
   * @see java.lang.Object#equals(java.lang.Object)
   * @param object
   *        the object to be compared.
   * @return The result of comparing the object and specified object.
   */
  public final boolean equals(Object object) {
    // Equality always goes through deepEquals with a fresh IEM context. Anything that is not a
    // ComplexModelObject, null included, is unequal. The method is final, so subclasses cannot
    // change this rule.
    if (object instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * This is the version used by validate(role) and validate(context) when the caller gives none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /** Validates the object according an object context in a predefined role using the default exchange model version. 
   * @see selveria.cfmu.common.em.ModelClass#validate(java.lang.String)
   * @param role The role to validate the object with.
   * @return The validation error for the object.
   */
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  /** Validates the object according an object context in a predefined role using a specified exchange model version.
   * @param role The role to validate the object with.
   * @param version The exchange model version to validate the object against.
   * @return The validation error for the object. 
   * @see selveria.cfmu.common.em.ModelClass#validate(java.lang.String, selveria.cfmu.cua.NMVersion) */
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /**
   * Validates the object according an object context in a predefined role and exchange model version.
   * @see selveria.cfmu.common.em.ModelClass#validate(selveria.cfmu.common.em.engine.ValidateContext)
   * @param context
   *        The context for the validation.
   * @return The validation error for the object.
   */
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /** Creates a delta between this object and the object.
   * @param object The object to difference.
   * @return The difference between the model object and the object as a delta object. NULL if there are no differences. */
  public final ClassTypeDelta delta(final ModelObject object) {
    // Each call gets a fresh delta context, so no visited pairs carry over from earlier calls.
    return (ClassTypeDelta) delta(object, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Copies the object.
   * @return The copied object.
   */
  public RunwayDirectionArrayUpdate copy() {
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

    // This class implements ModelClass directly and has no superclass attributes, so only the
    // value array decides equality.
    if (!equals) {
      if (object instanceof RunwayDirectionArrayUpdate) {
        RunwayDirectionArrayUpdate that = (RunwayDirectionArrayUpdate) object;

        equals = Engine.instance._value.deepEquals(_value, 
            that._value, context);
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

    // Results are cached per context. Marking the object visited before validateClass keeps a
    // repeated reach of the same object from recursing.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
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
    ClassTypeValidationError error = null;

    // With isSupportedBy always true here, this error is never created unless a subclass overrides
    // isSupportedBy.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Attribute errors are collected even when the version is unsupported, and both are merged
    // into one error.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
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

    errors = AttributeEngine.add(errors, 
        Engine.instance._value.validate(_value, context, version));

    return errors;
  }

  /**
   * Deeply copies a RunwayDirectionArrayUpdate object.
   * @param context
   *        The copy context.
   * @return The deeply copied RunwayDirectionArrayUpdate object.
   */
  public RunwayDirectionArrayUpdate deepCopy(CopyContext context) {
    RunwayDirectionArrayUpdate copy = new RunwayDirectionArrayUpdate();
    this.deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Deeply copies the RunwayDirectionArrayUpdate attributes to a copy object.
   * @param copy
   *        The RunwayDirectionArrayUpdate to copy attributes to.
   * @param context
   *        The copy context.
   */
  protected void deepCopyAttributes(RunwayDirectionArrayUpdate copy, CopyContext context) {
    // There is no superclass state, so the value array is the only thing copied.
    copy._value = ((RunwayDirection[])Engine.instance._value.deepCopy(this._value, context));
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
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null right side gives a null delta with left FALSE and right TRUE.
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
        RunwayDirectionArrayUpdate that = (RunwayDirectionArrayUpdate) object;
        List<AttributeDelta> deltaList = deltaAttributes(that, context);

        // A null list means the arrays do not differ, so null is returned and nothing is cached.
        if (deltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] deltas = new AttributeDelta[deltaList.size()];
          deltaList.toArray(deltas);
          delta.setAttributeDeltas(deltas);
        }
      }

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
  protected List<AttributeDelta> deltaAttributes(final RunwayDirectionArrayUpdate object,
            final DeltaContext context) {
    // The list starts as null because no inherited attributes exist to contribute deltas.
    List<AttributeDelta> deltaList = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    // Without a policy for TYPE_ID, the value is always compared. With a policy, it is compared
    // only if the policy lists it, using the algorithm the policy gives.
    if (classPolicy == null) {
      deltaList = AttributeEngine.add(deltaList, 
          Engine.instance._value.delta(_value, object._value, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.value)) {
        TypeDeltaAlgorithm deltaType = classPolicy.getTypeDeltaAlgorithm(Attributes.value);

        deltaList = AttributeEngine.add(deltaList, 
            Engine.instance._value.delta(_value, object._value, deltaType, context));
      }
    }

    return deltaList;
  }

  /** Enumeration for RunwayDirectionArrayUpdate attributes. */
  public enum Attributes implements Versioned {
    value;

    /**
     * Determines if this model object or attribute is supported by the exchange model version provided.
     * @param version
     *        The exchange model version to test support against.
     * @return boolean The result of whether this version is supported by the exchange model version provided.
     */
    public boolean isSupportedBy(NMVersion version) {
      // The single attribute is supported by every version. The default branch cannot be reached.
      switch (this) {
      case value: return true;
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
    return true;
  }

  /** Engine for RunwayDirectionArrayUpdate attributes. */
  public static class Engine extends ClassEngine {
    /**
     * A single shared engine is built when the class is initialised.
     */
    public static final Engine instance = new Engine(RunwayDirectionArrayUpdate.class, false, false);

    public AttributeEngine<Attributes> _value;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /** Initialise Engine. **/
    protected void initialise() {
      super.initialise();
      // The name is fully qualified because the imported ValidationContext is the iem.validation
      // type, not the engine one.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Each array element is handled through the RunwayDirection engine instance. The contextual
      // maps below stay empty, so there are no per-context overrides.
      TypeEngine typeEngine_1 = new ArrayTypeEngine(null, null, false, false, false, false,
          new ClassTypeEngine(RunwayDirection.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_1 =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_1 =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _value = new AttributeEngine<Attributes>(Attributes.value
        , true
        , typeEngine_1, contextualEngines_1, contextualOptionality_1, affectingContexts);
    }

    /** Create instance of associated ModelClass. **/
    @Override
    public RunwayDirectionArrayUpdate create() {
      return new RunwayDirectionArrayUpdate();
    }
  }
}
