/*
 * Abstract base for the link variants of the portal exchange model, declaring no attributes of its
 * own. Its convenience methods build IEM contexts and a default version, then hand off to the
 * overloads that subclasses implement, while its deepEquals, validateClass, deepCopyAttributes and
 * deltaAttributes form the first step that subclasses extend. The Discriminator turns a subclass's
 * type id into an enum constant.
 */
package selveria.cfmu.portal.iem.dc;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public abstract class Link
    implements
    ModelClass
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "portal_dc_Link";

	public enum Discriminator
	{
		portal_dc_InternalLink,
		portal_dc_ExternalLink
	}

	public static Discriminator discriminator( final Link value )
	{
		// Enum.valueOf throws IllegalArgumentException if the type id reported for Link.class is
		// not one of the Discriminator names, for example the base id "portal_dc_Link".
		return Discriminator.valueOf( value.typeId( Link.class ) );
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
	 * The invoker class is ignored here; subclasses decide when to report their own id.
	 */
	public String typeId( final Class< ? > invokerClass )
	{
		return typeId();
	}

	public int hashCode()
	{
		// The constant hash keeps hashCode consistent with equals, whose deepEquals outcome
		// depends on subclass attributes.
		int code = 0;
		return code;
	}

	/**
	 * Declared final so every subclass compares through deepEquals with a fresh IEM context;
	 * objects that are not ComplexModelObject are never equal.
	 */
	public final boolean equals( final Object o )
	{
		if ( o instanceof ComplexModelObject )
		{
			return this.deepEquals( (ComplexModelObject)o, new EqualsContext( ExchangeModelType.IEM ) );
		}
		else
		{
			return false;
		}
	}

	/**
	 * Version used by the validate overloads that take no version argument.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

	public final ClassTypeValidationError validate( final String role )
	{
		return validate( role, CURRENT_VERSION );
	}

	public final ClassTypeValidationError validate( final String role, final NMVersion version )
	{
		// A role-only request is validated in the DEFAULT validation context.
		return validate(
		    new ValidateContext( ExchangeModelType.IEM,
		                         ValidationContext.DEFAULT,
		                         role ),
		    version );
	}

	public ClassTypeValidationError validate( final ValidateContext context )
	{
		return validate( context, CURRENT_VERSION );
	}

	public abstract ClassTypeValidationError validate( final ValidateContext context, final NMVersion version );

	public final ClassTypeDelta delta( final ModelObject o )
	{
		return (ClassTypeDelta)delta( o, new DeltaContext( ExchangeModelType.IEM ) );
	}

	public boolean deepEquals( final ComplexModelObject o, final EqualsContext context )
	{
		// At this level any two Links are equal; subclasses narrow this by adding type and
		// attribute checks after calling it.
		boolean equals = this == o;
		if ( !equals && o instanceof Link )
		{
			equals = true;
		}
		return equals;
	}

	protected ClassTypeValidationError validateClass( final ValidateContext context, final NMVersion version )
	{
		ClassTypeValidationError error = null;
		// An unsupported version is recorded in the error, with the version formatted by
		// version.format(3), but attribute validation still runs.
		if ( !isSupportedBy( version ) )
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion( version.format( 3 ) );
		}
		final List< AttributeValidationError > attributeValidationErrorList = validateAttributes( context, version );
		final String[] emElementErrorsStr = null;
		final Map< String, List< ValidationError > > validationErrorsStr = null;
		return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr,
		                            validationErrorsStr );
	}

	private static List< AttributeValidationError > validateAttributes( final ValidateContext context,
	                                                                    final NMVersion version )
	{
		// Link has no attributes, so there is never an attribute error at this level.
		List< AttributeValidationError > errors = null;
		return errors;
	}

	/**
	 * Nothing to copy here; the hook exists so subclass copies can call it first.
	 */
	protected void deepCopyAttributes( final Link copy, final CopyContext context )
	{
	}

	protected List< AttributeDelta > deltaAttributes( final Link that, final DeltaContext context )
	{
		// Returning null means Link itself never reports an attribute difference.
		List< AttributeDelta > deltas = null;
		return deltas;
	}

	public boolean isSupportedBy( final NMVersion version )
	{
		return true;
	}

	public static class Engine
	    extends
	    ClassEngine
	{
		public static final Engine instance;

		static
		{
			instance = new Engine( Link.class, true, false );
		}

		protected Engine( final Class< ? > type, final boolean isAbstract, final boolean isFinal )
		{
			super( (Class)type, isAbstract, isFinal );
		}

		protected void initialise()
		{
			super.initialise();
		}

		public Link create()
		{
			// Link is abstract, so its engine refuses to create instances and signals this with an
			// EngineException.
			throw new EngineException( "Cannot instantiate abstract class \\'selveria.cfmu.portal.iem.dc.Link\\'" );
		}
	}
}
