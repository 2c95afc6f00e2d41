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
 * Query type that declares no attributes of its own. Equality, copying, validation and deltas all
 * rest on the inherited attributes; this class adds only its type identifier.
 */
public class DbqLocationCapacityTv extends AbstractDbqLocationCapacity {
  
  private static final long serialVersionUID = 1L;
  
  /**
   * The identifier for the type defined in this file.
   */
  public static final String TYPE_ID = "_atfcm_DbqLocationCapacityTv";
  
  /**
   * {@inheritDoc}
   */
  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * {@inheritDoc}
   */
  public Object deltaId() {
    return this;
  }  
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String typeId(Class<?> invokerClass) {
    // Calls from this class and from its direct superclass both resolve to this type's identifier,
    // so superclass code reports the concrete type. Any other invoker gets the superclass's
    // answer.
    if (invokerClass == DbqLocationCapacityTv.class ||
        invokerClass == DbqLocationCapacityTv.class.getSuperclass())
      return TYPE_ID;
    else 
      return super.typeId(invokerClass);
  }
  
  
  /**
   * {@inheritDoc}
   */
  public int hashCode() {
    // There are no own fields, so the inherited hash is kept unchanged, in line with deepEquals,
    // which compares nothing beyond the superclass.
    int hashCode = super.hashCode();    
    
    return hashCode;    
  }
  
  /**
   * {@inheritDoc}
   */
  public DbqLocationCapacityTv copy() {
    // Each call starts a fresh IEM copy context, so no visited state carries over between separate
    // copies.
    return deepCopy(new CopyContext(ExchangeModelType.IEM)); 
  }
  
  /**
   * {@inheritDoc}
   */
  public boolean deepEquals(
      ComplexModelObject object,
      EqualsContext context ) {
    boolean equals = ( this == object );
    // Identity short-circuits. Otherwise the inherited comparison must pass and the other object
    // must also be this type; there are no further fields to check.
    if ( ! equals  
      && super.deepEquals(object, context)
      && object instanceof DbqLocationCapacityTv ) {
      
       equals = true; 
    }
    
    
    return equals;
  }
  
  /**
   * {@inheritDoc}
   */
  public ClassTypeValidationError validate(
      ValidateContext context,
      NMVersion version ) {
    ClassTypeValidationError error = null;
    // A repeat visit returns the recorded result, so a cyclic graph is validated only once per
    // context.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);      
    } else {
      // The object is marked visited before its own validation runs, so a path that leads back
      // here stops at the check above instead of recursing.
      context.setVisited(this);
      
      error = validateClass(context, version); 
            
      // The result is recorded even when null, so later visits reuse "no error" as well.
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  /**
   * The logic associated with {@linkplain #validate(ValidateContext, NMVersion)}
   * and carried out when a new occurrence of this class is recognise.
   * 
   * @param context
   *   The engine across the such (possibly cyclical) object graph.
   * @param version
   *   The NM version against which the validation must be performed.
   * 
   * @return
   *   A validation error (see {@linkplain AttributeValidationError}).
   */
  protected ClassTypeValidationError validateClass(
      ValidateContext context,
      NMVersion version ) {    
    
    ClassTypeValidationError error = super.validateClass(context, version); 
    
    List<AttributeValidationError> attributeValidationErrorList = 
        validateAttributes(context, version);   
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null; 
    // Merges the inherited error with this class's attribute errors under this type's identifier.
    // This class supplies no element or named errors, hence the two nulls.
    error = ClassTypeEngine.add(
        typeId(),
        error,
        attributeValidationErrorList,
        emElementErrorsStr,
        validationErrorsStr);
    
    return error;
  }    
  
  /**
   * Validates the attributes declared by this class. This class declares no
   * attributes of its own, so there is nothing to validate.
   * <br>
   * This method is invoked as a result of a call to 
   * {@linkplain #validateClass(ValidateContext, NMVersion)}.
   * 
   * @param context 
   *   Validation context (see {@linkplain ValidateContext}.
   * @param version
   *   The NM version against which the validation must be performed.
   *   
   * @return 
   *   Always {@code null}.
   */
  private static List<AttributeValidationError> validateAttributes( 
      ValidateContext context,
      NMVersion version ) {
    List<AttributeValidationError> errors = null;
      
    return errors;
  }
    
  /**
   * {@inheritDoc}
   */
  public DbqLocationCapacityTv deepCopy(CopyContext context) {
    // A new instance is filled by deepCopyAttributes, which copies the inherited attributes
    // through the same context.
    DbqLocationCapacityTv copyObject = new DbqLocationCapacityTv();    
    deepCopyAttributes(copyObject, context);    
    return copyObject;
  }
  
  /**
   * {@inheritDoc}
   */
  protected void deepCopyAttributes(
      DbqLocationCapacityTv copyObject,
      CopyContext context ) {
    super.deepCopyAttributes(copyObject, context);  
  }

  /**
   * {@inheritDoc}
   */
  public ClassTypeDelta delta(ModelObject object, DeltaContext context) {
    ClassTypeDelta delta = null;    
    IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, object);      
    // Pairs are keyed by identity, so each (this, other) combination is compared at most once per
    // context, even in cyclic graphs.
    if (context.wasVisited(pair)) {      
      delta = (ClassTypeDelta)context.getVisitedDetails(pair);      
    } else {
      context.setVisited(pair);
      
      // Left is this object (present) and right is the other (absent), so the delta records only
      // that the other side is null.
      if (object == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      } else {
        // Different types are reported only as a type-identifier change; attributes are not
        // compared and the cast below is never reached.
        if (!typeId().equals(object.typeId())) {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(object.typeId());
          delta.setTypeIdDelta(typeIdDelta);          
        } else {
          DbqLocationCapacityTv that = (DbqLocationCapacityTv)object;
          List<AttributeDelta> attributeDeltaList = 
              deltaAttributes(that, context);
          // A null list means no attribute differs. No delta object is then created and null is
          // returned.
          if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = 
                new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      
      // Only non-null deltas are recorded, so a pair without differences stores no details.
      if (delta != null) {
        context.setVisitedDetails(pair, delta);
      }
    }
    
    return delta;
  }
  
  /**
   * Compares the attributes of this object between this object
   * state and the one provide by {@code that} parameter.
   * <br>
   * This method is invoked as a result of a call to 
   * {@linkplain #delta(ModelObject, DeltaContext)}.
   * 
   * @param that 
   *   The other object whose state is used to compare with this object. 
   *   Provided value is never {@code null}.
   * @param context
   *   The context of the comparison.
   * 
   * @return
   *   The attribute deltas, or {@code null} if there are none.
   * 
   * @see #delta(ModelObject, DeltaContext)
   */
  protected List<AttributeDelta> deltaAttributes(
      DbqLocationCapacityTv that,
      DeltaContext context ) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }

  
  public enum Attributes implements Versioned {
   delegate;
    @Override public boolean isSupportedBy(NMVersion version) { return true; }
  }

  /**
   * {@inheritDoc}
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
  
  public static class Engine extends AbstractDbqLocationCapacity.Engine {
    /**
     * Built once when the class is initialised, with the abstract and final flags both false.
     */
    public static final DbqLocationCapacityTv.Engine instance = new DbqLocationCapacityTv.Engine(DbqLocationCapacityTv.class, false, false);
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super(type, isAbstract, isFinal); }
    
    @Override protected void initialise() { super.initialise(); }
    
    @Override public DbqLocationCapacityTv create() { return new DbqLocationCapacityTv(); }
  }
}
