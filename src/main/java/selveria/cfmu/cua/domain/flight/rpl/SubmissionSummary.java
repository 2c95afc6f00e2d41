/*
 * Holds one submission summary record as an exchange-model object and provides deep equality,
 * validation, deep copying and delta computation over its eighteen attributes. Five of the
 * attributes are primitives that pair a value with a separate null flag, while the other thirteen
 * are object references where null means absent. The methods deepEquals, validateAttributes,
 * deepCopyAttributes and deltaAttributes walk the attributes in the same order and hand each one
 * to its matching AttributeEngine held by the shared Engine.instance, so those engines must exist
 * before any of these methods run. Validation and delta record visited objects in their context,
 * so a cycle of references returns the recorded result instead of recursing again.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
 * The public convenience methods (equals, validate, delta, copy) each build an IEM context and
 * forward to a context-taking form, which in turn forwards to the per-attribute engines.
 */
public class SubmissionSummary implements ModelClass
{
   
   /**
    * This is a serial version number. It is used to identify data saved in prior version of the
    * object when saved or restored to or from external storage.
    */
   private static final long serialVersionUID = 1L;
   
   
   /**
    * Returned by typeId and used by deltaAttributes as the key for its class delta policy lookup;
    * delta also compares typeId against the other object's typeId to decide whether attributes can
    * be compared at all.
    */
   public static final String TYPE_ID = "_flight_rpl_SubmissionSummary"; 

   /**
    * Returns the fixed TYPE_ID whatever the instance state; delta and validateClass both call it,
    * so an override would change the identifier written into deltas and validation results.
    */
   public String typeId ()
   {
      return TYPE_ID;
   }
   /**
    * Returns the instance itself as its delta identity rather than any key derived from its
    * fields.
    */
   public Object deltaId ()
   {
      return this ;
   }
   /**
    * The invoker class is ignored; the result is the same TYPE_ID as the no-argument form.
    */
   public String typeId (Class<?> invokerClass)
   {
      return typeId();
   }
   
   /**
    * Holds the flag value; it carries meaning only while _isAdditionalInfoNull is false, because a
    * boolean alone cannot express absence.
    */
   private boolean _isAdditionalInfo;
   /**
    * Starts true, so a new object reports the attribute as unset and its getter throws until a
    * setter runs.
    */
   private boolean _isAdditionalInfoNull = true;

      /**
       * Both assignments are needed: the getter and the delta code read only the null flag to
       * decide presence, so storing the value without clearing the flag would leave it invisible.
       */
      public void setIsAdditionalInfo (boolean _isAdditionalInfo)
   {
      this._isAdditionalInfo = _isAdditionalInfo;
      this._isAdditionalInfoNull = false;
   }
   /**
    * Throws UndefinedPrimitiveFieldException naming the attribute when the flag is set, instead of
    * returning the default false; callers that may meet an absent value should test
    * isIsAdditionalInfoNull first.
    */
   public boolean getIsAdditionalInfo ()
   {
      if (this._isAdditionalInfoNull)
      {
         throw new UndefinedPrimitiveFieldException("isAdditionalInfo");
      }
      return _isAdditionalInfo;
   }
   /**
    * Set's the field value to a null value.
    */
   public void setIsAdditionalInfoNull ()
   {
      // Only the flag changes and the earlier value stays in the field. For example, after
      // setIsAdditionalInfo(true) followed by this call, the field still holds true, the getter
      // throws, and deltaAttributes hands null to the engine for this side.
      this._isAdditionalInfoNull = true;
   }
   /**
    * Indicates if the field is null or set.
    */
   public boolean isIsAdditionalInfoNull ()
   {
      return _isAdditionalInfoNull;
   }

   /**
    * Held as a plain reference where null means absent; object-typed attributes have no separate
    * null flag.
    */
   private RplAck _acknowledge;
   
   /**
    * Stores the given reference without copying it, so this object and the caller share it; only
    * copy and deepCopy pass it through the attribute engine's deepCopy.
    */
   public void setAcknowledge (RplAck _acknowledge)
   {
      this._acknowledge = _acknowledge;
   }
   
   public RplAck getAcknowledge ()
   {
      return _acknowledge;
   }
   
   /**
    * Same value-plus-flag pairing as isAdditionalInfo, with _isLockedNull starting true so the
    * attribute is unset until setIsLocked runs.
    */
   private boolean _isLocked;
   private boolean _isLockedNull = true;

      /**
       * Sets the value and clears the flag together; a later setIsLockedNull restores the unset
       * state without touching the value.
       */
      public void setIsLocked (boolean _isLocked)
   {
      this._isLocked = _isLocked;
      this._isLockedNull = false;
   }
   /**
    * Throws when no value has been set since construction or since the last setIsLockedNull call,
    * rather than returning false.
    */
   public boolean getIsLocked ()
   {
      if (this._isLockedNull)
      {
         throw new UndefinedPrimitiveFieldException("isLocked");
      }
      return _isLocked;
   }
   /**
    * Set's the field value to a null value.
    */
   public void setIsLockedNull ()
   {
      this._isLockedNull = true;
   }
   /**
    * Indicates if the field is null or set.
    */
   public boolean isIsLockedNull ()
   {
      return _isLockedNull;
   }

