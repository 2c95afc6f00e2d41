/*
 * Maps a scenario reference, a repository identifier plus a scenario id string, onto the model
 * framework's equality, validation, copy and delta operations. Each operation works one attribute
 * at a time through the per-attribute engines held by the singleton Engine.instance, and threads a
 * context object through the calls. Validation and delta record each object or object pair they
 * visit in that context, so a shared or cyclic reference is handled once and its stored result is
 * reused. The no-argument convenience methods build a default IEM context and, where a version is
 * needed, use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ScenarioReference
implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * Type key returned by typeId(); delta() compares it with the other object's typeId() to
	 * detect a type mismatch.
	 */
	public static final String TYPE_ID = "_atfcm_ScenarioReference";

	public String typeId() { return TYPE_ID; }

	public Object deltaId() { return this; }

	public String typeId( Class<?> invokerClass ) { return typeId(); }

	public void setRepositoryId( RepositoryId _repositoryId )
	{ this._repositoryId = _repositoryId; }

	public RepositoryId getRepositoryId() { return _repositoryId; }

	public void setScenarioId( String _scenarioId )
	{ this._scenarioId = _scenarioId; }

	public String getScenarioId() { return _scenarioId; }

	@Override
    public int hashCode() {
    	int code = 0;

		return code;
	}

	@Override
	public final boolean equals( Object o ) {
		// Only ComplexModelObject arguments are compared in depth; deepEquals then returns true
		// only for the same reference or another ScenarioReference whose two attributes match.
		if ( o instanceof ComplexModelObject ) {
			final EqualsContext context =
				new EqualsContext(ExchangeModelType.IEM);
			return deepEquals( (ComplexModelObject)o, context );
		}
		else {
			return false;
		}
	}

	/**
	 * Default version used by the validate overloads that take no version.
	 */
	private final static NMVersion CURRENT_VERSION =
		NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );

	@Override
	public final ClassTypeValidationError validate( String role ) {
		return validate( role, CURRENT_VERSION );
	}

	@Override
	public final ClassTypeValidationError validate( String role,
			NMVersion version
	) {
		return validate( new ValidateContext(ExchangeModelType.IEM,
					ValidationContext.DEFAULT, role),
				version );
	}

	@Override
	public ClassTypeValidationError validate( ValidateContext context ) {
		return validate( context, CURRENT_VERSION );
	}

	@Override
	public final ClassTypeDelta delta( ModelObject o ) {
		return delta( o, new DeltaContext(ExchangeModelType.IEM) );
	}

	@Override
	public ScenarioReference copy() {
		final CopyContext context = new CopyContext(ExchangeModelType.IEM);
		return deepCopy( context );
	}

	//////////////////////////// METHOD DEFINITIONS ////////////////////////////

	public boolean deepEquals( ComplexModelObject o, EqualsContext context ) {
		boolean equals =
			(this == o);
		if (!equals && (o instanceof ScenarioReference)) {
			ScenarioReference that = (ScenarioReference) o;
			 // Both attributes must match, and the check stops at repositoryId if that one
			 // differs.
			 equals = Engine.instance._repositoryId.deepEquals( this._repositoryId, that._repositoryId, context) && Engine.instance._scenarioId.deepEquals( this._scenarioId, that._scenarioId, context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate( ValidateContext context,
			NMVersion version
	) {
		ClassTypeValidationError error = null;
		// The context records each object it has seen, so an object reached twice returns its
		// stored result instead of being validated again.
		if ( context.wasVisited(this) ) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			// The object is marked before validateClass runs, so a visit that reaches it again
			// during its own validation takes the visited branch instead of recursing.
			context.setVisited(this);
			error = validateClass( context, version );

			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass( ValidateContext context,
			NMVersion version
	) {
		ClassTypeValidationError error = null;

		// isSupportedBy returns true for every version in this class, so this error is created
		// only when a subclass overrides it.
		if ( !isSupportedBy( version ) ) {
			// instantiate error
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion( version.format( 3 ) );
		}

		List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes( context, version );


		// No element-level or keyed errors are gathered for this type, so both are handed to
		// ClassTypeEngine.add as null.
		String[] emElementErrorsStr = null;

		final Map< String,List< selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;



		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,  emElementErrorsStr,
				 validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(
		ValidateContext context, NMVersion version
	) {
		List<AttributeValidationError> errors = null;

		// The error list starts as null and is passed through AttributeEngine.add once per
		// attribute, repositoryId first and then scenarioId.
		errors = AttributeEngine.add( errors, Engine.instance._repositoryId.validate( _repositoryId, context, version ) );
		errors = AttributeEngine.add( errors, Engine.instance._scenarioId.validate( _scenarioId, context, version ) );

		return errors;
	}

	@Override
	public ScenarioReference deepCopy( CopyContext context ) {
		// The new instance starts with both attributes null until deepCopyAttributes fills them.
		final ScenarioReference copy = new ScenarioReference();
		deepCopyAttributes( copy, context );
		return copy;
	}

	protected void deepCopyAttributes( ScenarioReference copy,
			CopyContext context
	) {
		// Each attribute is copied by its own engine with the shared CopyContext, and the result
		// is cast back to the field's type.
		copy._repositoryId = (RepositoryId) Engine.instance._repositoryId.deepCopy(this._repositoryId, context);
		copy._scenarioId = (String) Engine.instance._scenarioId.deepCopy(this._scenarioId, context);
	}

	@Override
	public ClassTypeDelta delta( ModelObject o, DeltaContext context ) {
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair =
			new IdentityPair<ModelObject>(this, o);
		// Deltas are stored per (this, other) identity pair, so comparing the same pair again
		// returns the delta recorded the first time.
		if ( context.wasVisited(identityPair) ) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);

			// A null other object yields only a null delta, with left false and right true because
			// this side is present and the other is absent.
			if ( o == null ) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft( false );
				nullDelta.setRight( true );
				delta.setNullDelta( nullDelta );
			}
			else if ( !typeId().equals(o.typeId()) ) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( typeId() );
				typeIdDelta.setRight( o.typeId() );
				delta.setTypeIdDelta( typeIdDelta );
			}
			else {
				List<AttributeDelta> attributeDeltaList =
					deltaAttributes( (ScenarioReference)o, context );


				// A null attribute list leaves delta null, so a null return here means the two
				// objects showed no attribute differences.
				if ( attributeDeltaList != null ) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas =
						new AttributeDelta[ attributeDeltaList.size() ];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas( attributeDeltas );
				}
			}

			if ( delta != null ) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes( ScenarioReference that,
			DeltaContext context
	) {
		List<AttributeDelta> deltas = null;

		// apply delta policies
		final ClassDeltaPolicy
		deltaPolicy = context.getPolicy("_atfcm_ScenarioReference");

		// Without a policy, both attributes are always compared with their engines' default delta.
		if ( deltaPolicy == null ) {
			// no delta policies
			deltas =
			AttributeEngine.add( deltas,
				Engine.instance._repositoryId.delta( this._repositoryId, that._repositoryId, context ));
			deltas =
			AttributeEngine.add( deltas,
				Engine.instance._scenarioId.delta( this._scenarioId, that._scenarioId, context ));
		}
		else {
			// apply delta policies
			if ( deltaPolicy.containsAttribute(
					Attributes.repositoryId)) {
				final TypeDeltaAlgorithm algorithm =
					deltaPolicy.getTypeDeltaAlgorithm(
						Attributes.repositoryId);
				deltas =
					AttributeEngine.add( deltas,
						Engine.instance._repositoryId.delta( this._repositoryId, that._repositoryId, algorithm, context ));
			}
			if ( deltaPolicy.containsAttribute(
					Attributes.scenarioId)) {
				final TypeDeltaAlgorithm algorithm =
					deltaPolicy.getTypeDeltaAlgorithm(
						Attributes.scenarioId);
				deltas =
					AttributeEngine.add( deltas,
						Engine.instance._scenarioId.delta( this._scenarioId, that._scenarioId, algorithm, context ));
			}
		}

		return deltas;
	}

	////////////////////////////// ATTRIBUTE FIELDS ////////////////////////////

	/** The attributes of this class. */
	public enum Attributes implements Versioned {

		repositoryId,
		scenarioId;

		/**
		 * Every attribute is accepted for any version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	};

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	//////////////////////////////// ATTRIBUTE MAP ///////////////////////////////

	/** The engine for this class. */
	public static class Engine
	extends ClassEngine {

		/**
		 * Singleton whose attribute engines are used by every instance method above. _repositoryId
		 * and _scenarioId stay null until initialise has run.
		 */
		public static final Engine instance =
				new Engine(ScenarioReference.class, false, false);

		public AttributeEngine<Attributes> _repositoryId;
		public AttributeEngine<Attributes> _scenarioId;

		protected Engine( Class<?> type, boolean isAbstract, boolean isFinal ) { super( (Class) type, isAbstract, isFinal ); }

		/**
		 * Builds one AttributeEngine per attribute, each from a default type engine and empty
		 * per-context engine and optionality maps, and all share a single empty affectingContexts
		 * set.
		 */
		@Override
		protected void initialise() {
			// ensure initial call through
			super.initialise();

			// establish the set of validation contexts that affect the schema
			final HashSet< selveria.cfmu.common.em.engine.ValidationContext > affectingContexts =
				new HashSet< selveria.cfmu.common.em.engine.ValidationContext >();


			// repositoryId values are handled as enum values of RepositoryId.
			TypeEngine defaultEngine = new EnumTypeEngine( RepositoryId.Engine.instance );
			final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines0 =
				new HashMap< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine >();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>
				contextualOptionality0 =
					new HashMap< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence >();

			_repositoryId = new AttributeEngine<Attributes>( Attributes.repositoryId, false, defaultEngine, contextualEngines0, contextualOptionality0, affectingContexts);


			// scenarioId values are handled through the VarDescription255Engine typedef.
			defaultEngine = new TypedefTypeEngine( VarDescription255Engine.instance );
			final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines1 =
				new HashMap< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine >();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>
				contextualOptionality1 =
					new HashMap< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence >();

			_scenarioId = new AttributeEngine<Attributes>( Attributes.scenarioId, false, defaultEngine, contextualEngines1, contextualOptionality1, affectingContexts);


		} // end of initialise method
		
		@Override
		public ScenarioReference create() { return new ScenarioReference(); }

	} // end of ScenarioReference.Engine static class

	/**
	 * Both fields start null and are set through the setters or by deepCopyAttributes.
	 */
	private RepositoryId _repositoryId;
	private String _scenarioId;

}
