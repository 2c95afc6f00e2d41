package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Pairs an AffectedAreaValidationError with a string array naming where it occurred. Both fields
 * may be null. The setter stores the caller's array and the getter returns that same array.
 */
public class AffectedAreaValidationLocalisedError implements ModelClass {

	/** Serialisation version ID */
	private static final long serialVersionUID = 1L;

	/**
	 * Returns the model type identifier
	 * @return the type identifier
	 */
	public String typeId() { return TYPE_ID; }

	/** The type identifier */
	public static final String TYPE_ID = "evita_AffectedAreaValidationLocalisedError";

	public Object deltaId() { return this; }

	/**
	 * Returns the model type identifier
	 * @param invokerClass The {@code Class} that called this method
	 * @return the type identifier
	 */
	public String typeId(Class<?> invokerClass) { return typeId(); }

	// ---- Data Declarations ---------------------------------------------- //

	private  AffectedAreaValidationError _type;
	private  String _location[];


	// ---- Accessor methods ----------------------------------------------- //

	/**
	 * Sets the _type value
	 * @param _type the new value of the 'type' attribute
	 */
	public void setType(AffectedAreaValidationError _type) {
		this._type = _type;
	}

	/**
	 * Returns the _type value
	 * @return the current _type attribute
	 */
	public AffectedAreaValidationError getType() {
		return _type;
	}

	/**
	 * Sets the _location value
	 * @param _location the new value of the 'location' attribute
	 */
	public void setLocation(String _location[]) {
		this._location = _location;
	}

	/**
	 * Returns the _location value
	 * @return the current _location attribute
	 */
	public String[] getLocation() {
		return _location;
	}

	// ---- Business methods ----------------------------------------------- //

	@Override
	public int hashCode() {
		// Combines the field hashes as type + (location << 4), and a null field adds 0. For
		// example, type hash 5 and location hash 3 give 5 + 48 = 53.
		int code = 0;
		int shift = 0;

		code += (_type != null ? _type.hashCode() : 0) << shift;
		shift += 4;

		code += (_location != null ? Arrays.hashCode(_location) : 0) << shift;
		shift += 4;

		return code;
	}

	/**
	 * Only a ComplexModelObject can be equal; anything else, null included, gives false. Each call
	 * starts a fresh EqualsContext.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		else {
			return false;
		}
	}

	/**
	 * Version assumed by the validate overloads that take none.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

	/**
	 * Traverses the model object tree and returns a ClassTypeValidationError if any values
	 * within are considered to be incorrect according to its version as defined
	 * by ModelObject.supportedBy
	 * @param role The role given to the validation
	 * @return the ValidationError object
	 */
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Traverses the model object tree and returns a ClassTypeValidationError if any values
	 * within are considered to be incorrect according to the version specified
	 * @param role The role given to the validation
	 * @param version The version to validate the next of the object against
	 * @return the ValidationError object
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	/**
	 * Traverses the model object tree and returns a ClassTypeValidationError if any
	 * values within are considered to be incorrect according to its version as defined
	 * by ModelObject.supportedBy
	 * @param context an object that holds possible validation issues from the active
	 * module.
	 * @return the ValidationError object
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * Traverses the full types type ID and any parent types and returns a ClassTypeValidationError if any
	 * values within are considered to be incorrect according to the version specified
	 * @param context an object that holds possible validation issues from the active
	 * module.
	 * @param version The version to validate the next of the object against
	 * @return the ValidationError object
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// Results are cached per context. A revisited object returns its stored error instead of
		// being validated again, which also ends recursion on cycles.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Set before validateClass, so a reference back to this object during attribute
			// validation is seen as visited.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * Traverses the type's attributes and returns a ClassTypeValidationError if any
	 * values within are considered to be incorrect according to its version as defined
	 * by ModelObject.supportedBy
	 * @param context an object that holds possible validation issues from the active
	 * module.
	 * @param version The version to validate the next of the object against
	 * @return the ValidationError object
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

		// isSupportedBy returns true for every version in this class. An unsupported version would
		// still go on to attribute validation, and both results are merged.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This type has no element-level or named validation errors, so both stay null.
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Traverses the properties from the model class and returns the attribute validation errors
	 * @param context an object that holds possible validation issues from the active
	 * module.
	 * @param version The version to validate the next of the object against
	 * @return the list of attribute validation errors
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;

		// The list is threaded through each add, so the result of one call must be passed into the
		// next.
		errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._location.validate(_location, context, version));

		return errors;
	}

	/**
	 * Returns a deep copy of itself
	 * @return the deep copy object
	 */
	public AffectedAreaValidationLocalisedError copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Compares the fields of the two object
	 * @param o the object to be compared
	 * @param context an object that holds possible non equality issues from the active
	 * module.
	 * @return true if they are equal
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// A shortcut for the same instance. A null o is not an instance of this class, so it
		// yields false.
		boolean equals = (this == o ? true : false);

