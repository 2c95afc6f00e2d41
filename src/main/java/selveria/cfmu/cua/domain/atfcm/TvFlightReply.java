/*
 * Gives a FlightReply subtype four attributes of its own: _tvId, _countsCalculationType, _flowId
 * and _includeInvisibleFlights. It also supplies type identification, deep equality, validation,
 * deep copy and delta computation for them. Each operation first hands the inherited attributes to
 * FlightReply, then processes its own four through the AttributeEngine objects held by the static
 * Engine.instance singleton. Validation and delta record visited objects in their context, so an
 * object reached again returns the cached result instead of being walked twice.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

public class TvFlightReply extends FlightReply
{
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId(), compared against the other object's type id in delta, and used as the
	 * key for the delta policy lookup in deltaAttributes.
	 */
	public static final String TYPE_ID = "_atfcm_TvFlightReply";

	private String _tvId;

	private CountsCalculationType _countsCalculationType;

	private String _flowId;

	private StatusYesNo _includeInvisibleFlights;

	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * The delta identity is the instance itself, not any attribute value.
	 */
	public Object deltaId()
	{
		return this;
	}

	/**
	 * Answers TYPE_ID when the caller is this class or its direct superclass, and defers to
	 * FlightReply otherwise; e.g. an invokerClass of FlightReply.class yields
	 * "_atfcm_TvFlightReply".
	 */
	public String typeId( Class<?> invokerClass )
	{
		if (invokerClass != TvFlightReply.class && invokerClass != TvFlightReply.class.getSuperclass())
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

	public void setCountsCalculationType( CountsCalculationType countsCalculationType )
	{
		_countsCalculationType = countsCalculationType;
	}

	public CountsCalculationType getCountsCalculationType()
	{
		return _countsCalculationType;
	}

	public void setFlowId( String flowId )
	{
		_flowId = flowId;
	}

	public String getFlowId()
	{
		return _flowId;
	}

	public void setIncludeInvisibleFlights( StatusYesNo includeInvisibleFlights )
	{
		_includeInvisibleFlights = includeInvisibleFlights;
	}

	public StatusYesNo getIncludeInvisibleFlights()
	{
		return _includeInvisibleFlights;
	}

	/**
	 * None of the four own attributes contribute, so the value is exactly what FlightReply
	 * computes.
	 */
	public int hashCode()
	{
		int code = super.hashCode();
		return code;
	}

	public TvFlightReply copy()
	{
		// Each call starts a fresh CopyContext for the IEM exchange model, so nothing is shared
		// with earlier copy operations.
		return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
	}

	@SuppressWarnings( "unchecked" )
	public boolean deepEquals( ComplexModelObject o, EqualsContext context )
	{
		// The same reference is equal at once. Otherwise the superclass comparison must pass
		// first, so FlightReply attributes are checked before the own ones.
		boolean equals = this == o;
		if (!equals && super.deepEquals( o, context ))
			if (o instanceof TvFlightReply)
			{
				TvFlightReply that = ( TvFlightReply )o;
				// Compares the attributes in declaration order and stops at the first mismatch. If
				// o passes the superclass check but is not a TvFlightReply, equals stays false.
				equals = Engine.instance._tvId.deepEquals( _tvId, that._tvId, context ) && Engine.instance._countsCalculationType.deepEquals( _countsCalculationType, that._countsCalculationType, context ) && Engine.instance._flowId.deepEquals( _flowId, that._flowId, context ) && Engine.instance._includeInvisibleFlights.deepEquals( _includeInvisibleFlights, that._includeInvisibleFlights, context );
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
			// Marking before validating means a reference cycle leading back to this object takes
			// the cached branch instead of recursing without end.
			context.setVisited( this );
			error = validateClass( context, version );
			// The result is stored even when it is null, so later visits return the same outcome
			// without validating again.
			context.setVisitedDetails( this, error );
		}
		return error;
	}

	protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
	{
		// The superclass error, this class's attribute errors and the type id are merged by
		// ClassTypeEngine into a single error object.
		ClassTypeValidationError error = super.validateClass( context, version );
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
		// No model errors filled in here
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
	}

	private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
	{
		// The list starts as null and is threaded through each AttributeEngine.add call, so it
		// collects whatever each attribute's validation returns.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add( errors, Engine.instance._tvId.validate( _tvId, context, version ) );
		errors = AttributeEngine.add( errors, Engine.instance._countsCalculationType.validate( _countsCalculationType, context, version ) );
		errors = AttributeEngine.add( errors, Engine.instance._flowId.validate( _flowId, context, version ) );
		errors = AttributeEngine.add( errors, Engine.instance._includeInvisibleFlights.validate( _includeInvisibleFlights, context, version ) );
		return errors;
	}

	public TvFlightReply deepCopy( CopyContext context )
	{
		// A fresh instance is filled by deepCopyAttributes rather than cloned, so subclasses can
		// reuse the attribute step on their own instance.
		TvFlightReply copy = new TvFlightReply();
		deepCopyAttributes( copy, context );
		return copy;
	}

	protected void deepCopyAttributes( TvFlightReply copy, CopyContext context )
	{
		// Copy attributes of super class
		super.deepCopyAttributes( copy, context );
		// Copy own attributes
		copy._tvId = ( String )Engine.instance._tvId.deepCopy( _tvId, context );
		// The casts depend on each attribute engine returning a value of that attribute's own
		// type.
		copy._countsCalculationType = ( CountsCalculationType )Engine.instance._countsCalculationType.deepCopy( _countsCalculationType, context );
		copy._flowId = ( String )Engine.instance._flowId.deepCopy( _flowId, context );
		copy._includeInvisibleFlights = ( StatusYesNo )Engine.instance._includeInvisibleFlights.deepCopy( _includeInvisibleFlights, context );
	}

	public ClassTypeDelta delta( ModelObject o, DeltaContext context )
	{
		ClassTypeDelta delta = null;
		// Visited state is keyed on the pair (this, o), so the same object compared with a
		// different partner is computed separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o);
		if (context.wasVisited( identityPair ))
			delta = ( ClassTypeDelta )context.getVisitedDetails( identityPair );
		else
		{
			context.setVisited( identityPair );
			// A null partner gives a null-delta of left FALSE, right TRUE, with no attribute
			// comparison.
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
				// The type ids matched, so o is treated as a TvFlightReply here.
				List<AttributeDelta> attributeDeltaList = deltaAttributes( (TvFlightReply) o, context );
				// A null list leaves delta null, which callers receive as the result for this
				// pair.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId( typeId() );
					AttributeDelta [] attributeDeltas = new AttributeDelta [attributeDeltaList.size()];
					attributeDeltaList.toArray( attributeDeltas );
					delta.setAttributeDeltas( attributeDeltas );
				}
			} 
			// Only a non-null delta is stored as the pair's visited detail.
			if (delta != null)
				context.setVisitedDetails( identityPair, delta );
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes( TvFlightReply that, DeltaContext context )
	{
		// Delta attributes of super class
		List<AttributeDelta> deltas = super.deltaAttributes( that, context );
		// A policy registered under TYPE_ID restricts which own attributes are compared and how.
		// Without one, all four are compared with each engine's default algorithm.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy( TYPE_ID );
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add( deltas, Engine.instance._tvId.delta( this._tvId, that._tvId, context ) );
			deltas = AttributeEngine.add( deltas, Engine.instance._countsCalculationType.delta( this._countsCalculationType, that._countsCalculationType, context ) );
			deltas = AttributeEngine.add( deltas, Engine.instance._flowId.delta( this._flowId, that._flowId, context ) );
			deltas = AttributeEngine.add( deltas, Engine.instance._includeInvisibleFlights.delta( this._includeInvisibleFlights, that._includeInvisibleFlights, context ) );
		}
		else
		{
			TypeDeltaAlgorithm algorithm;
			// With a policy, each attribute is compared only if the policy lists it, using the
			// algorithm the policy gives for it. E.g. a policy naming only flowId adds just a
			// flowId delta to the superclass deltas.
			if (classPolicy.containsAttribute( Attributes.tvId ))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.tvId );
				deltas = AttributeEngine.add( deltas, Engine.instance._tvId.delta( this._tvId, that._tvId, algorithm, context ) );
			}
			if (classPolicy.containsAttribute( Attributes.countsCalculationType ))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.countsCalculationType );
				deltas = AttributeEngine.add( deltas, Engine.instance._countsCalculationType.delta( this._countsCalculationType, that._countsCalculationType, algorithm, context ) );
			}
			if (classPolicy.containsAttribute( Attributes.flowId ))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.flowId );
				deltas = AttributeEngine.add( deltas, Engine.instance._flowId.delta( this._flowId, that._flowId, algorithm, context ) );
			}
			if (classPolicy.containsAttribute( Attributes.includeInvisibleFlights ))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.includeInvisibleFlights );
				deltas = AttributeEngine.add( deltas, Engine.instance._includeInvisibleFlights.delta( this._includeInvisibleFlights, that._includeInvisibleFlights, algorithm, context ) );
			}
		}
		return deltas;
	}

	/**
	 * Keys the attribute engines and the delta policy lookups. isSupportedBy returns true for
	 * every NMVersion, so no attribute is gated by version.
	 */
	public enum Attributes implements Versioned
	{
		tvId
		, countsCalculationType
		, flowId
		, includeInvisibleFlights;

		public boolean isSupportedBy( NMVersion version )
		{
			return true;
		}
	}

	public boolean isSupportedBy( NMVersion version )
	{
		return true;
	}

	public static class Engine extends FlightReply.Engine
	{
		/**
		 * The instance methods above reach their attribute engines only through this singleton.
		 */
		public final static Engine instance = new Engine( TvFlightReply.class, false, false );
		/**
		 * These fields are set in initialise, not in the constructor.
		 */
		public AttributeEngine<Attributes> _tvId;
		public AttributeEngine<Attributes> _countsCalculationType;
		public AttributeEngine<Attributes> _flowId;
		public AttributeEngine<Attributes> _includeInvisibleFlights;

		protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
		{
			super( type, isAbstract, isFinal );
		}

		protected void initialise()
		{
			// Superclass attributes are initialised first. Every attribute then gets a default
			// type engine and its own fresh, empty contextual engine and optionality maps, while
			// all four share one affectingContexts set.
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
			defaultEngine = new EnumTypeEngine( CountsCalculationType.Engine.instance );
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_countsCalculationType = new AttributeEngine<Attributes>( Attributes.countsCalculationType
				, false
				, defaultEngine
				, contextualEngines
				, contextualOptionality
				, affectingContexts );
			defaultEngine = new TypedefTypeEngine( FlowIdEngine.instance );
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// _flowId is the only attribute built with true as the second argument; the other
			// three pass false.
			_flowId = new AttributeEngine<Attributes>( Attributes.flowId
				, true
				, defaultEngine
				, contextualEngines
				, contextualOptionality
				, affectingContexts );
			defaultEngine = new EnumTypeEngine( StatusYesNo.Engine.instance );
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_includeInvisibleFlights = new AttributeEngine<Attributes>( Attributes.includeInvisibleFlights
				, false
				, defaultEngine
				, contextualEngines
				, contextualOptionality
				, affectingContexts );
		}

		/**
		 * Returns an empty instance with every own attribute null.
		 */
		public TvFlightReply create()
		{
			return new TvFlightReply();
		}
	}
}
