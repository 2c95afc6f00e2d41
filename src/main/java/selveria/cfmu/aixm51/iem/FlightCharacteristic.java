/*
 * Holds six enum-coded flight attributes and connects them to a generic model engine for equality,
 * validation, deep copy and delta computation. Each of these operations runs attribute by
 * attribute, delegating each field to the matching AttributeEngine held by the static Engine
 * singleton. Those attribute engines are assigned only in Engine.initialise(), so it must have run
 * before any delegating method is called. Validation and delta record what they have visited in
 * their context objects, so each object, or each pair of objects, is processed once and its result
 * is reused. The public convenience overloads build a fresh IEM context, and validation defaults
 * to version 24.0.0.
 */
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
 * The flight characteristics.
 */
public final  class FlightCharacteristic implements ModelClass
{
   private static final long serialVersionUID = 1L;
   
   /**
    * Returned by both typeId overloads. delta() compares it with the other object's typeId() to
    * decide whether the two objects can be compared attribute by attribute.
    */
   public static final String TYPE_ID = "aixm51_FlightCharacteristic";
   
   
   /**
   * Type of the flight.
   */
   private CodeFlightType _type;
   
   /**
   * Military status of the flight.
   */
   private CodeMilitaryStatusType _military;
   
   /**
   * Purpose of the flight.
   */
   private CodeFlightPurposeType _purpose;
   
   /**
   * Status of the flight.
   */
   private CodeFlightStatusType _status;
   
   /**
   * Source of the flight plan.
   */
   private CodeFlightPlanSourceType _flightPlanSource;
   
   /**
   * Flight rules under which the flight is created.
   */
   private CodeFlightRuleType _rule;
   
   public String typeId()
   {
      return TYPE_ID;
   }
   
   public Object deltaId()
   {
      // Return this for instances that do not have Ids of their own.
      return this;
   }
   
   /**
    * The invokerClass argument is ignored, so every caller gets TYPE_ID.
    */
   public String typeId(Class<?> invokerClass)
   {
      return typeId();
   }


   /**
    * @param _type The _type to set.
    */
   public void setType(CodeFlightType _type)
   {
      this._type = _type;
   }
   
   /**
    * @return Returns the _type.
    */
   public CodeFlightType getType()
   {
      return _type;
   }
   
   /**
    * @param _military The _military to set.
    */
   public void setMilitary(CodeMilitaryStatusType _military)
   {
      this._military = _military;
   }
   
   /**
    * @return Returns the _military.
    */
   public CodeMilitaryStatusType getMilitary()
   {
      return _military;
   }
   
   /**
    * @param _purpose The _purpose to set.
    */
   public void setPurpose(CodeFlightPurposeType _purpose)
   {
      this._purpose = _purpose;
   }
   
   /**
    * @return Returns the _purpose.
    */
   public CodeFlightPurposeType getPurpose()
   {
      return _purpose;
   }
   
   /**
    * @param _status The _status to set.
    */
   public void setStatus(CodeFlightStatusType _status)
   {
      this._status = _status;
   }
   
   /**
    * @return Returns the _status.
    */
   public CodeFlightStatusType getStatus()
   {
      return _status;
   }
   
   /**
    * @param _flightPlanSource The _flightPlanSource to set.
    */
   public void setFlightPlanSource(CodeFlightPlanSourceType _flightPlanSource)
   {
      this._flightPlanSource = _flightPlanSource;
   }
   
   /**
    * @return Returns the _flightPlanSource.
    */
   public CodeFlightPlanSourceType getFlightPlanSource()
   {
      return _flightPlanSource;
   }
   
   /**
    * @param _rule The _rule to set.
    */
   public void setRule(CodeFlightRuleType _rule)
   {
      this._rule = _rule;
   }
   
   /**
    * @return Returns the _rule.
    */
   public CodeFlightRuleType getRule()
   {
      return _rule;
   }


   /**
    * Always returns 0, so every instance hashes to the same bucket. This stays consistent with
    * equals, which compares mutable attribute values rather than identity, but hash-based
    * collections then degrade to linear search.
    */
   public int hashCode()
   {
      int code = 0;  
      return code;
   }