   /**
    * Integer count paired with a null flag, so zero is a real value distinct from unset. For
    * example, setNumberOfRpls(0) makes getNumberOfRpls return 0, whereas on a new object the
    * getter throws.
    */
   private int _numberOfRpls;
   private boolean _numberOfRplsNull = true;

      public void setNumberOfRpls (int _numberOfRpls)
   {
      this._numberOfRpls = _numberOfRpls;
      this._numberOfRplsNull = false;
   }
   /**
    * Returns the stored int only when the flag is clear; an unset count raises
    * UndefinedPrimitiveFieldException naming numberOfRpls.
    */
   public int getNumberOfRpls ()
   {
      if (this._numberOfRplsNull)
      {
         throw new UndefinedPrimitiveFieldException("numberOfRpls");
      }
      return _numberOfRpls;
   }
   /**
    * Set's the field value to a null value.
    */
   public void setNumberOfRplsNull ()
   {
      // After setNumberOfRpls(5) and then this call, the field still holds 5; deepEquals,
      // validation and deepCopy receive that stale 5 together with the true flag, while
      // deltaAttributes boxes it to null.
      this._numberOfRplsNull = true;
   }
   /**
    * Indicates if the field is null or set.
    */
   public boolean isNumberOfRplsNull ()
   {
      return _numberOfRplsNull;
   }

   /**
    * Int value with a null flag, passed with its flag to the engine in deepEquals,
    * validateAttributes and deepCopyAttributes, and boxed to null when unset in deltaAttributes,
    * exactly as numberOfRpls is.
    */
   private int _referredSequence;
   private boolean _referredSequenceNull = true;

      public void setReferredSequence (int _referredSequence)
   {
      this._referredSequence = _referredSequence;
      this._referredSequenceNull = false;
   }
   /**
    * Throws UndefinedPrimitiveFieldException naming referredSequence when unset, so a negative or
    * zero result always means a value that was actually set.
    */
   public int getReferredSequence ()
   {
      if (this._referredSequenceNull)
      {
         throw new UndefinedPrimitiveFieldException("referredSequence");
      }
      return _referredSequence;
   }
   /**
    * Set's the field value to a null value.
    */
   public void setReferredSequenceNull ()
   {
      this._referredSequenceNull = true;
   }
   /**
    * Indicates if the field is null or set.
    */
   public boolean isReferredSequenceNull ()
   {
      return _referredSequenceNull;
   }

   /**
    * Third int attribute with its own null flag starting true; none of the three int attributes
    * share a flag.
    */
   private int _sequenceNumber;
   private boolean _sequenceNumberNull = true;

      public void setSequenceNumber (int _sequenceNumber)
   {
      this._sequenceNumber = _sequenceNumber;
      this._sequenceNumberNull = false;
   }
   /**
    * Returns the stored number only after setSequenceNumber has run and no setSequenceNumberNull
    * call has followed it.
    */
   public int getSequenceNumber ()
   {
      if (this._sequenceNumberNull)
      {
         throw new UndefinedPrimitiveFieldException("sequenceNumber");
      }
      return _sequenceNumber;
   }
   /**
    * Set's the field value to a null value.
    */
   public void setSequenceNumberNull ()
   {
      this._sequenceNumberNull = true;
   }
   /**
    * Indicates if the field is null or set.
    */
   public boolean isSequenceNumberNull ()
   {
      return _sequenceNumberNull;
   }

   /**
    * Enumerated format held by reference, handled by an EnumTypeEngine over
    * RplFormat.Engine.instance built in Engine.initialise.
    */
   private RplFormat _rplFormat;
   
   /**
    * Stores the reference as given; passing null makes the attribute absent, since no flag exists
    * for it.
    */
   public void setRplFormat (RplFormat _rplFormat)
   {
      this._rplFormat = _rplFormat;
   }
   
   public RplFormat getRplFormat ()
   {
      return _rplFormat;
   }
   
   /**
    * String attribute with no flag; null means absent, and the setter stores the given string
    * directly.
    */
   private String _aoro;

   public void setAoro (String _aoro)
   {
      this._aoro = _aoro;
   }
   
   public String getAoro ()
   {
      return _aoro;
   }
   
   /**
    * Timestamp handled by a ClassTypeEngine over DateTime.Engine.instance for equality,
    * validation, copying and delta.
    */
   private DateTime _loadTimeStamp;
   
   /**
    * Shares the caller's DateTime reference, so later changes the caller makes to a mutable
    * DateTime are seen through this object.
    */
   public void setLoadTimeStamp (DateTime _loadTimeStamp)
   {
      this._loadTimeStamp = _loadTimeStamp;
   }
   
   public DateTime getLoadTimeStamp ()
   {
      return _loadTimeStamp;
   }
   
   /**
    * Second timestamp, configured identically to loadTimeStamp but with its own ClassTypeEngine
    * instance.
    */
   private DateTime _modificationTimeStamp;
   
   public void setModificationTimeStamp (DateTime _modificationTimeStamp)
   {
      this._modificationTimeStamp = _modificationTimeStamp;
   }
   
   public DateTime getModificationTimeStamp ()
   {
      return _modificationTimeStamp;
   }
   
   /**
    * Kept as a String, not a number; its engine is a StringTypeEngine built with the same
    * arguments as the other string attributes.
    */
   private String _serialNumber;

   public void setSerialNumber (String _serialNumber)
   {
      this._serialNumber = _serialNumber;
   }
   
