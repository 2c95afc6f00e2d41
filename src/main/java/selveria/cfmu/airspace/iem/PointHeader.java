/*
 * Abstract header for the point header kinds in the airspace model. It adds no attributes of its
 * own, so hashing, deep equality, validation, copying and delta all go to EnvObjectHeader first
 * and add only a class check or nothing. The Discriminator enum turns a header's type id into a
 * constant naming its concrete kind. The nested Engine registers the class as abstract, so its
 * create always throws.
 */
package selveria.cfmu.airspace.iem;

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

public abstract class PointHeader extends EnvObjectHeader
{
	private static final long serialVersionUID = 1;

	public static final String TYPE_ID = "airspace_PointHeader";

	public enum Discriminator
	{
		airspace_ReferencePointHeader,
		airspace_WayPointHeader,
		airspace_BasicPointHeader,
		airspace_TerminalPointHeader,
		airspace_BoundaryPointHeader,
		airspace_CorPointHeader,
		airspace_GeoPointHeader,
		airspace_InternalPointHeader,
		airspace_NavaidPointHeader,
		airspace_RadarPointHeader,
		;
	}
	public static PointHeader.Discriminator discriminator(PointHeader value)
	{
		// Looks up the constant from the id the object reports when asked on behalf of
		// PointHeader. valueOf throws IllegalArgumentException when that id is not one of the ten
		// names, and a null value fails on the typeId call.
		return PointHeader.Discriminator.valueOf(value.typeId(PointHeader.class));
	}


	/**
	 * Both keys are supported by every NMVersion.
	 */
	public enum Attributes implements Versioned
	{
		uuid,
		uid,
		;

		@Override
		public boolean isSupportedBy(final NMVersion version)
		{
			return true;
		}
	}

	public PointHeader()
	{
	}

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	@Override
	public Object deltaId()
	{
		return this;
	}

	@Override
	public String typeId(final Class<?> invokerClass)
	{
		// Gives TYPE_ID when the invoker is PointHeader or its superclass EnvObjectHeader, and
		// passes any other class up. For example, typeId(PointHeader.class) yields
		// airspace_PointHeader.
		return invokerClass != PointHeader.class && invokerClass != PointHeader.class.getSuperclass() ? super.typeId(invokerClass) : TYPE_ID;
	}

	@Override
	public int hashCode()
	{
		final int code = super.hashCode();
		return code;
	}

	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
	{
		boolean equals = this == o;
		// The same instance is equal at once. Otherwise the superclass comparison must pass and o
		// must also be a PointHeader, since this level has no fields to compare.
		if (! equals && super.deepEquals(o, context) && o instanceof PointHeader)
			{
				equals = true;
			}
		return equals;
	}
	
	/**
	 * Validation
	 */
	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
	{
		final ClassTypeValidationError error = super.validateClass(context, version);
		// validateAttributes returns null here, so only the superclass error is merged. It is
		// merged under typeId(), which a subclass may override.
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
	{
		final List<AttributeValidationError> errors = null;
		return errors;
	}

	// Cloning

	protected void deepCopyAttributes(final PointHeader copy, final CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
	}

	// Delta

	protected List<AttributeDelta> deltaAttributes(final PointHeader that, final DeltaContext context)
	{
		final List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		return deltas;
	}

	@Override
	public boolean isSupportedBy(final NMVersion version)
	{
		return true;
	}

	public static class Engine extends selveria.cfmu.airspace.iem.EnvObjectHeader.Engine
	{
		/**
		 * Shared engine registered with isAbstract true and isFinal false.
		 */
		public static final PointHeader.Engine instance = new PointHeader.Engine(PointHeader.class, true, false);

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();
		}

		@Override
		public PointHeader create()
		{
			// Creation through this engine always fails with EngineException.
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.airspace.iem.PointHeader\\'");
		}
	}
}
