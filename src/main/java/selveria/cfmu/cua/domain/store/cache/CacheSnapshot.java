package selveria.cfmu.cua.domain.store.cache;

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
 * The <code>CacheSnapshot</code> class holds statistics describing the state
 * of a cache at a given moment.
 */
public class CacheSnapshot
	implements
		ModelClass
{

	// *************************************************************************
	// ***** Initialisation & Termination **************************************
	// *************************************************************************

	private static final long serialVersionUID = 1L;

	/**
	 * The type identifier.
	 */
	public static final String TYPE_ID = "_store_cache_CacheSnapshot";

	/**
	 * <p>
	 * Creates an instance of the class with all properties null.
	 * </p>
	 */
	public CacheSnapshot()
	{
	}

	// *************************************************************************
	// ***** Class Members *****************************************************
	// *************************************************************************


	public String typeId()
	{
		// This id is compared with the other object's id in delta and used as the policy key in
		// deltaAttributes.
		return TYPE_ID;
	}

	public Object deltaId()
	{
		// The object itself serves as its delta identity.
		return this;
	}

	public String typeId(final Class<?> invokerClass)
	{
		// The invoker class does not affect the result; the fixed TYPE_ID is always returned.
		return typeId();
	}

	// ---- Class '/store/cache/CacheSnapshot' presentation section begins here ---- //
	/**
	 * <p>
	 * Determines the number of elements contained in the cache.
	 * </p>
	 */
	private long _count;
	/**
	 * <p>
	 * Is <code>true</code> if the <code>count</code>-property is null; 
	 * <code>false</code> otherwise.
	 * </p>
	 */
	private boolean _countNull = true;
	/**
	 * <p>
	 * Determines the size in bytes of all the elements contained in the cache.
	 * </p>
	 */
	private long _totalSize;
	/**
	 * <p>
	 * Is <code>true</code> if the <code>totalSize</code>-property is null; 
	 * <code>false</code> otherwise.
	 * </p>
	 */
	private boolean _totalSizeNull = true;
	/**
	 * <p>
	 * Is the date time of the access to the least recently accessed element 
	 * contained in the cache expressed as the number of milliseconds since 
	 * January 1, 1970, 00:00:00.
	 * </p>
	 */
	private long _oldestAccess;
	/**
	 * <p>
	 * Is <code>true</code> if the <code>oldestAccess</code>-property is null; 
	 * <code>false</code> otherwise.
	 * </p>
	 */
	private boolean _oldestAccessNull = true;
	/**
	 * <p>
	 * Is the date time of the access to the most recently accessed element 
	 * contained in the cache expressed as the number of milliseconds since 
	 * January 1, 1970, 00:00:00.
	 * </p>
	 */
	private long _newestAccess;
	/**
	 * <p>
	 * Is <code>true</code> if the <code>newestAccess</code>-property is null; 
	 * <code>false</code> otherwise.
	 * </p>
	 */
	private boolean _newestAccessNull = true;
	/**
	 * <p>
	 * Determines the largest number of time an element contained in the cache 
	 * has been accessed.
	 * </p>
	 */
	private long _highestHit;
	/**
	 * <p>
	 * Is <code>true</code> if the <code>highestHit</code>-property is null; 
	 * <code>false</code> otherwise.
	 * </p>
	 */
	private boolean _highestHitNull = true;
	/**
	 * <p>
	 * Determines the smallest number of time an element contained in the cache 
	 * has been accessed.
	 * </p>
	 */
	private long _lowestHit;
	/**
	 * <p>
	 * Is <code>true</code> if the <code>lowestHit</code>-property is null; 
	 * <code>false</code> otherwise.
	 * </p>
	 */
	private boolean _lowestHitNull = true;

	/**
	 * <p>
	 * Assigns the value of <code>count</code>attribute.
	 * The count of the number of elements contained in the cache.
	 * </p>
	 * 
	 * @param count the value to assign to the count property of this instance.
	 */
	public void setCount(final long count)
	{
		_count = count;
		// Clears the null flag, so a value of 0 counts as defined.
		_countNull = false;
	}

	/**
	 * <p>
	 * Returns the value of <code>count</code> attribute.
	 * The count of the number of elements contained in the cache.
	 * </p>
	 * 
	 * @return long The value of the <code>count</code> property of this instance.
	 * 
	 * @throws UndefinedPrimitiveFieldException if the <code>count</code> property of this object is not defined.
	 */
	public long getCount()
	{
		// Throws instead of returning the stored long, which may be 0 from construction or a value
		// left behind by setCountNull.
		if (_countNull) throw new UndefinedPrimitiveFieldException("count");
		return _count;
	}

	/**
	 * <p>
	 * Nullifies this instance's <code>count</code> property.
	 * The count of the number of elements contained in the cache.
	 * </p>
	 */
	public void setCountNull()
	{
		// Only the flag changes. The old value stays in _count but can no longer be read through
		// getCount.
		_countNull = true;
	}

	/**
	 * <p>
	 * Determines whether or not this instance's <code>count</code> property is null.
	 * The count of the number of elements contained in the cache.
	 * </p>
	 * 
	 * @return boolean <code>true</code> if the <code>count</code> property of this object is null; <code>false</code> otherwise.
	 */
	public boolean isCountNull()
	{
		return _countNull;
	}

	/**
	 * <p>
	 * Assigns the value of <code>totalSize</code>attribute.
	 * The total size in bytes of all the elements contained in the cache.
	 * </p>
	 * 
	 * @param totalSize the value to assign to the totalSize property of this instance.
	 */
	public void setTotalSize(final long totalSize)
	{
		_totalSize = totalSize;
		_totalSizeNull = false;
	}

	/**
	 * <p>
	 * Returns the value of <code>totalSize</code> attribute.
	 * The total size in bytes of all the elements contained in the cache.
	 * </p>
	 * 
	 * @return long The value of the <code>totalSize</code> property of this instance.
	 * 
	 * @throws UndefinedPrimitiveFieldException if the <code>totalSize</code> property of this object is not defined.
	 */
	public long getTotalSize()
	{
		// Throws rather than returning 0 or a value left from before setTotalSizeNull.
		if (_totalSizeNull) throw new UndefinedPrimitiveFieldException("totalSize");
		return _totalSize;
	}

	/**
	 * <p>
	 * Nullifies this instance's <code>totalSize</code> property.
	 * The total size in bytes of all the elements contained in the cache.
	 * </p>
	 */
	public void setTotalSizeNull()
	{
		// The stored size is kept but is hidden behind the flag.
		_totalSizeNull = true;
	}

	/**
	 * <p>
	 * Determines whether or not this instance's <code>totalSize</code> property is null.
	 * The total size in bytes of all the elements contained in the cache.
	 * </p>
	 * 
	 * @return boolean <code>true</code> if the <code>totalSize</code> property of this object is null; <code>false</code> otherwise.
	 */
	public boolean isTotalSizeNull()
	{
		return _totalSizeNull;
	}

	/**
	 * <p>
	 * Assigns the value of <code>oldestAccess</code>attribute.
	 * The date time of the access to the least recently accessed element contained in the cache (number of milliseconds since January 1, 1970, 00:00:00).
	 * </p>
	 * 
	 * @param oldestAccess the value to assign to the oldestAccess property of this instance.
	 */
	public void setOldestAccess(final long oldestAccess)
	{
		_oldestAccess = oldestAccess;
		_oldestAccessNull = false;
	}

	/**
	 * <p>
	 * Returns the value of <code>oldestAccess</code> attribute.
	 * The date time of the access to the least recently accessed element contained in the cache (number of milliseconds since January 1, 1970, 00:00:00).
	 * </p>
	 * 
	 * @return long The value of the <code>oldestAccess</code> property of this instance.
	 * 
	 * @throws UndefinedPrimitiveFieldException if the <code>oldestAccess</code> property of this object is not defined.
	 */
	public long getOldestAccess()
	{
		// Throws rather than returning 0, which would read as the epoch instant.
		if (_oldestAccessNull) throw new UndefinedPrimitiveFieldException("oldestAccess");
		return _oldestAccess;
	}

	/**
	 * <p>
	 * Nullifies this instance's <code>oldestAccess</code> property.
	 * The date time of the access to the least recently accessed element contained in the cache (number of milliseconds since January 1, 1970, 00:00:00).
	 * </p>
	 */
	public void setOldestAccessNull()
	{
		// The old timestamp is kept but hidden behind the flag.
		_oldestAccessNull = true;
	}

	/**
	 * <p>
	 * Determines whether or not this instance's <code>oldestAccess</code> property is null.
	 * The date time of the access to the least recently accessed element contained in the cache (number of milliseconds since January 1, 1970, 00:00:00).
	 * </p>
	 * 
	 * @return boolean <code>true</code> if the <code>oldestAccess</code> property of this object is null; <code>false</code> otherwise.
	 */
	public boolean isOldestAccessNull()
	{
		return _oldestAccessNull;
	}

	/**
	 * <p>
	 * Assigns the value of <code>newestAccess</code>attribute.
	 * The date time of the access to the most recently accessed element contained in the cache (number of milliseconds since January 1, 1970, 00:00:00).
	 * </p>
	 * 
	 * @param newestAccess the value to assign to the newestAccess property of this instance.
	 */
	public void setNewestAccess(final long newestAccess)
	{
		_newestAccess = newestAccess;
		_newestAccessNull = false;
	}

	/**
	 * <p>
	 * Returns the value of <code>newestAccess</code> attribute.
	 * The date time of the access to the most recently accessed element contained in the cache (number of milliseconds since January 1, 1970, 00:00:00).
	 * </p>
	 * 
	 * @return long The value of the <code>newestAccess</code> property of this instance.
	 * 
	 * @throws UndefinedPrimitiveFieldException if the <code>newestAccess</code> property of this object is not defined.
	 */
	public long getNewestAccess()
	{
		// Throws rather than returning 0, which would read as the epoch instant.
		if (_newestAccessNull) throw new UndefinedPrimitiveFieldException("newestAccess");
		return _newestAccess;
	}

	/**
	 * <p>
	 * Nullifies this instance's <code>newestAccess</code> property.
	 * The date time of the access to the most recently accessed element contained in the cache (number of milliseconds since January 1, 1970, 00:00:00).
	 * </p>
	 */
	public void setNewestAccessNull()
	{
		// The old timestamp is kept but hidden behind the flag.
		_newestAccessNull = true;
	}

	/**
	 * <p>
	 * Determines whether or not this instance's <code>newestAccess</code> property is null.
	 * The date time of the access to the most recently accessed element contained in the cache (number of milliseconds since January 1, 1970, 00:00:00).
	 * </p>
	 * 
	 * @return boolean <code>true</code> if the <code>newestAccess</code> property of this object is null; <code>false</code> otherwise.
	 */
	public boolean isNewestAccessNull()
	{
		return _newestAccessNull;
	}

	/**
	 * <p>
	 * Assigns the value of <code>highestHit</code>attribute.
	 * The largest number of time an element contained in the cache has been accessed.
	 * </p>
	 * 
	 * @param highestHit the value to assign to the highestHit property of this instance.
	 */
	public void setHighestHit(final long highestHit)
	{
		_highestHit = highestHit;
		_highestHitNull = false;
	}

	/**
	 * <p>
	 * Returns the value of <code>highestHit</code> attribute.
	 * The largest number of time an element contained in the cache has been accessed.
	 * </p>
	 * 
	 * @return long The value of the <code>highestHit</code> property of this instance.
	 * 
	 * @throws UndefinedPrimitiveFieldException if the <code>highestHit</code> property of this object is not defined.
	 */
	public long getHighestHit()
	{
		// Throws rather than returning a hit count of 0 that was never set.
		if (_highestHitNull) throw new UndefinedPrimitiveFieldException("highestHit");
		return _highestHit;
	}

	/**
	 * <p>
	 * Nullifies this instance's <code>highestHit</code> property.
	 * The largest number of time an element contained in the cache has been accessed.
	 * </p>
	 */
	public void setHighestHitNull()
	{
		// The old count is kept but hidden behind the flag.
		_highestHitNull = true;
	}

	/**
	 * <p>
	 * Determines whether or not this instance's <code>highestHit</code> property is null.
	 * The largest number of time an element contained in the cache has been accessed.
	 * </p>
	 * 
	 * @return boolean <code>true</code> if the <code>highestHit</code> property of this object is null; <code>false</code> otherwise.
	 */
	public boolean isHighestHitNull()
	{
		return _highestHitNull;
	}

	/**
	 * <p>
	 * Assigns the value of <code>lowestHit</code>attribute.
	 * The smallest number of time an element contained in the cache has been accessed.
	 * </p>
	 * 
	 * @param lowestHit the value to assign to the lowestHit property of this instance.
	 */
	public void setLowestHit(final long lowestHit)
	{
		_lowestHit = lowestHit;
		_lowestHitNull = false;
	}

	/**
	 * <p>
	 * Returns the value of <code>lowestHit</code> attribute.
	 * The smallest number of time an element contained in the cache has been accessed.
	 * </p>
	 * 
	 * @return long The value of the <code>lowestHit</code> property of this instance.
	 * 
	 * @throws UndefinedPrimitiveFieldException if the <code>lowestHit</code> property of this object is not defined.
	 */
	public long getLowestHit()
	{
		// Throws rather than returning a hit count of 0 that was never set.
		if (_lowestHitNull) throw new UndefinedPrimitiveFieldException("lowestHit");
		return _lowestHit;
	}

	/**
	 * <p>
	 * Nullifies this instance's <code>lowestHit</code> property.
	 * The smallest number of time an element contained in the cache has been accessed.
	 * </p>
	 */
	public void setLowestHitNull()
	{
		// The old count is kept but hidden behind the flag.
		_lowestHitNull = true;
	}

	/**
	 * <p>
	 * Determines whether or not this instance's <code>lowestHit</code> property is null.
	 * The smallest number of time an element contained in the cache has been accessed.
	 * </p>
	 * 
	 * @return boolean <code>true</code> if the <code>lowestHit</code> property of this object is null; <code>false</code> otherwise.
	 */
	public boolean isLowestHitNull()
	{
		return _lowestHitNull;
	}

	// ---- End of Class '/store/cache/CacheSnapshot' presentation section   ---- //

	@Override
	public int hashCode(){
		// Returns the same constant for every instance. This keeps hashCode consistent with an
		// equals that compares attribute values through the engines, at the cost of every snapshot
		// landing in one hash bucket.
		int code=0;

		return code;
	}

	@Override
    final public boolean equals(final Object o)
    {
		// Anything that is not a ComplexModelObject is never equal. Other objects are compared
		// with deepEquals under the IEM exchange model.
		if (o instanceof ComplexModelObject)
        {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

	/**
	 * True at once for the same reference. Otherwise o must be a CacheSnapshot (subclasses
	 * included) and all six attributes must match under the context. The && chain stops at the
	 * first attribute that differs.
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
	{
		boolean equals = this == o;
		if (!equals && o instanceof CacheSnapshot)
		{
			CacheSnapshot that = (CacheSnapshot) o;
			// Both value and null flag go to the attribute engine, so equality is judged by the
			// engine rather than by the raw long. A nulled field may still hold an old value.
			equals = Engine.instance._count.deepEquals(_count, _countNull, that._count, that._countNull, context)
				&& Engine.instance._totalSize.deepEquals(_totalSize, _totalSizeNull, that._totalSize, that._totalSizeNull, context)
				&& Engine.instance._oldestAccess.deepEquals(_oldestAccess, _oldestAccessNull, that._oldestAccess, that._oldestAccessNull, context)
				&& Engine.instance._newestAccess.deepEquals(_newestAccess, _newestAccessNull, that._newestAccess, that._newestAccessNull, context)
				&& Engine.instance._highestHit.deepEquals(_highestHit, _highestHitNull, that._highestHit, that._highestHitNull, context)
				&& Engine.instance._lowestHit.deepEquals(_lowestHit, _lowestHitNull, that._lowestHit, that._lowestHitNull, context);
		}
		return equals;
	}

	// *************************************************************************
    // ***** Versioning Enumerations *******************************************
    // *************************************************************************

	// ---- Class '/store/cache/CacheSnapshot' optional attributes definition section begins here ---- //
	public enum Attributes
	implements
		Versioned
	{
		/**
		 * These names are the keys a ClassDeltaPolicy uses to select attributes. Renaming one
		 * changes which policy entry it matches.
		 */
		count,
		totalSize,
		oldestAccess,
		newestAccess,
		highestHit,
		lowestHit;
	
        /**
         * Every attribute is supported in every version, so no attribute is dropped when
         * validating against an older version.
         */
        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
	}
	// ---- End of Class '/store/cache/CacheSnapshot' optional attributes definition section   ---- //

    // *************************************************************************
    // ***** Validation Methods ************************************************
    // *************************************************************************

    public boolean isSupportedBy(final NMVersion version)
	{
		// ---- Class '/store/cache/CacheSnapshot' version support section begins here ---- //
		return true;
		// ---- End of Class '/store/cache/CacheSnapshot' version support section   ---- //
	}

	/**
	 * Version used by the validate overloads that take no version.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * <p>
     * Validates this object instance to ensure contexts-specific business 
     * rules and constraints are checked and satisfied.
     * </p>
     *
     * @return ClassTypeValidationError if validation fails; <code>null</code> otherwise.
     */
	@Override
    final public ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * <p>
     * Validates this object instance to ensure contexts-specific business 
     * rules and constraints are checked and satisfied.
     * </p>
     *
     * @return ClassTypeValidationError if validation fails; <code>null</code> otherwise.
     */
	@Override
    final public ClassTypeValidationError validate(String role,
                                                   NMVersion version)
    {
        // Validates under the default validation context with the given role, for the IEM exchange
        // model.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role),version);
    }

	@Override
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	@Override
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

			error = validateClass(context,version);
			
            // The result is recorded even when it is null, so a later visit gets the same answer
            // without validating again.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * <p>
     * This method is responsible for validating the default code of this class,
     * i.e. handles the default code of the class itself - as opposed to the
     * default code of the superclass.
     * </p>
     * <p>
     * This method is protected and meant for subclasses to override.
     * </p>
     *
     * @param context A validation context
     * @param version A version
     * @return ClassTypeValidationError if validation fails; <code>null</code> otherwise.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// The version check and the attribute checks are independent. Attribute errors are still
		// collected when the version is unsupported, and ClassTypeEngine.add merges both into the
		// one result.
		ClassTypeValidationError error = null;
		List<AttributeValidationError> attributeValidationErrorList = null;
		// isSupportedBy always returns true in this class, so this branch only matters for a
		// subclass that overrides it.
		if (!this.isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

		attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		// The two null arguments mean this class adds no element-level or extra validation errors
		// of its own.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;

		// ---- Class '/store/cache/CacheSnapshot' attributes validation section begins here ---- //

		errors = AttributeEngine.add(errors, Engine.instance._count.validate(_count, _countNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._totalSize.validate(_totalSize, _totalSizeNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._oldestAccess.validate(_oldestAccess, _oldestAccessNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._newestAccess.validate(_newestAccess, _newestAccessNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._highestHit.validate(_highestHit, _highestHitNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._lowestHit.validate(_lowestHit, _lowestHitNull, context, version));
		// ---- End of Class '/store/cache/CacheSnapshot' attributes validation section   ---- //

		return errors;
	}

    // *************************************************************************
    // ***** Deep Copy Method **************************************************
    // *************************************************************************

	@Override
	public CacheSnapshot copy()
	{
		// Copies under a fresh IEM copy context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public CacheSnapshot deepCopy(
		final CopyContext			context
	)
	{
		// The new instance starts with every property null, and deepCopyAttributes then overwrites
		// all six values and flags.
		CacheSnapshot	copy		= null;

		copy								= new CacheSnapshot();
		deepCopyAttributes(copy,context);

		return copy;
	}

	protected void deepCopyAttributes(final CacheSnapshot copy, final CopyContext context)
	{
		// All fields are primitives, so plain assignment gives a copy that shares nothing with
		// this one. Each value is copied together with its null flag, including values hidden
		// behind a set flag.
		copy._count = _count;
		copy._countNull = _countNull;
		copy._totalSize = _totalSize;
		copy._totalSizeNull = _totalSizeNull;
		copy._oldestAccess = _oldestAccess;
		copy._oldestAccessNull = _oldestAccessNull;
		copy._newestAccess = _newestAccess;
		copy._newestAccessNull = _newestAccessNull;
		copy._highestHit = _highestHit;
		copy._highestHitNull = _highestHitNull;
		copy._lowestHit = _lowestHit;
		copy._lowestHitNull = _lowestHitNull;
	}

    // *************************************************************************
    // ***** DeepDelta Methods *************************************************
    // *************************************************************************

	@Override
    final public ClassTypeDelta delta(final ModelObject o)
    {
		// Compares under a fresh IEM delta context, so no visit cache is shared with other calls.
		return (delta(
			o,
			new DeltaContext(ExchangeModelType.IEM)
		));
    }

	/**
	 * Compares this object with o and returns null when nothing differs. Results are cached per
	 * (this, o) identity pair in the context, so shared or cyclic references are compared once.
	 */
	@Override
	public ClassTypeDelta delta(
		final ModelObject			o,
		final DeltaContext			context
    )
	{
		ClassTypeDelta		delta		= null;
		IdentityPair<ModelObject> identityPair = null;
		identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
        {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked visited before comparing, so a re-entrant comparison of the same
            // pair returns the cached details instead of recursing.
            context.setVisited(identityPair);
		// A null other side is reported only as a null delta: left FALSE (this is present) and
		// right TRUE (o is null). No attributes are compared.
		if (o == null)
		{
			delta = new ClassTypeDelta();
			BooleanTypeDelta nullDelta = new BooleanTypeDelta();
			nullDelta.setLeft(Boolean.FALSE);
			nullDelta.setRight(Boolean.TRUE);
			delta.setNullDelta(nullDelta);
		}
		else if (!typeId().equals(o.typeId()))
		{
			delta = new ClassTypeDelta();
			StringTypeDelta typeIdDelta = new StringTypeDelta();
			typeIdDelta.setLeft(typeId());
			typeIdDelta.setRight(o.typeId());
			delta.setTypeIdDelta(typeIdDelta);
		}
		else
		{
			// The cast relies on the type id match. An object of another class that reports the
			// same type id would fail here with a ClassCastException.
			List<AttributeDelta> attributeDeltaList = deltaAttributes((CacheSnapshot) o, context);
			
			// A null list means no attribute differs, so delta stays null and the two objects
			// count as equal.
			if (attributeDeltaList != null)
			{
				delta = new ClassTypeDelta();
				delta.setTypeId(typeId());
				AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
				attributeDeltaList.toArray(attributeDeltas);
				delta.setAttributeDeltas(attributeDeltas);
			}
		}
		
			// Only non-null deltas are recorded. For an equal pair the context keeps the visit
			// mark with no details.
			if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        	
        return delta;
    }

	@SuppressWarnings("unchecked")
	protected List<AttributeDelta> deltaAttributes(CacheSnapshot that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		
		// Without a policy for this type every attribute is compared. With one, only the
		// attributes the policy lists are compared, each with the algorithm it names.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		
		if (classPolicy == null)
		{
			// ---- Class '/store/cache/CacheSnapshot' attributes delta (without a DeltaPolicy) section begins here ---- //
			deltas = AttributeEngine.add(deltas, Engine.instance._count.delta(_countNull? null : _count, that._countNull ? null : that._count, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._totalSize.delta(_totalSizeNull? null : _totalSize, that._totalSizeNull ? null : that._totalSize, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._oldestAccess.delta(_oldestAccessNull? null : _oldestAccess, that._oldestAccessNull ? null : that._oldestAccess, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._newestAccess.delta(_newestAccessNull? null : _newestAccess, that._newestAccessNull ? null : that._newestAccess, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._highestHit.delta(_highestHitNull? null : _highestHit, that._highestHitNull ? null : that._highestHit, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._lowestHit.delta(_lowestHitNull? null : _lowestHit, that._lowestHitNull ? null : that._lowestHit, context));
			// ---- End of Class '/store/cache/CacheSnapshot' attributes delta (without a DeltaPolicy) section   ---- //
		}
		else
		{
			// Reassigned for each listed attribute, so no algorithm carries over from one
			// attribute to the next.
			TypeDeltaAlgorithm algorithm= null;
			// ---- Class '/store/cache/CacheSnapshot' attributes delta (with a DeltaPolicy) section begins here ---- //
			if (classPolicy.containsAttribute(Attributes.count))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.count);
				deltas = AttributeEngine.add(deltas, Engine.instance._count.delta(_countNull? null : _count, that._countNull ? null : that._count, algorithm, context));
			}
	
			if (classPolicy.containsAttribute(Attributes.totalSize))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.totalSize);
				deltas = AttributeEngine.add(deltas, Engine.instance._totalSize.delta(_totalSizeNull? null : _totalSize, that._totalSizeNull ? null : that._totalSize, algorithm, context));
			}
	
			if (classPolicy.containsAttribute(Attributes.oldestAccess))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oldestAccess);
				deltas = AttributeEngine.add(deltas, Engine.instance._oldestAccess.delta(_oldestAccessNull? null : _oldestAccess, that._oldestAccessNull ? null : that._oldestAccess, algorithm, context));
			}
	
			if (classPolicy.containsAttribute(Attributes.newestAccess))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.newestAccess);
				deltas = AttributeEngine.add(deltas, Engine.instance._newestAccess.delta(_newestAccessNull? null : _newestAccess, that._newestAccessNull ? null : that._newestAccess, algorithm, context));
			}
	
			if (classPolicy.containsAttribute(Attributes.highestHit))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.highestHit);
				deltas = AttributeEngine.add(deltas, Engine.instance._highestHit.delta(_highestHitNull? null : _highestHit, that._highestHitNull ? null : that._highestHit, algorithm, context));
			}
	
			if (classPolicy.containsAttribute(Attributes.lowestHit))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lowestHit);
				deltas = AttributeEngine.add(deltas, Engine.instance._lowestHit.delta(_lowestHitNull? null : _lowestHit, that._lowestHitNull ? null : that._lowestHit, algorithm, context));
			}
	
			// ---- End of Class '/store/cache/CacheSnapshot' attributes delta (with a DeltaPolicy) section   ---- //
		}

		return deltas;
	}

	public static class Engine
		extends
			ClassEngine
	{
		/**
		 * Single shared engine for this class. Every instance reads its attribute engines through
		 * it, so the six fields must be set by initialise before any validate, deepEquals or delta
		 * call.
		 */
		static public final Engine instance = new Engine(CacheSnapshot.class, false, false);
		// ---- Class '/store/cache/CacheSnapshot' engines section begins here ---- //
		public AttributeEngine<Attributes> _count;
		public AttributeEngine<Attributes> _totalSize;
		public AttributeEngine<Attributes> _oldestAccess;
		public AttributeEngine<Attributes> _newestAccess;
		public AttributeEngine<Attributes> _highestHit;
		public AttributeEngine<Attributes> _lowestHit;
		// ---- End of Class '/store/cache/CacheSnapshot' engines section   ---- //


		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
		{
			// The raw Class cast passes the type to the ClassEngine constructor without a generic
			// argument.
			super((Class) type, isAbstract, isFinal);
		}


		@Override
		protected void initialise()
		{
			// The superclass is initialised first, then the per-attribute engines.
			super.initialise();
			// ---- Class '/store/cache/CacheSnapshot' engine initialisation section begins here ---- //
			
			HashSet<selveria.cfmu.common.em.engine.ValidationContext>	affectingContexts						= new HashSet<selveria.cfmu.common.em.engine.ValidationContext  >();
			// The three locals are reassigned for each attribute. Every attribute gets its own
			// LongTypeEngine and its own maps, so a change to one attribute's maps does not reach
			// another. Only affectingContexts is one set shared by all six.
			TypeEngine									defaultEngine								= null;
			Map<selveria.cfmu.common.em.engine.ValidationContext  , TypeEngine>			defaultEngines								= null;
			Map<selveria.cfmu.common.em.engine.ValidationContext  , AttributePresence>	defaultOptionality							= null;
			defaultEngine								= new LongTypeEngine(
				null,
				null,
				false,
				false);
			defaultEngines								= new HashMap<selveria.cfmu.common.em.engine.ValidationContext  , TypeEngine>();
			defaultOptionality							= new HashMap<selveria.cfmu.common.em.engine.ValidationContext  , AttributePresence>();
			// The first argument is the Attributes constant, which ties the engine to the key used
			// by ClassDeltaPolicy lookups in deltaAttributes.
			_count									= new AttributeEngine<Attributes>(
				Attributes.count,
				true,
				defaultEngine,
				defaultEngines,
				defaultOptionality,
				affectingContexts);
			defaultEngine								= new LongTypeEngine(
				null,
				null,
				false,
				false);
			defaultEngines								= new HashMap<selveria.cfmu.common.em.engine.ValidationContext  , TypeEngine>();
			defaultOptionality							= new HashMap<selveria.cfmu.common.em.engine.ValidationContext  , AttributePresence>();
			_totalSize								= new AttributeEngine<Attributes>(
				Attributes.totalSize,
				true,
				defaultEngine,
				defaultEngines,
				defaultOptionality,
				affectingContexts);
			defaultEngine								= new LongTypeEngine(
				null,
				null,
				false,
				false);
			defaultEngines								= new HashMap<selveria.cfmu.common.em.engine.ValidationContext  , TypeEngine>();
			defaultOptionality							= new HashMap<selveria.cfmu.common.em.engine.ValidationContext  , AttributePresence>();
			_oldestAccess							= new AttributeEngine<Attributes>(
				Attributes.oldestAccess,
				true,
				defaultEngine,
				defaultEngines,
				defaultOptionality,
				affectingContexts);
			defaultEngine								= new LongTypeEngine(
				null,
				null,
				false,
				false);
			defaultEngines								= new HashMap<selveria.cfmu.common.em.engine.ValidationContext  , TypeEngine>();
			defaultOptionality							= new HashMap<selveria.cfmu.common.em.engine.ValidationContext  , AttributePresence>();
			_newestAccess							= new AttributeEngine<Attributes>(
				Attributes.newestAccess,
				true,
				defaultEngine,
				defaultEngines,
				defaultOptionality,
				affectingContexts);
			defaultEngine								= new LongTypeEngine(
				null,
				null,
				false,
				false);
			defaultEngines								= new HashMap<selveria.cfmu.common.em.engine.ValidationContext  , TypeEngine>();
			defaultOptionality							= new HashMap<selveria.cfmu.common.em.engine.ValidationContext  , AttributePresence>();
			_highestHit								= new AttributeEngine<Attributes>(
				Attributes.highestHit,
				true,
				defaultEngine,
				defaultEngines,
				defaultOptionality,
				affectingContexts);
			defaultEngine								= new LongTypeEngine(
				null,
				null,
				false,
				false);
			defaultEngines								= new HashMap<selveria.cfmu.common.em.engine.ValidationContext  , TypeEngine>();
			defaultOptionality							= new HashMap<selveria.cfmu.common.em.engine.ValidationContext  , AttributePresence>();
			_lowestHit								= new AttributeEngine<Attributes>(
				Attributes.lowestHit,
				true,
				defaultEngine,
				defaultEngines,
				defaultOptionality,
				affectingContexts);
			// ---- End of Class '/store/cache/CacheSnapshot' engine initialisation section   ---- //
		}

		@Override
		public CacheSnapshot create()
		{
			// Factory for a new instance with every property null.
			return new CacheSnapshot();
		}
	}
}
