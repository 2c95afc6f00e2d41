package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Adds no fields of its own. All state, copying, comparison and diffing come from
 * AbstractDbqModLocationCapacity, and this class only fixes the type id and the runtime class.
 */
public class DbqModLocationCapacityAd 
extends selveria.cfmu.cua.domain.atfcm.AbstractDbqModLocationCapacity {
  private static final long serialVersionUID = 1L;

  /**
   * The type identifier for this class.
   */
  public static final String TYPE_ID = "_atfcm_DbqModLocationCapacityAd";
  /**
   * {@inheritDoc}
   */
  public String typeId() {
      return TYPE_ID;
  }

  
  public Object deltaId() {
      return this; 
  }

  /**
   * {@inheritDoc}
   */
  public String typeId(Class<?> invokerClass) {
      // Answers TYPE_ID for this class and its direct superclass, and defers upward for any other
      // caller.
      return 
          (invokerClass == DbqModLocationCapacityAd.class || 
           invokerClass == DbqModLocationCapacityAd.class.getSuperclass()) ?
                  TYPE_ID : super.typeId(invokerClass);
  }
  /**
   * {@inheritDoc}
   */
  public int hashCode() {
    // With no fields of its own, the hash is the inherited one.
    int code = super.hashCode();
    return code;
  }

  /**
   * {@inheritDoc}
   */
  public DbqModLocationCapacityAd copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   */
  public boolean deepEquals(final ComplexModelObject o,
                            final EqualsContext context) {
    // With no fields of its own, equality holds when the inherited fields match and the other
    // object is also of this type.
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) && o instanceof DbqModLocationCapacityAd) {
      equals =
          true;
    }
    return equals;
  }
  /**
   * {@inheritDoc}
   */
  public ClassTypeValidationError validate(final ValidateContext context,
                                           final NMVersion version) {
    ClassTypeValidationError error = null;

    // Returns the stored result for an object already visited. Marking before validating stops
    // recursion on cycles.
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
   * Overridden to add instance specific validation.
   * 
   * @see ModelObject#validateClass(ValidateContext,NMVersion)
   *
   * @param context encapsulates validation context such as version and
   *                what has already been visited
   * @param version the version to validate against
   * @return null if valid, otherwise the {@link ClassTypeValidationError} object
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                   final NMVersion version) {
    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;

    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Validate this classes attributes.
   *
   * @param context encapsulates validation context such as version and
   *                what has already been visited
   * @param version the version to validate against
   *
   * @return validation errors for this classes attributes or null if no errors
   */
  private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                           final NMVersion version) {
    // There are no attributes of its own to check, so this always returns null.
    List<AttributeValidationError> errors = null;
                             

    return errors;
  }
  /**
   * {@inheritDoc}
   */
  public DbqModLocationCapacityAd deepCopy(final CopyContext context) {
      // Creates this class, not the superclass, so the copy keeps the runtime type and its type
      // id.
      DbqModLocationCapacityAd copy = new DbqModLocationCapacityAd();
      deepCopyAttributes(copy, context);
      return copy;
  }

  /**
   * Copy attributes for a subclass to provide object copying support.
   * 
   * @param copy the object to copy attributes into
   * @param context the copy context
   */
  protected void deepCopyAttributes(DbqModLocationCapacityAd copy, CopyContext context) {
      super.deepCopyAttributes(copy, context);

  }
  /**
   * {@inheritDoc}
   */
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;

    IdentityPair<ModelObject> identityPair =
        new IdentityPair<ModelObject>(this, o);

    // A (this, other) pair already compared returns its stored delta.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // A null other is recorded as this side present and the other absent.
      if (o == null) {
          delta = new ClassTypeDelta();

          BooleanTypeDelta nullDelta = new BooleanTypeDelta();

          nullDelta.setLeft(Boolean.FALSE);
          nullDelta.setRight(Boolean.TRUE);

          delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
          delta = new ClassTypeDelta();

          StringTypeDelta typeIdDelta = new StringTypeDelta();

          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());

          delta.setTypeIdDelta(typeIdDelta);
      } else {
          List<AttributeDelta> attributeDeltaList =
              deltaAttributes((DbqModLocationCapacityAd) o, context);

          if (attributeDeltaList != null) {
              delta = new ClassTypeDelta();

              delta.setTypeId(typeId());

              AttributeDelta[] attributeDeltas =
                  new AttributeDelta[attributeDeltaList.size()];

              attributeDeltaList.toArray(attributeDeltas);

              delta.setAttributeDeltas(attributeDeltas);
          }

          
      }

      if (delta != null) {
          context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Compare the attributes of this model object with that of another.
   * <p>
   * Overridden to provide any additional comparison required for the
   * sub class.
   * 
   * @param that the object to compare with
   * @param context the delta capture context
   * @return list of attribute deltas or null if no delta
   */
  protected List<AttributeDelta> deltaAttributes(DbqModLocationCapacityAd that,
                                                 DeltaContext context) {
                                                     
                                                     
      // Only inherited differences are possible here.
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      return deltas;
 }

  /**
   * Enum with the single constant delegate, supported by every NMVersion.
   */
  public enum Attributes implements Versioned {
    delegate;

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
  }
  @Override
  public boolean isSupportedBy(NMVersion version) {
      return true;
  }

  /**
   * Engine that defines the validation for all versions of this class type for
   * the exchange model.
   */
  public static class Engine
      extends selveria.cfmu.cua.domain.atfcm.AbstractDbqModLocationCapacity.Engine {

    /**
     * Singleton engine instance.
     */
    public static final Engine instance = new Engine(DbqModLocationCapacityAd.class, false, false);


    /**
     * Constructor.
     *
     * @param type the class type from which this <code>TypeEngine</code>
     *             applies validation
     * @param isAbstract whether this <code>TypeEngine</code> represents an
     *                   abstract class
     * @param isFinal whether this <code>TypeEngine</code> represents a final
     *                class
     */
    protected Engine(final Class<?> type,
                     final boolean isAbstract,
                     final boolean isFinal) {
        super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
    }

    /**
     * Returns an instance with every inherited field at its default.
     */
    public DbqModLocationCapacityAd create() {
        return new DbqModLocationCapacityAd();
    }

  }
}
