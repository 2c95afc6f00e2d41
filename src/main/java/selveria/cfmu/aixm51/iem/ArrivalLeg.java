/*
 * Defines a Feature whose time slices are ArrivalLegTimeSlice objects; it adds no attributes of
 * its own. Equality, validation, deep copy and delta all rely on the Feature implementation and
 * add only type checks and this type id. Validation and delta memoise results per object, or per
 * compared pair, in the context's visited map, so repeated or cyclic references are processed
 * once. The nested `Engine` singleton creates instances for this type.
 */
package selveria.cfmu.aixm51.iem;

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

public final class ArrivalLeg extends Feature<ArrivalLegTimeSlice> {

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "aixm51_ArrivalLeg";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * Returns TYPE_ID for this class or its direct superclass Feature; any other invoker class is
   * handled by the superclass.
   */
  public String typeId(Class<?> invokerClass) {
    return (invokerClass != ArrivalLeg.class
        && invokerClass != ArrivalLeg.class.getSuperclass())
        ? super.typeId(invokerClass)
        : TYPE_ID;
  }

  /**
   * Only the Feature hash is used, since this class holds no further fields.
   */
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }

  public ArrivalLeg copy() {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * After an identity check, equality requires the Feature comparison to pass and the other object
   * to be an ArrivalLeg.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean eq = (this == o);
    if (!eq && super.deepEquals(o, context)) {
      if (o instanceof ArrivalLeg) {
        eq = true;
      }
    }
    return eq;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // Marking the object visited before `validateClass` stops a cyclic reference from validating
      // it again.
      context.setVisited(this);
      error = this.validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // The result is the Feature validation error merged under this type id, with no attribute
    // errors or messages added here.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeErrors = this.validateAttributes(context, version);
    String[] messagesArray = null;
    Map<String,List<ValidationError>> messageDetailsMap = null;
    return ClassTypeEngine.add(this.typeId(), error, attributeErrors, messagesArray, messageDetailsMap);
  }

  /**
   * With no own attributes, this always returns null.
   */
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    return errors;
  }

  public ArrivalLeg deepCopy(CopyContext context) {
    ArrivalLeg copy = new ArrivalLeg();
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Only inherited attributes exist, so copying is left entirely to Feature.
   */
  protected void deepCopyAttributes(ArrivalLeg copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> pair = new IdentityPair(this, o);
    if (context.wasVisited(pair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(pair);
    }
    else {
      context.setVisited(pair);
      // A null other object gives a null delta, left FALSE and right TRUE.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // With equal type ids, the other object is treated as an ArrivalLeg; a null list means no
        // difference, so the delta stays null and is not cached.
        List<AttributeDelta> attributeDeltaList = this.deltaAttributes((ArrivalLeg)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null) {
        context.setVisitedDetails(pair, delta);
      }
    }
    return delta;
  }

  /**
   * The deltas come entirely from Feature, because no attribute is declared here.
   */
  protected List<AttributeDelta> deltaAttributes(ArrivalLeg that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }

  /**
   * Names the inherited attributes only; every constant reports support for all versions.
   */
  public enum Attributes implements Versioned {
    gmlIdentifier, gmlId, lifeTime, timeSlices;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static final class Engine extends Feature.Engine {

    /**
     * The single engine for this concrete class, created as not abstract and final.
     */
    public static final Engine instance = new Engine(
        selveria.cfmu.aixm51.iem.ArrivalLeg.class, false, true);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * No attribute engines are added beyond those set up by `Feature.Engine`.
     */
    protected void initialise() {
      super.initialise();
    }

    public ArrivalLeg create() {
      return new ArrivalLeg();
    }
  }
}
