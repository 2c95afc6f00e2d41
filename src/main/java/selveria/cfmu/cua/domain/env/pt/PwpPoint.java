package selveria.cfmu.cua.domain.env.pt;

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

public class PwpPoint extends Point {
  public static final String TYPE_ID="_env_pt_PwpPoint";
  @Override
  public String typeId() {
    return TYPE_ID;
  }
  
  @Override
  public Object deltaId() {
    // The object itself serves as its delta identity.
    return this;
  }
  
  @Override
  public String typeId( final Class<?> invokerClass ) {
    // Callers asking from this class or from its direct superclass get this class's id. Any other
    // invoker class is resolved by the superclass.
    if( invokerClass==PwpPoint.class||invokerClass==PwpPoint.class.getSuperclass() ) {
      return TYPE_ID;
    }
    else {
      return super.typeId( invokerClass );
    }
  }
  
  private static final long serialVersionUID=1L;
  
  @Override
  public int hashCode() {
    // This class declares no fields, so the inherited hash stays consistent with deepEquals.
    int code=super.hashCode();
    return code;
  }
  
  /**
   * Convenience method returning a deep copy of this object.
   * <p>
   * Equivalent to <pre>deepCopy(new CopyContext(ExchangeModelType.IEM))</pre>
   * </p>
   * 
   * @return a deep copy of this object.
   */
  @Override
  public PwpPoint copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /**
   * Tests whether the supplied <code>ComplexModelObject</code> is deep equal to this object.
   *
   * @param obj the object to be compared with this object
   * @return true if the given object is deep equal to this object.
   */
  @Override
  public boolean deepEquals( final ComplexModelObject obj, final EqualsContext ctx ) {
   // Identity short-circuits. Otherwise the inherited deep comparison must pass and obj must also
   // be a PwpPoint, so an equal Point of another subclass does not match.
   boolean equals=(this==obj);
   if(!equals&&super.deepEquals(obj,ctx)&&obj instanceof PwpPoint) {
     equals=true;
   }
   return equals;
  }
  
  /**
   * Returns a validation object that details how this object and/or its attributes are not valid.
   * 
   * @param ctx the context of this validation request
   * @return a validation object that details how this object and/or its attributes are not valid.
   */
  @Override
  public ClassTypeValidationError validate( final ValidateContext ctx, final NMVersion version ) {
    ClassTypeValidationError validationErrors=null;
    if( ctx.wasVisited(this) ) {
      validationErrors=(ClassTypeValidationError)ctx.getVisitedDetails(this);
    }
    else {
      // Marked visited before validating, so a reference cycle leading back here stops at the
      // visited check instead of recursing.
      ctx.setVisited(this);
      validationErrors=this.validateClass(ctx, version);
      // Stored even when null, so later visits reuse it without validating again.
      ctx.setVisitedDetails(this, validationErrors);
    }
    return validationErrors;
  }
  
