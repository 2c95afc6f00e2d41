/*
 * Holds a model object with two attributes, a DateTime time and a String msg, and plugs it into
 * the exchange-model engine. Equality, validation, deep copy and delta all go through the
 * per-attribute AttributeEngine fields of the singleton Engine, one call per attribute. Validation
 * and delta record what they have visited in their context, so an object, or an object pair, is
 * processed once per context even in shared or cyclic graphs. The short overloads build a fresh
 * IEM context, and validation uses NM version 24.0.0 when none is given.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class selveria.cfmu.cua.domain.flight.rpl.RplIgnoredError.
 *
 */
 @SuppressWarnings("unchecked")
public class RplIgnoredError implements ModelClass {

   private static final long serialVersionUID = 1L;
   
   /**
    * Returned by typeId, compared against the other object's typeId in delta, and used as the key
    * for looking up a class delta policy in deltaAttributes.
    */
   public static final String TYPE_ID = "_flight_rpl_RplIgnoredError";
   
   public String typeId() {
   	return TYPE_ID;
   }
   

   /**
    * The instance itself serves as its delta identity.
    */
   public Object deltaId() {
   	return this;
   }
   
   
   /**
    * The invoker class is ignored, so every caller gets the same TYPE_ID.
    */
   public String typeId(Class<?> invokerClass) {
   	return typeId();
   }
   

   // properties
   
   private DateTime _time;
   	
   public void setTime(DateTime _time) {
      this._time = _time;
   }
   
   public DateTime getTime() {
      return _time;
   }
   	
   private String _msg;
   	
   public void setMsg(String _msg) {
      this._msg = _msg;
   }
   
   public String getMsg() {
      return _msg;
   }
   	
   // object

   public int hashCode() {
      // A constant 0 stays consistent with equals, which compares mutable attribute values; equal
      // objects therefore always share a hash code.
      int code = 0;
         
      return code;
   }
   
   /**
    * Only a ComplexModelObject can be equal. deepEquals then returns false for any other class
    * unless it is the same instance.
    */
   public final boolean equals(Object o) {
   	if (o instanceof ComplexModelObject) {
   		return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
   	}
   	return false;
   }
   

   // validation
   
   private static final NMVersion CURRENT_VERSION	= NMVersion.getNMVersion(new int[] {24, 0, 0});
   
