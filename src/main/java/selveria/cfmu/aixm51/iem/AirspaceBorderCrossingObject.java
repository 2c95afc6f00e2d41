/*
 * Holds the exited and entered airspace strings of one border crossing and implements equality,
 * validation, copying and difference computation for them. Each operation walks the two attributes
 * in a fixed order and hands each value to its AttributeEngine in the static Engine singleton,
 * then gathers the results. Validation and delta record each visited object, or each compared
 * pair, in the context they receive, so a repeat visit returns the stored result. The overloads
 * without a context build a fresh IEM context and, for validation, the CURRENT_VERSION built from
 * {24, 0, 0}, then call the full forms.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.iem.UuidEngine;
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
import java.util.Set;

/**
 * Information about the airspace crossing during the considered flight.
 */
@SuppressWarnings ("unchecked")
public final class AirspaceBorderCrossingObject
	implements ModelClass
{
	
	private static final long serialVersionUID = 1L;
	
	// Compared by delta to decide whether two objects are the same kind, and used as the key when
	// deltaAttributes looks up a ClassDeltaPolicy.
	public static final String TYPE_ID = "aixm51_AirspaceBorderCrossingObject";
	
	public String typeId()
	{
		return TYPE_ID;
	}
	
	// Returns the instance itself, so the delta identity is this object reference and not a value
	// taken from its fields.
	public Object deltaId()
	{
		return this;
	}
	
	// The invoker class is ignored, so every caller gets TYPE_ID.
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}
	
	// accessors
	// -------------------------------------------------------------------
	
	/**
	 * Exited airspace
	 */
	public void setExitedAirspace( String _exitedAirspace )
	{
		this._exitedAirspace = _exitedAirspace;
	}
	
	/**
	 * Exited airspace
	 */
	public String getExitedAirspace()
	{
		return _exitedAirspace;
	}
	
	// Validated, copied and compared through Engine.instance._exitedAirspace, whose default type
	// engine wraps UuidEngine.instance in a TypedefTypeEngine; enteredAirspace is handled the same
	// way.
	private String _exitedAirspace;
	
	/**
	 * Entered airspace
	 */
	public void setEnteredAirspace( String _enteredAirspace )
	{
		this._enteredAirspace = _enteredAirspace;
	}
	
	/**
	 * Entered airspace
	 */
	public String getEnteredAirspace()
	{
		return _enteredAirspace;
	}
	
	private String _enteredAirspace;
	
	// -------------------------------------------------------------------
	// Equality
	
	@Override
	public int hashCode()
	{
		// Every instance hashes to zero, which keeps hashCode consistent with equals whatever
		// field values deepEquals compares.
		int code = 0;
		return code;
	}
	
	@Override
	public final boolean equals( Object o )
	{
		// Any argument that is not a ComplexModelObject, null included, is unequal; otherwise the
		// field comparison runs with a fresh IEM equality context.
		if ( o instanceof ComplexModelObject )
		{
			return deepEquals( ( ComplexModelObject ) o,
							   new EqualsContext( ExchangeModelType.IEM ) );
		}
		
		return false;
	}
	
	// -------------------------------------------------------------------
	// Validation
	
	private static final NMVersion CURRENT_VERSION
		= NMVersion.getNMVersion( new int[] { 24, 0, 0 } );
	
	@Override
	public final ClassTypeValidationError validate( final String role )
	{
		// Validates against CURRENT_VERSION, which is built once when the class loads.
		return validate( role, CURRENT_VERSION );
	}
	
	@Override
	public final ClassTypeValidationError validate( final String role,
													final NMVersion version )
	{
		// Wraps the role in a new context of type IEM with ValidationContext.DEFAULT, so no object
		// counts as visited before this call.
		return validate( new ValidateContext( ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role ),
				version );
	}
	
	@Override
	public ClassTypeValidationError validate( ValidateContext context )
	{
		return validate( context, CURRENT_VERSION );
	}
	
	// -------------------------------------------------------------------
	// Delta
	
	@Override
	public final ClassTypeDelta delta( final ModelObject o )
	{
		// A new DeltaContext means no pair has been visited yet, and any policy comes only from
		// that context.
		return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
	}
	
	// -------------------------------------------------------------------
	// Copy
	
	@Override
	public AirspaceBorderCrossingObject copy()
	{
		// A fresh CopyContext is created for each top-level copy.
		return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
	}
	
	// -------------------------------------------------------------------
	// ComplexModelObject
	
	public boolean deepEquals( ComplexModelObject o, EqualsContext context )
	{
		// The same reference is equal at once; any other object is equal only if it is an
		// AirspaceBorderCrossingObject and both attributes match, with the entered airspace
		// compared only after the exited airspace matches.
		boolean equals = ( this == o );
		
		if ( !equals && o instanceof AirspaceBorderCrossingObject )
		{
			AirspaceBorderCrossingObject that = ( AirspaceBorderCrossingObject ) o;
			equals = Engine.instance._exitedAirspace.deepEquals( _exitedAirspace,
																 that._exitedAirspace, context ) && Engine.instance._enteredAirspace.deepEquals( _enteredAirspace,
																																				 that._enteredAirspace, context );
		}
		
		return equals;
	}
	
	// -------------------------------------------------------------------
	// CiomModelObject
	
	//! allows for virtual validation operation
	@Override
	public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
	{
		ClassTypeValidationError error = null;
		
		// The visited check turns a second validation of the same object within one context into a
		// lookup of its stored result.
		if ( context.wasVisited( this ) )
		{
			error = ( ClassTypeValidationError ) context.getVisitedDetails( this );
		}
		else
		{
			// The object is marked before its attributes are validated, so reaching it again
			// during nested validation takes the branch above and does not recurse; the result is
			// stored only once it is complete.
			context.setVisited( this );
			
			error = validateClass( context, version );
			context.setVisitedDetails( this, error );
		}
		
		return error;
	}
	
	protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
	{
		ClassTypeValidationError error = null;
		
		// isSupportedBy returns true for every version in this final class, so no
		// unsupported-version error is ever created here.
		if ( !isSupportedBy( version ) )
		{
			error = new ClassTypeValidationError();
			
			error.setUnsupportedVersion( version.format( 3 ) );
		}
		// Attribute errors are gathered whether or not a class-level error exists, and both go to
		// ClassTypeEngine.add with the object's type id.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
		
		String[] emElementErrorsStr = null;
		
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr) ;
	}
	
	private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
	{
		List<AttributeValidationError> errors = null;
		
		// The list starts null and the result of each add call is reassigned, because add returns
		// the list to keep using.
		errors = AttributeEngine.add( errors, Engine.instance._exitedAirspace.validate( _exitedAirspace,  context, version ) );
		errors = AttributeEngine.add( errors, Engine.instance._enteredAirspace.validate( _enteredAirspace,  context, version ) );
		
		return errors ;
	}
	
	//! allows for copy operation
	@Override
	public AirspaceBorderCrossingObject deepCopy( CopyContext context )
	{
		AirspaceBorderCrossingObject copy = new AirspaceBorderCrossingObject();
		
		// Each field is copied through its attribute engine instead of by plain assignment.
		deepCopyAttributes( copy, context );
		return copy;
	}
	
	protected void deepCopyAttributes( AirspaceBorderCrossingObject copy, CopyContext context )
	{
		// The engine returns Object, so the cast restores the field type.
		copy._exitedAirspace = ( String ) Engine.instance._exitedAirspace.deepCopy( _exitedAirspace,  context  );
		copy._enteredAirspace = ( String ) Engine.instance._enteredAirspace.deepCopy( _enteredAirspace,  context  );
	}
	
	/**
	 * Performs a comparison between objects
	 *
	 * @return null if objects are equals,
	 * 		   else a ClassTypeDelta instance describing the differences
	 */
	@Override
	public ClassTypeDelta delta( final ModelObject o, DeltaContext context )
	{
		ClassTypeDelta delta = null;
		// Pairs are keyed on this object and the other one, so the same object compared with two
		// different partners is recorded twice.
		IdentityPair<ModelObject> identityPair = new IdentityPair( this, o );
		
		if ( context.wasVisited( identityPair ) )
		{
			delta = ( ClassTypeDelta ) context.getVisitedDetails( identityPair );
		}
		else
		{
			context.setVisited( identityPair );
			
			// A null partner produces a null delta with left FALSE and right TRUE, meaning this
			// side is present and the other side is missing.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft( Boolean.FALSE );
				nullDelta.setRight( Boolean.TRUE );
				delta.setNullDelta( nullDelta );
			}
			else if ( ! typeId().equals( o.typeId() ) )
			{
				// if the objects are instances of different class:
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( typeId() );
				typeIdDelta.setRight( o.typeId() );
				delta.setTypeIdDelta( typeIdDelta );
			}
			else
			{
				// The cast relies on the matching type id checked above; a null list means no
				// attribute differed and delta stays null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes( (AirspaceBorderCrossingObject) o, context );
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId( typeId() );
					AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
					attributeDeltaList.toArray( attributeDeltas );
					delta.setAttributeDeltas( attributeDeltas );
				}
			}
			// Only a found difference is stored, so equal pairs leave no details in the context.
			if (delta != null)
			{
				context.setVisitedDetails( identityPair, delta );
			}
		}
		
		return delta;
	}


	// With no policy for TYPE_ID both attributes are compared with the default algorithm; with a
	// policy only the attributes it lists are compared, each by its own algorithm. For example, a
	// policy listing only enteredAirspace hides any change to exitedAirspace.
	protected List<AttributeDelta> deltaAttributes( AirspaceBorderCrossingObject that, DeltaContext context )
	{
		List<AttributeDelta> deltas = null;
		
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if ( classPolicy == null )
		{
		 	deltas = AttributeEngine.add( deltas, Engine.instance._exitedAirspace.delta( this._exitedAirspace,
						that._exitedAirspace, context ) );
			deltas = AttributeEngine.add( deltas, Engine.instance._enteredAirspace.delta( this._enteredAirspace,
						that._enteredAirspace, context ) );
		}
		else
		{
		 	if ( classPolicy.containsAttribute( Attributes.exitedAirspace ) )
		 	{
		 		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.exitedAirspace );
		 		deltas = AttributeEngine.add( deltas, Engine.instance._exitedAirspace.delta( this._exitedAirspace,
						that._exitedAirspace, algorithm, context ) );
		 	}
		 	if ( classPolicy.containsAttribute( Attributes.enteredAirspace ) )
		 	{
		 		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.enteredAirspace );
		 		deltas = AttributeEngine.add( deltas, Engine.instance._enteredAirspace.delta( this._enteredAirspace,
						that._enteredAirspace, algorithm, context ) );
		 	}
		}
		
		return deltas;
	}

	
	// -------------------------------------------------------------------
	// Engine
	
	public enum Attributes implements Versioned
	{
		/**
		 * Constants used as keys for ClassDeltaPolicy lookups and bound to the attribute engines.
		 */
		exitedAirspace,
		enteredAirspace
		;
		
		@Override
		public boolean isSupportedBy( NMVersion version )
		{
			return true;
		}
	}
	
	// Supported by every version, so validateClass never reports an unsupported version.
	public boolean isSupportedBy( NMVersion version )
	{
		return true;
	}
	
	public static final class Engine
		extends ClassEngine
	{
		/**
		 * The single engine shared by all instances; its flags say the class is neither abstract
		 * nor subclassable, matching the final class, and its attribute engine fields stay null
		 * until initialise runs.
		 */
		public static final Engine instance = new Engine( AirspaceBorderCrossingObject.class, false, true );
		
		protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
		{
			super( ( Class ) type, isAbstract, isFinal );
		}
		
		public AttributeEngine<Attributes> _exitedAirspace;
		public AttributeEngine<Attributes> _enteredAirspace;
		
		@Override
		protected void initialise()
		{
			super.initialise();
			
			// shared by all attribute engines of this class
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts
				= new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			{
				// Each attribute gets its own TypedefTypeEngine over UuidEngine.instance.
				TypeEngine defaultEngine
					= new TypedefTypeEngine( UuidEngine.instance );
				
				// These maps are left empty, so no validation context overrides the default engine
				// or the attribute presence.
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines
					= new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality
					= new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				
				_exitedAirspace = new AttributeEngine<Attributes>( Attributes.exitedAirspace,
						false,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts );
			}
			{
				TypeEngine defaultEngine
					= new TypedefTypeEngine( UuidEngine.instance );
				
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines
					= new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality
					= new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				
				_enteredAirspace = new AttributeEngine<Attributes>( Attributes.enteredAirspace,
						false,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts );
			}
		}
		
		@Override
		public AirspaceBorderCrossingObject create()
		{
			// Returns a new instance with both attributes null.
			return new AirspaceBorderCrossingObject();
		}
	}
	
}
