/*
 * Holds one FlightStatus value as a kind of Condition and supplies deep copy, deep equality,
 * validation and delta comparison for it. Each operation first runs the superclass's logic and
 * then handles the single value attribute through the AttributeEngine kept in
 * Engine.instance._value, which initialise builds around an EnumTypeEngine for FlightStatus.
 * Validation and delta record their result in the context they are given, so meeting the same
 * object or object pair again reuses that result instead of recomputing it. Copying makes a fresh
 * instance and fills its attributes from the superclass down to this class.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightStatusCondition extends Condition  {

 private static final long serialVersionUID = 1L;

   /**
   * class attributes
   */
   
   private FlightStatus _value;
   
   

   /**
   * Schema type id
   */
   public static final String TYPE_ID = "_env_rs_trees_FlightStatusCondition";

   @Override
   public String typeId() {
      return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    return this;  // all classes are unique in the delta namespace
  }

   @Override
   public String typeId(final Class<?> dynamicType) {
      // The class itself and its direct superclass both map to this TYPE_ID; for example, passing
      // Condition.class yields "_env_rs_trees_FlightStatusCondition", while any other class is
      // resolved by the superclass.
      if (dynamicType == FlightStatusCondition.class || dynamicType == FlightStatusCondition.class.getSuperclass()  ){
         return TYPE_ID;
      }
      else{
         return super.typeId(dynamicType);
     }
   }

   //Attribute methods

   /**
    * Attribute value id: value
    * @param value assigned to the instance value attribute.
    */
    public void setValue( FlightStatus value ) {
      this._value = value;
    }
           
    /**
    * Attribute value id: value
    * @return instance value attribute.
    */
    public FlightStatus getValue() {
      return _value;
    }
         
   @Override
   public int hashCode() {
     // The value attribute takes no part in the hash, so two instances that differ only in their
     // FlightStatus can have the same code.
     int code = super.hashCode();
     return code;
   }                 

   @Override
   public FlightStatusCondition copy() {
  	 // Each call starts a new IEM CopyContext, so no copy state is carried over from earlier
  	 // calls.
  	 CopyContext context = new CopyContext(ExchangeModelType.IEM);
  	 return deepCopy(context);
   }

   @Override
   public boolean deepEquals(ComplexModelObject instance, EqualsContext context) {
     boolean equals = this == instance;
     // Identity ends the check at once; otherwise the superclass attributes must match before the
     // instanceof check and cast, and only then is the value compared through its attribute
     // engine.
     if (!equals && super.deepEquals(instance, context) && instance instanceof FlightStatusCondition) {
       FlightStatusCondition that = (FlightStatusCondition) instance;
       equals = Engine.instance._value.deepEquals(this._value, that._value, context);

     }
     return equals;
   }

   @Override
   public ClassTypeValidationError validate( ValidateContext validateContext, NMVersion schemaVersion ) { 
     ClassTypeValidationError ve = null;
      // The object is marked visited before validateClass runs, so a re-entry into this object
      // during the same validation takes the stored-details branch rather than validating it
      // again.
      if ( validateContext.wasVisited( this ) ) {
         ve = ( ClassTypeValidationError ) validateContext.getVisitedDetails( this );
      } else {
         validateContext.setVisited( this );

         ve = validateClass( validateContext, schemaVersion );
         validateContext.setVisitedDetails( this, ve );
      }
     return ve;
   }        


   @Override
   protected ClassTypeValidationError validateClass(ValidateContext validateContext, NMVersion schemaVersion) {
     ClassTypeValidationError ve = super.validateClass(validateContext, schemaVersion);
      List<AttributeValidationError> avelist = validateAttributes(validateContext, schemaVersion);

      String[]                            emElementErrorsStr = null;
      Map<String, List<ValidationError>>  validationErrorsStr = null;
      
      // This class adds no element errors and no extra validation map, so both are passed as null
      // and only the superclass error and the attribute errors are merged under this type id.
      return ClassTypeEngine.add(typeId(), ve, avelist,emElementErrorsStr,validationErrorsStr);
   }

  //--------------validation specific methods

  private List<AttributeValidationError> validateAttributes(ValidateContext validateContext, NMVersion schemaVersion) {

    List<AttributeValidationError> alist = null;

      // The list starts as null and AttributeEngine.add folds in whatever the value attribute's
      // validation returns.
      alist = AttributeEngine.add(alist, Engine.instance._value.validate(this._value, validateContext, schemaVersion));
 
    return alist;
  }
  
  @Override
  public FlightStatusCondition deepCopy(CopyContext context) {
    FlightStatusCondition copy = new FlightStatusCondition();
    // Superclass attributes are copied first, then _value is copied through its engine and cast
    // back to FlightStatus.
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  protected void deepCopyAttributes(FlightStatusCondition copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
    copy._value = (FlightStatus) Engine.instance._value.deepCopy(this._value, context);

  }
  
  @Override
  public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o,selveria.cfmu.common.em.engine.DeltaContext context) {
    selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // A pair already seen in this context returns its stored delta. Otherwise three cases follow:
    // a null candidate gives a null delta (left FALSE, right TRUE); a different type id gives a
    // type-id delta alone, with no attribute comparison; a matching type id compares attributes.
    if ( context.wasVisited(identityPair)) {
      delta = ( selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited( identityPair );
      if ( o != null ) {
        // does the instance and the candidate share the same type id
        if ( !typeId().equals(o.typeId())) {
          delta = new ClassTypeDelta();
          // set the type field
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        } else {
          List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightStatusCondition)o, context);
          // A null list means no attribute differed, so delta stays null and this pair is reported
          // as unchanged.
          if ( attributeDeltaList != null ) {
            // At least one attribute has changed
            delta = new ClassTypeDelta();
            // Set the class type delta type id field
            delta.setTypeId(typeId());
            // The array is sized to the list so toArray fills it in place.
            AttributeDelta[] deltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(deltas);
            delta.setAttributeDeltas(deltas);
          }
        }
      } else {
        // "null" in IEM means "absence of value"
        delta = new ClassTypeDelta();
        // set the "null" field
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE ); // The instance is not null (we wouldn't be here if it was)
        nullDelta.setRight( Boolean.TRUE );  // a value of "null" means Java null
        delta.setNullDelta( nullDelta );
      }
      // Only a non-null delta is stored, so a pair with no differences is left without stored
      // details.
      if (delta!=null){
        context.setVisitedDetails( identityPair, delta );
      }
    }
    return delta;
  }

  
  /**
   * This method adds the deltas for the attributes of this object.
   * It inspects the delta context to see if the caller has inserted
   * a DeltaPolicy which might affect how the deltas are determined.
   * @param that model object to compare
   * @param context the Delta context
   * @return
   * List of deltas
   */
  protected List<AttributeDelta> deltaAttributes( FlightStatusCondition that, final DeltaContext context)
  {
    // Superclass attribute deltas come first. With no ClassDeltaPolicy registered under TYPE_ID
    // the value uses the engine's default delta; with a policy, the value is compared only if the
    // policy names Attributes.value, using the TypeDeltaAlgorithm it supplies, and is otherwise
    // left out.
    List<AttributeDelta> deltas = super.deltaAttributes( that, context );
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null){
      // no policy info for this class, call the attribute engines default delta method for the attribute
      deltas = AttributeEngine.add(deltas,  Engine.instance._value.delta(this._value, (that)._value, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.value)){
        TypeDeltaAlgorithm tda = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
        deltas = AttributeEngine.add(deltas,  Engine.instance._value.delta(this._value, (that)._value, tda, context));
      }
    }
    return deltas;
  }

  
   /**
    * Names the single attribute; the constant is the key used by delta policies and by the
    * AttributeEngine, and every version supports it.
    */
   public enum Attributes implements Versioned {
      value;

	    public boolean isSupportedBy(NMVersion version) {
	      return true;
	    }
   }

	//Version methods
	
	/**
	 * Every NM version supports this element.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
  public static class Engine extends Condition.Engine{
    /**
     * Shared engine for this concrete type, declared neither abstract nor final.
     */
    public static final Engine instance = new Engine(FlightStatusCondition.class, 
                                                    false, 
                                                    false); 
    public AttributeEngine<Attributes> _value;

  
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal){
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise(){
      super.initialise();
      // The contextual engine and optionality maps and the affecting-context set are left empty,
      // so the value attribute uses the FlightStatus enum engine in every validation context.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = new EnumTypeEngine(FlightStatus.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _value = new AttributeEngine<Attributes>(
                  Attributes.value,
                  true,
                  defaultEngine,
                  contextualEngines,
                  contextualOptionality,
                  affectingContexts);
    }
 
    @Override
    public FlightStatusCondition create()
    {
       // The new instance starts with _value null until setValue or a copy fills it.
       return new FlightStatusCondition();
    }

  }
}
