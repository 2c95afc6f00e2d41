package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
 * A model object holding a user name and a Timestamp. Equality, validation, copying and deltas all
 * go through the attribute engines built in Engine. A new attribute therefore needs a field, an
 * Attributes constant, an engine and a line in each of those methods.
 */
public class LastUpdate implements
   ModelClass
{
   public static class Engine extends ClassEngine
   {
      /**
       * Single shared engine whose attribute engines are read by every instance method below;
       * false is passed for both isAbstract and isFinal.
       */
      public static final Engine instance = new Engine(LastUpdate.class,false,false);
      public AttributeEngine<Attributes> _user;
      public AttributeEngine<Attributes> _timestamp;
      
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super((Class) type,isAbstract,isFinal);
      }
      
      @Override
      protected void initialise()
      {
         super.initialise();
         
         // shared by all attribute engines of this class
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         
         {
            // Both maps are left empty, so nothing context-specific is registered for user beyond
            // the typedef engine over User_DataTypeEngine.
            TypeEngine defaultEngine = new TypedefTypeEngine(User_DataTypeEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _user = new AttributeEngine<Attributes>(Attributes.user,
                            false,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);
         }
         
         {
            // timestamp is a nested model class, so its type engine is built on Timestamp's own
            // engine instance. Its maps are also left empty.
            TypeEngine defaultEngine = new ClassTypeEngine(Timestamp.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _timestamp = new AttributeEngine<Attributes>(Attributes.timestamp,
                            false,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);
         }
         

      }
      
      @Override
      public LastUpdate create()
      {
         return new LastUpdate();
      }
      
   }
   
   public enum Attributes implements Versioned
   {
      user,
      timestamp,
      
      ;
      
      /**
       * version is never read, so every attribute counts as supported for any version, null
       * included.
       */
      public boolean isSupportedBy(NMVersion version)
      {
         return true
         
         ;
      }
      
   }
    
   private static final long serialVersionUID = 1L;
   /**
    * Returned by typeId, compared in delta to detect a type mismatch, and used as the key for the
    * delta policy lookup. Changing it affects all three.
    */
   public static final String TYPE_ID = "_LastUpdate";

   // ============== Attributes ===============
   
   private String _user;
   private Timestamp _timestamp;

   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * The delta identity of this object is the instance itself, not any attribute value.
    */
   public Object deltaId()
   {
      // deltaId returns a self reference to this instance.
      return this;
   }

   /**
    * invokerClass is ignored; every caller gets the same answer.
    */
   public String typeId(Class<?> invokerClass)
   {
      return typeId();
   }
    
   public void setUser(String user)
   {
      this._user = user;
   }
    
   public String getUser()
   {
      return this._user;
   }
    
   public void setTimestamp(Timestamp timestamp)
   {
      this._timestamp = timestamp;
   }
    
   public Timestamp getTimestamp()
   {
      return this._timestamp;
   }

	/**
	 * Returns true for any version, so validateClass on this class never adds an
	 * unsupported-version error and never calls format on nmVersion.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return true
		;
	}

   
   /**
    * Returns the hash code for this object.
    * 
    * <p>This implementation simply returns the value 0.
    * 
    * @return the hash code for this object
    */
   @Override
   public int hashCode()
   {
      // equals compares mutable content, so a constant keeps equal objects hashing alike after
      // setters run. As a result, all instances share one hash bucket.
      int code = 0;
      return code;
   }

   /**
    * Compares this object to the specified object for equality.
    * 
    * <p>This implementation calls through to the {@link #deepEquals(ComplexModelObject, EqualsContext)}
    * method using an {@code IEM} context.
    * 
    * @param o the object with which to compare
    * @return true if this object is the same as the obj argument, false otherwise
    */
   @Override
   public final boolean equals(Object o) 
   {
      boolean equals = false;
      // Any ComplexModelObject is let through, but deepEquals returns true only for the same
      // instance or another LastUpdate with equal attributes. A null argument fails instanceof and
      // gives false.
      if (o instanceof ComplexModelObject)
      {
         equals = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      return equals;
   }
   
   /**
    * Version 24.0.0, used by the overloads that take no version.
    */
   private static final NMVersion CURRENT_VERSION =
   	NMVersion.getNMVersion(new int[]{24, 0, 0})
   ;

   /**
    * Performs a complete deep validation using a default IEM validation context.
    * 
    * <p>If overriding the {@link #validate(ValidateContext)} method with child class specific validation rules, 
    * be sure to call that {@code IEM} specific API.
    * 
    * @return nullable representation of the validation failure
    */
   @Override
   public final ClassTypeValidationError validate(final String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   /**
    * Performs a complete deep validation using a default IEM validation context and specified NM version.
    * 
    * <p>If overriding the {@link #validate(ValidateContext,NMVersion)} method with child class specific validation rules,
    * be sure to call that {@code IEM} specific API.
    * 
    * @param nmVersion that the object is expected to be supported by
    * @return nullable representation of the validation failure
    */
   @Override
   public final ClassTypeValidationError validate(final String role, final NMVersion nmVersion)
   {
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), nmVersion );
   }

   /**
    * Performs a complete deep validation using the current NM version.
    * 
    * <p>If you override the {@link #validateClass(ValidateContext,NMVersion)} method for child class
    * specific validation rules, be sure to use that {@code IEM} specific method inside your implementation.
    * 
    * @return nullable representation of the validation failure
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }

   /**
    * Returns the differences between this object and the given object.
    * @param that is the object to compare against
    * @return a non-null object describing the differences or null if the objects are the same
    */
   @Override
   public final ClassTypeDelta delta(ModelObject that)
   {
      return delta(that, new DeltaContext(ExchangeModelType.IEM));
   }

   /**
    * Returns a deep copy of this instance.
    * <p>A new object compatible with this object's Java type is created.
    * All complex attributed values have deep copies also made.
    * @return safe non-null deep copy of this instance
    */
   @Override
   public LastUpdate copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
    
   /**
    * Tests whether this object is content equal to a given object.
    * 
    * <p>A form of deep complex equality tests.
    * Implemented using the {@link Engine}'s metadata
    * @param o the object with which to compare
    * @param context is the equals processing context
    * @return true if this object is the same as the obj argument, false otherwise
    */
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) 
   {
      boolean equals = (this == o);
      if (!equals && (o instanceof LastUpdate))
      {
         final LastUpdate that = (LastUpdate)o;
         // The chain stops at the first unequal attribute, so timestamp is not compared when user
         // differs.
         equals = true
          && Engine.instance._user.deepEquals(_user, that._user, context)
          && Engine.instance._timestamp.deepEquals(_timestamp, that._timestamp, context)
         ;
      }
      return equals;
   }
   
   /**
    * Validates this object according to an NM version.
    * 
    * <p>A form of deep complex validation tests.
    * Implemented using the {@link Engine}'s metadata
    * @param context is the validation processing context
    * @param nmVersion that the object is expected to be supported by
    * @return a non-null object describing the failures or null if no error was found
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion)
   {
      ClassTypeValidationError error = null;
      // Results are remembered per object in the context, so an object reached twice in one pass
      // is validated once.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         // Marked visited before validating, so a reference leading back here during validateClass
         // takes the first branch instead of recursing again.
         context.setVisited(this);
         error = validateClass(context, nmVersion);
         // Stored even when null, which records that the object passed.
         context.setVisitedDetails(this, error);
      }
      return error;
   }
   
   /**
    * Validates this object's class specific requirements according to an NM version. Can be used by application developers to extend the base class validation.
    * @param context is the validation processing context
    * @param nmVersion that the object is expected to be supported by
    * @return a non-null object describing the failures or null if no error was found
    */
   protected ClassTypeValidationError validateClass(ValidateContext context, final NMVersion nmVersion)
   {
      ClassTypeValidationError error = null;
      // nmVersion is dereferenced only on this branch.
      if (!isSupportedBy(nmVersion))
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(nmVersion.format(3));
      }
      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);
      // This class has no element-level or keyed errors, so both are passed as null.
      final String[] emElementErrorsStr = null;
      final Map<String,List<ValidationError>> validationErrorsStr = null;
      final ClassTypeValidationError result = ClassTypeEngine.add(
                              this.typeId(),
                              error,
                              attributeValidationErrorList,
                              emElementErrorsStr,
                              validationErrorsStr);
      return result;
   }

   /**
    * Validates the attributes of this type according to an NM version.
    * @param context is the validation processing context
    * @param nmVersion that the object is expected to be supported by
    * @return a list of non-null object describing the attribute failures
    */
   private List<AttributeValidationError> validateAttributes(ValidateContext context, final NMVersion nmVersion)
   {
      // Starts null and is replaced by whatever each AttributeEngine.add returns. Both attributes
      // are always validated, even after the first one fails.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._user.validate(_user, context, nmVersion));
      errors = AttributeEngine.add(errors, Engine.instance._timestamp.validate(_timestamp, context, nmVersion));
      return errors;
   }

   /**
    * Performs a complete deep copy of this instance.
    * 
    * <p>All complex attributed values have deep copies also.
    * Implemented using the {@link Engine}'s metadata
    * @return safe non-null deep copy of this instance
    */
   @Override
   public LastUpdate deepCopy(CopyContext context)
   {      
      // Built with the constructor. deepCopyAttributes is protected so a subclass can copy these
      // attributes onto its own instance.
      final LastUpdate _copy = new LastUpdate();
      deepCopyAttributes(_copy, context);
      return _copy;
   }

   /**
    * Performs a deep copy of this instance's declared attributes onto another object.
    * <p>All complex attributed values have deep copies also.
    * Implemented using the {@link Engine}'s metadata
    * @param _copy onto which declared attributes are copied
    */
   protected void deepCopyAttributes(LastUpdate _copy, CopyContext context)
   {
      // The casts rely on each attribute engine returning a value of the attribute's own type.
      _copy._user = (String) Engine.instance._user.deepCopy(this._user, context);
      _copy._timestamp = (Timestamp) Engine.instance._timestamp.deepCopy(this._timestamp, context);
   }

   /**
    * Returns the differences between this object and a given object.
    * @param that is the object to compare against
    * @param context is the delta processing context
    * @return a non-null object describing the differences or null if the objects are the same
    */
   @Override
   public ClassTypeDelta delta(ModelObject that, DeltaContext context)
   {      
      ClassTypeDelta delta = null;
      
      // The pair is keyed on both objects, so the same two instances are diffed once per context
      // and a cycle stops at the second visit.
      IdentityPair<ModelObject> visitedPair = new IdentityPair<ModelObject>(this, that);
      if (context.wasVisited(visitedPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(visitedPair);
      }
      else
      {
         context.setVisited(visitedPair);
 
         // A null counterpart gives only a null delta: left false marks this side as present, and
         // right true marks the other side as null.
         if (that == null)
         {
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(false);
            nullDelta.setRight(true);
            delta.setNullDelta(nullDelta);
         }
         else if (!this.typeId().equals(that.typeId()))
         {
            // Reached when the type ids differ. Only a type id delta is recorded; attributes are
            // not compared.
            delta = new ClassTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(that.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // The cast holds only while no class outside LastUpdate and its subclasses returns
            // this TYPE_ID.
            final LastUpdate _that = (LastUpdate) that;
            final List<AttributeDelta> attributeDeltaList = deltaAttributes(_that, context);
            // A null list means no attribute differs, so delta stays null and the objects count as
            // the same.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(this.typeId());
               final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Equal pairs stay marked visited but have no stored details.
         if (delta != null)
         {
            context.setVisitedDetails(visitedPair, delta); 
         }
      }
      return delta;
   }
   
   /**
    * Returns the differences between the attributes of this object and a given object of the same type.
    * @param that is the object to compare against
    * @param context is the delta processing context
    * @return a non-null object describing the differences or null if the objects are the same
    */
   protected List<AttributeDelta> deltaAttributes(LastUpdate that, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;

      // The policy is looked up by TYPE_ID. With no policy, every attribute is compared with the
      // default algorithm.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._user.delta(this._user, that._user, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(this._timestamp, that._timestamp, context));
      }
      else
      {
         // With a policy, only the attributes it lists are compared, each with its own algorithm.
         // Unlisted attributes never appear in the delta.
         if (classPolicy.containsAttribute(Attributes.user))
         {
            TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.user);
            deltas = AttributeEngine.add(deltas, Engine.instance._user.delta(this._user, that._user, deltaAlgorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.timestamp))
         {
            TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timestamp);
            deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(this._timestamp, that._timestamp, deltaAlgorithm, context));
         }
      }
      return deltas;
   }
   
}
