package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
 * Reply object with referenceDate, setOfAerodromeId and an array of aerodromes. Each attribute is
 * handled in that order for equality, validation, copying and delta.
 */
public class AdrAdList extends Reply {
  private static final long serialVersionUID = 1L;
  /** the type identifier */
  public static final String TYPE_ID = "_atfcm_AdrAdList";
  
  /**
   * Creates a new instance of this class.
   */
  public AdrAdList() {
    super();
  }
  
  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * The delta identity is the object itself, so equal content in two instances does not make them
   * the same identity.
   */
  public Object deltaId()
  {
    return this;
  }
  
  
  /**
   * Answers TYPE_ID both for this class and for its direct superclass (Reply). Any other invoker
   * is resolved by Reply's own typeId(Class).
   */
  public String typeId(Class<?> invokerClass) {
    String result = null;
    
    if ( (invokerClass == AdrAdList.class) 
        || (invokerClass == AdrAdList.class.getSuperclass()) ) {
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
   * Typed as a plain String. Its checks come from the typedef engine built in initialise().
   */
  private String _setOfAerodromeId;
  /**
   * Sets the SetOfAerodromeId.
   *
   * @param aSetOfAerodromeId the new value of the SetOfAerodromeId
   */
  public void setSetOfAerodromeId(String aSetOfAerodromeId) {
    _setOfAerodromeId = aSetOfAerodromeId;
  }
      
  /**
   * Gets the SetOfAerodromeId.
   *
   * @return the current value of the SetOfAerodromeId
   */
  public String getSetOfAerodromeId() {
    return _setOfAerodromeId;
  }
  private Aerodrome _aerodromes[];
  /**
   * Sets the Aerodromes.
   *
   * @param aAerodromes the new value of the Aerodromes
   */
  public void setAerodromes(Aerodrome aAerodromes[]) {
    // Stores the caller's array itself, not a copy, so later changes to that array show through
    // this object.
    _aerodromes = aAerodromes;
  }
      
  /**
   * Gets the Aerodromes.
   *
   * @return the current value of the Aerodromes
   */
  public Aerodrome [] getAerodromes() {
    // Returns the stored array itself, so changes made by the caller alter this object.
    return _aerodromes;
  }
  
  
  /**
   * The Engine for this class.
   */
  public static class Engine extends Reply.Engine {
    /** The Engine singleton for processing AdrAdList. */
    public static final Engine instance =
    new Engine(AdrAdList.class, false, false);

    /** The engines for each attribute of this class. */
    public AttributeEngine<AdrAdList.Attributes>  _referenceDate;
    public AttributeEngine<AdrAdList.Attributes>  _setOfAerodromeId;
    public AttributeEngine<AdrAdList.Attributes>  _aerodromes;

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
          // The superclass engines are set up before the three attribute engines here are built.
          super.initialise();
    
          // A single affecting-contexts set is shared by all three attribute engines and stays
          // empty here.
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
    
          _referenceDate = new AttributeEngine<AdrAdList.Attributes>
            ( AdrAdList.Attributes.referenceDate
                , false
                , defaultReferenceDateEngine
                , contextualReferenceDateEngines
                , contextualReferenceDateOptionality
                , affectingContexts
            );
          // The value is checked through the typedef engine SetOfAerodromesIdEngine rather than as
          // a bare string.
          TypeEngine defaultSetOfAerodromeIdEngine =
            new TypedefTypeEngine(SetOfAerodromesIdEngine.instance);
          
          java.util.Map<ValidationContext, TypeEngine>
          contextualSetOfAerodromeIdEngines =
            new HashMap<ValidationContext, TypeEngine>();
    
          
          java.util.Map<ValidationContext, AttributePresence>
          contextualSetOfAerodromeIdOptionality =
            new HashMap<ValidationContext, AttributePresence>();
    
          _setOfAerodromeId = new AttributeEngine<AdrAdList.Attributes>
            ( AdrAdList.Attributes.setOfAerodromeId
                , false
                , defaultSetOfAerodromeIdEngine
                , contextualSetOfAerodromeIdEngines
                , contextualSetOfAerodromeIdOptionality
                , affectingContexts
            );
          // Every element of the array goes through the Aerodrome class engine.
          TypeEngine defaultAerodromesEngine = new ArrayTypeEngine
           (null, null
           , false, false, false, false
           , new ClassTypeEngine(Aerodrome.Engine.instance)
           );
          
          java.util.Map<ValidationContext, TypeEngine>
          contextualAerodromesEngines =
            new HashMap<ValidationContext, TypeEngine>();
    
          
          java.util.Map<ValidationContext, AttributePresence>
          contextualAerodromesOptionality =
            new HashMap<ValidationContext, AttributePresence>();
    
          // _aerodromes is assigned last. All three fields are null until initialise() has run.
          _aerodromes = new AttributeEngine<AdrAdList.Attributes>
            ( AdrAdList.Attributes.aerodromes
                , false
                , defaultAerodromesEngine
                , contextualAerodromesEngines
                , contextualAerodromesOptionality
                , affectingContexts
            );
          
        }/* end initialise() */
        
        /**
       * Creates a new instance of this class.
       *
       * @return the newly created Object.
       */
      public AdrAdList create() {
        return new AdrAdList();
      }
    }

  /**
    * The attributes for this class.
    */
  public enum Attributes implements Versioned {
    /**
     * timeStamp and error have no engine in this class's Engine. None of this class's own code
     * refers to them.
     */
    timeStamp
  , error
  , referenceDate
  , setOfAerodromeId
  , aerodromes
  ;

    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
      // Every NM version supports each attribute.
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
    // None of the three attributes is part of the hash. Objects that differ only in them hash
    // alike, which still agrees with deepEquals.
    int result = super.hashCode();
    return result;
  }


  /** 
   * {@inheritDoc}
   *
   * @see #deepCopy(CopyContext)
   */
  public AdrAdList copy() {
    // Uses a fresh copy context for the IEM model, so no earlier copy's visited state is shared.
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
    // The same reference is equal at once, without any attribute comparison.
    boolean result = (this == obj);
    if ( !result && super.deepEquals(obj, context)) {
      if (obj instanceof AdrAdList) {
        final AdrAdList another = (AdrAdList) obj;
        // The comparison stops at the first attribute that differs, in the order referenceDate,
        // setOfAerodromeId, aerodromes.
        result = Engine.instance._referenceDate
             .deepEquals(_referenceDate, another._referenceDate, context)
        && Engine.instance._setOfAerodromeId
             .deepEquals(_setOfAerodromeId, another._setOfAerodromeId, context)
        && Engine.instance._aerodromes
             .deepEquals(_aerodromes, another._aerodromes, context);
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

    // A repeated visit returns the stored details, so each object is validated once per context.
    if (context.wasVisited(this)) {
      result = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // The object is marked visited before validating, so a cycle through the aerodromes back to
      // this reply stops here. Its details are stored only afterwards.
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
    
    
    // No typedef or subtype errors are passed from this class, so null is given for both.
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
    // The list starts as null. Each AttributeEngine.add receives the list returned by the one
    // before it, so every attribute is validated even after an earlier one fails.
    List<AttributeValidationError> result = null;

    result = AttributeEngine.add
      (result, Engine.instance._referenceDate.validate(_referenceDate, context, version));
    
    result = AttributeEngine.add
      (result, Engine.instance._setOfAerodromeId.validate(_setOfAerodromeId, context, version));
    
    result = AttributeEngine.add
      (result, Engine.instance._aerodromes.validate(_aerodromes, context, version));

    return result;
  }/* end method : validateAttributes */


  /**
   * Make a deep copy of a IEM typed object using the definition of the IEM.
   *
   * @param context the (deep) copy context.
   * 
   * @return the (transitive) copy of the source
   */
  public AdrAdList deepCopy(CopyContext context) {
    AdrAdList result =
        new AdrAdList();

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
                                       AdrAdList result
                                     , CopyContext context)
  {

        // The superclass attributes are copied first. The three attributes of this class follow.
        super.deepCopyAttributes(result, context);
    
    // For each attribute of the basic type then a deep copy is performed
    result._referenceDate 
       = (Date) Engine.instance._referenceDate.deepCopy(this._referenceDate, context);
    result._setOfAerodromeId 
       = (String) Engine.instance._setOfAerodromeId.deepCopy(this._setOfAerodromeId, context);
    // The copy goes through the array engine, so result does not share this object's array
    // reference through the direct field assignment.
    result._aerodromes 
       = (Aerodrome[]) Engine.instance._aerodromes.deepCopy(this._aerodromes, context);
    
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

    // A pair that was already visited returns its stored delta, which stops cycles through the
    // aerodromes.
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
        List<AttributeDelta> attributeDeltas = deltaAttributes((AdrAdList) modelObject, context);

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
  protected List<AttributeDelta> deltaAttributes(AdrAdList modelObject, DeltaContext context) {
    // The superclass deltas lead the list. This class's deltas are appended after them in
    // attribute order.
    List<AttributeDelta> attributeDeltas = super.deltaAttributes(modelObject, context);

    // Get the delta policy for this class.

    // The policy is looked up by TYPE_ID, so only a policy registered for this class applies here.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    
    
    // Without a policy, all three attributes are compared, using each engine's default algorithm.
    if (classPolicy == null) {
    
    
			attributeDeltas = AttributeEngine.add(attributeDeltas, 
	    		Engine.instance._referenceDate.delta(this._referenceDate,
	    		 modelObject._referenceDate, context));
	
			attributeDeltas = AttributeEngine.add(attributeDeltas, 
	    		Engine.instance._setOfAerodromeId.delta(this._setOfAerodromeId,
	    		 modelObject._setOfAerodromeId, context));
	
			attributeDeltas = AttributeEngine.add(attributeDeltas, 
	    		Engine.instance._aerodromes.delta(this._aerodromes,
	    		 modelObject._aerodromes, context));
	
    } else {
      // Only the attributes contained in the policy are compared,
      // using the algorithm the policy assigns to each of them.
      if (classPolicy.containsAttribute(Attributes.referenceDate)) {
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
      // Each attribute is checked against the policy separately. A policy that names only
      // aerodromes, for example, yields at most one delta from this class.
      if (classPolicy.containsAttribute(Attributes.setOfAerodromeId)) {
			TypeDeltaAlgorithm algorithm = classPolicy
				.getTypeDeltaAlgorithm(Attributes.setOfAerodromeId);
			
			attributeDeltas = AttributeEngine.add
				(attributeDeltas
				, Engine.instance._setOfAerodromeId
					.delta(_setOfAerodromeId
					      ,modelObject._setOfAerodromeId
					      ,algorithm
					      ,context));
      }
      // When listed, the aerodromes array is compared with the algorithm the policy assigns to it,
      // not the default one.
      if (classPolicy.containsAttribute(Attributes.aerodromes)) {
			TypeDeltaAlgorithm algorithm = classPolicy
				.getTypeDeltaAlgorithm(Attributes.aerodromes);
			
			attributeDeltas = AttributeEngine.add
				(attributeDeltas
				, Engine.instance._aerodromes
					.delta(_aerodromes
					      ,modelObject._aerodromes
					      ,algorithm
					      ,context));
      }
    }    return attributeDeltas;
  }

  
}