   public String getSerialNumber ()
   {
      return _serialNumber;
   }
   
   /**
    * Also kept as a String, so no numeric range is applied by its engine configuration here.
    */
   private String _year;

   public void setYear (String _year)
   {
      this._year = _year;
   }
   
   public String getYear ()
   {
      return _year;
   }
   
   /**
    * Nested model object handled by a ClassTypeEngine over SubmissionKey.Engine.instance; copy
    * passes it through that engine's deepCopy, while setKey shares the reference as given.
    */
   private SubmissionKey _key;
   
   public void setKey (SubmissionKey _key)
   {
      this._key = _key;
   }
   
   public SubmissionKey getKey ()
   {
      return _key;
   }
   
   /**
    * Enumerated attribute whose EnumTypeEngine wraps SubmissionSeason.Engine.instance; null means
    * absent.
    */
   private SubmissionSeason _season;
   
   public void setSeason (SubmissionSeason _season)
   {
      this._season = _season;
   }
   
   public SubmissionSeason getSeason ()
   {
      return _season;
   }
   
   /**
    * Enumerated attribute whose EnumTypeEngine wraps SubmissionSource.Engine.instance.
    */
   private SubmissionSource _source;
   
   public void setSource (SubmissionSource _source)
   {
      this._source = _source;
   }
   
   public SubmissionSource getSource ()
   {
      return _source;
   }
   
   /**
    * Enumerated attribute whose EnumTypeEngine wraps SubmissionStatus.Engine.instance.
    */
   private SubmissionStatus _status;
   
   public void setStatus (SubmissionStatus _status)
   {
      this._status = _status;
   }
   
   public SubmissionStatus getStatus ()
   {
      return _status;
   }
   
   /**
    * Enumerated attribute whose EnumTypeEngine wraps SubmissionType.Engine.instance; its constant
    * in Attributes is also named type.
    */
   private SubmissionType _type;
   
   public void setType (SubmissionType _type)
   {
      this._type = _type;
   }
   
   public SubmissionType getType ()
   {
      return _type;
   }
   
   /**
    * Last attribute in every traversal order, handled by a StringTypeEngine like aoro,
    * serialNumber and year.
    */
   private String _doIdentification;

   public void setDoIdentification (String _doIdentification)
   {
      this._doIdentification = _doIdentification;
   }
   
   public String getDoIdentification ()
   {
      return _doIdentification;
   }
   
   
   /**
    * Returns 0 for every instance regardless of field values, so two objects that equals reports
    * as equal have equal hash codes even after either is modified, while hashed collections cannot
    * spread instances by content.
    */
   public int hashCode () 
   {
      int code = 0;
   
      return code;
   }

   /**
    * Final, so subclasses keep this behaviour. Any ComplexModelObject goes to deepEquals under a
    * new IEM EqualsContext; anything else, including null since instanceof is false for null,
    * gives false.
    */
   public final boolean equals (Object o)
   {
      if (o instanceof ComplexModelObject)
         return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      return false;
   }
   
   /**
    * Version used by every overload that is not given one, built from the components 24, 0 and 0.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
   
   
   /**
    * Validates under the given role against CURRENT_VERSION through the two-argument form.
    */
   public final ClassTypeValidationError validate (String role)
   {
      return validate (role, CURRENT_VERSION);
   }

   /**
    * A new ValidateContext with IEM and ValidationContext.DEFAULT is built on each call, so
    * visited records from one call never carry over into the next.
    */
   public final ClassTypeValidationError validate (String role, NMVersion version)
   {
      return validate
         (
               new ValidateContext(ExchangeModelType.IEM,
                     ValidationContext.DEFAULT, role),
               version
         );
   }

   /**
    * Lets a caller pass its own context, for example when this object is reached while validating
    * an enclosing one, so the visited records of that traversal apply here too.
    */
   public ClassTypeValidationError validate (ValidateContext context)
   {
      return validate (context, CURRENT_VERSION);
   }
   
