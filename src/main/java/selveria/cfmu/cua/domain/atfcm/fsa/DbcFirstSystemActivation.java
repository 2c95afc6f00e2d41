/*
 * A query model object that carries an optional originator and a first-system-activation flight
 * command, and routes equality, validation, deep copy and delta through a singleton Engine.
 * Engine.initialise builds one AttributeEngine per attribute after the superclass has built its
 * own, and every instance method then reaches those engines through Engine.instance. Each
 * operation runs the superclass step first and then handles the two attributes in declaration
 * order. Validation and delta record visited objects in their context, so a shared or cyclic
 * reference is handled once and its cached result is reused.
 */
package selveria.cfmu.cua.domain.atfcm.fsa;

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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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
import selveria.cfmu.cua.domain.atfcm.OptionalOriginator;
import selveria.cfmu.cua.domain.atfcm.Query;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbcFirstSystemActivation extends Query {
	/**
	 * Change this when an incompatible serialised instance is changed
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * delta compares this id with the other object's typeId and uses it as the key for the class
	 * delta policy lookup.
	 */
	public static final String TYPE_ID = "_atfcm_fsa_DbcFirstSystemActivation";

	/*
	 * return the type id of this instance
	 */
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/*
	 * id used for delta
	 * we use instance/object id
	 */
	@Override
	public Object deltaId() {
		// The object itself is the delta id, so deltas match instances by reference rather than by
		// attribute values.
		return this;
	}

	/*
	 * return the type id of this instance in terms
	 * of the Class passed in
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		// Returns TYPE_ID when asked for this class or its direct superclass and defers to the
		// superclass otherwise; for example, typeId(Query.class) yields TYPE_ID, but any other
		// class yields whatever super.typeId gives.
		return (invokerClass != DbcFirstSystemActivation.class && invokerClass != DbcFirstSystemActivation.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
	}

	/*
	 * Define Engines
	 * Singleton Design Pattern
	 */
	public static class Engine extends Query.Engine {

		/**
		 * Created with the flags not-abstract and not-final; all instance methods share this one
		 * engine.
		 */
		public final static Engine instance = new Engine(DbcFirstSystemActivation.class, false, false);

		/*
		 * Engine for each attribute
		 */
		public AttributeEngine<Attributes> _optionalOriginator;
		/**
		 * Both attribute engines stay null until initialise has run; every instance method
		 * dereferences them.
		 */
		public AttributeEngine<Attributes> _flightCommand;

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/*
		 * define components for super class
		 * then use AttributeEngines by ref from super class
		 * to create Engine for this class
		 */
		protected void initialise() {

			// Must run first so the superclass attribute engines exist before this class adds its
			// own.
			super.initialise();
			// A single empty set is shared by both attribute engines as their affecting contexts.
			final Set<ValidationContext> affectingContexts = new HashSet<>();

			/*
			 * define Engine for each attribute
			 */
			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;

			/*
			 * optionalOriginator
			 */
			defaultEngine = new UnionTypeEngine(OptionalOriginator.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// Both contextual maps are left empty, so only the union-type default engine is
			// configured for the originator.
			_optionalOriginator = new AttributeEngine<Attributes>(Attributes.optionalOriginator, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			/*
			 * flightCommand
			 */
			defaultEngine = new ClassTypeEngine(FirstSystemActivation.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// The flight command is set up like the originator but uses a class-type engine over
			// FirstSystemActivation.
			_flightCommand = new AttributeEngine<Attributes>(Attributes.flightCommand, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/*
		 * create instance
		 */
		public DbcFirstSystemActivation create() {
			return new DbcFirstSystemActivation();
		}

	}

	/*
	 * enum to define the attributes
	 */
	public enum Attributes implements Versioned {
		/**
		 * These constants are the keys that a ClassDeltaPolicy is asked about in deltaAttributes.
		 */
		optionalOriginator, flightCommand;

		/*
		 * return true if the enum value is available in the input version
		 */
		@Override
		public boolean isSupportedBy(final NMVersion version) {
			// No attribute is version-gated.
			return true;	// true for all versions
		}
	}

	/*
	 * return true if this class is supported by the input version
	 */
	@Override
	public boolean isSupportedBy(final NMVersion version) {
		// The class itself has no version restriction either.
		return true;	// true for all versions
	}

	/*
	 * components required
	 */
	private OptionalOriginator _optionalOriginator;
	/**
	 * Either field may be null; the attribute engines receive whatever value is stored.
	 */
	private FirstSystemActivation _flightCommand;

	/*
	 * set and return attributes
	 */
	public void setOptionalOriginator(final OptionalOriginator optionalOriginator) {
		this._optionalOriginator = optionalOriginator;
	}
	public OptionalOriginator getOptionalOriginator() {
		return this._optionalOriginator;
	}
	public void setFlightCommand(final FirstSystemActivation flightCommand) {
		this._flightCommand = flightCommand;
	}
	public FirstSystemActivation getFlightCommand() {
		return this._flightCommand;
	}

	/*
	 * hashcode
	 */
	@Override
	public int hashCode() {
		// Only the superclass hash is used, so two objects that differ only in these attributes
		// get the same hash code.
		int code = super.hashCode();
		return code;
	}

	/*
	 * copy
	 * using model copy type
	 */
	@Override
	public DbcFirstSystemActivation copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/*
	 * equality using passed in EqualsContext
	 */
	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		// The same reference short-circuits to true without any deeper comparison.
		boolean equals = (this == o);

		// The superclass comparison runs before the type check, and attributes are compared only
		// when both pass; otherwise the result stays false.
		if (!equals && super.deepEquals(o, context) && o instanceof DbcFirstSystemActivation) {
			final DbcFirstSystemActivation that = (DbcFirstSystemActivation) o;
			// Because of &&, the flight command is not compared once the originators already
			// differ.
			equals = Engine.instance._optionalOriginator.deepEquals(this._optionalOriginator, that._optionalOriginator, context)
					&& Engine.instance._flightCommand.deepEquals(this._flightCommand, that._flightCommand, context);
		}

		return equals;
	}

	/*
	 * validate using passed in ValidateContext
	 */
	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// A cached result is returned for an object already seen in this context, which stops
		// repeated work on shared nodes and endless recursion on cycles.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// The object is marked before its graph is validated, so a reference back to it during
			// validation finds it visited instead of recursing.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	@Override
	/*
	 * call super class to validate its graph then validate attributes
	 */
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

		// validate super class
		final ClassTypeValidationError error = super.validateClass(context, version);

		// validate attributes
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// nothing to do with these
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;

		// Merges the superclass error and the attribute errors under this type id into one class
		// error.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/*
	 * validate the attributes
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version){
		List<AttributeValidationError> errors = null;
		// AttributeEngine.add starts from a null list and accumulates each attribute's error in
		// order.
		errors = AttributeEngine.add(errors, Engine.instance._optionalOriginator.validate(_optionalOriginator, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._flightCommand.validate(_flightCommand, context, version));

		return errors;
	}

	/*
	 * deepcopy using passed in CopyContext
	 */
	@Override
	public DbcFirstSystemActivation deepCopy(final CopyContext context) {
		// create copy
		final DbcFirstSystemActivation copy = new DbcFirstSystemActivation();
		// copy attributes
		deepCopyAttributes(copy, context);
		// The copy starts empty, and deepCopyAttributes fills in the superclass state and then
		// both attributes.
		return copy;
	}

	/*
	 * called by deepCopy
	 * - call super class deepCopyAttributes method
	 * - deepCopy each attribute using passed in CopyContext
	 */
	protected void deepCopyAttributes(final DbcFirstSystemActivation copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// The engine returns a general result, so it is cast back to the field type; the
		// originator is copied before the flight command, with the same context.
		copy._optionalOriginator = (OptionalOriginator) Engine.instance._optionalOriginator.deepCopy(this._optionalOriginator, context);
		copy._flightCommand = (FirstSystemActivation) Engine.instance._flightCommand.deepCopy(this._flightCommand, context);
	}

	/*
	 * calculate delta using passed in DeltaContext
	 */
	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;

		// The pair of both objects is the visit key, so the same two objects compared again reuse
		// the stored delta.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked before attributes are compared, so a cycle reaching the same pair
			// does not recurse.
			context.setVisited(identityPair);

			// A missing other object yields only a null delta, with left false and right true.
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}else {
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbcFirstSystemActivation)o, context);
				// A null list means no attribute differed, so delta stays null and the method
				// returns null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored as the pair's details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/*
	 * called by delta
	 * - call super class deltaAttributes method
	 * - delta each attribute using passed in DeltaContext
	 */
	protected List<AttributeDelta> deltaAttributes(final DbcFirstSystemActivation that, final DeltaContext context) {
		// The superclass attribute deltas come first, and this class's deltas are appended to that
		// list.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// With no policy registered for TYPE_ID, both attributes are compared using the engines'
		// default algorithm.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._optionalOriginator.delta(this._optionalOriginator, that._optionalOriginator, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._flightCommand.delta(this._flightCommand, that._flightCommand, context));
		} else {

			// With a policy, only the attributes it names are compared, each with the algorithm it
			// gives; for example, a policy that names only flightCommand skips the originator
			// entirely.
			if (classPolicy.containsAttribute(Attributes.optionalOriginator)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.optionalOriginator);
				deltas = AttributeEngine.add(deltas, Engine.instance._optionalOriginator.delta(this._optionalOriginator, that._optionalOriginator, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.flightCommand)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightCommand);
				deltas = AttributeEngine.add(deltas, Engine.instance._flightCommand.delta(this._flightCommand, that._flightCommand, algorithm, context));
			}
		}
		return deltas;
	}

}
