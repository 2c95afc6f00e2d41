/*
 * Gives a LocationQuerySelection subtype one attribute of its own, _tvId, typed through
 * TrafficVolumeIdEngine. It supplies type identification, deep equality, validation, deep copy and
 * delta computation for it. Each operation delegates inherited attributes to
 * LocationQuerySelection first, then handles _tvId through the AttributeEngine in the static
 * Engine.instance singleton. Validation and delta cache results per visited object in their
 * context, so shared or cyclic references are processed once.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TvLocationQuerySelection extends LocationQuerySelection
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_TvLocationQuerySelection";

	private String _tvId;

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	/**
	 * Answers TYPE_ID when the caller is this class or LocationQuerySelection, and defers to the
	 * superclass otherwise.
	 */
	public String typeId( Class<?> invokerClass )
	{
		if (invokerClass != TvLocationQuerySelection.class && invokerClass != TvLocationQuerySelection.class.getSuperclass())
			return super.typeId( invokerClass );
		else
			return TYPE_ID;
	}

	public void setTvId( String tvId )
	{
		_tvId = tvId;
	}

	public String getTvId()
	{
		return _tvId;
	}

	/**
	 * _tvId does not contribute, so the value is exactly the superclass hash.
	 */
	public int hashCode()
	{
		int code = super.hashCode();
		return code;
	}

	public TvLocationQuerySelection copy()
	{
		return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
	}

	@SuppressWarnings( "unchecked" )
	public boolean deepEquals( ComplexModelObject o, EqualsContext context )
	{
		// The same reference is equal at once. Otherwise the superclass check must pass and o must
		// be a TvLocationQuerySelection, or equals stays false.
		boolean equals = this == o;
		if (!equals && super.deepEquals( o, context ))
			if (o instanceof TvLocationQuerySelection)
			{
				TvLocationQuerySelection that = ( TvLocationQuerySelection )o;
				equals = Engine.instance._tvId.deepEquals( _tvId, that._tvId, context );
			}
		return equals;
	}

	public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
	{
		ClassTypeValidationError error = null;
		// Do not traverse into objects that have already been visited
		if (context.wasVisited( this ))
			error = ( ClassTypeValidationError )context.getVisitedDetails( this );
		else
		{
			// Marking before validating stops a cycle back to this object from recursing; the
			// result is then stored even when null.
			context.setVisited( this );
			error = validateClass( context, version );
			context.setVisitedDetails( this, error );
		}
		return error;
	}

	protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
	{
		// The superclass error and the _tvId errors are merged under this type id.
		ClassTypeValidationError error = super.validateClass( context, version );
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
		// No model errors filled in here
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
	}

	private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
	{
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add( errors, Engine.instance._tvId.validate( _tvId, context, version ) );
		return errors;
	}

	public TvLocationQuerySelection deepCopy( CopyContext context )
	{
		// A new instance is filled by deepCopyAttributes, which copies superclass attributes
		// before _tvId.
		TvLocationQuerySelection copy = new TvLocationQuerySelection();
		deepCopyAttributes( copy, context );
		return copy;
	}

	protected void deepCopyAttributes( TvLocationQuerySelection copy, CopyContext context )
	{
		// Copy attributes of super class
		super.deepCopyAttributes( copy, context );
		// Copy own attributes
		copy._tvId = ( String )Engine.instance._tvId.deepCopy( _tvId, context );
	}

	public ClassTypeDelta delta( ModelObject o, DeltaContext context )
	{
		ClassTypeDelta delta = null;
		// Visited state is keyed on the (this, o) pair, not on this alone.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o);
		if (context.wasVisited( identityPair ))
			delta = ( ClassTypeDelta )context.getVisitedDetails( identityPair );
		else
		{
			context.setVisited( identityPair );
			// A null partner yields a null-delta of left FALSE, right TRUE.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft( Boolean.FALSE );
				nullDelta.setRight( Boolean.TRUE );
				delta.setNullDelta( nullDelta );
			} else if (!typeId().equals( o.typeId() ) ) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( typeId() );
				typeIdDelta.setRight( o.typeId() );
				delta.setTypeIdDelta( typeIdDelta );
			} else {
				// The type ids matched, so o is treated as a TvLocationQuerySelection.
				List<AttributeDelta> attributeDeltaList = deltaAttributes( (TvLocationQuerySelection) o, context );
				// A null list leaves delta null, and only a non-null delta is cached for the pair.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId( typeId() );
					AttributeDelta [] attributeDeltas = new AttributeDelta [attributeDeltaList.size()];
					attributeDeltaList.toArray( attributeDeltas );
					delta.setAttributeDeltas( attributeDeltas );
				}
			} 
			if (delta != null)
				context.setVisitedDetails( identityPair, delta );
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes( TvLocationQuerySelection that, DeltaContext context )
	{
		// Delta attributes of super class
		List<AttributeDelta> deltas = super.deltaAttributes( that, context );
		// Without a policy under TYPE_ID, _tvId is always compared with its default algorithm.
		// With one, it is compared only if listed, using the policy's algorithm; a policy that
		// omits tvId returns just the superclass deltas.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy( TYPE_ID );
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add( deltas, Engine.instance._tvId.delta( this._tvId, that._tvId, context ) );
		}
		else
		{
			TypeDeltaAlgorithm algorithm;
			if (classPolicy.containsAttribute( Attributes.tvId ))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.tvId );
				deltas = AttributeEngine.add( deltas, Engine.instance._tvId.delta( this._tvId, that._tvId, algorithm, context ) );
			}
		}
		return deltas;
	}

	/**
	 * isSupportedBy returns true for every NMVersion, so tvId is never gated by version.
	 */
	public enum Attributes implements Versioned
	{
		tvId;

		public boolean isSupportedBy( NMVersion version )
		{
			return true;
		}
	}

	public boolean isSupportedBy( NMVersion version )
	{
		return true;
	}

	public static class Engine extends LocationQuerySelection.Engine
	{
		/**
		 * Every instance method reaches the _tvId engine through this singleton; the field itself
		 * is set in initialise, not in the constructor.
		 */
		public final static Engine instance = new Engine( TvLocationQuerySelection.class, false, false );
		public AttributeEngine<Attributes> _tvId;

		protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
		{
			super( type, isAbstract, isFinal );
		}

		protected void initialise()
		{
			// The superclass attributes are initialised first. _tvId then gets a
			// TrafficVolumeIdEngine typedef default, empty contextual engine and optionality maps,
			// and false as its second argument.
			super.initialise();
			Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = null;
			Map<ValidationContext, TypeEngine> contextualEngines = null;
			Map<ValidationContext, AttributePresence> contextualOptionality = null;
			defaultEngine = new TypedefTypeEngine( TrafficVolumeIdEngine.instance );
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_tvId = new AttributeEngine<Attributes>( Attributes.tvId
				, false
				, defaultEngine
				, contextualEngines
				, contextualOptionality
				, affectingContexts );
		}

		/**
		 * Returns an instance whose _tvId is null.
		 */
		public TvLocationQuerySelection create()
		{
			return new TvLocationQuerySelection();
		}
	}
}
