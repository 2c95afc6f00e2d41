/*
 * Position holds a latitude and a longitude and plugs them into the model engine framework for
 * equality, validation, deep copy and delta computation. Each of these operations works attribute
 * by attribute through the AttributeEngine fields of the nested Engine singleton, whose
 * initialise() builds one engine over Latitude and one over Longitude. Validation and delta
 * results are memoised in the context passed in, keyed by this object or by the pair being
 * compared, so an object met again in the same graph walk reuses its first result. The overloads
 * without a context build one for ExchangeModelType.IEM and, for validation, default to
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Position implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * Compared against the other object's typeId() in delta and used as the key for looking up a
	 * ClassDeltaPolicy in deltaAttributes.
	 */
	public static final String TYPE_ID = "_flight_shared_Position";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The instance itself serves as its delta identity.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoker class is ignored; every caller gets TYPE_ID.
	 */
	public String typeId (Class<?> invokerClass) {
		return typeId();
	}

	private Latitude _latitude;

	public void setLatitude(Latitude _latitude) {
		this._latitude = _latitude;
	}

	public Latitude getLatitude() {
		return _latitude;
	}

	private Longitude _longitude;

	public void setLongitude(Longitude _longitude) {
		this._longitude = _longitude;
	}

	public Longitude getLongitude() {
		return _longitude;
	}

	// WIP implement hash code
	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}

	// WIP what if casting fails?
	@Override
	public final boolean equals(Object o) {
		// A null argument fails instanceof and returns false; any ComplexModelObject goes to
		// deepEquals with a fresh IEM EqualsContext.
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		return false;
	}

	/**
	 * Default version for the validate overloads that take no NMVersion.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// The role is carried into a new context built on ValidationContext.DEFAULT, so each call
		// starts with no visited objects.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	/** Override this method if you wish to specify a specific NMVersion in the validation context. */
	// WIP what about older NMVersions?
	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	// WIP this seems overly cumbersome
	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public Position copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	// FIXME - why instanceof instead of type check? deepEquals should call DeepEqualsEngine and should always be some class
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity short-circuits to true; otherwise only another Position is compared, latitude
		// first, and && skips the longitude check once latitude differs.
		boolean equals = (this == o);
		if (!equals && o instanceof Position) {
			Position that = (Position)o;
			equals = (Position.Engine.instance._latitude.deepEquals(this._latitude, that._latitude, context) && Position.Engine.instance._longitude.deepEquals(this._longitude, that._longitude, context));
		}
		return equals;
	}

	// WIP give default value that uses CURRENT_VERSION instead of abstract version, else make version mandatory
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The first visit stores its result and later visits return it, so an object reached twice
		// in one walk is validated once. The stored result is null when there were no errors.
		if (context.wasVisited(this)) {
			// WIP be consistent with declarations, i.e. initialize to null here too
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			// Marked visited before validateClass runs, so a nested visit of this same object
			// during its own validation does not recurse into it again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	// WIP delegation between validateClass and validate
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// This class's isSupportedBy always returns true, so the unsupported-version error is set
		// only by a subclass override that returns false.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		// Attributes are validated even when the version is unsupported, so both kinds of error
		// can be reported together.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String [] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		// No element errors or keyed validation errors are produced here, so those two slots go in
		// as null.
		return ClassTypeEngine.add(typeId(), error,  attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	// WIP validation logic here?
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// The accumulator starts null and is handed back by AttributeEngine.add after each
		// attribute, so the result may still be null when neither attribute reports an error.
		errors = AttributeEngine.add(errors, Position.Engine.instance._latitude.validate(_latitude, context, version));
		errors = AttributeEngine.add(errors, Position.Engine.instance._longitude.validate(_longitude, context, version));
		return errors;
	}

	@Override
	public Position deepCopy(CopyContext context) {
		// NOTE for extensible classes use newInstance instead
		Position copy = new Position();
		// Attribute copying is split into a protected method so a subclass can copy its own extra
		// attributes after these.
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(Position copy, CopyContext context) {
		// Each attribute is copied through its engine with the shared CopyContext and cast back to
		// the field's type.
		copy._latitude = (Latitude)Position.Engine.instance._latitude.deepCopy(_latitude, context);
		copy._longitude = (Longitude)Position.Engine.instance._longitude.deepCopy(_longitude, context);
	}

	/** Override this method in class to specify a different delta algorithm or to understand complex models. */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The pair (this, o) is the memo key, so the same two objects compared twice in one
		// context reuse the first delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// A null counterpart yields a delta that holds only a null delta, FALSE for this side
			// and TRUE for o, and no attributes are compared.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId()); typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The cast relies on a matching typeId meaning o is a Position.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((Position)o, context);
				// A null list means no attribute differed, so delta stays null and equal objects
				// produce no delta.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// The pair is already marked visited, but details are stored only for a non-null
			// delta.
			if (delta != null) 
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	// WIP embedding attribute delta logic here, why not use AttributeEngine directly?
	protected List<AttributeDelta> deltaAttributes(Position that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// With no policy registered for TYPE_ID, both attributes are compared with their engines'
		// default algorithm. With a policy, only the attributes it contains are compared, each
		// with the algorithm it names. For example, a policy listing only longitude leaves
		// latitude differences unreported.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Position.Engine.instance._latitude.delta(this._latitude, that._latitude, context));
			deltas = AttributeEngine.add(deltas, Position.Engine.instance._longitude.delta(this._longitude, that._longitude, context));
		}
		else { // WIP what about absent null policies?
			if (classPolicy.containsAttribute(Position.Attributes.latitude)) {
				TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Position.Attributes.latitude);
				deltas = AttributeEngine.add(deltas, Position.Engine.instance._latitude.delta(this._latitude, that._latitude, deltaAlgorithm, context));
			}
			if (classPolicy.containsAttribute(Position.Attributes.longitude)) {
				TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Position.Attributes.longitude);
				deltas = AttributeEngine.add(deltas, Position.Engine.instance._longitude.delta(this._longitude, that._longitude, deltaAlgorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * The constants identify attributes to ClassDeltaPolicy and AttributeEngine. Each one reports
	 * support for every version.
	 */
	public static enum Attributes implements Versioned {
		latitude
		, longitude
		;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/** Override this method if this class and its attributes are only supported by a specific version of the ICD. */
	// WIP should be more detailed, maybe return a Compatibility object instead of supported/not supported
	public boolean isSupportedBy(NMVersion version) { 
		return true; 
	}

	// FIXME rationalize id on attribute: how do you distinguish between polymorphic attributes, e.g. Altitude v. AtcAltitude
	public static class Engine extends ClassEngine {

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// The raw cast adapts Class<?> to the superclass constructor.
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// The superclass setup runs before the attribute engines are built.
			super.initialise();
			// FIXME - implement specialised validation etc..
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// WIP what range of attribute ids should be used?
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			// Each attribute gets a ClassTypeEngine over the target class's engine singleton,
			// fresh empty per-context engine and optionality maps, and the one affectingContexts
			// set shared by both attributes.
			defaultEngine = new ClassTypeEngine(Latitude.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_latitude = new AttributeEngine<Attributes>(Attributes.latitude, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new ClassTypeEngine(Longitude.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_longitude = new AttributeEngine<Attributes>(Attributes.longitude, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/**
		 * Singleton through which every Position method reaches the attribute engines. Its
		 * _latitude and _longitude fields stay null until initialise() has run.
		 */
		public static final Engine instance = new Engine(Position.class, false, false);

		public AttributeEngine<Attributes> _latitude;

		public AttributeEngine<Attributes> _longitude;

		@Override
		public Position create() {
			// Returns a fresh Position with both attributes null.
			return new Position();
		}
	}
}
