/*
 * Holds one indexed location entry: an optional int index, tracked with a separate null flag
 * because a primitive cannot be null, and a location held as a LocationChoice. Equality,
 * validation, copying and delta computation route each attribute through the per-attribute engines
 * on the Engine singleton, which initialise must have built before those methods are used.
 * Validation and delta memoise their results in the context they receive, keyed by object or by
 * object pair. The convenience overloads supply fresh IEM contexts and a fixed current version.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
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

@SuppressWarnings("unused")
public class FlowLocationElement implements ModelClass {

	// attributes
	private int _index;
	/**
	 * True until setIndex runs; while it is true, _index is ignored and getIndex throws, so 0 here
	 * does not mean an index of 0.
	 */
	private boolean _indexNull = true;
	/**
	 * Set without any check, so it may be null; validation, copy and delta pass it to the location
	 * engine as it is.
	 */
	private LocationChoice _location;

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "aixm51_FlowLocationElement";

	/**
	 * the class type id
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 *
	 * the delta id
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoking class - used for path generation
	 */
	public String typeId(Class<?> invokerClass) {
		// The invoking class is ignored; every caller gets this class's own identifier.
		return typeId();
	}


	// *** Getters/Setters ***

	public void setIndex(int _index) {
		this._index = _index;
		// Clearing the flag is what makes the value readable; assigning _index alone would leave
		// getIndex throwing.
		this._indexNull = false;
	}

	public int getIndex() {
		// Throws rather than returning a stale or default value, so callers should test
		// isIndexNull first.
		if (_indexNull)
			throw new UndefinedPrimitiveFieldException("index");
		return _index;
	}

	public void setIndexNull() {
		// Only the flag changes; the old number stays in _index but is hidden from getIndex and
		// from deltas, which check the flag first.
		this._indexNull = true;
	}

	public boolean isIndexNull() {
		return _indexNull;
	}

	public void setLocation(LocationChoice _location) {

		this._location = _location;
	}

	public LocationChoice getLocation() {
		return _location;
	}

	// *** Other Methods ***

	// Hash code method:
	public int hashCode() {
		// Every instance hashes to 0, which stays consistent with equals whatever the index and
		// location hold.
		int code = 0;


		return code;
	}

	/**
	 * Indicates whether some other object is "deep-equals" to this one.
	 */
	public final boolean equals(Object o) {
		// Only ComplexModelObject arguments are compared, each call with a fresh IEM equals
		// context; anything else, including null, is unequal.
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		return false;
	}

	/**
	 * The CUA information
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * @param role a role qualifier, or null if there is none
	 * @return the validation errors
	 * @see ModelClass#validate(String role)
	 */
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * @param role a role qualifier, or null if there is none
	 * @param version the CUA information
	 * @return the validation errors
	 * @see ModelClass#validate(String role, NMVersion version)
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Builds a context for the default validation context and the given role, then delegates
		// to the memoised validate.
		return validate(new ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	/**
	 * @see ModelClass#validate(ValidateContext)
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * @param o the other object
	 * @return the delta between this object and the given one
	 * @see ModelObject#delta(ModelObject o)
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		// Starts a new IEM delta context, so memoised pairs from earlier calls are not reused.
		return delta(o, new DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}

	/**
	 * Creates and returns a copy of this object.
	 */
	public FlowLocationElement copy() {
		return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}

	/**
	 * Indicates whether some other object is "deep-equals" to this one.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals)
			if (o instanceof FlowLocationElement) {
			FlowLocationElement that = (FlowLocationElement) o;
			// Both attributes must match, and the location is compared only when the index already
			// matched; the null flags go to the index engine with the values so an unset index can
			// be told apart from a set one.
			equals = Engine.instance._index.deepEquals(_index, _indexNull, that._index, that._indexNull, context) &&
				Engine.instance._location.deepEquals(_location, that._location, context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// Returns the stored details for an object already seen in this context; setting visited
		// before validateClass stops a cycle from validating this element again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);

			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;

			// isSupportedBy returns true for every version, so error stays null here; when it is
			// created, it carries the version as formatted by version.format(3).
			if (!isSupportedBy(version)) {
			error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}


		// validate current class
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;
			Map<String, List<ValidationError>> validationErrorsStr = null;


		// Merges the optional unsupported-version error with the attribute errors under this type
		// id; the element-error arguments are always null here.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// Each attribute engine validates its own value; the list starts null and is threaded
		// through AttributeEngine.add once per attribute.
		errors = AttributeEngine.add(errors, Engine.instance._index.validate(_index, _indexNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._location.validate(_location, context, version));


		return errors;
	}

	public FlowLocationElement deepCopy(CopyContext context) {
		FlowLocationElement copy = new FlowLocationElement();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(FlowLocationElement copy, CopyContext context) {
		// The index and its flag are copied together, so an unset index stays unset in the copy
		// even though _index holds a number.
		copy._index = this._index;
		copy._indexNull = this._indexNull;
		// The location is copied through its union engine with the shared context instead of
		// sharing the reference, and the cast restores the LocationChoice type.
		copy._location = (LocationChoice) Engine.instance._location.deepCopy(_location, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
		selveria.cfmu.common.em.engine.IdentityPair<ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<>(this, o);
		// The (this, o) pair is looked up first, so a repeated or cyclic comparison returns its
		// stored delta.
		if (context.wasVisited(identityPair)) {
			delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other side records a null delta, false on this side and true on the other.
			if (o == null) {
				delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes((FlowLocationElement) o, context);
				// When no attribute differs, delta stays null, and null deltas are not stored
				// below.
				if (attributeDeltaList != null) {
					delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(FlowLocationElement that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// A policy registered for this type id narrows which attributes are compared and with
		// which algorithm.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			// An unset index is passed as null and a set one is boxed, so the engine sees absence
			// as distinct from 0; if this index is unset and that one is set to 0, null is
			// compared with Integer 0.
			deltas = AttributeEngine.add(deltas, Engine.instance._index.delta(this._indexNull ? null : Integer.valueOf(this._index), that._indexNull ? null : Integer.valueOf(that._index), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._location.delta(this._location, that._location, context));
		} else {
			// With a policy, an attribute absent from it is skipped entirely, and each included
			// one uses the algorithm the policy assigns to it.
			if (classPolicy.containsAttribute(Attributes.index)) {
				selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.index);
				deltas = AttributeEngine.add(deltas, Engine.instance._index.delta(this._indexNull ? null : Integer.valueOf(this._index), that._indexNull ? null : Integer.valueOf(that._index), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.location)) {
				selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.location);
				deltas = AttributeEngine.add(deltas, Engine.instance._location.delta(this._location, that._location, algorithm, context));
			}
		}

		return deltas;
	}

	/**
	 * Enumeration of the attributes of this class.
	 */
	public enum Attributes implements Versioned {
		/**
		 * Constants passed as keys to the attribute engines and to the ClassDeltaPolicy lookups in
		 * deltaAttributes.
		 */
		index,
		location		;

		/**
		 * {@inheritDoc}
		 */

		public boolean isSupportedBy(NMVersion version) {

				// Each attribute is supported in every version; the argument is not read.
				return true;

		}

	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean isSupportedBy(NMVersion version) {

			// Reports support for every version, which keeps the unsupported-version branch in
			// validateClass from running.
			return true;

	}

	// Class Engine:
	@SuppressWarnings("unchecked")
	public static class Engine extends ClassEngine {

		/**
		 * Built when the class loads; its attribute engines stay null until initialise runs.
		 */
		public static final Engine instance = new Engine(FlowLocationElement.class, false, false);

		// Dependencies:
		public AttributeEngine<Attributes> _index;
		public AttributeEngine<Attributes> _location;

		/**
		 * Instantiates this class.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * Initialises this class.
		 */
		@Override
		protected void initialise() {
			super.initialise();

			// The same set instance is handed to both attribute engines.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

			// The index is described by an int type engine, with empty maps for contextual engines
			// and optionality.
			TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
			this._index = new AttributeEngine<>(Attributes.index, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The location is described by the LocationChoice engine singleton wrapped as a union
			// type.
			defaultEngine = new UnionTypeEngine(LocationChoice.Engine.instance);
			// Fresh maps are created rather than reused, so the two attributes do not share
			// contextual entries.
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			this._location = new AttributeEngine<>(Attributes.location, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}

		@Override
		public FlowLocationElement create() {
			// Returns an empty element whose index is unset and whose location is null.
			return new FlowLocationElement();
		}

	}

}
