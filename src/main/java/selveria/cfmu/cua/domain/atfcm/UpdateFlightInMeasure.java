package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ChoiceEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ChoiceDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * A tagged union: at most one of the nine choice fields is set, and the discriminant names it. A
 * null discriminant means no choice has been made yet. hashCode, equals, validation, copy and
 * delta all rely on this rule.
 */
public final  class UpdateFlightInMeasure implements ModelUnion { 
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_atfcm_UpdateFlightInMeasure";
  
  public String typeId(){
      return TYPE_ID;
  }
  
  /**
   * The delta id is the object itself, so deltas are tied to this instance and not to its content.
   */
  public Object deltaId(){
      return this;
  }
  
  /**
   * The invoker class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId( final Class<?> invokerClass ){
      return typeId();
  }
  
  //------------------ UNION MEMBERS ----------------------
  
  private UpdateFlightInMeasureDiscriminant _discriminant;

  private ForceFlightInRegulation _FORCE_FLIGHT;
  private FlightUnforceInRegulation _UNFORCE_FLIGHT;
  private FlightExcludedOrReincludedInRegulation _INCLUDE;
  private FlightExcludedOrReincludedInRegulation _EXCLUDE;
  private FlightAddedOrRemovedFromMcdmOnlyMeasure _FLIGHT_ADDED_TO_MCDM_ONLY;
  private FlightAddedOrRemovedFromMcdmOnlyMeasure _FLIGHT_REMOVED_FROM_MCDM_ONLY;
  private FlightAddedOrRemovedFromRerouting _FLIGHT_ADDED_TO_REROUTING;
  private FlightAddedOrRemovedFromRerouting _FLIGHT_REMOVED_FROM_REROUTING;
  private ProposalFlightRemoved _PROPOSAL_FLIGHT_REMOVED;

  /**
   * Returns the discriminant of the current choice of the union
   */
  public UpdateFlightInMeasureDiscriminant getDiscriminant() {
    return _discriminant;
  }

  /**
   * Sets the FORCE_FLIGHT choice of the discriminant.
   * <p>The choice will be set to instance of ForceFlightInRegulation class.</p>
   * @param value the value of the choice. Cannot be null.
   * @throw IllegalArgumentException if the value is null as it is not allowed to set a choice to null if you want to remove the union content, please recreate it)
   */
  public void setFORCE_FLIGHT(final ForceFlightInRegulation value){
     // A null value is refused so that a non-null discriminant always points to a set field. A
     // union cannot be emptied again through a setter.
     if (value==null){
        throw new IllegalArgumentException("Cannot set a union choice to null");
     } else {
       // The discriminant and value are set before the other fields are cleared. A union that had
       // this same choice keeps it, just with the new value.
       _discriminant = UpdateFlightInMeasureDiscriminant.FORCE_FLIGHT;
       this._FORCE_FLIGHT= value;
       // reset all the other choices (except the current one)
   
       _UNFORCE_FLIGHT = null;
       _INCLUDE = null;
       _EXCLUDE = null;
       _FLIGHT_ADDED_TO_MCDM_ONLY = null;
       _FLIGHT_REMOVED_FROM_MCDM_ONLY = null;
       _FLIGHT_ADDED_TO_REROUTING = null;
       _FLIGHT_REMOVED_FROM_REROUTING = null;
       _PROPOSAL_FLIGHT_REMOVED = null;
   
     }
  }
  
  /**
   * Gets the FORCE_FLIGHT choice of the discriminant.
   * <p>The choice can be an instance of ForceFlightInRegulation class.</p>
   * @return the value of the choice. Can be null.
   * @throw IllegalUnionAccessException if the content of the union is not this one
   */
  public ForceFlightInRegulation getFORCE_FLIGHT() {
    // This also throws when no choice has been set yet, since a null discriminant never matches.
    if (_discriminant != UpdateFlightInMeasureDiscriminant.FORCE_FLIGHT){
      throw new IllegalUnionAccessException(UpdateFlightInMeasureDiscriminant.FORCE_FLIGHT, _discriminant);
    } else {
      return this._FORCE_FLIGHT;
    }
  }

  /**
   * Sets the UNFORCE_FLIGHT choice of the discriminant.
   * <p>The choice will be set to instance of FlightUnforceInRegulation class.</p>
   * @param value the value of the choice. Cannot be null.
   * @throw IllegalArgumentException if the value is null as it is not allowed to set a choice to null if you want to remove the union content, please recreate it)
   */
  public void setUNFORCE_FLIGHT(final FlightUnforceInRegulation value){
     if (value==null){
        throw new IllegalArgumentException("Cannot set a union choice to null");
     } else {
       _discriminant = UpdateFlightInMeasureDiscriminant.UNFORCE_FLIGHT;
       this._UNFORCE_FLIGHT= value;
       // reset all the other choices (except the current one)
       _FORCE_FLIGHT = null;   
       _INCLUDE = null;
       _EXCLUDE = null;
       _FLIGHT_ADDED_TO_MCDM_ONLY = null;
       _FLIGHT_REMOVED_FROM_MCDM_ONLY = null;
       _FLIGHT_ADDED_TO_REROUTING = null;
       _FLIGHT_REMOVED_FROM_REROUTING = null;
       _PROPOSAL_FLIGHT_REMOVED = null;
   
     }
  }
  
  /**
   * Gets the UNFORCE_FLIGHT choice of the discriminant.
   * <p>The choice can be an instance of FlightUnforceInRegulation class.</p>
   * @return the value of the choice. Can be null.
   * @throw IllegalUnionAccessException if the content of the union is not this one
   */
  public FlightUnforceInRegulation getUNFORCE_FLIGHT() {
    if (_discriminant != UpdateFlightInMeasureDiscriminant.UNFORCE_FLIGHT){
      throw new IllegalUnionAccessException(UpdateFlightInMeasureDiscriminant.UNFORCE_FLIGHT, _discriminant);
    } else {
      return this._UNFORCE_FLIGHT;
    }
  }

