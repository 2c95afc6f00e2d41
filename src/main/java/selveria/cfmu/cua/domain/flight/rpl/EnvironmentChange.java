/*
 * A model object holding a dated change of an environment subject: an aerodrome, a current id and
 * a new id. The nested Engine builds one AttributeEngine per attribute, and every equality,
 * validation, copy and delta operation goes through those engines in the same fixed attribute
 * order. The parameterless public forms create a fresh IEM context, or the default version, and
 * hand it to the context-taking forms. Those forms record each object or object pair in the
 * context as visited, so an object reached more than once is handled once, with its stored result
 * reused.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EnvironmentChange implements ModelClass {
	private static final long serialVersionUID = 1L;
	private DateTime _fromDate;
	private EnvironmentObject _subject;
	private String _aerodrome;
	private String _currentId;
	private String _newId;

	/**
	 * Singleton engine for {@link EnvironmentChange}.
	 */
	public static class Engine extends ClassEngine {
		/**
		 * Built when the class loads, as a concrete, non-final type; the attribute engines below
		 * are filled in by initialise.
		 */
		public static final Engine instance = new Engine(EnvironmentChange.class, false, false);
		/**
		 * These per-attribute engines stay unset until initialise runs. deepEquals, validate,
		 * deepCopy and delta all read them through instance.
		 */
		public AttributeEngine<Attributes> _fromDate;
		public AttributeEngine<Attributes> _subject;
		public AttributeEngine<Attributes> _aerodrome;
		public AttributeEngine<Attributes> _currentId;
		public AttributeEngine<Attributes> _newId;

		/**
		 * Protected so a subclass engine can pass its own type and flags.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// The superclass setup runs first, before any attribute engine is built.
			super.initialise();
			// one set of affecting contexts is shared by all attributes
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
				new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// These locals are reassigned for each attribute below.
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;

			// _fromDate ---------------------------------------------------
			defaultEngine = new ClassTypeEngine( DateTime.Engine.instance);
			// Each attribute gets its own new, empty context maps, so contextual settings never
			// leak between attributes. Only affectingContexts is one shared set.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			// The date attribute is checked through a ClassTypeEngine that wraps the DateTime
			// engine.
			_fromDate =
				new AttributeEngine<Attributes>( Attributes.fromDate, true, defaultEngine,
													 contextualEngines, contextualOptionality, affectingContexts);

			// _subject ---------------------------------------------------
			defaultEngine = new EnumTypeEngine( EnvironmentObject.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			// The subject is an EnvironmentObject value handled by an enum type engine.
			_subject =
				new AttributeEngine<Attributes>( Attributes.subject, true, defaultEngine,
													 contextualEngines, contextualOptionality, affectingContexts);

			// _aerodrome ---------------------------------------------------
			defaultEngine = new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			// The aerodrome, currentId and newId attributes all use the same StringTypeEngine
			// configuration.
			_aerodrome =
				new AttributeEngine<Attributes>( Attributes.aerodrome, true, defaultEngine,
													 contextualEngines, contextualOptionality, affectingContexts);

			// _currentId ---------------------------------------------------
			defaultEngine = new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_currentId =
				new AttributeEngine<Attributes>( Attributes.currentId, true, defaultEngine,
													 contextualEngines, contextualOptionality, affectingContexts);

			// _newId ---------------------------------------------------
			defaultEngine = new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_newId =
				new AttributeEngine<Attributes>( Attributes.newId, true, defaultEngine,
													 contextualEngines, contextualOptionality, affectingContexts);

		}

		@Override
		public EnvironmentChange create() {
			// Returns an instance whose five attributes are all null.
			return new EnvironmentChange();
		}
	}

	/**
	 * Keys naming each attribute. They are given to the attribute engines and looked up in a
	 * ClassDeltaPolicy, and every key is supported in any version.
	 */
	public enum Attributes implements Versioned {
		fromDate,
		subject,
		aerodrome,
		currentId,
		newId;

		/* (non-Javadoc)
		 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
		 */
		public boolean isSupportedBy( NMVersion version) {
			return true;
		}
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#typeId()
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#deltaId()
	 */
	public Object deltaId() {
		// Identity of the object itself serves as its delta key.
		return this;
	}


	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelClass#typeId(java.lang.Class)
	 */
	public String typeId( Class<?> invokerClass) {
		// The invoking class is ignored; the type id is the same for every caller.
		return typeId();
	}



	/**
	 * Setters store values as given. Checks happen only when validate is called.
	 */
	public void setFromDate( DateTime d) {
		_fromDate = d;
	}

	public DateTime getFromDate() {
		return _fromDate;
	}

	public void setSubject( EnvironmentObject s) {
		_subject = s;
	}

	public EnvironmentObject getSubject() {
		return _subject;
	}

	public void setAerodrome( String s) {
		_aerodrome = s;
	}

	public String getAerodrome() {
		return _aerodrome;
	}

	public void setCurrentId( String s) {
		_currentId = s;
	}

	public String getCurrentId() {
		return _currentId;
	}

	public void setNewId( String s) {
		_newId = s;
	}

	public String getNewId() {
		return _newId;
	}


	@Override
	public int hashCode() {
		// Every instance hashes to zero. This stays consistent with equals, which compares
		// attribute values that can change after insertion.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o) {
		// Any non-ComplexModelObject is unequal; otherwise a fresh EqualsContext drives the deep
		// comparison.
		if (o instanceof ComplexModelObject)
			return deepEquals( (ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		return false;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
	 * 			selveria.cfmu.common.em.engine.EqualsContext)
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal at once. A different type stays unequal, and the && chain
		// stops at the first attribute that differs.
		boolean equals = (this == o);
		if (!equals && o instanceof EnvironmentChange) {
		EnvironmentChange that = (EnvironmentChange) o;
		equals = (
			Engine.instance._fromDate.deepEquals( this._fromDate, that._fromDate, context) &&
			Engine.instance._subject.deepEquals( this._subject, that._subject, context) &&
			Engine.instance._aerodrome.deepEquals( this._aerodrome, that._aerodrome, context) &&
			Engine.instance._currentId.deepEquals( this._currentId, that._currentId, context) &&
			Engine.instance._newId.deepEquals( this._newId, that._newId, context)
		);
	}
	return equals;
	}


	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
	 */
	@Override
	public final ClassTypeValidationError validate( String role) {
		// The call goes from this form to the versioned one, which wraps role in a DEFAULT
		// ValidateContext, and then to validate(context, version).
		return validate( role, CURRENT_VERSION);
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public final ClassTypeValidationError validate( String role, NMVersion version) {
		return validate( new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
	 */
	@Override
	public ClassTypeValidationError validate( ValidateContext context) {
		return validate( context, CURRENT_VERSION);
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext,
	 * 		selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public ClassTypeValidationError validate( ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// An object met again in the same context returns its stored error instead of being
		// revalidated, which also ends recursion on cycles.
		if (context.wasVisited( this))
			error = (ClassTypeValidationError) context.getVisitedDetails( this);
		else {
			context.setVisited( this);
			error = validateClass( context, version);
			context.setVisitedDetails( this, error);
		}
		return error;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ComplexModelObject#validateClass( selveria.cfmu.common.em.engine.ValidateContext,
	 * 		selveria.cfmu.cua.NMVersion)
	 */
	protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (!isSupportedBy( version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion( version.format(3));
		}
		// Attributes are validated even when a version error was already recorded, so both kinds
		// are reported together.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version) {
			// The list starts null; each AttributeEngine.add folds in one attribute's result, in
			// declaration order.
			List<AttributeValidationError> errors = null;
			errors =
				AttributeEngine.add( errors, Engine.instance._fromDate.validate( _fromDate,
																				 context, version));
			errors =
				AttributeEngine.add( errors, Engine.instance._subject.validate( _subject,
																				 context, version));
			errors =
				AttributeEngine.add( errors, Engine.instance._aerodrome.validate( _aerodrome,
																				 context, version));
			errors =
				AttributeEngine.add( errors, Engine.instance._currentId.validate( _currentId,
																				 context, version));
			errors =
				AttributeEngine.add( errors, Engine.instance._newId.validate( _newId,
																				 context, version));
		return errors;
	}

	@Override
	public EnvironmentChange copy() {
		// Each copy call uses a new CopyContext, so nothing carries over between separate copies.
		return deepCopy( new CopyContext(ExchangeModelType.IEM));
	}


	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
	 */
	@Override
	public EnvironmentChange deepCopy(CopyContext context) {
		EnvironmentChange copy = new EnvironmentChange();
		// A new instance is created first, and then each attribute is copied through its engine
		// into it.
		deepCopyAttributes( copy, context);
		return copy;
    }

	protected void deepCopyAttributes( EnvironmentChange copy, CopyContext context) {
		copy._fromDate = (DateTime) Engine.instance._fromDate.deepCopy( _fromDate, context);
		copy._subject = (EnvironmentObject) Engine.instance._subject.deepCopy( _subject, context);
		copy._aerodrome = (String) Engine.instance._aerodrome.deepCopy( _aerodrome, context);
		copy._currentId = (String) Engine.instance._currentId.deepCopy( _currentId, context);
		copy._newId = (String) Engine.instance._newId.deepCopy( _newId, context);
	}


	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
	 */
	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		// A new IEM DeltaContext per call, so visited pairs are not shared across separate delta
		// calls.
		return delta( o, new DeltaContext(ExchangeModelType.IEM));
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject,
	 * 		selveria.cfmu.common.em.engine.DeltaContext)
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o);
		// A pair already visited returns whatever details were stored for it.
		if (context.wasVisited( identityPair))
			delta = (ClassTypeDelta)context.getVisitedDetails( identityPair);
		else {
			context.setVisited( identityPair);
			// Other side is null: only a null delta (left false, right true) is produced, with no
			// attribute comparison.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft( false);
				nullDelta.setRight( true);
				delta.setNullDelta( nullDelta);
			} else if (!typeId().equals( o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( typeId());
				typeIdDelta.setRight( o.typeId());
					delta.setTypeIdDelta( typeIdDelta);
			} else {
				// A matching type id is taken to mean o is an EnvironmentChange, so the cast and
				// attribute comparison follow.
				List<AttributeDelta> attributeDeltaList = deltaAttributes( (EnvironmentChange)o, context);
				// A null list means no attribute differed, so delta stays null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId( typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray( attributeDeltas);
					delta.setAttributeDeltas( attributeDeltas);
				}
			}
			// Unlike the enum delta, details are stored only when a difference was found.
			if (delta != null)
				context.setVisitedDetails( identityPair, delta);
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes( EnvironmentChange that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// The policy is looked up by TYPE_ID. Without one, all five attributes are compared with
		// their default algorithm. With one, only the attributes it lists are compared, each with
		// the algorithm it names. For example, a policy holding only newId yields at most one
		// attribute delta.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy( TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add( deltas,
										  Engine.instance._fromDate.delta( this._fromDate, that._fromDate, context));
			deltas = AttributeEngine.add( deltas,
										  Engine.instance._subject.delta( this._subject, that._subject, context));
			deltas = AttributeEngine.add( deltas,
										  Engine.instance._aerodrome.delta( this._aerodrome, that._aerodrome, context));
			deltas = AttributeEngine.add( deltas,
										  Engine.instance._currentId.delta( this._currentId, that._currentId, context));
			deltas = AttributeEngine.add( deltas,
										  Engine.instance._newId.delta( this._newId, that._newId, context));
		} else {
			if (classPolicy.containsAttribute( Attributes.fromDate)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.fromDate);
				deltas = AttributeEngine.add( deltas,
							  Engine.instance._fromDate.delta( this._fromDate, that._fromDate, algorithm, context));
			}
			if (classPolicy.containsAttribute( Attributes.subject)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.subject);
				deltas = AttributeEngine.add( deltas,
							  Engine.instance._subject.delta( this._subject, that._subject, algorithm, context));
			}
			if (classPolicy.containsAttribute( Attributes.aerodrome)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.aerodrome);
				deltas = AttributeEngine.add( deltas,
							  Engine.instance._aerodrome.delta( this._aerodrome, that._aerodrome, algorithm, context));
			}
			if (classPolicy.containsAttribute( Attributes.currentId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.currentId);
				deltas = AttributeEngine.add( deltas,
							  Engine.instance._currentId.delta( this._currentId, that._currentId, algorithm, context));
			}
			if (classPolicy.containsAttribute( Attributes.newId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.newId);
				deltas = AttributeEngine.add( deltas,
							  Engine.instance._newId.delta( this._newId, that._newId, algorithm, context));
			}
		}
		return deltas;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	 */
	public boolean isSupportedBy(NMVersion version) {
		// No version is rejected, so validateClass never records an unsupported-version error for
		// this class.
		return true;
	}

	/**
	 * Identifies this class in type-id comparisons and is the key for its delta policy.
	 */
	public static final String TYPE_ID = "_flight_rpl_EnvironmentChange";
}
