/*
 * Holds the parameters of a change-point query on top of what QueryParameters holds: arrays of
 * data release ids, data release types and change point types, five optional long change-point
 * bounds and two optional boolean flags. Each primitive field has a boolean null flag that starts
 * true, so its getter throws UndefinedPrimitiveFieldException until its setter runs. Deep
 * equality, validation, deep copy and delta each run the superclass step first. They then pass
 * every attribute to its AttributeEngine in the static Engine singleton, which Engine.initialise
 * fills. Validation and delta record visited objects in their context, so an object reached again
 * gets the stored result.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.env.DataReleaseType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This class specifies an IObject
 */

public class ChangePointQueryParameters extends QueryParameters {
   private static final long serialVersionUID = 1L;

/**
 * The NMEId for this class
 */
   public static final String TYPE_ID = "_env_common_ChangePointQueryParameters";

    /**
     * Returns the type id of this class
     */
   @Override
   public String typeId() { return TYPE_ID; }
   
   
   /**
    * The instance itself is returned as its delta id, so no attribute value takes part in it.
    */
   @Override
   public Object deltaId() { return this; }

   /**
    * Answers TYPE_ID only when the caller is this class or its direct superclass, and lets the
    * superclass decide for any other invoker. For example, ChangePointQueryParameters.class or
    * QueryParameters.class gives TYPE_ID, while Object.class falls through to
    * super.typeId(Object.class).
    */
   @Override
   public String typeId(Class<?> invokerClass) {
      if (invokerClass != ChangePointQueryParameters.class
           && invokerClass != ChangePointQueryParameters.class.getSuperclass()) {
         // Reached for every invoker other than the two checked above, null included, since null
         // matches neither.
         return super.typeId(invokerClass);
      }
      
      return TYPE_ID;
   }

/**
 * AbstractArbitraryType Field
 */
    private String[] _drIds;
    /**
     * Sets the specified value to the field 'drIds'
     */
    public void setDrIds(String[] drIds) { this._drIds = drIds; }
    /**
     * Returns the value of the field 'drIds'
     */
    public String[] getDrIds() { return this._drIds; }

/**
 * AbstractArbitraryType Field
 */
    private DataReleaseType[] _drTypes;
    /**
     * Sets the specified value to the field 'drTypes'
     */
    public void setDrTypes(DataReleaseType[] drTypes) { this._drTypes = drTypes; }
    /**
     * Returns the value of the field 'drTypes'
     */
    public DataReleaseType[] getDrTypes() { return this._drTypes; }

/**
 * AbstractLongType Field
 */
    private long _fromExcludedCp;
    /**
     * Starts true, so a new instance counts fromExcludedCp as unset even though the long field
     * already holds 0; only the setter clears it.
     */
    private boolean _fromExcludedCpNull = true;
    /**
     * Sets the specified value to the field 'fromExcludedCp'
     */
   public void setFromExcludedCp(long fromExcludedCp) { this._fromExcludedCp = fromExcludedCp; _fromExcludedCpNull = false; }
    /**
     * Returns the value of the field 'fromExcludedCp'
     */
    public long getFromExcludedCp() {
        // The flag, not the value, decides. After setFromExcludedCp(0) this returns 0, but on a
        // fresh instance the same stored 0 is never returned and the exception is thrown instead.
        if ( _fromExcludedCpNull == true) {
               throw new UndefinedPrimitiveFieldException("fromExcludedCp");
        }
        return this._fromExcludedCp;
    }
    /**
     * Marks the field unset without clearing the stored long. The getter throws again, yet
     * deepCopyAttributes still copies the old value along with the flag, and only the next setter
     * call replaces it.
     */
    public void setFromExcludedCpNull() { _fromExcludedCpNull = true; }
    /**
     * Lets callers test for presence without catching the exception the getter throws.
     */
    public boolean isFromExcludedCpNull()   { return _fromExcludedCpNull; }

/**
 * AbstractLongType Field
 */
    private long _fromIncludedCp;
    /**
     * Same null-flag rule as fromExcludedCp: true until setFromIncludedCp runs.
     */
    private boolean _fromIncludedCpNull = true;
    /**
     * Sets the specified value to the field 'fromIncludedCp'
     */
   public void setFromIncludedCp(long fromIncludedCp) { this._fromIncludedCp = fromIncludedCp; _fromIncludedCpNull = false; }
    /**
     * Returns the value of the field 'fromIncludedCp'
     */
    public long getFromIncludedCp() {
        // Throws for an unset field even when the stored long happens to be 0.
        if ( _fromIncludedCpNull == true) {
               throw new UndefinedPrimitiveFieldException("fromIncludedCp");
        }
        return this._fromIncludedCp;
    }
    /**
     * Only flips the flag; the previous long stays in the field until the setter overwrites it.
     */
    public void setFromIncludedCpNull() { _fromIncludedCpNull = true; }
    public boolean isFromIncludedCpNull()   { return _fromIncludedCpNull; }

/**
 * AbstractLongType Field
 */
    private long _untilExcludedCp;
    /**
     * Same null-flag rule: untilExcludedCp is unset on a new instance.
     */
    private boolean _untilExcludedCpNull = true;
    /**
     * Sets the specified value to the field 'untilExcludedCp'
     */
   public void setUntilExcludedCp(long untilExcludedCp) { this._untilExcludedCp = untilExcludedCp; _untilExcludedCpNull = false; }
    /**
     * Returns the value of the field 'untilExcludedCp'
     */
    public long getUntilExcludedCp() {
        // Presence is read from the flag alone, never from the stored value.
        if ( _untilExcludedCpNull == true) {
               throw new UndefinedPrimitiveFieldException("untilExcludedCp");
        }
        return this._untilExcludedCp;
    }
    /**
     * Leaves the stored long in place; only the flag changes.
     */
    public void setUntilExcludedCpNull() { _untilExcludedCpNull = true; }
    public boolean isUntilExcludedCpNull()   { return _untilExcludedCpNull; }

/**
 * AbstractLongType Field
 */
    private long _untilIncludedCp;
    /**
     * Same null-flag rule: untilIncludedCp is unset on a new instance.
     */
    private boolean _untilIncludedCpNull = true;
    /**
     * Sets the specified value to the field 'untilIncludedCp'
     */
   public void setUntilIncludedCp(long untilIncludedCp) { this._untilIncludedCp = untilIncludedCp; _untilIncludedCpNull = false; }
    /**
     * Returns the value of the field 'untilIncludedCp'
     */
    public long getUntilIncludedCp() {
        // Throws with the attribute name untilIncludedCp when the flag is still true.
        if ( _untilIncludedCpNull == true) {
               throw new UndefinedPrimitiveFieldException("untilIncludedCp");
        }
        return this._untilIncludedCp;
    }
    /**
     * Leaves the stored long in place; only the flag changes.
     */
    public void setUntilIncludedCpNull() { _untilIncludedCpNull = true; }
    public boolean isUntilIncludedCpNull()   { return _untilIncludedCpNull; }

/**
 * AbstractLongType Field
 */
    private long _atCp;
    /**
     * Same null-flag rule: atCp is unset until setAtCp runs.
     */
    private boolean _atCpNull = true;
    /**
     * Sets the specified value to the field 'atCp'
     */
   public void setAtCp(long atCp) { this._atCp = atCp; _atCpNull = false; }
    /**
     * Returns the value of the field 'atCp'
     */
    public long getAtCp() {
        // A stored 0 counts as a value only after setAtCp; before that this throws.
        if ( _atCpNull == true) {
               throw new UndefinedPrimitiveFieldException("atCp");
        }
        return this._atCp;
    }
    /**
     * Leaves the stored long in place; only the flag changes.
     */
    public void setAtCpNull() { _atCpNull = true; }
    public boolean isAtCpNull()   { return _atCpNull; }

/**
 * AbstractArbitraryType Field
 */
    private ChangePointType[] _types;
    /**
     * Sets the specified value to the field 'types'
     */
    public void setTypes(ChangePointType[] types) { this._types = types; }
    /**
     * Returns the value of the field 'types'
     */
    public ChangePointType[] getTypes() { return this._types; }

/**
 * AbstractBooleanType Field
 */
    private boolean _currentDrType;
    /**
     * For a boolean the flag matters more, because false is both the field default and a real
     * value. isCurrentDrTypeNull is the only way to tell them apart.
     */
    private boolean _currentDrTypeNull = true;
    /**
     * Sets the specified value to the field 'currentDrType'
     */
   public void setCurrentDrType(boolean currentDrType) { this._currentDrType = currentDrType; _currentDrTypeNull = false; }
    /**
     * Returns the value of the field 'currentDrType'
     */
    public boolean getCurrentDrType() {
        // Unset throws rather than returning the default false, so callers must check
        // isCurrentDrTypeNull first or handle the exception.
        if ( _currentDrTypeNull == true) {
               throw new UndefinedPrimitiveFieldException("currentDrType");
        }
        return this._currentDrType;
    }
    public void setCurrentDrTypeNull() { _currentDrTypeNull = true; }
    public boolean isCurrentDrTypeNull()   { return _currentDrTypeNull; }

/**
 * AbstractBooleanType Field
 */
    private boolean _allDrTypes;
    /**
     * Same rule as currentDrType: an unset allDrTypes and a false one differ only in this flag.
     */
    private boolean _allDrTypesNull = true;
    /**
     * Sets the specified value to the field 'allDrTypes'
     */
   public void setAllDrTypes(boolean allDrTypes) { this._allDrTypes = allDrTypes; _allDrTypesNull = false; }
    /**
     * Returns the value of the field 'allDrTypes'
     */
    public boolean getAllDrTypes() {
        // Unset throws rather than returning the default false.
        if ( _allDrTypesNull == true) {
               throw new UndefinedPrimitiveFieldException("allDrTypes");
        }
        return this._allDrTypes;
    }
    public void setAllDrTypesNull() { _allDrTypesNull = true; }
    public boolean isAllDrTypesNull()   { return _allDrTypesNull; }

/**
 * AbstractArbitraryType Field
 */
    private DataReleaseType[] _atDrType;
    /**
     * Sets the specified value to the field 'atDrType'
     */
    public void setAtDrType(DataReleaseType[] atDrType) { this._atDrType = atDrType; }
    /**
     * Returns the value of the field 'atDrType'
     */
    public DataReleaseType[] getAtDrType() { return this._atDrType; }

/**
 * AbstractArbitraryType Field
 */
    private DataReleaseType[] _fromDrType;
    /**
     * Sets the specified value to the field 'fromDrType'
     */
    public void setFromDrType(DataReleaseType[] fromDrType) { this._fromDrType = fromDrType; }
    /**
     * Returns the value of the field 'fromDrType'
     */
    public DataReleaseType[] getFromDrType() { return this._fromDrType; }

/**
 * AbstractArbitraryType Field
 */
    private DataReleaseType[] _untilDrType;
    /**
     * Sets the specified value to the field 'untilDrType'
     */
    public void setUntilDrType(DataReleaseType[] untilDrType) { this._untilDrType = untilDrType; }
    /**
     * Returns the value of the field 'untilDrType'
     */
    public DataReleaseType[] getUntilDrType() { return this._untilDrType; }   
    