  /**
   * Sets the INCLUDE choice of the discriminant.
   * <p>The choice will be set to instance of FlightExcludedOrReincludedInRegulation class.</p>
   * @param value the value of the choice. Cannot be null.
   * @throw IllegalArgumentException if the value is null as it is not allowed to set a choice to null if you want to remove the union content, please recreate it)
   */
  public void setINCLUDE(final FlightExcludedOrReincludedInRegulation value){
     if (value==null){
        throw new IllegalArgumentException("Cannot set a union choice to null");
     } else {
       _discriminant = UpdateFlightInMeasureDiscriminant.INCLUDE;
       this._INCLUDE= value;
       // reset all the other choices (except the current one)
       _FORCE_FLIGHT = null;   
       _UNFORCE_FLIGHT = null;   
       _EXCLUDE = null;
       _FLIGHT_ADDED_TO_MCDM_ONLY = null;
       _FLIGHT_REMOVED_FROM_MCDM_ONLY = null;
       _FLIGHT_ADDED_TO_REROUTING = null;
       _FLIGHT_REMOVED_FROM_REROUTING = null;
       _PROPOSAL_FLIGHT_REMOVED = null;
   
     }
  }
  
  /**
   * Gets the INCLUDE choice of the discriminant.
   * <p>The choice can be an instance of FlightExcludedOrReincludedInRegulation class.</p>
   * @return the value of the choice. Can be null.
   * @throw IllegalUnionAccessException if the content of the union is not this one
   */
  public FlightExcludedOrReincludedInRegulation getINCLUDE() {
    if (_discriminant != UpdateFlightInMeasureDiscriminant.INCLUDE){
      throw new IllegalUnionAccessException(UpdateFlightInMeasureDiscriminant.INCLUDE, _discriminant);
    } else {
      return this._INCLUDE;
    }
  }

  /**
   * Sets the EXCLUDE choice of the discriminant.
   * <p>The choice will be set to instance of FlightExcludedOrReincludedInRegulation class.</p>
   * @param value the value of the choice. Cannot be null.
   * @throw IllegalArgumentException if the value is null as it is not allowed to set a choice to null if you want to remove the union content, please recreate it)
   */
  public void setEXCLUDE(final FlightExcludedOrReincludedInRegulation value){
     if (value==null){
        throw new IllegalArgumentException("Cannot set a union choice to null");
     } else {
       _discriminant = UpdateFlightInMeasureDiscriminant.EXCLUDE;
       this._EXCLUDE= value;
       // reset all the other choices (except the current one)
       _FORCE_FLIGHT = null;   
       _UNFORCE_FLIGHT = null;   
       _INCLUDE = null;
       _FLIGHT_ADDED_TO_MCDM_ONLY = null;
       _FLIGHT_REMOVED_FROM_MCDM_ONLY = null;
       _FLIGHT_ADDED_TO_REROUTING = null;
       _FLIGHT_REMOVED_FROM_REROUTING = null;
       _PROPOSAL_FLIGHT_REMOVED = null;
   
     }
  }
  
  /**
   * Gets the EXCLUDE choice of the discriminant.
   * <p>The choice can be an instance of FlightExcludedOrReincludedInRegulation class.</p>
   * @return the value of the choice. Can be null.
   * @throw IllegalUnionAccessException if the content of the union is not this one
   */
  public FlightExcludedOrReincludedInRegulation getEXCLUDE() {
    if (_discriminant != UpdateFlightInMeasureDiscriminant.EXCLUDE){
      throw new IllegalUnionAccessException(UpdateFlightInMeasureDiscriminant.EXCLUDE, _discriminant);
    } else {
      return this._EXCLUDE;
    }
  }

  /**
   * Sets the FLIGHT_ADDED_TO_MCDM_ONLY choice of the discriminant.
   * <p>The choice will be set to instance of FlightAddedOrRemovedFromMcdmOnlyMeasure class.</p>
   * @param value the value of the choice. Cannot be null.
   * @throw IllegalArgumentException if the value is null as it is not allowed to set a choice to null if you want to remove the union content, please recreate it)
   */
  public void setFLIGHT_ADDED_TO_MCDM_ONLY(final FlightAddedOrRemovedFromMcdmOnlyMeasure value){
     if (value==null){
        throw new IllegalArgumentException("Cannot set a union choice to null");
     } else {
       _discriminant = UpdateFlightInMeasureDiscriminant.FLIGHT_ADDED_TO_MCDM_ONLY;
       this._FLIGHT_ADDED_TO_MCDM_ONLY= value;
       // reset all the other choices (except the current one)
       _FORCE_FLIGHT = null;   
       _UNFORCE_FLIGHT = null;   
       _INCLUDE = null;
       _EXCLUDE = null;
       _FLIGHT_REMOVED_FROM_MCDM_ONLY = null;
       _FLIGHT_ADDED_TO_REROUTING = null;
       _FLIGHT_REMOVED_FROM_REROUTING = null;
       _PROPOSAL_FLIGHT_REMOVED = null;
   
     }
  }
  
  /**
   * Gets the FLIGHT_ADDED_TO_MCDM_ONLY choice of the discriminant.
   * <p>The choice can be an instance of FlightAddedOrRemovedFromMcdmOnlyMeasure class.</p>
   * @return the value of the choice. Can be null.
   * @throw IllegalUnionAccessException if the content of the union is not this one
   */
  public FlightAddedOrRemovedFromMcdmOnlyMeasure getFLIGHT_ADDED_TO_MCDM_ONLY() {
    if (_discriminant != UpdateFlightInMeasureDiscriminant.FLIGHT_ADDED_TO_MCDM_ONLY){
      throw new IllegalUnionAccessException(UpdateFlightInMeasureDiscriminant.FLIGHT_ADDED_TO_MCDM_ONLY, _discriminant);
    } else {
      return this._FLIGHT_ADDED_TO_MCDM_ONLY;
    }
  }

