/*
 * Holds an airspace aggregation operation and a reference to an AirspaceVolume, and implements
 * equality, validation, copying and difference computation for them. Every operation handles the
 * two attributes in a fixed order, operation then airspaceVolume, and hands each value to its
 * AttributeEngine in the static Engine singleton. The volume is handled by a ClassTypeEngine over
 * AirspaceVolume's own engine, so validation and delta can descend into another model object; the
 * visited records kept in each context stop an object or pair from being processed twice.
 * Overloads without a context build a fresh IEM context and, for validation, the CURRENT_VERSION
 * built from {24, 0, 0}.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import java.util.Set;

/**
 * The AirspaceGeometryComponent.
 * Allows to solve by-references descriptions of Airspace Shapes.
 */
@SuppressWarnings ("unchecked")
public class AirspaceGeometryComponent
	implements ModelClass {

	private static final long serialVersionUID = 1L;

	// Compared by delta to decide whether two objects are the same kind, and used as the key for
	// the ClassDeltaPolicy lookup in deltaAttributes.
	public static final String TYPE_ID = "aixm51_AirspaceGeometryComponent";
	
	public String typeId()
	{
		return TYPE_ID;
	}
	
	// Returns the instance itself, so the delta identity is the object reference.
	public Object deltaId()
	{
		return this;
	}
	
	// The invoker class is ignored and TYPE_ID is returned for every caller.
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}
	
	// accessors
	// -------------------------------------------------------------------
	
	/**
	 * Type of airspace aggregation
	 */
	public void setOperation( CodeAirspaceAggregationType _operation )
	{
		this._operation = _operation;
	}
	
	/**
	 * Type of airspace aggregation
	 */
	public CodeAirspaceAggregationType getOperation()
	{
		return _operation;
	}
	
	// Validated, copied and compared through an EnumTypeEngine over
	// CodeAirspaceAggregationType.Engine.instance.
	private CodeAirspaceAggregationType _operation;
	
	/**
	 * Reference to the airspace geometry
	 */
	public AirspaceVolume getAirspaceVolume() 
	{
		return _airspaceVolume;
	}

	public void setAirspaceVolume(AirspaceVolume airspaceVolume) 
	{
		this._airspaceVolume = airspaceVolume;
	}

	// Handled by a ClassTypeEngine over AirspaceVolume.Engine.instance, so copy, validation and
	// delta of this field go through AirspaceVolume's own engine.
	private AirspaceVolume _airspaceVolume;

	// -------------------------------------------------------------------
	// Equality
	
	@Override
	public int hashCode()
	{
		// Zero for every instance, which keeps hashCode consistent with equals whatever deepEquals
		// compares.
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
		// Validates against CURRENT_VERSION, built once when the class loads.
		return validate( role, CURRENT_VERSION );
	}
	
	@Override
	public final ClassTypeValidationError validate( final String role,
													final NMVersion version )
	{
		// The new context uses the IEM type, ValidationContext.DEFAULT and the given role, and
		// starts with nothing visited.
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
		// A fresh DeltaContext means the visited records and any policy start from that new
		// context.
		return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
	}
	
	// -------------------------------------------------------------------
	// Copy
	
	@Override
	public AirspaceGeometryComponent copy()
	{
		// A fresh CopyContext is created for each top-level copy.
		return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
	}
	
	// -------------------------------------------------------------------
	// ComplexModelObject
	
	public boolean deepEquals( ComplexModelObject o, EqualsContext context )
	{
		// The same reference is equal at once; otherwise the other object must be an
		// AirspaceGeometryComponent or a subclass, and the volume is compared only after the
		// operation values match.
		boolean equals = ( this == o );
		
		if ( !equals && o instanceof AirspaceGeometryComponent )
		{
			AirspaceGeometryComponent that = ( AirspaceGeometryComponent ) o;
			equals = Engine.instance._operation.deepEquals( _operation,
														that._operation, context )
						&&
					Engine.instance._airspaceVolume.deepEquals( _airspaceVolume,
								that._airspaceVolume, context );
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
		
		// A second validation of the same object within one context returns the stored result
		// instead of validating again.
		if ( context.wasVisited( this ) )
		{
			error = ( ClassTypeValidationError ) context.getVisitedDetails( this );
		}
		else
		{
			// The object is marked before its attributes are validated, so a path that leads back
			// to it through the volume reaches the branch above and does not recurse; the result
			// is stored only once it is complete.
			context.setVisited( this );
			
			error = validateClass( context, version );
			context.setVisitedDetails( this, error );
		}
		
		return error;
	}
	
	protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
	{
		ClassTypeValidationError error = null;
		
		// This class returns true for every version, so the unsupported-version error appears only
		// if a subclass overrides isSupportedBy.
		if ( !isSupportedBy( version ) )
		{
			error = new ClassTypeValidationError();
			
			error.setUnsupportedVersion( version.format( 3 ) );
		}
		// Attribute errors are collected even when the class-level check failed, and
		// ClassTypeEngine.add combines both under the type id.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
		
		String[] emElementErrorsStr = null;
		
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr) ;
	}
	
	private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
	{
		// The list starts null and each add result is reassigned, because add returns the list to
		// keep using.
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add( errors, Engine.instance._operation.validate( _operation,  context, version ) );
		errors = AttributeEngine.add( errors, Engine.instance._airspaceVolume.validate( _airspaceVolume,  context, version ) );
		
		return errors ;
	}
	
	//! allows for copy operation
	@Override
	public AirspaceGeometryComponent deepCopy( CopyContext context )
	{
		// Always creates this class, so a subclass instance copied through this method loses its
		// subclass and any fields it adds unless deepCopy is overridden.
		AirspaceGeometryComponent copy = new AirspaceGeometryComponent();
		
		deepCopyAttributes( copy, context );
		return copy;
	}
	
	protected void deepCopyAttributes( AirspaceGeometryComponent copy, CopyContext context )
	{
		// Engine copies return Object, so each value is cast back to its field type.
		copy._operation = ( CodeAirspaceAggregationType ) Engine.instance._operation.deepCopy( _operation,  context  );
		copy._airspaceVolume = ( AirspaceVolume ) Engine.instance._airspaceVolume.deepCopy( _airspaceVolume,  context  );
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
		// different partners is recorded separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair( this, o );
		
		if ( context.wasVisited( identityPair ) )
		{
			delta = ( ClassTypeDelta ) context.getVisitedDetails( identityPair );
		}
		else
		{
			context.setVisited( identityPair );
			
			// A null partner produces a null delta with left FALSE and right TRUE, meaning this
			// side exists and the other side is missing.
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
				// The cast relies on the matching type id above; a null list means no attribute
				// differed, so delta stays null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes( (AirspaceGeometryComponent) o, context );
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId( typeId() );
					AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
					attributeDeltaList.toArray( attributeDeltas );
					delta.setAttributeDeltas( attributeDeltas );
				}
			}
			// Only a found difference is stored in the context.
			if (delta != null)
			{
				context.setVisitedDetails( identityPair, delta );
			}
		}
		
		return delta;
	}


	protected List<AttributeDelta> deltaAttributes( AirspaceGeometryComponent that, DeltaContext context )
	{
		List<AttributeDelta> deltas = null;
		
		// Without a policy for TYPE_ID both attributes are compared with the default algorithm;
		// with one, only the listed attributes are compared, each by its own algorithm. For
		// example, a policy listing only operation ignores any change to the volume.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if ( classPolicy == null )
		{
		 	deltas = AttributeEngine.add( deltas, Engine.instance._operation.delta( this._operation,
						that._operation, context ) );
			deltas = AttributeEngine.add( deltas, Engine.instance._airspaceVolume.delta( this._airspaceVolume,
						that._airspaceVolume, context ) );
		}
		else
		{
		 	if ( classPolicy.containsAttribute( Attributes.operation ) )
		 	{
		 		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.operation );
		 		deltas = AttributeEngine.add( deltas, Engine.instance._operation.delta( this._operation,
						that._operation, algorithm, context ) );
		 	}
		 	if ( classPolicy.containsAttribute( Attributes.airspaceVolume ) )
		 	{
		 		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.airspaceVolume );
		 		deltas = AttributeEngine.add( deltas, Engine.instance._airspaceVolume.delta( this._airspaceVolume,
						that._airspaceVolume, algorithm, context ) );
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
		operation,
		airspaceVolume
		;
		
		@Override
		public boolean isSupportedBy( NMVersion version )
		{
			return true;
		}
	}
	
	// Every version is accepted here; subclasses may override this, because neither the class nor
	// the method is final.
	public boolean isSupportedBy( NMVersion version )
	{
		return true;
	}
	
	public static class Engine
		extends ClassEngine
	{
		/**
		 * The shared engine, flagged as neither abstract nor final to match the subclassable
		 * class; its attribute engine fields stay null until initialise runs.
		 */
		public static final Engine instance = new Engine( AirspaceGeometryComponent.class, false, false );
		
		protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
		{
			super( ( Class ) type, isAbstract, isFinal );
		}
		
		public AttributeEngine<Attributes> _operation;
		public AttributeEngine<Attributes> _airspaceVolume;
		
		@Override
		protected void initialise()
		{
			super.initialise();
			
			// shared by all attribute engines of this class
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts
				= new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			{
				// Enum values are checked and copied through the CodeAirspaceAggregationType
				// engine.
				TypeEngine defaultEngine
					= new EnumTypeEngine( CodeAirspaceAggregationType.Engine.instance);
				
				// These maps are left empty, so no validation context overrides the default engine
				// or the attribute presence.
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines
					= new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality
					= new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				
				_operation = new AttributeEngine<Attributes>( Attributes.operation,
										false,
										defaultEngine,
										contextualEngines,
										contextualOptionality,
										affectingContexts );
			}
			{
				TypeEngine defaultEngine
					= new ClassTypeEngine( AirspaceVolume.Engine.instance );
				
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines
					= new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality
					= new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				
				_airspaceVolume = new AttributeEngine<Attributes>( Attributes.airspaceVolume,
						false,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts );
			}
		}
		
		@Override
		public AirspaceGeometryComponent create()
		{
			// Returns a new instance with both attributes null.
			return new AirspaceGeometryComponent();
		}
	}
	
}
