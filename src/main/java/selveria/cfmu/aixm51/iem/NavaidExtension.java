package selveria.cfmu.aixm51.iem;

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
 * NavAid Extension<br>
 *
 *
 * @generated
 */
public class NavaidExtension implements ModelClass {
  private static final long serialVersionUID = 1L;

  /**
   * IEM type ID for this object.
   *
   */
  public static final String TYPE_ID = "aixm51_NavaidExtension";

  /**
   * internal attributes.
   *
   */
  private List<PointUsage> _pointUsage;

  /**
   * Returns type ID.
   *
   *
   * @generated
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Returns delta ID.
   *
   *
   * @generated
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Returns type ID invoked by subclass.
   *
   *
   * @generated
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  /**
   * Sets the point usages of this navaid.
   *
   * @generated
   */
  public void setPointUsage(List<PointUsage> _pointUsage) {
    this._pointUsage = _pointUsage;
  }

  /**
   * Returns the point usages of this navaid.
   *
   * @generated
   */
  public List<PointUsage> getPointUsage() {
    return this._pointUsage;
  }

  /**
   * Returns a hash code value for this instance of <code>NavaidExtension</code>. The hash code is calculated
   * based on the fields that have attribute "hashcode-involved" in the model.
   *
   *
   * @return a hash code value for this instance of <code>this</code>.
   * @generated
   */
  public int hashCode() {
    int code = 0;

    return code;
  }