   /**
    * Uses a new IEM DeltaContext with no other setup; the result may be null when o is non-null,
    * of the same type, and deltaAttributes reports no differences.
    */
   public final ClassTypeDelta delta (ModelObject o)
   {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   /**
    * Returns a deep copy via deepCopy with a new IEM CopyContext, typed as SubmissionSummary.
    */
   public SubmissionSummary copy ()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * Deep equals against the object passed.
    * @param o
    * @return true if the object passed has identical fields than this object.
    */
   public boolean deepEquals (ComplexModelObject o, EqualsContext context)
   {
      // Same instance is equal without comparing attributes; a null o yields false because this is
      // never null and the instanceof test below fails.
      boolean equals = this == o;
      // An object of another ComplexModelObject type leaves equals false without touching any
      // attribute.
      if (!equals && o instanceof SubmissionSummary)
      {
         SubmissionSummary that = (SubmissionSummary) o;
         
         // Attributes are compared in declaration order joined by &&, so comparison stops at the
         // first attribute whose engine reports a difference. Primitive attributes pass both value
         // and null flag for each side, leaving the engine to decide how an unset side compares.
         equals = 
         Engine.instance._isAdditionalInfo.deepEquals(this._isAdditionalInfo, this._isAdditionalInfoNull, that._isAdditionalInfo, that._isAdditionalInfoNull, context) &&
         Engine.instance._acknowledge.deepEquals(this._acknowledge, that._acknowledge, context) &&
         Engine.instance._isLocked.deepEquals(this._isLocked, this._isLockedNull, that._isLocked, that._isLockedNull, context) &&
         Engine.instance._numberOfRpls.deepEquals(this._numberOfRpls, this._numberOfRplsNull, that._numberOfRpls, that._numberOfRplsNull, context) &&
         Engine.instance._referredSequence.deepEquals(this._referredSequence, this._referredSequenceNull, that._referredSequence, that._referredSequenceNull, context) &&
         Engine.instance._sequenceNumber.deepEquals(this._sequenceNumber, this._sequenceNumberNull, that._sequenceNumber, that._sequenceNumberNull, context) &&
         Engine.instance._rplFormat.deepEquals(this._rplFormat, that._rplFormat, context) &&
         Engine.instance._aoro.deepEquals(this._aoro, that._aoro, context) &&
         Engine.instance._loadTimeStamp.deepEquals(this._loadTimeStamp, that._loadTimeStamp, context) &&
         Engine.instance._modificationTimeStamp.deepEquals(this._modificationTimeStamp, that._modificationTimeStamp, context) &&
         Engine.instance._serialNumber.deepEquals(this._serialNumber, that._serialNumber, context) &&
         Engine.instance._year.deepEquals(this._year, that._year, context) &&
         Engine.instance._key.deepEquals(this._key, that._key, context) &&
         Engine.instance._season.deepEquals(this._season, that._season, context) &&
         Engine.instance._source.deepEquals(this._source, that._source, context) &&
         Engine.instance._status.deepEquals(this._status, that._status, context) &&
         Engine.instance._type.deepEquals(this._type, that._type, context) &&
         Engine.instance._doIdentification.deepEquals(this._doIdentification, that._doIdentification, context);
      }
      return equals;
   }

   /**
    * Validates each object once per context: the first visit computes and records the result, and
    * any repeated visit within the same context returns that recorded result.
    */
   public ClassTypeValidationError validate (ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
   
      // The cast assumes the recorded details came from this method; a recorded null error comes
      // back as null.
      if (context.wasVisited(this)) // manage cycle
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         // Marked visited before attributes are validated, so if a nested attribute leads back to
         // this object the inner call takes the branch above instead of recursing without end.
         context.setVisited(this);
   
         // The result is recorded even when null, so a later visit returns the same null without
         // revalidating.
         error = validateClass(context, version);
   
         // record the result
         context.setVisitedDetails(this, error);
      }
      
      return error;
         
   }

   /**
    * Builds the class result from an optional version error plus the per-attribute errors, then
    * merges them through ClassTypeEngine.add with this type's id.
    */
   protected ClassTypeValidationError validateClass (ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      
      // When the version is not supported, a class-level error records the version formatted with
      // three components.
      if (!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }
      
      // Attribute validation runs whether or not the version check produced an error, so both
      // kinds can appear in one result.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes (context, version);
   
      // This class produces no element-level or keyed validation errors, so both are passed to
      // ClassTypeEngine.add as null.
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
      
      return ClassTypeEngine.add(typeId(),
                                 error,
                                 attributeValidationErrorList,
                                 emElementErrorsStr,
                                 validationErrorsStr);
         
   }