   /**
    * Anything that is not a ComplexModelObject is unequal, including null. Any other object is
    * compared through deepEquals with a fresh IEM EqualsContext, so a ComplexModelObject of a
    * different class is unequal unless it is this same reference.
    */
   public final boolean equals(Object o)
   {
      if (o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      
      return false;
   }

   /**
    * This is the default version to be used by {@link #validate(String)}.
   */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   /**
    * Uses CURRENT_VERSION (24.0.0) as the version and builds the context through the two-argument
    * overload, so a role-only call and validate(role, CURRENT_VERSION) give the same result.
    */
   public final ClassTypeValidationError validate(String role)
   {
	   return validate(role, CURRENT_VERSION);
   }
   
   /**
    * Wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT. Because the
    * context is fresh, its visited tracking starts empty on every call.
    */
   public final ClassTypeValidationError validate(String role, NMVersion version)
   {
	   return validate(new ValidateContext(ExchangeModelType.IEM,
			   ValidationContext.DEFAULT, role), version);
   }

   /**
    * Same default version as validate(String), but reuses the caller's context, so objects already
    * visited in that context return their stored result.
    */
   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }
   
   /**
    * Starts a fresh DeltaContext. No class policy is registered on it here, so deltaAttributes
    * takes the branch that compares all six attributes.
    */
   public final ClassTypeDelta delta(ModelObject o)
   {
      return delta(o, new DeltaContext( ExchangeModelType.IEM));
   }
   
   /**
    * Uses a new CopyContext per call, so nothing is shared with earlier copies. Each attribute is
    * copied by its attribute engine.
    */
   public FlightCharacteristic copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * The same reference is equal at once, and any class other than FlightCharacteristic stays
    * unequal. Otherwise the attributes are compared in declaration order, and && stops at the
    * first mismatch, so later attribute engines are not consulted once one differs.
    */
   public boolean deepEquals( ComplexModelObject  o,  EqualsContext context)
   {
	  boolean equals = this == o;
      if ( ! equals && o instanceof FlightCharacteristic)
      {
         FlightCharacteristic that = ( FlightCharacteristic) o;
         equals =
               Engine.instance._type.deepEquals(_type, that._type, context)
            && Engine.instance._military.deepEquals(_military, that._military, context)
            && Engine.instance._purpose.deepEquals(_purpose, that._purpose, context)
            && Engine.instance._status.deepEquals(_status, that._status, context)
            && Engine.instance._flightPlanSource.deepEquals(_flightPlanSource, that._flightPlanSource, context)
            && Engine.instance._rule.deepEquals(_rule, that._rule, context)
            ;
            
      }

      return equals;
   }

   /**
    * Memoises per object in the context. setVisited is called before validateClass so that a
    * re-entry to this object during its own validation takes the visited branch instead of
    * recursing again. The details are stored only after validateClass returns.
    */
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
	   ClassTypeValidationError error = null;
	   if (context.wasVisited(this))
	   {
		   error = (ClassTypeValidationError) context.getVisitedDetails(this);
	   }
	   else
	   {
		   context.setVisited(this);
		   error = validateClass(context, version);
		   context.setVisitedDetails(this, error);
	   }
	   