    /**
     * Attribute naming constants for this class
     */
   public static enum Attributes implements Versioned {
       /**
        * Enumerates Attribute 'referencePeriod' 
        */
       referencePeriod,
       /**
        * Enumerates Attribute 'drIds' 
        */
       drIds,
       /**
        * Enumerates Attribute 'drTypes' 
        */
       drTypes,
       /**
        * Enumerates Attribute 'fromExcludedCp' 
        */
       fromExcludedCp,
       /**
        * Enumerates Attribute 'fromIncludedCp' 
        */
       fromIncludedCp,
       /**
        * Enumerates Attribute 'untilExcludedCp' 
        */
       untilExcludedCp,
       /**
        * Enumerates Attribute 'untilIncludedCp' 
        */
       untilIncludedCp,
       /**
        * Enumerates Attribute 'atCp' 
        */
       atCp,
       /**
        * Enumerates Attribute 'types' 
        */
       types,
       /**
        * Enumerates Attribute 'currentDrType' 
        */
       currentDrType,
       /**
        * Enumerates Attribute 'allDrTypes' 
        */
       allDrTypes,
       /**
        * Enumerates Attribute 'atDrType' 
        */
       atDrType,
       /**
        * Enumerates Attribute 'fromDrType' 
        */
       fromDrType,
       /**
        * Enumerates Attribute 'untilDrType' 
        */
       untilDrType;
        /**
         * Every attribute constant reports support for any version, null included, because the
         * argument is ignored.
         */
        public boolean isSupportedBy(NMVersion version) {  return true; }
   }
   
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The class as a whole is likewise accepted for every NMVersion.
        return true;
    }
   
   /**
    * Overridden to compute a hash code for instances of this class.
    * @return the hash code of the superclass
    */
   @Override
   public int hashCode() {
      // Only the superclass hash is used. None of the fields declared here feed in, so two
      // instances that differ only in these attributes hash alike.
      final int code = super.hashCode();
      
      return code;
   }
   
   @Override
   public ChangePointQueryParameters copy() {
      // Starts a deep copy with a fresh CopyContext for ExchangeModelType.IEM. To share one
      // context across several objects, call deepCopy directly.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
   
   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // The same reference short-circuits to true, and the attribute checks below are skipped.
      boolean equals = (this == o);
      
      // The superclass comparison runs before the instanceof test, so inherited attributes are
      // checked first; if either check fails, equals stays false. The !equals == true test simply
      // means not already equal.
      if (!equals == true && super.deepEquals(o, context) == true && o instanceof ChangePointQueryParameters == true) {
         ChangePointQueryParameters that = (ChangePointQueryParameters) o;
         
         // Arrays go to their engines as they are, while each primitive goes with both null flags,
         // so the engine sees whether each side is set and not just the stored value. The && chain
         // stops at the first attribute found unequal, and later engines are not consulted.
         equals = Engine.instance._drIds.deepEquals(this._drIds, that._drIds, context)
               && Engine.instance._drTypes.deepEquals(this._drTypes, that._drTypes, context)
               && Engine.instance._fromExcludedCp.deepEquals(this._fromExcludedCp, this._fromExcludedCpNull, that._fromExcludedCp, that._fromExcludedCpNull, context)
               && Engine.instance._fromIncludedCp.deepEquals(this._fromIncludedCp, this._fromIncludedCpNull, that._fromIncludedCp, that._fromIncludedCpNull, context)
               && Engine.instance._untilExcludedCp.deepEquals(this._untilExcludedCp, this._untilExcludedCpNull, that._untilExcludedCp, that._untilExcludedCpNull, context)
               && Engine.instance._untilIncludedCp.deepEquals(this._untilIncludedCp, this._untilIncludedCpNull, that._untilIncludedCp, that._untilIncludedCpNull, context)
               && Engine.instance._atCp.deepEquals(this._atCp, this._atCpNull, that._atCp, that._atCpNull, context)
               && Engine.instance._types.deepEquals(this._types, that._types, context)
               && Engine.instance._currentDrType.deepEquals(this._currentDrType, this._currentDrTypeNull, that._currentDrType, that._currentDrTypeNull, context)
               && Engine.instance._allDrTypes.deepEquals(this._allDrTypes, this._allDrTypesNull, that._allDrTypes, that._allDrTypesNull, context)
               && Engine.instance._atDrType.deepEquals(this._atDrType, that._atDrType, context)
               && Engine.instance._fromDrType.deepEquals(this._fromDrType, that._fromDrType, context)
               && Engine.instance._untilDrType.deepEquals(this._untilDrType, that._untilDrType, context);
      }
      
      return equals;
   }

    /**
     * Validates the instance using the specified context
     * @param context
     * @param version
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, NMVersion version) {
      // The result is memoised per context. The first visit computes and stores the error, and
      // later visits of the same object return what was stored.
      ClassTypeValidationError error = null;

      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
         // Marked visited before validating, so if validation reaches this object again it takes
         // the visited branch instead of recursing again. At that moment no details have been
         // stored for it yet.
         context.setVisited(this);
         
         error = validateClass(context, version);
         // Stored only after validateClass returns, so later visits receive the complete result.
         context.setVisitedDetails(this, error);
      }
         
      return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version) {
        // The superclass error comes first. ClassTypeEngine.add then merges it with this class's
        // attribute errors under typeId().
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // Both stay null: this class adds no element-level or grouped validation errors of its
        // own.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(typeId(), error,
                                                attributeValidationErrorList,
                                                emElementErrorsStr,
                                                validationErrorsStr);

    }

    /**
     * Checks all 13 attributes in declaration order with no early exit, so one failing attribute
     * does not hide the others. The list starts as null and is threaded through
     * AttributeEngine.add, whose return value replaces it at each step.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._drIds.validate(this._drIds, context, version ));

        errors = AttributeEngine.add(errors, Engine.instance._drTypes.validate(this._drTypes, context, version ));

        // Primitive attributes pass their null flag along with the value, so the engine can tell
        // an unset field from a set 0 or false.
        errors = AttributeEngine.add(errors, Engine.instance._fromExcludedCp.validate(this._fromExcludedCp, this._fromExcludedCpNull, context, version ));

        errors = AttributeEngine.add(errors, Engine.instance._fromIncludedCp.validate(this._fromIncludedCp, this._fromIncludedCpNull, context, version ));

        errors = AttributeEngine.add(errors, Engine.instance._untilExcludedCp.validate(this._untilExcludedCp, this._untilExcludedCpNull, context, version ));

        errors = AttributeEngine.add(errors, Engine.instance._untilIncludedCp.validate(this._untilIncludedCp, this._untilIncludedCpNull, context, version ));

        errors = AttributeEngine.add(errors, Engine.instance._atCp.validate(this._atCp, this._atCpNull, context, version ));

        errors = AttributeEngine.add(errors, Engine.instance._types.validate(this._types, context, version ));

        errors = AttributeEngine.add(errors, Engine.instance._currentDrType.validate(this._currentDrType, this._currentDrTypeNull, context, version ));

        errors = AttributeEngine.add(errors, Engine.instance._allDrTypes.validate(this._allDrTypes, this._allDrTypesNull, context, version ));

        errors = AttributeEngine.add(errors, Engine.instance._atDrType.validate(this._atDrType, context, version ));

        errors = AttributeEngine.add(errors, Engine.instance._fromDrType.validate(this._fromDrType, context, version ));

        errors = AttributeEngine.add(errors, Engine.instance._untilDrType.validate(this._untilDrType, context, version ));

        return errors;
    }

   @Override
   public ChangePointQueryParameters deepCopy(CopyContext context) {
      // The copy starts blank, with every null flag true and every array null, until
      // deepCopyAttributes overwrites it.
      ChangePointQueryParameters copy = new ChangePointQueryParameters();
      
      deepCopyAttributes(copy, context);
      
      return copy;
   }
   
   /**
    * Fills an already created copy: inherited attributes first, then this class's 13 attributes.
    */
   protected void deepCopyAttributes(ChangePointQueryParameters copy, CopyContext context) {
      super.deepCopyAttributes(copy, context);
      // Arrays are copied through their engines with the caller's context, not assigned by
      // reference.
      copy._drIds = (String[]) Engine.instance._drIds.deepCopy(this._drIds, context);
      copy._drTypes = (DataReleaseType[]) Engine.instance._drTypes.deepCopy(this._drTypes, context);
      // Primitives are copied directly, each with its null flag, so an unset field stays unset in
      // the copy.
      copy._fromExcludedCp = this._fromExcludedCp;
      copy._fromExcludedCpNull = this._fromExcludedCpNull;
      copy._fromIncludedCp = this._fromIncludedCp;
      copy._fromIncludedCpNull = this._fromIncludedCpNull;
      copy._untilExcludedCp = this._untilExcludedCp;
      copy._untilExcludedCpNull = this._untilExcludedCpNull;
      copy._untilIncludedCp = this._untilIncludedCp;
      copy._untilIncludedCpNull = this._untilIncludedCpNull;
      copy._atCp = this._atCp;
      copy._atCpNull = this._atCpNull;
      // The change point type array is copied through its engine like the other arrays.
      copy._types = (ChangePointType[]) Engine.instance._types.deepCopy(this._types, context);
      // Boolean values and their flags are copied as a pair, so false and unset stay distinct in
      // the copy.
      copy._currentDrType = this._currentDrType;
      copy._currentDrTypeNull = this._currentDrTypeNull;
      copy._allDrTypes = this._allDrTypes;
      copy._allDrTypesNull = this._allDrTypesNull;
      // The three data release type arrays are each copied through their own engine.
      copy._atDrType = (DataReleaseType[]) Engine.instance._atDrType.deepCopy(this._atDrType, context);
      copy._fromDrType = (DataReleaseType[]) Engine.instance._fromDrType.deepCopy(this._fromDrType, context);
      copy._untilDrType = (DataReleaseType[]) Engine.instance._untilDrType.deepCopy(this._untilDrType, context);
   }

   /**
    * Four outcomes: a null other gives a null delta, a different type id gives a type id delta,
    * and equal types give attribute deltas. If no attribute differs, the result is null. Each
    * this/other pair is worked out once per context.
    */
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // The pair, not this object alone, is the visit key. Comparing this object with two
      // different objects therefore gives two separate entries.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
             
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);

         // Left FALSE and right TRUE record that this side is present and the other side is null.
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            // The cast rests on the equal type ids checked just above.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((ChangePointQueryParameters) o, context);
            
            // A null list means no attribute differs, and delta then stays null.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               // The array is sized exactly, so toArray fills it in place.
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         
         // A null delta is not recorded, so a later visit of the same pair reads whatever the
         // context holds without it.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      
      return delta;
   }
   
   /**
    * Superclass deltas come first in the list. With no policy for TYPE_ID, all 13 attributes are
    * compared with their default algorithms. With a policy, only the attributes it lists are
    * compared, each with the algorithm it names, and an unlisted attribute gives no delta even
    * when it differs.
    */
   protected List<AttributeDelta> deltaAttributes(ChangePointQueryParameters that, DeltaContext context) {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      // The policy is looked up by this class's TYPE_ID, so a policy registered for a parent type
      // does not apply here.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      
      if (classPolicy == null) {
         // Array attributes are handed over as they are; a null array reaches the engine as null.
         deltas = AttributeEngine.add(deltas, Engine.instance._drIds.delta(this._drIds, that._drIds, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._drTypes.delta(this._drTypes, that._drTypes, context));
         // An unset side is passed as null and a set side as a boxed Long. If this side is unset
         // and the other holds 7, the engine gets null and 7L; two unset sides give null and null
         // whatever longs are stored.
         deltas = AttributeEngine.add(deltas, Engine.instance._fromExcludedCp.delta(this._fromExcludedCpNull ? null : this._fromExcludedCp, that._fromExcludedCpNull ? null : that._fromExcludedCp, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._fromIncludedCp.delta(this._fromIncludedCpNull ? null : this._fromIncludedCp, that._fromIncludedCpNull ? null : that._fromIncludedCp, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._untilExcludedCp.delta(this._untilExcludedCpNull ? null : this._untilExcludedCp, that._untilExcludedCpNull ? null : that._untilExcludedCp, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._untilIncludedCp.delta(this._untilIncludedCpNull ? null : this._untilIncludedCp, that._untilIncludedCpNull ? null : that._untilIncludedCp, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._atCp.delta(this._atCpNull ? null : this._atCp, that._atCpNull ? null : that._atCp, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._types.delta(this._types, that._types, context));
         // Booleans follow the same mapping: an unset side becomes null and a set side a boxed
         // Boolean, so unset versus false can still show as a delta.
         deltas = AttributeEngine.add(deltas, Engine.instance._currentDrType.delta(this._currentDrTypeNull ? null : this._currentDrType, that._currentDrTypeNull ? null : that._currentDrType, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._allDrTypes.delta(this._allDrTypesNull ? null : this._allDrTypes, that._allDrTypesNull ? null : that._allDrTypes, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._atDrType.delta(this._atDrType, that._atDrType, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._fromDrType.delta(this._fromDrType, that._fromDrType, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._untilDrType.delta(this._untilDrType, that._untilDrType, context));
      } else {
          {
             // Membership is checked first, and getTypeDeltaAlgorithm is only asked for attributes
             // the policy contains.
             if (classPolicy.containsAttribute(Attributes.drIds)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.drIds);
                deltas = AttributeEngine.add(deltas, Engine.instance._drIds.delta(this._drIds, that._drIds, algorithm, context));
             }
          }

          {
             if (classPolicy.containsAttribute(Attributes.drTypes)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.drTypes);
                deltas = AttributeEngine.add(deltas, Engine.instance._drTypes.delta(this._drTypes, that._drTypes, algorithm, context));
             }
          }

          {
             if (classPolicy.containsAttribute(Attributes.fromExcludedCp)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromExcludedCp);
                // The same null mapping for unset primitives as in the branch without a policy,
                // now with the policy's algorithm.
                deltas = AttributeEngine.add(deltas, Engine.instance._fromExcludedCp.delta(this._fromExcludedCpNull ? null : this._fromExcludedCp, that._fromExcludedCpNull ? null : that._fromExcludedCp, algorithm, context));
             }
          }

          {
             if (classPolicy.containsAttribute(Attributes.fromIncludedCp)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromIncludedCp);
                deltas = AttributeEngine.add(deltas, Engine.instance._fromIncludedCp.delta(this._fromIncludedCpNull ? null : this._fromIncludedCp, that._fromIncludedCpNull ? null : that._fromIncludedCp, algorithm, context));
             }
          }

          {
             if (classPolicy.containsAttribute(Attributes.untilExcludedCp)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.untilExcludedCp);
                deltas = AttributeEngine.add(deltas, Engine.instance._untilExcludedCp.delta(this._untilExcludedCpNull ? null : this._untilExcludedCp, that._untilExcludedCpNull ? null : that._untilExcludedCp, algorithm, context));
             }
          }

          {
             if (classPolicy.containsAttribute(Attributes.untilIncludedCp)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.untilIncludedCp);
                deltas = AttributeEngine.add(deltas, Engine.instance._untilIncludedCp.delta(this._untilIncludedCpNull ? null : this._untilIncludedCp, that._untilIncludedCpNull ? null : that._untilIncludedCp, algorithm, context));
             }
          }

          {
             if (classPolicy.containsAttribute(Attributes.atCp)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.atCp);
                deltas = AttributeEngine.add(deltas, Engine.instance._atCp.delta(this._atCpNull ? null : this._atCp, that._atCpNull ? null : that._atCp, algorithm, context));
             }
          }

          {
             if (classPolicy.containsAttribute(Attributes.types)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.types);
                deltas = AttributeEngine.add(deltas, Engine.instance._types.delta(this._types, that._types, algorithm, context));
             }
          }

          {
             if (classPolicy.containsAttribute(Attributes.currentDrType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.currentDrType);
                // Boolean attributes under a policy still go through the null mapping before the
                // algorithm is applied.
                deltas = AttributeEngine.add(deltas, Engine.instance._currentDrType.delta(this._currentDrTypeNull ? null : this._currentDrType, that._currentDrTypeNull ? null : that._currentDrType, algorithm, context));
             }
          }

          {
             if (classPolicy.containsAttribute(Attributes.allDrTypes)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.allDrTypes);
                deltas = AttributeEngine.add(deltas, Engine.instance._allDrTypes.delta(this._allDrTypesNull ? null : this._allDrTypes, that._allDrTypesNull ? null : that._allDrTypes, algorithm, context));
             }
          }

          {
             if (classPolicy.containsAttribute(Attributes.atDrType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.atDrType);
                deltas = AttributeEngine.add(deltas, Engine.instance._atDrType.delta(this._atDrType, that._atDrType, algorithm, context));
             }
          }

          {
             if (classPolicy.containsAttribute(Attributes.fromDrType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromDrType);
                deltas = AttributeEngine.add(deltas, Engine.instance._fromDrType.delta(this._fromDrType, that._fromDrType, algorithm, context));
             }
          }

          {
             if (classPolicy.containsAttribute(Attributes.untilDrType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.untilDrType);
                deltas = AttributeEngine.add(deltas, Engine.instance._untilDrType.delta(this._untilDrType, that._untilDrType, algorithm, context));
             }
          }
       }
      
      // Holds the superclass deltas followed by this class's, in declaration order, or whatever
      // AttributeEngine.add returned if nothing was added.
      return deltas;
   }

   
   /**
    * Holds one AttributeEngine per attribute of ChangePointQueryParameters. The instance methods
    * above reach them through the static instance, so these fields stay null until initialise has
    * run.
    */
   public static class Engine extends QueryParameters.Engine {
      /**
       * The singleton instance of this class
       */
      public static final Engine instance = new Engine(ChangePointQueryParameters.class, false, false);
      
      /**
       * Field 'drIds' atribute engine on class 'ChangePointQueryParameters'
       */
      public AttributeEngine<Attributes> _drIds;
      /**
       * Field 'drTypes' atribute engine on class 'ChangePointQueryParameters'
       */
      public AttributeEngine<Attributes> _drTypes;
      /**
       * Field 'fromExcludedCp' atribute engine on class 'ChangePointQueryParameters'
       */
      public AttributeEngine<Attributes> _fromExcludedCp;
      /**
       * Field 'fromIncludedCp' atribute engine on class 'ChangePointQueryParameters'
       */
      public AttributeEngine<Attributes> _fromIncludedCp;
      /**
       * Field 'untilExcludedCp' atribute engine on class 'ChangePointQueryParameters'
       */
      public AttributeEngine<Attributes> _untilExcludedCp;
      /**
       * Field 'untilIncludedCp' atribute engine on class 'ChangePointQueryParameters'
       */
      public AttributeEngine<Attributes> _untilIncludedCp;
      /**
       * Field 'atCp' atribute engine on class 'ChangePointQueryParameters'
       */
      public AttributeEngine<Attributes> _atCp;
      /**
       * Field 'types' atribute engine on class 'ChangePointQueryParameters'
       */
      public AttributeEngine<Attributes> _types;
      /**
       * Field 'currentDrType' atribute engine on class 'ChangePointQueryParameters'
       */
      public AttributeEngine<Attributes> _currentDrType;
      /**
       * Field 'allDrTypes' atribute engine on class 'ChangePointQueryParameters'
       */
      public AttributeEngine<Attributes> _allDrTypes;
      /**
       * Field 'atDrType' atribute engine on class 'ChangePointQueryParameters'
       */
      public AttributeEngine<Attributes> _atDrType;
      /**
       * Field 'fromDrType' atribute engine on class 'ChangePointQueryParameters'
       */
      public AttributeEngine<Attributes> _fromDrType;
      /**
       * Field 'untilDrType' atribute engine on class 'ChangePointQueryParameters'
       */
      public AttributeEngine<Attributes> _untilDrType;

      /**
       * The singleton passes false for both isAbstract and isFinal.
       */
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }
      
      /**
       * Runs the superclass set-up first, then builds the 13 attribute engines in declaration
       * order. The raw new AttributeEngine calls are stored in AttributeEngine<Attributes> fields,
       * which is why unchecked warnings are suppressed.
       */
      @Override
      @SuppressWarnings("unchecked")
      protected void initialise() {
         super.initialise();
         
         // one set of affecting contexts is shared by all attribute engines
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         // Reassigned in every block below, and each block passes its current value to its own
         // AttributeEngine.
         TypeEngine defaultEngine;
         // Each block creates a new, empty map, so no two attribute engines share a contextual
         // map; nothing is added to them here.
         Map<ValidationContext, TypeEngine> contextualEngines;
         Map<ValidationContext, AttributePresence> contextualOptionality;
         

   {
      // drIds is a String array whose elements are handled by a StringTypeEngine for
      // ExchangeModelType.IEM.
      defaultEngine = new ArrayTypeEngine
               (null
                , null
                , false
                , false
                , false                     // not collection
                , false                     // not set
                , new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      
      
      
      
      this._drIds = new AttributeEngine
                           (Attributes.drIds
                            , true
                            , defaultEngine
                            , contextualEngines
                            , contextualOptionality
                            , affectingContexts);
   }

   {
      // Elements of drTypes go through the enum engine of DataReleaseType.
      defaultEngine = new ArrayTypeEngine
               (null
                , null
                , false
                , false
                , false                     // not collection
                , false                     // not set
                , new EnumTypeEngine(DataReleaseType.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      
      
      
      
      this._drTypes = new AttributeEngine
                           (Attributes.drTypes
                            , true
                            , defaultEngine
                            , contextualEngines
                            , contextualOptionality
                            , affectingContexts);
   }

   {
      // fromExcludedCp, like the other four change-point bounds, gets a LongTypeEngine built with
      // the same arguments.
      defaultEngine = new LongTypeEngine
               (null
                , null
                , false
                , false);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      
      
      
      
      this._fromExcludedCp = new AttributeEngine
                           (Attributes.fromExcludedCp
                            , true
                            , defaultEngine
                            , contextualEngines
                            , contextualOptionality
                            , affectingContexts);
   }

   {
      defaultEngine = new LongTypeEngine
               (null
                , null
                , false
                , false);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      
      
      
      
      this._fromIncludedCp = new AttributeEngine
                           (Attributes.fromIncludedCp
                            , true
                            , defaultEngine
                            , contextualEngines
                            , contextualOptionality
                            , affectingContexts);
   }

   {
      defaultEngine = new LongTypeEngine
               (null
                , null
                , false
                , false);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      
      
      
      
      this._untilExcludedCp = new AttributeEngine
                           (Attributes.untilExcludedCp
                            , true
                            , defaultEngine
                            , contextualEngines
                            , contextualOptionality
                            , affectingContexts);
   }

   {
      defaultEngine = new LongTypeEngine
               (null
                , null
                , false
                , false);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      
      
      
      
      this._untilIncludedCp = new AttributeEngine
                           (Attributes.untilIncludedCp
                            , true
                            , defaultEngine
                            , contextualEngines
                            , contextualOptionality
                            , affectingContexts);
   }

   {
      defaultEngine = new LongTypeEngine
               (null
                , null
                , false
                , false);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      
      
      
      
      this._atCp = new AttributeEngine
                           (Attributes.atCp
                            , true
                            , defaultEngine
                            , contextualEngines
                            , contextualOptionality
                            , affectingContexts);
   }

   {
      // types is the only attribute here whose elements use the ChangePointType enum engine.
      defaultEngine = new ArrayTypeEngine
               (null
                , null
                , false
                , false
                , false                     // not collection
                , false                     // not set
                , new EnumTypeEngine(ChangePointType.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      
      
      
      
      this._types = new AttributeEngine
                           (Attributes.types
                            , true
                            , defaultEngine
                            , contextualEngines
                            , contextualOptionality
                            , affectingContexts);
   }

   {
      // Both boolean attributes use a BooleanTypeEngine built with no arguments.
      defaultEngine = new BooleanTypeEngine
               (     );
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      
      
      
      
      this._currentDrType = new AttributeEngine
                           (Attributes.currentDrType
                            , true
                            , defaultEngine
                            , contextualEngines
                            , contextualOptionality
                            , affectingContexts);
   }

   {
      defaultEngine = new BooleanTypeEngine
               (     );
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      
      
      
      
      this._allDrTypes = new AttributeEngine
                           (Attributes.allDrTypes
                            , true
                            , defaultEngine
                            , contextualEngines
                            , contextualOptionality
                            , affectingContexts);
   }

   {
      // atDrType, fromDrType and untilDrType are built with the same arguments as drTypes, each
      // with its own engine instance.
      defaultEngine = new ArrayTypeEngine
               (null
                , null
                , false
                , false
                , false                     // not collection
                , false                     // not set
                , new EnumTypeEngine(DataReleaseType.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      
      
      
      
      this._atDrType = new AttributeEngine
                           (Attributes.atDrType
                            , true
                            , defaultEngine
                            , contextualEngines
                            , contextualOptionality
                            , affectingContexts);
   }

   {
      defaultEngine = new ArrayTypeEngine
               (null
                , null
                , false
                , false
                , false                     // not collection
                , false                     // not set
                , new EnumTypeEngine(DataReleaseType.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      
      
      
      
      this._fromDrType = new AttributeEngine
                           (Attributes.fromDrType
                            , true
                            , defaultEngine
                            , contextualEngines
                            , contextualOptionality
                            , affectingContexts);
   }

   {
      defaultEngine = new ArrayTypeEngine
               (null
                , null
                , false
                , false
                , false                     // not collection
                , false                     // not set
                , new EnumTypeEngine(DataReleaseType.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      
      
      
      
      this._untilDrType = new AttributeEngine
                           (Attributes.untilDrType
                            , true
                            , defaultEngine
                            , contextualEngines
                            , contextualOptionality
                            , affectingContexts);
   }

   }

      @Override
      public ChangePointQueryParameters create() {
         // Returns a blank instance with every primitive unset and every array null.
         return new ChangePointQueryParameters();
      }
   }

}
