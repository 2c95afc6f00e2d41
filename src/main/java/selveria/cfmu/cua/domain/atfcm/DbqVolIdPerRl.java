/*
 * Defines a Query model object that holds a requested day of traffic and an array of reference
 * location identifiers, together with the engine that describes those two attributes. Equality,
 * validation, copying and delta computation each run the superclass step first. They then hand
 * each attribute to its AttributeEngine on the shared static Engine.instance. Validation and delta
 * keep a visited record in the passed context, so a shared or cyclic object graph is processed
 * once per object or object pair, and later visits reuse the stored result.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.NMVersion;

import java.util.List;

public class DbqVolIdPerRl
extends selveria.cfmu.cua.domain.atfcm.Query
{
	private static final long serialVersionUID = 1L;


	/**
	 * Key returned by typeId(). delta compares it with the other object's id to detect a type
	 * change, and deltaAttributes uses it to look up a per-class delta policy.
	 */
	public static final String TYPE_ID = "_atfcm_DbqVolIdPerRl";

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
	public String typeId( Class<?> invokerClass )
	{
		// A call made for this class or for its direct superclass, Query, resolves to this type's
		// id. Any other invoker class is passed on to Query's own resolution.
		if (invokerClass == DbqVolIdPerRl.class || invokerClass == DbqVolIdPerRl.class.getSuperclass())
		{
			return TYPE_ID;
		}
		return super.typeId( invokerClass );
	}

	/**
	 * Requested day of traffic
	 */
	private selveria.cfmu.cua.domain.Date _dayOfTraffic;

	public void setDayOfTraffic( selveria.cfmu.cua.domain.Date dayOfTraffic )
	{
		this._dayOfTraffic = dayOfTraffic;
	}

	public selveria.cfmu.cua.domain.Date getDayOfTraffic()
	{
		return this._dayOfTraffic;
	}

	/**
	 * Requested locations
	 */
	private selveria.cfmu.cua.domain.atfcm.ReferenceLocationIdentifier[] _refLocations;

	public void setRefLocations( selveria.cfmu.cua.domain.atfcm.ReferenceLocationIdentifier[] refLocations )
	{
		this._refLocations = refLocations;
	}

	public selveria.cfmu.cua.domain.atfcm.ReferenceLocationIdentifier[] getRefLocations()
	{
		return this._refLocations;
	}

	/**
	 * Attribute keys used by the engine's AttributeEngines and by delta policies. Every key
	 * reports support for any NMVersion.
	 */
	public
	enum Attributes implements Versioned {
		dayOfTraffic,
		refLocations;

		@Override
		public boolean isSupportedBy( NMVersion version )
		{
			return true;
		}
	}

	public DbqVolIdPerRl()
	{
		super();
	}

	@Override
	public int hashCode()
	{
		// Only the inherited hash is used. Neither the day of traffic nor the locations feed into
		// it.
		int code = super.hashCode();
		return code;
	}

	@Override
	public DbqVolIdPerRl copy()
	{
		// Each call starts a new copy context of IEM exchange model type and then copies through
		// deepCopy.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals( ComplexModelObject o, EqualsContext context )
	{
		// Identity ends the comparison at once. Otherwise the superclass fields must match and o
		// must be a DbqVolIdPerRl, which the cast below relies on.
		boolean equals = this == o;
		if (!equals)
		{
			equals = super.deepEquals( o, context ) &&
			o instanceof DbqVolIdPerRl;

			if( equals )
			{
				DbqVolIdPerRl that = (DbqVolIdPerRl) o;
				// Both attributes are compared through their engines rather than equals. The same
				// context is passed on for nested objects, and the locations are checked only if
				// the day of traffic matches.
				equals = Engine.instance._dayOfTraffic.deepEquals( _dayOfTraffic, that._dayOfTraffic, context ) &&
				Engine.instance._refLocations.deepEquals( _refLocations, that._refLocations, context );
			}
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
	{
		ClassTypeValidationError error = null;
		// A repeat visit returns the result stored earlier instead of validating again.
		if( context.wasVisited( this ) )
		{
			error = (ClassTypeValidationError) context.getVisitedDetails( this );
		}
		else
		{
			// The object is marked visited before validation, so a reentrant visit through a
			// nested object does not recurse. Its result is stored only after validateClass
			// returns.
			context.setVisited( this );
			error = validateClass( context, version );
			context.setVisitedDetails( this, error );
		}
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
	{
		// Merges the superclass errors with this class's attribute errors under this type's id.
		// The element and extra error inputs are always null here.
		ClassTypeValidationError error = super.validateClass( context, version );
		java.util.List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes( context, version );
		String[] emElementErrorsStr = null;
		java.util.Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
	{
		// Starts as null. AttributeEngine.add then folds in each attribute's result, the day of
		// traffic first and the locations second.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add( errors, Engine.instance._dayOfTraffic.validate( _dayOfTraffic, context, version ) );
		errors = AttributeEngine.add( errors, Engine.instance._refLocations.validate( _refLocations, context, version ) );
		return errors;
	}

	@Override
	public DbqVolIdPerRl deepCopy( CopyContext context )
	{
		// A new empty instance receives the copied fields. Subclass-style filling is left to
		// deepCopyAttributes.
		DbqVolIdPerRl copy = new DbqVolIdPerRl();
		this.deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes( DbqVolIdPerRl copy, CopyContext context )
	{
		// Inherited fields are copied first. Each attribute engine then returns an Object that is
		// cast back to the field's type.
		super.deepCopyAttributes( copy, context );
		copy._dayOfTraffic = (selveria.cfmu.cua.domain.Date) Engine.instance._dayOfTraffic.deepCopy( _dayOfTraffic, context );
		copy._refLocations = (selveria.cfmu.cua.domain.atfcm.ReferenceLocationIdentifier[]) Engine.instance._refLocations.deepCopy( _refLocations, context );
	}

	@Override
	public ClassTypeDelta delta( ModelObject o, DeltaContext context )
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
		// The visit key holds both objects, so comparing the same left object with two different
		// right objects gives two separate entries.
		if( context.wasVisited( identityPair ) )
		{
			delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
		}
		else
		{
			context.setVisited( identityPair );
			// If the right side is null, the delta records only a null change, with left FALSE and
			// right TRUE, and no attribute deltas.
			if( o == null )
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft( Boolean.FALSE );
				nullDelta.setRight( Boolean.TRUE );
				delta.setNullDelta( nullDelta );
			}
			else if( !this.typeId().equals( o.typeId() ) )
			{
				// If the type ids differ, only the type id change is recorded, for example
				// _atfcm_DbqVolIdPerRl on the left against the other object's id on the right.
				// Attributes are not compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( typeId() );
				typeIdDelta.setRight( o.typeId() );
				delta.setTypeIdDelta( typeIdDelta );
			}
			else
			{
				// The type ids are equal, so o is cast to this class. A null list means no
				// attribute differs, and the method then returns null.
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes( (DbqVolIdPerRl) o, context );
				if( attributeDeltaList != null )
				{
					delta = new ClassTypeDelta();
					delta.setTypeId( typeId() );
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas( attributeDeltas );
				}
			}
			// Only a non-null delta is stored as the pair's visit details.
			if( delta != null )
			{
				context.setVisitedDetails( identityPair, delta );
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes( DbqVolIdPerRl that, DeltaContext context )
	{
		List<AttributeDelta> deltas = super.deltaAttributes( that, context );

		// A policy registered under TYPE_ID limits which attributes are compared and which
		// algorithm each uses. Without one, both attributes are compared with their default delta.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy( TYPE_ID );
		if( classPolicy == null )
		{
			deltas = AttributeEngine.add( deltas, Engine.instance._dayOfTraffic.delta( _dayOfTraffic, that._dayOfTraffic, context ) );
			deltas = AttributeEngine.add( deltas, Engine.instance._refLocations.delta( _refLocations, that._refLocations, context ) );
		}
		else
		{
			// An attribute the policy does not contain produces no delta, even when its values
			// differ.
			if( classPolicy.containsAttribute( Attributes.dayOfTraffic) )
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.dayOfTraffic );
				deltas = AttributeEngine.add( deltas, Engine.instance._dayOfTraffic.delta( _dayOfTraffic, that._dayOfTraffic, algorithm, context) );
			}
			if( classPolicy.containsAttribute( Attributes.refLocations) )
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.refLocations );
				deltas = AttributeEngine.add( deltas, Engine.instance._refLocations.delta( _refLocations, that._refLocations, algorithm, context) );
			}
		}
		return deltas;
	}

	@Override
	public boolean isSupportedBy( NMVersion version )
	{
		return true;
	}

	@SuppressWarnings( { "unchecked" } )
	public static class Engine
	extends Query.Engine
	{
		// The single engine that every instance method above reaches through Engine.instance. It
		// is built as neither abstract nor final.
		public static final Engine instance = new Engine( DbqVolIdPerRl.class, false, false );

		public AttributeEngine<Attributes> _dayOfTraffic;
		public AttributeEngine<Attributes> _refLocations;

		protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
		{
			super( type, isAbstract, isFinal );
		}

		@Override
		protected void initialise()
		{
			// Both attributes below share one affectingContexts set. Each gets its own empty
			// contextual engine map and its own empty optionality map.
			super.initialise();
			// Requested day of traffic
			java.util.Set<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();
			TypeEngine defaultEngine = new ClassTypeEngine( selveria.cfmu.cua.domain.Date.Engine.instance );
			java.util.Map<ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
			java.util.Map<ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
			_dayOfTraffic = new AttributeEngine<Attributes>( Attributes.dayOfTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
			// Requested locations
			TypeEngine refLocationsDefaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( selveria.cfmu.cua.domain.atfcm.ReferenceLocationIdentifier.Engine.instance ) );
			java.util.Map<ValidationContext, TypeEngine> refLocationsContextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
			java.util.Map<ValidationContext, AttributePresence> refLocationsContextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
			_refLocations = new AttributeEngine<Attributes>( Attributes.refLocations, false, refLocationsDefaultEngine, refLocationsContextualEngines, refLocationsContextualOptionality, affectingContexts );
		}

		@Override
		public DbqVolIdPerRl create()
		{
			// Returns an empty instance whose two attributes are null.
			return new DbqVolIdPerRl();
		}
	}
}