	   return error;
   }
   
   /**
    * The class-level error is created only when isSupportedBy rejects the version; since that
    * method always returns true here, it stays null. Attribute errors are still gathered, and
    * element errors and the error map are passed as null, so ClassTypeEngine.add combines only
    * those two sources under this type id.
    */
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
	   ClassTypeValidationError error = null;
	   
       if(!isSupportedBy(version))
       {
           error = new ClassTypeValidationError();
           error.setUnsupportedVersion(version.format(3));
       }
      
       List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      
       String[] emElementErrorsStr = null;
       Map<String, List<ValidationError>> validationErrorsStr = null;

       return ClassTypeEngine.add(
                typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
   }
   
   /**
    * The list starts as null and is replaced each time by what AttributeEngine.add returns, in
    * declaration order. Each attribute engine validates its value against the same context and
    * version.
    */
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
	   List<AttributeValidationError> errors = null;
	   
	   errors = AttributeEngine.add(
            errors, Engine.instance._type.validate(_type, context, version));
            
	   errors = AttributeEngine.add(
            errors, Engine.instance._military.validate(_military, context, version));
            
	   errors = AttributeEngine.add(
            errors, Engine.instance._purpose.validate(_purpose, context, version));
            
	   errors = AttributeEngine.add(
            errors, Engine.instance._status.validate(_status, context, version));
            
	   errors = AttributeEngine.add(
            errors, Engine.instance._flightPlanSource.validate(_flightPlanSource, context, version));
            
	   errors = AttributeEngine.add(
            errors, Engine.instance._rule.validate(_rule, context, version));
            
       return errors;
   }

   /**
    * Builds an empty instance first, then fills it through deepCopyAttributes. Each field is
    * copied by its attribute engine using the shared context.
    */
   public  FlightCharacteristic deepCopy(CopyContext context)
   {
      FlightCharacteristic copy = new  FlightCharacteristic();
      deepCopyAttributes(copy, context);
      return copy;
   }
   
   protected void deepCopyAttributes( FlightCharacteristic copy, CopyContext context)
   {
      // The attribute engine returns a general type, so each result is cast back to the field's
      // own code type. A wrong engine-to-field pairing in initialise() would surface here as a
      // ClassCastException.
      copy._type = (CodeFlightType) Engine.instance._type.deepCopy(_type, context);

      copy._military = (CodeMilitaryStatusType) Engine.instance._military.deepCopy(_military, context);

      copy._purpose = (CodeFlightPurposeType) Engine.instance._purpose.deepCopy(_purpose, context);

      copy._status = (CodeFlightStatusType) Engine.instance._status.deepCopy(_status, context);

      copy._flightPlanSource = (CodeFlightPlanSourceType) Engine.instance._flightPlanSource.deepCopy(_flightPlanSource, context);

      copy._rule = (CodeFlightRuleType) Engine.instance._rule.deepCopy(_rule, context);
   }

   /**
    * Memoised on the identity pair (this, o), so comparing the same two objects again in one
    * context reuses the earlier result. The three cases below give a null-side delta, a type-id
    * delta, or attribute deltas. A null result means no difference was found.
    */
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {   
      ClassTypeDelta delta = null;
        
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if ( context.wasVisited(identityPair))
      {
    	  delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
    	  context.setVisited(identityPair);
    	  
    	  // Records null-ness per side: left is FALSE because this object exists, and right is
    	  // TRUE because the other side is null.
    	  if ( o == null)
	      {
	         delta = new ClassTypeDelta();
	         BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	         nullDelta.setLeft(Boolean.FALSE);
	         nullDelta.setRight(Boolean.TRUE);
	         delta.setNullDelta(nullDelta);
	      }
	      else if ( ! typeId().equals(o.typeId()))
	      {
	         delta = new ClassTypeDelta();
	         StringTypeDelta typeIdDelta = new StringTypeDelta();
	         typeIdDelta.setLeft(typeId());
	         typeIdDelta.setRight(o.typeId());
	         delta.setTypeIdDelta(typeIdDelta);
	      }
	      else
	      {
		      List<AttributeDelta> attributeDeltaList = deltaAttributes( (FlightCharacteristic) o, context);
		      // A ClassTypeDelta is built only when attribute comparison returned a list.
		      // Otherwise delta stays null, and the pair counts as unchanged.
		      if ( attributeDeltaList != null)
		      {
		         delta = new ClassTypeDelta();
		         delta.setTypeId(typeId());
		         // The array is sized to the list, so toArray fills it in place and every slot
		         // holds an attribute delta.
		         AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
		      
		         attributeDeltaList.toArray(attributeDeltas);
			     delta.setAttributeDeltas(attributeDeltas);
		      }
	      }
	      
	      // Only non-null results are stored as visited details. A visited pair with no difference
	      // therefore has nothing recorded for it.
	      if ( delta != null)
	      {
	    	  context.setVisitedDetails(identityPair, delta);
	      }
      }

      return delta;
   }

   /**
    * With no class policy, all six attributes are compared using each engine's default algorithm.
    * With a policy, only the attributes it contains are compared, each with the algorithm the
    * policy assigns. For example, a policy listing just status and rule yields at most two
    * attribute deltas.
    */
   protected List<AttributeDelta> deltaAttributes( FlightCharacteristic that, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;
      
      ClassDeltaPolicy classPolicy = context.getPolicy(this.typeId());
            
      if ( classPolicy == null)
      {
         deltas = AttributeEngine.add(
            deltas, Engine.instance._type.delta(_type, that._type, context));
            
         deltas = AttributeEngine.add(
            deltas, Engine.instance._military.delta(_military, that._military, context));
            
         deltas = AttributeEngine.add(
            deltas, Engine.instance._purpose.delta(_purpose, that._purpose, context));
            
         deltas = AttributeEngine.add(
            deltas, Engine.instance._status.delta(_status, that._status, context));
            
         deltas = AttributeEngine.add(
            deltas, Engine.instance._flightPlanSource.delta(_flightPlanSource, that._flightPlanSource, context));
            
         deltas = AttributeEngine.add(
            deltas, Engine.instance._rule.delta(_rule, that._rule, context));
            
      }
      else
      {
         if ( classPolicy.containsAttribute(Attributes.type))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
		    deltas = AttributeEngine.add(
        		deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
         }
         
         if ( classPolicy.containsAttribute(Attributes.military))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.military);
		    deltas = AttributeEngine.add(
        		deltas, Engine.instance._military.delta(_military, that._military, algorithm, context));
         }
         
         if ( classPolicy.containsAttribute(Attributes.purpose))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.purpose);
		    deltas = AttributeEngine.add(
        		deltas, Engine.instance._purpose.delta(_purpose, that._purpose, algorithm, context));
         }
         
         if ( classPolicy.containsAttribute(Attributes.status))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
		    deltas = AttributeEngine.add(
        		deltas, Engine.instance._status.delta(_status, that._status, algorithm, context));
         }
         
         if ( classPolicy.containsAttribute(Attributes.flightPlanSource))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlanSource);
		    deltas = AttributeEngine.add(
        		deltas, Engine.instance._flightPlanSource.delta(_flightPlanSource, that._flightPlanSource, algorithm, context));
         }
         
         if ( classPolicy.containsAttribute(Attributes.rule))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rule);
		    deltas = AttributeEngine.add(
        		deltas, Engine.instance._rule.delta(_rule, that._rule, algorithm, context));
         }
         
      }      
      return deltas;
   }

   /**
    * These constants are the keys used to look up per-attribute delta policies and to build the
    * attribute engines. isSupportedBy returns true for every version, so no attribute is filtered
    * by version.
    */
   public enum Attributes implements Versioned
   {
      type,
      military,
      purpose,
      status,
      flightPlanSource,
      rule;

      public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
   }
   
   /**
    * Returns true for every version, so validateClass never reports an unsupported-version error
    * for this class.
    */
   public boolean isSupportedBy(NMVersion version)
	{
	   return true;
	}

   /**
    * Holds one attribute engine per attribute. The instance methods of FlightCharacteristic reach
    * them through the static instance field.
    */
   public static final  class Engine extends ClassEngine
   {
      /**
       * Constructed with isAbstract false and isFinal true, matching the final, instantiable class
       * above.
       */
      public static final Engine instance = new Engine( FlightCharacteristic.class, false, true);
   
      
         /**
          * The six attribute engines follow the order of Attributes. They are null until
          * initialise() assigns them, and every delegating method dereferences them.
          */
         public AttributeEngine< Attributes> _type;
         
      
         public AttributeEngine< Attributes> _military;
         
      
         public AttributeEngine< Attributes> _purpose;
         
      
         public AttributeEngine< Attributes> _status;
         
      
         public AttributeEngine< Attributes> _flightPlanSource;
         
      
         public AttributeEngine< Attributes> _rule;
         
      
      protected Engine( Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super( (Class) type, isAbstract, isFinal);
      }
      
      /**
       * Calls super.initialise() first, then builds each attribute engine from an EnumTypeEngine
       * that wraps the matching code type's engine. The contextual engine and optionality maps are
       * left empty, so no per-context overrides are registered. A single affectingContexts set is
       * shared by all six engines.
       */
      protected void initialise()
      {
         super.initialise();
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         
         TypeEngine defaultEngine = new EnumTypeEngine (CodeFlightType.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _type = new AttributeEngine< Attributes>(Attributes.type,
            false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
         TypeEngine defaultEngine1 = new EnumTypeEngine (CodeMilitaryStatusType.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _military = new AttributeEngine< Attributes>(Attributes.military,
            false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
            
         TypeEngine defaultEngine2 = new EnumTypeEngine (CodeFlightPurposeType.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _purpose = new AttributeEngine< Attributes>(Attributes.purpose,
            false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
            
         TypeEngine defaultEngine3 = new EnumTypeEngine (CodeFlightStatusType.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         // The second constructor argument is true only here and for flightPlanSource; the other
         // four attributes pass false.
         _status = new AttributeEngine< Attributes>(Attributes.status,
            true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
            
         TypeEngine defaultEngine4 = new EnumTypeEngine (CodeFlightPlanSourceType.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _flightPlanSource = new AttributeEngine< Attributes>(Attributes.flightPlanSource,
            true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
            
         TypeEngine defaultEngine5 = new EnumTypeEngine (CodeFlightRuleType.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _rule = new AttributeEngine< Attributes>(Attributes.rule,
            false, defaultEngine5, contextualEngines5, contextualOptionality5, affectingContexts);
      }

      
      /**
       * Returns an instance with every attribute null. Callers fill it through the setters or
       * deepCopyAttributes.
       */
      public FlightCharacteristic create()
      {
         return new FlightCharacteristic();
      }
   }
}