		if (!equals && o instanceof AffectedAreaValidationLocalisedError) {
			AffectedAreaValidationLocalisedError that = (AffectedAreaValidationLocalisedError)o;
			equals = 	Engine.instance._type.deepEquals(this._type, that._type, context) &&
						Engine.instance._location.deepEquals(this._location, that._location, context);
		}

		return equals;
	}

	/**
	 * Creates a deep copy object from the given context and returns it
	 * @param context an object that holds possible copying issues from the active
	 * module.
	 * @return the deep copy object
	 */
	public AffectedAreaValidationLocalisedError deepCopy(CopyContext context) {
		AffectedAreaValidationLocalisedError copy = new AffectedAreaValidationLocalisedError();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Sets all the deep copy attributes
	 * @param copy the object dynamically created in deepCopy
	 * @param context an object that holds possible copying issues from the active
	 * module.
	 */
	protected void deepCopyAttributes(AffectedAreaValidationLocalisedError copy, CopyContext context) {
	// Each field goes through its attribute engine with the same context as the enclosing copy.
	copy._type = (AffectedAreaValidationError)Engine.instance._type.deepCopy(_type, context);
	copy._location = (String[])Engine.instance._location.deepCopy(_location, context);
	}

	/**
	 * Compares the full types (type ID and any parent types) and returns a ClassTypeDelta if any
	 * values within are considered to be incorrect according to its version as defined
	 * by ModelObject.supportedBy
	 * @param o the object to be compared
	 * @return delta object
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Compares the full types (type ID and any parent types) and returns a ClassTypeDelta if any
	 * values within are considered to be incorrect according to its version as defined
	 * by ModelObject.supportedBy
	 * @param o the object to be compared
	 * @param context an object that holds possible differences from the active
	 * module.
	 * @return delta object
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// Same visited-pair caching as validate, keyed on the (this, o) pair.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			if (o == null) {
				// Creates a delta containing one BooleanTypeDelta
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// Left tells whether this is null, which it never is; right tells whether o is
				// null.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				// Creates a delta containing one StringTypeDelta
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// A matching type ID is taken to mean o is of this class. A different class
				// reporting the same ID would fail this cast.
				AffectedAreaValidationLocalisedError that = (AffectedAreaValidationLocalisedError) o;

				List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
				// A null list leaves delta null, so equal objects produce no delta.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

	/**
	 * Compares the fields from both objects and returns the attribute deltas, using the
	 * class delta policy of the context when one is registered
	 * @param that the object to be compared
	 * @param context an object that holds possible differences from the active
	 * module.
	 * @return list of deltas in the object fields
	 */
	protected List<AttributeDelta> deltaAttributes(AffectedAreaValidationLocalisedError that, DeltaContext context) {
		List<AttributeDelta> deltas = null;

		// Without a policy for this type, every attribute is compared with its default algorithm.
		// With a policy, only the attributes it lists are compared, each with the algorithm it
		// gives, and the others are ignored.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._location.delta(this._location, that._location, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.type)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
				deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.location)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.location);
				deltas = AttributeEngine.add(deltas, Engine.instance._location.delta(this._location, that._location, algorithm, context));
			}
		}
		return deltas;
	}

	public static class Engine extends ClassEngine {

		/**
		 * Built once when the class is loaded, with isAbstract and isFinal both false.
		 */
		public static final Engine instance = new Engine(AffectedAreaValidationLocalisedError.class, false, false);

		protected Engine(Class type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		// --- Field declarations ------------------------------------------- //

		public AttributeEngine<Attributes> _type;
		public AttributeEngine<Attributes> _location;

		// --- Methods ------------------------------------------------------ //
		protected void initialise() {
			super.initialise();

			// One empty set shared by both attribute engines.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			{

				TypeEngine defaultEngine = new EnumTypeEngine(AffectedAreaValidationError.Engine.instance);

				// Both maps are left empty, so no context-specific engine or presence is
				// registered for this attribute.
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap();

				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap();

				_type = new AttributeEngine(Attributes.type, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}

			{

				// Each location element is handled by a StringTypeEngine for the IEM model.
				TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null)
				);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap();

				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap();

				_location = new AttributeEngine(Attributes.location, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}

		public AffectedAreaValidationLocalisedError create() {
			return new AffectedAreaValidationLocalisedError();
		}
	}

	/**
	 * Attribute keys used by delta policies; every attribute is supported by every version.
	 */
	public enum Attributes implements Versioned {
		type,
		location;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
}