  /**
   * Sets the FLIGHT_REMOVED_FROM_MCDM_ONLY choice of the discriminant.
   * <p>The choice will be set to instance of FlightAddedOrRemovedFromMcdmOnlyMeasure class.</p>
   * @param value the value of the choice. Cannot be null.
   * @throw IllegalArgumentException if the value is null as it is not allowed to set a choice to null if you want to remove the union content, please recreate it)
   */
  public void setFLIGHT_REMOVED_FROM_MCDM_ONLY(final FlightAddedOrRemovedFromMcdmOnlyMeasure value){
     if (value==null){
        throw new IllegalArgumentException("Cannot set a union choice to null");
     } else {
       _discriminant = UpdateFlightInMeasureDiscriminant.FLIGHT_REMOVED_FROM_MCDM_ONLY;
       this._FLIGHT_REMOVED_FROM_MCDM_ONLY= value;
       // reset all the other choices (except the current one)
       _FORCE_FLIGHT = null;   
       _UNFORCE_FLIGHT = null;   
       _INCLUDE = null;
       _EXCLUDE = null;
       _FLIGHT_ADDED_TO_MCDM_ONLY = null;
       _FLIGHT_ADDED_TO_REROUTING = null;
       _FLIGHT_REMOVED_FROM_REROUTING = null;
       _PROPOSAL_FLIGHT_REMOVED = null;
   
     }
  }
  
  /**
   * Gets the FLIGHT_REMOVED_FROM_MCDM_ONLY choice of the discriminant.
   * <p>The choice can be an instance of FlightAddedOrRemovedFromMcdmOnlyMeasure class.</p>
   * @return the value of the choice. Can be null.
   * @throw IllegalUnionAccessException if the content of the union is not this one
   */
  public FlightAddedOrRemovedFromMcdmOnlyMeasure getFLIGHT_REMOVED_FROM_MCDM_ONLY() {
    if (_discriminant != UpdateFlightInMeasureDiscriminant.FLIGHT_REMOVED_FROM_MCDM_ONLY){
      throw new IllegalUnionAccessException(UpdateFlightInMeasureDiscriminant.FLIGHT_REMOVED_FROM_MCDM_ONLY, _discriminant);
    } else {
      return this._FLIGHT_REMOVED_FROM_MCDM_ONLY;
    }
  }

  /**
   * Sets the FLIGHT_ADDED_TO_REROUTING choice of the discriminant.
   * <p>The choice will be set to instance of FlightAddedOrRemovedFromRerouting class.</p>
   * @param value the value of the choice. Cannot be null.
   * @throw IllegalArgumentException if the value is null as it is not allowed to set a choice to null if you want to remove the union content, please recreate it)
   */
  public void setFLIGHT_ADDED_TO_REROUTING(final FlightAddedOrRemovedFromRerouting value){
     if (value==null){
        throw new IllegalArgumentException("Cannot set a union choice to null");
     } else {
       _discriminant = UpdateFlightInMeasureDiscriminant.FLIGHT_ADDED_TO_REROUTING;
       this._FLIGHT_ADDED_TO_REROUTING= value;
       // reset all the other choices (except the current one)
       _FORCE_FLIGHT = null;   
       _UNFORCE_FLIGHT = null;   
       _INCLUDE = null;
       _EXCLUDE = null;
       _FLIGHT_ADDED_TO_MCDM_ONLY = null;
       _FLIGHT_REMOVED_FROM_MCDM_ONLY = null;
       _FLIGHT_REMOVED_FROM_REROUTING = null;
       _PROPOSAL_FLIGHT_REMOVED = null;
   
     }
  }
  
  /**
   * Gets the FLIGHT_ADDED_TO_REROUTING choice of the discriminant.
   * <p>The choice can be an instance of FlightAddedOrRemovedFromRerouting class.</p>
   * @return the value of the choice. Can be null.
   * @throw IllegalUnionAccessException if the content of the union is not this one
   */
  public FlightAddedOrRemovedFromRerouting getFLIGHT_ADDED_TO_REROUTING() {
    if (_discriminant != UpdateFlightInMeasureDiscriminant.FLIGHT_ADDED_TO_REROUTING){
      throw new IllegalUnionAccessException(UpdateFlightInMeasureDiscriminant.FLIGHT_ADDED_TO_REROUTING, _discriminant);
    } else {
      return this._FLIGHT_ADDED_TO_REROUTING;
    }
  }

  /**
   * Sets the FLIGHT_REMOVED_FROM_REROUTING choice of the discriminant.
   * <p>The choice will be set to instance of FlightAddedOrRemovedFromRerouting class.</p>
   * @param value the value of the choice. Cannot be null.
   * @throw IllegalArgumentException if the value is null as it is not allowed to set a choice to null if you want to remove the union content, please recreate it)
   */
  public void setFLIGHT_REMOVED_FROM_REROUTING(final FlightAddedOrRemovedFromRerouting value){
     if (value==null){
        throw new IllegalArgumentException("Cannot set a union choice to null");
     } else {
       _discriminant = UpdateFlightInMeasureDiscriminant.FLIGHT_REMOVED_FROM_REROUTING;
       this._FLIGHT_REMOVED_FROM_REROUTING= value;
       // reset all the other choices (except the current one)
       _FORCE_FLIGHT = null;   
       _UNFORCE_FLIGHT = null;   
       _INCLUDE = null;
       _EXCLUDE = null;
       _FLIGHT_ADDED_TO_MCDM_ONLY = null;
       _FLIGHT_REMOVED_FROM_MCDM_ONLY = null;
       _FLIGHT_ADDED_TO_REROUTING = null;
       _PROPOSAL_FLIGHT_REMOVED = null;
   
     }
  }
  
