package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Query object with a single attribute, referenceDate. Equality, validation, copying and delta all
 * start from the Query part and then handle this attribute.
 */
public class AdqAzList extends Query {
  private static final long serialVersionUID = 1L;
  /** the type identifier */
  public static final String TYPE_ID = "_atfcm_AdqAzList";
  
  /**
   * Creates a new instance of this class.
   */
  public AdqAzList() {
    super();
  }
  
  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * The delta identity is the object itself, so two distinct instances never share an identity,
   * even when their attributes are equal.
   */
  public Object deltaId()
  {
    return this;
  }
  
  
  /**
   * Answers TYPE_ID both for this class and for its direct superclass (Query). Any other invoker
   * is resolved by Query's own typeId(Class).
   */
  public String typeId(Class<?> invokerClass) {
    String result = null;
    
    if ( (invokerClass == AdqAzList.class) 
        || (invokerClass == AdqAzList.class.getSuperclass()) ) {
      result = TYPE_ID;
    }
    else {
      result = super.typeId(invokerClass);
    }
    
    return result;
  }
  
  private Date _referenceDate;
  /**
   * Sets the ReferenceDate.
   *
   * @param aReferenceDate the new value of the ReferenceDate
   */
  public void setReferenceDate(Date aReferenceDate) {
    _referenceDate = aReferenceDate;
  }
      
  /**
   * Gets the ReferenceDate.
   *
   * @return the current value of the ReferenceDate
   */
  public Date getReferenceDate() {
    return _referenceDate;
  }
  
  
  /**
   * The Engine for this class.
   */
  public static class Engine extends Query.Engine {
    /** The Engine singleton for processing AdqAzList. */
    public static final Engine instance =
    new Engine(AdqAzList.class, false, false);

    /** The engines for each attribute of this class. */
    public AttributeEngine<Attributes>  _referenceDate;

    /**
     * Creates a new TypeEngine of the correct type.
     *
     * @param type the object type this TypeEngine processes.
     * @param isAbstract true if this is an abstract model object.
     * @param isFinal true if this is a final model object.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }
        
        protected void initialise()
        {
          // The superclass engines are set up before this class's attribute engine is built.
          super.initialise();
    
          // This set and the maps below stay empty in this method. They are handed to the
          // AttributeEngine as they are.
          java.util.Set<ValidationContext> affectingContexts =
            new HashSet<ValidationContext>();
    
          
          TypeEngine defaultReferenceDateEngine =
            new ClassTypeEngine(Date.Engine.instance);
          
          java.util.Map<ValidationContext, TypeEngine>
          contextualReferenceDateEngines =
            new HashMap<ValidationContext, TypeEngine>();
    
          
          java.util.Map<ValidationContext, AttributePresence>
          contextualReferenceDateOptionality =
            new HashMap<ValidationContext, AttributePresence>();
    
          // Assigned here rather than in the constructor, so _referenceDate is null until
          // initialise() has run.
          _referenceDate = new AttributeEngine<Attributes>
            ( Attributes.referenceDate
                , false
                , defaultReferenceDateEngine
                , contextualReferenceDateEngines
                , contextualReferenceDateOptionality
                , affectingContexts
            );
          
        }/* end initialise() */
        
        /**
       * Creates a new instance of this class.
       *
       * @return the newly created Object.
       */
      public AdqAzList create() {
        return new AdqAzList();
      }
    }