  /**
   * Returns a validation object that details how this object and its attributes are logically incoherent.
   * 
   * @param ctx the context of this validation request
   * @return a validation object that details how this object and/or its attributes are not valid.
   */
  @Override
  protected ClassTypeValidationError validateClass( final ValidateContext ctx, final NMVersion version ) {
    ClassTypeValidationError currentValidationErrors=super.validateClass(ctx,version);
    List<AttributeValidationError> attributeValidationErrorList=validateAttributes(ctx,version);
    // No element-level or per-key validation errors are collected here.
    String[] emElementErrorsStr=null;
    Map<String,List<ValidationError>> validationErrorsStr=null;
    currentValidationErrors=ClassTypeEngine
      .add(typeId(),currentValidationErrors,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    return currentValidationErrors;
  }
  
  /**
   * No attributes declared here need checking, so this always returns null.
   */
  private static List<AttributeValidationError> validateAttributes( final ValidateContext ctx, final NMVersion version ) {
    final List<AttributeValidationError> attributeValidationErrorList=null;
    return attributeValidationErrorList;
  }
  
  @Override
  public PwpPoint deepCopy( final CopyContext ctx ) {
    PwpPoint tobeReturned = new PwpPoint();
    // All copied state comes from the superclass chain.
    deepCopyAttributes( tobeReturned, ctx );
    return tobeReturned;
  }
  
  protected void deepCopyAttributes( final PwpPoint tobeReturned, final CopyContext ctx ) {
    super.deepCopyAttributes(tobeReturned, ctx);
  }
  
  @Override
  public ClassTypeDelta delta( final ModelObject obj, final DeltaContext ctx ) {
    ClassTypeDelta tobeReturned=null;
    IdentityPair<ModelObject> tuple=new IdentityPair<>(this,obj);
    // Visits are keyed on the (this, obj) identity pair, so a cycle or shared reference is
    // compared once per pair.
    if(ctx.wasVisited(tuple)) { tobeReturned=(ClassTypeDelta)ctx.getVisitedDetails(tuple); }
    else {
      ctx.setVisited(tuple);
      if(obj==null)
      {
        tobeReturned=new ClassTypeDelta();
        BooleanTypeDelta nullDelta=new BooleanTypeDelta();
        // Left side is this object, which is never null here. Right side is the null argument.
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        tobeReturned.setNullDelta( nullDelta );
      }
      else if( !typeId().equals( obj.typeId() ) ) {
        // Objects of different types get only a type-id delta, and their attributes are not
        // compared.
        tobeReturned=new ClassTypeDelta();
        StringTypeDelta typeIdDelta=new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(obj.typeId());
        tobeReturned.setTypeIdDelta(typeIdDelta);
      }
      else {
        // The cast relies on equal type ids meaning the same class.
        PwpPoint that=(PwpPoint)obj;
        final List<AttributeDelta> attributeDeltaList=deltaAttributes(that,ctx);
        // A null list means no attribute differs, and the method then returns null.
        if(attributeDeltaList!=null) {
          tobeReturned=new ClassTypeDelta();
          tobeReturned.setTypeId(typeId());
          final AttributeDelta[] attributeDeltaArray=new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltaArray);
          tobeReturned.setAttributeDeltas(attributeDeltaArray);
        }
      }
      // Only a non-null delta is recorded. When nothing differs, the pair stays marked visited
      // with no details stored.
      if(tobeReturned!=null) {
        ctx.setVisitedDetails(tuple,tobeReturned);
      }
    }
    return tobeReturned;
  }
  
  /**
   * Returns the list of AttributeDeltas for the attributes where this object's attributes
   * differ from those in <code>that</code>.
   *
   * @param that the object being compared to this object
   * @return the list of AttributeDeltas for the attributes where this object's attributes
   *          differ from those in <code>that</code>.
   */
  protected List<AttributeDelta> deltaAttributes( final PwpPoint that, final DeltaContext ctx ) {
    final List<AttributeDelta> tobeReturned=super.deltaAttributes(that,ctx);
    return tobeReturned;
  }
  
   
  /**
   * Its shared instance describes PwpPoint as neither abstract nor final.
   */
  public static class Engine extends Point.Engine
  {
    // A single instance of the engine.
    public static final PwpPoint.Engine instance=new PwpPoint.Engine( PwpPoint.class, false, false );
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
    }
    
    @Override
    public PwpPoint create()
    {
      // Each call returns a new instance with nothing set by this class.
      return new PwpPoint();
    }
    
  }

  // Names of the attributes of this class, with their version support.
  public enum Attributes implements Versioned
  {
    // Attributes.
    uuid
    ,uid
    ,bid
    ,states
    ;
  
    /**
     * Every attribute is available in every version.
     */
    public boolean isSupportedBy( final NMVersion version )
    {
      return true;
    }

  }
  
  @Override
  public boolean isSupportedBy( final NMVersion version )
  {
    // The class is supported in every version.
    return true;
  }
  
}