  /**
   * Gets the FLIGHT_REMOVED_FROM_REROUTING choice of the discriminant.
   * <p>The choice can be an instance of FlightAddedOrRemovedFromRerouting class.</p>
   * @return the value of the choice. Can be null.
   * @throw IllegalUnionAccessException if the content of the union is not this one
   */
  public FlightAddedOrRemovedFromRerouting getFLIGHT_REMOVED_FROM_REROUTING() {
    if (_discriminant != UpdateFlightInMeasureDiscriminant.FLIGHT_REMOVED_FROM_REROUTING){
      throw new IllegalUnionAccessException(UpdateFlightInMeasureDiscriminant.FLIGHT_REMOVED_FROM_REROUTING, _discriminant);
    } else {
      return this._FLIGHT_REMOVED_FROM_REROUTING;
    }
  }

  /**
   * Sets the PROPOSAL_FLIGHT_REMOVED choice of the discriminant.
   * <p>The choice will be set to instance of ProposalFlightRemoved class.</p>
   * @param value the value of the choice. Cannot be null.
   * @throw IllegalArgumentException if the value is null as it is not allowed to set a choice to null if you want to remove the union content, please recreate it)
   */
  public void setPROPOSAL_FLIGHT_REMOVED(final ProposalFlightRemoved value){
     if (value==null){
        throw new IllegalArgumentException("Cannot set a union choice to null");
     } else {
       _discriminant = UpdateFlightInMeasureDiscriminant.PROPOSAL_FLIGHT_REMOVED;
       this._PROPOSAL_FLIGHT_REMOVED= value;
       // reset all the other choices (except the current one)
       _FORCE_FLIGHT = null;   
       _UNFORCE_FLIGHT = null;   
       _INCLUDE = null;
       _EXCLUDE = null;
       _FLIGHT_ADDED_TO_MCDM_ONLY = null;
       _FLIGHT_REMOVED_FROM_MCDM_ONLY = null;
       _FLIGHT_ADDED_TO_REROUTING = null;
       _FLIGHT_REMOVED_FROM_REROUTING = null;
   
     }
  }
  
  /**
   * Gets the PROPOSAL_FLIGHT_REMOVED choice of the discriminant.
   * <p>The choice can be an instance of ProposalFlightRemoved class.</p>
   * @return the value of the choice. Can be null.
   * @throw IllegalUnionAccessException if the content of the union is not this one
   */
  public ProposalFlightRemoved getPROPOSAL_FLIGHT_REMOVED() {
    if (_discriminant != UpdateFlightInMeasureDiscriminant.PROPOSAL_FLIGHT_REMOVED){
      throw new IllegalUnionAccessException(UpdateFlightInMeasureDiscriminant.PROPOSAL_FLIGHT_REMOVED, _discriminant);
    } else {
      return this._PROPOSAL_FLIGHT_REMOVED;
    }
  }

   
   
    
  /* ------------------------------------------------------------------
   * Implementation of common methods of ModelObject
   * ----------------------------------------------------------------*/
   
   @Override
   public int hashCode(){
   
      // The hash comes only from the current choice, and a union with no choice hashes to 0. This
      // matches deepEquals, which also looks at the selected choice alone.
      int code=0;
      
      // create() and the constructor leave the discriminant null until a setter runs, so a freshly
      // built union must hash without a switch.
      if (_discriminant != null){
        switch(_discriminant) {
          case FORCE_FLIGHT :
            code = _FORCE_FLIGHT!=null ? _FORCE_FLIGHT.hashCode() : 0;
            break;
            
          case UNFORCE_FLIGHT :
            code = _UNFORCE_FLIGHT!=null ? _UNFORCE_FLIGHT.hashCode() : 0;
            break;
            
          case INCLUDE :
            code = _INCLUDE!=null ? _INCLUDE.hashCode() : 0;
            break;
            
          case EXCLUDE :
            code = _EXCLUDE!=null ? _EXCLUDE.hashCode() : 0;
            break;
            
          case FLIGHT_ADDED_TO_MCDM_ONLY :
            code = _FLIGHT_ADDED_TO_MCDM_ONLY!=null ? _FLIGHT_ADDED_TO_MCDM_ONLY.hashCode() : 0;
            break;
            
          case FLIGHT_REMOVED_FROM_MCDM_ONLY :
            code = _FLIGHT_REMOVED_FROM_MCDM_ONLY!=null ? _FLIGHT_REMOVED_FROM_MCDM_ONLY.hashCode() : 0;
            break;
            
          case FLIGHT_ADDED_TO_REROUTING :
            code = _FLIGHT_ADDED_TO_REROUTING!=null ? _FLIGHT_ADDED_TO_REROUTING.hashCode() : 0;
            break;
            
          case FLIGHT_REMOVED_FROM_REROUTING :
            code = _FLIGHT_REMOVED_FROM_REROUTING!=null ? _FLIGHT_REMOVED_FROM_REROUTING.hashCode() : 0;
            break;
            
          case PROPOSAL_FLIGHT_REMOVED :
            code = _PROPOSAL_FLIGHT_REMOVED!=null ? _PROPOSAL_FLIGHT_REMOVED.hashCode() : 0;
            break;
    
        }    
      }

      return code;
   }
  
  
   /**
    * Equality always uses the IEM exchange model. Any object that is not a ComplexModelObject,
    * including null, is unequal.
    */
   @Override
   public final boolean equals( final Object o) {
       if (o instanceof ComplexModelObject){
           return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
       } else {
         return false;
       }
   }
  