  /**
    * The attributes for this class.
    */
  public enum Attributes implements Versioned {
    /**
     * The policy check in deltaAttributes looks up referenceDate by this constant.
     */
    referenceDate
  ;

    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
      // Every NM version supports the attribute.
      return true;
    }
  }
  
  /**
   * Every NM version supports this class.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }



  /**
   * Calculates the hash code for this class.
   * 
   * <p>
   * This is the hash code of the superclass.
   * </p>
   */
  public int hashCode() {
    // referenceDate is not part of the hash. Objects that differ only in referenceDate therefore
    // hash alike, which still agrees with deepEquals.
    int result = super.hashCode();
    return result;
  }


  /** 
   * {@inheritDoc}
   *
   * @see #deepCopy(CopyContext)
   */
  public AdqAzList copy() {
    // Uses a fresh copy context for the IEM model, so nothing visited in an earlier copy is shared
    // with this one.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }



  /**
   * Compares two instances of this class for equality in depth.
   * 
   * <p>
   * Two instances are deeply equal when corresponding attributes are the same.
   * </p>
   * 
   * @param obj the reference object with which to compare.
   * @param context the context to perform the equality.
   * 
   * @return <code>true</code> if this object is the same as the obj
   *         argument in depth; <code>false</code> otherwise.
   */
  public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
    // The same reference is equal at once, without consulting the superclass or the attribute
    // engines.
    boolean result = (this == obj);
    if ( !result && super.deepEquals(obj, context)) {
      // If the superclass finds the objects equal but obj is not an AdqAzList, the result stays
      // false.
      if (obj instanceof AdqAzList) {
        final AdqAzList another = (AdqAzList) obj;
        result = Engine.instance._referenceDate
             .deepEquals(_referenceDate, another._referenceDate, context);
      }
    }
    
    return result;
  }




  /**
   * Validate a defined domain object using the definition of the IEM.
   *
   * @param context the validation context.
   * @param version the NM version
   * 
   * @return the after-validation status of the object
   */
  public ClassTypeValidationError validate(
                                           ValidateContext context
                                         , NMVersion version
                                         )  
  {
    ClassTypeValidationError result = null;

    // A repeated visit returns the stored details instead of validating again, so each object is
    // validated once per context.
    if (context.wasVisited(this)) {
      result = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // The object is marked visited before validateClass runs, so a reference cycle back to this
      // object stops here instead of recursing without end. Its details are stored only after
      // validation returns.
      context.setVisited(this);
      result = this.validateClass(context, version);
      context.setVisitedDetails(this, result);
    }

    return result;
  }

  /**
   * Validate a class type using the definition of the IEM.
   *
   * @param context the validation context.
   * @param version the NM version     
   * 
   * @return the set of ClassTypeValidationErrors
   */
  protected ClassTypeValidationError validateClass (
                                                    ValidateContext context
                                                  , NMVersion version
                                                  ) 
  {
    // The superclass errors come first. This class's attribute errors are then merged into them.
    ClassTypeValidationError result = super.validateClass(context, version);
    
    List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(context, version);
    
    
    // No typedef or subtype errors come from this class, so null is passed for both.
    String [ ] typedefValidationErrorsStr = null;
    
    
    java.util.Map<String,
          List<selveria.cfmu.common.iem.validation.ValidationError>>
          subTypeClassValidationErrorsStr = null;
        
    // Add the class attributes validation errors to
    // the class type validation errors list
    result = ClassTypeEngine.add (
                                    this.typeId()
                                  , result
                                  , attributeValidationErrorList
                                  , typedefValidationErrorsStr
                                  , subTypeClassValidationErrorsStr);
    return result;
  }/* end method : validateClass */

  /**
   * Validate a class's type attributes only.
   *
   * @param context the validation context.
   * @param version the NM version     
   * 
   * @return the list of AttributeValidationErrors
   */
  private List<AttributeValidationError> validateAttributes (
                                                    ValidateContext context
                                                 , NMVersion version
                                                 ) 
  {
    // The list starts as null and is threaded through AttributeEngine.add.
    List<AttributeValidationError> result = null;

    result = AttributeEngine.add
      (result, Engine.instance._referenceDate.validate(_referenceDate, context, version));

    return result;
  }/* end method : validateAttributes */


  /**
   * Make a deep copy of a IEM typed object using the definition of the IEM.
   *
   * @param context the (deep) copy context.
   * 
   * @return the (transitive) copy of the source
   */
  public AdqAzList deepCopy(CopyContext context) {
    AdqAzList result =
        new AdqAzList();

    deepCopyAttributes(result, context);

    return result;
  }

  /**
   * This calls the superclass to copy its Attributes, then
   * makes a deep copy of a IEM typed object using the definition of the IEM.
   *
   * @param result the new object whose Attributes are to be defined by copying this
   * @param context the (deep) copy context.
   */
  protected void deepCopyAttributes(
                                       AdqAzList result
                                     , CopyContext context)
  {

        // The superclass attributes must be copied first. Copying them fills the Query part of
        // result before referenceDate is set.
        super.deepCopyAttributes(result, context);
    
    // For each attribute of the basic type then a deep copy is performed
    result._referenceDate 
       = (Date) Engine.instance._referenceDate.deepCopy(this._referenceDate, context);
    
  }

  /**
   * Creates and returns a delta of this instance with the specified object.
   *
   * @param modelObject the new instance of this model object.
   * @param context the context used to extract the differences.
   *
   * @return the extracted delta.
   */
  public ClassTypeDelta delta(ModelObject modelObject, DeltaContext context) {
    ClassTypeDelta result = null;
    // Visits are keyed by the (this, other) pair, so the same object compared with different
    // partners is handled separately.
    IdentityPair<ModelObject> identityPair =
        new IdentityPair<ModelObject>(this, modelObject);

    // A pair that was already visited returns its stored delta and is not compared again, which
    // breaks cycles.
    if (context.wasVisited(identityPair)) {
      result = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // The other side is null, so the delta records only that: left FALSE for this object and
      // right TRUE for the other.
      if (modelObject == null) {
        result = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        result.setNullDelta(nullDelta);
      } else if (!typeId().equals(modelObject.typeId())) {
        // The type ids differ, so only this difference is recorded. The attributes are not
        // compared, and the cast below is reached only when the ids match.
        result = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(modelObject.typeId());

        result.setTypeIdDelta(typeIdDelta);
      } else {
        List<AttributeDelta> attributeDeltas = deltaAttributes((AdqAzList) modelObject, context);

        // A null list means no attribute differs, and the result then stays null.
        if (attributeDeltas != null) {
          result = new ClassTypeDelta();

          result.setTypeId(typeId());

          AttributeDelta[] attributeDeltaArray = new AttributeDelta[attributeDeltas.size()];
          attributeDeltas.toArray(attributeDeltaArray);
          result.setAttributeDeltas(attributeDeltaArray);
        }
      }

      // A null result, meaning no difference, is not stored as visited details.
      if (result != null) {
        context.setVisitedDetails(identityPair, result);
      }
    }

    return result;
  }

  /**
   * Create a list of differences between the attributes of two objects.
   * 
   * @param modelObject the new object.
   * @param context the context used to determine the differences.
   * 
   * @return the list of differences or <code>null</code> if there are none.
   */
  protected List<AttributeDelta> deltaAttributes(AdqAzList modelObject, DeltaContext context) {
    List<AttributeDelta> attributeDeltas = super.deltaAttributes(modelObject, context);

    // Get the delta policy for this class.

    // The policy is looked up by TYPE_ID, so a policy registered for the superclass does not apply
    // to this attribute.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    
    
    // Without a policy, referenceDate is always compared, using the engine's default algorithm.
    if (classPolicy == null) {
    
    
			attributeDeltas = AttributeEngine.add(attributeDeltas, 
	    		Engine.instance._referenceDate.delta(this._referenceDate,
	    		 modelObject._referenceDate, context));
	
    } else {
      // Only the attributes contained in the policy are compared,
      // using the algorithm the policy assigns to each of them.
      if (classPolicy.containsAttribute(Attributes.referenceDate)) {
			// With a policy, an attribute the policy leaves out is skipped entirely, even if it
			// differs.
			TypeDeltaAlgorithm algorithm = classPolicy
				.getTypeDeltaAlgorithm(Attributes.referenceDate);
			
			attributeDeltas = AttributeEngine.add
				(attributeDeltas
				, Engine.instance._referenceDate
					.delta(_referenceDate
					      ,modelObject._referenceDate
					      ,algorithm
					      ,context));
      }
    }    return attributeDeltas;
  }

  
}
