/*
 * Models a link that points to a file resource, held in one string attribute, on top of the
 * abstract Link base. Equality, validation, copying and delta each run the Link step first and
 * then handle fileResource, passing the per-attribute work to the AttributeEngine held by the
 * Engine singleton. Validation and delta store their results in the supplied context, keyed by
 * this object or by the compared pair, so that reaching the same object again reuses the stored
 * result.
 */
package selveria.cfmu.portal.iem.dc;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class InternalLink
    extends Link
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "portal_dc_InternalLink";

	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * The delta identity is the object itself, so deltas are keyed by instance rather than by an
	 * attribute value.
	 */
	public Object deltaId()
	{
		return this;
	}

	/**
	 * Link.discriminator calls this with Link.class, which reaches the first branch and yields
	 * "portal_dc_InternalLink", matching the Discriminator constant of that name; any other
	 * invoker class falls through to Link, which ignores it.
	 */
	public String typeId( final Class< ? > invokerClass )
	{
		if ( invokerClass == InternalLink.class || invokerClass == InternalLink.class.getSuperclass() )
		{
			return typeId();
		}
		else
		{
			return super.typeId( invokerClass );
		}
	}

	public enum Attributes
	    implements
	    Versioned
	{
		fileResource;

		/**
		 * Every version is accepted, so this attribute never raises an unsupported-version error.
		 */
		public boolean isSupportedBy( final NMVersion version )
		{
			return true;
		}
	}

	private String _fileResource;

	public void setFileResource( final String _fileResource )
	{
		this._fileResource = _fileResource;
	}

	public String getFileResource()
	{
		return _fileResource;
	}

	/**
	 * Link.hashCode returns the constant 0, so every InternalLink hashes to 0 regardless of
	 * fileResource; this stays consistent with equals, which does compare fileResource.
	 */
	public int hashCode()
	{
		int code = super.hashCode();
		return code;
	}

	public InternalLink copy()
	{
		return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
	}

	public boolean deepEquals( final ComplexModelObject o, final EqualsContext context )
	{
		// Identical references are equal at once; otherwise Link.deepEquals must pass (it accepts
		// any Link) and the class check then rejects other Link subclasses before fileResource is
		// compared through its attribute engine.
		boolean equals = this == o;
		if ( !equals && super.deepEquals( o, context ) && o instanceof InternalLink )
		{
			final InternalLink that = (InternalLink)o;
			equals = Engine.instance._fileResource.deepEquals( _fileResource, that._fileResource, context );
		}
		return equals;
	}

	public ClassTypeValidationError validate( final ValidateContext context, final NMVersion version )
	{
		ClassTypeValidationError error = null;
		// The visited check makes a second visit of this object within one context return the
		// stored result instead of validating again.
		if ( context.wasVisited( this ) )
		{
			error = (ClassTypeValidationError)context.getVisitedDetails( this );
		}
		else
		{
			context.setVisited( this );
			error = validateClass( context, version );
			context.setVisitedDetails( this, error );
		}
		return error;
	}

	protected ClassTypeValidationError validateClass( final ValidateContext context, final NMVersion version )
	{
		// Link's step contributes the version check, and ClassTypeEngine.add merges it with this
		// class's attribute errors under typeId(); no element or named validation errors are
		// supplied here.
		final ClassTypeValidationError error = super.validateClass( context, version );
		final List< AttributeValidationError > attributeValidationErrorList = validateAttributes( context, version );
		final String[] emElementErrorsStr = null;
		final Map< String, List< ValidationError > > validationErrorsStr = null;
		return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr,
		                            validationErrorsStr );
	}

	private List< AttributeValidationError > validateAttributes( final ValidateContext context, final NMVersion version )
	{
		// Starting from null lets AttributeEngine.add create the list only if fileResource
		// actually yields an error.
		List< AttributeValidationError > errors = null;
		errors =
			AttributeEngine.add( errors,
			                     Engine.instance._fileResource.validate( _fileResource, context, version ) );
		return errors;
	}

	public InternalLink deepCopy( final CopyContext context )
	{
		final InternalLink copy = new InternalLink();
		deepCopyAttributes( copy, context );
		return copy;
	}

	protected void deepCopyAttributes( final InternalLink copy, final CopyContext context )
	{
		// Link's attributes are copied first, then fileResource is copied through its engine so
		// the CopyContext governs how the string is handled.
		super.deepCopyAttributes( copy, context );
		copy._fileResource =
			(String)Engine.instance._fileResource.deepCopy( _fileResource, context );
	}

	public ClassTypeDelta delta( final ModelObject o, final DeltaContext context )
	{
		ClassTypeDelta delta = null;
		// The pair of this object and o is the memo key, so comparing the same two objects again
		// within one context returns the earlier delta.
		final IdentityPair< ModelObject > identityPair = new IdentityPair< ModelObject >( this, o );
		if ( context.wasVisited( identityPair ) )
		{
			delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
		}
		else
		{
			context.setVisited( identityPair );
			// A null counterpart is reported as a null delta whose left side is FALSE and right
			// side TRUE, meaning this side is present and the other is absent.
			if ( o == null )
			{
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft( Boolean.FALSE );
				nullDelta.setRight( Boolean.TRUE );
				delta.setNullDelta( nullDelta );
			}
			else
			{
				// Objects with different type ids are not compared attribute by attribute; only
				// the pair of ids is recorded.
				if ( !typeId().equals( o.typeId() ) )
				{
					delta = new ClassTypeDelta();
					final StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft( typeId() );
					typeIdDelta.setRight( o.typeId() );
					delta.setTypeIdDelta( typeIdDelta );
				}
				else
				{
					// The cast relies on the matching type id; a null list means no attribute
					// differed, so delta stays null.
					final List< AttributeDelta > attributeDeltaList =
						deltaAttributes( (InternalLink)o, context );
					if ( attributeDeltaList != null )
					{
						delta = new ClassTypeDelta();
						delta.setTypeId( typeId() );
						final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray( attributeDeltas );
						delta.setAttributeDeltas( attributeDeltas );
					}
				}
			}
			// Only a non-null delta is stored as visited details, so a pair with no differences
			// records none.
			if ( delta != null )
			{
				context.setVisitedDetails( identityPair, delta );
			}
		}
		return delta;
	}

	protected List< AttributeDelta > deltaAttributes( final InternalLink that, final DeltaContext context )
	{
		List< AttributeDelta > deltas = super.deltaAttributes( that, context );
		// With no policy for this type, fileResource is always compared with its default
		// algorithm; with a policy it is compared only if the policy lists it, using the algorithm
		// the policy assigns, and is otherwise left out.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy( TYPE_ID );
		if ( classPolicy == null )
		{
			deltas = AttributeEngine.add( deltas,
			                              Engine.instance._fileResource.delta( _fileResource, that._fileResource,
			                                                                   context ) );
		}
		else
		{
			if ( classPolicy.containsAttribute( Attributes.fileResource ) )
			{
				final TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm( Attributes.fileResource );
				deltas = AttributeEngine.add( deltas,
				                              Engine.instance._fileResource.delta( _fileResource, that._fileResource,
				                                                                   algorithm,
				                                                                   context ) );
			}
		}
		return deltas;
	}

	public boolean isSupportedBy( final NMVersion version )
	{
		return true;
	}

	public static final class Engine
	    extends
	    Link.Engine
	{
		public static final Engine instance;

		static
		{
			// Registered as concrete and final, matching the class declaration.
			instance = new Engine( InternalLink.class, false, true );
		}

		public AttributeEngine< Attributes > _fileResource;

		protected Engine( final Class< ? > type, final boolean isAbstract, final boolean isFinal )
		{
			super( type, isAbstract, isFinal );
		}

		protected void initialise()
		{
			super.initialise();
			final HashSet< ValidationContext > affectingContexts = new HashSet< ValidationContext >();
			// fileResource is a plain string attribute with no context-specific engines or
			// optionality; the maps and set are left empty.
			final TypeEngine defaultEngine =
				new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false,
				                      null, null );
			final Map< ValidationContext, TypeEngine > contextualEngines =
				new HashMap< ValidationContext, TypeEngine >();
			final Map< ValidationContext, AttributePresence > contextualOptionality =
				new HashMap< ValidationContext, AttributePresence >();
			_fileResource =
				new AttributeEngine< Attributes >( Attributes.fileResource, true, defaultEngine, contextualEngines,
				                                   contextualOptionality, affectingContexts );
		}

		/**
		 * Unlike Link.Engine, this engine can build instances, returning an empty InternalLink.
		 */
		public InternalLink create()
		{
			return new InternalLink();
		}
	}
}