   /**
    * Validates each attribute through its engine with the same context and version, threading the
    * list through AttributeEngine.add; it starts null and the method returns whatever add produced
    * after the eighteenth attribute.
    */
   private List<AttributeValidationError> validateAttributes (ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors = null;
   
      
      // Primitive attributes pass their null flag as well as the value, so the engine can check
      // presence alongside the value itself.
      errors = AttributeEngine.add (errors, Engine.instance._isAdditionalInfo.validate(this._isAdditionalInfo, this._isAdditionalInfoNull, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._acknowledge.validate(this._acknowledge, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._isLocked.validate(this._isLocked, this._isLockedNull, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._numberOfRpls.validate(this._numberOfRpls, this._numberOfRplsNull, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._referredSequence.validate(this._referredSequence, this._referredSequenceNull, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._sequenceNumber.validate(this._sequenceNumber, this._sequenceNumberNull, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._rplFormat.validate(this._rplFormat, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._aoro.validate(this._aoro, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._loadTimeStamp.validate(this._loadTimeStamp, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._modificationTimeStamp.validate(this._modificationTimeStamp, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._serialNumber.validate(this._serialNumber, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._year.validate(this._year, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._key.validate(this._key, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._season.validate(this._season, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._source.validate(this._source, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._status.validate(this._status, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._type.validate(this._type, context, version));
      errors = AttributeEngine.add (errors, Engine.instance._doIdentification.validate(this._doIdentification, context, version));

      return errors;
      }

   /**
    * Starts from a blank instance, whose five null flags are true and references null, then
    * overwrites every attribute from this one.
    */
   public SubmissionSummary deepCopy (CopyContext context)
   {
      SubmissionSummary copy = new SubmissionSummary();
      // The shared context is passed down so nested copies made through attribute engines use the
      // same CopyContext as this one.
      deepCopyAttributes(copy, context);
      return copy;
   }
    
       /**
        * Writes straight into the copy's private fields, bypassing the setters so that null flags
        * travel unchanged instead of being cleared.
        */
       protected void deepCopyAttributes (SubmissionSummary copy, CopyContext context)
       {
   
         // Primitive values and their flags are copied as they stand, so a value left behind by a
         // setXNull call is copied too, still hidden behind its true flag.
         copy._isAdditionalInfo = this._isAdditionalInfo;
      copy._isAdditionalInfoNull = this._isAdditionalInfoNull;
      // Object attributes go through their engine's deepCopy with the shared context, and each
      // cast restores the field's declared type.
      copy._acknowledge = (RplAck) Engine.instance._acknowledge.deepCopy(this._acknowledge, context);
      copy._isLocked = this._isLocked;
      copy._isLockedNull = this._isLockedNull;
      copy._numberOfRpls = this._numberOfRpls;
      copy._numberOfRplsNull = this._numberOfRplsNull;
      copy._referredSequence = this._referredSequence;
      copy._referredSequenceNull = this._referredSequenceNull;
      copy._sequenceNumber = this._sequenceNumber;
      copy._sequenceNumberNull = this._sequenceNumberNull;
      copy._rplFormat = (RplFormat) Engine.instance._rplFormat.deepCopy(this._rplFormat, context);
      copy._aoro = (String) Engine.instance._aoro.deepCopy(this._aoro, context);
      copy._loadTimeStamp = (DateTime) Engine.instance._loadTimeStamp.deepCopy(this._loadTimeStamp, context);
      copy._modificationTimeStamp = (DateTime) Engine.instance._modificationTimeStamp.deepCopy(this._modificationTimeStamp, context);
      copy._serialNumber = (String) Engine.instance._serialNumber.deepCopy(this._serialNumber, context);
      copy._year = (String) Engine.instance._year.deepCopy(this._year, context);
      copy._key = (SubmissionKey) Engine.instance._key.deepCopy(this._key, context);
      copy._season = (SubmissionSeason) Engine.instance._season.deepCopy(this._season, context);
      copy._source = (SubmissionSource) Engine.instance._source.deepCopy(this._source, context);
      copy._status = (SubmissionStatus) Engine.instance._status.deepCopy(this._status, context);
      copy._type = (SubmissionType) Engine.instance._type.deepCopy(this._type, context);
      copy._doIdentification = (String) Engine.instance._doIdentification.deepCopy(this._doIdentification, context);
       }   
   
      /**
       * Returns one of four outcomes: a recorded result for a pair already visited, a null-delta
       * when o is null, a type-id delta when type ids differ, or an attribute delta, which is null
       * when no attribute differences are found.
       */
      public ClassTypeDelta delta (ModelObject o, DeltaContext context)
      {
         ClassTypeDelta delta = null;
   
         // The pair of this and o is the visited key, so comparing this object against two
         // different objects is tracked separately.
         IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
         if (context.wasVisited(identityPair)) // manage cycle
         {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
         }
         else
         {
            // Marked before descending into attributes, so a cycle that reaches the same pair
            // again takes the visited branch rather than recursing.
            context.setVisited(identityPair);
   
            if (o == null)
            {
               // Left describes this object, which is present, hence FALSE; right describes the
               // absent o, hence TRUE.
               delta = new ClassTypeDelta();
               BooleanTypeDelta nullDelta = new BooleanTypeDelta();
               nullDelta.setLeft(Boolean.FALSE);
               nullDelta.setRight(Boolean.TRUE);
               delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
               // When type ids differ no attribute is compared; only the two ids are reported,
               // this one on the left and o's on the right.
               delta = new ClassTypeDelta();
               StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(this.typeId());
               typeIdDelta.setRight(o.typeId());
               delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
               
               // The cast relies on the type ids having matched in the check above.
               List<AttributeDelta> attributeDeltaList = deltaAttributes((SubmissionSummary) o, context);;
                          
              
                
                // A null list gives a null delta. For example, two objects whose attribute engines
                // report no differences return null, and nothing is stored for the pair below.
                if (attributeDeltaList !=null)
                {
                    delta = new ClassTypeDelta();
                    // The type id is set only on this attribute path; the null-delta and type-id
                    // paths leave it unset.
                    delta.setTypeId (this.typeId());
                    
                    // The list is copied into an array of exactly its size because the delta holds
                    // its attribute deltas as an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas (attributeDeltas);
                }   
   
               
            }
            
            // Only non-null deltas are recorded, so a pair with no differences stays marked
            // visited but has no stored details.
            if (delta != null)
            {
               context.setVisitedDetails(identityPair, delta);
            }
         }
      
         return delta;
         
      } 
   
      /**
       * Without a class policy for TYPE_ID all eighteen attributes are compared with their default
       * algorithms; with one, only the attributes the policy lists are compared, each with the
       * algorithm the policy returns for it.
       */
      protected List<AttributeDelta> deltaAttributes (SubmissionSummary that, DeltaContext context)
      {
         List<AttributeDelta> deltas = null;
      
         ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      
         if (classPolicy == null)
         {
            // Unset primitives are boxed as null so the engine sees absence directly. For example,
            // if this has isAdditionalInfo set to true and that has it unset, the engine receives
            // Boolean.TRUE and null.
            deltas = AttributeEngine.add(deltas, Engine.instance._isAdditionalInfo.delta((this._isAdditionalInfoNull ? null : Boolean.valueOf(this._isAdditionalInfo)), (that._isAdditionalInfoNull ? null : Boolean.valueOf(that._isAdditionalInfo)), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._acknowledge.delta(this._acknowledge, that._acknowledge, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._isLocked.delta((this._isLockedNull ? null : Boolean.valueOf(this._isLocked)), (that._isLockedNull ? null : Boolean.valueOf(that._isLocked)), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._numberOfRpls.delta((this._numberOfRplsNull ? null : Integer.valueOf(this._numberOfRpls)), (that._numberOfRplsNull ? null : Integer.valueOf(that._numberOfRpls)), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._referredSequence.delta((this._referredSequenceNull ? null : Integer.valueOf(this._referredSequence)), (that._referredSequenceNull ? null : Integer.valueOf(that._referredSequence)), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNumber.delta((this._sequenceNumberNull ? null : Integer.valueOf(this._sequenceNumber)), (that._sequenceNumberNull ? null : Integer.valueOf(that._sequenceNumber)), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._rplFormat.delta(this._rplFormat, that._rplFormat, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aoro.delta(this._aoro, that._aoro, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._loadTimeStamp.delta(this._loadTimeStamp, that._loadTimeStamp, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._modificationTimeStamp.delta(this._modificationTimeStamp, that._modificationTimeStamp, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._serialNumber.delta(this._serialNumber, that._serialNumber, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._year.delta(this._year, that._year, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._key.delta(this._key, that._key, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._season.delta(this._season, that._season, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._source.delta(this._source, that._source, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._doIdentification.delta(this._doIdentification, that._doIdentification, context));
         }
         else
         {
            // Test if attribute is present.
            if (classPolicy.containsAttribute(Attributes.isAdditionalInfo))
            {
               // An attribute left out of the policy produces no delta even when the two values
               // differ.
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isAdditionalInfo);
               deltas = AttributeEngine.add(deltas, Engine.instance._isAdditionalInfo.delta((this._isAdditionalInfoNull ? null : Boolean.valueOf(this._isAdditionalInfo)), (that._isAdditionalInfoNull ? null : Boolean.valueOf(that._isAdditionalInfo)), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.acknowledge))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.acknowledge);
               deltas = AttributeEngine.add(deltas, Engine.instance._acknowledge.delta(this._acknowledge, that._acknowledge, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.isLocked))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isLocked);
               deltas = AttributeEngine.add(deltas, Engine.instance._isLocked.delta((this._isLockedNull ? null : Boolean.valueOf(this._isLocked)), (that._isLockedNull ? null : Boolean.valueOf(that._isLocked)), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.numberOfRpls))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.numberOfRpls);
               deltas = AttributeEngine.add(deltas, Engine.instance._numberOfRpls.delta((this._numberOfRplsNull ? null : Integer.valueOf(this._numberOfRpls)), (that._numberOfRplsNull ? null : Integer.valueOf(that._numberOfRpls)), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.referredSequence))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referredSequence);
               deltas = AttributeEngine.add(deltas, Engine.instance._referredSequence.delta((this._referredSequenceNull ? null : Integer.valueOf(this._referredSequence)), (that._referredSequenceNull ? null : Integer.valueOf(that._referredSequence)), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.sequenceNumber))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sequenceNumber);
               deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNumber.delta((this._sequenceNumberNull ? null : Integer.valueOf(this._sequenceNumber)), (that._sequenceNumberNull ? null : Integer.valueOf(that._sequenceNumber)), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.rplFormat))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rplFormat);
               deltas = AttributeEngine.add(deltas, Engine.instance._rplFormat.delta(this._rplFormat, that._rplFormat, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aoro))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoro);
               deltas = AttributeEngine.add(deltas, Engine.instance._aoro.delta(this._aoro, that._aoro, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.loadTimeStamp))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.loadTimeStamp);
               deltas = AttributeEngine.add(deltas, Engine.instance._loadTimeStamp.delta(this._loadTimeStamp, that._loadTimeStamp, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.modificationTimeStamp))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modificationTimeStamp);
               deltas = AttributeEngine.add(deltas, Engine.instance._modificationTimeStamp.delta(this._modificationTimeStamp, that._modificationTimeStamp, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.serialNumber))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.serialNumber);
               deltas = AttributeEngine.add(deltas, Engine.instance._serialNumber.delta(this._serialNumber, that._serialNumber, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.year))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.year);
               deltas = AttributeEngine.add(deltas, Engine.instance._year.delta(this._year, that._year, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.key))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.key);
               deltas = AttributeEngine.add(deltas, Engine.instance._key.delta(this._key, that._key, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.season))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.season);
               deltas = AttributeEngine.add(deltas, Engine.instance._season.delta(this._season, that._season, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.source))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.source);
               deltas = AttributeEngine.add(deltas, Engine.instance._source.delta(this._source, that._source, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.status))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
               deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.type))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
               deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.doIdentification))
            {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.doIdentification);
               deltas = AttributeEngine.add(deltas, Engine.instance._doIdentification.delta(this._doIdentification, that._doIdentification, algorithm, context));
            }
         }
      
         return deltas;
      }

   /**
    * Names the attributes in the order used throughout; the constants label each AttributeEngine
    * and serve as the arguments for ClassDeltaPolicy lookups.
    */
   public enum Attributes implements Versioned
   {
                  isAdditionalInfo,
                  acknowledge,
                  isLocked,
                  numberOfRpls,
                  referredSequence,
                  sequenceNumber,
                  rplFormat,
                  aoro,
                  loadTimeStamp,
                  modificationTimeStamp,
                  serialNumber,
                  year,
                  key,
                  season,
                  source,
                  status,
                  type,
                  doIdentification,
            ;
   
      /**
       * Returns true without reading the version, so each attribute counts as supported for any
       * version, including null.
       */
      public boolean isSupportedBy (NMVersion version)
      {
            return true;
      }
   }

   /**
    * Class-level version check read by validateClass; it returns true without reading the version.
    */
   public boolean isSupportedBy (NMVersion version)
   {
         return true;
   }

   /**
    * Holds one AttributeEngine per attribute and is reached through the static instance, so all
    * SubmissionSummary objects share the same engines.
    */
   public static class Engine extends ClassEngine
   {
      /**
       * Shared engine instance for this type.
       */
      public static final Engine instance = new Engine(SubmissionSummary.class, false, false);
   
      /**
       * Public fields assigned in initialise; until it runs they are null, and each outer-class
       * method that walks the attributes dereferences them.
       */
      public AttributeEngine<Attributes> _isAdditionalInfo;
public AttributeEngine<Attributes> _acknowledge;
public AttributeEngine<Attributes> _isLocked;
public AttributeEngine<Attributes> _numberOfRpls;
public AttributeEngine<Attributes> _referredSequence;
public AttributeEngine<Attributes> _sequenceNumber;
public AttributeEngine<Attributes> _rplFormat;
public AttributeEngine<Attributes> _aoro;
public AttributeEngine<Attributes> _loadTimeStamp;
public AttributeEngine<Attributes> _modificationTimeStamp;
public AttributeEngine<Attributes> _serialNumber;
public AttributeEngine<Attributes> _year;
public AttributeEngine<Attributes> _key;
public AttributeEngine<Attributes> _season;
public AttributeEngine<Attributes> _source;
public AttributeEngine<Attributes> _status;
public AttributeEngine<Attributes> _type;
public AttributeEngine<Attributes> _doIdentification;

      /**
       * Constructor.
       * @param type - the associated type
       * @param isAbstract - is this class abstract
       */
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) 
      {
         // The raw cast passes the type through to ClassEngine's constructor unchanged.
         super((Class) type, isAbstract, isFinal);
      }
      
      /**
       * Initialise the type engines. 
       */
      protected void initialise ()
      {
         // The superclass initialises first, before any attribute engine is built.
         super.initialise();
         // One set shared by reference across all eighteen attribute engines, so anything later
         // added to it is visible through each of them.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         
         // Each attribute gets a default type engine plus empty maps for per-context engines and
         // per-context presence rules; none of the maps are filled here.
         TypeEngine defaultEngine_isAdditionalInfo = new BooleanTypeEngine();
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_isAdditionalInfo = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_isAdditionalInfo = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _isAdditionalInfo = new AttributeEngine<Attributes>(Attributes.isAdditionalInfo,
                                                                      true,
                                                                      defaultEngine_isAdditionalInfo,
                                                                      contextualEngines_isAdditionalInfo,
                                                                      contextualOptionality_isAdditionalInfo,
                                                                      affectingContexts);
         // Enum-valued attributes wrap the enum's own shared engine, so RplAck.Engine.instance is
         // read at the moment this line runs.
         TypeEngine defaultEngine_acknowledge = new EnumTypeEngine(RplAck.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_acknowledge = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_acknowledge = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _acknowledge = new AttributeEngine<Attributes>(Attributes.acknowledge,
                                                                      true,
                                                                      defaultEngine_acknowledge,
                                                                      contextualEngines_acknowledge,
                                                                      contextualOptionality_acknowledge,
                                                                      affectingContexts);
         TypeEngine defaultEngine_isLocked = new BooleanTypeEngine();
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_isLocked = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_isLocked = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _isLocked = new AttributeEngine<Attributes>(Attributes.isLocked,
                                                                      true,
                                                                      defaultEngine_isLocked,
                                                                      contextualEngines_isLocked,
                                                                      contextualOptionality_isLocked,
                                                                      affectingContexts);
         // All three int attributes use an IntTypeEngine built with the same arguments, two nulls
         // followed by two falses.
         TypeEngine defaultEngine_numberOfRpls = new IntTypeEngine(null, null, false, false);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_numberOfRpls = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_numberOfRpls = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _numberOfRpls = new AttributeEngine<Attributes>(Attributes.numberOfRpls,
                                                                      true,
                                                                      defaultEngine_numberOfRpls,
                                                                      contextualEngines_numberOfRpls,
                                                                      contextualOptionality_numberOfRpls,
                                                                      affectingContexts);
         TypeEngine defaultEngine_referredSequence = new IntTypeEngine(null, null, false, false);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_referredSequence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_referredSequence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _referredSequence = new AttributeEngine<Attributes>(Attributes.referredSequence,
                                                                      true,
                                                                      defaultEngine_referredSequence,
                                                                      contextualEngines_referredSequence,
                                                                      contextualOptionality_referredSequence,
                                                                      affectingContexts);
         TypeEngine defaultEngine_sequenceNumber = new IntTypeEngine(null, null, false, false);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_sequenceNumber = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_sequenceNumber = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _sequenceNumber = new AttributeEngine<Attributes>(Attributes.sequenceNumber,
                                                                      true,
                                                                      defaultEngine_sequenceNumber,
                                                                      contextualEngines_sequenceNumber,
                                                                      contextualOptionality_sequenceNumber,
                                                                      affectingContexts);
         TypeEngine defaultEngine_rplFormat = new EnumTypeEngine(RplFormat.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_rplFormat = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_rplFormat = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _rplFormat = new AttributeEngine<Attributes>(Attributes.rplFormat,
                                                                      true,
                                                                      defaultEngine_rplFormat,
                                                                      contextualEngines_rplFormat,
                                                                      contextualOptionality_rplFormat,
                                                                      affectingContexts);
         // All four string attributes use a StringTypeEngine with this configuration under IEM,
         // though each gets its own engine object.
         TypeEngine defaultEngine_aoro = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false,
                                           null, null);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_aoro = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_aoro = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _aoro = new AttributeEngine<Attributes>(Attributes.aoro,
                                                                      true,
                                                                      defaultEngine_aoro,
                                                                      contextualEngines_aoro,
                                                                      contextualOptionality_aoro,
                                                                      affectingContexts);
         // Both timestamp attributes wrap DateTime.Engine.instance, each in its own
         // ClassTypeEngine.
         TypeEngine defaultEngine_loadTimeStamp = new ClassTypeEngine(DateTime.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_loadTimeStamp = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_loadTimeStamp = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _loadTimeStamp = new AttributeEngine<Attributes>(Attributes.loadTimeStamp,
                                                                      true,
                                                                      defaultEngine_loadTimeStamp,
                                                                      contextualEngines_loadTimeStamp,
                                                                      contextualOptionality_loadTimeStamp,
                                                                      affectingContexts);
         TypeEngine defaultEngine_modificationTimeStamp = new ClassTypeEngine(DateTime.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_modificationTimeStamp = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_modificationTimeStamp = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _modificationTimeStamp = new AttributeEngine<Attributes>(Attributes.modificationTimeStamp,
                                                                      true,
                                                                      defaultEngine_modificationTimeStamp,
                                                                      contextualEngines_modificationTimeStamp,
                                                                      contextualOptionality_modificationTimeStamp,
                                                                      affectingContexts);
         TypeEngine defaultEngine_serialNumber = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false,
                                           null, null);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_serialNumber = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_serialNumber = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _serialNumber = new AttributeEngine<Attributes>(Attributes.serialNumber,
                                                                      true,
                                                                      defaultEngine_serialNumber,
                                                                      contextualEngines_serialNumber,
                                                                      contextualOptionality_serialNumber,
                                                                      affectingContexts);
         TypeEngine defaultEngine_year = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false,
                                           null, null);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_year = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_year = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _year = new AttributeEngine<Attributes>(Attributes.year,
                                                                      true,
                                                                      defaultEngine_year,
                                                                      contextualEngines_year,
                                                                      contextualOptionality_year,
                                                                      affectingContexts);
         // The key attribute wraps SubmissionKey.Engine.instance in a ClassTypeEngine, so key
         // comparison and copying follow that nested type's engine.
         TypeEngine defaultEngine_key = new ClassTypeEngine(SubmissionKey.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_key = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_key = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _key = new AttributeEngine<Attributes>(Attributes.key,
                                                                      true,
                                                                      defaultEngine_key,
                                                                      contextualEngines_key,
                                                                      contextualOptionality_key,
                                                                      affectingContexts);
         TypeEngine defaultEngine_season = new EnumTypeEngine(SubmissionSeason.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_season = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_season = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _season = new AttributeEngine<Attributes>(Attributes.season,
                                                                      true,
                                                                      defaultEngine_season,
                                                                      contextualEngines_season,
                                                                      contextualOptionality_season,
                                                                      affectingContexts);
         TypeEngine defaultEngine_source = new EnumTypeEngine(SubmissionSource.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_source = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_source = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _source = new AttributeEngine<Attributes>(Attributes.source,
                                                                      true,
                                                                      defaultEngine_source,
                                                                      contextualEngines_source,
                                                                      contextualOptionality_source,
                                                                      affectingContexts);
         TypeEngine defaultEngine_status = new EnumTypeEngine(SubmissionStatus.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_status = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_status = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _status = new AttributeEngine<Attributes>(Attributes.status,
                                                                      true,
                                                                      defaultEngine_status,
                                                                      contextualEngines_status,
                                                                      contextualOptionality_status,
                                                                      affectingContexts);
         TypeEngine defaultEngine_type = new EnumTypeEngine(SubmissionType.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_type = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_type = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _type = new AttributeEngine<Attributes>(Attributes.type,
                                                                      true,
                                                                      defaultEngine_type,
                                                                      contextualEngines_type,
                                                                      contextualOptionality_type,
                                                                      affectingContexts);
         TypeEngine defaultEngine_doIdentification = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false,
                                           null, null);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_doIdentification = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_doIdentification = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _doIdentification = new AttributeEngine<Attributes>(Attributes.doIdentification,
                                                                      true,
                                                                      defaultEngine_doIdentification,
                                                                      contextualEngines_doIdentification,
                                                                      contextualOptionality_doIdentification,
                                                                      affectingContexts);
      }
   
      /**
       * Returns a new instance with all five primitive flags in the unset state and all references
       * null.
       */
      public SubmissionSummary create()
   	{
   		return new SubmissionSummary();
   	}
   }
}
