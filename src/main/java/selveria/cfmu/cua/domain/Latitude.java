package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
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
 * A model object holding seconds as a long and hundreds as an int. Primitives cannot be null, so
 * each field has a companion flag that records whether it is set, and every method below reads
 * value and flag together.
 */
public class Latitude implements
   ModelClass
{
   public static class Engine extends ClassEngine
   {
      /**
       * Single shared engine whose attribute engines are read by every instance method below.
       */
      public static final Engine instance = new Engine(Latitude.class,false,false);
      public AttributeEngine<Attributes> _seconds;
      public AttributeEngine<Attributes> _hundreds;
      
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
            // Both maps are left empty, so nothing context-specific is registered for seconds.
            TypeEngine defaultEngine = new LongTypeEngine((Long) null, (Long) null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _seconds = new AttributeEngine<Attributes>(Attributes.seconds,
                            false,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);
         }
         
         {
            TypeEngine defaultEngine = new IntTypeEngine((Integer) null, (Integer) null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Apart from the Int versus Long type engine, the only difference from the seconds
            // setup is that this second argument is true.
            _hundreds = new AttributeEngine<Attributes>(Attributes.hundreds,
                            true,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);
         }
         

      }
      
      @Override
      public Latitude create()
      {
         return new Latitude();
      }
      
   }
   
   public enum Attributes implements Versioned
   {
      seconds,
      hundreds,
      
      ;
      
      /**
       * version is never read, so both attributes count as supported for any version, null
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
    * delta policy lookup.
    */
   public static final String TYPE_ID = "_Latitude";

   // ============== Attributes ===============
   
   private long _seconds;
   /**
    * Both flags start true, so a new Latitude has neither value set and both getters throw until a
    * setter runs.
    */
   private boolean _secondsNull = true;
   private int _hundreds;
   private boolean _hundredsNull = true;

   public String typeId()
   {
      return TYPE_ID;
   }

   public Object deltaId()
   {
      // deltaId returns a self reference to this instance.
      return this;
   }

   public String typeId(Class<?> invokerClass)
   {
      return typeId();
   }
    
   public void setSeconds(long seconds)
   {
      // Setting any value, 0 included, clears the flag.
      this._seconds = seconds;
      this._secondsNull = false;
   }
    
   public long getSeconds()
   {
      // Check isSecondsNull first. An unset field throws rather than returning the stored 0 or a
      // stale number.
      if (this._secondsNull)
      {
         throw new UndefinedPrimitiveFieldException("seconds");
      }
      return this._seconds;
   }
    
   public void setSecondsNull()
   {
      // Only the flag changes. The old number stays in _seconds, but getSeconds throws and deltas
      // report null.
      this._secondsNull = true;
   }
    
   public boolean isSecondsNull()
   {
      return this._secondsNull;
   }
    
   public void setHundreds(int hundreds)
   {
      this._hundreds = hundreds;
      this._hundredsNull = false;
   }
    
   public int getHundreds()
   {
      if (this._hundredsNull)
      {
         throw new UndefinedPrimitiveFieldException("hundreds");
      }
      return this._hundreds;
   }
    
   public void setHundredsNull()
   {
      // Only the flag changes; the old number stays in _hundreds.
      this._hundredsNull = true;
   }
    
   public boolean isHundredsNull()
   {
      return this._hundredsNull;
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
      // instance or another Latitude with equal attributes. A null argument gives false.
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
   public Latitude copy()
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
      if (!equals && (o instanceof Latitude))
      {
         final Latitude that = (Latitude)o;
         // Each value is passed with its flag, and the chain stops at the first unequal attribute.
         // An unset field may still hold a stale number from before setSecondsNull or
         // setHundredsNull.
         equals = true
          && Engine.instance._seconds.deepEquals(this._seconds, this._secondsNull, that._seconds, that._secondsNull, context)
          && Engine.instance._hundreds.deepEquals(this._hundreds, this._hundredsNull, that._hundreds, that._hundredsNull, context)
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
      // Results are remembered per object, so an object reached twice in one pass is validated
      // once.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         // Marked before validating, so a path leading back here takes the first branch instead of
         // recursing.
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
      List<AttributeValidationError> errors = null;
      // Value and flag are passed together; the flag, not the value, marks a field as unset.
      errors = AttributeEngine.add(errors, Engine.instance._seconds.validate(_seconds, _secondsNull, context, nmVersion));
      errors = AttributeEngine.add(errors, Engine.instance._hundreds.validate(_hundreds, _hundredsNull, context, nmVersion));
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
   public Latitude deepCopy(CopyContext context)
   {      
      final Latitude _copy = new Latitude();
      deepCopyAttributes(_copy, context);
      return _copy;
   }

   /**
    * Performs a deep copy of this instance's declared attributes onto another object.
    * <p>All complex attributed values have deep copies also.
    * Implemented using the {@link Engine}'s metadata
    * @param _copy onto which declared attributes are copied
    */
   protected void deepCopyAttributes(Latitude _copy, CopyContext context)
   {
      // Values and flags are copied as they are, so a stale number under an unset flag is carried
      // over too. context is not used because nothing nested needs copying.
      _copy._seconds = this._seconds;
      _copy._secondsNull = this._secondsNull;
      _copy._hundreds = this._hundreds;
      _copy._hundredsNull = this._hundredsNull;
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
      
      // Keyed on both objects, so the same two instances are diffed once per context and a cycle
      // stops at the second visit.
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
            // The cast holds only while no class outside Latitude and its subclasses returns this
            // TYPE_ID.
            final Latitude _that = (Latitude) that;
            final List<AttributeDelta> attributeDeltaList = deltaAttributes(_that, context);
            // A null list means no attribute differs, so delta stays null.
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
   protected List<AttributeDelta> deltaAttributes(Latitude that, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;

      // Looked up by TYPE_ID. With no policy, both attributes are compared with the default
      // algorithm.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null)
      {
         // An unset field is passed as null rather than its stored number, so stale values never
         // reach a delta. For example, seconds set to 0 on one side and unset on the other gives 0
         // versus null, a difference.
         deltas = AttributeEngine.add(deltas, Engine.instance._seconds.delta(this._secondsNull ? null : this._seconds, that._secondsNull ? null : that._seconds, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._hundreds.delta(this._hundredsNull ? null : this._hundreds, that._hundredsNull ? null : that._hundreds, context));
      }
      else
      {
         // With a policy, only the listed attributes are compared, each with its own algorithm.
         if (classPolicy.containsAttribute(Attributes.seconds))
         {
            TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.seconds);
            deltas = AttributeEngine.add(deltas, Engine.instance._seconds.delta(this._secondsNull ? null : this._seconds, that._secondsNull ? null : that._seconds, deltaAlgorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.hundreds))
         {
            TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hundreds);
            deltas = AttributeEngine.add(deltas, Engine.instance._hundreds.delta(this._hundredsNull ? null : this._hundreds, that._hundredsNull ? null : that._hundreds, deltaAlgorithm, context));
         }
      }
      return deltas;
   }
   
}