	/**
	 * Uses CURRENT_VERSION (24.0.0) and the DEFAULT validation context for the given role.
	 */
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}
	
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	// delta
	
	public final ClassTypeDelta delta(ModelObject o) {
		// Uses a fresh context, so nothing visited in an earlier delta run is reused.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
   
   // copy
   
	public RplIgnoredError copy() {
		// Uses a fresh IEM copy context for each call.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	
   // deep equals
   
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // Identity short-circuits. Otherwise both attributes are compared through their engines, and
      // && skips the msg comparison once time differs.
      boolean equals = (this == o);
      if (!equals && (o instanceof RplIgnoredError)) {
         RplIgnoredError that = (RplIgnoredError)o;
         
         equals =    (Engine.instance._time.deepEquals(this._time, that._time, context)) &&
                     (Engine.instance._msg.deepEquals(this._msg, that._msg, context));
      }    
      
      return equals;
   }
   

   // validate
   

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // A second visit in the same context returns the stored result, which may be null, instead
      // of validating again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
         // Marking the object before validateClass runs means a re-entrant visit during validation
         // takes the cached branch rather than recursing forever.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      
      return error;
   }
   

	/**
	 * isSupportedBy always returns true here, so the unsupported-version error is never created.
	 * ClassTypeEngine.add then merges a null class error, the attribute errors and null complex
	 * and custom constraints under this type id.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      
      // validate NM version
      if (!isSupportedBy(version)) {
         error							= new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }
      
      // The list starts as null, and AttributeEngine.add merges one attribute's result at a time.
      List<AttributeValidationError> attributeValidationErrorList		= validateAttributes(context, version);
      
      //add complex constraints
      String[] emElementErrorsStr = null;
      //add custom constraints
      Map<String, List<ValidationError>> validationErrorsStr = null;
      
      // return error
      
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
      		emElementErrorsStr, validationErrorsStr);
   }
   

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;
   	
	   // validate attributes

      errors = AttributeEngine.add(errors, Engine.instance._time.validate(_time, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._msg.validate(_msg, context, version));
   		
      return errors;   
   }
   

   // deep copy
   
	public RplIgnoredError deepCopy(CopyContext context) {
   	// A fresh instance is filled attribute by attribute, so time is copied through the DateTime
   	// class engine under the same context.
   	RplIgnoredError copy = new RplIgnoredError();
   
   	deepCopyAttributes(copy, context);
   	
   	return copy;
   }
    
   
   protected void deepCopyAttributes(RplIgnoredError copy, CopyContext context) {
      // The casts rely on each attribute engine returning a value of the attribute's own type.
      copy._time = (DateTime)Engine.instance._time.deepCopy(this._time, context);
      copy._msg = (String)Engine.instance._msg.deepCopy(this._msg, context);
   }
   

   // delta
   
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      // Returns null when no difference is found; callers treat null as "unchanged".
      ClassTypeDelta delta = null;
      
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
      	delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      } else {
      	context.setVisited(identityPair);
	      // Comparing with null yields only a null delta: left FALSE for this side, right TRUE for
	      // the missing side.
	      if (o == null) {
	      	delta = new ClassTypeDelta();
	      	
	      	BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	      	nullDelta.setLeft(Boolean.FALSE);
	      	nullDelta.setRight(Boolean.TRUE);
	      	delta.setNullDelta(nullDelta);
	      } else {
	      
		      // When the type ids differ, only the type id pair is recorded and attributes are not
		      // compared. For example, comparing with an object of another model class gives left
		      // "_flight_rpl_RplIgnoredError" and right that class's id.
		      if (!typeId().equals(o.typeId())) {
		      	delta = new ClassTypeDelta();
		      	
		      	StringTypeDelta typeIdDelta = new StringTypeDelta();
		      	typeIdDelta.setLeft(typeId());
		      	typeIdDelta.setRight(o.typeId());
		      	delta.setTypeIdDelta(typeIdDelta);
		      } else {
		      
		      	// same class, compare attributes
		      	List<AttributeDelta> attributeDeltaList	= deltaAttributes((RplIgnoredError)o, context);
		      	// A null list means no attribute differed, so no delta object is built and the
		      	// method returns null.
		      	if (attributeDeltaList != null) {
		      	
		      		// deltas exist
		      		delta								= new ClassTypeDelta();
		      		delta.setTypeId(typeId());
		      		AttributeDelta[] attributeDeltas	= new AttributeDelta[attributeDeltaList.size()];
		      		attributeDeltaList.toArray(attributeDeltas);
		      		delta.setAttributeDeltas(attributeDeltas);
		      	}
	      	}
	      }
	      
	      // if changes found, add to visited
	      if (delta != null) {
	      	// Only non-null deltas are stored. A pair with no changes is still marked visited but
	      	// has no stored details.
	      	context.setVisitedDetails(identityPair, delta);
	      }
      }
		
      return delta;
   }
   

   protected List<AttributeDelta> deltaAttributes(RplIgnoredError that, DeltaContext context) {
   	List<AttributeDelta> deltas = null;
   	
   	// Without a policy for this class, both attributes are compared with their default algorithm.
   	// With a policy, only the attributes it lists are compared, each with its configured
   	// algorithm, and any unlisted attribute never produces a delta.
   	ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
   	if (classPolicy == null) {
   	
	      deltas	= AttributeEngine.add(deltas, Engine.instance._time.delta(this._time, that._time, context));
	      deltas	= AttributeEngine.add(deltas, Engine.instance._msg.delta(this._msg, that._msg, context));
	   } else {
	   	
	   	if (classPolicy.containsAttribute(Attributes.time)) {
	   		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.time);
	   		deltas = AttributeEngine.add(deltas, Engine.instance._time.delta(
					this._time, that._time, algorithm, context));		
	   	}
	   	if (classPolicy.containsAttribute(Attributes.msg)) {
	   		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.msg);
	   		deltas = AttributeEngine.add(deltas, Engine.instance._msg.delta(
					this._msg, that._msg, algorithm, context));		
	   	}
	   }
   
      return deltas;
   }
   

   // engine
   
   public static enum Attributes implements Versioned {
		time,
		msg;

		/**
		 * Every attribute is supported in every NM version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

   /**
    * The class is supported in every NM version.
    */
   public boolean isSupportedBy(NMVersion version) {
		return true;
	}
   
   /**
    * The singleton is built eagerly, but _time and _msg stay null until initialise runs.
    */
   public static class Engine extends  ClassEngine {
      // singleton
      public static final Engine instance = new Engine(RplIgnoredError.class, false, false);
 
      // attributes
      public AttributeEngine<Attributes> _time;
   	public AttributeEngine<Attributes> _msg;
      
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
      
      @Override
		protected void initialise() {
      	super.initialise();
         
         // get the type engine
         final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         
         TypeEngine defaultEngine;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
         
         // The time attribute delegates to DateTime's own class engine. Its maps are empty, so no
         // validation context overrides the engine or the optionality.
         defaultEngine = new ClassTypeEngine(DateTime.Engine.instance); 
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality= new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

         	
         // attribute
         _time = new AttributeEngine<Attributes>(Attributes.time, true, 
               	defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      			            
         // get the type engine
         
         defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null); 
         // New maps keep msg's per-context settings apart from time's. The affectingContexts set,
         // however, is the same instance for both attributes.
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality= new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

         	
         // attribute
         _msg = new AttributeEngine<Attributes>(Attributes.msg, true, 
               	defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      			   
		}
      
      @Override
      public RplIgnoredError create() {
         // The new instance has null time and msg.
         return new RplIgnoredError();
      }
      
   }
}
