/*
 * Holds one reply's regulation id, swap kind, two swap flights and two swapped CTO entries, and
 * supports deep copy, deep equality, validation and delta computation on them. Each of those
 * operations first delegates to the Reply superclass and then handles the six attributes in a
 * fixed order. The per-attribute work goes to the AttributeEngine fields of the singleton
 * Engine.instance, which Engine.initialise assigns. Those fields are null until it runs, so these
 * operations need it to have run first. Validation and delta record what they have visited in the
 * passed context, so a reference cycle back to the same object ends instead of recursing.
 */
package selveria.cfmu.cua.domain.atfcm;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Adds six attributes to Reply; each one has a plain getter and setter and no checks, so any of
 * them may be null.
 */
public class DbrChaoticSituation extends Reply
{
  
  private static final long serialVersionUID = 1L;

  
  /**
   * Returned by typeId and also used as the key for this class's ClassDeltaPolicy in
   * deltaAttributes, so changing it changes which policy applies.
   */
  public static final String TYPE_ID = "_atfcm_DbrChaoticSituation";
  
  
  @Override
  public String typeId(){ return TYPE_ID; }
  
  /**
   * The delta identity is the instance itself, not a derived key built from its attributes.
   */
  @Override
  public Object deltaId() { return this; }
  
  @Override
  public String typeId(Class<?> invokerClass) {
    // Claims this type's id when the invoker is this class or its direct superclass, Reply. For
    // example, Reply.class yields "_atfcm_DbrChaoticSituation", while any other class is left to
    // Reply's own rule.
    return (
        invokerClass == DbrChaoticSituation.class ||
        invokerClass == DbrChaoticSituation.class.getSuperclass()
    ) 
      ? DbrChaoticSituation.TYPE_ID
      : super.typeId(invokerClass);
  }
  
  
  /**
   * Checked by the typedef engine built over RegulationIdEngine in Engine.initialise.
   */
  private String _regulationId;
	
	/**
	 * Sets the Regulation ID
	 * @param p_regulationId
	 **/
	public void setRegulationId (String p_regulationId)	{
	   _regulationId = p_regulationId;
	}
	
	 /**
	  * Gets the Regulation ID
	  * @return RegulationId
	  **/

	 public String getRegulationId()  {
	    return _regulationId;
	 }
  
  /**
   * Handled by the enum type engine built over SwapKind.Engine.instance.
   */
  private SwapKind _swapKind;
	
	/**
	 * Sets  the Swap kind
	 * @param p_swapKind
	 **/
	public void setSwapKind (SwapKind p_swapKind)	{
	   _swapKind = p_swapKind;
	}
	
	 /**
	  * Gets the Swap kind
	  * @return SwapKind
	  **/

	 public SwapKind getSwapKind()  {
	    return _swapKind;
	 }
  
	 /**
	  * Both swap flights use the same SwapFlight class engine and differ only in the boolean flag
	  * their attribute engines receive.
	  */
	 private SwapFlight _swapFlight1;
		
		/**
		 * Sets  the Swap flight 1
		 * @param p_swapFlight1
		 **/
		public void setSwapFlight1 (SwapFlight p_swapFlight1)	{
		   _swapFlight1 = p_swapFlight1;
		}
		
		 /**
		  * Gets the Swap flight 1
		  * @return SwapFlight1
		  **/

		 public SwapFlight getSwapFlight1()  {
		    return _swapFlight1;
		 }
		 
		 private SwapFlight _swapFlight2;
			
			/**
			 * Sets  the Swap flight 2
			 * @param p_swapFlight2
			 **/
			public void setSwapFlight2 (SwapFlight p_swapFlight2)	{
			   _swapFlight2 = p_swapFlight2;
			}
			
			 /**
			  * Gets the Swap flight 2
			  * @return SwapFlight2
			  **/

			 public SwapFlight getSwapFlight2()  {
			    return _swapFlight2;
			 }
			 

			 /**
			  * Both swapped CTO fields use the same SwappedCto class engine, with the same flag
			  * pattern as the swap flights.
			  */
			 private SwappedCto _swappedCtoFlight1;
				
				/**
				 * Sets  the Swapped cto flight 1
				 * @param p_swappedCtoFlight1
				 **/
				public void setSwappedCtoFlight1 (SwappedCto p_swappedCtoFlight1)	{
				   _swappedCtoFlight1 = p_swappedCtoFlight1;
				}
				
