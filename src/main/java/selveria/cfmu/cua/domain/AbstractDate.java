/*
 * Holds the one attribute shared by every date type, a long time that can be null. It sends
 * equality, validation, copying and delta work for that attribute through the _time attribute
 * engine that Engine.initialise builds. A primitive long cannot be null, so a separate flag marks
 * the time as undefined, and every path carries value and flag together. validate(context,
 * version) is abstract, while validateClass, deepCopyAttributes and deltaAttributes are protected
 * helpers for subclasses.
 */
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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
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
 * AbstractDate represents date and/or time. Types derived from AbstractDate differ in precision and/or context in which they are used.
 * 
 */
@SuppressWarnings("all")
public abstract class AbstractDate implements ModelClass
{

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_AbstractDate";


    /**
     * Each constant name has to equal a type id returned by typeId(AbstractDate.class); no
     * constant matches this class's own TYPE_ID.
     */
    public static enum Discriminator {
        _atfcm_dateAndHms, 
        _Date, 
        _Timestamp, 
        _TimeHHMMSS, 
        _DateAndHms, 
        _atfcm_date, 
        _TimeHHMMDate, 
        _TimeHHMM, 
        _DateTime        
    }

    /**
     * Enum.valueOf throws IllegalArgumentException when no constant matches the type id, and a
     * null value throws NullPointerException.
     */
    public static Discriminator discriminator(AbstractDate value) {
        return Discriminator.valueOf(value.typeId(AbstractDate.class));
    }

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	/**
	 * Ignores invokerClass, so the result is whatever typeId() returns, including any subclass
	 * override.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	//
	// Attributes
	//

	// time
	private long _time;
	/**
	 * Starts as true, so a new object has no time until setTime is called.
	 */
	private boolean _timeNull = true;

	public void setTime(long value)
	{
		_time = value;
		_timeNull = false;
	}

	/**
	 * Reading an unset time throws instead of returning 0, so callers should check isTimeNull
	 * first.
	 */
	public long getTime()
	{
		if (_timeNull)
			throw new UndefinedPrimitiveFieldException("time");
		return _time;
	}

	/**
	 * Only the flag changes and the old _time value stays in place; deltaAttributes then reports
	 * the time as null.
	 */
	public void setTimeNull()
	{
		_timeNull = true;
	}

	public boolean isTimeNull()
	{
		return _timeNull;
	}

	//
	// Attributes support
	//

	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, which stays consistent with equals whatever time values are
		// compared.
		int code = 0;

		return code;
	}

	@Override
	public final boolean equals(Object o)
	{
		// Anything that is not a ComplexModelObject, including null, is unequal; otherwise
		// deepEquals runs with a fresh IEM context.
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		else
			return false;
	}

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

	public final ClassTypeDelta delta(ModelObject o)
	{
		return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * The same reference is equal at once; another AbstractDate is compared on time alone, value
	 * and null flag together; any other type is unequal.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = this == o;
		if (!equals && o instanceof AbstractDate)
		{
			AbstractDate that = (AbstractDate) o;
			equals = Engine.instance._time.deepEquals(_time, _timeNull, that._time, that._timeNull, context);
		}
		return equals;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// isSupportedBy returns true for any version here, so this error arises only where a
		// subclass overrides it.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		// Attribute errors go to ClassTypeEngine.add together with any version error found above.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		error = (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
		return error;
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		// The list starts null and is replaced by whatever AttributeEngine.add returns.
		errors = AttributeEngine.add(errors, Engine.instance._time.validate(_time, _timeNull, context, version));
		return errors;
	}

	protected void deepCopyAttributes(AbstractDate copy, CopyContext context)
	{
		// Copies the flag along with the value, so an undefined time stays undefined in the copy.
		copy._time = _time;
		copy._timeNull = _timeNull;
	}

	protected List<AttributeDelta> deltaAttributes(AbstractDate that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		// Looks up a per-class policy under the TYPE_ID string of this class.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
				.getPolicy("_AbstractDate");
		if(classPolicy == null ) {
			// With no policy the time is always compared, boxed to a Long or to null by its flag;
			// for example, 100 against an unset time compares 100 with null.
			deltas = AttributeEngine.add(deltas, Engine.instance._time.delta(this._timeNull ? null : this._time, that._timeNull ? null : that._time, context));
		}
		else {
			// With a policy, the time is compared only if the policy lists it, using the policy's
			// algorithm; otherwise no time delta is added and the list stays null.
			if(classPolicy.containsAttribute(Attributes.time)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.time);
				deltas = AttributeEngine.add(deltas, Engine.instance._time.delta(this._timeNull ? null : this._time, that._timeNull ? null : that._time, algorithm, context));
			}
		}
		return deltas;
	}

	public static class Engine extends ClassEngine
	{

		public static final Engine instance = new Engine(AbstractDate.class, true, false);

		/**
		 * Stays null until initialise runs, yet deepEquals, validateAttributes and deltaAttributes
		 * all dereference it.
		 */
		public AttributeEngine<Attributes> _time;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();

			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			// time
			defaultEngine = new LongTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			// The contextual maps are empty, so only the default LongTypeEngine is supplied for
			// time.
			_time = new AttributeEngine<Attributes>(Attributes.time, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
		}

		@Override
		public AbstractDate create()
		{
			// Always throws, because an abstract class cannot be instantiated.
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.AbstractDate\\'");
		}

	} // end of class Engine

	public static enum Attributes implements Versioned
	{

		/**
		 * The only attribute; deltaAttributes uses this constant as the key when it queries a
		 * ClassDeltaPolicy.
		 */
		time
		
		;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

	} // end of enum Attributes

	public boolean isSupportedBy(NMVersion version)
	{
		// This method is not final, so a subclass may restrict which versions it accepts.
		return true;
	}

} // end of class AbstractDate

// end of AbstractDate.java
