/*
 * Defines a model class holding two end points, a flight-level range and a timetable, plus the
 * machinery that compares, copies, validates and diffs it. Each of these operations works through
 * the shared Engine.instance, which holds one AttributeEngine per field; the object loops over its
 * four fields and hands each one to the matching engine. The public entry points that take no
 * context build a default IEM context and pass it to the context-taking versions. Validation and
 * delta record visited objects or pairs in their contexts, so shared or cyclic references are
 * processed once per context.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.SpecialDayTimeTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class VerticalLimitPortion implements ModelClass {

	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId() and compared in delta(); the same literal is used as the policy key in
	 * deltaAttributes.
	 */
	public static final String TYPE_ID = "_env_rt_VerticalLimitPortion";

	private EnvObjectHeader _firstPoint;

	private EnvObjectHeader _lastPoint;

	private AltitudeRange _flRange;

	private SpecialDayTimeTable _applicability;


	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// The object itself is its delta identity, so delta contexts tell instances apart by the
		// object, not by field values.
		return this;
	}


	@Override
	public String typeId(Class<?> invokerClass) {
		// The invoker class is ignored; every caller gets TYPE_ID.
		return typeId();
	}


	public void setFirstPoint( EnvObjectHeader _firstPoint ) { this._firstPoint = _firstPoint; }
	public EnvObjectHeader getFirstPoint() { return _firstPoint; }

	public void setLastPoint( EnvObjectHeader _lastPoint ) { this._lastPoint = _lastPoint; }
	public EnvObjectHeader getLastPoint() { return _lastPoint; }

	public void setFlRange( AltitudeRange _flRange ) { this._flRange = _flRange; }
	public AltitudeRange getFlRange() { return _flRange; }

	public void setApplicability( SpecialDayTimeTable _applicability ) { this._applicability = _applicability; }
	public SpecialDayTimeTable getApplicability() { return _applicability; }


	/**
	 * Always 0, so any two instances share a hash bucket; this cannot contradict equals, which
	 * compares field contents.
	 */
	@Override
	public int hashCode () {
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals( Object o ) {
		// Only ComplexModelObject arguments reach deepEquals, using a fresh IEM context; anything
		// else, including null, gives false.
		if (o instanceof ComplexModelObject ) {
			return deepEquals( (ComplexModelObject)o, new EqualsContext( ExchangeModelType.IEM ) );
		}
		else {
			return false;
		}
	}

/**
 * Version passed by the validate overloads that take none; it is built from the components 24, 0,
 * 0.
 */
private static final NMVersion CURRENT_VERSION = 
       NMVersion.getNMVersion( new int[] { 24, 0, 0 } ); 

	@Override
	public final ClassTypeValidationError validate( String role ) {

		return validate( role, CURRENT_VERSION );

	}

	@Override
	public final ClassTypeValidationError validate( String role, NMVersion version ) {
		return this.validate( new ValidateContext( ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role ), version );
	}

	@Override
	public ClassTypeValidationError validate( ValidateContext context ) {
		return validate(context, CURRENT_VERSION);
	}


	@Override
	public final ClassTypeDelta delta( ModelObject o ) {
		return this.delta( o, new DeltaContext( ExchangeModelType.IEM ) );
	}
	
	@Override
	public VerticalLimitPortion copy() {
		return this.deepCopy( new CopyContext( ExchangeModelType.IEM ) );
	}
	
	
	@Override
	public boolean deepEquals( ComplexModelObject o, EqualsContext context ) {

		// The same reference short-cuts to true without consulting the engines.
		boolean equals = (this == o);

		if (!equals) {

			if (o instanceof VerticalLimitPortion) {

				VerticalLimitPortion that = (VerticalLimitPortion) o;

				// Fields are compared in declaration order by their attribute engines, and &&
				// stops at the first mismatch; an object of another class stays unequal.
				equals =
					Engine.instance._firstPoint.deepEquals( this._firstPoint, that._firstPoint, context ) &&
				
					Engine.instance._lastPoint.deepEquals( this._lastPoint, that._lastPoint, context ) &&
				
					Engine.instance._flRange.deepEquals( this._flRange, that._flRange, context ) &&
				
					Engine.instance._applicability.deepEquals( this._applicability, that._applicability, context )
				 ;
			}
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate( ValidateContext context, NMVersion version ) {
		
		ClassTypeValidationError error = null;

		// A visited object returns its recorded result instead of being validated again, which
		// keeps shared or cyclic references from recursing.
		if ( context.wasVisited( this ) ) {
			error = (ClassTypeValidationError) context.getVisitedDetails( this );
		} else {

			// Marked visited before validateClass runs, so a nested reference back to this object
			// takes the visited branch rather than looping.
			context.setVisited( this );

			error = validateClass( context, version );

			context.setVisitedDetails( this, error );
		}
		
		return error;

	}
	
	protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version ) {
		
		ClassTypeValidationError error = null;
	    
		// isSupportedBy returns true in this class, so no unsupported-version error is created
		// unless a subclass overrides it.
		if ( !isSupportedBy(version) ) {
	    	
	        error = new ClassTypeValidationError();
	        error.setUnsupportedVersion( version.format(3) );
	    }
	    
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

				// Both of these stay null here; ClassTypeEngine.add combines them with the version
				// error and the attribute errors under this type id.
				String[] emElementErrorsStr = null;

				Map<String, List<ValidationError>> validationErrorsStr = null;


		return ClassTypeEngine.add( 
			typeId(),
			error,
			attributeValidationErrorList,
			emElementErrorsStr,
			validationErrorsStr );

	}
		
	/**
	 * Each attribute engine validates its field against the context and version, and
	 * AttributeEngine.add folds the result into the list, which starts as null.
	 */
	private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version ) {
		
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add( errors, Engine.instance._firstPoint.validate( _firstPoint, context, version ) );
		
		errors = AttributeEngine.add( errors, Engine.instance._lastPoint.validate( _lastPoint, context, version ) );
		
		errors = AttributeEngine.add( errors, Engine.instance._flRange.validate( _flRange, context, version ) );
		
		errors = AttributeEngine.add( errors, Engine.instance._applicability.validate( _applicability, context, version ) );

		return errors;

	}

	@Override
	public VerticalLimitPortion deepCopy( CopyContext context ) {

		// A blank instance is filled by deepCopyAttributes, which is protected and takes the
		// target, so a subclass can copy these fields into its own instance.
		VerticalLimitPortion copy = new VerticalLimitPortion();

		this.deepCopyAttributes( copy, context );

		return copy;
	}

	protected void deepCopyAttributes( VerticalLimitPortion copy, CopyContext context ) {
		
			// Each field is copied by its attribute engine with the shared context and cast back
			// to the field's type.
			copy._firstPoint = (EnvObjectHeader) Engine.instance._firstPoint.deepCopy( this._firstPoint, context );
		
			copy._lastPoint = (EnvObjectHeader) Engine.instance._lastPoint.deepCopy( this._lastPoint, context );
		
			copy._flRange = (AltitudeRange) Engine.instance._flRange.deepCopy( this._flRange, context );
		
			copy._applicability = (SpecialDayTimeTable) Engine.instance._applicability.deepCopy( this._applicability, context );
		
	}

	@Override
	public ClassTypeDelta delta( ModelObject o, DeltaContext context ) {

		ClassTypeDelta delta = null;

		// The (this, o) pair is the visit key, so the same pair compared twice in one context
		// yields the recorded delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

		if ( context.wasVisited( identityPair ) ) {

			delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );

		} else {

			context.setVisited( identityPair );

			// Comparing against null gives a delta whose null flag goes from false on the left to
			// true on the right; no fields are compared.
			if ( o == null ) {

				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft( Boolean.FALSE );
				nullDelta.setRight( Boolean.TRUE );

				delta.setNullDelta( nullDelta );

			} else if ( !this.typeId().equals( o.typeId() ) ) {

				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( this.typeId() );
				typeIdDelta.setRight( o.typeId() );

				delta.setTypeIdDelta( typeIdDelta );      

			} else {

				// After the type ids match, o is treated as this class and the fields are diffed;
				// a null list means no field differs, and then delta stays null.
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes( (VerticalLimitPortion) o, context );
				if ( attributeDeltaList != null ) {

					delta = new ClassTypeDelta();
					delta.setTypeId( this.typeId() );
					AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
					attributeDeltaList.toArray( attributeDeltas );
					delta.setAttributeDeltas( attributeDeltas );
				}
			}

			// Only non-null deltas are stored as visit details, so a pair with no differences
			// records nothing beyond being visited.
			if ( delta != null ) {
				context.setVisitedDetails( identityPair, delta );
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes( VerticalLimitPortion that, DeltaContext context ) {

		List<AttributeDelta> deltas = null;

		// A policy registered under this type id narrows the comparison; without one every field
		// is diffed with its default algorithm.
		ClassDeltaPolicy classPolicy = context.getPolicy( "_env_rt_VerticalLimitPortion" );
		
		if ( classPolicy == null ) {
		
			deltas = AttributeEngine.add( deltas, Engine.instance._firstPoint.delta( this._firstPoint, that._firstPoint, context) );
		
			deltas = AttributeEngine.add( deltas, Engine.instance._lastPoint.delta( this._lastPoint, that._lastPoint, context) );
		
			deltas = AttributeEngine.add( deltas, Engine.instance._flRange.delta( this._flRange, that._flRange, context) );
		
			deltas = AttributeEngine.add( deltas, Engine.instance._applicability.delta( this._applicability, that._applicability, context) );
		
		} else {
	
			TypeDeltaAlgorithm algorithm;
			
			// With a policy, only the fields it names are compared, each with the algorithm it
			// assigns; for example, a policy naming just flRange yields at most one attribute
			// delta.
			if ( classPolicy.containsAttribute(Attributes.firstPoint) ) {
									algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.firstPoint);
					deltas = AttributeEngine.add( deltas, Engine.instance._firstPoint.delta( this._firstPoint, that._firstPoint, algorithm, context ) );
								}
			
			if ( classPolicy.containsAttribute(Attributes.lastPoint) ) {
									algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastPoint);
					deltas = AttributeEngine.add( deltas, Engine.instance._lastPoint.delta( this._lastPoint, that._lastPoint, algorithm, context ) );
								}
			
			if ( classPolicy.containsAttribute(Attributes.flRange) ) {
									algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flRange);
					deltas = AttributeEngine.add( deltas, Engine.instance._flRange.delta( this._flRange, that._flRange, algorithm, context ) );
								}
			
			if ( classPolicy.containsAttribute(Attributes.applicability) ) {
									algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);
					deltas = AttributeEngine.add( deltas, Engine.instance._applicability.delta( this._applicability, that._applicability, algorithm, context ) );
								}
			
		}

		return deltas;

	}


	/**
	 * One constant per field, used as policy keys in deltaAttributes and as the attribute
	 * identifiers handed to the engines.
	 */
	public enum Attributes implements Versioned {

			firstPoint,

			lastPoint,

			flRange,

			applicability;


		@Override
		public boolean isSupportedBy ( NMVersion version ) {
			// Every attribute is reported as supported in every version.
			return true;
		}

	}

	/**
	 * Always true, which keeps validateClass from ever reporting an unsupported version for this
	 * class.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Holds one AttributeEngine per field, and the instance methods above reach these through the
	 * static instance.
	 */
	public static class Engine extends ClassEngine {

		/**
		 * Created once when the class loads and passed flags marking the class as neither abstract
		 * nor final.
		 */
		public static final Engine instance = new Engine( VerticalLimitPortion.class, false, false );

		public AttributeEngine<Attributes> _firstPoint;

		public AttributeEngine<Attributes> _lastPoint;

		public AttributeEngine<Attributes> _flRange;

		public AttributeEngine<Attributes> _applicability;
		

		protected Engine( Class<?> type, final boolean isAbstract, final boolean isFinal ) {
			// The raw cast lets the wildcard Class argument reach the superclass constructor.
			super( (Class) type, isAbstract, isFinal );
		}
		
		@Override 
		protected void initialise() {

			super.initialise();

			// One set is shared by all four attribute engines rather than created per attribute.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

		{
			// Each field's default engine wraps the Engine.instance of the field's own class, so
			// checks, copies and deltas recurse into that class's engine.
			TypeEngine defaultEngine = new ClassTypeEngine( EnvObjectHeader.Engine.instance );
			// Both per-context maps are left empty, so each attribute uses only its default engine
			// and default presence.
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_firstPoint = new AttributeEngine<Attributes>(
									Attributes.firstPoint,
				true,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts );
		}

		{
			TypeEngine defaultEngine = new ClassTypeEngine( EnvObjectHeader.Engine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_lastPoint = new AttributeEngine<Attributes>(
									Attributes.lastPoint,
				true,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts );
		}

		{
			// Same pattern as the point fields, but delegating to the range class's engine.
			TypeEngine defaultEngine = new ClassTypeEngine( AltitudeRange.Engine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_flRange = new AttributeEngine<Attributes>(
									Attributes.flRange,
				true,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts );
		}

		{
			// Same pattern, delegating to the timetable class's engine.
			TypeEngine defaultEngine = new ClassTypeEngine( SpecialDayTimeTable.Engine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_applicability = new AttributeEngine<Attributes>(
									Attributes.applicability,
				true,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts );
		}

		}

				/**
				 * Returns a blank instance with all four fields null, the same kind of object
				 * deepCopy starts from.
				 */
				@Override
				public VerticalLimitPortion create() {
					return new VerticalLimitPortion();
				}
	}

}