				 /**
				  * Gets the Swapped cto flight 1
				  * @return  SwappedCtoFlight1
				  **/

				 public SwappedCto getSwappedCtoFlight1()  {
				    return _swappedCtoFlight1;
				 }
				 
				 
				 private SwappedCto _swappedCtoFlight2;
					
					/**
					 * Sets  the Swapped cto flight 2
					 * @param p_swappedCtoFlight2
					 **/
					public void setSwappedCtoFlight2 (SwappedCto p_swappedCtoFlight2)	{
					   _swappedCtoFlight2 = p_swappedCtoFlight2;
					}
					
					 /**
					  * Gets the Swapped cto flight 2
					  * @return   SwappedCtoFlight2
					  **/

					 public SwappedCto getSwappedCtoFlight2()  {
					    return _swappedCtoFlight2;
					 }

					 
  @Override
  public int hashCode() 
  {
    // Only the superclass hash is used, so two objects that differ only in these six attributes
    // get the same hash code.
    int code = super.hashCode();
    return code;
  }
  
  @Override
  public DbrChaoticSituation copy() { return (DbrChaoticSituation) deepCopy(new CopyContext(ExchangeModelType.IEM)); }
  
  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Same reference gives true at once. Otherwise the superclass must match and o must be this
    // type, and the six attributes are then compared in declaration order. The && chain stops at
    // the first mismatch. A non-matching type leaves the result false.
    boolean equals = (this == o);
    if(!equals && super.deepEquals(o, context)) {
      if(o instanceof DbrChaoticSituation) {
        DbrChaoticSituation that = (DbrChaoticSituation) o;
        equals = Engine.instance._regulationId.deepEquals(this._regulationId, that._regulationId, context)
              && Engine.instance._swapKind.deepEquals(this._swapKind, that._swapKind, context)
              && Engine.instance._swapFlight1.deepEquals(this._swapFlight1, that._swapFlight1, context)
              && Engine.instance._swapFlight2.deepEquals(this._swapFlight2, that._swapFlight2, context)
              && Engine.instance._swappedCtoFlight1.deepEquals(this._swappedCtoFlight1, that._swappedCtoFlight1, context)
              && Engine.instance._swappedCtoFlight2.deepEquals(this._swappedCtoFlight2, that._swappedCtoFlight2, context);
        
      }
    } 
    return equals;
  }
  
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A revisit returns the stored result instead of validating again.
    if(context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // The object is marked visited before validateClass runs, so nested attributes that lead
      // back here stop rather than recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      // Stores the result so later visits under the same context reuse it.
      context.setVisitedDetails(this, error);
    }  
    return error;
  }
  
  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Merges the superclass error with this class's attribute errors under this type id. The
    // element-error array and the validation-error map are passed as null.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    
    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Starts as null and is threaded through each AttributeEngine.add call, one per attribute in
    // declaration order.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._regulationId.validate(_regulationId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._swapKind.validate(_swapKind, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._swapFlight1.validate(_swapFlight1, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._swapFlight2.validate(_swapFlight2, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._swappedCtoFlight1.validate(_swappedCtoFlight1, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._swappedCtoFlight2.validate(_swappedCtoFlight2, context, version));
    return errors;
  }

  @Override
  public DbrChaoticSituation deepCopy(CopyContext context) {
    // The new instance is empty; every attribute value comes from deepCopyAttributes.
    DbrChaoticSituation copy = new DbrChaoticSituation();
    this.deepCopyAttributes(copy, context);
    return copy;
  }
  
  protected void deepCopyAttributes(DbrChaoticSituation copy, CopyContext context) {
    // Copies the inherited attributes first, then this class's six attributes through their
    // engines. The casts are needed because each engine returns an untyped copy.
    super.deepCopyAttributes(copy, context);
    copy._regulationId = (String) Engine.instance._regulationId.deepCopy(_regulationId, context);
    copy._swapKind = (SwapKind) Engine.instance._swapKind.deepCopy(_swapKind, context);
    copy._swapFlight1 = (SwapFlight) Engine.instance._swapFlight1.deepCopy(_swapFlight1, context);
    copy._swapFlight2 = (SwapFlight) Engine.instance._swapFlight2.deepCopy(_swapFlight2, context);
    copy._swappedCtoFlight1 = (SwappedCto) Engine.instance._swappedCtoFlight1.deepCopy(_swappedCtoFlight1, context);
    copy._swappedCtoFlight2 = (SwappedCto) Engine.instance._swappedCtoFlight2.deepCopy(_swappedCtoFlight2, context);
    
  }
  
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed on the pair (this, o), so comparing the same object with two different
    // partners is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if(context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null partner yields only a null delta, with left false and right true: this side is
      // present and the other side is absent.
      if(o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else {        
        // When the type ids differ, only that difference is reported and no attribute is compared.
        if (!typeId().equals(o.typeId())) {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        } else {
          // With equal type ids, a null attribute list leaves delta null, so the method reports no
          // difference for this pair.
          List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrChaoticSituation)o, context);
          if(attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            // Copies the list into an array of exactly its size for the delta.
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }  
        }
      }  
      // Only non-null deltas are stored as visit details. The pair is still marked visited either
      // way.
      if(delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DbrChaoticSituation that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // Looks up the policy by this type's id. With no policy, all six attributes are compared with
    // their default algorithm. With a policy, only the attributes it contains are compared, each
    // with the algorithm it supplies. For example, a policy naming only swapKind adds at most one
    // delta here, on top of what the superclass returned.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(DbrChaoticSituation.TYPE_ID);
    if(classPolicy == null) {
    	deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(this._regulationId, that._regulationId, context));	
    	deltas = AttributeEngine.add(deltas, Engine.instance._swapKind.delta(this._swapKind, that._swapKind, context));
    	deltas = AttributeEngine.add(deltas, Engine.instance._swapFlight1.delta(this._swapFlight1, that._swapFlight1, context));
    	deltas = AttributeEngine.add(deltas, Engine.instance._swapFlight2.delta(this._swapFlight2, that._swapFlight2, context));
    	deltas = AttributeEngine.add(deltas, Engine.instance._swappedCtoFlight1.delta(this._swappedCtoFlight1, that._swappedCtoFlight1, context));
    	deltas = AttributeEngine.add(deltas, Engine.instance._swappedCtoFlight2.delta(this._swappedCtoFlight2, that._swappedCtoFlight2, context));
    } else {
      // Each attribute is skipped entirely unless the policy names it; the same pattern repeats
      // below.
      if(classPolicy.containsAttribute(Attributes.regulationId)) {
    	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
        deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(this._regulationId, that._regulationId, algorithm, context));   		
      }
      
      if(classPolicy.containsAttribute(Attributes.swapKind)) {
    	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.swapKind);
        deltas = AttributeEngine.add(deltas, Engine.instance._swapKind.delta(this._swapKind, that._swapKind, algorithm, context));
      }
      
      if(classPolicy.containsAttribute(Attributes.swapFlight1)) {
    	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.swapFlight1);
        deltas = AttributeEngine.add(deltas, Engine.instance._swapFlight1.delta(this._swapFlight1, that._swapFlight1, algorithm, context));		
      }
      
      if(classPolicy.containsAttribute(Attributes.swapFlight2)) {
    	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.swapFlight2);
        deltas = AttributeEngine.add(deltas, Engine.instance._swapFlight2.delta(this._swapFlight2, that._swapFlight2, algorithm, context));		
      }
      
      if(classPolicy.containsAttribute(Attributes.swappedCtoFlight1)) {
    	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.swappedCtoFlight1);
        deltas = AttributeEngine.add(deltas, Engine.instance._swappedCtoFlight1.delta(this._swappedCtoFlight1, that._swappedCtoFlight1, algorithm, context));		
      }
      
      if(classPolicy.containsAttribute(Attributes.swappedCtoFlight2)) {
    	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.swappedCtoFlight2);
        deltas = AttributeEngine.add(deltas, Engine.instance._swappedCtoFlight2.delta(this._swappedCtoFlight2, that._swappedCtoFlight2, algorithm, context));		
      }
    }
    return deltas;
  }
  
  
  /**
   * Enumeration of {@link DbrChaoticSituation} attributes, implementing {@link Versioned}.
   */
  public enum Attributes implements Versioned {
    /**
     * Used as keys for policy lookups and for the attribute engines. timeStamp and error have no
     * field in this class.
     */
    timeStamp,
    error,
    regulationId,
    swapKind,
    swapFlight1,
    swapFlight2,
    swappedCtoFlight1,
    swappedCtoFlight2;
   

    /**
     * Reports every attribute as supported, whatever the version.
     */
    public boolean isSupportedBy(NMVersion version) {
      boolean isSupported = true;
      return isSupported;
    }
  }
  
  @Override
  public boolean isSupportedBy(NMVersion version) {
    // The class is reported as supported under every version.
    boolean isSupported = true;
    
    return isSupported;
  }
  
  public static class Engine extends Reply.Engine 
  {
    /**
     * Created at class load with isAbstract and isFinal both false. Its attribute fields stay null
     * until initialise runs.
     */
    public static final Engine instance = new Engine(DbrChaoticSituation.class, false, false);

    /**
     * Public and non-final, and assigned only in initialise. The DbrChaoticSituation methods
     * dereference them directly.
     */
    public  AttributeEngine<Attributes> _regulationId;
    public  AttributeEngine<Attributes> _swapKind;
    public  AttributeEngine<Attributes> _swapFlight1;
    public  AttributeEngine<Attributes> _swapFlight2;
    public  AttributeEngine<Attributes> _swappedCtoFlight1;
    public  AttributeEngine<Attributes> _swappedCtoFlight2;
    
   

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    { 
      super(type, isAbstract, isFinal);
    }
    
    @Override
    protected void initialise()
    {
      // The superclass engines are set up first, before this class's attribute engines are built.
      super.initialise();
      {
        // One empty set is shared by all six attribute engines built below.
        HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();        
      
        // RegulationId
        {
          // The regulation id is typed through the RegulationIdEngine typedef.
          TypeEngine defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
          // Both contextual maps are left empty for every attribute, so only the default engine
          // and default presence are supplied.
          Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
          Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
          
          // The boolean passed second is false here and true only for swapFlight2 and
          // swappedCtoFlight2.
          _regulationId = new AttributeEngine<Attributes>(
              Attributes.regulationId,
              false,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              affectingContexts);
        }

        // SwapKind
        {
          // The swap kind's values are described by the SwapKind enum engine.
          TypeEngine defaultEngine = new EnumTypeEngine(SwapKind.Engine.instance);
          Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
          Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
          
          _swapKind = new AttributeEngine<Attributes>(
              Attributes.swapKind,
              false,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              affectingContexts);
        }
        
       //Swap flight 1
        {
        	// Flight 1 and flight 2 wrap the same SwapFlight.Engine.instance.
        	TypeEngine defaultEngine = new ClassTypeEngine(SwapFlight.Engine.instance);
      	  	Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      	  	Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
      	  	_swapFlight1 = new AttributeEngine<Attributes>(
      	  			Attributes.swapFlight1,
      	  			false,
      	  			defaultEngine,
      	  			contextualEngines,
      	  			contextualOptionality,
      	  			affectingContexts);
      		  
       }
        
       //Swap flight 2
        {
        	TypeEngine defaultEngine = new ClassTypeEngine(SwapFlight.Engine.instance);
      	  	Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      	  	Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
      	  	// Passes true where the flight 1 engine passes false.
      	  	_swapFlight2 = new AttributeEngine<Attributes>(
      	  			Attributes.swapFlight2,
      	  			true,
      	  			defaultEngine,
      	  			contextualEngines,
      	  			contextualOptionality,
      	  			affectingContexts);
      		  
       }
        
        //Swapped cto flight 1
        {
        	// Both CTO engines wrap SwappedCto.Engine.instance.
        	TypeEngine defaultEngine = new ClassTypeEngine(SwappedCto.Engine.instance);
        	Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        	Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        	
        	_swappedCtoFlight1 = new AttributeEngine<Attributes>(
        			Attributes.swappedCtoFlight1,
        			false,
        			defaultEngine,
        			contextualEngines,
        			contextualOptionality,
        			affectingContexts);
        	
        }
        
        //Swapped cto flight 2
        {
        	TypeEngine defaultEngine = new ClassTypeEngine(SwappedCto.Engine.instance);
        	Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        	Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        	
        	// Passes true, matching the flag used for swapFlight2.
        	_swappedCtoFlight2 = new AttributeEngine<Attributes>(
        			Attributes.swappedCtoFlight2,
        			true,
        			defaultEngine,
        			contextualEngines,
        			contextualOptionality,
        			affectingContexts);
        	
        }
      
       
        
      }
    }

  
    @Override
    public DbrChaoticSituation create() { return new DbrChaoticSituation(); }
  }
  


}