  /**
   * Compares this <code>ComplexModelObject</code> to another using deep equals.
   *
   * @param o
   *          Other ComplexModelObject
   * @return True if the specified object is equal otherwise false.
   * @generated
   */
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Validate this object.
   *
   * @return A ClassTypeValidationError if the object is not valid, null otherwise.
   * @generated
   */
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validate this object.
   *
   * @return A ClassTypeValidationError if the object is not valid, null otherwise.
   * @generated
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /**
   * Validate this object.
   *
   * @return A ClassTypeValidationError if the object is not valid, null otherwise.
   * @generated
   */
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }


  /**
   * Compares this <code>ComplexModelObject</code> to another.
   *
   *
   * @return The delta between the two objects.
   * @param o
   *          the <code>ComplexModelObject</code>
   * @generated
   */
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o,new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Returns a copy of this <code>ComplexModelObject</code>.
   *
   *
   * @return a copy of this instance.
   * @generated
   */
  public NavaidExtension copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Compares this <code>ComplexModelObject</code> to another using deep equals.
   *
   * @param o
   *          Other ComplexModelObject
   * @param context
   *          The result bearing context.
   * @return True if the specified object is equal otherwise false.
   * @generated
   */
  public boolean deepEquals(ComplexModelObject o, final EqualsContext context) {
    boolean equals = this == o;
    if (!equals && o instanceof NavaidExtension) {
      NavaidExtension that = (NavaidExtension) o;
      equals = Engine.instance._pointUsage.deepEquals(this._pointUsage, that._pointUsage, context);
    }
    return equals;
  }

  /**
   * Validate this object collecting any errors into the specified ValidateContext.
   *
   * @param context
   *          The result bearing context.
   * @param version
   *          The version for which to validate the instance.
   * @generated
   */
  public ClassTypeValidationError validate(final ValidateContext context, NMVersion version) {
    ClassTypeValidationError result = null;

    if (context.wasVisited(this)) {
      result = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);

      // Perform class validation:
      result = validateClass(context, version);

      context.setVisitedDetails(this, result);
    }
    return result;
  }

  /**
   * Perform the class (i.e. non-attribute) validation of the given object.
   *
   * @param context
   *          The result bearing context.
   * @param version
   *          The version for which to validate the instance.
   * @generated
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version) {
    ClassTypeValidationError result = null;

    if (!isSupportedBy(version)) {
      result = new ClassTypeValidationError();
      result.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidations = validateAttributes(context, version);
    String[] classValidations = null;
    Map<String, List<ValidationError>> objectRefValidations = null;

    return ClassTypeEngine.add(typeId(), result, attributeValidations, classValidations, objectRefValidations);
  }

  /**
   * Validate the attributes of the given object.
   *
   * @param context
   *          The result bearing context.
   * @param version
   *          The version for which to validate the instance.
   * @generated
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version) {
    List<AttributeValidationError> results = null;

    results = AttributeEngine.add(results, Engine.instance._pointUsage.validate(this._pointUsage, context, version));

    return results;
  }

  /**
   *
   *
   * @return a deep copy of this instance.
   * @param context
   *          The result bearing context.
   * @generated
   */
  public NavaidExtension deepCopy(CopyContext context) {
    NavaidExtension copy = new NavaidExtension();

    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Copies the attributes from this instance to the given copy.
   *
   * @param copy
   *          the copy
   * @param context
   *          the copy context
   * @generated
   */
  @SuppressWarnings("unchecked")
  protected void deepCopyAttributes(NavaidExtension copy, CopyContext context) {
    copy._pointUsage = (List) Engine.instance._pointUsage.deepCopy(this._pointUsage, context);
  }

  /**
   * Compares this object to another.
   *
   * @param o
   *          the <code>ModelObject</code>
   * @param context
   *          The result bearing context, used prevent infinite loops in object reference cycles.
   * @return The delta between the two objects.
   * @generated
   */
  public ClassTypeDelta delta(ModelObject o, final DeltaContext context) {
    ClassTypeDelta result = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair)) {
      result = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);

      if (o == null) {
        result = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        result.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        // The types of the objects are different:
        result = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        result.setTypeIdDelta(typeIdDelta);
      }
      else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((NavaidExtension) o, context);

        if (attributeDeltaList != null) {
          result = new ClassTypeDelta();
          result.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          result.setAttributeDeltas(attributeDeltas);
        }
      }

      if (result != null) {
        context.setVisitedDetails(identityPair, result);
      }
    }

    return result;
  }

  /**
   * Compares the attributes from this object with that of another.
   *
   * @param that
   *          the other object
   * @param context
   *          context
   * @return a list of attribute deltas or null if there are no differences.
   * @generated
   */
  @SuppressWarnings("unchecked")
  protected List<AttributeDelta> deltaAttributes(NavaidExtension that, final DeltaContext context) {
    List<AttributeDelta> result = null;

    ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);

    if (policy == null) {
      // default policy:
      result = AttributeEngine.add(result, Engine.instance._pointUsage.delta(this._pointUsage, that._pointUsage, context));
    }
    else {
      if (policy.containsAttribute(Attributes.pointUsage)) {
        TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.pointUsage);

        result = AttributeEngine.add(result, Engine.instance._pointUsage.delta(this._pointUsage, that._pointUsage, algorithm, context));
      }
    }

    return result;
  }

  /**
   * Enumeration of attributes in a class.
   *
   * @generated
   */
  public static enum Attributes implements Versioned {
    /**
     * Attribute identifier for pointUsage
     *
     * @generated
     */
    pointUsage;

    /** {@inheritDoc} */
    public boolean isSupportedBy(NMVersion version) {
      boolean result = true;

      switch (this) {
        case pointUsage:
          break;
      }

      return result;
    }
  }



  /** {@inheritDoc} */
  public boolean isSupportedBy(NMVersion version) {
    boolean result = true;

    // Class versioning not required!

    return result;
  }

  /**
   * Engine holding the attribute engines of <code>NavaidExtension</code>.
   *
   * @generated
   */
  public static class Engine extends ClassEngine {
    /**
     * Static instance of this type's engine.
     *
     */
    public static final Engine instance = new Engine(NavaidExtension.class, false, false);

    /**
     * Attribute engine instances:
     *
     */
    public AttributeEngine< Attributes> _pointUsage;

    /**
     * Constructor.
     *
     * @param type
     *          The type that this engine will operate on.
     * @param isAbstract
     *          If true, this object should not have a type ID associated with it (as no instance of it actually
     *          exists) and various class attributes cannot be set on the ClassTypeObject.
     * @param isFinal
     *          If true then it is not permittable for final type fields to be set on the ClassTypeObject.
     * @generated
     */
    @SuppressWarnings("unchecked")
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Lazy initialisation of the attribute and class engines.
     *
     * @generated
     */
    protected void initialise() {
      super.initialise();

      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      final TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false,
        new ClassTypeEngine(PointUsage.Engine.instance));
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _pointUsage = new AttributeEngine( Attributes.pointUsage, false, defaultEngine, contextualEngines,
      contextualOptionality, affectingContexts);

    }

    /**
     * Creates and returns a new instance of the typed class.
     *
     */
    @Override
    public NavaidExtension create() {
      return new NavaidExtension();
    }
  }
}
