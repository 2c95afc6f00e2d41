/*
 * Sits between UnitUpdate and the concrete non-CO unit update classes, and declares no attributes
 * of its own. Each overridden hook (equality, hashing, validation, copying, delta) defers to the
 * UnitUpdate logic, so a subclass such as OacUpdate gets the inherited behaviour plus its own type
 * check. The Discriminator enum and discriminator() map a concrete instance to a constant, using
 * the type id the subclass reports when asked on behalf of this class. The nested Engine registers
 * the class as abstract, so it can never be created directly.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Abstract base class for the update messages of non-CO unit types.
 *
 * @see UnitUpdate
 */
public abstract class NonCoUnitUpdate extends UnitUpdate {
	
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_env_update_ut_NonCoUnitUpdate";

	/**
	 * Constant names must equal the TYPE_ID strings of the concrete subclasses, because
	 * discriminator() looks them up by name.
	 */
	public static enum Discriminator {
		_env_update_ut_AoaUpdate,
		_env_update_ut_TwrUpdate,
		_env_update_ut_RoUpdate,
		_env_update_ut_CfpuUpdate,
		_env_update_ut_CeuUpdate,
		_env_update_ut_OacUpdate,
		_env_update_ut_IfpuUpdate,
		_env_update_ut_AppUpdate,
		_env_update_ut_FicUpdate,
		_env_update_ut_FmpUpdate,
		_env_update_ut_AoroUpdate,
		_env_update_ut_FmuUpdate,
		_env_update_ut_AmcUpdate,
		_env_update_ut_AnspUpdate,
		_env_update_ut_EnUpdate,
		_env_update_ut_AccUpdate,
		_env_update_ut_AocuUpdate,
		_env_update_ut_AisuUpdate,
		_env_update_ut_AroUpdate,
		_env_update_ut_HdlaUpdate,
		_env_update_ut_AoccUpdate,
		_env_update_ut_AtsUpdate,
		_env_update_ut_FsaoUpdate,
		_env_update_ut_DpioUpdate,
		_env_update_ut_RccUpdate,
		_env_update_ut_UacUpdate,
	}

	/**
	 * Asks the instance for the id it reports to NonCoUnitUpdate. For an OacUpdate,
	 * typeId(NonCoUnitUpdate.class) takes OacUpdate's superclass branch and returns
	 * "_env_update_ut_OacUpdate", which valueOf turns into that constant. An id with no matching
	 * constant makes valueOf throw IllegalArgumentException, and a null value throws
	 * NullPointerException.
	 */
	public static Discriminator discriminator(final NonCoUnitUpdate value)
	{
		return Discriminator.valueOf(value.typeId(NonCoUnitUpdate.class));
	}

	/** DO NOT MODIFY 
	 * @unmappedType*/
	@Override
	public String typeId()
	{
		return TYPE_ID;
	}
	
	/** DO NOT MODIFY
	 * @unmappedType*/
	@Override
	public Object deltaId()
	{
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) {
		// Answers with this class's id when the caller is this class or UnitUpdate. A direct
		// subclass overriding the same check therefore captures calls made from this level, and
		// any other invoker is passed up the hierarchy.
		if (invokerClass == NonCoUnitUpdate.class || invokerClass == NonCoUnitUpdate.class.getSuperclass()) {
			return TYPE_ID;
		}
		else {
			return super.typeId(invokerClass);
		}
	}

    @Override
    public int hashCode() {
        // No extra state is held at this level, so the inherited hash is returned unchanged.
        int code = super.hashCode();
        return code;
    }
    
	/**
	 * Compares the current object (this) with o based on object's state.
	 * @param o the other object to be compared with this
	 * @param context the equality context
	 * @return true if this and o have the same state, false otherwise
	 */
    @Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        
        // The same object is equal at once. Otherwise the inherited comparison must succeed and o
        // must also be a NonCoUnitUpdate, which makes a null o unequal even if the superclass
        // accepted it.
        boolean equals = this == o;
        
        if (!equals && super.deepEquals(o, context)) {
        	if (o instanceof NonCoUnitUpdate) {
        		equals = true;
        	}
        }
        
        return equals;
	}
    
	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		
		// The superclass error is gathered first and then merged with this level's attribute
		// errors by ClassTypeEngine.add, with no element or map errors supplied.
		ClassTypeValidationError error = super.validateClass(context, version);
		
		List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error,
				attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}
	
	/**
	 * Returns null, so this level contributes no attribute errors to the merge.
	 */
	private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
			final NMVersion version) {

		final List<AttributeValidationError> errors = null;
		
		return errors;
	}

	/**
	 * With no attributes declared here, copying only passes the target up to UnitUpdate.
	 */
	protected void deepCopyAttributes(final NonCoUnitUpdate copy, final CopyContext context) {

		super.deepCopyAttributes(copy, context);
		
	}
	
	protected List<AttributeDelta> deltaAttributes(final NonCoUnitUpdate that,
			final DeltaContext context) {
		
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
		return deltas;
	}

	public static class Engine extends UnitUpdate.Engine {

		/**
		 * Registered with isAbstract true and isFinal false.
		 */
		public static final NonCoUnitUpdate.Engine instance =
			new NonCoUnitUpdate.Engine(
				NonCoUnitUpdate.class, true, false);

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
		}

		@Override
		public NonCoUnitUpdate create() {
			// An abstract type has no instance to build, so creation always fails with
			// EngineException.
			throw new EngineException(
				"Cannot instantiate abstract class \\\'selveria.cfmu.cua.domain.env.update.ut.NonCoUnitUpdate\\\'");
		}
	}

	/** DO NOT MODIFY */
	public static enum Attributes implements Versioned {
		uuid,
		uid,
		bid,
		states;

		public boolean isSupportedBy(NMVersion version) {
			boolean isSupported = true;

			// Only a default branch exists, so every constant is supported in any version.
			switch (this) {
				default:
					break;
			}

			return isSupported;
		}
	};

	@Override
	public boolean isSupportedBy(NMVersion version) {
		// Reports support for every NMVersion.
		boolean isSupported = true;
			
		return isSupported;
	}

}