  /**
   * Current version of the NM. It is the default version if the NMVersion is not specified.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
  
  @Override
  public final UnionTypeValidationError validate(final String role) {
    // Callers that give no version are validated against CURRENT_VERSION.
    return validate(role,CURRENT_VERSION);
  }
  @Override
  public final UnionTypeValidationError validate(final String role, final NMVersion version ){
    return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
  }
  
  @Override
  public UnionTypeValidationError validate(ValidateContext context){
      // Validation without an explicit version uses CURRENT_VERSION, just like validate(role).
      return validate( context,CURRENT_VERSION);
  }
  
  
    
  
  
  /**
   * Deltas always use the IEM exchange model and a fresh context, so no visited state carries over
   * from earlier calls.
   */
  @Override
  public final UnionTypeDelta delta(final ModelObject o ){
    	return delta(o , new DeltaContext(ExchangeModelType.IEM));  
  }
  
  /**
   * Each copy uses a fresh IEM CopyContext, so separate copies share no copy state.
   */
  @Override
  public UpdateFlightInMeasure copy(){
    	return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
    
  
  
  
  
    
  
  
  
  
  
  
  /* ------------------------------------------------------------------
   * Model Engine Objects
   * ----------------------------------------------------------------*/
   
   public static final class Engine extends UnionEngine {
       
      protected Engine(final Class<?> type) {
          super((Class) type);
      }
      
      /**
       * A single shared engine for the class. The Engine.instance references to other types, and
       * the choice engines created in initialise, are what validation, copy, equality and delta
       * delegate to.
       */
      public static final Engine instance = new Engine(UpdateFlightInMeasure.class);
      
      
      /**
       * Engine for the discriminant. delta uses it to compare the selected choices of two unions
       * before any payload is compared.
       */
      public EnumTypeEngine _discriminant;
      

      

      /**
       * One choice engine per discriminant constant. The field names match the union's fields so
       * that each switch can pick the engine for the same choice.
       */
      public ChoiceEngine<UpdateFlightInMeasureDiscriminant> _FORCE_FLIGHT;
      public ChoiceEngine<UpdateFlightInMeasureDiscriminant> _UNFORCE_FLIGHT;
      public ChoiceEngine<UpdateFlightInMeasureDiscriminant> _INCLUDE;
      public ChoiceEngine<UpdateFlightInMeasureDiscriminant> _EXCLUDE;
      public ChoiceEngine<UpdateFlightInMeasureDiscriminant> _FLIGHT_ADDED_TO_MCDM_ONLY;
      public ChoiceEngine<UpdateFlightInMeasureDiscriminant> _FLIGHT_REMOVED_FROM_MCDM_ONLY;
      public ChoiceEngine<UpdateFlightInMeasureDiscriminant> _FLIGHT_ADDED_TO_REROUTING;
      public ChoiceEngine<UpdateFlightInMeasureDiscriminant> _FLIGHT_REMOVED_FROM_REROUTING;
      public ChoiceEngine<UpdateFlightInMeasureDiscriminant> _PROPOSAL_FLIGHT_REMOVED;
     
      
      
      
    
      /**
       * Builds the discriminant engine and one ChoiceEngine for each of the nine choices.
       */
      protected void initialise(){
    
    // This one set is passed to every choice engine, so all nine share it.
    final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
    
         _discriminant = new EnumTypeEngine(
            UpdateFlightInMeasureDiscriminant.Engine.instance
         );
         
      
    
         // Reused for each choice. Each ChoiceEngine receives the value held at the moment it is
         // constructed.
         TypeEngine defaultEngine;
         Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
    
        defaultEngine = new ClassTypeEngine(ForceFlightInRegulation.Engine.instance);
        // Every choice gets its own empty map, so no choice has a context-specific engine, and
        // maps are not shared between choices.
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
              _FORCE_FLIGHT = new ChoiceEngine(UpdateFlightInMeasureDiscriminant.FORCE_FLIGHT,defaultEngine,contextualEngines,affectingContexts);
          
        defaultEngine = new ClassTypeEngine(FlightUnforceInRegulation.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
              _UNFORCE_FLIGHT = new ChoiceEngine(UpdateFlightInMeasureDiscriminant.UNFORCE_FLIGHT,defaultEngine,contextualEngines,affectingContexts);
          
        defaultEngine = new ClassTypeEngine(FlightExcludedOrReincludedInRegulation.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
              // INCLUDE and EXCLUDE carry the same payload class but have separate ChoiceEngines,
              // each bound to its own discriminant constant.
              _INCLUDE = new ChoiceEngine(UpdateFlightInMeasureDiscriminant.INCLUDE,defaultEngine,contextualEngines,affectingContexts);
          
        defaultEngine = new ClassTypeEngine(FlightExcludedOrReincludedInRegulation.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
              _EXCLUDE = new ChoiceEngine(UpdateFlightInMeasureDiscriminant.EXCLUDE,defaultEngine,contextualEngines,affectingContexts);
          
        defaultEngine = new ClassTypeEngine(FlightAddedOrRemovedFromMcdmOnlyMeasure.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
              _FLIGHT_ADDED_TO_MCDM_ONLY = new ChoiceEngine(UpdateFlightInMeasureDiscriminant.FLIGHT_ADDED_TO_MCDM_ONLY,defaultEngine,contextualEngines,affectingContexts);
          
        // Both MCDM-only choices share a payload class, just as the two rerouting choices below
        // do. They are told apart only by the discriminant.
        defaultEngine = new ClassTypeEngine(FlightAddedOrRemovedFromMcdmOnlyMeasure.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
              _FLIGHT_REMOVED_FROM_MCDM_ONLY = new ChoiceEngine(UpdateFlightInMeasureDiscriminant.FLIGHT_REMOVED_FROM_MCDM_ONLY,defaultEngine,contextualEngines,affectingContexts);
          
        defaultEngine = new ClassTypeEngine(FlightAddedOrRemovedFromRerouting.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
              _FLIGHT_ADDED_TO_REROUTING = new ChoiceEngine(UpdateFlightInMeasureDiscriminant.FLIGHT_ADDED_TO_REROUTING,defaultEngine,contextualEngines,affectingContexts);
          
        defaultEngine = new ClassTypeEngine(FlightAddedOrRemovedFromRerouting.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
              _FLIGHT_REMOVED_FROM_REROUTING = new ChoiceEngine(UpdateFlightInMeasureDiscriminant.FLIGHT_REMOVED_FROM_REROUTING,defaultEngine,contextualEngines,affectingContexts);
          
        defaultEngine = new ClassTypeEngine(ProposalFlightRemoved.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
              _PROPOSAL_FLIGHT_REMOVED = new ChoiceEngine(UpdateFlightInMeasureDiscriminant.PROPOSAL_FLIGHT_REMOVED,defaultEngine,contextualEngines,affectingContexts);
          
      }
      
      /**
       * The new union has no choice set, so its discriminant is null until a setter is called.
       */
      @Override
      public UpdateFlightInMeasure create(){
        return new UpdateFlightInMeasure();
      }
      
        
    }   
    
  
    
  
    public boolean deepEquals(final ComplexModelObject o , final EqualsContext context){
        
      boolean equals = this==o;
      
      // A different reference that is not an UpdateFlightInMeasure leaves equals false. Any type
      // passes the caller's ComplexModelObject check, but only this class can match.
      if (!equals && o instanceof UpdateFlightInMeasure){
        final UpdateFlightInMeasure that = (UpdateFlightInMeasure)o; 
        
        // Enum constants are singletons, so identity comparison is exact here. Unions holding
        // different choices are never equal, even if the two payloads would compare equal.
        if (_discriminant == that._discriminant ){

         if (_discriminant == null) {
           // two unions without a choice are equal
           equals= true;
         } else {

         // Only the payload of the current choice is compared. The other eight fields are not
         // consulted, because every setter clears them.
         switch(_discriminant) {
          
          
          case FORCE_FLIGHT :
            equals= Engine.instance._FORCE_FLIGHT.deepEquals(_FORCE_FLIGHT,that._FORCE_FLIGHT,context);
            break;
      
          case UNFORCE_FLIGHT :
            equals= Engine.instance._UNFORCE_FLIGHT.deepEquals(_UNFORCE_FLIGHT,that._UNFORCE_FLIGHT,context);
            break;
      
          case INCLUDE :
            equals= Engine.instance._INCLUDE.deepEquals(_INCLUDE,that._INCLUDE,context);
            break;
      
          case EXCLUDE :
            equals= Engine.instance._EXCLUDE.deepEquals(_EXCLUDE,that._EXCLUDE,context);
            break;
      
          case FLIGHT_ADDED_TO_MCDM_ONLY :
            equals= Engine.instance._FLIGHT_ADDED_TO_MCDM_ONLY.deepEquals(_FLIGHT_ADDED_TO_MCDM_ONLY,that._FLIGHT_ADDED_TO_MCDM_ONLY,context);
            break;
      
          case FLIGHT_REMOVED_FROM_MCDM_ONLY :
            equals= Engine.instance._FLIGHT_REMOVED_FROM_MCDM_ONLY.deepEquals(_FLIGHT_REMOVED_FROM_MCDM_ONLY,that._FLIGHT_REMOVED_FROM_MCDM_ONLY,context);
            break;
      
          case FLIGHT_ADDED_TO_REROUTING :
            equals= Engine.instance._FLIGHT_ADDED_TO_REROUTING.deepEquals(_FLIGHT_ADDED_TO_REROUTING,that._FLIGHT_ADDED_TO_REROUTING,context);
            break;
      
          case FLIGHT_REMOVED_FROM_REROUTING :
            equals= Engine.instance._FLIGHT_REMOVED_FROM_REROUTING.deepEquals(_FLIGHT_REMOVED_FROM_REROUTING,that._FLIGHT_REMOVED_FROM_REROUTING,context);
            break;
      
          case PROPOSAL_FLIGHT_REMOVED :
            equals= Engine.instance._PROPOSAL_FLIGHT_REMOVED.deepEquals(_PROPOSAL_FLIGHT_REMOVED,that._PROPOSAL_FLIGHT_REMOVED,context);
            break;
    
          // Reached only if a constant is added to UpdateFlightInMeasureDiscriminant without a
          // case here. Such a union would then compare equal on discriminant alone.
          default :
            equals= true;
        }
        
         }
        
       }
        
      }
      
      return equals;
    }
  
   
  
  /* ------------------------------------------------------------------
   * VALIDATE Methods
   * ----------------------------------------------------------------*/

  
    
    @Override
    public UnionTypeValidationError validate(final ValidateContext context, NMVersion version){
    
      final UnionTypeValidationError error;

      // Each union is validated once per context. A second visit, including one reached through a
      // cycle, returns the stored result instead of validating again.
      if (context.wasVisited(this)){
          error = (UnionTypeValidationError) context.getVisitedDetails(this);
      } else {

        // The object is marked before validating so that a nested path leading back here cannot
        // recurse forever. The real result is stored only after validateUnion returns.
        context.setVisited(this);
        error = validateUnion(context, version);
        context.setVisitedDetails(this,error);
      }

      return error;
    }
 
    
    protected UnionTypeValidationError validateUnion(ValidateContext context, NMVersion version){
      
    
        UnionTypeValidationError error = null;
   
        // isSupportedBy always returns true in this class, so this version error is never produced
        // here.
        if (! isSupportedBy(version)) {
             error = new UnionTypeValidationError();
             error.setUnsupportedVersion(version.format(3));
         }
        
        final ChoiceValidationError choiceValidationError;
        choiceValidationError =validateChoice(context,version);
         
      // This union has no element-level errors of its own, so null is passed.
      String[] emElementErrorsStr =null;
        
      // The last boolean tells the engine whether no choice has been set, so an empty union is
      // checked alongside any choice error.
      return UnionTypeEngine.add( typeId( ), error, choiceValidationError,this._discriminant==null,emElementErrorsStr );

    }
 
    private ChoiceValidationError validateChoice(ValidateContext context,NMVersion version){
    
      ChoiceValidationError error = null;

      // With no choice set there is nothing to check, and null is returned. The empty case is
      // handled by the null-discriminant flag in validateUnion.
      if (_discriminant!=null) {

        // A choice that the requested version does not support is reported by name. Its payload is
        // then not validated.
        if (! _discriminant.isSupportedBy(version)) {
             error = new ChoiceValidationError();
             error.setDiscriminant(_discriminant.name());
             error.setUnsupportedVersion(version.format(3));
         } else {
        

        switch(_discriminant) {
          
          
          case FORCE_FLIGHT :
            error = Engine.instance._FORCE_FLIGHT.validate(_FORCE_FLIGHT,context,version);
            break;

          case UNFORCE_FLIGHT :
            error = Engine.instance._UNFORCE_FLIGHT.validate(_UNFORCE_FLIGHT,context,version);
            break;

          case INCLUDE :
            error = Engine.instance._INCLUDE.validate(_INCLUDE,context,version);
            break;

          case EXCLUDE :
            error = Engine.instance._EXCLUDE.validate(_EXCLUDE,context,version);
            break;

          case FLIGHT_ADDED_TO_MCDM_ONLY :
            error = Engine.instance._FLIGHT_ADDED_TO_MCDM_ONLY.validate(_FLIGHT_ADDED_TO_MCDM_ONLY,context,version);
            break;

          case FLIGHT_REMOVED_FROM_MCDM_ONLY :
            error = Engine.instance._FLIGHT_REMOVED_FROM_MCDM_ONLY.validate(_FLIGHT_REMOVED_FROM_MCDM_ONLY,context,version);
            break;

          case FLIGHT_ADDED_TO_REROUTING :
            error = Engine.instance._FLIGHT_ADDED_TO_REROUTING.validate(_FLIGHT_ADDED_TO_REROUTING,context,version);
            break;

          case FLIGHT_REMOVED_FROM_REROUTING :
            error = Engine.instance._FLIGHT_REMOVED_FROM_REROUTING.validate(_FLIGHT_REMOVED_FROM_REROUTING,context,version);
            break;

          case PROPOSAL_FLIGHT_REMOVED :
            error = Engine.instance._PROPOSAL_FLIGHT_REMOVED.validate(_PROPOSAL_FLIGHT_REMOVED,context,version);
            break;

          // Reached only for a discriminant constant with no case above. The error stays null.
          default :
            break;
        } 
   
         }
         
      }
      
      return error;
    }       
  
    
    
  /* ------------------------------------------------------------------
   * COPY or CLONE Methods
   * ----------------------------------------------------------------*/   
   
     
    @Override
    public UpdateFlightInMeasure deepCopy( final CopyContext context ){
        
       final UpdateFlightInMeasure copy = new UpdateFlightInMeasure();
      
      
           // The discriminant is an enum constant, so sharing it with the copy is enough.
           copy._discriminant = _discriminant;

      // The payloads must be copied after the discriminant is set. The copy then holds the same
      // choice that was selected in the source.
      deepCopyChoice(copy,context);

        		
   
         return copy;

   }
   
    /**
     * Every choice engine is called, including those for unset choices, whose fields are null. The
     * copy therefore takes each field exactly as the source holds it.
     */
    private void deepCopyChoice(final UpdateFlightInMeasure copy, final CopyContext context){

      // Each engine returns a ModelObject-level result, so the cast restores the field's declared
      // type.
      copy._FORCE_FLIGHT = (ForceFlightInRegulation) Engine.instance._FORCE_FLIGHT.deepCopy(_FORCE_FLIGHT,context);

      copy._UNFORCE_FLIGHT = (FlightUnforceInRegulation) Engine.instance._UNFORCE_FLIGHT.deepCopy(_UNFORCE_FLIGHT,context);

      copy._INCLUDE = (FlightExcludedOrReincludedInRegulation) Engine.instance._INCLUDE.deepCopy(_INCLUDE,context);

      copy._EXCLUDE = (FlightExcludedOrReincludedInRegulation) Engine.instance._EXCLUDE.deepCopy(_EXCLUDE,context);

      copy._FLIGHT_ADDED_TO_MCDM_ONLY = (FlightAddedOrRemovedFromMcdmOnlyMeasure) Engine.instance._FLIGHT_ADDED_TO_MCDM_ONLY.deepCopy(_FLIGHT_ADDED_TO_MCDM_ONLY,context);

      copy._FLIGHT_REMOVED_FROM_MCDM_ONLY = (FlightAddedOrRemovedFromMcdmOnlyMeasure) Engine.instance._FLIGHT_REMOVED_FROM_MCDM_ONLY.deepCopy(_FLIGHT_REMOVED_FROM_MCDM_ONLY,context);

      copy._FLIGHT_ADDED_TO_REROUTING = (FlightAddedOrRemovedFromRerouting) Engine.instance._FLIGHT_ADDED_TO_REROUTING.deepCopy(_FLIGHT_ADDED_TO_REROUTING,context);

      copy._FLIGHT_REMOVED_FROM_REROUTING = (FlightAddedOrRemovedFromRerouting) Engine.instance._FLIGHT_REMOVED_FROM_REROUTING.deepCopy(_FLIGHT_REMOVED_FROM_REROUTING,context);

      copy._PROPOSAL_FLIGHT_REMOVED = (ProposalFlightRemoved) Engine.instance._PROPOSAL_FLIGHT_REMOVED.deepCopy(_PROPOSAL_FLIGHT_REMOVED,context);

    }
   

  /* ------------------------------------------------------------------
   * Delta methods
   * ----------------------------------------------------------------*/   
   
   
    @Override
    public UnionTypeDelta delta( final ModelObject o , final DeltaContext context ){
      
      final UnionTypeDelta delta;

      // The pair is keyed on both objects, so comparing this union with two different partners in
      // one context gives two separate entries.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
      
      // A pair already seen in this context is not compared again. This stops endless recursion
      // when the object graph loops back to this pair.
      if (context.wasVisited(identityPair)){
          delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
      } else {
      
         // The pair is marked before any comparison starts, so a re-entry from nested payloads
         // takes the visited branch above instead of recursing.
         context.setVisited(identityPair);

         // A null right-hand side is reported as a null-ness change, with left FALSE and right
         // TRUE. No type or choice comparison follows.
         if (o==null) {
          
             delta = new UnionTypeDelta( );
             BooleanTypeDelta nullDelta = new BooleanTypeDelta();            
             nullDelta.setLeft(Boolean.FALSE);
             nullDelta.setRight(Boolean.TRUE);
             delta.setNullDelta(nullDelta);
          
         } else if (!typeId().equals(o.typeId())) {
             delta = new UnionTypeDelta( );
             StringTypeDelta typeIdDelta = new StringTypeDelta();
             typeIdDelta.setLeft(typeId());
             typeIdDelta.setRight(o.typeId());
             delta.setTypeIdDelta(typeIdDelta);
         } else {
         
         final UpdateFlightInMeasure that = (UpdateFlightInMeasure) o;

         final EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(getDiscriminant(), that.getDiscriminant(),context);
         
         // If the discriminants differ, the payloads are not compared at all. The delta then holds
         // only the discriminant change.
         if (discriminantDelta != null){
             
           delta = new UnionTypeDelta( );
           delta.setDiscriminantDelta (discriminantDelta);
           
         } else {
         
          // Reached only when both unions hold the same choice, or both hold none.
          final ChoiceDelta choiceDelta = deltaChoice(that,context);
          if (choiceDelta != null){
              delta = new UnionTypeDelta();
              delta.setTypeId(typeId());
              delta.setChoiceDelta(choiceDelta);
          } else {
              // Equal unions give no delta, and null means "no difference" to the caller.
              delta = null;
          }
          
         }

        }
         
         // Only a non-null delta is recorded. A pair with no difference stays marked visited but
         // has no stored details.
         if (delta != null){
             context.setVisitedDetails(identityPair, delta);
         }
      }
     
      return delta;   
   
   }
   
    private ChoiceDelta deltaChoice(UpdateFlightInMeasure that, final DeltaContext context){
    
      ChoiceDelta delta = null;

      // Two unions without a choice have nothing to compare here, so the result stays null.
      if (_discriminant != null) {

      // Only the selected field of each union is diffed. The discriminants are known to be equal
      // at this point, so both sides use the same field.
      switch(_discriminant) {
        
        
          case FORCE_FLIGHT :
            delta = Engine.instance._FORCE_FLIGHT.delta(_FORCE_FLIGHT,that._FORCE_FLIGHT,context);
            break;

          case UNFORCE_FLIGHT :
            delta = Engine.instance._UNFORCE_FLIGHT.delta(_UNFORCE_FLIGHT,that._UNFORCE_FLIGHT,context);
            break;

          case INCLUDE :
            delta = Engine.instance._INCLUDE.delta(_INCLUDE,that._INCLUDE,context);
            break;

          case EXCLUDE :
            delta = Engine.instance._EXCLUDE.delta(_EXCLUDE,that._EXCLUDE,context);
            break;

          case FLIGHT_ADDED_TO_MCDM_ONLY :
            delta = Engine.instance._FLIGHT_ADDED_TO_MCDM_ONLY.delta(_FLIGHT_ADDED_TO_MCDM_ONLY,that._FLIGHT_ADDED_TO_MCDM_ONLY,context);
            break;

          case FLIGHT_REMOVED_FROM_MCDM_ONLY :
            delta = Engine.instance._FLIGHT_REMOVED_FROM_MCDM_ONLY.delta(_FLIGHT_REMOVED_FROM_MCDM_ONLY,that._FLIGHT_REMOVED_FROM_MCDM_ONLY,context);
            break;

          case FLIGHT_ADDED_TO_REROUTING :
            delta = Engine.instance._FLIGHT_ADDED_TO_REROUTING.delta(_FLIGHT_ADDED_TO_REROUTING,that._FLIGHT_ADDED_TO_REROUTING,context);
            break;

          case FLIGHT_REMOVED_FROM_REROUTING :
            delta = Engine.instance._FLIGHT_REMOVED_FROM_REROUTING.delta(_FLIGHT_REMOVED_FROM_REROUTING,that._FLIGHT_REMOVED_FROM_REROUTING,context);
            break;

          case PROPOSAL_FLIGHT_REMOVED :
            delta = Engine.instance._PROPOSAL_FLIGHT_REMOVED.delta(_PROPOSAL_FLIGHT_REMOVED,that._PROPOSAL_FLIGHT_REMOVED,context);
            break;

        default :
            break;
      }      

      }
     
      return delta;     
    }   
  
    
    
   

  /* ------------------------------------------------------------------
   * Various Methods
   * ----------------------------------------------------------------*/
   
     public boolean isSupportedBy(NMVersion version) {
         // Every version is accepted, so validateUnion never reports an unsupported version for
         // the union itself. Version checks happen per choice in validateChoice.
         return true;      
     }
   
}
